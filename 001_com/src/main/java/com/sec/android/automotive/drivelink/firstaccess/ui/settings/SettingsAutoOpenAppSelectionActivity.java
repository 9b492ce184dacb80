/*
 * Shows a list of installed apps of one kind, music or navigation, for the user to choose from,
 * together with the name of the app already saved for that kind. onCreate reads the kind from a
 * boolean intent extra into isLoadMusicApp. Each onResume rebuilds the whole list: makeListData
 * picks makeMusicAppsList or makeNavigationAppList, which keep only apps whose status is INSTALLED
 * and turn them into row items through createRowItem. The rows and the saved app name then go to a
 * new SettingsAutoOpenAppAdapter on binding.listAutoApps.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.cpHandler.CPAudioAppData;
import com.sec.android.automotive.drivelink.common.cpHandler.CPDataManager;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsAutoOpenAppSelectionBinding;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.help.HelpAvailableAppsRowItem;
import com.sec.android.automotive.drivelink.help.HelpInstallTimeDescComparator;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.PackageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingsAutoOpenAppSelectionActivity extends Activity {

    /**
     * Intent extra key under which callers put a boolean; when the extra is absent,
     * getBooleanExtra returns false and the navigation list is shown.
     */
    public static String APP_SELECTION_PREF_ISMUSIC = "APP_SELECTION_PREF_ISMUSIC";
    /**
     * Set by setContentView in onCreate; makeListData needs it to reach listAutoApps, so onCreate
     * must have run first.
     */
    ActivitySettingsAutoOpenAppSelectionBinding binding;
    /**
     * Replaced by a new instance on every resume rather than updated in place.
     */
    private SettingsAutoOpenAppAdapter adapter;
    private SettingsManager mSettingsManager;
    /**
     * Fixed in onCreate for the life of the activity; it picks both the list source and which
     * saved preference is read.
     */
    private boolean isLoadMusicApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsManager = SettingsManager.getInstance();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_auto_open_app_selection);
        binding.header.settingsHeaderViewTitle.setText(R.string.IDS_DRML_HEAD_SELECT_APP);
        getIntentExtraValues();
    }

    /**
     * Runs after the content view is set and before the first onResume, so makeListData already
     * sees the requested kind.
     */
    private void getIntentExtraValues(){
        Log.d("[SettingsAutoOpenAppSelectionActivity]", "loadIntentExtra");

        isLoadMusicApp = getIntent().getBooleanExtra(APP_SELECTION_PREF_ISMUSIC, false);
        Log.d("[SettingsAutoOpenAppSelectionActivity]", "loadIntentExtra:Pref text: " + isLoadMusicApp);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d("[SettingsAutoOpenAppSelectionActivity]", "onResume");
        // Each resume queries install status and the saved preference again, so a change made
        // while another screen was in front shows on return.
        makeListData(isLoadMusicApp);

    }


    public void onBackBtnPressed(View view) {
        Log.d("[SettingsAutoOpenAppSelectionActivity]", "onBackBtnPressed");
        super.onBackPressed();
    }


    private void makeListData(boolean isLoadMusicApp) {
        Log.d("[SettingsAutoOpenAppSelectionActivity]", "makeListData:" + isLoadMusicApp);
        List<HelpAvailableAppsRowItem> listData = new ArrayList<HelpAvailableAppsRowItem>();

        String currentSelectedApp ;
        if(isLoadMusicApp) {
            Log.d("[SettingsAutoOpenAppSelectionActivity]", "Loading Music Apps");
            listData.addAll(makeMusicAppsList());
            // Only the saved app name is passed to the adapter; each row item also carries its own
            // selected flag, which this branch always leaves false.
            currentSelectedApp  = mSettingsManager.getPersistenceHelper().getAOAppsMusicPrefAppName();
        }
        else {
            Log.d("[SettingsAutoOpenAppSelectionActivity]", "Loading Navigation Apps");
            listData.addAll(makeNavigationAppList());
            currentSelectedApp  = mSettingsManager.getPersistenceHelper().getAOAppsNavigationPrefAppName();
        }

        adapter = new SettingsAutoOpenAppAdapter(this, listData, currentSelectedApp, isLoadMusicApp);
        binding.listAutoApps.setAdapter(adapter);

    }

    /**
     * Keeps supported navigation apps whose status is INSTALLED, with the status queried using the
     * music flag false. Only the entry whose map package equals the current map's package gets the
     * selected flag. The list is sorted with HelpInstallTimeDescComparator after each add, so the
     * final order follows that comparator and not the order of the supported list.
     */
    private List<HelpAvailableAppsRowItem> makeNavigationAppList() {
        Log.d("[SettingsAutoOpenAppSelectionActivity]", "makeListDataNavigation");
        ArrayList<Maps> listData = mSettingsManager.getSupportedNaviAppList();
        List<HelpAvailableAppsRowItem> listTrue = new ArrayList<>();

        //check for current map
        Maps currentSelectedMap = mSettingsManager.getCurrentMap();

        Log.d("[SettingsAutoOpenAppSelectionActivity]", "GetCurrentMap: " + currentSelectedMap);

        for (int j = 0; j < listData.size(); j++) {
            if (mSettingsManager.getAvailableAppStatus(listData.get(j).getMapPackage(), false) == SettingsManager.AvailableAppStatus.INSTALLED) {
                // When getCurrentMap returns null, every row takes the else branch and none is
                // flagged as selected. For example, if the current map's package matches the
                // second supported entry, only that row is created with true.
                if (currentSelectedMap != null && currentSelectedMap.getMapPackage().equals(listData.get(j).getMapPackage())) {
                    Log.d("[SettingsAutoOpenAppSelectionActivity]", "makeListDataNavigation:currentSelectedMap NOT NULL");

                    HelpAvailableAppsRowItem item = createRowItem(listData.get(j),false, true, false);
                    listTrue.add(item);
                    Collections.sort(listTrue, new HelpInstallTimeDescComparator());
                } else {
                    Log.d("[SettingsAutoOpenAppSelectionActivity]", "makeListDataNavigation:currentSelectedMap NULL");
                    HelpAvailableAppsRowItem item = createRowItem(listData.get(j),false, false, false);
                    listTrue.add(item);
                    Collections.sort(listTrue, new HelpInstallTimeDescComparator());
                }
            }
        }


        return listTrue;
    }

    /**
     * Same filtering for audio apps from CPDataManager, with the status queried using the music
     * flag true; every row is created with the selected flag false.
     */
    private List<HelpAvailableAppsRowItem> makeMusicAppsList() {
        Log.d("[SettingsAutoOpenAppSelectionActivity]", "makeListDataMusic");
        ArrayList<CPAudioAppData> listData = CPDataManager.getInstance().getSupportedCPAudioAppData();
        List<HelpAvailableAppsRowItem> listTrue = new ArrayList<>();
        List<HelpAvailableAppsRowItem> listFalse = new ArrayList<>();

        for (int j = 0; j < listData.size(); j++) {
            if (mSettingsManager.getAvailableAppStatus(listData.get(j).getAppPackage(), true) == SettingsManager.AvailableAppStatus.INSTALLED) {
                Log.d("[SettingsAutoOpenAppSelectionActivity]", "makeListDataMusic:" + listData.get(j).getAppName());
                HelpAvailableAppsRowItem item = createRowItem(listData.get(j),true, false, false);
                listTrue.add(item);
                Collections.sort(listTrue, new HelpInstallTimeDescComparator());
            }
        }


        return listTrue;
    }

    /**
     * Accepts either a CPAudioAppData or a Maps and looks up the app's install status again for
     * the row. Every caller in this class passes skipPackageInfo false, so each row gets package
     * info attached.
     */
    private HelpAvailableAppsRowItem createRowItem(Object data, boolean isMusic, boolean currentSelectedApp, boolean skipPackageInfo) {
        HelpAvailableAppsRowItem item = null;

        if(data instanceof CPAudioAppData){
            item = new HelpAvailableAppsRowItem((CPAudioAppData) data,
                    mSettingsManager.getAvailableAppStatus(((CPAudioAppData) data).getAppPackage(), isMusic),
                    currentSelectedApp);
        }
        else if(data instanceof Maps ){
            item = new HelpAvailableAppsRowItem((Maps) data,
                    mSettingsManager.getAvailableAppStatus(((Maps) data).getAppPackage(), isMusic),
                    currentSelectedApp);
        }

        // Package info is looked up through the application context, using the package that the
        // row item reports for its third-party app.
        if (!skipPackageInfo) item.setPackageInfo(PackageInfoUtil.getPackageInfo(DLApplication.getInstance().getApplicationContext(), item.getThirdPartyApp().getAppPackage()));

        return item;
    }

}
