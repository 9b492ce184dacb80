package com.sec.android.automotive.drivelink.notification.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.ui.BaseViewHolder;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationListItem;
import com.sec.android.automotive.drivelink.notification.list.backend.data.NotificationListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the notification list screen: one per notification that arrived during car mode,
 * with the app's icon, the title and the text.
 */
public class NotificationsDataSet implements INotiListDataSet<INotificationListItem> {

    private final Context mContext;
    private List<INotificationListItem> mItems = new ArrayList<INotificationListItem>();
    private String mSearchName;

    public NotificationsDataSet(Context context) {
        mContext = context;
    }

    public void setItems(List<INotificationListItem> items) {
        mItems = items;
    }

    @Override
    public INotificationListItem getListItem(int index) {
        return mItems.get(index);
    }

    @Override
    public void fillViewHolder(INotificationListItem item, BaseViewHolder viewHolder) {
        NotificationViewHolder holder = (NotificationViewHolder) viewHolder;
        if (item instanceof NotificationListItem) {
            NotificationListItem listItem = (NotificationListItem) item;
            holder.setTexts(listItem.getContentTitle(), listItem.getContentText());
            if (listItem.getSystemData() != null) {
                try {
                    holder.setIcon(mContext.getPackageManager().getApplicationIcon(listItem.getSystemData().getPackageName()));
                } catch (PackageManager.NameNotFoundException e) {
                    holder.setIcon(null);
                }
            } else {
                holder.setIcon(null);
            }
        }
    }

    @Override
    public int getCurrentSize() {
        return mItems.size();
    }

    @Override
    public int getMaximumItems() {
        return Integer.MAX_VALUE;
    }

    @Override
    public BaseViewHolder newViewHolder(View parent, INotificationListItem.Type type) {
        return new NotificationViewHolder(parent, DLFonts.getFont(mContext));
    }

    @Override
    public int getViewLayoutId(INotificationListItem.Type type) {
        return R.layout.noti_list_item;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public void setSearchName(String searchWord) {
        mSearchName = searchWord;
    }

    static class NotificationViewHolder extends BaseViewHolder {

        NotificationViewHolder(View row, android.graphics.Typeface font) {
            mThumb = (ImageView) row.findViewById(R.id.noti_list_item_icon);
            mTextMajor = (TextView) row.findViewById(R.id.noti_list_item_title);
            mTextMinor = (TextView) row.findViewById(R.id.noti_list_item_text);
            mTextMajor.setTypeface(font);
            mTextMinor.setTypeface(font);
        }

        void setTexts(String title, String text) {
            mTextMajor.setText(title);
            mTextMinor.setText(text);
        }

        void setIcon(android.graphics.drawable.Drawable icon) {
            mThumb.setImageDrawable(icon);
        }
    }
}
