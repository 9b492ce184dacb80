package com.belviren.core.internal.contacts.scoring;

import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.contacts.rules.KoreanContactRuleSet;

import java.util.regex.Pattern;

/*
 * Korean one character scoring:
 *   one character followed by the query                          -> 100
 *   the query followed by one character (familiarity suffix)     -> 80
 *   the query with one character on each side (familiarity)      -> 60
 *   name starting with the query                                 -> 40
 *   name ending with the query (familiarity suffix)              -> 20
 */
public class KoreanOneCharacterContactScore extends ContactScore {

	@Override
	public float getScore(final String query, final ContactMatch match) {
        // The query is quoted so it matches literally, and "." stands for exactly one character. The
        // checks run in order and the first hit wins.
        final String quoted = Pattern.quote(query);
        if (match.primaryDisplayName.matches(("." + quoted))) {
            return 100.0f;
        } else if (match.primaryDisplayName.matches((quoted + ".")) && KoreanContactRuleSet.FAMILIARITY_LIST.contains(query.substring(query.length() - 1))) {
            return 80.0f;
        } else if (match.primaryDisplayName.matches(("." + quoted + ".")) && KoreanContactRuleSet.FAMILIARITY_LIST.contains(query.substring(query.length() - 1))) {
            return 60.0f;
        } else if (match.primaryDisplayName.matches((quoted + ".*"))) {
            return 40.0f;
        } else if (match.primaryDisplayName.matches(".*" + quoted) && KoreanContactRuleSet.FAMILIARITY_LIST.contains(query.substring(query.length() - 1))) {
            return 20.0f;
        } else {
            return 0.0f;
        }
	}

}
