/*
 * Drives the voice phone action bar, switching which child views are shown as the voice session
 * moves through idle, listening, thinking, system-speaking and error states. The DLUiUpdater
 * callbacks each apply a full visibility pattern, while mIsMicDisplayed, mIsStartQEnded,
 * mIsErrorState and mCurrentMicState carry state between calls. A start cue animation holds back
 * microphone level updates until it ends. A looping slide animates the speech bar while the system
 * talks, and a delayed handler message brings back the standby prompt after an idle state.
 */
package com.sec.android.automotive.drivelink.phone;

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
import com.sec.android.automotive.drivelink.util.DLConnection;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

/**
 * The overridden DLUiUpdater callbacks are the entry points that change what is shown; the public
 * setters only store listeners or adjust layout.
 */
public class VoicePhoneActionBarLayout extends RelativeLayout implements DLUiUpdater
{
	private Context mContext = null;

	private RelativeLayout mLayout = null;
	
	private LinearLayout mBackBtn = null;
	private ImageView mBackBtnImage = null;

	private TextView mTitle = null;
	
	private RelativeLayout mVoiceLayout = null;
	private RelativeLayout mDialogLayout = null;
	
	private LinearLayout mStandByLayout = null;
	private LinearLayout mNoNetworkLayout = null;
	private TextView mTTSText = null;
	
	private RelativeLayout mMicLayout = null;
	private TextView mListeningText = null;
	private TextView mProcessText = null;
	private ImageButton mSearchBtn = null;
	private ImageView mMicBtn = null;
	private HourGlassView mTimer = null;
	private ListeningView mMicEq = null;
	private ImageView mMicStartQBg = null;
	private ImageView mMicProcessBg = null;
	private Animation mStartQAni = null;
	/**
	 * Becomes true only when the start cue animation ends; updateMicRMSChange drops level values
	 * until then, and IDLE, THINKING, displayError and onDisplayMic reset it.
	 */
	private boolean mIsStartQEnded = false;
	
	private RelativeLayout mTTSBarLayout = null;
	private ImageView mTTSBar = null;
	
	private ImageView mBgView = null;
	private TextView mSayText = null;
	private TextView mHiText = null;
	private ImageView mQuoteStart = null;
	private ImageView mQuoteEnd = null;
	
	private View.OnClickListener mOn2DepthBtnClickListener = null;
	
	/**
	 * Stays null until the first updateMicState call, so onDisplayMic changes no views before
	 * then.
	 */
	private MicState mCurrentMicState;
	private int mCurrentMode;
	/**
	 * Read from DLAppUiUpdater in init and later set by onDisplayMic or setMicDisplayed; in IDLE
	 * it chooses between showing the mic button and posting the delayed standby message.
	 */
	private boolean mIsMicDisplayed = false;
	
	private OnMicStateChangeListener mOnMicStateChangeListener = null;
	  
	private OnVoicePhoneActionBarListener mOnVoicePhoneActionBarListener = null;
	
	/**
	 * Mirrors the phrase spotter listening flag, read once in init and then updated by
	 * onPhraseSpotterStateChanged.
	 */
	private boolean mIsPhraseSotting = false;
	
	/**
	 * The text is kept after the flag is cleared; IDLE, LISTENING, THINKING and onDisplayMic reset
	 * only the flag.
	 */
	private CharSequence mErrorCharSequence = null;
	private boolean mIsErrorState = false;
	
