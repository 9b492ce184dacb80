/*
 * Builds a dialog fragment, titled with the app name, that offers to add an account. The positive
 * button opens the system add-account screen. The negative button's handler is empty.
 */
package com.sec.android.automotive.drivelink.firstaccess;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.view.dialog.BasicDialog;
import com.sec.android.automotive.drivelink.common.view.dialog.BasicDialogFragment;

public class GoogleLaunchPopupActivity extends BasicDialogFragment {
	
	private BasicDialog mDialog;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mDialog = new BasicDialog(getActivity(), R.string.google_btn, R.string.location_myplace_decline);
		mDialog.setTitle(getString(R.string.app_name));
		mDialog.setMessage(R.string.google_launch_popup_text);
		mDialog.setOnClickListener(new BasicDialog.BasicDialogListener() {
			
			@Override
			public void onDialogPositiveClick() {
				Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT);
				// The account_types extra limits the add-account screen to the listed account
				// type, so the user does not have to pick from every provider.
				intent.putExtra("account_types", new String[] { "com.google" });
				startActivity(intent);
			}
			
			@Override
			public void onDialogNegativeClick() {
			}
		});

		// The fragment shows the platform Dialog held inside the BasicDialog wrapper.
		return mDialog.getDialog();
	}

}
