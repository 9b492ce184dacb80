package com.belviren.core.internal.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.belviren.core.internal.CoreAdapterRegistrar;

/**
 * 16-bit PCM from the microphone, opened for one task (recognition or phrase spotting) with the
 * source, rate and channels the client's AudioSourceUtil chooses, else voice recognition at
 * 16 kHz mono.
 */
public class MicrophoneStream {
    private static final String TAG = MicrophoneStream.class.getSimpleName();
    private static final int DEFAULT_SAMPLE_RATE = 16000;

    public enum TaskType {
        RECOGNITION,
        PHRASESPOTTING
    }

    public enum AudioSourceType {
        DEFAULT,
        BLUETOOTH
    }

    private final TaskType taskType;
    private final int sampleRate;
    private AudioRecord audioRecord;
    private boolean closed = false;

    private MicrophoneStream(TaskType taskType, AudioSourceType sourceType) {
        this.taskType = taskType;
        AudioSourceUtil sourceUtil = (AudioSourceUtil) CoreAdapterRegistrar.getInstance(CoreAdapterRegistrar.AdapterList.AudioSourceSelector);
        int audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
        int rate = DEFAULT_SAMPLE_RATE;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        if (sourceUtil != null) {
            audioSource = sourceUtil.chooseAudioSource(taskType, sourceType);
            rate = sourceUtil.chooseMicSampleRate();
            channelConfig = sourceUtil.chooseChannelConfig(audioSource);
        }
        sampleRate = rate;
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(rate, channelConfig, AudioFormat.ENCODING_PCM_16BIT), rate / 5 * 2);
        audioRecord = new AudioRecord(audioSource, rate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (sourceUtil != null) {
            sourceUtil.notifyAudioSourceSet(audioSource);
        }
    }

    /**
     * Opens and starts recording from the microphone.
     *
     * @return the stream, or null when the microphone cannot be opened (e.g. it is in use)
     */
    public static MicrophoneStream request(TaskType taskType, AudioSourceType sourceType) {
        MicrophoneStream stream = new MicrophoneStream(taskType, sourceType);
        if (stream.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "microphone not available for " + taskType);
            stream.close();
            return null;
        }
        stream.audioRecord.startRecording();
        if (stream.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            Log.e(TAG, "microphone could not start recording for " + taskType);
            stream.close();
            return null;
        }
        return stream;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /** Reads recorded samples; returns the number read, or -1 once closed. */
    public int read(short[] buffer, int offset, int length) {
        AudioRecord record;
        synchronized (this) {
            if (closed) {
                return -1;
            }
            record = audioRecord;
        }
        return record.read(buffer, offset, length);
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized void close() {
        if (!closed) {
            closed = true;
            try {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            } catch (IllegalStateException e) {
                Log.w(TAG, "close: " + e);
            }
            audioRecord.release();
        }
    }
}
