/*
 * Shows the voice-dialog status strip at the top of the message screen: a standby hint, a
 * no-network notice, a spoken-prompt bar, a listening mic with a level meter, and a processing
 * hourglass. The dialog framework calls the DLUiUpdater methods (mic state changes, system turns,
 * errors, mic display and level updates), and each one switches which of the inflated child views
 * are visible. Shared flags link these calls: mCurrentMicState and mIsMicDisplayed decide what the
 * idle screen shows, and mIsStartQEnded lets level updates through only after the start-cue
 * animation ends. A delayed handler message brings back the standby hint only if the mic is still
 * idle when it arrives. Every constructor runs init, and the other methods rely on the views that
 * init binds.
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

public class VoiceMessageActionBarLayout extends RelativeLayout implements DLUiUpdater {
    private static String TAG = VoiceMessageActionBarLayout.class.getSimpleName();
    /**
     * Turns the Debug helper below on or off for the whole class.
     */
    private static boolean isDebug = true;

    private Context mContext = null;

    private MicState mCurrentMicState;

    private RelativeLayout mLayout;
    private RelativeLayout mDialogLayout;
    private ImageButton mSearchBtn;
    private ImageView mMicBtn;

    private ImageView mBgView;
    private ListeningView mMicEq;
    private ImageView mMicStartQBg;
    private ImageView mMicProcessBg;
    private LinearLayout mStandByLayout;
    private LinearLayout mNoNetworkLayout;
    private RelativeLayout mMicLayout;
    private TextView mListeningText;
    private TextView mProcessText;
    private TextView mTitle;
    private RelativeLayout mVoiceLayout;

    private boolean mIsMicDisplayed;
    private ImageView mTTSBar;
    private TextView mTTSText;
    private RelativeLayout mTTSBarLayout;
    private HourGlassView mTimer;
    private CharSequence mErrorCharSequence;

    private boolean mIsErrorState;
    private boolean mIsStartQEnded;

    /**
     * Shared ease-out curve that the mic scale animation uses.
     */
    private static final Interpolator SINE_OUT = new SineEaseOut();

    public static class SineEaseOut implements Interpolator {
        public float s = 1.5f;

        public SineEaseOut() {
        }

        public SineEaseOut(Context context, AttributeSet attrs) { }

        @Override
        public float getInterpolation(float t) {
            // Computes sin(t·π/2), so the curve rises fast and then levels off: t=0 gives 0, t=0.5
            // gives about 0.707, and t=1 gives 1.
            return FloatMath.sin(t / 1 * (float) Math.PI * 0.5f) * 1 + 0;
        }
    }
    private boolean mIsFirstSystemTurn;

    /**
     * Holds the last mode passed to setCurrentMode.
     */
    private int mCurrentMode;

    /**
     * Created on the first startScaleAnimation call. mRatio starts at -1 so that the first
     * requested scale always differs from it and starts an animation. isRestore marks the leg that
     * scales back to 1.
     */
    private ViewPropertyAnimator mAnimator;
    private float mRatio = -1;
    private boolean isRestore = false;

    private LinearLayout mBackBtn;
    private ImageView mBackBtnImage;

    private TextView mSayText;
    private TextView mHiText;
    private ImageView mQuoteStart;
    private ImageView mQuoteEnd;

    /**
     * Read from the phrase spotter in init, then kept current by onPhraseSpotterStateChanged.
     */
    private boolean mIsPhraseSotting = false;

    /**
     * mDirection true means the next bar leg slides out to 70dp, and false means it slides back to
     * 0. isRunning stays true from startTTSBarAnimation until the bar animator is cancelled.
     */
    private boolean mDirection = true;
    private boolean isRunning = false;
    private ViewPropertyAnimator mTTSBarAnimator;
    /**
     * Start-cue animation played on the mic button when listening begins. Its end callback unlocks
     * the level meter.
     */
    private Animation mStartQAni;
    private OnVoiceMessageActionBarListener mOnVoiceMessageActionBarListener;

    public VoiceMessageActionBarLayout(Context context) {
        super(context);
        init(context);
    }

    public VoiceMessageActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceMessageActionBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private static void Debug(String pri, String func, String msg) {
        if (isDebug) {
            CommonUtil.Debug(pri, TAG, func, msg);
        }
    }

    /**
     * Inflating with this as the parent attaches the layout to this view and returns this view, so
     * the findViewById calls below search the inflated children. The final setHasInternetLayout
     * call depends on those fields already being bound.
     */
    private void init(Context context) {
        mContext = context;
        mIsPhraseSotting = CoreManager.phraseSpotter().isListening();
        mIsFirstSystemTurn = true;

        mLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.voice_message_actionbar_layout, this);

        mBackBtn = (LinearLayout) mLayout.findViewById(R.id.message_back_btn_layout);
        mBackBtn.setContentDescription(mContext.getString(R.string.home_msg_button) + ". " + mContext.getString(R.string.settings_navigate_up));
        mBackBtnImage = (ImageView) mLayout.findViewById(R.id.message_back_btn_image);
        mTitle = (TextView) mLayout.findViewById(R.id.message_actionbar_title);

        mVoiceLayout = (RelativeLayout) mLayout.findViewById(R.id.message_voice_layout);
        mDialogLayout = (RelativeLayout) mLayout.findViewById(R.id.message_dialog_layout);
        mStandByLayout = (LinearLayout) mLayout.findViewById(R.id.message_stand_by_layout);
        mNoNetworkLayout = (LinearLayout) mLayout.findViewById(R.id.home_no_network_layout);
        mTTSText = (TextView) mLayout.findViewById(R.id.message_tts_text);
        mMicLayout = (RelativeLayout) mLayout.findViewById(R.id.message_mic_layout);
        mListeningText = (TextView) mLayout.findViewById(R.id.message_listening_text);
        mProcessText = (TextView) mLayout.findViewById(R.id.message_process_text);

        mSearchBtn = (ImageButton) mLayout.findViewById(R.id.message_search_btn);
        mMicBtn = (ImageView) mLayout.findViewById(R.id.message_mic_btn);

        mTimer = (HourGlassView) mLayout.findViewById(R.id.message_process_timer);
        mMicEq = (ListeningView) mLayout.findViewById(R.id.message_mic_eq);
        mMicStartQBg = (ImageView) mLayout.findViewById(R.id.message_mic_startq_bg);
        mMicProcessBg = (ImageView) mLayout.findViewById(R.id.message_mic_process_bg);

        mSayText = (TextView) mLayout.findViewById(R.id.message_say_text);
        mHiText = (TextView) mLayout.findViewById(R.id.message_hi_text);
        mQuoteStart = (ImageView) mLayout.findViewById(R.id.message_quotes_start);
        mQuoteEnd = (ImageView) mLayout.findViewById(R.id.message_quotes_end);

        mTTSBarLayout = (RelativeLayout) mLayout.findViewById(R.id.message_tts_bar_layout);
        mTTSBar = (ImageView) mLayout.findViewById(R.id.message_tts_bar_bg_view);

        // Loaded once and reused on every LISTENING update. The end callback sets mIsStartQEnded,
        // which updateMicRMSChange checks.
        mStartQAni = AnimationUtils.loadAnimation(mContext, R.anim.ani_mic_startq);
        mStartQAni.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // When the cue finishes, the live level meter replaces the cue background, and
                // level updates from then on reach the meter.
                mMicEq.setVisibility(View.VISIBLE);
                mMicStartQBg.setVisibility(View.GONE);
                mIsStartQEnded = true;
            }
        });

        mHiText.setTypeface(CommonUtil.createTypefaceFromFile("/system/fonts/Cooljazz.ttf"));
        // Initial mic-visibility flag taken from the shared updater. It decides which branch the
        // IDLE state and onDisplayMic take.
        mIsMicDisplayed = DLAppUiUpdater.getInstance().isMicDisplayed();
        mBgView = (ImageView) mLayout.findViewById(R.id.message_actionbar_bg);
        // Tapping the voice area goes to the shared mic click handler. onClickable switches this
        // tap on or off.
        mVoiceLayout.setOnClickListener(new OnClickMicListenerImpl(DLAppUiUpdater.getInstance(), mVoiceLayout));
        mOnVoiceMessageActionBarListener = null;

        setHasInternetLayout(DLConnection.hasInternet());
    }

    /**
     * Offline, this also hides the mic layout and the spoken-prompt bar. Online, it only swaps the
     * standby and no-network views and does not bring the mic layout back.
     */
    public void setHasInternetLayout(boolean isHasInternet) {
        if (isHasInternet) {
            mStandByLayout.setVisibility(VISIBLE);
            mNoNetworkLayout.setVisibility(GONE);
        } else {
            mStandByLayout.setVisibility(GONE);
            mNoNetworkLayout.setVisibility(VISIBLE);
            mMicLayout.setVisibility(GONE);
            mTTSBarLayout.setVisibility(GONE);
        }
    }

    /**
     * Sets both the spoken-prompt text and the listening text. The IDLE branch of updateMicState
     * later resets only the spoken-prompt text to the name prompt, whatever mode is stored.
     */
    public void setCurrentMode(int mode) {
        mCurrentMode = mode;
        // SINGLE_SEARCH_MODE switches both prompts to the phone-number question. Any other mode uses the name
        // prompt.
        if (mCurrentMode == MessageActivity.SINGLE_SEARCH_MODE) {
            mTTSText.setText(R.string.say_which_phone_number);
            mListeningText.setText(R.string.say_which_phone_number);
        } else {
            mTTSText.setText(R.string.say_the_name);
            mListeningText.setText(R.string.say_the_name);
        }
    }

    @Override
    public void displayError(CharSequence s) {
        // Drops any standby-restore message that the IDLE branch queued, so the error text is not
        // replaced by the standby hint 700 ms later.
        mPhraseSpotterHandler.removeMessages(0);
        mTTSText.setText(s);
        // Stored for getErrorCharSequence. Clearing mIsStartQEnded stops level updates until the
        // next start cue finishes.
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
    public void displayUserTurn(CharSequence speaking) {
        Debug("i", "displayUserTurn ", "cs = " + speaking);
    }

    /**
     * The response text is not read. setTTSState calls this with null to replay the same display.
     * It shows the mic layout with a plain mic icon and the sliding prompt bar.
     */
    @Override
    public void displaySystemTurn(CharSequence response) {
        // Cancels a pending standby restore so the hint does not cover the system turn.
        mPhraseSpotterHandler.removeMessages(0);

        mTimer.stop();

        mStandByLayout.setVisibility(View.GONE);
        mTTSText.setVisibility(View.GONE);
        mMicLayout.setVisibility(View.VISIBLE);
        mListeningText.setVisibility(View.GONE);
        mProcessText.setVisibility(View.GONE);
        mTTSBarLayout.setVisibility(View.VISIBLE);
        Log.d(TAG, "displaySystemTurn mTTSBarLayout setVisible");

        mMicBtn.setVisibility(View.VISIBLE);
        mMicEq.setVisibility(View.GONE);
        mMicStartQBg.setVisibility(View.GONE);
        mMicProcessBg.setVisibility(View.GONE);
        mTimer.setVisibility(View.GONE);

        mMicBtn.setImageResource(R.drawable.s_voice_mic);
        mMicBtn.setBackgroundResource(R.drawable.s_voice_tts_bg);

        // Sets isRunning before the first leg, so each leg's end callback keeps the bar sliding
        // back and forth.
        startTTSBarAnimation();

    }

    @Override
    public void displayWidgetContent(CharSequence response) {
        return;
    }

    /**
     * The state is recorded first, so getMicState and the pending handler message see the new
     * value. If an external mic-state listener is set, it alone handles the visuals. The
     * voice-action listener below is told in both cases.
     */
    @Override
    public void updateMicState(MicState status) {
        Log.d("UiUpdater", getClass().getSimpleName() + " - " + status);
        mCurrentMicState = status;
        if (mOnMicStateChangeListener == null) {
            switch (status) {
                case IDLE:
                    mIsErrorState = false;
                    mIsStartQEnded = false;
                    mMicBtn.clearAnimation();

                    stopTTSBarAnimation();

                    mTimer.stop();

                    // With the mic shown, the idle mic icon appears at once. Otherwise the mic
                    // layout is hidden and message 0 is queued for 700 ms later. The handler shows
                    // standby only if the state is still IDLE at that point, so a quick move to
                    // LISTENING leaves it hidden.
                    if (mIsMicDisplayed) {
                        mStandByLayout.setVisibility(GONE);
                        mMicLayout.setVisibility(VISIBLE);
                        mMicEq.setVisibility(GONE);
                        mMicStartQBg.setVisibility(GONE);
                        mMicProcessBg.setVisibility(GONE);
                        mMicBtn.setVisibility(VISIBLE);
                        mMicBtn.setImageResource(R.drawable.s_voice_mic);
                        mMicBtn.setBackgroundResource(R.drawable.s_voice_tts_bg);
                    } else {
                        mMicLayout.setVisibility(GONE);
                        mPhraseSpotterHandler.sendEmptyMessageDelayed(0, 700);
                    }

                    mTTSText.setVisibility(View.GONE);
                    mListeningText.setVisibility(View.GONE);
                    mProcessText.setVisibility(View.GONE);
                    mTTSBarLayout.setVisibility(View.GONE);
                    // Resets the prompt to the name question even when setCurrentMode chose the
                    // phone-number prompt.
                    mTTSText.setText(R.string.say_the_name);
                    mTimer.setVisibility(View.GONE);
                    break;

                // mIsStartQEnded is not cleared here. The cue background shows, and level updates
                // stay blocked, until mStartQAni ends and its callback changes them.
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
                // The mic button is hidden and the processing background and hourglass shown. The
                // hourglass starts from 0, and clearing mIsStartQEnded stops the level meter.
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

                // Any other state changes no views, but it is still reported to the voice-action
                // listener below.
                default:
                    break;
            }
        } else {
            mOnMicStateChangeListener.onMicStateChanged(this, status);
        }

        // The listener receives UPDATE_MIC_STATE and the enum ordinal. Reordering the MicState constants
        // changes the values it sees.
        if (mOnVoiceMessageActionBarListener != null) {
            mOnVoiceMessageActionBarListener.onVoiceMessageActionBarUpdate(OnVoiceMessageActionBarListener.UPDATE_MIC_STATE,
                            status.ordinal());
        }

    }

    @Override
    public MicState getMicState() {
        Debug("i", "getMicState ", "" + mCurrentMicState);
        return mCurrentMicState;
    }

    /**
     * When set, this listener takes over all visual changes in updateMicState.
     */
    private OnMicStateChangeListener mOnMicStateChangeListener;

    @Override
    public void setOnMicStateChangeListener(OnMicStateChangeListener listener) {
        Debug("i", "setOnMicStateChangeListener ", "");
        mOnMicStateChangeListener = listener;
    }

    @Override
    public void onClickable(boolean isClickable) {
        // This flag is also checked by the standby-restore handler, so a non-clickable voice area
        // keeps the standby hint hidden.
        mVoiceLayout.setClickable(isClickable);
    }

    @Override
    public void handleUserCancel() {
    }

    public void setOnBackBtnClickListener(View.OnClickListener listener) {
        Debug("i", "setOnBackBtnClickListener", "");
        mBackBtn.setOnClickListener(listener);
    }

    @Override
    public GrammarContext getGrammarContext() {
        return null;
    }

    protected boolean isErrorState() {
        return mIsErrorState;
    }

    protected CharSequence getErrorCharSequence() {
        return mErrorCharSequence;
    }

    /**
     * Reports isRunning, which becomes false once the bar animation is cancelled.
     */
    protected boolean isTTSState() {
        return isRunning;
    }

    protected void setTTSState() {
        displaySystemTurn(null);
    }

    @Override
    public void updateMicRMSChange(int rmsdB) {
        // Levels that arrive before the start cue ends, or after an IDLE, THINKING or error reset,
        // are dropped.
        if (mIsStartQEnded && mMicEq != null) {
            mMicEq.update(rmsdB);
        }
    }

    /**
     * Pulses the level meter to ratio, and when that ends, eases it back to 1 over 100 ms. For
     * example, ratio 1.3 animates to 1.3; its end sets isRestore and calls this with 1, which
     * animates back; that second end clears isRestore. The interpolator is always SINE_OUT,
     * whatever ease is passed.
     */
    private void startScaleAnimation(float ratio, long duration, Interpolator ease) {
        if (mAnimator == null) {
            mMicEq.setScaleX(1);
            mMicEq.setScaleY(1);
            mAnimator = mMicEq.animate();
            mAnimator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator vp) {
                }

                @Override
                public void onAnimationRepeat(Animator vp) {
                }

                @Override
                public void onAnimationEnd(Animator vp) {
                    if (!isRestore) {
                        isRestore = true;
                        startScaleAnimation(1, 100, SINE_OUT);
                    } else {
                        isRestore = false;
                    }
                }

                @Override
                public void onAnimationCancel(Animator vp) {
                }
            });

        }

        // A request for the current target is ignored. Any other request cancels the running leg
        // before starting the new one.
        if (ratio != mRatio) {
            mRatio = ratio;
            mAnimator.cancel();
            mAnimator.scaleX(ratio).scaleY(ratio).setDuration(duration).setInterpolator(SINE_OUT)
                            .start();
        }
    }

    /**
     * Slides the bar image between 0 and 70dp in 700 ms legs. Each end flips mDirection and starts
     * the next leg while isRunning holds. The listeners are attached once, when the animator is
     * first created.
     */
    private void runTTSBarAnimation() {
        if (mTTSBarAnimator == null) {
            mTTSBarAnimator = mTTSBar.animate();
            mTTSBarAnimator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator vp) {
                }

                @Override
                public void onAnimationRepeat(Animator vp) {
                }

                @Override
                public void onAnimationEnd(Animator vp) {
                    if (isRunning) {
                        mDirection = !mDirection;
                        runTTSBarAnimation();
                    }
                }

                @Override
                public void onAnimationCancel(Animator vp) {
                    // Clearing isRunning on cancel stops the end callback that follows from
                    // starting another leg. mDirection is left unflipped, so the next start
                    // repeats the same target.
                    isRunning = false;
                }
            });

            mTTSBarAnimator.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator va) {
                    // On every frame, the bitmap is picked from the bar's current x position, so
                    // the image follows the slide.
                    mTTSBar.setImageBitmap(CommonUtil.getCurrentTTSBarImage(getResources(), mTTSBar.getX()));
                }
            });
        }
        if (mDirection) {
            mTTSBarAnimator.translationX(CommonUtil.dipToPixels(mContext, 70)).setDuration(700).start();
        } else {
            mTTSBarAnimator.translationX(0).setDuration(700).start();
        }
    }

    private void startTTSBarAnimation() {
        isRunning = true;
        runTTSBarAnimation();
    }

    protected void stopTTSBarAnimation() {
        // Does nothing before the first startTTSBarAnimation, because no animator exists yet.
        if (mTTSBarAnimator != null) {
            mTTSBarAnimator.cancel();
        }
    }

    /**
     * Checks connectivity again each time it is shown. The text views are set INVISIBLE so they
     * keep their space, while the mic layout is removed with GONE.
     */
    public void showVoiceLayout() {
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

    public void hideVoiceLayout() {
        mVoiceLayout.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
        mTTSBarLayout.setVisibility(View.GONE);
    }

    /**
     * Handles only the delayed message 0 queued from the IDLE branch. Standby returns only if the
     * mic is still idle, not displayed, and the voice area is clickable. displayError and
     * displaySystemTurn remove the message.
     */
    private Handler mPhraseSpotterHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (getMicState() == MicState.IDLE && !mIsMicDisplayed && mVoiceLayout.isClickable()) {
                mStandByLayout.setVisibility(View.VISIBLE);
                mNoNetworkLayout.setVisibility(View.GONE);
            }
            super.handleMessage(message);
        }
    };

    /**
     * Swaps backgrounds, text colours and quote and back-button images to night resources.
     * setDayMode reverses the same set, and both need the views bound in init.
     */
    protected void setNightMode() {
        mBgView.setBackgroundResource(R.color.background_color_night);
        mVoiceLayout.setBackgroundResource(R.color.background_color_night);

        mSayText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
        mHiText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
        mQuoteStart.setImageResource(R.drawable.quotes_hi_list_start_night);
        mQuoteEnd.setImageResource(R.drawable.quotes_hi_list_end_night);

        mTTSText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
        mListeningText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
        mProcessText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));

        mBackBtnImage.setImageResource(R.drawable.btn_ab_back_night);
    }

    protected void setDayMode() {
        mBgView.setBackgroundResource(R.drawable.ab_bg_dialog);
        mVoiceLayout.setBackgroundResource(R.drawable.ab_bg_dialog);

        mSayText.setTextColor(getResources().getColor(R.color.say_text_color));
        mHiText.setTextColor(getResources().getColor(R.color.hi_text_color));
        mQuoteStart.setImageResource(R.drawable.quotes_hi_home_start);
        mQuoteEnd.setImageResource(R.drawable.quotes_hi_home_end);

        mTTSText.setTextColor(getResources().getColor(R.color.say_text_color));
        mListeningText.setTextColor(getResources().getColor(R.color.say_text_color));
        mProcessText.setTextColor(getResources().getColor(R.color.say_text_color));

        mBackBtnImage.setImageResource(R.drawable.btn_ab_back);
    }

    @Override
    public void onPhraseSpotterStateChanged(boolean isSpotting) {
        Log.d("UiUpdater", getClass().getSimpleName() + " - PhraseSpotting : " + isSpotting);
        // Only records the spotting state. No view changes follow from it.
        mIsPhraseSotting = isSpotting;
        if (mIsPhraseSotting) {
        }
    }

    public void setOnVoiceMessageActionBarListener(OnVoiceMessageActionBarListener listener) {
        mOnVoiceMessageActionBarListener = listener;
    }

    /**
     * The flag is always updated, but views change only while the mic state is IDLE. In any other
     * state, the new flag takes effect at the next IDLE update. Unlike the IDLE branch of
     * updateMicState, the hidden case shows standby at once, with no 700 ms delay.
     */
    @Override
    public void onDisplayMic(boolean isDisplayed) {
        mIsMicDisplayed = isDisplayed;
        if (mCurrentMicState == MicState.IDLE) {
            if (mIsMicDisplayed) {
                mIsErrorState = false;
                mIsStartQEnded = false;

                mMicBtn.clearAnimation();
                mTimer.stop();

                mStandByLayout.setVisibility(GONE);
                mTTSText.setVisibility(View.GONE);
                mMicLayout.setVisibility(VISIBLE);
                mListeningText.setVisibility(View.GONE);
                mProcessText.setVisibility(View.GONE);
                mTimer.setVisibility(View.GONE);

                mMicEq.setVisibility(GONE);
                mMicStartQBg.setVisibility(GONE);
                mMicProcessBg.setVisibility(GONE);
                mMicBtn.setVisibility(VISIBLE);
                mMicBtn.setImageResource(R.drawable.s_voice_mic);
                mMicBtn.setBackgroundResource(R.drawable.s_voice_tts_bg);
            } else {
                mIsErrorState = false;
                mIsStartQEnded = false;
                mMicBtn.clearAnimation();
                mTimer.stop();

                mStandByLayout.setVisibility(VISIBLE);
                mNoNetworkLayout.setVisibility(GONE);
                mTTSText.setVisibility(View.GONE);
                mMicLayout.setVisibility(GONE);
                mListeningText.setVisibility(View.GONE);
                mProcessText.setVisibility(View.GONE);
                mTimer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates the flag without touching any views. The change shows at the next IDLE update or
     * onDisplayMic call.
     */
    protected void setMicDisplayed(boolean isDisplayed) {
        mIsMicDisplayed = isDisplayed;
    }
}
