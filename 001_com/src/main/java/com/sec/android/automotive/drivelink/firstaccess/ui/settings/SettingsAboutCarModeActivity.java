/*
 * An Android settings screen shows the app version, links to several policy documents and a
 * licence page, and checks for updates. In onCreate it binds the layout, registers itself with a
 * singleton broadcast receiver for the local action "message", wires click listeners and calls
 * initUI. initUI either starts the update check or, when offline, shows a retry button. The
 * check's outcome comes back as a "message" broadcast, which is stored in preferences before the
 * view is redrawn from CarmodeUpdateCheck's status. onClick treats the update row as "update" or
 * "retry" according to its current label, and onDestroy undoes both registrations.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.R;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.common.broadcastreceivers.BroadcastInterface;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.SettingsAboutCarModeActivityBR;
import com.sec.android.automotive.drivelink.common.ui.CarmodeUpdateCheck;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsAboutCarModeBinding;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.firstaccess.ui.TOSDetails;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Objects;

public class SettingsAboutCarModeActivity extends Activity implements View.OnClickListener, BroadcastInterface {

    /**
     * Generated view references, set in onCreate; every other method reads it, so none of them may
     * run before setContentView.
     */
    ActivitySettingsAboutCarModeBinding binding;

    /**
     * Preferences file "mypref"; doVersionUpdateReceiverAction writes the key "isUpdateAvailable"
     * here, while the view itself takes its status from CarmodeUpdateCheck.
     */
    private SharedPreferences isUpdateAvailable;
    /**
     * Dialog kinds for showDialog: NETWORK_DIALOG strips the right-hand update button,
     * UPDATE_DIALOG keeps both buttons.
     */
    private final int NETWORK_DIALOG = 1;
    private final int UPDATE_DIALOG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("[SettingsAboutCarModeActivity]", "OnCreate");
        super.onCreate(savedInstanceState);
        binding = (ActivitySettingsAboutCarModeBinding) DataBindingUtil.setContentView(this, com.sec.android.automotive.drivelink.R.layout.activity_settings_about_car_mode);
        isUpdateAvailable = getSharedPreferences("mypref", 0);
        // Both registrations happen before initUI may start a check, so a result broadcast cannot
        // arrive while nothing is listening; onDestroy undoes them in reverse order.
        SettingsAboutCarModeActivityBR.getInstance().registerBroadCastListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(SettingsAboutCarModeActivityBR.getInstance(), new IntentFilter("message"));
        setAllOnClickListeners();
        initUI();
    }

    /**
     * Hides the status text and button row and shows the spinner, then starts the check task; the
     * spinner stays up until a "message" broadcast reaches setViewAsPerUpdateAvailability.
     */
    private void checkForUpdates() {
        showLoadingView();
        Log.i("[SettingsAboutCarModeActivity]", "new StubCheckUpdateTask().execute()");
        CarmodeUpdateCheck.getInstance().new StubCheckUpdateTask().execute();
    }

    /**
     * Every row listed here, plus the header icon, goes to onClick, which tells them apart by view
     * id.
     */
    private void setAllOnClickListeners() {
        Log.d("[SettingsAboutCarModeActivity]", "setAllOnClickListeners");
        binding.header.imgOptions.setOnClickListener(this);
        binding.settingsAboutCarmodeTermsAndConditions.setOnClickListener(this);
        binding.settingsAboutCarmodePrivacyPolicy.setOnClickListener(this);
        binding.settingsAboutSamsungVoicePrivacyPolicy.setOnClickListener(this);
        binding.settingsAboutLocationInformationUsePolicy.setOnClickListener(this);
        binding.settingsAboutOpensourceLicenses.setOnClickListener(this);
        binding.settingsAboutCarmodeUpdateNow.setOnClickListener(this);
    }

    /**
     * The app-info row and header title are hidden, and the version label is filled in. Lite
     * builds drop the voice privacy row and relabel the privacy row, while Korean devices reveal
     * the location policy row.
     */
    private void initUI() {
        binding.settingsAboutCarmodeAppInfo.setVisibility(View.GONE);
        binding.header.settingsHeaderViewTitle.setVisibility(View.INVISIBLE);
        binding.settingsAboutCarmodeVersion.setText(getCurrentVersion());
        binding.header.imgOptions.setImageDrawable(DLApplication.getInstance().getApplicationContext().getDrawable(2131232172));
        if (CarmodeLiteUtils.isLiteVersionSupported()) {
            binding.samsungVoicePrivacyPolicyLayout.setVisibility(View.GONE);
            binding.settingsAboutCarmodePrivacyPolicy.setText(2131690444);
        }
        if (FAUtils.isKoreanDevice()) {
            Log.d("[SettingsAboutCarModeActivity]", "Korean device. Show Location Information Use policy button");
            binding.locationInformationUsePolicyLayout.setVisibility(View.VISIBLE);
        }
        showLoadingView();
        // When offline no check starts: the spinner gives way to a status message, and the button
        // shows the retry label. Because that label differs from the update label, onClick later
        // treats a tap as a retry.
        if (!FAUtils.isNetworkAvailable(this)) {
            Log.d("[SettingsAboutCarModeActivity]", "Show retry button");
            binding.loadingView.setVisibility(View.GONE);
            binding.settingsAboutCarmodeNewVersionAvailable.setText(2131691008);
            binding.settingsAboutCarmodeNewVersionAvailable.setVisibility(View.VISIBLE);
            binding.settingsAboutCarmodeUpdateNow.setText(2131690821);
            binding.updateNowLayout.setVisibility(View.VISIBLE);
        } else {
            checkForUpdates();
        }
    }

    /**
     * Called at the start of each check, so only the spinner is visible until a result arrives.
     */
    private void showLoadingView() {
        Log.d("[SettingsAboutCarModeActivity]", "showLoadingView");
        binding.settingsAboutCarmodeNewVersionAvailable.setVisibility(View.GONE);
        binding.updateNowLayout.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the status from the CarmodeUpdateCheck singleton. When true, the button gets the same
     * update label that onClick compares against, so a tap opens the update dialog. When false,
     * the button row is hidden and only the "already updated" text shows.
     */
    private void setViewAsPerUpdateAvailability() {
        if (CarmodeUpdateCheck.getInstance().getAvailableUpdateStatus()) {
            Log.d("[SettingsAboutCarModeActivity]", "Show update button");
            binding.loadingView.setVisibility(View.GONE);
            binding.settingsAboutCarmodeNewVersionAvailable.setText(2131690083);
            binding.settingsAboutCarmodeNewVersionAvailable.setVisibility(View.VISIBLE);
            binding.settingsAboutCarmodeUpdateNow.setText(2131689640);
            binding.updateNowLayout.setVisibility(View.VISIBLE);
        } else {
            Log.d("[SettingsAboutCarModeActivity]", "App already updated");
            binding.loadingView.setVisibility(View.GONE);
            binding.settingsAboutCarmodeNewVersionAvailable.setText(2131691019);
            binding.settingsAboutCarmodeNewVersionAvailable.setVisibility(View.VISIBLE);
            binding.updateNowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up this package's versionName. On NameNotFoundException it logs and keeps the empty
     * default, so the version label shows blank.
     */
    private String getCurrentVersion() {
        String currentVersion = "";
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DLApplication.exceptionLogger("[SettingsAboutCarModeActivity]", e);
        }
        Log.d("[SettingsAboutCarModeActivity]", "Current version: " + currentVersion);

        return currentVersion;
    }

    public void showPopup(View v) {
        return;
    }

    /**
     * Runs the base back handling first, then logs the navigate-up event.
     */
    public void onBackBtnPressed(View v) {
        Log.d("[SettingsAboutCarModeActivity]", "onBackBtnPressed");
        super.onBackPressed();
        SALogging.sendSALog("826", 8000, "Navigate up");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the screen-view event on every return to the foreground, not only on creation.
        SALogging.sendSAViewLog("826", "About Car Mode");
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall through and are ignored.
        switch (v.getId()) {
            case 2131296849: {
                Log.d("[SettingsAboutCarModeActivity]", "App Info clicked");
                SALogging.sendSALog("826", 8069, "Settings_App information");
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                break;
            }
            case 2131297444: {
                SALogging.sendSALog("826", 8070, "Settings_Update Car Mode");
                // Mode comes from the button's current text. The update label opens the update
                // dialog. Any other label (the retry one from initUI) rechecks the network: still
                // offline shows the network dialog, otherwise a new check starts.
                if (binding.settingsAboutCarmodeUpdateNow.getText().toString().equals(getString(2131689640))) {
                    Log.d("[SettingsAboutCarModeActivity]", "Update clicked");
                    showDialog(getString(2131690784), getString(2131689641), UPDATE_DIALOG);
                } else {
                    Log.d("[SettingsAboutCarModeActivity]", "Retry clicked");
                    if (!FAUtils.isNetworkAvailable(this)) {
                        showDialog(getString(2131690235), getString(2131689808), NETWORK_DIALOG);
                    } else {
                        checkForUpdates();
                    }
                }
                break;
            }
            case 2131297441: {
                Log.d("[SettingsAboutCarModeActivity]", "T&C clicked");
                // Each policy row builds a TOSDetails from a title string, two flags and a
                // document key, and hands it to SettingsTermsOfUseDetailActivity under the extra
                // "TOS_OBJECT"; the rows differ only in title, key and logging.
                TOSDetails tos = new TOSDetails(getString(2131690761), true, false, "CARMODE TOS");
                SALogging.sendSALog("826", 8071, "Settings_Terms and Conditions");
                Intent intent = new Intent(getApplicationContext(), SettingsTermsOfUseDetailActivity.class);
                intent.putExtra("TOS_OBJECT", tos);
                startActivity(intent);
                break;
            }
            case 2131297438: {
                Log.d("[SettingsAboutCarModeActivity]", "Carmode Privacy Policy clicked");
                TOSDetails tos = new TOSDetails(getString(2131689624), true, false, "LITE_PRIVACY_POLICY");
                Intent intent = new Intent(getApplicationContext(), SettingsTermsOfUseDetailActivity.class);
                intent.putExtra("TOS_OBJECT", tos);
                startActivity(intent);
                break;
            }
            case 2131297449: {
                Log.d("[SettingsAboutCarModeActivity]", "Samsung Voice Privacy Policy clicked");
                TOSDetails tos = new TOSDetails(getString(2131690462), true, false, "N66 OPTIONAL TOS");
                Intent intent = new Intent(getApplicationContext(), SettingsTermsOfUseDetailActivity.class);
                intent.putExtra("TOS_OBJECT", tos);
                startActivity(intent);
                SALogging.sendSALog("827", 8074, "Settings_Samsung voice PP");
                break;
            }
            case 2131297447: {
                Log.d("[SettingsAboutCarModeActivity]", "Location Information Use clicked");
                TOSDetails tos = new TOSDetails(getString(2131690767), true, false, "LOCATION TOS");
                Intent intent = new Intent(getApplicationContext(), SettingsTermsOfUseDetailActivity.class);
                intent.putExtra("TOS_OBJECT", tos);
                startActivity(intent);
                SALogging.sendSALog("827", 8075, "Settings_Location information use");
                break;
            }
            case 2131297448: {
                Log.d("[SettingsAboutCarModeActivity]", "Open source license clicked");
                SALogging.sendSALog("826", 8072, "Settings_Open source licenses");
                // The licence screen is opened directly, with no extras.
                Intent intent = new Intent(this, SettingsOpenSrcLicActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("[SettingsAboutCarModeActivity]", "On destroy");
        // Stops the shared singleton receiver from delivering to this activity once it is
        // destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(SettingsAboutCarModeActivityBR.getInstance());
        SettingsAboutCarModeActivityBR.getInstance().unregisterBroadCastListener();
        super.onDestroy();
    }

    /**
     * Builds a bottom-sheet dialog with a "later" left button and an update right button. For
     * NETWORK_DIALOG the right button and divider are removed and the left button is relabelled,
     * leaving a single dismiss action. The right button dismisses the dialog, asks SettingsManager
     * to fire its app intent, then stops the application through InitCarmode.
     */
    private void showDialog(String titleString, String msgString, int id) {
        Log.d("[SettingsAboutCarModeActivity]", "Show dialog - " + titleString);
        BottomSheetDialog dialog = new BottomSheetDialog(SettingsAboutCarModeActivity.this, 2131755244);
        dialog.setContentView(2131492936);
        TextView title = (TextView) dialog.findViewById(2131296649);
        TextView message = (TextView) dialog.findViewById(2131296644);
        TextView leftButton = (TextView) dialog.findViewById(2131296930);
        TextView rightButton = (TextView) dialog.findViewById(2131297301);
        View divider = dialog.findViewById(R.id.divider);
        title.setText(titleString);
        message.setText(msgString);
        rightButton.setText(2131689640);
        leftButton.setText(com.samsung.android.bixby.voiceservice.R.string.carmode_later_button);
        if (id == NETWORK_DIALOG) {
            rightButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            leftButton.setText(2131690646);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("[SettingsAboutCarModeActivity]", "Left button clicked - Dismiss dialog");
                dialog.dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("[SettingsAboutCarModeActivity]", "Right button clicked - Close app and update");
                dialog.dismiss();
                SettingsManager.getInstance().showGalaxyAppIntent();
                InitCarmode.getInstance().stopApplication(false);
            }
        });
        // Making the sheet non-hideable means a swipe down cannot close it, so the dialog ends
        // only through its buttons.
        BottomSheetBehavior bottomsheet = BottomSheetBehavior.from(dialog.getWindow().getDecorView().findViewById(R.id.design_bottom_sheet));
        bottomsheet.setHideable(false);
        // Do nothing when tapping outside the sheet
        dialog.getWindow().getDecorView().findViewById(android.support.design.R.id.touch_outside).setOnClickListener(null);
        dialog.show();
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        Log.d("[SettingsAboutCarModeActivity]", "onNewBroadcastReceived");
        // Objects.equals copes with a null action; any action other than "message" is only logged.
        if (Objects.equals(intent.getAction(), "message")) {
            Log.d("[SettingsAboutCarModeActivity]", "onNewBroadcastReceived: Car Mode Version Update Status");
            doVersionUpdateReceiverAction(intent);
        } else {
            Log.d("[SettingsAboutCarModeActivity]", "onNewBroadcastReceived: Different BroadCast or Intent is null");
        }
    }

    /**
     * Reads the "result" extra: "success" stores true and "fail" stores false, both through
     * synchronous commit; another value leaves the preference as it was. In every case the view is
     * then refreshed from CarmodeUpdateCheck.
     */
    private void doVersionUpdateReceiverAction(Intent intent) {
        Log.i("[SettingsAboutCarModeActivity]", "onReceive(Context context, Intent intent)" + intent);
        String status = intent.getStringExtra("result");
        if (status.equals("success")) {
            Log.i("[SettingsAboutCarModeActivity]", "result.equals success");
            SharedPreferences.Editor editor = isUpdateAvailable.edit();
            editor.putBoolean("isUpdateAvailable", true);
            editor.commit();
        } else if (status.equals("fail")) {
            Log.i("[SettingsAboutCarModeActivity]", "result.equals fail");
            SharedPreferences.Editor editor = isUpdateAvailable.edit();
            editor.putBoolean("isUpdateAvailable", false);
            editor.commit();
        }
        setViewAsPerUpdateAvailability();
    }
}
