package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sec.android.automotive.drivelink.firstaccess.interfaces.TOScheckBoxChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The terms to agree to, one check box each; required terms are marked. Listeners hear of each
 * tick so the agree button can follow isAllRequiredFieldsChecked.
 */
public class TOSListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<TOSDetails> mTOSList;
    private final boolean mShowMandatoryMark;
    private final List<TOScheckBoxChangedListener> mListeners = new ArrayList<TOScheckBoxChangedListener>();

    public TOSListAdapter(Context context, List<TOSDetails> tosList, boolean showMandatoryMark) {
        mContext = context;
        mTOSList = tosList;
        mShowMandatoryMark = showMandatoryMark;
    }

    public void registerDataChangeListener(TOScheckBoxChangedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterDataChangeListener(TOScheckBoxChangedListener listener) {
        mListeners.remove(listener);
    }

    /**
     * True when every required term is ticked.
     */
    public boolean isAllRequiredFieldsChecked() {
        for (TOSDetails details : mTOSList) {
            if (details.isMandatory() && !details.isSelected()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        return mTOSList.size();
    }

    @Override
    public TOSDetails getItem(int position) {
        return mTOSList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox checkBox = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(mContext);
        final TOSDetails details = getItem(position);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(mShowMandatoryMark && details.isMandatory() ? details.getName() + " *" : details.getName());
        checkBox.setChecked(details.isSelected());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                details.setSelected(isChecked);
                for (TOScheckBoxChangedListener listener : new ArrayList<TOScheckBoxChangedListener>(mListeners)) {
                    listener.onDataChanged();
                }
            }
        });
        return checkBox;
    }
}
