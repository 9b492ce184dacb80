/*
 * Streams microphone PCM to an AudioSink and decides when the utterance ends, using native noise
 * reduction and end-point detection, or a detector value supplied by the caller in seamless mode.
 * start() resets the counters and builds the native detectors, and optionally opens PCM dump
 * files; processShortArray() then runs once per recorded block. processEPD() counts silent samples
 * and either returns the block for forwarding or returns null once silence lasts long enough,
 * after calling stopStreaming(). stop() and stopStreaming() clear isActive so later blocks are
 * dropped, and the native objects are released on mLEStop after a delay. Blocks forwarded while no
 * wake-up is detected go to the sink, or to the Speex queue when Speex is enabled.
 */
package com.samsung.vsf.core.framework;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.vsf.core.framework.embedded.EmbeddedFrameworkManager;
import com.samsung.vsf.core.server.ClientSDKManager;
import com.samsung.vsf.core.helper.DebugMenu;
import com.samsung.vsf.shared.constants.SVConstants;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.DeviceInfoUtils;
import com.sec.vsg.voiceframework.EndPointDetector;
import com.sec.vsg.voiceframework.NoiseReduction;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;

public class AudioFileStreamerEngine implements Encoder.SpeexEncoderResponse, RecognitionEngine {
    private boolean isActive = false;
    private AudioSink mSink;
    private boolean isSpeexEnabled = false;
    private Context context;

    private BlockingQueue<byte[]> mSpeexEncodeBuffer;

    private final Object mSpeexLockObject = new Object();

    private RecognitionEngine.RecognitionEngineListener mListener;
    private int bufferCount = 0;

    private int SAMPLE_RATE = 16000;

    private static String FILE_FOLDER = "N66_SVoice/PCM";
    public static String fileName;
    private PcmDump dumper = new PcmDump();
    private PcmDump preDumper = new PcmDump();
    /**
     * Silence, in samples, that must follow detected speech before the end point fires; processEPD
     * sets it to 11200, which is 0.7 s at the default 16000 Hz.
     */
    private long epdHangOverValue = 0;
    private long mSampleCounter = 0;
    /**
     * Consecutive silent samples since the last speech block; it is reset by start() and whenever
     * the detector reports speech.
     */
    private int mSampleSilenceCounter;
    private long mSampleSpeechCounter = 0;
    private boolean speechWasDetected;
    /**
     * Allows the 3-second wake-up silence prompt to fire only once per engine instance, because
     * start() does not set it back to true.
     */
    private boolean isFirstTime = true;
    private EndPointDetector mEpd = null;
    private NoiseReduction mNs = null;

    private boolean IS_FIRST_TIME = false;
    /**
     * Set by start() and cleared when the pre-process request is sent, so that request goes out at
     * most once per session.
     */
    private boolean IS_PRE_PROCESS_FLAG = false;

    /**
     * Upper edge of the window in which the pre-process request may be sent: 5600 silent samples
     * plus one recorder read block, so the window is one block wide. Recorder.getInstance() is
     * called when the class loads.
     */
    private static final int PRE_PROCESS_MAX = 5600 + Recorder.getInstance().getReadBlockSize();
    private int retValue;
    private boolean mIsEncodingStart = false;

    /**
     * Frees the native end-point detector and noise reducer. stop() posts what 1 with a delay, and
     * start() removes any pending post and runs the release directly before building new
     * instances.
     */
    private Handler mLEStop = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:

                    VSFLog.info("AudioFileStreamerEngine", "Releasing all the Native Resources ----  Encoder / EPD / NS START");

                    if (mEpd != null) {
                        mEpd.destroy();
                        mEpd = null;
                    }

                    if (mNs != null) {
                        mNs.destroy();
                        mNs = null;
                    }

