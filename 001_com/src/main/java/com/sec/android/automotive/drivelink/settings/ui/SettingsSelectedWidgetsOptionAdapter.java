package com.sec.android.automotive.drivelink.settings.ui;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.settings.backend.SettingsZeroPageWidgetListener;

import java.util.List;

/**
 * The widgets chosen for the widget screen, in slot order: each row moves its widget up or down
 * or removes it, through the widget listener. The header delete button removes the widget the
 * screen was opened for.
 */
public class SettingsSelectedWidgetsOptionAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<SettingsSelectedWidgetsOptionItem> mItems;
    private final String mTitle;
    private final int mTitleIndex;
    private FragmentManager mFragmentManager;
    private SettingsZeroPageWidgetListener mListener;

    public SettingsSelectedWidgetsOptionAdapter(Activity activity, List<SettingsSelectedWidgetsOptionItem> items,
            String title, int titleIndex, View headerDeleteButton) {
        mActivity = activity;
        mItems = items;
        mTitle = title;
        mTitleIndex = titleIndex;
        if (headerDeleteButton != null) {
            headerDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDelImageView(new SettingsSelectedWidgetsOptionItem(mTitle, true, mTitleIndex), mTitleIndex);
                    }
                }
            });
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setWidgetListener(SettingsZeroPageWidgetListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public SettingsSelectedWidgetsOptionItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SettingsSelectedWidgetsOptionItem item = getItem(position);
        LinearLayout row = new LinearLayout(mActivity);
        TextView title = new TextView(mActivity);
        title.setText(item.getTitle());
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button up = new Button(mActivity);
        up.setText("\u2191");
        up.setEnabled(position > 0);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onUpImageView(position);
                }
            }
        });
        Button down = new Button(mActivity);
        down.setText("\u2193");
        down.setEnabled(position < mItems.size() - 1);
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDownImageView(position);
                }
            }
        });
        Button del = new Button(mActivity);
        del.setText("\u00D7");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDelImageView(item, position);
                }
            }
        });
        row.addView(up);
        row.addView(down);
        row.addView(del);
        return row;
    }
}
