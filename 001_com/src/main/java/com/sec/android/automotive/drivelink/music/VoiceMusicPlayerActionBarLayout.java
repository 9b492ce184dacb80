/*
 * A RelativeLayout that serves as the music player's action bar and draws the voice assistant
 * state. It inflates its own children and then switches which panels are visible as callbacks
 * arrive: updateMicState, displayError, displaySystemTurn, onDisplayMic and the network checks. It
 * shares state with the mic callbacks, such as the current MicState, the error flag, whether the
 * mic is displayed, and whether the start animation has ended. A Handler brings up the stand-by
 * panel after a delay. Two ViewPropertyAnimators drive a scaling animation on the equalizer and a
 * back-and-forth sweep of the TTS bar. Mic state changes and phrase spotting changes are passed on
 * to an optional OnVoiceMusicPlayerActionBarListener.
 */
package com.sec.android.automotive.drivelink.music;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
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
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.view.ListeningView;
import com.sec.android.automotive.drivelink.common.view.hourglass.HourGlassView;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.util.DLConnection;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.bluetooth.BluetoothManager;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

/**
 * Action bar layout of the music player that shows the voice (mic) state.
 */
public class VoiceMusicPlayerActionBarLayout extends RelativeLayout implements DLUiUpdater {
    
    /**
     * A public auto-shrink delay; the value used while playing is three times this one (15000
     * against 5000).
     */
    public static final long DELAY_TIME_FOR_AUTO_SHRINK = 5000;
    public static final long DELAY_TIME_FOR_AUTO_SHRINK_PLAYING = 15000;
    
    private static final String TAG = VoiceMusicPlayerActionBarLayout.class.getName();
    
    private RelativeLayout mLayout;
    private RelativeLayout mVoiceLayout;
    private RelativeLayout mDialogLayout;
    private LinearLayout mBackBtn;
    private TextView mTitle;
    private ImageView mBackBtnImage;
    
    private LinearLayout mStandByLayout;
    private LinearLayout mNoNetworkLayout;
    
    private TextView mTTSText;
    private TextView mSayText;
    private TextView mHiText;
    private ImageView mQuoteStart;
    private ImageView mQuoteEnd;
    
    private RelativeLayout mMicLayout;
    private TextView mListeningText;
    private TextView mProcessText;
    private ImageView mMicBtn;
    private ListeningView mMicEq;
    private HourGlassView mTimer;
    private ImageView mMicStartQBg;
    private ImageView mMicProcessBg;
    
    private RelativeLayout mTTSBarLayout;
    private ImageView mTTSBar;
    
    private ImageButton mSearchBtn;
    private MicState mCurrentMicState;
    private OnVoiceMusicPlayerActionBarListener mOnVoiceMusicPlayerActionBarListener;
    //for customizing phrase spotter
    private boolean mIsPhraseSotting = false;
    private OnMicStateChangeListener mOnMicStateChangeListener;
    
    private Animation mStartQAni;
    private boolean mIsStartQEnded;
    private CharSequence mErrorCharSequence;
    private boolean mIsErrorState;
    private boolean mIsMicDisplayed;
    
    private Context mContext; 
    
    //to handle mic icon animation
    private float mRatio = -1f;
    private ViewPropertyAnimator mAnimator;
    private boolean isRestore = false;
    
    /**
     * Interpolater.
     */    
    private static final Interpolator SINE_OUT = new SineEaseOut();
    
    /**
     * Each constructor keeps the context before calling init(), because init() inflates views and
     * reads resources through mContext.
     */
    public VoiceMusicPlayerActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public VoiceMusicPlayerActionBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
    
    public VoiceMusicPlayerActionBarLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Builds the view tree and wires listeners. It reads the initial phrase spotter and
     * mic-display state from the shared singletons, then applies the current network state. The
     * mPhraseSpotterHandler field initializer runs before any constructor body, so the handler
     * already exists once init() returns.
     */
    private void init() {
        mIsPhraseSotting = CoreManager.phraseSpotter().isListening();
        
        // inflate() with a non-null root attaches the layout to this view and returns that root,
        // so mLayout is this view itself and every findViewById below searches its children.
        mLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.voice_music_player_actionbar_layout, this);
        
