/*
 * Tracks which media session on the device is playing and offers it as a running-app widget with
 * playback controls. Two paths choose a controller. The active-sessions listener reacts to
 * platform session changes, and fetchRunningController is called from initialize and from
 * MusicManager playback events. Both prefer the first session that is playing and handles
 * transport controls; only fetchRunningController falls back to a reported session when some
 * session is paused. The choice lives in the shared mediaController field, mediaCallback is
 * registered on it on the main looper, and the registered flag ensures this manager registers with
 * RunningAppsManager only once until unregisterWidget clears it. initialize must run first,
 * because it sets the context and session manager that the rest relies on.
 */
package com.sec.android.automotive.drivelink.notification.runningapps;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicChangeListener;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class MusicRunningAppManager implements IRunningApps {
    static final String TAG = MusicRunningAppManager .class.getSimpleName();
    /**
     * The selected controller, replaced by the sessions listener and by fetchRunningController and
     * read by every control and state method. play, pause, previous, next and stop call it without
     * a null check, so a controller must be selected before they are used.
     */
    MediaController mediaController;
    /**
     * Built eagerly when the class loads; getInstance returns this single object, and the
     * constructor is package-private.
     */
    private static MusicRunningAppManager instance = new MusicRunningAppManager();
    private MediaSessionManager mediaSessionManager;
    private Context context;
    private MusicRunningAppWidget widget = null;
    /**
     * updateProgress and resetProgress report to this only when it is non-null.
     */
    private OnProgressChangeListener progressListener;
    /**
     * Holds the last event sent by sendMediaKey, which is the UP half of the pair.
     */
    private KeyEvent lastKeyEvent;
    private AudioManager mAudioManager;
    /**
     * True once this manager is registered with RunningAppsManager; unregisterWidget sets it back
     * to false.
     */
    boolean registered = false;
    /**
     * Set by setCloseButtonClicked. musicChangeListener skips one refetch while it is true and
     * then resets it.
     */
    boolean closeButtonClicked = false;
    public interface OnProgressChangeListener {
        /**
         * Receives the position from the last PlaybackState and the duration from metadata, both
         * in milliseconds; resetProgress sends 0 and 0.
         */
        void onProgressChanged(long progress, long duration);
    }
    /**
     * Lets other components follow the selected controller, its playback state and its metadata.
     */
    public interface MediaControllerListeners {
        void onPlaybackStateChanged(PlaybackState state);
        void onMediaControllerChanged(MediaController mediaController);
        void onMetadataChanged(MediaMetadata metaData);
    }
    /**
     * addMediaControllerListener keeps duplicates out; the callbacks iterate this list on the main
     * looper.
     */
    ArrayList<MediaControllerListeners> mediaControllerListeners = new ArrayList<MusicRunningAppManager.MediaControllerListeners>();

    /**
     * The platform calls this when the set of active sessions changes. A null or empty list
     * returns at once and leaves the current controller and registration as they are. Unlike
     * fetchRunningController there is no paused fallback, so a list with nothing playing changes
     * nothing.
     */
    MediaSessionManager.OnActiveSessionsChangedListener activeSessionsListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
        @Override
        public void onActiveSessionsChanged(List<MediaController> controllers) {
            Log.e(TAG, "MediaController.Callback onActiveSessionsChanged ");
            if (controllers == null || controllers.size() <= 0) {
                return;
            }
            Log.e(TAG, "MediaController.Callback onActiveSessionsChanged  no. of controllers " + controllers.size());
            for (MediaController controller : controllers) {
                if (controller == null) {
                    continue;
                }
                if (controller.getPlaybackState() != null) {
                    Log.e(TAG, "MediaController.Callback " + controller.getPackageName() + "  Controller " + controller + " State " + controller.getPlaybackState().getState());
                } else {
                    Log.e(TAG, "MediaController.Callback " + controller.getPackageName() + "  Controller " + controller + " State is null");
                }
                long flags = controller.getFlags();
                // STATE_PLAYING is positive, so the > 0 test adds nothing. A playing session
                // without FLAG_HANDLES_TRANSPORT_CONTROLS is skipped, because play, pause and skip
                // are sent through its transport controls.
                if (controller.getPlaybackState() != null && controller.getPlaybackState().getState() > 0 && controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING && ((flags & MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS) != 0)) {
                    Log.e(TAG, "MediaController.Callback Registering for " + controller.getPackageName());
                    // Detaches mediaCallback from the old session so its events stop reaching this
                    // manager once another session is chosen.
                    if (mediaController != null && mediaController != controller) {
                        mediaController.unregisterCallback(mediaCallback);
                    }
                    // When the old controller came from the same package and was paused,
                    // mediaCallback is called directly with the new playing state. Listeners then
                    // hear about the resume at once, before the callback is registered on the new
                    // controller below.
                    if (mediaController != null && mediaController.getPackageName().equals(controller.getPackageName()) && mediaController.getPlaybackState() != null && mediaController.getPlaybackState().getState() == PlaybackState.STATE_PAUSED) {
                        Log.e(TAG, "MediaController.Callback initiating forced callback onPlaybackStateChanged for " + controller.getPackageName());
                        mediaController = controller;
                        mediaCallback.onPlaybackStateChanged(controller.getPlaybackState());
                    } else {
                        mediaController = controller;
                    }
                    MusicManager.getInstance().setPlayAtCarmode(true);
                    mediaController.registerCallback(mediaCallback, new Handler(Looper.getMainLooper()));
                    // The registered flag limits register to one call until unregisterWidget
                    // clears it.
                    if (!registered) {
                        Log.e(TAG, " fetchRunningController MediaController is Not Null and Music not registered");
                        RunningAppsManager.getInstance().register(MusicRunningAppManager.this);
                        registered = true;
                    } else {
                        Log.e(TAG, " fetchRunningController MediaController is not null but music is registered");
                    }
                    // Only the first matching controller is used. Sessions later in the list are
                    // never considered.
                    break;
                }
            }
        }
    };

    /**
     * Registered with a main-looper Handler, so these methods run on the main thread and touch the
     * listener list there.
     */
    MediaController.Callback mediaCallback = new MediaController.Callback() {
        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            Log.e(TAG, "MediaController.Callback onSessionDestroyed ");

        }

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            super.onPlaybackStateChanged(state);
            Log.e(TAG, "MediaController.Callback Playback State changed");
            // Music state is sent from the controller's current metadata, not from the state
            // argument. The voice update is skipped when there is no metadata, but listeners below
            // are still notified with the state.
            if (mediaController != null) {
                MediaMetadata metaData = mediaController.getMetadata();
                if (metaData != null) {
                    updateMusicState(metaData);
                }
            } else
                Log.e(TAG, "MediaController.Callback Playback State changed; MediaControll = NULL");
            for (MediaControllerListeners listener : mediaControllerListeners) {
                Log.e(TAG, "MediaController.Callback Playback State changed; listener " + listener.toString());
                listener.onPlaybackStateChanged(state);
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadata metaData) {
            super.onMetadataChanged(metaData);
            Log.e(TAG, "MediaController.Callback Metadata Changed " + (metaData != null ? metaData.getText(MediaMetadata.METADATA_KEY_TITLE) : null));
            // A null metaData is passed on as is; updateMusicState gives it to MusicManager only
            // when a controller is selected.
            updateMusicState(metaData);
            for (MediaControllerListeners listener : mediaControllerListeners) {
                listener.onMetadataChanged(metaData);
            }
        }
        @Override
        public void onAudioInfoChanged(MediaController.PlaybackInfo info) {
            super.onAudioInfoChanged(info);
            Log.e(TAG, "MediaController.Callback onAudioInfoChanged ");
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            super.onSessionEvent(event, extras);
            Log.e(TAG, "MediaController.Callback onSessionEvent Event " + event);
        }
    };

    private MusicChangeListener musicChangeListener = new MusicChangeListener() {
        @Override
        public void onPlaybackChanged(PlaybackState state) {
            // state.getState() is called without a null check. A refetch happens only for PLAYING
            // or PAUSED, and not right after the close button. Because the flag is cleared after
            // every playback change, a close click suppresses only the next event.
            Log.e(TAG, " Running App - check again, Playback state changed = " + state.getState());
            Log.d(TAG, "isCloseButtonClicked: "+closeButtonClicked);
            if (state.getState() == PlaybackState.STATE_PLAYING || state.getState() == PlaybackState.STATE_PAUSED) {
                if (!closeButtonClicked) {
                    fetchRunningController();
                }
            }
            closeButtonClicked=false;
        }

        @Override
        public void onMetaDataChanged(MediaMetadata metaData) {
            // Starts or refreshes the 200 ms progress polling loop in updateProgress.
            updateProgress();
        }

        @Override
        public void onConnected(boolean success) {
        }

        @Override
        public void onUpdateRepeatShuffleState() {
        }
    };

    /**
     * The order matters. The context and session manager must be set before the listener can fire
     * and before fetchRunningController queries active sessions.
     */
    public void initialize(Context context) {

        this.context = context;
        mediaSessionManager = (MediaSessionManager) this.context.getSystemService(Context.MEDIA_SESSION_SERVICE);
        mediaSessionManager.addOnActiveSessionsChangedListener(activeSessionsListener, null);
        MusicManager.getInstance().addMusicChangeListener(musicChangeListener);
        fetchRunningController();
    }

    public static MusicRunningAppManager getInstance() {
        return instance;
    }

    MusicRunningAppManager () {
    }

    @Override
    public BaseRunningAppWidget getWidget() {

        // Built lazily from the stored context. inValidate drops it, so the next call builds a
        // fresh widget.
        if (widget == null) {
            widget = new MusicRunningAppWidget(context, WidgetFragment.WIDGET_TYPE.MUSIC, this);
        }

        return widget;
    }

    @Override
    public void inValidate() {
        widget = null;
    }
    /**
     * 1 while music plays, else 0.
     */
    @Override
    public int getPriority() {
        return isPlaying() ? 1 : 0;
    }

    /**
     * True only when a controller is selected and its package is one of the three listed names.
     * For a non-null controller it is the exact opposite of isMediaController3rdParty; with no
     * controller both return false.
     */
    public boolean isMusicPlayerPackage() {
        boolean ret = false;
        if(mediaController!=null){
            String packageName = mediaController.getPackageName();
            if (packageName.equals("com.sec.android.app.music") || packageName.equals("com.google.android.music") || packageName.equals("com.samsung.android.app.music.chn")) {
                    ret = true;
                }
            }
            return ret;
    }
    /**
     * Pull-based selection, used at start-up and after MusicManager playback changes. It picks a
     * playing controller with transport controls, otherwise a fallback if any session is paused.
     * It then registers or unregisters the widget and always notifies every listener of the
     * result, which may be null.
     */
    public void fetchRunningController() {

        Log.e(TAG, " fetchRunningController  mMediaController  " + mediaController);
        // Look for an active session that is playing and handles transport controls.
        List<MediaController> controllers = mediaSessionManager.getActiveSessions(new ComponentName(context, MusicChangeListener.class));
        // getActiveSessions returns controllers in priority order with the most important first,
        // so the first playing match wins.
        for (MediaController controller : controllers) {
            if (controller == null) {
                continue;
            }
            long flags = controller.getFlags();
            if (controller.getPlaybackState() != null && controller.getPlaybackState().getState() > 0 && controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING &&  ((flags & MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS) != 0)) {
                Log.e(TAG, "fetchRunningController Native or 3rd party Player is playing = " + controller.getPackageName());
                if (mediaController != null && mediaController != controller) {
                    mediaController.unregisterCallback(mediaCallback);
                }
                mediaController = controller;
                mediaController.registerCallback(mediaCallback, new Handler(Looper.getMainLooper()));
                MusicManager.getInstance().setPlayAtCarmode(true);
                break;
            }

        }
        // If the loop found nothing, mediaController still holds the earlier choice. A previously
        // selected controller therefore keeps the widget registered even when nothing is playing
        // now.
        if (mediaController != null) {
            if (!registered) {
                Log.e(TAG, " fetchRunningController MediaController is Not Null and Music not registered");
                RunningAppsManager.getInstance().register(MusicRunningAppManager.this);
                registered = true;
            } else {
                Log.e(TAG, " fetchRunningController MediaController is not null and music is registered");
            }
        } else if (mediaController == null) {
            // Media controller can be null, if no controller is "play" state. We can fetch latest controller in pause state and if its a music app,
            //we can bring the music player widget.
            Log.e(TAG, "fetchRunningController No Playing Media found. now check for latest paused player, if found");
            // Counts paused sessions only to decide whether a fallback is allowed. The controller
            // picked below is chosen by its position in the list, not by being paused.
            int cntPaused = 0;
            for (MediaController controller : controllers) {
                if (controller != null && controller.getPlaybackState() != null && controller.getPlaybackState().getState() > 0 && controller.getPlaybackState().getState() == PlaybackState.STATE_PAUSED) {
                    cntPaused++;
                }
            }
            Log.e(TAG, "fetchRunningController Number of paused player  is " + cntPaused);
            // Example: sessions [telecom, player with transport flag] and one paused gives index
            // 1. If telecom is the only session, the else branch tests telecom's own flags. The
            // fallback controller is not given mediaCallback here.
            if (cntPaused > 0) {
                // Use the latest reported controller only if it handles transport controls.
                Log.i(TAG, "fetchRunningController Controller :: " + controllers.get(0).getPackageName());
                if(controllers.get(0).getPackageName().equals("com.android.server.telecom") && controllers.size()>1) {
                    // if latest reported active player is telecom then check correct player is available at index 1

                    if ((controllers.get(1).getFlags() & MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS) != 0) {
                        Log.e(TAG, "fetchRunningController  getting first controller " + controllers.get(1).getPackageName());
                        mediaController = controllers.get(1);
                    } else {
                        Log.e(TAG, " fetchRunningController Cannot handle transport controls. making mMediaController = NULL");
                        mediaController = null;
                    }

                } else {
                    if ((controllers.get(0).getFlags() & MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS) != 0) {
                        Log.e(TAG, "fetchRunningController getting zero controller " + controllers.get(0).getPackageName());
                        mediaController = controllers.get(0);
                    } else {
                        Log.e(TAG, "fetchRunningController Cannot handle transport controls. making mMediaController = NULL ");
                        mediaController = null;
                    }
                }
            } else {
                Log.e(TAG, "fetchRunningController  No Controller making mMediaController null");
                // With no paused session the selection is cleared, and
                // registerMediaControllerIfExists then removes the widget.
                mediaController = null;
            }
            MusicManager.getInstance().setPlayAtCarmode(true);
            // A non-null fallback registers the widget once; a null one unregisters it.
            registerMediaControllerIfExists();
        }
        for (MediaControllerListeners listener : mediaControllerListeners) {
            listener.onMediaControllerChanged(mediaController);
        }
    }

    /**
     * isChange is true when the selected controller's package is not MusicUtils' current package
     * and it is playing. Metadata is not sent while MusicManager reports a pause by voice, so the
     * earlier state is kept.
     */
    private void updateMusicState(MediaMetadata metaData) {
        boolean isChange = false;
        if (mediaController != null) {
            if (!MusicUtils.isCurrentPackage(mediaController.getPackageName()) && isPlaying()) {
                isChange = true;
            }
            if (MusicManager.getInstance().isPausedByVoice()) {
                // If paused by VOICE keep the old state
                Log.e(TAG, " Music is paused by VOICE. So maintain old state");
            } else {
                MusicManager.getInstance().sendMetadataToVoice(metaData, isPlaying(), isChange);
            }
        }
    }



    public void addMediaControllerListener(MediaControllerListeners controllerListeners) {
        Log.e(TAG," registerMediaChangeListener "+controllerListeners);
        // indexOf uses equals, so a listener already in the list is not added again.
        if (mediaControllerListeners.indexOf(controllerListeners) == -1) {
            mediaControllerListeners.add(controllerListeners);
        }
    }

    public void removeMediaControllerListener(MediaControllerListeners controllerListeners) {
        Log.e(TAG," unregisterMediaChangeListener "+controllerListeners);
        // Removes the first equal entry; removing an absent listener does nothing.
        mediaControllerListeners.remove(controllerListeners);
    }


    public synchronized  void resetProgress() {
        if (progressListener != null) {
            progressListener.onProgressChanged(0, 0);
        }
    }

    /**
     * Reports the position and duration, then queues message 1 after 200 ms unless one is already
     * pending. The handler calls back here, so the loop repeats every 200 ms while both the
     * listener and the controller are set, and stops on the first call where either is null.
     * Missing metadata or a missing duration key gives a duration of 0.
     */
    public synchronized void updateProgress() {
        if (progressListener != null && mediaController != null) {
            MediaMetadata metaData = mediaController.getMetadata();
            long duration = 0;
            if (metaData != null) {
                duration = metaData.getLong(MediaMetadata.METADATA_KEY_DURATION);
            }
            progressListener.onProgressChanged(getPosition(), duration);
            if(!handler.hasMessages(1))
                handler.sendEmptyMessageDelayed(1,200);
        } else {
            Log.e(TAG, " Progress change listener is NULL");
        }
    }

    /**
     * Returns the position stored in the last PlaybackState, not a value advanced to the current
     * time, or 0 when there is no controller or state.
     */
    public long getPosition() {
        long postion = 0;
        if (mediaController != null) {
            PlaybackState playbackState = mediaController.getPlaybackState();
            if (playbackState != null) {
                postion = playbackState.getPosition();
            }
        }
        return postion;
    }

    /**
     * Created during the eager static construction, so it binds to the looper of the thread that
     * first loads this class. Every message, whatever its what value, calls updateProgress.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateProgress();
        }
    };

    /**
     * The audio context is registered before playback starts. The package that isBugsPlayer
     * matches gets a PLAY media key; every other package gets its transport controls.
     */
    public void play() {
        Log.d(TAG, "play");
        DrabeFenManager.getInstance(context).registerAudioContext();
        if(isBugsPlayer(mediaController.getPackageName())){
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        }
        else{
            mediaController.getTransportControls().play();
        }
        MusicManager.getInstance().setPlayAtCarmode(true);
    }

    //Bugs player is driven by media key events instead of transport controls.
    public boolean isBugsPlayer(String packageName){
        Log.d(TAG,"isBugsPlayer "+ packageName);
        return packageName.equals("com.neowiz.android.bugs");
    }

    /**
     * Sends a DOWN and an UP event with the same keycode, as a full key press needs both. The
     * platform routes these to whichever app receives media keys, which need not be the selected
     * controller's app. The AudioManager is fetched once and cached, and any exception from
     * dispatch is logged and ignored.
     */
    private void sendMediaKey(int keyEvent) {
        Log.d(TAG, "sendMediaKeyEvent :: keyEvent " +keyEvent  );
        if(mAudioManager==null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager != null) {
            try {
                lastKeyEvent = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, keyEvent, 0);
                mAudioManager.dispatchMediaKeyEvent(lastKeyEvent);
                lastKeyEvent = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyEvent, 0);
                mAudioManager.dispatchMediaKeyEvent(lastKeyEvent);
                Log.e(TAG, " Remotecontroller MediaKeyevent - " + keyEvent);
            } catch (Exception e) {
                Log.i(TAG,"Exception caught "+e.toString());
                e.printStackTrace();
            }
        } else
            Log.e(TAG, " Music AudioManager is NULL");
    }

    /**
     * The reverse of play: the pause is sent first, then the audio context is unregistered and the
     * focus request cleared.
     */
    public void pause() {
        Log.d(TAG, "pause");
        if(isBugsPlayer(mediaController.getPackageName())){
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        }
        else{
            mediaController.getTransportControls().pause();
        }
        DrabeFenManager.getInstance(context).unRegisterAudioContext();
        MusicManager.getInstance().clearFocusRequest();
    }

    /**
     * Usable without a selected controller: it then falls back to a PAUSE media key. The given
     * context is stored only when none is set, but the passed context is what DrabeFenManager
     * receives. It also clears the paused-by-voice flag.
     */
    public void pauseForML(Context context) {
        Log.e(TAG, "pauseForML");
        if(this.context==null)
            this.context = context;

        if(mediaController!=null){
                MediaController.TransportControls transportControls = mediaController.getTransportControls();
                if (transportControls != null){
                    Log.e(TAG," Pausing from Media Controller");
                    transportControls.pause();
                }
            } else{
                Log.d(TAG,"mMediaController is null");
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
            }
        DrabeFenManager.getInstance(context).unRegisterAudioContext();
        MusicManager.getInstance().clearFocusRequest();
        MusicManager.getInstance().setPausedByVoice(false);
    }

    public void previous() {
        Log.d(TAG, "previous");
        // Same routing as play: a PREVIOUS media key for the isBugsPlayer package, transport
        // skipToPrevious for all others.
        if(isBugsPlayer(mediaController.getPackageName())){
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        }
        else{
            mediaController.getTransportControls().skipToPrevious();
        }
    }


    //Seeks the current track to the start, then sends a previous media key.
    public void playPrevByVoiceCommand() {
        Log.e(TAG, " playPrevByVoiceCommand()");
        if (mediaController != null)
            mediaController.getTransportControls().seekTo(0);
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        }


    public void next() {
        Log.d(TAG, "next");
        // A NEXT media key for the isBugsPlayer package, transport skipToNext otherwise.
        if(isBugsPlayer(mediaController.getPackageName())){
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        }
        else{
             mediaController.getTransportControls().skipToNext();
        }
    }

    /**
     * Stops playback, then releases the audio context and focus request just as pause does.
     */
    public void stop() {
        Log.d(TAG, "stop");

        if(isBugsPlayer(mediaController.getPackageName())){
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_STOP);
        }
        else{
            mediaController.getTransportControls().stop();
        }

        DrabeFenManager.getInstance(context).unRegisterAudioContext();
        MusicManager.getInstance().clearFocusRequest();
    }

    /**
     * True only for STATE_PLAYING. Buffering, paused, a null state and a null controller all give
     * false, which also drives getPriority.
     */
    public boolean isPlaying() {
        Log.d(TAG,"isPlaying");
        boolean isPlaying=false;
        if (mediaController != null) {
            PlaybackState playbackState = mediaController.getPlaybackState();
            Log.d(TAG,"playbackState  = " + playbackState );
            if (playbackState != null) {
                if (playbackState.getState() == PlaybackState.STATE_PLAYING) {
                    Log.d(TAG, "playbackState = STATE_PLAYING");
                    isPlaying = true;
                } else {
                    Log.d(TAG, "playbackState = "+ playbackState.getState() + " is not STATE_PLAYING");
                    isPlaying =  false;

                }
            }else{
                Log.d(TAG, "playbackState is null");
                isPlaying =  false;
            }
        } else {
            Log.d(TAG, "mMediaController is null");
            isPlaying =  false;
        }
        Log.d(TAG,"isPlaying = "+isPlaying);
        return isPlaying;
    }

    /**
     * Helper for the fallback path in fetchRunningController: registers with RunningAppsManager
     * once for a controller, or unregisters when there is none.
     */
    private void registerMediaControllerIfExists() {

        Log.d(TAG, "registerMediaControllerifExists");
        if (mediaController != null) {
            if (!registered) {
                Log.e(TAG, " registerMediaControllerifExists() MediaController is Not Null and Music not registered");
                RunningAppsManager.getInstance().register(MusicRunningAppManager.this);
                registered = true;
            } else {
                Log.e(TAG, " MediaController is not null but music is registered");
            }
        } else {
            Log.e(TAG, "mMediaController is Null");
            unregisterWidget();
        }
    }

    /**
     * Clearing registered lets the next selection register this manager again.
     */
    public void unregisterWidget() {
        Log.e(TAG, " Unregister Music Widget");
        RunningAppsManager.getInstance().unregister(MusicRunningAppManager.this);
        registered = false;
    }

    /**
     * Clears the current media controller.
     */
    public void makeControllerNull() {
        // Only the field is cleared. The callback registration and the registered flag stay as
        // they are.
        Log.d(TAG, "makeControllerNull");
        mediaController = null;
    }

    /**
     * @return current mediacontroller
     */
    public MediaController getCurrentMediaController(){
        Log.d(TAG, "getCurrentMediaController "+"mMediaController:"+mediaController);
        return mediaController;
    }

    /**
     * Checks whether the current media controller belongs to a third-party player.
     * @return isThirdPlayerPlaying status
     */
    public boolean isMediaController3rdParty(){
        Log.d(TAG, "isMediaController3rdParty");
        boolean isThirdPlayerPlaying = false;
        if(mediaController!=null){
            String packageName = mediaController.getPackageName();
            // The negation of the three-package list in isMusicPlayerPackage, so any other package
            // counts as third-party.
            isThirdPlayerPlaying = !packageName.equals("com.sec.android.app.music") && !packageName.equals("com.google.android.music") && !packageName.equals("com.samsung.android.app.music.chn") ;
            Log.d(TAG,"return "+ isThirdPlayerPlaying);

        }else{
            Log.d(TAG,"mMediaController is null...return false");
        }
        return isThirdPlayerPlaying;
    }

    /**
     * Read and reset by musicChangeListener on the next playback change.
     */
    public void setCloseButtonClicked(boolean isCloseBtnClicked){
        Log.d(TAG,"setCloseBtnClick click: "+isCloseBtnClicked);
        closeButtonClicked = isCloseBtnClicked;
    }

}
