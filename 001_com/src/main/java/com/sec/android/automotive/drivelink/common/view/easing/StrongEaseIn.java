/*
 * Raises progress to the fifth power, as QuintEaseIn does; input 0.5 yields 0.03125, and 0 and 1
 * map to themselves.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class StrongEaseIn implements Interpolator {
    public float s = 1.5f;

    public StrongEaseIn() {
    }

    public StrongEaseIn(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        float time = input / 1.0f;
        return 1.0f * time * time * time * time * time + 0.0f;
    }
}
