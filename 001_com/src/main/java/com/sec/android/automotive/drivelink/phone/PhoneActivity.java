/*
 * Runs the phone screen of the driving app: a voice-driven list of suggested contacts, an
 * on-screen contact search, and a pager of one contact's numbers, with exactly one of these shown
 * at a time according to mCurrentMode. Data comes in from the service manager's suggestion and
 * call-log listeners, from typed searches answered by the service interface, and from flow
 * parameters set by the integrated flow manager. setCurrentMode is the single dispatcher that
 * swaps layouts, asks for fresh data and republishes the visible names to the voice flow. Picking
 * an entry by touch or by voice ordinal ends in a DM_DIAL flow, and that flow change finishes this
 * activity. A delayed handler message closes the screen after ten idle seconds.
 */
package com.sec.android.automotive.drivelink.phone;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.ixnotec.sample.controllers.SampleContactSearchControllerBase;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.DLServiceDrivingChangeUpdater;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.common.component.DotIndicatorLayout;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.DriveLinkServiceInterfaceImp;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.util.DLConnection;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.dialogmanager.DialogFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Voice-enabled phone activity. Screen state is spread over many fields (mode pair, search flags,
 * cached lists), and the lifecycle callbacks, listeners and flow callbacks all read and write them
 * on the UI thread, so the order in which onCreate, setInitUI and onResume run decides which mode
 * is shown.
 */
public class PhoneActivity extends BaseVoiceActivity {

    public final static String TAG = "PhoneActivity";

    // Show Suggestions and Logs List
    public static final String INTENT_NAME_USER_INDEX = "userindex";
    /**
     * Keys under which onSaveInstanceState keeps the action bar's error text and its error and TTS
     * flags; onCreate reads them back and onResume re-displays the error once.
     */
    private static final String ERROR_STRING = "ERROR_STRING";
    private static final String IS_TTS_STATE = "IS_TTS_STATE";
    private static final String IS_ERROR_STATE = "IS_ERROR_STATE";
    /**
     * Intent extra keys filled by the seven-argument startPrepareDialActivity for
     * PrepareDialActivity; onCreate also reads INTENT_NAME_CONTACT_ID, where any non-zero id opens
     * the screen in number mode.
     */
    public static final String INTENT_NAME_CONTACT_ID = "contactId";
    public static final String INTENT_NAME_USER_DISPLAY_NAME = "userdisplayname";
    public static final String INTENT_NAME_USER_PHONE_TYPE = "userphonetype";
    public static final String INTENT_NAME_USER_PHONE_NUM = "userphonenum";
    public static final String INTENT_NAME_USER_BMP = "userbitmap";
    protected static final String INTENT_NAME_USER_PHONE_NUM_SIZE = "userphonenumsize";

    /**
     * Mode shown when a typed search returns no contacts; it only swaps in the no-list layout with
     * the no-search-results text.
     */
    public static final int NO_RESULT_SEARCH_MODE = 67;

    /**
     * Contact whose numbers number mode shows. setCurrentMode fills these fields from the
     * DM_DIAL_TYPE flow parameters, and the number click paths rebuild a contact from them.
     */
    private long mNumberContactId;
    private String mNumberUserDisplayName;
    private ArrayList<DLPhoneNumber> mNumberUserPhoneNumbers;
    private Bitmap mNumberUserContactImage;
    private int mNumberUserIndex;
    public static final int NUMBER_MODE = 0x80;

    public static final String SIP_SEARCH_TEXT = "SIP_SEARCH_TEXT";
    public static final String SIP_OPEN_MODE = "SIP_OPEN_MODE";
    public static final String SIP_SEARCH_RESULT = "SIP_SEARCH_RESULT";
    public static final String SIP_SEARCH_MODE = "SIP_SEARCH_MODE";
    public static final String SIP_SEARCH_RESULT_TEXT = "SIP_SEARCH_RESULT_TEXT";

    public static final String PHONE_MODE = "PHONE_MODE";
    public static final String PHONE_PREMODE = "PHONE_PREMODE";
    public static final String CONTACT_CHOICE = "CONTACT_CHOICE";
    /**
     * What the auto-shrink message does is set by mHandler; its delay is 10000 ms, so the screen
     * closes ten seconds after the last restart of the timer.
     */
    public static final int MSG_AUTO_SHRINK = 0;
    public static final long DELAY_TIME_FOR_AUTO_SHRINK = 10000;

    private VoicePhoneActionBarLayout mActionBar;

    // Show Suggestions
    public static final int SUGGESTIONS_MODE = 0x10;
    /**
     * Active mode and the mode to return to. The action bar back button swaps the two, while
     * onBackPressed and empty-log handling overwrite the previous mode and go to suggestions.
     */
    private int mCurrentMode;
    private int mPreviousMode;
    private TextView mListTitle;
    private LinearLayout mListLayout;
    private LinearLayout mNoListLayout;
    private TextView mNolistText;
    private LinearLayout mSuggestionsListLayout;
    private RelativeLayout mSuggestionsPageNavigationLayout;
    private ViewPager mSuggestionsViewPager;
    private SuggestionsPageAdapter mSuggestionsPageAdapter;
    private DotIndicatorLayout mSuggestionsDotLayout;

    // Show Logs
    public static final int LOGS_MODE = 0x20;
    /**
     * Last call-log list from the service manager; it is refreshed by mOnUpdateLogListListener and
     * used for empty checks.
     */
    private ArrayList<DLCallLog> mLogsList;

    // Show Search
    private LinearLayout mSearchListLayout;
    private RelativeLayout mSearchPageNavigationLayout;
    private ViewPager mSearchViewPager;
    private SearchContactPageAdapter mSearchPageAdapter;
    private DotIndicatorLayout mSearchDotLayout;
    public static final int SEARCH_MODE = 0x40;
    public static final int SINGLE_SEARCH_MODE = 0x41;
    public static final int MULTI_SEARCH_MODE = 0x42;

    // Single Search Mode
    private ImageButton mSearchBtn;
    private FrameLayout mTextfieldLayout;
    private EditText mSearchText;
    private ImageButton mSearchClearBtn;
    private TextView mSearchResultText;
    private TextView mTvSearchContact;

    /**
     * Search results: mContactChoices backs multi-search mode and voice ordinals, while
     * mContactMatch and mContactMap hold one match for single-search mode. mContactChoices and
     * mContactMap are kept across rotation through onDLRetainConfigInstance.
     */
    private List<ContactMatch> mContactChoices;
    private Map<String, ContactData> mContactMap;
    private ContactMatch mContactMatch;

    // Show Number
    private LinearLayout mNumberListLayout;
    private RelativeLayout mNumberPageNavigationLayout;
    private ViewPager mNumberViewPager;
    private NumberPageAdapter mNumberPageAdapter;
    private DotIndicatorLayout mNumberDotLayout;
    /**
     * Starts true and is cleared by the first onPageScrolled of the number pager, so that callback
     * moves the pager to its initial position only once per activity instance.
     */
    private boolean mNumberIsLoaded = true;

    private ArrayList<DLContact> mContactList;

    /**
     * True from the moment the no-call-log prompt is about to play until it has played, so that a
     * second empty log update inside that window speaks nothing.
     */
    private boolean mLogTTS = false;

    /**
     * Set when logs mode asks for a log refresh; the log listener ignores updates while it is
     * false and clears it once it has handled an empty list.
     */
    private boolean isLogClicked = false;
    /**
     * Video-call request taken from the flow parameters in setInitUI; the ContactMatch
     * startPrepareDialActivity uses it once, then clears it.
     */
    private boolean isVideoCallRequested = false;

    /**
     * Typed-search state. mSearchMode means the text field replaces the voice layout, mSipOpenMode
     * means the keyboard should be open again after resume, and the strings hold the query, the
     * query used for highlighting, and the result title. All of them are saved and restored
     * through the instance-state bundle.
     */
    private boolean mSipOpenMode = false;
    private boolean mSearchMode = false;
    private String mSearchedText = null;
    private String mSearchedResult = null;
    private String mSearchedResultTitle = null;
    /**
     * Cleared on each onResume and set by onPrepareFlowChange when the next flow is DM_DIAL, just
     * before the activity finishes.
     */
    private boolean mToDial = false;

    private boolean mIsError = false;
    private String mErrorStr = null;

    /**
     * True while the latest car speed status is anything other than stopped; a null status counts
     * as not driving.
     */
    private boolean mDrivingMode = false;
    /**
     * Last keyboard state reported by the search field; getPhoneSipStateListener stores it.
     */
    private EditTextForPhoneSIP.PhoneSIPState mSIPState = EditTextForPhoneSIP.PhoneSIPState.SIP_NONE;

    private int mPrevStateOfSearchMode = 0;

