/*
 * A list adapter for inbox search results. Each row shows the first sender name and the snippet,
 * both with the searched word highlighted, plus a contact image loaded asynchronously. Rows reuse
 * a ViewHolder stored in the view's tag. The holder's position is what the shared click listener
 * passes to the MessageItemClickListener. setSearchedText only stores the word; it takes effect
 * when getView next runs.
 */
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.message.backend.data.DLInboxSearchItem;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;
import com.sec.android.automotive.drivelink.utils.CommonUtils;

import java.util.List;

public class InboxSearchAdapter extends BaseAdapter {
    private final String TAG = InboxSearchAdapter.class.getSimpleName();
    private Context mContext;
    private List<DLInboxSearchItem> mSearchList;
    private String mSearchedWord = null;
    private Bitmap mDefaultContactImage = null;
    private Bitmap mDefaultContactImageBitmap = null;
    private LayoutInflater mInflater;
    private MessageItemClickListener messageItemClickListener;

    /**
     * Leaves every field null, so getCount returns 0 and getItem returns null.
     */
    public InboxSearchAdapter() {

    }

    public InboxSearchAdapter(Context context, List<DLInboxSearchItem> data, MessageItemClickListener listener) {
        mContext = context;
        // The list is held by reference, so changes the caller makes show up at the next redraw.
        mSearchList = data;
        mDefaultContactImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.common_list_default_profile);
        // The default avatar is masked once here and reused for every row.
        mDefaultContactImageBitmap = BitmapUtils.getMaskImage(mDefaultContactImage);
        this.messageItemClickListener = listener;
    }

    public void setSearchedText(String searchText) {
        mSearchedWord = searchText;
    }

    @Override
    public int getCount() {
        if(mSearchList != null)
            return mSearchList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(mSearchList != null)
            return mSearchList.get(position);
        return null;

    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element, so equal items share an id; for example, if
        // items 2 and 5 are equal, position 5 gets id 2.
        int itemId = 1;
        if(mSearchList != null)
            itemId = mSearchList.indexOf(getItem(position));

        return itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView : position = " + position);
        // A fresh holder is made on each call, but a reused view replaces it with the holder in
        // its tag.
        ViewHolder holder = new ViewHolder();
        DLInboxSearchItem item = mSearchList.get(position);
        if (convertView == null) {
            // With a null parent, the inflated root's layout parameters are not applied from the
            // list.
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Typeface typeface = DLFonts.getFont(mContext);
            convertView = mInflater.inflate(R.layout.item_view_incoming_message, null);

            holder.contactName = (TextView) convertView.findViewById(R.id.item_view_msg_sender_name_view);
            holder.contactName.setTypeface(typeface);

            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.message.setTypeface(typeface);

            holder.contactImage = (ImageView) convertView.findViewById(R.id.item_view_msg_icon_img_view);

            convertView.setTag(holder);

            // DrabeFen state is checked only at inflate time, so a recycled row keeps the
            // background it was created with.
            if(DrabeFenManager.getInstance().isMLSessionEstablished()){
                convertView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.status_list_item_ml_selector));
            } else {
                convertView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.status_list_item_backgroud));
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Updated on every bind, because a reused row may now show a different position, and the
        // click listener reads this value.
        holder.position = position;
        // Only the first name is shown, so the names list must not be empty.
        String sender = item.getNames().get(0);
        String body = item.getSnippet();
        if (TextUtils.isEmpty(sender)) {
            sender = mContext.getString(R.string.unknown);
        }
        //set text
        holder.message.setText(CommonUtils.getHighlightedText(body, mSearchedWord, mContext.getResources().getString(R.color.msg_search_result_matched_text), Typeface.SANS_SERIF.getStyle(), 18));
        // Sender and snippet get the same highlighting, each with its own colour resource read as
        // a string, and a size of 18.
        holder.contactName.setText(CommonUtils.getHighlightedText(sender, mSearchedWord, mContext.getResources().getString(R.color.holo_blue_bright), Typeface.SANS_SERIF.getStyle(), 18));

        //set image
        Uri photoUri = ContactDataManager.getInstance().getContactImageUriFromContactId(mContext, item.getContactId());
        GetContactImageTask ContactImageTask = new GetContactImageTask(mContext);
        // The view's tag is set to the new task before it starts, so an earlier task bound to this
        // reused view is no longer the tag.
        holder.contactImage.setTag(ContactImageTask);

        // A new load starts on every bind, including when a row scrolls back into view.
        ContactImageTask.execute(photoUri, holder.contactImage, mDefaultContactImageBitmap, mContext, R.drawable.dl_common_layer_list_mask_icon);

        // The same listener instance serves every row and tells rows apart by the holder in the
        // view's tag.
        convertView.setOnClickListener(mClickListener);
        return convertView;

    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is clickable; no position is disabled.
        return true;
    }
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder holder =  (ViewHolder) v.getTag();
            int position = holder.position;
            Log.d(TAG ,"setOnClickListener called : "+position);
            // Passes the position stored at the last bind, not the item itself.
            messageItemClickListener.onListItemClicked(position);
        }
    };

    private static class ViewHolder {
        private int position;
        private ImageView contactImage;
        private TextView contactName;
        private TextView message;
    }


}
