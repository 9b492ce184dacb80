/*
 * Shows that a location-share request is waiting on a contact, whose display name comes from the
 * static contact stored by setContact. After TIME_OUT the view clears
 * PREF_LOCATION_SHARE_REQUEST_WAITING and dismisses itself. A tap anywhere on it dismisses early
 * without touching that preference.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;

public class NotificationLocationWaitingRequestDialogView extends NotificationView {

    /**
     * In milliseconds; 30000 is 30 seconds.
     */
    private static final int TIME_OUT = 30000;

    /**
     * Static and shared. It must be set through setContact before construction, since
     * initIndicatorView calls getDisplayName on it without a null check.
     */
    private static DLContact dlContact = null;
    /**
     * Holds the context as passed rather than the application context. The timeout runnable uses
     * it for the preference write.
     */
    protected Context mContext = null;
    protected View mViewLocal = null;
    private TextView tvNotification = null;
    private ImageView mImageView = null;

    public NotificationLocationWaitingRequestDialogView(Context context, AttributeSet attrs, int defStyle, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, attrs, defStyle, notiItem, replyBtnOnly);
        initIndicatorView(context);
    }

    public NotificationLocationWaitingRequestDialogView(Context context, AttributeSet attrs, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, attrs, notiItem, replyBtnOnly);
        initIndicatorView(context);
    }

    public NotificationLocationWaitingRequestDialogView(Context context, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, notiItem, replyBtnOnly);
        initIndicatorView(context);
    }

    private void initIndicatorView(Context context) {
        if (context != null) {
            mContext = context;
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mViewLocal == null) {
                mViewLocal = li.inflate(R.layout.view_noti_location_waiting_request_dialog, this);
                // Looked up on this view. Inflating with this as root returns the root, so this
                // and mViewLocal are the same object.
                tvNotification = (TextView) findViewById(R.id.not_message);
                tvNotification.setText(context.getString(R.string.noti_location_sharing_waiting_request, dlContact.getDisplayName()));

                mImageView = (ImageView) mViewLocal.findViewById(R.id.share_image);

                Bitmap mainBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_6_large_location_thumb_share);
                mainBitmap = CommonUtil.imageMasking(context.getResources(), mainBitmap, R.drawable.list_6_large_mask);
                if (mainBitmap == null) {
                    mainBitmap = CommonUtil.imageMasking(mContext.getResources(), R.drawable.list_6_large_unknown, R.drawable.list_6_large_mask);
                }

                mainBitmap = CommonUtil.imageOverlay(context.getResources(), mainBitmap, R.drawable.list_6_large_thumb_bg);
                mImageView.setImageBitmap(mainBitmap);
            }

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The waiting preference is cleared only on this timeout path.
                    BaseSharedPreferences.getInstance(mContext).put("PREF_LOCATION_SHARE_REQUEST_WAITING", false);
                    dismiss();
                }

            }, TIME_OUT);

            // A tap dismisses at once, but the pending timeout is not removed. It still runs
            // later, clearing the preference and calling dismiss again.
            this.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dismiss();
                }

            });
        }
    }

    /**
     * Replaces the contact for all later instances; a view already showing keeps its text.
     */
    public static void setContact(DLContact contact) {
        dlContact = contact;
    }
}
