/*
 * Applies a fifth-power ease-in over the first half of progress and mirrors it over the second
 * half, so the halves meet at 0.5.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuintEaseInOut implements Interpolator {
    public QuintEaseInOut() {
    }

    public QuintEaseInOut(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        // After doubling, the second branch shifts by 2 into -1..0; input 0.75 gives (-0.03125 +
        // 2)·0.5 = 0.984375.
        if ((input /= 0.5f) < 1.0f) {
            return 0.5f * input * input * input * input * input + 0.0f;
        }
        input -= 2.0f;
        return (input * input * input * input * input + 2.0f) * 0.5f + 0.0f;
    }
}
