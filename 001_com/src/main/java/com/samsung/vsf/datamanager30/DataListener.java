/*
 * Callbacks handed to DataManager.loadData; it reports results through onDataLoadComplete and
 * failures through onErrorOccured.
 */
package com.samsung.vsf.datamanager30;

import org.json.JSONObject;

public interface DataListener {

    public void onDPResponseReceived(JSONObject jsonObect);

    public void onDataLoadComplete(int appID, String driverRequestID, Object queryResponseData);

    public void onErrorOccured();
}
