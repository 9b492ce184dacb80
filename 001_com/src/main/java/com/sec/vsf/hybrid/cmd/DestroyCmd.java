/*
 * Command that marks itself on creation to clear pending queued commands, then dispatches to a
 * DestroyCmd.Executor's destroy method.
 */
package com.sec.vsf.hybrid.cmd;

/**
 * 
 * Pattern: Command
 * 
 */

public class DestroyCmd extends Cmd {

  public interface Executor extends Cmd.Executor {
    /**
     * destroy the engine stuff
     * 
     * @param destroy
     */
    void destroy(DestroyCmd destroy);
  }

  public DestroyCmd() {
    super();
    setClearQueue();
  }

  @Override
  public void execute(Cmd.Executor executor) {
    ((DestroyCmd.Executor) executor).destroy(this);
  }

}
