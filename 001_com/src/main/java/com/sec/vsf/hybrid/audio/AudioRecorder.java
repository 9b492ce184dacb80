/*
 * Captures mono 16-bit audio from the voice recognition source on a dedicated high-priority
 * thread. It posts each block it reads to the recognition manager's audio processor as a raw PCM
 * send command. startRecording launches the thread, and stopRecording clears the run flag and
 * waits for the thread to end. The thread stops and releases the recorder when it ends, so one
 * object records only once.
 */
package com.sec.vsf.hybrid.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.sec.vsf.hybrid.cmd.SendCmd;
import com.sec.vsf.hybrid.recognition.RecognitionManager;
import com.sec.vsf.hybrid.util.SVoiceLog;

/**
 * @brief: AudioRecorder creates and handles its own recording thread. Once the
 *         audio recording starts, audio buffers are posted to the audio processor.
 */
public class AudioRecorder extends Thread {

	private AudioRecord mRecorder;

	private boolean mRun;

	private int mReadBlockSize = 200 * 8;

    private RecognitionManager mRecognitionManager;

	public AudioRecorder(RecognitionManager rm) {
        mRecognitionManager = rm;

		// Recording controls

		mRun = false;

		// Audio recording initialization
		mRecorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, mRecognitionManager.getSamplingRate(),
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 200 * 16 * 2);

		setReadBlockSize(mRecognitionManager.getMinimumBlockSize());

        setPriority(Thread.MAX_PRIORITY);
	}

	/**
	 * run treats this value as bytes and reads half as many 16-bit samples; for example, 3200
	 * gives 1600-sample blocks.
	 */
	public void setReadBlockSize(int sampleNumber) {
        mReadBlockSize = sampleNumber;
	}

	public boolean startRecording() {
		if (!mRun) {
			if (mRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
				mRun = true;
				start();
			}
		}

		return mRun;
	}

	public void stopRecording() {
		mRun = false;

        try {
            // Blocks until the current read returns and the thread has stopped and released the
            // recorder.
            join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	}

	@Override
	public void run() {
		mRecorder.startRecording();

		if (mRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
			SVoiceLog.info("etickcount", "Recording Started");

			while (mRun) {
				short sData[] = new short[mReadBlockSize / 2];
				int nbSamples = mRecorder.read(sData, 0, sData.length);

				// Any other result, including a short count, still posts the whole block; only
				// these two errors end the loop.
				if (nbSamples != AudioRecord.ERROR_INVALID_OPERATION && nbSamples != AudioRecord.ERROR_BAD_VALUE) {
                    
                    mRecognitionManager.getAudioProcessor().
                        postCmd(new SendCmd(sData).setAudioBufferFormat(AudioBufferFormat.PCM_RAW));
				} else {
					mRun = false;
				}
			}

			mRecorder.stop();

			SVoiceLog.info("etickcount", "Recording Stoppped");

		} else {
			mRun = false;
			SVoiceLog.error("etickcount", "Failed to startRecording");
		}

		mRecorder.release();
	}
}
