package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsLanguageManager;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Locale;

/**
 * Base of the first access screens: no navigation bar, the driving dialog while the car moves,
 * and the way out to home once the setup is done.
 */
public abstract class FirstAccessUI extends BaseActivity {

    protected static final String TAG = FirstAccessUI.class.getSimpleName();

    protected static final String DRIVING_DIALOG_TAG = "FADrivingDialog";

    protected SettingsManager mSettingsMgr;

    /** The message text of the screen. */
    protected TextView mTextView;

    /**
     * Registered by the screens for the local driving status broadcast: the driving dialog shows
     * while the car moves and goes away when it stops.
     */
    protected final BroadcastReceiver mDrvStsChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean moving = DrivingManager.getInstance().getMovementStatus()
                    == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT;
            Log.d(TAG, "driving status changed, moving " + moving);
            if (moving) {
                showExitDialog();
            } else {
                removeExitDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsMgr = SettingsManager.getInstance();
    }

    /**
     * Shows the driving dialog (once) while the car moves.
     */
    protected void showExitDialog() {
        if (getSupportFragmentManager().findFragmentByTag(DRIVING_DIALOG_TAG) == null) {
            new FAParkingDialog().show(getSupportFragmentManager(), DRIVING_DIALOG_TAG);
        }
    }

    /**
     * Takes the driving dialog away, once the car stopped.
     */
    protected void removeExitDialog() {
        FAParkingDialog dialog = (FAParkingDialog) getSupportFragmentManager().findFragmentByTag(DRIVING_DIALOG_TAG);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * True when the TTS engine speaks the language of the locale in its country.
     */
    protected boolean checkTTSAvailable(Locale locale) {
        TextToSpeech tts = SettingsLanguageManager.TTS_REFERENCE;
        return tts != null && tts.isLanguageAvailable(locale) >= TextToSpeech.LANG_COUNTRY_AVAILABLE;
    }

    /**
     * Height in pixels the message text takes at the given width in pixels.
     */
    protected int getHeight(Context context, int widthPixels) {
        mTextView.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return mTextView.getMeasuredHeight();
    }

    @Override
    public boolean isGNBneeded() {
        return false;
    }

    @Override
    public int getGlobalNaviButtonDetails(int globalNaviButtonIndex) {
        return 0;
    }

    /**
     * The first access is done: it does not run again, and home opens in place of the setup
     * screens.
     */
    protected void launchHomeActivity() {
        Log.d(TAG, "launchHomeActivity");
        mSettingsMgr.getPersistenceHelper().setInitialSetupCompletedStatus(true);
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
