/*
 * Shows the currently playing track as a single list row on a voice screen, and closes its hosting
 * activity shortly after the fragment resumes. Track data arrives two ways: through a
 * MusicUiListener registered with the running-app manager, and through the controller looked up in
 * onResume. Both paths end in setNowPlayingData, which fills in the title, artist, rounded album
 * art and playing indicator. A delayed hideRunnable finishes the activity three seconds after
 * onResume, unless a tap on the row or a handled voice-bar tap removes it first.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.ui.BaseFragment;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.notification.runningapps.MusicRunningAppManager;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;

/**
 * The fragment is retained across configuration changes, so the controller, the listener and the
 * last cached metadata survive while the views are rebuilt in onCreateView.
 */
public class GlobalVoiceMusicFragment extends BaseFragment implements View.OnClickListener {

    private static final String logTag = GlobalVoiceMusicFragment.class.getSimpleName();
    private RelativeLayout listItemLayout;
    private ImageView albumArtView;
    private TextView primaryTextView;
    private TextView secondaryTextView;
    private ImageView playingIndicatorView;
    private View albumArtDivider;
    private View fullTextDivider;
    /**
     * Background animation of the playing indicator. onDestroyView and hideRunnable set it to
     * null, so every use checks it for null first.
     */
    AnimationDrawable playingAnimation;

    private Handler handler;

    private MusicRunningAppManager musicRunningAppManager;
    private MediaController mediaController;
    private MusicUiListener mediaControllerListener;
    private MediaMetadata nowPlayingMetadata;
    /**
     * Request code passed to startListening on each voice-bar tap; nothing in this class changes
     * it from 0.
     */
    private int voiceRequest = 0;
    /**
     * Last mic state read from the engine; it is only overwritten and compared inside
     * onVoiceBarClick.
     */
    private VoiceConstants.MicState micState = VoiceConstants.MicState.LISTENING;

    private Context context;

