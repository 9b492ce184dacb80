/*
 * Base for callbacks that act on one matched music-domain result.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler;

import com.samsung.vsf.sharedlib30.database.MusicData;

public abstract class ResponseHandler {
    public abstract boolean handleResponse(MusicData musicData);
}
