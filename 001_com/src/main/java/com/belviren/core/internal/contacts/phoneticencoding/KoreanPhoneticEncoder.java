/*
 * Turns Korean names into jamo strings for phonetic matching and scores how alike two names sound.
 * encode splits each Hangul syllable into its initial, medial and optional final jamo and keeps
 * the first syllable apart as the family name. It applies LAST_NAME_RULES to that family part and
 * FISRT_NAME_RULES to the joined string, and caches the result. getNameQueryPart puts that code
 * into an SQL equality test. getDistanceBetweenNames takes a separate static path through
 * getSoundex and splitJaso and rates the two results with KoreanPhoneticLevenstein.
 */
package com.belviren.core.internal.contacts.phoneticencoding;

import com.belviren.core.internal.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Korean phonetic encoding (it transforms symbols in Jamo format and applies base
 * Sondex phonetic algorithm on the full name)
 */
public class KoreanPhoneticEncoder extends PhoneticEncoder {
    /**
     * The mimetype that getMimeType reports for this encoding.
     */
    private static final String MIMETYPE = "_svoice_korean_encoding";

    private static final char       NULL_CHAR = '\0';

    /**
     * getDataKinds reports only the name data kind.
     */
    private static final String[]   dataKinds = new String[] {
            "vnd.android.cursor.item/name"
    };

    /**
     * 19 entries, indexed by the initial-sound position computed from a syllable's offset.
     */
    private static final char[] CHOSEONG = {   //initial sounds
            0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139,
            0x3141, 0x3142, 0x3143, 0x3145, 0x3146, 0x3147, 0x3148, 0x3149,
            0x314a, 0x314b, 0x314c, 0x314d, 0x314e
    };


    private static final char[] JUNGSEONG = {   //med sounds
            0x314f, 0x3150, 0x3151, 0x3152, 0x3153, 0x3154, 0x3155, 0x3156, 0x3157, 0x3158, 0x3159, 0x315a, 0x315b, 0x315c, 0x315d, 0x315e, 0x315f, 0x3160, 0x3161, 0x3162, 0x3163
    };

    /**
     * 28 entries; index 0 is NULL_CHAR and means the syllable has no final sound, so offset modulo
     * 28 indexes this array directly.
     */
    private static final char[] JONGSEONG = {   //final sounds
            NULL_CHAR, 0x3131, 0x3132, 0x3133, 0x3134, 0x3135, 0x3136,
            0x3137, 0x3139, 0x313a, 0x313b, 0x313c, 0x313d, 0x313e, 0x313f,
            0x3140, 0x3141, 0x3142, 0x3144, 0x3145, 0x3146, 0x3147,
            0x3148, 0x314a, 0x314b, 0x314c, 0x314d, 0x314e
    };

    /**
     * Inclusive bounds of the precomposed syllable block, used by isHangul and splitJaso.
     */
    private static final char[] ZONE = new char[] {
            0xac00, //음절 블럭 첫글자
            0xd7a3  //음절 블럭 마지막 글자
    };

    /**
     * Rules are applied in insertion order, each on the output of the ones before it, so
     * reordering entries can change results.
     */
    private static final LinkedHashMap<String, String> FISRT_NAME_RULES = new LinkedHashMap<String, String>() {
        {
            put(Character.toString((char) 0x3147) + Character.toString((char) 0x3131), Character.toString((char) 0x3134) + Character.toString((char) 0x3131));
            put(Character.toString((char) 0x3134) + Character.toString((char) 0x3142), Character.toString((char) 0x3141) + Character.toString((char) 0x3142));
            put(Character.toString((char) 0x3141) + Character.toString((char) 0x3131), Character.toString((char) 0x3134) + Character.toString((char) 0x3131));
            put(Character.toString((char) 0x314e), Character.toString((char) 0x3147));
            put(Character.toString((char) 0x3150), Character.toString((char) 0x3154));
            put(Character.toString((char) 0x3156), Character.toString((char) 0x3154));
            put(Character.toString((char) 0x3158), Character.toString((char) 0x314f));
            put(Character.toString((char) 0x315d), Character.toString((char) 0x3153));
            put(Character.toString((char) 0x315f), Character.toString((char) 0x3163));
            put(Character.toString((char) 0x3162), Character.toString((char) 0x3163));
            put(Character.toString((char) 0x3163) + Character.toString((char) 0x3162), Character.toString((char) 0x3163));
            put(Character.toString((char) 0x3131) + Character.toString((char) 0x3147), Character.toString((char) 0x3131));
            put(Character.toString((char) 0x3134) + Character.toString((char) 0x3147), Character.toString((char) 0x3134));
            put(Character.toString((char) 0x3139) + Character.toString((char) 0x3147), Character.toString((char) 0x3139));
            put(Character.toString((char) 0x3141) + Character.toString((char) 0x3147), Character.toString((char) 0x3141));
            put(Character.toString((char) 0x3142) + Character.toString((char) 0x3147), Character.toString((char) 0x3142));
            put(Character.toString((char) 0x3131) + Character.toString((char) 0x3141), Character.toString((char) 0x3147) + Character.toString((char) 0x3141));
            put(Character.toString((char) 0x3131) + Character.toString((char) 0x3134), Character.toString((char) 0x3147) + Character.toString((char) 0x3134));
        }
    };

