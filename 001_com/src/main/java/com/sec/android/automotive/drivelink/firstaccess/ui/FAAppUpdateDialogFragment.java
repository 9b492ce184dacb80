/*
 * A dialog that tells the user an app update is required, and whose close button stops the whole
 * application. It reuses the shared popup layout and the inherited view fields, and hides the left
 * button. In Mirror Link state, the close button and the entire button container are hidden, so
 * the dialog shows only title and body. Otherwise only the divider is hidden.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class FAAppUpdateDialogFragment extends FirstAccessDialogFragment implements View.OnClickListener{

    /**
     * Takes its log tag from FAIncomingCallDialogFragment, not from this class.
     */
    private static final String TAG = FAIncomingCallDialogFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "OnCreateView");
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View deviceScrollView = inflater.inflate(R.layout.alert_dialog_popup_layout, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //Text view Title
        mDailogTitle = (TextView) deviceScrollView.findViewById(R.id.common_popup_text_message);
        mDailogTitle.setText(DLApplication.getInstance().getString(R.string.popup_appupdate_title));

        //Text view body
        mDailogbody = (TextView) deviceScrollView.findViewById(R.id.common_popup_text_body);
        mDailogbody.setText(DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.popup_appupdate_body));

        //Left Button
        mLeftButton = (TextView) deviceScrollView.findViewById(R.id.common_popup_btn_no);
        // Only one action is offered, so the left button is removed from the layout.
        mLeftButton.setVisibility(View.GONE);

        //Right button
        mRightButton = (TextView) deviceScrollView.findViewById(R.id.common_popup_btn_yes);
        mRightButton.setText(DLApplication.getInstance().getString(R.string.string_close));

        // The button container is looked up so the Mirror Link branch can hide it as a whole.
        button_layout = (LinearLayout) deviceScrollView.findViewById(R.id.common_popup_buttons_container);
        divider = deviceScrollView.findViewById(android.support.design.R.id.divider);

        //in case of Mirror Link mode, dialog layout
        if (DrabeFenManager.getInstance().getMLState()) {
            mRightButton.setVisibility(View.GONE);
            button_layout.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.GONE);
            mRightButton.setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the button is hidden; it simply never fires then.
        mRightButton.setOnClickListener(this);
        return deviceScrollView;
    }

    @Override
    public void onClick(View view) {
        // Closing ends the application instead of dismissing, so the flow cannot continue past
        // this dialog.
        if (view.equals(mRightButton)) {
            Log.d(TAG, "RightButton click");
            InitCarmode.getInstance().stopApplication(false);
        }
    }
}
