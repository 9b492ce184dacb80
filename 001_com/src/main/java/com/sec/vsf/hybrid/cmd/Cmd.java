package com.sec.vsf.hybrid.cmd;

import android.os.SystemClock;

/**
 * Pattern: Command
 *
 */

public abstract class Cmd {
  protected boolean shouldClear = false;
  private long startTime;

  public interface Executor {

  }

  /**
   * The latency clock starts at construction; call updateTime to restart it before reposting a
   * command.
   */
  public Cmd() {
    updateTime();
  }

  protected void setClearQueue() {
    shouldClear = true;
  }

  public boolean shouldClearQueue() {
    return shouldClear;
  }

  /**
   * Updates the time of this command based on MONOTONIC system time.
   *
   */
  public void updateTime() {
    // Uptime excludes deep sleep, so elapsed time leaves out time the device slept.
    startTime = SystemClock.uptimeMillis();
  }

  /**
   * Returns the elapsed time since this command has been created using a MONOTONIC system clock.
   *
   * @return Elapsed time in milliseconds.
   */
  public long getElapsedTime() {
    return (SystemClock.uptimeMillis() - startTime);
  }

  public abstract void execute(Executor executor);


}
