package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.sec.android.automotive.drivelink.common.DLFonts;

/**
 * A text view in the Roboto medium typeface.
 */
public class CustomTextViewRobotoMedium extends AppCompatTextView {

    /** The m context. */
    private Context mContext;

    public CustomTextViewRobotoMedium(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public CustomTextViewRobotoMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public CustomTextViewRobotoMedium(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * Applies the Roboto medium typeface.
     */
    private void init() {
        Typeface font = DLFonts.getRobotoMediumFont(mContext);
        setTypeface(font);
    }

}
