package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message;

import com.sec.android.automotive.drivelink.notification.backend.voice.APPTTSHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.PlayTTSNotificationCORHandler;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class AppMessageNotification extends MessageNotification{
    private String packageName = null;

    /**
     * Instantiates a new app message notification.
     *
     * @param timeation the time of the notification
     */
    public AppMessageNotification(long timeation) {
        super(timeation);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Builds and returns the handler for the app message notification. Returns null if a call is ongoing
     * or the handler has already completed.
     */
    @Override
    public CORBaseHandler getHandler() {
        if (PhoneManager.getInstance().getTotalCallCount() > 0) {
            Log.i("[AppMessageNotification]", "getHandler() Call Ongoing so returning null");
            setResetMessageManager(true);
            return null;
        }
        if(getIsHandlerCompleted()) {
            Log.i("[AppMessageNotification]", "HandlerCompleted");
            return null;
        }
        APPTTSHandler appTTSHandler= new APPTTSHandler(this, getContext(), null);
        return new PlayTTSNotificationCORHandler(this, getReadNotificationforTTS(), getContext(), appTTSHandler);
    }

    /**
     *
     * @return TTS to be played for an incoming app notification
     */
    public String getReadNotificationforTTS(){
        return getContext().getResources().getString(2131689568);
    }
}
