/*
 * Drives the car-mode music "now playing" screen. It shows the title, artist, album art and track
 * progress, and turns taps and horizontal flings into MusicManager calls for play/pause, previous,
 * next, shuffle, repeat, queue and volume. MusicManager reports changes through the music-change,
 * progress and queue listeners registered in onCreate and onCreateView, and the music-change
 * callbacks post their view updates to the UI thread. onDestroy removes each of those listeners
 * along with the Bluetooth one. A main-looper Handler opens the volume popup on request and hides
 * it after a delay that restarts with each interaction. Call-state callbacks and onResume enable
 * or disable the transport buttons, and refreshDrawables restyles them depending on whether the
 * DrabeFen session is established.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.bluetooth.BluetoothCarmodeManager;
import com.sec.android.automotive.drivelink.bluetooth.BluetoothDataChangedListener;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.ui.TwoLimitsSeekBar;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.BaseMusicChangeListener;
import com.sec.android.automotive.drivelink.music.backend.MusicChangeListener;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class MusicNowPlayingFragment extends BaseMusicFragment implements View.OnClickListener {

   public static final String TAG = MusicNowPlayingFragment.class.getSimpleName();

   private TextView songNameView, artistNameView;

   private ImageButton volumeButton;
   private Button playPauseButton;
   private ImageButton prevButton;
   private ImageButton nextButton;
   private ImageButton shuffleButton;
   private ImageButton repeatButton;
   /**
    * Package-private, unlike the other buttons. It is enabled or disabled from several places: the
    * queue listener, updateMetadata, onResume, updateQueueButtonState and disableAllButtons.
    */
   ImageButton queueButton;

   private ImageView backgroundImage;
   ProgressBar trackProgressBar;

   /**
    * Track length copied from METADATA_KEY_DURATION, narrowed from long to int.
    * updateTrackProgress uses it as the progress bar's maximum.
    */
   int trackDuration;

   /**
    * Application context taken in onCreate. It outlives the fragment, so the Bluetooth listener
    * can still be unregistered with it in onDestroy.
    */
   Context context;

   private LinearLayout soundControlLayout;
   private SeekBar volumeBar;

   MusicManager musicManager;
   private MusicManager.OnProgressChangeListener progressChangeListener;

   public static final int MSG_AUTO_DISAPPEAR_SOUND = 1;

   public static final int MSG_VOLUME_UPDATE = 7;
   /**
    * Set from MusicManager in onCreate and then changed only by bluetoothListener. showSoundView
    * reads it each time to choose the volume bar's secondary limit.
    */
   boolean headsetConnected;
   private ProgressBar bufferAnimation;

   /**
    * Secondary limit applied to a TwoLimitsSeekBar volume bar while headsetConnected is true.
    * Otherwise the limit is 0.
    */
   public static final int DEFAULTLIMITFORHEADSET = 10;


   // Swipe Conditions
   private final int swipeMinDistance = 120;
   /**
    * Flings that drift more than this many pixels vertically are ignored, whatever their
    * horizontal travel.
    */
   private final int swipeMaxVertical = 250;
   /**
    * Minimum absolute horizontal fling velocity, in pixels per second as GestureDetector reports
    * it. Together with swipeMinDistance it must be exceeded for a swipe to count.
    */
   private final int swipeMinVelocity = 200;

   private ArrayList<MediaSession.QueueItem> queueItems = null;

   private View fragmentView;

   /**
    * Fed only from the main layout's touch listener, so flings are detected on that layout alone.
    */
   GestureDetector gestureDetector = new GestureDetector(new OnGestureListener());

   private class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
      @Override
      public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
         try {
            if (Math.abs(event1.getY() - event2.getY()) > swipeMaxVertical) {
               return false;
            }
            if (event1.getX() - event2.getX() > swipeMinDistance && Math.abs(velocityX) > swipeMinVelocity) {
               // Swipe left Gesture
               setupViews();
            } else if (event2.getX() - event1.getX() > swipeMinDistance && Math.abs(velocityX) > swipeMinVelocity) {
               // Swipe right Gesture
               updateDrawables();
            }
         } catch (Exception e) {
            Log.exception(TAG, "Exception Occured", e);
         }
         return false;
      }
   }

   /**
    * Enables the queue button only when the reported queue has at least one track.
    */
   private OnQueueTracksListener queueTracksListener = new OnQueueTracksListener() {
      @Override
      public void onQueueTracks(List<DLTrack> tracks) {
         if (queueButton != null) {
            queueButton.setEnabled(!tracks.isEmpty());
         }
      }
   };

   private MusicChangeListener musicChangeListener = new BaseMusicChangeListener() {

      @Override
      public void onPlaybackChanged(PlaybackState state) {
         // Each callback may arrive off the UI thread; the helpers it calls post their view work
         // through runOnUiThread.
         Log.e(TAG, "DLMusicState onPlaybackChanged " + state.getState());
         updatePlaybackState(state);
      }

      @Override
      public void onMetaDataChanged(MediaMetadata metadata) {
         Log.e(TAG, "DLMusicState onMetadataChanged  ");
         updateMetadata(metadata);
      }

      @Override
      public void onUpdateRepeatShuffleState() {
         // Repeat and shuffle are reread from MusicManager, not passed in, so the buttons show
         // whatever state the manager holds when the runnable runs.
         getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
               updateRepeatState();
               updateShuffleState();
            }
         });
      }

      @Override
      public void onConnected(boolean connected) {
         super.onConnected(connected);
         Log.e(TAG, "DLMusicState onConnected  ");
         // When the controller becomes available, its current playback state and metadata are
         // pushed through the same paths as change events, so the screen catches up without
         // waiting for the next change.
         MediaController mediaController = musicManager.getMediaController();
         Log.e(TAG, "DLMusicState onConnected  mediaController " + mediaController);
         if (mediaController != null) {
             updatePlaybackState(mediaController.getPlaybackState());
             updateMetadata(mediaController.getMetadata());
         }
         getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
               updateButtonsState();
            }
         });
      }

   };

    /**
     * Does two things on the UI thread: it swaps the buffering spinner and the play/pause button,
     * and it sets the button's selected state, which is true whenever nothing is playing. It also
     * clears MusicManager's resume-allowed flag once playback is confirmed. A null state is
     * ignored.
     */
    private void updatePlaybackState(PlaybackState state){
        Log.e(TAG, "updateUIOnPlaybackStateChanged "+state);
        if (state != null) {
            final int playbackState = state.getState();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only BUFFERING and CONNECTING show the spinner. Every other state, including
                    // ERROR and STOPPED, shows the play/pause button again.
                    if (playbackState == PlaybackState.STATE_BUFFERING || playbackState == PlaybackState.STATE_CONNECTING) {
                        bufferAnimation.setVisibility(View.VISIBLE);
                        playPauseButton.setVisibility(View.GONE);
                    } else {
                        bufferAnimation.setVisibility(View.GONE);
                        playPauseButton.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Computed before posting, so the runnable uses the state as it was when the event
            // arrived. Either MusicManager or the event may report playback.
            final boolean playPauseSuccess = musicManager.isPlaying() || state.getState() == PlaybackState.STATE_PLAYING;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // While DrabeFen holds audio paused, the button's selected state is left as
                    // it is.
                    if(!MusicManager.getInstance().isAudioPausedByDrabeFen()) {
                        setPlayButtonSelected(!playPauseSuccess);
                    }
                    updateTrackProgress();
                }
            });
            // The flag is set in setTrackInfoFromMetadata when metadata is missing. Clearing it
            // here stops onPlayPauseClick from running its resume refresh once playback has
            // already started.
            if (MusicManager.getInstance().getResumeAllowed() && (musicManager.isPlaying() || state.getState() == PlaybackState.STATE_PLAYING)) {
                MusicManager.getInstance().setResumeAllowed(false);
            }
        }
    }

    /**
     * Applies new metadata on the UI thread: duration, track text and art. It then re-enables the
     * transport buttons unless a call is active, and updates the queue button. A null metadata is
     * only logged, so the screen keeps its previous track.
     */
    private void updateMetadata(final MediaMetadata metadata){
        Log.e(TAG, "updateUIOnMetadataChange metadata " + metadata);
        if(metadata != null){

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    trackDuration = (int) metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);

                    setTrackInfoFromMetadata(metadata);

                    if(!PhoneManager.getInstance(getActivity()).isCallActive()) {
                        setEnableButtonsInCall(true);
                    }

                    // For the isGpmDefault case or a Chinese model or region, the controller's
                    // session queue decides the button state. In every other case the button is
                    // simply enabled.
                    if(musicManager.isGpmDefault() || FAUtils.isChineseModel() || FAUtils.isChineseRegion())
                        updateQueueButtonState();
                    else
                        queueButton.setEnabled(true);
                }
            });
        } else {
            Log.warn(TAG, " !!!!! Metadata is NULL !!!!!");
        }
    }

   /**
    * The synchronized setters guard against playPauseButton being null before onCreateView has
    * run, because progress and playback callbacks can arrive from other threads.
    */
   private synchronized void setPlayButtonSelected(boolean selected) {
      if (playPauseButton != null) {
         playPauseButton.setSelected(selected);
      }
   }

   private synchronized void setPlayButtonEnabled(boolean enabled) {
      if (playPauseButton != null) {
         playPauseButton.setEnabled(enabled);
      }
   }

   private synchronized void setPlayButtonBackground(Drawable drawable) {
      if (playPauseButton != null) {
         playPauseButton.setBackground(drawable);
      }
   }

   /**
    * Events 0 and 14 clear headsetConnected, and events 2 and 15 set it. All other events leave it
    * unchanged. The new value takes effect the next time showSoundView applies the seek-bar limit.
    */
   private BluetoothDataChangedListener bluetoothListener = new BluetoothDataChangedListener() {
      @Override
      public void onDataChanged(int event, BluetoothDevice device) {
         switch (event) {
         case 0:
            headsetConnected = false;
            break;
         case 2:
            headsetConnected = true;
            break;
         case 14:
            headsetConnected = false;
            break;
         case 15:
            headsetConnected = true;
            break;
         default:
            break;
         }
      }
   };

   /**
    * Bound to the main looper, so posted work runs on the UI thread even when sent from a
    * background callback.
    */
   private Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
         Log.d(TAG, "Carmode_Music_mHandler msg.what " + msg.what);
         super.handleMessage(msg);
         switch (msg.what) {
         case MSG_AUTO_DISAPPEAR_SOUND:
            // Posted by setSoundViewAutoDisappear(true) with a 4000 ms delay. It is cancelled
            // whenever a new interaction calls setSoundViewAutoDisappear(false).
            setSoundViewVisible(false);
            break;
         // The volume popup is never shown while DrabeFen is connected.
         case MSG_VOLUME_UPDATE:
             boolean isDrabeFenEnabled = DrabeFenManager.getInstance(context).isMLSessionEstablished();
            if(!isDrabeFenEnabled){
                showSoundView();
            }
            break;
         default:
            Log.d(TAG, "Carmode_Music_mHandler default ");
            break;
         }

      }
   };

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Log.d(TAG, "Carmode_Music_onCreate ");
      // The application context is used instead of the activity, so singletons given this context
      // do not hold on to the activity.
      context = DLApplication.getInstance().getApplicationContext();

      musicManager = MusicManager.getInstance();
      BluetoothCarmodeManager.getInstance(context).registerDataChangedListener(bluetoothListener);

      headsetConnected = musicManager.isHeadsetConnected();
      Log.d(TAG, "Carmode_Music_onCreate isHeadsetConnected: " + headsetConnected);
      // volumeBar is still null here because views are inflated later in onCreateView. The
      // instanceof check therefore fails and nothing changes; the limit is applied for real in
      // showSoundView.
      updateSeekBarLimit(headsetConnected);
      musicManager.addQueueTracksListener(queueTracksListener);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      Log.e(TAG, " NowPlayingFragment - Inside onCreateView ");

      // The inflated view is cached and returned as-is on later calls. Listeners and the
      // music-change registration below therefore run only once per fragment instance and are not
      // added twice.
      if (fragmentView != null) {
         return fragmentView;
      }

      fragmentView = inflater.inflate(R.layout.music_now_playing_fragment, container, false);

      RelativeLayout rl = (RelativeLayout) fragmentView.findViewById(R.id.main_layout);

      backgroundImage = (ImageView) fragmentView.findViewById(R.id.nowplaying_background);

      songNameView = (TextView) fragmentView.findViewById(R.id.song_name);
      artistNameView = (TextView) fragmentView.findViewById(R.id.artist_name);
      trackProgressBar = (ProgressBar) fragmentView.findViewById(R.id.progress_bar);

      playPauseButton = (Button) fragmentView.findViewById(R.id.play_pause_button);
      prevButton = (ImageButton) fragmentView.findViewById(R.id.prev_button);
      nextButton = (ImageButton) fragmentView.findViewById(R.id.next_button);
      shuffleButton = (ImageButton) fragmentView.findViewById(R.id.shuffle_button);
      repeatButton = (ImageButton) fragmentView.findViewById(R.id.repeat_button);
      queueButton = (ImageButton) fragmentView.findViewById(R.id.queue_button);
      volumeButton = (ImageButton) fragmentView.findViewById(R.id.volume_button);
      soundControlLayout = (LinearLayout) fragmentView.findViewById(R.id.llSoundControl);
      volumeBar = (SeekBar) fragmentView.findViewById(R.id.volume_bar_player);
      bufferAnimation = (ProgressBar) fragmentView.findViewById(R.id.bufferAnimation);

      Typeface font = DLFonts.getFont(context);

      songNameView.setTypeface(font);
      artistNameView.setTypeface(font);

      // Must run after the buttons are found, because it sets their backgrounds and the volume
      // button's visibility.
      refreshDrawables();

      volumeButton.setOnClickListener(this);
      playPauseButton.setOnClickListener(this);
      prevButton.setOnClickListener(this);
      nextButton.setOnClickListener(this);
      shuffleButton.setOnClickListener(this);
      repeatButton.setOnClickListener(this);
      queueButton.setOnClickListener(this);
      musicManager.addMusicChangeListener(musicChangeListener);

      // Any touch on the main layout goes to the gesture detector and hides the volume popup at
      // once. Returning true consumes the touch so flings keep being delivered.
      rl.setOnTouchListener(new View.OnTouchListener() {
         @Override
         @SuppressLint("ClickableViewAccessibility")
         public boolean onTouch(View v, MotionEvent event) {
            // For Gesture detection
            gestureDetector.onTouchEvent(event);
            setSoundViewVisible(false);
            return true;
         }
      });

      // While the user drags, the pending auto-hide is cancelled. Releasing the thumb restarts the
      // 4000 ms countdown, so the popup never closes mid-drag.
      volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {
            setSoundViewAutoDisappear(true);
         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
            setSoundViewAutoDisappear(false);
         }

         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Log.d(TAG, "Carmode_Music_mVolumeBar_onProgressChanged progress " + progress + " fromUser " + fromUser);
            // Only user drags change the stream volume. Programmatic setProgress calls from
            // updateVolumeUI report fromUser false and are ignored, so they cannot feed back into
            // the audio level.
            if (fromUser) {
               MusicManager.getInstance().setMusicVolume(progress);
               updateVolumeUI();
            }
         }
      });

      progressChangeListener = new MusicManager.OnProgressChangeListener() {
         @Override
         public void onProgressChanged(long progress, long total) {
            // Any positive position is taken as playback running, so the play/pause button is
            // deselected. This callback updates views directly, without runOnUiThread.
            if (progress > 0) {
               setPlayButtonSelected(false);
            }

            if (trackProgressBar != null) {
               // Both long values are narrowed to int before reaching the ProgressBar.
               trackProgressBar.setMax((int) total);
               trackProgressBar.setProgress((int) progress);
            }
         }
      };
      musicManager.setProgressChangeListener(progressChangeListener);


      return fragmentView;
   }

   @Override
   public void onResume() {

      Log.e(TAG, " MusicNowPlaying Fragment - OnResume " + " trackCount:" + musicManager.getFolderCount());
      // With at least one folder, the screen is fully refreshed from MusicManager. With none, the
      // no-tracks text is shown and every control is disabled.
      if (musicManager.getFolderCount() > 0) {
         callBack.setNowPlayingActive(true);
         updateVolumeUI();

         updateButtonsState();

         if(musicManager.isGpmDefault() || FAUtils.isChineseModel() || FAUtils.isChineseRegion())
            updateQueueButtonState();
         else
            queueButton.setEnabled(musicManager.getTotalDuration() > 0);

          setTrackInfoFromMetadata(musicManager.getCurrentMetadata());

          // Asks MusicManager to push a fresh position only when playing; a paused track keeps the
          // position already set by setTrackInfoFromMetadata.
          if(musicManager.isPlaying()){
              musicManager.updateProgress();
          }

         // Buttons follow whether a call screen is on top at resume time. Later changes arrive
         // through onRinging, onCall and onIdle.
         if (CarModeNotificationManager.getInstance().isCallOnTop()) {
             Log.e(TAG, " isCallOnTop = true");
             setEnableButtonsInCall(false);
         } else {
             Log.e(TAG, " isCallOnTop = false");
             setEnableButtonsInCall(true);
         }

      } else {
         // disableAllButtons covers only volume and queue. The next line disables the transport
         // buttons.
         disableAllButtons();
         setEnableButtonsInCall(false);
      }
      super.onResume();
   }

   @Override
   public void onPause() {
      Log.e(TAG, " NowPlayingFragment - onPause ");
      callBack.setNowPlayingActive(false);
      super.onPause();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      Log.e(TAG, " NowPlayingFragment - Inside onDestroyView ");
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      Log.e(TAG, " NowPlayingFragment - onDestroy ");
      // Removes each listener registered in onCreate and onCreateView, so MusicManager and the
      // Bluetooth manager keep no reference to this fragment after it is destroyed.
      callBack.setNowPlayingActive(false);
      musicManager.removeMusicChangeListener(musicChangeListener);
      musicManager.removeQueueTracksListener(queueTracksListener);
      musicManager.removeProgressChangeListener(progressChangeListener);
      BluetoothCarmodeManager.getInstance(context).unregisterDataChangedListener(bluetoothListener);
   }

   private void disableAllButtons() {
      Log.e(TAG, " NO Songs. Disable all buttons");
      volumeButton.setEnabled(false);
      queueButton.setEnabled(false);
      songNameView.setText(R.string.no_queued_tracks);
      artistNameView.setText("");

   }

   /**
    * Enables the queue button when the media session's queue has items and disables it when the
    * queue is empty. When the controller or the queue is null, the button keeps whatever state it
    * had.
    */
   final void updateQueueButtonState() {
      Log.e(TAG, "getCurrentPlayingQueue");
      MediaController controller = musicManager.getMediaController();

       if (controller != null) {
           queueItems = (ArrayList<MediaSession.QueueItem>) controller.getQueue();
             if(queueItems != null) {
            if (queueItems.isEmpty()) {
               Log.e(TAG, " No Playing Queue. Make button invisible");
               queueButton.setEnabled(false);
            } else {
               Log.e(TAG, " Number of Queue Items = " + queueItems);
               queueButton.setEnabled(true);
            }
         } else
            Log.e(TAG, " QueueItems is NULL");
      } else
         Log.e(TAG, " MediaController is NULL");
   }

   /**
    * Reads the music stream's maximum and current volume from AudioManager and mirrors them on the
    * volume bar. The mute icon is used when the current volume is 0, and the normal icon for any
    * other value.
    */
   final void updateVolumeUI() {
      int max = musicManager.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      int current = musicManager.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
      volumeBar.setMax(max);
      volumeBar.setProgress(current);
      if (current == 0) {
         volumeButton.setImageResource(R.drawable.music_volumemute_btn_selector);
      } else {
         volumeButton.setImageResource(R.drawable.music_control_volume_button_selector);
      }
   }

    /**
     * The argument only decides between the null branch and the display branch. The text and art
     * actually shown are reread from musicManager.getCurrentMetadata(), which may differ from the
     * argument.
     */
    private void setTrackInfoFromMetadata(MediaMetadata mediaMetadata) {
        Log.e(TAG, "setTrackInfoFromMetadata " + mediaMetadata);
        Bitmap cd;
        if (mediaMetadata == null) {
            Log.e(TAG, "Metadata is NULL");
            // Missing metadata marks resume as allowed. The next play press in onPlayPauseClick
            // then clears the flag and calls this method again to repaint the track info.
            MusicManager.getInstance().setResumeAllowed(true);
            songNameView.setText(R.string.no_queued_tracks);
            artistNameView.setText("");
            cd = BitmapFactory.decodeResource(context.getResources(), R.drawable.mu_noalbumart_cd_n);
            backgroundImage.setImageBitmap(cd);
        } else {
            MediaMetadata metadata = musicManager.getCurrentMetadata();
            // A title is required to show track details. Metadata without one falls back to the
            // no-tracks text and the default CD art, just like null metadata.
            if (metadata != null && metadata.getText(MediaMetadata.METADATA_KEY_TITLE) != null) {
                Log.e(TAG, " Metadata title = " + metadata.getText(MediaMetadata.METADATA_KEY_TITLE));
                songNameView.setText(metadata.getText(MediaMetadata.METADATA_KEY_TITLE));
                artistNameView.setText(metadata.getText(MediaMetadata.METADATA_KEY_ARTIST));
                Bitmap icon = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                MusicUtils.setAlbumArt(context, icon, backgroundImage);
                trackDuration = (int) metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
                updateTrackProgress();
            } else {
                songNameView.setText(R.string.no_queued_tracks);
                artistNameView.setText("");
                cd = BitmapFactory.decodeResource(context.getResources(), R.drawable.mu_noalbumart_cd_n);
                backgroundImage.setImageBitmap(cd);
            }
        }
    }

   final void updateButtonsState() {
       Log.e(TAG, " setButtonsState: Playing "+musicManager.isPlaying());
       // Selected means not playing, matching updatePlaybackState.
       setPlayButtonSelected(!musicManager.isPlaying());
       updateShuffleState();
       updateRepeatState();
   }

   @Override
   public void onClick(View v) {
      // Only play/pause, previous and next dismiss the barge-in view before acting. Shuffle,
      // repeat, queue and volume leave it as it is.
      if (v.equals(playPauseButton)) {
          BargeInViewManager.getInstance().dismissBargeInView();
         onPlayPauseClick();
      } else if (v.equals(prevButton)) {

          BargeInViewManager.getInstance().dismissBargeInView();
         onPrevClick();
      } else if (v.equals(nextButton)) {

          BargeInViewManager.getInstance().dismissBargeInView();
         onNextClick();
      } else if (v.equals(shuffleButton)) {
         doShuffle();
      } else if (v.equals(repeatButton)) {
         doRepeat();
      } else if (v.equals(queueButton)) {
          // The same condition as in updateMetadata and onResume picks the queue screen: a
          // MusicBrowserQueueFragment added over this one, or the screen opened through callBack.
          if(musicManager.isGpmDefault() || FAUtils.isChineseModel() || FAUtils.isChineseRegion()){
              Log.e(TAG, " Default Player is GPM or Chinese Device. Open GPM Queue");
              openQueueFragment();
          } else
              openCurrentQueue();

      } else if (v.equals(volumeButton)) {
         onVolumeButtonClick();
      }
   }

    private void openQueueFragment() {
        MusicBrowserQueueFragment queueFragment = new MusicBrowserQueueFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        if (queueFragment != null) {
            // The queue fragment is added on top, not swapped in, and the back stack entry lets
            // Back return to this screen.
            ft.add(R.id.fragmentContainer, queueFragment, queueFragment.getClass().getName());
            ft.addToBackStack("fragment");
            ft.commit();
        }
    }

   private void onVolumeButtonClick() {
      if (!isSoundViewVisible()) {
         showSoundView();
      }
   }

   /**
    * Applies the current headset limit and volume, makes the popup visible, then restarts the hide
    * timer. The pending hide message is removed first so that an earlier message cannot close the
    * popup before the fresh 4000 ms have passed.
    */
   final void showSoundView() {
      updateSeekBarLimit(headsetConnected);
      setSoundViewAutoDisappear(false);
      updateVolumeUI();
      if (!isSoundViewVisible()) {
         setSoundViewVisible(true);
      }

      setSoundViewAutoDisappear(true);
   }

   private boolean isSoundViewVisible() {

      if (soundControlLayout.getVisibility() == View.VISIBLE) {
         return true;
      }
      return false;
   }

   private void updateSeekBarLimit(boolean isHeadsetConnected) {
      // The limit only applies when the layout supplies a TwoLimitsSeekBar. A plain SeekBar, or a
      // null one before inflation, is left untouched.
      if (volumeBar instanceof TwoLimitsSeekBar) {
         TwoLimitsSeekBar seekBar = (TwoLimitsSeekBar) volumeBar;
         if (isHeadsetConnected) {
            seekBar.setSecondaryLimit(DEFAULTLIMITFORHEADSET);
         } else {
            seekBar.setSecondaryLimit(0);
         }
      }
   }

   final void setSoundViewAutoDisappear(boolean isOn) {
      Log.d(TAG, "Carmode_Music_setSoundViewAutoDisappear isOn " + isOn);

      // Every call either queues one delayed hide message or removes all pending ones. Callers
      // that want a restart must call with false and then true, as showSoundView does.
      if (handler == null) {
         return;
      }

      if (isOn) {
         Log.d(TAG, "MSG_AUTO_DISAPPEAR_SOUND - start");
         handler.sendEmptyMessageDelayed(MSG_AUTO_DISAPPEAR_SOUND, 4000);
      } else {
         Log.d(TAG, "MSG_AUTO_DISAPPEAR_SOUND - removing");
         handler.removeMessages(MSG_AUTO_DISAPPEAR_SOUND);
      }

   }

   final void setSoundViewVisible(boolean isShow) {
      Log.d(TAG, "Carmode_Music_setSoundView isShow " + isShow);

      if (isShow) {
         soundControlLayout.setVisibility(View.VISIBLE);
      } else {
         soundControlLayout.setVisibility(View.GONE);
      }
   }

   /**
    * Toggles MusicManager's shuffle flag, then refreshes the button from the manager's reported
    * state and not from the value just set.
    */
   private void doShuffle() {
      Log.e(TAG, "PlayerSettings -  doShuffle");
      if (musicManager.isShuffle()) {
         musicManager.setShuffle(false);

      } else {
         musicManager.setShuffle(true);
      }
      updateShuffleState();
   }

   final void updateShuffleState() {
      if (musicManager.isShuffle()) {
         Log.e(TAG, "PlayerSettings" + " updateShuffle" + " - " + true + " ");
         shuffleButton.setSelected(false);
      } else {
         Log.e(TAG, "PlayerSettings" + " updateShuffle" + " - " + false + " ");
         shuffleButton.setSelected(true);
      }

   }

   private void doRepeat() {
      Log.e(TAG, "PlayerSettings doRepeat");
      // Cycles repeat modes off (0), all (2), one (1), then off again. Any other value is left
      // unchanged, and updateRepeatState then keeps the current icon.
      int state = musicManager.getRepeat();

      if (state == 0) {
         musicManager.setRepeat(2);
      } else if (state == 2) {
         musicManager.setRepeat(1);
      } else if (state == 1) {
         musicManager.setRepeat(0);
      }
      updateRepeatState();
   }

   final void updateRepeatState() {
      int state = musicManager.getRepeat();

      if (state == 0) {
         Log.e(TAG, "PlayerSettings" + " updateRepeat" + " - " + "REPEAT_OFF" + " ");
         repeatButton.setImageResource(R.drawable.music_repeatoff_selector);
      } else if (state == 2) {
         Log.e(TAG, "PlayerSettings" + " updateRepeat" + " - " + "REPEAT_ALL" + " ");
         repeatButton.setImageResource(R.drawable.music_repeatall_selector);
      } else if (state == 1) {
         Log.e(TAG, "PlayerSettings" + " updateRepeat" + " - " + "REPEAT_ONE" + " ");
         repeatButton.setImageResource(R.drawable.music_repeat1_selector);
      }

   }

   private void onPlayPauseClick() {
      Log.e(TAG, " Play/Pause Btn Click");
      // Pauses or plays based on MusicManager's state at the moment of the click. The button's
      // selected state is updated later by the playback callback, not here.
      if (musicManager.isPlaying()) {
         Log.e(TAG, " Music Paused ");
         musicManager.pauseMusic();
      } else {
         Log.e(TAG, " Music Played ");
         musicManager.play();
         // When the last metadata read was null, resume is allowed. Starting playback clears the
         // flag and reloads the track info, so the no-tracks text gives way to the current track.
         if (MusicManager.getInstance().getResumeAllowed()) {
            MusicManager.getInstance().setResumeAllowed(false);
            setTrackInfoFromMetadata(musicManager.getCurrentMetadata());
         }
      }


   }

   private void onPrevClick() {
      Log.e(TAG, " Prev Btn Click");
      musicManager.playPrevious();
   }

   private void onNextClick() {
      Log.e(TAG, " Next Btn Click");
      musicManager.playNext();
   }


   /**
    * Opens the current queue through the hosting callback. The bundle carries a launch-screen code
    * and the localized "queue" string as the selection value.
    */
   private void openCurrentQueue() {
      Log.e(TAG, " Current Playing Queue Click");
      Bundle bundle = new Bundle();
      bundle.putInt("LAUNCH_SCREEN", 7);
      bundle.putString("SELECTION_VALUE", getResources().getString(R.string.queue));
      callBack.showFragment(bundle, 3);
   }


   /**
    * Uses the last stored trackDuration as the maximum and MusicManager's current position,
    * narrowed to int, as the progress.
    */
   final void updateTrackProgress() {
      trackProgressBar.setMax(trackDuration);
      trackProgressBar.setProgress((int) musicManager.getCurrentPosition());
   }

   /**
    * Called by the left swipe; it advances to the next track just like the next button.
    */
   public void setupViews() {
      Log.e(TAG, " Swipe Left - Next Song to be played");
      musicManager.playNext();
   }

   /**
    * Called by the right swipe. It goes back through playPreviousByVoiceCommand, not
    * playPrevious as the prev button does.
    */
   public void updateDrawables() {
      Log.e(TAG, " Swipe Right - Previous Song to be played");
      musicManager.playPreviousByVoiceCommand();
   }

   /**
    * Posts MSG_VOLUME_UPDATE, which opens the volume popup unless DrabeFen is connected.
    */
   public void updateSearchButton() {
      Message msg = new Message();
      msg.what = MSG_VOLUME_UPDATE;
      if (handler != null) {
         handler.sendMessage(msg);
      }
   }

   /**
    * Covers only the transport, shuffle and repeat buttons. Volume and queue are handled
    * separately by onResume, updateMetadata and the queue listener.
    */
   final void setEnableButtonsInCall(boolean mEnable) {
      Log.e(TAG, "PlayerSettings setEnableButtonsInCall " + mEnable);
      shuffleButton.setEnabled(mEnable);
      nextButton.setEnabled(mEnable);
      prevButton.setEnabled(mEnable);
      setPlayButtonEnabled(mEnable);
      repeatButton.setEnabled(mEnable);
   }


   @Override
   public void onRinging() {
      // A ringing or active call disables the transport controls; onIdle re-enables them.
      setEnableButtonsInCall(false);
   }

   @Override
   public void onIdle() {
      setEnableButtonsInCall(true);
   }

   @Override
   public void onCall() {
      setEnableButtonsInCall(false);
   }

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus event) {

    }


    /**
     * Under DrabeFen the volume button is hidden and every control gets the DrabeFen
     * background. Otherwise the volume button is shown and the ripple backgrounds return.
     */
    @Override
    protected void refreshDrawables() {
        // The check runs once per call, so backgrounds only change when refreshDrawables is called
        // again. The play button goes through the synchronized setter, and the other buttons are
        // set directly.
        boolean isDrabeFenEnabled = DrabeFenManager.getInstance(this.context).isMLSessionEstablished();
        if(isDrabeFenEnabled) {
            volumeButton.setVisibility(View.GONE);
            queueButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.mlconnected_circle_selector));
            shuffleButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.mlconnected_circle_selector));
            prevButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.mlconnected_circle_selector));
            setPlayButtonBackground(ContextCompat.getDrawable(this.context, R.drawable.music_control_selector));
            nextButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.mlconnected_circle_selector));
            repeatButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.mlconnected_circle_selector));
        } else {
            volumeButton.setVisibility(View.VISIBLE);
            queueButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ripple_common_20_aplha_white_74_size));
            shuffleButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ripple_common_20_aplha_white_74_size));
            prevButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ripple_common_20_aplha_white_74_size));
            setPlayButtonBackground(ContextCompat.getDrawable(this.context, R.drawable.ripple_button_play_pause));
            nextButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ripple_common_20_aplha_white_74_size));
            repeatButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ripple_common_20_aplha_white_74_size));
        }

    }


}
