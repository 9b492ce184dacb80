/*
 * Shows a do-not-disturb settings screen: a switch that stores the DND state and, while DND is
 * off, a list of apps whose notifications are allowed, ending in a footer row that opens a screen
 * for adding apps. onCreate binds the layout and adds the footer. Each onResume copies the stored
 * state into the switch and rebuilds the list from SettingsDNDHelper. Toggling the switch stores
 * the new state, hides or shows the list and updates the navigation bar icon. Deleting a row, or
 * coming back from the add screen with a package name, changes the helper's app set and rebuilds
 * the list; tapping a row opens a per-app preference screen.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsDndBinding;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDNDHelper;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDndAppsRowItem;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDndListCustomAdapter;
import com.sec.android.automotive.drivelink.firstaccess.interfaces.IOnAppDeletedListener;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.backend.NotificationUtil;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.ui.SettingsRowItemClickListener;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.Data.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own switch listener, and it passes itself twice to the list adapter, which
 * calls back for row clicks and deletions.
 */
public class SettingsDndActivity extends Activity implements CompoundButton.OnCheckedChangeListener, IOnAppDeletedListener, SettingsRowItemClickListener {

    /**
     * Replaced on every initializeAppList call, so it always holds the rows from the latest
     * rebuild.
     */
    private SettingsDndListCustomAdapter mDndListadapter;
    public static final String TAG = "[SettingsDndActivity]";
    ActivitySettingsDndBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is the only handle the other methods use to reach views, so it must be set
        // before onResume runs.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_dnd);
        binding.header.settingsHeaderViewTitle.setText(2131690263);
        binding.dndSwitch.title.setText(2131690660);
        binding.dndSwitch.subtitle.setText(2131690661);
        binding.dndSwitch.switchView.setOnCheckedChangeListener(this);
        addFooterView();
    }

    private void addFooterView() {

        Log.d(TAG, "addFooterView");

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The footer is inflated with no parent and is attached to the ListView below.
        View view = layoutInflater.inflate(2131493197, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(2131690559);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SettingsDndSmartAppsActivity.class);
                // The request code is not checked when the result comes back; onActivityResult
                // only reads the packageName extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1);
            }
        });

        // The footer is added here in onCreate, before onResume first calls setAdapter.
        binding.listDnd.addFooterView(view);
    }

    /**
     * Only logs; row taps are handled by the two-argument overload.
     */
    public void onRowItemClicked(View view) {
        Log.d(TAG, "onRowItemClicked");
    }

    /**
     * When isTransparentVoiceScreen is set, both branches pass the same icon arguments, so only
     * list visibility depends on the DND flag.
     */
    private void refreshScreen(boolean bIsDndOn) {
        Log.d(TAG, "Inside refreshScreen");
        if (bIsDndOn) {
            binding.listDndParent.setVisibility(View.GONE);
            if (!DLApplication.getInstance().isTransparentVoiceScreen) {
                GlobalNavigationBarManager.getInstance().updateIcon(11, 5, 1);
            } else {
                GlobalNavigationBarManager.getInstance().updateIcon(9, 10, 1);
            }
        } else {
            binding.listDndParent.setVisibility(View.VISIBLE);
            if (!DLApplication.getInstance().isTransparentVoiceScreen) {
                GlobalNavigationBarManager.getInstance().updateIcon(3, 5, 1);
            } else {
                GlobalNavigationBarManager.getInstance().updateIcon(9, 10, 1);
            }
        }
    }

    /**
     * Rows are ordered as the three fixed native slots, then supported IM apps, then all other
     * apps; each group after the slots is sorted by title. The last constructor argument is 1 for
     * the first two groups and 0 for the rest.
     */
    private void initializeAppList() {

        //Getting available apps information from helper
        List<AppInfo> availableAppList = SettingsDNDHelper.getInstance().getAvailableApps();

        // Slot order matches the resource array: index 0 is "S Planner", 1 is "Alarm", 2 is
        // "Messages". These rows take their title from the array at that index, not from the app
        // name.
        SettingsDndAppsRowItem[] defaultAppsInfo = new SettingsDndAppsRowItem[3];

        List<SettingsDndAppsRowItem> defaultAllowAppsInfoList = new ArrayList<>();
        List<SettingsDndAppsRowItem> allowAppsInfoList = new ArrayList<>();

        //Getting Available apps status from DND store
        Map<String, Integer> availableAppsStatusMap = new HashMap<>(SettingsDNDHelper.getAvailableAppsStatus(this));

        String[] defaultAppsArray = getResources().getStringArray(R.array.settings_dnd_default_apps);

        //Native apps go to fixed slots, supported IMs and other apps to their own lists
        int countSuppIm = 0;
        // Example: for apps "Alarm", one supported IM named "Chat", and others named "beta" and
        // "Alpha", the rows come out as slot 0, the Alarm slot, slot 2, "Chat", "Alpha", "beta".
        for (AppInfo appInfo : availableAppList) {
            String packageName = appInfo.getPackageName();
            String name = appInfo.getAppName();

            // A native package that matches none of the three cases gets no row, because continue
            // skips the other groups.
            if (NotificationUtil.mNativeApps.contains(packageName)) {

                switch (packageName) {

                    case "Messages":
                        // Messages and Alarm rows use the native app icon; the S Planner row uses
                        // the regular app icon.
                        defaultAppsInfo[2] = new SettingsDndAppsRowItem(defaultAppsArray[2], name, null,
                                                                        availableAppsStatusMap.get(packageName), false, appInfo.getNativeAppIcon(), appInfo.getPackageName(), 1);
                        break;

                    case "S Planner":
                        defaultAppsInfo[0] = new SettingsDndAppsRowItem(defaultAppsArray[0], name, null,
                                                                        availableAppsStatusMap.get(packageName), false, appInfo.getAppIcon(), appInfo.getPackageName(), 1);

                        break;

                    case "Alarm":
                        defaultAppsInfo[1] = new SettingsDndAppsRowItem(defaultAppsArray[1], name, null,
                                                                        availableAppsStatusMap.get(packageName), false, appInfo.getNativeAppIcon(), appInfo.getPackageName(), 1);

                        break;
                }
                continue;
            }
            if (NotificationUtil.supportedThirdPartyIMs.contains(appInfo.getPackageName())) {

                // countSuppIm always equals the size of defaultAllowAppsInfoList, so the copy loop
                // below takes that whole list.
                countSuppIm++;
                defaultAllowAppsInfoList.add(new SettingsDndAppsRowItem(name, name, null,
                                                                        availableAppsStatusMap.get(packageName), false, appInfo.getAppIcon(), appInfo.getPackageName(), 1));
                continue;
            }

            allowAppsInfoList.add(new SettingsDndAppsRowItem(name, name, null,
                                                             availableAppsStatusMap.get(packageName), false, appInfo.getAppIcon(), appInfo.getPackageName(), 0));
        }
        Log.d(TAG, " Available count: " + allowAppsInfoList.size());

        List<SettingsDndAppsRowItem> allowAllAppsInfo = new ArrayList<>();

        //Sort both the list then combined
        Collections.sort(allowAppsInfoList, new SortComparator());
        Collections.sort(defaultAllowAppsInfoList, new SortComparator());

        //Forced Allow Apps
        for (int position = 0; position < 3; position++) {
            allowAllAppsInfo.add(defaultAppsInfo[position]);
        }

        for (int position = 0; position < countSuppIm; position++) {
            allowAllAppsInfo.add(defaultAllowAppsInfoList.get(position));
        }

        for (int position = 0; position < allowAppsInfoList.size(); position++) {
            allowAllAppsInfo.add(allowAppsInfoList.get(position));
        }

        //Prepare ListView adapter
        mDndListadapter = new SettingsDndListCustomAdapter(getApplicationContext(), allowAllAppsInfo, this, this);

        //Set the adpater to ListView
        binding.listDnd.setAdapter(mDndListadapter);

    }

    //Sorting Apps List Alphabetically
    public static class SortComparator implements Comparator<SettingsDndAppsRowItem> {

        @Override
        public int compare(SettingsDndAppsRowItem lhs, SettingsDndAppsRowItem rhs) {
            // String.compareTo compares UTF-16 code units, so the order is case-sensitive: "Zoom"
            // sorts before "alpha".
            return lhs.getTitle().compareTo(rhs.getTitle());
        }
    }

    /**
     * Sets the switch and list visibility from the stored flag but does not call refreshScreen, so
     * the navigation bar icon is left unchanged here.
     */
    private void initializeCurrentMode() {
        binding.dndSwitch.switchView.setOnCheckedChangeListener(null);
        if (SettingsManager.getInstance().getPersistenceHelper().isDoNotDisturbOn()) {
            binding.dndSwitch.switchView.setChecked(true);
            binding.listDndParent.setVisibility(View.GONE);
        } else {
            binding.dndSwitch.switchView.setChecked(false);
            binding.listDndParent.setVisibility(View.VISIBLE);
        }
        binding.dndSwitch.switchView.setOnCheckedChangeListener(this);
    }

    public void onBackBtnPressed(View view) {
        Log.d(TAG, "onBackBtnPressed");
        // The usage log is sent after the default back handling.
        super.onBackPressed();
        SALogging.sendSALog("802", 8000, "Navigate up");

    }

    @Override
    protected void onResume() {
        super.onResume();

        SALogging.sendSAViewLog("802", "Do not disturb");

        // The listener is detached while the switch is set from the stored state, so resuming
        // does not persist the state again or send the status log.
        initializeCurrentMode();
        // The list is rebuilt on every resume, so changes made on the preference or add screens
        // appear on return.
        initializeAppList();
    }

    @Override
    public void onRowItemClicked(View view, int position) {

        Log.v(TAG, "onRowItemClicked   view:" + view + "   position:" + position);
        // The row is read back from the ListView's adapter by position.
        SettingsDndAppsRowItem mAdapter = (SettingsDndAppsRowItem) binding.listDnd.getAdapter().getItem(position);

        if (mAdapter == null) {
            Log.e(TAG, "item is null");
            return;
        }

        // The row package name is passed, and only the packages listed in rowItemsSALogging produce a log.
        rowItemsSALogging(mAdapter.getPackageName());

        Intent mIntent = new Intent(this, SettingsDndAppPrefActivity.class);
        // The preference screen gets the row title and the package name.
        mIntent.putExtra("settings_dnf_pref_header_text", mAdapter.getTitle());
        mIntent.putExtra("settings_dnf_pref_app_index", mAdapter.getPackageName());
        startActivity(mIntent);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.v(TAG, "switchOnOff onCheckedChanged: " + isChecked);

        // Sent on every user toggle, before the state is stored.
        SALogging.sendSALog("802", 8002, "Settings_Do not disturb status");


        // Stored before the screen is refreshed, so the icon and list reflect a state that is
        // already saved.
        SettingsManager.getInstance().setNotificationSettings(isChecked); // Persist DND state
        refreshScreen(isChecked);
    }

    @Override
    public void onAppDeleted(String packageName) {
        // A null package name is ignored; otherwise the helper drops the app and the list is
        // rebuilt without it.
        if (packageName != null) {
            SettingsDNDHelper.getInstance().removeApplication(packageName);
            initializeAppList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String packageName = null;
        // With no result data, packageName stays null and nothing changes; the result code is not
        // checked.
        if (data != null) {
            packageName = data.getStringExtra("packageName");
        }
        if (packageName != null) {
            AppInfo appInfo = SettingsDNDHelper.getInstance().getAppInfo(packageName);
            // Only a package the helper can resolve to an AppInfo is added.
            if (appInfo != null) {
                SettingsDNDHelper.getInstance().addApplication(appInfo.getPackageName());
                initializeAppList();
            }
        }
    }

    private void rowItemsSALogging(String packageName) {
        // Packages not listed here send no log.
        switch (packageName) {
            case "S Planner":
                SALogging.sendSALog("802", 8012, "Settings_DND_Calendar allow notifications");
                break;
            case "Alarm":
                SALogging.sendSALog("802", 8013, "Settings_DND_Clock allow notifications");
                break;
            case "Messages":
                SALogging.sendSALog("802", 8014, "Settings_DND_Messages allow notifications");
                break;
            case "com.kakao.talk":
                SALogging.sendSALog("802", 8016, "Settings_DND_Kakao allow notifications");
                break;
            case "com.whatsapp":
                SALogging.sendSALog("802", 8018, "Settings_DND_WhatsApp allow notifications");
                break;
            case "com.facebook.orca":
                SALogging.sendSALog("802", 8015, "Settings_DND_Facebook allow notifications");
                break;
            case "jp.naver.line.android":
                SALogging.sendSALog("802", 8017, "Settings_DND_Line allow notifications");
                break;
        }
    }

}
