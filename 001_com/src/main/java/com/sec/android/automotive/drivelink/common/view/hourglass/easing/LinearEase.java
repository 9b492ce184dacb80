/*
 * Identity easing: c*t/d + b with c and d of 1 and b of 0 returns the input unchanged, so 0.3 maps
 * to 0.3.
 */
package com.sec.android.automotive.drivelink.common.view.hourglass.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class LinearEase implements Interpolator {

    public LinearEase() { }

    public LinearEase(Context context, AttributeSet attrs) { }

    @Override
    public float getInterpolation(float input) {
        float c = 1.0f;
        float b = 0.0f;
        float t = input;
        float d = 1.0f;
        return c*t/d + b;
    }

}
