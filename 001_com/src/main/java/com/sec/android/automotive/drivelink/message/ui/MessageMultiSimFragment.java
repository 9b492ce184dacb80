/*
 * Extends the shared SIM chooser so that checking a SIM radio button reports that SIM's
 * subscription id to an ISimSelectListener. The first and second buttons map to entries 0 and 1 of
 * the inherited mSimInfos list, and any other checked id is reported as -1.
 */
package com.sec.android.automotive.drivelink.message.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.MultiSimFragment;
import com.sec.android.automotive.drivelink.utils.Log;

public class MessageMultiSimFragment extends MultiSimFragment implements View.OnClickListener {

    private final String TAG = "[MessageMultiSimFragment]";

    /**
     * When null, selections are only logged and toasted, never reported.
     */
    private ISimSelectListener mListener = null;

    public MessageMultiSimFragment(ISimSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected RadioGroup.OnCheckedChangeListener getRadioButtonListener() {
        return mRadioBtnListener;
    }

    private RadioGroup.OnCheckedChangeListener mRadioBtnListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int subId = -1;

            switch (checkedId) {
                case R.id.sim1_radio:
                    Log.v(TAG, " Radio Button 1 clicked. Make call from 1st SIM");
                    Toast.makeText(getActivity(), "SIM 1 clicked", Toast.LENGTH_SHORT).show();
                    // mSimInfos must hold at least one entry here, and at least two for the second
                    // button, or get throws IndexOutOfBoundsException.
                    subId = mSimInfos.get(0).getSubscriptionId();
                    break;

                case R.id.sim2_radio:
                    Log.v(TAG, " Radio Button 2 clicked. Make call from 2nd SIM");
                    Toast.makeText(getActivity(), "SIM 2 clicked", Toast.LENGTH_SHORT).show();
                    subId = mSimInfos.get(1).getSubscriptionId();
                    break;

                // This also covers -1, which RadioGroup passes when its check is cleared.
                default:
                    subId = -1;
            }

            // A subscription id that is itself -1 takes the else branch, but both branches hand
            // the listener the same value.
            if (mListener != null) {
                if (subId != -1) {
                    Log.d(TAG, "onCheckedChanged : selected slim id = " + subId);
                    mListener.onSimSelected(subId);
                } else {
                    Log.d(TAG, "onCheckedChanged : invalid slim -1");
                    mListener.onSimSelected(-1);
                }
            }
        }
    };
}
