package com.sec.android.automotive.drivelink.phone.backend;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.backend.ContactManager;
import com.sec.android.automotive.drivelink.backend.GetContbyNumTask;
import com.sec.android.automotive.drivelink.backend.data.DLCallLogs;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.backend.db.interfaces.IContactListener;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.message.backend.SendCallRejectSMSTask;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManagerHelperClass.CallLogObsever;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManagerHelperClass.ContactObserver;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManagerHelperClass.IPhoneManagerReceivers;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManagerHelperClass.PreDialTimer;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Binds PhoneService and keeps the calls it reports, keyed by number, then hands every state to
 * the registered IPhoneStateListeners. Outgoing calls go through a five second pre-dial countdown
 * (PreDialTimer) before PhoneService dials them.
 */
public class PhoneManager implements IBaseManager, IPhoneManagerReceivers {
	private static final String TAG = PhoneManager.class.getSimpleName();

	/** State of the pending pre-dial call, sent with onCallPreDial. */
	public static final int CALL_PREDIAL = 106;

	private static PhoneManager sInstance;

	private Context mContext;
	private Messenger mPhoneService;
	private boolean mBound = false;

	private final List<IPhoneStateListener> mPhoneStateListeners = new CopyOnWriteArrayList<IPhoneStateListener>();
	private final List<PhoneDataChangedListener> mDataChangeListener = new CopyOnWriteArrayList<PhoneDataChangedListener>();
	private final LinkedHashMap<String, PhoneCallData> mCalls = new LinkedHashMap<String, PhoneCallData>();

	private PhoneCallData mPreDialCall;
	private PreDialTimer mPreDialTimer;
	private boolean mPreDialCrossed = false;
	private boolean mDialingCountState = false;
	private boolean mLaunchCallScreen = false;
	private boolean mThirdPartyAppScreenIsInFocus = false;
	private boolean mRepeatTts = false;

	private String mLoggingParent;
	private String mSearchedNumber = "";
	private List<DLContact> mSearchedContacts = new ArrayList<DLContact>();
	private DLContact mSelectedContact;

	private CallLogObsever mCallLogObserver;
	private ContactObserver mContactObserver;
	private TTSMuteReceiver mTTSMuteReceiver;

