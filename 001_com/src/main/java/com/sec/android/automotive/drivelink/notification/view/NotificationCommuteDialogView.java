/*
 * A plain LinearLayout that inflates the commute dialog layout into itself from each constructor
 * and then runs initilizeMap.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;

public class NotificationCommuteDialogView extends LinearLayout implements View.OnClickListener
{
	protected View mView = null;
	
	public NotificationCommuteDialogView(Context context) {
		super(context);
		initIndicatorView(context);
	}
	
	public NotificationCommuteDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initIndicatorView(context);
	}

	public NotificationCommuteDialogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initIndicatorView(context);
	}
	
	private void initIndicatorView(Context context){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The null check keeps a repeated call from inflating the layout a second time. With this
		// as root, the layout is attached directly to this view.
		if(mView == null)
			mView = inflater.inflate(R.layout.view_noti_commute_dialog, this);
	
		// Any exception from initilizeMap is printed and swallowed, so construction always
		// completes.
		try {
			initilizeMap();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		
		default:
			break;
		}
		
	}
	
	private void initilizeMap() {
		
		
	}
}
