/*
 * Shows a list of candidate apps, each row with a title, an icon and a radio button, and records
 * which app the user picks to auto-open for music or for navigation. getView builds or reuses a
 * row, works out its title and icon, and checks the radio button when the title matches the name
 * held in mSelectedPrefApp. A click on the row or on its radio button stores that title as the new
 * selection and redraws the list. It then hands the name and package to doItemClickProcess, which
 * writes them through the SettingsManager persistence helper and asks the hosting activity to
 * refresh.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.help.HelpAvailableAppsRowItem;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class SettingsAutoOpenAppAdapter  extends BaseAdapter {
    private static final String TAG = "SettingsAutoOpenAppAdapter";
    private Context context;
    private List<HelpAvailableAppsRowItem> rowItem;
    /**
     * Holds the display title of the chosen app, not its package, and rows are matched against it
     * by title text, ignoring case.
     */
    private String mSelectedPrefApp;
    /**
     * Decides which pair of stored preferences doItemClickProcess writes: the music ones when
     * true, the navigation ones when false.
     */
    private boolean isLoadMusicApp;
    private SettingsManager mSettingsManager;

    public SettingsAutoOpenAppAdapter(Context context,
                                      List<HelpAvailableAppsRowItem> rowItem,
                                      String mSelectedPrefApp,
                                      boolean isLoadMusicApp) {
        this.context = context;
        this.rowItem = rowItem;
        this.mSelectedPrefApp = mSelectedPrefApp;
        this.isLoadMusicApp = isLoadMusicApp;
        this.mSettingsManager= SettingsManager.getInstance();
    }

    @Override
    public int getCount() {
        Log.d(TAG, "getCount() called");
        return rowItem.size();
    }

    @Override
    public boolean isEnabled(int position) {
        Log.d(TAG, "isEnabled() called with: " + "position = [" + position + "]");
        // A row whose status is null is reported as disabled, so the list treats it as not
        // selectable.
        return rowItem.get(position).getStatus() != null;
    }

    @Override
    public Object getItem(int position) {
        Log.d(TAG, "getItem() called with: " + "position = [" + position + "]");
        return rowItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        Log.d(TAG, "getItemId() called with: " + "position = [" + position + "]");
        // indexOf returns the first element equal to the item, so if two rows are equal, both
        // report the lower index as their id.
        return rowItem.indexOf(getItem(position));
    }
    /**
     * Caches a row's three child views so a recycled row needs no new lookups, and is stored as
     * the row view's tag.
     */
    private static class ViewHolder {
        private ImageView imgIcon;
        private TextView txtTitle;
        private RadioButton rdoBtn;
    }

    private View getViewHolderItem(ViewGroup parent, int position) {
        // attachToRoot is false because the list adds the returned row to the parent itself.
        View view = LayoutInflater.from(DLApplication.getInstance().getApplicationContext()).inflate(2131493236, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.txtTitle = view.findViewById(R.id.title);
        holder.imgIcon = view.findViewById(R.id.icon);
        holder.rdoBtn = view.findViewById(R.id.radioBtn);
        view.setTag(holder);
        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Log.d(TAG, " Inside getView position: " + position);
        final HelpAvailableAppsRowItem row = rowItem.get(position);
        // A null view means there is no recycled row to reuse; otherwise the passed view already
        // carries a ViewHolder tag from an earlier inflate.
        if (view == null) {
            view = getViewHolderItem(parent,position);
        }
        final ViewHolder holder = (ViewHolder) view.getTag();

        // The title is set in steps, and each later step overwrites the earlier one: first the
        // SettingsManager label, or the row's own name if that label is null, then the two plugin
        // overrides, then the WEDRIVE name.
        String appName =  SettingsManager.getInstance().getAppLabel(getAppPackage(row));

        if(null != appName) {
            Log.d(TAG, "setting appName from packageManager");
            holder.txtTitle.setText(appName);
        } else {
            Log.d(TAG, "setting appName from Carmode strings");
            holder.txtTitle.setText(row.getThirdPartyApp().getAppNameString());
        }

        // Override app name for the plugin packages
        switch (getAppPackage(row)) {
            case "com.samsung.android.drivelink.ximalayafm.plugin":
                holder.txtTitle.setText(context.getString(2131690054));
                break;
            case "com.samsung.android.drivelink.dragonfly.plugin":
                holder.txtTitle.setText(context.getString(2131690015));
                break;
        }

        // Override name for WEDRIVE
        if (getAppPackage(row).equals(Maps.WEDRIVE.getMapPackage())) {
            Log.d(TAG, "for WEDRIVE setting appName from Carmode strings");
            holder.txtTitle.setText(Maps.WEDRIVE.getMapName());
        }

        // set icon.
        if (getAppPackage(row).equals("com.samsung.android.drivelink.ximalayafm.plugin")) {
            holder.imgIcon.setImageDrawable(context.getDrawable(2131231090));
        } else if (getAppPackage(row).equals("com.samsung.android.drivelink.dragonfly.plugin")) {
            holder.imgIcon.setImageDrawable(context.getDrawable(2131231051));
        } else {
            if(row.getPackageInfo()!= null)
                holder.imgIcon.setImageDrawable(row.getPackageInfo().icon);
            else
                holder.imgIcon.setImageResource(row.getThirdPartyApp().getAppIcon());
        }

        // Selection is compared by displayed title, so any row whose title matches another's,
        // ignoring case, also shows as checked.
        if (holder.txtTitle.getText().toString().equalsIgnoreCase(
                mSelectedPrefApp)) {
            holder.rdoBtn.setChecked(true);
        } else {
            holder.rdoBtn.setChecked(false);
        }
        // Listeners are set again on every call because a recycled view may now show a different
        // row, and each listener captures this call's row and holder.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "View Onclick:" + holder.txtTitle.getText().toString());
                mSelectedPrefApp = holder.txtTitle.getText().toString();
                // Redrawing rebinds every visible row from mSelectedPrefApp, so the old choice is
                // unchecked and the new one checked.
                notifyDataSetChanged();
                doItemClickProcess(holder.txtTitle.getText().toString(),row.getThirdPartyApp().getAppPackage());
            }
        });

        holder.rdoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "Radio Button Onclick:" + holder.txtTitle.getText().toString());
                mSelectedPrefApp = holder.txtTitle.getText().toString();
                notifyDataSetChanged();
                doItemClickProcess(holder.txtTitle.getText().toString(),row.getThirdPartyApp().getAppPackage());
            }
        });

        return view;
    }

    /**
     * Stores the User Preferred App name and package for Music/Navigation Auto Open.
     *
     * @param appName - selected app.
     * @param appPackage - package of the selected app.
     */
    private void doItemClickProcess(String appName,String appPackage) {
        Log.d(TAG,"doItemClickProcess AppName:"+appName+",Pkg Name:"+appPackage);
        // The name and package are written as a pair under the music or navigation keys, and both
        // are written on every click, even when the same app is chosen again.
        if (isLoadMusicApp) {
            Log.v(TAG, "User Pref Music App:" + appName);
            mSettingsManager
                    .getPersistenceHelper().setAOAppsMusicPrefAppName(appName);
            mSettingsManager
                    .getPersistenceHelper().setAOAppsMusicPrefAppPkgName(appPackage);
        } else {
            Log.v(TAG, "User Pref Navigation App:" + appName);
            mSettingsManager
                    .getPersistenceHelper().setAOAppsNavigationPrefAppName(appName);
            mSettingsManager
                    .getPersistenceHelper().setAOAppsNavigationPrefAppPkgName(appPackage);
        }

        // The refresh happens only when the adapter was built with that activity as its context;
        // with any other context nothing is refreshed.
        if (context instanceof SettingsAutoOpenAppsActivity) {
            ((SettingsAutoOpenAppsActivity) context).refreshViews();
        }
    }
    /**
     * Returns the package of the row's third-party app entry, which is used both for the title and
     * icon overrides and for saving.
     */
    private String getAppPackage(HelpAvailableAppsRowItem row) {
        return row.getThirdPartyApp().getAppPackage();

    }

}
