/*
 * Builds the expanded detail card for an expired location-share notification. init inflates the
 * layout and shows the receiver's contact photo, their saved name or else the raw number, and how
 * long ago the share expired, then wires a dismiss button and a launch button. The launch button
 * either opens the Glympse viewer at once or, when BargeInViewManager reports that it cancelled a
 * running handler, sets a flag so that onCancelledTask opens the viewer after the cancellation.
 * Knob focus views and rectangle knob backgrounds apply only while DrabeFenManager reports an
 * established session.
 */
package com.sec.android.automotive.drivelink.notification.backend.view.glympse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.glympse.GlympseExpiredNotification;
import com.sec.android.automotive.drivelink.notification.backend.view.NotiLinearLayout;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.NotiClickListener;

import java.util.concurrent.TimeUnit;

public class GlympseExpiredDetailLayout extends NotiLinearLayout {
    private static final String TAG = GlympseExpiredDetailLayout.class.getSimpleName();

    private TextView textView1, textView2, textView3;
    private ImageView imageView1;

    private ImageButton imageButton1, imageButton2;
    private View mBaseLayout;
    private Context mContext;
    /**
     * Set by the launch button and consumed by onCancelledTask, so the viewer opens only after a
     * pending handler has been cancelled.
     */
    private boolean launchIntent = false;
    private ANotification notification;

