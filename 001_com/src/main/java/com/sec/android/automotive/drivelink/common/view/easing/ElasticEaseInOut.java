/*
 * Maps animation progress to an elastic curve with growing swings around 0 in the first half and
 * shrinking swings around 1 in the second half, the halves meeting at 0.5.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.animation.Interpolator;

public class ElasticEaseInOut implements Interpolator {
    public float s = 1.5f;

    public ElasticEaseInOut() {
    }

    public ElasticEaseInOut(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        float a = 0.0f;
        float p = 0.0f;
        if (input == 0.0f) {
            return 0.0f;
        }
        // Doubling input puts time in 0..2, and input 1 gives exactly 2, so the next check can
        // return 1 for the endpoint.
        float time = (float) (((double) input) / 0.5d);
        if (time == 2.0f) {
            return 1.0f;
        }
        if (p == 0.0f) {
            p = 0.45000002f;
        }
        float s;
        // With a set to 1, s is a quarter period (0.1125), which puts the sine phase at -π/2 when
        // time-1 is 0; input 0.5 thus yields 0.5·sin(-π/2)+1 = 0.5.
        if (a == 0.0f || (a < 1.0f)) {
            a = 1.0f;
            s = p / 4.0f;
        } else {
            s = (float) (p / 3.1415927f * 2.0f * Math.asin(1.0f / a));
        }
        float output;
        if (time < 1.0f) {
            time -= 1.0f;
            output = (float) (-0.5d
                    * (a * Math.pow(2.0d, 10.0f * time) * FloatMath.sin((1.0f * time - s) * 3.1415927f * 2.0f / p))
                    + 0.0d);
        } else {
            time -= 1.0f;
            output = (float) (a * Math.pow(2.0d, -10.0f * time) * FloatMath.sin((1.0f * time - s) * 3.1415927f * 2.0f / p)
                    * 0.5d + 1.0d + 0.0d);
        }
        return output;
    }
}
