/*
 * Bounce ease-in-out interpolator: a bounce ease-in on the first half and a bounce ease-out on the
 * second, each squeezed into half the time and half the range.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class BounceEaseInOut implements Interpolator {
        public float                                 s            = 1.5f;

        public BounceEaseInOut() {
        }

        public BounceEaseInOut(final Context context, final AttributeSet attrs) {
        }

        /**
         * This is the same piecewise bounce as in BounceEaseIn; postFix equals the shifted time,
         * so each segment is a parabola.
         */
        private float easeOut(float time, final float begin, final float change, final float duration) {
                if ((time /= duration) < (1 / 2.75f)) {
                        return change * (7.5625f * time * time) + begin;
                } else if (time < (2 / 2.75f)) {
                        float postFix = time -= (1.5f / 2.75f);
                        return change * (7.5625f * (postFix) * time + .75f) + begin;
                } else if (time < (2.5 / 2.75)) {
                        float postFix = time -= (2.25f / 2.75f);
                        return change * (7.5625f * (postFix) * time + .9375f) + begin;
                } else {
                        float postFix = time -= (2.625f / 2.75f);
                        return change * (7.5625f * (postFix) * time + .984375f) + begin;
                }
        }

        /**
         * Mirrors easeOut: at time 0.5 it gives 1 − 0.765625 = 0.234375.
         */
        private float easeIn(final float time, final float begin, final float change, final float duration) {
                return change - easeOut(duration - time, 0, change, duration) + begin;
        }

        /**
         * Time is doubled into each half and the value is halved. z = 0.25 gives 0.234375 × 0.5 =
         * 0.1171875.
         */
        public float getInterpolation(final float z) {
                if (z < .5f) {
                        return easeIn(z * 2, 0, 1f, 1f) * .5f + 0;
                } else {
                        // The second half is lifted by 0.5. z = 0.75 gives 0.765625 × 0.5 + 0.5 =
                        // 0.8828125, and z = 0.5 gives exactly 0.5.
                        return easeOut(z * 2 - 1, 0, 1f, 1f) * .5f + 1f * .5f + 0;
                }

        }
}
