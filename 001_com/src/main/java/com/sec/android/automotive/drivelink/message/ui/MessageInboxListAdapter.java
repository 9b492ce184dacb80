package com.sec.android.automotive.drivelink.message.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.MultiDisplayUtils;
import com.sec.android.automotive.drivelink.message.backend.MessageDataManager;
import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;

import java.util.List;

/**
 * Builds the inbox rows and reports taps by list position to the MessageItemClickListener given at
 * construction.
 */
public class MessageInboxListAdapter extends BaseAdapter {

    private final String TAG = MessageInboxListAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DLInbox> mSearchList;
    private Bitmap mDefaultContactImage = null;
    private Bitmap mDefaultContactImageBitmap = null;
    private MessageItemClickListener messageItemClickListener;

    public MessageInboxListAdapter() {
    }

    private static class ViewHolder {
        private TextView contactName;
        private TextView contactNumber;
        private ImageView contactImage;
        private TextView unreadMsgCount;
        private int position;
    }

    /**
     * The context is always the display context, not the caller's. The default avatar is decoded
     * and masked once here and shared by every row that has no photo.
     */
    public MessageInboxListAdapter(List<DLInbox> searchList, MessageItemClickListener itemClickListener) {
        mContext = MultiDisplayUtils.getInstance().getDisplayContext();
        mSearchList = searchList;
        mDefaultContactImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.carmode_utc_contacts_icon);
        mDefaultContactImageBitmap = BitmapUtils.getMaskImage(mDefaultContactImage);
        messageItemClickListener = itemClickListener;
    }

    /**
     * Stores the caller's list reference as is. Views refresh only after notifyDataSetChanged.
     */
    public void setDataList(List<DLInbox> searchList) {
        mSearchList = searchList;
    }

    @Override
    public int getCount() {

        if (mSearchList != null) {

            return mSearchList.size();
        } else {

            return 0;
        }
    }

    @Override
    public Object getItem(int position) {

        if (mSearchList != null) {

            return mSearchList.get(position);
        } else {

            return null;
        }
    }

    @Override
    public long getItemId(int position) {

        if (mSearchList != null) {

            // The id is the index of the first equal element, so duplicate entries get the same
            // id.
            return mSearchList.indexOf(getItem(position));
        } else {
            // Only reached when the list is null, and getCount then reports 0 rows.
            return 1;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.d(TAG, "getView : position = " + position);

        // This holder is discarded when a recycled view supplies its tagged one.
        ViewHolder vh = new ViewHolder();
        // getView relies on a non-null list; getCount returns 0 when it is null, so no rows are
        // requested then.
        DLInbox dlInbox = mSearchList.get(position);
        List<DLContact> dlContactList = dlInbox.getDLContactList();

        // Typeface, focusability and the selector background are set only when a row is first
        // inflated. Recycled rows keep them.
        if (convertView == null) {
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            Typeface typeFace = DLFonts.getFont(mContext);
            convertView = mInflater.inflate(R.layout.msg_inbox_list_item, null);

            vh.contactName = (TextView) convertView.findViewById(R.id.msg_inbox_list_item_name);
            vh.contactName.setTypeface(typeFace);
            vh.contactNumber = (TextView) convertView.findViewById(R.id.msg_inbox_list_item_contact_number);
            vh.contactNumber.setTypeface(typeFace);
            vh.contactImage = (ImageView) convertView.findViewById(R.id.contact_image);
            vh.unreadMsgCount = (TextView) convertView.findViewById(R.id.msg_unread_inbox_msg);
            vh.unreadMsgCount.setTypeface(typeFace);

            convertView.setTag(vh);

            KnobUtils.setViewsAsFocusable(convertView);
            convertView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.carmode_voice_selector));
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Recycled views must report the position they currently show
        vh.position = position;

        // One listener serves all rows; it reads the row from the holder's position.
        convertView.setOnClickListener(mClickListener);

        if (!TextUtils.isEmpty(dlInbox.getDisplayName())) {
            vh.contactName.setText(dlInbox.getDisplayName());
        } else {
            vh.contactName.setText(mContext.getString(R.string.unknown));
        }

        // The number shown is the sender of the first message, so each inbox entry needs at least
        // one message.
        if (!TextUtils.isEmpty(dlInbox.getDLMessagList().get(0).getSenderPhoneNumber())) {
            vh.contactNumber.setText(dlInbox.getDLMessagList().get(0).getSenderPhoneNumber());
        } else {
            vh.contactNumber.setText(mContext.getString(R.string.unknown));
        }

        int unreadCount = dlInbox.getUnreadMsgCount();
        if (unreadCount > 0) {
            vh.unreadMsgCount.setVisibility(View.VISIBLE);
            vh.unreadMsgCount.setText(Integer.toString(unreadCount));
            Integer unreadMsgIntcount = Integer.valueOf(unreadCount);

            // Picks the badge by digit count: 7 uses circle_one, 12 uses circle_more.
            if (unreadMsgIntcount.toString().length() == 1) {
                vh.unreadMsgCount.setBackgroundResource(R.drawable.circle_one);
            } else {
                vh.unreadMsgCount.setBackgroundResource(R.drawable.circle_more);
            }
        } else {
            vh.unreadMsgCount.setVisibility(View.GONE);
        }

        // Only single-contact conversations look up a photo. A null list or several contacts show
        // the default avatar. Every branch sets image, scale type and background so a recycled row
        // never keeps the previous row's photo.
        if (dlContactList != null && dlContactList.size() <= 1) {

            Uri contactPhotoUri = ContactDataManager.getInstance().getContactImageUriFromContactId(mContext, dlContactList.get(0).getmContactId());
            if (contactPhotoUri != null) {
                Bitmap dlContactPhoto = MessageDataManager.getInstance().getContactImageFromContactId(contactPhotoUri);
                if (dlContactPhoto != null) {
                    dlContactPhoto = BitmapUtils.getMaskImage(dlContactPhoto);
                    vh.contactImage.setImageBitmap(dlContactPhoto);
                    vh.contactImage.setScaleType(ScaleType.FIT_CENTER);
                    vh.contactImage.setBackgroundResource(R.drawable.dl_icon_avatar_mask_bg);
                } else {
                    vh.contactImage.setImageBitmap(mDefaultContactImageBitmap);
                    vh.contactImage.setScaleType(ScaleType.CENTER);
                    vh.contactImage.setBackground(null);
                }
            } else {
                vh.contactImage.setImageBitmap(mDefaultContactImageBitmap);
                vh.contactImage.setScaleType(ScaleType.CENTER);
                vh.contactImage.setBackground(null);
            }
        } else {
            Log.d(TAG, "either list null or list has more contacts");
            vh.contactImage.setImageBitmap(mDefaultContactImageBitmap);
            vh.contactImage.setScaleType(ScaleType.CENTER);
            vh.contactImage.setBackground(null);
        }
        return convertView;
    }

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag was set in getView, so the position is the one this row last showed.
            ViewHolder vh = (ViewHolder) view.getTag();

            int position = vh.position;
            Log.d(TAG, "setOnClickListener called : " + position);
            messageItemClickListener.onListItemClicked(position);
        }
    };
}
