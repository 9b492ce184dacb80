/*
 * Shows a short-lived notification that invitations are being sent, with a count taken from the
 * item's notification info and a masked share thumbnail. The public constructor stores the item
 * before initializing, because the message text reads it. The protected constructor does neither,
 * so it leaves the layout uninflated and schedules no dismissal. After initialization a handler
 * dismisses the view on its own.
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
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;

public class NotificationLocShareGroupView extends NotificationView {
    protected Context mContext = null;

    private ImageView mImageView = null;

    private View mViewLocal = null;

    private NotificationItem mItem;

    protected NotificationLocShareGroupView(Context context, AttributeSet attrs, int defStyle, NotificationItem item, boolean nextFlag) {
        super(context, attrs, defStyle, item, nextFlag);
    }

    public NotificationLocShareGroupView(Context context, NotificationItem item, boolean nextFlag) {
        super(context, item, nextFlag);
        mItem = item;
        initIndicatorView(context);
    }

    private void initIndicatorView(final Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mViewLocal == null) {
            mViewLocal = inflater.inflate(R.layout.view_noti_sending_invitations, this);

            this.mImageView = (ImageView) mViewLocal.findViewById(R.id.ivIndicator);

            TextView textView = (TextView) mViewLocal.findViewById(R.id.not_invitation_message);
            String format = mContext.getResources().getString(R.string.noti_sending_invitations);
            // A null notiInfo is shown as 0 in the formatted message.
            textView.setText(String.format(format, mItem.getNotiInfo() == null ? 0 : mItem.getNotiInfo()));

            // The share image is masked; if masking returns null, the unknown image is masked
            // instead, and the result is overlaid on the thumb background.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.list_6_large_location_thumb_share);
            Bitmap bitmap2 = CommonUtil.imageMasking(context.getResources(), bitmap, R.drawable.list_6_large_mask);
            if (bitmap2 == null) {
                bitmap2 = CommonUtil.imageMasking(mContext.getResources(), R.drawable.list_6_large_unknown, R.drawable.list_6_large_mask);
            }
            bitmap2 = CommonUtil.imageOverlay(context.getResources(), bitmap2, R.drawable.list_6_large_thumb_bg);
            this.mImageView.setImageBitmap(bitmap2);
        }
        // Close the notification automatically after two seconds
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }
}
