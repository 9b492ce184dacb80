/*
 * Adapts a list of PermissionDetails into rows of the drivelink_permission_list layout, each
 * showing an icon, a title and a subtitle. The constructor keeps its own reference to the list,
 * which getCount reads, and also hands the list to the ArrayAdapter base, which getItem uses.
 * getView reuses recycled rows through a ViewHolder stored in each row's tag.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;

import java.util.List;

public class FAPermissionAdapter extends ArrayAdapter<PermissionDetails> {
    private Context mContext;
    /**
     * This is the same list object given to the super constructor; getCount reads its size from
     * here.
     */
    private List<PermissionDetails> mPermissionList;
    public FAPermissionAdapter(Context context,List<PermissionDetails> mPermissionList){
        super(context,R.layout.drivelink_permission_list, mPermissionList);
        this.mContext=context;
        this.mPermissionList = mPermissionList;
    }

    /**
     * Caches the three child views of a row so that recycled rows skip findViewById.
     */
    private static class ViewHolder{
        public ImageView permissionIconIv;
        public TextView permissionTitleTv;
        public TextView permissionSubTitleTv;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mPermissionList==null?0:mPermissionList.size();
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        PermissionDetails permissionDetails = getItem(position);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (convertView == null) {
            // Inflating with a null parent means layout params declared on the XML root are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.drivelink_permission_list, null);
            holder = new ViewHolder();
            holder.permissionIconIv = (ImageView) convertView.findViewById(R.id.permission_image_iv);
            holder.permissionTitleTv = (TextView) convertView.findViewById(R.id.permission_title_tv);
            holder.permissionSubTitleTv = (TextView) convertView.findViewById(R.id.permission_subtitle_tv);
            convertView.setTag(holder);
        }
        else {
            // A recycled row here always carries a holder, because every newly inflated row has
            // one set as its tag.
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are rebound on every call, since a recycled row still shows the
        // previous item's data.
        holder.permissionIconIv.setImageResource(permissionDetails.getImageID());
        holder.permissionTitleTv.setText(permissionDetails.getPermissionTitle());
        holder.permissionSubTitleTv.setText(permissionDetails.getPermissionSubTitle());
        return convertView;
    }

}
