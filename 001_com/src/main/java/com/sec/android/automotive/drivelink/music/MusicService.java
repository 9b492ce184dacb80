/*
 * Runs local music playback for bound clients on top of a framework music player manager, and
 * mirrors its state to a remote-control player so external controls and listeners stay in step.
 * Clients bind through MyBinder, call init once the framework reports itself initialized, and
 * register MusicListener objects that every notify method fans events out to. Player events arrive
 * at mFW_Listener, remote button events at mBTFW_Listener, and call-state changes at
 * phoneListener, which turns them into playback requests. A set of priority flags decides whether
 * a regained audio focus or a released pause request restarts playback. A main-thread Handler runs
 * volume fades and carries fast-forward or rewind across track boundaries; terminate undoes what
 * init set up.
 */
package com.sec.android.automotive.drivelink.music;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.receiver.HeadsetPlugReceiver;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;
import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLFolder;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusicSearchResult;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPlaylist;
import com.sec.android.automotive.drivelink.framework.manager.musicplayer.MusicPlayerEnvInfo;
import com.sec.android.automotive.drivelink.framework.manager.musicplayer.MusicPlayerManager;
import com.sec.android.automotive.drivelink.framework.manager.musicremotecontrol.MusicRemotePlayerManager;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;

import java.util.ArrayList;
import java.util.Random;

