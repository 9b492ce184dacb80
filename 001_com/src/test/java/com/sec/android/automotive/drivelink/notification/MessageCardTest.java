package com.sec.android.automotive.drivelink.notification;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMSGInfo;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.DLMSGInfoImp;
import com.sec.android.automotive.drivelink.notification.view.NotificationMessageDialogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A text received while car mode is in front, after the first start and on the voice flows' main
 * screen: the framework hands it to that screen's notification center, which opens the
 * notification screen on a full-screen message card (its read view with the call, reply and
 * speaker buttons).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCardTest {

    @Test
    public void receivedMessageOpensTheMessageCard() throws Exception {
        Application app = openVoiceMainScreen();

        DLMSGInfoImp message = new DLMSGInfoImp("+15550100", "Where are you?", System.currentTimeMillis());
        message.setMSGType(DLMSGInfo.MSG_TYPE.SMS);
        NotificationCenter.getInstance(app).onNotifyReceivedMSG(message);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup cards = shownCards(app);
        assertTrue(cards.getChildAt(0) instanceof NotificationMessageDialogView);
        assertNotNull(cards.findViewById(R.id.btMessageReply));
    }

    /** After the first start, the voice flows' main screen, with car mode the task in front. */
    static Application openVoiceMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        // the voice flows' main screen, whose notification center takes the framework's messages
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // car mode is the task in front
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, Start.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        return app;
    }

    /** The cards of the notification screen that the notification center started. */
    static ViewGroup shownCards(Application app) {
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && !NotificationActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("notification screen started", started);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.notification);
    }
}
