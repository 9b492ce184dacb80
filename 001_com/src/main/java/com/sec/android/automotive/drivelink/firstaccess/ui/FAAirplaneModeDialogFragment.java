/*
 * A bottom-sheet prompt about airplane mode, with a cancel button and an action button. Cancel
 * stops the whole application. The action button writes 0 to the global AIRPLANE_MODE_ON setting,
 * broadcasts an ACTION_AIRPLANE_MODE_CHANGED intent with state 0, and dismisses. While resumed,
 * the fragment registers itself as the listener of a shared receiver for airplane-mode changes,
 * and dismisses itself once the setting reads as off. Registration in onResume must be paired with
 * unregistration in onPause, because the receiver and its listener slot are one shared instance.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.BroadcastInterface;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.FAAirplaneModeDialogFragBR;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Objects;

public class FAAirplaneModeDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, BroadcastInterface {

    private static final String TAG = FAAirplaneModeDialogFragment.class.getSimpleName();

    private TextView mDailogTitle;
    private TextView mDailogbody;
    private TextView mLeftButton;
    private TextView mRightButton;
    private View divider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom-sheet theme before the dialog is created, since the style is read
        // when the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.Theme_Sketch_BottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "OnCreateView");
        // Window features must be requested before content is added, so this comes before
        // inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View deviceScrollView = inflater.inflate(R.layout.alert_dialog_popup_layout, container);
        // The transparent window background lets the inflated layout supply the visible shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        //Text view Title
        mDailogTitle = (TextView) deviceScrollView.findViewById(R.id.common_popup_text_message);
        mDailogTitle.setText(DLApplication.getInstance().getString(R.string.popup_airplane_title));

        //Text view body
        mDailogbody = (TextView) deviceScrollView.findViewById(R.id.common_popup_text_body);
        mDailogbody.setText(DLApplication.getInstance().getString(R.string.popup_airplane_body));

        //Left Button
        mLeftButton = (TextView) deviceScrollView.findViewById(R.id.common_popup_btn_no);
        // The cancel label comes from another package's resource class, not this app's R.
        mLeftButton.setText(DLApplication.getInstance().getString((com.samsung.android.bixby.voiceservice.R.string.common_popup_cancel)));

        //Right button
        mRightButton = (TextView) deviceScrollView.findViewById(R.id.common_popup_btn_yes);
        mRightButton.setText(DLApplication.getInstance().getString(R.string.popup_airplane_button));


        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);

        divider = deviceScrollView.findViewById(android.support.design.R.id.divider);
        //in case of Mirror Link mode, hide the cancel button
        if (DrabeFenManager.getInstance().getMLState()) {
            mLeftButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        return deviceScrollView;
    }

    @Override
    public void onClick(View v) {
        // Cancel ends the application rather than only dismissing, so the first-access flow cannot
        // continue without the action.
        if (v.equals(mLeftButton)) {
            Log.d(TAG, "leftButton click");
            InitCarmode.getInstance().stopApplication(false);
        } else if (v.equals(mRightButton)) {
            Log.d(TAG, "RigthButton click");
            // The setting is written and broadcast first, then the sheet closes.
            airplaneModeOn();
            dismiss();
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        IntentFilter dateFormatFilter = new IntentFilter();
        dateFormatFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // The listener is attached before the receiver is registered, so the first delivered
        // broadcast already has a target.
        FAAirplaneModeDialogFragBR.getInstance().registerBroadCastListener(this);
        // requireNonNull throws if the fragment is not attached to an activity.
        Objects.requireNonNull(getActivity()).registerReceiver(FAAirplaneModeDialogFragBR.getInstance(), dateFormatFilter);
    }


    private void doAirPlaneModeReceiverAction() {
        Log.d(TAG, "onReceive");

        // Dismisses only when the setting reads as off and the dialog is still visible. A change
        // that leaves it on keeps the prompt up.
        if (!SettingsManager.isAirplaneModeEnabled(DLApplication.getInstance().getApplicationContext())
                && isVisible()) {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        // Unregistering in onPause balances the registration in onResume. Skipping either leaves
        // the shared receiver registered twice or unregistered with an error.
        Objects.requireNonNull(getActivity()).unregisterReceiver(FAAirplaneModeDialogFragBR.getInstance());
        FAAirplaneModeDialogFragBR.getInstance().unregisterBroadCastListener();
        super.onPause();
    }


    public void airplaneModeOn() {
        Log.d(TAG, "airplaneModeOn");
        try {
            // Writes 0 to the global setting. Any exception, such as a SecurityException when
            // writing global settings is not permitted, is logged and swallowed, and no broadcast
            // is sent.
            Settings.Global.putInt(DLApplication.getInstance().getApplicationContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);

            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            // The broadcast's state extra, 0, matches the value just written.
            intent.putExtra("state", 0);
            DLApplication.getInstance().getApplicationContext().sendBroadcast(intent);
        } catch (Exception e) {
            Log.d(TAG, "Exception occured during Airplane Mode ON");
        }
    }


    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        // Objects.equals tolerates a null action, which falls to the else branch.
        if (Objects.equals(intent.getAction(), Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
            Log.v(TAG, "BroadcastReceived: ACTION_AIRPLANE_MODE_CHANGED Status");
            doAirPlaneModeReceiverAction();
        } else {
            Log.v(TAG, "BroadcastReceived: Different BroadCast or Intent is null");
        }
    }
}
