/*
 * Presents a retained, title-less dialog that lists the inserted SIMs as radio buttons, with a
 * cancel button. onCreate loads the SIM list from PhoneManager before onCreateView builds the
 * view, so the list is ready when the labels are filled. Retaining the instance keeps that list
 * across configuration changes. Subclasses decide what choosing a SIM does by returning the
 * group's checked-change listener from getRadioButtonListener, and cancel only dismisses the
 * dialog.
 */
package com.sec.android.automotive.drivelink.common.ui;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiSimFragment extends DialogFragment implements View.OnClickListener {

    private final String TAG = MultiSimFragment.class.getSimpleName();
    private Button mCancelButton;
    private RadioGroup mRadioGroup;
    private RadioButton mSim1;
    private RadioButton mSim2;
    private RadioButton mSim3;
    private Context mContext;
    /**
     * Replaced in onCreate by the inserted-SIM list; its size decides whether labels are set and
     * whether the third button shows.
     */
    protected List<SubscriptionInfo> mSimInfos = new ArrayList<SubscriptionInfo>();

    private RadioGroup.OnCheckedChangeListener mRadioBtnListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radio_sim1:
                    Log.v(TAG, " Radio Button 1 clicked. Make call from 1st SIM");
                    Toast.makeText(getActivity(), "SIM 1 clicked", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.radio_sim2:
                    Log.v(TAG, " Radio Button 2 clicked. Make call from 2nd SIM");
                    Toast.makeText(getActivity(), "SIM 2 clicked", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, " OnCreate");
        mContext = getActivity().getApplicationContext();
        mSimInfos = PhoneManager.getInstance().getInsertedSIMDetails();
        // Keeps this fragment, and with it the SIM list, across configuration changes instead of
        // recreating it; onDestroyView checks this flag.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        final View frameLayout = inflater.inflate(R.layout.simpled_msg, container, false);
        Typeface defaultTypeFace = DLFonts.getFont(getActivity());
        mCancelButton = (Button) frameLayout.findViewById(R.id.sim_cancel);
        mRadioGroup = (RadioGroup) frameLayout.findViewById(R.id.radio_group);
        mSim1 = (RadioButton) frameLayout.findViewById(R.id.radio_sim1);
        mSim2 = (RadioButton) frameLayout.findViewById(R.id.radio_sim2);
        mSim3 = (RadioButton) frameLayout.findViewById(R.id.radio_sim3);
        mSim1.setTypeface(defaultTypeFace);
        mSim2.setTypeface(defaultTypeFace);
        mSim3.setTypeface(defaultTypeFace);
        mCancelButton.setOnClickListener(this);
        // The listener comes from the subclass, so what a selection does is defined there.
        mRadioGroup.setOnCheckedChangeListener(getRadioButtonListener());
        // Must run before the dialog's content is set; DialogFragment sets the content after
        // onCreateView returns, so requesting the feature here still takes effect.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        Log.v(TAG, " SimInfos == " + mSimInfos.size());
        // With no SIMs, the buttons keep their layout text and the third keeps its layout
        // visibility.
        if (!mSimInfos.isEmpty()) {
            setSimInfo();
        }
        return frameLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The first two labels come from system settings keys, not from the subscription list, so both
     * are set even when only one SIM is inserted. Only a third subscription supplies its own
     * display name. Example: three subscriptions show all three buttons, while two hide the third.
     */
    private void setSimInfo() {
        String sim1Name = Settings.System.getString(mContext.getContentResolver(), "select_name_1");
        String sim2Name = Settings.System.getString(mContext.getContentResolver(), "select_name_2");
        mSim1.setText(sim1Name);
        mSim2.setText(sim2Name);
        if (mSimInfos.size() > 2) {
            SubscriptionInfo info = mSimInfos.get(2);
           mSim3.setText(info .getDisplayName());
           mSim3.setVisibility(View.VISIBLE);
        } else {
            mSim3.setVisibility(View.GONE);
        }
    }

    /**
     * Registered only on the cancel button, so any click here closes the dialog.
     */
    @Override
    public void onClick(View v) {
        Log.v(TAG, " onClick of Cancel btn");
        getDialog().dismiss();
    }

    protected abstract RadioGroup.OnCheckedChangeListener getRadioButtonListener();

    @Override
    public void onDestroyView() {
        // For retainInstance to work...
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        // Clearing the dismiss message first keeps the retained dialog from being dismissed when
        // its view is torn down on a configuration change.
        super.onDestroyView();
    }
}
