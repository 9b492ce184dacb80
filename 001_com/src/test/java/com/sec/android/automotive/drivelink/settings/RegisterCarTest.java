package com.sec.android.automotive.drivelink.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Register car, after the first start: the settings hub (the home's more menu opens it) leads to
 * the car screen, where the auto launch switch is stored and a car is added through the car setup.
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
}
