package com.belviren.core.internal.dialogmanager.vvs.handlers;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.RecordingHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.handlers.resolve.ResolveMessageHandler;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.belviren.sdk.internal.vlservice.response.Action;

import com.belviren.core.internal.util.ReadOnlyProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * "Read my messages from Anna": the messages of the inbox the server asks about become the
 * dialog's message matches and are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ResolveMessageHandlerTest {

    /** The SMS provider: the inbox as one SQLite table. */
    public static class SmsProvider extends ReadOnlyProvider {
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE inbox (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, subject TEXT, date INTEGER,"
                    + " type INTEGER, read INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query("inbox", projection, selection, selectionArgs, null, null, sortOrder);
        }
    }

    private RecordingHandlerListener listener;

    @Before
    public void setUp() {
        Robolectric.buildContentProvider(SmsProvider.class).create("sms");
        insert(1, "+15550100", "Where are you?", 1000, 0);
        insert(2, "+15550199", "Lunch at noon", 2000, 0);
        insert(3, "+15550100", "Call me", 3000, 1);
        listener = new RecordingHandlerListener(RuntimeEnvironment.getApplication());
    }

    private static void insert(long id, String address, String body, long date, int read) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        values.put("type", 1);
        values.put("read", read);
        SmsProvider.db.insert("inbox", null, values);
    }

    private static Action resolveMessage(String... parameters) {
        Action action = new Action();
        action.setName("ResolveMessage");
        for (int i = 0; i < parameters.length; i += 2) {
            action.addParameter(parameters[i], parameters[i + 1], null);
        }
        return action;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void messagesFromTheSenderBecomeTheMatchesNewestFirst() {
        new ResolveMessageHandler().executeAction(resolveMessage("Contact", "+1 555 0100"), listener);

        List<SMSMMSAlert> matches = (List<SMSMMSAlert>) listener.state.get(DialogDataType.MESSAGE_MATCHES);
        assertEquals(2, matches.size());
        assertEquals("Call me", matches.get(0).getBody());
        assertEquals("Where are you?", matches.get(1).getBody());
        assertEquals(WidgetUtil.WidgetKey.MultipleMessageReadoutWidget, listener.widgets.get(0));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void unreadOnlyLeavesTheReadOnesOut() {
        new ResolveMessageHandler().executeAction(resolveMessage("Contact", "+15550100", "Unread", "true"), listener);

        List<SMSMMSAlert> matches = (List<SMSMMSAlert>) listener.state.get(DialogDataType.MESSAGE_MATCHES);
        assertEquals(1, matches.size());
        assertEquals("Where are you?", matches.get(0).getBody());
        assertEquals(WidgetUtil.WidgetKey.MessageReadback, listener.widgets.get(0));
    }
}
