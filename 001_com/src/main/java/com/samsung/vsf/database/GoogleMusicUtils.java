/*
 * Finds the media browser service published by the Google music package and connects a
 * MediaBrowser to it. Once the connection completes, it builds a MediaController whose transport
 * controls drive playback, search-based play and shuffle custom actions. One shared instance from
 * getInstance holds the browser, the controller and the last metadata and playback state received.
 * init must run first, and control calls stay no-ops until the connection callback has finished.
 * Controller callbacks cache title, artist, album art and supported actions, then send a broadcast
 * so listeners can read them through the getters. closeMediaBrowserConnection tears this down and
 * drops the instance, so the next getInstance starts fresh.
 */
package com.samsung.vsf.database;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.provider.MediaStore;
import android.service.media.MediaBrowserService;
import android.util.Log;

import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;

import java.util.List;

public class GoogleMusicUtils {
	 
	static final String SAMSUNG_MUSIC_PKG = "com.sec.android.app.music";
	/**
	 * Package compared against each resolved browser service; only the first service from this
	 * package gets a MediaBrowser.
	 */
	private static final String GOOGLE_MUSIC_PKG = "com.google.android.music";
	/**
	 * Custom action name sent by musicShuffle and musicShuffleOff, with the shuffle and repeat
	 * values carried in the controller's extras bundle.
	 */
	public static final String ACTION_AVRCP = "com.samsung.android.bt.AVRCP";
	/**
	 * Keys written into that extras bundle; their values come from the SHUFFLE_ and REPEAT_
	 * constants below.
	 */
	public static final String EXTRA_SHUFFLE = "shuffle";
	public static final String EXTRA_REPEAT = "repeat";
 
	public static final String EXTRA_MEDIA_SESSION_SHUFFLE = "com.sec.android.app.music.EXTRA_SHUFFLE";
	public static final String EXTRA_MEDIA_SESSION_REPEAT = "com.sec.android.app.music.EXTRA_REPEAT";
	
	public static final int SHUFFLE_NONE = 0;
    public static final int SHUFFLE_NORMAL = 1;
    
    public static final int REPEAT_OFF = 0;
    public static final int REPEAT_ONE = 1;
    public static final int REPEAT_ALL = 2;
    
    private MediaBrowser mBrowser;

    private MediaController mMediaController;

    /**
     * Result of the last service discovery in init; connect is only attempted when it is true.
     */
    private boolean success;
    
    /**
     * All three start true and keep that value until a non-null playback state reports its actions
     * through updateSupportedActions.
     */
    boolean mPlaySupported = true;
    boolean mPrevSupported = true;
    boolean mNextSupported = true;

    private static GoogleMusicUtils instance = null;
    private static String TAG = "GoogleMusicUtils";
    private MediaController.TransportControls mTransportControls;
    private String title;
    private String artist;
    private Bitmap bitmap;
    private PlaybackState playState;
    private MediaController.Callback mMediaControllerCallbackHandler;
    /**
     * Static, so the flag is shared by every instance; it is set only at the end of onConnected
     * and cleared only when closeMediaBrowserConnection finds a browser.
     */
    private static boolean mBrowserConnected;
    
    /**
     * The controller is created here, not in init, because the browser's session token is only
     * available after connect has completed.
     */
    final MediaBrowser.ConnectionCallback mConnectionCallbacks =
    new MediaBrowser.ConnectionCallback() {
    	
    	@Override
    	public void onConnected() {
    		Log.d(TAG, "MediaBrowser connected");
    		try {
    			mMediaController = new MediaController(N66_CommonHandler.getApplicationContext(), mBrowser.getSessionToken());
    			
    			mMediaControllerCallbackHandler = new MediaControllerCallbackHandler();
    			mMediaController.registerCallback(mMediaControllerCallbackHandler);
    			mTransportControls  = mMediaController.getTransportControls();
    			Log.d(TAG, "mTransportControls : connection callback" + mTransportControls);
    			// Set last, so the guarded control methods see a connection only once the
    			// controller and transport controls exist; an exception above leaves it false.
    			mBrowserConnected = true;			
    		} catch (IllegalStateException e) {
    			Log.d(TAG,"IllegalStateException "+e.toString());
    		} catch (Exception e) {
    			Log.d(TAG,"Exception "+e.toString());
    		}
    	}
    	
    	@Override
    	public void onConnectionSuspended() {
    		Log.d(TAG, "MediaBrowser connection suspended");
    	}
    	
    	@Override
    	public void onConnectionFailed() {
    		Log.d(TAG, "MediaBrowser connection failed");
    	}
    };
    
