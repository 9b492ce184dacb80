package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.ServerDetails;

import java.util.ArrayList;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * List adapter showing one checkable row per ServerDetails entry, labelled with its title. The
 * list is kept as passed in, not copied, so later changes to it show up in getCount and getView.
 */
public class ServerAdapter implements ListAdapter {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG = "ServerAdapter";
    private Context mContext;
    private ArrayList<ServerDetails> mServerDetails;
    private LayoutInflater inflater;

    public ServerAdapter(Context context, ArrayList<ServerDetails> detailsArrayList) {
        boolean[] $jacocoInit = $jacocoInit();
        this.mServerDetails = detailsArrayList;
        this.mContext = context;
        // The inflater is fetched once here, so the context must be able to supply the layout
        // inflater service.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        $jacocoInit[0] = true;
    }

    public boolean areAllItemsEnabled() {
        $jacocoInit()[11] = true;
        return true;
    }

    public boolean isEnabled(int position) {
        $jacocoInit()[12] = true;
        return true;
    }

    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        $jacocoInit()[9] = true;
    }

    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        $jacocoInit()[10] = true;
    }

    public int getCount() {
        boolean[] $jacocoInit = $jacocoInit();
        // Throws NullPointerException if the adapter was built with a null list.
        int size = this.mServerDetails.size();
        $jacocoInit[1] = true;
        return size;
    }

    public Object getItem(int position) {
        boolean[] $jacocoInit = $jacocoInit();
        // position must be in 0..getCount()-1; ArrayList throws IndexOutOfBoundsException
        // otherwise.
        Object obj = this.mServerDetails.get(position);
        $jacocoInit[2] = true;
        return obj;
    }

    public long getItemId(int position) {
        $jacocoInit()[3] = true;
        // Ids are just positions, so they shift when the list changes; hasStableIds therefore
        // reports false.
        return (long) position;
    }

    public boolean hasStableIds() {
        $jacocoInit()[7] = true;
        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        boolean[] $jacocoInit = $jacocoInit();
        Log.i(TAG, "get view for position " + position);
        // Inflated without a parent, so the row takes no layout params from the list.
        CheckedTextView vRowView = (CheckedTextView) this.inflater.inflate(android.R.layout.select_dialog_singlechoice, null);
        vRowView.setText(this.mServerDetails.get(position).getTitle());
        $jacocoInit[5] = true;
        return vRowView;
    }

    public int getItemViewType(int position) {
        $jacocoInit()[4] = true;
        return 0;
    }

    public int getViewTypeCount() {
        $jacocoInit()[6] = true;
        return 1;
    }

    public boolean isEmpty() {
        $jacocoInit()[8] = true;
        return this.mServerDetails.isEmpty();
    }

    /**
     * Probe count 13 covers indices 0 through 12 used by the methods above.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-8931797801022250796L,
                    "com/sec/android/automotive/drivelink/voice/backend/engine/ServerAdapter", 13);
            $jacocoData = probes;
        }
        return probes;
    }
}
