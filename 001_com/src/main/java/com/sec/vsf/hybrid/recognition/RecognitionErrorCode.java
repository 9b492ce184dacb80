package com.sec.vsf.hybrid.recognition;

/**
 * Kind of a recognition error: the engine could not be configured, or the client used it wrongly.
 */
public enum RecognitionErrorCode {
  CONFIG,
  CLIENT,
}
