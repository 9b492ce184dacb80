/*
 * Builds three JSON client logs (open, prepare and process) as one shared singleton and hands them
 * out as strings. Setters write launch type, cancel reason, latencies and response timings into
 * whichever log the code assigns them to. NLU result counters live in static fields, and
 * getOpenClientLog copies them into the open log each time it is read. Setters can be called in
 * any order; the open log keeps device model and OS from construction onward. A JSONException in a
 * setter is logged with SemLog and the value is dropped.
 */
package com.samsung.vsf.core.helper;

import android.os.Build;
import android.os.Bundle;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.core.clientsdk.SessionThread;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
* Logging Client Side information
*/

public class ClientLogger {
	private static final String TAG = "ClientLogger";
	
	public static final String MODEL = Build.MODEL;
	/**
	 * Carries the platform API level, so API level 28 gives "Android_28".
	 */
	public static final String OS = "Android_" + Build.VERSION.SDK_INT;

	public static final String KEY_APK_VERSION = "CLIENTLOG_APP_VERSION";
	public static final String KEY_PLM_VERSION = "CLIENTLOG_PLM_VERSION";
	public static final String KEY_LOCALE = "CLIENTLOG_LOCALE";
	public static final String KEY_CLIENT_TYPE = "CLIENTLOG_CLIENT_TYPE";
	private static final String KEY_OS_TYPE = "CLIENTLOG_OS";
	private static final String KEY_MODEL_TYPE = "CLIENTLOG_MODEL";

	/*** Cancel Types ***/
	public static final String CANCEL_TYPE_AUDIO_FOCUS_LOSS = "Cancelled - Audio Focus Loss";
	public static final String CANCEL_TYPE_STATE_NOT_IN_IDLE = "Cancelled When State Not in Idle";
	public static final String CANCEL_TYPE_MIC_PRESS_NOT_IN_IDLE = "Cancelled When Mic Not in Idle";
	public static final String CANCEL_TYPE_MIC_PRESS_IN_LISTEN_STATE = "Cancelled When Mic Press in Listen State";
	public static final String CANCEL_TYPE_MIC_PRESS_IN_PROCESS_STATE = "Cancelled When Mic Press in Process State";
	public static final String CANCEL_TYPE_SERVER_ERROR = "Cancelled - Server Error";
	public static final String CANCEL_TYPE_APP_DEFAULT_TIMEOUT = "Cancelled - App Default Timeout";
	public static final String CANCEL_TYPE_BACK_KEY_PRESSED_IN_LISTEN_STATE = "Cancelled - Back Key Pressed - Listen State";
	public static final String CANCEL_TYPE_BACK_KEY_PRESSED_IN_PROCESS_STATE = "Cancelled - Back Key Pressed - Process State";
	public static final String CANCEL_TYPE_BACK_KEY_PRESSED_IN_IDLE_STATE = "Cancelled - Back Key Pressed - Idle State";
	public static final String CANCEL_TYPE_HOME_BACK_KEY_PRESSED_NORMAL = "Cancelled - Home/Back Key Pressed - Normal exit";
	public static final String CANCEL_TYPE_TOUCH_OUTSIDE_SVOICE_APP_NORMAL = "Cancelled - Touch Outside Svoice App Normal";
	public static final String CANCEL_TYPE_TOUCH_OUTSIDE_SVOICE_APP_ABNORMAL = "Cancelled - Touch Outside Svoice App Abnormal";
	public static final String CANCEL_TYPE_SCO_DISCONNECTED = "Cancelled - on SCO Disconnected";
	public static final String CANCEL_TYPE_SETTING_ICON_PRESSED = "Cancelled - Setting Icon Pressed";
	public static final String CANCEL_TYPE_HELP_ICON_PRESSED = "Cancelled - Help Icon Pressed";
	public static final String CANCEL_TYPE_WAKEUP_FAIL = "Cancelled - Wakeup Failed";

	/*** Client Types ***/
	public static final String CLIENT_TYPE_SVOICE_APP = "SVoice_App";
	public static final String CLIENT_TYPE_CARMODE_APP = "CarMode_App";

