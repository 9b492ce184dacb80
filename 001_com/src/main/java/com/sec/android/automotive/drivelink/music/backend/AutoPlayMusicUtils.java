/*
 * Starts playback in a chosen music app at launch, or tells the user why it cannot.
 * playPreferredMusicOnLaunch checks permissions, and the battery for the native player, then asks
 * MusicManager to build and connect a MediaBrowser with mConnectionCallbacks. Without permissions
 * it opens the app instead. The callbacks share one piece of state: onMediaBrowserCreated stores
 * the browser in mMediaBrowser, and onConnected acts only if that stored browser exists and
 * reports connected, so creation must be reported before connection. Once connected, the code
 * plays, speaks that the library is empty, plays through a delayed search, or prompts the user;
 * handleToastMessage chooses between speech and a toast.
 */
package com.sec.android.automotive.drivelink.music.backend;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.IMediaConnectionCallback;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;

public class AutoPlayMusicUtils {

    private static final String TAG = "AutoPlayMusicUtils";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares one mMediaBrowser.
     */
    private static AutoPlayMusicUtils mAutoPlayMusicUtils = new AutoPlayMusicUtils();
    /**
     * Set only by onMediaBrowserCreated and read by onConnected; it stays null until a browser has
     * been created, and each new creation replaces it.
     */
    private MediaBrowser mMediaBrowser;

    private AutoPlayMusicUtils() {

    }

    public static AutoPlayMusicUtils getInstance() {
        return mAutoPlayMusicUtils;
    }

    public void playPreferredMusicOnLaunch(String packageName) {

        // Only this branch connects a browser; the else branch starts the app's launch intent, and
        // none of the callbacks below run.
        if (MusicUtils.areMusicPermissionsGranted(packageName)) {
            Log.d(TAG, packageName + " permissions granted");
            // Check for Battery status before playing native music.
            // Other music applications shall decide on their behavior towards LowBattery status.
            if (MusicUtils.isNative(packageName) && MusicManager.getInstance().isBatteryLow()) {
                Log.v(TAG, " Battery is Low");
                // The low-battery notice is spoken during a DrabeFen session and shown as a long
                // toast otherwise; returning here means no browser is created.
                handleToastMessage(CommonUtils.getLocaleBasedString(R.string.MIDS_DR_POP_SYSTEM_IS_LOW_ON_BATTERY_MUSIC_NOT_PLAYNOT_PLAY));
                return;
            }
            //at this stage, onMediaBrowserCreated and onConnected will be called appropriately
            MusicManager.getInstance().createAndConnectMediaBrowser(packageName, mConnectionCallbacks);
        } else {
            // Permission not granted, hence lets launch the app.
            Log.d(TAG, packageName + " permissions not granted");
            Log.d(TAG, "Launching the music app since the permission is not granted");
            MusicUtils.startMusicActivity(MusicUtils.getMusicLaunchIntent(packageName));
        }
    }

    private final IMediaConnectionCallback mConnectionCallbacks =
            new IMediaConnectionCallback() {
                @Override
                public void onMediaBrowserCreated(MediaBrowser mediaBrowser) {
                    Log.d(TAG, "onMediaBrowserCreated");
                    mMediaBrowser = mediaBrowser;
                }

                @Override
                public void onConnected(final MediaController mediaController) {

                    // Covers onConnected arriving before onMediaBrowserCreated or after the stored
                    // browser dropped; in that case only an error is logged and nothing plays.
                    if (mMediaBrowser != null
                            && mMediaBrowser.isConnected()) {
                        Log.d(TAG, "MediaBrowser is connected. Now, initializeMediaController=" + mMediaBrowser.isConnected());
                        if (mediaController.getPlaybackState() != null) {
                            Log.d(TAG, "playbackState : "
                                    + mediaController.getPlaybackState().getState()
                                    + ":mediaController package:"
                                    + mediaController.getPackageName());
                            // The empty-library check applies only to the native and GPM players
                            // and only when a playback state exists. With zero tracks, play() is
                            // skipped and the message goes straight to TTS rather than through
                            // handleToastMessage, so it is spoken even without a DrabeFen session.
                            if ((MusicUtils.isNative(mediaController.getPackageName())
                                    || MusicUtils.isGPM(mediaController.getPackageName()))
                                    && MusicUtils.getTrackCount() == 0) {

                                String message = DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.DREAM_DL_BODY_HAVNT_ADDED_ANY_MUSIC);
                                GlobalVoiceMusicTTSUtil.getInstance().playTTSandDoNothing(message);
                                return;
                            }
                            MediaController.TransportControls controls = MusicUtils.getTransportControls(mediaController);
                            // play() is sent without choosing a track, so the player decides what
                            // starts.
                            controls.play();
                        } else {
                            if (MusicUtils.isGPM(mediaController.getPackageName())) {
                                // GPM reports no playback state here, so start playback through a search after a short delay
                                final Handler mHandler = new Handler();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bundle playlistBundle = getPlayFromSearchBundle();
                                        MediaController.TransportControls controls = MusicUtils.getTransportControls(mediaController);
                                        controls.playFromSearch("",  playlistBundle);
                                    }
                                }, 1500);
                            } else {
                                // Players other than GPM that report no playback state get a
                                // prompt instead of any playback attempt.
                                handleToastMessage(CommonUtils.getLocaleBasedString(R.string.MIDS_AUDP_BODY_START_PLAYING_OR_SELECT_SONGS_TO_CONTROL_HERE));
                            }
                        }
                    } else {
                        Log.e(TAG, "MediaBrowser Connected, but some issue");
                    }

                }

                @Override
                public void onConnectedError() {
                    Log.e(TAG, " onConnectedError");
                }

                @Override
                public void onConnectionSuspended() {
                    Log.e(TAG, "MediaBrowser connection suspended");
                }

                @Override
                public void onConnectionFailed() {
                    Log.e(TAG, "MediaBrowser connection failed");
                }
            };

    /**
     * Speaks the message while a DrabeFen session is up; otherwise shows a long toast.
     */
    private static void handleToastMessage(String message) {
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            GlobalVoiceMusicTTSUtil.getInstance().playTTSandDoNothing(message);
        } else {
            Context context = DLApplication.getInstance().getApplicationContext();
            DLToast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the extras for playFromSearch: media focus set to the audio item content type and an
     * empty title, used with an empty query at the call site.
     */
    private Bundle getPlayFromSearchBundle() {

        Bundle playlistBundle = new Bundle();

        playlistBundle.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Media.ENTRY_CONTENT_TYPE);
        playlistBundle.putString(MediaStore.EXTRA_MEDIA_TITLE, "");

        return playlistBundle;
    }

}
