/*
 * Speaks text through the Android TextToSpeech engine and plays raw PCM buffers through an
 * AudioTrack, reporting start, stop and cancel-stop to registered listeners. One shared instance
 * is used, and init(Context) must run before speaking; until onInit reports success, texts wait in
 * mQueue and are spoken then. While the engine is busy, new texts also wait in mQueue and onDone
 * feeds them one at a time, while texts of MAX_TTS_LENGTH characters or more are cut into chunks
 * by stringSplit. State changes are posted to a main-looper handler that updates mCurrentState and
 * calls the listeners, while mLocalTTSState holds the state the caller side expects.
 * speakOutServerTTS plays PCM on a separate AudioThread.
 */
package com.sec.android.automotive.drivelink.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

public class CarmodeLiteTTSPlayer implements TextToSpeech.OnInitListener {

	private static final String TAG = "SV_TTSPlayer";

	/**
	 * Shared instance from getInstance; destroy sets it back to null so the next getInstance
	 * builds a fresh object.
	 */
	private static CarmodeLiteTTSPlayer mTtsPlayer = null;

	/**
	 * Static, so it outlives destroy and is reused by the next instance; created on first register
	 * and set back to null when the last listener is removed.
	 */
	private static ArrayList<TTSStateListener> mTTSListenerList;

	/**
	 * Message codes for mHandler; handleMessage maps each one to a TTSStateListener state.
	 */
	private static final int UPDATE_TTS_STATE_TO_START = 1;
	private static final int UPDATE_TTS_STATE_TO_STOP = 2;
	private static final int UPDATE_TTS_STATE_TO_CANCEL_STOP = 3;

	private Context mContext;
	/**
	 * True once onInit reports SUCCESS; while false, speakOut only queues texts.
	 */
	private boolean ttsIsInit = false;
	private boolean langAvailable = true;
	TextToSpeech tts;
	private Locale mLocale;
	// The language set by setLocale; until then the stored voice language is spoken
	private Locale mRequestedLocale;
	/**
	 * Waiting texts or long-text chunks; null after release.
	 */
	Queue<String> mQueue = null;
	AudioTrack mAudioTrack;
	/**
	 * Last text speakOut handed to the engine; resume speaks it again, stopTTS clears it.
	 */
	private String lastUtt = null;
	/**
	 * Params passed with every speak call; prepareMyHash tags them with utteranceId "done", the
	 * only id onDone reacts to.
	 */
	HashMap<String, String> myHash = null;
	/**
	 * Set while a long text's chunks are pending, so onDone speaks the next chunk directly instead
	 * of going through speakOut.
	 */
	boolean ttsLong = false;
	/**
	 * speakOut speaks texts shorter than this in one call; onInit and speakOut split texts of this
	 * length or more.
	 */
	private int MAX_TTS_LENGTH  = 4000; //Max TTS size
	/**
	 * State last delivered to listeners; written only by updateTTSStates on the main looper, so it
	 * can lag behind messages already posted.
	 */
	int mCurrentState;
	/**
	 * State expected on the caller side; PENDING after a stop that cut off ongoing speech, which
	 * makes onDone send CANCEL_STOP and keeps AudioThread from sending STOP.
	 */
	int mLocalTTSState = 1;
	private boolean mIsIncomingCallAvailable = false;

	private byte[] mTtsBuffer;
	private AudioThread mAudioThread;

	/**
	 * Read by prepareMyHash: with Bluetooth SCO on, true selects the alarm stream instead of the
	 * voice-call stream.
	 */
	public void updateIncomingCallState(boolean incomingCallState) {
		mIsIncomingCallAvailable = incomingCallState;
	}

	/**
	 * The engine reports readiness later through onInit. Resetting mQueue here drops any texts
	 * queued before.
	 */
	public void init(Context context) {
		mContext = context;
		tts = new TextToSpeech(mContext, this);
		Log.d("Test", "Creating TTS instance!");
		mCurrentState = TTSStateListener.ON_TTS_STOP;
		mQueue = new LinkedList<String>();
		myHash = new HashMap<String, String>();
		myHash.put("com.samsung.SMT.KEY_PARAM", "DISABLE_NOTICE_POPUP");
	}

