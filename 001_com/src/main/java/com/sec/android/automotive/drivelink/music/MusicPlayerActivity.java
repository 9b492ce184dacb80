/*
 * Full-screen music player screen that shows the playback state held by the service from
 * MUSIC.getService() and sends the user's touches, keys and search text back to it. The service
 * calls back through mMusicListener, which refreshes title, artist, album art and button states
 * via setMusicInfo and restarts the progress polling. ProgressThread wakes every 900 ms and posts
 * to mProgHandler, so the seek bar and time text change only on the UI thread. One Handler,
 * mHandler, runs the timers: auto-shrink finishes the screen after 5 s or 15 s without
 * interaction, the volume panel hides after 4 s, and dim and touch-lock messages toggle an overlay
 * and the prev/next buttons. Long presses on prev/next start FForwardRewindThread, and a rotation
 * rebuilds every view through initLayout, which also re-attaches all listeners.
 */
package com.sec.android.automotive.drivelink.music;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.handlers.actions.DLPlayMusicServiceAction;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceDrivingChangeUpdater;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowUtils;
import com.sec.android.automotive.drivelink.util.DLConnection;
import com.sec.android.automotive.drivelink.util.DLToast;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService.AudioPlaybackListener;
import com.belviren.core.internal.audio.IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled;
import com.belviren.core.internal.audio.IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored;
import com.belviren.core.internal.dialogmanager.DialogFlow;

public class MusicPlayerActivity extends BaseVoiceActivity implements OnClickListener, OnLongClickListener {

	/**
	 * Bundle keys that carry the action bar's error message from onSaveInstanceState into onCreate
	 * when the activity is recreated.
	 */
	private static final String ERROR_STRING = "ERROR_STRING";
	private static final String IS_ERROR_STATE = "IS_ERROR_STATE";
	private static final String TAG = "MusicPlayerActivity ";
	private static final int FFORWARD_REWIND_DELAY_TIME = 400;

	private VoiceMusicPlayerActionBarLayout mActionBar;

	private TextView mSongTitle;
	private TextView mArtistName;
	private TextView mPlayingTime;
	private TextView mTotalTime;

	private TextView mTvVolumeInfo;
	private ImageView mSongThumbnail;
	private Button mVolumeBtn;
	private Button mShuffleBtn;
	private Button mPrevBtn;
	private Button mNextBtn;
	private Button mPlaypauseBtn;

	private CustomSeekBar mVolumeBar;
	private CustomSeekBar mDurationBar;

	/**
	 * Last track drawn on screen. setMusicInfo compares its id with the playing track to skip a
	 * redraw, and initLayout sets it to null to force a full redraw into the new views.
	 */
	private DLMusic item_played;
	/**
	 * Created in onCreate. Each empty message from ProgressThread runs progressUpdate here, on the
	 * main thread, because views must not be touched from the polling thread.
	 */
	private Handler mProgHandler;
	/**
	 * At most one polling thread is kept. setProgressStopWithStarted stops and joins the old one
	 * before it starts a new one.
	 */
	private ProgressThread mProgThread;
	/**
	 * Non-null while a long-press scan runs. onLongClick refuses to start a second one, and
	 * onMusicChanged starts a fresh one when a track change leaves this null during a long press.
	 */
	private FForwardRewindThread mFFREThread;
	/**
	 * Set by onLongClick. The click that follows on prev/next ends the scan instead of changing
	 * track, and this flag is cleared there.
	 */
	private boolean longPressed = false;

	/**
	 * Album art or default drawable currently on screen. It is recycled before each replacement
	 * and in onDestroy, so it must not be used after a new track is drawn.
	 */
	private Bitmap bitmap;
	private Context mContext;

	private LinearLayout mLlSoundControl;
	private RelativeLayout mRlEmpty;

	/**
	 * Read once in onCreate from the service. It selects the short 5 s auto-shrink delay and the
	 * multi-window branches in onMusicChanged and in the mic-idle handling.
	 */
	private boolean multiWindowAccess = false;
	/**
	 * Updated by mDrivingChangeListener: true unless the car speed status is STOPPED, and false
	 * when no status is available.
	 */
	private boolean mDrivingMode = false;

	private ViewGroup mTextfieldLayout;
	private EditText mSearchText;
	private TextView mSearchIconText;
	private ImageButton mSearchClearBtn;
	/**
	 * Set when the search field is opened. In multi-window, onMusicChanged consumes it once and
	 * keeps the screen open instead of shrinking it right away.
	 */
	private boolean mShowSIPInMultiWindow = false;
	

	// This day and night variables are needed for Day/Night mode - Start
	private boolean isNight = false;
	private ImageView mMusicBackground, mMusicVoiceBackground, mMusicBackgroundGradient;
	private ImageView mMusicDim;
	// This day and night variables are needed for Day/Night mode - End

	public static final String MESSAGE_LIST_MODE = "MESSAGE_LIST_MODE";

	public static final String CONTACT_TYPE = "CONTACT_TYPE";

	public static final String CONTACT_CHOICE = "CONTACT_CHOICE";

	/**
	 * Moves the duration bar when DPAD left/right reaches its key listener.
	 */
	private MusicBTKeyboardProc mBTKProc = new MusicBTKeyboardProc();

	private long mLastLongClickStartTime = 0;

	public final static long TOUCH_LOCK_TIME = 2000;

	/**
	 * How long the volume panel stays visible before MSG_AUTO_DISAPPEAR_SOUND hides it.
	 */
	private final static long DELAY_TIME_FOR_AUTO_DISAPPEAR = 4000;

	/**
	 * Auto-shrink delay while music plays normally, that is, without a user pause and outside
	 * multi-window.
	 */
	public final static long DELAY_TIME_FOR_AUTO_SHRINK_PLAYING = 15000;

	/**
	 * Shorter auto-shrink delay, used after a user pause or in multi-window.
	 */
	public final static long DELAY_TIME_FOR_AUTO_SHRINK = 5000;

	/**
	 * Interval for re-checking whether a notification screen still covers this one before
	 * shrinking.
	 */
	private static final long DELAY_TIME_FOR_NOTI_SHOW_CHECKER = 500;

	/**
	 * Sleep between two progress updates in ProgressThread.
	 */
	private static final int PROG_TIME_INTERVAL_MS = 900;

	/**
	 * Which button a long press came from. onMusicChanged reads mLongClickState to restart the
	 * scan in the matching direction.
	 */
	enum LongClickState {
		NONE, PREV_BTN_LONG_CLICKED, NEXT_BTN_LONG_CLICKED
	}

	private LongClickState mLongClickState = LongClickState.NONE;

	/**
	 * True once the unknown-track placeholder has been drawn. setUnkownInfo returns early while it
	 * is set, so the prompt is not spoken twice, and only onDestroy clears it.
	 */
	private boolean mUnknownValue = false;

	private CollectColor mCollectColor;

	/**
	 * True from onResume to onPause. OnFinished uses it to choose this class's finish, with thread
	 * stop and fade, or the base finish when the screen is not in front.
	 */
	private boolean bmActive = false;

	/**
	 * True when no album art was found and the built-in drawable is shown. The background then
	 * uses a fixed color instead of one taken from the image.
	 */
	private boolean mDefaultBitmap = false;

	/**
	 * MSG_AUTO_SHRINK finishes the screen only while this is false.
	 */
	private boolean mTouchEvent = false;

	/**
	 * True while the search field is open. setAutoShrink schedules nothing while it is set, and it
	 * is saved across recreation.
	 */
	private boolean mSearchMode = false;

	/**
	 * Last text typed into the search field. initSearchTextField writes it into the new EditText
	 * after a layout rebuild.
	 */
	private String mPrevSearchText = null;

	/**
	 * Previous mic state value, 1 or 2 while busy and 0 when idle. It lets the idle handler see
	 * whether the mic came straight from state 1.
	 */
	private int mPrevStateValue = 0;

	/**
	 * Set by prev/next taps. The next onMusicChanged uses it to reset the shown time to 00:00 and,
	 * in multi-window, to re-arm the shrink timer.
	 */
	private boolean mPrevOrNextBtnClicked = false;

	/**
	 * Short-lived flag inside onConfigurationChanged that carries the TTS bar state across
	 * initLayout.
	 */
	private boolean mVoiceLayoutState = false;

	public static final String SIP_SEARCH_MODE = "SIP_SEARCH_MODE";
	public static final String SIP_SEARCH_TEXT = "SIP_SEARCH_TEXT";
	public static final String SIP_SEARCH_RESULT_TEXT = "SIP_SEARCH_RESULT_TEXT";
	private static final String IS_TTS_STATE = "IS_TTS_STATE";
	/**
	 * Last volume read from or written to the service. It is written back to the service when the
	 * mic returns to idle.
	 */
	private int mMusicVolume = 0;
	/**
	 * Search text captured in onPause and onSaveInstanceState. checkSearchLayoutState puts it back
	 * into the field.
	 */
	protected String mSearchedText = null;

