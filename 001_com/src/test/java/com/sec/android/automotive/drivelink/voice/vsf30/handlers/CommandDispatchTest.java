package com.sec.android.automotive.drivelink.voice.vsf30.handlers;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.voicecontroller.SVResult;
import com.sec.android.automotive.drivelink.backend.data.DLClock;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IClockCommandListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceServiceBinder;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * Job 4: a recognition turn of the voice screen: the voice service's understood answer is parsed
 * by its application and reaches the command listeners of the part it belongs to; an unknown
 * application is error 10.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class CommandDispatchTest {

    @Before
    public void setUp() {
        HeadsetPermission.grant();
    }

    private static SVResponse response(int appId, String action, Object parsedData) {
        Bundle bundle = new Bundle();
        bundle.putInt("appID", appId);
        return new SVResponse().setActionName(action).setCommandName("").setBundleData(bundle)
                .setParsedData(parsedData).setSpokenText("It is ten o'clock");
    }

    private static void dispatch(SVResponse response) {
        CommandProcessorHandler handler = new CommandProcessorHandler();
        handler.sendMessage(handler.obtainMessage(1, response));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recognisedTimeQueryReachesClockListener() throws Exception {
        VoiceServiceBinder service = VoiceServiceBinder.install();
        final ArrayList<DLClock> received = new ArrayList<DLClock>();
        CarmodeVoiceEngine.getInstance().getClockCommandListenerList().add(new IClockCommandListener() {
            @Override
            public void onClockCommandReceived(DLClock clock) {
                received.add(clock);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(VoiceDetailactivity.class, VoiceDetailactivity.getVoiceIntent(app)).setup();
        for (int i = 0; i < 300 && service.responseCallback == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // the voice service answers the turn with the understood time query
        service.responseCallback.onResults(new SVResult().setResultType(102).setAgentName("Clock")
                .setActionName("Show Time").setResponseType("Response").setSpokenText("It is ten o'clock")
                .setJSONResponse("{\"data\":{\"time\":{\"value\":\"10:00\"},\"city\":{\"value\":\"Seoul\"}}}"));
        for (int i = 0; i < 300 && received.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, received.size());
        assertEquals("It is ten o'clock", received.get(0).getResponseTTS());
    }

    @Test
    public void unknownApplicationIsError10() {
        final ArrayList<Integer> errors = new ArrayList<Integer>();
        CarmodeVoiceEngine.getInstance().registerErrorListener(new IErrorListener() {
            @Override
            public void onError(int errorType, String errorMessage) {
                errors.add(errorType);
            }
        });

        dispatch(response(999, "Anything", null));

        assertEquals(Integer.valueOf(10), errors.get(0));
    }
}