	/**
	 * Same setup without a context argument; TTSDownloadReceiver sets mContext on the new instance
	 * before calling it.
	 */
	private void init() {
		tts = new TextToSpeech(mContext, this);
		Log.d("Test", "Creating TTS instance!");
		mCurrentState = TTSStateListener.ON_TTS_STOP;
		mQueue = new LinkedList<String>();
		myHash = new HashMap<String, String>();
		myHash.put("com.samsung.SMT.KEY_PARAM", "DISABLE_NOTICE_POPUP");
	}

	/**
	 * Synchronized so concurrent first calls share one object; the object has no context until
	 * init runs.
	 */
	public static synchronized CarmodeLiteTTSPlayer getInstance() {
		if (mTtsPlayer == null) {
			mTtsPlayer = new CarmodeLiteTTSPlayer();
		}
		return mTtsPlayer;
	}

	private CarmodeLiteTTSPlayer() {
	}

	/**
	 * Duplicates are kept, so a listener registered twice is called twice per state change.
	 */
	public synchronized void registerTTSListener(TTSStateListener TTSStateListener) {
		if (mTTSListenerList == null) {
			mTTSListenerList = new ArrayList<TTSStateListener>();
		}
		mTTSListenerList.add(TTSStateListener);
	}

	/**
	 * remove drops one matching entry; an emptied list becomes null, which updateTTSStates treats
	 * as no listeners.
	 */
	public void unRegisterTTSListener(TTSStateListener TTSStateListener) {
				if (mTTSListenerList == null) return; //if list is null dont see anything
				// Remove the given listener instance.
				mTTSListenerList.remove(TTSStateListener);
				if (mTTSListenerList.size() == 0) mTTSListenerList = null;
	}

	/**
	 * While an AudioThread is alive, speaking means listeners are at START; otherwise the engine
	 * is asked, so tts must not be null here.
	 */
	public boolean isSpeaking() {
		boolean ret = false;
		if (mAudioThread == null) {
			ret = tts.isSpeaking();

		} else if (mAudioThread.isAlive()) {
			if (TTSStateListener.ON_TTS_START != mCurrentState) {

			} else {
				ret = true;
			}
		} else {
			ret = tts.isSpeaking();
		}
		Log.i(TAG, "isSpeaking() = " + ret);
		return ret;
	}

	/**
	 * The new engine calls onInit, whose TtsLanguageSetting then uses mRequestedLocale instead of
	 * the stored preference.
	 */
	public void setLocale(Locale locale) {
		mRequestedLocale = locale;
		if (tts != null) {
			tts.shutdown();
		}
		tts = new TextToSpeech(mContext, this);
	}

	/**
	 * @return current state of TTS.
	 */
	public int getTTSState() {

		return mCurrentState;
	}

	/**
	 * @param TTSState
	 *            in which TTS state
	 */
	private void updateTTSStates(int TTSState) {
		// Repeated states are dropped, so listeners never get the same callback twice in a row
		// even when several START messages were posted.
		if (TTSState == mCurrentState) {
			Log.i(TAG, "Current tts state is same as previous, so ignoring");
			return;
		}
		mCurrentState = TTSState;

		if (mTTSListenerList != null) {
			Iterator<TTSStateListener> ite = mTTSListenerList.iterator();
			while (ite.hasNext()) {
				TTSStateListener listener = ite.next();
				switch (TTSState) {
					case TTSStateListener.ON_TTS_START:
						Log.d("CarmodeLightProfiling", "TTS START :: " + System.currentTimeMillis());
						listener.onTtsStart();
						break;
					case TTSStateListener.ON_TTS_STOP:
						Log.i(TAG, "In ON_TTS_STOP");
						Log.d("CarmodeLightProfiling", "TTS END :: " + System.currentTimeMillis());
						listener.onTtsStop();
						break;
					case TTSStateListener.ON_TTS_CANCEL_STOP:
						Log.i(TAG, "In ON_TTS_CANCE_STOP");
						Log.d("CarmodeLightProfiling", "TTS END :: " + System.currentTimeMillis());
						listener.onTtsCancelStopped();
						break;
				}
			}
		}
	}