        mBackBtn = (LinearLayout) mLayout.findViewById(R.id.music_back_btn_layout);
        mBackBtn.setContentDescription(mContext.getString(R.string.home_music_button)+ ". " +mContext.getString(R.string.settings_navigate_up));
        mBackBtnImage = (ImageView) mLayout.findViewById(R.id.music_back_btn_image);
        mTitle = (TextView) mLayout.findViewById(R.id.music_actionbar_title);
        
        mVoiceLayout = (RelativeLayout) mLayout.findViewById(R.id.music_voice_layout);
        mDialogLayout = (RelativeLayout) mLayout.findViewById(R.id.music_dialog_layout);
        mStandByLayout = (LinearLayout) mLayout.findViewById(R.id.music_stand_by_layout);
        mNoNetworkLayout = (LinearLayout) mLayout.findViewById(R.id.home_no_network_layout);
        
        mTTSText = (TextView) mLayout.findViewById(R.id.music_tts_text);
        
        mMicLayout = (RelativeLayout) mLayout.findViewById(R.id.music_mic_layout);
        mListeningText = (TextView) mLayout.findViewById(R.id.music_listening_text);
        mProcessText = (TextView) mLayout.findViewById(R.id.music_process_text);
        mSearchBtn = (ImageButton) mLayout.findViewById(R.id.music_search_btn);
        mMicBtn = (ImageView) mLayout.findViewById(R.id.music_mic_btn);
        mTimer = (HourGlassView) mLayout.findViewById(R.id.music_process_timer);
        mMicEq = (ListeningView) mLayout.findViewById(R.id.music_mic_eq);
        mMicStartQBg = (ImageView) mLayout.findViewById(R.id.music_mic_startq_bg);
        mMicProcessBg = (ImageView) mLayout.findViewById(R.id.music_mic_process_bg);
        
        mTTSBarLayout = (RelativeLayout) mLayout.findViewById(R.id.music_tts_bar_layout);
        mTTSBar = (ImageView) mLayout.findViewById(R.id.music_tts_bar_bg_view);
        
