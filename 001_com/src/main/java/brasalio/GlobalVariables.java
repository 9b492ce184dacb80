/*
 * Holds shared lookup tables that link ASCII codes, two-letter vowel codes, Hangul jamo and
 * uppercase phone labels. The maps start empty and are filled only by init, so a lookup made
 * before init returns null. The arrays are set statically and need no call. Several tables give
 * the same value for different keys, so none of them can be turned into a one-to-one reverse
 * lookup.
 */
package brasalio;

import java.util.HashMap;
import java.util.Map;

public class GlobalVariables {

    /**
     * Each digit key maps to a two-element array, and callers pick an element by index. An element
     * may hold more than one jamo, such as "ㅂㅡ" for '0'.
     */
    public static Map<Character, String[]> MultiDic = new HashMap<Character, String[]>();
    /**
     * Several keys share a target: '%', 'F' and 'Q' all give 'ㅞ', 'E' and 'Z' give 'ㅖ', and both
     * 'K' and 'g' give 'ㄱ'.
     */
    public static Map<Character, Character> CharDic = new HashMap<Character, Character>();
    /**
     * VowelShort, VowelLong and VowelDiph have no keys in common. Together they cover the 15 codes
     * of Vowels other than "y" and "w", so each of those codes is found in exactly one of the
     * three.
     */
    public static Map<String, String> VowelShort = new HashMap<String, String>();
    public static Map<String, String> VowelLong = new HashMap<String, String>();
    public static Map<String, String> VowelDiph = new HashMap<String, String>();
    /**
     * VowelY and VowelW each key all 15 of those codes. Some values fall back to a plain vowel:
     * VowelY gives "ㅣ" for "iy", and VowelW gives "ㅗ" for "ow". Some values are two jamo, such as
     * "ㅑㅜ", so results must be handled as strings and not as single chars.
     */
    public static Map<String, String> VowelY = new HashMap<String, String>();
    public static Map<String, String> VowelW = new HashMap<String, String>();
    /**
     * PhoneConv and PhoneBottom have the same 40 keys, 19 consonants and 21 vowels, and give the
     * same label for every vowel. They differ only on consonants, where PhoneBottom merges them
     * into fewer labels.
     */
    public static Map<Character, String> PhoneConv = new HashMap<Character, String>();
    public static Map<Character, String> PhoneBottom = new HashMap<Character, String>();

