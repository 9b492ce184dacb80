package com.sec.android.automotive.drivelink.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Device-state guards: the headset state reaches the listeners once the receiver is registered as
 * the application does at start, and the device's emergency (safety) mode ends car mode.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateGuardTest {

    @Before
    public void install() throws Exception {
        Start.install(RuntimeEnvironment.getApplication());
    }

    @Test
    public void headsetPlugIsToldToTheListeners() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Boolean> plugged = new ArrayList<Boolean>();
        HeadsetPlugReceiver.HeadsetPlugListener listener = new HeadsetPlugReceiver.HeadsetPlugListener() {
            @Override
            public void onHeadsetPlugChange(boolean isPlugged) {
                plugged.add(isPlugged);
            }
        };
        // DLApplication.onCreate registered the receiver.
        HeadsetPlugReceiver.getInstance().registerHeadsetPlugListener(listener);
        try {
            context.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
            context.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 0));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            HeadsetPlugReceiver.getInstance().unregisterHeadsetPlugListener(listener);
        }
        assertEquals(2, plugged.size());
        assertEquals(Boolean.TRUE, plugged.get(0));
        assertEquals(Boolean.FALSE, plugged.get(1));
    }

    @Test
    public void headsetPlugIsToldAfterTheSessionStartsAgain() {
        Context context = RuntimeEnvironment.getApplication();
        DLApplication.getInstance().init();
        DLApplication.getInstance().terminate();
        DLApplication.getInstance().init();
        final List<Boolean> plugged = new ArrayList<Boolean>();
        HeadsetPlugReceiver.HeadsetPlugListener listener = new HeadsetPlugReceiver.HeadsetPlugListener() {
            @Override
            public void onHeadsetPlugChange(boolean isPlugged) {
                plugged.add(isPlugged);
            }
        };
        HeadsetPlugReceiver.getInstance().registerHeadsetPlugListener(listener);
        try {
            context.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            HeadsetPlugReceiver.getInstance().unregisterHeadsetPlugListener(listener);
        }
        assertEquals(1, plugged.size());
    }

    @Test
    public void safetyModeEndsCarMode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(context.getContentResolver(), "car_mode_on", 1);
        context.sendBroadcast(new Intent("com.samsung.intent.action.EMERGENCY_STATE_CHANGED").putExtra("reason", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Settings.Secure.getInt(context.getContentResolver(), "car_mode_on"));
    }

    @Test
    public void safetyModeBeingDisabledLeavesCarModeOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(context.getContentResolver(), "car_mode_on", 1);
        context.sendBroadcast(new Intent("com.samsung.intent.action.EMERGENCY_STATE_CHANGED").putExtra("reason", 4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Settings.Secure.getInt(context.getContentResolver(), "car_mode_on"));
    }
}