    /**
     * Day or night flag set by setNightMode and setDayMode and handed to the suggestions adapter
     * when that adapter is first created.
     */
    private boolean mNightMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.w(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        long startTime = System.currentTimeMillis();

        setContentView(R.layout.activity_phone);
        setTitle(R.string.home_phone_button);

        // The three list layouts, their pagers and their navigation bars sit side by side in
        // activity_phone; every mode change sets their visibility so only one shows.
        mActionBar = (VoicePhoneActionBarLayout) findViewById(R.id.phone_actionbar);
        mListLayout = (LinearLayout) findViewById(R.id.phone_list_layout);
        mListTitle = (TextView) findViewById(R.id.tvPhoneListTitle);

        mNoListLayout = (LinearLayout) findViewById(R.id.noListLayout);
        mNolistText = (TextView) findViewById(R.id.noListTextView);

        mSuggestionsListLayout = (LinearLayout) findViewById(R.id.suggestionsListLayout);
        mSearchListLayout = (LinearLayout) findViewById(R.id.searchListLayout);
        mNumberListLayout = (LinearLayout) findViewById(R.id.numberListLayout);

        mSuggestionsViewPager = (ViewPager) findViewById(R.id.suggestionsViewPager);
        mSearchViewPager = (ViewPager) findViewById(R.id.searchViewPager);
        mNumberViewPager = (ViewPager) findViewById(R.id.numberViewPager);

        mSuggestionsPageNavigationLayout = (RelativeLayout) findViewById(R.id.suggestionsPageNavigationLayout);
        mSearchPageNavigationLayout = (RelativeLayout) findViewById(R.id.searchPageNavigationLayout);
        mNumberPageNavigationLayout = (RelativeLayout) findViewById(R.id.numberPageNavigationLayout);

        // INIITIALIZE VALUES
        mContactList = DLServiceManager.getInstance().getPhoneSuggestionList();
        mLogsList = DLServiceManager.getInstance().getLogList();
        DLServiceManager.getInstance().setOnUpdateLogListListener(mOnUpdateLogListListener);
        DLServiceManager.getInstance().setOnUpdateSugessionListListener(
                mOnUpdateSuggestionListListener);

        // With no saved state both modes start as suggestions; otherwise the saved pair is used,
        // with suggestions as the default for a missing key.
        mPreviousMode = savedInstanceState == null ? SUGGESTIONS_MODE : savedInstanceState.getInt(
                PHONE_PREMODE, SUGGESTIONS_MODE);
        mCurrentMode = savedInstanceState == null ? SUGGESTIONS_MODE : savedInstanceState.getInt(
                PHONE_MODE, SUGGESTIONS_MODE);
        // The saved contact choices are read back from the bundle as a serializable list.
        mContactChoices = savedInstanceState == null ? null : (List<ContactMatch>) savedInstanceState
                .getSerializable(CONTACT_CHOICE);

        // Any non-zero contact id in the launch intent forces number mode. The mode it leaves goes
        // into mPreviousMode so back can return to it, and the contact itself comes from the
        // DM_DIAL_TYPE flow params in setCurrentMode.
        long extra = getIntent().getLongExtra(INTENT_NAME_CONTACT_ID, 0);

        if (extra != 0) {
            mPreviousMode = mCurrentMode;
            mCurrentMode = NUMBER_MODE;
        }

        // Back in the action bar. With the search field open it closes the search, swaps the
        // current and previous modes, clears every search field and restarts the idle timer.
        // Otherwise it stops the timer, then leaves logs for suggestions or hands control back to
        // the previous flow.
        mActionBar.setOnBackBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mTextfieldLayout.getVisibility() == View.VISIBLE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The search button cancels the spotter schedule, so closing the search has to
                    // schedule it again; 600 is the delay argument passed to the spotter manager.
                    SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600);
                    mTextfieldLayout.setVisibility(View.GONE);
                    mSearchResultText.setText(null);
                    mActionBar.showVoiceLayout();
                    // Swap rather than overwrite, so pressing back twice from a search that was
                    // opened over logs ends on logs, then on the search's own mode.
                    int temp = mPreviousMode;
                    mPreviousMode = mCurrentMode;
                    mCurrentMode = temp;
                    setCurrentMode(mCurrentMode);

                    mSearchMode = false;
                    mSipOpenMode = false;
                    mSearchedText = null;
                    mSearchedResult = null;

                    // The keyboard is hidden only when the input method is taking text, using the
                    // search field's window token.
                    if (imm.isAcceptingText()) {
                        imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
                    }

