package com.sec.android.automotive.drivelink.notification.backend.view;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.voice.NotiClickListener;

/**
 * Compact barge-in card of three buttons: the first (a picture) opens the detail view, the other
 * two are the card's actions. Each button is an image inside a layout of the same index.
 */
public abstract class AbstractBaseNotificationLayout extends NotiLinearLayout {

    private static final String TAG = "AbstractBaseNotificationLayout";

    private Context mContext;
    private ANotification noti;

    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;

    private LinearLayout mImageView1layout;
    private LinearLayout mImageView2layout;
    private LinearLayout mImageView3layout;

    public AbstractBaseNotificationLayout(Context context, ANotification noti) {
        super(context, noti);
        mContext = context;
        this.noti = noti;
        inflateButtons(context);
    }

    public ANotification getNotificationData() {
        return noti;
    }

    private void inflateButtons(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View baseLayout = inflater.inflate(R.layout.noti_buttons_bar_layout, this, true);

        mImageView1layout = (LinearLayout) baseLayout.findViewById(R.id.ib_noti_image1_layout);
        mImageView2layout = (LinearLayout) baseLayout.findViewById(R.id.ib_noti_image2_layout);
        mImageView3layout = (LinearLayout) baseLayout.findViewById(R.id.ib_noti_image3_layout);
        mImageView1 = (ImageView) baseLayout.findViewById(R.id.ib_noti_image1);
        mImageView2 = (ImageView) baseLayout.findViewById(R.id.ib_noti_image2);
        mImageView3 = (ImageView) baseLayout.findViewById(R.id.ib_noti_image3);

        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            mImageView1layout.setBackgroundResource(R.drawable.drivelink_border_bg_drawable);
            mImageView2layout.setBackgroundResource(R.drawable.drivelink_border_bg_drawable);
            mImageView3layout.setBackgroundResource(R.drawable.drivelink_border_bg_drawable);
        }

        mImageView1layout.setOnClickListener(new NotiClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageView1Clicked();
            }
        }, getNotificationData()));
        mImageView2layout.setOnClickListener(new NotiClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageView2Clicked();
            }
        }, getNotificationData()));
        mImageView3layout.setOnClickListener(new NotiClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageView3Clicked();
            }
        }, getNotificationData()));
    }

    /**
     * The picture opens the detail view of the card.
     */
    public void onImageView1Clicked() {
        Intent intent = new Intent("com.sec.android.automotive.drivelink.showBargeInDetail");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Log.i(TAG, "onImageView1Clicked : show detail view");
    }

    public abstract void onImageView2Clicked();

    public abstract void onImageView3Clicked();

    public void setImageView1Resource(int resId) {
        mImageView1.setImageResource(resId);
    }

    public void setImageView1BitmapResource(Bitmap bitmap) {
        mImageView1.setImageBitmap(bitmap);
    }

    public void setImageView2Resource(int resId) {
        mImageView2.setImageResource(resId);
    }

    public void setImageView2LayoutVisibility(int visibility) {
        mImageView2layout.setVisibility(visibility);
    }

    public void setImageView3Resource(int resId) {
        mImageView3.setImageResource(resId);
    }

    @Override
    public View getTopMostView() {
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            return mImageView1layout;
        }
        return null;
    }

    @Override
    public View getBottomLastView() {
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            return mImageView3layout;
        }
        return null;
    }

    @Override
    public View getDefaultFocusView() {
        return mImageView1layout;
    }
}
