package com.sec.android.automotive.drivelink.location.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

/**
 * Lets the user choose the default navigation app among the installed ones that NavigationUtils
 * has a map ID for. The choice is stored and the place kept while no app was chosen is then
 * navigated to.
 */
public class SelectDefaultNaviAppDialog extends DialogFragment {

    public static final String TAG = SelectDefaultNaviAppDialog.class.getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        final ArrayList<Maps> installed = new ArrayList<Maps>();
        for (Maps map : Maps.values()) {
            if (NavigationUtils.isPackageInstalled(context, map.getMapPackage())
                    && NavigationUtils.getMapIdChosen(map.getMapPackage()) != -1) {
                installed.add(map);
            }
        }
        return new AlertDialog.Builder(context)
                .setTitle(R.string.set_default_navigation)
                .setAdapter(new NaviAppChooserAdapter(context, installed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Maps chosen = installed.get(which);
                        Log.d(TAG, "chosen " + chosen.getMapPackage());
                        BaseSharedPreferences preference = BaseSharedPreferences.getInstance(context.getApplicationContext());
                        // The stored id is the one of NavigationUtils that MapFactory reads.
                        preference.put("PREF_SETTINGS_MY_NAVIGATION", NavigationUtils.getMapIdChosen(chosen.getMapPackage()));
                        preference.put("PREF_SETTINGS_MY_NAVIGATION_PACKAGE", chosen.getMapPackage());
                        Location location = LocationCommandManager.getLocation_To_Navigate_After_Selecting_Default_Navi_App();
                        String address = LocationCommandManager.getLocation_Address_To_Navigate_After_Selecting_Default_Navi_App();
                        if (location != null) {
                            LocationCommandManager.getInstance().onStartNavigation(location);
                        } else if (address != null) {
                            LocationCommandManager.getInstance().onLocationDirectionTo(address);
                        }
                    }
                })
                .setNegativeButton(R.string.common_popup_cancel, null)
                .create();
    }
}
