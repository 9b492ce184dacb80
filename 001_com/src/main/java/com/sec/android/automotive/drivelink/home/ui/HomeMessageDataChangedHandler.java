package com.sec.android.automotive.drivelink.home.ui;

import com.sec.android.automotive.drivelink.message.backend.IMessageContentChangeListener;
import com.sec.android.automotive.drivelink.message.backend.MessageManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * When the messages change, asks again for the unread count of the home screen's message tile.
 */
public class HomeMessageDataChangedHandler implements IMessageContentChangeListener {
    private static final String TAG = HomeMessageDataChangedHandler.class.getSimpleName();

    private HomeActivity mHomeActivity;

    public HomeMessageDataChangedHandler(HomeActivity homeActivity) {
        mHomeActivity = homeActivity;
    }

    @Override
    public void onMessageDataChanged() {
        Log.d(TAG, "onMessageDataChanged");
        MessageManager.getInstance().getUnreadMessageCountTask(new HomeMessageHandler(mHomeActivity));
    }
}
