package com.sec.android.automotive.drivelink.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.sec.android.automotive.drivelink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageComposerActivityTest {

    @Test
    public void messengerReply_sendsTheTypedTextThroughTheRemoteInput() {
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent("messenger.REPLY"),
                PendingIntent.FLAG_MUTABLE);
        RemoteInput remoteInput = new RemoteInput.Builder("reply_text").build();
        Intent intent = MessageComposerActivity.getComposeIntent(app, "Ann", "+441234567890", reply,
                remoteInput, null, true);

        ActivityController<MessageComposerActivity> controller =
                Robolectric.buildActivity(MessageComposerActivity.class, intent).setup();
        MessageComposerActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.message_composer_text)).setText("On my way");
        activity.findViewById(R.id.message_composer_send).performClick();
        ShadowLooper.idleMainLooper();

        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        Intent replied = sent.get(sent.size() - 1);
        assertEquals("messenger.REPLY", replied.getAction());
        Bundle results = RemoteInput.getResultsFromIntent(replied);
        assertEquals("On my way", results.getCharSequence("reply_text").toString());
        assertTrue(activity.isFinishing());
    }
}
