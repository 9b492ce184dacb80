package com.samsung.vsf.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

/** Alarm requests of the voice framework's alarm handler: adding an alarm through the clock app. */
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
}
