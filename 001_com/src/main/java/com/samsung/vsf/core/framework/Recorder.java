/*
 * Moves microphone audio into the current RecognitionEngine in one of two ways. In the normal
 * path, startRecording starts the AudioInput with retries and spawns a poller thread. The poller
 * reads blocks into mBuffer and passes them to the engine's processShortArray, first feeding it
 * any spotter audio held in the input when a seamless hand-off is pending. In the seamless path no
 * AudioInput is created: a HandlerThread registers a WakeupAudio listener whose chunks, like those
 * given to sendAudioBuffer, are wrapped in Bundles, queued for an NSEPDthread and signalled
 * through its lockObject. setAudioParams must run before a normal start, because startRecording
 * returns at once while no AudioInput exists; stopRecording and release end the poller by clearing
 * the shared static mRecording flag.
 */
package com.samsung.vsf.core.framework;

import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.samsung.android.voicerecognition.WakeupAudio;
import com.samsung.android.voicerecognition.WakeupAudioListener;
import com.samsung.vsf.logger.ClientLogger;
import com.samsung.vsf.shared.logging.VSFLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A single process-wide instance comes from getInstance; the constructor is private.
 */
public class Recorder {

    /** indicates the state of {@code Recorder}: 0 none, 1 inactive, 2 active */
    private int mState = 0;
    /**
     * The thread currently allowed to poll. A poller keeps looping only while it is this thread,
     * so assigning a newer poller or nulling the field makes an older one leave its loop. It is
     * volatile so the running poller sees the change.
     */
    private volatile Thread mPoller = null;
    /**
     * Sample buffer for reads. setAudioParams replaces it with one sized to four read blocks, and
     * release sets it to null.
     */
    private short[] mBuffer = new short[3200];
    /**
     * Engine that receives audio. The poller reads only while this is a ListeningEngine or
     * SpotterEngine that reports itself active.
     */
    private RecognitionEngine mEngine = null;
    private RecorderListener mListener = null;
    /** read block size in short array*/
    private int mReadBlockSize = 320;
    private int mAudioSource;
    /** {@code true} is recording is started and {@code false} otherwise */
    public static boolean mRecording = false;
    /**
     * Passed to the engine's setEncodingStart before every processShortArray call and handed to
     * each new NSEPDthread; startRecording sets it and stopRecording clears it.
     */
    private boolean mEncodingStart = false;
    /**
     * Selects the WakeupAudio path instead of AudioInput in startRecording, stopRecording and
     * setAudioParams. The seamless stop path clears it, and so does a stop that arrives during
     * spotter encoding.
     */
    private boolean mIsSeamless = false;
    private NSEPDthread mNsepdThread;
    private boolean dumpPCM = false;
    private PcmDump recorderDump;
    private String fileName = null;
    /**
     * Queue of audio Bundles shared with the NSEPDthread through its mBufferBundle field.
     * Producers create it if it is null, and the stop paths empty it and drop it.
     */
    private BlockingQueue<Bundle> mNsepdBuffer = null;
    private RecorderLinkThread mRecorderLinkThread;
    public static boolean phrase_detected = false;
    /**
     * True while the poller is feeding buffered spotter audio to the engine; a stopRecording call
     * that sees it forces the non-seamless stop and clears the seamless state.
     */
    private boolean isSpotterEncodingStarted = false;
    /**
     * The field is set while the constructor runs, so this Handler is bound to the Looper of the
     * thread that first calls getInstance. Message 0 makes a WakeupAudio failure call onCancelled
     * on that thread rather than inside the WakeupAudio callback.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.d("TEST", "Cancelling from handler");
                    onCancelled();
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Registered with WakeupAudio by prepareRecordingInternal. It feeds the same queue and lock as
     * sendAudioBuffer, but its Bundles also carry the wake-up flag and the speech type.
     */
    private WakeupAudioListener mWakeupAudioListener = new WakeupAudioListener() {
        @Override
        public void onReceiveData(int result_code, short[] short_array, int size, int speech_type) {

            VSFLog.info("Recorder",
                    " onReceivedDate() result_code = " + result_code + "  size = " + size
                            + " speech_type = " + speech_type);

            // Result 0 carries data. Codes 555 and 566 both post a cancel and report engine error
            // 555; every other code posts a cancel and labels it a wake-up failure.
            switch (result_code) {
                case 0:
                    VSFLog.info("Recorder", "onReceiveData : result_code = " + result_code);
                    VSFLog.info("Recorder", "onReceiveData : result_code = SUCCESS");
                    try {
                        // Recreates the queue when a stop path has set it to null, so put never
                        // runs on null.
                        if (mNsepdBuffer == null) {
                            VSFLog.info("Recorder", "onReceiveData buffer is null");
                            mNsepdBuffer = new LinkedBlockingQueue<Bundle>();
                        }
                        if (short_array != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isWakeupDetected", true);
                            bundle.putInt("isSpeechPresent", speech_type);
                            bundle.putShortArray("buffer", short_array);
                            // put on an unbounded LinkedBlockingQueue does not wait for space. The
                            // notify wakes one thread waiting on the NSEPDthread's lockObject.
                            mNsepdBuffer.put(bundle);
                            if (mNsepdThread != null) {
                                synchronized (mNsepdThread.lockObject) {
                                    mNsepdThread.lockObject.notify();
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        VSFLog.info("Recorder", "buffer put() exception " + e);
                        Log.d("Recorder", "InterruptedException " + e.toString());
                        // Restores the interrupt flag that catching the exception cleared.
                        Thread.currentThread().interrupt();
                    } catch (Exception e) {
                        VSFLog.info("Recorder", "Exception " + e);
                        Log.d("Recorder", "Exception " + e.toString());
                    }
                    break;
                case 555:
                case 566:
                    VSFLog.info("Recorder",
                            "My voice was not verified. service result_code = " + result_code);
                    // A delay of 0 posts the cancel to the handler's queue instead of calling
                    // onCancelled here.
                    handler.sendEmptyMessageDelayed(0, 0);
                    mEngine.onError(555);
                    break;
                default:
                    VSFLog.info("Recorder", "onReceiveData : result_code = " + result_code);
                    VSFLog.info("Recorder", "onReceiveData : result_code = default");
                    handler.sendEmptyMessageDelayed(0, 0);
                    ClientLogger.getInstance().setCancelType("Cancelled - Wakeup Failed");
                    break;
            }
        }

        @Override
        public void onRMSChanged(int rms_db) {
        }


    };

    /**
     * Forwards the cancel as message 3, with no data, to the VoiceFrameworkServiceHandler
     * singleton.
     */
    private void onCancelled() {
        VSFLog.info("Recorder", " onCancelled()");
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(3,
                null);
    }

    /**
     * startRecording calls this when a non-seamless start succeeds, or when it fails after all
     * retries. stopRecording calls it when it stops an input that is recording. StateManager
     * implements it.
     */
    public interface RecorderListener {
        void onRecordingStart();

        void onRecordingStop();

        void onRecordingFailed(int result_result);
    }

    /**
     * instance of {@code Recorder} class
     * {@code mInstance} is declared as {@code volatile} to provide thread safety. 
     */
    private static volatile Recorder mInstance;

    /** {@code AudioInput} instance used to get the audio data */
    private volatile AudioInput mRecord = null;

    /**
     * Starts a standalone NSEPDthread with encoding off and a fresh queue; sendAudioBuffer then
     * feeds it and stopNSEPD ends it. The queue is set before start, so Thread.start makes it
     * visible to the new thread.
     */
    public void initNSEPD() {

        VSFLog.info("Recorder", "initNSEPD : ");
        mNsepdThread = new NSEPDthread();
        mEncodingStart = false;
        mNsepdThread.init(mEngine, mEncodingStart);
        mNsepdBuffer = new LinkedBlockingQueue<Bundle>();
        mNsepdThread.mBufferBundle = mNsepdBuffer;
        mNsepdThread.start();
    }

    /**
     * Sets the thread's exit flag and drops the reference without waiting for the thread to end,
     * then empties and drops the queue.
     */
    public void stopNSEPD() {
        VSFLog.info("Recorder", "stopNSEPD : ");
        if (null != mNsepdThread) {
            mNsepdThread.mExitThread = true;
            mNsepdThread = null;
        }

        if (mNsepdBuffer != null) {
            mNsepdBuffer.clear();
            mNsepdBuffer = null;
        }
    }

    /**
     * Queues one chunk of caller audio for the NSEPDthread, without the wake-up and speech fields
     * that WakeupAudio chunks carry. A null array is ignored, and an interrupt during put is only
     * logged.
     */
    public void sendAudioBuffer(short[] buff) {
        VSFLog.info("Recorder", "sendAudioBuffer ");
        try {
            if (mNsepdBuffer == null) {
                VSFLog.info("Recorder", "mNsepdBuffer buffer is null");
                mNsepdBuffer = new LinkedBlockingQueue<Bundle>();
            }

            if (null != buff) {
                Bundle bundle = new Bundle();
                bundle.putShortArray("buffer", buff);
                mNsepdBuffer.put(bundle);
                if (null != mNsepdThread) {
                    synchronized (mNsepdThread.lockObject) {
                        mNsepdThread.lockObject.notify();
                    }
                }
            }
        } catch (InterruptedException e) {
            VSFLog.info("Recorder", "buffer put() exception " + e);
            Log.d("Recorder", "InterruptedException " + e.toString());
        }  catch (Exception e) {
            VSFLog.info("Recorder", "Exception " + e);
            Log.d("Recorder", "Exception " + e.toString());
        }
    }

    private Recorder() {
        /** Default constructor */
    }

    /**
     * Returns {@code Recorder} instance
     * @return {@code Recorder} instance
     */
    public static Recorder getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible, and
        // the second check inside the lock stops two racing callers from both constructing one.
        if (mInstance == null) {
            synchronized (Recorder.class) {
                if (mInstance == null) {
                    mInstance = new Recorder();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds the thread named SVoice_Recorder but does not start it. startRecording stores it in
     * mPoller and sets mRecording before starting it, since the loop condition checks both.
     */
    private Thread getPoller() {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // This is obligatory for using Handler in non-activity case
                Looper.prepare();
                VSFLog.info("Recorder", "libc Poller thread started");
                Log.d("SystemState", "Recorder thread started.");
                VSFLog.saveLogIntoDB("Recorder",
                        "getPoller::poller started, Current system state:" +
                                StateListeners.systemStateMap.get(StateManager.getInstance().
                                        getSystemState()));
                // Both conditions are read on each pass: stopRecording or release clears
                // mRecording, and assigning a newer poller to mPoller makes this one leave.
                while (mRecording && mPoller == Thread.currentThread()) {

                    // Holds the Recorder monitor for one pass. This is the same lock that release
                    // and setAudioParams take, so mRecord and mBuffer cannot be swapped out during
                    // a read.
                    synchronized (Recorder.this) {
                        if (mRecord == null) {
                            // With no input, the lock is released and the next pass checks again.
                            continue;
                        }
                        // Number of samples already held at the front of the input's buffer from
                        // spotter capture; 0 means none are pending.
                        int offset = mRecord.getBufferOffset();
                        // TODo: Remove this hardcoded check for
                        // listening engine
                        if ((offset != 0) && (mEngine != null) &&
                                (mEngine instanceof ListeningEngine) &&
                                mEngine.isEngineActive() && SessionRuntime.getSeamlessState()) {
                            // This flush runs only for an active ListeningEngine while the
                            // session's seamless state is set. The state is cleared afterwards, so
                            // the flush happens once per hand-off.
                            int i = 0;
                            Log.d("SEAMLESS", "offset is " + offset);
                            VSFLog.info("SEAMLESS",
                                    "current time  of spotter buffer for encoder start" + System.currentTimeMillis());
                            isSpotterEncodingStarted = true;
                            // feed the buffered spotter audio to the engine in 320-sample blocks
                            while (i < offset && mRecord != null) {
                                VSFLog.info("SEAMLESS",
                                        "current offset of spotter buffer for encoder " + i);
                                // Each pass copies exactly 320 samples starting at i. For an
                                // offset of 960, the blocks start at 0, 320 and 640, and i ends at
                                // 960.
                                short[] tempbuf = new short[320];
                                short buffer[] = mRecord.getBuffer();
                                if (buffer != null) {
                                    System.arraycopy(buffer, i, tempbuf, 0, 320);
                                } else {
                                    VSFLog.info("Recorder",
                                            "mRecord.getBuffer() returns null! breaking out");
                                    break;
                                }
                                i += 320;
                                mEngine.setEncodingStart(mEncodingStart);
                                mEngine.processShortArray(tempbuf, 0, 320, false, 0);
                            }
                            // Hands the spotter buffer back to the input once it has been fed, or
                            // once getBuffer returned null.
                            mRecord.releaseBuffer();
                            isSpotterEncodingStarted = false;
                            SessionRuntime.getInstance().setSeamlessState(false);
                            VSFLog.info("SEAMLESS",
                                    "current time  of spotter buffer for encoder end" + System.currentTimeMillis());
                            // After a flush, the next read fills mBuffer from index 0.
                            offset = 0;
                        }

                        // read only while an engine is active and recording is still on
                        if ((mEngine != null) && mRecording && ((mEngine instanceof ListeningEngine) ||
                                (mEngine instanceof SpotterEngine)) && mEngine.isEngineActive()) {

                            // Reads up to one block into mBuffer starting at index offset; the
                            // result is used below as a sample count.
                            int read_bytes = mRecord.read(mBuffer, offset, getReadBlockSize());
                            if (dumpPCM && mBuffer != null) {
                                ByteBuffer recorderDumpBuffer =
                                        ByteBuffer.allocate(read_bytes * (Short.SIZE / Byte.SIZE));
                                recorderDumpBuffer.order(ByteOrder.nativeOrder());

                                for (int index = offset * (Short.SIZE / Byte.SIZE);
                                     index < read_bytes; index++) {
                                    recorderDumpBuffer.putShort(mBuffer[index]);
                                }

                                recorderDump.writeData(recorderDumpBuffer.array());
                            }


                            // Any negative value is an error code; only a non-negative value is
                            // passed on as a sample count.
                            if (read_bytes < 0) {
                                // read failed, nothing to pass to the engine

                            } else {

                                mEngine.setEncodingStart(mEncodingStart);
                                // Starts from index 0 and covers offset plus the samples read. For
                                // example, an offset of 160 and a read of 320 pass 480 samples.
                                mEngine.processShortArray(mBuffer, 0, read_bytes + offset,
                                        false, 0);

                            }
                        }
                    }

                } // end of while loop
                // Closes the dump that startRecording opened, once the loop has ended.
                if (dumpPCM) {
                    recorderDump.closeFile();
                }
                VSFLog.error("Recorder", "Poller stopped");
                VSFLog.saveLogIntoDB("Recorder",
                        "getPoller::poller stopped, Current system state:" +
                                StateListeners.systemStateMap.get(StateManager.getInstance().
                                        getSystemState()));
                // The loop ends once mRecording is false or a newer poller has replaced this one,
                // so this quits the Looper before loop() runs, and loop() returns at once, letting
                // the thread end.
                if (Looper.myLooper() != null) {
                    Looper.myLooper().quit();

                }
                Looper.loop();
            }
        }, "SVoice_Recorder");
    }

    /**
     * Method to try to start recording.
     * As trials to start recording could be failed, this method repeats the attempts
     * for specified number.
     * @return true if the recording is started, false otherwise
     */
    private boolean doRecordingTrial() {
        // Five attempts in all: the first start plus up to four retries, 10 ms apart.
        // --trial_number runs only while the state is still not RECORDING. Success after the last
        // retry leaves 1 and returns true; a fifth failure reaches 0 and returns false.
        int trial_number = 5;
        VSFLog.info("Recorder", "calling recorder start recording method");
        if (mRecord != null) {
            mRecord.startRecording();

            while ((mRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)
                    && (--trial_number > 0)) {
                VSFLog.error("Recorder", "recorder recording try number " + (5 - trial_number));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Log.d("Recorder", "Exception " + e.toString());
                    // The interrupt flag is restored and the retries continue.
                    Thread.currentThread().interrupt();
                }
                mRecord.startRecording();
            }
        }
        // With no input the loop is skipped and the result is true; startRecording returns before
        // calling this in that case.
        return (trial_number > 0) ? true : false;
    }

    /**
     * Method to start the recording from the given AudioRecord instance.
     * If it fails, it notifies to associated listener through RecorderListener.onRecordingFailed
     * @param listener RecorderListener to be registered.
     * @param encodingStart boolean value indicating encoding start status of the recorder.
     */
    public void startRecording(RecorderListener listener, boolean encodingStart) {

        VSFLog.saveLogIntoDB("Recorder",
                "startRecording, Current system state:" +
                        StateListeners.systemStateMap.get(StateManager.getInstance().
                                getSystemState()));
        // Stored before the mode check, so both the poller and a new NSEPDthread pick it up.
        this.mEncodingStart = encodingStart;
        VSFLog.debug("Recorder",
                "startRecording() :: mIsSeamless = " + mIsSeamless);

        if (!mIsSeamless) {
            // No input, or one that is already recording, makes the call a no-op with no listener
            // callback; a repeated start keeps the existing poller.
            if ((mRecord == null) ||
                    (mRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)) {
                return;
            }
            // The listener is replaced only when a start is actually attempted.
            mListener = listener;

            if (doRecordingTrial()) {
                VSFLog.debug("SVoiceProfiling","Audio Open Start :: " +System.currentTimeMillis());
                VSFLog.info("Recorder", "##DEBUG## : startRecording " + System.currentTimeMillis());
                if (null != mListener) {
                    mListener.onRecordingStart();
                }

                // mPoller is assigned and mRecording is set before start, because the new thread's
                // loop exits at once unless both already hold.
                mPoller = getPoller();
                mRecording = true;
                mPoller.start();
                // State 2 is set only on success; a failed start leaves the state as it was.
                setState(2);
            } else {
                VSFLog.info("Recorder", "Cannot start recording. recording attempts failed.");
                if (null != mListener) {
                    mListener.onRecordingFailed(0);
                }
            }

            // The dump file is opened whenever dumping is on, even after a failed start, and is
            // named from the current time.
            if (dumpPCM) {

                recorderDump = new PcmDump();
                fileName = System.currentTimeMillis() + "_" + "Recorder.pcm";
                recorderDump.openFile(fileName);
            }
        } else {
            VSFLog.info("Recorder", " starting seamless recording");
            // A seamless start creates no AudioInput. It creates a new NSEPDthread with its own
            // queue, plus a RecorderLinkThread that starts itself and registers the WakeupAudio
            // listener once its looper is ready.
            mNsepdThread = new NSEPDthread();
            mNsepdThread.init(mEngine,mEncodingStart);
            mNsepdBuffer = new LinkedBlockingQueue<Bundle>();
            mNsepdThread.mBufferBundle = mNsepdBuffer;
            mNsepdThread.start(); 
            mRecorderLinkThread = new RecorderLinkThread();
        }
    }

    /**
     * Method to stop the recording.
     */
    public void stopRecording() {

        VSFLog.info("Recorder", "stopRecording " + isSpotterEncodingStarted);
        VSFLog.debug("SVoiceProfiling","Audio Open End :: " +System.currentTimeMillis());
        VSFLog.debug("Recorder",
                " StopRecording() :: mIsSeamless = " + mIsSeamless);

        // Cleared first so the poller ends its loop; the flag is static and shared.
        mRecording = false;
        mEncodingStart = false;
        // A stop during the spotter flush takes the non-seamless path and clears the session's
        // seamless state, so a later poller pass does not flush again.
        if (isSpotterEncodingStarted) {
            VSFLog.info("Recorder",
                    "Stop recording called while spotter is encoding and boolean value is " + isSpotterEncodingStarted);
            mIsSeamless = false;
            SessionRuntime.setSeamlessState(false);
            isSpotterEncodingStarted = false;
        }

        if (!mIsSeamless) {
            Log.d("SystemState", "Recorder thread Stopped.");
            // The join, the input stop and onRecordingStop happen only if the input is recording;
            // otherwise only the state changes.
            if ((null != mRecord) &&
                    (mRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)) {

                if (mPoller != null) {
                    try {
                        VSFLog.info("Recorder", "mPoller join");
                        // Waits at most 50 ms for the poller to leave its loop; the input is
                        // stopped afterwards even if the poller is still running.
                        mPoller.join(50);
                    } catch (InterruptedException e) {
                        Log.d("Recorder", "Exception " + e.toString());
                        Thread.currentThread().interrupt();
                    }
                }

                VSFLog.info("Recorder", "mRecord stop");
                if (mRecord != null) {
                    mRecord.stop();
                }

                Log.i("Recorder", "##DEBUG## : Recording Stopped " + System.currentTimeMillis());
                if (null != mListener) {
                    mListener.onRecordingStop();
                }
            }
            // State 1 is set on every non-seamless stop, even when nothing was recording.
            setState(1);
        } else {
            mIsSeamless = false;
            // The seamless stop ends the WakeupAudio buffer before the link thread quits and the
            // NSEPDthread is told to exit; the queue is then emptied.
            WakeupAudio.stopWakeupAudioBuffer();
            if (mRecorderLinkThread != null) {
                // quitSafely lets messages already due on the link thread run before its looper
                // ends.
                mRecorderLinkThread.quitSafely();
                mRecorderLinkThread = null;
            }

            if (mNsepdThread != null) {
                mNsepdThread.mExitThread = true;
                mNsepdThread = null;
            }

            if (mNsepdBuffer != null) {
                mNsepdBuffer.clear();
                mNsepdBuffer = null;
            }
        }
    }

    /**
     * Method to release the recording instance and its internal resources.
     */
    public synchronized void release() {
        // Because the method is synchronized, it waits for any poller pass in progress to finish
        // before the state and input are torn down.
        VSFLog.info("Recorder", "release");
        mRecording = false; // might not be ready for stopping if processing... so better
        // force the stop
        setState(0);
        // The buffer is nulled only when an input exists; setAudioParams creates a new buffer
        // before the next use.
        if (null != mRecord) {
            mBuffer = null;
            mRecord.release();
            mRecord = null;
        }

        if (null != mPoller) {
            // The interrupt ends a sleep or wait in the poller, and nulling mPoller also fails its
            // loop check.
            mPoller.interrupt();
            mPoller = null;
        }
    }

    /**
     * Method for creating the Audio Recorder instance based on AudioParameter params.
     * @param params
     */
    public synchronized void setAudioParams(final AudioParameters params) {
        VSFLog.info("Recorder","setAudioParams");
        /** since we dealing with PCM 16bit, leave as short array.*/
        mBuffer = new short[params.getReadBlockSize() * 4];
        mReadBlockSize = params.getReadBlockSize();
        mAudioSource = params.getSource();

        // If the existing input is recording it is stopped, and then it is released before being
        // replaced, so only one AudioInput is held.
        if (null != mRecord) {
            if (mRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                VSFLog.error("Recorder",
                        "setAudioParams: AudioRecord is in RECORDING state");
                mRecord.stop();
            }
            mRecord.release();
            mRecord = null;
        }
        /* this will create the object if not in seamless mode */
        if (!mIsSeamless) {
            // In seamless mode mRecord stays null, because audio then comes from WakeupAudio.
            mRecord = createAudioRecord(params);
        }
    }

    /**
     * Method to get the AudioRecord instance.
     * @return AudioRecord instance
     */
    public final AudioInput getAudioRecord() {

        VSFLog.info("Recorder","AudioInput");
        return mRecord;
    }

    /**
     * Method to get Audio Source 
     * @return audio source
     */
    public int getSource() {
        return mAudioSource;
    }

    public int getReadBlockSize() {
        return mReadBlockSize;
    }

    /**
     * Method for creating the audio recorder instance
     * @param audioParameters audio params like sampling rate, channel etc.
     * @return AudioRecord instance
     */
    private AudioInput createAudioRecord(AudioParameters audioParameters) {
        VSFLog.info("Recorder","createAudioRecord");
        return new AudioInput(audioParameters);
    }

    /**
     * Sets the engine to the recorder. Its for particular engine.
     * @param engine
     */
    public void setEngine(RecognitionEngine engine) {
        // engine must not be null, because its class name is read for the log first.
        VSFLog.info("SystemState", "setEngine to " + engine.getClass().getSimpleName());
        this.mEngine = engine;
    }

    private void setState(int nState) {

        VSFLog.info("Recorder", "setState");
        // Stores the value only; no one is notified of the change, and getState reads it back.
        if (mState == nState) {
            return;

        }
        mState = nState;

    }

    /**
     * Returns current recorder state.
     * @return 0 (none), 1 (inactive) or 2 (active)
     */
    public int getState() {

        VSFLog.info("Recorder", "getState");
        return mState;
    }

    public void setEncodingStart(boolean encodingStart) {
        mEncodingStart = encodingStart;
    }

    /**
     * Method to enables Seamless scenario in case of wakeupefe chaining
     */
    public void setSeamless(boolean isSeamless) {
        mIsSeamless = isSeamless;
    }

    /**
     * Starts itself in its constructor, then calls prepareRecordingInternal on its own thread once
     * the looper exists, so WakeupAudio setup runs off the caller's thread.
     */
    private class RecorderLinkThread extends HandlerThread {

        RecorderLinkThread() {
            super("RecorderLinkThread");
            start();
        }

        @Override
        protected void onLooperPrepared() {
            prepareRecordingInternal();
            super.onLooperPrepared();
        }
    }

    void prepareRecordingInternal() {
        // Checked again here because stopRecording may clear mIsSeamless before the link thread's
        // looper is ready; in that case nothing is registered.
        if (mIsSeamless) {
            Log.i("Recorder", "prepareRecordingInternal start");
            // Stops any earlier wake-up buffer before preparing a new one with
            // mWakeupAudioListener.
            WakeupAudio.stopWakeupAudioBuffer();
            if (WakeupAudio.prepareWakeupAudioBuffer(VoiceFrameworkService.getSerivceContext(), mWakeupAudioListener)) {
                Log.e("Recorder", "prepareWakeupAudio success");


                // Prepare and start failures are only logged; no listener or engine is told.
                if (WakeupAudio.startWakeupAudioBuffer()) {
                    Log.e("Recorder", "startWakeupAudioBuffer success");
                } else {
                    Log.e("Recorder", "startWakeupAudioBuffer fail");
                }
            } else {
                Log.e("Recorder", "prepareWakeupAudio fail");
            }
        } else {
            Log.i("Recorder", "prepareRecordingInternal called but seamless already stopped");
        }
    }
}
