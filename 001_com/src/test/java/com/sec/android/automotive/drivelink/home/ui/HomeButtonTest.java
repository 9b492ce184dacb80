package com.sec.android.automotive.drivelink.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarTest;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The navigation bar's home button on the newer home: it brings the pager back to the first app
 * page, also with the widget screen turned off in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonTest {

    @Test
    public void theHomeButtonReturnsFromTheSecondAppPageWithoutTheWidgetScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.install(app);
        // Music apps on the phone fill a second page of home apps.
        for (String player : new String[] {"com.sec.android.app.music", "com.ktmusic.geniemusic",
                "com.neowiz.android.bugs", "deezer.android.app"}) {
            Start.installApp(app, player);
        }
        // The widget screen turned off in the settings (Display -> Widget screen).
        SettingsManager.getInstance().getPersistenceHelper().setZeroPageMode(false);
        List<String> screens = Start.walk(app);
        assertEquals(HomeActivity.class.getName(), screens.get(screens.size() - 1));
        HomeActivity home = (HomeActivity) DLApplication.getInstance().getCurrentActivity();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        assertTrue(pager.getAdapter().getCount() > 1);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        GlobalNavigationBarTest.barButtons(app).get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }
}
