/*
 * Feeds a list of navigation apps, given as Maps entries, to a list view, and shows each one as an
 * icon and a name in a menu_nav_use row. getView inflates a new row on every call and does not
 * reuse convertView. It looks up the app's icon and label through PackageInfoUtil by the entry's
 * map package. The WeDrive entry is the exception and takes its name from a string resource. The
 * list passed to the constructor is stored by reference, not copied.
 */
package com.sec.android.automotive.drivelink.location.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.PackageInfoUtil;

import java.util.ArrayList;

class NaviAppChooserAdapter extends BaseAdapter {

	private ArrayList<Maps> naviAppsList = null;
	private Context mContext = null;

	public NaviAppChooserAdapter(Context context, ArrayList<Maps> naviAppsList) {
		mContext = context;
		this.naviAppsList = naviAppsList;
	}

	@Override
	public int getCount() {
		return naviAppsList.size();
	}

	@Override
	public Object getItem(int position) {
		return naviAppsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart and callers must go by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The row is inflated with a null parent, so layout params from the XML root are not
		// applied to it.
		View nav = inflater.inflate(R.layout.menu_nav_use, null);

		ImageView imageView = (ImageView) nav.findViewById(R.id.menu_nav_image);
		TextView textView = (TextView) nav.findViewById(R.id.menu_nav_text);
		
		imageView.setImageDrawable(getNaviAppIcon(position));
		textView.setText(getNaviAppName(position));
		
		return nav;
	}

	private String getNaviAppName(int position) {
		// Matched by package name. When the entry's package equals WeDrive's, the label comes from
		// WeDrive's string resource instead of package info.
		if (Maps.WEDRIVE.getMapPackage().equals(naviAppsList.get(position).getMapPackage())) {
			Log.d(SelectDefaultNaviAppDialog.TAG, "Chinese WeDrive");
			return mContext.getString(Maps.WEDRIVE.getMapName());
		}
		return PackageInfoUtil.getPackageInfo(mContext, naviAppsList.get(position).getMapPackage()).name;
	}
	
	private Drawable getNaviAppIcon(int position) {
		// Name and icon come from two separate package lookups for each row.
		return PackageInfoUtil.getPackageInfo(mContext, naviAppsList.get(position).getMapPackage()).icon;
	}

}
