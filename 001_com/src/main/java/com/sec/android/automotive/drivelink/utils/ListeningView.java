/*
 * Draws four nested closed outlines, each held by a CueRoundRect built from fixed coordinate
 * tables, and delegates their drawing and status handling to those objects. The constructors run
 * init, which creates the layers from outermost to innermost with rising white alpha. init also
 * folds display density and the view's starting scale into one factor and then sizes the view from
 * the largest layer. onDraw paints the four layers in order and requests the next frame, while
 * update and reset pass a status code to every layer.
 */
package com.sec.android.automotive.drivelink.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sec.android.automotive.drivelink.common.view.CueRoundRect;

public class ListeningView extends View {
    
    /**
     * Content size reported by onMeasure; setDimension fills it from the widest and tallest layer.
     */
    private int mWidth;
    private int mHeight;
    /**
     * mDensityRatio is density divided by this, so a density of 3.0 gives 1.0 and 2.0 gives about
     * 0.667.
     */
    private static final float BASE_DENSITY = 3.0f;
    /**
     * Multiplies every entry of the animdurs arrays, so a base of 16 becomes 32.
     */
    private int frameMultiplier = 2;
    
    /**
     * Status value that reset sends to every layer's update.
     */
    public static int RESET = 0;
    private Paint mPaint;
    private Path mPath;
    private CueRoundRect mCueRect0;
    private CueRoundRect mCueRect1;
    private CueRoundRect mCueRect2;
    private CueRoundRect mCueRect3;
    private float mDensityRatio;

    /**
     * Innermost outline: its seven points have equal first and last entries, so the six segments
     * between them close the shape. It spans x 88 to 547 and y 73 to 312.
     */
    private float[][] mRect3Points = {
            { 427.5f, 312f },
            { 207.5f, 312f },
            { 88f, 192.5f },
            { 207.5f, 73f },
            { 427.5f, 73f },
            { 547f, 192.5f },
            { 427.5f, 312f }
    };
    
    
    /**
     * One of two alternative sets of six control points, one per segment of mRect3Points, both
     * handed to the same CueRoundRect.
     */
    private float[][] mRect3Anchors1 = {
        { 207.5f, 312f },
        { 141.5f, 312f },
        { 88f, 126.5f },
        { 427.5f, 73f },
        { 493.5f, 73f },
        { 547f, 263.9f, }
    };
    
    private float[][] mRect3Anchors2 = {
        { 207.5f, 312f },
        { 88f, 259.4f },
        { 141.5f, 73f },
        { 427.5f, 73f },
        { 547f, 126.5f, },
        { 493.5f, 312f }    
    };
    
    
    /**
     * Unlike the other three tables, this outline starts and ends at its right-hand point (577.5,
     * 192.5) rather than on the bottom edge.
     */
    private float[][] mRect2Points = {
            { 577.5f, 192.5f },
            { 437.5f, 47.5f },
            { 197.5f, 47.5f },
            { 57.5f, 192.5f },
            { 197.5f, 337.5f },
            { 437.5f, 337.5f },
            { 577.5f, 192.5f }
    };
    
    
    private float[][] mRect2Anchors1 = {
        { 577.5f, 115.2f },
        { 197.5f, 47.5f },
        { 120.2f, 47.5f },
        { 57.5f, 270.5f, },
        { 197.5f, 337.5f },
        { 517.2f, 337.5f}
    };
    
    private float[][] mRect2Anchors2 = {
        { 514.9f, 47.5f },
        { 197.5f, 47.5f },
        { 57.5f, 118.5f },
        { 120.2f, 337.5f, },
        { 377.5f, 337.5f },
        { 577.5f, 269.5f }
    };

    /**
     * Second-outermost outline, spanning x 27.5 to 607.5 and y 25 to 360.
     */
    private float[][] mRect1Points = {
            { 440f, 360f },
            { 195f, 360f },
            { 27.5f, 192.5f },
            { 195f, 25f },
            { 440f, 25f },
            { 607.5f, 192.5f },
            { 440f, 360f }
    };
    
    private float[][] mRect1Anchors1 = {
            { 195f, 360f },
            { 101.9f, 360f },
            { 27.5f, 100f },
            { 440f, 25f },
            { 532.5f, 25f },
            { 607.5f, 288.5f }
    };
    
