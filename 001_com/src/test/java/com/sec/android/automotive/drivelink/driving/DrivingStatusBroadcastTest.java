package com.sec.android.automotive.drivelink.driving;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.message.ui.MessageDetailActivity;
import com.sec.android.automotive.drivelink.message.ui.MessageSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Driving status from the start: the car mode start (warning screen agreed) starts the driving
 * manager, which watches the GPS; a car driving off is told within the app by its local broadcast
 * (1: moving) and to its listeners, among them the voice message screen, which then turns its
 * keyboard off.
 */
@RunWith(RobolectricTestRunner.class)
public class DrivingStatusBroadcastTest {

    private final List<Integer> mBroadcast = new ArrayList<Integer>();
    private final List<IDrivingStatusChange.MovementStatus> mTold = new ArrayList<IDrivingStatusChange.MovementStatus>();
    private double mLatitude = 52.52;

    private void fix(float metersPerSecond) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mLatitude += 0.0002;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(mLatitude);
        fix.setLongitude(13.40);
        fix.setSpeed(metersPerSecond);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCarDrivingOffIsToldWithinTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.samsung.android.messaging");
        Start.firstStart(app);
        Start.awaitCarModeStart();
        // the voice message screen (a received text's messages -> compose), asking for a recipient
        MessageDetailActivity messages = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent(app, MessageDetailActivity.class)).setup().get();
        messages.findViewById(R.id.compose_btn).performClick();
        Intent compose = shadowOf(app).getNextStartedActivity();
        while (!MessageSearchActivity.class.getName().equals(compose.getComponent().getClassName())) {
            compose = shadowOf(app).getNextStartedActivity();
        }
        MessageSearchActivity voice = Robolectric.buildActivity(MessageSearchActivity.class, compose).setup().get();
        View keyboard = voice.findViewById(R.id.voice_message_keyboard);
        assertTrue(keyboard.isEnabled());
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mBroadcast.add(intent.getIntExtra("DRIVING_STATUS", -1));
            }
        }, new IntentFilter("com.samsung.android.driving.intent.action.STATUS_CHANGED"));
        DrivingManager.getInstance().addOnDrivingChangeListener(new IDrivingStatusChange.OnDrivingChangeListener() {
            @Override
            public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
                mTold.add(status);
            }
        });

        // 20 m/s is 72 km/h
        for (int i = 0; i < 5 && !mBroadcast.contains(1); i++) {
            fix(20f);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(mBroadcast.toString(), mBroadcast.contains(1));
        assertTrue(mTold.toString(), mTold.contains(IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT));
        assertFalse(keyboard.isEnabled());
        assertFalse(voice.isFinishing());
    }
}
