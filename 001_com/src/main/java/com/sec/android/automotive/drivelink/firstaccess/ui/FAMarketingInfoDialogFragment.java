/*
 * Presents an opt-in sheet for marketing information whose agree button stays disabled and dimmed
 * until the user ticks a checkbox. onCreateView wires the checkbox listener to updateAgreeButton,
 * then forces the checkbox off so the sheet always opens with agree unavailable. Cancel stores
 * marketing info as disabled and agree stores it as enabled; on API 26 and above, agree also
 * records the current date. Both then dismiss the sheet. Tapping the underlined terms title opens
 * SettingsTermsOfUseDetailActivity with a TOSDetails object for the marketing terms and leaves the
 * sheet open.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingsTermsOfUseDetailActivity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class FAMarketingInfoDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Log lines from this class are written under the simple name of FATTSDownloadDialogFragment
     * as their tag.
     */
    private static final String TAG = FATTSDownloadDialogFragment.class.getSimpleName();
    private TextView mDailogTitle;
    private TextView mDailogbody;
    private TextView mLeftButton;
    private TextView mRightButton;
    private CheckBox mCheckBox;
    private TextView tandcTitle;
    private Typeface mFont;
    private View divider;
    /**
     * Alpha given to the agree button while it is disabled; an enabled button is shown at 1.
     */
    private float mOpacity = 0.4f;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TransparentDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "OnCreateView");
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.after_first_activation, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDailogTitle = view.findViewById(R.id.one_button_dialog_title);
        mDailogTitle.setText(DLApplication.getInstance().getString(R.string.FA_marketing_title));
        mDailogbody = view.findViewById(R.id.one_button_dialog_desc);
        mDailogbody.setText(DLApplication.getInstance().getString(R.string.FA_marketing_description));
        mLeftButton = view.findViewById(R.id.one_button_button_left);
        mRightButton = view.findViewById(R.id.one_button_button_right);
        divider = view.findViewById(android.support.design.R.id.divider);
        mCheckBox = view.findViewById(R.id.one_button_checkBox);
        tandcTitle = view.findViewById(R.id.one_button_title);
        tandcTitle.setText(R.string.FA_maketing_info_others);
        mFont = DLFonts.getFont(getActivity().getApplicationContext());
        tandcTitle.setTypeface(mFont);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the existing paint flags and adds the underline that
        // marks the title as tappable.
        tandcTitle.setPaintFlags(tandcTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d(TAG, "onCheckedChanged() called with: compoundButton = [" + compoundButton + "], b = [" + b + "]");
                // Each toggle goes straight into updateAgreeButton, so the agree button's enabled
                // state follows the checkbox.
                FAMarketingInfoDialogFragment.this.updateAgreeButton(b);
            }
        });
        mLeftButton.setText(R.string.common_popup_cancel);
        mRightButton.setText(R.string.FA_after_first_activation_right_button_text);

        /*The Agree button is disabled until the checkbox is checked*/
        mCheckBox.setChecked(false);
        // The explicit call is needed because setChecked(false) fires no change event when the box
        // is already unchecked, so the listener alone would leave the button in its layout
        // default.
        updateAgreeButton(false);

        /*Set Lister to Buttons*/
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        tandcTitle.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    /**
     * For true the button is enabled and fully opaque; for false it is disabled and dimmed to
     * mOpacity, 0.4.
     */
    private void updateAgreeButton(boolean b) {
        if (b) {
            mRightButton.setEnabled(true);
            mRightButton.setAlpha(1f);
        } else {
            mRightButton.setEnabled(false);
            mRightButton.setAlpha(mOpacity);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(mLeftButton)) {
            Log.d(TAG, "leftButton click");
            // Cancel records an explicit opt-out instead of only closing the sheet.
            SettingsManager.getInstance().getPersistenceHelper().setMarketInfoEnabled(false);
            dismiss();
        } else if (view.equals(mRightButton)) {
            Log.d(TAG, "RigthButton click");
            SettingsManager.getInstance().getPersistenceHelper().setMarketInfoEnabled(true);

            // LocalDate and DateTimeFormatter exist only from API 26, so on older devices the
            // opt-in is saved without a date.
            if (Build.VERSION.SDK_INT >= 26) {
                LocalDate myObj = LocalDate.now(); // Create a date object
                // The pattern gives a four-digit year, then a two-digit month and a two-digit day,
                // joined by slashes.
                DateTimeFormatter myFormatObj = DateTimeFormatter.ofPattern("yyyy/MM/dd");
                String formattedDate = myObj.format(myFormatObj);
                SettingsManager.getInstance().setMarketInfoEnabledDate(formattedDate);
            }
            dismiss();
        } else if (view.equals(tandcTitle)) {
            Log.d(TAG, "RadioButton click");
            // The object travels to the detail screen through the TOS_OBJECT extra, so TOSDetails
            // must be a type that Intent.putExtra accepts.
            TOSDetails mTOSDetailObj = new TOSDetails(getString(R.string.FA_maketing_info_others), true, false, "MARKETING_INFO");
            Intent mIntent = new Intent(getActivity().getApplicationContext(), SettingsTermsOfUseDetailActivity.class);
            mIntent.putExtra("TOS_OBJECT", mTOSDetailObj);
            // The fragment starts the activity without dismissing itself, so the sheet is still
            // there when the user comes back.
            startActivity(mIntent);
        }
    }
}
