/*
 * Shows the current media session's title, artist and album art in a running-app card, and sends
 * previous, play/pause, next and cancel taps to the shared MusicRunningAppManager. onCreate binds
 * the views and registers a media listener with the manager, and onDestroy removes that same
 * listener. onResume caches the manager's current MediaController and, when there is one, adds a
 * phone-state listener that onPause removes. Media callbacks replace the cached controller with
 * the manager's current one, redraw the card and pass the playback state to MusicManager. Call
 * callbacks turn the transport buttons off while a call is present, and cancel stops the player,
 * kills its process and clears the manager's state.
 */
package com.sec.android.automotive.drivelink.notification.runningapps;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.phone.backend.IPhoneStateListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class MusicRunningAppWidget extends BaseRunningAppWidget implements View.OnClickListener {

    private static final String logTag = MusicRunningAppWidget.class.getSimpleName();

    private ImageView albumArtView;
    private TextView songNameView;
    private TextView artistNameView;
    private ImageButton prevButton;
    private ImageButton playPauseButton;
    private ImageButton nextButton;
    private ImageButton cancelButton;

    private ProgressBar progressBar;

    /**
     * Cached controller read by the click handlers, cancel and the process kill. It is reassigned
     * on each resume (possibly to null) and by media callbacks only when the manager returns a
     * non-null controller.
     */
    private MediaController mediaController;
    private RunningAppProcessInfo runningAppInfo;
    private PhoneManager phoneManager;
    /**
     * Singleton shared with the rest of the app, so play, pause, next, previous, stop and
     * unregister calls act on state that this card does not own.
     */
    private MusicRunningAppManager runningAppManager;

    /**
     * Created once in onCreate. onDestroy passes this same reference to
     * removeMediaControllerListener, so it must not be replaced in between.
     */
    private MediaControllerListener mediaControllerListener;

    /**
     * Kept for resources, fonts, drawables, the ActivityManager service and the PackageManager
     * used later.
     */
    private Context context;

    public MusicRunningAppWidget(Context context, WidgetFragment.WIDGET_TYPE widgetType, IRunningApps baseRunningApps) {
        super(context, widgetType, baseRunningApps);

        Log.e(logTag, " Constructor called");

        this.context = context;
    }

    @Override
    public void onCreate() {

        Log.e(logTag, " MusicRunning App onCreate");

        mediaControllerListener = new MediaControllerListener();

        phoneManager = PhoneManager.getInstance(context);

        runningAppManager = MusicRunningAppManager.getInstance();

        // The layout is inflated before any findViewById call, which returns views only from the
        // content set here.
        setContentView(R.layout.music_running_app);

        albumArtView = (ImageView) findViewById(R.id.music_icon);
        songNameView = (TextView) findViewById(R.id.song_name);
        artistNameView = (TextView) findViewById(R.id.artist_name);
        prevButton = (ImageButton) findViewById(R.id.prev);
        playPauseButton = (ImageButton) findViewById(R.id.play_pause);
        nextButton = (ImageButton) findViewById(R.id.next);

        cancelButton = (ImageButton) findViewById(R.id.cancel);

        progressBar = (ProgressBar) findViewById(R.id.bufferAnimation);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        songNameView.setTypeface(DLFonts.getFont(context));
        artistNameView.setTypeface(DLFonts.getFont(context));

        // Registration comes last, so a callback that arrives at once finds every view and the
        // progress bar already bound.
        runningAppManager.addMediaControllerListener(mediaControllerListener);
    }

    @Override
    public void onResume() {
        Log.e(logTag, " OnResume");

        // Fetch the current MediaController on each resume.
        mediaController = runningAppManager.getCurrentMediaController();
        if (null != mediaController) {
            Log.d(logTag, "mMediaController is not null");
            // This path also adds the phone listener, so the listener is added only on resumes
            // that find a controller. onPause removes it either way.
            getControllerSpecificView();
        }

    }

    @Override
    public void onPause() {
        Log.e(logTag, " onPause ");

        // Removes the listener added during resume so call events stop reaching a card that is not
        // visible.
        if (phoneManager != null) {
            phoneManager.removePhoneStateListener(phoneStateListener);
        } else {
            Log.c(logTag, " MediaController is NULL");
        }
    }

    @Override
    public void onDestroy() {
        Log.e(logTag, " onDestroy ");
        // runningAppManager is assigned in onCreate, so this relies on onCreate having run first.
        runningAppManager.removeMediaControllerListener(mediaControllerListener);
    }

    @Override
    public void onClick(View v) {

        Log.e(logTag, "onClick ");

        // This check runs before the switch. While musicBatteryLow holds and the controller's
        // package equals MusicUtils.getNativePlayerPackage(), every button, cancel included, only shows the toast.
        boolean musicBatteryLow = MusicManager.getInstance().isBatteryLow();
        
        // Without a controller yet, the battery check is skipped and only cancel acts.
        if (null != mediaController
                && TextUtils.equals(mediaController.getPackageName(), MusicUtils.getNativePlayerPackage())
        		&& musicBatteryLow) {
            Log.e(logTag, "Current Player is NMP and Battery Low");
            DLToast.makeText(DLApplication.getInstance().getCurrentActivity(),
                    context.getResources().getString(R.string.music_battery_low),
                    Toast.LENGTH_SHORT).show();

        } else {

            // Buttons are told apart by view id. Prev and next need a cached controller,
            // play/pause checks inside togglePlayback, and cancel runs even with no controller.
            switch (v.getId()) {

                case R.id.cancel:
                    Log.e(logTag, " Cancel button click");
                    cancelMusic();
                    break;

                case R.id.prev:
                    Log.e(logTag, " Prev Btn click");
                    if (null != mediaController) {
                        runningAppManager.previous();
                    }
                    break;

                case R.id.play_pause:
                    Log.e(logTag, " Play Pause Btn click");
                    togglePlayback();
                    break;

                case R.id.next:
                    Log.e(logTag, " Next Btn click");
                    if (null != mediaController) {
                        runningAppManager.next();
                    }
                    break;

                default:

                    Log.e(logTag, " onClick not consumed");
            }
        }
    }

    /**
     * Toggle the playback state, pausing or playing
     * music from the current instance of 
     * MediaController.
     */
    private void togglePlayback() {

        // The state is read from the cached controller at tap time, not from the button's
        // selection. For example, STATE_PAUSED calls play() and clears the selection, and
        // STATE_PLAYING calls pause() and sets it. A null playback state leaves everything
        // unchanged.
        if (mediaController != null
                && null != mediaController.getPlaybackState()) {

            if (mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {

                runningAppManager.pause();
                setPlayPauseSelected(true);

            } else {
                runningAppManager.play();
                setPlayPauseSelected(false);
            }
        }
    }

    /**
     * Stops the current player, kills its process
     * and clears the running app state.
     */
    private void cancelMusic() {

        // The steps run in this order. stop() is reached only when a playback state exists, and
        // the process kill reads mediaController's package name before unregisterWidget() and
        // makeControllerNull() run.
        runningAppManager.setCloseButtonClicked(true);

        if (null != mediaController) {

            if (null != mediaController.getPlaybackState()) {

                runningAppManager.stop();
            }
        }

        if (null != mediaController) {
            killMusicAppProcess();
        }

        // Only the manager's state is cleared here. This widget's own mediaController field still
        // holds the old reference until the next resume or media callback replaces it.
        runningAppManager.unregisterWidget();

        runningAppManager.makeControllerNull();
    }

    /**
     * Uses phoneManager and the three transport buttons bound in onCreate, so it must not run
     * before onCreate.
     */
    final void updateButtonsForCall() {

        // Runs on every call callback below as well as on resume. While phoneManager.isCallPresent() is true
        // the transport buttons are disabled, but cancel stays enabled.
        if (phoneManager.isCallPresent()) {

            Log.e(logTag, " Call present - disable btns");
            prevButton.setEnabled(false);
            playPauseButton.setEnabled(false);
            nextButton.setEnabled(false);

        } else {
            Log.e(logTag, " Call not present - enable btns");
            prevButton.setEnabled(true);
            playPauseButton.setEnabled(true);
            nextButton.setEnabled(true);
        }
    }

    private void setPlayPauseSelected(boolean selected){
        // Selected means "not playing" everywhere in this class: togglePlayback,
        // getControllerSpecificView and refreshMediaState all set true only when playback is not
        // STATE_PLAYING.
        playPauseButton.setSelected(selected);
    }

    private void updateBackgrounds() {
        // Evaluated only from getControllerSpecificView, so a session change after resume shows up
        // on the next resume.
        if (DrabeFenManager.getInstance(context).isMLSessionEstablished()) {
            prevButton.setBackground(context.getDrawable(R.drawable.mlconn_music_widget));
            nextButton.setBackground(context.getDrawable(R.drawable.mlconn_music_widget));
            playPauseButton.setBackground(context.getDrawable(R.drawable.music_runningapp_widget_selector));
        } else {
            prevButton.setBackground(context.getDrawable(R.drawable.ripple_cmn_20_alpha_white_65_size));
            nextButton.setBackground(context.getDrawable(R.drawable.ripple_cmn_20_alpha_white_65_size));
            playPauseButton.setBackground(context.getDrawable(R.drawable.ripple_play_pause_runningapp));
        }
    }

    private void updateFromMetadata() {

        Log.e(logTag, " Update using Metadata");

        // Callers ensure mediaController is non-null: resume checks it first, and
        // refreshMediaState assigns a non-null controller before calling.
        MediaMetadata mediaMetadata = mediaController
                .getMetadata();

        updateMetadata(mediaMetadata);

    }

    private void updateMetadata(MediaMetadata mediaMetadata) {

        // Null metadata calls runningAppManager.unregisterWidget() and leaves the current title, artist and art
        // on screen.
        if (mediaMetadata == null) {

            Log.c(logTag, "!!!! Metadata is NULL !!!!");
            // In this branch the views are not cleared, so the previous song's title, artist and
            // art stay visible.
            runningAppManager.unregisterWidget();

        } else {

            Log.e(logTag, "Song Title :: "
                    + mediaMetadata.getText(MediaMetadata.METADATA_KEY_TITLE));
            Log.e(logTag, "Artist Name :: "
                    + mediaMetadata.getText(MediaMetadata.METADATA_KEY_ARTIST));

            Log.e(logTag, "Song Title :: "
                    + mediaMetadata.getDescription().getTitle());
            Log.e(logTag, "Artist Name :: "
                    + mediaMetadata.getDescription().getSubtitle());


            songNameView.setText(mediaMetadata
                    .getText(MediaMetadata.METADATA_KEY_TITLE));

            // When the view's text compares equal to an empty string after the title-key lookup,
            // the description title is used instead. The artist line below follows the same
            // fallback with the description subtitle.
            if (songNameView.getText().equals("")) {
                songNameView.setText(mediaMetadata.getDescription().getTitle());
            }

            artistNameView
                    .setText(mediaMetadata
                            .getText(MediaMetadata.METADATA_KEY_ARTIST));

            if (artistNameView.getText().equals("")) {
                artistNameView.setText(mediaMetadata.getDescription().getSubtitle());
            }

            Bitmap bitmap = mediaMetadata
                    .getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);

            // Album art is tried in order: the album-art key, then the description icon, then the
            // bundled not_music_n resource.
            if (bitmap == null) {
                bitmap = mediaMetadata.getDescription().getIconBitmap();
            }

            if (bitmap != null) {
                int w = (int) context.getResources()
                        .getDimension(
                                R.dimen.commom_listview_item_thumbnail_width);
                // Both sides are set to the same thumbnail width, so aspect ratio is not kept. For
                // example, 600×400 art becomes w×w before masking.
                bitmap = Bitmap.createScaledBitmap(bitmap, w, w, true);
                bitmap = BitmapUtils.getMaskImage(bitmap);

                albumArtView.setImageBitmap(bitmap);
                albumArtView
                        .setBackgroundResource(R.drawable.listview_photobg);
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.not_music_n);
                bmp = BitmapUtils.getMaskImage(bmp);
                albumArtView.setImageBitmap(bmp);
                // Only real art gets the listview_photobg frame. The default image has its
                // background removed so no frame is drawn.
                albumArtView.setBackground(null);
            }
        }
    }


    private void getControllerSpecificView() {

        // Adds the phone listener, sets the selection, applies call-based enabling and
        // backgrounds, then fills metadata last. If metadata is null, unregisterWidget runs after
        // the buttons are already set.
        Log.e(logTag, "getControllerSpecificView mRunningAppMgr.isPlaying():" + runningAppManager.isPlaying()
                + " MusicManager.getInstance().isPausedMusicByVoice():"
                + MusicManager.getInstance().isPausedByVoice());

        // Listen for call state changes.
        phoneManager.addPhoneStateListener(phoneStateListener);

        // Selection becomes !isPlaying() unless isPausedByVoice() is true and isPlaying() is false. In that
        // case the button keeps its current selection.
        if (!MusicManager.getInstance().isPausedByVoice() || runningAppManager.isPlaying()) {
            // For example, playing gives an unselected button, and not playing nor paused by voice gives
            // a selected one.
            setPlayPauseSelected(!runningAppManager.isPlaying());
        }

        // Run after adding the listener so the buttons match a call already in progress, not only
        // calls that change later.
        updateButtonsForCall();
        updateBackgrounds();
        updateFromMetadata();
    }

    // Re-evaluates the button states when the call state changes.
    private IPhoneStateListener phoneStateListener = new IPhoneStateListener() {

        @Override
        public void onCallDialing(PhoneCallData callData) {

            // Each of the six handlers that call this re-reads isCallPresent(), so whether buttons
            // end up on or off depends on PhoneManager, not on which event arrived.
            updateButtonsForCall();
        }

        @Override
        public void onCallActive(PhoneCallData callData) {

            updateButtonsForCall();
        }

        @Override
        public void onCallDisconnected(PhoneCallData callData) {

            updateButtonsForCall();
        }

        @Override
        public void onCallIncoming(PhoneCallData callData) {

            updateButtonsForCall();
        }

        @Override
        public void onCallWaiting(PhoneCallData callData) {

            updateButtonsForCall();
        }

        @Override
        public void onCallHolding(PhoneCallData callData) {

            updateButtonsForCall();
        }

        // Idle, dialing-cancelled, alerting, disconnecting and pre-dial events leave the buttons
        // as they are.
        @Override
        public void onCallIdle(PhoneCallData callData) {

        }

        @Override
        public void onCallDialingCancelled(PhoneCallData arg0) {

        }

        @Override
        public void onCallAlerting(PhoneCallData arg0) {

        }

        @Override
        public void onCallDisconnecting(PhoneCallData arg0) {

        }

        public String getClassName() {

            // Returns null and is not marked as an override.
            return null;
        }

        @Override
        public void onCallPreDial(PhoneCallData arg0, int arg1) {


        }
    };

    /**
     * Refreshes the view and the music state from the
     * metadata and playback state of the current
     * media controller.
     */
    private void refreshMediaState() {
        // When the manager has no controller, the method does nothing, and the card keeps its last
        // content and selection.
        MediaController mediaControllerNew = runningAppManager.getCurrentMediaController();

        if (null != mediaControllerNew) {
            mediaController = mediaControllerNew;
            updateFromMetadata();

            // The initial value is overwritten in every branch before it is read, and it is read
            // only when a playback state exists.
            boolean isMusicPaused = true;

            if (null != mediaController.getPlaybackState()) {
                Log.c(logTag, "MediaController.Callback State " + mediaController
                        .getPlaybackState().getState());
                // Mirrors togglePlayback's rule: any state other than STATE_PLAYING selects the
                // button.
                setPlayPauseSelected(mediaController.getPlaybackState().getState()
                        != PlaybackState.STATE_PLAYING);

                // The native player counts as not paused whatever their state.
                // Others are paused unless STATE_PLAYING. For example, a paused player of an
                // accepted package passes true and false as the last two arguments below.
                if (MusicUtils.isNativePlayer(mediaController.getPackageName())) {
                    isMusicPaused = false;

                } else if (mediaController.getPlaybackState().getState()
                        != PlaybackState.STATE_PLAYING) {

                    isMusicPaused = true;

                } else {
                    isMusicPaused = false;
                }

                // While MusicManager.getInstance().isPausedByVoice() is true, MusicManager is not updated, so the button
                // can change while that stored state does not.
                if (MusicManager.getInstance().isPausedByVoice()) {
                    Log.e(logTag, " Music is paused by VOICE. So maintain old state");
                } else {
                    // The second argument is "not playing" and the third is isMusicPaused. For
                    // example, a non-native player in STATE_PLAYING passes false and false, and
                    // one in STATE_PAUSED passes true and true.
                    MusicManager.getInstance().sendMetadataToVoice(mediaController.getMetadata(),
                            mediaController.getPlaybackState().getState() != PlaybackState.STATE_PLAYING,
                            isMusicPaused);
                }

            } else {
                Log.c(logTag, "MediaController.Callback !!!!!! PlayBack state is NULL !!!!!!");
            }
        }
    }

    private void killMusicAppProcess() {

        Log.d(logTag, "killCurrentMusicAppProcess");
        // Requires a non-null mediaController, which cancelMusic checks before calling, since its
        // package name is read for every process.
        ActivityManager myActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        runningAppInfo =  null;
        // Get running processes
        List<RunningAppProcessInfo> runningAppProcessInfoList = myActivityManager.getRunningAppProcesses();
        // The first list is only checked for null. The loop below walks a second, fresh query.
        if (runningAppProcessInfoList == null) {
            Log.d(logTag,"No RunningAppProcesses");
        } else {
   PackageManager pm = context.getPackageManager();
            List<RunningAppProcessInfo> runningAppProcesses
                    = myActivityManager.getRunningAppProcesses();
            if (null != runningAppProcesses) {
                // Kill the first process belonging to the current player
                for (RunningAppProcessInfo ai : runningAppProcesses) {
                    // Matching is by substring, so any process whose name contains the package
                    // name matches, including names with a ":suffix". The loop stops after the
                    // first match.
                    if (ai.processName.contains(mediaController.getPackageName())) {

                        Log.e(logTag,"Killing Package " + mediaController.getPackageName());
                        // The matched process is killed by name and then by pid. After that, the
                        // package is disabled and re-enabled with flag 0.
                        myActivityManager.killBackgroundProcesses(ai.processName);
                        Process.killProcess(ai.pid);
                        pm.setApplicationEnabledSetting(mediaController.getPackageName(),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                        pm.setApplicationEnabledSetting(mediaController.getPackageName(),
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                        // The list is queried again only to log which processes are still running
                        // after the kill.
                        List<RunningAppProcessInfo> runningAppProcessInfoListAfter
                                = myActivityManager.getRunningAppProcesses();
                        Log.e(logTag,"Processes after killing ");
                        if (runningAppProcessInfoListAfter != null) {
                            for(RunningAppProcessInfo raili: runningAppProcessInfoListAfter){
                                Log.d(logTag,raili.processName);
                            }
                        }
                        break;
                    }
                }
            } else {
                Log.d(logTag,"runningAppProcessInfoList is null");
            }
        }


    }

    /**
     * Inner class to hold the media
     * controller callback listeners.
     */
    private class MediaControllerListener implements MusicRunningAppManager.MediaControllerListeners {
        @Override
        public void onMediaControllerChanged(MediaController mediaController) {
            // The passed controller is not stored. The card picks up the new controller through
            // getCurrentMediaController on the next metadata or playback callback, or on resume.
            Log.e(logTag, "MediaController.Callback onMediaControllerChanged");
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            Log.e(logTag, "MediaController.Callback onMetadataChanged");
            // The passed metadata only gates the refresh. refreshMediaState reads metadata again
            // from the manager's current controller, which may itself be null.
            if (null != metadata) {
                refreshMediaState();
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            Log.e(logTag, "MediaController.Callback onPlaybackStateChanged ");

            // The passed state is likewise only a gate. Visibility is decided from the cached
            // controller's own playback state read below.
            if (null != state) {

                // Pick up the latest controller, if any.
                MediaController mediaControllerNew = runningAppManager.getCurrentMediaController();

                if (null != mediaControllerNew) {
                    // When the manager returns null, the previously cached controller is kept and
                    // read below.
                    mediaController = mediaControllerNew;
                }

                PlaybackState playbackState = mediaController.getPlaybackState();
                if (playbackState != null) {
                    Log.e(logTag, "MediaController.Callback onPlaybackStateChanged state: " + playbackState.getState());
                    // Buffering or connecting swaps the play/pause button for the spinner, and any
                    // other state swaps it back, so only one of the two is visible at a time.
                    if (playbackState.getState() == PlaybackState.STATE_BUFFERING ||
                        playbackState.getState() == PlaybackState.STATE_CONNECTING) {
                        progressBar.setVisibility(View.VISIBLE);
                        playPauseButton.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        playPauseButton.setVisibility(View.VISIBLE);
                    }
                }
                // Fetches the manager's controller again and refreshes text, art, selection and
                // the state sent to MusicManager.
                refreshMediaState();
            }
        }
    }
}
