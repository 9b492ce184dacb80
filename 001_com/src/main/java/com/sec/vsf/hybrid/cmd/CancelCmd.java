/*
 * Command that marks itself on creation to clear pending queued commands, then dispatches to a
 * CancelCmd.Executor's cancel method.
 */
package com.sec.vsf.hybrid.cmd;

/**
 * Pattern: Command
 * 
 */

public class CancelCmd extends Cmd {

  public interface Executor extends Cmd.Executor {
    void cancel(CancelCmd cmd);
  }

  public CancelCmd() {
    super();
    setClearQueue();
  }

  @Override
  public void execute(Cmd.Executor executor) {
    ((CancelCmd.Executor) executor).cancel(this);
  }

}
