package com.sec.android.automotive.drivelink.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingsAboutCarModeActivity;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.framework.iface.data.DLDownloadData;
import com.sec.android.automotive.drivelink.settings.backend.update.UpdateConstant;
import com.sec.android.automotive.drivelink.update.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.UpdateStoreServer;

/**
 * The update screen the home opens when the store holds a newer version: "update now" closes it
 * and opens the progress screen, which shows the download in megabytes; "later" only closes it.
 * The about screen shows the newer version that the store holds.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateScreensTest {

    @Test
    public void updateNowOpensTheProgressScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class,
                new Intent(app, UpdateActivity.class)).setup().get();
        update.findViewById(R.id.bt_update).performClick();
        assertTrue(update.isFinishing());

        Intent progress = shadowOf(update).getNextStartedActivity();
        assertEquals(UpdateProgressActivity.class.getName(), progress.getComponent().getClassName());
        ActivityController<UpdateProgressActivity> shown = Robolectric.buildActivity(UpdateProgressActivity.class, progress).setup();
        UpdateProgressActivity screen = shown.get();
        assertFalse(screen.isFinishing());

        // the framework's download progress: downloaded and total megabytes
        screen.UpdateListener.onResponseDownloadProgress(new DLDownloadData() {
            public long getTotalSize() { return 10L * 1024 * 1024; }
            public long getDownloadSize() { return 4L * 1024 * 1024; }
            public long getDownloadRate() { return 40; }
        });
        assertEquals("4 MB", ((TextView) screen.findViewById(R.id.tv_remain)).getText().toString());
        assertEquals("/ 10 MB", ((TextView) screen.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("40%", ((TextView) screen.findViewById(R.id.tv_progress)).getText().toString());

        // the screen made again (the phone turned) shows the same download
        screen = shown.recreate().get();
        assertEquals("4 MB", ((TextView) screen.findViewById(R.id.tv_remain)).getText().toString());
        assertEquals("/ 10 MB", ((TextView) screen.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("40%", ((TextView) screen.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void laterIsShownAndOnlyClosesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class,
                new Intent(app, UpdateActivity.class)).setup().get();
        ViewGroup later = (ViewGroup) update.findViewById(R.id.layoutBasicSettingsNextBtn);
        assertEquals("Later", ((TextView) later.getChildAt(0)).getText().toString());
        later.performClick();
        assertTrue(update.isFinishing());
        assertEquals(null, shadowOf(update).getNextStartedActivity());
    }

    @Test
    public void theAboutScreenShowsTheNewerVersionTheStoreHolds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        UpdateStoreServer store = new UpdateStoreServer(app.getPackageName(), Utils.getVesionCode(app) + 1, "2.0", new byte[16]);
        Settings.System.putString(app.getContentResolver(), UpdateConstant.SETTING_UPDATE_SERVER, store.start());
        try {
            SettingsAboutCarModeActivity about = Robolectric.buildActivity(SettingsAboutCarModeActivity.class,
                    new Intent(app, SettingsAboutCarModeActivity.class)).setup().get();
            // the binding's update state line and update row
            TextView state = (TextView) about.findViewById(R.id.btn_service_terms_conditions);
            FrameworkTestSupport.idleUntil(state::isShown);
            assertEquals(app.getString(R.string.string_263), state.getText().toString());
            assertTrue(about.findViewById(R.id.text_summary).isShown());
        } finally {
            store.stop();
        }
    }
}
