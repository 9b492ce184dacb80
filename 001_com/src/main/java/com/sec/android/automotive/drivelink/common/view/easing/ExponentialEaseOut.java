/*
 * Maps progress to 1 - 2^(-10·input), which rises fast and then flattens near 1.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class ExponentialEaseOut implements Interpolator {
    public float s = 1.5f;

    public ExponentialEaseOut() {
    }

    public ExponentialEaseOut(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        float b = 0.0f;
        float c = 1.0f;
        float d = 1.0f;
        // Input 1 is special-cased to return exactly 1 because the formula would give 1 - 2^-10 ≈
        // 0.999; input 0.5 gives 0.96875.
        if (input != 1.0f) {
            return (float) ((((double) b) + (((double) c) * (1.0d + (-Math.pow(2.0d, -10.0f * input / d))))) - ((double) 0.0f));
        }
        return (float) (((double) b) + ((double) c));
    }
}
