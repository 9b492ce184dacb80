/*
 * Wraps a CountDownTimer that reports elapsed time to an optional listener about every 500 ms,
 * then once more at the end with the full length.
 */
package com.sec.android.automotive.drivelink.findmycar.ui.record;

import android.os.CountDownTimer;

import com.sec.android.automotive.drivelink.utils.Log;

public class ProgressTimeCount {

    private static final String TAG = ProgressTimeCount.class.getSimpleName();

    private IProgressTimeListener mListener;
    private CountDownTimer mCountDownTimer;
    private long mMaxMillis;

    public ProgressTimeCount(long pMaxMillis) {
        // 100 ms is added to the requested length. With 3000 requested the timer runs 3100 ms, and
        // a tick with 2600 ms left reports 500.
        mMaxMillis = pMaxMillis + 100;
        Log.d(TAG, "max millis: " + mMaxMillis);
        mCountDownTimer = getCountDownTimer(mMaxMillis);
    }

    public void cancel() {
        mCountDownTimer.cancel();
    }

    public void start() {
        mCountDownTimer.start();
    }

    public void setListener(IProgressTimeListener pListener) {
        mListener = pListener;
    }

    private CountDownTimer getCountDownTimer(long pMaxMillis) {
        return new CountDownTimer(pMaxMillis, 500L) {
            @Override
            public void onTick(long pMilisLeft) {
                Log.d(TAG, "milis to finish: " + pMilisLeft);
                if (mListener != null) {
                    // The listener is read on every tick, so setListener works before or after
                    // start; a null listener skips the report.
                    mListener.onTick(mMaxMillis - pMilisLeft);
                }
            }

            @Override
            public void onFinish() {
                if (mListener != null) {
                    mListener.onTick(mMaxMillis);
                }

            }
        };
    }
}
