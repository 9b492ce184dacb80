package com.belviren.core.facade.tts;

import android.speech.tts.TextToSpeech;

/**
 * The core's text-to-speech engine as the client sees it.
 */
public interface ITTSEngine {

    /** The Android engine the core speaks through; null until it has been made. */
    TextToSpeech getTTS();

    /** Sets the speech rate of every later utterance (1.0 is normal). */
    void setTtsSpeechRate(float rate);

    /** Shuts the engine down; the next use makes a new one. */
    void destroy();
}
