package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.ContactsContract;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The contact list and the favourites the framework answers requests with, read from the contacts
 * provider and the app's favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @After
    public void stop() {
        FrameworkTestSupport.stopFramework();
    }

    private static void contactsProvider() {
        TableProvider contacts = Robolectric.setupContentProvider(TableProvider.class, ContactsContract.AUTHORITY);
        contacts.table("/contacts", "contacts", "_id INTEGER, display_name TEXT, phonetic_name TEXT, has_phone_number INTEGER, starred INTEGER, times_contacted INTEGER, photo_id INTEGER, photo_uri TEXT")
                .table("/data/phones", "phones", "contact_id INTEGER, data1 TEXT, data2 TEXT, data3 TEXT, mimetype TEXT, display_name TEXT, is_primary INTEGER")
                .table("/data", "data", "contact_id INTEGER, data1 TEXT, data2 TEXT, data3 TEXT, mimetype TEXT")
                .row("contacts", "_id", 1, "display_name", "Anna Berg", "has_phone_number", 1)
                .row("contacts", "_id", 2, "display_name", "No Number", "has_phone_number", 0)
                .row("phones", "contact_id", 1, "data1", "+4930123456", "data2", "2", "mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .row("phones", "contact_id", 1, "data1", "+4930654321", "data2", "1", "mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .row("data", "contact_id", 1, "data1", "Anna Berg", "data2", "Anna", "data3", "Berg", "mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
    }

    @Test
    public void contactListHoldsContactsWithTheirNumbers() throws Exception {
        contactsProvider();
        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        final AtomicReference<ArrayList<DLContact>> result = new AtomicReference<ArrayList<DLContact>>();
        service.setOnDriveLinkContactListener(new DriveLinkServiceInterface.OnDriveLinkContactListener() {
            @Override
            public void onResponseRequestSearchedContactList(ArrayList<DLContact> results) {
            }

            @Override
            public void onResponseRequestContactList(ArrayList<DLContact> results) {
                result.set(results);
            }
        });

        // the cache is built on its own thread; ask until it answers with the contact
        FrameworkTestSupport.idleUntil(() -> {
            if (result.get() != null && !result.get().isEmpty()) {
                return true;
            }
            result.set(null);
            service.requestContactList(context, 0);
            return false;
        });

        ArrayList<DLContact> list = result.get();
        assertEquals(1, list.size());
        assertEquals("Anna Berg", list.get(0).getDisplayName());
        assertEquals("Anna", list.get(0).getFirstName());
        assertEquals("Berg", list.get(0).getLastName());
        assertEquals("+4930123456", list.get(0).getPhoneNumberList().get(0).getPhoneNumber());
    }

    @Test
    public void favouriteOfAContactThatIsGoneIsDropped() throws Exception {
        contactsProvider();
        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        final AtomicReference<ArrayList<DLContact>> result = new AtomicReference<ArrayList<DLContact>>();
        service.setOnDriveLinkFavoriteContactListener(new DriveLinkServiceInterface.OnDriveLinkFavoriteContactListener() {
            @Override
            public void onResponseRequestFavoriteContactList(ArrayList<DLContact> results) {
                result.set(results);
            }
        });

        assertTrue(service.addFavoriteContact(context, new DLContactImp(1, "Anna Berg")));
        assertTrue(service.addFavoriteContact(context, new DLContactImp(9, "Gone")));
        service.requestFavoriteContactList(context);
        FrameworkTestSupport.idleUntil(() -> result.get() != null);

        assertEquals(1, result.get().size());
        assertEquals(1, result.get().get(0).getContactId());
    }

    @Test
    public void favouriteKeepsItsNumbersOverRequests() throws Exception {
        contactsProvider();
        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        final AtomicReference<ArrayList<DLContact>> result = new AtomicReference<ArrayList<DLContact>>();
        service.setOnDriveLinkFavoriteContactListener(results -> result.set(results));

        assertTrue(service.addFavoriteContact(context, new DLContactImp(1, "Anna Berg")));
        for (int i = 0; i < 2; i++) {
            result.set(null);
            service.requestFavoriteContactList(context);
            FrameworkTestSupport.idleUntil(() -> result.get() != null);
        }

        assertEquals(2, result.get().get(0).getPhoneNumberList().size());
    }
}
