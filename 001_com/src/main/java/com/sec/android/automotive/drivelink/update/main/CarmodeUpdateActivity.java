/*
 * Offers an app update: the first screen shows charge and welcome text with a later button and an
 * update-now button. Update now swaps to a progress layout and starts StubService from an
 * AsyncTask. Progress then comes back as local broadcasts with action "TimeChanged", which
 * UpdateNotificationReceiver passes to updateView. updateView either moves the bar, shows a
 * failure dialog, shows a download-failed toast, or, on success, clears the update preference and
 * opens DisclaimerActivity. The fields updateInProgress and progress let onConfigurationChanged
 * rebuild the same screen. The fields stateSaved and failedDialogPending hold back a failure
 * dialog that arrives after onSaveInstanceState until the next onResume.
 */
package com.sec.android.automotive.drivelink.update.main;

import com.sec.android.automotive.drivelink.common.ui.IDialogClickListener;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.firstaccess.DisclaimerActivity;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.update.utils.UpdateFailedPopUp;

public class CarmodeUpdateActivity extends BaseActivity implements View.OnClickListener, IDialogClickListener {

    final String logTag = CarmodeUpdateActivity.class.getSimpleName();
    private Button laterButton;
    private Button updateButton;
    private ProgressBar progressBar = null;
    /**
     * True from the update-now click until the failure dialog's middle button is pressed.
     * onConfigurationChanged reads it to choose between the progress layout and the offer layout.
     */
    private boolean updateInProgress = false;
    /**
     * Holds the halved value last passed to showProgress, not the raw broadcast value. For
     * example, a broadcast of 100 is stored as 50.
     */
    private int progress = 0;
    public static final String mypreference = "mypref";
    private SharedPreferences pref;
    /**
     * Static, so the value is shared by every instance and outlives this one. The later button
     * sets it true, and a successful update resets it to false.
     */
    public static boolean laterClicked = false;
    private Typeface typeface;

    private TextView carrierChargeText;
    private TextView welcomeText;
    private TextView messageText;
    private TextView updateText;
    /**
     * Built at field initialisation with a reference to this instance, so broadcasts drive this
     * activity's views.
     */
    private BroadcastReceiver updateReceiver = new UpdateNotificationReceiver(this);
    /**
     * True between onSaveInstanceState and the next onResume. In that window, showing a
     * DialogFragment would commit a transaction after state was saved, which throws
     * IllegalStateException.
     */
    private boolean stateSaved = false;
    /**
     * Records a failure that arrived while stateSaved was true, so onResume can show the dialog
     * later.
     */
    private boolean failedDialogPending = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(logTag, "onCreate");

        typeface = DLFonts.getFont(getApplicationContext());

        pref = getSharedPreferences(mypreference, MODE_PRIVATE);
        GlobalNavigationBarManager.getInstance().startService();
        setContentView(R.layout.carmode_update);

        laterButton = (Button) findViewById(R.id.carmode_update_later);
        laterButton.setTypeface(typeface);
        // The ripple background is applied only when DrabeFen is not connected. Otherwise the
        // layout's own background stays.
        if (!DrabeFenManager.getInstance(getApplicationContext()).isMLSessionEstablished()) {
            Log.i(logTag, "mLater ripple effect");
            laterButton.setBackgroundResource(R.drawable.ripple);
        } else {
            Log.i(logTag, "ripple effect not needed");
        }
        updateButton = (Button) findViewById(R.id.carmode_update_now);
        updateButton.setTypeface(typeface);
        if (!DrabeFenManager.getInstance(getApplicationContext()).isMLSessionEstablished()) {
            Log.i(logTag, "mUpdate ripple effect");
            updateButton.setBackgroundResource(R.drawable.ripple);
        } else {
            Log.i(logTag, "ripple effect not needed");
        }
        progressBar = (ProgressBar) findViewById(R.id.carmode_progressbar);

        carrierChargeText = (TextView) findViewById(R.id.carmode_update_carrier_charge);
        carrierChargeText.setTypeface(typeface);
        welcomeText = (TextView) findViewById(R.id.carmode_update_welcome_message);
        welcomeText.setTypeface(typeface);
        updateText = (TextView) findViewById(R.id.carmode_update_text);
        updateText.setTypeface(typeface);
        messageText = (TextView) findViewById(R.id.carmode_update_message);
        messageText.setTypeface(typeface);

        laterButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);

        // Unregistered in onDestroy, so each instance holds exactly one registration for its
        // lifetime. LocalBroadcastManager delivers on the main thread, so updateView can touch
        // views directly.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(updateReceiver, new IntentFilter("TimeChanged"));

        // Recreate the update failed dialog if it was showing
        dismissUpdateDialog();

    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.i(logTag, "onResume");
        stateSaved = false;
        // Shows the dialog that updateView deferred. The flag is cleared first so the dialog
        // appears once, and nothing is shown if the activity is closing.
        if (failedDialogPending && !isFinishing()) {
            failedDialogPending = false;
            showUpdateFailedDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.i(logTag, "onPause");
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * Handles one broadcast by taking the first matching case: finish with error, finish without
     * error, download failed, or else a plain progress report. Extras must be non-null; the
     * receiver checks this before calling.
     */
    public void updateView(Intent intent) {

        boolean stateFinish = intent.getExtras().getBoolean("finish", false);
        boolean state = intent.getExtras().getBoolean("error", false);
        // An absent "progress" extra reads as 0, which shows as the start of the download phase.
        int progress = intent.getExtras().getInt("progress");
        String packageName;
        packageName = intent.getExtras().getString("packageName");
        boolean download = intent.getExtras().getBoolean("download_failed", false);

        Log.i(logTag, "updateView finish = " + stateFinish + " error =" + state + " package installing =  " + packageName + "progress" + progress);

        if (stateFinish && state) {
            if (progressBar != null) {
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
                if (!isFinishing()) {
                    // A failure that arrives after onSaveInstanceState is only flagged here.
                    // onResume then shows the dialog once it is safe to commit the fragment.
                    if (stateSaved) {
                        failedDialogPending = true;
                    } else {
                        showUpdateFailedDialog();
                    }
                }
            }
        } else if (stateFinish && !state) {
            // The preference is cleared and DisclaimerActivity is opened only while the bar is
            // visible, that is, after an update was started here. finish() runs either way.
            if (progressBar != null && progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("isUpdateAvailable", false);
                editor.apply();
                laterClicked = false;
                Intent i = new Intent(CarmodeUpdateActivity.this, DisclaimerActivity.class);
                startActivity(i);
            }
            finish();

        } else if (download) {
            if (progressBar != null && progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
            // Leaves the buttons hidden and updateInProgress true. Only the dialog's middle button
            // restores the offer screen.
            DLToast.makeText(CarmodeUpdateActivity.this,
                    CarmodeUpdateActivity.this.getResources()
                            .getString(R.string.carmode_download_failed),
                    3000).show();
        } else {

            // The reported value is halved, and the halved value decides the phase. For example,
            // 60 becomes 30, which is below 50, so the bar shows "Downloading Update...". 100
            // becomes 50, so the text switches to "Installing Update...".
            showProgress(progress / 2);

            if ((progress / 2) >= 50) {
                Log.i(logTag, " mProgressBar.setVisibility(View.GONE);");
                messageText.setText("Installing Update...");
            } else {
                Log.i(logTag, " mProgressBar.setVisibility(View.VISIBLE);");
                progressBar.setVisibility(View.VISIBLE);
                messageText.setText("Downloading Update...");
            }
            Log.i(logTag, "Progress  = " + progress);
        }
    }

    private void showProgress(int progress) {

        Log.d(logTag, "showProgressReceived =progress =" + progress);
        // Stored so that onConfigurationChanged can put the bar back at the same position after
        // re-inflating.
        this.progress = progress;
        progressBar.setProgress(progress);

    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Log.i(logTag, "onConfigurationChanged()");
        // Re-inflating replaces every view. Each field is found and styled again below, since the
        // old references point at views no longer shown.
        setContentView(R.layout.carmode_update);
        typeface = DLFonts.getFont(getApplicationContext());
        updateButton = (Button) findViewById(R.id.carmode_update_now);
        updateButton.setTypeface(typeface);
        if (!DrabeFenManager.getInstance(getApplicationContext()).isMLSessionEstablished()) {
            Log.i(logTag, "mUpdate ripple effect");
            updateButton.setBackgroundResource(R.drawable.ripple);
        } else {
            Log.i(logTag, "ripple effect not needed");
        }
        carrierChargeText = (TextView) findViewById(R.id.carmode_update_carrier_charge);
        carrierChargeText.setTypeface(typeface);
        welcomeText = (TextView) findViewById(R.id.carmode_update_welcome_message);
        welcomeText.setTypeface(typeface);
        updateText = (TextView) findViewById(R.id.carmode_update_text);
        updateText.setTypeface(typeface);
        messageText = (TextView) findViewById(R.id.carmode_update_message);
        messageText.setTypeface(typeface);
        progressBar = (ProgressBar) findViewById(R.id.carmode_progressbar);
        laterButton = (Button) findViewById(R.id.carmode_update_later);
        laterButton.setTypeface(typeface);
        if (!DrabeFenManager.getInstance(getApplicationContext()).isMLSessionEstablished()) {
            Log.i(logTag, "mLater ripple effect");
            laterButton.setBackgroundResource(R.drawable.ripple);
        } else {
            Log.i(logTag, "ripple effect not needed");
        }
        Log.i(logTag, "mUpdateFlag = " + updateInProgress);
        // Rebuilds the progress layout from the stored halved progress. It uses the same threshold
        // of 50 as updateView, so the phase text matches what was shown before.
        if (updateInProgress) {
            Log.i(logTag, "inside if of mUpdateFlag");
            carrierChargeText.setVisibility(View.GONE);
            welcomeText.setVisibility(View.GONE);
            updateText.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            laterButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            Log.i(logTag, "mProgress= " + progress);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            Log.i(logTag, " mProgress outside if onconfigchange =" + progress);
            if (progress >= 50) {
                Log.i(logTag, " mProgress inside if onconfigchange =" + progress);
                messageText.setText("Installing Update...");
            } else {
                Log.i(logTag, " mProgressBar.setVisibility(View.VISIBLE);");
                progressBar.setVisibility(View.VISIBLE);
                messageText.setText("Downloading Update...");
            }
            Log.i(logTag, "Progress  = " + progress);
            // The buttons are new objects after re-inflating, so both branches must attach the
            // listeners again.
            laterButton.setOnClickListener(this);
            updateButton.setOnClickListener(this);
        } else {
            Log.i(logTag, "inside else of mUpdateFlag");
            laterButton.setOnClickListener(this);
            updateButton.setOnClickListener(this);
        }

        // Recreate the update failed dialog if it was showing
        dismissUpdateDialog();
    }

    /**
     * The screen lays out its navigation bar buttons (getGlobalNaviButtonDetails).
     */
    @Override
    public boolean isGNBneeded() {
        return true;
    }

    @Override
    public int getGlobalNaviButtonDetails(int button) {

        // Any button value other than 1, 2 or 3 falls through and returns 0.
        int GLOBAL_NAVIGATION_BUTTON = 0;
        Log.d(logTag, "getGlobalNaviButtonDetails" + button);
        switch (button) {
            case 1:
                GLOBAL_NAVIGATION_BUTTON = 9;
                break;
            case 2:
                GLOBAL_NAVIGATION_BUTTON = 10;
                break;
            case 3:
                GLOBAL_NAVIGATION_BUTTON = 7;
                break;
            default:
                break;
        }
        return GLOBAL_NAVIGATION_BUTTON;
    }

    public boolean isNaviBarVisible() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the application-wide handler.
        super.onBackPressed();
        Log.i(logTag, "OnBackPressed");
        Log.i(logTag, "mProgress" + progress);
        DLApplication.getInstance().handleBackPressed();

    }

    /**
     * Sends an explicit intent to StubService with a download action and the
     * "carmode_update_install" flag set. It uses the application context, so the request does not
     * depend on this activity's lifetime.
     */
    protected void startStubService() {
        Log.d(logTag, "startStubService Stub DownLoad Starts");
        Intent intent = new Intent(getApplicationContext(), StubService.class);
        intent.setAction("action_start_download");
        Log.d(logTag, "Drivelink update Not Installed");
        intent.putExtra("carmode_update_install", true);
        getApplicationContext().startService(intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.carmode_update_later:
                Log.i(logTag, "mLater");
                laterClicked = true;
                Intent i = new Intent(CarmodeUpdateActivity.this, DisclaimerActivity.class);
                startActivity(i);
                finish();
                break;

            case R.id.carmode_update_now:

                // Set before the views change, so a configuration change during the update
                // rebuilds the progress layout rather than the offer.
                updateInProgress = true;
                Log.i(logTag, "mUpdateFlag onclick = " + updateInProgress);

                carrierChargeText.setVisibility(View.GONE);
                welcomeText.setVisibility(View.GONE);
                updateText.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                laterButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                // A new task runs on each click, since an AsyncTask instance can execute only
                // once.
                new Execute().execute();

                break;

            default:
                break;
        }
    }

    /**
     * A non-static inner class, so it reaches startStubService through the enclosing activity. Its
     * only work is to issue that start request off the main thread.
     */
    public class Execute extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... arg0) {
            Log.i(logTag, "doInBackground(String... arg0)");

            startStubService();
            return null;
        }
    }

    private void showUpdateFailedDialog() {
        // Tagged "UpdateDialog"; dismissUpdateDialog looks the dialog up by this same tag.
        UpdateFailedPopUp updateFailedPopUp = new UpdateFailedPopUp(getApplicationContext());
        DialogFragment mUpdateFailedPopUp = CommonDialog.newInstance(updateFailedPopUp);
        mUpdateFailedPopUp.show(getSupportFragmentManager(), "UpdateDialog");
    }

    /**
     * Left and right dialog buttons take no action on this screen.
     */
    @Override
    public void onDialogLeftClick(String dialogLabel) {

    }

    @Override
    public void onDialogRightClick(String dialogLabel) {

    }

    @Override
    public void onDialogMiddleClick(String dialogLabel) {
        Log.i(logTag, "insise onclick of exit_button");
        carrierChargeText.setVisibility(View.VISIBLE);
        welcomeText.setVisibility(View.VISIBLE);
        updateText.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
        laterButton.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        updateInProgress = false;

    }

    private void dismissUpdateDialog() {
        // After recreation or a configuration change, the fragment manager may still hold a dialog
        // with this tag. It is removed and a new one is shown in its place. When no such dialog
        // exists, nothing happens.
        DialogFragment mUpdateFailure = (DialogFragment) getSupportFragmentManager().findFragmentByTag("UpdateDialog");
        if (mUpdateFailure != null) {
            getSupportFragmentManager().beginTransaction().remove(mUpdateFailure).commit();
            showUpdateFailedDialog();
        }
    }

}
