/*
 * Routes car-mode speech recognition results to the code that acts on them. handleNluresponse
 * saves each utterance to shared preferences. It then sends server results to the
 * NLUResponseHandler singleton and embedded results to a state handler chosen by the current
 * recognition state. NLUResponseHandler calls back through sendProcessedSVActionToApp, which posts
 * the result to the CommandProcessor Handler, whose handleMessage dispatches it by the bundle's
 * app id to the N66 command handlers. Data and haptic responses travel the other way, to the
 * SVClient, and init must run before any result arrives because the context, client, processor and
 * command handlers are all set there.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.samsung.voicecontroller.SVClient;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.ClockData;
import com.samsung.vsf.database30.LocalSearchData;
import com.samsung.vsf.database.SystemData;
import com.samsung.vsf.database.WeatherData;
import com.samsung.vsf.responsehandler.NLUResponseHandler;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.MusicData;
import com.samsung.vsf.sharedlib.database.SettingsData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers.BaseStateHandler;
import com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers.CallCatchStateHandler;
import com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers.ComposeOrIncomingSMSStateHandler;
import com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers.GlobalStateHandler;
import com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers.IncomingSMSStateHandler;
import com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers.LocationShareIncomingStateHandler;
import com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers.MessageConfirmSendSMSStateHandler;
import com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers.MusicStateHandler;

import org.json.JSONObject;

/**
 * Used as a lazily created singleton; in init, one instance registers itself as both the app-side
 * and the VSF-side listener of NLUResponseHandler.
 */
