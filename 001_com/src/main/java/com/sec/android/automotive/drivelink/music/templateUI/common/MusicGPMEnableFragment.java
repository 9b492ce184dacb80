/*
 * Dialog that asks the user to enable the app installed as com.google.android.music, putting that
 * app's label into its header and body text, and closes when OK is pressed. The instance is
 * retained across configuration changes. onDestroyView clears the dismiss message, so the retained
 * dialog is not dismissed when its view is torn down.
 */
package com.sec.android.automotive.drivelink.music.templateUI.common;

import android.app.DialogFragment;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.utils.Log;

public class MusicGPMEnableFragment extends DialogFragment implements View.OnClickListener {

    private final String TAG = MusicGPMEnableFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View aView = inflater.inflate(R.layout.music_gpm_enable, container, false);
        // One typeface is applied to both text views and the OK button.
        Typeface tfInit = DLFonts.getFont(getActivity());

        TextView enable_text = (TextView) aView.findViewById(R.id.enable_text);
        enable_text.setTypeface(tfInit);
        TextView enable_header = (TextView) aView.findViewById(R.id.enable_header);
        enable_header.setTypeface(tfInit);
        // If the package is not installed, the exception is caught and both text views keep the
        // text from the layout.
        try {
            ApplicationInfo appInfo = getActivity().getPackageManager()
                    .getApplicationInfo("com.google.android.music", 0);
            enable_text.setText(getResources().getString(R.string.music_enable_gpm, getActivity().getPackageManager()
                            .getApplicationLabel(appInfo),
                    getActivity().getPackageManager()
                            .getApplicationLabel(appInfo),
                    getResources().getString(R.string.music_application_mgr)));
            enable_header.setText(getResources().getString(R.string.dream_couldnt_open_ps_pheader, getActivity()
                    .getPackageManager().getApplicationLabel(appInfo)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Button yes_button = (Button) aView.findViewById(R.id.ok);
        yes_button.setOnClickListener(this);
        yes_button.setTypeface(tfInit);

        // requestFeature must run before the dialog's content is set, which DialogFragment does
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it, so OK is the on-screen way out.
        getDialog().setCanceledOnTouchOutside(false);
        return aView;
    }

    @Override
    public void onClick(View v) {
        getDialog().dismiss();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
