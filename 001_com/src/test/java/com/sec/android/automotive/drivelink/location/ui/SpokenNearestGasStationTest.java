package com.sec.android.automotive.drivelink.location.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalteren.sdk.JalterenCore;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.TrafficServer;

/**
 * "Navigate to the nearest gas station" said to the voice screen after the start: the location
 * command listener the voice screen registers searches the gas stations around the car as the
 * location hub's list does, from the traffic service on this machine, and the navigation app
 * picked in the settings gets the route to the nearest one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class SpokenNearestGasStationTest {

    private final TrafficServer mServer = new TrafficServer();

    @Before
    public void startServer() throws Exception {
        mServer.start(TrafficServer.DEFAULT_PORT);
        synchronized (JalterenCore.getInstance()) {
            JalterenCore.initialize(RuntimeEnvironment.getApplication());
            JalterenCore.setLocationSource(new LocationHubTest.FixedSource());
        }
    }

    @After
    public void stop() {
        JalterenCore.reset();
        mServer.stop();
    }

    @Test
    public void spokenNearestGasStationIsNavigatedTo() throws Exception {
        // about 500 m and 360 m from the car; the server lists the farther one first
        mServer.addGasStation("102", "Westtank", 52.5245, 13.4000, "Torstrasse 1");
        mServer.addGasStation("101", "Nordtank", 52.5230, 13.4020, "Alexanderplatz 1");

        Intent maps = SpokenNavigateToPlaceTest.navigationAfterSaying("navigate to the nearest gas station");

        assertEquals("http://maps.google.com/maps?daddr=52.523,13.402&nav=1&dirflg=d", maps.getDataString());
    }
}
