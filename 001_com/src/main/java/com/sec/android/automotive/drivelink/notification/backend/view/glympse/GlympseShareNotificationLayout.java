/*
 * Renders the compact barge-in bar for a received location share, with the sender's contact image,
 * a button that opens the Glympse viewer from the receiving side, and a dismiss button. Private
 * mode hides the viewer button and blocks image clicks. Both buttons record a usage event through
 * Logging. The viewer opens either immediately or, when a handler was cancelled, from
 * onCancelledTask via the launchIntent flag.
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
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.glympse.GlympseSharedNotification;
import com.sec.android.automotive.drivelink.notification.backend.view.AbstractBaseNotificationLayout;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;

public class GlympseShareNotificationLayout extends AbstractBaseNotificationLayout {

	private static final String TAG = GlympseShareNotificationLayout.class.getSimpleName();

	Context mContext = null;
	GlympseSharedNotification glympseNotification = null;
    private boolean launchIntent = false;

	public GlympseShareNotificationLayout(Context context, ANotification notification) {
		super(context, notification);

		mContext = context;
        // The cast requires a GlympseSharedNotification; any other notification type fails here.
        glympseNotification = (GlympseSharedNotification) notification;

		init();
	}

	private void init() {
		Log.i(TAG, "init");
		// Unlike the expired layouts, this image comes from the sender's contact, not the
		// receiver's.
		setImageView1BitmapResource(getContactImage(glympseNotification.getmDLGlympse().getSenderContact()));
		
		if (SettingsManager.getInstance(getContext()).isPrivateModeEnabled()) {
		    setImageView2LayoutVisibility(View.INVISIBLE);
        } else {
        	setImageView2Resource(R.drawable.in_noti_sharelocation_n);
        }

		setImageView3Resource(com.sec.android.automotive.drivelink.R.drawable.in_cancel_n);
	}
	
	@Override
	public void onImageView1Clicked() {
	    Log.i(TAG, "onImageView2Clicked : glympse detail view notification clicked");

        if (!SettingsManager.getInstance(getContext()).isPrivateModeEnabled()) {
            super.onImageView1Clicked();
        }
	}
	
	@Override
	public void onImageView2Clicked() {
	    Log.i(TAG, "onImageView2Clicked : glympse view clicked");
	    Logging.getInstance(mContext);
		// Records the viewer button press under the given event code and label, before any
		// notification state changes.
		Logging.insertLog("CM48","Glympse_button",0);
        getNotificationData().setHandlerCompleted();
        launchIntent = true;
        // Completion is marked and the flag is set first, so a true result from cancelHandler
        // still leads to a launch in onCancelledTask. On false, the notification is cleared and
        // the viewer opens now.
        if (!BargeInViewManager.getInstance().cancelHandler()) {
            BargeInViewManager.getInstance().clearBargeInNotification(glympseNotification);
            launchIntent(); 
        }
	}

	@Override
	public boolean isDismissable() {
		return true;
	}

	@Override
	public void onImageView3Clicked() {
	    Log.i(TAG, "onImageView3Clicked : dismiss button clicked");
	    Logging.getInstance(mContext);
		Logging.insertLog("CM48","Dismiss_button", 0);
		// Dismiss clears the notification directly only when cancelHandler returns false.
		if (!BargeInViewManager.getInstance().cancelHandler()) {
			BargeInViewManager.getInstance().clearBargeInNotification(glympseNotification);
		}
	}
	
	@Override
    public void onCancelledTask(ANotification notification, CORBaseHandler handler) {
	    Log.i(TAG, "onCancelledTask");    
        super.onCancelledTask(notification, handler);
        // Opens the viewer only when the viewer button asked for it, then resets the flag for
        // later cancellations.
        if (launchIntent) {
            launchIntent();
        }
        launchIntent = false;
    }
    
	protected void launchIntent() {
	       
        // The receiving-side extra and this notification's Glympse ID select what the viewer
        // shows; unlike the expired bar, this method does not clear the notification itself.
        Intent launchIntent = GlympseManager.getInstance(mContext).getGlympseViewerLaunchIntent(glympseNotification.getmGlympseID(), glympseNotification.getmDLGlympse(), "gv_extra_receiving_side");
        glympseNotification.setMessageRead();
        // Call start activity directly
        DLApplication.getInstance().getActivityContext().startActivity(launchIntent);
        
    }
}
