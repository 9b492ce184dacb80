/*
 * Notification view for the daily commute dialog. It adds debug logging when the notification
 * disappears and otherwise passes lifecycle and microphone callbacks on to NotificationView.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;

public class NotificationDailyCommuteDialogView extends NotificationView implements View.OnClickListener {
	static String TAG  = "NotificationDailyCommuteDialogView";
	/**
	 * Gates every Debug call. The flag is private, static and never changed in this class, so
	 * logging stays on.
	 */
	private static boolean isDebug  = true;

	public NotificationDailyCommuteDialogView(Context context,
			AttributeSet attrs, int defStyle, NotificationItem notiItem, boolean showCondition) {
		super(context, attrs, defStyle, notiItem, showCondition);
		initIndicatorView(context);
	}

	public NotificationDailyCommuteDialogView(Context context,
			AttributeSet attrs, NotificationItem notiItem, boolean showCondition) {
		super(context, attrs, notiItem, showCondition);
		initIndicatorView(context);
	}

	public NotificationDailyCommuteDialogView(Context context, NotificationItem notiItem, boolean showCondition) {
		super(context, notiItem, showCondition);
		initIndicatorView(context);
	}
	
	private void initIndicatorView(Context context){

	}
	
	@Override
	public void onNotificationDisappeared() {
		// Logs first and then runs the parent's handling, so the message is written even if the
		// parent's code throws.
		Debug("onNotificationDisappeared");
		
		super.onNotificationDisappeared();

	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		
		default:
			break;
		}
		
	}

	@Override
	public void onMicStateChanged(View view, MicState state) {
		// Passes the state straight to the parent with the same view.
		super.onMicStateChanged(view, state);
	}	
	
	/**
	 * Passes i, the [CarMode] label, TAG and the message to CommonUtil.Debug, but only while
	 * isDebug is true.
	 */
	private static void Debug(String message) {
		if (isDebug)
			CommonUtil.Debug("i", "[CarMode]", TAG, message);
	}
}
