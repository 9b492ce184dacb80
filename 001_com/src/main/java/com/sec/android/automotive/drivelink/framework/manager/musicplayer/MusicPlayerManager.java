/*
 * Drives one MediaPlayer for in-car music playback from a playlist held by MusicPlaylistManager,
 * with repeat and shuffle settings saved through DriveLinkDBHelper. Most public calls check an
 * initialized flag that initialize sets, move the playlist cursor, and load the chosen song's file
 * through setMusicToMediaPlayer. Changes are reported to the mediator's music player listener.
 * When a song cannot be loaded, the code scans forward for a file that exists and prunes
 * unreadable entries from the playlist. The storage-eject handlers rebuild the playlist from the
 * device library, leaving out songs stored on the removed storage, and terminate releases the
 * player.
 */
package com.sec.android.automotive.drivelink.framework.manager.musicplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.db.DriveLinkDBHelper;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;
import com.sec.android.automotive.drivelink.framework.manager.musicplaylist.MusicPlaylistManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Locale;

public class MusicPlayerManager extends BaseManager {
	
	/**
	 * Repeat mode read by playNextMusic, playPrevMusic and the completion handler; ALL wraps past
	 * either end of the playlist, ONE replays the current song.
	 */
	public enum MusicRepeatType {
		NONE,
		ONE,
		ALL;
		/**
		 * Maps a stored integer to a mode: 1 gives ONE, 2 gives ALL, and any other value,
		 * including 0 and negatives, gives NONE.
		 */
		public static MusicRepeatType getEnum(int value) {
			switch (value) {
			case 1: return ONE;
			case 2: return ALL;
			}
			return NONE;
		}
	};
	
	/**
	 * Internal playback state kept alongside MediaPlayer; STARTED comes from a fresh load that
	 * starts playing and RESUMED from resuming a pause, and pausePlayer accepts both.
	 */
	public enum MusicPlayerStatus {
		NONE,
		STARTED,
		STOPPED,
		PAUSED,
		RESUMED
	};
	
	/**
	 * Which storage went away; SDCARD and PRIVATE filter only their own paths, while LOCAL falls
	 * to the default branch of setMusicControllerNativeMusic and filters both.
	 */
	public enum MusicDataEject {
	    LOCAL,
	    SDCARD,
	    PRIVATE
	};

	private static final String TAG = MusicPlayerManager.class.getSimpleName();

	private MediaPlayer mMediaPlayer = null;
	
	/**
	 * Can differ from MediaPlayer's own state; eject handling and load failures set it to NONE
	 * directly.
	 */
	private MusicPlayerStatus mMusicPlayerStatus = MusicPlayerStatus.NONE;

	private MusicPlaylistManager mMusicPlaylistManager = null;

	private MusicPlayerEnvInfo mMusicPlayerEnvInfo = null;
	
	/**
	 * Gates most public methods; besides initialize, setMusicPlaylist can also set it to true.
	 */
	private boolean mbInitialized = false;
	private Context mContext = null;
	
	/**
	 * Path fragments matched case-insensitively anywhere in a song's data path to tell which
	 * storage holds it.
	 */
	private static final String EXTERNAL_SDCARD_PATH = "extsdcard/";
	private static final String PRIVATE_MODE_CHECK_STRING = "/private/";
	private static final String PRIVATE_MODE_CHECK_STRING_KO = "/PersonalPage/";
	/**
	 * Set by the eject handlers to whether the player was playing; setMusicControllerNativeMusic
	 * reads it for the first song it keeps, then clears it.
	 */
	private boolean mbEjectPlayState = false;
	/**
	 * Re-entrancy guard for setMusicListAvailable, which can be reached again through playMusic
	 * and a second load failure.
	 */
	private boolean mRecurrence = false;

	/**
	 * Creates nothing; the player, settings and playlist manager come only from initialize.
	 */
	public MusicPlayerManager() {
		super();
		mMediaPlayer = null;
		mMusicPlayerStatus = MusicPlayerStatus.NONE;
		mMusicPlayerEnvInfo = null;
		mContext = null;
	}

	private void setIntialized(boolean bInit) {
		mbInitialized = bInit;
	}

	private boolean isInitialized() {
		return mbInitialized;
	}

