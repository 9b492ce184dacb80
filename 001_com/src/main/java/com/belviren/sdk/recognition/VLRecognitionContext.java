package com.belviren.sdk.recognition;

/**
 * What a recognition listens for: the dialog field id, which picks the grammar and rules, and the
 * language spoken.
 */
public class VLRecognitionContext {
    private final String fieldID;
    private final String language;

    public VLRecognitionContext(String fieldID, String language) {
        this.fieldID = fieldID;
        this.language = language;
    }

    public String getFieldID() {
        return fieldID;
    }

    public String getLanguage() {
        return language;
    }
}
