/*
 * Lists message recipients and conversations for an in-car voice app and turns a choice into the
 * next step of a voice flow. The screen can show a contact suggestions list, the inbox, contact or
 * inbox search results, or the phone numbers of one contact. The integer mCurrentMode selects
 * which of four ViewPager panels is visible, while mListMode remembers whether a search runs over
 * contacts or the inbox. setCurrentMode is the hub: onCreate, flow-manager intents, list updates
 * from the service, resume and back all call it. Touch and voice selections become FlowParams
 * passed to IntegratedFlowManager for the compose, complete or readback flows, and a Handler
 * closes the screen after 10 s idle.
 */
package com.sec.android.automotive.drivelink.message;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.ixnotec.sample.controllers.SampleContactSearchControllerBase;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceDrivingChangeUpdater;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.DLServiceMessageChangeUpdater;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.common.component.DotIndicatorLayout;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.DriveLinkServiceInterfaceImp;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLPhoneNumberImpl;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.InitialSearcher;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.util.DLConnection;
import com.sec.android.automotive.drivelink.util.DLLog;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on BaseVoiceActivity, whose hooks onFlowListSelectedForMessage, onFlowCommandCancel,
 * onDLRetainConfigInstance and onStartResume are overridden here; getDLLastConfigInstance,
 * mIsRotation and restorePrevFlow are inherited and used to restore lists after recreation and to
 * leave the screen.
 */
public class MessageActivity extends BaseVoiceActivity {
    /*****************************************************
     * Constant
     *****************************************************/

    private static boolean isDebug = true;

    public static final int MAX_SUGGESTIONS = 12;
    public static final int MAX_INBOX = 12;
    private static final String TAG = "MessageActivity";
    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate, so the mode, chosen
     * contact, list mode and search field state survive recreation.
     */
    public static final String MESSAGE_MODE = "MESSAGE_MODE";
    public static final String CONTACT_TYPE = "CONTACT_TYPE";
    public static final String MESSAGE_LIST_MODE = "MESSAGE_LIST_MODE";

    public static final String SIP_IME = "SIP_IME";
    public static final String SIP_SEARCH_MODE = "SIP_SEARCH_MODE";
    public static final String SIP_SEARCH_TEXT = "SIP_SEARCH_TEXT";
    public static final String SIP_SEARCH_RESULT_TEXT = "SIP_SEARCH_RESULT_TEXT";
    public static final String CONTACT_CHOICE = "CONTACT_CHOICE";

    /**
     * The what-code of the single Handler message used for the inactivity close; setAutoShrink
     * removes it before each repost, so only one can be pending at a time.
     */
    public static final int MSG_AUTO_SHRINK = 0;

    /**
     * Keys for the action bar's error text and TTS flag; the two flags are stored only when true,
     * and a missing boolean key reads back as false in onCreate.
     */
    private static final String ERROR_STRING = "ERROR_STRING";
    private static final String IS_ERROR_STATE = "IS_ERROR_STATE";
    private static final String IS_TTS_STATE = "IS_TTS_STATE";

    /**
     * Values for mCurrentMode. In the shown assignments mListMode only ever becomes
     * SUGGESTIONS_MODE or INBOX_MODE, and it records which list a search result belongs to.
     */
    public static final int SUGGESTIONS_MODE = 16;
    public static final int INBOX_MODE = 32;
    /**
     * Inbox entries picked out by the voice flow "DM_SMS_INBOX_SEARCH_LIST"; rows come from
     * mSearchedInboxListVoice and mListMode is set to INBOX_MODE.
     */
    public static final int INBOX_MODE_SEARCH = 48; // inbox mode search mode
    /**
     * SINGLE_SEARCH_MODE shows the phone numbers of one contact; MULTI_SEARCH_MODE shows several
     * matches, contacts or inbox entries depending on mListMode; NO_RESULT_SEARCH_MODE shows only
     * the empty-list message.
     */
    public static final int SINGLE_SEARCH_MODE = 65;
    public static final int MULTI_SEARCH_MODE = 66;
    public static final int NO_RESULT_SEARCH_MODE = 67;
    public static final int NUMBER_MODE = 128;
    /**
     * 10 * 1000 = 10000 ms, the delay passed to sendEmptyMessageDelayed before the screen closes
     * itself.
     */
    public static final long DELAY_TIME_FOR_AUTO_SHRINK = 10 * 1000; //ms        
    /**
     * Rows per pager page. Every row position is turned into a list index as row + page * 4; for
     * example the third row (2) on the second page (1) gives 2 + 1 * 4 = 6.
     */
    private static final int ITEM_NUM_PER_PAGE = 4;

    /*****************************************************
     * Member variable
     *****************************************************/
    private boolean mNumberIsLoaded = true;
    /**
     * Action bar that holds the voice layout, the search button and the search field; it is also
     * told every mode change so it can match the list shown.
     */
    private VoiceMessageActionBarLayout mActionBar;

    private LinearLayout mListLayout;
    private TextView mMessageTitle;
    private LinearLayout mNoListLayout;
    private TextView mNolistText;

    private FrameLayout mTextfieldLayout;
    private EditText mSearchText;
    private ImageButton mSearchBtn;
    private ImageButton mSearchClearBtn;
    private TextView mSearchResultText;
    private TextView mTvSearchContact;

    /**
     * Matches shown in MULTI_SEARCH_MODE for a contact search; filled by a typed search (at most
     * 40), by the "DM_SMS_CONTACT_SEARCH_LIST" flow params, or from the retained config after
     * recreation.
     */
    private List<ContactMatch> mContactChoices;
    /**
     * Message text handed over by the contact search list flow; when set, picking a contact goes
     * straight to "DM_SMS_COMPLETE" instead of composing, and it is cleared to null after one use.
     */
    private String mMessageBody = null;

    // number mode. when user use only number
    private ArrayList<DLPhoneNumber> mNumberUserPhoneNumbers;
    /**
     * Number-mode fields are filled in setCurrentMode from the "DM_SMS_TYPE" params and later used
     * to build the numbers adapter and to rebuild a DLContact when a number is picked.
     */
    private String mNumberUserDisplayName;
    private Bitmap mNumberUserContactImage;
    private long mNumberContactId;
    private int mNumberUserIndex;

   

    /**
     * Suggested contacts from DLServiceManager; replaced when the service reports
     * STATUS_REQUEST_SUGGESTION_UPDATED. May be null or empty, which showSuggestionList turns into
     * the no-suggestions message.
     */
    private ArrayList<DLContact> mContactList;
    /**
     * Result of a typed search over mInboxList, kept in inbox order and shown in MULTI_SEARCH_MODE
     * when mListMode is INBOX_MODE.
     */
    private ArrayList<DLInbox> mSearchedInboxList;
    private ArrayList<DLInbox> mInboxList;
    /**
     * Inbox entries chosen by the voice search flow; the same list object is handed to
     * DLServiceManager.setSearchedInboxList so the service and this screen share it.
     */
    private ArrayList<DLInbox> mSearchedInboxListVoice;
    private Map<String, ContactData> mContactMap;
    /**
     * mCurrentMode is the mode on screen; mListMode is the list mode a search falls back to when
     * the search field is closed.
     */
    private int mCurrentMode;
    private int mListMode;

    /**
     * Each of the four panels has the same five parts. The dot indicator's index is the current
     * page and is the page number used when converting a row to a list index.
     */
    private DotIndicatorLayout mSuggestionsDotLayout;
    private SuggestionsMessagePageAdaper mSuggestionsPageAdapter;
    private LinearLayout mSuggestionsListLayout;
    private ViewPager mSuggestionsViewPager;
    private RelativeLayout mSuggestionPageNavigationLayout;

    private DotIndicatorLayout mInboxDotLayout;
    private MessageInboxPageAdapter mInboxPageAdapter;
    private LinearLayout mInboxListLayout;
    private ViewPager mInboxViewPager;
    private RelativeLayout mInboxPageNavigationLayout;

    private DotIndicatorLayout mContactTypeDotLayout;
    private MessageContactTypePageAdapter mContactTypePageAdapter;
    private LinearLayout mContactTypeListLayout;
    private ViewPager mContactTypeViewPager;
    private RelativeLayout mContactTypePageNavigationLayout;

    /**
     * The search panel's pager shows either the contact choice adapter or mInboxChoicePageAdapter,
     * whichever was last set on it.
     */
    private DotIndicatorLayout mSearchDotLayout;
    private MessageContactChoicePageAdapter mSearchPageAdapter;
    private LinearLayout mSearchListLayout;
    private ViewPager mSearchViewPager;
    private RelativeLayout mSearchPageNavigationLayout;

    /**
     * Inbox adapter for both typed and voice inbox results; it is created once and later calls
     * only swap its list, so it keeps the click listener it was created with.
     */
    private MessageInboxPageAdapter mInboxChoicePageAdapter;

    /**
     * True while the typed search field is open. It stops setAutoShrink from arming the timer,
     * makes onResume reopen the field, and makes onStartResume skip the base call.
     */
    private boolean mSearchMode = false;
    /**
     * mSearchedText and mSearchedResultText keep the field and result text across pause and
     * recreation; mSipIme records whether the keyboard should be shown again.
     */
    private String mSearchedText = null;
    private String mSearchedResultText = null;
    private boolean mSipIme = false;
    /**
     * Set true only while a fresh typed search result is applied, so setCurrentMode uses the new
     * list instead of a retained one.
     */
    private boolean mSearched = false;

    /**
     * The contact picked for number selection; saved under CONTACT_TYPE and set from the
     * "DM_SMS_TYPE" params.
     */
    private ContactMatch mContactMatch;
    /**
     * Set by mDrivingChangeListener: false when the car speed status is null or stopped, true
     * otherwise.
     */
    private boolean mDrivingMode = false;
    /**
     * Last state reported by the search field's SIP listener.
     */
    private EditTextForMessageSIP.MessageSIPState mSIPState = EditTextForMessageSIP.MessageSIPState.SIP_NONE;

