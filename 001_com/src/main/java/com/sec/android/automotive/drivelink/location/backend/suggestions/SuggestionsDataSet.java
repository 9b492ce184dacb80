package com.sec.android.automotive.drivelink.location.backend.suggestions;

import android.view.View;

import com.sec.android.automotive.drivelink.common.ui.BaseViewHolder;
import com.sec.android.automotive.drivelink.location.backend.LocationListDataSet;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.ui.LocationViewHolder;

/**
 * The rows of the suggestions list. A suggestion is a place still to be set, with no coordinates,
 * so its row has no navigation button; it is chosen by clicking the row.
 */
public class SuggestionsDataSet extends LocationListDataSet {

	public SuggestionsDataSet() {
		super(null);
	}

	@Override
	public void fillViewHolder(Location item, BaseViewHolder holder) {
		super.fillViewHolder(item, holder);
		if (holder instanceof LocationViewHolder) {
			((LocationViewHolder) holder).getImageButton().setVisibility(View.GONE);
		}
	}
}
