package com.sec.android.automotive.drivelink.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.global.InitCarmode;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Exit from the newer home: back shows the exit dialog, and its exit button stops car mode
 * (InitCarmode back to its uninitialized state) and closes the home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeExitTest {

    @Test
    public void theExitDialogStopsCarMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> screens = Start.firstStart(app);
        assertEquals(HomeActivity.class.getName(), screens.get(screens.size() - 1));
        HomeActivity home = (HomeActivity) DLApplication.getInstance().getCurrentActivity();
        assertEquals(3, InitCarmode.getInstance().getInitState());

        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        TextView exit = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.b_middlebtn);
        assertEquals(app.getString(R.string.exit_dialog_exit), exit.getText().toString());
        exit.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-1, InitCarmode.getInstance().getInitState());
        assertTrue(home.isFinishing());
    }
}
