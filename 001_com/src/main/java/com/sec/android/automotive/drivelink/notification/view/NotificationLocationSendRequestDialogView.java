/*
 * Shows a notice that a location request was sent to a contact, with a masked share image, and
 * speaks it once when built. The contact comes from the static field that setContact fills, so it
 * must be set before a view is created; with none, the name is an empty string. The view uses the
 * automatic timeout: on first appearance it runs a begin, optional TTS, timeout and finish flow,
 * or restarts the flow in the RESTART state. When it disappears, it dismisses itself and tells
 * NotificationCenter that a request to that contact is waiting.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;

public class NotificationLocationSendRequestDialogView extends NotificationView {

    protected Context mContext = null;
    protected View mViewLocal = null;
    private TextView tvNotification = null;
    private ImageView mImageView = null;
    /**
     * Static, so every instance shares it and reads it at construction; the last contact passed to
     * setContact wins.
     */
    private static DLContact dlContact = null;

    public NotificationLocationSendRequestDialogView(Context context, AttributeSet attrs,
            int defStyle, NotificationItem item, boolean isPickupMode) {
        super(context, attrs, defStyle, item, isPickupMode);
        initIndicatorView(context);
    }

    public NotificationLocationSendRequestDialogView(Context context, AttributeSet attrs,
            NotificationItem item, boolean isPickupMode) {
        super(context, attrs, item, isPickupMode);
        initIndicatorView(context);
    }

    public NotificationLocationSendRequestDialogView(Context context, NotificationItem item,
            boolean isPickupMode) {
        super(context, item, isPickupMode);
        initIndicatorView(context);
    }

    private void initIndicatorView(Context context) {
        if (context != null) {
            mContext = context;
            final LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Built once. The message text and the spoken prompt both use the contact's display
            // name, or an empty string without a contact.
            if (mViewLocal == null) {
                mViewLocal = inflater.inflate(R.layout.view_noti_location_send_request_dialog, this);

                tvNotification = (TextView) findViewById(R.id.not_message);
                tvNotification.setText(context.getString(R.string.noti_location_sharing_send_request,
                        dlContact != null ? dlContact.getDisplayName() : ""));
                mImageView = (ImageView) mViewLocal.findViewById(R.id.share_image);
                
                Bitmap shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_6_large_location_thumb_share);
                
                Bitmap maskedBitmap = CommonUtil.imageMasking(context.getResources(),
                        shareBitmap, R.drawable.list_6_large_mask);
                
                // When masking the share thumb returns null, the masked unknown-contact image is
                // used instead.
                if(maskedBitmap == null) {
                    maskedBitmap = CommonUtil.imageMasking(mContext.getResources(),
                            R.drawable.list_6_large_unknown, R.drawable.list_6_large_mask);
                }                
                /* Decorates the image */
                maskedBitmap = CommonUtil.imageOverlay(context.getResources(), maskedBitmap, R.drawable.list_6_large_thumb_bg);
                mImageView.setImageBitmap(maskedBitmap);
                
                String prompt = getResources().getString(R.string.prompt_location_request_sent);
                String promptDefault = String.format(prompt,
                        dlContact != null ? dlContact.getDisplayName() : "");
                
                TTSUtil.promptTTS(promptDefault);

            }

            setUseAutoTimeout(true);
        }
    }

    /**
     * Passed to addTimeout when the default flow is built.
     */
    protected int getTimeout() {
        return 2;
    }

    @Override
    protected void startDefaultNotiTimeoutFlow() {
        if (getNotiItem() != null) {

            getNotiItem().addBegin();

            // The TTS step is skipped when the text is null or empty; timeout and finish are added
            // regardless.
            if (getTTSText() != null && !getTTSText().isEmpty()) {
                getNotiItem().addTTS(getTTSText());
            }

            getNotiItem().addTimeout(getTimeout());
            getNotiItem().addFinish();
            getNotiItem().cmdFlowStart();
        }
    }

    @Override
    public void onNotificationWillAppear() {
        super.onNotificationWillAppear();

        // A RESTART state resumes the existing flow. Otherwise the isAppeared flag keeps the
        // default flow from starting again on later appearances.
        if (getFlowState() == NotificationItem.NotiFlowState.RESTART) {
            restartNotiFlow();
        }
        else if (!isAppeared()) {
            startDefaultNotiTimeoutFlow();
            setAppeared(true);
        }

    }

    @Override
    public void onNotificationDisappeared() {
        super.onNotificationDisappeared();
        // The waiting notice uses the contact from setContact, which may be null.
        super.dismiss();
        NotificationCenter.getInstance(mContext).onNotifyLocationRequestWaiting(dlContact);
    }

    /**
     * Must be called before the view is constructed, since construction reads the contact for the
     * text and prompt.
     */
    public static void setContact(DLContact dlContact) {
        NotificationLocationSendRequestDialogView.dlContact = dlContact;
    }

}
