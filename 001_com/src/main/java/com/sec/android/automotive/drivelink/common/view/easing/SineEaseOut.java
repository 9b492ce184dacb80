/*
 * Computes sin(input·π/2), a quarter sine wave that starts with slope π/2 and flattens into 1;
 * input 0.5 yields about 0.707 and input 1 yields 1.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.animation.Interpolator;

public class SineEaseOut implements Interpolator {
    public float s = 1.5f;

    public SineEaseOut() {
    }

    public SineEaseOut(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return FloatMath.sin(input / 1.0f * 3.1415927f * 0.5f) * 1.0f + 0.0f;
    }
}
