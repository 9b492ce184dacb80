/*
 * Raises progress to the fifth power, giving a slower start than the fourth-power curve; input 0.5
 * yields 0.03125.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuintEaseIn implements Interpolator {
    public QuintEaseIn() {
    }

    public QuintEaseIn(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return 1.0f * (input /= 1.0f) * input * input * input * input + 0.0f;
    }
}
