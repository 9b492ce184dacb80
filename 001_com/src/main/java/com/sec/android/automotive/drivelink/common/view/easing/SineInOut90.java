/*
 * Approximates an in-out curve with five quadratic Bezier pieces, each covering an equal fifth of
 * the input range.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class SineInOut90 implements Interpolator {
    // Quadratic Bezier segments (start, control, end), evaluated piecewise over equal input ranges.
    private static final float[][] segments = new float[][]{new float[]{0.0f, 0.0f, 0.247f}, new float[]{0.247f, 0.48f, 0.72f}, new float[]{0.7f, 0.835f, 0.905f}, new float[]{0.91f, 0.955f, 0.978f}, new float[]{0.978f, 0.9999f, 1.0f}};

    public SineInOut90() {
    }

    public SineInOut90(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        float ts = input / 1.0f;
        int segmentCount = segments.length;
        // floor picks the fifth the input falls in; input 1 gives 5, which is clamped to the last
        // piece so the curve ends on 1.0, and input below 0 yields a negative index.
        int segmentIndex = (int) Math.floor(segmentCount * ts);
        if (segmentIndex >= segments.length) {
            segmentIndex = segments.length - 1;
        }
        // Rescales input to 0..1 within its piece, and the return blends (1-t)²·start +
        // 2t(1-t)·control + t²·end; input 0.5 gives piece 2 with t 0.5, so 0.25·0.7 + 0.5·0.835 +
        // 0.25·0.905 = 0.81875.
        ts = (ts - segmentIndex * (1.0f / segmentCount)) * segmentCount;
        float[] segment = segments[segmentIndex];
        return 0.0f + (segment[0]
                + (2.0f * (1.0f - ts) * (segment[1] - segment[0]) + (segment[2] - segment[0]) * ts) * ts) * 1.0f;
    }
}
