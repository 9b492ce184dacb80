/*
 * Shows a notification that a group location share has expired, offering cancel and extend
 * buttons. Initialization stores the application context in a static field, inflates the layout
 * once, builds the masked share thumbnail and wires both buttons to onClick. It then turns off
 * auto timeout so the view waits for input. Cancel goes through negativeButton, which dismisses;
 * extend calls the static positiveButton and then dismisses. getTTSText reads its spoken message
 * through the static context, so a public constructor must have run first.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;

public class NotificationLocationExpired extends NotificationView implements OnClickListener {
    /**
     * This field is static, so every instance shares the application context of the most recently
     * constructed one. getTTSText reads it.
     */
    protected static Context mContext = null;

    private View mViewLocal = null;

    private ImageView mImageView = null;

    private Button mCancelButton = null;
    private Button mExtendButton = null;

    /**
     * Unlike the public constructor, this one does not call initIndicatorView, so no layout or
     * listeners are set and the static context is not updated.
     */
    protected NotificationLocationExpired(Context context, AttributeSet attrs, int defStyle,
                                          NotificationItem item, boolean nextFlag) {
        super(context, attrs, defStyle, item, nextFlag);
    }

    public NotificationLocationExpired(Context context, NotificationItem item, boolean nextFlag) {
        super(context, item, nextFlag);
        initIndicatorView(context);
    }

    private void initIndicatorView(final Context context) {
        // The application context is stored rather than the given one, and it replaces whatever an
        // earlier instance set.
        mContext = context.getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mViewLocal == null) {
            mViewLocal = inflater.inflate(R.layout.view_noti_location_group_share_extend, this);

            this.mCancelButton = (Button) mViewLocal.findViewById(R.id.btMessageIgnore);
            this.mCancelButton.setOnClickListener(this);

            // The extend button reuses the btRoute id, which onClick matches to choose the
            // positive path.
            this.mExtendButton = (Button) mViewLocal.findViewById(R.id.btRoute);
            this.mExtendButton.setOnClickListener(this);

            mImageView = (ImageView) mViewLocal.findViewById(R.id.imgContactImage);

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_6_large_location_thumb_share);
            Bitmap bitmap2 = CommonUtil.imageMasking(context.getResources(), bitmap, R.drawable.list_6_large_mask);
            if (bitmap2 == null) {
                bitmap2 = CommonUtil.imageMasking(mContext.getResources(), R.drawable.list_6_large_unknown, R.drawable.list_6_large_mask);
            }
            bitmap2 = CommonUtil.imageOverlay(context.getResources(), bitmap2, R.drawable.list_6_large_thumb_bg);
            mImageView.setImageBitmap(bitmap2);
            readNotificationTTS();
        }
        setUseAutoTimeout(false);
    }

    private void readNotificationTTS() {
    }

    protected String getTTSText() {
        return mContext.getResources().getString(R.string.loc_share_group_expired_message);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btMessageIgnore:
                negativeButton();
                break;
            case R.id.btRoute:
                // Extend runs positiveButton first and only then dismisses the view.
                positiveButton();
                dismiss();
                break;
        }
    }

    /**
     * Static, so it can be called without an instance; it forwards to callDurationActivity.
     */
    public static void positiveButton() {
        callDurationActivity();
    }

    private static void callDurationActivity() {
    }

    /**
     * Package-private; it only dismisses this view.
     */
    void negativeButton() {
        dismiss();
    }

    @Override
    public void onFlowCommandYes(String obj) {

    }


    @Override
    public void onFlowCommandRoute(String obj) {

    }

    @Override
    public void onFlowCommandCancel(String obj) {

    }

    @Override
    public void onFlowCommandNo(String obj) {

    }
}
