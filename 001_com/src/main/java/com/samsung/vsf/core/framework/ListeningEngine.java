/*
 * Runs the listening side of a recognition session. PCM buffers arrive through processShortArray
 * and pass through noise reduction and end-point detection in processEPD. Each buffer then goes to
 * the embedded framework, or else to the Encoder queue or straight to the AudioSink. init must run
 * before start, because it builds the Encoder around the shared queue and lock. start resets the
 * speech and silence counters and rebuilds the NS and EPD objects, and stop schedules their
 * release. When silence after speech, or a long run with no speech, ends listening, processEPD
 * returns null and encoded output stops reaching the sink through onReceiveSpeexEncodedBuffer.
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
import com.samsung.vsf.core.server.WavFileWriter;
import com.samsung.vsf.core.helper.DebugMenu;
import com.samsung.vsf.shared.constants.SVConstants;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.DeviceInfoUtils;
import com.samsung.vsf.utils.LatencyAnalyzer;
import com.sec.vsg.voiceframework.EndPointDetector;
import com.sec.vsg.voiceframework.NoiseReduction;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ListeningEngine implements Encoder.SpeexEncoderResponse, RecognitionEngine {

    // limits below are sample counts
    private static final int SILENCE_NO_SPEECH_LIMIT = SessionRuntime.isAudioSterioSupported() ? 160000 : 80000;
    /**
     * Stored by init and read only by the driving-mode check at the end of processEPD.
     */
    private Context context;

    /**
     * Silence allowed after speech before the end point: 11200 mono samples is 0.7 s at 16000
     * samples per second, while SILENCE_NO_SPEECH_LIMIT's 80000 is 5 s.
     */
    private static final int HANGOVER_DEFAULT = SessionRuntime.isAudioSterioSupported() ? 22400 : 11200;

    /**
     * Upper edge of the pre-process window in processEPD. Silence must be at least 5600 samples
     * and below 5600 plus one read block, and the counter grows by one buffer per call, so the
     * request can fire only near the start of a pause.
     */
    private static final int PRE_PROCESS_MAX = Recorder.getInstance().getReadBlockSize() + 5600;

    /**
     * Result of the last EPD step: negative means ignore, zero means silence, any other value
     * means speech. In seamless mode it is the caller's isSpeechPresent.
     */
    public int retValue;
    /**
     * 96000 and 48000, three fifths of SILENCE_NO_SPEECH_LIMIT: 3 s in mono at 16000 per second.
     */
    private static final int SILENCE_NO_SPEECH_LIMIT_SEAMLESS = SessionRuntime.isAudioSterioSupported() ? 8000 * 12 : 8000 * 6;
    /**
     * Buffers accepted since start; the first three are printed to stdout and stop logs the total.
     */
    private int bufferCount = 0;
    private RecognitionEngineListener mListener;
    private AudioSink mSink;
    private Encoder mEncoder;
    /**
     * Queue shared with the Encoder by init; processShortArray adds PCM byte arrays and notifies
     * mSpeexLockObject so the encoder side wakes.
     */
    private BlockingQueue<byte[]> mSpeexEncodeBuffer;
    /**
     * Replaced by the mic sample rate in init; the 16000 default only holds before that.
     */
    private int SAMPLE_RATE = 16000;
    private boolean isActive = false;
    private boolean isSpeexEnabled = true;
    private final Object mSpeexLockObject = new Object();
    private WavFileWriter mWavFileWriter;
    private final Recorder mRecorder = Recorder.getInstance();
    /**
     * mIsEncodingStart gates all processing; mEncodingSwitch, set by setEncodingStart on a
     * false-to-true change, makes processShortArray drop exactly one buffer.
     */
    private boolean mIsEncodingStart = false;
    private boolean mEncodingSwitch = false;
    /**
     * Dump writers for processed (dumper) and raw (preDumper) PCM; stop closes and nulls them, and
     * start recreates them.
     */
    private PcmDump dumper = new PcmDump();
    private PcmDump preDumper = new PcmDump();
    /**
     * Reset to HANGOVER_DEFAULT on every processEPD call, so outside writes last only until the
     * next buffer.
     */
    public long epdHangOverValue = 0;
    private long mSampleCounter = 0;
    /**
     * Speech samples since start; mSampleSilenceCounter counts silence since the last speech
     * result and returns to zero on speech.
     */
    private long mSampleSpeechCounter = 0;
    private int mSampleSilenceCounter;
    private boolean speechWasDetected;
    /**
     * Only ever cleared here, never reset by start, so the seamless 3 s TTS plays at most once per
     * engine instance.
     */
    private boolean isFirstTime = true;
    /**
     * Created in start, destroyed either by mLEStop after stop or by the next start.
     */
    private EndPointDetector mEpd = null;
    private NoiseReduction mNs = null;
    public String fileName = null;

    /**
     * Set by start and cleared on the first accepted buffer, which logs the profiling mark.
     */
    private boolean IS_FIRST_TIME = false;
    /**
     * Allows one pre-process request per start.
     */
    private boolean IS_PRE_PROCESS_FLAG = false;

    // release memory that was used for EPD and NS
    private Handler mLEStop = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                VSFLog.info("ListeningEngine", "Releasing all the Native Resources ----  Encoder / EPD / NS START");
                // release resource for EPD and NS
                if (mEpd != null) {
                    mEpd.destroy();
                    mEpd = null;
                }

                if (mNs != null) {
                    mNs.destroy();
                    mNs = null;
                }
                VSFLog.info("ListeningEngine", "Releasing all the Native Resources ----  Encoder / EPD / NS END ");
            }
        }
    };

    @Override
    public void destroy() {
        VSFLog.info("ListeningEngine", "destroy");
        mEncoder = null;
    }

    /**
     * Forwards encoded bytes to the sink, passing a null buffer on as an end marker with the last
     * flag true. Does nothing before start supplies a sink, and always returns null.
     */
    public String processByteArray(byte[] buf, int offset, int buflen) {
        if (mSink != null) {
            if (buf == null) {
                mSink.addBuffer(null, 0, 0, true);
            } else {
                mSink.addBuffer(buf, offset, buflen, false);
            }
        }
        return null;
    }

    /**
     * Ends capture from inside processEPD: stops and releases the Recorder, stops the encoder,
     * tells RecognitionManager, and clears isActive so later buffers are rejected at the top of
     * processShortArray.
     */
    private void stopListening() {
        VSFLog.info("ListeningEngine", "stopListening");
        if (mRecorder != null) {
            mRecorder.stopRecording();
            mRecorder.release();
        }

        if (mEncoder != null) {
            mEncoder.stopEncode();
        }

        RecognitionManager.getInstance().stopListening(false);
        isActive = false;
        Recorder.mRecording = false;
    }

    /**
     * Returns the buffer to pass on, or null when processing must stop: null input, EPD already
     * released, the seamless 3 s timeout, or the end point. Outside seamless mode NS runs on buf
     * first and EPD decides; in seamless mode the caller's isSpeechPresent decides.
     */
    private short[] processEPD(short[] buf, int buflen, boolean isWakeupDetected, int isSpeechPresent) {

        if (buf == null) {
            return null;
        }
        // Copy taken before mNs.process runs on buf; stereo EPD and the driving-mode return use
        // it.
        short[] epdOutBuff = Arrays.copyOfRange(buf, 0, buf.length);

        epdHangOverValue = HANGOVER_DEFAULT;
        boolean seamlessState = SessionRuntime.getSeamlessState();

        if (!seamlessState) {

            if (mNs != null) {
                mNs.process(buf, buflen);
            }
            if (mEpd != null) {
                Log.d("ListeningEngine", "EPD process buffer");
                if (SessionRuntime.isAudioSterioSupported()) {
                    retValue = mEpd.process(epdOutBuff, buflen);
                } else {
                    retValue = mEpd.process(buf, buflen);
                }

            } else {
                Log.d("ListeningEngine", "EPD library is already destroyed. Hence, returning NULL");
                return null;
            }
        } else {
            retValue = isSpeechPresent;
        }

        // stereo buffers hold two samples per frame
        if (getAudioParameters().getChannelConfig() == AudioFormat.CHANNEL_IN_STEREO) {
            buflen /= 2;
        }

        // After the stereo halving this counts frames, not interleaved samples.
        mSampleCounter += buflen;

        Log.d("ListeningEngine", "EPD size = " + buflen + " retvalue = " + retValue + " , samplesSilence = "
                + mSampleSilenceCounter + " , mSampleSpeechCounter = " + mSampleSpeechCounter);

        // A negative result changes neither the speech nor the silence counter, so such buffers
        // can neither start nor end an utterance.
        if (retValue < 0) {
            Log.e("ListeningEngine", "ignore EPD value : this is before WUW verificaion");
        } else if (retValue != 0) {
            speechWasDetected = true;
            mSampleSilenceCounter = 0;
            mSampleSpeechCounter += buflen;
        } else {

            // first silence-only timeout in seamless mode plays the wake-up TTS, except in car mode
            if (seamlessState && isFirstTime && !speechWasDetected
                    && mSampleSilenceCounter >= SILENCE_NO_SPEECH_LIMIT_SEAMLESS
                    && (SessionRuntime.getInstance().getRecogPrefHandler().getClientMode() != SVConstants.RecognitionConfig.ClientMode.CAR_MODE
                            .getIntValue())) {
                VSFLog.debug("ListeningEngine", "3sec timeout in wakeup play tts");
                // Stops the recorder and encoder before the TTS plays.
                stopListening();
                SessionRuntime.getInstance().play3secWakeUpSilenceTTS();
                isFirstTime = false;
                return null;
            }
            // send the preprocess request once, after speech followed by a short silence
            if (speechWasDetected && (mSampleSilenceCounter >= 5600) && (mSampleSilenceCounter < PRE_PROCESS_MAX)
                    && IS_PRE_PROCESS_FLAG) {
                VSFLog.debug("ListeningEngine", "sendPreProcessRequestToServer");

                // Cleared before the call, so the request goes out once per start even if the
                // window spans more than one buffer.
                IS_PRE_PROCESS_FLAG = false;
                ClientSDKManager.getInstance().sendPreProcessRequestToServer();

            }

            // Worked example, mono with 160-sample buffers: after speech, each EPD result of 0 is
            // checked against the count before this buffer is added. The end point therefore fires
            // on the 71st silent buffer, when the count reaches 70 × 160 = 11200. With no speech
            // at all the limit is 80000.
            if ((speechWasDetected && mSampleSilenceCounter >= epdHangOverValue)
                    || (!speechWasDetected && mSampleSilenceCounter >= SILENCE_NO_SPEECH_LIMIT)) {

                Log.d("ListeningEngine", "EPD happened for Sample speech counter " + mSampleCounter
                        + " and Sample Silence counter = " + mSampleSilenceCounter);
                VSFLog.debug("SVoiceProfiling", "EPD Detected :: " + System.currentTimeMillis());
                LatencyAnalyzer.addMileStone("EPD", "EPD");
                stopListening();
                return null; // to terminate the loop
            }

            // Added after the checks, so each comparison above sees the silence from earlier
            // buffers only.
            mSampleSilenceCounter += buflen;
        }

        // with the device's 2-mic NS in driving mode, use the buffer copied before software NS
        if (DeviceInfoUtils.isDrivingModeOn(context) && DeviceInfoUtils.isDeviceHas2MicNSEnabled()) {
            return epdOutBuff;
        } else {
            return buf;
        }
    }

    @Override
    public String processShortArray(short[] buf, int offset, int buflen, boolean isWakeupDetected, int isSpeechPresent) {

        // Example: setEncodingStart(true) after false with no phrase detected sets the switch, so
        // the next buffer is dropped here and the switch cleared; later buffers pass.
        if (!mIsEncodingStart || mEncodingSwitch) {
            Log.d("ListeningEngine", "SEAMLESS: Buffer Rcv in LE will NOT be processed");
            mEncodingSwitch = false;
            return null;
        }

        if (!isActive) {
            Log.d("ListeningEngine", "SEAMLESS: NOT ACTIVE :Entered processShortArray at " + System.currentTimeMillis());
            return null;
        }

        if (bufferCount < 3) {
            VSFLog.debug("ListeningEngine", "ZeroPadding : " + bufferCount + " buffer received is : ");
            System.out.print("ZeroPadding ");
            for (int i = 0; i < buflen; i++) {
                System.out.print(buf[i] + ",");
                // i % 160 == 0 breaks the printed line after index 0 and then after every 160
                // samples.
                if (i % 160 == 0) {
                    System.out.print("\nZeroPadding ");
                }
            }
            System.out.print("\n");
        }
        bufferCount = bufferCount + 1;
        if (IS_FIRST_TIME) {
            VSFLog.debug("ListeningEngine", "SVoiceProfiling: Start Input User Voice :: " + System.currentTimeMillis());
            IS_FIRST_TIME = false;
            // Recorder.phrase_detected is read by setEncodingStart when deciding whether to drop a
            // buffer.
            Recorder.phrase_detected = false;
        }

        ByteBuffer preByteBuff = null;
        byte[] preOutputBuff = null;

        // The buffer as received, before NS and EPD, goes to the withoutNS dump and the WAV file.
        if (DebugMenu.getInstance().dumpPCM && buf != null) {

            preByteBuff = ByteBuffer.allocate(buflen * 2);
            if (preByteBuff != null) {
                preByteBuff.order(ByteOrder.nativeOrder());
                for (int i = 0; i < buflen; i++) {
                    preByteBuff.putShort(buf[i]);
                }
                preOutputBuff = preByteBuff.array();
                if (preOutputBuff != null && preDumper != null) {
                    preDumper.writeData(preOutputBuff);
                    if (mWavFileWriter != null) {
                        mWavFileWriter.appendPayload(preOutputBuff);
                    }
                }
            }
        }

        short[] inBuff = processEPD(buf, buflen, isWakeupDetected, isSpeechPresent);

        // Only outside seamless mode; in seamless mode processEPD ran neither NS nor EPD.
        if (inBuff != null && getAudioParameters().getChannelConfig() == AudioFormat.CHANNEL_IN_STEREO && !SessionRuntime.getSeamlessState()) {
            // keep every second sample, one channel of the interleaved stereo data

            buflen /= 2;
            // Example: buflen 320 becomes 160, then inBuff[1] = inBuff[2] up to inBuff[159] =
            // inBuff[318]. Index 0 stays as it is, so the even positions, the first channel of
            // each frame, fill the first 160 slots.
            for (int i = 1; i < buflen; i++) {
                inBuff[i] = inBuff[i << 1];
            }
        }

        ShortBuffer mShortBuff = null;
        if (inBuff != null) {

            SessionRuntime.getInstance().notifyBufferReceived();

            boolean bufferConsumed = false;
            // Passes exactly buflen samples. If the embedded framework consumes them, the buffer
            // is neither queued for the encoder nor sent to the sink.
            bufferConsumed = EmbeddedFrameworkManager.getInstance().processAudio(Arrays.copyOf(inBuff, buflen));

            ByteBuffer buff = null;
            byte[] buffOut = null;

            buff = ByteBuffer.allocate(buflen * 2);// 2 bytes per 16-bit sample
            buff.order(ByteOrder.nativeOrder());

            // Short copy of the same samples, kept for the level callback below.
            mShortBuff = ShortBuffer.allocate(buflen);

            for (int i = 0; i < buflen; i++) {
                buff.putShort(inBuff[i]);
                mShortBuff.put(inBuff[i]);
            }
            buffOut = buff.array();

            // The processed PCM goes to the withNS dump and to the same WAV writer, so while
            // dumping the WAV holds both raw and processed data.
            if (DebugMenu.getInstance().dumpPCM && buffOut != null) {
                if (dumper != null) {
                    dumper.writeData(buffOut);
                }
                if (mWavFileWriter != null) {
                    mWavFileWriter.appendPayload(buffOut);
                }
            }

            if (bufferConsumed == false) {
                if (isSpeexEnabled) {
                    mSpeexEncodeBuffer.add(buffOut);
                    synchronized (mSpeexLockObject) {
                        mSpeexLockObject.notify();
                    }
                } else {
                    // offset and buflen are doubled because the sink takes byte positions.
                    if (mSink != null)
                        mSink.addBuffer(buffOut, offset * 2, buflen * 2, false);
                }
            }
        } else {
            // Reached on the end point, the seamless timeout, null input or a released EPD.
            VSFLog.debug("ListeningEngine", "EPD detected");
            // stop the encoder and wake up its waiting thread
            if (mSpeexLockObject != null) {
                synchronized (mSpeexLockObject) {
                    if (mEncoder != null) {
                        mEncoder.stopEncode();
                    }
                    mSpeexLockObject.notify();
                }
            }
        }
        if (mListener != null && inBuff != null) {
            boolean seamlessState = SessionRuntime.getSeamlessState();
            // Levels are reported only while recording outside seamless mode, or during the second
            // intent in seamless mode.
            if ((!seamlessState && Recorder.mRecording) || (seamlessState && SessionRuntime.getSecondIntentState())) {
                byte[] bufferVolume = null;

                // Holds buflen samples, turned back into native-order bytes for onBufferLevel.
                short[] sBuff = mShortBuff.array();
                System.out.print("jordan short buffer : " + Arrays.toString(sBuff));

                ByteBuffer intToByteBuff = ByteBuffer.allocate(sBuff.length * 2);
                intToByteBuff.order(ByteOrder.nativeOrder());
                ShortBuffer sbuff = intToByteBuff.asShortBuffer();
                sbuff.put(sBuff);
                bufferVolume = intToByteBuff.array();

                mListener.onBufferLevel(bufferVolume);
            }
        }
        VSFLog.debug("ListeningEngine", "end of processShortArray");

        return null;
    }

    @Override
    public void onError(int err_code) {
        if (mListener != null) {
            mListener.onError(err_code);
        }
    }

    @Override
    public AudioParameters getAudioParameters() {

        Log.d("SEAMLESS", "LE : getAudioParameters");

        AudioParameters params = new AudioParameters();
        // Buffer size 64000, channel layout following stereo support, 16-bit PCM.
        params.setSampleRate(SAMPLE_RATE).setBufferSize(8000 * 8).setChannelConfig((SessionRuntime.isAudioSterioSupported())

                ? AudioFormat.CHANNEL_IN_STEREO
                : AudioFormat.CHANNEL_IN_MONO).setFormat(AudioFormat.ENCODING_PCM_16BIT).setReadBlockSize(320);
        // 320 bytes = 160 16-bit samples
        if (SessionRuntime.is19PathAudioSupportedForSpotter()) {
            // The stereo branch and the default branch pick the same source; only the log text
            // differs.
            params.setSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            VSFLog.debug("ListeningEngine", "Audio Source set to 19");

        } else if (SessionRuntime.isAudioSterioSupported()) {
            params.setSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);

            VSFLog.debug("ListeningEngine", "Audio Source set to 18");
        } else {
            params.setSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
            VSFLog.debug("ListeningEngine", "Audio Source set to 6");
        }
        return params;
    }

    @Override
    public boolean init(Context context, RecognitionEngineListener listener, Bundle config) {
        this.mListener = listener;
        RecognitionManager manager = RecognitionManager.getInstance();

        SAMPLE_RATE = RecognitionManager.getMicSampleRate();

        this.context = context;

        if (mEncoder == null) {
            mEncoder = new Encoder(this);
            mSpeexEncodeBuffer = new LinkedBlockingQueue<byte[]>();
            mEncoder.mInBuffer = mSpeexEncodeBuffer;
            mEncoder.mLockObject = mSpeexLockObject;
            mEncoder.init(SAMPLE_RATE, manager.getSpeexEncoderMode());
            mEncoder.startEncode();
        }

        return true;
    }

    @Override
    public void start(AudioSink sink) {
        VSFLog.info("ListeningEngine", "start");
        VSFLog.saveLogIntoDB("ListeningEngine", "start");

        IS_FIRST_TIME = true;
        IS_PRE_PROCESS_FLAG = true;
        mSampleCounter = 0;
        mSampleSpeechCounter = 0;
        mSampleSilenceCounter = 0;
        speechWasDetected = false;

        // a release still pending from the last stop() must not reach the new detector
        mLEStop.removeMessages(1);
        // The previous objects are destroyed before they are replaced.
        if (mEpd != null) {
            mEpd.destroy();
        }
        if (mNs != null) {
            mNs.destroy();
        }

        if (SessionRuntime.isAudioSterioSupported()) {
            VSFLog.debug("ListeningEngine", "Initializing NoiseReduction with AudioFormat.CHANNEL_IN_STEREO for Carmode only!");
            mNs = new NoiseReduction(NoiseReduction.Mode.DEFAULT, AudioFormat.CHANNEL_IN_STEREO, SAMPLE_RATE);
            mEpd = new EndPointDetector(EndPointDetector.Mode.DEFAULT, AudioFormat.CHANNEL_IN_STEREO, SAMPLE_RATE);
            mEpd.reset();
        } else {
            VSFLog.debug("ListeningEngine", "Initializing NoiseReduction with AudioFormat.CHANNEL_IN_MONO by default!");
            mNs = new NoiseReduction(NoiseReduction.Mode.DEFAULT, AudioFormat.CHANNEL_IN_MONO, SAMPLE_RATE);
            mEpd = new EndPointDetector(EndPointDetector.Mode.DEFAULT, AudioFormat.CHANNEL_IN_MONO, SAMPLE_RATE);
            mEpd.reset();
        }
        mSink = sink;

        if (DebugMenu.getInstance().dumpPCM) {
            VSFLog.saveLogIntoDB("ListeningEngine",
                    "start::, Current system state:" + StateListeners.systemStateMap.get(StateManager.getInstance().getSystemState()));

            File f = new File(Environment.getExternalStorageDirectory(), "N66_SVoice/PCM");
            if (!f.exists()) {
                f.mkdirs();
            }

            File waveF = new File(f, "/my_voice_recorded_file.wav");

            PcmDump.setWAVPath(waveF.toString());
            fileName = "" + System.currentTimeMillis();
            PcmDump.setFileName(fileName);// for storing multiple files without overwrite
            PcmDump.setFileNameNS(fileName + "_withNS.pcm");
            PcmDump.setFileNameWithoutNS(fileName + "_withoutNS.pcm");
            PcmDump.setSpeexWriterFileName(fileName + "_hd.spx");

            // the dumpers are released in stop()
            if (dumper == null) {
                dumper = new PcmDump();
            }
            if (preDumper == null) {
                preDumper = new PcmDump();
            }
            dumper.openFile(PcmDump.getFileNameNS());
            preDumper.openFile(PcmDump.getFileNameWithoutNS());

            // WAV header written as 8000 Hz, 1 channel, 16 bits per sample.
            mWavFileWriter = new WavFileWriter(waveF.toString(), 8000, 1, 16);
            mWavFileWriter.prepareFile();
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
        VSFLog.info("ListeningEngine", "stop");
        VSFLog.saveLogIntoDB("ListeningEngine", "stop");
        isActive = false;
        Recorder.mRecording = false;
        if (mEncoder != null) {
            mEncoder.stopEncode();
        }

        // release EPD and NS after a delay of 300 millis
        mLEStop.sendEmptyMessageDelayed(1, 300);

        if (DebugMenu.getInstance().dumpPCM && mWavFileWriter != null) {
            dumper.closeFile();
            dumper = null;

            preDumper.closeFile();
            preDumper = null;

            mWavFileWriter.close();
            mWavFileWriter = null;

            RecognitionManager.getInstance().notifyClientSDKManagerAudioRecorded(PcmDump.getWAVPath());
        }

        VSFLog.debug("ListeningEngine", "ZeroPadding: Total buffers streamed to server : " + bufferCount);
    }

    @Override
    public void onReceiveSpeexEncodedBuffer(byte[] encodedBuffer, int size, int nsamples) {
        VSFLog.info("ListeningEngine", "onReceiveSpeexEncodedBuffer : isActive " + isActive);

        processByteArray(encodedBuffer, 0, size + nsamples);
    }

    @Override
    public void setEncodingStart(boolean isEncodingStart) {
        mEncodingSwitch = (!mIsEncodingStart && isEncodingStart && !Recorder.phrase_detected) ? true : false;
        mIsEncodingStart = isEncodingStart;
    }
}
