/*
 * Elastic ease-in interpolator: a sine wave whose amplitude grows exponentially toward the end, so
 * the output swings below 0 and then snaps to 1.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.animation.Interpolator;

public class ElasticEaseIn implements Interpolator {
        public ElasticEaseIn() {
        }

        public ElasticEaseIn(final Context context, final AttributeSet attrs) {
        }

        /**
         * Returns 0 for z = 0 and 1 for z = 1 directly; only values in between go through the wave
         * formula.
         */
        public float getInterpolation(final float z) {
                // _b = 0 _c = 1 _d = 1
                float ret = 0f;
                float p = 0f; // period
                float a = 0f; // amplitude
                if (z != 0f) {
                        float t = z / 1;
                        if (t == 1) {
                                ret = 1f;
                        } else {
                                // p starts at 0, so the period is set to 0.3.
                                if (p == 0f) {
                                        p = .3f;
                                }
                                final float s;
                                // With a still 0, this takes the else branch, giving amplitude 1
                                // and a phase shift s of a quarter period (0.075).
                                if (a != 0f && !(a < 1)) {
                                        s = (float) (p / (float) Math.PI * 2 * Math.asin(1 / a));
                                } else {
                                        a = 1f;
                                        s = p / 4f;
                                }
                                // After the shift t runs from −1 to 0, so the scale 2^(10t) grows
                                // from about 0.001 to 1.
                                t -= 1;
                                final double scale = a * Math.pow(2, 10 * t);
                                // For z = 0.9, t = −0.1 and the scale is 0.5. The angle is
                                // (−0.175) × 2π/0.3 ≈ −3.665, whose sine is 0.5, so the result is
                                // −0.25.
                                ret = (float) (-(FloatMath.sin((t * 1 - s) * (float) Math.PI * 2 / p) * scale) + 0.0);
                        }
                }
                return ret;
        }
}
