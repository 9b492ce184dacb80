/*
 * Drives playback in the media app whose package is GOOGLE_MUSIC_PKG through the Android
 * MediaBrowser and MediaController APIs. Callers take the shared object from getInstance and call
 * init, which finds the matching media browser service, builds a MediaBrowser for it and connects.
 * The connection callback then creates the controller, its transport controls and a callback
 * handler. That handler caches title, artist, album art and playback state, updates the
 * supported-action flags and broadcasts an intent on each change, so receivers can re-read the
 * getters. Transport and search commands reach the app only after that callback has run, and
 * closeMediaBrowserConnection tears it all down and drops the shared object.
 */
package com.samsung.vsf.database30;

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

import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;

import java.util.List;

/**
 * This class is used to perform all the Google Music playback commands.
 */

public class GoogleMusicUtils {
    private static final String GOOGLE_MUSIC_PKG = "com.google.android.music";
    static final String SAMSUNG_MUSIC_PKG = "com.sec.android.app.music";
    private MediaBrowser mBrowser;
    private MediaController mMediaController;
    private MediaController.TransportControls mTransportControls;
    /**
     * Static, so isBrowserConnected can report it without an object. It is set true only as the
     * last step of a successful onConnected and reset by closeMediaBrowserConnection.
     */
    private static boolean mBrowserConnected = false;
    /**
     * Created lazily by getInstance and cleared by closeMediaBrowserConnection, so the next
     * getInstance builds a fresh object that needs init again.
     */
    private static GoogleMusicUtils instance;
    /**
     * Filled from the last metadata callback. Each is null until one arrives, and again when the
     * metadata lacks that field.
     */
    private String artist;
    private Bitmap bitmap;
    private String title;
    private PlaybackState playState;
    private MediaController.Callback mMediaControllerCallbackHandler;
    private static String TAG = "GoogleMusicUtils";
    /**
     * Outcome of the initGoogleMusicMediaBrowser call made by init; false means no browser was
     * built and connect was skipped.
     */
    private boolean success;

     /**
      * Start as true, so every command counts as supported until the first playback state arrives
      * and updateSupportedActions overwrites them.
      */
     boolean mPlaySupported = true;
     boolean mPrevSupported = true;
     boolean mNextSupported = true;
        /**
         * Keys and values for the shuffle/repeat custom action. musicShuffle writes 1
         * (SHUFFLE_NORMAL) or musicShuffleOff writes 0 (SHUFFLE_NONE) under EXTRA_SHUFFLE, and
         * both write 0 (REPEAT_OFF) under EXTRA_REPEAT.
         */
        public static final String EXTRA_MEDIA_SESSION_REPEAT =
                "com.sec.android.app.music.EXTRA_REPEAT";
        public static final String EXTRA_MEDIA_SESSION_SHUFFLE =
                "com.sec.android.app.music.EXTRA_SHUFFLE";
        public static final int SHUFFLE_NONE = 0;
        public static final int SHUFFLE_NORMAL = 1;
        public static final String EXTRA_REPEAT = "repeat";
        public static final String ACTION_AVRCP = "com.samsung.android.bt.AVRCP";
        public static final int REPEAT_OFF = 0;
        public static final int REPEAT_ONE = 1;
        public static final int REPEAT_ALL = 2;
        public static final String EXTRA_SHUFFLE = "shuffle";

