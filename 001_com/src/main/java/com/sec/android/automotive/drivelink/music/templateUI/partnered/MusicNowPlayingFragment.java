package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.music.templateUI.common.BaseMusicFragment;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Now Playing tab of the partner-app music screen. Until the host's media browser connects it
 * shows the host's now-playing message; once connected the host calls loadViewsAndRegisterCallback
 * and the tab follows the player's session: song, artist, play/pause, previous and next.
 */
public class MusicNowPlayingFragment extends BaseMusicFragment {

    private static final String TAG = MusicNowPlayingFragment.class.getSimpleName();
    private TextView songNameView;
    private TextView artistNameView;
    private Button playPauseButton;
    private View soundControlLayout;
    private SeekBar volumeBar;
    private MediaController mediaController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.music_now_playing_fragment, container, false);
        songNameView = (TextView) rootView.findViewById(R.id.song_name);
        artistNameView = (TextView) rootView.findViewById(R.id.artist_name);
        playPauseButton = (Button) rootView.findViewById(R.id.play_pause_button);
        ImageButton prevButton = (ImageButton) rootView.findViewById(R.id.prev_button);
        ImageButton nextButton = (ImageButton) rootView.findViewById(R.id.next_button);
        soundControlLayout = rootView.findViewById(R.id.llSoundControl);
        volumeBar = (SeekBar) rootView.findViewById(R.id.volume_bar_player);
        soundControlLayout.setVisibility(View.GONE);

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaController == null)
                    return;
                PlaybackState state = mediaController.getPlaybackState();
                if (state != null && state.getState() == PlaybackState.STATE_PLAYING) {
                    mediaController.getTransportControls().pause();
                } else {
                    mediaController.getTransportControls().play();
                }
            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaController != null)
                    mediaController.getTransportControls().skipToPrevious();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaController != null)
                    mediaController.getTransportControls().skipToNext();
            }
        });

        IMediaControllerHelper host = (IMediaControllerHelper) getActivity();
        songNameView.setText(host.getNowPlayingScreenMessageTitle());
        artistNameView.setText(host.getNowPlayingScreenMessageSubText());
        // The browser may have connected before this view existed.
        if (host.getActivityMediaController() != null) {
            loadViewsAndRegisterCallback();
        }
        return rootView;
    }

    /**
     * Follows the host's media controller, built once its browser connected.
     */
    public void loadViewsAndRegisterCallback() {
        Log.d(TAG, "loadViewsAndRegisterCallback");
        MediaController controller = ((IMediaControllerHelper) getActivity()).getActivityMediaController();
        if (controller == null || songNameView == null)
            return;
        if (mediaController != null)
            mediaController.unregisterCallback(controllerCallback);
        mediaController = controller;
        mediaController.registerCallback(controllerCallback);
        updateMetadata(mediaController.getMetadata());
        updatePlaybackState(mediaController.getPlaybackState());
    }

    private final MediaController.Callback controllerCallback = new MediaController.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            updateMetadata(metadata);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            updatePlaybackState(state);
        }
    };

    private void updateMetadata(MediaMetadata metadata) {
        if (metadata == null)
            return;
        songNameView.setText(metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
        artistNameView.setText(metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
    }

    private void updatePlaybackState(PlaybackState state) {
        boolean playing = state != null && state.getState() == PlaybackState.STATE_PLAYING;
        // Selected shows the pause face of the button.
        playPauseButton.setSelected(playing);
    }

    /**
     * A volume key was handled by the host: shows the volume bar at the music stream's level.
     */
    public void onKeyDown() {
        if (soundControlLayout == null)
            return;
        AudioManager audioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        soundControlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCallBack != null)
            mCallBack.setOnKeyDownHandlerEnabled(true);
    }

    @Override
    public void onPause() {
        if (mCallBack != null)
            mCallBack.setOnKeyDownHandlerEnabled(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
            mediaController = null;
        }
        songNameView = null;
        super.onDestroyView();
    }

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
    }
}
