/*
 * Shows notifications in a knob-driven list, with a progress bar until content arrives and a
 * button that removes every listed item. Nearly all screen changes go through setAdapter, which
 * switches on one of the MSG_ codes and then calls the updateKnobViews hook for subclasses. The
 * DrabeFen session flag is read in onCreate and refreshed by an observer that is registered in
 * onStart and removed in onStop. onVisibleListItems stores whether the whole list fits on screen.
 * toggleVerticalScrollBar combines that value with the session flag and the item count to show or
 * hide the custom scroll bar. A tapped row opens the message or missed call screen and closes the
 * host activity.
 */
package com.sec.android.automotive.drivelink.notification.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.IOnVisibleListItemsListener;
import com.sec.android.automotive.drivelink.common.ui.CustomButton;
import com.sec.android.automotive.drivelink.common.ui.KnobCustomMultiViewList;
import com.sec.android.automotive.drivelink.message.ui.MessageDetailActivity;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.list.backend.NotificationListManager;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationList;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationListItem;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationListListener;
import com.sec.android.automotive.drivelink.phone.ui.PhoneDetailActivity;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.ui.SettingsCustomScrollBar;

import java.util.ArrayList;

/**
 * Notification list screen. It shows a progress bar until MSG_SET_ADAPTER arrives. The custom
 * scroll bar is only set up under a DrabeFen session.
 */
