/*
 * Finds a media browser service from one of two configured music packages, connects to it, and
 * exposes the resulting session for transport control, search-based playback, shuffle changes and
 * track or state queries. init builds the MediaBrowser through initGoogleMusicMediaBrowser and
 * starts an asynchronous connect. Only onConnected fills mMediaController and mTransportControls
 * and then raises mBrowserConnected. Controller callbacks cache title, artist, album art and
 * playback state, refresh the capability flags and broadcast change intents.
 * closeMediaBrowserConnection tears this down and clears the singleton, so the next getInstance
 * starts with empty fields.
 */
package com.samsung.vsf.sharedlib.utils;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.SemSystemProperties;
import android.provider.MediaStore;
import android.util.Log;

import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.util.List;

public class GoogleMusicUtils {

    static String TAG = "GoogleMusicUtils";

    /**
     * Result of the last initGoogleMusicMediaBrowser call made by init; false means no matching
     * service was found and connect was skipped.
     */
    private boolean success ;

    /**
     * Built in onConnected from the browser's session token and cleared in
     * closeMediaBrowserConnection; findMusicPlayersStates reads it whenever mBrowserConnected is
     * true.
     */
    MediaController mMediaController;
    /**
     * Created by initGoogleMusicMediaBrowser for the first matching service; stays null when none
     * matched.
     */
    MediaBrowser mBrowser;  // instance
    /**
     * Kept so closeMediaBrowserConnection can unregister the same object that onConnected
     * registered.
     */
    MediaController.Callback mMediaControllerCallbackHandler;
    /**
     * Taken from the controller in onConnected; the transport methods pair its null check with
     * mBrowserConnected.
     */
    MediaController.TransportControls mTransportControls;

    private String title;
    private String artist;
    private Bitmap bitmap;
    /**
     * Last state passed to onPlaybackStateChanged, which may itself be null.
     */
    private PlaybackState playState;

    /**
     * Lazily created by getInstance and reset to null by closeMediaBrowserConnection.
     */
    private static GoogleMusicUtils instance;


    // Playback capabilities
    boolean mPlaySupported = true;
    /**
     * These flags and mPlaySupported start true, so every action reads as supported until
     * updateSupportedActions sees a non-null state.
     */
    boolean mPrevSupported = true;
    boolean mNextSupported = true;


    // Shuffle and Repeat Types
    public static final int SHUFFLE_NONE = 0;
    public static final int SHUFFLE_NORMAL = 1;
    public static final int REPEAT_OFF = 0;
    public static final int REPEAT_ONE = 1;
    public static final int REPEAT_ALL = 2;

    /**
     * Static, so it outlives closeMediaBrowserConnection's reset of instance; onConnected sets it
     * true, and only closeMediaBrowserConnection sets it false.
     */
    static boolean mBrowserConnected = false;



    // Shuffle and repeat keys are used in MediaSession extras bundle.
    public static final String EXTRA_SHUFFLE = "shuffle";
    public static final String EXTRA_REPEAT = "repeat";

    public static final String EXTRA_MEDIA_SESSION_SHUFFLE =
            "com.sec.android.app.music.EXTRA_SHUFFLE";
    public static final String EXTRA_MEDIA_SESSION_REPEAT =
            "com.sec.android.app.music.EXTRA_REPEAT";
    /**
     * Custom action name under which the shuffle methods send the modified extras bundle.
     */
    public static final String ACTION_AVRCP = "com.samsung.android.bt.AVRCP";

    /**
     * Cached by findMusicPlayersStates and the setters below; genreName only changes through
     * setGenreName.
     */
    private String songName;
 private String albumName;
 private String genreName;
 private String artistName;

    /**
     * Hold "True" or "False" once computed and are null before then; shared by every instance.
     */
    private static String isMusicPlaying;
    private static String isMilkMusicPlaying;

    private static final String GOOGLE_MUSIC_PKG = "com.google.android.music";
    static final String SAMSUNG_MUSIC_PKG = "com.sec.android.app.music";

