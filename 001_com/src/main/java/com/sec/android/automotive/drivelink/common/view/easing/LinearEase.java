/*
 * Returns the input progress unchanged, so the animation advances at a constant rate; input 0.3
 * yields 0.3.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class LinearEase implements Interpolator {
    public LinearEase() {
    }

    public LinearEase(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return ((((1.0f * input) / 1.0f) + 0.0f) + 0.0f) + 0.0f;
    }
}
