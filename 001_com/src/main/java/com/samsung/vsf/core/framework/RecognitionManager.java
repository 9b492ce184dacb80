/*
 * Coordinates speech capture through a singleton that looks up a recognition engine class by
 * integer key, creates it, attaches it to the shared Recorder, and starts or stops recording.
 * Public start and stop calls mostly just post messages to a Handler, so engine switching and
 * teardown run in order on that Handler's thread. Engine callbacks for results, buffers and errors
 * are forwarded to SVClientInternal, and StateManager's system state is updated as listening
 * starts and stops. The isBufferReceived flag is cleared at every start and stop and set by
 * notifyBufferReceived. A stop then either moves the state on or cancels the command with error
 * 32.
 */
package com.samsung.vsf.core.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.svoice.R;
import com.samsung.vsf.core.SVClientInternal;
import com.samsung.vsf.core.framework.embedded.EmbeddedFrameworkManager;
import com.samsung.vsf.core.server.ClientSDKManager;
import com.samsung.vsf.core.utils.VSFServiceUtils;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.DeviceInfoUtils;

public class RecognitionManager implements
        RecognitionEngine.RecognitionEngineListener,
        StateListeners.SystemStateListener {

    /**
     * Registry of engine classes keyed by the integer given to registerRecognitionEngine. It is
     * static, so it survives destroy() and is shared by every instance that getInstance creates
     * later. internalSetEngine builds engines from it with the no-argument constructor.
     */
    private static final SparseArray<Class<? extends RecognitionEngine>> engins =
            new SparseArray<Class<? extends RecognitionEngine>>();
    // Engine keys: 2 = listening, 4 = audio streamer, 5 = phrase spotter
    private int mEngineKey = 5;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile RecognitionManager mInstance = null;

    /**
     * Engine currently fed by the recorder. internalSetEngine replaces it under the lock on this,
     * and it is set to null by internalStopReco, cancelReco and the stop-streaming handler.
     */
    private RecognitionEngine mCurEngine = null;

    private Recorder.RecorderListener mRecorderListener = null;

    private Context mContext = null;

    private final Recorder mRecorder;
    /**
     * Passed to the recorder on each startRecording. startListening, startStreaming and
     * setStartEncoding set it.
     */
    private boolean mEncodingStart = false;
    /**
     * Records whether audio reached a buffer since the last start. The stop handlers use it to
     * choose between a normal state change and a cancel with error 32.
     */
    private boolean isBufferReceived = false;

    /**
     * Registers this instance for system state changes; destroy() removes the registration.
     */
    private RecognitionManager() {
        VSFLog.info("RecognitionManager", "created RecognitionManager");
        mRecorder = Recorder.getInstance();
        SpeechDetector.getInstance();
        StateManager.getInstance().registerSystemListener(this);
    }

    /**
     * After destroy() sets mInstance to null, the next call builds a new manager with its own
     * recorder registration and Handler.
     */
    public static RecognitionManager getInstance() {
        if (mInstance == null) {
            synchronized (RecognitionManager.class) {
                if (mInstance == null)
                    mInstance = new RecognitionManager();
            }
        }
        return mInstance;
    }

    /**
     * Needed before any start. The context goes to every engine's init, and the listener goes to
     * every startRecording; both are null until this runs.
     */
    public void init(Context context, Recorder.RecorderListener l) {
        VSFLog.info("RecognitionManager", "init");
        mRecorderListener = l;
        mContext = context;
    }

    /**
     * put replaces any class already stored under the same key.
     */
    public void registerRecognitionEngine(
            Class<? extends RecognitionEngine> clazz, int key) {
        VSFLog.info("RecognitionManager", "registerRecognitionEngine");
        VSFLog.info("RecognitionManager", "registerRecognitionEngine " + clazz.getName());
        engins.put(key, clazz);
    }

    public void unregisterRecognitionEngine(int key) {
        VSFLog.info("RecognitionManager", "unregisterRecognitionEngine");
        engins.remove(key);
    }

    public void startPhraseSpotter(Bundle bundle) {
        VSFLog.info("RecognitionManager", "startPhraseSpotter");
        // Dropping a pending start means only the most recent bundle is applied when several
        // starts arrive before the Handler runs.
        handler.removeMessages(MSG_START_SPOTTER);
        handler.sendMessage(handler.obtainMessage(MSG_START_SPOTTER, bundle));
    }

    public void stopPhraseSpotter() {
        VSFLog.info("RecognitionManager", "stopPhraseSpotter");
        VSFLog.saveLogIntoDB("RecognitionManager", "stopPhraseSpotter:: Current system state:" + StateListeners.systemStateMap.get(StateManager.getInstance().getSystemState()));
        // Pending stops are not removed here. The Handler ignores this message unless getState()
        // reports the spotter (1).
        handler.sendEmptyMessage(MSG_STOP_SPOTTER);
    }

    public void startListening(boolean start_encoding) {
        VSFLog.info("RecognitionManager", "startListening");
        VSFLog.saveLogIntoDB("RecognitionManager", "startListening:: Current system state:" + StateListeners.systemStateMap.get(StateManager.getInstance().getSystemState()));
        VSFLog.resetQATCSTTAndSystemRespData();
        // Encoding from the start marks the phrase as already detected and runs the recorder in
        // seamless mode. Otherwise seamless mode is turned off.
        if (start_encoding) {
            Recorder.phrase_detected = true;
            mRecorder.setSeamless(true);
        }
        else
            mRecorder.setSeamless(false);
        mEncodingStart = start_encoding;
        mRecorder.setEncodingStart(mEncodingStart);
        // Reset here so the stop handler counts only buffers that arrive after this start.
        isBufferReceived = false;
        handler.removeMessages(MSG_START_LISTENING);
        VSFLog.info("RecognitionManager", "MSG_START_LISTENING sent");
        handler.sendMessage(handler.obtainMessage(MSG_START_LISTENING, null));
    }

    public void startStreaming() {
        VSFLog.info("RecognitionManager", "startStreaming");
        VSFLog.resetQATCSTTAndSystemRespData();
        mEncodingStart = false;
        mRecorder.setEncodingStart(mEncodingStart);
        isBufferReceived = false;
        handler.removeMessages(MSG_START_STREAMING);
        VSFLog.info("RecognitionManager", "MSG_START_STREAMING sent");
        handler.sendMessage(handler.obtainMessage(MSG_START_STREAMING, null));
    }

    public void stopListening(boolean nonVoiceCommand) {
        VSFLog.info("RecognitionManager", "stopListening");
        VSFLog.saveLogIntoDB("RecognitionManager","stopListening:: Current system state:"+StateListeners.systemStateMap.get(StateManager.getInstance().getSystemState()));
        try {
            // handler is null after destroy(), and this check skips posting in that case. The
            // embedded recognizer is stopped at once on the caller's thread, before the posted
            // stop message runs. Any exception is only logged.
            if(null != handler){
                handler.removeMessages(MSG_START_LISTENING);
                EmbeddedFrameworkManager.getInstance().stopRecognition();
                Message msg = Message.obtain();
                msg.what = MSG_STOP_LISTENING;
                // arg1 1 means the stop is for sending a non-voice command, so the handler skips
                // the state update and the error report.
                msg.arg1 = nonVoiceCommand ? 1 : 0;
                handler.sendMessage(msg);
            }
        } catch (Exception ex) {
            VSFLog.info("RecognitionManager", "stop listening erorr!!!");
        }
    }

    public void stopAudioStreamer() {
        VSFLog.info("RecognitionManager", "stopAudioStreamer");
        VSFLog.saveLogIntoDB("RecognitionManager","stopAudioStreamer:: Current system state:"+StateListeners.systemStateMap.get(StateManager.getInstance().getSystemState()));
        // Only earlier pending stop-streaming messages are dropped, not pending starts. arg1 is
        // always 0, so the handler always takes the buffer-check path.
        handler.removeMessages(MSG_STOP_STREAMING);
        Message msg = Message.obtain();
        msg.what = MSG_STOP_STREAMING;
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }

    public int getCurrentEngine() {
        VSFLog.info("RecognitionManager", "EngineList");
        VSFLog.saveLogIntoDB("RecognitionManager","getCurrentEngine::current engine::"+mEngineKey+", Current system state:"+StateListeners.systemStateMap.get(StateManager.getInstance().getSystemState()));
        return mEngineKey;
    }

    /**
     * Detaches this instance. The recorder is released, the state listener is removed and the
     * singleton slot is cleared, but the static engine registry is kept.
     */
    public void destroy() {
        VSFLog.info("RecognitionManager", "destroy");
        mRecorder.release();
        StateManager.getInstance().unRegisterSystemListener(this);
        handler = null;
        mRecorderListener = null;
        mContext = null;
        mInstance = null;
    }

    /**
     * Returns a non-zero value only while the recorder state is 2. Example: recorder state 2 with
     * engine key 5 gives 1, key 2 gives 3, key 4 gives 5, and any other key gives 0. The Handler
     * compares these values to skip duplicate starts.
     */
    public int getState() {
        VSFLog.info("RecognitionManager", "getState");
        int status = 0;
        // Only a recording recorder maps the current engine to a state
        if (2 == mRecorder.getState()) {
            VSFLog.saveLogIntoDB("RecognitionManager", "getState::current engine::"+getCurrentEngine()+", Current system state:"+StateListeners.systemStateMap.get(StateManager.getInstance().getSystemState()));
            switch (getCurrentEngine()) {
                case 2:
                    status = 3;
                    break;
                case 5:
                    status = 1;
                    break;
                case 4:
                    status = 5;
                    break;
            }
        }
        return status;
    }

    public void cancelReco() {
        VSFLog.info("RecognitionManager", "cancelReco");
        // The state is set to idle first. The recorder and engine are then torn down synchronously
        // on the caller's thread, not through the Handler.
        StateManager.getInstance().updateSystemStates(1);
        if (null != mRecorder){
            mRecorder.stopRecording();
            mRecorder.release();
        }
        if (null != mCurEngine) {
            mCurEngine.stop();
        }
        if (null != mCurEngine) {
            mCurEngine.destroy();
            mCurEngine = null;
        }
        // Every pending message type is purged except MSG_DESTROY_RECO_ENGINES, so an engine
        // already queued for destruction is still destroyed.
        if (null != handler) {
            handler.removeMessages(MSG_START_LISTENING);
            handler.removeMessages(MSG_PLAY_STOP_TONE);
            handler.removeMessages(MSG_START_SPOTTER);
            handler.removeMessages(MSG_STOP_LISTENING);
            handler.removeMessages(MSG_STOP_SPOTTER);
            handler.removeMessages(MSG_START_STREAMING);
            handler.removeMessages(MSG_STOP_STREAMING);
        }
        EmbeddedFrameworkManager.getInstance().cancelRecognition();
    }

    /**
     * Audio supplied from outside is converted from bytes to shorts before the recorder receives
     * it.
     */
    public void sendAudioBuffer(byte[] buffer) {

        VSFLog.info("RecognitionManager", "sendAudioBuffer() ");
        if (null != mRecorder) {
            mRecorder.sendAudioBuffer(VSFServiceUtils.convertByteToShort(buffer));
        }
    }

    /**
     * Message codes for the Handler below; they only need to be distinct from one another.
     */
    final private static int MSG_START_SPOTTER = 2;
    final private static int MSG_START_LISTENING = 4;
    final private static int MSG_STOP_LISTENING = 7;
    final private static int MSG_STOP_SPOTTER = 5;
    final private static int MSG_DESTROY_RECO_ENGINES = 8;
    final private static int MSG_START_STREAMING = 13;
    final private static int MSG_STOP_STREAMING = 14;
    final private static int MSG_PLAY_STOP_TONE = 17;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first builds the
     * manager. That thread must have a Looper, and every message below runs on it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_SPOTTER:

                    // The spotter is already recording, so a repeated start is ignored.
                    if (RecognitionManager.this.getState() == 1) {
                        return;
                    }

                    Bundle bundle = (Bundle) msg.obj;
                    // The bundle overrides the recognition preferences first. The resulting
                    // channel, source, connection status and spotting engine are then copied into
                    // SessionRuntime before engine 5 starts.
                    SessionRuntime.getInstance().getRecogPrefHandler().overrideRecognitionPreferences(bundle);
                    SessionRuntime.getInstance().setAudioChannel(SessionRuntime.getInstance().getRecogPrefHandler()
                            .getAudioChannel());
                    SessionRuntime.getInstance().setAudioSource(SessionRuntime.getInstance().getRecogPrefHandler()
                            .getAudioSource());
                    SessionRuntime.getInstance().setDrabeFenConnected(SessionRuntime.getInstance().getRecogPrefHandler()
                            .getDrabeFenStatus());
                    SessionRuntime.getInstance().setSpottingEngine(SessionRuntime.getInstance().getRecogPrefHandler()
                            .getSpottingEngine());
                    Log.d("SystemState", "MSG_START_SPOTTER Rcvd");
                    RecognitionManager.this.internalStart(5, null, false);
                    break;

                case MSG_START_LISTENING: {

                    // Listening is already active (getState 3), so the duplicate start is ignored.
                    if (RecognitionManager.this.getState() == 3) {
                        return;
                    }

                    Log.d("TEST", "MSG_START_LISTENING Rcvd");
                    System.out.println("TEST_PLATFORM: SPEAK_NOW");
                    RecognitionManager.this.internalStart(2, null, false);

                    Log.d("SystemState", "Updated by ListeningEngine : Start ");
                    // internalStart returns nothing, so the system state becomes 3 whether or not
                    // an engine was set up.
                    StateManager.getInstance().updateSystemStates(3);
                    break;
                }

                case MSG_STOP_LISTENING: {
                    System.out.println("TEST_PLATFORM: VOICE_SEARCH_COMPLETE");
                    Log.d("SystemState", "MSG_STOP_LISTENING Rcvd");
                    // Add a play stop tone message here
                    if (StateManager.getInstance().getSystemState() == 3) {
                        // The tone plays only if the state is still listening (3). It waits 500 ms
                        // in seamless mode and is otherwise queued with no delay, so it still runs
                        // after this message and after internalStopReco.
                        long seamlessDelay = SessionRuntime.getSeamlessState() ? 500L : 0L;
                        RecognitionManager.this.handler.sendEmptyMessageDelayed(MSG_PLAY_STOP_TONE, seamlessDelay);
                    }
                    RecognitionManager.this.internalStopReco();

                    if(msg.arg1 == 1){
                        VSFLog.info("RecognitionManager", "Listening Engine stopped to send non-voice command");
                    } else {
                        Log.d("SystemState", "Updated by ListeningEngine : Stop ");
                        // Example: if buffers arrived and the state is still 3, the state becomes
                        // 2; in any other state it becomes 1. If no buffer arrived, the command is
                        // cancelled without a callback, the state becomes 1 and error 32 is
                        // reported.
                        if (isBufferReceived) {
                            VSFLog.info("RecognitionManager", "Buffer received in Listening Engine");
                            // Still processing: move on to buffer received, otherwise back to idle
                            if (StateManager.getInstance().getSystemState() == 3)
                                StateManager.getInstance().updateSystemStates(2);
                            else
                                 StateManager.getInstance().updateSystemStates(1);
                        } else {
                            VSFLog.info("RecognitionManager", "No Buffer received in Listening Engine so cancel and reset state");
                            ClientSDKManager.getInstance().cancelCurrentCmdWithoutCallback();
                            StateManager.getInstance().updateSystemStates(1);
                            SVClientInternal.onError(32, null);
                        }
                    }
                    // Cleared on every path, including the non-voice-command stop.
                    isBufferReceived = false;
                    break;
                }

                case MSG_STOP_SPOTTER: {
                    // Acts only while the spotter is the recording engine; otherwise the stop is
                    // dropped.
                    if (RecognitionManager.this.getState() == 1) {
                        Log.d("SystemState", "MSG_STOP_SPOTTER Rcvd");
                        RecognitionManager.this.internalStopReco();
                    }
                    break;
                }

                case MSG_DESTROY_RECO_ENGINES: {
                    // The old engine passed by internalSetEngine is destroyed here, after the
                    // switch that posted it has finished.
                    RecognitionEngine engine = (RecognitionEngine) msg.obj;
                    Log.d("TEST", "MSG_DESTROY_RECO_ENGINE Rcvd for " + engine.getClass().getSimpleName());
                    engine.destroy();
                    break;
                }

                case MSG_START_STREAMING: {

                    if (RecognitionManager.this.getState() == 5) {
                        return;
                    }

                    // If no engine can be set up, the message ends with no state change. Unlike
                    // internalStart, this path does not start the recorder here; it turns seamless
                    // off, initializes NSEPD and starts the streaming engine on the audio sink.
                    if(!RecognitionManager.this.internalSetEngine(4, null))
                        return;

                    mRecorder.setSeamless(false);
                    mRecorder.initNSEPD();
                    Log.d("SystemState", "MSG_START_STREAMING Rcvd");
                    if (RecognitionManager.this.mCurEngine != null) {
                        RecognitionManager.this.mCurEngine.start(ClientSDKManager.getInstance().getAudioSink());
                    }
                    break;
                }

                case MSG_STOP_STREAMING: {
                    try {
                        // If teardown throws, the catch still sets mCurEngine to null, so the next
                        // start does not find a half-destroyed engine.
                        RecognitionManager.this.mRecorder.stopNSEPD();
                        if (RecognitionManager.this.mCurEngine != null) {
                            RecognitionManager.this.mCurEngine.stop();
                            RecognitionManager.this.mCurEngine.destroy();
                            RecognitionManager.this.mCurEngine = null;
                            VSFLog.info("RecognitionManager","Recording engine Nullified successfully");
                        }
                    }
                    catch (Exception e) {
                        VSFLog.info("RecognitionManager", "Exception thrown while deallocating recording engine hence nullifying it");
                        RecognitionManager.this.mCurEngine = null;
                        Log.d("RecognitionManager", "Exception "+ e.toString());
                    }

                    // Same outcome rules as MSG_STOP_LISTENING, but this path plays no stop tone.
                    if(msg.arg1 == 1){
                        VSFLog.info("RecognitionManager", "AudioStreamerEngine stopped to send non-voice command");
                    } else {
                        Log.d("SystemState", "Updated by AudioStreamerEngine : Stop ");
                        if (isBufferReceived) {
                            VSFLog.info("RecognitionManager", "Buffer received in AudioStreamerEngine");
                            // Still processing: move on to buffer received, otherwise back to idle
                            if (StateManager.getInstance().getSystemState() == 3)
                                StateManager.getInstance().updateSystemStates(2);
                            else
                                StateManager.getInstance().updateSystemStates(1);
                        } else {
                            VSFLog.info("RecognitionManager", "No Buffer received in AudioStreamerEngine so cancel and reset state");
                            ClientSDKManager.getInstance().cancelCurrentCmdWithoutCallback();
                            StateManager.getInstance().updateSystemStates(1);
                            SVClientInternal.onError(32, null);
                        }
                    }
                    isBufferReceived = false;
                    break;
                }

                case MSG_PLAY_STOP_TONE:
                    VSFLog.info("RecognitionManager", "Play Stop Tone ");
                    PlayTone();
                    break;
                    default:
                        super.handleMessage(msg);
            }
        }
    };

    /**
     * The recorder starts fresh when nothing is recording, using the new engine's audio
     * parameters. If it is already recording, a new ListeningEngine restarts it with its own
     * parameters only when driving mode and two-mic noise suppression are both on, or when the
     * source is 19. The && is evaluated before the ||. In every other case the running recorder
     * simply feeds the engine that internalSetEngine attached.
     */
    private void internalStart(int engine, Bundle bundle, boolean seamless) {
        if (!internalSetEngine(engine, bundle))
            return;
        if (mCurEngine != null)
            mCurEngine.start(ClientSDKManager.getInstance().getAudioSink());
        if (!Recorder.mRecording) {
            if (mCurEngine != null)
                mRecorder.setAudioParams(mCurEngine.getAudioParameters());
            internalStartReco();
        }
        else if (DeviceInfoUtils.isDrivingModeOn(mContext)&&DeviceInfoUtils.isDeviceHas2MicNSEnabled() || Recorder.getInstance().getSource() == 19) {
            Log.d("Audio", "Destroying current and Creating new audio record");
            if (mCurEngine != null) {
                if (mCurEngine instanceof ListeningEngine)
                {
                    mRecorder.stopRecording();
                    mRecorder.setAudioParams(mCurEngine.getAudioParameters());
                    internalStartReco();
                }
            }
        }
        // Empty hook, called after every successful engine setup.
        onInitCompletion(engine);
    }
    /**
     * Starts the recorder with the recorder listener as callback.
     */
    private void internalStartReco() {
        VSFLog.info("RecognitionManager", "internalStartReco");
        VSFLog.saveLogIntoDB("RecognitionManager", "internalStartReco::start current engine::"+mCurEngine+", Current system state:"+StateListeners.systemStateMap.get(StateManager.getInstance().getSystemState()));
        VSFLog.info("RecognitionManager", "The mEncodingStart value here is " + mEncodingStart);
        // Uses the latest mEncodingStart, so setStartEncoding must run before this call to take
        // effect.
        mRecorder.startRecording(mRecorderListener, mEncodingStart);
    }

    /**
     * Unlike an engine switch, this stops and destroys the engine immediately, after the recorder
     * has been stopped and released.
     */
    private void internalStopReco() {

        VSFLog.saveLogIntoDB("RecognitionManager", "internalStopReco::stop current engine::"+mCurEngine+", Current system state:"+StateListeners.systemStateMap.get(StateManager.getInstance().getSystemState()));

        if (null != mRecorder) {
            mRecorder.stopRecording();
            mRecorder.release();
        }
        if (null != mCurEngine) {
            mCurEngine.stop();
            mCurEngine.destroy();
            mCurEngine = null;
            VSFLog.info("RecognitionManager","Recording engine Nullified successfully");

        }
    }

    private boolean internalSetEngine(int key, Bundle bundle) {
        VSFLog.info("RecognitionManager", "internalSetEngine");
        RecognitionEngine newEngine = null;
        // Check if engin types are registered properly. If not register them.
        int enginesTypesCount = RecognitionManager.engins.size();

        // Lazy setup: the engine types are registered through SessionRuntime, with the service
        // context, only when the registry is empty and the session reports them unregistered.
        if (0 == enginesTypesCount && !SessionRuntime.getInstance().getEnginesRegistered()) {
            VSFLog.info("RecognitionManager", "Engines are not initialized. Initialize them first");
            SessionRuntime.getInstance().init(VoiceFrameworkService.getSerivceContext(), null);
        }

        Class<? extends RecognitionEngine> clazz = RecognitionManager.engins.get(key);
        if (clazz != null) {
            try {
                // Creation errors are only logged. newEngine then stays null and the method
                // returns false, leaving the current engine in place.
                newEngine = clazz.newInstance();
            } catch (InstantiationException e) {
                Log.d("RecognitionManager", "Exception "+ e.toString());
            } catch (IllegalAccessException e) {
                Log.d("RecognitionManager", "Exception "+ e.toString());
            }
        }

        VSFLog.info("RecognitionManager", "internalSetEngine: clazz:" + clazz + ", key::" + key + ", engine: " + newEngine);

        if (null != newEngine) {
            // If init fails, false is returned and mCurEngine and mEngineKey are left unchanged.
            if (!newEngine.init(mContext, this, bundle)) {
                return false;
            }

            RecognitionEngine oldEngine = mCurEngine;
            VSFLog.saveLogIntoDB("RecognitionManager", "internalSetEngine::new engine::"+newEngine+", Current system state:"+StateListeners.systemStateMap.get(StateManager.getInstance().getSystemState()));

            // The key, engine and recorder binding change together under the same lock the
            // callbacks take. A callback therefore never sees a new key paired with the old
            // engine.
            synchronized (this) {
                mEngineKey = key;
                mCurEngine = newEngine;
                mRecorder.setEngine(mCurEngine);
            }

            // stop and destroy recognition engine
            if (null != oldEngine) {
                VSFLog.info("RecognitionManager", "internalSetEngine: stopping the old engine : " + oldEngine);
                // The old engine is stopped now, but its destroy is deferred to the Handler, after
                // the new engine is in place.
                oldEngine.stop();
                handler.sendMessage(handler.obtainMessage(MSG_DESTROY_RECO_ENGINES, oldEngine));
            }

            return true;
        }
        return false;
    }

    /**
     * Hands a recorded file to ClientSDKManager as a new request of type 1.
     */
    public void notifyClientSDKManagerAudioRecorded(String path) {
        ClientSDKManager.getInstance().createNewRequestFromRecordedFile(
                1, path);
    }

    @Override
    public void onError(int errCode) {
        VSFLog.info("RecognitionManager", "onError: " + errCode);
        // Forwarded under the lock on this, so it cannot run during an engine swap.
        synchronized (this) {
            SVClientInternal.onError(errCode, null);
        }
    }


    @Override
    public void onProcessResult(Bundle bundle) {
        VSFLog.info("RecognitionManager", "onProcessResult");
        synchronized (this) {
            // Only phrase-spotter results (key 5) are forwarded. Missing fields default to an
            // empty string, -1 and false.
            if (getCurrentEngine() == 5) {
                String phranses = bundle.getString("str_result", "");
                int reserved = bundle.getInt("int_result", -1);
                boolean seamless = bundle.getBoolean("seamless", false);
                SVClientInternal.onSoftwareVoiceWakeupCommandRecognized(phranses, reserved, seamless);
            }
        }
    }

    @Override
    public void onBufferLevel(byte[] b) {
        // Buffers are passed on unchanged, under the same lock as the other callbacks.
        synchronized (this) {
            SVClientInternal.onBufferReceived(b);
        }
    }

    public void onInitCompletion(int engine) {
    }

    /**
     * Only the flag and the recorder setting change; nothing starts. The value applies to the next
     * startRecording.
     */
    public void setStartEncoding(boolean encoding) {
        mEncodingStart = encoding;
        mRecorder.setEncodingStart(mEncodingStart);
    }

    public static int getMicSampleRate() {
        // Example: Bluetooth audio on with a device that is not 16 kHz gives 8000. Every other
        // case gives 16000.
        return (DeviceInfoUtils.isBluetoothAudioOn() && !DeviceInfoUtils.is16KBTDevice()) ? 8000 : 16000;
    }

    public int getSpeexEncoderMode() {
        // Mode 1 for 16000 Hz capture and 0 for 8000 Hz.
        return getMicSampleRate() > 8000 ? 1 : 0;
    }

    public void onError(int errorCode, Bundle bundle) {
        System.out.println("TEST_PLATFORM: ERROR");
        VSFLog.debug("RecognitionManager", "SystemState: onError received, hence setting state to IDLE and stopListening");
        int currentState = StateManager.getInstance().getSystemState();
        // States 3 and 4 post a stop. The state is then set to idle at once, before that message
        // runs, so the stop handler normally finds state 1 and plays no tone.
        if ( currentState  == 3 || currentState == 4){
            stopListening(false);
        }
        StateManager.getInstance().updateSystemStates(1);
        SVClientInternal.onError(errorCode, bundle);
    }

    public void notifyBufferReceived() {
        // Read and then cleared by the two stop handlers.
        isBufferReceived = true;
    }

    public boolean isSpotterRunning(){
        return getState() == 1;
    }

    private void PlayTone(){
        // Uses the Bluetooth variant of the stop tone when Bluetooth audio is on.
        int stopToneId = R.raw.new_voice_stop;
        if(DeviceInfoUtils.isBluetoothAudioOn())
            stopToneId = R.raw.new_voice_stop_bt;
        TonePlayer.getInstance().play(stopToneId);
    }

}
