/*
 * An action bar for composing a voice message. It shows the speech dialog's mic state, system
 * prompts and error text by switching which child views are visible. init inflates the layout into
 * this view, and each DLUiUpdater callback (updateMicState, displaySystemTurn, displayError,
 * onDisplayMic) then applies a full visibility pattern to the standby, mic, listening, processing
 * and timer views. The flags mIsErrorState, mIsStartQEnded and mIsMicDisplayed carry state between
 * callbacks: the start-cue animation's end lets updateMicRMSChange feed the equalizer, and a
 * handler message delayed by 700 ms shows the standby layout after IDLE when the mic is hidden.
 * While a system turn plays, a looping animator slides the TTS bar back and forth until it is
 * cancelled.
 */
package com.sec.android.automotive.drivelink.message;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.DLUiUpdater;
import com.ixnotec.sample.MicState;
import com.ixnotec.sample.OnClickMicListenerImpl;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.view.ListeningView;
import com.sec.android.automotive.drivelink.common.view.hourglass.HourGlassView;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

public class VoiceMessageComposerActionBarLayout extends RelativeLayout implements
		DLUiUpdater {

	private static String TAG = VoiceMessageComposerActionBarLayout.class
			.getSimpleName();
	/**
	 * Because this is static and true, every Debug call below is passed on to CommonUtil.Debug.
	 */
	private static boolean isDebug = true;
	private static final Interpolator SINE_OUT = new SineEaseOut();

	private RelativeLayout mLayout;
	private LinearLayout mBackBtn;
	private HourGlassView mTimer;
	private Button mSendBtn;
	private RelativeLayout mVoiceLayout;
	private TextView mHiText;
	private TextView mTTSText;
	private RelativeLayout mMicLayout;
	private TextView mListeningText;
	private TextView mProcessText;

	private RelativeLayout mTTSBarLayout;
	private ImageView mTTSBar;			
	private LinearLayout mStandByLayout;
	private ImageButton mSearchBtn;
	private ImageView mMicBtn;
	private ListeningView mMicEq;
	private ImageView mMicStartQBg;
	private ImageView mMicProcessBg;

	private View.OnClickListener mOn2DepthBtnClickListener;

	private ViewPropertyAnimator mAnimator;
	private ViewPropertyAnimator mTTSBarAnimator;

	private OnMicStateChangeListener mOnComposerMicStateChangeListener;
	private OnMicStateChangeListener mOnMicStateChangeListener;

	private Context mContext;

	private Animation mStartQAni;

	private MicState mCurrentMicState;

	/**
	 * Set by displayError and cleared by the IDLE, LISTENING and THINKING states and by
	 * onDisplayMic; read through isErrorState.
	 */
	private boolean mIsErrorState;
	private CharSequence mErrorCharSequence;
	private boolean mIsPhraseSotting = false;
	/**
	 * Chooses what IDLE shows: true shows the mic button, false hides the mic layout and schedules
	 * the standby layout.
	 */
	private boolean mIsMicDisplayed;
	/**
	 * Only the start-cue animation's end sets this; while false, updateMicRMSChange drops RMS
	 * values.
	 */
	private boolean mIsStartQEnded;

	// Last scale ratio applied to the mic equalizer.
	private float mRatio = -1;

	/**
	 * Alternates the two halves of a pulse in startScaleAnimation: false while scaling to the
	 * target, true while scaling back to 1.
	 */
	private boolean isRestore = false;

	// [Start] for TTS_Bar Animation

	private boolean mDirection = true;

	/**
	 * True while the TTS bar loop should continue; only the animator's cancel callback clears it,
	 * and isTTSState reports it.
	 */
	private boolean isRunning = false;

	// [End] for TTS_Bar Animation

	public VoiceMessageComposerActionBarLayout(Context context) {
		super(context);

		init(context);
	}

	public VoiceMessageComposerActionBarLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public VoiceMessageComposerActionBarLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	/**
	 * Logs through CommonUtil with this class's TAG only when isDebug is set.
	 */
	private static void Debug(String level, String sub, String msg) {
		if (isDebug) {
			CommonUtil.Debug(level, TAG, sub, msg);
		}
	}

	/**
	 * Inflating with this as root attaches the layout to this view and returns this view, so every
	 * lookup below searches this view's own children.
	 */
	private void init(Context context) {
		mContext = context;

		mIsPhraseSotting = CoreManager.phraseSpotter().isListening();

		mLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.voice_message_composer_actionbar_layout, this);

		mBackBtn = (LinearLayout) mLayout
				.findViewById(R.id.message_back_btn_layout);
		mTimer = (HourGlassView) mLayout
				.findViewById(R.id.message_composer_process_timer);
		mSendBtn = (Button) mLayout.findViewById(R.id.message_send_btn);

		mVoiceLayout = (RelativeLayout) mLayout
				.findViewById(R.id.message_voice_layout);
		mStandByLayout = (LinearLayout) mLayout
				.findViewById(R.id.message_stand_by_layout);
		mHiText = (TextView) mLayout.findViewById(R.id.message_hi_text);
		mTTSText = (TextView) mLayout.findViewById(R.id.message_tts_text);

		mMicLayout = (RelativeLayout) mLayout
				.findViewById(R.id.message_mic_layout);
		mListeningText = (TextView) mLayout
				.findViewById(R.id.message_listening_text);
		mProcessText = (TextView) mLayout
				.findViewById(R.id.message_process_text);

		mSearchBtn = (ImageButton) mLayout
				.findViewById(R.id.message_search_btn);
		mMicBtn = (ImageView) mLayout.findViewById(R.id.message_mic_btn);
		mMicEq = (ListeningView) mLayout.findViewById(R.id.message_mic_eq);
		mMicStartQBg = (ImageView) mLayout
				.findViewById(R.id.message_mic_startq_bg);
		mMicProcessBg = (ImageView) mLayout
				.findViewById(R.id.message_mic_process_bg);

		// TTS_Bar View
		mTTSBarLayout = (RelativeLayout) mLayout
				.findViewById(R.id.message_tts_bar_layout);
		mTTSBar = (ImageView) mLayout.findViewById(R.id.message_tts_bar_bg_view);

		// Played on the mic button in LISTENING; when it ends the equalizer replaces the start-cue
		// background and mIsStartQEnded lets RMS levels through.
		mStartQAni = AnimationUtils.loadAnimation(mContext,
				R.anim.ani_mic_startq);
		mStartQAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				mMicEq.setVisibility(View.VISIBLE);
				mMicStartQBg.setVisibility(View.GONE);
				mIsStartQEnded = true;
			}
		});

		mHiText.setTypeface(CommonUtil
				.createTypefaceFromFile("/system/fonts/Cooljazz.ttf"));
		// Taps on the voice area go to OnClickMicListenerImpl with the app-wide updater, and the
		// initial mic-displayed flag is read from that same updater.
		mVoiceLayout.setOnClickListener(new OnClickMicListenerImpl(
				DLAppUiUpdater.getInstance(), mVoiceLayout));
		mIsMicDisplayed = DLAppUiUpdater.getInstance()
				.isMicDisplayed();
	}

	public void setCurrentMode(int currentMode) {

	}

	@Override
	public void displayError(final CharSequence cs) {
		mPhraseSpotterHandler.removeMessages(0);
		mTTSText.setText(cs);
		mErrorCharSequence = cs;
		mIsErrorState = true;
		mIsStartQEnded = false;

		mMicBtn.clearAnimation();
		stopTTSBarAnimation();
		mTimer.stop();

		mStandByLayout.setVisibility(View.GONE);
		mTTSText.setVisibility(View.VISIBLE);
		mMicLayout.setVisibility(View.GONE);
		mListeningText.setVisibility(View.GONE);
		mProcessText.setVisibility(View.GONE);
		mTimer.setVisibility(View.GONE);
	}

	@Override
	public void displayUserTurn(CharSequence cs) {
		Debug("i", "displayUserTurn ", "cs =" + cs);
	}

	@Override
	public void displaySystemTurn(CharSequence cs) {
		mPhraseSpotterHandler.removeMessages(0);

		mTimer.stop();

		mStandByLayout.setVisibility(View.GONE);
		mTTSText.setVisibility(View.GONE);
		mMicLayout.setVisibility(View.VISIBLE);
		mListeningText.setVisibility(View.GONE);
		mProcessText.setVisibility(View.GONE);

		// TTS_Bar Animation
		mTTSBarLayout.setVisibility(View.VISIBLE);
		mMicBtn.setVisibility(View.VISIBLE);
		mMicEq.setVisibility(View.GONE);
		mMicStartQBg.setVisibility(View.GONE);
		mMicProcessBg.setVisibility(View.GONE);
		mTimer.setVisibility(View.GONE);

		mMicBtn.setImageResource(R.drawable.s_voice_mic);
		mMicBtn.setBackgroundResource(R.drawable.s_voice_tts_bg);

		startTTSBarAnimation();
	}

	@Override
	public void displayWidgetContent(CharSequence cs) {

	}

	@Override
	public void updateMicState(final MicState newState) {
		Log.d("UiUpdater", getClass().getSimpleName() + " - " + newState);

		mCurrentMicState = newState;

		if (mOnMicStateChangeListener == null) {
			switch (newState) {
			// IDLE stops the start cue, the TTS bar and the timer, then shows either the plain mic
			// button or, after a 700 ms delay, the standby layout, depending on mIsMicDisplayed.
			case IDLE:
				mIsErrorState = false;
				mIsStartQEnded = false;

				mMicBtn.clearAnimation();
				stopTTSBarAnimation();
				mTimer.stop();

				if (mIsMicDisplayed) {
					mStandByLayout.setVisibility(View.GONE);
					mMicLayout.setVisibility(View.VISIBLE);
					mMicEq.setVisibility(View.GONE);
					mMicStartQBg.setVisibility(View.GONE);
					mMicProcessBg.setVisibility(View.GONE);
					mMicBtn.setVisibility(View.VISIBLE);
					mMicBtn.setImageResource(R.drawable.s_voice_mic);
					mMicBtn.setBackgroundResource(R.drawable.s_voice_tts_bg);
				} else {
					mMicLayout.setVisibility(View.GONE);
					mPhraseSpotterHandler
							.sendEmptyMessageDelayed(0, 700L);
				}

				mTTSText.setVisibility(View.GONE);
				mListeningText.setVisibility(View.GONE);
				mProcessText.setVisibility(View.GONE);
				mTTSBarLayout.setVisibility(View.GONE);
				mTimer.setVisibility(View.GONE);
				break;
			// LISTENING shows the start-cue image and background and starts mStartQAni; the
			// equalizer becomes visible only when that animation ends.
			case LISTENING:
				mIsErrorState = false;
				mTimer.stop();
				stopTTSBarAnimation();

				mStandByLayout.setVisibility(View.GONE);
				mTTSText.setVisibility(View.GONE);
				mMicLayout.setVisibility(View.VISIBLE);
				mListeningText.setVisibility(View.VISIBLE);
				mProcessText.setVisibility(View.GONE);
				mTTSBarLayout.setVisibility(View.GONE);
				mMicBtn.setVisibility(View.VISIBLE);
				mMicEq.setVisibility(View.GONE);
				mMicStartQBg.setVisibility(View.VISIBLE);
				mMicProcessBg.setVisibility(View.GONE);
				mTimer.setVisibility(View.GONE);

				mMicBtn.setImageResource(R.drawable.s_voice_que);
				mMicBtn.setBackgroundResource(R.drawable.s_voice_que_bg_03);
				mMicBtn.startAnimation(mStartQAni);
				break;
			// THINKING hides the mic button, shows the processing background and text, and
			// restarts the hourglass timer from 0.
			case THINKING:
				mIsErrorState = false;
				mIsStartQEnded = false;
				stopTTSBarAnimation();

				mStandByLayout.setVisibility(View.GONE);
				mTTSText.setVisibility(View.GONE);
				mMicLayout.setVisibility(View.VISIBLE);
				mListeningText.setVisibility(View.GONE);
				mProcessText.setVisibility(View.VISIBLE);
				mTTSBarLayout.setVisibility(View.GONE);
				mMicBtn.setVisibility(View.GONE);
				mMicEq.setVisibility(View.GONE);
				mMicStartQBg.setVisibility(View.GONE);
				mMicProcessBg.setVisibility(View.VISIBLE);
				mTimer.setVisibility(View.VISIBLE);

				mTimer.play(0);
				break;
			default:
				break;
			}
		} else {
			mOnMicStateChangeListener.onMicStateChanged(this, newState);
		}

		// The composer listener is notified of every state, whether or not the views were redrawn
		// above.
		if (mOnComposerMicStateChangeListener != null) {
			mOnComposerMicStateChangeListener.onMicStateChanged(this,
					newState);
		}
	}

	@Override
	public MicState getMicState() {
		Debug("i", "getMicState ", "" + mCurrentMicState);
		return mCurrentMicState;
	}

	@Override
	public void setOnMicStateChangeListener(OnMicStateChangeListener l) {
		Debug("i", "setOnMicStateChangeListener ", "");
		mOnMicStateChangeListener = l;
	}

	@Override
	public void onClickable(boolean isClickable) {
		mVoiceLayout.setClickable(isClickable);
	}

	public void setOn2DepthBtnClickListener(View.OnClickListener l) {
		mOn2DepthBtnClickListener = l;
	}

	public void setOnBackBtnClickListener(View.OnClickListener l) {
		Debug("i", "setOnBackBtnClickListener ", "");
		mBackBtn.setOnClickListener(l);
	}

	public void setOnSendBtnClickListener(View.OnClickListener l) {
		mSendBtn.setOnClickListener(l);
	}

	public void setOnSendBtnEnabled(boolean isClick) {
		mSendBtn.setEnabled(isClick);
	}

	public void setOnComposerMicStateChangeListener(OnMicStateChangeListener l) {
		Debug("i", "setOnMicStateChangeListener ", "");
		mOnComposerMicStateChangeListener = l;
	}

	protected boolean isErrorState() {
		return mIsErrorState;
	}

	protected CharSequence getErrorCharSequence() {
		return mErrorCharSequence;
	}


	protected boolean isTTSState() {
		return isRunning;
	}

	/**
	 * Putting the bar into its TTS state is the same as a system turn with no text.
	 */
	protected void setTTSState() {
		displaySystemTurn(null);
	}

	@Override
	public void updateMicRMSChange(int rms) {
		if (mIsStartQEnded && mMicEq != null) {
			mMicEq.update(rms);
		}
	}

	/**
	 * Creates one animator for the equalizer on first use; its end listener turns each call into a
	 * pulse. Trace from mRatio -1 with ratio 1.3: scale to 1.3, end sets isRestore and calls again
	 * with 1, which differs from 1.3, so it scales back over 100 ms, and that end clears
	 * isRestore. A repeated ratio equal to mRatio starts nothing.
	 */
	private void startScaleAnimation(float ratio, long duration, Interpolator i) {
		if (mAnimator == null) {
			mMicEq.setScaleX(1f);
			mMicEq.setScaleY(1f);
			mAnimator = mMicEq.animate();
			mAnimator.setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator arg0) {

				}

				@Override
				public void onAnimationRepeat(Animator arg0) {

				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					if (!isRestore) {
						isRestore = true;
						startScaleAnimation(1f, 100,
								VoiceMessageComposerActionBarLayout.SINE_OUT);
					} else {
						isRestore = false;
					}
				}

				@Override
				public void onAnimationCancel(Animator arg0) {

				}
			});
		}

		if (ratio != mRatio) {
			mRatio = ratio;
			mAnimator.cancel();
			mAnimator.scaleX(ratio).scaleY(ratio).setDuration(duration)
					.setInterpolator(SINE_OUT).start();
		}
	}

	/**
	 * Checked when the delayed message arrives, so the standby layout appears only if the state is
	 * still IDLE, the mic is still hidden and the voice area is still clickable; displayError and
	 * displaySystemTurn remove the pending message.
	 */
	private Handler mPhraseSpotterHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (getMicState() == MicState.IDLE && !mIsMicDisplayed
					&& mVoiceLayout.isClickable()) {
				mStandByLayout.setVisibility(View.VISIBLE);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Each leg lasts 700 ms. When a leg ends while isRunning is set, the direction flips and the
	 * next leg starts, so the bar moves 0 to 70 dp, back to 0, and so on. Cancelling clears
	 * isRunning and ends the loop. The update listener redraws the bar bitmap on every frame from
	 * its current x position.
	 */
	private void runTTSBarAnimation() {
		if (mTTSBarAnimator == null) {
			mTTSBarAnimator = mTTSBar.animate();
			mTTSBarAnimator.setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator arg0) {
				}

				@Override
				public void onAnimationRepeat(Animator arg0) {
				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					if (isRunning) {
						mDirection = mDirection ? false : true;
						runTTSBarAnimation();
					}
				}

				@Override
				public void onAnimationCancel(Animator arg0) {
					isRunning = false;
				}
			});
			mTTSBarAnimator
					.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							mTTSBar.setImageBitmap(CommonUtil
									.getCurrentTTSBarImage(getResources(),
											mTTSBar.getX()));
						}
					});
		}

		if (mDirection) {
			mTTSBarAnimator
					.translationX(
							CommonUtil.dipToPixels(mContext,
									70.0F))
					.setDuration(700).start();
		} else {
			mTTSBarAnimator.translationX(0f).setDuration(700).start();
		}
	}

	/**
	 * isRunning must be set before the first leg so that the end callback keeps the loop going.
	 */
	private void startTTSBarAnimation() {
		isRunning = true;
		runTTSBarAnimation();
	}

	/**
	 * Cancelling fires the listener's onAnimationCancel, which clears isRunning; before the first
	 * start the animator is null and nothing happens.
	 */
	protected void stopTTSBarAnimation() {
		if (mTTSBarAnimator != null) {
			mTTSBarAnimator.cancel();
		}
	}

	@Override
	public void handleUserCancel() {

	}

	@Override
	public GrammarContext getGrammarContext() {
		return null;
	}

	/**
	 * INVISIBLE keeps the space of the three text views, unlike GONE; the search button replaces
	 * the send button.
	 */
	public void showVoiceLayout() {
		mVoiceLayout.setVisibility(View.VISIBLE);
		mStandByLayout.setVisibility(View.VISIBLE);
		mMicLayout.setVisibility(View.GONE);
		mTTSText.setVisibility(View.INVISIBLE);
		mListeningText.setVisibility(View.INVISIBLE);
		mProcessText.setVisibility(View.INVISIBLE);

		mSearchBtn.setVisibility(View.VISIBLE);
		mSendBtn.setVisibility(View.GONE);
	}

	public void hideVoiceLayout() {
		mVoiceLayout.setVisibility(View.GONE);
		mSendBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Both the prompt view and the listening view get the same text.
	 */
	public void setTTSText(String text) {
		mTTSText.setText(text);
		mListeningText.setText(text);
	}

	@Override
	public void onPhraseSpotterStateChanged(boolean isPhraseSpotting) {
		Log.d("UiUpdater", getClass().getSimpleName() + " - PhraseSpotting : " + isPhraseSpotting);

		mIsPhraseSotting = isPhraseSpotting;
		if (mIsPhraseSotting) {
		
		}
	}

	/**
	 * Returns sin(x·π/2): 0 gives 0, 0.5 gives about 0.707 and 1 gives 1, so motion starts fast
	 * and slows at the end. The attribute constructor ignores its arguments.
	 */
	public static class SineEaseOut implements Interpolator {

		public float s = 1.5f;

		public SineEaseOut() {
		}

		public SineEaseOut(Context context, AttributeSet attrs) {
		}

		@Override
		public float getInterpolation(float x) {
			float end = 1;
			return end
					* FloatMath.sin(x / 1 * (float) (Math.PI * 0.5)) + 0.0f;
		}

	}

	@Override
	public void onDisplayMic(boolean isMicDisplayed) {
		mIsMicDisplayed = isMicDisplayed;

		if (mCurrentMicState == MicState.IDLE) {
			if (mIsMicDisplayed) {
				mIsErrorState = false;
				mIsStartQEnded = false;

				mMicBtn.clearAnimation();
				mTimer.stop();

				mStandByLayout.setVisibility(View.GONE);
				mTTSText.setVisibility(View.GONE);
				mMicLayout.setVisibility(View.VISIBLE);
				mListeningText.setVisibility(View.GONE);
				mProcessText.setVisibility(View.GONE);
				mTimer.setVisibility(View.GONE);
				mMicEq.setVisibility(View.GONE);
				mMicStartQBg.setVisibility(View.GONE);
				mMicProcessBg.setVisibility(View.GONE);
				mMicBtn.setVisibility(View.VISIBLE);
				mMicBtn.setImageResource(R.drawable.s_voice_mic);
				mMicBtn.setBackgroundResource(R.drawable.s_voice_tts_bg);
			} else {
				mIsErrorState = false;
				mIsStartQEnded = false;

				mMicBtn.clearAnimation();
				mTimer.stop();

				mStandByLayout.setVisibility(View.VISIBLE);
				mTTSText.setVisibility(View.GONE);
				mMicLayout.setVisibility(View.GONE);
				mListeningText.setVisibility(View.GONE);
				mProcessText.setVisibility(View.GONE);
				mTimer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Stores the flag without redrawing, unlike onDisplayMic.
	 */
	protected void setMicDisplayed(boolean isDisplayMic) {
		mIsMicDisplayed = isDisplayMic;
	}
}
