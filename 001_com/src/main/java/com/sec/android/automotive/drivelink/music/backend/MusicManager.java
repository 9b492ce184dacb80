/*
 * Runs music playback for the car-mode app as a single shared instance. onApplicationStarted
 * registers a battery receiver, a DrabeFen observer and a voice-engine focus listener, picks a
 * default player package stored under the "PLAYER" preference, and binds MusicRemoteController to
 * it; onApplicationStopped undoes each of these. Playback commands go through remoteController,
 * while voice-focus pauses and the delayed resumes go through runningAppManager and the focus
 * handler, tied together by the pausedByVoice flag. Library loads and searches run as AsyncTasks
 * that the data manager creates, and track lists reach the player as broadcasts of ids. Player
 * callbacks come in through the inner MusicListener, which drives progress polling, voice metadata
 * and the registered MusicChangeListeners.
 */
package com.sec.android.automotive.drivelink.music.backend;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaScannerConnection;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.dao.IMusicDataManager;
import com.sec.android.automotive.drivelink.music.backend.dao.MusicDataManagerFactory;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLComposer;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLFolder;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLGenre;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLPlaylist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.ui.MusicChooserFragment;
import com.sec.android.automotive.drivelink.music.ui.MusicGPMEnableFragment;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.IMediaConnectionCallback;
import com.sec.android.automotive.drivelink.music.ui.OnQueueTracksListener;
import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.notification.runningapps.MusicRunningAppManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IAudioFocusChangeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements two focus interfaces: the platform one, whose callback only logs, and the voice
 * engine's, whose request and abandon calls pause music and schedule its resume.
 */
public class MusicManager implements AudioManager.OnAudioFocusChangeListener, IAudioFocusChangeListener, IBaseManager {
    /**
     * Created eagerly when the class loads. The constructor reads the application context, so
     * DLApplication must already be initialized the first time this class is touched.
     */
    private static MusicManager instance = new MusicManager();
    /**
     * Read once when the instance is built. scanMediaFiles passes it to the media scanner as the
     * only path.
     */
    private String storagePath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Package-private so that the helper receiver, handlers and listeners log under the same tag.
     */
    final String tag = MusicManager.class.getSimpleName();
    /**
     * Application context set by the constructor. It is used for system services, broadcasts and
     * activity starts, and MusicManagerFocusHandler reads it directly.
     */
    Context context = null;
    /**
     * Null until onApplicationStarted. isHeadsetConnected and restoreVolume dereference it, but
     * setMusicVolume fetches its own AudioManager instead.
     */
    private AudioManager audioManager = null;
    /**
     * Null before any player is bound and set back to null by onApplicationStopped. Most playback
     * commands do nothing when it is null.
     */
    protected MusicRemoteController remoteController = null;
    /**
     * Default shared preferences. The default player's package is kept here under the key
     * "PLAYER", and "PLAYER_NOT_SET" is the sentinel for no choice.
     */
    private SharedPreferences sharedPreferences;
    // DAO
    private IMusicDataManager dataManager = null;
    /**
     * Store for the shuffle and repeat settings that updatePlayerSettings pushes to the player.
     */
    private MusicPreferencesDAO musicPreferences;
    /**
     * Only one progress listener is held at a time. Reads and writes go through synchronized
     * methods.
     */
    private OnProgressChangeListener progressListener;
    /**
     * Created once, on the first initializeRemoteController, and reused for every later player
     * binding.
     */
    private MusicListener musicListener;
    /**
     * addMusicChangeListener keeps duplicates out. MusicListener notifies the entries in insertion
     * order.
     */
    private List<MusicChangeListener> changeListeners = new ArrayList<>();
    /**
     * True while music paused by a voice focus request is owed a resume. Every write through
     * setPausedByVoice also cancels a pending message 111.
     */
    private boolean pausedByVoice = false;
    /**
     * A value of 0 means no volume is saved. restoreVolume writes the saved level back and resets
     * this to 0.
     */
    private int savedVolume;
    /**
     * A set, so adding the same listener twice has no effect.
     */
    private Set<OnQueueTracksListener> queueListeners = new HashSet<OnQueueTracksListener>();
    private boolean resumeAllowed = false;
    /**
     * Package-private because MusicManagerDrabeFenObserver reads and writes these two flags
     * directly.
     */
    boolean frameBufferBlocked = false;
    /**
     * True only while music stays paused by the DrabeFen observer. The observer clears it just
     * before it plays again.
     */
    boolean audioPausedByDrabeFen = false;
    /**
     * When true, onApplicationStopped skips stopMusic. Every stop then resets it to false, so it
     * lasts one session.
     */
    private boolean playAtCarmode = false;
    private MediaBrowserItem mediaBrowserItem;

    // Handlers
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new MusicManagerProgressHandler(this);
    /**
     * Both handlers are built while the static instance is created, so they bind to the looper of
     * the thread that first loads this class. This one carries only message 111, the delayed
     * resume after a voice focus is abandoned.
     */
    private Handler focusHandler = new MusicManagerFocusHandler(this);
    // MLStateObserver
    private IMLStateObserver drabeFenObserver = new MusicManagerDrabeFenObserver(this);
    // Receivers
    BroadcastReceiver batteryReceiver = new MusicManagerBatteryReceiver(this);
    // Listeners
    MediaScannerConnection.OnScanCompletedListener scanListener = new MusicManagerScanListener(this);
    /**
     * Assigned in onApplicationStarted. Voice-focus pausing and resuming, and the start-up voice
     * sync, go through its current media controller, which can belong to another app than the
     * default player.
     */
    MusicRunningAppManager runningAppManager;

    public boolean isAudioPausedByDrabeFen(){
        return audioPausedByDrabeFen;
    }

    public boolean isPlayAtCarmode() {
        Log.v(tag, "isPlayAtCarmode() :: " + playAtCarmode);
        return playAtCarmode;
    }

    /**
     * The value lasts only until the next onApplicationStopped. That method resets it to false
     * after using it to decide whether to stop music.
     */
    public void setPlayAtCarmode(boolean playAtCarmode) {
        Log.v(tag, "setPlayAtCarmode() :: " + playAtCarmode);
        this.playAtCarmode = playAtCarmode;
    }

    /**
     * Drops any pending voice resume and forgets the voice pause, so music paused for a voice
     * session stays paused.
     */
    public void clearFocusRequest() {
        Log.e(tag, "clearFocusRequest");
        setPausedByVoice(false);
        focusHandler.removeMessages(111);
    }

