package com.sec.android.automotive.drivelink.message.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.message.backend.ContactImageCache;
import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;
import com.sec.android.automotive.drivelink.music.templateUI.common.ImageBitmap;

import java.util.List;

/**
 * Rows of the car mode inbox (MessageDetailActivity): sender name or number, unread count and the
 * sender's photo, which is loaded once and kept in the activity's ContactImageCache.
 */
public class MessageAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DLInbox> mInboxList;
    private final ContactImageCache mBitmapCache;
    private final Typeface mFont;
    private final android.graphics.Bitmap mDefaultContactImage;

    public MessageAdapter(Context context, List<DLInbox> inboxList, ContactImageCache bitmapCache) {
        mContext = context;
        mInboxList = inboxList;
        mBitmapCache = bitmapCache;
        mFont = DLFonts.getFont(context);
        mDefaultContactImage = android.graphics.BitmapFactory.decodeResource(context.getResources(),
                R.drawable.carmode_utc_contacts_icon);
    }

    private static class ViewHolder {
        private TextView contactName;
        private TextView contactNumber;
        private ImageView contactImage;
        private TextView unreadMsgCount;
    }

    @Override
    public int getCount() {
        return mInboxList == null ? 0 : mInboxList.size();
    }

    @Override
    public Object getItem(int position) {
        return mInboxList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mInboxList.get(position).getThreadId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.msg_inbox_list_item, parent, false);
            vh = new ViewHolder();
            vh.contactName = (TextView) convertView.findViewById(R.id.msg_inbox_list_item_name);
            vh.contactNumber = (TextView) convertView.findViewById(R.id.msg_inbox_list_item_contact_number);
            vh.contactImage = (ImageView) convertView.findViewById(R.id.contact_image);
            vh.unreadMsgCount = (TextView) convertView.findViewById(R.id.msg_unread_inbox_msg);
            vh.contactName.setTypeface(mFont);
            vh.contactNumber.setTypeface(mFont);
            vh.unreadMsgCount.setTypeface(mFont);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        DLInbox inbox = mInboxList.get(position);
        String name = inbox.getDisplayName();
        vh.contactName.setText(TextUtils.isEmpty(name) ? mContext.getString(R.string.unknown) : name);
        vh.contactNumber.setText(inbox.getPhoneNumber());

        int unreadCount = inbox.getUnreadMsgCount();
        if (unreadCount > 0) {
            vh.unreadMsgCount.setVisibility(View.VISIBLE);
            vh.unreadMsgCount.setText(Integer.toString(unreadCount));
            vh.unreadMsgCount.setBackgroundResource(unreadCount < 10 ? R.drawable.circle_one : R.drawable.circle_more);
        } else {
            vh.unreadMsgCount.setVisibility(View.GONE);
        }

        vh.contactImage.setImageResource(R.drawable.carmode_utc_contacts_icon);
        Uri photoUri = inbox.getDLContact() == null ? null : inbox.getDLContact().getPhotoUri();
        ImageBitmap cached = photoUri == null || mBitmapCache == null ? null
                : mBitmapCache.getContactImageBitmap(photoUri.toString());
        if (cached != null) {
            vh.contactImage.setImageBitmap(cached.getBitmap());
        } else if (photoUri != null) {
            GetContactImageTaskForMsgDetails task = new GetContactImageTaskForMsgDetails(mContext);
            vh.contactImage.setTag(task);
            task.execute(inbox.getDLContactList(), vh.contactImage, null, mDefaultContactImage, mBitmapCache);
        }
        return convertView;
    }
}
