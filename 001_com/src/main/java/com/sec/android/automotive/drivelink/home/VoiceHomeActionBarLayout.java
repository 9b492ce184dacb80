/*
 * Renders the home screen's voice action bar and switches its child views between stand-by,
 * no-network, error, listening and thinking layouts as voice UI callbacks arrive. init inflates
 * the layout, wires the mic tap handler and picks the first online or offline layout. After that,
 * updateMicState, onDisplayMic and displayError each rewrite the visibility of the same group of
 * views. They share the current mic state, the mic-displayed flag and the start-cue-ended flag. A
 * delayed handler message brings the stand-by layout back after going idle, and
 * updateSampleCommandList must fill the sample list before a LISTENING state picks a hint from it.
 */
package com.sec.android.automotive.drivelink.home;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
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

import java.util.ArrayList;
import java.util.Locale;

public class VoiceHomeActionBarLayout extends RelativeLayout implements DLUiUpdater {
    /**
     * One shared instance is enough because the curve depends only on its input and keeps no
     * state.
     */
    private static final Interpolator SINE_OUT = new SineEaseOut();
    private RelativeLayout mLayout;
    private ImageButton mMoreBtn;
    private ImageView mBgView;
    private LinearLayout mStandByLayout;
    private LinearLayout mNoNetworkLayout;
    private TextView mTTSText;
    private RelativeLayout mMicLayout;
    private ImageView mMicBtn;
    private HourGlassView mTimer;
    private TextView mProcessText;
    private LinearLayout mListeningTextLayout;
    private TextView mListeningText;
    private TextView mSayText;
    private TextView mHiText;

    private ListeningView mMicEq;
    private ImageView mMicStartQBg;
    private ImageView mMicProcessBg;
    private Animation mStartQAni;
    private ArrayList<String> mSampleCommandList;
    private OnMicStateChangeListener mOnMicStateChangeListener;
    /**
     * Holds the last state given to updateMicState and stays null until the first call, so the
     * IDLE checks in handleMessage and onDisplayMic fail before then.
     */
    private MicState mCurrentMicState;
    /**
     * Set by displayError and cleared by the IDLE, LISTENING and THINKING branches and by both
     * idle paths of onDisplayMic; subclasses read it through isErrorState.
     */
    private boolean mIsErrorState;
    private CharSequence mErrorCharSequence;
    /**
     * Starts from the phrase spotter's listening state read in init and is then updated by
     * onPhraseSpotterStateChanged.
     */
    private boolean mIsPhraseSotting = false;
    /**
     * Locale the sample list was last built for; null means the list has never been built.
     */
    private Locale mLocale;
    /**
     * In IDLE, decides between showing the resting mic button and showing the stand-by layout.
     */
    private boolean mIsMicDisplayed;
    /**
     * Becomes true only when the LISTENING start-cue animation ends, and gates updateMicRMSChange
     * so levels reach the equalizer only after the cue.
     */
    private boolean mIsStartQEnded;

    private ViewPropertyAnimator mAnimator;
    /**
     * Last target scale; -1 makes the first real ratio differ from it, so the first call always
     * animates.
     */
    private float mRatio = -1.f;
    /**
     * True while the follow-up animation back to scale 1 runs, so that animation's end does not
     * start yet another one.
     */
    private boolean isRestore = false;

    private static final String TAG = VoiceHomeActionBarLayout.class.getSimpleName();

    private ImageView mQuoteStart;
    private ImageView mQuoteEnd;
    private ImageView mSubQuoteStart;
    private ImageView mSubQuoteEnd;

