/*
 * Routes a cancel spoken in the location domain to the music command path: the static handler
 * ignores the search data, builds a fresh MusicData whose action is set to "Cancel", and passes it
 * to N66MusicCmdHandler.onMusicDataReceived.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.database30.LocalSearchData;
import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;

public class LocationMusicCancelHandler {
    public static ResponseHandler handleMusicCancel = new ResponseHandler() {
        @Override
        public boolean handleResponse(LocalSearchData data) {
            Log.d(N66LocationCmdHandler.TAG, "handleMusicCancel");

            MusicData musicData = new MusicData();
            musicData.setAction("Cancel");
            // No location listener is involved; true is returned once the music handler call
            // returns.
            N66MusicCmdHandler.onMusicDataReceived(musicData);
            return true;
        }
    };
}
