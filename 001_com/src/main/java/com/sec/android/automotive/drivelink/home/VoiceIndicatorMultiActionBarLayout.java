/*
 * Shows the voice mic indicator for the multi-window action bar and redraws it whenever the voice
 * UI reports a new mic state. updateMicState is the main entry point: IDLE shows the plain mic,
 * LISTENING plays a cue animation before the level meter appears, and THINKING swaps the button
 * for the timer view. Each of these branches also tells the multi-window listener whether the mic
 * is on or off. The cue animation's end callback sets mIsStartQEnded, and updateMicRMSChange draws
 * level values only while that flag is true. Once a listener is registered through
 * setOnMicStateChangeListener, drawing is handed to it instead.
 */
package com.sec.android.automotive.drivelink.home;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.DLUiUpdater;
import com.ixnotec.sample.MicState;
import com.ixnotec.sample.OnClickMicListenerImpl;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.view.ListeningView;
import com.sec.android.automotive.drivelink.common.view.hourglass.HourGlassView;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowListener;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowListener.OnMultiHomeListener.MultiHomeState;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

public class VoiceIndicatorMultiActionBarLayout extends RelativeLayout implements DLUiUpdater {
	private static final String TAG = "[VoiceIndicatorMultiActionBarLayout]";
	private RelativeLayout mLayout;
	private RelativeLayout mMicLayout;
	private ImageView mMicBtn;
	private HourGlassView mTimer;
	private ListeningView mMicEq;
	private ImageView mMicStartQBg, mMicProcessBg;
	
	private Context mContext;

	private OnMicStateChangeListener mOnMicStateChangeListener;
	/**
	 * Set by every updateMicState call, including those handed off to the listener. It is null
	 * until the first call, so onDisplayMic redraws nothing before then.
	 */
	private MicState mCurrentMicState;
	private Animation mStartQAni;
	/**
	 * Set true only by the cue's end callback. THINKING, setIDLEMode and onDisplayMic set it back
	 * to false.
	 */
	private boolean mIsStartQEnded;
	
	private boolean mIsMicDisplayed;
	
	private boolean mIsErrorState;

	public VoiceIndicatorMultiActionBarLayout(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public VoiceIndicatorMultiActionBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public VoiceIndicatorMultiActionBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(context);
	}

	public void init(Context context) {
		Log.i(TAG, "init");
		
		// CREATE LAYOUT
		mLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.voice_indicator_actionbar_layout, this);


		// CREATE MIC LAYOUT
		mMicLayout = (RelativeLayout) mLayout.findViewById(R.id.multi_mic_layout);
		mMicBtn = (ImageView) mLayout.findViewById(R.id.multi_mic_btn);

		mTimer = (HourGlassView) mLayout.findViewById(R.id.multi_process_timer);
		mMicEq = (ListeningView) mLayout.findViewById(R.id.multi_mic_eq);
		mMicStartQBg = (ImageView) mLayout.findViewById(R.id.multi_mic_startq_bg);
		mMicProcessBg = (ImageView) mLayout.findViewById(R.id.multi_mic_process_bg);
		
