/*
 * Displays the do-not-disturb app rows, each with an icon, title, status subtitle and a remove
 * button shown only for type 0 rows. getView recycles rows through AppViewHolder, binds the
 * current item and position, and wires two callbacks. The remove button reports the row's package
 * name to the deleted-app listener. A row click passes the view and its stored position to the row
 * click listener. Rows are enabled only while the settings manager reports do-not-disturb on,
 * checked on each isEnabled call. Status codes become subtitle text through the sDNDStatusStings
 * map of string resource ids.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.firstaccess.interfaces.IOnAppDeletedListener;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.ui.SettingsRowItemClickListener;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsDndListCustomAdapter extends BaseAdapter {

    /**
     * Row status values must be one of these four keys for getStringForDNDStatus to find a string
     * resource id.
     */
    public static final Map<Integer, Integer> sDNDStatusStings = new HashMap<Integer, Integer>() {{
        put(1, 2131690653);
        put(0, 2131690655);
        put(2, 2131690654);
        put(3, 2131690657);
    }};

    private Context context;
    private List<SettingsDndAppsRowItem> rowItems;
    private SettingsRowItemClickListener mListener;
    private SettingsManager mSettingsManager;
    private IOnAppDeletedListener mIOnAppDeletedListener;

    public SettingsDndListCustomAdapter(Context context,
                                        List<SettingsDndAppsRowItem> rowItems, SettingsRowItemClickListener listener,
                                        IOnAppDeletedListener onAppDeletedListener) {
        Log.v("[SettingsPrivateModeCustomAdapter]", "  - Inside SettingsPrivateModeCustomAdapter ");

        this.context = context;
        this.rowItems = rowItems;
        this.mListener = listener;
        this.mIOnAppDeletedListener = onAppDeletedListener;
        // Fetched once here and reused by every isEnabled call.
        this.mSettingsManager = SettingsManager.getInstance();
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the index of the first equal row, so this equals position only when no
        // earlier row is equal.
        return rowItems.indexOf(getItem(position));
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row gets the same answer, so do-not-disturb being off disables all rows together.
        return mSettingsManager.getPersistenceHelper()
                .isDoNotDisturbOn();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.v("[SettingsPrivateModeCustomAdapter]", " - Inside getView : " + position);
        // Declared final so the remove-button listener below can capture the item for this
        // position.
        final SettingsDndAppsRowItem row_item = rowItems.get(position);

        AppViewHolder appDndViewHolder;

        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(2131493210, null);
            appDndViewHolder = new AppViewHolder(convertView);
            convertView.setTag(appDndViewHolder);
        } else {
            appDndViewHolder = (AppViewHolder) convertView.getTag();
        }

        appDndViewHolder.bind(row_item);
        // The position is set on every call because a recycled holder still carries the position
        // of the row it showed before.
        appDndViewHolder.position = position;
        Log.d("[SettingsPrivateModeCustomAdapter]", "getSwitchEnabled = ");

        // A new listener replaces the one left from the view's previous row, so the remove button
        // always reports the package now displayed.
        appDndViewHolder.removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIOnAppDeletedListener.onAppDeleted(row_item.getPackageName());
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("[SettingsPrivateModeCustomAdapter]", "onClick");

                // The position is read from the holder tag at click time rather than captured, so
                // it reflects the latest getView for this view.
                int position = ((AppViewHolder) v.getTag()).position;
                Log.d("[SettingsPrivateModeCustomAdapter]", "onClick   position:" + position);
                mListener.onRowItemClicked(v, position);

            }
        });
        return convertView;
    }

    private static class AppViewHolder {
        private ImageView imgIcon;
        private ImageView removeIcon;
        private TextView txtTitle;
        private TextView txtSubTitle;
        private int position;

        public AppViewHolder(View convertView) {
            imgIcon = (ImageView) convertView.findViewById(2131296351);
            txtTitle = (TextView) convertView.findViewById(2131296355);
            txtSubTitle = (TextView) convertView.findViewById(2131296354);
            removeIcon = (ImageView) convertView.findViewById(2131296316);
        }

        public void bind(SettingsDndAppsRowItem display_item) {

            txtTitle.setText(display_item.getTitle());
            txtSubTitle.setText(getStringForDNDStatus(display_item.getDndStatus()));
            Log.d("[SettingsPrivateModeCustomAdapter]", "App Icon = " + display_item.getIcon());

            // -1 is the marker set by the Drawable constructor of SettingsDndAppsRowItem; any
            // other value is used as a drawable resource id.
            if (display_item.getIcon() != -1) {
                Log.d("[SettingsPrivateModeCustomAdapter]", "Native App ");
                imgIcon.setImageResource(display_item.getIcon());
            } else {
                Log.d("[SettingsPrivateModeCustomAdapter]", "Third Party App ");
                imgIcon.setImageDrawable(display_item.getAppIcon());
            }
            // Only app type 0 rows can be removed
            if(display_item.getAppType() == 0) {
                removeIcon.setVisibility(View.VISIBLE);
            } else {
                removeIcon.setVisibility(View.GONE);
            }
        }

        private String getStringForDNDStatus(Integer dndStatus) {
            Log.d("[SettingsPrivateModeCustomAdapter]", "getStringForDNDStatus: " + dndStatus);
            Context applicationContext = DLApplication.getInstance().getApplicationContext();
            // The status is mapped to a string resource id and resolved through the application
            // context, not the adapter's context.
            return applicationContext.getResources().getString(sDNDStatusStings.get(dndStatus));
        }
    }

}
