/*
 * Exposes the car-mode music player to the system through an Android MediaSession. It publishes
 * the current track's metadata and playback state, and turns session callbacks and media-button
 * keys into Handler messages that reach the mediator's remote-player listener.
 * registerMusicRemoteControl builds the session once from the context stored by initialize, so
 * initialize must run first. Every publishing method returns silently while no session exists. All
 * state setters share one PlaybackState.Builder: each call overwrites its state and publishes a
 * fresh build, so the most recent call wins.
 */
package com.sec.android.automotive.drivelink.framework.manager.musicremotecontrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;
import com.sec.android.automotive.drivelink.framework.manager.musicplayer.MusicPlayerManager;

import java.util.ArrayList;

public class MusicRemotePlayerManager extends BaseManager
{
	private static final String TAG = MusicRemotePlayerManager.class.getSimpleName();
	public static final String META_CHANGED = "com.android.music.metachanged";
	public static final String PLAYSTATE_CHANGED = "com.android.music.playstatechanged";

	// Message types handled by mMusicButtonHandler
	private static final int MESSAGE_MUSIC_PLAY = 0;
	private static final int MESSAGE_MUSIC_PAUSE = 1;
	private static final int MESSAGE_MUSIC_PLAY_PAUSE = 2;
	private static final int MESSAGE_MUSIC_STOP = 3;
	private static final int MESSAGE_MUSIC_REWIND = 4;
	private static final int MESSAGE_MUSIC_FFORWARD = 5;
	private static final int MESSAGE_MUSIC_PREV = 6;
	private static final int MESSAGE_MUSIC_NEXT = 7;
	private static final int MESSAGE_MUSIC_CURRENT_POSITION_UPDATE = 8;

	private Context mContext = null;
	private MediaSession mSession = null;
	/**
	 * Created together with the session and reused for every state update, so the action mask set
	 * at registration carries into each later build.
	 */
	PlaybackState.Builder mMediaStateBuilder = null;
	/**
	 * Bundle key used both for outgoing shuffle session events and for reading incoming
	 * custom-action extras.
	 */
	final String SHUFFLE = "shuffle";
	/**
	 * Guards register and unregister so repeated calls neither create a second session nor
	 * re-point the receiver's handler.
	 */
	private boolean mIsRegisted = false;
	
    /**
     * Custom action name matched in onCustomAction and used as the session event name in
     * setShuffle.
     */
    final String ACTION_AVRCP = "com.samsung.android.bt.AVRCP";
    public static final byte PLAYER_ATTR_SHUFFLE = 3;
    public static final int SHUFFLE_NONE = 0x00;
	public static final int SHUFFLE_NORMAL = 0x01;
	

	public static final String EXTRA_TRACK = "track";
	public static final String EXTRA_PLAYING = "playing";
	public static final String EXTRA_LIST_COUNT = "mediaCount";
	public static final String EXTRA_LIST_POSITION = "listPosition";
	public static final String EXTRA_MEDIA_DURATION = "trackLength";
	public static final String EXTRA_MEDIA_POSITION = "position";
	public static final String EXTRA_ARTIST = "artist";
	public static final String EXTRA_ALBUM = "album";
	public static final String EXTRA_AUDIO_ID = "id";
	public static final String EXTRA_BASE_URI = "base_uri";
	public static final String EXTRA_PREV_URI = "prev_uri";
	public static final String EXTRA_PREV_POSITION = "prev_position";
	
	
	public MusicRemotePlayerManager()
	{
		super();
		mIsRegisted = false;
	}

	@Override
	public synchronized boolean initialize(Context context)
	{
		// Only stores the context; the session is created later by registerMusicRemoteControl, not
		// here.
		super.initialize(context);
		mContext = context;
		
		return true;
	}

	@Override
	public synchronized void terminate(Context context)
	{
		// Unregistering first releases the session while the context is still set; afterwards
		// setMetaData returns early because mContext is null.
		unregisterMusicRemotecontrol(context);
		mContext = null;
	}
	
