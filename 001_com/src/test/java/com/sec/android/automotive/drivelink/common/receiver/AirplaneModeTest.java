package com.sec.android.automotive.drivelink.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Airplane mode switched on while car mode runs: the receiver the application registers at start
 * shows the airplane alert on the current screen; its OK ends car mode by the finish broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class AirplaneModeTest {

    @Test
    public void airplaneModeOnShowsTheAlertAndOkFinishesCarMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        shadowOf(app).clearBroadcastIntents();

        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.airplane_alert), shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean finish = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            finish |= "com.sec.android.automotive.drivelink.carmodeoff.finish".equals(sent.getAction());
        }
        assertTrue(finish);
    }
}
