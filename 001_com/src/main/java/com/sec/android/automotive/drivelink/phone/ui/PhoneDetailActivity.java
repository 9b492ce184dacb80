package com.sec.android.automotive.drivelink.phone.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.GetCallLogsTask;
import com.sec.android.automotive.drivelink.backend.data.DLCallLogs;
import com.sec.android.automotive.drivelink.backend.db.interfaces.ICallLogListener;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.phone.holder.RecentContactViewHolder;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone screen opened from the notifications: it shows the tab set with setLaunchingTab before
 * it starts. The recent calls tab lists the call log, newest first; a tap calls back.
 */
public class PhoneDetailActivity extends BaseActivity implements ICallLogListener {

    private static final String TAG = "PhoneDetailActivity";

    public static final int TAB_RECENTS = 0;

    private static int sLaunchingTab = TAB_RECENTS;

    private List<DLCallLogs> mCallLogs = new ArrayList<DLCallLogs>();
    private RecyclerView.Adapter<RecentContactViewHolder> mAdapter;
    private boolean mActive;

    public static void setLaunchingTab(int tab) {
        sLaunchingTab = tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_detail);
        RecyclerView list = (RecyclerView) findViewById(R.id.phone_detail_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecentContactViewHolder>() {
            @Override
            public RecentContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecentContactViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.phone_recent_item, parent, false));
            }

            @Override
            public void onBindViewHolder(RecentContactViewHolder holder, int position) {
                holder.bindData(mCallLogs.get(position));
            }

            @Override
            public int getItemCount() {
                return mCallLogs.size();
            }
        };
        list.setAdapter(mAdapter);
        mActive = true;
        Log.d(TAG, "onCreate : tab = " + sLaunchingTab);
        if (sLaunchingTab == TAB_RECENTS) {
            new GetCallLogsTask(new WeakReference<ICallLogListener>(this), -1)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected void onDestroy() {
        mActive = false;
        super.onDestroy();
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void onCallLogsReceived(List<DLCallLogs> array) {
        mCallLogs.clear();
        if (array != null) {
            mCallLogs.addAll(array);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }

    @Override
    public int getGlobalNaviButtonDetails(int globalNaviButtonIndex) {
        return 0;
    }
}
