/*
 * Tracks whether the drive app is resumed, paused or not running, using static fields shared by
 * every receiver instance. setState records the state in mState and broadcasts
 * ACTION_TASK_MANAGER. When that broadcast comes back through onReceive, onStateChange starts or
 * stops driving-status monitoring, wakeup barge-in and the task observer service on short worker
 * threads. The same receiver handles voice wakeup, call end, task-observer reports about
 * S_VOICE_PACKAGENAME and wakeup restarts. Static helpers answer car-mode, call-state and
 * running-app queries for other code.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.UserHandle;
import android.telephony.TelephonyManager;
import android.view.WindowManagerGlobal;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.sample.MicState;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.DLTaskObserverService;
import com.sec.android.automotive.drivelink.common.DLWakeupManager;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.firstaccess.QuickMenuAccessService;
import com.sec.android.automotive.drivelink.voice.ui.WakeUpActivity;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.message.CallEndCheckSingleton;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.audio.TTSCache;
import com.belviren.core.internal.dialogmanager.DialogFlow;

public class TaskManagerReceiver extends BroadcastReceiver {

    private static final String TAG = "TaskManagerReceiver";
    private static final String S_VOICE_PACKAGENAME = "com.belviren.midas";

    public static final String ACTION_TASK_MANAGER = "com.sec.android.automotive.drivelink.ACTION_TASK_MANAGER";
    public static final String ACTION_VOICE_WAKEUP = "com.sec.android.automotive.drivelink.ACTION_VOICE_WAKEUP";
    public static final String ACTION_TASK_CALL_END = "com.sec.android.automotive.drivelink.ACTION_TASK_CALL_END";
    public static final String ACTION_S_VOICE_FOREGROUND = "com.belviren.midas.action.svoiceforeground";
    public static final String ACTION_TASK_RESTART_BG_WAKEUP ="com.sec.android.automotive.drivelink.ACTION_TASK_RESTART_BG_WAKEUP";

    public static final String EXTRA_KEY_TASK_MANAGER_STATE = "EXTRA_KEY_TASK_MANAGER_STATE";
    public static final String EXTRA_VOICE_WAKEUP = "EXTRA_VOICE_WAKEUP";

    public static final int TASK_MANAGER_STATE_NOT_RUNNING = 0;
    public static final int TASK_MANAGER_STATE_RESUME = 1;
    public static final int TASK_MANAGER_STATE_PAUSE = 2;

    /**
     * mPrevState is the state handled by the last onStateChange call. mState is the current state,
     * written both by setState and by onStateChange.
     */
    private static int mPrevState = TASK_MANAGER_STATE_NOT_RUNNING;
    private static int mState = TASK_MANAGER_STATE_NOT_RUNNING;

    private static boolean mIsSVoiceRunning = false; //S Voice State
    /**
     * Fetched once by getTelephonyManage and then reused by every caller.
     */
    private static TelephonyManager mTelephonyManager = null;
    /**
     * Static, so a listener registered through setTaskManagerListener outlives the receiver
     * instance created for each broadcast. It is only notified on ACTION_TASK_CALL_END.
     */
    private static OnTaskManagerReceiverListener sTaskManagerListener = null;

    /**
     * Set at the start of each onReceive. The worker threads and handlers started later read this
     * field, not a captured copy.
     */
    private Context mContext = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        if(intent != null){
            if (ACTION_TASK_MANAGER.equals(intent.getAction())) {
                // A missing extra counts as TASK_MANAGER_STATE_NOT_RUNNING, which runs the full
                // teardown in onAppFinished.
                int state = intent.getIntExtra(EXTRA_KEY_TASK_MANAGER_STATE, TASK_MANAGER_STATE_NOT_RUNNING);
                onStateChange(state);

            }
            else if (ACTION_VOICE_WAKEUP.equals(intent.getAction())){
                Log.d(TAG, "onReceived : " + intent.getAction());
                startVoiceWakeup(context);
            }
            else if (ACTION_TASK_CALL_END.equals(intent.getAction())) {
                Log.d(TAG, "onReceived : " + intent.getAction());
                // Call-end handling runs before the flag is set and the listener is notified, so
                // the listener already sees the flag as true.
                handleCallEndAction(context);
                CallEndCheckSingleton.getCallEndCheckSingleton().setCallEndFlag(true);

                if(sTaskManagerListener != null) {
                    sTaskManagerListener.onReceiveTask();
                }

                Log.d("", "CallEndCheckSingleton :::: EndCallReceiver true");
            }
            else if("com.sec.android.automotive.drivelink.ACTION_TASK_OBSERVER".equals(intent.getAction())) {
                Log.d(TAG, "onReceived : " + intent.getAction());
                handleTaskObserverAction(intent);
            }
            else if(ACTION_S_VOICE_FOREGROUND.equals(intent.getAction())) {
                Log.d(TAG, "onReceived : " + intent.getAction());
                // Turns the foreground notice into the task-observer intent built by
                // DLTaskObserverService, with state 1 and the S_VOICE_PACKAGENAME package.
                context.sendBroadcast(DLTaskObserverService.getTaskObserverIntent(1, S_VOICE_PACKAGENAME));
            }

            else if(ACTION_TASK_RESTART_BG_WAKEUP.equals(intent.getAction())){
                Log.d(TAG, "onReceived : " + intent.getAction());
                DLWakeupManager.getIntance().startWakeupBargeIn(context);
            }
            else {
                Log.d(TAG, "onReceived : what? " + intent.getAction());
            }
        }
    }

    private static int getState() {
        return mState;
    }

    private void onStateChange(final int newState) {
        int getState = getState();

        // The results are discarded; these calls only make sure both singletons exist before the
        // state is handled.
        DLWakeupManager.getIntance();
        SampleAppPhraseSpotterManager.getIntance();

        // Compares against the last handled state, not mState. setState has usually stored mState
        // already, so this only overwrites it when the state differs from the previous one.
        if(mPrevState != newState) {
            Log.d(TAG, "[onStateChange] state conflict change - getstate :" + getState + ", newState :" + newState);
            mState = newState;
        }
        else {
            Log.d(TAG, "[onStateChange] state :" + newState);
        }

        // Repeated states are not filtered here: receiving RESUME twice runs onAppResumed twice.
        switch(newState) {
            case TASK_MANAGER_STATE_RESUME:
                onAppResumed();
                break;
            case TASK_MANAGER_STATE_NOT_RUNNING:
                onAppFinished();
                break;
            case TASK_MANAGER_STATE_PAUSE:
                // A pause with car mode off is handled as a finish. Example, from RESUME: mState
                // becomes PAUSE, the recursive call sets mState to NOT_RUNNING and runs
                // onAppFinished, and the final assignment below leaves mPrevState as PAUSE.
                if(isCarModeOn(mContext)) {
                    Log.d(TAG, "[onStateChange] - Paused - CarMode on");
                    onAppPaused();
                }
                else {
                    Log.d(TAG, "[onStateChange] - Paused - CarMode off");
                    onStateChange(TASK_MANAGER_STATE_NOT_RUNNING);
                }
                break;
        }
        // Stored last so that onAppResumed, called from the switch, can still read the state that
        // came before the resume.
        mPrevState = newState;
    }

    private void onAppResumed() {
        Log.d(TAG, "[onAppResumed]");

        // Example: PAUSE followed by RESUME gives prevState PAUSE, so the TTS cache is purged.
        // NOT_RUNNING followed by RESUME skips the purge.
        final int prevState = mPrevState;
        // Runs off the receiver's thread, so onReceive returns without waiting for the service and
        // cache calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[onAppResumed] run ");

                DriveLinkServiceSingleton.getDriveLinkServiceInterface().requestStartDrivingStatusMonitoring(mContext);
                Log.d(TAG, "start driving manager resumed complete - foreground");

                // mPrevState is captured when the thread is started, before onStateChange stores
                // the new state.
                if(prevState == TASK_MANAGER_STATE_PAUSE) {
                    Log.d(TAG, "[onAppResumed] - TTS cache purge");
                    TTSCache.purgeCache(mContext, true);
                }

                // On resume, background wakeup barge-in stops, along with the task observer
                // service that setState started on pause.
                DLWakeupManager.getIntance().stopWakeupBargeIn(mContext, false);
                stopTaskObserverService(mContext);
            }
        }).start();
    }

    private void onAppPaused() {
        Log.d(TAG, "[onAppPaused]");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[onAppPaused] run");
                // Mirrors onAppResumed: monitoring stops, any active dialog turn is cancelled,
                // then wakeup barge-in starts for the background state.
                DriveLinkServiceSingleton.getDriveLinkServiceInterface().requestStopDrivingStatusMonitoring(mContext);
                Log.d(TAG, "stop driving manager paused complete - background");

                if(!CoreManager.dialogFlow().isIdle()) {
                    Log.d(TAG, "[onAppPaused] send cancelTurnHandler");
                    // The cancellation is posted to cancelTurnHandler instead of running on this
                    // worker thread, so the DialogFlow calls run on the looper that handler was
                    // bound to.
                    cancelTurnHandler.sendEmptyMessage(0);
                }

                DLWakeupManager.getIntance().startWakeupBargeIn(mContext);
            }
        }).start();
    }

    private void onAppFinished() {
        Log.d(TAG, "[onAppFinished]");
        // The application context is used, so stopping QuickMenuAccessService does not depend on
        // the broadcast's context. The stop happens before the background cleanup begins.
        Intent quickIntent = new Intent(DLApplication.getInstance().getApplicationContext(), QuickMenuAccessService.class);
        if (quickIntent != null) {
            Log.i(TAG, "drive link is enabling the quick menu");
            DLApplication.getInstance().getApplicationContext().stopService(quickIntent);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[onAppFinished] run");
                // The stop flag passed here is true, unlike the false passed on resume.
                DLWakeupManager.getIntance().stopWakeupBargeIn(mContext, true);
                stopTaskObserverService(mContext);
            }
        }).start();
    }


    /**
     * Only the exact value 1 counts as on; 0 or any other stored value gives false.
     */
    public static boolean isCarModeOn(Context context) {
        boolean ret = false;

        int carmode = DLSettings.getInt(context, "car_mode_on");

        if(carmode == 1) {
            ret = true;
        }
        return ret;
    }

    /**
     * Only PAUSE and NOT_RUNNING are excluded, so RESUME or any other integer stored in mState
     * gives true.
     */
    public static boolean isCarModeResumed() {
        boolean ret = false;
        if(mState != TASK_MANAGER_STATE_PAUSE && mState != TASK_MANAGER_STATE_NOT_RUNNING ) {
            ret = true;
        }

        return ret;
    }

    /**
     * Needs both the setting and mState. With car mode off, a stored PAUSE still gives false.
     */
    public static boolean isCarModePaused(Context context) {
        boolean ret = false;
        if(isCarModeOn(context) && mState == TASK_MANAGER_STATE_PAUSE) {
            ret = true;
        }

        return ret;
    }

    public static int getCarModeState() {
        Log.d(TAG, "getCarModeState : " + mState);
        return mState;
    }

    private void startVoiceWakeup(Context context) {
        Log.d(TAG, "CP wakeup spotted : resume app");
        // The wakeup activity starts only when the caller is the current foreground user;
        // otherwise the broadcast is dropped without a log of the refusal.
        if(checkIfCallerIsForegroundUser()) {
            IntegratedFlowManager.setIsWakeup(context, true);
            Intent mIntent = new Intent(context, WakeUpActivity.class);
            mIntent.setAction(Intent.ACTION_VOICE_COMMAND);
            // NEW_TASK is required because a receiver's context is not an activity. SINGLE_TOP
            // reuses a WakeUpActivity already on top instead of stacking another one.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }

    public static boolean checkIfCallerIsForegroundUser() {
        // The calling user is read before clearCallingIdentity resets the IPC identity to this
        // process. The finally block restores it even if getCurrentUser throws.
        int uid = UserHandle.getCallingUserId();
        long ident = Binder.clearCallingIdentity();

        boolean valid = false;
        try {
            int foreground = ActivityManager.getCurrentUser();
            Log.d(TAG, "UserCheck - foreground User :" + foreground);

            if(uid == foreground){
                valid=true;
            }
            // Any exception skips this and leaves valid false, so a failure denies the wakeup.
            Log.d(TAG, "UserCheck : valid=" + valid + "CallingUser :" + uid + ", foregroundUser :" + foreground);
        }catch(Exception e){
            // nothing to do
        }finally {
            Binder.restoreCallingIdentity(ident);
        }
        return valid;

    }

    /**
     * Updates the UI foreground flags, stores mState, then broadcasts the state so that onReceive
     * runs onStateChange.
     */
    public static void setState(Context context, int state) {
        Log.d(TAG, "setState - :" + state);
        switch(state) {
            case TASK_MANAGER_STATE_RESUME:
                DLAppUiUpdater.getInstance().setInForeground(true);
                break;
            // PAUSE starts the task observer service, resets the mic state and the flow-changing
            // flag, then shares the NOT_RUNNING step that clears the foreground flag.
            case TASK_MANAGER_STATE_PAUSE:
                startTaskObserverService(context);
                DLAppUiUpdater.getInstance().setLastMicState(MicState.IDLE);
                IntegratedFlowManager.setInDmFlowChanging(false);
                // falls through
            case TASK_MANAGER_STATE_NOT_RUNNING:
                DLAppUiUpdater.getInstance().setInForeground(false);
                break;
        }

        // A repeated RESUME is suppressed, but PAUSE and NOT_RUNNING are sent every time. Example:
        // RESUME, RESUME broadcasts once; PAUSE, PAUSE broadcasts twice.
        if(mState != state || state != TASK_MANAGER_STATE_RESUME) {
            mState = state;
            sendTaskManagerBroadCase(context, state);
        }

    }

    public static void sendTaskManagerBroadCase(Context context, int state) {
        Log.d(TAG, "sendTaskManagerBroadCase:" + state);
        Intent intent = new Intent();
        intent.setAction(ACTION_TASK_MANAGER);
        intent.putExtra(EXTRA_KEY_TASK_MANAGER_STATE, state);
        // Setting the package limits delivery to receivers in that one package.
        intent.setPackage("com.sec.android.automotive.drivelink");
        context.sendBroadcast(intent);
    }

    private static void startTaskObserverService(Context context) {
        Log.d(TAG, "[startService]");
        Intent service = new Intent(context, DLTaskObserverService.class);
        context.startService(service);
    }

    private static void stopTaskObserverService(Context context) {
        Log.d(TAG, "[stopService]");
        Intent service = new Intent(context, DLTaskObserverService.class);
        context.stopService(service);
    }

    /**
     * Reacts only while paused and only to reports about S_VOICE_PACKAGENAME. State 1 stops wakeup
     * barge-in; any other value, including the default 0 for a missing extra, starts it.
     */
    private void handleTaskObserverAction(Intent intent) {
        String pkgName = intent.getStringExtra("EXTRA_TASK_PKG_NAME");
        int state = intent.getIntExtra("EXTRA_TASK_STATE", 0);

        Log.d(TAG, "[handleTaskObserverAction] state : " + state + ", pkgName :" + pkgName);
        if (S_VOICE_PACKAGENAME.equals(pkgName)) {
            if (getState() == TASK_MANAGER_STATE_PAUSE) {
                if (state == 1) {
                    DLWakeupManager.getIntance().stopWakeupBargeIn(mContext, true);
                } else {
                    DLWakeupManager.getIntance().startWakeupBargeIn(mContext);
                }
            }
        }
    }
    /**
     * Asks the window manager service to lock the screen at once; a remote failure is only
     * printed.
     */
    private void startPauseLock() {
        Log.d(TAG, "[startPauseLock] state : " );
        try {
            WindowManagerGlobal.getWindowManagerService().lockNow(null);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Bound to the looper of the thread that constructs this receiver instance. It interrupts the
     * turn, cancels audio, then cancels the turn, in that order.
     */
    private Handler cancelTurnHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "[cancelTurnHandler] DialogFlow CancelTurn");
            DialogFlow.getInstance().interruptTurn();
            CoreManager.dialogFlow().cancelAudio();
            CoreManager.dialogFlow().cancelTurn();
            super.handleMessage(msg);
        }
    };

    private void handleCallEndAction(Context context) {
        int curState = getState();
        Log.d(TAG, "[handleCallEndAction] TaskManager State :" + curState);

        if(curState == TASK_MANAGER_STATE_PAUSE) {
            // Restarts wakeup barge-in 200 ms later on the current thread's looper, after
            // onReceive has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DLWakeupManager.getIntance().startWakeupBargeIn(mContext);
                }
            }, 200);
        }
        else if(curState == TASK_MANAGER_STATE_RESUME) {
            // When resumed, the current dialog flow is started again; a null flow id does nothing.
            String flowID = IntegratedFlowManager.getCurrentFlow();

            Log.d(TAG, "[handleCallEndAction] cur FlowID :" + flowID);
            if(flowID != null) {
                IntegratedFlowManager.startDmFlow(flowID, null);
            }
        }
    }

    public static boolean isSvoiceRunning(Context context) {
        Log.d(TAG, "getSvoiceRunning :" + mIsSVoiceRunning);

        boolean ret = false;
        // The screen state gates the running check: with the screen off it returns false without
        // asking DLTaskObserverService. If no power service is returned, the check runs
        // unconditionally.
        PowerManager pman = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        if(pman != null) {
            if(pman.isScreenOn()) {
                ret = DLTaskObserverService.IsAppRunning(context, S_VOICE_PACKAGENAME);
            }
            else {
                Log.d(TAG, "getSvoiceRunning : false - lcd off");
            }
        }
        else {
            ret = DLTaskObserverService.IsAppRunning(context, S_VOICE_PACKAGENAME);
        }

        return ret;
    }

    public static boolean isCallStateIdle(Context context) {
        boolean ret = true;
        // Uses the cached manager, so the context passed on the first call is the one it was
        // obtained from.
        TelephonyManager telephonyManager = getTelephonyManage(context);
        int state = telephonyManager.getCallState();

        // Ringing and off-hook are treated alike: any state other than idle gives false.
        if(state != TelephonyManager.CALL_STATE_IDLE) {
            ret = false;
        }
        Log.d(TAG, "isCallStateIdle : " + ret);
        return ret;
    }

    private  static TelephonyManager getTelephonyManage(Context context) {
        if(mTelephonyManager == null) {
            mTelephonyManager =  (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Log.d(TAG, "getTelephonyManager : " + mTelephonyManager);
        }
        return mTelephonyManager;
    }

    /**
     * Notified through onReceiveTask on the receiver's thread, after the call-end flag has been
     * set.
     */
    public interface OnTaskManagerReceiverListener {
        public void onReceiveTask();
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public static void setTaskManagerListener(OnTaskManagerReceiverListener listener) {
        sTaskManagerListener = listener;
    }

    public static OnTaskManagerReceiverListener getTaskManagerListener() {
        return sTaskManagerListener;
    }
}
