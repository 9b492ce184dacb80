/*
 * Shows a help screen that lists the music or the navigation apps this program can work with, one
 * tab at a time, and lets the user open, enable or install each one. onResume registers for
 * download updates and calls setupRecyclerView. That method picks the tab and calls makeListData,
 * which builds rowItems as a header row followed by app rows, and creates a new adapter whose
 * clicks go to itemClickOperation. A click is routed by the row's status and the app's download
 * option to the system app settings, a store page, or an in-app download dialog whose button
 * callbacks start or cancel the download through SettingsManager. UpdateManager progress and
 * install callbacks look rows up in rowItems by package, change their status or progress and
 * refresh the adapter; onPause unregisters the listener and logs the selected app ids.
 */
package com.sec.android.automotive.drivelink.help;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.util.SeslRoundedCorner;
import android.support.v7.util.SeslSubheaderRoundedCorner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.cpHandler.CPAudioAppData;
import com.sec.android.automotive.drivelink.common.cpHandler.CPDataManager;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.common.cpHandler.IThirdPartyApp;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.common.ui.IDialogClickListener;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.help.adapter.HelpAvailableAppsRecAdapter;
import com.sec.android.automotive.drivelink.location.ui.CancelDownloadDialogContent;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager.AvailableAppStatus;
import com.sec.android.automotive.drivelink.settings.backend.interfaces.IDownloadUpdate;
import com.sec.android.automotive.drivelink.settings.backend.navigationdata.NavigationDataManager;
import com.sec.android.automotive.drivelink.settings.backend.update.UpdateManager;
import com.sec.android.automotive.drivelink.settings.listener.OnListRowItemClick;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;
import com.sec.android.automotive.drivelink.utils.PackageInfoUtil;
import com.sec.android.automotive.drivelink.utils.TTSUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Receives the download dialog's button callbacks through IDialogClickListener with the tag given
 * to the dialog. It receives download and install events through IDownloadUpdate while it is
 * registered with UpdateManager, from onResume (or a positive dialog click) until onPause.
 */
public class HelpAvailableAppsRecFragment extends Fragment implements IDialogClickListener, IDownloadUpdate, OnListRowItemClick {

    private static final String TAG = HelpAvailableAppsRecFragment.class.getSimpleName();
    private final String SAMPLE_MARLET_DONWLOAD = "market://details?id=";
    private final String SAMPLE_GALAXY_APP_STORE_DONWLOAD = "samsungapps://ProductDetail/";
    HelpAvailableAppsRecAdapter helpAvailableAppsRecAdapter;
    RecyclerView mRecyclerView;
    /**
     * A new list is made on every makeListData call, so it holds only the rows of the tab shown
     * last. findRowItem searches this list, so download events for an app on the other tab find no
     * row.
     */
    ArrayList<HelpAvailableAppsRowItem> rowItems; // to keep track of list of rows
    SeslSubheaderRoundedCorner mSeslSubheaderRoundedCorner;
    SeslRoundedCorner mSeslListRoundedCorner;
    /**
     * Shared by every app row in RoundedDecoration.onDrawOver, which sets its corners again for
     * each row before drawing.
     */
    SeslRoundedCorner mSeslRoundedCorner;
    /**
     * Created with the fragment but added to the list only in onCreateView, and only when the
     * recycler view is found.
     */
    RoundedDecoration mRoundedDecoration = new RoundedDecoration();
    private SettingsManager mSettingsManager;
    private IThirdPartyApp currentApp;
    private RecyclerView knobCustomMultiViewRecList;
    private View rootView;
    /**
     * 0 is the music tab and 1 is the navigation tab, matching the order in which onCreateView
     * adds them. It is reset to 0 when the view is created and updated on each tab selection. Each
     * onResume reads it, so coming back to the screen keeps the tab that was shown.
     */
    int lastTab;
    /**
     * Read once in onCreateView and reported unchanged in onPause; changes made while the screen
     * is open are not read again.
     */
    private int sharedPrefValueNavi, sharedPrefValueMusic;
    TabLayout bottomTab;
    /**
     * Comes from the LAUNCH_NAVI_FROM_TIPS intent extra. setupRecyclerView uses it once to open
     * the navigation tab and then clears it, so later resumes follow lastTab.
     */
    boolean isLaunchFromNavi;
    /**
     * Kept so the next makeListData can remove it before adding a new one, leaving at most one of
     * these listeners on the list.
     */
    private RecyclerView.OnItemTouchListener mItemTouchListener;

    private boolean isLaunchedFromLocation = false;

    public boolean isLaunchedFromLocation() {
        return isLaunchedFromLocation;
    }

    /**
     * Paints rounded corners over the rows after they are drawn. Each app row gets corners from
     * its own mRoundMode, then the top corners of the whole list are drawn last.
     */
    private class RoundedDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(canvas, parent, state);
            RecyclerView.ViewHolder vh;
            View itemView;

