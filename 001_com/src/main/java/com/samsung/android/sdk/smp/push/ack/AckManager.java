/*
 * Stores message acknowledgements in the local database and uploads them in batches. saveAck
 * records one request ID with the current time and its push type. sendAck reads the stored acks
 * and posts them in one AckRequest. Depending on the result, it deletes them or keeps them for a
 * retry alarm 30 minutes later.
 */
package com.samsung.android.sdk.smp.push.ack;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.network.NetworkManager;
import com.samsung.android.sdk.smp.network.NetworkResult;
import com.samsung.android.sdk.smp.storage.DBHandler;
import com.samsung.android.sdk.smp.task.STask;
import com.samsung.android.sdk.smp.task.STaskDispatcher;

import java.util.ArrayList;

/**
 * class : AckManager
 *
 * related class : DBHandler, AckRequest, AckData
 */
public class AckManager {

    public static void saveAck(Context context, String rid, String pushType) {
        // An ack without a context, request ID or push type is dropped without storing.
        if (context == null || TextUtils.isEmpty(rid) || TextUtils.isEmpty(pushType)) return;

        DBHandler dbHandler = DBHandler.open(context);

        if (dbHandler != null) {
            dbHandler.addAckData(rid, System.currentTimeMillis(), pushType);
            dbHandler.close();
        }
    }

    public static void sendAck(Context context) {
        if (context == null) return;

        DBHandler dbHandler = DBHandler.open(context);

        if (dbHandler == null) return;

        ArrayList<AckData> ackList = dbHandler.getAckList();

        // With no stored acks, nothing is sent and no alarm is set.
        if (ackList.size() > 0) {

            NetworkResult result = NetworkManager.request(context, new AckRequest(context, ackList), 60);

            if (result.isSuccess) {
                dbHandler.deleteAckList(ackList);
            } else {
                // A 4xx response deletes the batch. Other failures increment the stored fail
                // count, delete acks over 5 retries, and reschedule if any remain; 1800*1000 ms is
                // 30 minutes.
                if (result.responseCode >= 400 && result.responseCode < 500) {
                    dbHandler.deleteAckList(ackList);
                } else {
                    dbHandler.incrementAckFailCount();
                    dbHandler.deleteOverRetryAck(5);

                    if (dbHandler.getAckList().size() > 0) {
                        Bundle b = new Bundle();
                        b.putBoolean("is_retry", true);
                        STaskDispatcher.setDispatchAlarm(context, new STask(
                                STask.CommonAction.SEND_ACK, b), System.currentTimeMillis() + 1800*1000);
                    }
                }
            }
        }

        dbHandler.close();
    }
}
