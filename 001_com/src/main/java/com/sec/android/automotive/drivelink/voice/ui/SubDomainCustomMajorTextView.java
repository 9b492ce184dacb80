package com.sec.android.automotive.drivelink.voice.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.sec.android.automotive.drivelink.common.DLFonts;

/**
 * The major line of a sub domain row, in the Medium Roboto typeface.
 */
public class SubDomainCustomMajorTextView extends AppCompatTextView {

    public SubDomainCustomMajorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(DLFonts.getRobotoMediumFont(context));
    }

    public SubDomainCustomMajorTextView(Context context) {
        super(context);
        setTypeface(DLFonts.getRobotoMediumFont(context));
    }
}
