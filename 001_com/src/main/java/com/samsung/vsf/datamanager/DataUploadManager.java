/*
 * Builds the JSON payloads that go out through NLUResponseHandler, and sends them. Query results
 * arrive in onQueryDataReceived. There, createJSONResponse picks a parser by application id and
 * strips characters in a set of Unicode ranges, and the result is wrapped with the request id.
 * sendDPResponse wraps an already parsed response in the same envelope. Click events from
 * sendUserClickEvent go to the list-item or haptic send by click type, and
 * createUserClickJsonResponse builds each payload from the click value;
 * sendPhoneNotificationToServer uses createSendCommandResponse instead. The single instance keeps
 * only the last filtered payload string between calls.
 */
package com.samsung.vsf.datamanager;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.parser.SamsungAlarmParser;
import com.samsung.vsf.parser.SamsungAlarmSendRequest;
import com.samsung.vsf.parser.SamsungCalendarEventSendRequest;
import com.samsung.vsf.parser.SamsungCalendarParser;
import com.samsung.vsf.parser.SamsungCalendarTaskSendRequest;
import com.samsung.vsf.parser.SamsungClockParser;
import com.samsung.vsf.parser.SamsungContactSendRequest;
import com.samsung.vsf.parser.SamsungHFDParser;
import com.samsung.vsf.parser.SamsungIMParser;
import com.samsung.vsf.parser.SamsungLaunchNativeParser;
import com.samsung.vsf.parser.SamsungLocalSearchParser;
import com.samsung.vsf.parser.SamsungMemoParser;
import com.samsung.vsf.parser.SamsungMemoSendRequest;
import com.samsung.vsf.parser.SamsungNewsParser;
import com.samsung.vsf.parser.SamsungSendRequest;
import com.samsung.vsf.parser.SamsungSettingSendRequest;
import com.samsung.vsf.parser.SamsungSettingsParser;
import com.samsung.vsf.parser.SamsungSystemParser;
import com.samsung.vsf.parser.SamsungWeatherParser;
import com.samsung.vsf.parser.SamsungWebsearchParser;
import com.samsung.vsf.responsehandler.NLUResponseHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton class used to manage the functionality of data upload to VSF regarding query flow
 *
 */
public class DataUploadManager {

    /**
     * Created by getInstance on its first call; the constructor is private, so this is the only
     * instance handed out.
     */
    private static DataUploadManager mDataUploadManager;
    private static final String TAG = "DataUploadManager";
    /**
     * Holds the serialized payload of the latest createJSONResponse call; every call overwrites it
     * and reads it again only within that same call.
     */
    private String driverData;

    private DataUploadManager() {}
    
    /**
     * Creates the instance on the first call and returns the same object after that; unlike
     * QueryHandler.getInstance, this method takes no lock.
     */
    public static DataUploadManager getInstance() {

        if (mDataUploadManager == null) {
            mDataUploadManager = new DataUploadManager();
        }

        return mDataUploadManager;
    }
    
    /**
     * On data received.
     *
     * @param svUploadAction the sv upload action
     */
    public void onQueryDataReceived(SVUploadAction svUploadAction) {
        
        SVoiceLog.info(TAG,"getTitleList :");
        try {
            // The envelope has two keys: the request id from the upload action and the per-app
            // payload from createJSONResponse. Android's JSONObject.put removes a key whose value
            // is null, so a null request id or a null parser result leaves that key out rather
            // than failing.
            JSONObject driverResponseObject = new JSONObject();
            driverResponseObject.put("driverRequestId", svUploadAction.getRequestId());
            
            driverResponseObject.put("driverResponseUploadData", createJSONResponse(svUploadAction));
           
            // Skipped if a put throws JSONException; the failure is only logged and nothing is
            // sent for this request.
            NLUResponseHandler.getInstance().sendDataResponseToVSF(driverResponseObject); 
        } catch (JSONException e) {
            SemLog.d(TAG,"JSONException "+e.toString());
        }
    }
    
