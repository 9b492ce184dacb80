package com.samsung.vsf.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Alarm requests of the voice framework's alarm handler: adding an alarm through the clock app, and
 * the lookup of alarms by their state.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRequestsTest {

    /** The clock app answers an add without a result code: the add ends after its wait, listening no more. */
    @Test
    public void addAnsweredWithoutResultCodeEndsAndStopsListening() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        N66_CommonHandler.setApplicationContext(app);
        ArrayList<AlarmInfoData> request = new ArrayList<>(Collections.singletonList(
                new AlarmInfoData("", "Gym", "On", "7:00", "On", "2", "Save Alarm", "", null)));
        FutureTask<Object> add = new FutureTask<>(() -> new AlarmNativeDataHandler().dataActionExecutor(request));
        new Thread(add).start();
        Intent result = new Intent("com.sec.android.clockpackage.SVOICE_ADD_ALARM_RESULT");
        while (!shadowOf(app).hasReceiverForIntent(result)) {
            Thread.sleep(10);
        }
        app.sendBroadcast(result);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(add.get(10, TimeUnit.SECONDS));
        assertFalse(shadowOf(app).hasReceiverForIntent(result));
    }

    /** A lookup for alarms that are on takes the alarms that are on, and one for "Off" those that are off. */
    @Test
    public void stateLookupTakesTheAlarmsInThatState() {
        Alarm on = new Alarm(1, "On", "Gym", "700", "Monday", "Off", "");
        Alarm off = new Alarm(2, "Off", "Gym", "700", "Monday", "Off", "");
        AlarmQueryObject onQuery = new AlarmQueryObject();
        onQuery.setIsActive("On");
        AlarmQueryObject offQuery = new AlarmQueryObject();
        offQuery.setIsActive("Off");

        assertTrue(onQuery.matches(on));
        assertFalse(onQuery.matches(off));
        assertTrue(offQuery.matches(off));
        assertFalse(offQuery.matches(on));
    }
}
