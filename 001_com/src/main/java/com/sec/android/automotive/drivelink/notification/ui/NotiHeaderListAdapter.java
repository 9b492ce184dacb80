package com.sec.android.automotive.drivelink.notification.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotiSectionClearable;

/**
 * The section headers of the notification list: the section name and a clear button that empties
 * the section. The button is shown only while the section has items.
 */
public class NotiHeaderListAdapter extends ArrayAdapter<String> {

    private final INotiSectionClearable mClearable;

    public NotiHeaderListAdapter(Context context, int resource, int textViewResourceId, INotiSectionClearable clearable) {
        super(context, resource, textViewResourceId);
        mClearable = clearable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final String section = getItem(position);
        View clear = view.findViewById(R.id.list_header_clear);
        if (clear != null) {
            clear.setVisibility(mClearable.getItemsInSectionCount(section) > 0 ? View.VISIBLE : View.GONE);
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClearable.clearAllItemsInSection(section);
                }
            });
        }
        return view;
    }
}
