/*
 * Provides the shared base for the car-mode screens. It wraps each subclass layout in a common
 * base layout that holds a status bar slot and a screen-block ("glass") overlay. It keeps the
 * window fullscreen and immersive, and it ties lifecycle callbacks to broadcast, phone-state and
 * navigation-bar (GNB) listeners. It also routes knob key events between header, body and footer
 * sections that subclasses register as weakly held boundary views. Knob focus is tracked through
 * lastFocusedView, isKnobFocusExpired and isFirstKnobKeyEvent, and a 5-second handler timer clears
 * focus that is left idle. Subclasses should call setContentView(int) before the glass overlay can
 * show, and they register section views through the setHeaderViews/setBodyViews/setFooterViews
 * family so the knob handlers have boundaries to work with.
 */
package com.sec.android.automotive.drivelink.common.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviConfigListener;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviListener;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.common.IStatusBar;
import com.sec.android.automotive.drivelink.common.KeyBoardUtil;
import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.MultiDisplayUtils;
import com.sec.android.automotive.drivelink.common.WakeLockUtils;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.BaseActivityBR;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.BroadcastInterface;
import com.sec.android.automotive.drivelink.findmycar.backend.AutoSave;
import com.sec.android.automotive.drivelink.firstaccess.backend.PermissionUtil;
import com.sec.android.automotive.drivelink.firstaccess.ui.FADialogActivity;
import com.sec.android.automotive.drivelink.firstaccess.ui.FADialogContent;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.home.ui.ExitAutoSaveDialog;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.home.ui.StatusBarFragment;
import com.sec.android.automotive.drivelink.location.interfaces.IDownloadNavi;
import com.sec.android.automotive.drivelink.location.ui.LocationCommandManager;
import com.sec.android.automotive.drivelink.location.ui.NoDefaultNaviAppDialog;
import com.sec.android.automotive.drivelink.location.ui.SelectDefaultNaviAppDialog;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.phone.backend.IPhoneStateListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.phone.ui.PhoneDetailedSearchActivity;
import com.sec.android.automotive.drivelink.phone.ui.PhoneInCallActivity;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.interfaces.IDownloadTTS;
import com.sec.android.automotive.drivelink.settings.ui.DownloadDialogLanguage;
import com.sec.android.automotive.drivelink.settings.ui.DownloadProcessingDialog;
import com.sec.android.automotive.drivelink.utils.CarmodeEOSUtil;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.KeyguardUtil;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.utils.ViewUtil;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceUtils;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IPhraseSpotterListener;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

/**
 * Subclasses must supply getGlobalNaviButtonDetails and isGNBneeded. They may override the hooks
 * handleCallCase, isDimmable and onMLStateChanged, which do nothing or return false here.
 */
public abstract class BaseActivity extends FragmentActivity implements IStatusBar, BroadcastInterface, IDialogClickListener, IOverlapDialog, IDownloadNavi, IMLStateObserver, IDownloadTTS, IPhraseSpotterListener {

    protected ImageView clearButton;
    /**
     * Stays null until setContentView(int) finds layout_screen_block in the base layout; both
     * setGlassLayout variants do nothing while it is null.
     */
    protected LinearLayout mScreenBlockLayout = null;
    /**
     * Restored from the "homeSaveDimState" key in onCreate and written back under the same key in
     * onSaveInstanceState. onResume overwrites it through setGlassLayout(boolean), so the restored
     * value only shows until the first resume.
     */
    protected boolean isGlassSet = false;
    protected SearchManager searchManager;
    protected SearchView searchView;
    protected EditText searchTextView;
    protected Toolbar mToolbar;
    private String TAG;
    protected StatusBarFragment mStatusBar = null;
    /**
     * True after any touch, or after touch mode is left with nothing focused. The next knob key
     * then marks focus as expired when no view holds focus, so that key brings focus back instead
     * of moving it.
     */
    protected boolean isFirstKnobKeyEvent = true;
    /**
     * The action view of the search menu item; it is set only when onCreateOptionsMenu runs with
     * an action bar present.
     */
    private FrameLayout mParentLayout;
    /**
     * Found inside mParentLayout in onCreateOptionsMenu. removeSearchHint and showSearchHint use
     * it directly, so they need the options menu to have been built first.
     */
    private RelativeLayout mSearchHintLayout;
    // Icons of the global navigation bar positions
    private int pos1 = 9;
    private int pos2 = 10;
    private int pos3 = 7;

    private BroadcastReceiver mBlockingSoundChangeReceiver = null;

    /**
     * Checked by onStart, onStop, onPause, touch dispatch and knob key handling; when false, the
     * knob timer, focus clearing and the touch-mode listener are all skipped.
     */
    private boolean isKnobFeatureEnabled = true;
    /**
     * A one-shot flag. The next window focus change consumes it in simulateBackKey and resets it
     * to false.
     */
    private boolean mHandleBackKey = false;

    // Knob view sections
    private WeakReference<View> headerTopLeftView;
    private WeakReference<View> headerBottomRightView;
    private WeakReference<View> headerDefaultFocusView;
    /**
     * The per-section "Last" references remember where focus was when the knob left that section,
     * so coming back up or down lands on the same view. The "Default" references are used when no
     * last view is known.
     */
    private WeakReference<View> headerLastFocusedView;
    private WeakReference<View> bodyTopLeftView;
    private WeakReference<View> bodyBottomRightView;
    private WeakReference<View> bodyDefaultFocusView;
    private WeakReference<View> bodyLastFocusedView;
    private WeakReference<View> footerTopLeftView;
    private WeakReference<View> footerBottomRightView;
    private WeakReference<View> footerDefaultFocusView;
    private WeakReference<View> footerLastFocusedView;
    /**
     * The fallback focus target in getLastFocusedView when the remembered view is gone, hidden or
     * disabled.
     */
    private WeakReference<View> globalDefaultFocusView;
    /**
     * The view that knob focus returns to after expiry. Clearing focus sets it, every touch event
     * resets it to null, and clearLastRememberedFocusView can redirect it.
     */
    private WeakReference<View> lastFocusedView;

    // CarMode
    protected int mDisplayId = Display.INVALID_DISPLAY;
    protected int mPrevDisplayId = Display.INVALID_DISPLAY;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper; it carries
     * only the knob focus expiry runnable.
     */
    private Handler mHandler = new Handler();

    /**
     * Registered with the GNB manager on every onResume; onDestroy deregisters it and then sets it
     * to null. It refreshes the bar icons whenever the GNB configuration changes.
     */
    private IGlobalNaviConfigListener mGNBConfigListener = new IGlobalNaviConfigListener() {

        @Override
        public void onGNBConfigChange() {
            Log.d(TAG, "onGNBConfigChange called");
            updateBarIcons();
        }
    };

    /**
     * True means no knob focus is live. handleKeyEvent and postKnobEvent then restore focus
     * through gainKnobFocus rather than moving it. startKnobFocusExpiryTimer sets it to false, and
     * stopping the timer sets it back to true.
     */
    private boolean isKnobFocusExpired = true;

    /**
     * Passed to handleCallCase(CALL_STATE): Accept when a call becomes active, Reject when it
     * disconnects.
     */
    public enum CALL_STATE {
        Accept, Reject
    }

    /**
     * Only activities that override isDimmable to return true react. A missing "dimScreenStatus"
     * extra reads as false, which hides the overlay.
     */
    private void doDIMReceiverAction(Intent intent) {
        if (isDimmable()) {
            boolean bIsDIMOn = intent.getBooleanExtra("dimScreenStatus", false);
            setGlassLayout(bIsDIMOn);
        }
    }

    /**
     * Called with the slot numbers 1, 2 and 3; each returned value goes straight to
     * GlobalNavigationBarManager.updateIcon.
     */
    public abstract int getGlobalNaviButtonDetails(int globalNaviButtonIndex);

    /**
     * Reads the display id recorded in the intent before writing the current one back, so a later
     * run on the same intent compares against this display. Example: no extra gives prev
     * INVALID_DISPLAY and no change; extra 0 with current display 2 gives a logged change.
     */
    private void updateActivityDisplayId() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Intent i = getIntent();
        if (i != null) {
            mPrevDisplayId = i.getIntExtra("CARMODE_ACTIVITY_DISPLAY_ID", Display.INVALID_DISPLAY);
        }

        mDisplayId = display.getDisplayId();

        if (i != null) {
            i.putExtra("CARMODE_ACTIVITY_DISPLAY_ID", mDisplayId);
        }

        if (hasActivityDisplayChanged()) {
            Log.w(TAG, "Activity Display changed:" + mDisplayId + " (cur display) != " + mPrevDisplayId + "(prev display)");
        }

