/*
 * Back ease-out interpolator that overshoots above 1 before settling at 1.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Back Ease Out
 *
 */
public class BackEaseOut implements Interpolator {
        public float                                 s             = 1.5f;

        public BackEaseOut() {
        }

        public BackEaseOut(final Context context, final AttributeSet attrs) {
        }

        /**
         * With t shifted to t − 1, this returns t²((s+1)t + s) + 1. t = 0 gives −1 + 1 = 0, and t
         * = 0.5 gives 0.25 × 0.25 + 1 = 1.0625.
         */
        public float getInterpolation(float t) {
                // _b = 0 _c = 1 _d = 1
                t = t / 1 - 1;
                return 1 * (t * t * ((s + 1) * t + s) + 1) + 0;
        }
}
