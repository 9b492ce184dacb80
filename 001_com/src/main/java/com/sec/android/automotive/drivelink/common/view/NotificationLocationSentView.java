/*
 * Adds an inflated layout to a notification view and removes it again when its clickable element
 * is tapped. Every constructor runs the same setup after the parent constructor.
 */
package com.sec.android.automotive.drivelink.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.notification.view.NotificationView;

public class NotificationLocationSentView extends NotificationView implements
		View.OnClickListener {

	protected View mViewLocal = null;

	public NotificationLocationSentView(Context context, AttributeSet attrs,
			int defStyleAttr, NotificationItem item, boolean isMulti) {
		super(context, attrs, defStyleAttr, item, isMulti);
		initIndicatorView(context);
	}

	public NotificationLocationSentView(Context context, AttributeSet attrs,
			NotificationItem item, boolean isMulti) {
		super(context, attrs, item, isMulti);
		initIndicatorView(context);
	}

	public NotificationLocationSentView(Context context,
			NotificationItem item, boolean isMulti) {
		super(context, item, isMulti);
		initIndicatorView(context);
	}

	private void initIndicatorView(Context context) {

		if (context != null) {

			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The null check stops the layout from being added a second time if setup runs again.
			if (null == mViewLocal) {
				// Passing this as root with attachToRoot false lets the inflater build layout
				// params for this parent before addView attaches the child.
				mViewLocal = inflater.inflate(
						R.layout.view_noti_location_sent, this, false);

				addView(mViewLocal);

				(mViewLocal.findViewById(R.id.noti_location_sent)).setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Only the inflated element has this listener. A tap removes the whole inflated layout,
		// and because mViewLocal stays set, setup will not add it back.
		switch (v.getId()) {
			case R.id.noti_location_sent:
				removeView(mViewLocal);
				break;
		}

	}
}
