/*
 * Maps progress to 2·input - input², which moves fast at first and slows to a stop at 1; input 0.5
 * yields 0.75.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuadEaseOut implements Interpolator {
    public float s = 1.5f;

    public QuadEaseOut() {
    }

    public QuadEaseOut(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return (-1.0f * (input /= 1.0f)) * (input - 2.0f) + 0.0f;
    }
}
