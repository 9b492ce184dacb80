/*
 * Ties each screen's lifecycle to the voice system. On resume it takes audio focus and, unless the
 * resume follows a rotation or is marked to skip, resumes the UI updater, reads the flow ID from a
 * flow-manager intent, then starts the dialog-manager flow or schedules the phrase spotter. On
 * pause it pauses the UI updater unless the notification activity is on top or a rotation is under
 * way. mIsRotation and mIsSkipVoiceResume steer these paths, and mIsRotation is cleared whenever a
 * skip path is taken.
 */
package com.sec.android.automotive.drivelink.common.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

/**
 * @class BaseVoiceActivity
 * @brief the base class of other activities which use voice commands
 */
public class BaseVoiceActivity extends BaseActivity {

    public static String TAG = "BaseVoiceActivity";

    /**
     * When true, onResume takes the skip path: it only refreshes the flow ID and clears
     * mIsRotation.
     */
    protected boolean mIsSkipVoiceResume = false;

    /**
     * The device's Activity.semIsResumed(): whether this activity is resumed.
     */
    public boolean semIsResumed() {
        return isResumed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        Log.w(TAG, "onResume:" + mIsRotation + ", " + mIsSkipVoiceResume);

        // While the keyguard restricts input, neither audio focus nor any voice work happens, but
        // super.onResume still runs.
        if (getKeyguardManager().inKeyguardRestrictedInputMode()) {
            Log.d(TAG, "onResume Canceled by keyguard : " + getClass().getSimpleName());
        } else {
            requstAudioFocus();

            if (!mIsSkipVoiceResume && !mIsRotation) {
                onStartResume();
            } else {
                Log.w(TAG, "onResume: Skip voiceResume");
                setFlowID();
                mIsRotation = false;
            }
        }

        super.onResume();
    }

    /**
     * Order matters: the flow ID must be read from the intent before startDmFlow uses mFlowID.
     */
    protected void onStartResume() {
        Log.w(TAG, "onStartResume");
        DLAppUiUpdater.getInstance().resume(this);
        setFlowID();
        startDmFlow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent:" + mFlowID);

        // Only flow-manager intents replace the current intent, so setFlowID and startDmFlow later
        // read the new flow.
        if(isFlowManagerIntent(intent)) {
            setIntent(intent);
            setActivityFlowID(intent.getStringExtra("EXTRA_FLOW_ID"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.w(TAG, "onPause:" + mIsRotation);

        // Keeps the UI updater running while NotificationActivity is on top or the pause comes
        // from rotation; that path clears mIsRotation instead.
        if(!isNotificationTopActivity() && !mIsRotation) {
            DLAppUiUpdater.getInstance().pause(this);
        } else {
            mIsRotation = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @brief Gets the flow ID from the intent and sets on current screen.
     */
    protected void setFlowID() {
        Intent intent = getIntent();
        if(intent != null && intent.getAction() != null && isFlowManagerIntent(intent)) {
            String flowID = intent.getExtras().getString("EXTRA_FLOW_ID");
            Log.w("VOICE", "FlowId:" + flowID);
            // Entering the DM_LOCATION flow also writes the CM03 log entry.
            if (flowID.equals("DM_LOCATION")) {
                Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                Logging.insertLog("CM03");
            }
            setActivityFlowID(flowID);
        }
    }

    /**
     * @brief Starts dialog manager by flow ID.
     */
    protected void startDmFlow() {
        Intent intent = getIntent();
        Log.d(TAG, "[startDmFlow]");
        if(intent != null && intent.getAction() != null) {
            // A flow-manager intent with a known flow ID starts that flow with its params; any
            // other intent that has an action schedules the phrase spotter with 600L instead, and
            // an intent without an action does nothing.
            if(isFlowManagerIntent(intent) && mFlowID != null) {
                IntegratedFlowManager.startDmFlow(mFlowID,
                        IntegratedFlowManager.getFlowParams(mFlowID));
            }
            else {
                Log.d("DLPhraseSpotter", "[start] : " + getClass().getSimpleName() + " - startDmFlow()");
                SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
            }
        }
    }

    /**
     * @brief Gets a grammar context added for the DM flow.
     * @return GrammarContext
     */
    public GrammarContext getDLGrammarContext() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    /**
     * @brief Returns whether the intent was sent by the flow manager.
     * @return true if the intent carries the flow changed action and comes from the flow manager.
     */
    protected boolean isFlowManagerIntent(Intent intent) {
        // The EXTRA_FROM_FLOW_MGR extra defaults to false, so an intent with the right action but
        // no flag is not accepted.
        return (intent != null && intent.getAction() != null &&
                intent.getAction().equals("com.sec.android.automotive.drivelink.ACTION_DL_DM_FLOW_CHANGED") &&
                intent.getExtras().getBoolean("EXTRA_FROM_FLOW_MGR",false));
    }

    @Override
    protected void onFlowListSelectedFailed(){
        Log.w(TAG, "onFlowListSelectedFialed:");
        // A failed list selection restarts the current flow from the intent.
        startDmFlow();
    }

    protected boolean isNotificationTopActivity() {

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean isNotification = false;

        // Inspects only the most recent running task and compares its top activity's class name.
        if(am != null && am.getRunningTasks(1) != null && am.getRunningTasks(1).get(0) != null
                && am.getRunningTasks(1).get(0).topActivity != null) {
            ComponentName componentInfo = am.getRunningTasks(1).get(0).topActivity;
            Log.i(TAG, "TopActivity : " + componentInfo.getPackageName() + ", ClassName: " + componentInfo.getClassName());

            if(componentInfo.getClassName().equals("com.sec.android.automotive.drivelink.notification.NotificationActivity")) {
                isNotification = true;
            }
        }

        return isNotification;
    }
}
