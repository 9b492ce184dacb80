package com.belviren.core.internal.contacts.rules;

import com.belviren.core.internal.contacts.ContactDBQueryUtil;
import com.belviren.core.internal.contacts.ContactExitCriteria;
import com.belviren.core.internal.contacts.ContactRule;
import com.belviren.core.internal.contacts.EFIGSContactExitCriteria;
import com.belviren.core.internal.contacts.phoneticencoding.KoreanPhoneticEncoder;
import com.belviren.core.internal.contacts.phoneticencoding.PhoneticEncoder;
import com.belviren.core.internal.contacts.phoneticencoding.PhoneticEncodingUtils;
import com.belviren.core.internal.contacts.scoring.ConstantContactScore;
import com.belviren.core.internal.contacts.scoring.KoreanOneCharacterContactScore;
import com.belviren.core.internal.contacts.scoring.KoreanPlusPTFContactScore;
import com.belviren.core.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Korean names: the spoken name as written, the given name alone (a name of one or two
 * syllables), the name without a trailing familiarity or respect ending ("민수야", "김과장님") and
 * the phonetic (jamo) encoding of the name.
 */
public class KoreanContactRuleSet extends ContactRuleSet {

    /** Endings added to a given name when calling someone familiar ("민수야", "영희씨"). */
    public static final List<String> FAMILIARITY_LIST = Collections.unmodifiableList(Arrays.asList(
            "이", "야", "아", "씨", "님", "형", "군", "양"));

    /**
     * Group 1 is the name, group 2 the ending spoken after it: a familiarity ending or a title.
     */
    protected static final Pattern TRIALING_EXTRAS = Pattern.compile(
            "^(.{2,}?)(씨|님|야|아|형|군|양|오빠|언니|누나|선배|후배|선생님|과장님|부장님|대리님|팀장님|사장님|과장|부장|대리|팀장|사장)$");

    @Override
    public ContactExitCriteria getExitCriteria() {
        return new EFIGSContactExitCriteria(25, 15);
    }

    @Override
    public boolean canProcess(String query) {
        return StringUtils.nameIsKorean(query);
    }

    @Override
    public boolean skipExtraData() {
        return false;
    }

    @Override
    public List<ContactRule> generateRules(String query) {
        if (StringUtils.isNullOrWhiteSpace(query)) {
            return null;
        }
        List<ContactRule> rules = new ArrayList<ContactRule>();
        String s = query.replaceAll("\\s+", "");

        rules.add(new ContactRule("Full Match", queryFromListToWhereClause(Collections.singletonList(s), false),
                new ConstantContactScore(100)));

        // A given name alone: the family name (one syllable) before it is unknown.
        if (s.length() <= 2) {
            rules.add(new ContactRule("Given Name", queryFromListToWhereClause(Collections.singletonList("%" + s), false),
                    new KoreanOneCharacterContactScore()));
        }

        Matcher matcher = TRIALING_EXTRAS.matcher(s);
        if (matcher.find()) {
            String name = matcher.group(1);
            rules.add(new ContactRule("Name Without Extras",
                    queryFromListToWhereClause(Collections.singletonList("%" + name + "%"), false),
                    new KoreanPlusPTFContactScore(90, "(" + Pattern.quote(name) + ")(.*)", false)));
        }

        rules.add(new ContactRule("Phonetic Match", queryFromListToWhereClauseWithPhonetic(Collections.singletonList(s), false),
                new ConstantContactScore(80)));
        PhoneticEncodingUtils.clearEncodersCachedValues();
        return rules;
    }

    /** Names compared as written (equal ignoring case, or LIKE when they hold wildcards). */
    protected String queryFromListToWhereClauseWithoutNormalization(List<String> names) {
        StringBuilder where = new StringBuilder();
        for (String name : names) {
            if (where.length() > 0) {
                where.append(" OR ");
            }
            where.append(ContactDBQueryUtil.queryToWhereClauseWithoutNormalization(name, "vnd.android.cursor.item/name", "data1"));
        }
        return where.toString();
    }

    /**
     * Names compared by their Korean phonetic encoding: as given with keepSpaces, else with their
     * spaces removed.
     */
    protected String queryFromListToWhereClauseWithPhonetic(List<String> names, boolean keepSpaces) {
        List<Class<? extends PhoneticEncoder>> encoders = new ArrayList<Class<? extends PhoneticEncoder>>();
        encoders.add(KoreanPhoneticEncoder.class);
        StringBuilder where = new StringBuilder();
        for (String name : names) {
            List<String> words = new ArrayList<String>();
            words.add(keepSpaces ? name : name.replaceAll("\\s+", ""));
            if (where.length() > 0) {
                where.append(" OR ");
            }
            where.append(PhoneticEncodingUtils.queryToWhereClauseWithEncoding(words, encoders, "data1"));
        }
        return where.toString();
    }

    /**
     * Names compared with their spaces removed and, with spacesAsWildcards, any text allowed
     * between their syllables ("홍길동" matches "홍 길동"); the stored name is compared with its
     * spaces removed as well.
     */
    protected String queryFromListToWhereClause(List<String> names, boolean spacesAsWildcards) {
        List<String> words = new ArrayList<String>();
        for (String name : names) {
            String word = name.replaceAll("\\s+", "");
            if (spacesAsWildcards) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < word.length(); i++) {
                    if (i > 0 && word.charAt(i) != '%' && word.charAt(i - 1) != '%') {
                        sb.append('%');
                    }
                    sb.append(word.charAt(i));
                }
                word = sb.toString();
            }
            words.add(word);
        }
        StringBuilder where = new StringBuilder();
        for (String word : words) {
            if (where.length() > 0) {
                where.append(" OR ");
            }
            where.append(ContactDBQueryUtil.queryToWhereClauseWithTwoWayNormalization(word,
                    "vnd.android.cursor.item/name", "REPLACE(data1, ' ', '')"));
        }
        return where.toString();
    }
}