    /**
     * On JSON response received.
     *
     * @param jsonObject the response to send to VSF
     */
    public void onJSONResponseReceived(JSONObject jsonObject) {
         
        SVoiceLog.info("JORDAN", "onJSONResponseReceived = "+jsonObject.toString());
       // Forwards the object unchanged, without the driverRequestId envelope that
       // onQueryDataReceived adds.
       NLUResponseHandler.getInstance().sendDataResponseToVSF(jsonObject); 
    }
    
    public void sendListItemClickEventsToVSF(SVUploadAction svUploadAction) {
        // Builds the payload from the click value through createUserClickJsonResponse and sends it
        // on the list-item channel; sendHapticCommandsToVSF below differs only in the
        // NLUResponseHandler method it calls.
        NLUResponseHandler.getInstance().sendListItemClickEventsToVSF(createUserClickJsonResponse(svUploadAction)); 
    }
    
    public void sendHapticCommandsToVSF(SVUploadAction svUploadAction) {
        NLUResponseHandler.getInstance().sendHapticCommandsToVSF(createUserClickJsonResponse(svUploadAction)); 
    }
    
    
    /**
     * Send user click event for a particular appicaionId in the format of driverResponse
     * 
     * @param appId
     * @param data
     */
    public void sendUserClickEvent(int appId, UserClickEventDetails data) {

        // Only a click type of "selectListItem", compared without case, goes to the list-item
        // channel; a null or any other type goes to the haptic channel. Both branches build an
        // upload action with a null request id and the given app id, and getInstance returns this
        // same object.
        if (data.getTypeOfClick() != null
                && data.getTypeOfClick().equalsIgnoreCase("selectListItem")) {
            DataUploadManager.getInstance()
                    .sendListItemClickEventsToVSF(
                            new SVUploadAction.SVUploadActionBuilder().setRequestId(null).setApplicationId(appId)
                                    .setQueryData(data)
                                    .createSVUploadAction());
        } else {
            DataUploadManager.getInstance()
                    .sendHapticCommandsToVSF(
                            new SVUploadAction.SVUploadActionBuilder().setRequestId(null).setApplicationId(appId)
                                    .setQueryData(data)
                                    .createSVUploadAction());

        }      
    }
    
    public void sendPhoneNotificationToServer(SVUploadAction mSVUploadAction){
    	// createSendCommandResponse returns an empty object for app ids it does not handle, so
    	// those still send {}; only a null from one of its parsers skips the send.
    	JSONObject sendCommandJSONObject = createSendCommandResponse(mSVUploadAction);
    	if (sendCommandJSONObject!= null){
    		NLUResponseHandler.getInstance().sendHapticCommandsToVSF(sendCommandJSONObject);
    	}
    }
    
