/*
 * Animates a horizontal row of bars (WavePoint objects) whose heights follow level data, such as
 * audio levels. setWaveData turns an array of levels into a strength from 0 to 4 for each bar: it
 * weights each level by a trapezoid filter, zeroes most samples at random, spreads peaks to
 * neighbours and breaks up flat runs. Each onDraw then moves every visible bar one animation frame
 * and draws it. Bars are created in onLayout from the view size, so setWaveData and stop do
 * nothing before the first layout, and setWaveData also needs start() first. stop sends all bars
 * toward zero, and a Handler keeps redrawing for a fixed number of frames so they can settle.
 */
package com.sec.android.automotive.drivelink.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class VoiceWaveEffect extends View {
    private final static String TAG = "VoiceWaveEffect";
    
    /**
     * Display density, used to turn the default sizes (18dp amplitude, 2dp radius and gap) into
     * pixels.
     */
    private float mDPI;
    
    private int mWaveNum = 65;
    private int mUpStep = DEFAULT_UP_STEP;

    private int mDownStep = DEFAULT_DOWN_STEP;
    
    private WavePoint[] mWavePoints = null;   
    private int mColor = 0xfffafafa;
    private boolean mIsSetSize = false;
        
    public static final int DEFAULT_INCREASE_WIDHT = 4;
    public static final int DEFAULT_STAND_WIDTH = 2;
    public static final float DEFAULT_GAIN = 11.9f;
    public static final int DEFAULT_UP_STEP = 2;
    public static final int DEFAULT_DOWN_STEP = 4;

    private float mGain = DEFAULT_GAIN;
    private int mStandNum = DEFAULT_STAND_WIDTH;
    private int mIncreaseNum = DEFAULT_INCREASE_WIDHT;
    /**
     * Weight from 0 to 1 for each bar, multiplied into incoming levels; calculateFilter fills it.
     */
    private float[] mFilter;
    
    private float mAmplitudePX;
    private float mRadius;
    private float mGap;
    private int mNumUnits;
    private boolean mIsRunning;
    /**
     * Number of bars hidden at each end; onDraw skips this many on both sides.
     */
    private int mNumInvisibleUnits;
    
    private long mPrevTime = 0;
    /**
     * Delay in ms between frames of the stop animation: 3000 divided by the ms between the last
     * two setWaveData calls, so calls 50 ms apart give 60 ms. It stays 0 until two calls have
     * happened.
     */
    private double mFPS_MS = 0;
    private int mDownCnt;
    public VoiceWaveEffect(Context context, int numunits,float amplitude_px, float radius_px, float gap_px) {
        super(context);
    }

    public VoiceWaveEffect(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDPI = getResources().getDisplayMetrics().density;
        init(mWaveNum, 18 * mDPI , 2 * mDPI,2 * mDPI);
    }

    /**
     * Stores geometry, sizes the filter to the bar count and sets mIsSetSize so start() takes
     * effect. The bars are made later, because width and height are unknown until layout.
     */
    private void init(int numunits,float amplitude_px, float radius_px, float gap_px) {
        mIsSetSize = true;
        mNumUnits = numunits;
        mAmplitudePX = amplitude_px;
        mRadius = radius_px;
        mGap = gap_px;
        mFilter = new float[mNumUnits];
        mIsRunning = false;
        calculateFilter();

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mWavePoints != null) {
            // progress() runs before each draw, so the animation speed depends on how often the
            // view is redrawn.
            for (int i = mNumInvisibleUnits; i < mNumUnits-mNumInvisibleUnits ;i++) {
                if (mWavePoints[i] != null) {
                    mWavePoints[i].progress();
                    mWavePoints[i].draw(canvas);
                }
            }
        }
    }
    /**
     * Clamps the hidden count to [0, center]. With 65 bars the center is 33, so num=5 hides 28
     * bars at each end and draws indices 28..36. num=0 draws nothing.
     */
    public void setVisibileStep(int num) {
        int temp = getCenterIndex(mNumUnits);
        mNumInvisibleUnits = temp - num;
        if(mNumInvisibleUnits>temp) {
            mNumInvisibleUnits = temp;
        } else if(mNumInvisibleUnits < 0 ) {
            mNumInvisibleUnits = 0;
        }
        invalidate();
    }
    public void setWaveData(float[] data) {
        if (mWavePoints != null && mIsRunning) {
            
            long time = System.currentTimeMillis();
            if(mPrevTime!=0) {
                mFPS_MS=3000.0/(time-mPrevTime);
            }
            mPrevTime = time;
            if(data == null) {
                Log.d(TAG,"data is null");
            } else if( data.length >= mNumUnits ) {
                
                // Holds the strength for each bar. The loops below skip the first and last bar, so
                // those never get a new strength.
                int[] calStep = new int[mNumUnits];
                int i;
                for (i=0;i<mNumUnits;i++) {
                    calStep[i] =0;
                }
                for (i=1;i<mNumUnits-1;i++) {
                    //prefilter
                    float calValue;
                    // Only about 20% of bars take the real level on each call; the rest are
                    // treated as silent, which gives a sparse flicker.
                    if(Math.random()>0.2){
                        calValue = 0;
                    } else {
                        // For example, data 0.05 with gain 11.9 and filter 1 gives 0.595, which
                        // getStrength maps to 3.
                        calValue = mGain * data[i] * mFilter[i];
                    }
                    int calInt = WavePoint.getStrength(calValue);                        
                    if(calInt>calStep[i]) {
                        calStep[i] = calInt;
                        // A strength above 2 spreads to up to two neighbours on each side, one
                        // level lower per step, and never lowers a larger value already there. So
                        // 4 at i gives 3 at i±1 and 2 at i±2, and j>0 keeps index 0 untouched.
                        if(calInt > 2){
                            int calInt2 =  calInt;
                            for(int j=i-1;(j>0 && j>=i-2 && calInt2>1);j--) {
                                --calInt2;
                                if(calInt2>calStep[j]){
                                    calStep[j] = calInt2;
                                }
                            }
                            calInt2 = calInt;
                            for(int j=i+1;(j<mNumUnits && j<=i+2 && calInt2>1);j++) {
                                --calInt2;
                                if(calInt2>calStep[j]){
                                    calStep[j] = calInt2;
                                }
                            }
                        }
                    }
                }
                for (i=1;i<mNumUnits-1;i++) {
                    int calInt = calStep[i];
                    //smoother
                    if ( calInt >0 && calInt == calStep[i-1] && calInt == calStep[i+1]) {
                       if( calInt >= 4 ) {
                           calStep[i] = calInt-1;
                       } else if( calInt <=1 ) {
                           calStep[i] = calInt+1;
                       } else {
                            if(Math.random()>0.5) {
                                calStep[i] = calInt-1;
                            } else {
                                calStep[i] = calInt+1;
                            }
                        }
                        // Skips the next bar, whose left neighbour has just changed, so a run is
                        // nudged at every other bar.
                        ++i;
                    }
                }
                // setStrength only sets targets and speeds; the bars move in progress() during
                // onDraw.
                for (i=1;i<mNumUnits-1;i++) {
                    if (mWavePoints[i] != null) {
                        mWavePoints[i].setStrength(calStep[i]);
                    }
                }

            }
        }
    }

    /**
     * Takes effect only after init or onLayout has set mIsSetSize.
     */
    public void start() {
        if (mIsSetSize) {
            mIsRunning = true;
        }
    }

    /**
     * Each bar gets NO_WAVE and one immediate frame. Then mDownStep*3 redraws (12 with the
     * default) are scheduled mFPS_MS apart, enough frames for the bars to fall.
     */
    public void stop() {
        if (mWavePoints != null) {
            mIsRunning = false;
            for (int i = 0;i<mNumUnits; i++) {
                if (mWavePoints[i] != null) {
                    mWavePoints[i].setStrength(WavePoint.NO_WAVE);
                    mWavePoints[i].progress();
                }
            }
            mDownCnt = mDownStep *3;
            invalidate();
            if(mStopHandler!=null) {
                mStopHandler.sendEmptyMessageDelayed(0,(long) mFPS_MS);
            }

        }
    }
    
    /**
     * Centres the row horizontally. With 65 bars and radius and gap of 2 px, the total width is
     * 260+128 = 388 px, the first centre is at (width-388)/2+2, and centres are 6 px apart.
     */
    private void createWaves() {
        if (mWavePoints == null) {
            mWavePoints = new WavePoint[mNumUnits];
            float totalwidth = 2 * mNumUnits * mRadius + (mNumUnits-1)*mGap;
            float startX = (getWidth() - totalwidth) / 2 + mRadius;
            float gap = 2 * mRadius + mGap;
            int centerY = getHeight() / 2;

            for (int i = 0;i<mNumUnits; i++) {
                WavePoint child = new WavePoint(
                    startX + i * gap,
                    centerY, mRadius,
                    mAmplitudePX,mUpStep,mDownStep,mColor
                );
                mWavePoints[i] = child;
            }            
        }
    }
    
    public void setItemColor(int color) {
        mColor = color;
    }
    
    /**
     * Stored for bars made later and passed on to bars that already exist.
     */
    public void setSteps(int upStep,int downStep) {
        mUpStep = upStep;
        mDownStep = downStep;
        if(mWavePoints!=null) {
            for (int i = 0;i<mNumUnits; i++) {
                if (mWavePoints != null) {
                    mWavePoints[i].setSteps(upStep,downStep);
                }
            }            
        }
    }
    
    public void setGain(float gain) {
        mGain = gain;
    }
    
    /**
     * Rebuilds the filter from the new band sizes.
     */
    public void setBand(int standband, int increaseband) {
        mStandNum = standband;
        mIncreaseNum = increaseband;
        
        calculateFilter();
    }
    public void setParams(int color,int upStep,int downStep,float gain, int standband, int increaseband){
        setItemColor(color);
        setSteps(upStep, downStep);
        setGain(gain);
        setBand(standband,increaseband);
    }
    /**
     * Rounds half up: 65 gives 33.
     */
    private int getCenterIndex(float number){
        return (int)Math.ceil( number/2);
        
    }
    /**
     * Builds a trapezoid: mStandNum zeros at each end, mIncreaseNum ramp steps, and 1 in the
     * middle. With 65 bars and defaults 2 and 4: indices 0-1 get 0, 2-5 get 0.2-0.8, 6-58 get 1,
     * 59-62 get 0.8-0.2 and 63-64 get 0. mStandNum+mIncreaseNum must fit in the array.
     */
    private void calculateFilter() {
        if(mFilter!=null) {
            int temp;
            int n;
            for(n=0;n<mStandNum;n++)
            {
                mFilter[n] =0.f;
            }
            for(n=n;n<mStandNum+mIncreaseNum;n++)
            {
                mFilter[n] = (float)(n-mStandNum+1)/(float)(mIncreaseNum+1);
            }
            temp = n;
            for(n=temp;n<mNumUnits-(mStandNum+mIncreaseNum);n++)
                mFilter[n]=1.f;
            temp= n;
            for(n=n;n<mNumUnits-(mStandNum);n++)
            {
                mFilter[n] = 1.f - (float)(n-temp+1)/(float)(mIncreaseNum+1);
            }
            temp = n;
            for(n=temp;n<mNumUnits;n++)
            {
                mFilter[n] = 0.f;
            }

        }
    }
    @Override
    protected void onLayout(boolean changed,int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bars are created only on the first layout; later size changes leave their positions as
        // they are, because mWavePoints is already set.
        mIsSetSize = true;
        if(mWavePoints == null) {
            createWaves();
        }
        // Rebuilds the filter after onDetachedFromWindow has cleared it.
        if(mFilter == null && mNumUnits > 0) {
            mFilter = new float[mNumUnits];
            calculateFilter();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops bars and filter; the next layout rebuilds them with the current color and steps.
        if(mWavePoints!=null) {
            mWavePoints = null;
        }
        if(mFilter!=null) {
            mFilter = null;
        }
    }
    /**
     * Sets an opaque color on existing bars only; setItemColor sets the color of bars made later.
     */
    public void setColor(int R,int G,int B) {
        if (mWavePoints != null) {
            Log.d("VoiceBarLayout","setColor");
            for (int i = 0;i<mNumUnits; i++) {
                if (mWavePoints[i] != null) {
                    mWavePoints[i].setColor(R,G,B);
                }
            }           
        }
    }
    

    /**
     * Each message counts mDownCnt down, redraws and posts itself again until the count reaches
     * zero.
     */
    private Handler mStopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg){
            if(mDownCnt>0 && mStopHandler!=null) {
                --mDownCnt;
                invalidate();
                mStopHandler.sendEmptyMessageDelayed(0,(long) mFPS_MS);
            }
        }
    };
}
