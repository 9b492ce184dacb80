/*
 * Turns numbered music commands into player actions and reports playback state to a registered
 * MusicPlayerCallbacks. Callers post message codes to the handler returned by getHandler, and
 * HandlerExtension.handleMessage looks each code up in its handleMusic table and invokes the
 * method of that name by reflection on a fresh HandlerExtension. Each command either calls the
 * GoogleMusicUtils singleton, when the static ToUseGooglePlayer flag is set, or sends broadcast or
 * activity intents, with play requests built by getPlayIntent and getPlayMusicTypeStr. Requests by
 * ID read the MusicData passed to setMusicData, while requests about the current track read
 * MusicNativeDataHandler.mMusicAlbumInfo. Many commands end by queuing UPDATE_MUSIC_STATUS, which
 * reports the track and starts a polling loop on UPDATE_MUSIC_PROGRESS; stopUpdates or
 * disconnectCorePlayerService ends it by clearing mHandler's queue and dropping the callbacks.
 */
package com.samsung.vsf.database;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.samsung.android.util.SemLog;
import com.samsung.n66parser.R;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.database.MusicData;
import com.samsung.vsf.sharedlib.database.MusicIntentsAndExtras;
import com.samsung.vsf.sharedlib.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.AppUtility;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

public class MusicNativeServiceHandler {
	private final String TAG = "NativeServiceHandler";
	
	/**
	 * The dispatcher that callers and the command methods post codes to; created in the
	 * constructor and the only handler that ClearMessages empties.
	 */
	private Handler mHandler;

	/**
	 * Source of album, artist, song, genre and playlist IDs and names for the ID-based commands;
	 * stays null until setMusicData is called, and it is read when a message is handled, not when
	 * it is posted.
	 */
	private MusicData mMusicData;

	/**
	 * Receiver of play, pause, shuffle and repeat notifications; null until RegisterUpdates and
	 * set back to null by stopUpdates and disconnectCorePlayerService.
	 */
	private MusicPlayerCallbacks mMusicPlayerCallbacks;

    /**
     * Must be called before any command that reports state, since updateMusicStatus and the
     * shuffle and repeat methods call the callbacks without a null check; only updateMusicProgress
     * tolerates null.
     */
    public void RegisterUpdates(MusicPlayerCallbacks cb)
    {
    	mMusicPlayerCallbacks = cb;
    }

	/**
	 * Each code is a msg.what key in handleMusic and is removed by ClearMessages, so a new code
	 * needs an entry in both places and a value that does not clash with an existing key.
	 */
	public final static int UPDATE_MUSIC_STATUS = 0;
	public final static int UPDATE_MUSIC_PROGRESS = 1;
	public static final int MUSIC_SERVICE_STARTED = 2;

	public static final int MUSIC_NEXT = 3;
	public static final int MUSIC_PLAY = 4;
	public static final int MUSIC_PAUSE = 5;
	public static final int MUSIC_PREV = 6;
	public static final int MUSIC_STOP = 7;
	public static final int MUSIC_SEEK = 8;
	public static final int MUSIC_RESUME = 9;

	public static final int MUSIC_SHUFFLE_ALL = 10;
	public static final int MUSIC_SHUFFLE_ON = 11;
	public static final int MUSIC_SHUFFLE_OFF = 12;

	public static final int MUSIC_MUTE = 13;
	public static final int MUSIC_UNMUTE = 14;

	public static final int MUSIC_VOLUME_UP = 15;
	public static final int MUSIC_VOLUME_DOWN = 16;
	public static final int MUSIC_VOLUME_UP_MAX_MUSIC = 17;

	public static final int MUSIC_PLAY_ALBUM = 18;
	public static final int MUSIC_PLAY_ALBUM_IN_ORDER = 19;
	public static final int MUSIC_PLAY_ARTIST = 20;
	public static final int MUSIC_PLAY_ARTIST_IN_ORDER = 21;
	public static final int MUSIC_PLAY_CURRENT_ALBUM = 22;
	public static final int MUSIC_PLAY_CURRENT_ALBUM_IN_ORDER = 23;
	public static final int MUSIC_PLAY_CURRENT_ARTIST = 24;
	public static final int MUSIC_PLAY_CURRENT_ARTIST_IN_ORDER = 25;
	public static final int MUSIC_PLAY_CURRENT_GENRE = 26;
	public static final int MUSIC_PLAY_GENRE = 27;
	public static final int MUSIC_PLAY_SONG = 28;
	public static final int MUSIC_PLAY_PLAYLIST = 29;
	public static final int MUSIC_PLAY_PLAYLIST_IN_ORDER = 30;
	public static final int MUSIC_PLAY_MUSIC_IN_ORDER = 31;

	public static final int MUSIC_REPEAT_ALL = 32;
	public static final int MUSIC_REPEAT_ON = 33;
	public static final int MUSIC_REPEAT_OFF = 34;
	public static final int MUSIC_REPEAT_PLAY_ALBUM = 35;
	public static final int MUSIC_REPEAT_PLAY_ARTIST = 36;
	public static final int MUSIC_REPEAT_PLAY_MUSIC = 37;
	public static final int MUSIC_REPEAT_PLAY_SONG = 38;
	public static final int MUSIC_REPEAT_PLAY_PLAYLIST = 39;
	public static final int MUSIC_REPEAT_CURRENT_ALBUM = 40;
	public static final int MUSIC_REPEAT_CURRENT_ARTIST = 41;
	public static final int MUSIC_REPEAT_CURRENT_SONG = 42;

	public static final int MUSIC_SHUFFLE_PLAY_ALBUM = 43;
	public static final int MUSIC_SHUFFLE_PLAY_ARTIST = 44;
	public static final int MUSIC_SHUFFLE_PLAY_GENRE = 45;
	public static final int MUSIC_SHUFFLE_PLAY_PLAYLIST = 46;
	public static final int MUSIC_SHUFFLE_CURRENT_ALBUM = 47;
	public static final int MUSIC_SHUFFLE_CURRENT_ARTIST = 48;
	public static final int MUSIC_SHUFFLE_CURRENT_GENRE = 49;

	public static final int MUSIC_PLAY_ALL_ARTISTS = 50;
	public static final int MUSIC_PLAY_ALL_ALBUMS = 51;
	public static final int MUSIC_PLAY_ALL_GENRES = 52;
	public static final int MUSIC_PLAY_ALL_SONGS = 53;
	public static final int MUSIC_PLAY_ALL_PLAYLISTS = 54;

	public static final int MUSIC_DEFAULT_MODE = 55;

	/**
	 * Duration last reported through onPlayStarted; updateMusicProgress compares the current
	 * duration with it to tell a new track from the same one.
	 */
	private long mSongDuration = 1;

	/**
	 * Music-stream volume control shared by isMute, musicMute and musicUnmute.
	 */
	private AudioManager mAudioManager;