    private float[][] mRect1Anchors2 = {
            { 195f, 360f },
            { 27.5f, 296.1f },
            { 102.5f, 25f },
            { 440f, 25f },
            { 607.5f, 100f },
            { 534.4f, 360f }     
    };
    
    
    /**
     * Outermost outline with the largest extents of the four tables, x 0 to 635.1 and y 0 to 385.
     */
    private float[][] mRect0Points = {
            { 446.4f, 385f },
            { 188.6f, 385f },
            { 0f, 192.5f },
            { 188.6f, 0f },
            { 446.4f, 0f },
            { 635.1f, 192.5f },
            { 446.4f, 385f }
    };
    
    private float[][] mRect0Anchors1 = {
            { 188.6f, 385f },
            { 84.5f, 385f },
            { 0f, 91.5f },
            { 446.4f, 0f },
            { 550.6f, 0f },
            { 635.1f, 296.5f }            
    };
    
    private float[][] mRect0Anchors2 = {
            { 188.6f, 385f},
            { 0f, 302.5f },
            { 84.5f, 0f },
            { 446.4f, 0f },
            { 635.1f, 89.5f },
            { 550.6f, 385f}
                
    };
    
    public ListeningView(Context context, AttributeSet attributeSet, int defaultValue) {
        
        super(context, attributeSet, defaultValue);
        init(context);
    }

    public ListeningView(Context context, AttributeSet attributeSet) {
        
        this(context, attributeSet, 0);
    }

    public ListeningView(Context context) {
        
        this(context, null);
    }
    
    private void init(Context context) {
        // This one Paint and this one Path are passed to all four CueRoundRect constructors below.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(20);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPath = new Path();
        
        // Rotation and scaleX are read once, after the View constructor has applied any XML
        // attributes, and these snapshots are the values passed to the layers.
        float rotation_temp = getRotation();
        mDensityRatio = getResources().getDisplayMetrics().density/BASE_DENSITY;
        float scaletemp = getScaleX();
        float scale = scaletemp;
        
        float [] xscales0 = { 0.45f, 1f, 0.31f };
        float [] yscales0 = { 0.40f, 1f, 0.31f };
        int [] animdurs0 = { 16*frameMultiplier, 14*frameMultiplier };
        
        // The two floats after the anchor tables equal each outline's minimum x and y: 0,0 here,
        // then 27.5,25, 57.5,47.5 and 88,73. The last argument combines scale and density, so
        // scaleX 1.0 at density 2.0 gives about 0.667.
        mCueRect0 = new CueRoundRect(mRect0Points, mRect0Anchors1, mRect0Anchors2, 0f, 0f, xscales0, yscales0, Color.argb(50, 255, 255, 255), mPath, mPaint, animdurs0, 0, rotation_temp, scale*mDensityRatio);
        float [] xscales1 = { 0.57f, 1f, 0.35f};
        float [] yscales1 = { 0.52f, 1f, 0.35f};
        int [] animdurs1 = { 15*frameMultiplier, 14*frameMultiplier };
        mCueRect1 = new CueRoundRect(mRect1Points, mRect1Anchors1, mRect1Anchors2, 27.5f, 25f, xscales1, yscales1, Color.argb(100, 255, 255, 255), mPath, mPaint, animdurs1, 0, rotation_temp, scale*mDensityRatio);
        
        float [] xscales2  = { 0.67f, 1f, 0.42f};
        float [] yscales2  = { 0.62f, 1f, 0.42f};
        int [] animdurs2  = { 14*frameMultiplier, 14*frameMultiplier };
        mCueRect2 = new CueRoundRect(mRect2Points, mRect2Anchors1, mRect2Anchors2, 57.5f, 47.5f, xscales2, yscales2, Color.argb(150, 255, 255, 255), mPath, mPaint, animdurs2, 0, rotation_temp, scale*mDensityRatio);
        
        float [] xscales3 = { 0.75f, 1f, 0.5f };
        float [] yscales3 = { 0.7f, 1f, 0.5f };
        int [] animdurs3  = { 13*frameMultiplier, 13*frameMultiplier };
        // Alpha rises from 50 on the outermost layer to 255 here, and onDraw paints in this same
        // order, so the opaque inner layer lands on top.
        mCueRect3 = new CueRoundRect(mRect3Points, mRect3Anchors1, mRect3Anchors2, 88f, 73f, xscales3, yscales3, Color.argb(255, 255, 255, 255), mPath, mPaint, animdurs3, 0, rotation_temp, scale*mDensityRatio);
        
        // The starting scale now lives in the layers' factor, so resetting the view scale to 1
        // stops the View transform from applying it a second time and leaves onMeasure's
        // multipliers at 1.
        setScaleX(1f);
        setScaleY(1f);
        
        // Must follow the four constructions, because setDimension dereferences every layer
        // without a null check.
        setDimension();
        
        mCueRect0.setTag(0);
        mCueRect1.setTag(1);
        mCueRect2.setTag(2);
        mCueRect3.setTag(3);
    }
    
