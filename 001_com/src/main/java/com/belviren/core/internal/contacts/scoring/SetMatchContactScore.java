package com.belviren.core.internal.contacts.scoring;

import com.belviren.core.internal.contacts.ContactDBNormalizeUtil;
import com.belviren.core.internal.contacts.ContactMatch;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Scores a partial match by the words the query and the name share: fullScore when all words of
 * the query are in the name and all words of the name in the query, less penaltyPerWord for each
 * word found on one side only. A name sharing no word scores 0.
 */
public class SetMatchContactScore extends ContactScore {
    private final int fullScore;
    private final int penaltyPerWord;

    public SetMatchContactScore(int fullScore, int penaltyPerWord) {
        this.fullScore = fullScore;
        this.penaltyPerWord = penaltyPerWord;
    }

    @Override
    public float getScore(String query, ContactMatch match) {
        Set<String> queryWords = words(query);
        Set<String> nameWords = words(match.primaryDisplayName);
        Set<String> common = new HashSet<String>(queryWords);
        common.retainAll(nameWords);
        if (common.isEmpty()) {
            return 0f;
        }
        int unmatched = (queryWords.size() - common.size()) + (nameWords.size() - common.size());
        return Math.max(0, fullScore - unmatched * penaltyPerWord);
    }

    private static Set<String> words(String text) {
        Set<String> words = new HashSet<String>();
        if (text == null) {
            return words;
        }
        String normalized = ContactDBNormalizeUtil.normalizeValue(text);
        words.addAll(Arrays.asList((normalized == null ? text.toLowerCase() : normalized).split("\\s+")));
        words.remove("");
        return words;
    }
}
