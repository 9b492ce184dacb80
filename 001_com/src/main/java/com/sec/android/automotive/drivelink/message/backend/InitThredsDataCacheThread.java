/*
 * Builds the message caches of the given MessageCacheManager on its own thread. It first builds
 * the canonical address map and then the threads cache.
 */
package com.sec.android.automotive.drivelink.message.backend;

import com.sec.android.automotive.drivelink.backend.MessageCacheManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class InitThredsDataCacheThread extends Thread {

	private MessageCacheManager mMessageCacheManager;
	/**
	 * Marked volatile so that a stopThread call from another thread is seen by run.
	 */
	private volatile boolean m_bStopped;
	
	public InitThredsDataCacheThread(String name, MessageCacheManager messageCacheManager) {
		super(name);
		mMessageCacheManager = messageCacheManager;
		m_bStopped = false;
	}
		
	public void stopThread() {
		m_bStopped = true;
	}
	
	private boolean isStopped() {
		return m_bStopped;
	}
	
	public void run() {
		Log.v("[InitThredsDataCacheThread]", "InitMessageCacheThread running");
		Thread.currentThread().setName("InitContactCacheThread");
		
		// The stop flag is checked only before each step, so a step that is already running
		// finishes.
		if (!isStopped()) {
			mMessageCacheManager.buildCannonicalAdrsHashMap();
		}
		
		if (!isStopped()) {
			mMessageCacheManager.buildThreadsCache();
		}
	}
	
	
}