	/**
	 * Cuts text of MAX_TTS_LENGTH or more characters at periods, scanning backwards from just below
	 * start + MAX_TTS_LENGTH. The first chunk is spoken at once. Later chunks go to mQueue, and because
	 * ttsLong is set, onDone feeds them to the engine one at a time.
	 */
	private void stringSplit(String str){
		// Example with MAX_TTS_LENGTH 4000 and a 9000-character text whose only period is at 3500:
		// chunk [0,3500) is spoken, which leaves start at 3500 on that period. The next pass
		// yields an empty substring, which is skipped, and start becomes 3501. The window up to
		// 7499 has no period, so [3501,7500) is queued. The remaining 1500 characters [7500,9000)
		// are queued last. The period itself is in no chunk.
		int start = 0;
		int i = MAX_TTS_LENGTH - 1;
		boolean firstStr = true;
		String substr_str = "";
		int stringSize = str.length();

		int num = 1;
		Log.d(TAG, "Long text size = " + str.length());
		while(start < stringSize){
			if((stringSize - start) >= MAX_TTS_LENGTH){
				if(str.charAt(i) == '.'){
					substr_str = str.substring(start, i);
					if(firstStr){
						firstStr = false;
						Log.d(TAG, "First string string =  " + substr_str);
						tts.speak(substr_str, TextToSpeech.QUEUE_ADD, myHash);
						start = substr_str.length();
						Log.d(TAG,"Size of first string = " + substr_str.length() + "and start = " + start);
					}
					else{

						if(substr_str.length() == 0){

						}else{
							mQueue.add(substr_str);
							Log.d(TAG, "string " + num + " added= " + substr_str);
						}
						num += 1;
						start = i+1;
						i = i + MAX_TTS_LENGTH - 1;
						Log.d(TAG,"Size of " + num + " chunk = "+substr_str.length() + " and start = " + start);
					}
				}
				else{
					i -= 1;
					// i has reached start without finding a period in this window.
					if(i <= start){
						// No period in this window, so it is cut at the window end.
						i = start + MAX_TTS_LENGTH - 1;
						substr_str = str.substring(start, i);
						if(firstStr){
							firstStr = false;
							tts.speak(substr_str, TextToSpeech.QUEUE_ADD, myHash);
						}
						else{
							mQueue.add(substr_str);
						}
						start = i;
						i = start + MAX_TTS_LENGTH - 1;
					}
				}
			}
			else{
				// The tail, shorter than MAX_TTS_LENGTH, always goes to mQueue, never straight to
				// the engine.
				substr_str = str.substring(start,stringSize);
				mQueue.add(substr_str);
				Log.d(TAG,"Size of " + num + " chunk = " +substr_str.length());
				break;
			}
		}
		Log.d(TAG, "mQueue.size = " + mQueue.size()+ "after first chunk being TTSed");
	}

	private void TtsLanguageSetting() {
		try {
			// Mode 0 is Context.MODE_PRIVATE; an empty default gives an empty language part.
			String stored_locale= mContext.getSharedPreferences("com.samsung.android.app.automotive.carmode", 0).getString("PREF_CURRENT_TTS_LOCALE","");
			// The stored value is expected as language_country. Unless setLocale gave one, a value
			// without an underscore throws at arr[1], is caught below, and leaves langAvailable false.
			String[] arr = stored_locale.split("_");

			mLocale = mRequestedLocale != null ? mRequestedLocale : new Locale(arr[0], arr[1]);

			Log.i(TAG, "locale is: "+mLocale);


			// zh_SG is replaced with zh_HK before the engine is asked.
			if (mLocale.toString().equalsIgnoreCase("zh_SG")){
				mLocale = new Locale("zh", "HK");
				Log.d(TAG, mLocale.toString());
			}
			// All three available results apply mLocale; any other result marks the language
			// unavailable and falls back to the device default.
			int langCode = tts.isLanguageAvailable(mLocale);
			switch (langCode) {
			case TextToSpeech.LANG_AVAILABLE:
				langAvailable = true;
				tts.setLanguage(mLocale);
				break;
			case TextToSpeech.LANG_COUNTRY_AVAILABLE:
				langAvailable = true;
				tts.setLanguage(mLocale);
				break;
			case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
				langAvailable = true;
				tts.setLanguage(mLocale);
				break;
			default:
				langAvailable = false;
				tts.setLanguage(Locale.getDefault());
			}
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
			langAvailable = false;
		}
	}

