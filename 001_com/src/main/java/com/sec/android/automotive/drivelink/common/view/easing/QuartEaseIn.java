/*
 * Raises progress to the fourth power, so motion stays slow longer than with a square curve; input
 * 0.5 yields 0.0625 and input 1 yields 1.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuartEaseIn implements Interpolator {
    public float s = 1.5f;

    public QuartEaseIn() {
    }

    public QuartEaseIn(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return (((1.0f * (input /= 1.0f)) * input) * input) * input + 0.0f;
    }
}
