/*
 * Shows the navigation apps the settings manager supports as a knob-driven list: installed apps
 * first, newest install on top, then a heading row, then every app not installed, with download
 * progress where one is running. Row taps and dialog buttons either pick the default navigation
 * app, open the system app details screen, or start and cancel downloads through SettingsManager.
 * UpdateManager calls back with progress, failure and install events; each one updates the
 * matching row and refreshes the adapter. makeListData rebuilds rows and adapter from
 * SettingsManager state each time the view is created or resumed, so a row found through
 * findRowItem belongs to the current adapter only. When the screen is opened from the location
 * flow, choosing an installed app also starts any pending navigation and finishes the activity.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import com.sec.android.automotive.drivelink.common.ui.IDialogClickListener;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.common.ui.KnobCustomList;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.ui.CancelDownloadDialogContent;
import com.sec.android.automotive.drivelink.location.ui.DownloadDialogContent;
import com.sec.android.automotive.drivelink.location.ui.LocationCommandManager;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager.NaviAppStatus;
import com.sec.android.automotive.drivelink.settings.backend.interfaces.IDownloadUpdate;
import com.sec.android.automotive.drivelink.settings.backend.navigationdata.NavigationDataManager;
import com.sec.android.automotive.drivelink.settings.backend.update.UpdateManager;
import com.sec.android.automotive.drivelink.settings.listener.OnListRowItemClick;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;
import com.sec.android.automotive.drivelink.utils.PackageInfoUtil;
import com.sec.android.automotive.drivelink.utils.TTSUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the target fragment for the download and cancel dialogs, as the click listener for
 * widgets inside adapter rows, and as the app download listener on UpdateManager from onCreateView
 * until onDestroy.
 */
public class SettingsNaviAppFragment extends Fragment implements IDialogClickListener, OnListRowItemClick, IDownloadUpdate {

    private static final String TAG = SettingsNaviAppFragment.class.getSimpleName();

    /**
     * Fragment tags for the two download dialogs; onDialogMiddleClick compares the tag it receives
     * with IN_APP_DOWNLOAD_DIALOG to decide whether to start an in-app download.
     */
    public final static String IN_APP_DOWNLOAD_DIALOG = "IN_APP_DOWNLOAD_DIALOG";
    public final static String OTHER_STORE_DOWNLOAD_DIALOG = "OTHER_STORE_DOWNLOAD_DIALOG";

    /**
     * Application context taken in onCreateView; the download callbacks use it for
     * SettingsManager, UpdateManager and resources, even on paths that find getActivity() null.
     */
    private Context mContext;

    private View rootView;
    private RelativeLayout headerView;
    private ImageView headerBackButton;
    private TextView headerText;
    private KnobCustomList knobCustomList;

    private SettingsNaviAppCustomAdapter adapter;
    /**
     * Rows backing the adapter in display order: installed apps, one heading row, then the other
     * apps; replaced as a whole by each makeListData call.
     */
    private List<SettingsNaviRowItem> rowItems;

    private SettingsManager mSettingsManager;
    /**
     * Rebuilt on each makeListData call: naviApps holds every supported app, split into
     * installedApps (status INSTALLED) and otherApps (any other status, including DISABLED and
     * DOWNLOADING).
     */
    private ArrayList<Maps> naviApps;
    private ArrayList<Maps> installedApps;
    private ArrayList<Maps> otherApps;
    /**
     * App of the last tapped row; onActivityCreated also restores it from the last download
     * package, so a download dialog answered after re-creation still knows which app it concerns.
     */
    private Maps currentMaps;
    private boolean mIsMLSessionEstablished = false;
    private boolean isListFullyVisible = false;
    /**
     * Set by the host before display. When true, the fragment registers with
     * LocationCommandManager while resumed, and choosing an app starts the pending navigation and
     * finishes the activity instead of popping the back stack.
     */
    private boolean isLaunchedFromLocation = false;

    /**
     * Found only in landscape; stays null in portrait, which setScrollBarIfNeeded checks.
     */
    protected SettingsCustomScrollBar mCustomScrollBar;

    public boolean isLaunchedFromLocation() {
        return isLaunchedFromLocation;
    }

    public void setLaunchedFromLocation(boolean isLaunchedFromLocation) {
        this.isLaunchedFromLocation = isLaunchedFromLocation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, " Inside onCreateView ");

