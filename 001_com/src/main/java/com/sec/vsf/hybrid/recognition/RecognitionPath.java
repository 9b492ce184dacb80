package com.sec.vsf.hybrid.recognition;

/**
 * Where recognition runs: on the device only, or on the device and the server side by side.
 */
public enum RecognitionPath {
  EMBEDDED,
  HYBRID_PARALLEL,
}
