package com.sec.android.automotive.drivelink.message.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.MessageCacheManager;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.message.backend.GetMessagesTask;
import com.sec.android.automotive.drivelink.message.backend.IMessageListener;
import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;
import com.sec.android.automotive.drivelink.message.backend.data.DLInboxSearchItem;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.message.backend.data.DLSearchConversationData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.MessageReaderUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Typed search over the conversations: the conversations whose names, numbers or snippet hold the
 * typed text; a tap opens the reader on that conversation's messages.
 */
public class MessageSearchResults extends BaseActivity implements MessageItemClickListener, IMessageListener {

    private final String TAG = MessageSearchResults.class.getSimpleName();

    private MessageCacheManager mCacheManager;
    private InboxSearchAdapter mAdapter;
    private List<DLInboxSearchItem> mSearchList = new ArrayList<DLInboxSearchItem>();
    private TextView mNoResultsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_search_sip);
        Toolbar toolbar = (Toolbar) findViewById(R.id.message_search_toolbar);
        ContactSearchResults.updateToolbar(DrabeFenManager.getInstance().isMLSessionEstablished(), toolbar, this);
        mNoResultsText = (TextView) findViewById(R.id.message_search_no_results);
        ListView listView = (ListView) findViewById(R.id.message_search_list);
        mAdapter = new InboxSearchAdapter(this, mSearchList, this);
        listView.setAdapter(mAdapter);
        EditText searchText = (EditText) findViewById(R.id.message_search_text);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });

        // The conversations are cached on a worker thread; a search typed before it is done
        // finds what is cached so far.
        mCacheManager = new MessageCacheManager();
        mCacheManager.init();
    }

    @Override
    protected void onDestroy() {
        mCacheManager.terminate();
        super.onDestroy();
    }

    /**
     * An empty text clears the results.
     */
    void search(String text) {
        Log.d(TAG, "search : " + text);
        mSearchList.clear();
        String searched = text.trim().toLowerCase(Locale.getDefault());
        if (!searched.isEmpty()) {
            for (int i = 0; i < mCacheManager.mThreadsDataCache.size(); i++) {
                DLSearchConversationData data = mCacheManager.mThreadsDataCache.valueAt(i);
                if (data.getContactNames().isEmpty()) {
                    continue;
                }
                if (matches(data, searched)) {
                    mSearchList.add(new DLInboxSearchItem(data.getThreadId(), data.getContactNames(),
                            data.getContactIds().get(0), data.getSnippet()));
                }
            }
        }
        mAdapter.setSearchedText(text.trim());
        mAdapter.notifyDataSetChanged();
        mNoResultsText.setVisibility(!searched.isEmpty() && mSearchList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private boolean matches(DLSearchConversationData data, String searched) {
        for (String name : data.getContactNames()) {
            if (name != null && name.toLowerCase(Locale.getDefault()).contains(searched)) {
                return true;
            }
        }
        for (String number : data.getPhoneNums()) {
            if (number != null && number.contains(searched)) {
                return true;
            }
        }
        return data.getSnippet() != null && data.getSnippet().toLowerCase(Locale.getDefault()).contains(searched);
    }

    @Override
    public void onListItemClicked(int position) {
        DLInboxSearchItem item = mSearchList.get(position);
        DLSearchConversationData data = mCacheManager.mThreadsDataCache.get(item.getThreadId());
        new GetMessagesTask(item.getThreadId(), data.getUnreadCount(),
                new WeakReference<IMessageListener>(this), -1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onMessagesReceived(List<DLMessage> msgList) {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        startActivity(MessageReaderUtil.getReaderIntent(this, msgList));
    }

    @Override
    public void onUnreadMessageCountReceived(int totalCount) {
    }

    @Override
    public void onThreadListReceived(List<DLInbox> threadList) {
    }

    @Override
    public void onInboxSearchListReceived(List<DLInboxSearchItem> inboxSearchList) {
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }

    @Override
    public int getGlobalNaviButtonDetails(int globalNaviButtonIndex) {
        return 0;
    }
}
