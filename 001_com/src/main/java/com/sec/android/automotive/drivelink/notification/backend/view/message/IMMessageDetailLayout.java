/*
 * Fills a barge-in detail view for an instant-messenger notification and handles its two buttons.
 * init casts the notification to IMMessageNotification. It shows the sender, the app name, the
 * app's icon from PackageManager and a contact picture scaled to 64 dp, with a default picture
 * when there is none. Both buttons mark the handler completed, send the read intent and reset the
 * IMMessageManager key for the notification's tag and time. The reply button also sets mLaunchMode
 * and launchIntent, so the composer opens at once when cancelHandler returns false, or later from
 * onCancelledTask. onCompletedTask restarts the dismiss timer only for dismissable views.
 */
package com.sec.android.automotive.drivelink.notification.backend.view.message;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.message.ui.MessageComposerActivity;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.notification.backend.im.IMMessageManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.IMMessageNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.notification.backend.view.AbstractBaseNotificationDetailLayout;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.utils.MessageReaderUtil;

import java.util.ArrayList;

public class IMMessageDetailLayout extends AbstractBaseNotificationDetailLayout {
    private static final String TAG = IMMessageDetailLayout.class.getSimpleName();
    /**
     * Both are 88 and size imageView1 only; the bitmap placed in it is scaled to 64 dp separately.
     */
    private final int image_w, image_h;

    private final int LAUNCH_MODE_IM_READ = 0;
    private final int LAUNCH_MODE_IM_REPLY = 1;

    /**
     * Starts at -1, which matches neither launch case, so launchIntent starts nothing until a
     * click sets a mode.
     */
    protected int mLaunchMode = -1;

    public IMMessageDetailLayout(Context context, ANotification aNotification) {
        super(context, aNotification);
        image_h = 88;
        image_w = 88;
        init(context);
    }

    private void init(Context context) {
        Log.d(TAG,"init(): IMMessageDetailLayout!");
        // Each cast throws ClassCastException if the notification is not an IMMessageNotification.
        String name = ((IMMessageNotification) notification).getFromTTS();
        String app_name = ((IMMessageNotification) notification).getAppName();

        setTextView1(name);
        setTextView2(app_name);
        try {
            // getApplicationIcon throws NameNotFoundException when the package is not installed;
            // the catch then hides the icon.
            Drawable icon_drawable = context.getPackageManager().getApplicationIcon(((IMMessageNotification) notification).getPackageName());
            icon.setImageDrawable(icon_drawable);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "messenger icon is not available....");
            e.printStackTrace();
            icon.setVisibility(GONE);
        }
        textView3.setVisibility(GONE);