    /**
     * Private so instances come only from getInstance.
     */
    private GoogleMusicUtils(){
        
    }
    
    
    /**
     * Discovery runs first because connect needs the MediaBrowser built by
     * initGoogleMusicMediaBrowser. connect returns at once, and the outcome arrives later in
     * mConnectionCallbacks.
     */
    public void init(){
    	success = initGoogleMusicMediaBrowser();
    	Log.d(TAG, "Status of initGoogleMediaBrowser : " + success);
        if(success) {
            System.out.println("mBrowser.connect()");
            mBrowser.connect();
        }
    }
    
    /**
     * Created lazily on the first call; after closeMediaBrowserConnection sets instance to null,
     * the next call builds a new, unconnected object.
     */
    public static GoogleMusicUtils getInstance(){
        if(instance == null){
            instance = new GoogleMusicUtils();
        }     
        return instance;
    }
    
    /**
     * Asks the package manager for every service that handles the media browser interface, builds
     * a component from each result's package and class, and stops at the first one in
     * GOOGLE_MUSIC_PKG. With no match it returns false and leaves mBrowser as it was.
     */
    public boolean initGoogleMusicMediaBrowser() {
    	boolean browserInitialised = false;
        Context context = N66_CommonHandler.getApplicationContext();
        PackageManager pm = context.getPackageManager();
        Intent browserIntent = new Intent(MediaBrowserService.SERVICE_INTERFACE);
        List<ResolveInfo> results = pm.queryIntentServices(browserIntent, 0);
        for (ResolveInfo item : results) {
            String browserName = item.loadLabel(pm).toString();
            ComponentName browserCn = new ComponentName(item.serviceInfo.applicationInfo.packageName,
                item.serviceInfo.name);
            Log.d(TAG, "Found media browser: [" + browserName + ", " +
                        browserCn + "]");
            if(browserCn.getPackageName().equals(GOOGLE_MUSIC_PKG)){
            	mBrowser = new MediaBrowser(context, browserCn, mConnectionCallbacks, null);
            	browserInitialised =true;
            	break;
            }
        }
		return browserInitialised;        
    }
    
    /**
     * These getters return the field unchanged, so each one yields null until the matching value
     * has been set.
     */
    public MediaBrowser getBrowserInstance(){
    	if(mBrowser !=null )
    		return mBrowser;
    	else
    		return null;
    }
    
    
    public MediaController getMediaController(){
    	if(mMediaController !=null )
    		return mMediaController;
    	else
    		return null;
    }
    
    public MediaController.TransportControls getTransportControls(){
    	if(mTransportControls !=null )
    		return mTransportControls;
    	else
    		return null;
    }
    
    public String getArtist(){
    	if(artist !=null )
    		return artist;
    	else
    		return null;
    }
    
    public String getTitle(){
    	if(title !=null )
    		return title;
    	else
    		return null;
    }
    
    public Bitmap getBitmap(){
    	if(bitmap !=null )
    		return bitmap;
    	else
    		return null;
    }
    
    public PlaybackState getplayBackState(){
    	if(playState !=null )
    		return playState;
    	else
    		return null;
    }
    