public class CarModeNLUResponseHandler implements NLUResponseHandler.ResponseToAppListener,
		NLUResponseHandler.ResponseToVSFListener {
	private static CarModeNLUResponseHandler carModeNluResponseHandler;
	/**
	 * Static, so the context and client set by init are shared by the singleton and its inner
	 * CommandProcessor; both stay null until init runs.
	 */
	private static Context mContext;
	private static SVClient mSVClient;
	int type = -1;
	/**
	 * Selects a case in getRecoStateHandler's switch; it starts at 0, which maps to
	 * GlobalStateHandler, until setCurrentRecoState changes it.
	 */
	private int currentRecoState;
	/**
	 * Created in init, so handleProcessedNluresponse must not be called before init.
	 */
	CommandProcessor mCommandProcessor;
	HandlerThread mThread;

	private final static String TAG = CarModeNLUResponseHandler.class.getSimpleName();

	// Sets
		public void setCurrentRecoState(int state) {
			this.currentRecoState = state;
		}

		// Gets
		public int getCurrentRecoState() {
			return this.currentRecoState;
		}

		// Embedded recognition states mapped to the handler that processes them
		public BaseStateHandler getRecoStateHandler() {
			// A new handler object is built on every call, so no handler state carries over
			// between embedded results.
			BaseStateHandler currentStateInstance = null;
			Log.d(TAG, "getRecoStateHandler : currentRecoState = " + currentRecoState);
			// States map one or two numbers to a handler, e.g. 15 and 16 both give
			// IncomingSMSStateHandler; any other value, such as 5, falls to default and returns
			// null, which the caller reports as ERROR_NO_MATCH.
			switch (currentRecoState) {
			case 0:
				currentStateInstance = new GlobalStateHandler(mContext);
				break;

			case 1:
				currentStateInstance = new CallCatchStateHandler(mContext);
				break;

			case 7:
				currentStateInstance = new MessageConfirmSendSMSStateHandler(
						mContext);
				break;

			case 11:
				currentStateInstance = new MusicStateHandler();
				break;

			case 15:
			case 16:
				currentStateInstance = new IncomingSMSStateHandler();
				break;

			case 21:
			case 22:
				currentStateInstance = new ComposeOrIncomingSMSStateHandler(
						mContext);
				break;

			case 26:
				currentStateInstance = new LocationShareIncomingStateHandler();
				break;

			default:
				currentStateInstance = null;
				break;
			}

			return currentStateInstance;

		}

	/**
	 * These stay null until createHandlerinstance runs from init, and the getters below return
	 * them as they are.
	 */
	private N66ContactCmdHandler mContactCmdHandler;
	private N66MessageCmdHandler mMessageCmdHandler;
	private N66MusicCmdHandler mMusicCmdHandler;
	private N66LocationCmdHandler mLocationCmdHandler;
	private N66PhoneCmdHandler mPhoneCmdHandler;
	private N66SettingsCmdHandler mSettingsCmdHandler;
	private N66SystemCmdHandler mSystemCmdHandler;
	private N66WeatherCmdHandler mweatherCmdHandler;
	private N66ClockCmdHandler mclockCmdHandler;
	private N66GeneralCommandHandler mGeneralCmdHandler;
	
	
	
	public N66GeneralCommandHandler getmGeneralCmdHandler() {
		return mGeneralCmdHandler;
	}

	public void setmGeneralCmdHandler(N66GeneralCommandHandler mGeneralCmdHandler) {
		this.mGeneralCmdHandler = mGeneralCmdHandler;
	}

	public N66ContactCmdHandler getContactCmdHandler() {
		return mContactCmdHandler;
	}

	// Gets
	public N66MessageCmdHandler getMessageCmdHandler() {
		return mMessageCmdHandler;
	}

	public N66MusicCmdHandler getMusicCmdHandler() {
		return mMusicCmdHandler;
	}

	public N66LocationCmdHandler getLocationCmdHandler() {
		return mLocationCmdHandler;
	}

	public N66PhoneCmdHandler getPhoneCmdHandler() {
		return mPhoneCmdHandler;
	}

	public N66SettingsCmdHandler getSettingsCmdHandler() {
		return mSettingsCmdHandler;
	}

	public N66SystemCmdHandler getSystemCmdHandler() {
		return mSystemCmdHandler;
	}
	
	public N66WeatherCmdHandler getWeatherCmdHandler() {
		return mweatherCmdHandler;
	}
	
	public N66ClockCmdHandler getClockCmdHandler() {
		return mclockCmdHandler;
	}

	/**
	 * Builds one handler per domain, all on the same context except the general handler, which
	 * takes none; calling init again replaces every handler with a fresh one.
	 */
	private void createHandlerinstance(Context mCtxt) {
		mMessageCmdHandler = new N66MessageCmdHandler(mCtxt);
		mMusicCmdHandler = new N66MusicCmdHandler(mCtxt);
		mLocationCmdHandler = new N66LocationCmdHandler(mCtxt);
		mPhoneCmdHandler = new N66PhoneCmdHandler(mCtxt);
		mSettingsCmdHandler = new N66SettingsCmdHandler(mCtxt);
		mSystemCmdHandler = new N66SystemCmdHandler(mCtxt);
		mweatherCmdHandler = new N66WeatherCmdHandler(mCtxt);
		mclockCmdHandler = new N66ClockCmdHandler(mCtxt);
		mContactCmdHandler = new N66ContactCmdHandler(mCtxt);
		mGeneralCmdHandler=new N66GeneralCommandHandler();
	}

	/**
	 * The context argument is ignored; every use of a context reads the static one set by init.
	 */
	public CarModeNLUResponseHandler(Context mContext) {
	}

	/**
	 * Only the first call constructs the instance; later calls return it whatever context they
	 * pass.
	 */
	public static CarModeNLUResponseHandler getInstance(Context mCtxt) {
		if (carModeNluResponseHandler == null) {
			carModeNluResponseHandler = new CarModeNLUResponseHandler(mCtxt);
		}

		return carModeNluResponseHandler;
	}

	public void init(Context mCtxt, SVClient mSVClt) {
		mContext = mCtxt;
		mSVClient = mSVClt;
		NLUResponseHandler.getInstance().onInit(this, this);
		// Handler's no-argument constructor ties the processor to the calling thread's Looper, so
		// init must run on a thread that has one, and every processed result is then handled on
		// that thread.
		mCommandProcessor = new CommandProcessor(mContext);
		createHandlerinstance(mContext);

	}

	/**
	 * Entry point for each recognition result; it reads mContext, so init must have run.
	 */
	public void handleNluresponse(SVResult SVResult) {
		Log.i(TAG, "handleNLUresponse : action = " + SVResult.getActionName()
				+ " ,command = " + SVResult.getCommandName());
		// Mode 0 is private access, and commit writes synchronously, so the utterance is stored
		// before the result is routed; engines other than 201 and 202 stop after this write.
		SharedPreferences sharedPref = mContext.getSharedPreferences(
				"SpokenText", 0);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("Utterance", SVResult.getUtterance());
		editor.commit();

		// 201: server NLU result, 202: embedded recognition result
		if (SVResult.getRecognitionEngine() == 201) {
			Log.d(TAG, "handleNluresponse : this is NLU response");

			NLUResponseHandler.getInstance().handleNLUResponse(SVResult);

		} else if (SVResult.getRecognitionEngine() == 202) {
			Log.d(TAG, "handleNluresponse : this is Embedded response");
			// Embedded results bypass NLUResponseHandler and the CommandProcessor and are
			// processed on the calling thread.
			BaseStateHandler handler = getRecoStateHandler();
			if (handler == null) {
				Log.d(TAG,
						"handleNluresponse : recostate handler is null");
				CarmodeVoiceEngine.getInstance()
						.getErrorListener()
						.onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
				return;
			}
			handler.processResponse(SVResult);

		}
	}

	/**
	 * Callback from NLUResponseHandler once it has processed a server result; the thread name is
	 * logged because handling continues on the CommandProcessor's thread.
	 */
	@Override
	public void sendProcessedSVActionToApp(SVResult SVResult) {
		Log.i(TAG, "MAN sendProcessedSVActionToApp" + Thread.currentThread().getName());
		handleProcessedNluresponse(SVResult);
	}

	public void handleProcessedNluresponse(SVResult SVResult) {
		Log.i(TAG, "RECEIVED NLU RESPONSE IN NLURESPONSEHANDLER");
		// The message is obtained before removeMessages runs, so it is not yet queued and survives
		// the purge.
		Message msg = mCommandProcessor.obtainMessage(
				CommandProcessor.NLU_RESPONSE, SVResult);
		// Drops any result still waiting in the queue, so when two arrive before the looper runs,
		// only the newer one is handled.
		mCommandProcessor.removeMessages(CommandProcessor.NLU_RESPONSE);
		mCommandProcessor.sendMessage(msg);
	}

	@Override
	public void sendListItemClickEventsToVSF(JSONObject jsonObject) {
	}

	@Override
	public void sendDataResponseToVSF(JSONObject jsonObject) {
		Log.i(TAG,"MAN sendDataResponseToVSF");
		// Needs mSVClient from init; the same holds for the haptic and clear-context calls below.
		mSVClient.processDataResponse(jsonObject);
	}

	@Override
	public void sendHapticCommandsToVSF(JSONObject jsonObject) {
		mSVClient.processHapticEvent(jsonObject);
	}

	@Override
	public void setContext(String context) {
	}

	public void stopRecording() {
	}

	public void stopTTS() {
	}

	@Override
	public void clearContext() {
		Log.d(TAG,
				"clearContext, so tha plm sync will happen again as some data mismatch occured");
		mSVClient.clearNLUContext();
	}

	/**
	 * Turns a processed server result into a call on the enclosing instance's domain handlers; as
	 * an inner class it reaches those getters directly.
	 */
	public class CommandProcessor extends Handler {
		private static final String TAG = "CommandProcessor";
		Context mContext;
		public static final int NLU_RESPONSE = 1;

		public CommandProcessor(Context context) {
			mContext = context;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int command = msg.what;
			Log.i(TAG,"thread name is "+Thread.currentThread().getName());
			// The cast runs for every message, and NLU_RESPONSE is the only code this class sends.
			SVResult response = (SVResult) msg.obj;
			switch (command) {

			case NLU_RESPONSE:
				Log.i(TAG, "NLU response received ");
				// Any exception, such as a ClassCastException from parsed data of an unexpected
				// type, is printed and swallowed so the looper keeps running.
				try {
					buildApplicationData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

		// Dispatches the parsed result to the command handler for its app id
		private SVResult buildApplicationData(SVResult action) throws Exception {
			// Bundle.getInt returns 0 when the key is absent, which matches no case and ends in
			// ERROR_DOMAIN_NOT_SUPPORTED; the method returns null in every path.
			int appID = action.getBundleData().getInt("appID");
			Log.i(TAG, "appid"+appID);

			ContactData mContactData;
			MusicData data;
			ClockData mClockdata;
			WeatherData mWeatherdata;
			SystemData mSystemData;
			SettingsData parsedData;
			LocalSearchData mLocationSearchdata;
			
			Log.i(TAG, "buildApplicationData setMicState IDLE");
			// The mic is set to idle before dispatch for every app id, including unsupported ones.
			CarmodeVoiceEngine.getInstance().setMicState(VoiceConstants.MicState.IDLE);
			
			switch (appID) {
			// The settings handler receives the whole SVResult rather than the parsed data.
			case 209:
				parsedData = (SettingsData) action.getParsedData();
				getSettingsCmdHandler().onSettingsDatareceived(action);
				break;

			case 236:
				// Action names are compared ignoring case; the single call variant goes to the
				// phone handler and the three SMS variants to the message handler.
				if (action.getActionName().equalsIgnoreCase("Call - By Name - Common Name Matched")) {
					getPhoneCmdHandler().handleCommonNameMatched(action);
				} else if (action.getActionName().equalsIgnoreCase(
						"Send SMS - By Name - Common Name Matched")
						|| action.getActionName().equalsIgnoreCase(
								"SMS - By Name And Type - Common Name Matched")
						|| action
								.getActionName()
								.equalsIgnoreCase(
										"Send SMS - By Name and Body - Common Name Matched")) {
					getMessageCmdHandler().handleCommonNameMatched(action);
				} else {
					mContactData = (ContactData) action.getParsedData();
					// The phone handler sees the contact data first, and only when it returns
					// false is the spoken text saved and the same data passed to the message
					// handler.
					if (!getPhoneCmdHandler().onContactsCommandreceived(
							mContactData)) {
						N66VoiceCmdHandler.getInstance(mContext).setSpokenText(
								action.getSpokenText());
						getMessageCmdHandler().onContactsCommandreceived(
								mContactData);
					}
				}
				break;

			case 202:
				data = (MusicData) action.getParsedData();
				getMusicCmdHandler().onMusicDataReceived(data);
				break;
			case 201:
				mContactData = (ContactData) action.getParsedData();
				// The spoken text is set as the response TTS before branching, so it is in place
				// on all three paths.
				getContactCmdHandler().setResponseTTS(action.getSpokenText());
				
				// Null parsed data and a Common Name Matched action both pass the action and
				// command names along, while any other contact data is passed alone.
				if (mContactData == null) {
					String actionName = action.getActionName();
					String commandName = action.getCommandName();
					getContactCmdHandler()
							.onContactCommandreceived(mContactData, actionName,
									commandName);
					
				} else if (mContactData.getAction().equalsIgnoreCase(
						"Common Name Matched")) {
					String actionName = action.getActionName();
					String commandName = action.getCommandName();
					Log.i(TAG,
							"null contact data so sending actionname and commandname");
					getContactCmdHandler()
							.onContactCommandreceived(mContactData, actionName,
									commandName);
 
				} else {
					getContactCmdHandler().onContactCommandreceived(
							mContactData);

				}
				break;
			case 212:
				N66VoiceCmdHandler.getInstance(mContext).setSpokenText(
						action.getSpokenText());

				// Null clock data is reported as an unsupported domain instead of being passed on,
				// e.g. app id 212 with no parsed data gives ERROR_DOMAIN_NOT_SUPPORTED.
				mClockdata = (ClockData) action.getParsedData();
				if (mClockdata != null) {
					getClockCmdHandler().onClockCommandreceived(mClockdata);
				} else {
					Log.i(TAG,"onSystemCommandDatareceived : unsupported");
					CarmodeVoiceEngine
							.getInstance()
							.getErrorListener()
							.onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
				}
				break;
			case 215:
				N66VoiceCmdHandler.getInstance(mContext).setSpokenText(
						action.getSpokenText());

				// Unlike the clock case, weather data is passed on even when it is null.
				mWeatherdata = (WeatherData) action.getParsedData();
				getWeatherCmdHandler().onWeatherCommandreceived(mWeatherdata);
				break;
			// Both 232 and 245 share the location handler.
			case 232:
			case 245:
				 mLocationSearchdata = (LocalSearchData) action
						.getParsedData();
				getLocationCmdHandler().onLocationCommandreceived(
						mLocationSearchdata);
				break;
			case 240:
				mSystemData = (SystemData) action.getParsedData();
				getSystemCmdHandler().onSystemCommandDatareceived(mSystemData);
				break;
			// Any app id without a case reaches this branch, including 0 from a missing key.
			default:
				Log.i(TAG,"onSystemCommandDatareceived : unsupported");
				CarmodeVoiceEngine
						.getInstance()
						.getErrorListener()
						.onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
				break;
			}
			return null;
		}

	}

	
}
