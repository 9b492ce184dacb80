package com.sec.android.automotive.drivelink.message.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.message.backend.MessageUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed search of a message recipient: the contacts whose name or number holds the typed text; a
 * tap opens the composer to that contact's message number.
 */
public class ContactSearchResults extends BaseActivity implements MessageItemClickListener {

    private final String TAG = ContactSearchResults.class.getSimpleName();

    private MessageSearchAdapter mAdapter;
    private List<DLContact> mContactList = new ArrayList<DLContact>();
    private TextView mNoResultsText;

    /**
     * The search screens' toolbar is black while a mirror link session runs.
     */
    public static void updateToolbar(boolean isMLSessionEstablished, Toolbar toolbar, Context context) {
        if (isMLSessionEstablished) {
            toolbar.setBackgroundColor(Color.BLACK);
        } else {
            toolbar.setBackgroundColor(context.getColor(R.color.common_top_background));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_search_sip);
        Toolbar toolbar = (Toolbar) findViewById(R.id.message_search_toolbar);
        updateToolbar(DrabeFenManager.getInstance().isMLSessionEstablished(), toolbar, this);
        mNoResultsText = (TextView) findViewById(R.id.message_search_no_results);
        ListView listView = (ListView) findViewById(R.id.message_search_list);
        mAdapter = new MessageSearchAdapter(this, mContactList, this);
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
                search(s.toString().trim());
            }
        });
    }

    /**
     * An empty text clears the results.
     */
    void search(String text) {
        Log.d(TAG, "search : " + text);
        mContactList.clear();
        if (!text.isEmpty()) {
            mContactList.addAll(ContactDataManager.getInstance().getMatchedBasedContacts(text,
                    ContactDataManager.SEARCH_TYPE_ALL));
        }
        mAdapter.notifyDataSetChanged();
        mNoResultsText.setVisibility(!text.isEmpty() && mContactList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onListItemClicked(int position) {
        DLContact contact = mContactList.get(position);
        List<DLPhoneNumber> numbers = contact.getPhoneNumbers();
        if (numbers == null || numbers.isEmpty()) {
            return;
        }
        // Puts the contact's message number (primary or mobile) first.
        MessageUtils.setLineTypeForSMS(contact);
        DLPhoneNumber number = contact.getPhoneNumbers().get(0);
        startActivity(MessageComposerActivity.getComposeIntent(this, contact.getmDisplayName(),
                number.getPhoneNumber(), contact.getmContactId(), null, 0, number.getLineType()));
        finish();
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
