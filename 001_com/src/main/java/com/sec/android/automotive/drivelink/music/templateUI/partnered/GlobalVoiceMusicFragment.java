package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import android.media.MediaMetadata;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.BaseFragment;
import com.sec.android.automotive.drivelink.music.backend.GlobalVoiceMusicTTSUtil;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers.GlobalVoiceMusicBaseHandler;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers.KeywordNoMatchHandler;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers.NextHandler;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers.PauseHandler;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers.PlayAllHandler;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers.PlayHandler;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers.PlaySearchedArtistKeywordHandler;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers.PlaySearchedGenreKeywordHandler;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers.PlaySearchedMoodHandler;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers.PlaylistEmptyHandler;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers.PreviousHandler;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers.ResumeHandler;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers.StopHandler;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;

/**
 * Runs the voice music commands on the music app's controller and shows what it plays. A command
 * that comes before the controller is known waits until the app's media browser connects.
 */
public class GlobalVoiceMusicFragment extends BaseFragment {

    private static final String TAG = GlobalVoiceMusicFragment.class.getSimpleName();
    /**
     * After this many missed searches in a row the session ends instead of listening again.
     */
    private static final int MAX_SEARCH_COUNT = 3;

    private String musicAppPackageName;
    private MediaController mediaController;
    private MediaBrowser mediaBrowser;
    private GlobalVoiceMusicBaseHandler pendingHandler;
    private int noOfTimesSearched = 0;

    private TextView primaryTextView;
    private TextView secondaryTextView;
    private ImageView albumArtView;
    private MediaMetadata nowPlayingMetadata;

    public void setMusicAppPackageName(String packageName) {
        musicAppPackageName = packageName;
    }

