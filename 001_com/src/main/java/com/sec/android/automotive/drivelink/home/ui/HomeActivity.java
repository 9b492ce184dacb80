/*
 * Runs the car-mode home screen: a ViewPager of home pages with a row of pagination dots,
 * rotary-knob focus handling, and a set of dialogs (exit, music download, STC) that are hidden on
 * pause and shown again on return. onCreate builds the pager and dots, registers the listeners
 * that live until onDestroy, and may post a smart launch of music and navigation apps two seconds
 * later. onResume and onPause add and remove the message, people, driving-status and
 * navigation-bar listeners. The selected page index, the last selected pager position and the dots
 * list are shared by the page listener, the knob handlers and the refresh paths. onPause records
 * whether the zero page exists and which dialogs were open, and the next onResume, or onPostResume
 * after recreation, uses those records to shift the page index and restore the dialogs. Knob
 * rotations go to the current page through IHomeKnobEvent or, at the left-most or right-most view,
 * to the global navigation bar or the barge-in view.
 */
package com.sec.android.automotive.drivelink.home.ui;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.session.MediaController;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.HomePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBar;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviListener;
import com.sec.android.automotive.drivelink.bluetooth.BluetoothCarmodeManager;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.LocationMode;
import com.sec.android.automotive.drivelink.common.MultiDisplayUtils;
import com.sec.android.automotive.drivelink.common.WakeLockUtils;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.common.ui.IDialogClickListener;
import com.sec.android.automotive.drivelink.findmycar.backend.AutoSave;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.FindMyCarManager;
import com.sec.android.automotive.drivelink.findmycar.util.FMCUtils;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.ui.LocationCommandManager;
import com.sec.android.automotive.drivelink.location.ui.NoDefaultNaviAppDialog;
import com.sec.android.automotive.drivelink.message.backend.MessageManager;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.AutoPlayMusicUtils;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.sendtocar.backend.SendtocarManager;
import com.sec.android.automotive.drivelink.sendtocar.ui.STCDialogContent;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.navigationdata.NavigationDataManager;
import com.sec.android.automotive.drivelink.utils.CarmodeEOSUtil;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;
import com.sec.android.automotive.drivelink.utils.TTSUtils;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog buttons of every CommonDialog shown here come back through the IDialogClickListener
 * callbacks, keyed by the dialog's tag. SwitchFragment supplies moveNext and movePrevious, which
 * turn the pager one page from a knob command.
 */
public class HomeActivity extends BaseVoiceActivity implements IDialogClickListener, SwitchFragment {
    private static final String TAG = "HomeActivity";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context.
     * homeButtonClicked also uses it to bring this screen back while a third-party app opened from
     * home is on top.
     */
    public static Intent getHomeIntent(Context context) {
        Log.i(TAG, "getHomeIntent ctx = " + context.getClass().getSimpleName());
        Intent in = new Intent(context, HomeActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return in;
    }

    /**
     * Action name of the local broadcast that homeButtonClicked sends after it returns the pager
     * to the start page.
     */
    public final String RESET_ZERO_PAGE_BROADCAST = "RESET_ZERO_PAGE_BROADCAST";
    /**
     * Bundle keys for the exit and music dialog flags that onSaveInstanceState writes and onCreate
     * reads back.
     */
    public final String IS_EXIT_DIALOG_SHOWING = "isExitDialogShowing";
    public final String IS_MUSIC_DIALOG_SHOWING = "isMusicDialogShowing";
    /**
     * Local broadcast action that the third-party-click receiver listens for. The receiver is
     * registered in onCreate and removed in onDestroy.
     */
    protected final String THIRD_PARTY_CLICKED_LB = "THIRD_PARTY_CLICKED_LB";
    protected final String DRIVING_STATE_CHANGE_TAG = "DRIVING_STATE_CHANGE_TAG";

    /**
     * Cleared on every onResume. While it is true, homeButtonClicked relaunches this activity
     * instead of changing page, and onPause keeps the global navigation bar listener registered.
     */
    protected boolean isThirdpartyClicked = false;
    /**
     * True from onCreate until the end of the first onResume, so that first resume skips the
     * adapter refresh and the zero-page index shift, because onCreate has just built both.
     */
    private boolean fromOnCreate;
    /**
     * Set by callNotifyDataSetChange when the activity is not resumed. The next onResume then
     * performs the deferred adapter and dot refresh and clears it.
     */
    private boolean bPendingNotifyDataSetChange;

    private HomeMessageHandler mHomeMessageHandler;
    private HomeMessageDataChangedHandler mHomeMessageDataChangedHandler;
    private HomePhoneDataChangedHandler mHomePhoneDataChangedHandler;
    private HomePhoneStateHandler mHomePhoneStateHandler;
    private HomeLanguageChangedReceiver mLanguageChangedReceiver;
    private HomeGlobalNavigationHandler mHomeGlobalNavigationHandler;
    private HomeExitDialogRemoveReceiver mExitDialogRemoveReceiver;
    private HomeDrvStsChangeReceiver mDrvStsChangeReceiver;
    private HomeThridPartyAppClickedReceiver mThridPartyAppClickedReceiver;
    private HomeNaviAppDownloadReceiver mNaviAppDownloadReceiver;
    protected HomePagerAdapter homepagerAdapter = null;
    /**
     * Held weakly. getDefaultView hands it out only while the view is still alive, visible and
     * enabled.
     */
    private WeakReference<View> defaultView;
    protected boolean isExitDialogShowing = false;
    /**
     * One ImageView per pager page, in page order, mirroring the children of paginationDots.
     * addPaginationDots only appends, so every caller clears this list first; updatePageBullet
     * indexes it by page number.
     */
    protected ArrayList<ImageView> dots = new ArrayList<>();
    protected int mUnreadMessageCount = 0;
    private boolean mcounter = false;

    /**
     * Context bound to the display returned by MultiDisplayUtils. Its configuration decides the
     * orientation checks in setView and getPageDot, and its resources resolve view names in
     * acquireKnobFocus.
     */
    private Context mContext;
    /**
     * Reset to false on each onResume. When true, a left click on any dialog dismisses the dialog
     * tagged "FADialog" plus mMode, and a middle click does nothing.
     */
    private boolean isFADialog;
    private NotificationManager mNotificationManager;

    /**
     * Set by moveNext and movePrevious just before the pager is turned. onPageSelected consumes it
     * to decide whether the new page moves focus in the knob direction or only sets its default
     * view.
     */
    private boolean mIsKnobCommand = false;
    /**
     * Last knob direction. It is assigned only by moveNext and movePrevious, so it is null until
     * the first knob page move, and onPageSelected passes it to the page either way.
     */
    private KnobDirection direction;
    /**
     * Read from the saved bundle in onCreate, where it blocks clearOtherAppTasks and the smart
     * launch. It is reset to false at the end of onCreate.
     */
    private boolean mActivityRecreated;
    /**
     * Despite the names, these three flags are written in onPause. onResume reads them to restore
     * the dialogs and to shift the page index when the zero page was turned on or off in between.
     * Only the music flag is also restored from the saved bundle.
     */
    private boolean isMusicDialogVisibleBeforeDestroy = false;
    private boolean isExitDialogVisibleBeforeDestroy = false;
    private boolean isZeroPageBeforeDestroy = false;
    /**
     * Edge views that the pages register through the setters. A knob rotation while one of them
     * has focus goes to the global navigation bar instead of the page.
     */
    private View homeLeftMostView;
    private View homeRightMostView;

    /**
     * Index of the selected page. It is saved as CURRENT_PAGE, starts at 1 when the zero page is
     * on and at 0 otherwise, and is what onResume passes to setCurrentItem.
     */
    protected int mPageSelected;
    private SettingsManager mSettingsManager;
    /**
     * Pager position from the latest onPageSelected, or -1 before any. getCurrentFragment treats
     * -1 as the pager's current item, and setDefalutKnobFocus does nothing while it is -1.
     */
    private int mCurrentFragmentPos = -1;
    private int mMode;
    private ViewPager mPager = null;
    private LinearLayout paginationDots;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        mSettingsManager = SettingsManager.getInstance();
        // Restoring after recreation. ACTIVITY_RECREATED is always true in a bundle written by
        // onSaveInstanceState. The saved exit-dialog flag goes into isExitDialogShowing, which
        // onPostResume uses to show the dialog again.
        if (savedInstanceState != null) {
            Log.i(TAG, "savedInstanceState not null");
            mPageSelected = savedInstanceState.getInt("CURRENT_PAGE");
            mActivityRecreated = savedInstanceState.getBoolean("ACTIVITY_RECREATED", false);
            isExitDialogShowing = savedInstanceState.getBoolean(IS_EXIT_DIALOG_SHOWING, false);
            isMusicDialogVisibleBeforeDestroy = savedInstanceState.getBoolean(IS_MUSIC_DIALOG_SHOWING, false);
        } else {
            // On a fresh start the pager opens on the start page: index 1 when the zero page
            // occupies index 0, otherwise index 0.
            mPageSelected = SettingsManager.getInstance().getPersistenceHelper().isZeroPageTurnedOn() ? 1 : 0;
            isExitDialogShowing = false;
        }
        bPendingNotifyDataSetChange = false;
        fromOnCreate = true;
        Log.d(TAG, "onCreate isExitDialogShowing: " + isExitDialogShowing);

        if (getIntent() != null) {
            boolean isHomeBtnClicked = getIntent().getBooleanExtra("CREATE_HOME_ACTIVITY", false);
            Log.d(TAG, "CREATE_HOME_ACTIVITY :" + isHomeBtnClicked);
            boolean isHomeBtnClickedFrom3rdParty = getIntent().getBooleanExtra("CREATE_HOME_ACTIVITY_FRM_3rd_PARTY", false);
            Log.d(TAG, "isHomeBtnClickedFrom3rdParty :" + isHomeBtnClickedFrom3rdParty);
            Log.d(TAG, "isThirdpartyClickedFromHome :" + GlobalNavigationBar.isThirdpartyClickedFromHome);
            Log.d(TAG, "isThirdpartyClicked :" + isThirdpartyClicked);
            // On a display with an id above 0, the activity finishes at once unless it was started
            // with either create-home extra or from a third-party click. The early return skips
            // every construction and registration below, which is why onDestroy null-checks each
            // handler and receiver.
            if (!isHomeBtnClicked && mDisplayId > 0 && !isHomeBtnClickedFrom3rdParty && !GlobalNavigationBar.isThirdpartyClickedFromHome) {
                Log.i(TAG, "Not isHomeBtnClickedFrom3rdParty && display is ML");
                finish();
                return;
            } else {
                Log.i(TAG, "else part ");
                // Otherwise any pending barge-in notifications are announced again.
                if (BargeInViewManager.getInstance().hasNotifications()) {
                    BargeInViewManager.getInstance().sendBargeInChangedNotification();
                }
            }
        }

        // The display context is created before setView, which reads its orientation.
        mContext = getApplicationContext().createDisplayContext(MultiDisplayUtils.getInstance().getDisplay());

        // All handlers and receivers are built before any registration, and each keeps a reference
        // to this activity.
        mHomePhoneStateHandler = new HomePhoneStateHandler(this);
        mHomePhoneDataChangedHandler = new HomePhoneDataChangedHandler(this);

        mHomeGlobalNavigationHandler = new HomeGlobalNavigationHandler(this);


        mHomeMessageHandler = new HomeMessageHandler(this);
        mHomeMessageDataChangedHandler = new HomeMessageDataChangedHandler(this);
        mThridPartyAppClickedReceiver = new HomeThridPartyAppClickedReceiver(this);
        mExitDialogRemoveReceiver = new HomeExitDialogRemoveReceiver(this);

        mNaviAppDownloadReceiver = new HomeNaviAppDownloadReceiver(this);

        mDrvStsChangeReceiver = new HomeDrvStsChangeReceiver(this);

        // The phone state listener and the exit-dialog removal receiver stay registered until
        // onDestroy. The message, people and driving-status listeners are tied to onResume and
        // onPause instead.
        PhoneManager.getInstance().registerPhoneStateListener(mHomePhoneStateHandler);
        LocalBroadcastManager.getInstance(DLApplication.getInstance()
                .getApplicationContext()).registerReceiver(mExitDialogRemoveReceiver, new IntentFilter(
                "EXIT_REMOVE_DIALOG_BROADCAST"));
        setLanguageChangedReceiver();
        registerThirdPartyAppLB();
        registerNaviAppDownloadReceiver();


        // setView must run first: setPaginationDotsView uses the adapter, the pager and the dot
        // container that it creates.
        setView();
        setPaginationDotsView();

        // A pending STC flag from another app opens the STC dialog only when a navigation app is
        // supported, but the flag is cleared in both cases so the dialog is not offered again on
        // the next create.
        if (CommonSharedPreferences.getInstance().getValue(
                "STC_DATA_OTHER_APP_RECEIVED", false)) {
            Log.d(TAG, "STC_DATA_OTHER_APP_RECEIVED");
            showSTCDialog();
            CommonSharedPreferences.getInstance().put(
                    "STC_DATA_OTHER_APP_RECEIVED", false);
        }
        BluetoothCarmodeManager.getInstance().checkForCARBluetoothConnection(null);

        // Clear other tasks only when the activity is newly created
        if (!mActivityRecreated) {
            Log.d(TAG, "onCreate, activity newly created, clear all tasks");
            clearOtherAppTasks();
        }

        // GPS is activated with the stored high-accuracy value. onResume repeats this on SDK
        // levels below 28 after refreshing that value from the system settings.
        LocationMode.activateGps(DLApplication.getInstance().getApplicationContext(),
                SettingsManager.getInstance().getPersistenceHelper().getHighAccuracyValue(), false);

        if(null != getIntent()){
            if (getIntent().getBooleanExtra("CREATE_HOME_ACTIVITY", false) == true) {
                //If Home Activity is not recreated Only, will do smart launch
                if(!mActivityRecreated) {
                    // Smart launch runs 2000 ms later on the thread that created the Handler. It
                    // happens only for a launch with CREATE_HOME_ACTIVITY and only for a fresh,
                    // not recreated, instance.
                    new Handler().postDelayed(

                            new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "ProcessSmartLaunch:Smart Launch Method Called");
                                    //Process Smart Launch
                                    processSmartLaunch();
                                }
                            }, 2000);
                } else {
                    Log.d(TAG, "ProcessSmartLaunch:Home Activity Recreated So Skipped Smart Launch");
                }