	/**
	 * Uses the device configuration locale, not the stored preference, and overwrites mLocale. It
	 * busy-waits up to 1000 ms on the calling thread for onInit. If the engine is not ready in
	 * time or an exception occurs, it returns 0, the value of TextToSpeech.LANG_AVAILABLE.
	 */
	public int checkTTSLanguageAvailable(){
		int langCode = 0;
		try{
			mLocale = mContext.getResources().getConfiguration().locale;
			Log.i(TAG, "locale is: "+mLocale);

			if (mLocale.toString().equalsIgnoreCase("zh_SG")){
				mLocale = new Locale("zh", "HK");
				Log.d(TAG, mLocale.toString());
			}
// Wait up to one second for the TTS engine to be initialised
			long startTime = System.currentTimeMillis();
			while((System.currentTimeMillis() - startTime)<= 1000 ){
				if(ttsIsInit){
					langCode = tts.isLanguageAvailable(mLocale);
					break;
				}
			}


		} catch (Exception e) {
			Log.i(TAG, e.getMessage());

		}
		return langCode;
	}

	public boolean isLangAvailable() {
		return langAvailable;
	}

	public void playTTS(String string) {
		speakOut(string);
	}

/*
 * Speak out the tts with the string passed to it
 */
	@SuppressWarnings("deprecation")
	public void speakOut(String string) {
		Log.i(TAG, "speakOutText : " + string);

		if (string == null) {
			Log.i(TAG, "string is null");
		} else {
			if (string.length() > 0) {
				if (ttsIsInit == false) {
					Log.i(TAG, "TTS Add to Queue");
					mQueue.add(string);

				} else if (tts.isSpeaking() == false) {
					Log.i(TAG,"TTS is init and currently not speaking");
					prepareMyHash();
					lastUtt = string;
					// Language is applied again before each direct speak, so a changed stored
					// locale or setLocale takes effect.
					TtsLanguageSetting();
// TO split strings if TOO big
					if(string.length() < MAX_TTS_LENGTH){
						tts.speak(string, TextToSpeech.QUEUE_ADD, myHash);
					}
					else{
						// ttsLong is set before the thread starts, so an onDone for the first
						// chunk already forwards queued chunks; the thread fills mQueue while
						// onDone may poll it.
						ttsLong = true;
						final String text = string;
						Thread t = new Thread(new Runnable(){
							public void run() {
								stringSplit(text);
							}
						});

						t.start();
					}
// Send message only if current state is not SPEAKING
					if(mCurrentState == TTSStateListener.ON_TTS_START)
					{

					}
					else{
						// mCurrentState changes only when the handler runs, so START can be posted
						// again before it does; updateTTSStates drops the repeat.
						mLocalTTSState = TTSStateListener.ON_TTS_START;
						mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_START);
					}
				} else {
					Log.i(TAG, "TTS Add to Queue");
					mQueue.add(string);
				}
			} else {
				Log.i(TAG, "string is null");
			}
		}
	}

	/**
	 * Stream choice: SCO on with an incoming call gives STREAM_ALARM, SCO on otherwise gives
	 * STREAM_VOICE_CALL, and SCO off gives STREAM_MUSIC. "utteranceId" and "streamType" are the
	 * TextToSpeech parameter keys.
	 */
	private void prepareMyHash() {
		if (myHash.isEmpty()) {

		} else {
			myHash.clear();
		}
		myHash.put("utteranceId", "done");
		myHash.put("com.samsung.SMT.KEY_PARAM", "DISABLE_NOTICE_POPUP");
		Log.i(TAG, "CarmodeLightTTSPlayer speakOut() checking for bluetoothAudioOn()");
		if (isBluetoothAudioOn()) {
			Log.d(TAG, "prepareMyHash : BluetoothAudioOn TRUE and mIsIncomingCallAvailable : " + mIsIncomingCallAvailable);
			if (mIsIncomingCallAvailable) {
				Log.d(TAG, "prepareMyHash : Setting Stream: AudioManager.STREAM_ALARM for IsIncomingCallAvailable: true");
				myHash.put("streamType", Integer.toString(AudioManager.STREAM_ALARM));
			} else {
				myHash.put("streamType", Integer.toString(AudioManager.STREAM_VOICE_CALL));
			}
		} else {
			myHash.put("streamType", Integer.toString(AudioManager.STREAM_MUSIC));
		}
	}

	/**
	 * A callback that arrives after release, when tts is null, is ignored.
	 */
	public void onInit(int status) {
		if (tts == null) {
			return;
		}
		if (status == TextToSpeech.SUCCESS) {
			this.ttsIsInit = true;
			TtsLanguageSetting();
			tts.setOnUtteranceProgressListener(mUtteranceProgressListener);
			android.util.Log.d("Test",
					"TTS initialized! & queue size is : " + mQueue.size());
			// Drains texts queued before init in order; each one gets fresh params, so the stream
			// matches the current Bluetooth state.
			while (mQueue.size() != 0) {
				String text = mQueue.poll();
				prepareMyHash();
				if (text == null)
					continue;
				if (text.length() >= MAX_TTS_LENGTH) {
					// Chunks of a long text are spoken ahead of the texts queued after it
					Queue<String> rest = new LinkedList<String>(mQueue);
					mQueue.clear();
					stringSplit(text);
					mQueue.addAll(rest);
				} else {
					tts.speak(text, TextToSpeech.QUEUE_ADD, myHash);
				}
				// Posted on every pass while the handler has not yet run; updateTTSStates removes
				// the repeats.
				if(mCurrentState == TTSStateListener.ON_TTS_START)
				{

				}
				else{mLocalTTSState = TTSStateListener.ON_TTS_START;
				mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_START);
				}
			}
		} else if (status == TextToSpeech.ERROR) {
			// Texts stay in mQueue, and later speakOut calls keep queuing because ttsIsInit is
			// false.
			this.ttsIsInit = false;

			Log.i(TAG, "Error occured");
			if(mCurrentState == TTSStateListener.ON_TTS_STOP)
			{

			}
			else{
				Log.d(TAG, "Car Mode CarmodeLightTTSPlayer: onInit if(StateManager.getInstance().getTTSstate() != TTSstateListener.ON_TTS_STOP){");
				mLocalTTSState = TTSStateListener.ON_TTS_STOP;
				mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
				mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
				mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_STOP);

			}
	}
	}


	/**
	 * stopTTS runs first while the engine still exists. Afterwards mQueue and myHash are null, so
	 * this instance needs init before it is used again.
	 */
	private void release() {
		Log.d(TAG, "TTS Release");
		stopTTS();
		if (tts == null) {

		} else {
			tts.shutdown();
			tts.setOnUtteranceProgressListener(null);
			mUtteranceProgressListener = null;
			tts = null;
		}
		ttsIsInit = false;
		mQueue = null;
		myHash = null;

	}

	/**
	 * Listeners survive because mTTSListenerList is static.
	 */
	public void destroy() {
		if (mTtsPlayer == null) {

		} else {
			Log.i(TAG, "TTS destroy()");
			release();
		}
		mTtsPlayer = null;
	}

	public boolean getState() {
		return ttsIsInit;
	}

	/**
	 * Changes the init flag from outside, which switches speakOut between queuing and speaking.
	 */
	public void setTTSState(boolean status) {
		ttsIsInit = status;
	}

	/**
	 * If an AudioThread is playing, its track is stopped and released and the thread interrupted,
	 * with local state PENDING; otherwise local state is PENDING only if the engine is still
	 * speaking. Then the engine stops, the queue is emptied and lastUtt cleared, so resume does
	 * nothing until the next speakOut.
	 */
	public void stopTTS() {
		Log.i(TAG, "stopTTS");
		if (mAudioThread != null && mAudioThread.isAlive()) {
			Log.i(TAG, "stopTTS audiobuffer cancelled");
			try {
				if (mAudioTrack == null) {
				} else if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
				} else {
					Log.d(TAG, "stopTTS State : " + mAudioTrack.getState() + " PlayState : "
									+ mAudioTrack.getPlayState()
									);
					if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
					} else {
						mAudioTrack.stop();
					}
					mAudioTrack.release();
				}
				mAudioTrack = null;
			} catch (Exception e) {
				e.printStackTrace();
			}

			mLocalTTSState = TTSStateListener.ON_TTS_PENDING;
			try {
				if (mAudioThread == null) {

				} else {
					mAudioThread.interrupt();
					mAudioThread = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			mLocalTTSState = (tts == null ) ? TTSStateListener.ON_TTS_STOP : (tts.isSpeaking()) ? TTSStateListener.ON_TTS_PENDING : TTSStateListener.ON_TTS_STOP;
		}

			pause();
			if(mQueue == null)
			{

			}
			else if(mQueue.isEmpty())
			{

			}
			else {
				mQueue.clear();
				Log.i(TAG, "stopTTS:: Queue is not empty so clear");
			}
			lastUtt = null;

			// No message when listeners are already at STOP or CANCEL_STOP; otherwise pending stop
			// messages are removed so only the newest one is delivered.
			if(mCurrentState == TTSStateListener.ON_TTS_STOP)
			{

			}
			else if(mCurrentState == TTSStateListener.ON_TTS_CANCEL_STOP)
			{

			}
			else{
				Log.i(TAG, "stopTTS::update tts stop state");
				mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
				mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
				if (mLocalTTSState == TTSStateListener.ON_TTS_STOP) {
					Log.d(TAG, "Car Mode !this.isSpeaking(), UPDATE_TTS_STATE_TO_STOP being called ");
					mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_STOP);
				} else {
					Log.d("TAG", "Car Mode this.isSpeaking() is true, UPDATE_TTS_STATE_TO_CANCEL_STOP being called ");
					mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_CANCEL_STOP);
				}
			}


		}

