/*
 * Applies a fourth-power ease-in over the first half of progress and its mirror over the second
 * half.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuartEaseInOut implements Interpolator {
    public float s = 1.5f;

    public QuartEaseInOut() {
    }

    public QuartEaseInOut(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        // Input is doubled in place, so 0.75 becomes 1.5 and then -0.5 after subtracting 2, giving
        // -0.5·(0.0625 - 2) = 0.96875; input 0.5 reaches the second branch and yields 0.5.
        if ((input /= 0.5f) < 1.0f) {
            return ((((0.5f * input) * input) * input) * input) + 0.0f;
        }
        input -= 2.0f;
        return -0.5f * (input * input * input * input - 2.0f) + 0.0f;
    }
}
