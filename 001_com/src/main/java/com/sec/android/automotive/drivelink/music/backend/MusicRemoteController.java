/*
 * Process-wide singleton that connects to one media app's MediaBrowserService, chosen by package
 * name, and drives its media session through a MediaController. initialize connects a MediaBrowser
 * to the matching service. connectionCallback then builds the controller, copies repeat/shuffle
 * from the session extras into preferences, reports the connection and replays any command queued
 * while disconnected. Playback methods go through processCommand, which either runs the command
 * now or stores it in pendingCommand. getMediaController reruns initialize whenever the browser is
 * not connected, so most public calls can start a reconnect. Session callbacks pass metadata,
 * playing/paused states and repeat/shuffle updates to the MusicChangeListener.
 */
package com.sec.android.automotive.drivelink.music.backend;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadata;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

final class MusicRemoteController {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MusicRemoteController instance;
    static final String logTag = MusicRemoteController.class.getSimpleName();
    private final String shuffleKey = "shuffle";
    private final String repeatKey = "repeat";
    private final String avrcpAction = "com.samsung.android.bt.AVRCP";
    private static int counter = 0;
    private Context context;
    private String packageName;
    private MusicPreferencesDAO preferences;
    private MediaController mediaController;
    private MediaController.TransportControls transportControls;
    private MediaControllerCallbackHandler callbackHandler;
    MediaBrowser mediaBrowser;
    MusicChangeListener listener;
    /**
     * Holds at most one command code (101–107) waiting for a connection, with -1 meaning none. A
     * second command queued before the connection completes overwrites the first.
     */
    int pendingCommand = -1;

    /**
     * Extras keys read in restorePlayerSettings from the session's MediaController extras.
     */
    public static final String EXTRA_MEDIA_SESSION_REPEAT     = "com.sec.android.app.music.EXTRA_REPEAT";
    public static final String EXTRA_MEDIA_SESSION_SHUFFLE     = "com.sec.android.app.music.EXTRA_SHUFFLE";
    public static final byte   SHUFFLE_ON  = 1;
    public static final byte   SHUFFLE_OFF = 0;

    private MusicRemoteController() {
    }

    public static MusicRemoteController getInstance() {
        if (instance == null) {
            instance = new MusicRemoteController();
        }
        return instance;
    }

    /**
     * Must run before the other methods, since they rely on context, listener and packageName.
     * getMediaController calls it again with the stored values. Each matching service disconnects
     * the previous browser and connects a new one. If nothing matches, mediaBrowser is left as it
     * was. Controls become usable only later, in connectionCallback.onConnected.
     */
    void initialize(final Context context, MusicChangeListener musicChangeListener, String packageName) {
        Log.info(logTag, "initialize: packageName" + packageName);
        this.context = context;
        this.listener = musicChangeListener;
        this.preferences = new MusicPreferencesDAO();
        this.packageName = packageName;
        PackageManager pm = context.getPackageManager();
        // Lists every installed service that handles the MediaBrowserService interface, with flags
        // 0.
        List<ResolveInfo> infos = pm.queryIntentServices(new Intent(MediaBrowserService.SERVICE_INTERFACE), 0);
        ComponentName component;
        String title;
        for (ResolveInfo info : infos) {
            title = info.loadLabel(pm).toString();
            component = new ComponentName(
                    info.serviceInfo.applicationInfo.packageName,
                    info.serviceInfo.name);

            Log.info(logTag, "initialize Found media browser: [" + title + ", " + component + "]");
            // Matching uses only the package. If that package exposes several browser services,
            // the last one in the list wins, because each match disconnects the browser made
            // before it.
            if (component.getPackageName().equals(packageName)) {
                Log.info(logTag, "initialize component matched connecting browser" + packageName);
                if (null != mediaBrowser) {
                    mediaBrowser.disconnect();
                }
                mediaBrowser = new MediaBrowser(context, component, connectionCallback, null);
                mediaBrowser.connect();
            } else {
                Log.e(logTag, "initialize No Match - Package name = " + packageName + ", Component Package = " + component.getPackageName());
            }
        }
    }


