/*
 * Quadratic ease-out: -t*(t-2), which is 2t - t², rises fast and then slows, mapping 0 to 0, 0.5
 * to 0.75 and 1 to 1.
 */
package com.sec.android.automotive.drivelink.common.view.hourglass.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuadEaseOut implements Interpolator {

    public float s = 1.5f;

    public QuadEaseOut() { }

    public QuadEaseOut(Context context, AttributeSet attrs) { }

    @Override
    public float getInterpolation(float input) {
        float c = 1.0f;
        float b = 0.0f;
        float t = input;
        float d = 1.0f;
        return -c * (t/=d)*(t-2) + b;
    }

}
