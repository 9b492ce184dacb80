/*
 * Animates one closed shape made of cubic Bezier segments, scaling it about its own center as an
 * input level changes. The constructor moves the given coordinates into pixel space and measures
 * the shape. update turns a level into a target frame count. draw, called once per frame, eases
 * the current frame toward that target, picks a scale through an interpolator and rebuilds the
 * Path.
 */
package com.sec.android.automotive.drivelink.common.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.Interpolator;

import com.sec.android.automotive.drivelink.common.view.easing.SineEaseIn;
import com.sec.android.automotive.drivelink.common.view.easing.SineEaseInOut;
import com.sec.android.automotive.drivelink.common.view.easing.SineEaseOut;

public class CueRoundRect {

	/**
	 * Corner points of the outline. Segment i-1 runs from point i-1 to point i through
	 * mAnchorPoints1[i-1] and mAnchorPoints2[i-1], so each anchor array holds one entry fewer.
	 */
	float[][] mPoints;
	float[][] mAnchorPoints1;
	float[][] mAnchorPoints2;

	float mLeft;
	float mTop;
	float mWidth;
	float mHeight;

	float mCurrentScale;
	float mTargerScale;
	float[] mXScales;
	float[] mYScales;
	int[] mFrames;

	private float mDensityRatio;

	int mColor;

	Path mPath;
	Paint mPaint;

	SineEaseIn mInterpolator0;
	SineEaseOut mInterpolator1;
	SineEaseInOut mInterpolator2;
	Interpolator[] mInterpolators;

	int mScaleIdx = 0;
	int mFramesIdx = 0;
	int mStartDelayCnt = 0;
	int mLoopCnt = 0;
	boolean isActivate = false;

	Matrix mMatrix;
	float[] mMatrixArray;

	int updateCnt = 0;

	/**
	 * mFrictionTo is the target frame count from update; each draw moves mFrictionFrom 20% of the
	 * remaining gap toward it.
	 */
	float mFrictionFrom = 0;
	float mFrictionTo = 0;
	private int mTargetLoopCnt;

	private Object mTag;

	public CueRoundRect(float[][] points, float[][] anchor1, float[][] anchor2, float left, float top, float[] xScales, float[] yScales, int color, Path path, Paint paint, int[] frames, int startDelayCnt,
			float rotation, float densityRatio) {
		mPoints = points;
		mAnchorPoints1 = anchor1;
		mAnchorPoints2 = anchor2;
		mLeft = left;
		mTop = top;
		mXScales = xScales;
		mYScales = yScales;
		mDensityRatio = densityRatio;
		mColor = color;
		mPath = path;
		mPaint = new Paint();
		mFrames = frames;
		mStartDelayCnt = startDelayCnt;

		mMatrix = new Matrix();
		mMatrixArray = new float[9];

		mInterpolator0 = new SineEaseIn();
		mInterpolator1 = new SineEaseOut();
		mInterpolator2 = new SineEaseInOut();
		mInterpolators = new Interpolator[4];
		mInterpolators[0] = mInterpolator0;
		mInterpolators[1] = mInterpolator2;
		mInterpolators[2] = mInterpolator2;
		mInterpolators[3] = mInterpolator2;

		// Converts the caller's arrays in place, so building twice from the same arrays would
		// shift and scale them twice. Coordinates end up relative to left and top.
		for (int i = 0; i < points.length; i++) {
			points[i][0] = (points[i][0] - mLeft) * mDensityRatio;
			points[i][1] = (points[i][1] - mTop) * mDensityRatio;
			// The anchors have one entry fewer than the points, so the last point has none to
			// convert.
			if (i < points.length - 1) {
				anchor1[i][0] = (anchor1[i][0] - mLeft) * mDensityRatio;
				anchor1[i][1] = (anchor1[i][1] - mTop) * mDensityRatio;
				anchor2[i][0] = (anchor2[i][0] - mLeft) * mDensityRatio;
				anchor2[i][1] = (anchor2[i][1] - mTop) * mDensityRatio;
			}
		}

		// Scaled too, because draw adds them back as the shape's offset in the same pixel space.
		mLeft *= mDensityRatio;
		mTop *= mDensityRatio;

		mPaint.setColor(mColor);

		// Runs after the conversion, so width and height are the largest converted point
		// coordinates, measured from zero.
		setDimenstion(points);
		isActivate = true;
	}

