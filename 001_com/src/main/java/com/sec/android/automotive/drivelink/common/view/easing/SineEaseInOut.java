/*
 * Computes half of 1 - cos(π·input), a half cosine wave that is flat at both ends and symmetric
 * about 0.5; input 0.25 yields about 0.146.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.animation.Interpolator;

public class SineEaseInOut implements Interpolator {
    public SineEaseInOut() {
    }

    public SineEaseInOut(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return -0.5f * (FloatMath.cos(3.1415927f * input / 1.0f) - 1.0f) + 0.0f;
    }
}
