/*
 * Represents one letter-to-sound rule: a literal fragment to match, a left and a right context
 * pattern around it, and one or two pronunciations. Match first tests the fragment at the given
 * position. CheckLeft then scans the left pattern backwards from just before the fragment, and
 * CheckRight scans the right pattern forwards from just after it. Only when all three succeed are
 * the pronunciations appended to the caller's list. Patterns use class symbols backed by the
 * static character arrays, and any other pattern character is compared literally.
 */
package brasalio;

import java.util.List;

public class Rule {
	
	// Assignable Variables
	static int Verbose = 0;

	// Constant Variables
	static Character[] Vowels = {'a','e','i','o','u','y'} ;
	/**
	 * The pattern symbols map to classes as follows: + is one Front letter, # is a run of Vowels,
	 * ^ is one Consonant, : is a run of zero or more Consonants, and . is one Voiced letter.
	 */
	static Character[] Front = {'e','i','y'};
	/**
	 * y is in Vowels and Front but not in Consonants, so it never satisfies ^ or :.
	 */
	static Character[] Consonants = {'b','c','d','f','g','h','j','k','l','m','n','p','q','r','s','t','v','w','x','z'};
	static Character[] Voiced = {'b','d','g','j','l','m','n','r','v','w','z'};
	
	/**
	 * Patterns and the fragment are stored lowercased, but Text is compared as given. An uppercase
	 * letter in Text therefore matches no class array and no pattern letter.
	 */
	String LeftContext;
	String CurrentText;
	String RightContext;
	/**
	 * Pronunciation2 is empty when there is no second reading, and Match relies on this to append
	 * only one item.
	 */
	String Pronunciation1;
	String Pronunciation2;
	
	public Rule(String LeftText, String CurrentText, String RightText,
			String PronText1, String PronText2) {
		
		this.LeftContext = LeftText.toLowerCase();
		this.CurrentText = CurrentText.toLowerCase();
		this.RightContext = RightText.toLowerCase();
		this.Pronunciation1 = PronText1; // Use as is, Korean shall not be lowercase.
		
		// A second pronunciation identical to the first is stored as empty, so the same reading is
		// never appended twice.
		if (PronText1.equals(PronText2)) {
			this.Pronunciation2 = "";
		} else {
			this.Pronunciation2 = PronText2;
		}
	}
	
	/**
	 * Returns the length of the fragment, or -1 with the list left untouched. An empty fragment
	 * returns 0 on success. The start value must lie in 0..Text.length(), or substring throws.
	 */
	public int Match ( String Text, int start, List<String> Pronunciations ) { 
		
		if (!Text.substring(start).startsWith(this.CurrentText)) return -1;
		if (!this.CheckLeft(Text, start)) return -1;
		// Passes the index of the fragment's last character, because CheckRight begins one past
		// it. For example, fragment ch at start 3 passes 4, so the right context is read from
		// index 5.
		if (!this.CheckRight(Text, start + this.CurrentText.length() - 1)) return -1;
		
		if ( Verbose >= 4 && this.Pronunciation2.length() == 0 ) { System.out.println("      " + this.CurrentText + ": " + this.Pronunciation1); } 
		if ( Verbose >= 4 && this.Pronunciation2.length() >= 1  ) { System.out.println("      " + this.CurrentText + ": " + this.Pronunciation1 + " / " + this.Pronunciation2); }
		
		Pronunciations.add(this.Pronunciation1);
		if (this.Pronunciation2.length() > 0) {
			Pronunciations.add(this.Pronunciation2);
		}
		return this.CurrentText.length();
	}
	
