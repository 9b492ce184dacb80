/*
 * Tells the driver that invitations from a contact are ignored, then closes itself after 5000 ms.
 * The contact comes from static fields that setContent must fill before the public constructor
 * runs. initIndicatorView uses the name, or the number when the name is missing, for both the
 * on-screen text and the spoken prompt.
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

public class NotificationLocationShareIgnoreDialogView extends NotificationView {

    private View mViewLocal = null;
    /**
     * Static, so one setContent call serves every later instance until the next call changes it.
     */
    private static String mName = null;
    private static String mNumber = null;
    private TextView mNameView = null;

    private ImageView mImageView;

    /**
     * Does not call initIndicatorView, so a view built this way has no layout, prompt or timer.
     */
    protected NotificationLocationShareIgnoreDialogView(Context context, AttributeSet attrs, int defStyle, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, attrs, defStyle, notiItem, replyBtnOnly);
    }

    public NotificationLocationShareIgnoreDialogView(Context context, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, notiItem, replyBtnOnly);
        initIndicatorView(context);
    }

    private void initIndicatorView(Context context) {

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mViewLocal == null) {
            String notifcationMessage;
            String displayName;

            mViewLocal = li.inflate(R.layout.view_noti_location_group_share_ignore_dialog, this);
            mImageView = (ImageView) mViewLocal.findViewById(R.id.ivIndicator);
            String msg = getResources().getString(R.string.noti_ignore_invitations);
            mNameView = (TextView) mViewLocal.findViewById(R.id.not_invitation_message);

            // A null or empty name falls back to the number, so a name of "" with a number set
            // shows the number. If the number is null too, null is passed to String.format.
            if (mName == null || mName.isEmpty()) {
                displayName = mNumber;
            } else {
                displayName = mName;
            }

            notifcationMessage = String.format(msg, displayName);
            mNameView.setText(notifcationMessage);
            Bitmap mainBitmap = getOptionBitmap(context, R.drawable.list_3_thumb_group);

            mImageView.setImageBitmap(mainBitmap);

            String prompt = getResources().getString(R.string.prompt_noti_ignore_invitations);
            String promptDefault = String.format(prompt, displayName);
            TTSUtil.promptTTS(promptDefault);
        }

        // The 5000 ms dismissal is scheduled even when the layout already exists, using the
        // calling thread's Looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }

        }, 5000);

    }

    /**
     * Masks the resource with the list_3 mask, then overlays the list_3 thumbnail background.
     */
    private Bitmap getOptionBitmap(Context context, int resourceId) {
        Bitmap largeIconBitmap;
        largeIconBitmap = CommonUtil.imageMasking(context.getResources(), resourceId, R.drawable.list_3_mask);
        largeIconBitmap = CommonUtil.imageOverlay(context.getResources(), largeIconBitmap, R.drawable.list_3_thumb_bg);
        return largeIconBitmap;
    }

    /**
     * Call before constructing the view; the values are read only during initIndicatorView.
     */
    public static void setContent(String name, String phoneNum) {
        mName = name;
        mNumber = phoneNum;

    }
}