        // The start-Q animation plays on the mic button when LISTENING begins. When it ends, the
        // equalizer replaces the start background and mIsStartQEnded turns true, which opens the
        // gate in updateMicRMSChange.
        mStartQAni = AnimationUtils.loadAnimation(mContext, R.anim.ani_mic_startq);
        mStartQAni.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                mMicEq.setVisibility(View.VISIBLE);
                mMicStartQBg.setVisibility(View.GONE);
                mIsStartQEnded = true;
            }
        });
        
        // Taps on the voice area go to the shared mic click handler. onClickable() turns this
        // area's clickability on and off, and mPhraseSpotterHandler also checks that flag.
        mVoiceLayout.setOnClickListener(new OnClickMicListenerImpl(DLAppUiUpdater.getInstance(), null, mVoiceLayout));
        
        // The initial mic-displayed flag comes from the app-wide updater. It decides whether IDLE
        // shows the mic button or schedules the stand-by panel.
        mIsMicDisplayed = DLAppUiUpdater.getInstance().isMicDisplayed();
        
        
        mSayText = (TextView) mLayout.findViewById(R.id.music_say_text);
        mHiText = (TextView) mLayout.findViewById(R.id.music_hi_text);
        mQuoteStart = (ImageView) mLayout.findViewById(R.id.music_quotes_start);
        mQuoteEnd = (ImageView) mLayout.findViewById(R.id.music_quotes_end);
        
        mHiText.setTypeface(CommonUtil.createTypefaceFromFile("/system/fonts/Cooljazz.ttf"));

        mOnVoiceMusicPlayerActionBarListener = null;
        // Applies the network state at creation. Without internet, the mic and TTS bar panels are
        // hidden as well.
        setHasInternetLayout(DLConnection.hasInternet());
    }

    /**
     * Toggles between the stand-by and no-network panels. The true branch does not re-show the mic
     * or TTS bar panels hidden by the false branch; later state callbacks do that.
     */
    public void setHasInternetLayout(boolean hasInternet) {
        if (hasInternet) {
            mStandByLayout.setVisibility(VISIBLE);
            mNoNetworkLayout.setVisibility(GONE);
        } else {
            mStandByLayout.setVisibility(GONE);
            mNoNetworkLayout.setVisibility(VISIBLE);
            
            mMicLayout.setVisibility(GONE);
            mTTSBarLayout.setVisibility(GONE);
        }
    }
    
    public void setOnVoiceMusicPlayerActionBarListener(OnVoiceMusicPlayerActionBarListener l) {
        mOnVoiceMusicPlayerActionBarListener = l;
    }

    public void setCurrentMode(int mode) {
       return;
    }

    /**
     * Shows the error text in place of the mic. The error state persists until updateMicState or
     * onDisplayMic clears mIsErrorState. It also resets mIsStartQEnded, so RMS updates are ignored
     * until the next start-Q animation finishes.
     */
    @Override
    public void displayError(CharSequence s) {
        // cancel a pending stand-by layout display
        mPhraseSpotterHandler.removeMessages(0);
        
        mTTSText.setText(s);
        mErrorCharSequence = s;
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
    public void displayUserTurn(CharSequence s) {
        return;
    }

    @Override
    public void displaySystemTurn(CharSequence s) {
        // Shows the mic button over the animated TTS bar while the system speaks. The text
        // argument is never read.
        Log.d(TAG, "displaySystemTurn mTTSBarLayout visible");
        // cancel a pending stand-by layout display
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
        startTTSBarAnimation();
    }

    @Override
    public void displayWidgetContent(CharSequence s) {
        
    }

    /**
     * Records the new state and, when no external mic-state listener is set, updates the views for
     * it. When such a listener is registered, it takes over all view changes for mic states and
     * this layout only forwards the state. In both cases the action bar listener receives code 0
     * with the state's ordinal.
     */
    @Override
    public void updateMicState(MicState state) {
    	Log.d("UiUpdater",getClass().getSimpleName()+" - "+ state);
        mCurrentMicState = state;
        if(mOnMicStateChangeListener == null){
            switch (state) {
            case IDLE:
            	// Clears the service's playByVoice flag on IDLE, but only when the service exists.
            	if(MUSIC.getService() != null){
            		MUSIC.getService().playByVoice = false;
            	}
                mIsErrorState = false;
                mIsStartQEnded = false;
                
                mMicBtn.clearAnimation();
                stopTTSBarAnimation();
                mTimer.stop();
                // With the mic displayed, IDLE shows the idle mic button. Otherwise the mic panel
                // is hidden and the stand-by panel appears after 700 ms, provided that, when the
                // delay runs out, the state is still IDLE, the mic is still hidden and the voice
                // area is clickable.
                if(mIsMicDisplayed) {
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
                    mPhraseSpotterHandler.sendEmptyMessageDelayed(0, 700);
                }
                mTTSText.setVisibility(View.GONE);
                mListeningText.setVisibility(View.GONE);
                mProcessText.setVisibility(View.GONE);
                mTTSBarLayout.setVisibility(View.GONE);
                // Puts the song-keyword prompt back into the TTS text view, replacing any error
                // message left by displayError.
                mTTSText.setText(R.string.say_keywords_for_song);
                mTimer.setVisibility(View.GONE);
                
                break;
            // LISTENING shows the start-Q background and plays mStartQAni. The equalizer stays
            // hidden until that animation's end callback makes it visible.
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
            // THINKING hides the mic button and shows the process background with the hourglass
            // timer running. It resets mIsStartQEnded, so RMS values arriving now do not reach the
            // equalizer.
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
        }else{
            mOnMicStateChangeListener.onMicStateChanged(this, state);
        }
        
        // The first argument tells update kinds apart: 0 carries a mic state ordinal here, and 1
        // carries phrase spotting from onPhraseSpotterStateChanged.
        if(mOnVoiceMusicPlayerActionBarListener != null){
            mOnVoiceMusicPlayerActionBarListener.onVoiceMusicPlayerActionBarUpdate(0, state.ordinal());
        }
    }
    
    
    @Override
    public MicState getMicState() {
        return mCurrentMicState;
    }

    /**
     * A non-null callback makes updateMicState skip all of its own view changes. Passing null
     * brings them back.
     */
    @Override
    public void setOnMicStateChangeListener(OnMicStateChangeListener callback) {
        mOnMicStateChangeListener = callback;
        
    }

    @Override
    public void onClickable(boolean isClickable) {
        mVoiceLayout.setClickable(isClickable);
    }
    
    /**
     * True from displayError until the next updateMicState call or onDisplayMic call while IDLE.
     */
    protected boolean isErrorState(){
        return mIsErrorState;
    }
    
    /**
     * Keeps the last error text; nothing in this class clears it, so it can hold a message from an
     * earlier error.
     */
    protected CharSequence getErrorCharSequence(){
        return mErrorCharSequence;
    }
    
    /**
     * Reports whether the TTS bar sweep is running, which is the isRunning flag set by
     * startTTSBarAnimation and cleared when the animator is cancelled.
     */
    protected boolean isTTSState() {
        return isRunning;
    }
    
    /**
     * Switches to the speaking layout through displaySystemTurn. That method never reads its text
     * argument, so passing null does not matter.
     */
    protected void setTTSState() {
        displaySystemTurn(null);
    }
    
    /**
     * Forwards microphone level samples to the equalizer only after the start-Q animation has
     * ended, so the start animation plays without interruption.
     */
    @Override
    public void updateMicRMSChange(int rmsValue){
        if(mIsStartQEnded && mMicEq != null) {
            mMicEq.update(rmsValue);
        }
    }
    
    /**
     * Scales the mic equalizer to the given ratio, then back to its normal size.
     * 
     * @param duration the duration for the animation to run.
     */    
    private void startScaleAnimation(float ratio, long duration, final Interpolator interpolator) {
        // The animator and its listener are created once and reused on later calls. The equalizer
        // scale is reset to 1.0 before the first use.
        if (null == mAnimator) {
            mMicEq.setScaleX(1.0f);
            mMicEq.setScaleY(1.0f);            
            mAnimator = mMicEq.animate();
            mAnimator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animator animator) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animator animator) {
                    // isRestore alternates between legs. When a scale-up leg ends, a 100 ms leg
                    // back to 1.0 starts. When that restore leg ends, the flag is cleared for the
                    // next call.
                    if (isRestore == false) {
                        isRestore = true;
                        startScaleAnimation(1.0f, 100, SINE_OUT);
                    } else {
                        isRestore = false;
                    }
                }
                
                @Override
                public void onAnimationCancel(Animator animator) {
                    
                }
            });            
        }
        
        // A request equal to the last target ratio is ignored. mRatio starts at -1, so the first
        // call always animates. For example, a call with 1.3 animates to 1.3, its end starts a leg
        // to 1.0, and that leg's end clears isRestore. If a restore call finds mRatio already at
        // 1.0, no leg starts, so no end callback follows and isRestore stays true.
        if (ratio != mRatio) {
            mRatio = ratio;
            mAnimator.cancel();
            mAnimator
            .scaleX(ratio)
            .scaleY(ratio)
            .setDuration(duration)
            .setInterpolator(SINE_OUT)
            .start();
        }
    }
    
    /**
     * Interpolator for SineEaseOut.
     */
    public static class SineEaseOut implements Interpolator {
        public float s = 1.5f;

        /**
         * Creates a new EaseOut interpolator.
         */
        public SineEaseOut() {
        }

        /**
         * Constructor called when specified in an XML file.
         */
        public SineEaseOut(Context context, AttributeSet attrs) {
        }

        /**
         * Returns sin(input·π/2), which rises fast and flattens near the end. For example, 0 gives
         * 0, 0.5 gives about 0.707, and 1 gives 1.
         */
        @Override
        public float getInterpolation(float input) {
            float x = input / 1.0f;
            float y = FloatMath.sin(x * (float) Math.PI * 0.5f);
            return 1.0f * y + 0.0f;
        }
    }
    
    /**
     * Sweep direction for the next TTS bar leg: true moves toward 70 dp, false back to 0. It is
     * not reset when the sweep stops, so a restart continues from the last direction.
     */
    private boolean mDirection = true;
    private ViewPropertyAnimator mTTSBarAnimator;
    /**
     * Set by startTTSBarAnimation and cleared by the animator's cancel callback. It decides
     * whether an ended leg schedules the next one, and isTTSState returns it.
     */
    private boolean isRunning = false;
    /**
     * Runs one 700 ms leg of the sweep. The end listener flips mDirection and calls back here
     * while isRunning holds, so the bar moves out and back in a 1400 ms cycle until cancelled.
     */
    private void runTTSBarAnimation(){
        if(mTTSBarAnimator == null){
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
                    if(isRunning ){
                        mDirection = !mDirection;
                        runTTSBarAnimation();
                    }
                }
                
                @Override
                public void onAnimationCancel(Animator arg0) {
                    // Clearing the flag on cancel stops the end listener from chaining another leg
                    // after stopTTSBarAnimation.
                    isRunning = false;
                }
            });
            // On every animation frame, swaps the bar's bitmap for one chosen from its current x
            // position through CommonUtil.getCurrentTTSBarImage.
            mTTSBarAnimator.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mTTSBar.setImageBitmap(CommonUtil.getCurrentTTSBarImage(getResources(), mTTSBar.getX()));
                }
            });
        }
        
        if(mDirection){
            mTTSBarAnimator.translationX(CommonUtil.dipToPixels(mContext, 70)).setDuration(700).start();
        }else{
            mTTSBarAnimator.translationX(0).setDuration(700).start();
        }
    }
    /**
     * The flag must be set before the first leg, or the first end callback would not continue the
     * loop.
     */
    private void startTTSBarAnimation(){
        isRunning = true;
        runTTSBarAnimation();
    }
    
    /**
     * Cancels any leg in progress, which ends the loop through onAnimationCancel. If the bar was
     * never animated, the animator is null and nothing happens.
     */
    protected void stopTTSBarAnimation(){
        if(mTTSBarAnimator != null){
            mTTSBarAnimator.cancel();
        }
    }
    
    /**
     * Shows the voice area and picks its panel. Without internet it shows the no-network panel.
     * With internet, it shows the mic panel when music is playing and neither a Bluetooth headset
     * nor a wired headset is connected, and the stand-by panel otherwise. Text labels are set
     * INVISIBLE rather than GONE, so they keep their space in the layout.
     */
    public void showVoiceLayout() {
    	AudioManager audioMgr = (AudioManager)DLApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        mVoiceLayout.setVisibility(View.VISIBLE);
        if (!DLConnection.hasInternet()){
        	mStandByLayout.setVisibility(GONE);
        	mNoNetworkLayout.setVisibility(VISIBLE);
        } else {
            if(MUSIC.getService().isPlaying() && !BluetoothManager.isHeadsetConnected() && !audioMgr.isWiredHeadsetOn()) {            
        	    mStandByLayout.setVisibility(GONE);
                mNoNetworkLayout.setVisibility(GONE);
                mMicLayout.setVisibility(VISIBLE);            	
            } else {
        	    mStandByLayout.setVisibility(VISIBLE);
                mNoNetworkLayout.setVisibility(GONE);
                mMicLayout.setVisibility(GONE);
            }
        }
        mTTSText.setVisibility(View.INVISIBLE);
        mListeningText.setVisibility(View.INVISIBLE);
        mProcessText.setVisibility(View.INVISIBLE);
        mSearchBtn.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
    }
    
    /**
     * Hides the voice area, the title and the TTS bar. The TTS bar animator is left running.
     */
    public void hideVoiceLayout() {
        mVoiceLayout.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
        mTTSBarLayout.setVisibility(View.GONE);
    }

    public void setOnBackBtnClickListener(OnClickListener l){
        mBackBtn.setOnClickListener(l);
    }
    
    public void setOnSearchBtnClickListener(OnClickListener l){
        mSearchBtn.setOnClickListener(l);
    }
    
    /**
     * Switches text colors and images to night mode.
     */
    protected void setNightMode() {
        // setDayMode changes the same views back to their day colors and images.
        mSayText.setTextColor(getResources().getColor(R.color.music_say_text_color_night));
        mHiText.setTextColor(getResources().getColor(R.color.music_hi_text_color_night));
        mQuoteStart.setImageResource(R.drawable.quotes_hi_list_start_night);
        mQuoteEnd.setImageResource(R.drawable.quotes_hi_list_end_night);
        mTTSText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
        mListeningText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
        mProcessText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
        mBackBtnImage.setImageResource(R.drawable.btn_ab_back_night);
    }

    protected void setDayMode() {
        mSayText.setTextColor(getResources().getColor(R.color.music_say_text_color));
        mHiText.setTextColor(getResources().getColor(R.color.music_hi_text_color));
        mQuoteStart.setImageResource(R.drawable.quotes_hi_home_start);
        mQuoteEnd.setImageResource(R.drawable.quotes_hi_home_end);
        mTTSText.setTextColor(getResources().getColor(R.color.say_text_color));
        mListeningText.setTextColor(getResources().getColor(R.color.say_text_color));
        mProcessText.setTextColor(getResources().getColor(R.color.say_text_color));
        mBackBtnImage.setImageResource(R.drawable.btn_ab_back);
    }
    
    //for customizing phrase spotter
    @Override
    public void onPhraseSpotterStateChanged(boolean isPhraseSpotting) {
    	// Stores the flag and passes it on to the action bar listener as code 1, with value 1 for
    	// spotting and 0 otherwise.
    	Log.d("UiUpdater",getClass().getSimpleName()+" - PhraseSpotting : "+isPhraseSpotting);
        mIsPhraseSotting = isPhraseSpotting;
        if(mOnVoiceMusicPlayerActionBarListener != null) {
            mOnVoiceMusicPlayerActionBarListener.onVoiceMusicPlayerActionBarUpdate(1, mIsPhraseSotting ? 1 : 0);
        }
    }
    
    /**
     * Created at field initialization with the no-argument Handler constructor, so it posts to the
     * looper of the thread that builds this view. Messages use what 0, which lets displayError and
     * displaySystemTurn cancel a pending reveal.
     */
    private Handler mPhraseSpotterHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
    
            // Checks the conditions again when the message is delivered, because the state, the
            // mic flag or clickability may have changed during the 700 ms delay.
            if(getMicState() == MicState.IDLE && !mIsMicDisplayed && mVoiceLayout.isClickable()) {
                mStandByLayout.setVisibility(View.VISIBLE);
                mNoNetworkLayout.setVisibility(View.GONE);
                Log.d(TAG, "mPhraseSpotterHandler mStandByLayout visible");
            }
            super.handleMessage(msg);
        }
        
    };
    
    /**
     * Stores the flag and, only when the current state is IDLE, applies it right away: the idle
     * mic button when displayed, the stand-by panel when hidden. In any other state, or before the
     * first state update, the flag only affects the next IDLE.
     */
    @Override
    public void onDisplayMic(boolean isDisplayed) {
        mIsMicDisplayed = isDisplayed;
        if(mCurrentMicState == MicState.IDLE) {
            if(mIsMicDisplayed) {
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
                mNoNetworkLayout.setVisibility(View.GONE);
                mTTSText.setVisibility(View.GONE);
                mMicLayout.setVisibility(View.GONE);
                mListeningText.setVisibility(View.GONE);
                mProcessText.setVisibility(View.GONE);
                mTimer.setVisibility(View.GONE);
            }
        }
    };
    
    /**
     * Unlike onDisplayMic, this only stores the flag and does not refresh any view.
     */
    protected void setMicDisplayed(boolean isDisplayed) {
        mIsMicDisplayed = isDisplayed;
    }
    
    @Override
    public void handleUserCancel() {
    }

	/**
	 * Provides no grammar context; it always returns null.
	 */
	@Override
	public GrammarContext getGrammarContext() {
		return null;
	}
}
