package com.belviren.core.internal.contacts;

import android.content.Context;
import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups Chinese characters by their toneless pinyin, so a name written with other characters of
 * the same sound still matches: each sound is represented by the first character (in code order)
 * that has it.
 */
public class ContactPinyinTools {
    private static final char FIRST_HAN = 0x4E00;
    private static final char LAST_HAN = 0x9FA5;

    private final Context context;
    private Transliterator transliterator;
    private Map<String, List<Character>> charactersByPinyin;

    public ContactPinyinTools(Context context) {
        this.context = context;
    }

    private String pinyin(char ch) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(String.valueOf(ch)).trim();
    }

    private Map<String, List<Character>> getPinyinTranscriptionList() {
        if (charactersByPinyin == null) {
            charactersByPinyin = new HashMap<String, List<Character>>();
            for (char ch = FIRST_HAN; ch <= LAST_HAN; ch++) {
                String key = pinyin(ch);
                List<Character> list = charactersByPinyin.get(key);
                if (list == null) {
                    list = new ArrayList<Character>();
                    charactersByPinyin.put(key, list);
                }
                list.add(ch);
            }
        }
        return charactersByPinyin;
    }

    private boolean isHan(char ch) {
        return ch >= FIRST_HAN && ch <= LAST_HAN;
    }

    /** The representative character of each sound of ch; ch itself when it is not Chinese. */
    public List<Character> findNormalizedCharacterList(char ch) {
        List<Character> result = new ArrayList<Character>();
        if (!isHan(ch)) {
            result.add(ch);
            return result;
        }
        List<Character> same = getPinyinTranscriptionList().get(pinyin(ch));
        result.add(same == null || same.isEmpty() ? ch : same.get(0));
        return result;
    }

    /** Every character sounding like ch, ch included. */
    public List<Character> findAllPhonetic(char ch) {
        List<Character> result = new ArrayList<Character>();
        if (isHan(ch)) {
            List<Character> same = getPinyinTranscriptionList().get(pinyin(ch));
            if (same != null) {
                result.addAll(same);
            }
        }
        if (!result.contains(ch)) {
            result.add(ch);
        }
        return result;
    }

    /** Frees the table; it is built again when next needed. */
    public void destroyPinyinTranscriptionList() {
        charactersByPinyin = null;
    }
}
