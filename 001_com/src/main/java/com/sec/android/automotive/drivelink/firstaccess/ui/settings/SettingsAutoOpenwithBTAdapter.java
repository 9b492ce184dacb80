/*
 * RecyclerView adapter that shows SettingsMyCarRowItem entries, each with its title, subtitle and
 * the same fixed icon. A click on a row is passed, with that row's item, to the
 * OnItemClickListener given to the constructor.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.firstaccess.interfaces.OnItemClickListener;
import com.sec.android.automotive.drivelink.settings.ui.SettingsMyCarRowItem;

import java.util.List;

public class SettingsAutoOpenwithBTAdapter extends RecyclerView.Adapter<SettingsAutoOpenwithBTAdapter.MyCarViewHolder> {

    private List<SettingsMyCarRowItem> mRowItems;

    private final OnItemClickListener listener;

    public SettingsAutoOpenwithBTAdapter(List<SettingsMyCarRowItem> rowItems, OnItemClickListener listener) {
        this.mRowItems = rowItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mRowItems.size();
    }

    /**
     * Returns null only when the list itself is null; a position outside the list still throws
     * from List.get.
     */
    public SettingsMyCarRowItem getItem(int position) {
        if (mRowItems != null) {
            return mRowItems.get(position);
        }
        return null;
    }

    /**
     * Replaces the backing list but does not notify the RecyclerView, so the caller has to call a
     * notify method before the rows are redrawn.
     */
    public void updateItems(List<SettingsMyCarRowItem> rowItems) {
        mRowItems = rowItems;
    }

    @Override
    public MyCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493201, parent, false);
        return new MyCarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyCarViewHolder holder, int position) {
        holder.bind(position, listener);
    }

    public class MyCarViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgIcon;
        private final TextView txtTitle;
        private final TextView txtsubTitle;

        public MyCarViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.icon);
            txtTitle = (TextView) itemView.findViewById(R.id.title);
            txtsubTitle = (TextView) itemView.findViewById(R.id.subTitle);
        }

        /**
         * The click listener is set again on every bind and holds the item read here, so a
         * recycled row reports the item it is now showing.
         */
        public void bind(int position, final OnItemClickListener listener) {
            final SettingsMyCarRowItem item = mRowItems.get(position);
            txtTitle.setText(item.getTitle());
            txtsubTitle.setText(item.getSubTitle());
            imgIcon.setImageResource(2131231122);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                }
            });
        }
    }
}
