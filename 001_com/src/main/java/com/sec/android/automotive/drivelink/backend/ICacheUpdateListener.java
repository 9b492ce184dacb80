/*
 * Callback with a single no-argument notification method, onCacheUpdate.
 */
package com.sec.android.automotive.drivelink.backend;

public interface ICacheUpdateListener {
    public void onCacheUpdate();
}
