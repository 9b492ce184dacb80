package com.sec.vsf.hybrid.recognition;

import com.sec.vsf.hybrid.response.AgentResponse;

/**
 * The recognition manager as its clients see it: it takes audio while LISTENING and reports
 * through the recognition listener, and hands parsed responses to the action handler.
 */
public interface IRecognitionManager {
  public enum State {
    IDLE,
    LISTENING,
  }

  public State getState();

  public void setRecognitionListener(RecognitionListener listener);

  public void setActionHandler(AgentResponse.ActionHandler handler);

  /**
   * Starts recognition with the given model; false when it could not start.
   */
  public boolean startRecognition(int modelId);

  public void processAudio(short[] data);

  public void stopRecognition();

  public void cancelRecognition();
}