            for (int i = 0; i < parent.getChildCount(); i++) {
                itemView = parent.getChildAt(i);
                vh = parent.getChildViewHolder(itemView);

                // Category rows flagged mCategory work as headers and get no corners. Other view
                // holder types that are not NormalViewHolder are also passed over.
                if (vh instanceof HelpAvailableAppsRecAdapter.CategoryViewHolder && ((HelpAvailableAppsRecAdapter.CategoryViewHolder) vh).mCategory) {
                    /** In some cases, categories are used as headers in a list. */
                    continue;
                } else if (vh instanceof HelpAvailableAppsRecAdapter.NormalViewHolder) {
                    // The mode chooses the corners. For example, 3 gives top-left and top-right,
                    // 12 gives bottom-left and bottom-right, and 15 gives all four. Any other
                    // value clears the corners so the setting of the row drawn before does not
                    // carry over to this one.
                    switch (((HelpAvailableAppsRecAdapter.NormalViewHolder) vh).mRoundMode) {
                        case 3:
                            mSeslRoundedCorner.setRoundedCorners(mSeslRoundedCorner.ROUNDED_CORNER_TOP_LEFT | mSeslRoundedCorner.ROUNDED_CORNER_TOP_RIGHT);
                            break;
                        case 12:
                            mSeslRoundedCorner.setRoundedCorners(mSeslRoundedCorner.ROUNDED_CORNER_BOTTOM_LEFT | mSeslRoundedCorner.ROUNDED_CORNER_BOTTOM_RIGHT);
                            break;
                        case 15:
                            mSeslRoundedCorner.setRoundedCorners(mSeslRoundedCorner.ROUNDED_CORNER_ALL);
                            break;
                        default:
                            mSeslRoundedCorner.setRoundedCorners(0);
                            break;
                    }
                    mSeslRoundedCorner.drawRoundedCorner(itemView, canvas);
                }
            }
            // Drawn once per pass with the top-left and top-right corners and colour set in
            // onCreateView.
            mSeslListRoundedCorner.drawRoundedCorner(canvas);
        }
    }

    /**
     * Inflates the layout, installs the toolbar as the action bar, and prepares the corner
     * painters and the two tabs. The list itself is not filled here but in onResume, through
     * setupRecyclerView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v(TAG, " Inside onCreateView ");
        // The extra is absent on a normal launch, so the default false keeps the music tab.
        isLaunchFromNavi = this.getActivity().getIntent().getBooleanExtra("LAUNCH_NAVI_FROM_TIPS", false);
        rootView = inflater.inflate(R.layout.fragment_help_available_apps_recycler_view,
                container, false);
        mSettingsManager = SettingsManager.getInstance();

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        AppBarLayout mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Read after setSupportActionBar, so this action bar is backed by the toolbar just found.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        actionBar.setTitle(getString(R.string.available_navi_and_music_apps));
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.util.Log.d(TAG, "back pressed");
                // The click can arrive after the fragment is detached, when getActivity returns
                // null. In that case nothing is done and nothing is logged.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                    SALogging.sendSALog("830", 8000, "Help_Back_click");
                }

            }
        });

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.toolbar_layout);
        // The collapsing layout is optional in the layout file, so its title is set only when it
        // exists.
        if (null != collapsingToolbarLayout) {
            collapsingToolbarLayout.setTitle(getString(R.string.available_navi_and_music_apps));
        }

        mRecyclerView = (RecyclerView) rootView
                .findViewById(R.id.help_available_apps_recycler_view);
        // Each new view starts on the music tab unless setupRecyclerView later finds the
        // navigation launch flag.
        lastTab = 0;
        if (mRecyclerView != null) {
            // The corner painters and the decoration are set up only when the list view is found
            // in the inflated layout.
            mSeslRoundedCorner = new SeslRoundedCorner(getActivity(), false);
            mSeslSubheaderRoundedCorner = new
                    SeslSubheaderRoundedCorner(getActivity(), false);
            mSeslSubheaderRoundedCorner.setRoundedCorners(SeslSubheaderRoundedCorner.ROUNDED_CORNER_ALL);
            mSeslListRoundedCorner = new SeslRoundedCorner(getActivity(), false);
            // Only the top pair gets a colour and is drawn, which matches the rounded first row
            // below the header.
            mSeslListRoundedCorner.setRoundedCornerColor(SeslRoundedCorner.ROUNDED_CORNER_TOP_LEFT | SeslRoundedCorner.ROUNDED_CORNER_TOP_RIGHT,
                    DLApplication.getInstance().getApplicationContext().getResources().getColor(R.color.list_rounded_item_background));
            mSeslListRoundedCorner.setRoundedCorners(SeslRoundedCorner.ROUNDED_CORNER_TOP_LEFT | SeslRoundedCorner.ROUNDED_CORNER_TOP_RIGHT);
            mRecyclerView.addItemDecoration(mRoundedDecoration);
        }

        sharedPrefValueNavi = mSettingsManager.getPersistenceHelper()
                .getUserSelectedNaviAppId();
        sharedPrefValueMusic = mSettingsManager.getPersistenceHelper()
                .getUserSelectedMusicAppId();
        knobCustomMultiViewRecList = (RecyclerView) rootView
                .findViewById(R.id.knob_custom_multi_view_recycler_view);
        bottomTab = (TabLayout) rootView.findViewById(R.id.sliding_tabs);
        // Music is added first and selected, so it is position 0 and navigation is position 1.
        // setCurrentTabFragment and setupRecyclerView rely on these two positions.
        bottomTab.addTab(bottomTab.newTab().setText(getResources().getString(R.string.music)),
                true);
        bottomTab.addTab(bottomTab.newTab().setText(
                getResources().getString(R.string.navigation)));
        // Selecting a tab stores its position and rebuilds the list for it. Reselecting the
        // current tab or leaving a tab does nothing.
        bottomTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                lastTab = tab.getPosition();
                setCurrentTabFragment(lastTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return rootView;
    }

    /**
     * Position 0 builds the music list and 1 builds the navigation list. Any other position leaves
     * the list as it is.
     */
    private void setCurrentTabFragment(int mCurrentTabPosition) {
        switch (mCurrentTabPosition) {
            case 0:
                makeListData(mRecyclerView, true);
                break;
            case 1:
                makeListData(mRecyclerView, false);
                break;
        }
    }

    // Setup RecyclerView
    private void setupRecyclerView(RecyclerView recyclerView) {

        // A new layout manager is set on every resume, before the adapter is replaced in
        // makeListData.
        recyclerView.setLayoutManager(new LinearLayoutManager(
                recyclerView
                        .getContext()));

        // The navigation launch flag wins over lastTab, but only on the first resume.
        if (isLaunchFromNavi) {
            lastTab = 1;
            isLaunchFromNavi = false;
            TabLayout.Tab navi = bottomTab.getTabAt(lastTab);
            if (navi != null) {
                // When the tab changes, select() also notifies the listener set in onCreateView,
                // so the list can be built there as well as by the call below.
                navi.select();
            }
            makeListData(recyclerView, false);
        } else {
            if (lastTab == 0) {
                TabLayout.Tab music = bottomTab.getTabAt(lastTab);
                if (music != null) {
                    music.select();
                }
                makeListData(recyclerView, true);
            } else {
                TabLayout.Tab navi = bottomTab.getTabAt(1);
                if (navi != null) {
                    navi.select();
                }
                makeListData(recyclerView, false);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "OnDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");

        // Pairs with the registration in onResume. While the screen is paused, download progress
        // and install events do not reach these rows.
        UpdateManager.getInstance(DLApplication.getInstance().getApplicationContext()).unregisterAppDownloadUpdatesListener(this);
        if (isLaunchedFromLocation()) {
            Log.d(TAG, "isLaunchedFromLocation true...unRegister context with LocationCommandManager");
        }


        // Logs the navigation and music ids read when the view was created.
        FAUtils.getInstance().logCountSettings(FAUtils.FragmentIDs.NAVI_APP_SETTINGS,
                sharedPrefValueNavi);
        FAUtils.getInstance().logCountSettings(FAUtils.FragmentIDs.AUDIO_APP_SETTINGS,
                sharedPrefValueMusic);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // Registered before the list is rebuilt, so download events that arrive after this point
        // update the new rows.
        UpdateManager.getInstance(DLApplication.getInstance().getApplicationContext()).registerAppDownloadUpdatesListener(this);
        if (isLaunchedFromLocation()) {
            Log.d(TAG, "isLaunchedFromLocation true...register context with LocationCommandManager");
        }
        // The list is rebuilt on every resume, so an app installed or enabled elsewhere shows its
        // new status on return.
        setupRecyclerView(mRecyclerView);
        SALogging.sendSAViewLog("830", "Help_available_apps");
    }

    /**
     * Routes a row click by the row's status. An installed app without the in-app download option
     * goes to the redirect handling, a disabled app opens its system settings page, and an app
     * that is not installed goes to the download or redirect handling. Other statuses, such as
     * downloading, only log.
     */
    private void itemClickOperation(HelpAvailableAppsRowItem child) {
        if (child == null) {
            Log.e(TAG, "child is null");
            return;
        }
        Log.d(TAG, "##SK## child type: " + child.getStatus());

        switch (child.getStatus()) {
            case INSTALLED:
                SALogging.sendSALog("830", 8084, "Help_AvailableApps_installed_click");
                // Installed apps whose option is inapp_download do nothing on click, so the
                // download dialog is not offered for an app that is already present.
                if (!child.getThirdPartyApp().getDownloadOption().equals("inapp_download")) {
                    itemClickForInstalledAndUninstalledApp(child);
                }

                break;
            case DISABLED:

                SALogging.sendSALog("830", 8087, "Help_AvailableApps_disable_app_click");
                // Opens the system details page for the package, for example
                // "package:com.example.app", where the user can enable the app again. Any
                // exception, such as no matching activity, is only logged.
                try {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    String uri = "package:" + child.getThirdPartyApp().getAppPackage();
                    intent.setData(Uri.parse(uri));
                    // Needed to start the settings page in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    DLApplication.exceptionLogger(TAG, e);
                }

                break;

            case NOT_INSTALLED:
                Log.d(TAG, "##SK## DOWNLOAD");

                Log.d(TAG, "CommonDialog.onState ==" + CommonDialog.onState);

                SALogging.sendSALog("830", 8088, "Help_AvailableApps_Tap_here_to_install_app_click");
                itemClickForInstalledAndUninstalledApp(child);
                break;
        }
    }

    /**
     * Builds a view intent for the web store details page of the package, for example
     * "...details?id=com.example.app". The caller starts it.
     */
    private Intent getPlaystoreIntent(String str) {
        Log.i(TAG, "getPlaystoreIntent : packageName = " + str);
        Log.i(TAG, "getPlaystoreIntent : Url = " + Uri.parse("https://play.google.com/store/apps/details?id=" + str));
        Intent aIntent = null;
        try {
            aIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + str));
        } catch (ActivityNotFoundException e) {
            Log.i(TAG, "packageName = " + str + " not found in play store");
        }
        // The flags open the page in a new task, clear activities above an existing match, reset
        // the task if needed and let stopped packages be matched.
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return aIntent;
    }

    /**
     * Tries the store's own URI scheme first. When no installed activity resolves it, or when
     * building it throws ActivityNotFoundException, the intent falls back to the web detail page
     * for the same id so that it can still open in a browser.
     */
    private Intent getAppstoreIntent(String str) {
        Log.i(TAG, "getAppstoreIntent : packageName = " + str);
        Log.i(TAG, "getAppstoreIntent : Url = " + Uri.parse("https://www.samsungapps.com/appquery/appDetail.as?appId=" + str));
        Intent aIntent = null;
        try {
            aIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("samsungapps://ProductDetail/" + str));
            // A null result means no installed app handles the scheme URI.
            if (aIntent.resolveActivity(DLApplication.getInstance().getApplicationContext().getPackageManager()) == null) {
                aIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.samsungapps.com/appquery/appDetail.as?appId=" + str));
            }
        } catch (ActivityNotFoundException e) {
            aIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.samsungapps.com/appquery/appDetail.as?appId=" + str));
        }
        // Uses the same flags as getPlaystoreIntent, so both store pages open in the same way.
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return aIntent;
    }

    /**
     * Acts on the app's download option string. An option that is not one of the four cases does
     * nothing.
     */
    private void itemClickForInstalledAndUninstalledApp(
            HelpAvailableAppsRowItem child) {

        switch (child.getThirdPartyApp().getDownloadOption()) {
            case "inapp_download":
                String tag;

                Log.d(TAG, "isInAppDownloadSupported TRUE");
                // App type 2 gets the music tag and every other type gets the navigation tag.
                // onDialogMiddleClick treats both tags the same way.
                if (child.getThirdPartyApp().getAppType() == 2) {
                    tag = "IN_APP_DOWNLOAD_DIALOG_MUSIC";
                } else {
                    tag = "IN_APP_DOWNLOAD_DIALOG_NAVI";
                }
                String downloadMesg = getString(
                        R.string.wifi_app_download_message,
                        child.getThirdPartyApp()
                                .getAppNameString());
                String buttonText = getString(R.string.dlg_app_download_message_title);

                // The dialog reports its buttons back to this fragment through
                // IDialogClickListener with this tag.
                HelpDownloadDialogFragment dialog = new HelpDownloadDialogFragment(
                        this, downloadMesg, buttonText, tag);
                dialog.show(getFragmentManager(), "dialog");

                // The dialog callback carries only a tag, so the app is stored here and read back
                // in onDialogMiddleClick and in the cancel paths.
                mSettingsManager
                        .setLastActionDownloadApp(child.getThirdPartyApp());

                // Set after the dialog is shown; its value is logged when a row that is not
                // installed is clicked.
                CommonDialog.onState = true;
                break;
            case "redirect_playstore":

                Log.d(TAG, "isInAppDownloadSupported FALSE");
                // On a phone for which isCnPhone is true, the two listed music packages open the
                // other store. Every other package opens the web store page.
                if (CommonUtil.isCnPhone()
                        && (child.getThirdPartyApp().getAppPackage()
                        .equals("com.samsung.android.app.music.chn") || child
                        .getThirdPartyApp().getAppPackage()
                        .equals("com.sec.android.app.music"))) {

                    startActivity(getAppstoreIntent(child.getThirdPartyApp().getAppPackage()));
                } else {
                    startActivity(getPlaystoreIntent(child.getThirdPartyApp().getAppPackage()));
                }

                break;
            case "redirect_samsungstore":
                startActivity(getAppstoreIntent(child.getThirdPartyApp().getAppPackage()));
                break;
            // Opens one fixed page and ignores the row's package.
            case "redirect_onestore":
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
                        .parse("http://m.tstore.co.kr/userpoc/mp.jsp?pid=0000163382")));
                break;
        }
    }

    /**
     * Sorts the supported navigation apps into three groups: installed, disabled and others. The
     * result lists installed and disabled apps each in HelpInstallTimeDescComparator order,
     * followed by the others sorted by name.
     */
    private List<HelpAvailableAppsRowItem> makeListDataNavigation() {
        Log.d(TAG, "makeListDataNavigation");
        List<Maps> mapsArrayList = mSettingsManager.getSupportedNaviAppList();
        List<Maps> otherMapsList = new ArrayList<Maps>();
        List<HelpAvailableAppsRowItem> installedMapsList = new ArrayList<HelpAvailableAppsRowItem>();
        List<HelpAvailableAppsRowItem> disabledMapsList = new ArrayList<HelpAvailableAppsRowItem>();

        Maps currentMap = mSettingsManager.getCurrentMap();

        Log.d(TAG, "##SK## getCurrentMap: " + currentMap);

        for (int i = 0; i < mapsArrayList.size(); i++) {
            // The status is checked with false, the non-music flag used for maps. It can be asked
            // for up to twice per app, once for INSTALLED and once for DISABLED.
            if (mSettingsManager.getAvailableAppStatus(mapsArrayList.get(i).getMapPackage(), false) == SettingsManager.AvailableAppStatus.INSTALLED) {
                // Only the installed map whose package matches getCurrentMap gets true as the
                // third createRowItem argument. A null current map marks none.
                if (currentMap != null
                        && currentMap.getMapPackage().equals(
                        mapsArrayList.get(i).getMapPackage())) {
                    installedMapsList.add(SettingsManager.getInstance()
                            .createRowItem(mapsArrayList.get(i), false, true, false));
                } else {
                    installedMapsList.add(SettingsManager.getInstance()
                            .createRowItem(mapsArrayList.get(i), false, false, false));
                }
                // Sorting after every add gives the same final order as sorting once after the
                // loop.
                Collections.sort(installedMapsList, new HelpInstallTimeDescComparator());  //Desc sorting
            } else if (mSettingsManager.getAvailableAppStatus(mapsArrayList.get(i).getMapPackage(), false) == SettingsManager.AvailableAppStatus.DISABLED) {
                disabledMapsList.add(SettingsManager.getInstance()
                        .createRowItem(mapsArrayList.get(i), false, false, false));
                Collections.sort(disabledMapsList, new HelpInstallTimeDescComparator());
            } else {
                otherMapsList.add(mapsArrayList.get(i));
                // Case-insensitive order by app name, so "beta" and "Alpha" come out as Alpha,
                // beta.
                Collections.sort(otherMapsList, new Comparator<Maps>() {
                    @Override
                    public int compare(Maps lhs, Maps rhs) {
                        return String.CASE_INSENSITIVE_ORDER.compare(lhs.getAppNameString(), rhs.getAppNameString());
                    }
                });
            }
        }
        Log.d(TAG, "##SK## installed count: " + installedMapsList.size() + "   other count: " + otherMapsList.size());
        // Disabled rows follow the installed rows and come before the others.
        installedMapsList.addAll(disabledMapsList);
        // The others are turned into rows only after sorting, because the comparator works on the
        // Maps names.
        if (otherMapsList.size() > 0) {
            for (int index = 0; index < otherMapsList.size(); index++) {
                installedMapsList.add(SettingsManager.getInstance()
                        .createRowItem(otherMapsList.get(index), false, false, false));
            }
        }

        return installedMapsList;
    }

    /*
        Create music List
     */
    private List<HelpAvailableAppsRowItem> makeListDataMusic() {
        Log.d(TAG, "makeListDataMusic");
        // Does the same grouping as makeListDataNavigation for audio apps, but asks for the status
        // with the music flag true.
        List<CPAudioAppData> newCPDataList = CPDataManager.getInstance().getSupportedCPAudioAppData();
        List<CPAudioAppData> otherMusicAppList = new ArrayList<CPAudioAppData>();
        List<HelpAvailableAppsRowItem> installedMusicList = new ArrayList<HelpAvailableAppsRowItem>();
        List<HelpAvailableAppsRowItem> disabledMusicList = new ArrayList<HelpAvailableAppsRowItem>();


        for (int i = 0; i < newCPDataList.size(); i++) {
            if (mSettingsManager.getAvailableAppStatus(
                    newCPDataList.get(i).getAppPackage(), true) ==
                    SettingsManager.AvailableAppStatus.INSTALLED) {
                // This one package is left out when installed. When it is disabled or not
                // installed it still appears in the other groups.
                if (!newCPDataList.get(i).getAppPackage().equals("com.sec.android.app.music")) {
                    installedMusicList.add(SettingsManager.getInstance().createRowItem(
                            newCPDataList.get(i), true, false, false));
                    Collections.sort(installedMusicList, new HelpInstallTimeDescComparator());  //Desc sorting
                }
            } else if (mSettingsManager.getAvailableAppStatus(
                    newCPDataList.get(i).getAppPackage(), true) ==
                    SettingsManager.AvailableAppStatus.DISABLED) {
                disabledMusicList.add(SettingsManager.getInstance().createRowItem(
                        newCPDataList.get(i), true, false, false));
                Collections.sort(disabledMusicList, new HelpInstallTimeDescComparator());
            } else {
                Log.i(TAG, "getMusicAppId() == " + newCPDataList.get(i).getAppId());
                Log.i(TAG, "dowloadOption (musicAppId) == " + newCPDataList.get(i).getDownloadOption());
                otherMusicAppList.add(newCPDataList.get(i));
                Collections.sort(otherMusicAppList, new Comparator<CPAudioAppData>() {
                    @Override
                    public int compare(CPAudioAppData lhs, CPAudioAppData rhs) {
                        return String.CASE_INSENSITIVE_ORDER.compare(lhs.getAppName(), rhs.getAppName());
                    }
                });
            }
        }
        Log.d(TAG, "##SK## installed count: " + installedMusicList.size() + "   other count: " + otherMusicAppList.size());

        installedMusicList.addAll(disabledMusicList);
        if (otherMusicAppList.size() > 0) {
            for (int index = 0; index < otherMusicAppList.size(); index++) {
                // Unlike the other rows and the navigation list, rows for apps that are not
                // installed get true as the fourth createRowItem argument.
                installedMusicList.add(SettingsManager.getInstance().createRowItem(
                        otherMusicAppList.get(index), true, false, true));
            }
        }

        // Hides the divider under the last music row, but only when the navigation app list is
        // also not empty. An empty music result skips this step.
        if (installedMusicList.size() > 0 && mSettingsManager.getSupportedNaviAppList().size() > 0) {
            installedMusicList.get(installedMusicList.size() - 1).setIsHideDivider(true);  // set last item divider is hidden.
        }

        return installedMusicList;
    }

    /**
     * Builds a new rowItems for one tab. It holds a header row with the tab title followed by that
     * tab's app rows. When the tab has no supported apps the list stays empty with no header. Only
     * one of the two blocks below runs on each call.
     */
    private void makeListData(RecyclerView recyclerView, boolean isMusic) {
        rowItems = new ArrayList<HelpAvailableAppsRowItem>();

        if (isMusic && CPDataManager.getInstance().getSupportedCPAudioAppData().size() > 0) {
            HelpAvailableAppsRowItem murrent_play_item = new HelpAvailableAppsRowItem(getString(R.string.music));
            rowItems.add(murrent_play_item);
            rowItems.addAll(makeListDataMusic());
        }

        int size = rowItems.size();

        if (!isMusic && mSettingsManager.getSupportedNaviAppList().size() > 0) {
            HelpAvailableAppsRowItem navi = new HelpAvailableAppsRowItem(getString(R.string.navigation));
            rowItems.add(navi);
            rowItems.addAll(makeListDataNavigation());
        }

        // A new adapter is made on each rebuild, and its row clicks go to itemClickOperation.
        helpAvailableAppsRecAdapter = new HelpAvailableAppsRecAdapter(
                getActivity(), rowItems,
                new HelpAvailableAppsRecAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(HelpAvailableAppsRowItem item) {
                        itemClickOperation(item);
                    }
                });
        recyclerView.setAdapter(helpAvailableAppsRecAdapter);

        // Adds a pass-through touch listener that never intercepts. The one from the previous
        // rebuild is removed first.
        if (mItemTouchListener != null) {
            // Uses the field rather than the parameter. Every caller passes mRecyclerView, so both
            // are the same view.
            mRecyclerView.removeOnItemTouchListener(mItemTouchListener);
        }
        mItemTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        };
        mRecyclerView.addOnItemTouchListener(mItemTouchListener);
    }

    /**
     * Scans rowItems in order and returns the first row whose package matches, or null. While
     * scanning it also refreshes the progress of each row it checks, up to and including the
     * match, from getDownloadPercentage. Callers often call it several times in a row, and each
     * call repeats the scan.
     */
    private HelpAvailableAppsRowItem findRowItem(String packageName) {
        Log.d(TAG, "##SK## findRowItem packageName: " + packageName);

        for (int i = 0; i < rowItems.size(); i++) {
            HelpAvailableAppsRowItem app = rowItems.get(i);

            // Only rows with a status are compared, so rows without one, such as the header row
            // created with a title only, are passed over.
            if (app.getStatus() != null) {
                app.setProgress(mSettingsManager.getDownloadPercentage(app.getThirdPartyApp().getAppPackage()));

                if (app.getThirdPartyApp().getAppPackage().equals(packageName)) {
                    return app;
                }
            }
        }

        return null;
    }

    /**
     * The right button only logs.
     */
    public void onDialogRightClick(String tag) {
        Log.d(TAG, "onDialogRightClick: tag => " + tag);
    }

    /**
     * Handles the dialog's middle button by its tag. It registers for download updates again and
     * reads back the app stored by itemClickForInstalledAndUninstalledApp.
     */
    public void onDialogMiddleClick(String tag) {
        Log.d(TAG, "onDialogMiddleClick: tag => " + tag);

        UpdateManager.getInstance(DLApplication.getInstance().getApplicationContext()).registerAppDownloadUpdatesListener(this);

        Log.d(TAG, "##SK## currentMaps == null, lastActionDownloadPackage : "
                + mSettingsManager.getLastActionDownloadApp());
        currentApp = mSettingsManager.getLastActionDownloadApp();
        if (currentApp != null) {
            Log.d(TAG, "##SK## onPositiveClick currentApp.getPackage(): " + currentApp.getAppPackage() + "  tag: " + tag);
        }
        // Tags other than the four below do nothing.
        switch (tag) {

            case "IN_APP_DOWNLOAD_DIALOG_NAVI":
            case "IN_APP_DOWNLOAD_DIALOG_MUSIC":

                if (currentApp != null) {
                    // After starting the download the row is marked DOWNLOADING, so the list shows
                    // it before the first progress event arrives.
                    mSettingsManager.startAvailableAppDownload(currentApp);

                    if (findRowItem(currentApp.getAppPackage()) != null) {
                        findRowItem(currentApp.getAppPackage()).setStatus(AvailableAppStatus.DOWNLOADING);
                        helpAvailableAppsRecAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Cancels the download of the last stored app and shows its row as not installed
            // again.
            case "CancelDownloadDialogContent":
                mSettingsManager.cancelAppDownload(mSettingsManager.getLastActionDownloadApp().getAppPackage());
                findRowItem(mSettingsManager.getLastActionDownloadApp().getAppPackage()).setStatus(AvailableAppStatus.NOT_INSTALLED);
                helpAvailableAppsRecAdapter.notifyDataSetChanged();
                break;
            case "processing":
                helpAvailableAppsRecAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    public void onDialogLeftClick(String tag) {
        Log.d(TAG, "onDialogLeftClick: tag => " + tag);

        // Only the "processing" tag acts: it cancels the stored app's download and sets its row
        // back to NOT_INSTALLED, like the cancel tag in onDialogMiddleClick.
        if (tag.equals("processing")) {
            Log.d(TAG, "##SK## CANCEL DIALOG ###");
            mSettingsManager.cancelAppDownload(mSettingsManager.getLastActionDownloadApp().getAppPackage());

            findRowItem(mSettingsManager.getLastActionDownloadApp().getAppPackage()).setStatus(AvailableAppStatus.NOT_INSTALLED);
            helpAvailableAppsRecAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the package and progress extras; a missing progress counts as 0. Any negative value
     * skips the row update, but the list is still refreshed.
     */
    public void onProgressChanged(Intent intent) {
        String packageName = intent.getStringExtra("package");
        int progress = intent.getIntExtra("progress", 0);
        Log.d(TAG, "onProgressChanged: progress:" + progress + " package:" + packageName);
        if (progress >= 0) {
            HelpAvailableAppsRowItem app = findRowItem(packageName);

            if (app != null) {
                app.setProgress(progress);

                // For example, 57 is only stored as the progress, while 100 is also stored and
                // moves the row to INSTALLING until onInstallComplete or onInstallFailure arrives.
                if (progress == 100) {
                    app.setStatus(AvailableAppStatus.INSTALLING);
                }
            }
        }

        // The refresh is posted to the UI thread. When the fragment is detached, no refresh is
        // made.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    helpAvailableAppsRecAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Removes the cancel-download dialog if it is still showing, then runs InstallCompleateTask to
     * move the row to its installed state.
     */
    public void onInstallComplete(String packageName) {
        Log.d(TAG, "onInstallComplete: " + packageName);
        Fragment prev = null;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            prev = activity.getSupportFragmentManager().findFragmentByTag(CancelDownloadDialogContent.TAG);
        }
        if (prev != null) {
            Log.i(TAG, "removing CancelDownloadDialogContent dialog");
            getActivity().getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }
        // Runs on the thread pool, so the short wait in the task does not sit in line behind other
        // AsyncTasks on the serial executor.
        new InstallCompleateTask(packageName).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    /**
     * Sets the row back to NOT_INSTALLED, so a click offers the download again.
     */
    public void onInstallFailure(String packageName) {
        Log.d(TAG, "onInstallFailure: " + packageName);
        if (findRowItem(packageName) != null) {
            findRowItem(packageName).setStatus(AvailableAppStatus.NOT_INSTALLED);
            helpAvailableAppsRecAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only logs; the row changes on progress and install events instead.
     */
    public void onDownloadComplete(String packageName) {
        Log.d(TAG, "onDownloadComplete: " + packageName);
    }

    /**
     * Like onInstallFailure, the row returns to NOT_INSTALLED.
     */
    public void onDownloadFailure(String packageName) {
        Log.d(TAG, "onDownloadFailure: " + packageName);
        if (findRowItem(packageName) != null) {
            findRowItem(packageName).setStatus(AvailableAppStatus.NOT_INSTALLED);
            helpAvailableAppsRecAdapter.notifyDataSetChanged();
        }
    }

    public void onDownloadCancelled(String packageName) {
        Log.d(TAG, "onDownloadCancelled:" + packageName);
    }

    /**
     * The constructor runs on the caller's thread and marks the row INSTALL_COMPLETE with progress
     * 200. The background step waits 300 ms so that state stays on screen for a moment.
     * onPostExecute then runs the post-install handling, sets the row to INSTALLED with fresh
     * package info, and asks UpdateManager for its next task.
     */
    class InstallCompleateTask extends AsyncTask<Void, Void, Void> {
        private String packageName = "";

        InstallCompleateTask(String packageName) {
            this.packageName = packageName;
            // The row is marked here but the list is not refreshed, so the change shows at the
            // next notifyDataSetChanged.
            if (findRowItem(this.packageName) != null) {
                findRowItem(this.packageName).setProgress(200);
                findRowItem(this.packageName).setStatus(AvailableAppStatus.INSTALL_COMPLETE);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // An interrupted sleep is only logged, and the task goes on to onPostExecute.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                DLApplication.exceptionLogger(TAG, e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs before the row update, so the default navigation app may be set and the toast
            // and speech start first.
            onPackageInstalled(packageName);

            FragmentActivity activity = getActivity();
            if (activity != null) {
                // onPostExecute already runs on the main thread, so runOnUiThread runs this right
                // away.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (findRowItem(packageName) != null) {
                            findRowItem(packageName).setStatus(AvailableAppStatus.INSTALLED);
                            findRowItem(packageName).setPackageInfo(PackageInfoUtil.getPackageInfo(DLApplication.getInstance().getApplicationContext(), packageName));
                            helpAvailableAppsRecAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            // Called even when the activity is gone, so UpdateManager can go on with its queued
            // work.
            UpdateManager.getInstance(DLApplication.getInstance().getApplicationContext()).executeNextTask();
        }
    }

    /**
     * If exactly one navigation app is supported for the current session state and NavigationUtils
     * reports status 0 for it, that app is saved as the user's navigation app. It then announces
     * the installed app by name.
     */
    public void onPackageInstalled(String packageName) {
        Log.d(TAG, "onPackageInstalled:" + packageName);
        boolean isMLSessionEstablished = DrabeFenManager.getInstance().isMLSessionEstablished();
        Log.d(TAG, "isMLSessionEstablished = " + isMLSessionEstablished);
        // The supported list depends on whether the session is established, so the same install
        // can give different results.
        ArrayList<Maps> mapsArrayList = NavigationDataManager.getInstance().getSupportedNaviApps(isMLSessionEstablished);
        if (mapsArrayList != null && mapsArrayList.size() == 1) {
            Maps onlySupportedMap = mapsArrayList.get(0);
            Log.d(TAG, "onlySupportedMap = " + onlySupportedMap.getMapPackage());
            int appStatus = NavigationUtils.getAppNaviStatus(DLApplication.getInstance().getApplicationContext(), onlySupportedMap.getMapPackage());
            // Only status 0 makes the single map the default; any other status leaves the stored
            // choice unchanged.
            if (appStatus == 0) {
                Log.d(TAG, "Only one navi app installed and no items in available navi apps...so set the navi app ID as default");
                mSettingsManager.setUserSelectedNaviAppId(onlySupportedMap.getMapId());
            }
        }

        // Fills the resource text with the name SettingsManager returns for the installed package.
        String toastTxt = String.format(DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.onpackage_installed_toast_txt), mSettingsManager.getAvailableAppName(packageName));

        // The toast is shown only without a DrabeFen session. The same text is always spoken
        // through TTS.
        if (!DrabeFenManager.getInstance().isMLSessionEstablished()) {
            DLToast.makeText(DLApplication.getInstance().getCurrentActivity(), toastTxt, 0).show();
        }
        TTSUtils.playTTSAndDoNothing(toastTxt);
    }

    public void onPackageUpdate() {
    }
}
