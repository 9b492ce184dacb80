/*
 * Handles a local-search voice action. After the base executeAction runs, it reads the "Search"
 * and "Text" parameters and answers gas or parking searches with a spoken result line; any other
 * or missing search gets a not-supported reply. It does no real search here.
 */
package com.ixnotec.sample.controllers;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.location.LocationActivity;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

public class SampleLocalSearchController extends SampleBaseDMController {

    private static final String TAG = SampleLocalSearchController.class.getSimpleName();

    /**
     * Set again from IntegratedFlowManager on every executeAction call.
     */
    private Context mContext;

    @Override
    public boolean executeAction(final VLAction actionParam, final VVSActionHandlerListener actionHandlerListener) {

        super.executeAction(actionParam, actionHandlerListener);

        Log.d(TAG, "SampleLocalSearchController handling action=" + actionParam.getName());

        final String search = VLActionUtil.getParamString(actionParam, "Search", false);
        Log.d(TAG, "SampleLocalSearchController search=" + search);

        final String text = VLActionUtil.getParamString(actionParam, "Text", false);
        Log.d(TAG, "SampleLocalSearchController text=" + text);

        mContext = IntegratedFlowManager.getContext();


        // The gas and parking check is a case-insensitive substring test, so "Gas station" or
        // "PARKING lot" both qualify.
        if (search == null) {
            String systemTurnText = getContext().getString(R.string.car_not_supported);
            showAndSay(systemTurnText);
        } else if (search.toLowerCase().contains("gas") || search.toLowerCase().contains("parking")) {
            boolean cheapest = false;

            // Text containing "cheap" in any letter case, for example "cheapest", picks the
            // cheapest-results string; a null Text keeps the plain one.
            if (text != null && text.toLowerCase().contains("cheap")) {
                cheapest = true;
            }

            String systemTurnText;

            if (cheapest) {
                systemTurnText = getContext().getString(R.string.local_search_results_search_cheapest, search);
            } else {
                systemTurnText = getContext().getString(R.string.local_search_results_search, search);
            }

            showAndSay(systemTurnText);
            Toast.makeText(getContext(), "Examplecorp TBD query local search CP here", Toast.LENGTH_LONG).show();
        } else {
            // Searches other than gas or parking pass the search text as a format argument to the
            // not-supported string.
            String systemTurnText = getContext().getString(R.string.car_not_supported, search);
            showAndSay(systemTurnText);
        }

        // The return value is false in every branch.
        return false;
    }

    @Override
    protected Class<? extends BaseVoiceActivity> getActivityClass() {
        return LocationActivity.class;
    }

    /**
     * There is no final action, so false is returned.
     */
    @Override
    protected boolean runFinalAction() {
        return false;
    }


}
