/*
 * Maps progress to 2^(10·(input-1)) minus 0.001, so it grows slowly at first and steeply near the
 * end; input 0 returns exactly 0.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class ExponentialEaseIn implements Interpolator {
    public float s = 1.5f;

    public ExponentialEaseIn() {
    }

    public ExponentialEaseIn(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        float b = 0.0f;
        if (input != 0.0f) {
            // Input 1 gives 1 - 0.001 = 0.999, and input 0.5 gives 0.03125 - 0.001 = 0.03025.
            return (float) ((((double) b) + (((double) 1.0f) * Math.pow(2.0d, ((double) 10.0f) * ((double) ((input / 1.0f) - 1.0f))))) - ((double) 0.001f));
        }
        return b;
    }
}
