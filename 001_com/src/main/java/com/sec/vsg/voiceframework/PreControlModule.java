/*
 * Wraps voice pre-processing (end-point detection, noise suppression, dynamic range control,
 * spectrum and energy) behind one API that sends each call to a SpeechKit instance from
 * SpeechKitWrapper, or to a VoiceEngineControl when that instance cannot be obtained. init must
 * run first: it records the sample rate and channel layout and picks the engine, and the
 * initialize methods return handles that the process and free methods then take. Stereo input is
 * reduced to its left channel before processing, and noise suppression and DRC write their result
 * back into that channel only. Per-stage running flags let the free methods wait briefly for a
 * frame still in progress. A static saturation flag carries DRC state from one utterance to the
 * next.
 */
package com.sec.vsg.voiceframework;

import android.media.AudioFormat;
import android.util.Log;

import com.samsung.vsgshell.VoiceEngineControl;

public class PreControlModule {
	
	private static final String TAG = PreControlModule.class.getSimpleName();
	
	private final int    SAMPLING_RATE_8kHz               = 8000;
	private final int    SAMPLING_RATE_16kHz              = 16000;

    private final int    STATE_FAIL         = -1;
    private final int    STATE_SUCCESS      = 0;
	
	private static final int DUMP_DISABLE = 0;
    private static final int DUMP_ENABLE = 1;
    
    /**
     * Set by initalizeDRC and cleared by the first InternalProcessDRC call, so the saturation
     * check runs once per utterance.
     */
    private boolean isFirstFrame   = true;

    /**
     * Set by init; 16000 selects the wideband paths and mode offset 0, and any other value is
     * treated as narrowband.
     */
    private int          mSampleRateInHz;                      //< 8000  //< 16000
    /**
     * Compared against both the CHANNEL_IN_* and CHANNEL_CONFIGURATION_* mono and stereo
     * constants; any other value makes the process, spectrum and energy methods return 0 without
     * touching the data.
     */
    private int          mChannelConfig;
    
    // If stereo data is processed, Only handle data which has 'targetChannel'.
    // targetChannel is '0' or '1'.
    // if stereo, L : 0, R : 1
	private boolean isDRCon        = true;

	SpeechKit VALib = null;
	
	private VoiceEngineControl mVoiceEngineControl = null;
	private boolean VoiceControlEnabled = false;
	
	/**
	 * Static, so all instances share it: a saturation seen by one instance switches DRC off for
	 * the next utterance of any instance.
	 */
	private static boolean isCurrentUTTSaturated = false;

	
    public PreControlModule()
    {
    	VALib = null;
    	mVoiceEngineControl = null;
    	VoiceControlEnabled = false;
    }  
	/**
	 * Set for the duration of a process call and polled by the matching free method.
	 */
	private boolean isEPDRunning    = false;
	private boolean isNSRunning     = false;
	private boolean isDRCRunning    = false;
	
    /**
     * Tries SpeechKit first; VoiceEngineControl is created only when that fails, and it is used
     * only if its Initialize returns 0. Resets the running flags but not the saturation state.
     */
    public void init(int samplingRate, int channelConfig)
	{
    	Log.d(TAG, "init");
    	Log.d(TAG, "VOICEACTIVITY FRAMEWORK VERSION : 15.12.2 SamplingRate : "+samplingRate + " CHANNEL : "+channelConfig);
		mChannelConfig = channelConfig;
		this.mSampleRateInHz  = samplingRate;
		isEPDRunning = false;
		isNSRunning  = false;
		isDRCRunning = false;
		VALib =  initializeVoiceEngine();
		if(VALib == null)
		{
			mVoiceEngineControl = new VoiceEngineControl();
			if(mVoiceEngineControl == null || mVoiceEngineControl.Initialize() != 0)
			{
				VoiceControlEnabled = false;
			}
			else
			{
				VoiceControlEnabled = true;
		    	Log.e(TAG, "Intented Library is not exsit ... please use previous FW library ");
			}
		}
	}
      
	/**
	 * The free methods need VALib, so they return -1 after this; handles should be freed before
	 * calling it.
	 */
	public void destroy()
	{
		Log.d(TAG, "destroy");
		VALib = null;
		mVoiceEngineControl = null;
		VoiceControlEnabled = false;
	}

