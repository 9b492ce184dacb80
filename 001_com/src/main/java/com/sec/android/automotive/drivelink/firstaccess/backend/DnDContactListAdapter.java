package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.firstaccess.interfaces.IOnContactDeletedListener;
import com.sec.android.automotive.drivelink.settings.ui.SettingsDNDPrefItem;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts whitelisted for one app while do-not-disturb is on. Removing a contact takes it off
 * the whitelist and tells the screen.
 */
public class DnDContactListAdapter extends BaseAdapter {

    private static final String TAG = "[DnDContactListAdapter]";

    private List<SettingsDNDPrefItem> mItems;
    private final Context mContext;
    private final IOnContactDeletedListener mListener;
    private final String mAppName;
    private final String mPackageName;

    public <T extends Context & IOnContactDeletedListener> DnDContactListAdapter(List<SettingsDNDPrefItem> items,
            T activity, String appName, String packageName) {
        mItems = new ArrayList<SettingsDNDPrefItem>(items);
        mContext = activity;
        mListener = activity;
        mAppName = appName;
        mPackageName = packageName;
    }

    public void updateData(List<SettingsDNDPrefItem> items) {
        mItems = new ArrayList<SettingsDNDPrefItem>(items);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public SettingsDNDPrefItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DLContact contact = getItem(position).getContact();
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(mContext);
        name.setText(contact.getmDisplayName());
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button remove = new Button(mContext);
        remove.setText("\u2212");
        remove.setContentDescription(contact.getmDisplayName());
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "remove " + contact.getmContactId() + " from the " + mAppName + " whitelist");
                SettingsDNDHelper.removeWhitelistingForContact(mPackageName, String.valueOf(contact.getmContactId()));
                mListener.onContactDeleted(contact);
            }
        });
        row.addView(remove);
        return row;
    }
}