		// Taps on the whole mic area, not just the button, go to a click handler built around the
		// app-wide UI updater instance.
		mMicLayout.setOnClickListener(new OnClickMicListenerImpl(DLAppUiUpdater.getInstance(), mMicLayout));
	}
	
	public void setMicClickable(boolean clickable){
		if(mMicLayout != null) {
			Log.w(TAG, "Mic setClickable:" + clickable);
			mMicLayout.setClickable(clickable);
		}
	}


	public void setCurrentMode(int mode) {
		Log.i(TAG, "setCurrentMode : " + mode);
	}

	/**
	 * Stops the cue and the timer, hides the meter and both backgrounds, and shows the plain mic
	 * on its TTS background. mCurrentMicState is left unchanged.
	 */
	public void displayError(CharSequence message) {
		Log.e(TAG, "displayError");
		
		mIsErrorState = true;
		
		// The listener is detached before clearAnimation so that ending the cue here cannot run
		// the callback that turns the level meter back on over the error view.
		if(mStartQAni != null) {
			mStartQAni.setAnimationListener(null);
		}
		
		mMicBtn.clearAnimation();
		mTimer.stop();
		
		mMicEq.setVisibility(View.GONE);
		mMicStartQBg.setVisibility(View.GONE);
		mMicProcessBg.setVisibility(View.GONE);
		
		mMicBtn.clearAnimation();
		mMicBtn.setVisibility(View.VISIBLE);
		if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mMicBtn.setImageResource(R.drawable.por_s_voice_multi_mic);
			mMicBtn.setBackgroundResource(R.drawable.por_s_voice_multi_tts_bg);
		} else {
			mMicBtn.setImageResource(R.drawable.s_voice_multi_mic);
			mMicBtn.setBackgroundResource(R.drawable.s_voice_multi_tts_bg);
		}
		mMicLayout.setVisibility(View.VISIBLE);
		mTimer.setVisibility(View.GONE);
	}

	public void displayUserTurn(CharSequence results) {
		Log.w(TAG, "displayUserTurn");

	}

	public void displaySystemTurn(CharSequence text) {
		Log.w(TAG, "displaySystemTurn");
		
		// A system turn always returns the indicator to the idle look, whatever the text.
		setIDLEMode();
	}
	
	public void displayWidgetContent(CharSequence html) {
		Log.e(TAG, "displayWidgetContent");

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		Log.i(TAG, "dispatchTouchEvent:" + event);
		return super.dispatchTouchEvent(event);
	}


	@Override
	public void updateMicState(MicState micState) {
		// Example: a LISTENING call with no listener registered reports STATE_MIC_ON, shows only
		// the cue background, and starts a fresh cue. When the cue ends, the meter appears and
		// level updates begin to draw.
		Log.d(TAG, this.getClass().getSimpleName() + " - " + micState);
		mCurrentMicState = micState;
		
		if (mOnMicStateChangeListener == null) {

			// States other than IDLE, LISTENING and THINKING reach the default case and are only
			// recorded.
			switch (micState) {
			case IDLE:
				// The multi-window notification is skipped when no listener is registered there.
				if(MultiWindowListener.getListener() != null){
					MultiWindowListener.getListener().OnState(MultiHomeState.STATE_MIC_OFF);
				}
				setIDLEMode();

				break;
			case LISTENING:
				mIsErrorState = false;
				if(MultiWindowListener.getListener() != null){
					MultiWindowListener.getListener().OnState(MultiHomeState.STATE_MIC_ON);
				}
				Log.d(TAG, "LISTENING");
				mTimer.stop();
				mTimer.setVisibility(View.GONE);
				mMicLayout.setVisibility(View.VISIBLE);
				
				mMicEq.setVisibility(View.GONE);
				// While the cue plays, only its background is visible. The level meter stays
				// hidden until onAnimationEnd shows it.
				mMicStartQBg.setVisibility(View.VISIBLE);
				mMicProcessBg.setVisibility(View.GONE);
				mTimer.setVisibility(View.GONE);
				mMicBtn.setVisibility(View.VISIBLE);
				
				// Orientation is read on every update so the drawables match the current rotation.
				// Any orientation that is not portrait gets the landscape set.
				if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					mMicBtn.setImageResource(R.drawable.por_s_voice_multi_que);
					mMicBtn.setBackgroundResource(R.drawable.por_s_voice_multi_eq_bg_03);
				} else {
					mMicBtn.setImageResource(R.drawable.s_voice_multi_que);
					mMicBtn.setBackgroundResource(R.drawable.s_voice_multi_eq_bg_03);
				}
				
				// setAnimation replaces mStartQAni each time, so only the latest cue's listener
				// can be detached by setIDLEMode, displayError or THINKING.
				setAnimation();
				mMicBtn.startAnimation(mStartQAni);
				
				break;
			case THINKING:
				Log.d(TAG, "THINKING");
				
				mIsErrorState = false;
				
				if(MultiWindowListener.getListener() != null){
					MultiWindowListener.getListener().OnState(MultiHomeState.STATE_MIC_OFF);
				}
				
				// Clearing this flag makes updateMicRMSChange ignore level values while the timer
				// is shown.
				mIsStartQEnded = false;
				if(mStartQAni != null) {
					mStartQAni.setAnimationListener(null);
				}
				mMicBtn.clearAnimation();
				mMicBtn.setVisibility(View.GONE);
				
				mMicEq.setVisibility(View.GONE);
				mMicStartQBg.setVisibility(View.GONE);
				mMicProcessBg.setVisibility(View.VISIBLE);
				
				mTimer.setVisibility(View.VISIBLE);
				// The timer restarts from zero on each THINKING update.
				mTimer.play(0);
				
				break;
			default:
				break;
			}

		} else {
			// With a listener set, none of the drawing or multi-window notifications above happen
			// here.
			mOnMicStateChangeListener.onMicStateChanged(this, micState);
		}
	}
	
	private void setAnimation() {
		// A new animation instance is loaded on each call, so a listener attached to an earlier
		// instance is no longer reachable through mStartQAni.
		mStartQAni = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.ani_mic_startq);
		mStartQAni.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				Log.w(TAG, "mStartQAni End");
				
				// Reveals the meter and its background, then opens the gate for level updates.
				// Until this point, RMS values are dropped.
				mMicEq.setVisibility(View.VISIBLE);
				mMicStartQBg.setVisibility(View.VISIBLE);
				
				mIsStartQEnded = true;
			}
		});
		
	}

	@Override
	public MicState getMicState() {
		return mCurrentMicState;
	}

	@Override
	public void setOnMicStateChangeListener(OnMicStateChangeListener onMicStateChangeListener) {
		mOnMicStateChangeListener = onMicStateChangeListener;
	}

	@Override
	public void onClickable(boolean enabled) {
		// The requested value is logged but not applied: the mic area is always made clickable.
		// setMicClickable is the method that actually applies the value.
		Log.w(TAG, "!!!onClickable: set to "+ enabled +", But ignored.");
		mMicLayout.setClickable(true);
	}

	@Override
	public void updateMicRMSChange(int micValue) {
		// Example: an RMS value that arrives during LISTENING but before the cue ends is
		// discarded, not queued.
		if(mIsStartQEnded) {
			// Mic EQ
			if(mMicEq != null)
				mMicEq.update(micValue);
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
	 * Resets to the idle look, and detaches the cue listener first for the same reason as
	 * displayError. The transparent background set below is replaced by the orientation-specific
	 * one before the method returns.
	 */
	private void setIDLEMode() {
		Log.i(TAG, "setIDLEMode");
		
		mIsErrorState = false;
		
		if(mStartQAni != null) {
			mStartQAni.setAnimationListener(null);
		}
		
		mMicBtn.clearAnimation();
		mTimer.stop();
		
		mMicBtn.setBackgroundResource(R.color.transparent);
		
		mMicEq.setVisibility(View.GONE);
		mMicStartQBg.setVisibility(View.GONE);
		mMicProcessBg.setVisibility(View.GONE);
		
		mIsStartQEnded = false;
		mMicBtn.setVisibility(View.VISIBLE);
		mMicLayout.setVisibility(View.VISIBLE);
		if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mMicBtn.setImageResource(R.drawable.por_s_voice_multi_mic);
			mMicBtn.setBackgroundResource(R.drawable.por_s_voice_multi_tts_bg);
		} else {
			mMicBtn.setImageResource(R.drawable.s_voice_multi_mic);
			mMicBtn.setBackgroundResource(R.drawable.s_voice_multi_tts_bg);
		}
		
		
		mTimer.setVisibility(View.GONE);
	}

	@Override
	public void onPhraseSpotterStateChanged(boolean isPhraseSpotting) {
		Log.d(TAG, this.getClass().getSimpleName() + " - PhraseSpotting : " + isPhraseSpotting);
	}

	@Override
	public void onDisplayMic(boolean isMicShow) {
		// The flag is stored whatever the state. The idle look is redrawn only when the last
		// recorded state is IDLE.
		mIsMicDisplayed = isMicShow;
		
		Log.i(TAG, "Mic onDisplayMic: " + mCurrentMicState);
		if(mCurrentMicState == MicState.IDLE) {
			mIsErrorState = false;
			mIsStartQEnded = false;
			mMicBtn.clearAnimation();
			mTimer.stop();
			mMicLayout.setVisibility(View.VISIBLE);
			mTimer.setVisibility(View.GONE);
			
			mMicEq.setVisibility(View.GONE);
			mMicStartQBg.setVisibility(View.GONE);
			mMicProcessBg.setVisibility(View.GONE);
			
			mMicBtn.setVisibility(View.VISIBLE);
			if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				mMicBtn.setImageResource(R.drawable.por_s_voice_multi_mic);
				mMicBtn.setBackgroundResource(R.drawable.por_s_voice_multi_tts_bg);
			} else {
				mMicBtn.setImageResource(R.drawable.s_voice_multi_mic);
				mMicBtn.setBackgroundResource(R.drawable.s_voice_multi_tts_bg);
			}
		}
	}
	
	protected void setMicDisplayed(boolean isDisplayed) {
		this.mIsMicDisplayed = isDisplayed;
	}
	
}
