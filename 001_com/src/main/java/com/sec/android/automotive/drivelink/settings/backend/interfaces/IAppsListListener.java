package com.sec.android.automotive.drivelink.settings.backend.interfaces;

import com.sec.android.automotive.drivelink.home.ui.HomeApp;

import java.util.LinkedHashSet;

/**
 * Told when HomeAppsListGenerator has built the list of home apps.
 */
public interface IAppsListListener {

    void onAppsListPopulated(LinkedHashSet<HomeApp> apps);
}