    /**
     * Only the context is set here. Services, preferences and managers are assigned later in
     * onApplicationStarted.
     */
    private MusicManager() {
        context = DLApplication.getInstance().getApplicationContext();
    }

    public static MusicManager getInstance() {
        return instance;
    }

    /**
     * Order matters: dataManager, audioManager and sharedPreferences must be assigned before the
     * default-player checks below, and runningAppManager before syncPlaybackStateWithVoice. The
     * isPlayAtCarmode call only logs.
     */
    @Override
    public void onInitialize() {
        // Only logs. All real setup waits for onApplicationStarted.
        Log.d(tag, "MusicManager onInitialize");
    }

    @Override
    public void onAppStarted() {
        onApplicationStarted();
    }

    @Override
    public void onAppStopped() {
        onApplicationStopped();
    }

    /**
     * Connects to the media browser service of the package. The callback gets the browser before
     * the connection, and the session's controller once connected.
     */
    public void createAndConnectMediaBrowser(String packageName, final IMediaConnectionCallback callback) {
        Log.d(tag, "createAndConnectMediaBrowser " + packageName);
        ComponentName componentName = null;
        // Every service that answers the browser-service action is listed, and the one in the
        // given package is kept. If that package declares several, the last one listed wins.
        Intent mediaBrowserIntent = new Intent("android.media.browse.MediaBrowserService");
        for (ResolveInfo ri : context.getPackageManager().queryIntentServices(mediaBrowserIntent, 0)) {
            if (ri.serviceInfo.packageName.equals(packageName)) {
                componentName = new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
            }
        }
        // With no matching service, the callback gets a failure and no browser is created.
        if (componentName == null) {
            Log.e(tag, "No media browser service in " + packageName);
            callback.onConnectionFailed();
            return;
        }
        // A one-element array lets the anonymous callback reach the browser, which is still
        // unassigned while that callback object is being built.
        final MediaBrowser[] browser = new MediaBrowser[1];
        browser[0] = new MediaBrowser(context, componentName, new MediaBrowser.ConnectionCallback() {
            @Override
            public void onConnected() {
                // The session token is only usable once connected, so the controller is built here
                // and not earlier.
                callback.onConnected(new MediaController(context, browser[0].getSessionToken()));
            }

            @Override
            public void onConnectionSuspended() {
                callback.onConnectionSuspended();
            }

            @Override
            public void onConnectionFailed() {
                callback.onConnectionFailed();
            }
        }, null);
        // The caller gets the browser before connect is called, and connect returns at once. One
        // of the three connection callbacks arrives later.
        callback.onMediaBrowserCreated(browser[0]);
        browser[0].connect();
    }

    /**
     * The app picked in the player selector becomes the default player.
     */
    public void setSelectedMusicApp(String packageName) {
        // The choice is persisted before binding, so later isDefaultPlayerSet and startPlayback
        // checks see it.
        setDefaultPlayer(packageName);
        initializeRemoteController(packageName);
    }

    /**
     * Library search runs on the media store, which only the built-in player plays from.
     */
    public boolean isSearchSupported() {
        return isSamsungPlayerDefault();
    }

    public void onApplicationStarted() {
        Log.d(tag, "MusicManager Application Started");
        // Paired with unregisterBatteryReceiver in onApplicationStopped.
        registerBatteryReceiver();
        // Started before anything else. Its completion is only logged by the scan listener.
        scanMediaFiles();
        isPlayAtCarmode();
        // These assignments are what getTrackCount, the counts, isDefaultPlayerSet, the shuffle
        // and repeat settings and the focus callbacks depend on.
        dataManager = MusicDataManagerFactory.getInstance().getMusicDataManager();
        musicPreferences = new MusicPreferencesDAO();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        runningAppManager = MusicRunningAppManager.getInstance();
        runningAppManager.initialize(context);
        registerDrabeFenObserver(true);
        // From here on the voice engine can call onRequestAudioFocus and onAbandonAudioFocus.
        CarmodeVoiceEngine.getInstance().registerAudioFocusChangeListener(this);
        // If the native player package is the ".chn" one, it is forced as default and bound.
        // Otherwise, with NMP installed, a stored default is bound only if it is NMP or an enabled
        // GPM. Without NMP, GPM is always stored as default but bound only when enabled.
        String chinesePlayer = MusicUtils.getNativePlayerPackage();
        if (chinesePlayer.equals("com.samsung.android.app.music.chn")) {
            Log.e(tag, " Chinese Device");
            setDefaultPlayer("com.samsung.android.app.music.chn");
            initializeRemoteController("com.samsung.android.app.music.chn");
        } else {
            if (MusicUtils.isNmpInstalled(context)) {
                // NMP is available, so use the stored default player
                Log.e(tag, " NMP is installed. So check for default player");
                // Check whether a default player is set
                if (isDefaultPlayerSet()) {
                    String defPlayer = getDefaultPlayer();
                    if (defPlayer.equals("com.sec.android.app.music")) {
                        Log.e(tag, " NMP is set as Default.Get NMP Controller");
                        initializeRemoteController(defPlayer);
                    } else if (defPlayer.equals("com.google.android.music")) {
                        if (MusicUtils.isGpmEnabled(context)) {
                            Log.e(tag, " GPM is set as Default and is enabled.Get GPM Controller");
                            initializeRemoteController(defPlayer);
                        } else {
                            // GPM is disabled, so no media controller is set up here
                            Log.e(tag, " GPM is set as default but is disabled. Home screen will enable GPM enable flow");
                        }
                    }
                } else {
                    // Left unbound. startPlayback later stores a default or shows the chooser.
                    Log.e(tag, " Default Player is not set");
                }
            } else {
                Log.e(tag, " NMP is not installed. Only GPM. Make it default and initialize");

                if (MusicUtils.isGpmEnabled(context)) {
                    Log.e(tag, " Hurray !!!!! GPM is enabled. ");
                    setDefaultPlayer("com.google.android.music");
                    // Default player is GPM
                    initializeRemoteController("com.google.android.music");
                } else {
                    // GPM is stored even while disabled. startPlayback then finds a disabled
                    // default and takes the openGpmSettings path instead of showing the chooser.
                    Log.e(tag, " Alas !!!! :( GPM is disabled - but still it should be set as default");
                    setDefaultPlayer("com.google.android.music");
                }
            }
        }

        // This call comes last because it needs runningAppManager to be initialized.
        syncPlaybackStateWithVoice();
        Log.d(tag, "MusicManager onApplicationStarted ends");
    }

