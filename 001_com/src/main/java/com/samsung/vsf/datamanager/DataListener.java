package com.samsung.vsf.datamanager;

import org.json.JSONObject;

/**
 * Callbacks from DataManager. onDataLoadComplete fires only when both the request id and the
 * retrieved data are non-null. onErrorOccured fires when the handler dispatch throws, and carries
 * no error details.
 */
public interface DataListener {
    /**
     * Method called when Common Data Plan Application data is received from application
     * @param appId - Application id the data belongs to
     * @param requestId - Unique Request Id which initiated data plan request
     * @param data -Data received from application
     */
    public void onDataLoadComplete(int appId, String requestId, Object data);

    /**
     * Method called by driver when the common response is received from server for particular
     * data plan request
     * @param responseJSON - This is CommonResponseJSON which is received from server This needs to
     * be send to app along with other response parameters like record id, handler etc.
     */
    public void onDPResponseReceived(JSONObject responseJSON);

    /**
     * Method called in case of error occurs
     */
    public void onErrorOccured();

    /**
     * Method called in case of no data found while we call dataActionExecutor
     *
     * @param appId
     * @param requestId
     * @param data
     */
    public void onDataNotFound(int appId, String requestId, Object data);
}
