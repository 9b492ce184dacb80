/*
 * Converts each label, a whitespace-separated string of lowercase phoneme symbols such as t, sh,
 * aa or er, into a string of Hangul jamo. Each symbol is examined together with its neighbours,
 * and the rule that applies writes jamo into the slot with the same index in a parallel array.
 * Some rules also fill the next or previous slot and skip the next symbol. Vowel sets and
 * vowel-to-jamo maps come from GlobalVariables, and set membership is tested through
 * SimpleUtility.containsArray. Once the scan ends, the non-null slots are joined in order, giving
 * one output string per label in input order.
 */
package brasalio;

import java.util.ArrayList;
import java.util.List;

public class ReadEnglishAsKorean {
	
	/**
	 * Returns a new list with one string per input label. A null list or a null label throws
	 * NullPointerException from the loop or from replace.
	 */
	public static List<String> Read(List<String> myLabels) {
		
		List<String> myKorean = new ArrayList<String>();
		
		for ( String myLabel : myLabels ) {

			// Tabs become spaces, runs of spaces collapse to one and the ends are trimmed, so
			// split yields one symbol per token with no empty entries. A blank label is the
			// exception: it gives a single empty symbol.
			myLabel = myLabel.replace("\t", " ").replaceAll("( )+", " ").trim();
            String[] myNPAL = myLabel.split(" ");
            // One output slot per symbol. A slot that no rule writes stays null and adds nothing
            // when the slots are joined.
            String[] myNPAK = new String[myNPAL.length];
            // Holds the base consonant for the current branch. Each branch sets it before reading
            // it, so a value left from an earlier symbol is never used.
            String myPron = "";

            // Where a rule also covers the following phoneme, i is advanced once more to skip it.
            for ( int i = 0; i < myNPAL.length; i++ ) {
                
				// A t followed by s as the last two symbols becomes ㅊㅡ and the s is skipped. For
				// example, symbols k ae t s put ㅊㅡ in slot 2 and leave slot 3 null.
				if ( myNPAL[i].equals("t") && i == myNPAL.length - 2 && myNPAL[i+1].equals("s") ) {
					myNPAK[i] = "ㅊㅡ"; i++; continue;
				}
				// Inside the label, t s merges only when the symbol after the s is not a vowel.
				// Before a vowel, the t and the s fall through to their own rules.
				if ( myNPAL[i].equals("t") && i < myNPAL.length - 2 && myNPAL[i+1].equals("s") && 
					(! SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i+2]) )) {
					myNPAK[i] = "ㅊㅡ"; i++; continue;
				}
				if ( myNPAL[i].equals("t") && i == myNPAL.length - 2 && myNPAL[i+1].equals("sh") ) {
					myNPAK[i] = "ㅊㅣ"; i++; continue;
				}
				// A t sh before a vowel gives a bare ㅊ so that the vowel's own jamo completes it.
				// Before anything else it gives ㅊㅣ.
				if ( myNPAL[i].equals("t") && i < myNPAL.length - 2 && myNPAL[i+1].equals("sh") ) {
					if ( SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i+2]) ) {
						myNPAK[i] = "ㅊ"; i++; continue;
					} else {
						myNPAK[i] = "ㅊㅣ"; i++; continue;
					}
				}

				// The d z and d zh rules mirror the t s and t sh rules above, using ㅈ in place of
				// ㅊ.
				if ( myNPAL[i].equals("d") && i == myNPAL.length - 2 && myNPAL[i+1].equals("z") ) {
					myNPAK[i] = "ㅈㅡ"; i++; continue;
				}
				if ( myNPAL[i].equals("d") && i < myNPAL.length - 2 && myNPAL[i+1].equals("z") && 
					(! SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i+2]) )) {
					myNPAK[i] = "ㅈㅡ"; i++; continue;
				}
				if ( myNPAL[i].equals("d") && i == myNPAL.length - 2 && myNPAL[i+1].equals("zh") ) {
					myNPAK[i] = "ㅈㅣ"; i++; continue;
				}
				if ( myNPAL[i].equals("d") && i < myNPAL.length - 2 && myNPAL[i+1].equals("zh") ) {
					if ( SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i+2]) ) {
						myNPAK[i] = "ㅈ"; i++; continue;
					} else {
						myNPAK[i] = "ㅈㅣ"; i++; continue;
					}
				}

				// A k between a vowel and s or t becomes a plain ㄱ with no filler vowel. The i > 0
				// test guards the look-back and i < length - 1 guards the look-ahead.
				if ( i < myNPAL.length - 1 && i > 0 && SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i-1]) &&
					(myNPAL[i].equals("k")) && (myNPAL[i+1].equals("s") || myNPAL[i+1].equals("t")) ) {
					myNPAK[i] = "ㄱ"; continue;
				}
            	if ( myNPAL[i].equals("p") || myNPAL[i].equals("t") || myNPAL[i].equals("k") ) {

                	if ( myNPAL[i].equals("p") ) { myPron = "ㅍ"; }
                	if ( myNPAL[i].equals("t") ) { myPron = "ㅌ"; }
                	if ( myNPAL[i].equals("k") ) { myPron = "ㅋ"; }

					// A stop that follows a VowelShort key, and either ends the label or precedes
					// a NonLiquids symbol, becomes the plain ㅂ, ㄷ or ㄱ. Because the test is i > 1,
					// a stop at index 0 or 1 never takes this path.
					if ( i > 1 && 
						 GlobalVariables.VowelShort.containsKey( myNPAL[i-1] ) && 
						( i == myNPAL.length - 1 || SimpleUtility.containsArray(GlobalVariables.NonLiquids, myNPAL[i+1]) ) ) {
                		if ( myNPAL[i].equals("p") ) { myNPAK[i] = "ㅂ"; }
                		if ( myNPAL[i].equals("t") ) { myNPAK[i] = "ㄷ"; }
                		if ( myNPAL[i].equals("k") ) { myNPAK[i] = "ㄱ"; }
					} else if ( i == myNPAL.length - 1 || !SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i + 1]) ) {
						myNPAK[i] = myPron + "ㅡ";
					} else {
						myNPAK[i] = myPron;
					}
            	} else if ( myNPAL[i].equals("b") || myNPAL[i].equals("d") || myNPAL[i].equals("g") ) {
                	
					if ( myNPAL[i].equals("b") ) { myPron = "ㅂ"; }
                	if ( myNPAL[i].equals("d") ) { myPron = "ㄷ"; }
                	if ( myNPAL[i].equals("g") ) { myPron = "ㄱ"; }
					
                	if ( i == myNPAL.length - 1 || !SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i + 1]) ) {
						myNPAK[i] = myPron + "ㅡ";
					} else {
						myNPAK[i] = myPron;
					}
            	} else if (myNPAL[i].equals("s") || myNPAL[i].equals("z") ||
                         myNPAL[i].equals("f") || myNPAL[i].equals("v") ||
                         myNPAL[i].equals("dh") || myNPAL[i].equals("th")) {
                	
					// An s becomes ㅆ everywhere except as the first symbol, where it is ㅅ.
					if ( myNPAL[i].equals("s") ) { myPron = "ㅆ"; if (i == 0) { myPron = "ㅅ"; } }
                	if ( myNPAL[i].equals("z") ) { myPron = "ㅈ"; }
                	if ( myNPAL[i].equals("f") ) { myPron = "ㅍ"; }
                	if ( myNPAL[i].equals("v") ) { myPron = "ㅂ"; }
                	if ( myNPAL[i].equals("dh") ) { myPron = "ㄷ"; }
                	if ( myNPAL[i].equals("th") ) { myPron = "ㅅ"; }
                	
					// The same filler rule as for the stops: ㅡ is added when the fricative ends
					// the label or precedes a non-vowel.
					if ( i == myNPAL.length - 1 || !SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i + 1]) ) {
						myNPAK[i] = myPron + "ㅡ";
					} else {
						myNPAK[i] = myPron;
					}
            	} else if (myNPAL[i].equals("sh")) {

					// A final sh gives ㅅㅣ. The early continue also keeps the i + 1 look-ups below
					// within the array.
					if ( i == myNPAL.length - 1 ) {
						myNPAK[i] = "ㅅㅣ"; continue;
					}
					
					// Before a vowel other than y or w, sh takes a bare ㅅ and the vowel's VowelY
					// form is written into the next slot, which is then skipped. In every other
					// case sh becomes ㅅㅠ.
					if ( SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i + 1]) && 
                        (!myNPAL[i + 1].equals("y")) && (!myNPAL[i + 1].equals("w")) ) {
                    	
						myNPAK[i] = "ㅅ";
						myNPAK[i + 1] = GlobalVariables.VowelY.get(myNPAL[i + 1]);
						i++;
                	} else {
						myNPAK[i] = "ㅅㅠ";
					}
            	} else if (myNPAL[i].equals("zh") || myNPAL[i].equals("jh")) {

					// zh and jh stay a bare ㅈ before a vowel. At the end of the label or before a
					// non-vowel they become ㅈㅣ.
					if ( i != myNPAL.length - 1 && SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i + 1]) ) {
						myNPAK[i] = "ㅈ";
					} else {
						myNPAK[i] = "ㅈㅣ";
					}
            	} else if (myNPAL[i].equals("ch")) {

					if ( i != myNPAL.length - 1 && SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i + 1]) ) {
                    	myNPAK[i] = "ㅊ";
					} else {
						myNPAK[i] = "ㅊㅣ";
					}
            	} else if (myNPAL[i].equals("m") || myNPAL[i].equals("n") ||
                         myNPAL[i].equals("ng")) {

					if ( myNPAL[i].equals("m") ) { myPron = "ㅁ"; }
                	if ( myNPAL[i].equals("n") ) { myPron = "ㄴ"; }
                	if ( myNPAL[i].equals("ng") ) { myPron = "ㅇ"; }

					// Nasals always map to one jamo with no filler, whatever follows them.
					myNPAK[i] = myPron;
            	} else if (myNPAL[i].equals("l")) {

					// An l at the end, or right after m, n or ng, is a single ㄹ. Both checks
					// continue early, so the i + 1 look-ahead below never runs past the array.
					if ( i == myNPAL.length - 1 ) {
						myNPAK[i] = "ㄹ"; continue;
					}
					if ( i > 0 && (myNPAL[i - 1].equals("m") || myNPAL[i - 1].equals("n") || myNPAL[i - 1].equals("ng"))) {
						myNPAK[i] = "ㄹ"; continue;
					}
                	// A non-initial l before a vowel doubles to ㄹㄹ. It also doubles before a nasal
                	// that ends the label, and before a nasal that is not followed by a vowel.
                	// Otherwise it is ㄹ.
                	if ( SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i + 1]) ) {
						if ( i != 0 ) { myNPAK[i] = "ㄹㄹ"; }
                    	else { myNPAK[i] = "ㄹ"; }
					} else if ( (i == myNPAL.length - 2 && (myNPAL[i + 1].equals("m") || myNPAL[i + 1].equals("n") || myNPAL[i + 1].equals("ng"))) ) {
						myNPAK[i] = "ㄹㄹ";
                	} else if ( (i < myNPAL.length - 2 && (myNPAL[i + 1].equals("m") || myNPAL[i + 1].equals("n") || myNPAL[i + 1].equals("ng"))) && !SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i + 2]) ) {
						myNPAK[i] = "ㄹㄹ";
                	} else {
						myNPAK[i] = "ㄹ";
					}
            	} else if (myNPAL[i].equals("r")) {

					// An r is mapped by position. A final r is ㄹ after aa and ㅓ otherwise. An r
					// followed by a final z is ㅓ. Before a vowel it is ㄹ. Before a non-vowel it is
					// dropped after ao or aa and is ㅓ elsewhere.
					if ( i == myNPAL.length - 1 ) {
						if ( (i > 0) && myNPAL[i - 1].equals("aa") ) { myNPAK[i] = "ㄹ"; }
						else { myNPAK[i] = "ㅓ";
						}
                	} else if ( i == myNPAL.length - 2 && myNPAL[i + 1].equals("z") ) {
						myNPAK[i] = "ㅓ";
					} else if ( SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i + 1]) ) {
						myNPAK[i] = "ㄹ";
                	} else if ( i > 0 ) {
						if ( (myNPAL[i - 1].equals("ao")) || (myNPAL[i - 1].equals("aa")) ) {
							myNPAK[i] = "";
						} else {
							myNPAK[i] = "ㅓ";
						}
					} else {
						myNPAK[i] = "ㅓ";
					}

            	} else if (myNPAL[i].equals("hh")) {

					// hh becomes ㅎ only before a vowel and is an empty string everywhere else.
					if ( i == myNPAL.length - 1 ) {
						myNPAK[i] = ""; continue;
					}
                	if ( SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i + 1]) ) {
						myNPAK[i] = "ㅎ";
					} else {
						myNPAK[i] = "";
					}
            	} else if (myNPAL[i].equals("er") && i < myNPAL.length - 1 && SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i + 1])) {
                	
					// An er followed by a vowel gives ㅓㄹ. An er in any other position goes to the
					// vowel maps below.
					myNPAK[i] = "ㅓㄹ";
            	} else {
                	
					// A VowelLong entry is written first, and a VowelDiph entry for the same
					// symbol replaces it. A symbol that is not in VowelDiph and is not w or y is
					// also looked up in VowelShort, which overwrites the slot when the key is
					// present. A symbol found in none of these maps leaves its slot null.
					if (GlobalVariables.VowelLong.containsKey(myNPAL[i])) {
						myNPAK[i] = GlobalVariables.VowelLong.get(myNPAL[i]);
					}

                	if (GlobalVariables.VowelDiph.containsKey(myNPAL[i])) {
                    	myNPAK[i] = GlobalVariables.VowelDiph.get(myNPAL[i]);
						// aw followed by er merges: ㅝ goes into the er slot and the er is skipped.
						if ( (i < myNPAL.length - 1) && (myNPAL[i].equals("aw")) && myNPAL[i + 1].equals("er")) {
							myNPAK[i + 1] = "ㅝ";
							i++;
						}
					} else if (myNPAL[i].equals("w")) {

						// A final w writes nothing. Otherwise the previous slot is rewritten as a
						// bare consonant when the previous symbol matches one of the tests below,
						// which drops any filler ㅡ the earlier rule added.
						if ( i == myNPAL.length - 1 ) { continue; }
						if ( i > 0 ) {
							if (myNPAL[i - 1].equals("g")) {
								myNPAK[i - 1] = "ㄱ";
							}

							if (myNPAL[i - 1].equals("k")) {
								myNPAK[i - 1] = "ㅋ";
							}

							if (myNPAL[i - 1].equals("h")) {
								myNPAK[i - 1] = "ㅎ";
							}
						}

						// A w before a vowel writes the vowel's VowelW form into the next slot and
						// skips that vowel.
						if (SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i + 1])) {
							myNPAK[i + 1] = GlobalVariables.VowelW.get(myNPAL[i + 1]);
							i++;
						}
					} else if (myNPAL[i].equals("y")) {

						if ( i == myNPAL.length - 1 ) { continue; }
						// A y er after d, l or n rewrites three slots as the consonant, ㅣ and ㅓ,
						// then skips the er. For example, symbols n y er give ㄴㅣㅓ.
						if ( i > 0 && myNPAL[i + 1].equals("er") ) {
							
							if ( myNPAL[i - 1].equals("d") ) {

								myNPAK[i - 1] = "ㄷ";
								myNPAK[i] = "ㅣ";
								myNPAK[i + 1] = "ㅓ";
								i++;
								continue;
							} else if ( myNPAL[i - 1].equals("l") ) {

								myNPAK[i - 1] = "ㄹ";
								myNPAK[i] = "ㅣ";
								myNPAK[i + 1] = "ㅓ";
								i++;
								continue;
							} else if ( myNPAL[i - 1].equals("n") ) { 

								myNPAK[i - 1] = "ㄴ";
								myNPAK[i] = "ㅣ";
								myNPAK[i + 1] = "ㅓ";
								i++;
								continue;
							}
						}
						// In any other case, a y before a vowel puts the vowel's VowelY form into
						// the next slot and skips it.
						if (SimpleUtility.containsArray(GlobalVariables.Vowels, myNPAL[i + 1])) {
							myNPAK[i + 1] = GlobalVariables.VowelY.get(myNPAL[i + 1]);
							i++;
						}
					} else {
						if (GlobalVariables.VowelShort.containsKey(myNPAL[i])) {
							myNPAK[i] = GlobalVariables.VowelShort.get(myNPAL[i]);
						}
					}
				}
			}

            // Joins the slots in order and skips null ones. Empty strings, such as a dropped hh or
            // r, add nothing either.
            StringBuffer stringBuffer = new StringBuffer();
            for (String c:myNPAK) {
            	if ( c != null ) {
                	stringBuffer.append(c);
				}
            }
            myKorean.add(stringBuffer.toString());
        }
		return myKorean;
	}
}
