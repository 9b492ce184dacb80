/*
 * Shows a full-screen, non-cancelable dialog titled with a nearby-POI message for the given POI
 * type; its back button closes both the dialog and the activity that opened it.
 */
package com.sec.android.automotive.drivelink.location;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseLocationActivity;
import com.sec.android.automotive.drivelink.util.CommonUtil;

public class ProgressLoadingDialog extends Dialog implements android.view.View.OnClickListener{
	private BaseLocationActivity context; 
	private LinearLayout btNavBack;
	private TextView tvTitle;
	private String poiType;

	public ProgressLoadingDialog(BaseLocationActivity context, String poiType) {
		super(context, R.style.full_screen_dialog);
		this.context = context;
		this.poiType = poiType;
		// The title feature must be dropped before setContentView, and setting content here lets
		// onCreate find its views.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress_loading_dialog);
		// The back key does not dismiss it; the ll_back view does.
		setCancelable(false); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btNavBack = (LinearLayout) findViewById(R.id.ll_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		
		// poiType names a string resource, and its text is lower-cased into the
		// location_nearby_poi format.
		String poiName = CommonUtil.loadStringByName(getContext(), poiType);
		String localizedText = getContext().getString(R.string.location_nearby_poi);
		tvTitle.setText(String.format(localizedText, poiName.toLowerCase()));
		
		btNavBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				dismiss();
				context.finish();
				break;
		}
	}
}
