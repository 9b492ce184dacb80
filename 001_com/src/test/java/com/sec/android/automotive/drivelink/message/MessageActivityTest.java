package com.sec.android.automotive.drivelink.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.component.DotIndicatorLayout;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.home.ui.HomeApp;
import com.sec.android.automotive.drivelink.music.MusicService;
import com.sec.android.automotive.drivelink.phone.PhoneActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

/**
 * The message screen: the DM_SMS_TYPE flow opens it on the contact's numbers, four a page; the
 * contact search list flow on the candidates with their numbers; the home's message tile on the
 * suggested contacts; the inbox flow on the threads of received texts, which a typed search
 * filters (the query stays as typed; back closes the field).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private ActivityController<MessageActivity> mScreen;

    @After
    public void stop() {
        // the screen listens to the app-wide message and voice updaters until it is destroyed
        if (mScreen != null) {
            mScreen.pause().stop().destroy();
        }
        FrameworkTestSupport.stopFramework();
    }

    @Test
    public void numberTypePages_aTappedDotTurnsToItsPage() throws Exception {
        TableProvider contacts = Robolectric.setupContentProvider(TableProvider.class, ContactsContract.AUTHORITY);
        contacts.table("/contacts", "contacts", "_id INTEGER, display_name TEXT, phonetic_name TEXT, has_phone_number INTEGER, in_visible_group INTEGER, starred INTEGER, times_contacted INTEGER, photo_id INTEGER, photo_uri TEXT")
                .table("/contacts/1/data", "contact_data", "data1 TEXT, is_super_primary INTEGER")
                .table("/data/phones", "phones", "contact_id INTEGER, data1 TEXT, data2 TEXT, data3 TEXT, mimetype TEXT, display_name TEXT, is_primary INTEGER")
                .row("contacts", "_id", 1, "display_name", "Anna Berg", "has_phone_number", 1);
        ContactMatch anna = new ContactMatch("Anna Berg", null, 1L, null, false);
        for (int i = 1; i <= 5; i++) {
            String number = "+493012345" + i;
            contacts.row("phones", "contact_id", 1, "data1", number, "data2", "2",
                    "mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            anna.addPhone(new ContactData(anna, ContactData.Kind.Phone, number, 2, 0));
        }
        Application app = RuntimeEnvironment.getApplication();
        FrameworkTestSupport.startFramework();
        DriveLinkServiceInterface service = PhoneActivityTest.awaitContactCache(app);
        assertEquals(5, service.getPhoneNumberList(app, new DLContactImp(1, "Anna Berg")).size());

        // the car mode screen showing when the voice dialog picks the contact hands its context over
        IntegratedFlowManager.setContext(app);
        FlowParams params = new FlowParams();
        params.mContactMatch = anna;
        IntegratedFlowManager.setIntegratedFlow("DM_SMS_TYPE", params);
        MessageActivity activity = openMessageScreen(app);

        ViewPager pages = (ViewPager) activity.findViewById(R.id.searchTypeViewPager);
        ViewGroup navigation = (ViewGroup) activity.findViewById(R.id.searchTypePageNavigationLayout);
        DotIndicatorLayout dots = null;
        for (int i = 0; i < navigation.getChildCount(); i++) {
            if (navigation.getChildAt(i) instanceof DotIndicatorLayout) {
                dots = (DotIndicatorLayout) navigation.getChildAt(i);
            }
        }
        int first = pages.getCurrentItem();
        dots.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(first + 1, pages.getCurrentItem());
    }

    @Test
    public void contactSearchList_showsEachCandidateWithItsNumber() {
        Application app = RuntimeEnvironment.getApplication();
        FrameworkTestSupport.startFramework();
        ContactMatch anna = new ContactMatch("Anna Berg", null, 1L, null, false);
        anna.addPhone(new ContactData(anna, ContactData.Kind.Phone, "+4930123451", 2, 0));
        ContactMatch anton = new ContactMatch("Anton Berg", null, 2L, null, false);
        anton.addPhone(new ContactData(anton, ContactData.Kind.Phone, "+4930123452", 2, 0));

        // the voice dialog found more than one contact for the spoken name
        IntegratedFlowManager.setContext(app);
        FlowParams params = new FlowParams();
        params.mContactChoices = Arrays.asList(anna, anton);
        IntegratedFlowManager.setIntegratedFlow("DM_SMS_CONTACT_SEARCH_LIST", params);
        MessageActivity activity = openMessageScreen(app);

        ViewPager pages = (ViewPager) activity.findViewById(R.id.searchChoiceViewPager);
        View page = pages.getChildAt(0);
        View second = page.findViewById(2);
        assertEquals("Anton Berg", ((TextView) second.findViewById(R.id.tv_inbox_name)).getText().toString());
        assertEquals("+4930123452", ((TextView) second.findViewById(R.id.tv_inbox_time)).getText().toString());
    }

    @Test
    public void homeMessageTile_opensTheSuggestedContacts() throws Exception {
        PhoneActivityTest.contacts(new String[][] {{"+4930123451", "2"}});
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        DriveLinkServiceInterface service = PhoneActivityTest.awaitContactCache(app);
        // suggested contacts set to the favourites, with Anna among them
        BaseSharedPreferences.getInstance(app).put("PREF_SETTINGS_SUGGEST_CONTACTS", false);
        assertTrue(service.addFavoriteContact(app, new DLContactImp(1, "Anna Berg")));
        PhoneActivityTest.tapHomeTile(app, HomeApp::isMessages);
        MessageActivity activity = openMessageScreen(app);

        final ViewPager pages = (ViewPager) activity.findViewById(R.id.suggestionsViewPager);
        FrameworkTestSupport.idleUntil(() -> pages.getChildCount() > 0);
        View first = pages.getChildAt(0).findViewById(1);
        assertEquals("Anna Berg", ((TextView) first.findViewById(R.id.tv_contact_name)).getText().toString());
    }

    @Test
    @Config(shadows = DeviceCountryDetector.class)
    public void inboxFlow_showsTheThreadsOfReceivedTexts() throws Exception {
        MessageActivity activity = openInbox();

        final ViewPager pages = (ViewPager) activity.findViewById(R.id.inboxViewPager);
        FrameworkTestSupport.idleUntil(() -> pages.getChildCount() > 0);
        View first = pages.getChildAt(0).findViewById(1);
        String name = ((TextView) first.findViewById(R.id.tv_inbox_name)).getText().toString();
        assertEquals("+4930123451", name.replaceAll("[^+0-9]", ""));
    }

    @Test
    @Config(shadows = DeviceCountryDetector.class)
    public void inboxTypedSearch_keepsTheQuery_andBackHidesTheField() throws Exception {
        MessageActivity activity = openInbox();
        final ViewPager pages = (ViewPager) activity.findViewById(R.id.inboxViewPager);
        FrameworkTestSupport.idleUntil(() -> pages.getChildCount() > 0);

        activity.findViewById(R.id.message_search_btn).performClick();
        EditText field = (EditText) activity.findViewById(R.id.message_search_text);
        assertTrue(field.isShown());
        field.setText("+49301");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        // the search field is one line: Enter searches and leaves the query as typed
        assertEquals("+49301", field.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchChoiceListLayout).getVisibility());

        activity.findViewById(R.id.message_back_btn_layout).performClick();
        assertFalse(field.isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inboxListLayout).getVisibility());
    }

    /** The DM_SMS_INBOX flow's message screen over one received text's thread. */
    private MessageActivity openInbox() {
        Robolectric.setupContentProvider(TableProvider.class, "sms")
                .table("/inbox", "sms", "_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, type INTEGER")
                .row("sms", "thread_id", 4, "date", 1000, "type", 1);
        Robolectric.setupContentProvider(TableProvider.class, "mms")
                .table("/inbox", "mms", "_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, msg_box INTEGER");
        Robolectric.setupContentProvider(TableProvider.class, "mms-sms")
                .table("/conversations", "threads", "_id INTEGER, date INTEGER, unread_count INTEGER, recipient_ids INTEGER")
                .table("/canonical-addresses", "addresses", "_id INTEGER, address TEXT")
                .row("threads", "_id", 4, "date", 1000, "unread_count", 1, "recipient_ids", 7)
                .row("addresses", "_id", 7, "address", "+4930123451");
        Application app = RuntimeEnvironment.getApplication();
        FrameworkTestSupport.startFramework();

        // the voice dialog asked to read the received texts
        IntegratedFlowManager.setContext(app);
        IntegratedFlowManager.setIntegratedFlow("DM_SMS_INBOX", new FlowParams());
        return openMessageScreen(app);
    }

    /** Opens the message screen the flow started, on top of car mode's task. */
    private MessageActivity openMessageScreen(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent screen = shadowOf(app).getNextStartedActivity();
        while (screen != null && !MessageActivity.class.getName().equals(screen.getComponent().getClassName())) {
            screen = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(screen);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(null));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponent();
        task.baseActivity = screen.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        mScreen = Robolectric.buildActivity(MessageActivity.class, screen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return mScreen.get();
    }
}