    /**
     * Handles the message 0 that the IDLE branch of updateMicState posts 700 ms after going idle
     * with the mic hidden. displayError and displaySystemTurn remove that message, so a pending
     * one cannot bring stand-by back over an error or a system turn.
     */
    private Handler mPhraseSpotterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The conditions are checked again on delivery because the mic state, mic display,
            // clickability or connectivity may change during the delay; if any fails, the message
            // changes nothing.
            if (getMicState() == MicState.IDLE && !mIsMicDisplayed && mLayout.isClickable() && DLConnection.hasInternet()) {
                Log.d(TAG, "------------> set visibility visible 1");
                mStandByLayout.setVisibility(View.VISIBLE);
                mNoNetworkLayout.setVisibility(View.GONE);
                Log.d(TAG, "" + (getMicState() == MicState.IDLE
                        && !mIsMicDisplayed && mLayout.isClickable() && DLConnection.hasInternet()));
            }
            super.handleMessage(msg);
        }
    };

    public VoiceHomeActionBarLayout(Context context) {
        super(context);
        // All three constructors end in init, so the inflated child views exist whether the view
        // is built in code or inflated from XML.
        init(context);
    }

    public VoiceHomeActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceHomeActionBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mIsPhraseSotting = CoreManager.phraseSpotter().isListening();

        // Inflating with this view as root attaches the layout to it and returns the root, so
        // mLayout is this view itself and every lookup below searches its children.
        mLayout = (RelativeLayout) inflater.inflate(R.layout.voice_home_actionbar_layout, this);

        mBgView = (ImageView) mLayout.findViewById(R.id.home_actionbar_bg);
        mMoreBtn = (ImageButton) mLayout.findViewById(R.id.home_more_btn);
        mStandByLayout = (LinearLayout) mLayout.findViewById(R.id.home_stand_by_layout);
        mNoNetworkLayout = (LinearLayout) mLayout.findViewById(R.id.home_no_network_layout);
        mTTSText = (TextView) mLayout.findViewById(R.id.home_tts_text);
        mMicLayout = (RelativeLayout) mLayout.findViewById(R.id.home_mic_layout);
        mListeningTextLayout = (LinearLayout) mLayout.findViewById(R.id.home_listening_text_layout);
        mProcessText = (TextView) mLayout.findViewById(R.id.home_process_text);
        mMicBtn = (ImageView) mLayout.findViewById(R.id.home_mic_btn);
        mTimer = (HourGlassView) mLayout.findViewById(R.id.home_process_timer);

        mMicEq = (ListeningView) mLayout.findViewById(R.id.home_mic_eq);
        mMicStartQBg = (ImageView) mLayout.findViewById(R.id.home_mic_startq_bg);
        mMicProcessBg = (ImageView) mLayout.findViewById(R.id.home_mic_process_bg);

        // The start-cue animation plays on the mic button at each LISTENING entry; its end
        // listener hands the display over to the equalizer.
        mStartQAni = AnimationUtils.loadAnimation(context, R.anim.ani_mic_startq);
        mStartQAni.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // When the cue finishes, the equalizer replaces the cue background and RMS updates
                // begin to be drawn.
                mMicEq.setVisibility(View.VISIBLE);
                mMicStartQBg.setVisibility(View.GONE);
                mIsStartQEnded = true;
            }
        });

        // Taps anywhere on the bar go to the mic click handler; onClickable turns tap handling on
        // and off, and the delayed stand-by message also needs the bar to be clickable.
        mLayout.setOnClickListener(new OnClickMicListenerImpl(DLAppUiUpdater.getInstance(), mLayout));

        mSayText = (TextView) mLayout.findViewById(R.id.home_say_text);
        mHiText = (TextView) mLayout.findViewById(R.id.home_hi_text);
        mListeningText = (TextView) mLayout.findViewById(R.id.home_listening_text);

        mQuoteStart = (ImageView) mLayout.findViewById(R.id.home_quotes_start);
        mQuoteEnd = (ImageView) mLayout.findViewById(R.id.home_quotes_end);
        mSubQuoteStart = (ImageView) mLayout.findViewById(R.id.home_listening_quotes_start);
        mSubQuoteEnd = (ImageView) mLayout.findViewById(R.id.home_listening_quotes_end);

        // The greeting text uses a typeface loaded from a font file path on the system partition.
        mHiText.setTypeface(CommonUtil.createTypefaceFromFile("/system/fonts/Cooljazz.ttf"));

        // Stays empty until updateSampleCommandList runs.
        mSampleCommandList = new ArrayList<String>();
        // The first layout follows connectivity at construction time.
        setHasInternetLayout(DLConnection.hasInternet());
    }

    /**
     * The offline branch also hides the mic layout, while the online branch leaves it untouched,
     * so the mic layout in IDLE is set by updateMicState or onDisplayMic.
     */
    public void setHasInternetLayout(boolean hasInternet) {
        Log.d(TAG, "hasInternet=" + hasInternet);
        if (hasInternet) {
            mStandByLayout.setVisibility(View.VISIBLE);
            mNoNetworkLayout.setVisibility(View.GONE);
        } else {
            mStandByLayout.setVisibility(View.GONE);
            mNoNetworkLayout.setVisibility(View.VISIBLE);
            mMicLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPhraseSpotterStateChanged(boolean isEnabled) {
        Log.d(TAG, getClass().getSimpleName() + " - PhraseSpotting : " + isEnabled);
        mIsPhraseSotting = isEnabled;
        if (mIsPhraseSotting) {
        }
    }

    @Override
    public void displayError(CharSequence errorTTS) {
        Log.d(TAG, "-----------> displayError");
        // Cancels any pending stand-by message so it cannot show stand-by over the error text.
        mPhraseSpotterHandler.removeMessages(0);
        mTTSText.setText(errorTTS);
        // The text is kept so subclasses can read it back through getErrorCharSequence. Clearing
        // the cue flag stops RMS updates from reaching the hidden equalizer.
        mErrorCharSequence = errorTTS;
        mIsErrorState = true;
        mIsStartQEnded = false;

        // Stops the cue animation and the hourglass before hiding them, so neither keeps running
        // behind the error text.
        mMicBtn.clearAnimation();
        mTimer.stop();

        mStandByLayout.setVisibility(View.GONE);

        mTTSText.setVisibility(View.VISIBLE);
        mMicLayout.setVisibility(View.GONE);
        mListeningTextLayout.setVisibility(View.GONE);
        mProcessText.setVisibility(View.GONE);
        mTimer.setVisibility(View.GONE);
    }

    @Override
    public void displayUserTurn(CharSequence usrCharSequence) {
    }

    @Override
    public void displaySystemTurn(CharSequence sysCharSequence) {
        // A system turn only cancels the pending stand-by message and changes no views.
        mPhraseSpotterHandler.removeMessages(0);
    }

    @Override
    public void displayWidgetContent(CharSequence newWidgetView) {
    }

    @Override
    public void updateMicState(MicState state) {
        Log.d("UiUpdater", getClass().getSimpleName() + " - " + state);
        // Stored before the listener check, so getMicState reports the state even when a listener
        // does the drawing.
        mCurrentMicState = state;

        // The built-in layouts are drawn only when no listener is registered. With a listener,
        // this view forwards the state and leaves its own views and flags unchanged.
        if (mOnMicStateChangeListener == null) {
            Log.d(TAG, "updateMicState " + state + " " + mIsMicDisplayed);
            switch (state) {
                case IDLE:
                    mIsErrorState = false;
                    mIsStartQEnded = false;
                    mMicBtn.clearAnimation();
                    mTimer.stop();

                    // Check live connection
                    if (DLConnection.hasInternet()) {
                        // With the mic displayed, idle shows the mic icon at rest. Otherwise the
                        // mic layout hides and stand-by appears through the handler 700 ms later,
                        // if the handler's conditions still hold then.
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
                            mPhraseSpotterHandler.sendEmptyMessageDelayed(0, 700);
                        }
                    } else {
                        // Offline idle replaces stand-by with the no-network layout and hides the
                        // mic.
                        mStandByLayout.setVisibility(View.GONE);
                        mNoNetworkLayout.setVisibility(View.VISIBLE);

                        mMicLayout.setVisibility(View.GONE);
                    }
                    mTTSText.setVisibility(View.GONE);
                    mListeningTextLayout.setVisibility(View.GONE);
                    mProcessText.setVisibility(View.GONE);
                    mTimer.setVisibility(View.GONE);
                    break;
                case LISTENING:
                    mIsErrorState = false;
                    mTimer.stop();
                    // Needs a non-empty sample list, so updateSampleCommandList must have kept at
                    // least one command before the first LISTENING state.
                    mListeningText.setText(getSampleCommand());

                    mStandByLayout.setVisibility(View.GONE);
                    mTTSText.setVisibility(View.GONE);

                    mMicLayout.setVisibility(View.VISIBLE);
                    mListeningTextLayout.setVisibility(View.VISIBLE);
                    mProcessText.setVisibility(View.GONE);

                    mMicBtn.setVisibility(View.VISIBLE);
                    mMicEq.setVisibility(View.GONE);
                    mMicStartQBg.setVisibility(View.VISIBLE);
                    mMicProcessBg.setVisibility(View.GONE);

                    mTimer.setVisibility(View.GONE);

                    mMicBtn.setImageResource(R.drawable.s_voice_que);
                    mMicBtn.setBackgroundResource(R.drawable.s_voice_que_bg_03);
                    // The cue flag is not reset in this branch, so it keeps the value from the
                    // previous state until the animation's end listener sets it. Meanwhile the
                    // equalizer stays hidden behind the cue background.
                    mMicBtn.startAnimation(mStartQAni);
                    mNoNetworkLayout.setVisibility(View.GONE);
                    break;
                case THINKING:
                    mIsErrorState = false;
                    mIsStartQEnded = false;
                    mStandByLayout.setVisibility(View.GONE);
                    mTTSText.setVisibility(View.GONE);
                    mListeningTextLayout.setVisibility(View.GONE);

                    mMicLayout.setVisibility(View.VISIBLE);
                    mProcessText.setVisibility(View.VISIBLE);
                    mMicBtn.setVisibility(View.GONE);
                    mMicEq.setVisibility(View.GONE);
                    mMicStartQBg.setVisibility(View.GONE);
                    mMicProcessBg.setVisibility(View.VISIBLE);

                    // Thinking swaps the mic button for the process background, the process text
                    // and the running hourglass.
                    mTimer.setVisibility(View.VISIBLE);
                    mTimer.play(0);
                    mNoNetworkLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // Only the state goes to the listener; visibility and animations stay as they were.
            mOnMicStateChangeListener.onMicStateChanged(this, state);
        }
    }

    @Override
    public MicState getMicState() {
        return mCurrentMicState;
    }

    @Override
    public void setOnMicStateChangeListener(OnMicStateChangeListener l) {
        mOnMicStateChangeListener = l;
    }

    @Override
    public void onClickable(boolean b) {
        // Controls whether taps on the bar are handled, and the delayed stand-by message checks it
        // too.
        mLayout.setClickable(b);
    }

    public void setOnMoreBtnClickListener(OnClickListener l) {
        mMoreBtn.setOnClickListener(l);
    }

    protected boolean isErrorState() {
        return mIsErrorState;
    }

    protected CharSequence getErrorCharSequence() {
        return mErrorCharSequence;
    }

    @Override
    public void updateMicRMSChange(int rms) {
        // RMS levels are dropped until the start cue has ended.
        if (mIsStartQEnded) {
            if (mMicEq != null) {
                mMicEq.update(rms);
            }
        }
    }

    /**
     * Animates the equalizer's scale to ratio, and the end listener then returns it to 1 over 100
     * ms. The animator is created once, on first use, after resetting the scale to 1. A call whose
     * ratio equals the last target does nothing. Example: ratio 1.2 differs from -1, so the scale
     * animates to 1.2; at the end isRestore is false, so it becomes true and a call with 1.0
     * animates back; at that end isRestore returns to false.
     */
    private void startScaleAnimation(float ratio, long duration,
                                     final Interpolator interpolator) {
        if (mAnimator == null) {
            mMicEq.setScaleX(1.f);
            mMicEq.setScaleY(1.f);
            mAnimator = mMicEq.animate();
            mAnimator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    // Scale back to the original size once, then stop
                    if (!isRestore) {
                        isRestore = true;
                        startScaleAnimation(1.f, 100, SINE_OUT);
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

            // Cancels any running scale change so the new target replaces it rather than adding to
            // it.
            mAnimator.cancel();
            mAnimator.scaleX(ratio)
                    .scaleY(ratio)
                    .setDuration(duration).setInterpolator(SINE_OUT)
                    .start();

        }
    }

    @Override
    public void handleUserCancel() {
    }

    @Override
    public GrammarContext getGrammarContext() {
        // No grammar context is supplied by this bar.
        return null;
    }

    /**
     * Night and day modes set the same background, text colours and quote images, so switching
     * back and forth leaves no mix of the two themes.
     */
    protected void setNightMode() {
        mBgView.setBackgroundResource(R.color.home_base_bg_color_night);
        mSayText.setTextColor(getResources().getColor(R.color.say_text_color_night));
        mHiText.setTextColor(getResources().getColor(R.color.hi_text_color_night));

        mTTSText.setTextColor(getResources().getColor(R.color.voice_tts_text_color_night));
        mListeningText.setTextColor(getResources().getColor(R.color.call_james_text_color_night));
        mQuoteStart.setImageResource(R.drawable.quotes_hi_home_start_night);
        mQuoteEnd.setImageResource(R.drawable.quotes_hi_home_end_night);
        mSubQuoteStart.setImageResource(R.drawable.quotes_home_sub_start_night);
        mSubQuoteEnd.setImageResource(R.drawable.quotes_home_sub_end_night);
    }

    protected void setDayMode() {
        mBgView.setBackgroundResource(R.drawable.ab_bg_dialog);
        mSayText.setTextColor(getResources().getColor(R.color.say_text_color));
        mHiText.setTextColor(getResources().getColor(R.color.hi_text_color));

        mTTSText.setTextColor(getResources().getColor(R.color.voice_tts_text_color));
        mListeningText.setTextColor(getResources().getColor(R.color.call_james_text_color));
        mQuoteStart.setImageResource(R.drawable.quotes_hi_home_start);
        mQuoteEnd.setImageResource(R.drawable.quotes_hi_home_end);
        mSubQuoteStart.setImageResource(R.drawable.quotes_home_sub_start);
        mSubQuoteEnd.setImageResource(R.drawable.quotes_home_sub_end);
    }

    /**
     * Eases out along a quarter sine wave, sin(input·π/2): 0 maps to 0, 0.5 to about 0.707 and 1
     * to 1, so movement starts fast and slows toward the end. Both constructors ignore their
     * arguments.
     */
    public static class SineEaseOut implements Interpolator {

        public SineEaseOut() {
        }

        public SineEaseOut(Context context, AttributeSet attrs) {
        }

        @Override
        public float getInterpolation(float input) {
            // Multiplying by 1.0, dividing by 1.0 and adding 0.0 leave the sine value unchanged.
            return 1.0f * FloatMath.sin((input / 1.0f) * (float) Math.PI * 0.5f) + 0.0f;
        }
    }

    /**
     * The index is the current time in milliseconds modulo the list size. Example: with 5 commands
     * and a time ending in 23 ms, 23 % 5 = 3 picks the fourth entry. The list must not be empty.
     */
    private String getSampleCommand() {
        // Pseudo-random pick based on the current time
        int cycle = (int) (System.currentTimeMillis() % mSampleCommandList.size());
        return mSampleCommandList.get(cycle);
    }

    protected void updateSampleCommandList() {
        // Only the language of the voice locale is compared, so a change of country alone keeps
        // the existing list.
        Locale locale = DLAppUiUpdater.getInstance().getVoiceLocale();
        // A null mLocale forces a rebuild on the first call. Later calls rebuild only when the
        // language differs, ignoring case.
        String language = mLocale == null ? null : mLocale.getLanguage();
        if (language == null) {
            language = "";
        }
        if (mLocale == null || !language.equalsIgnoreCase(locale.getLanguage())) {
            mLocale = locale;
            language = locale.getLanguage();
            // Cleared before refilling so commands from the previous language do not remain.
            mSampleCommandList.clear();

            // Only commands shorter than this many characters are shown
            int maxCommand = 22;
            // The check below is a strict less-than, so with the Korean limit of 15 a 14-character
            // command is kept and a 15-character one is dropped. Other languages use 22.
            if (language.equalsIgnoreCase(Locale.KOREAN.getLanguage())) {
                maxCommand = 15;
            } else if (language.equalsIgnoreCase(Locale.JAPANESE.getLanguage())) {
                maxCommand = 12;
            } else if (language.equalsIgnoreCase("ru")) {
                maxCommand = 20;
            }

            // Phone examples come first, then messages, locations and music; this order sets each
            // command's index, and duplicates across arrays are kept.
            String[] wcisList = getResources().getStringArray(R.array.help_wcis_phone_example_messages);
            for (String wcis : wcisList) {
                if(wcis.length() < maxCommand) {
                    mSampleCommandList.add(wcis);
                }
            }


            // When this system property equals the code compared below, a replacement message
            // array is used instead of the default one.
            String salesCode = SystemProperties.get("ro.csc.sales_code");
            if("KDI".equals(salesCode)) {
                wcisList = getResources().getStringArray(R.array.help_wcis_message_example_messages_for_kdi);
                for (String wcis : wcisList) {
                    if (wcis.length() < maxCommand) {
                        mSampleCommandList.add(wcis);
                    }
                }
            } else {
                wcisList = getResources().getStringArray(R.array.help_wcis_message_example_messages);
                for (String wcis : wcisList) {
                    if(wcis.length() < maxCommand) {
                        mSampleCommandList.add(wcis);
                    }
                }
            }

            // Location examples go after the message examples under the same length limit.
            wcisList = getResources().getStringArray(R.array.help_wcis_location_example_messages);
            for (String wcis : wcisList) {
                if(wcis.length() < maxCommand) {
                    mSampleCommandList.add(wcis);
                }
            }

            // Music examples are appended last.
            wcisList = getResources().getStringArray(R.array.help_wcis_music_example_messages);
            for (String wcis : wcisList) {
                if(wcis.length() < maxCommand) {
                    mSampleCommandList.add(wcis);
                }
            }
        }
    }

    @Override
    public void onDisplayMic(boolean isDisplayed) {
        // Stored before the connectivity check, so the next IDLE update uses it even if nothing is
        // redrawn now.
        mIsMicDisplayed = isDisplayed;
        Log.d(TAG, "onDisplayMic " + isDisplayed);

        // Offline, the no-network layout is shown whatever the mic state.
        if (!DLConnection.hasInternet()) {
            setHasInternetLayout(false);
        } else if (mCurrentMicState == MicState.IDLE) {
            // Draws the same resting mic as the displayed-mic IDLE branch of updateMicState.
            if (mIsMicDisplayed) {
                mIsErrorState = false;
                mIsStartQEnded = false;
                mMicBtn.clearAnimation();
                mTimer.stop();

                mStandByLayout.setVisibility(View.GONE);
                mTTSText.setVisibility(View.GONE);
                mMicLayout.setVisibility(View.VISIBLE);
                mListeningTextLayout.setVisibility(View.GONE);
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

                Log.d(TAG, "------------> visibility visible 2");
                mStandByLayout.setVisibility(View.VISIBLE);
                mNoNetworkLayout.setVisibility(View.GONE);
                mTTSText.setVisibility(View.GONE);
                mMicLayout.setVisibility(View.GONE);
                mListeningTextLayout.setVisibility(View.GONE);
                mProcessText.setVisibility(View.GONE);
                mTimer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates only the flag, without redrawing, so the change shows on the next IDLE update or
     * stand-by message, unlike onDisplayMic.
     */
    protected void setMicDisplayed(boolean isDisplayed) {
        mIsMicDisplayed = isDisplayed;
        Log.d(TAG, "setMicDisplayed " + isDisplayed);
    }
}
