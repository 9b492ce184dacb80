/*
 * Provides an action bar for a location screen that shows the voice assistant's state and an
 * alternative text search field. init inflates the layout into this view, finds the child views,
 * adapts the layout to locale and orientation, and wires the search field, search button, clear
 * button and mic click handler. Voice-dialog callbacks such as updateMicState, displaySystemTurn,
 * displayError, onDisplayMic and updateMicRMSChange then switch which of the standby, no-network,
 * mic, TTS-bar and timer views are visible. Shared fields such as mCurrentMicState,
 * mIsMicDisplayed and mIsStartQEnded carry state from one callback to the next. showSearch enters
 * search mode, showMic and showVoiceLayout leave it, and setDayMode and setNightMode restyle the
 * same views.
 */
package com.sec.android.automotive.drivelink.location;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.DLUiUpdater;
import com.ixnotec.sample.MicState;
import com.ixnotec.sample.OnClickMicListenerImpl;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.view.ListeningView;
import com.sec.android.automotive.drivelink.common.view.hourglass.HourGlassView;
import com.sec.android.automotive.drivelink.phone.OnVoicePhoneActionBarListener;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.util.DLConnection;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

import java.util.Locale;

public class VoiceLocationActionBarLayout extends RelativeLayout implements DLUiUpdater {

    private static String TAG = "VoiceLocationActionBarLayout";

    private Context mContext;
    /**
     * LayoutInflater.inflate with a non-null root attaches the inflated children and returns that
     * root, so this field refers to this layout itself.
     */
    private RelativeLayout mLayout;
    private ViewGroup rootView;

    /**
     * Holds the last text passed to displayError; getErrorCharSequence returns it.
     */
    private CharSequence mErrorCharSequence;

    private TextView mTitle;

    private RelativeLayout mVoiceLayout;
    private ImageView mBackBtnImage;
    private LinearLayout mStandByLayout;
    private LinearLayout mNoNetworkLayout;
    private TextView mTTSText;
    private RelativeLayout mMicLayout;
    private TextView mListeningText;
    private TextView mProcessText;
    private ImageView mMicBtn;
    private ImageView mMicStartQBg;
    private ImageView mMicProcessBg;
    private ListeningView mMicEq;
    private ImageView mTTSBar;
    private HourGlassView mTimer;
    private RelativeLayout mTTSBarLayout;

    /**
     * Set to true only by displayError. It is cleared on the IDLE, LISTENING and THINKING mic
     * states and by onDisplayMic while idle.
     */
    private boolean mIsErrorState;
    /**
     * Becomes true only when the start-cue animation ends, and updateMicRMSChange feeds levels to
     * the equalizer only while it is true. Every other state change resets it to false, except
     * LISTENING, which starts the cue.
     */
    private boolean mIsStartQEnded;

    /**
     * Loaded once in init. Its end listener swaps the start-cue background for the equalizer.
     */
    private Animation mStartQAni;

    /**
     * Seeded from the phrase spotter's listening state in init and overwritten by
     * onPhraseSpotterStateChanged.
     */
    private boolean mIsPhraseSotting = false;
    /**
     * When true, the idle state shows the mic button; when false, it shows the standby text. It is
     * seeded in init and changed by onDisplayMic and setMicDisplayed.
     */
    private boolean mIsMicDisplayed;
    /**
     * Stays null until the first updateMicState call, so a null check or a comparison with IDLE
     * fails before then.
     */
    private MicState mCurrentMicState;

    //for search view
    private EditText edtSearch;
    private FrameLayout searchLayout;
    private TextView tvTitleBar;
    private View rlMic;
    /**
     * Set to true by showSearch and reset to false by showMic and showVoiceLayout.
     */
    public boolean searchMode = false;
    private View btnSearchClear;
    private ISearchListener searchListener;

    private ImageView btnImageBack;
    private TextView mHiText;

    private TextView mSayText;

    /**
     * When this listener is set, updateMicState hands every new state to it and skips its own view
     * changes and the mNotifiyNewMicState callback.
     */
    private OnMicStateChangeListener mOnMicStateChangeListener;
    private NotifiyNewMicState mNotifiyNewMicState;

    private LinearLayout mBackBtn;
    private ImageButton mSearchBtn;
    /**
     * Stays null when the one-argument constructor is used, so obtainStyledAttributes in init gets
     * no XML attributes and blackColor ends up at its default of false.
     */
    private AttributeSet attrs = null;

    /**
     * Records the last prompt set through either setSayText overload.
     */
    private String mCorrectTextToSay = "";
    private TextView mTvSearchLocation;

    private ImageView mQuoteStart;
    private ImageView mQuoteEnd;

    /**
     * The last target scale of startScaleAnimation. Starting at -1 makes the first real ratio
     * always count as a change.
     */
    private float mRatio = -1.0f;
    private ViewPropertyAnimator mAnimator;
    /**
     * False while the equalizer scales to a new ratio and true while it scales back to 1.0. The
     * animator end listener flips it after each leg.
     */
    private boolean isRestore = false;
    /**
     * A single interpolator instance shared by all instances of this layout.
     */
    private static final Interpolator SINE_OUT = new SineEaseOut();


