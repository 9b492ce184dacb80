/*
 * Keeps an ordered history of voice dialog flows (FlowSet entries) and, when a flow starts,
 * switches screens and points the dialog engine at that flow. The last entry in mFlowList is the
 * current flow, and an empty list reads as DM_MAIN. setIntegratedFlow and
 * setIntegratedFlowForMulti tell the current activity about the change, start the activity mapped
 * to the flow, and only then record the entry. startDmFlow builds a spoken prompt, records the
 * flow if it is new, hands the flow's field ID to the dialog engine, and then either starts
 * listening or schedules the phrase spotter. All state is static and shared: mContext must be set
 * through setCurrentActiviy or setContext before anything reads strings, starts activities or
 * sends broadcasts, and mInDmFlowChanging is raised when an activity is launched and lowered as
 * startDmFlow finishes.
 */
package com.sec.android.automotive.drivelink.common.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.handlers.DLRecognitionFailedHandler;
import com.ixnotec.sample.MicState;
import com.ixnotec.sample.controllers.SampleLocationController;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.location.map.MapFactory;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowActivity;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.DialogFlow;

import java.util.ArrayList;

public class IntegratedFlowManager {
    private static final String TAG = "IntegratedFlowManager";

    /**
     * Used for string resources, intents and broadcasts, and stays null until setContext or
     * setCurrentActiviy is called.
     */
    private static Context mContext = null;
    /**
     * History of flows, oldest first, where the same flow ID may appear more than once. No DM_MAIN
     * entry is ever stored here, because addFlowList drops it.
     */
    private static ArrayList<FlowSet> mFlowList = new ArrayList<FlowSet>();

    private static BaseActivity mCurrentActivity = null;

    /**
     * Set through setHomeMode, which also decides which activity DM_MAIN opens.
     */
    private static String mHomeMode = "HOME_MODE_BASIC";
    /**
     * When true, startDmFlow either starts listening at once (mic idle) or cancels the wakeup and
     * drops the prompt.
     */
    private static boolean mIsWakeup = false;
    /**
     * Raised by startInternalActivity, setIsCanceledtoMain and some flow commands, and lowered by
     * startDmFlow, so callers can tell that a flow switch is under way.
     */
    private static boolean mInDmFlowChanging = false;

    private static boolean mIsCanceltoMain = false;
    private static boolean mIsCanceltoMusicPause = false;

    /**
     * A null argument falls back to the pending mNewFlow, which is cleared only when it is
     * actually stored. Returns the stored entry, or null for DM_MAIN.
     */
    private static FlowSet addFlowList(FlowSet flow) {
        FlowSet curFlow = (flow != null) ? flow : mNewFlow;
        // DM_MAIN is shown by an empty list, so it is never pushed. A DM_MAIN mNewFlow stays
        // pending.
        if (curFlow.mDmFlow.equals("DM_MAIN")) {
            curFlow = null;
        } else {
            mFlowList.add(curFlow);
            mNewFlow = null;
        }
        return curFlow;
    }

    /**
     * Finds the most recent entry with this ID. If the entry just before it counts as a duplicate,
     * that earlier one is removed and the current one is kept. Example: [DM_SMS_COMPOSE,
     * DM_SMS_SEND] with flowID DM_SMS_SEND are both composing steps, so DM_SMS_COMPOSE is removed
     * and [DM_SMS_SEND] remains.
     */
    public static void removeFlowList(String flowID) {
        Log.d(TAG, "removeFlowList flowID : " + flowID);
        FlowSet curFlow = getFlowList(flowID);
        FlowSet prevFlow = getPrevFlowSet(curFlow);
        if (isDuplicatedFlowset(curFlow, prevFlow)) {
            Log.d(TAG, "removeFlowList remove duplicated prev flowSet");
            mFlowList.remove(prevFlow);
        } else {
            mFlowList.remove(curFlow);
        }
    }

