/*
 * Shows a sheet at first access that offers to turn TalkBack off or quit. In DrabeFen mode the
 * cancel button and divider are hidden, leaving only the turn-off action. The turn-off button
 * calls voiceAssitantdisable, which rewrites three secure accessibility settings and broadcasts a
 * toggle notice to all users. After a delay it checks SettingsManager.isTalkBackEnabled: if
 * TalkBack is off the sheet is dismissed, otherwise the app is stopped. Cancel stops the app
 * directly.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class FATalkBackDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG = "FATalkBackDialogFragment";
    private TextView mDailogTitle;
    private TextView mDailogbody;
    private TextView mLeftButton;
    private TextView mRightButton;
    private View divider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TransparentDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG,"OnCreateView");
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fa_activate_activity_dialog, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDailogTitle = view.findViewById(R.id.one_button_dialog_title);
        mDailogTitle.setText(DLApplication.getInstance().getString(R.string.Telecom_Talkback_title));
        mDailogbody = view.findViewById(R.id.one_button_dialog_desc);
        mDailogbody.setText(DLApplication.getInstance().getString(R.string.Telecom_Talkback_description));
        mLeftButton = view.findViewById(R.id.one_button_button_left);
        mLeftButton.setText(DLApplication.getInstance().getString(R.string.common_popup_cancel));
        mRightButton = view.findViewById(R.id.one_button_button_right);
        mRightButton.setText(DLApplication.getInstance().getString(R.string.attachment_bar_menu_turn_off));
        divider = view.findViewById(android.support.design.R.id.divider);
        // A GONE button cannot be clicked, so in this mode onClick only ever receives the right
        // button.
        if(DrabeFenManager.getInstance().getMLState()){
            mLeftButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        /*Set Lister to Buttons*/
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if(view.equals(mLeftButton)){
            Log.d(TAG, "leftButton click");
            InitCarmode.getInstance().stopApplication(false);
        } else if (view.equals(mRightButton)){
            Log.d(TAG,"RigthButton click");
            voiceAssitantdisable();
        }
    }

    /**
     * Writing Settings.Secure values requires the WRITE_SECURE_SETTINGS permission; without it
     * putString throws a SecurityException, the outer catch logs it, and the sheet stays open.
     */
    public void voiceAssitantdisable() {
        Log.i(TAG, "voiceAssitantdisable");
        try {
            AccessibilityManager mAccessibilityManager= (AccessibilityManager) (DLApplication.getInstance().getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE));
            // The enabled services list is replaced as a whole by this one package name, so any
            // service listed before, TalkBack included, drops out of it.
            Settings.Secure.putString(DLApplication.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.sec.android.automotive.drivelink");
            Settings.Secure.putString(DLApplication.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, "1");
            // Both flags are written as "1", so accessibility as a whole stays on while the
            // service list no longer holds TalkBack.
            Settings.Secure.putString(DLApplication.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.TOUCH_EXPLORATION_ENABLED, "1");
            //For sending talkback enabled/disabled broadcast to settings
            Intent intent =new Intent("com.samsung.settings.action.talkback_toggled");
            // Naming a target package makes the broadcast explicit so only that receiver gets it,
            // and sending as UserHandle.ALL delivers it for every user.
            intent.setPackage("com.samsung.android.SettingsReceiver");
            DLApplication.getInstance().getApplicationContext().sendBroadcastAsUser(intent, UserHandle.ALL);
            // This first reading is only logged; the decision waits for the delayed check.
            Log.i(TAG, "isTalkBackEnabled== " + SettingsManager.isTalkBackEnabled(N66_CommonHandler.getApplicationContext()));
            // new Handler() binds to the looper of the calling thread, which is the main thread
            // when called from onClick, so run() and dismiss() execute on the UI thread 500 ms
            // later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i(TAG, "isTalkBackEnabled after 0.1 sec == " + SettingsManager.isTalkBackEnabled(N66_CommonHandler.getApplicationContext()));
                        if (!SettingsManager.isTalkBackEnabled(N66_CommonHandler.getApplicationContext())) {
                            Log.d(TAG, "Talkback not enabled anymore");
                            // Reached when the settings change took effect within the delay.
                            dismiss();
                        } else {
                            Log.d(TAG, "Talkback still enabled exit app");
                            // If TalkBack still reports enabled after the delay, the app exits
                            // instead of continuing with TalkBack on.
                            InitCarmode.getInstance().stopApplication(false);
                        }
                    } catch (Exception mException) {
                        // Any exception from the delayed check is logged instead of propagating
                        // out of the posted Runnable.
                        DLApplication.exceptionLogger(TAG,mException);
                    }
                }
            }, 500);
        } catch (Exception ex) {
            Log.d(TAG, "Exception occured while disabling Talkback ");
        }
    }

}
