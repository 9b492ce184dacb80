/*
 * Routes NLU responses to per-domain parsers and passes results to the app. handleNLUResponse maps
 * the agent name to a numeric app ID and stores it as "appID" in the bundle. Agents without an ID
 * go straight to the app listener with null parsed data, while NLU-type or embedded-engine results
 * are queued on a single background NLUWorkerThread. buildApplicationData reads appID back to
 * choose a parser and may flag the response to override. All state is static: onInit must run
 * first to set the listeners and start the worker, and onDestroy clears all of it, singleton
 * included.
 */
package com.samsung.vsf.responsehandler30;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database30.NLUWorkerThread;
import com.samsung.vsf.parser30.SamsungAlarmParser;
import com.samsung.vsf.parser30.SamsungCalendarParser;
import com.samsung.vsf.parser30.SamsungChatBotParser;
import com.samsung.vsf.parser30.SamsungClockParser;
import com.samsung.vsf.parser30.SamsungContactsParser;
import com.samsung.vsf.parser30.SamsungDeviceQAParser;
import com.samsung.vsf.parser30.SamsungFunQuestionParser;
import com.samsung.vsf.parser.SamsungHFDParser;
import com.samsung.vsf.parser30.SamsungIMParser;
import com.samsung.vsf.parser30.SamsungLaunchNativeParser;
import com.samsung.vsf.parser30.SamsungLocalSearchParser;
import com.samsung.vsf.parser30.SamsungMemoParser;
import com.samsung.vsf.parser30.SamsungMilkParser;
import com.samsung.vsf.parser30.SamsungMusicParser;
import com.samsung.vsf.parser30.SamsungNaverParser;
import com.samsung.vsf.parser30.SamsungNewsParser;
import com.samsung.vsf.parser30.SamsungSettingsParser;
import com.samsung.vsf.parser30.SamsungSystemParser;
import com.samsung.vsf.parser30.SamsungTimerParser;
import com.samsung.vsf.parser30.SamsungVideoControlParser;
import com.samsung.vsf.parser30.SamsungWeatherParser;
import com.samsung.vsf.parser30.SamsungWebsearchParser;
import com.samsung.vsf.parser30.SamsungWolframAlphaParser;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.database.DataController;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class NLUResponseHandler {	
	
	/**
	 * Last response sent to the app, returned by getPrevSVAction and cleared by onDestroy.
	 */
	private static SVResponse prevSVAction;
	private static ResponseToVSFListener mResponseToVSFListener;
	private static ResponseToAppListener mResponseToAppListener;
	private static NLUResponseHandler mNLUResponseHandler;
	private static NLUWorkerThread mNLUWorkerThread;
	
	public interface ResponseToVSFListener {
		void sendDataResponseToVSF(JSONObject svAction);
		void clearContext();
		void setContext(String contextID);
		void sendListItemClickEventsToVSF(JSONObject eventJson);
		void sendHapticCommandsToVSF(JSONObject eventJson);
	}
	
	public interface ResponseToAppListener {
		void sendProcessedSVActionToApp(SVResponse svAction);
	}

	/**
	 * Synchronized so concurrent first calls create one instance; after onDestroy nulls it, the
	 * next call creates a new one.
	 */
	public static synchronized NLUResponseHandler getInstance() {
		if (mNLUResponseHandler == null) {
			mNLUResponseHandler = new NLUResponseHandler();
		}
		return mNLUResponseHandler;
	}
	
	/**
	 * The listeners are static, so a later onInit replaces earlier ones; the worker thread is
	 * started only if none exists.
	 */
	public void onInit(ResponseToVSFListener responseToVSFListener, ResponseToAppListener responseToAppListener) {
		SVoiceLog.info("NLUResponseHandler", "SVPAR- onInit()");
		mResponseToVSFListener = responseToVSFListener;
		mResponseToAppListener = responseToAppListener;
		startNLUWorkerThread();
	}
	
	public SVResponse handleNLUResponse(SVResponse svAction) {

		
		SVoiceLog.debug("NLUResponseHandler", "handleNLUResponse ");
		
		
			
			Bundle bundle = null;
			// A response without a bundle gets a new one so that appID can be stored.
			if (svAction.getBundleData() == null) {
				bundle = new Bundle();
			} else {
				bundle = svAction.getBundleData();
			}

			String appName = svAction.getAgentName();

			Integer appId = DataController.mHashMapAllApplications.get(appName);

			// Unknown agent: the app still receives a DISPLAY response with no parsed data, and
			// nothing is queued.
			if (appId == null) {
				bundle.putString("widgetAction", "DISPLAY");
				svAction.setBundleData(bundle);
				svAction.setParsedData(null);
				sendProcessedSVActionToApp(svAction);
				return null;
			}
			bundle.putInt("appID", appId);
			svAction.setBundleData(bundle);

			
			
			
			// An NLU (application) result, or any result of on-device recognition
			if ((svAction.getResultType() == SamsungDataConstants.KEY_RESULT_TYPE_NLU) || (svAction.getRecognitionEngine() == SamsungDataConstants.RESPONSE_ENGINE_EMBEDDED) ) {
					
					// mNLUWorkerThread is set only by startNLUWorkerThread, reached through
					// onInit, which must have run before this.
					mNLUWorkerThread.processNLURequest(svAction);
				} 
		
		// Returns null on every path; results reach the app only through the listener.
		return null;
	}

	public SVResponse buildApplicationData(SVResponse svAction)
			throws JSONException, ParseException, Exception {
		Bundle bundle = null;
		// Without a bundle there is no appID, so the response is returned unparsed.
		if (svAction.getBundleData() == null) {			
			return svAction;
		}
		bundle = svAction.getBundleData();

		// getInt returns 0 when appID is absent, which matches no case and leaves the response
		// unparsed.
		int appId = bundle.getInt("appID");
		SVoiceLog.debug("NLUResponseHandler", "buildApplicationData appid =  "+appId);
		// Each case builds a fresh parser, so parser fields never carry over between responses;
		// some IDs share one, e.g. 235 and 247 both go to the web-search parser.
		switch (appId) {
		case 209:
			svAction = new SamsungSettingsParser().createInstance(svAction);
			break;
		case 215:
			svAction = new SamsungWeatherParser().createInstance(svAction);
			break;
		case 205:
			svAction = new SamsungTimerParser().createInstance(svAction);
			break;
		case 206:
			svAction = new SamsungAlarmParser().createInstance(svAction);
			break;
		case 232:
		case 245:
			svAction = new SamsungLocalSearchParser().createInstance(svAction);
			break;
		case 238:
			svAction = new SamsungNewsParser().createInstance(svAction);
			break;
		case 207:
			svAction = new SamsungMemoParser().createInstance(svAction);
			break;
		case 202:
			svAction = new SamsungMusicParser().createInstance(svAction);
			break;
			case 201:
				svAction = new SamsungContactsParser().createInstance(svAction);
				break;
			case 223:
				svAction = new SamsungLaunchNativeParser().createInstance(svAction);
				break;
			case 235:
			case 247:
				svAction = new SamsungWebsearchParser().createInstance(svAction);
				break;
			case 240:
				svAction = new SamsungSystemParser().createInstance(svAction);
				break;
			case 211:
				svAction = new SamsungCalendarParser().createInstance(svAction);
				break;
			case 239:
				svAction = new SamsungWolframAlphaParser().createInstance(svAction);
				break;
			case 212:
				svAction = new SamsungClockParser().createInstance(svAction);
				break;
			case 246:
				svAction = new SamsungVideoControlParser().createInstance(svAction);
				break;
			case 243:
				svAction = new SamsungDeviceQAParser().createInstance(svAction);
				break;
			case 237:
			    svAction = new SamsungFunQuestionParser().createInstance(svAction);
			    break;
			case 244:
			    svAction = new SamsungIMParser().createInstance(svAction);
			    break;
			case 236:
			    // This parser works on SVResult, so the needed fields are copied into a new
			    // SVResult and its bundle and parsed data are copied back onto the same response.
			    SVResult hfdAction = new SamsungHFDParser().createInstance(new SVResult()
			            .setRecognitionEngine(svAction.getRecognitionEngine()).setActionName(svAction.getActionName())
			            .setJSONResponse(String.valueOf(svAction.getJSONData())).setBundleData(svAction.getBundleData()));
			    svAction.setBundleData(hfdAction.getBundleData()).setParsedData(hfdAction.getParsedData());
			    break;
			case 242:
				svAction = new SamsungMilkParser().createInstance(svAction);
			    
			    break;
			case 241:
				svAction = new SamsungNaverParser().createInstance(svAction);
				break;
			case 248:
				svAction = new SamsungChatBotParser().createInstance(svAction);
				break;

		}

				// A PLM id of "-1" skips the check; when verifyPLMSync returns 1, the response is
				// marked to override.
				if (svAction != null && appId != -1
						&& !"-1".equalsIgnoreCase(svAction.getPlmid())) {
					int version = PLMUtils.verifyPLMSync(svAction.getPlmid(), svAction.getAgentName(),
							 N66_CommonHandler.getApplicationContext());
					if (version == 1) {
						svAction.setShldoverride(true);
					}
				}
		return svAction;
	}

	/**
	 * Needs a listener set by onInit and not yet cleared by onDestroy.
	 */
	public void sendDataResponseToVSF(JSONObject svActionData) {
		mResponseToVSFListener.sendDataResponseToVSF(svActionData);
	}
	
	

	public void sendListItemClickEventsToVSF(JSONObject eventJson) {
		
		SVoiceLog.debug("NLUResponseHandler", "sendListItemClickEventsToVSF");
		
		// The app is first sent a bundle with isVoiceCommand false, marking this event as not from
		// a voice command, and then the event JSON goes to the VSF listener; each call is skipped
		// when its listener is null.
		SVResponse svResponse = new SVResponse();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isVoiceCommand", false);
		svResponse.setBundleData(bundle);
		
		if (mResponseToAppListener != null) {
			mResponseToAppListener.sendProcessedSVActionToApp(svResponse);
		}		
		
		if (mResponseToVSFListener != null) {
			mResponseToVSFListener.sendListItemClickEventsToVSF(eventJson);
		}
		
	}
	
	/**
	 * Same two-step dispatch as for list item clicks, here for haptic commands.
	 */
	public void sendHapticCommandsToVSF(JSONObject eventJson) {
		
		SVoiceLog.debug("NLUResponseHandler", "sendHapticCommandsToVSF");
		
		SVResponse svResponse = new SVResponse();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isVoiceCommand", false);
		svResponse.setBundleData(bundle);
		
		if (mResponseToAppListener != null) {
			mResponseToAppListener.sendProcessedSVActionToApp(svResponse);
		}		
		
		if (mResponseToVSFListener != null) {
			mResponseToVSFListener.sendHapticCommandsToVSF(eventJson);
		}
		
	}

	public void clearContext() {
		mResponseToVSFListener.clearContext();
	}
	
	public void setContext(String voiceText) {
		mResponseToVSFListener.setContext(voiceText);

		
	}

	public void sendProcessedSVActionToApp(SVResponse svAction) {
		SVoiceLog.info("NLUResponseHandler", "sendProcessedSVActionToApp");
		
		// Stored before dispatch, so getPrevSVAction returns it even if the listener call throws.
		prevSVAction = svAction;
		
		mResponseToAppListener.sendProcessedSVActionToApp(svAction);
		
	}

	public SVResponse getPrevSVAction() {
		return prevSVAction;
	}
	
	/**
	 * Static and synchronized so that at most one worker thread exists at a time; it is named for
	 * logging and started once.
	 */
	public static synchronized void startNLUWorkerThread() {
		if (mNLUWorkerThread == null) {
			mNLUWorkerThread = new NLUWorkerThread();
			mNLUWorkerThread.setName("NLUWorkerThread");
			mNLUWorkerThread.start();
		}
	}
	

	public synchronized void onDestroy() {
		SVoiceLog.info("NLUResponseHandler", "SVPAR- onDestroy()");
		
		mResponseToVSFListener = null;
		mResponseToAppListener = null;
		prevSVAction = null;
		
		// The worker is stopped, then interrupted, and the reference is nulled, so a later onInit
		// starts a new thread.
		if (mNLUWorkerThread != null) {
			mNLUWorkerThread.stopNLUWorkerThread();
			mNLUWorkerThread.interrupt();
			mNLUWorkerThread = null;			
		}
		
		mNLUResponseHandler = null;
		
	}
	
	
	
}