	/**
	 * Returns false without doing anything if already initialized, so a second call keeps the
	 * existing player and listeners.
	 */
	public boolean initialize(Context context) {
		
		if (isInitialized()) {
			return false;
		}
		super.initialize(context);
		mContext = context;

		mMediaPlayer = new MediaPlayer();
		
		// STOPPED rather than NONE, so resumePlayer treats the fresh player as stopped and loads
		// the current playlist song.
		mMusicPlayerStatus = MusicPlayerStatus.STOPPED;
		
		// restore Previous Media Play Environment Information - e.g. MusicPlayer Repeat Type
		mMusicPlayerEnvInfo = restoreMusicPlayerEnvInfo();

		// get Music Play List(Contents) and Media Play Index(Position)
		mMusicPlaylistManager = getDriveLinkServiceProvider().getMusicPlaylistManager();
		logMusicList("Restored Music Play List", mMusicPlaylistManager.getMusicPlaylist());
		
		// Setting Shuffle Info of MusicPlayEnvInfo from the Music Play List
		mMusicPlayerEnvInfo.setShuffle(mMusicPlaylistManager.isShuffled());

		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			public void onCompletion(MediaPlayer mp) {
				
				// A completion while STOPPED is ignored, so a stopped player does not advance the
				// playlist.
				if (mMusicPlayerStatus != MusicPlayerStatus.STOPPED) {
					handlePlayOnCompletion();
				}
			}
			
		});
		
		mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

			public void onSeekComplete(MediaPlayer mp) {
				getMediator().getDriveLinkMusicPlayerListener().onMusicPlaySeekComplete(mp);
			}

		});
		
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			// Reports the failing song to the listener first, then resets the player to its idle
			// state so the next load can set a new data source.
			public boolean onError(MediaPlayer mp, int what, int extra) {
				DLMusic music = getPlayingMusic();
				getMediator().getDriveLinkMusicPlayerListener().onMusicPlayError(mp, what, extra, music);
				mMediaPlayer.reset();
				return false;
			}
			
		});
	
		setIntialized(true);
		
		return true;
	}

	/**
	 * Does nothing unless initialized; the flag is cleared before anything is released, and a
	 * repeated call is a no-op.
	 */
	public void terminate(Context context) {

		if (isInitialized()) {
			
			setIntialized(false);
			
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = null;
			
			mMusicPlayerStatus = MusicPlayerStatus.NONE;
			
			mMusicPlayerEnvInfo = null;
			mMusicPlaylistManager = null;
			
			mContext = null;

			super.terminate(context);
		}
	}
	
	public void setOnMusicPlayerListener(DriveLinkServiceInterface.OnDriveLinkMusicPlayerListener musicPlayerListener) {
		if (isInitialized()) {
			getMediator().setOnDriveLinkMusicPlayerListener(musicPlayerListener);
		}
	}

	public MusicPlayerStatus getPlayerStatus() {
		if (!isInitialized()) {
			return MusicPlayerStatus.NONE;
		}
		return mMusicPlayerStatus;
	}

	/**
	 * Returns null, not NONE, when uninitialized; creates default settings on demand if none were
	 * restored.
	 */
	public MusicRepeatType getRepeatType() {

		if (!isInitialized()) {
		    return null;
		}
		
		if (mMusicPlayerEnvInfo == null) {
			mMusicPlayerEnvInfo = new MusicPlayerEnvInfo();
		}

		return mMusicPlayerEnvInfo.getMusicRepeatType();
	}

	public void setRepeatType(MusicRepeatType type) {

		if (!isInitialized()) {
		    return;
		}
		
		// Repeat Type is changed
		if (mMusicPlayerEnvInfo.getMusicRepeatType() != type) {
			mMusicPlayerEnvInfo.setMusicRepeatType(type);

			// Save Music Player Environment Information
			saveMusicPlayerEnvInfo();

			// OnDlMusicPlayEnvInfoChanged : notification
			getMediator().getDriveLinkMusicPlayerListener().onMusicPlayerEnvInfoChanged(getMusicPlayerEnvInfo());
		}
	}
	
	public boolean isShuffled() {
		
		if (!isInitialized()) {
		    return false;
		}
		
		if (mMusicPlayerEnvInfo == null) {
			mMusicPlayerEnvInfo = new MusicPlayerEnvInfo();
		}
		
		return mMusicPlayerEnvInfo.isShuffle();
	}

	/**
	 * The playlist manager is told on every call, even with an unchanged value, but settings are
	 * saved only on a change and no listener event is sent, unlike setRepeatType.
	 */
	public void setShuffle(boolean onOff) {
		
		if (!isInitialized()) {
		    return;
		}

		logMusic("setShuffle(" + onOff + ") " + "<" + mMusicPlayerEnvInfo.isShuffle() + ">", getPlayingMusic());

		mMusicPlaylistManager.setShuffle(onOff);

		if (mMusicPlayerEnvInfo.isShuffle() != onOff) {
			mMusicPlayerEnvInfo.setShuffle(onOff);

			// Save Music Player Environment Information
			saveMusicPlayerEnvInfo();
		}
	}

	private MusicPlayerEnvInfo getMusicPlayerEnvInfo() {
		return mMusicPlayerEnvInfo;
	}

	public int getMusicPlayIndex() {
		if (!isInitialized()) {
		    return -1;
		}
		logMusic("getMusicPlayIndex()", getPlayingMusic());
		return mMusicPlaylistManager.getMusicPlayIndex();
	}

	/**
	 * Advances the cursor; at the end with repeat ALL it wraps to the first song, and otherwise a
	 * null song makes playMusic fail and the method return false. True starts playback at once,
	 * false only loads the song paused.
	 */
	public boolean playNextMusic(boolean bBackground) {
		
		if (!isInitialized()) {
		    return false;
		}
		
		DLMusic music = moveToNext();
		
		if (music == null) {
			MusicRepeatType type = getRepeatType();
			if (type == MusicRepeatType.ALL) {
				music = moveToFirst();
				logMusic("playNextMusic(" + bBackground + ") : if(music == null && getRepeatType() == MusicRepeatType.ALL)", null);
			}
		}

		logMusic("playNextMusic(" + bBackground + ")", getPlayingMusic());

		return playMusic(music, bBackground);
	}

	/**
	 * Mirror of playNextMusic: at the start with repeat ALL it wraps to the last song.
	 */
	public boolean playPrevMusic(boolean bBackground) {
	    
		if (!isInitialized()) {
		    return false;
		}
		
		DLMusic music = moveToPrev();

		if (music == null) {
			MusicRepeatType type = getRepeatType();
			if (type == MusicRepeatType.ALL) {
				music = moveToLast();
				logMusic("playPrevMusic(" + bBackground + ") : if(music == null && getRepeatType() == MusicRepeatType.ALL)", null);
			}
		}
		
		logMusic("playPrevMusic(" + bBackground + ")", getPlayingMusic());

		return playMusic(music, bBackground);
	}

	/**
	 * Replays the song at the current cursor, or the first song when there is none, so it restarts
	 * the current track from the beginning rather than resuming it.
	 */
	public void startPlayer(boolean bBackground) {
		
		if (!isInitialized()) {
		    return;
		}

		DLMusic music = mMusicPlaylistManager.getPlayingMusic();

		if (music == null) {
			music = mMusicPlaylistManager.moveToFirst();
		}
		playMusic(music, bBackground);
		
		logMusic("startPlayer(" + bBackground + ")", getPlayingMusic());
	}

	public void pausePlayer(boolean isByVoice) {

		if (!isInitialized()) {
			return;
		}

		// A voice request pauses whatever the status is; otherwise only STARTED or RESUMED
		// playback is paused, and the listener gets the song and its position in milliseconds.
		if (mMediaPlayer != null && (isByVoice || 
				getPlayerStatus() == MusicPlayerStatus.RESUMED 
				|| getPlayerStatus() == MusicPlayerStatus.STARTED)) {
			mMediaPlayer.pause();
			setPlayerStatus(MusicPlayerStatus.PAUSED);
			DLMusic music = getPlayingMusic();
			int position = getCurrentPosition();
			getMediator().getDriveLinkMusicPlayerListener().onMusicPlayPaused(music,position);
		}
	}

	public void resumePlayer() {

		if (!isInitialized()) {
		    return;
		}
		
		if (mMediaPlayer != null) {
			// PAUSED resumes in place; NONE or STOPPED reloads the current playlist song and
			// starts it; STARTED and RESUMED fall through with no effect.
			if (getPlayerStatus() == MusicPlayerStatus.PAUSED) {
				mMediaPlayer.start();
				setPlayerStatus(MusicPlayerStatus.RESUMED);
				DLMusic music = getPlayingMusic();
				getMediator().getDriveLinkMusicPlayerListener().onMusicPlayResumed(music);
			} else if (getPlayerStatus() == MusicPlayerStatus.NONE || getPlayerStatus() == MusicPlayerStatus.STOPPED) {
				DLMusic music = mMusicPlaylistManager.getPlayingMusic();
				playMusic(music, true);
			}
		}

	}

	/**
	 * After the stop, startPlayer(false) reloads the current or first song without starting it, so
	 * when that load succeeds the status ends as PAUSED, not STOPPED, before onMusicPlayStopped is
	 * sent.
	 */
	public void stopPlayer() {
	    Log.e(TAG,"MusicPlayerManagerstopPlayer");
		if (!isInitialized()) {
		    return;
		}
		
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.reset();
			Log.e(TAG,"MusicPlayerManagermMediaPlayer stop");
		}
		setPlayerStatus(MusicPlayerStatus.STOPPED);
		startPlayer(false);
		DLMusic music = getPlayingMusic();
		getMediator().getDriveLinkMusicPlayerListener().onMusicPlayStopped(music);
	}

	public int getCurrentPosition() {
		
		if (!isInitialized()) {
			return 0;
		}

		int iCurrentPosition = 0; 
		// Returns 0 while STOPPED rather than asking the player, which stopPlayer has just reset.
		if (mMediaPlayer != null && getMusicPlayerStatus() != MusicPlayerStatus.STOPPED) {
			iCurrentPosition = mMediaPlayer.getCurrentPosition();
			Log.i(TAG, "Log Music: getCurrentPosition() - " + iCurrentPosition);
		}

		return iCurrentPosition;
	}

	/**
	 * Returns 0 when uninitialized but -1 when there is no player; otherwise MediaPlayer's
	 * duration in milliseconds.
	 */
	public int getDuration() {
		
		if (!isInitialized()) {
			return 0;
		}
		
		if (mMediaPlayer == null) {
			return -1;
		}

		return mMediaPlayer.getDuration();
		
	}

	public void seekToPlayer(int position) {

		if (!isInitialized()) {
		    return;
		}
		
		if (mMediaPlayer != null) {
			mMediaPlayer.seekTo(position);
		}
	}

	public boolean isPlayerPlaying() {

		if (!isInitialized() || mMediaPlayer == null) {
		    return false;
		}
		
		return mMediaPlayer.isPlaying();
		
	}
	
	public void setBTSCOChecker(boolean bSet){
	    
	}
    
	public void setVolume(float Volume){
	    mMediaPlayer.setVolume(Volume, Volume);
	}

	/**
	 * An empty list is ignored. A one-song list is widened to the whole library, shuffled, with
	 * the cursor on that song, and indexMusicPlayed is then not used; the list is set as given
	 * only if that song is null or the library is empty.
	 */
	public void setMusicPlaylist(ArrayList<DLMusic> musicList, int indexMusicPlayed) {
		Log.e(TAG, "setMusicPlayList");
		if (mMusicPlaylistManager != null) {
			if (musicList.size() > 0) {
				if (!isInitialized()) {
				    setIntialized(true);
				}
				
				Log.e(TAG, "setMusicPlaylist musiclist size : " + musicList.size());
				logMusicList("setMusicPlaylist", musicList);

				if (musicList.size() != 1 || !setAllMusicListShuffledStartWithMusicItem(musicList.get(0))) {
					mMusicPlaylistManager.setMusicPlaylist(musicList, indexMusicPlayed);
				}
			}
		}
	}
	
	/**
	 * Rebuilds the playlist from the full library minus songs on the ejected storage; songs with
	 * no data path are dropped too, and nothing happens at all when the library is empty.
	 */
	public void setMusicControllerNativeMusic(MusicDataEject iEjectType){
	    Log.i(TAG,"setMusicControllerNativeMusic");
        ArrayList<DLMusic> mAllMusisList = getMediator().getContentManager().getMusicList(mContext, null);
        
        ArrayList<DLMusic> filterMusicList = new ArrayList<DLMusic>();

        if(mAllMusisList != null && mAllMusisList.size() > 0){
            for(int i = 0 ; i < mAllMusisList.size() ; i++){
                DLMusic music = mAllMusisList.get(i);
                if(music.getData() != null){
                    String data = music.getData();    
                    boolean bAdd = true;
                    // Default locale is used for both sides of each comparison, so matching
                    // ignores case, e.g. a path containing "ExtSdCard/" matches "extsdcard/".
                    Locale locale = Locale.getDefault();
                    // skip music stored on the ejected storage
                    switch(iEjectType){
                    case SDCARD:
                        if(music.getData().toLowerCase(locale).contains(EXTERNAL_SDCARD_PATH.toLowerCase(locale))){
                            bAdd = false;
                        }
                        break;
                    case PRIVATE:
                        if(data.toLowerCase(locale).contains(PRIVATE_MODE_CHECK_STRING.toLowerCase(locale))
                                || data.toLowerCase(locale).contains(PRIVATE_MODE_CHECK_STRING_KO.toLowerCase(locale))){
                            bAdd = false;
                        }
                        break;
                    default:
                        if(data.toLowerCase(locale).contains(PRIVATE_MODE_CHECK_STRING.toLowerCase(locale))
                                || data.toLowerCase(locale).contains(PRIVATE_MODE_CHECK_STRING_KO.toLowerCase(locale))
                                || music.getData().toLowerCase(locale).contains(EXTERNAL_SDCARD_PATH.toLowerCase(locale))){
                            bAdd = false;
                        }
                        break;
                    }

                    if(bAdd){
                        Log.i(TAG,"addMusic data : " + music.getData());
                        filterMusicList.add(music);
                        // The first kept song is loaded at once, started only if music was playing
                        // at eject time, and reported as resumed; the playlist set below starts at
                        // index 0, which is this same song.
                        if(filterMusicList.size() == 1){
                            playMusic(music, mbEjectPlayState);
                            getMediator().getDriveLinkMusicPlayerListener().onMusicPlayResumed(music);
                            
                            mbEjectPlayState = false;
                        }
                    }
                }
            }

            mMusicPlaylistManager.setMusicPlaylist(filterMusicList, 0);
            logMusicList("setMusicControllerNativeMusic", filterMusicList);
            
            if (filterMusicList.size() > 0) {
                setShuffle(true);
            }
            Log.e(TAG,"setMusicControllerNativeMusic : " + mbEjectPlayState);

            // An empty result reports error code 90000 with no song so the listener knows nothing
            // is left to play.
            if (filterMusicList.size() == 0) {
                getMediator().getDriveLinkMusicPlayerListener().onMusicPlayError(mMediaPlayer, 90000, 0 ,null);
            }
            
        }
	}

	/**
	 * Replaces the playlist with the whole library at index 0, loads the current song paused,
	 * reports it (or the library's first song if the cursor is empty) as resumed, then turns
	 * shuffle on; an empty library reports error 90000 and returns false.
	 */
	public boolean setAllMusicListShuffled() {
	    Log.i(TAG,"setAllMusicListShuffled");
		
		boolean bSuccess = false;
		ArrayList<DLMusic> musicList = getMediator().getContentManager().getMusicList(mContext, null);
		if (musicList == null || musicList.size() <= 0) {
		    getMediator().getDriveLinkMusicPlayerListener().onMusicPlayError(mMediaPlayer, 90000, 0 ,null);
		} else {
			mMusicPlaylistManager.setMusicPlaylist(musicList, 0);
			logMusicList("setAllMusicListShuffledStartWithMusicItem", musicList);
			
			DLMusic playingMusic = mMusicPlaylistManager.getPlayingMusic();
			startPlayer(false);
			if(playingMusic != null){
			    Log.i(TAG,"playing music is not null : " + playingMusic.getData());
			    getMediator().getDriveLinkMusicPlayerListener().onMusicPlayResumed(playingMusic);
			}else{
			    DLMusic playMuisc = musicList.get(0);
			    Log.i(TAG,"playing music is null : " + playMuisc.getData());
			    getMediator().getDriveLinkMusicPlayerListener().onMusicPlayResumed(playMuisc);
			}
			
			setShuffle(true);
			bSuccess = true;
		}
		
		return bSuccess;
	}

	/**
	 * Shuffle is turned on before moving to the song's id, so the cursor is placed in the shuffled
	 * order; returns false for a null song or an empty library, which makes setMusicPlaylist fall
	 * back to the given list.
	 */
	private boolean setAllMusicListShuffledStartWithMusicItem(DLMusic music) {
		if (music == null) {
			return false;
		}

		boolean bSuccess = false;
		ArrayList<DLMusic> musicList = getMediator().getContentManager().getMusicList(mContext, null);
		if (musicList != null && musicList.size() > 0) {
			mMusicPlaylistManager.setMusicPlaylist(musicList, 0);
			setShuffle(true);
			mMusicPlaylistManager.moveToMusicId(music.getId());
			logMusicList("setAllMusicListShuffledStartWithMusicItem", musicList);
			bSuccess = true;
		}

		return bSuccess;
	}

	public ArrayList<DLMusic> getMusicPlaylist() {
		if (!isInitialized()) {
		    return null;
		}
		
		return mMusicPlaylistManager.getMusicPlaylist();
	}

	public DLMusic getPlayingMusic() {
		if (!isInitialized()) {
		    return null;
		}

		return mMusicPlaylistManager.getPlayingMusic();
	}
	
	/**
	 * These four helpers return the song now under the cursor, or null when the move runs past the
	 * end of the playlist.
	 */
	private DLMusic moveToFirst() {
		return mMusicPlaylistManager.moveToFirst();
	}
	
	private DLMusic moveToLast() {
		return mMusicPlaylistManager.moveToLast();
	}
	
	private DLMusic moveToNext() {
		return mMusicPlaylistManager.moveToNext();
	}
	
	private DLMusic moveToPrev() {
		return mMusicPlaylistManager.moveToPrev();
	}
	
	private MusicPlayerStatus getMusicPlayerStatus() {
		return mMusicPlayerStatus;
	}

	private void setPlayerStatus(MusicPlayerStatus status) {
		mMusicPlayerStatus = status;
	}
	
	private void logMusic(String action, DLMusic music) {
	}
	
	private void logMusicList(String action, ArrayList<DLMusic> musicList) {
	}
	
	/**
	 * 해당 곡 플레이
	 * 
	 * @param music DLMusic
	 * @param bBackground 배경에서 플레이할지 즉시 플레이할지
	 * @return 성공여부 true
	 */
	private boolean playMusic(DLMusic music, boolean bBackground) {
		
		// True starts the player at once with status STARTED; false leaves it prepared with status
		// PAUSED. onMusicPlayStarted is sent in both cases, and nothing is sent when loading
		// fails.
		boolean bSetMusicToMediaPlayer = setMusicToMediaPlayer(music);
		if (bSetMusicToMediaPlayer) {
		    Log.e(TAG,"playMusic - setMusicToMedia = true");
			if (bBackground) {
				mMediaPlayer.start();
				setPlayerStatus(MusicPlayerStatus.STARTED);
			} else {
				setPlayerStatus(MusicPlayerStatus.PAUSED);
			}
			
			getMediator().getDriveLinkMusicPlayerListener().onMusicPlayStarted(music, bBackground);
		}
	
		return bSetMusicToMediaPlayer;
	}
	
	/**
	 * From the current play index onward, plays the first song whose file exists, filling in a
	 * missing path from the content manager first. E.g. at index 2 of 5 with song 2 gone and song
	 * 3 present, song 3 is started; the playlist cursor is not moved here. An index of -1 or one
	 * past the list reports error 90000.
	 */
	private void setMusicListAvailable(ArrayList<DLMusic> musicList) {
		int playIndex = mMusicPlaylistManager.getMusicPlayIndex();
		Log.e(TAG,"playindex : " + playIndex + " list Size : " + musicList.size());
		if(playIndex >= musicList.size() || playIndex == -1){
		    getMediator().getDriveLinkMusicPlayerListener().onMusicPlayError(mMediaPlayer, 90000, 0 ,null);
		    return;
		}
		for(int i = playIndex ; i < musicList.size(); i ++){
		    DLMusic compMusic = musicList.get(i);
		    if(compMusic.getData() == null){
		        getMediator().getContentManager().updatePlayedMusicMetaData(mContext, compMusic);
		    }
		    if(compMusic.getData() != null){
		        File file = new File(compMusic.getData());
		        if(file.exists()){
		            Log.e(TAG,"play Music : " + compMusic.getData());
		            // A failed load inside the nested playMusic calls back here; that inner call
		            // sees the flag set, clears it and stops, so recursion goes at most one level
		            // deep.
		            if(mRecurrence){
		                mRecurrence = false;
		                break;
		            }else{
		                mRecurrence = true;
		                playMusic(compMusic, true);
		                mRecurrence = false;
		            }
		            break;
		        }
		    }
		}
	}

	/**
	 * 해당 곡 미디어 플레이어에 Set
	 * 
	 * @param music DLMusic
	 * @return 성공여부 true
	 */
	private boolean setMusicToMediaPlayer(DLMusic music) {
        
        // Returns true only after the file was opened and prepare succeeded; a null song or a null
        // player returns false without any callback.
        boolean result = false;
        
        if(music != null && mMediaPlayer != null) {
            
    		if(music.getData() == null){
    			getMediator().getContentManager().updatePlayedMusicMetaData(mContext, music);
    		}
            
            // AllMusicList
            ArrayList<DLMusic> allMusicList = getMediator().getContentManager().getMusicList(mContext, null);
            
            // MusicPlayList
            ArrayList<DLMusic> musicList = mMusicPlaylistManager.getMusicPlaylist();
            
            // check playable
            if(allMusicList == null || allMusicList.size() == 0){
                mMusicPlaylistManager.setMusicPlaylist(allMusicList, 0);
                getMediator().getDriveLinkMusicPlayerListener().onMusicPlayError(mMediaPlayer, 90000, 0 , music);
            }
                
            FileInputStream fis = null;
            try {
                // reset puts the player back in its idle state, which setDataSource requires after
                // any earlier song.
                mMediaPlayer.reset();
                
                fis = new FileInputStream(music.getData());
                mMediaPlayer.setDataSource(fis.getFD());
                // prepare is synchronous, so the stream can be closed in the finally block once it
                // returns.
                mMediaPlayer.prepare();
                
                result = true;
                
            } catch (Exception e) {
                // On failure the status becomes NONE, the next existing file from the play index
                // is tried, and then FileChecker prunes unreadable entries from the playlist.
                mMediaPlayer.reset();
                mMusicPlayerStatus = MusicPlayerStatus.NONE;
                setMusicListAvailable(musicList);
                FileChecker mFileChecker = new FileChecker();
                mFileChecker.run();
                e.printStackTrace();
            } finally {
                if (fis != null){
                    try {
                        fis.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } 
                }
            }
                
        }
        
        if (result) {
            logMusic("playMusic - setMusicToMediaPlayer():Success", music);
        }
        
        return result;
    }
	
	/**
	 * Its fields are snapshots taken at construction: the play index, the playing song and the
	 * playlist. run is called directly, so it runs on the caller's thread, not on a new one.
	 */
	public class FileChecker extends Thread{
		private boolean isRun = true;
		private boolean prevMusicComp = false;
		int playMusicIdx = mMusicPlaylistManager.getMusicPlayIndex();
		DLMusic prevMusic = mMusicPlaylistManager.getPlayingMusic();
		ArrayList<DLMusic> musicList = mMusicPlaylistManager.getMusicPlaylist();
		ArrayList<DLMusic> setMusicList = new ArrayList<DLMusic>();
		/**
		 * Keeps only songs whose file can be opened and tracks where the previously playing song
		 * lands. E.g. list [A,B,C] playing B with A gone gives [B,C] and index 0; if B itself is
		 * gone the index becomes -1; if B is never met the snapshot index is kept.
		 */
		@Override
	    public void run() {
	    		if(isRun == false){
	    			return;
	    		}
	            super.run();
	            if(musicList != null && musicList.size() > 0){
	            	for(int i = 0 ; i < musicList.size() ; i ++){
	            		DLMusic music = musicList.get(i);
            			Log.i(TAG,"get Music ID : " + music.getId() + " music list count  : " + i);
	            		if(music.getData() == null){
		            		Log.i(TAG,"getData is null");
	            			getMediator().getContentManager().updatePlayedMusicMetaData(mContext, music);
	            		}
	            		if(music != null) {
		            		Log.i(TAG,"music is not null");
	            			if(music.getData() != null){
	            				if(prevMusicComp == false){
	            					if(prevMusic != null && music.getData().equals(prevMusic.getData())){
	            						prevMusicComp = true;
	            					}
			            		}
			            		Log.i(TAG,"prevMusicComp : " + prevMusicComp);
	            				try {
	            					FileInputStream fis = new FileInputStream(music.getData());
	            					fis.close();
	            					setMusicList.add(music);
	            					if(prevMusicComp == true){
	            						playMusicIdx = setMusicList.size() - 1;
	            						prevMusicComp = false;
	            						Log.i(TAG,"playMusicIdx : " + playMusicIdx);
	            					}
	            					
	            					Log.i(TAG,"Added Music data : " + music.getData());
	            				} catch(Exception e) {
	            					if(prevMusicComp == true){
	            						playMusicIdx = -1;
	            						prevMusicComp = false;
	            						Log.i(TAG,"Exception : " + playMusicIdx);
	            					}
	            					Log.i(TAG,"Music data is deleted");
	            				}
	            			}else{
	            				if(prevMusicComp == true){
	            					playMusicIdx = -1;
	            					prevMusicComp = false;
	            					Log.i(TAG,"is null : " + playMusicIdx);
	            				}
	            			}
	            		}
	            	}
	            	setAllMusicList();
	            	isRun = false;
	            }
	    }
		
		/**
		 * Clearing the flag makes a later run return at once; run also clears it after finishing,
		 * so each checker works only once.
		 */
		public void setExit(){
			isRun = false;
		}
		
		/**
		 * Nonempty result replaces the playlist at the tracked index. If nothing is readable and
		 * the playing song was not found missing, playback stops and error 90000 is sent; if it
		 * was found missing, the whole library is reloaded at index 0.
		 */
		private void setAllMusicList(){
            if(setMusicList.size() > 0){
            	Log.i(TAG,"setMusicList : " + setMusicList.size());
				mMusicPlaylistManager.setMusicPlaylist(setMusicList, playMusicIdx);
            }else{
            	if(playMusicIdx != -1){
            		if(isPlayerPlaying()){
            			stopPlayer();
            		}
                	getMediator().getDriveLinkMusicPlayerListener().onMusicPlayError(mMediaPlayer, 90000, 0 ,null);
            	}else{
            		ArrayList<DLMusic> musicList = getMediator().getContentManager().getMusicList(mContext, null);
            		Log.i(TAG,"AllMusicList : " + musicList.size());
            		mMusicPlaylistManager.setMusicPlaylist(musicList, 0);
            		
            	}
			}
		}
	}

	private MusicPlayerEnvInfo restoreMusicPlayerEnvInfo() {
		
		return DriveLinkDBHelper.getInstance().restoreMusicPlayerEnvInfo();
	}

	/**
	 * A failed save only prints the stack trace; the in-memory settings stay changed and callers
	 * still send their notifications.
	 */
	private void saveMusicPlayerEnvInfo() {
		if (mMusicPlayerEnvInfo != null) {
		    try{
		        DriveLinkDBHelper.getInstance().saveMusicPlayerEnvInfo(mMusicPlayerEnvInfo);
		    } catch (Exception e){
		        // if save is failed, nothing to do
		        e.printStackTrace();
		    }
		}
	}
	/*
	 * MusicPlayeCompletionListener
	 */
	public void handlePlayOnCompletion() {
		
		if (!isInitialized()) {
		    return;
		}
		
		// Runs when a track ends: with repeat NONE it advances or, at the end, goes through
		// stopPlayer; ONE replays the same song; ALL advances and wraps to the first. An empty
		// playlist does nothing.
		ArrayList<DLMusic> musicList = mMusicPlaylistManager.getMusicPlaylist();
		
		if (musicList.size() > 0) {
			MusicRepeatType repeatType = mMusicPlayerEnvInfo.getMusicRepeatType();
			switch (repeatType) {
			case NONE:
				DLMusic music = moveToNext();
				if (music == null) {
					stopPlayer();
				} else {	
					startPlayer(true);
				}
				break;
			case ONE:
				startPlayer(true);
				break;
			case ALL:
				music = moveToNext();
				if (music == null) {
					moveToFirst();
				}
				startPlayer(true);
				break;
			}
		}
	}
	
	public boolean isPlayingMusicInPrivateMode(){
	    Log.i(TAG,"isPlayingMusicInPrivateMode");
        // A song counts as private when its path contains either private marker, compared
        // case-insensitively.
        DLMusic mPlayingMusic = mMusicPlaylistManager.getPlayingMusic();
        boolean bBackup = false;
        Locale locale = Locale.getDefault();
        // With no current song, or one without a path, this reports true, so a media eject still
        // rebuilds the playlist.
        if(mPlayingMusic != null && mPlayingMusic.getData() != null){
            if(!mPlayingMusic.getData().toLowerCase(locale).contains(PRIVATE_MODE_CHECK_STRING.toLowerCase(locale))
                    && !mPlayingMusic.getData().toLowerCase(locale).contains(PRIVATE_MODE_CHECK_STRING_KO.toLowerCase(locale))){
                bBackup = false;
                Log.i(TAG,"isPlayingMusicInPrivateMode : false");
            }else{
                bBackup = true;
                Log.i(TAG,"isPlayingMusicInPrivateMode : true");
            }
            
        }else{
            bBackup = true;
            Log.i(TAG,"isPlayingMusicInPrivateMode : true");
        }
        
        return bBackup;
    }
	
	/**
	 * Reports true when no song is current, so an SD card eject still rebuilds the playlist.
	 */
	public boolean isPlayingMusicInSDCard(){
	    Log.i(TAG,"isPlayingMusicInSDCard");
        DLMusic mPlayingMusic = mMusicPlaylistManager.getPlayingMusic();
        boolean bBackup = false;
        Locale locale = Locale.getDefault();
        Log.i(TAG, Environment.getExternalStorageDirectory().getAbsolutePath());
        if(mPlayingMusic != null){
            if(mPlayingMusic.getData().toLowerCase(locale).contains(EXTERNAL_SDCARD_PATH.toLowerCase(locale))){
                bBackup = true;
                Log.i(TAG,"isPlayingMusicInSDCard : true");
            }else{
                Log.i(TAG, mPlayingMusic.getData());
                bBackup = false;
                Log.i(TAG,"isPlayingMusicInSDCard : false");
            }
            
        }else{
            bBackup = true;
            Log.i(TAG,"isPlayingMusicInSDCard : true");
        }
        
        return bBackup;
    }
	
	public void handleSDCardEject(){
        Log.i(TAG, "handleSDCardEject");
	    if(isPlayingMusicInSDCard()){
	        // Playing state is recorded before stopping, so the first song kept after filtering
	        // resumes in the same state.
	        mbEjectPlayState = isPlayerPlaying();
	        Log.e(TAG,"handleMediaEject : " + mbEjectPlayState);
            Log.i(TAG,"handleSDCardEject : stopPlayer");
            // Reset and status NONE leave the player idle before setMusicControllerNativeMusic
            // loads a song from the remaining storage; with no player nothing is rebuilt.
            if(mMediaPlayer != null){
                mMediaPlayer.pause();
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                Log.i(TAG,"mMediaPlayer stop");
                mMusicPlayerStatus = MusicPlayerStatus.NONE;
                setMusicControllerNativeMusic(MusicDataEject.SDCARD);
            }
            
	    }
	}
	
	public void handleMediaEject(){
	    Log.e(TAG,"handleMediaEject");
        // Same steps as handleSDCardEject but for the private storage, and the player is used
        // without a null check.
        if(isPlayingMusicInPrivateMode()){
            mbEjectPlayState = isPlayerPlaying();
            Log.e(TAG,"handleMediaEject : " + mbEjectPlayState);
            Log.e(TAG,"handleMediaEject : stopPlayer");
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMusicPlayerStatus = MusicPlayerStatus.NONE;
            setMusicControllerNativeMusic(MusicDataEject.PRIVATE);
            Log.i(TAG,"mMediaPlayer stop");
        }
    }
	
	/**
	 * Acts only when the playlist is null or empty: it loads the whole library at index 0 and
	 * turns shuffle on; an existing playlist is left untouched.
	 */
	public void handleMusicListRenew(){
	    ArrayList<DLMusic> mMusicList = mMusicPlaylistManager.getMusicPlaylist();
	    if(mMusicList == null || mMusicList.size() == 0){
	        Log.i(TAG,"handleMusicListRenew Local is null setting playlist");
	        ArrayList<DLMusic> musicList = getMediator().getContentManager().getMusicList(mContext, null);
	        mMusicPlaylistManager.setMusicPlaylist(musicList, 0);
	        setShuffle(true);
	    }
	}
}
