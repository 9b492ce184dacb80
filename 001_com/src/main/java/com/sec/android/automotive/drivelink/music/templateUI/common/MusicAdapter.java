package com.sec.android.automotive.drivelink.music.templateUI.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

/**
 * Rows of the partner-app music lists: primary and secondary text, album art and, except for
 * category (8) and playlist (2) rows, an add-to-queue button whose tag is the row position.
 * Disabled items are greyed and take no clicks.
 */
public class MusicAdapter extends BaseAdapter {

    private static final String TAG = MusicAdapter.class.getSimpleName();
    private final Context mContext;
    private final List<MusicItem> mItems;
    private final View.OnClickListener mAddBtnListener;
    private final boolean mTransparentBackground;

    public MusicAdapter(Context context, List<MusicItem> items, boolean transparentBackground) {
        this(context, items, null, transparentBackground);
    }

    public MusicAdapter(Context context, List<MusicItem> items, View.OnClickListener addBtnListener, boolean transparentBackground) {
        mContext = context;
        mItems = items;
        mAddBtnListener = addBtnListener;
        mTransparentBackground = transparentBackground;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public MusicItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).getItemId();
    }

    @Override
    public boolean isEnabled(int position) {
        return mItems.get(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.music_list_item, parent, false);
        }
        MusicItem item = mItems.get(position);
        TextView primaryText = (TextView) convertView.findViewById(R.id.primaryText);
        TextView secondaryText = (TextView) convertView.findViewById(R.id.secondaryText);
        ImageView albumArt = (ImageView) convertView.findViewById(R.id.albumArt);
        ImageButton addToQueue = (ImageButton) convertView.findViewById(R.id.add_to_queue);

        primaryText.setText(item.getItemPriText());
        secondaryText.setText(item.getItemSecText());

        if (item.getItemType() == 8) {
            albumArt.setVisibility(View.GONE);
        } else {
            albumArt.setVisibility(View.VISIBLE);
            if (item.getAlbumArtUri() != null) {
                albumArt.setImageURI(item.getAlbumArtUri());
            } else {
                albumArt.setImageResource(R.drawable.music_cover_bg2);
            }
        }

        if (mAddBtnListener != null && item.getItemType() != 8 && item.getItemType() != 2) {
            addToQueue.setVisibility(View.VISIBLE);
            addToQueue.setTag(position);
            addToQueue.setOnClickListener(mAddBtnListener);
        } else {
            addToQueue.setVisibility(View.GONE);
        }

        int textColor = item.isEnabled() ? R.color.track_first_text_color : R.color.track_disabled_text_color;
        primaryText.setTextColor(mContext.getResources().getColor(textColor));
        secondaryText.setTextColor(mContext.getResources().getColor(item.isEnabled() ? R.color.track_second_text_color : R.color.track_disabled_text_color));
        albumArt.setAlpha(item.isEnabled() ? 255 : 100);

        convertView.setBackground(ContextCompat.getDrawable(mContext,
                mTransparentBackground ? R.drawable.ripple_list_item_transparent : R.drawable.ripple_list_item));
        Log.v(TAG, "getView position = " + position);
        return convertView;
    }
}
