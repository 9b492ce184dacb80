/*
 * Static factory that returns the framework's data interfaces for messages, music, artists, albums
 * and call logs, while building the concrete classes from the content manager packages, so callers
 * need not name those classes.
 */
package com.sec.android.automotive.drivelink.framework.iface;

import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;
import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.manager.content.calllog.DLCallLogImpl;
import com.sec.android.automotive.drivelink.framework.manager.content.message.DLMessageImpl;
import com.sec.android.automotive.drivelink.framework.manager.content.music.DLAlbumImp;
import com.sec.android.automotive.drivelink.framework.manager.content.music.DLArtistImp;
import com.sec.android.automotive.drivelink.framework.manager.content.music.DLMusicImp;

/**
 * Declared abstract and holding only static methods, so it is used without creating an instance.
 */
public abstract class DriveLinkServiceDataFactory {
    public static DLMessage createDLMessage(String number, String text) {
        return new DLMessageImpl(number, text);
    }

    public static DLMusic createDLMusic(String name) {
        return new DLMusicImp(name);
    }

    public static DLArtist createDLArtist(String name) {
        return new DLArtistImp(name);
    }

    public static DLAlbum createDLAlbum(String name) {
        return new DLAlbumImp(name);
    }

    public static DLCallLog createDLCallLog(String number, String name,
                                            DLCallLog.CALLLOG_TYPE type,
                                            DLCallLog.LOG_TYPE logType) {
        // The constructor takes its arguments in a different order from this method: type and log
        // type first, then name before number. The fifth argument is an empty string, and the
        // timestamp is the current time in epoch milliseconds.
        return new DLCallLogImpl(type, logType, name, number, "", System.currentTimeMillis());
    }
}
