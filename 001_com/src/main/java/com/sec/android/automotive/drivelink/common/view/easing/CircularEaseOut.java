/*
 * Circular ease-out interpolator, fast at first and flattening at 1.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.animation.Interpolator;

/**
 * Circular Ease Out
 *
 */
public class CircularEaseOut implements Interpolator {
        public float                                 s             = 1.5f;

        public CircularEaseOut() {
        }

        public CircularEaseOut(final Context context, final AttributeSet attrs) {
        }

        /**
         * Returns √(1 − (t − 1)²), so t = 0.5 gives √0.75 ≈ 0.866.
         */
        public float getInterpolation(float t) {
                // _b = 0 _c = 1 _d = 1
                t = t / 1 - 1;
                return 1 * FloatMath.sqrt(1 - t * t) + 0;
        }
}