/*
 * Stops the tts and empties the queue of a long text
 */
	public void pause() {
		Log.i(TAG, "pause");
		if(ttsLong){
			if(mQueue == null){

			}
			else if(mQueue.isEmpty()){

			}
			else {
				mQueue.clear();
				Log.i(TAG, "pause:: Queue is not empty so clear");
				ttsLong = false;
			}
		}
		if (tts == null) {

		} else {
			tts.stop();
			Log.i(TAG, "pause:: tts stop");

		}
	}
/*
 * Starts speaking the last spoken and uncompletedtts
 */
	public void resume() {
		// Speaks lastUtt again from its beginning through speakOut, not from where it stopped.
		if (tts == null) {

		} else {
			if (lastUtt == null) {

			} else {
				speakOut(lastUtt);
			}
		}
	}

	/**
	 * Returns false when mQueue is null after release.
	 */
	public boolean isQueueEmpty() {
		boolean ret = false;
		if(mQueue == null){

		}
		else if(mQueue.isEmpty()){
			ret = true;
		}
		return ret;
	}


	public void briefNotifications(String string) {
		Log.i("Test", "***briefNotifications***");
		Log.d("Test", "speak out tts for missed events");
		speakOut(string);
	}

	/**
	 * This listener is called when the TTS state has been changed.
	 */
	public interface TTSStateListener {
		/**
		 * The tts has been started to speak out by tts service.
		 */
		public static final int ON_TTS_START = 1;
		/**
		 * The tts has been stopped to speak by tts service.
		 */
		public static final int ON_TTS_STOP = 2;
		/**
		 * The tts has been added into the tts speak queue.
		 */
		public static final int ON_TTS_PENDING = 3;

		/**
		 * Delivered when speech was cut off by stopTTS; ON_TTS_PENDING is never delivered and only
		 * appears in mLocalTTSState.
		 */
		public static final int ON_TTS_CANCEL_STOP = 4;

		/**
		 * The tts has been started to speak out by tts service.
		 */
		public void onTtsStart();

		/**
		 * The tts has been stopped to speak by tts service.
		 */
		public void onTtsStop();

		public void onTtsCancelStopped();

	}

	/**
	 * Runs on the main looper, so listener callbacks and mCurrentState writes happen on the main
	 * thread whatever thread posted. The weak reference lets queued messages skip a player that is
	 * no longer reachable.
	 */
	static class TTSNotificationHandler extends Handler {

		final WeakReference<CarmodeLiteTTSPlayer> in;

		public TTSNotificationHandler(CarmodeLiteTTSPlayer in) {
			super(Looper.getMainLooper());
			this.in = new WeakReference<CarmodeLiteTTSPlayer>(in);
		}

		@Override
		public void handleMessage(Message msg) {
			CarmodeLiteTTSPlayer out = this.in.get();
			if (out == null)
				return;

			switch (msg.what) {
				case UPDATE_TTS_STATE_TO_START:
					out.updateTTSStates(TTSStateListener.ON_TTS_START);
					break;
				case UPDATE_TTS_STATE_TO_STOP:
					out.updateTTSStates(TTSStateListener.ON_TTS_STOP);
					break;
				case UPDATE_TTS_STATE_TO_CANCEL_STOP:
					out.updateTTSStates(TTSStateListener.ON_TTS_CANCEL_STOP);
					break;
			}
		}
	}

	Handler mHandler = new TTSNotificationHandler(this);

	private UtteranceProgressListener mUtteranceProgressListener = new UtteranceProgressListener() {

		@Override
		public void onStart(String utteranceId) {
		}

		@Override
		public void onError(String utteranceId) {
		}

		@Override
		public void onDone(String utteranceId) {
			// Only utterances tagged by prepareMyHash count; chunks from stringSplit carry the
			// same params and tag.
			if (utteranceId.equalsIgnoreCase("done")) {
				if (mQueue != null && !mQueue.isEmpty()) {
//is tts is TOO long
					if(ttsLong){
						// Long-text chunks go straight to the engine, while other queued texts go
						// through speakOut, which reapplies language and stream.
						tts.speak(mQueue.poll(), TextToSpeech.QUEUE_ADD, myHash);
					}
					else{
						speakOut(mQueue.poll());
					}

				} else {
					Log.d(TAG, "Car Mode CarmodeLightTTSPlayer:onDone: mLocalTTSState " + mLocalTTSState);
					ttsLong = false;
					// PENDING means stopTTS cut speech off, so CANCEL_STOP is sent unless
					// listeners already have it; otherwise the natural end sends STOP.
					if (mLocalTTSState == TTSStateListener.ON_TTS_PENDING) {
						if (mCurrentState == TTSStateListener.ON_TTS_CANCEL_STOP) {

						} else {
							mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
							mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
							mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_CANCEL_STOP);
						}
					} else {
						Log.d(TAG, "Car Mode CarmodeLightTTSPlayer::sendMessage: UPDATE_TTS_STATE_TO_STOP");
							mLocalTTSState = TTSStateListener.ON_TTS_STOP;
							mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
							mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
							mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_STOP);
					}
				}
			}
		}


	};

	/**
	 * The caller blocks on join until the old thread has run its finally block and released its
	 * track.
	 */
	public void speakOutServerTTS(byte[] tts_pcm_buffer) {

		// The buffer is copied, so later changes by the caller do not affect playback. Any running
		// AudioThread is interrupted, waited for and replaced by one that reads this copy.
		if (mAudioThread == null) {
		} else if (mAudioThread.isAlive()) {
			mAudioThread.interrupt();
			try {
				AudioTrack track = mAudioTrack;
				if (track != null && track.getState() != AudioTrack.STATE_UNINITIALIZED) {
					track.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mAudioThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		mTtsBuffer = Arrays.copyOf(tts_pcm_buffer, tts_pcm_buffer.length);
		mLocalTTSState = TTSStateListener.ON_TTS_START;

		mAudioThread = null;
		mAudioThread = new AudioThread();
		mAudioThread.start();

	}

	class AudioThread extends Thread {
        AudioThread() {            }

		public void run() {
			 if (mTtsBuffer == null) {
				mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
				mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
				Message.obtain(mHandler, UPDATE_TTS_STATE_TO_STOP).sendToTarget();
				return;
			 }

			Log.d("RAVISH", "AudioPlay Start");
			int audioFormat = AudioFormat.CHANNEL_OUT_MONO;
			// Fixed format of 24000 Hz, mono, 16-bit PCM; the buffer must already be in this
			// format.
			int audioRate = 24000;
			int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
			int minBufSize;

			minBufSize = AudioTrack.getMinBufferSize(audioRate, audioFormat,
					audioEncoding);


            //force set stream type to voice call when there is any bluetooth headset connected.

            if(!isBluetoothAudioOn()) {
            	mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, audioRate, audioFormat,
					audioEncoding, minBufSize, AudioTrack.MODE_STREAM);
			 }
			else{
				mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, audioRate, audioFormat,
                        audioEncoding, minBufSize, AudioTrack.MODE_STREAM);
                mAudioTrack.setVolume(1.0f);
			}

            if(mAudioTrack == null) {
			    Log.d("RAVISH" , "audio track is not initialised ");
			    if(mCurrentState == TTSStateListener.ON_TTS_STOP)
                {}
                else{
                    Log.d(TAG, "Car Mode CarmodeLightTTSPlayer: onInit if(StateManager.getInstance().getTTSstate() != TTSstateListener.ON_TTS_STOP){");
                    mLocalTTSState = TTSStateListener.ON_TTS_STOP;
                    mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
                    mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
                    mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_STOP);

                }
                return;
			}

			// START is posted only after a track exists.
			Message.obtain(mHandler, UPDATE_TTS_STATE_TO_START).sendToTarget();

			try {

				mAudioTrack.play();

                // The limit is 5,120,000 bytes, about 106 seconds at 48000 bytes per second.
                // Larger buffers are not written, yet START and STOP are still sent.
                if(mTtsBuffer.length<5 * 1024 * 1000)
                {   Log.d("RAVISH", "condition 1");
                    // In MODE_STREAM, write blocks until the data is queued; stopTTS or a new
                    // speakOutServerTTS stopping the track makes it return early.
                    mAudioTrack.write(mTtsBuffer, 0, mTtsBuffer.length);
                }
                else{
                    Log.d(TAG, "Current size is more than 5 Mb" + mTtsBuffer.length);
                }
				Log.d("RAVISH", "AudioPlay End");
			} catch (Exception e) {
				Log.d("RAVISH", "AudioPlay exception");
				e.printStackTrace();
			}finally{
				Log.d("RAVISH", "AudioPlay finally");
				try {
					if (mAudioTrack == null) {
					} else if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
					} else {
						Log.d(TAG, "AudioPlay finally State : " + mAudioTrack.getState() + " PlayState : "   + mAudioTrack.getPlayState());
						if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
						} else {
							mAudioTrack.stop();
						}
						mAudioTrack.release();
					}
					mAudioTrack = null;
				} catch (Exception e) {
					// A release failure sends CANCEL_STOP and returns, which skips the STOP below.
					Log.d("RAVISH", "AudioTrack stop exception");
					 mTtsBuffer = null;
					mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
					mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
					Message.obtain(mHandler, UPDATE_TTS_STATE_TO_CANCEL_STOP).sendToTarget();
					e.printStackTrace();
					return;
				}
			}

			 mTtsBuffer = null;

			Log.d("RAVISH", "AudioPlay stop");

			// After stopTTS (PENDING) its CANCEL_STOP is left to stand.
			if (mLocalTTSState != TTSStateListener.ON_TTS_PENDING) {
				mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
				mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
				Message.obtain(mHandler, UPDATE_TTS_STATE_TO_STOP).sendToTarget();
			}
		}

        }

    /*
        Whether audio is currently routed over Bluetooth SCO
     */
    private boolean isBluetoothAudioOn() {
        // Reads the SCO state fresh on each call; returns false before a context is set.
        if (mContext == null) return false;
        AudioManager aMgr = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        Log.i(TAG, "libc isBluetoothAudioOn() value: " + aMgr.isBluetoothScoOn());
        return aMgr.isBluetoothScoOn();
     }

	/**
	 * Reacts to a package intent whose data names a package; when it matches the engine package
	 * compared below, the singleton is rebuilt with the old context.
	 */
	public static class TTSDownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "inside TTSDownloadReceiver");
			String pkgName = intent.getData().getEncodedSchemeSpecificPart();
			if(mTtsPlayer == null)
			{

			}
			else if(pkgName == null)
			{

			}
			else if(pkgName.equalsIgnoreCase("com.samsung.SMT")){
				// The new instance needs the context of the destroyed one
				Context ttsContext = mTtsPlayer.mContext;
				// destroy releases the engine and clears mTtsPlayer, so getInstance creates a new
				// object; mContext must be set before the private init, which uses it.
				mTtsPlayer.destroy();
				getInstance();
				mTtsPlayer.mContext = ttsContext;
				mTtsPlayer.init();
			}
		}
	}

}
