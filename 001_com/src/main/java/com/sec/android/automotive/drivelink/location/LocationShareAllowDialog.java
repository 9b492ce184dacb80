/*
 * Builds a dialog with no title bar around the location-share allow layout; the title feature is
 * requested before setContentView, as the platform requires.
 */
package com.sec.android.automotive.drivelink.location;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.sec.android.automotive.drivelink.R;

public class LocationShareAllowDialog extends Dialog {

	public LocationShareAllowDialog(Context context) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.location_share_allow_dialog);

		// dialog isn't cancelable on user events
		setCancelable(false);
	}
}
