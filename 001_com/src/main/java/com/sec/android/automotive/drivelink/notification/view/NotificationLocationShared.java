/*
 * The display name is the string form of the item's info object, and every constructor takes it
 * before initIndicatorView runs. That name fills both the on-screen text and the spoken
 * confirmation. The view then shows the masked share thumbnail and removes itself after 3000 ms.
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
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;

/**
 * Shows that a location was shared, speaks a confirmation prompt and
 * dismisses itself after a short delay.
 */
public class NotificationLocationShared extends NotificationView {
    /**
     * Static and shared. Each init overwrites it with the application context, and the fallback
     * image uses it.
     */
    protected static Context mContext = null;
    private static DriveLinkServiceInterface mDriveLinkServiceInterface = null;
    /**
     * Placeholder until a constructor overwrites it with the info object's toString.
     */
    private String name = " ";
    private View mViewLocal = null;
    private ImageView mImageView = null;

    public NotificationLocationShared(Context context, AttributeSet attrs, int defStyle, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, attrs, defStyle, notiItem, replyBtnOnly);
        // Reset so the inflate branch in initIndicatorView runs for a new instance.
        mViewLocal = null;
        // getNotiInfo must not return null here, or this throws before any setup. The shown name
        // depends entirely on that object's toString.
        name = notiItem.getNotiInfo().toString();
        initIndicatorView(context);
    }

    public NotificationLocationShared(Context context, AttributeSet attrs, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, attrs, notiItem, replyBtnOnly);
        mViewLocal = null;
        name = notiItem.getNotiInfo().toString();
        initIndicatorView(context);
    }

    public NotificationLocationShared(Context context, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, notiItem, replyBtnOnly);
        mViewLocal = null;
        name = notiItem.getNotiInfo().toString();
        initIndicatorView(context);
    }

    private void initIndicatorView(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            mDriveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mViewLocal == null) {
                mViewLocal = li.inflate(R.layout.view_noti_location_shared, this);

                TextView mNameView = (TextView) mViewLocal.findViewById(R.id.tvText);
                // The name is passed as a format argument to the string resource.
                mNameView.setText(context.getString(R.string.noti_location_shared, name));

                // Spoken right away, before the thumbnail is prepared.
                String prompt = getResources().getString(R.string.prompt_location_sharing_confirmed, name);
                TTSUtil.promptTTS(prompt);

                mImageView = (ImageView) mViewLocal.findViewById(R.id.share_image);

                Bitmap mainBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_6_large_location_thumb_share);
                mainBitmap = CommonUtil.imageMasking(context.getResources(), mainBitmap, R.drawable.list_6_large_mask);
                // Masking returned null, so a masked unknown-contact image is used instead.
                if (mainBitmap == null) {
                    mainBitmap = CommonUtil.imageMasking(mContext.getResources(), R.drawable.list_6_large_unknown, R.drawable.list_6_large_mask);
                }

                mainBitmap = CommonUtil.imageOverlay(context.getResources(), mainBitmap, R.drawable.list_6_large_thumb_bg);
                mImageView.setImageBitmap(mainBitmap);
            }

            // Scheduled only when context is non-null. The Handler uses the constructing thread's
            // Looper.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    dismiss();
                }

            }, 3000);
        }
    }
}
