/*
 * Lists the installed apps returned by SettingsDNDHelper, sorted by name, in a ListView backed by
 * SettingsAppListCustomAdapter. Each change to the SearchView text runs the adapter's filter, and
 * submitting the query does nothing more.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsAppListCustomAdapter;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDNDHelper;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.Data.AppInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SettingsDndSmartAppsActivity extends Activity implements SearchView.OnQueryTextListener {
	
	private static final String TAG = "[SettingsDndSmartAppsActivity]";
	private SettingsAppListCustomAdapter mSettingsAppListCustomAdapter;
	private List<AppInfo> allApps = null;
	private TextView header;
	private ListView mListView;
	private SearchView searchView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dnd_apps);

		header = (TextView) findViewById(R.id.settings_header_text);
		searchView = (SearchView) findViewById(R.id.search);
		header.setText(R.string.drive_link_apps);
		mListView = (ListView) findViewById(R.id.app_list);

		// Create and populate a List of apps
		allApps = SettingsDNDHelper.getInstance().getInstalledApps();
		// Sort allApps list
		Collections.sort(allApps, new SortComparator());

		// Data bind
		mSettingsAppListCustomAdapter = new SettingsAppListCustomAdapter(this, allApps);
		mListView.setAdapter(mSettingsAppListCustomAdapter);
		// Called after the adapter is set, since the query listener it registers calls the
		// adapter's filter.
		setupSearchView();
	}

	private void setupSearchView() {
		mListView.setTextFilterEnabled(true);
		searchView.setIconifiedByDefault(false);
		searchView.setFocusable(false);
		searchView.setOnQueryTextListener(this);

	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		Log.d(TAG, "onQueryTextSubmit!");
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		Log.d(TAG, "onQueryTextChange!");
		mSettingsAppListCustomAdapter.getFilter().filter(newText);
		return false;
	}

	/**
	 * Uses String.compareTo, which is case-sensitive, so "Zoom" sorts before "apps".
	 */
	public static class SortComparator implements Comparator<AppInfo> {

		@Override
		public int compare(AppInfo app1, AppInfo app2) {
			return app1.getAppName().compareTo(app2.getAppName());
		}
	}


	public void onBackBtnPressed(View v) {
		Log.d(TAG, "onBackBtnPressed");
		super.onBackPressed();
	}

}
