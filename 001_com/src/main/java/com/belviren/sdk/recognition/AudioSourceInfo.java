package com.belviren.sdk.recognition;

/**
 * Where the input of a recognition comes from: the microphone or an audio stream in some format,
 * or typed text.
 */
public class AudioSourceInfo {

    public enum SourceFormat {
        PCM_16KHZ_16BIT,
        PCM_8KHZ_16BIT,
        AMR_NB,
        SPEEX,
        TEXT
    }

    private final SourceFormat sourceFormat;
    private final String text;

    private AudioSourceInfo(SourceFormat sourceFormat, String text) {
        this.sourceFormat = sourceFormat;
        this.text = text;
    }

    public static AudioSourceInfo getAudioSourceInfo(SourceFormat sourceFormat) {
        return new AudioSourceInfo(sourceFormat, null);
    }

    public static AudioSourceInfo getStringSourceInfo(String text) {
        return new AudioSourceInfo(SourceFormat.TEXT, text);
    }

    public SourceFormat getSourceFormat() {
        return sourceFormat;
    }

    /** True when the input is text rather than audio. */
    public boolean isString() {
        return sourceFormat == SourceFormat.TEXT;
    }

    public String getText() {
        return text;
    }
}
