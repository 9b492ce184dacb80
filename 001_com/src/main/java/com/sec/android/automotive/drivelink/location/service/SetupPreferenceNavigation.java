/*
 * Chooses a default navigation app once and stores its ID and package name in shared preferences.
 * The choice depends on the country and sales code that NavigationUtils reports. For country "KR",
 * three groups of sales codes each map to a local app, and any other code maps to Google Maps.
 * Country "CN" maps to Baidu navigation, and every other case maps to Google Maps. isNaviPrefSetUp
 * treats a stored ID of -1 or a missing key as unset, so calls after the first leave a saved
 * choice untouched.
 */
package com.sec.android.automotive.drivelink.location.service;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;

public class SetupPreferenceNavigation {

    /**
     * Stores the ID and the package name that NavigationUtils resolves for it under the two
     * navigation keys. isNaviPrefSetUp checks only the ID key.
     */
    private static void saveNaviPrefSettings(int mapID) {

        String packageName = NavigationUtils.getPackageNameChosen(mapID);
        BaseSharedPreferences preference = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext());
        preference.put("PREF_SETTINGS_MY_NAVIGATION", mapID);
        preference.put("PREF_SETTINGS_MY_NAVIGATION_PACKAGE", packageName);
    }

    public static void setUpNaviPrefSettings() {

        if (!isNaviPrefSetUp()) {

            String country = NavigationUtils.getUserCountryForNavi();
            String salesCode = NavigationUtils.getSalesCodePropertyForNavi();

            // Both values must be non-null before any country rule applies. For example, country
            // CN with a null sales code still gets Google Maps.
            if (country != null && salesCode != null) {
                if (country.equals("KR")) {

                    if (salesCode.equals("SKT")
                            || salesCode.equals("SKC")
                            || salesCode.equals("SKO")) {
                        saveNaviPrefSettings(NavigationUtils.APP_NAME_TMAP);
                    } else if (salesCode.equals("KTT")
                            || salesCode.equals("KTC")
                            || salesCode.equals("KTO")
                            || salesCode.equals("ANY")
                            || salesCode.equals("KOO")) {
                        saveNaviPrefSettings(NavigationUtils.APP_NAME_OLLEH_NAVI);
                    } else if (salesCode.equals("LGT")
                            || salesCode.equals("LUC")
                            || salesCode.equals("LUO")) {
                        saveNaviPrefSettings(NavigationUtils.APP_NAME_UNAVI);
                    } else {
                        saveNaviPrefSettings(NavigationUtils.APP_NAME_GOOGLE_MAPS);
                    }
                } else if (country.equals("CN")) {
                    saveNaviPrefSettings(NavigationUtils.APP_NAME_BAIDU_NAVI);
                } else {
                    saveNaviPrefSettings(NavigationUtils.APP_NAME_GOOGLE_MAPS);
                }
            } else {
                saveNaviPrefSettings(NavigationUtils.APP_NAME_GOOGLE_MAPS);
            }
        }

    }

    private static boolean isNaviPrefSetUp() {
        BaseSharedPreferences preference = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext());
        int naviPref = preference.getValue("PREF_SETTINGS_MY_NAVIGATION", -1);
        if (naviPref == -1) {
            return false;
        } else {
            return true;
        }
    }

}
