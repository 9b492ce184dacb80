/*
 * Produces a per-bar height array for a voice-wave animation by scrolling two sets of randomly
 * sized curve segments across a 10000-wide virtual space, one set drifting right and one drifting
 * left. Each segment shapes its hump from a shared 100-sample reference curve, built once from a
 * Catmull-Rom spline, and gates each bar by a random height ratio. getCurve moves both sets by the
 * elapsed time, drops segments that leave the width, refills the gaps, samples both sets at every
 * bar and keeps the larger value. start begins a one-second fade-in, and stop makes the output
 * zero.
 */
package com.samsung.android.visualeffect.svoicewave;

import com.samsung.android.visualeffect.svoicewave.catmullrom.CatmullRomSplineUtils;
import com.samsung.android.visualeffect.svoicewave.catmullrom.Point2D;

import java.util.ArrayList;
import java.util.Random;

public class CurveManager {
    public final float mCurveWidth = 10000;
    /**
     * Samples 0..99 along one hump; indexes 0 and 99 are forced to 0.
     */
    private float[] mReferenceCurve = null;
    private float[] mRightCurveValues = null;
    private float[] mLeftCurveValues = null;
    private int mBarCount = 0;
    private final float mMaxCurve = 5000;
    private final float mMinCurve = 500;
    /**
     * Virtual width of one bar; 130 bars gives 10000 / 130, about 76.9.
     */
    private float mUnitWidth = 0;
    private float mMoveSpeed = 0.8f;
    private final long mReadyMaxTime = 1000;
    private long mReadyTime = 0;
    private boolean mRunning = false;

    private ArrayList<CurveUnit> mRightCurveUnits = new ArrayList<>();
    private ArrayList<CurveUnit> mLeftCurveUnits = new ArrayList<>();
    private Random mRandom = new Random();

    /**
     * Segment ratios are re-randomized once this many milliseconds have accumulated.
     */
    private long mUpdateRatioMS = 200;
    private long mAccumulatedTimeMS = 0;

    public CurveManager(int nbar) {
        // The reference curve does not depend on the bar count, but makeCurveUnits needs
        // mUnitWidth and so must run last.
        makeReferenceCurve();
        mBarCount = nbar;
        mUnitWidth = mCurveWidth / mBarCount;

        mRightCurveValues = new float[mBarCount];
        mLeftCurveValues = new float[mBarCount];

        makeCurveUnits();
    }

    public void start() {
        mRunning = true;
        mReadyTime = 0;
    }

    public void stop() {
        mRunning = false;
        mReadyTime = mReadyMaxTime;
    }

    public float[] getCurve(long delta_millis) {
        // At 16 ms per frame, each segment moves 16 * 2 * 0.8 = 25.6 virtual units.
        float delta_y = delta_millis * 2 * mMoveSpeed;
        mAccumulatedTimeMS += delta_millis;
        boolean update = false;
        if (mAccumulatedTimeMS >= mUpdateRatioMS) {
            // Reset to zero rather than reduced by 200, so any excess time is dropped.
            mAccumulatedTimeMS = 0;
            update = true;
        }

        int size = mRightCurveUnits.size();
        for (int i = 0; i < size; i++) {
            if (!mRightCurveUnits.get(i).move(delta_y, update)) {
                mRightCurveUnits.remove(i);
                // Removal shifts later elements down, so the index and bound step back to revisit
                // the same slot.
                i--;
                size--;
            }
        }
        size = mLeftCurveUnits.size();
        for (int i = 0; i < size; i++) {
            if (!mLeftCurveUnits.get(i).move(delta_y, update)) {
                mLeftCurveUnits.remove(i);
                i--;
                size--;
            }
        }
        makeCurveUnits();

        // Right segments are stored from the right edge leftward, so the last one is leftmost and
        // fills from bar 0; each fill returns the bar index where the next segment continues.
        int ncurve = mRightCurveUnits.size() - 1;
        int start_index = 0;
        while (ncurve >= 0 && start_index < mBarCount) {
            CurveUnit cu = mRightCurveUnits.get(ncurve);
            start_index = cu.fillYValues(mRightCurveValues, start_index);
            ncurve--;
        }

        // Left segments are stored from x = 0 rightward, so they fill in list order.
        ncurve = mLeftCurveUnits.size();
        start_index = 0;
        for (int i = 0; i < ncurve && (start_index < mBarCount); i++) {
            CurveUnit cu = mLeftCurveUnits.get(i);
            start_index = cu.fillYValues(mLeftCurveValues, start_index);
        }

        float _scale;
        // Fade factor: 250 ms after start it is 250 / 1000 = 0.25, from 1000 ms on it stays 1, and
        // when stopped it is 0, which zeroes every bar.
        if (mRunning) {
            if (mReadyTime < mReadyMaxTime) {
                mReadyTime += delta_millis;
                if (mReadyTime < mReadyMaxTime) {
                    _scale = (float) mReadyTime / (float) mReadyMaxTime;
                } else {
                    mReadyTime = mReadyMaxTime;
                    _scale = 1;
                }
            } else
                _scale = 1;
        } else
            _scale = 0;

        for (int i = 0; i < mBarCount; i++) {
            float y1 = mLeftCurveValues[i];
            float y2 = mRightCurveValues[i];
            // Keeps the larger curve, scaled, in the right array; a larger right value at scale 1
            // is already correct and is left as is.
            if (y1 > y2) {
                mRightCurveValues[i] = y1 * _scale;
            } else if (_scale != 1) {
                mRightCurveValues[i] = y2 * _scale;
            }
        }

        // Returns the internal array, which the next call overwrites.
        return mRightCurveValues;
    }

