/*
 * Lets the user place a call from SIM slot 1 or 2 through a radio group supplied by
 * MultiSimFragment. Checking a button calls the selected contact through PhoneManager, or else the
 * number given at construction, and then dismisses the dialog. A call is placed only when the
 * network is available, and otherwise a toast is shown. When the view is destroyed, a set
 * third-party-screen flag is cleared and the host activity is finished.
 */
package com.sec.android.automotive.drivelink.phone.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.common.ui.MultiSimFragment;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

public class PhoneMultiSimFragment extends MultiSimFragment implements View.OnClickListener{

    private final String TAG = PhoneMultiSimFragment.class.getSimpleName();

    private PhoneManager mPhoneManager;
    private String mSelectedNumber;
    private DLContact mSelectedContact;
    /**
     * Passed to makeCallWithSIM, which decides from it whether to launch the call screen.
     */
    private boolean mIsLaunchCallScreen;

    public PhoneMultiSimFragment(String number, boolean isLaunchCallScreen) {
        this.mSelectedNumber = number;
        this.mIsLaunchCallScreen = isLaunchCallScreen;
        this.mPhoneManager = PhoneManager.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void makeCall(DLContact contact, int simSlot) {
        if(mPhoneManager.isNetworkAvailable())
            mPhoneManager.makeCallWithSIM(contact, mIsLaunchCallScreen, simSlot);
        else {
        	mPhoneManager.showCustomToast(R.string.network_not_available_toast);
        }
    }

    /**
     * Uses the same network check as the contact overload but dials a raw number.
     */
    private void makeCall(String number, int simSlot) {
        if(mPhoneManager.isNetworkAvailable())
            mPhoneManager.makeCallWithSIM(number, mIsLaunchCallScreen, simSlot);
        else {
        	mPhoneManager.showCustomToast(R.string.network_not_available_toast);
        }
    }


    @Override
    protected RadioGroup.OnCheckedChangeListener getRadioButtonListener() {
        return mRadioBtnListener;
    }

    private RadioGroup.OnCheckedChangeListener mRadioBtnListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The contact takes precedence over the number, and if both are null nothing is
            // dialed. Slot numbers here start at 1: mRadioButton1 maps to 1 and mRadioButton2 to
            // 2.
            switch (checkedId) {
                case R.id.mRadioButton1 :
                    Log.v(TAG, " Radio Button 1 clicked. Make call from 1st SIM");
                    if(mSelectedContact !=null) {
                        makeCall(mSelectedContact, 1);
                    } else if(mSelectedNumber != null)
                        makeCall(mSelectedNumber, 1);
                    break;
                case R.id.mRadioButton2:
                    Log.v(TAG, " Radio Button 2 clicked. Make call from 2nd SIM");
                    if(mSelectedContact !=null) {
                        makeCall(mSelectedContact, 2);
                    } else if(mSelectedNumber != null)
                        makeCall(mSelectedNumber, 2);
                    break;
            }
            // Runs for any checked id, including ids outside the two cases, so the dialog closes
            // even when no call was placed.
            getDialog().dismiss();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PhoneManager mPhoneManager = PhoneManager.getInstance();
        // Uses the PhoneManager singleton and clears the flag before finishing the activity.
        if(mPhoneManager.getThirdPartyAppScreenIsInFocus()) {
            mPhoneManager.setThirdPartyAppScreenIsInFocus(false);
            getActivity().finish();
        }
    }
}
