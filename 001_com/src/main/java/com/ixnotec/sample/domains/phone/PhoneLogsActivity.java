/*
 * Shows the recent-call list screen of the phone domain, filling it through getItems and leaving
 * rendering and taps to the shared base class. The action button leads to
 * PhoneSuggestionsActivity, which points back here, so the two screens switch between each other.
 */
package com.ixnotec.sample.domains.phone;

import android.content.Context;
import android.util.Log;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.util.calllog.CallLogUtil;
import com.ixnotec.sample.util.calllog.LoggedCall;
import com.sec.android.automotive.drivelink.R;

import java.util.List;

public class PhoneLogsActivity extends PhoneScreenActivity {

    @Override
    protected int getLayout() {
        return R.layout.sampleapp_phone_logs;
    }

    @Override
    protected int getActionButton() {
        return R.id.phone_suggestions_button;
    }

    @Override
    protected List<LoggedCall> getItems(Context context) {
    	boolean newOnly = true;
    	// Missed new calls come first, capped at 50. Only when that list is empty does it fall
    	// back to getLastNCalls with the same cap, and newOnly records which list was used, for
    	// the log line.
    	List<LoggedCall> calls = CallLogUtil.getLastNMissedNewCalls(getApplicationContext(), 50);
        if (calls.size() == 0) {
        	calls = CallLogUtil.getLastNCalls(getApplicationContext(), 50, true);
        	newOnly = false;
        }
        Log.d(getClass().getSimpleName(), "found " + calls.size() + " missed calls, newOnly=" + newOnly);
        return calls;
    }

    @Override
    protected int getListView() {
        return R.id.logs_list;
    }

    @Override
    protected Class getActionButtonActivityClass() {
        return PhoneSuggestionsActivity.class;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public CCFieldIds getBackFieldId() {
        return CCFieldIds.CC_DIAL_CONTACT;
    }

    @Override
    public void updateMicRMSChange(int rmsdb) {
    }

    @Override
    public void onHeadsetConnected() {
    }

    @Override
    public void onHeadsetDisconnected() {
    }

}
