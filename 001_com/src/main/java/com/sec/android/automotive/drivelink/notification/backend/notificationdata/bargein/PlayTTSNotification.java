/*
 * A notification that speaks a text and shows a toast. When no call is active, it returns a
 * handler that plays the speech and shows the toast. Its priority of 6 ranks it below alarms, and
 * its own equals and compareTo are based on the notification time.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.PlayTTSAndShowToastNotificationCORHandler;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

public class PlayTTSNotification extends ANotification {

    private String ttsString;
    private String toastMessage;
    
    public PlayTTSNotification(long time, String ttsString, String toastMessage) {
        super(time);
        this.ttsString = ttsString;
        this.toastMessage = toastMessage;
    }

    public String getTtsString() {
    	return ttsString;
    }
    
    public String getToastMessage() {
    	return toastMessage;
    }
    
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (o == this)
            return true;
        if (!(o instanceof PlayTTSNotification))
            return false;

        PlayTTSNotification other = (PlayTTSNotification)o;

        // Only the notification time is compared, so two notices with different text but the same
        // time are equal.
        return (this.getTimeofNotification() == other.getTimeofNotification()) ? true : false;
    }
    
    public int compareTo(ANotification otherNotification) {
        int priorityDiff = getPriority() - otherNotification.getPriority();

        if (priorityDiff != 0) {
            return otherNotification.getPriority() - this.getPriority();
        } else {
            // Unlike the base ordering, equal priorities put the later time first. For example,
            // this at 1000 and the other at 1500 gives 500, so this one sorts after.
            long diff = otherNotification.getTimeofNotification() - this.getTimeofNotification();
            return (int)diff;
        }
    }

    @Override
    public CORBaseHandler getHandler() {

        // While any call is counted, no handler is returned, so the text is neither spoken nor
        // shown.
        if (PhoneManager.getInstance().getTotalCallCount() > 0) {
            return null;
        }

        return new PlayTTSAndShowToastNotificationCORHandler(this, ttsString, toastMessage, ANotification.getContext(), null);
    }

    @Override
    public int getPriority() {
        return 6;
    }

}
