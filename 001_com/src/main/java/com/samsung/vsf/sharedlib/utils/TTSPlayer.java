/*
 * Speaks text through the platform TextToSpeech engine from one shared instance and reports start,
 * stop and cancel-stop to registered listeners. Text that arrives before the engine is ready, or
 * while it is speaking, waits in mQueue. onInit drains that queue, and onDone advances it each
 * time an utterance tagged "done" ends. Texts of 4000 characters or more are cut into chunks,
 * mostly at periods; the first chunk is spoken at once and the rest are queued. Raw 16-bit PCM
 * from a server plays on a separate AudioThread through an AudioTrack. A state change is first
 * recorded in mLocalTTSState on the calling thread and reaches listeners later as a handler
 * message, which sets mCurrentState.
 */
package com.samsung.vsf.sharedlib.utils;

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
import android.util.Log;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

/**
 * Receives the engine's init result through onInit; init(Context) must run before any speaking,
 * since the engine, queue and parameters are created there.
 */
public class TTSPlayer implements TextToSpeech.OnInitListener {

    // declare the tts instance here
    private TextToSpeech tts;
    /**
     * Set by a successful onInit or by setTTSState; speakOut speaks directly only while it is true
     * and otherwise queues.
     */
    private boolean ttsIsInit = false;
    /**
     * Starts true and turns false when the engine lacks the chosen locale or applying it throws.
     */
    private boolean langAvailable = true;
    /**
     * Texts waiting to be spoken and the remaining chunks of a split long text, in speaking order;
     * null before init and after release.
     */
    private Queue<String> mQueue = null;
    /**
     * The last text speakOut started, which resume speaks again from its beginning; stopTTS clears
     * it.
     */
    private String lastUtt = null;
    /**
     * Parameters passed with every speak call; prepareMyHash fills it with the utterance id that
     * onDone watches for.
     */
    private HashMap<String, String> myHash = null;
    /**
     * True while a long text's chunks are being spoken, so onDone hands each next chunk straight
     * to the engine and pause drops the chunks that remain.
     */
    private boolean ttsLong = false;
    /**
     * Texts of this many characters or more are split; every chunk stringSplit produces is at most
     * 3999 characters.
     */
    private int MAX_TTS_LENGTH = 4000;
    private final static String TAG = "SV_TTSPlayer";

    // Context variable
    private Context mContext;
    /**
     * Locale last chosen by TtsLanguageSetting or checkTTSLanguageAvailable, after the zh_SG to
     * zh_HK mapping.
     */
    private Locale mLocale;
    // The language set by setLocale; until then the device configuration's is spoken
    private Locale mRequestedLocale;
    /**
     * The shared instance; getInstance creates it lazily, destroy clears it and the download
     * receiver replaces it.
     */
    private static TTSPlayer mTtsPlayer;
    /**
     * The state listeners were last told about, as a TTSStateListener constant; only
     * updateTTSStates changes it, on the main looper. It is also compared with the UPDATE_ codes,
     * which works for start and stop because both sets use 1 and 2; cancel-stop is 3 as a message
     * code and 4 as a state.
     */
    private int mCurrentState;

    /**
     * Static, so listeners survive a rebuilt instance; duplicates are kept, and each entry is
     * called once per change.
     */
    private static ArrayList<TTSStateListener> mTTSListenerList;
    /**
     * Message codes for the handler; they are also the values of mLocalTTSState.
     */
    private static final int UPDATE_TTS_STATE_TO_START = 1;
    private static final int UPDATE_TTS_STATE_TO_STOP = 2;
    private static final int UPDATE_TTS_STATE_TO_CANCEL_STOP = 3;
    /**
     * The state last decided on the calling thread, before the matching message is handled; onDone
     * and AudioThread read it to tell a cancel from a natural end. It starts at 1, the start code.
     */
    private int mLocalTTSState = 1;
    /**
     * Private copy of the latest server audio, read by AudioThread and cleared when its playback
     * ends.
     */
    private byte[] mTtsBuffer;
    /**
     * The track AudioThread plays into; stopTTS and speakOutServerTTS also stop it from other
     * threads.
     */
    AudioTrack mAudioTrack;
    /**
     * The current server-audio thread; while it is alive, isSpeaking and stopTTS deal with it
     * instead of the engine.
     */
    private AudioThread mAudioThread;