	/*** Launch Types ***/
	public static final String LAUNCH_TYPE_LAUNCHER_ICON = "Launcher Icon";
	public static final String LAUNCH_TYPE_FOLLOWUP = "Followup";
	public static final String LAUNCH_TYPE_BT_GEAR = "Bluetooth / Gear Circle";
	public static final String LAUNCH_TYPE_EARPHONE = "HeadPhone / Earphone";
	public static final String LAUNCH_TYPE_WAKEUP = "Wakeup";
	public static final String LAUNCH_TYPE_MIC_CLICK = "MIC Click";

	/*** Open Client Log ***/
	private static final String KEY_LAST_CANCEL_TYPE = "CLIENTLOG_LAST_CANCEL_TYPE"; // String
	private static final String KEY_LAST_SESSION_ID = "CLIENTLOG_LAST_SESSION_ID";
	private static final String KEY_OPEN_LATENCY = "CLIENTLOG_OPEN_LATENCY"; // long
	private static final String KEY_LAUNCH_TYPE = "CLIENTLOG_LAUNCH_TYPE"; // String
	private static final String KEY_NUM_SERVER_RESULT = "CLIENTLOG_NLU_SERVER"; // long
	private static final String KEY_NUM_EMB_RESULT = "CLIENTLOG_NLU_EMBEDDED"; // long
	private static final String KEY_NUM_EMB_HFD = "CLIENTLOG_NLU_EMBEDDED_HFD"; // long
	private static final String KEY_NUM_EMB_LAUNCHAPPS = "CLIENTLOG_NLU_EMBEDDED_LAUNCHAPPS"; // long
	private static final String KEY_NUM_EMB_SETTINGS = "CLIENTLOG_NLU_EMBEDDED_SETTINGS"; // long
	
	private static final String KEY_CANCEL_WAKEUP_VERIFY_FAIL_TIMES = "CLIENTLOG_CANCEL_WAKEUP_VERIFY_FAIL_TIMES";
	private static final String KEY_CANCEL_TOUCH_OUTSIDE_SVOICE_TIMES = "CLIENTLOG_CANCEL_TOUCH_OUTSIDE_SVOICE_TIMES";
	private static final String KEY_CANCEL_BACK_HOME_KEY_TIMES = "CLIENTLOG_CANCEL_BACK_HOME_KEY_TIMES";
	private static final String KEY_CANCEL_APP_DEFAULT_TIMEOUT_TIMES = "CLIENTLOG_CANCEL_APP_DEFAULT_TIMEOUT_TIMES";
	private static final String KEY_CANCEL_MIC_PRESS_TIMES = "CLIENTLOG_CANCEL_MIC_PRESS_TIMES";
	
	private static long numCancelDueToFailedWakeupVerify = 0l;
	private static long numCancelDueToTouchOutsideSVoice = 0l;
	private static long numCancelDueToBackHomeKeyPress = 0l;
	private static long numCancelDueToApp15SecTimeOut = 0l;
	private static long numCancelDueToMICPress = 0l;
	
	/**
	 * Static running totals; incrementResult changes only these, so the open log shows them only
	 * after getOpenClientLog or one of the set...ResultNum methods copies them in.
	 */
	private static long numNLUResult = 0l;								// KEY_NUM_SERVER_RESULT
	private static long numEMBResult = 0l;								// KEY_NUM_EMB_RESULT
	private static long numEMBHFD = 0l;									// KEY_NUM_EMB_HFD
	private static long numEMBLaunchApps = 0l;							// KEY_NUM_EMB_LAUNCHAPPS
	private static long numEMBSettings = 0l;							// KEY_NUM_EMB_SETTINGS
	
	/**
	 * Collects launch type, last cancel type and session id, bundle extras, model, OS and result
	 * counts; it lives as long as the singleton.
	 */
	private JSONObject clientLog_open = new JSONObject();

