/*
 * Drives a home-screen widget that shows the current media session's title, artist, album art and
 * progress, with previous, play/pause and next controls, all fed by the shared
 * MusicRunningAppManager. onCreate must run first: it inflates the views and registers a listener,
 * and every later method dereferences what it sets. onResume takes the current controller and
 * shows either the player view or a no-tracks message. Session callbacks go through
 * refreshController, which re-reads the current controller into the shared mediaController field.
 * A Handler redraws progress every 200 ms once started. Phone events disable the controls during
 * calls.
 */
package com.sec.android.automotive.drivelink.home.ui.zero;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.notification.runningapps.MusicRunningAppManager;
import com.sec.android.automotive.drivelink.phone.backend.IPhoneStateListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;

/**
 * This class has the common functionality to handle the Music widget on the HomeScreen.
 * Common handling of Prev, Play, Pause, Next, update Track info, update Album Art etc.,
 * goes here.
 */
public class MusicWidget extends BaseZeroWidget implements View.OnClickListener {
    private static final String TAG = MusicWidget.class.getSimpleName(); /** String TAG to identify class */

    private Context context; /** Context to store activity context */
    private TextView songName; /** TextView instance to show song name */
    private TextView artistName; /** TextView instance to show artist name */
    private ImageView albumArt; /** ImageView instance to show album art */
    private ImageButton prevButton; /** Previous Button */
    private ImageButton playPauseButton; /** Play Pause Button */
    private ImageButton nextButton; /** Next Button */
    private ProgressBar progressBar; /** ProgressBar to handle music status */
    private ProgressBar bufferAnimation; /** ProgressBar instance to show buffer animation */
    private LinearLayout textLayout; /** LinearLayout that serves as text layout */
    private LinearLayout progressBarLayout; /** LinearLayout to control music progress */
    private RelativeLayout controlLayout; /** RelativeLayout to house the media controls buttons */
    private TextView noItemView; /** TextView instance shown when there is no queued track */
    /**
     * Duration in milliseconds, taken from METADATA_KEY_DURATION by updateTrackInfo and
     * refreshController and used by updateProgress as the bar maximum; it stays 0 until metadata
     * arrives.
     */
    private int duration; /** Duration of the currently playing song */

    private PhoneManager phoneManager; /** Instance of PhoneManager to handle call specific functionality */
    /**
     * Replaced whenever the manager reports a current controller; it is null before the first
     * onResume, when no session exists, and after onDestroy.
     */
    private MediaController mediaController; /** MediaController instance to manage playback */
    private MusicRunningAppManager runningAppManager; /** Instance of MusicRunningAppManager to handle Music specific functionality */

    /**
     * Registered with the shared manager in onCreate and removed in onDestroy, so session
     * callbacks only arrive between those two calls.
     */
    private MediaControllerListener controllerListener; /** Instance of MediaControllerListener used to listen for Media Controller callback */

