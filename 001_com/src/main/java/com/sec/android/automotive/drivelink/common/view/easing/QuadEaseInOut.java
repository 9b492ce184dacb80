/*
 * Squares progress over the first half and mirrors that curve over the second half, meeting at
 * 0.5.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuadEaseInOut implements Interpolator {
    public float s = 1.5f;

    public QuadEaseInOut() {
    }

    public QuadEaseInOut(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        // The assignment doubles input before the test, so later lines see 0..2; input 0.75
        // becomes 1.5, then 0.5 after subtracting 1, giving -0.5·(0.5·-1.5 - 1) = 0.875.
        if ((input /= 0.5f) < 1.0f) {
            return ((0.5f * input) * input) + 0.0f;
        }
        input -= 1.0f;
        return -0.5f * ((input - 2.0f) * input - 1.0f) + 0.0f;
    }
}