    /**
     * False when there is no controller or no state. Only STATE_PLAYING counts, so buffering or
     * connecting read as not playing.
     */
    public boolean isPlaying() {
        Log.info(logTag, "isPlaying");
        boolean playing = false;
        MediaController controller = getMediaController();
        if (controller != null) {
            PlaybackState state = getMediaController().getPlaybackState();
            if (state != null) {
                playing = (state.getState() == PlaybackState.STATE_PLAYING);
            }
        }
        Log.info(logTag, "isPlaying : " + playing);
        return playing;
    }

    /**
     * Returns the last position the session reported, in milliseconds, without adding time elapsed
     * since then. Returns 0 when disconnected or when there is no state.
     */
    public long getPosition() {
        long position = 0;
        MediaController controller = getMediaController();
        if (controller != null) {
            PlaybackState state = getMediaController().getPlaybackState();
            if (state != null) {
                position = state.getPosition();
            }
        }
        return position;
    }

    public void play() {
        Log.info(logTag, "DLMusicState MediaPlayer play");
        // Sets the MusicManager flag even when the command is only queued and not yet sent.
        processCommand(101);
        MusicManager.getInstance().setPlayAtCarmode(true);
    }

    public void pause() {
        Log.info(logTag, "DLMusicState MediaPlayer Pause");
        processCommand(102);
    }

    public void playNext() {
        Log.info(logTag, "DLMusicState MediaPlayer Play Next");
        processCommand(103);
    }

    public void playPrevious() {
        Log.info(logTag, "DLMusicState MediaPlayer Play Previous");
        processCommand(104);
    }

    public void stop() {
        Log.info(logTag, "DLMusicState MediaPlayer Stop");
        processCommand(107);
    }

    public void fastForward() {
        Log.info(logTag, "DLMusicState MediaPlayer Forward");
        processCommand(106);
    }

    public void rewind() {
        Log.info(logTag, "DLMusicState MediaPlayer Rewind");
        processCommand(105);
    }

    /**
     * Passes the query s and the bundle to playFromSearch. Unlike processCommand, nothing is
     * queued when the controls are unavailable, so the request is dropped.
     */
    public void playViaGpm(Bundle bundle, String s) {
        Log.e(logTag," Play Via GPM");
        MediaController.TransportControls controls = getTransportControls();
        if (null != controls) {
            controls.playFromSearch(s, bundle);
        }
    }

    /**
     * Sends a custom action with the bundle {"shuffle": 0 or 1, "repeat": repeatState}. For
     * example, repeat 2 with shuffle true sends shuffle=1 and repeat=2. Preferences are not
     * written here. They change only in onSessionEvent or restorePlayerSettings.
     */
    public void setRepeatShuffle(int repeatState, boolean shuffleState) {
        Bundle shuffleRepeat = new Bundle();
        shuffleRepeat.putInt(shuffleKey, shuffleState ? 1 : 0);
        shuffleRepeat.putInt(repeatKey, repeatState);
        MediaController.TransportControls controls = getTransportControls();
        if (null != controls) {
            controls.sendCustomAction(avrcpAction, shuffleRepeat);
        }
    }

    /**
     * Returns true whether or not a seek was actually sent.
     */
    public boolean seekTo(long position) {
        Log.info(logTag, "MediaPlayer Seek To " + position);
        MediaController.TransportControls controls = getTransportControls();
        if (null != controls) {
            controls.seekTo(position);
        }
        return true;
    }

    /**
     * Returns null while the browser is disconnected, and in that case also calls initialize,
     * which reconnects asynchronously. When connected but no controller exists yet, the controller
     * is built on the spot.
     */
    public MediaController getMediaController() {
        MediaController mediaController = null;
        Log.e(logTag, "getMediaController mMediaController: " + this.mediaController);
        if (null != mediaBrowser && mediaBrowser.isConnected()) {
            Log.e(logTag, "getMediaController mBrowser is connected ");
            if (null == this.mediaController) {
                Log.e(logTag, "getMediaController Browser Connected; MediaController = NULL; Initializing MediaController ");
                initializeMediaControls();
            }
            mediaController = this.mediaController;

            Log.e(logTag, "getMediaController returning existing MediaController " + mediaController.getPackageName());
        } else {
            Log.e(logTag, "getMediaController initialize ");
            initialize(context, listener, packageName);
        }
        return mediaController;
    }

