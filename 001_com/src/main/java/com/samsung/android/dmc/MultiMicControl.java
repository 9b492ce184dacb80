/*
 * Runs noise suppression, dynamic range control, spectrum and energy analysis on interleaved
 * two-channel 16-bit frames. Each operation copies channel 0 of the stereo buffer into a mono work
 * buffer. That buffer goes either to the multi-mic noise suppressor (when it loaded and nsState is
 * true) or to the VoiceEngineControl single-mic routines. Operations that change audio then write
 * the mono result back to both channels. The offset overloads copy a slice into a scratch array
 * and delegate to the whole-buffer overloads. Initialize clears nsState, so setState(true) must
 * follow it to enable the native path; FreeMemory drops the native suppressor for the rest of the
 * object's life.
 */
package com.samsung.android.dmc;

import android.util.Log;

import com.samsung.vsgshell.VoiceEngineControl;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MultiMicControl {

	private static String TAG = MultiMicControl.class.getSimpleName();
	/**
	 * Return codes used by this class: -1 for a failed precondition, 0 otherwise; engine calls may
	 * return their own codes in place of these.
	 */
	private final int STATE_FAIL = -1;
	private final int STATE_SUCCESS = 0;

	/**
	 * Null when the native suppressor could not be obtained or after FreeMemory; each use checks
	 * it and otherwise falls back to VElib.
	 */
	private MultiMicNS mMultiMic = null;
	/**
	 * Gates the native two-mic noise suppression path; Initialize sets it to false until
	 * setState(true) is called.
	 */
	private boolean nsState;

	public MultiMicControl() {
		mMultiMic = initializeMultiMicNS();
	}

	public void setState(boolean state){
		nsState = state;
	}

	/**
	 * Fails only when neither engine is available; with the native suppressor present, VElib is
	 * not checked at all.
	 */
	public int Initialize(VoiceEngineControl VElib) {
		Log.d(TAG, "Initialize");

		int ret = STATE_SUCCESS;
		nsState = false;

		if(mMultiMic != null){			
			//get time of the format MMddHHmmss
			String sdfTime = new SimpleDateFormat("MMddHHmmss")
					.format(Calendar.getInstance().getTime());

			// The timestamp always fits an int: for example 0315143005 parses to 315143005, and
			// the largest possible value, 1231235959, is below Integer.MAX_VALUE.
			int Version = Integer.parseInt(sdfTime);

			mMultiMic.Init(Version, 0);
		} else {
			if( VElib == null ){
				ret = STATE_FAIL;
			}
		}
		return ret;
	}

	public void FreeMemory() {
		Log.d(TAG, "FreeMemory");		
		if(mMultiMic != null){			
			mMultiMic.Free();
			// Nulling the reference makes later calls take the VElib path instead of touching a
			// freed instance.
			mMultiMic = null;
		}
	}

	/**
	 * audio from offset must hold sizeInShort interleaved stereo samples; the processed slice is
	 * copied back in place.
	 */
	public int doNS_2MIC(VoiceEngineControl VElib, short[] audio, int offset, int sizeInShort) {

		short[] processBuffer = new short[sizeInShort];
		System.arraycopy(audio, offset, processBuffer, 0, sizeInShort);

		int ret = doNS_2MIC(VElib, processBuffer, sizeInShort);

		System.arraycopy(processBuffer, 0, audio, offset, sizeInShort);

		return ret;
	}

	public int process2MIC_WB(VoiceEngineControl VElib, short[] audio, int offset, int sizeInShort, boolean enableNS) {

		short[] processBuffer = new short[sizeInShort];
		System.arraycopy(audio, offset, processBuffer, 0, sizeInShort);

		int ret = process2MIC_WB(VElib, processBuffer, sizeInShort, enableNS);

		// The whole-buffer overload only writes into the buffer when NS is enabled, so copying
		// back otherwise would not change anything.
		if(enableNS){
			System.arraycopy(processBuffer, 0, audio, offset, sizeInShort);
		}

		return ret;
	}

	/**
	 * Nothing is copied back because the whole-buffer overload never writes into the audio array.
	 */
	public int process2MIC_NB(VoiceEngineControl VElib, short[] audio, int offset, int sizeInShort, boolean enableNS) {

		short[] processBuffer = new short[sizeInShort];
		System.arraycopy(audio, offset, processBuffer, 0, sizeInShort);

		int ret = process2MIC_NB(VElib, processBuffer, sizeInShort, enableNS);

		return ret;
	}

	public int control2MicDRC(VoiceEngineControl VElib, short[] audio, int offset, int sizeInShort) {

		Log.d(TAG, "control2MicDRC, offset "+ offset);
		int ret = STATE_SUCCESS;		

		// Deinterleaves from index 0 up to offset+sizeInShort and gives the engine a mono offset
		// and length; for example offset 640 and size 320 give 480 mono frames, engine offset 320
		// and length 160.
		int realAudioLength = (sizeInShort + offset)/2;
		short[] ProcessBuffer = new short[realAudioLength];

		if( VElib != null ){

			parseStereoToMono(audio, ProcessBuffer, realAudioLength, 0);
			VElib.control1MicDRC(ProcessBuffer, offset/2, sizeInShort/2);								
			parseMonoToStereo(ProcessBuffer, audio, realAudioLength, 0);
		}

		return ret;
	}

	public int ComputeEnergy(VoiceEngineControl VElib, short[] audio, int offset, int sizeInShort, int sampleRate) {

		short[] processBuffer = new short[sizeInShort];
		System.arraycopy(audio, offset, processBuffer, 0, sizeInShort);

		int ret = ComputeEnergy(VElib, processBuffer, sizeInShort, sampleRate);

		return ret;
	}

	public int GetSpectrum(VoiceEngineControl VElib, short[] audio, int offset, int[] stats) {

		int ret = STATE_SUCCESS;
		// Takes a fixed window of 320 interleaved samples (160 stereo frames) from offset, failing
		// when the array ends before it.
		int size = 320;
		short[] ProcessBuffer = new short[size];

		if(audio.length < size+offset){
			ret = STATE_FAIL;
		} else {

			System.arraycopy(audio, offset, ProcessBuffer, 0, size);

			ret = GetSpectrum(VElib, ProcessBuffer, stats);
		}

		return ret;
	}

	public int doNS_2MIC(VoiceEngineControl VElib, short[] audio, int sizeInShort) {

		Log.d(TAG, "doNS_2MIC :  2MIC : "+nsState);
		int ret = STATE_SUCCESS;

		int realAudioLength = sizeInShort/2;
		short[] ProcessBuffer = new short[realAudioLength];

		if( mMultiMic != null && nsState){

			// The native suppressor reads the stereo input directly and writes realAudioLength
			// mono samples; the length is passed as a short, so a frame must hold at most 32767
			// mono samples.
			mMultiMic.processNSFrame(audio, ProcessBuffer, (short)realAudioLength);

		} else if( VElib != null ){

			parseStereoToMono(audio, ProcessBuffer, realAudioLength, 0);
			ret = VElib.doNS_1MIC(ProcessBuffer, realAudioLength);			
		} 

		parseMonoToStereo(ProcessBuffer, audio, realAudioLength, 0);

		return ret;
	}

	public int process2MIC_WB(VoiceEngineControl VElib, short[] audio, int sizeInShort, boolean enableNS) {

		Log.d(TAG, "process2MIC_WB NS: "+enableNS+" 2MIC : " + nsState);
		int ret = STATE_SUCCESS;		

		int realAudioLength = sizeInShort/2;
		short[] ProcessBuffer = new short[realAudioLength];

		parseStereoToMono(audio, ProcessBuffer, realAudioLength, 0);

		if( VElib != null ){

			ret = VElib.process1MIC_WB(ProcessBuffer, realAudioLength, enableNS);	
		} 

		// Runs after the engine call, so when enabled the native result, computed from the
		// original stereo frame, replaces the engine's mono output.
		if (mMultiMic != null && enableNS && nsState) {

			mMultiMic.processNSFrame(audio, ProcessBuffer, (short)realAudioLength);
		} 

		if( enableNS ){
			parseMonoToStereo(ProcessBuffer, audio, realAudioLength, 0);
		}

		return ret;
	}

	public int process2MIC_NB(VoiceEngineControl VElib, short[] audio, int sizeInShort, boolean enableNS) {

		Log.d(TAG, "process2MIC_NB "+enableNS);
		int ret = STATE_SUCCESS;		

		int realAudioLength = sizeInShort/2;
		short[] ProcessBuffer = new short[realAudioLength];

		parseStereoToMono(audio, ProcessBuffer, realAudioLength, 0);

		if( VElib != null ){

			ret = VElib.process1MIC_NB(ProcessBuffer, realAudioLength, enableNS);				
		} 

		return ret;
	}

	public int control2MicDRC(VoiceEngineControl VElib, short[] audio, int sizeInShort) {

		Log.d(TAG, "control2MicDRC");
		int ret = STATE_SUCCESS;		

		int realAudioLength = sizeInShort/2;
		short[] ProcessBuffer = new short[realAudioLength];

		if( VElib != null ){

			parseStereoToMono(audio, ProcessBuffer, realAudioLength, 0);
			VElib.control1MicDRC(ProcessBuffer, realAudioLength);								
			parseMonoToStereo(ProcessBuffer, audio, realAudioLength, 0);
		}

		return ret;
	}

	public int GetSpectrum(VoiceEngineControl VElib, short[] audio, int[] stats) {

		int ret = STATE_SUCCESS;
		int size = 160;
		short[] ProcessBuffer = new short[size];

		if(audio.length < 320) {
			ret = STATE_FAIL;
		} else {

			parseStereoToMono(audio, ProcessBuffer, 160, 0);

			if( VElib != null ){
				ret = VElib.GetSpectrum(ProcessBuffer, stats);
			}
		}

		return ret;
	}

	public int ComputeEnergy(VoiceEngineControl VElib, short[] audio, int sizeInShort, int sampleRate) {

		int ret = STATE_SUCCESS;

		int realAudioLength = sizeInShort/2;
		short[] ProcessBuffer = new short[realAudioLength];

		parseStereoToMono(audio, ProcessBuffer, realAudioLength, 0);

		if( VElib != null ){
			ret = VElib.ComputeEnergy(ProcessBuffer, realAudioLength, sampleRate);
		}

		return ret;
	}

	private void parseStereoToMono(short[] src, short[] target, int monoLength, int targetChannel) {

		// Frame i of the interleaved source sits at 2*i + channel, so src must hold at least
		// 2*monoLength samples; for example {L0,R0,L1,R1} with channel 0 gives {L0,L1}.
		for(int frameIndex=0; frameIndex<monoLength; frameIndex++){
			target[frameIndex] = src[(frameIndex<<1) + targetChannel];
		}
	}

	private void parseMonoToStereo(short[] src, short[] target, int monoLength, int targetChannel) {

		// Index of the other channel; writing the same sample to both makes the output dual-mono.
		int targetPos = 1-targetChannel;

		for(int frameIndex=0; frameIndex<monoLength; frameIndex++){			
			target[(frameIndex<<1) + targetChannel] = src[frameIndex];			
			target[(frameIndex<<1) + targetPos] = src[frameIndex];
		}
	}

	/**
	 * Any Throwable while obtaining the wrapper is logged and turned into null, so construction
	 * never fails and the class then works on VElib alone.
	 */
	private synchronized MultiMicNS initializeMultiMicNS() {

		Log.d(TAG, "initializeMultiMicNS");
		// Initialize MultiMicNS
		MultiMicNS MultiMic = null;
		try {
			MultiMic = MultiMicNSWrapper.getInstance();
		} catch (Throwable e) {
			String stErrorMsg = "Unable to get MultiMicNS";
			Log.e(TAG, stErrorMsg + " : " + e.getMessage() + ". Will skip using MultiMicNS functions");
		}
		
		return MultiMic;
	}
}