    // closes the activity after a period of inactivity unless TTS is playing
    private Handler mHandler = new Handler() {
        // Runs MSG_AUTO_SHRINK after the 10 s delay. If TTS is playing at that moment the message
        // is dropped without reposting, so the screen stays open until a later setAutoShrink(true)
        // arms it again.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTO_SHRINK:
                    if (!DLAppUiUpdater.getInstance().isTTSPlaying()) {
                        Log.i(TAG, "MSG_AUTO_SHRINK - finish ");
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Logs through CommonUtil.Debug with this class's tag only while isDebug is true; isDebug
     * starts true and is not changed in this class.
     */
    private static void Debug(String level, String sub, String msg) {
        if (isDebug) {
            CommonUtil.Debug(level, TAG, sub, msg);
        }
    }

    /**
     * Setup order matters: views are bound first, the lists are fetched and saved state is read
     * before any mode is applied, and initSearchTextField runs before setCurrentMode because later
     * listeners and modes use the search views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setTitle(R.string.home_msg_button);

        // UI Binding
        mMessageTitle = (TextView) findViewById(R.id.tvMessageListTitle);
        mNoListLayout = (LinearLayout) findViewById(R.id.noListLayout);
        mNolistText = (TextView) findViewById(R.id.noListTextView);
        mSuggestionsListLayout = (LinearLayout) findViewById(R.id.suggestionsListLayout);
        mSuggestionsViewPager = (ViewPager) findViewById(R.id.suggestionsViewPager);
        mSuggestionPageNavigationLayout = (RelativeLayout) findViewById(R.id.suggestionsPageNavigationLayout);

        mInboxListLayout = (LinearLayout) findViewById(R.id.inboxListLayout);
        mInboxViewPager = (ViewPager) findViewById(R.id.inboxViewPager);
        mInboxPageNavigationLayout = (RelativeLayout) findViewById(R.id.InboxPageNavigationLayout);

        mContactTypeListLayout = (LinearLayout) findViewById(R.id.searchTypeListLayout);
        mContactTypeViewPager = (ViewPager) findViewById(R.id.searchTypeViewPager);
        mContactTypePageNavigationLayout = (RelativeLayout) findViewById(R.id.searchTypePageNavigationLayout);

        mSearchListLayout = (LinearLayout) findViewById(R.id.searchChoiceListLayout);
        mSearchViewPager = (ViewPager) findViewById(R.id.searchChoiceViewPager);
        mSearchPageNavigationLayout = (RelativeLayout) findViewById(R.id.searchChoicePageNavigationLayout);

        mActionBar = (VoiceMessageActionBarLayout) findViewById(R.id.message_actionbar);
        mListLayout = (LinearLayout) findViewById(R.id.message_list_layout);

        // Lists come from DLServiceManager's cache and may be null or empty; the show methods and
        // onResume handle both cases.
        mContactList = DLServiceManager.getInstance().getMessageSuggestionList();
        mInboxList = DLServiceManager.getInstance().getInboxList();
        mSearchedInboxListVoice = DLServiceManager.getInstance().getSearchedInboxList();

        // A fresh start opens the suggestions list; after recreation the saved mode and list mode
        // are used, each defaulting to SUGGESTIONS_MODE.
        mCurrentMode = (savedInstanceState == null ? SUGGESTIONS_MODE : savedInstanceState.getInt(MESSAGE_MODE, SUGGESTIONS_MODE));
        mContactMatch = (savedInstanceState == null ? null : (ContactMatch) savedInstanceState.getSerializable(CONTACT_TYPE));
        mListMode = (savedInstanceState != null ? savedInstanceState.getInt(MESSAGE_LIST_MODE, SUGGESTIONS_MODE) : SUGGESTIONS_MODE);

        // The search field state read here is only put back on screen in onResume, and only when
        // mSearchMode is true.
        if (savedInstanceState != null) {
            mSearchMode = savedInstanceState.getBoolean(SIP_SEARCH_MODE);
            mSearchedText = savedInstanceState.getString(SIP_SEARCH_TEXT, null);
            mSipIme = savedInstanceState.getBoolean(SIP_IME);
            mSearchedResultText = savedInstanceState.getString(SIP_SEARCH_RESULT_TEXT, null);
        }
        /******************************************
         * set Listener Callback function
         *******************************************/
        mActionBar.setOnBackBtnClickListener(new View.OnClickListener() {
            // Back in the action bar. With the search field open it closes the field, returns to
            // mListMode, schedules the phrase spotter in 600 ms, hides the keyboard and rearms the
            // timer; otherwise it cancels the timer and returns to the previous flow.
            @Override
            public void onClick(View v) {
                DLLog.iFace(this, "setBackButtonClickListener");
                if (mTextfieldLayout.getVisibility() == View.VISIBLE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600);

                    mTextfieldLayout.setVisibility(View.GONE);
                    mSearchResultText.setText(null);
                    mActionBar.showVoiceLayout();

                    // Going back to mListMode turns a result mode such as MULTI_SEARCH_MODE back
                    // into the list it searched, for example INBOX_MODE.
                    mCurrentMode = mListMode;
                    setCurrentMode(mCurrentMode);

                    // mSearchMode must be false before setAutoShrink(true) below, because
                    // setAutoShrink only posts the close message when no search is open.
                    mSearchMode = false;
                    mSearchedText = null;
                    mSipIme = false;

                    if (imm.isAcceptingText()) {
                        imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
                    }

                    Log.i(TAG, "setOnBackBtnClickListener - setAutoShrink : true");
                    setAutoShrink(true);
                } else {
                    Log.i(TAG, "setOnBackBtnClickListener - setAutoShrink : false");
                    setAutoShrink(false);
                    restorePrevFlow();
                }
            }
        });
        mActionBar.setOnVoiceMessageActionBarListener(new OnVoiceMessageActionBarListener() {
            // Mic state changes from the action bar start or stop the inactivity timer.
            @Override
            public void onVoiceMessageActionBarUpdate(int stateType, int stateValue) {
                switch (stateType) {
                    case UPDATE_MIC_STATE: {
                        handleShrinkMessageOnMicState(stateValue);
                    }
                        break;
                }
            }
        });

        // The voice updater is registered only when there is an internet connection; onDestroy
        // removes it either way.
        if (DLConnection.hasInternet()){
            DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);
        }        
        // Both listeners are removed in onDestroy; they feed list updates and driving state back
        // into this screen.
        DLServiceMessageChangeUpdater.getInstance().addMessageChangeListener(mMsgChangeListener);
        DLServiceDrivingChangeUpdater.getInstance().addDrivingChangeListener(mDrivingChangeListener);
        // Must run before the mode is applied, since the back listener and the mode code use
        // mTextfieldLayout and mSearchResultText.
        initSearchTextField();

        // An intent with an action is treated as coming from the flow manager; setInitUI checks
        // that and picks the mode from the flow ID. Otherwise the restored or default mode is
        // shown.
        if (getIntent().getAction() != null) {
            setInitUI(getIntent());
        } else {
            setCurrentMode(mCurrentMode);
        }

