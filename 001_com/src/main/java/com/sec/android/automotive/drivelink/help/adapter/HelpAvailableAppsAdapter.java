/*
 * Binds a list of HelpAvailableAppsRowItem entries to rows of a help screen that lists apps.
 * getView picks one of two layouts per row: a subheader when the row has no status and its
 * subtitle matches the navigation or music category string, otherwise an app row. App rows take
 * their title from the installed app's label, falling back to the row's own name, with some
 * per-package overrides. Their background depends on position and on naviAppPos, which one row
 * records and later rows read. updatInstallionDataForImageAndText then fills icon, subtitle,
 * download icon and progress bar from the row's status, through view fields that getView sets just
 * before it.
 */
package com.sec.android.automotive.drivelink.help.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.help.HelpAvailableAppsRowItem;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.listener.OnListRowItemClick;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class HelpAvailableAppsAdapter extends BaseAdapter {
    private static final String TAG = HelpAvailableAppsAdapter.class.getSimpleName();

    /**
     * These view fields are reassigned on every getView call and read by the helper methods, so
     * they only refer to the row being bound in the current call.
     */
    private TextView txtTitle;
    private TextView txtsubTitle;
    private ImageView imgIcon;
    /**
     * Kept as passed in; count, items and rows are all read straight from this list.
     */
    private List<HelpAvailableAppsRowItem> rowItem;
    private Context context;
    private OnListRowItemClick listener;
    private ProgressBar progress;
    private RelativeLayout downloadIcon;
    private SettingsManager mSettingsManager;

    public HelpAvailableAppsAdapter(Context context, List<HelpAvailableAppsRowItem> rowItem) {
        this.context = context;
        this.rowItem = rowItem;
        // Used only to log a download percentage next to the row's own progress value.
        mSettingsManager = SettingsManager.getInstance();
    }

    public void setOnListRowItemClickListener(final OnListRowItemClick listener) {
        Log.i(TAG, "setOnListRowItemClickListener");
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return rowItem.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element, so if an equal item sits at positions 2 and 5,
        // position 5 gets id 2.
        return rowItem.indexOf(getItem(position));
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows with a null status, subheaders included, are reported as disabled so the list does
        // not treat them as clickable.
        return rowItem.get(position).getStatus() == null ? false : true;
    }

    /**
     * Starts at 0 and is set while the divider-hidden row is bound; later rows compare against it,
     * so backgrounds depend on the order in which rows are bound.
     */
    private int naviAppPos;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, " Inside getView position: " + position);
        boolean mIsSubHeader = false;
        HelpAvailableAppsRowItem row = rowItem.get(position);
        Log.d(TAG, " Inside getView position: " + position + " row ==" + row.getStatus());
        if (row.getStatus() == null) {
            // Do Nothing
        } else {
            Log.d(TAG, "row Name = " + row.getThirdPartyApp().getAppNameString());
            Log.d(TAG, "row status = " + row.getStatus());
        }
        // A subheader needs both a null status and a subtitle equal, ignoring case, to the
        // navigation or music category string; any other row takes the app-row path.
        if (row.getStatus() == null
                && (context.getResources()
                .getString(R.string.settings_navigation_application)
                .equalsIgnoreCase(row.getSubTitle()) || context.getResources()
                .getString(R.string.settings_music_apps_title)
                .equalsIgnoreCase(row.getSubTitle()))) {

            Log.d(TAG, "if part...means subheader");
            // The passed convertView is not reused; each call inflates a new view with no parent.
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.help_list_subheader, null);
            mIsSubHeader = true;
            txtTitle = (TextView) convertView.findViewById(R.id.titleTv);
            txtTitle.setText(row.getSubTitle());

            // Only the navigation subheader gets top padding; the music subheader keeps the
            // layout's own padding.
            if (context.getResources().getString(R.string.settings_navigation_application)
                    .equalsIgnoreCase(row.getSubTitle())) {
                // dpToPx uses densityDpi, so with densityDpi 320 this is 6.85 × 320 / 160 = 13.7,
                // rounded to 14 px.
                int dp = dpToPx(6.85f);
                txtTitle.setPadding(0, dp, 0, 0);
            }
            convertView.setEnabled(false);

        } else {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.help_availableapps_downloading_row_item, null);

        }

        // Position 1 gets the top corners and the last position the bottom corners; the divider
        // checks below may replace this choice.
        if (mIsSubHeader == false) {
            // set background for converted View

            if (position == 1) {
                convertView.setBackgroundResource(R.drawable.list_rounded_corner_top);
            } else if (position == rowItem.size() - 1) {
                convertView.setBackgroundResource(R.drawable.list_rounded_corner_bottom);
            } else {
                convertView.setBackgroundResource(R.drawable.list_middle_entry);
            }

            imgIcon = (ImageView) convertView.findViewById(R.id.icon);
            txtTitle = (TextView) convertView.findViewById(R.id.titleTv);
            txtsubTitle = (TextView) convertView.findViewById(R.id.subtitleTv);
            View vDivider = convertView.findViewById(R.id.divider);
            downloadIcon = (RelativeLayout) convertView.findViewById(R.id.download_icon);
            progress = (ProgressBar) convertView.findViewById(R.id.download_progress);
            // getAppLabel returns null when the package is not installed, which makes the row fall
            // back to its stored name.
            String appName = getAppLabel(getAppPackage(row));
            if (null != appName) {
                Log.d(TAG, "setting appName from packageManager");
                txtTitle.setText(appName);
            } else {
                Log.d(TAG, "setting appName from Carmode strings");
                txtTitle.setText(row.getThirdPartyApp().getAppNameString());
            }

            // Overrides are applied in order, so the WEDRIVE name set after this one wins for that
            // package.
            setTitleForRow(getAppPackage(row));

            if (getAppPackage(row).equals(Maps.WEDRIVE.getMapPackage())) {
                Log.d(TAG, "for WEDRIVE setting appName from Carmode strings");
                txtTitle.setText(Maps.WEDRIVE.getMapName());
            }

            // The divider-hidden row closes its group: at position 1 it is the group's only row
            // and is rounded on all sides, otherwise it gets the bottom corners.
            if (row.getIsHideDivider()) {
                vDivider.setVisibility(View.INVISIBLE);
                naviAppPos = position;
                if (naviAppPos == 1) {
                    convertView.setBackgroundResource(R.drawable.common_list_round_background);
                } else {
                    convertView.setBackgroundResource(R.drawable.list_rounded_corner_bottom);
                }

            } else if (row.getIsMusicApp()) {
            } else {
                // Example: with naviAppPos 3, row 5 gets the top corners. If naviAppPos was
                // recorded during an earlier pass, the stale value is used.
                if (position == naviAppPos + 2) {
                    convertView.setBackgroundResource(R.drawable.list_rounded_corner_top);
                }
            }
            txtsubTitle.setVisibility(View.VISIBLE);
            updatInstallionDataForImageAndText(row, convertView);

        }
        return convertView;
    }

    /**
     * Packages not listed leave the title unchanged.
     */
    private void setTitleForRow(String apppackage) {
        switch (apppackage) {
            case "com.samsung.android.drivelink.ximalayafm.plugin":
                txtTitle.setText(context.getString(R.string.home_ximalaya_icon));
                break;
            case "com.samsung.android.drivelink.dragonfly.plugin":
                txtTitle.setText(context.getString(R.string.home_dragonfly_fm_icon));
                break;
        }
    }

    private void updatInstallionDataForImageAndText(HelpAvailableAppsRowItem row, View convertView) {
        // Switches on the row's status enum; each case sets icon and subtitle, and some also show
        // the download icon or progress bar.
        switch (row.getStatus()) {
            case INSTALLED:
                // The two plugin packages use bundled drawables; other rows prefer the package
                // info icon and fall back to the row's icon resource.
                if (getAppPackage(row).equals("com.samsung.android.drivelink.ximalayafm.plugin")) {
                    imgIcon.setImageDrawable(context.getDrawable(R.drawable.h_ximalaya));
                } else if (getAppPackage(row).equals("com.samsung.android.drivelink.dragonfly.plugin")) {
                    imgIcon.setImageDrawable(context.getDrawable(R.drawable.h_dragonfly_fm));
                } else if (row.getPackageInfo() != null) {
                    imgIcon.setImageDrawable(row.getPackageInfo().icon);
                } else {
                    imgIcon.setImageResource(row.getThirdPartyApp().getAppIcon());
                }
                txtsubTitle.setText(R.string.srib_sbody_installed);
                // Installed apps offered as in-app downloads are shown as disabled and their click
                // listener is cleared.
                if ("inapp_download".equals(row.getThirdPartyApp().getDownloadOption())) {
                    convertView.setEnabled(false);
                    convertView.setOnClickListener(null);
                }
                break;
            case NOT_INSTALLED:
            case DISABLED:
                // DISABLED shares this case but reads getPackageInfo without a null check, so a
                // disabled row must carry package info.
                if (row.getStatus() == SettingsManager.AvailableAppStatus.DISABLED) {
                    imgIcon.setImageDrawable(row.getPackageInfo().icon);
                    txtTitle.setText(row.getPackageInfo().name);
                    txtsubTitle.setText(R.string.disabled);
                } else {
                    // Only NOT_INSTALLED rows show the download icon, with a subtitle that depends
                    // on the download option.
                    downloadIcon.setVisibility(View.VISIBLE);
                    imgIcon.setImageResource(row.getThirdPartyApp().getAppIcon());
                    txtsubTitle.setText(getSubTitleForNotInstalledApp(row));
                }
                break;
            case INSTALLING:
            case DOWNLOADING:
            case INSTALL_COMPLETE:
                imgIcon.setImageResource(row.getThirdPartyApp().getAppIcon());
                progress.setTag(getAppPackage(row));
                progress.setVisibility(View.VISIBLE);
                txtsubTitle.setVisibility(View.VISIBLE);
                txtsubTitle.setText(context.getResources().getString(R.string.help_installing));
                // All three statuses share the icon, progress tag and installing subtitle; the
                // branches below differ only in how the bar is shown.
                if (row.getStatus() == SettingsManager.AvailableAppStatus.DOWNLOADING) {
                    Log.d(TAG, "pkg " + getAppPackage(row) + " : progress " + row.getProgress() + " : " + mSettingsManager.getDownloadPercentage(getAppPackage(row)));
                    if (getAppPackage(row).equals(progress.getTag())) {
                        progress.setProgress(row.getProgress());
                    }
                } else if (row.getStatus() == SettingsManager.AvailableAppStatus.INSTALLING) {
                    // The literal text replaces the string-resource subtitle set just above, and
                    // the bar spins with no fixed value.
                    txtsubTitle.setText("Installing...");
                    progress.setIndeterminate(true);
                } else {
                    // INSTALL_COMPLETE hides the bar but keeps the installing subtitle.
                    progress.setVisibility(View.GONE);
                }
                break;
        }
    }

    private int dpToPx(float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi over DENSITY_DEFAULT (160) and rounds to the nearest pixel, so 6.85
        // dp at 480 dpi is 20.55, which becomes 21.
        return Math.round(dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    private String getSubTitleForNotInstalledApp(HelpAvailableAppsRowItem row) {
        // The in-app download option asks the user to tap to download; any other option only says
        // the app is not installed.
        if ("inapp_download".equals(row.getThirdPartyApp().getDownloadOption())) {
            return context.getString(R.string.settings_tap_here_to_download_and_install_this_app);
        } else {
            return context.getString(R.string.settings_not_installed);
        }
    }

    private String getAppLabel(String appPackageName) {
        Log.d(TAG, "getAppLabel mPackageName = : " + appPackageName);

        String appName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // NameNotFoundException is caught below, so a missing package yields null and not an
            // exception.
            ApplicationInfo ai = packageManager.getApplicationInfo(appPackageName, PackageManager.GET_META_DATA);
            appName = packageManager.getApplicationLabel(ai).toString();
        } catch (final PackageManager.NameNotFoundException e) {
            Log.d(TAG, "Exception caught : " + e.toString());
            e.printStackTrace();
        }

        Log.d(TAG, "appName = " + appName);
        return appName;
    }

    private String getAppPackage(HelpAvailableAppsRowItem row) {
        // Expects every row passed here to have a non-null third-party app.
        return row.getThirdPartyApp().getAppPackage();
    }
}