                getIntent().putExtra("CREATE_HOME_ACTIVITY", false);        //flagging it as false if still getting used below
            } else {
                Log.d(TAG, "ProcessSmartLaunch:Home Activity not launched from Warning So Skipped Smart Launch");
            }
        } else {
            Log.d(TAG, "ProcessSmartLaunch:Intent is null So Skipped Smart Launch");
        }

        // Reset once both uses in this method are done; onSaveInstanceState writes true again for
        // any later recreation.
        mActivityRecreated = false;
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");

        clearAllLastRememberedFocusViews();


        super.onResume();

        // Below SDK 28, the high-accuracy location setting is read from the system on each resume,
        // stored, and GPS is reactivated with it.
        if (Build.VERSION.SDK_INT < 28) {
            boolean isHighAccuracyLocationEnabled = FAUtils.getHighAccuracyLocationFromSettingsIsEnabled();
            SettingsManager.getInstance().getPersistenceHelper().setHighAccuracyValue(isHighAccuracyLocationEnabled);
            LocationMode.activateGps(DLApplication.getInstance().getApplicationContext(),
                    SettingsManager.getInstance().getPersistenceHelper().getHighAccuracyValue(), false);
        }

        isFADialog = false;
        // Set by onPause of this same instance when it removed a showing exit dialog. A recreated
        // instance starts with false and is handled in onPostResume instead.
        if (isExitDialogVisibleBeforeDestroy) {
            Log.d(TAG, "onResume:isExitDialogExists yes");
            showExitDialog();
        } else {
            Log.d(TAG, "onResume:isExitDialogExists no");
        }

        // Set by onPause when it removed the music dialog, or restored from the bundle after
        // recreation. The next onPause recomputes it from whether the dialog exists.
        if (isMusicDialogVisibleBeforeDestroy) {
            Log.d(TAG, "onResume:showMusicDialog yes");
            showMusicDialog();
        } else {
            Log.d(TAG, "onResume:showMusicDialog no");
        }

        // While DrabeFen is active, the back button in the barge-in view and the navigation bar
        // are disabled. onPause re-enables the barge-in back button.
        if (DrabeFenManager.getInstance().getMLState()) {
            if (BargeInViewManager.getInstance().isNotificationOnTop()) {
                BargeInViewManager.getInstance().handleBackButtonState(false);
            }
            GlobalNavigationBarManager.getInstance().disableGNBBackBtnInML();
        }

        BargeInViewManager.getInstance().unblockFirstAccessNotifications();
        WakeLockUtils.enableBrightWakeLock(this, false);
        WakeLockUtils.enableTemporaryBrightWakeLock(this);
        WakeLockUtils.enableDimWakeLock(this, true);

        // Any navigation-started flag is cleared whenever home comes back to the front.
        if (LocationCommandManager.getInstance().isStartedNavigation()) {
            LocationCommandManager.getInstance().setStartedNavigation(false);
        }

        // Both the instance flag and the static flag are cleared. onCreate reads the static one
        // when deciding whether to finish on a display other than 0.
        isThirdpartyClicked = false;
        Log.i(TAG, "set isThirdpartyClickedFromHome false");
        GlobalNavigationBar.isThirdpartyClickedFromHome = false;

        // Runs on every resume except the first after onCreate, or whenever a refresh was deferred
        // while paused. It notifies the adapter, rebuilds all dots from an empty list and
        // re-highlights the selected one.
        if (!fromOnCreate || bPendingNotifyDataSetChange) {
            bPendingNotifyDataSetChange = false;
            homepagerAdapter.notifyDataSetChanged();
            dots.clear();
            addPaginationDots(homepagerAdapter.getCount());
            updatePageBullet(mPageSelected);
        }
        Log.d(TAG, "setCurrentItem1 is" + mPageSelected);
        // Keeps the same page shown when the zero page was toggled while paused, because the zero
        // page sits at index 0 and shifts every other page by one. Example: paused on index 0
        // without the zero page, the zero page is turned on, so the index becomes 1, where that
        // page now is.
        if (!fromOnCreate) {
            if (SettingsManager.getInstance().getPersistenceHelper().isZeroPageTurnedOn()) {
                if (isZeroPageBeforeDestroy) {
                    Log.d(TAG, "No change in Home screen");
                } else {
                    Log.d(TAG, "zeropage added");
                    mPageSelected++;
                }
            } else {
                if (isZeroPageBeforeDestroy) {
                    Log.d(TAG, "zeropage removed");
                    mPageSelected--;
                } else {
                    Log.d(TAG, "No zero page and change in Home screen");
                }
            }
        }
        // Cleared before the next onPause records the zero-page state again.
        isZeroPageBeforeDestroy = false;
        fromOnCreate = false;
        Log.d(TAG, "setCurrentItem2 is" + mPageSelected);
        mPager.setCurrentItem(mPageSelected);

        // onPause removes the listener under the same condition, except while a third-party app
        // opened from home is on top: the bar's home button then brings this activity back.
        if (!DLApplication.getInstance().isTransparentVoiceScreen) {
            Log.d(TAG, "onResume : isTransparentVoiceScreen is false, set global listener");
            GlobalNavigationBarManager.getInstance().setGlobalNaviBarListener(mHomeGlobalNavigationHandler);
        }

        // The unread count is fetched through mHomeMessageHandler. The message change, people
        // change and driving-status listeners registered here are each removed again in onPause.
        MessageManager.getInstance().getUnreadMessageCountTask(mHomeMessageHandler);
        MessageManager.getInstance().registerMessageChangeListener(mHomeMessageDataChangedHandler);
        PhoneManager.getInstance().registerPeopleDataChangeListener(mHomePhoneDataChangedHandler);
        Log.d(TAG, "mDrivingStateListener registered");

        Log.d(TAG, DRIVING_STATE_CHANGE_TAG + " registering DrvStsChangeReceiver");
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).registerReceiver(mDrvStsChangeReceiver,
                new IntentFilter("com.samsung.android.driving.intent.action.STATUS_CHANGED"));

        // If a parking auto-save is still running, its saving layout is shown over home again.
        if (AutoSave.getInstance().isInProgress()) {
            Log.d(TAG, "showSavingLayout");
            AutoSave.getInstance().showSavingLayout();
        }

        // Runs after setCurrentItem, so the default knob view is taken from the page selected at
        // that point.
        setDefalutKnobFocus();

        // Voice support is stored as false for the lite version and as true otherwise, on every
        // resume.
        if (CarmodeLiteUtils.isLiteVersionSupported()) {
            SettingsManager.getInstance().getPersistenceHelper().setSharedPrefIsVoiceSupported(false);
        } else {
            SettingsManager.getInstance().getPersistenceHelper().setSharedPrefIsVoiceSupported(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // The adapter is null after onDestroy, hence the check. The refresh steps are the same as
        // in onResume and callNotifyDataSetChange.
        if (homepagerAdapter != null) {
            homepagerAdapter.notifyDataSetChanged();
            dots.clear();
            addPaginationDots(homepagerAdapter.getCount());
            updatePageBullet(mPageSelected);
        }
    }

    @Override
    public void moveNext() {
        // The target is one past the last selected position. Example: with 3 pages and position 2,
        // the target 3 is out of bounds, so the pager stays and mPageSelected is clamped to 2.
        // With no position yet (-1), the target is page 0.
        mIsKnobCommand = true;
        direction = KnobDirection.RIGHT;
        mPageSelected = mCurrentFragmentPos + 1;
        if (isSelectionInBound(direction)) {
            mPager.setCurrentItem(mPageSelected);
        } else {
            mPageSelected = mPager.getAdapter().getCount() - 1;
            Log.v(TAG, "selection already inbound");
        }
    }

    @Override
    public void movePrevious() {
        // Mirrors moveNext. Example: from position 0 the target is -1, which is out of bounds, so
        // the pager stays and mPageSelected is clamped to 0.
        mIsKnobCommand = true;
        direction = KnobDirection.LEFT;
        mPageSelected = mCurrentFragmentPos - 1;
        if (isSelectionInBound(direction)) {
            mPager.setCurrentItem(mPageSelected);
        } else {
            mPageSelected = 0;
            Log.v(TAG, "selection already inbound");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(TAG, "dispatchTouchEvent");
        // While finishing, every touch is consumed here so it never reaches the views.
        if (isFinishing()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the view which will have focus if you hit knob click now
     */
    protected View getLastFocusedViewOfThis() {
        // Descendant focusability is blocked only around the KnobUtils lookup. Afterwards the root
        // is always left at FOCUS_AFTER_DESCENDANTS, whatever it was before.
        ViewGroup parentView = KnobUtils.getRootViewGroup(this);
        parentView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        View childView = KnobUtils.getFocussedChildViewOrViewGroup(parentView);
        parentView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        return childView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "dispatchKeyEvent");
        // Back goes straight to the base dispatch, so it reaches onBackPressed without the knob
        // handling below.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        // Every key-up except the centre key is swallowed here, so rotation and other knob keys
        // are handled only on their down events.
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        final int keyCode = event.getKeyCode();
        KnobEvent knobEvent = KnobEvent.fromKeyEvent(event);
        if (knobEvent != null) {
            Log.v(TAG, "KnobEvent found");
            View lastFocusedViewOfThis = getLastFocusedViewOfThis();
            // The focused view appears pressed while the centre key is down and is released on any
            // other knob event. Only a centre key-up that maps to KNOB_PUSH clicks it, and the
            // click result is returned.
            boolean isPress = event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER;
            lastFocusedViewOfThis.setPressed(isPress);
            if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                switch (knobEvent) {
                    case KNOB_PUSH:
                        return lastFocusedViewOfThis.performClick();

                    default:
                        break;
                }
            }
        }
        // All remaining keys, including knob rotations, go to handleKeyEvent, whose result becomes
        // the dispatch result.
        return handleKeyEvent(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState()");
        Log.d(TAG, "onSaveInstanceState isExitDialogVisibleBeforeDestroy: " + isExitDialogVisibleBeforeDestroy);
        Log.d(TAG, "onSaveInstanceState isMusicDialogVisibleBeforeDestroy: " + isMusicDialogVisibleBeforeDestroy);
        // The dialog flags saved here are the ones onPause recorded. ACTIVITY_RECREATED is always
        // true, so a recreated instance skips clearing other tasks and the smart launch.
        outState.putBoolean(IS_EXIT_DIALOG_SHOWING, isExitDialogVisibleBeforeDestroy);
        outState.putBoolean(IS_MUSIC_DIALOG_SHOWING, isMusicDialogVisibleBeforeDestroy);
        outState.putInt("CURRENT_PAGE", mPageSelected);
        outState.putBoolean("ACTIVITY_RECREATED", true);
        super.onSaveInstanceState(outState);
    }

    private void setLanguageChangedReceiver() {
        mLanguageChangedReceiver = new HomeLanguageChangedReceiver(this);
        // Registered on the activity itself, not through LocalBroadcastManager, and unregistered
        // in onDestroy.
        registerReceiver(mLanguageChangedReceiver, new IntentFilter(
                "com.samsung.CarMode.LANGUAGE_CHANGED"));
    }

    public void homeButtonClicked() {
        Logging.getInstance();
        Logging.insertLog("CM30", "Exit", 0);

        // While a third-party app opened from home is on top, the home button only brings this
        // activity back and leaves the page unchanged.
        if (isThirdpartyClicked) {
            Log.i(TAG, "homeButtonClicked");
            Intent intent = HomeActivity.getHomeIntent(HomeActivity.this);
            startActivity(intent);
        } else {
            Log.d(TAG, "Navigation Button is Clicked");
            // From any page within range other than the start page (1 with the zero page, 0
            // without), the pager returns to the start page and RESET_ZERO_PAGE_BROADCAST is sent.
            if (mPageSelected != (SettingsManager.getInstance().getPersistenceHelper().isZeroPageTurnedOn() ? 1 : 0)) {
                // Example: zero page on, mPageSelected 3 and 5 pages: the pager goes to index 1
                // and the reset broadcast is sent. On index 1 itself nothing happens.
                if (homepagerAdapter != null && (mPageSelected < homepagerAdapter.getCount())) {
                    if (SettingsManager.getInstance().getPersistenceHelper().isZeroPageTurnedOn()) {
                        Log.d(TAG, "isZeroPageTurnedOn true");
                        mPager.setCurrentItem(1);
                    } else {
                        Log.d(TAG, "isZeroPageTurnedOn false");
                        mPager.setCurrentItem(0);
                    }
                    Intent resetPageIntent = new Intent(RESET_ZERO_PAGE_BROADCAST);
                    LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).sendBroadcast(resetPageIntent);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        // setIntent is not called, so getIntent keeps returning the intent the activity was
        // created with.
        super.onNewIntent(intent);
    }


    private void setDefalutKnobFocus() {

        Log.v(TAG, "current selected fragment :" + mCurrentFragmentPos);
        // Default knob focus is set only after a page has been selected and only during an
        // established DrabeFen session.
        if(mCurrentFragmentPos != -1) {
            // The page must implement IHomeKnobEvent; its default view is set with the LEFT
            // direction.
            Fragment page = getCurrentFragment(mCurrentFragmentPos);
            if (null != page && (page instanceof IHomeKnobEvent) && DrabeFenManager.getInstance().isMLSessionEstablished()) {
                ((IHomeKnobEvent) page).setDefaultView(KnobDirection.LEFT);
            }

        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Log.d(TAG, "onPostResume");

        Log.d(TAG, "onPostResume isExitDialogShowing: " + isExitDialogShowing
                + " isExitDialogExists(): " + isExitDialogShowing);
        // This path covers a recreated instance: onCreate restored isExitDialogShowing from the
        // bundle, and the existence check stops a second dialog if one is already attached.
        if (isExitDialogShowing && !isExitDialogExists()) {
            showExitDialog();
        }

        // Within a DrabeFen session the default view becomes the global default focus. It may be
        // null.
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            setGlobalDefaultFocusView(getDefaultView());
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        Log.d(TAG, "mDrivingStateListener removed");

        // Focus is cleared so no view in home keeps focus while it is paused.
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }

        // Recorded for the next onResume, which compares it with the setting at that time to shift
        // the page index.
        if (SettingsManager.getInstance().getPersistenceHelper().isZeroPageTurnedOn()) {
            Log.d(TAG, "onPause:isZeroPageBeforeDestroy yes");
            isZeroPageBeforeDestroy = true;
        } else {
            Log.d(TAG, "onPause:isZeroPageBeforeDestroy no");
            isZeroPageBeforeDestroy = false;
        }

        if (BargeInViewManager.getInstance().isNotificationOnTop()) {
            BargeInViewManager.getInstance().handleBackButtonState(true);
        }

        Log.d(TAG, DRIVING_STATE_CHANGE_TAG + " unregistering DrvStsChangeReceiver");
        // Undoes the onResume registrations. The global navigation listener stays registered while
        // a third-party app opened from home is on top.
        MessageManager.getInstance().unregisterMessageChangeListener(mHomeMessageDataChangedHandler);
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).unregisterReceiver(mDrvStsChangeReceiver);

        if (!DLApplication.getInstance().isTransparentVoiceScreen && !isThirdpartyClicked) {
            Log.d(TAG, "onPause : isTransparentVoiceScreen is false, unregister global listener");
            unregisterGNBListener(mHomeGlobalNavigationHandler);
        }


        PhoneManager.getInstance().unRegisterPeopleDataChangeListener(mHomePhoneDataChangedHandler);

        // removeExitDialog resets isExitDialogShowing to false, so after this branch only
        // isExitDialogVisibleBeforeDestroy carries the exit dialog to the next onResume.
        if (isExitDialogExists()) {
            Log.d(TAG, "onPause:isExitDialogExists yes");
            isExitDialogShowing = true;
            removeExitDialog();
            isExitDialogVisibleBeforeDestroy = true;
        } else {
            Log.d(TAG, "onPause:isExitDialogExists no");
            isExitDialogShowing = false;
            isExitDialogVisibleBeforeDestroy = false;
        }

        // removeMusicDialog clears isMusicDialogVisibleBeforeDestroy, so the flag must be set to
        // true after the removal, not before.
        if (isMusicDialogExists()) {
            removeMusicDialog();
            Log.d(TAG, "onPause:isMusicDialogExists yes");
            isMusicDialogVisibleBeforeDestroy = true;
        } else {
            Log.d(TAG, "onPause:isMusicDialogExists no");
            isMusicDialogVisibleBeforeDestroy = false;
        }

        super.onPause();
    }

    private void unregisterGNBListener(IGlobalNaviListener mHomeGlobalNavigationHandler) {
        Log.d(TAG, "unregisterGNBListener");
        GlobalNavigationBarManager.getInstance().deRegisterGlobalNaviBarListener(
                mHomeGlobalNavigationHandler);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "BACK Pressed");

        // Back is ignored entirely during an established DrabeFen session whose state is active.
        if (DrabeFenManager.getInstance().isMLSessionEstablished() && DrabeFenManager.getInstance().getMLState()) {
            return;
        }

        // Back only opens the exit dialog when none is attached. With no calls in progress it also
        // clears barge-in notifications and blocks first-access ones, which onResume and a left
        // click on the exit dialog unblock again.
        DialogFragment exitDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("exitDialog");
        if (exitDialog == null) {
            if (PhoneManager.getInstance().getTotalCallCount() <=0 ){
                BargeInViewManager.getInstance().clearAllNotifications();
                BargeInViewManager.getInstance().blockFirstAccessNotifications();
            }
            showExitDialog();
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        android.util.Log.d(TAG, android.util.Log.getStackTraceString(new Exception()));
        // The notification with id 1 is cancelled when home is destroyed.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancel(1);
        }

        // The stored exit-dialog-shown flag is reset because the dialog does not outlive the
        // activity.
        CommonSharedPreferences.getInstance().put(
                "IS_EXIT_DIALOG_SHOWN", false);

        // Each handler and receiver is null-checked before it is removed, since the early finish
        // in onCreate leaves them all unset. Each is nulled afterwards so a later call cannot
        // remove it twice.
        if (mHomePhoneStateHandler != null) {
            PhoneManager.getInstance().unRegisterPhoneStateListener(mHomePhoneStateHandler);
            mHomePhoneStateHandler = null;
        }

        if (mExitDialogRemoveReceiver != null) {
            LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).unregisterReceiver(mExitDialogRemoveReceiver);
            mExitDialogRemoveReceiver = null;
        }

        if (mLanguageChangedReceiver != null) {
            unregisterReceiver(mLanguageChangedReceiver);
            mLanguageChangedReceiver = null;
        }

        unregisterThirdPartyAppLB();
        unregisterNaviAppDownloadReceiver();

        // The remaining references are dropped; the message and navigation listeners were already
        // removed in onPause.
        mHomeGlobalNavigationHandler = null;
        mDrvStsChangeReceiver = null;
        mHomeMessageDataChangedHandler = null;
        homepagerAdapter = null;
        mPager = null;

        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "onRestoreInstanceState Bundle");
        try {
            // A BadParcelableException while restoring is logged instead of crashing the activity;
            // the saved view state is then not restored.
            super.onRestoreInstanceState(savedInstanceState);
        } catch (BadParcelableException ex) {
            Log.d(TAG, "onRestoreInstanceState : " + ex.getMessage());
            DLApplication.exceptionLogger(TAG, ex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Log.d(TAG, "onSaveInstanceState Bundle PersistableBundle");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        Log.d(TAG, "onRestoreInstanceState Bundle PersistableBundle");
        try {
            // Same guard as the single-bundle variant.
            super.onRestoreInstanceState(savedInstanceState, persistentState);
        } catch (BadParcelableException ex) {
            Log.d(TAG, "onRestoreInstanceState : " + ex.getMessage());
            DLApplication.exceptionLogger(TAG, ex);
        }
    }

    @Override
    public boolean isGNBneeded() {
        // Home always asks for the global navigation bar.
        return true;
    }

    private void setView() {
        Log.d(TAG, "setView");
        setContentView(R.layout.activity_main);
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i(TAG, "setView current orientation -  Landscape");
        } else {
            Log.i(TAG, "setView current orientation -  Portrait");
        }
        // The pager itself is not focusable, so knob focus lands on page content; handleKeyEvent
        // treats focus on the pager as no focus.
        mPager = (ViewPager) findViewById(R.id.viewpager);
        mPager.setFocusable(false);
        homepagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), getApplicationContext());
        mPager.setAdapter(homepagerAdapter);
        // The vertical divider is shown only in landscape; in portrait it keeps its layout
        // visibility.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.vertical_divider);
            if (linearLayout1 != null) {
                linearLayout1.setVisibility(View.VISIBLE);
            }
        }
        paginationDots = (LinearLayout) findViewById(R.id.pager_indicator);
    }


    private void setPaginationDotsView() {
        dots.clear();
        // Bullets are highlighted only when there is more than one page; a single page keeps the
        // dot images chosen by addPaginationDots.
        addPaginationDots(homepagerAdapter.getCount());
        if (homepagerAdapter.getCount() > 1) {
            updatePageBullet(mPageSelected);
        }
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                Log.d(TAG, "onPageSelected arg0 == " + pos);
                // Since the position is always below the page count, the modulo leaves it
                // unchanged. Example: position 2 of 4 pages gives page 2.
                mCurrentFragmentPos = pos;
                if (homepagerAdapter.getCount() > 1) {
                    mPageSelected = (pos % homepagerAdapter.getCount());
                    updatePageBullet(mPageSelected);
                }
                // Focus and the remembered focus views are dropped before the new page chooses its
                // own focus.
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }

                clearAllLastRememberedFocusViews();
                Fragment page = getCurrentFragment(-1);
                if (null != page && page instanceof IHomeKnobEvent) {

                    // After a knob command the new page moves focus in the knob direction and the
                    // flag is consumed. After a swipe or a programmatic change it only sets its
                    // default view.
                    if (mIsKnobCommand) {
                        mIsKnobCommand = false;
                        ((IHomeKnobEvent) page).setCurrentFocusView(direction);
                    } else {
                        ((IHomeKnobEvent) page).setDefaultView(direction);
                    }

                }
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
                Log.d(TAG, "onPageScrolled for position:" + pos);
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
                Log.v(TAG, "onPageScrollStateChanged for position:" + pos);
            }

        });
    }

    private Fragment getCurrentFragment(int position) {
        Fragment page = null;
        // A position of -1 means the pager's current item. The adapter's instantiateItem supplies
        // the fragment for the requested position.
        if (position == -1) {
            page = (Fragment) homepagerAdapter.instantiateItem(mPager, mPager.getCurrentItem());
        } else {
            page = (Fragment) homepagerAdapter.instantiateItem(mPager, position);
        }
        return page;
    }

    protected void updatePageBullet(int newPageNumber) {
        Log.d(TAG, "pageNumber" + newPageNumber);
        if (dots != null && dots.size() > 0) {
            // The page view logged for analytics depends only on the index: index 0 sends one view
            // id, every other index the other.
            if(newPageNumber == 0) {
                SALogging.sendSAViewLog("107", "Widgets");
            } else {
                SALogging.sendSAViewLog("106", "Apps");
            }

            // With the zero page, dots 0 and 1 use their own images and dots 2 and up are bullets.
            // Example: index 3 of 4 pages sets dot 1 to its border image, dot 2 inactive and dot 3
            // active; dot 0 is left as it was.
            if (SettingsManager.getInstance().getPersistenceHelper().isZeroPageTurnedOn()) {
                if (newPageNumber == 0) {
                    dots.get(0).setImageResource(R.drawable.menu_appbar_bullet_selected);
                    dots.get(1).setImageResource(R.drawable.menu_favourite_border_selected);
                } else if (newPageNumber == 1) {
                    dots.get(0).setImageResource(R.drawable.menu_favourite_border);
                    dots.get(1).setImageResource(R.drawable.menu_favourite_selected);
                    for (int i = 2; i < homepagerAdapter.getCount() && i < dots.size(); i++) {
                        dots.get(i).setImageResource(R.drawable.menu_appbar_bullet_inactive);
                    }
                } else {

                    dots.get(1).setImageResource(R.drawable.menu_favourite_border_selected);
                    for (int i = 2; i < homepagerAdapter.getCount(); i++) {
                        int bulletImage;
                        if (i == newPageNumber) {
                            bulletImage = R.drawable.menu_appbar_bullet;
                        } else {
                            bulletImage = R.drawable.menu_appbar_bullet_inactive;
                        }
                        dots.get(i).setImageResource(bulletImage);
                    }
                }
            } else {
                // Without the zero page, dot 0 has its own image and dots 1 and up are bullets.
                // Example: index 2 sets dot 0 to its border image and only dot 2 to the active
                // bullet.
                if (newPageNumber == 0) {
                    dots.get(0).setImageResource(R.drawable.menu_favourite_selected);
                    for (int i = 1; i < homepagerAdapter.getCount(); i++) {
                        dots.get(i).setImageResource(R.drawable.menu_appbar_bullet_inactive);
                    }
                } else {
                    dots.get(0).setImageResource(R.drawable.menu_favourite_border_selected);
                    for (int i = 1; i < homepagerAdapter.getCount(); i++) {
                        int bulletImage;
                        if (i == newPageNumber) {
                            bulletImage = R.drawable.menu_appbar_bullet;
                        } else {
                            bulletImage = R.drawable.menu_appbar_bullet_inactive;
                        }
                        dots.get(i).setImageResource(bulletImage);
                    }
                }
            }
        }
    }

    @Override
    public int getGlobalNaviButtonDetails(int id) {
        Log.d(TAG, "getGlobalNaviButtonDetails" + id);

        // Maps a navigation button id to a value for the global navigation bar: 1 gives 3, 2 gives
        // 5, 3 gives 1, and any other id gives 0.
        int position = 0;
        switch (id) {
            case 1:
                position = 3;
                break;
            case 2:
                position = 5;
                break;
            case 3:
                position = 1;
                break;
        }
        return position;
    }

    private void showSTCDialog() {
        Log.d(TAG, "showSTCDialog");
        // The dialog is retained across configuration changes and tagged "STCDialog", the tag that
        // isSTCDialogExists and removeSTCDialog look up.
        if (isNaviAppSupported()) {
            DialogFragment newFragment = CommonDialog.newInstance(new STCDialogContent());
            newFragment.setRetainInstance(true);
            newFragment.show(getSupportFragmentManager(), "STCDialog");
        } else {
            Log.d(TAG, "showSTCDialog isNaviAppSupported False");
        }
    }

    private boolean isSTCDialogExists() {
        Log.d(TAG, "isSTCDialogExists");
        DialogFragment stcDialog = (DialogFragment) getSupportFragmentManager()
                .findFragmentByTag("STCDialog");
        if (stcDialog != null) {
            return true;
        }
        return false;
    }

    private void removeSTCDialog() {
        Log.d(TAG, "removeSTCDialog");
        DialogFragment stcDialog = (DialogFragment) getSupportFragmentManager()
                .findFragmentByTag("STCDialog");
        if (stcDialog != null) {
            // Removing the dialog also clears the pending STC flag, so onCreate does not show it
            // again.
            getSupportFragmentManager().beginTransaction().remove(stcDialog).commit();
            CommonSharedPreferences.getInstance().put(
                    "STC_DATA_OTHER_APP_RECEIVED", false);
        }
    }

    private boolean isNaviAppSupported() {
        Log.d(TAG, "isNaviAppSupported");
        // Which apps count as supported depends on whether the DrabeFen session is established. An
        // empty or null list means false.
        List<Maps> supportedNaviApps = NavigationDataManager.getInstance().getSupportedNaviApps(
                DrabeFenManager.getInstance().isMLSessionEstablished());

        if (supportedNaviApps != null && supportedNaviApps.size() > 0) {
            Log.i(TAG, "supportedNaviApps is not null : size = " + supportedNaviApps.size() + "....returning false");
            return true;
        } else {
            Log.d(TAG, "supportedNaviApps is null or zero size...return false");
        }
        return false;
    }

    private void showExitDialog() {
        Log.d(TAG, "showExitDialog");
        DialogFragment newFragment = null;
        // Tagged "exitDialog", the tag that onBackPressed, isExitDialogExists and removeExitDialog
        // look up. The stored shown flag set here is cleared by removeExitDialog and onDestroy.
        newFragment = CommonDialog.newInstance(new ExitDialogContent());
        newFragment.setRetainInstance(true);
        newFragment.show(getSupportFragmentManager(), "exitDialog");
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        CommonSharedPreferences.getInstance().put(
                "IS_EXIT_DIALOG_SHOWN", true);
    }

    public void showMusicDialog() {
        // Retained and tagged "MusicDialog"; a middle click on that tag removes it.
        DialogFragment newFragment = CommonDialog.newInstance(new MusicDownloadContent());
        newFragment.setRetainInstance(true);
        newFragment.show(getSupportFragmentManager(), "MusicDialog");
    }

    protected boolean isExitDialogExists() {
        DialogFragment exitDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(
                "exitDialog");
        if (exitDialog != null) {
            return true;
        }
        return false;
    }

    private boolean isMusicDialogExists() {
        DialogFragment musicDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(
                "MusicDialog");
        if (musicDialog != null) {
            return true;
        }
        return false;
    }

    protected void removeExitDialog() {
        DialogFragment exitDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(
                "exitDialog");
        if (exitDialog != null) {
            // The stored exit-dialog flag and isExitDialogShowing are reset only when a dialog was
            // actually found and removed.
            getSupportFragmentManager().beginTransaction().remove(exitDialog).commit();
            isExitDialogShowing = false;
            CommonSharedPreferences.getInstance().put(
                    "IS_EXIT_DIALOG_SHOWN", false);
        }
    }

    private void removeMusicDialog() {
        DialogFragment musicDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(
                "MusicDialog");
        if (musicDialog != null) {
            getSupportFragmentManager().beginTransaction().remove(musicDialog).commit();
            isMusicDialogVisibleBeforeDestroy = false;
        }
    }

    @Override
    public void onDialogLeftClick(String dialogtag) {
        Log.d(TAG, "onDialogLeftClick: tag =>" + dialogtag);

        // The FA check comes first, so it wins over every tag. Whatever the dialog, any STC dialog
        // is then removed and its pending flag cleared.
        if (isFADialog) {
            Log.d(TAG, "dismiss mobile data popup");
            removeFADialog();
            isFADialog = false;
        } else if (dialogtag.equals("showDownload")) {
            CarmodeVoiceEngine.getInstance().cancelTTS();
        } else if (dialogtag.equals(ExitAutoSaveDialog.TAG)) {
            InitCarmode.getInstance().stopApplication(false);
        } else if (dialogtag.equals("exitDialog")) {
            BargeInViewManager.getInstance().unblockFirstAccessNotifications();
        }
        removeSTCDialog();
    }

    private void removeFADialog() {
        Log.d(TAG, "removeExitDialog()");
        CommonDialog dialogFragment = (CommonDialog) getSupportFragmentManager().findFragmentByTag(
                "FADialog" + mMode);
        if (dialogFragment != null) {
            Log.d(TAG, "ExitDialog : status = " + getSupportFragmentManager().getBackStackEntryCount());
            dialogFragment.dismiss();
        }
    }

    @Override
    public void onDialogMiddleClick(String dialogtag) {
        Log.d(TAG, "onDialogMiddleClick: tag =>" + dialogtag);
        // The tests run in order, so an attached STC dialog takes the middle click even when
        // another dialog's tag was passed. A tag that matches none of them, such as "exitDialog",
        // falls to the last branch and stops the application.
        if (dialogtag.equals("CARMODE_EOS_POPUP_BASEACTIVITY")) {
            Log.i(TAG, " CARMODE_EOS_POPUP_BASEACTIVITY");
            if (CarmodeEOSUtil.isCarmodeDateExpired()) {
                InitCarmode.getInstance().stopApplication(false);
            } else {
                Log.i(TAG, "dismissed dialog from common dialog");
            }
        } else if (isFADialog) {
            Log.i(TAG, "Do nothing");
        } else if (isSTCDialogExists()) {

            Log.d(TAG, "onDialogMiddleClick Navigate");
            // The dialog is removed first, then the location held by STCDialogContent opens in the
            // location detail view.
            removeSTCDialog();
            Location mLocation = STCDialogContent.getmSTCshareLocation();
            SendtocarManager mSendtocarManager = SendtocarManager.getInstance(DLApplication
                    .getInstance().getApplicationContext());
            Intent intent = mSendtocarManager.getLocationActivityDetailViewIntent(
                    true, mLocation,
                    "ACTION_SHOW_LOCATION_DETAIL");
            startActivity(intent);

        } else if (dialogtag.equals(NoDefaultNaviAppDialog.TAG)) {
            // nothing to do for this dialog
        } else if (dialogtag.equals("MusicDialog")) {
                Log.i(TAG, "Music App Download Dialog ");
                removeMusicDialog();
        } else if (dialogtag.equals(ExitAutoSaveDialog.TAG)) {
            InitCarmode.getInstance().stopApplication(true);
        } else if(dialogtag.equals("musicPermissionDialog")) {
            Log.i(TAG, "Do nothing..dismiss music permission dialog ");
        } else {
            Log.d(TAG, "else part...not handled...closing appliction");
            // The stored parking auto-save mode decides how the app stops: 0 calls
            // stopApplication(false), 1 calls stopApplication(true), and 2 calls
            // stopApplication(false) and then opens the find-my-car edit screen from home. Any
            // other value leaves the app running.
            switch (SettingsManager.getInstance().getPersistenceHelper().getAutoSaveParkingMode()) {
                case 0:
                    InitCarmode.getInstance().stopApplication(false);
                    break;
                case 1:
                    InitCarmode.getInstance().stopApplication(true);
                    break;
                case 2:
                    Log.d(TAG,"AUTO_SAVE_ALWAYS_ASK");
                    InitCarmode.getInstance().stopApplication(false);
                    FMCUtils.setFMCHomeLaunch(true);
                    startActivity(FindMyCarManager.getInstance().getFindMyCarEditModeExternalLaunchIntent());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDialogRightClick(String dialogtag) {
        Log.d(TAG, "onDialogRightClick: tag =>" + dialogtag);
        // Every tag except "processing" stops the application with true.
        if ("processing".equals(dialogtag)) {
            Log.d(TAG, "onDialogRightClick: Do nothing");
        } else {
            InitCarmode.getInstance().stopApplication(true);
        }
    }

    protected void addPaginationDots(int numberOfDots) {
        Log.d(TAG, "addPaginationDots numberOfPages: " + numberOfDots);
        Log.d(TAG, "addPaginationDots dots size: " + dots.size());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(dpToPx(11), 0, dpToPx(11), 0);
        // The container is emptied, but dots is only appended to, so callers clear dots first to
        // keep both in step. With the zero page there are always at least two dots. Example: zero
        // page off and 4 pages gives 1 + 3 = 4 dots.
        paginationDots.removeAllViews();

        if (SettingsManager.getInstance().getPersistenceHelper().isZeroPageTurnedOn()) {
            ImageView imageView = getPageDot(R.drawable.menu_favourite_border);
            paginationDots.addView(imageView, params);
            dots.add(imageView);

            imageView = getPageDot(R.drawable.menu_favourite_border_selected);
            paginationDots.addView(imageView, params);
            dots.add(imageView);

            if (numberOfDots > 2) {
                for (int i = 2; i < numberOfDots; i++) {
                    imageView = getPageDot(R.drawable.menu_appbar_bullet_inactive);
                    paginationDots.addView(imageView, params);
                    dots.add(imageView);
                }
            }
        } else {
            ImageView imageView = getPageDot(R.drawable.menu_favourite_border_selected);
            paginationDots.addView(imageView, params);
            dots.add(imageView);

            if (numberOfDots > 1) {
                for (int i = 1; i < numberOfDots; i++) {
                    imageView = getPageDot(R.drawable.menu_appbar_bullet_inactive);
                    paginationDots.addView(imageView, params);
                    dots.add(imageView);
                }
            }
        }

    }

    private ImageView getPageDot(int pageNo) {

        // Creates one dot showing the given drawable. Its own size, 35 by 35 in landscape or 17 by
        // 35 in portrait, is set here before addPaginationDots adds it with its own params.
        ImageView imageView = new ImageView(HomeActivity.this);

        LinearLayout.LayoutParams params = null;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params = new LinearLayout.LayoutParams(35, 35);
        } else {
            params = new LinearLayout.LayoutParams(17, 35);
        }
        imageView.setLayoutParams(params);
        imageView.setImageResource(pageNo);
        return imageView;
    }

    private int dpToPx(int dp) {

        final float densityDpi = getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        // The factor is the display's logical density dpi divided by 160. For example, 11 dp
        // at a densityDpi of 320 gives round(11 * 2.0) = 22 px.
        return Math.round(dp * (densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    private void registerThirdPartyAppLB() {
        // Registered once in onCreate and kept until onDestroy.
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).registerReceiver(mThridPartyAppClickedReceiver,
                new IntentFilter(THIRD_PARTY_CLICKED_LB));
    }

    private void unregisterThirdPartyAppLB() {
        if (mThridPartyAppClickedReceiver != null) {
            LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).unregisterReceiver(mThridPartyAppClickedReceiver);
            mThridPartyAppClickedReceiver = null;
        }
    }

    private void clearOtherAppTasks() {
        Log.d(TAG, "clearOtherAppTasks");
        ActivityManager systemMgr =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getAppTasks lists only this app's tasks. Every task except the current one is finished
        // and removed, and this happens only on a fresh, not recreated, create.
        List<ActivityManager.AppTask> mAppTaskList =
                systemMgr.getAppTasks();
        Log.d(TAG, "clearOtherAppTasks - appTasks " + mAppTaskList.size());
        for (ActivityManager.AppTask appTaskList : mAppTaskList) {
            Log.d(TAG, "clearOtherAppTasks - getTaskId() " + getTaskId());
            Log.d(TAG, "clearOtherAppTasks - task.getTaskInfo().id" + appTaskList.getTaskInfo().id );
            Log.d(TAG, "clearOtherAppTasks - Activity Name" + appTaskList.getTaskInfo().getClass().getName() );
            if (getTaskId() == appTaskList.getTaskInfo().id) {
                Log.d(TAG, "clearOtherAppTasks - Inside Continue");
                continue;
            }

            Log.d(TAG, "clearOtherAppTasks - finishAndRemoveTask called");
            appTaskList.finishAndRemoveTask();
        }
    }

    /**
     * Registers receiver for Navi App download broadcast .
     */
    private void registerNaviAppDownloadReceiver() {
        LocalBroadcastManager.getInstance(DLApplication.getInstance()
                .getApplicationContext()).registerReceiver(mNaviAppDownloadReceiver,
                new IntentFilter("naviDownloadStatus"));
    }

    /**
     * Unregister receiver for Navi App download broadcast .
     */
    private void unregisterNaviAppDownloadReceiver() {
        if (mNaviAppDownloadReceiver != null) {
            LocalBroadcastManager.getInstance(DLApplication.getInstance()
                    .getApplicationContext()).unregisterReceiver(mNaviAppDownloadReceiver);
            mNaviAppDownloadReceiver = null;
        }
    }


    public View getHomeLeftMostView() {
        return homeLeftMostView;
    }

    public void setHomeLeftMostView(View leftView) {
        this.homeLeftMostView = leftView;
    }

    public View getHomeRightMostView() {
        return homeRightMostView;
    }

    public void setHomeRightMostView(View rightView) {
        this.homeRightMostView = rightView;
    }

    public View getDefaultView() {
        // Null when nothing was set, when the view is gone, or when it is hidden or disabled.
        // Callers such as onPostResume and acquireKnobFocus must handle null.
        if ((defaultView != null && defaultView.get() != null
                && defaultView.get().getVisibility() == View.VISIBLE && defaultView.get().isEnabled())) {
            android.util.Log.d(TAG, "getDefaultView : defaultView");
            return defaultView.get();
        }
        return null;
    }

    public void setDefaultView(View view) {
        Log.i(TAG, "setDefaultView" + view);
        // Each call replaces the reference; passing null makes getDefaultView return null.
        this.defaultView = new WeakReference<View>(view);
    }

    /**
     * Acquire focus on the view which had focus before, by default focus is
     * given to defaultView.
     */
    private void acquireKnobFocus() {
        Log.i(TAG, "acquireKnobFocus");
        View lastFocusedView = getLastFocusedView();
        // Focus remembered on the pager counts as none, because the pager is not a knob target.
        if (lastFocusedView == mPager) {
            lastFocusedView = null;
        }
        if (lastFocusedView != null) {
            try {
                // The resource name is looked up only for the log. Views without a resource id
                // throw, and the exception is swallowed.
                Log.d(TAG,
                        "acquireKnobFocus: lastFocusedView not null"
                                + mContext.getResources().getResourceName(
                                lastFocusedView.getId()));
            } catch (Exception e) {
                Log.d(TAG,
                        "acquireKnobFocus: lastFocusedView not null but id does not exit");
            }
            // The view is made focusable before it gets knob focus, since it may not be focusable.
            lastFocusedView.setFocusable(true);
            gainKnobFocus(lastFocusedView);
        } else {

            Log.d(TAG, "acquireKnobFocus: lastFocusedView is null");
            View defaultView = getDefaultView();
            if (defaultView != null) {
                Log.d(TAG, "getDefaultView().requestFocus() id =  " + defaultView);
                defaultView.setFocusable(true);
                gainKnobFocus(defaultView);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent");
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean handleKeyEvent(int keycode, KeyEvent event) {
        Log.d(TAG, "handleKnobKeyEvent : keyCode = " + keycode
                + "event.code = " + event.getKeyCode());
        // Non-knob keys return false, and dispatchKeyEvent passes that result on.
        if (!KnobUtils.isKnobKeyEvent(keycode, event)) {
            android.util.Log.i(TAG, "handleKeyEvent: not knob event - ret false");
            return false;
        }

        // When knob focus has expired, is missing or sits on the pager, the first knob event is
        // consumed only to place focus on the last or default view; it does not move it.
        if (isKnobFocusExpired() || getCurrentFocus() == null
                || getCurrentFocus() == mPager) {
            Log.d(TAG, "handleKnobKeyEvent : No previous focus so, get focus now");
            acquireKnobFocus();
            return true;
        }
        KnobEvent knobEvent = KnobEvent.fromKeyEvent(event);
        if (knobEvent != null) {
            switch (knobEvent) {
                // A right rotation clears the remembered focus views before it is handled; a left
                // rotation does not.
                case KNOB_ROTATE_RIGHT:
                    clearAllLastRememberedFocusViews();
                    handleRotateRight(keycode, event);
                    return true;
                case KNOB_ROTATE_LEFT:
                    handleRotateLeft(keycode, event);
                    return true;
                default:
                    break;
            }
        }

        // if above logic didn't return true or false, it should pass through
        // here.
        startKnobFocusExpiryTimer();
        android.util.Log.i(TAG, "handleKeyEvent: Not handled by CMKnob - ret false");
        return false;
    }

    private void handleEventToFragment(int keycode, KeyEvent event) {
        Log.d(TAG, "handleEventToFragment");
        Fragment page = getCurrentFragment(-1);
        // The event reaches the page only if it implements IHomeKnobEvent; otherwise it is
        // dropped.
        if (null != page && page instanceof IHomeKnobEvent) {
            ((IHomeKnobEvent) page).onKnobEventReceived(keycode, event);
        }
    }

    private void handleRotateRight(int keycode, KeyEvent event) {
        Log.d(TAG, "handleRotateRight");
        View currentFocusedView = getCurrentFocus();
        // At the right-most view a right rotation goes to the bar only when the bar is not on the
        // left; otherwise it is dropped and the expiry timer is not restarted.
        if (currentFocusedView == getHomeRightMostView()) {
            Log.d(TAG, "handleRotateRight : current focused view is home right most view");
            if (!GlobalNavigationBarManager.getInstance().isGnbOnLeft()) {
                sendKnobEventToGNB(KnobEvent.KNOB_ROTATE_RIGHT);
            }
        } else {
            handleEventToFragment(keycode, event);
            startKnobFocusExpiryTimer();
        }
    }

    @Override
    public void postKnobEvent(KnobEvent event) {

        // With mCurrentFragmentPos at -1 this looks up the pager's current item. Pages that are
        // neither WidgetFragment nor HomeGridFragment drop the event.
        Fragment page = getCurrentFragment(mCurrentFragmentPos);
        if (null != page && page instanceof WidgetFragment) {
            // Without a left-most view on the widget page, only a right rotation is handled, and
            // only when the bar is on the left: it goes to the page as a new ACTION_DOWN KeyEvent
            // built from the event's key code.
            if (((WidgetFragment) page).isLeftMostViewAvailable()) {
                super.postKnobEvent(event);
            }else{
                switch (event) {
                    case KNOB_ROTATE_RIGHT:
                        KeyEvent rotateRightEvent = new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode());
                        if ((GlobalNavigationBarManager.getInstance()
                                .isGnbOnLeft())) {
                            handleEventToFragment(event.getKeyCode(), rotateRightEvent);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (null != page && page instanceof HomeGridFragment) {
            super.postKnobEvent(event);
        }
    }

    private void handleRotateLeft(int keycode, KeyEvent event) {
        Log.d(TAG, "handleRotateRight");
        View currentFocusedView = getCurrentFocus();
        if (currentFocusedView == null) {
            Log.d(TAG, "handleRotateLeft : currentFocusedView is null, this should not happen");
            return;
        }
        // At the left-most view a left rotation goes to the bar only when the bar is on the left;
        // otherwise it is dropped.
        if (currentFocusedView == getHomeLeftMostView()) {
            Log.d(TAG, "handleRotateRight : current focused view is home left most view");
            if (GlobalNavigationBarManager.getInstance().isGnbOnLeft()) {
                sendKnobEventToGNB(KnobEvent.KNOB_ROTATE_LEFT);
            }
        } else {
            handleEventToFragment(keycode, event);
            startKnobFocusExpiryTimer();
        }
    }


    private void sendKnobEventToGNB(KnobEvent knobEvent) {
        Log.d(TAG, "sendKnobEventToGNB");

        // While a barge-in notification is on top or in detail mode, the barge-in view takes the
        // knob event instead of the navigation bar.
        if (!BargeInViewManager.getInstance().isNotificationOnTop() && !BargeInViewManager.getInstance().isBargeInDetailMode()) {
            GlobalNavigationBarManager.getInstance().handleKnobKeyEvent(knobEvent);
        } else {
            BargeInViewManager.getInstance().handleKnobKeyEvent(knobEvent);
        }
    }

    public enum KnobDirection {
        LEFT, RIGHT
    }

    private boolean isSelectionInBound(KnobDirection mDirection) {
        boolean ret = true;
        switch (mDirection) {
            case LEFT:
                // LEFT checks both ends because movePrevious can reach -1. RIGHT checks only the
                // upper end because moveNext's target is never below 0.
                if (mPageSelected < 0 || mPageSelected >= mPager.getAdapter().getCount()) {
                    ret = false;
                }
                break;
            case RIGHT:
                if (mPageSelected >= mPager.getAdapter().getCount()) {
                    ret = false;
                }
                break;
            default:
                ret = false;
        }
        return ret;
    }

    protected HomePagerAdapter getHomePagerAdapter() {
        return homepagerAdapter;
    }

    public void callNotifyDataSetChange() {
        Log.d(TAG, "callNotifyDataSetChange");

        // When not resumed, the refresh is only flagged and onResume carries it out. The resumed
        // path notifies the adapter and rebuilds the dots.
        if (isResumed()) {
            if (homepagerAdapter != null) {
                bPendingNotifyDataSetChange = false;
                Log.d(TAG, "callNotifyDataSetChange : activity in resume state, call notifyDataSetChanged");
                homepagerAdapter.notifyDataSetChanged();
                dots.clear();
                addPaginationDots(homepagerAdapter.getCount());
                updatePageBullet(mPageSelected);
                setDefalutKnobFocus();
            }

        } else {
            bPendingNotifyDataSetChange = true;
            Log.d(TAG, "callNotifyDataSetChange : activity in passed state, hold the notify update");
        }
    }

    private void processSmartLaunch() {
        //Music Smart Launch
        switch(mSettingsManager.getPersistenceHelper().getAutoOpenAppsMusicPref()) {
            case 0:
                Log.d(TAG, "Music: Auto Open Apps: None");
                break;
            case 1:
                Log.d(TAG, "Music: Auto Open Apps: Recently Used App");
                MediaController mediaController = MusicUtils.getCurrentMediaController();
                if (mediaController != null) {
                    Log.d(TAG, "Music: Auto Open Apps: Recently Used App - Play Called With Current Media Controller:" + mediaController.getPackageName());
                    MusicUtils.getTransportControls(mediaController).play();
                } else {
                    Log.d(TAG, "Music: Auto Open Apps: Recently Used App - Current Media Controller is NULL");
                }
                break;
            case 2:
                String musicAoAppsPrefApp = mSettingsManager.getPersistenceHelper().getAOAppsMusicPrefAppPkgName();
                Log.d(TAG, "Music: Auto Open Apps: User Preferred App:" + musicAoAppsPrefApp);
                if (musicAoAppsPrefApp.length() > 0) {
                    if (isPrefMusicAppExists(musicAoAppsPrefApp)) {
                        Log.d(TAG, "Music: Auto Open Apps: User Preferred App Exists and Play Called");
                        AutoPlayMusicUtils.getInstance().playPreferredMusicOnLaunch(musicAoAppsPrefApp);
                    } else {
                        Log.d(TAG, "Music: Auto Open Apps: User Preferred App Not Exists, So Skipping Smart Launch");
                    }
                } else {
                    Log.d(TAG, "Music: Auto Open Apps: User Preferred App Package Name Empty");
                }
                break;
            default:
                Log.d(TAG, "Music: Auto Open Apps: Default");
        }

        //Navigation Smart Launch
        switch(mSettingsManager.getPersistenceHelper().getAutoOpenAppsNavigationPref()) {
            case 0:
                Log.d(TAG, "Navigation: Auto Open Apps: None");
                break;
            case 1:
                Log.d(TAG, "Navigation: Auto Open Apps: Recently Used App");
                int lastUsedNaviAppId = mSettingsManager.getPersistenceHelper().getLastUsedNaviAppId();
                Log.d(TAG, "lastUsedNaviAppId = "+lastUsedNaviAppId);
                Maps lastUsedMap = NavigationDataManager.getInstance().getMapsById(lastUsedNaviAppId);     //This can be null or EMPTY also

                if (lastUsedMap != null) {
                    Log.d(TAG, "Navigation: Auto Open Apps: Recently Used App - Starting Last Used App:" + lastUsedMap.getAppNameString());
                    // During a DrabeFen session, only apps supported in connected mode are
                    // opened. For any other app a TTS prompt is played and nothing is launched.
                    if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
                        if (NavigationUtils.isSupportedinConnectedMode(lastUsedMap.getAppPackage())) {
                            Log.d(TAG, "Navigation: Auto Open Apps: Recently Used App - ML mode- Starting Last Used App:" + lastUsedMap.getAppNameString() + " is Supported in ML mode");
                            openAppWithPackageName(lastUsedMap.getAppPackage());
                        } else {
                            //voice prompt
                            Log.d(TAG, "Navigation: Auto Open Apps: Recently Used App - ML mode- Starting Last Used App:" + lastUsedMap.getAppNameString() + " is NOT Supported in ML mode");
                            String ttsString = NavigationUtils.getAppNotSupportedTTSInMLMode(lastUsedMap.getAppPackage());
                            TTSUtils.playTTSAndDoNothing(ttsString);
                        }
                    } else {
                        Log.d(TAG, "Navigation: Auto Open Apps: Recently Used App - Not in ML mode- Starting Last Used App:" + lastUsedMap.getAppNameString());
                        openAppWithPackageName(lastUsedMap.getAppPackage());
                    }
                } else {
                    Log.d(TAG, "Navigation: Auto Open Apps: Recently Used App is NULL/EMPTY, So skipping Smart Launch");
                }
                break;
            case 2:
                String naviAoAppsPrefApp = mSettingsManager.getPersistenceHelper().getAOAppsNavigationPrefAppPkgName();
                Log.d(TAG, "Navigation: Auto Open Apps: User Preferred App:" + naviAoAppsPrefApp);
                // The preferred package must be non-empty and installed. In a DrabeFen session it
                // must also be supported in connected mode; otherwise only a TTS prompt is played.
                if (naviAoAppsPrefApp.length() > 0) {
                    if(isPrefNavigationAppExists(naviAoAppsPrefApp)) {
                        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
                            if(NavigationUtils.isSupportedinConnectedMode(naviAoAppsPrefApp)) {
                                Log.d(TAG, "Navigation: Auto Open Apps - ML mode: User Preferred App:" + naviAoAppsPrefApp + " is supported in ML mode");
                                openAppWithPackageName(naviAoAppsPrefApp);
                            } else {
                                //play voice prompt
                                Log.d(TAG, "Navigation: Auto Open Apps - ML mode: User Preferred App:" + naviAoAppsPrefApp + " is NOT supported in ML mode");
                                String ttsString = NavigationUtils.getAppNotSupportedTTSInMLMode(naviAoAppsPrefApp);
                                TTSUtils.playTTSAndDoNothing(ttsString);
                            }
                        } else {
                            Log.d(TAG, "Navigation: Auto Open Apps - Not ML mode: User Preferred App:" + naviAoAppsPrefApp);
                            openAppWithPackageName(naviAoAppsPrefApp);
                        }
                    } else {
                        Log.d(TAG, "Navigation: Auto Open Apps: User Preferred App:" + naviAoAppsPrefApp + " is not existis, So Skipping Smart Launch");
                    }
                } else {
                    Log.d(TAG, "Navigation: Auto Open Apps: User Preferred App Pkg name is Empty");
                }
                break;
            default:
                Log.d(TAG, "Navigation: Auto Open Apps: Default");
        }
    }

    private void openAppWithPackageName(String packName) {
        // The launch intent is null when the package has no launcher activity, and then nothing
        // starts.
        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(packName);
        if (launchIntentForPackage != null) {
            startActivity(launchIntentForPackage);
            Maps lastUsedMap = NavigationDataManager.getInstance().getMapsByPackage(packName);      //This can be null
            Log.d(TAG, "lastUsedMap = " + lastUsedMap);
            // When the package maps to a known navigation app, its id becomes the last used one,
            // which the recently used setting of the next smart launch reads.
            if (lastUsedMap != null) {
                SettingsManager.getInstance().getPersistenceHelper().setLastUsedNaviAppId(lastUsedMap.getMapId());
            }
        } else {
            Log.d(TAG, "Auto Open Apps:openAppWithPackageName: Launch intent is NULL, So Skipped Smart Launch");
        }
    }

    private boolean isPrefMusicAppExists(String prefmusicAOApp) {
        boolean isPrefMusicAppExist = false;
        Log.d(TAG, "isPrefMusicAppExists:" + prefmusicAOApp);
        // True only for INSTALLED; any other status counts as missing. The music check passes true
        // as the second argument and the navigation check below passes false.
        SettingsManager.AvailableAppStatus status = mSettingsManager.getAvailableAppStatus(prefmusicAOApp, true);
        if (status == SettingsManager.AvailableAppStatus.INSTALLED) {
            Log.d(TAG, "isPrefMusicAppExists:Installed Apps:" + prefmusicAOApp);
            isPrefMusicAppExist = true;
        }
        return isPrefMusicAppExist;
    }

    private boolean isPrefNavigationAppExists(String prefNavigationAoApp) {
        boolean isPrefNavigationAppExist = false;
        Log.d(TAG, "isPrefNavigationAppExists:" + prefNavigationAoApp);
        SettingsManager.AvailableAppStatus status = mSettingsManager.getAvailableAppStatus(prefNavigationAoApp, false);
        if (status == SettingsManager.AvailableAppStatus.INSTALLED) {
            Log.d(TAG, "isPrefNavigationAppExists:Installed Apps:" + prefNavigationAoApp);
            isPrefNavigationAppExist = true;
        }
        return isPrefNavigationAppExist;
    }

}
