/*
 * Hands out the MusicDataManager singleton as an IMusicDataManager. The holder class delays
 * creating this factory until getInstance is first called.
 */
package com.sec.android.automotive.drivelink.music.dao;

/** Singleton */
public final class MusicDataManagerFactory {
    private static class InstanceHolder {
        static final MusicDataManagerFactory INSTANCE = new MusicDataManagerFactory();
    }

    public static MusicDataManagerFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private MusicDataManagerFactory() {}

    public IMusicDataManager getMusicDataManager() {
        return MusicDataManager.getInstance();
    }
}
