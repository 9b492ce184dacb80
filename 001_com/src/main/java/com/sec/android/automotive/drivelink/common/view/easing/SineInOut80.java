/*
 * Approximates an in-out curve with five quadratic Bezier pieces, each covering an equal fifth of
 * the input range.
 */
package com.sec.android.automotive.drivelink.common.view.easing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class SineInOut80 implements Interpolator {
    // Quadratic Bezier segments (start, control, end), evaluated piecewise over equal input ranges.
    private static final float[][] segments = new float[][]{new float[]{0.0f, 0.0f, 0.195f}, new float[]{0.195f, 0.48f, 0.645f}, new float[]{0.645f, 0.835f, 0.885f}, new float[]{0.885f, 0.955f, 0.978f}, new float[]{0.978f, 0.9999f, 1.0f}};

    public SineInOut80() {
    }

    public SineInOut80(Context context, AttributeSet attrs) {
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
        // 2t(1-t)·control + t²·end; input 0.3 gives piece 1 with t 0.5, so 0.25·0.195 + 0.5·0.48 +
        // 0.25·0.645 = 0.45.
        ts = (ts - segmentIndex * (1.0f / segmentCount)) * segmentCount;
        float[] segment = segments[segmentIndex];
        return 0.0f + (segment[0]
                + (2.0f * (1.0f - ts) * (segment[1] - segment[0]) + (segment[2] - segment[0]) * ts) * ts) * 1.0f;
    }
}