    /**
     * Treats two adjacent entries as one step when their IDs match, when both are SMS composing
     * steps, or when the earlier one is an SMS readback notification, whatever the current flow
     * is. Any null entry or null ID gives false.
     */
    private static boolean isDuplicatedFlowset(FlowSet curflowset, FlowSet prevFlowSet) {
        if ((curflowset != null) && (curflowset.mDmFlow != null)
                && (prevFlowSet != null) && (prevFlowSet.mDmFlow != null)) {
            if (curflowset.mDmFlow.equals(prevFlowSet.mDmFlow)) {
                Log.d(TAG, "isDuplicatedFlowset is true - flowID :" + curflowset.mDmFlow);
                return true;
            } else if (isMsgComposing(curflowset.mDmFlow)
                    && isMsgComposing(prevFlowSet.mDmFlow)) {
                Log.d(TAG, "isDuplicatedFlowset is true - flowID composing :"
                        + curflowset.mDmFlow);
                return true;
            } else if (isNotification(prevFlowSet.mDmFlow)) {
                Log.d(TAG, "isDuplicatedFlowset is true - prev flowID Noti :"
                        + prevFlowSet.mDmFlow);
                return true;
            }
        }
        return false;
    }

    private static boolean isMsgComposing(String FlowID) {
        boolean isComposing = false;
        if ("DM_SMS_COMPOSE".equals(FlowID)
                || "DM_SMS_COMPOSING".equals(FlowID)
                || "DM_SMS_COMPLETE".equals(FlowID)
                || "DM_SMS_SEND".equals(FlowID)) {
            isComposing = true;
        }
        return isComposing;
    }

    private static boolean isNotification(String FlowID) {
        boolean isNoti = false;
        if ("DM_SMS_READBACK_NOTI".equals(FlowID)) {
            isNoti = true;
        }
        return isNoti;
    }

    /**
     * Uses the last position of this entry, and returns null when the entry is first in the list
     * (index 0) or absent (index -1).
     */
    private static FlowSet getPrevFlowSet(FlowSet flowset) {
        FlowSet prevFlowset = null;
        if (flowset != null) {
            int index = mFlowList.lastIndexOf(flowset);
            if (index > 0) {
                prevFlowset = mFlowList.get(index - 1);
                if (prevFlowset != null) {
                    Log.d(TAG, "getPrevFlowSet flowID : " + prevFlowset.mDmFlow);
                } else {
                    Log.d(TAG, "getPrevFlowSet is null");
                }
            }
        }
        return prevFlowset;
    }

    private static void clearFlowList() {
        mFlowList.clear();
    }

    /**
     * Scans from the end, so the newest matching entry wins. Returns null if no entry has this ID.
     */
    private static FlowSet getFlowList(String flowID) {
        for (int i = mFlowList.size() - 1; i >= 0; i--) {
            FlowSet flow = mFlowList.get(i);
            if (flow.mDmFlow.equals(flowID)) {
                return flow;
            }
        }
        return null;
    }

