/*
 * A text view that makes embedded links tappable. Each constructor stores the context, then sets
 * the link color from a color resource, marks the view clickable and installs the shared
 * LinkMovementMethod.
 */
package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class CustomTextViewLinksRobotoRegular.
 */
public class CustomTextViewLinksRobotoRegular extends CustomTextView {

    /** The m context. */
    private Context mContext;

    public CustomTextViewLinksRobotoRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Assigned before init, which reads it to resolve the link color resource.
        this.mContext = context;

        init();
    }

    public CustomTextViewLinksRobotoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        init();
    }

    public CustomTextViewLinksRobotoRegular(Context context) {
        super(context);

        this.mContext = context;

        init();
    }

    private void init() {
        Log.d("CustomTextViewLinksRobotoRegular", "init() ");

        this.setLinkTextColor(mContext.getResources().getColor(R.color.bt_blue));
        this.setClickable(true);
        // LinkMovementMethod sends touches on link spans to their click handlers; without it,
        // links are drawn but do not respond.
        this.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