    /**
     * Send Driver response in the following format to VSF
     * {
     * "driverRequestId" : "QUERY_xx",// response of the server request should have same driverRequestId
     * "driverResponseUploadData":{
     * 			<driver data in bulk form or "no cache">
     *      }
     * }
     * It is more like sending the response which client has received seleted and modified as required
     * to the VSF to be sent back to the server.
     * */
    public void sendDPResponse(JSONObject parsedResponse){

    	// Writes the send time in milliseconds to the debug log for profiling.
    	SVoiceLog.debug("SVoiceProfiling", "Client DP request Sent :: "+ System.currentTimeMillis());
   	 	JSONObject driverResponseObject = new JSONObject();
        try {   
        	// opt returns null for a missing key, and put then leaves the key out, so a response
        	// without "driverResponse" is sent with only the request id. The source key
        	// "driverResponse" is renamed to "driverResponseUploadData" to match the envelope
        	// built in onQueryDataReceived.
        	driverResponseObject.put("driverRequestId", parsedResponse.opt("driverRequestId"));	
        	driverResponseObject.put("driverResponseUploadData", parsedResponse.opt("driverResponse"));
		} catch (JSONException e) {
			SemLog.d(TAG,"JSONException "+e.toString());
		}
        // Runs even after a JSONException, so any keys added before the failure are still sent.
        NLUResponseHandler.getInstance().sendDataResponseToVSF(driverResponseObject);
    }
    
    
    /**
     * Chooses a parser by application id, takes its createJson output, then reparses it with a set
     * of characters removed.
     */
    public JSONObject createJSONResponse(SVUploadAction svUploadAction)
    {
        SamsungAlarmParser mSamsungAlarmParser;
        SamsungMemoParser mSamsungMemoParser;
        SamsungSettingsParser mSamsungSettingsParser;
        SamsungCalendarParser mSamsungCalendarParser;
        SamsungClockParser mSamsungClockParser;
        SamsungWeatherParser mSamsungWeatherParser;
        SamsungLaunchNativeParser mSamsungLaunchNativeParser;
        SamsungWebsearchParser mSamsungWebsearchParser;
        SamsungNewsParser mSamsungNewsParser;
        SamsungHFDParser mSamsungHFDParser;
		SamsungIMParser mSamsungIMParser;
		SamsungSystemParser mSamsungSystemParser;
        SamsungLocalSearchParser mSamsungLocalSearchParser;
		
        int appId = svUploadAction.getApplicationID();
           
        // Starts as an empty object, so an unmatched id or a parser that throws JSONException
        // still yields {} rather than null. Only a parser that returns null makes this method
        // return null.
        JSONObject mJSONObject = new JSONObject();
        switch (appId)
        {
            case 206:
                
            	try {
                    mSamsungAlarmParser = new SamsungAlarmParser();
                    mJSONObject = mSamsungAlarmParser.createJson(svUploadAction);
                } catch (JSONException e) {
                	SemLog.d(TAG,"JSONException "+e.toString());
                }
                
                break;
            
            case 207:
                try {
                    mSamsungMemoParser = new SamsungMemoParser();
                    mJSONObject = mSamsungMemoParser.createJson(svUploadAction);
                } catch (JSONException e) {
                	SemLog.d(TAG,"JSONException "+e.toString());
                }
                break;
                
            case 209:
                    // There is no try block here: since JSONException is a checked exception, this
                    // parser's createJson cannot declare it. The same holds for the parsers for
                    // 223, 235 and 238. Any unchecked exception from them reaches the caller.
                    mSamsungSettingsParser = new SamsungSettingsParser();
                    mJSONObject = mSamsungSettingsParser.createJson(svUploadAction);
                break;
                
            case 211:
                try {
                    mSamsungCalendarParser = new SamsungCalendarParser();
                    mJSONObject = mSamsungCalendarParser.createJson(svUploadAction);
                } catch (JSONException e) {
                	SemLog.d(TAG,"JSONException "+e.toString());
                }
                break;
            
            // Case 240 sits between 211 and 212; the order of cases has no effect, because each
            // one ends in break.
            case 240:

                try {
                	mSamsungSystemParser = new SamsungSystemParser();
                    mJSONObject = mSamsungSystemParser.createJson(svUploadAction);
                } catch (JSONException e) {
                	SemLog.d(TAG,"JSONException "+e.toString());
                }

                break;
                
            case 212:
                
            	try {
            		mSamsungClockParser = new SamsungClockParser();
                    mJSONObject = mSamsungClockParser.createJson(svUploadAction);
                } catch (JSONException e) {
                	SemLog.d(TAG,"JSONException "+e.toString());
                }
                
                break;
            
            case 215:
                
            	try {
            		mSamsungWeatherParser = new SamsungWeatherParser();
                    mJSONObject = mSamsungWeatherParser.createJson(svUploadAction);
                } catch (JSONException e) {
                	SemLog.d(TAG,"JSONException "+e.toString());
                }
                
                break;
            
            case 223:
        		mSamsungLaunchNativeParser = new SamsungLaunchNativeParser();
                mJSONObject = mSamsungLaunchNativeParser.createJson(svUploadAction);
                break;
                
            case 235:
            	mSamsungWebsearchParser = new SamsungWebsearchParser();
                mJSONObject = mSamsungWebsearchParser.createJson(svUploadAction);
               
                break;
            case 238:
	            mSamsungNewsParser = new SamsungNewsParser();
	            mJSONObject = mSamsungNewsParser.createJson(svUploadAction);
            	break;
            case 236:

            	try {
                    mSamsungHFDParser = new SamsungHFDParser();
                    mJSONObject = mSamsungHFDParser.createJson(svUploadAction);
                } catch (JSONException e) {
                	SemLog.d(TAG,"JSONException "+e.toString());
                }
            	// Logs the 236 payload, or {} if that parser threw.
            	SVoiceLog.info(TAG, mJSONObject.toString());
              
                break;
            case 244: //IM Reply
	            mSamsungIMParser = new SamsungIMParser();
	            try {
	            	mJSONObject = mSamsungIMParser.createJson(svUploadAction);
				} catch (JSONException e) {
					SemLog.d(TAG,"JSONException "+e.toString());
				}
            	break;
           
            case 232:
            	try {
            		
            		mSamsungLocalSearchParser=new SamsungLocalSearchParser();
                    mJSONObject = mSamsungLocalSearchParser.createJson(svUploadAction);
            	} catch (JSONException e) {
                	SemLog.d(TAG,"JSONException "+e.toString());
                }
            		
            	break;
            default:
                break;
        }
         // False only when a parser returned null; that null is then returned as it is.
         if (mJSONObject != null) {

        	 	driverData = mJSONObject.toString();
        	 
        	 	try {
				// Every Java platform supports "UTF-8", so the encoding exception is not expected.
				// The encode and decode give back the same text when every surrogate is properly
				// paired; encoding replaces an unpaired surrogate.
				byte[] utf8Bytes = driverData.getBytes("UTF-8");

				String tempMsgBodyWithUTF8 = new String(utf8Bytes, "UTF-8");
				SVoiceLog.debug(TAG, "Driver response before emoji filter logic :: " +driverData);
				
				Pattern unicodeOutliers = Pattern.compile(
		            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2600-\u27ff]"
		        , Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
				driverData = unicodeOutliers.matcher(tempMsgBodyWithUTF8).replaceAll("");
				
				SVoiceLog.debug(TAG, "Driver response after emoji filter logic :: " +driverData);
				
				// Reparses the filtered text so the returned object holds no removed characters.
				// The removed characters can only sit inside string values, because JSON syntax
				// characters are ASCII.
				mJSONObject = new JSONObject (driverData);
				
        	 	}  catch (UnsupportedEncodingException e) {
				// After either exception, mJSONObject is still the unfiltered parser output and is
				// returned, while driverData may already hold the filtered text.
				SemLog.d(TAG,"UnsupportedEncodingException "+e.toString());
				SVoiceLog.debug(TAG, "Driver response Exception :: " +driverData);
			} catch (JSONException e) {
				SemLog.d(TAG,"JSONException "+e.toString());
			}
         }
        
        return mJSONObject;
    }
    
