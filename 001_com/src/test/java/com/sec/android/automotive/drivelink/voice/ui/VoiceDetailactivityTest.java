package com.sec.android.automotive.drivelink.voice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.notification.backend.receiver.NotificationBarStatusReceiver;

import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The voice screen takes the errors of the turn, closes itself after a quiet while, waits
 * while a notification is shown and gives the turn back when it leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class VoiceDetailactivityTest {

    @Before
    public void setUp() {
        HeadsetPermission.grant();
    }

    private static ActivityController<VoiceDetailactivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(VoiceDetailactivity.class,
                VoiceDetailactivity.getVoiceIntent(app)).setup();
    }

    @Test
    public void quietScreenClosesAfterTimeout() {
        VoiceDetailactivity activity = open().get();
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thirdMissedUtteranceEndsDialog() {
        ActivityController<VoiceDetailactivity> controller = open();
        VoiceDetailactivity activity = controller.get();

        CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
        CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
        assertEquals(VoiceRecognitionErrors.ERROR_NO_MATCH, activity.getErrorType());
        CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);

        assertEquals(1002, activity.getErrorType());
    }

    @Test
    public void leavingScreenReleasesErrorListener() {
        ActivityController<VoiceDetailactivity> controller = open();
        assertTrue(CarmodeVoiceEngine.getInstance().getErrorListener() instanceof VoiceDetailActivityErrorListener);

        controller.pause();

        assertSame(null, CarmodeVoiceEngine.getInstance().getErrorListener());
    }

    @Test
    public void notificationPausesScreenTimeout() {
        Application app = RuntimeEnvironment.getApplication();
        VoiceDetailactivity activity = open().get();
        // the barge-in view manager tells that a notification bar is shown, then gone
        Intent busy = new Intent(NotificationBarStatusReceiver.ACTION_BARGE_IN_BAR_STATUS);
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                busy.putExtra(NotificationBarStatusReceiver.EXTRA_BAR_BUSY, true));
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());

        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent(NotificationBarStatusReceiver.ACTION_BARGE_IN_BAR_STATUS));
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
