package com.sec.android.automotive.drivelink.voice.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.samsung.voicecontroller.SVClientSessionTest;
import com.samsung.vsf.core.framework.StateManager;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.preferences.WarningScreenPref;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.svoice.api.SVoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.SVoiceServer;

/**
 * The voice button (WakeUpActivity) cancels the turn the open voice screen is listening to.
 * Alone in its class: the voice framework's threads outlive the test, so no other test shares their
 * process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class VoiceButtonDuringTurnTest {

    @Test
    public void voiceButtonDuringTurnCancelsIt() throws Exception {
        HeadsetPermission.grant();
        Application app = RuntimeEnvironment.getApplication();
        SVClientSessionTest.bindVoiceFramework();
        SVoiceServer server = new SVoiceServer();
        Settings.System.putString(app.getContentResolver(), SVoice.SETTING_SERVER, server.start());
        // the user speaks on, so the turn listens until it is ended
        FrameworkTestSupport.microphone((short) 4000);
        WarningScreenPref.setWarningDone(true);
        ActivityController<VoiceDetailactivity> controller = Robolectric.buildActivity(VoiceDetailactivity.class,
                VoiceDetailactivity.getVoiceIntent(app)).setup();
        for (int i = 0; i < 500 && StateManager.getInstance().getSystemState() != 3; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertEquals("the framework is not listening", 3, StateManager.getInstance().getSystemState());

        Robolectric.buildActivity(WakeUpActivity.class,
                new Intent("com.sec.android.drivelink.VoiceButtonClick")).create().destroy();
        for (int i = 0; i < 300 && StateManager.getInstance().getSystemState() != 1; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // the framework stopped listening and the screen's mic is idle: the turn is cancelled
        assertEquals(1, StateManager.getInstance().getSystemState());
        assertEquals(VoiceConstants.MicState.IDLE, CarmodeVoiceEngine.getInstance().getMicState());
        controller.pause().stop().destroy();
        server.stop();
    }
}
