/*
 * Builds rules for Korean queries from names in the call log that look like the query, and from no
 * other source. All whitespace is removed from the query, and trailing extras matched by the
 * inherited TRIALING_EXTRAS pattern are stripped to give a second form. Both forms go to the
 * call-log lookup, and each non-empty result becomes one or more rules. A rule scored 90 is added
 * for any length; queries over three characters also get full-match rules scored 100, plus a
 * first-name rule when the stripped form differs. It returns an empty list, not null, when nothing
 * matches.
 */
package com.belviren.core.internal.contacts.rules;

import android.content.Context;

import com.belviren.core.internal.contacts.ContactExitCriteria;
import com.belviren.core.internal.contacts.ContactRule;
import com.belviren.core.internal.contacts.EFIGSContactExitCriteria;
import com.belviren.core.internal.contacts.scoring.ConstantContactScore;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.util.CallLogUtil;
import com.belviren.core.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class KoreanSamelessContactRuleSet extends KoreanContactRuleSet {

    @Override
    public boolean canProcess(String query) {
        return StringUtils.isKorean(query);
    }

    @Override
    public boolean skipExtraData() {
        return false;
    }

    @Override
    public ContactExitCriteria getExitCriteria() {
        return new EFIGSContactExitCriteria(40, 15);
    }

    @Override
    public List<ContactRule> generateRules(String query) {
        List<ContactRule> rules = new ArrayList<ContactRule>();
        // The application context is needed only for the call-log lookup below.
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        // Removes all whitespace runs, so "홍 길동" becomes "홍길동"; every later check and length test
        // uses this form.
        String s = query.replaceAll("\\s+", "");
        List<String> namesToCheck = new ArrayList<String>();
        namesToCheck.add(s);
        // Starts equal to s, so the later !equals check is true only when the pattern actually
        // stripped something.
        String strippedQuerry = s;

        // find() looks for the pattern anywhere in s, and group(1) is taken as the part kept after
        // stripping.
        Matcher matcher = TRIALING_EXTRAS.matcher(s);
        if (matcher.find()) {
            strippedQuerry = matcher.group(1);
            namesToCheck.add(strippedQuerry);
        }
        // The result can be null, and a key can be missing or map to an empty list, so each use
        // below checks all three.
        Map<String, List<String>> similarNameInCallList = CallLogUtil.findSimilarNameFromCallLog(context, namesToCheck);
        // This rule does not depend on length, so a two-character query can still produce it.
        if ((similarNameInCallList != null ) && similarNameInCallList.containsKey(s) && !similarNameInCallList.get(s).isEmpty()) {
            rules.add(new ContactRule("CallLog Partial Match /w 2",
                    queryFromListToWhereClauseWithoutNormalization(similarNameInCallList.get(s)),
                    new ConstantContactScore(90)));
        }
        // Length is counted after whitespace removal: "홍 길동" has three characters and gets only
        // the 90 rule, while a four-character name also gets the rules below.
        if (s.length() > 3) {
            if ((similarNameInCallList != null ) && similarNameInCallList.containsKey(s) && !similarNameInCallList.get(s).isEmpty()) {
                // The same call-log names feed two rules scored 100, one built with the phonetic
                // builder and one with the wildcard builder.
                rules.add(new ContactRule("CallLog Full Match /w 3+",
                        queryFromListToWhereClauseWithPhonetic(similarNameInCallList.get(s), false),
                        new ConstantContactScore(100)));
                rules.add(new ContactRule("CallLog Full Match with wildcards /w 3+",
                        queryFromListToWhereClause(similarNameInCallList.get(s), false),
                        new ConstantContactScore(100)));
            }
            // Uses the call-log names found for the stripped form, not for the full query.
            if (!strippedQuerry.equals(s) && (similarNameInCallList != null ) && similarNameInCallList.containsKey(strippedQuerry) && !similarNameInCallList.get(strippedQuerry).isEmpty()) {
                rules.add(new ContactRule("CallLog First Name /w 3+",
                        queryFromListToWhereClause(similarNameInCallList.get(strippedQuerry), false),
                        new ConstantContactScore(100)));
            }
        }
        return rules;
    }
}
