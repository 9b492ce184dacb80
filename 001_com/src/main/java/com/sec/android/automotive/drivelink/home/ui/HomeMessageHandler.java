package com.sec.android.automotive.drivelink.home.ui;

import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;
import com.sec.android.automotive.drivelink.message.backend.data.DLInboxSearchItem;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.message.backend.IMessageListener;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

/**
 * Takes the unread message count for the home screen's message tile. Only the count is asked for,
 * so the list callbacks do nothing.
 */
public class HomeMessageHandler implements IMessageListener {
    private static final String TAG = HomeMessageHandler.class.getSimpleName();

    private HomeActivity mHomeActivity;

    public HomeMessageHandler(HomeActivity homeActivity) {
        mHomeActivity = homeActivity;
    }

    @Override
    public void onUnreadMessageCountReceived(int totalCount) {
        Log.d(TAG, "onUnreadMessageCountReceived " + totalCount);
        if (mHomeActivity.mUnreadMessageCount != totalCount) {
            mHomeActivity.mUnreadMessageCount = totalCount;
            mHomeActivity.callNotifyDataSetChange();
        }
    }

    @Override
    public void onThreadListReceived(List<DLInbox> threadList) {
    }

    @Override
    public void onMessagesReceived(List<DLMessage> msgList) {
    }

    @Override
    public void onInboxSearchListReceived(List<DLInboxSearchItem> inboxSearchList) {
    }
}