    /**
     * Sends one status code to each non-null layer, outermost first. Only CueRoundRect gives
     * meaning to codes other than RESET.
     */
    public void update(int status) {
        if(mCueRect0 != null)
        {
            mCueRect0.update(status);
        }
        if(mCueRect1 != null)
        {
            mCueRect1.update(status);
        }
        if(mCueRect2 != null)
        {
            mCueRect2.update(status);
        }
        if(mCueRect3 != null)
        {
            mCueRect3.update(status);
        }
    }
    
    /**
     * Checks only mCueRect0 for null and then restarts all four, relying on init creating the
     * layers together.
     */
    private void restart() {
        if(mCueRect0 != null)
        {
            mCueRect0.restart();
            mCueRect1.restart();
            mCueRect2.restart();
            mCueRect3.restart();
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        
        // Outermost layer first, so each later layer is painted over the earlier ones.
        if(mCueRect0 != null) {
            mCueRect0.draw(canvas);
        }
            
        if(mCueRect1 != null) {
            mCueRect1.draw(canvas);
        }
        
        if(mCueRect2 != null) {
            mCueRect2.draw(canvas);
        }
        
        if(mCueRect3 != null) {
            mCueRect3.draw(canvas);
        }
        // Requesting a redraw from inside onDraw schedules the next frame, so the view keeps
        // redrawing while it is shown, without a separate timer.
        invalidate();
    }
    
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // The parent's measure specs are ignored. The result is the stored size times the current
        // scale, so a stored 400 x 240 at scale 1 stays 400 x 240.
        setMeasuredDimension((int) (this.mWidth * getScaleX()), (int) (this.mHeight * getScaleY()));
    }
    
    /**
     * Keeps the largest width and height reported by any layer, starting from 0. It then truncates
     * to int, so 612.9 becomes 612, and if every layer reports 0 or less the size is 0 x 0.
     */
    private void setDimension() {
        float maxWidth = 0;
        float maxHeight = 0;
        
        if(mCueRect0.getWidth() > maxWidth) {
            maxWidth = mCueRect0.getWidth();
        }
        if(mCueRect1.getWidth() > maxWidth) {
            maxWidth = mCueRect1.getWidth();
        }
        if(mCueRect2.getWidth() > maxWidth) {
            maxWidth = mCueRect2.getWidth();
        }
        if(mCueRect3.getWidth() > maxWidth) {
            maxWidth = mCueRect3.getWidth();
        }
        
        if(mCueRect0.getHeight() > maxHeight) {
            maxHeight = mCueRect0.getHeight();
        }
        if(mCueRect1.getHeight() > maxHeight) {
            maxHeight = mCueRect1.getHeight();
        }
        if(mCueRect2.getHeight() > maxHeight) {
            maxHeight = mCueRect2.getHeight();
        }
        if(mCueRect3.getHeight() > maxHeight) {
            maxHeight = mCueRect3.getHeight();
        }
        
        mWidth = (int) maxWidth;
        mHeight = (int) maxHeight;
    }
    
    /**
     * Hides the view before sending RESET to all layers; GONE also takes it out of layout until it
     * is made visible again.
     */
    public void reset()
    {
        setVisibility(View.GONE);
        this.update(ListeningView.RESET);
    }
}
