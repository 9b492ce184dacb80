/*
 * Wraps a VoiceEngine obtained once from VoiceEngineWrapper in the constructor and forwards audio
 * frames to it for noise suppression, end-point detection, spectrum, energy and DRC. The overloads
 * that take an offset copy that slice into a fresh array and call the array-only overload; for
 * most in-place operations they then copy the result back. When the engine is missing or was
 * released by FreeMemory, the Initialize methods report -1 and the processing methods skip the
 * engine and report 0. InitializeDRC must run before control1MicDRC at the start of each
 * utterance, because it allocates the saturation ring and re-arms the first-frame decision.
 */
package com.samsung.vsgshell;

import android.util.Log;

public class VoiceEngineControl {
	private static String TAG = VoiceEngineControl.class.getSimpleName();
	private final int STATE_FAIL = -1;
	private final int STATE_SUCCESS = 0;


	private boolean isFirstFrame = true;

	/**
	 * These flags are static, so one utterance's saturation history carries over to the next
	 * InitializeDRC cycle and is shared by every instance.
	 */
	private static boolean isCurrentUTTSaturated = false;
	private static boolean isPreviousUTTSaturated = false;
	private boolean isDRCon = true;
	/**
	 * The ring holds one count per frame of samples beyond ±8192. CHUNK_SIZE is how many recent
	 * samples the saturation window sums over.
	 */
	private static final int SATURATION_COUNT_MAX_SIZE = 10;
	private int saturationCountIndex = 0;
	private int[] saturationCount;
	private static final int CHUNK_SIZE = 1600;

	private VoiceEngine VElib = null;

	public VoiceEngineControl()
	{
		VElib =  initializeVoiceEngine();
	}
	public int Initialize()
	{
		Log.d(TAG, "Initialize");
		return VElib != null ? STATE_SUCCESS : STATE_FAIL;
	}
	public int InitializeEPD()
	{
		int result = STATE_FAIL;
		Log.d(TAG, "Initialize EPD");
		if (VElib != null)
		{
			VElib.initializeEPD();
			// Setting up EPD also initialises noise suppression, so the result here is
			// InitializeDoNS's result.
			result = InitializeDoNS();
		}

		return result;
	}
	public int InitializeDoNS()
	{
		int result = STATE_FAIL;
		Log.d(TAG, "Initialize NS");
		if (VElib != null) {
			VElib.initializeDoNS();
			result = STATE_SUCCESS;
		}
		return result;
	}
	public int InitializeDRC()
	{
		int result = STATE_FAIL;
		Log.d(TAG, "Initialize DRC");

		// reset initial values
		isFirstFrame = true;
		saturationCountIndex = 0;
		saturationCount = new int[SATURATION_COUNT_MAX_SIZE];

		if (VElib != null)
		{
			VElib.initializeDRC();
			result = STATE_SUCCESS;
		}

		return  result;
	}
	public void FreeMemory()
	{
		Log.d(TAG, "FreeMemory");
		if (VElib != null)
		{
			// Only the reference is dropped. Afterwards every call behaves as if the engine had
			// never loaded.
			VElib = null;
		}
	}
	public int doNS_1MIC(short[] buffer, int iStart, int nDataInShorts)
	{
        short[] tmpBuffer = new short[nDataInShorts];
        System.arraycopy(buffer,  iStart, tmpBuffer, 0, nDataInShorts);
        int value = doNS_1MIC(tmpBuffer, nDataInShorts);
        System.arraycopy(tmpBuffer, 0, buffer, iStart, nDataInShorts);
        return value;
	}
	public int process1MIC_WB(short[] buffer, int iStart, int nDataInShorts, boolean isParseWakeup)
	{
        short[] tmpBuffer = new short[nDataInShorts];
        System.arraycopy(buffer, iStart, tmpBuffer, 0, nDataInShorts);
        int value = process1MIC_WB(tmpBuffer, nDataInShorts, isParseWakeup);
        if (isParseWakeup)
        {
            // Only the parse-wakeup path passes buffer itself to processDoNSFrame, so only then is
            // the slice copied back.
            System.arraycopy(tmpBuffer, 0, buffer, iStart, nDataInShorts);
        }
        return value;
	}
	public int process1MIC_NB(short[] buffer, int iStart, int nDataInShorts, boolean nDebugDSP)
	{
		short[] tmpBuffer = new short[nDataInShorts];
        System.arraycopy(buffer, iStart, tmpBuffer, 0, nDataInShorts);
        // There is no copy back, so the caller's array is not changed by this overload.
        return process1MIC_NB(tmpBuffer, nDataInShorts, nDebugDSP);
	}
	