public class MusicService extends Service implements AudioManager.OnAudioFocusChangeListener, OnMusicPlaybackRequestListener,
		HeadsetPlugReceiver.HeadsetPlugListener {

	/**
	 * Compared against the what code in onMusicPlayError: the first is skipped silently except on
	 * a first play, the second stops with an error, and the third only refreshes listeners.
	 */
	public static final int ERR_FILE_NOT_FOUND_MEDIA_ERROR = -38,
			ERR_LOCAL_MUSIC_FILE_ZERO = 90000, ERR_PRIVATE_MODE_OFF = 100;
	/**
	 * Voice volume commands handled by setVolumeCmd, which also forwards each one to listeners.
	 */
	public static final int VOICE_CMD_VOLUME_UP = 60000,
			VOICE_CMD_VOLUME_DOWN = 60001, VOICE_CMD_VOLUME_MUTE = 60002,
			VOICE_CMD_VOLUME_UNMUTE = 60003;

	private static final String TAG = "[CarMode]", SUB = "MUSIC" + "Service";
	/**
	 * Message codes for mMediaplayerHandler: FADEDOWN and FADEUP step the player volume, while
	 * FFORWARD and REWIND move to the neighbouring track when a seek runs past either end.
	 */
	private static final int FADEDOWN = 5, FADEUP = 6, FFORWARD = 50000,
			REWIND = 50001;
	private static int seekForwardTime = 2000, seekBackwardTime = 2000;
	/**
	 * In milliseconds; prevPlayer restarts the current track instead of going back once more than
	 * this has played.
	 */
	private static final int PREV_TOLERANCE = 3000;

	/**
	 * Written by pausePlayer; when false, the next onMusicPlayPaused callback is swallowed and the
	 * flag is turned back to true.
	 */
	boolean b_isListenerOn;
	AudioManager mAudioManager;
	/**
	 * Held only while a remote fast-forward or rewind button is pressed; null means none is
	 * running, which lets the next press start a fresh one.
	 */
	private FForwardRewindThread mFFREThread;
	/**
	 * Index into mFRAttach advanced by getSeekFFRETime and reset by setFFREInit at the start of
	 * each press.
	 */
	private int mFRCount = 0;
	/**
	 * Seek steps in milliseconds for successive calls, so a held button speeds up: 2000, 2000,
	 * 4000, 4000, 8000, 8000, then 16000 for every further call.
	 */
	private int[] mFRAttach = { 2000, 2000, 4000, 4000, 8000, 8000, 16000 };

	private MusicPlayerManager mMusicController = null;
	private MusicRemotePlayerManager mRemoteMusicController = null;
	/**
	 * Notified in insertion order; a listener must not register or unregister from inside a
	 * callback, because the for-each loops would then throw ConcurrentModificationException.
	 */
	private ArrayList<MusicListener> mListenrs = new ArrayList<MusicListener>();

	/**
	 * True from a ringing or off-hook state until the call goes idle; read by the focus, resume
	 * and remote-button paths to hold playback back during calls.
	 */
	private boolean mCallingState = false;
	TelephonyManager telephoneMgr = null;

	/**
	 * Set when a playback error arrives while music was playing, so the error handler skips to the
	 * next track and keeps playing; cleared on the next start or resume callback.
	 */
	private boolean mOnErrorPrevPlay = false;
	/**
	 * Last focus change received while a pause request was in force, replayed by
	 * setPlayBackRequestResume; 0 means no change arrived since the request began.
	 */
	private int mIsAudioStateValue = 0;
	/**
	 * mAFPrevPlaying records that focus loss paused music, mAFMiddlePriority that an external
	 * pause request is active, mAFHighPriority that a mute was asked for during that request, and
	 * mAFMiddlePriorityPrevPlaying that the request paused playing music. mUserPausePriority
	 * starts true and blocks every automatic resume until a user-driven play clears it;
	 * mNotBTControlPriority blocks remote play during calls; mMusicSetValue is false while a
	 * boundary seek is pending.
	 */
	private boolean 
		mAFPrevPlaying = false, 
		mAFMiddlePriority = false, 
		mAFHighPriority = false,
		mAFMiddlePriorityPrevPlaying = false,
		mUserPausePriority = true,
		mNotBTControlPriority = false,
		mMusicSetValue = true;

	/**
	 * Fade level between 0 and 1 applied to the player by the Handler; 0 marks that the next
	 * automatic resume should start muted and fade up.
	 */
	public float mCurrentVolume = 1.0f;
	/**
	 * Counts the 100 ms FADEUP ticks waited before the volume starts rising; the wait lasts three
	 * ticks.
	 */
	public int mMusicDelaycount = 0;

	private boolean mMultiWindowCallPlayer = false;
	public boolean playByVoice = false;
	public boolean mNotifyMusicChange = false;

	private Context mContext = null;
	private final IBinder binder = new MyBinder();

    /**
     * Taken once at construction; init checks isInitialized on it before wiring anything else.
     */
    DriveLinkServiceInterface mDLServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();

	private ArrayList<DLMusic> mMusicList = null;
	/**
	 * mbForegroundService makes startForeground run only once, and mbInitialized lets init and
	 * terminate each do their work only once per cycle.
	 */
	private boolean mbForegroundService = false, mbInitialized = false, mbIsFirstMusicPlay = false, mIsAudioFocusLoss = false,
				mIsPausedFromAudioFocusLoss = false, mStopMusicByBT = false, mIsMusicSearchResultExist = false;
	/**
	 * Decoded in init; its size sets the remote controller's artwork size and it is passed with
	 * every metadata update as fallback art.
	 */
	private Bitmap mDefaultAlbumArt = null;
    private MusicRemoteController mRemoteController;


	/**
	 * Hands bound in-process clients the service instance itself, so they call its public methods
	 * directly.
	 */
	public class MyBinder extends Binder {
		public MusicService getService() {
			return MusicService.this;
		}
	}

	@Override
	public void onCreate() {
		CommonUtil.Debug("e", TAG, SUB, " onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Releases focus so the service stops receiving onAudioFocusChange; abandonAudioFocus does
		// nothing when init never set the manager.
		abandonAudioFocus();
		CommonUtil.Debug("e", TAG, SUB, " onDestroy");
		super.onDestroy();
	}
      
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		CommonUtil.Debug("e", TAG, SUB, " onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Runs its body only until it succeeds: if the framework is not yet initialized it returns
	 * with nothing changed and can be called again, and mbInitialized turns true only when a
	 * player manager was obtained. Everything terminate releases is registered here.
	 */
	public synchronized void init(Context context) {
		CommonUtil.Debug("e", TAG, SUB, "init");
		if (!mbInitialized) {
            if( !mDLServiceInterface.isInitialized() ){
                CommonUtil.Debug("e", TAG, SUB, "@@@drivelink framework is not initialized");
                return;
            }
            // Registered before requestMusicList so the asynchronous response fills mMusicList.
            mDLServiceInterface.setOnDriveLinkMusicListener(getOnDriveLinkMusicListener());
            mContext = context;
			mMusicController = DLServiceManager.getInstance().getMusicPlayerManager();
			if (mMusicController != null) {
				// Repeat of the whole list makes next and previous wrap around the playlist ends.
				mMusicController.setRepeatType(MusicPlayerManager.MusicRepeatType.ALL);
				mMusicController.setOnMusicPlayerListener(mFW_Listener);
                mRemoteMusicController = DLServiceManager.getInstance().getMusicRemotePlayerManager();
                HeadsetPlugReceiver.getInstance().registerHeadsetPlugListener(this);

                DriveLinkServiceSingleton.getDriveLinkServiceInterface().setOnDriveLinkMusicRemotePlayerListener(mBTFW_Listener);
                DriveLinkServiceSingleton.getDriveLinkServiceInterface().registerMusicRemoteControl(mContext);

				// Reset so focus changes are ignored until a start, next, previous or resume call
				// sets it.
				isStarted = false;
                mAudioManager = (android.media.AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                telephoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Call-state changes become phone pause and resume requests through
                // onPlaybackRequest.
                telephoneMgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

                mDLServiceInterface.requestMusicList(mContext);
                mDefaultAlbumArt = BitmapFactory.decodeResource(getResources(), R.drawable.list_4_music_thumb_song);
                // The controller's listener is mRemoteListener, so its metadata and state updates
                // come back as music-change notifications.
                mRemoteController = new MusicRemoteController(mContext, mDefaultAlbumArt.getWidth(), mDefaultAlbumArt.getHeight(), mRemoteListener);
                mRemoteController.initialize();
                mbInitialized = true;
				// Only this line writes the flag in the shown code, so the first-play exception in
				// onMusicPlayError applies only if it is set elsewhere.
				mbIsFirstMusicPlay = false;
			}
		}
	}

	/**
	 * The headset listener and pending fade-up are cleared on every call; the rest runs only after
	 * a successful init.
	 */
	public synchronized void terminate(Context context) {
		CommonUtil.Debug("e", TAG, SUB, "terminate");
        HeadsetPlugReceiver.getInstance().unregisterHeadsetPlugListener(this);

		if( mMediaplayerHandler != null ){
			mMediaplayerHandler.removeMessages(FADEUP);
		}

		if (mbInitialized) {
			mbInitialized = false;
			// Detached before stopping, so the stop below does not reach mFW_Listener, whose
			// onMusicPlayStopped would reload the track and mark a stop by remote control.
			mMusicController.setOnMusicPlayerListener(null);

			MusicPlayerManager.MusicPlayerStatus playerStatus = mMusicController.getPlayerStatus();
			// Only an actively playing player is stopped; a paused or prepared one is left as it
			// is.
			if ( (playerStatus == MusicPlayerManager.MusicPlayerStatus.RESUMED) || (playerStatus == MusicPlayerManager.MusicPlayerStatus.STARTED) ) {
				mMusicController.stopPlayer();
			}
            telephoneMgr.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			mRemoteMusicController.stopPlayer();
			mRemoteMusicController.resetMetaData();
			DriveLinkServiceSingleton.getDriveLinkServiceInterface().unregisterMusicRemoteControl(mContext);
			mRemoteController.terminate();
            abandonAudioFocus();

			{
				Log.e("[CarMode]", "unregister MusicRemoteControl");
			}
		}
	}

	public void registerListener(MusicListener l) {
		mListenrs.add(l);
	}
	
	public void unregisterListener(MusicListener l) {
		mListenrs.remove(l);
	}

	/**
	 * A null notification is ignored; startForeground is called through MUSIC.getService() only on
	 * the first non-null call, later calls just keep the flag set.
	 */
	public void startForegroundService( int iNotiID, Notification pNoti ) 
	{

        if( pNoti != null ) 
        {
            if( !mbForegroundService ) 
            {
                MUSIC.getService().startForeground( iNotiID, pNoti);
            }
            mbForegroundService = true;
        }
	}

	private void notifyMusicChanged(boolean isPlayed) {
	    CommonUtil.Debug("i", TAG, SUB, "notifyMusicChanged");
		for (MusicListener l : mListenrs) {
			l.onMusicChanged(isPlayed);
		}
	}

	/**
	 * With makePure the playlist is kept and only isStarted is cleared, so focus changes are
	 * ignored until playback is started again.
	 */
	private void notifyFinished(boolean makePure) {
	    CommonUtil.Debug("i", TAG, SUB, "notifyFinished");
		for (MusicListener l : mListenrs) {
			l.OnFinished();
		}
		
		if( makePure ){
			initializationMusicPlayer(false);
		}
	}

	/**
	 * Listeners receive the error code from onMusicPlayError, not a list size.
	 */
	private void notifyError(int listSize) {
		CommonUtil.Debug("i", TAG, SUB, "notifyError");
		for (MusicListener l : mListenrs) {
			l.OnError(listSize);
		}
	}

	private void notifySeekComplte(){
	    CommonUtil.Debug("i", TAG, SUB, "notifySeekComplte");
		for (MusicListener l : mListenrs) {
			l.OnSeekComplete();
		}
	}

	private void notifyBTCallingState(){
	    CommonUtil.Debug("i", TAG, SUB, "notifyBTCallingState");
		for (MusicListener l : mListenrs) {
			l.OnBTBtnCallingState();
		}
	}

    private void notifyBTPlay() {
        CommonUtil.Debug("i", TAG, SUB, "notifyBTPlay");
        for (MusicListener l : mListenrs) {
            l.OnBTBtnPlay();
        }
    }

    private void notifySetVolumeControl( boolean onoff ){
        CommonUtil.Debug("i", TAG, SUB, "notifySetVolumeControl");
        for (MusicListener l : mListenrs) {
            l.OnSetVolumeControl(onoff);
        }
    }

	private void notifyBTClicked() {
	    CommonUtil.Debug("i", TAG, SUB, "notifyBTPause");
		for (MusicListener l : mListenrs) {
			l.OnBTBtnClicked();
		}
	}

	private void notifyBTSeek() {
	    CommonUtil.Debug("i", TAG, SUB, "notifyBTPause");
		for (MusicListener l : mListenrs) {
			l.OnBTBtnSeek();
		}
	}

	private void notifyShuffle(boolean bShuffle) {
		CommonUtil.Debug("i", TAG, SUB, "notifyShuffle - " + bShuffle);
		for (MusicListener l : mListenrs) {
			l.OnShuffle(bShuffle);
		}
	}


	private void notifyVolumeCmd(int cmd) {
		CommonUtil.Debug("i", TAG, SUB, "notifyVolumeCmd - " + cmd);
		for (MusicListener l : mListenrs) {
			l.OnVolumeControlCommand(cmd);
		}
    }

	/**
	 * Requests permanent focus on the music stream; the result is not checked. Clearing
	 * mIsPausedFromAudioFocusLoss means a later gain takes the branch that rewrites remote
	 * metadata.
	 */
	public void requestAudioFocus(){
		if (mAudioManager != null) {
			CommonUtil.Debug("i", TAG, SUB, "requestAudioFocus AUDIOFOCUS_GAIN");
			mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			mIsPausedFromAudioFocusLoss = false;
		}
	}
	
	public void abandonAudioFocus() {
		if ( mAudioManager != null ) {
        	mAudioManager.abandonAudioFocus(this);
		}
	}
		    	
	public boolean isAFLoss(){
		return mIsAudioFocusLoss;
	}
	
	/**
	 * Called before remote-button playback so it starts at full volume: any pending fade-up is
	 * cancelled and the player jumps straight to 1.0.
	 */
	public void setMusicPlayerVolume(){
		CommonUtil.Debug("i", TAG, SUB, " setMusicPlayerVolume");

			CommonUtil.Debug("i", TAG, SUB, " FADEUP Message removed");
			mMediaplayerHandler.removeMessages(FADEUP);
			CommonUtil.Debug("i", TAG, SUB, " MediaPlayer SetVolume 1");
		 	mMusicController.setVolume(1.0f);


		CommonUtil.Debug("i", TAG, SUB, "mCurrentVolume : "+mCurrentVolume);
		CommonUtil.Debug("i", TAG, SUB, "mIsAudioStateValue : "+mIsAudioStateValue);
	}
	
	
	/**
	 * Does nothing if the device list is null; with a single track the current playlist is kept
	 * and started as is. With more, the whole list is loaded from a random start index without
	 * playing, shuffled, and then started.
	 */
	public void startPlayerWithAllMusicShuffled() {
		CommonUtil.Debug("i", TAG, SUB, "startPlayerWithAllMusicShuffled");
		if ( mDLServiceInterface != null ) {
			ArrayList<DLMusic> allMusicInDevice = mDLServiceInterface.getAllMusicList(getApplicationContext());
			if( allMusicInDevice != null ){
				if( allMusicInDevice.size() > 1 ){
					setMusicPlayList(allMusicInDevice, false, true);
					setShuffle(true);
				}
				requestAudioFocus();
				mMusicController.startPlayer(true);
				isStarted = true;
				mIsAudioFocusLoss = false;
				mUserPausePriority = false;
			}
		}
	}
	
	/**
	 * Setting isStarted lets onAudioFocusChange act; clearing mUserPausePriority allows later
	 * automatic resumes.
	 */
	public void startPlayer() 
	{
		CommonUtil.Debug("i", TAG, SUB, "startPlayer");
		requestAudioFocus();
		mMusicController.startPlayer(true);
		isStarted = true;
		mIsAudioFocusLoss = false;
		mUserPausePriority = false;
	}
	
	/**
	 * Hands the current playlist to an external player by broadcast: track ids go in order, and
	 * the position is the index of the first entry matching the playing track, or 0. For ids 7, 3,
	 * 9 with track 3 playing, the position sent is 1; resetting curId to -1 stops later duplicates
	 * from moving it.
	 */
	private void playPlayerNew(){
		CommonUtil.Debug("i", TAG, SUB, " music size "+mMusicList.size());
		long[] list = new long[mMusicList.size()];
		int i = 0, pos = 0;
		int curId = -1;
		DLMusic showingMusic = mMusicController.getPlayingMusic();
		if( showingMusic != null ){
			curId = showingMusic.getId();
		}
		
		for ( DLMusic music : mMusicList ) {
			int id = music.getId() ;
			list[i] = id;

			if( curId != -1 && curId == id ){
				pos = i;
				curId = -1;
				CommonUtil.Debug("i", TAG, SUB, " pos = "+pos);
			}
			
			i++;
		}
		
    	Intent intent = new Intent("com.samsung.musicplus.intent.action.PLAY_CONTENTS");
    	intent.putExtra("base_uri", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    	intent.putExtra("list", list);
    	intent.putExtra("listPosition", pos);
    	mContext.sendBroadcast(intent);
    	
    	// Re-registers the remote controller if it lost its registration, so state updates keep
    	// arriving.
    	if( !mRemoteController.isRegisteredRemoteController() ){
    		mRemoteController.requestReRegister();
    	}

    	CommonUtil.Debug("i", TAG, SUB, " start native music player");
	}
	
	/**
	 * Focus is requested even when no track is loaded, but playback flags change only when a
	 * resume is actually issued.
	 */
	public void playPlayer() 
	{
		CommonUtil.Debug("i", TAG, SUB, "playPlayer");
		requestAudioFocus();

		if (mMusicController.getPlayingMusic() == null) {
			CommonUtil.Debug("i", TAG, SUB, "getPlayingMusic() == null");
		} else {
			mMusicController.resumePlayer();
			isStarted = true;
			mIsAudioFocusLoss = false;
			mUserPausePriority = false;
		}
	}
	
	/**
	 * isListenerOn false makes the resulting pause callback silent; the first argument is not read
	 * here.
	 */
	public void pausePlayer(boolean isAutoFinishStart, boolean isListenerOn, boolean isByVoice) {

		CommonUtil.Debug("i", TAG, SUB, "pausePlayer");
		b_isListenerOn = isListenerOn;
		mMusicController.pausePlayer(isByVoice);
	}

	public void stopPlayer() {
		CommonUtil.Debug("i", TAG, SUB, "stopPlayer");
		mMusicController.stopPlayer();
	}

	public void nextPlayer()
	{
		CommonUtil.Debug("i", TAG, SUB, "nextPlayer");
		requestAudioFocus();
		mMusicController.playNextMusic(true);
		isStarted = true;
		mIsAudioFocusLoss = false;
		mUserPausePriority = false;
	}

	/**
	 * Moves to the next track without playing; listeners are told here with false.
	 */
	public void nextPlayerNoPlay() {
		CommonUtil.Debug("i", TAG, SUB, "nextPlayerNoPlay");
		mMusicController.playNextMusic(false);
		notifyMusicChanged(false);
	}
	
	/**
	 * Same move without the notification, for error paths that report on their own.
	 */
	public void nextPlayerNoPlayOnError() {
		CommonUtil.Debug("i", TAG, SUB, "nextPlayerNoPlayOnError");
		mMusicController.playNextMusic(false);
	}

	/**
	 * A voice command always goes to the previous track. For a button, more than PREV_TOLERANCE
	 * played while playing restarts the current track: at 5000 ms it restarts, at 2000 ms it goes
	 * back.
	 */
	public void prevPlayer(boolean bPlayByVoice)
	{
		CommonUtil.Debug("i", TAG, SUB, "prevPlayer");
		requestAudioFocus();
		MusicPlayerManager.MusicPlayerStatus playerStatus = mMusicController.getPlayerStatus();
		int passedTime = mMusicController.getCurrentPosition();

		if( bPlayByVoice ){
			CommonUtil.Debug("i", TAG, SUB, "prevPlayer() => bPlayByVoice == true");
			mMusicController.playPrevMusic(true);
		}else{
			CommonUtil.Debug("i", TAG, SUB, "prevPlayer() => bPlayByVoice == false");
			// Past the tolerance the current track restarts instead of going back
			if( passedTime > PREV_TOLERANCE && ((playerStatus == MusicPlayerManager.MusicPlayerStatus.STARTED) || (playerStatus == MusicPlayerManager.MusicPlayerStatus.RESUMED)) ){
				mMusicController.startPlayer(true);
			}else{
				mMusicController.playPrevMusic(true);
			}
		}
		isStarted = true;
		mIsAudioFocusLoss = false;
		mUserPausePriority = false;
	}
	
	public void prevPlayerNoPlay() {
		CommonUtil.Debug("i", TAG, SUB, "prevPlayerNoPlay");
		mMusicController.playPrevMusic(false);
		notifyMusicChanged(false);
	}

	/**
	 * The remote player gets the new position with rate 1.0 and the current playing state.
	 */
	public void seekToPlayer(int position) 
	{
		CommonUtil.Debug("i", TAG, SUB, "seekToPlayer");
		mMusicController.seekToPlayer(position);
        mRemoteMusicController.setPlaybackState(isPlaying(), position, 1.0f);
	}

	public DLMusic getPlayingMusic() 
	{
		return mMusicController == null ? null : mMusicController.getPlayingMusic();
	}

	/**
	 * Returns 0 when nothing is loaded, so callers comparing positions against it see an empty
	 * track.
	 */
	public int getPlayingMusicDuration(){
		int ret = 0;
		DLMusic item = MUSIC.getService().getPlayingMusic();
		if( item != null ){
			ret = item.getDuration();
		}
		return ret;
	}


	/**
	 * Any exception from the manager reads as not playing.
	 */
	public boolean isPlaying()
	{
		boolean res = false;
		try
		{
			if ( mMusicController != null )
				res = mMusicController.isPlayerPlaying();
		}
		catch ( Exception e )
		{
			Log.e(TAG, SUB + "" + "MusicController is null");
		}
		return res;
	}

	public boolean isMusicExist() 
	{
		int count = DriveLinkServiceSingleton.getDriveLinkServiceInterface().getMusicCount( getApplicationContext() );
		if (count > 0) 
			return true;
		else 
			return false;
	}
	
	/**
	 * Returns -1 when no manager or no playlist exists, which setAllMusicShuffleList keeps apart
	 * from an empty playlist.
	 */
	public int getMediaPlayerListCount(){
		return (mMusicController != null && mMusicController.getMusicPlaylist() != null) ? mMusicController.getMusicPlaylist().size() : -1;
	}
	
	public boolean isPlayingPrivateMusic(){
		return mMusicController.isPlayingMusicInPrivateMode();
	}
	
	public boolean isShuffled() 
	{
		return mMusicController.isShuffled();
	}

    /**
     * The remote player takes shuffle as 1 for on and 0 for off.
     */
    public void setShuffle(boolean onOff) {
        CommonUtil.Debug("i", TAG, SUB, "setShuffle");
        mMusicController.setShuffle(onOff);
        if(onOff) {
            Log.i(TAG, "shuffle is " + onOff);
            mRemoteMusicController.setShuffle(1);
        } else {
            Log.i(TAG, "shuffle is " + onOff);
            mRemoteMusicController.setShuffle(0);
        }
    }


	public ArrayList<DLMusic> getMusicPlayList()
	{
		return mMusicController.getMusicPlaylist();
	}

	/**
	 * The list must not be empty when isRandomStart is true, because nextInt throws
	 * IllegalArgumentException for a bound of 0. startPlayer(isPlay) loads the start track in
	 * either case; flags change only when it should play, e.g. 5 tracks give a start index from 0
	 * to 4.
	 */
	public void setMusicPlayList(ArrayList<DLMusic> list, boolean isPlay, boolean isRandomStart)
	{
		Log.e(TAG, "setMusicPlayList isPlay : " + isPlay + ", isRandomStart : " + isRandomStart);
		final int startMusicIndex;
		if( isRandomStart ){
			Random random = new Random();
			startMusicIndex = random.nextInt(list.size());
		}else{
			startMusicIndex = 0;
		}

		requestAudioFocus();
		mMusicController.setMusicPlaylist(list, startMusicIndex);
		if( isPlay ){
			isStarted = true;
			mIsAudioFocusLoss = false;
			mUserPausePriority = false;
		}
		mMusicController.startPlayer(isPlay);
	}

	/**
	 * Blocks every automatic resume until a start, next, previous or resume call clears it.
	 */
	public void setUserSettingPauseOrStop(){
		CommonUtil.Debug("i", TAG, SUB, "User Setting Pause");
		mUserPausePriority = true;
	}

	/**
	 * Only counts while a pause request is in force; the next resume request then clears it
	 * instead of playing.
	 */
	public void setSoundMuteTure(){
		if( mAFMiddlePriority ){
    		if( !mAFHighPriority ){
    			mAFHighPriority = true;
    			Log.i("[CarMode]", "MUSICService mAFHighPriority true");
    		}
    	}
	}

	/**
	 * Same guard as the mute setter, so outside a pause request neither changes the flag.
	 */
	public void setSoundMuteFalse(){
		if( mAFMiddlePriority ){
    		if( mAFHighPriority ){
    			mAFHighPriority = false;
    			Log.i("[CarMode]", "MUSICService mAFHighPriority false");
    		}
    	}
	}

	/**
	 * Speaks the no-match prompt through the dialog flow.
	 */
	private void runTTSMusicUnavailable(){
		String systemTurnText = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_NO_ANYMATCH_DEMAND);
		CoreManager.dialogFlow().tts(systemTurnText);
	}

	/**
	 * Returns true when a non-empty playlist is in place after the checks, loading one from device
	 * music if possible and speaking the no-match prompt when the device has none. isMusicList
	 * also refreshes mMusicList, which the null branch then loads. Any exception yields false.
	 */
	public boolean setCheckListSettingMusicList(){
		boolean ret = false;
		try{
			CommonUtil.Debug("i", TAG, "[MUSIC]", "updateMusicList request");
			MUSIC_PLAYLIST_STATE mPlayListState = MUSIC.getService().isPlayList();
			MUSIC_MUSICLIST_STATE mMusicListState = MUSIC.getService().isMusicList();

			if(mPlayListState == MUSIC_PLAYLIST_STATE.MUSIC_PLAYLIST_AVAILABLE){
				if(mMusicListState != MUSIC_MUSICLIST_STATE.MUSIC_MUSICLIST_AVAILABLE){
					runTTSMusicUnavailable();
				}else{
					ret = true;
				}
			}else if(mPlayListState == MUSIC_PLAYLIST_STATE.MUSIC_PLAYLIST_SIZE_ZERO){
				if(mMusicListState == MUSIC_MUSICLIST_STATE.MUSIC_MUSICLIST_AVAILABLE){
					// The framework builds a shuffled list of all music; the state is re-read to
					// see whether it took.
					setMusicShuffledListFW();
					mPlayListState = MUSIC.getService().isPlayList();
					if(mPlayListState == MUSIC_PLAYLIST_STATE.MUSIC_PLAYLIST_AVAILABLE){
						ret = true;
					}
				}else{
					runTTSMusicUnavailable();
				}
			}else if(mPlayListState == MUSIC_PLAYLIST_STATE.MUSIC_PLAYLIST_NULL){
				// Stops any playback before a new list is loaded.
				if(MUSIC.getService().isPlaying()){
					MUSIC.getService().stopPlayer();
				}

				if(mMusicListState == MUSIC_MUSICLIST_STATE.MUSIC_MUSICLIST_AVAILABLE){
					MUSIC.getService().setMusicShuffleList(false);
					mPlayListState = MUSIC.getService().isPlayList();
					if(mPlayListState == MUSIC_PLAYLIST_STATE.MUSIC_PLAYLIST_AVAILABLE){
						ret = true;
					}
				}else{
					runTTSMusicUnavailable();
				}
			}
		}catch(Exception e){
			CommonUtil.Debug("i", TAG, "[MUSIC]", e.toString());
		}
		return ret;
	}


    public enum MUSIC_PLAYLIST_STATE{
		MUSIC_PLAYLIST_AVAILABLE,
		MUSIC_PLAYLIST_SIZE_ZERO,
		MUSIC_PLAYLIST_NULL;
	}

	public enum MUSIC_MUSICLIST_STATE{
		MUSIC_MUSICLIST_AVAILABLE,
		MUSIC_MUSICLIST_SIZE_ZERO,
		MUSIC_MUSICLIST_NULL;
	}

	/**
	 * True when the device reports no music and either a track is loaded or there is no playlist
	 * at all; with no track loaded, any playlist, even an empty one, gives false.
	 */
	public boolean isMusicListUnknown(){
		boolean result  = false;
		DLMusic mApplicationMusic = MUSIC.getService().getPlayingMusic();
		MUSIC_PLAYLIST_STATE mPlayListState= isPlayList();
		MUSIC_MUSICLIST_STATE mMusicListState = isMusicList();

		if(mApplicationMusic == null){
			CommonUtil.Debug("i", TAG, "[MUSIC]", "DLMusic is null");
			
			if(mPlayListState == MUSIC_PLAYLIST_STATE.MUSIC_PLAYLIST_NULL){
				CommonUtil.Debug("i", TAG, "[MUSIC]", "Device PlayList is null");
				if(mMusicListState == MUSIC_MUSICLIST_STATE.MUSIC_MUSICLIST_AVAILABLE){
					CommonUtil.Debug("i", TAG, "[MUSIC]", "Device Musiclist is Available");
				}else{
					CommonUtil.Debug("i", TAG, "[MUSIC]", "Device Musiclist is zero");
					result = true;
				}
			}else{
				CommonUtil.Debug("i", TAG, "[MUSIC]", "Device PlayList is Available");
			}

		}else{
			CommonUtil.Debug("i", TAG, "[MUSIC]", "DLMusic is not null");
			if(mMusicListState == MUSIC_MUSICLIST_STATE.MUSIC_MUSICLIST_AVAILABLE){
				CommonUtil.Debug("i", TAG, "[MUSIC]", "Device Musiclist Available");
			}else{
				CommonUtil.Debug("i", TAG, "[MUSIC]", "Device Musiclist is zero");
				result = true;
			}
		}
		return result;
	}

	/**
	 * Null, empty and non-empty playlists map to three separate states.
	 */
	public MUSIC_PLAYLIST_STATE isPlayList() {
		CommonUtil.Debug("i", TAG, SUB, "isPlayList");
		ArrayList<DLMusic> mMusicPlayList = mMusicController.getMusicPlaylist();
		
		if (mMusicPlayList != null) {
			if (mMusicPlayList.size() > 0) {
				CommonUtil.Debug("i", TAG, SUB, "isPlayList - true");
				return MUSIC_PLAYLIST_STATE.MUSIC_PLAYLIST_AVAILABLE;
			}
			else {
				CommonUtil.Debug("i", TAG, SUB, "isPlayList - false");
				return MUSIC_PLAYLIST_STATE.MUSIC_PLAYLIST_SIZE_ZERO;
			}
		}
		else {
			CommonUtil.Debug("i", TAG, SUB, "isPlayList - null");
			return MUSIC_PLAYLIST_STATE.MUSIC_PLAYLIST_NULL;
		}
	}

	/**
	 * Also reloads mMusicList; the state comes from the separate count, with a negative count
	 * giving the null state.
	 */
	public MUSIC_MUSICLIST_STATE isMusicList(){
		mMusicList = DriveLinkServiceSingleton.getDriveLinkServiceInterface().getAllMusicList(mContext);
		int mMusicCount = DriveLinkServiceSingleton.getDriveLinkServiceInterface().getMusicCount(mContext);

		CommonUtil.Debug("i", TAG, SUB, "isMusicList");
		if(mMusicCount > 0 ){
			CommonUtil.Debug("i", TAG, SUB, "isMusicList - true");
			return MUSIC_MUSICLIST_STATE.MUSIC_MUSICLIST_AVAILABLE;
		}else if(mMusicCount == 0 ){
			CommonUtil.Debug("i", TAG, SUB, "isMusicList - false");
			return MUSIC_MUSICLIST_STATE.MUSIC_MUSICLIST_SIZE_ZERO;
		}else{
			CommonUtil.Debug("i", TAG, SUB, "isMusicList - null");
			return MUSIC_MUSICLIST_STATE.MUSIC_MUSICLIST_NULL;
		}
	}

	public void setMusicShuffledListFW() {
		mMusicController.setAllMusicListShuffled();
	}

	/**
	 * A shuffled list needs a manager and more than one device track; the plain path loads any
	 * non-empty list.
	 */
	public void setMusicShuffleList(boolean value){
		if( value ){
			if( mMusicController != null ){
				setMusicList(true);
				CommonUtil.Debug("i", TAG, SUB, "setMusicShuffleList - setting : "+value);
			}
		}else{
			setMusicList(false);
			CommonUtil.Debug("i", TAG, SUB, "setMusicShuffleList - setting : "+value);
		}
	}

	private void setMusicList(boolean value){
		if( mMusicList != null ){
			if( value ){
				if(mMusicList.size() > 1){
					setMusicListRunning(mMusicList);
				}
			}else{
				if(mMusicList.size() > 0){
					setMusicListRunning(mMusicList);
				}
			}
		}
	}

	/**
	 * Loads from index 0 without playing; a single track is not shuffled.
	 */
	private void setMusicListRunning(ArrayList<DLMusic> playlist){
		CommonUtil.Debug("i", TAG, SUB, "setMusicShuffleList size : "+playlist.size());
		mMusicController.setMusicPlaylist(playlist, 0);
		if( playlist.size() > 1 ){
			setShuffle(true);
		}
	}

	public int getCurrentPosition(){
		return mMusicController.getCurrentPosition();
	}

	/**
	 * Requires mMusicList to have been filled by the music-list response or by isMusicList.
	 */
	public int getDeviceMusicListSize(){
		return mMusicList.size();
	}

	@SuppressWarnings("unused")
	private boolean setRemoteControlAllMusicShuffleList(){
		boolean ret = false;
		if( getDeviceMusicListSize() == 1 ){
			String systemTurnText = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_NO_ANYMATCH_DEMAND);
			CoreManager.dialogFlow().tts(systemTurnText);
		}else{
			if(!setAllMusicShuffleList()){
				String systemTurnText = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_NO_ANYMATCH_DEMAND); 
				CoreManager.dialogFlow().tts(systemTurnText);
				
			}else{
				ret = true;
			}
		}

		return ret;
	}


	/**
	 * A one-track playlist is rebuilt around the playing track, keeping its play state; 0 or -1
	 * gives false, and more than one track returns true unchanged.
	 */
	public boolean setAllMusicShuffleList(){
		boolean ret = true;
		int mMusicPlayListSize = MUSIC.getService().getMediaPlayerListCount();

		if( mMusicPlayListSize == 1 ){
			ArrayList<DLMusic> musicList = new ArrayList<DLMusic>();
			musicList.add(MUSIC.getService().getPlayingMusic());
			MUSIC.getService().setMusicPlayList(musicList, MUSIC.getService().isPlaying(), false);
		}else if( mMusicPlayListSize <= 1 ){
			ret = false;
		}

		return ret;
	}


	/**
	 * Only logs the focus change by name.
	 */
	private void setAudioFocusLogShow(int focusChange){
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				CommonUtil.Debug("i", TAG, SUB, "onAudioFocusChange - AUDIOFOCUS_GAIN");
				break;
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
				CommonUtil.Debug("i", TAG, SUB, "onAudioFocusChange - AUDIOFOCUS_GAIN_TRANSIENT");
				break;
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
				CommonUtil.Debug("i", TAG, SUB, "onAudioFocusChange - AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				CommonUtil.Debug("i", TAG, SUB, "onAudioFocusChange - AUDIOFOCUS_LOSS");
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				CommonUtil.Debug("i", TAG, SUB, "onAudioFocusChange - AUDIOFOCUS_LOSS_TRANSIENT");
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				CommonUtil.Debug("i", TAG, SUB, "onAudioFocusChange - AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
				break;
			default:
				break;
		}
	}


	/**
	 * With true the playlist is emptied with start index -1; either way focus changes are ignored
	 * until playback restarts.
	 */
	public void initializationMusicPlayer(boolean initial) {
		if( initial ){
			mMusicController.setMusicPlaylist(new ArrayList<DLMusic>(), -1);			
		}
		isStarted = false;
	}

	/**
	 * Gate for onAudioFocusChange: focus events are ignored while false.
	 */
	private boolean isStarted;	       
	public boolean isStarted() {
		return isStarted;
	}
	
	public boolean isCalling(){
		return mCallingState;
	}

	public boolean isCallMultiwindow() {
		return mMultiWindowCallPlayer;
	}
	public void setCallMultiwindow(boolean value) {
		mMultiWindowCallPlayer = value;
	}

    /**
     * Returns the step at mFRCount and then advances it; once all seven are used, the last step
     * repeats. After setFFREInit, calls return 2000, 2000, 4000 and so on up to 16000.
     */
    public int getSeekFFRETime(){
		return mFRAttach.length > mFRCount ? mFRAttach[mFRCount++] : mFRAttach[mFRCount - 1];
	}
    
    /**
     * Passes a fast-forward or rewind button edge to the remote controller, with isUp telling
     * press from release.
     */
    public void setFForwardRewind( boolean isFForward, boolean isUp ){
    	if( isFForward )
    		mRemoteController.ffoward(isUp);
    	else
    		mRemoteController.rewind(isUp);
    }
    
    public void setFFREInit(){
    	mFRCount = 0;
    }

	/**
	 * Any metadata or playback change from the remote controller is reported to listeners as a
	 * music change with its current playing state.
	 */
	private final MusicRemoteController.MusicRemoteControllerListener mRemoteListener = new MusicRemoteController.MusicRemoteControllerListener() {
    	@Override
		public void onRegistered() { }

		@Override
		public void onMetadataUpdate(String title, String artist, Bitmap artWork, long duration) {
			notifyMusicChanged(mRemoteController.isPlaying());
		}

		@Override
		public void onPlaybackStateUpdate(int state, long currentPosition, long duration) {
			notifyMusicChanged(mRemoteController.isPlaying());
		}
    };
    
    /**
     * Ringing and off-hook each send a phone pause request; idle sends a phone resume only when a
     * call was seen, so an idle at registration does nothing.
     */
    PhoneStateListener phoneListener = new PhoneStateListener(){
		@Override
		public void onCallStateChanged(int state, String incomingNumber){ 
			super.onCallStateChanged(state, incomingNumber);

			switch(state) {
				case TelephonyManager.CALL_STATE_IDLE:
					Log.i(TAG, SUB + "" + " Call State Idle");
					if( mCallingState ){
						mCallingState = false;
						// phone resume request
						onPlaybackRequest(3);

						Log.i(TAG, SUB + "" + "Call State Idle --- Music resume!!!!!!!!!");
					}
					break;
					
				case TelephonyManager.CALL_STATE_RINGING:
					Log.i(TAG, SUB + "" + " Call State Ringing");
					mCallingState = true;
					// phone pause request
					onPlaybackRequest(2);

					break;	
					
				case TelephonyManager.CALL_STATE_OFFHOOK:
					Log.i(TAG, SUB + "" + " Call State OffHook");
					mCallingState = true;
					onPlaybackRequest(2);

					break;	

				default:
					break;				
			}
		}
	};

	public boolean isMusicSetValue() {
		return mMusicSetValue;
	}

	public void setMusicSetValue(boolean value) {
		mMusicSetValue = value;
	}

	private int mStreamVolumeValue = 0;

	/**
	 * Saves the stream volume only when the dialog flow is idle, so a level changed during a
	 * prompt is not kept as the restore value.
	 */
	public void initMusicVolume(){
        Log.i("[CarMode]",
                "Carmode_MusicService_setStreamVol_initMusicVolume before " + mStreamVolumeValue + " broadcastCnt  IDLE " + CoreManager.dialogFlow().isIdle() );
        if( mAudioManager == null )
            mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        if( CoreManager.dialogFlow().isIdle() )
            mStreamVolumeValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.i("[CarMode]",
                "Carmode_MusicService_setStreamVol_initMusicVolume mAudioManager.getStreamVolume() " + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/**
	 * The level is read back after setting, so mStreamVolumeValue holds what the platform applied.
	 */
	public void setMusicVolume(int volume) {
        Log.i("[CarMode]", "Carmode_MusicService_setStreamVol_setMusicVolume "+ volume );
		if( mAudioManager == null )
			mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		mStreamVolumeValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.i("[CarMode]", "Carmode_MusicService_setStreamVol_setMusicVolume "+ "volume " + volume + " mStreamVolumeValue " + mStreamVolumeValue);
	}

	public int getMusicVolume(){
		if( mAudioManager == null )
			mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		mStreamVolumeValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		return mStreamVolumeValue;
	}
	
	public int getMaxMusicVolume(){
		if( mAudioManager == null )
			mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Uses mAudioManager directly, so init or one of the volume getters must have run. Up and down
	 * unmute before stepping; mute saves the current level first, and unmute restores it only when
	 * the stream reads 0. Every command, known or not, reaches the listeners.
	 */
	public void setVolumeCmd( int cmd )
	{
		switch ( cmd ){
			case VOICE_CMD_VOLUME_UP:
				mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
				mStreamVolumeValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				break;
			case VOICE_CMD_VOLUME_DOWN:
				mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
				mStreamVolumeValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				break;
			case VOICE_CMD_VOLUME_MUTE:
				{
                    mStreamVolumeValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }

                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
				break;
			case VOICE_CMD_VOLUME_UNMUTE:
				if( mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 ) {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolumeValue, 0);
					mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
				}
				break;
			default:
				break;
		}
		
		notifyVolumeCmd(cmd);
	}

	/**
	 * Steps by getSeekFFRETime; past either end it seeks to the end or start and posts a boundary
	 * message, with mMusicSetValue false until handled. At 179000 of 180000 ms with a 4000 step it
	 * seeks to 180000 and posts FFORWARD; at 1500 with 2000 back it seeks to 0 and posts REWIND.
	 */
	public void setFForwardRewind(boolean value){
		int currentPosition = MUSIC.getService().getCurrentPosition();
		int seekTime = MUSIC.getService().getSeekFFRETime();

		if( value ){
			if( (currentPosition + seekTime) <= MUSIC.getService().getPlayingMusicDuration() ){
				MUSIC.getService().seekToPlayer(currentPosition + seekTime);
			}else{
				mMusicSetValue = false;
				MUSIC.getService().seekToPlayer(MUSIC.getService().getPlayingMusicDuration());
				mMediaplayerHandler.sendEmptyMessage(FFORWARD);
			}
		}else{
			if( (currentPosition - seekTime) >= 0 ){
				MUSIC.getService().seekToPlayer(currentPosition - seekTime);
			}else{
				mMusicSetValue = false;
				MUSIC.getService().seekToPlayer(0);
				mMediaplayerHandler.sendEmptyMessage(REWIND);
			}
		}
	}
	
    /**
     * Created with no looper argument, so messages run on the thread that built the service.
     * FADEDOWN drops 0.1 every 10 ms; FADEUP waits three 100 ms ticks, then adds 0.01 every 100
     * ms, so a rise from 0 takes about 100 more ticks.
     */
    private Handler mMediaplayerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
			switch (msg.what) {
				case FADEDOWN:
					mCurrentVolume -= .1f;
					if (mCurrentVolume > .1f) {
						mMediaplayerHandler.sendEmptyMessageDelayed(FADEDOWN, 10);
					}else{
						mCurrentVolume = 0;
					}
					mMusicController.setVolume(mCurrentVolume);
					break;
				case FADEUP:
					if( mMusicDelaycount < 3 ){
						mMusicDelaycount++;
						CommonUtil.Debug("i", TAG, SUB, "FADEUP Delay count : "+mMusicDelaycount);
						mMediaplayerHandler.sendEmptyMessageDelayed(FADEUP, 100);
					}else{
						mCurrentVolume += .01f;
						if (mCurrentVolume < 1.0f) {
							mMediaplayerHandler.sendEmptyMessageDelayed(FADEUP, 100);
						}else{
							mCurrentVolume = 1.0f;
						}
						mMusicController.setVolume(mCurrentVolume);
						// The player volume was already applied above; reaching 1.0 needs no
						// further step.
						if( mCurrentVolume == 1.0f ){

						}
					}
					break;
				case FFORWARD:
					// Reached the end of the track: continue with the next one from its start
					if( isPlaying() ){
						MUSIC.getService().nextPlayer();
					}else{
						MUSIC.getService().nextPlayerNoPlay();
					}
					// The new track is heard from its start.
					MUSIC.getService().seekToPlayer(0);
					mMusicSetValue = true;
					break;
				case REWIND:
					// Reached the start of the track: continue near the end of the previous one
					if( isPlaying() ){
						MUSIC.getService().prevPlayer(false);
					}else{
						MUSIC.getService().prevPlayerNoPlay();
					}
					// Lands one step before the end of the previous track; this call advances the
					// step counter again.
					MUSIC.getService().seekToPlayer( MUSIC.getService().getPlayingMusicDuration() - MUSIC.getService().getSeekFFRETime() );
					mMusicSetValue = true;
					break;
				default:
					break;
			}
        }
    };


	/**
	 * Turns player events into listener notifications and mirrors each to the remote player with
	 * position and metadata.
	 */
	DriveLinkServiceInterface.OnDriveLinkMusicPlayerListener mFW_Listener = new DriveLinkServiceInterface.OnDriveLinkMusicPlayerListener(){
		@Override
		public void onMusicPlayStarted(DLMusic dlmusic, boolean bPlayNow) {
			CommonUtil.Debug("i", TAG, SUB, "onMusicPlayStarted playNow : " + bPlayNow);
			notifyMusicChanged(bPlayNow);
			if( bPlayNow ){
				mRemoteMusicController.startPlayer(mMusicController.getCurrentPosition());
			}else{
				mRemoteMusicController.pausePlayer(mMusicController.getCurrentPosition());
			}
			mRemoteMusicController.setMetaData(dlmusic, mDefaultAlbumArt);
			if( mOnErrorPrevPlay ){
				mOnErrorPrevPlay = false;
			}
		}

		@Override
		public void onMusicPlaySeekComplete(MediaPlayer mp) {
			CommonUtil.Debug("i", TAG, SUB, "onMusicPlaySeekComplete");
			notifySeekComplte();
		}

		@Override
		public void onMusicPlayCompleted(MediaPlayer mp) {
		}

		@Override
		public void onMusicPlayPaused(DLMusic dlmusic, int startmode) {
			CommonUtil.Debug("i", TAG, SUB, "onMusicPlayPaused");
			// A silent pause from pausePlayer is swallowed once and the flag restored, so the
			// following pause is reported.
			if( !b_isListenerOn ){
				b_isListenerOn = true;
			}else{
				notifyMusicChanged(false);
				CommonUtil.Debug("i", TAG, SUB, "mIsPausedFromAudioFocusLoss : " + mIsPausedFromAudioFocusLoss);
				// After a pause for focus loss the remote update is left to the gain branch of
				// onAudioFocusChange.
				if( !mIsPausedFromAudioFocusLoss ){
					mRemoteMusicController.pausePlayer(mMusicController.getCurrentPosition());
					mRemoteMusicController.setMetaData(dlmusic, mDefaultAlbumArt);
				}
			}
		}

		@Override
		public void onMusicPlayResumed(DLMusic dlmusic) {
			CommonUtil.Debug("i", TAG, SUB, "onMusicPlayResumed");
			notifyMusicChanged(true);
            mRemoteMusicController.startPlayer(mMusicController.getCurrentPosition());
            mRemoteMusicController.setMetaData(dlmusic, mDefaultAlbumArt);
			if( mOnErrorPrevPlay ){
				mOnErrorPrevPlay = false;
			}
		}
		
		@Override
		public void onMusicPlayStopped(DLMusic dlmusic) {
			CommonUtil.Debug("i", TAG, SUB, "onMusicPlayStopped");
			setUserSettingPauseOrStop();
            mRemoteMusicController.setPlaybackState(false, 0, 1.0f);
            mMusicController.startPlayer(false);
            mStopMusicByBT = true;
		}
		
		@Override
		public void onMusicPlayerEnvInfoChanged( MusicPlayerEnvInfo envinfo ) {
		}

        @Override
		public void onMusicPlayError(MediaPlayer mp, int what, int extra, Object arg) {
			// Remembering that music was playing makes the error path below skip to the next track
			// and keep playing.
			if( mAFPrevPlaying || isPlaying() ){
				mOnErrorPrevPlay = true;
			}

		    CommonUtil.Debug("i", TAG, SUB, "onMusicPlayError() "+what+" "+extra+" ");
			// What follows is a chain of code checks; -19 and 38 are taken as they stand and
			// choose the playing skip like a playing error does.
			if(what == ERR_LOCAL_MUSIC_FILE_ZERO){
				setUserSettingPauseOrStop();
				notifyError(what);
			}else if(what != ERR_FILE_NOT_FOUND_MEDIA_ERROR || mbIsFirstMusicPlay){
				// A missing file is skipped silently unless this is the first play
				if(what == ERR_PRIVATE_MODE_OFF) {
					notifyMusicChanged(false);
				}else if(what != -19 && !mOnErrorPrevPlay && what != 38){
					nextPlayerNoPlay();
					CommonUtil.Debug("i", TAG, SUB, " File Not Found nextPlayerNoPlay");
				}else{
					nextPlayer();
					CommonUtil.Debug("i", TAG, SUB, " File Not Found nextPlayer");
				}
			}
		}
	};

	/**
	 * Listeners are told whether volume control should be on for the headset state.
	 */
	@Override
    public void onHeadsetPlugChange(boolean isPlugged) {
        if (isPlugged) {
            Log.i(TAG, SUB + "Headset plugged");
            notifySetVolumeControl(true);
        } else {
            Log.i(TAG, SUB + "Headset unplugged");
            notifySetVolumeControl(false);
        }
    }

	/**
	 * Each handler returns early when MUSIC.getService() is null, and most end with
	 * notifyBTClicked so listeners see that a remote button was used.
	 */
	DriveLinkServiceInterface.OnDriveLinkMusicRemotePlayerListener mBTFW_Listener = new DriveLinkServiceInterface.OnDriveLinkMusicRemotePlayerListener(){
		@Override
		public void onMusicRemotePlayerPrevious(){
			CommonUtil.Debug("i", TAG, SUB, "onMusicRemotePlayerPrevious");
			
			if(MUSIC.getService() == null){
				CommonUtil.Debug("i", TAG, SUB, "MUSIC.getService() == null");
				return;
			}
			
			// During a call or while paused the track changes without playing.
			if (MUSIC.getService().isCalling() || !MUSIC.getService().isPlaying()){
				prevPlayerNoPlay();
			}else {
				setMusicPlayerVolume();
				prevPlayer(false);
			}
			notifyBTClicked();
		}
		
		@Override
		public void onMusicRemotePlayerStop() {
			CommonUtil.Debug("i", TAG, SUB, "onMusicRemotePlayerStopped");

			if(MUSIC.getService() == null){
				CommonUtil.Debug("i", TAG, SUB, "MUSIC.getService() == null");
				return;
			}
			
			stopPlayer();
			notifyBTClicked();
		}
		
		@Override
		public void onMusicRemotePlayerShuffle( boolean isSet ){
			CommonUtil.Debug("i", TAG, SUB, "onMusicRemotePlayerShuffle");
			if(MUSIC.getService() == null){
				CommonUtil.Debug("i", TAG, SUB, "MUSIC.getService() == null");
				return;
			}

			notifyShuffle(isSet);
			notifyBTClicked();
		}

		@Override
		public void onMusicRemotePlayerRewind(boolean flag) {
			CommonUtil.Debug("i", TAG, SUB, "onMusicRemotePlayerRewind");
			
			if(MUSIC.getService() == null){
				CommonUtil.Debug("i", TAG, SUB, "MUSIC.getService() == null");
				return;
			}
			
			// The first press creates the thread, with false for rewind and true for fast-forward;
			// repeats while it runs are ignored. Release stops it and clears any pending boundary
			// seek.
			if( flag && mFFREThread == null ){
				MUSIC.getService().setFFREInit();
				mFFREThread = new FForwardRewindThread(false);
				mFFREThread.isRunning = true;
				mFFREThread.start();
			}else{
				if( !flag ){
					setFFREThreadWithStop();
					MUSIC.getService().setMusicSetValue(true);
				}
			}
			
			// Listeners hear about the seek only when no boundary carry-over is pending.
			if( MUSIC.getService().isMusicSetValue() ){
				notifyBTSeek();
			}
			notifyBTClicked();
		}
		
		@Override
		public void onMusicRemotePlayerNext() {
			CommonUtil.Debug("i", TAG, SUB, "onMusicRemotePlayerNext");
			
			if(MUSIC.getService() == null){
				CommonUtil.Debug("i", TAG, SUB, "MUSIC.getService() == null");
				return;
			}
			
		   	if(MUSIC.getService().isCalling() || !MUSIC.getService().isPlaying()){
		   		nextPlayerNoPlay();
		   	}else {
				setMusicPlayerVolume();
				nextPlayer();
			}
			notifyBTClicked();
		}

		
		@Override
		public void onMusicRemotePositionUpdate(int newPosition) {
			CommonUtil.Debug("i", TAG, SUB, "onMusicRemotePositionUpdate");

			if(MUSIC.getService() == null){
				CommonUtil.Debug("i", TAG, SUB, "MUSIC.getService() == null");
				return;
			}
			MUSIC.getService().seekToPlayer(newPosition);
			notifyBTSeek();
			notifyBTClicked();
		}
		
		
		@Override
		public void onMusicRemotePlayerErrorStop() {
			// Acts only during a call: playing music is paused silently and marked as a user
			// pause.
			if(isCalling()){
				if(isPlaying()){
					Log.i("[CarMode]", "onMusicRemotePlayerErrorStop is playing");
					setUserSettingPauseOrStop();
					pausePlayer(false, true, false);
					mRemoteMusicController.pausePlayer(mMusicController.getCurrentPosition());
					notifyBTClicked();
				}else{
					Log.e("[CarMode]", "onMusicRemotePlayerErrorStop AudioFocus Loss state");
					setUserSettingPauseOrStop();
				}
			}
		}
		
		@Override
		public void onMusicRemotePlayerFForward(boolean flag) {
			CommonUtil.Debug("i", TAG, SUB, "onMusicRemotePlayerFForward");
			
			if(MUSIC.getService() == null){
				CommonUtil.Debug("i", TAG, SUB, "MUSIC.getService() == null");
				return;
			}
			
			if( flag && mFFREThread == null ){
				MUSIC.getService().setFFREInit();
				mFFREThread = new FForwardRewindThread(true);
				mFFREThread.isRunning = true;
				mFFREThread.start();
			}else{
				if( !flag ){
					setFFREThreadWithStop();
					MUSIC.getService().setMusicSetValue(true);
				}
			}
			
			if( MUSIC.getService().isMusicSetValue() ){
				notifyBTSeek();
			}
			notifyBTClicked();
		}
		
		@Override
		public void onMusicRemotePlayerPlay() {
			CommonUtil.Debug("i", TAG, SUB, "onMusicRemotePlayerStrartPause");
			
			if(MUSIC.getService() == null){
				CommonUtil.Debug("i", TAG, SUB, "MUSIC.getService() == null");
				return;
			}

			// Set by a phone pause request and cleared by a phone resume, so remote play is
			// ignored during calls.
			if( mNotBTControlPriority ){
				CommonUtil.Debug("i", TAG, SUB, "onMusicRemotePlayerPlay input by BT");
				CommonUtil.Debug("i", TAG, SUB, "mNotBTControlPriority : "+mNotBTControlPriority);
				return;
			}
			
			if(MUSIC.getService().isCalling()){
				notifyBTCallingState();
			}else{
		    	Log.i("[CarMode]", "MusicService setMusicPlayerVolume by RemoteControl onMusicRemotePlayerPlay");
		    	setMusicPlayerVolume();
                notifyBTPlay();
				playPlayer();
				notifyBTClicked();
			}
		}
		
		@Override
		public void onMusicRemotePlayerPlayPause() {
			CommonUtil.Debug("i", TAG, SUB, "onMusicRemotePlayerPlayPause");
			
			if(MUSIC.getService() == null){
				CommonUtil.Debug("i", TAG, SUB, "MUSIC.getService() == null");
				return;
			}
			
			if( mNotBTControlPriority ){
				CommonUtil.Debug("i", TAG, SUB, "onMusicRemotePlayerPlay input by BT");
				CommonUtil.Debug("i", TAG, SUB, "mNotBTControlPriority : "+mNotBTControlPriority);
				return;
			}
			
			// Toggles on the current state; the pause side counts as a user pause so focus gain
			// will not resume it.
			if( isPlaying() ){
				Log.i("[CarMode]", "MUSICService RemoteControl User Setting Pause");
				Log.i("[CarMode]", "onMusicRemotePlayerPlayPause");
				setUserSettingPauseOrStop();
				pausePlayer(false, true, false);
				mRemoteMusicController.pausePlayer(mMusicController.getCurrentPosition());
			}else{
				Log.i("[CarMode]", "MusicService setMusicPlayerVolume by RemoteControl onMusicRemotePlayerPlay");
		    	setMusicPlayerVolume();
                notifyBTPlay();
				playPlayer();
			}
			notifyBTClicked();
		}
		
		@Override
		public void onMusicRemotePlayerPause() {

			
			// Pausing counts as a user pause; the remote player gets the paused position right
			// away.
			CommonUtil.Debug("i", TAG, SUB, "onMusicRemotePlayerPaused");

			if(MUSIC.getService() == null){
				CommonUtil.Debug("i", TAG, SUB, "MUSIC.getService() == null");
				return;
			}else{
				Log.i("[CarMode]", "MUSICService RemoteControl User Setting Pause");
				Log.i("[CarMode]", "onMusicRemotePlayerPause");
				setUserSettingPauseOrStop();
				pausePlayer(false, true, false);
				mRemoteMusicController.pausePlayer(mMusicController.getCurrentPosition());
				notifyBTClicked();
			}
		}
	};

	public boolean getmAFHighPriority(){
		return mAFHighPriority;
	}

	public void setmStopMusicByBT(
			boolean mStopMusicByBT) {
		this.mStopMusicByBT = mStopMusicByBT;
	}

	public boolean ismStopMusicByBT(){
		return mStopMusicByBT;
	}

	public boolean isMusicSearchResultExist() {
		return mIsMusicSearchResultExist;
	}

	public void setMusicSearchResultFlag(boolean bMusicExist) {
		this.mIsMusicSearchResultExist = bMusicExist;
	}

	/**
	 * Blocks the caller until the thread ends; the reference is cleared even if the join is
	 * interrupted, so the next press can start a new thread.
	 */
	private void setFFREThreadWithStop(){
		if( mFFREThread != null ){
	        try {
	        	Log.e("[CarMode]","FForwardRewindThread stop");
	        	mFFREThread.isRunning = false;
	        	mFFREThread.interrupt();
				mFFREThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.e("[CarMode]","FForwardRewindThread join exception");
			}
	        mFFREThread = null;
		}
	}

	public boolean ismUserPausePriority() {
		return mUserPausePriority;
	}

	/**
	 * Acts only after playback was started. During a pause request the change is only stored.
	 * Ducking pauses only during a call; a loss pauses once until the next gain. A gain resumes
	 * only with no mute flag, music paused by loss, no user pause and nothing playing, then syncs
	 * the remote player.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {

		if( MUSIC.getService() == null ){
			return;
		}


		if(mMusicController == null){
			return;
		}

		setAudioFocusLogShow(focusChange);

		if (isStarted) {
			if( mAFMiddlePriority ){
				// Remembered and handled when the pause request is released
				mIsAudioStateValue = focusChange;
				CommonUtil.Debug("i", TAG, SUB, "PLAYBACK_REQUEST_PAUSE Setting input AudioFocus");
			}else{
				switch (focusChange){
					case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
						if(isCalling()){
							if( isPlaying() ){
								CommonUtil.Debug("i", TAG, SUB, "Audio Focus Loss- isPlaying (Pause)");
								mAFPrevPlaying = true;
								pausePlayer(false, true, false);
								mIsPausedFromAudioFocusLoss = true;
								CommonUtil.Debug("i", TAG, SUB, "mIsPausedFromAudioFocusLoss : "+mIsPausedFromAudioFocusLoss);
							}
						}

						break;
					case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
					case AudioManager.AUDIOFOCUS_LOSS:
						if(!mIsAudioFocusLoss){
							mIsAudioFocusLoss = true;
							if( isPlaying() ){
								CommonUtil.Debug("i", TAG, SUB, "Audio Focus Loss- isPlaying (Pause)");
								mAFPrevPlaying = true;
								pausePlayer(false, true, false);
								mIsPausedFromAudioFocusLoss = true;
								CommonUtil.Debug("i", TAG, SUB, "mIsPausedFromAudioFocusLoss : "+mIsPausedFromAudioFocusLoss);

								if( mMediaplayerHandler != null ){
									CommonUtil.Debug("i", TAG, SUB, " MediaPlayer SetVolume 1");
									mMusicController.setVolume(1.0f);
									CommonUtil.Debug("i", TAG, SUB, " FADEUP Message removed");
									mMediaplayerHandler.removeMessages(FADEUP);
									// The player is left at full volume while paused, and the fade
									// level 0 makes the resume path mute it and fade up.
									mCurrentVolume = 0.0f;
									mMusicDelaycount = 0;
								}
							}
						}
						break;
					case AudioManager.AUDIOFOCUS_GAIN:
					case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
					case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
						mIsAudioFocusLoss = false;
						CommonUtil.Debug("i", TAG, SUB, " mAFHighPriority : "+mAFHighPriority);
						CommonUtil.Debug("i", TAG, SUB, " mAFPrevPlaying : "+mAFPrevPlaying);
						CommonUtil.Debug("i", TAG, SUB, " mUserPausePriority : "+mUserPausePriority);
						CommonUtil.Debug("i", TAG, SUB, " isPlaying : "+isPlaying());
						CommonUtil.Debug("i", TAG, SUB, " isCalling : "+isCalling());

						// During a call no resume happens; the phone resume request handles it.
						if(isCalling()){
                            Log.d("TRACER", "TRACER is calling!!");
							break;
						}

						if( !mAFHighPriority && mAFPrevPlaying && !mUserPausePriority && !isPlaying() ){
							CommonUtil.Debug("i", TAG, SUB, "Audio Focus Gain- Resume");

							// Start muted and fade the volume back up
							if( mMediaplayerHandler != null && mCurrentVolume == 0.0f ){
								CommonUtil.Debug("i", TAG, SUB, " MediaPlayer SetVolume 0");
								mMusicController.setVolume(0.0f);
								try {
									Log.i("[CarMode]", "MUSICServiceSetVolume setting delay start");
									// Sleeps 300 ms on the callback thread after muting, before
									// the fade-up starts.
									Thread.sleep(300);
								} catch (Exception e) {
									Log.e("[CarMode]", "MUSICServiceSetVolume setting delay exception");
								}

								CommonUtil.Debug("i", TAG, SUB, " FADEUP Message sending");
								mMediaplayerHandler.sendEmptyMessage(FADEUP);
							}

							CommonUtil.Debug("i", TAG, SUB, "mCurrentVolume : "+mCurrentVolume);

							playPlayer();
							mAFPrevPlaying = false;

							if(mAFMiddlePriorityPrevPlaying){
								mAFMiddlePriorityPrevPlaying = false;
								Log.i("[CarMode]", "MUSICService AUDIOFOCUS_GAIN in mAFMiddlePriorityPrevPlaying setting false");
							}
						}

						CommonUtil.Debug("i", TAG, SUB, "mIsPausedFromAudioFocusLoss : "+mIsPausedFromAudioFocusLoss);
						// A pause for focus loss skipped the remote update, so the paused position
						// is pushed here.
						if( mIsPausedFromAudioFocusLoss ){
							if( !mMusicController.isPlayerPlaying() ){
								mRemoteMusicController.pausePlayer(mMusicController.getCurrentPosition());
							}
							mIsPausedFromAudioFocusLoss = false;
						}else{
							if( !mMusicController.isPlayerPlaying() ){
								mRemoteMusicController.pausePlayer(mMusicController.getCurrentPosition());
								mRemoteMusicController.setMetaData(getPlayingMusic(), mDefaultAlbumArt);
							}
						}
						break;
				}
			}
		}
	}
    
    /**
     * The first request stores 0 as the focus value, so a resume with no focus change in between
     * plays again. Playing music not paused by the user is paused and marked for resume with fade;
     * music already paused by focus loss gets the same mark.
     */
    private void setPlayBackRequestPause(){
    	CommonUtil.Debug("i", TAG, SUB, "setPlayBackRequestPause()");
        if( !mAFMiddlePriority ){
    		 mAFMiddlePriority = true;
    		 mIsAudioStateValue = 0;
    	}
        
    	if( isPlaying() ){
    		if(!mUserPausePriority){
    			mAFMiddlePriorityPrevPlaying = true;
    			CommonUtil.Debug("i", TAG, SUB, "PLAYBACK_REQUEST_PAUSE - mAFMiddlePriorityPrevPlaying is "+mAFMiddlePriorityPrevPlaying);
    			pausePlayer(false, true, false);
        		if( mMediaplayerHandler != null ){
        			CommonUtil.Debug("i", TAG, SUB, " MediaPlayer SetVolume 1");
        			mMusicController.setVolume(1.0f);
        			CommonUtil.Debug("i", TAG, SUB, " FADEUP Message removed");
        			mMediaplayerHandler.removeMessages(FADEUP);
        			mMusicDelaycount = 0;
        			mCurrentVolume = 0.0f;
        		}
        		CommonUtil.Debug("i", TAG, SUB, "PLAYBACK_REQUEST_PAUSE - Music Pause");
    		}else{
    			CommonUtil.Debug("i", TAG, SUB, "PLAYBACK_REQUEST_PAUSE - User Pause = Not Music Pause");
    		}
    	}else{
    		CommonUtil.Debug("i", TAG, SUB, "PLAYBACK_REQUEST_PAUSE - Music Pause state");
    		if(!mUserPausePriority){
    			CommonUtil.Debug("i", TAG, SUB, "PLAYBACK_REQUEST_PAUSE - mIsAudioFocusLoss :" + mIsAudioFocusLoss);
    			CommonUtil.Debug("i", TAG, SUB, "PLAYBACK_REQUEST_PAUSE - mAFPrevPlaying :" + mAFPrevPlaying);
    			if( mIsAudioFocusLoss && mAFPrevPlaying ){
    				mAFMiddlePriorityPrevPlaying = true;
    			}
    		}
    	}
    }

    /**
     * Leaves the request state. During a call nothing happens; a mute flag is cleared instead of
     * playing. Otherwise, when paused with a stored gain, 0, or music paused by the request, it
     * resumes with a fade unless the user paused. A stored loss marks music paused by focus loss,
     * so the next gain resumes it.
     */
    private void setPlayBackRequestResume() {
    	CommonUtil.Debug("i", TAG, SUB, "setPlayBackRequestResume()");        
        if( mAFMiddlePriority ){
    		mAFMiddlePriority = false;
    	}

        CommonUtil.Debug("i", TAG, SUB, "mAFHighPriority : "+mAFHighPriority);     
        CommonUtil.Debug("i", TAG, SUB, "mAFMiddlePriorityPrevPlaying : "+mAFMiddlePriorityPrevPlaying);
        CommonUtil.Debug("i", TAG, SUB, "mIsAudioStateValue : "+mIsAudioStateValue);
        CommonUtil.Debug("i", TAG, SUB, "mUserPausePriority : "+mUserPausePriority);
        CommonUtil.Debug("i", TAG, SUB, " isCalling : "+isCalling());

        if(isCalling()){
            Log.d("TRACER", "TRACER setPlayBackRequestResume is calling!!");
        }else{
			if( !mAFHighPriority ){
				if( !isPlaying() ){
					// 0 is the value set when the pause request started and no focus change came in
					if( mIsAudioStateValue == AudioManager.AUDIOFOCUS_GAIN
							|| mIsAudioStateValue == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
							|| mIsAudioStateValue == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
							|| mIsAudioStateValue == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
							|| mIsAudioStateValue == 0
							|| mAFMiddlePriorityPrevPlaying ){

						if(!mUserPausePriority){
							if( mMediaplayerHandler != null ){
								if( mCurrentVolume == 0.0f ){
									CommonUtil.Debug("i", TAG, SUB, " MediaPlayer SetVolume 0");
									mMusicController.setVolume(0.0f);
									try {
										Log.i("[CarMode]", "MUSICServiceSetVolume setting delay start");
										Thread.sleep(300);
									} catch (Exception e) {
										Log.e("[CarMode]", "MUSICServiceSetVolume setting delay exception");
									}
									CommonUtil.Debug("i", TAG, SUB, " FADEUP Message sending");
									mMediaplayerHandler.sendEmptyMessage(FADEUP);
								}
							}

							CommonUtil.Debug("i", TAG, SUB, "mCurrentVolume : "+mCurrentVolume);

							playPlayer();

							mAFMiddlePriorityPrevPlaying = false;
							Log.i("[CarMode]", "MUSICService onPlaybackRequest in mAFMiddlePriorityPrevPlaying setting false");
							CommonUtil.Debug("i", TAG, SUB, "PLAYBACK_REQUEST_PAUSE - Music Play");
						}else{
                            {
                                // A user pause stays in place; the remote player is only told the
                                // paused position.
                                mRemoteMusicController.pausePlayer(mMusicController.getCurrentPosition());
                            }
						}
					}else{
						if( mAFMiddlePriorityPrevPlaying && !mAFPrevPlaying ){
							mAFPrevPlaying = true;
							Log.i("[CarMode]", "MUSICService mAFPrevPlaying setting true");
						}
					}
				}else{
					Log.i("[CarMode]","MUSICService" + "isPlaying is true");
				}
			}else{
				mAFHighPriority = false;
				Log.i("[CarMode]", "MUSICService mAFHighPriority is true and setting false");
			}
		}
    }

    /**
     * Requests 0 and 1 pause and resume; 2 and 3 do the same for phone calls and also block or
     * allow remote play, with 2 also pushing the paused position to the remote player.
     */
    @Override
    public void onPlaybackRequest(int request) 
    {
        Log.i("[CarMode]", "MUSICService" + "mNotBTControlPriority : "+mNotBTControlPriority);
        
        switch (request) 
        {
			case 0:
				Log.i("[CarMode]", "MUSICServicePLAYBACK_REQUEST_PAUSE");
				setPlayBackRequestPause();
				break;
			case 1:
				Log.i("[CarMode]", "MUSICServicePLAYBACK_REQUEST_RESUME");
		    	setPlayBackRequestResume();
		    	break;
			case 2:
				Log.i("[CarMode]", "MUSICServicePLAYBACK_REQUEST_PHONE_PAUSE");
		    	mNotBTControlPriority = true;
		    	setPlayBackRequestPause();
		    	mRemoteMusicController.pausePlayer(mMusicController.getCurrentPosition());
		    	break;
			case 3:
				Log.i("[CarMode]", "MUSICServicePLAYBACK_REQUEST_PHONE_RESUME");
		    	mNotBTControlPriority = false;
		    	setPlayBackRequestResume();
		    	break;
			default:
				break;
        }
    }
    /**
     * Only the full music-list response is kept, as mMusicList; the other responses are ignored.
     */
    private DriveLinkServiceInterface.OnDriveLinkMusicListener getOnDriveLinkMusicListener() {
        return new DriveLinkServiceInterface.OnDriveLinkMusicListener() {
            @Override
            public void onResponseRequestMusicList(ArrayList<DLMusic> musicList) {
                mMusicList = musicList;
            }

            @Override
            public void onResponseRequestMusicListByMusic(ArrayList<DLMusic> musicList, DLMusic music) {

            }

            @Override
            public void onResponseRequestMusicListByAlbum(ArrayList<DLMusic> musicList, DLAlbum album) {

            }

            @Override
            public void onResponseRequestMusicListByArtist(ArrayList<DLMusic> musicList, DLArtist artist) {

            }

            @Override
            public void onResponseRequestMusicListByFolder(ArrayList<DLMusic> musicList, DLFolder folder) {

            }

            @Override
            public void onResponseRequestMusicListByPlaylist(ArrayList<DLMusic> musicList, DLPlaylist playlist) {

            }

            @Override
            public void onResponseRequestAlbumList(ArrayList<DLAlbum> albumList) {

            }

            @Override
            public void onResponseRequestArtistList(ArrayList<DLArtist> artistList) {

            }

            @Override
            public void onResponseRequestFolderList(ArrayList<DLFolder> folderList) {

            }

            @Override
            public void onResponseRequestPlaylistList(ArrayList<DLPlaylist> playlistList) {

            }

            @Override
            public void onResponseRequestSearchMusic(DLMusicSearchResult musicSearchResult) {

            }

            @Override
            public void onResponseRequestMusicListFromSearchResult(ArrayList<DLMusic> musicList, DLMusicSearchResult musicSearchResult, int command) {

            }

            @Override
            public void onResponseRequestSearchAllMusic(ArrayList<DLMusic> musicList) {

            }

            @Override
            public void onResponseRequestMusicAlbumArt(DLMusic music) {

            }
        };
    }


    /**
     * Passed straight to the player manager.
     */
    public void setBTSCOChecker(boolean bSet){
    	mMusicController.setBTSCOChecker(bSet);
    }

}