    /**
     * encode applies it only when the whole family-name jamo string equals the key; getSoundex
     * applies it wherever the key occurs.
     */
    private static final LinkedHashMap<String, String> LAST_NAME_RULES = new LinkedHashMap<String, String>() {
        {
            put(Character.toString((char) 0x3139) + Character.toString((char) 0x3160), Character.toString((char) 0x3147) + Character.toString((char) 0x3160));
        }
    };


    /**
     * codeInJaeum only tests membership, so the order of entries and repeated codes don't affect
     * the result.
     */
    private static final char[] JAEUM_CODES =   {0x3131, 0x3132, 0x3133, 0x3134, 0x3135, 0x3136,
            0x3137, 0x3138, 0x3139, 0x313A, 0x313B, 0x313C,
            0x313D, 0x313E, 0x313F, 0x3140, 0x3141, 0x3142,
            0x3143, 0x3144, 0x3145,
            //겹자음
            0x3134, 0x3135, 0x3136,
            0x3131, 0x3132, 0x3133,
            0x3146, 0x3147, 0x3148, 0x3149, 0x314A, 0x314B, 0x314C, 0x314D, 0x314E};

    private static final char[] MOEUM_CODES =   {0x314F, 0x3150, 0x3151, 0x3152,
            0x3153 ,0x3154, 0x3155, 0x3156,
            0x3157, 0x3158, 0x3159, 0x315A,
            0x315B ,0x315C, 0x315D, 0x315E,
            0x315F, 0x3160, 0x3161, 0x3162,
            0x3163};

    /**
     * 19, 21 and 28, so each initial sound covers 21 × 28 = 588 consecutive syllables.
     */
    private static final int NCHOSEONG  = CHOSEONG.length;
    private static final int NJUNGSEONG	= JUNGSEONG.length;
    private static final	int NJONGSEONG	= JONGSEONG.length;

    @Override
    public String getMimeType() {
        return MIMETYPE;
    }

    @Override
    public boolean canEncode(String word) {
        return StringUtils.isKorean(word);
    }

