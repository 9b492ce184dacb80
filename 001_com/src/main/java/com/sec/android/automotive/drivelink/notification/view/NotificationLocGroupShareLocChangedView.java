/*
 * Shows a short share-location notification with a masked icon and dismisses itself 2000 ms after
 * construction. The public constructor inflates the layout, decodes the share thumbnail and masks
 * it with list_6_large_mask. If masking gives null, it masks the unknown icon instead, then
 * overlays the result on the large thumb background. The protected constructor only calls the
 * superclass and builds no view.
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

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;

public class NotificationLocGroupShareLocChangedView extends NotificationView {

    private ImageView mImageView = null;
    private View mViewLocal = null;

    /**
     * Set in initIndicatorView, so it stays null for views created through the protected
     * constructor.
     */
    protected Context mContext = null;

    protected NotificationLocGroupShareLocChangedView(Context context, AttributeSet attrs, int defStyle,
                                                      NotificationItem notiInfo, boolean isMultiMode) {
        super(context, attrs, defStyle, notiInfo, isMultiMode);

    }

    public NotificationLocGroupShareLocChangedView(Context context,
                                                   NotificationItem notiInfo, boolean isMultiMode) {
        super(context, notiInfo, isMultiMode);

        initIndicatorView(context);
    }

    private void initIndicatorView(Context context) {
        mContext=context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Keeps the layout from being inflated twice; the dismissal timer is scheduled either way.
        if (mViewLocal == null) {
            mViewLocal = inflater.inflate(R.layout.view_noti_sending_changed_destination, this);
            mImageView = (ImageView) mViewLocal.findViewById(R.id.ivIndicator);

            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.list_6_large_location_thumb_share);

            Bitmap overlayedBitmap = CommonUtil.imageMasking(context.getResources(), bitmap, R.drawable.list_6_large_mask);
            // A null result from masking the decoded share icon falls back to masking the
            // unknown-image drawable, so the overlay step gets a bitmap.
            if(overlayedBitmap == null) {
                overlayedBitmap = CommonUtil.imageMasking(mContext.getResources(), R.drawable.list_6_large_unknown, R.drawable.list_6_large_mask);
            }

            // The background overlay is applied after masking, to whichever bitmap was produced
            // above.
            overlayedBitmap = CommonUtil.imageOverlay(context.getResources(), overlayedBitmap, R.drawable.list_6_large_thumb_bg);


            mImageView.setImageBitmap(overlayedBitmap);
        }

        // Posted on the constructing thread's looper; dismiss runs 2000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }
}