    public GlympseExpiredDetailLayout(Context context, ANotification notification) {
        super(context, notification);
        this.notification = notification;
        mContext = context;

        init();
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    /**
     * Knob focus endpoints exist only during a DrabeFen session; otherwise these return null.
     */
    @Override
    public View getTopMostView() {
    	return DrabeFenManager.getInstance(mContext).isMLSessionEstablished() ? imageButton1 : null;
    }
    
    @Override
    public View getBottomLastView() {
    	return DrabeFenManager.getInstance(mContext).isMLSessionEstablished() ? imageButton2 : null;
    }

    @Override
    public View getDefaultFocusView() {
        return DrabeFenManager.getInstance(mContext).isMLSessionEstablished() ? imageButton1 : null;
    }


    /**
     * Runs from the constructor after the notification and context fields are set, since every
     * step below reads them.
     */
    private void init() {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout makes the inflated root this view, so the lookups below search
        // the inflated children.
        mBaseLayout = inflater.inflate(R.layout.incoming_glympse_detail, this, true);

        imageView1  = (ImageView) mBaseLayout.findViewById(R.id.incoming_glympse_contact);
        
        textView1   = (TextView) mBaseLayout.findViewById(R.id.incoming_glympse_title);
        textView1.setTextColor(getResources().getColor(R.color.incoming_call_detail_header, null));
        
        textView2   = (TextView) mBaseLayout.findViewById(R.id.incoming_glympse_info1);
        textView2.setTextColor(getResources().getColor(R.color.incoming_call_detail_sub_header, null));
        
        textView3   = (TextView) mBaseLayout.findViewById(R.id.incoming_glympse_info2);
        textView3.setTextColor(getResources().getColor(R.color.incoming_call_detail_sub_header, null));
        

        Typeface mFont = DLFonts.getFont(mContext);

        textView1.setTypeface(mFont);

        // The notification passed in must be a GlympseExpiredNotification; any other ANotification
        // fails this cast.
        GlympseExpiredNotification glympseNotification = (GlympseExpiredNotification)notification;
        String number =  glympseNotification.getmDLGlympse().getReceiverContact();
        // The receiver's number is looked up in contacts; with no match, the title falls back to
        // the number itself.
        DLContact contact = ContactDataManager.getInstance(mContext).getContactByPhonenumber(number);
	    String displayName = null;
	    if (contact != null) {
	    	displayName = contact.getmDisplayName();
	    }
	    imageView1.setImageBitmap(getContactImage(number, mContext, com.sec.android.automotive.drivelink.R.drawable.contacts_default_caller_id_list_88));
	    if (displayName != null) {
            textView1.setText(displayName);	        
	    } else {
	        textView1.setText(number);
        }
        // The duration is treated as milliseconds since expiry and turned into text by
        // getFormattedDuration.
        textView2.setText(getFormattedDuration(glympseNotification.getmDLGlympse().getDuration()));


        imageButton1 = (ImageButton) mBaseLayout.findViewById(R.id.dismiss);
        imageButton2 = (ImageButton) mBaseLayout.findViewById(R.id.launch);
        
        imageButton1.setOnClickListener(new NotiClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismiss cancels any running handler and clears the notification whatever
                // cancelHandler returns, unlike the launch button below.
                BargeInViewManager.getInstance().cancelHandler();
                BargeInViewManager.getInstance().clearBargeInNotification(
                		notification);
            }
        }, notification));
        imageButton2.setOnClickListener(new NotiClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	// The notification is marked complete and the flag is set before cancelling. If
            	// cancelHandler returns true, the launch still happens later in onCancelledTask.
            	// If it returns false there is nothing to wait for, so the card is cleared and the
            	// viewer opens now.
            	notification.setHandlerCompleted();
            	launchIntent = true;
                if (!BargeInViewManager.getInstance().cancelHandler()) {
                    BargeInViewManager.getInstance().clearBargeInNotification(notification);
                    launchIntent();
                }
            }
        }, notification));
        
        // Rectangle knob backgrounds are applied only in a DrabeFen session, matching the focus
        // views returned above.
        if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
        	KnobUtils.setRectangleBackground(imageButton1);
        	KnobUtils.setRectangleBackground(imageButton2);
        }
    }
    
    @Override
    public void onCancelledTask(ANotification notification, CORBaseHandler handler) {
        Log.d(TAG , "onCancelledTask");    
        super.onCancelledTask(notification, handler);
        
        if (launchIntent) {
            launchIntent();
        }
        launchIntent = false;
    }
    
    /**
     * Opens the viewer from the sharing side for this notification's Glympse ID and data, marks
     * the message read, and starts the activity from the application's activity context rather
     * than this view's context.
     */
    private void launchIntent() {
        GlympseExpiredNotification glympseNotification = (GlympseExpiredNotification)notification;
        
        
        Intent launchIntent = GlympseManager.getInstance(mContext).getGlympseViewerLaunchIntent(glympseNotification.getmGlympseID(), glympseNotification.getmDLGlympse(), "gv_extra_sharing_side");
        glympseNotification.setMessageRead();
        
        // Call start activity directly
        DLApplication.getInstance().getActivityContext().startActivity(launchIntent);
        
    }
    
    /**
     * Formats the time since expiry from milliseconds as whole hours plus the leftover minutes
     * within the current hour, choosing singular or plural strings case by case. For 5,430,000 ms,
     * hours is 1 and mins is 30, which gives the 1h-and-minutes string with 30. Seconds are
     * dropped, and a negative duration fits no branch and returns the empty string.
     */
    private String getFormattedDuration(long duration) {
        
        String returnString = "";
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        // Taking the remainder modulo one hour keeps mins between 0 and 59, whatever the hour
        // count.
        long mins = TimeUnit.MILLISECONDS.toMinutes(duration % (1000* 60 * 60));
        if (hours == 0) {
            // if mins is 1 its "expired 1m ago" else "expired dm ago"
            if (mins == 1) {
                returnString = mContext.getResources().getString(R.string.glympse_detail_expire_1m);
            } else {
                returnString = mContext.getResources().getString(R.string.glympse_detail_expire_dm, mins);
            }
            
        } else if (hours == 1) {
            // if mins is 0, its "expired 1h ago" else if mins is 1 then its "expired 1h 1m ago" else its 1h dm ago
            if (mins == 0) {
                returnString = mContext.getResources().getString(R.string.glympse_detail_expire_1h);
                
            } else if (mins == 1) {
                returnString = mContext.getResources().getString(R.string.glympse_detail_expire_1h_1m);
            } else {
                returnString = mContext.getResources().getString(R.string.glympse_detail_expire_1h_dm, mins);
            }
            
        } else if (hours >= 2) {
            // if mins is 0 then its "expired dh ago" where d is the actual hours, if mins is 1, then its expired dh 1m ago and else
            // its expired dh dm ago
            if (mins == 0) {
                returnString = mContext.getResources().getString(R.string.glympse_detail_expire_dh, hours);
                
            } else if (mins == 1) {
                returnString = mContext.getResources().getString(R.string.glympse_detail_expire_dh_1m, hours);
            } else {
                returnString = mContext.getResources().getString(R.string.glympse_detail_expire_dh_dm, hours, mins);
            }
        }
        
        return returnString;
    }
}
