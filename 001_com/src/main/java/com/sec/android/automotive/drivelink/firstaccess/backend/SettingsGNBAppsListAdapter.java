/*
 * Binds a list of third-party app entries to list rows that each have a radio button. getView
 * builds a new row and sets the title and icon from the installed app's package info when
 * SettingsUtil returns it. Otherwise it uses the entry's own name and icon resource, and fixed
 * overrides apply for two plugin packages and the WEDRIVE map. The row matching the selected
 * package is checked and given a subtitle. A row matching the disabled package gets the other
 * subtitle and is dimmed to 0.4 alpha, and mGNBAppIndex decides which of the two strings each case
 * gets.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.cpHandler.IThirdPartyApp;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

/**
 * Lists third-party apps as list view rows with a radio button each.
 */
public class SettingsGNBAppsListAdapter extends BaseAdapter {

    private static final String TAG = "SettingsGNBAppsListAdapter";

    private Context mContext = null;
    /**
     * Stored as passed, not copied, so the caller's later changes appear on the next getView; it
     * must not be null because getCount calls size on it.
     */
    private List<IThirdPartyApp> mRowItem = null;
    /**
     * Compared case-insensitively with each row's package; a null value matches no row.
     */
    private String mSelectedpackageName = null;
    /**
     * The literal "NONE" switches off the disabled-row check.
     */
    private String mDisabledPackageName = null;
    /**
     * Only the value 1 is tested; any other value, including the default -1, swaps the two
     * subtitle strings between the selected and disabled rows.
     */
    private int mGNBAppIndex = -1;

    public SettingsGNBAppsListAdapter(Context context, List<IThirdPartyApp> rowItem,
                                      String selectedpackageName, String disabledPackageName, int GNBAppIndex) {
        mContext = context;
        mRowItem = rowItem;
        mSelectedpackageName = selectedpackageName;
        mDisabledPackageName = disabledPackageName;
        mGNBAppIndex = GNBAppIndex;
    }

    @Override
    public int getCount() {
        return mRowItem.size();
    }

    @Override
    public Object getItem(int position) {
        return mRowItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the first index of an equal item, so a later duplicate entry gets the earlier
        // entry's position; without duplicates it equals position.
        return mRowItem.indexOf(getItem(position));
    }

    private View getViewHolderItem(ViewGroup parent, int position) {
        Context context = DLApplication.getInstance().getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(2131493217, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.imgIcon = (ImageView) convertView.findViewById(R.id.icon);
        holder.rdoBtn = (RadioButton) convertView.findViewById(R.id.radio_btn);
        holder.subTitle = (TextView) convertView.findViewById(R.id.sub_title);
        // The holder is stored as the tag so getView can read the child views back without looking
        // them up again.
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.d(TAG, " Inside getView position: " + position);
        ViewHolder holder = null;
        View view = null;
        final IThirdPartyApp row_pos = mRowItem.get(position);

        // A fresh row is inflated on each call and convertView is ignored, so no checked state or
        // alpha from another row carries over and nothing has to be reset below.
        view = getViewHolderItem(parent, position);
        holder = (ViewHolder) view.getTag();

        if (holder != null) {
            /* Setting the app name & subtitle */
            PackageManager packageManager = mContext.getPackageManager();
            ApplicationInfo applicationInfo;

            // For Applicatin NOT installed we use CarMode strings for setting app name
            applicationInfo = SettingsUtil.getGNBCustomAppInfo(mContext, row_pos.getAppPackage());

            if (applicationInfo != null) {
                // For Application installed we use PackageManager for setting app name */
                Log.d(TAG, "setting appName from packageManager");
                holder.title.setText(packageManager.getApplicationLabel(applicationInfo));
            } else {
                Log.d(TAG, "setting appName from Carmode strings");
                holder.title.setText(row_pos.getAppNameString());
            }

            /* specific app names for the plugin packages */
            switch (row_pos.getAppPackage()) {

                case "com.samsung.android.drivelink.ximalayafm.plugin":
                    holder.title.setText(mContext.getString(2131690054));
                    break;
                case "com.samsung.android.drivelink.dragonfly.plugin":
                    holder.title.setText(mContext.getString(2131690015));
                    break;
                default:
                    break;
            }

            // Checked after the switch, so for the map package the map name is the final title.
            if (row_pos.getAppPackage().equals(Maps.WEDRIVE.getMapPackage())) {
                Log.d(TAG, "for WEDRIVE setting appName from Carmode strings");
                holder.title.setText(Maps.WEDRIVE.getMapName());
            }

            if (row_pos.getAppPackage().equals("com.samsung.android.drivelink.ximalayafm.plugin")) { // ximalaya
                holder.imgIcon.setImageDrawable(mContext.getDrawable(2131231090));
            } else if (row_pos.getAppPackage().equals("com.samsung.android.drivelink.dragonfly.plugin")) { // Dragonfly
                holder.imgIcon.setImageDrawable(mContext.getDrawable(2131231051));
            } else { // for rest of the categories
                /* to set icons based on installed or not installed application */
                if (applicationInfo != null) {
                    holder.imgIcon.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));

                } else {
                    // A zero or negative resource id leaves the icon the layout already shows.
                    if (row_pos.getAppIcon() > 0) {
                        holder.imgIcon.setImageResource(row_pos.getAppIcon());
                    }
                }
            }

            /*
             * Selected package: checked with subtitle.
             * Disabled package: subtitle shown and row dimmed.
             */
            if (row_pos.getAppPackage().equalsIgnoreCase(mSelectedpackageName)) {
                holder.rdoBtn.setChecked(true);
                // With mGNBAppIndex 1 the selected row gets the first string and a disabled row
                // the second; any other index reverses this.
                holder.subTitle.setText(mContext.getResources().getString((mGNBAppIndex == 1) ? 2131690679 : 2131690680));
                holder.subTitle.setVisibility(View.VISIBLE);

            } else if (!"NONE".equals(mDisabledPackageName)
                    && row_pos.getAppPackage().length() > 0
                    && row_pos.getAppPackage().equalsIgnoreCase(mDisabledPackageName)) {
                holder.subTitle.setText(mContext.getResources().getString((mGNBAppIndex == 1) ? 2131690680 : 2131690679));
                holder.subTitle.setVisibility(View.VISIBLE);
                holder.title.setAlpha((float) 0.4);
                holder.subTitle.setAlpha((float) 0.4);
                holder.rdoBtn.setAlpha((float) 0.4);
                holder.imgIcon.setAlpha((float) 0.4);
            }
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row, dimmed ones included, stays clickable.
        return true;
    }

    private static class ViewHolder {
        private TextView title;
        private TextView subTitle;
        private ImageView imgIcon;
        private RadioButton rdoBtn;
    }

}
