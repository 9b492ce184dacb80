/*
 * Back ease-in interpolator that dips below 0 before rising to exactly 1 at t = 1.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Back Ease In.
 *
 */
public class BackEaseIn implements Interpolator {
        /**
         * The overshoot amount: a larger s makes the dip deeper.
         */
        public float                                 s             = 1.5f;

        public BackEaseIn() {
        }

        public BackEaseIn(final Context context, final AttributeSet attrs) {
        }

        /**
         * Computes t²((s+1)t − s). With s = 1.5 the lowest value is −0.08 at t = 0.4, and t = 0.5
         * gives 0.25 × (1.25 − 1.5) = −0.0625.
         */
        public float getInterpolation(final float t) {
                // _b = 0 _c = 1 _d = 1
                final float t_ = t / 1;
                return 1 * t_ * t_ * ((s + 1) * t_ - s) + 0;
        }
}
