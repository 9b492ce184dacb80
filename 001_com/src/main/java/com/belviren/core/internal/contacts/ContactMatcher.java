package com.belviren.core.internal.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.util.Log;

import com.belviren.core.internal.contacts.rules.ContactRuleSet;
import com.belviren.core.internal.contacts.rules.EFIGSContactRuleSet;
import com.belviren.core.internal.contacts.rules.JapaneseContactRuleSet;
import com.belviren.core.internal.contacts.rules.KoreanContactRuleSet;
import com.belviren.core.internal.contacts.rules.KoreanSamelessContactRuleSet;
import com.belviren.core.internal.contacts.scoring.ConstantContactScore;
import com.belviren.core.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the contacts a spoken name stands for. It starts on its own thread when created: the
 * first rule set that accepts the name runs its rules on the contacts data table, the strictest
 * first, each scoring the contacts its where clause finds, until the rule set's exit criteria are
 * met (a Korean name falls back to the call log rules when the name rules find nobody). The
 * matches, best first, get the phones, emails, addresses or birthdays asked for and go to the
 * listener on the main thread.
 */
public class ContactMatcher {
    private static final String TAG = ContactMatcher.class.getSimpleName();

    private static final String[] MATCH_PROJECTION = {
            Data.CONTACT_ID, Data.DISPLAY_NAME, Data.PHONETIC_NAME, Data.LOOKUP_KEY, Data.STARRED
    };
    private static final String[] DETAIL_PROJECTION = {
            Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, Data.IS_SUPER_PRIMARY
    };

    private final Context context;
    private final ContactMatchListener listener;
    private final ContactType contactType;
    private final int[] phoneTypes;
    private final int[] emailTypes;
    private final int[] addressTypes;
    private final int[] birthdayTypes;
    private final String query;
    private final float autoActionScore;
    private final int maxMatches;
    private final List<ContactMatch> superList;