	public synchronized void registerMusicRemoteControl(Context context)
	{
		if (mIsRegisted == false)
		{			
			// The session is built only when none exists.
			if (mSession == null)
			{
				mSession = new MediaSession(mContext, "CarMode");
				/**
				 * Set the callback for this media session
				 */
				MediaSessionCallback mCallback = new MediaSessionCallback ( mMusicButtonHandler);

				mSession.setCallback ( mCallback);

				mMediaStateBuilder = new PlaybackState.Builder();
				// Advertises which transport controls the session accepts.
				mMediaStateBuilder.setActions(PlaybackState.ACTION_SKIP_TO_NEXT 
						| PlaybackState.ACTION_SKIP_TO_PREVIOUS 
						| PlaybackState.ACTION_REWIND 
						| PlaybackState.ACTION_FAST_FORWARD 
						| PlaybackState.ACTION_SEEK_TO 
						| PlaybackState.ACTION_PAUSE 
						| PlaybackState.ACTION_PLAY 
						| PlaybackState.ACTION_PLAY_PAUSE 
						| PlaybackState.ACTION_STOP);
				mSession.setPlaybackState(mMediaStateBuilder.build());
				mSession.setFlags(3);

				/**
				 * Set initial playback state to STATE_BUFFERING
				 */
				mMediaStateBuilder.setState(PlaybackState.STATE_BUFFERING, 0, 0f);
				mSession.setPlaybackState(mMediaStateBuilder.build());
				mSession.setActive(true);
			}
			// Media keys that reach the manifest's MusicButtonReceiver go to the same handler.
			new MusicButtonReceiver().setHandler(mMusicButtonHandler);
			mIsRegisted = true;
			Log.i(TAG, "[ALEX] mSession end register");
		}
	}
	
	public synchronized void unregisterMusicRemotecontrol(Context context)
	{
		if (mIsRegisted == true)
		{
			// The flag is cleared before release, so a register that follows creates a fresh
			// session.
			mIsRegisted = false;			
			new MusicButtonReceiver().setHandler(null);
			if (mSession != null)
			{	
				mSession.release();
				mSession = null;
			}
		}
	}

	/**
	 * Publishes blank strings, zero numbers and no art so controllers stop showing the previous
	 * track. It returns without change unless the session, mediator, player manager and playlist
	 * all exist, although the playlist's contents are not used.
	 */
	public synchronized void resetMetaData()
	{
		if (mSession == null)
		{
			return;
		}

		DriveLinkServiceProvider serviceProvider = getMediator();
		if (null == serviceProvider)
		{
			return;
		}

		MusicPlayerManager playerManager = serviceProvider.getMusicPlayerManager();
		if (playerManager == null)
		{
			return;
		}

		ArrayList<DLMusic> musicPlaylist = playerManager.getMusicPlaylist();
		if (musicPlaylist == null)
		{
			return;
		}

		final MediaMetadata.Builder ed = new MediaMetadata.Builder();

		ed.putString(MediaMetadata.METADATA_KEY_TITLE, "");
		ed.putString(MediaMetadata.METADATA_KEY_ALBUM, "");
		ed.putString(MediaMetadata.METADATA_KEY_ARTIST, "");
		ed.putString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST, "");
		ed.putString(MediaMetadata.METADATA_KEY_GENRE, "");

		ed.putLong(MediaMetadata.METADATA_KEY_DISC_NUMBER, 0);
		ed.putLong(MediaMetadata.METADATA_KEY_TRACK_NUMBER, 0);
		ed.putLong(MediaMetadata.METADATA_KEY_DURATION, 0);

