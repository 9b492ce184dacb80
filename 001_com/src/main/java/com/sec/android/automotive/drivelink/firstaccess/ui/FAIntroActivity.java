/*
 * First-access intro screen with welcome text and a next button that opens FARegulationActivity.
 * onCreate gives all text one font, reads the DrabeFen session state once and looks up the scroll
 * view in every case. Only with a session in landscape does it restyle the button and attach the
 * custom scroll button. onResume registers the driving-status receiver and sets mIsDrivingMode
 * from the current movement status. It then shows a parking dialog or removes the exit dialog, and
 * sets up knob focus. onPause unregisters the receiver, and pressing back stores warningDone as
 * false.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class FAIntroActivity extends FirstAccessUI implements View.OnClickListener {
    public static final int DRIVING_MODE_ENABLED = 6;
    private static final String TAG = FAIntroActivity.class.getSimpleName();
    private Context mContext;
    /**
     * Set in onResume just before showExitDialog, which acts only when it is true.
     */
    private boolean mIsDrivingMode = false;
    private Typeface mFont;
    private DrabeFenManager mDrabefenManager = null;
    private boolean mIsDrabeFenEnabled = false;
    private boolean isScrollButtonsNeeded = true;
    private CustomScrollView mScrollView;
    private Button nextButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_intro_layout);
        this.mContext = this;
        this.mFont = DLFonts.getFont(this.mContext);
        TextView TitleText = (TextView) findViewById(R.id.Carmode_title);
        TextView ScreenTitle = (TextView) findViewById(R.id.welcome_to_carmode);
        TextView mIntroLine1 = (TextView) findViewById(R.id.intro_text_1);
        TextView mIntroLine2 = (TextView) findViewById(R.id.intro_text_2);
        this.nextButton = (Button) findViewById(R.id.next_button_intro_screen);
        ScreenTitle.setTypeface(this.mFont);
        TitleText.setTypeface(this.mFont);
        mIntroLine1.setTypeface(this.mFont);
        mIntroLine2.setTypeface(this.mFont);
        this.nextButton.setTypeface(this.mFont);
        this.mDrabefenManager = DrabeFenManager.getInstance(this.mContext);
        this.mIsDrabeFenEnabled = this.mDrabefenManager.isMLSessionEstablished();
        Log.i(TAG, "onCreate DrabeFen  - " + this.mIsDrabeFenEnabled);
        // Unlike the pairing screen, the scroll view is looked up in every case. findViewById
        // returns null if the layout has no such view.
        this.mScrollView = (CustomScrollView) findViewById(R.id.terms_of_service_ScrollView);
        if (this.mIsDrabeFenEnabled && this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i(TAG, "  DrabeFenEnabled = True & Orientation = Landscape");
            this.nextButton.setBackground(getDrawable(R.drawable.btn_selector_20_white));
            setScrollButtonIfNeeded(this.isScrollButtonsNeeded);
        }
        this.nextButton.setOnClickListener(this);
        // Drops any focus the button took during layout; knob focus is assigned later, in
        // onResume.
        this.nextButton.clearFocus();
    }

    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).registerReceiver(this.mDrvStsChangeReceiver, new IntentFilter("com.samsung.android.driving.intent.action.STATUS_CHANGED"));
        if (DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            Log.d(TAG, "FA_onResume_Driving State Changed -> STATUS_IN_MOVEMENT");
            // The flag must be set before the call, because showExitDialog checks it rather than
            // its argument.
            this.mIsDrivingMode = true;
            // showExitDialog only logs the mode.
            showExitDialog(DRIVING_MODE_ENABLED);
        } else {
            Log.d(TAG, "FA_onResume_Driving State Changed -> UNKNOWN or STATUS_STOPPED");
            this.mIsDrivingMode = false;
            removeExitDialog();
        }
        // Runs on every resume, so default focus and footer views are set again each time the
        // screen comes back.
        setKnobFeatureEnabled(true);
        if (isKnobFeatureEnabled()) {
            initializeKnobFocus();
        }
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
            case R.id.next_button_intro_screen:
                // There is no break, so control falls into the empty default, which does nothing.
                launchNextScreen();
            default:
        }
    }

    /**
     * Creates an FAParkingDialog only when none is attached under the tag FADrivingDialog.
     * Example: a second resume while moving finds the existing fragment and adds nothing, so
     * dialogs do not pile up. This private overload takes a mode; removeExitDialog comes from the
     * parent class.
     */
    private void showExitDialog(int mode) {
        Log.d(TAG, "showExitDialog() , mode == " + mode);
        if (this.mIsDrivingMode) {
            Log.d(TAG, "State == FADrivingDialog");
            FAParkingDialog existingFragment = (FAParkingDialog) getSupportFragmentManager().findFragmentByTag("FADrivingDialog");
            if (existingFragment == null) {
                FAParkingDialog newFragment = new FAParkingDialog();
                newFragment.show(getSupportFragmentManager(), "FADrivingDialog");
            }
        }
    }

    /**
     * The three dialog callbacks are empty, so dialog button presses do nothing here.
     */
    public void onDialogLeftClick(String tag) {
    }

    public void onDialogMiddleClick(String tag) {
    }

    public void onDialogRightClick(String tag) {
    }

    private void launchNextScreen() {
        Log.i(TAG, "launchNextScreen()");
        Log.i(TAG, " TOS not accepted");
        // Built from the application context. This activity is not finished, so pressing back on
        // the next screen returns here.
        Intent introDetailIntent = new Intent(getApplicationContext(), FARegulationActivity.class);
        startActivity(introDetailIntent);
    }

    public void onBackPressed() {
        // The default back handling runs first; the warningDone value is then written through
        // SettingsManager.
        super.onBackPressed();
        SettingsManager.getInstance(this.mContext).setWarningDone(false);
    }

    public boolean isGNBneeded() {
        return true;
    }

    /**
     * Same knob setup as the pairing screen: the lone next button is the default focus and every
     * footer slot.
     */
    private void initializeKnobFocus() {
        Log.i(TAG, "initializeKnobFocus");
        KnobUtils.setViewsAsFocusable(this.nextButton);
        setGlobalDefaultFocusView(this.nextButton);
        KnobUtils.setViewTag(this.nextButton, KnobUtils.VIEW_ON_FOOTER);
        setFooterViews(this.nextButton, this.nextButton, this.nextButton);
    }

    /**
     * Same rule as on the pairing screen. The scroll button is attached only during a DrabeFen
     * session in landscape, and a missing button view is skipped.
     */
    private void setScrollButtonIfNeeded(boolean isScrollButtonNeeded) {
        if (isScrollButtonNeeded) {
            Log.i(TAG, "setScrollBarIfNeeded : mIsDrabeFenEnabled = " + this.mIsDrabeFenEnabled);
            if (this.mIsDrabeFenEnabled && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                FACustomScrollViewButton mCustomScrollBar = (FACustomScrollViewButton) findViewById(R.id.custom_scroll_button);
                if (mCustomScrollBar != null) {
                    // mScrollView was looked up unconditionally in onCreate and may be null if the
                    // layout lacks that view.
                    mCustomScrollBar.setScrollBarDrabeFenMode(this.mScrollView);
                }
            }
        }
    }
}
