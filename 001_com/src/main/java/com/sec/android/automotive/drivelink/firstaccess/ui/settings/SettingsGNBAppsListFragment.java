/*
 * Lets the user pick which app fills one of the two GNB slots and saves that choice. onCreate
 * reads the slot index from the host activity's intent. It then works out two packages: the one
 * already chosen for this slot and the one held by the other slot. For each, a custom app from
 * SettingsUtil wins over the name stored in SettingsManager. onCreateView builds the header and
 * back button. Each onResume rebuilds the list and its adapter. A row click saves the package
 * through SettingsManager and closes the activity.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ThirdPartyApp;
import com.sec.android.automotive.drivelink.common.cpHandler.CPAudioAppData;
import com.sec.android.automotive.drivelink.common.cpHandler.CPDataManager;
import com.sec.android.automotive.drivelink.common.cpHandler.IThirdPartyApp;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsGNBAppsListAdapter;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsUtil;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.navigationdata.NavigationDataManager;
import com.sec.android.automotive.drivelink.settings.ui.SettingsHeaderBackView;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class SettingsGNBAppsListFragment extends Fragment {

    private static final String TAG = SettingsGNBAppsListFragment.class.getSimpleName();

    private SettingsGNBAppsListAdapter adapter;
    private ListView mListView;
    private SettingsHeaderBackView mBackBtn;

    /**
     * Slot number, expected to be 1 or 2. The other slot is always worked out as mAppIndex == 1 ?
     * 2 : 1, so any value other than 1 is paired with slot 1.
     */
    private int mAppIndex = 1;
    private String mSelectedAppPackage;
    private String mDisabledAppPackage; // app of the other GNB slot, which
                                        // should not be selectable here
    private SettingsManager mSettingsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there is no activity or intent, the default slot 1 is kept.
        if (getActivity() != null && getActivity().getIntent() != null) {
            mAppIndex = getActivity().getIntent().getIntExtra(
                    "SETTINGS_GNB_APP_INDEX_KEY", 1);
        }
        getActivity().getApplicationContext().getPackageManager();
        // A custom app for the slot takes priority. Only when SettingsUtil returns null is the
        // package name stored in SettingsManager used.
        ApplicationInfo customGNBAppInfo = SettingsUtil.getGNBCustomAppInfo(getActivity()
                .getApplicationContext(), mAppIndex);
        if (customGNBAppInfo != null) {
            mSelectedAppPackage = customGNBAppInfo.packageName;
        } else {
            mSelectedAppPackage = SettingsManager.getInstance().getGNBAppPackageName(mAppIndex);
        }

        // Same lookup for the opposite slot. For example, with mAppIndex 2 this reads slot 1. The
        // result becomes the package that this screen refuses to select.
        customGNBAppInfo = SettingsUtil.getGNBCustomAppInfo(getActivity().getApplicationContext(),
                mAppIndex == 1 ? 2 : 1);
        if (customGNBAppInfo != null) {
            mDisabledAppPackage = customGNBAppInfo.packageName;
        } else {
            mDisabledAppPackage = SettingsManager.getInstance().getGNBAppPackageName(
                    mAppIndex == 1 ? 2
                            : 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, " Inside onCreateView ");

        View dvListView = inflater.inflate(R.layout.settings_gnb_apps_list_layout, container, false);
        mSettingsManager = SettingsManager.getInstance();

        AppCompatTextView title = ((AppCompatTextView) dvListView
                .findViewById(R.id.settings_header_title));
        // The header title tells which of the two slots is being edited.
        title.setText(getResources().getString(
                mAppIndex == 1 ? R.string.settings_gnb1_app
                        : R.string.settings_gnb2_app));

        mListView = (ListView) dvListView.findViewById(R.id.settings_gnb_apps_list);
        mBackBtn = (SettingsHeaderBackView) dvListView.findViewById(R.id.settings_back_view);
        // Back is handed to the host activity. The null check covers a click that arrives after
        // the fragment has been detached.
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.util.Log.d(TAG, "back pressed");
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        return dvListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // The list and adapter are rebuilt on every resume, so apps installed or removed since the
        // last visit appear or disappear.
        makeListData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v(TAG, "##SK## onItemClick : " + position);
                itemClickOperation(position);

            }
        });

    }

    /**
     * Maps a clicked position to an item in the current adapter, whose order is set by
     * makeListData. A click does nothing when the item is null or its package matches this slot's
     * selection, ignoring case. It also does nothing when the package is the other slot's
     * non-blank app. NONE is exempt from the other-slot check, so both slots can hold NONE. For
     * example, with slot 1 set to NONE, picking NONE for slot 2 is saved.
     */
    private void itemClickOperation(int position) {

        final IThirdPartyApp item = (IThirdPartyApp) adapter.getItem(position);
        if (item == null || item.getAppPackage().equalsIgnoreCase(mSelectedAppPackage)) {
            Log.d(TAG, "return, child is null or selected App");
            return;
        }

        /**
         * the app already set for the other GNB slot cannot be chosen here,
         * except for the NONE option
         */
        if (mDisabledAppPackage.trim().length() > 0
                && item.getAppPackage().equalsIgnoreCase(mDisabledAppPackage)
                && !"NONE".equals(item.getAppPackage())) {
            Log.d(TAG, "return, child is null or selected App");
            return;
        }

        String pkgName = item.getAppPackage();
        // The choice is saved before finish, so whatever screen comes next reads the new value.
        mSettingsManager.setGNBAppPackageName(mAppIndex, pkgName);
        getActivity().finish();
    }

    /**
     * Keeps, in input order, only the navigation apps whose status is INSTALLED. The status check
     * passes false as its second argument, while the audio filter passes true.
     */
    private List<IThirdPartyApp> makeListDataNavigation(ArrayList<Maps> supportedNaviApps) {
        Log.d(TAG, "makeListDataNavigation");
        List<IThirdPartyApp> installed = new ArrayList<IThirdPartyApp>();

        Maps currentMap = mSettingsManager.getCurrentMap();
        Log.d(TAG, "##SK## getCurrentMap: " + currentMap);

        for (int i = 0; i < supportedNaviApps.size(); i++) {

            if (mSettingsManager.getAvailableAppStatus(supportedNaviApps.get(i).getMapPackage(),
                    false) == SettingsManager.AvailableAppStatus.INSTALLED) {
                installed.add(supportedNaviApps.get(i));
            }

        }
        Log.d(TAG, "##SK## installed count: " + installed.size());

        return installed;
    }

    /**
     * Same INSTALLED filter over the supported audio apps, with true as the second argument.
     */
    private List<IThirdPartyApp> makeListDataMusic(ArrayList<CPAudioAppData> supportedAudioApps) {
        Log.d(TAG, "makeListDataMusic");
        List<IThirdPartyApp> installed = new ArrayList<IThirdPartyApp>();

        for (int i = 0; i < supportedAudioApps.size(); i++) {

            if (mSettingsManager.getAvailableAppStatus(supportedAudioApps.get(i).getAppPackage(),
                    true) == SettingsManager.AvailableAppStatus.INSTALLED) {
                installed.add(supportedAudioApps.get(i));
            }

        }

        Log.d(TAG, "##SK## installed count: " + installed.size());

        return installed;
    }

    /**
     * Builds the rows in a fixed order. NONE comes first. Then RECENT_APPS for slot 1, or VOICE
     * for slot 2 unless the lite version is supported. Then the installed audio apps, then the
     * installed navigation apps. For example, slot 1 with two installed audio apps and one
     * installed navigation app gives 5 rows: NONE, RECENT_APPS, audio, audio, navigation.
     */
    private void makeListData() {

        List<IThirdPartyApp> itemList = new ArrayList<IThirdPartyApp>();

        // add NONE
        itemList.add(new ThirdPartyApp("NONE", getString(R.string.none), "",
                mAppIndex, -1));

        if (mAppIndex == 1) {
            itemList.add(new ThirdPartyApp("RECENT_APPS", // recent
                    getString(R.string.recent_apps_title), "", mAppIndex, R.drawable.sehome_smartapp_recent_s_launcher));
        } else {
            // In the lite version, slot 2 offers no VOICE row, so its list starts with NONE and
            // moves straight to the apps.
            if (!CarmodeLiteUtils.isLiteVersionSupported()) {
                itemList.add(new ThirdPartyApp("VOICE", // voice
                        getString(R.string.settings_voice), "", mAppIndex, R.drawable.sehome_smartapp_voice_s_launcher));
            }
        }

        ArrayList<CPAudioAppData> audioApps = CPDataManager.getInstance().getSupportedCPAudioAppData();
        // An empty supported list skips the filter call and adds no rows.
        if (audioApps.size() > 0) {
            itemList.addAll(makeListDataMusic(audioApps));
        }

        ArrayList<Maps> supportedNaviApps = NavigationDataManager.getInstance()
                .getSupportedNaviApps(false);
        if (supportedNaviApps.size() > 0) {
            itemList.addAll(makeListDataNavigation(supportedNaviApps));
        }

        // A new adapter is given this slot's selected package and the other slot's package. Its
        // item positions match the order of itemList.
        adapter = new SettingsGNBAppsListAdapter(getActivity(), itemList, mSelectedAppPackage,
                mDisabledAppPackage, mAppIndex);
        mListView.setAdapter(adapter);

    }
}
