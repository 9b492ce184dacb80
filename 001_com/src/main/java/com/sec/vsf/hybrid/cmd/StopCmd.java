package com.sec.vsf.hybrid.cmd;

/**
 * Pattern: Command
 * 
 */

public class StopCmd extends Cmd {

  public interface Executor extends Cmd.Executor {
    /**
     * stop the engine stuff
     * 
     * @param stop
     */
    void stop(StopCmd stop);
  }

  /**
   * Unlike start and cancel, stop does not clear pending commands.
   */
  @Override
  public void execute(Cmd.Executor executor) {
    ((StopCmd.Executor) executor).stop(this);
  }

}
