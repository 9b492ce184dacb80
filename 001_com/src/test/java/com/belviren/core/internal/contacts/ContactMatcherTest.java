package com.belviren.core.internal.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.ixnotec.sample.contacts.clientdm.PhoneContactMatcher;

import com.belviren.core.internal.util.ReadOnlyProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact-name matching as the contact search controllers start it (PhoneContactMatcher over the
 * contacts provider): rule sets, scoring, exit criteria and the phones read for the matches.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactMatcherTest {

    /** The contacts provider: its data view as one SQLite table. */
    public static class ContactsProvider extends ReadOnlyProvider {
        public static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, raw_contact_id INTEGER,"
                    + " display_name TEXT, phonetic_name TEXT, lookup TEXT, starred INTEGER, is_super_primary INTEGER,"
                    + " mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT,"
                    + " data8 TEXT, data9 TEXT, in_visible_group INTEGER DEFAULT 1)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.getPath().startsWith("/contacts")) {
                return db.rawQuery("SELECT DISTINCT display_name FROM data", null);
            }
            return db.query("data", projection, selection, selectionArgs, null, null, sortOrder);
        }
    }


    /** The call log provider: one calls table. */
    public static class CallLogProvider extends ReadOnlyProvider {
        public static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT, date INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
        }
    }

    private final List<ContactMatch> results = new ArrayList<ContactMatch>();
    private boolean finished;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogProvider.class, android.provider.CallLog.AUTHORITY);
    }

    public static void addContact(long id, String name, String given, String family, boolean starred, String... phones) {
        ContentValues v = new ContentValues();
        v.put("contact_id", id);
        v.put("raw_contact_id", id);
        v.put("display_name", name);
        v.put("lookup", "lookup" + id);
        v.put("starred", starred ? 1 : 0);
        v.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        v.put("data1", name);
        v.put("data2", given);
        v.put("data3", family);
        ContactsProvider.db.insert("data", null, v);
        for (int i = 0; i < phones.length; i += 2) {
            ContentValues p = new ContentValues(v);
            p.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            p.put("data1", phones[i]);
            p.put("data2", phones[i + 1]);
            p.put("data3", (String) null);
            p.put("is_super_primary", i == 0 ? 1 : 0);
            ContactsProvider.db.insert("data", null, p);
        }
    }

    private List<ContactMatch> match(String spokenName, int[] phoneTypes) throws InterruptedException {
        results.clear();
        finished = false;
        new PhoneContactMatcher(RuntimeEnvironment.getApplication(), new ContactMatchListener() {
            @Override
            public void onContactMatchingFinished(List<ContactMatch> contacts) {
                results.addAll(contacts);
                finished = true;
            }

            @Override
            public void onAutoAction(ContactMatch contact) {
            }

            @Override
            public void onContactMatchResultsUpdated(List<ContactMatch> contacts) {
            }

            @Override
            public void onContactMatchingFailed() {
                finished = true;
            }
        }, ContactType.CALL, phoneTypes, null, null, null, spokenName, 100f, 0, null);
        for (int i = 0; i < 100 && !finished; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("matching finished", true, finished);
        return results;
    }

    @Test
    public void koreanGivenNameFindsFullNamesStarredFirstWithTheirPhones() throws Exception {
        addContact(1, "김민수", "민수", "김", false, "010-1111-2222", "2");
        addContact(2, "이민수", "민수", "이", true, "02-333-4444", "1", "010-5555-6666", "2");
        addContact(3, "박영희", "영희", "박", false, "010-7777-8888", "2");

        List<ContactMatch> matches = match("민수", null);

        assertEquals(2, matches.size());
        assertEquals("이민수", matches.get(0).primaryDisplayName);
        assertEquals("김민수", matches.get(1).primaryDisplayName);
        assertEquals(2, matches.get(0).getPhoneData().size());
        assertEquals(1, matches.get(0).getPhoneData().get(0).isDefault);
        assertEquals("민수", matches.get(0).getFirstName());
        assertEquals("023334444", matches.get(0).getPhoneData().get(0).getNormalizedAddress());
    }

    @Test
    public void fullNameMatchEndsTheSearchBeforePartialMatches() throws Exception {
        addContact(1, "John Smith", "John", "Smith", false, "555-0101", "2");
        addContact(2, "Anna Smith", "Anna", "Smith", false, "555-0102", "2");
        addContact(3, "Johnny Smithers", "Johnny", "Smithers", false, "555-0103", "2");

        List<ContactMatch> exact = match("john smith", null);
        assertEquals(1, exact.size());
        assertEquals("John Smith", exact.get(0).primaryDisplayName);
        assertEquals(100f, exact.get(0).getScore(), 0f);

        // one shared word of two: the partial rule scores 95 less 20 per word on one side only
        List<ContactMatch> partial = match("smith", null);
        assertEquals(2, partial.size());
        assertEquals("Anna Smith", partial.get(0).primaryDisplayName);
        assertEquals(75f, partial.get(0).getScore(), 0f);
        assertEquals("John Smith", partial.get(1).primaryDisplayName);
    }

    @Test
    public void requestedPhoneTypeKeepsOnlyThosePhones() throws Exception {
        addContact(1, "John Smith", "John", "Smith", false, "555-0101", "1", "555-0199", "2");

        List<ContactMatch> matches = match("John Smith", new int[] { 2 });

        assertEquals(1, matches.size());
        assertEquals(1, matches.get(0).getPhoneData().size());
        ContactData mobile = matches.get(0).getPhoneData().get(0);
        assertNotNull(mobile);
        assertEquals(2, mobile.type);
        assertEquals("555-0199", mobile.address);
    }

    @Test
    public void unknownNameGivesNoMatch() throws Exception {
        addContact(1, "John Smith", "John", "Smith", false, "555-0101", "2");
        assertEquals(0, match("Peter Parker", null).size());
    }

    @Test
    public void frenchNamesAreMatchedByGivenOrFamilyNameOutsideTheEuropeanRules() throws Exception {
        com.belviren.core.internal.settings.Settings.setString("language", "fr-FR");
        addContact(1, "Marie Dupont", "Marie", "Dupont", false, "555-0201", "2");
        addContact(2, "Jean Dupont", "Jean", "Dupont", false, "555-0202", "2");
        addContact(3, "Paul Martin", "Paul", "Martin", false, "555-0203", "2");

        List<ContactMatch> matches = match("dupont", null);

        assertEquals(2, matches.size());
        assertEquals("Jean Dupont", matches.get(0).primaryDisplayName);
        assertEquals("Marie Dupont", matches.get(1).primaryDisplayName);
        assertEquals(100f, matches.get(0).getScore(), 0f);
    }

    @Test
    public void misheardKoreanNameIsFoundThroughTheCallLog() throws Exception {
        addContact(1, "김민수", "민수", "김", false, "010-1111-2222", "2");
        addContact(2, "박영희", "영희", "박", false, "010-7777-8888", "2");
        ContentValues call = new ContentValues();
        call.put("number", "01011112222");
        call.put("name", "김민수");
        call.put("date", 1000L);
        CallLogProvider.db.insert("calls", null, call);

        // "김민쑤" matches no name as written; the call log has a name that sounds like it
        List<ContactMatch> matches = match("김민쑤", null);

        assertEquals(1, matches.size());
        assertEquals("김민수", matches.get(0).primaryDisplayName);
        assertEquals(90f, matches.get(0).getScore(), 0f);
    }
}
