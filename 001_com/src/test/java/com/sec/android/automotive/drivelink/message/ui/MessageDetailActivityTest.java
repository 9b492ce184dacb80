package com.sec.android.automotive.drivelink.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.message.DeviceCountryDetector;
import com.sec.android.automotive.drivelink.notification.list.backend.CarModeNotificationListenerService;
import com.sec.android.automotive.drivelink.notification.list.backend.NotificationListManager;
import com.sec.android.automotive.drivelink.notification.ui.NotificationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephony;

/**
 * The messages screen of the notification list: a text's notification, tapped in the list, opens
 * it, and its compose button opens the voice message screen; the row above the conversations is
 * the search alone; the voice message screen's keyboard search finds recipients by name or number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCountryDetector.class)
public class MessageDetailActivityTest {

    /** Answers as the device's message providers do, which put the selection in parentheses. */
    public static class MessageProvider extends TableProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return super.query(uri, projection, selection == null ? null : "(" + selection + ")", selectionArgs, sortOrder);
        }
    }

    /** The screen as the notification list's messages row opens it, after car mode started. */
    private static MessageDetailActivity openMessages(Application app) throws Exception {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.samsung.android.messaging");
        Start.firstStart(app);
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        return Robolectric.buildActivity(MessageDetailActivity.class, new Intent(app, MessageDetailActivity.class)).setup().get();
    }

    @After
    public void stop() {
        NotificationListManager.getInstance().stopService(RuntimeEnvironment.getApplication());
        FrameworkTestSupport.stopFramework();
    }

    @Test
    public void newMessageRow_opensTheMessages_andComposeOpensTheVoiceMessageScreen() throws Exception {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.samsung.android.messaging");
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        // the messaging app's notification of a received text, after car mode started
        Notification text = new Notification.Builder(app, "messages").setContentTitle("Anna")
                .setContentText("Running late").setGroup("MESSAGE_RECEIVED").build();
        Robolectric.setupService(CarModeNotificationListenerService.class).onNotificationPosted(
                new StatusBarNotification("com.samsung.android.messaging", "com.samsung.android.messaging", 3,
                        "sms", 0, 0, text, Process.myUserHandle(), null, System.currentTimeMillis() + 1000));
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.notification_list_view);
        rows.measure(1000, 2000);
        rows.layout(0, 0, 1000, 2000);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.noti_list_item_title);
            if (title != null && "Anna".equals(title.getText().toString())) {
                row = rows.getChildAt(i);
            }
        }
        assertNotNull(row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());

        MessageDetailActivity messages = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        messages.findViewById(R.id.compose_btn).performClick();
        Intent compose = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageSearchActivity.class.getName(), compose.getComponent().getClassName());
        MessageSearchActivity voice = Robolectric.buildActivity(MessageSearchActivity.class, compose).setup().get();
        assertEquals(View.VISIBLE, voice.findViewById(R.id.voice_message_keyboard).getVisibility());
    }

    @Test
    public void conversationList_headerRowIsTheSearchAlone() throws Exception {
        Robolectric.setupContentProvider(MessageProvider.class, "sms")
                .table("/inbox", "sms", "thread_id INTEGER, date INTEGER, type INTEGER, read INTEGER")
                .row("sms", "thread_id", 4, "date", 1000, "type", 1, "read", 0);
        Robolectric.setupContentProvider(MessageProvider.class, "mms")
                .table("/inbox", "mms", "thread_id INTEGER, date INTEGER, msg_box INTEGER, read INTEGER");
        Robolectric.setupContentProvider(MessageProvider.class, "mms-sms")
                .table("/conversations", "threads", "_id INTEGER, date INTEGER, unread_count INTEGER, recipient_ids TEXT")
                .table("/conversations/", "messages", "_id INTEGER, thread_id INTEGER, date INTEGER, normalized_date INTEGER, body TEXT, address TEXT, m_type INTEGER, read INTEGER, hidden INTEGER, type INTEGER, sub TEXT, sub_cs INTEGER, sim_slot INTEGER")
                .row("threads", "_id", 4, "date", 1000, "unread_count", 1, "recipient_ids", "7")
                .row("messages", "_id", 1, "thread_id", 4, "date", 1000, "normalized_date", 1000, "body", "Running late",
                        "address", "+4930123451", "m_type", 0, "read", 0, "hidden", 0, "type", 1);
        MessageDetailActivity messages = openMessages(RuntimeEnvironment.getApplication());
        ListView rows = messages.findViewById(R.id.listView1);
        FrameworkTestSupport.idleUntil(() -> rows.getCount() == 2);
        rows.measure(1000, 2000);
        rows.layout(0, 0, 1000, 2000);
        // the row above the conversation is the search: it shows no "no messages" text
        TextView noMessages = rows.getChildAt(0).findViewById(R.id.no_msg);
        assertTrue(noMessages == null || !noMessages.isShown());
        assertEquals("Search", ((TextView) rows.getChildAt(0).findViewById(R.id.search_text)).getText().toString());
    }

    @Test
    public void recipientSearch_lettersMatchNoNumber() throws Exception {
        Robolectric.setupContentProvider(TableProvider.class, ContactsContract.AUTHORITY)
                .table("/contacts", "contacts", "_id INTEGER, display_name TEXT, has_phone_number INTEGER, starred INTEGER, times_contacted INTEGER, photo_uri TEXT")
                .table("/data/phones", "phones", "contact_id INTEGER, display_name TEXT, data1 TEXT, data2 INTEGER, data3 TEXT, is_primary INTEGER, starred INTEGER, photo_uri TEXT, account_type TEXT")
                .row("contacts", "_id", 2, "display_name", "Bernd Kurz", "has_phone_number", 1)
                .row("phones", "contact_id", 2, "display_name", "Bernd Kurz", "data1", "+4930999888", "data2", 2);
        Application app = RuntimeEnvironment.getApplication();
        MessageDetailActivity messages = openMessages(app);
        messages.findViewById(R.id.compose_btn).performClick();
        MessageSearchActivity voice = Robolectric.buildActivity(MessageSearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        voice.findViewById(R.id.voice_message_keyboard).performClick();
        Intent keyboard = shadowOf(app).getNextStartedActivity();
        while (!ContactSearchResults.class.getName().equals(keyboard.getComponent().getClassName())) {
            keyboard = shadowOf(app).getNextStartedActivity();
        }
        // the contact cache as car mode's start builds it in a new process (an earlier test's stays in this one)
        ContactDataManager.getInstance().getContactCacheManager().buildContactCache();
        ContactSearchResults search = Robolectric.buildActivity(ContactSearchResults.class, keyboard).setup().get();
        EditText field = search.findViewById(R.id.message_search_text);
        ListView rows = search.findViewById(R.id.message_search_list);
        field.setText("Bernd");
        assertEquals(1, rows.getCount());
        // typed letters are no digits: "zzz" (999 on a keypad) is in no name and no number
        field.setText("zzz");
        assertEquals(0, rows.getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.message_search_no_results).getVisibility());
    }
}