    /**
     * A controller needs the session token, which the browser only has once connected, so all
     * controller state is built here rather than in init.
     */
    final MediaBrowser.ConnectionCallback mConnectionCallbacks = new MediaBrowser.ConnectionCallback() {
        @Override
        public void onConnected() {
            Log.d(TAG, "MediaBrowser connected");
            try {
                mMediaController = new MediaController(N66_CommonHandler.getApplicationContext(),
                        mBrowser.getSessionToken());
                mMediaControllerCallbackHandler = new MediaControllerCallbackHandler();
                mMediaController.registerCallback(mMediaControllerCallbackHandler);
                mTransportControls = mMediaController.getTransportControls();
                Log.d(TAG, "mTransportControls : connection callback"+mTransportControls);
                // Set last, so if an earlier step throws, the flag stays false and the transport
                // commands remain no-ops.
                mBrowserConnected = true;
            }catch(IllegalStateException e){
               Log.d(TAG,"IllegalStateException "+e.toString());
            }catch(Exception e){
                Log.d(TAG,"Exception "+e.toString());
            }

        }

        // Only logged; the flag and controller keep their previous values.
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
     * Connecting completes later through mConnectionCallbacks, so commands issued right after init
     * are ignored until onConnected has run.
     */
    public void init() {

        success = initGoogleMusicMediaBrowser();
        Log.d(TAG,"Status of initGoogleMediaBrowser : "+success);
        if(success){
            System.out.println("mBrowser.connect()");
            mBrowser.connect();
        }
    }
    private GoogleMusicUtils() {

    }

    /**
     * Returns the shared object, creating it on first use or after closeMediaBrowserConnection has
     * cleared it.
     */
    public static GoogleMusicUtils getInstance() {

        if (instance == null) {
            instance = new GoogleMusicUtils();
        }
        return instance;

    }

    /**
     * Asks the package manager for every service handling MediaBrowserService.SERVICE_INTERFACE.
     * It binds mBrowser to the first one whose package equals GOOGLE_MUSIC_PKG and stops there. If
     * none match, for example when the app is not installed, it returns false and leaves mBrowser
     * as it was.
     */
    public boolean initGoogleMusicMediaBrowser() {
        boolean success = false;

            Context context = N66_CommonHandler.getApplicationContext();
            PackageManager pm = context.getPackageManager();
            Intent serviceIntent = new Intent(MediaBrowserService.SERVICE_INTERFACE);
            List<ResolveInfo> resolveInfos = pm.queryIntentServices(serviceIntent, 0);
            for (ResolveInfo info : resolveInfos) {
                // The label is used only in the log line below.
                String serviceName = info.loadLabel(pm).toString();
                ComponentName serviceComponentName = new ComponentName(
                        info.serviceInfo.applicationInfo.packageName,
                        info.serviceInfo.name);
                Log.d(TAG, "Found media browser: [" + serviceName + ", " + serviceComponentName
                        + "]");

                if (serviceComponentName.getPackageName().equals(
                        GoogleMusicUtils.GOOGLE_MUSIC_PKG)) {
                    mBrowser = new MediaBrowser(context,
                            serviceComponentName, mConnectionCallbacks, null);
                    success = true;
                    break;
                }
            }
        return success;
    }

    /**
     * Each of these getters returns its field as it stands; the null branch yields the same value.
     */
    public MediaBrowser getBrowserInstance(){

        if(mBrowser!= null)
            return mBrowser;
        else
            return null;
    }

    public MediaController getMediaController(){
        if(mMediaController!= null)
            return mMediaController;
        else
            return null;
    }

    public MediaController.TransportControls getTransportControls(){

        if(mTransportControls!= null)
            return mTransportControls;
        else
            return null;
    }

    public String getArtist() {
        if (artist != null)
            return artist;
        else
            return null;

    }

    public String getTitle() {
        if (title != null)
            return title;
        else
            return null;

    }

    public Bitmap getBitmap() {
        if (bitmap != null)
            return bitmap;
        else
            return null;

    }

    public PlaybackState getplayBackState() {
        if (playState != null)
            return playState;
        else
            return null;
    }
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
     * A null state is ignored and the previous flags stay. Play counts as supported only when both
     * the play and pause bits are set. For example, actions equal to ACTION_PLAY alone give
     * mPlaySupported false.
     */
    private void updateSupportedActions(PlaybackState playbackState) {
        if (playbackState != null) {
            long actions = playbackState.getActions();

            mPlaySupported =
                    (actions & PlaybackState.ACTION_PLAY) != 0 &&
                            (actions & PlaybackState.ACTION_PAUSE) != 0;

            mPrevSupported = (actions & PlaybackState.ACTION_SKIP_TO_PREVIOUS) != 0;
            mNextSupported = (actions & PlaybackState.ACTION_SKIP_TO_NEXT) != 0;
        }
    }

    /**
     * Registered on the controller in onConnected and unregistered in closeMediaBrowserConnection.
     */
    private class MediaControllerCallbackHandler extends MediaController.Callback {

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            Log.d(TAG, " onMetadataChanged(MediaMetadata metadata)");

            // Title comes from the description's title and artist from its subtitle; null metadata
            // clears all three fields.
            title = metadata != null && metadata.getDescription().getTitle() != null
                    ? metadata.getDescription().getTitle().toString() : null;
            artist = metadata != null && metadata.getDescription().getSubtitle() != null
                    ? metadata.getDescription().getSubtitle().toString() : null;
            bitmap = metadata != null ? metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART) : null;
            // Sent after the fields are updated, so a receiver that calls the getters sees the new
            // values.
            Intent intent = new Intent("com.google.music.META_CHANGED");
            N66_CommonHandler.getApplicationContext().sendBroadcast(intent);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            Log.d(TAG, " onPlaybackStateChanged(PlaybackState state) " + "state=" + (state != null ? state.getState() : null));
            // Flags and state are updated before the broadcast for the same reason as the metadata
            // broadcast.
            updateSupportedActions(state);
            playState = state;
            Intent intent = new Intent("com.google.music.PLAY_STATE_CHANGED");
            N66_CommonHandler.getApplicationContext().sendBroadcast(intent);

        }
    }
    public static boolean isBrowserConnected() {
        System.out.println("isBrowserConnected returning : "+mBrowserConnected);
        return mBrowserConnected;

    }

    /**
     * Disconnects and unregisters before nulling the references, then clears the shared object, so
     * callers must call getInstance and init again to reconnect.
     */
    public void closeMediaBrowserConnection(){
        Log.d(TAG,"GPMUtils.. closeMediaBrowserConnection()");
        if(mBrowser != null) {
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
    /**
     * Each transport command does nothing unless the connected flag is set and transport controls
     * exist.
     */
    public void play(){
        if(getTransportControls() != null){
            if(isBrowserConnected()){
                Log.d(TAG,"isBrowserConnected : play"+mBrowserConnected);
                Log.d(TAG,"getTransportControls:play  "+ getTransportControls());
                System.out.println("success");
                mTransportControls.play();
            }
        }
    }

    public void pause(){
      if(isBrowserConnected()){
          if(getTransportControls() != null){
              mTransportControls.pause();
          }
      }
    }
    public void next(){
        if(isBrowserConnected()){
            if(getTransportControls() != null){
                mTransportControls.skipToNext();
            }
        }

    }
    public void stop(){

      if(isBrowserConnected()){
          if(getTransportControls() != null){
              mTransportControls.stop();
          }
      }
    }
    public void previous(){
        if(isBrowserConnected()){
            if(getTransportControls() != null){
                // Seeks to the start first, then asks for the previous item; both are sent to the
                // session in this order.
                mTransportControls.seekTo(0);
                mTransportControls.skipToPrevious();
            }
        }
    }

    /**
     * Each search command sets the MediaStore media focus and passes the same text as the query
     * and as the focused field. These methods do not check the connection, so onConnected must
     * already have set mTransportControls.
     */
    public void playSearchArtist(String artist){
        Bundle args= new Bundle();
        args.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE);
        args.putString(MediaStore.EXTRA_MEDIA_ARTIST, artist);
        args.putString(SearchManager.QUERY, artist);
        mTransportControls.playFromSearch(artist,args);
    }

    public void playSearchGenre(String genre){
        Bundle args= new Bundle();
        args.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE);
        args.putString(MediaStore.EXTRA_MEDIA_GENRE, genre);
        args.putString(SearchManager.QUERY, genre);
        mTransportControls.playFromSearch(genre,args);
    }

    public void playSearchSong(String songName){
        Bundle args= new Bundle();
        args.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Media.ENTRY_CONTENT_TYPE);
        args.putString(MediaStore.EXTRA_MEDIA_TITLE, songName);
        args.putString(SearchManager.QUERY, songName);
        mTransportControls.playFromSearch(songName,args);
    }
    public void playSearchPlaylist(String playlistName){
        Bundle args= new Bundle();
        args.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Playlists.ENTRY_CONTENT_TYPE);
        args.putString(MediaStore.EXTRA_MEDIA_PLAYLIST, playlistName);
        args.putString(SearchManager.QUERY, playlistName);
        mTransportControls.playFromSearch(playlistName,args);
    }
    public void playSearchAlbum(String albumname){
        Bundle args= new Bundle();
        args.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE);
        args.putString(MediaStore.EXTRA_MEDIA_ALBUM, albumname);
        args.putString(SearchManager.QUERY, albumname);
        mTransportControls.playFromSearch(albumname,args);
    }
    /**
     * Writes shuffle 1 and repeat 0 into the bundle returned by the controller's getExtras and
     * sends it as the ACTION_AVRCP custom action. Returns quietly when there is no controller or
     * the session has no extras.
     */
    public void musicShuffle(){

        Bundle playbackStateInfo = mMediaController != null ? mMediaController.getExtras() : null;
        if (playbackStateInfo == null) {
            return;
        }
        playbackStateInfo.putInt(EXTRA_SHUFFLE, 1);
        playbackStateInfo.putInt(EXTRA_REPEAT, 0);

        mMediaController.getTransportControls().sendCustomAction(ACTION_AVRCP,
                playbackStateInfo);
    }
    /**
     * Same flow as musicShuffle, but it writes shuffle 0, so shuffle and repeat are both off.
     */
    public void musicShuffleOff(){

        Bundle playbackStateInfo = mMediaController != null ? mMediaController.getExtras() : null;
        if (playbackStateInfo == null) {
            return;
        }
        playbackStateInfo.putInt(EXTRA_SHUFFLE, 0);
        playbackStateInfo.putInt(EXTRA_REPEAT, 0);

        mMediaController.getTransportControls().sendCustomAction(ACTION_AVRCP,
                playbackStateInfo);
    }
}