    /**
     * True when Build.MODEL contains any of the listed substrings; evaluated once at class load
     * and used only to choose PACKAGE.
     */
    public static final boolean Hero_A9_Chn =  ((android.os.Build.MODEL).contains("G9350") || (android.os.Build.MODEL).contains("G935X") || (android.os.Build.MODEL).contains("G9300") || (android.os.Build.MODEL).contains("G930X") || (android.os.Build.MODEL).contains("A9100") || (android.os.Build.MODEL).contains("N9300") || (android.os.Build.MODEL).contains("C9000") || (android.os.Build.MODEL).contains("C5010") || (android.os.Build.MODEL).contains("C7010")) ;

    /**
     * Accepted alongside GOOGLE_MUSIC_PKG in the service scan, checked by isMusicAppInstalled, and
     * matched in findMusicPlayersStates without the transport-controls flag.
     */
    public static final String PACKAGE = (Hero_A9_Chn) ? "com.samsung.android.app.music.chn" : "com.sec.android.app.music";

    public static String musicPackage = null;



    /**
     * Only starts the connection; the controller and controls exist only after onConnected runs,
     * so the transport methods do nothing until then.
     */
    public void init()
    {
        success = initGoogleMusicMediaBrowser();
        Log.d(TAG,"Status of initGoogleMediaBrowser : "+ success);

        // Skipping connect when nothing matched avoids calling it on a null mBrowser.
        if(success!=false)
        {
            System.out.println("mBrowser.connect()");
            mBrowser.connect();
        }
    }

    /**
     * Returns the same object until closeMediaBrowserConnection clears instance, after which a
     * fresh one with empty fields is made.
     */
    public static GoogleMusicUtils getInstance() {
        if (instance == null) {
            instance = new GoogleMusicUtils();
        }
        return instance;
    }


    private GoogleMusicUtils() {


    }

    /**
     * Registered on the controller in onConnected; its callbacks write the enclosing instance's
     * cached fields and then broadcast so listeners can re-read them through the getters.
     */
    class MediaControllerCallbackHandler extends MediaController.Callback {
        /**
         * A missing title or subtitle is stored as null. A null metadata or description lands in
         * the catch: fields assigned before the failing call keep their new values, later ones keep
         * the old values, and no broadcast is sent.
         */
        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            try {
                Log.d(TAG, " onMetadataChanged(MediaMetadata metadata)");
                title = metadata.getDescription().getTitle() != null ? metadata.getDescription().getTitle().toString() : null;
                artist = metadata.getDescription().getSubtitle() != null ? metadata.getDescription().getSubtitle().toString() : null;
                if (metadata.getDescription().getIconBitmap() != null)
                    SVoiceLog.info("alex", "Album art 3: " + metadata.getDescription().getIconBitmap().toString());
                // Album art comes from the METADATA_KEY_ALBUM_ART bitmap, not the description icon
                // logged above; it is null when that key is absent.
                bitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                Intent metachanged = new Intent("com.google.music.META_CHANGED");
                N66_CommonHandler.getApplicationContext().sendBroadcast(metachanged);
            } catch (NullPointerException e) {
                Log.d(TAG, "onMetadataChanged metadata empty");
                e.printStackTrace();
            }
        }

