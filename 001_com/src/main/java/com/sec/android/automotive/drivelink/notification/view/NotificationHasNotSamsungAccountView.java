/*
 * Shows a notice that a person has no Samsung account, with a masked icon and a message formatted
 * with a name. The name comes from a static field that setContent fills, so it must be set before
 * the view is built to appear. The public constructor inflates the layout, shows the text, speaks
 * the same formatted text through TTSUtil and schedules dismissal after 9000 ms. The protected
 * constructor only calls the superclass and builds nothing.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;

public class NotificationHasNotSamsungAccountView extends NotificationView {

    private View mViewLocal = null;
    private ImageView mImageView;
    private TextView mNameView = null;
    /**
     * Static, so one value is shared by every instance and survives between notifications until
     * setContent replaces it.
     */
    private static String mName;

    protected NotificationHasNotSamsungAccountView(Context context, AttributeSet attrs, int defStyle ,
                                                   NotificationItem notiInfo , boolean isMultiMode) {
        super(context, attrs, defStyle, notiInfo, isMultiMode);
    }

    public NotificationHasNotSamsungAccountView(Context context, NotificationItem notiInfo , boolean isMultiMode) {
        super(context,notiInfo, isMultiMode);
        initIndicatorView(context);
    }

    private void initIndicatorView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Guards against inflating twice; the dismissal below is scheduled either way.
        if (mViewLocal == null) {
            mViewLocal = inflater.inflate(R.layout.view_noti_location_has_no_account, this);
            mImageView = (ImageView) mViewLocal.findViewById(R.id.ivIndicatorNotAccount);

            String msg = getResources().getString(R.string.noti_has_no_samsung_account);
            mNameView = (TextView) mViewLocal.findViewById(R.id.not_invitation_message_has_not_account);
            // The resource string is used as a format with the name as its argument; a null name
            // is passed as an empty string.
            String notifcationMessage = String.format(msg , mName == null ? "" : mName);
            mNameView.setText(notifcationMessage);
            Bitmap overlayedBitmap = getOptionBitmap(context, R.drawable.list_6_large_location_thumb_sign);

            mImageView.setImageBitmap(overlayedBitmap);

            String prompt = getResources().getString(R.string.noti_has_no_samsung_account);

            // Writes "" back into the static field, so later instances also see an empty name
            // unless setContent is called again.
            if (mName == null) {
                mName = "";
            }

            String promptDefault = String.format(prompt, mName);
            TTSUtil.promptTTS(promptDefault);
        }

        // The Handler binds to the looper of the constructing thread, so this must run on a thread
        // with a looper; dismiss fires 9000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }
        }, 9000);
    }

    /**
     * Masks the resource drawable with list_3_mask first, then overlays the result on
     * list_3_thumb_bg, so the background sits outside the mask.
     */
    private Bitmap getOptionBitmap(Context context, int type) {
        Bitmap tmpIcon = CommonUtil.imageMasking(context.getResources(), type, R.drawable.list_3_mask);

        tmpIcon = CommonUtil.imageOverlay(context.getResources(), tmpIcon, R.drawable.list_3_thumb_bg);
        return tmpIcon;
    }

    /**
     * Static setter read by the next constructed view; it logs the name under the "DEBUG" tag.
     */
    public static void setContent(String name) {
       Log.d("DEBUG", "setContent: " + name);
       mName = name;
    }
}