	public int control1MicDRC(short[] buffer, int iStart, int nDataInShorts)
	{
		short[] tmpBuffer = new short[nDataInShorts];
		System.arraycopy(buffer, iStart, tmpBuffer, 0, nDataInShorts);
		int value = control1MicDRC(tmpBuffer, nDataInShorts);
		System.arraycopy(tmpBuffer, 0, buffer, iStart, nDataInShorts);
		return value;
	}
	public int GetSpectrum(short[] buffer, int iStart, int dBDataSizeInShorts[])
		{
		int result = STATE_SUCCESS;

        final int spectrumSize = 160;		
        // The spectrum always takes 160 samples from iStart. With a 320-sample buffer, iStart 200
        // needs 360 samples and fails with -1.
        if(buffer.length < iStart+ spectrumSize)
        {
                result = STATE_FAIL;
        }
        else
        {
			short[] tmpBuffer = new short[spectrumSize];
			System.arraycopy(buffer, iStart, tmpBuffer, 0, spectrumSize);
			result = GetSpectrum(tmpBuffer, dBDataSizeInShorts);

        }

	return result;
	}
	public int doNS_1MIC(short[] buffer, int nDataInShorts)
	{
		    int result = STATE_SUCCESS;
		    if (VElib != null)
		        result = VElib.processDoNSFrame(buffer, nDataInShorts);

		    return result;
	}
	public int process1MIC_WB(short[] buffer, int nDataInShorts, boolean isParseWakeup)
	{
        int result = STATE_SUCCESS;
        if (VElib != null) {
            short[] tmpBuffer = new short[nDataInShorts];
            // processNSFrame gets its own copy, so its changes never reach buffer. Only the
            // optional processDoNSFrame call works on buffer itself.
            System.arraycopy(buffer, 0, tmpBuffer, 0, nDataInShorts);
            if (VElib != null) {
            	result = VElib.processNSFrame(tmpBuffer, nDataInShorts);
            }
            if (VElib != null && isParseWakeup) {
            	VElib.processDoNSFrame(buffer, nDataInShorts);
            }
        }
        return result;
	}
	public int process1MIC_NB(short[] buffer, int nDataInShorts, boolean nDebugDSP)
	{
		int result  = STATE_SUCCESS;
		if (VElib != null)
		{
			result = VElib.processEPDFrame8K(buffer, nDataInShorts);
		}
		return  result;
	}
	
	public int resetVoiceControl()
	{
		Log.d(TAG, "resetVoiceControl");
		if (VElib != null) {
			VElib.resetEPDparams();
		}
		return STATE_SUCCESS;
	}
	
	public int GetSpectrum(short[] buffer, int dBDataSizeInShorts[])
	{
		int result = STATE_SUCCESS;
        if (VElib != null) {
        	result = VElib.getSpectrum(buffer, dBDataSizeInShorts);

        }
		return result;

	}

