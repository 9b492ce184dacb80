/*
 * Circular ease-in-out interpolator that joins two quarter circles at (0.5, 0.5).
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.animation.Interpolator;

public class CircularEaseInOut implements Interpolator {
        public float                                 s             = 1.5f;

        public CircularEaseInOut() {
        }

        public CircularEaseInOut(final Context context, final AttributeSet attrs) {
        }

        /**
         * With t = 2z, z = 0.25 gives −0.5 × (0.866 − 1) ≈ 0.067.
         */
        public float getInterpolation(final float z) {
                // _b = 0 _c = 1 _d = 1
                float t = (float) (z / .5);
                if (t < 1) {
                        return -.5f * (FloatMath.sqrt(1 - t * t) - 1) + 0;
                } else {
                        // The left operand (t -= 2) is evaluated first, so both factors are the
                        // shifted t. z = 0.75 gives t = −0.5 and 0.5 × 1.866 ≈ 0.933, while z =
                        // 0.5 gives exactly 0.5.
                        return .5f * (FloatMath.sqrt(1 - (t -= 2) * t) + 1) + 0;
                }
        }
}