    /**
     * Only onDone acts; onStart and onError do nothing.
     */
    private UtteranceProgressListener mUtteranceProgressListener = new UtteranceProgressListener() {

        @Override
        public void onStart(String utteranceId) {

        }

        @Override
        public void onError(String utteranceId) {

        }

        @Override
        public void onDone(String utteranceId) {

            // Only utterances tagged by prepareMyHash count; speak calls with other ids are
            // ignored here.
            if (utteranceId.equalsIgnoreCase("done")) {
                if (mQueue != null && !mQueue.isEmpty()) {
                    // In long-text mode the next chunk goes straight to the engine, still tagged
                    // "done", so each chunk's end pulls the next one. Other queued texts go back
                    // through speakOut, which queues them again if the engine is still busy.
                    if (ttsLong)
                        tts.speak(mQueue.poll(), TextToSpeech.QUEUE_ADD, myHash);
                    else
                        speakOut(mQueue.poll());
                } else {
                    Log.d(TAG, "Car Mode TTSPlayer:onDone: mLocalTTSState " + mLocalTTSState);
                    // The queue is empty, so the sequence has ended: long-text mode is left, and
                    // listeners get stop, or cancel-stop if stopTTS marked a cancel. Pending state
                    // messages are dropped first, so only this one is delivered.
                    ttsLong = false;
                    if (mLocalTTSState != UPDATE_TTS_STATE_TO_CANCEL_STOP) {
                        Log.d(TAG, "Car Mode TTSPlayer::sendMessage: UPDATE_TTS_STATE_TO_STOP");
                        mLocalTTSState = UPDATE_TTS_STATE_TO_STOP;
                        mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
                        mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
                        mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_STOP);
                    } else if (mCurrentState != TTSStateListener.ON_TTS_CANCEL_STOP) {
                        mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
                        mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
                        mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_CANCEL_STOP);
                    }
                }
            }
        }
    };

    // State updates are delivered to listeners on the main looper
    private Handler mHandler = new TTSNotificationHandler(this);

    /**
     * Private; instances come only from getInstance.
     */
    private TTSPlayer() {
    };

    /**
     * @param appContext
     */
    public void init(Context appContext) {
        // Engine creation is asynchronous, so speakOut queues texts until onInit reports success.
        mContext = appContext;
        tts = new TextToSpeech(mContext, this);
        Log.d("Test", "Creating TTS instance!");
        mCurrentState = TTSStateListener.ON_TTS_STOP;
        mQueue = new LinkedList<String>();
        myHash = new HashMap<String, String>();
        // Engine-specific parameter kept on every request; prepareMyHash puts it back after
        // clearing the map.
        myHash.put("com.samsung.SMT.KEY_PARAM", "DISABLE_NOTICE_POPUP");
    }

    /**
     * Same setup as init(Context), but it reuses mContext, which the download receiver sets before
     * calling it.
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
     * Synchronized so two threads cannot each create an instance; the result still needs init
     * before it can speak.
     */
    public synchronized static TTSPlayer getInstance() {
        if (mTtsPlayer == null) {
            mTtsPlayer = new TTSPlayer();
        }
        return mTtsPlayer;
    }

    /**
     * Creates the static list on first use.
     */
    public synchronized void registerTTSListener(TTSStateListener listener) {
        if (mTTSListenerList == null) {
            mTTSListenerList = new ArrayList<TTSStateListener>();
        }
        mTTSListenerList.add(listener);
    }

    /**
     * Removes one occurrence and drops the list when it becomes empty, so updateTTSStates then
     * notifies no one.
     */
    public void unRegisterTTSListener(TTSStateListener listener) {
        if (mTTSListenerList != null) {
            mTTSListenerList.remove(listener);
            if (mTTSListenerList.size() == 0) {
                mTTSListenerList = null;
            }
        }
    }

    // Is called to check if the TTS is speaking aloud
    public boolean isSpeaking() {
        final boolean ttsIsSpeaking;

        // While server audio plays, the answer comes from the listener state (1 means started),
        // because the engine is not producing that sound.
        if (mAudioThread != null && mAudioThread.isAlive()) {
            if (UPDATE_TTS_STATE_TO_START == mCurrentState) {
                ttsIsSpeaking = true;
            } else {
                ttsIsSpeaking = false;
            }
        } else {
            // Otherwise the engine is asked; tts is used unchecked, so init must have run.
            ttsIsSpeaking = tts.isSpeaking();
        }
        SVoiceLog.info(TAG, "isSpeaking() = " + ttsIsSpeaking);
        return ttsIsSpeaking;
    }

    /**
     * The locale takes effect through the new engine's onInit, which calls TtsLanguageSetting;
     * shutting down the old engine ends whatever it was speaking.
     */
    public void setLocale(Locale loc) {
        mRequestedLocale = loc;
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(mContext, this);
    }

    /**
     * Returns the state last delivered to listeners, not one still waiting in the handler.
     */
    public int getTTSState() {
        return mCurrentState;
    }

    /**
     * Runs on the main looper through the handler. A repeated state is ignored, so listeners see
     * each change once; for example, two stop messages in a row call onTtsStop only the first
     * time.
     */
    private void updateTTSStates(int ttsState) {
        if (ttsState == mCurrentState) {
            SVoiceLog.info(TAG, "Current tts state is same as previous, so ignoring");
        } else {
            mCurrentState = ttsState;

            if (mTTSListenerList != null) {
                for (TTSStateListener listener : mTTSListenerList) {
                    switch (ttsState) {

                        case TTSStateListener.ON_TTS_START:
                            SVoiceLog.debug("SVoiceProfiling", "TTS START :: " + System.currentTimeMillis());
                            listener.onTtsStart();
                            break;

                        case TTSStateListener.ON_TTS_STOP:
                            SVoiceLog.info(TAG, "In ON_TTS_STOP");
                            SVoiceLog.debug("SVoiceProfiling", "TTS END :: " + System.currentTimeMillis());
                            listener.onTtsStop();
                            break;

                        case TTSStateListener.ON_TTS_CANCEL_STOP:
                            SVoiceLog.info(TAG, "In ON_TTS_CANCE_STOP");
                            SVoiceLog.debug("SVoiceProfiling", "TTS END :: " + System.currentTimeMillis());
                            listener.onTtsCancelStopped();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Splits a text of at least MAX_TTS_LENGTH characters: the first chunk is spoken at once and
     * the rest are appended to mQueue for onDone or onInit to speak. index marks the end of the
     * current window and moves back one character per pass until it finds a period, which ends the
     * chunk and is dropped. If no period turns up before start, a chunk of MAX_TTS_LENGTH - 1
     * characters is cut.
     */
    private void stringSplit(String newText) {
        String text = newText;
        String newString;
        int start = 0;
        int index = MAX_TTS_LENGTH - 1;
        int length = text.length();
        int i = 1;
        boolean firstTime = true;
        Log.d(TAG, "Long text size = " + text.length());
        while (start < length) {
            // Checking the last chunk of text that needs to be speak out
            if (((length - start) < MAX_TTS_LENGTH)) {
                newString = text.substring(start, length);
                mQueue.add(newString);
                Log.d(TAG, "Size of " + i + " chunk = " + newString.length());
                break;
            } else {
                int newIndex = index;
                // Checked before moving back, so a period right at the window end (offset 3999 in
                // the first pass) ends the chunk there.
                if (text.charAt(newIndex) == '.') {
                    newString = text.substring(start, newIndex);
                    if (firstTime) {
                        firstTime = false;
                        Log.d(TAG, "First string string =  " + newString);
                        tts.speak(newString, TextToSpeech.QUEUE_ADD, myHash);
                        // start lands on the period itself, since the text began at 0. The next
                        // pass finds that period again, yields an empty chunk that is not queued,
                        // and then moves start past it.
                        start = newString.length();
                        Log.d(TAG,
                                "Size of first string = " + newString.length() + "and start = " + start);
                    } else {
                        if (newString.length() != 0) {
                            mQueue.add(newString);
                            Log.d(TAG, "string " + i + " added= " + newString);
                        }
                        i++;
                        start = newIndex + 1;
                        // The next window ends MAX_TTS_LENGTH - 2 characters after the new start,
                        // because it is counted from the period just used.
                        index = index + MAX_TTS_LENGTH - 1;
                        Log.d(TAG,
                                "Size of " + i + " chunk = " + newString.length() + " and start = "
                                        + start);
                    }
                } else {
                    index = index - 1;
                    if (index <= start) {
                        // No period in this window, so it is cut at the window end.
                        index = start + MAX_TTS_LENGTH - 1;
                        // Example: 10000 characters without a period give [0, 3999) spoken, [3999,
                        // 7998) queued, and then the last 2002 characters queued as the tail.
                        newString = text.substring(start, index);
                        if (firstTime) {
                            firstTime = false;
                            tts.speak(newString, TextToSpeech.QUEUE_ADD, myHash);
                        } else {
                            mQueue.add(newString);
                        }
                        start = index;
                        index = start + MAX_TTS_LENGTH - 1;
                    }
                }
            }
        }
        Log.d(TAG, "mQueue.size = " + mQueue.size() + "after first chunk being TTSed");
    }

    /**
     * Applies the requested locale, or else the device configuration's, to the engine and records
     * in langAvailable whether the engine supports it; called from onInit and before each direct
     * speak.
     */
    @SuppressWarnings("deprecation")
    private void TtsLanguageSetting() {
        try {
            mLocale = mRequestedLocale != null ? mRequestedLocale
                    : mContext.getResources().getConfiguration().locale;

            SVoiceLog.info(TAG, "locale is: " + mLocale);
            // zh_SG is spoken with the zh_HK locale
            if (mLocale.toString().equalsIgnoreCase("zh_SG")) {
                mLocale = new Locale("zh", "HK");
                Log.d(TAG, mLocale.toString());
            }

            // Any of the three available results counts; any other result makes the engine fall
            // back to the device default locale.
            int isLangAvailable = tts.isLanguageAvailable(mLocale);

            if (isLangAvailable == TextToSpeech.LANG_COUNTRY_AVAILABLE
                    || isLangAvailable == TextToSpeech.LANG_AVAILABLE ||
                    isLangAvailable == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                // here the locale or language is available let's set
                // the locale for tts engine
                langAvailable = true;
                tts.setLanguage(mLocale);
            } else {
                langAvailable = false;

                // Set to default locale
                tts.setLanguage(Locale.getDefault());
            }
        } catch (Exception e) {
            // Any exception marks the language unavailable.
            SVoiceLog.info(TAG, e.getMessage());
            langAvailable = false;
        }
    }

    /*
     * Is called to check TTS language availablity
     */
    public int checkTTSLanguageAvailable() {
        // Returns the engine's availability result for the device configuration's locale and
        // ignores any locale from setLocale. It waits up to about one second for onInit; if the
        // engine is not ready by then, or an exception is thrown, it returns LANG_AVAILABLE
        // without asking the engine.
        int ret = TextToSpeech.LANG_AVAILABLE;
        try {
            mLocale = mContext.getResources().getConfiguration().locale;

            SVoiceLog.info(TAG, "locale is: " + mLocale);
            // zh_SG is spoken with the zh_HK locale
            if (mLocale.toString().equalsIgnoreCase("zh_SG")) {
                mLocale = new Locale("zh", "HK");
                Log.d(TAG, mLocale.toString());
            }

            // wait for an second for TTS init()
            long startTime = System.currentTimeMillis();
            // The loop spins without sleeping, so the calling thread stays busy for up to a
            // second.
            while (true) {
                // wait for reasonable time for success
                if (System.currentTimeMillis() - startTime > 1000) {
                    break;
                }
                if (ttsIsInit == true) {
                    ret = tts.isLanguageAvailable(mLocale);
                    break;
                }
            }
        } catch (Exception e) {
            SVoiceLog.info(TAG, e.getMessage());
        }
        return ret;
    }

    public boolean isLangAvailable() {
        return langAvailable;
    }

    /**
     * @param speakOutText
     *            text for speak out via tts engine
     */
    public void speakOut(String speakOutText) {
        // Speaks at once only when the engine is initialised and idle; otherwise the text is
        // appended to mQueue and waits for onInit or the next onDone. Null or empty text is
        // ignored.
        String text = speakOutText;
        SVoiceLog.info(TAG, "speakOutText : " + speakOutText);

        if (text != null && text.length() > 0) {

            if ((ttsIsInit) && !tts.isSpeaking()) {
                SVoiceLog.info(TAG, "TTS is init and currently not speaking");

                prepareMyHash();
                lastUtt = speakOutText;
                // The language is reapplied before each direct speak, so with no requested locale
                // a changed device locale takes effect on the next text.
                TtsLanguageSetting();

                // Example: 3999 characters are spoken whole, while 4000 go to stringSplit.
                if (text.length() < MAX_TTS_LENGTH) {
                    tts.speak(text, TextToSpeech.QUEUE_ADD, myHash);
                } else {
                    ttsLong = true;
                    // Splitting runs off the calling thread, and that thread speaks the first
                    // chunk itself; ttsLong is set first so onDone feeds the queued chunks
                    // straight to the engine.
                    Thread background = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            stringSplit(text);
                        }
                    });
                    // Start Thread
                    background.start();
                }

                // Start is posted only once per sequence; 1 is both the start code and
                // ON_TTS_START.
                if (mCurrentState != UPDATE_TTS_STATE_TO_START) {
                    mLocalTTSState = UPDATE_TTS_STATE_TO_START;
                    mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_START);
                }
            } else {
                SVoiceLog.info(TAG, "TTS Add to Queue");
                mQueue.add(speakOutText);
            }
        } else {
            SVoiceLog.info(TAG, "string is null");
        }
    }

    /**
     * Rebuilds the speak parameters: the "done" id that onDone reacts to, the engine parameter,
     * and the stream, which is voice call while Bluetooth SCO is on and music otherwise.
     */
    private void prepareMyHash() {
        if (!myHash.isEmpty()) {
            myHash.clear();
        }
        myHash.put("utteranceId", "done");
        myHash.put("com.samsung.SMT.KEY_PARAM", "DISABLE_NOTICE_POPUP");

        SVoiceLog.info(TAG, "TTSPlayer speakOut() checking for bluetoothAudioOn()");
        if (isBluetoothAudioOn()) {
            myHash.put("streamType", Integer.toString(AudioManager.STREAM_VOICE_CALL));
        } else {
            myHash.put("streamType", Integer.toString(AudioManager.STREAM_MUSIC));
        }
    }

    /**
     * Called by the engine once it is ready or has failed. On success it marks the engine ready,
     * applies the language, attaches the progress listener and hands every queued text to the
     * engine in order. The null check skips a callback that arrives after release.
     */
    public void onInit(int status) {

        // check for successful instantiation

        if (null != tts) {

            if (status == TextToSpeech.SUCCESS) {

                ttsIsInit = true;

                // setting the language available in the Mobile by
                // setLanguage() in tts engine
                TtsLanguageSetting();

                tts.setOnUtteranceProgressListener(mUtteranceProgressListener);
                Log.d("Test", "TTS initialized! & queue size is : " + mQueue.size());
                // Each pass rebuilds myHash, so every queued text is tagged "done" and reaches
                // onDone.
                while (mQueue.size() != 0) {

                    String textToSpeak = mQueue.poll();
                    prepareMyHash();

                    if (null != textToSpeak) {
                        if (textToSpeak.length() >= MAX_TTS_LENGTH) {
                            // Chunks of a long text are spoken ahead of the texts queued after it
                            Queue<String> rest = new LinkedList<String>(mQueue);
                            mQueue.clear();
                            stringSplit(textToSpeak);
                            mQueue.addAll(rest);
                        } else {
                            tts.speak(textToSpeak, TextToSpeech.QUEUE_ADD, myHash);
                        }

                        if (mCurrentState != UPDATE_TTS_STATE_TO_START) {
                            mLocalTTSState = UPDATE_TTS_STATE_TO_START;
                            mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_START);
                        }
                    }
                }
            } else if (status == TextToSpeech.ERROR) {
                // After a failure speakOut keeps queueing, and listeners get stop unless they are
                // already stopped (2 is both codes).
                ttsIsInit = false;
                SVoiceLog.info(TAG, "Error occured");
                if (mCurrentState != UPDATE_TTS_STATE_TO_STOP) {
                    Log.d(TAG,
                            "Car Mode TTSPlayer: onInit if(StateManager.getInstance().getTTSstate() != TTSstateListener.ON_TTS_STOP){");
                    mLocalTTSState = UPDATE_TTS_STATE_TO_STOP;
                    mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
                    mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
                    mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_STOP);
                }
            }
        }
    }

    /**
     * Stops everything, shuts the engine down and drops the queue and the parameters; init must
     * run again before any further speaking.
     */
    private void release() {
        Log.d(TAG, "TTS Release");
        stopTTS();

        if (tts != null) {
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
     * Releases this instance and clears the shared reference, so the next getInstance builds a new
     * one that needs init.
     */
    public void destroy() {
        if (mTtsPlayer != null) {
            SVoiceLog.info(TAG, "TTS destroy()");
            release();
        }
        mTtsPlayer = null;
    }

    public boolean getState() {
        return ttsIsInit;
    }

    /**
     * Sets the ready flag directly: false makes speakOut queue, and true makes it speak without
     * waiting for onInit.
     */
    public void setTTSState(boolean state) {
        ttsIsInit = state;
    }

    /**
     * Stop tts and clear the queue
     */
    public void stopTTS() {

        // Ends server playback or engine speech, empties the queue and forgets the resume text.
        // mLocalTTSState records whether something was playing (cancel-stop) or not (stop), and
        // listeners get that message unless they already hold a stopped state.
        SVoiceLog.info(TAG, "stopTTS");
        if (mAudioThread != null && mAudioThread.isAlive()) {
            SVoiceLog.info(TAG, "stopTTS audiobuffer cancelled");
            try {
                if (mAudioTrack != null) {
                    // The track is stopped and released here on the caller's thread, before the
                    // thread is interrupted.
                    if (mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {

                        Log.d(TAG, "stopTTS State : " + mAudioTrack.getState() + " PlayState : "
                                + mAudioTrack.getPlayState());
                        if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                            mAudioTrack.stop();
                        }
                        mAudioTrack.release();
                    }
                }
                mAudioTrack = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set before the interrupt, so AudioThread sees cancel-stop when it finishes and posts
            // no stop of its own.
            mLocalTTSState = UPDATE_TTS_STATE_TO_CANCEL_STOP;
            try {
                if (mAudioThread != null) {
                    mAudioThread.interrupt();
                    mAudioThread = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without server audio, cancel-stop means the engine was mid-speech and stop means it
            // was idle.
            mLocalTTSState = tts != null && tts.isSpeaking() ? UPDATE_TTS_STATE_TO_CANCEL_STOP
                    : UPDATE_TTS_STATE_TO_STOP;
        }
        pause();
        if (mQueue != null && !mQueue.isEmpty()) {
            mQueue.clear();
            SVoiceLog.info(TAG, "stopTTS:: Queue is not empty so clear");
        }
        lastUtt = null;
        // Both stopped states count as stopped, so a second stopTTS posts nothing.
        if ((mCurrentState != TTSStateListener.ON_TTS_STOP)
                && (mCurrentState != TTSStateListener.ON_TTS_CANCEL_STOP)) {
            SVoiceLog.info(TAG, "stopTTS::update tts stop state");
            mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
            mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
            if (mLocalTTSState == UPDATE_TTS_STATE_TO_STOP) {
                Log.d(TAG, "Car Mode !this.isSpeaking(), UPDATE_TTS_STATE_TO_STOP being called ");
                mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_STOP);
            } else {
                Log.d("TAG", "Car Mode this.isSpeaking() is true, UPDATE_TTS_STATE_TO_CANCEL_STOP being called ");
                mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_CANCEL_STOP);
            }
        }
    }

    /**
     * Function to pause TTS
     */
    public void pause() {
        // Stops the engine; queued chunks of a long text are dropped and long-text mode ends,
        // while other queued texts stay in mQueue. lastUtt is kept, so resume can speak it again.
        SVoiceLog.info(TAG, "pause");
        if (ttsLong && mQueue != null && !mQueue.isEmpty()) {
            mQueue.clear();
            SVoiceLog.info(TAG, "pause:: Queue is not empty so clear");
            ttsLong = false;
        }
        if (tts != null) {
            tts.stop();
            SVoiceLog.info(TAG, "pause:: tts stop");
        }
    }

    /**
     * Function use to resume the TTS to speak out the sentence
     */
    public void resume() {
        // Speaks the last text again from its start, not from where pause stopped; it does nothing
        // after stopTTS, which clears lastUtt.
        if (tts != null && lastUtt != null) {
            speakOut(lastUtt);
        }
    }

    /**
     * @return boolean value for checking the queue length
     */
    public boolean isQueueEmpty() {
        // Returns false when no queue exists, that is, before init or after release.
        if (mQueue != null) {
            return mQueue.isEmpty();
        }
        return false;
    }

    /**
     * Goes through speakOut, so msg is queued if the engine is busy or not yet initialised.
     */
    public void briefNotifications(String msg) {
        Log.i("Test", "***briefNotifications***");
        Log.d("Test", "speak out tts for missed events");
        speakOut(msg);
    }

    /**
     * Callback contract for state changes, called on the main looper; these constants are the
     * values of mCurrentState and getTTSState.
     */
    public interface TTSStateListener {

        public static final int ON_TTS_START = 1;
        public static final int ON_TTS_STOP = 2;
        public static final int ON_TTS_PENDING = 3;
        public static final int ON_TTS_CANCEL_STOP = 4;

        void onTtsStart();

        void onTtsStop();

        void onTtsCancelStopped();
    }

    /**
     * Static and holding only a weak reference, so pending messages do not keep a destroyed player
     * reachable; messages that arrive after it is collected are dropped.
     */
    static class TTSNotificationHandler extends Handler {
        final WeakReference<TTSPlayer> in;

        public TTSNotificationHandler(TTSPlayer instance) {
            super(Looper.getMainLooper());
            in = new WeakReference<TTSPlayer>(instance);
        }

        /**
         * Maps each message code to its listener state; other codes are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            TTSPlayer out = in.get();
            if (out != null) {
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
    }

    /**
     * Rebuilds the shared player when the package named in the broadcast data matches the engine
     * package checked below. The old engine is shut down and a new one is created with the same
     * context, and registered listeners carry over because their list is static.
     */
    public static class TTSDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "inside TTSDownloadReceiver");
            String packageName = intent.getData().getEncodedSchemeSpecificPart();
            // The data's scheme-specific part is compared without regard to case; nothing happens
            // while no player exists.
            if ((mTtsPlayer != null) && (packageName != null)
                    && (packageName.equalsIgnoreCase("com.samsung.SMT"))) {
                // The new instance needs the context of the old one to create its engine
                Context appContext = mTtsPlayer.mContext;
                mTtsPlayer.destroy();
                mTtsPlayer = TTSPlayer.getInstance();
                mTtsPlayer.mContext = appContext;
                mTtsPlayer.init();
            }
        }
    }

    /**
     * Plays a server-supplied audio buffer and replaces any playback in progress. The old thread
     * is interrupted, its track stopped, and the call waits for the thread to end, so that
     * thread's cleanup, which nulls mAudioTrack and mTtsBuffer, cannot touch the new track or
     * buffer.
     */
    public void speakOutServerTTS(byte[] ttsBufferData) {
        if (mAudioThread != null && mAudioThread.isAlive()) {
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
        // Copied so later changes to the caller's array do not reach the playing thread.
        mTtsBuffer = Arrays.copyOf(ttsBufferData, ttsBufferData.length);
        // Clears any earlier cancel mark, so the new thread posts stop when it ends.
        mLocalTTSState = UPDATE_TTS_STATE_TO_START;
        mAudioThread = null;
        mAudioThread = new AudioThread();
        mAudioThread.start();
    }

    /**
     * Plays mTtsBuffer as 24 kHz mono 16-bit PCM in one write, posting start before it and stop
     * after it; while Bluetooth SCO is on it uses the voice-call stream at full track volume.
     */
    class AudioThread extends Thread {
        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            if (mTtsBuffer != null) {
                Log.d("RAVISH", "AudioPlay Start");
                int SAMPLE_RATE = 24000;
                int intSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                if (!(isBluetoothAudioOn())) {
                    mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, intSize,
                            AudioTrack.MODE_STREAM);
                } else {
                    mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, SAMPLE_RATE,
                            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, intSize,
                            AudioTrack.MODE_STREAM);
                    mAudioTrack.setVolume(1.0f);
                }
                if (mAudioTrack == null) {
                    Log.d("RAVISH", "audio track is not initialised ");
                    if (mCurrentState != UPDATE_TTS_STATE_TO_STOP) {
                        Log.d(TAG,
                                "Car Mode TTSPlayer: onInit if(StateManager.getInstance().getTTSstate() != TTSstateListener.ON_TTS_STOP){");
                        mLocalTTSState = UPDATE_TTS_STATE_TO_STOP;
                        mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
                        mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
                        mHandler.sendEmptyMessage(UPDATE_TTS_STATE_TO_STOP);
                    }
                    return;
                }
                // Start is posted without first clearing pending messages, unlike the stop paths.
                Message.obtain(mHandler, UPDATE_TTS_STATE_TO_START).sendToTarget();
                try {
                    // 5 * 1024 * 1000 is 5,120,000 bytes; at 24000 two-byte samples per second
                    // that is about 107 seconds, and a larger buffer is not played at all.
                    final int MAX = 5 * 1024 * 1000;
                    mAudioTrack.play();
                    if (mTtsBuffer.length < MAX) {
                        Log.d("RAVISH", "condition 1");
                        mAudioTrack.write(mTtsBuffer, 0, mTtsBuffer.length);
                    } else {
                        Log.d(TAG, "Current size is more than 5 Mb" + mTtsBuffer.length);
                    }
                    Log.d("RAVISH", "AudioPlay End");
                } catch (Exception e) {
                    Log.d("RAVISH", "AudioPlay exception");
                    e.printStackTrace();
                } finally {
                    Log.d("RAVISH", "AudioPlay finally");
                    // Stops the track only if it is still playing, then releases it; if stopTTS
                    // already took the track, the field is null and only the assignment below
                    // runs.
                    try {
                        if (mAudioTrack != null) {
                            if (mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {

                                Log.d(TAG, "AudioPlay finally State : " + mAudioTrack.getState() + " PlayState : "
                                        + mAudioTrack.getPlayState());
                                if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                                    mAudioTrack.stop();
                                }
                                mAudioTrack.release();
                            }
                        }
                        mAudioTrack = null;
                    } catch (Exception e) {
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
            }
            // Stop is posted even when there was no buffer, so a started sequence always ends in a
            // state update; after stopTTS it has posted cancel-stop, which is left to stand.
            if (mLocalTTSState != UPDATE_TTS_STATE_TO_CANCEL_STOP) {
                mHandler.removeMessages(UPDATE_TTS_STATE_TO_CANCEL_STOP);
                mHandler.removeMessages(UPDATE_TTS_STATE_TO_STOP);
                Message.obtain(mHandler, UPDATE_TTS_STATE_TO_STOP).sendToTarget();
            }
        }
    }

    /**
     * Reports whether Bluetooth SCO audio is on; with no context it returns false, which selects
     * the music stream.
     */
    private boolean isBluetoothAudioOn() {
        if (mContext == null) {
            return false;
        }
        AudioManager aMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        SVoiceLog.info(TAG, "libc isBluetoothAudioOn() value: " + aMgr.isBluetoothScoOn());
        return aMgr.isBluetoothScoOn();
    }
}
