package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scroll view of the first access and terms screens: the same view as the message screens'
 * CustomScrollView (its listener type, ScrollViewListener of this package, is one of that view's
 * listeners), under the name the layouts use.
 */
public class CustomScrollView extends com.sec.android.automotive.drivelink.message.ui.CustomScrollView {

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context) {
        super(context);
    }
}
