package com.samsung.svoiceclientdp;

import android.content.Context;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.datamanager.DataListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single entry point of the data portal. getData stores the listener, context, start time and
 * chosen domain manager in fields that every later request overwrites, and the static error
 * replies read them back; a result's reply is built from its own request's domain manager.
 */
public final class DPManager {

    private static final String TAG = "DPManager";
    private DataListener mDataListener;


    /**
     * Set on every getData call and read by DianpingPOIManager to look up the device location, so
     * it holds the context of the most recent request.
     */
    public static Context mContext;

    /**
     * Reset at each getData entry. sendResponseToClient subtracts it, so a second request before
     * the first replies shortens the logged total of the first.
     */
    public static long DP_ENTRY_TIME_MILLIS = 0;
    /**
     * @return the mDataListener
     */
    public DataListener getmDataListener() {
        return mDataListener;
    }


    /**
     * @param mDataListener the mDataListener to set
     */
    public void setmDataListener(DataListener mDataListener) {
        this.mDataListener = mDataListener;
    }


    private static DPManager mDPManager = null;
    public static DomainManager mDomainManager = null;




    private DPManager() {

    }


    /**
     * Creates the instance lazily on the first call and returns the same one afterwards.
     */
    public  static DPManager getInstance() {
        if (mDPManager == null) {
            mDPManager = new DPManager();
        }
        return mDPManager;
    }



    /**
     * Written into the metrics log line at each getData entry.
     */
    public  String getDPVersion() {
        return "3.81a_CMA_AmPm";
    }



    protected Object clone() throws CloneNotSupportedException {
        return new CloneNotSupportedException("Should not Clone DP");
    }


    /**
     * Any exception here, including the null that optJSONObject returns when "data", "provider" or
     * "domain" is absent, is logged and the listener then receives error 103.
     */
    public void getData(JSONObject dataFromNLU, DataListener dataListener, Context contxt) throws JSONException {

        try {
            setmDataListener(dataListener);
            mContext = contxt;
            DPException.registerListener(dataListener);
            DP_ENTRY_TIME_MILLIS = System.currentTimeMillis();
            DataPortalSvoiceLogger.metrics("Entering Data Portal. Version: "+getDPVersion());
            DataPortalSvoiceLogger.info("Inside DPManager.getData() method " + dataFromNLU);
            // A null manager means the agent, provider and domain combination is unsupported and
            // produces error 103 below.
            mDomainManager = DomainFactory.createDomain(dataFromNLU.optString("agent"),
                    dataFromNLU.optJSONObject("data").optJSONObject("provider").optString("value"),
                    dataFromNLU.optJSONObject("data").optJSONObject("domain").optString("value"));
            if (mDomainManager != null) {
                // The request map and listener must be set before the task runs, because the
                // response path reads both. The static field also feeds the error replies.
                Map<String, String> paramMap = mDomainManager.parseJSON(dataFromNLU);
                mDomainManager.setRequestParam(paramMap);
                mDomainManager.setmDataListener(mDataListener);
                DomainAsyncTask asyncTaskObj = new DomainAsyncTask();
                asyncTaskObj.execute(mDomainManager);

            } else {
                DataPortalSvoiceLogger.error("UnSupported Domain Agent Sent from NLU");
                // No domain manager exists here, so the reply is built from the raw NLU JSON
                // rather than createJSONResponse.
                getmDataListener().onDPResponseReceived(createErrorJSONResponse(
                        DPException.createXMLResponse(
                                SvoiceClientDPConstants.Exceptions.INVALID_DOMAIN, "Domain was not correctly specified"),dataFromNLU));
            }

        } catch (Exception e) {
            SemLog.d(TAG, "Exception " + e.toString());
            DataPortalSvoiceLogger.info("Caught exception in DPManager getData() method");
            if (dataListener != null) {
                try {
                    dataListener.onDPResponseReceived(createErrorJSONResponse(
                            DPException.createXMLResponse(
                                    SvoiceClientDPConstants.Exceptions.INVALID_DOMAIN, "Domain was not correctly specified"), dataFromNLU));
                } catch (Exception ex) {
                    SemLog.d(TAG, "Exception " + ex.toString());
                }
            }
        }

    }



    /**
     * agent and action come from the domain manager's fixed map, and driverRequestId from its
     * request map. On failure the partly filled object is still returned.
     */
    public static JSONObject createJSONResponse(String rawdata, DomainManager domainManager)
    {

        JSONObject responseObject = new JSONObject();


        try {
            JSONObject driverResponse = new JSONObject();
            driverResponse.put("agent", domainManager.getDomainSpecificRespMap().get("agent"));
            driverResponse.put("action", domainManager.getDomainSpecificRespMap().get("action"));
            JSONObject data = new JSONObject();
            data.put("rawData", rawdata);
            driverResponse.put("data", data);
            responseObject.put("driverResponse", driverResponse);
            responseObject.put("driverRequestId", domainManager.getRequestParam().get("driverRequestId"));

        } catch (Exception e) {

            new DPException(e);
        }
        return responseObject;
    }
    public static JSONObject createErrorJSONResponse(String rawdata, JSONObject dataFromNLU)
    {

        JSONObject responseObject = new JSONObject();


        try {
            JSONObject driverResponse = new JSONObject();
            driverResponse.put("agent", dataFromNLU.optString("agent"));
            // action and driverRequestId are copied only when present, so they may be absent from
            // the reply.
            if (dataFromNLU.has("action"))
                 driverResponse.put("action", dataFromNLU.optJSONObject("action").optString("name"));
            JSONObject data = new JSONObject();
            data.put("rawData", rawdata);
            driverResponse.put("data", data);
            responseObject.put("driverResponse", driverResponse);
            if (dataFromNLU.has("driverRequestId"))
              responseObject.put("driverRequestId", dataFromNLU.optString("driverRequestId"));

        } catch (Exception e) {

            new DPException(e);
        }
        return responseObject;
    }
    public static void sendResponseToClient(DataListener mDataListener, String result, DomainManager domainManager) {
        // Logs elapsed time since the last getData entry, then replies through the domain manager
        // of the request answered.
        DataPortalSvoiceLogger.warn("Total Time taken by DP in milliseconds : "+(System.currentTimeMillis()-DP_ENTRY_TIME_MILLIS));
        mDataListener.onDPResponseReceived(
                createJSONResponse(result, domainManager));
    }

}
