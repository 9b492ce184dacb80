/*
 * Settings screen where the user picks how one category of app, music or navigation, is opened
 * automatically: the most recent app, a chosen preferred app, or none. An intent extra fixes the
 * category once in onCreate, and refreshViews and every click handler branch on it to read or
 * write the matching preference keys through the shared SettingsManager persistence helper. The
 * three option rows share one binding, and each change follows the same order: uncheck all rows
 * and hide the preferred-apps card, check one row, store mode 0, 1 or 2, then clear or load the
 * preferred app data. refreshViews runs on each onResume and turns a stored preferred choice into
 * none when its app name is empty or its package is not installed. Choosing the preferred option
 * fills a list of installed supported apps, or opens a bottom sheet that leads to the
 * available-apps help screen when none are installed.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.cpHandler.CPAudioAppData;
import com.sec.android.automotive.drivelink.common.cpHandler.CPDataManager;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.databinding.ActivityAutoOpenAppsBinding;
import com.sec.android.automotive.drivelink.help.HelpAvailableAppsActivity;
import com.sec.android.automotive.drivelink.help.HelpAvailableAppsRowItem;
import com.sec.android.automotive.drivelink.help.HelpInstallTimeDescComparator;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingsAutoOpenAppsActivity extends Activity {

    /**
     * Singleton fetched in onCreate; every preference read and write in this class goes through
     * its persistence helper, so onCreate must run before refreshViews or any listener uses it.
     */
    private SettingsManager mSettingsManager;
    // 1 = music, anything else = navigation
    private int AUTO_OPEN_APPS_SELECTION;

    /**
     * Generated binding for the layout; rdMostRecentApp, rdPreferredApp and rdNone each expose
     * radioButton, title, subtitle and a clickable radioParent.
     */
    ActivityAutoOpenAppsBinding binding;
    /**
     * Rebuilt by each makeListData call and given the stored preferred app name and the music
     * flag.
     */
    private SettingsAutoOpenAppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsManager = SettingsManager.getInstance();
        // DataBindingUtil.setContentView both inflates the layout and returns its binding, so the
        // binding fields used below are valid only after this line.
        binding = (ActivityAutoOpenAppsBinding) DataBindingUtil.setContentView(this, R.layout.activity_auto_open_apps);
        binding.header.settingsHeaderViewTitle.setText(2131690589);
        // The subheader text is a format pattern from one string resource, filled with a second
        // string resource.
        binding.autoOpenSubHeader.settingsHeaderViewTitle.setText(
                String.format(getString(2131690581), getString(2131690081)));
        binding.rdMostRecentApp.title.setText(2131690582);
        binding.rdPreferredApp.title.setText(2131690588);
        binding.rdNone.title.setText(2131690587);
        // Defaults to 1, so a caller that sends no extra gets the music settings; this is the only
        // assignment, so the category stays fixed for the life of the activity.
        AUTO_OPEN_APPS_SELECTION = getIntent().getIntExtra("AutoOpenSelection", 1);
        // Listeners are attached once here, while the checked state is applied in onResume through
        // refreshViews, so the stored choice is reloaded each time the screen comes back to the
        // front.
        setOptionListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("[SettingsAutoOpenAppsActivity]", "OnResume Called");
        refreshViews();
    }

    /**
     * Takes a View so it can act as a click handler, and hands off to the default back handling.
     */
    public void onBackBtnPressed(View view) {
        Log.d("[SettingsAutoOpenAppsActivity]", "onBackBtnPressed");
        super.onBackPressed();
    }

    /**
     * Maps the stored mode onto the radio rows: 0 none, 1 most recent, 2 preferred, and any other
     * value is treated as none. Every outcome except a valid preferred app also wipes the stored
     * name and package, so those keys are only kept while mode 2 points at an installed app.
     * Example: mode 2 with a stored name whose package is not installed checks none, writes 0 back
     * and clears both keys. Each branch starts by hiding the preferred-apps card, so it is shown
     * only after a click on the preferred row.
     */
    public void refreshViews() {
        if (AUTO_OPEN_APPS_SELECTION == 1) {
            // 0 = none, 1 = most recently used, 2 = user preferred
            switch (mSettingsManager.getPersistenceHelper().getAutoOpenAppsMusicPref()) {
                case 0:
                    disableAllMusicOption();
                    binding.rdNone.radioButton.setChecked(true);
                    clearMusicUserPref();
                    break;
                case 1:
                    disableAllMusicOption();
                    binding.rdMostRecentApp.radioButton.setChecked(true);
                    clearMusicUserPref();
                    break;
                case 2:
                    disableAllMusicOption();
                    // An empty name counts as no preference; the package is checked only when a
                    // name is stored.
                    if (mSettingsManager.getPersistenceHelper().getAOAppsMusicPrefAppName().length() > 0) {
                        if (isPrefMusicAppExists(mSettingsManager.getPersistenceHelper().getAOAppsMusicPrefAppPkgName())) {
                            binding.rdPreferredApp.radioButton.setChecked(true);
                            binding.rdPreferredApp.subtitle.setVisibility(View.VISIBLE);
                            binding.rdPreferredApp.subtitle.setText(mSettingsManager.getPersistenceHelper().getAOAppsMusicPrefAppName());
                            binding.rdPreferredApp.subtitle.setTextColor(getColor(2131099780));
                        } else {
                            Log.d("[SettingsAutoOpenAppsActivity]", "refreshViews:User Pref Music App Deleted So Setting None");
                            binding.rdNone.radioButton.setChecked(true);
                            // Writing 0 back makes the change persistent, so the next refresh
                            // lands in case 0 and does not recheck the missing app.
                            mSettingsManager.getPersistenceHelper().setAutoOpenAppsMusicPref(0);
                            clearMusicUserPref();
                        }
                    } else {
                        Log.d("[SettingsAutoOpenAppsActivity]", "refreshViews:User Pref Music App Name Empty So Setting None");
                        binding.rdNone.radioButton.setChecked(true);
                        mSettingsManager.getPersistenceHelper().setAutoOpenAppsMusicPref(0);
                        clearMusicUserPref();
                    }
                    break;
                default:
                    disableAllMusicOption();
                    binding.rdNone.radioButton.setChecked(true);
                    clearMusicUserPref();
                    break;
            }
        } else {
            // Same mapping as the music branch, on the navigation keys, with the navigation
            // existence check.
            switch (mSettingsManager.getPersistenceHelper().getAutoOpenAppsNavigationPref()) {
                case 0:
                    disableAllNavOption();
                    binding.rdNone.radioButton.setChecked(true);
                    clearNavigationUserPref();
                    break;
                case 1:
                    disableAllNavOption();
                    binding.rdMostRecentApp.radioButton.setChecked(true);
                    clearNavigationUserPref();
                    break;
                case 2:
                    disableAllNavOption();
                    if (mSettingsManager.getPersistenceHelper().getAOAppsNavigationPrefAppName().length() > 0) {
                        if (isPrefNavigationAppExists(mSettingsManager.getPersistenceHelper().getAOAppsNavigationPrefAppPkgName())) {
                            binding.rdPreferredApp.radioButton.setChecked(true);
                            binding.rdPreferredApp.subtitle.setVisibility(View.VISIBLE);
                            binding.rdPreferredApp.subtitle.setText(mSettingsManager.getPersistenceHelper().getAOAppsNavigationPrefAppName());
                            binding.rdPreferredApp.subtitle.setTextColor(getColor(2131099780));
                        } else {
                            Log.d("[SettingsAutoOpenAppsActivity]", "refreshViews:User Pref Navigation App Deleted So Setting None");
                            binding.rdNone.radioButton.setChecked(true);
                            mSettingsManager.getPersistenceHelper().setAutoOpenAppsNavigationPref(0);
                            clearNavigationUserPref();
                        }
                    } else {
                        Log.d("[SettingsAutoOpenAppsActivity]", "refreshViews:User Pref Navigation App Name Empty So Setting None");
                        binding.rdNone.radioButton.setChecked(true);
                        mSettingsManager.getPersistenceHelper().setAutoOpenAppsNavigationPref(0);
                        clearNavigationUserPref();
                    }
                    break;
                default:
                    disableAllNavOption();
                    binding.rdNone.radioButton.setChecked(true);
                    clearNavigationUserPref();
                    break;
            }
        }
    }

    /**
     * Empties the subtitle and the stored music name and package; the subtitle view is shared by
     * both categories, so both clear methods reset the same view.
     */
    private void clearMusicUserPref() {
        Log.d("[SettingsAutoOpenAppsActivity]", "clearMusicUserPref");
        binding.rdPreferredApp.subtitle.setText("");
        binding.rdPreferredApp.subtitle.setVisibility(View.GONE);
        mSettingsManager.getPersistenceHelper().setAOAppsMusicPrefAppName("");
        mSettingsManager.getPersistenceHelper().setAOAppsMusicPrefAppPkgName("");
    }

    private void clearNavigationUserPref() {
        Log.d("[SettingsAutoOpenAppsActivity]", "clearNavigationUserPref");
        binding.rdPreferredApp.subtitle.setText("");
        binding.rdPreferredApp.subtitle.setVisibility(View.GONE);
        mSettingsManager.getPersistenceHelper().setAOAppsNavigationPrefAppName("");
        mSettingsManager.getPersistenceHelper().setAOAppsNavigationPrefAppPkgName("");
    }

    /**
     * Clicks are caught on each row's radioParent container rather than on the radio button
     * itself.
     */
    private void setOptionListener() {
        binding.rdMostRecentApp.radioParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AUTO_OPEN_APPS_SELECTION == 1) {
                    Log.d("[SettingsAutoOpenAppsActivity]", "setMusicOptionListener->Music Recent App option Click");
                    disableAllMusicOption();
                    binding.rdMostRecentApp.radioButton.setChecked(true);
                    // Most-recent mode keeps no preferred app, so the stored name and package are
                    // wiped right after saving the mode.
                    mSettingsManager.getPersistenceHelper().setAutoOpenAppsMusicPref(1);
                    clearMusicUserPref();
                } else {
                    Log.d("[SettingsAutoOpenAppsActivity]", "setNavigationOptionListener->Navigation Recent App option Click");
                    disableAllNavOption();
                    binding.rdMostRecentApp.radioButton.setChecked(true);
                    mSettingsManager.getPersistenceHelper().setAutoOpenAppsNavigationPref(1);
                    clearNavigationUserPref();
                }
            }
        });
        binding.rdPreferredApp.radioParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AUTO_OPEN_APPS_SELECTION == 1) {
                    Log.d("[SettingsAutoOpenAppsActivity]", "setMusicOptionListener->Music User Pref App option Click");
                    disableAllMusicOption();
                    // The preferred option is kept only when at least one supported music app is
                    // installed; otherwise the screen falls back to none, persists 0 and offers
                    // the help screen.
                    if (isInstalledMusicAppsAvailable()) {
                        Log.d("[SettingsAutoOpenAppsActivity]", "setMusicOptionListener->Music Recent App option -> Installed Apps Available");
                        binding.userPreferredAppsCard.setVisibility(View.VISIBLE);
                        binding.rdPreferredApp.radioButton.setChecked(true);
                        mSettingsManager.getPersistenceHelper().setAutoOpenAppsMusicPref(2);
                        // Mode 2 is saved before any app is picked from the list, so the stored
                        // name stays as it was; if it is empty, the next refreshViews turns the
                        // choice back into none.
                        makeListData(true);
                    } else {
                        Log.d("[SettingsAutoOpenAppsActivity]", "setMusicOptionListener->Music Recent App option -> No Installed Apps Available");
                        binding.rdNone.radioButton.setChecked(true);
                        mSettingsManager.getPersistenceHelper().setAutoOpenAppsMusicPref(0);
                        clearMusicUserPref();
                        showAvailableAppsMsg();
                    }
                } else {
                    Log.d("[SettingsAutoOpenAppsActivity]", "setNavigationOptionListener->Navigation User Pref App option Click");
                    disableAllNavOption();
                    // Same rule for navigation: with no installed supported app, the choice falls
                    // back to none and the help bottom sheet is shown.
                    if (isInstalledNavigationAppsAvailable()) {
                        Log.d("[SettingsAutoOpenAppsActivity]", "setNavigationOptionListener->Navigation Recent App option -> Installed Apps Available");
                        binding.userPreferredAppsCard.setVisibility(View.VISIBLE);
                        binding.rdPreferredApp.radioButton.setChecked(true);
                        mSettingsManager.getPersistenceHelper().setAutoOpenAppsNavigationPref(2);
                        makeListData(false);
                    } else {
                        Log.d("[SettingsAutoOpenAppsActivity]", "setNavigationOptionListener->Navigation Recent App option -> No Installed Apps");
                        binding.rdNone.radioButton.setChecked(true);
                        mSettingsManager.getPersistenceHelper().setAutoOpenAppsNavigationPref(0);
                        clearNavigationUserPref();
                        showAvailableAppsMsg();
                    }
                }
            }
        });
        binding.rdNone.radioParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AUTO_OPEN_APPS_SELECTION == 1) {
                    Log.d("[SettingsAutoOpenAppsActivity]", "setMusicOptionListener->Music None option Click");
                    disableAllMusicOption();
                    binding.rdNone.radioButton.setChecked(true);
                    mSettingsManager.getPersistenceHelper().setAutoOpenAppsMusicPref(0);
                    clearMusicUserPref();
                } else {
                    Log.d("[SettingsAutoOpenAppsActivity]", "setNavigationOptionListener->Navigation None option Click");
                    disableAllNavOption();
                    binding.rdNone.radioButton.setChecked(true);
                    mSettingsManager.getPersistenceHelper().setAutoOpenAppsNavigationPref(0);
                    clearNavigationUserPref();
                }
            }
        });
    }

    /**
     * Unchecks every row and hides the preferred-apps card; the music and navigation versions
     * touch the same views and differ only in their log text.
     */
    private void disableAllMusicOption() {
        Log.d("[SettingsAutoOpenAppsActivity]", "disableAllMusicOption");
        binding.rdMostRecentApp.radioButton.setChecked(false);
        binding.rdPreferredApp.radioButton.setChecked(false);
        binding.rdNone.radioButton.setChecked(false);
        binding.userPreferredAppsCard.setVisibility(View.GONE);
    }

    private void disableAllNavOption() {
        Log.d("[SettingsAutoOpenAppsActivity]", "disableAllNavOption");
        binding.rdMostRecentApp.radioButton.setChecked(false);
        binding.rdPreferredApp.radioButton.setChecked(false);
        binding.rdNone.radioButton.setChecked(false);
        binding.userPreferredAppsCard.setVisibility(View.GONE);
    }

    /**
     * Returns true at the first supported navigation app whose status is INSTALLED, and false for
     * an empty list or when none match. It passes false as the second getAvailableAppStatus
     * argument, where the music checks pass true.
     */
    private boolean isInstalledNavigationAppsAvailable() {
        Log.d("[SettingsAutoOpenAppsActivity]", "isInstalledNavigationAppsAvailable");
        ArrayList<Maps> mSupportedList = mSettingsManager.getSupportedNaviAppList();
        for (int i = 0; i < mSupportedList.size(); i++) {
            if (mSettingsManager.getAvailableAppStatus(mSupportedList.get(i).getMapPackage(), false)
                    == SettingsManager.AvailableAppStatus.INSTALLED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests one stored package with the navigation flag; refreshViews uses it to spot a preferred
     * navigation app that is no longer installed.
     */
    private boolean isPrefNavigationAppExists(String pkgName) {
        Log.d("[SettingsAutoOpenAppsActivity]", "isPrefNavigationAppExists:" + pkgName);
        if (mSettingsManager.getAvailableAppStatus(pkgName, false) == SettingsManager.AvailableAppStatus.INSTALLED) {
            Log.d("[SettingsAutoOpenAppsActivity]", "isPrefNavigationAppExists:Installed Apps:" + pkgName);
            return true;
        }
        return false;
    }

    /**
     * Music counterpart: scans the supported audio app list from CPDataManager with the flag set
     * to true, stopping at the first installed app.
     */
    private boolean isInstalledMusicAppsAvailable() {
        Log.d("[SettingsAutoOpenAppsActivity]", "isInstalledMusicAppsAvailable");
        ArrayList<CPAudioAppData> supportedList = CPDataManager.getInstance().getSupportedCPAudioAppData();
        for (int i = 0; i < supportedList.size(); i++) {
            if (mSettingsManager.getAvailableAppStatus(supportedList.get(i).getAppPackage(), true)
                    == SettingsManager.AvailableAppStatus.INSTALLED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests one stored music package; a false result makes refreshViews reset the music mode to
     * none.
     */
    private boolean isPrefMusicAppExists(String pkgName) {
        Log.d("[SettingsAutoOpenAppsActivity]", "isPrefMusicAppExists:" + pkgName);
        if (mSettingsManager.getAvailableAppStatus(pkgName, true) == SettingsManager.AvailableAppStatus.INSTALLED) {
            Log.d("[SettingsAutoOpenAppsActivity]", "isPrefMusicAppExists:Installed Apps:" + pkgName);
            return true;
        }
        return false;
    }

    /**
     * Builds the notice shown when no supported app is installed. setHideable(false) stops the
     * sheet from being swiped away and clearing the touch_outside listener stops an outside tap
     * from closing it, so the user closes it with the two buttons.
     */
    private void showAvailableAppsMsg() {
        Log.d("[SettingsAutoOpenAppsActivity]", "showAvailableAppsMsg Bottom Sheet Dialog");
        BottomSheetDialog dialog = new BottomSheetDialog(this, 2131755244);
        dialog.setContentView(2131492936);

        final TextView tvHeader = (TextView) dialog.findViewById(R.id.title);
        final TextView tvDescription = (TextView) dialog.findViewById(R.id.contentText);
        final TextView tvButtonLeft = (TextView) dialog.findViewById(R.id.leftButton);
        final TextView tvButtonRight = (TextView) dialog.findViewById(R.id.rightButton);

        tvHeader.setText(2131690585);
        // The description is a format pattern filled with the same string resource the subheader
        // uses.
        tvDescription.setText(String.format(getString(2131690586), getString(2131690081)));

        tvButtonRight.setText(2131690725);
        tvButtonLeft.setText(R.string.cancel);

        tvButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("[SettingsAutoOpenAppsActivity]", "showAvailableAppsMsg Bottom Sheet Dialog:Left button clicked");
                dialog.dismiss();
            }
        });

        tvButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("[SettingsAutoOpenAppsActivity]", "showAvailableAppsMsg Bottom Sheet Dialog:Right button clicked");
                Intent intent = new Intent(SettingsAutoOpenAppsActivity.this, HelpAvailableAppsActivity.class);
                SettingsAutoOpenAppsActivity.this.startActivity(intent);
                // Finishing this activity before dismissing the sheet takes the settings screen
                // off the back stack, so leaving the help screen does not return here.
                SettingsAutoOpenAppsActivity.this.finish();
                dialog.dismiss();
            }
        });

        // design_bottom_sheet is the support library's sheet container inside the dialog window;
        // its BottomSheetBehavior controls hiding.
        View bottomSheet = dialog.getWindow().getDecorView().findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet)
                .setHideable(false);

        dialog.getWindow().getDecorView().findViewById(R.id.touch_outside)
                .setOnClickListener(null);
        dialog.show();
    }

    /**
     * Builds a new adapter on every call rather than updating the old one, so the list matches the
     * install state at the moment the preferred row is clicked.
     */
    private void makeListData(boolean isMusicApp) {
        Log.d("[SettingsAutoOpenAppsActivity]", "makeListData:" + isMusicApp);
        String prefApp;
        List<HelpAvailableAppsRowItem> listItems = new ArrayList<>();
        if (isMusicApp) {
            Log.d("[SettingsAutoOpenAppsActivity]", "Loading Music Apps");
            listItems.addAll(makeMusicAppsList());
            prefApp = mSettingsManager.getPersistenceHelper().getAOAppsMusicPrefAppName();
        } else {
            Log.d("[SettingsAutoOpenAppsActivity]", "Loading Navigation Apps");
            listItems.addAll(makeNavigationAppList());
            prefApp = mSettingsManager.getPersistenceHelper().getAOAppsNavigationPrefAppName();
        }
        adapter = new SettingsAutoOpenAppAdapter(this, listItems, prefApp, isMusicApp);
        binding.listAutoApps.setAdapter(adapter);
    }

    /**
     * Turns each supported navigation app whose status is INSTALLED into a row item, passing true
     * as the third createRowItem argument only for the app whose package matches the current map.
     * The list is re-sorted with HelpInstallTimeDescComparator after each add, so the returned
     * order is that comparator's order.
     */
    private List<HelpAvailableAppsRowItem> makeNavigationAppList() {
        Log.d("[SettingsAutoOpenAppsActivity]", "makeListDataNavigation");
        ArrayList<Maps> navigationSupportedList = mSettingsManager.getSupportedNaviAppList();
        List<HelpAvailableAppsRowItem> rowItems = new ArrayList<>();
        Maps currentSelectedMap = mSettingsManager.getCurrentMap();
        Log.d("[SettingsAutoOpenAppsActivity]", "GetCurrentMap: " + currentSelectedMap);
        for (int i = 0; i < navigationSupportedList.size(); i++) {
            if (mSettingsManager.getAvailableAppStatus(navigationSupportedList.get(i).getMapPackage(), false)
                    == SettingsManager.AvailableAppStatus.INSTALLED) {
                HelpAvailableAppsRowItem item;
                // The null check comes first, so when there is no current map every row gets false
                // and no package comparison is made.
                if (currentSelectedMap != null && currentSelectedMap.getMapPackage().equals(
                        navigationSupportedList.get(i).getMapPackage())) {
                    Log.d("[SettingsAutoOpenAppsActivity]", "makeListDataNavigation:currentSelectedMap NOT NULL");
                    item = SettingsManager.getInstance().createRowItem(navigationSupportedList.get(i), false,
                            true, false);
                } else {
                    Log.d("[SettingsAutoOpenAppsActivity]", "makeListDataNavigation:currentSelectedMap NULL");
                    item = SettingsManager.getInstance().createRowItem(navigationSupportedList.get(i), false,
                            false, false);
                }
                rowItems.add(item);
                Collections.sort(rowItems, new HelpInstallTimeDescComparator());
            }
        }
        return rowItems;
    }

    /**
     * Music version: each supported audio app whose status is INSTALLED becomes a row item with
     * the second createRowItem argument true and the third false, then the list is sorted with the
     * same comparator.
     */
    private List<HelpAvailableAppsRowItem> makeMusicAppsList() {
        Log.d("[SettingsAutoOpenAppsActivity]", "makeListDataMusic");
        ArrayList<CPAudioAppData> supportedList = CPDataManager.getInstance().getSupportedCPAudioAppData();
        List<HelpAvailableAppsRowItem> rowItems = new ArrayList<>();
        List<CPAudioAppData> installedApps = new ArrayList<>();
        for (int i = 0; i < supportedList.size(); i++) {
            if (mSettingsManager.getAvailableAppStatus(supportedList.get(i).getAppPackage(), true)
                    == SettingsManager.AvailableAppStatus.INSTALLED) {
                Log.d("[SettingsAutoOpenAppsActivity]", "makeListDataMusic:" + supportedList.get(i).getAppName());
                HelpAvailableAppsRowItem item = SettingsManager.getInstance().createRowItem(supportedList.get(i),
                        true, false, false);
                rowItems.add(item);
                Collections.sort(rowItems, new HelpInstallTimeDescComparator());
            }
        }
        return rowItems;
    }
}
