/*
 * Routes this library's broadcasts by action. Task alarms are rebuilt from their extras and
 * dispatched to a service, click and clear intents go to UserActionLauncher, popup display results
 * go to DisplayResultHandler, and boot completion is passed to SmpInterfaceImpl. A null context or
 * intent and any other action are ignored.
 */
package com.samsung.android.sdk.smp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.sdk.smp.common.SmpInterfaceImpl;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.display.DisplayResultHandler;
import com.samsung.android.sdk.smp.marketing.UserActionLauncher;
import com.samsung.android.sdk.smp.task.STask;
import com.samsung.android.sdk.smp.task.STaskDispatcher;

public class SmpReceiver extends BroadcastReceiver {
    private static final String TAG = SmpReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            SmpLog.e(TAG, "context is null");
            return;
        }

        if (intent == null) {
            SmpLog.e(TAG, "intent is null");
            return;
        }
        SmpLog.d(TAG, "onReceive");

        if ("com.samsung.android.sdk.smp.TASK_ALARM".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            // An alarm without extras is dropped, since there is no bundle to rebuild the task
            // from.
            if (bundle != null) {
                STaskDispatcher.dispatchOnService(context, STask.fromBundle(bundle));
            }
        } else if ("com.samsung.android.sdk.smp.MARKETING_CLICK".equals(intent.getAction())) {
            UserActionLauncher.onClick(context, intent);
        } else if ("com.samsung.android.sdk.smp.MARKETING_CLEAR".equals(intent.getAction())) {
            UserActionLauncher.onClear(context, intent);
        } else if ("com.samsung.android.sdk.smp.HANDLE_DISPLAY_RESULT".equals(intent.getAction())) {
            // The extras are passed on unchecked and may be null.
            DisplayResultHandler.handlePopupDisplayResult(context, intent.getExtras());
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            SmpInterfaceImpl.bootCompleted(context);
        }
    }
}
