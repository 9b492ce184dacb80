/*
 * Computes 1 - cos(input·π/2), a quarter cosine wave that starts flat and ends with slope π/2;
 * input 0.5 yields about 0.293.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.animation.Interpolator;

public class SineEaseIn implements Interpolator {
    public SineEaseIn() {
    }

    public SineEaseIn(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return -1.0f * FloatMath.cos(input / 1.0f * 3.1415927f * 0.5f) + 1.0f + 0.0f;
    }
}
