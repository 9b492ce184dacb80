/*
 * First-access screen for Bluetooth pairing. Its next button calls the inherited
 * launchHomeActivity. onCreate inflates the layout and gives all text one font. It reads the
 * DrabeFen session state once; with a session in landscape it restyles the button and ties the
 * scroll view to a custom scroll button. onResume registers the driving-status receiver and then
 * shows or removes the exit dialog based on the current movement status. onPause unregisters the
 * receiver, so each registration is paired with the next pause. Knob focus is set up once, on the
 * next button alone.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class FABluetoothDrabefenActivity extends FirstAccessUI implements View.OnClickListener {
    private final int BOTTOM_OFFSET = 16;
    public static final int DRIVING_MODE_ENABLED = 6;
    private static final int FINISH_TOAST = 100;
    private static final int START_TOAST = 101;
    private static final String TAG = FABluetoothDrabefenActivity.class.getSimpleName();
    private static int mScroll_height;
    private static int maxTextWidth;
    private static float maxTextHeight;
    private Context mContext;
    private DrivingManager mDrivingManager;
    private Typeface mFont;
    private String mLanguage;
    private Button mNextButton;
    private CustomScrollView mScrollView;
    private boolean isDrivingMode = false;
    private int mCalculatedOffset = 0;
    private DrabeFenManager mDrabefenManager = null;
    private boolean mIsDrabeFenEnabled = false;
    private DLToast toast = null;
    private boolean isScrollButtonsNeeded = true;

    static {
        // maxTextWidth is a dp value; onCreate converts it to pixels before measuring the text
        // height.
        mScroll_height = 198;
        maxTextWidth = 545;
        maxTextHeight = 112.0f;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.initial_setup_bt_pairing);
        this.mContext = this;
        mFont = DLFonts.getFont(this.mContext);
        TextView TitleText = (TextView) findViewById(R.id.Carmode_title);
        TextView ScreenTitle = (TextView) findViewById(R.id.bt_pairing_title);
        // mTextView is not declared in this class; it comes from FirstAccessUI.
        mTextView = (TextView) findViewById(R.id.bt_pairing_text);
        // Measures the text height at a width of maxTextWidth dp, converted to pixels first, using
        // the inherited getHeight.
        int pixelTextHeight = getHeight(this.mContext, SettingsManager.dipToPixels(maxTextWidth, this.mContext));
        SettingsManager.pixelsTodip(pixelTextHeight, this.mContext);
        this.mDrabefenManager = DrabeFenManager.getInstance(this.mContext);
        // The session state is read only here, so a session that starts or ends while the screen
        // is open does not change the layout until the activity is created again.
        this.mIsDrabeFenEnabled = this.mDrabefenManager.isMLSessionEstablished();
        Log.i(TAG, "onCreate DrabeFen  - " + this.mIsDrabeFenEnabled);
        this.mDrivingManager = DrivingManager.getInstance();
        this.mNextButton = (Button) findViewById(R.id.next_button_bt_pairing);
        this.mNextButton.setOnClickListener(this);
        ScreenTitle.setTypeface(mFont);
        TitleText.setTypeface(mFont);
        mTextView.setTypeface(mFont);
        this.mNextButton.setTypeface(mFont);
        // Falls back to en_GB when PREF_CURRENT_LOCALE has no stored value.
        this.mLanguage = CommonSharedPreferences.getInstance().getValue("PREF_CURRENT_LOCALE", "en_GB");
        // mScrollView is looked up only in
        // this branch, so it stays null in every other case. setScrollButtonIfNeeded repeats the
        // same check before it uses mScrollView.
        if (this.mIsDrabeFenEnabled && this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i(TAG, "  DrabeFenEnabled = True & Orientation = Landscape");
            this.mNextButton.setBackground(getDrawable(R.drawable.btn_selector_20_white));
            this.mScrollView = (CustomScrollView) findViewById(R.id.bt_pairing_ScrollView);
            setScrollButtonIfNeeded(this.isScrollButtonsNeeded);
        }
        // Unlike FAIntroActivity, which does this on every resume, this screen sets up knob focus
        // once in onCreate.
        setKnobFeatureEnabled(true);
        if (isKnobFeatureEnabled()) {
            initializeKnobFocus();
        }
    }

    protected void onResume() {
        super.onResume();
        // The receiver is registered on the application-wide LocalBroadcastManager. onPause must
        // unregister it through the same manager instance.
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).registerReceiver(this.mDrvStsChangeReceiver, new IntentFilter("com.samsung.android.driving.intent.action.STATUS_CHANGED"));
        // The receiver is off while the screen is paused, so the movement status is read directly
        // on each resume to catch changes made in the meantime.
        if (DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            Log.d(TAG, "FA_onResume_Driving State Changed -> STATUS_IN_MOVEMENT");
            // Returning here skips removeExitDialog, so the dialog stays up while the car is
            // moving.
            showExitDialog();
            return;
        }
        Log.d(TAG, "FA_onResume_Driving State Changed -> UNKNOWN or STATUS_STOPPED");
        removeExitDialog();
    }

    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).unregisterReceiver(this.mDrvStsChangeReceiver);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_button_bt_pairing:
                Log.i(TAG, "next_button_bt_pairing");
                // There is no break, so control falls into the empty default, which does nothing.
                launchHomeActivity();
            default:
        }
    }

    public boolean isGNBneeded() {
        return true;
    }

    /**
     * The three dialog callbacks are empty, so dialog button presses have no effect on this
     * screen.
     */
    public void onDialogLeftClick(String tag) {
    }

    public void onDialogMiddleClick(String tag) {
    }

    public void onDialogRightClick(String tag) {
    }

    /**
     * The next button is the only control, so it is the default focus and fills all three footer
     * slots.
     */
    private void initializeKnobFocus() {
        Log.i(TAG, "initializeKnobFocus");
        KnobUtils.setViewsAsFocusable(this.mNextButton);
        setGlobalDefaultFocusView(this.mNextButton);
        KnobUtils.setViewTag(this.mNextButton, KnobUtils.VIEW_ON_FOOTER);
        setFooterViews(this.mNextButton, this.mNextButton, this.mNextButton);
    }

    /**
     * The custom scroll button is attached only during a DrabeFen session in landscape. A layout
     * without the button is ignored.
     */
    private void setScrollButtonIfNeeded(boolean isScrollButtonNeeded) {
        if (isScrollButtonNeeded) {
            Log.i(TAG, "setScrollBarIfNeeded : mIsDrabeFenEnabled = " + this.mIsDrabeFenEnabled);
            if (this.mIsDrabeFenEnabled && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                FACustomScrollViewButton mCustomScrollBar = (FACustomScrollViewButton) findViewById(R.id.custom_scroll_button);
                if (mCustomScrollBar != null) {
                    // onCreate looks up mScrollView under the same DrabeFen and landscape
                    // condition, so it is set by the time this call comes from there.
                    mCustomScrollBar.setScrollBarDrabeFenMode(this.mScrollView);
                }
            }
        }
    }
}
