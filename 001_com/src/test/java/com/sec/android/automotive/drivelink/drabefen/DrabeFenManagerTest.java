package com.sec.android.automotive.drivelink.drabefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The connected-display session broadcasts change the app's ML state and reach the
 * observers.
 */
@RunWith(RobolectricTestRunner.class)
public class DrabeFenManagerTest {

    @Test
    public void sessionBroadcastsReachObservers() {
        Application app = RuntimeEnvironment.getApplication();
        DrabeFenManager manager = DrabeFenManager.getInstance();
        // car mode's start (InitCarmode.initializeManagers) runs each manager's onAppStarted
        manager.onAppStarted();
        final List<IMLStateObserver.CarStateEventTypeEnum> events = new ArrayList<IMLStateObserver.CarStateEventTypeEnum>();
        manager.registerMLDataChange(new IMLStateObserver() {
            @Override
            public void onDataChanged(CarStateEventTypeEnum eventType) {
                events.add(eventType);
            }
        });

        Intent started = new Intent(DrabeFenManager.ACTION_ML_SESSION_STARTED);
        started.putExtra(DrabeFenManager.EXTRA_CLIENT_MODEL, "VWMIB3");
        started.putStringArrayListExtra(DrabeFenManager.EXTRA_CERTIFIED_APPS,
                new ArrayList<String>(Arrays.asList("com.example.navi")));
        app.sendBroadcast(started);
        ShadowLooper.idleMainLooper();

        assertTrue(manager.isMLSessionEstablished());
        assertTrue(manager.getMLState());
        assertTrue(manager.isVWMIB3());
        assertTrue(manager.isDriveCetifiedApp("com.example.navi"));
        assertFalse(manager.isDriveCetifiedApp("com.example.game"));
        assertEquals(IMLStateObserver.CarStateEventTypeEnum.ML_SESSION_CHANGE, events.get(0));

        app.sendBroadcast(new Intent(DrabeFenManager.ACTION_ML_SESSION_SHUTDOWN));
        ShadowLooper.idleMainLooper();

        assertFalse(manager.isMLSessionEstablished());
        assertFalse(manager.isVWMIB3());
        assertEquals(2, events.size());
        manager.onAppStopped();
    }
}
