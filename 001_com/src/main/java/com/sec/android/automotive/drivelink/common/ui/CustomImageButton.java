/*
 * An ImageButton that, when inflated from XML while a mirror-link session is established, replaces
 * its background with the drawable at index 0 of the CustomButton styleable attributes. Unlike
 * CustomButtonBottomBar, it sets no typeface. The context-only constructor reads no attributes, so
 * a button created in code keeps the default background.
 */
package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;

/**
 * Extend image button with custom style.
 *
 * @see AttributeSet
 */
public class CustomImageButton extends ImageButton {
    private Context mContext;
    private boolean isMLConnected = false;

    public CustomImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The context is stored before SetAttrsView, which needs it to obtain the styled
        // attributes.
        this.mContext = context;
        SetAttrsView(attrs);
    }

    public CustomImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        SetAttrsView(attrs);
    }

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        SetAttrsView(attrs);
    }

    public CustomImageButton(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Set background of the button based on the status of mirror-link connection.
     * While a mirror-link session is established, the background resource from the
     * styled attributes is applied.
     */
    private void SetAttrsView(AttributeSet attrs) {
        final TypedArray styledAttrs = mContext.obtainStyledAttributes(attrs,
                R.styleable.CustomButton);
        // Sampled once at construction, so a session that starts or ends later does not update
        // this button.
        isMLConnected = DrabeFenManager.getInstance().isMLSessionEstablished();
        if (isMLConnected) {
            int backgroundDrawableId = styledAttrs.getResourceId(0, -1);
            // Applied only when a positive id was found; the default of -1 leaves the background
            // as it is.
            if (backgroundDrawableId > 0) {
                setBackgroundResource(backgroundDrawableId);
            }
        }
        styledAttrs.recycle();
    }
}
