package com.belviren.sdk.internal.recognizer;

import com.belviren.sdk.recognition.AudioSourceInfo;

import java.util.Map;

/**
 * What a recognition request is about: the dialog field id (which grammar and rules apply), the
 * language, the dialog state of the previous turn, the dialog manager header values (list size,
 * list position, ...) and where the audio or text comes from.
 */
public class SRContext {
    private final String fieldID;
    private final String language;
    private final byte[] dialogState;
    private final Map<String, Object> dmHeaderKVPairs;
    private final AudioSourceInfo audioSourceInfo;

    public SRContext(String fieldID, String language, byte[] dialogState, Map<String, Object> dmHeaderKVPairs,
            AudioSourceInfo audioSourceInfo) {
        this.fieldID = fieldID;
        this.language = language;
        this.dialogState = dialogState;
        this.dmHeaderKVPairs = dmHeaderKVPairs;
        this.audioSourceInfo = audioSourceInfo;
    }

    public String getFieldID() {
        return fieldID;
    }

    public String getLanguage() {
        return language;
    }

    public byte[] getDialogState() {
        return dialogState;
    }

    public Map<String, Object> getDMHeaderKVPairs() {
        return dmHeaderKVPairs;
    }

    public AudioSourceInfo getAudioSourceInfo() {
        return audioSourceInfo;
    }
}
