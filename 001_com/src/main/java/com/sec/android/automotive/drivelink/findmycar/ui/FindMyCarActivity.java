/*
 * Runs the find-my-car screen. It shows either a map with a bottom bar or a no-parking screen,
 * depending on whether FindMyCarManager reports saved data, and switches between them as the user
 * saves, edits, deletes or cancels. mFMCState (0 saved, 1 edit, 2 no parking) is the shared mode,
 * and each change is passed to every registered FMCBaseFragment through its state listener. The
 * internal/external launch flag decides the navigation bar, the driving block screen, the
 * airplane-mode receiver and whether onStop finishes the activity. Flight-mode and TalkBack checks
 * on each resume raise blocking dialogs, whose buttons return through the IDialogClickListener
 * callbacks.
 */
package com.sec.android.automotive.drivelink.findmycar.ui;

import com.sec.android.automotive.drivelink.common.ui.IDialogClickListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviListener;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.findmycar.backend.FindMyCarHelper;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.callback.OnChangeParkingListener;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.FindMyCarManager;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.ParkingManager;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationSource;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationType;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.FindMyCarNotificationCenter;
import com.sec.android.automotive.drivelink.findmycar.ui.base.FMCBaseFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.dialogs.SaveParkingDialogFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.dialogs.UnsupportedFlightModeDialog;
import com.sec.android.automotive.drivelink.findmycar.ui.dialogs.UnsupportedTalkBackDialog;
import com.sec.android.automotive.drivelink.findmycar.ui.interfaces.FMCActivityMethods;
import com.sec.android.automotive.drivelink.findmycar.ui.interfaces.FMCRecordingState;
import com.sec.android.automotive.drivelink.findmycar.ui.map.FMCMapBaloon;
import com.sec.android.automotive.drivelink.findmycar.ui.map.FMCMapFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.photo.FMCImageViewerFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.record.FMCVoiceRecordFragment;
import com.sec.android.automotive.drivelink.findmycar.util.FMCUtils;
import com.sec.android.automotive.drivelink.firstaccess.ui.FADialogActivity;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.home.ui.StatusBarFragment;
import com.sec.android.automotive.drivelink.notification.ui.NotificationActivity;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves as the host its fragments call through FMCActivityMethods, as the listener for its
 * dialogs' buttons, as a ValueCallback that toggles the voice and bottom containers, and as
 * FMCRecordingState, which forwards recording changes to the bottom bar.
 */