public class BaseFragmentNotifications extends Fragment implements
        INotificationListListener,
        IOnVisibleListItemsListener {
    private String TAG = BaseFragmentNotifications.class.getSimpleName();
    /**
     * Codes handled by setAdapter; each value selects one branch, and a value outside this set
     * only triggers updateKnobViews.
     */
    protected static final int MSG_SET_ADAPTER = 1;
    protected static final int MSG_TOGLE_CUSTOM_SCROLL_BAR = 2;
    protected static final int MSG_SET_RECEIVE_NOTIFICATIONS_CARD_OFF = 3;
    protected static final int MSG_SET_CLEAR_ALL = 4;
    protected static final int MSG_SET_LOADING = 5;
    protected NotiCommonListAdapter mCommonListAdapter;
    private INotificationItemClickListener notificationItemClickLisener;
    protected KnobCustomMultiViewList mListView;

    private TextView emptyView;
    private ProgressBar mProgressBar;
    /**
     * This flag is set in onCreate and updated by mDrabefenStateObserver on ML_SESSION_CHANGE;
     * toggleVerticalScrollBar reads it.
     */
    private boolean mIsMLSessionEstablished = false;
    /**
     * Holds the last value from onVisibleListItems and starts false, so until the first callback
     * the list is treated as not fully visible.
     */
    private boolean isListFullyVisible = false;

    protected SettingsCustomScrollBar mCustomScrollBar;
    protected CustomButton mClearAllButton;
    /**
     * Set by clearAllNotifications to the adapter count at the moment of the clear; for example,
     * three listed items leave 3 here.
     */
    protected int notificationsSizeOnRemove;

    protected ArrayList<INotificationListItem> mINotificationListItems = new ArrayList<INotificationListItem>();

    public void setNotificationItemClickLisener(
            INotificationItemClickListener notificationItemClickLisener) {
        this.notificationItemClickLisener = notificationItemClickLisener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click listener is passed to the adapter only here, so
        // setNotificationItemClickLisener has to run before onCreate for the adapter to receive
        // it.
        mCommonListAdapter = new NotiCommonListAdapter(new NotificationsDataSet(getActivity()),
                getActivity().getApplicationContext(), notificationItemClickLisener);
        // With the instance retained, the fragment and this adapter survive activity recreation,
        // and onCreate does not run again for the same fragment.
        setRetainInstance(true);
        Log.d(TAG, "onCreate()");
        mIsMLSessionEstablished = DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.notifications_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        mListView = (KnobCustomMultiViewList) getView().findViewById(R.id.notification_list_view);
        mListView.setAdapter(mCommonListAdapter);

        emptyView = (TextView) getView().findViewById(android.R.id.empty);
        mProgressBar = (ProgressBar) getView().findViewById(R.id.notification_loading_progress);
        // The spinner stays visible until setAdapter receives MSG_SET_ADAPTER or MSG_SET_LOADING
        // changes it.
        mProgressBar.setVisibility(View.VISIBLE);

        mClearAllButton = (CustomButton) getView().findViewById(R.id.clear_all_btn);
        mClearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick clear all");
                SALogging.sendSALog("209", 2031, "Noti_ClearAll");
                // Clear all goes through setAdapter, so updateKnobViews also runs after the items
                // are removed and the list is detached.
                setAdapter(MSG_SET_CLEAR_ALL);
            }
        });

        // Without a DrabeFen session the scroll bar view is never looked up, and
        // toggleVerticalScrollBar then only logs that it is null.
        if (!DrabeFenManager.getInstance(getContext()).isMLSessionEstablished()) {
            return;
        }
        mCustomScrollBar = (SettingsCustomScrollBar) getView()
                .findViewById(R.id.custom_scroll_bar);

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart() - DrabeFenManager.getInstance(context).registerMLDataChange ");
        DrabeFenManager.getInstance(getActivity().getApplicationContext()).registerMLDataChange(mDrabefenStateObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop() - NotificationListManager.getInstance().unregisterListListener ");
        // registerListListener is public and is not called from this class; onStop removes the
        // list listener either way.
        unregisterListListener();
        Log.d(TAG, "onStop() - DrabeFenManager.getInstance(context).unRegisterMLDataChange ");
        DrabeFenManager.getInstance(getActivity().getApplicationContext()).unRegisterMLDataChange(mDrabefenStateObserver);
    }

    @Override
    public void onNotificationListChanged(INotificationList stringINotificationListMap) {
        Log.d(TAG, "onNotificationListChanged");
    }

    public void itemClickHandle(int position) {
        // Rows whose data is not an INotificationListItem are ignored, so the cast below cannot
        // fail.
        if (!(mListView.getAdapter().getItem(position) instanceof INotificationListItem)) {
            return;
        }

        INotificationListItem mINotificationListItem = (INotificationListItem) mListView
                .getAdapter().getItem(position);

        Log.d(TAG, "onItemClick position: " + position + " type :"
                + mINotificationListItem.getType());

        switch (mINotificationListItem.getType()) {

            case NEW_MESSAGE:
                // launch new messages from here .
                SALogging.sendSALog("209", 2029, "Noti_NewSMS Detail");
                Intent it = new Intent(getActivity(), MessageDetailActivity.class);
                it.putExtra("launchSearchActivity", false);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                // The host activity is finished right after the launch, so back does not return to
                // the notification screen.
                getActivity().finish();
                break;
            case MISSED_CALL:
                // launch new call detail tab from here .
                SALogging.sendSALog("209", 2027, "Noti_MissedCall Detail");
                // The phone screen's tab is set through a static setter before the activity
                // starts; tab 0 is the tab opened for a missed call.
                PhoneDetailActivity.setLaunchingTab(0);
                Intent intent = new Intent(getActivity(),
                        PhoneDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
                break;

            case OTHER:
            default:
                break;
        }
    }

    private IMLStateObserver mDrabefenStateObserver = new IMLStateObserver() {

        @Override
        public void onDataChanged(CarStateEventTypeEnum carState) {
            Log.v(TAG, "Drabefen State Observer");
            if (carState == CarStateEventTypeEnum.ML_SESSION_CHANGE) {
                // Only session change events refresh the flag; other car state events leave it
                // unchanged.
                mIsMLSessionEstablished = DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished();
            }
        }
    };

    private void toggleVerticalScrollBar() {
        Log.d(TAG, "toggleVerticalScrollBar()");

        // All three objects must exist before the visibility decision is made; if any is missing,
        // an error is logged and the bar is left as it is.
        if (mCustomScrollBar == null) {
            Log.e(TAG, "custom scroll bar is null!");
        } else if (mListView == null) {
            Log.e(TAG, "list view is null");
        } else if (mListView.getAdapter() == null) {
            Log.e(TAG, "list adapter is null");
        } else {
            // With a session and a list that does not fit on screen, the bar is shown only when
            // there are rows: 5 rows give VISIBLE and 0 rows give GONE. Without a session, or when
            // the list fits, it is always GONE.
            if (!mIsMLSessionEstablished) {
                mCustomScrollBar.setVisibility(View.GONE);
            } else {
                if (isListFullyVisible) {
                    mCustomScrollBar.setVisibility(View.GONE);
                } else {
                    if (mListView.getAdapter().getCount() > 0) {
                        mCustomScrollBar.setVisibility(View.VISIBLE);
                    } else {
                        mCustomScrollBar.setVisibility(View.GONE);
                    }
                }
            }

            Log.d(TAG, "scrollbar visibility: " + mCustomScrollBar.getVisibility());
        }
    }

    @Override
    public void onVisibleListItems(final AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount, final boolean isListFullyVisible) {
        Log.d(TAG, "[onVisibleListItems] isListFullyVisible = " + isListFullyVisible);
        // Stored for toggleVerticalScrollBar, which the MSG_TOGLE_CUSTOM_SCROLL_BAR branch calls
        // before updateKnobViews.
        this.isListFullyVisible = isListFullyVisible;
        // The toggle goes through setAdapter, so updateKnobViews also runs after each visibility
        // change.
        setAdapter(MSG_TOGLE_CUSTOM_SCROLL_BAR);
    }

    public void registerListListener() {
        NotificationListManager.getInstance().registerListListener(this);
    }

    public void unregisterListListener() {
        NotificationListManager.getInstance().unregisterListListener(this);
    }

    protected void setAdapter(int code) {
        Log.v(TAG, "setAdapter code: " + code);
        switch (code) {
            case MSG_SET_ADAPTER:
                Log.v(TAG, "setAdapter MSG_SET_ADAPTER ");
                // The adapter is attached again, and Clear all is shown only when it has at least
                // one item; the spinner is then hidden.
                mListView.setAdapter(mCommonListAdapter);
                if (mCommonListAdapter.getCount() > 0) {
                    mClearAllButton.setVisibility(View.VISIBLE);
                } else {
                    mClearAllButton.setVisibility(View.GONE);
                }
                mProgressBar.setVisibility(View.GONE);
                break;
            case MSG_SET_LOADING:
                // Loading detaches the adapter and hides Clear all, so only the spinner shows
                // until MSG_SET_ADAPTER arrives.
                mListView.setAdapter(null);
                mClearAllButton.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case MSG_TOGLE_CUSTOM_SCROLL_BAR:
                Log.v(TAG, "setAdapter MSG_TOGLE_CUSTOM_SCROL_BAR ");
                toggleVerticalScrollBar();
                break;
            case MSG_SET_RECEIVE_NOTIFICATIONS_CARD_OFF:
                Log.v(TAG, "setAdapter MSG_SET_RECEIVE_NOTIFICATIONS_CARD_OFF ");
                // This only detaches the adapter; the Clear all button and the spinner keep their
                // current visibility.
                mListView.setAdapter(null);
                break;

            case MSG_SET_CLEAR_ALL:
                Log.v(TAG, "setAdapter MSG_SET_CLEAR_ALL ");
                // The remove requests are made from mCommonListAdapter itself and not from the
                // list view, so detaching the list afterwards does not affect which items are
                // requested.
                clearAllNotifications();
                mListView.setAdapter(null);
                mClearAllButton.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        // Runs after every code, including unknown ones, so subclasses can refresh their knob
        // views after any change.
        updateKnobViews();
    }

    // Hook for subclasses; does nothing here.
    protected void updateKnobViews(){

    }

    private void clearAllNotifications() {
        Log.v(TAG, "clearAllNotifications");
        if (mCommonListAdapter != null) {
            // The count is read once, and each item up to it is cast to INotificationListItem and
            // sent as its own removal request to NotificationListManager.
            int size = mCommonListAdapter.getCount();
            Log.v(TAG, "clearAllNotifications size: " + size);
            notificationsSizeOnRemove = size;
            for (int i = 0; i < size; i++) {
                Log.v(TAG, "clearing " + mCommonListAdapter.getItem(i).toString());
                NotificationListManager.getInstance().reqRemoveNotification((INotificationListItem)mCommonListAdapter.getItem(i));
            }
        } else {
            Log.v(TAG, "mCommonListAdapter is null");
        }
    }
}
