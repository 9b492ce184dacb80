/*
 * Shows a dialog built from the reset-carmode-network layout whose OK button closes it, and keeps
 * the global navigation bar disabled from the fragment's resume until its destruction. The dialog
 * window starts non-focusable and copies the activity's system UI visibility flags. Focus is given
 * back in the show listener once the window is on screen.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsResetCarmodeNetworkDialog extends DialogFragment {
    private final static String TAG = SettingsResetCarmodeNetworkDialog.class.getSimpleName();

    public SettingsResetCarmodeNetworkDialog() {
    }

    public static SettingsResetCarmodeNetworkDialog newInstance() {
        return new SettingsResetCarmodeNetworkDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d(TAG, "OncreateDialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.settings_popup_reset_carmode_network, null);
        builder.setView(dialogView);

        final AlertDialog finalAlertDialog = builder.create();

        // Setting the flag before show and clearing it in onShow means the window is added without
        // focus and becomes focusable only after it appears.
        finalAlertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Copies the activity's current system UI visibility onto the dialog's decor view so both
        // windows use the same flags.
        finalAlertDialog.getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());

        finalAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                finalAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                // Clearing the flag on the window alone does not reach a view that is already
                // added, so the layout is pushed to the window manager again with the updated
                // attributes.
                wm.updateViewLayout(finalAlertDialog.getWindow().getDecorView(), getDialog().getWindow().getAttributes());
            }
        });
        finalAlertDialog.show();

        Button ok_button = (Button) dialogView.findViewById(R.id.ok);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing through the fragment rather than the dialog removes the fragment as
                // well, which in turn leads to onDestroy and the navigation bar being re-enabled.
                dismiss();
            }
        });

        return finalAlertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // This call is paired with enableGNBLayout in onDestroy, so the bar stays disabled for as
        // long as the dialog fragment exists.
        GlobalNavigationBarManager.getInstance().disableGNBLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        GlobalNavigationBarManager.getInstance().enableGNBLayout();
    }
}