    public synchronized void onApplicationStopped() {
        Log.d(tag, "MusicManager Application Stopped");
        // This throws if the receiver was never registered, so this method assumes
        // onApplicationStarted ran first.
        unregisterBatteryReceiver();

        // While the ML state is on, playing music is paused before leaving. A bound player playing
        // is paused through pauseMusic; otherwise the voice focus-request path is used, which can
        // set pausedByVoice, and setPausedByVoice(false) further down clears it again.
        if (DrabeFenManager.getInstance(context).getMLState()) {
            Log.e(tag, " ML State is TRUE. Hence Pause music if it is playing");

            if (isPlaying()) {
                Log.e(tag, "Native Playing - Will be stopped");
                pauseMusic();
            } else {
                Log.e(tag, "3rd Party may or many not be Playing - Will be stopped");
                onRequestAudioFocus();
            }
        } else {
            Log.e(tag, " ML State is FALSE.");
        }

        // Music is stopped on exit only when FAUtils asks for it and playAtCarmode was not set.
        if (FAUtils.shouldStopMusicOnExit() && !isPlayAtCarmode()) {
            stopMusic();
        }

        playAtCarmode = false;
        // Volume is restored only when no DrabeFen state is on.
        if (!DrabeFenManager.getInstance(context).getMLState()) {
            restoreVolume();
        }

        CarmodeVoiceEngine.getInstance().unregisterAudioFocusChangeListener(this);
        // Besides clearing the flag, this cancels a pending message 111, so no delayed resume
        // restarts playback after exit.
        setPausedByVoice(false);
        registerDrabeFenObserver(false);
        // The controller is released and dropped, and the next onApplicationStarted or
        // startPlayback binds a new one. musicListener is kept for reuse.
        if (remoteController != null) {
            remoteController.releaseMediaController();
        }

        remoteController = null;
    }

    private void registerBatteryReceiver() {
        // BATTERY_CHANGED is a sticky broadcast, so the receiver runs once right at registration
        // with the last known battery state.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        context.registerReceiver(batteryReceiver, intentFilter);
    }

