/*
 * Keeps each recognition option as a plain field that starts at a fixed default and may be
 * replaced from a Bundle. The constructor fills the defaults, taking the enum-backed ones as ints
 * from SVConstants.RecognitionConfig. overrideRecognitionPreferences walks the Bundle's keys and
 * casts each known value onto its field. The getters then return whatever the last override left
 * in place. Overrides accumulate across calls, since no method resets a field to its default after
 * construction.
 */
package com.samsung.vsf.core.helper;

import android.os.Bundle;

import com.samsung.vsf.shared.constants.SVConstants;
import com.samsung.vsf.shared.logging.VSFLog;

/**
 * Holds the recognition preferences with their default values. The defaults can be overridden
 * by a bundle of preferences passed to overrideRecognitionPreferences.
 */
public class RecognitionPreferenceHandler {

    /**
     * Built from the fully qualified class name, so log lines carry the package as well as the
     * class.
     */
    private String TAG = RecognitionPreferenceHandler.class.getName();

    // ___Private data member for preferences
    private boolean mSeamlessState;
    private boolean mStartTone;
    /**
     * Stored as a float, so an override must supply a boxed Float, not a Double or Integer.
     */
    private float mEpdTimeout;
    private boolean mEmbeddedEnabled;
    /**
     * Stays null until a set_language key is applied, and getLanguage returns it as is.
     */
    private String mSetLanguage;
    private int mAudioSource;
    private int mAudioSampleRate;
    private int mAudioChannel;
    private int mAudioFormat;
    private boolean mAudioRecordingNeeded;
    private boolean mAudioEncodingNeeded;
    private boolean mAudioRMSNeeded;
    private boolean mAudioBufferNeeded;
    private boolean mAudioEpdNeeded;
    private boolean mAudioNSNeeded;
    private boolean mPartialASRResultNeeded;
    private int mClientMode;
    private int mInputMode;
    /**
     * Filled from the use_ml_recorder key and returned by getDrabeFenStatus; the field, key and
     * getter names differ but all refer to this one value.
     */
    private int mMirrolLinkStatus;
    private int mSpottingEngine;

    public RecognitionPreferenceHandler() {
        VSFLog.info(TAG, ": DefaultRecognitionHandler()");
        mSeamlessState = false;
        mStartTone = true;
        mEpdTimeout = 0.7f;
        mEmbeddedEnabled = true;
        mSetLanguage = null;
        // Each enum default is stored as its getIntValue(), so overrides for these fields must be
        // plain int values in that same numbering.
        mAudioSource =
                SVConstants.RecognitionConfig.AudioSource.VOICE_RECOGNITION.getIntValue();
        mAudioSampleRate =
                SVConstants.RecognitionConfig.AudioSampleRate.SAMPLE_16K_HZ.getIntValue();
        mAudioChannel = SVConstants.RecognitionConfig.AudioChannel.MONO.getIntValue();
        mAudioFormat = SVConstants.RecognitionConfig.AudioFormat.ENCODING_PCM_16BIT.getIntValue();
        mAudioRecordingNeeded = true;
        mAudioEncodingNeeded = true;
        mAudioRMSNeeded = false;
        mAudioBufferNeeded = true;
        mAudioEpdNeeded = true;
        mAudioNSNeeded = true;
        mPartialASRResultNeeded = false;
        mClientMode =
                SVConstants.RecognitionConfig.ClientMode.GLOBAL_MODE.getIntValue();
        mInputMode =
                SVConstants.RecognitionConfig.InputMode.ASR_NLU_TTS.getIntValue();
        mMirrolLinkStatus =
                SVConstants.RecognitionConfig.DrabeFenStates.NOT_CONNECTED.getIntValue();
        mSpottingEngine =
                SVConstants.RecognitionConfig.SpottingEngine.WAKEUPVERIFY.getIntValue();

    }

