/*
 * Routes query results to a data source by application id and passes the answers on to
 * DataUploadManager. loadData reads the app id from the result's bundle and gives the request
 * either to DataManager or, for some ids and settings of the client DP flag, to DPManager with the
 * result's JSON; in both cases this object is passed as the listener. onDataLoadComplete and
 * onDataNotFound both wrap the data in an upload action for onQueryDataReceived, while
 * onDPResponseReceived forwards a parsed response to sendDPResponse.
 */
package com.samsung.vsf.datamanager;

import android.os.Bundle;
import android.util.Log;

import com.samsung.android.util.SemLog;
import com.samsung.svoiceclientdp.DPManager;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.ClockData;
import com.samsung.vsf.database30.LocalSearchData;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class used to implement the query handler
 * 
 * Query : A service requesting information and data from another service.
 *
 */
public class QueryHandler implements DataListener {

	private static final String TAG = "QueryHandler";
    private static QueryHandler mQueryHandler = null;

    @SuppressWarnings("deprecation")
	public void loadData(SVResult action){
        SVoiceLog.info(TAG,"loadData");

        Bundle extraData;
    	// Stays -1 when there is no bundle, and Bundle.getInt gives 0 when the bundle lacks
    	// "appID"; no case matches either value, so such results go to DataManager through
    	// default.
    	int mAppID = -1;
    	extraData = action.getBundleData();
    	if(action.getBundleData()!=null){
    		mAppID = extraData.getInt("appID");
    	}
    	switch(mAppID){
    	case 212:

    		// With the client DP flag on, 212 requests go to DPManager unless the parsed data is
    		// already a ClockData; with the flag off they always go to DataManager.
    		if(SamsungDataConstants.useClientDP && !(action.getParsedData() instanceof ClockData)){

            	try {
					// If the result's JSON string fails to parse, the error is only logged and
					// getData is never called, so no listener callback follows for this request.
					DPManager.getInstance().getData(new JSONObject(action.getJSONData()), this, N66_CommonHandler.getApplicationContext());
				} catch (JSONException e) {
					SemLog.d(TAG,"JSONException "+e.toString());
				}        
            }else{
        		DataManager.getInstance().loadData(action, this);
            }

    		break;
    	case 215:
    		// For 215 the flag alone decides: off uses DataManager, on uses DPManager.
    		if(!SamsungDataConstants.useClientDP){
            	Log.d("QueryHandler", "loadData : default weather");
        		DataManager.getInstance().loadData(action, this);
            }else{
            	try {
                	Log.d("QueryHandler", "loadData : CMA weather");
					DPManager.getInstance().getData(new JSONObject(action.getJSONData()), this, N66_CommonHandler.getApplicationContext());
				} catch (JSONException e) {
					SemLog.d(TAG,"JSONException "+e.toString());
				}        
            }

    		break;


        case 232:
            if (action.getParsedData() instanceof LocalSearchData ){
          	    String actionName = ( (LocalSearchData) action.getParsedData()).getActionName();
          	    System.out.println("CASEY : "+actionName);  
          	 // handle action if "Location Request" or "Get Location", or when client DP is off
	            if ("Location Request".equalsIgnoreCase(actionName) || "Get Location".equalsIgnoreCase(actionName)||!(SamsungDataConstants.useClientDP || !(action.getParsedData() instanceof LocalSearchData ))) {
	            	DataManager.getInstance().loadData(action, this);
	            } else {
	            	try {
	            		DPManager.getInstance().getData(new JSONObject(action.getJSONData()), this, N66_CommonHandler.getApplicationContext());
	            	} catch (JSONException e) {
	            		SemLog.d(TAG,"JSONException "+e.toString());
	            	}
	            }
            }else{

				// Parsed data that is not a LocalSearchData always goes to DPManager, whatever the
				// flag.
				try {
					DPManager.getInstance().getData(new JSONObject(action.getJSONData()), this, N66_CommonHandler.getApplicationContext());
				} catch (JSONException e) {
					SemLog.d(TAG,"JSONException "+e.toString());
				}        

            }
            break;
    	default:

    		DataManager.getInstance().loadData(action, this);

    		break;

    	}

    }


    /**
     * Instantiates a new query handler.
     */
    private QueryHandler(){

    }

    /**
     * Gets the single instance of QueryHandler.
     *
     * @return single instance of QueryHandler
     */
    public static synchronized QueryHandler getInstance(){
        // The method is synchronized, so concurrent first calls still create a single instance.
        if (mQueryHandler == null){
            mQueryHandler = new QueryHandler();
        }
        return mQueryHandler;
    }
    
    

    @Override
    public void onDataLoadComplete(int appId, String requestId, Object data) {
        SVoiceLog.info(TAG,"ON DATA COMPLETE**************************");
        // The upload action carries the loaded data as its query data, and createJSONResponse
        // hands it to the parser chosen by appId.
        DataUploadManager.getInstance().onQueryDataReceived(new SVUploadAction.SVUploadActionBuilder()
        																.setRequestId(requestId)
        																.setApplicationId(appId)
        																.setQueryData(data)
        																.createSVUploadAction()
        													);
    }

	@Override
	public void onErrorOccured() {
		
	}

    

	@Override
	public void onDataNotFound(int appId, String requestId, Object data) {
	  SVoiceLog.info(TAG,"ON DATA NotFound**************************");
        // Not-found results take the same path as completed ones, so the parser for the app id
        // receives whatever data object was supplied.
        DataUploadManager.getInstance().onQueryDataReceived(new SVUploadAction.SVUploadActionBuilder()
        																.setRequestId(requestId)
        																.setApplicationId(appId)
        																.setQueryData(data)
        																.createSVUploadAction()
        													);
	}

  

	public SVResult loadTaggedData(SVResult svAction) {
		// Returns the result of DataManager's one-argument loadData directly, with no listener and
		// no upload.
		return DataManager.getInstance().loadData(svAction);
	}

	@Override
	public void onDPResponseReceived(JSONObject parsedResponse) {
		DataUploadManager.getInstance().sendDPResponse(parsedResponse);
		
	}

}
