package com.sec.android.automotive.drivelink.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.DLAlarmInfoImp;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowActivity;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * After the first start, the multi-window home starts the home overlay and resumes it; an alarm
 * going off then shows its card in the overlay's own window over the split screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOverlayTest {

    @Test
    public void theMultiWindowHomeShowsAnAlarmInTheOverlay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        ActivityController<MultiWindowActivity> controller = Robolectric.buildActivity(
                MultiWindowActivity.class, new Intent(app, MultiWindowActivity.class)).create();
        shadowOf(controller.get()).setInMultiWindowMode(true);
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        ServiceController<HomeOverlayService> overlay = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (!HomeOverlayService.class.getName().equals(started.getComponent().getClassName())) {
                continue;
            }
            if (overlay == null) {
                overlay = Robolectric.buildService(HomeOverlayService.class, started).create();
            }
            overlay.withIntent(started).startCommand(0, 1);
        }
        assertNotNull(overlay);
        assertEquals(HomeOverlayService.OverlayServiceState.Resumed, HomeOverlayService.getState());

        // the car mode framework hands the clock's alarm to the notification center
        NotificationCenter.getInstance(app).onNotifyAlarm(new DLAlarmInfoImp(7, 1234L, false, "Work"));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(overlay.get().mNotiView);
        assertNotNull(overlay.get().mNotiView.getParent());
    }
}
