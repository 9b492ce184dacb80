/*
 * A notification view shows a spinning indicator and then closes itself. Each constructor inflates
 * a single or multi-mode layout into the view, starts an endless rotation on the indicator and
 * schedules dismiss() two seconds later. No data is read from the item.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;

public class NotificationSharingDialogView extends NotificationView implements View.OnClickListener {
    protected Context mContext = null;
    protected View mViewLocal = null;
    /**
     * A copy of the superclass's isMultiMode flag, taken in initIndicatorView.
     */
    protected boolean mIsMultiMode = false;

    public NotificationSharingDialogView(Context context, AttributeSet attrs, int defStyle, NotificationItem item, boolean isMultiMode) {
        super(context, attrs, defStyle, item, isMultiMode);
        initIndicatorView(context);
    }

    public NotificationSharingDialogView(Context context, AttributeSet attrs, NotificationItem item, boolean isMultiMode) {
        super(context, attrs, item, isMultiMode);
        initIndicatorView(context);
    }

    public NotificationSharingDialogView(Context context,  NotificationItem item, boolean isMultiMode) {
        super(context, item, isMultiMode);
        initIndicatorView(context);
    }


    private void initIndicatorView(Context context) {
        mContext = context;
        // The superclass constructor has already set isMultiMode when this runs.
        mIsMultiMode = isMultiMode;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The layout, animation and timer are set up only while no layout is attached.
        if (null == mViewLocal) {
            if (mIsMultiMode) {
                mViewLocal = inflater.inflate(R.layout.view_noti_sharing_dialog_in_multi, this);
            } else {
                mViewLocal = inflater.inflate(R.layout.view_noti_sharing_dialog, this);
            }

            Animation rotationAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
            // The rotation repeats until the view goes away.
            rotationAnimation.setRepeatCount(Animation.INFINITE);
            mViewLocal.findViewById(R.id.ivIndicator).startAnimation(rotationAnimation);

            Handler mCountdownHandler;
            // Close the notification after 2 seconds
            mCountdownHandler = new Handler();
            mCountdownHandler
                    .postDelayed(new Runnable(){
                        public void run(){
                            // The runnable is never removed, so dismiss() runs 2000 ms after
                            // construction whatever has happened to the view in the meantime.
                            dismiss();
                        }}, 2000);
        }
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }
}
