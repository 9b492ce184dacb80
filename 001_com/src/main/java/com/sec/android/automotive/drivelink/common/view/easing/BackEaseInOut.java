/*
 * Back ease-in-out interpolator: a scaled back ease-in over the first half and a mirrored back
 * ease-out over the second, dipping below 0 and overshooting 1.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Back Ease In Out.
 *
 */
public class BackEaseInOut implements Interpolator {
        public float                                 s             = 1.5f;

        public BackEaseInOut() {
        }

        public BackEaseInOut(final Context context, final AttributeSet attrs) {
        }

        public float getInterpolation(final float z) {
                // _b = 0 _c = 1 _d = 1
                final float t = z / .5f;
                // Scaling a local copy keeps the public field at its set value across calls; 1.5 ×
                // 1.525 = 2.2875.
                float s = this.s;
                // The first half uses t = 2z; for z = 0.25, 0.5 × 0.25 × (3.2875 × 0.5 − 2.2875) ≈
                // −0.0805.
                if (t < 1) {
                        float t_ = t;
                        s *= 1.525f;
                        return (t_ * t_ * ((s + 1) * t_ - s)) * .5f + 0;
                } else {
                        // At z = 0.5, t_ = −1 gives (−3.2875 + 2.2875 + 2) × 0.5 = 0.5, which
                        // joins the two halves.
                        float t_ = t - 2;
                        s *= 1.525f;
                        return (((t_ * t_ * ((s + 1) * t_ + s)) + 2) * .5f) + 0;
                }
        }
}
