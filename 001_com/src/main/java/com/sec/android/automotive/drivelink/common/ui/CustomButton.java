package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.sec.android.automotive.drivelink.common.DLFonts;

/**
 * Button in the app's font.
 *
 * @see DLFonts
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
        init(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setTypeface(DLFonts.getFont(context));
    }
}