    /**
     * Creates the user click json response.
     *
     * @param svUploadAction the sv upload action
     * @return the json object
     */
    public JSONObject createUserClickJsonResponse(SVUploadAction svUploadAction) {
    
    	JSONObject mJSONObject;
    	
        // The query data must be a UserClickEventDetails; any other type throws ClassCastException
        // at this cast.
        UserClickEventDetails data = (UserClickEventDetails) svUploadAction.getQueryData();
        
        // Click values are checked without case in this order. The three values here pick
        // SettingSendRequest. "No-op Stop Recording" and "No-op Memo Details" pick
        // MemoSendRequest. "Active Contact No-op" and "All Data - By Contact" pick
        // ContactSendRequest. Then three exact values pick CalendarTaskSendRequest,
        // CalendarEventSendRequest and AlarmSendRequest, and any other value uses the base
        // SendRequest.
        if (!data.getclickValue().equalsIgnoreCase("No-op List Bluetooth Devices")
                && !data.getclickValue().equalsIgnoreCase("No-op Auto Access Point")
                && !data.getclickValue().equalsIgnoreCase("No-op List Access Points")) {
            if (!data.getclickValue().equalsIgnoreCase("No-op Stop Recording")
                    && !data.getclickValue().equalsIgnoreCase("No-op Memo Details")) {
                if (!data.getclickValue().equalsIgnoreCase("Active Contact No-op")
                        && !data.getclickValue().equalsIgnoreCase("All Data - By Contact")) {
                    if (data.getclickValue().equalsIgnoreCase("Confirm Save Task - Confirmed")) {
                        mJSONObject = new SamsungCalendarTaskSendRequest()
                                .createJson(svUploadAction);
                    } else if (data.getclickValue()
                            .equalsIgnoreCase("Confirm Save Event - Confirmed")) {
                        mJSONObject = new SamsungCalendarEventSendRequest()
                                .createJson(svUploadAction);
                    } else if (data.getclickValue().equalsIgnoreCase("No op - Create Alarm")) {
                        mJSONObject = new SamsungAlarmSendRequest().createJson(svUploadAction);
                    } else {
                        mJSONObject = new SamsungSendRequest().createJson(svUploadAction);
                    }
                } else {
                    mJSONObject = new SamsungContactSendRequest().createJson(svUploadAction);
                }
            } else {
                mJSONObject = new SamsungMemoSendRequest().createJson(svUploadAction);
            }
        } else {
            mJSONObject = new SamsungSettingSendRequest().createJson(svUploadAction);
        }
        return mJSONObject;
    }
    
