/*
 * Runs a voice-driven screen for finding message recipients and conversations to read. The
 * intent's SEARCH_DOMAIN extra sets mDomainCtx, and onResume calls doAction, which picks a flow:
 * fetch conversations, show an inbox or contact list, speak a prompt through playTTS, or hand off
 * to the composer or reader activity and finish. Voice results arrive through
 * messageCommandListener and messageErrorListener. Each updates mDomainCtx and the search fields,
 * then runs the matching flow at once if the screen is resumed, or sets mPendingAction so the next
 * onResume calls doAction(false). Conversation lists come back asynchronously to mMessageListener,
 * and an optional 15-second idle timer closes the screen when DISMISS_ON_TIMEOUT was set.
 */
package com.sec.android.automotive.drivelink.message.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviListener;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.BroadcastInterface;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.MessageSearchActivityBR;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateBroadcastListener;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateManager;
import com.sec.android.automotive.drivelink.common.ui.CustomListView;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.message.backend.IMessageContentChangeListener;
import com.sec.android.automotive.drivelink.message.backend.IMessageListener;
import com.sec.android.automotive.drivelink.message.backend.MessageManager;
import com.sec.android.automotive.drivelink.message.backend.MessageUtils;
import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;
import com.sec.android.automotive.drivelink.message.backend.data.DLInboxSearchItem;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.NotificationBarNotification;
import com.sec.android.automotive.drivelink.notification.backend.receiver.NotificationBarStatusReceiver;
import com.sec.android.automotive.drivelink.notification.ui.NotificationActivity;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.ui.SettingsCustomScrollBar;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.MessageReaderUtil;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.DomainConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceUtils;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants.MicState;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IPhraseSpotterListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IUiUpdater;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IVoiceEngine;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.voice.ui.VoiceBarLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides being an activity, it is the target of several callback sources: global navigation
 * buttons, local broadcasts routed through MessageSearchActivityBR, phone state changes, list item
 * clicks from MessageSearchAdapter and MessageInboxListAdapter, phrase spotting, and voice engine
 * UI updates.
 */
public class MessageSearchActivity extends BaseVoiceActivity implements IGlobalNaviListener, BroadcastInterface, PhoneStateBroadcastListener, MessageItemClickListener, IPhraseSpotterListener, IUiUpdater {

    private final String TAG = MessageSearchActivity.class.getSimpleName();

