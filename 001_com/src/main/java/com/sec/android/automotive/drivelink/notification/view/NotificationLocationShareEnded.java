/*
 * Announces that location sharing has ended. initIndicatorView inflates the layout once, speaks
 * the ended prompt, shows the masked share thumbnail and schedules a dismissal 3000 ms later.
 * Every constructor runs that same setup.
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
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;

public class NotificationLocationShareEnded extends NotificationView {
    /**
     * Static and shared by all instances. Each init overwrites it with the application context,
     * which the fallback image uses.
     */
    protected static Context mContext = null;
    private View mViewLocal = null;
    private ImageView mImageView = null;

    public NotificationLocationShareEnded(Context context, AttributeSet attrs, int defStyle, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, attrs, defStyle, notiItem, replyBtnOnly);
        initIndicatorView(context);
    }

    public NotificationLocationShareEnded(Context context, AttributeSet attrs, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, attrs, notiItem, replyBtnOnly);
        initIndicatorView(context);
    }

    public NotificationLocationShareEnded(Context context, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, notiItem, replyBtnOnly);
        initIndicatorView(context);
    }

    private void initIndicatorView(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mViewLocal == null) {
                mViewLocal = li.inflate(R.layout.view_noti_location_shared_ended, this);
                // The prompt is spoken as soon as the layout is inflated, before the image is
                // prepared.
                TTSUtil.promptTTS(getResources().getString(R.string.noti_location_shared_ended));

                mImageView = (ImageView) mViewLocal.findViewById(R.id.share_image);

                Bitmap mainBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_6_large_location_thumb_share);
                mainBitmap = CommonUtil.imageMasking(context.getResources(), mainBitmap, R.drawable.list_6_large_mask);
                // Masking returned null, so a masked unknown-contact image replaces the share
                // thumbnail.
                if (mainBitmap == null) {
                    mainBitmap = CommonUtil.imageMasking(mContext.getResources(), R.drawable.list_6_large_unknown, R.drawable.list_6_large_mask);
                }

                mainBitmap = CommonUtil.imageOverlay(context.getResources(), mainBitmap, R.drawable.list_6_large_thumb_bg);
                mImageView.setImageBitmap(mainBitmap);
            }

            // Scheduled on every init with a non-null context, even if the layout was already
            // inflated. new Handler() binds to the calling thread's Looper, so construction must
            // happen on a thread that has one, such as the UI thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    dismiss();
                }

            }, 3000);
        }
    }
}