    /**
     * The cached controls are returned without checking the connection. initializeMediaControls
     * replaces them with each new controller.
     */
    public MediaController.TransportControls getTransportControls() {
        Log.e(logTag, "TransportControls = NULL; Initializing TransportControls ");
        if (null == transportControls) {
            MediaController controller = getMediaController();
            if (null != controller) {
                transportControls = controller.getTransportControls();
            }
        }

        return transportControls;
    }

    public MediaBrowser getMediaBrowser() {
        return mediaBrowser;
    }

    /**
     * Null when disconnected or when the session has no metadata.
     */
    public MediaMetadata getCurrentMetadata() {
        Log.e(logTag, "getCurrentMetadata");
        MediaMetadata metadata = null;
        MediaController controller = getMediaController();
        if (null != controller) {
            metadata = getMediaController().getMetadata();
        }
        return metadata;
    }

    /**
     * A null controller means the call to getMediaController has just started a reconnect.
     * connectionCallback.onConnected then runs the stored command.
     */
    private void processCommand(int command) {
        Log.e(logTag, "processCommand command: " + command);
        MediaController mediaController = getMediaController();

        if (null == mediaController) {
            pendingCommand = command;
        } else {
            executeCommand(command);
        }

    }

    /**
     * Codes: 101 play, 102 pause, 103 next, 104 previous, 105 rewind, 106 fast forward, 107 stop.
     * Unknown codes do nothing. Each case calls getMediaController again and dereferences the
     * result, so the browser must be connected. Both callers ensure this: processCommand checks
     * for a controller and onConnected checks isConnected.
     */
    final void executeCommand(int command) {
        Log.e(logTag, "executeCommand command: " + command);
        switch (command) {
            case 101:
                getMediaController().getTransportControls().play();
                break;
            case 102:
                getMediaController().getTransportControls().pause();
                break;
            case 103:
                getMediaController().getTransportControls().skipToNext();
                break;
            case 104:
                getMediaController().getTransportControls().skipToPrevious();
                break;
            case 105:
                getMediaController().getTransportControls().rewind();
                break;
            case 106:
                getMediaController().getTransportControls().fastForward();
                break;
            case 107:
                getMediaController().getTransportControls().stop();
                break;
            default:
                break;
        }

    }

    /**
     * Keys missing from the extras read as -1. For example, extras holding only REPEAT=1 save
     * repeat 1 and shuffle false, since any shuffle value other than 1 saves false. When the
     * extras are null, preferences are left untouched.
     */
    private void restorePlayerSettings() {
        MusicPreferencesDAO preferenceDAO = new MusicPreferencesDAO();
        int repeat = -1, shuffle = -1;
        if (null != getMediaController()) {
            Bundle data = null;
            data = getMediaController().getExtras();
            if (null != data) {
                repeat = data.getInt(EXTRA_MEDIA_SESSION_REPEAT, -1);
                shuffle = data.getInt(EXTRA_MEDIA_SESSION_SHUFFLE, -1);
                Log.e(logTag, " Repeat = " + repeat + ", Shuffle = " + shuffle);
                preferenceDAO.setRepeatState(repeat);
                preferenceDAO.setShuffleState((shuffle == 1) ? true : false);
            } else {
                Log.e(logTag, " Data is NULL");
            }
        }
    }

    /**
     * Needs a connected browser, because MediaBrowser.getSessionToken throws otherwise. Releasing
     * first unregisters the old callback, so a replaced controller stops reaching the listener.
     * The callback is registered before settings are restored.
     */
    final void initializeMediaControls() {
        Log.e(logTag, "initializeMediaControls");
        releaseMediaController();
        mediaController = new MediaController(DLApplication.getInstance().getApplicationContext(), mediaBrowser.getSessionToken());
        callbackHandler = new MediaControllerCallbackHandler();
        mediaController.registerCallback(callbackHandler);
        transportControls = mediaController.getTransportControls();
        restorePlayerSettings();
    }

