/*
 * Shows a settings screen that lists the supported music apps: installed apps sorted by newest
 * install, then a header row, then every other app with its download or install state. Tapping an
 * installed app saves it as the user's selected music app and then launches it, finishes the
 * activity or pops the back stack, depending on the launch extras. Tapping another row opens the
 * system app-details screen or a download dialog, and the dialog button callbacks start or cancel
 * downloads through SettingsManager. The fragment registers with UpdateManager for progress,
 * install and failure events, finds the affected row by package name and refreshes the adapter.
 * rowItems, adapter and currentMusicApps are shared by all these paths, and makeListData replaces
 * the first two on each rebuild.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import com.sec.android.automotive.drivelink.common.ui.IDialogClickListener;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.sec.android.automotive.drivelink.common.MusicAppUtils;
import com.sec.android.automotive.drivelink.common.MusicApps;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.common.ui.KnobCustomList;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.ui.CancelDownloadDialogContent;
import com.sec.android.automotive.drivelink.location.ui.DownloadDialogContent;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.interfaces.IDownloadUpdate;
import com.sec.android.automotive.drivelink.settings.backend.update.UpdateManager;
import com.sec.android.automotive.drivelink.settings.listener.OnListRowItemClick;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.PackageInfoUtil;
import com.sec.android.automotive.drivelink.utils.TTSUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements three callback sets: button presses from CommonDialog, clicks on views inside a row
 * (delivered by the adapter) and download or install events from UpdateManager.
 */
