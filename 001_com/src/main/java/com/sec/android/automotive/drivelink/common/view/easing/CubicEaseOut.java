/*
 * Cubic ease-out interpolator returning (z − 1)³ + 1.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class CubicEaseOut implements Interpolator {
        public CubicEaseOut() {
        }

        public CubicEaseOut(final Context context, final AttributeSet attrs) {
        }

        /**
         * z = 0.5 gives −0.125 + 1 = 0.875.
         */
        public float getInterpolation(float z) {
                z = z / 1 - 1;
                return 1 * (z * z * z + 1) + 0;
        }
}