    // TTS BAR
    private ViewPropertyAnimator mTTSBarAnimator;
    /**
     * When true, the next leg slides the TTS bar out to 70dp; when false, it slides the bar back
     * to 0. The end listener flips it after each leg.
     */
    private boolean mDirection = true;
    /**
     * Set by startTTSBarAnimation and cleared when the bar animator is cancelled. isTTSState
     * reports it.
     */
    private boolean isRunning = false;

    /**
     * Receives the mic state ordinal on every updateMicState call.
     */
    private OnVoicePhoneActionBarListener mOnVoicePhoneActionBarListener;

    public VoiceLocationActionBarLayout(Context context) {
        super(context);
        mContext = context;
        // init must run after mContext, and in the other constructors attrs, are assigned, because
        // it inflates with mContext and reads attrs.
        init();
    }

    public VoiceLocationActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.attrs = attrs;
        init();
    }

    public VoiceLocationActionBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        this.attrs = attrs;
        init();
    }

    /**
     * Taken from the first attribute of the VoiceLocationActionBarLayout styleable. When it is
     * true, init applies the dark background through updateBgColor.
     */
    boolean blackColor;

    public void hideLocationLayout() {
        mVoiceLayout.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
    }

    /**
     * Order matters here: every findViewById lookup must come before handleLanguage and the
     * listeners, because they use mStandByLayout, mSayText, mHiText and mListeningText directly.
     */
    private void init() {
        mIsPhraseSotting = CoreManager.phraseSpotter().isListening();

        mLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                R.layout.voice_location_actionbar_layout, this);

        rootView = (ViewGroup) findViewById(R.id.rl_root_voice_location);

        mBackBtn = (LinearLayout) mLayout.findViewById(R.id.location_back_btn_layout);
        // The spoken description joins the navigation label and the navigate-up label with ". ".
        mBackBtn.setContentDescription(mContext.getString(R.string.navigation) + ". " + mContext.getString(R.string.settings_navigate_up));
        mTitle = (TextView) mLayout.findViewById(R.id.location_actionbar_title);
        mVoiceLayout = (RelativeLayout) mLayout.findViewById(R.id.location_voice_layout);
        mBackBtnImage = (ImageView) mLayout.findViewById(R.id.location_back_btn_image);
        mStandByLayout = (LinearLayout) mLayout.findViewById(R.id.location_stand_by_layout);
        mNoNetworkLayout = (LinearLayout) mLayout.findViewById(R.id.home_no_network_layout);

        mTTSText = (TextView) mLayout.findViewById(R.id.location_tts_text);
        mMicLayout = (RelativeLayout) mLayout.findViewById(R.id.location_mic_layout);
        mListeningText = (TextView) mLayout.findViewById(R.id.location_listening_text);
        mProcessText = (TextView) mLayout.findViewById(R.id.location_process_text);

        mSearchBtn = (ImageButton) mLayout.findViewById(R.id.location_search_btn);

        mMicBtn = (ImageView) mLayout.findViewById(R.id.location_mic_btn);
        mMicStartQBg = (ImageView) mLayout.findViewById(R.id.location_mic_startq_bg);
        mMicProcessBg = (ImageView) mLayout.findViewById(R.id.location_mic_process_bg);


        edtSearch = (EditText) mLayout.findViewById(R.id.search_text);
        searchLayout = (FrameLayout) mLayout.findViewById(R.id.search_text_layout);

        // Uses the same view id as mTitle, so both fields point to one TextView.
        tvTitleBar = (TextView) mLayout.findViewById(R.id.location_actionbar_title);

        // Uses the same id as mMicLayout, so hiding rlMic also hides the mic layout.
        rlMic = (RelativeLayout) mLayout.findViewById(R.id.location_mic_layout);

        // Assigns a field that is declared further down the class; setResutlText reads it.
        tvSearchResultText = (TextView) mLayout
                .findViewById(R.id.location_search_result_text);
        mQuoteStart = (ImageView) mLayout.findViewById(R.id.message_quotes_start);
        mQuoteEnd = (ImageView) mLayout.findViewById(R.id.message_quotes_end);
        mSayText = (TextView) mLayout.findViewById(R.id.message_say_text);
        mHiText = (TextView) mLayout.findViewById(R.id.message_hi_text);
        btnImageBack = (ImageView) mLayout.findViewById(R.id.bt_search_back);

        mTimer = (HourGlassView) mLayout.findViewById(R.id.location_process_timer);
        mTvSearchLocation = (TextView) mLayout.findViewById(R.id.tvLocationSearch);

        btnSearchClear = mLayout.findViewById(R.id.search_clear_btn);

        mHiText.setTypeface(CommonUtil.createTypefaceFromFile("/system/fonts/Cooljazz.ttf"));
        mMicEq = (ListeningView) mLayout.findViewById(R.id.location_mic_eq);


        mTTSBarLayout = (RelativeLayout) mLayout.findViewById(R.id.location_tts_bar_layout);
        mTTSBar = (ImageView) mLayout.findViewById(R.id.location_tts_bar_bg_view);


        // handleLanguage may reorder and restyle mStandByLayout's children, so it runs only after
        // all of them are found.
        handleLanguage();

        // clear the search text when the clear button is clicked
        btnSearchClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Setting empty text triggers the watcher below, which hides the clear button and
                // shows the location label again.
                edtSearch.setText("");
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "a" gives length 1, so the clear button becomes enabled and visible and
                // the location label is hidden. Deleting back to "" reverses all three changes.
                if (s.length() > 0) {
                    btnSearchClear.setEnabled(true);
                    btnSearchClear.setVisibility(View.VISIBLE);
                    mTvSearchLocation.setVisibility(View.GONE);

                } else {
                    btnSearchClear.setEnabled(false);
                    btnSearchClear.setVisibility(View.INVISIBLE);
                    mTvSearchLocation.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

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
                // After the cue animation finishes, the equalizer replaces the start-cue
                // background. Setting the flag lets updateMicRMSChange start passing level values
                // to it.
                mMicEq.setVisibility(View.VISIBLE);
                mMicStartQBg.setVisibility(View.GONE);

                mIsStartQEnded = true;
            }
        });
        // Takes the current mic-display setting so that the first IDLE state knows whether to show
        // the mic or the standby text.
        mIsMicDisplayed = DLAppUiUpdater.getInstance().isMicDisplayed();

        // This default handler clears the field and enters search mode.
        // setOnSearchBtnClickListener replaces it.
        mSearchBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                edtSearch.setText("");
                showSearch();

            }
        });


        Log.d(TAG, "Add OnClickMicListenerImpl in mVoiceLayout.");
        // Tapping the voice area is handled by OnClickMicListenerImpl. Either
        // setVoiceLayoutOnClickListener overload replaces it with one that carries a command
        // string.
        mVoiceLayout.setOnClickListener(new OnClickMicListenerImpl(DLAppUiUpdater.getInstance(), mVoiceLayout));

        TypedArray typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.VoiceLocationActionBarLayout);
        // Index 0 is the first attribute in the styleable; false is used when that attribute is
        // absent.
        blackColor = typeArray.getBoolean(0, false);

        if (blackColor) {
            updateBgColor();
        }

        // The TypedArray is recycled only after the value has been read, because a recycled array
        // must not be used again.
        typeArray.recycle();

        // The initial layout depends on connectivity at construction time. Later changes must come
        // through setHasInternetLayout or showVoiceLayout.
        setHasInternetLayout(DLConnection.hasInternet());
    }

    /**
     * With internet, only the standby and no-network views change. Without internet, the mic
     * layout and TTS bar are hidden as well, and the online branch does not show them again.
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

    /**
     * Adjusts the standby layout for some locales. In portrait, the listed French, German,
     * Italian, Brazilian Portuguese and Spanish locales and ru_RU stack it vertically, ru_RU also
     * gets 40sp hi text, and Japanese gets its own styles and child order. In landscape, only
     * Japanese is changed.
     */
    private void handleLanguage() {
        Configuration config = getResources().getConfiguration();
        if (config == null) {
            Log.e(TAG, "condig is null");
            return;
        }

        // Locale.equals compares language, country and variant, so fr_CA does not match
        // Locale.FRANCE, and new Locale("es") matches only a Spanish locale with no country.
        Locale locale = Locale.getDefault();
        if (locale == null) {
            Log.d(TAG, "default locale is null");
            return;
        }
        Log.d(TAG, "locale: " + locale.toString());

        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(TAG, "portrait orientation");
            if ((locale.equals(Locale.FRANCE) || locale.equals(Locale.GERMANY) || locale.equals(Locale.ITALY)
            || locale.equals(new Locale("pt", "BR"))
                || locale.equals(new Locale("es", "ES")) || locale.equals(new Locale("es", "US")) || locale.equals(new Locale("es")))) {
                if (mStandByLayout != null) {
                    mStandByLayout.setOrientation(LinearLayout.VERTICAL);
                }
            }
            if (locale.equals(new Locale("ru", "RU"))) {
                if (mStandByLayout != null) {
                    mStandByLayout.setOrientation(LinearLayout.VERTICAL);
                }
                if (mHiText != null) {
                    mHiText.setTextSize(40.0f);
                }
            }

            // Every portrait locale other than Japanese returns here, after any vertical layout or
            // ru_RU change above has already been applied.
            if (! locale.equals(Locale.JAPAN)) {
                return;
            }
            if (mStandByLayout == null || mSayText == null || mHiText == null) {
                return;
            }
            mSayText.setTextAppearance(mContext, R.style.RobotoRegular_23);
            mHiText.setTextAppearance(mContext, R.style.RobotoRegular_34);
            mStandByLayout.setOrientation(LinearLayout.VERTICAL);
            // Removing mSayText and adding it back moves it to the last child slot of the standby
            // layout.
            mStandByLayout.removeView(mSayText);
            mStandByLayout.addView(mSayText);
            // Japanese portrait also replaces the listening prompt with a portrait-specific
            // string.
            mListeningText.setText(R.string.say_the_destination_port);

        } else {
            Log.d(TAG, "landscape orientation");
            if (! locale.equals(Locale.JAPAN)) {
                return;
            }
            if (mStandByLayout == null || mSayText == null || mHiText == null) {
                return;
            }
            mSayText.setTextAppearance(mContext, R.style.RobotoRegular_23);
            mHiText.setTextAppearance(mContext, R.style.RobotoRegular_30);
            // Japanese landscape keeps the standby content on one row, with smaller hi text than
            // in portrait.
            mStandByLayout.setOrientation(LinearLayout.HORIZONTAL);
            mStandByLayout.removeView(mSayText);
            mStandByLayout.addView(mSayText);
        }
    }

    /**
     * Switches to search mode. It stops the voice interaction, hides the voice and title views,
     * shows the search field and keyboard, then clears the search text and result line.
     */
    public void showSearch() {
        mMicLayout.setVisibility(View.GONE);
        // The dialog turn and the scheduled phrase spotter are cancelled through CoreManager and
        // the spotter manager before the voice views are hidden.
        CoreManager.dialogFlow().cancelTurn();
        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
        if (mTitle != null) {
            mTitle.setVisibility(View.GONE);
        }

        if (mVoiceLayout != null) {
            mVoiceLayout.setVisibility(View.INVISIBLE);
            // A disabled view receives no clicks, so the hidden voice area cannot start the mic
            // while the user is typing.
            mVoiceLayout.setEnabled(false);
        }

        if (searchLayout != null) {
            searchLayout.setVisibility(View.VISIBLE);
        }

        if (mSearchBtn != null) {
            mSearchBtn.setVisibility(View.GONE);
        }

        if (mBackBtn != null) {
            mBackBtn.setVisibility(View.INVISIBLE);
        }

        if (rlMic != null) {
            rlMic.setVisibility(View.GONE);
        }

        if (btnImageBack != null) {
            // searchMode becomes true only further down this method, so the first call shows this
            // back image and a repeated call leaves it as it is.
            if (!isSearchMode()) {
                btnImageBack.setVisibility(View.VISIBLE);
            }
        }
        if (edtSearch != null) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput would close a keyboard that is already open, so it is called only
            // when the input method is not yet accepting text.
            if (!imm.isAcceptingText()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        searchMode = true;
        // A size of 0 hides and empties the result-count line.
        setResutlText(0);
        if (edtSearch != null) {
            edtSearch.setText("");
        }

        // The standby view becomes INVISIBLE rather than GONE, so it still takes its space in the
        // layout.
        mStandByLayout.setVisibility(View.INVISIBLE);
        mTTSBarLayout.setVisibility(View.GONE);
    }

    public void setVoiceLayoutOnClickListener(int resId) {
        Log.d(TAG, "setVoiceLayoutOnClickListener a new OnClickMicListenerImpl: " + getResources().getString(resId));
        // The resource id is resolved to its string, which becomes the command for the new click
        // handler.
        mVoiceLayout.setOnClickListener(new OnClickMicListenerImpl(DLAppUiUpdater.getInstance(), getResources().getString(resId), mVoiceLayout));
    }

    public void setVoiceLayoutOnClickListener(String strCommand) {
        Log.d(TAG, "setVoiceLayoutOnClickListener a new OnClickMicListenerImpl: " + strCommand);
        mVoiceLayout.setOnClickListener(new OnClickMicListenerImpl(DLAppUiUpdater.getInstance(), strCommand, mVoiceLayout));
    }

    public void setCurrentMode(int mode) {
    }

    /**
     * Handles message 0, which the IDLE branch posts 700ms after hiding the mic. displayError,
     * displaySystemTurn and LISTENING remove it so that a late message cannot overwrite newer
     * views. The no-argument Handler runs on the looper of the thread that builds this view.
     */
    private Handler mPhraseSpotterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Standby is shown only if the state is still IDLE, the mic is not to be displayed,
            // and the voice area is clickable. Otherwise the idle mic button is shown. Before any
            // updateMicState call the state is null, so the mic branch runs.
            if (getMicState() == MicState.IDLE && !mIsMicDisplayed && mVoiceLayout.isClickable()) {
                mStandByLayout.setVisibility(View.VISIBLE);
                mNoNetworkLayout.setVisibility(GONE);
            } else {
                updateMicLayouts();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Replaces everything with the error text in the TTS view. Animations and the timer are
     * stopped and the standby, mic, listening, processing, bar and timer views are hidden.
     */
    @Override
    public void displayError(CharSequence text) {
        // The pending IDLE message is dropped first, otherwise it could replace the error with the
        // standby view 700ms later.
        mPhraseSpotterHandler.removeMessages(0);
        mTTSText.setText(text);
        mErrorCharSequence = text;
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
        mTTSBarLayout.setVisibility(View.GONE);
        mTimer.setVisibility(View.GONE);
    }

    @Override
    public void displayUserTurn(CharSequence text) {
    }

    /**
     * Shows the mic button on the TTS background with the moving TTS bar and hides the text, cue,
     * equalizer and timer views. The text argument is not read here.
     */
    @Override
    public void displaySystemTurn(CharSequence text) {
        Log.d(TAG, "displaySystemTurn mTTSBarLayout visible");
        mPhraseSpotterHandler.removeMessages(0);
        mIsStartQEnded = false;

        mMicBtn.clearAnimation();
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

        // startTTSBarAnimation sets isRunning before the first leg, so the bar keeps moving back
        // and forth until it is cancelled.
        startTTSBarAnimation();
    }

    @Override
    public void displayWidgetContent(CharSequence text) {
    }

    /**
     * Records the new state first, so getMicState is already current when listeners or the handler
     * query it. With no external listener, the switch updates the views; with one, that listener
     * is called instead. The phone action bar listener is told in both cases.
     */
    @Override
    public void updateMicState(MicState newState) {
        Log.d("UiUpdater", this.getClass().getSimpleName() + " - " + newState);
        mCurrentMicState = newState;

        if (mOnMicStateChangeListener == null) {
            switch (newState) {
                case IDLE:
                    mIsErrorState = false;
                    mIsStartQEnded = false;

                    mMicBtn.clearAnimation();
                    stopTTSBarAnimation();
                    mTimer.stop();
                    // When the mic is displayed, the idle mic button appears at once. Otherwise
                    // the mic layout is hidden and the standby decision is left to the handler
                    // message 700ms later.
                    if (mIsMicDisplayed) {
                        updateMicLayouts();
                    } else {
                        mMicLayout.setVisibility(GONE);
                        mPhraseSpotterHandler.sendEmptyMessageDelayed(0, 700);
                    }

                    mTTSText.setVisibility(View.GONE);
                    mListeningText.setVisibility(View.GONE);
                    mProcessText.setVisibility(View.GONE);
                    mProcessText.setVisibility(View.GONE);
                    mTTSBarLayout.setVisibility(View.GONE);
                    mTimer.setVisibility(View.GONE);
                    break;

                // Shows the start-cue background and listening text and starts the cue animation.
                // The equalizer stays hidden until that animation's end listener reveals it.
                case LISTENING:
                    mPhraseSpotterHandler.removeMessages(0);
                    mIsErrorState = false;
                    mTimer.stop();
                    stopTTSBarAnimation();
                    mStandByLayout.setVisibility(View.GONE);
                    mTTSText.setVisibility(View.GONE);
                    mTTSBarLayout.setVisibility(View.GONE);
                    mMicLayout.setVisibility(View.VISIBLE);
                    mListeningText.setVisibility(View.VISIBLE);
                    mProcessText.setVisibility(View.GONE);
                    mMicBtn.setVisibility(View.VISIBLE);
                    mMicEq.setVisibility(View.GONE);
                    mMicStartQBg.setVisibility(View.VISIBLE);
                    mMicProcessBg.setVisibility(View.GONE);
                    mTimer.setVisibility(View.GONE);

                    mMicBtn.setImageResource(R.drawable.s_voice_que);
                    mMicBtn.setBackgroundResource(R.drawable.s_voice_que_bg_03);
                    mMicBtn.startAnimation(mStartQAni);

                    break;

                // Hides the mic button and shows the processing background with the hourglass
                // timer, which plays from the start.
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

                // Any other state changes no views, but it is still passed to mNotifiyNewMicState
                // and the phone listener.
                default:
                    break;
            }

            if(mNotifiyNewMicState != null){
                mNotifiyNewMicState.onNewMicState(newState);
            }

        } else {
            mOnMicStateChangeListener.onMicStateChanged(this, newState);
        }

        if(mOnVoicePhoneActionBarListener != null) {
            // The first argument is always 0 and the second is the enum's ordinal position.
            mOnVoicePhoneActionBarListener.onVoicePhoneActionBarUpdate(0, newState.ordinal());
        }
    }

    @Override
    public MicState getMicState() {
        return mCurrentMicState;
    }

    @Override
    public void setOnMicStateChangeListener(OnMicStateChangeListener listener) {
        mOnMicStateChangeListener = listener;
    }

    protected boolean isErrorState() {
        return mIsErrorState;
    }

    protected CharSequence getErrorCharSequence() {
        return mErrorCharSequence;
    }

    /**
     * True from startTTSBarAnimation until the bar animator is cancelled.
     */
    protected boolean isTTSState() {
        return isRunning;
    }

    protected void setTTSState() {
        // Passing null is harmless because displaySystemTurn does not use its text.
        displaySystemTurn(null);
    }

    public interface ISearchListener {
        void onClearSearch();
    }

    /**
     * Level values are dropped until the start cue has finished, so the equalizer does not animate
     * under the cue background.
     */
    @Override
    public void updateMicRMSChange(int RMSvalue) {
        if (mIsStartQEnded) {
            if (mMicEq != null) {
                mMicEq.update(RMSvalue);
            }
        }
    }

    /**
     * Eases with a quarter sine wave: an input t from 0 to 1 maps to sin(t·π/2), so 0 gives 0, 0.5
     * gives about 0.707, and 1 gives 1. The motion is fast at first and slows near the end. Both
     * constructors ignore their arguments.
     */
    public static class SineEaseOut implements Interpolator {

        public SineEaseOut() {

        }

        public SineEaseOut(Context context, AttributeSet attrs) {

        }

        @Override
        public float getInterpolation(float input) {
            // Both 1.0f factors leave the value unchanged; FloatMath.sin returns the sine as a
            // float.
            return 1.0f * FloatMath.sin((input / 1.0f) * (float) Math.PI * 0.5f);
        }
    }

    /**
     * Scales the equalizer to ratio, and its end listener then scales it back to 1.0 over 100ms.
     * Example: a call with 1.3 changes mRatio from -1 to 1.3 and animates up; at the end isRestore
     * becomes true and a 1.0 leg runs; when that ends, isRestore returns to false. A repeated call
     * with the same ratio starts nothing.
     */
    private void startScaleAnimation(float ratio, long duration, Interpolator interpolator) {

        if (mAnimator == null) {
            mMicEq.setScaleX(1.0f);
            mMicEq.setScaleY(1.0f);

            // animate() returns the view's single animator, so the listener set below stays
            // attached for every later leg.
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
                    // scale back to normal size once the scale-up has finished
                    if (!isRestore) {
                        isRestore = true;
                        startScaleAnimation(1.0f, 100, SINE_OUT);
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

            // The running leg is cancelled before the new target scale is set, so two legs never
            // compete.
            mAnimator.cancel();
            mAnimator.scaleX(ratio).scaleY(ratio).setDuration(duration).setInterpolator(SINE_OUT).start();
        }
    }

    /**
     * Runs one 700ms leg of the TTS bar. The end listener flips mDirection and starts the opposite
     * leg while isRunning is true, so the bar slides between 0 and 70dp. The update listener picks
     * a bitmap for each frame from the bar's current x position.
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
                    // keep moving the bar back and forth until cancelled
                    if (isRunning) {
                        mDirection = !mDirection;
                        runTTSBarAnimation();
                    }

                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                    // cancel() reports onAnimationCancel before onAnimationEnd, so isRunning is
                    // already false when the end callback checks it and no further leg starts.
                    isRunning = false;
                }
            });

            mTTSBarAnimator.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator arg0) {
                    // getX includes the translation, so the image changes as the bar moves.
                    mTTSBar.setImageBitmap(CommonUtil.getCurrentTTSBarImage(getResources(), mTTSBar.getX()));
                }
            });
        }

        if (mDirection) {
            mTTSBarAnimator.translationX(CommonUtil.dipToPixels(mContext, 70.0f)).setDuration(700).start();
        } else {
            mTTSBarAnimator.translationX(0).setDuration(700).start();
        }
    }

    private void startTTSBarAnimation() {
        isRunning = true;
        runTTSBarAnimation();
    }

    /**
     * Does nothing if the bar has never run. Cancelling clears isRunning through the cancel
     * callback.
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

    public void setOnBackBtnClickListener(OnClickListener listener) {
        mBackBtn.setOnClickListener(listener);
    }

    public void setOnSearchBtnClickListener(OnClickListener listener) {
        // Replaces the default handler from init that clears the text and calls showSearch.
        mSearchBtn.setOnClickListener(listener);
    }

    public void setBtnSearchVisible() {
        mSearchBtn.setVisibility(View.VISIBLE);
    }

    public void setBtnSearchInvisible() {
        mSearchBtn.setVisibility(View.INVISIBLE);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listner) {
        /** Disables the emoticon keyboard in the search box. */
        edtSearch.setOnEditorActionListener(listner);
        edtSearch.setPrivateImeOptions("disableEmoticonInput=true;");
    }

    public String getTextFromEditTextSearch() {
        // Returns the text untrimmed. For "  cafe ", this returns "  cafe " while getSearchText
        // returns "cafe".
        return edtSearch.getText().toString();
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    /**
     * Leaves search mode: it hides the field and the keyboard, clears the text and result line,
     * then shows the title, voice area, standby view and search button again.
     */
    public void showMic() {
        searchLayout.setVisibility(View.INVISIBLE);
        searchMode = false;
        btnImageBack.setVisibility(View.GONE);
        // hide soft input.
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the window that holds the search field.
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);

        edtSearch.setText("");
        setResutlText(0);
        mTitle.setVisibility(View.VISIBLE);
        mVoiceLayout.setVisibility(View.VISIBLE);
        // restore standby layout visibility
        if (mStandByLayout != null) {
            mStandByLayout.setVisibility(View.VISIBLE);
            mNoNetworkLayout.setVisibility(GONE);
        }

        setBtnSearchVisible();
        // The TTS view is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        mTTSText.setVisibility(View.INVISIBLE);
    }

    public String getSearchText() {
        return edtSearch.getText().toString().trim();
    }

    public void setSearchText(String text) {
        edtSearch.setText(text);
    }

    public void setTitleBar(int res) {
        tvTitleBar.setText(res);
    }

    public void setTitleBar(String text) {
        tvTitleBar.setText(text);
    }

    public void setSayText(String text) {
        // The prompt is stored in mCorrectTextToSay and shown in the TTS text view. The int
        // overload resolves the string resource first.
        mCorrectTextToSay = text;
        mTTSText.setText(text);
    }

    public void setSayText(int text) {
        mCorrectTextToSay = getResources().getString(text);
        mTTSText.setText(text);
    }

    public void setSayListeningText(String text) {
        mListeningText.setText(text);
    }

    public void setSayListeningText(int text) {
        mListeningText.setText(text);
    }

    public void setISearchListener(ISearchListener sListener) {
        searchListener = sListener;
    }

    private TextView tvSearchResultText;

    public void setBlackStyle() {
        mSearchBtn.setVisibility(View.GONE);
    }

    /**
     * Only acts when blackColor is true. Colour 0 is fully transparent ARGB, so the back button's
     * own background disappears over the dark root.
     */
    private void updateBgColor() {
        if (blackColor) {
            Log.d(TAG, "night mode is setted.");
            rootView.setBackground(getResources().getDrawable(R.drawable.navigate_appgar_black_bg));
            mBackBtn.setBackgroundColor(0);
        }
    }

    /**
     * For size > 0, shows the formatted result string with size and the current search text as its
     * arguments. For 0 or a negative size, empties and hides the line. It returns early if the
     * view was not found.
     */
    public void setResutlText(int size) {
        if (tvSearchResultText == null) return;

        if (size > 0 && edtSearch != null) {
            tvSearchResultText.setVisibility(View.VISIBLE);
            tvSearchResultText.setText(String.format(getResources().getString(R.string.search_sip_result), size, edtSearch.getText()));
        } else {
            tvSearchResultText.setText("");
            tvSearchResultText.setVisibility(View.GONE);
        }
    }

    public void setNotifiyNewMicState(NotifiyNewMicState notifiyNewMicState) {
        this.mNotifiyNewMicState = notifiyNewMicState;
    }

    public interface NotifiyNewMicState {
        void onNewMicState(MicState micState);
    }

    public void setContactsHint() {
        edtSearch.setHint(R.string.search_contacts);
    }

    /**
     * Restores voice mode. Without internet it shows only the no-network view and hides the mic
     * button. With internet it shows the standby view or the mic layout according to
     * mIsMicDisplayed. It then re-enables the voice area that showSearch disabled and clears
     * searchMode.
     */
    public void showVoiceLayout() {
        mVoiceLayout.setVisibility(View.VISIBLE);

        if(!DLConnection.hasInternet()) {
            mStandByLayout.setVisibility(GONE);
            mMicBtn.setVisibility(GONE);
            mNoNetworkLayout.setVisibility(VISIBLE);
        }else {
            if(!mIsMicDisplayed) {
                mStandByLayout.setVisibility(View.VISIBLE);
                mNoNetworkLayout.setVisibility(GONE);
                mMicLayout.setVisibility(View.GONE);
            }else {
                mNoNetworkLayout.setVisibility(GONE);
                mMicLayout.setVisibility(View.VISIBLE);
            }
        }

        mMicProcessBg.setVisibility(View.GONE);
        mTTSText.setVisibility(View.INVISIBLE);
        mListeningText.setVisibility(View.INVISIBLE);
        mProcessText.setVisibility(View.INVISIBLE);

        mSearchBtn.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);

        mVoiceLayout.setEnabled(true);
        mTitle.setEnabled(true);
        mBackBtn.setVisibility(View.VISIBLE);

        searchMode = false;
    }

    /**
     * When isMyLocation is true, the root background and search button drawables are left as they
     * are and the back button gets the map background. Otherwise every styled view switches to its
     * night resource.
     */
    protected void setNightMode(boolean isMyLocation) {

        if (rootView != null && !isMyLocation)
            rootView.setBackgroundResource(R.color.background_color_night);

        //Message
        if (mSayText != null) {
            mSayText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
        }
        if (mHiText != null) {
            mHiText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
        }
        if (mQuoteStart != null) mQuoteStart.setImageResource(R.drawable.quotes_hi_list_start_night);
        if (mQuoteEnd != null) mQuoteEnd.setImageResource(R.drawable.quotes_hi_list_end_night);
        if (mTTSText != null) {
            mTTSText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
        }
        if (mListeningText != null)
            mListeningText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
        if (mProcessText != null)
            mProcessText.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));


        //ActionBar
        if (btnImageBack != null) btnImageBack.setImageResource(R.drawable.btn_ab_back_night);
        if (mSearchBtn != null && !isMyLocation) {
            mSearchBtn.setImageResource(R.drawable.action_bar_search_night_btn);
            mSearchBtn.setBackgroundResource(R.drawable.action_bar_btn_bg_night);
        }
        if (mBackBtn != null) {
            if (!isMyLocation)
                mBackBtn.setBackgroundResource(R.drawable.action_bar_btn_bg_night);
            else
                mBackBtn.setBackgroundResource(R.drawable.action_map_btn_bg);
        }
        if (mBackBtnImage != null)
            mBackBtnImage.setImageResource(R.drawable.btn_ab_back_night);
    }

    /**
     * Mirrors setNightMode with the day resources, including the same isMyLocation exceptions.
     */
    protected void setDayMode(boolean isMyLocation) {

        if (rootView != null && !isMyLocation)
            rootView.setBackgroundResource(R.drawable.ab_bg_dialog);

        //Message
        if (mSayText != null) mSayText.setTextColor(getResources().getColor(R.color.say_text_color));
        if (mHiText != null) mHiText.setTextColor(getResources().getColor(R.color.hi_text_color));
        if (mQuoteStart != null) mQuoteStart.setImageResource(R.drawable.quotes_hi_home_start);
        if (mQuoteEnd != null) mQuoteEnd.setImageResource(R.drawable.quotes_hi_home_end);
        if (mTTSText != null) mTTSText.setTextColor(getResources().getColor(R.color.say_text_color));
        if (mListeningText != null)
            mListeningText.setTextColor(getResources().getColor(R.color.say_text_color));
        if (mProcessText != null)
            mProcessText.setTextColor(getResources().getColor(R.color.say_text_color));


        //ActionBar
        if (btnImageBack != null) btnImageBack.setImageResource(R.drawable.btn_ab_back);
        if (mSearchBtn != null && !isMyLocation) {
            mSearchBtn.setImageResource(R.drawable.action_bar_search_btn);
            mSearchBtn.setBackgroundResource(R.drawable.action_bar_btn_bg);
        }
        if (mBackBtn != null) {
            if (!isMyLocation)
                mBackBtn.setBackgroundResource(R.drawable.action_bar_btn_bg);
            else
                mBackBtn.setBackgroundResource(R.drawable.action_map_btn_bg);
        }
        if (mBackBtnImage != null)
            mBackBtnImage.setImageResource(R.drawable.btn_ab_back);
    }

    public void performCallForClick() {
        // Runs the voice area's current click listener directly, as a tap would.
        mVoiceLayout.callOnClick();
    }

    @Override
    public void onClickable(boolean clickable) {
        // The phrase-spotter handler checks this clickable flag before it shows the standby view.
        mVoiceLayout.setClickable(clickable);
    }

    @Override
    public void onPhraseSpotterStateChanged(boolean isListening) {
        Log.d("UiUpdater", this.getClass().getSimpleName() + " - PhraseSpotting : " + isListening);
        // Only records the flag; no views change here.
        mIsPhraseSotting = isListening;
        if(mIsPhraseSotting) {
        }
    }

    @Override
    public void onDisplayMic(boolean isDisplay) {
        // The new flag repaints the views only while the state is IDLE. In other states it takes
        // effect at the next IDLE or handler message.
        mIsMicDisplayed = isDisplay;

        // When displayed, this shows the mic button on the TTS background. Otherwise it shows the
        // standby view without network notice. Both branches clear the error and cue flags and
        // stop the timer.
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
            }else {
                mIsErrorState = false;
                mIsStartQEnded = false;

                mMicBtn.clearAnimation();
                mTimer.stop();
                mStandByLayout.setVisibility(View.VISIBLE);
                mNoNetworkLayout.setVisibility(GONE);
                mTTSText.setVisibility(View.GONE);
                mMicLayout.setVisibility(View.GONE);
                mListeningText.setVisibility(View.GONE);
                mProcessText.setVisibility(View.GONE);
                mTimer.setVisibility(View.GONE);
            }
        }
    }

    protected void setMicDisplayed(boolean isDisplay) {
        // Unlike onDisplayMic, this only stores the flag and does not repaint anything.
        mIsMicDisplayed = isDisplay;
    }

    /**
     * Shows the idle mic button and hides standby, equalizer, cue and processing backgrounds. The
     * text, bar and timer views are left unchanged, so callers hide those themselves where needed.
     */
    public void updateMicLayouts() {
        mStandByLayout.setVisibility(View.GONE);
        mMicLayout.setVisibility(View.VISIBLE);
        mMicEq.setVisibility(View.GONE);
        mMicStartQBg.setVisibility(View.GONE);
        mMicProcessBg.setVisibility(View.GONE);
        mMicBtn.setVisibility(View.VISIBLE);
        mMicBtn.setImageResource(R.drawable.s_voice_mic);
        mMicBtn.setBackgroundResource(R.drawable.s_voice_tts_bg);
    }

    public void setOnVoicePhoneActionBarListener(OnVoicePhoneActionBarListener listener) {
        mOnVoicePhoneActionBarListener = listener;
    }
}
