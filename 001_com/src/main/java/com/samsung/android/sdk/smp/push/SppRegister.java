package com.samsung.android.sdk.smp.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.GlobalData;
import com.samsung.android.sdk.smp.common.SmpLog;

/**
 * Registers with the SPP push service by asking its client app. The service answers with the
 * registration-changed broadcast that SmpSppReceiver handles.
 */
public class SppRegister implements PushPlatformRegistrable {
    private static final String TAG = SppRegister.class.getSimpleName();

    private static final String SPP_PACKAGE = "com.sec.spp.push";
    private static final String ACTION_REQUEST_REGISTER = "com.sec.spp.action.SPP_REQUEST";

    @Override
    public void register(Context context) {
        String sppAppId = GlobalData.getInstance().getSppAppId(context);
        if (TextUtils.isEmpty(sppAppId)) {
            PushHelper.handlePushRegistrationFail(context, "spp", "SMP_0002", "spp app id is not set");
            return;
        }
        Intent intent = new Intent(ACTION_REQUEST_REGISTER);
        intent.setPackage(SPP_PACKAGE);
        intent.putExtra("reqType", 1);
        intent.putExtra("appId", sppAppId);
        intent.putExtra("userdata", context.getPackageName());
        try {
            context.sendBroadcast(intent);
            SmpLog.d(TAG, "spp registration requested");
        } catch (Exception e) {
            PushHelper.handlePushRegistrationFail(context, "spp", "SMP_0002",
                    e.getClass().getSimpleName() + ":" + e.getMessage());
        }
    }
}