        Bitmap imMessageBitmap = ((IMMessageNotification) notification).getDLMessage().getContactImage();
        // With no contact image, the default caller picture is decoded from the resources of
        // CarModeNotificationManager's context.
        if(imMessageBitmap == null) {
            imMessageBitmap = BitmapFactory.decodeResource(
                    CarModeNotificationManager.getInstance().getmContext().getResources(), R.drawable.contacts_default_caller_id_list);

        }
        // Reply is not supported for third party IMs
        // Also disabling lite reply option
       if(CarmodeLiteUtils.isLiteVersionSupported())
            imageButton2.setVisibility(GONE);
        else if(CommonUtils.replyNotSupportedThirdPartyIMs.contains(((IMMessageNotification) notification).getPackageName()))
            imageButton2.setVisibility(GONE);
        setHeader(R.string.new_messages);
        setImageView1Dimension(image_w, image_h);
        // The picture first goes through adjustBitmap and is then scaled, with filtering, to a
        // square of dpToPx(64) pixels, so its pixel size follows screen density.
        setImageViewBitmapResource(Bitmap.createScaledBitmap(adjustBitmap(imMessageBitmap), dpToPx(64), dpToPx(64), true));
    }

    @Override
    public void onImageView2Clicked() {
        android.util.Log.d(TAG, "onImageView3Clicked()");
        notification.setHandlerCompleted();
        // The barge-in entry is cleared here only when cancelHandler returns false; when it
        // returns true, this method clears nothing.
        if(!BargeInViewManager.getInstance().cancelHandler())
            BargeInViewManager.getInstance().clearBargeInNotification(notification);
        IMMessageNotification imNotification = (IMMessageNotification) notification;
        // The read intent and the key reset run whether or not the handler was cancelled.
        imNotification.getReadIntentSender().sendReadIntent();
        IMMessageManager.getInstance().resetNotificationKey(imNotification.getTag(), imNotification.getTimeofNotification());
    }

    @Override
    public void onImageView3Clicked() {
        android.util.Log.d(TAG, "onImageView2Clicked()");
        notification.setHandlerCompleted();
        // The log entry name joins the app name, so an app named "Chat" gives "reply_Chat_tap".
        Logging.getInstance(mContext).insertLog("CM51", "reply_" + ((MessageNotification) notification).getAppName() + "_tap", 0);

        mLaunchMode = LAUNCH_MODE_IM_REPLY;
        // launchIntent lets onCancelledTask open the composer once the cancellation comes back.
        // When cancelHandler returns false, the composer is started directly below instead.
        launchIntent = true;

        if(!BargeInViewManager.getInstance().cancelHandler()) {
            BargeInViewManager.getInstance().clearBargeInNotification(notification);
            launchIntent();
        }

        IMMessageNotification imNotification = (IMMessageNotification) notification;
        imNotification.getReadIntentSender().sendReadIntent();
        IMMessageManager.getInstance().resetNotificationKey(imNotification.getTag(), imNotification.getTimeofNotification());
    }

    @Override
    public void onCompletedTask(ANotification notification, CORBaseHandler handler) {
        Log.i(TAG, "onCompletedTask");
        // Views that are not dismissable return without restarting the dismiss timer.
        if(!isDismissable()){
            return;
        }
        Log.i(TAG,"onCompletedTask  Dismissable Staring the Timer");
        BargeInViewManager.getInstance().resetDismissTimer(notification);
    }

    @Override
    public void onCancelledTask(ANotification notification, CORBaseHandler handler) {
        Log.d(TAG,"onCancelledTask");
        super.onCancelledTask(notification, handler);
        // The launch runs only if a reply click set the flag. The flag is then cleared so that a
        // later cancel does not start the activity again.
        if(launchIntent)
            launchIntent();
        launchIntent = false;
    }

    private void launchIntent(){
        Log.i(TAG,"launchMode :"+mLaunchMode);
        final IMMessageNotification imNotification = (IMMessageNotification) notification;
        // The one-message list is only used by the reader intent in the READ case.
        ArrayList<DLMessage> dlMessagesReplyList = new ArrayList<DLMessage>();
        dlMessagesReplyList.add(imNotification.getDLMessage());
        if(imNotification.getDLMessage().getContactImage() == null) {
            Log.i(TAG, "contact image is null");
        }
        switch(mLaunchMode) {
            case LAUNCH_MODE_IM_REPLY:
                // Builds the composer intent from the message's contact name, reply intent, remote
                // input and contact image, plus the sender number. It is started with
                // FLAG_ACTIVITY_NEW_TASK through the application's activity context.
                Intent i = MessageComposerActivity.getComposeIntent(mContext,imNotification.getDLMessage().getContactName(),imNotification.getSenderNumber(),imNotification.getDLMessage().getReplyIntent(), imNotification.getDLMessage().getRemoteInput(),imNotification.getDLMessage().getContactImage(),true);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DLApplication.getInstance().getActivityContext().startActivity(i);
                break;
            case LAUNCH_MODE_IM_READ:
                // Opens the reader with the single-message list and the contact image; a mode
                // matching neither case starts nothing.
                i = MessageReaderUtil.getReaderIntent(mContext, dlMessagesReplyList, true, imNotification.getDLMessage().getContactImage());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DLApplication.getInstance().getActivityContext().startActivity(i);
                break;
        }
    }

}