	/**
	 * Adds 1000 to the mode for any rate other than 16 kHz, e.g. epdMode 2 at 8000 Hz is passed as
	 * 1002. The VoiceEngineControl path ignores mode and dump flag, and -1 is returned when
	 * neither engine is available.
	 */
	public long initalizeEPD(int epdMode, boolean isDump)
	{
		Log.d(TAG, "initalizeEPD");
		int dumpMode = isDump ? DUMP_ENABLE : DUMP_DISABLE;
		int type = (mSampleRateInHz == SAMPLING_RATE_16kHz) ? 0 : 1000;
		isEPDRunning = false;
		long ret = -1;
        if(VALib != null)
        {
        	Log.d(TAG, "Use EPD soultion : voiceactivity");
        	ret = VALib.initializeEPD(epdMode+type, dumpMode);
        }
        else if(mVoiceEngineControl != null && VoiceControlEnabled)
        {
        	Log.d(TAG, "Use EPD soultion : VSGpreProcessingEngine");
        	ret = mVoiceEngineControl.InitializeEPD();
        }
        return ret;
	}
	        
	/**
	 * Same 1000 mode offset as initalizeEPD for non-16 kHz rates; returns -1 when no engine is
	 * available.
	 */
	public long initalizeNS(int nsMode, boolean isDump)
	{
		Log.d(TAG, "initalizeNS");
		int dumpMode = isDump ? DUMP_ENABLE : DUMP_DISABLE;
		int type = (mSampleRateInHz == SAMPLING_RATE_16kHz) ? 0 : 1000 ;
		isNSRunning = false;
        if(VALib != null)
        {
			return VALib.initializeDoNS(nsMode+type, dumpMode);
		}
        else if(mVoiceEngineControl != null && VoiceControlEnabled)
        {
        	return mVoiceEngineControl.InitializeDoNS();
        }
        else
        {
        	return -1;
        }
	}
	
	/**
	 * Resets isFirstFrame so the next DRC frame decides from the previous utterance's saturation
	 * whether DRC is applied; no rate offset is added here.
	 */
	public long initalizeDRC(int DRC_WBorNB, boolean isDump)
	{
		Log.d(TAG, "initalizeDRC");
		int dumpMode = isDump ? DUMP_ENABLE : DUMP_DISABLE;
		isDRCRunning = false;
		isFirstFrame = true;
		if(VALib != null)
		{
			return VALib.initializeDRC(DRC_WBorNB, dumpMode);
		}
		else if(mVoiceEngineControl != null && VoiceControlEnabled)
        {
        	return mVoiceEngineControl.InitializeDRC();
        }
        else
        {
        	return -1;
        }
	}
	/**
	 * Only the SpeechKit path owns handles; with VoiceEngineControl, or with a handle of -1,
	 * nothing is freed and -1 is returned.
	 */
	public int freeEPD(long handle)
	{
		Log.d(TAG, "try freeEPD "+handle);
	    int ret = -1;
		if(VALib != null && handle != -1)
		{
	    	int nWaitingCount = 0;
	        // Waits at most 4 sleeps of 5 ms (about 20 ms) for a running processEPD, then frees
	        // the handle whether or not the frame has finished.
	        while(isEPDRunning)
	        {
	        	if(nWaitingCount < 4)
	        	{
	        		nWaitingCount++;
	                try
					{
	            		Thread.sleep(5);
	    				
	    			}
	    			catch (InterruptedException ee)
	    			{
	    				
	    			}
	            }
	            else
	            {
	            	break;
	            }
	        }
	        Log.d(TAG, "really freeEPD "+handle);
	        ret = VALib.freeMemoryEPD(handle);
		}
		return ret;
	}
	        
	/**
	 * Same bounded 20 ms wait as freeEPD, keyed on isNSRunning.
	 */
	public int freeNS(long handle) 
	{
		Log.d(TAG, "try freeNS "+handle);
		int ret = -1;
		if(VALib != null && handle != -1)
		{
	    	int nWaitingCount = 0;
	        while(isNSRunning)
	        {
	        	if(nWaitingCount < 4)
	        	{
	        		nWaitingCount++;
	                try
					{
	            		Thread.sleep(5);
	    			}
	    			catch (InterruptedException ee)
	    			{
	    				
	    			}
	            }
	            else
	            {
	            	break;
	            }
	        }
	        Log.d(TAG, "really freeNS "+handle);
			ret = VALib.freeMemoryDoNS(handle);
		}
		return ret;
	}
	
