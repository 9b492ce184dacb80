/*
 * Announces that group location-share invitations are ignored. The public constructor inflates the
 * layout, shows a masked group thumbnail, speaks a fixed prompt and dismisses the view 5000 ms
 * later.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;

public class NotificationLocationShareIgnoreInvitationDialogView extends NotificationView {

    private View mViewLocal = null;
    private ImageView mImageView;

    /**
     * Skips initIndicatorView, so nothing is inflated, spoken or scheduled.
     */
    protected NotificationLocationShareIgnoreInvitationDialogView(Context context, AttributeSet attrs, int defStyle, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, attrs, defStyle, notiItem, replyBtnOnly);
    }

    public NotificationLocationShareIgnoreInvitationDialogView(Context context, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, notiItem, replyBtnOnly);
        initIndicatorView(context);
    }

    private void initIndicatorView(Context context) {

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mViewLocal == null) {
            mViewLocal = li.inflate(R.layout.view_noti_location_group_share_ignore_invitation_dialog, this);
            mImageView = (ImageView) mViewLocal.findViewById(R.id.ivIndicator);
            Bitmap mainBitmap = getOptionBitmap(context, R.drawable.list_3_thumb_group);
            mImageView.setImageBitmap(mainBitmap);
            String prompt = getResources().getString(R.string.prompt_noti_ignore_loc_group_share_invitations);
            // The prompt takes no format arguments, unlike the single-contact ignore view.
            TTSUtil.promptTTS(prompt);
        }

        // Posted on the calling thread's Looper whether or not the layout was just inflated.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }

        }, 5000);

    }

    /**
     * Same two steps as the single-contact ignore view: the list_3 mask, then the list_3
     * background overlay.
     */
    private Bitmap getOptionBitmap(Context context, int resourceId) {
        Bitmap largeIconBitmap;
        largeIconBitmap = CommonUtil.imageMasking(context.getResources(), resourceId, R.drawable.list_3_mask);
        largeIconBitmap = CommonUtil.imageOverlay(context.getResources(), largeIconBitmap, R.drawable.list_3_thumb_bg);
        return largeIconBitmap;
    }
}