        /**
         * Unlike onMetadataChanged, a null state is stored and still broadcast;
         * updateSupportedActions ignores null, so the capability flags keep their previous values.
         */
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            Log.d(TAG, " onPlaybackStateChanged(PlaybackState state)" + " state=" + (state != null ? state.getState() : "null"));
            updateSupportedActions(state);
            playState = state;
            Intent playchanged = new Intent("com.google.music.PLAY_STATE_CHANGED");
            N66_CommonHandler.getApplicationContext().sendBroadcast(playchanged);
        }
    }


    /**
     * @return MediaBrowser instance else null
     */
    public MediaBrowser getBrowserInstance() {
        if (mBrowser != null) {
            return  mBrowser;
        }else return null;
    }

    /**
     * @return MediaController instance else null
     */
    public MediaController getMediaController() {

        if (mMediaController != null) {
            return mMediaController;
        }else return null;

    }


    /**
     * @return TransportControls instance else null
     */
    public MediaController.TransportControls getTransportControls() {

        if (mTransportControls != null)
            return mTransportControls;
        else return null;

    }

    public String getArtist() {
        if (artist != null) {
            return artist;
        } else return null;

    }

    /**
     * title is written both by onMetadataChanged and by setSongName, so it holds whichever ran
     * last.
     */
    public String getTitle() {
        if (title != null) {
            return title;
        } else return null;
    }

    public Bitmap getBitmap() {
        if (bitmap != null) {
            return bitmap;
        } else return null;
    }

    /**
     * Null before the first playback callback or after a callback delivered null.
     */
    public PlaybackState getplayBackState() {
        if (playState != null) {

            return playState;
        }
        else return null;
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
     * Play counts as supported only when both the play and pause bits are set. Example: actions =
     * ACTION_PLAY | ACTION_SKIP_TO_NEXT gives mPlaySupported false (no pause bit), mPrevSupported
     * false and mNextSupported true.
     */
    private void updateSupportedActions(PlaybackState playState) {
        if (playState != null) {
            final long actions = playState.getActions();
            mPlaySupported =
                    ((actions & PlaybackState.ACTION_PLAY) != 0) && ((actions & PlaybackState.ACTION_PAUSE) != 0);
            mPrevSupported = (actions & PlaybackState.ACTION_SKIP_TO_PREVIOUS) != 0;
            mNextSupported = (actions & PlaybackState.ACTION_SKIP_TO_NEXT) != 0;
        }
    }

    // Connection Callback Variable

    final MediaBrowser.ConnectionCallback mConnectionCallbacks =
            new MediaBrowser.ConnectionCallback() {
                // getSessionToken is read here because the token is available only once connected.
                // Any exception is logged and leaves mBrowserConnected unchanged, while fields
                // assigned before the failure keep their new values.
                @Override
                public void onConnected() {
                    Log.d(TAG, "MediaBrowser connected");
                    try {

                        mMediaController = new MediaController(N66_CommonHandler.getApplicationContext(), mBrowser.getSessionToken());
                        mMediaControllerCallbackHandler = new MediaControllerCallbackHandler();
                        mMediaController.registerCallback(mMediaControllerCallbackHandler);
                        mTransportControls = mMediaController.getTransportControls();
                        Log.d(TAG, "mTransportControls : connection callback" + mTransportControls);
                        // Raised last, so a true flag means the controller, callback and controls
                        // were all set.
                        mBrowserConnected = true;
                    } catch (IllegalStateException e) {
                        Log.d(TAG, "IllegalStateException " + e.toString());

                    } catch (Exception e) {
                        Log.d(TAG, "Exception " + e.toString());

                    }
                }

                @Override
                public void onConnectionSuspended() {
                    // The Service has crashed
                    Log.d(TAG, "MediaBrowser connection suspended");
                }

                @Override
                public void onConnectionFailed() {
                    // The Service has refused our connection
                    Log.d(TAG, "MediaBrowser connection failed");
                }

            };


    /**
     * Scans every service answering the MediaBrowserService action and picks the first, in
     * PackageManager's order, whose package is GOOGLE_MUSIC_PKG or PACKAGE. An empty list or no
     * match returns false and leaves mBrowser as it was.
     */
    public boolean initGoogleMusicMediaBrowser() {


        boolean isFound = false;
        final ComponentName componentName;
        Context mCindicontext = N66_CommonHandler.getApplicationContext();
        PackageManager pm = mCindicontext.getPackageManager();
        // Look for a MediaBrowserService of Google Music or the Samsung music player
        List<ResolveInfo> infoList = pm.queryIntentServices(new Intent("android.media.browse.MediaBrowserService"), 0);
        for (ResolveInfo info : infoList) {
            String title = info.loadLabel(pm).toString();
            // Component built from the owning package and the service class name, as MediaBrowser
            // needs to bind.
            ComponentName component = new ComponentName(info.serviceInfo.applicationInfo.packageName, info.serviceInfo.name);
            Log.d(TAG, "Found media browser: [" + title + ", " + component + "]");
            if (component.getPackageName().equals(GOOGLE_MUSIC_PKG) || component.getPackageName().equals(PACKAGE)) {
                SVoiceLog.info(TAG, "Package is : " + PACKAGE);
                isFound = true;
                componentName = component;
                mBrowser = new MediaBrowser(mCindicontext, componentName, mConnectionCallbacks, null);

                // Stops at the first match, so a later service from the other package is never
                // considered.
                break;
            }
        }

        return isFound;
    }

     // Checks if Browser is connected to the Google Playstore music
    public static boolean isBrowserConnected(){
        // Static so it can be read without an instance; reports the state set by the last
        // onConnected or closeMediaBrowserConnection.
        System.out.println("isBrowserConnected returning : "+ mBrowserConnected);

       return mBrowserConnected;
    }



    /**
     * Closes MediaBrowser connection
     */
    public void closeMediaBrowserConnection() {
        // Disconnects and drops the browser and the flag first, then unregisters the callback so
        // no further broadcasts arrive, then clears the singleton. Each step is skipped when its
        // object is already null, so repeated calls just log.
        Log.d(TAG, "GPMUtils.. closeMediaBrowserConnection()");
        if (mBrowser != null) {
            mBrowser.disconnect();
            mBrowser = null;
            mBrowserConnected = false;
        }

        if (mMediaController != null) {
            mMediaController.unregisterCallback(mMediaControllerCallbackHandler);
            mMediaController= null;
        }
        // Holders of the old reference keep a disconnected object; getInstance hands out a new
        // one.
        instance = null;

    }


    public void play() {

        // Both conditions are required: the controls must exist and the connection flag must still
        // be up.
        if (getTransportControls() != null && isBrowserConnected()) {
            Log.d(TAG, "isBrowserConnected : play" + mBrowserConnected);

            Log.d(TAG, "getTransportControls:play  " + getTransportControls());
            System.out.println("success");
            mTransportControls.play();
        }
    }

    public void pause() {
        if (isBrowserConnected() && (getTransportControls() != null)) {
            mTransportControls.pause();
        }
    }

    public void next() {

        if (isBrowserConnected() && (getTransportControls() != null)) {
            mTransportControls.skipToNext();
        }
    }


    public void stop() {

        if (isBrowserConnected() && (getTransportControls() != null)) {
            mTransportControls.stop();
        }
    }

    public void previous() {

        // Sends two separate commands in this order: a seek to position 0, then a skip to the
        // previous item.
        if (isBrowserConnected() && (getTransportControls() != null)) {
            mTransportControls.seekTo(0);
            mTransportControls.skipToPrevious();
        }
    }

    /**
     * Requires onConnected to have set mTransportControls, which is used without a check; when it
     * is null the call throws NullPointerException. The bundle carries the item kind under
     * EXTRA_MEDIA_FOCUS, the artist under its own key, and the raw text as the search query.
     */
    public void playSearchArtist(String artist) {
        Log.d(TAG, "playSearchArtist() : " + artist);


        Bundle bundle = new Bundle();
        bundle.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE);
        bundle.putString(MediaStore.EXTRA_MEDIA_ARTIST, artist);
        bundle.putString(SearchManager.QUERY, artist);
        mTransportControls.playFromSearch(artist, bundle);

    }


    /**
     * Same bundle shape as playSearchArtist, with the genre content type as focus and the genre
     * under EXTRA_MEDIA_GENRE.
     */
    public void playSearchGenre(String genre) {
        Log.d(TAG, "playSearchGenre() : " + genre);


        Bundle bundle = new Bundle();
        bundle.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE);
        bundle.putString(MediaStore.EXTRA_MEDIA_GENRE, genre);
        bundle.putString(SearchManager.QUERY, genre);
        mTransportControls.playFromSearch(genre, bundle);

    }

    /**
     * Song variant: media content type as focus and the title under EXTRA_MEDIA_TITLE.
     */
    public void playSearchSong(String title) {
        Log.d(TAG, "playSearchSong() : " + title);

        Bundle bundle = new Bundle();
        bundle.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Media.ENTRY_CONTENT_TYPE);
        bundle.putString(MediaStore.EXTRA_MEDIA_TITLE, title);
        bundle.putString(SearchManager.QUERY, title);
        mTransportControls.playFromSearch(title, bundle);

    }


    /**
     * Playlist variant: playlist content type as focus, name under EXTRA_MEDIA_PLAYLIST.
     */
    public void playSearchPlaylist(String playlistName) {
        Log.d(TAG, "playSearchPlaylist() : " + playlistName);


        Bundle bundle = new Bundle();
        bundle.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Playlists.ENTRY_CONTENT_TYPE);
        bundle.putString(MediaStore.EXTRA_MEDIA_PLAYLIST, playlistName);
        bundle.putString(SearchManager.QUERY, playlistName);
        mTransportControls.playFromSearch(playlistName, bundle);
    }


    /**
     * Album variant: album content type as focus, name under EXTRA_MEDIA_ALBUM.
     */
    public void playSearchAlbum(String album) {
        Log.d(TAG, "playSearchAlbum() : " + album);


        Bundle bundle = new Bundle();
        bundle.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE);
        bundle.putString(MediaStore.EXTRA_MEDIA_ALBUM, album);
        bundle.putString(SearchManager.QUERY, album);
        mTransportControls.playFromSearch(album, bundle);
    }


    /**
     * Does nothing while mMediaController is unset. The controller's extras bundle is modified in
     * place and sent as the ACTION_AVRCP custom action. Repeat is always forced off alongside the
     * shuffle value.
     */
    public void musicShuffle() {
        Log.d(TAG, "called musicShuffle()");

        Bundle extra = mMediaController != null ? mMediaController.getExtras() : null;
        if (extra != null) {
            extra.putInt(EXTRA_SHUFFLE, SHUFFLE_NORMAL);
            extra.putInt(EXTRA_REPEAT, REPEAT_OFF);
            mMediaController.getTransportControls().sendCustomAction(ACTION_AVRCP, extra);
        } else
            Log.d(TAG, "MediaController.getExtras() is null");
    }

    /**
     * sets the extra bundle music shuffle off
     */
    public void musicShuffleOff() {
        // Same path as musicShuffle but writes SHUFFLE_NONE; repeat is again set to REPEAT_OFF.
        Log.d(TAG, "called musicShuffleOff()");
        Bundle extra = mMediaController != null ? mMediaController.getExtras() : null;

        if (extra != null) {
            extra.putInt(EXTRA_SHUFFLE, SHUFFLE_NONE);
            extra.putInt(EXTRA_REPEAT, REPEAT_OFF);
            mMediaController.getTransportControls().sendCustomAction(ACTION_AVRCP, extra);
        } else
            Log.d(TAG, "MediaController.getExtras() is null");

    }

    /**
     * Set by findMusicPlayersStates; it is "" after any check that did not find the music package
     * playing.
     */
    public String  getSongName(){

        return songName;
    }

    /**
     * Also overwrites title, so getTitle and getTitleName return this value until the next
     * metadata callback.
     */
    public void setSongName(String title){
        songName=title;
        SVoiceLog.info(TAG,"Setting title with : " + title);
        this.title =title;
    }


    /**
     * Classifies the connected session by package and records playback flags. Example: controller
     * package equals PACKAGE and state is STATE_PLAYING, so title, album and artist are read,
     * isMusicPlaying becomes "True" and isMilkMusicPlaying "False". If the state is STATE_PAUSED
     * instead, the metadata is still read, but songName is then reset to "" and both flags become
     * "False". When not connected, nothing changes.
     */
    public void findMusicPlayersStates(){

        int musicPlayerState = 0;
        int milkPlayerState = 0;
        // Both start true and flip to false only when their branch matched; they record which
        // branch ran.
        boolean isMilkPlayingStates = true;
        boolean musicPlayingStates = true;



        SVoiceLog.info(TAG, "Alex: findStates got called ");

        SVoiceLog.info(TAG, "Alex: Browser is connected: "+ mBrowserConnected);

        if(mBrowserConnected) {
            // mMediaController is used without a null check here; onConnected assigns it before
            // raising mBrowserConnected.
            long mediaSessionFlags = mMediaController.getFlags();

            SVoiceLog.info(TAG, "alex: "+ mMediaController.getPackageName());

            String currentControllerPackageName = mMediaController.getPackageName();

            // PACKAGE matches on name alone; GOOGLE_MUSIC_PKG also needs
            // FLAG_HANDLES_TRANSPORT_CONTROLS in the session flags.
            if (currentControllerPackageName.equals(PACKAGE) ||
                    (currentControllerPackageName.equals(GOOGLE_MUSIC_PKG) && (mediaSessionFlags & MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS) != 0)) {
                musicPlayingStates = false;

                // Finding music player states
                try {
                    // A null playback state throws here and leaves musicPlayerState at 0, which
                    // matches neither paused nor playing.
                    musicPlayerState = mMediaController.getPlaybackState().getState();

                } catch(NullPointerException npe) {
                    Log.d("MUSICSTATE", "Null exception found : " + npe.getMessage());
                }

                SVoiceLog.info(TAG, "Music state for Google player " + musicPlayerState);

                // get metadata if music is paused or playing
                if(musicPlayerState == PlaybackState.STATE_PAUSED || musicPlayerState == PlaybackState.STATE_PLAYING) {

                    if(mMediaController.getMetadata() !=null) {
                        songName = mMediaController.getMetadata().getString(MediaMetadata.METADATA_KEY_TITLE);
                        setSongName(songName);
                        albumName = mMediaController.getMetadata().getString(MediaMetadata.METADATA_KEY_ALBUM);
                        setAlbumName(albumName);
                        artistName = mMediaController.getMetadata().getString(MediaMetadata.METADATA_KEY_ARTIST);
                        setArtistName(artistName);
                    }
                }
            } else if ((mediaSessionFlags & MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS) != 0 &&
                    currentControllerPackageName.equals(getMilkPackageName())) {
                isMilkPlayingStates = false;

                // Finding milk player states
                try {
                    milkPlayerState = mMediaController.getPlaybackState().getState();
                } catch(NullPointerException npe) {
                    Log.d("MUSICSTATE", "Null exception found : " + npe.getMessage());
                }
                SVoiceLog.info(TAG, "Milk state is " + milkPlayerState);
            }

            // The two branches above are exclusive, so at most one of these blocks sees its own
            // branch's state as playing.
            if(isMilkPlayingStates == false && milkPlayerState == PlaybackState.STATE_PLAYING) {
                SVoiceLog.info(TAG, "Milk state is Playing");
                isMilkMusicPlaying = "True";
                isMusicPlaying ="False";
            } else {
                SVoiceLog.info(TAG, "Milk state is not playing");
                isMilkMusicPlaying = "False";
            }


            if(musicPlayingStates == false && musicPlayerState == PlaybackState.STATE_PLAYING) {
                SVoiceLog.info(TAG, "Music state is playing");
                isMusicPlaying = "True";
                isMilkMusicPlaying = "False";
            } else {
                // songName is cleared for any non-playing state, including paused after metadata
                // was read; album and artist names keep the values just read.
                if (musicPlayerState != PlaybackState.STATE_PLAYING) {
                    songName = "";
                }
                SVoiceLog.info(TAG, "Music state is not playing");
                isMusicPlaying = "False";
            }

                // Pushes songName into title as well, so after a non-playing check title also
                // becomes "".
                setSongName(songName);


        } else {

            SVoiceLog.info(TAG, "Controllers are null");
        }



    }



    /**
     * Compares the country ISO code system property case-insensitively, so "kr" and "KR" both
     * match; other regions yield null.
     */
    public static String getMilkPackageName() {
        String milkPackageName = null;
        String cscRegion = SemSystemProperties.get("ro.csc.countryiso_code");
        if(cscRegion.equalsIgnoreCase("KR"))
            milkPackageName = "com.samsung.radio";
        else if(cscRegion.equalsIgnoreCase("US"))
            milkPackageName = "com.samsung.mdl.radio";
        else if(cscRegion.equalsIgnoreCase("CN"))
            milkPackageName = "com.samsung.android.app.music.chn";

        return milkPackageName;
    }



    public void setGenreName(String genre){

        genreName=genre;
    }

    public void setAlbumName(String album){

        albumName = album;

    }

    public void setArtistName(String artist){

        artistName = artist;

    }
    /**
     * Writes the static field, so the value is shared with every instance and survives
     * closeMediaBrowserConnection.
     */
    public void setIsMusicPlaying(String isMusicPlaying){


        GoogleMusicUtils.isMusicPlaying=isMusicPlaying;
    }



    /**
     * A null flag is replaced with "False" and stored, so later calls and milkMusicPlayingStatus
     * can differ: that one may still return null.
     */
    public String musicPlayingStatus(){
        if(isMusicPlaying==null)
            isMusicPlaying="False";
        return isMusicPlaying;
    }

    public String getMusicHubAvailableStatus(){

        return "False";
    }

    public String getMusicSquareCatalogedStatus(){

        return "True";
    }

    public String getTitleName(){

        return  title;
    }

    public String getArtistName(){

        return  artistName;
    }

    public String getGenreName(){

        return  genreName;
    }

    public String getAlbumName(){

        return  albumName;
    }

    /**
     * Fixed answers; this one and the ones nearby are not derived from the connected session.
     */
    public String isGenreSupported(){
        return "True";
    }


    public String isRepeatSupported(){
        return "False";
    }
    public String milkMusicPlayingStatus() {
        return isMilkMusicPlaying;
    }


    /**
     * A non-system app asks AudioManager whether any music stream is active. A system app uses the
     * cached flag from findMusicPlayersStates, compared case-insensitively, which is "False" until
     * that has run.
     */
    public boolean isMusicPlaying() {
        // Get the audio manager instance
        if (!DeviceInfo.isSystemApp)
        {
            AudioManager mgr = (AudioManager)N66_CommonHandler.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            return mgr.isMusicActive();
        }

        else
            return musicPlayingStatus().equalsIgnoreCase("True");
    }

    /**
     * True when either package is installed and enabled.
     */
    public boolean isMusicPlayerEnabled() {
        boolean isEnabled = false;

        if(isMusicAppInstalled() || isGoogleMusicAppInstalled())
            isEnabled = true;


        return isEnabled;
    }


    /**
     * getPackageInfo serves only as an existence check: a missing package throws
     * NameNotFoundException and returns false. An installed but disabled package returns false
     * through applicationInfo.enabled.
     */
    public boolean isMusicAppInstalled() {
        boolean isEnabled = false;
        ApplicationInfo applicationInfo;
        try {
            N66_CommonHandler.getApplicationContext().getPackageManager().getPackageInfo(PACKAGE, PackageManager.GET_ACTIVITIES);
            applicationInfo = N66_CommonHandler.getApplicationContext().getPackageManager().getApplicationInfo(PACKAGE, 0);
            isEnabled = applicationInfo.enabled;
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "No Music App Installed");
        }

        return isEnabled;
    }

    /**
     * Same check as isMusicAppInstalled, applied to GOOGLE_MUSIC_PKG.
     */
    public boolean isGoogleMusicAppInstalled() {
        boolean isEnabled = false;
        ApplicationInfo applicationInfo;
        try {
            N66_CommonHandler.getApplicationContext().getPackageManager().getPackageInfo(GOOGLE_MUSIC_PKG, PackageManager.GET_ACTIVITIES);
            applicationInfo = N66_CommonHandler.getApplicationContext().getPackageManager().getApplicationInfo(GOOGLE_MUSIC_PKG, 0);
            isEnabled = applicationInfo.enabled;
        }
         catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "No Google Music App Installed");
        }

        return isEnabled;
    }


}
