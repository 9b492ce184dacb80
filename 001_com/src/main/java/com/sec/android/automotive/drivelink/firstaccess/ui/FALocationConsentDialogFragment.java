/*
 * Shows the location consent prompt as a bottom sheet with a transparent window and no title bar.
 * onCreate applies the transparent theme before any view exists. onCreateView inflates the shared
 * activation layout, fills the title, body and both buttons from string resources, and makes this
 * fragment the click listener for both buttons. Tapping the left button stops the car mode app
 * through InitCarmode; tapping the right button only dismisses the sheet.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.utils.Log;

public class FALocationConsentDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener{

    private static final String TAG = "FALocationConsentDialogFragment";
    private TextView mDailogTitle;
    private TextView mDailogbody;
    private TextView mLeftButton;
    private TextView mRightButton;
    private View divider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, or the transparent
        // theme would not apply to it.
        setStyle(STYLE_NORMAL, R.style.TransparentDialogTheme);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume() called");
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG,"OnCreateView");
        // requestFeature must run before content is added to the window, which is why it comes
        // ahead of the inflate call.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fa_activate_activity_dialog, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDailogTitle = view.findViewById(R.id.one_button_dialog_title);
        mDailogTitle.setText(DLApplication.getInstance().getString(R.string.FA_location_consent_title));
        mDailogbody = view.findViewById(R.id.one_button_dialog_desc);
        mDailogbody.setText(DLApplication.getInstance().getString(R.string.FA_location_consent_description));
        mLeftButton = view.findViewById(R.id.one_button_button_left);
        mLeftButton.setText(DLApplication.getInstance().getString(R.string.FA_location_consent_left_button_text));
        mRightButton = view.findViewById(R.id.one_button_button_right);
        mRightButton.setText(DLApplication.getInstance().getString(R.string.FA_after_first_activation_right_button_text));
        // The divider is looked up but left as it is; this sheet never hides its left button, so
        // both actions are always offered.
        divider = view.findViewById(android.support.design.R.id.divider);

        /*Set Lister to Buttons*/
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing against the stored button references, so these must
        // be assigned in onCreateView before any click can arrive.
        if(view.equals(mLeftButton)){
            Log.d(TAG, "leftButton click");
            // The app is stopped without dismissing the sheet first, and false is passed to
            // stopApplication unchanged.
            InitCarmode.getInstance().stopApplication(false);
        } else if (view.equals(mRightButton)){
            Log.d(TAG,"RightButton click");

            dismiss();
        }
    }
}