        Log.i(TAG, "activity on display id:" + mDisplayId);
    }

    /**
     * True only when an earlier display id was recorded and it differs from the current one; a
     * first launch always gives false.
     */
    protected boolean hasActivityDisplayChanged() {
        return (mPrevDisplayId != Display.INVALID_DISPLAY && mPrevDisplayId != mDisplayId);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // TAG is assigned before any other logging in onCreate; methods that log before onCreate
        // would see it as null.
        TAG = "BaseActivity_" + this.getClass().getSimpleName();
        Log.d(TAG, "onCreate");
        super.onCreate(bundle);

        // Runs before super-side window work, so mDisplayId and mPrevDisplayId are ready for
        // subclasses when their own onCreate continues.
        updateActivityDisplayId();

        // The window flags are applied here, before any content view exists, and
        // makeCarModeScreenOnForUnlock only changes them when the screen is already on.
        hideSoftNavi();
        hide();
        makeCarModeScreenOnForUnlock();

        // Load saved dim state here
        if (bundle != null) {
            isGlassSet = bundle.getBoolean("homeSaveDimState", false);
        }

        Log.d(TAG, "action = " + getIntent().getAction());
        /*  ML: Always enable landscape mode if ML connected */
        if (DrabeFenManager.getInstance().isMLSessionEstablished() && SettingsManager.getInstance().getPersistenceHelper().getInitialSetupCompletedStatus()) {
            int ret = VoiceUtils.checkPermissions(getApplicationContext());
            if (ret == PermissionUtil.ALLAPP_PERMISSION_GRANTED) {
                Log.v(TAG, "OnCreate. ML Connected & Intial setup completed; only landscape mode allowed");

                // On API 26 and 27 the platform can throw IllegalStateException for a fixed
                // orientation request; the exception is logged and the activity keeps its current
                // orientation.
                if( android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O_MR1 ) {
                    try{
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }catch(IllegalStateException e) {
                        Log.d(TAG, "O-OS activities cannot request a fixed orientation unless activity is opaque and fullscreen");
                        DLApplication.exceptionLogger(TAG, e);
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }

    }

    /**
     * Sets stable, hide-navigation, fullscreen layout and sticky immersive flags on the decor
     * view. The flags are applied again in onCreate, onResume and whenever the window gains focus.
     */
    public void hide() {
        Log.d(TAG, "hide");
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * ORs a fixed bit mask into the window attributes' systemUiVisibility and pushes the
     * attributes back to the window; bits that are already set are kept.
     */
    public void hideSoftNavi() {
        Log.d(TAG, "hideSoftNavi");
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.systemUiVisibility |= 0x00000006;
        window.setAttributes(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged :  getMLState :  " + DrabeFenManager.getInstance().getMLState() + hasFocus + " Back key handle flag : " + mHandleBackKey);

        if (hasFocus) {
            hide();
        }

        if (DrabeFenManager.getInstance().getMLState()) {
            if (hasFocus) {
                if (!isViewFocused()) {
                    Log.v(TAG, "No View Got focused");
                    // Nothing inside the root holds focus, so the remembered or default view is
                    // focused again.
                    setDefaultKnobFocus();
                } else {
                    Log.v(TAG, "isKnobFocusExpired :" + isKnobFocusExpired);
                    // A view already holds focus, so it is treated as live knob focus; the expiry
                    // timer itself is not started here.
                    setKnobFocusExpired(false);
                }
            } else {
                if (isKnobFeatureEnabled()) {
                    Log.d(TAG, "onWindowFocusChanged , clear focus");
                    clearKnobFocusAndResetTimer();
                }
            }
        }

        // Runs after the knob focus work on every focus change, whether focus was gained or lost.
        simulateBackKey();
    }

    private boolean isInTouchMode() {
        return getWindow().getDecorView().isInTouchMode();
    }

    /**
     * Sends BACK at most once per setHandleBackKeyFlag(true). The flag is cleared before the
     * thread starts, so a second focus change cannot send the key again. The key down/up pair is
     * sent from a new thread rather than the UI thread.
     */
    private void simulateBackKey() {
        Log.d(TAG, "simulateBackKey :  " + mHandleBackKey);
        if (mHandleBackKey) {
            mHandleBackKey = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "Testing BACKBUTTON");
                    KeyBoardUtil.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                }
            }).start();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();

        BaseActivityBR.getInstance().registerBroadCastListener(this);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(BaseActivityBR.getInstance(), new IntentFilter("com.sec.android.automotive.drivelink.dimScreenOnBargein"));

        // The touch-mode hook needs the root view group; if KnobUtils finds none, no listener is
        // added.
        if (isKnobFeatureEnabled()) {
            hookUpTouchModeChangeListner();
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(BaseActivityBR.getInstance());
        BaseActivityBR.getInstance().unregisterBroadCastListener();

        if (isKnobFeatureEnabled()) {
            stopKnobFocusExpiryTimer();
            unHookTouchModeChangeListner();
        }

        super.onStop();
    }

    /**
     * Window lock-screen flags are applied only when PowerManager reports the screen on; with the
     * screen off nothing changes.
     */
    private void makeCarModeScreenOnForUnlock() {
        Log.d(TAG, "makeCarModeScreenOnForUnlock");
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && powerManager.isScreenOn()) {
            setWindowParams();
        } else {
            Log.d(TAG, "makeCarModeScreenOnForUnlock : Screen off");
        }
    }

    /**
     * On Android O and later, only FLAG_SHOW_WHEN_LOCKED is added, and only without a secure
     * keyguard. Below O, FLAG_DISMISS_KEYGUARD is always added, together with
     * FLAG_SHOW_WHEN_LOCKED when no secure lock is set.
     */
    private void setWindowParams() {
        Log.d(TAG, "setWindowParams");

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!KeyguardUtil.isKeyguardSecureLockSet(getApplicationContext())) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        } else {
            if (!KeyguardUtil.isKeyguardSecureLockSet(getApplicationContext())) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(TAG, "onCreateOptionsMenu");

        if (getActionBar() == null) {
            Log.d(TAG, "[onCreateOptionsMenu] - action bar is null");
            return super.onCreateOptionsMenu(menu);
        }

        //This makes the padding to zero for the toolbar.
        if (mToolbar != null) {
            mToolbar.setContentInsetsAbsolute(0, 0);
            mToolbar.setContentInsetsRelative(0, 0);
        } else {
            Log.e(TAG, "mToolbar is null");
        }

        getMenuInflater().inflate(R.menu.search_menu, menu);
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Associate searchable configuration with the SearchView
        mParentLayout = (FrameLayout) menu.findItem(R.id.search).getActionView();
        // The SearchView lives inside the search item's custom action view, so it is looked up
        // from mParentLayout rather than taken from the menu item.
        searchView = (SearchView) mParentLayout.findViewById(R.id.search_view);
        // Expanding at once shows the search field without the user tapping the search icon.
        searchView.onActionViewExpanded();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        mSearchHintLayout = (RelativeLayout) mParentLayout.findViewById(R.id.search_hint);

        searchTextView = ViewUtil.getSearchEditText(searchView);
        ViewUtil.customizeSearchViewEditText(searchView);
        searchTextView.setHint("");  // remove hint message
        clearButton = ViewUtil.getClearButton(searchView);
        ViewUtil.customizeClearButton(clearButton);
        ViewUtil.customizeCursor(searchTextView);

        // In ML state, focus is placed for the knob only when nothing is focused yet and the
        // window is not in touch mode.
        if( DrabeFenManager.getInstance().getMLState() && searchView != null && getCurrentFocus() == null && !isInTouchMode() ){
            setDefaultKnobFocus();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (searchTextView != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
            }
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        PhoneManager.getInstance().unRegisterPhoneStateListener(mCallStateListener);
        mStatusBar = null;
        mCallStateListener = null;
        GlobalNavigationBarManager.getInstance().deRegisterGlobalNaviConfigListener(mGNBConfigListener);
        mGNBConfigListener = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");

        // Clearing knob focus first saves the focused view into lastFocusedView, so the next
        // resume can restore it.
        if (isKnobFeatureEnabled()) {
            clearKnobFocusAndResetTimer();
        }

        onActivityPaused();
        super.onPause();
    }

    /**
     * While paused with an established session, the root blocks descendant focus so no child takes
     * knob focus. onActivityResumed reopens it only if the window has focus.
     */
    private void onActivityPaused() {
        if( isKnobFeatureEnabled() && DrabeFenManager.getInstance().isMLSessionEstablished()) {
            ViewGroup rootView = KnobUtils.getRootViewGroup(this);

            if (rootView != null) {
                rootView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }
    }

    /**
     * Descendant focus is reopened only when the window already has focus; otherwise
     * onWindowFocusChanged decides focus when the window gains it.
     */
    private void onActivityResumed() {
        if( isKnobFeatureEnabled() && hasWindowFocus()) {
            Log.v(TAG, "Window has focus: descendant focusability.");
            ViewGroup rootView = KnobUtils.getRootViewGroup(this);

            if (rootView != null) {
                rootView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        CommonUtils.setDisplayCutOut();

        hide();

        // CarmodeEOSUtil.isDialogShown becomes true only when showCarmodeEOSPopup creates the
        // dialog, so later resumes skip this branch.
        if( (CarmodeEOSUtil.isCarmodeDateExpired() || CarmodeEOSUtil.isCarmodeEOSAbtToEnd()) && !CarmodeEOSUtil.isDialogShown) {
            Log.d(TAG, "Launch dialog if not yet shown");
            showCarmodeEOSPopup(33);
        }

        /* Checks whether voice recognition is enabled or not at settings, if not launches the FA */
        if (!CarmodeVoiceUtil.isSVoiceEnabled()) {
            Log.d(TAG, "SVoice Disabled check");
            launchFADialogAcitvity(25);
        }

        DLApplication.getInstance().setActivityContext(this);
        GlobalNavigationBarManager.getInstance().setCarModeActivityOnTop();
        GlobalNavigationBarManager.getInstance().enableGNBLayout();


        Log.d(TAG, "isTransparentVoiceScreen : " + DLApplication.getInstance().isTransparentVoiceScreen);
        // With the transparent voice screen flag set, a fixed icon triple replaces the subclass's
        // icons.
        if (!DLApplication.getInstance().isTransparentVoiceScreen) {
            updateBarIcons();
        } else {
            GlobalNavigationBarManager.getInstance().updateIcon(9, 10, 1);
        }

        GlobalNavigationBarManager.getInstance().RegisterGlobalNaviConfigListener(mGNBConfigListener);

        // Every activity except HomeActivity takes the bright wake lock and releases the dim one.
        if (!(this instanceof HomeActivity))
        {
            Log.d(TAG, "onCreate : not HomeActivity, make screen bright");
            WakeLockUtils.enableBrightWakeLock(this, true); // setting screen
            // ON
            WakeLockUtils.enableDimWakeLock(this, false);
        }

        // A fresh StatusBarFragment replaces the previous one on every resume.
        instanceStatusBarFragment();

        // Registered on each resume and removed in onDestroy.
        PhoneManager.getInstance().registerPhoneStateListener(mCallStateListener);

        // The overlay shows only for dimmable activities while the barge-in dim preference is on;
        // in every other case it is hidden, whatever was restored from the bundle.
        if (isDimmable() && isBargeInDimMode()) {
            Log.d(TAG, "onResume : isdimmable true and incall present, set glass layout");
            setGlassLayout(true);
        } else {
            Log.i(TAG, "onResume : isdimmable true and incall present, unset glass layout");
            setGlassLayout(false);
        }

        // Each pending-dialog flag is reset before its dialog is shown, so one request shows one
        // dialog.
        if (LocationCommandManager.isShow_Select_Default_Navi_App_Dialog()) {
            Log.d(TAG, "isShow_Select_Default_Navi_App_Dialog is true....show Dialog and reset the value");
            LocationCommandManager.setShow_Select_Default_Navi_App_Dialog(false);
            showSelectDefaultNaviAppDialog();
        }
        if (LocationCommandManager.isShow_No_Navi_App_Dialog()) {
            Log.d(TAG, "isShow_No_Navi_App_Dialog is true....show Dialog and reset the value");
            LocationCommandManager.setShow_No_Navi_App_Dialog(false);
            showNoNaviAppDialog();
        }

        /*  Set default knob focus for boundary views when ML is connected  */
        if (DrabeFenManager.getInstance().isMLSessionEstablished() && isKnobFeatureEnabled() && hasWindowFocus()) {
            setDefaultKnobFocus();
        }

        // Runs last so that descendant focus is reopened after the default focus attempt above.
        onActivityResumed();
    }

    /**
     * Shown only when the current application activity is HomeActivity. An existing fragment with
     * the same tag is reused rather than duplicated, and either way the dialog is made
     * non-cancelable and its back-button dismissal is reset.
     */
    private void showCarmodeEOSPopup(int mode) {
        Log.d(TAG, "showCarmodeEOSPopup() , mode == "+mode);
        Activity topActivity = DLApplication.getInstance().getCurrentActivity();
        Log.i(TAG, "Current Activity: " + topActivity);
        if( topActivity instanceof HomeActivity) {
            CommonDialog faDialog = (CommonDialog)getSupportFragmentManager().findFragmentByTag("CARMODE_EOS_POPUP_BASEACTIVITY");
            if(faDialog == null) {
                CarmodeEOSUtil.isDialogShown = true;
                Log.d(TAG, "showCarmodeEOSPopup() , new Dialog ");
                faDialog = CommonDialog.newInstance(new FADialogContent(mode));
                faDialog.show(getSupportFragmentManager(), "CARMODE_EOS_POPUP_BASEACTIVITY");
            }
            faDialog.setCancelable(false);
            faDialog.resetBackButtonDismiss(false, false);
        }
    }

    /* Launches the FA for S Voice Recognition service disabled settings*/
    private void launchFADialogAcitvity(int mode) {
        Intent intent = new Intent(getApplicationContext(), FADialogActivity.class);
        intent.putExtra("dialog_mode", mode);

        if (mode == 21)
            intent.putExtra("packagename", "com.samsung.svoice.sync");

        startActivity(intent);
    }

    @Override
    public void showTTSinstallPopup() {
        Activity topActivity = DLApplication.getInstance().getCurrentActivity();
        Log.i(TAG, "showSavingLayout... Current Activity: " + topActivity);
        if( topActivity == null ) {
            Log.i(TAG, "showSavingLayout: Invalid activity instance");
            return;
        }
        DrabeFenManager.getInstance().isMLSessionEstablished();

        CommonDialog faDialog = CommonDialog.newInstance(new DownloadDialogLanguage(getApplicationContext(), getApplicationContext().getResources().getString(R.string.download_app_title_requesting),
                getApplicationContext().getResources().getString(R.string.install_tts_msg)));
        faDialog.setCancelable(false);
        faDialog.blockBackKey(true);

        faDialog.show(getSupportFragmentManager(), "FA_TTS_DOWNLOAD");
        Log.d(TAG, "Pop up, not in ML mode");
    }

    /**
     * Always asks the subclass for slots 1 to 3 and stores the answers, even when no GNB is
     * needed, so a later setContentView uses current icons; the manager is updated only when
     * isGNBneeded is true.
     */
    public void updateBarIcons() {
        pos1 = getGlobalNaviButtonDetails(1);
        pos2 = getGlobalNaviButtonDetails(2);
        pos3 = getGlobalNaviButtonDetails(3);

        Log.d(TAG, " updateBarIcons - pos=" + pos1 + " " + pos2 + " " + pos3);

        if (isGNBneeded()) {
            if (DLApplication.getInstance().isTransparentVoiceScreen) {
                Log.d(TAG, " updateBarIcons - isTransparentVoiceScreen is TRUE");
                GlobalNavigationBarManager.getInstance().updateIcon(9, 10, 1);
            } else {
                GlobalNavigationBarManager.getInstance().updateIcon(pos1, pos2, pos3);
            }
        }
    }

    /**
     * Hands the listener to the GNB manager singleton, which holds it beyond this call.
     */
    protected void registerGNBListener(IGlobalNaviListener listener) {
        Log.d(TAG, "registerGNBListener");
        GlobalNavigationBarManager.getInstance().setGlobalNaviBarListener(listener);
    }

    /**
     * The title is a string resource id passed to setText(int). The ML selector background is used
     * when the session is established, otherwise the normal tab selector.
     */
    public View getTabIndicator(Context context, int title) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_view, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_title);
        tv.setText(title);
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            view.setBackground(getDrawable(R.drawable.drive_link_ml_tab_btn_bg_selector));
        } else {
            view.setBackground(getDrawable(R.drawable.drive_link_tab_btn_bg_selector));
        }
        return view;
    }

    /**
     * Same pattern as getTabIndicator, but with an image drawable resource and the image-tab
     * selectors.
     */
    public View getTabIndicatorImageView(Context context, int drawable) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout_image_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_image);
        imageView.setImageDrawable(getResources().getDrawable(drawable));
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            view.setBackground(getDrawable(R.drawable.drive_link_ml_tab_image_bg_selector));
        } else {
            view.setBackground(getDrawable(R.drawable.drive_link_tab_image_bg_selector));
        }
        return view;
    }

    @Override
    public void setContentView(int layoutResID) {
        Log.d(TAG, "setContentView");

        final ViewGroup newParentLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.base_layout, null);
        final ViewGroup newChildLayout = (ViewGroup) View.inflate(this, layoutResID, null);

        final ViewGroup layoutParent = (ViewGroup) newParentLayout.findViewById(R.id.layout_parent);

        layoutParent.addView(newChildLayout);

        mScreenBlockLayout = (LinearLayout) newParentLayout.findViewById(R.id.layout_screen_block);

        // Must follow the mScreenBlockLayout lookup; before it, setGlassLayout returns without
        // doing anything.
        setGlassLayout();

        if (isGNBneeded()) {

            if (DLApplication.getInstance().isTransparentVoiceScreen) {
                Log.d(TAG, "setContentView - isTransparentVoiceScreen is TRUE");
                GlobalNavigationBarManager.getInstance().updateIcon(9, 10, 1);
            } else {
                GlobalNavigationBarManager.getInstance().updateIcon(pos1, pos2, pos3);
            }

        }
        // Volume keys control the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Calls the View overload inherited from the framework, not this int overload, so there is
        // no recursion.
        setContentView(newParentLayout);

        // Check for Auto Save
        if (AutoSave.getInstance().isInProgress()) {
            Log.d(TAG, "showSavingLayout");
            AutoSave.getInstance().showSavingLayout();
        }
    }


    @Override
    public void showDialogScreen(int layoutResID) {
        final ViewGroup newChildLayout = (ViewGroup) View.inflate(this, layoutResID, null);

        final ViewGroup mViewGroupFrame = (ViewGroup) findViewById(R.id.layout_parent);

        if (newChildLayout != null && mViewGroupFrame != null) {
            mViewGroupFrame.addView(newChildLayout);
        } else {
            Log.w(TAG, "showDialogScreen frame or mViewGroupFrame is null.");
        }
    }

    @Override
    public void hideDialogScreen() {
        final ViewGroup mViewGroupFrame = (ViewGroup) findViewById(R.id.layout_parent);
        if (mViewGroupFrame == null) {
            Log.w(TAG, "hideDialogScreen mViewGroupFrame is null.");
            return;
        }

        final int childCount = mViewGroupFrame.getChildCount();
        if (childCount > 1) {
            mViewGroupFrame.removeViewAt(childCount - 1);
        }
    }

    /** The block screen over the foreground screen: a dialog layout as showDialogScreen stacks it. */
    public void showOverlay(int layoutResID) {
        showDialogScreen(layoutResID);
    }

    /**
     * Removes the layout that showOverlay or showDialogScreen stacked most recently.
     */
    public void hideOverlay() {
        hideDialogScreen();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        CommonUtils.setDisplayCutOut();
        instanceStatusBarFragment();
        setGlassLayout();
    }

    /**
     * Cancels TTS, stops the listener and cancels the current voice command, in that order, on the
     * voice engine singleton.
     */
    public void stopTTSAndRecording() {

        Log.d(getTag(), "TTSPlaying state = " +
                CarmodeVoiceEngine.getInstance().isTTSPlaying() + ", mic state = "
                + CarmodeVoiceEngine.getInstance().getMicState());
        CarmodeVoiceEngine.getInstance().cancelTTS();
        CarmodeVoiceEngine.getInstance().stopListening();
        CarmodeVoiceEngine.getInstance().cancelCurrentCommand();
    }

    protected String getTag() {
        return TAG;
    }

    /**
     * A new dialog is created on every call; unlike the select dialog, it does not check first for
     * one already shown under its tag.
     */
    public void showNoNaviAppDialog() {
        Log.d(TAG, "showNoNaviAppDialog");
        DialogFragment dlg = CommonDialog.newInstance(new NoDefaultNaviAppDialog());
        dlg.show(getSupportFragmentManager(), NoDefaultNaviAppDialog.TAG);
    }

    @Override
    public void showSelectDefaultNaviAppDialog() {
        Log.d(TAG, "showSelectDefaultNaviAppDialog");

        SelectDefaultNaviAppDialog selectDefaultNaviAppDialog = (SelectDefaultNaviAppDialog) getFragmentManager().findFragmentByTag(SelectDefaultNaviAppDialog.TAG);
        if (selectDefaultNaviAppDialog == null) {
            Log.d(TAG, "selectDefaultNaviAppDialog null");
            selectDefaultNaviAppDialog = new SelectDefaultNaviAppDialog();
            selectDefaultNaviAppDialog.show(getFragmentManager(), SelectDefaultNaviAppDialog.TAG);
        }
    }

    @Override
    public void setStatusBarBackgroungColor() {
        if (mStatusBar == null) {
            Log.d(TAG, "status bar is null");
            return;
        }
        mStatusBar.setBackgroungColor(getResources().getColor(R.color.main_bg));
    }


    // Launches the voice detail screen when the wake-up phrase is spotted
    @Override
    public void onPhraseSpotted() {
        Log.d(TAG, "onPhraseSpotted()");
        if (MusicUtils.isMusicPlaying() || CarmodeVoiceEngine.getInstance().isTTSPlaying()) /* Music priority case */ {
            Log.d(TAG, "onPhraseSpotted() skipped because music or TTS is playing");
            return;
        }

        Logging.getInstance().insertLog("CM45", 0);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = VoiceDetailactivity.getVoiceIntent(getApplicationContext());
                getApplicationContext().startActivity(intent);
            }
        });
    }

    /**
     * Stores the flag first so that the no-argument variant applies the new value.
     */
    protected void setGlassLayout(boolean isGlassSet) {
        this.isGlassSet = isGlassSet;
        setGlassLayout();
    }

    //Enable/Disable Glass Layout in base activity
    // Also to be called whenever onCreate is called of any activity extending base activity for both time and setContentView
    protected void setGlassLayout() {
        if (mScreenBlockLayout == null) {
            return;
        }
        if (isGlassSet) {
            mScreenBlockLayout.setVisibility(ViewGroup.VISIBLE);
        } else {
            mScreenBlockLayout.setVisibility(ViewGroup.GONE);
        }
    }

    /**
     * Scales by the display density and truncates toward zero. Example: 10 dip at density 2.0
     * gives 20 px; 3 dip at density 1.5 gives 4.5, returned as 4.
     */
    public int dipToPixels(int dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Each call replaces the fragment in layout_statusbar with a new one. commitAllowingStateLoss
     * lets it run after the state has been saved. The commit is asynchronous, so mStatusBar refers
     * to the new fragment before it is attached.
     */
    protected void instanceStatusBarFragment() {
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        mStatusBar = new StatusBarFragment();
        fts.replace(R.id.layout_statusbar, mStatusBar);
        fts.commitAllowingStateLoss();
    }

    /**
     * Needs mSearchHintLayout, which only onCreateOptionsMenu sets.
     */
    protected void removeSearchHint() {
        mSearchHintLayout.setVisibility(View.GONE);
    }

    protected void showSearchHint() {
        mSearchHintLayout.setVisibility(View.VISIBLE);
    }

    public abstract boolean isGNBneeded();

    /**
     * Returns false when the shared-preferences singleton is missing; otherwise it returns the
     * stored "pref_bargein_dim_mode" value, defaulting to false.
     */
    public boolean isBargeInDimMode() {
        if (CommonSharedPreferences.getInstance() == null) {
            return false;
        }
        boolean bIsBargeInDimMode = CommonSharedPreferences.getInstance().getValue("pref_bargein_dim_mode", false);
        Log.i(TAG, "Base Activity check Dim Mode : " + bIsBargeInDimMode);
        return bIsBargeInDimMode;
    }

    /**
     * Returning false keeps the dim broadcast and the onResume barge-in check from ever showing
     * the overlay; subclasses override this to opt in.
     */
    public boolean isDimmable() {
        return false;
    }

    /**
     * Dialing and active calls first remove the download and navigation dialogs. An active call
     * then reports Accept and a disconnected call reports Reject; every other state calls the
     * no-argument hook.
     */
    private IPhoneStateListener mCallStateListener = new IPhoneStateListener() {
        @Override
        public void onCallAlerting(PhoneCallData callData) {
            handleCallCase();
        }

        @Override
        public void onCallIncoming(PhoneCallData callData) {
            handleCallCase();
        }

        @Override
        public void onCallDialing(PhoneCallData callData) {
            Log.i(TAG, "onCallDialing");
            // Will close any open dialog
            removeDialogs();
            handleCallCase();
        }

        @Override
        public void onCallActive(PhoneCallData callData) {
            Log.i(TAG, "onCallActive");
            // Will close any open dialog
            removeDialogs();
            handleCallCase(CALL_STATE.Accept);
        }

        @Override
        public void onCallHolding(PhoneCallData callData) {
            handleCallCase();
        }

        @Override
        public void onCallDisconnecting(PhoneCallData callData) {
            handleCallCase();
        }

        @Override
        public void onCallDisconnected(PhoneCallData callData) {
            Log.i(TAG, "onCallDisconnected");
            handleCallCase(CALL_STATE.Reject);
        }

        @Override
        public void onCallWaiting(PhoneCallData callData) {
            handleCallCase();
        }
    };

    /**
     * Only fragments tagged NavigateDialog, processing, showDownload or FA_TTS_DOWNLOAD are
     * removed; fragments with any other tag, such as TTS_PROCESSING, stay. Each removal is a
     * separate transaction committed with commit().
     */
    protected void removeDialogs() {
        Log.i(TAG, "removeDialogs");

        if (getSupportFragmentManager() != null) {
            final List<Fragment> fList = getSupportFragmentManager().getFragments();
            if (fList != null) {
                for (Fragment f : fList) {
                    if (f != null) {
                        String fTag = f.getTag();
                        Log.i(TAG, " dialog Tag " + fTag);

                        // close any non-incall dialogs
                        if (fTag != null && (fTag.equals("NavigateDialog") ||
                                fTag.equals("processing") ||
                                fTag.equals("showDownload") || fTag.equals("FA_TTS_DOWNLOAD"))) {

                            getSupportFragmentManager().beginTransaction().remove(f).commit();
                        }
                    } else {
                        Log.i(TAG, "Fragment is null");
                    }
                }
            }
        }
    }

    /**
     * Empty in this class; subclasses override both variants to react to call changes.
     */
    protected void handleCallCase() {
        // Make implementation in child class
    }

    protected void handleCallCase(CALL_STATE state){
        // Make implementation in child class
    }

    @Override
    public void onDialogLeftClick(String tag) {
        Log.d(TAG, "onDialogLeftClick: tag =>" + tag);

        if (tag.equals("processing")) {
            SettingsManager.getInstance().cancelAppDownload(SettingsManager.getInstance().getLastActionDownloadApp().getAppPackage());
            CarmodeVoiceEngine.getInstance().cancelTTS();
        } else if (tag.equals("showDownload")) {
            CarmodeVoiceEngine.getInstance().cancelTTS();
        } else if (tag.equals("FA_TTS_DOWNLOAD")) {
            Log.i(TAG, "FA_TTS_DOWLOAD -> stop application");
            InitCarmode.getInstance().stopApplication(false);
        } else if (tag.equals(ExitAutoSaveDialog.TAG)) {
            InitCarmode.getInstance().stopApplication(false);
        } else {
            Log.d(TAG, "else part...not handled");
        }
    }

    @Override
    public void onDialogMiddleClick(String tag) {
        Log.d(TAG, "onDialogMiddleClick: tag => " + tag);

        if( tag.equals("FA_TTS_DOWNLOAD") ) {
            Log.i(TAG, "FA_TTS_DOWLOAD -> download TTS");
            String ttsLocale = CarmodeVoiceUtil.getCurrentTTSLocale();
            DialogFragment dnPr = DownloadProcessingDialog
                    .newInstance(null, SettingsManager.getInstance().getLanguagePackageNameFromLocale(getApplicationContext(), ttsLocale));
            dnPr.setCancelable(false);
            dnPr.show(getSupportFragmentManager(), "TTS_PROCESSING");
        } else if (tag.equals(NoDefaultNaviAppDialog.TAG)) {
            // Nothing to do for this dialog
        }  else if( tag.equals(ExitAutoSaveDialog.TAG)) {
            InitCarmode.getInstance().stopApplication(true);
        }
        else {
            Log.d(TAG, "else part...not handled");
        }
    }

    @Override
    public void onDialogRightClick(String tag) {
        Log.d(TAG, "onDialogRightClick: tag =>" + tag);
    }


    /**
     * Attaches the touch-mode listener to the root view's tree observer when a root view is found;
     * onStop removes it.
     */
    private void hookUpTouchModeChangeListner() {
        ViewGroup rootLayout = KnobUtils.getRootViewGroup(BaseActivity.this);
        if (rootLayout != null) {
            rootLayout.getViewTreeObserver().addOnTouchModeChangeListener(mTouchModeChangeListener);
        }
    }

    private void unHookTouchModeChangeListner() {
        ViewGroup rootLayout = KnobUtils.getRootViewGroup(BaseActivity.this);
        rootLayout.getViewTreeObserver().removeOnTouchModeChangeListener(mTouchModeChangeListener);
    }

    /**
     * Acts only in ML state. Leaving touch mode with nothing focused blocks descendant focus, so
     * no view takes focus on its own, and marks the next knob key as first and focus as expired.
     * Entering touch mode reopens descendant focus.
     */
    ViewTreeObserver.OnTouchModeChangeListener mTouchModeChangeListener = new ViewTreeObserver.OnTouchModeChangeListener() {

        @Override
        public void onTouchModeChanged(boolean isInTouchMode) {
            if( !DrabeFenManager.getInstance().getMLState()) {
                return;
            }

            if ( !isInTouchMode &&  getCurrentFocus() == null) {
                ViewGroup rootLayout = KnobUtils.getRootViewGroup(BaseActivity.this);

                if (rootLayout != null) {
                    rootLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }

                isFirstKnobKeyEvent = true;
                setKnobFocusExpired(true);
            } else if (isInTouchMode) {
                ViewGroup rootLayout = KnobUtils.getRootViewGroup(BaseActivity.this);

                if (rootLayout != null) {
                    rootLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i(TAG, "dispatchKeyEvent: keyCode "+ event.getAction() + " , KeyEvent-->  "+event);

        if( event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY ) {
            if( CarmodeVoiceEngine.getInstance().isMusicPausedByVoice()) {
                Log.v(TAG, " Music is paused by voice - don't resume");
                return true;
            } else {
                Log.v(TAG, " Music is not paused by voice - do nothing");
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isKnobFeatureEnabled()) {
            if (!isKnobFocusExpired()) {
                clearCurrentKnobFocus();
                stopKnobFocusExpiryTimer();
            }
            lastFocusedView = null;
        }
        isFirstKnobKeyEvent = true;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Handles the first knob key event here when onKeyDown was not called for it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp   keyCode:" + keyCode + "   KeyEvent:" + event);

        if( isFirstKnobKeyEvent) {
            boolean isKeyEventConsumed = false;
            isFirstKnobKeyEvent = false;

            if (!isViewFocused()) {
                setKnobFocusExpired(true);
            }

            Log.i(TAG, "onKeyUp:  onKeyDown not called");
            isKeyEventConsumed = handleKeyEvent(keyCode, event);

            // Short-circuits, so the superclass sees the key up only when handleKeyEvent did not
            // consume it.
            if (isKeyEventConsumed || super.onKeyUp(keyCode, event)) {
                return true;
            }
            return isKeyEventConsumed;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown   keyCode:" + keyCode + "   KeyEvent:" + event);
        boolean isKeyEventConsumed = false;
        if( isFirstKnobKeyEvent) {
            isFirstKnobKeyEvent = false;

            if (!isViewFocused()) {
                setKnobFocusExpired(true);
            }
        }

        isKeyEventConsumed = handleKeyEvent(keyCode, event);

        // The superclass handles the key down only when handleKeyEvent returned false.
        if (isKeyEventConsumed || super.onKeyDown(keyCode, event)) {
            return true;
        }

        return isKeyEventConsumed;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Used for handling Motor and Rotary events
     *
     * @param keyCode keyCode
     * @param event   keyEvent
     */
    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        Log.i(TAG, "handleKeyEvent: keyCode "+ event.getAction() + " , KeyEvent-->  "+event);
        if (!isKnobFeatureEnabled()) {
            Log.i(TAG, "handleKeyEvent: ignoring - knob not enabled - ret false");
            return false;
        }

        if (!KnobUtils.isKnobKeyEvent(keyCode, event)) {
            Log.i(TAG, "handleKeyEvent: not knob event - ret false");
            return false;
        }

        if (isKnobFocusExpired()) {
            gainKnobFocus(getLastFocusedView());
            Log.i(TAG, "handleKeyEvent: Bring back focus - ret true");
            return true;
        }

        if (ifAllSectionsAreEmpty()) {
            transferFocusToGNBBackButton();
            return true;
        }

        boolean isKeyEventHandledByKnobFilter = false;
        KnobEvent knobKeyEvent = KnobEvent.fromKeyEvent(event);
        if (knobKeyEvent != null) {
            switch (knobKeyEvent) {
                case KNOB_ROTATE_LEFT:
                    isKeyEventHandledByKnobFilter = handleKnobRotateLeftForBoundaryViews();
                    break;
                case KNOB_ROTATE_RIGHT:
                    isKeyEventHandledByKnobFilter = handleKnobRotateRightForBoundaryViews();
                    break;
                case KNOB_UP:
                    isKeyEventHandledByKnobFilter = handleKnobUpForBoundaryViews();
                    break;
                case KNOB_DOWN:
                    isKeyEventHandledByKnobFilter = handleKnobDownForBoundaryViews();
                    break;
                case KNOB_LEFT:
                    break;
                case KNOB_RIGHT:
                    break;
                default:
                    break;
            }
        }

        startKnobFocusExpiryTimer();

        if (isKeyEventHandledByKnobFilter) {
            Log.i(TAG, "handleKeyEvent: handled by CMKnob - ret true");
            return true;
        }

        Log.i(TAG, "handleKeyEvent: Not handled by CMKnob - ret false");
        return false;
    }

    /**
     * Looks at the six boundary views, the global default and lastFocusedView; the per-section
     * default views are not checked.
     */
    private boolean ifAllSectionsAreEmpty() {
        boolean ifAllSectionsAreEmpty = (returnFirstNonNullViewIfAny(headerTopLeftView, headerBottomRightView, bodyTopLeftView,
                bodyBottomRightView, footerTopLeftView, footerBottomRightView, globalDefaultFocusView, lastFocusedView) == null);
        Log.d(TAG, "ifAllSectionsAreEmpty -- " + ifAllSectionsAreEmpty);
        return ifAllSectionsAreEmpty;
    }

    /**
     * Footer focus is the bottom edge, so the event is consumed without moving. From the body,
     * focus goes to the footer's last or default view; from the header, to the body's last or
     * default view, then the footer's. When no target exists, the event is still reported as
     * handled.
     */
    private boolean handleKnobDownForBoundaryViews() {
        Log.i(TAG, "handleKnobDownForBoundaryViews");
        ViewGroup rootViewGroup = KnobUtils.getRootViewGroup(BaseActivity.this);
        View currentFocusedView = KnobUtils.getFocussedChildViewOrViewGroup(rootViewGroup);
        Integer currentFocusedViewSection = KnobUtils.getViewSectionTag(currentFocusedView);

        if (currentFocusedViewSection.equals(KnobUtils.VIEW_ON_FOOTER)) {
            return true;
        }

        if (currentFocusedViewSection.equals(KnobUtils.VIEW_ON_BODY)) {
            bodyLastFocusedView = new WeakReference<>(currentFocusedView);
            if (isWeakRefencedViewNotNull(footerLastFocusedView)) {
                clearFocusForView(currentFocusedView);
                // The focus request's result becomes the return value; a false result lets default
                // handling act on the key.
                return requestFocusForView(footerLastFocusedView.get(), KnobEvent.KNOB_DOWN);
            }

            if (isWeakRefencedViewNotNull(footerDefaultFocusView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(footerDefaultFocusView.get(), KnobEvent.KNOB_DOWN);
            }

        } else if (currentFocusedViewSection.equals(KnobUtils.VIEW_ON_HEADER)) {
            headerLastFocusedView = new WeakReference<>(currentFocusedView);

            if (isWeakRefencedViewNotNull(bodyLastFocusedView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(bodyLastFocusedView.get(), KnobEvent.KNOB_DOWN);
            }
            if (isWeakRefencedViewNotNull(bodyDefaultFocusView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(bodyDefaultFocusView.get(), KnobEvent.KNOB_DOWN);
            }
            if (isWeakRefencedViewNotNull(footerLastFocusedView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(footerLastFocusedView.get(), KnobEvent.KNOB_DOWN);
            }
            if (isWeakRefencedViewNotNull(footerDefaultFocusView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(footerDefaultFocusView.get(), KnobEvent.KNOB_DOWN);
            }
        }

        IKnobComplexView complexView = KnobUtils.hasComplexView(currentFocusedView);
        if (complexView != null) {
            return true;
        }

        return true;
    }

    /**
     * Mirrors handleKnobDownForBoundaryViews: header focus is the top edge, the body moves to the
     * header, and the footer tries the body and then the header, each time preferring the
     * remembered view over the default.
     */
    private boolean handleKnobUpForBoundaryViews() {
        Log.i(TAG, "handleKnobUpForBoundaryViews");
        ViewGroup rootViewGroup = KnobUtils.getRootViewGroup(BaseActivity.this);
        View currentFocusedView = KnobUtils.getFocussedChildViewOrViewGroup(rootViewGroup);
        Integer currentFocusedViewSection = KnobUtils.getViewSectionTag(currentFocusedView);

        if (currentFocusedViewSection.equals(KnobUtils.VIEW_ON_HEADER)) {
            return true;
        }

        if (currentFocusedViewSection.equals(KnobUtils.VIEW_ON_BODY)) {
            bodyLastFocusedView = new WeakReference<>(currentFocusedView);
            if (isWeakRefencedViewNotNull(headerLastFocusedView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(headerLastFocusedView.get(), KnobEvent.KNOB_UP);
            }
            if (isWeakRefencedViewNotNull(headerDefaultFocusView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(headerDefaultFocusView.get(), KnobEvent.KNOB_UP);
            }
        } else if (currentFocusedViewSection.equals(KnobUtils.VIEW_ON_FOOTER)) {
            footerLastFocusedView = new WeakReference<>(currentFocusedView);

            if (isWeakRefencedViewNotNull(bodyLastFocusedView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(bodyLastFocusedView.get(), KnobEvent.KNOB_UP);
            }
            if (isWeakRefencedViewNotNull(bodyDefaultFocusView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(bodyDefaultFocusView.get(), KnobEvent.KNOB_UP);
            }
            if (isWeakRefencedViewNotNull(headerLastFocusedView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(headerLastFocusedView.get(), KnobEvent.KNOB_UP);
            }
            if (isWeakRefencedViewNotNull(headerDefaultFocusView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(headerDefaultFocusView.get(), KnobEvent.KNOB_UP);
            }
        }

        IKnobComplexView complexView = KnobUtils.hasComplexView(currentFocusedView);
        if (complexView != null) {
            return true;
        }

        return true;
    }

    /**
     * A complex view with more items below handles the turn itself if it takes key events;
     * otherwise false lets default focus search move inside it. On the footer's bottom-right view,
     * the turn goes to the GNB only when it is on the right. The body and header bottom-right
     * views move to the next section's top-left view first. A view off every boundary returns
     * false.
     */
    private boolean handleKnobRotateRightForBoundaryViews() {
        Log.i(TAG, "handleKnobRotateRightForBoundaryViews");
        ViewGroup rootViewGroup = KnobUtils.getRootViewGroup(BaseActivity.this);
        View currentFocusedView = KnobUtils.getFocussedChildViewOrViewGroup(rootViewGroup);
        boolean shouldTransferToGNB = false;

        Log.v(TAG, " currentFocusedView -- " + currentFocusedView);

        IKnobComplexView complexView = KnobUtils.hasComplexView(currentFocusedView);
        if (complexView != null) {
            if (complexView.hasMoreElementsAtBottom()) {
                if (complexView instanceof IKnobComplexViewWithKeyListener) {
                    ((IKnobComplexViewWithKeyListener) complexView).handleKnobEvent(KnobEvent.KNOB_ROTATE_RIGHT);
                    return true;
                }
                return false;
            }
        }

        // The event is consumed even when the GNB is on the left, so focus stays on the last view.
        if (isWeakRefencedViewNotNull(footerBottomRightView) && KnobUtils.isFocused(footerBottomRightView.get())) {
            Log.v(TAG, " footerBottomRightView is focussed--" + footerBottomRightView);
            footerLastFocusedView = new WeakReference<>(currentFocusedView);
            if (!isGnbOnLeft()) {
                Log.v(TAG, " GNB is on Right--");
                shouldTransferToGNB = true;
                postKnobKeyEventToGNB(KnobEvent.KNOB_ROTATE_RIGHT);
            }
            return true;
        }

        else if (isWeakRefencedViewNotNull(bodyBottomRightView) && KnobUtils.isFocused(bodyBottomRightView.get())) {
            Log.d(TAG, "isFocusedBoundaryView-- bodyBottomRightView -- " + bodyBottomRightView);
            bodyLastFocusedView = new WeakReference<>(currentFocusedView);
            if (isWeakRefencedViewNotNull(footerTopLeftView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(footerTopLeftView.get(), KnobEvent.KNOB_ROTATE_RIGHT);
            }
            shouldTransferToGNB = true;
            if (!isGnbOnLeft()) {
                postKnobKeyEventToGNB(KnobEvent.KNOB_ROTATE_RIGHT);
            }
            return true;
        }

        else if (isWeakRefencedViewNotNull(headerBottomRightView) && KnobUtils.isFocused(headerBottomRightView.get())) {
            Log.d(TAG, "isFocusedBoundaryView-- headerBottomRightView -- " + headerBottomRightView);
            headerLastFocusedView = new WeakReference<>(currentFocusedView);

            // Prefers the body's top-left view, then the footer's; only when neither is registered
            // does the turn go on to the GNB.
            if (isWeakRefencedViewNotNull(bodyTopLeftView) || isWeakRefencedViewNotNull(footerTopLeftView)) {
                if (isWeakRefencedViewNotNull(bodyTopLeftView)) {
                    clearFocusForView(currentFocusedView);
                    return requestFocusForView(bodyTopLeftView.get(), KnobEvent.KNOB_ROTATE_RIGHT);
                }

                if (footerTopLeftView != null) {
                    clearFocusForView(currentFocusedView);
                    return requestFocusForView(footerTopLeftView.get(), KnobEvent.KNOB_ROTATE_RIGHT);
                }
            }

            shouldTransferToGNB = true;
            if (!isGnbOnLeft()) {
                postKnobKeyEventToGNB(KnobEvent.KNOB_ROTATE_RIGHT);
            }
            return true;
        }

        return shouldTransferToGNB;
    }

    /**
     * Mirrors the right turn. A complex view with more items above handles it first. The header's
     * top-left view goes to a GNB on the left. The body's top-left view goes back to the header's
     * bottom-right view. The footer's top-left view goes to the GNB only when no header or body
     * top-left view exists, otherwise to the body's or header's bottom-right view.
     */
    private boolean handleKnobRotateLeftForBoundaryViews() {
        Log.i(TAG, "handleKnobRotateLeftForBoundaryViews");
        ViewGroup rootViewGroup = KnobUtils.getRootViewGroup(BaseActivity.this);

        View currentFocusedView = KnobUtils.getFocussedChildViewOrViewGroup(rootViewGroup);
        boolean shouldTransferToGNB = false;

        IKnobComplexView complexView = KnobUtils.hasComplexView(currentFocusedView);
        if (complexView != null) {
            if (complexView.hasMoreElementsOnTop()) {
                if (complexView instanceof IKnobComplexViewWithKeyListener) {
                    ((IKnobComplexViewWithKeyListener) complexView).handleKnobEvent(KnobEvent.KNOB_ROTATE_LEFT);
                    return true;
                }
                return false;
            }
        }

        if (isWeakRefencedViewNotNull(headerTopLeftView) && KnobUtils.isFocused(headerTopLeftView.get())) {
            Log.d(TAG, "isFocusedBoundaryView-- headerTopLeftView -- " + headerTopLeftView);
            headerLastFocusedView = new WeakReference<>(currentFocusedView);

            shouldTransferToGNB = true;
            if (isGnbOnLeft()) {
                postKnobKeyEventToGNB(KnobEvent.KNOB_ROTATE_LEFT);
            }
            return true;
        }

        else if (isWeakRefencedViewNotNull(bodyTopLeftView) && KnobUtils.isFocused(bodyTopLeftView.get())) {
            Log.d(TAG, "isFocusedBoundaryView-- bodyTopLeftView -- " + bodyTopLeftView);
            bodyLastFocusedView = new WeakReference<>(currentFocusedView);

            if (isWeakRefencedViewNotNull(headerBottomRightView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(headerBottomRightView.get(), KnobEvent.KNOB_ROTATE_LEFT);
            }

            shouldTransferToGNB = true;
            if (isGnbOnLeft()) {
                postKnobKeyEventToGNB(KnobEvent.KNOB_ROTATE_LEFT);
            }
            return true;
        }

        else if (isWeakRefencedViewNotNull(footerTopLeftView) && KnobUtils.isFocused(footerTopLeftView.get())) {
            Log.d(TAG, "isFocusedBoundaryView-- footerTopLeftView -- " + footerTopLeftView);
            footerLastFocusedView = new WeakReference<>(currentFocusedView);

            if (!isWeakRefencedViewNotNull(headerTopLeftView) && !isWeakRefencedViewNotNull(bodyTopLeftView)) {
                shouldTransferToGNB = true;
                if (isGnbOnLeft()) {
                    postKnobKeyEventToGNB(KnobEvent.KNOB_ROTATE_LEFT);
                }
                return true;
            }

            if (isWeakRefencedViewNotNull(bodyBottomRightView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(bodyBottomRightView.get(), KnobEvent.KNOB_ROTATE_LEFT);
            }

            if (isWeakRefencedViewNotNull(headerBottomRightView)) {
                clearFocusForView(currentFocusedView);
                return requestFocusForView(headerBottomRightView.get(), KnobEvent.KNOB_ROTATE_LEFT);
            }
        }
        // Reached with false when no boundary view holds focus, or when the footer branch finds no
        // target, so default focus search handles the turn.
        return shouldTransferToGNB;
    }

    /**
     * True only when the reference exists and its view has not been collected or registered as
     * null.
     */
    private boolean isWeakRefencedViewNotNull(WeakReference<View> Ref) {
        return !(Ref == null || Ref.get() == null);
    }

    /**
     * Position value 0 means left; any other value is treated as right.
     */
    protected boolean isGnbOnLeft() {
        int gnbPosition = SettingsManager.getInstance().getGlobalBarPosition();
        return (gnbPosition == 0) ? true : false;
    }

    /**
     * While a notification is on top or barge-in detail mode is active, the event goes to the
     * barge-in manager; otherwise it goes to the GNB manager.
     */
    protected void postKnobKeyEventToGNB(KnobEvent knobKeyEvent) {
        Log.d(TAG, "postKnobKeyEventToGNB-- " + knobKeyEvent);
        if (!(BargeInViewManager.getInstance().isNotificationOnTop() || BargeInViewManager.getInstance().isBargeInDetailMode())) {
            GlobalNavigationBarManager.getInstance().handleKnobKeyEvent(knobKeyEvent);
        } else {
            BargeInViewManager.getInstance().handleKnobKeyEvent(knobKeyEvent);
        }
    }

    /**
     * Does nothing in touch mode; otherwise it posts a rotation toward the side where the GNB
     * sits, left turn for left, right turn for right.
     */
    public void transferFocusToGNBBackButton() {
        Log.d(TAG, "transferFocusToGNBBackButton-- ");
        if( isInTouchMode()){
            return;
        }

        postKnobKeyEventToGNB((isGnbOnLeft()) ? KnobEvent.KNOB_ROTATE_LEFT : KnobEvent.KNOB_ROTATE_RIGHT);
    }

    /**
     * Besides removing the pending runnable, this marks focus as expired, so the next knob key
     * restores focus.
     */
    public void stopKnobFocusExpiryTimer() {
        setKnobFocusExpired(true);
        Log.d(TAG, "stopKnobFocusExpiryTimer-- ");
        mHandler.removeCallbacks(knobFocusExpiryTimerRunnable);
    }

    public boolean isKnobFocusExpired() {
        return isKnobFocusExpired;
    }

    public void setKnobFocusExpired(boolean isKnobFocusExpired) {
        Log.d(TAG, "setKnobFocusExpired  " + isKnobFocusExpired);
        this.isKnobFocusExpired = isKnobFocusExpired;
    }

    /**
     * Removing before posting keeps at most one pending expiry. Example: knob events at 0 s and 3
     * s leave one expiry due at 8 s. It also marks focus live and clears the first-key flag.
     */
    public void startKnobFocusExpiryTimer() {
        setKnobFocusExpired(false);
        if (isFirstKnobKeyEvent) {
            isFirstKnobKeyEvent = false;
        }
        Log.d(TAG, "startKnobFocusExpiryTimer");
        mHandler.removeCallbacks(knobFocusExpiryTimerRunnable);
        mHandler.postDelayed(knobFocusExpiryTimerRunnable, 5000L);
    }

    public void clearKnobFocusAndResetTimer() {
        clearCurrentKnobFocus();
        stopKnobFocusExpiryTimer();
    }

    /**
     * When the focus was cleared, or there was nothing to clear, the timer stops with focus
     * expired. A focused EditText instead restarts the timer, so it is checked again every 5
     * seconds and never loses focus this way.
     */
    Runnable knobFocusExpiryTimerRunnable = new Runnable() {

        @Override
        public void run() {
            Log.d(TAG, "knob timer expired ");
            View currFocus = getCurrentFocus();

            // A focused EditText keeps its focus, so the timer is started again
            if (clearCurrentKnobFocusForTimerExpiry(currFocus)) {
                BaseActivity.this.setKnobFocusExpired(true);
                BaseActivity.this.stopKnobFocusExpiryTimer();
            } else {
                BaseActivity.this.startKnobFocusExpiryTimer();
            }
        }
    };

    /** Clears the current knob focus and remembers the cleared view as the last focused view.
     *
     */

    public void clearCurrentKnobFocus() {
        Log.d(TAG, "clearCurrentKnobFocus     isKnobFocusExpired:" + isKnobFocusExpired);

        // Skipped while finishing, or when focus already expired and nothing is focused, so
        // lastFocusedView is not overwritten with null.
        if (isFinishing() || (isKnobFocusExpired() && getCurrentFocus() == null)) {
            return;
        }

        ViewGroup rootView = KnobUtils.getRootViewGroup(BaseActivity.this);

        if (rootView != null) {
            rootView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        View currFocus = getCurrentFocus();

        if (currFocus == null) {
            lastFocusedView = null;
        } else {
            lastFocusedView = new WeakReference<View>(currFocus);
        }

        Log.d(TAG, "clearCurrentKnobFocus --  saving lastfocussedview  " + lastFocusedView);

        if (lastFocusedView != null && lastFocusedView.get() != null) {
            clearFocusForView(lastFocusedView.get());
        }

        if (rootView != null) {
            rootView.clearFocus();
            rootView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    /** Clears the given focused view when the knob timer expires and remembers it as the last focused view.
     * An EditText keeps its focus and false is returned for it.
     *
     */
    public boolean clearCurrentKnobFocusForTimerExpiry(View currFocus) {
        Log.d(TAG, "clearCurrentKnobFocus     isKnobFocusExpired:" + isKnobFocusExpired);

        if (isFinishing() || (isKnobFocusExpired() && getCurrentFocus() == null)) {
            return false;
        }

        Log.d(TAG, "clearCurrentKnobFocus --  saving lastfocussedview  " + lastFocusedView);

        if ((currFocus != null)) {

            if (currFocus instanceof EditText) {
                return false;
            }

            ViewGroup rootView = KnobUtils.getRootViewGroup(BaseActivity.this);

            if (rootView != null) {
                rootView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }

            clearFocusForView(currFocus);
            lastFocusedView = new WeakReference<View>(currFocus);

            if (rootView != null) {
                rootView.clearFocus();
                rootView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
        }

        return true;
    }

    /**
     * Passes no knob event, so a complex view gets null as the direction of its focus request.
     */
    protected void gainKnobFocus(View newFocussedView) {
        Log.d(TAG, "gainKnobFocus : " + newFocussedView);
        gainKnobFocus(newFocussedView, null);
    }

    /**
     * A null view sends focus toward the GNB instead. In every case the expiry timer is restarted
     * at the end, which marks focus live.
     */
    protected void gainKnobFocus(View newFocussedView, KnobEvent knobKeyEvent) {
        Log.d(TAG, "gainKnobFocus : " + newFocussedView);

        if (newFocussedView == null) {
            transferFocusToGNBBackButton();
        }
        ViewGroup rootViewGroup = KnobUtils.getRootViewGroup(BaseActivity.this);

        if (rootViewGroup != null && newFocussedView != null) {
            rootViewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

            requestFocusForView(newFocussedView, knobKeyEvent);
        } else {
            Log.d(TAG, "gainKnobFocus:   view is null");
        }

        startKnobFocusExpiryTimer();
    }

    /**
     * Skipped while finishing or destroyed, and in touch mode unless the remembered view is an
     * EditText. Descendant focus is reopened, and a complex view picks its own default. The timer
     * starts only when the focus request succeeds.
     */
    public void setDefaultKnobFocus() {
        android.util.Log.d(TAG, "setDefaultKnobFocus isInTouchMode ->"+isInTouchMode());

        if (isFinishing() || isDestroyed() ) {
            Log.d(TAG, "activity is in the process of finishing , need not do anything for focus:");
            return;
        }
        View lastFocussedView = getLastFocusedView();
        if ((isInTouchMode() && !(lastFocussedView instanceof EditText) )) { // No need to set focus if already in touch mode.
            android.util.Log.d(TAG, "No need to give setDefaultKnobFocus while isInTouchMode ->"+isInTouchMode());
            return;
        }

        ViewGroup rootViewGroup = KnobUtils.getRootViewGroup(BaseActivity.this);
        rootViewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        boolean isFocusReceivedByKnobFilter = false;

        if (lastFocussedView != null) {
            IKnobComplexView complex = KnobUtils.hasComplexView(lastFocussedView);

            if (complex != null) {
                isFocusReceivedByKnobFilter = complex.setDefaultKnobFocus();
            } else {
                isFocusReceivedByKnobFilter = lastFocussedView.requestFocus();
            }
        }

        if (isFocusReceivedByKnobFilter) {
            startKnobFocusExpiryTimer();
            isFirstKnobKeyEvent = false;
        }

    }

    /**
     * Returns true when the activity is finishing or the view is null, so callers treat the event
     * as consumed. A complex view receives the knob direction, and the timer restarts only when
     * focus is actually taken.
     */
    public boolean requestFocusForView(View view, KnobEvent knobKeyEvent) {

        Log.d(TAG, "requestKnobFocus    view:" + view);

        boolean isRequestFocusSuccess = true;

        if (isFinishing() || isDestroyed()) {
            Log.d(TAG, "activity is in the process of finishing , need not do anything for focus:");
            return isRequestFocusSuccess;
        }

        if (view == null) {
            Log.d(TAG, "requestKnobFocus    view:" + view + "is null .!!");
            return isRequestFocusSuccess;
        }

        IKnobComplexView complexView = KnobUtils.hasComplexView(view);
        if (complexView != null) {
            isRequestFocusSuccess = complexView.requestKnobFocus(knobKeyEvent);
        } else {
            isRequestFocusSuccess = view.requestFocus();
            Log.d(TAG, "requestKnobFocus, requesting focus for view, return value-- " + isRequestFocusSuccess);
        }

        if (isRequestFocusSuccess) {
            startKnobFocusExpiryTimer();
        }

        return isRequestFocusSuccess;
    }

    /**
     * A complex view clears its own inner focus. For an EditText, the soft keyboard is hidden only
     * in ML state while the window has focus.
     */
    public void clearFocusForView(View view) {
        Log.d(TAG, "clearKnobFocus   view:" + view);
        if (view == null) {
            return;
        }
        IKnobComplexView complexView = KnobUtils.hasComplexView(view);
        if (complexView != null) {
            complexView.clearKnobFocus();
        } else {
            view.clearFocus();

            if (view instanceof EditText) {
                if (DrabeFenManager.getInstance().getMLState() && hasWindowFocus()) {
                    closeKeyBoardIfShown();
                }
            }
        }
    }

    /**
     * The order is: lastFocusedView if it is still visible and enabled, then the global default,
     * then the first remaining boundary view. At that point the global default is already known to
     * be absent, so the effective order is header top-left, header bottom-right, body top-left,
     * body bottom-right, footer top-left, footer bottom-right.
     */
    protected View getLastFocusedView() {

        Log.d(TAG, "getLastFocusedView");

        if (lastFocusedView != null && lastFocusedView.get() != null && (lastFocusedView.get().getVisibility() == View.VISIBLE) && lastFocusedView.get().isEnabled()) {
            Log.d(TAG, "getLastFocusedView : lastFocusedView");
            return lastFocusedView.get();
        } else if (isWeakRefencedViewNotNull(globalDefaultFocusView)) {
            Log.d(TAG, "getLastFocusedView : globalDefaultFocusView");
            return globalDefaultFocusView.get();
        }
        Log.d(TAG, "getLastFocusedView , NULL");
        return returnFirstNonNullViewIfAny(globalDefaultFocusView, headerTopLeftView, headerBottomRightView, bodyTopLeftView,
                bodyBottomRightView, footerTopLeftView, footerBottomRightView);
    }

    /**
     * Goes through the references in argument order; null references and collected views are
     * skipped, and null is returned when none is left.
     */
    private View returnFirstNonNullViewIfAny(WeakReference<View>... weakRef) {

        for (WeakReference<View> view : weakRef) {
            if (view != null && view.get() != null) {
                return view.get();
            }
        }
        return null;

    }

    /**
     * Used when key events are to be post for some reason, like some events handled from notifications.
     *
     * @param knobEvent knob event
     */
    public void postKnobEvent(KnobEvent knobEvent) {

        Log.d(TAG, "postKnobEvent   knobEvent:" + knobEvent.name());

        if (CommonDialog.onState && CommonDialog.getInstance() != null) {
            Log.d(TAG, "postKnobEvent   send event to Dialog");

            CommonDialog.getInstance().gainKnobFocus(knobEvent);
            return;
        }

        if (DLApplication.getInstance().getCurrentActivity() instanceof PhoneDetailedSearchActivity) {
            ((PhoneDetailedSearchActivity) DLApplication.getInstance().getCurrentActivity()).postKnobEvent(knobEvent);
        } else if (DLApplication.getInstance().getCurrentActivity() instanceof PhoneInCallActivity) {
            ((PhoneInCallActivity) DLApplication.getInstance().getCurrentActivity()).postKnobEvent(knobEvent);
        }

        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            Log.d(TAG, "postKnobEvent   getCurrentFocus is not null");
            if (isKnobFocusExpired()) {
                gainKnobFocus(getLastFocusedView());
                Log.d(TAG, "postKnobEvent: Bring back focus");
            }
            else if (currentFocus instanceof IKnobComplexView) {
                gainKnobFocus(currentFocus);
                Log.d(TAG, "postKnobEvent: IKnobComplexView  Bring back focus");
            }

            return;
        }

        if (ifAllSectionsAreEmpty()) {
            transferFocusToGNBBackButton();
            return;
        }

        switch (knobEvent) {
            case KNOB_ROTATE_LEFT:
                if (!isGnbOnLeft()) {
                    View rightMostBoundaryViews = getRightMostBoundaryViewsIfAny();
                    gainKnobFocus(rightMostBoundaryViews, KnobEvent.KNOB_ROTATE_LEFT);
                }
                break;
            case KNOB_ROTATE_RIGHT:
                if (isGnbOnLeft()) {
                    gainKnobFocus(getLeftMostBoundaryViewsIfAny(), KnobEvent.KNOB_ROTATE_RIGHT);
                }
                break;
            case KNOB_LEFT:
                if (!isGnbOnLeft()) {
                    gainKnobFocus(getLastFocusedView(), KnobEvent.KNOB_LEFT);
                }
                break;
            case KNOB_RIGHT:
                if (isGnbOnLeft()) {
                    gainKnobFocus(getLastFocusedView(), KnobEvent.KNOB_RIGHT);
                }
                break;
            case KNOB_UP:
                break;
            case KNOB_DOWN:
                break;
            default:
                break;

        }
    }

    /**
     * Returns the first registered view that is not already focused, checking header, body and
     * footer top-left and then the global default. The chosen section's last-focused reference
     * becomes the same reference object.
     */
    private View getLeftMostBoundaryViewsIfAny() {
        Log.i(TAG, "getLeftMostBoundaryViewsIfAny");

        if (isWeakRefencedViewNotNull(headerTopLeftView) && !KnobUtils.isFocused(headerTopLeftView.get())) {
            headerLastFocusedView = headerTopLeftView;
            return headerTopLeftView.get();
        } else if (isWeakRefencedViewNotNull(bodyTopLeftView) && !KnobUtils.isFocused(bodyTopLeftView.get())) {
            bodyLastFocusedView = bodyTopLeftView;
            return bodyTopLeftView.get();
        } else if (isWeakRefencedViewNotNull(footerTopLeftView) && !KnobUtils.isFocused(footerTopLeftView.get())) {
            footerLastFocusedView = footerTopLeftView;
            return footerTopLeftView.get();
        } else if (isWeakRefencedViewNotNull(globalDefaultFocusView) && !KnobUtils.isFocused(globalDefaultFocusView.get())) {
            return globalDefaultFocusView.get();
        }

        return null;
    }

    /**
     * Same scheme from the opposite side: footer, body and header bottom-right, then the global
     * default.
     */
    private View getRightMostBoundaryViewsIfAny() {
        Log.i(TAG, "getRightMostBoundaryViewsIfAny");

        if (isWeakRefencedViewNotNull(footerBottomRightView) && !KnobUtils.isFocused(footerBottomRightView.get())) {
            footerLastFocusedView = footerBottomRightView;
            return footerBottomRightView.get();
        } else if (isWeakRefencedViewNotNull(bodyBottomRightView) && !KnobUtils.isFocused(bodyBottomRightView.get())) {
            bodyLastFocusedView = bodyBottomRightView;
            return bodyBottomRightView.get();
        } else if (isWeakRefencedViewNotNull(headerBottomRightView) && !KnobUtils.isFocused(headerBottomRightView.get())) {
            headerLastFocusedView = headerBottomRightView;
            return headerBottomRightView.get();
        } else if (isWeakRefencedViewNotNull(globalDefaultFocusView) && !KnobUtils.isFocused(globalDefaultFocusView.get())) {
            return globalDefaultFocusView.get();
        }
        return null;
    }

    /**
     * Null arguments give references whose get() is null, which every check here treats as a
     * missing view.
     */
    public void setHeaderViews(View topLeftView, View bottomRightView, View defaultFocusView) {
        headerTopLeftView = new WeakReference<>(topLeftView);
        headerBottomRightView = new WeakReference<>(bottomRightView);
        headerDefaultFocusView = new WeakReference<>(defaultFocusView);
    }

    public void setBodyViews(View topLeftView, View bottomRightView, View defaultFocusView) {
        bodyTopLeftView = new WeakReference<>(topLeftView);
        bodyBottomRightView = new WeakReference<>(bottomRightView);
        bodyDefaultFocusView = new WeakReference<>(defaultFocusView);
    }

    public void setFooterViews(View topLeftView, View bottomRightView, View defaultFocusView) {
        footerTopLeftView = new WeakReference<>(topLeftView);
        footerBottomRightView = new WeakReference<>(bottomRightView);
        footerDefaultFocusView = new WeakReference<>(defaultFocusView);
    }

    /**
     * The single-view setters replace one reference and leave the rest of the section unchanged.
     */
    public void setHeaderTopLeftView(View headerTopLeftView) {
        this.headerTopLeftView = new WeakReference<>(headerTopLeftView);
    }

    public void setHeaderBottomRightView(View headerBottomRightView) {
        this.headerBottomRightView = new WeakReference<>(headerBottomRightView);
    }

    public void setBodyTopLeftView(View bodyTopLeftView) {
        this.bodyTopLeftView = new WeakReference<>(bodyTopLeftView);
    }

    public void setBodyBottomRightView(View bodyBottomRightView) {
        this.bodyBottomRightView = new WeakReference<>(bodyBottomRightView);
    }

    public void setFooterTopLeftView(View footerTopLeftView) {
        this.footerTopLeftView = new WeakReference<>(footerTopLeftView);
    }

    public void setFooterBottomRightView(View footerBottomRightView) {
        this.footerBottomRightView = new WeakReference<>(footerBottomRightView);
    }

    public void setHeaderDefaultFocusView(View headerDefaultFocusView) {
        this.headerDefaultFocusView = new WeakReference<>(headerDefaultFocusView);
    }

    public void setBodyDefaultFocusView(View bodyDefaultFocusView) {
        this.bodyDefaultFocusView = new WeakReference<>(bodyDefaultFocusView);
    }

    public void setFooterDefaultFocusView(View footerDefaultFocusView) {
        this.footerDefaultFocusView = new WeakReference<>(footerDefaultFocusView);
    }

    public void setGlobalDefaultFocusView(View globalDefaultFocusView) {
        this.globalDefaultFocusView = new WeakReference<>(globalDefaultFocusView);
    }

    /**
     * If the global last view is the section's remembered view, lastFocusedView moves to the first
     * argument reference that is itself not null, even if its view has been collected, and the
     * timer restarts. The section's memory is then cleared. Other mask values do nothing.
     */
    public void clearLastRememberedFocusView(int viewSectionMask) {

        View currentKnobView = (lastFocusedView == null) ? null : lastFocusedView.get();

        switch (viewSectionMask) {

            case 1: // footer
                if (isWeakRefencedViewNotNull(footerLastFocusedView) && currentKnobView == footerLastFocusedView.get()) {
                    updateGlobalLastFocussedView(footerDefaultFocusView, bodyLastFocusedView, bodyDefaultFocusView,
                            headerLastFocusedView, headerDefaultFocusView, globalDefaultFocusView);
                }
                footerLastFocusedView = null;
                break;
            case 2: // body
                if (isWeakRefencedViewNotNull(bodyLastFocusedView) && currentKnobView == bodyLastFocusedView.get()) {
                    updateGlobalLastFocussedView(bodyDefaultFocusView, footerLastFocusedView, footerDefaultFocusView,
                            headerLastFocusedView, headerDefaultFocusView, globalDefaultFocusView);
                }
                bodyLastFocusedView = null;
                break;
            case 3: // header
                if (isWeakRefencedViewNotNull(headerLastFocusedView) && currentKnobView == headerLastFocusedView.get()) {
                    updateGlobalLastFocussedView(headerDefaultFocusView, bodyLastFocusedView, bodyDefaultFocusView,
                            footerLastFocusedView, footerDefaultFocusView, globalDefaultFocusView);
                }
                headerLastFocusedView = null;
                break;
            default:
                break;

        }

    }

    /**
     * Forgets only the remembered views; boundary and default views stay registered.
     */
    public void clearAllLastRememberedFocusViews() {
        this.lastFocusedView = null;
        this.headerLastFocusedView = null;
        this.bodyLastFocusedView = null;
        this.footerLastFocusedView = null;
    }

    /**
     * Does nothing when no global last view exists. The stop/start pair leaves a fresh 5-second
     * timer with focus marked live.
     */
    private void updateGlobalLastFocussedView(WeakReference<View>... weakRef) {
        if (lastFocusedView == null)
            return;

        for (WeakReference<View> ref : weakRef) {
            if (ref != null) {
                lastFocusedView = ref;
                break;
            }
        }
        stopKnobFocusExpiryTimer();
        startKnobFocusExpiryTimer();
    }

    /**
     * hasFocus is true when the root itself or any of its descendants holds focus.
     */
    private boolean isViewFocused() {
        ViewGroup rootViewGroup = KnobUtils.getRootViewGroup(BaseActivity.this);

        return rootViewGroup.hasFocus();
    }

    /**
     * Uses the decor view's window token, so whichever view opened the keyboard in this window, it
     * is asked to close.
     */
    public void closeKeyBoardIfShown() {
        InputMethodManager imm = (InputMethodManager) BaseActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Overwrites the view that expiry and restore will return to; a null view makes
     * getLastFocusedView fall back to the defaults.
     */
    public void updateLastFocusedView(View view) {
        lastFocusedView = new WeakReference<>(view);
    }

    protected void onMLStateChanged() {
        // Override in subclasses
    }

    @Override
    public void onDataChanged(CarStateEventTypeEnum eventType) {
        onMLStateChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save dim state here
        outState.putBoolean("homeSaveDimState", isGlassSet);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {

        if (Objects.equals(intent.getAction(), "com.sec.android.automotive.drivelink.dimScreenOnBargein")) {
            Log.v(TAG, "BroadcastReceived: DIM_SCREEN_ON_BARGEIN Status");
            doDIMReceiverAction(intent);
        } else {
            Log.v(TAG, "BroadcastReceived: Different BroadCast or Intent is null");
        }
    }

    /**
     * Set this before onStart so that the touch-mode listener is hooked and unhooked in matching
     * pairs.
     */
    public boolean isKnobFeatureEnabled() {
        return isKnobFeatureEnabled;
    }

    public void setKnobFeatureEnabled(boolean isKnobFeatureEnabled) {
        this.isKnobFeatureEnabled = isKnobFeatureEnabled;
    }

    /**
     * Takes effect at the next window focus change, which sends one BACK key and resets the flag.
     */
    public void setHandleBackKeyFlag(boolean handleBackKey) {
        Log.d(TAG, "setHandleBackKeyFlag : " + handleBackKey);
        mHandleBackKey = handleBackKey;
    }

    @Override
    public void startActivity(Intent intent) {
        int DisplayN = Display.DEFAULT_DISPLAY;

        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            DisplayN = MultiDisplayUtils.getInstance().getDisplayID();
            if (DisplayN != Display.DEFAULT_DISPLAY) {
                Log.i(TAG, "startActivity::" + "Routing Activity to Car HU Display");
                startActivity(intent, MultiDisplayUtils.getInstance().getBundle());
                return;
            }
        }

        super.startActivity(intent);
    }
}
