/*
 * Routes one recognized music voice result to the registered music command listeners.
 * onMusicDataReceived sends help requests to ExampleCommandHandler. For any other result, when at
 * least one listener is registered, it walks a fixed, ordered table of action/command patterns and
 * runs the handler of the first pattern that matches. Each handler either calls listener methods
 * on the current listener list from the CarmodeVoiceEngine singleton or reports an error through
 * the engine's error listener, and several first consult the engine's paused-by-voice flag. The
 * context given to the constructor sits in a static field that the keyword-catch handler reads, so
 * an instance must exist before that handler runs.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.vsf.sharedlib.database.MusicData;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Instances hold no state of their own: the table and every handler are static, so any instance
 * dispatches identically.
 */
public class N66MusicCmdHandler {
    private static final String TAG = N66MusicCmdHandler.class.getSimpleName();
    /**
     * Serves two roles: in matchResponse it replaces a null action or command from the data, and
     * in table entries it is the wildcard value.
     */
    private static final String EMPTY_STRING = "";
    /**
     * Static, so each new instance replaces the context for all of them. It stays null until the
     * first instance is built, and handlePlayCatchKeyword uses it to load a string resource.
     */
    private static Context mContext = null;

    public N66MusicCmdHandler(Context _context) {
        mContext = _context;
    }

    /**
     * The help check runs before, and regardless of, the listener check, so help is handled even
     * with no listeners registered. Any other action does nothing unless the engine returns a
     * non-null, non-empty listener list. In that case the first matching table entry's handler
     * runs exactly once, and its boolean result is not read.
     */
    public void onMusicDataReceived(MusicData mMusicData) {

        Log.d(TAG, "onMusicDataReceived : action = " + mMusicData.getAction());
        Log.d(TAG, "onMusicDataReceived : command = " + mMusicData.getCommandName());
        Log.d(TAG, "onMusicDataReceived : searchterm = " + mMusicData.getSearchTerm());

        if ("Help".equalsIgnoreCase(mMusicData.getAction())) {
            Log.i(TAG, "help command received");
            ExampleCommandHandler.getInstance(mContext).onHandleExampleCommand();
        } else {

            ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();

            if ( listeners != null && listeners.size() != 0 ) {
                Log.d(TAG, "onMusicDataReceived :MAP size = " + RESPONSE_TO_CALLBACK_MAP.size());

                boolean handledResponse = false;
                // Iteration follows the LinkedHashMap insertion order, so earlier entries win.
                // Example: action "Pause" with command "Music Control - Stop" matches the "Pause"
                // action entry before the "Music Control - Stop" command entry, so handlePause
                // runs rather than handleStop.
                for (Map.Entry<N66VoiceResponse, ResponseHandler> entry : RESPONSE_TO_CALLBACK_MAP.entrySet()) {
                    if (matchResponse(entry.getKey(), mMusicData) == false) {
                        continue;
                    }

                    N66VoiceResponse matchedentry = entry.getKey();
                    Log.d(TAG, "matched entry : action = " + matchedentry.action +
                            ", command = " + matchedentry.command);
                    handledResponse = true;
                    entry.getValue().handleResponse(mMusicData);
                    // Stopping here means a result maps to at most one handler, even when later
                    // entries would also match.
                    break;
                }

                if (handledResponse) {
                    Log.d(TAG, "onMusicDataReceived :handled the response");
                } else {
                    // An unmatched result is dropped with only a log line; no error reaches the
                    // engine's error listener.
                    Log.d(TAG, "onMusicDataReceived : ActionName : in else block nothing to do");
                }
            } else {
                Log.d(TAG, "onMusicDataReceived : no listeners registered");
            }

        }
    }

