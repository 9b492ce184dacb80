/*
 * Builds the on-screen detail card for an incoming location share. It inflates its layout into
 * itself and shows the sender's contact photo, the sender's display name or raw phone number, and
 * a text for how long the share lasts. Two buttons drive the barge-in flow through
 * BargeInViewManager: one dismisses the notification and the other opens the Glympse viewer. The
 * open action is coordinated with onCancelledTask through the launchIntent flag, so the viewer
 * starts either right away or from the cancellation callback. Focus edges and rectangle
 * backgrounds for knob navigation exist only while a DrabeFen session is established.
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
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.glympse.GlympseSharedNotification;
import com.sec.android.automotive.drivelink.notification.backend.view.NotiLinearLayout;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.NotiClickListener;
import com.sec.android.automotive.drivelink.common.Logging;

import java.util.concurrent.TimeUnit;

// detail view for a received Glympse share notification
public class GlympseSharedDetailLayout extends NotiLinearLayout  {
    private static final String TAG = GlympseSharedDetailLayout.class.getSimpleName();
    private Context mContext;
    private ImageButton imageButton1 = null;
    private ImageButton imageButton2 = null;
    private ImageView imageView1 = null;
    private View mBaseLayout;
    private TextView textView1 = null;
    private TextView textView2 = null;
    private TextView textView3 = null;

    //Variables
    private ANotification notification=null;
    /**
     * Set when the open button is pressed. onCancelledTask reads it to decide whether the viewer
     * still has to be started, then clears it.
     */
    private boolean launchIntent=false;

    public GlympseSharedDetailLayout(Context context, ANotification notification) {
        super(context, notification);
        this.notification = notification;
        mContext = context;
        init();
    }



    @Override
    public boolean isDismissable(){
        return true;
    }

    @Override
    public View getTopMostView() {
        // Focus edge views are returned only while a DrabeFen session is established; otherwise
        // null.
        return DrabeFenManager.getInstance(mContext).isMLSessionEstablished() ? imageButton1 : null;
    }

    /**
     * Uses the same DrabeFen condition as getTopMostView, with the open button closing the focus
     * chain instead of the dismiss button.
     */
    @Override
    public View getBottomLastView() {
        return DrabeFenManager.getInstance(mContext).isMLSessionEstablished() ? imageButton2 : null;
    }

    @Override
    public View getDefaultFocusView() {
        return DrabeFenManager.getInstance(mContext).isMLSessionEstablished() ? imageButton1 : null;
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated content becomes children of this layout and
        // the returned view is this layout, so the findViewById calls below search those children.
        mBaseLayout = inflater.inflate(R.layout.incoming_glympse_detail, this, true);

        imageView1 = (ImageView)mBaseLayout.findViewById(R.id.incoming_glympse_contact);

        textView1 = (TextView)mBaseLayout.findViewById(R.id.incoming_glympse_title);
        textView1.setTextColor(mBaseLayout.getResources().getColor(R.color.incoming_call_detail_header, null));

        textView2 = (TextView)mBaseLayout.findViewById(R.id.incoming_glympse_info1);
        textView2.setTextColor(mBaseLayout.getResources().getColor(R.color.incoming_call_detail_sub_header, null));

        textView3 = (TextView)mBaseLayout.findViewById(R.id.incoming_glympse_info2);
        textView3.setTextColor(mBaseLayout.getResources().getColor(R.color.incoming_call_detail_sub_header, null));

        //set font
        Typeface mFont = DLFonts.getFont(mContext);
        textView1.setTypeface(mFont);

        // The constructor's notification must be a GlympseSharedNotification or this cast throws.
        // This local shadows the field, and it is the variable the button listeners below capture.
        GlympseSharedNotification notification = (GlympseSharedNotification) this.notification;
        String phoneNumber = notification.getmDLGlympse().getSenderContact();
        // The sender is looked up by phone number. When no contact matches, senderName stays null
        // and the raw number is used as the title instead.
        DLContact sender = ContactDataManager.getInstance(mContext).getContactByPhonenumber(phoneNumber);
        String senderName = null;
        if (sender != null) {
            senderName = sender.getmDisplayName();
        }

        // The photo is requested with the same phone number, together with the default caller-id
        // drawable id.
        imageView1.setImageBitmap(getContactImage(phoneNumber, mContext, R.drawable.contacts_default_caller_id_list_88));

        if(senderName != null){
            textView1.setText(senderName);
        } else {
            textView1.setText(phoneNumber);
        }

        // The duration is read as milliseconds. For example, 2,700,000 ms is shown as the minutes
        // text with 45.
        String channelName1 = getFormattedDuration(notification.getmDLGlympse().getDuration());

        textView2.setText(channelName1);



        imageButton1 = (ImageButton)mBaseLayout.findViewById(R.id.dismiss);
        imageButton2 = (ImageButton)mBaseLayout.findViewById(R.id.launch);

        imageButton1.setOnClickListener(new NotiClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Logging.getInstance(mContext).insertLog("CM48", "Dismiss_button", 0);
                // The active handler is cancelled before the notification is removed from the
                // barge-in view.
                BargeInViewManager.getInstance().cancelHandler();
                BargeInViewManager.getInstance().clearBargeInNotification(notification);
            }
        }, notification));

        imageButton2.setOnClickListener(new NotiClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Logging.getInstance(mContext).insertLog("CM48", "Glympse_button", 0);
                // The notification is marked completed and the flag is set before cancelling, so
                // onCancelledTask sees the flag if the cancel triggers it.
                notification.setHandlerCompleted();
                launchIntent = true;
                // When cancelHandler returns true, nothing is launched here and the launch is left
                // to onCancelledTask. Only a false result clears and launches directly.
                if (!BargeInViewManager.getInstance().cancelHandler()){
                    BargeInViewManager.getInstance().clearBargeInNotification(notification);
                    launchIntent();
                }
            }
        }, notification));

        // Rectangle backgrounds are applied only under DrabeFen, matching the focus views
        // exposed above.
        if(DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
            KnobUtils.setRectangleBackground(imageButton1);
            KnobUtils.setRectangleBackground(imageButton2);
        }

    }


    @Override
    public void onCancelledTask(ANotification notification, CORBaseHandler handler) {
        Log.d(TAG, "onCancelledTask");
        super.onCancelledTask(notification, handler);
        // Launches the viewer only when the open button set the flag. A cancel from anything else
        // just runs the base handling.
        if(launchIntent){
            launchIntent();
        }
        // Cleared on every cancellation, so a later cancel cannot start the viewer a second time.
        launchIntent=false;
    }

    private void launchIntent(){
        GlympseSharedNotification notification = (GlympseSharedNotification) this.notification;
        Intent intent = GlympseManager.getInstance(mContext).getGlympseViewerLaunchIntent(notification.getmGlympseID(), notification.getmDLGlympse(),
                "gv_extra_receiving_side");
        // Marks the share as read before starting the viewer through the application's activity
        // context, using the receiving-side extra.
        notification.setMessageRead();
        DLApplication.getInstance().getActivityContext().startActivity(intent);
    }

    /**
     * Whole hours come from toHours and minutes from the remainder of the hour, but only one unit
     * is ever shown. 2,700,000 ms gives 0 hours and the minutes text with 45. 5,400,000 ms (1 h 30
     * min) gives the one-hour text and drops the 30 minutes. 9,000,000 ms gives the hours text
     * with 2.
     */
    private String getFormattedDuration(long millisTime){
        long hours = TimeUnit.MILLISECONDS.toHours(millisTime);
        long remainingMillis = millisTime % (1000*60*60);
        long mins = TimeUnit.MILLISECONDS.toMinutes(remainingMillis);

        if(hours == 0){
            return mContext.getResources().getString(R.string.glympse_sharing_duration_mins, mins);
        } else if(hours == 1){
            return mContext.getResources().getString(R.string.glympse_sharing_duration_1hour);
        } else if (hours >= 2){
            return mContext.getResources().getString(R.string.glympse_sharing_duration_hours, hours);
        } else {
            return "";
        }
    }

}