public class SettingsMusicAppsFragment extends Fragment implements IDialogClickListener,
        OnListRowItemClick, IDownloadUpdate {

    private final static String TAG = SettingsMusicAppsFragment.class.getSimpleName();
    private Context mContext;
    private KnobCustomList knobCustomList;
    private List<SettingsMusicAppsRowItem> rowItems;
    private SettingsManager mSettingsManager;
    private SettingsMusicAppsCustomAdapter adapter;
    private RelativeLayout headerView;
    private ImageView headerBackButton;
    private TextView headerText;
    /**
     * The full supported list, split by each makeListData call into installedApps (status
     * INSTALLED) and otherApps (every other status).
     */
    private ArrayList<MusicApps> musicApps;
    private ArrayList<MusicApps> installedApps;
    private ArrayList<MusicApps> otherApps;
    /**
     * The app that the last list tap or dialog refers to. onActivityCreated and
     * onDialogMiddleClick restore it from the last download package that was saved, so a recreated
     * fragment can still act on a pending dialog.
     */
    private MusicApps currentMusicApps;
    private boolean mIsMLSessionEstablished = false;
    private boolean isListFullyVisible = false;
    private View rootView;
    /**
     * Both flags depend only on whether an intent extra key is present, not on its value. When
     * both are true, the click handlers test isLaunchedFromMusic first, so it wins.
     */
    private boolean isLaunchedFromMusic = false;
    private boolean isSelectDefaultFromMusic = false;
    /**
     * Stays null in portrait because onCreateView looks it up only in landscape.
     * setScrollBarIfNeeded checks for that null.
     */
    protected SettingsCustomScrollBar mCustomScrollBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, " Inside onCreateView ");
        rootView = inflater.inflate(R.layout.settings_list_fragment, container, false);
        if (getActivity().getIntent().getExtras() != null) {
            if(getActivity().getIntent().getExtras().containsKey("Music_player_selector_launch")){
                isLaunchedFromMusic = true;
                Log.i(TAG,"isLaunchedFromMusic = true");
            }
        }
        if (getActivity().getIntent().getExtras() != null) {
            if(getActivity().getIntent().getExtras().containsKey("settings_select_default_music_app")){
                isSelectDefaultFromMusic = true;
                Log.i(TAG,"isSelectDefaultFromMusic = true");
            }
        }
        // onDestroy, the dialog callbacks and the download callbacks use mContext rather than the
        // activity, so they still have a context once getActivity() has returned null.
        mContext = getActivity().getApplicationContext();
        mSettingsManager = SettingsManager.getInstance(mContext);
        headerView = (RelativeLayout) rootView.findViewById(R.id.header);
        headerView.setVisibility(View.VISIBLE);
        headerText = (TextView) rootView.findViewById(R.id.settings_header_view_title);
        headerText.setText(R.string.settings_music_apps_title);
        headerBackButton = (ImageView) rootView.findViewById(R.id.settings_header_view_back_button);
        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no back stack entry this fragment is the activity's first screen, so the
                // activity's own back handling runs. Otherwise only this fragment is popped.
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
        knobCustomList = (KnobCustomList)rootView.findViewById(R.id.list);
        // Paired with the unregister call in onDestroy. onDialogMiddleClick registers again before
        // it acts on a dialog.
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
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // The list is rebuilt on every resume so that changes made outside this screen show up,
        // such as an app installed or enabled in system settings. On first start it is therefore
        // built twice: once in onActivityCreated and once here.
        makeListData();
        // Knob focus is set up only while a DrabeFen session is active, and this check uses the
        // live session state.
        if(DrabeFenManager.getInstance(mContext).isMLSessionEstablished()){
            initializeKnobFocus();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, " Inside onActivityCreated ");
        // The DrabeFen state is read once here and reused by the download dialogs. onResume and
        // onPackageInstalled query it live instead.
        mIsMLSessionEstablished = DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished();


        makeListData();

        knobCustomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v(TAG, "##SK## onItemClick : " + position);
                // The header row also arrives here. A row whose status matches none of the three
                // branches below, for example DOWNLOADING or INSTALLING, falls through and nothing
                // happens.
                SettingsMusicAppsRowItem child = (SettingsMusicAppsRowItem) parent.getAdapter().getItem(position);
                if (child == null) {
                    Log.e(TAG,"child is null");
                }
				else {
                    // currentMusicApps is set before the status check, so later dialog callbacks
                    // refer to the row that was tapped last.
                    currentMusicApps = child.getMusicApp();
                    Log.d(TAG, "##SK## child type: " + child.getStatus());
                    if (child
                            .getStatus() == SettingsManager.MusicAppStatus.INSTALLED) {
                        // The selection is saved before any navigation, so it is stored even when
                        // the activity is finished immediately afterwards.
                        mSettingsManager.setUserSelectedMusicAppId(child.getMusicApp().getMusicAppId());
                        if (isLaunchedFromMusic) {
                            Log.i(TAG, "launch music app, transferred control to music");
                            getActivity().finish();
                            Intent musicLaunchIntent = MusicUtils.getMusicLaunchIntent(child.getMusicApp().getMusicAppPackage());
                            startActivity(musicLaunchIntent);
                        } else if(isSelectDefaultFromMusic){
                            getActivity().finish();
                        } else {
                            // The adapter's selection is updated and the list redrawn before the
                            // fragment pops itself off the back stack.
                            adapter.setSelectedMusicApp(currentMusicApps);
                            adapter.notifyDataSetChanged();
                            getFragmentManager().popBackStack();
                        }
                    }
					else if (child.getStatus() == SettingsManager.MusicAppStatus.DISABLED) {
                        // A disabled app cannot be selected, so the system app-details screen for
                        // its package opens, where it can be enabled. A failure to start that
                        // screen is only printed.
                        try{
                            Intent i = new Intent();
                            i.setAction( "android.settings.APPLICATION_DETAILS_SETTINGS" );
                            i.addCategory( Intent.CATEGORY_DEFAULT );
                            i.setData( Uri.parse( "package:" + child.getMusicApp().getMusicAppPackage()) );
                            i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                            startActivity(i);
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                    }
					else if (child
                            .getStatus() == SettingsManager.MusicAppStatus.NOT_INSTALLED) {
                        Log.d(TAG, "##SK## DOWNLOAD");
                        Log.d(TAG, "current musicApp ==" + currentMusicApps.getMusicAppId());
                        MusicApps musicAppInfo = child.getMusicApp();
                        int appId = musicAppInfo.getMusicAppId();

                        Log.i(TAG, "appId() == "+appId);
                        Log.i(TAG, "shouldDownloadFromPlayStore== "+ MusicAppUtils.shouldDownloadFromPlayStore(appId));

                        Log.d(TAG, "CommonDialog.onState ==" + CommonDialog.onState);
                        // CommonDialog.onState is a static flag that stops a second dialog from
                        // stacking on an open one. Only the in-app download branch sets it. The
                        // Play Store branch shows its dialog without changing it.
                        if (!CommonDialog.onState) {
                            if (!MusicAppUtils.shouldDownloadFromPlayStore(appId)) {
                                Log.d(TAG, "shouldDownloadFromPlayStore False");
                                String dilogTitle = getString(R.string.navigation_download_title, getString(currentMusicApps.getMusicAppName()));

                                String dialodBody = getString(R.string.settings_navi_app_download_dialog_msg);
                                DownloadDialogContent content = new DownloadDialogContent(dilogTitle, dialodBody, -1);
                                DialogFragment newFragment = CommonDialog.newInstance(content);
                                // The target fragment lets CommonDialog report its buttons to this
                                // fragment's onDialog*Click methods with the tag "download".
                                newFragment.setTargetFragment(SettingsMusicAppsFragment.this, 0);
                                newFragment.show(getFragmentManager(), "download");
                                CommonDialog.onState = true;
                                // The package is persisted so that currentMusicApps can be
                                // recovered after the fragment is recreated. See onActivityCreated
                                // and onDialogMiddleClick.
                                mSettingsManager.setLastActionDownloadPackage(currentMusicApps.getMusicAppPackage());
                            } else {
                                Log.d(TAG, "shouldDownloadFromPlayStore True");
                                String playStore = CommonUtils.getLocalizedStringFromPackageName(mContext, "com.android.vending");
                                String textBody;
                                if (mIsMLSessionEstablished) {
                                    textBody = mContext
                                            .getResources()
                                            .getString(
                                                    R.string.settings_third_party_download_dialog_ml_mode,
                                                    getString(currentMusicApps.getMusicAppName()), playStore);


                                } else {

                                    textBody = mContext
                                            .getResources()
                                            .getString(
                                                    R.string.settings_third_party_download_dialog_standalone,
                                                    getString(currentMusicApps.getMusicAppName()), playStore);

                                }
                                // This dialog has no title, is shown through the activity's
                                // fragment manager, and has no target fragment set.
                                DownloadDialogContent content = new DownloadDialogContent(
                                        null, // Title.
                                        textBody, // Body.
                                        4);
                                DialogFragment newFragment = CommonDialog.newInstance(content);
                                newFragment.show(getActivity().getSupportFragmentManager(), "showDownload");

                            }
                        }
                    }
                }
            }
        });
        // Restores the app of a download started before recreation, so a dialog that is still open
        // keeps a subject. When nothing matches the saved package, the value may be null, and
        // onDialogMiddleClick tries the lookup again.
        currentMusicApps = mSettingsManager.getMusicAppsByPackage(mSettingsManager.getLastActionDownloadPackage());
        setScrollBarIfNeeded();
    }

    /**
     * Rebuilds rowItems and a new adapter from the live app states. Row objects held from an
     * earlier build are then no longer in the list, so callers must look rows up again through
     * findRowItem.
     */
    private void makeListData() {
        Log.d(TAG, "makeListData");
        musicApps = mSettingsManager.getSupportedMusicAppList();
        installedApps = new ArrayList<MusicApps>();
        otherApps = new ArrayList<MusicApps>();

        for (int i = 0; i < musicApps.size(); i++) {
            // Every status other than INSTALLED, including DISABLED, DOWNLOADING and INSTALLING,
            // places the app in the lower section below the header.
            if (mSettingsManager.getMusicAppStatus(musicApps.get(i).getMusicAppPackage()) == SettingsManager.MusicAppStatus.INSTALLED) {
                installedApps.add(musicApps.get(i));
            } else {
                int musicAppId = musicApps.get(i).getMusicAppId();
                Log.i(TAG, "getMusicAppId() == "+musicApps.get(i).getMusicAppId());
                Log.i(TAG, "shouldDownloadFromPlayStore(musicAppId) == "+ MusicAppUtils.shouldDownloadFromPlayStore(musicAppId));

                otherApps.add(musicApps.get(i));
            }
        }
        Log.d(TAG, "##SK## installed count: " + installedApps.size() + "   other count: " + otherApps.size());

        rowItems = new ArrayList<SettingsMusicAppsRowItem>();
        MusicApps selectedMusicApp = mSettingsManager.getCurrentMusicApp();

        Log.d(TAG, "##SK## getCurrentMusicApp: " + selectedMusicApp);

        for (int i = 0; i < installedApps.size(); i++) {
            SettingsMusicAppsRowItem item = null;
            // Only the installed app equal to the current music app is marked as selected. When
            // there is no current app, no row is marked.
            if (selectedMusicApp != null && selectedMusicApp.equals(installedApps.get(i))) {
                item = new SettingsMusicAppsRowItem(installedApps.get(i),
                        mSettingsManager.getMusicAppStatus(installedApps.get(i).getMusicAppPackage()),
                        true);
            } else {
                item = new SettingsMusicAppsRowItem(installedApps.get(i),
                        mSettingsManager.getMusicAppStatus(installedApps.get(i).getMusicAppPackage()),
                        false);
            }
            // The comparator below reads installTime from this package info, so every installed
            // row gets it before the sort.
            item.setPackageInfo(PackageInfoUtil.getPackageInfo(mContext, item.getMusicApp().getMusicAppPackage()));
            rowItems.add(item);
        }

        // sort by install time desc.
        Collections.sort(rowItems, new InstallTimeDescCompare());

        // Skipped when nothing is installed. Otherwise the divider is hidden on the last installed
        // row, which sits directly above the header.
        if (rowItems.size() > 0) {
            rowItems.get(rowItems.size() - 1).setIsHideDivider(true);
        }

        // The header row is always added, even when otherApps is empty.
        SettingsMusicAppsRowItem headerItem = new SettingsMusicAppsRowItem(getString(R.string.navigation_available_apps));
        rowItems.add(headerItem);

        if (otherApps.size() > 0) {
            for (int i = 0; i < otherApps.size(); i++) {
                SettingsMusicAppsRowItem item = new SettingsMusicAppsRowItem(otherApps.get(i),
                        mSettingsManager.getMusicAppStatus(otherApps.get(i).getMusicAppPackage()), false);


                // A downloading row shows the stored percentage and an installing row shows 100. A
                // disabled row gets package info for the adapter. Any other row keeps its default
                // progress.
                if (mSettingsManager.getMusicAppStatus(otherApps.get(i).getMusicAppPackage()) == SettingsManager.MusicAppStatus.DOWNLOADING) {
                    item.setProgress(mSettingsManager.getDownloadPercentage(otherApps.get(i).getMusicAppPackage()));
                } else if (mSettingsManager.getMusicAppStatus(otherApps.get(i).getMusicAppPackage()) == SettingsManager.MusicAppStatus.INSTALLING) {
                    item.setProgress(100);
                }
                else if (mSettingsManager.getMusicAppStatus(otherApps.get(i).getMusicAppPackage()) == SettingsManager.MusicAppStatus.DISABLED)
                {
                    item.setPackageInfo(PackageInfoUtil.getPackageInfo(mContext, item.getMusicApp().getMusicAppPackage()));
                }
                rowItems.add(item);
            }
        }


        // The selected app goes to the adapter as well as being marked on its row.
        adapter = new SettingsMusicAppsCustomAdapter(getActivity(), rowItems, selectedMusicApp);
        adapter.setOnListRowItemClickListener(this);

        knobCustomList.setAdapter(adapter);
    }

    /**
     * A linear scan of the current adapter that skips rows with a null status before reading their
     * app. It returns null when no row has the package. Each successful lookup also overwrites the
     * row's progress with the stored download percentage for that package. A caller that calls
     * findRowItem again therefore loses any progress it set after the previous call.
     */
    private SettingsMusicAppsRowItem findRowItem(String packageName) {
        Log.d(TAG, "##SK## findRowItem packageName: " + packageName);
        for (int i = 0; i < adapter.getCount(); i++) {
            SettingsMusicAppsRowItem item = (SettingsMusicAppsRowItem) adapter.getItem(i);
            if (item.getStatus() != null) {
                if (item.getMusicApp().getMusicAppPackage().equals(packageName)) {
                    item.setProgress(mSettingsManager.getDownloadPercentage(packageName));
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public void onDialogRightClick(String tag) {
    }

    /**
     * Handles the main dialog button by its tag: "download" starts a download, "cancel_download"
     * cancels one, and "processing" only redraws the list.
     */
    @Override
    public void onDialogMiddleClick(String tag) {
        Log.d(TAG, "onDialogMiddleClick");
        UpdateManager.getInstance(mContext).registerAppDownloadUpdatesListener(this);
        if (currentMusicApps == null) {
            Log.d(TAG, "##SK## currentMusicApps == null, lastActionDownloadPackage : " +
                    mSettingsManager.getLastActionDownloadPackage());
            currentMusicApps = mSettingsManager.getMusicAppsByPackage(mSettingsManager.getLastActionDownloadPackage());
        }

        if (currentMusicApps != null) {
            Log.d(TAG, "##SK## onPositiveClick currentMusicApps.getMusicAppPackage(): " +
                    currentMusicApps.getMusicAppPackage() + "  tag: " + tag);
        }

        if (tag.equals("download")) {
            if (currentMusicApps != null) {
                // Apps flagged for the Play Store open a Play Store intent, which may be null and
                // is then ignored. All other apps download in-app, and their row is switched to
                // DOWNLOADING at once, before the first progress event arrives.
                if (MusicAppUtils.shouldDownloadFromPlayStore(currentMusicApps.getMusicAppId())) {
                    try {
                        Intent i = MusicAppUtils.getPlaystoreIntent(currentMusicApps.getMusicAppPackage());
                        if (i != null){
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mSettingsManager.startMusicAppDownload(currentMusicApps.getMusicAppPackage());
                    findRowItem(currentMusicApps.getMusicAppPackage())
                            .setStatus(SettingsManager.MusicAppStatus.DOWNLOADING);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (tag.equals("cancel_download")) {
            //Canel download
            mSettingsManager.cancelAppDownload(mSettingsManager.getLastActionDownloadPackage());
            // Cancel works on the persisted last download package rather than currentMusicApps,
            // because onRowItemClick saves that package when it opens this dialog. The row returns
            // to NOT_INSTALLED.
            findRowItem(mSettingsManager.getLastActionDownloadPackage())
                    .setStatus(SettingsManager.MusicAppStatus.NOT_INSTALLED);
            adapter.notifyDataSetChanged();
        } else if (tag.equals("processing")) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDialogLeftClick(String tag) {
        Log.d(TAG, "##SK## onNegativeClick");
        // Only the "processing" dialog reacts to this button. It performs the same cancel and
        // reset as the "cancel_download" main button.
        if (tag.equals("processing")) {
            Log.d(TAG, "##SK## CANCEL DIALOG ###");
            mSettingsManager.cancelAppDownload(mSettingsManager.getLastActionDownloadPackage());
            findRowItem(mSettingsManager.getLastActionDownloadPackage())
                    .setStatus(SettingsManager.MusicAppStatus.NOT_INSTALLED);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter reports a click on a view inside a row, and the click's meaning depends on the
     * view's type. value is always cast to String and used as the row's package name.
     */
    @Override
    public void onRowItemClick(View view, Object value) {
        if (view instanceof ImageView) {
            Log.i(TAG, "onRowItemClick : view instanceof ImageView" );
            // An image tap on a row asks whether to cancel its download. The dialog is guarded by
            // the same static flag, and the package is saved for the cancel handlers.
            if (!CommonDialog.onState) {
                CommonDialog.onState = true;
                CancelDownloadDialogContent content = new CancelDownloadDialogContent(
                        mSettingsManager.getMusicAppName((String) value));
                DialogFragment newFragment = CommonDialog.newInstance(content);

                newFragment.setTargetFragment(this, 0);
                newFragment.show(getFragmentManager(), "cancel_download");

                mSettingsManager.setLastActionDownloadPackage((String) value);
            }
        }
        else if (view instanceof RadioButton) {
            Log.i(TAG, "onRowItemClick : view instanceof RadioButton" );
            // This branch does not call setUserSelectedMusicAppId. It only navigates in the same
            // three ways as a tap on an installed row.
            if (isLaunchedFromMusic) {
                getActivity().finish();
                Intent musicLaunchIntent = MusicUtils.getMusicLaunchIntent((String) value);
                startActivity(musicLaunchIntent);
            } else if(isSelectDefaultFromMusic) {
                getActivity().finish();
            } else {
                getFragmentManager().popBackStack();
            }
        }
        else if (view instanceof RelativeLayout) {
            Log.i(TAG, "onRowItemClick : view instanceof RelativeLayout" );
            // Both branches build the third-party download dialog. In an ML session the store name
            // is the literal "Play Store". Otherwise it is the localized label of the
            // com.android.vending package.
            if (mIsMLSessionEstablished) {
                Log.i(TAG, "getMusicAppName((String) value)" +
                        mSettingsManager.getMusicAppName((String) value));

                String textBody = mContext.getResources().getString(
                        R.string.settings_third_party_download_dialog_ml_mode,
                        mSettingsManager.getMusicAppName((String) value), "Play Store");

                DownloadDialogContent content = new DownloadDialogContent(null, // Title.
                        textBody, // Body.
                        4);
                DialogFragment newFragment = CommonDialog.newInstance(content);
                newFragment.show(getActivity().getSupportFragmentManager(), "showDownload");

            } else {
                Log.i(TAG, "getMusicAppName((String) value)" +
                        mSettingsManager.getMusicAppName((String) value));

                String playStore = CommonUtils.getLocalizedStringFromPackageName(mContext,
                        "com.android.vending");
                String textBody = mContext.getResources().getString(
                        R.string.settings_third_party_download_dialog_standalone,
                        mSettingsManager.getMusicAppName((String) value), playStore);

                DownloadDialogContent content = new DownloadDialogContent(
                        null, // Title.
                        textBody, // Body.
                        4);
                DialogFragment newFragment = CommonDialog.newInstance(content);
                newFragment.show(getActivity().getSupportFragmentManager(), "showDownload");
            }
        }
        else {
            Log.i(TAG, "onRowItemClick : else case");
        }
    }

    private void setScrollBarIfNeeded(){
        if(mCustomScrollBar != null) {
            mCustomScrollBar.setScrollBarDrabeFenMode(knobCustomList);
        }
        else {
            Log.d(TAG, "Not setting custom scrollbar");
        }

    }

    /**
     * Orders rows by install time, newest first. For example, installTime 2000 against 1000 gives
     * -1, so the 2000 row comes first, and equal times give 0. Comparing the values, instead of
     * subtracting them, avoids cutting a long difference down to an int.
     */
    static class InstallTimeDescCompare implements Comparator<SettingsMusicAppsRowItem>,
            Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(SettingsMusicAppsRowItem lhs, SettingsMusicAppsRowItem rhs) {
            return lhs.getPackageInfo().installTime > rhs.getPackageInfo().installTime ? -1
                    : (lhs.getPackageInfo().installTime < rhs.getPackageInfo().installTime) ? 1 : 0;
        }
    }

    /**
     * The row is changed on the thread that delivers the event, and only the adapter refresh is
     * posted to the UI thread. A missing "package" extra finds no row, and a missing "progress"
     * extra counts as 0.
     */
    @Override
    public void onProgressChanged(Intent progressIntent) {
        String mDownloadPackage = progressIntent.getStringExtra("package");
        int mDownloadProgress = progressIntent.getIntExtra("progress", 0);
        Log.d(TAG, "onProgressChanged: progress:" + mDownloadProgress + " package:"
                + mDownloadPackage);
        // a negative progress value signals an error, so the row is not updated
        if(mDownloadProgress >= 0) {
            SettingsMusicAppsRowItem musicItem = findRowItem(mDownloadPackage);
            if (musicItem != null) {
                musicItem.setProgress(mDownloadProgress);
                // At exactly 100 the download is done and installation begins, so the row switches
                // to INSTALLING. A value such as 45 only updates the progress bar.
                if(mDownloadProgress == 100) {
                    musicItem.setStatus(SettingsManager.MusicAppStatus.INSTALLING);
                }
            }
        }
        // After the fragment is detached getActivity() is null, and the redraw is skipped.
        final FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Closes an open cancel-download dialog, because nothing is left to cancel, and then starts
     * the completion task.
     */
    @Override
    public void onInstallComplete(String packageName) {
        Log.d(TAG, "onInstallComplete: " + packageName);
        if(getActivity()!=null) {
            DialogFragment musicAppDialogFrag = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("cancel_download");
            if (musicAppDialogFrag != null) {
                Log.i(TAG, "removing music app dialog");
                getActivity().getSupportFragmentManager().beginTransaction().remove(musicAppDialogFrag).commit();
            }
        }
        // Running on THREAD_POOL_EXECUTOR keeps the 300 ms pause from waiting behind other
        // AsyncTasks on the default serial executor.
        new InstallCompleateTask(packageName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    @Override
    public void onInstallFailure(String packageName) {
        Log.d(TAG, "onInstallFailure: " + packageName);
        // An install or download failure that matches no row is ignored. A matching row goes back
        // to NOT_INSTALLED, so the download can be tried again.
        if(findRowItem(packageName)!=null) {
            findRowItem(packageName).setStatus(SettingsManager.MusicAppStatus.NOT_INSTALLED);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadComplete(String packageName) {
        Log.d(TAG, "onDownloadComplete: " + packageName);

    }

    @Override
    public void onDownloadFailure(String packageName) {
        Log.d(TAG, "onDownloadFailure: " + packageName);
        if(findRowItem(packageName)!=null) {
            findRowItem(packageName).setStatus(SettingsManager.MusicAppStatus.NOT_INSTALLED);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDownloadCancelled(String packageName) {
        Log.d(TAG, "onDownloadCancelled:" + packageName);

    }

    /**
     * Announces a finished install with the app name formatted into the string resource.
     * InstallCompleateTask calls it once the list has been rebuilt.
     */
    @Override
    public void onPackageInstalled(String packageName) {
        Log.d(TAG, "onPackageInstalled:" + packageName);
        String text = String.format(mContext.getResources().getString(R.string.tts_srib_app_successfully_installed),
                mSettingsManager.getMusicAppName(packageName));
        // The toast is shown only outside a DrabeFen session, while the spoken message always
        // plays.
        if (!DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
            DLToast.makeText(
                    DLApplication.getInstance().getCurrentBaseActivity(), text,
                    Toast.LENGTH_SHORT).show();
        }
        TTSUtils.playTTSAndDoNothing(text);
    }

    @Override
    public void onPackageUpdate() {
        Log.d(TAG, "onPackageUpdate");

    }

    /**
     * Assumes the host is a SettingsDetailActivity. It clears the old focus memory, then registers
     * the back button as the only header view and the list as the body and global default, with no
     * footer. setDefaultKnobFocus runs last, after every view has been registered.
     */
    private void initializeKnobFocus(){
        Log.d(TAG, "initializeKnobFocus");
        ((SettingsDetailActivity)getActivity()).clearAllLastRememberedFocusViews();
        KnobUtils.setViewsAsFocusable(headerBackButton);
        KnobUtils.setViewTag( headerBackButton, KnobUtils.VIEW_ON_HEADER );
        ((SettingsDetailActivity)getActivity()).setHeaderViews(headerBackButton, headerBackButton, headerBackButton);
        ((SettingsDetailActivity)getActivity()).setGlobalDefaultFocusView(knobCustomList);


        KnobUtils.setViewTag(knobCustomList, KnobUtils.VIEW_ON_BODY);
        ((SettingsDetailActivity)getActivity()).setBodyViews(knobCustomList, knobCustomList, knobCustomList);
        ((SettingsDetailActivity)getActivity()).setFooterViews(null, null, null);
        ((SettingsDetailActivity)getActivity()).setKnobFocusExpired(true);
        ((SettingsDetailActivity)getActivity()).setDefaultKnobFocus();

    }

    /**
     * The constructor runs on the calling thread and marks the row INSTALL_COMPLETE. The
     * background step only waits, and onPostExecute rebuilds the list, announces the install and
     * lets UpdateManager move on to its next task.
     */
    class InstallCompleateTask extends AsyncTask<Void, Void, Void> {
        private String packageName;

        InstallCompleateTask(String pkgName) {
            this.packageName = pkgName;
            if(findRowItem(packageName)!=null) {
                findRowItem(packageName).setProgress(200);
                findRowItem(packageName).setStatus(SettingsManager.MusicAppStatus.INSTALL_COMPLETE);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The 300 ms pause delays the rebuild. An interruption only shortens the pause and is
            // printed.
            try { Thread.sleep(300); } catch (InterruptedException e) { e.printStackTrace(); }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            final FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                // onPostExecute already runs on the UI thread, so runOnUiThread runs this block at
                // once. The rebuilt list, which replaces the INSTALL_COMPLETE row with fresh rows,
                // is therefore ready before the announcement.
                fragmentActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        makeListData();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            // Both of these steps run even when the activity is gone, because they rely only on
            // mContext and singletons. executeNextTask is reached only after the pause and the
            // rebuild.
            onPackageInstalled(packageName);
            UpdateManager.getInstance(mContext).executeNextTask();
        }
    }

}
