/*
 * Maps progress to a curve that overshoots 1 and rings down toward it, with the swing halving
 * every tenth of the input.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.animation.Interpolator;

public class ElasticEaseOut implements Interpolator {
    public float s = 1.5f;

    public ElasticEaseOut() {
    }

    public ElasticEaseOut(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        float a = 0.0f;
        float p = 0.0f;
        if (input == 0.0f) {
            return 0.0f;
        }
        float time = input / 1.0f;
        if (time == 1.0f) {
            return 1.0f;
        }
        if (p == 0.0f) {
            p = 0.3f;
        }
        float s;
        if (a == 0.0f || (a < 1.0f)) {
            a = 1.0f;
            s = p / 4.0f;
        } else {
            s = (float) (p / 3.1415927f * 2.0f * Math.asin(1.0f / a));
        }
        // A sine with period 0.3, shifted by a quarter period (s = 0.075), is scaled by
        // 2^(-10·time); input 0.5 gives 1 + 0.03125·0.5 = 1.015625, and input near 0 starts near 0
        // because the phase is -π/2.
        double decay = a * Math.pow(2.0d, -10.0f * time);
        return (float) (FloatMath.sin((time * 1.0f - s) * 3.1415927f * 2.0f / p) * decay + 1.0d + 0.0d);
    }
}