                    VSFLog.info("AudioFileStreamerEngine", "Releasing all the Native Resources ----  Encoder / EPD / NS END ");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the block to forward, or null when streaming has just been stopped or the detector
     * no longer exists. mSampleCounter grows by every block, including those the detector marks as
     * ignored.
     */
    private short[] processEPD(short[] sBuffer, int length, int retValueFromDM) {
        if (sBuffer == null) {
            return null;
        }
        int iLength = length;
        // Copy taken before noise reduction runs; in stereo the detector uses this copy, and it is
        // the block returned in driving mode when the device has two-microphone noise suppression.
        short[] sBufferEPD = Arrays.copyOfRange(sBuffer, 0, sBuffer.length);

        epdHangOverValue = 11200;

        boolean seamlessState = SessionRuntime.getSeamlessState();
        // Outside seamless mode the local detector classifies the block; in seamless mode the
        // caller's value is used instead, and NS/EPD are skipped.
        if (!seamlessState) {
            if (mNs != null) {
                mNs.process(sBuffer, length);
            }
            if (mEpd == null) {
                Log.d("AudioFileStreamerEngine", "EPD library is already destroyed. Hence, returning NULL");
                return null;
            }
            Log.d("AudioFileStreamerEngine", "EPD process buffer");
            if (SessionRuntime.isAudioSterioSupported()) {
                retValue = mEpd.process(sBufferEPD, length);
            } else {
                retValue = mEpd.process(sBuffer, length);
            }
        } else {
            retValue = retValueFromDM;
        }
        // A stereo length counts both channels, so halving it gives per-channel samples for the
        // counters.
        if (getAudioParameters().getChannelConfig() == AudioFormat.CHANNEL_IN_STEREO) {
            iLength = iLength / 2;
        }

        mSampleCounter += iLength;

        Log.d("AudioFileStreamerEngine", "EPD size = " + iLength + " retvalue = " + retValue + " , samplesSilence = " + mSampleSilenceCounter + " , mSampleSpeechCounter = " + mSampleSpeechCounter);

        // check if we've ignored the buffers
        if (retValue < 0) {
            Log.e("AudioFileStreamerEngine", "ignore EPD value : this is before WUW verificaion");
        } else if (retValue != 0) {
            speechWasDetected = true;
            mSampleSilenceCounter = 0;
            mSampleSpeechCounter += iLength;
        } else {
            // In seamless mode, a first session with no speech yet and 48000 silent samples (3 s
            // at 16000 Hz) stops streaming and plays the wake-up silence prompt, except in car
            // mode.
            if (seamlessState && isFirstTime && speechWasDetected == false && mSampleSilenceCounter >= 48000
                    && SessionRuntime.getInstance().getRecogPrefHandler().getClientMode() != SVConstants.RecognitionConfig.ClientMode.CAR_MODE.getIntValue()) {
                VSFLog.debug("AudioFileStreamerEngine", "3sec timeout in wakeup play tts");
                stopStreaming();
                SessionRuntime.getInstance().play3secWakeUpSilenceTTS();
                isFirstTime = false;
                return null;
            }
            // Once 5600 silent samples (0.35 s at 16000 Hz) follow speech, the server is asked to
            // pre-process; the upper bound and flag keep this to one request.
            if (speechWasDetected && mSampleSilenceCounter >= 5600 && mSampleSilenceCounter < PRE_PROCESS_MAX
                    && IS_PRE_PROCESS_FLAG) {
                VSFLog.debug("AudioFileStreamerEngine", "sendPreProcessRequestToServer");
                IS_PRE_PROCESS_FLAG = false;
                ClientSDKManager.getInstance().sendPreProcessRequestToServer();
            }

            // && binds tighter than ||: end point after speech once silence reaches the hang-over
            // (11200), or with no speech at all after 80000 samples (5 s at 16000 Hz). The check
            // runs before this block is counted, so with 320-sample blocks the 36th silent block
            // after speech (count 11200) stops streaming.
            if (speechWasDetected && mSampleSilenceCounter >= epdHangOverValue || !speechWasDetected && mSampleSilenceCounter >= 80000) {
                Log.d("AudioFileStreamerEngine", "EPD happened for Sample speech counter " + mSampleCounter + " and Sample Silence counter = " + mSampleSilenceCounter);

                VSFLog.debug("SVoiceProfiling", "EPD Detected :: " + System.currentTimeMillis());

                stopStreaming();
                return null;
            }

            // Counted only for silent blocks that did not end the stream.
            mSampleSilenceCounter += iLength;
        }

        if (DeviceInfoUtils.isDrivingModeOn(context) && DeviceInfoUtils.isDeviceHas2MicNSEnabled())
            return sBufferEPD;
        else
            return sBuffer;
    }

