package com.sec.android.automotive.drivelink.voice.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.sec.android.automotive.drivelink.common.DLFonts;

/**
 * The minor line of a sub domain row, in the Regular Roboto typeface.
 */
public class SubDomainCustomMinorTextView extends AppCompatTextView {

    public SubDomainCustomMinorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(DLFonts.getRobotoRegularFont(context));
    }

    public SubDomainCustomMinorTextView(Context context) {
        super(context);
        setTypeface(DLFonts.getRobotoRegularFont(context));
    }
}
