package com.sec.vsf.hybrid.recognition;

import java.util.Properties;

/**
 * Receives the results, errors and state changes of the recognition manager.
 */
public interface RecognitionListener {
  /**
   * Called with the recognized text and its details.
   */
  public void onASRResult(Properties data);

  public void onError(RecognitionErrorCode code, String message);

  /**
   * Called when the engines have loaded their models.
   */
  public void onLoadingComplete();

  public void onRecognitionStateChanged(IRecognitionManager.State state);

  /**
   * Called when no speech came before the time-out.
   */
  public void onSpeechTimedOut();
}