		Bitmap resetBitmap = null;
		ed.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, resetBitmap);

		mSession.setMetadata(ed.build());
	}
	
	/**
	 * Needs a non-null track, a stored context and a live session, plus the mediator, player
	 * manager and playlist. A missing track or context is logged; the other cases return silently.
	 */
	public synchronized void setMetaData(DLMusic musicInfo, Bitmap defaultBitmap)
	{
		if (null == musicInfo || null == mContext)
		{
			Log.e(TAG, "musicInfo is null");
			return;
		}
		if (mSession == null)
		{
			return;
		}

		DriveLinkServiceProvider serviceProvider = getMediator();
		if (null == serviceProvider)
		{
			return;
		}

		MusicPlayerManager playerManager = serviceProvider.getMusicPlayerManager();
		if (playerManager == null)
		{
			return;
		}

		ArrayList<DLMusic> musicPlaylist = playerManager.getMusicPlaylist();
		if (musicPlaylist == null)
		{
			return;
		}

		final MediaMetadata.Builder ed = new MediaMetadata.Builder();

		ed.putString(MediaMetadata.METADATA_KEY_TITLE, musicInfo.getTitle());
		ed.putString(MediaMetadata.METADATA_KEY_ALBUM, musicInfo.getAlbum());
		ed.putString(MediaMetadata.METADATA_KEY_ARTIST, musicInfo.getArtist());
		ed.putString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST, musicInfo.getArtist());
		ed.putString(MediaMetadata.METADATA_KEY_GENRE, musicInfo.getGenreName());

		// The disc-number field carries the playlist length and the track-number field the
		// one-based play index. For example, index 2 in a 10-song playlist publishes disc 10,
		// track 3.
		ed.putLong(MediaMetadata.METADATA_KEY_DISC_NUMBER, musicPlaylist.size());
		ed.putLong(MediaMetadata.METADATA_KEY_TRACK_NUMBER, playerManager.getMusicPlayIndex() + 1);
		ed.putLong(MediaMetadata.METADATA_KEY_DURATION, musicInfo.getDuration());

		Bitmap albumArt = getMediator().getContentManager().getMusicAlbumArt(mContext, musicInfo);
		// defaultBitmap is read only when the content manager finds no art, so callers must pass a
		// non-null bitmap in that case. The copy is a new mutable ARGB_8888 bitmap.
		if (albumArt == null)
		{
			albumArt = defaultBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		
		ed.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, albumArt);

		mSession.setMetadata(ed.build());
	}
	
	public void setPlaybackState(boolean isPlaying, long tracktime, float trackSpeed)
	{
		if (mSession == null)
		{
			return;
		}

		// Every call first publishes STATE_BUFFERING and then the final state, so session
		// listeners receive two updates per call. The final state comes from the player status:
		// STOPPED maps to STATE_STOPPED; otherwise isPlaying picks STATE_PLAYING or STATE_PAUSED.
		mMediaStateBuilder.setState(PlaybackState.STATE_BUFFERING, tracktime, trackSpeed);
		mSession.setPlaybackState(mMediaStateBuilder.build());
		// The player manager's status takes precedence over isPlaying. A STOPPED player publishes
		// STATE_STOPPED even when the caller passes isPlaying true.
		if (MusicPlayerManager.MusicPlayerStatus.STOPPED == getMediator().getMusicPlayerManager().getPlayerStatus())
		{
			Log.i(TAG, "[ALEX] setPlaybackState :RemoteControlClient.PLAYSTATE " + tracktime);
			mMediaStateBuilder.setState(PlaybackState.STATE_STOPPED, tracktime, trackSpeed);
			mSession.setPlaybackState(mMediaStateBuilder.build());
		}
		else
		{
			mMediaStateBuilder.setState(isPlaying ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, tracktime, trackSpeed);
			mSession.setPlaybackState(mMediaStateBuilder.build());
		}
	}

	/**
	 * Publishes playing at the given position with normal speed 1; the player itself is not
	 * started here.
	 */
	public void startPlayer(int timeMs)
	{
		if (mSession == null)
		{
			return;
		}
		Log.i("MY_TAG", "[ALEX] setPlaybackState :RemoteControlClient.PLAYSTATE_STARTED " + timeMs);
		mMediaStateBuilder.setState(PlaybackState.STATE_PLAYING, timeMs, 1f);
		mSession.setPlaybackState(mMediaStateBuilder.build());
	}

	public void pausePlayer(int timeMs)
	{
		if (mSession == null)
		{
			return;
		}
		Log.i("MY_TAG", "[ALEX] setPlaybackState :RemoteControlClient.PLAYSTATE_PAUSED " + timeMs);
		mMediaStateBuilder.setState(PlaybackState.STATE_PAUSED, timeMs, 1f);
		mSession.setPlaybackState(mMediaStateBuilder.build());
	}

	/**
	 * The stop, rewind, fast-forward and skip publishers all reset the reported position to 0 with
	 * speed 1.
	 */
	public void stopPlayer()
	{
		if (mSession == null)
		{
			return;
		}
		Log.i("MY_TAG", "[ALEX] setPlaybackState :RemoteControlClient.PLAYSTATE_STOPPED ");
		mMediaStateBuilder.setState(PlaybackState.STATE_STOPPED, 0, 1f);
		mSession.setPlaybackState(mMediaStateBuilder.build());
	}

	public void rewindPlayer()
	{
		if (mSession == null)
		{
			return;
		}
		Log.i("MY_TAG", "[ALEX] setPlaybackState :RemoteControlClient.PLAYSTATE_REWINDING ");
		mMediaStateBuilder.setState(PlaybackState.STATE_REWINDING, 0, 1f);
		mSession.setPlaybackState(mMediaStateBuilder.build());
	}

	public void forwardPlayer()
	{
		if (mSession == null)
		{
			return;
		}
		Log.i("MY_TAG", "[ALEX] setPlaybackState :RemoteControlClient.PLAYSTATE_FAST_FORWARDING ");
		mMediaStateBuilder.setState(PlaybackState.STATE_FAST_FORWARDING, 0, 1f);
		mSession.setPlaybackState(mMediaStateBuilder.build());
	}

	public void playNextMusic()
	{
		if (mSession == null)
		{
			return;
		}
		Log.i("MY_TAG", "[ALEX] setPlaybackState :RemoteControlClient.PLAYSTATE_SKIPPING_FORWARDS ");
		mMediaStateBuilder.setState(PlaybackState.STATE_SKIPPING_TO_NEXT, 0, 1f);
		mSession.setPlaybackState(mMediaStateBuilder.build());
	}

	public void playPrevMusic()
	{
		if (mSession == null)
		{
			return;
		}
		Log.i("MY_TAG", "[ALEX] setPlaybackState :RemoteControlClient.PLAYSTATE_SKIPPING_BACKWARDS ");
		mMediaStateBuilder.setState(PlaybackState.STATE_SKIPPING_TO_PREVIOUS, 0, 1f);
		mSession.setPlaybackState(mMediaStateBuilder.build());
	}

	/**
	 * Forwards the value unchanged as an int under the shuffle key. The receiving side in
	 * onCustomAction treats 0 as off and any other value as on.
	 */
	public void setShuffle(int shuffleVal)
	{
		if (mSession == null)
		{
			return;
		}
		Log.i("MY_TAG", "[ALEX] setSuffle :RemoteControlClientCompat.PLAYER_ATTR_SHUFFLE  shuffleVal is " + shuffleVal);
		Bundle extras = new Bundle();
		extras.putInt(SHUFFLE, shuffleVal);
		mSession.sendSessionEvent(ACTION_AVRCP, extras);
	}


		/**
		 * Bridges MediaSession callbacks onto the given Handler, so listener calls run on that
		 * handler's thread instead of the session's callback thread.
		 */
		private class MediaSessionCallback extends MediaSession.Callback
		{
			private Handler mHandler = null;

			public MediaSessionCallback ( Handler handler )
			{
				mHandler = handler;
			}

			@Override
			public void onPause()
			{
				Log.d (TAG, "[ALEX] KEYCODE_MEDIA_PAUSE"  );
				// The message is queued before the superclass method runs.
				sendMessage ( MESSAGE_MUSIC_PAUSE, 0, null );
				super.onPause();
			}

			@Override
			public void onPlay()
			{
				Log.d (TAG, "[ALEX] KEYCODE_MEDIA_PLAY"  );
				sendMessage ( MESSAGE_MUSIC_PLAY, 0, null );
				super.onPlay();
			}
			
			@Override
			public void onCustomAction(String action, Bundle extras)
			{
				Log.e(TAG, "[audiofw] onCustomAction caslled!!! action:" + action + " extras:" + (extras != null ? extras.getInt(SHUFFLE, 0) : null));
				// Only the AVRCP action with non-null extras is handled. A missing shuffle key
				// reads as 0 and so turns shuffle off, while 1 or any other value, for example 2,
				// turns it on.
				if ( ACTION_AVRCP.equals(action) && extras != null)
				{
					int value = extras.getInt(SHUFFLE);
					if(value == SHUFFLE_NONE)
					{
						Log.e(TAG, "shuffle is " + value);
						getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerShuffle(false);
					}
					else if(value == SHUFFLE_NORMAL)
					{
						Log.e(TAG, "shuffle is " + value);
						getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerShuffle(true);
					}
					else
					{
						Log.e(TAG, "shuffle is " + value);
						getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerShuffle(true);
					}				
				}
				// Every action, matched or not, still reaches the superclass.
				super.onCustomAction(action, extras);
			}

			@Override
			public boolean onMediaButtonEvent(Intent mediaButtonEvent)
			{
				// The intent is expected to carry a KeyEvent; getKeyCode is called on it without a
				// null check.
				KeyEvent event = (KeyEvent)mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
				int keycode = event.getKeyCode ();

				// Next, previous, stop and play-pause act on key down only. Rewind and
				// fast-forward send arg1 0 on down and arg1 1 on up, so the listener can hold
				// seeking while the key is held.
				if ( event.getAction() == KeyEvent.ACTION_DOWN)
				{
					if (keycode == KeyEvent.KEYCODE_MEDIA_NEXT )
					{
						Log.d (TAG, "[ALEX] Next Pressed"  );
						sendMessage ( MESSAGE_MUSIC_NEXT, 0, null );
					}
					else if ( keycode == KeyEvent.KEYCODE_MEDIA_PREVIOUS )
					{
						Log.d (TAG, "[ALEX] Previous pressed"  );
						sendMessage ( MESSAGE_MUSIC_PREV, 0, null );
					}
					else if ( keycode == KeyEvent.KEYCODE_HEADSETHOOK )
					{
						// Headset hook is only logged and sends no message.
						Log.d ( TAG, "[ALEX] Head Set Hook pressed" );
					}

					else if (keycode == KeyEvent.KEYCODE_MEDIA_STOP )
					{
						Log.d (TAG, "[ALEX]  KEYCODE_MEDIA_STOP"  );
						sendMessage ( MESSAGE_MUSIC_STOP, 0, null );
					}
					else if ( keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE )
					{
						Log.d (TAG, "[ALEX] KEYCODE_MEDIA_PLAY_PAUSE "  );
						sendMessage ( MESSAGE_MUSIC_PLAY_PAUSE, 0, null );
					}
					else if ( keycode == KeyEvent.KEYCODE_MEDIA_REWIND )
					{
						Log.d (TAG, "[ALEX] KeyEvent.ACTION_DOWN KEYCODE_MEDIA_REWIND"  );
						sendMessage ( MESSAGE_MUSIC_REWIND, 0, null );
					}
					else if ( keycode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD )
					{
						Log.d(TAG, "[ALEX] KeyEvent.ACTION_DOWN KEYCODE_MEDIA_FAST_FORWARD"  );
						sendMessage ( MESSAGE_MUSIC_FFORWARD, 0, null );
					}
				}
				else if ( event.getAction() == KeyEvent.ACTION_UP )
				{
					if ( keycode == KeyEvent.KEYCODE_MEDIA_REWIND )
					{
						Log.d (TAG, "[ALEX] KeyEvent.ACTION_UP KEYCODE_MEDIA_REWIND"  );
						sendMessage ( MESSAGE_MUSIC_REWIND, 1, null );
					}
					else if ( keycode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD )
					{
						Log.d(TAG, "[ALEX] KeyEvent.ACTION_UP KEYCODE_MEDIA_FAST_FORWARD"  );
						sendMessage ( MESSAGE_MUSIC_FFORWARD, 1, null );
					}
				}
				// The return value comes from the superclass after this dispatch, whatever the key
				// was.
				return super.onMediaButtonEvent(mediaButtonEvent);
			}

			/**
			 * Fills a message obtained from the handler and queues it on that same handler.
			 */
			private void sendMessage ( int notiType, int arg1, Object obj )
			{
				Message msg = mHandler.obtainMessage();
				msg.what = notiType;
				msg.arg1 = arg1;
				msg.obj = obj;
				mHandler.sendMessage ( msg );
			}
		}

	/**
	 * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
	 * constructs the manager. That thread must have a looper.
	 */
	private final Handler mMusicButtonHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Messages that arrive while there is no mediator or no listener are dropped, not
			// queued for later.
			if ((getMediator() != null) && (getMediator().getOnDriveLinkMusicRemotePlayerListener() != null))
			{
				switch(msg.what)
				{
					case MESSAGE_MUSIC_PLAY:
						getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerPlay();
						break;
					case MESSAGE_MUSIC_STOP:
						getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerStop();
						break;
					case MESSAGE_MUSIC_PLAY_PAUSE:
						getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerPlayPause();
						break;
					case MESSAGE_MUSIC_PAUSE:
						getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerPause();
						break;
					case MESSAGE_MUSIC_PREV:
						getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerPrevious();
						break;
					case MESSAGE_MUSIC_NEXT:
						getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerNext();
						break;
					case MESSAGE_MUSIC_REWIND:
						{
							boolean pressed = true;
							// arg1 0 marks key down and becomes pressed true. Any other value,
							// which onMediaButtonEvent sets to 1 on key up, becomes pressed false.
							if ( msg.arg1 == 0 )
							{
								pressed = true;
								getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerRewind(pressed);
							}
							else
							{
								pressed = false;
								getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerRewind(pressed);
							}
						}
						break;
					case MESSAGE_MUSIC_FFORWARD:
						{				
							boolean pressed = true;
							// Uses the same arg1 convention as rewind: 0 means the key went down,
							// anything else means it was released.
							if ( msg.arg1 == 0 )
							{
								pressed = true;
								getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerFForward(pressed);
							}
							else
							{	
								pressed = false;
								getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerFForward(pressed);
							}
						}
						break;
					case MESSAGE_MUSIC_CURRENT_POSITION_UPDATE:
						{
							// For a position update, arg1 holds the position value that is handed
							// to the listener.
							int curPos = msg.arg1;
							getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePositionUpdate(curPos);
						}
						break;
					// Unknown message codes are ignored.
					default:
						break;
				}
			}
		}
	};
}
