package com.sec.android.automotive.drivelink.framework.common.util;

import com.sec.android.automotive.drivelink.framework.common.pattern.Command;

/**
 * Takes commands from the pool and runs them one at a time until stopped.
 */
public class WorkerThread extends Thread {

	private final ThreadPool channel;
	private boolean m_bStopped;

	public WorkerThread(String name, ThreadPool channel) {
		super(name);
		this.channel = channel;
		this.m_bStopped = false;
	}
	
	public void stopThread() {
		m_bStopped = true;
	}
	
	private boolean isStopped() {
		return m_bStopped;
	}

	@Override
	public void run() {
		while (true) {
			if (isStopped()) {
			    break;
			}

			Command request = channel.takeRequest();
			
			// A command taken after a stop is discarded and never run.
			if (isStopped()) {
			    break;
			}
			
			// takeRequest returns null after a stop.
			if (request != null) {
			    request.execute();
			}
		}
	}
}
