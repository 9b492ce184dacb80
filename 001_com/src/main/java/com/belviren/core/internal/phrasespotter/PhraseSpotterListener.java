package com.belviren.core.internal.phrasespotter;

import com.belviren.core.internal.audio.MicrophoneStream;

/**
 * Hears the phrase spotter: when it starts and stops listening and what it spotted. Calls come
 * on the main thread.
 */
public interface PhraseSpotterListener {

    void onPhraseSpotterStarted();

    /** A phrase was heard; onPhraseSpotted follows once the spotter has let go of the microphone. */
    void onPhraseDetected(String phrase);

    void onPhraseSpotted(String phrase);

    /** A phrase was heard and the microphone stays open for the command that follows it. */
    void onSeamlessPhraseSpotted(String phrase, MicrophoneStream micStream);

    void onPhraseSpotterStopped();
}