	/**
	 * Static, so constructing another instance replaces the context that every existing instance
	 * and its handler methods use for broadcasts and logging.
	 */
	public static Context mContext = null;
	
	/**
	 * Always returns false, so in getPlayIntent only the "Quick list" and en-GB resource-string
	 * checks can trigger the favorite substitution.
	 */
	public static boolean isPartialFavoriteMatch(String matchWord) {
        return false;
    }
	
	/**
	 * Always returns true, so every isMusicPlaying() guard in the command methods passes and the
	 * progress loop never stops for this reason.
	 */
	public boolean isMusicPlaying() {
		return true;
	}
	
	/**
	 * Always returns false whatever the player is doing.
	 */
	public boolean isMusicPaused() {
		return false;
	}
	
	/**
	 * Reports mute purely from the music-stream volume being zero, so a stream turned down to 0 by
	 * the user also counts as muted.
	 */
	public boolean isMute() {
		if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
			return true;
		}
		return false;
    }
	
	/**
	 * mContext must be set before initCorePlayerService reads it. The no-argument Handler
	 * constructor binds mHandler to the calling thread's Looper, so the instance has to be built
	 * on a thread that has one.
	 */
	public MusicNativeServiceHandler(Context context) {
		mContext = context;
		initCorePlayerService();
		mHandler = new HandlerExtension();
	}
	
	/**
	 * Fetches the AudioManager from mContext; this is the only place mAudioManager is assigned.
	 */
	private void initCorePlayerService() {
		new Intent().setClassName("com.sec.android.app.music", "com.sec.android.app.music.CorePlayerService");
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Handler whose private methods are the command implementations, picked by name at dispatch
	 * time, so renaming a method without updating handleMusic makes its code stop working.
	 */
	private final class HandlerExtension extends Handler {
		// Message codes mapped to the names of the methods invoked by reflection in handleMessage.
		SparseArray<String> handleMusic = new SparseArray<String>();
		{
			handleMusic.put(UPDATE_MUSIC_STATUS, "updateMusicStatus");
			handleMusic.put(UPDATE_MUSIC_PROGRESS, "updateMusicProgress");
			handleMusic.put(MUSIC_NEXT, "musicNext");
			// MUSIC_STOP is routed to musicPause, so a stop request sends the pause command or
			// calls GoogleMusicUtils pause rather than stop.
			handleMusic.put(MUSIC_STOP, "musicPause");
			handleMusic.put(MUSIC_PAUSE, "musicPause");
			handleMusic.put(MUSIC_PLAY, "musicPlay");
			handleMusic.put(MUSIC_RESUME, "musicResume");
			handleMusic.put(MUSIC_PREV, "musicPrev");
			handleMusic.put(MUSIC_REPEAT_PLAY_MUSIC, "musicRepeatPlayMusic");
			handleMusic.put(MUSIC_REPEAT_ALL, "musicRepeatAll");
			handleMusic.put(MUSIC_REPEAT_ON, "musicRepeatOn");
			handleMusic.put(MUSIC_REPEAT_OFF, "musicRepeatOff");
			handleMusic.put(MUSIC_REPEAT_PLAY_ALBUM, "musicRepeatPlayAlbum");
			handleMusic.put(MUSIC_REPEAT_PLAY_ARTIST, "musicRepeatPlayArtist");
			handleMusic.put(MUSIC_REPEAT_PLAY_SONG, "musicRepeatPlaySong");
			handleMusic.put(MUSIC_REPEAT_PLAY_PLAYLIST, "musicRepeatPlayPlaylist");
			handleMusic.put(MUSIC_REPEAT_CURRENT_ALBUM, "musicRepeatCurrentAlbum");
			handleMusic.put(MUSIC_REPEAT_CURRENT_ARTIST, "musicRepeatCurrentArtist");
			handleMusic.put(MUSIC_REPEAT_CURRENT_SONG, "musicRepeatCurrentSong");
			handleMusic.put(MUSIC_SHUFFLE_ALL, "musicShuffleAll");
			handleMusic.put(MUSIC_SHUFFLE_ON, "musicShuffleOn");
			handleMusic.put(MUSIC_SHUFFLE_OFF, "musicShuffleOff");
			handleMusic.put(MUSIC_SHUFFLE_PLAY_ALBUM, "musicShufflePlayAlbum");
			handleMusic.put(MUSIC_SHUFFLE_PLAY_ARTIST, "musicShufflePlayArtist");
			handleMusic.put(MUSIC_SHUFFLE_PLAY_GENRE, "musicShufflePlayGenre");
			handleMusic.put(MUSIC_SHUFFLE_PLAY_PLAYLIST, "musicShufflePlayPlaylist");
			handleMusic.put(MUSIC_SHUFFLE_CURRENT_ALBUM, "musicShuffleCurrentAlbum");
			handleMusic.put(MUSIC_SHUFFLE_CURRENT_ARTIST, "musicShuffleCurrentArtist");
			handleMusic.put(MUSIC_SHUFFLE_CURRENT_GENRE, "musicShuffleCurrentGenre");
			handleMusic.put(MUSIC_DEFAULT_MODE, "musicDefaultMode");
			handleMusic.put(MUSIC_MUTE, "musicMute");
			handleMusic.put(MUSIC_UNMUTE, "musicUnmute");
			handleMusic.put(MUSIC_PLAY_ALBUM, "musicPlayAlbum");
			handleMusic.put(MUSIC_PLAY_ALBUM_IN_ORDER, "musicPlayAlbumInOrder");
			handleMusic.put(MUSIC_PLAY_ARTIST, "musicPlayArtist");
			handleMusic.put(MUSIC_PLAY_ARTIST_IN_ORDER, "musicPlayArtistInOrder");
			handleMusic.put(MUSIC_PLAY_CURRENT_ALBUM, "musicPlayCurrentAlbum");
			handleMusic.put(MUSIC_PLAY_CURRENT_ALBUM_IN_ORDER, "musicPlayCurrentAlbumInOrder");
			handleMusic.put(MUSIC_PLAY_CURRENT_ARTIST, "musicPlayCurrentArtist");
			handleMusic.put(MUSIC_PLAY_CURRENT_ARTIST_IN_ORDER, "musicPlayCurrentArtistInOrder");
			handleMusic.put(MUSIC_PLAY_CURRENT_GENRE, "musicPlayCurrentGenre");
			handleMusic.put(MUSIC_PLAY_GENRE, "musicPlayGenre");
			handleMusic.put(MUSIC_PLAY_SONG, "musicPlaySong");
			handleMusic.put(MUSIC_PLAY_PLAYLIST, "musicPlayPlaylist");
			handleMusic.put(MUSIC_PLAY_PLAYLIST_IN_ORDER, "musicPlayPlaylistInOrder");
			handleMusic.put(MUSIC_PLAY_MUSIC_IN_ORDER, "musicPlayMusicInOrder");
			handleMusic.put(MUSIC_PLAY_ALL_ARTISTS, "musicPlayAllArtists");
			handleMusic.put(MUSIC_PLAY_ALL_ALBUMS, "musicPlayAllAlbums");
			handleMusic.put(MUSIC_PLAY_ALL_GENRES, "musicPlayAllGenres");
			handleMusic.put(MUSIC_PLAY_ALL_SONGS, "musicPlayAllSongs");
			handleMusic.put(MUSIC_PLAY_ALL_PLAYLISTS, "musicPlayAllPlaylists");
			handleMusic.put(MUSIC_VOLUME_UP, "musicVolumeUp");
			handleMusic.put(MUSIC_VOLUME_UP_MAX_MUSIC, "musicVolumeUpMaxMusic");
			handleMusic.put(MUSIC_VOLUME_DOWN, "musicVolumeDown");
			handleMusic.put(MUSIC_SEEK, "musicSeek");
			handleMusic.put(MUSIC_SERVICE_STARTED, "musicServiceStarted");
		}

		/**
		 * Reused by the broadcast-based commands for setAction and setFlags, and replaced
		 * wholesale wherever getPlayIntent is used. Because handleMessage runs each command on a
		 * new HandlerExtension, every command starts from a fresh empty intent.
		 */
		Intent musicIntent = new Intent();

		/**
		 * Copies the current track's duration into mSongDuration before reporting, so the next
		 * progress check sees no change and keeps polling instead of immediately re-reporting the
		 * same track.
		 */
		private void updateMusicStatus() {

			mSongDuration = MusicNativeDataHandler.mMusicAlbumInfo.getmDuration();

			// Reports position 0 every time, whatever point the track has reached.
			mMusicPlayerCallbacks.onPlayStarted(
					MusicNativeDataHandler.mMusicAlbumInfo.getmTitle(),
					MusicNativeDataHandler.mMusicAlbumInfo.getmArtist(),
					MusicNativeDataHandler.mMusicAlbumInfo.getmAlbum(), 0,
					mSongDuration,
					MusicNativeDataHandler.mMusicAlbumInfo.getmAlbumID());

			// Starts or restarts the progress loop on mHandler right after the status report.
			mHandler.sendEmptyMessage(UPDATE_MUSIC_PROGRESS);
		}

		/**
		 * Polling step: it either reports a pause and stops, queues a fresh status report when the
		 * track changed, or re-queues itself after 500 ms.
		 */
		private void updateMusicProgress() {

			 if (!isMusicPlaying() || mMusicPlayerCallbacks == null) {
					return;
			 }

			// A duration of -1 outside MEDIA_PLAYER_PREPARING is reported as paused, and no
			// further message is queued, so polling stays stopped until something queues
			// UPDATE_MUSIC_STATUS again.
			if ((-1 == MusicNativeDataHandler.mMusicAlbumInfo.getmDuration())
					&& (MEDIA_PLAYER_PREPARING != mPlayerState)) {
				SVoiceLog.info(TAG, "Player in Wrong state" + mPlayerState);
				mMusicPlayerCallbacks.onSongPaused();
			} else {

				// A changed duration means a new track: refresh the status, otherwise keep polling.
				if (mSongDuration != MusicNativeDataHandler.mMusicAlbumInfo.getmDuration()) {
					mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
				} else {
					// Example: with mSongDuration 180000 and a reading of 180000 the loop
					// re-queues every 500 ms; a reading of 240000 takes the branch above, and
					// updateMusicStatus then stores 240000.
					if (isMusicPlaying())
						mHandler.sendEmptyMessageDelayed(UPDATE_MUSIC_PROGRESS,
								500);

				}
			}
		}

		/**
		 * Advances one track, either through GoogleMusicUtils or by broadcasting the playnext
		 * command action; it queues no status update of its own.
		 */
		private void musicNext() {
			System.out.println("NEW_CHANGE : Inside musicNext");
			if(ToUseGooglePlayer) {
				GoogleMusicUtils.getInstance().next();
			} else {
				musicIntent.setAction("com.sec.android.app.music.musicservicecommand.playnext");
				mContext.sendBroadcast(musicIntent);
			}
		}

		private void musicStop() {
			System.out.println("NEW_CHANGE : Inside musicStop");
			if(ToUseGooglePlayer) {
				GoogleMusicUtils.getInstance().stop();
			} else {			
			musicIntent.setAction("com.sec.android.app.music.musicservicecommand.pause");
			mContext.sendBroadcast(musicIntent);
			}
		}

		/**
		 * Sends the pause command; MUSIC_STOP also arrives here through handleMusic.
		 */
		private void musicPause() {
			if(ToUseGooglePlayer) {
				GoogleMusicUtils.getInstance().pause();
			} else {
				System.out.println("NEW_CHANGE :musicPause:Samsung");
				musicIntent.setAction("com.sec.android.app.music.musicservicecommand.pause");
				mContext.sendBroadcast(musicIntent);
			}
		}

		/**
		 * After the play broadcast, the broadcast path queues UPDATE_MUSIC_STATUS so listeners get
		 * the track details and polling starts; the GoogleMusicUtils path queues nothing.
		 */
		private void musicPlay() {
			System.out.println("NEW_CHANGE : Inside musicPlay");
			if(ToUseGooglePlayer) {
				GoogleMusicUtils.getInstance().play();				
			} else {
			 mContext.sendBroadcast(new Intent("com.sec.android.app.music.musicservicecommand.play"));
			 mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
			}
			// Logged for both player paths, after whichever one ran.
			PreloadAppLogging.insertLog(mContext.getApplicationContext(),"com.samsung.voiceserviceplatform","MUSC","Play");
		}
		
		/**
		 * Same as musicPlay without the usage log; it is the step that shuffle on and off queue
		 * 300 ms after changing the mode.
		 */
		private void musicResume() {
			if(ToUseGooglePlayer) {
				GoogleMusicUtils.getInstance().play();
			} else {
			 mContext.sendBroadcast(new Intent("com.sec.android.app.music.musicservicecommand.play"));
			 mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
			}
		}

		private void musicPrev() {
			System.out.println("NEW_CHANGE : Inside musicPrev");
			if(ToUseGooglePlayer) {
				GoogleMusicUtils.getInstance().previous();
			} else {
		     musicIntent.setAction("com.sec.android.app.music.musicservicecommand.playprevious");
		     mContext.sendBroadcast(musicIntent);
			}
		}

		/**
		 * Plays one randomly chosen song from the library as a title request, then reports repeat
		 * state 2.
		 */
		private void musicRepeatPlayMusic() {
			try {
				Long[] songIdArray = MusicNativeDataHandler.getIdArray(MusicIntentsAndExtras.MusicQueryType.SONG);
				Random random = new Random();
				if (songIdArray != null) {
					// nextInt(length) picks an index in 0..length-1, e.g. 0..4 for five IDs; with
					// an empty array nextInt throws IllegalArgumentException, which reaches
					// handleMessage as an InvocationTargetException, so the repeat callback below
					// is skipped.
					int randomIndex = random.nextInt(songIdArray.length);
					String songName = MusicNativeDataHandler.getNamefromId(String.valueOf(songIdArray[randomIndex]),
							MusicIntentsAndExtras.MusicQueryType.SONG);
					if (songName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.TITLE);
						musicIntent = getPlayIntent(typeStr, songName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
			// Reached even when no song was found or no player activity was found, so the listener
			// is told the repeat state is 2 whether or not playback was sent.
			mMusicPlayerCallbacks.onRepeatStateChanged(2);
		}

		/**
		 * Starts the player's REPEAT action as an activity rather than a broadcast, and then
		 * queues a status update.
		 */
		private void musicRepeatAll() {
			try {
				musicIntent.setAction("com.sec.android.app.music.intent.action.REPEAT");
				// FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application
				// context; CLEAR_TASK replaces any existing task of that activity, and
				// EXCLUDE_FROM_RECENTS keeps it out of the recents list.
				musicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
				N66_CommonHandler.getApplicationContext().startActivity(musicIntent);
				mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Sends exactly the same REPEAT intent, with the same flags, as musicRepeatAll and
		 * musicRepeatOff.
		 */
		private void musicRepeatOn() {
			try {
				musicIntent.setAction("com.sec.android.app.music.intent.action.REPEAT");
				musicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
				N66_CommonHandler.getApplicationContext().startActivity(musicIntent);
				mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		private void musicRepeatOff() {
			try {
				musicIntent.setAction("com.sec.android.app.music.intent.action.REPEAT");
				musicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
				N66_CommonHandler.getApplicationContext().startActivity(musicIntent);
				mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Resolves the album ID from mMusicData into a name with getNamefromPlmId and broadcasts a
		 * PLAY_VIA album request for it; if either the ID or the resolved name is null, nothing is
		 * sent.
		 */
		private void musicRepeatPlayAlbum() {
			System.out.println("NEW_CHANGE : Inside musicPlayAlbum");
			try {
				// Requires setMusicData first; a null mMusicData throws here and is logged by
				// handleMessage as an InvocationTargetException.
				if (mMusicData.getAlbumID() != null) {
					String albumName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getAlbumID(),
							MusicIntentsAndExtras.MusicQueryType.ALBUM);
					if (albumName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ALBUM);
						musicIntent = getPlayIntent(typeStr, albumName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		private void musicRepeatPlayArtist() {
			System.out.println("NEW_CHANGE : Inside musicPlayArtist");
			try {
				if (mMusicData.getArtistID() != null) {
					String artistName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getArtistID(),
							MusicIntentsAndExtras.MusicQueryType.ARTIST);
					if (artistName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ARTIST);
						musicIntent = getPlayIntent(typeStr, artistName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Same pattern as musicRepeatPlayAlbum, for the song ID with a title request.
		 */
		private void musicRepeatPlaySong() {
			try {
				if (mMusicData.getSongID() != null) {
					String songName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getSongID(),
							MusicIntentsAndExtras.MusicQueryType.SONG);
					if (songName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.TITLE);
						musicIntent = getPlayIntent(typeStr, songName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		private void musicRepeatPlayPlaylist() {
			try {
				if (mMusicData.getPlaylistID() != null) {
					String playlistName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getPlaylistID(),
							MusicIntentsAndExtras.MusicQueryType.PLAYLIST);
					if (playlistName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.PLAYLIST);
						musicIntent = getPlayIntent(typeStr, playlistName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Replays the album of the track currently described by mMusicAlbumInfo instead of an ID
		 * from mMusicData, so it works without setMusicData.
		 */
		private void musicRepeatCurrentAlbum() {
			try {
				if (isMusicPlaying()) {
					String albumName = MusicNativeDataHandler.mMusicAlbumInfo.getmAlbum();
					if (albumName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ALBUM);
						musicIntent = getPlayIntent(typeStr, albumName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		private void musicRepeatCurrentArtist() {
			try {
				if (isMusicPlaying()) {
					String artistName = MusicNativeDataHandler.mMusicAlbumInfo.getmArtist();
					if (artistName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ARTIST);
						musicIntent = getPlayIntent(typeStr, artistName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		private void musicRepeatCurrentSong() {
			try {
				if (isMusicPlaying()) {
					String songName = MusicNativeDataHandler.mMusicAlbumInfo.getmTitle();
					if (songName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.TITLE);
						musicIntent = getPlayIntent(typeStr, songName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Broadcast path order: MUSIC_PLAY runs at once through mHandler, shuffle-on runs 1000 ms
		 * later, and shuffle-on queues a resume 300 ms after that, so play starts at t=0 and
		 * resumes at about t=1300.
		 */
		private void musicShuffleAll() {
			if(ToUseGooglePlayer) {
				GoogleMusicUtils.getInstance().musicShuffle();
			} else {
			 // The unqualified call posts to this HandlerExtension, the fresh instance created in
			 // handleMessage, not to mHandler, so ClearMessages does not remove it.
			 sendEmptyMessageDelayed(MUSIC_SHUFFLE_ON, 1000);
			}
			mHandler.sendEmptyMessage(MUSIC_PLAY);
		}

		/**
		 * Broadcasts the shuffle-on action and tells listeners shuffle is on as soon as the
		 * broadcast is sent, without waiting for any confirmation from the player.
		 */
		private void musicShuffleOn() {
			if(ToUseGooglePlayer) {
				GoogleMusicUtils.getInstance().musicShuffle();
			} else {
			try {
				musicIntent.setAction("com.sec.android.app.music.intent.action.SUFFLE_ON");
				SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
				N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
				mMusicPlayerCallbacks.onShuffleStateChanged(true);
				// Resumes playback 300 ms after the mode change, posted on this instance.
				sendEmptyMessageDelayed(MUSIC_RESUME, 300);
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			    }
			}
		}

		/**
		 * Mirror of musicShuffleOn: it broadcasts the shuffle-off action, reports false and
		 * resumes 300 ms later.
		 */
		private void musicShuffleOff() {
			if(ToUseGooglePlayer) {
				GoogleMusicUtils.getInstance().musicShuffleOff();
			} else {
			try {
				musicIntent.setAction("com.sec.android.app.music.intent.action.SUFFLE_OFF");
				SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
				N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
				mMusicPlayerCallbacks.onShuffleStateChanged(false);
				sendEmptyMessageDelayed(MUSIC_RESUME, 300);
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			   }
			}
		}

		/**
		 * Plays an album and then turns shuffle on: through musicPlayAlbum followed by
		 * GoogleMusicUtils musicShuffle, or through a broadcast followed by a delayed
		 * MUSIC_SHUFFLE_ON.
		 */
		private void musicShufflePlayAlbum() {
			try {
				if(ToUseGooglePlayer) {
					// musicPlayAlbum checks ToUseGooglePlayer itself and takes its playSearchAlbum
					// branch here.
					musicPlayAlbum();
					GoogleMusicUtils.getInstance().musicShuffle();
				} else {
				if (mMusicData.getAlbumID() != null) {
					String albumName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getAlbumID(),
							MusicIntentsAndExtras.MusicQueryType.ALBUM);
					if (albumName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ALBUM);
						musicIntent = getPlayIntent(typeStr, albumName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
				// Posted even when no album name was resolved, so shuffle is switched on for
				// whatever is already playing.
				sendEmptyMessageDelayed(MUSIC_SHUFFLE_ON, 1000);
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * On the GoogleMusicUtils path only musicPlayArtist runs; unlike the album and playlist
		 * variants, no musicShuffle call follows it.
		 */
		private void musicShufflePlayArtist() {
			try {
				if(ToUseGooglePlayer) {
					musicPlayArtist();
				} else {
				if (mMusicData.getArtistID() != null) {
					String artistName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getArtistID(),
							MusicIntentsAndExtras.MusicQueryType.ARTIST);
					if (artistName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ARTIST);
						musicIntent = getPlayIntent(typeStr, artistName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
				sendEmptyMessageDelayed(MUSIC_SHUFFLE_ON, 1000);
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		private void musicShufflePlayGenre() {
			try {
				if(ToUseGooglePlayer) {
					musicPlayGenre();
				} else {
				if (mMusicData.getGenreID() != null) {
					String genreName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getGenreID(),
							MusicIntentsAndExtras.MusicQueryType.GENRE);
					if (genreName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ARTIST);
						musicIntent = getPlayIntent(typeStr, genreName);
					}
				}
				// Shuffle-on is posted one second later whether or not a genre name was found.
				sendEmptyMessageDelayed(MUSIC_SHUFFLE_ON, 1000);
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		private void musicShufflePlayPlaylist() {
			try {
				if(ToUseGooglePlayer) {
					musicPlayPlaylist();
					GoogleMusicUtils.getInstance().musicShuffle();
				} else {
				if (mMusicData.getPlaylistID() != null) {
					String playlistName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getPlaylistID(),
							MusicIntentsAndExtras.MusicQueryType.PLAYLIST);
					if (playlistName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.PLAYLIST);
						musicIntent = getPlayIntent(typeStr, playlistName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
				sendEmptyMessageDelayed(MUSIC_SHUFFLE_ON, 1000);
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Album of the current track, followed by shuffle-on one second later; the delay is posted
		 * even when nothing was broadcast.
		 */
		private void musicShuffleCurrentAlbum() {
			try {
				if (isMusicPlaying()) {
					String albumName = MusicNativeDataHandler.mMusicAlbumInfo.getmAlbum();
					if (albumName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ALBUM);
						musicIntent = getPlayIntent(typeStr, albumName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
				sendEmptyMessageDelayed(MUSIC_SHUFFLE_ON, 1000);
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		private void musicShuffleCurrentArtist() {
			try {
				if (isMusicPlaying()) {
					String artistName = MusicNativeDataHandler.mMusicAlbumInfo.getmArtist();
					if (artistName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ARTIST);
						musicIntent = getPlayIntent(typeStr, artistName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
				sendEmptyMessageDelayed(MUSIC_SHUFFLE_ON, 1000);
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		private void musicShuffleCurrentGenre() {
			try {
				if (isMusicPlaying()) {
					String songName = MusicNativeDataHandler.mMusicAlbumInfo.getmTitle();
					if (songName != null) {
						String genreName = MusicNativeDataHandler.getGenrefromSongTitle();
						if (genreName != null) {
							String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ARTIST);
							musicIntent = getPlayIntent(typeStr, genreName);
						}
					}
				}
				sendEmptyMessageDelayed(MUSIC_SHUFFLE_ON, 1000);
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Resets listeners to repeat state 0 and shuffle off, and starts the shuffle-off action as
		 * an activity with task-clearing flags.
		 */
		private void musicDefaultMode() {
			try {
				if (isMusicPlaying()) {
					mMusicPlayerCallbacks.onRepeatStateChanged(0);
					musicIntent.setAction("com.sec.android.app.music.intent.action.SUFFLE_OFF");
					musicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
					// Unlike musicShuffleOff, which broadcasts the same action, this starts it as
					// an activity, so it can throw ActivityNotFoundException, which is caught
					// below.
					N66_CommonHandler.getApplicationContext().startActivity(musicIntent);
					mMusicPlayerCallbacks.onShuffleStateChanged(false);
					mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Saves the current music volume in MusicNativeDataHandler.volume before zeroing it, so
		 * musicUnmute can restore it.
		 */
		private void musicMute() {
			// Skipped when the stream is already at 0, so a second mute does not overwrite the
			// saved level with 0.
			if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
				MusicNativeDataHandler.volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				// Flags 0 changes the volume without showing the system volume UI or playing a
				// sound.
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			}
		}

		/**
		 * Acts only when the stream is at 0: it restores the saved level, clamped to the stream
		 * maximum, or uses half the maximum when no level was saved.
		 */
		private void musicUnmute() {
			if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
				if (MusicNativeDataHandler.volume != 0) {
					// Example with a maximum of 15: a saved 9 stays 9 and a saved 20 becomes 15.
					MusicNativeDataHandler.volume = MusicNativeDataHandler.volume < mAudioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ? MusicNativeDataHandler.volume
							: mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				} else {
					// Integer division, so a maximum of 15 gives 7.
					MusicNativeDataHandler.volume = mAudioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
				}
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, MusicNativeDataHandler.volume, 0);
			}
		}

		/**
		 * The local ID must resolve to a name for either path to run; GoogleMusicUtils is then
		 * given the album name from mMusicData, while the broadcast uses the locally resolved
		 * name.
		 */
		private void musicPlayAlbum() {
		try {
			if (mMusicData.getAlbumID() != null) {
				String albumName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getAlbumID(),
						MusicIntentsAndExtras.MusicQueryType.ALBUM);
				SVoiceLog.debug(TAG, "albumName from ID: " +
						albumName+" album name from Server: "+mMusicData.getAlbum());
				if (albumName != null) {
					if (ToUseGooglePlayer) {
						GoogleMusicUtils.getInstance().playSearchAlbum(mMusicData.getAlbum());
					} else {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ALBUM);
						musicIntent = getPlayIntent(typeStr, albumName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
			}
		} catch (ActivityNotFoundException e) {
			SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
		}
	}

		/**
		 * Same request as the broadcast path of musicPlayAlbum, then shuffle-off one second later;
		 * there is no GoogleMusicUtils path.
		 */
		private void musicPlayAlbumInOrder() {
			try {
				if (mMusicData.getAlbumID() != null) {
					String albumName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getAlbumID(),
							MusicIntentsAndExtras.MusicQueryType.ALBUM);
					if (albumName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ALBUM);
						musicIntent = getPlayIntent(typeStr, albumName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
				// Posted even when no album name was resolved; shuffle-off itself queues a resume
				// 300 ms later.
				sendEmptyMessageDelayed(MUSIC_SHUFFLE_OFF, 1000);
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Artist counterpart of musicPlayAlbum: the GoogleMusicUtils path searches by mMusicData's
		 * artist name once the local ID has resolved.
		 */
		private void musicPlayArtist() {
			try {
				if (mMusicData.getArtistID() != null) {
					String artistName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getArtistID(),
							MusicIntentsAndExtras.MusicQueryType.ARTIST);
					if (artistName != null) {
						if (ToUseGooglePlayer) {
							GoogleMusicUtils.getInstance().playSearchArtist(mMusicData.getArtist());
						} else {
							String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ARTIST);
							musicIntent = getPlayIntent(typeStr, artistName);
							SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
							N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
							mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
						}
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		private void musicPlayArtistInOrder() {
			try {
				if (mMusicData.getArtistID() != null) {
					String artistName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getArtistID(),
							MusicIntentsAndExtras.MusicQueryType.ARTIST);
					if (artistName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ARTIST);
						musicIntent = getPlayIntent(typeStr, artistName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
				sendEmptyMessageDelayed(MUSIC_SHUFFLE_OFF, 1000);
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Plays the album of the current track, taking its name from mMusicAlbumInfo.
		 */
		private void musicPlayCurrentAlbum() {
			try {
				if (isMusicPlaying()) {
					String albumName = MusicNativeDataHandler.mMusicAlbumInfo.getmAlbum();
					if (albumName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ALBUM);
						musicIntent = getPlayIntent(typeStr, albumName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Current album followed by shuffle-off after one second.
		 */
		private void musicPlayCurrentAlbumInOrder() {
			try {
				if (isMusicPlaying()) {
					String albumName = MusicNativeDataHandler.mMusicAlbumInfo.getmAlbum();
					if (albumName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ALBUM);
						musicIntent = getPlayIntent(typeStr, albumName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
				sendEmptyMessageDelayed(MUSIC_SHUFFLE_OFF, 1000);
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Plays the artist of the current track, taking the name from mMusicAlbumInfo.
		 */
		private void musicPlayCurrentArtist() {
			try {
				if (isMusicPlaying()) {
					String artistName = MusicNativeDataHandler.mMusicAlbumInfo.getmArtist();
					if (artistName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ARTIST);
						musicIntent = getPlayIntent(typeStr, artistName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Current artist followed by shuffle-off after one second.
		 */
		private void musicPlayCurrentArtistInOrder() {
			try {
				if (isMusicPlaying()) {
					String artistName = MusicNativeDataHandler.mMusicAlbumInfo.getmArtist();
					if (artistName != null) {
						String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ARTIST);
						musicIntent = getPlayIntent(typeStr, artistName);
						SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
						N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
				sendEmptyMessageDelayed(MUSIC_SHUFFLE_OFF, 1000);
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		private void musicPlayCurrentGenre() {
			try {
				if (isMusicPlaying()) {
					String songName = MusicNativeDataHandler.mMusicAlbumInfo.getmTitle();
					if (songName != null) {
						String genreName = MusicNativeDataHandler.getGenrefromSongTitle();
						if (genreName != null) {
							String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ARTIST);
							musicIntent = getPlayIntent(typeStr, genreName);
						}
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * The local genre ID must resolve to a name before either path runs.
		 */
		private void musicPlayGenre() {
			try {
				if (mMusicData.getGenreID() != null) {
					String genreName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getGenreID(),
							MusicIntentsAndExtras.MusicQueryType.GENRE);
					if (genreName != null) {
						// GoogleMusicUtils is given the genre name from mMusicData, not the
						// resolved one.
						if(ToUseGooglePlayer) {
							GoogleMusicUtils.getInstance().playSearchGenre(mMusicData.getGenre());
						} else {
							String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.ARTIST);
							musicIntent = getPlayIntent(typeStr, genreName);
						}
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Plays one song by ID, either by search on GoogleMusicUtils or as a title request
		 * restricted to the player's package.
		 */
		private void musicPlaySong() {
			try {

				// Logged before any check, and the broadcast path logs Play4Track again inside
				// getPlayMusicTypeStr(TITLE), so one song request can write two entries.
				PreloadAppLogging.insertLog(mContext.getApplicationContext(),"com.samsung.voiceserviceplatform","MUSC","Play4Track");

				if (mMusicData.getSongID() != null) {
					String songName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getSongID(),
							MusicIntentsAndExtras.MusicQueryType.SONG);
					if (songName != null) {
						if (ToUseGooglePlayer) {
							GoogleMusicUtils.getInstance().playSearchSong(mMusicData.getSong());
						} else {
							String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.TITLE);
							musicIntent = getPlayIntent(typeStr, songName);
							musicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// setPackage limits delivery of the broadcast to receivers in that
							// package.
							musicIntent.setPackage("com.sec.android.app.music");
							SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
							N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
							mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
						}
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Plays a playlist by ID; any failure while building or sending is caught inside, so the
		 * status update below still gets queued.
		 */
		private void musicPlayPlaylist() {
			try {
				if (mMusicData.getPlaylistID() != null) {
					String playlistName = MusicNativeDataHandler.getNamefromPlmId(mMusicData.getPlaylistID(),
							MusicIntentsAndExtras.MusicQueryType.PLAYLIST);
					if (playlistName != null) {

						// Catches every Exception, so a failure in GoogleMusicUtils or in
						// getPlayIntent, for example while reading the locale resource, is logged
						// and does not skip the status update.
						try {
							if (ToUseGooglePlayer) {
								GoogleMusicUtils.getInstance().playSearchPlaylist(
										mMusicData.getPlaylist());
							} else {
								String typeStr = getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType.PLAYLIST);
								musicIntent = getPlayIntent(typeStr, playlistName);
								SVoiceLog.debug(TAG, "Music player intent!  Action:" + musicIntent.getAction());
								// A playlist named "Quick list" in any letter case gets its intent
								// built, with the favorite name from getPlayIntent, but the intent
								// is not broadcast.
								if (!playlistName.equalsIgnoreCase("Quick list")) {
									N66_CommonHandler.getApplicationContext().sendBroadcast(musicIntent);
								}
							}
						} catch (Exception e) {
							SemLog.d(TAG, "Exception " + e.toString());
						}

						// Queued whenever a name was resolved, even if the send above failed or
						// was skipped.
						mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
					}
				}
			} catch (ActivityNotFoundException e) {
				SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
			}
		}

		/**
		 * Runs on mHandler, and also on every HandlerExtension that receives a message posted by a
		 * command method through an unqualified send call.
		 */
		@Override
		public void handleMessage(Message msg) {
			try {
				// A new instance on the current thread's Looper; the command runs on it, so its
				// musicIntent is fresh, and the delays the command posts without mHandler go to
				// this instance.
				HandlerExtension HE = new HandlerExtension();
				try {
					// A code missing from handleMusic yields a null name; a name with no matching
					// declared method is logged as NoSuchMethodException and the message is
					// dropped.
					Method method = HandlerExtension.class.getDeclaredMethod(handleMusic.get(msg.what));
					// Access to the private methods is allowed without setAccessible because the
					// caller is HandlerExtension itself. Any exception thrown by the command
					// arrives wrapped in InvocationTargetException and is only logged below.
					method.invoke(HE);
				} catch (NoSuchMethodException e) {
					SemLog.d(TAG, "NoSuchMethodException " + e.toString());
				}
			}
			catch (IllegalAccessException e) {
				SemLog.d(TAG, "IllegalAccessException " + e.toString());
			}
			catch (IllegalArgumentException e) {
				SemLog.d(TAG, "IllegalArgumentException " + e.toString());
			}
			catch (InvocationTargetException e) {
				SemLog.d(TAG, "InvocationTargetException " + e.toString());
			}
		}
	}

	/**
	 * Evaluated once when the class is initialized, case-insensitively against "Google", so a
	 * later change of the active player is not seen while the process lives.
	 */
	public static final boolean ToUseGooglePlayer = AppUtility.activeMusicPlayer().equalsIgnoreCase("Google");

	/**
	 * Builds a PLAY_VIA broadcast intent carrying a type string and a name; nameStr must be
	 * non-null because it is compared with equalsIgnoreCase.
	 */
	public Intent getPlayIntent(String typeStr, String nameStr) {
		Intent intent = new Intent("com.sec.android.app.music.intent.action.PLAY_VIA");

		// "Quick list" in any case, or, under en-GB, a name equal to the
		// playlists_quicklist_default_value1 string, is replaced by the fixed favorite-list token
		// before the extras are added.
		if (isPartialFavoriteMatch(nameStr)
				|| nameStr.equalsIgnoreCase("Quick list")
				|| (N66_CommonHandler.getLocale().equalsIgnoreCase("en-GB") && nameStr
						.equalsIgnoreCase(N66_CommonHandler.getApplicationContext().getResources().getString(
								R.string.playlists_quicklist_default_value1)))) {
			nameStr = "FavoriteList#328795!432@1341";
		}

		if (nameStr.equals("Quick list")) {
			intent.putExtra("extra_type", "favorite_playlist");
			intent.putExtra("launchMusicPlayer", true);
		} else {
			// For a favorite match, extra_name carries the token instead of the spoken name, and
			// extra_type keeps whatever typeStr the caller passed.
			intent.putExtra("extra_type", typeStr);
			intent.putExtra("extra_name", nameStr);
		}
		return intent;
	}

	/**
	 * Maps the request type to the string for extra_type and records a usage log for title, album
	 * and artist requests.
	 */
	private String getPlayMusicTypeStr(MusicIntentsAndExtras.PlayMusicType type) {
		String typeStr = null;
		switch (type) {
		case TITLE:
			PreloadAppLogging.insertLog(mContext.getApplicationContext(),"com.samsung.voiceserviceplatform","MUSC","Play4Track");
			typeStr = "title";
			break;

		case ALBUM:
			PreloadAppLogging.insertLog(mContext.getApplicationContext(),"com.samsung.voiceserviceplatform","MUSC","Play4Album");
			typeStr = "album";
			break;

		case ARTIST:
			PreloadAppLogging.insertLog(mContext.getApplicationContext(),"com.samsung.voiceserviceplatform","MUSC","Play4Artist");
			typeStr = "artist";
			break;

		// PLAYLIST and SONGLIST both map to "playlist" and write no usage log; a value not listed
		// in the switch leaves the result null.
		case PLAYLIST:
			typeStr = "playlist";
			break;

		case SONGLIST:
			typeStr = "playlist";
			break;
		}
		return typeStr;
	}

	public static final int MEDIA_PLAYER_IDLE = 2;

	public static final int MEDIA_PLAYER_PREPARING = 4;

	public static final int MEDIA_PLAYER_PREPARED = 69648;

	public static final int MEDIA_PLAYER_STATE_CAN_PLAY = 4096;

	public static final int MEDIA_PLAYER_STATE_CAN_STOP = 65536;

	public static final int MEDIA_PLAYER_STARTED = 69664;

	public static final int MEDIA_PLAYER_PAUSED = 69696;

	public static final int MEDIA_PLAYER_RESET = 8;

	public static final int MEDIA_PLAYER_STATE_ERROR = 1;

	/**
	 * Static and shared by all instances; the shown code reads it only in updateMusicProgress,
	 * against MEDIA_PLAYER_PREPARING.
	 */
	public static int mPlayerState = MEDIA_PLAYER_IDLE;

	/**
	 * After this call updateMusicProgress returns at its null check, so any progress message that
	 * survives the clear stops the loop.
	 */
	public void stopUpdates() {
		SVoiceLog.info("NativeServiceHandler", "stopUpdates");
		ClearMessages();
		mMusicPlayerCallbacks = null;
	}

	/**
	 * Same effect as stopUpdates, with only a different log message and order of steps.
	 */
	public void disconnectCorePlayerService() {
		ClearMessages();
		mMusicPlayerCallbacks = null;
		SVoiceLog.info("NativeServiceHandler", "Disconnect Core Player");
	}

	/**
	 * Always reports 0, whatever shuffle state was last sent to the player.
	 */
	public int getShuffleMode() {
		return 0;
	}

	/**
	 * Removes only messages queued on mHandler; delayed shuffle, resume and other messages that
	 * command methods posted on their own HandlerExtension instances stay queued and still run.
	 */
	private void ClearMessages() {
		mHandler.removeMessages(UPDATE_MUSIC_STATUS);
		mHandler.removeMessages(UPDATE_MUSIC_PROGRESS);
		mHandler.removeMessages(MUSIC_SERVICE_STARTED);
		mHandler.removeMessages(MUSIC_NEXT);
		mHandler.removeMessages(MUSIC_PLAY);
		mHandler.removeMessages(MUSIC_PAUSE);
		mHandler.removeMessages(MUSIC_PREV);
		mHandler.removeMessages(MUSIC_STOP);
		mHandler.removeMessages(MUSIC_SEEK);
		mHandler.removeMessages(MUSIC_RESUME);
		mHandler.removeMessages(MUSIC_SHUFFLE_ALL);
		mHandler.removeMessages(MUSIC_SHUFFLE_ON);
		mHandler.removeMessages(MUSIC_SHUFFLE_OFF);
		mHandler.removeMessages(MUSIC_MUTE);
		mHandler.removeMessages(MUSIC_UNMUTE);
		mHandler.removeMessages(MUSIC_VOLUME_UP);
		mHandler.removeMessages(MUSIC_VOLUME_DOWN);
		mHandler.removeMessages(MUSIC_VOLUME_UP_MAX_MUSIC);
		mHandler.removeMessages(MUSIC_PLAY_ALBUM);
		mHandler.removeMessages(MUSIC_PLAY_ALBUM_IN_ORDER);
		mHandler.removeMessages(MUSIC_PLAY_ARTIST);
		mHandler.removeMessages(MUSIC_PLAY_ARTIST_IN_ORDER);
		mHandler.removeMessages(MUSIC_PLAY_CURRENT_ALBUM);
		mHandler.removeMessages(MUSIC_PLAY_CURRENT_ALBUM_IN_ORDER);
		mHandler.removeMessages(MUSIC_PLAY_CURRENT_ARTIST);
		mHandler.removeMessages(MUSIC_PLAY_CURRENT_ARTIST_IN_ORDER);
		mHandler.removeMessages(MUSIC_PLAY_CURRENT_GENRE);
		mHandler.removeMessages(MUSIC_PLAY_GENRE);
		mHandler.removeMessages(MUSIC_PLAY_SONG);
		mHandler.removeMessages(MUSIC_PLAY_PLAYLIST);
		mHandler.removeMessages(MUSIC_PLAY_PLAYLIST_IN_ORDER);
		mHandler.removeMessages(MUSIC_PLAY_MUSIC_IN_ORDER);
		mHandler.removeMessages(MUSIC_REPEAT_ALL);
		mHandler.removeMessages(MUSIC_REPEAT_ON);
		mHandler.removeMessages(MUSIC_REPEAT_OFF);
		mHandler.removeMessages(MUSIC_REPEAT_PLAY_ALBUM);
		mHandler.removeMessages(MUSIC_REPEAT_PLAY_ARTIST);
		mHandler.removeMessages(MUSIC_REPEAT_PLAY_MUSIC);
		mHandler.removeMessages(MUSIC_REPEAT_PLAY_SONG);
		mHandler.removeMessages(MUSIC_REPEAT_PLAY_PLAYLIST);
		mHandler.removeMessages(MUSIC_REPEAT_CURRENT_ALBUM);
		mHandler.removeMessages(MUSIC_REPEAT_CURRENT_ARTIST);
		mHandler.removeMessages(MUSIC_REPEAT_CURRENT_SONG);
		mHandler.removeMessages(MUSIC_SHUFFLE_PLAY_ALBUM);
		mHandler.removeMessages(MUSIC_SHUFFLE_PLAY_ARTIST);
		mHandler.removeMessages(MUSIC_SHUFFLE_PLAY_GENRE);
		mHandler.removeMessages(MUSIC_SHUFFLE_PLAY_PLAYLIST);
		mHandler.removeMessages(MUSIC_SHUFFLE_CURRENT_ALBUM);
		mHandler.removeMessages(MUSIC_SHUFFLE_CURRENT_ARTIST);
		mHandler.removeMessages(MUSIC_SHUFFLE_CURRENT_GENRE);
		mHandler.removeMessages(MUSIC_PLAY_ALL_ARTISTS);
		mHandler.removeMessages(MUSIC_PLAY_ALL_ALBUMS);
		mHandler.removeMessages(MUSIC_PLAY_ALL_GENRES);
		mHandler.removeMessages(MUSIC_PLAY_ALL_SONGS);
		mHandler.removeMessages(MUSIC_PLAY_ALL_PLAYLISTS);
		mHandler.removeMessages(MUSIC_DEFAULT_MODE);
	}

	/**
	 * The entry point for commands: posting one of the MUSIC_ or UPDATE_ codes here runs the
	 * method mapped to it.
	 */
	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * Must be called before any ID-based play, repeat or shuffle command; replacing the data
	 * before a queued message is handled changes what that message plays.
	 */
	public void setMusicData(MusicData musicData) {
		mMusicData = musicData;
	}
	
	
	/**
	 * Sorts the list in place by title in ascending String.compareTo order (case-sensitive, with
	 * uppercase before lowercase) and returns the same list; a null or empty list is returned
	 * untouched.
	 */
	private List<MusicData.MusicDetails> sortplayList(List<MusicData.MusicDetails> musicList) {

		if (musicList != null && musicList.size() != 0) {
			MusicData.MusicDetails temp;
			int x;
			int mSize = musicList.size();
			for (int i = 0; i < mSize; i++) {
				// temp holds a copy of the entry currently at i; after each swap it is the copy
				// that has just moved into position i.
				temp = new MusicData.MusicDetails(musicList.get(i).getSongId(), musicList.get(i).getTitle(),
						musicList.get(i).getArtist(), musicList.get(i).getMusicThumbnail());
				for (int j = 0; j < mSize; j++) {
					if (i != j) {
						x = temp.getTitle().compareTo(musicList.get(j).getTitle());
						// Swaps i and j whenever the entry at i sorts before the one at j;
						// repeated over every j and every i, this leaves the list ascending.
						// Example [B, A]: at i=1, A < B swaps to give [A, B].
						if (x < 0) {
							temp = new MusicData.MusicDetails(musicList.get(j).getSongId(), musicList.get(j).getTitle(), musicList
									.get(j).getArtist(), musicList.get(j).getMusicThumbnail());
							musicList.set(j, new MusicData.MusicDetails(musicList.get(i).getSongId(), musicList.get(i).getTitle(),
									musicList.get(i).getArtist(), musicList.get(i).getMusicThumbnail()));
							musicList.set(i, new MusicData.MusicDetails(temp.getSongId(), temp.getTitle(), temp.getArtist(), temp
									.getMusicThumbnail()));

						}
					}
				}
			}
		}
		return musicList;
	}

	/**
	 * With songs it only queues a status update; with a null or empty list it stops playback and
	 * tries to open the music app instead.
	 */
	private void playList(List<MusicData.MusicDetails> musicList) {

		if (musicList != null && musicList.size() != 0) {

			long mList[] = new long[musicList.size()];

			for (int i = 0; i < mList.length; i++) {
				mList[i] = musicList.get(i).getSongId();
			}
			mHandler.sendEmptyMessage(UPDATE_MUSIC_STATUS);
		} else {
			// Launch intent for the music package; it is null when that package has no launcher
			// entry, and then nothing is stopped or started.
			Intent listIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.samsung.music");
			if (listIntent != null) {
				// MUSIC_STOP runs musicPause through handleMusic, so playback is paused before the
				// app opens.
				mHandler.sendEmptyMessage(MUSIC_STOP);
				// Starts the app only when at least one activity resolves for the intent, which
				// avoids an ActivityNotFoundException.
				if (mContext.getPackageManager().queryIntentActivities(listIntent, 0).size() > 0) {
					mContext.startActivity(listIntent);
				} else {
					SVoiceLog.info(TAG, "Activity not found");
				}
			}
			// Logged on every empty-list path, including when the app was opened.
			SVoiceLog.info(TAG, "Nothing Matched");
		}
	}
}