        // Fade-in on open; finish applies the matching fade-out.
        overridePendingTransition(R.anim.ani_fade_in, R.anim.ani_stay);
        // Puts back the action bar's error text and TTS state saved in onSaveInstanceState, after
        // the list mode has been applied.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(IS_ERROR_STATE)) {
                mActionBar.displayError(savedInstanceState.getCharSequence(ERROR_STRING));
            }
            if (savedInstanceState.getBoolean(IS_TTS_STATE)) {
                mActionBar.setTTSState();
            }
        }

        moveoutOverlayService();
    }

    /**
     * Only acts when the top activity of the foreground task has exactly this class's name. An
     * idle mic arms the 10 s timer; any other mic state cancels it. It reads the first entry of
     * getRunningTasks(1), so at least one running task is expected.
     */
    private void handleShrinkMessageOnMicState(int stateValue) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo foregroundTaskInfo = runningTasks.get(0);
        ComponentName topActivity = foregroundTaskInfo.topActivity;
        if (!topActivity.getClassName().equals("com.sec.android.automotive.drivelink.message.MessageActivity")) {
            Log.i(TAG, "handleShrinkMessageOnMicState - not MessageActivity");
        } else {
            switch (stateValue) {
                case OnVoiceMessageActionBarListener.MIC_STATE_IDLE: {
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
     * Always removes a pending close message first, so each call restarts the countdown rather
     * than stacking messages. It posts a new one only when isOn is true and no search is open; for
     * example setAutoShrink(false) then setAutoShrink(true) simply restarts the 10 s.
     */
    private void setAutoShrink(boolean isOn) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_AUTO_SHRINK);
                if ( isOn && !mSearchMode ){
                    Log.i(TAG, "MSG_AUTO_SHRINK - start on playing");
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_SHRINK, DELAY_TIME_FOR_AUTO_SHRINK);
                } else {
                    Log.i(TAG, "MSG_AUTO_SHRINK - removing" );
                    mHandler.removeMessages(MSG_AUTO_SHRINK);
                }
            
        }
    }

    /**
     * Stores each SIP state. On SIP_CLOSE with the search field shown, it closes the search the
     * same way back does but stays in mCurrentMode and restarts phrase spotting at once.
     */
    private EditTextForMessageSIP.OnMessageSipStateListener getMessageSipStateListener() {
        return new EditTextForMessageSIP.OnMessageSipStateListener() {

            @Override
            public void OnStateChanged(EditTextForMessageSIP.MessageSIPState state) {
                mSIPState = state;

                switch (state) {
                    case SIP_CLOSE: {
                        if (mTextfieldLayout.getVisibility() == View.VISIBLE) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The result text is set at the start of every submitted search, so an
                            // empty one means no search was run and mCurrentMode is still the list
                            // mode; only then does closing the keyboard close the search.
                            if (imm.isAcceptingText() && mSearchResultText.getText().toString().isEmpty()) {
                                CoreManager.phraseSpotter().startPhraseSpotting();
                                mTextfieldLayout.setVisibility(View.GONE);
                                mSearchResultText.setText(null);
                                mActionBar.showVoiceLayout();

                                setCurrentMode(mCurrentMode);

                                mSearchMode = false;
                                mSearchedText = null;
                                mSipIme = false;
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
     * The search views sit inside the action bar layout, so they are looked up from mActionBar.
     * This wires the search button, the text watcher, the touch and editor-action listeners, and
     * the clear button.
     */
    private void initSearchTextField() {
        mSearchBtn = (ImageButton) mActionBar.findViewById(R.id.message_search_btn);
        mTextfieldLayout = (FrameLayout) mActionBar.findViewById(R.id.message_search_text_layout);
        mSearchText = (EditTextForMessageSIP) mActionBar.findViewById(R.id.message_search_text);
        // Private IME option asking the keyboard to turn off emoticon input in the search field.
        mSearchText.setPrivateImeOptions("disableEmoticonInput=true;");
        mSearchClearBtn = (ImageButton) mActionBar.findViewById(R.id.message_search_clear_btn);
        mSearchResultText = (TextView) mActionBar.findViewById(R.id.message_search_result_text);
        mTvSearchContact = (TextView) mActionBar.findViewById(R.id.tvMessageSearchContacts);
        ((EditTextForMessageSIP) mSearchText).setOnMessageSipStateListener(getMessageSipStateListener());

        mSearchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search field opens only when DLServiceManager reports no driving; while
                // driving the current voice turn is cancelled and a "not supported while moving"
                // prompt is spoken instead.
                boolean drvStatus = DLServiceManager.getInstance().getDrivingStatus();
                
                if (drvStatus == false) {
                    Log.i(TAG, "[devB] mSearchBtn.setOnClickListene " );
                
                    mSearchMode = true;
                      //taking actionbar's search button click events, 
                      CoreManager.dialogFlow().cancelTurn();
                      SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
              
                      mActionBar.hideVoiceLayout();
                      mTextfieldLayout.setVisibility(View.VISIBLE);
                      mSearchText.setText(null);
                      mSearchResultText.setText(null);
                      mSearchText.requestFocus();
                      mSearchText.setCursorVisible(true);

                      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                      imm.showSoftInput(mSearchText, 0);
                      mSipIme = true;
                      // An empty string, not null, marks a search that is open but has no text
                      // yet.
                      mSearchedText = "";
                      Log.i(TAG, "mSearchBtn - setAutoShrink : true");     
                      // Cancels any pending close; with mSearchMode already true, setAutoShrink
                      // would not arm it anyway.
                      setAutoShrink(false);
                    
                } else {
                      Log.i(TAG, "[devB] mSearchBtn.setOnClickListene  } else { :: true ");
                      CoreManager.dialogFlow().cancelTurn();
                      Context context = CoreManager.applicationAdapter().getApplicationContext();
                      String systemTurnText = context.getString(R.string.car_vehicle_moving_not_supported);
                      CoreManager.dialogFlow().tts(systemTurnText);
                }

            }
        });

        mSearchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mSearchClearBtn.setEnabled(true);
                    mSearchClearBtn.setVisibility(View.VISIBLE);
                    mTvSearchContact.setVisibility(View.GONE);
                } else {
                    mSearchClearBtn.setEnabled(false);
                    mSearchClearBtn.setVisibility(View.INVISIBLE);
                    mTvSearchContact.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSearchText.setCursorVisible(true);
                return false;
            }
        });

        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = true;
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {

                    Debug("i", "onEditorAction", " : mCurrentMode = " + mCurrentMode + "text" + v.getText());
                    if (mSearchText.getText().toString().isEmpty()) {
                        return handled;
                    }
                    // The query is copied into the result text before searching; the SIP-close
                    // listener relies on this to tell that a search was submitted.
                    mSearchResultText.setText(v.getText());
                    mSearchText.setCursorVisible(false);

                    // Contact search goes through the service and answers in a callback; inbox
                    // search filters mInboxList here and finishes before returning.
                    if (mListMode == SUGGESTIONS_MODE) {
                       DriveLinkServiceInterface dlServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
                       // The contact listener is replaced on each search. Its callback sets
                       // mSearched around setCurrentMode so MULTI_SEARCH_MODE uses the new choices
                       // instead of retained ones.
                       dlServiceInterface.setOnDriveLinkContactListener(new DriveLinkServiceInterface.OnDriveLinkContactListener() {
                          @Override
                          public void onResponseRequestContactList(ArrayList<DLContact> contactList) {

                          }

                          @Override
                          public void onResponseRequestSearchedContactList(ArrayList<DLContact> searchedList) {
                             Debug("i", "onResponseRequestSearchedContactList", "search : searched! " + searchedList.size());
                             mSearched = true;
                             if (searchedList.size() == 0) {
                                setCurrentMode(NO_RESULT_SEARCH_MODE);
                             } else {
                                List<ContactMatch> contacts = null;
                                // For example 55 hits give count 40: only the first 40 are turned
                                // into ContactMatch objects and the result text reports 40.
                                int count = searchedList.size();
                                // at most 40 search results are shown
                                if (count > 40) {
                                   count = 40;
                                   // subList is a view of the first 40 entries of the service's
                                   // list; only those are converted.
                                   List<DLContact> limitedList = searchedList.subList(0, 40);
                                   contacts = DLContactVacUtils.getContactMatchList(limitedList);
                                } else {
                                   contacts = DLContactVacUtils.getContactMatchList(searchedList);
                                }
                                mContactChoices = contacts;
                                // Result text from the search_sip_result string with the shown
                                // count and the query.
                                mSearchResultText.setText(String.format(getResources().getString(R.string.search_sip_result), count, mSearchText
                                      .getText()));
                                setCurrentMode(MULTI_SEARCH_MODE);
                             }
                             mSearched = false;
                          }
                       });
                       // Sent after the listener is set, so the response reaches the handler
                       // above.
                       dlServiceInterface.requestSearchedContactList(MessageActivity.this, mSearchText.getText().toString());

                    } else if (mListMode == INBOX_MODE) {
                        mSearched = true;
                        // Filters the cached inbox by the query; an empty result switches to the
                        // no-result panel.
                        mSearchedInboxList = getSearchedInboxList(MessageActivity.this, mSearchText.getText().toString());
                        if (mSearchedInboxList.size() == 0) {
                            setCurrentMode(NO_RESULT_SEARCH_MODE);
                        } else {
                            int count = mSearchedInboxList.size();
                            // The count placed in the result text is capped at 40.
                            if (count > 40)
                                count = 40;
                            mSearchResultText.setText(String.format(getResources().getString(R.string.search_sip_result), count, mSearchText
                                    .getText()));
                            setCurrentMode(MULTI_SEARCH_MODE);
                        }
                        mSearched = false;
                    }
                }

                return false;
            }

            // For each inbox entry takes the contact's display name, or the phone number when
            // there is no contact or the name is null or empty, and keeps entries where
            // InitialSearcher.checkString accepts the lowercased name and query. Order follows
            // mInboxList.
            private ArrayList<DLInbox> getSearchedInboxList(Context context, String keyword) {
                Debug("i", "getSearchedInboxList", "[devA] =================================================");
                Debug("i", "getSearchedInboxList", "[devA] getSearchedContactList is called");
                Debug("i", "getSearchedInboxList", "[devA] keyword : " + keyword);
                Debug("i", "getSearchedInboxList", "[devA] =================================================");
                ArrayList<DLInbox> resultList = new ArrayList<DLInbox>();
                String cachedContact = null;
                DLInbox cachedInbox = null;

                String source = null;
                String compareStr = null;

                for (int i = 0; i < mInboxList.size(); i++) {
                    cachedInbox = mInboxList.get(i);
                    if (cachedInbox.getDLContact() != null) {
                        if (cachedInbox.getDLContact().getDisplayName() != null && !cachedInbox.getDLContact().getDisplayName().equals("")) {
                            cachedContact = cachedInbox.getDLContact().getDisplayName();
                        } else {
                            cachedContact = cachedInbox.getPhoneNumber();
                        }
                    } else {
                        cachedContact = cachedInbox.getPhoneNumber();
                    }

                    Debug("i", "getSearchedInboxList", "[devA] cachedContact : " + cachedContact);
                    // Both sides are lowercased before the comparison so letter case does not
                    // affect the match.
                    source = cachedContact.toLowerCase();
                    compareStr = keyword.toLowerCase();
                    if (InitialSearcher.getInstance().checkString(source, compareStr)) {
                        resultList.add(cachedInbox);
                    }

                }

                return resultList;
            }
        });

        mSearchClearBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empties the field and keeps the keyboard shown; clearing and then requesting
                // focus resets focus on the field.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mSearchText, 0);
                mSearchText.setText(null);
                mSearchText.clearFocus();
                mSearchText.requestFocus();
                mSearchText.setCursorVisible(true);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setInitUI(intent);
        }
    }

    /**
     * Handles only intents that isFlowManagerIntent accepts. The flow ID in the "EXTRA_FLOW_ID"
     * extra selects the mode and the data to copy from that flow's params, then setCurrentMode
     * shows it.
     */
    private void setInitUI(Intent intent) {
        Debug("i", "setInitUI", " action = " + intent.getAction());
        if (isFlowManagerIntent(intent)) {
            String flowID = intent.getExtras().getString("EXTRA_FLOW_ID");
            Debug("i", "setInitUI", "flow ID :: " + flowID);
            // Contact search list: several contacts matched, so the matches and any dictated
            // message text come from the flow params.
            if (flowID.equals("DM_SMS_CONTACT_SEARCH_LIST")) {// message contact search list
                FlowParams flowParams = IntegratedFlowManager.getFlowParams(flowID);
                mCurrentMode = MULTI_SEARCH_MODE;
                if (flowParams != null) {
                    mContactChoices = flowParams.mContactChoices;
                    mMessageBody = flowParams.mMessageText;
                }
            } else if (flowID.equals("DM_SMS_TYPE")) {// message contact type
                // Contact type: one contact chosen; setCurrentMode reads the same params again to
                // load that contact's numbers.
                FlowParams flowParams = IntegratedFlowManager.getFlowParams(flowID);
                if (flowParams != null) {
                    mContactMatch = flowParams.mContactMatch;
                }
                mCurrentMode = SINGLE_SEARCH_MODE;

            } else if (flowID.equals("DM_SMS_INBOX")) {
                // Inbox flows are ignored while a search result or no-result screen is up, so the
                // result is not replaced; otherwise the service's searched inbox list is reset to
                // null.
                if (mCurrentMode != MULTI_SEARCH_MODE && mCurrentMode != NO_RESULT_SEARCH_MODE) {
                    mCurrentMode = INBOX_MODE;
                    DLServiceManager.getInstance().setSearchedInboxList(null);
                }
            } else if (flowID.equals("DM_SMS_INBOX_SEARCH_LIST")) {
                // Voice inbox search: the params hold indexes of the chosen entries. With two or
                // more, they select from the previous voice list if there is one, else from
                // mInboxList; with one or none the list is left as it is.
                if (mCurrentMode != MULTI_SEARCH_MODE && mCurrentMode != NO_RESULT_SEARCH_MODE) {
                    mCurrentMode = INBOX_MODE_SEARCH;
                    FlowParams flowParams = IntegratedFlowManager.getFlowParams(flowID);
                    if (flowParams.mSearchedInobxList != null) {
                        if (flowParams.mSearchedInobxList.size() > 1) {
                            if (mSearchedInboxListVoice != null) {
                                // The copy is taken before clear because the indexes point into
                                // the old contents; for example an old list [A, B, C, D] with
                                // indexes [0, 2] becomes [A, C].
                                ArrayList<DLInbox> temp = new ArrayList<DLInbox>(mSearchedInboxListVoice);
                                mSearchedInboxListVoice.clear();
                                for (int i : flowParams.mSearchedInobxList) {
                                    mSearchedInboxListVoice.add(temp.get(i));
                                }
                            } else {
                                mSearchedInboxListVoice = new ArrayList<DLInbox>();
                                for (int i : flowParams.mSearchedInobxList) {
                                    mSearchedInboxListVoice.add(mInboxList.get(i));
                                }
                            }
                            // The rebuilt list is shared with DLServiceManager so other parts of
                            // the app see the same selection.
                            DLServiceManager.getInstance().setSearchedInboxList(mSearchedInboxListVoice);
                        }
                    }
                }
            }
            // Runs for every flow ID; an unrecognised one just redraws the current mode.
            setCurrentMode(mCurrentMode);
        }
    }

    /**
     * Tells the action bar the mode, shows the matching panel, updates mCurrentMode and, for list
     * modes, mListMode, then publishes the names of the shown rows to the flow params. Every path
     * returns 0.
     */
    private int setCurrentMode(int mode) {
        Debug("i", "setCurrentMode", " mode = " + mode);
        mActionBar.setCurrentMode(mode);

        switch (mode) {
            case MULTI_SEARCH_MODE:
                mCurrentMode = MULTI_SEARCH_MODE;
                if (mSearchResultText != null) {
                    mSearchResultText.setVisibility(View.VISIBLE);
                }                    
                if (mListMode == SUGGESTIONS_MODE) {
                    // A list retained across recreation is used unless mSearched is true, which
                    // means a fresh typed search is being shown.
                    if ((getDLLastConfigInstance() != null && getDLLastConfigInstance().get("mContactChoices") != null && !mSearched))
                        mContactChoices = (List<ContactMatch>) getDLLastConfigInstance().get("mContactChoices");
                    // The panels are built by the getVoiceInputText listener in this class, which
                    // also sets mCurrentMode.
                    getVoiceInputText.OnContactChoice(mContactChoices);
                } else {
                    if ((getDLLastConfigInstance() != null && getDLLastConfigInstance().get("mSearchedInboxList") != null && !mSearched))
                        mSearchedInboxList = (ArrayList<DLInbox>) getDLLastConfigInstance().get("mSearchedInboxList");
                    getVoiceInputText.OnInboxChoice(mSearchedInboxList);
                }
                break;
            case NO_RESULT_SEARCH_MODE:
                mCurrentMode = NO_RESULT_SEARCH_MODE;
                if (mSearchResultText != null) {
                    mSearchResultText.setVisibility(View.GONE);
                }
                // No results: shows the no-search message and hides all four panels.
                mNolistText.setText(R.string.no_search_list);
                mNoListLayout.setVisibility(View.VISIBLE);
                mSuggestionsListLayout.setVisibility(View.GONE);
                mContactTypeListLayout.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.GONE);
                mInboxListLayout.setVisibility(View.GONE);
                break;
            case SUGGESTIONS_MODE:
                mCurrentMode = SUGGESTIONS_MODE;
                // List modes also set mListMode, so a later search and the back action know which
                // list to return to.
                mListMode = mCurrentMode;
                if (mSearchResultText != null) {
                    mSearchResultText.setVisibility(View.GONE);
                }
                showSuggestionList();
                break;
            case INBOX_MODE:
                mCurrentMode = INBOX_MODE;
                mListMode = mCurrentMode;
                showInboxList();
                break;
            case INBOX_MODE_SEARCH:
                mCurrentMode = INBOX_MODE_SEARCH;
                mListMode = INBOX_MODE;
                // The retained voice list is used only when the base class reports a rotation, and
                // it replaces the list from the service.
                if (getDLLastConfigInstance() != null && getDLLastConfigInstance().get("mSearchedInboxListVoice") != null && mIsRotation)
                    mSearchedInboxListVoice = (ArrayList<DLInbox>) getDLLastConfigInstance().get("mSearchedInboxListVoice");
                getVoiceInputText.OnInboxSearchChoice(mSearchedInboxListVoice);
            default:
                DLLog.iFace(this, "default setCurrentMode "+ mode);
                break;
            case SINGLE_SEARCH_MODE:
                mCurrentMode = SINGLE_SEARCH_MODE;
                if (mSearchResultText != null) {
                    mSearchResultText.setVisibility(View.GONE);
                }
                // Reads the "DM_SMS_TYPE" params; without them or without a match the method
                // returns at once, skipping both the panel and the flow-param update below.
                FlowParams flowParam = IntegratedFlowManager.getFlowParams("DM_SMS_TYPE");
                if (flowParam != null && flowParam.mContactMatch != null) {
                    DLContact dlContact = DLContactVacUtils.getDlContact(flowParam.mContactMatch);

                    if (flowParam.mContactMatch == null) {
                    }
                    // Contact id and user index come from the match; the image comes from the
                    // service and the number list from its provider by contact id.
                    mNumberContactId = flowParam.mContactMatch.primaryContactID;
                    mNumberUserIndex = flowParam.mUserIndex;

                    mNumberUserDisplayName = flowParam.mContactMatch.primaryDisplayName;
                    mNumberUserContactImage = DriveLinkServiceSingleton.getDriveLinkServiceInterface().getContactImage(this, dlContact);
                    mNumberUserPhoneNumbers = ((DriveLinkServiceInterfaceImp) DriveLinkServiceSingleton.getDriveLinkServiceInterface())
                            .getDriveLinkServiceProvider().getPhoneNumberList(this, mNumberContactId);

                    if (mSearchText != null) {
                        mSearchResultText.setVisibility(View.GONE);
                    }
                    mMessageTitle.setVisibility(View.VISIBLE);                        
                    // Title built from the phone_list_title_number string with the contact's
                    // display name.
                    mMessageTitle.setText(getString(R.string.phone_list_title_number, mNumberUserDisplayName));
                    getVoiceInputText.OnContactTypeInfo(mContactMatch);
                } else {
                    return 0;
                }
                
                break;
        }

        // Runs for every mode that did not return early, so the voice flow gets the names of
        // whatever rows are now on screen.
        setSuggetionListFlowParam(mode);

        return 0;
    }

    /**
     * For the given mode, fetches that flow's params and replaces mSuggestionList with one string
     * per row in row order. When the params are missing or the list is empty, the previous list is
     * left in place; NO_RESULT_SEARCH_MODE has no case.
     */
    private void setSuggetionListFlowParam(int mode) {
        FlowParams flowParam;
        switch (mode) {
            case MULTI_SEARCH_MODE:
                flowParam = IntegratedFlowManager.getFlowParams("DM_SMS_CONTACT_SEARCH_LIST");
                // Publishes the primary display names of mContactChoices.
                if (flowParam != null && mContactChoices != null && mContactChoices.size() > 0) {
                    flowParam.mSuggestionList = new ArrayList<String>();
                    for (ContactMatch contact : mContactChoices) {
                        flowParam.mSuggestionList.add(contact.primaryDisplayName);
                    }
                }
                break;
            case SUGGESTIONS_MODE:
                flowParam = IntegratedFlowManager.getFlowParams("DM_SMS_CONTACT");
                if (flowParam != null && mContactList != null && mContactList.size() > 0) {
                    flowParam.mSuggestionList = new ArrayList<String>();
                    for (DLContact contact : mContactList) {
                        flowParam.mSuggestionList.add(contact.getDisplayName());
                    }
                }
                break;
            case INBOX_MODE:
                flowParam = IntegratedFlowManager.getFlowParams("DM_SMS_INBOX");
                if (flowParam != null && mInboxList != null && mInboxList.size() > 0) {
                    flowParam.mSuggestionList = new ArrayList<String>();
                    // Inbox modes also reset the index list to empty, so indexes from an earlier
                    // voice search are not carried into this list.
                    flowParam.mSearchedInobxList = new ArrayList<Integer>();
                    for (DLInbox inbox : mInboxList) {
                        // An inbox row without a contact is named by its phone number, matching
                        // what the inbox search matches against.
                        if (inbox.getDLContact() == null) {
                            flowParam.mSuggestionList.add(inbox.getPhoneNumber());
                        } else {
                            flowParam.mSuggestionList.add(inbox.getDLContact().getDisplayName());
                        }
                    }
                }
                break;
            case INBOX_MODE_SEARCH:
                flowParam = IntegratedFlowManager.getFlowParams("DM_SMS_INBOX_SEARCH_LIST");
                if (flowParam != null && mSearchedInboxListVoice != null && mSearchedInboxListVoice.size() > 0) {
                    flowParam.mSuggestionList = new ArrayList<String>();
                    flowParam.mSearchedInobxList = new ArrayList<Integer>();
                    for (DLInbox inbox : mSearchedInboxListVoice) {
                        if (inbox.getDLContact() == null) {
                            flowParam.mSuggestionList.add(inbox.getPhoneNumber());
                        } else {
                            flowParam.mSuggestionList.add(inbox.getDLContact().getDisplayName());
                        }
                    }
                }
                break;
            case SINGLE_SEARCH_MODE:// message contact type
                flowParam = IntegratedFlowManager.getFlowParams("DM_SMS_TYPE");

                // Number selection publishes the phone number strings of the chosen contact.
                if (flowParam != null && mNumberUserPhoneNumbers != null && mNumberUserPhoneNumbers.size() > 0) {
                    flowParam.mSuggestionList = new ArrayList<String>();
                    for (DLPhoneNumber dp : mNumberUserPhoneNumbers) {
                        flowParam.mSuggestionList.add(dp.getPhoneNumber());
                    }
                }

                break;
        }
    }

    @Override
    public void onFlowCommandCancel(String flowID) {
        restorePrevFlow();
    }

    @Override
    protected void onFlowListSelectedForMessage(String flowID, int index, boolean isOrdinal, String message) {
        Debug("i", "onFlowListSelected", "");
        if (isOrdinal) {// index is relative to the current page
            // A page holds 4 rows, so ordinals of 4 or more cannot name a visible row.
            if (index >= ITEM_NUM_PER_PAGE)
                return;
            if (mCurrentMode == SUGGESTIONS_MODE) {
                if (mContactList == null || mContactList.size() <= 0) {
                    return;
                }
                // For example ordinal 1 on page 2 gives 1 + 2 * 4 = 9; if the list has 9 or fewer
                // entries the choice is dropped.
                index = index + ((mSuggestionsDotLayout.getIndex()) * ITEM_NUM_PER_PAGE);
                if (index >= mContactList.size()) {
                    return;
                }
            } else if (mCurrentMode == INBOX_MODE) {
                if (mInboxList == null || mInboxList.size() <= 0) {
                    return;
                }
                index = index + ((mInboxDotLayout.getIndex()) * ITEM_NUM_PER_PAGE);
                if (index >= mInboxList.size()) {
                    return;
                }
            } else if (mCurrentMode == MULTI_SEARCH_MODE) {
                // In MULTI_SEARCH_MODE the list to check follows mListMode, and both use the
                // search panel's dots for the page.
                if (mListMode == INBOX_MODE) {
                    if (mSearchedInboxList == null || mSearchedInboxList.size() <= 0) {
                        return;
                    }
                    index = index + ((mSearchDotLayout.getIndex()) * ITEM_NUM_PER_PAGE);
                    if (index >= mSearchedInboxList.size()) {
                        return;
                    }
                } else {
                    if (mContactChoices == null || mContactChoices.size() <= 0) {
                        return;
                    }
                    index = index + ((mSearchDotLayout.getIndex()) * ITEM_NUM_PER_PAGE);
                    if (index >= mContactChoices.size()) {
                        return;
                    }
                }
            } else if (mCurrentMode == SINGLE_SEARCH_MODE) {
                if (mNumberUserPhoneNumbers == null || mNumberUserPhoneNumbers.size() <= 0) {
                    return;
                }
                index = index + ((mContactTypeDotLayout.getIndex()) * ITEM_NUM_PER_PAGE);
                if (index >= mNumberUserPhoneNumbers.size()) {
                    return;
                }
            } else if(mCurrentMode == INBOX_MODE_SEARCH)
            {
                if (mSearchedInboxListVoice == null || mSearchedInboxListVoice.size() <= 0) {
                    return;
                }
                index = index + ((mSearchDotLayout.getIndex()) * ITEM_NUM_PER_PAGE);
                if (index >= mSearchedInboxListVoice.size()) {
                    return;
                }                
            }
        }
        // Without isOrdinal the index is used as an absolute list index.
        switch (mCurrentMode) {
            case SUGGESTIONS_MODE:
            case MULTI_SEARCH_MODE:
                DLContact user = null;
                ContactMatch contactMatch = null;
                if (mCurrentMode == SUGGESTIONS_MODE) {
                    user = mContactList.get(index);
                    contactMatch = DLContactVacUtils.getContacMatch(user);
                } else if (mCurrentMode == MULTI_SEARCH_MODE) {
                    Debug("i", "onFlowListSelected", "currentItem : " + index);
                    if (mListMode != INBOX_MODE) {
                        contactMatch = mContactChoices.get(index);
                    }
                }
                // An inbox search result is read back: the entry goes into MessageHolder and
                // readback starts with null params.
                if (mListMode == INBOX_MODE && mCurrentMode == MULTI_SEARCH_MODE) {
                    DLInbox userInbox = mSearchedInboxList.get(index);
                    MessageHolder.getMessageHolder().setInbox(userInbox);
                    FlowParams fp = null;
                    IntegratedFlowManager.setIntegratedFlow("DM_SMS_READBACK", fp);



                } else {
                    // Contact choice: params carry the match and its position in the list.
                    FlowParams params = new FlowParams();
                    params.mContactMatch = contactMatch;

                    params.mUserIndex = index;
                    // the Number type need user info
                    FlowParams fp = IntegratedFlowManager.getFlowParams("DM_SMS_CONTACT_SEARCH_LIST");
                    if (fp != null && fp.mSearchListType >= 0) {
                        params.mUserPhoneTypeIndex = getTypePhoneNumber(contactMatch, fp.mSearchListType);
                    } else {
                        params.mUserPhoneTypeIndex = getMainPhoneNumber(contactMatch);
                    }
                    if (fp != null) {
                        fp.mSearchListType = -1;
                    }
                    // With no dictated text anywhere, compose asks for the message by name; a
                    // spoken message wins over a stored mMessageBody, and either goes straight to
                    // "DM_SMS_COMPLETE".
                    if (message == null && mMessageBody == null) {

                        // The prompt uses the phonetic name when StringUtils.isJapaneseString
                        // accepts it, else the display name.
                        if (params.mContactMatch.phoneticName != null && StringUtils.isJapaneseString(params.mContactMatch.phoneticName)) {
                            params.mPromptString = getApplicationContext().getString(R.string.car_sms_message_body, params.mContactMatch.phoneticName);
                        } else {

                            params.mPromptString = getApplicationContext().getString(R.string.car_sms_message_body, contactMatch.primaryDisplayName);
                        }
                        IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPOSE", params);
                    } else if (message != null) {
                        params.mMessageText = message;
                        IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPLETE", params);
                    } else if (mMessageBody != null) {
                        params.mMessageText = mMessageBody;
                        IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPLETE", params);
                    }
                    // The stored message body is consumed by one selection.
                    mMessageBody = null;
                }
                break;
            case INBOX_MODE:
                // Inbox row chosen by voice: stored in MessageHolder and read back.
                DLInbox userInbox = mInboxList.get(index);
                MessageHolder.getMessageHolder().setInbox(userInbox);
                FlowParams fp = null;
                IntegratedFlowManager.setIntegratedFlow("DM_SMS_READBACK", fp);
                break;
            case INBOX_MODE_SEARCH:
                DLInbox searchedInbox = mSearchedInboxListVoice.get(index);
                MessageHolder.getMessageHolder().setInbox(searchedInbox);
                fp = null;
                IntegratedFlowManager.setIntegratedFlow("DM_SMS_READBACK", fp);
                break;
            case SINGLE_SEARCH_MODE:
                // Number chosen: a DLContact is rebuilt from the number-mode fields, its numbers
                // are fetched again by contact id, and the pair becomes a ContactMatch; the chosen
                // index is the position in that number list.
                DLContact dlContact = new DLContactImp(mNumberContactId, mNumberUserDisplayName, null, null, mNumberUserPhoneNumbers);
                DriveLinkServiceInterface driveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
                ArrayList<DLPhoneNumber> list = ((DriveLinkServiceInterfaceImp) driveLinkServiceInterface).getDriveLinkServiceProvider()
                        .getPhoneNumberList(this, dlContact.getContactId());
                ContactMatch contact = DLContactVacUtils.getContacMatch(dlContact, list);
                FlowParams params = new FlowParams();
                params.mContactMatch = contact;

                params.mUserPhoneTypeIndex = index;
                // Same three outcomes as for contacts: compose when there is no text, complete
                // with the spoken message, else complete with mMessageBody.
                if (message == null && mMessageBody == null) {
                    if (params.mContactMatch.phoneticName != null && StringUtils.isJapaneseString(params.mContactMatch.phoneticName)) {
                        params.mPromptString = getApplicationContext().getString(R.string.car_sms_message_body, params.mContactMatch.phoneticName);
                    } else {

                        params.mPromptString = getApplicationContext().getString(R.string.car_sms_message_body, contact.primaryDisplayName);
                    }
                    IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPOSE", params);
                } else if (message != null) {
                    params.mMessageText = message;
                    IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPLETE", params);
                } else if (mMessageBody != null) {
                    params.mMessageText = mMessageBody;
                    IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPLETE", params);
                }
                mMessageBody = null;
                break;
        }

    }

    /*****************************************************
     * Suggestion View
     *****************************************************/
    private void showSuggestionList() {
        // With no suggestions, shows the no-suggestions message and hides every panel. Otherwise
        // the panel is made visible only when the mode is SUGGESTIONS_MODE.
        if (mContactList == null || mContactList.size() == 0) {
            mNolistText.setText(R.string.no_suggestions);
            mNoListLayout.setVisibility(View.VISIBLE);
            mSuggestionsListLayout.setVisibility(View.GONE);
            mInboxListLayout.setVisibility(View.GONE);
            mSearchListLayout.setVisibility(View.GONE);
            mContactTypeListLayout.setVisibility(View.GONE);
            return;
        } else {
            if (mCurrentMode == SUGGESTIONS_MODE) {
                mSuggestionsListLayout.setVisibility(View.VISIBLE);
                mNoListLayout.setVisibility(View.GONE);
                mInboxListLayout.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.GONE);
                mContactTypeListLayout.setVisibility(View.GONE);
            }
        }

        // The adapter is created once with its click listener; later calls swap the list, refresh
        // it and move the pager back to the adapter's initial position.
        if (mSuggestionsPageAdapter == null) {
            mSuggestionsPageAdapter = new SuggestionsMessagePageAdaper(getApplicationContext(), mContactList, getSuggestsListItemOnClickListener());
            mSuggestionsViewPager.setAdapter(mSuggestionsPageAdapter);
        } else {
            // The old dot indicator is removed before a new one is added, so the bar holds one
            // indicator.
            mSuggestionPageNavigationLayout.removeView(mSuggestionsDotLayout);
            mSuggestionsPageAdapter.setSuggestionsList(mContactList);
            mSuggestionsPageAdapter.notifyDataSetChanged();
            mSuggestionsViewPager.setCurrentItem(mSuggestionsPageAdapter.getInitialPosition());
        }

        // A new indicator is built for every refresh so its dot count matches the adapter's
        // current page count.
        mSuggestionsDotLayout = new DotIndicatorLayout(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF);
        mSuggestionsDotLayout.setLayoutParams(layoutParams);
        mSuggestionsDotLayout.setGravity(Gravity.CENTER);
        mSuggestionPageNavigationLayout.addView(mSuggestionsDotLayout);

        // One dot per page with dot 0 selected; taps go to the shared dot listener.
        mSuggestionsDotLayout.setDotIndicator(mSuggestionsPageAdapter.getPageCount(), 0, getDotIndicatorOnClickListener());

        mSuggestionsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Pager positions are mapped to pages with a modulo; for example with 3 pages,
                // position 7 gives dot 7 % 3 = 1.
                mSuggestionsDotLayout.setIndex(i % mSuggestionsPageAdapter.getPageCount());
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

                // Position 0 sends the pager back to the adapter's initial position and selects
                // dot 0.
                if (i == 0) {
                    mSuggestionsViewPager.setCurrentItem(mSuggestionsPageAdapter.getInitialPosition());
                    mSuggestionsDotLayout.setIndex(0);
                } else {
                    mSuggestionsDotLayout.setIndex(i % mSuggestionsPageAdapter.getPageCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Any scroll state change restarts the 10 s countdown.
                Log.i(TAG, "showSuggestionList - setAutoShrink : false n true");
                setAutoShrink(false);
                setAutoShrink(true);
            }
        });
    }

    private void showInboxList() {
        // Same structure as showSuggestionList, over mInboxList, with the no_list message when the
        // inbox is empty.
        if (mInboxList == null || mInboxList.size() == 0) {
            mNolistText.setText(R.string.no_list);
            mNoListLayout.setVisibility(View.VISIBLE);
            mSuggestionsListLayout.setVisibility(View.GONE);
            mInboxListLayout.setVisibility(View.GONE);
            mSearchListLayout.setVisibility(View.GONE);
            mContactTypeListLayout.setVisibility(View.GONE);
            return;
        } else {
            if (mCurrentMode == INBOX_MODE) {
                mInboxListLayout.setVisibility(View.VISIBLE);
                mNoListLayout.setVisibility(View.GONE);
                mSuggestionsListLayout.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.GONE);
                mContactTypeListLayout.setVisibility(View.GONE);
            }
        }

        if (mInboxPageAdapter == null) {
            mInboxPageAdapter = new MessageInboxPageAdapter(getApplicationContext(), mInboxList, getInboxItemOnClickListener());
            mInboxViewPager.setAdapter(mInboxPageAdapter);
        } else {
            mInboxPageNavigationLayout.removeView(mInboxDotLayout);
            mInboxPageAdapter.setInboxList(mInboxList);
            mInboxPageAdapter.notifyDataSetChanged();
            mInboxViewPager.setCurrentItem(mInboxPageAdapter.getInitialPosition());
        }

        mInboxDotLayout = new DotIndicatorLayout(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF);
        mInboxDotLayout.setLayoutParams(layoutParams);
        mInboxDotLayout.setGravity(Gravity.CENTER);
        mInboxPageNavigationLayout.addView(mInboxDotLayout);

        mInboxDotLayout.setDotIndicator(mInboxPageAdapter.getPageCount(), 0, getDotIndicatorOnClickListener());

        mInboxViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Checking the page count first avoids a modulo by zero, which would throw
                // ArithmeticException.
                if (mInboxPageAdapter.getPageCount() > 0) {
                    mInboxDotLayout.setIndex(i % mInboxPageAdapter.getPageCount());
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (i == 0) {
                    mInboxViewPager.setCurrentItem(mInboxPageAdapter.getInitialPosition());
                    mInboxDotLayout.setIndex(0);
                } else {
                    mInboxDotLayout.setIndex(i % mInboxPageAdapter.getPageCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.i(TAG, "showInboxList - setAutoShrink : false n true");
                setAutoShrink(false);
                setAutoShrink(true);
            }
        });
    }

    /**
     * Hides the keyboard only when the input method reports that it is accepting text.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean ret = false;
        if (imm != null) {
            ret = imm.isAcceptingText();
        }
        if (ret)
            imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
    }

    /**
     * Touch on a suggestions or contact search row. View ids count rows on the page from 1, hence
     * the minus one: id 2 on page 1 gives 2 + 4 - 1 = 5. Every tap goes to "DM_SMS_COMPOSE" with
     * the contact's main number.
     */
    private View.OnClickListener getSuggestsListItemOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // #1.Hide Input Method
                hideInputMethod();

                int currentItem = 0;
                DLContact user = null;
                ContactMatch contactMatch = null;
                if (mCurrentMode == SUGGESTIONS_MODE) {
                    currentItem = view.getId() + ((mSuggestionsDotLayout.getIndex()) * ITEM_NUM_PER_PAGE) - 1;
                    user = mContactList.get(currentItem);
                    contactMatch = DLContactVacUtils.getContacMatch(user);
                } else if (mCurrentMode == MULTI_SEARCH_MODE) {
                    currentItem = view.getId() + ((mSuggestionsDotLayout.getIndex()) * ITEM_NUM_PER_PAGE) - 1;
                    Debug("i", "getSuggestsListItemOnClickListener", "currentItem : " + currentItem);
                    contactMatch = mContactChoices.get(currentItem);
                    // A DLContact is built from the match without numbers, so getMainPhoneNumber
                    // fetches them from the service.
                    user = new DLContactImp(contactMatch.primaryContactID, contactMatch.primaryDisplayName, contactMatch.getFirstName(),
                            contactMatch.getLastName(), null);

                }

                FlowParams params = new FlowParams();
                params.mUserPhoneTypeIndex = getMainPhoneNumber(user);
                params.mContactMatch = contactMatch;
                params.mUserIndex = currentItem;
                if (contactMatch != null) {
                    if (params.mContactMatch.phoneticName != null && StringUtils.isJapaneseString(params.mContactMatch.phoneticName)) {
                        params.mPromptString = getApplicationContext().getString(R.string.car_sms_message_body, params.mContactMatch.phoneticName);
                    } else {

                        params.mPromptString = getApplicationContext().getString(R.string.car_sms_message_body, contactMatch.primaryDisplayName);
                    }
                } else {
                    // Without a match the prompt is built with an empty name.
                    params.mPromptString = getApplicationContext().getString(R.string.car_sms_message_body, "");
                }

                IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPOSE", params);
            }
        };
    }

    /**
     * Returns the position of the first number flagged as main, or 0 when none is flagged, the
     * user is null or the list is null; for example [mobile, work (main), home] gives 1.
     */
    private int getMainPhoneNumber(DLContact user) {
        ArrayList<DLPhoneNumber> dp = null;
        int phoneType = 0;
        if (user == null) {
            return phoneType;
        } else {
            DriveLinkServiceInterface driveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
            dp = driveLinkServiceInterface.getPhoneNumberList(getApplicationContext(), user);

            if (dp != null) {
                for (int i = 0; i < dp.size(); i++) {
                    Log.d(TAG, "[" + i + "] is Main? : " + dp.get(i).isMainPhoneNumber());
                    if (dp.get(i).isMainPhoneNumber() == true) {
                        Log.d(TAG, "is MainPhoneNumber : true");
                        phoneType = i;
                        break;
                    }
                }
                Log.d(TAG, "phoneType index : " + phoneType);
            } else {
                Log.d(TAG, "dp == null , phoneType index : " + phoneType);
            }
            return phoneType;
        }
    }

    /**
     * Same as the DLContact version but over the match's data entries, where isDefault == 1 marks
     * the default; getAllData must not return null.
     */
    private int getMainPhoneNumber(ContactMatch user) {
        List<ContactData> cList = null;
        int phoneType = 0;
        if (user == null) {
            return phoneType;
        } else {
            cList = user.getAllData();
            for (int i = 0; i < cList.size(); i++) {
                Log.d(TAG, "[" + i + "] is Main? : " + cList.get(i).isDefault);
                if (cList.get(i).isDefault == 1) {
                    Log.d(TAG, "is MainPhoneNumber : true");
                    phoneType = i;
                    break;
                }
            }
            Log.d(TAG, "phoneType index : " + phoneType);
            return phoneType;
        }
    }

    /**
     * Returns the position of the first number whose phone type equals the argument, or 0 when
     * none does; the argument is a phone type, not a position.
     */
    private int getTypePhoneNumber(DLContact user, int index) {
        ArrayList<DLPhoneNumber> dp = null;
        int phoneType = 0;
        if (user == null) {
            return phoneType;
        } else {
            DriveLinkServiceInterface driveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
            dp = driveLinkServiceInterface.getPhoneNumberList(getApplicationContext(), user);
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
            return phoneType;
        }
    }

    /**
     * Type lookup over the match's data entries using getType; 0 when the user is null or no entry
     * has the type.
     */
    private int getTypePhoneNumber(ContactMatch user, int index) {
        List<ContactData> cList = null;
        int phoneType = 0;
        if (user == null) {
            return phoneType;
        } else {
            cList = user.getAllData();
            Log.d(TAG, "[getTypePhoneNumber] index : " + index);
            for (int i = 0; i < cList.size(); i++) {
                Log.d(TAG, "[" + i + "] type : " + cList.get(i).getType());
                if (cList.get(i).getType() == index) {
                    Log.d(TAG, "is type : true");
                    phoneType = i;
                    break;
                }
            }
            Log.d(TAG, "phoneType index : " + phoneType);
            return phoneType;
        }
    }

    /**
     * Touch on an inbox row: the index is taken with the dots of the current mode but always
     * looked up in mInboxList, and the entry is read back.
     */
    private View.OnClickListener getInboxItemOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // #1.Hide Input Method
                hideInputMethod();

                int currentItem = 0;
                if (mCurrentMode == SUGGESTIONS_MODE) {
                    currentItem = view.getId() + ((mSuggestionsDotLayout.getIndex()) * ITEM_NUM_PER_PAGE) - 1;
                } else if (mCurrentMode == INBOX_MODE) {
                    currentItem = view.getId() + ((mInboxDotLayout.getIndex()) * ITEM_NUM_PER_PAGE) - 1;
                }
                DLInbox user = mInboxList.get(currentItem);

                MessageHolder.getMessageHolder().setInbox(user);
                FlowParams fp = null;
                IntegratedFlowManager.setIntegratedFlow("DM_SMS_READBACK", fp);
                // In the demo build the screen closes as soon as readback starts.
                if (DLApplication.DL_DEMO){
                    finish();
                }
            }
        };
    }

    /**
     * Touch on a number row: its position in the number list becomes mUserPhoneTypeIndex and
     * compose starts for the rebuilt contact.
     */
    private View.OnClickListener getPhoneTypeItemOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // #1.Hide Input Method
                hideInputMethod();

                int currentItem = view.getId() + ((mContactTypeDotLayout.getIndex()) * ITEM_NUM_PER_PAGE) - 1;
                DLContact dlContact = new DLContactImp(mNumberContactId, mNumberUserDisplayName, null, null, mNumberUserPhoneNumbers);
                DriveLinkServiceInterface driveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
                ArrayList<DLPhoneNumber> list = ((DriveLinkServiceInterfaceImp) driveLinkServiceInterface).getDriveLinkServiceProvider()
                        .getPhoneNumberList(getApplicationContext(), dlContact.getContactId());
                ContactMatch contact = DLContactVacUtils.getContacMatch(dlContact, list);
                FlowParams params = new FlowParams();
                params.mContactMatch = contact;

                // the type index
                params.mUserPhoneTypeIndex = currentItem;
                if (params.mContactMatch.phoneticName != null && StringUtils.isJapaneseString(params.mContactMatch.phoneticName)) {
                    params.mPromptString = getApplicationContext().getString(R.string.car_sms_message_body, params.mContactMatch.phoneticName);
                } else {

                    params.mPromptString = getApplicationContext().getString(R.string.car_sms_message_body, contact.primaryDisplayName);
                }
                IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPOSE", params);
            }
        };
    }

    /**
     * Touch on a search result row. For contacts the number is chosen by the requested type or the
     * default, as in the voice path, and a stored message goes straight to complete; inbox entries
     * go to readback.
     */
    private View.OnClickListener getSearchedItemOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // #1.Hide Input Method
                hideInputMethod();
                // One listener serves both the contact choice adapter and the inbox search
                // adapter. mListMode decides contact or inbox, mCurrentMode typed or voice inbox.
                int currentItem = view.getId() + ((mSearchDotLayout.getIndex()) * ITEM_NUM_PER_PAGE) - 1;

                if (mListMode == SUGGESTIONS_MODE) {

                    ContactMatch user = mContactChoices.get(currentItem);
                    FlowParams params = new FlowParams();
                    ArrayList<DLPhoneNumber> numList = new ArrayList<DLPhoneNumber>();
                    // Reads the first data entry of the match, so every match shown here needs at
                    // least one.
                    numList.add(new DLPhoneNumberImpl(user.getAllData().get(0).type, user.getAllData().get(0).address));
                    FlowParams fp = IntegratedFlowManager.getFlowParams("DM_SMS_CONTACT_SEARCH_LIST");
                    if (fp != null && fp.mSearchListType >= 0) {
                        params.mUserPhoneTypeIndex = getTypePhoneNumber(user, fp.mSearchListType);
                    } else {
                        params.mUserPhoneTypeIndex = getMainPhoneNumber(user);
                    }
                    if (fp != null) {
                        fp.mSearchListType = -1;
                    }
                    params.mContactMatch = user;
                    params.mUserIndex = currentItem;

                    if (mMessageBody != null) {
                        params.mMessageText = mMessageBody;
                        IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPLETE", params);
                        mMessageBody = null;
                    } else {
                        IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPOSE", params);
                    }
                } else {

                    // INBOX_MODE_SEARCH rows come from the voice list, typed inbox results from
                    // mSearchedInboxList.
                    DLInbox user = (mCurrentMode == INBOX_MODE_SEARCH ? mSearchedInboxListVoice : mSearchedInboxList).get(currentItem);

                    MessageHolder.getMessageHolder().setInbox(user);
                    FlowParams fp = null;
                    IntegratedFlowManager.setIntegratedFlow("DM_SMS_READBACK", fp);
                }

            }
        };
    }

    /**
     * Listener for the voice inbox search adapter; a tap stores the entry in MessageHolder and
     * starts readback.
     */
    private View.OnClickListener getSearchedInboxItemOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // #1.Hide Input Method
                hideInputMethod();
                int currentItem = view.getId() + ((mSearchDotLayout.getIndex()) * ITEM_NUM_PER_PAGE) - 1;

                // Rows map into the list shown: mSearchedInboxListVoice for the voice inbox
                // search, mSearchedInboxList for the typed one.
                DLInbox user = (mCurrentMode == INBOX_MODE_SEARCH ? mSearchedInboxListVoice : mSearchedInboxList).get(currentItem);
                MessageHolder.getMessageHolder().setInbox(user);
                FlowParams fp = null;
                IntegratedFlowManager.setIntegratedFlow("DM_SMS_READBACK", fp);


            }
        };
    }

    /**
     * A dot's view id is its page number. The pager moves by the difference between the tapped dot
     * and the current one, staying in the same cycle: current item 9 on dot 1, tapping dot 3 goes
     * to 9 - 1 + 3 = 11.
     */
    private View.OnClickListener getDotIndicatorOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputMethod();
                int index;
                switch (mCurrentMode) {
                    case SUGGESTIONS_MODE:
                        index = mSuggestionsViewPager.getCurrentItem();
                        index = index - mSuggestionsDotLayout.getIndex() + view.getId();
                        mSuggestionsViewPager.setCurrentItem(index, true);
                        break;
                    case INBOX_MODE:
                        index = mInboxViewPager.getCurrentItem();
                        index = index - mInboxDotLayout.getIndex() + view.getId();
                        mInboxViewPager.setCurrentItem(index, true);
                        break;
                    case SINGLE_SEARCH_MODE:
                        index = mContactTypeViewPager.getCurrentItem();
                        index = index - mContactTypeDotLayout.getIndex() + view.getId();
                        mContactTypeViewPager.setCurrentItem(index, true);
                        break;
                    case MULTI_SEARCH_MODE:
                    case INBOX_MODE_SEARCH:
                        index = mSearchViewPager.getCurrentItem();
                        index = index - mSearchDotLayout.getIndex() + view.getId();
                        mSearchViewPager.setCurrentItem(index, true);
                        break;
                }

            }
        };
    }

    /**
     * Stores the list behind the current mode in backupMap; the keys match those read through
     * getDLLastConfigInstance in setCurrentMode and onResume.
     */
    @Override
    protected void onDLRetainConfigInstance(HashMap<String, Object> backupMap) {
        if (backupMap != null) {
            if (mCurrentMode == SINGLE_SEARCH_MODE) {
                backupMap.put("mContactMap", mContactMap);
            } else if (mCurrentMode == MULTI_SEARCH_MODE) {
                if (mListMode == SUGGESTIONS_MODE) {
                    backupMap.put("mContactChoices", mContactChoices);
                } else if (mListMode == INBOX_MODE) {
                    backupMap.put("mSearchedInboxList", mSearchedInboxList);
                }
            } else if (mCurrentMode == INBOX_MODE_SEARCH) {
                backupMap.put("mSearchedInboxListVoice", mSearchedInboxListVoice);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mTextfieldLayout.getVisibility() == View.VISIBLE) {
            mTextfieldLayout.setVisibility(View.GONE);
            mSearchResultText.setText(null);
            mActionBar.showVoiceLayout();

            mCurrentMode = mListMode;
            setCurrentMode(mCurrentMode);

            mSearchMode = false;
            mSipIme = false;
            mSearchedText = null;
            Log.i(TAG, "onBackPressed - setAutoShrink : true");
            setAutoShrink(true);
        } else {
            Log.i(TAG, "onBackPressed - setAutoShrink : false");
            setAutoShrink(false);
            restorePrevFlow();
        }
    }

    /**
     * Saves the mode, chosen contact, search state, list mode and action bar error and TTS state
     * for onCreate to restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // save mCurrentMode
        super.onSaveInstanceState(outState);
        outState.putInt(MESSAGE_MODE, mCurrentMode);
        outState.putSerializable(CONTACT_TYPE, mContactMatch);
        // The field text is read at save time, so it replaces any value stored in onPause.
        mSearchedText = mSearchText.getText().toString();
        outState.putBoolean(SIP_SEARCH_MODE, mSearchMode);
        outState.putString(SIP_SEARCH_TEXT, mSearchedText);
        // Whether the keyboard was up is taken from the input method, not from mSipIme.
        outState.putBoolean(SIP_IME, isComposerInputMethodShown());
        String strResult = null;
        if (mSearchResultText != null) {
            strResult = mSearchResultText.getText().toString();
        }
        outState.putString(SIP_SEARCH_RESULT_TEXT, strResult);
        outState.putInt(MESSAGE_LIST_MODE, mListMode);
        if (mActionBar.isErrorState()){
                outState.putBoolean(IS_ERROR_STATE, true);
                outState.putCharSequence(ERROR_STRING, mActionBar.getErrorCharSequence());
        }
        if (mActionBar.isTTSState()){
            outState.putBoolean(IS_TTS_STATE, true);
        }
        Debug("i", "onSaveInstanceState", "onSaveInstanceState mCurrentMode" + mCurrentMode);
    }

    /*****************************************************
     * Activity Life Cycle
     *****************************************************/
    @Override
    protected void onResume() {
        // mIsRotation is read before super.onResume, and later checks use this copy.
        boolean wasRotation = mIsRotation;
        super.onResume();
        // A fresh resume of the suggestions list registers for updates and clears "DM_SMS_CONTACT"
        // params that carry a pre-prompt. An empty list asks the service for an update, which
        // arrives through mMsgChangeListener; otherwise the list is redrawn.
        if (mCurrentMode == SUGGESTIONS_MODE && !wasRotation) {            
            DLLog.iFace(this, "update msg suggestion list");
            DLServiceManager.getInstance().setMessageSuggestionListUpdateListener();

            if ( IntegratedFlowManager.getCurrentFlow().equals("DM_SMS_CONTACT") ){
                FlowParams flowParams = IntegratedFlowManager.getFlowParams("DM_SMS_CONTACT");
                if ( flowParams != null && flowParams.mPrePromptString != null) {                        
                    IntegratedFlowManager.resetFlowParam("DM_SMS_CONTACT");
                }
            }

            if ( mContactList == null || mContactList.size() == 0) {
                DLServiceManager.getInstance().updateMessageSuggestionList();
               } else {
                setCurrentMode(mCurrentMode);
               }
        }
        // The inbox is refreshed on every resume that is not a rotation; the result comes back
        // through mMsgChangeListener.
        if (mCurrentMode == INBOX_MODE && !wasRotation) {
             DLServiceManager.getInstance().setMessageMessageUpdateListener();
             DLServiceManager.getInstance().updateInboxList();
        }

        // Reopens the search field with the saved text and result, cursor at the end, and after a
        // rotation takes the retained contact choices.
        if (mSearchMode) {
            CoreManager.dialogFlow().cancelTurn();
            mActionBar.hideVoiceLayout();
            mTextfieldLayout.setVisibility(View.VISIBLE);
            mSearchResultText.setText(mSearchedResultText);
            mSearchText.setText(mSearchedText);
            mSearchText.setSelection(mSearchText.length());

            if ((getDLLastConfigInstance() != null && getDLLastConfigInstance().get("mContactChoices") != null && mIsRotation)) {
                mContactChoices = (List<ContactMatch>) getDLLastConfigInstance().get("mContactChoices");
            }

            if (mSipIme) {
                // The keyboard is shown 300 ms later through the field's post queue, only if it
                // was up before; otherwise the cursor stays hidden.
                mSearchText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mSearchText, 0);
                    }
                }, 300);
            } else {
                mSearchText.setCursorVisible(false);
            }
        }

    }

    @Override
    protected void onStartResume() {
        if (mSearchMode == false)
            super.onStartResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mSearchMode) {
            mSipIme = isComposerInputMethodShown();
            mSearchedResultText = mSearchResultText.getText().toString();
            mSearchedText = mSearchText.getText().toString();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop - setAutoShrink : false");
        setAutoShrink(false);
        if (DLApplication.DL_DEMO){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        Debug("w", "onDestroy ", "");
        super.onDestroy();
        if (mActionBar != null) {
            mActionBar.stopTTSBarAnimation();
        }        
        DLServiceMessageChangeUpdater.getInstance().removeMessageChangeListener(mMsgChangeListener);
        DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
        DLServiceDrivingChangeUpdater.getInstance().removeDrivingChangeListener(mDrivingChangeListener);
        SampleContactSearchControllerBase.setContactMatches(null);


    }

    /**
     * Reports the keyboard as shown when the input method is accepting text; false when the
     * service is unavailable.
     */
    public boolean isComposerInputMethodShown() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean ret = false;
        if (imm != null) {
            ret = imm.isAcceptingText();
        }
        Debug("i", "isComposerInputMethodShown", "ret = " + ret);
        return ret;
    }

    @Override
    public void finish() {
        Debug("w", "finish ", "");
        super.finish();
        overridePendingTransition(R.anim.ani_stay, R.anim.ani_fade_out);
    }

    /**
     * Service results replace the cached inbox or suggestions and the current mode is redrawn with
     * them.
     */
    private DLServiceMessageChangeUpdater.MessageChangeListener mMsgChangeListener = new DLServiceMessageChangeUpdater.MessageChangeListener() {

        @Override
        public void onMessageStatusChanged(DLServiceMessageChangeUpdater.MSGSTATUS type) {
            switch (type) {
                case STATUS_REQUEST_INBOX_LIST:
                    mInboxList = DLServiceManager.getInstance().getInboxList();
                    setCurrentMode(mCurrentMode);
                    break;
                case STATUS_REQUEST_SUGGESTION_UPDATED:
                    mContactList = DLServiceManager.getInstance().getMessageSuggestionList();
                    setCurrentMode(mCurrentMode);
                    break;
                default:
                    break;
            }
        }

    };
    /**********************************************************************
     * DrivingChangeListener
     *********************************************************************************/
    DLServiceDrivingChangeUpdater.DrivingChangeListener mDrivingChangeListener = new DLServiceDrivingChangeUpdater.DrivingChangeListener() {

        // Start and stop events read getCarSpeedStatus, speed changes read responseCarSpeedStatus;
        // a null or stopped status means not driving.
        @Override
        public void onDriveStatusChanged(DLServiceDrivingChangeUpdater.DRVSTATUS Type) {
            Debug("i", "mDrivingChangeListener", "Type=" + Type);

            switch (Type) {
                case STATUS_REQUEST_START_DRIVING:
                case STATUS_REQUEST_STOP_DRIVING:
                    DLCarSpeedStatus dlspeedStatus = DLServiceManager.getInstance().getCarSpeedStatus();
                    if (dlspeedStatus == null || dlspeedStatus.getCarSpeedStatus() == DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED) {
                        mDrivingMode = false;
                    } else {
                        mDrivingMode = true;
                    }
                    break;
                case STATUS_NOTIFY_CAR_SPEED_STATUS_CHANGE:
                    DLCarSpeedStatus speedStatus = DLServiceManager.getInstance().responseCarSpeedStatus();
                    if (speedStatus == null || speedStatus.getCarSpeedStatus() == DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED) {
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
    /**
     * Builds the number, contact choice, inbox choice and voice inbox panels. isLoaded starts true
     * and is only ever set to false here, so the reset to the initial position runs on the first
     * onPageScrolled among these pagers.
     */
    MessageVoiceInput.OnComposerTextInputListener getVoiceInputText = new MessageVoiceInput.OnComposerTextInputListener() {
        private boolean isLoaded = true;

        @Override
        public void OnInputTextUpdated(String string) {

        }

        @Override
        public void OnContactTypeInfo(ContactMatch contact) {            
            mContactMatch = contact;
            
            mCurrentMode = SINGLE_SEARCH_MODE;
            mSuggestionsListLayout.setVisibility(View.GONE);
            mNoListLayout.setVisibility(View.GONE);
            mContactTypeListLayout.setVisibility(View.VISIBLE);

            if (mContactTypePageAdapter == null) {
                // The adapter lists mNumberUserPhoneNumbers, filled by setCurrentMode before this
                // call.
                mContactTypePageAdapter = new MessageContactTypePageAdapter(getApplicationContext(), mNumberUserPhoneNumbers, getPhoneTypeItemOnClickListener());
                mContactTypeViewPager.setAdapter(mContactTypePageAdapter);
            } else {
                mContactTypePageNavigationLayout.removeView(mContactTypeDotLayout);
                mContactTypePageAdapter.setContactTypeList(mNumberUserPhoneNumbers);
                mContactTypePageAdapter.notifyDataSetChanged();
                mContactTypeViewPager.setCurrentItem(mContactTypePageAdapter.getInitialPosition());
            }

            mContactTypeDotLayout = new DotIndicatorLayout(getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
             layoutParams.addRule(RelativeLayout.LEFT_OF);            
            mContactTypeDotLayout.setLayoutParams(layoutParams);
            mContactTypeDotLayout.setGravity(Gravity.CENTER);
            mContactTypePageNavigationLayout.addView(mContactTypeDotLayout);

            mContactTypeDotLayout.setDotIndicator(mContactTypePageAdapter.getPageCount(), 0, getDotIndicatorOnClickListener());
           
            mContactTypeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {                    
                        if (mContactTypePageAdapter.getPageCount() > 0) {
                            mContactTypeDotLayout.setIndex(i % mContactTypePageAdapter.getPageCount());
                        }                    
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                    // After the first scroll callback sets isLoaded to false, only onPageSelected
                    // moves the dots.
                    if (isLoaded) {
                        isLoaded = false;
                        if (i == 0) {
                            mContactTypeViewPager.setCurrentItem(mContactTypePageAdapter.getInitialPosition());
                            if (mContactTypeDotLayout != null && mContactTypePageAdapter != null && mContactTypePageAdapter.getPageCount() != 0) {
                                mContactTypeDotLayout.setIndex(0);
                            }
                        } else {
                            mContactTypeDotLayout.setIndex(i % mContactTypePageAdapter.getPageCount());
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    Log.i(TAG, "OnContactTypeInfo - setAutoShrink : false n true");
                    setAutoShrink(false);
                    setAutoShrink(true);
                    }
            });

        }

        @Override
        public void OnContactChoice(List<ContactMatch> list) {
            mContactChoices = list;
            mCurrentMode = MULTI_SEARCH_MODE;
            if (mContactChoices == null || mContactChoices.size() == 0) {
                mNolistText.setText(R.string.no_search_list);
                mNoListLayout.setVisibility(View.VISIBLE);
                mSuggestionsListLayout.setVisibility(View.GONE);
                mInboxListLayout.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.GONE);
                mContactTypeListLayout.setVisibility(View.GONE);
                return;
            } else {
                mActionBar.setCurrentMode(mCurrentMode);

                mSuggestionsListLayout.setVisibility(View.GONE);
                mNoListLayout.setVisibility(View.GONE);
                mContactTypeListLayout.setVisibility(View.GONE);
                mInboxListLayout.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.VISIBLE);
            }

            if (mSearchPageAdapter == null) {
                // Created once; later calls swap the list and return the pager to its initial
                // position.
                mSearchPageAdapter = new MessageContactChoicePageAdapter(getApplicationContext(), list, getSearchedItemOnClickListener());
                mSearchViewPager.setAdapter(mSearchPageAdapter);
            } else {
                mSearchPageNavigationLayout.removeView(mSearchDotLayout);
                mSearchPageAdapter.setContactChoiceList(list);
                mSearchPageAdapter.notifyDataSetChanged();
                mSearchViewPager.setCurrentItem(mSearchPageAdapter.getInitialPosition());
            }

            mSearchDotLayout = new DotIndicatorLayout(getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF);           
            mSearchDotLayout.setLayoutParams(layoutParams);
            mSearchDotLayout.setGravity(Gravity.CENTER);
            mSearchPageNavigationLayout.addView(mSearchDotLayout);

            mSearchDotLayout.setDotIndicator(mSearchPageAdapter.getPageCount(), 0, getDotIndicatorOnClickListener());
            mSearchViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                        if (mSearchPageAdapter.getPageCount() > 0) {
                            mSearchDotLayout.setIndex(i % mSearchPageAdapter.getPageCount());
                        }                    
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                    if (isLoaded) {
                        isLoaded = false;
                        if (i == 0) {
                            mSearchViewPager.setCurrentItem(mSearchPageAdapter.getInitialPosition());
                            if (mSearchDotLayout != null && mSearchPageAdapter != null && mSearchPageAdapter.getPageCount() != 0) {
                                mSearchDotLayout.setIndex(0);
                            }
                        } else {
                            mSearchDotLayout.setIndex(i % mSearchPageAdapter.getPageCount());
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    Log.i(TAG, "OnContactChoice - setAutoShrink : false n true");
                    setAutoShrink(false);
                    setAutoShrink(true);
                    }
            });

        }

        @Override
        public void OnInboxChoice(ArrayList<DLInbox> inboxList) {
            mSearchedInboxList = inboxList;
            mCurrentMode = MULTI_SEARCH_MODE;
            if (mSearchedInboxList == null || mSearchedInboxList.size() == 0) {
                mNolistText.setText(R.string.no_list);
                mNoListLayout.setVisibility(View.VISIBLE);
                mSuggestionsListLayout.setVisibility(View.GONE);
                mInboxListLayout.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.GONE);
                mContactTypeListLayout.setVisibility(View.GONE);
                return;
            } else {
                mActionBar.setCurrentMode(mCurrentMode);

                mSuggestionsListLayout.setVisibility(View.GONE);
                mNoListLayout.setVisibility(View.GONE);
                mContactTypeListLayout.setVisibility(View.GONE);
                mInboxListLayout.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.VISIBLE);
            }

            // mInboxChoicePageAdapter is shared with OnInboxSearchChoice; whichever creates it
            // decides its click listener.
            if (mInboxChoicePageAdapter == null) {
                mInboxChoicePageAdapter = new MessageInboxPageAdapter(getApplicationContext(), inboxList, getSearchedItemOnClickListener());
                mSearchViewPager.setAdapter(mInboxChoicePageAdapter);
            } else {
                mSearchPageNavigationLayout.removeView(mSearchDotLayout);
                mInboxChoicePageAdapter.setInboxList(inboxList);
                mInboxChoicePageAdapter.notifyDataSetChanged();
                mSearchViewPager.setCurrentItem(mInboxChoicePageAdapter.getInitialPosition());
            }

            mSearchDotLayout = new DotIndicatorLayout(getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF);
            mSearchDotLayout.setLayoutParams(layoutParams);
            mSearchDotLayout.setGravity(Gravity.CENTER);
            mSearchPageNavigationLayout.addView(mSearchDotLayout);

            mSearchDotLayout.setDotIndicator(mInboxChoicePageAdapter.getPageCount(), 0, getDotIndicatorOnClickListener());
            mSearchViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                        if (mInboxChoicePageAdapter.getPageCount() > 0) {
                            mSearchDotLayout.setIndex(i % mInboxChoicePageAdapter.getPageCount());
                        }                    
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                    if (isLoaded) {
                        isLoaded = false;
                        if (i == 0) {
                            mSearchViewPager.setCurrentItem(mInboxChoicePageAdapter.getInitialPosition());
                            if (mSearchDotLayout != null && mInboxChoicePageAdapter != null && mInboxChoicePageAdapter.getPageCount() != 0) {
                                mSearchDotLayout.setIndex(0);
                            }
                        } else {
                            mSearchDotLayout.setIndex(i % mInboxChoicePageAdapter.getPageCount());
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    Log.i(TAG, "OnInboxChoice - setAutoShrink : false n true");
                    setAutoShrink(false);
                    setAutoShrink(true);
                    }
            });
        }

        @Override
        public void OnInboxSearchChoice(ArrayList<DLInbox> inboxList) {
            mSearchedInboxListVoice = inboxList;
            mCurrentMode = INBOX_MODE_SEARCH;
            if (mSearchedInboxListVoice == null || mSearchedInboxListVoice.size() == 0) {
                mNolistText.setText(R.string.no_list);
                mNoListLayout.setVisibility(View.VISIBLE);
                mSuggestionsListLayout.setVisibility(View.GONE);
                mInboxListLayout.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.GONE);
                mContactTypeListLayout.setVisibility(View.GONE);
                return;
            } else {
                mActionBar.setCurrentMode(mCurrentMode);

                mSuggestionsListLayout.setVisibility(View.GONE);
                mNoListLayout.setVisibility(View.GONE);
                mContactTypeListLayout.setVisibility(View.GONE);
                mInboxListLayout.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.VISIBLE);
            }

            if (mInboxChoicePageAdapter == null) {
                mInboxChoicePageAdapter = new MessageInboxPageAdapter(getApplicationContext(), mSearchedInboxListVoice, getSearchedInboxItemOnClickListener());
                mSearchViewPager.setAdapter(mInboxChoicePageAdapter);
            } else {
                mSearchPageNavigationLayout.removeView(mSearchDotLayout);
                mInboxChoicePageAdapter.setInboxList(mSearchedInboxListVoice);
                mInboxChoicePageAdapter.notifyDataSetChanged();
                mSearchViewPager.setCurrentItem(mInboxChoicePageAdapter.getInitialPosition());
            }

            mSearchDotLayout = new DotIndicatorLayout(getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF);
            mSearchDotLayout.setLayoutParams(layoutParams);
            mSearchDotLayout.setGravity(Gravity.CENTER);
            mSearchPageNavigationLayout.addView(mSearchDotLayout);

            mSearchDotLayout.setDotIndicator(mInboxChoicePageAdapter.getPageCount(), 0, getDotIndicatorOnClickListener());
            mSearchViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                        if (mInboxChoicePageAdapter.getPageCount() > 0) {
                            mSearchDotLayout.setIndex(i % mInboxChoicePageAdapter.getPageCount());
                        }                    
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                    if (isLoaded) {
                        isLoaded = false;
                        if (i == 0) {
                            mSearchViewPager.setCurrentItem(mInboxChoicePageAdapter.getInitialPosition());
                            if (mSearchDotLayout != null && mInboxChoicePageAdapter != null && mInboxChoicePageAdapter.getPageCount() != 0) {
                                mSearchDotLayout.setIndex(0);
                            }
                        } else {
                            mSearchDotLayout.setIndex(i % mInboxChoicePageAdapter.getPageCount());
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    Log.i(TAG, "OnInboxSearchChoice - setAutoShrink : false n true");
                    setAutoShrink(false);
                    setAutoShrink(true);                    
                }
            });
        }
    };
    
    

    @Override
    protected void setNightMode() {
        super.setNightMode();
        mActionBar.setNightMode();
        mListLayout.setBackgroundResource(R.color.home_base_bg_color_night);
        switch (mCurrentMode) {
            case MULTI_SEARCH_MODE:
                // In a search result mode the contact choice adapter is restyled for a contact
                // search, otherwise the inbox choice adapter.
                if (mListMode == SUGGESTIONS_MODE && mSearchPageAdapter != null) {
                    mSearchPageAdapter.setNightMode();
                    mSearchPageAdapter.notifyDataSetChanged();
                    mSearchPageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_night_color);
                } else if (mInboxChoicePageAdapter != null) {
                    mInboxChoicePageAdapter.setNightMode();
                    mInboxChoicePageAdapter.notifyDataSetChanged();
                    mSearchPageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_night_color);
                }
                break;
            case INBOX_MODE_SEARCH:
                if (mInboxChoicePageAdapter != null) {
                    mInboxChoicePageAdapter.setNightMode();
                    mInboxChoicePageAdapter.notifyDataSetChanged();
                    mSearchPageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_night_color);
                }
                break;
            case SUGGESTIONS_MODE:
                if (mSuggestionsPageAdapter != null) {
                    mSuggestionsPageAdapter.setNightMode();
                    mSuggestionsPageAdapter.notifyDataSetChanged();
                    mSuggestionPageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_night_color);
                }
                break;
            case INBOX_MODE:
                if (mInboxPageAdapter != null) {
                    mInboxPageAdapter.setNightMode();
                    mInboxPageAdapter.notifyDataSetChanged();
                    mInboxPageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_night_color);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void setDayMode() {
        super.setDayMode();
        mActionBar.setDayMode();
        mListLayout.setBackgroundResource(R.color.transparent);
        switch (mCurrentMode) {
            case MULTI_SEARCH_MODE:
                // Mirrors setNightMode: the contact choice adapter for a contact search, otherwise
                // the inbox choice adapter.
                if (mListMode == SUGGESTIONS_MODE && mSearchPageAdapter != null) {
                    mSearchPageAdapter.setDayMode();
                    mSearchPageAdapter.notifyDataSetChanged();
                    mSearchPageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_color);
                } else if (mInboxChoicePageAdapter != null) {
                    mInboxChoicePageAdapter.setDayMode();
                    mInboxChoicePageAdapter.notifyDataSetChanged();
                    mSearchPageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_color);
                }
                break;
            case INBOX_MODE_SEARCH:
                if (mInboxChoicePageAdapter != null) {
                    mInboxChoicePageAdapter.setDayMode();
                    mInboxChoicePageAdapter.notifyDataSetChanged();
                    mSearchPageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_color);
                }
                break;
            case SUGGESTIONS_MODE:
                if (mSuggestionsPageAdapter != null) {
                    mSuggestionsPageAdapter.setDayMode();
                    mSuggestionsPageAdapter.notifyDataSetChanged();
                    mSuggestionPageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_color);
                }
                break;
            case INBOX_MODE:
                if (mInboxPageAdapter != null) {
                    mInboxPageAdapter.setDayMode();
                    mInboxPageAdapter.notifyDataSetChanged();
                    mInboxPageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_color);
                }
                break;
            default:
                break;
        }
    }

}
