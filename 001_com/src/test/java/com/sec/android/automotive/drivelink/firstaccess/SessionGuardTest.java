package com.sec.android.automotive.drivelink.firstaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.StatusBarManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatusBarManager;

/**
 * Session guard: while car mode runs the quick panel is restricted, and the restriction goes when
 * the guard service stops.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionGuardTest {

    @Test
    public void quickPanelIsRestrictedWhileCarModeRuns() {
        Context context = RuntimeEnvironment.getApplication();
        StatusBarManager statusBar = (StatusBarManager) context.getSystemService("statusbar");
        ShadowStatusBarManager shadowStatusBar = Shadow.extract(statusBar);
        ServiceController<QuickMenuAccessService> service = Robolectric.buildService(QuickMenuAccessService.class).create();
        assertNotEquals(0, shadowStatusBar.getDisableFlags());
        service.destroy();
        assertEquals(0, shadowStatusBar.getDisableFlags());
    }
}
