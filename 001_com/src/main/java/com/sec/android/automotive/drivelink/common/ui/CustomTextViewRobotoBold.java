package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.sec.android.automotive.drivelink.common.DLFonts;

/**
 * The Class CustomTextViewRobotoBold.
 */
public class CustomTextViewRobotoBold extends AppCompatTextView {

    /** The m context. */
    private Context mContext;

    /**
     * Instantiates a new custom text view roboto bold.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public CustomTextViewRobotoBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // mContext must be set before init, which uses it to look up the font.
        this.mContext = context;
        init();
    }

    /**
     * Instantiates a new custom text view roboto bold.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public CustomTextViewRobotoBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Instantiates a new custom text view roboto bold.
     *
     * @param context the context
     */
    public CustomTextViewRobotoBold(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * Applies the Roboto bold typeface.
     */
    private void init() {
        // Every constructor calls this, so views inflated from XML and views created in code get
        // the same face.
        Typeface font = DLFonts.getRobotoBoldFont(mContext);
        setTypeface(font);
    }

}
