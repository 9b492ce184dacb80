/*
 * Supplies an expandable list whose groups each show an image, a title and a subtitle, and whose
 * children are plain text lines. Groups are appended in order through addGroup. The list's group
 * positions index into that stored list, and child positions index into each group's own string
 * list. Group rows reuse the recycled view the list passes in, while child rows are inflated fresh
 * on every call. Ids are plain positions and are reported as unstable, and no child row can be
 * selected.
 */
package com.sec.android.automotive.drivelink.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;

import java.util.LinkedList;

public class WhatCanISayExpandableListAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	/**
	 * Groups in display order; addGroup appends and nothing here removes. Index lookups on a
	 * LinkedList walk the list, so each get costs time proportional to the position.
	 */
	private LinkedList<WhatCanISayGroup> listGroups;
	
	public WhatCanISayExpandableListAdapter(Context context) {
		this.context = context;
		listGroups = new LinkedList<WhatCanISayGroup>();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Children are stored as Strings, which getChildView relies on when it casts this result.
		return listGroups.get(groupPosition).getChildren().get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the position within the group, so the same ids repeat across groups,
		// which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored here, so every child row is a newly inflated view.
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.list_item_what_can_i_say, null);
		TextView txtWhatCanISayChild = (TextView)v.findViewById(R.id.txtWhatCanISayChild);
		
		String childText = (String) getChild(groupPosition, childPosition);
		
		txtWhatCanISayChild.setText(childText);
			
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return listGroups.get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listGroups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return listGroups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		// A new row is inflated only when no recycled one is given; a recycled row keeps its old
		// contents, so every field below must be set again on each call.
		if(convertView == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.list_group_what_can_i_say, null);
		}
		
		// The first group hides its divider and every later group shows it; both branches are
		// needed because a recycled row may have come from either kind of position.
		if(groupPosition == 0)
			convertView.findViewById(R.id.vwWhatCanISayDivider).setVisibility(View.GONE);
		else
			convertView.findViewById(R.id.vwWhatCanISayDivider).setVisibility(View.VISIBLE);
		
		TextView txtWhatCanISayGrpImgTitle = (TextView)convertView.findViewById(R.id.txtWhatCanISayGrpImgTitle);
		TextView txtWhatCanISayGrpImgSubTitle = (TextView)convertView.findViewById(R.id.txtWhatCanISayGrpImgSubTitle);
		WhatCanISayGroup grp = (WhatCanISayGroup)getGroup(groupPosition);
		
		// Below, the indicator uses expander_close while the group is expanded and expander_open
		// while it is collapsed.
		txtWhatCanISayGrpImgTitle.setText(grp.getTitle());
		txtWhatCanISayGrpImgSubTitle.setText(grp.getSubTitle());
		((ImageView)convertView.findViewById(R.id.imgWhatCanISayGrpImg)).setImageResource(grp.getImgResourceId());
		((ImageView)convertView.findViewById(R.id.imgWhatCanISayIndicator)).setImageResource((isExpanded ? R.drawable.expander_close : R.drawable.expander_open));
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * The children list is kept as the same object, not a copy, so later changes to it by the
	 * caller show up in the adapter.
	 */
	protected void addGroup(int imgResourceId, String title, String subTitle, LinkedList<String> children) {
		listGroups.add(new WhatCanISayGroup(imgResourceId, title, subTitle, children));
	}
	
	private static class WhatCanISayGroup {
		int imgResourceId;
		String title;
		String subTitle;
		/**
		 * The initial empty list is always replaced by the constructor argument, so a null
		 * argument makes getChildrenCount and getChild throw.
		 */
		LinkedList<String> children = new LinkedList<String>();
		
		private WhatCanISayGroup(int imgResourceId, String title, String subTitle, LinkedList<String> children) {
			this.imgResourceId = imgResourceId;
			this.title = title;
			this.subTitle = subTitle;
			this.children = children;
		}
		
		private int getImgResourceId() {
			return imgResourceId;
		}
		
		private String getTitle() {
			return title;
		}
		
		private String getSubTitle() {
			return subTitle;
		}
		
		private LinkedList<String> getChildren() {
			return children;
		}
	}

}
