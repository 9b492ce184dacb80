/*
 * Handles queries that pass the Japanese-name check, or any CJK query when the application
 * language is "ja-JP". For a non-blank query, generateRules returns two rules on the name type: a
 * full match scored 100 and a partial match scored 40, where the query is wrapped in % on both
 * sides. Every where-clause builder hands a list of columns and column joins to the same two-way
 * normalization helper. The three phonetic builders narrow that list to the phonetic columns only.
 */
package com.belviren.core.internal.contacts.rules;

import com.belviren.core.internal.contacts.ContactDBQueryUtil;
import com.belviren.core.internal.contacts.ContactExitCriteria;
import com.belviren.core.internal.contacts.ContactRule;
import com.belviren.core.internal.contacts.scoring.ConstantContactScore;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JapaneseContactRuleSet extends ContactRuleSet {
    /**
     * Rule labels shared by generateRules and any code that inspects the rules by name.
     */
    public static final String FULL_MATCH = "Full Match";
    public static final String PARTIAL_MATCH = "Partial Match";

    @Override
    public boolean canProcess(final String query) {
        // A positive name check returns at once, whatever the application language.
        boolean result = StringUtils.nameIsJapanese(query);
        if (result) {
            return result;
        }
        // This reads the application language, not the ISO language that the other rule sets use;
        // any other language gives false for non-Japanese names.
        if (Settings.getLanguageApplication().equals("ja-JP")) {
            return StringUtils.isCJKString(query);
        }
        return false;
    }

    @Override
    public boolean skipExtraData() {
        return false;
    }

    @Override
    public ContactExitCriteria getExitCriteria() {
        return new ContactExitCriteria(false);
    }

    @Override
    public List<ContactRule> generateRules(final String query) {
        // Raw List type; it stays null for a null or blank query, so callers must handle null.
        List rules = null;
        if (StringUtils.isNullOrWhiteSpace(query)) {
            rules = null;
        } else {
            rules = new ArrayList<ContactRule>();
            rules.add(new ContactRule(FULL_MATCH, queryToWhereClause(query), new ConstantContactScore(100)));
            // The query is wrapped before it reaches the builder, so "Tan" is passed as "%Tan%";
            // this rule is scored 40 against 100 for the full match.
            rules.add(new ContactRule(PARTIAL_MATCH, queryToWhereClausePartialMatch("%" + query + "%"),
            new ConstantContactScore(40)));
        }
        return rules;
    }

    public String queryToWhereClause(final String query) {
        // Single columns plus joined expressions such as "data3||data2", so a query written as one
        // run of text can match several columns joined together.
        String[] fields = {
          "data1",
          "data3",
          "data2",
          "data5",
          "data3||data2",
          "data3||data5||data2",
          "data9",
          "data7",
          "data8",
          "data9 || data7",
          "data9 || data8 || data7"
        };
        return ContactDBQueryUtil .queryToWhereClauseWithTwoWayNormalization(query,
                "vnd.android.cursor.item/name", fields);
    }

    public String queryToWhereClausePartialMatch(final String query) {
        // A smaller set than the full match: it has only the joined "data3||data2" and drops
        // "data3", "data2", "data5" and "data8" on their own.
        String[] fields = {
                "data1",
                "data3||data2",
                "data9",
                "data7",
                "data9 || data7",
                "data9 || data8 || data7"
        };
        return ContactDBQueryUtil.queryToWhereClauseWithTwoWayNormalization(query,
                "vnd.android.cursor.item/name", fields);
    }

    /**
     * Uses the phonetic columns alone and their joins, leaving out the display and plain name
     * columns.
     */
    public String queryToWhereClauseWithPhoneticFullName(final String query) {
        String[] fields = {
                "data9",
                "data7",
                "data8",
                "data9 || data7",
                "data9 || data8 || data7"
        };
        return ContactDBQueryUtil.queryToWhereClauseWithTwoWayNormalization(query,
                "vnd.android.cursor.item/name", fields);
    }

    /**
     * Single-column variant that searches only "data7".
     */
    public String queryToWhereClauseWithPhoneticFirstName(final String query) {
        String[] fields = {
                "data7"
        };
        return ContactDBQueryUtil.queryToWhereClauseWithTwoWayNormalization(query,
                "vnd.android.cursor.item/name", fields);
    }

    /**
     * Single-column variant that searches only "data9".
     */
    public String queryToWhereClauseWithPhoneticLastName(final String query) {
        String[] fields = {
                "data9"
        };
        return ContactDBQueryUtil.queryToWhereClauseWithTwoWayNormalization(query,
                "vnd.android.cursor.item/name", fields);
    }
}
