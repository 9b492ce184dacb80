package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * A list the rotary knob walks row by row. A turn past the first or last row is not taken, so
 * the screen moves the knob focus on to its next section.
 */
public class KnobCustomList extends ListView implements IKnobComplexView {

    private static final String TAG = KnobCustomList.class.getSimpleName();

    /** The row with the knob focus, or -1. */
    private int mKnobPosition = -1;

    public KnobCustomList(Context context) {
        super(context);
    }

    public KnobCustomList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KnobCustomList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void clearKnobFocus() {
        mKnobPosition = -1;
        clearFocus();
    }

    @Override
    public boolean setDefaultKnobFocus() {
        if (getCount() == 0) {
            return false;
        }
        moveKnobTo(0);
        return true;
    }

    @Override
    public boolean requestKnobFocus(final KnobEvent rotating) {
        boolean forward = rotating == KnobEvent.KNOB_ROTATE_RIGHT || rotating == KnobEvent.KNOB_DOWN;
        boolean backward = rotating == KnobEvent.KNOB_ROTATE_LEFT || rotating == KnobEvent.KNOB_UP;
        if (mKnobPosition < 0) {
            if (getCount() == 0) {
                return false;
            }
            moveKnobTo(backward ? getCount() - 1 : 0);
            return true;
        }
        if (forward && hasMoreElementsAtBottom()) {
            moveKnobTo(mKnobPosition + 1);
            return true;
        }
        if (backward && hasMoreElementsOnTop()) {
            moveKnobTo(mKnobPosition - 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasMoreElementsOnTop() {
        return mKnobPosition > 0;
    }

    @Override
    public boolean hasMoreElementsAtBottom() {
        return mKnobPosition >= 0 && mKnobPosition < getCount() - 1;
    }

    private void moveKnobTo(int position) {
        Log.d(TAG, "knob on row " + position);
        mKnobPosition = position;
        requestFocus();
        setSelection(position);
    }
}