	public static final String SIP_IME = "SIP_IME";
	/**
	 * What values for mHandler; each one matches a case in its switch.
	 */
	public static final int MSG_AUTO_SHRINK = 0;
	public static final int MSG_AUTO_DISAPPEAR_SOUND = 1;
	public static final int MSG_PLAYER_DIM_OFF = 2;
	public static final int MSG_PLAYER_DIM_ON = 3;
	public static final int MSG_TOUCH_LOCK = 4;
	public static final int MSG_TOUCH_UNLOCK = 5;
	public static final int MSG_AUTO_SHRINK_NOTI = 6;

	/**
	 * Main-thread timer hub. All delayed UI work is posted here, so removeMessages on a code
	 * cancels that timer.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_AUTO_SHRINK_NOTI:
				// The notification has gone, so the full auto-shrink delay starts again instead of
				// finishing at once. While it is still on top, nothing is posted again here.
				if (isNotificationTopActivity() == false) {
					mHandler.removeMessages(MSG_AUTO_SHRINK_NOTI);
					setAutoShrink(true);
				}
				break;

			case MSG_AUTO_SHRINK:
				Log.i(TAG, "MSG_AUTO_SHRINK - handling");
				if (isNotificationTopActivity()) {
					// notification is on top, check again later
					mHandler.sendEmptyMessageDelayed(MSG_AUTO_SHRINK_NOTI, DELAY_TIME_FOR_NOTI_SHOW_CHECKER);
				} else {
					// The screen closes only if mTouchEvent is still false.
					if (mTouchEvent == false) {
						finish();
					}
				}
				break;

			case MSG_AUTO_DISAPPEAR_SOUND:
				Log.i(TAG, "MSG_AUTO_DISAPPEAR_SOUND - handling");
				setSoundView(false);
				setAutoShrink(true);
				break;

			case MSG_PLAYER_DIM_OFF:
				setBtnEnabled(true);
				Log.i(TAG, "MSG_PLAYER_DIM_OFF");
				break;

			case MSG_PLAYER_DIM_ON:
				Log.i(TAG, "MSG_PLAYER_DIM_ON");
				setBtnEnabled(false);
				break;

			// Touch lock and unlock only toggle prev/next, not the other controls.
			case MSG_TOUCH_LOCK:
				mPrevBtn.setEnabled(false);
				mNextBtn.setEnabled(false);
				break;

			case MSG_TOUCH_UNLOCK:
				mPrevBtn.setEnabled(true);
				mNextBtn.setEnabled(true);
				break;
			default:
				Log.i(TAG, "Unkown MSG !!!!");
				break;
			}
		}
	};

	/**
	 * Callbacks from the music service. They may arrive for any track change, error or Bluetooth
	 * button, and each one brings the screen back into line with the service.
	 */
	MusicListener mMusicListener = new MusicListener() {
		@Override
		public void onMusicChanged(boolean isPlayed) {
			// Re-enables the clicks that setNextPrevButtonProcess turned off before asking for the
			// next or previous track.
			setCtrlsEnabled(true);
			Log.i(TAG, "onMusicChanged : " + isPlayed);

			setMusicInfo();
			// Clears any pending shrink before this callback decides which delay, if any, applies.
			setAutoShrink(false);

			// Multi-window with a playing track: after a prev/next tap the normal timer starts; if
			// search was just opened, the flag is consumed and the method goes on; otherwise the
			// search-result flag is set and the screen shrinks at once, skipping the rest.
			if (multiWindowAccess && isPlayed) {
				if (mPrevOrNextBtnClicked == true) {
					setAutoShrink(true);
					mPrevOrNextBtnClicked = false;
				} else {
					if (mShowSIPInMultiWindow) {
						mShowSIPInMultiWindow = false;
					} else {
						if (MUSIC.getService() != null) {
							MUSIC.getService().setMusicSearchResultFlag(true);
							mHandler.sendEmptyMessage(MSG_AUTO_SHRINK);
						}
						return;
					}
				}
			} else {
				setAutoShrink(true);
			}

			// After a prev/next tap the time shows 00:00 for the new track. With exactly one track
			// in the list the shown time is left alone.
			if (mPrevOrNextBtnClicked == true && MUSIC.getService().getMediaPlayerListCount() != 1) {
				setTouchPlayingTime(0);
				mPrevOrNextBtnClicked = false;
			}

			// Polling restarts only when the track is playing; a paused track leaves the progress
			// frozen.
			setProgressStopWithStarted(isPlayed);

			// A track change during a long press can leave no scan thread. A new one is started in
			// the direction of the pressed button, unless the service reports a pending set value.
			if (!MUSIC.getService().isMusicSetValue() && mFFREThread == null) {
				if (mLongClickState == LongClickState.PREV_BTN_LONG_CLICKED) {
					Log.i(TAG, "FForwardRewindThread false");
					mFFREThread = new FForwardRewindThread(false);
					mFFREThread.isRunning = true;
					mFFREThread.start();
				} else if (mLongClickState == LongClickState.NEXT_BTN_LONG_CLICKED) {
					Log.i(TAG, "FForwardRewindThread true");
					mFFREThread = new FForwardRewindThread(true);
					mFFREThread.isRunning = true;
					mFFREThread.start();
				}
			}
		}

		@Override
		public void OnSeekComplete() {
			Log.i(TAG, "OnSeekComplete");
			progressUpdate();
		}

		@Override
		public void OnFinished() { // play progress finish
			Log.i(TAG, "OnFinished");
			setFFREThreadWithStop();

			if (bmActive) {
				finish();
			} else {
				MusicPlayerActivity.super.finish();
			}
		}

		@Override
		public void OnError(int size) {
			Log.i(TAG, "OnError");
			// The runnable runs at once on this thread. Comparing mUnknownValue before and after
			// shows whether setUnkownInfo just drew the placeholder; if so, it already spoke the
			// prompt and this method returns. Example: first error, false to true, return; second
			// error, already true, the prompt is spoken here.
			Runnable showError = new Runnable() {
				@Override
				public void run() {
					setProgressStopWithStarted(false);
					setFFREThreadWithStop();
					setUnkownInfo();
				}
			};
			boolean wasUnknown = mUnknownValue;
			showError.run();
			if (!wasUnknown && mUnknownValue) {
				return;
			}
			String systemTurnText = CoreManager.applicationAdapter().getApplicationContext()
					.getString(R.string.core_car_tts_NO_ANYMATCH_DEMAND);
			CoreManager.dialogFlow().tts(systemTurnText, new AudioPlaybackListener() {

				@Override
				public void onRequestWillPlay(AudioRequest request) {
				}

				@Override
				public void onRequestIgnored(AudioRequest request, ReasonIgnored reason) {
				}

				@Override
				public void onRequestDidPlay(AudioRequest request) {
					// Once the prompt has played, the screen is asked to shrink right away instead
					// of waiting for the timer.
					mHandler.sendEmptyMessage(MSG_AUTO_SHRINK);
				}

				@Override
				public void onRequestCancelled(AudioRequest request, ReasonCanceled reason) {
				}
			});

		}

		@Override
		public void OnBTBtnCallingState() {
			DLToast.makeText(
					MusicPlayerActivity.this,
					MusicPlayerActivity.this.getString(R.string.music_calling_no_play_msg),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void OnBTBtnPlay() {
			// A Bluetooth play press ends speech recognition and cancels the current dialog turn,
			// so voice input does not run over the music.
			CoreManager.dialogFlow().endpointReco();
			CoreManager.dialogFlow().cancelTurn();
		}

		@Override
		public void OnBTBtnClicked() {
			setAutoShrink(true);
		}

		@Override
		public void OnShuffle(boolean bShuffle) {
			if (MUSIC.getService() != null) {
				Log.w(TAG, "shuffle is " + bShuffle);
				MUSIC.getService().setShuffle(bShuffle);
				// The shuffle button's selected state is the inverse of shuffle: selected means
				// shuffle is off. setMusicInfo and onClick use the same mapping.
				mShuffleBtn.setSelected(!bShuffle);
			}
		}

		@Override
		public void OnBTBtnSeek() {
			setPlayingTime();
		}

		@Override
		public void OnSetVolumeControl(boolean onoff) {
			setAutoShrink(false);
			setSoundViewAutoDisappear(false);
			Log.d(TAG, "onSetVolumeControl volume");
			setVolumeUI();
			setSoundView(true);
			setSoundViewAutoDisappear(true);
		}

		@Override
		public void OnVolumeControlCommand(int command) {
			setSoundViewAutoDisappear(false);
			Log.d(TAG, "onVolumeControlCommand volume");
			setVolumeUI();
			setSoundView(true);
			setSoundViewAutoDisappear(true);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.w(TAG, "onCreate");
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		// If the application is not initialized, nothing below may run, so the screen closes at
		// once.
		if (!DLApplication.isAppInitialized()) {
			Log.e(TAG, "Appication start to terminate. Finish Activity!!!");
			finish();
			return;
		}

		// Without the service this returns before setContentView and before any listener is
		// registered.
		if (MUSIC.getService() == null) {
			return;
		}

		if (MUSIC.getService() != null) {
			multiWindowAccess = MUSIC.getService().isCallMultiwindow();
		}
		// Clears a search-result flag left from earlier, so that the mic-idle handling does not
		// shrink this new screen straight away.
		MUSIC.getService().setMusicSearchResultFlag(false);

		// finish only schedules the close, so the rest of onCreate still runs.
		if (DriveLinkServiceSingleton.getDriveLinkServiceInterface().isInitialized() == false) {
			Log.w(TAG, "@@@ drivelink framework is not initialized()");
			super.finish();
		}
		setContentView(R.layout.activity_music_full);
		setTitle(R.string.home_music_button);
		mContext = this;

		// Registered here and removed in onDestroy, so that the screen does not leak through the
		// updater singleton.
		DLServiceDrivingChangeUpdater.getInstance().addDrivingChangeListener(mDrivingChangeListener);

		mCollectColor = new CollectColor();

		initView();
		Log.d(TAG, "onCreate volume");
		setVolumeUI();

		try {
			if (MUSIC.getService() == null) {
				super.finish();
				return;
			}

			// Paired with unregisterListener in onDestroy.
			MUSIC.getService().registerListener(mMusicListener);
		} catch (Exception e) {
			Log.e(TAG, hashCode() + " MUSIC service Null");
			super.finish();
		}

		// Every message, whatever its what value, triggers one progress refresh.
		mProgHandler = new Handler() {
			public void handleMessage(Message msg) {
				progressUpdate();
				super.handleMessage(msg);
			}
		};

		// Back in the action bar first closes an open search field; only a second press leaves the
		// screen.
		mActionBar.setOnBackBtnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTextfieldLayout.getVisibility() == View.VISIBLE) {
					hideMusicSearchLayout();
				} else {
					setAutoShrink(false);
					setSoundViewAutoDisappear(false);
					MusicPlayerActivity.this.finish();
				}
			}
		});

