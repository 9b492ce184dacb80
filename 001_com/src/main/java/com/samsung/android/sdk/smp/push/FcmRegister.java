/*
 * Obtains a Firebase Cloud Messaging token and reports the outcome to PushHelper under the push
 * type "fcm". register asks getFcmInstanceId for the asynchronous instance-ID task and attaches
 * two listeners. On success the token goes to handlePushRegistrationSuccess. On failure, error
 * code "SMP_0001" and a "ClassName:message" text go to handlePushRegistrationFail.
 */
package com.samsung.android.sdk.smp.push;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.samsung.android.sdk.smp.common.SmpLog;

public class FcmRegister implements PushPlatformRegistrable {

    private final static String TAG = FcmRegister.class.getSimpleName();

    @Override
    public void register(final Context context) {

        try {
            Task<InstanceIdResult> task = getFcmInstanceId(context);
            task.addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String token = instanceIdResult.getToken();

                    PushHelper.handlePushRegistrationSuccess(context, "fcm", token);
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    PushHelper.handlePushRegistrationFail(
                            context,
                            "fcm",
                            "SMP_0001",
                            e.getClass().getSimpleName() + ":" + e.getMessage());
                }
            });

        } catch (Exception e) {
            // An exception thrown while obtaining the task, for example when the second
            // getInstanceId call in getFcmInstanceId also fails, is reported with the same code
            // and format as an asynchronous failure.
            PushHelper.handlePushRegistrationFail(
                    context,
                    "fcm",
                    "SMP_0001",
                    e.getClass().getSimpleName() + ":" + e.getMessage());
        }
    }

    private Task<InstanceIdResult> getFcmInstanceId(Context context) {
        // The first call can throw when no default FirebaseApp exists. The catch initializes one
        // from the context and tries once more, and a second exception propagates to register.
        try {
            return FirebaseInstanceId.getInstance().getInstanceId();
        } catch (Exception e) {
            SmpLog.w(TAG, "getInstanceId Error : " + e.toString());
            SmpLog.w(TAG, "initialize FirebaseApp and re-try getInstanceId");
            FirebaseApp.initializeApp(context);
            return FirebaseInstanceId.getInstance().getInstanceId();
        }
    }
}