    /**
     * Constructor has type as the parameter
     * @param context
     * @param type
     */
    public MusicWidget(Context context, WidgetFragment.WIDGET_TYPE type) {
        // No view is built here; the layout is inflated in onCreate, so views must not be touched
        // before it runs.
        super(context, type, null);
        Log.e(TAG, "Constructor called");
        this.context = context;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate");
        runningAppManager = MusicRunningAppManager.getInstance();
        phoneManager = PhoneManager.getInstance(context);
        controllerListener = new MediaControllerListener();
        initializeViews();
        // The views must exist before the listener is added, because any callback can reach
        // refreshController, which reads controlLayout and the buttons.
        runningAppManager.addMediaControllerListener(controllerListener);
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        // Re-read on each resume because the active session may have changed while the widget was
        // paused; with none, every panel is hidden and only the no-tracks text shows.
        mediaController = runningAppManager.getCurrentMediaController();
        if (mediaController != null) {
            Log.d(TAG, "mMediaController package = " + mediaController.getPackageName() + " obj:" + mediaController.toString());
            getControllerSpecificView();
        } else {
            Log.d(TAG, "mMediaController is null");
            Log.d(TAG, "MusicWidget NO queued tracks in device");
            albumArt.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
            progressBarLayout.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);
            noItemView.setVisibility(View.VISIBLE);
            noItemView.setText(R.string.no_queued_tracks);
        }
    }

    @Override
    public void onPause() {

        Log.e(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        runningAppManager.removeMediaControllerListener(controllerListener);

        if (progressHandler != null) {
            // Removing the pending message ends the self-repeating progress tick started by
            // scheduleProgressUpdate.
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            progressHandler = null;
        }

        // The phone listener may have been added on an earlier resume, so it is always removed.
        phoneManager.removePhoneStateListener(phoneStateListener);
        if ((mediaController) != null) {
            mediaController = null;
        }

    }

    @Override
    public void onClick(View v) {
        Log.e(TAG, "onClick");
        // If the current player is the native one and the battery is low, every click only shows a
        // toast. Any other player always reaches the switch.
        boolean isBatteryLow = MusicManager.getInstance().isBatteryLow();
        if (TextUtils.equals(mediaController.getPackageName(), MusicUtils.getNativePlayerPackage())
                && isBatteryLow) {
            Log.e(TAG, "Current Player is NMP and Battery Low");
            // The toast is attached to the application's current activity rather than to this
            // widget's context.
            DLToast.makeText(DLApplication.getInstance().getCurrentActivity(), context.getResources()
                    .getString(R.string.music_battery_low), Toast.LENGTH_SHORT)
                    .show();
        } else {

            // Each control logs the same usage event before acting; the no-item layout is listed
            // but takes no action.
            switch (v.getId()) {
                case R.id.next_button:
                    Log.e(TAG, "Next Button clicked");
                    Logging.getInstance(context);
                    Logging.insertLog("CM52", "w_music", 0);
                    runningAppManager.next();
                    break;

                case R.id.no_item_layout:
                    Log.e(TAG, " NO tracks layout clicked - Do nothing");
                    break;

                case R.id.prev_button:
                    Log.e(TAG, " Previous Button Clicked");
                    Logging.getInstance(context);
                    Logging.insertLog("CM52", "w_music", 0);
                    runningAppManager.previous();
                    break;

                case R.id.play_pause_button:

                    Log.e(TAG, " Play/Pause Button clicked");
                    Logging.getInstance(context);
                    Logging.insertLog("CM52", "w_music", 0);
                    // The button state is set from the intended state at once, without waiting for
                    // the player; a later onPlaybackStateChanged sets it again from the real
                    // state.
                    if (runningAppManager.isPlaying()) {
                        Log.e(TAG, " Music Paused ");
                        runningAppManager.pause();
                        updatePlayPauseButton(true);
                    } else {
                        Log.e(TAG, " Music Played ");
                        runningAppManager.play();
                        updatePlayPauseButton(false);
                    }
                    break;
            }
        }
    }

    /**
     * All three text views get the single font returned by DLFonts, so song, artist and no-tracks
     * texts look alike.
     */
    private void initializeViews() {
        Log.d(TAG, "initializeViews");
        setContentView(R.layout.music_home_widget);
        textLayout = (LinearLayout) findViewById(R.id.text_layout);
        progressBarLayout = (LinearLayout) findViewById(R.id.progress_bar_layout);
        controlLayout = (RelativeLayout) findViewById(R.id.control_layout);
        songName = (TextView) findViewById(R.id.song_name);
        artistName = (TextView) findViewById(R.id.artist_name);
        albumArt = (ImageView) findViewById(R.id.album_art);
        prevButton = (ImageButton) findViewById(R.id.prev_button);
        playPauseButton = (ImageButton) findViewById(R.id.play_pause_button);
        nextButton = (ImageButton) findViewById(R.id.next_button);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        noItemView = (TextView) findViewById(R.id.no_item_view);
        bufferAnimation = (ProgressBar) findViewById(R.id.bufferAnimation);
        songName.setTypeface(DLFonts.getFont(context));
        artistName.setTypeface(DLFonts.getFont(context));
        noItemView.setTypeface(DLFonts.getFont(context));
    }

    /**
     * Switches from the no-tracks state to the full player view and adds the phone listener so
     * call events can disable the buttons. It runs from onResume and, while the controls are still
     * hidden, from refreshController, and ends by filling the view through updateViews.
     */
    private void getControllerSpecificView() {
        Log.d(TAG, "getControllerSpecificView");
        phoneManager.addPhoneStateListener(phoneStateListener);
        albumArt.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.VISIBLE);
        progressBarLayout.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
        noItemView.setVisibility(View.GONE);

        prevButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        updateViews();
    }

    /**
     * This method will update the album art/song/artist and status.
     */
    private void updateViews() {
        Log.d(TAG, "updateViews");

        // Track info is loaded before updateProgressBar so the duration field is current when the
        // bar maximum is set from it.
        updateButtonBackgrounds();

        // Buttons are disabled during phone calls
        updateButtonsEnabled();

        // Update Track
        updateTrackInfo(mediaController.getMetadata());

        // Update Play / Pause Button status
        updatePlayPauseButton(!runningAppManager.isPlaying());
        updateProgressBar();
    }

    private void updateProgressBar() {
        Log.d(TAG, "updateProgressBar");
        // Only for the native player is progress shown. INVISIBLE keeps the row's space, so the layout
        // does not shift for other players.
        if (runningAppManager.isMusicPlayerPackage()) {
            Log.e(TAG, " Native controller. Show progressbar");
            progressBarLayout.setVisibility(View.VISIBLE);
            updateProgress();

            // Polling starts only while playing. Otherwise a single static position is drawn.
            if (runningAppManager.isPlaying()) {
                scheduleProgressUpdate();
            }
        } else {
            Log.e(TAG, " 3rd party. Dont show progressbar");
            progressBarLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both values are narrowed to int. For example, a track of 215000 ms gives a maximum of
     * 215000, and a reported position of 60000 fills about 28% of the bar.
     */
    private void updateProgress() {
        progressBar.setMax(duration);
        progressBar.setProgress((int) getEstimatedMediaPosition());
    }

    /**
     * Returns the position stored in the last PlaybackState, without adding time elapsed since
     * that update, and 0 when there is no controller or no state.
     */
    public long getEstimatedMediaPosition() {
        long currentPosition = 0;
        if (mediaController != null) {
            PlaybackState playbackState = mediaController.getPlaybackState();
            if (playbackState != null) {
                currentPosition = playbackState.getPosition();
            }
        }
        return currentPosition;
    }

    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int PROGRESS_UPDATE_INTERNAL = 200; // ms
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the widget, so each
     * tick runs there. handleMessage just calls scheduleProgressUpdate, which redraws and posts
     * the next message; the loop repeats every 200 ms until its message is removed in onDestroy or
     * no controller is found.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scheduleProgressUpdate();
        }
    };

    /**
     * The local duration comes straight from the current metadata, not from the field, and is not
     * stored; with null metadata the maximum becomes 0. The hasMessages check keeps at most one
     * pending tick, so calls from refreshController and from handleMessage do not start parallel
     * loops.
     */
    public synchronized void scheduleProgressUpdate() {
        long duration = 0;

        if (mediaController != null) {
            MediaMetadata metadata = mediaController.getMetadata();
            if (metadata != null) {
                duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
            }

            if (progressBar != null) {
                progressBar.setMax((int) duration);
                progressBar.setProgress((int) getEstimatedMediaPosition());
            }

            if (!progressHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
                progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_UPDATE_INTERNAL);
            }
        } else {
            Log.e(TAG, "Progress change listener is NULL");
        }
    }

    private void updateButtonBackgrounds() {
        // The button backgrounds depend on DrabeFenManager.getInstance(context).isMLSessionEstablished(). They are set again on
        // every updateViews.
        if (DrabeFenManager.getInstance(context).isMLSessionEstablished()) {
            prevButton.setBackground(context
                    .getDrawable(R.drawable.mlconn_music_widget));

            nextButton.setBackground(context
                    .getDrawable(R.drawable.mlconn_music_widget));

            playPauseButton.setBackground(context
                    .getDrawable(R.drawable.music_widget_ctrl_selector));
        } else {
            prevButton.setBackground(context
                    .getDrawable(R.drawable.ripple_common_20_alpha_white_48_size));

            nextButton.setBackground(context
                    .getDrawable(R.drawable.ripple_common_20_alpha_white_48_size));

            playPauseButton.setBackground(context
                    .getDrawable(R.drawable.ripple_play_pause_widget));
        }
    }

    /**
     * This method is used to set the play/pause button status.
     *
     * @param isPaused
     */
    private void updatePlayPauseButton(boolean isPaused) {
        Log.d(TAG, "updatePlayPausebtn isPaused: " + isPaused);
        // The selected state stands for paused: callers pass true after a pause and for every
        // playback state other than playing.
        playPauseButton.setSelected(isPaused);
    }

    /**
     * This method is used to update the views depending on current track or metadata.
     */
    private void updateTrackInfo(MediaMetadata metadata) {
        Log.d(TAG, "updateTrackInfofromMetadata");
        // With null metadata the previous texts, art and duration stay on screen unchanged.
        if (metadata == null) {
            Log.c(TAG, " !!!! Metadata is NULL !!!!");
        } else {
            Log.e(TAG, "Retrieving track info from current metadata");
            Log.e(TAG, "Song Title :: " + metadata.getText(MediaMetadata.METADATA_KEY_TITLE));
            Log.e(TAG, "Artist Name :: " + metadata.getText(MediaMetadata.METADATA_KEY_ARTIST));
            Log.e(TAG, "Song Title :: " + metadata.getDescription().getTitle());
            Log.e(TAG, "Artist Name :: " + metadata.getDescription().getSubtitle());
            songName.setText(metadata.getText(MediaMetadata.METADATA_KEY_TITLE));
            // When the title key yields an empty text, the description title is used; the artist
            // falls back to the description subtitle in the same way.
            if (songName.getText().equals("")) {
                songName.setText(metadata.getDescription().getTitle());
            }
            artistName.setText(metadata.getText(MediaMetadata.METADATA_KEY_ARTIST));
            if (artistName.getText().equals("")) {
                artistName.setText(metadata.getDescription().getSubtitle());
            }

            // Narrowed to int, which holds up to 2147483647 ms, about 24.8 days; the value becomes
            // the progress bar maximum in updateProgress.
            duration = (int) metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
            Bitmap artBitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
            if (artBitmap == null) {
                // The description icon may also be null. It is passed on to MusicUtils.setAlbumArt as is.
                artBitmap = metadata.getDescription().getIconBitmap();
            }
            MusicUtils.setAlbumArt(context, artBitmap, albumArt);
        }
    }

    /**
     * Each handler ignores null input and ends in refreshController, which reads the controller
     * from the manager instead of using the callback argument.
     */
    private class MediaControllerListener
            implements MusicRunningAppManager.MediaControllerListeners {

        @Override
        public void onMediaControllerChanged(MediaController newController) {
            Log.d(TAG, "MediaController.Callback getUpdatedMediaController");
            if (newController != null) {
                refreshController();
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            Log.e(TAG, "MediaController.Callback onMetadataChanged");
            if (metadata != null) {
                refreshController();
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            Log.e(TAG, "MediaController.Callback onPlaybackStateChanged");

            if (state != null) {
                // The controller is swapped before its state is read, since the callback may come
                // from a session that has just become current.
                MediaController newController = runningAppManager.getCurrentMediaController();
                if (newController != null) {
                    mediaController = newController;
                }

                PlaybackState playbackState;
                playbackState = mediaController.getPlaybackState();

                if (playbackState != null) {
                    Log.d(TAG, "onPlaybackStateChanged playbackState: " + playbackState.toString());
                    // These two numeric state values show the buffering spinner in place of the
                    // play/pause button; any other state brings the button back, selected unless
                    // the state is playing.
                    if (playbackState.getState() == 6 || playbackState.getState() == 8) {
                        bufferAnimation.setVisibility(View.VISIBLE);
                        playPauseButton.setVisibility(View.GONE);
                    } else {
                        bufferAnimation.setVisibility(View.GONE);
                        playPauseButton.setVisibility(View.VISIBLE);
                        playPauseButton.setSelected(playbackState.getState() == PlaybackState.STATE_PLAYING ? false : true);
                    }

                }

                // Besides repeating the play/pause update, this reloads metadata, resets progress
                // and restarts the tick.
                refreshController();
            }
        }
    }

    /**
     * This does nothing when there is no current controller. Track info and the progress loop are
     * only refreshed when metadata is present, and the progress is reset before them.
     */
    private void refreshController() {
        MediaController newController = runningAppManager.getCurrentMediaController();
        if (newController != null) {
            mediaController = newController;
            // Hidden controls mean the widget is still in the no-tracks state set in onResume, so
            // the first controller to appear switches it to the player view.
            if (controlLayout.getVisibility() != View.VISIBLE) {
                getControllerSpecificView();
            }

            if (mediaController.getPlaybackState() != null) {
                Log.c(TAG, "MediaController.Callback updateScreen State() " + mediaController.getPlaybackState().getState());
                updatePlayPauseButton(mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING ? false : true);
            } else {
                Log.c(TAG, "MediaController.Callback !!!!!! PlayBack state is NULL !!!!!!");
            }

            MediaMetadata metadata = mediaController.getMetadata();
            if (metadata != null) {
                duration = (int) metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
                runningAppManager.resetProgress();
                updateTrackInfo(metadata);
                // Unlike updateProgressBar, which starts the tick only for the native player while
                // it plays, this starts it for any player in any state whenever metadata is
                // present.
                scheduleProgressUpdate();
            } else {
                Log.c(TAG, "MediaController.Callback !!!!!! Metadata is NULL !!!!!!");
            }
        }
    }

    /**
     * Six events recheck the buttons: dialing, active, disconnected, incoming, waiting and
     * holding. The other five call events do nothing, and getClassName returns null.
     */
    private IPhoneStateListener phoneStateListener = new IPhoneStateListener() {
        public void onCallPreDial(PhoneCallData callData, int durationMillis) {
        }

        ;

        public void onCallDialingCancelled(PhoneCallData callData) {
        }

        ;

        public void onCallIdle(PhoneCallData callData) {
        }

        ;

        public void onCallDialing(PhoneCallData callData) {
            updateButtonsEnabled();
        }

        ;

        public void onCallAlerting(PhoneCallData callData) {
        }

        ;

        public void onCallActive(PhoneCallData callData) {
            updateButtonsEnabled();
        }

        ;

        public void onCallDisconnecting(PhoneCallData callData) {
        }

        ;

        public void onCallDisconnected(PhoneCallData callData) {
            updateButtonsEnabled();
        }

        ;

        public void onCallIncoming(PhoneCallData callData) {
            updateButtonsEnabled();
        }

        ;

        public void onCallWaiting(PhoneCallData callData) {
            updateButtonsEnabled();
        }

        ;

        public void onCallHolding(PhoneCallData callData) {
            updateButtonsEnabled();
        }

        ;

        public String getClassName() {
            return null;
        }
    };

    @Override
    public void setDefaultView(HomeActivity.KnobDirection direction) {
        // The direction is ignored; focus always goes to the play/pause button.
        playPauseButton.requestFocus();
    }

    @Override
    public void setCurrentFocusView(HomeActivity.KnobDirection direction) {
        // Coming from the left the knob lands on the first control, from the right on the last.
        if (direction == HomeActivity.KnobDirection.RIGHT) {
            prevButton.requestFocus();
        } else {
            nextButton.requestFocus();
        }
    }

    /**
     * Turning the knob moves the focus along previous, play/pause and next.
     */
    @Override
    public void onKnobEventReceived(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKnobEventReceived: " + keyCode);
        KnobEvent knobEvent = KnobEvent.fromKeyEvent(event);
        // Rotation stops at the ends: turning right on next or left on previous changes nothing,
        // and when none of the three buttons has focus the event is ignored.
        if (knobEvent == KnobEvent.KNOB_ROTATE_RIGHT) {
            if (prevButton.isFocused()) {
                playPauseButton.requestFocus();
            } else if (playPauseButton.isFocused()) {
                nextButton.requestFocus();
            }
        } else if (knobEvent == KnobEvent.KNOB_ROTATE_LEFT) {
            if (nextButton.isFocused()) {
                playPauseButton.requestFocus();
            } else if (playPauseButton.isFocused()) {
                prevButton.requestFocus();
            }
        }
    }

    /**
     * Called from the phone listener and from updateViews, so the enabled state also follows a
     * call that began before the widget was shown.
     */
    final void updateButtonsEnabled() {
        // While phoneManager.isCallPresent() returns true, all three controls are disabled. This runs on phone
        // events and on every updateViews.
        if (phoneManager.isCallPresent()) {
            Log.e(TAG, " Call present, disable all buttons");
            prevButton.setEnabled(false);
            playPauseButton.setEnabled(false);
            nextButton.setEnabled(false);
        } else {
            Log.e(TAG, " Call not present. enable all buttons");
            prevButton.setEnabled(true);
            playPauseButton.setEnabled(true);
            nextButton.setEnabled(true);
        }
    }
}
