/*
 * Scores a phonetic match with the full score unless the query's digits disagree with the display
 * name. Digits at the start of the query must begin the display name, and digits at the end must
 * end it; failing either gives the fallback. A query with no leading or trailing digits always
 * gets the full score.
 */
package com.belviren.core.internal.contacts.scoring;

import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DoubleMetaphoneScore extends ContactScore {

    Pattern numbersPattern;
    private int score;
    private int fallback;

    public DoubleMetaphoneScore(final int score, final int fallback) {
        // Every part is optional, so matches() succeeds on any string; for "Bob7" group 1 is null
        // and group 2 is "7", so display name "Bob" scores the fallback, while "Bob7" scores the
        // full value.
        numbersPattern = Pattern.compile("^(\\d+)?.*?(\\d+)?$");
        this.score = score;
        this.fallback = fallback;
    }

    @Override
    public float getScore(final String query, final ContactMatch match) {
        final Matcher m = numbersPattern.matcher(query);
        if (m.matches()) {
            // check first numbers
            if (!StringUtils.isNullOrWhiteSpace(m.group(1))
                    && !match.primaryDisplayName.startsWith(m.group(1))) {
                return fallback;
            }
            // check last numbers
            if (!StringUtils.isNullOrWhiteSpace(m.group(2))
                    && !match.primaryDisplayName.endsWith(m.group(2))) {
                return fallback;
            }
        }
        return score;
    }
}
