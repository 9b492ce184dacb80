/*
 * Shows a settings screen that lists the terms, privacy policies and consent items. It labels each
 * row and shows either a regional or a global set of rows, chosen by the device region checks.
 * onCreate inflates the data-binding layout and sets the fixed labels once. Each onResume re-reads
 * the stored consent flags, writes opted-in or opted-out subtitles, and derives two combined
 * weather flags from them. A tapped row reaches onRowItemClicked, which builds a TOSDetails for
 * it, sends an analytics event and opens SettingsTermsOfUseDetailActivity with that object as an
 * extra.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsTermsOfUseBinding;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.firstaccess.ui.TOSDetails;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsTermsOfUseActivity extends Activity
{
    /**
     * Generated view holder shared by every method; it is null until onCreate assigns it, and each
     * later method dereferences it without a check.
     */
    ActivitySettingsTermsOfUseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("[SettingsTermsOfUseActivity]", "OnCreate");
        super.onCreate(savedInstanceState);
        // Must run before createTOSList, which reads binding straight away.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_terms_of_use);
        createTOSList();
    }

    /**
     * Sets only titles, visibility and subtitle colour; subtitle text is left to
     * setAgreeDisagreeText, which runs on each resume.
     */
    private void createTOSList() {
        Log.d("[SettingsTermsOfUseActivity]", "createTOSList");

        binding.header.settingsHeaderViewTitle.setText(R.string.settings_term_conditions);

        /* Car Mode */
        binding.tos.title.setText(R.string.settings_carmode_tos);

        /* Samsung Voice */
        binding.svpp.title.setText(R.string.fa_samsung_voice_privacy_policy);

        /* Location Information */
        binding.liuKo.title.setText(R.string.settings_location_info_use);

        /* Marketing Information */
        binding.marketing.title.setText(R.string.settings_marketing_information);

        /* DIT */
        binding.ditKo.title.setText(R.string.dit);

        /* Weather ToS - KOR */
        binding.tosKo.title.setText(R.string.settings_term_conditions);

        /* Weather PP - KOR */
        binding.ppKo.title.setText(R.string.privacy_policy);

        /* Weather Channel ToS - GLOBAL  */
        binding.tosGlobal.title.setText(R.string.settings_term_conditions);

        /* Weather Channel PP - GLOBAL */
        binding.ppGlobal.title.setText(R.string.privacy_policy);

        // Overrides the svpp title set above, so this check must stay after that assignment or the
        // Lite label would be overwritten.
        if (CarmodeLiteUtils.isLiteVersionSupported()) {
            Log.d("[SettingsTermsOfUseActivity]", "Car Mode Lite Version - true");
            binding.svpp.title.setText(R.string.fa_carmode_lite_field_text);
        }


        // Uses the same three-region test as the block below; only the provider-name text differs
        // between the two branches.
        if(FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice()){
            binding.cpName.setText(R.string.fa_acc_term_text_name_for_korean_chineese_japanese);
        }else{
            binding.cpName.setText(R.string.fa_acc_term_text_name);
        }

        // Regional devices show the location-use row and its divider and swap cpGlobal for cpKo;
        // global devices get the reverse. The weather and DIT rows are not toggled here, so their
        // visibility comes from the layout.
        if (FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice()) {
            Log.d("[SettingsTermsOfUseActivity]", "isKoreanDevice/ Chinese/ Japanese - true");
            binding.liuKo.viewRoot.setVisibility(View.VISIBLE);
            binding.liuKoDivider.divider.setVisibility(View.VISIBLE);
            binding.cpKo.setVisibility(View.VISIBLE);
            binding.cpGlobal.setVisibility(View.GONE);

            // Only Korean devices make the DIT summary visible; on Chinese or Japanese devices it
            // keeps its layout visibility.
            if (FAUtils.isKoreanDevice()) {
                Log.d("[SettingsTermsOfUseActivity]", "show DIT");
                binding.ditKo.rowsummary.setVisibility(View.VISIBLE);
            }

        } else {
            Log.d("[SettingsTermsOfUseActivity]", "isGlobalDevice - true");
            binding.liuKo.viewRoot.setVisibility(View.GONE);
            binding.liuKoDivider.divider.setVisibility(View.GONE);
            binding.cpKo.setVisibility(View.GONE);
            binding.cpGlobal.setVisibility(View.VISIBLE);
        }

        // Accent colour for the six consent subtitles whose opted-in or opted-out text is filled
        // in on resume.
        binding.marketing.subtitle.setTextColor(getColor(R.color.main_accent1));
        binding.ditKo.subtitle.setTextColor(getColor(R.color.main_accent1));
        binding.tosKo.subtitle.setTextColor(getColor(R.color.main_accent1));
        binding.ppKo.subtitle.setTextColor(getColor(R.color.main_accent1));
        binding.tosGlobal.subtitle.setTextColor(getColor(R.color.main_accent1));
        binding.ppGlobal.subtitle.setTextColor(getColor(R.color.main_accent1));

    }
    /**
     * Picks the document by view id. Each case passes the row title, the same two flags and a type
     * key to TOSDetails, then usually sends an analytics event under screen id 827.
     */
    public void onRowItemClicked(View v){
        Log.d("[SettingsTermsOfUseActivity]", "onRowItemClicked");
        TOSDetails tos = null;
        switch (v.getId()) {
            case R.id.tosGlobal:
                tos = new TOSDetails(getString(R.string.settings_term_conditions), true, false, "CP_SUB_TYPE_TC");
                SALogging.sendSALog("827", 8077, "Settings_Weather T&C");
                break;

            case R.id.ppGlobal:
                tos = new TOSDetails(getString(R.string.privacy_policy), true, false, "CP_SUB_TYPE_PP");
                SALogging.sendSALog("827", 8078, "Settings_Weather PP");
                break;

            // Korean weather rows log the current consent as a detail, read from the same flag
            // pair that fills the row's subtitle, for example (1,1) for tosKo. The global rows log
            // no detail.
            case R.id.tosKo:
                tos = new TOSDetails(getString(R.string.settings_term_conditions), true, false, "CP_SUB_TYPE_TC");
                SALogging.sendSALogWithDetail("827", 8077, "Settings_Weather T&C",
                        SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(1,1) ? "Agreed":"Not agreed");
                break;

            case R.id.ppKo:
                tos = new TOSDetails(getString(R.string.privacy_policy), true, false, "CP_SUB_TYPE_PP");
                SALogging.sendSALogWithDetail("827", 8078, "Settings_Weather PP",
                        SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(1,2) ? "Agreed":"Not agreed");
                break;

            case R.id.ditKo:
                tos = new TOSDetails(getString(R.string.dit), true, false, "CP_SUB_TYPE_DIT");
                SALogging.sendSALogWithDetail("827", 8076, "Settings_Weather DIT",
                        SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(1,0) ? "Agreed":"Not agreed");
                break;

            case R.id.tos:
                tos = new TOSDetails(getString(R.string.settings_carmode_tos), true, false, "CARMODE TOS");
                SALogging.sendSALog("827", 8073, "Settings_Car mode T&C");
                break;

            case R.id.svpp:
                // The Lite branch sends no analytics event; only the voice policy branch logs
                // 8074.
                if (CarmodeLiteUtils.isLiteVersionSupported()) {
                    tos = new TOSDetails(getString(R.string.fa_carmode_lite_field_text), true, false, "LITE_PRIVACY_POLICY");
                } else {
                    tos = new TOSDetails(getString(R.string.settings_samsung_voice), true, false, "N66 OPTIONAL TOS");
                    SALogging.sendSALog("827", 8074, "Settings_Samsung voice PP");
                }
                break;

            case R.id.liuKo:
                tos = new TOSDetails(getString(R.string.settings_location_info_use), true, false, "LOCATION TOS");
                SALogging.sendSALog("827", 8075, "Settings_Location information use");
                break;

            case R.id.marketing:
                tos = new TOSDetails(getString(R.string.settings_marketing_information), true, false, "MARKETING_INFO");
                SALogging.sendSALog("827", 8114, "Settings_Marketing information");
                break;

            // An id with no case opens the car mode terms and sends no event, so a newly wired row
            // still opens something rather than passing null.
            default:
                tos = new TOSDetails(getString(R.string.settings_carmode_tos), true, false, "CARMODE TOS");
                break;
        }

        // Every branch assigns tos, so the extra is never null. TOSDetails has to stay Parcelable
        // or Serializable for this putExtra call to compile.
        Intent intent = new Intent(getApplicationContext(),SettingsTermsOfUseDetailActivity.class);
        intent.putExtra("TOS_OBJECT",tos);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        Log.d("[SettingsTermsOfUseActivity]", "onResume");
        super.onResume();
        // Runs on every return to the screen, so the view event and the consent refresh below
        // repeat each time, not only on creation.
        SALogging.sendSAViewLog("827", "Terms and Conditions");
        setAgreeDisagreeText();
    }

    /**
     * Maps stored flags to rows. Marketing uses isMarketInfoEnabled. The pairs map as (1,0) to
     * ditKo, (1,1) to tosKo, (1,2) to ppKo, (2,1) to tosGlobal and (2,2) to ppGlobal.
     */
    private void setAgreeDisagreeText() {
        Log.d("[SettingsTermsOfUseActivity]", "setAgreeDisagreeText");
        if (SettingsManager.getInstance().getPersistenceHelper().isMarketInfoEnabled()) {
            binding.marketing.subtitle.setText(R.string.opted_in);
        } else {
            binding.marketing.subtitle.setText(R.string.opted_out);
        }

        if (SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(1,0)) {
            binding.ditKo.subtitle.setText(R.string.opted_in);
        } else {
            binding.ditKo.subtitle.setText(R.string.opted_out);
        }

        if (SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(1,1)) {
            binding.tosKo.subtitle.setText(R.string.opted_in);
        } else {
            binding.tosKo.subtitle.setText(R.string.opted_out);
        }

        if (SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(1,2)) {
            binding.ppKo.subtitle.setText(R.string.opted_in);
        } else {
            binding.ppKo.subtitle.setText(R.string.opted_out);
        }

        if (SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(2,1)) {
            binding.tosGlobal.subtitle.setText(R.string.opted_in);
        } else {
            binding.tosGlobal.subtitle.setText(R.string.opted_out);
        }

        if (SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(2,2)) {
            binding.ppGlobal.subtitle.setText(R.string.opted_in);
        } else {
            binding.ppGlobal.subtitle.setText(R.string.opted_out);
        }

        // The weather-news flag is rewritten on every resume and is true only when all three
        // first-group pairs are set. For example, (1,0) true, (1,1) true and (1,2) false store
        // false.
        if (SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(1,0) &&
            SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(1,1) &&
            SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(1,2)) {

            SettingsManager.getInstance().getPersistenceHelper().setWeatherNewsTosEnabled(true);
        }
        else{
            SettingsManager.getInstance().getPersistenceHelper().setWeatherNewsTosEnabled(false);
        }

        // The weather-channel flag is likewise true only when both (2,1) and (2,2) are set, and it
        // is overwritten either way.
        if (SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(2,1) &&
            SettingsManager.getInstance().getPersistenceHelper().isTosSubCPEnabled(2,2)) {

           SettingsManager.getInstance().getPersistenceHelper().setWeatherChannelTosEnabled(true);

        }
        else{
            SettingsManager.getInstance().getPersistenceHelper().setWeatherChannelTosEnabled(false);
        }
    }

    /**
     * Back button handler bound from the layout. onBackPressed finishes the activity, but
     * execution continues, so the navigate-up event is still sent afterwards.
     */
    public void onBackBtnPressed(View view) {
        Log.d("[SettingsTermsOfUseActivity]", "onBackBtnPressed");
        super.onBackPressed();
        SALogging.sendSALog("827", 8000, "Navigate up");
    }

}
