package com.belviren.core.internal.util;

import android.app.PendingIntent;
import android.database.Cursor;

import com.belviren.core.internal.CoreAdapter;

import java.util.ArrayList;

/**
 * The phone maker's access to its messages (registered as the MsgUtil adapter): the text and
 * attachments of an MMS, the MMS received since a time, and sending texts on the right SIM.
 */
public interface MsgUtil extends CoreAdapter {

    String getMmsTextByCursor(Cursor cursor);

    Cursor getMmsQueryCursor(long queryTimeMS);

    void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent,
            PendingIntent deliveryIntent);

    void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents);

    int countAttachmentMMS(Cursor cursor);
}