    @Override
    public String encode(String str) {
        String answer;
        // A cached value skips the whole decomposition.
        if(cacheContainsValue(str)){
            answer =  getCachedValue(str);
        } else {
        ///first encode name in jamo format. Sondex phonetic will be applied on this encoding
        str =  str.replace(" ", "");
        // Counts processed characters; only position 0 goes to second, which holds the family
        // name, and every later one goes to first.
        int pos = 0;

        StringBuffer first = new StringBuffer();
        StringBuffer second = new StringBuffer();

        for(char chr : str.toCharArray()) {
            // Special characters are skipped without advancing pos, so they never take the
            // family-name slot.
            if(StringUtils.isSpecialChar(chr)) {
                continue;
            }
            //if chr is CHOSEONG, JUNGSEONG or JONGSEONG
            boolean flagCHOSEONG = new String(KoreanPhoneticEncoder.CHOSEONG).indexOf(chr) >= 0;
            boolean flagJUNGSEONG = new String(KoreanPhoneticEncoder.JUNGSEONG).indexOf(chr) >= 0;
            boolean flagJONGSEONG = new String(KoreanPhoneticEncoder.JONGSEONG).indexOf(chr) >= 0;
            if(flagCHOSEONG || flagJUNGSEONG || flagJONGSEONG) {
                if(pos == 0) {
                    second.append(chr);
                } else {
                    first.append(chr);
                }
                pos++;
                continue;
            }
            if(isHangul((int)chr)) {
                // Offset into the syllable block. Example: the syllable one past the block start
                // gives tmp 1, initial 1/588 = 0, medial (1/28)%21 = 0 and final 1%28 = 1, so
                // three jamo are appended; the block start itself has final 0, and only two are
                // appended.
                int tmp = (int)chr - 0xAC00;
                StringBuffer full = new StringBuffer();
                full.append(Character.toChars(CHOSEONG[tmp / (NJUNGSEONG * NJONGSEONG)]));
                full.append(Character.toChars(JUNGSEONG[(tmp / NJONGSEONG) % NJUNGSEONG]));

                if((tmp % NJONGSEONG) != 0)
                    full.append(Character.toChars(JONGSEONG[tmp % NJONGSEONG]));

                if(pos == 0) {
                    second.append(full.toString());
                } else {
                    first.append(full.toString());
                }

            }
            // pos advances even for characters that are neither jamo nor syllables, so a leading
            // non-Korean character leaves the family part empty.
            pos++;
        }


        /// the first syllable is the family name, the rest is the given name
        answer = getSoudnex(first.toString(), second.toString());
        addCachedValue(str, answer);

        }
        return answer;
    }

    /**
     * True inside the syllable block or for any code in JAEUM_CODES or MOEUM_CODES; callers pass a
     * char widened to int.
     */
    public static boolean isHangul(int ch){
        if(ZONE[0] <= ch && ch <= ZONE[1]) {
            return true;
        }

        if( codeInJaeum((char)ch) || codeInMoeum((char)ch)) {
            return true;
        }
        return false;
    }

    /*
     * Perform Sondex phonetic algorithm on current jamo
     */
    private String getSoudnex(String first, String second) {
        String     newSecond;

        if(LAST_NAME_RULES.containsKey(second)) {
            newSecond = LAST_NAME_RULES.get(second);
        } else {
            newSecond = second;
        }

        // The family-name jamo come first, then the given-name jamo.
        String            answer = newSecond + first;
        Set<String> firstNmaeKeys = FISRT_NAME_RULES.keySet();


        // These rules run over the whole joined string, so they can also rewrite jamo from the
        // family part.
        for(String key : firstNmaeKeys) {
            if(answer.contains(key)) {
                // String.replace rewrites every occurrence of the key, not just the first.
                answer = answer.replace(key, FISRT_NAME_RULES.get(key));
            }
        }

        return  answer;
    }

    @Override
    public String[] getDataColumns() {
        return new String[] {
                "data1"
        };
    }

    @Override
    protected String[] getDataKinds() {
        return dataKinds;
    }

    @Override
    public String getNameQueryPart(List<String> nameWords, String ... columnNames) {

        // Only nameWords.get(0) is encoded, and an empty list throws IndexOutOfBoundsException.
        // Two columns give " ( a = 'X' OR b = 'X') ". Each column calls encode again, but later
        // calls hit the cache.
        StringBuffer  query = new StringBuffer();

        // only the first word is encoded
        query.append(" ( ");
        int counter = 0;
        for(String column : columnNames) {
            query.append(column).append(" = ").append("'").append(encode(nameWords.get(0))).append("'");
            counter++;
            if(counter != columnNames.length) {
                query.append(" OR ");
            }
        }

        query.append(") ");

        return  query.toString();
    }


