package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The knob list for adapters with several row types (headers, switches, plain rows): the knob
 * walks it row by row as KnobCustomList does.
 */
public class KnobCustomMultiViewList extends KnobCustomList {

    public KnobCustomMultiViewList(Context context) {
        super(context);
    }

    public KnobCustomMultiViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KnobCustomMultiViewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
