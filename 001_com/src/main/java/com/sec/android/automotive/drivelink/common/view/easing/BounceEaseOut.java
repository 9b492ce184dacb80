/*
 * Bounce ease-out interpolator made of four parabolic arcs that each rise back to 1, with
 * shrinking bounces.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class BounceEaseOut implements Interpolator {
        public BounceEaseOut() {
        }

        public BounceEaseOut(final Context context, final AttributeSet attrs) {
        }

        /**
         * The breakpoints are 1/2.75, 2/2.75 and 2.5/2.75, and since 7.5625 = 2.75², every arc
         * hits 1 at its edges.
         */
        public float getInterpolation(final float z) {
                float time = z / 1;
                if (time < (1f / 2.75f)) {
                        return (1 * (7.5625f * time * time) + 0);
                } else if (time < (2f / 2.75f)) {
                        time -= (1.5f / 2.75f);
                        return (1 * (7.5625f * time * time + .75f) + 0);
                } else if (time < (2.5f / 2.75f)) {
                        time -= (2.25f / 2.75f);
                        return (1 * (7.5625f * time * time + .9375f) + 0);
                } else {
                        // The last arc ends at z = 1 with 0.015625 + 0.984375 = 1.
                        time -= (2.625f / 2.75f);
                        return (1 * (7.5625f * time * time + .984375f) + 0);
                }
        }
}
