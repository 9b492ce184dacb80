package com.sec.vsf.hybrid.recognition;

/**
 * An error an engine reports to the recognition manager: its kind, the engine it came from and a
 * message.
 */
public class Error {

  private RecognitionErrorCode mCode;

  private RecognitionEngine.Type mEngineType;

  private String mMessage;

  private Error(RecognitionErrorCode code, RecognitionEngine.Type engineType, String message) {
    mCode = code;
    mEngineType = engineType;
    mMessage = message;
  }

  public static Error make(RecognitionErrorCode code, RecognitionEngine.Type engineType, String message) {
    return new Error(code, engineType, message);
  }

  public RecognitionErrorCode getCode() {
    return mCode;
  }

  public RecognitionEngine.Type getEngineType() {
    return mEngineType;
  }

  public String getMessage() {
    return mMessage;
  }

  @Override
  public String toString() {
    return mEngineType + " " + mCode + ": " + mMessage;
  }
}