    /**
     * Registered on the controller in onConnected and unregistered in closeMediaBrowserConnection.
     */
    private class MediaControllerCallbackHandler extends MediaController.Callback {
    	
    	@Override
    	public void onMetadataChanged(MediaMetadata metadata) {
    		Log.d(TAG," onMetadataChanged(MediaMetadata metadata)");
    		// The title comes from the description, and the artist comes from its subtitle; each
    		// is null when the metadata or that field is null.
    		title = metadata != null && metadata.getDescription().getTitle() != null ? metadata.getDescription().getTitle().toString() : null;
    		// the subtitle is used as the artist value
    		artist = metadata != null && metadata.getDescription().getSubtitle() != null ? metadata.getDescription().getSubtitle().toString() : null;        	
    		bitmap = metadata != null ? metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART) : null;
    		// The broadcast carries no extras; receivers read the new values through getTitle,
    		// getArtist and getBitmap.
    		Intent i = new Intent("com.google.music.META_CHANGED");
    		N66_CommonHandler.getApplicationContext().sendBroadcast(i);
    	}
    	
    	@Override
    	public void onPlaybackStateChanged(PlaybackState state) {
    		Log.d(TAG," onPlaybackStateChanged(PlaybackState state) state="+(state != null ? state.getState() : null));
    		// Supported actions are refreshed before the state is stored, so the flags and
    		// getplayBackState agree when the broadcast arrives.
    		updateSupportedActions(state);
    		playState = state;
    		Intent i = new Intent("com.google.music.PLAY_STATE_CHANGED");
    		N66_CommonHandler.getApplicationContext().sendBroadcast(i);
    	}
    };

    public boolean isPlaySupported() {
    	return mPlaySupported;
    }

    public boolean isPreviousSupported() {
    	return mPrevSupported;
    }

    public boolean isNextSupported() {
    	return mNextSupported;
    }
    
    /**
     * Play counts as supported only when both the PLAY and PAUSE bits are set. For example,
     * actions = ACTION_PLAY | ACTION_SKIP_TO_NEXT gives play false, previous false and next true.
     * A null state keeps the previous flags.
     */
    private void updateSupportedActions(PlaybackState state) {
    	if (state != null) {
    		long actions = state.getActions();
    		mPlaySupported = ((actions&PlaybackState.ACTION_PLAY) != 0) &&
    				((actions&PlaybackState.ACTION_PAUSE) != 0);
    		mPrevSupported = (actions&PlaybackState.ACTION_SKIP_TO_PREVIOUS) != 0;
    		mNextSupported = (actions&PlaybackState.ACTION_SKIP_TO_NEXT) != 0;
    	}
    }
	
    public static boolean isBrowserConnected(){
    	System.out.println("isBrowserConnected returning : "+mBrowserConnected);
    	return mBrowserConnected;
    }
    
    /**
     * The browser is disconnected before the controller callback is removed, and the singleton is
     * dropped last.
     */
    public void closeMediaBrowserConnection() {
    	Log.d(TAG,"GPMUtils.. closeMediaBrowserConnection()");
    	if(mBrowser != null){
    		mBrowser.disconnect();
    		mBrowser = null;
        	mBrowserConnected = false;
    	}
    	if(mMediaController != null){
	        mMediaController.unregisterCallback(mMediaControllerCallbackHandler);
	        mMediaController = null;
    	}
    	instance = null;
    }
    
    public void play(){
	    if ((getTransportControls() != null) && (isBrowserConnected())){
		    Log.d(TAG, "isBrowserConnected : play"+ mBrowserConnected);
		    Log.d(TAG, "getTransportControls:play  " + getTransportControls());
		    System.out.println("success");
		    mTransportControls.play();	
	    }
    }
	   
    public void pause(){
	   if(isBrowserConnected() && (getTransportControls() != null)){
	       mTransportControls.pause();
	   }	   
    }
   
    public void next(){
	   if (isBrowserConnected() && (getTransportControls() != null)){
		   mTransportControls.skipToNext();
	   }
    }
    
    public void stop(){
  	   if (isBrowserConnected() && (getTransportControls() != null)){
  		   mTransportControls.stop();
  	   }
    }
   
    /**
     * Seeking to 0 first rewinds the current track before the skip request is sent.
     */
    public void previous(){
	   if (isBrowserConnected() && (getTransportControls() != null)){
		   mTransportControls.seekTo(0);
		   mTransportControls.skipToPrevious();
	   }
    }
    
    /**
     * Builds search extras with the media focus set to the artist content type, the artist key and
     * SearchManager.QUERY all holding the same text. This needs onConnected to have set
     * mTransportControls, because it is used here without a check.
     */
    public void playSearchArtist(String artist){
    	Bundle b = new Bundle();
    	b.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE);
    	b.putString(MediaStore.EXTRA_MEDIA_ARTIST, artist);
    	b.putString(SearchManager.QUERY, artist);
    	mTransportControls.playFromSearch(artist, b);
    }
    
    /**
     * Same pattern as playSearchArtist, with the genre content type and genre key.
     */
    public void playSearchGenre(String genre){
    	Bundle b = new Bundle();
    	b.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE);
    	b.putString(MediaStore.EXTRA_MEDIA_GENRE, genre);
    	b.putString(SearchManager.QUERY, genre);
    	mTransportControls.playFromSearch(genre, b);
    }
    
    /**
     * Same pattern, with the audio media content type and the title key.
     */
    public void playSearchSong(String song){
    	Bundle b = new Bundle();
    	b.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Media.ENTRY_CONTENT_TYPE);
    	b.putString(MediaStore.EXTRA_MEDIA_TITLE, song);
    	b.putString(SearchManager.QUERY, song);
    	mTransportControls.playFromSearch(song, b);
    }
    
    /**
     * Same pattern, with the playlist content type and playlist key.
     */
    public void playSearchPlaylist(String playlist){
    	Bundle b = new Bundle();
    	b.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Playlists.ENTRY_CONTENT_TYPE);
    	b.putString(MediaStore.EXTRA_MEDIA_PLAYLIST, playlist);
    	b.putString(SearchManager.QUERY, playlist);
    	mTransportControls.playFromSearch(playlist, b);
    }
    
    /**
     * Same pattern, with the album content type and album key.
     */
    public void playSearchAlbum(String album){
    	Bundle b = new Bundle();
    	b.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE);
    	b.putString(MediaStore.EXTRA_MEDIA_ALBUM, album);
    	b.putString(SearchManager.QUERY, album);
    	mTransportControls.playFromSearch(album, b);
    }
    
    /**
     * Writes shuffle on and repeat off into the bundle from getExtras and sends it as the
     * ACTION_AVRCP custom action. Nothing is sent when there is no controller or the session has
     * no extras.
     */
    public void musicShuffle(){
    	Bundle data = mMediaController != null ? mMediaController.getExtras() : null;
    	if(data !=null){
	    	data.putInt(EXTRA_SHUFFLE, SHUFFLE_NORMAL);
	    	data.putInt(EXTRA_REPEAT, REPEAT_OFF);
	    	mMediaController.getTransportControls().sendCustomAction(ACTION_AVRCP, data);		
    	}
    }
    
    /**
     * Mirrors musicShuffle but writes SHUFFLE_NONE; repeat is also forced to REPEAT_OFF, and
     * nothing is sent without a controller or extras.
     */
    public void musicShuffleOff(){
    	Bundle data = mMediaController != null ? mMediaController.getExtras() : null;
    	if(data !=null){
	    	data.putInt(EXTRA_SHUFFLE, SHUFFLE_NONE);
	    	data.putInt(EXTRA_REPEAT, REPEAT_OFF);
	    	mMediaController.getTransportControls().sendCustomAction(ACTION_AVRCP, data);		
    	}
    }
	
    
}
