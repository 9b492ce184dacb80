/*
 * Maps progress to its square, so motion starts slow and speeds up; input 0.5 yields 0.25, and 0
 * and 1 map to themselves.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuadEaseIn implements Interpolator {
    public QuadEaseIn() {
    }

    public QuadEaseIn(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return ((1.0f * (input /= 1.0f)) * input) + 0.0f;
    }
}