    /**
     * @param phoneTypes      phone types to keep, or null for all (likewise the other types)
     * @param query           the spoken name
     * @param autoActionScore a single match scoring at least this is also given to onAutoAction
     * @param maxMatches      most matches reported, 0 for no limit
     * @param superList       when not null, only contacts of this earlier result are matched
     */
    public ContactMatcher(Context context, ContactMatchListener listener, ContactType contactType, int[] phoneTypes,
            int[] emailTypes, int[] addressTypes, int[] birthdayTypes, String query, float autoActionScore,
            int maxMatches, List<ContactMatch> superList) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.contactType = contactType;
        this.phoneTypes = phoneTypes;
        this.emailTypes = emailTypes;
        this.addressTypes = addressTypes;
        this.birthdayTypes = birthdayTypes;
        this.query = query == null ? "" : query.trim();
        this.autoActionScore = autoActionScore;
        this.maxMatches = maxMatches;
        this.superList = superList;
        start();
    }

    /** The rule sets in the order they are tried. */
    protected List<ContactRuleSet> getRuleSets() {
        List<ContactRuleSet> ruleSets = new ArrayList<ContactRuleSet>();
        ruleSets.add(new KoreanContactRuleSet());
        ruleSets.add(new KoreanSamelessContactRuleSet());
        ruleSets.add(new JapaneseContactRuleSet());
        ruleSets.add(new EFIGSContactRuleSet());
        return ruleSets;
    }

    private void start() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ContactMatch> found = null;
                try {
                    found = findMatches();
                } catch (RuntimeException e) {
                    Log.e(TAG, "contact matching failed", e);
                }
                final List<ContactMatch> matches = found;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(matches);
                    }
                });
            }
        }, TAG).start();
    }

    private void deliver(List<ContactMatch> matches) {
        if (matches == null) {
            listener.onContactMatchingFailed();
            return;
        }
        if (matches.size() == 1 && matches.get(0).getScore() >= autoActionScore) {
            listener.onAutoAction(matches.get(0));
        }
        listener.onContactMatchingFinished(matches);
    }

    /** The matches for the spoken name, best first. */
    protected List<ContactMatch> findMatches() {
        ContentResolver resolver = context.getContentResolver();
        List<ContactMatch> matches = new ArrayList<ContactMatch>();
        if (StringUtils.isNullOrWhiteSpace(query)) {
            return matches;
        }
        boolean skipExtraData = false;
        boolean processed = false;
        for (ContactRuleSet ruleSet : getRuleSets()) {
            if (!ruleSet.canProcess(query)) {
                continue;
            }
            processed = true;
            List<ContactRule> rules = ruleSet.generateRules(query);
            matches = runRules(resolver, rules, ruleSet.getExitCriteria());
            skipExtraData = ruleSet.skipExtraData();
            if (!matches.isEmpty()) {
                break;
            }
        }
        if (!processed) {
            matches = runRules(resolver, getFallbackRules(), new ContactExitCriteria(true));
        }
        ContactDBNormalizeUtil.cleanCache();

        if (maxMatches > 0 && matches.size() > maxMatches) {
            matches = new ArrayList<ContactMatch>(matches.subList(0, maxMatches));
        }
        if (!skipExtraData && !matches.isEmpty()) {
            readContactData(resolver, matches);
        }
        return matches;
    }

    /** The name clauses of ContactDBQueryUtil, each scoring less than the one before it. */
    private List<ContactRule> getFallbackRules() {
        List<ContactRule> rules = new ArrayList<ContactRule>();
        String[] clauses = ContactDBQueryUtil.queryToWhereClauseForMatchesByName(query);
        for (int i = 0; clauses != null && i < clauses.length; i++) {
            rules.add(new ContactRule("Name Match " + i, clauses[i], new ConstantContactScore(Math.max(10, 100 - 10 * i))));
        }
        return rules;
    }

    private List<ContactMatch> runRules(ContentResolver resolver, List<ContactRule> rules, ContactExitCriteria exitCriteria) {
        Map<Long, ContactMatch> scored = new LinkedHashMap<Long, ContactMatch>();
        if (rules == null) {
            return new ArrayList<ContactMatch>();
        }
        List<ContactMatch> sorted = new ArrayList<ContactMatch>();
        for (ContactRule rule : rules) {
            if (StringUtils.isNullOrWhiteSpace(rule.getWhere())) {
                continue;
            }
            for (ContactMatch candidate : queryRule(resolver, rule)) {
                float score = rule.getScorer().getScore(query, candidate);
                if (score <= 0) {
                    continue;
                }
                ContactMatch known = scored.get(candidate.primaryContactID);
                if (known == null || known.getScore() < score) {
                    candidate.setScore(score);
                    scored.put(candidate.primaryContactID, candidate);
                }
            }
            sorted = sortByScore(scored.values());
            Log.d(TAG, "rule " + rule.getName() + ": " + sorted);
            if (exitCriteria.shouldExit(sorted)) {
                break;
            }
        }
        return exitCriteria.filter(sorted);
    }

    private static List<ContactMatch> sortByScore(java.util.Collection<ContactMatch> matches) {
        List<ContactMatch> sorted = new ArrayList<ContactMatch>(matches);
        Collections.sort(sorted, new Comparator<ContactMatch>() {
            @Override
            public int compare(ContactMatch a, ContactMatch b) {
                if (a.getScore() != b.getScore()) {
                    return Float.compare(b.getScore(), a.getScore());
                }
                if (a.starred != b.starred) {
                    return a.starred ? -1 : 1;
                }
                return String.valueOf(a.primaryDisplayName).compareTo(String.valueOf(b.primaryDisplayName));
            }
        });
        return sorted;
    }

    /** One candidate per contact whose data rows the rule's where clause finds. */
    private List<ContactMatch> queryRule(ContentResolver resolver, ContactRule rule) {
        Map<Long, ContactMatch> candidates = new LinkedHashMap<Long, ContactMatch>();
        Cursor cursor = resolver.query(Data.CONTENT_URI, MATCH_PROJECTION, "(" + rule.getWhere() + ")", null, null);
        if (cursor == null) {
            return new ArrayList<ContactMatch>();
        }
        try {
            while (cursor.moveToNext()) {
                long contactId = cursor.getLong(0);
                if (candidates.containsKey(contactId) || !inSuperList(contactId)) {
                    continue;
                }
                candidates.put(contactId, new ContactMatch(cursor.getString(1), cursor.getString(2), contactId,
                        cursor.getString(3), cursor.getInt(4) != 0));
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<ContactMatch>(candidates.values());
    }

    private boolean inSuperList(long contactId) {
        if (superList == null) {
            return true;
        }
        for (ContactMatch match : superList) {
            if (match.primaryContactID == contactId) {
                return true;
            }
        }
        return false;
    }

    private EnumSet<ContactLookupType> getLookupTypes() {
        EnumSet<ContactLookupType> types = EnumSet.noneOf(ContactLookupType.class);
        if (contactType != null) {
            types.add(contactType.getLookupType());
        }
        if (phoneTypes != null) {
            types.add(ContactLookupType.PHONE_NUMBER);
        }
        if (emailTypes != null) {
            types.add(ContactLookupType.EMAIL_ADDRESS);
        }
        if (addressTypes != null) {
            types.add(ContactLookupType.ADDRESS);
        }
        if (birthdayTypes != null) {
            types.add(ContactLookupType.BIRTHDAY);
        }
        return types;
    }

    /** Adds the data rows asked for, and the first and last names, to each match. */
    private void readContactData(ContentResolver resolver, List<ContactMatch> matches) {
        Map<Long, ContactMatch> byId = new LinkedHashMap<Long, ContactMatch>();
        List<String> args = new ArrayList<String>();
        StringBuilder in = new StringBuilder();
        for (ContactMatch match : matches) {
            byId.put(match.primaryContactID, match);
            in.append(in.length() == 0 ? "?" : ",?");
            args.add(String.valueOf(match.primaryContactID));
        }
        String where = "((" + ContactDBQueryUtil.getWhere(getLookupTypes()) + ") OR " + Data.MIMETYPE + "='"
                + StructuredName.CONTENT_ITEM_TYPE + "') AND " + Data.CONTACT_ID + " IN (" + in + ")";
        Cursor cursor = resolver.query(Data.CONTENT_URI, DETAIL_PROJECTION, where, args.toArray(new String[0]),
                Data.IS_SUPER_PRIMARY + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ContactMatch match = byId.get(cursor.getLong(0));
                String mimetype = cursor.getString(1);
                String value = cursor.getString(2);
                int type = cursor.isNull(3) ? 0 : cursor.getInt(3);
                int isDefault = cursor.isNull(5) ? 0 : (cursor.getInt(5) != 0 ? 1 : 0);
                if (match == null) {
                    continue;
                }
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    match.setFirstName(cursor.getString(3));
                    match.setLastName(cursor.getString(4));
                } else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    if (accepts(phoneTypes, type)) {
                        match.addPhone(new ContactData(match, ContactData.Kind.Phone, value, type, isDefault));
                    }
                } else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    if (accepts(emailTypes, type)) {
                        match.addEmail(new ContactData(match, ContactData.Kind.Email, value, type, isDefault));
                    }
                } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    if (accepts(addressTypes, type)) {
                        match.addAddress(new ContactData(match, ContactData.Kind.Address, value, type, isDefault));
                    }
                } else if (accepts(birthdayTypes, type)) {
                    match.addBirthday(new ContactData(match, ContactData.Kind.Birthday, value, type, isDefault));
                }
            }
        } finally {
            cursor.close();
        }
    }

    private static boolean accepts(int[] types, int type) {
        if (types == null) {
            return true;
        }
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    protected ContactMatchListener getListener() {
        return listener;
    }
}
