/*
 * Builds a title-less dialog with a transparent window background, a title, an incoming-call
 * message and one right-hand button. The view fields it fills are declared in
 * FirstAccessDialogFragment. When DrabeFenManager.getMLState() is true, the right button and its
 * row are hidden; otherwise the divider is hidden instead. Tapping the right button calls
 * InitCarmode.stopApplication(false).
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class FAIncomingCallDialogFragment extends FirstAccessDialogFragment implements View.OnClickListener{

	private static final String TAG = FAIncomingCallDialogFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "OnCreateView");
		// Requested before the view is returned, because window features must be set before
		// content is attached to the window.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view =  inflater.inflate(2131492980, container);
		ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
		getDialog().getWindow().setBackgroundDrawable(transparent);
		mDailogTitle = (TextView) view.findViewById(2131296647);
		// Uses the same title resource id as FADialogContent modes 5, 9 and 14.
		mDailogTitle.setText(DLApplication.getInstance().getString(2131689548));

		mDailogbody = (TextView) view.findViewById(2131296645);

		// The body text is resolved through the application context's resources rather than
		// through the fragment.
		Context context = DLApplication.getInstance().getApplicationContext();
		String incoming_call_popup_string = context.getResources().getString(2131690010);
		mDailogbody.setText(incoming_call_popup_string);
		mLeftButton = (TextView) view.findViewById(2131296930);
		mLeftButton.setVisibility(View.GONE);
		mRightButton = (TextView) view.findViewById(2131297301);
		mRightButton.setText(DLApplication.getInstance().getString(2131690790));

		button_layout = (LinearLayout) view.findViewById(2131296438);
		divider = view.findViewById(R.id.divider);

		// Unlike the Knox and Korean-user dialogs, the divider is hidden only in the else branch,
		// so it stays visible when the button row is hidden.
		if (DrabeFenManager.getInstance().getMLState()) {
			mRightButton.setVisibility(View.GONE);
			button_layout.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.GONE);
			mRightButton.setVisibility(View.VISIBLE);
		}


		// The listener is attached even when the button is hidden, but a GONE view receives no
		// taps.
		mRightButton.setOnClickListener(this);
		return view;
	}


	@Override
	public void onClick(View v) {
		// Only the right button is handled; clicks from any other view do nothing.
		if(v.equals(mRightButton)){
			Log.d(TAG,"RightButton click");
			InitCarmode.getInstance().stopApplication(false);	
		}
	}
}
