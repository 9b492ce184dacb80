/*
 * Dialog fragment that asks the user to turn on GPS, built from title, message and two button
 * string resources on a BasicDialog.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.view.dialog.BasicDialog;
import com.sec.android.automotive.drivelink.common.view.dialog.BasicDialogFragment;

public class NotificationEnableGPSDialog extends BasicDialogFragment {
	public static String TAG = NotificationEnableGPSDialog.class.getName();

	private BasicDialog mDialog;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mDialog = new BasicDialog(getActivity(), R.string.gps_enable_turn_on, R.string.gps_enable_cancel);

		mDialog.setTitle(R.string.gps_enable_title);
		mDialog.setMessage(R.string.gps_enable_message);

		mDialog.setOnClickListener(new BasicDialog.BasicDialogListener(){
			@Override
			public void onDialogPositiveClick() {
				// The positive choice opens the system location source settings screen. The
				// fragment does not check afterwards whether location was turned on.
				startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}

			// The negative choice adds no action beyond what BasicDialog itself does.
			@Override
			public void onDialogNegativeClick() {
			}			
		});

		// Returns the platform Dialog held by the BasicDialog wrapper.
		return mDialog.getDialog();
	}
	
	public static interface ClickListener {
		void onClickListener(boolean positive);
	}
}
