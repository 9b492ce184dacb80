package com.sec.android.automotive.drivelink.phone.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.common.DLFonts;

import java.util.List;

/**
 * The numbers of a contact to choose from in the phone dialogs: type and number per row. Each row
 * carries its number as tag, so the listener reads the chosen number from the clicked view.
 */
public class PhoneDialogAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DLPhoneNumber> mPhoneNumbers;
    private final View.OnClickListener mListener;
    private final Typeface mFont;

    public PhoneDialogAdapter(Context context, List<DLPhoneNumber> phoneNumbers, View.OnClickListener listener) {
        mContext = context;
        mPhoneNumbers = phoneNumbers;
        mListener = listener;
        mFont = DLFonts.getFont(context);
    }

    @Override
    public int getCount() {
        return mPhoneNumbers == null ? 0 : mPhoneNumbers.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhoneNumbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.phone_number_list_items, parent, false);
        }
        DLPhoneNumber phoneNumber = mPhoneNumbers.get(position);
        TextView type = (TextView) convertView.findViewById(R.id.tv_phone_number_name);
        TextView number = (TextView) convertView.findViewById(R.id.tv_phone_number);
        type.setTypeface(mFont);
        number.setTypeface(mFont);
        type.setText(phoneNumber.getphoneTypeName());
        number.setText(phoneNumber.getPhoneNumber());
        convertView.setTag(phoneNumber.getPhoneNumber());
        convertView.setOnClickListener(mListener);
        return convertView;
    }
}
