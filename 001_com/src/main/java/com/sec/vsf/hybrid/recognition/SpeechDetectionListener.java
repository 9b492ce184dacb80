package com.sec.vsf.hybrid.recognition;

/**
 * Receives notice when the start and the end of speech are detected.
 */
public interface SpeechDetectionListener {
  /**
   * Called after beginning of speech is detected.
   */
  public void onBeginningOfSpeech();

  /**
   * Called after end of speech is detected.
   */
  public void onEndOfSpeech();
}