    /**
     * Clears the pre-prompt on every entry with this ID, so a later startDmFlow with those params
     * speaks only the main prompt.
     */
    public static void resetFlowParam(String flowID) {
        for (int i = mFlowList.size() - 1; i >= 0; i--) {
            FlowSet flow = mFlowList.get(i);
            if (flow.mDmFlow.equals(flowID)) {
                flow.mDmflowParams.mPrePromptString = null;
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Prepare for new Flow
    ///////////////////////////////////////////////////////////////////////////
    private static FlowSet mNewFlow = null;

    public static FlowSet getNewFlowSet() {
        return mNewFlow;
    }

    public static void setNewFlowSet(FlowSet flow) {
        mNewFlow = flow;
    }

    public static String getPromptString(String flowID) {
        return FlowSet.getPrompt(flowID, mContext);
    }

    public static String getFlowID(String fieldId) {
        return FlowSet.getFlowIdByFieldId(fieldId);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Calling setIntegratedFlow(), FlowSet will be added
    ///////////////////////////////////////////////////////////////////////////
    public static void setIntegratedFlow(String flowID, FlowParams flowParams) {
        Log.d(TAG, "[setIntegratedFlow] FlowID : " + flowID + flowParams);
        FlowParams param = (flowParams != null) ? flowParams : new FlowParams();
        FlowSet flow = new FlowSet();
        flow.mDmFlow = flowID;
        // Recorded as EXTRA_DRIVEN_TYPE. Flows started through startDmFlow record 48 instead.
        flow.mFlowDrivenType = 32;
        flow.mDmflowParams = param;
        sendPrepareFlowChange(flow);
        setClientDM(flow);
        addFlowList(flow);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Starting new activity in Multi window mode
    ///////////////////////////////////////////////////////////////////////////
    public static void setIntegratedFlowForMulti(String flowID, FlowParams flowParams) {
        Log.d(TAG, "[setIntegratedFlow] FlowID : " + flowID + flowParams);
        FlowParams param = (flowParams != null) ? flowParams : new FlowParams();
        FlowSet flow = new FlowSet();
        flow.mDmFlow = flowID;
        flow.mFlowDrivenType = 32;
        flow.mDmflowParams = param;
        sendPrepareFlowChange(flow);
        setClientDMForMulti(flow);
        addFlowList(flow);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Starting flow without calling any activity
    ///////////////////////////////////////////////////////////////////////////
    public static void startDmFlow(String flowID, FlowParams flowParams) {
        Log.d(TAG, "[startIntegratedFlow] flowID : " + flowID);
        String prompt = null;
        String curPrompt = null;
        // With params, DM_SMS_INBOX always takes the flow's default prompt, while other flows
        // prefer the caller's prompt and fall back to the default. With null params both prompts
        // stay null, and the silent branches below are taken.
        if ((flowParams != null) && (flowParams.mPromptString != null)) {
            if ("DM_SMS_INBOX".equals(flowID)) {
                curPrompt = getPromptString(flowID);
            } else {
                curPrompt = flowParams.mPromptString;
            }
        } else if ((flowParams != null) && (flowParams.mPromptString == null)) {
            curPrompt = getPromptString(flowID);
        }

        // Example: pre-prompt "Message sent" and prompt "Reply?" give "Message sent. Reply?".
        // DM_SMS_INBOX speaks only its pre-prompt.
        if ((flowParams != null) && (flowParams.mPrePromptString != null)) {
            if ("DM_SMS_INBOX".equals(flowID)) {
                prompt = flowParams.mPrePromptString;
            } else {
                prompt = flowParams.mPrePromptString + ". " + curPrompt;
            }
        } else if ((flowParams != null) && (flowParams.mPrePromptString == null)) {
            prompt = curPrompt;
        }

        prepareClientDM(flowID);
        String fieldID = FlowSet.getFiledIdByFlowId(flowID);

        // Skips the add when an entry already exists, so restarting a flow does not stack a second
        // copy. addFlowList still drops DM_MAIN here.
        if (getFlowList(flowID) == null) {
            FlowParams param = (flowParams != null) ? flowParams : new FlowParams();

            FlowSet flow = new FlowSet();
            flow.mDmFlow = flowID;
            flow.mFlowDrivenType = 48;
            flow.mDmflowParams = param;
            addFlowList(flow);
        }

        // After a wakeup with the mic idle, the engine starts the flow with no prompt and returns
        // early, so the resets at the end, including the music-pause flag, are skipped. Any other
        // mic state ends the wakeup and makes the flow start silently below.
        if (mIsWakeup) {
            MicState micState = DLAppUiUpdater.getInstance().getLastMicState();
            if (micState == MicState.IDLE) {
                Log.d(TAG, "Wakeup DM Starting, Dialog flow was Idle");
                setInDmFlowChanging(false);
                CoreManager.dialogFlow().manageClientFlow(DialogFieldID.buildFromString(fieldID));
                startListening();
                return;
            }
            Log.d(TAG, "Wakeup DM Cancel, Dialog flow was :" + micState.toString());
            setIsWakeup(mContext, false);
            // also clear TTS
            prompt = null;
        }

        if (prompt != null) {
            // DM_LOCATION ignores the computed prompt and speaks a fixed resource string. The work
            // is posted 10 ms later on a Handler bound to the calling thread's Looper.
            if (flowID.equals("DM_LOCATION")) {
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        TTSUtil.promptTTS(mContext
                                .getString(R.string.voice_location_ready),
                                DLAppUiUpdater
                                        .getInstance());
                        DLAppUiUpdater.getInstance().displaySystemTurn(
                                mContext.getString(R.string.voice_location_ready));
                        CoreManager.dialogFlow().manageClientFlow(
                                DialogFieldID.buildFromString(FlowSet
                                        .getFiledIdByFlowId("DM_LOCATION")));
                        startListening();
                    }
                };
                handler.postDelayed(runnable, 10);
            } else {
                TTSUtil.promptTTS(prompt, DLAppUiUpdater.getInstance());
                DLAppUiUpdater.getInstance().displaySystemTurn(prompt);
                CoreManager.dialogFlow().manageClientFlow(DialogFieldID.buildFromString(fieldID));
                startListening();
            }
        } else if (flowID.equals("DM_MAIN") && mIsCanceltoMain) {
            Log.d(TAG, "mIsCanceltoMain is TRUE");
            CoreManager.dialogFlow().manageClientFlow(DialogFieldID.buildFromString(fieldID));
            String cancelTTString = mContext.getString(R.string.car_cancel);
            CoreManager.dialogFlow().tts(cancelTTString);
            DLAppUiUpdater.getInstance().displayError(cancelTTString);
        } else {
            setInDmFlowChanging(false);
            CoreManager.dialogFlow().manageClientFlow(DialogFieldID.buildFromString(fieldID));
            Log.d("DLPhraseSpotter", "[start] : IntegratedFlowManager - startDmFlow()");
            SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600);
        }

        // Runs on every path except the idle-wakeup early return.
        setInDmFlowChanging(false);
        setIsCanceledtoPauseMusic(false);
    }

    public static void setIsWakeup(Context context, boolean wakeup) {
        Log.d(TAG, "[setIsWakeup] : " + wakeup);
        mIsWakeup = wakeup;
    }

    public static boolean getIsWakeup() {
        return mIsWakeup;
    }

    /**
     * Raises mInDmFlowChanging whatever value is passed.
     */
    public static void setIsCanceledtoMain(boolean isCanceltoMain) {
        Log.d(TAG, "[setIsCanceledtoMain] : " + isCanceltoMain);
        mIsCanceltoMain = isCanceltoMain;
        setInDmFlowChanging(true);
    }

    public static boolean getIsCanceledtoMain() {
        return mIsCanceltoMain;
    }

    /**
     * The parameter sets the music-pause flag, not the main flag. startDmFlow clears it at its
     * end.
     */
    public static void setIsCanceledtoPauseMusic(boolean isCanceltoMain) {
        Log.d(TAG, "[setIsCanceledtoPauseMusic] : " + isCanceltoMain);
        mIsCanceltoMusicPause = isCanceltoMain;
    }

    public static boolean getIsCanceledtoPauseMusic() {
        return mIsCanceltoMusicPause;
    }

    /**
     * Sets the location controller's mode only for the share and request flows. Any other ID
     * leaves the mode as it was.
     */
    private static void prepareClientDM(String flowID) {
        if ("DM_LOCATION_CONTACT_SHARE".equals(flowID)) {
            SampleLocationController.setMode(SampleLocationController.Mode.Share);
        } else if ("DM_LOCATION_CONTACT_REQUEST".equals(flowID)) {
            SampleLocationController.setMode(SampleLocationController.Mode.Request);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Handling DM flow command
    ///////////////////////////////////////////////////////////////////////////
    public static void setFlowCommand(String flowCommand) {
        Class<?> targetActivity = FlowSet.DmCommandMap.get(flowCommand);
        boolean isDmFlowChange = FlowSet.DmCommandFlowChanging.get(flowCommand).booleanValue();

        Log.d(TAG, "[setFlowCommand] command :" + flowCommand);

        if (targetActivity == null) {
            targetActivity = IntegratedFlowManager.getCurrentActiviy().getClass();
        }

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.sec.android.automotive.drivelink.ACTION_DL_DM_FLOW_COMMAND");
        intent.putExtra("EXTRA_FLOW_COMMAND", flowCommand);
        // Carries the flow that is current when the broadcast is sent, which lets receivers tell
        // which flow the command belongs to.
        intent.putExtra("EXTRA_FLOW_COMMAND_FLOWID", IntegratedFlowManager.getCurrentFlow());
        // BaseActivity gets the fixed app package. Other targets use the application package
        // name.
        if (BaseActivity.class.equals(targetActivity)) {
            intent.setPackage("com.sec.android.automotive.drivelink");
        } else {
            intent.setPackage(mContext.getPackageName());
        }
        // The flag is set before sending, so any receiver that checks it sees the new value.
        IntegratedFlowManager.setInDmFlowChanging(isDmFlowChange);
        mContext.sendBroadcast(intent);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Initialize flow to DM_MAIN
    ///////////////////////////////////////////////////////////////////////////
    public static void resetMainFlow(String mode) {
        FlowSet flow = new FlowSet();
        flow.mDmFlow = "DM_MAIN";
        flow.mFlowDrivenType = 32;

        IntegratedFlowManager.setHomeMode(mode);

        clearFlowList();
        addFlowList(flow);
    }

    /**
     * Notifies the current activity only when the flow ID actually changes, and does nothing when
     * no activity is registered.
     */
    private static void sendPrepareFlowChange(FlowSet flowSet) {
        String curFlowID = getCurrentFlow();
        if (!flowSet.mDmFlow.equals(curFlowID)) {
            BaseActivity curActivity = getCurrentActiviy();
            if (curActivity != null) {
                curActivity.onPrepareFlowChange(flowSet.mDmFlow);
            }
        }
    }

    /**
     * Opens the activity mapped to the flow with NEW_TASK and CLEAR_TOP, and tags the intent so
     * the receiver knows it came from this manager. For DM_DIAL it also sends playback request 2
     * to the music service when that service exists.
     */
    private static void setClientDM(FlowSet flowSet) {
        Class<?> targetActivity = FlowSet.DmFlowMap.get(flowSet.mDmFlow);
        if (targetActivity != null) {
            Log.d(TAG, "[setClientDM] activity :" + targetActivity.getSimpleName()
                    + " FlowID : " + flowSet.mDmFlow);
            Intent intent = new Intent(mContext, targetActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("com.sec.android.automotive.drivelink.ACTION_DL_DM_FLOW_CHANGED");
            intent.putExtra("EXTRA_FROM_FLOW_MGR", true);
            intent.putExtra("EXTRA_DRIVEN_TYPE", flowSet.mFlowDrivenType);
            intent.putExtra("EXTRA_FLOW_ID", flowSet.mDmFlow);
            startInternalActivity(mContext, intent);
            if (flowSet.mDmFlow.equals("DM_DIAL")) {
                if (MUSIC.getService() != null) {
                    MUSIC.getService().onPlaybackRequest(2);
                }
            }
        } else {
            Log.d(TAG, "[setClientDM] Canceled - FlowID : " + flowSet.mDmFlow);
        }
    }

    private static void setClientDMForMulti(FlowSet flowSet) {
        Class<?> targetActivity = FlowSet.DmFlowMap.get(flowSet.mDmFlow);
        if (targetActivity != null) {
            Log.d(TAG, "[setClientDM] activity :" + targetActivity.getSimpleName()
                    + " FlowID : " + flowSet.mDmFlow);
            Intent intent = new Intent(mContext, targetActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setAction("com.sec.android.automotive.drivelink.ACTION_DL_DM_FLOW_CHANGED");
            intent.putExtra("EXTRA_FROM_FLOW_MGR", true);
            intent.putExtra("EXTRA_DRIVEN_TYPE", flowSet.mFlowDrivenType);
            intent.putExtra("EXTRA_FLOW_ID", flowSet.mDmFlow);
            startInternalActivity(mContext, intent);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Flow PARAM Getter
    ///////////////////////////////////////////////////////////////////////////

    public static FlowParams getFlowParams(String FlowID) {
        FlowSet flow = getFlowList(FlowID);
        FlowParams params = null;
        if (flow != null) {
            params = flow.mDmflowParams;
        }
        return params;
    }

    /**
     * The context follows the activity when one is given. Passing a null activity clears the
     * current activity and uses the given context instead.
     */
    public static void setCurrentActiviy(BaseActivity activity, Context context) {
        mCurrentActivity = activity;
        if (activity != null)
            setContext(activity);
        else
            setContext(context);
    }

    /**
     * May return null. Callers such as setFlowCommand dereference it.
     */
    public static BaseActivity getCurrentActiviy() {
        if (mCurrentActivity != null)
            Log.d(TAG, "getCurrentActiviy : " + mCurrentActivity.getClass().getSimpleName());
        return mCurrentActivity;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Falls back to DM_MAIN on an empty list, which is how the main flow is represented.
     */
    public static String getCurrentFlow() {
        String flowID;
        int count = mFlowList.size();
        if (count != 0) {
            flowID = mFlowList.get(count - 1).mDmFlow;
        } else {
            flowID = "DM_MAIN";
        }
        Log.d(TAG, "getCurrentFlow : " + flowID);
        return flowID;
    }

    /**
     * Returns null when the flow is not in the history, and DM_MAIN when nothing non-duplicate
     * comes before it. Example: in [A, DM_SMS_COMPOSE, DM_SMS_SEND], DM_SMS_SEND skips the
     * composing step and returns A.
     */
    public static String getPrevFlowNoDuplicated(String curFlowId) {
        String prevFlowID = null;
        FlowSet curFlowset = getFlowList(curFlowId);
        if (curFlowset != null) {
            FlowSet prevFlowset = getPrevFlowsetNoDuplicated(curFlowset);
            prevFlowID = (prevFlowset != null) ? prevFlowset.mDmFlow : "DM_MAIN";
            Log.d(TAG, "getPrevFlow - flowID :" + prevFlowID);
        } else {
            Log.d(TAG, "getPrevFlow : return - curFlow is null");
        }
        return prevFlowID;
    }

    /**
     * Walks backwards while each neighbour counts as a duplicate. The recursion ends because a
     * null predecessor is never a duplicate.
     */
    private static FlowSet getPrevFlowsetNoDuplicated(FlowSet curFlowSet) {
        FlowSet prevFlow = null;
        if (curFlowSet != null) {
            prevFlow = getPrevFlowSet(curFlowSet);
            if (isDuplicatedFlowset(curFlowSet, prevFlow)) {
                Log.d(TAG, "getPrevFlowsetNoDuplicated : Duplicated flow - get Prev");
                prevFlow = getPrevFlowsetNoDuplicated(prevFlow);
            }
        } else {
            Log.d(TAG, "getPrevFlowsetNoDuplicated : return - curFlowSet is null");
            return null;
        }
        Log.d(TAG, "getPrevFlowsetNoDuplicated - return flowID :" + prevFlow);
        return prevFlow;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Checking Dialog Flow status
    ///////////////////////////////////////////////////////////////////////////
    public static void stopDmFlow() {
        DialogFlow.getInstance().cancelAudio();
        DialogFlow.getInstance().cancelDialog();
    }

    public static boolean isDmIdle() {
        return DialogFlow.getInstance().isIdle();
    }

    /**
     * Cancels any spotter start scheduled by startDmFlow, then starts the user turn. A failed
     * start is only logged.
     */
    private static void startListening() {
        Log.d("DLPhraseSpotter", "[stop] : IntegratedFlowManager - startListening()");
        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
        boolean result = CoreManager.dialogFlow().startUserFlow(null);
        Log.d(TAG, "startUserFlow returned " + result);
        if (!result) {
            Log.d("startListening", "startUserFlow failed");
        }
    }

    /**
     * An unknown mode is still stored, but the DM_MAIN activity mapping is left as it was.
     */
    public static void setHomeMode(String mode) {
        mHomeMode = mode;
        if ("HOME_MODE_BASIC".equals(mode)) {
            FlowSet.DmFlowMap.put("DM_MAIN", HomeActivity.class);
        } else if ("HOME_MODE_MULTIWINDOW".equals(mode)) {
            FlowSet.DmFlowMap.put("DM_MAIN", MultiWindowActivity.class);
        }
    }

    public static String getHomeMode() {
        return mHomeMode;
    }

    public static boolean isInDmFlowChanging() {
        Log.d(TAG, "isInDmFlowChanging : " + mInDmFlowChanging);
        return mInDmFlowChanging;
    }

    public static void setInDmFlowChanging(boolean flag) {
        Log.d(TAG, "setInDmFlowChanging : " + flag);
        mInDmFlowChanging = flag;
    }

    /**
     * Raises mInDmFlowChanging before launching, then resets the repeated-recognition-failure
     * count. The intent is started through the Activity when the context is one, and through the
     * plain context otherwise.
     */
    public static void startInternalActivity(Context context, Intent intent) {
        IntegratedFlowManager.setInDmFlowChanging(true);
        if (context instanceof Activity) {
            Log.d(TAG, "Activity.startInternalActivity");
            ((Activity) context).startActivity(intent);
        } else {
            Log.d(TAG, "Context.startInternalActivity");
            context.startActivity(intent);
        }
        DLRecognitionFailedHandler.resetRepeated();
    }

    /**
     * Needs mContext to be set. A new navigation map is created on each call.
     */
    public static void setExitNavi() {
        NavigationMap navigation = MapFactory.newNavigationMap();
        navigation.exitNavigation(mContext);
    }
}