	boolean CheckLeft ( String Text, int start ) { // Match with Left context
        
        // i walks the pattern from its right end, and j walks Text leftwards from the character
        // just before the fragment. The pattern character nearest the fragment is therefore
        // checked first.
        int i = this.LeftContext.length() - 1;
        int j = start - 1;
        while ( i >= 0 ) {
            
            // If Text runs out before the pattern does, * accepts the word start, and : is
            // accepted only as the leftmost pattern character because it may match zero
            // consonants. Any other pattern character fails here. A * met while text remains is
            // compared literally in the default case.
            if ( j < 0 ) {

                if ( this.LeftContext.charAt(i) == '*' ) {
                
                    return true;
                }

                return ( i == 0 && this.LeftContext.charAt(i) == ':' ) ? true : false;
            }

            switch ( this.LeftContext.charAt(i) ) {
                
                // # needs at least one vowel and then consumes the whole vowel run. For example,
                // left context # on text boat with the fragment at index 3 checks a at 2, skips o
                // at 1 and stops at b, so the match succeeds.
                case '#':
                
                    if ( !SimpleUtility.containsArray(Vowels, Text.charAt(j)) ) {
                    
                        return false;
                    } else {
                    
                        i--;
                        for ( j--; j >= 0 && SimpleUtility.containsArray(Vowels, Text.charAt(j)); j-- ) {}
                        break;
                    }
                
                // +, . and ^ each consume exactly one text character and fail outright when it is
                // not in their class.
                case '+':
                
                    if ( SimpleUtility.containsArray(Front, Text.charAt(j)) ) {
                    
                        i--;
                        j--;
                        break;
                    } else {
                    
                        return false;
                    }
                
                case '.':
                
                    if ( SimpleUtility.containsArray(Voiced, Text.charAt(j)) ) {
                    
                        i--;
                        j--;
                        break;
                    } else {
                    
                        return false;
                    }
                
                // : consumes a run of consonants, possibly none, and never fails. When the
                // character is not a consonant, only the pattern index moves.
                case ':':
                
                    if ( SimpleUtility.containsArray(Consonants, Text.charAt(j)) ) {
                    
                        i--;
                        for ( j--; j >= 0 && SimpleUtility.containsArray(Consonants, Text.charAt(j)); j-- ) {}
                        break;
                    } else {
                        
                        i--;
                        break;
                    }
                
                case '^':
                    
                    if ( SimpleUtility.containsArray(Consonants, Text.charAt(j)) ) {
                        
                        i--;
                        j--;
                        break;
                    } else {
                        
                        return false;
                    }
                
                // Any other pattern character must equal the text character exactly.
                default:
                    
                    if ( Text.charAt(j) == this.LeftContext.charAt(i) ) {
                        
                        i--;
                        j--;
                        break;
                    } else {
                        
                        return false;
                    }
            }
        }
        return true;
    }
    
    boolean CheckRight ( String Text, int start ) { // Match with right context
        
        // Mirrors CheckLeft: j walks the pattern left to right, and i walks Text from the
        // character after the fragment.
        int i = start + 1;
        int j = 0;
        while ( j < this.RightContext.length() ) {
            
            // At the end of Text, * succeeds and : succeeds only as the last pattern character.
            // Any other pattern character fails.
            if ( i == Text.length() ) {

                if ( this.RightContext.charAt(j) == '*' ) {
                
                    return true;
                }

                return ( j == this.RightContext.length() - 1 && this.RightContext.charAt(j) == ':' ) ? true : false;
            }

            switch ( this.RightContext.charAt(j) ) {
                
                case '#':
                
                    if ( !SimpleUtility.containsArray(Vowels, Text.charAt(i)) ) {
                    
                        return false;
                    } else {
                    
                        j++;
                        // After the first vowel, the whole following vowel run is consumed.
                        for ( i++; i < Text.length() && SimpleUtility.containsArray(Vowels, Text.charAt(i)); i++ ) {}
                        break;
                    }
                
                case '+':
                
                    if ( SimpleUtility.containsArray(Front, Text.charAt(i)) ) {
                    
                        j++;
                        i++;
                        break;
                    } else {
                    
                        return false;
                    }
                
                case '.':
                
                    if ( SimpleUtility.containsArray(Voiced, Text.charAt(i)) ) {
                    
                        j++;
                        i++;
                        break;
                    } else {
                    
                        return false;
                    }
                
                case ':':
                
                    if ( SimpleUtility.containsArray(Consonants, Text.charAt(i)) ) {
                    
                        j++;
                        // Skips a run of zero or more consonants, as CheckLeft does.
                        for ( i++; i < Text.length() && SimpleUtility.containsArray(Consonants, Text.charAt(i)); i++ ) {}
                        break;
                    } else {
                        
                        j++;
                        break;
                    }
                
                case '^':
                    
                    if ( SimpleUtility.containsArray(Consonants, Text.charAt(i)) ) {
                        
                        j++;
                        i++;
                        break;
                    } else {
                        
                        return false;
                    }
                
                default:
                    
                    if ( Text.charAt(i) == this.RightContext.charAt(j) ) {
                        
                        j++;
                        i++;
                        break;
                    } else {
                        
                        return false;
                    }
            }
        }
        // Reaching the end of the pattern means every element matched. Text remaining beyond the
        // pattern is ignored.
        return true;
    }
}