	/**
	 * Handles only ids 211, 206, 244 and 236, each through that parser's createJsonForSendCommand;
	 * any other id, or a JSONException from a parser, returns the empty object created below.
	 */
	public JSONObject createSendCommandResponse(SVUploadAction svUploadAction){
		SamsungCalendarParser mSamsungCalendarParser;
		SamsungIMParser mSamsungIMParser;
		SamsungAlarmParser mSamsungAlarmParser;
		SamsungHFDParser mSamsungHFDParser;
		int appId = svUploadAction.getApplicationID();
	    JSONObject jsonObject = new JSONObject();  
	    
	    switch(appId){
	    	case 211:
	    		try {
					mSamsungCalendarParser = new SamsungCalendarParser();
				    jsonObject = mSamsungCalendarParser.createJsonForSendCommand(svUploadAction);
				} catch (JSONException e) {
					SemLog.d(TAG,"JSONException "+e.toString());
				}
	    		break;
	    	case 206:
	    		try {
					mSamsungAlarmParser = new SamsungAlarmParser();
				    jsonObject = mSamsungAlarmParser.createJsonForSendCommand(svUploadAction);
				} catch (JSONException e) {
					SemLog.d(TAG,"JSONException "+e.toString());
				}
	    		break;
	    		
	    	case 244:
            	try {
            		SVoiceLog.debug(TAG, "DataConstants.APPLICATION_IMREPLY");
                    mSamsungIMParser = new SamsungIMParser();
                    jsonObject = mSamsungIMParser.createJsonForSendCommand(svUploadAction);
                } catch (JSONException e) {
                	SemLog.d(TAG,"JSONException "+e.toString());
                }
                break;
            case 236:
            	try {
            		mSamsungHFDParser = new SamsungHFDParser();
                    jsonObject = mSamsungHFDParser.createJsonForSendCommand(svUploadAction);
                } catch (JSONException e) {
                	SemLog.d(TAG,"JSONException "+e.toString());
                }
            	
             break;
	    
	    }
		return jsonObject;
	}


}
