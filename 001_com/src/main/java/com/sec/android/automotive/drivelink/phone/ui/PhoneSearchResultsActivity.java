package com.sec.android.automotive.drivelink.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts that matched the number typed on the dial pad (PhoneManager.getSearchedContact).
 * A tap hands the row's position and the typed text (RESULT) back to the dial pad.
 */
public class PhoneSearchResultsActivity extends BaseActivity {

    private List<DLContact> mContacts = new ArrayList<DLContact>();
    private String mSearchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_search_results);
        mSearchText = getIntent().getStringExtra("RESULT");
        TextView title = (TextView) findViewById(R.id.phone_search_results_text);
        ListView list = (ListView) findViewById(R.id.phone_search_results_list);
        title.setText(mSearchText);

        if (PhoneManager.getInstance().getSearchedContact() != null) {
            mContacts = PhoneManager.getInstance().getSearchedContact();
        }
        List<String> rows = new ArrayList<String>();
        for (DLContact contact : mContacts) {
            rows.add(contact.getmDisplayName());
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra("POSITION", position);
                result.putExtra("RESULT", mSearchText);
                setResult(RESULT_OK, result);
                finish();
            }
        });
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
