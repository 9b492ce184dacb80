/*
 * Shows a waiting screen for a location request. The layout's cancel button sends the user to the
 * home screen, and the action bar's back button just closes this screen. The action bar receives
 * voice UI updates between onCreate and onDestroy.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.home.HomeActivity;

public class LocationRequestWaitActivity extends BaseVoiceActivity {

	private Button mBtnCancel;

	private VoiceLocationActionBarLayout mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_request_waiting);

		mBtnCancel = (Button) findViewById(R.id.btnCancel);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent homeIntent = new Intent(LocationRequestWaitActivity.this.getApplicationContext(), HomeActivity.class);
				// CLEAR_TOP brings an existing home activity in the task to the top and closes the
				// activities above it, this one included.
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
			}
		});

		mActionBar = (VoiceLocationActionBarLayout) findViewById(R.id.location_request_waiting_actionbar);
		mActionBar.setTitleBar(R.string.loc_share_request_land);
		mActionBar.setOnBackBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationRequestWaitActivity.this.finish();
			}
		});
		DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
	}
}