    /**
     * Runs only when both the controller and the callback exist. It leaves the browser connected
     * and transportControls unchanged.
     */
    public void releaseMediaController() {
        if (null != mediaController && null != callbackHandler) {
            Log.e(logTag, " MediaController unregister callback");
            mediaController.unregisterCallback(callbackHandler);
            callbackHandler = null;
            mediaController = null;
        } else {
            Log.e(logTag, " MediaController or MediaController callback is NULL");
        }
    }



    /**
     * Each successful connection rebuilds the controller, tells the listener, then replays and
     * clears pendingCommand. Suspended and failed connections are only logged, so within this
     * class listener.onConnected is only ever called with true.
     */
    private final MediaBrowser.ConnectionCallback connectionCallback = new MediaBrowser.ConnectionCallback() {

        @Override
        public void onConnected() {
            Log.info(logTag, "MediaBrowser connected = " + mediaBrowser.isConnected() + "  mBrowser: " + mediaBrowser);
            if (mediaBrowser.isConnected()) {
                // Runs before the listener is told, so the listener can query the new controller
                // from inside onConnected.
                initializeMediaControls();
                listener.onConnected(true);
                if (pendingCommand != -1) {

                    Log.info(logTag, "MediaBrowser connected  commandRequested " + pendingCommand);
                    executeCommand(pendingCommand);
                    pendingCommand = -1;
                }

            }

        }

        @Override
        public void onConnectionSuspended() {

            Log.info(logTag, "MediaBrowser connection suspended");
        }

        @Override
        public void onConnectionFailed() {

            Log.info(logTag, "MediaBrowser connection failed");
        }
    };

    private class MediaControllerCallbackHandler extends MediaController.Callback {

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            Log.e(logTag, "onMetadataChanged Metadata = " + metadata);
            if (null != metadata) {
                Log.e(logTag, "onMetadataChanged Metadata = " + metadata);
                listener.onMetaDataChanged(metadata);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState playbackState) {
            Log.e(logTag, "onPlaybackStateChanged state = " + playbackState);
            if (playbackState != null) {
                // Only playing and paused states reach the listener. Stopped, buffering, error and
                // other states are filtered out.
                if (playbackState.getState() == PlaybackState.STATE_PLAYING || playbackState.getState() == PlaybackState.STATE_PAUSED) {
                    Log.e(logTag, "onPlaybackStateChanged state = " + playbackState.getState());
                    listener.onPlaybackChanged(playbackState);
                }
            }
        }

        @Override
        public void onSessionEvent(String event, Bundle data) {
            Log.e(logTag, "PlayerSettings DLMusicState onSessionEvent Remote " + event);
            // Every event not listed here that carries extras is read as a repeat/shuffle update. Missing keys read as
            // 0, which saves repeat 0 and shuffle off.
            if (event.equalsIgnoreCase("com.sec.android.app.music.NEXT_SONG_CHANGED") || event.equalsIgnoreCase("com.google.android.music.mediasession.action.UPDATE_SHUFFLE_REPEAT")) {
                // these events are ignored
            } else if (null != data)
            {
                // For example, data {repeat: 2, shuffle: 1} saves repeat 2 and shuffle on. The
                // listener is told only after both values are saved.
                int repeatState = data.getInt(repeatKey);
                int shuffleState = data.getInt(shuffleKey);
                Log.info(logTag, "PlayerSettings onSessionEvent Repeat: " + repeatState + " Shuffle: " + shuffleState);

                // Locks on this callback handler instance, so only writes made through this same
                // handler are serialized.
                synchronized (this) {
                    preferences.setRepeatState(repeatState);
                    preferences.setShuffleState(shuffleState == 1);
                }
                listener.onUpdateRepeatShuffleState();
            }
        }
    }

}
