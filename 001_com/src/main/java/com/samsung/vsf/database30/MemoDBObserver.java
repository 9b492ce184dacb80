/*
 * Watches the S memo file provider once in order to report the memo created after a command.
 * registerObserver saves the content text and registers an inner observer on a fixed provider URI.
 * The first change unregisters it and posts a message to a static Handler. That Handler loads the
 * most recent memo through MemoNativeDataHandler, strips a .snb or .spd extension from its title,
 * and attaches the saved content. It then uploads the memo only when
 * MemoNativeDataHandler.isSendNoOpMemoDetails is set. Every register call needs a later change, or
 * unregisterObserver, to release the registration.
 */
package com.samsung.vsf.database30;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.samsung.vsf.datamanager30.DataUploadManager;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.ArrayList;
import java.util.List;

public class MemoDBObserver {

    /**
     * Created lazily by getInstance; all later calls return the same instance.
     */
    private static MemoDBObserver mMemoDBObserver = null;
    private MemoDBObserverInner mMemoDBObserverInner = null;
    private ContentResolver mContentResolver = null;

    private String getContent() {
        return content;
    }

    /**
     * Set by registerObserver and read back by the Handler, so it holds the text from the latest
     * registration.
     */
    private String content = null;

    /**
     * Returns the MemoDBObserver singleton
     *
     * @return MemoDBObserver
     */
    public static MemoDBObserver getInstance() {
        if (mMemoDBObserver == null) {
            mMemoDBObserver = new MemoDBObserver();
        }
        return mMemoDBObserver;
    }

    private MemoDBObserver() {

    }

    /**
     * This API is used to register the observer for S memo DB
     */
    public synchronized void registerObserver(String content) {
        this.content = content;
        Uri mUri = Uri.parse("content://com.samsung.android.snoteprovider/fileMgr");
        if (mMemoDBObserverInner == null) {
            mMemoDBObserverInner = new MemoDBObserverInner(null);
        }
        if (mContentResolver == null) {
            mContentResolver = N66_CommonHandler.getApplicationContext().getContentResolver();
        }
        // notifyForDescendants is false, so only changes reported for this exact URI reach the
        // observer.
        mContentResolver.registerContentObserver(mUri, false, mMemoDBObserverInner);
    }

    /**
     * This API is used to unregister the observer for S memo DB
     */
    public synchronized void unregisterObserver() {
        if (mMemoDBObserverInner != null && mContentResolver != null) {
            mContentResolver.unregisterContentObserver(mMemoDBObserverInner);
            // Clearing both fields lets the next registerObserver build a new observer and look up
            // the resolver again.
            mMemoDBObserverInner = null;
            mContentResolver = null;
        }
    }

    private static class MemoDBObserverInner extends ContentObserver {

        private final static int UPDATE_SNOTE_DATA = 1;

        /**
         * Built with no Looper argument, so it runs on the Looper of the thread that first
         * initializes this class.
         */
        private static Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_SNOTE_DATA:
                        Context context = N66_CommonHandler.getApplicationContext();
                        if (context == null) {
                            return;
                        }
                        MemoNativeDataHandler memoNativeDataHandler = new MemoNativeDataHandler(context);
                        MemoData memoData = new MemoData("mostRecentlyCreatedMemo");
                        ArrayList<MemoData> memoList = new ArrayList<MemoData>();
                        memoList.add(memoData);

                        // The request asks for the most recently created memo, and the last
                        // element of the returned list is used, so a non-null result must hold at
                        // least one element.
                        List<MemoData> dataFromDB = (ArrayList<MemoData>) memoNativeDataHandler.dataActionExecutor(memoList);
                        if (dataFromDB != null) {
                            memoData = dataFromDB.get(dataFromDB.size() - 1);
                            String title = memoData.getTitle();
                            // Only these two extensions are removed, e.g. "Trip.snb" becomes
                            // "Trip". Other titles, including null, are kept as they are.
                            if (title != null && (title.endsWith(".snb") || title.endsWith(".spd"))) {
                                title = title.substring(0, title.lastIndexOf("."));
                                memoData.setTitle(title);
                            } else {
                                title = memoData.getTitle();
                                memoData.setTitle(title);
                            }
                            memoData.setContent(MemoDBObserver.getInstance().getContent());
                            sendNoOpMemoDetails(memoData);
                        }
                        break;
                }
            }
        };

        public MemoDBObserverInner(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Unregistering first makes the observer one-shot, so later provider changes are
            // ignored until registerObserver runs again.
            MemoDBObserver.getInstance().unregisterObserver();
            Message msg = Message.obtain();
            msg.what = UPDATE_SNOTE_DATA;
            mHandler.sendMessage(msg);
        }

        private static void sendNoOpMemoDetails(MemoData memoData) {
            // The shared flag is cleared before sending, so each time the flag is set yields at
            // most one upload.
            if (MemoNativeDataHandler.isSendNoOpMemoDetails) {
                MemoNativeDataHandler.isSendNoOpMemoDetails = false;
                List<Object> data = new ArrayList<Object>();
                data.add(memoData);
                UserClickEventDetails senddata = new UserClickEventDetails("Memo", "sendCommand", data, "No-op Memo Details");
                DataUploadManager.getInstance().sendUserClickEvent(207, senddata);

            }
        }
    }
}