	public void restart() {
		mLoopCnt = 0;
		isActivate = true;
		mFramesIdx = 0;
		mScaleIdx = 0;
	}

	public boolean getActivate() {
		return isActivate;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * Example with 32 frames and no delay: value 100 becomes 70, and stage is (70-17)/71 ≈ 0.746.
	 * Then 0.746×32 truncates to 23, doubles to 46 and is capped at 32. Value 60 gives 5, doubled
	 * to 10. Any value up to 47 gives 0.
	 */
	public void update(int value) {
		int offset = 30;
		int minValue = 17;
		int range = 71;

		value -= offset;
		value = value < minValue ? minValue : value;

		float stage = (value - minValue) / (float) range;

		int loopCnt = (int) (stage * (mFrames[mFramesIdx] + mStartDelayCnt));
		loopCnt *= 2;
		loopCnt = loopCnt > (mFrames[mFramesIdx] + mStartDelayCnt) ? (mFrames[mFramesIdx] + mStartDelayCnt) : loopCnt;
		mTargetLoopCnt = loopCnt;

		mFrictionTo = mTargetLoopCnt;
	}

	public void setTag(Object obj) {
		mTag = obj;
	}

	public void draw(Canvas canvas) {
		mFrictionFrom += (mFrictionTo - mFrictionFrom) * 0.2f;

		// Rising targets follow the eased value, so growth slows near the target. Falling targets
		// are met one frame per draw. Within two frames below the target the count holds.
		if (mLoopCnt + 2 < mTargetLoopCnt) {
			mLoopCnt = Math.round(mFrictionFrom);
		} else if (mLoopCnt > mTargetLoopCnt) {
			mLoopCnt--;
		}

		if (mLoopCnt >= mStartDelayCnt && mLoopCnt <= (mFrames[mFramesIdx] + mStartDelayCnt)) {

			int loopCnt = mLoopCnt - mStartDelayCnt;

			float f = mInterpolators[mFramesIdx].getInterpolation((float) loopCnt / (float) mFrames[mFramesIdx]);

			float xScale;
			float yScale;
			int idx = (mScaleIdx + 1 >= mXScales.length) ? mXScales.length - 1 : mScaleIdx + 1;

			xScale = mXScales[mScaleIdx] + (mXScales[idx] - mXScales[mScaleIdx]) * f;
			yScale = mYScales[mScaleIdx] + (mYScales[idx] - mYScales[mScaleIdx]) * f;

			// Scales about the center. With width 100, scale 0.5 and left 10, tx = 50 + 10 − 25 =
			// 35, so the smaller shape keeps the full-size shape's center.
			mMatrix.reset();
			mMatrix.preTranslate(-mWidth / 2, -mHeight / 2);
			mMatrix.postScale(xScale, yScale);
			mMatrix.postTranslate(mWidth / 2 + mLeft, mHeight / 2 + mTop);
			mMatrix.getValues(mMatrixArray);

			xScale = mMatrixArray[Matrix.MSCALE_X];
			yScale = mMatrixArray[Matrix.MSCALE_Y];
			float tx = mMatrixArray[Matrix.MTRANS_X];
			float ty = mMatrixArray[Matrix.MTRANS_Y];

			canvas.save();
			canvas.translate(tx, ty);
			// The Path can be shared with other instances, so it is reset and rebuilt right before
			// each drawPath.
			mPath.reset();
			mPath.moveTo(mPoints[0][0] * xScale, mPoints[0][1] * yScale);
			for (int i = 1; i < mPoints.length; i++) {
				mPath.cubicTo(mAnchorPoints1[i - 1][0] * xScale, mAnchorPoints1[i - 1][1] * yScale, mAnchorPoints2[i - 1][0] * xScale, mAnchorPoints2[i - 1][1] * yScale, mPoints[i][0] * xScale,
						mPoints[i][1] * yScale);
			}
			mPath.close();

			canvas.drawPath(mPath, mPaint);
			canvas.restore();
		}
	}

	private void setDimenstion(float points[][]) {
		for (int i = 0; i < points.length; i++) {
			float x = points[i][0];
			float y = points[i][1];

			if (x > mWidth) {
				mWidth = x;
			}
			if (y > mHeight) {
				mHeight = y;
			}
		}
	}
}
