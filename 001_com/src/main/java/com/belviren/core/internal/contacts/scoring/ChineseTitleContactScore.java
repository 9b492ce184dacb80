/*
 * Scores a contact by running regexQuery against its display name, where group 1 is the name part
 * and an optional group 2 is a trailing title. A name that does not end with the samePhonetics
 * pattern loses 12.5, and a query that does not contain the name loses 0.25. Further points are
 * taken off per character of prefix and title; with no find, or when the name sits in neither end
 * of the untitled name, the score is 0.
 */
package com.belviren.core.internal.contacts.scoring;

import com.belviren.core.internal.contacts.ContactMatch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseTitleContactScore extends ContactScore {
    private String samePhonetics;
    private String regexQuery;
    private int baseScore;
    public ChineseTitleContactScore(int baseScore, String regexQuery, String samePhonetics) {
        this.baseScore = baseScore;
        this.regexQuery = regexQuery;
        this.samePhonetics = samePhonetics;
    }

    @Override
    public float getScore(String query, ContactMatch match) {
        float score = 0;
        // The pattern is compiled on every call, and find() lets the name occur anywhere in the
        // display name.
        Matcher matcher = Pattern.compile(regexQuery).matcher(match.primaryDisplayName);
        if(matcher.find()) {
            String name = matcher.group(1);
            String nameWithoutTitle = name;
            String title = "";

            if(matcher.groupCount() > 1) {
                title = matcher.group(2) == null ? "" : matcher.group(2);
                // The untitled name is the display name minus as many trailing characters as the
                // title has, so an empty group 2 leaves it whole.
                nameWithoutTitle = match.primaryDisplayName.substring(0, match.primaryDisplayName.length() - title.length());
            }

            if(nameWithoutTitle.startsWith(name) || nameWithoutTitle.endsWith(name)) {

                // samePhonetics is used as a regex fragment anchored to the end, so its special
                // characters keep their regex meaning.
                Matcher samePhoneticsMatcher = Pattern.compile(".*" + samePhonetics + "$").matcher(nameWithoutTitle);
                boolean firstName = samePhoneticsMatcher.matches();
                if(firstName) {
                    score = baseScore;
                } else score = baseScore - 12.5f;
                if(!query.contains(name)) score = score - 0.25f;

                // Example with baseScore 100, display "ABCD", name "BC", title "D", samePhonetics
                // matching and "BC" in the query: prefixLength = 4 - 2 - 1 = 1, so score = 100 -
                // 2.5 - 2.5 - 0.5 = 94.5; without a title, "ABC" would give 100 - 0.5 = 99.5.
                int prefixLength = match.primaryDisplayName.trim().length() - name.length() - title.length();
                if(title.length() > 0) {
                    score = score - 2.5f - (prefixLength * 2.5f) - (title.length() * 0.5f);
                } else score = score - (prefixLength * 0.5f);
            }
        }

        return score;
    }
}
