/*
 * Wraps one status bar notification and sorts it as a new message, a missed call or other as soon
 * as it is built. The constructor stores the notification and then runs the checks in order:
 * message first, missed call only if that fails, and other if both fail. Title and text come from
 * values set by callers, falling back to the notification's extras. Equality uses an optional key
 * when both items have one, and the wrapped notification otherwise.
 */
package com.sec.android.automotive.drivelink.notification.list.backend.data;

import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.sec.android.automotive.drivelink.message.backend.MessageDataManager;
import com.sec.android.automotive.drivelink.notification.list.backend.NotificationListManager;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationListItem;

import java.util.ArrayList;

public class NotificationListItem implements INotificationListItem {
    private static String TAG = "NotificationListItem";
    private String mTitle = null;
    private String mText = null;
    /**
     * Starts at one, and only setCount changes it.
     */
    private int mCount = 1;
    private Object mData = null;
    private boolean isMultipleContactMissedCall = false;
    /**
     * Optional identity for equals; while either side has none, equals compares the wrapped
     * notifications instead.
     */
    private Object key = null;
    private StatusBarNotification mSystemData = null;
    private Type mType = Type.OTHER;
    private ArrayList<String> sbnKeys;

    public NotificationListItem(StatusBarNotification sbn) {
        // Must be stored before parsing, because the parser's log line reads title and text
        // through this field.
        this.mSystemData = sbn;
        parseStatusBarNotification(sbn);
    }

    /**
     * For the message app named by MessageDataManager, this is true only when the group key holds
     * one of two markers; otherwise it is true only for one other fixed package, and false for
     * null.
     */
    public static boolean isMessageType(StatusBarNotification sbn) {
        if (sbn == null) {
            return false;
        }
        MessageDataManager.getInstance();
        if (sbn.getPackageName().equals(MessageDataManager.getMessagePackageName())) {
            if (sbn.getGroupKey().contains("MESSAGE_RECEIVED") || sbn.getGroupKey().contains("MESSAGE_GROUP_KEY")) {
                Log.d(TAG, "Group key: " + sbn.getGroupKey() + ", message was not sent - added to other tab");
                return true;
            }
            Log.d(TAG, MessageDataManager.getDefaultMessageAppPackageName().concat(" added to notification tab"));
            return false;
        }
        return sbn.getPackageName().equals("com.verizon.messaging.vzmsgs");
    }

    /**
     * True only for three fixed package names; any other package, or null, gives false.
     */
    public static boolean isMissedCallType(StatusBarNotification sbn) {
        if (sbn == null) {
            return false;
        }
        if (sbn.getPackageName().equals("com.samsung.android.contacts") || sbn.getPackageName().equals("com.android.server.telecom") || sbn.getPackageName().equals("com.samsung.android.dialer")) {
            return true;
        }
        return false;
    }

    public StatusBarNotification getSystemData() {
        return this.mSystemData;
    }

    private void parseStatusBarNotification(StatusBarNotification sbn) {
        Log.d(TAG, "New item: " + getContentTitle() + ", " + getContentText() + ", key: " + sbn.getKey() + ", Group key: " + sbn.getGroupKey() + ", priority: " + sbn.getNotification().priority + ", visibility " + sbn.getNotification().visibility + ", number: " + sbn.getNotification().number);
        // A notification that passes the message check is never tested as a missed call, so
        // message wins; if both checks fail the type becomes other, which is also the default.
        if (!parseNewMessage(sbn) && !parseMissedCall(sbn)) {
            parseUnknown(sbn);
        }
    }

    private boolean parseNewMessage(StatusBarNotification sbn) {
        if (!isMessageType(sbn)) {
            return false;
        }
        this.mType = Type.NEW_MESSAGE;
        return true;
    }

    private boolean parseMissedCall(StatusBarNotification sbn) {
        if (!isMissedCallType(sbn)) {
            return false;
        }
        this.mType = Type.MISSED_CALL;
        return true;
    }

    private boolean parseUnknown(StatusBarNotification sbn) {
        this.mType = Type.OTHER;
        return true;
    }

    /**
     * A title set through the setter wins; otherwise the android.title extra is read, and missing
     * extras give null. Setting null brings back the fallback.
     */
    public String getContentTitle() {
        if (this.mTitle != null) {
            return this.mTitle;
        }
        if (this.mSystemData.getNotification().extras == null) {
            return null;
        }
        return this.mSystemData.getNotification().extras.getString("android.title");
    }

    public void setContentTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Same fallback as the title, using the android.text extra.
     */
    public String getContentText() {
        if (this.mText != null) {
            return this.mText;
        }
        if (this.mSystemData.getNotification().extras == null) {
            return null;
        }
        return this.mSystemData.getNotification().extras.getString("android.text");
    }

    public void setContentText(String text) {
        this.mText = text;
    }

    public String getCategory() {
        return this.mSystemData.getNotification().category;
    }

    public int getCount() {
        return this.mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public Type getType() {
        return this.mType;
    }

    /**
     * True when the notification was posted at or after the car mode start time held by
     * NotificationListManager; an item with no wrapped notification gives false.
     */
    public boolean isFromCarMode() {
        return this.mSystemData != null
                && this.mSystemData.getPostTime() >= NotificationListManager.getInstance().getCarModeStartTime();
    }

    public void setData(Object data) {
        this.mData = data;
    }

    /**
     * Constant, because equals may match items by key or by system data, so no single field is
     * shared by all items that compare equal.
     */
    public int hashCode() {
        return 31;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        NotificationListItem other = (NotificationListItem) obj;
        // Keys are compared only when both are set. With just one key set, items are equal when
        // their wrapped notifications are equal or both null. Example: a keyed and an unkeyed item
        // wrapping the same notification compare equal.
        if (this.key == null || other.getKey() == null) {
            if (this.mSystemData == null) {
                if (other.mSystemData != null) {
                    return false;
                }
            } else if (!this.mSystemData.equals(other.mSystemData)) {
                return false;
            }
            return true;
        }
        Log.d(TAG, "Key is set so use key for comparison");
        boolean ret = this.key.equals(other.getKey());
        Log.d(TAG, "return value: " + ret);
        return ret;
    }

    public void setMultipleContactMissedCall(boolean isMultipleContactMissedCall) {
        this.isMultipleContactMissedCall = isMultipleContactMissedCall;
    }

    public Object getKey() {
        return this.key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public void setSbnKeys(ArrayList<String> keys) {
        this.sbnKeys = keys;
    }

    /**
     * Prints only the set values, so an item whose title and text come from extras shows null for
     * both.
     */
    public String toString() {
        return "Type: " + this.mType + " Title: " + this.mTitle + "  Text: " + this.mText;
    }
}
