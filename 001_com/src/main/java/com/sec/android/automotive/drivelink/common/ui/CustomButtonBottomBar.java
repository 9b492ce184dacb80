/*
 * A Button that always uses the Roboto medium typeface. When inflated from XML while a mirror-link
 * session is established, it also replaces its background with the drawable from the first
 * CustomButton styleable attribute. Each constructor stores the context, applies the font and then
 * reads the attributes; the context-only constructor skips the attribute step, so buttons created
 * in code keep the default background. The connection state is sampled once, at construction, so a
 * session that starts or ends later does not change existing buttons.
 */
package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;

/**
 * Extend button with custom style and performance.
 *
 * @see DLFonts
 * @see AttributeSet
 */
public class CustomButtonBottomBar extends Button {
    private Context mContext;
    private boolean isMLConnected = false;

    public CustomButtonBottomBar(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // mContext must be assigned before init and SetAttrsView, because both read it.
        this.mContext = context;
        init();
        SetAttrsView(attrs);
    }

    public CustomButtonBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
        SetAttrsView(attrs);
    }

    public CustomButtonBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
        SetAttrsView(attrs);
    }

    public CustomButtonBottomBar(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        Typeface font = DLFonts.getRobotoMediumFont(mContext);
        setTypeface(font);
    }

    /**
     * Set background of the button based on the status of mirror-link connection.
     * While a mirror-link session is established, the background resource from the
     * styled attributes is applied.
     */
    private void SetAttrsView(AttributeSet attrs) {
        final TypedArray styledAttrs = mContext.obtainStyledAttributes(attrs,
                R.styleable.CustomButton);
        isMLConnected = DrabeFenManager.getInstance().isMLSessionEstablished();
        if (isMLConnected) {
            // Index 0 is the first attribute of R.styleable.CustomButton. The default of -1, or
            // any id that is not positive, leaves the background unchanged.
            int backgroundDrawableId = styledAttrs.getResourceId(0, -1);
            if (backgroundDrawableId > 0) {
                setBackgroundResource(backgroundDrawableId);
            }
        }
        // Recycled on every path, including when no session is established, so the TypedArray is
        // returned after each read.
        styledAttrs.recycle();
    }
}
