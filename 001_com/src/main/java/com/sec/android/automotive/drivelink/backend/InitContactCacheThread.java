/*
 * Runs buildContactCache of the given cache manager once on its own thread and logs how long it
 * took. A lock on the class means only one such thread builds at a time, across all instances. The
 * stop flag is checked both before and after taking the lock, so a thread stopped while it waits
 * skips the build.
 */
package com.sec.android.automotive.drivelink.backend;

import com.sec.android.automotive.drivelink.utils.Log;

class InitContactCacheThread extends Thread {
    private ContactCacheManager mContactCacheManager;

    public InitContactCacheThread(String name, ContactCacheManager theCacheManager) {
        super(name);
        mContactCacheManager = theCacheManager;
    }

    /**
     * Volatile so that a stopThread call from another thread is seen by run without any locking.
     */
    private volatile boolean m_bStopped = false;

    public void stopThread() {
        Log.v("[InitContactCacheThread]", "InitContactCacheThread stopthread");

        // Only sets the flag. A build that has already started runs to the end.
        m_bStopped = true;
    }

    private boolean isStopped() {
        return m_bStopped;
    }

    @Override
    public void run() {
        Log.v("[InitContactCacheThread]", "InitContactCacheThread running");

        // Replaces the name passed to the constructor.
        Thread.currentThread().setName("InitContactCacheThread");

        if (!isStopped()) {
            Log.d("[InitContactCacheThread]","InitContactCacheThread run : before sync");
            synchronized (InitContactCacheThread.class) {
                if (!isStopped()) {
                    Log.d("[InitContactCacheThread]","InitContactCacheThread run : after sync");

                    long theStartTime = System.currentTimeMillis();

                    mContactCacheManager.buildContactCache();
                    long theEndTime = System.currentTimeMillis();
                    Log.d("[InitContactCacheThread]","InitContactCacheThread ContactDataHandler initiazlieCaches time : " + (theEndTime - theStartTime));


                }
            }
            Log.d("[InitContactCacheThread]","initiazlieCaches : end sync");
        } else {
            Log.v("[InitContactCacheThread]", "InitContactCacheThread stopped");
        }
    }

}
