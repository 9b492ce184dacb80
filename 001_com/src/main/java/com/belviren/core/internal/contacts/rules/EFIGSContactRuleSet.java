/*
 * Builds contact-search rules for every language setting except exactly "fr-FR". For a non-blank
 * query, generateRules returns a full-match rule on the name, a partial-match rule over each
 * space-separated word across name, nickname and organization, and, when the setting is "en-GB" or
 * "en-US", a double-metaphone phonetic rule. Each rule pairs a where clause with a scorer taken
 * from a protected getter, which a subclass can override to change the scores without changing the
 * rules.
 */
package com.belviren.core.internal.contacts.rules;

import com.belviren.core.internal.contacts.ContactDBQueryUtil;
import com.belviren.core.internal.contacts.ContactExitCriteria;
import com.belviren.core.internal.contacts.ContactRule;
import com.belviren.core.internal.contacts.EFIGSContactExitCriteria;
import com.belviren.core.internal.contacts.phoneticencoding.PhoneticEncoder;
import com.belviren.core.internal.contacts.phoneticencoding.PhoneticEncodingUtils;
import com.belviren.core.internal.contacts.phoneticencoding.PrimaryDoubleMetaphonePhoneticEncoder;
import com.belviren.core.internal.contacts.scoring.ConstantContactScore;
import com.belviren.core.internal.contacts.scoring.ContactScore;
import com.belviren.core.internal.contacts.scoring.DoubleMetaphoneScore;
import com.belviren.core.internal.contacts.scoring.SetMatchContactScore;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EFIGSContactRuleSet extends ContactRuleSet {

    @Override
    public ContactExitCriteria getExitCriteria() {
        return new EFIGSContactExitCriteria(25, 15);
    }

    @Override
    public boolean canProcess(final String query) {
        // The query is ignored and only the exact string "fr-FR" is refused, so "fr-CA" or any
        // other value returns true.
        return !Settings.getISOLanguage().equals("fr-FR");
    }

    @Override
    public boolean skipExtraData() {
        return false;
    }

    @Override
    public List<ContactRule> generateRules(String query) {
        List<ContactRule> rules;
        if (StringUtils.isNullOrWhiteSpace(query)) {
            // A null or blank query yields null, not an empty list, so callers must check for null
            // before iterating.
            rules = null;
        } else {
            // Strip the space before a 's (apostrophe s). The apostrophe s should immediately follow the name.
            if (query.endsWith(" 's")) {
                // Applies only when the query ends with " 's", but replace then changes every
                // occurrence: "Anna 's" becomes "Anna's", and "Al 's Bo 's" becomes "Al's Bo's".
                query = query.replace(" 's", "'s");
            }

            // Only the partial-match rule searches these three types; the full-match rule below
            // looks at the name type alone.
            String[] mimeType = { "vnd.android.cursor.item/name", "vnd.android.cursor.item/nickname",
                    "vnd.android.cursor.item/organization" };
            rules = new ArrayList<ContactRule>();

            // Full match
            rules.add(new ContactRule("Full Match", ContactDBQueryUtil
                    .queryToWhereClauseWithTwoWayNormalization(query,
                    "vnd.android.cursor.item/name", "data1"),
                            getFullMatchScorer()));

            // Partial match
            final String[] rawWords = query.split(" ");
            // split(" ") keeps empty strings between repeated spaces and drops only trailing ones,
            // so "Ann  Lee" gives ["Ann", "", "Lee"]; the list is a fixed-size view of rawWords
            // and cannot be added to.
            final List<String> words = Arrays.asList(rawWords);
            rules.add(new ContactRule("SetMatchContactScore", ContactDBQueryUtil
                            .appendBasicMatchToWhereClauseOnlyWithNorm(words, "data1", mimeType),
                            getPartialMatchScorer()));

            // The phonetic rule is added only for English settings, so other languages get two
            // rules.
            if (isEnglishInSettings()) {

                // DoubleMetaphone search
                Class<? extends PhoneticEncoder> encoderClass;
                // Only the primary double-metaphone encoder is passed, so each word is matched on
                // a single encoding.
                final List<Class<? extends PhoneticEncoder>> encoderClasses = new ArrayList<Class<? extends PhoneticEncoder>>();
                encoderClass = PrimaryDoubleMetaphonePhoneticEncoder.class;
                encoderClasses.add(encoderClass);
                rules.add(new ContactRule("DoubleMetaphoneContactSearch",
                    PhoneticEncodingUtils.queryToWhereClauseWithEncoding(words, encoderClasses, "data1"),
                                getDoubleMetaphoneScore()));
            }
            // Runs after all where clauses are built, on every non-blank query, whether or not the
            // phonetic rule was added.
            PhoneticEncodingUtils.clearEncodersCachedValues();
        }
        return rules;
    }

    /**
     * @return whether the ISO language in the settings is English
     */
    private boolean isEnglishInSettings() {
        return Settings.getISOLanguage().equals("en-GB")
                    || Settings.getISOLanguage().equals("en-US");
    }

    /**
     * @return SetMatchContactScore instance
     */
    protected SetMatchContactScore getPartialMatchScorer() {
        return new SetMatchContactScore(95, 20);
    }

    /**
     * @return ConstantContactScore instance
     */
    protected ConstantContactScore getFullMatchScorer() {
        return new ConstantContactScore(100);
    }

    /**
     * @return ContactScore instance
     */
    protected ContactScore getDoubleMetaphoneScore() {
        // From DoubleMetaphoneScore, a match scores 100 unless the query's leading or trailing
        // digits fail to line up with the display name, in which case it scores 80.
        return new DoubleMetaphoneScore(100, 80);
    }
}
