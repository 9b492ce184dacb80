/*
 * Shows recent outgoing calls as call suggestions, using the row layout and tap-to-dial behaviour
 * of PhoneScreenActivity. Its action button opens PhoneLogsActivity, which in turn links back
 * here.
 */
package com.ixnotec.sample.domains.phone;

import android.content.Context;
import android.util.Log;

import com.ixnotec.sample.util.calllog.CallLogUtil;
import com.ixnotec.sample.util.calllog.LoggedCall;
import com.sec.android.automotive.drivelink.R;

import java.util.List;

public class PhoneSuggestionsActivity extends PhoneScreenActivity {

    @Override
    protected int getLayout() {
        return R.layout.sampleapp_phone_suggestions;
    }

    @Override
    protected int getActionButton() {
        return R.id.phone_logs_button;
    }

    @Override
    protected List<LoggedCall> getItems(Context context) {
        // Takes the last 50 outgoing calls using the passed context, whereas PhoneLogsActivity
        // uses the application context. The count is only logged, and an empty list is returned as
        // it is.
        List<LoggedCall> calls = CallLogUtil.getLastNOutCalls(context, 50);
        Log.d(getClass().getSimpleName(), "found " + calls.size() + " out calls");
        return calls;
    }

    @Override
    protected int getListView() {
        return R.id.suggestions_list;
    }

    @Override
    protected Class getActionButtonActivityClass() {
        return PhoneLogsActivity.class;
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
    public void updateMicRMSChange(int rmsdb) {
    }

    @Override
    public void onHeadsetConnected() {
    }

    @Override
    public void onHeadsetDisconnected() {
    }

}