    private void makeReferenceCurve() {
        Point2D[] control1 = new Point2D[5];
        control1[0] = new Point2D(-50, -100);
        control1[1] = new Point2D(0, 0);
        control1[2] = new Point2D(50, 100);
        control1[3] = new Point2D(100, 0);
        control1[4] = new Point2D(150, -100);
        //ex)
        // 5원소 100회 spline 생성 후
        //     4: | \     /
        //     3: |  \   /
        //     2: |   \ /
        //     1: |    /
        //     0: |___/___
        //        0  1  2
        // 5원소 50회 생성 후 0~100 index 로 resample 한 결과
        //     4:       /\
        //     3:      /  \
        //     2:    /     \
        //     1:   /       \
        //     0: _/---------\___
        //        0 1 2 3 4 5 6

        int spline_index = 49;
        int curve_index = spline_index * 2;
        // The loops below resample this spline onto integer x positions 1..98, starting at sample
        // 49.
        Point2D[] spline_curve = CatmullRomSplineUtils.subdividePoints(control1, spline_index);
        mReferenceCurve = new float[100];
        mReferenceCurve[0] = 0;
        int pos = 1;
        // Each sample advances pos by at most one: an exact x match is copied, and a sample past
        // pos is interpolated on the line from the previous sample.
        for (int i = spline_index; i <= curve_index; i++) {
            // 100개의 value (0~99) 에 해당되는 mReferenceCurve (0~99 index)에 spline_curve (0~99 index)값 저장
            // 1. 해당하는 위치에 spline_curve 가 존재하면 저장
            if (spline_curve[i].getX() == pos) {
                mReferenceCurve[pos] = spline_curve[i].getY();
                pos++;
            }
            // 2. 선형보간해서 추가
            else if (spline_curve[i].getX() > pos) {
                mReferenceCurve[pos] = getYValue(spline_curve[i - 1].getX(), spline_curve[i - 1].getY(),
                        spline_curve[i].getX(), spline_curve[i].getY(), pos);
                pos++;
            }
        }
        for (int i = curve_index; pos < 99; i++) {
            // 100개의 value (0~99) 에 해당되는 mReferenceCurve (0~99 index)에 spline_curve (0~99 index)값 저장
            // 1. 해당하는 위치에 spline_curve 가 존재하면 저장
            if (spline_curve[i].getX() == pos) {
                mReferenceCurve[pos] = spline_curve[i].getY();
                pos++;
            }
            // 2. 선형보간해서 추가
            else if (spline_curve[i].getX() > pos) {
                mReferenceCurve[pos] = getYValue(spline_curve[i - 1].getX(), spline_curve[i - 1].getY(),
                        spline_curve[i].getX(), spline_curve[i].getY(), pos);
                pos++;
            }
        }
        // 가장 뒷부분은 0
        mReferenceCurve[99] = 0;
    }

    private void makeCurveUnits() {
        float last_right;
        int size = mRightCurveUnits.size();
        // Chains on from the leftmost existing right segment, or from the right edge when there
        // are none.
        if (size > 0) {
            CurveUnit lastUnit = mRightCurveUnits.get(size - 1);
            last_right = lastUnit.getEndPosition();
        } else {
            last_right = mCurveWidth;
        }
        // Each new right segment ends where the previous one began, stepping left until the edge
        // at 0 is reached.
        while (last_right > 0) {
            CurveUnit cu = new CurveUnit(true, last_right);
            last_right = cu.getEndPosition();
            mRightCurveUnits.add(cu);
        }

        float last_left = 0;
        size = mLeftCurveUnits.size();
        if (size > 0) {
            CurveUnit lastUnit = mLeftCurveUnits.get(size - 1);
            last_left = lastUnit.getEndPosition();
        }
        while (last_left < mCurveWidth) {
            CurveUnit cu = new CurveUnit(false, last_left);
            last_left = cu.getEndPosition();
            mLeftCurveUnits.add(cu);
        }
    }

