package com.sec.vsf.hybrid.recognition;

import com.sec.vsf.hybrid.audio.AudioBufferFormat;
import com.sec.vsf.hybrid.cmd.CmdQueue;

/**
 * An engine of the recognition manager: a command queue on its own thread that takes the
 * manager's commands and audio in its own input format, and reports back to the manager.
 */
public abstract class RecognitionEngine extends CmdQueue {

  public enum Type {
    EMBEDDED,
    ONEWORDCALL,
  }

  private Type mType;

  /**
   * The manager is the one the engine reports to; engines keep it themselves.
   */
  public RecognitionEngine(RecognitionManager manager, String name, Type type) {
    super(name);
    mType = type;
  }

  public Type getType() {
    return mType;
  }

  /**
   * The audio buffer format this engine takes; the distributor hands it only buffers of this
   * format.
   */
  public abstract AudioBufferFormat getInputFormat();

  /**
   * The smallest audio block, in bytes, this engine works on.
   */
  public abstract int getMinimumBlockSize();

  public abstract void abort();
}
