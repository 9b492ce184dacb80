package com.sec.android.automotive.drivelink.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.help.WhatCanISayActivity;
import com.sec.android.automotive.drivelink.settings.SettingsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's more menu, after the first start: "What can I say" opens the help, "Settings"
 * the settings hub; each screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreMenuTest {

    @Test
    public void theMoreMenuOpensTheHelpAndTheSettingsHub() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        Intent help = pick(app, home, 0);
        assertEquals(WhatCanISayActivity.class.getName(), help.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(WhatCanISayActivity.class, help).setup().get().isFinishing());

        Intent settings = pick(app, home, 1);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(SettingsActivity.class, settings).setup().get().isFinishing());
    }

    private static Intent pick(Application app, HomeActivity home, int position) {
        home.findViewById(R.id.home_more_btn).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.homelist);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // the menu acts 300 ms after the pick
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(app).getNextStartedActivity();
    }
}