    /**
     * Unlike getSoudnex, family rules apply wherever the key occurs, and given-name rules apply
     * only to the given-name part. trim also strips NULL_CHAR padding at either end, since trim
     * removes every character at or below a space.
     */
    private static String getSoundex(String name) {
        int                  len     = name.length();
        // An empty name yields an empty code, and null throws NullPointerException at length().
        if(len == 0) {
            return "";
        }
        StringBuffer   firstNmaeJason = new StringBuffer();

        // A whitespace character becomes empty after trim, so splitJaso returns no characters for
        // it.
        firstNmaeJason.append(splitJaso(Character.toString(name.charAt((0))).replaceAll("\\s+", " ").trim()));
        String familyNameJason = firstNmaeJason.toString().replaceAll("\\s+", " ").trim();
        Set<String> familyNameKeys = LAST_NAME_RULES.keySet();

        for(String key : familyNameKeys) {
            if(firstNmaeJason.toString().contains(key)) {
                familyNameJason = firstNmaeJason.toString().replace(key, LAST_NAME_RULES.get(key)).replaceAll("\\s+", " ").trim();
            }
        }

        StringBuffer  secondNameJason = new StringBuffer();

        // Every character after the first is split on its own and appended to the given-name part.
        for(int seq = 1 ; seq < len ; seq++) {
            secondNameJason.append(splitJaso(Character.toString(name.charAt((seq))).replaceAll("\\s+", " ").trim()));
        }

        String secondNameJasonNew = secondNameJason.toString().replaceAll("\\s+", " ").trim();
        Set<String> firstNameKeys = FISRT_NAME_RULES.keySet();

        for(String key : firstNameKeys){
            if(secondNameJasonNew.contains(key)) {
                secondNameJasonNew = secondNameJasonNew.replace(key, FISRT_NAME_RULES.get(key)).replaceAll("\\s+", " ").trim();
            }
        }

        return familyNameJason + secondNameJasonNew;
    }

    private static boolean codeInJaeum(char code) {
        for(int seq = 0 ; seq < JAEUM_CODES.length; seq++) {
            if(code == JAEUM_CODES[seq]) {
                return true;
            }
        }
        return false;
    }

    private static boolean codeInMoeum(char code) {
        for(int seq = 0 ; seq < MOEUM_CODES.length; seq++) {
            if(code == MOEUM_CODES[seq]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a standalone jamo padded with NULL_CHAR in its slot, a character outside the block
     * unchanged, or a syllable as two or three jamo.
     */
    private static char[] splitJaso(String str) {
        int len         = str.length();
        if(len == 0) {
            return new char[0];
        }
        char  temp      = str.charAt(0);
        // A lone consonant becomes {code, NULL, NULL} and a lone vowel becomes {NULL, code, NULL}.
        if(len == 1 && isHangul(temp)) {
            char code = temp;
            if(codeInJaeum(code)) {
                return new char[] {code, NULL_CHAR, NULL_CHAR};
            } else if(codeInMoeum(code)) {
                return new char[] {NULL_CHAR, code, NULL_CHAR};
            }
        }

        // Characters outside the syllable block are returned as they are.
        if(temp < ZONE[0] || temp > ZONE[1]) {
            return new char[] {temp};
        }

        // Same offset arithmetic as in encode; the final is looked up even when it is index 0.
        int  tempB 	=(int)temp - 0xAC00;
        char cho 	= CHOSEONG[tempB/(NJUNGSEONG*NJONGSEONG)];
        char jung	= JUNGSEONG[(tempB/NJONGSEONG)%NJUNGSEONG];
        char jong	= JONGSEONG[tempB%NJONGSEONG];

        // A zero final index gives NULL_CHAR, so only the initial and medial jamo are returned.
        if(jong == NULL_CHAR) {
            return new char[] {cho, jung};
        } else {
            return new char[] {cho, jung, jong};
        }
    }

    /**
     * The first character of each name is taken as the family name, the rest as the given name.
     * @param firstName
     * @param secondName
     * @return distance value between 0.0 and 1.0. The higher, the more similar are the names.
     */
    public static double getDistanceBetweenNames(String firstName, String secondName) {
            // Both names go through the same getSoundex path; a null name throws
            // NullPointerException.
            String n1 = getSoundex(firstName);
            String n2 = getSoundex(secondName);


            double      dist;


            dist = KoreanPhoneticLevenstein.nlevenshtein(n1, n2, (short)0);




            // Turns the normalized distance into a similarity: a distance of 0.25 gives 0.75.
            return 1 - dist;
    }


}