    /**
     * ChoSung's 19 initials and JongSung's 28 finals follow the order used in Unicode Hangul
     * syllable composition, code = 0xAC00 + (initial × 21 + medial) × 28 + final. For example, '한'
     * is 0xD55C, and 0xD55C − 0xAC00 = 10588 = 18 × 588 + 4. That gives ChoSung[18] 'ㅎ', medial 0
     * and JongSung[4] "ㄴ". JongSung[0] is a single space, not an empty string.
     */
    public static Character[] ChoSung = {'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};
    public static String[] JongSung = {" ", "ㄱ", "ㄲ", "ㄳ", "ㄴ", "ㄵ", "ㄶ", "ㄷ", "ㄹ", "ㄺ", "ㄻ", "ㄼ", "ㄽ", "ㄾ", "ㄿ", "ㅀ", "ㅁ", "ㅂ", "ㅄ", "ㅅ", "ㅆ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ"};
    /**
     * Vowels ends with "y" and "w", which are never keys in the vowel maps filled by init.
     */
    public static String[] NonLiquids = {"b", "ch", "d", "dh", "f", "g", "hh", "jh", "k", "p", "s", "sh", "t", "th", "v", "z", "zh"};
    public static String[] Vowels = {"aa", "ae", "ah", "ao", "aw", "ay", "eh", "er", "ey", "ih", "iy", "ow", "oy", "uh", "uw", "y", "w"};

    /**
     * Only put is used and nothing is cleared, so a second call rewrites the same entries and
     * keeps any keys added elsewhere.
     */
    public static void init()
    {
        MultiDic.put('0',new String[] {"ㅂ", "ㅂㅡ"});
        MultiDic.put('1',new String[] {"ㄷ", "ㅌㅡ"});
        MultiDic.put('2',new String[] {"ㅂ", "ㅍㅡ"});
        MultiDic.put('3',new String[] {"ㄱ", "ㅋㅡ"});
        MultiDic.put('4',new String[] {"ㄹ", ""});
        MultiDic.put('5',new String[] {"ㅅㅡ", "ㅈㅡ"});
        MultiDic.put('6',new String[] {"ㄷ", "ㄷㅡ"});
        MultiDic.put('7',new String[] {"ㅟ", "ㅣ"});
        MultiDic.put('8',new String[] {"ㅓ", "ㅏ"});
        MultiDic.put('9',new String[] {"ㅐ", "ㅏ"});

        CharDic.put('%', 'ㅞ');
        CharDic.put('+', 'ㅟ');
        CharDic.put('=', 'ㅢ');
        CharDic.put('@', 'ㅐ');
        CharDic.put('A', 'ㅑ');
        CharDic.put('E', 'ㅖ');
        CharDic.put('F', 'ㅞ');
        CharDic.put('I', 'ㅛ');
        CharDic.put('K', 'ㄱ');
        CharDic.put('L', 'ㄹ');
        CharDic.put('M', 'ㅁ');
        CharDic.put('N', 'ㄴ');
        CharDic.put('O', 'ㅇ');
        CharDic.put('P', 'ㅂ');
        CharDic.put('Q', 'ㅞ');
        CharDic.put('T', 'ㄷ');
        CharDic.put('U', 'ㅠ');
        CharDic.put('V', 'ㅝ');
        CharDic.put('W', 'ㅘ');
        CharDic.put('Y', 'ㅕ');
        CharDic.put('Z', 'ㅖ');
        CharDic.put('^', 'ㅓ');
        CharDic.put('_', 'ㅡ');
        CharDic.put('a', 'ㅏ');
        CharDic.put('b', 'ㅂ');
        CharDic.put('c', 'ㅊ');
        CharDic.put('d', 'ㄷ');
        CharDic.put('e', 'ㅔ');
        CharDic.put('f', 'ㄸ');
        CharDic.put('g', 'ㄱ');
        CharDic.put('h', 'ㅎ');
        CharDic.put('i', 'ㅣ');
        CharDic.put('j', 'ㅈ');
        CharDic.put('k', 'ㅋ');
        CharDic.put('m', 'ㅁ');
        CharDic.put('n', 'ㄴ');
        CharDic.put('o', 'ㅗ');
        CharDic.put('p', 'ㅍ');
        CharDic.put('q', 'ㄲ');
        CharDic.put('r', 'ㄹ');
        CharDic.put('s', 'ㅅ');
        CharDic.put('t', 'ㅌ');
        CharDic.put('u', 'ㅜ');
        CharDic.put('v', 'ㅃ');
        CharDic.put('x', 'ㅆ');
        CharDic.put('z', 'ㅉ');

        VowelShort.put("aa", "ㅏ");
        VowelShort.put("ae", "ㅐ");
        VowelShort.put("ah", "ㅓ");
        VowelShort.put("eh", "ㅔ");
        VowelShort.put("ih", "ㅣ");
        VowelShort.put("uh", "ㅜ");

        VowelLong.put("ao", "ㅗ");
        VowelLong.put("er", "ㅓ");
        VowelLong.put("iy", "ㅣ");
        VowelLong.put("uw", "ㅜ");

        VowelDiph.put("aw", "ㅏㅜ");
        VowelDiph.put("ay", "ㅏㅣ");
        VowelDiph.put("ey", "ㅔㅣ");
        // Unlike the other diphthong entries, "ow" maps to a single jamo.
        VowelDiph.put("ow", "ㅗ");
        VowelDiph.put("oy", "ㅗㅣ");

        VowelY.put("aa", "ㅑ");
        VowelY.put("ae", "ㅒ");
        VowelY.put("ah", "ㅕ");
        VowelY.put("ao", "ㅛ");
        VowelY.put("aw", "ㅑㅜ");
        VowelY.put("ay", "ㅑㅣ");
        VowelY.put("eh", "ㅖ");
        VowelY.put("er", "ㅕ");
        VowelY.put("ey", "ㅖㅣ");
        VowelY.put("ih", "ㅣ");
        VowelY.put("iy", "ㅣ");
        VowelY.put("ow", "ㅛ");
        VowelY.put("oy", "ㅛㅣ");
        VowelY.put("uh", "ㅠ");
        VowelY.put("uw", "ㅠ");

        VowelW.put("aa", "ㅘ");
        VowelW.put("ae", "ㅙ");
        VowelW.put("ah", "ㅝ");
        VowelW.put("ao", "ㅗ");
        VowelW.put("aw", "ㅘㅜ");
        VowelW.put("ay", "ㅘㅣ");
        VowelW.put("eh", "ㅞ");
        VowelW.put("er", "ㅝ");
        VowelW.put("ey", "ㅞㅣ");
        VowelW.put("ih", "ㅟ");
        VowelW.put("iy", "ㅟ");
        VowelW.put("ow", "ㅗ");
        VowelW.put("oy", "ㅗㅣ");
        VowelW.put("uh", "ㅜ");
        VowelW.put("uw", "ㅜ");

        PhoneConv.put('ㄱ', "K");
        PhoneConv.put('ㄲ', "KK");
        PhoneConv.put('ㄴ', "N");
        PhoneConv.put('ㄷ', "T");
        PhoneConv.put('ㄸ', "TT");
        PhoneConv.put('ㄹ', "R");
        PhoneConv.put('ㅁ', "M");
        PhoneConv.put('ㅂ', "P");
        PhoneConv.put('ㅃ', "PP");
        PhoneConv.put('ㅅ', "S");
        PhoneConv.put('ㅆ', "SS");
        PhoneConv.put('ㅇ', "NX");
        PhoneConv.put('ㅈ', "Z");
        PhoneConv.put('ㅉ', "ZZ");
        PhoneConv.put('ㅊ', "CH");
        PhoneConv.put('ㅋ', "KH");
        PhoneConv.put('ㅌ', "TH");
        PhoneConv.put('ㅍ', "PH");
        PhoneConv.put('ㅎ', "HH");
        PhoneConv.put('ㅏ', "AA");
        // 'ㅐ' and 'ㅔ' both give "EH"; in the same way 'ㅒ' and 'ㅖ' give "JE", and 'ㅙ', 'ㅚ' and 'ㅞ'
        // give "WE". A label therefore cannot recover its jamo.
        PhoneConv.put('ㅐ', "EH");
        PhoneConv.put('ㅑ', "JA");
        PhoneConv.put('ㅒ', "JE");
        PhoneConv.put('ㅓ', "AX");
        PhoneConv.put('ㅔ', "EH");
        PhoneConv.put('ㅕ', "JX");
        PhoneConv.put('ㅖ', "JE");
        PhoneConv.put('ㅗ', "OW");
        PhoneConv.put('ㅘ', "WA");
        PhoneConv.put('ㅙ', "WE");
        PhoneConv.put('ㅚ', "WE");
        PhoneConv.put('ㅛ', "JO");
        PhoneConv.put('ㅜ', "UW");
        PhoneConv.put('ㅝ', "WX");
        PhoneConv.put('ㅞ', "WE");
        PhoneConv.put('ㅟ', "UI");
        PhoneConv.put('ㅠ', "JU");
        PhoneConv.put('ㅡ', "WW");
        PhoneConv.put('ㅢ', "WI");
        PhoneConv.put('ㅣ', "IY");

        // Consonants fall into a few groups here. 'ㄱ', 'ㄲ' and 'ㅋ' give "KQ", 'ㅂ', 'ㅃ' and 'ㅍ'
        // give "PQ", and the nine dental and sibilant jamo, including 'ㅎ', give "TQ". PhoneConv
        // keeps them apart, for example "T", "S" and "CH".
        PhoneBottom.put('ㄱ', "KQ");
        PhoneBottom.put('ㄲ', "KQ");
        PhoneBottom.put('ㄴ', "NN");
        PhoneBottom.put('ㄷ', "TQ");
        PhoneBottom.put('ㄸ', "TQ");
        PhoneBottom.put('ㄹ', "L");
        PhoneBottom.put('ㅁ', "M");
        PhoneBottom.put('ㅂ', "PQ");
        PhoneBottom.put('ㅃ', "PQ");
        PhoneBottom.put('ㅅ', "TQ");
        PhoneBottom.put('ㅆ', "TQ");
        PhoneBottom.put('ㅇ', "NX");
        PhoneBottom.put('ㅈ', "TQ");
        PhoneBottom.put('ㅉ', "TQ");
        PhoneBottom.put('ㅊ', "TQ");
        PhoneBottom.put('ㅋ', "KQ");
        PhoneBottom.put('ㅌ', "TQ");
        PhoneBottom.put('ㅍ', "PQ");
        PhoneBottom.put('ㅎ', "TQ");
        PhoneBottom.put('ㅏ', "AA");
        PhoneBottom.put('ㅐ', "EH");
        PhoneBottom.put('ㅑ', "JA");
        PhoneBottom.put('ㅒ', "JE");
        PhoneBottom.put('ㅓ', "AX");
        PhoneBottom.put('ㅔ', "EH");
        PhoneBottom.put('ㅕ', "JX");
        PhoneBottom.put('ㅖ', "JE");
        PhoneBottom.put('ㅗ', "OW");
        PhoneBottom.put('ㅘ', "WA");
        PhoneBottom.put('ㅙ', "WE");
        PhoneBottom.put('ㅚ', "WE");
        PhoneBottom.put('ㅛ', "JO");
        PhoneBottom.put('ㅜ', "UW");
        PhoneBottom.put('ㅝ', "WX");
        PhoneBottom.put('ㅞ', "WE");
        PhoneBottom.put('ㅟ', "UI");
        PhoneBottom.put('ㅠ', "JU");
        PhoneBottom.put('ㅡ', "WW");
        PhoneBottom.put('ㅢ', "WI");
        PhoneBottom.put('ㅣ', "IY");
    }
}
