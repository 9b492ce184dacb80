/*
 * Circular ease-in interpolator tracing a quarter circle from 0 to 1.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.animation.Interpolator;

public class CircularEaseIn implements Interpolator {
        public float                                 s             = 1.5f;

        public CircularEaseIn() {
        }

        public CircularEaseIn(final Context context, final AttributeSet attrs) {
        }

        /**
         * Returns 1 − √(1 − t²), which needs t in [0, 1] to keep the root real; t = 0.5 gives 1 −
         * 0.866 ≈ 0.134.
         */
        public float getInterpolation(float t) {
                // _b = 0 _c = 1 _d = 1
                t /= 1;
                return -1 * (FloatMath.sqrt(1 - (t) * t) - 1) + 0;
        }
}