	/*** Prepare Client Log ***/
	private static final String KEY_LAST_EPD_TIME = "CLIENTLOG_LAST_EPD_TIME";
	private static final String KEY_LAST_ASRRESPONSE_TIME = "CLIENTLOG_LAST_ASRRESPONSE_TIME";
	private static final String KEY_LAST_NLURESPONSE_TIME = "CLIENTLOG_LAST_NLURESPONSE_TIME";
	/**
	 * Holds launch type, open latency and the last EPD, ASR and NLU response times.
	 */
	private JSONObject clientLog_prepare = new JSONObject();

	/*** Process Client Log ***/
	private static final String KEY_PREPARE_LATENCY = "CLIENTLOG_PREPARE_LATENCY";
	/**
	 * Holds only the prepare latency.
	 */
	private JSONObject clientLog_process = new JSONObject();
	
	private static ClientLogger mClientLogger = null;

	/**
	 * Seeds the open log with model and OS once, so they appear in every later getOpenClientLog
	 * output unless setExtra overwrites those keys.
	 */
	private ClientLogger(){
		try{
			clientLog_open.put(KEY_MODEL_TYPE, MODEL);
			clientLog_open.put(KEY_OS_TYPE, OS);
		}
		catch(Exception e){}
	}
	
	/**
	 * Created on the first call; every later call returns the same object, so all callers share
	 * its three logs.
	 */
	public static ClientLogger getInstance(){
		if(mClientLogger == null){
			mClientLogger = new ClientLogger();
		}
		return mClientLogger;
	}
	
	public void loadClientLogData(){
	}
	
	public void saveClientLogData(){
	}
	
	/**
	 * Writes the current static counters before serializing. Example: two calls of
	 * incrementResult(false, "HFD") and none with true give CLIENTLOG_NLU_EMBEDDED 2,
	 * CLIENTLOG_NLU_EMBEDDED_HFD 2 and CLIENTLOG_NLU_SERVER 0.
	 */
	public String getOpenClientLog(){
		try {
			clientLog_open.put(KEY_NUM_SERVER_RESULT, numNLUResult);
			clientLog_open.put(KEY_NUM_EMB_RESULT, numEMBResult);
			clientLog_open.put(KEY_NUM_EMB_HFD, numEMBHFD);
			clientLog_open.put(KEY_NUM_EMB_LAUNCHAPPS, numEMBLaunchApps);
			clientLog_open.put(KEY_NUM_EMB_SETTINGS, numEMBSettings);
		} catch (Exception e) { }
		return clientLog_open.toString();
	}
	
	public String getPrepareClientLog(){
		return clientLog_prepare.toString();
	}
	
	public String getProcessClientLog(){
		return clientLog_process.toString();
	}
	
	/**
	 * Written into both the open and the prepare log, so each string carries the launch type on
	 * its own.
	 */
	public void setLaunchType(String type){
		try{
			clientLog_open.put(KEY_LAUNCH_TYPE, type);
			clientLog_prepare.put(KEY_LAUNCH_TYPE, type);
		}
		catch(JSONException e){
			SemLog.d(TAG, "JSONException " + e.toString());
		}
	}
	
	/**
	 * Pairs the cancel reason with the previous session id from SessionThread; each call replaces
	 * both values.
	 */
	public void setCancelType(String type){
		try{
			clientLog_open.put(KEY_LAST_CANCEL_TYPE, type);
			clientLog_open.put(KEY_LAST_SESSION_ID, SessionThread.getPrevSessionID());
		}
		catch(JSONException e){
			SemLog.d(TAG, "JSONException " + e.toString());
		}
	}
	
	/**
	 * Stored in the prepare log, not the open log, under the open-latency key.
	 */
	public void setOpenLatency(long latency){
		try{
			clientLog_prepare.put(KEY_OPEN_LATENCY, latency);
		}
		catch(JSONException e){
			SemLog.d(TAG, "JSONException " + e.toString());
		}
	}
	
	/**
	 * Stored in the process log, which holds nothing else.
	 */
	public void setPrepareLatency(long latency){
		try{
			clientLog_process.put(KEY_PREPARE_LATENCY, latency);
		}
		catch(JSONException e){
			SemLog.d(TAG, "JSONException " + e.toString());
		}
	}
	
