/*
 * Binds each participant to a single uppercase text row, showing the name or, when the name is
 * blank, the phone number. It picks a top, middle or bottom background by row position.
 */
package com.sec.android.automotive.drivelink.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.location.model.ParticipantModel;

import java.util.List;

/**
 * Adapter to show the list of arrived participants.
 * 
 */

public class ArrivedParticipantAdapter extends ArrayAdapter<ParticipantModel> {
	private final LayoutInflater inflater;

	public ArrivedParticipantAdapter(Context context, List<ParticipantModel> objects) {
		super(context, 0, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_arrived_participant, null);
		}

		// The inflated row layout is used directly as a TextView, so the layout's root must be a
		// TextView or this cast fails.
		TextView tv = (TextView) convertView;
		ParticipantModel participant = getItem(position);
		String txt = participant.getName();
		if (txt == null || txt.trim().length() == 0) {
			txt = participant.getPhone();
		}

		// Position 0 is checked first, so a one-item list gets the top background; with three
		// items, row 1 gets the center and row 2 the bottom.
		if (position == 0) { // Background depends on item position
			tv.setBackgroundResource(R.drawable.selector_list_mark_top_cluster);
		} else if (position == getCount() - 1) {
			tv.setBackgroundResource(R.drawable.selector_list_mark_botton_cluster);
		} else {
			tv.setBackgroundResource(R.drawable.selector_list_mark_center_cluster);
		}
		txt = txt.trim().toUpperCase();
		tv.setText(txt);

		return convertView;
	}

}
