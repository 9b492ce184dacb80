package com.sec.android.automotive.drivelink.phone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbers of the contact chosen in the phone search (PhoneManager.getSelectedContact), each
 * with its type; a tap calls that number.
 */
public class PhoneDetailedSearchActivity extends BaseActivity {

    private ListView mNumberList;
    private List<DLPhoneNumber> mNumbers = new ArrayList<DLPhoneNumber>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_detailed_search);
        TextView name = (TextView) findViewById(R.id.phone_detailed_search_name);
        mNumberList = (ListView) findViewById(R.id.phone_detailed_search_numbers);

        DLContact contact = PhoneManager.getInstance().getSelectedContact();
        List<String> rows = new ArrayList<String>();
        if (contact != null) {
            name.setText(contact.getmDisplayName());
            if (contact.getPhoneNumbers() != null) {
                mNumbers = contact.getPhoneNumbers();
            }
            for (DLPhoneNumber number : mNumbers) {
                rows.add(PhoneManager.getInstance().getLineType(number.getLineType()) + "  " + number.getPhoneNumber());
            }
        }
        mNumberList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        mNumberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhoneManager.getInstance().setLoggingParent("Contacts");
                PhoneManager.getInstance().makeCall(mNumbers.get(position).getPhoneNumber(), true);
                finish();
            }
        });
    }

    /**
     * The knob: rotating moves the selection in the list, a push calls the selected number.
     */
    public void postKnobEvent(KnobEvent knobEvent) {
        int count = mNumberList.getCount();
        if (count == 0) {
            return;
        }
        int position = mNumberList.getSelectedItemPosition();
        if (knobEvent == KnobEvent.KNOB_PUSH) {
            if (position != ListView.INVALID_POSITION) {
                mNumberList.performItemClick(mNumberList.getSelectedView(), position, position);
            }
        } else if (knobEvent == KnobEvent.KNOB_ROTATE_RIGHT || knobEvent == KnobEvent.KNOB_DOWN) {
            mNumberList.setSelection(Math.min(count - 1, position + 1));
        } else {
            mNumberList.setSelection(Math.max(0, position - 1));
        }
    }

    public void clearKnobFocus() {
        mNumberList.clearFocus();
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
