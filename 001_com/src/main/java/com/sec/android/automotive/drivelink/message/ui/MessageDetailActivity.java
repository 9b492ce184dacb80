/*
 * Shows the user's message conversations in a knob-driven list whose first row is an inflated
 * search header, and adapts that screen to driving, phone-call and DrabeFen session state.
 * Conversations are requested from MessageManager through a weakly referenced listener, copied
 * into mMsgItemList by updateViewWithMsgList and shown through a MessageAdapter. Later loads are
 * triggered by content-change callbacks and driving-status changes. The driving and content loads
 * ask for 30 entries while moving and -1 otherwise. onResume registers the driving, phone-state
 * and DrabeFen listeners and onPause removes them, while the content-change listener and
 * notification-bar receiver live from onCreate to onDestroy. Tapping a row opens the reader for
 * that conversation, and the header or search area opens the search results screen.
 */
package com.sec.android.automotive.drivelink.message.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviListener;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateBroadcastListener;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateManager;
import com.sec.android.automotive.drivelink.common.ui.KnobCustomList;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.message.backend.ContactImageCache;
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
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.ui.SettingsCustomScrollBar;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.utils.MessageReaderUtil;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.DomainConstants;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Conversation list screen: the search header is list row 0, and the controls follow driving, call
 * and DrabeFen state.
 */
public class MessageDetailActivity extends BaseVoiceActivity implements IGlobalNaviListener, PhoneStateBroadcastListener {

    private static final String TAG = MessageDetailActivity.class.getSimpleName();

    /**
     * Maps a navigation-bar button number to the value returned by getGlobalNaviButtonDetails; the
     * static block fills entries only for buttons 1, 2 and 3.
     */
    private static final HashMap<Integer, Integer> mGNBButtonMap;
    private ImageButton mComposeBtn;
    private TextView mNoMessagesText;
    private View mComposeDivider;
    private Context mContext;
    private LinearLayout mSearch;
    private TextView mTitle;
    private ImageView mSearchIcon;
    private TextView mSearchText;
    private View mSearchDivider;

    private NotiBarStatusReceiver mNotiBarStatusReceiver;

    /**
     * Adapter position of the first visible row, saved just before the layout is re-inflated in
     * onConfigurationChanged and restored right after.
     */
    private int mLastViewedPosition = 0;
    /**
     * Pixel offset of the first visible child's top edge, saved with mLastViewedPosition so the
     * scroll position is restored to the exact pixel.
     */
    private int topOffset = 0;

    private boolean isListFullyVisible = false;
    private DrivingManager mDrivingManager;
    private MessageManager mMessageManager;
    private KnobCustomList mListView;
    private MessageAdapter mMessageAdapter;
    private DrabeFenManager mMLManager;
    /**
     * Whether a DrabeFen session is established; it gates knob focus setup and the compose button
     * background, and is refreshed in initView, onResume and the state observer.
     */
    private boolean mIsDrabeFenEnabled = false;

    private SettingsCustomScrollBar mCustomScrollBar;

    private ContactImageCache mBitmapCache = null;

    private ViewGroup mHeader;
    private Typeface font;

    /**
     * Keeps mIsDrabeFenEnabled in step with the session; events of any type other than
     * ML_SESSION_CHANGE are ignored.
     */
    private IMLStateObserver mDrabefenStateObserver = new IMLStateObserver() {

        @Override
        public void onDataChanged(IMLStateObserver.CarStateEventTypeEnum evtType) {
            Log.v(TAG, "Drabefen State Observer");
            if (evtType == IMLStateObserver.CarStateEventTypeEnum.ML_SESSION_CHANGE) {
                mIsDrabeFenEnabled = DrabeFenManager.getInstance().isMLSessionEstablished();
            }
        }
    };

    /**
     * Backing list for the main adapter; it stays null until the first conversation list arrives,
     * then is cleared and refilled in place so the same object is reused across loads.
     */
    private List<DLInbox> mMsgItemList;