    // An empty action or command in the entry matches any value.
    private boolean matchResponse(N66VoiceResponse entry, MusicData data) {
        // A null action or command from the data becomes empty, and an empty value can only
        // satisfy entries whose matching field is also empty. Example: null action with command
        // "Pause" fails every entry that has a non-empty action and matches the command-only
        // "Pause" entry.
        boolean matched = false;
        String action =  data.getAction() != null ? data.getAction() : EMPTY_STRING;

        String command = data.getCommandName() != null ? data.getCommandName() : EMPTY_STRING;

        // Comparison is whole-string and case-insensitive. "play" matches the "Play" entry but not
        // "Play Song", and "Play Song" does not match "Play".
        if ( (TextUtils.isEmpty(entry.action) || entry.action.equalsIgnoreCase(action)) &&
                (TextUtils.isEmpty(entry.command) || entry.command.equalsIgnoreCase(command)) ) {
            Log.d(TAG, "matched the entry");
            matched = true;
        }

        return matched;
    }

    /**
     * The callback type stored in the table. Each implementation receives the whole MusicData and
     * picks the field it needs; every handler here returns true.
     */
    abstract static class ResponseHandler {
        abstract boolean handleResponse(MusicData data);
    }

    /**
     * The pattern key of the table. It does not override equals or hashCode, so keys with equal
     * text would still be distinct; this class only walks the table in order and never looks a key
     * up.
     */
    static class N66VoiceResponse {
        String action;
        String command;

        public N66VoiceResponse(String action, String command) {
            this.action = action;
            this.command = command;
        }
    }
    /**
     * Serves both the "Cancel" and "Cancel Music" actions. Like every handler here, it iterates
     * the list without a null check and relies on the dispatcher having just seen a non-empty
     * list.
     */
    private static ResponseHandler handleCancel = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handleCancel");
            ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();

