/*
 * Wraps an AudioRecord built from AudioParameters and a fixed-size accumulation buffer of 16-bit
 * samples. startRecording() and stop() act only when the recorder is initialised and in the
 * matching state, so repeated calls do nothing. addBuffer() appends blocks after allocateBuffer()
 * and clamps at capacity, while releaseBuffer() and release() clear the buffer and recorder.
 */
package com.samsung.vsf.core.framework;

import android.media.AudioRecord;
import android.util.Log;

import com.samsung.vsf.shared.logging.VSFLog;

class AudioInput {
	private AudioRecord mRecord = null; 
	private short [] mBuffer = null;
	private int mSize;
	private int mOffset = 0;
	public AudioInput(AudioParameters params){
		VSFLog.info("SV_AudioInput", "AudioInput");
		VSFLog.info("SV_AudioInput", "AudioInput :: source  " + params.getSource());
		VSFLog.info("SV_AudioInput", "AudioInput :: getSampleRate  " + params.getSampleRate());
		VSFLog.info("SV_AudioInput", "AudioInput :: getChannelConfig  " + params.getChannelConfig());
		VSFLog.info("SV_AudioInput", "AudioInput :: getFormat  " + params.getFormat());
		VSFLog.info("SV_AudioInput", "AudioInput :: getBufferSize  " + params.getBufferSize());
		mRecord = new AudioRecord(
			params.getSource(), 
			params.getSampleRate(), 
			params.getChannelConfig(),
			params.getFormat(),
			params.getBufferSize());
	}
	public int getRecordingState(){
		VSFLog.info("SV_AudioInput", "getRecordingState");
		return mRecord.getRecordingState();
	}
	public void startRecording(){
		VSFLog.info("SV_AudioInput","##DEBUG## : startRecording " + System.currentTimeMillis() );
		VSFLog.saveLogIntoDB("SV_AudioInput",
				"startRecording , Current system state:" + StateListeners.systemStateMap.get(StateManager.getInstance().getSystemState()));

		if(mRecord.getState() == AudioRecord.STATE_INITIALIZED &&
		   mRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED){

			mRecord.startRecording();
			Log.d("SystemState", "### Audio Record started ###");
		}
	}
	public int read(short[] buffer, int offset, int size) {
		return mRecord.read(buffer, offset, size);
	}
	public void stop(){
		VSFLog.info("SV_AudioInput", "stop");
		if(mRecord.getState() == AudioRecord.STATE_INITIALIZED &&
		   mRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING){

			mRecord.stop();
			Log.d("SystemState", "### AudioRecord Stopped ###");
			Log.i("SV_AudioInput","##DEBUG## : Recording Stopped " + System.currentTimeMillis() );
		}
	}
	public void allocateBuffer() {
		VSFLog.info("SV_AudioInput", "allocateBuffer");
		if (SessionRuntime.isAudioSterioSupported()) {
			// 96000 samples for stereo and 48000 for mono give the same duration per channel, 3 s
			// at 16000 Hz.
			mBuffer = new short [96000];
			mSize = mBuffer.length;
		} else {
			mBuffer = new short [48000];
			mSize = mBuffer.length;
		}
	}
	public short[] getBuffer() {
		VSFLog.info("SV_AudioInput", "getBuffer");
		// Returns a copy, so callers cannot change the accumulated samples.
		return mBuffer.clone();
	}
	public int getBufferOffset(){
		return mOffset;
	}
	/**
	 * Returns the count actually copied: with mSize 48000, mOffset 47800 and length 320, only 200
	 * are copied. Before allocateBuffer(), mSize is 0, so every call copies nothing and returns 0.
	 */
	public int addBuffer(short [] buffer, int length) {
		VSFLog.info("SEAMLESS", "addBuffer , offset is " + mOffset + " & buffer size is "+ length);
		if(mOffset + length > mSize){
			VSFLog.error("SEAMLESS","Buffer overrun!");
			length = mSize - mOffset;
		}
	  
		if(length != 0){
			System.arraycopy(buffer, 0, mBuffer, mOffset, length);
			mOffset += length;
		}
		return length;
	}
	public void releaseBuffer() {
		VSFLog.info("SV_AudioInput", "releaseBuffer");
		mBuffer = null;
		mSize = 0;
		mOffset = 0;	
	}
	public void release(){
		VSFLog.info("SV_AudioInput", "release");
		Log.d("SystemState", "### AudioRecord released ###");
		if(mRecord!=null) {
			mRecord.release();
			mRecord = null;
		}
		mBuffer = null;
	}
}
