package com.sec.android.automotive.drivelink.location.ui.expandable;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.MultiDisplayUtils;
import com.sec.android.automotive.drivelink.common.ui.BaseViewHolder;
import com.sec.android.automotive.drivelink.common.ui.IKnobEventListener;
import com.sec.android.automotive.drivelink.location.backend.LocationListDataSet;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.interfaces.NavigationButtonListener;
import com.sec.android.automotive.drivelink.location.ui.LocationViewHolder;

/**
 * Expandable list of titled location groups (the keys of the SparseArray are the group
 * positions). A child row is a location row with its navigation button; with a knob listener,
 * a click on the row is reported as onExpandibleListItemClicked.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	private final SparseArray<Group> mGroups;
	private final LocationListDataSet mChildDataSet;
	private final IKnobEventListener mKnobEventListener;
	private final Context mContext;

	public MyExpandableListAdapter(SparseArray<Group> groups, NavigationButtonListener naviListener) {
		this(groups, naviListener, null);
	}

	public MyExpandableListAdapter(SparseArray<Group> groups, NavigationButtonListener naviListener,
			IKnobEventListener knobEventListener) {
		mGroups = groups;
		mChildDataSet = new LocationListDataSet(naviListener);
		mKnobEventListener = knobEventListener;
		mContext = DLApplication.getInstance().getApplicationContext()
				.createDisplayContext(MultiDisplayUtils.getInstance().getDisplay());
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mGroups.get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mGroups.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.location_expandable_group_item, null);
		}
		((TextView) view.findViewById(R.id.text_group_title)).setText(mGroups.get(groupPosition).getTitle());
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(mChildDataSet.getViewLayoutId(), null);
			view.setTag(mChildDataSet.newViewHolder(view));
		}
		mChildDataSet.fillViewHolder((Location) getChild(groupPosition, childPosition), (BaseViewHolder) view.getTag());
		if (mKnobEventListener != null) {
			LocationViewHolder viewHolder = (LocationViewHolder) view.getTag();
			View.OnClickListener rowClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mKnobEventListener.onExpandibleListItemClicked(groupPosition, childPosition);
				}
			};
			viewHolder.getTextMajor().setOnClickListener(rowClickListener);
			viewHolder.getTextMinor().setOnClickListener(rowClickListener);
			viewHolder.getThumb().setOnClickListener(rowClickListener);
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
