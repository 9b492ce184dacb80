/*
 * Turns a mixed Korean, English and numeric string into a list of alternative pronunciations,
 * optionally converted to space-separated phone strings. The loaders fill the static UnitDic and
 * CompDic or forward to the ReadEnglish, ReadEnglishByRule and ReadKorean loaders, and Read then
 * uses that shared state. Read scans the text left to right and tries, in a fixed order, the
 * complex dictionary, spelled letters, English words, Korean runs, phone numbers and numbers. Each
 * token's readings are cross-joined with those collected so far through Combine. A number's
 * reading style comes from a bitmask looked up for the unit word that follows it, and ConvertPhone
 * plus a de-duplication pass produce the final list.
 */
package brasalio;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReadComplex {

	/**
	 * Anchored at the start: an optional area code of up to four digits with "(" and ")" or a
	 * trailing "-", then 2–4 digits, "-" and 3–4 digits; "(02)123-4567" matches whole, and so does
	 * "12-345", because the area code may be empty.
	 */
	static Pattern rxPhone = Pattern.compile("^\\(?[0-9]{0,4}[\\)-]?[0-9]{2,4}-[0-9]{3,4}");  // phone number
	static Pattern rxPureNumber = Pattern.compile("^-?[0-9\\.]+");
	/**
	 * Digits, at most one '.', '-' or '~', then more digits, so "1.5" and "3~5" are single tokens
	 * while "1.2.3" yields only "1.2".
	 */
	static Pattern rxNumber = Pattern.compile("^-?[0-9]+[\\.\\-~]?[0-9]*");
	/**
	 * Only lowercase letters and apostrophes match, so capitals are skipped by Read unless an
	 * earlier matcher takes them.
	 */
	static Pattern rxEnglish = Pattern.compile("^[a-z']+/?[a-z']*");
	/**
	 * Needs at least one letter-dot pair, e.g. "u.s.a"; a lone letter without a dot falls through
	 * to rxEnglish.
	 */
	static Pattern rxSpelling = Pattern.compile("^([a-z]\\.)+[a-z]?");

	/**
	 * Unit prefixes paired with a number-context bitmask, kept longest key first so FindContext
	 * returns the longest matching unit.
	 */
	static List<KeyValuePair<String, Integer>> UnitDic; 

	/**
	 * Word to its distinct Korean spellings in file order; each spelling is later read through
	 * ReadKorean.Read.
	 */
	static Map<String, List<String>> CompDic;
	
	
	/**
	 * Trace level: above 0 prints final results, 2 or more prints each token, 6 or more prints
	 * load messages.
	 */
	static int Verbose;

	public static void LoadUnitDictionary(String fileName) throws IOException   {
		// Loads the unit dictionary (unit word -> number reading context flags).
		if (Verbose >= 6)
			System.out.println("  Loading Unit Dictionary: " + fileName);

		// Each call replaces the list, so reloading discards earlier entries.
		UnitDic = new ArrayList<KeyValuePair<String, Integer>>();
		BufferedReader sr = null;
		String line;
		try {
			sr = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
			while ((line = sr.readLine()) != null) {
				// fields separated by spaces or tabs
				// 주의: 문자열에 공백이 있다면 안된다.

				if (line.length() > 0) {
					// A leading U+FEFF byte order mark is stripped so the first key compares equal
					// to plain text.
					if (line.charAt(0) == '\uFEFF') {
						line = line.substring(1);
						if (Verbose > 6)
							System.out.println(line + " had white mark.");
					}
				}

				// Tabs and space runs collapse to single spaces; blank or one-field lines are
				// skipped and fields after the second are ignored.
				String[] fields = line.replace("\t", " ").replaceAll("( )+", " ").trim().split(" ");

				if (fields.length < 2)
					continue;

				// A non-integer second field throws NumberFormatException and ends the load.
				UnitDic.add(new KeyValuePair<String, Integer>(fields[0], Integer.parseInt(fields[1])));
			}

		} catch (IOException e) {
			throw e;
		} finally {
			if (sr != null)
				sr.close();
		}
		// Sorting after loading lets a key such as "kg" be tried before "k".
		KeyValuePair.sortDescendingByKeyLength(UnitDic);
	}


	//complex dictionary

	public static void LoadComplexDictionary(String fileName) throws IOException   {
		// Loads the complex dictionary (word -> pronunciations).
		if (Verbose >= 6)
			System.out.println("  Loading Complex Dictionary: " + fileName);

		// A new map per call, so earlier entries are discarded.
		CompDic = new HashMap<String, List<String>>();

		BufferedReader sr = null;
		String line;
		try {

			// open complex pronunciation dictionary
			sr = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));

			while ((line = sr.readLine()) != null) {
				// fields separated by spaces or tabs

				if (line.length() > 0) {
					if (line.charAt(0) == '\uFEFF') {
						line = line.substring(1);
						if (Verbose > 6)
							System.out.println(line + " had white mark.");
					}
				}

				String[] fields = line.replace("\t", " ").replaceAll("( )+", " ").trim().split(" ");

				if (fields.length < 2)
					continue;

				// Several lines for the same word collect into one list, and an identical spelling
				// is stored only once.
				List<String> pron = CompDic.get(fields[0]);
				if (pron == null) {
					pron = new ArrayList<String>();
					CompDic.put(fields[0], pron);
				}

				// if already same pronunciation exists..pass
				if (pron.contains(fields[1]))
					continue;

				pron.add(fields[1]);
			}
		} catch (IOException e) {
			throw e;
		} finally {
			if (sr != null)
				sr.close();
		}
	}


	/**
	 * These loaders only forward to the other reader classes so every dictionary can be loaded
	 * through this class.
	 */
	public static void LoadEnglishDictionary(String FileNameEngDic) throws IOException {
		ReadEnglish.LoadEnglishDictionary(FileNameEngDic);
	}		


	public static void LoadKonglishDictionary(String FileNameKonglishDic) throws IOException	{
		ReadEnglishByRule.LoadEnglishDict(FileNameKonglishDic);
	}


	public static void LoadEnglishKoreanDictionary(String FileNameEngKorDic) throws IOException	{
		ReadEnglish.LoadEnglishKoreanDictionary(FileNameEngKorDic);
	}

	
	public static void LoadEnglishRule(String FileNameEngRule) throws IOException	{
		ReadEnglishByRule.LoadEnglishRule(FileNameEngRule);
	}
	

	public static void LoadKoreanDictionary(String FileNameKorDic) throws IOException	{
		ReadKorean.LoadKoreanDictionary(FileNameKorDic);
	}	

	public static String GetMatchFromDic(String buffer) {

		// 필요기능: 단어사전으로 부터 매칭된 단어를 찾는다.

		if (CompDic == null)
			return null;

		if (buffer.length() == 0)
			return null;

		// Tab, newline and CR become spaces and the text is cut at the first space, so only the
		// whole first token is looked up, never a prefix of it; an empty first field gives no
		// match.
		char[] whitespace = { ' ', '\t', '\n', '\r' };

		String w = buffer;

		w = w.replace(whitespace[1], whitespace[0]);
		w = w.replace(whitespace[2], whitespace[0]);
		w = w.replace(whitespace[3], whitespace[0]);

		String[] sp = SimpleUtility.splitStringByChar(w, whitespace[0]);

		if (sp.length == 0 || sp[0].length() == 0)
			return null;

		if (CompDic.containsKey(sp[0]))
			return sp[0];

		return null;
	}

