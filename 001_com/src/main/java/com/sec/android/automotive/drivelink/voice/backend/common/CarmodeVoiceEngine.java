package com.sec.android.automotive.drivelink.voice.backend.common;

import android.content.Context;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.music.common.AudioFocusListner;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IAudioFocusChangeListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IClockCommandListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IExampleCommandListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IGeneralCommandListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IPhraseSpotterListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IUiUpdater;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IWeatherCommandListener;
import com.sec.android.automotive.drivelink.voice.backend.engine.CarModeAudioFocusManager;
import com.sec.android.automotive.drivelink.voice.ui.VoiceBarLayout;
import com.sec.android.automotive.drivelink.voice.vsf30.VoiceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The one voice engine of the app. It holds the command listener lists that the command handlers
 * notify and the current error listener, and hands recognition, TTS and phrase spotting to an
 * IVoiceEngine: the voice service engine, or the TTS-only lite engine on lite devices.
 */
public class CarmodeVoiceEngine {
    private static final String TAG = "CM_VE : " + CarmodeVoiceEngine.class.getSimpleName();

    /**
     * Set when the voice service reports that it is incompatible with this app.
     */
    public static boolean bIsVoiceServiceIncompatible = false;

    private static CarmodeVoiceEngine mInstance;

    private IVoiceEngine mVoiceEngine;
    private IErrorListener mErrorListener;
    private boolean mIsCPWakeup = false;
    private int mPackageVolume = 100;
    private Bundle mMusicMetadata;
    private final HashMap<IAudioFocusChangeListener, AudioFocusListner> mAudioFocusListeners = new HashMap<IAudioFocusChangeListener, AudioFocusListner>();

    private final ArrayList<IContactsCommandListener> mContactsCommandListeners = new ArrayList<IContactsCommandListener>();
    private final ArrayList<IMessageCommandListener> mMessageCommandListeners = new ArrayList<IMessageCommandListener>();
    private final ArrayList<IMusicCommandListener> mMusicCommandListeners = new ArrayList<IMusicCommandListener>();
    private final ArrayList<ILocationCommandListener> mLocationCommandListeners = new ArrayList<ILocationCommandListener>();
    private final ArrayList<IGeneralCommandListener> mGeneralCommandListeners = new ArrayList<IGeneralCommandListener>();
    private final ArrayList<IWeatherCommandListener> mWeatherCommandListeners = new ArrayList<IWeatherCommandListener>();
    private final ArrayList<IClockCommandListener> mClockCommandListeners = new ArrayList<IClockCommandListener>();
    private final ArrayList<IExampleCommandListener> mExampleCommandListeners = new ArrayList<IExampleCommandListener>();

    private CarmodeVoiceEngine(IVoiceEngine voiceEngine) {
        mVoiceEngine = voiceEngine;
    }

    /**
     * Created on the first call with the engine that fits the device; destroy drops it, so the
     * next call creates a new one.
     */
    public static synchronized CarmodeVoiceEngine getInstance() {
        if (mInstance == null) {
            Context context = DLApplication.getInstance().getApplicationContext();
            mInstance = new CarmodeVoiceEngine(null);
            if (CarmodeLiteUtils.isLiteVersionSupported()) {
                mInstance.mVoiceEngine = new com.sec.android.automotive.drivelink.voice.lite.VoiceEngine(context);
            } else {
                mInstance.mVoiceEngine = new VoiceEngine(context);
            }
            Log.d(TAG, "getInstance : created with " + mInstance.mVoiceEngine.getClass().getName());
        }
        return mInstance;
    }

    /* Command listener lists, notified by the command handlers. */

    public ArrayList<IContactsCommandListener> getContactsCommandListenerList() {
        return mContactsCommandListeners;
    }

    public ArrayList<IMessageCommandListener> getMessageCommandListenerList() {
        return mMessageCommandListeners;
    }

    public ArrayList<IMusicCommandListener> getMusicCommandListenerList() {
        return mMusicCommandListeners;
    }

    public ArrayList<ILocationCommandListener> getLocationCommandListenerList() {
        return mLocationCommandListeners;
    }

    public ArrayList<IGeneralCommandListener> getGeneralCommandListenerList() {
        return mGeneralCommandListeners;
    }

    public ArrayList<IWeatherCommandListener> getWeatherCommandListenerList() {
        return mWeatherCommandListeners;
    }

    public ArrayList<IClockCommandListener> getClockCommandListenerList() {
        return mClockCommandListeners;
    }

    public ArrayList<IExampleCommandListener> getExampleCommandListener() {
        return mExampleCommandListeners;
    }

    public void registerMessageCmdListener(IMessageCommandListener listener) {
        if (!mMessageCommandListeners.contains(listener)) {
            mMessageCommandListeners.add(listener);
        }
    }

    public void removeMessageCmdListener(IMessageCommandListener listener) {
        mMessageCommandListeners.remove(listener);
    }

