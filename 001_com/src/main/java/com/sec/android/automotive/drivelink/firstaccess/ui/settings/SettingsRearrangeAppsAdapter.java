/*
 * Supplies grid cells that show each app's launcher icon and label. getView inflates a cell only
 * when no recycled view is given and caches its icon and name views in a ViewHolder tag, so
 * recycled cells skip the lookups.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.home.ui.HomeApp;

import java.util.List;

public class SettingsRearrangeAppsAdapter extends ArrayAdapter<HomeApp> {

    /**
     * Static, so it holds the list of the most recently constructed adapter; the rearrange screen
     * saves it after a move.
     */
    static List<HomeApp> mHomeApps;
    private Context mContext;

    public SettingsRearrangeAppsAdapter(Context context, List<HomeApp> homeApps) {
        // Resource 0 is passed because getView inflates its own layout.
        super(context, 0, homeApps);
        mContext = context;
        mHomeApps = homeApps;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HomeApp mApp = mHomeApps.get(position);

        View view = convertView;
        if (null == convertView) {
            view = View.inflate(mContext, R.layout.view_settings_home_apps_grid_view, null);

            ImageView appIcon = (ImageView) view.findViewById(R.id.item_app_icon);
            TextView appName = (TextView) view.findViewById(R.id.item_app_name);
            view.setTag(new ViewHolder(appIcon, appName));
        }

        // Recycled and fresh views both carry a ViewHolder at this point, so only the data is
        // rebound.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.appIcon.setImageDrawable(mApp.getmLauncherIcon());
        holder.appName.setText(mApp.getmAppLabel());
        return view;
    }

    public static class ViewHolder {
        private ImageView appIcon;
        private TextView appName;

        ViewHolder(ImageView appIcon, TextView appName) {
            this.appIcon = appIcon;
            this.appName = appName;
        }
    }
}
