/*
 * Draws four concentric rounded outlines, each smaller and lighter than the last, that grow and
 * shrink with a level passed to update. The shape coordinates are written for a density of 3.0,
 * and each CueRoundRect converts its own. The view sizes itself to the largest shape. It redraws
 * every frame so the shapes keep easing toward the latest level.
 */
package com.sec.android.automotive.drivelink.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ListeningView extends View {

	Context mContext;
	private Paint mPaint;
	private Path mPath;

	CueRoundRect mCueRect0;
	CueRoundRect mCueRect1;
	CueRoundRect mCueRect2;
	CueRoundRect mCueRect3;
	CueRoundRect mCueRect4;

	private float mDensityRatio;

	/**
	 * Density the coordinate tables are written for. On a screen of density 2.0 the ratio is
	 * 2.0/3.0 ≈ 0.667.
	 */
	private static final float BASE_DENSITY = 3.0f;

	/**
	 * Doubles every frame count below; for example, 16 becomes 32 for the outermost shape.
	 */
	int frameMultiplier = 2;

	float [][] mRect4Points = { { 211.5f, 96.5f }, { 423.6f, 96.5f }, { 519.6f, 192.5f }, { 423.6f, 288.5f }, { 211.5f, 288.5f }, { 115.4f, 192.5f }, { 211.5f, 96.5f } };

	float [][] mRect4Anchors1 = { { 423.6f, 96.5f }, { 476.6f, 96.5f }, { 519.6f, 245.5f }, { 211.5f, 288.5f }, { 158.4f, 288.5f }, { 115.4f, 139.5f }};

	float [][] mRect4Anchors2 = { { 423.6f, 96.5f }, { 519.6f, 139.5f }, { 476.6f, 288.5f }, { 211.5f, 288.5f }, { 115.4f, 245.5f }, { 158.4f, 96.5f }};

	float [][] mRect3Points = { { 427.5f, 312.0f }, { 207.5f, 312.0f }, { 88.0f, 192.5f }, { 207.5f, 73.0f }, { 427.5f, 73.0f }, { 547.0f, 192.5f }, { 427.5f, 312.0f }};

	float [][] mRect3Anchors1 = { { 207.5f, 312.0f }, { 141.5f, 312.0f }, { 88.0f, 126.5f }, { 427.5f, 73.0f }, { 493.5f, 73.0f }, { 547.0f, 263.9f }};

	float [][] mRect3Anchors2 = { { 207.5f, 312.0f }, { 88.0f, 259.4f }, { 141.5f, 73.0f }, { 427.5f, 73.0f }, { 547.0f, 126.5f }, { 493.5f, 312.0f }};

	float [][] mRect2Points = { { 577.5f, 192.5f }, { 437.5f, 47.5f }, { 197.5f, 47.5f }, { 57.5f, 192.5f }, { 197.5f, 337.5f }, { 437.5f, 337.5f }, { 577.5f, 192.5f }};

	float [][] mRect2Anchors1 = { { 577.5f, 115.2f }, { 197.5f, 47.5f }, { 120.2f, 47.5f }, { 57.5f, 270.5f }, { 197.5f, 337.5f }, { 517.2f, 337.5f }};

	float [][] mRect2Anchors2 = { { 514.9f, 47.5f }, { 197.5f, 47.5f }, { 57.5f, 118.5f }, { 120.2f, 337.5f }, { 377.5f, 337.5f }, { 577.5f, 269.5f }};

	float [][] mRect1Points = { { 440, 360 }, { 195, 360 }, { 27.5f, 192.5f }, { 195, 25 }, { 440, 25 }, { 607.5f, 192.5f }, { 440, 360 }};

	float [][] mRect1Anchors1 = { { 195, 360 }, { 101.9f, 360 }, { 27.5f, 100 }, { 440, 25 }, { 532.5f, 25 }, { 607.5f, 288.5f }};

	float [][] mRect1Anchors2 = { { 195, 360 }, { 27.5f, 296.1f }, { 102.5f, 25 }, { 440, 25 }, { 607.5f, 100 }, { 534.4f, 360 }};

	/**
	 * Outermost shape, spanning 0 to 635.1 by 0 to 385. Every table shares a center near (317.5,
	 * 192.5), and the left and top passed with each are that shape's own minimum x and y.
	 */
	float [][] mRect0Points = { { 446.4f, 385.0f }, { 188.6f, 385.0f }, { 0.0f, 192.5f }, { 188.6f, 0.0f }, { 446.4f, 0.0f }, { 635.1f, 192.5f }, { 446.4f, 385.0f }};

	float [][] mRect0Anchors1 = { { 188.6f, 385.0f }, { 84.5f, 385 }, { 0.0f, 91.5f }, { 446.4f, 0.0f }, { 550.6f, 0.0f }, { 635.1f, 296.5f }};

	float [][] mRect0Anchors2 = { { 188.6f, 385.0f }, { 0.0f, 302.5f }, { 84.5f, 0.0f }, { 446.4f, 0.0f }, { 635.1f, 89.5f }, { 550.6f, 385.0f }};

	int mWidth, mHeight;

	public ListeningView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public ListeningView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ListeningView(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		mContext = context;

		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		mPaint.setColor(0xffffffff);
		mPaint.setStrokeWidth(20.0f);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// One Path goes to all four shapes. Each resets and rebuilds it in draw, which works
		// because onDraw draws them one after another.
		mPath = new Path();

		float rotation = getRotation();

		mDensityRatio = getResources().getDisplayMetrics().density / BASE_DENSITY;
		// The view's current scale is folded into the density ratio. Scale is set back to 1 below
		// so the shapes are not scaled twice.
		float scale = getScaleX();
		getScaleY();

		float[] xScales;
		float[] yScales;
		int[] frames;

		// Index 0 holds each shape's starting scale and index 1 its full size. Outer shapes start
		// relatively smaller and get more frames.
		xScales = new float[] { 0.45f, 1.0f, 0.31f };
		yScales = new float[] { 0.40f, 1.0f, 0.31f };
		frames = new int[] { frameMultiplier*16, frameMultiplier*14 };
		mCueRect0 = new CueRoundRect(mRect0Points, mRect0Anchors1, mRect0Anchors2, 0, 0, xScales, yScales, Color.argb(0xff, 0x1a, 0x95, 0x9d), mPath, mPaint, frames, 0, rotation, mDensityRatio * scale);

		xScales = new float[] { 0.57f, 1.0f, 0.35f };
		yScales = new float[] { 0.52f, 1.0f, 0.35f };
		frames = new int[] { frameMultiplier*15, frameMultiplier*14 };
		mCueRect1 = new CueRoundRect(mRect1Points, mRect1Anchors1, mRect1Anchors2, 27.5f, 25.0f, xScales, yScales, Color.argb(0xff, 0x30, 0x9f, 0xa8), mPath, mPaint, frames, 0, rotation, mDensityRatio * scale);

		xScales = new float[] { 0.67f, 1.0f, 0.42f };
		yScales = new float[] { 0.62f, 1.0f, 0.42f };
		frames = new int[] { frameMultiplier*14, frameMultiplier*14 };
		mCueRect2 = new CueRoundRect(mRect2Points, mRect2Anchors1, mRect2Anchors2, 57.5f, 47.5f, xScales, yScales, Color.argb(0xff, 0x5b, 0xb2, 0xb9), mPath, mPaint, frames, 0, rotation, mDensityRatio * scale);

		xScales = new float[] { 0.75f, 1.0f, 0.5f };
		yScales = new float[] { 0.7f, 1.0f, 0.5f };
		frames = new int[] { frameMultiplier*13, frameMultiplier*13 };
		mCueRect3 = new CueRoundRect(mRect3Points, mRect3Anchors1, mRect3Anchors2, 88.0f, 73.0f, xScales, yScales, Color.argb(0xff, 0x79, 0xc2, 0xc8), mPath, mPaint, frames, 0, rotation, mDensityRatio * scale);
		setScaleX(1);
		setScaleY(1);

		// Must follow the four constructions, since it reads their measured sizes.
		setDimension();

		mCueRect0.setTag(0);
		mCueRect1.setTag(1);
		mCueRect2.setTag(2);
		mCueRect3.setTag(3);
	}

	/**
	 * Passes the same level to every shape. Each maps it to its own target frame count, and the
	 * movement happens over later draws.
	 */
	public void update(int volSum){
		if (mCueRect0 != null) 	{
			mCueRect0.update(volSum);
		}
		if (mCueRect1 != null)	{
			mCueRect1.update(volSum);
		}
		if (mCueRect2 != null)	{
			mCueRect2.update(volSum);
		}
		if (mCueRect3 != null)	{
			mCueRect3.update(volSum);
		}
	}

	private void restart(){
		// A single null check covers all four because init creates them together.
		if(mCueRect0 != null) {
			mCueRect0.restart();
			mCueRect1.restart();
			mCueRect2.restart();
			mCueRect3.restart();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawn from outermost to innermost so the smaller, lighter shapes paint over the larger
		// ones.
		if (mCueRect0 != null) 	{
			mCueRect0.draw(canvas);
		}
		if (mCueRect1 != null)	{
			mCueRect1.draw(canvas);
		}
		if (mCueRect2 != null)	{
			mCueRect2.draw(canvas);
		}
		if (mCueRect3 != null)	{
			mCueRect3.draw(canvas);
		}
		// Requests the next frame at once, because each draw advances the easing by only one step.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs and reports the largest shape's size times the view scale,
		// which init set to 1.
		setMeasuredDimension((int) (mWidth * getScaleX()), (int) (mHeight * getScaleY()));
	}

	/**
	 * With a density ratio of 1 the outermost shape wins: 635.1 by 385, truncated to 635 by 385.
	 */
	private void setDimension(){

		float w = 0.0f;
		float h = 0.0f;
		if( mCueRect0.getWidth() > w ) w = mCueRect0.getWidth();
		if( mCueRect1.getWidth() > w ) w = mCueRect1.getWidth();
		if( mCueRect2.getWidth() > w ) w = mCueRect2.getWidth();
		if( mCueRect3.getWidth() > w ) w = mCueRect3.getWidth();

		if( mCueRect0.getHeight() > h ) h = mCueRect0.getHeight();
		if( mCueRect1.getHeight() > h ) h = mCueRect1.getHeight();
		if( mCueRect2.getHeight() > h ) h = mCueRect2.getHeight();
		if( mCueRect3.getHeight() > h ) h = mCueRect3.getHeight();

		mWidth = (int) w;
		mHeight = (int) h;
	}
}
