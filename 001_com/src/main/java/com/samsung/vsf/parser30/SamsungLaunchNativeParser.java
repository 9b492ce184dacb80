/*
 * Turns app-launch responses into AppInfoData: an "n-Best" action yields a paged list of candidate
 * apps shown with widget 3 and DISPLAY, while install, download, launch and a few fixed actions
 * yield a single entry with widget 1 and Launch. Each package string goes through
 * splitPackageName, which separates a display name from the package or looks the string up among
 * launcher activities. Paging values are kept in fields and also pushed into static fields of
 * SamsungDataConstants, so they outlive one call and are shared with other code.
 */
package com.samsung.vsf.parser30;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib30.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.AppInfoData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SamsungLaunchNativeParser extends ParserMethods{

	/**
	 * Set from the latest response with "data"; updateGlobalPageEndIndex reads it, so it must be
	 * assigned first.
	 */
	JSONObject dataObject ;
	/**
	 * Updated only by n-Best responses, so later responses of other actions get the paging values
	 * of the last n-Best list, or null before any.
	 */
	private String mListCount = null;
	private String mCurrentPageIndex = null;
	private String mPageStartIndex = null;
	private String mPageEndIndex = null;
	
	private void updateGlobalPageEndIndex(){
		// The two ifs are independent despite the indentation; an absent key leaves its static
		// value from an earlier response, which parseInt below still needs to be numeric.
		if(dataObject.has("pageEndIndex"))
			SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX = dataObject.optJSONObject("pageEndIndex").optString("value");
			if(dataObject.has("currentPageIndex"))
			SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX = dataObject.optJSONObject("currentPageIndex").optString("value");
		// Converts the page-relative end index to an absolute position, (currentPage - 1) *
		// PAGE_SIZE + pageEnd: with a page size of 5, page 3 ending at item 4 gives 14.
		SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = Integer.toString(((Integer.parseInt(SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX))-1)
		*SamsungDataConstants.PAGE_SIZE+Integer.parseInt(SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX));
		Log.d("rowan", "Value is "+SamsungDataConstants.APPLICATION_CURRENT_END_INDEX);
	}
	
	@Override
	public SVResponse createInstance(SVResponse svResponse) throws JSONException, ParseException, Exception {

		int widgetId = 1;
		String widgetAction = "Launch";
		Bundle widgetInfo = svResponse.getBundleData();
		ArrayList<AppInfoData> appList =null;
		AppInfoData appInfoData = null;
		JSONObject jsonResponse = null;
		String actionName = svResponse.getActionName();
		JSONArray array = null;
		// When the JSON is null no branch runs, so parsed data is null and the widget stays Launch
		// with id 1.
		if(svResponse.getJSONData() != null){
			SVoiceLog.debug("SamsungLaunchNativeParser","Data not null  case"); 
			jsonResponse = svResponse.getJSONData();
			if(jsonResponse != null && jsonResponse.has("data")) {
				dataObject = jsonResponse.optJSONObject("data");
				if("n-Best".equalsIgnoreCase(actionName)) {
					// getJSONObject throws when a paging key is missing, and the JSONException
					// leaves the method.
					mListCount = dataObject.getJSONObject("listCount").optString("value");
					mCurrentPageIndex = dataObject.getJSONObject("currentPageIndex").optString("value");
					mPageStartIndex = dataObject.getJSONObject("pageStartIndex").optString("value");
					mPageEndIndex = dataObject.getJSONObject("pageEndIndex").optString("value");
					array = dataObject.optJSONArray("n-Best");
				    updateGlobalPageEndIndex();
					final int clickValue = array.length();
					SVoiceLog.debug("SamsungLaunchNativeParser"," received app list size = " + clickValue);
					widgetId = 3;
					appList = new ArrayList<AppInfoData>();
					for(int i = 0; i<clickValue; ++i) {
						String applicationNameAndPackage = array.optJSONObject(i).
								optJSONObject("package").optString("value");
						String appname =  array.optJSONObject(i).
								optJSONObject("appName").optString("displayValue");
						AppInfoData item = new AppInfoData(appname, applicationNameAndPackage,actionName);
						splitPackageName(applicationNameAndPackage, appname, item);
						appList.add(item);										
					}
					appInfoData = new AppInfoData();
					appInfoData.setAction(actionName);
					appInfoData.setList(appList);
					widgetAction = "DISPLAY";
				} else if(actionName.equalsIgnoreCase("Install App - Orion") || actionName.equalsIgnoreCase("Install App - Google") 
						|| actionName.equalsIgnoreCase("Launch App") || actionName.equalsIgnoreCase("Download App - Orion Store")
						|| actionName.equalsIgnoreCase("Download App - Google Play Store")){
					SVoiceLog.debug("SamsungLaunchNativeParser","inside install/download condition"); 
					// Absent objects give empty strings; when both are empty no AppInfoData is
					// built and parsed data stays null.
					String appName = dataObject.optJSONObject("appName") != null ? dataObject.optJSONObject("appName").optString("value") : "";
					String packageName = dataObject.optJSONObject("package") != null ? dataObject.optJSONObject("package").optString("value") : "";
					if(appName.isEmpty() && packageName.isEmpty()){
						SVoiceLog.debug("SamsungLaunchNativeParser","appName.isEmpty() && packageName.isEmpty()"); 
					}else{
						SVoiceLog.debug("SamsungLaunchNativeParser","! appName.isEmpty() && ! packageName.isEmpty()"); 
						appInfoData = new AppInfoData(appName, packageName, actionName);
						splitPackageName(packageName, appName, appInfoData);
					}	
				} else if(actionName.equalsIgnoreCase("Drive Mode")) {
					appInfoData = new AppInfoData();
					appInfoData.setAction(actionName);
				} else if(actionName.equalsIgnoreCase("Open S Voice")) {
					appInfoData = new AppInfoData();
					appInfoData.setAction(actionName);
				}
			} else if (actionName.equalsIgnoreCase("Start recording")) {
				appInfoData = new AppInfoData();
				appInfoData.setAction(actionName);
			} else if (actionName.equalsIgnoreCase("Take Selfie")) {
				appInfoData = new AppInfoData();
				appInfoData.setAction(actionName);
			}else if(actionName.equalsIgnoreCase("Install App - Orion") || actionName.equalsIgnoreCase("Install App - Google") 
					|| actionName.equalsIgnoreCase("Launch App") || actionName.equalsIgnoreCase("Download App - Orion Store")
					|| actionName.equalsIgnoreCase("Download App - Google Play Store")){
				SVoiceLog.debug("SamsungLaunchNativeParser","Data null  case"); 
				if((actionName.equalsIgnoreCase("Download App - Google Play Store") || actionName.equalsIgnoreCase("Download App - Orion Store"))){
					SVoiceLog.debug("SamsungLaunchNativeParser","LAUNCH_ACTION_DOWNLOAD_GOOGLE || LAUNCH_ACTION_DOWNLOAD_ORION"); 
					appInfoData = new AppInfoData();
					appInfoData.setAction(actionName);
				}
			}
		}
		
		// Paging values are copied into every built entry, including single-app ones.
		if(appInfoData!=null){
			appInfoData.setListCount(mListCount);
			appInfoData.setCurrentPageIndex(mCurrentPageIndex);
			appInfoData.setPageStartIndex(mPageStartIndex);
			appInfoData.setPageEndIndex(mPageEndIndex);
		}
		widgetInfo.putString("widgetAction", widgetAction);
		widgetInfo.putInt("widgetId", widgetId);
		svResponse.setBundleData(widgetInfo);
		svResponse.setParsedData(appInfoData);
		return svResponse;	
	}

	public JSONObject createJson(SVUploadAction sendAction) {
		return null;
	}
	
	/**
	 * Derives the package and activity name stored on item from one string. With one underscore,
	 * "Notes_com.example.notes" stores package "com.example.notes" and name "Notes"; with more,
	 * the string is split at "_com" instead, so "My_App_com.example.app" stores "com.example.app"
	 * and "My_App", and if "_com" does not split it into exactly two parts the inputs are stored
	 * unchanged.
	 */
	private void splitPackageName(String applicationNameAndPackage,String appname, AppInfoData item){
		
		// Trailing empty parts are dropped, so "Notes_" has one part and takes the launcher lookup
		// branch.
		String[] packagearray = applicationNameAndPackage.split("_");
		if(packagearray.length > 2){
			packagearray = applicationNameAndPackage.split("_com");
			if(packagearray.length == 2) {
				SVoiceLog.debug("SamsungLaunchNativeParser","Package name with '_com' is found");
				applicationNameAndPackage = "com"+packagearray[1];
				appname = packagearray[0];
			} else {
				SVoiceLog.debug("SamsungLaunchNativeParser","Package name with '_com' is not found");
			}
		} else if(packagearray.length == 2) {
			SVoiceLog.debug("SamsungLaunchNativeParser","Package name with '_' as delimiter is found");
			applicationNameAndPackage = packagearray[1];
			appname = packagearray[0];
		} else {
			SVoiceLog.debug("SamsungLaunchNativeParser","Package name with '_com' or delimiter as '_' is not found");
			String launchPackageName = applicationNameAndPackage;
			// With no underscore, every launcher activity is checked against the string by
			// activity class name or package, ignoring case; the last match supplies both package
			// and activity name, and with no match the inputs are stored as given.
			Intent intent = new Intent(Intent.ACTION_MAIN,null);
    		intent.addCategory(Intent.CATEGORY_LAUNCHER);
    		Context context = N66_CommonHandler.getApplicationContext();
    		PackageManager pm  = context.getPackageManager();
    		List<ResolveInfo> resInfos = pm.queryIntentActivities(intent,0);
  
    		for(ResolveInfo info:resInfos){
    			if(info.activityInfo.name.equalsIgnoreCase(launchPackageName)|| info.activityInfo.packageName.equalsIgnoreCase(launchPackageName)){
    				SVoiceLog.debug("SamsungLaunchNativeParser","package and activity found to be : "+info.activityInfo.packageName+"$"+info.activityInfo.name);
    				appname = info.activityInfo.name;
    				applicationNameAndPackage = info.activityInfo.packageName;
    			}
    		}
		}
		
		item.setPackageName(applicationNameAndPackage);
		item.setActivityName(appname);
		
	}

}
