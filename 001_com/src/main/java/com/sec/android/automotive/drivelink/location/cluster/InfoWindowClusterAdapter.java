/*
 * Lists the points of one marker cluster, one row per point showing its label description, with a
 * top, middle or bottom background chosen by row position.
 */
package com.sec.android.automotive.drivelink.location.cluster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.location.map.common.LocationMarkerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Adapter load point cluster
 * 
 */
public class InfoWindowClusterAdapter extends BaseAdapter {

	private List<LocationMarkerItem> pointList = new ArrayList<LocationMarkerItem>();
	private Context context;

	public InfoWindowClusterAdapter(Context context, List<LocationMarkerItem> pointList) {
		super();
		// The given list is kept, not copied, so getCount and getView read the caller's list
		// directly.
		this.pointList = pointList;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LocationMarkerItem mark = pointList.get(position);
		if (null == convertView) {
			// Recycled rows are reused as is; background and text are set again below, so nothing
			// from the previous point carries over.
			convertView = LayoutInflater.from(context).inflate(R.layout.info_cluster_point_window_item, null);
		}

		// Row background depends on item position
		RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rlItemCluster);
		// Position 0 wins over the last-position check, so a single point gets the top background.
		if (position == 0) {
			layout.setBackgroundResource(R.drawable.selector_list_mark_top_cluster);
		} else if (position == pointList.size() - 1) {
			layout.setBackgroundResource(R.drawable.selector_list_mark_botton_cluster);
		} else {
			layout.setBackgroundResource(R.drawable.selector_list_mark_center_cluster);
		}

		TextView tvName = (TextView) convertView.findViewById(R.id.tvNameItemCluster);
		tvName.setText(mark.getLabelDescription());

		return convertView;
	}

	@Override
	public int getCount() {
		return pointList.size();
	}

	@Override
	public Object getItem(int position) {
		return pointList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

}
