/*
 * Carries out one voice music command: it either searches the library for a spoken name and plays
 * the matches, or applies a player command (play, play all, pause, next, previous) to the music
 * service. Callers set name and playMusicType through the chained setters, then execute runs. A
 * non-blank name takes the search path, which announces the match count by TTS and loads the list
 * and opens the music player flow only after that speech has played. A static counter, shared by
 * every instance, counts failed searches: failures reprompt until it reaches three, then the
 * action announces and shuffles the whole library, and successful plays and most player events
 * reset it to zero. Player commands pause, set the volume and stop Bluetooth SCO first, then start
 * playback after a 600 or 1000 ms Handler delay.
 */
package com.ixnotec.drivelink.handlers.actions;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ixnotec.sample.handlers.actions.SamplePlayMusicViaIntentAction;
import com.ixnotec.sample.music.PlayMusicType;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;
import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLFolder;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusicSearchResult;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPlaylist;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.music.MusicListener;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.ResourceIdProvider;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.bluetooth.BluetoothManager;
import com.belviren.core.internal.util.StringUtils;

import java.util.ArrayList;

/**
 * Relies on getContext() and getListener() from SamplePlayMusicViaIntentAction for resources and
 * for reporting success or failure to the caller.
 */
public class DLPlayMusicServiceAction extends SamplePlayMusicViaIntentAction {
    private static final String TAG = DLPlayMusicServiceAction.class.getSimpleName();

    /**
     * Spoken search term; execute strips its spaces in place, so the no-match prompts built later
     * quote the spaceless form.
     */
    private String name;
    private PlayMusicType playMusicType;


    /**
     * Holds the latest search result; the TTS callbacks read this field when the speech finishes,
     * not when it is queued.
     */
    private ArrayList<DLMusic> mMusicList = new ArrayList<DLMusic>();

    /**
     * Static, so it is registered with the music service at most once per process, on the first
     * execute that finds the service running.
     */
    private static MusicListener mMusicServiceListener = null;

    /**
     * Count of failed searches, shared across all instances and public, so other code can read or
     * change it directly.
     */
    public static int mVoiceMusicSearchTryCount = 0;
    private static final int MUSIC_SEARCH_TRY_LIMIT_COUNT = 3;
    /**
     * In the code shown, its only use is as the value of zero that resetVoiceMusicSearchTryCount
     * writes into the counter.
     */
    public static final int MSG_PLAY_ALL_SHUFFLE_MUSIC = 0;
    /**
     * Set to true when a no-match reprompt is started from outside the music player flow; nothing
     * in this class sets it back to false.
     */
    public static boolean mVoiceMusicNoSearchInHomeActivity = false;
    /**
     * Assigned only inside noPlayMusicList, just before it is used there.
     */
    private Context mContext;

    private String mNoMatchMsg = null;
    private String mMusicListSize = null;
    private String mSearchedMusicCountMsg = null;

    /**
     * Fetched lazily by execute; the search callbacks in mMusicListener use it, so they expect
     * execute to have set it first.
     */
    DriveLinkServiceInterface mDLServiceInterface = null;

    /**
     * Created along with the action, so work posted here runs on the Looper of the thread that
     * built the action.
     */
    private Handler mSetMusicListHandler = new Handler();

    /**
     * Returns this so that the setters can be chained before execute is called.
     */
    public DLPlayMusicServiceAction name(String name) {
        this.name = name;
        return this;
    }

    public DLPlayMusicServiceAction playMusicType(PlayMusicType playMusicType) {
        this.playMusicType = playMusicType;
        return this;
    }

    // A count of zero also counts as over the limit, so the first failed search goes straight to shuffle.
    public static boolean isOverMusicSearchTryLimit() {
        // Right after noPlayMusicList increments, counts 1 and 2 return false and 3 or more return
        // true.
        return (mVoiceMusicSearchTryCount == 0 || mVoiceMusicSearchTryCount >= MUSIC_SEARCH_TRY_LIMIT_COUNT) ? true : false;
    }

    public static void increaseVoiceMusicSearchTryCount() {
        mVoiceMusicSearchTryCount++;
    }