		// stateType 0 carries mic states and 1 carries phrase-spotter states, and each goes to its
		// own shrink handler.
		mActionBar.setOnVoiceMusicPlayerActionBarListener(new OnVoiceMusicPlayerActionBarListener() {
			@Override
			public void onVoiceMusicPlayerActionBarUpdate(int stateType, int stateValue) {
				switch (stateType) {
				case 0: // mic state
					handleShrinkMessageOnMicState(stateValue);
					break;
				case 1: // spotter state
					handleShrinkMessageOnSpottingState(stateValue);
					break;
				default:
					break;
				}
			}
		});

		// Starts the new action bar with the same mic visibility as the rest of the UI.
		mActionBar.setMicDisplayed(DLAppUiUpdater.getInstance().isMicDisplayed());

		if (DLConnection.hasInternet())
			DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);

		// Any old polling thread is cleared first, and a new one is started only if the service is
		// already playing. Its isRunning flag starts out true.
		setProgressStopWithStarted(false);
		try {
			if (MUSIC.getService().isPlaying()) {
				mProgThread = new ProgressThread();
				mProgThread.start();
			}
		} catch (Exception e) {
			Log.e(TAG, hashCode() + " MUSIC service Null");
			super.finish();
		}

		initSearchTextField();

		// Only the search state is restored here. The field is reopened later by
		// checkSearchLayoutState from onResume.
		if (savedInstanceState != null) {
			mSearchMode = savedInstanceState.getBoolean(SIP_SEARCH_MODE);
			mSearchedText = savedInstanceState.getString(SIP_SEARCH_TEXT, null);
		}

		overridePendingTransition(R.anim.ani_fade_in, R.anim.ani_stay);

		moveoutOverlayService();

		// Puts back the error text and TTS bar state that onSaveInstanceState stored.
		if (savedInstanceState != null && savedInstanceState.getBoolean(IS_ERROR_STATE))
			mActionBar.displayError(savedInstanceState.getCharSequence(ERROR_STRING));

		if (savedInstanceState != null && savedInstanceState.getBoolean(IS_TTS_STATE)) {
			mActionBar.setTTSState();
		}
	}

	/**
	 * Mic listening (1) or thinking (2) dims the controls and holds the shrink timer. Idle (0)
	 * removes the dim, writes back the saved volume and decides whether to shrink now, later, or
	 * not at all.
	 */
	private void handleShrinkMessageOnMicState(int stateValue) {
		switch (stateValue) {
		case 1:
			Log.e("MusicPlayerActivity", "OnVoiceMusicPlayerActionBarListener() = MIC_STATE_LISTENING");
			setPlayerDimOn(true);
			setAutoShrink(false);
			mPrevStateValue = 1;
			break;
		case 2:
			Log.e("MusicPlayerActivity", "OnVoiceMusicPlayerActionBarListener() = MIC_STATE_THINKING");
			setPlayerDimOn(true);
			setAutoShrink(false);
			mPrevStateValue = 2;
			break;

		case 0:
			setPlayerDimOn(false);
			if (MUSIC.getService() != null) {
				MUSIC.getService().setMusicVolume(mMusicVolume);
				setAutoShrink(false);
				if (multiWindowAccess) {
					// Example: in multi-window after a voice search that found music, the screen
					// shrinks at once and the flag is cleared. If the search came from home with
					// no result, only that flag is cleared and no timer starts.
					if (MUSIC.getService().isMusicSearchResultExist()) {
						mHandler.sendEmptyMessage(MSG_AUTO_SHRINK);
						MUSIC.getService().setMusicSearchResultFlag(false);
					} else if (DLPlayMusicServiceAction.ismVoiceMusicNoSearchInHomeActivity()) {
						DLPlayMusicServiceAction.setmVoiceMusicNoSearchInHomeActivity(false);
					} else {
						handleShrinkMessageOnSpottingState(stateValue);
						setAutoShrink(true);
					}
				} else {
					if (DLPlayMusicServiceAction.ismVoiceMusicNoSearchInHomeActivity()) {
						DLPlayMusicServiceAction.setmVoiceMusicNoSearchInHomeActivity(false);
					} else {
						setAutoShrink(true);
					}
				}
				// The search try count is reset only when the mic goes straight from listening to
				// idle, not from thinking to idle.
				if (mPrevStateValue == 1) {
					DLPlayMusicServiceAction.resetVoiceMusicSearchTryCount();
				}
				mPrevStateValue = 0;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Spotting (1) arms the shrink timer and not spotting (0) cancels it. Other values only cancel
	 * it.
	 */
	private void handleShrinkMessageOnSpottingState(int stateValue) {
		setAutoShrink(false);
		switch (stateValue) {
		case 0:
			Log.d("MusicPlayerActivity", "OnVoiceMusicPlayerActionBarListener() = SPOTTER_STATE_NONE_SPOTTING");
			setAutoShrink(false);
			break;

		case 1:
			Log.d("MusicPlayerActivity", "OnVoiceMusicPlayerActionBarListener() = SPOTTER_STATE_SPOTTING");
			setAutoShrink(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void CarAppFinishFunc() {
		if (isFinishing()) {
			Log.e("MusicPlayerActivity", "CarAppFinishFunc() - isFinishing() == true");
		} else {
			Log.e("MusicPlayerActivity", "CarAppFinishFunc()");
			super.CarAppFinishFunc();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		Log.e(TAG, hashCode() + " onDestroy");
		if (mActionBar != null)
			mActionBar.stopTTSBarAnimation();

		setFFREThreadWithStop();
		setProgressStopWithStarted(false);
		item_played = null;
		mUnknownValue = false;

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}

		recycleBitmap(mSongThumbnail);

		try {
			if (MUSIC.getService() != null) {
				setAutoShrink(false);
				setSoundViewAutoDisappear(false);
				MUSIC.getService().unregisterListener(mMusicListener);
				DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);

				DLServiceDrivingChangeUpdater.getInstance().removeDrivingChangeListener(mDrivingChangeListener);
			}
		} catch (Exception e) {

		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.e(TAG, hashCode() + " onPause");
		Log.d(TAG, "onPause");
		bmActive = false;
		if (mSearchMode) {
			mSearchedText = mSearchText.getText().toString();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.e(TAG, hashCode() + " onResume");
		Log.d(TAG, "inResume");

		if (DriveLinkServiceSingleton.getDriveLinkServiceInterface().isInitialized() == false) {
			Log.w(TAG, "@@@ drivelink framework is not initialized()");
			super.finish();
		}

		setMusicInfo();
		bmActive = true;
		setContentDescription();
		super.onResume();

		FlowParams flowParams = null;
		flowParams = IntegratedFlowManager.getFlowParams("DM_MUSIC_PLAYER");
		if (null != flowParams) {
			flowParams.mPromptString = null;
			checkSearchLayoutState();
		}
	}

	/**
	 * Reopens the search field when mSearchMode survived a pause or rotation. The voice flow
	 * stops, the saved text comes back with the cursor at its end, and the keyboard is asked for
	 * 300 ms later, after the field has taken focus.
	 */
	private void checkSearchLayoutState() {
		if (mSearchMode) {
			IntegratedFlowManager.stopDmFlow();
			mActionBar.hideVoiceLayout();
			mSearchText.setText(mSearchedText);
			mTextfieldLayout.setVisibility(View.VISIBLE);
			mSearchText.clearFocus();
			mSearchText.requestFocus();
			mSearchText.setSelection(mSearchText.length());

			mSearchMode = true;

			mSearchText.postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mSearchText, 0);
				}
			}, 300);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mActionBar.isTTSState()) {
			mVoiceLayoutState = true;
		}
		initLayout();
		initSearchTextField();
		checkSearchLayoutState();
		if (mVoiceLayoutState) {
			mActionBar.setTTSState();
			mVoiceLayoutState = false;
		}
	}

	@Override
	protected boolean reloadLayout() {
		initLayout();
		return false;
	}

	/**
	 * Rebuilds the content view for the current configuration. The old action bar leaves the voice
	 * updater and its error text is copied first, because setContentView creates new views. Then
	 * listeners, the mic state, the track info and the day/night look are applied again.
	 */
	private void initLayout() {
		DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);

		boolean isErrorState = mActionBar.isErrorState();
		CharSequence errorCS = null;
		if (isErrorState) {
			// back up the error message text.
			errorCS = mActionBar.getErrorCharSequence();
		}
		setContentView(R.layout.activity_music_full);
		MultiWindowUtils.setMultiModeFullSize(this, mMultiWindowActivity);

		if (mActionBar != null)
			mActionBar.stopTTSBarAnimation();

		initView();
		Log.d(TAG, "initLayout setVolumeUI");
		setVolumeUI();

		// This back handler also schedules the phrase spotter to restart and hides the keyboard,
		// which the onCreate handler leaves to hideMusicSearchLayout.
		mActionBar.setOnBackBtnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTextfieldLayout.getVisibility() == View.VISIBLE) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600);
					mTextfieldLayout.setVisibility(View.GONE);
					mActionBar.showVoiceLayout();
					mSearchMode = false;

					if (imm.isAcceptingText()) {
						imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
					}
					setAutoShrink(true);
				} else {
					setAutoShrink(false);
					setSoundViewAutoDisappear(false);
					MusicPlayerActivity.this.finish();
				}
			}
		});

		mActionBar.setOnVoiceMusicPlayerActionBarListener(new OnVoiceMusicPlayerActionBarListener() {
			@Override
			public void onVoiceMusicPlayerActionBarUpdate(int stateType, int stateValue) {
				switch (stateType) {
				case 0: // mic state
					handleShrinkMessageOnMicState(stateValue);
					break;
				case 1: // spotter state
					handleShrinkMessageOnSpottingState(stateValue);
					break;
				default:
					break;
				}
			}
		});

		if (isErrorState) {
			mActionBar.displayError(errorCS);
		}
		DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);
		// Pushes the current mic state into the new action bar so it does not start out blank.
		DLAppUiUpdater.getInstance().updateMicState(DLAppUiUpdater.getInstance().getMicState());

		item_played = null;
		setMusicInfo();
		setContentDescription();

		if (isNight == true) {
			setNightMode();
		} else {
			setDayMode();
		}
	}

	@Override
	public void onBackPressed() {
		Log.e(TAG, hashCode() + " onBackPressed");
		if (mTextfieldLayout.getVisibility() == View.VISIBLE) {
			mTextfieldLayout.setVisibility(View.GONE);
			mActionBar.showVoiceLayout();
			mSearchMode = false;
			setAutoShrink(true);
		} else {
			setAutoShrink(false);
			setSoundViewAutoDisappear(false);
			this.finish();
			super.onBackPressed();
		}
	}

	/**
	 * Frees the pixel memory behind an ImageView's bitmap before the view gets a new image or the
	 * screen is torn down. Already-recycled bitmaps are skipped.
	 */
	private static void recycleBitmap(ImageView iv) {
		if (iv != null) {
			Drawable d = iv.getDrawable();
			if (d instanceof BitmapDrawable) {
				Bitmap b = ((BitmapDrawable) d).getBitmap();
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
				Log.e(TAG, "recycleBitmap" + iv);
			}

			d.setCallback(null);
		}
	}

	/**
	 * Looks up every view in the current content view and attaches the click, long-click, touch,
	 * seek and key listeners. It runs again after each layout rebuild, so it must only read from
	 * views in the current layout.
	 */
	private void initView() {
		mActionBar = (VoiceMusicPlayerActionBarLayout) findViewById(R.id.music_player_actionbar);
		mRlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);
		mLlSoundControl = (LinearLayout) findViewById(R.id.llSoundControl);
		// This day and night variables are needed for Day/Night mode - Start
		mMusicBackground = (ImageView) findViewById(R.id.music_background);
		mMusicVoiceBackground = (ImageView) findViewById(R.id.music_voice_background);
		mMusicBackgroundGradient = (ImageView) findViewById(R.id.music_gradient_background);

		mMusicDim = (ImageView) findViewById(R.id.music_dim_layout);
		// This day and night variables are needed for Day/Night mode - End

		mSongTitle = (TextView) findViewById(R.id.songtitle_player);
		mArtistName = (TextView) findViewById(R.id.artistname_player);
		mPlayingTime = (TextView) findViewById(R.id.playingtime_player);
		mTotalTime = (TextView) findViewById(R.id.totaltime_player);

		mTvVolumeInfo = (TextView) findViewById(R.id.tvVolumeInfo);
		mSongThumbnail = (ImageView) findViewById(R.id.thumb_player);

		mVolumeBtn = (Button) findViewById(R.id.volume_btn_player);
		mShuffleBtn = (Button) findViewById(R.id.shuffle_btn_player);
		mPrevBtn = (Button) findViewById(R.id.prev_btn_player);
		mNextBtn = (Button) findViewById(R.id.next_btn_player);
		mPlaypauseBtn = (Button) findViewById(R.id.playpause_btn_player);

		mVolumeBar = (CustomSeekBar) findViewById(R.id.volume_bar_player);
		mDurationBar = (CustomSeekBar) findViewById(R.id.duration_bar_player);

		mDurationBar.setEnabled(true);
		mVolumeBtn.setOnClickListener(this);
		mShuffleBtn.setOnClickListener(this);
		mPrevBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);

		mPrevBtn.setOnLongClickListener(this);
		mNextBtn.setOnLongClickListener(this);

		// While the finger moves inside the button, normal handling goes on. A move that leaves
		// the bounds is consumed; if a long press is active, onLongClick is called, and with
		// longPressed set it starts nothing and returns true.
		mNextBtn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d(TAG, "= " + event.getAction() + " " + event.getX() + " " + event.getY());
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					float x = event.getX();
					float y = event.getY();

					if (0 < x && x < v.getWidth() && 0 < y && y < v.getHeight()) {
						return false;
					} else {
						if (longPressed) {
							MusicPlayerActivity.this.onLongClick(v);
						}
						return true;
					}
				}
				return false;
			}
		});

		mPrevBtn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d(TAG, "= " + event.getAction() + " " + event.getX() + " " + event.getY());
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					float x = event.getX();
					float y = event.getY();

					if (0 < x && x < v.getWidth() && 0 < y && y < v.getHeight()) {
						return false;
					} else {
						if (longPressed) {
							MusicPlayerActivity.this.onLongClick(v);
						}
						return true;
					}
				}
				return false;
			}
		});
		mPlaypauseBtn.setOnClickListener(this);
		mRlEmpty.setOnClickListener(this);

		// The service's volume is initialized before the volume bar listener is attached and
		// before setVolumeUI reads it.
		MUSIC.getService().initMusicVolume();

		OnSeekBarChangeListener volumeListener = new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				setSoundViewAutoDisappear(true);

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				setSoundViewAutoDisappear(false);
				setAutoShrink(false);
			}

			// Only drags by the user change the volume. setProgress from setVolumeUI reports
			// fromUser false, which avoids a feedback loop.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					mMusicVolume = progress;
					MUSIC.getService().setMusicVolume(progress);
					Log.d(TAG, "onProgressChanged volume " + fromUser);
					setVolumeUI();
				}
			}
		};

		mVolumeBar.setOnSeekBarChangeListener(volumeListener);

		OnSeekBarChangeListener listener = new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The seek is sent only on release. Polling was stopped when the drag began so
				// that it cannot move the thumb, and it restarts only if the service is playing.
				int valueToSeek = seekBar.getProgress();
				if (MUSIC.getService() != null) {
					MUSIC.getService().seekToPlayer(valueToSeek);
					setAutoShrink(true);
					setProgressStopWithStarted(MUSIC.getService().isPlaying());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				setAutoShrink(false);
				setProgressStopWithStarted(false);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				Log.d(TAG, "mDurationBar onProgressChanged()!! progress = " + progress);
				// Runs for drags and for programmatic setProgress alike, so the time text always
				// follows the thumb.
				setTouchPlayingTime(progress);
			}
		};

		mDurationBar.setOnSeekBarChangeListener(listener);
		mDurationBar.setOnKeyListener(new OnKeyListener() {

			// Key handler for the duration bar. Every key re-arms the shrink timer, and the return
			// value tells whether the seek bar consumed the key.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean bConsumed = false;

				setAutoShrink(true);
				switch (keyCode) {
				// these keys are swallowed by the seek bar
				case 1:
				case 2:
				case 117:
				case 118:
				case 1019:
				case 1020:
					bConsumed = true;
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// Polling pauses while mBTKProc moves the bar, then restarts if the service is
					// playing.
					setProgressStopWithStarted(false);
					bConsumed = mBTKProc.proc(mDurationBar, keyCode, event);
					if (MUSIC.getService() != null) {
						setProgressStopWithStarted(MUSIC.getService().isPlaying());
					}

					break;
				default:
					Log.i("Music Seekbar", "keycode event not consumed - " + keyCode);
					break;
				}

				return bConsumed;
			}
		});
	}

	/**
	 * Talkback text follows the state: a selected play/pause button means paused, so it reads as
	 * play, and a selected shuffle button means shuffle is off.
	 */
	private void setContentDescription() {
		if (mPlaypauseBtn != null && mShuffleBtn != null && mVolumeBtn != null) {
			if (mPlaypauseBtn.isSelected()) {
				mPlaypauseBtn.setContentDescription(getString(R.string.talkback_play_btn));
			} else {
				mPlaypauseBtn.setContentDescription(getString(R.string.talkback_pause_btn));
			}

			if (mShuffleBtn.isSelected()) {
				mShuffleBtn.setContentDescription(getString(R.string.talkback_shuffle_off_btn));
			} else {
				mShuffleBtn.setContentDescription(getString(R.string.talkback_shuffle_on_btn));
			}
		} else {
			Log.e(TAG, "Button is null. return...");
		}
	}

	/**
	 * Reads the volume and its maximum from the service and mirrors them on the bar, the number
	 * and the button icon. With no service both stay 0 and the mute icon is shown.
	 */
	private void setVolumeUI() {
		int volume = 0;
		int maxVol = 0;
		if (MUSIC.getService() != null) {
			volume = MUSIC.getService().getMusicVolume();
			mMusicVolume = volume;
			maxVol = MUSIC.getService().getMaxMusicVolume();
		}

		Log.d(TAG, "" + volume);
		if ((mVolumeBar != null) && (mTvVolumeInfo != null)) {
			mVolumeBar.setMax(maxVol);
			mVolumeBar.setProgress(volume);
			mTvVolumeInfo.setText(volume + "");
		}
		if (volume == 0) {
			mVolumeBtn.setBackgroundResource(R.drawable.selector_full_vol_mute);
		} else {
			mVolumeBtn.setBackgroundResource(R.drawable.selector_volume_btn_player);
		}
	}

	/**
	 * If the service can fall back to a shuffled list of all songs, this returns without changing
	 * anything. Otherwise, once per screen, it shows the unknown title and artist, 00:00 times,
	 * the default art and a disabled play button, stops polling, and speaks a prompt that shrinks
	 * the screen when done.
	 */
	private void setUnkownInfo() {
		if (MUSIC.getService() != null) {
			if (MUSIC.getService().setAllMusicShuffleList()) {
				return;
			}

			if (mUnknownValue) {
				return;
			}

			mUnknownValue = true;

			mPlaypauseBtn.setSelected(true);

			mSongTitle.setText(mContext.getString(R.string.music_unknown_title));
			mArtistName.setText(mContext.getString(R.string.music_unknown_artist));

			mPlayingTime.setText("00:00");
			mTotalTime.setText("00:00");

			Log.d(TAG, "setUnkownInfo() => set progress is 0");

			mDurationBar.setProgress(0);
			mPlaypauseBtn.setEnabled(false);

			drawUnknownBitmap();
			setProgressStopWithStarted(false);
			String systemTurnText = CoreManager.applicationAdapter().getApplicationContext()
					.getString(R.string.core_car_tts_NO_ANYMATCH_DEMAND);
			CoreManager.dialogFlow().tts(systemTurnText, new AudioPlaybackListener() {

				@Override
				public void onRequestWillPlay(AudioRequest request) {
				}

				@Override
				public void onRequestIgnored(AudioRequest request, ReasonIgnored reason) {
				}

				@Override
				public void onRequestDidPlay(AudioRequest request) {
					mHandler.sendEmptyMessage(MSG_AUTO_SHRINK);
				}

				@Override
				public void onRequestCancelled(AudioRequest request, ReasonCanceled reason) {
				}
			});

		}
	}

	/**
	 * Button states are refreshed on every call, but text and art only when the track id differs
	 * from item_played. A null track switches to the unknown placeholder. A null or literal
	 * "<unknown>" title or artist is shown as the localized unknown text in angle brackets.
	 */
	private void setMusicInfo() {

		Log.i(TAG, "setMusicInfo");
		if (MUSIC.getService() != null) {
			DLMusic item = MUSIC.getService().getPlayingMusic();
			if (item == null) {
				setUnkownInfo();
				return;
			} else {
				if (MUSIC.getService().isPlaying()) {
					mPlaypauseBtn.setSelected(false);
				} else {
					mPlaypauseBtn.setSelected(true);
				}
				if (!MUSIC.getService().isShuffled()) {
					mShuffleBtn.setSelected(true);
				} else {
					mShuffleBtn.setSelected(false);
				}
			}

			if (item_played != null && item.getId() == item_played.getId()) {
				Log.i(TAG, "setMusicInfo skipped");
				return;
			}

			item_played = item;

			if (item_played.getTitle() == null || item_played.getTitle().equals("<unknown>")) {
				mSongTitle.setText("<" + mContext.getString(R.string.music_unknown_title) + ">");
			} else {
				mSongTitle.setText(item_played.getTitle());
			}

			if (item_played.getArtist() == null || item_played.getArtist().equals("<unknown>")) {
				mArtistName.setText("<" + mContext.getString(R.string.music_unknown_artist) + ">");
			} else {
				mArtistName.setText(item_played.getArtist());
			}

			// Drawing the art also sets the total time and the current progress, so these change
			// together with a new track.
			drawAlbumBitmap();

			// Re-enables play after setUnkownInfo disabled it once a real track is available
			// again.
			if (mPlaypauseBtn.isEnabled() == false) {
				mPlaypauseBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Replaces the current art: the old bitmap is recycled, art for item_played is asked for, and
	 * the built-in drawable is used if none comes back. The view is cleared before the new bitmap
	 * is set. The background takes a color computed by CollectColor from the art, or a fixed color
	 * for the default image.
	 */
	private void drawAlbumBitmap() {
		Log.i(TAG, "Album info : start");
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if (bitmap == null) {
			try {
				bitmap = DLServiceManager.getInstance().getMusicAlbumArt(item_played);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (bitmap == null) {
			mDefaultBitmap = true;
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.full_album);
		} else {
			mDefaultBitmap = false;

		}

		recycleBitmap(mSongThumbnail);
		mSongThumbnail.setImageBitmap(null);
		mSongThumbnail.setImageBitmap(bitmap);

		if (mDefaultBitmap) {
			mMusicBackground.setBackgroundColor(getResources().getColor(R.color.music_background_bg));
		} else {
			mMusicBackground.setBackgroundColor(mCollectColor.getImage(bitmap));
		}
		Log.i(TAG, "Album info : end");

		mTotalTime.setText(changeToMinute(item_played.getDuration()));
		progressUpdate();
	}

	/**
	 * Shows the built-in album image with the fixed background color, recycling the previous
	 * bitmap first.
	 */
	private void drawUnknownBitmap() {
		Log.i(TAG, "Album info : start");
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.full_album);

		recycleBitmap(mSongThumbnail);
		mSongThumbnail.setImageBitmap(null);
		mSongThumbnail.setImageBitmap(bitmap);
		mMusicBackground.setBackgroundColor(getResources().getColor(R.color.music_background_bg));

		Log.i(TAG, "Album info : end");
	}

	/**
	 * Dimming goes through mHandler, so callers on any thread have the overlay changed on the main
	 * thread.
	 */
	private void setPlayerDimOn(boolean bOn) {
		if (mHandler != null) {
			if (bOn == true) {
				Log.i(TAG, "MSG_PLAYER_DIM_ON");
				mHandler.sendEmptyMessage(MSG_PLAYER_DIM_ON);
			} else {
				Log.i(TAG, "MSG_PLAYER_DIM_OFF");
				mHandler.sendEmptyMessage(MSG_PLAYER_DIM_OFF);
			}
		}
	}

	/**
	 * Any pending shrink is always cancelled first. With isOn and no open search, a new one is
	 * posted: 5 s after a user pause or in multi-window, otherwise 15 s. Example: music playing
	 * full screen, shrink after 15000 ms; after the user pauses, after 5000 ms.
	 */
	private void setAutoShrink(boolean isOn) {
		if (mHandler != null && MUSIC.getService() != null) {
			mHandler.removeMessages(MSG_AUTO_SHRINK);
			if (isOn && !mSearchMode) {
				if (MUSIC.getService().ismUserPausePriority() || multiWindowAccess) {
					Log.i(TAG, "MSG_AUTO_SHRINK - start");
					mHandler.sendEmptyMessageDelayed(MSG_AUTO_SHRINK, DELAY_TIME_FOR_AUTO_SHRINK);
				} else {
					Log.i(TAG, "MSG_AUTO_SHRINK - start on playing");
					mHandler.sendEmptyMessageDelayed(MSG_AUTO_SHRINK, DELAY_TIME_FOR_AUTO_SHRINK_PLAYING);
				}
			} else {
				Log.i(TAG, "MSG_AUTO_SHRINK - removing");
				mHandler.removeMessages(MSG_AUTO_SHRINK);
			}
		}
	}

	/**
	 * Posting does not remove an earlier pending hide, so callers pass false before true to avoid
	 * two timers at once.
	 */
	private void setSoundViewAutoDisappear(boolean isOn) {
		if (isOn) {
			Log.i(TAG, "MSG_AUTO_DISAPPEAR_SOUND - start");
			mHandler.sendEmptyMessageDelayed(MSG_AUTO_DISAPPEAR_SOUND, DELAY_TIME_FOR_AUTO_DISAPPEAR);
		} else {
			Log.i(TAG, "MSG_AUTO_DISAPPEAR_SOUND - removing");
			mHandler.removeMessages(MSG_AUTO_DISAPPEAR_SOUND);
		}
	}

	/**
	 * Showing the volume panel closes the search field first, so the two never overlap.
	 */
	private void setSoundView(boolean isShow) {
		if (isShow) {
			hideMusicSearchLayout();
			mLlSoundControl.setVisibility(View.VISIBLE);
			mRlEmpty.setVisibility(View.VISIBLE);
		} else {
			mLlSoundControl.setVisibility(View.GONE);
			mRlEmpty.setVisibility(View.GONE);
		}
	}

	/**
	 * Changes only clickability, not the enabled look, so the buttons keep their appearance while
	 * a track change is pending.
	 */
	private void setCtrlsEnabled(boolean isEnabled) {
		if (isEnabled) {
			mVolumeBtn.setClickable(true);
			mShuffleBtn.setClickable(true);
			mPrevBtn.setClickable(true);
			mNextBtn.setClickable(true);
			mPlaypauseBtn.setClickable(true);
			mActionBar.setClickable(true);
		} else {
			mVolumeBtn.setClickable(false);
			mShuffleBtn.setClickable(false);
			mPrevBtn.setClickable(false);
			mNextBtn.setClickable(false);
			mPlaypauseBtn.setClickable(false);
			mActionBar.setClickable(false);
		}
	}

	/**
	 * Reads the position only when the service exists; setPlayingTime checks it again with the
	 * views.
	 */
	private void progressUpdate() {
		if (MUSIC.getService() != null) {
			setPlayingTime();
		}
	}

	@Override
	public void finish() {
		setFFREThreadWithStop();
		setProgressStopWithStarted(false);
		super.finish();
		overridePendingTransition(R.anim.ani_stay, R.anim.ani_fade_out);
	}

	@Override
	protected void setNightMode() {
		super.setNightMode();
		isNight = true;
		mActionBar.setNightMode();
		mMusicVoiceBackground.setImageDrawable(null);
		mMusicBackgroundGradient.setImageDrawable(null);

		if (bitmap != null) {
			mMusicBackground.setBackgroundColor(mCollectColor.getImage(bitmap));
		}
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mMusicVoiceBackground.setBackgroundResource(R.drawable.bg_music_full_dialog);
			mMusicBackgroundGradient.setBackgroundResource(R.drawable.bg_music_full_night);
		} else {
			mMusicVoiceBackground.setBackgroundResource(R.drawable.por_bg_music_full_dialog);
			mMusicBackgroundGradient.setBackgroundResource(R.drawable.por_bg_music_full_night);
		}
	}

	@Override
	protected void setDayMode() {
		super.setDayMode();
		isNight = false;
		mActionBar.setDayMode();

		if (bitmap != null) {
			if (mDefaultBitmap) {
				mMusicBackground.setBackgroundColor(getResources().getColor(R.color.music_background_bg));
			} else {
				mMusicBackground.setBackgroundColor(mCollectColor.getImage(bitmap));
			}
		}
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			drawBigImage(mMusicVoiceBackground, R.drawable.bg_music_full_dialog);
			drawBigImage(mMusicBackgroundGradient, R.drawable.bg_music_full);
			mMusicBackgroundGradient.setBackgroundResource(R.drawable.bg_music_full);
		} else {
			drawBigImage(mMusicVoiceBackground, R.drawable.por_bg_music_full_dialog);
			drawBigImage(mMusicBackgroundGradient, R.drawable.por_bg_music_full);
			mMusicBackgroundGradient.setBackgroundResource(R.drawable.por_bg_music_full);
		}
	}

	/**
	 * Decodes a large drawable at a quarter of its width and height in RGB_565, 2 bytes per pixel,
	 * to save memory; for example 1280x720 becomes about 320x180. The result is scaled to the size
	 * the decoder reported, and a decode failure only logs a stack trace.
	 */
	private void drawBigImage(ImageView image_view, int resId) {
		if (image_view != null) {
			try {
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inPreferredConfig = Bitmap.Config.RGB_565;
				option.inSampleSize = 4;
				option.inPurgeable = true;
				Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), resId, option);
				Bitmap result = Bitmap
						.createScaledBitmap(bmp, option.outWidth, option.outHeight, true);
				image_view.setImageBitmap(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The bar's maximum comes from the service's duration. A position beyond item_played's
	 * duration shows 00:00 and leaves the bar where it is; without item_played only the maximum is
	 * updated.
	 */
	private void setPlayingTime() {
		if (mDurationBar != null && mPlayingTime != null && MUSIC.getService() != null) {
			mDurationBar.setMax(MUSIC.getService().getPlayingMusicDuration());
			int currenttime = MUSIC.getService().getCurrentPosition();
			if (item_played == null) {
				return;
			}
			if (currenttime <= item_played.getDuration()) {
				mDurationBar.setProgress(currenttime);
				String ct = changeToMinute(currenttime);
				mPlayingTime.setText(ct);
			} else {
				mPlayingTime.setText("00:00");
			}
		}
	}

	/**
	 * Turns milliseconds into zero-padded mm:ss using integer division. Example: 125000 gives 2
	 * min and 5 s, so "02:05". Minutes are not wrapped into hours, so 3725000 gives "62:05".
	 */
	private static String changeToMinute(int mseconds) {
		int min = (int) Math.floor(mseconds / (60 * 1000));
		int sec = (int) Math.floor((mseconds - (min * 60 * 1000)) / 1000);
		String minStr = null;
		String secStr = null;
		if (min < 10) {
			minStr = "0" + min;
		} else {
			minStr = min + "";
		}
		if (sec < 10) {
			secStr = "0" + sec;
		} else {
			secStr = sec + "";
		}
		Log.i(TAG, minStr + ":" + secStr);
		return minStr + ":" + secStr;
	}

	/**
	 * Sets the bar and time text to a given position without asking the service for the current
	 * one. It is used while dragging and after a track change.
	 */
	private void setTouchPlayingTime(int pos) {
		if (mDurationBar != null && mPlayingTime != null && MUSIC.getService() != null) {
			mDurationBar.setMax(MUSIC.getService().getPlayingMusicDuration());
			mDurationBar.setProgress(pos);
			Log.d(TAG, "setTouchPlayingTime() => progress = " + pos);
			String ct = changeToMinute(pos);
			mPlayingTime.setText(ct);
		}
	}

	/**
	 * Controls stay unclickable until onMusicChanged re-enables them. With more than one track and
	 * no shuffled list to fall back to, the unknown placeholder is shown; while playing and not in
	 * a call, the next or previous track plays; otherwise the track changes without starting
	 * playback.
	 */
	private void setNextPrevButtonProcess(boolean value) {
		setCtrlsEnabled(false);
		if ((MUSIC.getService().getMediaPlayerListCount() > 1) && !MUSIC.getService().setAllMusicShuffleList()) {
			setUnkownInfo();
		} else if (!MUSIC.getService().isCalling() && MUSIC.getService().isPlaying()) {
			if (value) {
				MUSIC.getService().nextPlayer();
			} else {
				MUSIC.getService().prevPlayer(false);
			}
		} else { // pause
			if (value) {
				MUSIC.getService().nextPlayerNoPlay();
			} else {
				MUSIC.getService().prevPlayerNoPlay();
			}

			// With a single track no change event refreshes the time, so progress is updated here.
			if (MUSIC.getService().getMusicPlayList().size() == 1) {
				progressUpdate();
			}
		}
	}

	/**
	 * Starts a fast forward or rewind scan thread for the pressed button when none is running. It
	 * returns false, so Android still delivers the click on release, and onClick uses longPressed
	 * to stop the scan. If a scan already runs, it returns true and does nothing.
	 */
	public boolean onLongClick(View v) {
		boolean result = false;
		Log.i(TAG, "Carmode_Music_onLongClick ");
		if ((mFFREThread == null) && (!longPressed)) {
			if (MUSIC.getService() != null) {
				MUSIC.getService().setFFREInit();
			}
			longPressed = true;

			if (v == mPrevBtn) {
				mFFREThread = new FForwardRewindThread(false);
			} else {
				mFFREThread = new FForwardRewindThread(true);
			}

			if (mFFREThread != null) {
				mFFREThread.isRunning = true;
				mFFREThread.start();
			}
		} else {
			result = true;
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		setAutoShrink(false);

		switch (v.getId()) {
		case R.id.volume_btn_player:
			// The volume button toggles the panel, arming the 4 s hide only when it opens.
			if (mLlSoundControl.getVisibility() == View.GONE) {
				setSoundViewAutoDisappear(true);
				setSoundView(true);
				Log.d(TAG, "volume_btn_player volume");
				setVolumeUI();
			} else {
				setSoundViewAutoDisappear(false);
				setSoundView(false);
			}
			break;

		case R.id.shuffle_btn_player:
			if (!MUSIC.getService().isShuffled()) {
				MUSIC.getService().setShuffle(true);
				mShuffleBtn.setSelected(false);
				mShuffleBtn.setContentDescription(getString(R.string.talkback_shuffle_on_btn));
			} else {
				MUSIC.getService().setShuffle(false);
				mShuffleBtn.setSelected(true);
				mShuffleBtn.setContentDescription(getString(R.string.talkback_shuffle_off_btn));
			}
			break;
		case R.id.prev_btn_player:
			// The release after a long press only ends the scan and does not change track.
			if (longPressed) {
				setFFREThreadWithStop();
				longPressed = false;
				setAutoShrink(true);
				return;
			}

			setSoundView(false);
			setSoundViewAutoDisappear(false);
			mPrevOrNextBtnClicked = true;
			setNextPrevButtonProcess(false);
			setFFREThreadWithStop();
			break;
		case R.id.playpause_btn_player:

			progressUpdate();
			mPrevOrNextBtnClicked = false;

			// Play and pause are refused during a call, with a toast.
			if (MUSIC.getService().isCalling()) {
				DLToast.makeText(this, getString(R.string.music_calling_no_play_msg), Toast.LENGTH_SHORT).show();
				return;
			}

			if (MUSIC.getService().isPlaying()) {
				MUSIC.getService().pausePlayer(true, true, false);
				Log.i(TAG, "MUSICService Touch User Setting Pause");
				MUSIC.getService().setUserSettingPauseOrStop(); // 터치로 pause 할때 --> 사용자 설정 pause
				mPlaypauseBtn.setSelected(true);
				mPlaypauseBtn.setContentDescription(getString(R.string.talkback_play_btn));
				setProgressStopWithStarted(false);
			} else {
				// Starting play by touch first interrupts any running voice dialog and its audio,
				// so the two do not play over each other.
				if (!CoreManager.dialogFlow().isIdle()) {
					Log.d(TAG, "cancel dialog by touch play button");
					DialogFlow.getInstance().interruptTurn();
					DialogFlow.getInstance().cancelAudio();
					CoreManager.dialogFlow().cancelTurn();
				}
				Log.i(TAG, "MusicService setMusicPlayerVolume by MusicPlayerActivity User Touched");
				MUSIC.getService().setMusicPlayerVolume();
				MUSIC.getService().playPlayer();
				mPlaypauseBtn.setSelected(false);
				mPlaypauseBtn.setContentDescription(getString(R.string.talkback_pause_btn));

				setProgressStopWithStarted(true);
			}

			break;
		case R.id.next_btn_player:
			if (longPressed) {
				setFFREThreadWithStop();
				longPressed = false;
				setAutoShrink(true);
				return;
			}

			setSoundView(false);
			setSoundViewAutoDisappear(false);
			mPrevOrNextBtnClicked = true;
			setNextPrevButtonProcess(true);
			setFFREThreadWithStop();

			break;
		case R.id.rlEmpty:
			setSoundView(false);
			setSoundViewAutoDisappear(false);
			break;
		default:
			break;
		}
		setAutoShrink(true);
	}

	/**
	 * Stops the scan thread through its flag and an interrupt, then join blocks the calling thread
	 * until it exits. The field is cleared even if the join is interrupted.
	 */
	private void setFFREThreadWithStop() {
		if (mFFREThread != null) {
			try {
				Log.e(TAG, "FForwardRewindThread stop");
				mFFREThread.isRunning = false;
				mFFREThread.interrupt();
				mFFREThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.e(TAG, "FForwardRewindThread join exception");
			}

			mFFREThread = null;
		}
	}

	/**
	 * Always stops and joins the current polling thread first. If the service stopped music from
	 * Bluetooth, the bar shows the stop position and that flag is cleared. Then, only when value
	 * is true, a new thread starts.
	 */
	private void setProgressStopWithStarted(boolean value) {
		if (mProgThread != null) {
			try {
				Log.e(TAG, "ProgressStop");
				mProgThread.isRunning = false;
				mProgThread.interrupt();
				mProgThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.e(TAG, "Progress Thread join exception");
			}

			mProgThread = null;
		}

		if (MUSIC.getService() != null) {
			if (MUSIC.getService().ismStopMusicByBT()) {
				setTouchPlayingTime(MUSIC.getService().getCurrentPosition());
				MUSIC.getService().setmStopMusicByBT(false);
			}
		}

		if (value) {
			Log.e(TAG, "ProgressStart Value : " + value);
			mProgThread = new ProgressThread();
			mProgThread.isRunning = true;
			mProgThread.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		setAutoShrink(false);

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			MUSIC.getService().setVolumeCmd(60003);
			Log.d(TAG, "volume_down volume");
			MUSIC.getService().setVolumeCmd(60001);
			setVolumeUI();
			setSoundView(true);
			setSoundViewAutoDisappear(false);
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			MUSIC.getService().setVolumeCmd(60003);
			MUSIC.getService().setVolumeCmd(60000);
			Log.d(TAG, "volume_up volume");
			setVolumeUI();
			setSoundView(true);
			setSoundViewAutoDisappear(false);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBackPressed();
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			setSoundViewAutoDisappear(true);
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			setSoundViewAutoDisappear(true);
			break;
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * Polling loop. Each pass sleeps 900 ms and posts an update only while the service is playing.
	 * An interrupt during sleep ends the thread, and the isInterrupted check catches one that
	 * lands between sleeps.
	 */
	class ProgressThread extends Thread {
		public boolean isRunning = true;

		public void run() {
			while (true) {
				try {
					if (isRunning) {
						Thread.sleep(PROG_TIME_INTERVAL_MS);

						if (MUSIC.getService() != null) {
							if (MUSIC.getService().isPlaying()) {
								mProgHandler.sendEmptyMessage(0);
							}
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}

				if (isInterrupted()) {
					break;
				}
			}
			super.run();
		}
	}

	/**
	 * true hides the dim overlay; false shows it with its background at alpha 30 of 255. The
	 * controls themselves are not disabled here.
	 */
	public void setBtnEnabled(boolean onOff) {
		if (mMusicDim != null) {
			if (onOff == true) {
				mMusicDim.setVisibility(View.GONE);
			} else {
				mMusicDim.getBackground().setAlpha(30);
				mMusicDim.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Looks up the search views inside the current action bar and attaches their listeners, so it
	 * must run again after each layout rebuild. Text typed before the rebuild is restored, with
	 * the clear button shown for non-empty text and the search icon for empty text.
	 */
	private void initSearchTextField() {
		mTextfieldLayout = (ViewGroup) mActionBar.findViewById(R.id.music_search_text_layout);
		mSearchText = (EditText) mActionBar.findViewById(R.id.music_search_text);
		mSearchClearBtn = (ImageButton) mActionBar.findViewById(R.id.music_search_clear_btn);
		mSearchIconText = (TextView) mActionBar.findViewById(R.id.music_search_icon_in_edittext);

		if (mPrevSearchText != null) {
			Log.d(TAG, "mPrevSearchText != null setText");
			mSearchText.setText(mPrevSearchText);
			if (mPrevSearchText.length() > 0) {
				mSearchIconText.setVisibility(View.GONE);
				mSearchClearBtn.setVisibility(View.VISIBLE);
			} else {
				mSearchIconText.setVisibility(View.VISIBLE);
				mSearchClearBtn.setVisibility(View.GONE);
			}

		}
		((EditTextForMusicSIP) mSearchText).setOnMusicSipStateListener(getMusicSipStateListener());
		// Asks the input method to hide emoticon input for this field.
		mSearchText.setPrivateImeOptions("disableEmoticonInput=true;");

		mActionBar.setOnSearchBtnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Search by keyboard opens only while not driving. When driving, the dialog turn
				// is cancelled and a spoken message is played instead.
				if (!DLServiceManager.getInstance().getDrivingStatus()) {
					mShowSIPInMultiWindow = true;
					setAutoShrink(false);

					IntegratedFlowManager.stopDmFlow();
					SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
					mActionBar.hideVoiceLayout();
					mTextfieldLayout.setVisibility(View.VISIBLE);
					mSearchText.setVisibility(View.VISIBLE);
					Log.d(TAG, "!DLServiceManager.getInstance().getDrivingStatus() setText");
					mSearchText.setText(null);
					mSearchText.clearFocus();
					mSearchText.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mSearchText, 0);

					mSearchMode = true;
				} else {
					CoreManager.dialogFlow().cancelTurn();
					String systemTurnText = CoreManager.applicationAdapter().getApplicationContext()
							.getString(R.string.car_vehicle_moving_not_supported);
					CoreManager.dialogFlow().tts(systemTurnText);
				}

			}
		});

		mSearchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing holds the shrink timer. The clear button and the icon swap as the field
				// becomes empty or non-empty, and the text is kept for a later rebuild.
				setAutoShrink(false);

				String keyword = mSearchText.getText().toString();
				if (keyword != null && mSearchText.length() != 0) {
					mSearchClearBtn.setVisibility(View.VISIBLE);
					mSearchIconText.setVisibility(View.GONE);
				} else {
					mSearchClearBtn.setVisibility(View.GONE);
					mSearchIconText.setVisibility(View.VISIBLE);
				}

				mPrevSearchText = keyword;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				// The search action opens SearchMusicListActivity with the keyword and closes the
				// field. An empty keyword leaves the field open. It returns false in every case.
				case EditorInfo.IME_ACTION_SEARCH:
					setAutoShrink(false);

					if (!DLServiceManager.getInstance().getDrivingStatus()) {
						FlowParams flowParams = IntegratedFlowManager.getFlowParams("DM_MUSIC_PLAYER");
						if (null != flowParams) {
							if (null != flowParams.mPromptString) {
								flowParams.mPromptString = null;
							}
						}
						Intent intent = new Intent(MusicPlayerActivity.this, SearchMusicListActivity.class);
						SearchMusicListActivity.setIntentSearchMode(true);
						String keyword = mSearchText.getText().toString();
						if (keyword != null && keyword.length() > 0) {
							intent.putExtra("keyword", mSearchText.getText().toString());
							MusicPlayerActivity.this.startActivity(intent);
							mTextfieldLayout.setVisibility(View.GONE);
							mActionBar.showVoiceLayout();
							Log.d(TAG, "IME_ACTION_SEARCH setText");
							mSearchText.setText(null);

							mSearchMode = false;
						}
					} else {
						CoreManager.dialogFlow().cancelTurn();
						String systemTurnText = CoreManager.applicationAdapter().getApplicationContext()
								.getString(R.string.car_vehicle_moving_not_supported);
						CoreManager.dialogFlow().tts(systemTurnText);
					}
				default:
					break;
				}
				return false;
			}
		});

		mSearchClearBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "search : clean");

				setAutoShrink(false);

				// Clearing keeps the keyboard up and refocuses the empty field, so the user can
				// type again at once.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mSearchText, 0);
				Log.d(TAG, "mSearchClearBtn.setOnClickListener setText");
				mSearchText.setText(null);
				mSearchText.clearFocus();
				mSearchText.requestFocus();
			}
		});

	}

	/**
	 * When the keyboard reports it closed, the search field closes, the voice layout returns and
	 * the shrink timer is armed again.
	 */
	private EditTextForMusicSIP.OnMusicSipStateListener getMusicSipStateListener() {
		return new EditTextForMusicSIP.OnMusicSipStateListener() {
			@Override
			public void OnStateChanged(EditTextForMusicSIP.MusicSIPState state) {
				switch (state) {
				case SIP_CLOSE:
					mTextfieldLayout.setVisibility(View.GONE);

					mActionBar.showVoiceLayout();

					mSearchMode = false;
					setAutoShrink(true);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Keeps mDrivingMode in step with the car. A speed change reads the status with
	 * responseCarSpeedStatus, a driving start or stop request reads it with getCarSpeedStatus; a
	 * null status means not driving.
	 */
	DLServiceDrivingChangeUpdater.DrivingChangeListener mDrivingChangeListener = new DLServiceDrivingChangeUpdater.DrivingChangeListener() {
		@Override
		public void onDriveStatusChanged(DLServiceDrivingChangeUpdater.DRVSTATUS type) {
			Log.i(TAG, "mDrivingChangeListener Type=" + type);
			switch (type) {
			case STATUS_NOTIFY_CAR_SPEED_STATUS_CHANGE:
				DLCarSpeedStatus speedStatus = DLServiceManager.getInstance().responseCarSpeedStatus();
				if (speedStatus == null) {
					mDrivingMode = false;
					return;
				}
				if (speedStatus.getCarSpeedStatus() == DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED) {
					mDrivingMode = false;
				} else {
					mDrivingMode = true;
				}
				break;

			case STATUS_REQUEST_START_DRIVING:
			case STATUS_REQUEST_STOP_DRIVING:
				DLCarSpeedStatus dlspeedStatus = DLServiceManager.getInstance().getCarSpeedStatus();
				if (dlspeedStatus == null) {
					mDrivingMode = false;
					return;
				}

				if (dlspeedStatus.getCarSpeedStatus() == DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED) {
					mDrivingMode = false;
				} else {
					mDrivingMode = true;
				}
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG, "onSaveInstanceState");
		mSearchedText = mSearchText.getText().toString();
		outState.putBoolean(SIP_SEARCH_MODE, mSearchMode);
		outState.putString(SIP_SEARCH_TEXT, mSearchedText);
		if (mActionBar.isErrorState()) {
			outState.putBoolean(IS_ERROR_STATE, true);
			outState.putCharSequence(ERROR_STRING, mActionBar.getErrorCharSequence());
		}
		if (mActionBar.isTTSState()) {
			outState.putBoolean(IS_TTS_STATE, true);
		}
	}

	/**
	 * Does nothing while the field is hidden. Otherwise it schedules the phrase spotter to
	 * restart, closes the field, hides the keyboard if it is showing and re-arms the shrink timer.
	 */
	private void hideMusicSearchLayout() {
		if (mTextfieldLayout.getVisibility() == View.VISIBLE) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600);
			mTextfieldLayout.setVisibility(View.GONE);
			mActionBar.showVoiceLayout();
			mSearchMode = false;

			if (imm.isAcceptingText()) {
				imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
			}
			setAutoShrink(true);
		}
	}

	private class SettingsContentObserver extends ContentObserver {
		public SettingsContentObserver(Handler handler) {
			super(handler);
		}

		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

		}
	}

}
