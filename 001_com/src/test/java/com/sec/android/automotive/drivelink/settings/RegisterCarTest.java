package com.sec.android.automotive.drivelink.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.framework.TableProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Register car, after the first start: the settings hub (the home's more menu opens it) leads to
 * the car screen, where the auto launch switch is stored and a car is added through the car setup;
 * a registered car is listed there and its settings icon opens that car's options.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterCarTest {

    @Test
    public void theSettingsHubLeadsToTheCarScreenWhichStoresAutoLaunchAndAddsACar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        hub.findViewById(R.id.settings_layout_register_car).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsRegisterCarActivity.class.getName(), next.getComponent().getClassName());

        SettingsRegisterCarActivity car = Robolectric.buildActivity(SettingsRegisterCarActivity.class, next).setup().get();
        CheckBox autoLaunch = (CheckBox) car.findViewById(R.id.cbAutoLaunch);
        boolean before = autoLaunch.isChecked();
        car.findViewById(R.id.layoutSettingsMyCarAutoLaunch).performClick();
        assertEquals(!before, autoLaunch.isChecked());
        assertEquals(!before, BaseSharedPreferences.getInstance(app).getValue("PREF_SETTINGS_MY_CAR_AUTO_LAUNCH", before));

        car.findViewById(R.id.layoutSettingsAddCar).performClick();
        Intent setup = shadowOf(app).getNextStartedActivity();
        assertEquals(SetupWizardMyCarActivity.class.getName(), setup.getComponent().getClassName());
        Robolectric.buildActivity(SetupWizardMyCarActivity.class, setup).setup();
    }

    @Test
    public void aRegisteredCarIsListedAndItsSettingsIconOpensItsOptions() throws Exception {
        TableProvider places = Robolectric.setupContentProvider(TableProvider.class,
                "com.samsung.android.internal.intelligence.useranalysis");
        places.table("/place", "place", "_id INTEGER PRIMARY KEY, name TEXT, type INTEGER, category INTEGER, location_type INTEGER, bluetooth_name TEXT, bluetooth_mac_address TEXT")
                .row("place", "name", "My car", "type", 1, "category", 3, "location_type", 4, "bluetooth_name", "CarKit",
                        "bluetooth_mac_address", "00:11:22:33:44:55");
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        hub.findViewById(R.id.settings_layout_register_car).performClick();
        SettingsRegisterCarActivity car = Robolectric.buildActivity(SettingsRegisterCarActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        LinearLayout cars = (LinearLayout) car.findViewById(R.id.layoutSettingsRegisteredCars);
        FrameworkTestSupport.idleUntil(() -> cars.getChildCount() > 0);

        View row = cars.getChildAt(0);
        assertEquals("My car", ((TextView) row.findViewById(android.R.id.title)).getText().toString());
        assertEquals(car.getString(R.string.settings_registered), ((TextView) row.findViewById(android.R.id.summary)).getText().toString());
        row.findViewById(R.id.layoutSettingsIcon).performClick();
        Intent options = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsRegisterCarOptionsActivity.class.getName(), options.getComponent().getClassName());
        assertEquals("00:11:22:33:44:55", options.getStringExtra("EXTRA_NAME_DEVICE_ADDRESS"));
    }
}
