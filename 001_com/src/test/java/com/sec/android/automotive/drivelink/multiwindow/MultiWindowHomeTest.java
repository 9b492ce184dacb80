package com.sec.android.automotive.drivelink.multiwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * After the first start, the multi-window home opens in a split window: it stays open and becomes
 * the screen of the main voice flow, so the DM_MAIN flow comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiWindowHomeTest {

    @Test
    public void theMultiWindowHomeTakesTheMainFlow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);

        ActivityController<MultiWindowActivity> controller = Robolectric.buildActivity(
                MultiWindowActivity.class, new Intent(app, MultiWindowActivity.class)).create();
        shadowOf(controller.get()).setInMultiWindowMode(true);
        MultiWindowActivity multi = controller.start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(multi.isFinishing());
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        IntegratedFlowManager.setIntegratedFlow("DM_MAIN", null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MultiWindowActivity.class.getName(), main.getComponent().getClassName());
    }
}