    /**
     * Applies only the keys present in the Bundle; fields whose keys are absent keep their current
     * value, whether it is the default or one from an earlier call. Each value is cast straight to
     * the field type, so a value of the wrong boxed type throws ClassCastException, and a null
     * value for a boolean, float or int field throws NullPointerException on unboxing. Either
     * exception stops the loop, leaving the keys handled before it applied and the rest not.
     */
    public void overrideRecognitionPreferences(Bundle recognitionPref) throws ClassCastException {

        VSFLog.debug(TAG, ": overrideRecognitionPreferences ");
        // A null Bundle is a no-op and leaves every field unchanged.
        if (recognitionPref != null) {
            // keySet order is not defined, so which keys were applied before a failing one cannot
            // be relied on.
            for (String key : recognitionPref.keySet()) {
                VSFLog.debug(TAG, ": overrideRecognitionPreferences recognitionPref" + key);
                switch (key) {
                    case "seamless_state":
                        mSeamlessState = (Boolean) recognitionPref.get("seamless_state");
                        break;

                    case "start_tone":
                        mStartTone = (Boolean) recognitionPref.get("start_tone");
                        break;
                    case "epd_timeout":
                        // The value must be a Float; for example, a Bundle filled with
                        // putDouble("epd_timeout", 0.5) fails this cast.
                        mEpdTimeout = (Float) recognitionPref.get("epd_timeout");
                        break;
                    case "embedded_enabled":
                        mEmbeddedEnabled = (Boolean) recognitionPref.get("embedded_enabled");
                        break;
                    case "set_language":
                        // A null String is accepted here and sets the language back to null.
                        mSetLanguage = (String) recognitionPref.get("set_language");
                        break;
                    case "audio_source":
                        // Casting Object to int unboxes through Integer, so a Long or String value
                        // throws ClassCastException.
                        mAudioSource = (int) recognitionPref.get("audio_source");
                        break;
                    case "audio_sample_rate":
                        mAudioSampleRate = (int) recognitionPref.get("audio_sample_rate");
                        break;
                    case "audio_channel":
                        mAudioChannel = (int) recognitionPref.get("audio_channel");
                        break;
                    case "audio_format":
                        mAudioFormat = (int) recognitionPref.get("audio_format");
                        break;
                    case "audio_recording_needed":
                        mAudioRecordingNeeded = (Boolean) recognitionPref
                                .get("audio_recording_needed");
                        break;
                    case "audio_encoding_needed":
                        mAudioEncodingNeeded = (Boolean) recognitionPref
                                .get("audio_encoding_needed");
                        break;
                    case "audio_rms_needed":
                        mAudioRMSNeeded = (Boolean) recognitionPref.get("audio_rms_needed");
                        break;
                    case "audio_buffer_needed":
                        mAudioBufferNeeded = (Boolean) recognitionPref.get("audio_buffer_needed");
                        break;
                    case "epd_needed":
                        mAudioEpdNeeded = (Boolean) recognitionPref.get("epd_needed");
                        break;
                    case "noise_supression":
                        mAudioNSNeeded = (Boolean) recognitionPref.get("noise_supression");
                        break;
                    case "partial_asr_result":
                        mPartialASRResultNeeded = (Boolean) recognitionPref
                                .get("partial_asr_result");
                        break;
                    case "client_mode":
                        mClientMode = (int) recognitionPref.get("client_mode");
                        break;
                    case "input_mode":
                        mInputMode = (int) recognitionPref.get("input_mode");
                        break;
                    case "use_ml_recorder":
                        mMirrolLinkStatus = (int) recognitionPref.get("use_ml_recorder");
                        break;
                    case "key_spotter_engine":
                        mSpottingEngine = (int) recognitionPref.get("key_spotter_engine");
                        break;
                    // Unrecognised keys are skipped silently, and String switch matching is
                    // case-sensitive, so a misspelt or differently cased key leaves the current
                    // value in effect.
                    default:
                        break;
                }
            }
        }
    }

    public boolean isSeamlessState() {
        return mSeamlessState;
    }

    public boolean isStartTone() {
        return mStartTone;
    }

    public boolean isEmbeddedEnabled() {
        return mEmbeddedEnabled;
    }

    /**
     * Returns null unless a set_language override supplied a value.
     */
    public String getLanguage() {
        return mSetLanguage;
    }

    public int getAudioSource() {
        return mAudioSource;
    }

    public int getAudioChannel() {
        return mAudioChannel;
    }

    public int getClientMode() {
        return mClientMode;
    }

    public int getInputMode() {
        return mInputMode;
    }

    public int getDrabeFenStatus() {
        return mMirrolLinkStatus;
    }

    public int getSpottingEngine() {
        return mSpottingEngine;
    }
}
