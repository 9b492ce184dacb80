package com.belviren.sdk.internal.recognizer.reader;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.belviren.sdk.internal.recognizer.ErrorCode;
import com.belviren.sdk.internal.recognizer.SRContext;
import com.belviren.sdk.internal.recognizer.network.TimingRepository;

/**
 * Reads 16 kHz 16-bit mono audio from the microphone on its own thread, in 20 ms frames, until
 * stopped, and hands each frame and its loudness to the listeners. Speech counts as detected once
 * a frame is louder than SPEECH_RMS.
 */
public class DataReader implements Runnable {
    private static final String TAG = "DataReader";
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_SAMPLES = SAMPLE_RATE / 50;
    /** Frames of at least this RMS count as speech. */
    static final int SPEECH_RMS = 500;

    private final SRContext srContext;
    private final DataReaderListener listener;
    private final DataReadyListener rmsListener;
    private AudioRecord audioRecord;
    private TimingRepository timings;
    private Thread thread;
    private volatile boolean stopped;
    private int samplesRead;
    private boolean speechDetected;
    private String guttId;

    private DataReader(SRContext srContext, DataReaderListener listener, DataReadyListener rmsListener) {
        this.srContext = srContext;
        this.listener = listener;
        this.rmsListener = rmsListener;
    }

    public static DataReader getDataReader(SRContext srContext, DataReaderListener listener,
            DataReadyListener rmsListener) {
        return new DataReader(srContext, listener, rmsListener);
    }

    public void setTimings(TimingRepository timings) {
        this.timings = timings;
    }

    public void setGuttId(String guttId) {
        this.guttId = guttId;
    }

    /** Opens the microphone; false when it can not be opened. */
    public boolean init() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, FRAME_SAMPLES * 2 * 4));
        } catch (Exception e) {
            Log.e(TAG, "init: " + e);
            return false;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            return false;
        }
        return true;
    }

    public synchronized void start() {
        stopped = false;
        thread = new Thread(this, TAG);
        thread.start();
    }

    /** Ends the reading; the listener hears onStopped from the reading thread. */
    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            listener.onError(ErrorCode.MIC_UNAVAILABLE, "Could not start recording");
            audioRecord.release();
            return;
        }
        if (timings != null) {
            timings.recordAndTimeStampEvent("RECSTART");
        }
        listener.onStarted();
        short[] frame = new short[FRAME_SAMPLES];
        while (!stopped) {
            int read = audioRecord.read(frame, 0, FRAME_SAMPLES);
            if (read < 0) {
                listener.onError(ErrorCode.READ_FAILED, "Error reading audio: " + read);
                break;
            }
            if (read == 0) {
                continue;
            }
            short[] samples = new short[read];
            System.arraycopy(frame, 0, samples, 0, read);
            samplesRead += read;
            int rms = rms(samples);
            if (rms >= SPEECH_RMS) {
                speechDetected = true;
            }
            listener.onDataAvailable(toBytes(samples), samples);
            listener.onRMSDataAvailable(rms);
            if (rmsListener != null) {
                rmsListener.onRMSDataAvailable(rms);
            }
        }
        audioRecord.stop();
        audioRecord.release();
        if (timings != null) {
            timings.recordAndTimeStampEvent("RECSTOP");
        }
        if (stopped) {
            listener.onStopped((int) (samplesRead * 1000L / SAMPLE_RATE), speechDetected);
        }
    }

    /** Logs what this reading did, with the utterance id the server gave it. */
    public void writeLog() {
        Log.d(TAG, "gUttId=" + guttId + ", fieldId=" + (srContext == null ? null : srContext.getFieldID())
                + ", audioMillis=" + (samplesRead * 1000L / SAMPLE_RATE) + ", speech=" + speechDetected);
    }

    static int rms(short[] samples) {
        if (samples.length == 0) {
            return 0;
        }
        double sum = 0;
        for (short s : samples) {
            sum += (double) s * s;
        }
        return (int) Math.sqrt(sum / samples.length);
    }

    /** Little-endian 16-bit PCM. */
    static byte[] toBytes(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }
}