    /**
     * For (2, 10), (4, 20) and x = 3, slope 5 and intercept 0 give 15.
     */
    private float getYValue(float x0, float y0, float x1, float y1, float x) {
        float a = (y1 - y0) / (x1 - x0);
        float b = y0 - a * x0;
        return a * x + b;
    }

    /**
     * A hump of length mCurveArea followed by a gap of mEmptyArea; right segments extend leftward
     * from the given x, and left segments extend rightward.
     */
    private class CurveUnit {
        private boolean mRight = false;
        private float mCurveArea = 0;
        private float mEmptyArea = 0;
        private float mStartPosition = 0;

        // mUnitWidth 간격마다 적용되는 높이 비율 (0, 0.8, 1)
        private float[] mRatio;

        public CurveUnit(boolean right, float start_x) {
            mRight = right;
            mCurveArea = mMinCurve + mRandom.nextFloat() * (mMaxCurve - mMinCurve);
            mEmptyArea = mMinCurve + mRandom.nextFloat() * (mMaxCurve - mMinCurve);
            if (mRight) {
                mStartPosition = start_x - (mCurveArea + mEmptyArea);
            } else {
                mStartPosition = start_x;
            }
            // One ratio per bar the hump spans, plus one, so that the bin of any x below
            // mCurveArea is in range: an area of 1000 at width 76.9 gives 13 bins and an array of
            // 14.
            int szRatio = (int) (mCurveArea / mUnitWidth);
            mRatio = new float[szRatio + 1];
            calRatio();
        }

        private void calRatio() {
            int sz = mRatio.length;
            for (int i = 0; i < sz; i++) {
                float r = mRandom.nextFloat();
                // About 20% of bins get full height, 20% get 0.8, and 60% are silenced.
                if (r > 0.8f) {
                    mRatio[i] = 1.0f;
                } else if (r > 0.6f) {
                    mRatio[i] = 0.8f;
                } else {
                    mRatio[i] = 0.0f;
                }
            }
        }

        /**
         * False means the segment has fully left the width, and getCurve then removes it.
         */
        public boolean move(float delta_x, boolean calculate_ratio) {
            if (mRight) {
                mStartPosition += delta_x;
                if (mStartPosition > mCurveWidth)
                    return false;
            } else {
                mStartPosition -= delta_x;
                if (mStartPosition + mCurveArea + mEmptyArea < 0)
                    return false;
            }
            if (calculate_ratio) {
                calRatio();
            }

            return true;
        }

        /**
         * Right segments report their left edge and left segments their right edge, which is where
         * the next segment chains on.
         */
        public float getEndPosition() {
            if (mRight) {
                return mStartPosition;
            } else {
                return (mStartPosition + mCurveArea + mEmptyArea);
            }
        }

        /**
         * Fills bars from index while the bar's x is before the segment's far end, and returns the
         * first unfilled index.
         */
        public int fillYValues(float[] values, int index) {
            float x = index * mUnitWidth;
            float till_x = mStartPosition + mCurveArea + mEmptyArea;
            while (x < till_x && index < mBarCount) {
                values[index] = calY(x);
                index++;
                x += mUnitWidth;
            }
            return index;
        }

        private float calY(float x) {
            x = x - mStartPosition;
            if (x <= 0)
                return 0;

            if (x < mCurveArea) {
                int index = (int)(x / mUnitWidth);
                if(mRatio[index] == 0)
                    return 0;

                // Offset 500 in a 2000-long hump gives 25, so reference samples 25 and 26 are
                // interpolated, then divided by 100, the control points' peak height.
                float curve_x = x / mCurveArea * 100.0f;
                int base_index = (int) curve_x;
                // There is no sample at 100, so the last step interpolates toward 0 there.
                if (base_index == 99) {
                    return (getYValue(base_index, mReferenceCurve[base_index],
                            100, 0, curve_x) / 100.0f) * mRatio[index];
                } else {
                    return (getYValue(base_index, mReferenceCurve[base_index],
                            base_index + 1, mReferenceCurve[base_index + 1],
                            curve_x) / 100.0f) * mRatio[index];
                }
            } else {
                return 0;
            }
        }
    }
}
