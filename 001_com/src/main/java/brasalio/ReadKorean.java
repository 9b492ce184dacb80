/*
 * Turns Korean text into candidate pronunciations spelled as Hangul compatibility jamo. Read first
 * looks the whole word up in a dictionary that LoadKoreanDictionary fills from a
 * whitespace-separated file. On a miss, SplitKorean breaks each character into jamo, with '|'
 * after each syllable, and Read then runs a long fixed sequence of rewrite rules over the static
 * KorProns list. ModifyPron and ModifyLast rewrite each candidate in place, while AddPron and
 * AddLast append rewritten copies, so the list only grows. Rule order matters: many patterns match
 * on the '|' boundaries, which earlier rules leave, move or delete.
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

public class ReadKorean {
    /**
     * Trace threshold: 3 and up reports whether the dictionary or the rules were used, 4 and up
     * reports each rule that fires, and 6 and up reports dictionary loading.
     */
    static int Verbose = 0;
	/**
	 * The 19 initial consonants in Unicode syllable-composition order, so the index SplitKorean
	 * computes selects the right jamo. JungSung holds the 21 medials in the same order.
	 */
	public static char[] ChoSung = {0x3131,0x3132,0x3134,0x3137,0x3138,0x3139,0x3141,0x3142,0x3143,0x3145,0x3146,0x3147,0x3148,0x3149,0x314A,0x314B,0x314C,0x314D,0x314E};
	public static char[] JungSung = {0x314F,0x3150,0x3151,0x3152, 0x3153,0x3154,0x3155,0x3156,  0x3157,0x3158,0x3159,0x315A,  0x315B,0x315C,0x315D,0x315E,  0x315F,0x3160,0x3161,0x3162,0x3163};
	/**
	 * 28 finals in composition order; slot 0 means "no final" and is never emitted, because
	 * SplitKorean tests jong == 0 first.
	 */
	public static char[] JongSung = {0x0020,0x3131,0x3132,0x3133,0x3134,0x3135,0x3136,0x3137,0x3139,0x313A,0x313B,0x313C,0x313D,0x313E,0x313F,0x3140,0x3141,0x3142,0x3144,0x3145,0x3146,0x3147,0x3148,0x314A,0x314B,0x314C,0x314D,0x314E};
	public static StringBuilder ChoSungString = new StringBuilder(new String(ChoSung));
	public static StringBuilder JungSungString = new StringBuilder(new String(JungSung));
	public static StringBuilder JongSungString = new StringBuilder(new String(JongSung));
		
    /**
     * Word to its pronunciations, in the order they appear in the file. While it is null, Read
     * skips the lookup and goes straight to the rules.
     */
    protected static Map<String,List<String>> KorDic = null;
    /**
     * Working candidate list for the current Read call. Each call creates a new list, so a list
     * returned earlier is not changed by later calls.
     */
    protected static List<String> KorProns = null;
    
	public static void LoadKoreanDictionary(String Filename) throws IOException {
        if (Verbose >= 6)
            System.out.println("  Loading Korean Dictionary: " + Filename);
        
		// The map is replaced before the file is opened, so a failed open leaves an empty,
		// non-null map, and any earlier entries are gone.
		KorDic = new HashMap<String,List<String>>();
        
		FileInputStream inStream;
		BufferedReader in = null;

		String[] vocab;
		String inTxt;
        List<String> prons; 
		try {
			inStream = new FileInputStream(Filename);
			in = new BufferedReader(new InputStreamReader(inStream, "UTF8"));
			
			while ((inTxt = in.readLine()) != null) {				
				// A leading U+FEFF byte order mark would otherwise become part of the first word's
				// key.
				if (inTxt.length() > 0 && inTxt.charAt(0) == 0xFEFF) {
					inTxt = inTxt.substring(1);
                    if (Verbose > 6)
                        System.out.println(inTxt + " had white mark.");
                }
				
				// Tabs become spaces and runs of spaces collapse to one. For example, "\tword
				// pron" becomes " word pron" and splits into "", "word", "pron"; the loop below
				// drops the empty token.
				vocab = inTxt.replace("\t"," ").replaceAll("( )+", " ").split(" ");
                
                // Clearing empty string
                List<String> temp = new ArrayList<String>();
                for (int i = 0; i < vocab.length; i++)
                    if (vocab[i].trim().length() >= 1)
                        temp.add(vocab[i]);  
                
                vocab = new String[temp.size()];
                for (int i = 0; i < temp.size(); i++)
                    vocab[i] = temp.get(i);
                
				// A line needs a word and a pronunciation; tokens after the second are ignored.
				if (vocab.length < 2)
					continue;
				
                // Lines with the same word accumulate into one list, so a word can have several
                // pronunciations.
                prons = KorDic.get(vocab[0]);
                if (prons == null) {
                    prons = new ArrayList<String>();
                    KorDic.put(vocab[0], prons);
                }
                // A repeated word/pronunciation pair is stored once.
                if (!prons.contains(vocab[1]))
                    prons.add(vocab[1]);
			}
		} catch (IOException e) {
            // Read errors are printed and swallowed; entries loaded before the error stay in
            // KorDic.
            e.printStackTrace();
		} finally {
            // An exception from close is not caught here and reaches the caller, as the throws
            // clause allows.
            if (in != null) in.close();
		}		
	}
	
    public static List<String> Read(String Jamo) {
        // KorProns is reset before the lookup, so after a dictionary hit or a null return it is
        // empty.
        KorProns = new ArrayList<String>();        
        
        if (KorDic != null && KorDic.containsKey(Jamo)) {
            if (Verbose >= 3) 
                System.out.println("    Read From Korean Dictionary");
            // This returns the map's own list, so changes made by the caller change the stored
            // entry.
            return KorDic.get(Jamo);
        }

        StringBuffer syllables = new StringBuffer();
        
        // The leading '|' gives the first syllable a boundary in front of it, so boundary patterns
        // such as "|ㅇ" also match at the start of the word.
        syllables.append("|");
        char[] splits;
        for (int i = 0; i < Jamo.length(); i++) {
            splits = SplitKorean(Jamo.charAt(i));
            // One character that cannot be split makes the whole word unreadable, and the method
            // returns null.
            if (splits == null) {
                return null;
            }
            for (char c : splits) {
                syllables.append(c);
            }
        }
        KorProns.add(syllables.toString());
        if (Verbose >= 3)
            System.out.println("    Read From Rule");
        
        if (Verbose >= 4)
            System.out.println("      Initial Pronunciation: " + KorProns.get(0));

        // AddPron keeps the spelled form and adds an alternative, here a vowel variant for these
        // syllables.
        AddPron("ㅁㅝ","ㅁㅓ");
        AddPron("ㅁㅝ","ㅁㅗ");
        AddPron("ㅈㅝ","ㅈㅛ");
        AddPron("ㅁㅕㅊ|ㅇㅣ","ㅁㅕㄷ|ㅅㅣ");
        AddPron("ㅁㅕㅊ|ㅇㅛ","ㅁㅕㄴ|ㄴㅛ");
        AddPron("ㅁ|ㅇㅖ","ㅁ|ㄴㅖ");
        
        ModifyPron("ㅇㅕㄴ|ㅇㅖ","ㅇㅕ|ㄴㅖ");
        AddPron("ㄴ|ㅇㅖ","ㄴ|ㄴㅖ");
        
        // 'ㅢ' after a consonant is read as 'ㅣ'
        for (char c : ChoSung)
            if (c != 'ㅇ')
                ModifyPron(c + "ㅢ", c + "ㅣ");        
        
        // 'ㄴ' insertion after 'ㅅ'
        ModifyPron("ㅅ|ㅇㅣㅍ", "ㄴ|ㄴㅣㅍ");
        ModifyPron("ㄱㅐㅅ|ㅇㅣㅅ", "ㄱㅐㄴ|ㄴㅣㅅ");
        ModifyPron("ㄲㅏㅅ|ㅇㅣㄹ", "ㄲㅏㄴ|ㄴㅣㄹ");
        ModifyPron("ㄹㅏㅅ|ㅇㅣㄹ", "ㄹㅏㄴ|ㄴㅣㄹ");
        ModifyPron("ㅅㅏㅅ|ㅇㅣㄹ", "ㅅㅏㄴ|ㄴㅣㄹ");
        ModifyPron("ㅇㅖㅅ|ㅇㅣㄹ", "ㅇㅖㄴ|ㄴㅣㄹ");
        ModifyPron("ㄷㅟㅅ|ㅇㅣㄹ", "ㄷㅟㄴ|ㄴㅣㄹ");
        AddPron("ㅎㅓㅅ|ㅇㅣㄹ", "ㅎㅓㄴ|ㄴㅣㄹ");
        AddPron("ㅎㅜㅅ|ㅇㅣㄹ", "ㅎㅜㄴ|ㄴㅣㄹ");
        ModifyPron("ㅅ|ㅇㅣ|ㅇㅑ|ㄱㅣ", "ㄴ|ㄴㅣ|ㅇㅑ|ㄱㅣ");
        ModifyPron("ㅅ|ㅇㅣㅂ|ㅅㅜㄹ", "ㄴ|ㄴㅣㅂ|ㅅㅜㄹ");
        ModifyPron("ㅈㅣㅅ|ㅇㅣ|ㄱㅣ", "ㅈㅣㄴ|ㄴㅣ|ㄱㅣ");
        ModifyPron("ㅈㅣㅅ|ㅇㅣ|ㄱㅕ", "ㅈㅣㄴ|ㄴㅣ|ㄱㅕ");
        ModifyPron("ㅊㅓㅅ|ㅇㅣ", "ㅊㅓ|ㄷㅣ");

        // '못' followed by a vowel
        ModifyPron("ㅁㅗㅅ|ㅇㅏ", "ㅁㅗ|ㄷㅏ");
        ModifyPron("ㅁㅗㅅ|ㅇㅓ", "ㅁㅗ|ㄷㅓ");
        ModifyPron("ㅁㅗㅅ|ㅇㅗ", "ㅁㅗ|ㄷㅗ");
        ModifyPron("ㅁㅗㅅ|ㅇㅘ", "ㅁㅗ|ㄷㅘ");
        ModifyPron("ㅁㅗㅅ|ㅇㅚ", "ㅁㅗ|ㄷㅚ");
        ModifyPron("ㅁㅗㅅ|ㅇㅜ", "ㅁㅗ|ㄷㅜ");
        // AddPron runs before ModifyPron on the same pattern: the added "ㅁㅗㄴ|ㄴㅣㄹ" copy no longer
        // contains the pattern, so it survives when ModifyPron rewrites the original into the ㄷ
        // form. In the other order, only the ㄷ form would remain.
        AddPron("ㅁㅗㅅ|ㅇㅣㄹ", "ㅁㅗㄴ|ㄴㅣㄹ");
        ModifyPron("ㅁㅗㅅ|ㅇㅣㄹ", "ㅁㅗ|ㄷㅣㄹ");
        AddPron("ㅁㅗㅅ|ㅇㅣㄺ", "ㅁㅗㄴ|ㄴㅣㄺ");
        ModifyPron("ㅁㅗㅅ|ㅇㅣㄺ", "ㅁㅗ|ㄷㅣㄺ");
        AddPron("ㅁㅗㅅ|ㅇㅣㅂ", "ㅁㅗㄴ|ㄴㅣㅂ");
        ModifyPron("ㅁㅗㅅ|ㅇㅣㅂ", "ㅁㅗ|ㄷㅣㅂ");
        AddPron("ㅁㅗㅅ|ㅇㅣㅆ", "ㅁㅗㄴ|ㄴㅣㅆ");
        ModifyPron("ㅁㅗㅅ|ㅇㅣㅆ", "ㅁㅗ|ㄷㅣㅆ");
        AddPron("ㅁㅗㅅ|ㅇㅣㅈ", "ㅁㅗㄴ|ㄴㅣㅈ");
        ModifyPron("ㅁㅗㅅ|ㅇㅣㅈ", "ㅁㅗ|ㄷㅣㅈ");
        AddPron("ㅁㅗㅅ|ㅇㅣ|ㄱㅕ", "ㅁㅗㄴ|ㄴㅣ|ㄱㅕ");
        ModifyPron("ㅁㅗㅅ|ㅇㅣ|ㄱㅕ", "ㅁㅗ|ㄷㅣ|ㄱㅕ");
        AddPron("ㅁㅗㅅ|ㅇㅣ|ㄱㅣ", "ㅁㅗㄴ|ㄴㅣ|ㄱㅣ");
        ModifyPron("ㅁㅗㅅ|ㅇㅣ|ㄱㅣ", "ㅁㅗ|ㄷㅣ|ㄱㅣ");
        AddPron("ㅁㅗㅅ|ㅇㅣ|ㄹㅜ", "ㅁㅗㄴ|ㄴㅣ|ㄹㅜ");
        ModifyPron("ㅁㅗㅅ|ㅇㅣ|ㄹㅜ", "ㅁㅗ|ㄷㅣ|ㄹㅜ");
        AddPron("ㅇㅗㅅ|ㅇㅣㅂ", "ㅇㅗㄴ|ㄴㅣㅂ");
        ModifyPron("ㅇㅗㅅ|ㅇㅣㅂ", "ㅇㅗ|ㄷㅣㅂ");
        AddPron("ㅁㅓㅅ|ㅇㅣㅆ", "ㅁㅓ|ㄷㅣㅆ");
        AddPron("ㅁㅏㅅ|ㅇㅣㅆ", "ㅁㅏ|ㄷㅣㅆ");

        // 'ㄴ'/'ㄹ' insertion before 'ㅑ, ㅕ, ㅛ, ㅠ'
        for (char c : JongSung) {
            // Each of these finals occurs once in JongSung, so each group of four AddPron calls
            // runs once per Read.
            if (c == 'ㄹ') {
                AddPron("ㄹ|ㅇㅑ", "ㄹ|ㄹㅑ");
                AddPron("ㄹ|ㅇㅕ", "ㄹ|ㄹㅕ");
                AddPron("ㄹ|ㅇㅛ", "ㄹ|ㄹㅛ");
                AddPron("ㄹ|ㅇㅠ", "ㄹ|ㄹㅠ");
            } else if (c == 'ㄱ' || c == 'ㄴ' || c == 'ㅁ' || c == 'ㅂ' || c == 'ㅇ') {
                AddPron(c + "|ㅇㅑ", c + "|ㄴㅑ");
                AddPron(c + "|ㅇㅕ", c + "|ㄴㅕ");
                AddPron(c + "|ㅇㅛ", c + "|ㄴㅛ");
                AddPron(c + "|ㅇㅠ", c + "|ㄴㅠ");
            }
        }

        // Tensing after 'ㄹ'
        ModifyPron("ㄹ|ㄱㅓㅅ", "ㄹㄲㅓㅅ");
        AddPron("ㄹ|ㄱㅓ", "ㄹㄲㅓ");
        // Removing the '|' between ㄹ and ㄱㅔ exempts these words from the general ㄹ-boundary
        // tensing at 204, which needs "ㄹ|ㄱㅔ|".
        ModifyPron("ㅓㄹ|ㄱㅔ|", "ㅓㄹㄱㅔ|");
        ModifyPron("ㄴㅡㄹ|ㄱㅔ|", "ㄴㅡㄹㄱㅔ|");
        ModifyPron("ㄴㅣㄹ|ㄱㅔ|", "ㄴㅣㄹㄱㅔ|");
        ModifyPron("ㄷㅏㄹ|ㄱㅔ|", "ㄷㅏㄹㄱㅔ|");
        ModifyPron("ㄷㅡㄹ|ㄱㅔ|", "ㄷㅡㄹㄱㅔ|");
        ModifyPron("ㄷㅗㄹ|ㄱㅔ|", "ㄷㅗㄹㄱㅔ|");
        ModifyPron("ㅅㅡㄹ|ㄱㅔ|", "ㅅㅡㄹㄱㅔ|");
        ModifyPron("ㅁㅏㄹ|ㄱㅔ|", "ㅁㅏㄹㄱㅔ|");
        ModifyPron("ㅁㅜㄹ|ㄱㅔ|", "ㅁㅜㄹㄱㅔ|");
        ModifyPron("ㄸㅜㄹ|ㄱㅔ|", "ㄸㅜㄹㄱㅔ|");
        ModifyPron("ㄱㅡㄹ|ㄱㅔ|", "ㄱㅡㄹㄱㅔ|");
        ModifyPron("ㅅㅏㄹ|ㄱㅔ|", "ㅅㅏㄹㄱㅔ|");
        ModifyPron("ㅇㅏㄹ|ㄱㅔ|", "ㅇㅏㄹㄱㅔ|");
        ModifyPron("ㅇㅕㄹ|ㄱㅔ|", "ㅇㅕㄹㄱㅔ|");
        ModifyPron("ㅌㅗㄹ|ㄱㅔ|", "ㅌㅗㄹㄱㅔ|");
        // AddPron keeps the original, which 204 will tense, and adds a joined copy that escapes
        // tensing, so both readings are produced.
        AddPron("ㄱㅣㄹ|ㄱㅔ|", "ㄱㅣㄹㄱㅔ|");
        AddPron("ㄴㅗㄹ|ㄱㅔ|", "ㄴㅗㄹㄱㅔ|");
        AddPron("ㅇㅜㄹ|ㄱㅔ|", "ㅇㅜㄹㄱㅔ|");
        AddPron("ㅌㅡㄹ|ㄱㅔ|", "ㅌㅡㄹㄱㅔ|");
        AddPron("ㅍㅏㄹ|ㄱㅔ|", "ㅍㅏㄹㄱㅔ|");
        ModifyPron("ㄹ|ㄱㅔ|", "ㄹㄲㅔ|");
        ModifyPron("ㄹ|ㄱㅝㄴ", "ㄹㄲㅝㄴ");
        ModifyPron("ㄱㅏㄹ|ㄷㅡㅇ", "ㄱㅏㄹㄸㅡㅇ");
        ModifyPron("ㄱㅏㄹ|ㅈㅡㅇ", "ㄱㅏㄹㅉㅡㅇ");
        // Joining the boundary again exempts these endings from the general "ㄹ|ㄷ", "ㄹ|ㅈ" tensing
        // rules below.
        ModifyPron("ㄹ|ㄷㅡ|", "ㄹㄷㅡ|");
        ModifyPron("ㄹ|ㄷㅡㅇ|", "ㄹㄷㅡㅇ|");
        ModifyPron("ㄹ|ㄷㅡㄹ|", "ㄹㄷㅡㄹ|");
        ModifyPron("ㄹ|ㄷㅓ|", "ㄹㄷㅓ|");
        ModifyPron("ㄹ|ㄷㅓㄴ|", "ㄹㄷㅓㄴ|");
        ModifyPron("ㄹ|ㅈㅏ", "ㄹㅈㅏ");
        ModifyPron("ㄹ|ㅈㅓㄱ|", "ㄹㅈㅓㄱ|");
        ModifyPron("ㄹ|ㅈㅡ", "ㄹㅈㅡ");
        ModifyPron("ㄹ|ㄷㅣ", "ㄹㄷㅣ");
        ModifyPron("ㄹ|ㄷㅏ|", "ㄹㄷㅏ|");
        ModifyPron("ㄹ|ㄷㅗ", "ㄹㄷㅗ");
        ModifyPron("ㄹ|ㄷㅚ", "ㄹㄷㅚ");
        ModifyPron("ㄹ|ㄷㅙ", "ㄹㄷㅙ");
        ModifyLast("ㄹ|ㄷㅜ|", "ㄹㄷㅜ|");
        ModifyPron("ㄹ|ㄷ", "ㄹ|ㄸ");
        ModifyPron("ㄹ|ㅅ", "ㄹ|ㅆ");
        ModifyPron("ㄹ|ㅈ", "ㄹ|ㅉ");
        ModifyPron("ㄼ|ㄱ", "ㄹ|ㄲ");
        ModifyPron("ㄼ|ㄷ", "ㄹ|ㄸ");
        ModifyPron("ㄼ|ㅅ", "ㄹ|ㅆ");
        ModifyPron("ㄼ|ㅈ", "ㄹ|ㅉ");
        ModifyPron("ㄾ|ㄱ", "ㄹ|ㄲ");
        ModifyPron("ㄾ|ㄷ", "ㄹ|ㄸ");
        ModifyPron("ㄾ|ㅅ", "ㄹ|ㅆ");
        ModifyPron("ㄾ|ㅈ", "ㄹ|ㅉ");

        // Tensing after 'ㄵ, ㄻ, ㅁ'
        ModifyPron("ㄵ|ㄱ", "ㄴ|ㄲ");
        ModifyLast("ㅁ|ㄱㅗ|", "ㅁ|ㄲㅗ");
        ModifyLast("ㄻ|ㄱㅘ|", "ㅁ|ㄱㅘ|");
        ModifyPron("ㄻ|ㄱㅣ", "ㅁ|ㄱㅣ");
        ModifyPron("ㄻ|ㄱㅕ", "ㅁ|ㄱㅕ");
        ModifyPron("ㄻ|ㄱ", "ㅁ|ㄲ");
        ModifyPron("ㄵ|ㄷ", "ㄴ|ㄸ");
        ModifyPron("ㄻ|ㄷㅡㄹ", "ㅁㄷㅡㄹ");
        ModifyLast("ㄻ|ㄷㅗ|", "ㅁ|ㄷㅗ|");
        ModifyLast("ㄻ|ㄷㅜ|", "ㅁ|ㄷㅜ|");
        ModifyPron("ㄻ|ㄷ", "ㅁ|ㄸ");
        ModifyPron("ㄵ|ㅅ", "ㄴ|ㅆ");
        ModifyPron("ㄻ|ㅅ", "ㅁ|ㅆ");
        ModifyPron("ㄵ|ㅈ", "ㄴ|ㅉ");
        ModifyPron("ㄻ|ㅈㅏ", "ㅁㅈㅏ");
        ModifyPron("ㄻ|ㅈㅜ", "ㅁㅈㅜ");
        ModifyPron("ㄻ|ㅈ", "ㅁ|ㅉ");

        // Tensing after obstruent finals
        ModifyPron("ㄱ|ㄱ", "ㄱ|ㄲ");
        ModifyPron("ㄲ|ㄱ", "ㄱ|ㄲ");
        ModifyPron("ㅋ|ㄱ", "ㄱ|ㄲ");
        ModifyPron("ㄳ|ㄱ", "ㄱ|ㄲ");
        ModifyPron("ㄺ|ㄱ", "ㄱ|ㄲ");
        ModifyPron("ㄷ|ㄱ", "ㄷ|ㄲ");
        ModifyPron("ㅅ|ㄱ", "ㄷ|ㄲ");
        ModifyPron("ㅆ|ㄱ", "ㄷ|ㄲ");
        ModifyPron("ㅈ|ㄱ", "ㄷ|ㄲ");
        ModifyPron("ㅊ|ㄱ", "ㄷ|ㄲ");
        ModifyPron("ㅌ|ㄱ", "ㄷ|ㄲ");
        ModifyPron("ㅂ|ㄱ", "ㅂ|ㄲ");
        ModifyPron("ㅍ|ㄱ", "ㅂ|ㄲ");
        ModifyPron("ㄼ|ㄱ", "ㅂ|ㄲ");
        ModifyPron("ㄿ|ㄱ", "ㅂ|ㄲ");
        ModifyPron("ㅄ|ㄱ", "ㅂ|ㄲ");
        ModifyPron("ㄱ|ㄷ", "ㄱ|ㄸ");
        ModifyPron("ㄲ|ㄷ", "ㄱ|ㄸ");
        ModifyPron("ㅋ|ㄷ", "ㄱ|ㄸ");
        ModifyPron("ㄳ|ㄷ", "ㄱ|ㄸ");
        ModifyPron("ㄺ|ㄷ", "ㄱ|ㄸ");
        ModifyPron("ㄷ|ㄷ", "ㄷ|ㄸ");
        ModifyPron("ㅅ|ㄷ", "ㄷ|ㄸ");
        ModifyPron("ㅆ|ㄷ", "ㄷ|ㄸ");
        ModifyPron("ㅈ|ㄷ", "ㄷ|ㄸ");
        ModifyPron("ㅊ|ㄷ", "ㄷ|ㄸ");
        ModifyPron("ㅌ|ㄷ", "ㄷ|ㄸ");
        ModifyPron("ㅂ|ㄷ", "ㅂ|ㄸ");
        ModifyPron("ㅍ|ㄷ", "ㅂ|ㄸ");
        ModifyPron("ㄼ|ㄷ", "ㅂ|ㄸ");
        ModifyPron("ㄿ|ㄷ", "ㅂ|ㄸ");
        ModifyPron("ㅄ|ㄷ", "ㅂ|ㄸ");
        ModifyPron("ㄱ|ㅂ", "ㄱ|ㅃ");
        ModifyPron("ㄲ|ㅂ", "ㄱ|ㅃ");
        ModifyPron("ㅋ|ㅂ", "ㄱ|ㅃ");
        ModifyPron("ㄳ|ㅂ", "ㄱ|ㅃ");
        ModifyPron("ㄺ|ㅂ", "ㄱ|ㅃ");
        ModifyPron("ㄷ|ㅂ", "ㄷ|ㅃ");
        ModifyPron("ㅅ|ㅂ", "ㄷ|ㅃ");
        ModifyPron("ㅆ|ㅂ", "ㄷ|ㅃ");
        ModifyPron("ㅈ|ㅂ", "ㄷ|ㅃ");
        ModifyPron("ㅊ|ㅂ", "ㄷ|ㅃ");
        ModifyPron("ㅌ|ㅂ", "ㄷ|ㅃ");
        ModifyPron("ㅂ|ㅂ", "ㅂ|ㅃ");
        ModifyPron("ㅍ|ㅂ", "ㅂ|ㅃ");
        ModifyPron("ㄼ|ㅂ", "ㅂ|ㅃ");
        ModifyPron("ㄿ|ㅂ", "ㅂ|ㅃ");
        ModifyPron("ㅄ|ㅂ", "ㅂ|ㅃ");
        ModifyPron("ㄱ|ㅅ", "ㄱ|ㅆ");
        ModifyPron("ㄲ|ㅅ", "ㄱ|ㅆ");
        ModifyPron("ㅋ|ㅅ", "ㄱ|ㅆ");
        ModifyPron("ㄳ|ㅅ", "ㄱ|ㅆ");
        ModifyPron("ㄺ|ㅅ", "ㄱ|ㅆ");
        ModifyPron("ㄷ|ㅅ", "ㄷ|ㅆ");
        ModifyPron("ㅅ|ㅅ", "ㄷ|ㅆ");
        ModifyPron("ㅆ|ㅅ", "ㄷ|ㅆ");
        ModifyPron("ㅈ|ㅅ", "ㄷ|ㅆ");
        ModifyPron("ㅊ|ㅅ", "ㄷ|ㅆ");
        ModifyPron("ㅌ|ㅅ", "ㄷ|ㅆ");
        ModifyPron("ㅂ|ㅅ", "ㅂ|ㅆ");
        ModifyPron("ㅍ|ㅅ", "ㅂ|ㅆ");
        ModifyPron("ㄼ|ㅅ", "ㅂ|ㅆ");
        ModifyPron("ㄿ|ㅅ", "ㅂ|ㅆ");
        ModifyPron("ㅄ|ㅅ", "ㅂ|ㅆ");
        ModifyPron("ㄱ|ㅈ", "ㄱ|ㅉ");
        ModifyPron("ㄲ|ㅈ", "ㄱ|ㅉ");
        ModifyPron("ㅋ|ㅈ", "ㄱ|ㅉ");
        ModifyPron("ㄳ|ㅈ", "ㄱ|ㅉ");
        ModifyPron("ㄺ|ㅈ", "ㄱ|ㅉ");
        ModifyPron("ㄷ|ㅈ", "ㄷ|ㅉ");
        ModifyPron("ㅅ|ㅈ", "ㄷ|ㅉ");
        ModifyPron("ㅆ|ㅈ", "ㄷ|ㅉ");
        ModifyPron("ㅈ|ㅈ", "ㄷ|ㅉ");
        ModifyPron("ㅊ|ㅈ", "ㄷ|ㅉ");
        ModifyPron("ㅌ|ㅈ", "ㄷ|ㅉ");
        ModifyPron("ㅂ|ㅈ", "ㅂ|ㅉ");
        ModifyPron("ㅍ|ㅈ", "ㅂ|ㅉ");
        ModifyPron("ㄼ|ㅈ", "ㅂ|ㅉ");
        ModifyPron("ㄿ|ㅈ", "ㅂ|ㅉ");
        ModifyPron("ㅄ|ㅈ", "ㅂ|ㅉ");

        AddPron("ㅍㅣ|ㅇㅓ", "ㅍㅣ|ㅕ");
        AddPron("ㄷㅚ|ㅇㅓ", "ㄷㅚ|ㅕ");
        AddLast("ㅣ|ㅇㅗ|", "ㅣ|ㅛ|");

        // Liquidization and nasalization
        AddPron("ㄴ|ㄹ", "ㄹ|ㄹ");
        ModifyPron("ㄹ|ㄴ", "ㄹ|ㄹ");
        ModifyPron("ㅀ|ㄴ", "ㄹ|ㄹ");
        ModifyPron("ㄾ|ㄴ", "ㄹ|ㄹ");
        ModifyPron("ㅁ|ㄹ", "ㅁ|ㄴ");
        ModifyPron("ㅇ|ㄹ", "ㅇ|ㄴ");
        ModifyPron("ㄱ|ㄹ", "ㅇ|ㄴ");
        ModifyPron("ㅂ|ㄹ", "ㅁ|ㄴ");
        ModifyPron("ㄱ|ㄴ", "ㅇ|ㄴ");
        ModifyPron("ㄲ|ㄴ", "ㅇ|ㄴ");
        ModifyPron("ㅋ|ㄴ", "ㅇ|ㄴ");
        ModifyPron("ㄳ|ㄴ", "ㅇ|ㄴ");
        ModifyPron("ㄺ|ㄴ", "ㅇ|ㄴ");
        ModifyPron("ㄷ|ㄴ", "ㄴ|ㄴ");
        ModifyPron("ㅅ|ㄴ", "ㄴ|ㄴ");
        ModifyPron("ㅆ|ㄴ", "ㄴ|ㄴ");
        ModifyPron("ㅈ|ㄴ", "ㄴ|ㄴ");
        ModifyPron("ㅊ|ㄴ", "ㄴ|ㄴ");
        ModifyPron("ㅌ|ㄴ", "ㄴ|ㄴ");
        ModifyPron("ㅎ|ㄴ", "ㄴ|ㄴ");
        ModifyPron("ㅂ|ㄴ", "ㅁ|ㄴ");
        ModifyPron("ㅍ|ㄴ", "ㅁ|ㄴ");
        ModifyPron("ㄼ|ㄴ", "ㅁ|ㄴ");
        ModifyPron("ㄿ|ㄴ", "ㅁ|ㄴ");
        ModifyPron("ㅄ|ㄴ", "ㅁ|ㄴ");
        ModifyPron("ㄱ|ㅁ", "ㅇ|ㅁ");
        ModifyPron("ㄲ|ㅁ", "ㅇ|ㅁ");
        ModifyPron("ㅋ|ㅁ", "ㅇ|ㅁ");
        ModifyPron("ㄳ|ㅁ", "ㅇ|ㅁ");
        ModifyPron("ㄺ|ㅁ", "ㅇ|ㅁ");
        ModifyPron("ㄷ|ㅁ", "ㄴ|ㅁ");
        ModifyPron("ㅅ|ㅁ", "ㄴ|ㅁ");
        ModifyPron("ㅆ|ㅁ", "ㄴ|ㅁ");
        ModifyPron("ㅈ|ㅁ", "ㄴ|ㅁ");
        ModifyPron("ㅊ|ㅁ", "ㄴ|ㅁ");
        ModifyPron("ㅌ|ㅁ", "ㄴ|ㅁ");
        ModifyPron("ㅎ|ㅁ", "ㄴ|ㅁ");
        ModifyPron("ㅂ|ㅁ", "ㅁ|ㅁ");
        ModifyPron("ㅍ|ㅁ", "ㅁ|ㅁ");
        ModifyPron("ㄼ|ㅁ", "ㅁ|ㅁ");
        ModifyPron("ㄿ|ㅁ", "ㅁ|ㅁ");
        ModifyPron("ㅄ|ㅁ", "ㅁ|ㅁ");

        // Palatalization
        ModifyPron("ㄷ|ㅇㅣ", "|ㅈㅣ");
        ModifyPron("ㅌ|ㅇㅣ", "|ㅊㅣ");
        ModifyPron("ㄾ|ㅇㅣ", "ㄹ|ㅊㅣ");
        ModifyPron("ㄷ|ㅎㅣ", "|ㅊㅣ");
        ModifyPron("ㅌ|ㅎㅣ", "|ㅊㅣ");
        ModifyPron("ㄾ|ㅎㅣ", "ㄹ|ㅊㅣ");

        // Double finals carried over to a following vowel
        ModifyPron("ㄳ|ㅇ", "ㄱ|ㅆ");
        ModifyPron("ㄵ|ㅇ", "ㄴ|ㅈ");
        ModifyPron("ㄺ|ㅇ", "ㄹ|ㄱ");
        ModifyPron("ㄻ|ㅇ", "ㄹ|ㅁ");
        ModifyPron("ㄼ|ㅇ", "ㄹ|ㅂ");
        ModifyPron("ㄽ|ㅇ", "ㄹ|ㅆ");
        ModifyPron("ㄾ|ㅇ", "ㄹ|ㅌ");
        ModifyPron("ㄿ|ㅇ", "ㄹ|ㅍ");
        ModifyPron("ㅄ|ㅇ", "ㅂ|ㅆ");

        // Aspiration with 'ㅎ'
        ModifyPron("ㅎ|ㄱ", "|ㅋ");
        ModifyPron("ㅎ|ㄷ", "|ㅌ");
        ModifyPron("ㅎ|ㅈ", "|ㅊ");
        ModifyPron("ㄶ|ㄱ", "ㄴ|ㅋ");
        ModifyPron("ㄶ|ㄷ", "ㄴ|ㅌ");
        ModifyPron("ㄶ|ㅈ", "ㄴ|ㅊ");
        ModifyPron("ㅀ|ㄱ", "ㄹ|ㅋ");
        ModifyPron("ㅀ|ㄷ", "ㄹ|ㅌ");
        ModifyPron("ㅀ|ㅈ", "ㄹ|ㅊ");
        ModifyPron("ㄱ|ㅎ", "|ㅋ");
        ModifyPron("ㄺ|ㅎ", "ㄹ|ㅋ");
        ModifyPron("ㄷ|ㅎ", "|ㅌ");
        ModifyPron("ㅂ|ㅎ", "|ㅍ");
        ModifyPron("ㄼ|ㅎ", "ㄹ|ㅍ");
        ModifyPron("ㅈ|ㅎ", "|ㅊ");
        ModifyPron("ㄵ|ㅎ", "ㄴ|ㅊ");
        ModifyPron("ㅎ|ㅎ", "|ㅌ");
        ModifyPron("ㅋ|ㅎ", "|ㅋ");
        ModifyPron("ㅌ|ㅎ", "|ㅌ");
        ModifyPron("ㅍ|ㅎ", "|ㅍ");
        ModifyPron("ㅅ|ㅎ", "|ㅌ");
        ModifyPron("ㅆ|ㅎ", "|ㅌ");
        ModifyPron("ㅊ|ㅎ", "|ㅊ");
        ModifyPron("ㅎ|ㅅ", "|ㅆ");
        ModifyPron("ㄶ|ㅅ", "ㄴ|ㅆ");
        ModifyPron("ㅀ|ㅅ", "ㄹ|ㅆ");
        ModifyPron("ㅎ|ㄴ", "ㄴ|ㄴ");
        ModifyPron("ㄶ|ㄴ", "ㄴ|ㄴ");
        ModifyPron("ㅀ|ㄴ", "ㄴ|ㄴ");
        // A ㅎ final before a silent ㅇ disappears together with the ㅇ, leaving only the boundary.
        ModifyPron("ㅎ|ㅇ", "|");
        ModifyPron("ㄶ|ㅇ", "|ㄴ");
        ModifyPron("ㅀ|ㅇ", "|ㄹ");

        // Linking a final consonant to a following silent 'ㅇ'
        ModifyPron("|ㅇ", "");

        // Neutralization of finals
        AddPron("ㄺ|ㄱ", "ㄹ|ㄱ");
        // Neutralization comes after linking, so it only changes finals still followed by '|'; a
        // linked ㅅ before a vowel stays ㅅ instead of becoming ㄷ.
        ModifyPron("ㄺ|", "ㄱ|");
        ModifyPron("ㄻ|", "ㅁ|");
        ModifyPron("ㄿ|", "ㅂ|");
        // This has no boundary in the pattern and must run before 449, which turns every "ㄼ|" into
        // "ㄹ|".
        ModifyPron("ㅂㅏㄼ", "ㅂㅏㅂ");
        ModifyPron("ㄴㅓㄼ|ㅈㅜㄱ", "ㄴㅓㅂ|ㄸㅜㄱ");
        ModifyPron("ㄴㅓㄼ|ㄷㅜㅇ", "ㄴㅓㅂ|ㄸㅜㅇ");
        ModifyPron("ㄳ|", "ㄱ|");
        ModifyPron("ㄵ|", "ㄴ|");
        ModifyPron("ㄼ|", "ㄹ|");
        ModifyPron("ㄽ|", "ㄹ|");
        ModifyPron("ㄾ|", "ㄹ|");
        ModifyPron("ㅄ|", "ㅂ|");
        ModifyPron("ㄶ|", "ㄴ|");
        ModifyPron("ㅀ|", "ㄹ|");
        ModifyPron("ㄲ|", "ㄱ|");
        ModifyPron("ㅋ|", "ㄱ|");
        ModifyPron("ㅅ|", "ㄷ|");
        ModifyPron("ㅆ|", "ㄷ|");
        ModifyPron("ㅈ|", "ㄷ|");
        ModifyPron("ㅊ|", "ㄷ|");
        ModifyPron("ㅌ|", "ㄷ|");
        ModifyPron("ㅍ|", "ㅂ|");
        ModifyPron("ㅎ|", "ㄷ|");

        // 'ㅕ' after 'ㅈ, ㅉ, ㅊ' is read as 'ㅓ'
        ModifyPron("ㅈㅕ", "ㅈㅓ");
        ModifyPron("ㅉㅕ", "ㅉㅓ");
        ModifyPron("ㅊㅕ", "ㅊㅓ");

        // Adds an ㅔ variant for ㅖ after each initial except ㅇ and ㄹ.
        for (char c : ChoSung)
            if (c != 'ㅇ' && c != 'ㄹ')
                AddPron(c + "ㅖ", c + "ㅔ");

        // AddLast only matches ㅢ in the word's last syllable, because only the last '|' ends the
        // string.
        AddLast("ㅢ|", "ㅔ|");
        // Matches ㅢ right after a boundary, which only occurs once an earlier rule has removed the
        // initial, as 432 does.
        AddPron("|ㅢ", "|ㅣ");

        // 'ㅎ' after a vowel may be silent
        for (char c : JungSung)
            AddPron(c + "|ㅎ", c + "|");

        // Boundary markers are removed in place, keeping the order of the candidates. For example,
        // "|ㄱㅏㄱㅣ|" becomes "ㄱㅏㄱㅣ".
        for (int i = 0; i < KorProns.size(); i++) {            
            String temp = new String(KorProns.get(i).replace("|", ""));
            KorProns.remove(i);
            KorProns.add(i, temp);
        }
        return KorProns;        
    }
    
    /**
     * Returns the jamo of one character followed by '|', or null if the character is not a space,
     * a compatibility jamo or a precomposed syllable.
     */
    protected static char[] SplitKorean(char c)
    {
        boolean isCho = false, isJung = false, isJong = false;
        
        // A lone compatibility jamo (consonant range up to 0x314E, vowels from 0x314F) becomes its
        // own segment. A space becomes "| |", which puts a boundary on both sides of it.
        if (c >= 0x3131 && c <= 0x314E)
            return new char[] {c, '|'};
        else if (c >= 0x314F && c <= 0x3163)
            return new char[] {c, '|'};
        else if (c == ' ')
            return new char[] {'|', ' ', '|'};
            
        for (int i = 0; i < ChoSung.length; i++) {
            if (c == ChoSung[i]) {
                isCho = true;                
                break;
            }
        }
        
        if (!isCho) {
            for (int i = 0; i < JungSung.length; i++) {
                if (c == JungSung[i]) {
                    isJung = true;
                    break;
                }
            }
        }
        
        if (!isCho && !isJung)
            for (int i = 1; i < JongSung.length; i++) {
                if (c == JongSung[i]) {
                    isJong = true;
                    break;
                }
            }
        
        // Anything outside the precomposed syllable block U+AC00..U+D7A3 is rejected here.
        if (!isCho && !isJung && !isJong)
            if (c >= 0x3131 && c <= 0x3163) 
                return new char[] {c, '|'};
            else if (c < 0xAC00 || c > 0xD7A3)        
                return null;
                
        if (!(!isCho && !isJung && !isJong)) {
            if (isCho)
                return new char[] {c, 0x3161, '|'};
            else if (isJung)
                return new char[] {0x3147, c, '|'};
            else if (isJong)
                return new char[] {0x3147, 0x3161, c, '|'};
        }
                
        // Decompose a Hangul syllable into initial, medial and final jamo
        c -= 0xAC00;
        
        // By the Unicode composition rule, syllable offset = (cho * 21 + jung) * 28 + jong. The
        // remainder mod 28 gives the final, and the rest divides back into the medial and the
        // initial.
        char jong = (char) (c % JongSung.length);
        c -= jong; 
        char jung = (char) ((c / 28) % 21);
        char cho = (char) ((c / 28) / 21);
        
        // For example, '가' (offset 0) gives ㄱ, ㅏ, '|', and '각' (offset 1) has jong 1, so it gives
        // ㄱ, ㅏ, ㄱ, '|'.
        if (jong == 0)
            return new char[] {ChoSung[cho], JungSung[jung], '|'};
        else
            return new char[] {ChoSung[cho], JungSung[jung], JongSung[jong], '|'};
    }
    
    /**
     * Replaces every occurrence of From in each candidate, keeping each one at its index so the
     * list order is unchanged. For example, with From "ㄱ|ㄱ" and To "ㄱ|ㄲ", "|ㄱㅏㄱ|ㄱㅣ|" becomes
     * "|ㄱㅏㄱ|ㄲㅣ|". Candidates that don't contain From are left as they are.
     */
    protected static void ModifyPron(String From, String To) {
        String temp;
        for (int i = 0, n = KorProns.size(); i < n; i++) {            
            if (Verbose >= 4)
                if (KorProns.get(i).contains(From))
                    System.out.println("      Replacing " + From + " as " + To);
            temp = new String(KorProns.get(i).replace(From, To));
            KorProns.remove(i);
            KorProns.add(i, temp);
        }
    }
    
    /**
     * Appends a rewritten copy of each candidate that contains From and keeps the original. n is
     * fixed at the start, so copies added in this call are not scanned again. Two candidates can
     * produce the same copy, so the list can hold identical strings.
     */
    protected static void AddPron(String From, String To) {
        for (int i = 0, n = KorProns.size(); i < n; i++) {            
            if (KorProns.get(i).contains(From)) {
                if (Verbose >= 4)
                    System.out.println("      Adding " + From + " as " + To);
                KorProns.add(KorProns.get(i).replace(From, To));
            }
        }
    }
    
    /**
     * Rewrites only a From at the very end of a candidate. Since each syllable ends in '|', a From
     * that ends in '|' anchors to the word's last syllable.
     */
    protected static void ModifyLast(String From, String To) {
        for (int i = 0, n = KorProns.size(); i < n; i++) {            
            if (KorProns.get(i).endsWith(From)) {
                if (Verbose >= 4)
                    System.out.println("      Replacing Last " + From + " as " + To);
                String temp = new String(KorProns.get(i).substring(0, KorProns.get(i).length() - From.length()) + To);
                KorProns.remove(i);
                KorProns.add(i, temp);
            }
        }        
    }
    /**
     * Like ModifyLast, but keeps the original and appends the rewritten copy. n is fixed, so
     * appended copies are not scanned in the same call.
     */
    protected static void AddLast(String From, String To) {
        for (int i = 0, n = KorProns.size(); i < n; i++) {            
            if (KorProns.get(i).endsWith(From)) {
                if (Verbose >= 4)
                    System.out.println("      Adding Last " + From + " as " + To);
                KorProns.add(KorProns.get(i).substring(0, KorProns.get(i).length() - From.length()) + To);
            }
        }
    }
}
