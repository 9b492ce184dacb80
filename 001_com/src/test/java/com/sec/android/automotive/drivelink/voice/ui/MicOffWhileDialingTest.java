package com.sec.android.automotive.drivelink.voice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneService;
import com.sec.android.automotive.drivelink.preferences.WarningScreenPref;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mic is off while a call is being dialed: the voice screen's voice bar shows the mic
 * disabled until the call is gone, and the voice button during the dial countdown opens no voice
 * turn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class MicOffWhileDialingTest {

    /** Stands in for PhoneService: keeps the messenger PhoneManager registers for call states. */
    private Messenger mPhoneManagerMessenger;

    @Before
    public void setUp() {
        HeadsetPermission.grant();
        Application app = RuntimeEnvironment.getApplication();
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == PhoneService.PHONE_ACTION_REGISTER_PHONELISTENER) {
                    mPhoneManagerMessenger = msg.replyTo;
                }
            }
        });
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PhoneService.class), service.getBinder());
        // car mode's start (InitCarmode) runs each manager's onAppStarted
        PhoneManager.getInstance(app).onAppStarted();
        ShadowLooper.idleMainLooper();
    }

    private void report(int state) throws RemoteException {
        PhoneCallData call = new PhoneCallData();
        call.setNumber("01234567");
        call.setState(state);
        Message msg = Message.obtain(null, state);
        Bundle data = new Bundle();
        data.putParcelable(PhoneService.CALL_DETAILS, call);
        msg.setData(data);
        mPhoneManagerMessenger.send(msg);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void voiceBarMicOffWhileCallDials() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceDetailactivity screen = Robolectric.buildActivity(VoiceDetailactivity.class,
                VoiceDetailactivity.getVoiceIntent(app)).setup().get();
        VoiceBarLayout voiceBar = (VoiceBarLayout) screen.findViewById(R.id.voice_bar_layout);

        report(PhoneService.CALL_DIALING);
        assertEquals(R.drawable.voiceagent_swipe_icon_mic_disable,
                shadowOf(voiceBar.mMicStabdBy.getDrawable()).getCreatedFromResId());

        report(PhoneService.CALL_DISCONNECTED);
        assertEquals(R.drawable.voiceagent_swipe_icon_mic,
                shadowOf(voiceBar.mMicStabdBy.getDrawable()).getCreatedFromResId());
        assertTrue(voiceBar.isClickable());
    }

    @Test
    public void voiceButtonDuringDialCountdownOpensNoTurn() {
        WarningScreenPref.setWarningDone(true);
        // the dial screen's call: a countdown before PhoneService dials
        PhoneManager.getInstance().makeCall("01234567", true);

        WakeUpActivity activity = Robolectric.buildActivity(WakeUpActivity.class,
                new Intent(Intent.ACTION_VOICE_COMMAND)).create().get();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
