package com.sec.android.automotive.drivelink.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.notification.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.Collections;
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

    /**
     * The voice flows' composer: Send queues the text on the voice flows' main screen's
     * notification center and returns to that screen, whose resume lets the sending card out; the
     * card sends the text.
     */
    @Test
    public void voiceComposerSend_sendsTheTextFromTheSendingCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, Start.class.getName());
        task.topActivity = task.baseActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        IntegratedFlowManager.setContext(app);

        ContactMatch anna = new ContactMatch("Anna Berg", null, 1L, null, false);
        anna.addPhone(new ContactData(anna, ContactData.Kind.Phone, "+15550100", 2, 0));
        FlowParams compose = new FlowParams();
        compose.mContactMatch = anna;
        IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPOSE", compose);
        ActivityController<com.sec.android.automotive.drivelink.message.MessageComposerActivity> composer =
                Robolectric.buildActivity(com.sec.android.automotive.drivelink.message.MessageComposerActivity.class,
                        started(app, "DM_SMS_COMPOSE")).setup();
        FlowParams complete = new FlowParams();
        complete.mContactMatch = anna;
        complete.mMessageText = "On my way";
        IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPLETE", complete);
        composer.newIntent(started(app, "DM_SMS_COMPLETE"));
        composer.get().findViewById(R.id.btnMessageCompleteSend).performClick();
        composer.newIntent(started(app, "DM_SMS_SEND"));
        composer.pause();
        home.pause().newIntent(started(app, "DM_MAIN")).resume();

        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), card.getComponent().getClassName());
        Robolectric.buildActivity(NotificationActivity.class, card).setup();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        FrameworkTestSupport.idleUntil(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals("+15550100", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("On my way", sms.getLastSentTextMessageParams().getText());
    }

    /** The next screen the flow manager started for the flow, skipping other started screens. */
    private static Intent started(Application app, String flowId) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!flowId.equals(intent.getStringExtra("EXTRA_FLOW_ID"))) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }
}
