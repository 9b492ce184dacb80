/*
 * Contract that each voice engine backend implements; getVoiceEngineType reports which kind it is.
 * It covers listening per integer domain, microphone state, and handing contact or message lists
 * to the engine for disambiguation and reading. It also covers text-to-speech playback, phrase
 * spotting, UI updater registration, and settings such as terms acceptance, notifications and
 * locale.
 */
package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.ServerDetails;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;

import java.util.List;

public interface IVoiceEngine {
    /**
     * Kinds of engine an implementation can report from getVoiceEngineType.
     */
    public enum VoiceEngineType{Nuance,N66}

    //Common methods for all Voice Engines and Agnostic Voice Engines
    int getCurrentDomain();

    void startListening(int domain);

    /**
     * Variant with a voice-data flag; the one-argument form leaves that choice to the
     * implementation.
     */
    void startListening(int domain, boolean isSetVoiceData);

    void stopListening();

    void cancelCurrentState();

    void cancelCurrentCommand();

    boolean isOnClickedForRecording();

    void destroy();

    boolean getGPSTOSAccepted();

    /**
     * Takes no argument, so callers can only mark the terms accepted and never revoke them;
     * setTosAccept below works the same way.
     */
    void setGPSTOSAccepted();

    VoiceConstants.MicState getMicState();

    void setMicState(VoiceConstants.MicState micState);

    /**
     * Each disambiguation setter pairs the candidate contacts with the input text they were
     * matched against.
     */
    void setSMSDisambiguation(List<DLContact> contacts, String input);

    void setContactDisambiguation(List<DLContact> contacts, String input);

    void setLocationShareDisambiguation(List<DLContact> contacts, String input);

    void setDictateSMS(DLContact contact);

    void setConfirmSendSMS(DLMessage payload);

    /**
     * Paired with unRegisterUiUpdater, which takes the same IUiUpdater type.
     */
    void registerUiUpdater(IUiUpdater iUiUpdater);

    void unRegisterUiUpdater(IUiUpdater iUiUpdater);

    /**
     * The listener is passed with each call, separately from any listener registered through
     * RegisterTTSListener.
     */
    void playTTS(String tts, CarmodeTTSListener listener);

    void cancelTTS();

    void setNotificationMode(boolean checked);

    void sendNotificationItem(Intent intent);

    void destroyTTSPlayer();

    boolean isMusicPausedByVoice();

    void setMusicPausedByVoice(boolean isMusicPausedByVoice);

    void setDrabeFenCondition(boolean isDrabeFen);

    boolean isTosAccepted();

    void setTosAccept();

    boolean isTTSPlaying();

    /**
     * PhraseSpotter
     */
    public void startPhraseSpotting(IPhraseSpotterListener phraseSpotterListener);
    /**
     * Paired with startPhraseSpotting, which takes the IPhraseSpotterListener to notify.
     */
    public void stopPhraseSpotting();

    void setTTSFlag(boolean isTTSPlaying);


    //VoiceEngine Specific method
    void updateVoiceServiceApp();

    ServerDetails getServerDetails();

    boolean isHeadsetConnected();

    VoiceEngineType getVoiceEngineType();

    void setCarModeReadAllIncomingSMS(List<DLInbox> dlInboxList);

    void setCarModeReadOrComposeMultipleMessages(List<DLInbox> dlInboxList);

    void setCarModeReadOrComposeSingleMessage(DLMessage dlMessage);

    void setContactLookUpDisambiguation(List<DLContact> lookupDLContacts,
                                        String input);

    void setCarModeIncomingSMS(DLMessage dlMessage);

    void setCarModeMultipleIncomingSMS(List<DLMessage> dlMessages);

    public void setThirdPartyMusicEnabled(boolean isThirdPartyMusicEnabled);

    public String getLanguageFromEachVoiceEngine();

    public void RegisterTTSListener(CarmodeTTSListener tts);

    public void UnRegisterTTSListener(CarmodeTTSListener tts);

    void setTemperatureMode(int DEGREE);

    void updateLocale(Context context, String locale);
}
