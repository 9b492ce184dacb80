/*
 * Shows the terms-of-use text read from a raw HTML resource. During first access it also shows an
 * agree checkbox that enables or disables the Next button. onCreate restores the checkbox state
 * from the saved bundle or from the agreement flag kept by HomeFirstFlowManager, wires the
 * checkbox and its row through setupView, and loads the text. Next stores the agreement, reports
 * acceptance to DLAppUiUpdater, and replaces this screen with DisclaimerActivity. Outside first
 * access the checkbox and the Next bar are hidden and the back row returns instead.
 */
package com.sec.android.automotive.drivelink.firstaccess;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.settings.BaseFirstAccessActivity;
import com.sec.android.automotive.drivelink.settings.SettingsUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class RegulationsActivity extends BaseFirstAccessActivity {

    private static final String TAG = RegulationsActivity.class.getSimpleName();
    private static final String KEY_IS_CHECKED = "KEY_IS_CHECKED";

    /**
     * Cleared when reading the raw resource throws; readRegulationFile then finishes the activity.
     */
    private boolean isGetFile = true;

    private TextView tvTermsofServiceAgree1;
    private CheckBox cbTermsofServiceAgree1;
    private TextView tvTermsofServiceBody1;
    private LinearLayout layoutTermsofServiceAgree1;
    private LinearLayout layoutBasicSettingsNext;
    private LinearLayout layoutBasicSettingsNextBtn;

    /**
     * Checkbox state per slot, saved under KEY_IS_CHECKED across recreation; this screen sets up
     * one checkbox, which uses slot 0.
     */
    private boolean[] isChecked = new boolean[] {
            false, false, true, true, true
    };

    /**
     * HTML text of the terms, read once and reused by later calls to setRegulationText.
     */
    private String regulation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_regulations);
        // HomeFirstFlowManager gets this context before its agreement flag is read below.
        HomeFirstFlowManager.setContext(this);

        // A restored bundle replaces the whole array, so state the user set before recreation wins
        // over the stored flag.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_IS_CHECKED)) {
            isChecked = savedInstanceState.getBooleanArray(KEY_IS_CHECKED);
        } else {
            // Without saved state, slots 0 and 1 start from the stored agreement and slots 2 to 4
            // keep their initial true.
            boolean checked = HomeFirstFlowManager.getUserRegulationAgreement();
            isChecked[0] = checked;
            isChecked[1] = checked;
        }
        tvTermsofServiceBody1 = (TextView) findViewById(R.id.tvTermsofServiceBody1);
        cbTermsofServiceAgree1 = (CheckBox) findViewById(R.id.cbTermsofServiceAgree1);
        tvTermsofServiceAgree1 = (TextView) findViewById(R.id.tvTermsofServiceAgree1);
        layoutTermsofServiceAgree1 = (LinearLayout) findViewById(R.id.layoutTermsofServiceAgree1);

        setupView(tvTermsofServiceBody1, cbTermsofServiceAgree1, tvTermsofServiceAgree1,
                layoutTermsofServiceAgree1, 0);

        setRegulationText();

        // During first access the back arrow is hidden and only left padding keeps the title
        // offset; no back click listener is attached in that case.
        if (SettingsUtils.isFirstAccess(this)) {
            findViewById(R.id.ivBack).setVisibility(View.GONE);
            findViewById(R.id.layoutBack).setPadding(
                    getResources().getDimensionPixelOffset(R.dimen.settings_action_bar_padding),
                    0, 0, 0);
            findViewById(R.id.layoutBackMain).setBackground(
                    getResources().getDrawable(R.drawable.ab_bg_register));
        } else {
            LinearLayout btnNavBack = (LinearLayout) findViewById(R.id.layoutBack);
            btnNavBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            btnNavBack.setContentDescription(getString(R.string.settings_terms_of_use) + ". "
                    + getString(R.string.settings_navigate_up));
        }
        setTitle(R.string.settings_terms_of_use);

        layoutBasicSettingsNext = (LinearLayout) findViewById(R.id.layoutBasicSettingsNext);
        layoutBasicSettingsNextBtn = (LinearLayout) findViewById(R.id.layoutBasicSettingsNextBtn);
        layoutBasicSettingsNextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The agreement is stored before DisclaimerActivity starts, so when this screen is
                // created again the checkbox starts ticked.
                HomeFirstFlowManager.setUserRegulationAgreement(true);
                DLAppUiUpdater.getInstance().setTosAccept();
                Intent intent = new Intent();
                intent.setClass(RegulationsActivity.this, DisclaimerActivity.class);
                intent.putExtra("EXTRA_NAME_FIRST_ACCESS", true);
                startActivity(intent);
                // Finishing means this screen is not left below DisclaimerActivity in the back
                // stack.
                finish();
            }
        });

        if (SettingsUtils.isFirstAccess(this)) {
            layoutBasicSettingsNext.setVisibility(View.VISIBLE);
            // Next starts disabled unless the checkbox was restored as ticked.
            toggleEnableNext();
        } else {
            layoutBasicSettingsNext.setVisibility(View.GONE);
        }

   }

    /**
     * Needs layoutBasicSettingsNextBtn, which onCreate assigns after setupView; the listener calls
     * it only on user clicks, which come later.
     */
    private void toggleEnableNext() {
        boolean enabled = cbTermsofServiceAgree1.isChecked();
        layoutBasicSettingsNextBtn.setEnabled(enabled);
    }

    private void setupView(TextView tvTermsofServiceBody, final CheckBox cbTermsofServiceAgree,
            TextView tvTermsofServiceAgree, LinearLayout layoutTermsofServiceAgree, final int index) {
        // Outside first access the checkbox is forced ticked, disabled and hidden, so no listener
        // is attached and isChecked is not changed.
        if (!SettingsUtils.isFirstAccess(this)) {
            cbTermsofServiceAgree.setEnabled(false);
            tvTermsofServiceAgree.setEnabled(false);
            cbTermsofServiceAgree.setChecked(true);
            cbTermsofServiceAgree.setVisibility(View.GONE);
            tvTermsofServiceAgree.setVisibility(View.GONE);
        } else {
            cbTermsofServiceAgree.setEnabled(true);
            layoutTermsofServiceAgree.setEnabled(true);
            final String agreeBtnDesString = getString(R.string.register_terms_of_service_agree);
            cbTermsofServiceAgree.setContentDescription(agreeBtnDesString);

            View.OnClickListener agreeOnClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean checked;
                    // A tap on the checkbox has already toggled it, so its new state is read. A
                    // tap on the row toggles it by hand: with the box unticked, a row tap gives
                    // checked = true.
                    if (v instanceof CheckBox) {
                        checked = ((CheckBox) v).isChecked();
                    } else {
                        checked = !cbTermsofServiceAgree.isChecked();
                    }
                    cbTermsofServiceAgree.setChecked(checked);
                    isChecked[index] = checked;
                    toggleEnableNext();
                    // Unticking withdraws an agreement that was already stored; ticking does not
                    // store one, that only happens on Next.
                    if (HomeFirstFlowManager.getUserRegulationAgreement() && !checked) {
                        HomeFirstFlowManager.setUserRegulationAgreement(false);
                    }
                }
            };
            // The starting tick comes from isChecked, which onCreate filled from saved state or
            // the stored agreement.
            cbTermsofServiceAgree.setChecked(isChecked[index]);
            cbTermsofServiceAgree.setOnClickListener(agreeOnClickListener);
            layoutTermsofServiceAgree.setOnClickListener(agreeOnClickListener);
            // The row's drawable state includes the pressed and focused states of the checkbox
            // inside it.
            layoutTermsofServiceAgree.setAddStatesFromChildren(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBooleanArray(KEY_IS_CHECKED, isChecked);
    }

    private void setRegulationText() {
        // The file is read only the first time; a read that yields null is tried again on the next
        // call.
        if (regulation == null) {
            regulation = readRegulationFile();
        }

        tvTermsofServiceBody1.setText(Html.fromHtml(regulation));
    }

    /**
     * Returns the whole raw resource decoded with the platform default charset, or null if it is
     * empty or reading throws.
     */
    private String readRegulationFile() {
        InputStream input = this.getResources().openRawResource(R.raw.regulation);

        String result = null;
        try {

            // The raw resource is read to its end. No bytes leave the result null.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            if (out.size() > 0) {

                result = new String(out.toByteArray());
            }
        } catch (Exception e) {
            isGetFile = false;
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed read finishes the screen, but null is still returned to setRegulationText.
            if (!isGetFile) {
                finish();
            }
        }

        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sets the text again after a configuration change that does not recreate the activity;
        // the cached string avoids a second read.
        setRegulationText();
    }
}