        rootView = inflater.inflate(R.layout.settings_list_fragment, container, false);

        mContext = getActivity().getApplicationContext();
        mSettingsManager = SettingsManager.getInstance(mContext);

        headerView = (RelativeLayout) rootView.findViewById(R.id.header);
        headerView.setVisibility(View.VISIBLE);
        headerText = (TextView) rootView.findViewById(R.id.settings_header_view_title);
        headerText.setText(R.string.settings_navigation_application);
        headerBackButton = (ImageView) rootView.findViewById(R.id.settings_header_view_back_button);
        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing on the back stack there is no earlier fragment to return to, so the
                // activity handles back itself; otherwise the top entry is popped.
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    getActivity().onBackPressed();
                } else {
                    getFragmentManager().popBackStack();
                }
            }
        });

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCustomScrollBar = (SettingsCustomScrollBar) rootView.findViewById(R.id.custom_scroll_bar);
        }
        knobCustomList = (KnobCustomList) rootView.findViewById(R.id.list);

        // Paired with the unregister in onDestroy; progress and install callbacks can arrive while
        // the fragment is paused, so they check getActivity for null before touching the UI.
        UpdateManager.getInstance(mContext).registerAppDownloadUpdatesListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "OnDestroy");
        UpdateManager.getInstance(mContext).unregisterAppDownloadUpdatesListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Matches the registration in onResume, so LocationCommandManager holds the activity only
        // while this screen is resumed; the cast requires the host to be a BaseActivity.
        if (isLaunchedFromLocation()) {
            Log.d(TAG, "isLaunchedFromLocation true...unRegister context with LocationCommandManager");
            LocationCommandManager.getInstance().unregisterContext((BaseActivity)getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        if (isLaunchedFromLocation()) {
            Log.d(TAG, "isLaunchedFromLocation true...register context with LocationCommandManager");
            LocationCommandManager.getInstance().registerContext((BaseActivity)getActivity());
        }

        // Rebuilt on every resume because install, enable and removal state can change while
        // another screen is shown, e.g. after returning from the app details screen opened for a
        // DISABLED row.
        makeListData();

        if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
            initializeKnobFocus();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, " Inside onActivityCreated ");

        // onResume builds the list again after this; the click handler below reads rows through
        // parent.getAdapter(), so it always sees the adapter set by the latest makeListData.
        makeListData();

        knobCustomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v(TAG, "##SK## onItemClick : " + position);
                SettingsNaviRowItem child = (SettingsNaviRowItem) parent.getAdapter().getItem(position);
                if(child == null){
                    Log.e(TAG, "child is null");
                    return;
                }
                currentMaps = child.getMap();
                Log.d(TAG, "##SK## child type: " + child.getStatus());

                // Picking an installed app stores its id as the user's choice and moves the
                // adapter's radio selection to it before leaving the screen.
                if (child.getStatus() == NaviAppStatus.INSTALLED) {
                    // SetUserSelectedNaviAppId Item
                    mSettingsManager.setUserSelectedNaviAppId(child.getMap().getMapId());

                    adapter.setSelectedMap(currentMaps);
                    adapter.notifyDataSetChanged();

                    // From the location flow the choice completes a pending navigation request, so
                    // navigation starts first and the whole activity closes; otherwise only this
                    // fragment is popped.
                    if (isLaunchedFromLocation()) {
                        Log.d(TAG, "isLaunchedFromLocation true...finish the activity");
                        startNavigationIfRequaired();
                        getActivity().finish();
                    } else {
                        Log.d(TAG, "isLaunchedFromLocation false...finish the fragment");
                        getFragmentManager().popBackStack();
                    }
                } else if (child.getStatus() == NaviAppStatus.DISABLED) {
                    // A DISABLED app is not selectable; the system app details screen for its
                    // package is opened instead, and onResume rebuilds the list on return. Any
                    // failure to start that screen, such as no activity handling the action, is
                    // only logged.
                    try {
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.setData(Uri.parse("package:" + child.getMap().getMapPackage()));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (child.getStatus() == NaviAppStatus.NOT_INSTALLED) {
                    Log.d(TAG, "##SK## DOWNLOAD");

                    Log.d(TAG, "current mapID ==" + currentMaps.getMapId());
                    Log.d(TAG, "CommonDialog.onState ==" + CommonDialog.onState);
                    // Apps with in-app download get a dialog whose middle button starts the
                    // download in onDialogMiddleClick; others get a message naming another store.
                    // Both paths do nothing while CommonDialog.onState is set, and set it after
                    // showing, so repeated taps cannot stack dialogs.
                    if (NavigationUtils.isInAppDownloadSupported(currentMaps.getMapId())) {
                        if (!CommonDialog.onState) {
                            Log.d(TAG, "isInAppDownloadSupported TRUE");
                            String dilogTitle = getString(R.string.navigation_download_title, getString(currentMaps.getMapName()));
                            String dialogBody = getString(R.string.settings_navi_app_download_dialog_msg);
                            DownloadDialogContent content = new DownloadDialogContent(dilogTitle, dialogBody, -1);
                            DialogFragment newFragment = CommonDialog.newInstance(content);
                            newFragment.setTargetFragment(SettingsNaviAppFragment.this, 0);
                            newFragment.show(getFragmentManager(), IN_APP_DOWNLOAD_DIALOG);
                            CommonDialog.onState = true;
                            // Saved so onDialogMiddleClick can recover the app through
                            // getMapsByPackage if currentMaps is null when the button is pressed.
                            mSettingsManager.setLastActionDownloadPackage(currentMaps.getMapPackage());
                        }else{
                            Log.d(TAG, "else part...CommonDialog.onState = " + CommonDialog.onState);
                        }
                    } else {
                        Log.d(TAG, "isInAppDownloadSupported FALSE");
                        if (!CommonDialog.onState) {
                            int stringId;
                            if (mIsMLSessionEstablished) {
                                stringId = R.string.settings_third_party_download_dialog_ml_mode;
                            } else {
                                stringId = R.string.settings_third_party_download_dialog_standalone;
                            }
                            String appDownlaodStoreName = NavigationUtils.getAppDownloadStoreName(currentMaps.getMapId());
                            Log.d(TAG, "appDownlaodStoreName = " + appDownlaodStoreName);
                            // The body formats the app name and the store name looked up for this
                            // map id into the chosen string; this dialog has no title.
                            String dialogBody = getString(stringId, getString(currentMaps.getMapName()), appDownlaodStoreName);
                            DownloadDialogContent content = new DownloadDialogContent(null, dialogBody, 1);
                            DialogFragment newFragment = CommonDialog.newInstance(content);
                            newFragment.setTargetFragment(SettingsNaviAppFragment.this, 0);
                            newFragment.show(getFragmentManager(), OTHER_STORE_DOWNLOAD_DIALOG);
                            CommonDialog.onState = true;
                        }else{
                            Log.d(TAG, "else part...CommonDialog.onState = " + CommonDialog.onState);
                        }
                    }
                } else {
                    // Reached for any status other than the three above, e.g. a row whose download
                    // is running; such a tap does nothing.
                    Log.d(TAG, "else part...Not Handled");
                }
            }
        });

        // Restores the app of the last download dialog, so a middle-button press after re-creation
        // still targets it; a later row tap overwrites it.
        currentMaps = mSettingsManager.getMapsByPackage(mSettingsManager.getLastActionDownloadPackage());
        // This is read once here and only picks the text of the store dialog. onResume queries
        // DrabeFenManager again for knob focus.
        mIsMLSessionEstablished = DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished();

        // set scroll bar for landscape mode
        setScrollBarIfNeeded();
    }

    /**
     * Each supported app is classified by getNaviAppStatus. INSTALLED apps become rows with
     * package info, the radio checked for the one whose package equals getCurrentMap's, sorted
     * newest install first; a heading row follows; every other app gets a row whose progress
     * reflects its state. Example: apps A (installed earlier), B (installed later) and C (not
     * installed) give the order B, A, heading, C, with A's divider hidden.
     */
    private void makeListData() {

        Log.d(TAG, "makeListData");

        naviApps = mSettingsManager.getSupportedNaviAppList();

        installedApps = new ArrayList<Maps>();
        otherApps = new ArrayList<Maps>();

        for (int i = 0; i < naviApps.size(); i++) {
            if (mSettingsManager.getNaviAppStatus(naviApps.get(i).getMapPackage()) == NaviAppStatus.INSTALLED) {
                installedApps.add(naviApps.get(i));
            } else {
                otherApps.add(naviApps.get(i));
            }
        }

        Log.d(TAG, "##SK## installed count: " + installedApps.size() + "   other count: " + otherApps.size());

        rowItems = new ArrayList<SettingsNaviRowItem>();

        Maps currentSelectedMap = mSettingsManager.getCurrentMap();
        Log.d(TAG, "##SK## getCurrentMap: " + currentSelectedMap);

        for (int i = 0; i < installedApps.size(); i++) {

            SettingsNaviRowItem item;

            // Compared by package name so the match does not depend on object identity; with no
            // current map every installed row starts unchecked.
            if(currentSelectedMap != null &&
                    currentSelectedMap.getMapPackage().equals(installedApps.get(i).getMapPackage()))
                item = new SettingsNaviRowItem(installedApps.get(i),
                        mSettingsManager.getNaviAppStatus(installedApps.get(i).getMapPackage()), true);
            else
                item = new SettingsNaviRowItem(installedApps.get(i),
                        mSettingsManager.getNaviAppStatus(installedApps.get(i).getMapPackage()), false);

            // Package info must be set for every installed row, because InstallTimeDescCompare
            // reads installTime from it during the sort below.
            item.setPackageInfo(PackageInfoUtil.getPackageInfo(mContext, item.getMap().getMapPackage()));
            rowItems.add(item);
        }

        Collections.sort(rowItems, new InstallTimeDescCompare());

        // Hides the divider under the last installed row, which sits directly above the heading
        // row; skipped when nothing is installed.
        if (rowItems.size() > 0) {
            rowItems.get(rowItems.size() - 1).setIsHideDivider(true);
        }

        SettingsNaviRowItem item = new SettingsNaviRowItem(getString(R.string.navigation_available_apps));
        rowItems.add(item);

        if (otherApps.size() > 0) {
            for (int i = 0; i < otherApps.size(); i++) {

                item = new SettingsNaviRowItem(otherApps.get(i),
                        mSettingsManager.getNaviAppStatus(otherApps.get(i).getMapPackage()), false);

                // Per state: the manager's download percentage while downloading, 100 while
                // installing, and package info for a disabled app; any other state keeps the row's
                // defaults.
                if (mSettingsManager.getNaviAppStatus(otherApps.get(i).getMapPackage()) == NaviAppStatus.DOWNLOADING) {
                    item.setProgress(mSettingsManager.getDownloadPercentage(otherApps.get(i).getMapPackage()));
                } else if (mSettingsManager.getNaviAppStatus(otherApps.get(i).getMapPackage()) == NaviAppStatus.INSTALLING) {
                    item.setProgress(100);
                } else if (mSettingsManager.getNaviAppStatus(otherApps.get(i).getMapPackage()) == NaviAppStatus.DISABLED) {
                    item.setPackageInfo(PackageInfoUtil.getPackageInfo(mContext, item.getMap().getMapPackage()));
                }
                rowItems.add(item);
            }
        }

        // A fresh adapter on each call, so rows found earlier through findRowItem no longer back
        // the list.
        adapter = new SettingsNaviAppCustomAdapter(getActivity(), rowItems, currentSelectedMap);
        adapter.setOnListRowItemClickListener(this);
        knobCustomList.setAdapter(adapter);
    }

    /**
     * Linear scan of the current adapter for the row with this package; rows with a null status
     * are skipped before getMap is read. As a side effect the found row's progress is refreshed
     * from SettingsManager's download percentage. Returns null when no row matches, e.g. for a
     * package outside the supported list.
     */
    private SettingsNaviRowItem findRowItem(String packageName) {

        Log.d(TAG, "##SK## findRowItem packageName: " + packageName);

        for (int i = 0; i < adapter.getCount(); i++) {
            SettingsNaviRowItem item = (SettingsNaviRowItem) adapter.getItem(i);
            if (item.getStatus() != null) {
                if (item.getMap().getMapPackage().equals(packageName)) {
                    item.setProgress(mSettingsManager.getDownloadPercentage(packageName));
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The right button needs no action for any dialog shown here.
     */
    @Override
    public void onDialogRightClick(String tag) {
        Log.d(TAG, "onDialogRightClick: tag => " + tag);
    }

    @Override
    public void onDialogMiddleClick(String tag) {
        Log.d(TAG, "onDialogMiddleClick: tag => " + tag);

        // Registration is repeated before acting on the dialog, so the download started below
        // reports to this fragment.
        UpdateManager.getInstance(mContext).registerAppDownloadUpdatesListener(this);

        // Falls back to the last download package stored in SettingsManager when no app is held.
        if (currentMaps == null) {
            Log.d(TAG, "##SK## currentMaps == null, lastActionDownloadPackage : " + mSettingsManager.getLastActionDownloadPackage());
            currentMaps = mSettingsManager.getMapsByPackage(mSettingsManager.getLastActionDownloadPackage());
        }
        if(currentMaps != null){
            Log.d(TAG, "##SK## onPositiveClick currentMaps.getMapPackage(): " + currentMaps.getMapPackage()
                    + "  tag: " + tag);
        }

        // The in-app dialog starts the download and marks its row DOWNLOADING; the cancel dialog
        // cancels the stored last download package and marks its row NOT_INSTALLED; "processing"
        // only refreshes the list.
        if (tag.equals(IN_APP_DOWNLOAD_DIALOG)) {
            if(currentMaps != null){
                mSettingsManager.startNaviAppDownload(currentMaps.getMapPackage());

                findRowItem(currentMaps.getMapPackage()).setStatus(NaviAppStatus.DOWNLOADING);
                adapter.notifyDataSetChanged();
            }
        } else if (tag.equals(CancelDownloadDialogContent.TAG)) {
            mSettingsManager.cancelAppDownload(mSettingsManager.getLastActionDownloadPackage());
            findRowItem(mSettingsManager.getLastActionDownloadPackage()).setStatus(NaviAppStatus.NOT_INSTALLED);
            adapter.notifyDataSetChanged();
        } else if (tag.equals("processing")) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogLeftClick(String tag) {
        Log.d(TAG, "onDialogLeftClick: tag => " + tag);

        // On the "processing" dialog the left button cancels the download for the stored last
        // package, the same as the cancel dialog's middle button.
        if (tag.equals("processing")) {
            Log.d(TAG, "##SK## CANCEL DIALOG ###");
            mSettingsManager.cancelAppDownload(mSettingsManager.getLastActionDownloadPackage());
            findRowItem(mSettingsManager.getLastActionDownloadPackage()).setStatus(NaviAppStatus.NOT_INSTALLED);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by the adapter for widgets inside a row. An ImageView is the cancel control of a
     * downloading row, and value is that row's package name; a RadioButton leaves the screen the
     * same way as tapping an installed row.
     */
    @Override
    public void onRowItemClick(View view, Object value) {

        if (view instanceof ImageView) {
            // Canceling the download.

            Log.i(TAG, "onRowItemClick : view instanceof ImageView");

            if (!CommonDialog.onState) {
                CommonDialog.onState = true;
                CancelDownloadDialogContent content = new CancelDownloadDialogContent(mSettingsManager.getNaviAppName((String) value));
                DialogFragment newFragment = CommonDialog.newInstance(content);
                newFragment.setTargetFragment(SettingsNaviAppFragment.this, 0);
                newFragment.show(getFragmentManager(), CancelDownloadDialogContent.TAG);
                // Stored so the cancel dialog's middle button, which receives only the tag, knows
                // which download to cancel.
                mSettingsManager.setLastActionDownloadPackage((String) value);
            }

        } else if (view instanceof RadioButton) {
            Log.i(TAG, "onRowItemClick : view instanceof RadioButton");
            if (isLaunchedFromLocation()) {
                Log.d(TAG, "isLaunchedFromLocation true...finish the activity");
                startNavigationIfRequaired();
                getActivity().finish();
            } else {
                Log.d(TAG, "isLaunchedFromLocation false...finish the fragment");
                getFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Resumes the navigation that was waiting for a default app choice: a stored Location takes
     * precedence over a stored address; with neither, nothing starts.
     */
    private void startNavigationIfRequaired() {
        Log.d(TAG, "startNavigationIfRequaired");
        Location locationToNavigate = LocationCommandManager.getLocation_To_Navigate_After_Selecting_Default_Navi_App();
        String addressToNavigate = LocationCommandManager.getLocation_Address_To_Navigate_After_Selecting_Default_Navi_App();
        if (locationToNavigate != null) {
            Log.d(TAG, "locationToNavigate is not null...start navigation");
            LocationCommandManager.getInstance().onStartNavigation(locationToNavigate);
        } else if (addressToNavigate != null) {
            Log.d(TAG, "addressToNavigate is not null...start navigation");
            LocationCommandManager.getInstance().onLocationDirectionTo(addressToNavigate);
        } else {
            Log.d(TAG, "else case");
        }
    }

    private void setScrollBarIfNeeded() {
        // apply scroll bar to drive link settings menu
        // check custom scroll bar need or Not

        if (mCustomScrollBar != null)
        {
            mCustomScrollBar.setScrollBarDrabeFenMode(knobCustomList);
        }else
            Log.d(TAG, "Not setting custom scrollbar");
    }

    /**
     * Row fields are updated on the calling thread, while the adapter refresh is posted with
     * runOnUiThread and dropped when the fragment is detached. Missing progress reads as 0; a
     * negative value leaves the row unchanged but still refreshes. Example: progress 100 sets the
     * row to INSTALLING.
     */
    @Override
    public void onProgressChanged(Intent progressIntent) {

        final String mDownloadPackage = progressIntent.getStringExtra("package");
        final int mDownloadProgress = progressIntent.getIntExtra("progress", 0);
        Log.d(TAG, "onProgressChanged: progress:" + mDownloadProgress + " package:" + mDownloadPackage);

        if (mDownloadProgress >= 0) {
            SettingsNaviRowItem naviItem = findRowItem(mDownloadPackage);
            if (naviItem != null) {
                naviItem.setProgress(mDownloadProgress);
                if (mDownloadProgress == 100)
                    naviItem.setStatus(NaviAppStatus.INSTALLING);
            }
        }

        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity != null) {
            fragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onInstallComplete(String packageName) {
        Log.d(TAG, "onInstallComplete: " + packageName);

        FragmentActivity fragmentActivity = getActivity();

        if(fragmentActivity != null) {

            DialogFragment fragment = (DialogFragment) fragmentActivity.getSupportFragmentManager().
                    findFragmentByTag(CancelDownloadDialogContent.TAG);
            if (fragment != null) {
                Log.i(TAG, "removing CancelDownloadDialogContent dialog");
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }

        new InstallCompleateTask(packageName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    @Override
    public void onInstallFailure(String packageName) {
        // Returns the row to NOT_INSTALLED so it offers the download again; the list is refreshed
        // even when no row matches.
        Log.d(TAG, "onInstallFailure: " + packageName);
        SettingsNaviRowItem failedItem = findRowItem(packageName);
        if (failedItem != null) {
            failedItem.setStatus(NaviAppStatus.NOT_INSTALLED);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadComplete(String packageName) {
        Log.d(TAG, "onDownloadComplete: " + packageName);
    }

    @Override
    public void onDownloadFailure(String packageName) {
        Log.d(TAG, "onDownloadFailure: " + packageName);
        SettingsNaviRowItem failedItem = findRowItem(packageName);
        if (failedItem != null) {
            failedItem.setStatus(NaviAppStatus.NOT_INSTALLED);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadCancelled(String packageName) {
        Log.d(TAG, "onDownloadCancelled:" + packageName);
    }

    /**
     * Marks the row INSTALL_COMPLETE in its constructor, on the caller's thread, and waits 300 ms
     * in the background. Then, on the UI thread, it runs onPackageInstalled, rebuilds the list
     * with the app now among the installed rows, and asks UpdateManager to run its next task.
     */
    class InstallCompleateTask extends AsyncTask<Void, Void, Void> {
        private String packageName;

        InstallCompleateTask(String pkgName) {
            packageName = pkgName;
            // Each findRowItem call rescans the adapter and refreshes the row's progress from
            // SettingsManager before the setter runs.
            if (findRowItem(packageName) != null) {
                findRowItem(packageName).setProgress(200);
                findRowItem(packageName).setStatus(NaviAppStatus.INSTALL_COMPLETE);
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            onPackageInstalled(packageName);

            FragmentActivity fragmentActivity = getActivity();
            if(fragmentActivity != null) {
                fragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        makeListData();
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            // Called only after the rebuild has been posted, so UpdateManager moves on once this
            // install has been handled here.
            UpdateManager.getInstance(mContext).executeNextTask();
        }
    }

    /**
     * Makes an app the default when exactly one navigation app is supported for the current
     * session mode and NavigationUtils reports status 0 for it; then announces the install.
     * Example: if the supported list holds only map M and M's status is 0, M's id becomes the
     * user's choice without a tap.
     */
    @Override
    public void onPackageInstalled(String packageName) {
        Log.d(TAG, "onPackageInstalled:" + packageName);

        boolean isMLSessionEstablished = DrabeFenManager.getInstance(mContext).isMLSessionEstablished();
        Log.d(TAG, "isMLSessionEstablished = " + isMLSessionEstablished);
        ArrayList<Maps> supportedNaviApps =
                NavigationDataManager.getInstance(mContext).getSupportedNaviApps(isMLSessionEstablished);

        if (supportedNaviApps != null && supportedNaviApps.size() == 1) {

            Maps onlySupportedMap = supportedNaviApps.get(0);
            Log.d(TAG, "onlySupportedMap = " + onlySupportedMap.getMapPackage());
            if (NavigationUtils.getAppNaviStatus(mContext, onlySupportedMap.getMapPackage()) == 0) {
                Log.d(TAG, "Only one navi app installed and no items in available navi apps...so set the navi app ID as default");
                mSettingsManager.setUserSelectedNaviAppId(onlySupportedMap.getMapId());
            }
        }

        String text = String.format(mContext.getResources().getString(R.string.tts_srib_app_successfully_installed),
                mSettingsManager.getNaviAppName(packageName));

        // The toast is shown only outside a DrabeFen session, but the spoken message always
        // plays.
        if (!DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
            DLToast.makeText(DLApplication.getInstance().getCurrentBaseActivity(), text, Toast.LENGTH_SHORT).show();
        }
        TTSUtils.playTTSAndDoNothing(text);
    }

    @Override
    public void onPackageUpdate() {
        // placeholder required for implementation of interface
    }

    /**
     * Orders rows by PackageInfo.installTime, newest first; Collections.sort is stable, so rows
     * with equal times compare 0 and keep their list order. Example: installTime 2000 against 1000
     * gives -1, so the 2000 row comes first.
     */
    static class InstallTimeDescCompare implements Comparator<SettingsNaviRowItem>, Serializable {
        private static final long serialVersionUID = 1l;

        @Override
        public int compare(SettingsNaviRowItem lhs, SettingsNaviRowItem rhs) {
            return (lhs.getPackageInfo().installTime > rhs.getPackageInfo().installTime) ? -1 : (lhs.getPackageInfo().installTime < rhs.getPackageInfo().installTime) ? 1 : 0;
        }
    }

    /**
     * Used only during a DrabeFen session. The host activity must be a SettingsDetailActivity or
     * the casts fail. The header, body and footer focus groups are all set before the default knob
     * focus is applied.
     */
    private void initializeKnobFocus() {

        // The back button fills all three header focus slots, the list fills all three body slots,
        // and the footer slots are left empty.
        Log.d(TAG, "initializeKnobFocus");

        ((SettingsDetailActivity)getActivity()).clearAllLastRememberedFocusViews();
        /* Header Start */
        KnobUtils.setViewsAsFocusable(headerBackButton);
        KnobUtils.setViewTag(headerBackButton, KnobUtils.VIEW_ON_HEADER);
        ((SettingsDetailActivity)getActivity()).setHeaderViews(headerBackButton, headerBackButton, headerBackButton);

        /* Body Start */
        ((SettingsDetailActivity)getActivity()).setGlobalDefaultFocusView(knobCustomList);
        KnobUtils.setViewTag(knobCustomList, KnobUtils.VIEW_ON_BODY);
        ((SettingsDetailActivity)getActivity()).setBodyViews(knobCustomList, knobCustomList, knobCustomList);

        /* Footer Start */
        ((SettingsDetailActivity)getActivity()).setFooterViews(null, null, null);

        ((SettingsDetailActivity)getActivity()).setKnobFocusExpired(true);
        ((SettingsDetailActivity)getActivity()).setDefaultKnobFocus();
    }
}