    private void unregisterBatteryReceiver() {
        context.unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onRequestAudioFocus() {
        Log.d(tag, "onRequestAudioFocus() isPausedMusicByAudioFocus:: " + isPausedByVoice());
        // A new voice session cancels any resume still pending from the previous one.
        focusHandler.removeMessages(111);
        // Only a playing app is paused. For the excluded package the pause call is skipped, but
        // pausedByVoice is still set.
        if (runningAppManager.isPlaying()) {
            Log.d(tag, "onRequestAudioFocus() playing to paused");
            if (runningAppManager != null && runningAppManager.getCurrentMediaController() != null
                    && !runningAppManager.getCurrentMediaController().getPackageName().equals("com.iloen.melon")) {
                runningAppManager.pause();
            }
            setPausedByVoice(true);
        }
    }

    @Override
    public void onAbandonAudioFocus() {
        Log.d(tag, "onAbandanAudioFocus");
        // A resume is scheduled only for music this class paused. The delay is 3000 ms in an
        // active voice session with a call, 2000 ms in a voice session without one, and 1500 ms
        // otherwise. Any setPausedByVoice call before it fires cancels it.
        if (isPausedByVoice()) {
            Log.d(tag, "onAbandanAudioFocus - isPausedMusicByAudioFocus true. -> add PLAY_MUSIC message");
            if (CarmodeVoiceEngine.getInstance().isVoiceSessionActive()) {
                if (PhoneManager.getInstance(context).isCallActive()) {
                    focusHandler.sendEmptyMessageDelayed(111, 3000);
                } else {
                    focusHandler.sendEmptyMessageDelayed(111, 2000);
                }
            } else {
                focusHandler.sendEmptyMessageDelayed(111, 1500);
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Platform focus changes are only logged. Voice-driven pausing uses onRequestAudioFocus
        // and onAbandonAudioFocus.
        Log.e(tag, " onAudioFocus change = " + focusChange);
    }

    /**
     * Prepares the default player for playback. This is called from screen selectors.
     * If the default player is not set or not enabled, it shows the player chooser or the GPM enable flow,
     * from which the default player will be selected.
     *
     * @param type - Screen type from which this function has been called
     */
    public boolean startPlayback(int type) {

        boolean success = false;

        // The battery check comes first and applies only when isSamsungPlayerDefault holds. With a
        // low battery a toast is shown, nothing else runs, and false is returned.
        if (isSamsungPlayerDefault() && isBatteryLow()) {
            Log.e(tag, " Battery is Low");
            DLToast.makeText(DLApplication.getInstance().getCurrentContext(),
                    context.getResources().getString(R.string.music_battery_low), Toast.LENGTH_SHORT).show();
        } else if (isDefaultPlayerSet()) {
            Log.e(tag, " Default Player is set");
            // Checks if specific player is enabled or not. If not then it will go to its setting screen
            if (isDefaultPlayerEnabled()) {
                Log.e(tag, " Default Player in enabled state");
                // Ensure that mediacontroller is setup for player
                ensureDefaultPlayerController();
                success = true;
            } else {
                Log.e(tag, " Default Player in not enabled state");
                // openGpmSettings always returns false, because the user still has to enable GPM.
                success = openGpmSettings();
            }
        } else {
            Log.e(tag, " Default Player is Not set");
            // With no default set: an installed and enabled GPM goes to handleGpmEnabled, which
            // returns false; an installed but disabled GPM opens settings and returns false;
            // without GPM, NMP becomes the default, is bound, and true is returned.
            if (MusicUtils.isGpmInstalled(context)) {
                Log.e(tag, " GPM is installed. Proceed further");
                success = MusicUtils.isGpmEnabled(context) ? handleGpmEnabled(type)
                        : openGpmSettings();
            } else {
                Log.e(tag, " GPM is not installed. Proceed with NMP ");
                setDefaultPlayer("com.sec.android.app.music");
                initializeRemoteController("com.sec.android.app.music");
                success = true;
            }

        }
        // True means the default player is bound and can play now. False means a chooser, a
        // settings screen or a toast was shown, or nothing could be done.
        return success;
    }


    private boolean handleGpmEnabled(int type) {

        Log.e(tag, " GPM is enabled. Proceed further");
        boolean success;

        if (MusicUtils.isNmpInstalled(context)) {
            Log.e(tag, " NMP is installed. Show selector Screen");
            showMusicChooser(type);
        } else {
            Log.e(tag, " !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            Log.e(tag, " NMP not installed and GPM not supported. MAJOR PROBLEM");
            Log.e(tag, " !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
        // Always false: showing the chooser does not make a player ready.
        success = false;
        return success;
    }

    private void ensureDefaultPlayerController() {
        Log.e(tag, "setDefaultPlayerController - Setting Def player controller");
        // A controller that is already bound is kept even if its package differs from the stored
        // default. Stored defaults other than NMP or GPM are left unbound.
        if (remoteController == null) {
            Log.e(tag, " Music Remote controller is null");
            String defPlayer = getDefaultPlayer();
            if (defPlayer.equals("com.sec.android.app.music")) {
                Log.e(tag, " NMP is set as Default.Get NMP Controller");
                initializeRemoteController(defPlayer);
            } else if (defPlayer.equals("com.google.android.music")) {
                Log.e(tag, " GPM is set as Default.Get GPM Controller");
                initializeRemoteController(defPlayer);
            }
        } else {
            Log.e(tag, " Music Remote controller is NOT null");
        }
    }

    // Shows the GPM enable pop-up in a DrabeFen session, else opens the GPM app settings screen
    private boolean openGpmSettings() {
        boolean success;
        Log.e(tag, "GPM is not enabled. Open App Screen");

        if (DrabeFenManager.getInstance(context).isMLSessionEstablished()) {
            Log.e(tag, " ML Session established .  Throw Pop-up");
            showGpmEnableDialog();
        } else {
            Log.e(tag, " Standalone Mode - Open Setting Screen");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The "package:" URI opens the app details screen for that package.
            intent.setData(Uri.parse("package:com.google.android.music"));
            // NEW_TASK is needed because the context is the application context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Always false, whichever screen was opened.
        success = false;
        return success;
    }

    public void showGpmEnableDialog() {
        // Needs a current activity from DLApplication to host the dialog. Retained so it
        // survives configuration changes.
        FragmentManager mFragmentManager = DLApplication.getInstance().getCurrentActivity().getFragmentManager();

        MusicGPMEnableFragment mGPMEnableDialog = new MusicGPMEnableFragment();
        mGPMEnableDialog.setRetainInstance(true);
        mGPMEnableDialog.show(mFragmentManager, MusicGPMEnableFragment.class.getSimpleName());

    }

    private void showMusicChooser(int launchType) {
        Bundle bundle = new Bundle();
        // Hands the screen type given to startPlayback to the chooser under "LAUNCH_SCREEN".
        bundle.putInt("LAUNCH_SCREEN", launchType);

        // Needs a current activity from DLApplication to host the dialog.
        FragmentManager mFragmentManager = DLApplication.getInstance().getCurrentActivity().getFragmentManager();

        MusicChooserFragment mMusicChooser = new MusicChooserFragment();
        mMusicChooser.setRetainInstance(true);
        mMusicChooser.setArguments(bundle);
        mMusicChooser.show(mFragmentManager, MusicChooserFragment.class.getSimpleName());
    }

    /**
     * Checks for battery low. If battery is <=1% and not charging.
     *
     * @return true if battery low
     */
    public boolean isBatteryLow() {
        // Registering a null receiver registers nothing and just returns the sticky
        // BATTERY_CHANGED intent.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int rawlevel = batteryIntent.getIntExtra("level", -1);
        int scale = batteryIntent.getIntExtra("scale", -1);
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        // Level 1 of scale 100 gives 0.01, and times 100 that is 1.0, which counts as low unless
        // charging. Level 2 gives 2.0 and is not low. Missing extras give -1 over -1, which is
        // 1.0, or 100%.
        float batteryPercentage = (float) rawlevel / scale;

        Log.i(tag, "isBatteryLow batteryPercentage: " + batteryPercentage);

        // Any status other than charging, such as full or discharging, lets a low level count.
        return (batteryPercentage * 100.0f) <= 1.0f
                && status != BatteryManager.BATTERY_STATUS_CHARGING;
    }

    public void initializeRemoteController(String player) {

        Log.e(tag, "initializeRemoteController - " + player);
        // setListener
        if (musicListener == null) {
            // The same MusicListener is passed on every rebind, so change listeners keep getting
            // callbacks after the player changes.
            musicListener = new MusicListener();
        }
        // Rebinds the instance returned by MusicRemoteController.getInstance to the given package.
        remoteController = MusicRemoteController.getInstance();
        remoteController.initialize(context, musicListener, player);

    }

    public synchronized void setProgressChangeListener(OnProgressChangeListener progressListener) {
        // Replaces any previous listener.
        this.progressListener = progressListener;
    }

    /**
     * Clears the progress listener only if it is still the given one.
     */
    public synchronized void removeProgressChangeListener(OnProgressChangeListener progressListener) {
        // Identity comparison, so a screen that was already replaced cannot clear its successor's
        // listener.
        if (this.progressListener == progressListener) {
            this.progressListener = null;
        }
    }

    public synchronized void updateProgress() {
        // Position and duration are pushed, and then message 1 is posted 200 ms later; the
        // progress handler calls back here, so polling continues while playing with a listener
        // set. The hasMessages check keeps at most one poll pending, because MusicListener also
        // calls this on every change.
        if (progressListener != null && isPlaying() && remoteController != null) {

            long progress = remoteController.getPosition();
            MediaMetadata metadata = remoteController.getCurrentMetadata();
            // Duration is 0 when there is no metadata.
            long duration = metadata != null ? metadata.getLong(MediaMetadata.METADATA_KEY_DURATION) : 0;
            progressListener.onProgressChanged(progress, duration);

            if (!progressHandler.hasMessages(1)) {
                progressHandler.sendEmptyMessageDelayed(1, 200L);
            }
        }
    }

    private synchronized void resetProgress() {
        if (progressListener != null) {
            // Sends (0, 0) so the display starts from zero on a track change before the first real
            // update.
            progressListener.onProgressChanged(0, 0);
        }
    }

    private void registerDrabeFenObserver(boolean isRegister) {
        // Registered in onApplicationStarted and removed in onApplicationStopped.
        if (isRegister) {
            DrabeFenManager.getInstance(DLApplication.getInstance().getApplicationContext())
                    .registerMLDataChange(drabeFenObserver);
        } else {
            DrabeFenManager.getInstance(DLApplication.getInstance().getApplicationContext())
                    .unRegisterMLDataChange(drabeFenObserver);
        }
    }

    public synchronized boolean addQueueTracksListener(OnQueueTracksListener listener) {
        if (queueListeners == null) {
            queueListeners = new HashSet<OnQueueTracksListener>();
        }
        // Returns false for a listener that is already present.
        return queueListeners.add(listener);
    }

    public synchronized boolean removeQueueTracksListener(OnQueueTracksListener listener) {
        return queueListeners != null ? queueListeners.remove(listener) : false;
    }

    public boolean isPausedByVoice() {
        Log.d(tag, "isPausedMusicByVoice() :: " + pausedByVoice);
        return pausedByVoice;
    }

    public void setPausedByVoice(boolean pausedByVoice) {
        Log.d(tag, "setPausedMusicByVoice() - setting to  " + pausedByVoice);
        // Any change, whether to true or false, cancels a pending resume message.
        // onAbandonAudioFocus posts one only while the flag is already true.
        focusHandler.removeMessages(111);
        this.pausedByVoice = pausedByVoice;
    }

    public void resumeMusicPausedByVoice() {

        Log.d(tag, "checkResumeMusicPausedByVoice()");
        // Resumes only when there is no call, no TTS and an idle mic. The flag is cleared after
        // play, so each voice pause resumes at most once.
        if (PhoneManager.getInstance(context).isInCall() || CarmodeVoiceEngine.getInstance().isTTSPlaying()
                || CarmodeVoiceEngine.getInstance().getMicState() != VoiceConstants.MicState.IDLE
                || PhoneManager.getInstance(context).isCallActive()) {
            Log.d(tag,
                    "music may be paused due to call ,tts,listening but somebody called resume but we re still in call or listening or ttsplaying so better wont resume");
        } else {
            if (isPausedByVoice()) {
                // This resumes through the bound default player and acquires DrabeFen audio,
                // unlike the focus handler, which resumes through runningAppManager.
                play();
                setPausedByVoice(false);
            }
        }
    }


    public int getTrackCount() {
        return dataManager.getTrackCount();
    }

    /**
     * Returns -1 when there is no metadata.
     */
    public int getQueuePosition() {
        int track = -1;
        MediaMetadata metadata = getCurrentMetadata();

        if (metadata != null) {
            // GPM metadata carries its own queue-position key, which is used as is.
            if (metadata.containsKey("com.google.android.music.mediasession.METADATA_KEY_QUEUE_POSITION")) {
                Log.e(tag, " Metadata for GPM = "
                        + metadata.getLong("com.google.android.music.mediasession.METADATA_KEY_QUEUE_POSITION"));
                track = (int) metadata.getLong("com.google.android.music.mediasession.METADATA_KEY_QUEUE_POSITION");
            } else {
                Log.e(tag," Metadata for NMP = " + metadata.getLong(MediaMetadata.METADATA_KEY_TRACK_NUMBER));
                track = (int) metadata.getLong(MediaMetadata.METADATA_KEY_TRACK_NUMBER);
                // For the built-in players the track number is lowered by one, so track 5 gives
                // position 4. Other players' track numbers pass through unchanged.
                if(isSamsungPlayerDefault()){
                    track = track - 1;
                }
            }
        } else {
            Log.v(tag, " !!!! Metadata is NULL !!!!");
        }

        Log.e(tag, " Queue postion = " + track);
        return track;
    }

    public long getTotalDuration() {
        return dataManager.getTotalDuration();
    }

    public boolean isHeadsetConnected() {
        // True for a wired headset or for Bluetooth A2DP.
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public synchronized void setMusicVolume(int volume) {
        Log.d(tag, "Carmode_MusicService_setStreamVol_setMusicVolume " + volume);
        // Fetches its own AudioManager, so it works even before onApplicationStarted. Flags 0
        // means no volume UI is shown.
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void addMusicChangeListener(MusicChangeListener listener) {
        // indexOf compares with equals, so a listener equal to one already listed is not added
        // again.
        if (changeListeners.indexOf(listener) == -1) {
            changeListeners.add(listener);
        }
    }

    public void removeMusicChangeListener(MusicChangeListener listener) {
        changeListeners.remove(listener);
    }

    public MediaController getMediaController() {
        Log.i(tag, "getMediaController");

        // Null while no player is bound.
        MediaController mediaController = null;
        if (remoteController != null) {
            mediaController = remoteController.getMediaController();
        }
        return mediaController;
    }

    /**
     * Requires a bound remoteController.
     */
    public MediaBrowser getMediaBrowser() {
        return remoteController.getMediaBrowser();
    }

    public void play() {
        Log.v(tag, "Music :: play()");
        if (remoteController != null) {
            // DrabeFen audio is acquired before every play; pauseMusic releases it.
            acquireDrabeFenAudio();
            remoteController.play();
        } else {
            Log.v(tag, "pause mRemoteController is null");
        }
    }

    public void sendCustomCommand(Bundle bundle, String packageName) {
        if (remoteController != null) {
            // Forwards the bundle and package name unchanged to the controller's playViaGpm.
            remoteController.playViaGpm(bundle, packageName);
        } else {
            Log.e(tag, " Remote controller is NULL");
        }
    }


    private synchronized void restoreVolume() {
        // A saved level of exactly 0 counts as nothing saved. After restoring, the value is
        // cleared so the restore happens once.
        if (savedVolume != 0) {
            Log.e(tag, "loadNativePlayer: Restoring previous volume value...");

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);

            savedVolume = 0;
        }
    }

    public synchronized int getSavedVolume() {
        return savedVolume;
    }

    public void pauseMusic() {
        if (remoteController != null) {
            Log.d(tag, "Pausing music...");
            remoteController.pause();
            // Releases the DrabeFen audio context that play acquired.
            releaseDrabeFenAudio();
            // Forgets any voice pause and cancels its pending resume, so a paused player is not
            // restarted later.
            setPausedByVoice(false);
        } else {
            Log.v(tag, "pause mRemoteController is null");
        }
    }

    public void playNext() {
        Log.v(tag, "Music :: playNext()");
        if (remoteController != null) {
            remoteController.playNext();
        }
    }

    public void playPrevious() {
        Log.v(tag, "Music :: playPrevious()");
        if (remoteController != null) {
            remoteController.playPrevious();
        }
    }

    public void playPreviousByVoiceCommand() {
        Log.v(tag, "Music :: playPreviousByVoiceCommand()");
        if (remoteController != null) {
            // Unlike playPrevious, this seeks to the start before asking for the previous track.
            remoteController.seekTo(0);
            remoteController.playPrevious();
        }
    }

    public void seekForward() {
        if (remoteController != null) {
            remoteController.fastForward();
        }
    }

    public void seekBackward() {
        if (remoteController != null) {
            remoteController.rewind();
        }
    }

    public void stopMusic() {
        if (remoteController != null) {
            Log.d(tag, "Stopping music...");
            remoteController.stop();
        }
    }

    public void setShuffle(boolean value) {
        Log.e(tag, "PlayerSettings - setShuffle " + value);
        // The value is persisted first and then both repeat and shuffle are pushed. If no player
        // is bound, only the stored value changes.
        musicPreferences.setShuffleState(value);
        updatePlayerSettings();
    }

    public boolean isShuffle() {
        boolean isShuffle = musicPreferences.getShuffleState();
        Log.e(tag, "PlayerSettings - getShuffle " + isShuffle);
        return isShuffle;
    }

    public void setRepeat(int value) {
        Log.e(tag, "PlayerSettings - setRepeat " + value);
        musicPreferences.setRepeatState(value);
        updatePlayerSettings();
    }

    public int getRepeat() {
        int value = musicPreferences.getRepeatState();
        Log.e(tag, "PlayerSettings - getRepeat " + value);
        return value;
    }

    public void updatePlayerSettings() {
        Log.e(tag, "PlayerSettings - updatePlayerSettings ");
        if (remoteController != null) {
            // Both values are read back from musicPreferences, so the player always gets the
            // stored pair.
            remoteController.setRepeatShuffle(getRepeat(), isShuffle());
        }

    }

    public void playTracksAt(List<DLTrack> songs, int position) {
        if (songs != null) {
            // Ids are collected in list order.
            long[] songIds = new long[songs.size()];
            int index = 0;
            for (DLTrack track : songs) {
                songIds[index++] = track.getId();
            }
            // The current player is rewound to 0 before the new list is sent.
            if (remoteController != null) {
                remoteController.seekTo(0);
            }
            // Queue listeners receive the full list regardless of the start position. A null list
            // is only logged, and nobody is notified.
            sendPlayContentsBroadcast(songIds, position);
            notifyQueueTracksListeners(songs);
        } else {
            Log.e(tag, " Songs is NULL Should not happen");
        }
    }

    /**
     * Helper Function to send Broadcast for PLAY_CONTENTS action
     *
     * @param songIds - Array of Song Ids
     * @param position - Position from where to queue the songs
     */
    private void sendPlayContentsBroadcast(long[] songIds, int position) {
        Intent intent = new Intent("com.samsung.musicplus.intent.action.PLAY_CONTENTS");
        // The ids are sent with the external audio content URI as "base_uri", and "listPosition"
        // selects the starting entry.
        intent.putExtra("base_uri", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("list", songIds);
        intent.putExtra("listPosition", position);
        context.sendBroadcast(intent);
    }

	/* Public APIs */

    public void playTracks(List<DLTrack> songs) {
        // A null or empty list sends nothing but still notifies the queue listeners with it.
        // Unlike playTracksAt, there is no rewind and playback always starts at entry 0.
        if (songs != null && !songs.isEmpty()) {
            long[] songIds = new long[songs.size()];
            int index = 0;
            for (DLTrack track : songs) {
                songIds[index++] = track.getId();
            }
            sendPlayContentsBroadcast(songIds, 0);
        }
        notifyQueueTracksListeners(songs);
    }

    /**
     * Used to queue songs to the current playlist. It uses ACTION_ENQUEUE broadcast to do it.
     *
     * @param songs - list of songs to be queued.
     */
    public void enqueueTracks(List<DLTrack> songs) {

        // Requires a non-null list, since its size is read before anything else.
        Log.e(tag, "queueSongsToPlaylist Song Size =  " + songs.size());
        long[] songIds = new long[songs.size()];

        int index = 0;

        for (DLTrack song : songs) {
            songIds[index++] = song.getId();
        }


        // Only the ids are sent, with no start position, so the tracks are appended.
        Intent mqueuedIntent = new Intent("com.sec.android.app.music.intent.action.ENQUEUE");
        mqueuedIntent.putExtra("list", songIds);
        context.sendBroadcast(mqueuedIntent);
        notifyQueueTracksListeners(songs);
    }

    private synchronized void notifyQueueTracksListeners(List<DLTrack> songs) {
        // This is synchronized with add and remove, but a listener must not add or remove queue
        // listeners from inside onQueueTracks while the set is being iterated.
        if (queueListeners != null) {
            Iterator<OnQueueTracksListener> iter = queueListeners.iterator();
            while (iter.hasNext()) {
                OnQueueTracksListener listener = iter.next();
                listener.onQueueTracks(songs);
            }
        }
    }

    public void playAlbums(List<DLAlbum> albums) {
        // The tracks are fetched on the calling thread, and playback starts at entry 0.
        playTracksAt(dataManager.getAlbumTracks(albums), 0);
    }

    public void playArtists(List<DLArtist> artists) {
        playTracksAt(dataManager.getArtistTracks(artists), 0);
    }

    public void playPlaylists(List<DLPlaylist> playlists) {
        playTracksAt(dataManager.getPlaylistTracks(playlists), 0);
    }

    public boolean isPlaying() {
        // False while no player is bound.
        return remoteController != null ? remoteController.isPlaying() : false;
    }

    public long getCurrentPosition() {
        return remoteController == null ? 0 : remoteController.getPosition();
    }

    private void executeTask(IMusicDataManager.AsyncTaskType asyncTaskType, Object[] parameters) {
        // The data manager builds the task for the given type. If it returns null, the request is
        // dropped without notice.
        AsyncTask task = dataManager.createAsyncTask(asyncTaskType);
        if (task != null) {
            // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of queuing behind each other
            // on the default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parameters);
        }
    }

    public void searchTracks(Object[] params) {
        Log.e(tag, "getSearchTracksResults");
        executeTask(IMusicDataManager.AsyncTaskType.SEARCH_TRACKS, params);
    }

    public void searchAll(Object[] params) {
        Log.e(tag, "getSearchResults");
        executeTask(IMusicDataManager.AsyncTaskType.SEARCH_ALL, params);
    }

    public void loadArtists(Object[] params) {
        executeTask(IMusicDataManager.AsyncTaskType.ARTIST, params);
    }

    public void loadAlbums(Object[] params) {
        executeTask(IMusicDataManager.AsyncTaskType.ALBUM, params);
    }

    public void loadPlaylists(Object[] params) {
        // The data manager is fetched again from the factory before every playlist load.
        dataManager = MusicDataManagerFactory.getInstance().getMusicDataManager();
        executeTask(IMusicDataManager.AsyncTaskType.PLAYLISTS, params);
    }

    public void loadTracks(Object[] params) {
        executeTask(IMusicDataManager.AsyncTaskType.TRACK, params);
    }

    public void loadGenreTracks(Object[] params) {
        executeTask(IMusicDataManager.AsyncTaskType.GENRE_TRACKS, params);
    }

    public void loadGenres(Object[] params) {
        executeTask(IMusicDataManager.AsyncTaskType.GENRE, params);
    }

    public void loadFolderTracks(Object[] params) {
        executeTask(IMusicDataManager.AsyncTaskType.FOLDER_TRACKS, params);
    }

    public void loadFolders(Object[] params) {
        executeTask(IMusicDataManager.AsyncTaskType.FOLDER, params);
    }

    public void loadComposerTracks(Object[] params) {
        executeTask(IMusicDataManager.AsyncTaskType.COMPOSER_TRACKS, params);
    }

    public void loadComposers(Object[] params) {
        executeTask(IMusicDataManager.AsyncTaskType.COMPOSER, params);
    }

    public int getComposerCount() {
        return dataManager.getComposerCount();
    }

    public int getAlbumCount() {
        return dataManager.getAlbumCount();
    }

    public int getArtistCount() {
        return dataManager.getArtistCount();
    }

    public int getPlaylistCount() {
        return dataManager.getPlaylistCount();
    }

    public int getGenreCount() {
        return dataManager.getGenreCount();
    }

    public int getFolderCount() {
        return dataManager.getFolderCount();
    }

    public void searchWithOptions(
            CharSequence queryString, WeakReference<ISearchResult> searchResultReceiver, boolean trackTitle,
            boolean artist, boolean album, boolean genre, boolean removeSpace) {
        // Parameters are positional: the receiver at 0, the query at 1, then the title, artist,
        // album, genre and removeSpace flags.
        Object[] params = new Object[]{searchResultReceiver, queryString, trackTitle, artist, album, genre,
                removeSpace};

        // remove spaces from the query when requested
        if (removeSpace) {
            // Only plain spaces are removed, so "let it be" becomes "letitbe".
            params[1] = queryString.toString().replaceAll(" ", "");
        }
        searchAll(params);
    }

    public void search(CharSequence queryString, WeakReference<ISearchResult> searchResultReceiver) {
        // The default search covers title, artist and album but not genre, and keeps spaces.
        searchWithOptions(queryString, searchResultReceiver, true, true, true, false, false);
    }

    public void searchTrackResults(CharSequence queryString,
                                   WeakReference<ISearchResult> searchTrackResultReceiver,
                                   boolean caseSensitive) {

        Object[] params = new Object[]{searchTrackResultReceiver, queryString.toString(), caseSensitive};

        // With caseSensitive true the spaces are stripped from the query, as removeSpace does in
        // searchWithOptions. The flag itself is also passed at index 2.
        if (caseSensitive) {
            params[1] = queryString.toString().replaceAll(" ", "");
        }
        searchTracks(params);
    }

    /**
     * The media store id of the playing track, from the metadata's media id; -1 when there is none.
     */
    public int getNowPlayingId() {
        MediaMetadata metadata = getCurrentMetadata();
        String mediaId = metadata != null ? metadata.getString(MediaMetadata.METADATA_KEY_MEDIA_ID) : null;
        try {
            // "42" gives 42, while a missing or non-numeric media id such as "abc" gives -1
            // instead of throwing.
            return mediaId != null ? Integer.parseInt(mediaId) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public MediaMetadata getCurrentMetadata() {
        return remoteController != null ? remoteController.getCurrentMetadata() : null;
    }

    public void acquireDrabeFenAudio() {
        // Paired with releaseDrabeFenAudio through play and pauseMusic.
        DrabeFenManager.getInstance(context).registerAudioContext();
    }

    public void releaseDrabeFenAudio() {
        DrabeFenManager.getInstance(context).unRegisterAudioContext();
    }

    public boolean isDefaultPlayerSet() {

        boolean set;
        // Any stored value other than the sentinel counts as set, including packages that are
        // neither NMP nor GPM. Unlike getDefaultPlayer, this needs sharedPreferences to be
        // assigned.
        String player = sharedPreferences.getString("PLAYER", "PLAYER_NOT_SET");
        if (player.equals("PLAYER_NOT_SET")) {
            set = false;
        } else {
            set = true;
        }
        Log.d(tag, "isDefaultPlayerSet " + set);
        return set;
    }

    public boolean isDefaultPlayerEnabled() {
        // Only GPM can count as disabled here. Any other stored player, or none at all, counts as
        // enabled.
        if (isGpmDefault()) {
            return MusicUtils.isGpmEnabled(context);
        } else {
            return true;// If NMP then it is enabled
        }
    }

    /**
     * @param player - Package name of the player
     */
    public void setDefaultPlayer(String player) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PLAYER", player);
        Log.d(tag, "setDefaultPlayer " + player);
        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // getDefaultPlayer already sees the new value.
        editor.apply();
    }

    public boolean getResumeAllowed() {
        return resumeAllowed;
    }

    public void setResumeAllowed(boolean resumeAllowed) {
        this.resumeAllowed = resumeAllowed;
    }

    /**
     * @return - the stored player package name, or "PLAYER_NOT_SET" (If not set anywhere)
     */
    public String getDefaultPlayer() {

        // Before onApplicationStarted this returns the sentinel instead of failing.
        return sharedPreferences != null ? sharedPreferences.getString("PLAYER",
                "PLAYER_NOT_SET") : "PLAYER_NOT_SET";
    }

    public boolean isSamsungPlayerDefault() {
        // Either of the two built-in player packages counts.
        return getDefaultPlayer().equals("com.samsung.android.app.music.chn")
                || getDefaultPlayer().equals("com.sec.android.app.music");

    }

    public boolean isGpmDefault() {
        return getDefaultPlayer().equals("com.google.android.music");
    }

    public void setMediaBrowserItem(MediaBrowserItem item) {
        mediaBrowserItem = item;
    }

    public MediaBrowserItem getMediaBrowserItem() {
        return mediaBrowserItem;
    }

    public void sendMetadataToVoice(MediaMetadata metadata, boolean isPlaying, boolean isThirdPartyPlaying) {
        Bundle bundle = new Bundle();
        Log.e(tag, "setMusicMetadataforVoice: IS_MUSIC_PLAYYING " + isPlaying + ", Third Party Playing = " + isThirdPartyPlaying);
        bundle.putBoolean("is_music_playing", isPlaying);
        // Missing metadata is sent as empty strings rather than absent keys. The third-party flag
        // is set separately on the voice engine.
        if (metadata != null) {
            Log.e(tag, " Metadata is NOT null");
            bundle.putString("artist_name", metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
            bundle.putString("song_name", metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
            bundle.putString("genera_name", metadata.getString(MediaMetadata.METADATA_KEY_GENRE));
        } else {
            Log.e(tag, " Metadata is null");
            bundle.putString("artist_name", "");
            bundle.putString("song_name", "");
            bundle.putString("genera_name", "");
        }

        CarmodeVoiceEngine.getInstance().setMusicMetadata(bundle);
        CarmodeVoiceEngine.getInstance().setThirdPartyPlaying(isThirdPartyPlaying);
    }

    public void clearMetadataForVoice() {
        Log.e(tag, "setMusicMetadataforVoice() : IS_MUSIC_PLAYYING false");
        Bundle bundle = new Bundle();
        // Uses the same keys as sendMetadataToVoice, with not-playing and empty strings.
        bundle.putBoolean("is_music_playing", false);
        bundle.putString("artist_name", "");
        bundle.putString("song_name", "");
        bundle.putString("genera_name", "");

        CarmodeVoiceEngine.getInstance().setMusicMetadata(bundle);
        CarmodeVoiceEngine.getInstance().setThirdPartyPlaying(false);
    }

    private void syncPlaybackStateWithVoice() {
        boolean isThdPartyPlaying = false;
        // 1. Check whether MGR is playing
        if (!runningAppManager.isPlaying()) {
            Log.e(tag, " Mediacontroller is 3rd party or mgr is not playing");
            clearMetadataForVoice();
        }
        // 2. Yes - Get Metadata of current controller. Decide whether it is 3rd
        // party based on package name
        else if (runningAppManager.isPlaying()) {
            Log.e(tag, " MGR is playing");
            MediaController controller = runningAppManager.getCurrentMediaController();
            Log.e(tag, " Music is playing");
            // If the app reports playing but has no controller, nothing is sent.
            if (controller != null) {
                // The app counts as third party when MusicUtils does not recognize the
                // controller's package as a native player.
                isThdPartyPlaying = !MusicUtils.isNativePlayer(controller.getPackageName());
                sendMetadataToVoice(controller.getMetadata(), true, isThdPartyPlaying);
            }
        }
    }


    public void scanMediaFiles() {
        Log.e(tag, "Scan Media Files");
        // A null MIME-type array lets the scanner work out the types itself.
        MediaScannerConnection.scanFile(context, new String[]{storagePath}, null, scanListener);
    }

    public interface IPlaylistUpdater {
        void onPlaylistsRetrieved(List<DLPlaylist> playlist);

        boolean isActive();
    }

    /**
     * Receives (0, 0) on every track change before the real values arrive.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(long progress, long duration);
    }

    public interface IAlbumsUpdater {
        void onAlbumsRetrieved(List<DLAlbum> albums);

        boolean isActive();
    }

    public interface ITracksUpdater {
        void onTracksRetrieved(List<DLTrack> songs);

        boolean isActive();
    }

    /**
     * The search methods hold the receiver through a WeakReference at parameter index 0, so a
     * search does not keep its receiver alive.
     */
    public interface ISearchResult {
        void onResultRetrieved(List<Object> results, String queryString);

        boolean isActive();
    }

    public interface IArtistUpdater {
        void onArtistsRetrieved(List<DLArtist> artists);

        boolean isActive();
    }

    public interface IGenreUpdater {
        void onGenresRetrieved(List<DLGenre> genres);

        boolean isActive();
    }

    public interface ISuggestionResultsUpdater {
        void onSuggestionsRetrieved(Object[] objects);

        boolean isActive();
    }

    public interface IFolderUpdater {
        void onFoldersRetrieved(List<DLFolder> folders);

        boolean isActive();
    }

    public interface IComposerUpdater {
        void onComposersRetrieved(List<DLComposer> composers);

        boolean isActive();
    }

    /**
     * Handed to MusicRemoteController in initializeRemoteController. It turns player callbacks
     * into progress polling, voice metadata and change-listener calls.
     */
    private class MusicListener extends BaseMusicChangeListener {
        @Override
        public void onPlaybackChanged(PlaybackState state) {
            Log.e(tag, "DLMusicState onPlaybackChanged manager = " + state.getState());
            updateProgress();
            for (MusicChangeListener listener : changeListeners) {
                Log.e(tag, "DLMusicState onPlaybackChanged Manager Notifying Listeners = " + state.getState());

                // While music is paused by voice, the voice engine is not updated, so it keeps the
                // state from before the pause.
                if (isPausedByVoice()) {
                    Log.e(tag, " Music is paused by VOICE. So maintain old state");
                } else {
                    // Send changes to voice
                    sendMetadataToVoice(getCurrentMetadata(), isPlaying(), false);
                }

                listener.onPlaybackChanged(state);
            }
        }

        @Override
        public void onMetaDataChanged(MediaMetadata metadata) {
            Log.e(tag, "DLMusicState onMetadataChanged manager ");
            // The listener first sees (0, 0), then the new values if playing.
            resetProgress();
            updateProgress();

            // Null metadata still resets progress, but neither the voice engine nor the listeners
            // hear of it.
            if (metadata != null) {
                // Check Not NULL
                if (!isPausedByVoice()) {
                    sendMetadataToVoice(metadata, isPlaying(), false);
                }

                for (MusicChangeListener listener : changeListeners) {
                    Log.e(tag, "onMetadataChanged Song DIFFERENT Notifying Listeners");
                    listener.onMetaDataChanged(metadata);
                }
            }
        }

        @Override
        public void onUpdateRepeatShuffleState() {
            Log.e(tag, "DLMusicState onSessionEvent manager ");
            for (int i = 0; i < changeListeners.size(); i++) {
                Log.e(tag, "onMetadataChanged Song DIFFERENT Notifying Listeners");
                changeListeners.get(i).onUpdateRepeatShuffleState();
            }
        }

        @Override
        public void onConnected(boolean connected) {
            Log.e(tag, "DLMusicState onConnected  ");
            for (int i = 0; i < changeListeners.size(); i++) {
                Log.e(tag, "onConnected Notifying Listeners");
                changeListeners.get(i).onConnected(connected);
            }
        }
    }
}
