/*
 * Feeds running-app widget views into a RecyclerView, one row per widget. Each row is inflated
 * from the app_widget_pair layout, and the widget is placed into it when the row is bound.
 */
package com.sec.android.automotive.drivelink.notification.runningapps;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.automotive.drivelink.R;

import java.util.List;

public class RunningAppsAdapter extends RecyclerView.Adapter<RunningAppsViewHolder> {
    private static final String TAG = "RunningAppsAdapter";
    private List<BaseRunningAppWidget> mViews;

    /**
     * Keeps the caller's list itself, so later changes to it show once the adapter is notified.
     */
    RunningAppsAdapter(List<BaseRunningAppWidget> views) {
        this.mViews = views;
    }

    @Override
    public RunningAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RunningAppsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_widget_pair, parent, false));
    }

    public void onBindViewHolder(RunningAppsViewHolder holder, int position) {
        holder.addView(getView(position));
    }

    private View getView(int position) {
        return this.mViews.get(position);
    }

    public int getItemCount() {
        return this.mViews.size();
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Each position is its own view type, so a holder is never reused for another position.
     */
    public int getItemViewType(int position) {
        return position;
    }
}
