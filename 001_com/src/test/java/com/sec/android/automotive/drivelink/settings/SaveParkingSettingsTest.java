package com.sec.android.automotive.drivelink.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.home.ui.HomeSettingsTileTest;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.ui.SettingsDetailActivity;
import com.sec.android.automotive.drivelink.settings.ui.SettingsMainRowItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings menu that the home's settings tile opens: the advanced settings' save parking
 * location screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveParkingSettingsTest {

    /**
     * Settings -> Advanced -> save parking location lists the three modes in the order the stored
     * mode counts them (0 do not save, 1 automatic, 2 always ask); picking the last stores 2.
     */
    @Test
    public void theSaveParkingListOffersEachMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        SettingsDetailActivity settings = Robolectric.buildActivity(SettingsDetailActivity.class,
                HomeSettingsTileTest.clickSettingsTile(app)).setup().get();

        ListView domains = (ListView) settings.findViewById(R.id.settings_domain_list);
        domains.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        ListAdapter advanced = ((ListView) shownFragment(settings).getView().findViewById(R.id.list)).getAdapter();
        for (int i = 0; i < advanced.getCount(); i++) {
            if (((SettingsMainRowItem) advanced.getItem(i)).getSubDomain() == 16) {
                advanced.getView(i, null, null).performClick();
            }
        }
        ShadowLooper.idleMainLooper();

        ListView parking = (ListView) shownFragment(settings).getView().findViewById(R.id.list);
        ListAdapter modes = parking.getAdapter();
        int first = parking.getHeaderViewsCount();
        assertEquals(3, modes.getCount() - first);
        assertEquals(app.getString(R.string.settings_manual_save_location),
                ((RadioButton) modes.getView(first + 2, null, parking)).getText().toString());
        modes.getView(first + 2, null, parking).performClick();
        assertEquals(2, SettingsManager.getInstance().getPersistenceHelper().getAutoSaveParkingMode());
    }

    private static Fragment shownFragment(SettingsDetailActivity settings) {
        return settings.getSupportFragmentManager().findFragmentById(R.id.subDomainFragmentContaine);
    }

}
