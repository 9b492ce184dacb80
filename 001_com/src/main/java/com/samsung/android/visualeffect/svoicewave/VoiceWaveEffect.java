package com.samsung.android.visualeffect.svoicewave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class VoiceWaveEffect extends View {

    private WavePoint[] mWavePoints = null;
    private CurveManager mCurve = null;

    private int mColor = 0xFFFAFAFA;
    private int mUpStep = 2;            // Define Move step of Up(Active)
    private int mDownStep = 5;          // Define Move step of Down(De-Active)
    private float mGain = 11.9f;        // Multiply gain to data
    private float mChoiceRatio = 0.1f;  // Activate Or Deactivate unit ratio(random)
    private int mDownCnt = 0;           // Down Steps counter for end animation. (end animation)
    private long previousTime = 0;      // previous time for calculate Elapsed time of onDraw function

    private boolean mReadyToStart = false;

    private int mSkipDataCount = 2;

    /**
     * Bound to the looper of the thread that builds the view. Only the latest data is processed,
     * because setWaveData drops pending messages first.
     */
    private Handler mDataHandler = new Handler() {                   // setWaveData로 부터 new data 를 받아 처리하는 핸들러
        @Override
        public void handleMessage(Message msg) {                     // 받은 메시지는 wave data array[]
            if (mIsRunning) {                                        // View가 동작 상태일 때만 처리한다.
                float[] data = (float[]) msg.obj;                    // 메시지의 obj를 float[] data에 할당한다.
                calStep(data);                                       // Convert led step to visible height
                invalidate();                                        // repaint canvas(Call onDraw)
            }
        }
    };
    private Handler mStopHandler = new Handler() {                   // stop 호출 후 아이템들의 하강 애니메이션을 처리하는 핸들러
        @Override
        public void handleMessage(Message msg) {
            // Keeps redrawing every 30 ms until the counter runs out, so the points finish falling
            // after stop().
            if (mDownCnt > 0) {
                mDownCnt--;
                invalidate();
                mStopHandler.sendEmptyMessageDelayed(0, 30); //30ms는 약 33.3Hz이다.
                Log.i("VoiceWaveEffect", "Stop Handler " + mDownCnt);
            } else {
                Log.i("VoiceWaveEffect", "End Stop Handler");
            }
        }
    };

    public enum MASK_TYPE {
        INNER,      // inside of mask view is painted only
        OUTER       // outside of mask view is painted
    }

    private boolean mMaskEnable = false;
    private int mMaskColor;
    private int mMaskBGColor;
    private MASK_TYPE mMaskType = MASK_TYPE.INNER;
    private Path mMaskPath;
    private Paint mMaskBGPaint;

    private boolean mbStanding = false;

    private int mNumUnits;
    private int mStandNum;
    private int mIncreaseNum;
    private float mAmplitudePX;
    private float mRadius;
    private float mGap;
    private int mNumInvisibleUnits; // Non-visible unit count at the center
    private float[] mFilter;        // To change scaling of unit weight.
    private int[] mCalStep;         // Contains wave data
    private boolean mIsSetSize;
    private boolean mIsRunning;

    public VoiceWaveEffect(Context context, int nUnits, float amplitude, float radius, float gap) {    //Constructor
        super(context);
        Log.i("VoiceWaveEffect", "Constructed Voice Wave Effect : V20151118-01");
        mIsSetSize = false;

        mNumUnits = nUnits;
        // Both ends are held flat by mFilter: for 130 units, 12 units stand still and 44 ramp on
        // each side.
        mStandNum = (int) (mNumUnits * 0.092307694f); //12/130
        mIncreaseNum = (int) (mNumUnits * 0.33846155f); //44/130
        mAmplitudePX = amplitude;
        mRadius = radius;
        mGap = gap;
        // All units start hidden. With 13 units, nStart 7 and nEnd 5 give an empty range until
        // setVisibileStep widens it.
        mNumInvisibleUnits = getCenterIndex(mNumUnits) ; //ceil((float)mNumUnits / 2.0f)
        mFilter = new float[mNumUnits]; // for calculate a height of unit height distribution. Element of array contains 0f ~ 1f value.
        mCalStep = new int[mNumUnits];  // for contain final step wave height data
        mIsRunning = false;             // for check the start statement. start() function updates the status.
        calculateFilter();              // initialize mFilter array elements
        mCurve = new CurveManager(mNumUnits);
        Log.i("VoiceWaveEffect", "Number of Uints = " + mNumUnits + "/ Amplitude = " + mAmplitudePX);
        Log.i("VoiceWaveEffect", "Radius = " + mRadius + "/ Gap = " + mGap + "/ Num Invisible Unit = " + mNumInvisibleUnits);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWavePoints == null) {
            return;
        }

        if(mMaskEnable) {
            if(mMaskBGColor != 0)
                canvas.drawPath(mMaskPath, mMaskBGPaint);
        }

        // calculate elapsed time
        long currentTime = SystemClock.uptimeMillis();
        long diff_time = currentTime - previousTime;
        previousTime = currentTime;

        float[] curve =  mCurve.getCurve(diff_time);
        int nStart = mNumInvisibleUnits;
        // With an odd count, setVisibileStep(k) draws 2k - 1 centered units. With 13 units, k = 2
        // draws indices 5..7.
        int nEnd = mNumUnits - mNumInvisibleUnits - 1;

        drawLines(canvas, diff_time, curve, nStart, nEnd);

        if(mMaskEnable) {
            setLineColors(mMaskColor);
            // The second pass repaints the same lines in the mask color, inside the path for INNER
            // or outside it for OUTER. The color is then restored so the next frame's first pass
            // uses mColor.
            canvas.save();
            if(mMaskType ==  MASK_TYPE.INNER)
                canvas.clipPath(mMaskPath, Region.Op.REPLACE);
            else
                canvas.clipPath(mMaskPath, Region.Op.DIFFERENCE);
            drawLines(canvas, diff_time, curve, nStart, nEnd);
            canvas.restore();
            setLineColors(mColor);
        }
    }

    private void setLineColors(int color) {
        for (int i = 0; i < mNumUnits; i++) {
            mWavePoints[i].setColor(color);
        }
    }

    private void drawLines(Canvas canvas, long diff_time, float[] curve, int nStart, int nEnd) {
        for (int i = 0; i < mNumUnits; i++) {
            // The first and last units are never animated. Hidden units still progress, so they
            // are in step when revealed.
            if (i > 0 && i < (mNumUnits -1)) {
                if (mbStanding) {
                    mWavePoints[i].setForcedValue(mCalStep[i]);
                } else {
                    mWavePoints[i].progress(diff_time, curve[i], mCalStep[i]);
                }
            }
            if(i >= nStart && i <= nEnd) {
                mWavePoints[i].draw(canvas);
            }
        }
    }

    /**
     * Set the number of visible unit to start animation
     *
     * @param nStep : (int) The number of visible unit on each side of the center
     */
    public void setVisibileStep(int nStep) {
        int n = getCenterIndex(mNumUnits);
        mNumInvisibleUnits = n - nStep;
        // A negative nStep hides everything. A too-large nStep shows everything.
        if (mNumInvisibleUnits > n) {
            mNumInvisibleUnits = n;
            Log.e("VoiceWaveEffect", "# Visiblle Item is set negative, set = " + n);
        } else if (mNumInvisibleUnits < 0) {
            mNumInvisibleUnits = 0;
            Log.e("VoiceWaveEffect", "# Visiblle Item is set too many, set = " + n);
        }
        invalidate();
    }


    /**
     * Set wave data to reflect to View Items.
     * The data must contain at least mNumUnits elements.
     */

    public void setWaveData(float[] data) {
        // data must be non-null and hold at least mNumUnits values. The array is not copied; the
        // handler reads it when the message runs.
        if (data.length < mNumUnits) {
            Log.e("VoiceWaveEffect", "Error> setWaveData: Less data. length [" + data.length + " / " + mNumUnits + "]");
            return;
        }
        if (mIsRunning) {                //If the View state is RUNNING
            Message msg = new Message(); //Get a message instance
            msg.obj = data;              //Save the array consisting of wave data to msg.obj
            mDataHandler.removeCallbacksAndMessages(null);
            mDataHandler.sendMessage(msg); //Send the msg containing wave data from mDataHandler to the handler that handles the data.
        }
    }

    private void calStep(float[] data) {
        // onDraw에서 mCalStep[i](=calStep of a index)의 값을 파악해서, 아이템(visible)의 위치 조정
        if (mWavePoints == null || !mIsRunning) {
            return;
        }

        if (mbStanding) {
            for (int i = 0; i < mNumUnits; i++) {
                mCalStep[i] = (int) data[i];
            }
            return;
        }

        // Cleared before the skip check, so skipped frames show a flat wave.
        for (int i = 0; i < mNumUnits; i++)
            mCalStep[i] = 0;

        // The first two data frames after a fresh start() are ignored.
        if (mSkipDataCount > 0) { //Skip data during mSkipDataCount.
            mSkipDataCount--;
            return;
        }

        // filling mCalStep[i](calculated steps) from mFilter[i] and wave data[j]
        for (int j = 1; j < mNumUnits - 1; j++) {
            int calculated_step = WavePoint.getStrength(
                    (Math.random() > mChoiceRatio) ? 0.0f : mGain * data[j] * mFilter[j]);
            if(calculated_step > mCalStep[j]) {
                mCalStep[j] = calculated_step;
                if (calculated_step > 2) {
                    int higher_step = calculated_step;
                    // A step above 2 spreads to two neighbors on each side at step - 1 and step -
                    // 2, never below 1, and never lowers a higher value. A step of 5 at j = 10
                    // gives 9 and 11 a 4, and 8 and 12 a 3.
                    for (int m = j - 1; m > 0 && m >= j - 2 && higher_step > 1; m--) {
                        higher_step--;
                        if (higher_step > mCalStep[m]) {
                            mCalStep[m] = higher_step;
                        }
                    }
                    higher_step = calculated_step;
                    for (int m = j + 1; m < mNumUnits && m <= j + 2 && higher_step > 1; m++) {
                        higher_step--;
                        if (higher_step > mCalStep[m]) {
                            mCalStep[m] = higher_step;
                        }
                    }
                }
            }
        }

        for (int j = 1; j < mNumUnits - 1; j++) {
            int current_step = mCalStep[j];
            // Only a unit equal to both neighbors is changed, which breaks flat plateaus: 3,3,3
            // becomes 3,2,3 or 3,4,3.
            if(current_step <= 0 || (current_step != mCalStep[j-1]) || (current_step != mCalStep[j+1])) {
                continue;
            }

            if(current_step >= 4) {
                mCalStep[j] = current_step -1;
            } else if(current_step <= 1) {
                mCalStep[j] = current_step +1;
            } else {
                if(Math.random() > 0.5) {
                    mCalStep[j] = current_step -1;
                } else {
                    mCalStep[j] = current_step +1;
                }
            }
            // The next unit no longer matches the changed one, so it is skipped.
            j++;
        }
    }

    /**
     * If you use this function, the view begins operation.
     */
    public void start() {
        // Before the first layout there are no points to draw. The start is deferred and onLayout
        // runs it.
        if (!mIsSetSize) {
            Log.e("VoiceWaveEffect", "Not ready to start!!!");
            mReadyToStart = true;
            return;
        }
        stopStopHandler(); //End Stop Handler
        // The skip counter resets only when coming from a stopped state.
        if (!mIsRunning) {
            mIsRunning = true;
            mSkipDataCount = 2;
        }
        mCurve.start();
    }

    /**
     * If you use this function, the view stops operation and defines animation procedure of stopping.
     */
    public void stop() {
        // Data messages still queued are ignored, because handleMessage checks mIsRunning.
        mReadyToStart = false;
        mIsRunning = false;
        mCurve.stop();
        if (mWavePoints == null) {
            return;
        }
        for (int i = 0; i < mNumUnits; i++) {
            mWavePoints[i].progress(WavePoint.getReferenceTime(), 0f, WavePoint.NO_WAVE); //0f = Amplitude
            mCalStep[i] = WavePoint.NO_WAVE;
        }
        // Enough 30 ms frames to cover the longest fall; a 300 ms fall gives 11.
        mDownCnt = (int) (mWavePoints[0].getMaxDownTime() / 30) + 1;
        invalidate();
        if (mStopHandler != null) {
            mStopHandler.sendEmptyMessageDelayed(0, 30); //30ms is about 33.3Hz of frequency.
        }
    }

    public void release() {
        Log.d("VoiceWaveEffect", "release()");
        stopStopHandler();
        mDataHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Allocate objects for each unit.
     */
    private void createWaves() {
        if (mWavePoints != null) { //WavPoints array is allocated(already) - do not (create)allocate again.
            return;
        }
        Log.d("VoiceWaveEffect", "Create Wave Objects");

        mWavePoints = new WavePoint[mNumUnits];
        float centerLine = getHeight() / 2;                   // half of the view height
        // The row is centered horizontally. With 3 units, radius 2, gap 4 and width 100, the
        // centers are 42, 50 and 58. Positions come from the first laid-out size only.
        float totalSize = (mNumUnits * mRadius * 2) + ((mNumUnits - 1) * mGap); // total width of waves
        float startPos = (getWidth() - totalSize) / 2; // For making center aligned dots area
        startPos += mRadius;                                  // Real start point of radius
        float move = mRadius * 2 + mGap;
        for (int i = 0; i < mNumUnits; i++) {
            WavePoint wp = new WavePoint(startPos + (i * move), centerLine, mRadius, mAmplitudePX, mUpStep, mDownStep, mColor); //(Circle-dot x, y, Radius, Amplitude, Transformeration count Up, Down, Color)
            //popolate WavePoints array elements through previously defined wp
            mWavePoints[i] = wp;
        }
    }

    /**
     * These are functions for adjusting the effect parameters.
     */

    public void setItemColor(int color) {
        // Only points created afterwards take this color at creation. Existing points are
        // recolored only by the mask pass in onDraw.
        mColor = color;
        Log.i("VoiceWaveEffect", "Set Color = " + String.format("%X", mColor));
    }

    public void setSteps(int up, int down) {
        mUpStep = up;
        mDownStep = down;
        if (mWavePoints != null) {
            for (int i = 0; i < mNumUnits; i++) {
                mWavePoints[i].setSteps(mUpStep, mDownStep);
            }
        }
        Log.i("VoiceWaveEffect", "Set Step : up / down = " + mUpStep + " / " + mDownStep);
    }

    public void setGain(float gain) {
        mGain = gain;
        Log.i("VoiceWaveEffect", "Set Gain = " + mGain);
    }

    public void setChoiceRatio(float ratio) {
        // Also rejects NaN, since every comparison with NaN is false.
        if (!(ratio > 0.f && ratio <= 1.0f)) return;

        mChoiceRatio = ratio;
        Log.i("VoiceWaveEffect", "Set ChoiceRatio = " + mChoiceRatio);
    }

    /**
     * Return the center index of the number of elements.
     *
     * @param n : the number of elements
     *          Example) 13 => return 7
     */
    private int getCenterIndex(float n) {
        // 13 gives 7 and 12 gives 6.
        return (int) Math.ceil(n / 2.0f);
    }

    /**
     * Fill the scaling(0~1) value of each unit.
     * Both ends (mStandNum units) are 0, the next mIncreaseNum units ramp up (or down) linearly,
     * and the middle units are 1.
     */
    private void calculateFilter() {
        if (mFilter == null) {
            return;
        }
        int i;

        for (i = 0; i < mStandNum; i++) {
            mFilter[i] = 0.0f;
        }
        for (; i < (mStandNum + mIncreaseNum); i++) {
            // For 130 units: indices 0..11 are 0, 12..55 rise from 1/45 to 44/45, 56..73 are 1,
            // 74..117 fall from 44/45 to 1/45, and 118..129 are 0.
            mFilter[i] = (float)(i-mStandNum+1)/(mIncreaseNum+1);    // ramp up
        }
        for (; i < (mNumUnits - (mStandNum + mIncreaseNum)); i++) {
            mFilter[i] = 1.0f;
        }
        int stdPivot = i;
        for (; i < (mNumUnits - mStandNum); i++) {
            mFilter[i] = 1.0f - (float)(i-stdPivot+1)/(mIncreaseNum+1);    // ramp down
        }
        for (; i < mNumUnits; i++) {
            mFilter[i] = 0.0f;
        }
    }

    private void stopStopHandler() {
        mDownCnt = 0;
        mStopHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d("VoiceWaveEffect", "onLayout : size is " + getWidth() + ", " + getHeight());
        // Points are made only once. A start() requested before layout runs here.
        mIsSetSize = true;
        if (mWavePoints == null) {
            createWaves();
        }
        if (mReadyToStart) {
            mReadyToStart = false;
            start();
        }
    }

}
