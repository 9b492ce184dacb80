/*
 * Runs a five-second countdown before placing a call. The constructor resets PhoneManager's
 * pre-dial flags, builds an outgoing call record for the number and SIM slot, and reports count 3
 * at once. Each one-second tick reports the remaining whole seconds through handlePreDial.
 * onFinish dials, marks the countdown as crossed, clears the counting state and reports count 0.
 * Building the timer does not start it; start() must be called.
 */
package com.sec.android.automotive.drivelink.phone.backend.PhoneManagerHelperClass;

import android.os.CountDownTimer;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneUtils;

public class PreDialTimer extends CountDownTimer {

    private String number;

    private int simNum;

    private PhoneManager mPhoneManager;

    public PreDialTimer(String number, int simNum) {
        super(5000, 1000);

        Log.v("[PreDialTimer]", "PreDialTimer number " + number + " simNum " + simNum);

        mPhoneManager = PhoneManager.getInstance();

        this.number = number;
        this.simNum = simNum;

        mPhoneManager.setPreDialCrossed(false);

        mPhoneManager.setmDialingCountState(true);
        // A fresh call record replaces any earlier one. Every later handlePreDial call in this
        // class passes this same object.
        mPhoneManager.setPreDialCall(new PhoneCallData());
        mPhoneManager.getPreDialCall().setIncoming(0);
        mPhoneManager.getPreDialCall().setNumber(number);
        mPhoneManager.getPreDialCall().setState(106);
        mPhoneManager.getPreDialCall().setSimslot(simNum);
        mPhoneManager.getPreDialCall().setCountry(
                PhoneUtils.getCountryDetails(DLApplication.getInstance(),
                        number));

        // Count 3 is reported immediately, without waiting for the first tick.
        mPhoneManager.handlePreDial(mPhoneManager.getPreDialCall(), 3);

    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.v("[PreDialTimer]", "PreDialTimer onTick" + " millisecs " + millisUntilFinished);
        int mCount = 0;
        // Maps the remaining time to a whole-second count: 4990 ms gives 3, 2500 gives 2, 1500
        // gives 1 and 900 gives 0. The 0 is not reported here, because onFinish reports it itself.
        if (millisUntilFinished > 3000) {
            mCount = 3;
        } else if (millisUntilFinished > 2000) {
            mCount = 2;
        } else if ((millisUntilFinished > 1000)) {
            mCount = 1;
        } else {
            mCount = 0;
        }
        if (mCount > 0) {
            PhoneManager.getInstance().handlePreDial(mPhoneManager.getPreDialCall(), mCount);
        }

    }

    @Override
    public void onFinish() {
        Log.v("[PreDialTimer]", "PreDialTimer onFinish" + " Calling Number " + number);
        mPhoneManager.startDialing(number, simNum);
        mPhoneManager.setPreDialCrossed(true);
        mPhoneManager.setmDialingCountState(false);
        mPhoneManager.handlePreDial(mPhoneManager.getPreDialCall(), 0);
    }

}
