/*
 * Lists apps with icon and name, lets the user narrow them by name prefix, and returns the tapped
 * app's package name as the current activity's result. The full list and the filtered list are
 * static, so all instances and view holders share them. getCount, getItem and getView read the
 * filtered list, which the Filter replaces on publish. The view holders' click handler later reads
 * that same list by position. A tap sets RESULT_OK with a packageName extra and finishes the
 * current activity.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.Data.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class SettingsAppListCustomAdapter extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * Holds the unfiltered list passed in; every filter pass searches this list, never the current
     * filtered one.
     */
    private static List<AppInfo> mAppList;
    /**
     * The list the view shows; it starts as a copy of the full list and is replaced wholesale by
     * each filter result.
     */
    private static List<AppInfo> mSearchList;


    public SettingsAppListCustomAdapter(Context context, List<AppInfo> appInfoList) {
        Log.v("[SettingsAppListCustomAdapter]","  - Inside SettingsAppListCustomAdapter ");
        this.context = context;
        // Because these fields are static, constructing a new adapter also changes the lists seen
        // by any existing instance and its view holders.
        mAppList = appInfoList;
        mSearchList = new ArrayList<AppInfo>();
        mSearchList.addAll(mAppList);
    }

    @Override
    public int getCount() {
        return mSearchList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSearchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the index of the first equal element, so the id equals position only
        // when no earlier element is equal.
        return mSearchList.indexOf(getItem(position));
    }

    @Override
    public android.widget.Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<AppInfo> FilteredArrList = new ArrayList<AppInfo>();

                // Matching is case-insensitive and prefix-only: query "Ma" matches "Maps" and
                // "mail" but not "Gmail".
                constraint = constraint.toString().toLowerCase();
                if (TextUtils.isEmpty(constraint.toString())) {
                    // An empty query restores the full list.
                    FilteredArrList.addAll(mAppList);
                } else {
                    for (int i = 0; i < mAppList.size(); i++) {
                        AppInfo appInfo = mAppList.get(i);
                        if (appInfo.getAppName().toLowerCase().startsWith(constraint.toString())) {
                            FilteredArrList.add(appInfo);
                        }
                    }
                }
                results.count = FilteredArrList.size();
                results.values = FilteredArrList;
                Log.e("VALUES", results.values.toString());
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Filter runs performFiltering off the UI thread and publishResults on it, so the
                // shared list is swapped here, just before the refresh.
                mSearchList = (List<AppInfo>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("[SettingsAppListCustomAdapter]"," - Inside getView : " + position);
        SmartAppViewHolder smartappViewHolder = null;
        AppInfo rowItem = mSearchList.get(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            convertView = mInflater.inflate(2131493270, null);
            smartappViewHolder = new SmartAppViewHolder(convertView);
            smartappViewHolder.position = position;
            convertView.setTag(smartappViewHolder);
        } else {
            smartappViewHolder = (SmartAppViewHolder) convertView.getTag();
        }

        // bind runs on every call, refreshing icon, name and stored position, because a recycled
        // row may now show a different item.
        smartappViewHolder.bind(rowItem, position);
        return convertView;
    }

    private static class SmartAppViewHolder implements View.OnClickListener{
        private ImageView appIcon;
        private TextView appName;
        private int position;

        public SmartAppViewHolder(View view) {
            appIcon = (ImageView) view.findViewById(2131296351);
            appName = (TextView) view.findViewById(2131296355);
            view.setOnClickListener(this);
        }

        public void bind(AppInfo appInfo, int position) {
            appIcon.setImageDrawable(appInfo.getAppIcon());
            appName.setText(appInfo.getAppName());
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The stored position is looked up in the current filtered list at click time, so it
            // picks the app this row last displayed.
            AppInfo appInfo = mSearchList.get(position);

            Intent resultIntent = new Intent();
            resultIntent.putExtra("packageName", appInfo.getPackageName());
            // The result goes to whichever activity DLApplication reports as current, not to the
            // adapter's own context.
            DLApplication.getInstance().getCurrentActivity().setResult(Activity.RESULT_OK, resultIntent);
            DLApplication.getInstance().getCurrentActivity().finish();

        }
    }
}
