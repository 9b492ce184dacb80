/*
 * RecyclerView adapter for the help list of available apps. The list mixes subheader rows (type 1)
 * with app rows (type 0). getItemViewType picks the type from a null status plus a subtitle that
 * matches the map or apps title. onCreateViewHolder inflates the matching layout. onBindViewHolder
 * works out a corner-rounding mode from the neighbouring rows' types, then binds the holder. App
 * rows set their click listener, their title, and then their icon, subtitle and progress by
 * install status. The mClickListener field is shared and rewritten by each app-row bind, and the
 * status step reads it straight after, so that order must hold.
 */
package com.sec.android.automotive.drivelink.help.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.help.HelpAvailableAppsRowItem;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

public class HelpAvailableAppsRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the row's item when any app row is clicked.
     */
    private final OnItemClickListener listener;

    private static final String TAG = HelpAvailableAppsRecAdapter.class.getSimpleName();
    private Context context;

    /**
     * One field shared by every holder. NormalViewHolder.bindData overwrites it, and
     * updatInstallionDataForImageAndText re-attaches whatever it holds at that moment.
     */
    private View.OnClickListener mClickListener;

    /**
     * The caller's list is kept as passed, not copied, and positions index straight into it.
     */
    private ArrayList<HelpAvailableAppsRowItem> mDataset;

    public interface OnItemClickListener {
        void onItemClick(HelpAvailableAppsRowItem item);
    }

    public HelpAvailableAppsRecAdapter(Context context, ArrayList<HelpAvailableAppsRowItem> bindedList, OnItemClickListener listener) {
        this.context = context;
        this.mDataset = bindedList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;


        LayoutInflater inflater = LayoutInflater.from(context);

        // viewType comes from getItemViewType. 1 inflates the subheader layout; 0 and any other
        // value inflate the app row layout.
        switch (viewType) {
            case 0: {
                View normalView = inflater.inflate(R.layout.settings_help_apps_row, parent, false);
                holder = new NormalViewHolder(normalView);
            }
            break;
            case 1: {
                View categoryView = inflater.inflate(R.layout.settings_help_subtitle_row, parent, false);
                holder = new CategoryViewHolder(categoryView);
            }
            break;
            default: {
                View normalView = inflater.inflate(R.layout.settings_help_apps_row, parent, false);
                holder = new NormalViewHolder(normalView);
            }
            break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HelpAvailableAppsRowItem item = mDataset.get(position);

        int roundmode = 0;

        // nViewType is the previous row's type; it stays 0 for the first row.
        int nViewType = 0;

        if (position > 0) {
            nViewType = getItemViewType(position - 1);
        }

        // pnViewType is the next row's type; it stays 0 for the last row.
        int pnViewType = 0;

        if (position < getItemCount() - 1) {
            pnViewType = getItemViewType(position + 1);
        }

        // The first row of a group (position 0, or right after a subheader) gets 3. It gets 15 if
        // it is also the group's last row. A group's last row gets 12 and middle rows get 0. For
        // [sub, A, B, C, sub, D]: sub 3, A 3, B 0, C 12, the second sub 0, D 15.
        if ((position == 0) || (nViewType == 1)) {
            if ((pnViewType == 1) || (position == getItemCount() - 1)) {
                roundmode = 15;
            } else {
                roundmode = 3;
            }
        } else if ((position == getItemCount() - 1) || (pnViewType == 1)) {
            if (nViewType == 1) {
                roundmode = 15;
            } else {
                roundmode = 12;
            }
        }

        // The computed mode is only stored on the holder here.
        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).mRoundMode = roundmode;
        } else if (holder instanceof CategoryViewHolder) {

            ((CategoryViewHolder) holder).mRoundMode = roundmode;
        }

        if (getItemViewType(position) == 1 && holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).mCategory = true;
        }

        // Subheaders bind only their subtitle. App rows run bindData before the status step
        // because bindData sets the mClickListener that step re-attaches.
        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bindData(item.getSubTitle());
        } else if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bindData(item);
            ((NormalViewHolder) holder).setTitleForRow(getAppPackage(item), item);
            ((NormalViewHolder) holder).updatInstallionDataForImageAndText(item);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // onBindViewHolder also calls this for the rows on each side, so one bind can log up to
        // three positions.
        Log.d(TAG, " Inside getItemViewType for position: " + position);

        final HelpAvailableAppsRowItem row = mDataset.get(position);

        Log.d(TAG, "Inside getItemViewType for position: " + position + " row ==" + row.getStatus());

        // getThirdPartyApp is read for logging only when the status is non-null.
        if (row.getStatus() != null) {
            Log.d(TAG, "row Name = " + row.getThirdPartyApp().getAppNameString());
            Log.d(TAG, "row status = " + row.getStatus());
        }

        // A row is a subheader only when its status is null and its subtitle matches either title
        // string, ignoring case. A null subtitle fails both matches and yields type 0.
        if (row.getStatus() == null && (context.getResources().getString(R.string.settings_available_map_title).equalsIgnoreCase(row.getSubTitle())
                || context.getResources().getString(R.string.settings_available_apps_title).equalsIgnoreCase(row.getSubTitle()))) {
            Log.d(TAG, "if part...means subheader");
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Holder for subheader rows; its constructor sets mCategory to true.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public int mRoundMode;

        public boolean mCategory;
        public TextView txtTitle;
        public LinearLayout mSubheaderContainer;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            mRoundMode = 0;
            mCategory = true;

            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            mSubheaderContainer = (LinearLayout) itemView.findViewById(R.id.subheader_container);
        }

        /**
         * Marks the row disabled. The map-title subheader gets 6.75 dp of top padding and every
         * other subheader gets zero. The reset matters because holders are recycled and would
         * otherwise keep padding from an earlier map bind.
         */
        public void bindData(String subtitle) {

            int padding;

            txtTitle.setText(subtitle);
            itemView.setEnabled(false);

            // The title is read from the application context's resources, not from the adapter's
            // context.
            if (DLApplication.getInstance().getApplicationContext().getResources()
                    .getString(R.string.settings_available_map_title)
                    .equalsIgnoreCase(subtitle)) {
                padding = dpToPx(6.75f);
                mSubheaderContainer.setPadding(0, padding, 0, 0);
                itemView.setEnabled(false);
            } else {
                mSubheaderContainer.setPadding(0, 0, 0, 0);
                itemView.setEnabled(false);
            }
        }
    }
    
    /**
     * Scales by density dpi over the 160 baseline. At 320 densityDpi, 6.75 becomes 13.5 and rounds
     * to 14 px.
     */
    private int dpToPx(float a) {
        final float scale = (float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(a * scale);
    }

    /**
     * Holder for app rows; mCategory starts false.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {

        public int mRoundMode;

        public boolean mCategory;
        private ImageView imgIcon;
        private TextView txtTitle;
        private TextView txtsubTitle;
        public View divider;
        private RelativeLayout downloadIcon;
        private ProgressBar progress;

        public NormalViewHolder(View itemView) {
            super(itemView);

            mRoundMode = 0;
            mCategory = false;

            imgIcon = (ImageView) itemView.findViewById(R.id.icon);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txtsubTitle = (TextView) itemView.findViewById(R.id.txt_sub_title);
            // The divider id comes from the support design library's R, not from the app's R.
            divider = itemView.findViewById(android.support.design.R.id.divider);
            downloadIcon = (RelativeLayout) itemView.findViewById(R.id.settings_download_transparent_view);
            progress = (ProgressBar) itemView.findViewById(R.id.settings_download_transparent_view_ProgressBar);

        }

        /**
         * Makes the row enabled, clickable and focusable. It then builds a listener that passes
         * this row to the adapter's listener and stores it in the shared field too.
         */
        public void bindData(final HelpAvailableAppsRowItem row) {
            itemView.setEnabled(true);
            itemView.setClickable(true);
            itemView.setFocusable(true);

            txtsubTitle.setVisibility(View.VISIBLE);

            mClickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onItemClick(row);
                }
            };
            itemView.setOnClickListener(mClickListener);
        }

        /**
         * Switches on the row's install status to set the icon, subtitle, download overlay,
         * progress bar and clickability.
         */
        private void updatInstallionDataForImageAndText(HelpAvailableAppsRowItem mItem) {

                switch (mItem.getStatus()) {
                    case INSTALLED: {

                        // The two plugin packages use bundled drawables. Other packages use the
                        // installed package's icon, or the third-party app's icon resource when
                        // there is no PackageInfo.
                        if (HelpAvailableAppsRecAdapter.this.getAppPackage(mItem).equals(
                                "com.samsung.android.drivelink.ximalayafm.plugin")) {
                            imgIcon
                                    .setImageDrawable(HelpAvailableAppsRecAdapter.this.context
                                            .getDrawable(R.drawable.je_ic_compatible_ximalaya));
                        } else if (HelpAvailableAppsRecAdapter.this.getAppPackage(mItem).equals(
                                "com.samsung.android.drivelink.dragonfly.plugin")) {
                            imgIcon
                                    .setImageDrawable(HelpAvailableAppsRecAdapter.this.context
                                            .getDrawable(R.drawable.je_ic_compatible_apps));
                        } else if (mItem.getPackageInfo() != null) {
                            imgIcon.setImageDrawable(mItem.getPackageInfo().icon);
                        } else {
                            imgIcon.setImageResource(mItem.getThirdPartyApp().getAppIcon());
                        }

                        txtsubTitle.setText(R.string.settings_installed);

                        // Installed rows with the in-app download option are disabled and lose
                        // their click listener. Other rows get the shared listener back.
                        if ("inapp_download".equals(mItem.getThirdPartyApp().getDownloadOption())) {
                            itemView.setEnabled(false);
                            itemView.setOnClickListener(null);
                        } else {
                            itemView.setEnabled(true);
                            itemView.setOnClickListener(HelpAvailableAppsRecAdapter.this.mClickListener);
                        }
                        // Hides the overlay and progress bar a recycled holder may still be
                        // showing.
                        downloadIcon.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                    }
                    break;

                    case NOT_INSTALLED:
                    case DISABLED:

                        // Not-installed and disabled rows are always clickable.
                        itemView.setEnabled(true);
                        itemView.setOnClickListener(HelpAvailableAppsRecAdapter.this.mClickListener);
                        progress.setVisibility(View.GONE);

                        // DISABLED reads getPackageInfo without a null check, so disabled rows
                        // need package info. Their title here replaces the one setTitleForRow set
                        // earlier, because this step runs after it.
                        if (mItem.getStatus() == SettingsManager.AvailableAppStatus.DISABLED) {
                            imgIcon.setImageDrawable(mItem.getPackageInfo().icon);
                            txtTitle.setText(mItem.getPackageInfo().name);
                            txtsubTitle.setText(R.string.settings_notification_disabled_authorization_text);
                            downloadIcon.setVisibility(View.GONE);
                        } else {
                            downloadIcon.setVisibility(View.VISIBLE);
                            imgIcon.setImageResource(mItem.getThirdPartyApp().getAppIcon());
                            // The subtitle depends on the app's download option, through
                            // getSubTitleForNotInstalledApp.
                            txtsubTitle.setText(HelpAvailableAppsRecAdapter.this.getSubTitleForNotInstalledApp(mItem));
                        }
                        break;

                    case INSTALLING:
                    case INSTALL_COMPLETE:
                    case DOWNLOADING: {
                        // The same click rule as for installed rows: in-app download rows are
                        // disabled while in progress.
                        if ("inapp_download".equals(mItem.getThirdPartyApp().getDownloadOption())) {
                            itemView.setEnabled(false);
                            itemView.setOnClickListener(null);
                        } else {
                            itemView.setEnabled(true);
                            itemView.setOnClickListener(HelpAvailableAppsRecAdapter.this.mClickListener);
                        }

                        imgIcon.setImageResource(mItem.getThirdPartyApp().getAppIcon());
                        // The progress bar is tagged with the row's package name, and the
                        // DOWNLOADING branch sets progress only when that tag matches the package.
                        progress.setTag(HelpAvailableAppsRecAdapter.this.getAppPackage(mItem));
                        progress.setVisibility(View.VISIBLE);
                        // All three statuses show the installing text, even INSTALL_COMPLETE.
                        txtsubTitle.setText(HelpAvailableAppsRecAdapter.this.context.getResources().getString(R.string.installing_text));

                        if (mItem.getStatus() == SettingsManager.AvailableAppStatus.DOWNLOADING) {
                            Log.d(TAG,
                                    "pkg " + HelpAvailableAppsRecAdapter.this.getAppPackage(mItem) + " : progress " + mItem.getProgress()
                                            + " : "
                                            + SettingsManager.getInstance().getDownloadPercentage(HelpAvailableAppsRecAdapter.this.getAppPackage(mItem)));

                            // DOWNLOADING shows a determinate bar filled with the item's own
                            // progress. INSTALLING shows an indeterminate bar. INSTALL_COMPLETE
                            // hides the bar.
                            progress.setIndeterminate(false);
                            if (HelpAvailableAppsRecAdapter.this.getAppPackage(mItem).equals(progress.getTag())) {
                                progress.setProgress(mItem.getProgress());
                            }

                        } else if (mItem.getStatus() == SettingsManager.AvailableAppStatus.INSTALLING) {
                            progress.setIndeterminate(true);
                        } else {
                            progress.setVisibility(View.GONE);
                        }
                    }
                    break;
                    // Other statuses change nothing, so views keep whatever the holder's previous
                    // bind set.
                    default:
                        break;
                }

        }

        /**
         * The label from SettingsManager is used first, falling back to the app's name string.
         * Then the two plugin packages and WEDRIVE override it. packageName is the same value
         * getAppPackage returns for the row.
         */
        private void setTitleForRow(String packageName, HelpAvailableAppsRowItem row) {
            final String getAppNameFromManager = SettingsManager.getInstance().getAppLabel(getAppPackage(row));

            if (getAppNameFromManager != null) {
                Log.d(TAG, "setting appName from packageManager");
                txtTitle.setText(getAppNameFromManager);
            } else {
                Log.d(TAG, "setting appName from Carmode strings");
                txtTitle.setText(row.getThirdPartyApp().getAppNameString());
            }

            // A switch on a String throws NullPointerException if packageName is null.
            switch (packageName) {
                case "com.samsung.android.drivelink.ximalayafm.plugin":
                    txtTitle.setText(context.getString(R.string.ximalaya_title));
                    break;
                case "com.samsung.android.drivelink.dragonfly.plugin":
                    txtTitle.setText(context.getString(R.string.sound_hound_title));
                    break;
            }

            // This check runs last, so the WEDRIVE map name wins over any label set above.
            if (getAppPackage(row).equals(Maps.WEDRIVE.getMapPackage())) {
                Log.d(TAG, "for WEDRIVE setting appName from Carmode strings");
                txtTitle.setText(Maps.WEDRIVE.getMapName());
            }
        }
    }

    private String getAppPackage(HelpAvailableAppsRowItem row) {

        return row.getThirdPartyApp().getAppPackage();
    }

    /**
     * The in-app download option gives the in-app subtitle. Any other option, null included, gives
     * the web-download subtitle.
     */
    private String getSubTitleForNotInstalledApp(HelpAvailableAppsRowItem mItem) {

        if ("inapp_download".equals(mItem.getThirdPartyApp().getDownloadOption())) {
            return context.getString(R.string.settings_inapp_amazon);
        } else {
            return context.getString(R.string.settings_webdownload);
        }
    }
}
