/*
 * Routes a music-domain voice result to its handler. A static, insertion-ordered table pairs
 * N66VoiceResponse patterns with ResponseHandler callbacks. onMusicDataReceived logs the result
 * and sends help requests to the example-command handler. It then requires at least one registered
 * music command listener. Finally it walks the table in order and calls the handler of the first
 * pattern that N66GeneralCommandHandler.matchResponse accepts for the result's action and command
 * name. At most one handler runs per result, and a result that matches nothing is only logged.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler;

import android.util.Log;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.ExampleCommandHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.N66GeneralCommandHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.N66VoiceResponse;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicCancelHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicErrorDomainNotSupportedHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicKeywordNoMatchHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicMoodPlayHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicMultipleSearchedKeywordHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicNextHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicNoMusicPlayingHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicNoSongsHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicPauseHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicPlayAllHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicPlayCatchKeywordHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicPlayGenreHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicPlayHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicPlaySearchedAlbumKeywordHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicPlaySearchedArtistKeywordHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicPlaySearchedKeywordHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicPlaySearchedPlaylistKeywordHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicPlaylistEmptyHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicPreviousHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicResumeHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.music.MusicStopHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class N66MusicCmdHandler {
    public static final String TAG = " VSF3.0 : " + N66MusicCmdHandler.class.getSimpleName();

    /**
     * Built once in the static block below and read-only afterwards; the walk in
     * onMusicDataReceived depends on its iteration order.
     */
    private static Map<N66VoiceResponse, ResponseHandler> RESPONSE_TO_CALLBACK_MAP = null;
    static {
        // The double-brace LinkedHashMap keeps entries in put order. The unmodifiable wrapper
        // makes any later put or remove through this field throw UnsupportedOperationException.
        RESPONSE_TO_CALLBACK_MAP = Collections
                .unmodifiableMap(new LinkedHashMap<N66VoiceResponse, ResponseHandler>() {
                    {
                        // Entry order is match priority, because the first accepted entry wins. A
                        // new entry placed above an existing one can take over results that entry
                        // used to receive. Several keys may share one handler, as the two cancel
                        // entries do.
                        put(new N66VoiceResponse("Cancel", ""), MusicCancelHandler.handleCancel);
                        put(new N66VoiceResponse("Cancel Music", ""), MusicCancelHandler.handleCancel);
                        put(new N66VoiceResponse("Play Song", ""), MusicPlaySearchedKeywordHandler.handlePlaySearchedKeyword);
                        put(new N66VoiceResponse("Multiple Match", ""), MusicMultipleSearchedKeywordHandler.handleMultipleSearchedKeyword);
                        put(new N66VoiceResponse("Play Artist", ""), MusicPlaySearchedArtistKeywordHandler.handlePlaySearchedArtistKeyword);
                        put(new N66VoiceResponse("Play Album", ""), MusicPlaySearchedAlbumKeywordHandler.handlePlaySearchedAlbumKeyword);
                        put(new N66VoiceResponse("Play Playlist", ""), MusicPlaySearchedPlaylistKeywordHandler.handlePlaySearchedPlaylistKeyword);
                        put(new N66VoiceResponse("Play Catch", ""), MusicPlayCatchKeywordHandler.handlePlayCatchKeyword);
                        put(new N66VoiceResponse("No Playlists", ""), MusicPlaylistEmptyHandler.handlePlaylistEmpty);
                        put(new N66VoiceResponse("Hub Not Available", ""), MusicKeywordNoMatchHandler.handleKeywordNoMatch);
                        put(new N66VoiceResponse("Shuffle All", ""), MusicPlayAllHandler.handlePlayAll);
                        // Plain play and its car-mode and single-song variants all go to the same
                        // play handler.
                        put(new N66VoiceResponse("Play", ""), MusicPlayHandler.handlePlay);
                        put(new N66VoiceResponse("Play - Car Mode", ""), MusicPlayHandler.handlePlay);
                        put(new N66VoiceResponse("Play Song Catch - Only One Song", ""), MusicPlayHandler.handlePlay);
                        put(new N66VoiceResponse("Resume", ""), MusicResumeHandler.handleResume);
                        put(new N66VoiceResponse("Resume - Car Mode", ""), MusicResumeHandler.handleResume);
                        put(new N66VoiceResponse("No Local Music", ""), MusicNoSongsHandler.handleNoSongs);
                        put(new N66VoiceResponse("Previous Song", ""), MusicPreviousHandler.handlePrevious);
                        put(new N66VoiceResponse("Previous Song - Only One Song", ""), MusicPreviousHandler.handlePrevious);
                        // This key leaves the first field empty and sets the second, so it is
                        // meant to match results by that field. How the empty field is treated is
                        // up to N66GeneralCommandHandler.matchResponse.
                        put(new N66VoiceResponse("", "Music Control - Previous Song"), MusicPreviousHandler.handlePrevious);
                        put(new N66VoiceResponse("Next Song", ""), MusicNextHandler.handleNext);
                        put(new N66VoiceResponse("Next Song - Only One Song", ""), MusicNextHandler.handleNext);
                        put(new N66VoiceResponse("", "Music Control - Next Song"), MusicNextHandler.handleNext);
                        put(new N66VoiceResponse("Pause", ""), MusicPauseHandler.handlePause);
                        // Pause appears as two keys, one with each field set, and both go to the
                        // pause handler.
                        put(new N66VoiceResponse("", "Pause"), MusicPauseHandler.handlePause);
                        put(new N66VoiceResponse("Stop", ""), MusicStopHandler.handleStop);
                        put(new N66VoiceResponse("", "Music Control - Stop"), MusicStopHandler.handleStop);
                        put(new N66VoiceResponse("Exit Music", ""), MusicStopHandler.handleStop);
                        // Volume changes, disabled music and unsupported features all share the
                        // not-supported handler rather than acting on playback.
                        put(new N66VoiceResponse("Music Volume Up", ""), MusicErrorDomainNotSupportedHandler.handleErrorDomainNotSupported);
                        put(new N66VoiceResponse("", "Music Control - Volume Up"), MusicErrorDomainNotSupportedHandler.handleErrorDomainNotSupported);
                        put(new N66VoiceResponse("Music Volume Down", ""), MusicErrorDomainNotSupportedHandler.handleErrorDomainNotSupported);
                        put(new N66VoiceResponse("", "Music Control - Volume Down"), MusicErrorDomainNotSupportedHandler.handleErrorDomainNotSupported);
                        put(new N66VoiceResponse("Volume Control Not Supported", ""), MusicErrorDomainNotSupportedHandler.handleErrorDomainNotSupported);
                        put(new N66VoiceResponse("Music Disabled", ""), MusicErrorDomainNotSupportedHandler.handleErrorDomainNotSupported);
                        put(new N66VoiceResponse("Unsupported Feature", ""), MusicErrorDomainNotSupportedHandler.handleErrorDomainNotSupported);
                        put(new N66VoiceResponse("No Music Context", ""), MusicNoMusicPlayingHandler.handleNoMusicPlaying);
                        put(new N66VoiceResponse("Play MS Mood", ""), MusicMoodPlayHandler.handleMoodPlay);
                        put(new N66VoiceResponse("Play Genre", ""), MusicPlayGenreHandler.handlePlayGenre);
                    }
                });
    }

    /**
     * Expects a result whose action is non-null, since getAction() is called directly for the help
     * check.
     */
    public static void onMusicDataReceived(MusicData musicData) {
        Log.d(TAG, "onMusicDataReceived : action = " + musicData.getAction());
        Log.d(TAG, "onMusicDataReceived : command = " + musicData.getCommandName());
        Log.d(TAG, "onMusicDataReceived : searchterm = " + musicData.getSearchTerm());


        // Help is checked before the listener list, so example commands are shown even when no
        // music listener is registered. The table is never consulted for help.
        if(musicData.getAction().equalsIgnoreCase("Help")) {
            Log.i(TAG, "help command received");
            ExampleCommandHandler.getInstance().onHandleExampleCommand();
            return;
        }

        // The listeners are not passed on here. An empty or missing list just stops processing, so
        // no handler in the table runs.
        ArrayList<IMusicCommandListener> musicCommandListener = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();
        if(musicCommandListener == null || musicCommandListener.size() == 0) {
            Log.d(TAG, "onMusicDataReceived : no listeners registered");
            return;
        }

        Log.d(TAG, "onMusicDataReceived :MAP size = " + RESPONSE_TO_CALLBACK_MAP.size());

        // Stays false when no table entry matches; it only decides which log line ends the call.
        boolean isProcessed = false;
        for(Map.Entry<N66VoiceResponse, ResponseHandler> entry: RESPONSE_TO_CALLBACK_MAP.entrySet()) {
            // The search term plays no part in matching; only the action and command name are
            // compared.
            if (N66GeneralCommandHandler.matchResponse(entry.getKey(), musicData.getAction(), musicData.getCommandName())) {

                N66VoiceResponse matchedMap = entry.getKey();
                Log.d(TAG, "matched entry : action = " + matchedMap.getAction() +", command = "+ matchedMap.getCommand());

                isProcessed = true;
                // A matched entry with a null handler still counts as processed and ends the
                // search. The handler's boolean return value is ignored.
                if (entry.getValue() != null) {
                    Log.d(TAG, "matched entry : value is:" + entry.getValue());
                    entry.getValue().handleResponse(musicData);
                } else {
                    Log.d(TAG, "matched entry : value is null");
                }
                // Stopping at the first match ensures at most one handler runs per result, even
                // when later keys would also match.
                break;
            }
        }

        if (isProcessed) {
            Log.d(TAG, "onMusicDataReceived :handled the response");
        } else {
            Log.d(TAG, "onMusicDataReceived : ActionName : in else block nothing to do");
        }
    }
}
