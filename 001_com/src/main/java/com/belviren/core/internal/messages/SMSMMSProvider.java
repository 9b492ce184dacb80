package com.belviren.core.internal.messages;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * The telephony provider's messages as the safe reader uses them.
 */
public class SMSMMSProvider {

    public static final Uri SMS_URI = Uri.parse("content://sms");
    public static final Uri MMS_URI = Uri.parse("content://mms");

    private static SMSMMSProvider instance;

    public static synchronized SMSMMSProvider getInstance() {
        if (instance == null) {
            instance = new SMSMMSProvider();
        }
        return instance;
    }

    private SMSMMSProvider() {
    }

    /**
     * Marks a message read and seen once it was read out.
     *
     * @param type "SMS" or "MMS"
     */
    public void markAsRead(Context context, long id, String type) {
        Uri baseUri = "MMS".equalsIgnoreCase(type) ? MMS_URI : SMS_URI;
        Uri messageUri = baseUri.buildUpon().appendPath(Long.toString(id)).build();
        ContentValues values = new ContentValues();
        values.put("read", 1);
        values.put("seen", 1);
        context.getContentResolver().update(messageUri, values, null, null);
    }
}