	/**
	 * Same bounded 20 ms wait as freeEPD, keyed on isDRCRunning.
	 */
	public int freeDRC(long handle) 
	{
		Log.d(TAG, "try freeDRC "+handle);
		int ret = -1;
		if(VALib != null && handle != -1)
		{
	    	int nWaitingCount = 0;
	        while(isDRCRunning)
	        {
	        	if(nWaitingCount < 4)
	        	{
	        		nWaitingCount++;
	                try
					{
	            		Thread.sleep(5);
	    			}
	    			catch (InterruptedException ee)
	    			{
	    				
	    			}
	            }
	            else
	            {
	            	break;
	            }
	        }
	        Log.d(TAG, "really freeDRC "+handle);
			ret = VALib.freeMemoryDRC(handle);
		}
		return ret;
	}
	
	/**
	 * Returns 0 on the VoiceEngineControl path and when no engine is available, since only
	 * SpeechKit reports a result.
	 */
	public int resetEPDparams(long hEPDHandle)
	{
		Log.d(TAG, "resetEPDparams");
		int ret = 0;
		if(VALib != null && hEPDHandle != -1)
		{
			ret = VALib.resetEPDparams(hEPDHandle);
		}
		else if(mVoiceEngineControl != null && VoiceControlEnabled)
		{
			mVoiceEngineControl.resetVoiceControl();
		}
		return ret; 
	}
	
	/**
	 * Processes a copy of sizeInShort samples starting at offset; unlike processNS and processDRC
	 * the copy is not written back to the caller's array.
	 */
	public int processEPD(long hEPDHandle, short[] buffer, int offset, int sizeInShort) 
	{
		isEPDRunning = true; 
		short[] pBuffer = new short[sizeInShort];
		System.arraycopy(buffer, offset, pBuffer, 0, sizeInShort);
		int res = processEPD(hEPDHandle, pBuffer, sizeInShort);
		isEPDRunning = false;
		return res;
	}
	/**
	 * Mono frames are passed as they are; stereo frames are interleaved, so sizeInShort counts
	 * both channels.
	 */
	public int processEPD(long hEPDHandle, short[] buffer, int sizeInShort)
	{
		int ret = 0;
		isEPDRunning = true;
        if (mChannelConfig == AudioFormat.CHANNEL_IN_MONO || mChannelConfig == AudioFormat.CHANNEL_CONFIGURATION_MONO) 
        {
        	if(VALib != null && hEPDHandle != -1)
        	{
        		ret = VALib.processEPDFrame(hEPDHandle, buffer, sizeInShort);
        	}
        	else if(mVoiceEngineControl != null && VoiceControlEnabled)
        	{
        		// The fallback picks the wideband routine only for 16000 Hz; every other rate goes
        		// to the narrowband one.
        		if(mSampleRateInHz == SAMPLING_RATE_16kHz)
        		{
        			ret = mVoiceEngineControl.process1MIC_WB(buffer, sizeInShort, false);
        		}
        		else
        		{
        			ret = mVoiceEngineControl.process1MIC_NB(buffer, sizeInShort, false);
        		}
        	}
        } 
        else if (mChannelConfig == AudioFormat.CHANNEL_IN_STEREO || mChannelConfig == AudioFormat.CHANNEL_CONFIGURATION_STEREO) 
        {
        	// Interleaved length halves, e.g. 320 shorts give 160 left-channel samples; with an
        	// odd count the last short is dropped.
        	int parsedLength = sizeInShort/2;
            short[] tmpBuffer = new short[parsedLength];
            
            parseStereoToMono(buffer, tmpBuffer, parsedLength, 0);
            
        	if(VALib != null && hEPDHandle != -1)
        	{
        		ret = VALib.processEPDFrame(hEPDHandle, tmpBuffer, parsedLength);
        	}
        	else if(mVoiceEngineControl != null && VoiceControlEnabled)
        	{
        		if(mSampleRateInHz == SAMPLING_RATE_16kHz)
        		{
        			ret = mVoiceEngineControl.process1MIC_WB(tmpBuffer, parsedLength, false);
        		}
        		else
        		{
        			ret = mVoiceEngineControl.process1MIC_NB(tmpBuffer, parsedLength, false);
        		}
        	}
        }
        isEPDRunning = false;
		return ret;
	}
	