	private final Handler mReplyHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			data.setClassLoader(PhoneCallData.class.getClassLoader());
			PhoneCallData callData = data.getParcelable(PhoneService.CALL_DETAILS);
			if (callData != null) {
				onCallStateChanged(callData);
			}
		}
	};
	private final Messenger mReplyMessenger = new Messenger(mReplyHandler);

	/** Message 1 stops the incoming call announcement from repeating. */
	private final Handler mRepeatTTSHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Log.v(TAG, "repeat TTS stopped");
				mRepeatTts = false;
			}
		}
	};

	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.v(TAG, "onServiceConnected " + name);
			mPhoneService = new Messenger(service);
			sendToService(PhoneService.PHONE_ACTION_REGISTER_PHONELISTENER, null);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.v(TAG, "onServiceDisconnected " + name);
			mPhoneService = null;
		}
	};

	private final android.content.BroadcastReceiver mWakeupReceiver = new android.content.BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mWakeupDuringIncomingCallReceiver(context, intent);
		}
	};

	private PhoneManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized PhoneManager getInstance() {
		return getInstance(DLApplication.getInstance());
	}

	public static synchronized PhoneManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PhoneManager(context);
		}
		return sInstance;
	}

	public Context getmContext() {
		return mContext;
	}

	// ---------------------------------------------------------------- lifecycle

	@Override
	public void onInitialize() {
	}

	@Override
	public void onAppStarted() {
		Log.v(TAG, "onAppStarted");
		Intent intent = new Intent(mContext, PhoneService.class);
		intent.setAction(PhoneService.ACTION_CALL_SERVICE);
		mBound = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

		Handler handler = new Handler(Looper.getMainLooper());
		mCallLogObserver = new CallLogObsever(handler);
		mContactObserver = new ContactObserver(handler);
		mContext.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, mCallLogObserver);
		mContext.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mContactObserver);

		mTTSMuteReceiver = new TTSMuteReceiver(new WeakReference<IPhoneManagerReceivers>(this));
		mContext.registerReceiver(mTTSMuteReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mWakeupReceiver, new IntentFilter("WakeupOnIncomingCall"));
	}

	@Override
	public void onAppStopped() {
		Log.v(TAG, "onAppStopped");
		cancelPreDial();
		if (mBound) {
			sendToService(PhoneService.PHONE_ACTION_UNREGISTER_PHONELISTENER, null);
			mContext.unbindService(mServiceConnection);
			mBound = false;
		}
		mPhoneService = null;
		if (mCallLogObserver != null) {
			mContext.getContentResolver().unregisterContentObserver(mCallLogObserver);
			mCallLogObserver = null;
		}
		if (mContactObserver != null) {
			mContext.getContentResolver().unregisterContentObserver(mContactObserver);
			mContactObserver = null;
		}
		if (mTTSMuteReceiver != null) {
			mContext.unregisterReceiver(mTTSMuteReceiver);
			mTTSMuteReceiver = null;
		}
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mWakeupReceiver);
		mCalls.clear();
	}

	// ---------------------------------------------------------------- listeners

	public void registerPhoneStateListener(IPhoneStateListener listener) {
		if (listener != null && !mPhoneStateListeners.contains(listener)) {
			mPhoneStateListeners.add(listener);
		}
	}

	public void unRegisterPhoneStateListener(IPhoneStateListener listener) {
		mPhoneStateListeners.remove(listener);
	}

	public void addPhoneStateListener(IPhoneStateListener listener) {
		registerPhoneStateListener(listener);
	}

	public void removePhoneStateListener(IPhoneStateListener listener) {
		unRegisterPhoneStateListener(listener);
	}

	public void registerPeopleDataChangeListener(PhoneDataChangedListener listener) {
		if (listener != null && !mDataChangeListener.contains(listener)) {
			mDataChangeListener.add(listener);
		}
	}

	public void unRegisterPeopleDataChangeListener(PhoneDataChangedListener listener) {
		mDataChangeListener.remove(listener);
	}

	public List<PhoneDataChangedListener> getmDataChangeListener() {
		return mDataChangeListener;
	}

	/**
	 * Called by ContactObserver when the contacts changed: the searched contacts no longer match.
	 */
	public void requestContactUpdate() {
		Log.v(TAG, "requestContactUpdate");
		mSearchedContacts = new ArrayList<DLContact>();
		mSelectedContact = null;
	}

	// ---------------------------------------------------------------- call states

	/**
	 * Keeps the call list up to date with one report of PhoneService and tells the listeners.
	 */
	void onCallStateChanged(PhoneCallData callData) {
		String key = callKey(callData.getNumber());
		int state = callData.getState();
		Log.v(TAG, "onCallStateChanged state " + state + " calls " + mCalls.size());

		if (state == PhoneService.CALL_DISCONNECTED || state == PhoneService.CALL_IDLE
				|| state == PhoneService.VIDEOCALL_REJECT) {
			mCalls.remove(key);
		} else {
			mCalls.put(key, callData);
		}
		if (state != PhoneService.CALL_INCOMING && state != PhoneService.CALL_WAITING && getIncomingCall() == null) {
			mRepeatTts = false;
		}

		for (IPhoneStateListener listener : mPhoneStateListeners) {
			switch (state) {
			case PhoneService.CALL_IDLE:
				listener.onCallIdle(callData);
				break;
			case PhoneService.CALL_DIALING:
				listener.onCallDialing(callData);
				break;
			case PhoneService.CALL_ALERTING:
				listener.onCallAlerting(callData);
				break;
			case PhoneService.CALL_ACTIVE:
				listener.onCallActive(callData);
				break;
			case PhoneService.CALL_DISCONNECTING:
				listener.onCallDisconnecting(callData);
				break;
			case PhoneService.CALL_DISCONNECTED:
				listener.onCallDisconnected(callData);
				break;
			case PhoneService.CALL_WAITING:
				listener.onCallWaiting(callData);
				break;
			case PhoneService.CALL_HOLDING:
				listener.onCallHolding(callData);
				break;
			case PhoneService.CALL_INCOMING:
				mRepeatTts = true;
				listener.onCallIncoming(callData);
				break;
			default:
				// a video call is discarded while driving: it ends without being shown
				break;
			}
		}
	}

	private static String callKey(String number) {
		return number == null ? "" : PhoneNumberUtils.normalizeNumber(number);
	}

	public int getTotalCallCount() {
		return mCalls.size();
	}

	public boolean isCallPresent() {
		return getTotalCallCount() > 0;
	}

	public boolean isInCall() {
		return isCallPresent();
	}

	/**
	 * True while a call is connected (active or on hold).
	 */
	public boolean isCallActive() {
		for (PhoneCallData call : mCalls.values()) {
			if (call.getState() == PhoneService.CALL_ACTIVE || call.getState() == PhoneService.CALL_HOLDING) {
				return true;
			}
		}
		return false;
	}

	public PhoneCallData getActiveCall() {
		return getCallInState(PhoneService.CALL_ACTIVE);
	}

	/**
	 * The ringing call, incoming or waiting, or null.
	 */
	public PhoneCallData getIncomingCall() {
		PhoneCallData call = getCallInState(PhoneService.CALL_INCOMING);
		return call != null ? call : getCallInState(PhoneService.CALL_WAITING);
	}

	private PhoneCallData getCallInState(int state) {
		for (PhoneCallData call : mCalls.values()) {
			if (call.getState() == state) {
				return call;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- call control

	public void makeCall(DLContact contact, boolean launchCallScreen) {
		makeCallWithSIM(contact, launchCallScreen, -1);
	}

	public void makeCall(String number, boolean launchCallScreen) {
		makeCallWithSIM(number, launchCallScreen, -1);
	}

	public void makeCallWithSIM(DLContact contact, boolean launchCallScreen, int simSlot) {
		if (contact == null || contact.getPhoneNumbers() == null || contact.getPhoneNumbers().isEmpty()) {
			Log.e(TAG, "makeCallWithSIM: contact without number");
			return;
		}
		makeCallWithSIM(contact.getPhoneNumbers().get(0).getPhoneNumber(), launchCallScreen, simSlot);
	}

	/**
	 * Starts the pre-dial countdown for the number; PreDialTimer dials it when the count ends.
	 */
	public void makeCallWithSIM(String number, boolean launchCallScreen, int simSlot) {
		Log.v(TAG, "makeCallWithSIM " + number + " sim " + simSlot + " from " + mLoggingParent);
		if (TextUtils.isEmpty(number)) {
			return;
		}
		cancelPreDial();
		mLaunchCallScreen = launchCallScreen;
		mPreDialTimer = new PreDialTimer(number, simSlot);
		mPreDialTimer.start();
	}

	/**
	 * Asks PhoneService to dial; the call then comes back as CALL_DIALING.
	 */
	public void startDialing(String number, int simNum) {
		Log.v(TAG, "startDialing " + number + " sim " + simNum);
		mPreDialTimer = null;
		Bundle data = new Bundle();
		data.putString(PhoneService.PHONE_VALUE_NUMBER, number);
		data.putString(PhoneService.PHONE_VALUE_SIMNUMBER, String.valueOf(simNum));
		sendToService(PhoneService.PHONE_ACTION_DIAL_NUMBER, data);
	}

	/**
	 * Tells the listeners the pre-dial count; 0 means the countdown has ended.
	 */
	public void handlePreDial(PhoneCallData preDialCall, int count) {
		for (IPhoneStateListener listener : mPhoneStateListeners) {
			listener.onCallPreDial(preDialCall, count);
		}
	}

	/**
	 * Stops a running pre-dial countdown and tells the listeners the call was cancelled.
	 */
	private boolean cancelPreDial() {
		if (mPreDialTimer == null || !mDialingCountState) {
			return false;
		}
		mPreDialTimer.cancel();
		mPreDialTimer = null;
		mDialingCountState = false;
		for (IPhoneStateListener listener : mPhoneStateListeners) {
			listener.onCallDialingCancelled(mPreDialCall);
		}
		return true;
	}

	public void answerCall(String number, boolean byVoice) {
		Log.v(TAG, "answerCall " + number + " byVoice " + byVoice);
		mRepeatTts = false;
		sendToService(PhoneService.PHONE_ACTION_ANSWER_CALL, null);
	}

	public void rejectCall(String number, boolean byVoice) {
		Log.v(TAG, "rejectCall " + number + " byVoice " + byVoice);
		mRepeatTts = false;
		// A reject by voice names no number: it is the ringing call's.
		if (number == null && getIncomingCall() != null) {
			number = getIncomingCall().getNumber();
		}
		Bundle data = new Bundle();
		data.putString(PhoneService.PHONE_VALUE_NUMBER, number);
		sendToService(PhoneService.PHONE_ACTION_REJECT_CALL, data);
		// The call reject message of the settings goes to the caller while it is switched on.
		if (SettingsManager.getInstance().isAutoReplyEnabled()) {
			new SendCallRejectSMSTask(null, number, SettingsManager.getInstance().getAutoReplyText())
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Ends the call, or cancels the pre-dial countdown when the call is not dialled yet.
	 */
	public void endCall(String number) {
		Log.v(TAG, "endCall " + number);
		if (cancelPreDial()) {
			return;
		}
		sendToService(PhoneService.PHONE_ACTION_END_CALL, null);
	}

	/**
	 * Answers the ringing call; with another call connected PhoneService puts that one on hold.
	 */
	public void checkForConferenceCall(String number) {
		Log.v(TAG, "checkForConferenceCall " + number + " connected " + isCallActive());
		answerCall(number, false);
	}

	public void swapCalls() {
		sendToService(PhoneService.PHONE_ACTION_SWAP_CALLS, null);
	}

	public void removeMissedCallNotifications() {
		sendToService(PhoneService.PHONE_ACTION_REMOVE_MISSEDCALL_NOTIFICATIONS, null);
	}

	/**
	 * Silences the ringer of the ringing call.
	 */
	public void muteCall() {
		try {
			TelecomManager telecomManager = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
			telecomManager.silenceRinger();
		} catch (SecurityException e) {
			Log.e(TAG, "muteCall " + e.getMessage());
		}
	}

	/**
	 * Brings up the car mode in-call screen.
	 */
	public void launchCallScreen() {
		Intent intent = new Intent();
		intent.setClassName(mContext, "com.sec.android.automotive.drivelink.phone.ui.PhoneInCallActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mContext.startActivity(intent);
	}

	/**
	 * Brings up the in-call screen; the number names the car mode screen that asks for it.
	 */
	public void launchCallScreen(int fromScreen) {
		Log.v(TAG, "launchCallScreen from " + fromScreen);
		launchCallScreen();
	}

	private void sendToService(int what, Bundle data) {
		Message msg = Message.obtain(null, what);
		msg.replyTo = mReplyMessenger;
		if (data != null) {
			msg.setData(data);
		}
		if (mPhoneService == null) {
			Log.e(TAG, "PhoneService not bound, dropping " + what);
			return;
		}
		try {
			mPhoneService.send(msg);
		} catch (RemoteException e) {
			Log.e(TAG, "sendToService " + e.getMessage());
		}
	}

	// ---------------------------------------------------------------- IPhoneManagerReceivers

	@Override
	public void mWakeupDuringIncomingCallReceiver(Context context, Intent intent) {
		Log.v(TAG, "wakeup during incoming call");
		mRepeatTTSHandler.sendEmptyMessage(1);
	}

	@Override
	public void mLCallReceiver(Context context, Intent intent) {
		Log.v(TAG, "mLCallReceiver " + intent.getAction());
	}

	/**
	 * The phone state broadcast: once the ringing stops the announcement is not repeated.
	 */
	@Override
	public void tTSMuteReceiver(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		Log.v(TAG, "tTSMuteReceiver " + state);
		if (!TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			mRepeatTTSHandler.sendEmptyMessage(1);
		}
	}

	public boolean getRepeatTtsStatus() {
		return mRepeatTts;
	}

	public Handler getRepeatTTSHandler() {
		return mRepeatTTSHandler;
	}

	public void startPhraseSpotting() {
		CarmodeVoiceEngine.getInstance().reStartPhraseSpotting(DLApplication.getInstance().getPhraseSpotterListener());
	}

	// ---------------------------------------------------------------- pre-dial state

	public PhoneCallData getPreDialCall() {
		return mPreDialCall;
	}

	public void setPreDialCall(PhoneCallData preDialCall) {
		mPreDialCall = preDialCall;
	}

	public void setPreDialCrossed(boolean crossed) {
		mPreDialCrossed = crossed;
	}

	public boolean isPreDialCrossed() {
		return mPreDialCrossed;
	}

	public void setmDialingCountState(boolean dialingCountState) {
		mDialingCountState = dialingCountState;
	}

	public boolean getDailingCounterState() {
		return mDialingCountState;
	}

	public boolean isLaunchCallScreen() {
		return mLaunchCallScreen;
	}

	public void setLaunchCallScreen(boolean launchCallScreen) {
		mLaunchCallScreen = launchCallScreen;
	}

	public boolean getThirdPartyAppScreenIsInFocus() {
		return mThirdPartyAppScreenIsInFocus;
	}

	public void setThirdPartyAppScreenIsInFocus(boolean inFocus) {
		mThirdPartyAppScreenIsInFocus = inFocus;
	}

	public void setLoggingParent(String loggingParent) {
		mLoggingParent = loggingParent;
	}

	// ---------------------------------------------------------------- search state of the dial pad

	public String getSearchedNumber() {
		return mSearchedNumber;
	}

	public void setSearchedNumber(String searchedNumber) {
		mSearchedNumber = searchedNumber;
	}

	public List<DLContact> getSearchedContact() {
		return mSearchedContacts;
	}

	public void setSearchedContacts(List<DLContact> contacts) {
		mSearchedContacts = contacts;
	}

	public void setSelectedContact(DLContact contact) {
		mSelectedContact = contact;
	}

	public DLContact getSelectedContact() {
		return mSelectedContact;
	}

	// ---------------------------------------------------------------- contacts and call log

	public DLContact getContactbyPhoneNumber(String number) {
		return ContactManager.getInstance().getContactByPhonenumber(number);
	}

	/**
	 * Looks up the contacts that match the typed number off the main thread; params are the typed
	 * text and the search type, and the listener hears the matches.
	 */
	public void getContbyNumber(WeakReference<IContactListener> listener, Object[] params) {
		new GetContbyNumTask(params, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * The contact id of the call log entry, or -1 when its number is in no contact.
	 */
	public int getContactId(DLCallLogs callLog) {
		DLContact contact = callLog.getContact();
		if (contact == null) {
			contact = getContactbyPhoneNumber(callLog.getNumber());
		}
		return contact == null ? -1 : contact.getmContactId();
	}

	public ArrayList<DLPhoneNumber> getPhoneNumberList(long contactId) {
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(String.valueOf(contactId));
		ArrayList<DLContact> contacts = ContactManager.getInstance().getContactsfromId(ids);
		ArrayList<DLPhoneNumber> numbers = new ArrayList<DLPhoneNumber>();
		if (contacts != null && !contacts.isEmpty() && contacts.get(0).getPhoneNumbers() != null) {
			numbers.addAll(contacts.get(0).getPhoneNumbers());
		}
		return numbers;
	}

	/**
	 * The latest outgoing call of the call log, or null.
	 */
	public DLCallLogs getLastDialledNum() {
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
							CallLog.Calls.DATE, CallLog.Calls.TYPE},
					CallLog.Calls.TYPE + " = ?", new String[]{String.valueOf(CallLog.Calls.OUTGOING_TYPE)},
					CallLog.Calls.DATE + " DESC");
			if (cursor != null && cursor.moveToFirst()) {
				String number = cursor.getString(1);
				return new DLCallLogs(cursor.getInt(0), number, cursor.getString(2),
						getContactbyPhoneNumber(number), cursor.getLong(3), cursor.getInt(4), false, null);
			}
		} catch (SecurityException e) {
			Log.e(TAG, "getLastDialledNum " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public Bitmap getContactImage(long contactId) {
		Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(), contactUri);
		if (input == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(input);
		} finally {
			try {
				input.close();
			} catch (IOException e) {
				Log.e(TAG, "getContactImage " + e.getMessage());
			}
		}
	}

	public boolean isPrivateNum(String number) {
		return PhoneUtils.isPrivateNum(number);
	}

	/**
	 * The phone type code (ContactsContract.CommonDataKinds.Phone.TYPE_*) of a type name such as
	 * "mobile" or "work".
	 */
	public int getLineType(String lineType) {
		return DLPhoneNumber.getPhoneType(lineType);
	}

	public int getLineTypeForVoice(String lineType) {
		return getLineType(lineType);
	}

	/**
	 * The shown label of a phone type code.
	 */
	public String getLineType(int lineType) {
		return ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.getResources(), lineType, "").toString();
	}

	// ---------------------------------------------------------------- SIM and network

	public List<SubscriptionInfo> getInsertedSIMDetails() {
		List<SubscriptionInfo> list = null;
		try {
			SubscriptionManager subscriptionManager = (SubscriptionManager) mContext
					.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
			list = subscriptionManager.getActiveSubscriptionInfoList();
		} catch (SecurityException e) {
			Log.e(TAG, "getInsertedSIMDetails " + e.getMessage());
		}
		return list != null ? list : new ArrayList<SubscriptionInfo>();
	}

	public int getSimSlotCount() {
		return getInsertedSIMDetails().size();
	}

	public boolean isNetworkAvailable() {
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY
				&& !TextUtils.isEmpty(telephonyManager.getNetworkOperator());
	}

	public void showCustomToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	public void showCustomToast(int resId) {
		Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}
}