                    Log.i(TAG, "setOnBackBtnClickListener - setAutoShrink : true");
                    setAutoShrink(true);
                } else {
                    Log.i(TAG, "setOnBackBtnClickListener - setAutoShrink : false");
                    setAutoShrink(false);
                    if (mCurrentMode == LOGS_MODE) {
                        mPreviousMode = mCurrentMode;
                        mCurrentMode = SUGGESTIONS_MODE;
                        setCurrentMode(mCurrentMode);
                    } else {
                        restorePrevFlow();
                    }
                }
            }
        });

        // The action bar reports microphone state changes; only UPDATE_MIC_STATE is used, to start
        // or stop the idle timer.
        mActionBar.setOnVoicePhoneActionBarListener(new OnVoicePhoneActionBarListener() {
            @Override
            public void onVoicePhoneActionBarUpdate(int stateType, int stateValue) {
                switch (stateType) {
                    case UPDATE_MIC_STATE: { // mic state
                        handleShrinkMessageOnMicState(stateValue);
                    }
                        break;
                    default:
                        break;
                }
            }
        });

        // The second-level button toggles between suggestions and call logs.
        mActionBar.setOn2DepthBtnClickListener(get2DepthBtnOnClickListener());

        // The action bar is registered for voice UI updates only when there is an internet
        // connection; onDestroy removes it in every case.
        if (DLConnection.hasInternet()) {
            DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);
        }
        DLServiceDrivingChangeUpdater.getInstance().addDrivingChangeListener(mDrivingChangeListener);

        // An intent with an action may carry a flow change; setInitUI only sets the mode fields
        // here, and the mode is applied later by setCurrentMode in onResume.
        if ((getIntent() != null) && (getIntent().getAction() != null)) {
            setInitUI(getIntent());
        }

        // Search
        mSearchMode = savedInstanceState == null ? false : savedInstanceState
                .getBoolean(SIP_SEARCH_MODE);
        mSipOpenMode = savedInstanceState == null ? false : savedInstanceState
                .getBoolean(SIP_OPEN_MODE);
        mSearchedText = savedInstanceState == null ? null : savedInstanceState.getString(
                SIP_SEARCH_TEXT, null);
        mSearchedResult = savedInstanceState == null ? null : savedInstanceState.getString(
                SIP_SEARCH_RESULT, null);
        mSearchedResultTitle = savedInstanceState == null ? null : savedInstanceState.getString(
                SIP_SEARCH_RESULT_TEXT, null);

        // When no search is open and no query was saved, the query text of a pending
        // DM_DIAL_CONTACT_SEARCH_LIST flow is used as the highlight text for search results.
        if (!mSearchMode && mSearchedResult == null) {
            FlowParams fp = IntegratedFlowManager
                    .getFlowParams("DM_DIAL_CONTACT_SEARCH_LIST");
            if (fp != null) {
                Log.d(TAG, "onCreate - searchedText : " + fp.mSearchedText);
                mSearchedResult = fp.mSearchedText;
            }
        }

        // Must run before onResume, which reads mTextfieldLayout, mSearchText and
        // mSearchResultText without null checks.
        initSearchTextField();

        overridePendingTransition(R.anim.ani_fade_in, R.anim.ani_stay);

        // A saved error is kept in mErrorStr and shown once by onResume; otherwise the flag is
        // cleared.
        if (savedInstanceState != null && savedInstanceState.getBoolean(IS_ERROR_STATE)) {
            mIsError = true;
            mErrorStr = (String) savedInstanceState.getCharSequence(ERROR_STRING);
        } else {
            mIsError = false;
        }

        if (savedInstanceState != null && savedInstanceState.getBoolean(IS_TTS_STATE)) {
            mActionBar.setTTSState();
        }
        long endTime = System.currentTimeMillis();

        moveoutOverlayService();

        Log.i(TAG, "[snowdeer] onCreate time : " + (endTime - startTime));
    }

    /**
     * Starts the idle timer when the microphone goes idle and stops it for any other mic state,
     * but only when the top activity of the front task is this class; otherwise it only logs.
     * getRunningTasks(1) asks for one task, and element 0 is read.
     */
    private void handleShrinkMessageOnMicState(int stateValue) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> Info = am.getRunningTasks(1);
        ComponentName topActivity = Info.get(0).topActivity;

        if (!topActivity.getClassName().equals(
                "com.sec.android.automotive.drivelink.phone.PhoneActivity")) {
            Log.i(TAG, "handleShrinkMessageOnMicState - not PhoneActivity");
        } else {
            switch (stateValue) {
                case OnVoicePhoneActionBarListener.MIC_STATE_IDLE: {
                    Log.i(TAG, "handleShrinkMessageOnMicState - MIC_STATE_IDLE");
                    setAutoShrink(true);
                }
                    break;
                default: {
                    Log.i(TAG, "handleShrinkMessageOnMicState - default");
                    setAutoShrink(false);
                }
                    break;
            }
        }
    }

    /**
     * Removes any pending auto-shrink message before anything else, so at most one is queued. A
     * new one is posted only when asked and the search field is not open. Example: calls with true
     * at 0 s and at 4 s leave a single message due at 14 s. The second removeMessages in the else
     * branch repeats the first.
     */
    private void setAutoShrink(boolean isOn) {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO_SHRINK);
            if (isOn && !mSearchMode) {
                Log.i(TAG, "MSG_AUTO_SHRINK - start on playing");
                mHandler.sendEmptyMessageDelayed(MSG_AUTO_SHRINK, DELAY_TIME_FOR_AUTO_SHRINK);
            } else {
                Log.i(TAG, "MSG_AUTO_SHRINK - removing");
                mHandler.removeMessages(MSG_AUTO_SHRINK);
            }
        }
    }

    /**
     * On the delayed message the activity finishes unless TTS is playing. If TTS is playing the
     * message is consumed and nothing here posts another, so the next restart comes from a later
     * setAutoShrink(true).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTO_SHRINK: {
                    if (!DLAppUiUpdater.getInstance().isTTSPlaying()) {
                        Log.i(TAG, "MSG_AUTO_SHRINK - finish ");
                        finish();
                    }
                    break;
                }
            }
        }
    };

    /**
     * While the typed search is open the base class start/resume handling is skipped, so the voice
     * side stays quiet while the user types.
     */
    @Override
    protected void onStartResume() {
        if (!mSearchMode) {
            super.onStartResume();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A re-delivered intent can carry a new flow; the mode fields it sets are applied when
        // onResume calls setCurrentMode.
        if ((intent != null) && (intent.getAction() != null)) {
            setInitUI(intent);
        }
    }

    /**
     * Listens to the custom search field's keyboard state. On SIP_CLOSE it closes the search only
     * when the field is shown, the input method is taking text and no result title is showing;
     * then it restarts phrase spotting, keeps the current mode, clears the search fields and
     * restarts the idle timer. Other states are only recorded in mSIPState.
     */
    private EditTextForPhoneSIP.OnPhoneSipStateListener getPhoneSipStateListener() {
        return new EditTextForPhoneSIP.OnPhoneSipStateListener() {

            @Override
            public void OnStateChanged(EditTextForPhoneSIP.PhoneSIPState state) {
                mSIPState = state;

                switch (state) {
                    case SIP_CLOSE: {
                        if (mTextfieldLayout.getVisibility() == View.VISIBLE) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm.isAcceptingText()
                                    && mSearchResultText.getText().toString().isEmpty()) {
                                CoreManager.phraseSpotter().startPhraseSpotting();
                                mTextfieldLayout.setVisibility(View.GONE);
                                mSearchResultText.setText(null);
                                mActionBar.showVoiceLayout();
                                setCurrentMode(mCurrentMode);
                                mSearchMode = false;
                                mSipOpenMode = false;
                                mSearchedText = null;
                                mSearchedResult = null;

                                Log.i(TAG, "getMessageSipStateListener - setAutoShrink : true");
                                setAutoShrink(true);
                            }
                        }
                    }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * All search widgets live inside the action bar, so they are looked up from mActionBar rather
     * than from the activity layout. The search field must be an EditTextForPhoneSIP, because the
     * cast that follows would throw otherwise.
     */
    private void initSearchTextField() {
        mSearchBtn = (ImageButton) mActionBar.findViewById(R.id.phone_search_btn);
        mTextfieldLayout = (FrameLayout) mActionBar.findViewById(R.id.phone_search_text_layout);
        mSearchText = (EditText) mActionBar.findViewById(R.id.phone_search_text);
        mSearchClearBtn = (ImageButton) mActionBar.findViewById(R.id.phone_search_clear_btn);
        mSearchResultText = (TextView) mActionBar.findViewById(R.id.phone_search_result_text);

        mTvSearchContact = (TextView) mActionBar.findViewById(R.id.tvPhoneSearchContacts);
        ((EditTextForPhoneSIP) mSearchText).setOnPhoneSipStateListener(getPhoneSipStateListener());

        // Private IME option string that asks the keyboard not to offer emoticon input.
        mSearchText.setPrivateImeOptions("disableEmoticonInput=true;");

        // Opens the typed search only while the car is not reported as driving. It cancels the
        // current voice turn and the scheduled spotter, hides the voice layout, empties the field
        // and result title, focuses the field and shows the keyboard. The idle timer is stopped
        // while typing. While driving, the turn is cancelled and the not-supported text is spoken
        // instead.
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.d(TAG, "mSearchBtn getDrivingStatus() : "
                        + DLServiceManager.getInstance().getDrivingStatus());
                if (!DLServiceManager.getInstance().getDrivingStatus()) {
                    Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                    Logging.insertLog("CM06");
                    mSearchMode = true;

                    CoreManager.dialogFlow().cancelTurn();
                    SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
                    mActionBar.hideVoiceLayout();
                    mTextfieldLayout.setVisibility(View.VISIBLE);
                    mSearchText.setVisibility(View.VISIBLE);
                    mSearchText.setText(null);
                    mSearchResultText.setText(null);

                    // clearFocus before requestFocus makes the field take focus again even if it
                    // already had it, which the keyboard request that follows needs.
                    mSearchText.clearFocus();
                    mSearchText.requestFocus();
                    mSearchText.setCursorVisible(true);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mSearchText, 0);
                    mSipOpenMode = true;
                    // An empty string rather than null marks a search that has been opened but has
                    // no query yet.
                    mSearchedText = "";
                    mSearchedResult = null;
                    // Remember the mode the search was opened from, so the action bar back swap
                    // can return to it.
                    mPreviousMode = mCurrentMode;

                    Log.i(TAG, "mSearchBtn - setAutoShrink : true");
                    setAutoShrink(false);

                } else {
                    CoreManager.dialogFlow().cancelTurn();
                    String systemTurnText = CoreManager.applicationAdapter().getApplicationContext()
                            .getString(R.string.car_vehicle_moving_not_supported);
                    CoreManager.dialogFlow().tts(systemTurnText);
                }
            }
        });

        // Watches the search text. The clear button shows only when there is text, and the
        // search-contacts hint shows only when the field is empty.
        mSearchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                Log.d(TAG, "search : charseq : " + arg0 + "/" + arg1 + "/" + arg2 + "/" + arg3);

                if (arg0.length() > 0) {
                    mSearchClearBtn.setEnabled(true);
                    mSearchClearBtn.setVisibility(View.VISIBLE);
                    mTvSearchContact.setVisibility(View.GONE);
                } else {
                    mSearchClearBtn.setEnabled(false);
                    mSearchClearBtn.setVisibility(View.INVISIBLE);
                    mTvSearchContact.setVisibility(View.VISIBLE);
                }

                // With the highlight feature on, a search is sent as each edit inserts characters:
                // arg3 is the inserted count, so deletions update the buttons but do not search.
                // Example: typing a third letter into "an" searches "ann", while deleting back to
                // "an" does not search.
                if (DLFeatures.isTrue("VAC_CONTACT_SEARCH_HIGHLIGHT")) {
                    Log.d(TAG, "search : actionId : " + arg1);
                    Log.d(TAG, "search : text " + mSearchText.getText().toString());
                    if (arg0 != null && arg3 > 0) {
                        mSearchResultText.setText(arg0);
                        mSearchText.setCursorVisible(false);

                        Log.d(TAG, "search : request! ");
                        DriveLinkServiceInterface dlServiceInterface = DriveLinkServiceSingleton
                                .getDriveLinkServiceInterface();
                        // The contact listener is replaced before each request, so only the newest
                        // listener receives the result. An empty result switches to the no-result
                        // mode; otherwise the contacts become ContactMatch choices and
                        // multi-search mode shows them.
                        dlServiceInterface
                                .setOnDriveLinkContactListener(new DriveLinkServiceInterface.OnDriveLinkContactListener() {
                                    @Override
                                    public void onResponseRequestSearchedContactList(
                                            ArrayList<DLContact> contactList) {
                                        Log.d(TAG, "search : searched! " + contactList.size());
                                        if (contactList.size() == 0) {
                                            setCurrentMode(NO_RESULT_SEARCH_MODE);
                                        } else {
                                            List<ContactMatch> contactMatchesToUse = DLContactVacUtils
                                                    .getContactMatchList(contactList);
                                            mContactChoices = contactMatchesToUse;
                                            int size = contactMatchesToUse.size();
                                            // Only the count in the result title is capped at 40;
                                            // mContactChoices keeps every converted match.
                                            // Example: 55 matches give a title count of 40.
                                            if (size > 40) {
                                                size = 40;
                                            }
                                            mSearchedText = mSearchText.getText().toString();
                                            mSearchedResult = mSearchText.getText().toString();

                                            mSearchResultText.setText(String.format(
                                                    getResources().getString(
                                                            R.string.search_sip_result), size,
                                                    mSearchText.getText()));

                                            setCurrentMode(MULTI_SEARCH_MODE);
                                        }
                                    }

                                    @Override
                                    public void onResponseRequestContactList(
                                            ArrayList<DLContact> contactList) {
                                    }
                                });
                        dlServiceInterface.requestSearchedContactList(PhoneActivity.this,
                                mSearchText.getText().toString());
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Touching the field brings the cursor back after a search hid it; returning false lets
        // the EditText still handle the touch.
        mSearchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                mSearchText.setCursorVisible(true);
                return false;
            }
        });

        // Runs a search when the editor action carries an ENTER or SEARCH key event; actions
        // without a key event only log. An empty query is consumed by returning true, and nothing
        // is sent.
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                Log.d(TAG, "search : actionId : " + arg1);

                if (arg2 != null) {
                    Log.d(TAG, "search : Keyevent : " + arg2.getKeyCode());
                }
                Log.d(TAG, "search : text " + mSearchText.getText().toString());

                if ((arg2 != null) && ((arg2.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || (arg2.getKeyCode() == KeyEvent.KEYCODE_SEARCH))) {
                    if (mSearchText.getText().toString().isEmpty()) {
                        return true;
                    }

                    mSearchResultText.setText(arg0.getText());
                    mSearchText.setCursorVisible(false);
                    // In debug builds three fixed query strings turn on the matching feature flag,
                    // show a toast and return without searching.
                    if (DLFeatures.isTrue("DEBUG")) {
                        if ("HIDDEN_FEATURE_DISP_USERTURN".equals(mSearchText.getText()
                                .toString())) {
                            Toast.makeText(getApplicationContext(),
                                    "HiddenFeature : Disp UserTuen", Toast.LENGTH_LONG).show();
                            DLFeatures.setValue("HIDDEN_FEATURE_DISP_USERTURN", "TRUE");
                            return false;
                        } else if ("HIDDEN_FEATURE_DISP_WAKEUP_NOTI"
                                .equals(mSearchText.getText().toString())) {
                            Toast.makeText(getApplicationContext(),
                                    "HiddenFeature : Wakeup Notfication", Toast.LENGTH_LONG).show();
                            DLFeatures.setValue("HIDDEN_FEATURE_DISP_WAKEUP_NOTI",
                                    "TRUE");
                            return false;
                        } else if ("HIDDEN_FEATURE_DEBUG_SETTING".equals(mSearchText
                                .getText().toString())) {
                            Toast.makeText(getApplicationContext(),
                                    "HiddenFeature : Debug setting", Toast.LENGTH_LONG).show();
                            DLFeatures.setValue("HIDDEN_FEATURE_DEBUG_SETTING", "TRUE");
                            return false;
                        }
                    }

                    Log.d(TAG, "search : request! ");
                    DriveLinkServiceInterface dlServiceInterface = DriveLinkServiceSingleton
                            .getDriveLinkServiceInterface();
                    // Same response handling as the live search, except that lists longer than 40
                    // are cut to their first 40 contacts before conversion. The title count then
                    // matches the list. Example: 55 results give 40 choices and a title count of
                    // 40.
                    dlServiceInterface
                            .setOnDriveLinkContactListener(new DriveLinkServiceInterface.OnDriveLinkContactListener() {

                                @Override
                                public void onResponseRequestSearchedContactList(
                                        ArrayList<DLContact> contactList) {
                                    Log.d(TAG, "search : searched! " + contactList.size());
                                    long startTime = System.currentTimeMillis();
                                    if (contactList.size() == 0) {
                                        setCurrentMode(NO_RESULT_SEARCH_MODE);
                                    } else {
                                        List<ContactMatch> contactMatchesToUse;
                                        int size = contactList.size();
                                        if (size > 40) {
                                            size = 40;
                                            List<DLContact> dl = contactList.subList(0, 40);
                                            contactMatchesToUse = DLContactVacUtils
                                                    .getContactMatchList(dl);
                                        } else {
                                            contactMatchesToUse = DLContactVacUtils
                                                    .getContactMatchList(contactList);
                                        }

                                        mContactChoices = contactMatchesToUse;
                                        mSearchedText = mSearchText.getText().toString();
                                        mSearchedResult = mSearchText.getText().toString();

                                        mSearchResultText.setText(String.format(getResources()
                                                .getString(R.string.search_sip_result), size,
                                                mSearchText.getText()));

                                        setCurrentMode(MULTI_SEARCH_MODE);
                                    }
                                    long endTime = System.currentTimeMillis();
                                    Log.i(TAG, "searched onResponseRequestSearchedContactList: "
                                            + (endTime - startTime));
                                }

                                @Override
                                public void onResponseRequestContactList(
                                        ArrayList<DLContact> contactList) {
                                }
                            });
                    // Times only the request dispatch, not the response, which arrives through the
                    // listener set just above.
                    long startTime = System.currentTimeMillis();
                    dlServiceInterface.requestSearchedContactList(PhoneActivity.this, mSearchText
                            .getText().toString());
                    long endTime = System.currentTimeMillis();
                    Log.i(TAG, "searched  requestSearchedContactList: " + (endTime - startTime));

                }

                // Returning false leaves the editor action to its default handling after the
                // search is sent.
                return false;
            }
        });

        // Clear keeps the search open: it shows the keyboard, empties the field and refocuses it.
        // Emptying the field fires the text watcher, which hides the clear button again.
        mSearchClearBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.d(TAG, "search : clean");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mSearchText, 0);
                mSearchText.setText(null);
                mSearchText.clearFocus();
                mSearchText.requestFocus();
                mSearchText.setCursorVisible(true);
            }
        });
    }

    /**
     * Handles only the flow-changed action, and only when the intent says it came from the flow
     * manager. DM_DIAL_TYPE switches to number mode, unless search results or the no-result screen
     * are shown, and keeps the flow's match and contact map. DM_DIAL_CONTACT_SEARCH_LIST switches
     * to multi-search with the flow's choices and query. Only the fields change here.
     */
    private void setInitUI(Intent intent) {
        if (intent.getAction().equals("com.sec.android.automotive.drivelink.ACTION_DL_DM_FLOW_CHANGED")) {
            if (intent.getExtras().getBoolean("EXTRA_FROM_FLOW_MGR")) {
                String flowID = intent.getExtras().getString("EXTRA_FLOW_ID");
                FlowParams flowParams = IntegratedFlowManager.getFlowParams(flowID);
                Log.d(TAG, "flow ID :: " + flowID);

                // The video-call flag is reset on every flow change and then set from this flow's
                // params, so a request from an earlier flow does not carry over.
                isVideoCallRequested = false;

                if (flowID.equals("DM_DIAL_TYPE")) {
                    if (flowParams != null) {
                        if ((mCurrentMode != MULTI_SEARCH_MODE)
                                && (mCurrentMode != NO_RESULT_SEARCH_MODE)) {
                            mPreviousMode = mCurrentMode;
                            mCurrentMode = NUMBER_MODE;

                            mContactMatch = flowParams.mContactMatch;
                            mContactMap = flowParams.mContactMap;
                        }
                    }
                } else if (flowID.equals("DM_DIAL_CONTACT_SEARCH_LIST")) {
                    mPreviousMode = mCurrentMode;
                    mCurrentMode = MULTI_SEARCH_MODE;

                    mContactChoices = flowParams.mContactChoices;
                    mSearchedResult = flowParams.mSearchedText;
                }

                if (flowParams != null) {
                    Log.d(TAG, "isVideoCallRequested : " + isVideoCallRequested);
                    Log.d(TAG, "is Video Call : " + flowParams.isVideoCall);

                    Log.d(TAG, "search Text : " + flowParams.mSearchedText);
                    Log.d(TAG, "search Text : " + mSearchedResult);

                    isVideoCallRequested = flowParams.isVideoCall;
                }
            }
        }
    }

    /**
     * Sets both the screen and the action bar to the given mode, then publishes the visible
     * entries to the voice flow. Suggestions and logs only ask the service manager for data, so
     * their lists are shown later by the update listeners, except that cached suggestions are
     * shown at once. Number mode returns early, skipping the publish step, when the DM_DIAL_TYPE
     * params have no contact match.
     */
    private void setCurrentMode(int mode) {
        mCurrentMode = mode;
        mActionBar.setCurrentMode(mode);
        switch (mode) {
            case SUGGESTIONS_MODE:
                mListTitle.setVisibility(View.GONE);
                DLServiceManager.getInstance().setPhoneSuggestionListUpdateListener();
                DLApplication dlApp = (DLApplication) getApplicationContext();
                // Suggestions are refreshed when there is no cached list, when it is empty, or
                // when the application reports changed contacts; the changed flag is cleared first
                // so one change triggers one refresh.
                if (mContactList == null || mContactList.size() == 0 || dlApp.isContactsChanged()) {
                    dlApp.setContactsChanged(false);
                    DLServiceManager.getInstance().updatePhoneSuggestionList();
                } else {

                    showSuggestionList();
                }

                break;
            case LOGS_MODE:
                isLogClicked = true;
                mListTitle.setVisibility(View.GONE);
                DLServiceManager.getInstance().updateLogList();
                break;

            case SINGLE_SEARCH_MODE: {
                mListTitle.setVisibility(View.GONE);

                if (mSearchResultText != null) {
                    mSearchResultText.setVisibility(View.GONE);
                }

                // Single-search mode dials immediately: it builds a contact from mContactMatch,
                // asks the service for its image, and starts dialing with user index 0 and the
                // first phone entry.
                DLContact contact = new DLContactImp(mContactMatch.primaryContactID,
                        mContactMatch.primaryDisplayName, mContactMatch.getFirstName(),
                        mContactMatch.getLastName(), null);

                ((DriveLinkServiceInterfaceImp) DriveLinkServiceSingleton
                        .getDriveLinkServiceInterface())
                        .getContactImage(PhoneActivity.this, contact);

                startPrepareDialActivity(0, mContactMatch, 0);
            }
                break;

            case MULTI_SEARCH_MODE: {
                mListTitle.setVisibility(View.GONE);

                if (mSearchResultText != null) {
                    mSearchResultText.setVisibility(View.VISIBLE);
                }

                // After a rotation the choices retained by onDLRetainConfigInstance take priority
                // over the current field; without a rotation the current choices are kept.
                if (getDLLastConfigInstance() != null) {
                    Object contactChoices = getDLLastConfigInstance().get("mContactChoices");
                    if (contactChoices != null) {
                        if (mIsRotation) {
                            mContactChoices = (List<ContactMatch>) getDLLastConfigInstance().get(
                                    "mContactChoices");
                        }
                    }
                }

                Log.d(TAG, "msearched text : " + mSearchedResult);

                showSearchResult(mContactChoices);
            }
                break;

            case NO_RESULT_SEARCH_MODE: {
                mListTitle.setVisibility(View.GONE);
                if (mSearchResultText != null) {
                    mSearchResultText.setVisibility(View.GONE);
                }

                mNolistText.setText(R.string.no_search_list);
                mNoListLayout.setVisibility(View.VISIBLE);
                mSuggestionsListLayout.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.GONE);
                mNumberListLayout.setVisibility(View.GONE);
            }
                break;

            case NUMBER_MODE: {
                FlowParams flowParam;
                // Number mode draws everything from the DM_DIAL_TYPE flow params: contact id, user
                // index, name, the contact image, and the phone number list read by contact id.
                // The list title shows the contact's name and the search field is hidden.
                flowParam = IntegratedFlowManager
                        .getFlowParams("DM_DIAL_TYPE");
                if (flowParam != null && flowParam.mContactMatch != null) {
                    DLContact dlContact = DLContactVacUtils.getDlContact(flowParam.mContactMatch);

                    if (flowParam.mContactMatch == null) {
                        Log.e(TAG, "ContactMatch is null");
                    }
                    mNumberContactId = flowParam.mContactMatch.primaryContactID;
                    mNumberUserIndex = flowParam.mUserIndex;
                    mNumberUserDisplayName = flowParam.mContactMatch.primaryDisplayName;
                    mNumberUserContactImage = DriveLinkServiceSingleton
                            .getDriveLinkServiceInterface().getContactImage(PhoneActivity.this,
                                    dlContact);
                    mNumberUserPhoneNumbers = ((DriveLinkServiceInterfaceImp) DriveLinkServiceSingleton
                            .getDriveLinkServiceInterface()).getDriveLinkServiceProvider()
                            .getPhoneNumberList(PhoneActivity.this, mNumberContactId);

                    if (mSearchText != null) {
                        mSearchText.setVisibility(View.GONE);
                    }
                    mListTitle.setVisibility(View.VISIBLE);
                    mListTitle.setText(getString(R.string.phone_list_title_number,
                            mNumberUserDisplayName));
                } else {
                    return;
                }
                initNumberLayout();
            }
                break;
        }

        setSuggetionListFlowParam(mCurrentMode);
    }

    /**
     * Copies the names or numbers on screen into the matching flow's mSuggestionList so the voice
     * flow can match what the user says. A list is replaced only when there is at least one entry,
     * so an empty or null source leaves the flow's previous list in place. Modes other than these
     * three publish nothing.
     */
    private void setSuggetionListFlowParam(int mode) {
        FlowParams flowParam;
        switch (mode) {
            case PhoneActivity.SUGGESTIONS_MODE:
                flowParam = IntegratedFlowManager
                        .getFlowParams("DM_DIAL_CONTACT");
                if (flowParam != null) {
                    if (mContactList != null && mContactList.size() > 0) {
                        flowParam.mSuggestionList = new ArrayList<String>();
                        for (Iterator<DLContact> iterator = mContactList.iterator(); iterator
                                .hasNext();) {
                            DLContact contact = iterator.next();
                            flowParam.mSuggestionList.add(contact.getDisplayName());
                        }
                    }
                }
                break;
            case PhoneActivity.NUMBER_MODE:
                flowParam = IntegratedFlowManager
                        .getFlowParams("DM_DIAL_TYPE");
                if (flowParam != null) {
                    if ((mNumberUserPhoneNumbers != null) && mNumberUserPhoneNumbers.size() > 0) {
                        flowParam.mSuggestionList = new ArrayList<String>();
                        for (Iterator<DLPhoneNumber> iterator = mNumberUserPhoneNumbers.iterator(); iterator
                                .hasNext();) {
                            DLPhoneNumber dp = iterator.next();
                            flowParam.mSuggestionList.add(dp.getPhoneNumber());
                        }
                    }
                }
                break;
            case PhoneActivity.MULTI_SEARCH_MODE:
                flowParam = IntegratedFlowManager
                        .getFlowParams("DM_DIAL_CONTACT_SEARCH_LIST");
                if (flowParam != null) {
                    if ((mContactChoices != null) && mContactChoices.size() > 0) {
                        flowParam.mSuggestionList = new ArrayList<String>();
                        for (Iterator<ContactMatch> iterator = mContactChoices.iterator(); iterator
                                .hasNext();) {
                            ContactMatch contact = iterator.next();
                            flowParam.mSuggestionList.add(contact.primaryDisplayName);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Voice selection of a list entry. An ordinal pick counts within the visible page of four, so
     * it is shifted by four per page before use. Example: ordinal 1 on page 2 gives index 9, which
     * must still be less than the list size. Ordinals of 4 or more, and picks on an empty list,
     * are ignored.
     */
    @Override
    protected void onFlowListSelected(String flowID, int index, boolean isOrdinal) {
        
        if (isOrdinal) {
            if (index >= 4) {
                return;
            }
            if (mCurrentMode == SUGGESTIONS_MODE) {
                if (mContactList == null || mContactList.size() <= 0) {
                    return;
                }
                index = index + 4 * mSuggestionsDotLayout.getIndex();
                if (index >= mContactList.size()) {
                    return;
                }
            } else if (mCurrentMode == NUMBER_MODE) {
                if (mNumberUserPhoneNumbers == null || mNumberUserPhoneNumbers.size() <= 0) {
                    return;
                }
                index = index + 4 * mNumberDotLayout.getIndex();
                if (index >= mNumberUserPhoneNumbers.size()) {
                    return;
                }
            } else if (mCurrentMode == MULTI_SEARCH_MODE) {
                if (mContactChoices == null || mContactChoices.size() <= 0) {
                    return;
                }
                index = index + 4 * mSearchDotLayout.getIndex();
                if (index >= mContactChoices.size()) {
                    return;
                }
            }
        }
        switch (mCurrentMode) {
            case SUGGESTIONS_MODE:
            case MULTI_SEARCH_MODE:
                DLContact user;
                ContactMatch contactMatch = null;
                // Suggestion picks come from the DLContact list and are converted to a match;
                // search picks come from the match list and are converted to a DLContact.
                if (mCurrentMode == SUGGESTIONS_MODE) {
                    Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                    Logging.insertLog("CM07");

                    user = mContactList.get(index);
                    contactMatch = DLContactVacUtils.getContacMatch(user);
                } else if (mCurrentMode == MULTI_SEARCH_MODE) {
                    Log.d(TAG, "currentItem : " + index);
                    contactMatch = mContactChoices.get(index);
                    user = new DLContactImp(contactMatch.primaryContactID,
                            contactMatch.primaryDisplayName,
                            contactMatch.getFirstName(), contactMatch.getLastName(), null);
                }

                    // The dial flow gets the match, the absolute index and the phone entry to use.
                    // The entry is the first number of the requested type when the search flow set
                    // a type of zero or more, and the main number otherwise. A video request on
                    // the search flow carries over.
                    FlowParams FlowParams1 = new FlowParams();
                    FlowParams1.mContactMatch = contactMatch;
                    FlowParams1.mUserIndex = index;

                    FlowParams fp = IntegratedFlowManager.getFlowParams("DM_DIAL_CONTACT_SEARCH_LIST");
                    
                    if(fp != null){
                    	if(fp.isVideoCall){
                    		FlowParams1.isVideoCall = true;
                    	}
                    }

                    if(fp != null){
                        if (fp.mSearchListType >= 0) {
                            FlowParams1.mUserPhoneTypeIndex = getTypePhoneNumber(contactMatch, fp.mSearchListType);
                        } else {
                            FlowParams1.mUserPhoneTypeIndex = getMainPhoneNumber(contactMatch);
                        }
                    } else {
                        FlowParams1.mUserPhoneTypeIndex = getMainPhoneNumber(contactMatch);
                    }

                    IntegratedFlowManager.setIntegratedFlow("DM_DIAL", FlowParams1);

                break;
            // In number mode the selected index is the phone entry itself, so dialing starts with
            // the stored contact and that entry.
            case NUMBER_MODE:
                user = new DLContactImp(mNumberContactId, mNumberUserDisplayName, null, null,
                        mNumberUserPhoneNumbers);
                startPrepareDialActivity(mNumberUserIndex, user, index);
                break;

            default:
                break;
        }
    }

    /**
     * Shows the no-suggestions text for a null or empty list. Otherwise it switches layouts only
     * when the mode is suggestions, creates the adapter once or updates it, and builds a new dot
     * indicator. The old indicator is removed first, so repeated calls leave exactly one.
     */
    private void showSuggestionList() {
        if ((mContactList == null) || (mContactList.size() == 0)) {
            mNolistText.setText(R.string.no_suggestions);
            mNoListLayout.setVisibility(View.VISIBLE);
            mSuggestionsListLayout.setVisibility(View.GONE);
            mSearchListLayout.setVisibility(View.GONE);
            mNumberListLayout.setVisibility(View.GONE);
        } else {
            if (mCurrentMode == SUGGESTIONS_MODE) {
                mSuggestionsListLayout.setVisibility(View.VISIBLE);
                mNoListLayout.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.GONE);
                mNumberListLayout.setVisibility(View.GONE);
            }
            if (mSuggestionsPageAdapter == null) {
                mSuggestionsPageAdapter = new SuggestionsPageAdapter(getApplicationContext(),
                        mContactList, getListItemOnClickListener());
                mSuggestionsPageAdapter.setNightMode(mNightMode);
                mSuggestionsViewPager.setAdapter(mSuggestionsPageAdapter);
            } else {
                mSuggestionsPageNavigationLayout.removeView(mSuggestionsDotLayout);
                mSuggestionsPageAdapter.setSuggestionsList(mContactList);
                mSuggestionsPageAdapter.notifyDataSetChanged();
                // After new data the pager jumps back to the adapter's initial position, which
                // onPageSelected maps to the first dot.
                mSuggestionsViewPager.setCurrentItem(mSuggestionsPageAdapter.getInitialPosition());
            }

            mSuggestionsDotLayout = new DotIndicatorLayout(getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF);
            mSuggestionsDotLayout.setLayoutParams(layoutParams);
            mSuggestionsDotLayout.setGravity(Gravity.CENTER);
            mSuggestionsPageNavigationLayout.addView(mSuggestionsDotLayout);
            // One dot per adapter page with dot 0 selected. Each dot's click handler moves the
            // pager to that page.
            mSuggestionsDotLayout.setDotIndicator(mSuggestionsPageAdapter.getPageCount(), 0,
                    getDotIndicatorOnClickListener());
            mSuggestionsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    // Pager positions are taken modulo the page count for the dot index. Example:
                    // 3 pages and position 7 select dot 1.
                    mSuggestionsDotLayout.setIndex(arg0 % mSuggestionsPageAdapter.getPageCount());
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    // When the pager reports position 0 it is moved to the initial position and
                    // the first dot is selected.
                    if (arg0 == 0) {
                        mSuggestionsViewPager.setCurrentItem(mSuggestionsPageAdapter
                                .getInitialPosition());
                        mSuggestionsDotLayout.setIndex(0);
                    } else {
                        mSuggestionsDotLayout.setIndex(arg0
                                % mSuggestionsPageAdapter.getPageCount());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                    // Any scroll state change restarts the idle timer from zero.
                    Log.i(TAG, "showSuggestionList - setAutoShrink : false n true");
                    setAutoShrink(false);
                    setAutoShrink(true);
                }
            });
        }
    }

    /**
     * Switches layouts for the call-log list. An empty or null list shows the no-list layout; a
     * non-empty one hides all four layouts, and only in logs mode.
     */
    @SuppressWarnings("unused")
    private void showLogList() {
        if ((mLogsList == null) || (mLogsList.size() == 0)) {
            mNoListLayout.setVisibility(View.VISIBLE);
            mSuggestionsListLayout.setVisibility(View.GONE);
            mSearchListLayout.setVisibility(View.GONE);
            mNumberListLayout.setVisibility(View.GONE);
        } else {
            if (mCurrentMode == LOGS_MODE) {
                mSuggestionsListLayout.setVisibility(View.GONE);
                mNoListLayout.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.GONE);
                mNumberListLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores a single match and its contact map for single-search mode; it changes no views.
     */
    public void showSearchResult(ContactMatch contactMatch, Map<String, ContactData> contactMap) {
        this.mContactMatch = contactMatch;
        this.mContactMap = contactMap;

        if (mContactMatch == null) {
        }
    }

    /**
     * Stores the choices and renders them with the same pattern as showSuggestionList: no-list
     * text when empty, the search layout only in multi-search mode, one adapter that is created or
     * updated, and a dot indicator rebuilt on each call.
     */
    public void showSearchResult(List<ContactMatch> contactChoices) {
        this.mContactChoices = contactChoices;

        if ((mContactChoices == null) || (mContactChoices.size() == 0)) {
            mNolistText.setText(R.string.no_search_list);
            mNoListLayout.setVisibility(View.VISIBLE);
            mSearchListLayout.setVisibility(View.GONE);
            mSuggestionsListLayout.setVisibility(View.GONE);
            mNumberListLayout.setVisibility(View.GONE);
        } else {
            if (mCurrentMode == MULTI_SEARCH_MODE) {
                mSearchListLayout.setVisibility(View.VISIBLE);
                mNoListLayout.setVisibility(View.GONE);
                mSuggestionsListLayout.setVisibility(View.GONE);
                mNumberListLayout.setVisibility(View.GONE);
            }

            if (mSearchPageAdapter == null) {
                // With the highlight feature on, the adapter also gets mSearchedResult, the query
                // text to highlight.
                if (DLFeatures.isTrue("VAC_CONTACT_SEARCH_HIGHLIGHT")) {
                    mSearchPageAdapter = new SearchContactPageAdapter(getApplicationContext(),
                            mContactChoices, getListItemOnClickListener(), mSearchedResult);
                } else {
                    mSearchPageAdapter = new SearchContactPageAdapter(getApplicationContext(),
                            mContactChoices, getListItemOnClickListener());
                }
                mSearchViewPager.setAdapter(mSearchPageAdapter);
            } else {
                mSearchPageNavigationLayout.removeView(mSearchDotLayout);

                if (DLFeatures.isTrue("VAC_CONTACT_SEARCH_HIGHLIGHT")) {
                    mSearchPageAdapter.setSearchedText(mSearchedResult);
                }
                mSearchPageAdapter.setSearchList(mContactChoices);
                mSearchPageAdapter.notifyDataSetChanged();
                mSearchViewPager.setCurrentItem(mSearchPageAdapter.getInitialPosition());
            }

            if (mSearchDotLayout != null) {
                mSearchDotLayout.getIndex();
            }

            mSearchDotLayout = new DotIndicatorLayout(getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF);
            mSearchDotLayout.setLayoutParams(layoutParams);
            mSearchDotLayout.setGravity(Gravity.CENTER);
            mSearchPageNavigationLayout.addView(mSearchDotLayout);
            mSearchDotLayout.setDotIndicator(mSearchPageAdapter.getPageCount(), 0,
                    getDotIndicatorOnClickListener());
            mSearchViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    mSearchDotLayout.setIndex(arg0 % mSearchPageAdapter.getPageCount());
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    if (arg0 == 0) {
                        mSearchViewPager.setCurrentItem(mSearchPageAdapter.getInitialPosition());
                        mSearchDotLayout.setIndex(0);
                    } else {
                        mSearchDotLayout.setIndex(arg0 % mSearchPageAdapter.getPageCount());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                    Log.i(TAG, "showSearchResult - setAutoShrink : false n true");
                    setAutoShrink(false);
                    setAutoShrink(true);
                }
            });
        }
    }

    /**
     * Number pager setup, following the suggestions pattern. The layout is switched only in number
     * mode, the adapter is created once and updated afterwards, and a fresh dot indicator replaces
     * the old one.
     */
    private void initNumberLayout() {
        if (mCurrentMode == NUMBER_MODE) {
            mNoListLayout.setVisibility(View.GONE);
            mSuggestionsListLayout.setVisibility(View.GONE);
            mSearchListLayout.setVisibility(View.GONE);
            mNumberListLayout.setVisibility(View.VISIBLE);
        }

        if (mNumberPageAdapter == null) {
            mNumberPageAdapter = new NumberPageAdapter(PhoneActivity.this, mNumberUserPhoneNumbers,
                    getNumberListItemOnClickListener());
            mNumberViewPager.setAdapter(mNumberPageAdapter);
        } else {
            mNumberPageNavigationLayout.removeView(mNumberDotLayout);
            mNumberPageAdapter.setDLPhoneNumbers(mNumberUserPhoneNumbers);
            mNumberPageAdapter.notifyDataSetChanged();
            mNumberViewPager.setCurrentItem(mNumberPageAdapter.getInitialPosition());
        }

        mNumberDotLayout = new DotIndicatorLayout(PhoneActivity.this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF);
        mNumberDotLayout.setLayoutParams(layoutParams);
        mNumberDotLayout.setGravity(Gravity.CENTER);
        mNumberPageNavigationLayout.addView(mNumberDotLayout);
        mNumberDotLayout.setDotIndicator(mNumberPageAdapter.getPageCount(), 0,
                getDotIndicatorOnClickListener());
        mNumberViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mNumberDotLayout.setIndex(position % mNumberPageAdapter.getPageCount());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mNumberIsLoaded) {
                    mNumberIsLoaded = false;
                    if (position == 0) {
                        mNumberViewPager.setCurrentItem(mNumberPageAdapter.getInitialPosition());
                        mNumberDotLayout.setIndex(0);
                    } else {
                        mNumberDotLayout.setIndex(position % mNumberPageAdapter.getPageCount());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i(TAG, "NumberLayout - setAutoShrink : false n true");
                setAutoShrink(false);
                setAutoShrink(true);
            }
        });
    }

    /**
     * Number list items carry their 1-based slot as view id. Example: id 3 on page 1 selects
     * number 2 + 4 = 6, which becomes the phone entry to dial for the stored contact.
     */
    private OnClickListener getNumberListItemOnClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinishing()) {
                    Log.d(TAG, "Activity is finishing now!!");
                } else {
                    int id = v.getId();
                    int currentItem = id - 1 + 4 * mNumberDotLayout.getIndex();
                    DLContact dlContact = new DLContactImp(mNumberContactId,
                            mNumberUserDisplayName, null, null, mNumberUserPhoneNumbers);
                    startPrepareDialActivity(mNumberUserIndex, dlContact, currentItem);
                }
            }
        };
    }

    /**
     * Returns the list position of the contact's main number, else of its first mobile number,
     * else 0. Example: [home, mobile, work] with no main number gives 1. A missing contact or a
     * null number list also gives 0.
     */
    private int getMainPhoneNumber(DLContact user) {
        int phoneType = 0;
        if (user != null) {
            DriveLinkServiceInterface dlServiceInterface = DriveLinkServiceSingleton
                    .getDriveLinkServiceInterface();
            ArrayList<DLPhoneNumber> dp = dlServiceInterface.getPhoneNumberList(
                    getApplicationContext(), user);
            if (dp != null) {
                int i = 0;
                for (i = 0; i < dp.size(); i++) {
                    Log.d(TAG, "[" + i + "] is Main? : " + dp.get(i).isMainPhoneNumber());
                    if (dp.get(i).isMainPhoneNumber()) {
                        Log.d(TAG, "is MainPhoneNumber : true");
                        phoneType = i;
                        break;
                    }
                }

                // i equals the size only when the main-number loop ran to the end without a match;
                // a main number at position 0 stops the loop with i = 0, so the mobile search is
                // skipped.
                if ((i == dp.size()) && (phoneType == 0)) {
                    for (i = 0; i < dp.size(); i++) {
                        Log.d(TAG, "[" + i + "] type : " + dp.get(i).getPhoneType());
                        if (dp.get(i).getPhoneType() == Phone.TYPE_MOBILE) {
                            Log.d(TAG, "is Mobile : true");
                            phoneType = i;
                            break;
                        }
                    }
                }

                Log.d(TAG, "phoneType index : " + phoneType);
            } else {
                Log.d(TAG, "dp == null , phoneType index : " + phoneType);
            }

        }
        return phoneType;
    }

    /**
     * Same rule as the DLContact version, applied to the match's data: isDefault == 1 counts as
     * main, then the first mobile number, then index 0.
     */
    private int getMainPhoneNumber(ContactMatch user) {
        int phoneType = 0;
        if (user != null) {

            // Both loops run over getAllData() in order, so the first match wins on duplicates.
            List<ContactData> cl = user.getAllData();
            int i = 0;

            for (i = 0; i < cl.size(); i++) {
                Log.d(TAG, "[" + i + "] is Main? : " + cl.get(i).isDefault);
                if (cl.get(i).isDefault == 1) {
                    Log.d(TAG, "is MainPhoneNumber : true");
                    phoneType = i;
                    break;
                }
            }

            // Example: a default entry at position 0 leaves i at 0 and phoneType at 0, so the
            // mobile search does not run and position 0 is returned.
            if ((i == cl.size()) && (phoneType == 0)) {
                for (i = 0; i < cl.size(); i++) {
                    Log.d(TAG, "[" + i + "] type : " + cl.get(i).getType());
                    if (cl.get(i).getType() == Phone.TYPE_MOBILE) {
                        Log.d(TAG, "is Mobile : true");
                        phoneType = i;
                        break;
                    }
                }
            }
            Log.d(TAG, "phoneType index : " + phoneType);
        }
        return phoneType;
    }

    /**
     * Returns the position of the first number whose phone type equals the given type value, or 0
     * when none match or the contact is null.
     */
    private int getTypePhoneNumber(DLContact user, int index) {
        int phoneType = 0;
        if (user != null) {
            DriveLinkServiceInterface dlServiceInterface = DriveLinkServiceSingleton
                    .getDriveLinkServiceInterface();
            ArrayList<DLPhoneNumber> dp = dlServiceInterface.getPhoneNumberList(
                    getApplicationContext(), user);

            Log.d(TAG, "[getTypePhoneNumber] index : " + index);

            for (int i = 0; i < dp.size(); i++) {
                Log.d(TAG, "[" + i + "] type : " + dp.get(i).getPhoneType());
                if (dp.get(i).getPhoneType() == index) {
                    Log.d(TAG, "is type : true");
                    phoneType = i;
                    break;
                }
            }

            Log.d(TAG, "phoneType index : " + phoneType);
        }
        return phoneType;
    }

    /**
     * The ContactMatch form of the type lookup compares getType() of each data entry. Example:
     * types [home, work, work] with work asked give 1.
     */
    private int getTypePhoneNumber(ContactMatch user, int index) {
        int phoneType = 0;
        if (user != null) {
            List<ContactData> cl = user.getAllData();

            Log.d(TAG, "[getTypePhoneNumber] index : " + index);
            
            for (int i = 0; i < cl.size(); i++) {
                Log.d(TAG, "[" + i + "] type : " + cl.get(i).getType());
                if (cl.get(i).getType() == index) {
                    Log.d(TAG, "is type : true");
                    phoneType = i;
                    break;
                }
            }

            Log.d(TAG, "phoneType index : " + phoneType);
        }
        return phoneType;
    }

    /**
     * Shared click handler for the suggestion and search pages; nothing happens in logs mode or
     * while finishing. Items carry their 1-based slot as view id, so the absolute position is id -
     * 1 plus four per dot page. Example: id 2 on page 3 gives 13.
     */
    private OnClickListener getListItemOnClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "currentMode : " + mCurrentMode);

                if (isFinishing()) {
                    Log.d(TAG, "Activity is finishing now!!");
                } else {
                    int id = v.getId();
                    if (mCurrentMode != LOGS_MODE) {
                        if (mCurrentMode == SUGGESTIONS_MODE) {
                            int currentItem = id - 1 + 4 * mSuggestionsDotLayout.getIndex();
                            Log.d(TAG, "currentItem : " + currentItem);
                            DLContact user = mContactList.get(currentItem);

                            Logging.getInstance(DLApplication.getInstance()
                                    .getApplicationContext());
                            Logging.insertLog("CM07");

                            // Suggestions dial the tapped contact's main number, found by
                            // getMainPhoneNumber.
                            startPrepareDialActivity(currentItem, user, getMainPhoneNumber(user));
                        } else if (mCurrentMode == MULTI_SEARCH_MODE) {

                            int currentItem = id - 1 + 4 * mSearchDotLayout.getIndex();
                            Log.d(TAG, "currentItem : " + currentItem);
                            Log.d(TAG, "mContactChoices size : " + mContactChoices.size());
                            int index;

                            // Any exception while reading the choice or picking its number, such
                            // as a position past the list end, is printed, and no dial starts.
                            try {
                                ContactMatch user = mContactChoices.get(currentItem);
                                FlowParams fp = IntegratedFlowManager
                                        .getFlowParams("DM_DIAL_CONTACT_SEARCH_LIST");

                                // A search flow that asked for a phone type of zero or more picks
                                // the first number of that type; otherwise the main number is
                                // used.
                                if (fp != null && fp.mSearchListType >= 0) {
                                    Log.d(TAG, "FP is not null :  " + fp.mSearchListType);
                                    index = getTypePhoneNumber(user, fp.mSearchListType);
                                } else {
                                    Log.d(TAG, "FP is null ");
                                    index = getMainPhoneNumber(user);
                                }
                                
                                Log.d(TAG, "[getListItemOnClickListener] index : " + index);
                                startPrepareDialActivity(currentItem, user, index);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Starts PrepareDialActivity directly with all contact details in extras, stops the voice
     * dialog flow and finishes this screen when the contact has fewer than two numbers. With two
     * or more numbers the activity stays open underneath.
     */
    private void startPrepareDialActivity(int userindex, long contactId, String userDisplayName,
            int phoneType, String phoneNumber, Bitmap userBmp, int size) {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.getServiceState();
       
        // When a music service exists, playback request 2 is sent to it before dialing starts.
        if (MUSIC.getService() != null) {
            Log.i(TAG, "MUSICService PhoneActivity called PLAYBACK_REQUEST_PHONE_PAUSE");
            MUSIC.getService().onPlaybackRequest(2);
        }
        Intent i = new Intent(getApplicationContext(), PrepareDialActivity.class);

        i.putExtra(INTENT_NAME_USER_INDEX, userindex);
        i.putExtra(INTENT_NAME_CONTACT_ID, contactId);
        i.putExtra(INTENT_NAME_USER_DISPLAY_NAME, userDisplayName);
        i.putExtra(INTENT_NAME_USER_PHONE_TYPE, phoneType);
        i.putExtra(INTENT_NAME_USER_PHONE_NUM, phoneNumber);
        i.putExtra(INTENT_NAME_USER_BMP, userBmp);
        i.putExtra(INTENT_NAME_USER_PHONE_NUM_SIZE, size);
        IntegratedFlowManager.startInternalActivity(PhoneActivity.this, i);
        IntegratedFlowManager.stopDmFlow();
        if (size < 2) {
            finish();
        }
    }

    /**
     * Dialing by match goes through the flow manager rather than an intent: it stores the user
     * index, match and phone entry in a new DM_DIAL flow. The resulting flow change reaches
     * onPrepareFlowChange, which finishes this activity. A pending video request adds the video
     * prompt with the contact's name and is used only once.
     */
    private void startPrepareDialActivity(int userindex, ContactMatch contact,
            int phoneTypeIndex) {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.getServiceState();

        if (MUSIC.getService() != null) {
            Log.i(TAG, "MUSICService PhoneActivity called PLAYBACK_REQUEST_PHONE_PAUSE");
            MUSIC.getService().onPlaybackRequest(2);
        }
        FlowParams flowParam = new FlowParams();

        flowParam.mUserIndex = userindex;
        flowParam.mContactMatch = contact;
        flowParam.mUserPhoneTypeIndex = phoneTypeIndex;
        if (isVideoCallRequested) {
            Log.d(TAG, "video Call is true");
            flowParam.isVideoCall = true;  
            flowParam.mPromptString = String.format(getResources().
                    getString(R.string.car_call_video_call_slot), 
                    contact.primaryDisplayName);
            isVideoCallRequested = false;
        }

        IntegratedFlowManager.setIntegratedFlow("DM_DIAL", flowParam);
    }

    /**
     * Loads the contact's numbers by id, builds a match from the contact and that list, and hands
     * off to the ContactMatch overload.
     */
    private void startPrepareDialActivity(int userindex, DLContact dlContact, int phoneTypeIndex) {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.getServiceState();

        if (MUSIC.getService() != null) {
            Log.i(TAG, "MUSICService PhoneActivity called PLAYBACK_REQUEST_PHONE_PAUSE");
            MUSIC.getService().onPlaybackRequest(2);
        }

        DriveLinkServiceInterface dlService = DriveLinkServiceSingleton
                .getDriveLinkServiceInterface();
        ArrayList<DLPhoneNumber> list = ((DriveLinkServiceInterfaceImp) dlService)
                .getDriveLinkServiceProvider().getPhoneNumberList(PhoneActivity.this,
                        dlContact.getContactId());

        ContactMatch contact = DLContactVacUtils.getContacMatch(dlContact, list);

        startPrepareDialActivity(userindex, contact, phoneTypeIndex);
    }

    /**
     * Dots carry their page number as view id. Current item minus the current dot index gives the
     * position of page 0 in the pager's current run, and adding the id reaches the tapped page.
     * Example: item 10 on dot 1, tap dot 2, go to 11.
     */
    private OnClickListener getDotIndicatorOnClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mCurrentMode) {
                    case SUGGESTIONS_MODE: {
                        int currentItem = (mSuggestionsViewPager.getCurrentItem() - mSuggestionsDotLayout
                                .getIndex()) + v.getId();
                        mSuggestionsViewPager.setCurrentItem(currentItem, true);
                    }
                        break;
                    case SEARCH_MODE:
                    case SINGLE_SEARCH_MODE:
                    case MULTI_SEARCH_MODE: {
                        int currentItem = (mSearchViewPager.getCurrentItem() - mSearchDotLayout
                                .getIndex()) + v.getId();
                        mSearchViewPager.setCurrentItem(currentItem, true);
                    }
                        break;
                    case NUMBER_MODE: {
                        int currentItem = (mNumberViewPager.getCurrentItem() - mNumberDotLayout
                                .getIndex()) + v.getId();
                        mNumberViewPager.setCurrentItem(currentItem, true);
                    }
                        break;
                }
            }
        };
    }

    /**
     * Toggles suggestions and logs; from any mode other than suggestions, including search and
     * number modes, it returns to suggestions.
     */
    private OnClickListener get2DepthBtnOnClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentMode == SUGGESTIONS_MODE) {
                    setCurrentMode(LOGS_MODE);
                } else {
                    setCurrentMode(SUGGESTIONS_MODE);
                }
            }
        };
    }

    /**
     * Keeps the contact map for single-search or the choices for multi-search across a
     * configuration change; setCurrentMode and onResume read the choices back when mIsRotation is
     * set.
     */
    @Override
    protected void onDLRetainConfigInstance(HashMap<String, Object> backupMap) {
        if (mCurrentMode == SINGLE_SEARCH_MODE) {
            backupMap.put("mContactMap", mContactMap);
        } else if (mCurrentMode == MULTI_SEARCH_MODE) {
            backupMap.put("mContactChoices", mContactChoices);
        }
    }

    /**
     * Hardware back. With the search field open it closes the search and always lands on
     * suggestions, unlike the action bar back, which swaps to the previous mode. Otherwise it
     * stops the idle timer, then leaves logs for suggestions or restores the previous flow.
     */
    @Override
    public void onBackPressed() {
        if (mTextfieldLayout.getVisibility() == View.VISIBLE) {
            mTextfieldLayout.setVisibility(View.GONE);
            mSearchResultText.setText(null);
            mActionBar.showVoiceLayout();
            mPreviousMode = mCurrentMode;
            mCurrentMode = SUGGESTIONS_MODE;
            setCurrentMode(mCurrentMode);
            mSearchMode = false;
            mSipOpenMode = false;
            mSearchedText = null;
            mSearchedResult = null;

            Log.i(TAG, "onBackPressed - setAutoShrink : true");
            setAutoShrink(true);
        } else {
            Log.i(TAG, "onBackPressed - setAutoShrink : false");
            setAutoShrink(false);
            if (mCurrentMode == LOGS_MODE) {
                mPreviousMode = mCurrentMode;
                mCurrentMode = SUGGESTIONS_MODE;
                setCurrentMode(mCurrentMode);
            } else {
                restorePrevFlow();
            }
        }
    }

    /**
     * Saves both modes, the search flags and strings, the result title, and the action bar's error
     * and TTS state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);

        outState.putInt(PHONE_MODE, mCurrentMode);
        outState.putInt(PHONE_PREMODE, mPreviousMode);

        Log.d(TAG, "searchedText : " + mSearchedText);
        Log.d(TAG, "searchedResult : " + mSearchedResult);

        // The query is read from the field at save time, so text typed since the last search is
        // kept as well.
        mSearchedText = mSearchText.getText().toString();

        outState.putBoolean(SIP_SEARCH_MODE, mSearchMode);
        outState.putString(SIP_SEARCH_TEXT, mSearchedText);
        outState.putBoolean(SIP_OPEN_MODE, mSipOpenMode);

        outState.putString(SIP_SEARCH_RESULT, mSearchedResult);

        String strResult = null;
        if (mSearchResultText != null) {
            strResult = mSearchResultText.getText().toString();
        }
        outState.putString(SIP_SEARCH_RESULT_TEXT, strResult);

        // The error and TTS flags are stored only when set; onCreate reads a missing flag as
        // false.
        if (mActionBar.isErrorState()) {
            outState.putBoolean(IS_ERROR_STATE, true);
            outState.putCharSequence(ERROR_STRING, mActionBar.getErrorCharSequence());
        }
        if (mActionBar.isTTSState()) {
            outState.putBoolean(IS_TTS_STATE, true);
        }
    }

    /**
     * Re-applies the screen state on each resume. An open search is rebuilt with its query and the
     * cursor at the end, and after a rotation it takes the retained choices. setCurrentMode then
     * applies the mode picked in onCreate or setInitUI. A saved error is shown once, and the
     * transition time from the home screen is logged.
     */
    @Override
    protected void onResume() {
        mToDial = false;

        if (mSearchMode) {
            CoreManager.dialogFlow().cancelTurn();

            mActionBar.hideVoiceLayout();
            mTextfieldLayout.setVisibility(View.VISIBLE);
            mSearchResultText.setText(null);
            mSearchText.clearFocus();
            mSearchText.requestFocus();

            mSearchMode = true;
            mSearchText.setText(mSearchedText);
            // Placing the selection at the text length puts the cursor after the restored query.
            // Example: "anna" leaves the cursor at 4.
            mSearchText.setSelection(mSearchText.length());

            if (getDLLastConfigInstance() != null) {
                Object contactChoices = getDLLastConfigInstance().get("mContactChoices");
                if (contactChoices != null) {
                    if (mIsRotation) {
                        mContactChoices = (List<ContactMatch>) getDLLastConfigInstance().get(
                                "mContactChoices");
                    }
                }
            }

            mSearchResultText.setText(mSearchedResultTitle);

            if (mSipOpenMode) {

                // When the keyboard was open, it is reopened 300 ms later from the field's message
                // queue; otherwise the cursor stays hidden as after a search.
                mSearchText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTextfieldLayout.setVisibility(View.VISIBLE);
                        mSearchText.setVisibility(View.VISIBLE);
                        mSearchText.clearFocus();
                        mSearchText.requestFocus();

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mSearchText, 0);
                    }
                }, 300);
            } else {
                mSearchText.setCursorVisible(false);
            }
        }

        setCurrentMode(mCurrentMode);

        if (mIsError) {
            mActionBar.displayError(mErrorStr);
            mIsError = false;
        }
        super.onResume();
        // When suggestions are shown in the DM_DIAL_CONTACT flow, params carrying a pre-prompt
        // string are reset after the base resume.
        if (mCurrentMode == SUGGESTIONS_MODE) {
            if (IntegratedFlowManager.getCurrentFlow().equals("DM_DIAL_CONTACT")) {
                FlowParams flowParams = IntegratedFlowManager
                        .getFlowParams("DM_DIAL_CONTACT");
                if (flowParams != null) {
                    if (flowParams.mPrePromptString != null) {
                        IntegratedFlowManager.resetFlowParam("DM_DIAL_CONTACT");
                    }
                }
            }
        }
        if (NotificationCenter.getInstance(this).hasPendingReq()) {
            if (NotificationCenter.getInstance(this).removePendingReq()) {
            }
        }
        long startTransition = HomeActivity.startTransitionTime;
        long endTransitionTime = System.nanoTime();
        // HomeActivity.startTransitionTime and this value are nanoTime readings; dividing by
        // 1,000,000 gives milliseconds. Example: a 250,000,000 ns gap logs 250ms.
        long measuredTransition = (endTransitionTime - startTransition) / 1000000;
        Log.i(TAG, "Transition time: " + measuredTransition + "ms");
    }

    /**
     * Stopping cancels the idle timer so a hidden screen does not finish itself; in demo builds
     * the screen closes on stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop - setAutoShrink : false");
        setAutoShrink(false);
        if (DLApplication.DL_DEMO) {
            finish();
        }
    }

    /**
     * Unregisters from the UI updater and the driving updater, then clears the global contact
     * matches.
     */
    @Override
    protected void onDestroy() {
        Log.w(TAG, "onDestroy");
        super.onDestroy();
        if (mActionBar != null) {
            mActionBar.stopTTSBarAnimation();
        }
        DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
        DLServiceDrivingChangeUpdater.getInstance().removeDrivingChangeListener(
                mDrivingChangeListener);
        // A screen started before this one is destroyed may have registered its own listeners.
        if (DLServiceManager.getInstance().getOnUpdateLogListListener() == mOnUpdateLogListListener) {
            DLServiceManager.getInstance().setOnUpdateLogListListener(null);
        }
        if (DLServiceManager.getInstance().getOnUpdateSugessionListListener() == mOnUpdateSuggestionListListener) {
            DLServiceManager.getInstance().setOnUpdateSugessionListListener(null);
        }
        SampleContactSearchControllerBase.setContactMatches(null);
    }

    /**
     * The screen closes when the voice flow moves on to dialing; mToDial is set first and read by
     * finish.
     */
    @Override
    public void onPrepareFlowChange(String nextFlowID) {
        Log.d(TAG, "nextFlowID : " + nextFlowID);
        if ("DM_DIAL".equals(nextFlowID)) {
            mToDial = true;
            finish();
        }
    }

    /**
     * Every close plays the stay and fade-out transition pair, mirroring the fade-in used in
     * onCreate.
     */
    @Override
    public void finish() {
        if (mToDial) {
            super.finish();
        }
        super.finish();
        overridePendingTransition(R.anim.ani_stay, R.anim.ani_fade_out);
    }

    /**
     * Night styling for the action bar, the list background and the adapter of the current mode.
     * Only suggestions and multi-search pages are restyled here; mNightMode also reaches a
     * suggestions adapter created later.
     */
    @Override
    protected void setNightMode() {
        super.setNightMode();
        mNightMode = true;
        mActionBar.setNightMode();
        mListLayout.setBackgroundColor(getResources().getColor(
                R.color.home_base_bg_color_night));
        Log.d("JINSEIL", "JINSEIL setNightMode mCurrentMode=" + mCurrentMode);
        switch (mCurrentMode) {
            case SUGGESTIONS_MODE:
                if (mSuggestionsPageAdapter != null) {
                    mSuggestionsPageAdapter.setNightMode(true);
                    mSuggestionsPageAdapter.notifyDataSetChanged();
                    mSuggestionsPageNavigationLayout
                            .setBackgroundResource(R.color.page_navigation_bg_night_color);
                }
                break;
            case MULTI_SEARCH_MODE:
                if (mSearchPageAdapter != null) {
                    mSearchPageAdapter.setNightMode(true);
                    mSearchPageAdapter.notifyDataSetChanged();
                    mSearchPageNavigationLayout
                            .setBackgroundResource(R.color.page_navigation_bg_night_color);
                }
                break;
        }
    }

    /**
     * Day styling mirrors setNightMode and also resets the number adapter and its navigation bar
     * when number mode is active.
     */
    @Override
    protected void setDayMode() {
        super.setDayMode();
        mNightMode = false;
        mActionBar.setDayMode();
        mListLayout.setBackgroundColor(getResources().getColor(R.color.base_bg_color));
        switch (mCurrentMode) {
            case SUGGESTIONS_MODE:
                if (mSuggestionsPageAdapter != null) {
                    mSuggestionsPageAdapter.setNightMode(false);
                    mSuggestionsPageAdapter.notifyDataSetChanged();
                    mSuggestionsPageNavigationLayout
                            .setBackgroundResource(R.color.page_navigation_bg_color);
                }
                break;
            case MULTI_SEARCH_MODE:
                if (mSearchPageAdapter != null) {
                    mSearchPageAdapter.setNightMode(false);
                    mSearchPageAdapter.notifyDataSetChanged();
                    mSearchPageNavigationLayout
                            .setBackgroundResource(R.color.page_navigation_bg_color);
                }
                break;
            case NUMBER_MODE:
                if (mNumberPageAdapter != null) {
                    mNumberPageAdapter.setNightMode(false);
                    mNumberPageAdapter.notifyDataSetChanged();
                    mNumberPageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_color);
                }
                break;
        }
    }

    /**
     * Receives a refreshed suggestion list, replaces the cached one, hides the search result
     * title, re-renders, and republishes the names to the voice flow when the mode is suggestions.
     * A null list shows the no-suggestions text.
     */
    DLServiceManager.OnUpdateSuggestionListListener mOnUpdateSuggestionListListener = new DLServiceManager.OnUpdateSuggestionListListener() {

        @Override
        public void onUpdateSuggestionList(ArrayList<DLContact> contactlist) {
            mContactList = contactlist;

            Log.d(TAG, "suggestionListener!");
            Log.d(TAG, "contact size : " + (contactlist == null ? 0 : contactlist.size()));
            Log.d(TAG, "contact size : " + (mContactList == null ? 0 : mContactList.size()));

            if (mSearchResultText != null) {
                mSearchResultText.setVisibility(View.GONE);
            }
            
            showSuggestionList();
            setSuggetionListFlowParam(mCurrentMode);
        }
    };

    /**
     * Log updates are ignored until logs mode has asked for them. An empty log speaks a notice;
     * mLogTTS is true between will-play and did-play and blocks a second notice in that window.
     * The screen and its action bar then go back to suggestions.
     */
    DLServiceManager.OnUpdateLogListListener mOnUpdateLogListListener = new DLServiceManager.OnUpdateLogListListener() {

        @Override
        public void onUpdateLogList(ArrayList<DLCallLog> calllogList) {

            // The cached list is replaced even when logs mode did not ask for it, though nothing
            // else runs then.
            mLogsList = calllogList;
            if (isLogClicked) {
                // An empty log gives the spoken notice, unless one is already playing. The screen
                // then returns to suggestions and the log request flag is cleared.
                if (mLogsList.size() == 0) {
                    if (!mLogTTS) {
                        DialogFlow dialogFlow = DialogFlow.getInstance();
                        dialogFlow.ttsAnyway(getResources().getString(R.string.car_call_no_last_log),
                                new IAudioPlaybackService.AudioPlaybackListener() {

                                    @Override
                                    public void onRequestCancelled(final AudioRequest req,
                                            final IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reason) {
                                    }

                                    @Override
                                    public void onRequestDidPlay(final AudioRequest req) {
                                        mLogTTS = false;
                                    }

                                    @Override
                                    public void onRequestIgnored(final AudioRequest req,
                                            final IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reason) {
                                    }

                                    @Override
                                    public void onRequestWillPlay(final AudioRequest req) {
                                        mLogTTS = true;
                                    }
                                });
                    }
                    mPreviousMode = mCurrentMode;
                    mCurrentMode = SUGGESTIONS_MODE;
                    setCurrentMode(mCurrentMode);
                    mActionBar.setCurrentMode(SUGGESTIONS_MODE);
                    isLogClicked = false;
                } else {
                    // A non-empty log list re-renders the suggestion pages; the suggestions layout
                    // is switched in only when the mode is suggestions.
                    showSuggestionList();
                }
            }
        }
    };

    /**
     * Keeps mDrivingMode in step with the car speed. Start and stop driving requests read the
     * speed status; a speed change notification reads the response status. Any status other than
     * stopped counts as driving, and a null status counts as not driving.
     */
    DLServiceDrivingChangeUpdater.DrivingChangeListener mDrivingChangeListener = new DLServiceDrivingChangeUpdater.DrivingChangeListener() {
        @Override
        public void onDriveStatusChanged(DLServiceDrivingChangeUpdater.DRVSTATUS Type) {
            CommonUtil.Debug("i", "MUSIC", "PhoneActivity", "mDrivingChangeListener Type=" + Type);
            switch (Type) {
                case STATUS_REQUEST_START_DRIVING:
                case STATUS_REQUEST_STOP_DRIVING: {
                    DLCarSpeedStatus dlspeedStatus = DLServiceManager.getInstance()
                            .getCarSpeedStatus();

                    if (dlspeedStatus != null
                            && dlspeedStatus.getCarSpeedStatus() != DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED) {
                        mDrivingMode = true;
                    } else {
                        mDrivingMode = false;
                    }
                }
                    break;
                case STATUS_NOTIFY_CAR_SPEED_STATUS_CHANGE: {
                    DLCarSpeedStatus dlspeedStatus = DLServiceManager.getInstance()
                            .responseCarSpeedStatus();
                    if (dlspeedStatus != null
                            && dlspeedStatus.getCarSpeedStatus() != DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED) {
                        mDrivingMode = true;
                    } else {
                        mDrivingMode = false;
                    }
                }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A cancel command from the voice flow hands control back to the previous flow, as back does
     * outside logs and search.
     */
    @Override
    public void onFlowCommandCancel(String flowID) {
        restorePrevFlow();
    }
}
