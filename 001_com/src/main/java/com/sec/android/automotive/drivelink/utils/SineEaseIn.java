/*
 * Eases animation progress in with 1 − cos(input·π/2): slow at first and fastest at the end.
 */
package com.sec.android.automotive.drivelink.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Interpolators for animations.
 */
public class SineEaseIn implements Interpolator {
    
    public SineEaseIn() {

    }
    
    public SineEaseIn(Context context, AttributeSet attrs) {

    }
    
    @Override
    public float getInterpolation(float input) {
        // For example, input 0 gives 0, input 0.5 gives about 0.293, and input 1 gives 1.
        return (float) (-1d*Math.cos((input/1f)*(float)Math.PI*0.5f) + 1d + 0d);
    }
}
