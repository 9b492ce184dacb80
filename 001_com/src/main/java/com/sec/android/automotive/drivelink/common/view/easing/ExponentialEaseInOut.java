/*
 * Joins two exponential halves at 0.5: a steep climb from 0 to 0.5 and its mirror from 0.5 to 1,
 * with both ends returned exactly.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class ExponentialEaseInOut implements Interpolator {
    public float s = 1.5f;

    public ExponentialEaseInOut() {
    }

    public ExponentialEaseInOut(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        float b = 0.0f;
        float c = 1.0f;
        float d = 1.0f;
        if (input != 0.0f) {
            if (input == d) {
                return c;
            }
            // time is input doubled; input 0.25 gives 0.5·2^-5 = 0.015625, while input 0.5 takes
            // the second branch and gives 0.5·(2 - 1) = 0.5.
            float time = input / 0.5f;
            if (time < 1.0f) {
                return (float) (Math.pow(2.0d, 10.0f * (time - 1.0f)) * 0.5d + b);
            }
            return (float) ((-Math.pow(2.0d, -10.0f * (time - 1.0f)) + 2.0d) * 0.5d + b);
        }
        return b;
    }
}
