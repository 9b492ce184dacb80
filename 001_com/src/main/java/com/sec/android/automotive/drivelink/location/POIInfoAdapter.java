/*
 * Builds views that describe points of interest from a caller-supplied list, for a ViewPager (as
 * PagerAdapter) and for list widgets (as ListAdapter). Both paths go through getView. It inflates
 * the given layout, caches the child views in a POIHolder stored as the row tag, and fills them
 * with the item's name, address, two info strings and a distance string. The pager path always
 * asks getView for a fresh view and adds it to the container, and destroyItem later removes it, so
 * pages are not reused.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPointOfInterest;

import java.util.List;

public class POIInfoAdapter extends PagerAdapter implements ListAdapter {
	private final Context context;
	/**
	 * Held by reference, not copied, so changes to it reach widgets only after a notify call on
	 * this adapter.
	 */
	private final List<DLPointOfInterest> points;

	/**
	 * Layout inflated for each row: it must contain the title, address, info and distance text
	 * views, while the two separators may be absent.
	 */
	private final int layoutId;

	public POIInfoAdapter(Context context, List<DLPointOfInterest> points, int layoutId) {
		this.context = context;
		this.points = points;
		this.layoutId = layoutId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null;
		POIHolder holder = null;
		DLPointOfInterest item = getItem(position);

		// Check if we have defined an existing view
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated without a parent, so the layout root's own layout params are not applied.
			row = inflater.inflate(layoutId, null);

			holder = new POIHolder();
			holder.setTitle((TextView) row.findViewById(R.id.tv_place_name));
			holder.setAddress((TextView) row.findViewById(R.id.tv_place_address));
			holder.setInfo1((TextView) row.findViewById(R.id.tv_info1));
			holder.setInfo2((TextView) row.findViewById(R.id.tv_info2));
			holder.setDistance((TextView) row.findViewById(R.id.tv_distance));
			holder.setSeparator1(row.findViewById(R.id.separator1));
			holder.setSeparator2(row.findViewById(R.id.separator2));
			row.setTag(holder);
		} else {
			row = convertView;
			// A recycled row must have come from this method, since its tag is cast to POIHolder.
			holder = (POIHolder) convertView.getTag();
		}
		
		holder.getTitle().setText(item.getName());
		holder.getAddress().setText(item.getAddress());
		holder.getInfo1().setText(item.getInfo1());
		holder.getInfo2().setText(item.getInfo2());
		holder.getDistance().setText(item.getInfo3());

		// findViewById returns null when the layout lacks a separator, so each one is touched only
		// if present; it shows only when the matching info text is non-empty, e.g. info1 "" hides
		// separator1.
		if (holder.getSeparator1() != null) {
			if (shouldShowSeparator(item.getInfo1())) {
				holder.getSeparator1().setVisibility(View.VISIBLE);
			} else {
				holder.getSeparator1().setVisibility(View.GONE);
			}
		}

		if (holder.getSeparator2() != null) {
			if (shouldShowSeparator(item.getInfo2())) {
				holder.getSeparator2().setVisibility(View.VISIBLE);
			} else {
				holder.getSeparator2().setVisibility(View.GONE);
			}
		}

		return row;
	}

	/**
	 * Null and "" both hide the separator; any other string shows it.
	 */
	private static boolean shouldShowSeparator(String info) {
		return info != null && !info.equals("");
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		// Passing null forces a new inflation for each page, and the view itself serves as the
		// page key.
		View v = getView(position, null, container);
		container.addView(v);

		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key is the view returned by instantiateItem, so it casts back and is removed.
		container.removeView((View) object);
	}

	@Override
	public DLPointOfInterest getItem(int position) {
		return points.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// -1 is AdapterView's ignore type, so list widgets do not hand these rows back for reuse.
		return -1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}
	
	@Override
	public int getCount() {
		return points.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem uses the page view as its key.
		return view.equals(object);
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	/**
	 * Caches a row's child views so refilling a recycled row needs no further findViewById
	 * lookups.
	 */
	private static final class POIHolder {
		private TextView title;
		private TextView address;
		private TextView info1;
		private TextView info2;
		private TextView distance;
		private View separator1;
		private View separator2;

		public TextView getTitle() {
			return this.title;
		}
		
		public void setTitle(TextView title) {
			this.title = title;
		}
		
		public TextView getAddress() {
			return this.address;
		}
		
		public void setAddress(TextView address) {
			this.address = address;
		}
		
		public TextView getInfo1() {
			return this.info1;
		}
		
		public void setInfo1(TextView info1) {
			this.info1 = info1;
		}
		
		public TextView getInfo2() {
			return this.info2;
		}
		
		public void setInfo2(TextView info2) {
			this.info2 = info2;
		}
		
		public TextView getDistance() {
			return this.distance;
		}
		
		public void setDistance(TextView distance) {
			this.distance = distance;
		}

		public View getSeparator1() {
			return separator1;
		}

		public void setSeparator1(View separatorTop) {
			this.separator1 = separatorTop;
		}

		public View getSeparator2() {
			return separator2;
		}

		public void setSeparator2(View separatorBottom) {
			this.separator2 = separatorBottom;
		}
	}
}
