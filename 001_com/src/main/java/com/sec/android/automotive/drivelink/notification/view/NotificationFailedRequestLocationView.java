/*
 * Shows a short-lived notice that a location share or request failed. It picks an icon by message
 * id, shows and speaks the message, then dismisses itself after three seconds. All three
 * constructors pass through initIndicatorView, which does all of this.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.notification.model.NotiGeneralMessageInfo;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;

public class NotificationFailedRequestLocationView extends NotificationView{	

	public NotificationFailedRequestLocationView(Context context, AttributeSet attrs, int defStyle, NotificationItem notiItem, boolean showCondition) {
		super(context, attrs, defStyle, notiItem, showCondition);
		initIndicatorView(context);
	}

	public NotificationFailedRequestLocationView(Context context, AttributeSet attrs, NotificationItem notiItem, boolean showCondition) {
		super(context, attrs, notiItem, showCondition);
		initIndicatorView(context);
	}

	public NotificationFailedRequestLocationView(Context context, NotificationItem notiItem, boolean showCondition) {
		super(context, notiItem, showCondition);
		initIndicatorView(context);
	}

	/**
	 * Static, so it holds the application context of the most recently initialised instance, shared
	 * by all of them.
	 */
	protected static Context mContext = null;
	private View mViewLocal = null;

	private void initIndicatorView(Context context) {
		if (context == null) {
			// With a null context nothing is inflated and no dismissal is scheduled.
			return;
		} 

		mContext = context.getApplicationContext();
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (mViewLocal == null) {
			// Precondition: the item's info must be a NotiGeneralMessageInfo, or this cast throws
			// ClassCastException.
			NotiGeneralMessageInfo notification = (NotiGeneralMessageInfo)getNotiItem().getNotiInfo();

			mViewLocal = inflater.inflate(R.layout.view_noti_failed_request_location, this);
			ImageView iv = (ImageView) mViewLocal.findViewById(R.id.share_image);
			TextView tv = (TextView) mViewLocal.findViewById(R.id.tvText);

			// Only the share-location failure message gets the share thumbnail; every other
			// message id gets the request thumbnail.
			if(notification.getMessageId() == R.string.noti_failed_share_location){
				iv.setBackgroundResource(R.drawable.list_6_large_location_thumb_share); 
			} else {
				iv.setBackgroundResource(R.drawable.list_6_large_location_thumb_request);
			}
			tv.setText((notification.getMessage(context)));
			// The same message text is spoken through TTSUtil during construction.
			TTSUtil.promptTTS(notification.getMessage(context));
		}
		// new Handler() binds to the constructing thread's Looper, so construction must happen on
		// a thread that has one. dismiss then runs 3000 ms later, whether or not the view was
		// shown.
		new Handler().postDelayed(new Runnable(){

			@Override
			public void run() {
				dismiss();

			}}, 3000);
	}
}
