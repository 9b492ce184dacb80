/*
 * Starts and stops an external service through intents, checks whether its service class appears
 * among the running services, and relays two of its broadcasts to the notification manager.
 * initialize must run first, because it stores the context that isDrabeFenRunning reads and
 * registers the receiver. terminate later unregisters that receiver only once, guarded by the
 * registered flag.
 */
package com.sec.android.automotive.drivelink.framework.manager.drabefen;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sec.android.automotive.drivelink.framework.manager.BaseManager;

import java.util.List;

public class DrabeFenManager extends BaseManager {

    private static final String SHUTDOWN_ML_SERVICE = "samsung.intent.action.SHUTDOWN_DRABEFEN";
    private static final String START_ML_SERVICE = "com.sec.android.tmserver.service.TMS_SERVICE_ACTION";

    private static final String ACTION_ML_BOOT_COMPLETION = "samsung.intent.action.MIRRORING_STARTED";
    private static final String ACTION_ML_SHUTDOWN_MSG = "samsung.intent.action.DRABEFEN_SHUTDOWN";
    private static final String DRABEFEN_PACKAGE_NAME = "com.sec.android.tmserver.service.TmsService";

    private DrabeFenReceiver mReceiver = new DrabeFenReceiver();
    private Context mContext;
    private boolean mbReceiverRegistered;


    /**
     * Starts the service by action alone; the intent names no package or component.
     */
    public void startDrabeFen(Context context){
        Intent startIntent = new Intent();
        startIntent.setAction(START_ML_SERVICE);
        context.startService(startIntent);
    }

    /**
     * Only sends the broadcast; it does not wait for or confirm that the service stopped.
     */
    public void stopDrabeFen(Context context){
        Intent shutdownIntent = new Intent(SHUTDOWN_ML_SERVICE);
        context.sendBroadcast(shutdownIntent);
    }

    /**
     * Matches by class name among at most 100 running services, so a service beyond that cap is
     * not found and the method returns false. It reads mContext, so calling it before initialize
     * throws a NullPointerException.
     */
    public boolean isDrabeFenRunning() {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        if(manager != null){
            List<ActivityManager.RunningServiceInfo> runningServiceList = manager.getRunningServices(100);

            if(runningServiceList != null){
                for (ActivityManager.RunningServiceInfo service : runningServiceList) {
                    if (service != null
                            && DRABEFEN_PACKAGE_NAME.equals(service.service.getClassName())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void registerMLReceiver(Context context){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ML_BOOT_COMPLETION);
        filter.addAction(ACTION_ML_SHUTDOWN_MSG);

        context.registerReceiver(mReceiver, filter);
        // The flag records this registration so terminate unregisters only when registered;
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered.
        setReceiverRegisteredFlag(true);
    }

    private void unregisterMLReceiver(Context context){
        context.unregisterReceiver(mReceiver);
        setReceiverRegisteredFlag(false);
    }

    @Override
    public boolean initialize(Context context){
        super.initialize(context);
        // Kept so that isDrabeFenRunning and terminate use this same context later.
        mContext = context;
        registerMLReceiver(context);
        return true;
    }

    @Override
    public void terminate(Context context){
        if(isReceiverRegistered()){
            unregisterMLReceiver(mContext);
        }
        super.terminate(context);
    }

    /**
     * Each of the two actions maps to one notification call, and any other action is ignored. It
     * runs on the main thread because registerReceiver was given no handler.
     */
    private class DrabeFenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            if(ACTION_ML_BOOT_COMPLETION.equals(strAction)){
                getDriveLinkServiceProvider().getNotificationManager().NotifyDrabeFenSetup();
            }
            if(ACTION_ML_SHUTDOWN_MSG.equals(strAction)){
                getDriveLinkServiceProvider().getNotificationManager().NotifyDrabeFenShutDown();
            }
        }
    }

    private void setReceiverRegisteredFlag(boolean bFlag)
    {
        mbReceiverRegistered = bFlag;
    }

    private boolean isReceiverRegistered(){
        return mbReceiverRegistered;
    }
}