    /**
     * Receives conversation lists from MessageManager; only onThreadListReceived acts, handing the
     * list to updateViewWithMsgList, and the other callbacks only log or do nothing.
     */
    private IMessageListener mMessageListener = new IMessageListener() {

        @Override
        public void onThreadListReceived(List<DLInbox> convList) {
            Log.d(TAG, "onThreadListReceived");
            updateViewWithMsgList(convList);
        }

        @Override
        public void onUnreadMessageCountReceived(int count) {
        }

        @Override
        public void onMessagesReceived(List<DLMessage> messageList) {
            Log.d(TAG, "onMessagesReceived");
        }

        @Override
        public void onInboxSearchListReceived(List<DLInboxSearchItem> inboxList) {
            Log.d(TAG, "onInboxSearchListReceived");
        }
    };

    /**
     * MessageManager gets this weak reference rather than the listener itself; the
     * mMessageListener field holds the strong reference, so the listener stays reachable as long
     * as this activity object does.
     */
    private WeakReference<IMessageListener> mWeakListener = new WeakReference<IMessageListener>(mMessageListener);

    private IDrivingStatusChange.OnDrivingChangeListener mDrivingChangeListener = new IDrivingStatusChange.OnDrivingChangeListener() {
        @Override
        public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
            Log.d(TAG, "onDriveStatusChanged : status = " + status);

            // Only the moving and stopped states change the screen; any other status is ignored.
            switch (status) {
                case STATUS_IN_MOVEMENT:
                    Log.d(TAG, "onDriveStatusChanged : driving mode");
                    mSearchIcon.setEnabled(false);
                    mSearchText.setEnabled(false);
                    mSearchIcon.setImageResource(R.drawable.am_search_icon_disable);
                    mSearch.setEnabled(false);

                    mHeader.setEnabled(false);

                    // While moving, the header and search controls are disabled and the list is
                    // swapped for the restricted list MessageUtils derives from the list view and
                    // the current mMsgItemList.
                    List<DLInbox> drivingList;
                    drivingList = MessageUtils.getInstance().getDriveModeRestrictedList(
                            mListView, mMsgItemList);
                    // This adapter is not stored in mMessageAdapter, so updateContents keeps
                    // notifying the previous adapter until a fresh list replaces it.
                    mListView.setAdapter(new MessageAdapter(MessageDetailActivity.this, drivingList, mBitmapCache));
                    break;

                case STATUS_STOPPED:
                    Log.d(TAG, "onDriveStatusChanged : parking mode");
                    // On stopping, search is re-enabled and the full list is fetched again; the
                    // reply goes through updateViewWithMsgList, which replaces the restricted
                    // adapter.
                    mSearchIcon.setEnabled(true);
                    mSearchText.setEnabled(true);
                    mSearchIcon.setImageResource(R.drawable.am_list_search);
                    mSearch.setEnabled(true);
                    mHeader.setEnabled(true);
                    // -1: no limit on the list size
                    mMessageManager.getConversationList(mWeakListener, -1, false);

                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onNavButton1Click() {
        // Navigation button 1 opens the notification screen on top of this one.
        Intent intent = new Intent(this, NotificationActivity.class);
        startActivity(intent);
    }

    @Override
    public void onNavButton2Click() {
        startActivity(VoiceDetailactivity.getVoiceIntent(this));
    }

    @Override
    public void onNavButton3Click() {
        // Navigation button 3 goes home and finishes this activity, so it is not left on the back
        // stack.
        Intent intent = HomeActivity.getHomeIntent(this);
        startActivity(intent);
        finish();
    }

    /**
     * All three phone states go to updateScreenDuringCall, which asks PhoneStateManager whether
     * the phone is idle rather than using the callback that fired.
     */
    @Override
    public void onRinging() {
        updateScreenDuringCall();
    }

    @Override
    public void onIdle() {
        updateScreenDuringCall();
    }

    @Override
    public void onCall() {
        updateScreenDuringCall();
    }

    /**
     * Reloads conversations whenever message data changes; the size limit follows the current
     * driving status, 30 while moving and -1 otherwise, matching the initial load in onCreate.
     */
    private IMessageContentChangeListener mContentChangeListener = new IMessageContentChangeListener() {
        @Override
        public void onMessageDataChanged() {
            Log.d(TAG, "onMessageDataChanged");
            if (mDrivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
                Log.d(TAG, "loading from db, in driving mode");
                mMessageManager.getConversationList(mWeakListener, 30, false);
            } else {
                Log.d(TAG, "loading from db, in parking mode");
                mMessageManager.getConversationList(mWeakListener, -1, false);
            }
        }
    };

    /**
     * Rebuilds the list UI from a newly received conversation list. A non-empty list is copied
     * into mMsgItemList, the list and search header are shown, and a new MessageAdapter is set. A
     * null or empty list leaves mMsgItemList empty and shows the no-messages text instead. Both
     * paths end by updating the knob scroll bar.
     */
    private void updateViewWithMsgList(List<DLInbox> convList) {
        Log.d(TAG, "updateViewWithMsgList");
        Log.d(TAG, "convList: " + convList);
        Log.d(TAG, "convList size: " + (convList != null ? convList.size() : 0));
        // Clearing in place before refilling means an empty reply leaves an empty list rather than
        // the old entries.
        if (mMsgItemList != null)
            mMsgItemList.clear();
        else
            mMsgItemList = new ArrayList<DLInbox>();

        if (convList != null && convList.size() > 0) {
            Log.d(TAG, "onThreadListReceived : thread list not empty");

            setConversationList(convList);

            // UI changes
            if (mNoMessagesText.getVisibility() == View.VISIBLE)
                mNoMessagesText.setVisibility(View.GONE);

            if (mListView.getVisibility() == View.GONE)
                mListView.setVisibility(View.VISIBLE);

            // The header row is made visible again only when it was hidden, and knob focus is
            // recomputed then, because focusable body views depend on whether the list has rows.
            if (mSearch.getVisibility() == View.GONE) {
                mSearch.setVisibility(View.VISIBLE);
                mSearchDivider.setVisibility(View.VISIBLE);
                initializeRuntimeKnobFocus();
            }
            // The image cache is created once in onCreate and reused, so contact images survive
            // list reloads; it is rebuilt here only if it is missing.
            if (mBitmapCache == null) {
                mBitmapCache = new ContactImageCache();
            }
            mMessageAdapter = new MessageAdapter(this, mMsgItemList, mBitmapCache);

            mListView.setAdapter(mMessageAdapter);
        } else {
            Log.d(TAG, "onThreadListReceived : thread list is empty");

            // With no conversations the existing adapter is notified so it redraws from the now
            // empty mMsgItemList before the list is hidden.
            if (mMessageAdapter != null) {
                mMessageAdapter.notifyDataSetChanged();
            }

            mNoMessagesText.setText(R.string.str_no_message);
            mNoMessagesText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mSearch.setVisibility(View.GONE);
            mSearchDivider.setVisibility(View.GONE);
            // With the list hidden, knob focus is recomputed so the compose button becomes the
            // only focus target.
            initializeRuntimeKnobFocus();
        }

        // Runs after the new adapter is set so the scroll bar sees the new row count.
        handleScrollBarKNOB();
    }

    /**
     * Appends the received conversations to mMsgItemList; callers must have created or cleared
     * that list first, since nothing is cleared here.
     */
    private void setConversationList(List<DLInbox> list) {
        Log.d(TAG, "setConversationList");
        if (list != null && list.size() > 0) {
            mMsgItemList.addAll(list);
        }
    }

    /**
     * Looks up and wires every view of message_detail_activity, and is run again after each
     * re-inflation in onConfigurationChanged, so the view fields always refer to the current
     * layout. It also registers the DrabeFen observer and applies the compose button background
     * for the current session state.
     */
    private void initView() {
        mTitle = (TextView) findViewById(R.id.textView1);
        mTitle.setTypeface(font);
        mComposeDivider = findViewById(R.id.divider_view);

        mComposeBtn = (ImageButton) findViewById(R.id.compose_btn);
        // In the lite version the compose button and its divider stay in the layout but are
        // invisible and get no click listener.
        if (CarmodeLiteUtils.isLiteVersionSupported()) {
            mComposeBtn.setVisibility(View.INVISIBLE);
            mComposeDivider.setVisibility(View.INVISIBLE);
        } else {
            mComposeBtn.setOnClickListener(mClickListener);
        }
        mListView = (KnobCustomList) findViewById(R.id.listView1);
        mNoMessagesText = (TextView) findViewById(R.id.no_msg);
        mNoMessagesText.setTypeface(font);
        mListView.setOnItemClickListener(mItemClickListener);

        // The header is inflated against the list view without attaching, then added as a header
        // view, so it becomes adapter position 0 and every conversation row is offset by one.
        mHeader = (ViewGroup) getLayoutInflater().inflate(R.layout.message_item_header, mListView, false);
        mHeader.setFocusable(true);
        // Tapping the header outside the inner search layout opens search results the same way the
        // search layout does, but without the analytics log.
        mHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BargeInViewManager.getInstance().dismissTopLevelNotification();
                Log.d(TAG, "search icon clicked");
                stopTTSAndRecording();
                Intent intent = new Intent(mContext, MessageSearchResults.class);
                startActivity(intent);

            }
        });
        mListView.addHeaderView(mHeader);
        mSearch = (LinearLayout) mHeader.findViewById(R.id.search_linear_layout);
        mSearch.setOnClickListener(mClickListener);
        mSearchDivider = mHeader.findViewById(R.id.search_dividier);
        mSearchIcon = (ImageView) mHeader.findViewById(R.id.search_icon);
        mSearchText = (TextView) mHeader.findViewById(R.id.search_text);
        mSearchText.setTypeface(font);
        // Mirror link Check
        mIsDrabeFenEnabled = DrabeFenManager.getInstance().isMLSessionEstablished();
        // onResume unregisters and re-registers this observer, so the registration made here is
        // not duplicated when the activity resumes.
        DrabeFenManager.getInstance().registerMLDataChange(mDrabefenStateObserver);
        drawBtnSelector();
    }

    /**
     * Shared click handler for the compose button and the search layout; every click first
     * dismisses the top barge-in notification and then dispatches on view id.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            BargeInViewManager.getInstance().dismissTopLevelNotification();
            switch (v.getId()) {
                case R.id.compose_btn:
                    Log.d(TAG, "onclick");
                    SALogging.sendSALog("501", 5001, "Message_Compose");
                    stopTTSAndRecording();
                    // Compose opens MessageSearchActivity limited to SMS contacts, with CLEAR_TOP
                    // so an existing instance above this one on the task is reused instead of
                    // stacked.
                    Intent i = new Intent(MessageDetailActivity.this, MessageSearchActivity.class);
                    i.putExtra("SEARCH_DOMAIN", DomainConstants.SMS_CONTACT);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    break;

                case R.id.search_linear_layout:
                    Log.d(TAG, "search icon clicked");
                    SALogging.sendSALog("501", 5002, "Message_Search");
                    stopTTSAndRecording();
                    Intent intent = new Intent(mContext, MessageSearchResults.class);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Row taps are dropped unless the phone is idle; updateScreenDuringCall also removes this
     * listener during calls, so this check covers taps that arrive before that update.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.v(TAG, "MessageListFragment - OnItemClick ListView = " + (position));
            // To prevent clicking while on call
            if (!PhoneStateManager.getInstance().isIdleState()) {
                return;
            }
            BargeInViewManager.getInstance().dismissTopLevelNotification();
            itemClick(position);

        }

    };

    /**
     * Registers the long-lived listeners, builds the views and starts the first conversation load.
     * It then disables the search and compose controls if a call screen is on top, and can forward
     * to the search screen when the launch intent asks for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.message_detail_activity);
        mContext = this;
        font = DLFonts.getFont(mContext);
        mDrivingManager = DrivingManager.getInstance();
        mMessageManager = MessageManager.getInstance();
        mMLManager = DrabeFenManager.getInstance();

        // The notification-bar receiver and content-change listener are registered here and
        // removed only in onDestroy, so they stay active while the activity is paused.
        mNotiBarStatusReceiver = new NotiBarStatusReceiver();
        CarModeNotificationManager.getInstance().registerABNR(mNotiBarStatusReceiver);
        mMessageManager.registerMessageChangeListener(mContentChangeListener);

        initView();
        mBitmapCache = new ContactImageCache();
        // mMsgItemList is still null at this point; the adapter is replaced by
        // updateViewWithMsgList when the first list arrives.
        mMessageAdapter = new MessageAdapter(this, mMsgItemList, mBitmapCache);
        mListView.setAdapter(mMessageAdapter);

        // load conversation list, limited to 30 entries while driving
        if (mDrivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            Log.d(TAG, "loading from db, in driving mode");
            mMessageManager.getConversationList(mWeakListener, 30, false);
        } else {
            Log.d(TAG, "loading from db, in parking mode");
            mMessageManager.getConversationList(mWeakListener, -1, false);
        }

        // A call screen on top disables search and compose before any phone-state callback
        // arrives; onResume then recomputes them from the phone state.
        if (CarModeNotificationManager.getInstance().isCallOnTop()) {
            mSearchIcon.setEnabled(false);
            mSearchIcon.setImageResource(R.drawable.am_search_icon_disable);
            mSearchText.setEnabled(false);
            mSearch.setEnabled(false);
            mComposeBtn.setEnabled(false);
            mHeader.setEnabled(false);
        }

        // The launchSearchActivity extra is read once and reset to false on the activity's own
        // intent, so a later read of that intent does not trigger the search screen again.
        boolean launchSearch = false;
        if (this.getIntent() != null) {
            launchSearch = this.getIntent().getBooleanExtra("launchSearchActivity", false);
            if (launchSearch) {
                this.getIntent().putExtra("launchSearchActivity", false);
            }
        }
        // The search screen is opened only when the phone is idle, with SINGLE_TOP and CLEAR_TOP
        // so an existing instance is brought forward instead of duplicated.
        if (launchSearch && PhoneStateManager.getInstance().isIdleState()) {
            Intent intent = new Intent(this, MessageSearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Knob focus is set up only during a DrabeFen session; otherwise the knob focus setup is
     * skipped entirely.
     */
    private void initializeKnobFocus() {
        // Makes the compose button the knob header target and declares no footer, then sets the
        // body targets through initializeRuntimeKnobFocus.
        if (mIsDrabeFenEnabled) {
            Log.d(TAG, "initializeKnobFocus()");
            setKnobFeatureEnabled(true);
            initializeRuntimeKnobFocus();
            // Header
            KnobUtils.setViewTag(mComposeBtn, KnobUtils.VIEW_ON_HEADER);
            setHeaderViews(mComposeBtn, mComposeBtn, mComposeBtn);

            // no Footer
            setFooterViews(null, null, null);
            KnobUtils.setRectangleBackground(mComposeBtn);
        }
    }

    /**
     * Chooses the knob body focus from the current row count; it does nothing outside a DrabeFen
     * session.
     */
    private void initializeRuntimeKnobFocus() {
        if (mIsDrabeFenEnabled) {
            Log.d(TAG, "initializeRuntimeKnobFocus : " + mListView.getCount());

            // getCount includes the header row, so a count of 1 or less means no conversations;
            // the body is cleared and focus defaults to the compose button.
            if (mListView.getCount() <= 1) {
                KnobUtils.setViewsAsFocusable(mComposeBtn);
                clearLastRememberedFocusView(KnobUtils.VIEW_ON_BODY);

                mListView.setFocusable(false);
                setBodyViews(null, null, null);
                setGlobalDefaultFocusView(mComposeBtn);
            } else {
                // With at least one conversation, the list becomes the body focus target and the
                // default focus.
                KnobUtils.setViewsAsFocusable(mComposeBtn, mListView);

                KnobUtils.setViewTag(mListView, KnobUtils.VIEW_ON_BODY);
                setBodyViews(mListView, mListView, mListView);
                setGlobalDefaultFocusView(mListView);
            }
        }
    }

    /**
     * Re-inflates the layout on a configuration change while keeping the loaded data: it saves the
     * scroll position, rebuilds the views, rebinds the existing adapter and restores the position.
     * It then re-applies the call-state controls and the knob scroll bar.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");

        // The position is saved only when there are conversations; otherwise mLastViewedPosition
        // and topOffset keep their earlier values.
        if (mMsgItemList != null && mMsgItemList.size() > 0) {
            mLastViewedPosition = mListView.getFirstVisiblePosition();
            View v = mListView.getChildAt(0);
            // If the list has no child views the offset falls back to 0; for example, a first
            // visible position of 4 with its top at -20 pixels is restored as
            // setSelectionFromTop(4, -20).
            topOffset = (v == null) ? 0 : v.getTop();
        }
        setContentView(R.layout.message_detail_activity);

        // initView adds a fresh header to the new list view, so rebinding the old adapter keeps
        // the header at position 0.
        initView();

        if (mMsgItemList != null && mMsgItemList.size() > 0) {
            // UI changes
            if (mNoMessagesText.getVisibility() == View.VISIBLE) {
                mNoMessagesText.setVisibility(View.GONE);
            }

            if (mListView.getVisibility() == View.GONE) {
                mListView.setVisibility(View.VISIBLE);
            }
            if (mSearch.getVisibility() == View.GONE) {
                mSearch.setVisibility(View.VISIBLE);
                mSearchDivider.setVisibility(View.VISIBLE);
            }

            if (mMessageAdapter != null) {
                mListView.setAdapter(mMessageAdapter);
                mListView.setSelectionFromTop(mLastViewedPosition, topOffset);
            }
        } else {
            if (mMessageAdapter != null) {
                mMessageAdapter.notifyDataSetChanged();
            }
            mNoMessagesText.setText(R.string.str_no_message);
            mNoMessagesText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mSearch.setVisibility(View.GONE);
            mSearchDivider.setVisibility(View.GONE);
        }

        // To make COMPOSE button visible and Enabled
        updateScreenDuringCall();

        // The scroll bar field is refreshed from the new layout only during a DrabeFen session,
        // and handleScrollBarKNOB also checks the session itself.
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            mCustomScrollBar = (SettingsCustomScrollBar) findViewById(R.id.custom_scrollBar_layout);
            handleScrollBarKNOB();
        }
    }

    /**
     * Hides the knob scroll bar when the list holds only the header row and otherwise puts it in
     * DrabeFen mode bound to the list; nothing happens without a session or a scroll bar
     * reference.
     */
    private void handleScrollBarKNOB() {
        if (mCustomScrollBar != null && DrabeFenManager.getInstance().isMLSessionEstablished()) {
            if (mListView != null && mListView.getCount() == 1) {
                mCustomScrollBar.setVisibility(View.GONE);
            } else {
                mCustomScrollBar.setScrollBarDrabeFenMode(mListView);
                mCustomScrollBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * During DrabeFen the compose button gets a flat color instead of its state selector
     * drawable.
     */
    private void drawBtnSelector() {
        // The search layout gets the same background in both branches; only the compose button
        // changes with the session.
        if (mIsDrabeFenEnabled) {
            mComposeBtn.setBackgroundColor(getColor(R.color.call_option_btn_bg));
            mSearch.setBackground(getDrawable(R.drawable.list_item_green_bg));
        } else {
            mComposeBtn.setBackground(getDrawable(R.drawable.share_am_ico_message_selector));
            mSearch.setBackground(getDrawable(R.drawable.list_item_green_bg));
        }
    }

    /**
     * Refreshes the adapter and re-registers the listeners removed in onPause. It then applies
     * call state, knob focus and driving restrictions in that order, refreshes the scroll bar and
     * logs the screen view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        updateContents();
        registerGNBListener(this);
        mIsDrabeFenEnabled = DrabeFenManager.getInstance().isMLSessionEstablished();
        // Unregistering first keeps the observer registered only once, since initView has already
        // registered it once.
        DrabeFenManager.getInstance().unRegisterMLDataChange(mDrabefenStateObserver);
        DrabeFenManager.getInstance().registerMLDataChange(mDrabefenStateObserver);
        drawBtnSelector();
        mDrivingManager.addOnDrivingChangeListener(mDrivingChangeListener);
        PhoneStateManager.getInstance().registerPhoneStateListener(this);
        // Call state is applied first; with an idle phone it keeps search disabled while the car
        // is moving.
        updateScreenDuringCall();

        // Knob focus is set after the call state is applied, and updateSearchUIOnDriving runs last
        // so the moving state disables search regardless of what came before.
        initializeKnobFocus();
        updateSearchUIOnDriving();

        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            mCustomScrollBar = (SettingsCustomScrollBar) findViewById(R.id.custom_scrollBar_layout);
            handleScrollBarKNOB();
        }
        SALogging.sendSAViewLog("501", "Message_list");
    }

    /**
     * The content-change listener is not removed here, so conversation reloads can still be
     * requested while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // These listeners are removed on every pause; the driving, phone state and DrabeFen
        // listeners are added again in onResume.
        mDrivingManager.removeOnDrivingChangeListener(mDrivingChangeListener);
        DrabeFenManager.getInstance().unRegisterMLDataChange(mDrabefenStateObserver);
        PhoneStateManager.getInstance().unregisterPhoneStateListener(this);

    }

    /**
     * Clears the held conversations and removes the two listeners registered in onCreate before
     * the base class tears down.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");

        if (mMsgItemList != null)
            mMsgItemList.clear();

        mMessageManager.unregisterMessageChangeListener(mContentChangeListener);
        CarModeNotificationManager.getInstance().unregisterABNR(mNotiBarStatusReceiver);
        super.onDestroy();
    }

    /**
     * Handles a tap at an adapter position that includes the header row. A position above 0 maps
     * to mMsgItemList index position minus one, and that conversation's messages open in the
     * reader. Position 0 opens search results.
     */
    public void itemClick(int position) {
        SALogging.sendSALog("501", 5003, "Message_Tap a Message");
        stopTTSAndRecording();
        if (position > 0) {
            Log.d(TAG, "List item clicked position: " + position);
            // For example, tapping adapter position 3 selects mMsgItemList index 2, the third
            // conversation.
            DLInbox Inboxitem = mMsgItemList.get(position - 1);

            ArrayList<DLMessage> arrList = new ArrayList<DLMessage>();
            // The conversation's messages are copied into a new ArrayList because the reader
            // intent is built from an ArrayList.
            arrList.addAll(Inboxitem.getDLMessagList());
            launchReader(arrList);
        } else {
            // This should not happen - position is ZERO. May be from Kit.
            // Search Item position
            Log.v(TAG, " This should not happen - position is ZERO. May be from Kit. Search Item position");
            Log.d(TAG, "search icon clicked");
            Logging.getInstance();
            Logging.insertLog("CM81", 0);
            stopTTSAndRecording();
            Intent intent = new Intent(mContext, MessageSearchResults.class);
            startActivity(intent);
        }
    }

    /**
     * Any exception thrown while building the reader intent or starting the activity is caught and
     * logged, so a failed launch leaves this screen as it is.
     */
    private void launchReader(ArrayList<DLMessage> msgItemListSelected) {
        Log.d(TAG, "launchReader");
        try {
            startActivity(MessageReaderUtil.getReaderIntent(this,
                    msgItemListSelected));
        } catch (Exception ex) {
            Log.e(TAG, "Exception: " + ex);
        }
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }

    /**
     * Returns the mapped value for navigation buttons 1 to 3; no other button number has an entry.
     */
    @Override
    public int getGlobalNaviButtonDetails(int whichButton) {
        Log.i(TAG, "getGlobalNaviButtonDetails" + whichButton);

        return mGNBButtonMap.get(whichButton);
    }

    @Override
    public void onBackPressed() {
        stopTTSAndRecording();
        super.onBackPressed();
    }

    @Override
    public void setStatusBarBackgroungColor() {
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Refreshes the adapter from the current mMsgItemList; it is called from onResume to redraw
     * rows while the activity was hidden.
     */
    public void updateContents() {
        mMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Stops any text-to-speech and recording as soon as another notification takes the barge-in
     * bar; freeing the bar is only logged.
     */
    private class NotiBarStatusReceiver extends NotificationBarStatusReceiver {

        @Override
        public void onNotificationBargeInBarFree(NotificationBarNotification userNoti) {
            Log.d(TAG, "onNotificationBargeInBarFree : new noti dismissed");
        }

        @Override
        public void onNotificationBargeInBarBusy(NotificationBarNotification userNoti) {
            Log.d(TAG, "onNotificationBargeInBarBusy : new noti arrived");
            stopTTSAndRecording();
        }
    }

    static {
        // Navigation button 1 maps to 3, button 2 to 5 and button 3 to 1.
        mGNBButtonMap = new HashMap<Integer, Integer>();
        mGNBButtonMap.put(1, 3);
        mGNBButtonMap.put(2, 5);
        mGNBButtonMap.put(3, 1);
    }

    /**
     * Sets controls from the phone state. When idle, compose is fully opaque and enabled, search
     * follows the driving state and row taps are restored. During a call or ringing, compose and
     * search are dimmed to 0.6 alpha and disabled and row taps are removed.
     */
    private void updateScreenDuringCall() {
        Log.d(TAG, "updateScreenDuringCall");
        if (PhoneStateManager.getInstance().isIdleState()) {
            mComposeBtn.setAlpha(1.0f);
            mComposeBtn.setEnabled(true);

            // While idle, search stays disabled if the car is moving, so ending a call while
            // driving does not re-enable search.
            boolean moving = mDrivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT;
            mSearch.setAlpha(1.0f);
            mSearch.setEnabled(!moving);
            mSearchText.setEnabled(!moving);
            mSearchIcon.setEnabled(!moving);
            mSearchIcon.setImageResource(moving ? R.drawable.am_search_icon_disable : R.drawable.am_list_search);

            // The item click listener is put back here because the non-idle branch sets it to
            // null.
            mListView.setOnItemClickListener(mItemClickListener);
            mHeader.setEnabled(!moving);
        } else {
            mComposeBtn.setAlpha(0.6f);
            mComposeBtn.setEnabled(false);

            mSearch.setAlpha(0.6f);
            mSearch.setEnabled(false);
            mSearchText.setEnabled(false);
            mSearchIcon.setEnabled(false);
            mSearchIcon.setImageResource(R.drawable.am_search_icon_disable);
            mListView.setOnItemClickListener(null);

            mHeader.setEnabled(false);
        }
    }

    /**
     * Disables search and the header while the car is moving and does nothing when stopped; unlike
     * updateScreenDuringCall, it also makes the search layout non-clickable.
     */
    private void updateSearchUIOnDriving() {
        if (mDrivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            Log.d(TAG, "loading from db, in driving mode");
            mSearchIcon.setEnabled(false);
            mSearchIcon.setImageResource(R.drawable.am_search_icon_disable);
            mSearchText.setEnabled(false);
            mSearch.setEnabled(false);
            mSearch.setClickable(false);
            mHeader.setEnabled(false);
        }
    }
}