	/**
	 * Each constructor stores the context before init runs, because init inflates and loads
	 * resources through mContext.
	 */
	public VoicePhoneActionBarLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		init();
	}

	public VoicePhoneActionBarLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public VoicePhoneActionBarLayout(Context context)
	{
		super(context);
		mContext = context;
		init();
	}

	private void init()
	{
		LayoutInflater inflater = LayoutInflater.from(mContext);
		mIsPhraseSotting = CoreManager.phraseSpotter().isListening();
		// Inflating with this as the root attaches the layout and returns this view, so mLayout is
		// this view cast to RelativeLayout.
		mLayout = (RelativeLayout)inflater.inflate(R.layout.voice_phone_actionbar_layout, this);
    
		mBackBtn = (LinearLayout)mLayout.findViewById(R.id.phone_back_btn_layout);
		// Joins the two strings with a period and a space, so the back button is announced as one
		// phrase.
		mBackBtn.setContentDescription(mContext.getString(R.string.home_phone_button)+ ". " +mContext.getString(R.string.settings_navigate_up));
		mBackBtnImage = (ImageView)mLayout.findViewById(R.id.phone_back_btn_image);
		
		mTitle = (TextView)mLayout.findViewById(R.id.phone_actionbar_title);
		
		mVoiceLayout = (RelativeLayout)mLayout.findViewById(R.id.phone_voice_layout);
		mDialogLayout = (RelativeLayout)mLayout.findViewById(R.id.phone_dialog_layout);
		mStandByLayout = (LinearLayout)mLayout.findViewById(R.id.phone_stand_by_layout);
    mNoNetworkLayout = (LinearLayout)mLayout.findViewById(R.id.home_no_network_layout);
		mTTSText = (TextView)mLayout.findViewById(R.id.phone_tts_text);
		
		mMicLayout = (RelativeLayout)mLayout.findViewById(R.id.phone_mic_layout);
		mListeningText = (TextView)mLayout.findViewById(R.id.phone_listening_text);
		mProcessText = (TextView)mLayout.findViewById(R.id.phone_process_text);
		mSearchBtn = (ImageButton)mLayout.findViewById(R.id.phone_search_btn);
		mMicBtn = (ImageView)mLayout.findViewById(R.id.phone_mic_btn);
		mTimer = (HourGlassView)mLayout.findViewById(R.id.phone_process_timer);
		mMicEq = (ListeningView)mLayout.findViewById(R.id.phone_mic_eq);
		mMicStartQBg = (ImageView)mLayout.findViewById(R.id.phone_mic_startq_bg);
		mMicProcessBg = (ImageView)mLayout.findViewById(R.id.phone_mic_process_bg);
		
    mTTSBarLayout = (RelativeLayout)mLayout.findViewById(R.id.phone_tts_bar_layout);
		mTTSBar = (ImageView)mLayout.findViewById(R.id.phone_tts_bar_bg_view);

		mStartQAni = AnimationUtils.loadAnimation(mContext, R.anim.ani_mic_startq);
		
		mStartQAni.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
			
			}
			
			// When the cue finishes, its background gives way to the level meter and level updates
			// are let through.
			@Override
			public void onAnimationEnd(Animation animation)
			{
				mMicEq.setVisibility(View.VISIBLE);
				mMicStartQBg.setVisibility(View.GONE);
				mIsStartQEnded = true;
			}
		});
		
		// The click handler is built around the shared DLAppUiUpdater instance; onClickable
		// toggles this same view, and the standby handler checks its clickable flag.
		mVoiceLayout.setOnClickListener(new OnClickMicListenerImpl(DLAppUiUpdater.getInstance(), mVoiceLayout));
		mIsMicDisplayed = DLAppUiUpdater.getInstance().isMicDisplayed();
		
		mBgView = (ImageView)mLayout.findViewById(R.id.phone_actionbar_bg);
		
		mSayText = (TextView)mLayout.findViewById(R.id.phone_say_text);
		mHiText = (TextView)mLayout.findViewById(R.id.phone_hi_text);
		mQuoteStart = (ImageView)mLayout.findViewById(R.id.phone_quotes_start);
		mQuoteEnd = (ImageView)mLayout.findViewById(R.id.phone_quotes_end);
		
		mHiText.setTypeface(CommonUtil.createTypefaceFromFile("/system/fonts/Cooljazz.ttf"));
		
		mOnVoicePhoneActionBarListener = null;
		
    // Runs last because setHasInternetLayout touches views that must already be looked up above.
    setHasInternetLayout(DLConnection.hasInternet());
	}

  /**
   * With a connection it only swaps standby for the no-network view; without one it also hides the
   * mic and speech bar layouts, and it leaves them unchanged when the connection is back.
   */
  public void setHasInternetLayout(boolean hasInternet) {
    if (hasInternet) {
      mStandByLayout.setVisibility(View.VISIBLE);
      mNoNetworkLayout.setVisibility(View.GONE);
    } else {
      mStandByLayout.setVisibility(View.GONE);
      mNoNetworkLayout.setVisibility(View.VISIBLE);
      
      //from micstatechage->IDLE
      mMicLayout.setVisibility(View.GONE);
      mTTSBarLayout.setVisibility(View.GONE);
    }
  }
  
	/**
	 * Only the prompt texts change here; visibility is left to the state callbacks.
	 */
	public void setCurrentMode(int mode)
	{
		mCurrentMode = mode;
		
		// NUMBER_MODE picks the phone-number prompt, and any other value picks the name prompt.
		// updateMicState(IDLE) applies the same rule again.
		if(mCurrentMode == PhoneActivity.NUMBER_MODE)
		{
			mTTSText.setText(R.string.say_which_phone_number);
			mListeningText.setText(R.string.say_which_phone_number);
		}
		else
		{
			mTTSText.setText(R.string.say_the_name);
			mListeningText.setText(R.string.say_the_name);
		}
	}
	
	@Override
	public void displayError(CharSequence text)
	{
		// Drops a pending standby message so the standby layout cannot reappear over the error
		// text 700 ms later.
		mPhraseSpotterHandler.removeMessages(0);
		mTTSText.setText(text);
		mErrorCharSequence = text;
		mIsErrorState = true;
		mIsStartQEnded = false;
		mMicBtn.clearAnimation();
		stopTTSBarAnimation();
		mTimer.stop();
		
		// Only the error text stays visible; the speech bar layout keeps its visibility, but its
		// animation was stopped above.
		mStandByLayout.setVisibility(View.GONE);
		mTTSText.setVisibility(View.VISIBLE);
		mMicLayout.setVisibility(View.GONE);
		mListeningText.setVisibility(View.GONE);
		mProcessText.setVisibility(View.GONE);
		mTimer.setVisibility(View.GONE);
	}
	
	@Override
	public void displayUserTurn(CharSequence text)
	{
	}
	
	/**
	 * The text argument is ignored; this shows the mic button on its speech background and starts
	 * the speech bar loop.
	 */
	@Override
	public void displaySystemTurn(CharSequence text)
	{
		mPhraseSpotterHandler.removeMessages(0);
		mTimer.stop();
		
		mStandByLayout.setVisibility(View.GONE);
		mTTSText.setVisibility(View.GONE);
		mMicLayout.setVisibility(View.VISIBLE);
		mListeningText.setVisibility(View.GONE);
		mProcessText.setVisibility(View.GONE);
		mTTSBarLayout.setVisibility(View.VISIBLE);
		mMicBtn.setVisibility(View.VISIBLE);
		mMicEq.setVisibility(View.GONE);
		mMicStartQBg.setVisibility(View.GONE);
		mMicProcessBg.setVisibility(View.GONE);
		mTimer.setVisibility(View.GONE);

		mMicBtn.setImageResource(R.drawable.s_voice_mic);
		mMicBtn.setBackgroundResource(R.drawable.s_voice_tts_bg);

		// Sets isRunning, so isTTSState reports true until the bar animation is cancelled.
		startTTSBarAnimation();
	}
	
	@Override
	public void displayWidgetContent(CharSequence text)
	{
	}
	
	@Override
	public void updateMicState(MicState newState)
	{
		Log.d("UiUpdater", getClass().getSimpleName() + " - " + newState);
		// Stored before the branch so getMicState, the standby handler and onDisplayMic see the
		// new state even when an external listener handles it.
		mCurrentMicState = newState;
		
		// When a mic state listener is set, none of the built-in visibility changes below run; the
		// listener receives this view and the state instead.
		if(mOnMicStateChangeListener == null)
		{
			switch(newState)
			{
				case IDLE:
					mIsErrorState = false;
					mIsStartQEnded = false;
					
					mMicBtn.clearAnimation();
					stopTTSBarAnimation();
					mTimer.stop();
					
					// Example: IDLE arrives with the mic hidden, so the mic layout goes away and
					// message 0 is posted; 700 ms later the handler shows standby only if the
					// state is still IDLE, the mic is still hidden and the voice layout is
					// clickable.
					if(mIsMicDisplayed)
					{
						mStandByLayout.setVisibility(View.GONE);
						mMicLayout.setVisibility(View.VISIBLE);
						mMicEq.setVisibility(View.GONE);
						mMicStartQBg.setVisibility(View.GONE);
						mMicProcessBg.setVisibility(View.GONE);
						mMicBtn.setVisibility(View.VISIBLE);
						mMicBtn.setImageResource(R.drawable.s_voice_mic);
						mMicBtn.setBackgroundResource(R.drawable.s_voice_tts_bg);
					}
					else
					{
						mMicLayout.setVisibility(View.GONE);
						mPhraseSpotterHandler.sendEmptyMessageDelayed(0, 700);
					}
						
					mTTSText.setVisibility(View.GONE);
					mListeningText.setVisibility(View.GONE);
					mProcessText.setVisibility(View.GONE);
					mTTSBarLayout.setVisibility(View.GONE);
					
					if(mCurrentMode == PhoneActivity.NUMBER_MODE)
					{
						// The prompt is reset while the text is hidden, replacing any error text
						// displayError left there.
						mTTSText.setText(R.string.say_which_phone_number);						
					}
					else
					{
						mTTSText.setText(R.string.say_the_name);
					}
					
					mTimer.setVisibility(View.GONE);
					
					break;
				// mIsStartQEnded is not reset here; the cue animation sets it when it ends, and a
				// repeated LISTENING restarts the cue.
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
				// The mic button is hidden and the hourglass timer is shown and played in its
				// place.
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
			}
		}
		else
		{
			mOnMicStateChangeListener.onMicStateChanged(this, newState);
		}
    
		if(mOnVoicePhoneActionBarListener != null)
		{
			// Called for every state whether or not the mic listener is set. The state is sent as
			// its ordinal with type UPDATE_MIC_STATE.
			mOnVoicePhoneActionBarListener.onVoicePhoneActionBarUpdate(OnVoicePhoneActionBarListener.UPDATE_MIC_STATE, newState.ordinal());
		}
	}

	@Override
	public MicState getMicState()
	{
		return mCurrentMicState;
	}

	@Override
	public void setOnMicStateChangeListener(OnMicStateChangeListener listener)
	{
		mOnMicStateChangeListener = listener;
	}

	/**
	 * Clickability also gates the delayed standby display in mPhraseSpotterHandler.
	 */
	@Override
	public void onClickable(boolean isClickable)
	{
		mVoiceLayout.setClickable(isClickable);
	}
	
	public void setOn2DepthBtnClickListener(OnClickListener listener)
	{
		mOn2DepthBtnClickListener = listener;
	}
	
	/**
	 * The listener goes straight onto the back button, unlike the stored listeners.
	 */
	public void setOnBackBtnClickListener(OnClickListener listener)
	{
		mBackBtn.setOnClickListener(listener);
	}
	
	protected boolean isErrorState()
	{
		return mIsErrorState;
	}
	
	protected CharSequence getErrorCharSequence()
	{
		return mErrorCharSequence;
	}
	
	/**
	 * True from startTTSBarAnimation until the bar animator is cancelled.
	 */
	protected boolean isTTSState()
	{
		return isRunning;
	}
	
	/**
	 * Reuses displaySystemTurn, which does not read its text, to show the speaking layout.
	 */
	protected void setTTSState()
	{
		displaySystemTurn(null);
	}
	
	/**
	 * mDirection true means the next bar run slides out to 70 dp, false means back to 0; isRunning
	 * keeps the loop going.
	 */
	private boolean mDirection = true;
	private boolean isRunning = false;
	
	@Override
	public void updateMicRMSChange(int rmsValue)
	{
		// Levels arriving during the start cue, or after a state reset the flag, are dropped.
		if(mIsStartQEnded)
		{
			if(mMicEq != null)
			{
				mMicEq.update(rmsValue);
			}
		}
	}

	private static final Interpolator SINE_OUT = new SineEaseOut();
	private float mRatio = -1;
	private ViewPropertyAnimator mAnimator = null;
	private boolean isRestore = false;
	/**
	 * Creates the animator on the meter once and resets its scale. Example: ratio 1.3 moves mRatio
	 * from -1 to 1.3 and scales up; the end callback flips isRestore and calls again with 1 over
	 * 100 ms; that end flips isRestore back. A repeated ratio equal to mRatio starts nothing.
	 */
	private void startScaleAnimation(float ratio, long duration, Interpolator interpolator)
	{
		if (mAnimator == null)
		{
			mMicEq.setScaleX(1);
			mMicEq.setScaleY(1);
			mAnimator = mMicEq.animate();
			mAnimator.setListener(new Animator.AnimatorListener()
			{
				@Override
				public void onAnimationStart(Animator animator)
				{
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animator)
				{
					
				}
				
				@Override
				public void onAnimationEnd(Animator animator)
				{
					if (!isRestore)
					{
						isRestore = true;
						startScaleAnimation(1, 100, SINE_OUT);
					}
					else
					{
						isRestore = false;
					}
				}
				
				@Override
				public void onAnimationCancel(Animator animator)
				{
					
				}
			});
		}
		
		if (ratio != mRatio)
		{
			mRatio = ratio;
			
			mAnimator.cancel();
			mAnimator.scaleX(ratio).scaleY(ratio).setDuration(duration).setInterpolator(SINE_OUT).start();
		}
	}
	
	private ViewPropertyAnimator mTTSBarAnimator = null;
	/**
	 * The animator and its listeners are created once. Each run lasts 700 ms toward 70 dp or back
	 * to 0, and each end flips mDirection and runs again while isRunning holds, giving a
	 * back-and-forth slide.
	 */
	private void runTTSBarAnimation()
	{
		if(mTTSBarAnimator == null)
		{
			mTTSBarAnimator = mTTSBar.animate();
			
			mTTSBarAnimator.setListener(new Animator.AnimatorListener()
			{
				@Override
				public void onAnimationStart(Animator animator)
				{
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animator)
				{
					
				}
				
				@Override
				public void onAnimationEnd(Animator animator)
				{
					if(isRunning)
					{
						mDirection = !mDirection;
						runTTSBarAnimation();
					}
				}
				
				@Override
				public void onAnimationCancel(Animator animator)
				{
					// Clearing isRunning on cancel means the end callback that follows a cancel
					// does not start another run.
					isRunning = false;
				}
			});
			
			mTTSBarAnimator.setUpdateListener(new ValueAnimator.AnimatorUpdateListener()
			{
				@Override
				public void onAnimationUpdate(ValueAnimator animator)
				{
					// Each frame picks the bar bitmap from the bar's current x position.
					mTTSBar.setImageBitmap(CommonUtil.getCurrentTTSBarImage(getResources(), mTTSBar.getX()));
				}
			});
		}
		
		if(mDirection)
		{
			mTTSBarAnimator.translationX(CommonUtil.dipToPixels(mContext, 70.f)).setDuration(700).start();
		}
		else
		{
			mTTSBarAnimator.translationX(0.f).setDuration(700).start();
		}
	}
	
	private void startTTSBarAnimation()
	{
		isRunning = true;
		runTTSBarAnimation();
	}
	
	/**
	 * Does nothing before the first run, since the animator is created lazily; mDirection is not
	 * reset, so the next start continues from the last direction.
	 */
	protected void stopTTSBarAnimation()
	{
		if(mTTSBarAnimator != null)
		{
			mTTSBarAnimator.cancel();
		}
	}
	
	@Override
	public void handleUserCancel()
	{
	}
	
	@Override
	public GrammarContext getGrammarContext()
	{
		return null;
	}
	
	/**
	 * Connectivity is checked again here. Texts become INVISIBLE rather than GONE, so they keep
	 * their space while hidden.
	 */
	public void showVoiceLayout()
	{
		mVoiceLayout.setVisibility(View.VISIBLE);

    if (!DLConnection.hasInternet()) {
      mStandByLayout.setVisibility(View.GONE);
      mNoNetworkLayout.setVisibility(View.VISIBLE);
    } else {
      mStandByLayout.setVisibility(View.VISIBLE);
      mNoNetworkLayout.setVisibility(View.GONE);
    }

    mMicLayout.setVisibility(View.GONE);
		mTTSText.setVisibility(View.INVISIBLE);
		mListeningText.setVisibility(View.INVISIBLE);
		mProcessText.setVisibility(View.INVISIBLE);
		mSearchBtn.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
	}
	
	public void hideVoiceLayout()
	{
		mVoiceLayout.setVisibility(View.GONE);
		mTitle.setVisibility(View.GONE);
	}
	
	/**
	 * Night and day mode set the same views, so either call fully replaces the other's colours and
	 * images.
	 */
	protected void setNightMode()
	{
		mBgView.setBackgroundResource(R.color.background_color_night);
		mSayText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
		mHiText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
		mQuoteStart.setImageResource(R.drawable.quotes_hi_list_start_night);
		mQuoteEnd.setImageResource(R.drawable.quotes_hi_list_end_night);
		mTTSText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
		mListeningText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
		mProcessText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
		mBackBtnImage.setImageResource(R.drawable.btn_ab_back_night);
	}
	
	protected void setDayMode()
	{
		mBgView.setBackgroundResource(R.drawable.ab_bg_dialog);
		mSayText.setTextColor(getResources().getColor(R.color.say_text_color));
		mHiText.setTextColor(getResources().getColor(R.color.hi_text_color));
		mQuoteStart.setImageResource(R.drawable.quotes_hi_home_start);
		mQuoteEnd.setImageResource(R.drawable.quotes_hi_home_end);
		mTTSText.setTextColor(getResources().getColor(R.color.say_text_color));
		mListeningText.setTextColor(getResources().getColor(R.color.say_text_color));
		mProcessText.setTextColor(getResources().getColor(R.color.say_text_color));
		mBackBtnImage.setImageResource(R.drawable.btn_ab_back);
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that builds this view. All conditions are checked when the message is delivered, not when it
	 * is posted.
	 */
	private Handler mPhraseSpotterHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(getMicState() == MicState.IDLE && !mIsMicDisplayed && mVoiceLayout.isClickable())
			{
				mStandByLayout.setVisibility(View.VISIBLE);
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Only records the flag; no views change.
	 */
	@Override
	public void onPhraseSpotterStateChanged(boolean isSpotting)
	{
		Log.d("UiUpdater", getClass().getSimpleName() + " - PhraseSpotting : " + isSpotting);
		mIsPhraseSotting = isSpotting;
		
		if(mIsPhraseSotting)
		{
		}
	}

	/**
	 * The flag is always stored, but views change only when the current state is IDLE; otherwise
	 * the next IDLE uses the stored flag.
	 */
	@Override
	public void onDisplayMic(boolean isMicDisplayed)
	{
		mIsMicDisplayed = isMicDisplayed;
		
		if(mCurrentMicState == MicState.IDLE)
		{
			if(isMicDisplayed)
			{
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
			}
			else
			{
				mIsErrorState = false;
				mIsStartQEnded = false;
				mMicBtn.clearAnimation();
				mTimer.stop();
				
				// Standby shows at once here, without the 700 ms delay the IDLE branch uses.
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
	 * Maps input t in 0 to 1 onto sin(t·π/2); for example 0.5 gives about 0.707 and 1 gives 1, so
	 * motion starts fast and slows near the end.
	 */
	public static class SineEaseOut implements Interpolator
	{
		public float s = 1.5f;
		
		public SineEaseOut()
		{
		}
		
		public SineEaseOut(Context context, AttributeSet attrs)
		{
		}
		
		@Override
		public float getInterpolation(float input)
		{
			return (1.f * FloatMath.sin(input / 1.f * (float)Math.PI * 0.5f));
		}
	}
	
	/**
	 * init sets this to null; once set, the listener receives UPDATE_MIC_STATE on each
	 * updateMicState call.
	 */
	public void setOnVoicePhoneActionBarListener(OnVoicePhoneActionBarListener listener)
	{
		mOnVoicePhoneActionBarListener = listener;
	}
	
	/**
	 * Unlike onDisplayMic, this stores the flag without changing any views.
	 */
	protected void setMicDisplayed(boolean isMicDisplayed)
	{
		mIsMicDisplayed = isMicDisplayed;
	}
}
