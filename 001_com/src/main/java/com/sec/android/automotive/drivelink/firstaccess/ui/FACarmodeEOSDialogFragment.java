/*
 * An end-of-service notice built on the shared popup layout with a single close button. When the
 * view is created, it asks CarmodeEOSUtil whether the service date has passed and stores the
 * answer. That answer decides both the layout and the click result. If the date has passed, the
 * title is hidden and close stops the application. Otherwise a title is shown and close only
 * dismisses.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.utils.CarmodeEOSUtil;
import com.sec.android.automotive.drivelink.utils.Log;

public class FACarmodeEOSDialogFragment extends FirstAccessDialogFragment implements View.OnClickListener {

    private static final String TAG = FACarmodeEOSDialogFragment.class.getSimpleName();
    /**
     * Set in onCreateView and read in onClick, so clicks always act on the state seen when the
     * view was built.
     */
    boolean isCarmodeEOSEnded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "OnCreateView");
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflate and set the layout for the dialog
        View deviceScrollView = inflater.inflate(R.layout.alert_dialog_popup_layout, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        isCarmodeEOSEnded = CarmodeEOSUtil.isCarmodeDateExpired();
        Log.i(TAG, "Carmode service ended = " + isCarmodeEOSEnded);

        //Text view Title
        mDailogTitle = (TextView) deviceScrollView.findViewById(R.id.common_popup_text_message);
        //Text view body
        mDailogbody = (TextView) deviceScrollView.findViewById(R.id.common_popup_text_body);
        //Left Button
        mLeftButton = (TextView) deviceScrollView.findViewById(R.id.common_popup_btn_no);
        mLeftButton.setVisibility(View.GONE);
        //Right button
        mRightButton = (TextView) deviceScrollView.findViewById(R.id.common_popup_btn_yes);
        mRightButton.setText(DLApplication.getInstance().getString(R.string.string_close));
        divider = deviceScrollView.findViewById(android.support.design.R.id.divider);
        divider.setVisibility(View.GONE);

        // The body text comes from CarmodeEOSUtil in both cases; only the title differs.
        mDailogbody.setText(CarmodeEOSUtil.getPopupBodyText());
        // Once the service has ended, the title is hidden and the body alone carries the message.
        if(isCarmodeEOSEnded){
            mDailogTitle.setVisibility(View.GONE);
        }else{
            mDailogTitle.setText(DLApplication.getInstance().getString(R.string.popup_eos_title));
        }
        mRightButton.setOnClickListener(this);
        return deviceScrollView;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mRightButton)) {
            // The shared static flag is set before either branch, so it records the dialog as
            // shown whether the app stops or continues.
            CarmodeEOSUtil.isDialogShown = true;
            Log.d(TAG, "RightButton click");
            // An expired service stops the application. Before expiry, dismissing lets the user
            // carry on.
            if(isCarmodeEOSEnded)
                InitCarmode.getInstance().stopApplication(false);
            else
                dismiss();
        }
    }
}