            boolean errorReported = false;
            for (IMusicCommandListener listener : listeners) {
                // The voice-pause flag is read once per listener. When it is false, error 11 is
                // reported only once per response.
                if (CarmodeVoiceEngine.getInstance().isMusicPausedByVoice()) {
                    listener.onHandlePause();
                } else if (!errorReported) {
                    CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.CANCELLED, null);
                    errorReported = true;
                }
            }
            return true;
        }
    };

    /**
     * Reads the song field, not the search term, and passes it to onPlaySearchedKeyword. A null
     * song calls no listener and still returns true.
     */
    private static ResponseHandler handlePlaySearchedKeyword = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handlePlaySearchedKeyword");
            if (data.getSong() != null) {
                String searchTerm = data.getSong();
                Log.d(TAG, "N66CarMode--- execute : PLAY SONG - " + searchTerm);
                ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();

                for (IMusicCommandListener listener : listeners) {
                    listener.onPlaySearchedKeyword(searchTerm);
                }
            }
            return true;
        }
    };

    /**
     * Makes the same listener call as handlePlaySearchedKeyword, but the value comes from
     * getSearchTerm instead of getSong.
     */
    private static ResponseHandler handleMultipleSearchedKeyword = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handleMultipleSearchedKeyword");
            if (data.getSearchTerm() != null) {
                String searchTerm = data.getSearchTerm();
                Log.d(TAG, "N66CarMode--- execute : MULTIPLE MATCH - " + searchTerm);

                ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();
                for (IMusicCommandListener listener : listeners) {
                    listener.onPlaySearchedKeyword(searchTerm);
                }
            }
            return true;
        }
    };


    /**
     * Like the song handler, but it reads the artist field and calls onPlaySearchedArtistKeyword.
     * A null artist calls no listener.
     */
    private static ResponseHandler handlePlaySearchedArtistKeyword = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handlePlaySearchedArtistKeyword");
            if (data.getArtist() != null) {
                String searchTerm = data.getArtist();
                Log.d(TAG, "N66CarMode--- execute : PLAY ARTIST - " + searchTerm);
                ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();

                for (IMusicCommandListener listener : listeners) {
                    listener.onPlaySearchedArtistKeyword(searchTerm);
                }
            }
            return true;
        }
    };

    /**
     * Like the song handler, but it reads the playlist field and calls
     * onPlaySearchedPlaylistKeyword. A null playlist calls no listener.
     */
    private static ResponseHandler handlePlaySearchedPlaylistKeyword = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handlePlaySearchedPlaylistKeyword");
            if (data.getPlaylist() != null) {
                String searchTerm = data.getPlaylist();
                Log.d(TAG, "N66CarMode--- execute : PLAY PLAYLIST - " + searchTerm);
                ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();
                for (IMusicCommandListener listener : listeners) {
                    listener.onPlaySearchedPlaylistKeyword(searchTerm);
                }
            }
            return true;
        }
    };

    /**
     * Like the song handler, but it reads the album field and calls onPlaySearchedAlbumKeyword. A
     * null album calls no listener.
     */
    private static ResponseHandler handlePlaySearchedAlbumKeyword = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handlePlaySearchedAlbumKeyword");
            if (data.getAlbum() != null) {
                String searchTerm = data.getAlbum();
                Log.d(TAG, "N66CarMode--- execute : PLAY ALBUM - " + searchTerm);
                ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();
                for (IMusicCommandListener listener : listeners) {
                    listener.onPlaySearchedAlbumKeyword(searchTerm);
                }
            }
            return true;
        }
    };

    /**
     * Whatever the branch, a non-null term ends in onKeywordNoMatch. Tag words are tested
     * case-sensitively in a fixed order: Artist, then Album, then Playlist. Only the first tag
     * found is stripped, and String.replace removes every occurrence of it while keeping the
     * surrounding spaces. So "Artist abc" becomes " abc", and "Album by Artist abc" becomes "Album
     * by  abc" because Artist is tested first.
     */
    private static ResponseHandler handlePlayCatchKeyword = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handlePlayCatchKeyword");

            ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();

            if (data.getSearchTerm() != null) {
                String searchTerm = data.getSearchTerm();
                Log.d(TAG, "N66CarMode--- execute : PLAY CATCH - " + searchTerm);

                if (searchTerm.contains("Artist")) {
                    searchTerm = searchTerm.replace("Artist", "");
                    Log.d(TAG, "N66CarMode--- execute : PLAY ARTIST - " + searchTerm);
                    for (IMusicCommandListener listener : listeners) {
                        listener.onKeywordNoMatch(searchTerm);
                    }
                } else if (searchTerm.contains("Album")) {
                    searchTerm = searchTerm.replace("Album", "");
                    Log.d(TAG, "N66CarMode--- execute : PLAY ALBUM - " + searchTerm);
                    for (IMusicCommandListener listener : listeners) {
                        listener.onKeywordNoMatch(searchTerm);
                    }
                } else if (searchTerm.contains("Playlist")) {
                    searchTerm = searchTerm.replace("Playlist", "");
                    Log.d(TAG, "N66CarMode--- execute : PLAY PLAYLIST - " + searchTerm);
                    for (IMusicCommandListener listener : listeners) {
                        listener.onKeywordNoMatch(searchTerm);
                    }
                } else {
                    // The last three characters are compared with a space plus the resource
                    // string, so this can only match when that string is two characters long.
                    // Given a two-character resource "XY", "abc XY" becomes "abc". Only the final
                    // three characters are removed.
                    if (searchTerm.length() >= 3) {
                        // This needs mContext set by the constructor, and the resource is loaded
                        // again on every call. Terms shorter than three characters skip the test
                        // and reach listeners unchanged.
                        if (searchTerm.substring(searchTerm.length() - 3, searchTerm.length()).equalsIgnoreCase(" "
                                + mContext.getResources().getString(R.string.remove_song_keyword_ko))) {

                            searchTerm = searchTerm.substring(0, searchTerm.length() - 3);
                            Log.e(TAG, "searchTerm :: " + searchTerm);
                        }
                    }
                    for (IMusicCommandListener listener : listeners) {
                        listener.onKeywordNoMatch(searchTerm);
                    }
                }
            } else {

                // A null search term is treated as an empty playlist, so every listener gets
                // onHandlePlaylistEmpty instead of a keyword callback.
                Log.d(TAG, "handlePlayCatchKeyword : search term is null");
                for (IMusicCommandListener listener : listeners) {
                    listener.onHandlePlaylistEmpty();
                }
            }
            return true;
        }
    };

    /**
     * Bound to the "Hub Not Available" action. All four cName branches make the same
     * onKeywordNoMatch call with the unchanged search term and differ only in the log line. The
     * cName tests are whole-string and case-insensitive.
     */
    private static ResponseHandler handleKeywordNoMatch = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handleKeywordNoMatch");
            ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();

            if (data.getSearchTerm() != null) {
                String searchTerm = data.getSearchTerm();
                Log.d(TAG, "handleKeywordNoMatch : HUB NOT AVAILABLE - " + searchTerm + ", cName = " + data.getcName());

                if (data.getcName().equalsIgnoreCase("Play Artist - Popular")) {
                    Log.d(TAG, "handleKeywordNoMatch : PLAY ARTIST - " + searchTerm);
                    for (IMusicCommandListener listener : listeners) {
                        listener.onKeywordNoMatch(searchTerm);
                    }
                } else if (data.getcName().equalsIgnoreCase("Play Album - Popular")) {
                    Log.d(TAG, "handleKeywordNoMatch : PLAY ALBUM - " + searchTerm);
                    for (IMusicCommandListener listener : listeners) {
                        listener.onKeywordNoMatch(searchTerm);
                    }
                } else if (data.getcName().equalsIgnoreCase("Play Playlist - Popular")) {
                    Log.d(TAG, "handleKeywordNoMatch : PLAY PLAYLIST - " + searchTerm);
                    for (IMusicCommandListener listener : listeners) {
                        listener.onKeywordNoMatch(searchTerm);
                    }
                } else {
                    for (IMusicCommandListener listener : listeners) {
                        listener.onKeywordNoMatch(searchTerm);
                    }
                }
            } else {
                // Unlike handlePlayCatchKeyword, a null search term here notifies no listener.
                Log.d(TAG, "handleKeywordNoMatch : serarch term is null");
            }
            return true;
        }
    };

    /**
     * Mapped to "Shuffle All". It ignores the data and calls onHandlePlayAll on every listener.
     */
    private static ResponseHandler handlePlayAll = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handlePlayAll : PLAY ALL" );
            ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();
            for(IMusicCommandListener listener : listeners ) {
                listener.onHandlePlayAll();
            }
            return true;
        }
    };

    /**
     * Shared by the "Play", "Play - Car Mode" and "Play Song Catch - Only One Song" actions, and
     * it reads no field of the data.
     */
    private static ResponseHandler handlePlay = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handlePlay : PLAY");
            ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();
            for(IMusicCommandListener listener : listeners ) {
                listener.onHandlePlay();
            }
            return true;
        }
    };

    /**
     * Shared by the two resume actions. Unlike the pause, stop, previous and next handlers, it
     * does not consult the paused-by-voice flag.
     */
    private static ResponseHandler handleResume = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handleResume : RESUME");
            ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();
            for(IMusicCommandListener listener : listeners ) {
                listener.onHandleResume();
            }
            return true;
        }
    };

    /**
     * Re-reads the engine's paused-by-voice flag before each listener: set means onHandlePause,
     * clear means onHandleNoMusicPlaying. Both the "Pause" action entry and the command-only
     * "Pause" entry reach it.
     */
    private static ResponseHandler handlePause = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handlePause : PAUSE ");
            ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();
            for(IMusicCommandListener listener : listeners ) {
                if (CarmodeVoiceEngine.getInstance().isMusicPausedByVoice()) {
                    listener.onHandlePause();
                } else {
                    Log.d(TAG, "Music : No Music Playing");
                    listener.onHandleNoMusicPlaying();
                }
            }
            return true;
        }
    };

    /**
     * Uses the same flag test as handlePause but calls onHandleStop when the flag is set. It
     * serves "Stop", "Exit Music" and the "Music Control - Stop" command.
     */
    private static ResponseHandler handleStop = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handleStop :  STOP");
            ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();
            for (IMusicCommandListener listener : listeners) {
                if (CarmodeVoiceEngine.getInstance().isMusicPausedByVoice()) {
                    listener.onHandleStop();
                } else {
                    Log.d(TAG, "handleStop : Music : No Music Playing");
                    listener.onHandleNoMusicPlaying();
                }
            }
            return true;
        }
    };

    /**
     * Uses the same flag test as handlePause but calls onHandlePrevious when set. Two actions and
     * one command-only entry reach it.
     */
    private static ResponseHandler handlePrevious = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handlePrevious : PREVIOUS");
            ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();
            for (IMusicCommandListener listener : listeners) {
                if (CarmodeVoiceEngine.getInstance().isMusicPausedByVoice()) {
                    listener.onHandlePrevious();
                } else {
                    Log.d(TAG, "Music : No Music Playing");
                    listener.onHandleNoMusicPlaying();
                }

            }
            return true;
        }
    };

    /**
     * Uses the same flag test as handlePause but calls onHandleNext when set. Two actions and one
     * command-only entry reach it.
     */
    private static ResponseHandler handleNext = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handleNext : NEXT");

            ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();
            for(IMusicCommandListener listener : listeners ) {
                if (CarmodeVoiceEngine.getInstance().isMusicPausedByVoice()) {
                    listener.onHandleNext();
                } else {
                    Log.d(TAG, "Music : No Music Playing");
                    listener.onHandleNoMusicPlaying();
                }

            }
            return true;
        }
    };

    /**
     * Mapped to "No Local Music". It calls onHandleNoSongs on every listener with no flag check.
     */
    private static ResponseHandler handleNoSongs = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handleNoSongs");
            ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();
            for(IMusicCommandListener listener : listeners ) {
                listener.onHandleNoSongs();
            }
            return true;
        }
    };

    /**
     * Mapped to "No Music Context". It gives every listener the same onHandleNoMusicPlaying call
     * that the flag-gated handlers make when the flag is clear.
     */
    private static ResponseHandler handleNoMusicPlaying = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {
            Log.d(TAG, "handleNoMusicPlaying");
            Log.d(TAG, "N66CarMode--- execute :  NO MUSIC PLAYING");
            ArrayList<IMusicCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMusicCommandListenerList();

            for (IMusicCommandListener listener : listeners) {
                listener.onHandleNoMusicPlaying();
            }
            return true;
        }
    };

    /**
     * Serves six table entries: the volume up and down actions and commands, plus the
     * not-supported and disabled actions. It reads neither the data nor the listener list and
     * reports ERROR_DOMAIN_NOT_SUPPORTED with a null second argument.
     */
    private static ResponseHandler handleErrorDomainNotSupported = new ResponseHandler() {
        @Override
        boolean handleResponse(MusicData data) {

            Log.d(TAG, "handleErrorDomainNotSupported: " +
                    "Volume Up | Down | APPLICATION_MUSIC_RESPONSE_ACTIONNAME_VOLUME_CONTROL_NOT_SUPPORTED");
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
            return true;
        }
    };


    /**
     * Assigned once in the static block below. That block must stay after the handler fields:
     * static initializers run in text order, so placed earlier it would capture null handlers.
     */
    private static Map<N66VoiceResponse, ResponseHandler> RESPONSE_TO_CALLBACK_MAP = null;
    static {
        // The unmodifiable wrapper keeps the table from changing after class initialization. The
        // inner LinkedHashMap keeps insertion order, which sets match priority.
        RESPONSE_TO_CALLBACK_MAP = Collections.unmodifiableMap(new LinkedHashMap<N66VoiceResponse, ResponseHandler>() {
            {
                // Entries with an action and an empty command match that action whatever the
                // command is, while entries with an empty action match on the command alone. Order
                // decides when one result could hit both kinds.
                put(new N66VoiceResponse("Cancel", EMPTY_STRING), handleCancel);
                put(new N66VoiceResponse("Cancel Music", EMPTY_STRING), handleCancel);
                put(new N66VoiceResponse("Play Song", EMPTY_STRING), handlePlaySearchedKeyword);
                put(new N66VoiceResponse("Multiple Match", EMPTY_STRING), handleMultipleSearchedKeyword);
                put(new N66VoiceResponse("Play Artist", EMPTY_STRING), handlePlaySearchedArtistKeyword);
                put(new N66VoiceResponse("Play Album", EMPTY_STRING), handlePlaySearchedAlbumKeyword);
                put(new N66VoiceResponse("Play Playlist", EMPTY_STRING), handlePlaySearchedPlaylistKeyword);
                put(new N66VoiceResponse("Play Catch", EMPTY_STRING), handlePlayCatchKeyword);
                put(new N66VoiceResponse("Hub Not Available", EMPTY_STRING), handleKeywordNoMatch);
                put(new N66VoiceResponse("Shuffle All", EMPTY_STRING), handlePlayAll);
                put(new N66VoiceResponse("Play", EMPTY_STRING), handlePlay);
                put(new N66VoiceResponse("Play - Car Mode", EMPTY_STRING),handlePlay);
                put(new N66VoiceResponse("Play Song Catch - Only One Song",EMPTY_STRING),handlePlay);
                put(new N66VoiceResponse("Resume", EMPTY_STRING), handleResume);
                put(new N66VoiceResponse("Resume - Car Mode", EMPTY_STRING), handleResume);
                put(new N66VoiceResponse("No Local Music", EMPTY_STRING), handleNoSongs);
                put(new N66VoiceResponse("Previous Song", EMPTY_STRING), handlePrevious);
                put(new N66VoiceResponse("Previous Song - Only One Song", EMPTY_STRING), handlePrevious);
                // A command-only entry, so any action, including null, reaches handlePrevious with
                // this command unless an earlier entry matched. Example: action "Stop" with this
                // command gets handlePrevious, because this entry comes before the "Stop" entry.
                put(new N66VoiceResponse(EMPTY_STRING,"Music Control - Previous Song"), handlePrevious);
                put(new N66VoiceResponse("Next Song", EMPTY_STRING), handleNext);
                put(new N66VoiceResponse("Next Song - Only One Song", EMPTY_STRING), handleNext);
                put(new N66VoiceResponse(EMPTY_STRING, "Music Control - Next Song"), handleNext);
                put(new N66VoiceResponse("Pause", EMPTY_STRING), handlePause);
                // Reached only when no earlier entry matched, for example a null or unlisted
                // action with command "Pause".
                put(new N66VoiceResponse(EMPTY_STRING, "Pause"), handlePause);
                put(new N66VoiceResponse("Stop", EMPTY_STRING), handleStop);
                put(new N66VoiceResponse(EMPTY_STRING, "Music Control - Stop"), handleStop);
                put(new N66VoiceResponse("Exit Music", EMPTY_STRING), handleStop);
                put(new N66VoiceResponse("Music Volume Up", EMPTY_STRING), handleErrorDomainNotSupported);
                put(new N66VoiceResponse(EMPTY_STRING, "Music Control - Volume Up"), handleErrorDomainNotSupported);
                put(new N66VoiceResponse("Music Volume Down", EMPTY_STRING), handleErrorDomainNotSupported);
                put(new N66VoiceResponse(EMPTY_STRING,"Music Control - Volume Down"),handleErrorDomainNotSupported);
                put(new N66VoiceResponse("Volume Control Not Supported", EMPTY_STRING), handleErrorDomainNotSupported);
                put(new N66VoiceResponse("Music Disabled", EMPTY_STRING), handleErrorDomainNotSupported);
                put(new N66VoiceResponse("No Music Context", EMPTY_STRING), handleNoMusicPlaying);
            }
        });
    }
}
