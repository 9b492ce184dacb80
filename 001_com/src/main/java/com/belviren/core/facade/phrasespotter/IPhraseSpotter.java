package com.belviren.core.facade.phrasespotter;

import com.belviren.core.internal.phrasespotter.PhraseSpotterListener;
import com.belviren.core.internal.phrasespotter.PhraseSpotterParameters;
import com.belviren.sdk.recognition.VLRecognitionContext;

/**
 * Use phrase spotter to start and stop phrase spotting as well as set recognition contexts and parameteres
 */
public interface IPhraseSpotter {
  /**
   * Initializes the phrase spotter for the first time
   * @param parameters Phrase Spotter parameters - can be overridden on start phrase spotting
   * @param listener Interface that connects voice commands app to phrase spotter
   */
  public void init(PhraseSpotterParameters parameters, PhraseSpotterListener listener);

  /**
   * Starts phrase spotting.
   */
  public void startPhraseSpotting();

  /**
   * Stops phrase spotting.
   */
  public void stopPhraseSpotting();


  /**
   * Stops phrase spotting even if it is in use for registering VAD algorithm. If the listener
   * implements ConstantUsage, the microphone will be left on until the next invocation
   * of doReco(UsageToken)
   */
  public void stopPhraseSpottingRightNow();

  /**
   * Updates acoustic model and the parameters used for phrase spotting.
   * @param parameters New parameters to be used with the phrase spotter
   */
  public void updateParameters(PhraseSpotterParameters parameters);

  /**
   * Sets the phrase spotter's current recognition context.
   * @param recognitionContext VLRecognitionContext that describes the phrases for which the phrase spotter should listen.
   */
  public void setRecognitionContext(VLRecognitionContext recognitionContext);

  /**
   * Whether the phrase spotter is currently in use for registering VAD algorithm
   * @return true if the phrase spotter is registering VAD algorithm
   */
  public boolean isListening();
}
