package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.sec.android.automotive.drivelink.common.DLFonts;

/**
 * The Class CustomTextViewRobotoCondensedRegular.
 */
public class CustomTextViewRobotoCondensedRegular extends AppCompatTextView {

    /** The m context. */
    private Context mContext;

    /**
     * Instantiates a new custom text view roboto condensed regular.
     * 
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public CustomTextViewRobotoCondensedRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Assigned before init because the font lookup reads mContext.
        this.mContext = context;
        init();
    }

    /**
     * Instantiates a new custom text view roboto condensed regular.
     * 
     * @param context the context
     * @param attrs the attrs
     */
    public CustomTextViewRobotoCondensedRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Instantiates a new custom text view roboto condensed regular.
     * 
     * @param context the context
     */
    public CustomTextViewRobotoCondensedRegular(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * Applies the Roboto condensed regular typeface.
     */
    private void init() {
        // Called from all three constructors, so the typeface is set however the view is created.
        Typeface font = DLFonts.getRobotoCondensedRegular(mContext);
        setTypeface(font);
    }

}
