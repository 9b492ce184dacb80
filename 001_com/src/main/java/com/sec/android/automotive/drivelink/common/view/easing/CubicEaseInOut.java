/*
 * Cubic ease-in-out interpolator made of two cubic halves that meet at (0.5, 0.5).
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class CubicEaseInOut implements Interpolator {
        public CubicEaseInOut() {
        }

        public CubicEaseInOut(final Context context, final AttributeSet attrs) {
        }

        /**
         * With t_ = 2z, z = 0.25 gives 0.5 × 0.125 = 0.0625.
         */
        public float getInterpolation(final float z) {
                final float t_ = z / .5f;
                if (t_ < 1) {
                        return .5f * t_ * t_ * t_ + 0;
                } else {
                        // z = 0.75 gives t__ = −0.5 and 0.5 × (−0.125 + 2) = 0.9375.
                        final float t__ = t_ - 2;
                        return .5f * (t__ * t__ * t__ + 2) + 0;
                }
        }
}
