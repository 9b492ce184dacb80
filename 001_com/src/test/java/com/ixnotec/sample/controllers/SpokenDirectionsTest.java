package com.ixnotec.sample.controllers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belviren.core.internal.dialogmanager.MicTurnTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "Directions to Central Station" after the app's first start, spoken through the mic of the voice
 * flows' main screen: the recognition server of the SDK setting answers with a navigation widget,
 * and the app's handler starts navigation to that place.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenDirectionsTest {

    @Test
    public void spokenDirectionsStartNavigationToThePlace() throws Exception {
        Intent[] navigation = new Intent[1];
        VoiceDialContactTest.say("directions to Central Station", new MicTurnTest.MicView(),
                () -> (navigation[0] = VoiceDialContactTest.started(Intent.ACTION_VIEW)) != null);

        assertEquals("google.navigation:q=Central+Station", navigation[0].getDataString());
    }
}
