/*
 * Renders the compact barge-in bar for an expired location-share notification, with the receiver's
 * contact image, a share-location button and a cancel button. In private mode the share button is
 * hidden and clicks on the contact image are ignored. Pressing share uses the same deferred-launch
 * pattern as the detail card: the viewer launches at once if no handler was cancelled, and
 * otherwise waits for onCancelledTask. launchIntent here also clears the barge-in notification
 * after starting the viewer.
 */
package com.sec.android.automotive.drivelink.notification.backend.view.glympse;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.glympse.GlympseExpiredNotification;
import com.sec.android.automotive.drivelink.notification.backend.view.AbstractBaseNotificationLayout;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class GlympseExpiredNotificationLayout extends AbstractBaseNotificationLayout {

	private static final String TAG = GlympseExpiredNotificationLayout.class.getSimpleName();

	Context mContext = null;
	GlympseExpiredNotification glympseNotification = null;
    /**
     * True between a share press and the next onCancelledTask, which opens the viewer and resets
     * it.
     */
    private boolean launchIntent = false;

	public GlympseExpiredNotificationLayout(Context context, ANotification notification) {
		super(context, notification);

		mContext = context;
        // The cast requires a GlympseExpiredNotification; init and launchIntent both read this
        // typed field.
        glympseNotification = (GlympseExpiredNotification) notification;

		init();
	}

	private void init() {
		setImageView1BitmapResource(getContactImage(glympseNotification.getmDLGlympse().getReceiverContact()));
		
        // Private mode hides the share button but keeps its space, since an INVISIBLE view still
        // takes part in layout.
        if (SettingsManager.getInstance(getContext()).isPrivateModeEnabled()) {
            setImageView2LayoutVisibility(View.INVISIBLE);
        } else {
            setImageView2Resource(R.drawable.in_noti_sharelocation_n);
        }
        
		setImageView3Resource(com.sec.android.automotive.drivelink.R.drawable.in_cancel_n);
	}
	
	@Override
	public void onImageView1Clicked() {

        // The image click reaches the base behaviour only outside private mode.
        if (!SettingsManager.getInstance(getContext()).isPrivateModeEnabled()) {
            super.onImageView1Clicked();
        }
	}
	
	@Override
	public void onImageView2Clicked() {
        Log.i(TAG, "onImageView2Clicked : glympse view clicked");
        getNotificationData().setHandlerCompleted();
        launchIntent = true;
        // cancelHandler returning true means a handler is being cancelled, so the launch waits for
        // onCancelledTask; false means the viewer launches now.
        if (!BargeInViewManager.getInstance().cancelHandler()) {
            BargeInViewManager.getInstance().clearBargeInNotification(glympseNotification);
            launchIntent(); 
        }
	}

	@Override
	public void onImageView3Clicked() {
		// Cancel clears the notification directly only when no handler was cancelled; when
		// cancelHandler returns true, this method clears nothing itself.
		if (!BargeInViewManager.getInstance().cancelHandler()) {
		    BargeInViewManager.getInstance().clearBargeInNotification(glympseNotification);
		}
	}

	@Override
	public boolean isDismissable() {
		return true;
	}

	@Override
    public void onCancelledTask(ANotification notification, CORBaseHandler handler) {
        Log.i(TAG, "onCancelledTask");    
        super.onCancelledTask(notification, handler);
        if (launchIntent) {
            launchIntent();
        }
        launchIntent = false;
    }
    
	protected void launchIntent() {
		   
        // Opens the viewer from the sharing side, marks the message read, and starts the activity
        // from the application's activity context.
        Intent launchIntent = GlympseManager.getInstance(mContext).getGlympseViewerLaunchIntent(glympseNotification.getmGlympseID(), glympseNotification.getmDLGlympse(), "gv_extra_sharing_side");
        glympseNotification.setMessageRead();
        
        // Call start activity directly
        DLApplication.getInstance().getActivityContext().startActivity(launchIntent);
        // if the glympse detail view launched, then cancel the actual notification
        BargeInViewManager.getInstance().clearBargeInNotification(glympseNotification);
        
    }
}
