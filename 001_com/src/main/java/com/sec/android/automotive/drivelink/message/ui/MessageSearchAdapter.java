package com.sec.android.automotive.drivelink.message.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;

import java.util.List;

/**
 * Adapter for the contacts that matched a spoken or typed name in the message search: name and
 * avatar per row; a tap reports the row to the listener.
 */
public class MessageSearchAdapter extends BaseAdapter {
    private final String TAG = MessageSearchAdapter.class.getSimpleName();
    private Context mContext;
    private List<DLContact> mContactList;
    private Bitmap mDefaultContactImageBitmap = null;
    private MessageItemClickListener messageItemClickListener;

    public MessageSearchAdapter(Context context, List<DLContact> data, MessageItemClickListener listener) {
        mContext = context;
        mContactList = data;
        Bitmap defaultContactImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.common_list_default_profile);
        mDefaultContactImageBitmap = BitmapUtils.getMaskImage(defaultContactImage);
        this.messageItemClickListener = listener;
    }

    public void setDataList(List<DLContact> data) {
        mContactList = data;
    }

    @Override
    public int getCount() {
        return mContactList == null ? 0 : mContactList.size();
    }

    @Override
    public Object getItem(int position) {
        return mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DLContact contact = mContactList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_phone_list_items, null);
            Typeface typeface = DLFonts.getFont(mContext);
            holder.contactName = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.contactName.setTypeface(typeface);
            holder.contactImage = (ImageView) convertView.findViewById(R.id.iv_contact_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        holder.contactName.setText(contact.getmDisplayName());

        Uri photoUri = ContactDataManager.getInstance().getContactImageUriFromContactId(mContext, contact.getmContactId());
        GetContactImageTask contactImageTask = new GetContactImageTask(mContext);
        holder.contactImage.setTag(contactImageTask);
        contactImageTask.execute(photoUri, holder.contactImage, mDefaultContactImageBitmap, mContext, R.drawable.dl_common_layer_list_mask_icon);

        convertView.setOnClickListener(mClickListener);
        return convertView;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = ((ViewHolder) v.getTag()).position;
            Log.d(TAG, "onClick : " + position);
            messageItemClickListener.onListItemClicked(position);
        }
    };

    private static class ViewHolder {
        private int position;
        private ImageView contactImage;
        private TextView contactName;
    }
}