public class FindMyCarActivity extends BaseActivity implements FMCActivityMethods, IDialogClickListener,
        ValueCallback<Boolean>, FMCRecordingState {

    private static final String TAG = FindMyCarActivity.class.getSimpleName();


    /**
     * Key for mFMCState in onSaveInstanceState; initializeOrRestoreData reads it back and defaults
     * to 0 (saved) when absent.
     */
    private final static String FMC_STATE = "fmc_state";

    /**
     * Fragment tag that isTalkbackDialogExists and removeTalkbackDialog use to find the TalkBack
     * dialog, so each resume can tell whether one is already attached.
     */
    private static final String TALKBACK_DIALOG = "TALKBACK_DIALOG";

    /**
     * Fragment tag that checkFlightMode, isFlightModeDialogExists and removeFlightModeDialog use
     * to find the single flight-mode dialog.
     */
    private static final String FLIGHT_MODE_DIALOG = "FLIGHT_MODE_DIALOG";

    //Bundle param to check if the activity was launched from the home button or is internal
    public static final String PARAM_INTERNAL_CALL = "PARAM_INTERNAL_CALL";

    //Bundle param to manage edit state
    public static final String PARAM_ENTER_EDIT_MODE = "PARAM_ENTER_EDIT_MODE";

    public static final String PARAM_SYNC_GEAR_REQUESTED = "PARAM_SYNC_GEAR_REQUESTED";

    /**
     * Tag of the save-parking confirmation; onDialogMiddleClick and onDialogRightClick compare the
     * callback tag against it to know which dialog was answered.
     */
    public static final String SAVEPARKING_DIALOG = "SAVEPARKING_DIALOG";

    /**
     * Holds FMCVoiceRecordFragment; bindViews hides it, and only toggleVoiceFragment and
     * onReceiveValue make it visible again.
     */
    FrameLayout fragmentVoiceContainer;

    FrameLayout fragmentMapContainer;

    FrameLayout fragmentBottomBarContainer;

    /**
     * Created lazily on register and set back to null on unregister, so null means no receiver is
     * registered and unregistering twice returns early instead of failing.
     */
    private AirplaneModeChangeListener mAirplaneModeChangeListener = null;


    /**
     * Re-runs checkFlightMode on every airplane-mode broadcast, so the blocking dialog appears or
     * is dismissed while the screen is open; it is registered only for external launches in
     * onStart.
     */
    private class AirplaneModeChangeListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive AirplaneModeChangeListener ");
            checkFlightMode();
        }
    }


    // 0: saved, 1: edit, 2: no parking
    private int mFMCState = 0;
    /**
     * Overlay over the map that showBaloonText fills with a string resource and hideBaloon hides;
     * bindViews starts it hidden.
     */
    private FMCMapBaloon mMapBaloon;
    /**
     * Fragments register and unregister themselves here; the state callbacks, refreshViewState and
     * removeAllExisitngFragments each walk the whole set. As a HashSet it holds each fragment at
     * most once, in no set order.
     */
    private Set<FMCBaseFragment> mFMCBaseFragmentList = new HashSet<FMCBaseFragment>();
    /**
     * Reset to true on every resume; a fragment can clear it through setNeedToFinish so that the
     * next onStop of an external launch does not finish the activity.
     */
    private boolean mFinishActivity = true;
    /**
     * Derived in onCreate from the external-launch flag, then possibly overwritten by the
     * PARAM_INTERNAL_CALL extra in initFromIntent or by the saved bundle on recreation.
     */
    private boolean mIsInternalInitialization = false;

    /**
     * Registered only for internal launches, between onStart and onStop; a moving status covers
     * the screen with the block layout, and any other status removes it.
     */
    private IDrivingStatusChange.OnDrivingChangeListener mDrivingStateListener = new IDrivingStatusChange.OnDrivingChangeListener() {
        @Override
        public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {

            if (IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT.equals(status)) {
                showDialogScreen(R.layout.common_block_screen);
            } else {
                hideDialogScreen();
            }

        }
    };

    /**
     * Shows or hides the voice and bottom containers together, then always closes the voice
     * fragment and the balloon. If a voice fragment is last in the fragment list,
     * closeVoiceFragment hides the voice container again even when show is true.
     */
    @Override
    public void onReceiveValue(Boolean show) {
        View vLayout = (View) findViewById(R.id.fragmentVoiceContainer);
        if (vLayout == null) {
            return;
        }
        vLayout.setVisibility(show ? View.VISIBLE : View.GONE);

        setBottomFragmentVisibility(show);
        closeVoiceFragment();
        hideBaloon();
    }

    /**
     * Returns to state 0, tells each fragment that has a state listener (fragments without one are
     * skipped), then clears the manager's voice-record-changed flag. No data is written here;
     * persisting happens in saveAll.
     */
    @Override
    public void onSaveClick() {
        Log.d(TAG, "onSaveClick");

        mFMCState = 0;
        for (FMCBaseFragment fmcFragment : mFMCBaseFragmentList) {
            if (fmcFragment.getFMCStateListener() != null) {
                fmcFragment.getFMCStateListener().onSaveClick();
            }

        }

        handleVoiceEditState();
    }

    /**
     * Moves to state 1 and notifies the fragments; unlike onSaveClick, it leaves the
     * voice-record-changed flag alone.
     */
    @Override
    public void onEditClick() {
        Log.d(TAG, "onEditClick");

        mFMCState = 1;
        for (FMCBaseFragment fmcFragment : mFMCBaseFragmentList) {
            if (fmcFragment.getFMCStateListener() != null) {
                fmcFragment.getFMCStateListener().onEditClick();
            }

        }

    }

    /**
     * Moves to state 2 and notifies the fragments; an external launch then finishes, while an
     * internal one swaps the content for the no-parking screen.
     */
    @Override
    public void onDeleteClick() {
        Log.d(TAG, "onDeleteClick");

        mFMCState = 2;
        for (FMCBaseFragment fmcFragment : mFMCBaseFragmentList) {
            if (fmcFragment.getFMCStateListener() != null) {
                fmcFragment.getFMCStateListener().onDeleteClick();
            }

        }

        if (DLApplication.getInstance().getFMCExternalLaunch()) {
            finish(); // Exit from the FMC if it's necessary
        } else {
            //Handle Delete button
            opennewParkingFragment();
        }
    }

    /**
     * For an internal launch, cancelling reuses onSaveClick only to return the UI to state 0; the
     * edited data is neither written nor discarded here.
     */
    @Override
    public void onCancelClick() {

        Log.d(TAG, "onCancelClick");


        if (DLApplication.getInstance().getFMCExternalLaunch()) {
            finish();
        } else {
            onSaveClick();
        }
    }


    /**
     * Step order matters: the home-launch case is turned into an external launch before
     * mIsInternalInitialization is derived from that flag, and the content view must be set before
     * bindViews looks up its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");

        /* A home launch of FMC is handled as an external launch */
        if (DLApplication.getInstance().getFMCHomeLaunch()) {
            DLApplication.getInstance().setFMCExternalLaunch(true);
        }

        // Runs before any fragment is created, so the gear connection check is done before the
        // screen reads parking data.
        FindMyCarManager.getInstance().checkAndEstablishForGearConnection();

        //When Activity is created internally mIsInternalInitialization is set to true.
        mIsInternalInitialization = DLApplication.getInstance().getFMCExternalLaunch() ? false : true;

        // Set up on every creation, but the listener only acts for external launches, because it
        // reads mIsInternalInitialization when each event arrives.
        registerForSystemUIVisibilityChanges();

        // In desktop mode the activity opens FADialogActivity with the given dialog mode and
        // finishes without setting a layout, so no views are bound and the parking listener is
        // never added.
        if (SettingsManager.getInstance(this).isKnoxDesktopModeEnabled()) {
            Log.i(TAG, "isDesktopModeEnabled");
            Intent intent = new Intent(getApplicationContext(), FADialogActivity.class);
            intent.putExtra("dialog_mode", 14);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.findmycar_main_activity);
            bindViews();
            initializeOrRestoreData(savedInstanceState);

            // Added only after the fragments exist, because the listener rebuilds them; onDestroy
            // removes it on every path.
            FindMyCarNotificationCenter.getInstance().addOnChangeParkingListener(mOnchanChangeParkingListener);
        }
    }

    /**
     * When the system UI becomes visible again (the FULLSCREEN bit is clear) on an external
     * launch, the XOR flips the six flags in the current visibility. With none of them set, all
     * six become set, which brings back immersive sticky fullscreen with hidden navigation.
     */
    public void registerForSystemUIVisibilityChanges() {
        // make navbar visibility follow statusbar
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
                            // dont do anything for fullscreen
                        } else {
                            if (!mIsInternalInitialization) { // make navbar visibility follow statusbar
                                int uiOptions = getWindow().getDecorView()
                                        .getSystemUiVisibility();
                                uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                            }
                        }
                    }
                }
        );
    }


    /**
     * A new intent reloads the manager and extras and rebuilds the fragments, the same way a fresh
     * creation does.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initFromIntent(intent);
        instanceFragment();
    }

    /**
     * Only internal launches get the status bar fragment; external launches run without it.
     */
    @Override
    protected void instanceStatusBarFragment() {
        if (mIsInternalInitialization) {
            super.instanceStatusBarFragment();
        }
    }

    private void bindViews() {


        mMapBaloon = (FMCMapBaloon) findViewById(R.id.fmc_baloon_layout);
        fragmentVoiceContainer = (FrameLayout) findViewById(R.id.fragmentVoiceContainer);
        fragmentVoiceContainer.setVisibility(View.GONE);
        mMapBaloon.setVisibility(View.GONE);
        fragmentMapContainer = (FrameLayout) findViewById(R.id.fragmentMapContainer);
        fragmentBottomBarContainer = (FrameLayout) findViewById(R.id.fragmentBottomBarContainer);

    }

    /**
     * Clears the registered fragments first. Internal launches with no saved data hide the bottom
     * bar and show the no-parking screen; every other case, including an external launch with no
     * data, gets a fresh bottom bar and map. commitAllowingStateLoss lets this run from
     * onNewIntent or the parking listener after state has been saved without throwing.
     */
    private void instanceFragment() {

        if (mFMCBaseFragmentList.size() > 0) {
            removeAllExisitngFragments();
        }
        String parkingLoc = CommonSharedPreferences.getInstance().getValue("PARKING_MODE_LOCATION", "");
        Log.d(TAG, "Parked Information" + parkingLoc);
        // Saved data needs no extra step; it falls through to the map and bottom-bar setup below.
        if (FindMyCarManager.getInstance().existSavedData()) {

        } else if (mIsInternalInitialization) {
            setBottomFragmentVisibility(false);
            opennewParkingFragment();
            return;
        }

        setBottomFragmentVisibility(true);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragmentBottomBarContainer, new FMCBottomFragment());
        ft.replace(R.id.fragmentMapContainer, new FMCMapFragment());

        ft.commitAllowingStateLoss();
    }

    /**
     * Initializes the activity data from the intent, or restores it from the saved instance state.
     *
     * @param savedInstanceState The bundle delivered by the activity Manager.
     */
    private void initializeOrRestoreData(Bundle savedInstanceState) {

        // When restoring, initFromIntent is skipped: the manager is not re-initialised, and the
        // mode and launch flag come only from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            initFromIntent(getIntent());
        } else {

            mFMCState = savedInstanceState.getInt(FMC_STATE, 0);
            mIsInternalInitialization = savedInstanceState.getBoolean(PARAM_INTERNAL_CALL, false);
        }
        instanceFragment();
    }

    /**
     * Manager init and the usage log always run, even with a null intent or no extras. Extras
     * without PARAM_INTERNAL_CALL count as an external launch, which stops the navigation bar
     * service and registers the database observers. A bare intent returns early and keeps the
     * launch flag from onCreate.
     */
    private void initFromIntent(Intent intent) {
        Log.d(TAG, "initFromIntent");
        initFMC();
        Logging.getInstance(FindMyCarActivity.this);
        Logging.insertLog("CM30", "Find My Car", 0);

        if (intent != null) {
            final Bundle params = intent.getExtras();

            if (params == null) {
                return;
            }

            if (params.containsKey(PARAM_INTERNAL_CALL)) {
                mIsInternalInitialization = params.getBoolean(PARAM_INTERNAL_CALL, false);
                Log.d(TAG, "initFromIntent - mIsInternalInitialization" + mIsInternalInitialization);
            } else {
                GlobalNavigationBarManager.getInstance().stopService();

                // register observer for the database change listener
                FindMyCarHelper.registerChangeObservers();
            }

            // Runs after initFMC, so the edit-mode extra overrides the 0 or 2 that initFMC just
            // chose.
            if (params.getBoolean(PARAM_ENTER_EDIT_MODE, false)) {
                onEditClick();
            }

        }

    }

    /**
     * Sets state 0 when saved data exists and 2 otherwise, so any edit state (1) is dropped on
     * each call unless edit mode is requested again.
     */
    private void initFMC() {
        Log.d(TAG, "initFMC");
        FindMyCarManager.getInstance().init();

        if (FindMyCarManager.getInstance().existSavedData()) {
            mFMCState = 0;
        } else {
            mFMCState = 2;
        }
    }

    /**
     * The data is persisted, the manager re-initialised from storage, and the UI returned to the
     * saved state before listeners are notified. The NEW/UPDATE choice is evaluated before the
     * save runs.
     */
    private void saveAll() {
        Log.d(TAG, "saveAll()");
        // Read before the save so that the first save is announced as OPERATION_NEW and later
        // saves as OPERATION_UPDATE.
        boolean hadSavedData = ParkingManager.getInstance().isThereAnySavedInformation();
        FindMyCarManager.getInstance().saveAll();
        // Re-initialising from storage after the write makes the manager reflect what was
        // persisted before onSaveClick and the notification read it.
        FindMyCarManager.getInstance().init();
        onSaveClick();

        FindMyCarNotificationCenter.getInstance().notifyAll(FindMyCarActivity.this, ChangeOperationSource.FINDMYCAR_UI,
                hadSavedData ? ChangeOperationType.OPERATION_UPDATE : ChangeOperationType.OPERATION_NEW,
                ParkingManager.getInstance().getParkedLocation(), false);

    }


    /**
     * For internal launches the current status is checked at once as well, so a screen opened
     * while moving is blocked without waiting for a change callback; external launches register
     * the airplane-mode receiver instead.
     */
    @Override
    protected void onStart() {

        super.onStart();
        Log.d(TAG, "onStart() mIsInternalInitialization " + mIsInternalInitialization);
        if (mIsInternalInitialization) {
            DrivingManager.getInstance().addOnDrivingChangeListener(mDrivingStateListener);
            if (IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT.equals(DrivingManager.getInstance().getMovementStatus())) {
                showDialogScreen(R.layout.common_block_screen);
            }
        }else{
            registerFMCAirplaneModeReceiver();
        }
    }

    /**
     * The receiver is unregistered on every launch type; it returns early when none was
     * registered. needToExit runs before super.onStop so that an external launch can finish as it
     * leaves the screen.
     */
    @Override
    protected void onStop() {
        Log.d(TAG, "onStop() - mIsInternalInitialization" + mIsInternalInitialization);
        if (mIsInternalInitialization) {
            DrivingManager.getInstance().removeOnDrivingChangeListener(mDrivingStateListener);
        }
        unregisterFMCAirplaneModeReceiver();
        needToExit();
        super.onStop();
    }


    /**
     * Closing the voice fragment whenever the activity leaves the foreground stops it from staying
     * open behind other screens.
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause()");
        closeVoiceFragment();
        super.onPause();
    }

    /**
     * An external launch finishes when stopped unless the stop comes from a configuration change
     * or a fragment has called setNeedToFinish(false) since the last resume; internal launches
     * never finish here.
     */
    private void needToExit() {
        if (mIsInternalInitialization) { //Manage when the user navigates back to Home Screen or other application
            return;
        }

        if (isChangingConfigurations()) {
            return;
        }

        if (mFinishActivity) {
            finish();
        }
    }

    /**
     * To manage hide event when is external.
     */
    @Override
    public void hide() {

        if (DLApplication.getInstance().getFMCExternalLaunch()) {
            // if mode is fullscreen, switch to normal
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            // (uiOptions | FULLSCREEN) == uiOptions holds exactly when FULLSCREEN is already set.
            // The XOR then clears every one of the six flags that is set and sets any that are
            // not; with all six set, all are cleared and the bars reappear.
            boolean isFullScreen = (uiOptions | View.SYSTEM_UI_FLAG_FULLSCREEN) == uiOptions;
            if (isFullScreen) {
                uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        } else {
            super.hide();
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");

        // Clears the voice-record-changed flag so it does not carry over to the next opening of
        // the screen.
        handleVoiceEditState();

        FindMyCarNotificationCenter.getInstance().removeOnChangeParkingListener(mOnchanChangeParkingListener);
        // Observers are removed only when an external launch is really finishing, not when the
        // activity is recreated.
        if (isFinishing() && !mIsInternalInitialization) {
            //observers stay registered when the activity is used internally
            FindMyCarHelper.unregisterAllObservers();
        }
        super.onDestroy();
    }

    private void handleVoiceEditState() {
        FindMyCarManager.getInstance().setVoiceRecordChanged(false);
    }


    /**
     * CommonDialog.onState is a static guard: while it is true no further confirmation dialog is
     * shown, and it is set right after this one is shown.
     */
    public void showConfirmationPopUpForParkingDataChanged() {
        Log.d(TAG, "showConfirmationPopUpForParkingDataChanged()");
        if (CommonDialog.onState) return;

        CommonDialog lDlg = CommonDialog.newInstance(new SaveParkingDialogFragment(FindMyCarActivity.this));
        lDlg.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        lDlg.show(getSupportFragmentManager(), SAVEPARKING_DIALOG);
        CommonDialog.onState = true;
    }

    /**
     * The flight-mode and TalkBack checks run on every resume, so a setting changed while the
     * screen was away is caught on return.
     */
    @Override
    protected void onResume() {
        Log.d(TAG, "onResume(): internal: " + mIsInternalInitialization);
        super.onResume();
        checkFlightMode();
        checkTalkbackEnabled();

        if (mIsInternalInitialization) {
            registerGNBListener(mGlobalNaviListener);
        }

        mFinishActivity = true;
    }


    /**
     * Maps navigation button type 1 to 3, 2 to 5 and 3 to 1; any other type gets 0.
     */
    @Override
    public int getGlobalNaviButtonDetails(int buttonType) {
        int buttonDetail = 0;
        switch (buttonType) {
            case 1:
                buttonDetail = 3;
                break;
            case 2:
                buttonDetail = 5;
                break;
            case 3:
                buttonDetail = 1;
                break;
            default:
                break;
        }
        return buttonDetail;
    }


    /**
     * Both values written here are read back by initializeOrRestoreData when the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        savedInstanceState.putInt(FMC_STATE, mFMCState);
        savedInstanceState.putBoolean(PARAM_INTERNAL_CALL, mIsInternalInitialization);

        super.onSaveInstanceState(savedInstanceState);
    }


    /**
     * Registered on resume for internal launches only. Button 1 opens notifications, button 2
     * opens voice search, and button 3 goes Home; only button 3 also finishes this activity.
     */
    private IGlobalNaviListener mGlobalNaviListener = new IGlobalNaviListener() {
        public void onNavButton1Click() { onNavButtonClick(1); }
        public void onNavButton2Click() { onNavButtonClick(2); }
        public void onNavButton3Click() { onNavButtonClick(3); }

        public void onNavButtonClick(int buttonType) {
            switch (buttonType) {
                case 1:
                    Log.d(TAG, "NavItem Notification Log Activity");
                    Intent notiIntent = new Intent(getApplicationContext(), NotificationActivity.class);
                    startActivity(notiIntent);
                    break;
                case 2:
                    Log.d(TAG, "NavItem Voice Search");
                    Intent voiceIntent = VoiceDetailactivity.getVoiceIntent(getApplicationContext());
                    startActivity(voiceIntent);
                    break;
                case 3:
                    Log.d(TAG, "NavItem back to Home");
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    Log.w(TAG, "GNB: Unknown error");
                    break;
            }
        }
    };

    @Override
    public boolean isGNBneeded() {
        return mIsInternalInitialization;

    }


    /**
     * With airplane mode on, a new non-cancelable dialog is shown unless the tagged dialog is
     * already showing, and the media store process is killed first. With it off, an existing
     * tagged dialog is dismissed. An IllegalStateException from a fragment transaction, or a
     * ClassCastException when the tagged fragment is not a CommonDialog, is logged and ignored.
     */
    private void checkFlightMode() {
        try {
            CommonDialog lFlightModeDlg = (CommonDialog) getSupportFragmentManager().findFragmentByTag(FLIGHT_MODE_DIALOG);

            if (SettingsManager.isAirplaneModeEnabled(this)) {
                Log.w(TAG, " flight mode is enabled.");
                if (lFlightModeDlg == null || lFlightModeDlg.getDialog() == null
                        || !lFlightModeDlg.getDialog().isShowing()) {

                    FMCUtils.killMediaStoreProcess(DLApplication.getInstance());

                    lFlightModeDlg = CommonDialog.newInstance(new UnsupportedFlightModeDialog(this));
                    lFlightModeDlg.setCancelable(false);
                    lFlightModeDlg.show(getSupportFragmentManager(), FLIGHT_MODE_DIALOG);
                    lFlightModeDlg.resetBackButtonDismiss(false, false);
                } else {
                    Log.w(TAG, " flight mode FLIGHT_MODE_DIALOG already shown do nothing");
                }
            } else if (lFlightModeDlg != null) {
                Log.d(TAG, "Unssuported air plane mode dialog is found. Is visible: " + lFlightModeDlg.getShowsDialog());
                if (lFlightModeDlg.getShowsDialog() && lFlightModeDlg.getDialog() != null) {
                    Log.d(TAG, "try dismiss Unssuported air plane mode dialog");
                    lFlightModeDlg.getDialog().dismiss();
                }
            }
        } catch (IllegalStateException ise) {
            Log.e(TAG, "Dismiss dialog error: " + ise.getMessage());
        } catch (ClassCastException cce) {
            Log.e(TAG, "flight mode dialog error: " + cce.getMessage());
        }
    }

    /**
     * This shows a new non-cancelable dialog while TalkBack is on, unless one with its tag
     * already exists.
     */
    private void checkTalkbackEnabled() {
        if (SettingsManager.isTalkBackEnabled(this) && !isTalkbackDialogExists()) {
            Log.w(TAG, "talk back is enabled. finish findmycar");
            CommonDialog talkbackDialog = CommonDialog.newInstance(new UnsupportedTalkBackDialog(this));
            talkbackDialog.setCancelable(false);
            talkbackDialog.show(getSupportFragmentManager(), TALKBACK_DIALOG);
            talkbackDialog.resetBackButtonDismiss(false, false);
        }
    }

    /**
     * The left button on these dialogs only logs; the activity keeps running.
     */
    @Override
    public void onDialogLeftClick(String tag) {
        Log.w(TAG, "Try finish findmycar");
    }

    /**
     * Writes 0 to the global airplane-mode setting and broadcasts ACTION_AIRPLANE_MODE_CHANGED
     * with an int state of 0. Any exception, such as a SecurityException when the app may not
     * write global settings, is logged and the dialog stays removed.
     */
    private void airplaneModeOn() {
        try {
            Settings.Global.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);

            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", 0);
            sendBroadcast(intent);

        } catch (Exception e) {
            Log.d(TAG, "Exception occured during Airplane Mode ON");
        }
    }

    /**
     * Checks only that a fragment with the tag is attached, not that its dialog is showing.
     */
    private boolean isFlightModeDialogExists() {
        Log.d(TAG, "isFlightModeDialogExists");
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(FLIGHT_MODE_DIALOG);
        return (dialogFragment != null);
    }

    private void removeFlightModeDialog() {
        Log.d(TAG, "removeFlightModeDialog");
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(FLIGHT_MODE_DIALOG);
        if (dialogFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(dialogFragment).commit();
        }
    }

    /**
     * Like the flight-mode check, this tests only that the tagged fragment exists.
     */
    private boolean isTalkbackDialogExists() {
        Log.d(TAG, "isTalkbackDialogExists");
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(TALKBACK_DIALOG);
        return (dialogFragment != null);
    }

    private void removeTalkbackDialog() {
        Log.d(TAG, "removeTalkbackDialog");
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(TALKBACK_DIALOG);
        if (dialogFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(dialogFragment).commit();
        }
    }

    /**
     * Replaces the enabled accessibility services list with the single given package string and
     * sets the accessibility and touch-exploration flags. After 100 ms on the main thread it
     * checks again and finishes the activity if TalkBack is still reported on. Failures in either
     * step are logged.
     */
    public void voiceAssitantdisable() {

        try {
            AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.sec.android.automotive.drivelink");
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, "1");
            Settings.Secure.putString(getContentResolver(), "touch_exploration_enabled", "1");
            Log.i(TAG, "isTalkBackEnabled== " + SettingsManager.isTalkBackEnabled(getApplicationContext()));

            Handler h = new Handler();
            h.postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        Log.i(TAG, "isTalkBackEnabled after 0.1 sec == " + SettingsManager.isTalkBackEnabled(getApplicationContext()));
                        if (!SettingsManager.isTalkBackEnabled(getApplicationContext())) {
                            Log.d(TAG, "Talkback not enabled anymore");
                        } else {
                            Log.d(TAG, "Talkback still enabled exit app");
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 100);

        } catch (Exception e) {
            Log.d(TAG, "Exception occured while disabling Talkback ");
        }

    }


    /**
     * The checks run in priority order: a flight-mode dialog wins, then a TalkBack dialog, and
     * only then is the tag compared. For an internal save-parking "discard", recording stops and
     * the manager reloads from storage. The screen then returns to the saved state, or with
     * nothing stored it discards changes and shows the no-parking screen.
     */
    @Override
    public void onDialogMiddleClick(String tag) {
        if (isFlightModeDialogExists()) {
            Log.d(TAG, "onDialogLeftClick airplaneModeOn");
            removeFlightModeDialog();
            airplaneModeOn();
        } else if (isTalkbackDialogExists()) {
            Log.d(TAG, "onDialogLeftClick voiceAssitantdisable");
            removeTalkbackDialog();
            voiceAssitantdisable();
        } else if (tag.equals(SAVEPARKING_DIALOG)) {
            if (DLApplication.getInstance().getFMCExternalLaunch()) {
                finish();
            } else {

                stopVoiceRecord();
                closeVoiceFragment();
                FindMyCarManager.getInstance().init();
                if (ParkingManager.getInstance().isThereAnySavedInformation()) {
                    onSaveClick();
                } else {
                    FindMyCarManager.getInstance().discardChanges();
                    opennewParkingFragment();
                }

            }
        }

    }

    /**
     * Saving persists and notifies, then shows the saved toast. An internal launch also opens
     * Home, and both launch types finish.
     */
    @Override
    public void onDialogRightClick(String tag) {
        if (tag.equals(SAVEPARKING_DIALOG)) {
            saveAll();
            /** Toast Message parking saved*/
            DLToast.makeText(this, R.string.fmc_parking_saved, Toast.LENGTH_LONG).show();

            if (DLApplication.getInstance().getFMCExternalLaunch()) {
                // Do nothing
            } else {
                /** when save pressed,it navigates to Home*/
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
            }
            finish();

        }
    }

    /**
     * finish() does not return here, so with a blocking dialog present the steps below still run.
     * super.onBackPressed is never called, so back navigation is decided only by this method.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        if (isFlightModeDialogExists()) {
            finish();
        } else if (isTalkbackDialogExists()) {
            finish();
        }
        FMCBottomFragment mBottomFrag = getBottomFragment();
        if (mBottomFrag != null) {
            mBottomFrag.refreshView();
        }
        // When not in the saved state: the no-parking screen sends an internal launch Home and
        // does nothing for an external one. Unsaved edits stop recording and ask for confirmation.
        // Stored data returns to state 0, and otherwise the no-parking screen opens.
        if (getFMCState() != 0) {
            if (getNewParkingFragment() != null) { /** when new parking screen include back button pressed goto HOME*/
                if (DLApplication.getInstance().getFMCExternalLaunch()) {

                } else {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                }
            } else if (FindMyCarManager.getInstance().isDataChanged()) {
                stopVoiceRecord();//to avoid possible crash
                showConfirmationPopUpForParkingDataChanged();
            } else if (ParkingManager.getInstance().isThereAnySavedInformation()) {
                onSaveClick();
            } else {
                opennewParkingFragment();
            }
        } else {
            // In the saved state a visible image viewer restarts this activity and keeps it open.
            // Without one, an internal launch goes Home and finishes, and an external launch
            // finishes.
            boolean mFMCImageViewerFragIsVisible = false;
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fList = fm.getFragments();
            if (fList == null) {
                //do nothing
            } else if (fList != null) {
                for (Fragment f : fList) {
                    if (f instanceof FMCImageViewerFragment) {

                        if (f == null) {
                            continue;
                        } else if (f.isVisible()) {
                            Intent intent = new Intent(this, FindMyCarActivity.class);
                            startActivity(intent);
                            mFMCImageViewerFragIsVisible = true;
                        }
                    }
                }

                if (DLApplication.getInstance().getFMCExternalLaunch()) {

                } else {
                    if (!mFMCImageViewerFragIsVisible) {
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    }
                }

                if (!DLApplication.getInstance().getFMCExternalLaunch()) {
                } else if (mFMCImageViewerFragIsVisible) {

                } else {
                    finish();
                }
            }


        }
    }


    /**
     * StatusBarFragment instances are kept. executePendingTransactions applies the removals at
     * once, so the add that callers issue next starts from empty containers.
     */
    private void removeAllExisitngFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment frag : mFMCBaseFragmentList) {
            if (frag instanceof StatusBarFragment) {
                continue;
            }
            ft.remove(frag);
        }
        ft.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

    }

    /**
     * Goes into the general fragment container with a back-stack entry, so onBackFragment can pop
     * it.
     */
    @Override
    public void openFragment(FMCBaseFragment fragment) {
        Log.d(TAG, "openFragment");

        insertFragment(R.id.fragmentContainer, fragment);

    }

    /**
     * A null fragment is ignored. Image viewers get a back-stack entry named "ImageViewer", and
     * other fragments get an unnamed entry, so each insert can be undone by one pop.
     */
    private void insertFragment(int fragmentContainer, Fragment fragment) {
        Log.d(TAG, "insertFragment" + fragment);
        if (fragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(fragmentContainer, fragment);
        if (fragment instanceof FMCImageViewerFragment) {
            ft.addToBackStack("ImageViewer");
        } else {
            ft.addToBackStack(null);
        }

        ft.commit();
    }

    /**
     * Pops without taking a picture, which resets the record button, then hides the voice
     * container.
     */
    @Override
    public void onBackFragment() {
        Log.d(TAG, "onBackFragment");
        onBackFragment(false);
        setFragmentVoiceContainerVisibility(false);
    }

    @Override
    public void onBackFragment(boolean takePicture) {
        Log.d(TAG, "onBackFragment" + takePicture);
        // popBackStack is asynchronous, so the bottom fragment is looked up while the pop is still
        // pending; true asks it to take a picture, and false resets its record button.
        getSupportFragmentManager().popBackStack();
        FMCBottomFragment fragment = (FMCBottomFragment) getBottomFragment();
        if (fragment == null) {
            return;
        } else if (!takePicture) {
            fragment.UnSetRecordButtonState();
        } else {

            fragment.takePicture();
        }
    }

    @Override
    public int getFMCState() {
        return mFMCState;
    }

    @Override
    public void registerFMCBaseFragment(FMCBaseFragment fmcBaseFragment) {
        mFMCBaseFragmentList.add(fmcBaseFragment);

    }

    @Override
    public void unregisterFMCBaseFragment(FMCBaseFragment fmcBaseFragment) {
        mFMCBaseFragmentList.remove(fmcBaseFragment);

    }

    /**
     * Returns true when a voice fragment was opened and false when the existing one was popped and
     * its container hidden.
     */
    @Override
    public boolean toggleVoiceFragment() {
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentVoiceContainer) == null) {
            insertFragment(R.id.fragmentVoiceContainer, new FMCVoiceRecordFragment());
            setFragmentVoiceContainerVisibility(true);
            return true;
        } else {
            onBackFragment();
            fragmentVoiceContainer.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Acts only when getVoiceFragment finds the voice fragment last in the fragment list;
     * otherwise nothing is popped.
     */
    @Override
    public void closeVoiceFragment() {
        if (getVoiceFragment() == null) {
            return;
        }
        onBackFragment();
        fragmentVoiceContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean isVoiceFragmentOpen() {
        return getVoiceFragment() != null;
    }

    @Override
    public void refreshViewState() {
        for (FMCBaseFragment fmcBaseFragment : mFMCBaseFragmentList) {
            fmcBaseFragment.refreshView();
        }
    }

    /**
     * Returns null both when the container is empty and when it holds something other than the
     * bottom bar.
     */
    @Override
    public FMCBottomFragment getBottomFragment() {
        Fragment fragment = this.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentBottomBarContainer);

        if (fragment == null) {
            return null;
        }

        if (!(fragment instanceof FMCBottomFragment)) {
            fragment = null;
        }

        return (FMCBottomFragment) fragment;
    }

    /**
     * Only the last entry of the fragment manager's list is checked, so a voice fragment that is
     * not last yields null.
     */
    @Override
    public FMCVoiceRecordFragment getVoiceFragment() {
        //checks the most recently added fragment
        List<Fragment> FragmentList = getSupportFragmentManager().getFragments();
        Fragment fragment = FragmentList.get(FragmentList.size() - 1);
        if (fragment == null) {
            return null;
        }
        if (!(fragment instanceof FMCVoiceRecordFragment)) {
            fragment = null;
        }

        return (FMCVoiceRecordFragment) fragment;
    }

    /**
     * Reads the same container as getNewParkingFragment, so at most one of the two returns
     * non-null.
     */
    @Override
    public FMCMapFragment getMapFragment() {
        Fragment fragment = this.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentMapContainer);
        if (fragment == null) {
            return null;
        }

        if (!(fragment instanceof FMCMapFragment)) {
            fragment = null;
        }

        return (FMCMapFragment) fragment;
    }

    @Override
    public FMCNoParkingFragment getNewParkingFragment() {
        Fragment fragment = this.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentMapContainer);
        if (fragment == null) {
            return null;
        }

        if (!(fragment instanceof FMCNoParkingFragment)) {
            fragment = null;
        }

        return (FMCNoParkingFragment) fragment;
    }

    @Override
    public void showAddress() {
        FMCBottomFragment fragment = (FMCBottomFragment) getBottomFragment();
        if (fragment == null) {
            return;
        }

        fragment.showAddress();
    }

    @Override
    public void showDistanceAndTime(final String sDist, final String sTime) {
        FMCBottomFragment fragment = (FMCBottomFragment) getBottomFragment();
        if (fragment == null) {
            return;
        }

        fragment.showDistanceAndTime(sDist, sTime);
    }

    @Override
    public void showBaloonText(int string) {
        Log.d(TAG, "show ballon");
        mMapBaloon.setText(string);
        mMapBaloon.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBaloon() {
        Log.d(TAG, "hide ballon");
        mMapBaloon.setVisibility(View.GONE);
    }

    public boolean isVoiceEnabledActivity() {
        return false;
    }


    /**
     * Sets if the activity needs to be finished when it is stopped.
     *
     * @param bNeedToFinish boolean value that expresses if the activity needs to be
     *                      finished when it is stopped.
     */
    @Override
    public void setNeedToFinish(boolean bNeedToFinish) {
        mFinishActivity = bNeedToFinish;
    }


    /**
     * Returns a flag that express if the activity init was internal.
     *
     * @return true if the activity was initialized internally
     */
    @Override
    public boolean isInternalInitialization() {
        return mIsInternalInitialization;
    }

    /**
     * Requests the MapFragment to set the bottom padding
     *
     * @param bottomPadding the padding for bottom
     */
    @Override
    public void setMapBottomPadding(int bottomPadding) {
        Fragment fragment = this.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentMapContainer);
        if (fragment == null) {
            return;
        }

        // Padding is applied only to an attached map fragment; a no-parking fragment in the same
        // container is ignored.
        if (!fragment.isAdded()) {
            // cannot set padding
        } else if (!(fragment instanceof FMCMapFragment)) {
            // not a map fragment
        } else {
            ((FMCMapFragment) fragment).setMapPadding(bottomPadding);
        }

    }

    /**
     * Stops only an active recording, so a voice fragment that is merely open is left as is.
     */
    @Override
    public void stopVoiceRecord() {
        FMCVoiceRecordFragment voiceFragment = getVoiceFragment();
        if (voiceFragment == null) {
            return;
        }
        if (voiceFragment.isRecording()) {
            voiceFragment.stopRecordOrPlay();
        }
    }

    private void setFragmentVoiceContainerVisibility(boolean visible) {
        final int visibility = visible ? View.VISIBLE : View.GONE;
        fragmentVoiceContainer.setVisibility(visibility);
    }

    private void setBottomFragmentVisibility(Boolean show) {
        final int visibility = show ? View.VISIBLE : View.GONE;
        View vLayout = (View) findViewById(R.id.fragmentBottomBarContainer);
        vLayout.setVisibility(visibility);
    }

    @Override
    public void recordingState(boolean recording) {
        FMCBottomFragment bottFragment = getBottomFragment();
        if (bottFragment == null) {
            return;
        }
        bottFragment.recordingState(recording);
    }

    /**
     * Runs its work on the UI thread and skips it while the activity is finishing. Without saved
     * data, or with the map already showing, it rebuilds from the launch intent. When data now
     * exists but the no-parking screen is up, it reveals the bottom bar and tells that fragment
     * instead.
     */
    private OnChangeParkingListener mOnchanChangeParkingListener = new OnChangeParkingListener() {
        @Override
        public void onChangeLocation(Context context, ChangeOperationSource source, ChangeOperationType operationType,
                                     IParkedLocation location) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "Refreshing FindMyCar View");
                    if (isFinishing()) {
                        Log.i(TAG, "Activity is finishing don't refresh FindMyCar View");
                        return;
                    }
                    if (!FindMyCarManager.getInstance().existSavedData()) {
                        initFromIntent(getIntent());
                        instanceFragment();
                    } else if (getNewParkingFragment() != null) {
                        setBottomFragmentVisibility(true);
                        getNewParkingFragment().onNewparking();
                    } else {
                        initFromIntent(getIntent());
                        instanceFragment();
                    }
                }
            });
        }

        // Reports the same source value that saveAll passes when it notifies.
        @Override
        public ChangeOperationSource mySelf() {
            return ChangeOperationSource.FINDMYCAR_UI;
        }

    };

    /**
     * Reuses the existing receiver instance if one is already held, and registers it for
     * airplane-mode broadcasts.
     */
    public void registerFMCAirplaneModeReceiver() {
        Log.i(TAG, " registerFMCAirplaneModeReceiver ");
        if (mAirplaneModeChangeListener == null) {
            mAirplaneModeChangeListener = new AirplaneModeChangeListener();
        }
        registerReceiver(mAirplaneModeChangeListener,
                new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
    }


    public void unregisterFMCAirplaneModeReceiver() {
        Log.i(TAG, " unregisterFMCAirplaneModeReceiver ");
        if (mAirplaneModeChangeListener == null) {
            return;
        }
        unregisterReceiver(mAirplaneModeChangeListener);
        mAirplaneModeChangeListener = null;
    }

    /**
     * Clears the registered fragments before putting the no-parking screen in the map container
     * with a back-stack entry. The bottom bar's visibility is left to the callers.
     */
    public void opennewParkingFragment() {

        removeAllExisitngFragments();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragmentMapContainer, new FMCNoParkingFragment());
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();

    }

    /**
     * True only when the PARKING_MODE_LOCATION preference is neither null nor empty; this is
     * separate from the FindMyCarManager.existSavedData check used elsewhere in the activity.
     */
    public boolean isSavedParking() {

        String parkingLoc = CommonSharedPreferences.getInstance().getValue("PARKING_MODE_LOCATION", "");
        Log.d(TAG, "Parked Information" + parkingLoc);
        if (parkingLoc == null) {
            return false;
        } else {
            if (parkingLoc.isEmpty()) {
                return false;
            }
        }
        return true;
    }

}