	/**
	 * The processed copy is written back over the same range so the caller sees the
	 * noise-suppressed samples in place.
	 */
	public int processNS(long hDoNSHandle, short[] buffer, int offset, int sizeInShort) 
	{
		isNSRunning = true; 
		short[] pBuffer = new short[sizeInShort];
		System.arraycopy(buffer, offset, pBuffer, 0, sizeInShort);
		int res = processNS(hDoNSHandle, pBuffer, sizeInShort);
		System.arraycopy(pBuffer, 0, buffer, offset, sizeInShort);
		isNSRunning = false;
		return res;
	}
	public int processNS(long hDoNSHandle, short[] buffer, int sizeInShort)
	{
		isNSRunning = true;
		int ret = 0;
        if (mChannelConfig == AudioFormat.CHANNEL_IN_MONO || mChannelConfig == AudioFormat.CHANNEL_CONFIGURATION_MONO) 
        {
        	if(VALib != null && hDoNSHandle != -1)
        	{
        		ret = VALib.processDoNSFrame(hDoNSHandle, buffer, sizeInShort);
        	}
        	else if(mVoiceEngineControl != null && VoiceControlEnabled)
        	{
        		if(mSampleRateInHz == SAMPLING_RATE_16kHz)
        		{
        			// The fallback offers noise suppression only at 16 kHz; other rates return -1
        			// and leave the buffer unchanged.
        			ret = mVoiceEngineControl.doNS_1MIC(buffer, sizeInShort);
        		}                    
                else
        		{
        			ret = -1;
        		}
        	}
        } 
        else if (mChannelConfig == AudioFormat.CHANNEL_IN_STEREO || mChannelConfig == AudioFormat.CHANNEL_CONFIGURATION_STEREO) 
        {
        	int parsedLength = sizeInShort/2;
            short[] tmpBuffer = new short[parsedLength];
            
            parseStereoToMono(buffer, tmpBuffer, parsedLength, 0);

        	if(VALib != null && hDoNSHandle != -1)
        	{
        		ret = VALib.processDoNSFrame(hDoNSHandle, tmpBuffer, parsedLength);
        	}
        	else if(mVoiceEngineControl != null && VoiceControlEnabled)
        	{
        		if(mSampleRateInHz == SAMPLING_RATE_16kHz)
        		{
        			ret = mVoiceEngineControl.doNS_1MIC(tmpBuffer, parsedLength);
        		}
        		else
        		{
        			ret = -1;
        		}
        	}
        	// Writes the processed left channel back into the even indices; right-channel samples
        	// keep their input values.
        	parseMonoToStereo(tmpBuffer, buffer, parsedLength, 0);
        }
        isNSRunning = false;
		return ret;
	}       
	        
    /**
     * Copies the range in, runs DRC and copies the result back, as processNS does.
     */
    public int processDRC(long hDRCHandle, short[] buffer, int offset, int sizeInShort) 
    {
    	isDRCRunning = true;
		short[] pBuffer = new short[sizeInShort];
		System.arraycopy(buffer, offset, pBuffer, 0, sizeInShort);
		int res = processDRC(hDRCHandle, pBuffer, sizeInShort);
		System.arraycopy(pBuffer, 0, buffer, offset, sizeInShort);
		isDRCRunning = false;
        return res;
    }
	        
	public int processDRC(long hDRCHandle, short[] buffer, int sizeInShort)
	{
		isDRCRunning = true;
		int ret = 0;
        if (mChannelConfig == AudioFormat.CHANNEL_IN_MONO || mChannelConfig == AudioFormat.CHANNEL_CONFIGURATION_MONO) 
        {
        	if(VALib != null && hDRCHandle != -1)
        	{
        		// The SpeechKit path goes through InternalProcessDRC so the per-utterance
        		// saturation logic applies; the fallback path has none.
        		ret = InternalProcessDRC(hDRCHandle, buffer, sizeInShort);
        	}
        	else if(mVoiceEngineControl != null && VoiceControlEnabled)
        	{
        		if(mSampleRateInHz == SAMPLING_RATE_16kHz)
        		{
        			ret = mVoiceEngineControl.control1MicDRC(buffer, sizeInShort);
        		}                    
                else
                {
                	ret = -1;
                }
        	}
        } 
        else if (mChannelConfig == AudioFormat.CHANNEL_IN_STEREO || mChannelConfig == AudioFormat.CHANNEL_CONFIGURATION_STEREO) 
        {
        	int parsedLength = sizeInShort/2;
            short[] tmpBuffer = new short[parsedLength];
            
            parseStereoToMono(buffer, tmpBuffer, parsedLength, 0);

            if(VALib != null && hDRCHandle != -1)
        	{
        		ret = InternalProcessDRC(hDRCHandle, tmpBuffer, parsedLength);
        	}
        	else if(mVoiceEngineControl != null && VoiceControlEnabled)
        	{
        		if(mSampleRateInHz == SAMPLING_RATE_16kHz)
        		{
        			ret = mVoiceEngineControl.control1MicDRC(tmpBuffer, parsedLength);
        		}
        		else
        		{
        			ret = -1;
        		}
        	}
        	// As in processNS, only the left channel of the caller's buffer receives the DRC
        	// output.
        	parseMonoToStereo(tmpBuffer, buffer, parsedLength, 0);
        }
        isDRCRunning = false;
		return ret;
	}
	
