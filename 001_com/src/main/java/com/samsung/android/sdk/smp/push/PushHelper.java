/*
 * Static entry points for push registration and token bookkeeping. register picks a platform
 * registrar by country code and starts it, and the registrar later calls
 * handlePushRegistrationSuccess or handlePushRegistrationFail. Success stores the token and push
 * type in GlobalData, broadcasts the result and triggers a client upload, while failure only
 * broadcasts. isPushRegComplete and updateFcmToken both read the stored push type.
 */
package com.samsung.android.sdk.smp.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.samsung.android.sdk.smp.common.BroadcastUtil;
import com.samsung.android.sdk.smp.common.DeviceInfo;
import com.samsung.android.sdk.smp.common.GlobalData;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.data.DataManager;

public class PushHelper {

    private static final String TAG = PushHelper.class.getSimpleName();

    public static void register(Context context) {
        PushPlatformRegistrable pushPlatformRegister = getRegister();
        pushPlatformRegister.register(context);
    }

    public static void handlePushRegistrationSuccess(Context context, String pushType, String pushToken) {
        // With a null context the result is dropped: nothing is stored, broadcast or uploaded.
        if (context == null) {
            return;
        }

        // Storing first means isPushRegComplete already returns true, and GlobalData already holds
        // the new token, by the time the broadcast and upload run.
        saveToken(context, pushType, pushToken);

        BroadcastUtil.broadcastPushRegSuccess(context, pushType, pushToken);
        DataManager.triggerUploadClientsNow(context);
    }

    public static void handlePushRegistrationFail(Context context, String pushType, String errorCode, String errorMessage) {
        if (context == null) {
            return;
        }

        BroadcastUtil.broadcastPushRegFail(context, pushType, errorCode, errorMessage);
    }

    public static boolean isPushRegComplete(Context context) {
        // Returns true once a push type has been stored, e.g. "fcm" after a successful FCM
        // registration; the token itself is not checked.
        return !TextUtils.isEmpty(GlobalData.getInstance().getPushType(context));
    }


    private static PushPlatformRegistrable getRegister() {
        String countryIso = DeviceInfo.getCountryIsoCode();

        // Checked first because a switch on a null string throws NullPointerException. Null falls
        // back to FCM, as does any code other than "CN" or "CHN", e.g. "US".
        if (countryIso == null) {
            return new FcmRegister();
        }

        switch (countryIso) {
            case "CN":
            case "CHN":
                SmpLog.d(TAG, "type : spp");
                return new SppRegister();
            default:
                SmpLog.d(TAG, "type : fcm");
                return new FcmRegister();
        }
    }

    private static void saveToken(final Context context, final String pushType, final String pushToken) {
        final GlobalData gData = GlobalData.getInstance();
        gData.setPushToken(context, pushToken);
        gData.setPushType(context, pushType);
    }

    public static void updateFcmToken(final Context context) {
        GlobalData gData = GlobalData.getInstance();
        // Acts only when the stored type is "fcm", so SPP registrations and devices that never
        // registered are skipped.
        if (!"fcm".equals(gData.getPushType(context))) {
            return;
        }

        final String currentToken = gData.getPushToken(context);
        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String newToken = instanceIdResult.getToken();
                    // The new token replaces the stored one only when a token was stored before
                    // and differs from it; nothing is broadcast or uploaded here.
                    if (currentToken == null || currentToken.equals(newToken) || context == null) {
                        return;
                    }

                    SmpLog.i(TAG, "fcm token is changed");
                    GlobalData.getInstance().setPushToken(context, newToken);
                }
            });
        } catch (Exception e) {
            SmpLog.e(TAG, "update token error. " + e.toString());
        }
    }
}