	public void setEpdTime(long time){
		try{
			clientLog_prepare.put(KEY_LAST_EPD_TIME, time);
		}
		catch(JSONException e){
			SemLog.d(TAG, "JSONException " + e.toString());
		}		
	}
	
	public void setASRresponseTime(long time){
		try{
			clientLog_prepare.put(KEY_LAST_ASRRESPONSE_TIME, time);
		}
		catch(JSONException e){
			SemLog.d(TAG, "JSONException " + e.toString());
		}				
	}
	
	public void setNLUresponseTime(long time){
		try{
			clientLog_prepare.put(KEY_LAST_NLURESPONSE_TIME, time);
		}
		catch(JSONException e){
			SemLog.d(TAG, "JSONException " + e.toString());
		}
	}
	
	/**
	 * Zeroes only the three prepare-log timings; launch type and latencies keep their last values.
	 */
	public void resetClientLogParams(){
		setEpdTime(0L);
		setASRresponseTime(0L);
		setNLUresponseTime(0L);
	}
	
	/**
	 * Copies each bundle entry into the open log under its own key, which can replace model, OS or
	 * counter keys; counter keys are rewritten again on the next getOpenClientLog. A JSONException
	 * ends the loop, and entries already copied stay.
	 */
	public void setExtra(Bundle extras){
		if(extras != null){
	        Set<String> keyExtras = extras.keySet();
	        try{
				for(String key: keyExtras){
					Object value = extras.get(key);
					clientLog_open.put(key, value);
				}
			}
			catch(JSONException e){
				SemLog.d(TAG, "JSONException " + e.toString());
			}
		}
	}
	
	/**
	 * A server result adds to the server count only. An embedded result always adds to the
	 * embedded total and also to HFD, Launch Apps or Settings on an exact match, so "Weather"
	 * counts only in the total. With isServerResult false, type must not be null, since switching
	 * on a null String throws NullPointerException.
	 */
	public void incrementResult(boolean isServerResult, String type){
		if (isServerResult) {
			numNLUResult += 1;
		} else {
			numEMBResult += 1;
			switch(type){
				case "HFD":
					numEMBHFD += 1;
					break;
				case "Launch Apps":
					numEMBLaunchApps += 1;
					break;
				case "Settings":
					numEMBSettings += 1;
					break;
				default:
					break;
			}
		}
	}

	public void incrementCancel(int cancelType) {
	}
	
	/**
	 * Replaces the running static count rather than adding to it, then mirrors the value into the
	 * open log at once.
	 */
	public void setServerResultNum(long num) {
		ClientLogger.numNLUResult = num;
		try{
			clientLog_open.put(KEY_NUM_SERVER_RESULT, numNLUResult);
		}
		catch(JSONException e){
			SemLog.d(TAG, "JSONException " + e.toString());
		}
	}
	
	/**
	 * Replaces all four embedded counters together; the subcategory counts are taken as given and
	 * are not checked against the total.
	 */
	public void setEmbeddedResultNum(long numEmbedded, long numHFD, long numLaunchApps, long numSettings) {
		ClientLogger.numEMBResult = numEmbedded;
		ClientLogger.numEMBHFD = numHFD;
		ClientLogger.numEMBLaunchApps = numLaunchApps;
		ClientLogger.numEMBSettings = numSettings;
		try{
    		clientLog_open.put(KEY_NUM_EMB_RESULT, numEMBResult);
    		clientLog_open.put(KEY_NUM_EMB_HFD, numEMBHFD);
    		clientLog_open.put(KEY_NUM_EMB_LAUNCHAPPS, numEMBLaunchApps);
    		clientLog_open.put(KEY_NUM_EMB_SETTINGS, numEMBSettings);
		}
		catch(JSONException e){
			SemLog.d(TAG, "JSONException " + e.toString());
		}
	}

	/**
	 * Returns the object the logger keeps writing to, not a copy, so changes by the caller show up
	 * in later getOpenClientLog output.
	 */
	public JSONObject getOpenParametersForPersistentSave() {
		return clientLog_open;
	}
}