	/**
	 * Returns 0 without processing once the current utterance has saturated. Example: if frame 10
	 * returns 1, frames 11 onward are skipped; on the next utterance's first frame DRC is switched
	 * off and the flag cleared, and if that utterance never saturates, the one after it has DRC on
	 * again.
	 */
	private int InternalProcessDRC(long hDRCHandle, short[] buffer, int sizeInShort)
	{
		int ret = 0;
		if(isFirstFrame) 
		{
    		if(isCurrentUTTSaturated)
            {
    			isDRCon = false;
            }
            else
            {
            	isDRCon = true;
            }
    		Log.d(TAG, "DRC : Previous Utterance Saturation = "+isCurrentUTTSaturated);
    		// Cleared after being read so saturation is tracked afresh for the utterance now
    		// starting.
    		isCurrentUTTSaturated = false;
            isFirstFrame = false;
    	}
		if(!isCurrentUTTSaturated && VALib != null && hDRCHandle != -1)
		{
		    if(isDRCon)
		    {
		    	ret = VALib.processDRC(hDRCHandle, buffer, sizeInShort);
			}
			else
			{
				// DRC disabled: process a copy so the caller's samples stay untouched
		    	short[] tmpbuffer = new short[sizeInShort];
		    	System.arraycopy(buffer, 0, tmpbuffer, 0, sizeInShort);
		    	ret = VALib.processDRC(hDRCHandle, tmpbuffer, sizeInShort);
			}
		        
			// A return of 1 marks saturation; later frames of this utterance then fail the check
			// above and are skipped.
			if(ret == 1)
			{
				isCurrentUTTSaturated = true;
				Log.d(TAG, "DRC : Saturation happens"); 
			}
		}
		return ret;
	}
		  
	/**
	 * Works on a fixed 160-short frame; e.g. a 200-short buffer with offset 50 needs 210 and
	 * returns -1.
	 */
	public int GetSpectrum(short[] buffer,int offset,int[] SpectrumMag,int sampleRate)
	{
		int ret = 0;
        int sizeInShort = 160;
        if(buffer.length < sizeInShort+offset)
        {
        	return -1;
        }
        short[] pBuffer = new short[sizeInShort];
        System.arraycopy(buffer, offset, pBuffer, 0, sizeInShort);
        ret = GetSpectrum(pBuffer, SpectrumMag, sampleRate);
        return ret;
    }

	/**
	 * The fallback ignores sampleRate. In stereo mode fewer than 320 shorts leave SpectrumMag
	 * untouched and return 0.
	 */
	public int GetSpectrum(short[] buffer,int[] SpectrumMag,int sampleRate)
	{
		int ret = 0;
        if (mChannelConfig == AudioFormat.CHANNEL_IN_MONO || mChannelConfig == AudioFormat.CHANNEL_CONFIGURATION_MONO)
        {
        	if(VALib != null)
        	{
        		ret = VALib.getSpectrum(buffer,SpectrumMag,sampleRate);
        	}
        	else if(mVoiceEngineControl != null && VoiceControlEnabled)
        	{
        		ret = mVoiceEngineControl.GetSpectrum(buffer,  SpectrumMag);
        	}
        } 
        else if (mChannelConfig == AudioFormat.CHANNEL_IN_STEREO || mChannelConfig == AudioFormat.CHANNEL_CONFIGURATION_STEREO)
        {
        	int sizeInShort = 160;
            short[] tmpBuffer = new short[sizeInShort];
            
            // 160 mono samples require 320 interleaved shorts; only the first 160 left samples are
            // used.
            if (buffer.length >= sizeInShort*2) 
            {
	            parseStereoToMono(buffer, tmpBuffer, sizeInShort, 0);
	        	if(VALib != null)
	        	{
	        		ret = VALib.getSpectrum(tmpBuffer,SpectrumMag,sampleRate);
	        	}
	        	else if(mVoiceEngineControl != null && VoiceControlEnabled)
	        	{
	        		ret = mVoiceEngineControl.GetSpectrum(tmpBuffer,  SpectrumMag);
	        	}
            }
         }
        
		return ret;
	}
	
