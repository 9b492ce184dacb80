package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.content.Context;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.settings.SettingsCarBTDevice;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsPersistenceHelper;

import java.util.List;
import java.util.Locale;

/**
 * One row of the settings menus: its title, the summary of its current value (worked out from the
 * settings by the row id), the state of its switch and its type (1 switch, 2 plain, 3 with
 * summary).
 */
public class SettingsMainListModel {

    public String title;
    public String subtitle = "";
    public int id;
    public boolean switchselect;
    public int type;
    /** A View visibility constant. */
    public int isVisible = View.VISIBLE;

    public SettingsMainListModel(Context context, String title, int id, boolean switchselect, int type) {
        this.title = title;
        this.id = id;
        this.switchselect = switchselect;
        this.type = type;
        this.subtitle = makeSubtitle(context, id, switchselect);
    }

    private static String makeSubtitle(Context context, int id, boolean switchselect) {
        SettingsManager settingsManager = SettingsManager.getInstance();
        SettingsPersistenceHelper helper = settingsManager.getPersistenceHelper();
        switch (id) {
            case 4: {
                // Voice language
                String[] parts = settingsManager.getCurrentDisplayLocale().split("_");
                Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
                return locale.getDisplayName(locale);
            }
            case 6:
                // Call decline message
                return settingsManager.getAutoReplyText();
            case 15:
            case 40:
                return context.getString(switchselect ? R.string.settings_on : R.string.settings_off);
            case 16:
                return settingsManager.getAutoSaveParkingModeString();
            case 22:
                return context.getString(helper.isZeroPageTurnedOn() ? R.string.settings_on : R.string.settings_off);
            case 29: {
                String[] positions = context.getResources().getStringArray(R.array.gnb_pos_array);
                int position = settingsManager.getGlobalBarPosition();
                return position >= 0 && position < positions.length ? positions[position] : "";
            }
            case 36:
                return context.getString(helper.isWeatherNewsTosEnabled() ? R.string.settings_on : R.string.settings_off);
            case 41: {
                // Registered cars
                List<SettingsCarBTDevice> cars = settingsManager.getRegisteredCar(context);
                if (cars.isEmpty()) {
                    return context.getString(R.string.none);
                }
                StringBuilder names = new StringBuilder();
                for (SettingsCarBTDevice car : cars) {
                    if (names.length() > 0) {
                        names.append(", ");
                    }
                    names.append(car.getBtName());
                }
                return names.toString();
            }
            case 42: {
                String name = helper.getAOAppsMusicPrefAppName();
                return name == null || name.isEmpty() ? context.getString(R.string.none) : name;
            }
            case 43: {
                String name = helper.getAOAppsNavigationPrefAppName();
                return name == null || name.isEmpty() ? context.getString(R.string.none) : name;
            }
            default:
                return "";
        }
    }
}