	public int ComputeEnergy(short[] buffer, int nDataInShorts, int sampleRate)
	{
		int result = STATE_SUCCESS;

		if (VElib != null)
		{
			result = VElib.computeEnergyFrame(buffer, nDataInShorts, sampleRate);
		}
		return result;


	}
	public int control1MicDRC(short[] buffer, int nDataInShorts)
	{
		int result = STATE_SUCCESS;
		if (VElib != null)
		{
			// On the first frame after InitializeDRC, DRC is decided for the whole new utterance
			// from whether the previous one saturated. An utterance that saturated makes the next
			// one start with DRC off, and one that did not turns DRC back on.
			if (isFirstFrame)
			{

				if(isCurrentUTTSaturated)
				{
					// One of further utterances will have been recorded with DRC off
					isPreviousUTTSaturated = true;
				}
				else
				{
						isPreviousUTTSaturated = false;
				}
				isCurrentUTTSaturated = false;
				if(isPreviousUTTSaturated)
				{
					isDRCon = false;
				}
				else {
					isDRCon = true;
				}

				Log.d(TAG, "DRC : Previous Utterance Saturation = "  + isPreviousUTTSaturated);
				isPreviousUTTSaturated = false;

				isFirstFrame =false;
			}

			// if the DRC is ON and saturation happens, switch off the DRC for Utterance
			if(!isCurrentUTTSaturated && checkSaturation(buffer, nDataInShorts))
			{
				isDRCon = false;
				isCurrentUTTSaturated = true;
				Log.d(TAG, "DRC : Saturation happens");
			}
			if(isDRCon)
			{
				VElib.processDRC(buffer, nDataInShorts);
			}

		}
		else
		{
			Log.d(TAG, "error at DRC control ... libVSGpreProcessingEngine is failed to load");
		}
		// Always 0, even when the engine is missing.
		return result;
	}

	private boolean checkSaturation(short[] audioData, int nShorts)
	{
		boolean bAllSame = false;
		int totalCount = 0;
		int i,n;
		// calculate the saturation count for current nShorts chunk
		saturationCount[saturationCountIndex] = 0;
		// Counts over the whole array rather than nShorts and stores the total in the current ring
		// slot.
		for(i=0;i<audioData.length;i++)
		{
			if(audioData[i] > 8192 || audioData[i] < -8192)
			{
				saturationCount[saturationCountIndex] ++;
			}
		}

		// calculate total saturation count for a specified length (current chunk and some previous chunks)
		int totalAudioSizeInShorts=0;
		// Walks back from the current slot (i = index+10 maps to index) through older slots,
		// adding nShorts per slot until 1600 samples are covered. With 160-sample frames it sums
		// 10 slots, with 320-sample frames 5, and with frames of 1600 or more only the current
		// slot.
		for (i=saturationCountIndex + SATURATION_COUNT_MAX_SIZE; i>saturationCountIndex; i--)
		{
			totalAudioSizeInShorts += nShorts;
			n = i % SATURATION_COUNT_MAX_SIZE;
			totalCount += saturationCount[n];

			if(totalAudioSizeInShorts>=CHUNK_SIZE)
			{
				break;
			}
		}


		// More than 100 loud samples in that window counts as saturation.
		if(totalCount > 100)
			bAllSame = true;
		else
			bAllSame = false;
		if (totalCount > 1){
			Log.d(TAG,"DRC : saturationCount :" + totalCount);
		}

		// The index advances after summing, so the next frame overwrites the oldest slot.
		saturationCountIndex++;
		saturationCountIndex = saturationCountIndex % SATURATION_COUNT_MAX_SIZE;

		return bAllSame;
	}
	/**
	 * getInstance is wrapped to catch any Throwable, errors included, so construction never fails.
	 * A null engine then turns processing into no-ops.
	 */
	private synchronized VoiceEngine initializeVoiceEngine() {
		String LOG_TAG = "initializeVoiceEngine";
		Log.d(TAG, LOG_TAG);
		VoiceEngine VElib = null;
		try {
			VElib = VoiceEngineWrapper.getInstance();
		} catch(Throwable t) {
			String exception = "Unable to get VoiceEngineWrapper";
			Log.e(TAG, exception + " : " + t.getMessage() + ". Will skip using SamsungVoiceEngine functions");
			VElib = null;
		}
		return VElib;
	}

}
