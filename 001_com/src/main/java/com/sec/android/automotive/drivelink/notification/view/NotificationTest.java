/*
 * A NotificationView inflates a fixed test layout into itself from each of its three constructors.
 * It queues no flow and handles no input.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;

public class NotificationTest extends NotificationView {

    public NotificationTest(Context context, NotificationItem item, boolean isMultiMode) {
        super(context, item, isMultiMode);
        initThisView(context, item);
    }

    public NotificationTest(Context context, AttributeSet attrs, NotificationItem item, boolean isMultiMode) {
        super(context, attrs, item, isMultiMode);
        initThisView(context, item);
    }

    public NotificationTest(Context context, AttributeSet attrs, int defStyle, NotificationItem item, boolean isMultiMode) {
        super(context, attrs, defStyle, item, isMultiMode);
        initThisView(context, item);
    }

    /**
     * Called after the superclass constructor has run, and attaches view_noti_test directly to
     * this view.
     */
    private void initThisView(Context context, NotificationItem item) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_noti_test, this);
    }
}