    public void registerLocationCmdListener(ILocationCommandListener listener) {
        if (!mLocationCommandListeners.contains(listener)) {
            mLocationCommandListeners.add(listener);
        }
    }

    public void removeLocationCmdListener(ILocationCommandListener listener) {
        mLocationCommandListeners.remove(listener);
    }

    public void addMusicCommandListener(IMusicCommandListener listener) {
        if (!mMusicCommandListeners.contains(listener)) {
            mMusicCommandListeners.add(listener);
        }
    }

    public void removeMusicCommandListener(IMusicCommandListener listener) {
        mMusicCommandListeners.remove(listener);
    }

    /* The error listener of the screen in front. */

    public IErrorListener getErrorListener() {
        return mErrorListener;
    }

    public void registerErrorListener(IErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    /**
     * Clears the error listener only when it is the one given, so a screen that has already been
     * replaced does not remove its successor's listener.
     */
    public void unRegisterErrorListener(IErrorListener errorListener) {
        if (mErrorListener == errorListener) {
            mErrorListener = null;
        }
    }

    public void addErrorListener(IErrorListener errorListener) {
        registerErrorListener(errorListener);
    }

    public void removeErrorListener(IErrorListener errorListener) {
        unRegisterErrorListener(errorListener);
    }

    /* Chipset wakeup flag, set by WakeupReceiver before the voice screen opens. */

    public void setIsCPWakeup(boolean isCPWakeup) {
        Log.d(TAG, "setIsCPWakeup : " + isCPWakeup);
        mIsCPWakeup = isCPWakeup;
    }

    public boolean getIsCPWakeup() {
        return mIsCPWakeup;
    }

    /**
     * Lowers (0) or restores (100) the volume of the other packages' media while the app listens
     * or speaks. The level is kept here; the other packages' media yields to the transient audio
     * focus that each prompt and turn takes (CarModeAudioFocusManager), since a volume for each
     * package is a device feature. The app's own prompts play on the music stream, so the stream
     * itself is left as it is.
     */
    public void setPackageVolumeControl(int volume) {
        Log.d(TAG, "setPackageVolumeControl : " + mPackageVolume + " -> " + volume);
        mPackageVolume = volume;
    }

    /* Delegated to the engine. */

    public int getCurrentDomain() {
        return mVoiceEngine.getCurrentDomain();
    }

    public void startListening(int domain) {
        mVoiceEngine.startListening(domain);
    }

    public void startListening(int domain, boolean isSetVoiceData) {
        mVoiceEngine.startListening(domain, isSetVoiceData);
    }

    public void stopListening() {
        mVoiceEngine.stopListening();
    }

    public void startRecognition(int domain) {
        startListening(domain);
    }

    public void cancelRecognition() {
        cancelCurrentCommand();
    }

    /** The microphone is off while a call is present (dialing or talking). */
    public boolean isMicBlocked() {
        return PhoneManager.getInstance().isCallPresent();
    }

    public boolean isVoiceRecording() {
        return getMicState() == VoiceConstants.MicState.LISTENING;
    }

    public void cancelCurrentState() {
        mVoiceEngine.cancelCurrentState();
    }

    public void cancelCurrentCommand() {
        mVoiceEngine.cancelCurrentCommand();
    }

    public boolean isOnClickedForRecording() {
        return mVoiceEngine.isOnClickedForRecording();
    }

    public VoiceConstants.MicState getMicState() {
        return mVoiceEngine.getMicState();
    }

    public void setMicState(VoiceConstants.MicState micState) {
        mVoiceEngine.setMicState(micState);
    }

    public void playTTS(String tts, CarmodeTTSListener listener) {
        mVoiceEngine.playTTS(tts, listener);
    }

    public void cancelTTS() {
        mVoiceEngine.cancelTTS();
    }

    public boolean isTTSPlaying() {
        return mVoiceEngine.isTTSPlaying();
    }

    public void destroyTTSPlayer() {
        mVoiceEngine.destroyTTSPlayer();
    }

    public void RegisterTTSListener(CarmodeTTSListener listener) {
        mVoiceEngine.RegisterTTSListener(listener);
    }

    public void UnRegisterTTSListener(CarmodeTTSListener listener) {
        mVoiceEngine.UnRegisterTTSListener(listener);
    }

    public void registerUiUpdater(IUiUpdater uiUpdater) {
        mVoiceEngine.registerUiUpdater(uiUpdater);
    }

    public void unRegisterUiUpdater(IUiUpdater uiUpdater) {
        mVoiceEngine.unRegisterUiUpdater(uiUpdater);
    }

    public void registerVoiceBar(VoiceBarLayout voiceBar) {
        registerUiUpdater(voiceBar);
    }

    public void unregisterVoiceBar(VoiceBarLayout voiceBar) {
        unRegisterUiUpdater(voiceBar);
    }

    public void startPhraseSpotting(IPhraseSpotterListener phraseSpotterListener) {
        mVoiceEngine.startPhraseSpotting(phraseSpotterListener);
    }

    public void stopPhraseSpotting() {
        mVoiceEngine.stopPhraseSpotting();
    }

    /**
     * Stops the current spotting and starts it again for the given listener.
     */
    public void reStartPhraseSpotting(IPhraseSpotterListener phraseSpotterListener) {
        mVoiceEngine.stopPhraseSpotting();
        mVoiceEngine.startPhraseSpotting(phraseSpotterListener);
    }

    public boolean isMusicPausedByVoice() {
        return mVoiceEngine.isMusicPausedByVoice();
    }

    public void setMusicPausedByVoice(boolean isMusicPausedByVoice) {
        mVoiceEngine.setMusicPausedByVoice(isMusicPausedByVoice);
    }

    public void setSMSDisambiguation(List<DLContact> contacts, String input) {
        mVoiceEngine.setSMSDisambiguation(contacts, input);
    }

    public void setContactDisambiguation(List<DLContact> contacts, String input) {
        mVoiceEngine.setContactDisambiguation(contacts, input);
    }

    public void setContactLookUpDisambiguation(List<DLContact> contacts, String input) {
        mVoiceEngine.setContactLookUpDisambiguation(contacts, input);
    }

    public void setLocationShareDisambiguation(List<DLContact> contacts, String input) {
        mVoiceEngine.setLocationShareDisambiguation(contacts, input);
    }

    public void setCarModeReadAllIncomingSMS(List<DLInbox> inboxList) {
        mVoiceEngine.setCarModeReadAllIncomingSMS(inboxList);
    }

    public void setCarModeReadOrComposeMultipleMessages(List<DLInbox> inboxList) {
        mVoiceEngine.setCarModeReadOrComposeMultipleMessages(inboxList);
    }

    public void setCarModeReadOrComposeSingleMessage(DLMessage message) {
        mVoiceEngine.setCarModeReadOrComposeSingleMessage(message);
    }

    public void updateVoiceServiceApp() {
        mVoiceEngine.updateVoiceServiceApp();
    }

    public IVoiceEngine.VoiceEngineType getVoiceEngineType() {
        return mVoiceEngine.getVoiceEngineType();
    }

    public String getLanguageFromEachVoiceEngine() {
        return mVoiceEngine.getLanguageFromEachVoiceEngine();
    }

    /* Music state and audio focus, for the music manager. */

    /**
     * The listener hears the voice audio focus of CarModeAudioFocusManager: gained asks it to
     * make room for voice, lost lets it resume.
     */
    public void registerAudioFocusChangeListener(final IAudioFocusChangeListener listener) {
        unregisterAudioFocusChangeListener(listener);
        AudioFocusListner focusListener = new AudioFocusListner() {
            @Override
            public void onAudioFocusChanged(boolean isGained) {
                if (isGained) {
                    listener.onRequestAudioFocus();
                } else {
                    listener.onAbandonAudioFocus();
                }
            }
        };
        mAudioFocusListeners.put(listener, focusListener);
        CarModeAudioFocusManager.getInstance().registerAudioFocusChangeListner(focusListener);
    }

    public void unregisterAudioFocusChangeListener(IAudioFocusChangeListener listener) {
        AudioFocusListner focusListener = mAudioFocusListeners.remove(listener);
        if (focusListener != null) {
            CarModeAudioFocusManager.getInstance().unRegisterAudioFocusChangeListner(focusListener);
        }
    }

    /**
     * True while voice speaks, listens or thinks.
     */
    public boolean isVoiceSessionActive() {
        return isTTSPlaying() || getMicState() != VoiceConstants.MicState.IDLE;
    }

    /**
     * The playing song for voice commands: is_music_playing, artist_name, song_name, genera_name.
     */
    public void setMusicMetadata(Bundle musicMetadata) {
        mMusicMetadata = musicMetadata;
    }

    public Bundle getMusicMetadata() {
        return mMusicMetadata;
    }

    public void setThirdPartyPlaying(boolean isThirdPartyPlaying) {
        mVoiceEngine.setThirdPartyMusicEnabled(isThirdPartyPlaying);
    }

    /**
     * Destroys the engine and forgets this instance and its listeners.
     */
    public void destroy() {
        Log.d(TAG, "destroy");
        synchronized (CarmodeVoiceEngine.class) {
            mVoiceEngine.destroy();
            mContactsCommandListeners.clear();
            mMessageCommandListeners.clear();
            mMusicCommandListeners.clear();
            mLocationCommandListeners.clear();
            mGeneralCommandListeners.clear();
            mWeatherCommandListeners.clear();
            mClockCommandListeners.clear();
            mExampleCommandListeners.clear();
            mErrorListener = null;
            for (AudioFocusListner focusListener : mAudioFocusListeners.values()) {
                CarModeAudioFocusManager.getInstance().unRegisterAudioFocusChangeListner(focusListener);
            }
            mAudioFocusListeners.clear();
            if (mInstance == this) {
                mInstance = null;
            }
        }
    }
}
