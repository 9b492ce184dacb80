/*
 * Shows one terms, privacy or consent entry, passed in the launching intent under "TOS_OBJECT",
 * and picks from its TOS type which link, body text and consent switch the screen shows. onCreate
 * reads the entry and initUI fills the views, then attaches the switch listener, which saves
 * consent changes through SettingsManager's persistence helper and logs some of them. For "N66
 * OPTIONAL TOS" the link starts empty, so setVoicePPLink starts FetchDetailsFromWeb. Its result
 * comes back through mServerResponseHandler, which either fills in the link or opens a retry
 * bottom sheet. Turning a content-provider consent off goes through a bottom sheet that either
 * confirms the change or turns the switch back on.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsTermsOfUseDetailBinding;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.firstaccess.ui.FetchDetailsFromWeb;
import com.sec.android.automotive.drivelink.firstaccess.ui.TOSDetails;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

public class SettingsTermsOfUseDetailActivity extends Activity {

    private static final String TAG = "[SettingsTermsOfUseDetailActivity]";
    /**
     * Generated binding for the layout, set in onCreate; every view access in this class goes
     * through it.
     */
    ActivitySettingsTermsOfUseDetailBinding binding;
    /**
     * Rebuilt by each initDialog call, so the agreement sheet and the network sheet share this
     * field and the five view fields below it.
     */
    private BottomSheetDialog dialog;
    private TextView dialogTitle, dialogContent, leftBtn, rightBtn;
    private TOSDetails mTOSdetails;
    /**
     * Null after onCreate and filled only from a server result; setVoicePPLink treats null and
     * empty the same and fetches.
     */
    private String voiceURL;
    private View divider;
    /**
     * Non-null while a fetch may still report back; the handler drops any result once onDestroy
     * clears it.
     */
    private FetchDetailsFromWeb mAsyncTask;

    private ArrayList<TOSDetails> serverResult = null;
    /**
     * Created with the no-argument constructor while the activity is built, so it posts to that
     * thread's looper and handleMessage can update views.
     */
    private Handler mServerResponseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "mServerResponseHandler.handleMessage()");

            if (mAsyncTask != null) {
                if (msg.obj != null) {
                    // msg.obj is expected to be a list of TOSDetails; a null object goes to the
                    // else branch instead.
                    serverResult = (ArrayList<TOSDetails>) msg.obj;
                    // Take the first usable URL of an optional entry
                    for (TOSDetails TOS : serverResult) {
                        // Only optional entries supply the URL. Once voiceURL is non-empty, later
                        // entries cannot replace it because the loop breaks. If no optional entry
                        // has a URL, the network dialog is shown.
                        if (!TOS.isMandatory()) {
                            voiceURL = TOS.getUrlString();
                        }
                        if (voiceURL != null && !voiceURL.isEmpty()) {
                            setVoicePPLink(voiceURL);
                            break;
                        }
                    }
                    // The loading view is hidden first so the retry sheet does not sit over a
                    // spinner.
                    if (voiceURL == null || voiceURL.isEmpty()) {
                        binding.loadingView.setVisibility(View.GONE);
                        showNetworkDialog();
                    }
                } else {
                    Log.i(TAG, "No result from server");
                    serverResult = null;
                    binding.loadingView.setVisibility(View.GONE);
                    showNetworkDialog();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "OnCreate");
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_terms_of_use_detail);
        // initUI and every later callback switch on this entry's TOS type, so the intent has to
        // carry it.
        mTOSdetails = getIntent().getParcelableExtra("TOS_OBJECT");
        // Starting from null means the "N66 OPTIONAL TOS" case always starts a fetch instead of
        // reusing an older link.
        voiceURL = null;
        initUI();
    }

    private void initUI() {

        binding.header.settingsHeaderViewTitle.setText(mTOSdetails.getName());
        // Adds underlining to whatever flags the link already has, so it looks clickable for
        // urlClick.
        binding.url.setPaintFlags(binding.url.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Unknown types reach the default branch and keep the layout's default visibility, with
        // the listener still attached below.
        switch (mTOSdetails.getTOSType()) {
            case "CARMODE TOS":
                Log.d(TAG, "Car Mode T and C");
                binding.masterSwitch.setVisibility(View.GONE);
                binding.url.setVisibility(View.GONE);
                setCarModeTOSContent();
                break;
            case "LITE_PRIVACY_POLICY":
                Log.d(TAG, "Car Mode Lite PP");
                // Chinese devices get a fixed web link. Other regions hide the link and render a
                // bundled regulation file as HTML, with a separate file for Korean devices.
                if (FAUtils.isChineseDevice()) {
                    binding.masterSwitch.setVisibility(View.GONE);
                    binding.url.setText("https://static.docs.example/contents/legal/chn/zho/globalpp.html");
                } else {
                    binding.masterSwitch.setVisibility(View.GONE);
                    binding.url.setVisibility(View.GONE);
                    Log.d(TAG, "Privacy Policy == PP");
                    String TOSIntro = null;
                    if (FAUtils.isKoreanDevice()) {
                        TOSIntro = SettingsManager.getInstance().readRegulationFile("pp_ko_settings");
                    } else {
                        TOSIntro = SettingsManager.getInstance().readRegulationFile("pp");
                    }
                    binding.moreInfo.setText(Html.fromHtml(TOSIntro));
                }
                break;
            case "N66 OPTIONAL TOS":
                Log.d(TAG, "Car Mode SVPP");
                binding.masterSwitch.setVisibility(View.GONE);
                // voiceURL is still null here, so this call always takes the fetch branch and
                // shows the spinner.
                setVoicePPLink(voiceURL);
                break;
            case "LOCATION TOS":
                Log.d(TAG, "Car Mode Location TOS");
                binding.masterSwitch.setVisibility(View.GONE);
                binding.url.setText("https://account.vendor.example/membership/etc/specialTC.do?fileName=locationinfortnc.html");
                break;
            case "MARKETING_INFO":
                Log.d(TAG, "Marketing Info");
                binding.url.setVisibility(View.GONE);
                binding.moreInfo.setText(R.string.first_access_push_campaign);
                // The switch starts from the stored flag. The listener is not attached yet, so
                // this does not write the flag back.
                setUnsetMasterSwitch(SettingsManager.getInstance().getPersistenceHelper().isMarketInfoEnabled());
                break;
            case "CP_SUB_TYPE_DIT":
                Log.d(TAG, "Korean DIT");
                binding.url.setVisibility(View.GONE);
                binding.moreInfo.setText(R.string.tos_first_access_message);
                setUnsetMasterSwitch(SettingsManager.getInstance().getPersistenceHelper()
                        .isTosSubCPEnabled(1, 0));
                break;
            case "CP_SUB_TYPE_TC":
                Log.d(TAG, "CP T and C");
                setSubCPView("CP_SUB_TYPE_TC");
                // Korean, Chinese and Japanese devices use cpType 1 and others use cpType 2, and
                // the listener uses the same test. For example, T&C on other devices reads and
                // writes the pair (2, 1).
                if (!(FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice())) {
                    setUnsetMasterSwitch(SettingsManager.getInstance().getPersistenceHelper()
                            .isTosSubCPEnabled(2, 1));
                } else {
                    setUnsetMasterSwitch(SettingsManager.getInstance().getPersistenceHelper()
                            .isTosSubCPEnabled(1, 1));
                }
                break;
            case "CP_SUB_TYPE_PP":
                Log.d(TAG, "CP PP");
                setSubCPView("CP_SUB_TYPE_PP");
                if (!(FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice())) {
                    setUnsetMasterSwitch(SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(
                            2, 2));
                } else {
                    setUnsetMasterSwitch(SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(
                            1, 2));
                }
                break;
            default:
                break;
        }
        // Attached only after the initial setChecked calls above, so loading the stored state
        // never fires the listener or the logging.
        masterSwitchCheckedChangedAction();
    }

    /**
     * A non-empty url is shown at once. Otherwise a fetch starts, and the handler later calls back
     * here with the first usable URL, which takes the first branch.
     */
    private void setVoicePPLink(String url) {
        Log.d(TAG, "URL - " + url);
        if (url != null && !url.isEmpty()) {
            binding.url.setText(url);
            binding.loadingView.setVisibility(View.GONE);
            binding.tosScrollView.setVisibility(View.VISIBLE);
        } else {
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.tosScrollView.setVisibility(View.GONE);
            Log.d(TAG, "url null - start handler");
            mAsyncTask = new FetchDetailsFromWeb(SettingsTermsOfUseDetailActivity.this, mServerResponseHandler);
            mAsyncTask.execute(mAsyncTask.getmContext());
        }
    }

    /**
     * The argument is the TOS type. Korean, Chinese and Japanese devices get their link from
     * CommonUtils. Elsewhere, T&C gets one fixed link and any other value gets the privacy link.
     */
    private void setSubCPView(String cpPP) {
        if (FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice()) {
            Log.d(TAG, "Weather News URL - " + CommonUtils.getWeatherNewsTOSUrllString(cpPP));
            binding.url.setText(CommonUtils.getWeatherNewsTOSUrllString(cpPP));
        } else {
            if (cpPP.equals("CP_SUB_TYPE_TC")) {
                Log.d(TAG, "WeatherChannel URL TC - https://weather.com/legal");
                binding.url.setText("https://weather.com/legal");
            } else {
                Log.d(TAG, "WeatherChannel URL PP - https://weather.com/en-US/twc/privacy-policy");
                binding.url.setText("https://weather.com/en-US/twc/privacy-policy");
            }
        }
    }

    private void setUnsetMasterSwitch(Boolean flag) {
        binding.masterSwitch.setChecked(flag);
    }

    /**
     * Handles user toggles by TOS type. Turning a content-provider consent on saves it at once,
     * while turning it off goes through changeCPSharedPref's dialog.
     */
    private void masterSwitchCheckedChangedAction() {
        binding.masterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v(TAG, "switchOnOff onCheckedChanged: " + isChecked);
                switch (mTOSdetails.getTOSType()) {
                    case "MARKETING_INFO":
                        // Marketing consent is saved in both directions without a confirmation,
                        // and each change shows a dated toast.
                        if (isChecked) {
                            binding.masterSwitch.setChecked(true);
                            SettingsManager.getInstance().getPersistenceHelper().setMarketInfoEnabled(true);
                            showMarketToast(true);
                        } else {
                            SettingsManager.getInstance().getPersistenceHelper().setMarketInfoEnabled(false);
                            showMarketToast(false);
                        }
                        break;
                    case "CP_SUB_TYPE_DIT":
                        // The analytics event is sent before the preference changes. The
                        // data-transfer consent always uses cpType 1, matching how initUI reads
                        // it.
                        SALogging.sendSALogWithDetail("832", 8076, "Settings_Weather DIT", isChecked ? "Agreed" : "Not agreed");
                        changeCPSharedPref(1, 0, isChecked);
                        break;
                    case "CP_SUB_TYPE_TC":
                        SALogging.sendSALogWithDetail("833", 8077, "Settings_Weather T&C", isChecked ? "Agreed" : "Not agreed");
                        if (!(FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice())) {
                            changeCPSharedPref(2, 1, isChecked);
                        } else {
                            changeCPSharedPref(1, 1, isChecked);
                        }
                        break;
                    case "CP_SUB_TYPE_PP":
                        if (!(FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice())) {
                            changeCPSharedPref(2, 2, isChecked);
                        } else {
                            changeCPSharedPref(1, 2, isChecked);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // View events are sent only for the data-transfer and T&C types, on every resume.
        switch (mTOSdetails.getTOSType()) {
            case "CP_SUB_TYPE_DIT":
                SALogging.sendSAViewLog("832", "Provision of personal data to Third party");
                break;
            case "CP_SUB_TYPE_TC":
                SALogging.sendSAViewLog("833", "Terms and Conditions");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Results that arrive after this point are ignored by the handler.
        mAsyncTask = null;
        // Drops any result message still queued for the handler.
        mServerResponseHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Turning off does not save anything yet. The switch stays off until a choice is made in the
     * sheet, and choosing to keep consent turns it back on, which re-enters the listener with true
     * and saves true.
     */
    private void changeCPSharedPref(int cpType, int cpSubType, Boolean isChecked) {
        if (isChecked) {
            // The switch is already checked when called from the listener, and CompoundButton
            // notifies only on a real change, so this does not fire the listener again.
            binding.masterSwitch.setChecked(true);
            SettingsManager.getInstance().getPersistenceHelper().setTosSubCPEnabled(cpType, cpSubType, true);
        } else {
            showAgreementDialog(cpType, cpSubType);
        }
    }

    private void setCarModeTOSContent() {
        // The text returned by setFileName is rendered as HTML in the body.
        String TOSIntro = SettingsManager.getInstance().setFileName();
        binding.moreInfo.setText(Html.fromHtml(TOSIntro));
    }

    public void onBackBtnPressed(View v) {
        Log.d(TAG, "onBackBtnPressed");
        // Back navigation starts before the analytics event, which is still sent for the
        // data-transfer and T&C types.
        super.onBackPressed();
        switch (mTOSdetails.getTOSType()) {
            case "CP_SUB_TYPE_DIT":
                SALogging.sendSALog("832", 8000, "Navigate up");
                break;
            case "CP_SUB_TYPE_TC":
                SALogging.sendSALog("833", 8000, "Navigate up");
                break;
        }
    }

    /**
     * Opens whatever link text is currently shown through an ACTION_VIEW intent, so the link set
     * in initUI or setVoicePPLink decides the target.
     */
    public void urlClick(View v) {
        Log.d(TAG, "Open web view - " + binding.url.getText().toString());
        switch (mTOSdetails.getTOSType()) {
            case "CP_SUB_TYPE_TC":
                SALogging.sendSALog("833", 8115, "Settings_Link to TnC");
                break;
            default:
                break;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(binding.url.getText().toString()));
        startActivity(i);
    }

    /**
     * Must run before any text or listener is set, because it replaces the dialog and rebinds the
     * view fields to the new sheet.
     */
    private void initDialog() {
        Log.d(TAG, "Initiate bottom dialog");
        dialog = new BottomSheetDialog(SettingsTermsOfUseDetailActivity.this, R.style.activity_full_transparent);
        dialog.setContentView(R.layout.bottom_dialog);
        dialogTitle = dialog.findViewById(R.id.dialogTitle);
        dialogContent = dialog.findViewById(R.id.dialogContent);
        leftBtn = dialog.findViewById(R.id.leftButton);
        rightBtn = dialog.findViewById(R.id.rightButton);
        divider = dialog.findViewById(R.id.divider);
    }

    /**
     * The sheet cannot be swiped away and outside taps no longer close it. The back key can still
     * cancel it, and showAgreementDialog handles that with its cancel listener.
     */
    private void displayDialog() {
        Log.d(TAG, "Display bottom dialog");
        BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(dialog.getWindow()
                .getDecorView().findViewById(R.id.design_bottom_sheet));
        mBottomSheetBehavior.setHideable(false);
        dialog.getWindow().getDecorView().findViewById(R.id.touch_outside).setOnClickListener(null);
        dialog.show();
    }

    private void showAgreementDialog(final int cpType, final int cpSubType) {
        Log.d(TAG, "Show sub CP agreement dialog");
        initDialog();
        dialogTitle.setText(R.string.tos_dialog_title);
        dialogContent.setText(R.string.terms_and_polices_sina_weather);
        // The right button confirms the withdrawal and the left button keeps consent.
        rightBtn.setText(R.string.all_not_agree);
        leftBtn.setText(R.string.tos_dialog_left_button);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Left button clicked - Dismiss dialog");
                dialog.dismiss();
                // Turning the switch back on re-enters the listener, which saves true for this
                // consent.
                binding.masterSwitch.setChecked(true);
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Right button clicked - Change shared preference");
                dialog.dismiss();
                // Saved before setChecked(false). The switch is already off, so no listener call
                // follows.
                SettingsManager.getInstance().getPersistenceHelper().setTosSubCPEnabled(cpType, cpSubType, false);
                binding.masterSwitch.setChecked(false);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                // Cancelling is treated the same as keeping consent.
                binding.masterSwitch.setChecked(true);
            }
        });

        displayDialog();
    }

    /**
     * Shown when the fetch gives no usable link. "Later" closes the screen. "Try again" either
     * starts a new fetch or, while offline, rebuilds this same sheet.
     */
    private void showNetworkDialog() {
        Log.d(TAG, "Show network dialog");
        initDialog();
        dialogTitle.setText(getString(R.string.settings_voice_privacy_policy_popup_title));
        dialogContent.setText(getString(R.string.settings_voice_privacy_policy_popup_message));
        rightBtn.setText(R.string.diag_settings_try_again_button);
        leftBtn.setText(com.samsung.android.bixby.voiceservice.R.string.carmode_later_button);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Left button clicked - finish");
                dialog.dismiss();
                finish();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Right button clicked");
                if (!FAUtils.isNetworkAvailable(getApplicationContext())) {
                    binding.loadingView.setVisibility(View.GONE);
                    dialog.dismiss();
                    // initDialog inside the call builds a new sheet, so the dismissed one is not
                    // reused.
                    showNetworkDialog();
                } else {
                    binding.loadingView.setVisibility(View.VISIBLE);
                    // This retry passes the application context, while setVoicePPLink passes the
                    // activity. The result returns through the same handler.
                    mAsyncTask = new FetchDetailsFromWeb(getApplicationContext(), mServerResponseHandler);
                    mAsyncTask.execute(mAsyncTask.getmContext());
                    dialog.dismiss();
                }
            }
        });

        displayDialog();
    }

    /**
     * Builds the toast only on API 26 and above, since it uses java.time. Below that, neither the
     * toast nor the stored agreement date is produced.
     */
    private void showMarketToast(boolean isChecked) {
        Log.d(TAG, "Show Market Toast");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String DATE_FORMAT = "yyyy/MM/dd";
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DATE_FORMAT);
            LocalDate date = LocalDate.now();
            String res;
            if (isChecked) {
                res = date.format(formatter);
                // Only an agreement stores its date, formatted as zero-padded year/month/day. A
                // withdrawal only shows its date in the toast.
                SettingsManager.getInstance().setMarketInfoEnabledDate(res);
                res = String.format(getString(R.string.marketing_info_agreed), res);
            } else {
                res = date.format(formatter);
                res = String.format(getString(R.string.marketing_info_not_agreed), res);
            }
            // Uses the application context, so the toast does not depend on this activity staying
            // alive.
            Toast.makeText(DLApplication.getInstance().getApplicationContext(), res, Toast.LENGTH_SHORT).show();
        }
    }
}
