/*
 * Eases animation progress in and out with 0.5·(1 − cos(π·input)).
 */
package com.sec.android.automotive.drivelink.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Interpolators for animations.
 */

public class SineEaseInOut implements Interpolator {
    
    public SineEaseInOut() {

    }
    
    public SineEaseInOut(Context context, AttributeSet attrs) {
      
    }
    
    @Override
    public float getInterpolation(float input) {
        // For example, input 0.25 gives about 0.146, 0.5 gives 0.5, and 0.75 gives about 0.854.
        return (float) (-0.5d * (Math.cos((float)Math.PI * input / 1f) - 1d) + 0d);
    }
}