    public String getMusicAppPackageName() {
        return musicAppPackageName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_list_item, viewGroup, false);
        albumArtView = (ImageView) view.findViewById(R.id.albumArt);
        primaryTextView = (TextView) view.findViewById(R.id.primaryText);
        secondaryTextView = (TextView) view.findViewById(R.id.secondaryText);
        if (nowPlayingMetadata != null) {
            setNowPlayingData(nowPlayingMetadata);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaController != null) {
            mediaController.unregisterCallback(mediaControllerCallback);
        }
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
    }

    @Override
    public void onVoiceBarClick(View v) {
        Log.d(TAG, "onVoiceBarClick");
    }

    public IMusicCommandListener getCommandListener() {
        return commandListener;
    }

    public void resetNoOfTimesSearchedCount() {
        noOfTimesSearched = 0;
    }

    /**
     * Speaks the missed-search prompt and listens again, or ends the session after
     * MAX_SEARCH_COUNT misses in a row.
     */
    public void noMatchCase(String tts) {
        noOfTimesSearched++;
        Log.d(TAG, "noMatchCase " + noOfTimesSearched);
        if (noOfTimesSearched < MAX_SEARCH_COUNT) {
            GlobalVoiceMusicTTSUtil.getInstance().playTTSandListen(tts);
        } else {
            resetNoOfTimesSearchedCount();
            GlobalVoiceMusicTTSUtil.getInstance().playTTSAndFinish(tts, (BaseVoiceActivity) getActivity());
        }
    }

    public void playArtist(String artist) {
        Bundle extras = new Bundle();
        extras.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE);
        extras.putString(MediaStore.EXTRA_MEDIA_ARTIST, artist);
        playFromSearch(artist, extras);
    }

    public void playGenres(String genre) {
        Bundle extras = new Bundle();
        extras.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE);
        extras.putString(MediaStore.EXTRA_MEDIA_GENRE, genre);
        playFromSearch(genre, extras);
    }

    public void playMood(String mood) {
        playFromSearch(mood, new Bundle());
    }

    private void playFromSearch(String query, Bundle extras) {
        if (mediaController == null) {
            return;
        }
        mediaController.registerCallback(mediaControllerCallback);
        MusicUtils.getTransportControls(mediaController).playFromSearch(query, extras);
    }

    /**
     * Shows title, artist and art of the track; null metadata leaves the row unchanged.
     */
    public void setNowPlayingData(MediaMetadata metadata) {
        if (metadata == null) {
            return;
        }
        nowPlayingMetadata = metadata;
        if (primaryTextView == null) {
            return;
        }
        primaryTextView.setText(metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
        secondaryTextView.setText(metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
        MusicUtils.setAlbumArt(getActivity(), metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART), albumArtView);
    }

    /**
     * Runs the handler on the controller of the music app: the active session of the package,
     * else the one of the media browser connection made for it.
     */
    private void runHandler(GlobalVoiceMusicBaseHandler handler) {
        if (mediaController == null && musicAppPackageName != null) {
            mediaController = MusicUtils.getActiveMediaControllerByPackage(musicAppPackageName);
        }
        if (mediaController != null) {
            handler.execute(this, mediaController, mediaControllerCallback);
            return;
        }
        if (musicAppPackageName == null) {
            Log.e(TAG, "No music app to run the command on");
            return;
        }
        pendingHandler = handler;
        if (mediaBrowser == null) {
            MusicManager.getInstance().createAndConnectMediaBrowser(musicAppPackageName, connectionCallback);
        }
    }

    private final IMediaConnectionCallback connectionCallback = new IMediaConnectionCallback() {
        @Override
        public void onConnected(MediaController controller) {
            Log.d(TAG, "onConnected " + controller.getPackageName());
            mediaController = controller;
            if (pendingHandler != null) {
                GlobalVoiceMusicBaseHandler handler = pendingHandler;
                pendingHandler = null;
                handler.execute(GlobalVoiceMusicFragment.this, mediaController, mediaControllerCallback);
            }
        }

        @Override
        public void onConnectionSuspended() {
            Log.d(TAG, "onConnectionSuspended");
            mediaController = null;
        }

        @Override
        public void onConnectionFailed() {
            Log.e(TAG, "onConnectionFailed");
            pendingHandler = null;
            mediaBrowser = null;
        }

        @Override
        public void onConnectedError() {
            Log.e(TAG, "onConnectedError");
            pendingHandler = null;
            if (mediaBrowser != null) {
                mediaBrowser.disconnect();
                mediaBrowser = null;
            }
        }

        @Override
        public void onMediaBrowserCreated(MediaBrowser browser) {
            mediaBrowser = browser;
        }
    };

    private final MediaController.Callback mediaControllerCallback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            if (state != null && state.getState() == PlaybackState.STATE_PLAYING && mediaController != null) {
                setNowPlayingData(mediaController.getMetadata());
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            setNowPlayingData(metadata);
        }
    };

    private final IMusicCommandListener commandListener = new IMusicCommandListener() {
        @Override
        public void onHandlePlay() {
            runHandler(new PlayHandler());
        }

        @Override
        public void onHandleResume() {
            runHandler(new ResumeHandler());
        }

        @Override
        public void onHandlePlayAll() {
            runHandler(new PlayAllHandler());
        }

        @Override
        public void onHandleNext() {
            runHandler(new NextHandler());
        }

        @Override
        public void onHandlePrevious() {
            runHandler(new PreviousHandler());
        }

        @Override
        public void onHandlePause() {
            runHandler(new PauseHandler());
        }

        @Override
        public void onHandleStop() {
            runHandler(new StopHandler());
        }

        @Override
        public void onKeywordNoMatch(String name) {
            runHandler(new KeywordNoMatchHandler(name));
        }

        @Override
        public void onPlaySearchedKeyword(String keyWord) {
            resetNoOfTimesSearchedCount();
            playFromSearchWhenConnected(keyWord, new Bundle());
        }

        @Override
        public void onPlaySearchedArtistKeyword(String artistName) {
            runHandler(new PlaySearchedArtistKeywordHandler(artistName));
        }

        @Override
        public void onPlaySearchedAlbumKeyword(String albumName) {
            resetNoOfTimesSearchedCount();
            Bundle extras = new Bundle();
            extras.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE);
            extras.putString(MediaStore.EXTRA_MEDIA_ALBUM, albumName);
            playFromSearchWhenConnected(albumName, extras);
        }

        @Override
        public void onPlaySearchedPlaylistKeyword(String playlistName) {
            resetNoOfTimesSearchedCount();
            Bundle extras = new Bundle();
            extras.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Playlists.ENTRY_CONTENT_TYPE);
            extras.putString(MediaStore.EXTRA_MEDIA_PLAYLIST, playlistName);
            playFromSearchWhenConnected(playlistName, extras);
        }

        @Override
        public void onPlaySearchedGenre(String genre) {
            runHandler(new PlaySearchedGenreKeywordHandler(genre));
        }

        @Override
        public void onPlaySearchedMood(String mood) {
            runHandler(new PlaySearchedMoodHandler(mood));
        }

        @Override
        public void onHandleNoSongs() {
            runHandler(new KeywordNoMatchHandler(null));
        }

        @Override
        public void onHandlePlaylistEmpty() {
            runHandler(new PlaylistEmptyHandler());
        }

        @Override
        public void onHandleNoMusicPlaying() {
            runHandler(new PlayHandler());
        }
    };

    private void playFromSearchWhenConnected(final String query, final Bundle extras) {
        runHandler(new GlobalVoiceMusicBaseHandler() {
            @Override
            public void execute(GlobalVoiceMusicFragment fragment, MediaController controller, MediaController.Callback callback) {
                playFromSearch(query, extras);
            }
        });
    }
}
