/*
 * Pages the home apps, six per page, through a state-saving fragment pager, with an optional
 * widget page in front when the zero-page setting is on. The constructor and notifyDataSetChanged
 * both reload the app list from the settings cache, then apply the saved rearrangement. getItem
 * and getCount share getNumberOfPages, and both read the zero-page setting on every call, so the
 * page layout follows that setting live.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingRearrangeAppDBHelper;
import com.sec.android.automotive.drivelink.home.ui.HomeApp;
import com.sec.android.automotive.drivelink.home.ui.HomeGridFragment;
import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

	private final String TAG = HomePagerAdapter.class.getSimpleName();
	public List<HomeApp> homeAllApps = null;
	private Context mContext = null;
	
	public HomePagerAdapter(android.support.v4.app.FragmentManager fm, Context context) {
		super(fm);
		mContext = context;
        homeAllApps = SettingsManager.getInstance().getHomeAppCache().getAllApps();
        SettingRearrangeAppDBHelper.restoreRearrangedAppList(mContext, homeAllApps);
        SettingRearrangeAppDBHelper.updateHomeAppList(mContext);		
	}

	@Override
	public Fragment getItem(int position) {
		int id1 = 0;
		int id2 = 0;
		int numberOfPages = 0;

		Log.d(this.getClass().getSimpleName(), "" + position);
		boolean isWidgetEnabled = SettingsManager.getInstance().getPersistenceHelper().isZeroPageTurnedOn();
		if (isWidgetEnabled) {
			if (position == 0) {
				return new WidgetFragment(mContext);
			}
			// With the widget on, page 0 is the widget, so the app pages shift back by one:
			// position 2 covers apps 6 to 11.
			id1 = (position - 1) * 6;
			// A start index past the list, such as a position beyond the last page, returns null
			// rather than an empty page.
			if (homeAllApps == null || id1 < 0 || id1 >= homeAllApps.size()) {
				Log.e(TAG, "Major Bug! Paging not proper");
				return null;
			}
			id2 = position * 6;
		} else {
			id1 = position * 6;
			if (homeAllApps == null || id1 < 0 || id1 >= homeAllApps.size()) {
				Log.e(TAG, "Major Bug! Paging not proper");
				return null;
			}
			id2 = (position + 1) * 6;
		}

		// The last page may hold fewer than six apps. For example, with 14 apps and no widget,
		// position 2 gives id1 12 and id2 18, which is cut to 14.
		if (id2 >= homeAllApps.size()) {
			id2 = homeAllApps.size();
		}

		numberOfPages = getNumberOfPages();
		// subList is a view backed by homeAllApps, so the page sees the same list object that
		// notifyDataSetChanged later replaces.
		return HomeGridFragment.newInstance(mContext, position,
				homeAllApps.subList(id1, id2), numberOfPages);
	}

	@Override
	public int getCount() {
		return getNumberOfPages();
	}

	@Override
	public int getItemPosition(Object object) {
		// Added fragments are reported as gone so the pager recreates them
		if (((Fragment) object).isAdded()) {
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}

	/**
	 * Rounds size/6 up and adds one page for the widget when it is on. With 14 apps that gives 3
	 * pages, or 4 with the widget; 12 apps give 2 or 3; no apps with the widget give 1.
	 */
	private int getNumberOfPages() {
		final int APPS_PER_PAGE = 6;
		int nPages = 0;
		nPages = homeAllApps.size();
	    
		boolean isWidgetEnabled = SettingsManager.getInstance().getPersistenceHelper().isZeroPageTurnedOn();
		if (isWidgetEnabled) {
			if ((nPages % APPS_PER_PAGE) == 0) {
				nPages = (nPages / APPS_PER_PAGE) + 1;
			} else {
				nPages = (nPages / APPS_PER_PAGE) + 2;
			}
		} else {
			if ((nPages % APPS_PER_PAGE) == 0) {
				nPages = (nPages / APPS_PER_PAGE);
			} else {
				nPages = (nPages / APPS_PER_PAGE) + 1;
			}
		}
		return nPages;
	}

	@Override
	public void notifyDataSetChanged() {
		Log.i(TAG, "notifyDataSetChanged()");
		// The list is reloaded before super.notifyDataSetChanged so that the pager's following
		// calls to getCount and getItemPosition see the new list.
		homeAllApps = SettingsManager.getInstance().getHomeAppCache().getAllApps();
		SettingRearrangeAppDBHelper.restoreRearrangedAppList(mContext, homeAllApps);		
		SettingRearrangeAppDBHelper.updateHomeAppList(mContext);
		super.notifyDataSetChanged();
	}
	

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment f = (Fragment) super.instantiateItem(container, position);
		// The class can read the package-private mSavedFragmentState because it sits in the same
		// package. Setting the loader lets the saved state unparcel classes that belong to the
		// fragment's own code.
		if (f.mSavedFragmentState != null) {
			f.mSavedFragmentState.setClassLoader(f.getClass().getClassLoader());
		}
		return f;
	}		
}
