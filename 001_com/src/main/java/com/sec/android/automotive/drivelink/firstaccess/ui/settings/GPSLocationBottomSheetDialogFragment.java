/*
 * Bottom sheet asking the user to turn on location. It shows a fixed title and message with two
 * buttons: cancel closes the sheet, and the other button opens the system location source settings
 * screen and then closes the sheet. Both buttons share one timestamp, so a second tap on either
 * button within 500 ms of the last accepted tap is ignored.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class GPSLocationBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private static final String TAG = "GPSLocationBottomSheetDialogFragment";
    private SettingsManager mSettingsManager;
    /**
     * Shared by both buttons and starting at 0, so the first tap after the sheet opens is
     * accepted.
     */
    private long mLastClickTimeOnMsg;
    private float mOpacity = 0.4f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "OnCreateView");
        mSettingsManager = SettingsManager.getInstance();
        // Window features must be requested before the dialog's content is set, so this comes
        // before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.layout_settings_location_settings, container);

        TextView title = (TextView) rootView.findViewById(R.id.tvTitle);
        TextView message = (TextView) rootView.findViewById(R.id.tvMessage);
        TextView leftBtn = (TextView) rootView.findViewById(R.id.add_btn_bottom_left);
        TextView rightBtn = (TextView) rootView.findViewById(R.id.add_btn_bottom_right);

        title.setText(R.string.settingGPSPopRequest);
        message.setText(R.string.settingGPSMessageText);
        leftBtn.setText(R.string.DREAM_DL_BUTTON_CANCEL);
        rightBtn.setText(R.string.goToSettings);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a cancel tap at 20,000 ms followed by any tap at 20,200 ms is ignored,
                // because 200 < 500.
                if ((SystemClock.elapsedRealtime() - mLastClickTimeOnMsg) < 500L) {
                    return;
                }
                // The timestamp is updated before dismissing, so a quick tap on the other button
                // during dismissal is also dropped.
                mLastClickTimeOnMsg = SystemClock.elapsedRealtime();
                dismiss();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((SystemClock.elapsedRealtime() - mLastClickTimeOnMsg) < 500L) {
                    return;
                }
                mLastClickTimeOnMsg = SystemClock.elapsedRealtime();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The settings screen is started with request code 0 before the sheet dismisses
                // itself.
                startActivityForResult(intent, 0);
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }
}
