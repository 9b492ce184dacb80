/*
 * A lazily created singleton that hands out the shared music data manager typed as its interface,
 * so callers depend only on that interface.
 */
package com.sec.android.automotive.drivelink.music.backend.dao;

public final class MusicDataManagerFactory {
    private MusicDataManagerFactory() {
    }

    public static MusicDataManagerFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public IMusicDataManager getMusicDataManager() {
        return MusicDataManager.getInstance();
    }

    private static class InstanceHolder {
        static final MusicDataManagerFactory INSTANCE = new MusicDataManagerFactory();

        private InstanceHolder() {
        }
    }

}
