package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message;

import android.app.PendingIntent;

import com.sec.android.automotive.drivelink.notification.backend.im.IMMessageManager;
import com.sec.android.automotive.drivelink.notification.backend.im.IReadIntentSender;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.IMTTSHandler;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Card of a messenger conversation (IMMessageReceiver broadcast). Its messages wait in
 * IMMessageManager under the tag; IMTTSHandler reads them and fires the read intent at the end.
 */
public class IMMessageNotification extends AppMessageNotification {

    private PendingIntent readIntent;

    private final IReadIntentSender readIntentSender = new IReadIntentSender() {
        @Override
        public void sendReadIntent() {
            if (readIntent == null) {
                return;
            }
            try {
                readIntent.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e("[IMMessageNotification]", "read intent cancelled");
            }
        }
    };

    public IMMessageNotification(long timeation) {
        super(timeation);
    }

    public void setReadIntent(PendingIntent readIntent) {
        this.readIntent = readIntent;
    }

    public IReadIntentSender getReadIntentSender() {
        return readIntentSender;
    }

    @Override
    public synchronized void resetNotification() {
        IMMessageManager.getInstance().resetNotificationKey(getTag(), getTimeofNotification());
    }

    @Override
    public CORBaseHandler getHandler() {
        if (PhoneManager.getInstance().getTotalCallCount() > 0) {
            Log.i("[IMMessageNotification]", "getHandler() Call Ongoing so returning null");
            setResetMessageManager(true);
            return null;
        }
        if (getIsHandlerCompleted()) {
            return null;
        }
        return new IMTTSHandler(this, getContext(), null);
    }
}
