package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDNDHelper;
import com.sec.android.automotive.drivelink.voice.backend.common.Data.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Do-not-disturb (private mode) from the notifications screen: each app car mode handles, with
 * whether it may notify. A tap switches the app between allowed and blocked.
 */
public class SettingsPrivateModeFragment extends Fragment {

    private List<AppInfo> mApps = new ArrayList<AppInfo>();
    private ArrayAdapter<String> mAdapter;

    /**
     * The app of the do-not-disturb store at the index (0 is the messages app).
     */
    public static String getAvailableAppName(int index) {
        return SettingsDNDHelper.getAvailableAppName(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        mAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(mAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String packageName = mApps.get(position).getPackageName();
            Map<String, Integer> status = SettingsDNDHelper.getAvailableAppsStatus(getContext());
            status.put(packageName, listView.isItemChecked(position) ? 1 : 0);
            SettingsDNDHelper.getInstance().setAvailableAppsStatus(status, getContext());
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("NotificationListUpdated"));
        });
        load(listView);
        return listView;
    }

    private void load(ListView listView) {
        mApps = SettingsDNDHelper.getInstance().getAvailableApps();
        Map<String, Integer> status = SettingsDNDHelper.getAvailableAppsStatus(getContext());
        mAdapter.clear();
        for (AppInfo app : mApps) {
            mAdapter.add(app.getAppName());
        }
        for (int i = 0; i < mApps.size(); i++) {
            Integer value = status.get(mApps.get(i).getPackageName());
            listView.setItemChecked(i, value != null && value != 0);
        }
    }
}
