/*
 * Quintic ease-in: the result is t to the fifth power, so motion starts very slowly; 0.5 maps to
 * 0.03125 and 1 stays 1.
 */
package com.sec.android.automotive.drivelink.common.view.hourglass.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuintEaseIn implements Interpolator {

    public QuintEaseIn() { }

    public QuintEaseIn(Context context, AttributeSet attrs) { }

    @Override
    public float getInterpolation(float input) {
        float c = 1.0f;
        float b = 0.0f;
        float t = input;
        float d = 1.0f;
        return c*(t/=d)*t*t*t*t + b;
    }

}