    @Override
    public void onReceiveSpeexEncodedBuffer(byte[] buffer, int offset, int length) {
        VSFLog.info("AudioFileStreamerEngine", "onReceiveSpeexEncodedBuffer : " + buffer);
        processByteArray(buffer, 0, offset + length);
    }

    @Override
    public boolean init(Context context, RecognitionEngine.RecognitionEngineListener listener, Bundle params) {
        mListener = listener;

        // Get the required Values for the recognition engines.
        RecognitionManager.getInstance();
        SAMPLE_RATE = RecognitionManager.getMicSampleRate();

        this.context = context;
        return true;
    }

    @Override
    public void destroy() {
        VSFLog.info("AudioFileStreamerEngine", "destroy");
        isActive = false;
    }

    @Override
    public void start(AudioSink sink) {
        VSFLog.info("AudioFileStreamerEngine", "start");
        VSFLog.saveLogIntoDB("AudioFileStreamerEngine", "start");

        IS_FIRST_TIME = true;
        IS_PRE_PROCESS_FLAG = true;
        mSampleCounter = 0;
        mSampleSilenceCounter = 0;
        mSampleSpeechCounter = 0;
        speechWasDetected = false;
        // Removing the delayed release first keeps a pending message from stop() from destroying
        // the detectors created just below.
        mLEStop.removeMessages(1);
        mLEStop.handleMessage(mLEStop.obtainMessage(1));
        if (SessionRuntime.isAudioSterioSupported()) {
            VSFLog.debug("AudioFileStreamerEngine", "Initializing NoiseReduction with AudioFormat.CHANNEL_IN_STEREO for Carmode only!");
            // Detector and noise reducer use stereo when the session supports it, otherwise mono,
            // at the rate read in init().
            mNs = new NoiseReduction(NoiseReduction.Mode.DEFAULT, AudioFormat.CHANNEL_IN_STEREO, SAMPLE_RATE);
            mEpd = new EndPointDetector(EndPointDetector.Mode.DEFAULT, AudioFormat.CHANNEL_IN_STEREO, SAMPLE_RATE);
            mEpd.reset();
        } else {
            VSFLog.debug("AudioFileStreamerEngine", "Initializing NoiseReduction with AudioFormat.CHANNEL_IN_MONO by default!");
            mNs = new NoiseReduction(NoiseReduction.Mode.DEFAULT, AudioFormat.CHANNEL_IN_MONO, SAMPLE_RATE);
            mEpd = new EndPointDetector(EndPointDetector.Mode.DEFAULT, AudioFormat.CHANNEL_IN_MONO, SAMPLE_RATE);
            mEpd.reset();
        }


        mSink = sink;

        int state = StateManager.getInstance().getSystemState();

        VSFLog.saveLogIntoDB("AudioFileStreamerEngine", "start::, Current system state:" + StateListeners.systemStateMap.get(state));

        if(DebugMenu.getInstance().dumpPCM) {
            int mystate = StateManager.getInstance().getSystemState();

            VSFLog.saveLogIntoDB("AudioFileStreamerEngine", "start::, Current system state:" + StateListeners.systemStateMap.get(mystate));

            File root = Environment.getExternalStorageDirectory();
            File f = new File(root, FILE_FOLDER);
            if (!f.exists()) {
                f.mkdirs();
            }
            // Timestamp shared by the with-NS, without-NS and Speex dump file names of this
            // session.
            fileName = "" + System.currentTimeMillis();

            PcmDump.setFileNameNS(fileName + "_withNS.pcm");
            PcmDump.setFileNameWithoutNS(fileName + "_withoutNS.pcm");
            PcmDump.setSpeexWriterFileName(fileName + "_hd.spx");

            // stop() nulls the dumpers, so they are recreated here for the next session.
            if (dumper == null) dumper = new PcmDump();
            if (preDumper == null) preDumper = new PcmDump();
            dumper.openFile(PcmDump.getFileNameNS());
            preDumper.openFile(PcmDump.getFileNameWithoutNS());
        }

        bufferCount = 0;

        isActive = true;
    }


