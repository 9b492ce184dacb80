package com.samsung.android.sdk.smp;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.samsung.android.sdk.smp.common.GlobalData;
import com.samsung.android.sdk.smp.common.SmpInterfaceImpl;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.common.TestModeUtil;
import com.samsung.android.sdk.smp.data.DataManager;
import com.samsung.android.sdk.smp.push.PushMsgHandler;
import com.samsung.android.sdk.smp.storage.PrefManager;

import java.util.Map;

/**
 * Abstract class to receive message from FCM service
 */
public abstract class SmpFcmService extends FirebaseMessagingService {

    private static final String TAG = SmpFcmService.class.getSimpleName();

    /**
     * Override this method to handle change of FCM token
     *
     * @param newToken
     * @hide
     */
    public abstract void onTokenChanged(String newToken);

    /**
     * Override this method to handle received notice messages
     *
     * @param remoteMessage RemoteMessage from FCM server
     * @hide
     */
    public abstract void messageReceived(RemoteMessage remoteMessage);

    /**
     * Override this method to determine whether displaying marketing message in
     * foreground state.
     *
     * @param mid
     * @return return true for displaying the marketing message
     * @hide
     */
    protected boolean isMarketingDisplayEnabled(String mid) {
        // By default every marketing message is displayed in foreground.
        return true;
    }

    /**
     * Override this method to handle received marketing messages
     *
     * @param title Title string of notification
     * @param body Body string of notification
     * @hide
     */
    protected void marketingMessageReceived(String title, String body) {
        // do nothing in default
        // override this method to handle marketing message
    }

    @Override
    public void onNewToken(String newToken) {
        SmpLog.h(TAG, "token refreshed");
        SmpLog.d(TAG, "new token : " + newToken);

        Context context = getApplicationContext();

        // Storing and uploading the new token is skipped until the first client upload has been
        // done.
        if(DataManager.isFirstUploadDone(context)){
            GlobalData globalData = GlobalData.getInstance();
            PrefManager prefManager = new PrefManager(context);

            // Only the fcm push type takes the new token; other push types leave the stored token
            // untouched here.
            if ("fcm".equals(globalData.getPushType(context))) {
                globalData.setPushToken(context, newToken);
                // Clears the failure count so the upload triggered below starts from zero
                // failures.
                prefManager.setUploadFailCount(0);

                // Test mode uploads at once; otherwise the regular trigger is used.
                if (TestModeUtil.isTestMode()) {
                    DataManager.triggerUploadClientsNow(context);
                } else {
                    DataManager.triggerUploadClients(context);
                }
            }
        }

        // Independent of the upload branch above, so the app can be notified even when nothing was
        // uploaded.
        if (SmpInterfaceImpl.checkInitCalledNPushRegSuccess(context)) {
            onTokenChanged(newToken); // Only notify once init has been called and push registration succeeded
        }
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        SmpLog.h(TAG, "message received");

        Map<String, String> data = remoteMessage.getData();

        // The callbacks route back to this service's hooks: general messages get the whole
        // RemoteMessage, marketing ones only title and body.
        new PushMsgHandler().handleFcmMessage(getApplicationContext(), data, new PushMsgHandler.ISmpPushInterface() {
            @Override
            public boolean isMarketingDisplayEnabledImpl(String mid) {
                return isMarketingDisplayEnabled(mid);
            }
            @Override
            public void marketingMessageReceivedImpl(String title, String body) {
                SmpFcmService.this.marketingMessageReceived(title, body);
            }
            @Override
            public void generalMessageReceivedImpl() {
                SmpFcmService.this.messageReceived(remoteMessage);
            }
        });
    }
}
