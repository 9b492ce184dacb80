/*
 * Callback that receives a list of recent utterance records from a database query.
 */
package com.samsung.velvet.listeners;

import com.samsung.velvet.model.UtteranceData;

import java.util.List;

public interface GetUtteranceDataListener {
    public void updateUtteranceData(List<UtteranceData> data);
}
