package com.sec.android.automotive.drivelink.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.music.MusicService;
import com.sec.android.automotive.drivelink.message.ui.MessageSearchResults;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephony;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Read-back: a conversation picked in the car-mode message search opens the reader, which loads
 * that thread's messages from the conversations provider and shows the sender.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCountryDetector.class)
public class MessageReaderActivityTest {

    @After
    public void stop() {
        FrameworkTestSupport.stopFramework();
    }

    @Test
    public void pickedConversationIsLoadedIntoTheReader() throws Exception {
        conversations(new Object[] {4, 1000, "Running late", "0301"}, new Object[] {4, 2000, "Ten minutes", "0301"},
                new Object[] {9, 3000, "Other thread", "0302"});
        MessageReaderActivity activity = openReaderOn(new DLMessage(2, 2000, "Ten minutes", 0, 0, "0301"));

        assertEquals(2, DLServiceManager.getInstance().getIncommingMessageList().size());
        assertEquals("Ten minutes", DLServiceManager.getInstance().getIncommingMessageList().get(0).getMsgBody());
        assertEquals("0301", ((TextView) activity.findViewById(R.id.tv_message_reader_name)).getText().toString());
    }

    /** The conversations provider with the given rows of thread, date, body and address. */
    private static void conversations(Object[]... rows) {
        TableProvider conversations = Robolectric.setupContentProvider(TableProvider.class, "mms-sms");
        conversations.table("/conversations", "conv", "_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, normalized_date INTEGER, body TEXT, address TEXT, m_type INTEGER, read INTEGER, hidden INTEGER, type INTEGER, sub TEXT, sub_cs INTEGER, unread_count INTEGER");
        for (Object[] row : rows) {
            conversations.row("conv", "thread_id", row[0], "date", row[1], "normalized_date", row[1], "body", row[2], "address", row[3], "m_type", 0, "read", 0, "hidden", 0, "type", 1);
        }
    }

    /** Starts the framework, picks the message in the search and opens the reader that it starts. */
    private static MessageReaderActivity openReaderOn(DLMessage picked) throws Exception {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.samsung.android.messaging");
        HeadsetPermission.grant();
        FrameworkTestSupport.startFramework();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(null));
        MessageSearchResults search = Robolectric.buildActivity(MessageSearchResults.class).setup().get();
        picked.setThreadId(4);
        List<DLMessage> messages = new ArrayList<DLMessage>();
        messages.add(picked);
        search.onMessagesReceived(messages);
        Intent reader = shadowOf(search).getNextStartedActivity();
        assertEquals(MessageReaderActivity.class.getName(), reader.getComponent().getClassName());
        MessageReaderActivity activity = Robolectric.buildActivity(MessageReaderActivity.class, reader).setup().get();
        FrameworkTestSupport.idleUntil(() -> DLServiceManager.getInstance().getIncommingMessageList() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void messageOfTheSameDayLastYearShowsItsDate() throws Exception {
        Calendar lastYear = Calendar.getInstance();
        lastYear.set(Calendar.HOUR_OF_DAY, 12);
        int dayOfYear = lastYear.get(Calendar.DAY_OF_YEAR);
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.DAY_OF_YEAR, dayOfYear);
        long date = lastYear.getTimeInMillis();
        conversations(new Object[] {4, date, "Happy new year", "0301"});
        MessageReaderActivity activity = openReaderOn(new DLMessage(1, date, "Happy new year", 0, 0, "0301"));

        // a year ago is not today: the date is shown, not the today string
        String format = DateFormat.is24HourFormat(RuntimeEnvironment.getApplication()) ? "MM/dd kk:mm" : "MM/dd hh:mm AA";
        assertEquals(DateFormat.format(format, new Date(date)).toString(),
                ((TextView) activity.findViewById(R.id.tv_message_reader_time)).getText().toString());
    }

    @Test
    public void conversationWithNoMessagesLeftOpensTheReader() throws Exception {
        conversations(new Object[] {9, 3000, "Other thread", "0302"});
        MessageReaderActivity activity = openReaderOn(new DLMessage(2, 2000, "Ten minutes", 0, 0, "0301"));

        // the picked conversation's texts are gone: the reader still opens on the sender
        assertEquals(0, DLServiceManager.getInstance().getIncommingMessageList().size());
        assertEquals("0301", ((TextView) activity.findViewById(R.id.tv_message_reader_name)).getText().toString());
    }
}
