/*
 * Bounce ease-in interpolator, built as the bounce ease-out curve mirrored in both time and value.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Bounce Ease In
 *
 */
public class BounceEaseIn implements Interpolator {
        public float                                 s      = 1.5f;

        public BounceEaseIn() {
        }

        public BounceEaseIn(final Context context, final AttributeSet attrs) {
        }

        /**
         * Four parabolas with 7.5625 = 2.75², split at 1/2.75, 2/2.75 and 2.5/2.75. Each reaches
         * change at its left edge, and their minimums are 0.75, 0.9375 and 0.984375 of change.
         */
        private float easeOut(float time, final float begin, final float change, final float duration) {
                if ((time /= duration) < (1 / 2.75f)) {
                        return change * (7.5625f * time * time) + begin;
                } else if (time < (2 / 2.75f)) {
                        // After the compound assignment, postFix and time hold the same value, so
                        // their product is a square.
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
         * Mirrors the curve: z = 0.5 gives 1 − easeOut(0.5) = 1 − 0.765625 = 0.234375.
         */
        public float getInterpolation(final float z) {
                return 1.0f - easeOut(1.0f - z, 0, 1.0f, 1.0f) + 0;
        }
}
