package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

/**
 * "Play ..." with a term the server could not place: the term, without the word Artist, Album or
 * Playlist and without a trailing song keyword, goes to the listeners to search; no term at all
 * reports an empty playlist.
 */
public class MusicPlayCatchKeywordHandler {
    public static ResponseHandler handlePlayCatchKeyword = new ResponseHandler() {
        @Override
        public boolean handleResponse(MusicData musicData) {
            Log.d(N66MusicCmdHandler.TAG, "handlePlayCatchKeyword");
            String searchTerm = musicData.getSearchTerm();
            if (searchTerm == null) {
                for (IMusicCommandListener listener : CarmodeVoiceEngine.getInstance().getMusicCommandListenerList()) {
                    listener.onHandlePlaylistEmpty();
                }
                return true;
            }
            if (searchTerm.contains("Artist")) {
                searchTerm = searchTerm.replace("Artist", "");
            } else if (searchTerm.contains("Album")) {
                searchTerm = searchTerm.replace("Album", "");
            } else if (searchTerm.contains("Playlist")) {
                searchTerm = searchTerm.replace("Playlist", "");
            } else {
                String songKeyword = " " + DLApplication.getInstance().getString(R.string.remove_song_keyword_ko);
                if (searchTerm.length() > songKeyword.length()
                        && searchTerm.substring(searchTerm.length() - songKeyword.length()).equalsIgnoreCase(songKeyword)) {
                    searchTerm = searchTerm.substring(0, searchTerm.length() - songKeyword.length());
                }
            }
            Log.d(N66MusicCmdHandler.TAG, "handlePlayCatchKeyword : " + searchTerm);
            for (IMusicCommandListener listener : CarmodeVoiceEngine.getInstance().getMusicCommandListenerList()) {
                listener.onKeywordNoMatch(searchTerm);
            }
            return true;
        }
    };
}
