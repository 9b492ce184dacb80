/*
 * Converts settings-related voice responses into a settings data object with widget hints in the
 * bundle, and builds the reply JSON that reports device state back. createInstance branches on
 * response type: driver requests get widget id -1, and a volume-by-value request is rewritten into
 * a reply carrying the value. Agent responses are sorted by data type, action name and command
 * name into a query string with widget id 2, except storage, which uses 3. createJson later reads
 * the settings object back, taking two strings from its device list for the storage, power-saving
 * and block-mode requests, and wraps them under agent Settings.
 */
package com.samsung.vsf.parser30;

import android.os.Bundle;

import com.samsung.android.util.SemLog;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib.database.SettingsData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungSettingsParser extends ParserMethods {
	private SettingsData mData=null;
	private JSONObject mJsonObject;
	/**
	 * Starts as DISPLAY and is overwritten by some agent branches (Launch, Display_Query); it
	 * persists on the instance, so a branch that sets nothing, such as Battery, sends the last
	 * value used.
	 */
	private String widgetAction;
	private String memorySpace;
	/**
	 * Assigned only when the response has storageSpace, so otherwise the value from an earlier
	 * response on this instance is passed on.
	 */
	private String externalStorageSpace;
	
	/**
	 * Every agent-response settings object gets page 1 of 4.
	 */
	int pageCurrentIndex = 1;
	int pageTotalIndex = 4;
	private final String TAG ="SamsungSettingsParser";

	public SamsungSettingsParser(){
		widgetAction = "DISPLAY";
		
	}

	@Override
	public SVResponse createInstance(SVResponse sVResponse)
			throws JSONException, ParseException {
		String dataType;
		String actionName;
		String commandName;
		String responseType;	
		String actionType;
		String query=null;
		int widgetId;

		actionName = sVResponse.getActionName();
		commandName=sVResponse.getCommandName();
		responseType = sVResponse.getResponseType();
		actionType=sVResponse.getActionType();
		
			
		Bundle mBundle=sVResponse.getBundleData();
		
		if(responseType.equalsIgnoreCase("Driver Request")) {
			widgetId = -1;
			mData=new SettingsData(actionName, actionType, null, null);
			// Compared case-sensitively, unlike the other name checks in this method.
			if(actionName.equals("Set Volume By Value Request")) {
				mBundle.putString("widgetAction", "DISPLAY");
				String volumeValue;
				String isPercentage;
				mJsonObject=sVResponse.getJSONData();
				volumeValue = mJsonObject.getJSONObject("data").getJSONObject("value").getString("value");
				isPercentage = mJsonObject.getJSONObject("data").getJSONObject("IsPercentage").getString("value");
				// The request is rewritten into its reply name and type so createJson later
				// recognises it and sends the value as status.
				mData.setActionName("Set Volume By Value Reply");
				mData.setActionType("Status Response");
				mData.setValue(volumeValue);
				mData.setIsPercentage(isPercentage);
			}			
			else {
				// Other driver requests carry no widget action, only widget id -1.
				mBundle.putString("widgetAction", null);
			}
			mBundle.putInt("widgetId", widgetId);
			sVResponse.setBundleData(mBundle);
			sVResponse.setParsedData(mData);	
			return sVResponse;
		}
		else if(responseType.equalsIgnoreCase("Agent Response")) {
			mJsonObject = sVResponse.getJSONData();
			actionType=sVResponse.getActionType();
			String batteryPercentage;
			dataType = sVResponse.getDataType();
			
			// The battery percentage becomes the query; widgetAction keeps whatever value it last
			// had.
			if(dataType.equalsIgnoreCase("Battery")){
				
				batteryPercentage = mJsonObject.getJSONObject("data").optJSONObject("batteryPercentage").optString("value");
				query = batteryPercentage;
			}
			else if(actionName.equalsIgnoreCase("PLM Sync")) {
				SVoiceLog.debug(TAG,"Performing force PLM sync");
				N66_CommonHandler.getApplicationContext();
				sVResponse.setParsedData(null);	
				return sVResponse;
			}
			else if(actionName.equalsIgnoreCase("Display Storage Space") || (actionName.equalsIgnoreCase("Display Memory Space"))) {
				// memorySpace must be present under data, or optJSONObject gives null and
				// optString throws NullPointerException.
				memorySpace = mJsonObject.optJSONObject("data").optJSONObject("memorySpace").optString("value");
				if(mJsonObject.optJSONObject("data").has("storageSpace") ) {
					externalStorageSpace = mJsonObject.optJSONObject("data").optJSONObject("storageSpace").optString("value");
				}
				// The query is the name from the response's action member rather than the stored
				// action name.
				query = mJsonObject.optJSONObject("action").optString("name");
				
				mData=new SettingsData(actionName, actionType, query, null);
				mData.setStorage(memorySpace, externalStorageSpace);
				
				mBundle.putString("widgetAction", widgetAction);
				mBundle.putInt("widgetId", 3);
				sVResponse.setBundleData(mBundle);
				sVResponse.setParsedData(mData);
				
				return sVResponse;
			}
			else if(actionName.equalsIgnoreCase("Already Connected")) {
				widgetAction="DISPLAY";
				query = null;
			}			
			else if (actionName.equalsIgnoreCase("Launch Page - Not Available")) {
				return sVResponse;
			}		
			else if (commandName.equalsIgnoreCase("Change Access Point") ||
					 commandName.equalsIgnoreCase("Show Access Points") ||
					 commandName.equalsIgnoreCase("Discover Bluetooth Device")) 	{
				widgetAction="Launch";
				// The action name is replaced by the command name, so the settings object reports
				// the command for these three access point and Bluetooth commands.
				actionName = commandName;
				query = commandName;
			}
			else if (commandName.equalsIgnoreCase("Terminate S-Voice")) {
				widgetAction="Launch";
			}
			else{
				// Remaining agent responses are handled by data type; only the listed types
				// produce a settings object.
				if(dataType.equalsIgnoreCase("Settings Name")){
					query = mJsonObject.optJSONObject("data").optJSONObject("settingsName").optString("value");
				}
				else if(dataType.equalsIgnoreCase("Setting") || dataType.equalsIgnoreCase("Volume Percent") || 
						dataType.equalsIgnoreCase("none") || dataType.equalsIgnoreCase("Volume") )
				{
							if(actionName.equalsIgnoreCase("Turn Wi-Fi On") || actionName.equalsIgnoreCase("Wi-Fi Network Request") || 
								actionName.equalsIgnoreCase("Bluetooth Device Request") || actionName.equalsIgnoreCase("GPS On")|| 
								actionName.equalsIgnoreCase("SetVolumeMax")){									
									query = actionName;
									widgetAction="DISPLAY";	
							}
							  else if( actionName.equalsIgnoreCase("Open Notification Panel")) {
									SVoiceLog.debug(TAG, "set display query..");
									query = actionName;
									widgetAction="Display_Query";
								}	
								
							  else if( actionName.equalsIgnoreCase("Set Volume")) {
									// For Set Volume the query is the raw volume value from data,
									// not the action name.
									query =   mJsonObject.getJSONObject("data").getJSONObject("value").getString("value");
									widgetAction="DISPLAY";
								}	
							  
							  else	
							  {
							  	// Other action names pass through as the query with widgetAction
							  	// unchanged.
							  	query = actionName;	
							  }
						}	
				else {
					// Unlisted data types yield null parsed data and leave the bundle untouched.
					sVResponse.setParsedData(null);	
					return sVResponse;
				}
			}				
			// Uses the constructor that also takes the page position, unlike the driver and
			// fallback branches.
			mData=new SettingsData(actionName, actionType, query, pageCurrentIndex,pageTotalIndex);
			mData.setDeviceList(null);
			widgetId= 2;	
	
			mBundle.putString("widgetAction", widgetAction);
			mBundle.putInt("widgetId", widgetId);
			sVResponse.setBundleData(mBundle);
			sVResponse.setParsedData(mData);	
		}
		else {
			query=null;
			widgetId= 2;	
			mData=new SettingsData(actionName, actionType, query, null);		
			mBundle.putString("widgetAction", widgetAction);
			mBundle.putInt("widgetId", widgetId);
			
			sVResponse.setBundleData(mBundle);
			sVResponse.setParsedData(mData);	
		}		
		return sVResponse;
	}

	/**
	 * An action name matching none of the four requests still produces agent Settings with an
	 * empty data object and no action member.
	 */
	public JSONObject createJson(SVUploadAction actionObject) {
		SettingsData query =  (SettingsData) actionObject.getQueryData();		
		String actionName = query.getActionName();	
		
		JSONObject sendrequest = new JSONObject();
		JSONObject mDataContext = new JSONObject();
		try {
			if (actionName.equalsIgnoreCase("Storage Information Request")) {
				mDataContext = getMobileStorageDriverResponse(query);
				sendrequest.put("action", "Storage Information Reply");
			}			
			else if(actionName.equalsIgnoreCase("Power Saving Information Request")) {
				mDataContext = getPowerSavingModeDriverResponse(query);	
				sendrequest.put("action", "Power Saving Information Reply");
			}
			else if(actionName.equalsIgnoreCase("Block Mode Information Request")) {
				mDataContext = getBlockModeDriverResponse(query);		
					sendrequest.put("action", "Block Mode Information Reply");					
			}
			else if(actionName.equalsIgnoreCase("Set Volume By Value Reply")) {	
				sendrequest.put("action", actionName);
				// The volume reply sends the value stored by createInstance as its status.
				mDataContext.put("status", query.getValue());
			}
			
			sendrequest.put("agent", "Settings");
			sendrequest.put("data", mDataContext);
		} catch (JSONException e) {
			SemLog.d("SamsungSettingsParser", "JSONException "+e.toString());

		}
		return sendrequest;
	}	
	
	/**
	 * Index 0 is memory and index 1 is external storage; a list shorter than two throws
	 * IndexOutOfBoundsException, which this method does not catch.
	 */
	private JSONObject getMobileStorageDriverResponse(SettingsData settingsData) {
		List<String>deviceList = (List<String>) settingsData.getDeviceList();
		String memoryStorageSpace = deviceList.get(0);
		String externalStorageSpace = deviceList.get(1);
		
		JSONObject mDataContext = new JSONObject();
		try {
			mDataContext.put("storageSpace", externalStorageSpace);				
			mDataContext.put("memorySpace", memoryStorageSpace);
		} catch (JSONException e) {
			SemLog.d("SamsungSettingsParser", "JSONException "+e.toString());

		}
		return mDataContext;
	}
	
	/**
	 * Index 0 is the power saving mode and index 1 whether any sub-setting is on; both are sent as
	 * strings.
	 */
	private JSONObject getPowerSavingModeDriverResponse(SettingsData settingsData) {
		List<String>deviceList = (List<String>) settingsData.getDeviceList();
		String powerSavingMode = deviceList.get(0);
		String anySubSetting = deviceList.get(1);
		
		JSONObject mDataContext = new JSONObject();
		try {
			mDataContext.put("powerSavingMode", powerSavingMode);				
			mDataContext.put("isAnySubsettingEnabled", anySubSetting);
		} catch (JSONException e) {
			SemLog.d("SamsungSettingsParser", "JSONException "+e.toString());

		}
		return mDataContext;
	}	

	/**
	 * Same two-entry layout as the power-saving reply, with index 0 holding the block mode state.
	 */
	private JSONObject getBlockModeDriverResponse(SettingsData settingsData) {
		List<String>deviceList = (List<String>) settingsData.getDeviceList();
		String blockMode = deviceList.get(0);
		String anySubSetting = deviceList.get(1);
		
		JSONObject mDataContext = new JSONObject();
		try {
			mDataContext.put("blockMode", blockMode);				
			mDataContext.put("isAnySubsettingEnabled", anySubSetting);
		} catch (JSONException e) {
			SemLog.d("SamsungSettingsParser", "JSONException "+e.toString());

		}
		return mDataContext;
	}	
}