	/**
	 * Copies sizeInShort samples from offset and leaves the caller's array unchanged.
	 */
	public int ComputeEnergy(short[]buffer,int offset,int sizeInShort)
    {
		int ret = 0;
		short[] pBuffer = new short[sizeInShort];
        System.arraycopy(buffer, offset, pBuffer, 0, sizeInShort);
        ret = ComputeEnergy(pBuffer, sizeInShort);
        return ret;
    }
	
	/**
	 * Both engines receive the rate stored by init rather than one given per call.
	 */
	public int ComputeEnergy(short[]buffer,int sizeInShort)
	{
		int ret = 0;
        if (mChannelConfig == AudioFormat.CHANNEL_IN_MONO || mChannelConfig == AudioFormat.CHANNEL_CONFIGURATION_MONO)
        {
        	if(VALib != null)
        	{
        		ret = VALib.computeEnergyFrame(buffer, sizeInShort, mSampleRateInHz);
        	}
        	else if(mVoiceEngineControl != null && VoiceControlEnabled)
        	{
        		ret = mVoiceEngineControl.ComputeEnergy(buffer,sizeInShort,mSampleRateInHz);
        	}
        } 
        else if (mChannelConfig == AudioFormat.CHANNEL_IN_STEREO || mChannelConfig == AudioFormat.CHANNEL_CONFIGURATION_STEREO)
        {
        	// Halves the interleaved count as in processEPD, so energy is computed over the left
        	// channel only.
        	int parsedLength = sizeInShort/2;
            short[] tmpBuffer = new short[parsedLength];
            
            parseStereoToMono(buffer, tmpBuffer, parsedLength, 0);

        	if(VALib != null)
        	{
        		ret = VALib.computeEnergyFrame(tmpBuffer, parsedLength, mSampleRateInHz);
        	}
        	else if(mVoiceEngineControl != null && VoiceControlEnabled)
        	{
        		ret = mVoiceEngineControl.ComputeEnergy(tmpBuffer, parsedLength, mSampleRateInHz);
        	}
        }
		return ret;
	}
	
	/**
	 * Reads every second short starting at targetChannel, e.g. i = 3 with channel 0 reads index 6;
	 * buffer must hold at least 2 * parsedLength shorts.
	 */
	private void parseStereoToMono(short[] buffer, short[] monobuffer, int parsedLength, int targetChannel)
	{
		for(int i=0; i<parsedLength; i++)
    	{
    		monobuffer[i] =  buffer[2*i+targetChannel]; 
    	}
	}
	
	/**
	 * Writes only the targetChannel positions; the other channel's samples in buffer stay as they
	 * were.
	 */
	private void parseMonoToStereo(short[] monobuffer, short[] buffer, int parsedLength, int targetChannel)
	{
		int otherChannel = 1 - targetChannel;
		for(int i=0; i<parsedLength; i++)
    	{
    		buffer[2*i+targetChannel] =  monobuffer[i];
    	}
	}

    /**
     * Catching Throwable also covers Errors, so a failure to load SpeechKitWrapper yields null and
     * init falls back to VoiceEngineControl instead of throwing.
     */
    private synchronized   SpeechKit initializeVoiceEngine(){
	    Log.d (TAG, "initializeVoiceEngine");
		SpeechKit VALib;
        try {
        	VALib = SpeechKitWrapper.getInstance();
        }catch(Throwable t){
            String msg = "Unable to get SpeechKitWrapper";
	    	Log.e (TAG, msg + " : " + t.getMessage() + ". Will skip using SpeechKitWrapper functions" );
            VALib = null;
        }
		return VALib;
	}
}