    private TextToSpeech mTts = null;
    TextToSpeech.OnInitListener ttsInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                Log.d(TAG, "tts initialised successfully");
                // The language comes from the application's current configuration locale, not from
                // Locale.getDefault().
                int result = mTts.setLanguage(getApplicationContext().getResources().getConfiguration().locale);
                // A missing or unsupported language is only logged. The speech rate below is still
                // set to the normal rate of 1.0 either way.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                    Log.e(TAG, "TTS language Error");
                else
                    Log.v(TAG, "TTS init Success");
                mTts.setSpeechRate(1.0f);
            }
        }
    };

    /**
     * One list view serves both kinds of list. mListType records which adapter is attached, so
     * clicks can be mapped back to the right data.
     */
    private CustomListView mListView;
    private MessageSearchAdapter mContactListAdapter;
    /**
     * Non-null only while a contact list from an ambiguous recipient search is held.
     * resetListView, launchComposer and the onSendSMSContact overloads test it to know that this
     * list is current.
     */
    private List<DLContact> mContactList;

    private MessageInboxListAdapter mInboxListAdapter;
    /**
     * mInboxList is the full conversation list last delivered to mMessageListener.
     * mSearchedInboxList is the subset that a name search matched. contactNameFlowForRead and
     * contactNumberFlowForRead use that subset up in place of the full list on their next run.
     */
    private List<DLInbox> mInboxList;
    private ArrayList<DLInbox> mSearchedInboxList;

    /**
     * The voice context passed to startListening and dispatched on by doAction. It is -1 when the
     * intent had no SEARCH_DOMAIN extra, until onResume picks a default.
     */
    private int mDomainCtx;
    private DLContact mSelectedContact;
    private String mComposedText;
    private String mSearchedName;
    private boolean mUnreadOnly;
    private TextView mResultTextView;
    private String mResultText = null;
    private Button mSIPBtn;
    private Button mMessageMenuBtn;
    private ImageView mClose = null;
    private RelativeLayout mVoiceBarLayout;
    private LinearLayout mTopLayout;
    /**
     * -1 until a list is shown, then LIST_TYPE.CONTACT_LIST or LIST_TYPE.INBOX_LIST. It decides
     * which list itemClickProcessingUtil indexes into.
     */
    private int mListType = -1;
    private int mErrorType = -1;
    /**
     * Counts failed recognitions. The read-by-name and read-by-number flows close the screen on
     * the second miss. The contact-not-found commands and the error listener close it on the
     * third. resetMaxFailedCount sets it back to zero.
     */
    private int mFailedTimes = 0;
    /**
     * A zero-based position from a spoken one-based index, or -1 when there is none. Example:
     * "number 2" arrives as index 2 and is stored as 1.
     */
    private int mSearchedIndex = -1;
    private LinearLayout mButtonsLayout;
    /**
     * Decides whether the next conversation list delivered to mMessageListener starts the spoken
     * read/compose flow or only redraws the inbox list. It is cleared after each delivery.
     */
    private boolean bPlayReadTTS = true;

    private VoiceConstants.MicState mMicState;

    private Context mContext;
    /**
     * Set when a command arrives while the screen isn't resumed. onResume then replays the stored
     * context through doAction(false), which clears it.
     */
    private boolean mPendingAction;
    private boolean isListFullyVisible = false;

    private boolean mIsDrabeFenEnabled = false ;
    private NotiBarStatusReceiver mNotiBarStatusReceiver;
    /**
     * True while a barge-in notification occupies the screen. During that time the command and
     * error listeners are detached from the engine.
     */
    private boolean mNotiOnTop = false;
    private VoiceBarLayout mActionBar ;
    private ImageView mMicStandBy ;
    /**
     * Makes onResume run doAction(true) only once per intent. onNewIntent and the keyboard button
     * clear it so that the next resume starts over.
     */
    private boolean firstTTSAlreadyPlayed = false ;
    private DrivingManager mDrivingManager;
    private Timer mDismissTimer ;
    private MyTimerTask myTimerTask = null ;
    /**
     * Copied from the DISMISS_ON_TIMEOUT extra. restartDelay, stopDelay and delay do nothing while
     * it is false.
     */
    private boolean mDismissOnTimeout = false ;
    /**
     * These mark a hand-off to the composer or reader. The next onPause then leaves message
     * notifications blocked and clears both flags.
     */
    private boolean bComposerLaunched = false;
    private boolean bReaderLaunched = false;

    /**
     * Maps a navigation button flag to the value that getGlobalNaviButtonDetails returns. Only
     * flags 1, 2 and 3 have entries.
     */
    static private final HashMap<Integer, Integer> mGNBButtonMap ;
    private SettingsCustomScrollBar mCustomScrollBar;

    static {
        mGNBButtonMap = new HashMap<Integer, Integer>();
        mGNBButtonMap.put(1, 9);
        mGNBButtonMap.put(2, 10);
        mGNBButtonMap.put(3, 1);
    }

    @Override
    public void onNavButton1Click() {
        startActivity(new Intent(this, NotificationActivity.class));
    }

    @Override
    public void onNavButton2Click() {
        // The engine's current state is cancelled before the screen closes, so that no listening
        // or speech continues after the screen is gone.
        CarmodeVoiceEngine.getInstance().cancelCurrentState();
        finish();
    }

    @Override
    public void onNavButton3Click() {
        // Goes to the home screen and closes this one, so that it isn't left under home in the
        // back stack.
        startActivity(HomeActivity.getHomeIntent(this));
        finish();
    }

    /**
     * Each phone-state callback below only sets its flag. updateScreenDuringCall reads the live
     * idle state from PhoneStateManager, so the flags only show that some phone-state event has
     * arrived.
     */
    private boolean isRinging = false;
    private boolean isIdle = false;
    private boolean isInCall = false;

    @Override
    public void onRinging() {
        isRinging = true ;
        updateScreenDuringCall();
    }

    @Override
    public void onIdle() {
        isIdle  = true ;
        updateScreenDuringCall();
    }

    @Override
    public void onCall() {
        isInCall = true ;
        updateScreenDuringCall();
    }

    /**
     * Shows whatever list it is given, which may be a searched subset, without storing it in
     * mInboxList. A new adapter is built on each call instead of reusing the old one.
     */
    private void updateInboxList(List<DLInbox> inboxList) {
        Log.d(TAG, "updateInboxList()");
        mInboxListAdapter = new MessageInboxListAdapter(inboxList, this);
        mListType = LIST_TYPE.INBOX_LIST;
        mListView.setAdapter(mInboxListAdapter);
        mListView.setVisibility(View.VISIBLE);
        initializeRuntimeKnobFocusForListview(true);
    }

    /**
     * Dispatches on mDomainCtx. isFromScratch is true only for the first action of an intent. For
     * READ_SMS_CONTACT it reloads the conversation list, and otherwise shows what is loaded. For SMS_CONTACT it
     * decides whether the list is cleared.
     */
    private void doAction(boolean isFromScratch) {
        Log.d(TAG, "doAction : mDomainCtx = " + mDomainCtx);
        switch(mDomainCtx) {
            case DomainConstants.COMPOSE_SMS:
                // Both compose contexts go to launchComposer, which reads mSelectedContact. They
                // therefore rely on onComposeSMS or onComposeCompleted having set a contact first.
                resetListView();
                launchComposer();
                break;
            case DomainConstants.COMPOSE_COMPLETED:
                resetListView();
                launchComposer();
                break;
            case DomainConstants.READ_SMS_CONTACT:
                if (isFromScratch) {
                    Log.d(TAG, "doAction : reset and load list");
                    resetListView();
                    // load latest 30 conversation in drive mode
                    if (mDrivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
                        Log.d(TAG, "doAction : in driving mode");
                        MessageManager.getInstance(mContext).getConversationList(mWeakListener, 30, true);
                    } else {
                        Log.d(TAG, "doAction : in parking mode");
                        MessageManager.getInstance(mContext).getConversationList(mWeakListener, -1, true);
                    }
                    // The fetched list arrives later in mMessageListener's onThreadListReceived,
                    // which then starts the flow itself. Breaking here avoids speaking over an
                    // inbox that isn't loaded yet.
                    break;
                }
                Log.d(TAG, "doAction : show messages flow");
                // On a replay, for example after a notification is dismissed, the list is already
                // loaded, so it is presented again without a new fetch.
                showMessagesFlow();
                break;
            case DomainConstants.READ_SMS_CONTACT_NOT_FOUND:
                resetListView();
                contactNameFlowForRead(mUnreadOnly, mSearchedName);
                break;
            case DomainConstants.READ_SMS_CONTACT_CONFLICT:
                // Nothing is reset here, so any searched inbox list that is showing stays visible.
                multipleContactsFlowForRead();
                break;
            case DomainConstants.READ_SINGLE_SMS:
            case DomainConstants.READ_MULTIPLE_SMS:
                resetListView();
                // Starts the reader with an empty message list and closes this screen.
                launchReader(new ArrayList<DLMessage>());
                break;
            case DomainConstants.SMS_CONTACT:
                // There is a fixed priority order: a spoken index picks from the held contact list
                // first, then a dictated body asks for a recipient, and only otherwise is the
                // plain recipient prompt spoken.
                if (mSearchedIndex != -1) {
                    selectedIndexFlowForSMS();
                } else if (!TextUtils.isEmpty(mComposedText)) {
                    selcectContactFlowWithMessageBody();
                } else {
                    // Clears any list only on the first action for an intent. A replay keeps what
                    // the user was looking at.
                    if (isFromScratch) {
                        resetListView();
                    }
                    sendMessageFlow();
                }
                break;
            case DomainConstants.SMS_CONTACT_NOT_FOUND:
                resetListView();
                contactNotFoundFlowForSMS();
                break;
            case DomainConstants.SMS_CONTACT_CONFLICT:
                multipleContactsFlowForSMS();
                break;
            case DomainConstants.SMS_READ_OR_COMPOSE:
            case DomainConstants.SMS_READ_OR_COMPOSE_SINGLE_MSG:
            case DomainConstants.SMS_READ_OR_COMPOSE_MULTIPLE_MSG:
            case DomainConstants.SMS_READ_OR_COMPOSE_MULTIPLE_INBOX:
                // The fetched list must start the spoken read-or-compose flow and not just redraw,
                // so the flag is set before the request is made.
                bPlayReadTTS = true ;
                MessageManager.getInstance(mContext).getConversationList(mWeakListener, -1, true);
                break;
        }

        // Cleared after every dispatch, including contexts that match no case, so that one
        // deferred command is replayed only once.
        mPendingAction = false;
    }

    /**
     * A held contact list is cleared in preference to inbox lists. The adapters are emptied but
     * kept, and onConfigurationChanged reattaches a kept adapter. In the contact branch the view
     * is hidden only when an adapter exists.
     */
    private void resetListView() {
        // if currently showing contact_list
        if (mContactList != null) {
            mContactList = null;
            if (mContactListAdapter != null) {
                mContactListAdapter.setDataList(null);
                mContactListAdapter.notifyDataSetChanged();
                mListView.setVisibility(View.GONE);
                initializeRuntimeKnobFocusForListview(false);
                if (mCustomScrollBar != null) {
                    mCustomScrollBar.setVisibility(View.GONE);
                }
            }
        //if currently showing inbox_list
        } else if (mInboxList != null || mSearchedInboxList != null) {
            mInboxList = null;
            mSearchedInboxList = null;
            if (mInboxListAdapter != null) {
                mInboxListAdapter.setDataList(null);
                mInboxListAdapter.notifyDataSetChanged();
            }
            mListView.setVisibility(View.GONE);
            initializeRuntimeKnobFocusForListview(false);
            if (mCustomScrollBar != null) {
                mCustomScrollBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the search index, the searched name and the selected contact. mComposedText and the
     * lists are left alone.
     */
    private void resetData() {
        mSearchedIndex = -1;
        mSearchedName = null;
        mSelectedContact = null;
    }

    private void resetMaxFailedCount() {
        mFailedTimes = 0;
    }

    private void launchComposer() {
        Log.d(TAG, "launchComposer");
        stopTTSAndRecording();
        // Only the contact's first phone number is used, both for the private-number check and for
        // the compose intent.
        List<DLPhoneNumber> phoneNum = mSelectedContact.getPhoneNumbers();
        if (phoneNum != null && phoneNum.size() > 0) {
            String phoneNumber = phoneNum.get(0).getPhoneNumber();
            // A private number is refused: the screen speaks, stays open under SMS_CONTACT and
            // listens again.
            if (PhoneManager.getInstance().isPrivateNum(phoneNumber)) {
                String message = CommonUtils.getLocaleBasedString(2131690992);
                mDomainCtx = DomainConstants.SMS_CONTACT;
                playTTS(message, true);
                return;
            }
        }
        // The line type is set on the contact before the intent is built, and the intent reads it
        // from the first number.
        MessageUtils.setLineTypeForSMS(mSelectedContact);
        try {
            if (phoneNum != null && phoneNum.size() > 0) {
                startActivity(MessageComposerActivity.getComposeIntent(this,
                        mSelectedContact.getmDisplayName(),
                        mSelectedContact.getPhoneNumbers().get(0).getPhoneNumber(),
                        mSelectedContact.getmContactId(),
                        mComposedText,
                        0,
                        phoneNum.get(0).getLineType()));
                // Set only after startActivity returns. A failed start leaves onPause free to
                // unblock message notifications.
                bComposerLaunched = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
        }
        // The search state is cleared even when no intent could be started, for example when the
        // contact has no numbers. The screen still finishes.
        resetData();
        resetMaxFailedCount();
        mComposedText = null;
        // After composing, SMS_CONTACT_CONFLICT is kept if a contact list is still held, and HOME is used
        // otherwise. The screen closes either way.
        if (mContactList != null) {
            Log.d(TAG, "launchComposer : reset domain context to default");
            mDomainCtx = DomainConstants.SMS_CONTACT_CONFLICT;
            mInboxList = null;
            mSearchedInboxList = null;
        } else {
            mDomainCtx = DomainConstants.HOME;
        }
        finish();
    }

    private void launchReader(List<DLMessage> messageList) {
        Log.d(TAG, "launchReader");
        stopTTSAndRecording();
        try {
            // The intent is built by MessageReaderUtil from the given messages. An exception is
            // logged, and the screen still resets and closes.
            startActivity(MessageReaderUtil.getReaderIntent(mContext, messageList));
            // Set only when the start succeeded, so onPause keeps message notifications blocked
            // for the reader.
            bReaderLaunched = true;
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
        }
        resetData();
        resetMaxFailedCount();
        // The next context follows which list was showing: READ_SMS_CONTACT_CONFLICT for searched results, READ_SMS_CONTACT for the
        // full inbox, and HOME for neither.
        if (mSearchedInboxList != null) {
            Log.d(TAG, "launchReader : reset domain context to default");
            mDomainCtx = DomainConstants.READ_SMS_CONTACT_CONFLICT;
            mContactList = null;
        } else if (mInboxList != null) {
            mDomainCtx = DomainConstants.READ_SMS_CONTACT;
            mContactList = null;
        } else {
            mDomainCtx = DomainConstants.HOME;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Message notifications are blocked as soon as the screen is created. onPause unblocks
        // them unless the composer or reader was launched.
        BargeInViewManager.getInstance().blockMessageNotifications();
        setContentView(2131493020);
        mContext = getApplicationContext();

        // CLOSE_VOICE_SCREEN local broadcasts reach the shared MessageSearchActivityBR receiver,
        // which hands them to onBroadcastReceived. onDestroy undoes both registrations.
        MessageSearchActivityBR.getInstance().registerBroadCastListener(this);
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).
                registerReceiver(MessageSearchActivityBR.getInstance(), new IntentFilter("CLOSE_VOICE_SCREEN"));

        if (getIntent() != null) {
            // -1 is the default when the extra is missing. onResume replaces it with an
            // engine-dependent context.
            mDomainCtx = getIntent().getIntExtra("SEARCH_DOMAIN", -1);
            mDismissOnTimeout = getIntent().getBooleanExtra("DISMISS_ON_TIMEOUT", false);
        }

        mSIPBtn = (Button) findViewById(R.id.voice_message_keyboard);
        mMessageMenuBtn = (Button) findViewById(R.id.voice_message_menu);
        mListView = (CustomListView) findViewById(R.id.voice_messagelist);
        mResultTextView = (TextView) findViewById(R.id.result_text);
        mButtonsLayout = (LinearLayout) findViewById(R.id.buttonlayout);

        mSIPBtn.setOnClickListener(mClickListener);
        mMessageMenuBtn.setOnClickListener(mClickListener);
        mListView.setOnItemClickListener(mItemClickListener);

        // The session state is read before drawBtnSelector, which picks the button backgrounds
        // from it.
        mIsDrabeFenEnabled = DrabeFenManager.getInstance().isMLSessionEstablished();
        DrabeFenManager.getInstance().registerMLDataChange(mDrabefenStateObserver);

        drawBtnSelector();

        mActionBar = (VoiceBarLayout) this.findViewById(R.id.voice_bar_layout);
        mMicStandBy = (ImageView) mActionBar.findViewById(R.id.stand_by);
        mClose = (ImageView) findViewById(R.id.voice_bar_close_button);
        mClose.setOnClickListener(mClickListener);
        mActionBar.setOnClickListener(mClickListener);

        mVoiceBarLayout = (RelativeLayout) findViewById(R.id.voice_message_voicebar);
        mVoiceBarLayout.setOnClickListener(mClickListener);
        // Runs after the views are found, because it changes the layout params of
        // voice_message_main_layout.
        setMarginForVoiceBarLayout();

        mDrivingManager = DrivingManager.getInstance();
        // The keyboard button is disabled while the car is moving. In a DrabeFen session the knob
        // footer target is cleared or set to match.
        if (mDrivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            // disable keyboard button if in drive mode
            Log.d(TAG, "onCreate : in driving mode");
            mSIPBtn.setEnabled(false);
            initializeRuntimeKnobFocusForKeyboard(false);
        } else {
            Log.d(TAG, "onCreate : in parking mode");
            mSIPBtn.setEnabled(true);
            initializeRuntimeKnobFocusForKeyboard(true);
        }
        MessageManager.getInstance(mContext).registerMessageChangeListener(mContentChangeListener);
        mNotiBarStatusReceiver = new NotiBarStatusReceiver();
        // Any FINISH_INTENT broadcast closes the screen. The receiver is registered on the
        // application context and removed in onDestroy.
        mContext.registerReceiver(activityExitReceiver, new IntentFilter("FINISH_INTENT"));
        // The custom scroll bar is looked up only in a DrabeFen session. Elsewhere
        // mCustomScrollBar stays null, which is why every use checks for null.
        if(DrabeFenManager.getInstance().isMLSessionEstablished()) {
            mCustomScrollBar = (SettingsCustomScrollBar) findViewById(R.id.SettingsConstraintscroll);
        }

    }

    /**
     * In portrait only, the top layout gets a top margin equal to the stored notch_height
     * preference, which defaults to 0. Example: a stored 80 gives an 80-pixel top margin.
     * Landscape keeps the layout's own margins.
     */
    private void setMarginForVoiceBarLayout() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int topMarginForVoiceBarLayout = CommonSharedPreferences.getInstance()
                    .getValue("notch_height", 0);
            mTopLayout = (LinearLayout) findViewById(R.id.voice_message_main_layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
            params.setMargins(0, topMarginForVoiceBarLayout, 0, 0);
            mTopLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The flag is set before super, as in onResume. onPause clears it.
        DLApplication.getInstance().isTransparentVoiceScreen = true;
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged MessageSearch");

        if (mActionBar != null) {
            // The old voice bar is unregistered before the layout is inflated again, so the engine
            // stops updating a view that is about to be dropped.
            CarmodeVoiceEngine.getInstance().unRegisterUiUpdater(mActionBar);
        }
        // Configuration changes are handled here without recreating the activity, so every view is
        // found again and every listener is rebound against the new layout.
        setContentView(2131493020);
        mContext = getApplicationContext();

        mSIPBtn = (Button) findViewById(R.id.voice_message_keyboard);
        mMessageMenuBtn = (Button) findViewById(R.id.voice_message_menu);
        mListView = (CustomListView) findViewById(R.id.voice_messagelist);
        mResultTextView = (TextView) findViewById(R.id.result_text);
        mButtonsLayout = (LinearLayout) findViewById(R.id.buttonlayout);

        mSIPBtn.setOnClickListener(mClickListener);
        mMessageMenuBtn.setOnClickListener(mClickListener);
        mListView.setOnItemClickListener(mItemClickListener);

        mIsDrabeFenEnabled = DrabeFenManager.getInstance().isMLSessionEstablished();
        DrabeFenManager.getInstance().registerMLDataChange(mDrabefenStateObserver);

        drawBtnSelector();

        mActionBar = (VoiceBarLayout) this.findViewById(R.id.voice_bar_layout);
        mMicStandBy = (ImageView) mActionBar.findViewById(R.id.stand_by);
        mClose = (ImageView) findViewById(R.id.voice_bar_close_button);
        mClose.setOnClickListener(mClickListener);
        mActionBar.setOnClickListener(mClickListener);
        mVoiceBarLayout = (RelativeLayout) findViewById(R.id.voice_message_voicebar);
        mVoiceBarLayout.setOnClickListener(mClickListener);
        setMarginForVoiceBarLayout();

        CarmodeVoiceEngine.getInstance().registerUiUpdater(mActionBar);
        // The new bar is brought up to the engine's current mic state at once, instead of waiting
        // for the next change.
        mActionBar.updateMicState(CarmodeVoiceEngine.getInstance().getMicState());
        Log.d(TAG, "micState is " + mMicState);

        // Whichever adapter survived is attached again, with the inbox adapter tried first. The
        // result text and buttons are hidden as in the list flows.
        if (mInboxListAdapter != null) {
            mListView.setAdapter(mInboxListAdapter);
            mListView.setVisibility(View.VISIBLE);
            initializeRuntimeKnobFocusForListview(true);
            mResultText = "";
            mResultTextView.setVisibility(View.GONE);
            mButtonsLayout.setVisibility(View.GONE);
            initializeRuntimeKnobFocusForKeyboard(false);
        } else if (mContactListAdapter != null) {
            mListView.setAdapter(mContactListAdapter);
            mListView.setVisibility(View.VISIBLE);
            initializeRuntimeKnobFocusForListview(true);
            mResultText = "";
            mResultTextView.setVisibility(View.GONE);
            mButtonsLayout.setVisibility(View.GONE);
            initializeRuntimeKnobFocusForKeyboard(false);
        }

        if (mDrivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            // disable keyboard button if in drive mode
            Log.d(TAG, "onConfigurationChanged : in driving mode");
            mSIPBtn.setEnabled(false);
            initializeRuntimeKnobFocusForKeyboard(false);
        } else {
            Log.d(TAG, "onConfigurationChanged : in parking mode");
            mSIPBtn.setEnabled(true);
            initializeRuntimeKnobFocusForKeyboard(true);
        }

        // The call-state enabling is applied again after the drive-mode enabling above, so during
        // a call in parking mode the keyboard stays disabled.
        updateScreenDuringCall();
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            mCustomScrollBar = (SettingsCustomScrollBar) findViewById(R.id.SettingsConstraintscroll);
        }
    }

    /**
     * In a DrabeFen session both buttons share one background drawable. Otherwise each gets its
     * own.
     */
    private void drawBtnSelector() {
        if (mIsDrabeFenEnabled) {
            mSIPBtn.setBackground(getDrawable(2131230908));
            mMessageMenuBtn.setBackground(getDrawable(2131230908));
        } else {
            mSIPBtn.setBackground(getDrawable(2131230911));
            mMessageMenuBtn.setBackground(getDrawable(2131231541));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        android.util.Log.i(TAG, "dispatchKeyEvent: keyCode " + event.getAction() + " , KeyEvent-->  " + event);
        // The media-play key is consumed on both press and release, so it never reaches super or
        // the focused view.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
            android.util.Log.d(TAG, "dispatchKeyEvent : this is media play event, consume and return true");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume, so code that runs during super already sees this
        // screen as the transparent voice screen.
        DLApplication.getInstance().isTransparentVoiceScreen = true;
        super.onResume();
        Log.d(TAG, "onResume");
        registerGNBListener(this);
        mIsDrabeFenEnabled = DrabeFenManager.getInstance().isMLSessionEstablished();
        DrabeFenManager.getInstance().registerMLDataChange(mDrabefenStateObserver);
        CarmodeVoiceEngine.getInstance().registerUiUpdater(mActionBar);
        CarmodeVoiceEngine.getInstance().registerUiUpdater(this);

        // if no pending notification item
        if (BargeInViewManager.getInstance().getTopLevelNotification() == null) {
            mNotiOnTop = false;
            CarmodeVoiceEngine.getInstance().registerMessageCmdListener(messageCommandListener);
            CarmodeVoiceEngine.getInstance().registerErrorListener(messageErrorListener);
        }
        CarModeNotificationManager.getInstance().registerABNR(mNotiBarStatusReceiver);
        mDrivingManager.addOnDrivingChangeListener(mDrivingChangeListener);

        // Without a data network, error type 1 goes through messageErrorListener, which speaks
        // without listening and shows a toast. The early return skips doAction and the phone-state
        // registration.
        if (!VoiceUtils.isDataNetworkAvailable(mContext)) {
            messageErrorListener.onError(1, null);
            initializeKnobFocus();
            return;
        }
        // -1 means the intent carried no SEARCH_DOMAIN. The starting context then depends on the
        // engine type: SMS_READ_OR_COMPOSE for N66, SMS_CONTACT otherwise.
        if (mDomainCtx == -1) {
            if (CarmodeVoiceEngine.getInstance().getVoiceEngineType() == IVoiceEngine.VoiceEngineType.N66) {
                Log.d(TAG, "onResume, n66 engine");
                mDomainCtx = DomainConstants.SMS_READ_OR_COMPOSE;
            } else {
                Log.d(TAG, "onResume, nuance engine");
                mDomainCtx = DomainConstants.SMS_CONTACT;
            }
        }
        initializeKnobFocus();
        // The first resume for an intent starts from scratch. Later resumes replay only a command
        // that was deferred while the screen was paused.
        if(!firstTTSAlreadyPlayed) {
            firstTTSAlreadyPlayed = true ;
            doAction(true);
        } else if (mPendingAction) {
            doAction(false);
        }
        PhoneStateManager.getInstance().registerPhoneStateListener(this);
        // Applied after doAction, so call-state enabling wins over the keyboard enabling that any
        // flow set.
        updateScreenDuringCall();

    }

    /**
     * Used in a DrabeFen session only. It turns knob control on, clears the body target, and gives
     * the footer to the keyboard button only if that button is enabled.
     */
    private void initializeKnobFocus() {
        if(mIsDrabeFenEnabled) {
            Log.d(TAG, "initializeKnobFocus");
            setKnobFeatureEnabled(true);
            setBodyViews(null, null, null);
            initializeRuntimeKnobFocusForKeyboard(mSIPBtn.isEnabled());
        }
    }

    /**
     * This has effect only in a DrabeFen session. It makes the keyboard button the knob's footer
     * target, or clears it and its remembered focus.
     */
    private void initializeRuntimeKnobFocusForKeyboard(boolean buttonEnabled) {
        if (mIsDrabeFenEnabled) {
            Log.d(TAG, "initializeRuntimeKnobFocusForKeyboard : "+ buttonEnabled + " ---- " + (mSIPBtn.getVisibility() == View.VISIBLE));
            if (buttonEnabled) {
                KnobUtils.setViewsAsFocusable(mSIPBtn);
                setFooterViews(mSIPBtn, mSIPBtn, mSIPBtn);
                KnobUtils.setViewTag(mSIPBtn, KnobUtils.VIEW_ON_FOOTER);
            } else {
                clearLastRememberedFocusView(KnobUtils.VIEW_ON_FOOTER);
                mSIPBtn.setFocusable(false);
                setFooterViews(null, null, null);
            }
        }

    }

    /**
     * This has effect only in a DrabeFen session. It makes the list the knob's body target, or
     * clears it, then shows the custom scroll bar when one exists.
     */
    private void initializeRuntimeKnobFocusForListview(boolean focusable) {
        if(mIsDrabeFenEnabled) {
            Log.d(TAG, "initializeRuntimeKnobFocusForListview : " + focusable);
            if (focusable) {
                KnobUtils.setViewsAsFocusable(mListView);
                setBodyViews(mListView, mListView, mListView);
                KnobUtils.setViewTag(mListView, KnobUtils.VIEW_ON_BODY);
            } else {
                clearLastRememberedFocusView(KnobUtils.VIEW_ON_BODY);
                setBodyViews(null, null, null);
                mListView.setFocusable(false);
            }
            handleCustomScrollForKNOB();
        }
    }

    /**
     * Tests the live session state instead of mIsDrabeFenEnabled. The scroll bar is shown bound to
     * mListView even when the list itself was just made non-focusable.
     */
    private void handleCustomScrollForKNOB(){
        if(mCustomScrollBar != null && DrabeFenManager.getInstance().isMLSessionEstablished()){
            mCustomScrollBar.setScrollBarDrabeFenMode(mListView);
            mCustomScrollBar.setVisibility(View.VISIBLE);
        }
    }

    private void checkMessagesAndStartFlow() {
        Log.d(TAG, "checkMessagesAndStartFlow");
        // The unread count comes from MessageManager, not from mInboxList. Zero unread turns the
        // screen into a recipient prompt.
        int unreadMsgCount = MessageManager.getInstance(mContext).getUnreadMessageCount();
        Log.d(TAG, "checkMessagesAndStartFlow : unread count = " + unreadMsgCount);
        if (unreadMsgCount == 0) {
            // to go from compose flow
            startComposeFlow();
        } else {
            // to go from read or compose flow
            startReadOrComposeFlow(unreadMsgCount);
        }
    }

    private void startReadOrComposeFlow(int unreadMsgCount) {
        Log.d(TAG, "startReadOrComposeFlow");
        String ttsMessage = "";
        // The prompt is formatted with the unread count. Example: 3 unread gives the plural prompt
        // with 3 filled in.
        ttsMessage = CommonUtils.getLocaleBasedString(2131690887, unreadMsgCount);
        if (unreadMsgCount == 1) {
            // locale specific tts for German
            if (Locale.getDefault().getCountry().equalsIgnoreCase("DE")) {
                // With one unread message and a German default locale, the count-free variant
                // replaces the formatted prompt.
                ttsMessage = CommonUtils.getLocaleBasedString(2131690888);
            }
            mDomainCtx = DomainConstants.SMS_READ_OR_COMPOSE_SINGLE_MSG;
            if (mInboxList != null && mInboxList.size() > 0) {
                // The first message of the first conversation in mInboxList is handed to the
                // engine as the single message.
                DLMessage message = mInboxList.get(0).getDLMessagList().get(0);
                CarmodeVoiceEngine.getInstance().setCarModeReadOrComposeSingleMessage(message);
            } else {
                // mDomainCtx has already changed to the single-message context, but nothing is
                // spoken and no listening starts.
                Log.d(TAG, "mInboxList is empty or null stop read/compose flow");
                return;
            }
        }
        //in case of more then 1 unread message
        else {
            //get number of inboxes to find out if messages are from single sender
            int inboxSize = mInboxList.size();
            // The context is SMS_READ_OR_COMPOSE_MULTIPLE_MSG when all unread messages come from one conversation and SMS_READ_OR_COMPOSE_MULTIPLE_INBOX
            // otherwise. Both hand the whole list to the engine.
            if (inboxSize == 1) {
                mDomainCtx = DomainConstants.SMS_READ_OR_COMPOSE_MULTIPLE_MSG;
                CarmodeVoiceEngine.getInstance().setCarModeReadOrComposeMultipleMessages(mInboxList);
            } else {
                mDomainCtx = DomainConstants.SMS_READ_OR_COMPOSE_MULTIPLE_INBOX;
                CarmodeVoiceEngine.getInstance().setCarModeReadOrComposeMultipleMessages(mInboxList);
            }
        }
        // Reached only when the engine has been given its messages. Speaks the prompt, then
        // listens under the new context.
        playTTS(ttsMessage, true);
    }

    private void startComposeFlow() {
        Log.d(TAG, "startComposeFlow");
        // The context becomes SMS_CONTACT before the prompt, so listening after speech is for a
        // recipient.
        mDomainCtx = DomainConstants.SMS_CONTACT;
        String ttsMessage = "";
        // check if there are any contacts in the phonebook or not
        if (ContactDataManager.getInstance().getContactCount() == 0) {
            ttsMessage = CommonUtils.getLocaleBasedString(2131690894);
        } else {
            ttsMessage = CommonUtils.getLocaleBasedString(2131690882);
        }
        playTTS(ttsMessage, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BargeInViewManager.getInstance().blockMessageNotifications();
        // The new intent starts a fresh hand-off state. Clearing firstTTSAlreadyPlayed makes the
        // following onResume run doAction(true) for the new SEARCH_DOMAIN.
        bComposerLaunched = false;
        bReaderLaunched = false;
        firstTTSAlreadyPlayed = false ;
        Log.d(TAG, "Intent: " + intent);
        mDomainCtx = intent.getIntExtra("SEARCH_DOMAIN", -1);
        mDismissOnTimeout = intent.getBooleanExtra("DISMISS_ON_TIMEOUT", false);

        // Only the moving and stopped statuses change the keyboard button. Any other status leaves
        // it as it was.
        if (mDrivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            // disable keyboard button if in drive mode
            Log.d(TAG, "onConfigurationChanged : in driving mode");
            mSIPBtn.setEnabled(false);
            initializeRuntimeKnobFocusForKeyboard(false);
        } else if (mDrivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_STOPPED) {
            Log.d(TAG, "onConfigurationChanged : in parking mode");
            mSIPBtn.setEnabled(true);
            initializeRuntimeKnobFocusForKeyboard(true);
        }
    }

    private void contactNameFlowForRead(boolean unreadOnly, String searchName) {
        // A spoken number is normalised by dropping dashes, spaces and plus signs. Example: "+1
        // 555-0100" becomes "15550100".
        if (MessageUtils.isPhoneNumber(searchName)) {
            searchName = searchName.replace("-", "").replace(" ", "").replace("+", "");
        }
        List<DLInbox> searchList = null;
        // A subset left by an earlier search takes priority and is used up, so that a follow-up
        // search narrows within those matches. Otherwise the full inbox is searched.
        if (mSearchedInboxList != null && mSearchedInboxList.size() > 0) {
            searchList = mSearchedInboxList;
            mSearchedInboxList = null;
        }
        if (searchList == null) {
            searchList = mInboxList;
        }
        if (searchList != null && searchList.size() > 0) {
            // name or number for display
            String compareName;
            String lowerSearchName = searchName.toLowerCase();
            // list for matched list
            ArrayList<String> matchedNames = new ArrayList<String>();
            for (DLInbox inbox: searchList) {
                compareName = inbox.getDisplayName();
                // A conversation with no display name is matched on its display number. One with
                // neither is skipped.
                if (compareName == null) compareName = inbox.getDisplayNumber();
                if (compareName == null) continue;
                // An exact match, ignoring case, opens that conversation at once and ends the
                // search. A substring match is only collected. Example: searching "ann" over "Ann"
                // and "Joanna" opens "Ann" as soon as it is reached in list order.
                if (compareName.equalsIgnoreCase(lowerSearchName)) {
                    launchReader(inbox.getDLMessagList());
                    return;
                } else if (compareName.toLowerCase().contains(lowerSearchName)) {
                    if (mSearchedInboxList == null) {
                        mSearchedInboxList = new ArrayList<DLInbox>();
                    }
                    mSearchedInboxList.add(inbox);
                    matchedNames.add(compareName);
                }
            }
            // if partial match name not present in list
            if (mSearchedInboxList == null || mSearchedInboxList.size() == 0) {
                Log.d(TAG, "contactNameFlowForRead : no matching contacts");
                mFailedTimes++;
                // A second miss speaks the not-found text and closes the screen. A first miss
                // appends a prompt to try again and listens under the current context.
                if (mFailedTimes == 2) {
                    Log.d(TAG, "contactNameFlowForRead : no matching contacts, failed twice");
                    String ttsMessage = CommonUtils.getLocaleBasedString(2131690885, searchName);
                    playTTS(ttsMessage, false, true);
                } else {
                    Log.d(TAG, "contactNameFlowForRead : no matching contacts, failed once");
                    String ttsMessage = new StringBuffer()
                            .append(CommonUtils.getLocaleBasedString(2131690885, searchName))
                            .append(" " + CommonUtils.getLocaleBasedString(2131690881))
                            .toString();
                    playTTS(ttsMessage, true, false);
                }
                // if read listview isn't being shown
                if (mInboxList == null) {
                    mListView.setVisibility(View.GONE);
                    initializeRuntimeKnobFocusForListview(false);
                    if (mCustomScrollBar != null) {
                        mCustomScrollBar.setVisibility(View.GONE);
                    }
                    mResultText = getString(2131689671);
                    mResultTextView.setText(mResultText);
                    mResultTextView.setVisibility(View.VISIBLE);
                }
            } else {
                // if only one match found for same name
                if (mSearchedInboxList.size() == 1) {
                    Log.d(TAG, "contactNameFlowForRead : one matching contact");
                    launchReader(mSearchedInboxList.get(0).getDLMessagList());
                    // else if multiple matches matches were found for same name
                } else {
                    Log.d(TAG, "contactNameFlowForRead : multiple matching contact");
                    mDomainCtx = DomainConstants.READ_SMS_CONTACT_CONFLICT;
                    updateInboxList(mSearchedInboxList);
                    String ttsMessage = CommonUtils.getLocaleBasedString(2131690893, searchName, searchName);
                    playTTS(ttsMessage, true);
                }
            }
        } else {
            Log.d(TAG, "contactNameFlowForRead : error");
        }
    }

    /**
     * Matches a spoken number against conversations. A held searched subset takes priority and is
     * used up, as in the name search. Unlike the name search, only exact matches count, and a
     * conversation with no display name is compared by its phone number.
     */
    private void contactNumberFlowForRead(String searchNumber) {
        List<DLInbox> searchList_Inbox = null;
        if (mSearchedInboxList != null && mSearchedInboxList.size() > 0) {
            searchList_Inbox = mSearchedInboxList;
            mSearchedInboxList = null;
        }
        if (searchList_Inbox == null) {
            searchList_Inbox = mInboxList;
        }
        if (searchList_Inbox != null && searchList_Inbox.size() > 0) {
            // name or number for display
            String compareName;
            if (MessageUtils.isPhoneNumber(searchNumber)) {
                searchNumber = searchNumber.replace("-", "").replace(" ", "").replace("+", "");
            }
            for (DLInbox inbox: searchList_Inbox) {
                compareName = inbox.getDisplayName();
                if (compareName == null) compareName = inbox.getPhoneNumber();
                if (compareName == null) continue;

                // Both sides go through the same dash, space and plus stripping. Example: a stored
                // "555-0100" equals a spoken "5550100".
                if (MessageUtils.isPhoneNumber(compareName)) {
                    compareName = compareName.replace("-", "").replace(" ", "").replace("+", "");
                }
                if (compareName.equalsIgnoreCase(searchNumber)) {
                   launchReader(inbox.getDLMessagList());
                    return;
                }
            }
            // if matching number not present in list
            if (MessageUtils.isPhoneNumber(searchNumber.replaceAll("[^\\x21-\\x7e]", ""))) {
                searchNumber = searchNumber.replace("", " ");
            }
            android.util.Log.d(TAG, "contactNumberFlowForRead : no matching contacts");
            mFailedTimes++;
            // The miss count works as in the name search: the second miss speaks and closes, and a
            // first miss adds a prompt and listens.
            if (mFailedTimes == 2) {
                android.util.Log.d(TAG, "contactNumberFlowForRead : no matching numbers, failed twice");
                String ttsMessage = CommonUtils.getLocaleBasedString(2131690885, searchNumber);
                playTTS(ttsMessage, false, true);
            } else {
                android.util.Log.d(TAG, "contactNumberFlowForRead : no matching numbers, failed once");
                String ttsMessage = new StringBuffer()
                        .append(CommonUtils.getLocaleBasedString(2131690885, searchNumber))
                        .append(" " + getString(2131690881))
                        .toString();
                playTTS(ttsMessage, true, false);
            }
        } else {
            Log.d(TAG, "contactNameFlowForRead : error");
        }
    }

    private void multipleContactsFlowForRead() {
    }

    private void showMessagesFlow() {
        // There are three outcomes. With no conversations loaded, the screen speaks and closes.
        // With conversations but no unread messages, it speaks a prompt and listens. Otherwise it
        // builds a spoken summary of the senders of unread conversations.
        int unreadMsgCount = MessageManager.getInstance(mContext).getUnreadMessageCount();
        Log.d(TAG, "showMessagesFlow : unread count = " + unreadMsgCount);
        if (mInboxList == null || mInboxList.size() == 0) {
            Log.d(TAG, "showMessagesFlow : inbox null or size is zero");
            String ttsMessage = CommonUtils.getLocaleBasedString(2131690896, "");
            playTTS(ttsMessage, false, true);
        } else if (unreadMsgCount == 0) {
            String ttsMessage = CommonUtils.getLocaleBasedString(2131690881);
            playTTS(ttsMessage, true);
        } else {
            String ttsMessage = null;
            String names = "";
            StringBuffer senders = new StringBuffer();

            ArrayList<String> nameList = new ArrayList<String>();
            boolean unknown = false;
            int inboxSize = mInboxList.size();
            for (int i = 0; i < inboxSize; i++) {
                DLInbox inbox = mInboxList.get(i);
                if (inbox.getUnreadMsgCount() > 0) {
                    // A sender without a display name is named by its first message's sender
                    // number, spaced out character by character for speech. If that is empty too,
                    // one shared unknown-sender label is added once, at the end, however many such
                    // conversations there are.
                    String name = inbox.getDisplayName();
                    if (TextUtils.isEmpty(name)) {
                        if (!TextUtils.isEmpty(inbox.getDLMessagList().get(0).getSenderPhoneNumber())) {
                            name = inbox.getDLMessagList().get(0).getSenderPhoneNumber();
                        } else unknown = true;
                    }
                    if (MessageUtils.isPhoneNumber(name)) {
                        name = name.replace("", " ");
                    }
                    if (!TextUtils.isEmpty(name)) {
                        nameList.add(name);
                    }
                }
            }
            if (unknown) {
                nameList.add(getString(2131691000));
            }
            inboxSize = mInboxList.size();
            // A single conversation goes straight to the reader. ttsMessage then stays null, so
            // nothing is spoken.
            if (inboxSize == 1) {
                launchReader(mInboxList.get(0).getDLMessagList());
            } else {
                resetData();
                resetMaxFailedCount();
                mResultText = "";
                mResultTextView.setVisibility(View.GONE);
                mButtonsLayout.setVisibility(View.GONE);
                // show the list for conversations
                mInboxListAdapter = new MessageInboxListAdapter(mInboxList, this);
                mListType = LIST_TYPE.INBOX_LIST;
                mListView.setAdapter(mInboxListAdapter);
                mListView.setVisibility(View.VISIBLE);
                initializeRuntimeKnobFocusForKeyboard(false);
                initializeRuntimeKnobFocusForListview(true);
                CarmodeVoiceEngine.getInstance().setCarModeReadAllIncomingSMS(mInboxList);
                // All names but the last are joined with "\r " and the last is passed on its own.
                // For A, B, C this gives names "A\r B\r " and last "C"; with one name, names is
                // "". An empty nameList gives an empty last name.
                for (int i = 0; i < nameList.size() - 1; i++) {
                    senders.append(nameList.get(i));
                    senders.append("\r" + " ");
                }
                names = senders.toString();
                // The summary is formatted with the unread count, the joined leading names and the
                // last name.
                ttsMessage = CommonUtils.getLocaleBasedString(2131690963, unreadMsgCount, names, nameList.isEmpty() ? "" : nameList.get(nameList.size() - 1));
            }
            if (ttsMessage != null) {
                playTTS(ttsMessage, true);
            }
        }
    }

    /**
     * Requires a contact list set by an onSendSMSContact overload. It shows the candidates, hides
     * the keyboard target, and asks for a choice formatted with the searched name twice.
     */
    private void multipleContactsFlowForSMS() {
        if (mContactList == null) {
            Log.d(TAG, "multipleContactsFlowForSMS : error");
            return;
        }

        mContactListAdapter = new MessageSearchAdapter(this, mContactList, this);
        mListView.setAdapter(mContactListAdapter);
        mListView.setVisibility(View.VISIBLE);
        initializeRuntimeKnobFocusForListview(true);
        initializeRuntimeKnobFocusForKeyboard(false);
        mResultText = "";
        mResultTextView.setVisibility(View.GONE);
        mButtonsLayout.setVisibility(View.GONE);
        String ttsMessage = CommonUtils.getLocaleBasedString(2131690893, mSearchedName, mSearchedName);
        playTTS(ttsMessage, true);
    }

    private void selectedIndexFlowForSMS() {
        // This requires a contact list from an earlier search. An out-of-range index repeats the
        // multiple-match prompt under SMS_CONTACT_CONFLICT.
        if (mContactList == null || mContactList.size() == 0) {
            Log.d(TAG, "no partial matched list : error");
            return;
        }
        if (mSearchedIndex >= 0 && mSearchedIndex < mContactList.size()) {
            mSelectedContact = mContactList.get(mSearchedIndex);
            launchComposer();
        } else {
            mDomainCtx = DomainConstants.SMS_CONTACT_CONFLICT;
            String ttsMessage = CommonUtils.getLocaleBasedString(2131690893, mSearchedName, mSearchedName);
            playTTS(ttsMessage, true);
        }
    }

    /**
     * Speaks the prompt for a recipient and listens. mComposedText is kept, so a replay of
     * SMS_CONTACT comes back here until a contact is chosen.
     */
    private void selcectContactFlowWithMessageBody() {
        Log.d(TAG, "selcectContactFlowWithMessageBody");
        String ttsMessage = CommonUtils.getLocaleBasedString(2131690883);
        playTTS(ttsMessage, true);
    }

    /**
     * Gives the same two prompts as startComposeFlow, but leaves mDomainCtx unchanged.
     */
    private void sendMessageFlow() {
        String ttsMessage = "";
        // check if there are any contacts in the phonebook or not
        if (ContactDataManager.getInstance().getContactCount() == 0) {
            ttsMessage = CommonUtils.getLocaleBasedString(2131690894);
        } else {
            ttsMessage = CommonUtils.getLocaleBasedString(2131690882);
        }
        playTTS(ttsMessage, true);
    }

    private void contactNotFoundFlowForSMS() {
        // The list is reset again even when the caller has just reset it. The second call finds
        // nothing left and does nothing.
        resetListView();
        mButtonsLayout.setVisibility(View.VISIBLE);
        initializeRuntimeKnobFocusForKeyboard(true);
        // Speaks the not-found text for mSearchedName followed by the recipient prompt, then
        // listens for another name.
        String ttsMessage = new StringBuffer()
                .append(CommonUtils.getLocaleBasedString(2131690885, mSearchedName))
                .append(" " + CommonUtils.getLocaleBasedString(2131690882))
                .toString();
        playTTS(ttsMessage, true);
    }

    private void selectedIndexFlowForRead() {
        Log.d(TAG, "selectedIndexFlowForRead : index = " + mSearchedIndex);
        //check if any searched inbox was present or not
        ArrayList<DLInbox> searchList = mSearchedInboxList;
        //if not then use the original inbox list to handle index instructions
        if (searchList == null || searchList.size() == 0) {
            Log.d(TAG, "selectedIndexFlowForRead : no mSearchedInboxList, check in mInboxList");
            // The cast relies on the delivered conversation list being an ArrayList.
            searchList = (ArrayList<DLInbox>) mInboxList;
        }
        if (searchList == null || searchList.size() == 0) {
            Log.d(TAG, "selectedIndexFlowForRead : no inbox list present, return");
            return;
        }
        if (mSearchedIndex >= 0 && mSearchedIndex < searchList.size()) {
            Log.d(TAG, "selectedIndexFlowForRead : handling index");
            launchReader(searchList.get(mSearchedIndex).getDLMessagList());
        } else {
            // An out-of-range index only logs. Nothing is spoken, listening isn't restarted, and
            // the context stays READ_SMS_CONTACT.
            Log.d(TAG, "selectedIndexFlowForRead : index is out of range of current list");
        }
    }

    /**
     * Speaks, then listens if asked, and keeps the screen open.
     */
    void playTTS(String ttsMessage, boolean doListening){
        playTTS(ttsMessage,doListening,false);
    }

    /**
     * The listener reads mDomainCtx when speech stops, not when playTTS is called. A flow that
     * changes the context after calling playTTS therefore listens under the new context.
     */
    void playTTS(String ttsMessage, boolean doListening, boolean finishAcitivity) {
        CarmodeVoiceEngine.getInstance().playTTS(ttsMessage, new CarmodeTTSListener() {
            @Override
            public void onTTSStop() {
                Log.d(TAG, "N66CarMode - onTtsStop : recostate = " + mDomainCtx);
                // Closing the screen takes precedence over doListening and skips the timer
                // restart.
                if(finishAcitivity) {
                    Log.d(TAG, "onTTSStop : finishing activity");
                    finish();
                } else {
                    restartDelay();
                    // do not restart flow if notification popup is being shown
                    if (BargeInViewManager.getInstance().getTopLevelNotification() != null) {
                        Log.d(TAG, "Pending notification item on top, ignore");
                    } else if (doListening) {
                        Log.d(TAG, "startListening is true");
                        CarmodeVoiceEngine.getInstance().startListening(mDomainCtx);
                    }
                }
            }

            @Override
            public void onTTSStart() {
                Log.d(TAG, "N66CarMode - onTtsStart");
                // The idle timer is paused while speech plays, so the screen can't close in the
                // middle of a prompt.
                stopDelay();
            }

            @Override
            public void onTTSCanceled() {
                // A cancelled speech only re-arms the timer. It doesn't start listening.
                restartDelay();
            }
        });
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause, mirroring onResume.
        DLApplication.getInstance().isTransparentVoiceScreen = false;
        super.onPause();
        Log.d(TAG, "onPause");
        // Speech and recording are stopped only when the screen is closing. A plain pause, such as
        // a notification activity on top, leaves the engine running.
        if (isFinishing()) {
            Log.d(TAG, "onPause : isFinishing is true");
            stopTTSAndRecording();
        }
        // Each registration made in onResume is undone here. A later onResume re-attaches them.
        CarmodeVoiceEngine.getInstance().removeMessageCmdListener(messageCommandListener);
        CarmodeVoiceEngine.getInstance().unRegisterErrorListener(messageErrorListener);
        CarmodeVoiceEngine.getInstance().unRegisterUiUpdater(mActionBar);
        CarmodeVoiceEngine.getInstance().unRegisterUiUpdater(this);

        CarModeNotificationManager.getInstance().unregisterABNR(mNotiBarStatusReceiver);
        mDrivingManager.removeOnDrivingChangeListener(mDrivingChangeListener);
        DrabeFenManager.getInstance().unRegisterMLDataChange(mDrabefenStateObserver);
        // After a hand-off to the composer or reader, message notifications stay blocked for this
        // pause only. The flags are cleared so that the next pause unblocks them.
        if(!bComposerLaunched && !bReaderLaunched) {
            Log.d(TAG, "onPause : unblocking message notifications");
            BargeInViewManager.getInstance().unblockMessageNotifications();
        } else {
            Log.d(TAG, "onPause : do not unblock message notifications");
            bComposerLaunched = false;
            bReaderLaunched = false;
        }

        PhoneStateManager.getInstance().unregisterPhoneStateListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Undoes the registrations made in onCreate, which are tied to the life of the activity
        // and not to resume and pause.
        MessageManager.getInstance(mContext).unregisterMessageChangeListener(mContentChangeListener);
        mContext.unregisterReceiver(activityExitReceiver);
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).unregisterReceiver(MessageSearchActivityBR.getInstance());
        MessageSearchActivityBR.getInstance().unregisterBroadCastListener();
        // Cancelling the timer discards any pending dismiss task, so it can't call finish on a
        // destroyed activity.
        if (mDismissTimer != null) {
            mDismissTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first, then the engine state is cancelled and speech and
        // recording are stopped.
        super.onBackPressed();
        CarmodeVoiceEngine.getInstance().cancelCurrentState();
        stopTTSAndRecording();
    }

    @Override
    public void onBufferLevel(short[] buffer) {

    }

    @Override
    public void onListItemClicked(int position) {
        itemClickProcessingUtil(position);
    }

    /**
     * Handles taps from the list view and from the adapters' own callbacks in the same way. A
     * notification on top is dismissed first and the voice listeners are attached again, then
     * speech is stopped before the selection acts.
     */
    void itemClickProcessingUtil(int position) {
        // if noti popup is being shown
        if (mNotiOnTop) {
            Log.d(TAG, "onClick : onItemClick, noti was on the top");
            BargeInViewManager.getInstance().dismissTopLevelNotification();
            mNotiOnTop = false;
            CarmodeVoiceEngine.getInstance().registerMessageCmdListener(messageCommandListener);
            CarmodeVoiceEngine.getInstance().registerErrorListener(messageErrorListener);
        }
        stopTTSAndRecording();
        switch (mListType) {
            case LIST_TYPE.CONTACT_LIST:
                Log.v(TAG, "mItemClickListener - ListView pos = " + position);
                // Positions index mContactList directly, so they follow the order the contact
                // adapter was built from.
                mSelectedContact = mContactList.get(position);
                launchComposer();
                break;

            case LIST_TYPE.INBOX_LIST:
                Log.v(TAG, "mItemClickListener - ListView pos = " + position);
                List<DLMessage> dlMessageList = null;
                // A searched subset with that position takes priority over the full inbox. A
                // position that neither list has does nothing.
                if (mSearchedInboxList != null && mSearchedInboxList.size() > position )
                 {
                    Log.d(TAG, "mItemClickListener : getting from the searched list");
                    dlMessageList = mSearchedInboxList.get(position).getDLMessagList();
                } else if (mInboxList != null && mInboxList.size() > position ){
                    Log.d(TAG, "mItemClickListener : getting from the full list");
                    dlMessageList = mInboxList.get(position).getDLMessagList();
                }
                if (dlMessageList != null) {
                    launchReader(dlMessageList);
                }
                break;
        }
    }

    @Override
    public int getGlobalNaviButtonDetails(int flag) {
        Log.i(TAG, "getGlobalNaviButtonDetails" + flag);
        // The flag is looked up in the static map filled in the class initializer.
        return mGNBButtonMap.get(flag);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onPhraseSpotted() {
        // The callback may come from a background thread, so listening is started on the UI thread
        // under the context current when it runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CarmodeVoiceEngine.getInstance().startListening(mDomainCtx);
            }
        });
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }

    /**
     * The device's Activity.semIsResumed(): whether this screen is resumed.
     */
    private boolean semIsResumed() {
        return isResumed();
    }

    /**
     * Closes the screen on any broadcast it receives. It is registered for FINISH_INTENT in
     * onCreate.
     */
    private BroadcastReceiver activityExitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean notiOnTop = false ;
            // A notification on top is dismissed on any click, but only when the phone is idle.
            // The local flag tells the voice bar branch that this click was used for that.
            if (mNotiOnTop && PhoneStateManager.getInstance().isIdleState()) {
                Log.d(TAG, "onClick : notification on top, dismiss it");
                mNotiOnTop = false;
                BargeInViewManager.getInstance().dismissTopLevelNotification();
                notiOnTop = true ;
            }
            switch (view.getId()) {
                case R.id.voice_message_keyboard:
                    Log.d(TAG, "SIP button clicked");
                    SALogging.sendSALog("902", 9003, "Voice_Tap keyboard");
                    stopTTSAndRecording();
                    Intent intent = new Intent(MessageSearchActivity.this,
                            ContactSearchResults.class);
                    startActivity(intent);

                    // Clearing the flag makes the screen start from scratch when the user returns
                    // from the contact search screen.
                    firstTTSAlreadyPlayed = false ;

                    break;
                case R.id.voice_message_menu:
                    stopTTSAndRecording();
                    Log.d(TAG, "Message Menu button clicked");
                    Intent intentMessageDetailActivity = new Intent(MessageSearchActivity.this,
                            MessageDetailActivity.class);
                    // SINGLE_TOP with CLEAR_TOP reuses an existing MessageDetailActivity in the
                    // task and removes anything above it, instead of stacking a new copy.
                    intentMessageDetailActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MessageSearchActivity.this.startActivity(intentMessageDetailActivity);
                    break;
                case R.id.voice_bar_close_button:
                    Log.d(TAG, "Close button clicked");
                    SALogging.sendSALog("902", 9002, "Voice_Tap to exit voice screen");
                    stopTTSAndRecording();
                    CarmodeVoiceEngine.getInstance().cancelCurrentState();
                    finish();
                    break;
                case R.id.voice_message_voicebar:
                    Log.d(TAG, "Voice bar clicked");
                    SALogging.sendSALog("902", 9001, "Voice_Tap to voice command again");
                    // mActionBar's own clicks come here too, but its id matches no case, so they
                    // only get the notification dismissal above.
                    mActionBar.resetKnobFocusExpiryTimerForVoiceBar(view);
                    // A recording the engine started from a click is left alone, and the timer
                    // isn't restarted.
                    if (CarmodeVoiceEngine.getInstance().isOnClickedForRecording()) {
                        return;
                    }
                    if (notiOnTop) {
                        Log.d(TAG, "onClick : voice_bar click, noti was on top");
                        stopTTSAndRecording();
                        CarmodeVoiceEngine.getInstance().registerMessageCmdListener(messageCommandListener);
                        CarmodeVoiceEngine.getInstance().registerErrorListener(messageErrorListener);
                        // Right after a notification is dismissed, the current context's prompt is
                        // replayed instead of toggling the mic.
                        doAction(false);
                    } else {
                        MicState state = CarmodeVoiceEngine.getInstance().getMicState();
                        boolean isTTSPlaying = CarmodeVoiceEngine.getInstance().isTTSPlaying();
                        Log.d(TAG, "onClick : micState = " + state + ", isTTSPlaying = " + isTTSPlaying);
                        // The bar toggles: a tap during speech stops it, an idle mic starts
                        // listening, a listening mic stops, and a thinking engine is cancelled.
                        if (isTTSPlaying) {
                            stopTTSAndRecording();
                        } else {
                            Log.i(TAG,"onClick Activity" +TAG);
                            if (state.equals(MicState.IDLE)) {
                                // SMS_READ_OR_COMPOSE refetches conversations instead of listening. The
                                // read/compose speech replays only if bPlayReadTTS was set again.
                                if (mDomainCtx == DomainConstants.SMS_READ_OR_COMPOSE) {
                                    MessageManager.getInstance(mContext).getConversationList(mWeakListener, -1, true);
                                } else {
                                    CarmodeVoiceEngine.getInstance().startListening(mDomainCtx);
                                }
                            } else if (state.equals(MicState.LISTENING)) {
                                CarmodeVoiceEngine.getInstance().stopListening();
                            } else if (state.equals(MicState.THINKING)) {
                                CarmodeVoiceEngine.getInstance().cancelCurrentState();
                            }
                        }
                    }
                    // Every handled voice bar tap re-arms the idle timeout.
                    restartDelay();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            itemClickProcessingUtil(position);
        }
    };


    private IErrorListener messageErrorListener = new IErrorListener() {
        @Override
        public void onError(int errorType, String message) {
            // mErrorType is set to errorType right away, so the later mErrorType tests match the
            // current error.
            mErrorType = errorType;
            Log.d(TAG, "onError : errortype = " + errorType + ", error msg = " + message);
            // The idle timeout re-arms before any branch. The closing branches then end the screen
            // anyway.
            restartDelay();

            String msg = MessageErrorTTS.getErrorTTS(mContext, errorType, message);
            // Types 21 and 22 close the screen without speaking; type 21 also shows a long toast.
            // Type 11 speaks its message and closes.
            if (errorType == 21) {
                DLToast.makeText(mContext, getString(2131691025), Toast.LENGTH_LONG).show();
                finish();
                return;
            } else if (errorType == 22) {
                finish();
                return;
            }
            if (errorType == 11) {
                playTTS(msg, false, true);
            } else {
                // A count already at 3 shows the result text through uiCommandHandler message 2,
                // speaks and closes, whatever the error type.
                if (mFailedTimes == 3) {
                    Log.d(TAG, "Max no. of times error occured");
                    uiCommandHandler.sendEmptyMessage(2);
                    playTTS(msg, false, true);
                    return;
                }
                // Types 6, 14, 15 and 16 count toward the limit. Example: with the count at 1, a
                // type 6 error makes it 2 and the screen speaks and listens again; the next makes
                // it 3, and the screen speaks a final message and closes.
                if ((errorType == 6)
                        || (mErrorType == 14)
                        || (mErrorType == 16)
                        || (mErrorType == 15)) {
                    mFailedTimes++;
                    // if max no. of times has been reached
                    if (mFailedTimes == 3) {
                        msg = CommonUtils.getLocaleBasedString(2131690993);
                        playTTS(msg, false, true);
                    } else {
                        playTTS(msg, true, false);
                    }
                } else if (errorType == 12) {
                    playTTS(msg, false, false);
                    MessageManager.getInstance(mContext).showCustomToast(getString(2131690243));
                } else if (errorType == 20) {
                    playTTS(msg, false, true);
                } else if (mErrorType == 1) {
                    playTTS(msg, false, false);
                    MessageManager.getInstance(mContext).showCustomToast(getString(2131690234));
                } else {
                    playTTS(msg, true, false);
                }
            }
        }
    };

    private IMessageListener mMessageListener = new IMessageListener() {

        @Override
        public void onThreadListReceived(List<DLInbox> inboxList) {
            Log.d(TAG, "onThreadListReceived");
            // Lists are used only in the read contexts READ_SMS_CONTACT and the four SMS_READ_OR_COMPOSE ones. Others ignore the delivery
            // apart from clearing bPlayReadTTS.
            if (mDomainCtx == DomainConstants.READ_SMS_CONTACT
                    || mDomainCtx == DomainConstants.SMS_READ_OR_COMPOSE
                    || mDomainCtx == DomainConstants.SMS_READ_OR_COMPOSE_MULTIPLE_MSG
                    || mDomainCtx == DomainConstants.SMS_READ_OR_COMPOSE_MULTIPLE_INBOX
                    || mDomainCtx == DomainConstants.SMS_READ_OR_COMPOSE_SINGLE_MSG) {
                // While resumed, the list is applied at once. Otherwise it is stored and the
                // context is marked pending, so onResume's doAction(false) presents it.
                if (semIsResumed()) {
                    mResultText = "";
                    mResultTextView.setVisibility(View.GONE);
                    resetListView();
                    mInboxList = inboxList;
                    // start the read/compose flow
                    if(bPlayReadTTS) {
                        checkMessagesAndStartFlow();
                    } else {
                        updateInboxList(mInboxList);
                    }

                } else {
                    mInboxList = inboxList;
                    mPendingAction = true;
                }
            }
            // Cleared after every delivery, used or not, so one read request starts speech at most
            // once.
            bPlayReadTTS = false;
        }

        @Override
        public void onInboxSearchListReceived(List<DLInboxSearchItem> list) {
            Log.d(TAG, "onInboxSearchListReceived");
        }

        @Override
        public void onUnreadMessageCountReceived(int unreadMessageCount) {

        }

        @Override
        public void onMessagesReceived(List<DLMessage> messageList) {
            Log.d(TAG, "onMessagesReceived");
        }
    };

    /**
     * Field initializers run in textual order, so this must stay below mMessageListener, or it
     * would wrap null. MessageManager gets only this weak reference, and the mMessageListener
     * field keeps the listener alive as long as the activity.
     */
    private WeakReference<IMessageListener> mWeakListener = new WeakReference<>(mMessageListener);


    private IDrivingStatusChange.OnDrivingChangeListener mDrivingChangeListener = new IDrivingStatusChange.OnDrivingChangeListener() {
        @Override
        public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
            Log.d(TAG, "onDriveStatusChanged : status = " + status);
            // While moving, a shown inbox list is rebuilt from a restricted subset of mInboxList.
            // A contact list, or no list, stays as it is.
            if (status == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
                Log.d(TAG, "onDriveStatusChanged : in driving mode");
                mSIPBtn.setEnabled(false);
                // While moving, a shown inbox list is rebuilt from a restricted subset of
                // mInboxList. A contact list, or no list, stays as it is.
                if (mListType == LIST_TYPE.INBOX_LIST) {
                    List<DLInbox> restrictedList = MessageUtils.getInstance().getDriveModeRestrictedList(mListView, mInboxList);
                    mInboxListAdapter = new MessageInboxListAdapter(restrictedList, MessageSearchActivity.this);
                    mListView.setAdapter(mInboxListAdapter);
                }
                initializeRuntimeKnobFocusForKeyboard(false);
            } else if (status == IDrivingStatusChange.MovementStatus.STATUS_STOPPED) {
                Log.d(TAG, "onDriveStatusChanged : in parking mode");
                mSIPBtn.setEnabled(true);
                // When the car stops, the full conversation list is fetched again. bPlayReadTTS is
                // normally false by then, so a read context only redraws the list.
                MessageManager.getInstance(mContext).getConversationList(mWeakListener, -1, true);
                initializeRuntimeKnobFocusForKeyboard(true);
            }
        }
    };

    private MessageCommandListener messageCommandListener = new MessageCommandListener() {
        @Override
        public void onSendSMSContact(int index) {
            Log.d(TAG, "onSendSMS : index = " + index);
            // A spoken index for a recipient comes here. -1 means no index was heard, and only the
            // context is set, without a flow or a pending action.
            resetMaxFailedCount();
            mDomainCtx = DomainConstants.SMS_CONTACT;
            if (index == -1) {
                mDomainCtx = DomainConstants.SMS_CONTACT;
            } else {
                // The spoken index is one-based. Example: "second" arrives as 2 and selects
                // mContactList position 1.
                mSearchedIndex = index - 1;
                Log.d(TAG, "onSendSMS : index = " + mSearchedIndex);
                if (semIsResumed()) {
                    Log.d(TAG, "onSendSMSContact : frag is active");
                    selectedIndexFlowForSMS();
                } else {
                    mPendingAction = true;
                }
            }
        }

        @Override
        public void onSendSMSContact(List<DLContact> contactList, String contactName) {
            resetMaxFailedCount();
            mSearchedName = contactName;
            // When a contact list from an earlier search is held, an entry whose display name
            // equals the new name, ignoring case, is composed to directly instead of showing a new
            // list.
            if (mContactList !=null && mContactList.size() > 0) {
                int flag = 0;
                for (DLContact contact : mContactList) {
                    String name = contact.getmDisplayName();
                    if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(contactName)) {
                        flag = 1;
                        // This runs while mContactList still holds the old list. resetListView
                        // inside it can then hide that list, and launchComposer picks SMS_CONTACT_CONFLICT
                        // from it. The list is dropped only afterwards.
                        onComposeSMS(contact);
                        break;
                    }
                }
                mContactList = null;
                if (flag == 1) {
                    return;
                }
            }
            // Otherwise the new candidates replace the list under SMS_CONTACT_CONFLICT and are
            // shown now or on the next resume.
            mDomainCtx = DomainConstants.SMS_CONTACT_CONFLICT;
            mContactList = contactList;
            mListType = LIST_TYPE.CONTACT_LIST;
            if (semIsResumed()) {
                Log.d(TAG, "onSendSMSContact : frag is active");
                multipleContactsFlowForSMS();
            } else {
                mPendingAction = true;
            }
        }

        @Override
        public void onSendSMSContact(List<DLContact> contactList,
                                     String contactName, String tempComposedText) {
            // Works like the list overload above, and adds a dictated body. The body is stored
            // only on the list path, after the direct-match return.
            resetMaxFailedCount();
            mSearchedName = contactName;
            if (mContactList !=null && mContactList.size() > 0) {
                int flag = 0;
                for (DLContact contact : mContactList) {
                    String name = contact.getmDisplayName();
                    if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(contactName)) {
                        flag = 1;
                        onComposeSMS(contact);
                        break;
                    }
                }
                mContactList = null;
                if (flag == 1) {
                    return;
                }
            }
            mDomainCtx = DomainConstants.SMS_CONTACT_CONFLICT;
            mContactList = contactList;
            mComposedText = tempComposedText;
            mListType = LIST_TYPE.CONTACT_LIST;
            if (semIsResumed()) {
                Log.d(TAG, "onSendSMSContact : frag is active");
                multipleContactsFlowForSMS();
            } else {
                mPendingAction = true;
            }
        }

        @Override
        public void onSendSMSContact(String contactName) {
            // Each unmatched name counts as a failure. The third in a row shows the result text,
            // speaks the not-found message and closes. The counter is reset by the contact-list
            // and compose commands.
            mFailedTimes++;
            if (mFailedTimes == 3) {
                Log.d(TAG, "Max no. of times contact found failed reached");
                mResultText = getString(2131689671);
                mResultTextView.setText(mResultText);
                mResultTextView.setVisibility(View.VISIBLE);
                mButtonsLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                initializeRuntimeKnobFocusForKeyboard(false);
                initializeRuntimeKnobFocusForListview(false);
                if (mCustomScrollBar != null) {
                    mCustomScrollBar.setVisibility(View.GONE);
                }
                String ttsMessage = CommonUtils.getLocaleBasedString(2131690885, contactName);
                playTTS(ttsMessage, false, true);
                return;
            }
            // resetData clears mSearchedName, so the name is stored after the reset.
            resetData();
            mDomainCtx = DomainConstants.SMS_CONTACT_NOT_FOUND;
            mSearchedName = contactName;
            if (semIsResumed()) {
                Log.d(TAG, "onSendSMSContact : frag is active");
                resetListView();
                contactNotFoundFlowForSMS();
            } else {
                mPendingAction = true;
            }
        }

        @Override
        public void onSendSMSContact(String contactName, String tempComposedText) {
            Log.d(TAG, "onSendSMSContact: name & body");
            // Counts failures like the overload above, but keeps the dictated body for the
            // composer.
            mFailedTimes++;
            if (mFailedTimes == 3) {
                Log.d(TAG, "Max no. of times contact found failed reached");
                mResultText = getString(2131689671);
                mResultTextView.setText(mResultText);
                mResultTextView.setVisibility(View.VISIBLE);
                mButtonsLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                initializeRuntimeKnobFocusForKeyboard(false);
                initializeRuntimeKnobFocusForListview(false);
                if (mCustomScrollBar != null) {
                    mCustomScrollBar.setVisibility(View.GONE);
                }
                String ttsMessage = CommonUtils.getLocaleBasedString(2131690885, contactName);
                playTTS(ttsMessage, false, true);
                return;
            }
            // The body is stored before resetData, which leaves mComposedText untouched.
            mComposedText = tempComposedText;
            resetData();
            mDomainCtx = DomainConstants.SMS_CONTACT_NOT_FOUND;
            mSearchedName = contactName;
            if (semIsResumed()) {
                Log.d(TAG, "onSendSMSContact : frag is active");
                resetListView();
                contactNotFoundFlowForSMS();
            } else {
                mPendingAction = true;
            }
        }

        @Override
        public void onSendSMSContactMessageOnly(String tempComposedText) {
            Log.d(TAG, "onSendSMSContactMessageOnly");
            mDomainCtx = DomainConstants.SMS_CONTACT;
            mComposedText = tempComposedText;
            if (semIsResumed()) {
                Log.d(TAG, "onSendSMSContactMessageOnly : frag is active");
                selcectContactFlowWithMessageBody();
            } else {
                mPendingAction = true;
            }
        }

        @Override
        public void onComposeSMS(DLContact contact) {
            // A null contact is ignored and leaves all state unchanged.
            if (contact == null) {
                return;
            }
            resetData();
            resetMaxFailedCount();

            mDomainCtx = DomainConstants.COMPOSE_SMS;
            mSelectedContact = contact;
            // When not resumed, only the context and contact are stored. Unlike the other
            // commands, it doesn't set mPendingAction here.
            if (semIsResumed()) {
                Log.d(TAG, "onComposeSMS : frag is active");
                resetListView();
                if (mSelectedContact != null) {
                    launchComposer();
                }
            }
        }

        @Override
        public void onComposeCompleted(DLContact contact, String tempComposedText) {
            if (contact == null) {
                return;
            }
            Log.d(TAG, "onComposeCompleted");
            resetData();
            resetMaxFailedCount();

            mDomainCtx = DomainConstants.COMPOSE_COMPLETED;
            mSelectedContact = contact;
            // The dictated body goes to the composer with this contact under COMPOSE_COMPLETED.
            mComposedText = tempComposedText;
            if (semIsResumed()) {
                Log.d(TAG, "onComposeCompleted : frag is active");
                resetListView();
                if (mSelectedContact != null) {
                    launchComposer();
                }
            } else {
                mPendingAction = true;
            }
        }



        @Override
        public void onReadSMSContact(int index) {
            Log.d(TAG, "onReadSMS : index = " + index);
            // Set so that a list fetched later for this read command starts the spoken flow.
            bPlayReadTTS = true ;
            resetMaxFailedCount();
            mDomainCtx = DomainConstants.READ_SMS_CONTACT;
            // -1 means no index was heard. The context is still set to READ_SMS_CONTACT, but no
            // flow runs.
            if (index == -1) {
                Log.d(TAG, "onReadSMSContact : invlid index -1");
            } else {
                // Converts the one-based spoken index, as in the send command. Example: 3 selects
                // position 2 of the searched or full inbox.
                mSearchedIndex = index - 1;
                Log.d(TAG, "onReadSMS : index = " + mSearchedIndex);
                if (semIsResumed()) {
                    Log.d(TAG, "onReadSMSContact : frag is active");
                    selectedIndexFlowForRead();
                } else {
                    mPendingAction = true;
                }
            }
        }

        @Override
        public void onReadSMSContact(boolean unreadOnly, String name) {
            resetData();
            bPlayReadTTS = true ;
            // The context is READ_SMS_CONTACT_NOT_FOUND, so a deferred replay through doAction
            // runs contactNameFlowForRead again with the stored mUnreadOnly and mSearchedName.
            mDomainCtx = DomainConstants.READ_SMS_CONTACT_NOT_FOUND;
            mUnreadOnly = unreadOnly;
            mSearchedName = name;
            if (semIsResumed()) {
                Log.d(TAG, "onReadSMSContact : frag is active");
                contactNameFlowForRead(unreadOnly, name);
            } else {
                mPendingAction = true;
            }
        }

        @Override
        public void onReadSMSContact() {
            Log.d(TAG, "onReadSMS");
            resetData();
            bPlayReadTTS = true ;
            mDomainCtx = DomainConstants.READ_SMS_CONTACT;
            if (semIsResumed()) {
                Log.d(TAG, "onReadSMSContact : frag is active");
                if (mDrivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
                    Log.d(TAG, "onReadSMSContact : in driving mode");
                    // load latest 30 conversation in drive mode
                    MessageManager.getInstance(mContext).getConversationList(mWeakListener, 30, true);
                } else {
                    Log.d(TAG, "onReadSMSContact : in parking mode");
                    // load all conversations in parking mode
                    MessageManager.getInstance(mContext).getConversationList(mWeakListener, -1, true);
                }

            } else {
                mPendingAction = true;
            }
        }

        @Override
        public void onReadIncomingSMS() {
            Log.d(TAG, "onReadIncomingSMS");
            bPlayReadTTS = true ;
            resetData();
            mDomainCtx = DomainConstants.READ_SMS_CONTACT;
            if (semIsResumed()) {
                Log.d(TAG, "onReadIncomingSMS : frag is active");
                showMessagesFlow();
            } else {
                mPendingAction = true;
            }
        }

        @Override
        public void onReadSMSContactByNumber(String number) {
            Log.d(TAG, "onReadSMSContactByNumber");
            resetData();
            bPlayReadTTS = true ;
            // A deferred replay goes through doAction's READ_SMS_CONTACT_NOT_FOUND branch, which
            // searches mSearchedName with contactNameFlowForRead and not with the number flow.
            mDomainCtx = DomainConstants.READ_SMS_CONTACT_NOT_FOUND;
            mSearchedName = number;
            if (semIsResumed()) {
                Log.d(TAG, "onReadSMSContact : frag is active");
                contactNumberFlowForRead(number);
            } else {
                mPendingAction = true;
            }
        }

        @Override
        public void onReadOldMessages() {
            android.util.Log.d(TAG, "onReadOldMessages");
            resetData();
            bPlayReadTTS = true ;
            mDomainCtx = DomainConstants.READ_SMS_CONTACT;
            if (semIsResumed()) {
                android.util.Log.d(TAG, "onReadOldMessages : frag is active");
                if (mDrivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
                    android.util.Log.d(TAG, "onReadOldMessages : in driving mode");
                    // load latest 30 conversation in drive mode
                    MessageManager.getInstance(mContext).getReadMessageThreadsList(mWeakListener, 30);
                } else {
                    android.util.Log.d(TAG, "onReadOldMessages : in parking mode");
                    // load all conversations in parking mode
                    MessageManager.getInstance(mContext).getReadMessageThreadsList(mWeakListener, -1);
                }
            } else {
                mPendingAction = true;
            }
        }
    };

    private IMessageContentChangeListener mContentChangeListener = new IMessageContentChangeListener() {
        @Override
        public void onMessageDataChanged() {
            Log.d(TAG, "onMessageDataChanged");
            // update inboxlist for any data change only in read flow
            if (mDomainCtx == DomainConstants.READ_SMS_CONTACT) {
                bPlayReadTTS = false;
                if (mDrivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
                    Log.d(TAG, "loading from db, in driving mode");
                    MessageManager.getInstance(mContext).getConversationList(mWeakListener, 30, true);
                } else {
                    Log.d(TAG, "loading from db, in parking mode");
                    MessageManager.getInstance(mContext).getConversationList(mWeakListener, -1, true);
                }
            }
        }
    };

    /**
     * Created on the thread that builds the activity, so messages are handled on the main thread.
     */
    private Handler uiCommandHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 returns to the button layout with no list, and drops both adapters so
                // that onConfigurationChanged doesn't reattach them.
                case 1:
                    mResultText = "";
                    mResultTextView.setText(mResultText);
                    mResultTextView.setVisibility(View.GONE);
                    mButtonsLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    initializeRuntimeKnobFocusForListview(false);
                    initializeRuntimeKnobFocusForKeyboard(true);
                    if (mCustomScrollBar != null) {
                        mCustomScrollBar.setVisibility(View.GONE);
                    }
                    mContactListAdapter = null;
                    mInboxListAdapter = null;
                    break;
                // Message 2 shows the result text with no list or buttons and drops both adapters.
                // messageErrorListener sends it when the failure limit has been reached.
                case 2:
                    mResultText = getString(2131689671);
                    mResultTextView.setVisibility(View.VISIBLE);
                    mResultTextView.setText(mResultText);
                    mButtonsLayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    initializeRuntimeKnobFocusForKeyboard(false);
                    initializeRuntimeKnobFocusForListview(false);
                    if (mCustomScrollBar != null) {
                        mCustomScrollBar.setVisibility(View.GONE);
                    }
                    mContactListAdapter = null;
                    mInboxListAdapter = null;
                    break;
            }
        }
    };

    @Override
    public void updateMicRMSChange(int rmsdb) {
    }

    /**
     * Does nothing unless DISMISS_ON_TIMEOUT was set. Otherwise any current task is cancelled and
     * a new 15-second dismiss task is scheduled.
     */
    public void restartDelay() {
        android.util.Log.d(TAG, "restartDelay : dismiss on timeout = " + mDismissOnTimeout);
        if (mDismissOnTimeout) {
            if (myTimerTask != null) {
                myTimerTask.cancel();
                delay();
            } else {
                delay();
            }
        }
    }

    /**
     * Cancels the pending dismiss task, if any. delay arms a new one later.
     */
    public void stopDelay() {
        android.util.Log.d(TAG, "stopDelay: dismiss on timeout = " +  mDismissOnTimeout);
        if (mDismissOnTimeout && myTimerTask != null) {
            myTimerTask.cancel();
        }
    }

    /**
     * A cancelled TimerTask can't be scheduled again, so a new one is made each time. purge
     * removes cancelled tasks from the timer's queue first, and the Timer is created on first use.
     */
    public void delay() {
        android.util.Log.d(TAG, "delay: dismiss on timeout = " + mDismissOnTimeout);
        if (mDismissOnTimeout) {
            myTimerTask = new MyTimerTask();
            if (mDismissTimer != null) {
                mDismissTimer.purge();
                mDismissTimer.schedule(myTimerTask, 15000L);
            } else {
                mDismissTimer = new Timer();
                mDismissTimer.schedule(myTimerTask, 15000L);
            }
        }
    }

    /**
     * Runs on the Timer's thread and moves to the UI thread before touching the activity. Before
     * finishing, it checks again that the timeout is still wanted and the activity isn't
     * destroyed.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            MessageSearchActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "timertask run : : dismiss on timeout =" + mDismissOnTimeout );
                    if (mDismissOnTimeout && !isDestroyed()) {
                        // If speech is still playing, the task cancels itself. onTTSStop or
                        // onTTSCanceled re-arms the timer when the speech ends.
                        if (CarmodeVoiceEngine.getInstance().isTTSPlaying()) {
                            android.util.Log.d(TAG, "stopDelay TTS playing");
                            stopDelay();
                        } else {
                            android.util.Log.d(TAG, "MessageSearchActivity.finish due to timer ");
                            finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void updateMicState(MicState state) {
        // The timer counts only idle-mic time: IDLE re-arms the 15 seconds, and LISTENING or
        // THINKING pause it.
        switch (state) {
            case IDLE:
                android.util.Log.d(TAG, "updateMicState restartDelay  IDLE");
                restartDelay();
                break;
            case LISTENING:
                android.util.Log.d(TAG, "updateMicState stopDelay LISTENING");
                stopDelay();
                break;
            case THINKING:
                android.util.Log.d(TAG, "updateMicState stopDelay THINKING");
                stopDelay();
                break;
            default:
                break;
        }
    }

    @Override
    protected void instanceStatusBarFragment() {
    }

    /////////////// Drabefen code
    private IMLStateObserver mDrabefenStateObserver = new IMLStateObserver() {
        @Override
        public void onDataChanged(IMLStateObserver.CarStateEventTypeEnum stateType) {
            Log.v(TAG, "Drabefen State Observer");
            // Only session-change events update the flag. The new value takes effect in later
            // knob-focus calls and in drawBtnSelector on the next configuration change.
            if (stateType == IMLStateObserver.CarStateEventTypeEnum.ML_SESSION_CHANGE) {
                mIsDrabeFenEnabled = DrabeFenManager.getInstance().isMLSessionEstablished();
            }

        }
    };

    /**
     * Does nothing while moving, where drive mode already controls the keyboard. After any
     * phone-state event, the keyboard and voice bar are enabled only while the phone is idle, and
     * the mic icon is dimmed to 0.6 alpha otherwise.
     */
    private void updateScreenDuringCall() {
        if(mDrivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT){
            return;
        }

        if (isRinging || isIdle || isInCall) {
            Log.d(TAG, "updateScreenDuringCall");
            // disable keyboard button during call state
            mSIPBtn.setEnabled(PhoneStateManager.getInstance().isIdleState());
            mActionBar.setEnabled(PhoneStateManager.getInstance().isIdleState());
            if (PhoneStateManager.getInstance().isIdleState()) {
                mMicStandBy.setAlpha(1.0f);
            } else {
                mMicStandBy.setAlpha(0.6f);
            }
        }
    }


    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        // Objects.equals also handles a null action, which goes to the else branch.
        if (Objects.equals(intent.getAction(), "CLOSE_VOICE_SCREEN")) {
            Log.d(TAG, "Broadcast Received to close the voice screen hence closing");
            finish ();
        } else {
            Log.v(TAG, "BroadcastReceived: Different BroadCast or Intent is null"); }
    }

    /**
     * Values stored in mListType to tell the two list adapters apart.
     */
    class LIST_TYPE {
        public static final int CONTACT_LIST = 0;
        public static final int INBOX_LIST = 1;
    }

    /**
     * Pauses this screen's voice interaction while a barge-in notification uses the bar, and
     * restores it when the bar is free.
     */
    private class NotiBarStatusReceiver extends NotificationBarStatusReceiver {

        @Override
        public void onNotificationBargeInBarBusy(NotificationBarNotification notificationBarNotification) {
            Log.d(TAG, "onNotificationBargeInBarBusy : new noti arrived");
            mNotiOnTop = true;
            // Speech, recording and the idle timer stop, and the command and error listeners are
            // detached, so that voice results don't act beneath the notification.
            stopTTSAndRecording();
            stopDelay();
            CarmodeVoiceEngine.getInstance().removeMessageCmdListener(messageCommandListener);
            CarmodeVoiceEngine.getInstance().unRegisterErrorListener(messageErrorListener);
        }

        @Override
        public void onNotificationBargeInBarFree(NotificationBarNotification notificationBarNotification) {
            Log.d(TAG, "onNotificationBargeInBarFree : new noti dismissed");
            // Acts only if this screen recorded the notification. A click that already dismissed
            // it has cleared mNotiOnTop, and this call then does nothing. Otherwise the listeners
            // are attached again and the current context's prompt is replayed.
            if (mNotiOnTop) {
                mNotiOnTop = false;
                restartDelay();
                CarmodeVoiceEngine.getInstance().registerMessageCmdListener(messageCommandListener);
                CarmodeVoiceEngine.getInstance().registerErrorListener(messageErrorListener);
                doAction(false);
            }
        }

    }
}
