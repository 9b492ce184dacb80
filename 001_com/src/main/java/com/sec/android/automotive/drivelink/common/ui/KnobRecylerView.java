package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A recycler view that is one section of a knob screen (header, body or footer). Its section is
 * kept apart from the view tag, which its adapter may use (KnobUtils reads getSectionTag()).
 */
public class KnobRecylerView extends RecyclerView {

    private Object mSectionTag;

    public KnobRecylerView(Context context) {
        super(context);
    }

    public KnobRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KnobRecylerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Object getSectionTag() {
        return mSectionTag;
    }

    public void setSectionTag(Object sectionTag) {
        mSectionTag = sectionTag;
    }
}
