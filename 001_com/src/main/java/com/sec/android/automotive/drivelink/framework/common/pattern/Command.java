package com.sec.android.automotive.drivelink.framework.common.pattern;

/**
 * @interface for Command Pattern
 */
public interface Command {
	/**
	 * Runs the request. Worker threads call this on their own thread.
	 */
	public void execute();
}