    public static void resetVoiceMusicSearchTryCount() {
        // Sets the counter back to zero; called after each successful play and from most of the
        // player listener events.
        mVoiceMusicSearchTryCount = MSG_PLAY_ALL_SHUFFLE_MUSIC;
    }

    /**
     * Loads a found list into the player, opens the music player screen when leaving the main
     * flow, stops SCO and clears the failure counter.
     */
    protected void playMusicService(ArrayList<DLMusic> musicList) {
        Log.d(TAG, "playMusic");

        // An empty list or a missing service skips only the playlist load; the flow switch, the
        // SCO stop and the counter reset below still run.
        if (musicList.size() > 0 && MUSIC.getService() != null) {
            final ArrayList<DLMusic> _musicList = musicList;
            // The pause, volume and playlist calls are posted to the action's Handler rather than
            // run inside the caller, for example inside a TTS callback.
            mSetMusicListHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "MusicService setMusicPlayerVolume by Voice playMusicService");
                    MUSIC.getService().pausePlayer(true, true, true);
                    MUSIC.getService().setMusicPlayerVolume();
                    MUSIC.getService().setMusicPlayList(_musicList, true, true);
                }
            });
        }

        // The player screen is opened only from the main flow and not in multiwindow home mode;
        // the "CM04" log entry is written along with that switch.
        if ("DM_MAIN".equals(IntegratedFlowManager.getCurrentFlow()) &&
                IntegratedFlowManager.getHomeMode() != "HOME_MODE_MULTIWINDOW") {

            FlowParams flowPrams = new FlowParams();
            IntegratedFlowManager.setIntegratedFlow("DM_MUSIC_PLAYER", flowPrams);
            Logging.getInstance(DLApplication.getInstance().getApplicationContext());
            Logging.insertLog("CM04");
        }
        Log.d(TAG, "Stop Bluetooth sco - on playMusicService");
        BluetoothManager.stopScoOnIdle();
        DLPlayMusicServiceAction.resetVoiceMusicSearchTryCount();
    }

    public static boolean ismVoiceMusicNoSearchInHomeActivity() {
        return mVoiceMusicNoSearchInHomeActivity;
    }

    //------------------------------------------------------------

    public static void setmVoiceMusicNoSearchInHomeActivity(
            boolean mVoiceMusicNoSearchInHomeActivity) {
        DLPlayMusicServiceAction.mVoiceMusicNoSearchInHomeActivity = mVoiceMusicNoSearchInHomeActivity;
    }

    /**
     * Handles a search that found nothing. The counter is raised before the limit check, so from
     * zero the first failure reaches 1 and reprompts, the second reaches 2 and reprompts, and the
     * third reaches 3 and falls through to shuffle play.
     */
    private void noPlayMusicList(String name) {
        FlowParams flowParam = new FlowParams();
        DLPlayMusicServiceAction.increaseVoiceMusicSearchTryCount();
        if (isOverMusicSearchTryLimit() == false) {
            // A null name is shown as an empty string in the message rather than as "null".
            mNoMatchMsg = getContext().getString(R.string.car_music_no_match_name, name == null ? "" : name);
            mContext = getContext();
            final String promptForMusic = mContext.getResources().getString(R.string.core_car_tts_TITLE_PROMPT_DEMAND);
            // The no-match text and the request to say a title are joined with two spaces into a
            // single prompt.
            flowParam.mPromptString = mNoMatchMsg + "  " + promptForMusic;

            // If the music player flow is already current, its dialog flow is restarted with the
            // prompt; otherwise the action flags the home case and switches to that flow.
            if ("DM_MUSIC_PLAYER".equals(IntegratedFlowManager.getCurrentFlow())) {
                IntegratedFlowManager.startDmFlow("DM_MUSIC_PLAYER", flowParam);
            } else {
                mVoiceMusicNoSearchInHomeActivity = true;
                IntegratedFlowManager.setIntegratedFlow("DM_MUSIC_PLAYER", flowParam);
            }
        } else {
            // Over the limit, the shuffle variant of the no-match message is spoken, and playback
            // starts only after that speech has played.
            mNoMatchMsg = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.car_music_no_match_name_shuffle, name == null ? "" : name);
            String systemTurnText = mNoMatchMsg;
            CoreManager.dialogFlow().tts(systemTurnText, new IAudioPlaybackService.AudioPlaybackListener() {
                @Override
                public void onRequestCancelled(
                        AudioRequest audioRequest,
                        IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reasonCanceled) {

                }

                @Override
                public void onRequestDidPlay(AudioRequest audioRequest) {
                    if (MUSIC.getService() != null) {
                        MUSIC.getService().pausePlayer(true, true, true);
                        MUSIC.getService().setMusicPlayerVolume();
                        MUSIC.getService().startPlayerWithAllMusicShuffled();
                        MUSIC.getService().setMusicSearchResultFlag(true);
                        // The counter is reset only once the speech has played; if it is cancelled
                        // or ignored, the counter stays at 3 or more, so the next failure shuffles
                        // again.
                        DLPlayMusicServiceAction.resetVoiceMusicSearchTryCount();
                    }
                }

                @Override
                public void onRequestIgnored(
                        AudioRequest audioRequest,
                        IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reasonIgnored) {

                }

                @Override
                public void onRequestWillPlay(AudioRequest audioRequest) {

                }
            });
        }
    }

    /**
     * Calls the service without a null check, so callers must make sure MUSIC.getService() is not
     * null.
     */
    private void setShufflePlayList() {
        MUSIC.getService().setMusicShuffleList(true);
    }

    /**
     * Entry point, synchronized per instance. It registers the shared listener on first use, then
     * takes the search path for a non-blank name or the player-command path chosen by
     * playMusicType, and ends by moving to the music player flow unless the main flow is current.
     */
    synchronized protected void execute() {
        if (mMusicServiceListener == null && MUSIC.getService() != null) {
            // Any finish, error, seek, Bluetooth button or shuffle event from the player clears
            // the failure count; track-change and volume callbacks leave it as it is.
            mMusicServiceListener = new MusicListener() {
                @Override
                public void onMusicChanged(boolean isPlayed) {
                }

                @Override
                public void OnFinished() {
                    DLPlayMusicServiceAction.resetVoiceMusicSearchTryCount();
                }

                @Override
                public void OnError(int size) {
                    DLPlayMusicServiceAction.resetVoiceMusicSearchTryCount();
                }

                @Override
                public void OnSeekComplete() {
                    DLPlayMusicServiceAction.resetVoiceMusicSearchTryCount();
                }

                @Override
                public void OnVolumeControlCommand(int command) {
                }

                @Override
                public void OnSetVolumeControl(boolean onoff) {
                }

                @Override
                public void OnBTBtnCallingState() {
                    DLPlayMusicServiceAction.resetVoiceMusicSearchTryCount();
                }

                @Override
                public void OnBTBtnPlay() {
                    DLPlayMusicServiceAction.resetVoiceMusicSearchTryCount();
                }

                @Override
                public void OnBTBtnClicked() {
                    DLPlayMusicServiceAction.resetVoiceMusicSearchTryCount();
                }

                @Override
                public void OnBTBtnSeek() {
                    DLPlayMusicServiceAction.resetVoiceMusicSearchTryCount();
                }

                @Override
                public void OnShuffle(boolean bShuffle) {
                    DLPlayMusicServiceAction.resetVoiceMusicSearchTryCount();
                }
            };
            MUSIC.getService().registerListener(mMusicServiceListener);
        }
        // A blank name with the service present leads to the command branch, while a non-blank
        // name with no service skips both branches and only reaches the final flow step.
        if (!StringUtils.isNullOrWhiteSpace(name)) {
            if (MUSIC.getService() != null) {
                // All spaces are removed before searching, for example "Let It Be" becomes
                // "LetItBe", and the field keeps that form for later messages.
                name = name.replace(" ", "");

                Log.d(TAG, "execute : name = " + name);
                if (mDLServiceInterface == null) {
                    mDLServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
                }

                // The flow-changing flag is raised here, and the return below skips the final
                // block, so this path does not clear it.
                IntegratedFlowManager.setInDmFlowChanging(true);
                // The search returns its list directly, and handleMusicSearchResult takes over
                // from there.
                ArrayList<DLMusic> musicSearchList = mDLServiceInterface.getAllMusicSearchList(getContext(), name);
                handleMusicSearchResult(musicSearchList);
                return;
            }
        } else {
            // PLAY reports success to the listener before checking for the service, so a missing
            // service still counts as success.
            if (playMusicType == PlayMusicType.PLAY) {
                Log.d(TAG, "execute : PLAY ");
                getListener().actionSuccess();
                if (MUSIC.getService() == null) {
                    return;
                }
                // Without a user pause priority, PLAY shuffles the whole library; with it, PLAY
                // resumes the paused track.
                if (!MUSIC.getService().ismUserPausePriority()) {
                    if (MUSIC.getService() != null) {
                        Log.i(TAG, "MusicService setMusicPlayerVolume by Voice execute PLAY ismUserPausePriority false");
                        MUSIC.getService().pausePlayer(true, true, true);
                        MUSIC.getService().setMusicPlayerVolume();

                        BluetoothManager.stopScoOnIdle();
                        // The no-argument Handler needs a Looper on the calling thread; the
                        // delayed task fetches MUSIC.getService() again when it runs, 600 ms
                        // later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MUSIC.getService().startPlayerWithAllMusicShuffled();
                            }
                        }, 600);
                    }
                } else {
                    // Recognition and the current dialog turn are ended before resuming, so that
                    // the dialog does not hold the audio while the track restarts.
                    CoreManager.dialogFlow().endpointReco();
                    CoreManager.dialogFlow().cancelTurn();
                    Log.i(TAG, "MusicService setMusicPlayerVolume by Voice execute PLAY ismUserPausePriority true");
                    MUSIC.getService().pausePlayer(true, true, true);
                    MUSIC.getService().setMusicPlayerVolume();
                    BluetoothManager.stopScoOnIdle();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MUSIC.getService().playPlayer();
                        }
                    }, 600);
                }
                resetVoiceMusicSearchTryCount();
            } else if (playMusicType == PlayMusicType.PLAYALL) {
                // PLAYALL shuffles the whole library after 600 ms, like PLAY, but it does not call
                // the listener and does not reset the counter.
                Log.d(TAG, "execute : PLAYALL ");
                if (MUSIC.getService() != null) {
                    MUSIC.getService().pausePlayer(true, true, true);
                    MUSIC.getService().setMusicPlayerVolume();

                    BluetoothManager.stopScoOnIdle();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MUSIC.getService().startPlayerWithAllMusicShuffled();
                        }
                    }, 600);
                }
            } else if (playMusicType == PlayMusicType.PAUSE) {
                // PAUSE records the stop as a user choice through setUserSettingPauseOrStop, and
                // that choice is what the PLAY branch later reads as user pause priority.
                Log.d(TAG, "execute : PAUSE ");
                if (MUSIC.getService() != null) {
                    MUSIC.getService().pausePlayer(true, true, true);
                    Log.i(TAG, "MUSICService Voice User Setting Pause");
                    MUSIC.getService().setUserSettingPauseOrStop();
                }
            } else if (playMusicType == PlayMusicType.NEXT) {
                Log.d(TAG, "execute : NEXT ");
                if (MUSIC.getService() != null) {
                    // With one track in the player, shuffle list mode is turned on first, which
                    // may enlarge the list before the count is checked again.
                    if (MUSIC.getService().getMediaPlayerListCount() == 1) {
                        setShufflePlayList();
                    }
                    // If a single track is still all there is, the user hears the no-match prompt,
                    // and the return skips the final flow step.
                    if (MUSIC.getService().getMediaPlayerListCount() == 1) {
                        String systemTurnText = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_NO_ANYMATCH_DEMAND);
                        CoreManager.dialogFlow().tts(systemTurnText);
                        return;
                    } else {
                        MUSIC.getService().pausePlayer(true, true, true);
                        MUSIC.getService().setMusicPlayerVolume();

                        BluetoothManager.stopScoOnIdle();
                        // Skipping waits 1000 ms, longer than the 600 ms used for play, before
                        // nextPlayer runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MUSIC.getService().nextPlayer();
                            }
                        }, 1000);
                        resetVoiceMusicSearchTryCount();
                    }
                }
            } else if (playMusicType == PlayMusicType.PREVIOUS) {
                // Mirrors NEXT step by step, except that it calls prevPlayer(true) once the delay
                // has passed.
                Log.d(TAG, "execute : PREVIOUS ");
                if (MUSIC.getService() != null) {
                    if (MUSIC.getService().getMediaPlayerListCount() == 1) {
                        setShufflePlayList();
                    }
                    if (MUSIC.getService().getMediaPlayerListCount() == 1) {
                        String systemTurnText = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_NO_ANYMATCH_DEMAND);
                        CoreManager.dialogFlow().tts(systemTurnText);
                        return;
                    } else {
                        MUSIC.getService().pausePlayer(true, true, true);
                        MUSIC.getService().setMusicPlayerVolume();
                        BluetoothManager.stopScoOnIdle();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MUSIC.getService().prevPlayer(true);
                            }
                        }, 1000);
                        resetVoiceMusicSearchTryCount();
                    }
                }
            } else {
                // Any other command, including a null playMusicType, is reported as a failure with
                // the no-music-match text.
                String noMatchMsg = CoreManager.resourceProvider().getString(ResourceIdProvider.string.core_car_tts_NO_MUSICMATCH_DEMAND);
                getListener().actionFail(noMatchMsg);
            }
        }

        // Except from the main flow, the music player flow is entered with null params and the
        // flow-changing flag is cleared.
        if (!"DM_MAIN".equals(IntegratedFlowManager.getCurrentFlow())) {
            IntegratedFlowManager.setIntegratedFlow("DM_MUSIC_PLAYER", null);
            IntegratedFlowManager.setInDmFlowChanging(false);
        }
    }


    /**
     * Only the two search callbacks do anything; every other list, folder, artist, album and art
     * response is ignored.
     */
    DriveLinkServiceInterface.OnDriveLinkMusicListener mMusicListener = new DriveLinkServiceInterface.OnDriveLinkMusicListener() {

        @Override
        public void onResponseRequestPlaylistList(ArrayList<DLPlaylist> playlistList) {

        }

        @Override
        public void onResponseRequestMusicListFromSearchResult(
                ArrayList<DLMusic> musicList, DLMusicSearchResult musicSearchResult, int index) {

        }

        @Override
        public void onResponseRequestMusicListByPlaylist(
                ArrayList<DLMusic> musicList, DLPlaylist playlist) {

        }

        @Override
        public void onResponseRequestMusicListByMusic(ArrayList<DLMusic> musicList,
                                                      DLMusic music) {

        }

        @Override
        public void onResponseRequestMusicListByFolder(
                ArrayList<DLMusic> musicList, DLFolder folder) {

        }

        @Override
        public void onResponseRequestMusicListByArtist(
                ArrayList<DLMusic> musicList, DLArtist artist) {

        }

        @Override
        public void onResponseRequestMusicListByAlbum(ArrayList<DLMusic> musicList,
                                                      DLAlbum album) {

        }

        @Override
        public void onResponseRequestMusicList(ArrayList<DLMusic> musicList) {

        }

        @Override
        public void onResponseRequestFolderList(ArrayList<DLFolder> folderList) {

        }

        @Override
        public void onResponseRequestArtistList(ArrayList<DLArtist> artistList) {

        }

        @Override
        public void onResponseRequestAlbumList(ArrayList<DLAlbum> albumList) {

        }

        @Override
        public void onResponseRequestMusicAlbumArt(DLMusic music) {

        }

        @Override
        public void onResponseRequestSearchMusic(DLMusicSearchResult result) {
            // In multiwindow home mode the service is told that the call came from multiwindow
            // before the result is handled.
            if (IntegratedFlowManager.getHomeMode() == "HOME_MODE_MULTIWINDOW"){
                MUSIC.getService().setCallMultiwindow(true);
            }
            Log.d(TAG, "onResponseRequestSearchMusic Result - " + name + "count :" + result.getTotalMusicCount());
            // A two-step search: a positive total count triggers a request for the full song list,
            // which arrives in onResponseRequestSearchAllMusic, and a zero count counts as a
            // failed search.
            if (result.getTotalMusicCount() > 0) {
                mDLServiceInterface.requestSearchAllMusic(getContext(), name);
            } else {
                noPlayMusicList(name);
            }
        }

        @Override
        public void onResponseRequestSearchAllMusic(ArrayList<DLMusic> result) {
            // Follows the same path as handleMusicSearchResult: it stores the list, announces the
            // count, and after the speech plays the list or counts a failure.
            Log.d(TAG, "onResponseRequestMusicListFromSearchResult - " + name + "count :" + result.size());
            mMusicList = result;

            if (mMusicList.size() > 0) {
                mMusicListSize = String.valueOf(mMusicList.size());

                if (mMusicList.size() == 1) {
                    mSearchedMusicCountMsg = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.car_music_now_playing_one,
                            (mMusicListSize != null ? mMusicListSize : ""));
                } else {
                    mSearchedMusicCountMsg = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.car_music_now_playing,
                            (mMusicListSize != null ? mMusicListSize : ""));
                }

                CoreManager.dialogFlow().tts(mSearchedMusicCountMsg, new IAudioPlaybackService.AudioPlaybackListener() {
                    @Override
                    public void onRequestWillPlay(AudioRequest audioRequest) {

                    }

                    @Override
                    public void onRequestDidPlay(AudioRequest audioRequest) {
                        // Plays whatever mMusicList holds when the speech ends, which may be a
                        // newer result if another search has replaced it in the meantime.
                        playMusicService(mMusicList);
                        MUSIC.getService().setMusicSearchResultFlag(true);
                    }

                    @Override
                    public void onRequestCancelled(AudioRequest audioRequest, IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reasonCanceled) {

                    }

                    @Override
                    public void onRequestIgnored(AudioRequest audioRequest, IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reasonIgnored) {

                    }
                });
            } else {
                noPlayMusicList(name);
            }
        }
    };

    /**
     * Result must be non-null, since size() is called on it directly. A non-empty list is
     * announced by count, and the songs start only after the announcement has played; an empty
     * list counts as a failed search.
     */
    private void handleMusicSearchResult(ArrayList<DLMusic> result) {

        mMusicList = result;

        if (mMusicList.size() > 0) {
            mMusicListSize = String.valueOf(mMusicList.size());

            // The count is passed as text: one song uses the singular string, while five songs
            // pass "5" to the plural string.
            if (mMusicList.size() == 1) {
                mSearchedMusicCountMsg = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.car_music_now_playing_one,
                        (mMusicListSize != null ? mMusicListSize : ""));
            } else {
                mSearchedMusicCountMsg = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.car_music_now_playing,
                        (mMusicListSize != null ? mMusicListSize : ""));
            }

            // If the announcement is cancelled or ignored, nothing is played, the search-result
            // flag is not set and the counter is not reset.
            CoreManager.dialogFlow().tts(mSearchedMusicCountMsg, new IAudioPlaybackService.AudioPlaybackListener() {
                @Override
                public void onRequestWillPlay(AudioRequest audioRequest) {

                }

                @Override
                public void onRequestDidPlay(AudioRequest audioRequest) {
                    // Marks the playback as coming from a voice search only after the list has
                    // been handed to playMusicService.
                    playMusicService(mMusicList);
                    MUSIC.getService().setMusicSearchResultFlag(true);
                }

                @Override
                public void onRequestCancelled(AudioRequest audioRequest, IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reasonCanceled) {

                }

                @Override
                public void onRequestIgnored(AudioRequest audioRequest, IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reasonIgnored) {

                }
            });
        } else {
            // The failure message uses the name field, which by now has had its spaces removed by
            // execute.
            noPlayMusicList(name);
        }
    }
}
