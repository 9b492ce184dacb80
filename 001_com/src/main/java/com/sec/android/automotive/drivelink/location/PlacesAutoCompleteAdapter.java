/*
 * Offers place-name suggestions for autocomplete. getFilter creates a Filter whose
 * performFiltering asks the place service for matches on the filter's worker thread.
 * publishResults then runs on the UI thread: it replaces the shown names and records each name's
 * reference in a map that getReference reads after a name is picked. applySearch reuses the filter
 * from the latest getFilter call, so getFilter must run first.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.sec.android.automotive.drivelink.location.map.util.places.Place;
import com.sec.android.automotive.drivelink.location.places.IPlaceService;
import com.sec.android.automotive.drivelink.location.places.PlaceServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

	private List<String> resultList;

	/**
	 * Name-to-reference map: a repeated name keeps the last reference, and entries persist across
	 * searches until a search returns nothing.
	 */
	private final Map<String, String> data = new HashMap<String, String>();

	final IPlaceService placeService = PlaceServiceFactory.getPlaceService();

	public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public int getCount() {
		return resultList == null ? 0 : resultList.size();
	}

	@Override
	public String getItem(int index) {
		// An index past the end, or no list at all, gives "" instead of throwing.
		return resultList == null || index >= resultList.size() ? "": resultList.get(index);
	}

	Filter filter = null; 
	@Override
	public Filter getFilter() {
		filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// A null constraint leaves the results empty with count 0.
				if (constraint != null) {
					List<Place> places = placeService.autocomplete(constraint.toString());

					// Assign the data to the FilterResults
					filterResults.values = places;
					filterResults.count = places == null ? 0 : places.size();
				}
				return filterResults;
			}
			
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				if (constraint != null && results != null) {
					@SuppressWarnings("unchecked")
					List<Place> places = (List<Place>) results.values;
					if (places != null && places.size() > 0) {
						resultList = new ArrayList<String>();
						for (Place p : places) {
							resultList.add(p.getName());
							data.put(p.getName(), p.getReference());
						}
					} else {
						resultList = null;
						data.clear();
					}
				}
				// Non-empty results refresh the view; otherwise the adapter is invalidated.
				if (results != null && results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
		return filter;
	}

	public String getReference(String item) {
		return data != null ? data.get(item) : "";
	}
	
	public void applySearch(CharSequence constraint) {
		filter.filter(constraint);
	}
}
