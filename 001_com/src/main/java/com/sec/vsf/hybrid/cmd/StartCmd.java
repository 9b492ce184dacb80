/*
 * Start command carrying an ASR model id that defaults to 1. The no-argument constructor always
 * marks the command to clear pending queued commands, while the boolean constructor does so only
 * when passed true.
 */
package com.sec.vsf.hybrid.cmd;

/**
 * Pattern: Command
 *
 */

public class StartCmd extends Cmd {

  public interface Executor extends Cmd.Executor {
    /**
     * start the engine stuff
     *
     * @param start
     */
    void start(StartCmd start);
  }

  private int mASRModelId;
  private boolean mKeepContext = false;

  public StartCmd() {
    super();
    this.mASRModelId = 1;
    setClearQueue();
  }

  public StartCmd(boolean clearpreviousState) {
    super();
    this.mASRModelId = 1;
    if (clearpreviousState) {
      setClearQueue();
    }
  }

  public void setASRModelId(int id) {
    mASRModelId = id;
  }

  public int getASRModelId() {
    return mASRModelId;
  }

  @Override
  public void execute(Cmd.Executor executor) {
    ((StartCmd.Executor) executor).start(this);
  }

}