    @Override
    public void onVoiceBarClick(View view) {
        Log.d(logTag, "onVoiceBarClick");
        // While the voice service is incompatible the tap is ignored completely, so the auto-finish timer
        // keeps running.
        if (!CarmodeVoiceEngine.bIsVoiceServiceIncompatible) {
            // Removing hideRunnable keeps the activity open after the tap; otherwise it would
            // still finish three seconds after onResume.
            handler.removeCallbacks(hideRunnable);
            if (playingAnimation != null) {
                playingAnimation.stop();
            }
            // A tap while speech is playing only cancels the TTS; listening starts on a later tap.
            if (CarmodeVoiceEngine.getInstance().isTTSPlaying()) {
                CarmodeVoiceEngine.getInstance().cancelTTS();
            } else {
                // IDLE starts listening directly, while LISTENING and THINKING first cancel the
                // current state and then start listening again; any other mic state leaves the
                // engine untouched.
                micState = CarmodeVoiceEngine.getInstance().getMicState();
                if (micState.equals(VoiceConstants.MicState.IDLE)) {
                    CarmodeVoiceEngine.getInstance().startListening(voiceRequest);
                } else if (micState.equals(VoiceConstants.MicState.LISTENING)) {
                    CarmodeVoiceEngine.getInstance().cancelCurrentState();
                    CarmodeVoiceEngine.getInstance().startListening(voiceRequest);
                } else if (micState.equals(VoiceConstants.MicState.THINKING)) {
                    CarmodeVoiceEngine.getInstance().cancelCurrentState();
                    CarmodeVoiceEngine.getInstance().startListening(voiceRequest);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps nowPlayingMetadata and the listener across rotation, which
        // onCreateView relies on to redraw the last track.
        setRetainInstance(true);

        handler = new Handler();


        // Intialisations
        musicRunningAppManager = MusicRunningAppManager.getInstance();
        mediaControllerListener = new MusicUiListener();
        // The listener is added here and again in every onResume; onPause and onDestroyView remove
        // it.
        musicRunningAppManager.addMediaControllerListener(mediaControllerListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Log.e(logTag, " onCreateView");
        View view = inflater.inflate(R.layout.music_list_item, viewGroup, false);

        listItemLayout = (RelativeLayout) view.findViewById(R.id.list_item);
        albumArtView = (ImageView) view.findViewById(R.id.albumArt);
        primaryTextView = (TextView) view.findViewById(R.id.primaryText);
        secondaryTextView = (TextView) view.findViewById(R.id.secondaryText);
        playingIndicatorView = (ImageView) view.findViewById(R.id.playing_music);
        // The indicator's background must be an AnimationDrawable, or this cast throws.
        playingAnimation = (AnimationDrawable) playingIndicatorView.getBackground();
        albumArtDivider = view.findViewById(R.id.album_art_divider);
        fullTextDivider = view.findViewById(R.id.full_text_divider);

        // Both dividers start hidden; setNowPlayingData shows the album-art divider once a track
        // is drawn.
        fullTextDivider.setVisibility(View.GONE);
        albumArtDivider.setVisibility(View.GONE);

        listItemLayout.setOnClickListener(this);
        primaryTextView.setTypeface(DLFonts.getFont(getActivity().getApplicationContext()));
        secondaryTextView.setTypeface(DLFonts.getFont(getActivity().getApplicationContext()));

        // The visibility tested is whatever the freshly inflated layout declares.
        // nowPlayingMetadata is only assigned when playback turns to STATE_PLAYING, so a restore
        // needs such a callback beforehand.
        if ((listItemLayout.getVisibility() == View.VISIBLE) && (nowPlayingMetadata != null)) {
            // Restore the now playing data after an orientation change
            Log.e(logTag, " Orientation change has happened");
            setNowPlayingData(nowPlayingMetadata);
        }

        return view;
    }

    @Override
    public void onPause() {
        Log.e(logTag, " onPause");
        super.onPause();
        // Stops callbacks while the fragment is paused; onResume adds the same listener again.
        musicRunningAppManager.removeMediaControllerListener(mediaControllerListener);
    }

    @Override
    public void onResume() {
        Log.e(logTag, " onResume");
        super.onResume();
        // Prefers the controller tracked by the running-app manager and falls back to the music
        // manager's controller. Both may be null, in which case no track data is drawn from here.
        mediaController = musicRunningAppManager.getCurrentMediaController();
        if (mediaController == null) {
            mediaController = MusicManager.getInstance().getMediaController();
        }

        musicRunningAppManager.addMediaControllerListener(mediaControllerListener);

        // The animation is only synced if a track was already drawn, since setNowPlayingData is
        // what makes the indicator visible.
        if (playingIndicatorView.getVisibility() == View.VISIBLE) {
            if ((mediaController != null) && (mediaController.getPlaybackState() != null)
                    && (mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING)) {
                // Start the animation of Playing indicator
                if (playingAnimation != null) {
                    playingAnimation.start();
                }
            } else {
                if (playingAnimation != null) {
                    playingAnimation.stop();
                }
            }

        }

        if (mediaController != null) {
            setNowPlayingData(mediaController.getMetadata());
        }

        // Starts the 3000 ms auto-finish countdown; every resume posts another one.
        handler.postDelayed(hideRunnable, 3000);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playingAnimation != null) {
            playingAnimation.stop();
            playingAnimation = null;
        }
        musicRunningAppManager.removeMediaControllerListener(mediaControllerListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_item:
                /** Open the Music Detail Screen for CarMode Voice **/
                Log.e(logTag, " Open NowPlaying Fragment");
                // Cancels the auto-finish timer. When a default player is set, the activity is
                // finished right after the launch instead; otherwise it stays open and shows the
                // toast.
                handler.removeCallbacks(hideRunnable);
                if (MusicManager.getInstance().isDefaultPlayerSet()) {
                    Intent startMusicDetailActivity = new Intent(getActivity().getApplicationContext(),
                            MusicDetailActivity.class);
                    Bundle extras = new Bundle();
                    // The detail activity reads LAUNCH_SCREEN to choose its screen; 7 is the value
                    // this row sends.
                    extras.putInt("LAUNCH_SCREEN", 7);
                    startMusicDetailActivity.putExtras(extras);
                    startActivity(startMusicDetailActivity);

                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    DLToast.makeText(getActivity().getApplicationContext(), " Default Music Player not set",
                            0);
                }
                break;
            default:
                Log.e(logTag, " Default case - DO Nothing");
                break;
        }
    }

    /**
     * Posted from onResume with a 3000 ms delay. It stops and drops the animation before finishing
     * the activity, and skips the finish once the fragment has no activity.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (playingAnimation != null) {
                playingAnimation.stop();
                playingAnimation = null;
            }
            if(getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    /**
     * Receives controller, metadata and playback-state changes from the running-app manager; each
     * path that has data ends in setNowPlayingData.
     */
    private class MusicUiListener implements MusicRunningAppManager.MediaControllerListeners {
        @Override
        public void onMediaControllerChanged(MediaController controller) {
            Log.e(logTag, " Update the Media Controller");

            if (controller != null) {
                Log.e(logTag, " Check for recent MediaController and update");
                if (mediaController == null) {
                    mediaController = controller;
                } else {
                    // A controller from the same package as the current one is ignored without a
                    // redraw. One from a different package replaces the current controller, and
                    // its metadata is drawn.
                    if(controller.getPackageName().equals(mediaController.getPackageName())) {
                        return;
                    } else {
                        mediaController = controller;
                    }
                }
                setNowPlayingData(mediaController.getMetadata());
            } else {
                Log.e(logTag, " Controller is NULL");
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadata metaData) {
            Log.e(logTag, " onMetadataChanged");
            // Null metadata leaves the row as it is, because setNowPlayingData does nothing for
            // null.
            setNowPlayingData(metaData);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState playbackState) {
            Log.e(logTag, " OnPlaybackstateChanged");
            if (playbackState.getState() == PlaybackState.STATE_PLAYING) {
                // Metadata is read again from the current controller rather than taken from the
                // event, and kept in nowPlayingMetadata for the redraw after rotation.
                nowPlayingMetadata = mediaController.getMetadata();
                setNowPlayingData(nowPlayingMetadata);
                if (playingAnimation != null) {
                    playingAnimation.start();
                }
            } else {
                // Any state other than STATE_PLAYING only stops the animation; the indicator view
                // stays visible.
                Log.e(logTag, " Music not playing. Stop Drawable");

                if (playingAnimation != null) {
                    playingAnimation.stop();
                }
            }
        }
    }

    /**
     * Draws the title, artist, art and indicator from metadata. Null metadata is ignored, so the
     * row keeps its previous content.
     */
    private void setNowPlayingData(MediaMetadata metadata) {
        Log.d(logTag, "setNowPlayingData");

        if (metadata != null) {

            listItemLayout.setVisibility(View.VISIBLE);

            Log.e(logTag, "Retrieving track info from current metadata");
            primaryTextView.setText(metadata
                    .getText(MediaMetadata.METADATA_KEY_TITLE));
            secondaryTextView.setText(metadata
                    .getText(MediaMetadata.METADATA_KEY_ARTIST));

            Bitmap albumArt = metadata
                    .getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);

            // When the track carries no album-art bitmap, the description's icon bitmap is used
            // instead.
            if (albumArt == null) {
                albumArt = metadata.getDescription().getIconBitmap();
            }
            if (albumArt != null) {
                // The art is scaled to its own width and height with filtering, then rounded
                // before it is displayed.
                Bitmap bitmap = Bitmap.createScaledBitmap(albumArt,
                        albumArt.getWidth(), albumArt.getHeight(), true);
                albumArtView.setImageBitmap( BitmapUtils.getRoundedBitmap(bitmap));
            } else {
                // No album art or icon from the app: use the default no-album-art image
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.not_music_n);
                albumArtView.setImageBitmap( BitmapUtils.getRoundedBitmap(bitmap));
            }

            playingIndicatorView.setVisibility(View.VISIBLE);

            // The animation is started only when the controller reports STATE_PLAYING and is never
            // stopped here; stopping is left to onResume, the playback callback and the teardown
            // paths.
            boolean isPlaying = false;

            if ((mediaController != null) && (mediaController.getPlaybackState() != null)
                    && (mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING)) {
                isPlaying = true;
            }
            if (playingAnimation != null && isPlaying) {
                // Start the animation of Playing indicator
                playingAnimation.start();
            }

            albumArtDivider.setVisibility(View.VISIBLE);
            fullTextDivider.setVisibility(View.GONE);

        }
    }


}
