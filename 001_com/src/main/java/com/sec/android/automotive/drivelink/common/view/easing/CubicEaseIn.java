/*
 * Cubic ease-in interpolator returning z³.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Cubic Ease In
 *
 */
public class CubicEaseIn implements Interpolator {
        public CubicEaseIn() {
        }

        public CubicEaseIn(final Context context, final AttributeSet attrs) {
        }

        /**
         * z = 0.5 gives 0.125, and the ends map to 0 and 1.
         */
        public float getInterpolation(float z) {
                z = z / 1;
                return 1 * z * z * z + 0;
        }
}
