/*
 * Computes 1 - (input - 1)^4, so progress rushes early and settles gently at 1; input 0.5 yields
 * 0.9375 and input 0 yields 0.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuartEaseOut implements Interpolator {
    public float s = 1.5f;

    public QuartEaseOut() {
    }

    public QuartEaseOut(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        float time = (input / 1.0f) - 1.0f;
        return (-1.0f * (time * time * time * time - 1.0f)) + 0.0f;
    }
}