    @Override
    public boolean isEngineActive() {
        return isActive;
    }

    @Override
    public void stop() {
        VSFLog.info("AudioFileStreamerEngine", "stop");
        VSFLog.saveLogIntoDB("AudioFileStreamerEngine", "stop");
        isActive = false;
        Recorder.mRecording = false;

        // native EPD / NS resources are released shortly afterwards on the handler
        mLEStop.sendEmptyMessageDelayed(1, 300);

        if(DebugMenu.getInstance().dumpPCM) {
            dumper.closeFile();
            dumper = null;
            preDumper.closeFile();
            preDumper = null;
        }
        VSFLog.debug("AudioFileStreamerEngine", "ZeroPadding: Total buffers streamed to server : " + bufferCount);
    }

    /**
     * Sends the end-of-stream marker to the sink unless Speex is enabled, then stops the
     * recognition manager's streamer and marks the engine inactive.
     */
    private void stopStreaming() {
        VSFLog.info("AudioFileStreamerEngine", "stopStreaming");
        if (!isSpeexEnabled)
            mSink.addBuffer(null, 0, 0, true);
        RecognitionManager.getInstance().stopAudioStreamer();
        isActive = false;
        Recorder.mRecording = false;
    }

    @Override
    public String processShortArray(short[] buffer, int start, int length, boolean trim, int retValue) {
        if (!isActive) {
            Log.d("AudioFileStreamerEngine", "SEAMLESS: NOT ACTIVE :Entered processShortArray at " + System.currentTimeMillis());
            return null;
        }

        // The first three blocks of a session are printed to standard output, with a new line
        // after indices 0, 160, 320 and so on.
        if (bufferCount < 3) {
            VSFLog.debug("AudioFileStreamerEngine", "ZeroPadding : " + bufferCount + " buffer received is : ");
            System.out.print("ZeroPadding ");
            for (int cntr = 0; cntr < length; cntr++) {
                System.out.print((int) buffer[cntr] + ",");
                if (cntr % 160 == 0)
                    System.out.print("\nZeroPadding ");
            }
            System.out.print("\n");
        }
        bufferCount++;

        if (IS_FIRST_TIME) {
            VSFLog.debug("AudioFileStreamerEngine", "SVoiceProfiling: Start Input User Voice :: " + System.currentTimeMillis());
            IS_FIRST_TIME = false;
            Recorder.phrase_detected = false;
        }

        short[] shortBuffer = null;
        String ret = null;
        short[] samples = buffer;
        int size = length;
        int offset = start;


        // Raw input is dumped in native byte order before EPD and noise reduction.
        if (DebugMenu.getInstance().dumpPCM && samples != null) {
            ByteBuffer data = ByteBuffer.allocate(size * 2);
            if (data != null) {
                data.order(ByteOrder.nativeOrder());
                for (int i = 0; i < size; i++) {
                    data.putShort(samples[i]);
                }
                byte byteArray[] = data.array();

                if (byteArray != null && preDumper != null) {
                    preDumper.writeData(byteArray);
                }
            }
        }

        shortBuffer = processEPD(samples, size, retValue);

        // stereo input: keep every second sample
        if (shortBuffer != null && getAudioParameters().getChannelConfig() == AudioFormat.CHANNEL_IN_STEREO
                && !SessionRuntime.getSeamlessState()) {
            size /= 2;
            for (int i = 1; i < size; i++) {
                shortBuffer[i] = shortBuffer[i << 1];
            }
        }

        ShortBuffer shortData = null;
        if (shortBuffer != null) {
            SessionRuntime.getInstance().notifyBufferReceived();
            // The embedded framework sees a copy trimmed to size, so later writes to shortBuffer
            // do not affect it.
            boolean isWakeupDetected = EmbeddedFrameworkManager.getInstance().processAudio(Arrays.copyOf(shortBuffer, size));
            byte[] byteBuffer;
            // 16-bit samples take two bytes each, so 320 samples become 640 bytes.
            int sizeCorrection = size * 2;
            ByteBuffer data = ByteBuffer.allocate(sizeCorrection);
            data.order(ByteOrder.nativeOrder());
            shortData = ShortBuffer.allocate(size);
            for (int i = 0; i < size; i++) {
                data.putShort(shortBuffer[i]);
                shortData.put(shortBuffer[i]);
            }
            byteBuffer = data.array();

            if (DebugMenu.getInstance().dumpPCM && byteBuffer != null && dumper != null) {
                dumper.writeData(byteBuffer);
            }

            // Blocks in which the embedded framework reports a wake-up are not streamed.
            if (false == isWakeupDetected) {
                if (isSpeexEnabled) {
                    // The encoder thread waits on mSpeexLockObject; the block is queued first so
                    // it is there when that thread wakes.
                    mSpeexEncodeBuffer.add(byteBuffer);
                    synchronized (mSpeexLockObject) {
                        mSpeexLockObject.notify();
                    }
                } else {
                    if (mSink != null) {
                        mSink.addBuffer(byteBuffer, offset * 2, sizeCorrection, false);
                    }
                }
            }
        } else {
            // A null result means streaming has stopped, so the sink gets the end-of-stream marker
            // when Speex is off.
            VSFLog.debug("AudioFileStreamerEngine", "EPD detected");
            if (!isSpeexEnabled || mSpeexLockObject == null)
                mSink.addBuffer(null, 0, 0, true);
        }


        if (mListener != null && shortBuffer != null) {
            boolean isSeamLess = SessionRuntime.getSeamlessState();
            // Levels are reported outside seamless mode only while recording, and in seamless mode
            // only once the second intent is active.
            if (  (!isSeamLess && Recorder.mRecording)
                  ||
                  (isSeamLess && SessionRuntime.getSecondIntentState()) ) {

                short result[] = shortData.array();


                System.out.print("alex short buffer : "+Arrays.toString(result));
                byte[] res    = new byte[result.length * 2];
                // Repacks the forwarded samples as native-order bytes for onBufferLevel.
                ByteBuffer.wrap(res).order(ByteOrder.nativeOrder()).asShortBuffer().put(result);

                mListener.onBufferLevel(res);

            }
        }

        VSFLog.debug("AudioFileStreamerEngine", "end of processShortArray");
        return ret;
    }

    @Override
    public AudioParameters getAudioParameters() {
        AudioParameters parameters = new AudioParameters();
        parameters.setSampleRate(SAMPLE_RATE).setBufferSize(64000).setSource(
                        MediaRecorder.AudioSource.VOICE_RECOGNITION).setChannelConfig(
                        AudioFormat.CHANNEL_IN_MONO).setFormat(AudioFormat.ENCODING_PCM_16BIT).setReadBlockSize(320);
        return parameters;
    }

    public String processByteArray(byte[] buffer, int start, int length) {
        // A null buffer is turned into the end-of-stream marker; nothing is sent when no sink has
        // been set by start().
        if (mSink != null) {
            if (buffer == null)
                mSink.addBuffer(null, 0, 0, true);
            else
                mSink.addBuffer(buffer, start, length, false);
        }
        return null;
    }

    @Override
    public void setEncodingStart(boolean flag) {
        mIsEncodingStart = flag;
    }

    @Override
    public void onError(int error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }
}
