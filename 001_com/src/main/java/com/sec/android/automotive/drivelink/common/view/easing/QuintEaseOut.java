/*
 * Computes 1 + (input - 1)^5, covering most of the distance early and easing into 1; input 0.5
 * yields 0.96875.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuintEaseOut implements Interpolator {
    public QuintEaseOut() {
    }

    public QuintEaseOut(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        float time = (input / 1.0f) - 1.0f;
        return (time * time * time * time * time + 1.0f) * 1.0f + 0.0f;
    }
}
