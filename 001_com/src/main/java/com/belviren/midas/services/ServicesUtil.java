/*
 * Starts and stops the app's local services through static proxies. Two per-instance flags record
 * whether audio playback and SafeReader are already set up, so a repeated start skips that setup.
 * startLocalServices passes true into startRequiredServices, which ANDs in the audio and
 * SafeReader results unless a subclass reports associated-service-only support.
 * stopSafereaderService clears the SafeReader flag, so the next start runs the full setup again.
 * The LMTT start is separate and depends on the SDK recognition mode.
 */
package com.belviren.midas.services;

import android.content.Context;

import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.audio.AudioPlayerProxy;
import com.belviren.core.internal.dialogmanager.DialogFlow;
import com.belviren.core.internal.lmttvocon.VoconLmttServiceHelper;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.safereader.SafeReaderProxy;
import com.belviren.core.internal.safereaderimpl.SafeReaderEngine;
import com.belviren.core.internal.util.ClientSuppliedValues;
import com.belviren.sdk.recognition.RecognitionMode;

public abstract class ServicesUtil
{
    public static final String START_SERVICES = "com.belviren.midas.services.START_ALL";

    protected ServicesUtil() {}
  
    /**
     * Subclasses supply the context handed to the audio and SafeReader proxies.
     */
    protected abstract Context getContext();

    private boolean mSafeReaderInitialized = false;
    private boolean mAudioPlaybackInitialized = false;


    /**
     * Starts the audio playback service.
     */
    public boolean startAudioPlaybackService()
    {
        boolean toReturn = true;

        if(!mAudioPlaybackInitialized)
        {
            // This flag avoids re-initializing the proxy once it has been done.
            AudioPlayerProxy.init(getContext(), true);

            mAudioPlaybackInitialized = true;
        }
        
        return toReturn;         
    }
    
    private static Logger log = Logger.getLogger(ServicesUtil.class);

    /**
     * Starts the SafeReader service. 
     */
    public boolean startSafeReaderService(boolean playAnnouncement)
    {
        if(!mSafeReaderInitialized)
        {
            SafeReaderProxy.init(getContext());
            
            // The engine is looked up with the context held by SafeReaderProxy, after init has
            // given the proxy one.
            SafeReaderProxy.safeReadingInit(SafeReaderEngine.getInstance(SafeReaderProxy.getContext()));
            ClientSuppliedValues.getForegroundFocus(DialogFlow.getInstance());
            
            mSafeReaderInitialized = true;
        }        
                        
        // This check runs on every call, even when setup was skipped, so readout can begin on a
        // later start.
        if (ClientSuppliedValues.shouldIncomingMessagesReadout()) 
        {
            SafeReaderProxy.startSafeReading();
        }
                
        log.debug("Started safereader service.");
        
        return true;
    }
    
    
    
    /**
     * stop safereader service.
     */
   
    public void stopSafereaderService(boolean playAnnouncement)
    {
        SafeReaderProxy.stopSafeReading();
        SafeReaderProxy.deinit();
        mSafeReaderInitialized = false;
    }
    
    
    
    
    public boolean startLmttVoconService(boolean sendUpdate)
    {
        boolean isLmttServiceStarted = false;
        // In CLOUD mode nothing is started and the result stays false.
        if (!RecognitionMode.CLOUD.equals(BelvirenAndroidCore.getSDKRecoMode()))
        {
            log.debug("Starting VOCON LMTT service, sendUpdate=" + sendUpdate);
    
            
            if (sendUpdate) 
            {
                isLmttServiceStarted = VoconLmttServiceHelper.sendUpdate(false);
            }
            else
            {
                isLmttServiceStarted = VoconLmttServiceHelper.notifyApplicationActivity();
            }

        } 
        else {
            log.debug("Don't start VOCON LMTT service because recognition mode is CLOUD");
        }
        return isLmttServiceStarted;
    }    


    public boolean startLocalServices()
    {
        return startRequiredServices(true);
    }

    
    /**
     * The argument seeds the result; when only associated services are supported, it is returned
     * unchanged.
     */
    public boolean startRequiredServices(boolean toReturn) 
    {   
        if(!supportsSVoiceAssociatedServiceOnly())
        {
            // The compound &= always evaluates its right side, so SafeReader still starts when
            // audio returns false; both methods return true.
            toReturn &= startAudioPlaybackService();
            toReturn &= startSafeReaderService(false);
        }

        return toReturn;
    }

	/**
	 * Returning true here makes startRequiredServices skip both audio and SafeReader setup.
	 */
	protected boolean supportsSVoiceAssociatedServiceOnly()
	{
		return false;
	}



}
