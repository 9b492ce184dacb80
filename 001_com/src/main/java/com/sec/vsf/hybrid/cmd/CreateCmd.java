package com.sec.vsf.hybrid.cmd;

/**
 * Pattern: Command
 * 
 */

public class CreateCmd extends Cmd {

  public interface Executor extends Cmd.Executor {
    /**
     * create the engine stuff if it is not already created
     * 
     * @param create
     */
    void create(CreateCmd create);
  }

  /**
   * Does not clear the queue; it runs after commands already pending.
   */
  @Override
  public void execute(Cmd.Executor executor) {
    ((CreateCmd.Executor) executor).create(this);
  }

}