/**
 * Same as the three-argument Read with phone conversion on.
 */
public static List<String> Read(String sentence, int maxPronunciations) {
// 필요기능 : 문장을 읽는다.
	return Read(sentence, true, maxPronunciations);
}


/**
* read vocabulary. 단어를 읽는다.
* 
* @param sentence_ text to read
* @param flagToPhone convert the pronunciations to phone sequences
* @param maxPronunciations maximum number of pronunciations kept while reading
* @return list of pronunciation 
*/
public static List<String> Read(String sentence_, boolean flagToPhone, int maxPronunciations) {
// 필요기능 : 변이체, 동음이의어 등의 경우에 복수 pronunciation을 가질 수 있다.

		String originSentence = sentence_ + " ";
		// The appended space gives the last token a delimiter and a following character for
		// FindContext.
		String sentence = originSentence;

		if (Verbose > 0)
			System.out.println("Reading Vocabulary: " + sentence);

		// Starts null so the first Combine adopts the first token's list unchanged.
		List<String> Pronunciation = null;

		List<String> tempPronunciation = null;
		// Kind of the previous token: 1 complex, 2 spelling, 3 English, 4 Korean, 5 phone, 6
		// number, 0 skipped character; only 3 is tested later.
		int lastType = 0;
		String word;
		// Each matcher advances i by the token length minus one and the loop's i++ steps past it;
		// a character no matcher takes is skipped alone.
		for (int i = 0; i < sentence.length(); i++) {
					
			// Trimming happens before the next token multiplies the list, e.g. with a limit of 10,
			// two tokens of 4 readings give 16, cut to 10; the list built for the last token is
			// not trimmed.
			if (Pronunciation != null && Pronunciation.size() > maxPronunciations) {
				//  발음이 maxPronunciations 이상 넘어서는 단어가 있음. 그러면 나머지는 버리기로함.
				if (Verbose >= 6)
					System.out.println("there is a word which has more than " + maxPronunciations + " pronunciations. => [" + sentence + "]");								
				Pronunciation = Pronunciation.subList(0, maxPronunciations);
			}

			// for complex dictionary
			word = GetMatchFromDic(sentence.substring(i));
			if (word != null) {
				i = i + word.length() - 1;

				if (Verbose >= 2)
					System.out.println("  Reading " + word + " From Complex Dictionary");

				tempPronunciation = new ArrayList<String>();
				List<String> Pron = CompDic.get(word);
				// Every reading of every stored spelling becomes an alternative for this token.
				for (int j = 0; j < Pron.size(); j++)					
					tempPronunciation.addAll(ReadKorean.Read(Pron.get(j)));
				
				if (Verbose >= 2) {
					for (String s : tempPronunciation)
						System.out.println("  Result: " + s);
				}
				
				Pronunciation = Combine(Pronunciation, tempPronunciation);

				lastType = 1;
				continue;
			}

			// for Spelling word
			word = FindSpelling(sentence.substring(i));
			if (word != null) {
				i = i + word.length() - 1;

				if (Verbose >= 2)
					System.out.println("  Reading " + word + " As Spelling");

				tempPronunciation = ReadEnglish.Read(word, 0);
				Pronunciation = Combine(Pronunciation, tempPronunciation);

				lastType = 2;				
				continue;
			}

			// for English word
			word = FindEnglish(sentence.substring(i));
			if (word != null) {				
				i = i + word.length() - 1;

				if (Verbose >= 2)
					System.out.println("  Reading " + word + " As English");

				// Words of three letters or fewer also get the mode-0 readings used for spelled
				// letters.
				tempPronunciation = ReadEnglish.Read(word, 1);
				if (word.length() <= 3)
					tempPronunciation.addAll(ReadEnglish.Read(word, 0));				

				Pronunciation = Combine(Pronunciation, tempPronunciation);

				lastType = 3;
				continue;
			}

			// for Korean word
			word = FindKorean(sentence.substring(i));
			
			if (word != null) {
				i = i + word.length() - 1;

				if (Verbose >= 2)
					System.out.println("  Reading " + word + " As Korean");

				tempPronunciation = ReadKorean.Read(word);
				Pronunciation = Combine(Pronunciation, tempPronunciation);

				lastType = 4;
				continue;
			}

			// for Phone
			word = FindPhone(sentence.substring(i));
			if (word != null) {
				i = i + word.length() - 1;
				if (Verbose >= 2)
					System.out.println("  Reading " + word + " As Digits");							
				
				tempPronunciation = ReadNumber.ReadKorean(word, 0);
				Pronunciation = Combine(Pronunciation, tempPronunciation);

				lastType = 5;
				continue;
			}

			// for digits			
			word = FindNumber(sentence.substring(i));			
			// No matcher applied: this character is dropped and the English-context link is
			// broken.
			if (word == null) {
				lastType = 0;
				continue;
			}

			i = i + word.length() - 1;

			if (Verbose >= 2)
				System.out.println("  Reading " + word + " As Number");

			// Bitmask of the unit found after the number, with leading spaces ignored; 0 when
			// none.
			int context = 0;
			if (i + 1 < sentence.length())
				context = FindContext(sentence.substring(i + 1));

			// 다음 단어의 문맥이 없다면..
			if (context == 0) {
				// Length counts every character, so "7" and "15" get 5 while "25" and "-5" get 1.
				if (word.length() == 1 || (word.length() ==2 && word.charAt(0) == '1') )	{
					context = 5;					
				}
				else
				{					
					context = 1;
				}
			}

			// number right after an English word
			if (lastType == 3) {
				// A number following an English word is forced to context 5, overriding any unit
				// found.
				context = 5;			
			}			

			tempPronunciation = new ArrayList<String>();
			// Bit 1: under 20 characters reads in modes 1 and 2; 4 or more characters also adds
			// mode 0, so "2024" gets modes 1, 2 and 0.
			if ((context & 1) != 0) {	
				if (word.length() < 20) {
					tempPronunciation.addAll(ReadNumber.ReadKorean(word, 1));
					tempPronunciation.addAll(ReadNumber.ReadKorean(word, 2));
				}

				if (word.length() >= 4)				
					tempPronunciation.addAll(ReadNumber.ReadKorean(word, 0));				
			}

			// Bit 2: s is the leading numeric part ("3~5" gives "3"); decimals use mode 1, else
			// under 50 adds mode 3 and 20 or more adds mode 1, so "30" gets both, "10" only mode
			// 3, "100" only mode 1.
			if ((context & 2) != 0)	{				
				Matcher m = rxPureNumber.matcher(word);
				String s = "";
				if (m.find())
					s = m.group();
				else				
					System.out.println("You should concern about this exception.. it reflects a difference between C# and java[1]");		

				if (s.contains("."))
					tempPronunciation.addAll(ReadNumber.ReadKorean(word, 1));
				else
				{
					double iVal = Double.parseDouble(s);
					
					if (iVal < 50)
						tempPronunciation.addAll(ReadNumber.ReadKorean(word, 3));

					if (iVal >= 20)
						tempPronunciation.addAll(ReadNumber.ReadKorean(word, 1));
				}
			}

			// Bit 4: the number is rewritten as English text and read recursively without phone
			// conversion.
			if ((context & 4) != 0) {
				// 일단 아스키영어읽기..
				List<String> r = Read(ReadNumber.ConvEngNumber(word, 1), false, maxPronunciations);
				if (r != null)
					tempPronunciation.addAll(r);
			}

			if ((context & 8) != 0) {
				tempPronunciation.addAll(ReadNumber.ReadKorean(word, 2));
			}

			// Bit 0x10 follows the bit-2 rule but uses mode 4 below 50.
			if ((context & 0x10) != 0) {
				Matcher m = rxPureNumber.matcher(word);
				String s = "";
				if (m.find())
					s = m.group();
				else
					System.out.println("You should concern about this exception.. it reflects a difference between C# and java[2]");				

				if (s.contains("."))
					tempPronunciation.addAll(ReadNumber.ReadKorean(word, 1));
				else {
					double iVal = Double.parseDouble(s);

					if (iVal < 50)
						tempPronunciation.addAll(ReadNumber.ReadKorean(word, 4));

					if (iVal >= 20)
						tempPronunciation.addAll(ReadNumber.ReadKorean(word, 1));
				}
			}

			if ((context & 0x20) != 0) {
				tempPronunciation.addAll(ReadNumber.ReadKorean(word, 5));
			}

			if ((context & 0x40) != 0) {
				// Bit 0x40 reads recursively as well; the three characters after the number are
				// then skipped and get no reading of their own.
				List<String> r = Read(ReadNumber.ConvEngNumber(word, 2), false, maxPronunciations);
				tempPronunciation.addAll(r);
				i = i + 3;
			}	

			// Every set bit adds its readings as alternatives; if no bit added any, the empty list
			// empties the whole result through Combine.
			Pronunciation = Combine(Pronunciation, tempPronunciation);
			
			lastType = 6;
		}		

		if (Verbose > 0 && Pronunciation != null) {
			for (String s : Pronunciation)
				System.out.println("Vocab : " + sentence + "\t\t==> Pronunciation(Konglish): " + s
									 + "\t\tAssembled : " + SimpleUtility.assembleKorean(s, false));								
		}

		// Raw pronunciations are returned here, which the recursive number readings rely on.
		if (!flagToPhone)
			return Pronunciation;

		List<String> result = ConvertPhone(Pronunciation);		// 음소열 처리
		
		if (result != null)
		{
			// remove duplicates, keeping order
			List<String> r = new ArrayList<String>();

			// Keeps the first occurrence of each phone string and the original order.
			for (int i = 0; i < result.size(); i++) {
				if (!r.contains(result.get(i)))
					r.add(result.get(i));
			}
			result.clear();
			result = new ArrayList<String>(r);
		}

		if (Verbose > 0 && result != null) {
			for (String s : result)				
				System.out.println("Pronunciation: " + s);
		}
		
		return result;		
	}

	/**
	 * Cartesian concatenation with arg1 outer: [a,b] and [x,y] give ax, ay, bx, by; null means
	 * nothing read yet, and an empty side yields an empty list.
	 */
	static List<String> Combine(List<String> arg1, List<String> arg2) {
		if (arg1 == null)
			return arg2;

		if (arg2 == null)
			return arg1;

		List<String> r = new ArrayList<String>();

		for (String s1 : arg1) {
			for (String s2 : arg2) {
				r.add(s1 + s2);
			}
		}

		return r;
	}

	/**
	 * Returns the value of the first key that prefixes the text, which is the longest such key
	 * given the sort; 0 when none matches or UnitDic is not loaded.
	 */
	static int FindContext(String word) {
		if (UnitDic == null)
			return 0;

		String w = word.replaceAll("^ +", "");

		for (KeyValuePair<String, Integer> p : UnitDic) {
			if (w.startsWith(p.getKey())) {
				return p.getValue();
			}
		}

		return 0;
	}

	/**
	 * These finders return the match at the start of the text or null, since every pattern is
	 * anchored with ^.
	 */
	static String FindPhone(String word) {
		Matcher m = rxPhone.matcher(word);
		if (m.find())
			return m.group(0);
		else
			return null;
	}

	static String FindNumber(String word) {
		Matcher m = rxNumber.matcher(word);
		if (m.find())
			return m.group(0);
		else
			return null;
	}

	static String FindEnglish(String word) {
		Matcher m = rxEnglish.matcher(word);
		if (m.find())
			return m.group(0);
		else
			return null;
	}

	static String FindSpelling(String word) {
		Matcher m = rxSpelling.matcher(word);
		if (m.find())
			return m.group(0);
		else
			return null;
	}

	/**
	 * Collects the leading run of characters found in the ChoSung, JungSung or JongSung tables
	 * (JongSung from index 1) or in the Hangul syllable block U+AC00–U+D7A3.
	 */
	static String FindKorean(String word)	{
		char c;
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < word.length(); i++)	{
			boolean fSpecialHandle = false;

			c = word.charAt(i);

			// standalone jamo are accepted as Korean too
			for (int j = 0; j < ReadKorean.ChoSung.length; j++)	{
				if (c == ReadKorean.ChoSung[j])	{
					fSpecialHandle = true;
					break;
				}
			}

			if (fSpecialHandle == false)	{
				for (int j = 0; j < ReadKorean.JungSung.length; j++) {
					if (c == ReadKorean.JungSung[j]) {
						fSpecialHandle = true;
						break;
					}
				}
			}

			if (fSpecialHandle == false) {
				for (int j = 1; j < ReadKorean.JongSung.length; j++) {
					if (c == ReadKorean.JongSung[j]) {
						fSpecialHandle = true;
						break;
					}
				}
			}

			// A character that matched no table and lies outside the syllable block ends the run.
			if (fSpecialHandle == false && (c < 0xac00 || c > 0xd7a3))	{
				break;
			}
			else if (fSpecialHandle == false && ((c < 0x3131 || c > 0x3163) && (c < 0xac00 || c > 0xd7a3)))	{
				break;
			}

			sb.append(c);
		}

		String s = sb.toString();
		// An empty run returns null so Read moves on to the phone and number matchers.
		if (s.equals(""))
			return null;
		else
			return s;
	}

	/**
	 * Each pronunciation is converted right to left, prepending one phone per character; an empty
	 * pronunciation becomes "sil".
	 */
	static List<String> ConvertPhone(List<String> pron)
	{
		if (pron == null)
			return null;

		List<String> pha = new ArrayList<String>(pron.size());

		// each pronunciation is converted from the last character backwards
		String phaStr;

		for (int i = 0; i < pron.size(); i++)	{
			// The placeholder keeps pha aligned with pron by index, so remove and add at i replace
			// the entry in place.
			pha.add("");

			if (pron.get(i).equals(""))	{
				pha.remove(i);
				pha.add(i, "sil");
				continue;
			}

			// True for the last character, after a space, or when the character to the right is in
			// GlobalVariables.ChoSung; then PhoneBottom is used, otherwise PhoneConv.
			boolean prevChos = true;

			for (int j = pron.get(i).length() - 1; j >= 0; j--)	{
				char ch = pron.get(i).charAt(j);

				// Spaces produce no phone and only reset the PhoneBottom choice.
				if (ch == ' ')	{
					prevChos = true;
					continue;
				}

				if (prevChos)
					phaStr = GlobalVariables.PhoneBottom.get(pron.get(i).charAt(j)) + " " + pha.get(i);
				else
					phaStr = GlobalVariables.PhoneConv.get(pron.get(i).charAt(j)) + " " + pha.get(i);


				pha.remove(i);
				pha.add(i, phaStr);

				if (SimpleUtility.containsArray(GlobalVariables.ChoSung, pron.get(i).charAt(j)))
					prevChos = true;
				else
					prevChos = false;
			}

			// white space 제거
			phaStr = pha.get(i).trim();

			pha.remove(i);
			pha.add(i, phaStr);
		}

		return pha;
	}
}
