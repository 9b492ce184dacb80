package com.sec.android.automotive.drivelink.framework.manager.pushmessage;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Receives push messages (com.google.android.c2dm.intent.RECEIVE) and hands them to
 * PushMessageService, holding a wake lock until the service calls completeWakefulIntent.
 */
public class PushMessageBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = PushMessageBroadcastReceiver.class.getSimpleName();
    private static final String EXTRA_WAKE_LOCK_ID = "com.sec.android.automotive.drivelink.push.wakelockid";
    /**
     * A lock not released by then goes by itself.
     */
    private static final long WAKE_LOCK_TIMEOUT_MS = 60 * 1000;

    private static final SparseArray<PowerManager.WakeLock> mActiveWakeLocks = new SparseArray<PowerManager.WakeLock>();
    private static int mNextId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive " + intent.getAction());
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setComponent(new ComponentName(context.getPackageName(), PushMessageService.class.getName()));
        synchronized (mActiveWakeLocks) {
            int id = mNextId++;
            serviceIntent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            if (context.startService(serviceIntent) == null) {
                Log.e(TAG, "PushMessageService not found");
                return;
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "drivelink:push");
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
            mActiveWakeLocks.put(id, wakeLock);
        }
    }

    /**
     * Releases the wake lock taken for this intent; false when it had none.
     */
    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (mActiveWakeLocks) {
            PowerManager.WakeLock wakeLock = mActiveWakeLocks.get(id);
            if (wakeLock == null) {
                return false;
            }
            wakeLock.release();
            mActiveWakeLocks.remove(id);
            return true;
        }
    }
}
