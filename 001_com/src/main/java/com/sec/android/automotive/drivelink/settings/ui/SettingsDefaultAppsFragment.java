/*
 * A settings screen listing the default-app categories, music and navigation, each shown only when
 * SettingsManager reports at least one supported app of that kind. onCreateView inflates the
 * layout, wires the header and finds the list. onActivityCreated then builds the rows and adapter,
 * using the manager and list set up earlier. onResume fills each row's subtitle with the name of
 * the app now selected, and sets up knob focus during a DrabeFen session. Tapping a row replaces
 * the container with that category's fragment on the back stack, and the header back button pops
 * it.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.MusicApps;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.ui.KnobCustomList;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.DLPackageInfo;
import com.sec.android.automotive.drivelink.utils.PackageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingsDefaultAppsFragment extends Fragment implements
		View.OnClickListener, SettingsRowItemClickListener {

	private final static String TAG = "[SettingsDefaultAppsFragment]";
	private View rootView;
	private TextView headerText;
	private RelativeLayout headerView;
	private ImageView headerBackButton;
	private SettingsManager mSettingsManager;
	private Context mContext;
	private List<SettingsDefaultAppsRowItem> adapterListData;
	private SettingsDefaultAppsAdapter adapter;
	private KnobCustomList knobCustomList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.v(TAG, " Inside onCreateView ");
		rootView = inflater.inflate(R.layout.settings_list_fragment, container,
				false);
		// The application context, not the activity, is what SettingsManager gets here and
		// DrabeFenManager gets in onResume.
		mContext = getActivity().getApplicationContext();
		mSettingsManager = SettingsManager.getInstance(mContext);

		headerView = (RelativeLayout) rootView.findViewById(R.id.header);
		headerView.setVisibility(View.VISIBLE);

		headerText = (TextView) rootView
				.findViewById(R.id.settings_header_view_title);
		headerText.setText(R.string.settings_default_application);

		headerBackButton = (ImageView) rootView
				.findViewById(R.id.settings_header_view_back_button);
		headerBackButton.setOnClickListener(this);

		knobCustomList = (KnobCustomList) rootView.findViewById(R.id.list);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v(TAG, " Inside onActivityCreated");

		// Music comes before navigation. If both supported lists are empty, no rows are added and
		// the adapter is empty.
		adapterListData = new ArrayList<SettingsDefaultAppsRowItem>();

		// menu ids: 26 = music apps, 3 = navigation app
		if ((mSettingsManager.getSupportedMusicAppList()).size() > 0) {
			SettingsDefaultAppsRowItem insertItem = new SettingsDefaultAppsRowItem(
					getString(R.string.settings_music_apps_title),
					26);
			adapterListData.add(insertItem);
		}
		if ((mSettingsManager.getSupportedNaviAppList()).size() > 0) {
			SettingsDefaultAppsRowItem insertItem = new SettingsDefaultAppsRowItem(
					getString(R.string.settings_navigation_application),
					3);
			adapterListData.add(insertItem);
		}

		// Passing this as the row click listener sends taps back to onRowItemClicked, which reads
		// rows by position from this adapter.
		adapter = new SettingsDefaultAppsAdapter(getActivity(), adapterListData,
				this);
		knobCustomList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {

		Log.i(TAG, "onClick");
		if (v == headerBackButton) {
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		// Subtitles are worked out again on each resume, so a choice made in a child fragment
		// shows once that fragment is popped back to this one.
		if (adapter != null && !adapter.isEmpty()) {
			for (int i = 0; i < adapter.getCount(); i++) {
				SettingsDefaultAppsRowItem item = adapter
						.getItem(i);
				Log.d(TAG,
						"subtitle: "
								+ getSubtitleMenuWise(item.getMenuTitleEnum()));
				item.setSubTitle(getSubtitleMenuWise(item.getMenuTitleEnum()));
			}
			adapter.notifyDataSetChanged();
		} else {
			Log.d(TAG, "adapter != null or !adapter.isEmpty()");
		}
		// Knob focus is set up only while a DrabeFen session is active.
		if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
			initializeKnobFocus();
		}
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy()");
		super.onDestroy();
	}

	/**
	 * Gives the selected app's display name only if there is a current selection, its package is
	 * non-null, its status is INSTALLED and PackageInfoUtil finds it. Otherwise it gives the "no
	 * application selected" text. Any menu id other than 3 or 26 gives an empty string. For
	 * example, a current map whose package status is not INSTALLED leaves pkgInfo null, so the
	 * placeholder is shown.
	 */
	private String getSubtitleMenuWise(int subDomain) {
		String subtitle = "";
		Log.i(TAG, "getSubtitleMenuWise()");
		switch (subDomain) {
		case 3:
			Maps currentMap = mSettingsManager.getCurrentMap();
			if (currentMap == null) {
				Log.i(TAG, "currentMap is null");
				subtitle = getString(R.string.settings_no_application_selected);
			} else {
				String pkgName = currentMap.getMapPackage();
				// The NOT_INSTALLED default means a null package skips the status and package
				// lookups and ends on the placeholder.
				SettingsManager.NaviAppStatus status = SettingsManager.NaviAppStatus.NOT_INSTALLED;
				DLPackageInfo pkgInfo = null;
				if (pkgName != null) {
					status = mSettingsManager.getNaviAppStatus(pkgName);
					if (status == SettingsManager.NaviAppStatus.INSTALLED) {
						pkgInfo = PackageInfoUtil.getPackageInfo(getActivity(),
								pkgName);
					}
				}

				if (pkgInfo != null) {
					subtitle = pkgInfo.name;
				} else {
					subtitle = getString(R.string.settings_no_application_selected);
				}
			}
			break;
		case 26:
			MusicApps currentMusicApp = mSettingsManager.getCurrentMusicApp();
			if (currentMusicApp == null) {
				Log.i(TAG, "currentMusicApp is null");
				subtitle = getString(R.string.settings_no_application_selected);
			} else {
				String musicPkgName = currentMusicApp.getMusicAppPackage();
				SettingsManager.MusicAppStatus status = SettingsManager.MusicAppStatus.NOT_INSTALLED;
				DLPackageInfo musicPkgInfo = null;
				if (musicPkgName != null) {
					status = mSettingsManager.getMusicAppStatus(musicPkgName);
					if (status == SettingsManager.MusicAppStatus.INSTALLED) {
						musicPkgInfo = PackageInfoUtil.getPackageInfo(
								getActivity(), musicPkgName);
					}
				}

				if (musicPkgInfo != null) {
					subtitle = musicPkgInfo.name;
				} else {
					subtitle = getString(R.string.settings_no_application_selected);
				}
			}
			break;
		}
		return subtitle;
	}

	/**
	 * Casts the host to SettingsDetailActivity, so this fragment must live in that activity. The
	 * back button is the only header target, the list is the only body target and the default
	 * focus, and the footer is cleared, before default focus is applied.
	 */
	private void initializeKnobFocus() {
		Log.d(TAG, "initializeKnobFocus");

		((SettingsDetailActivity) getActivity())
				.clearAllLastRememberedFocusViews();

		KnobUtils.setViewsAsFocusable(headerBackButton);
		KnobUtils.setViewTag(headerBackButton, KnobUtils.VIEW_ON_HEADER);

		((SettingsDetailActivity) getActivity()).setHeaderViews(
				headerBackButton, headerBackButton, headerBackButton);
		((SettingsDetailActivity) getActivity())
				.setGlobalDefaultFocusView(knobCustomList);
		KnobUtils.setViewTag(knobCustomList, KnobUtils.VIEW_ON_BODY);
		((SettingsDetailActivity) getActivity()).setBodyViews(knobCustomList,
				knobCustomList, knobCustomList);
		((SettingsDetailActivity) getActivity()).setFooterViews(null, null,
				null);
		((SettingsDetailActivity) getActivity()).setKnobFocusExpired(true);
		((SettingsDetailActivity) getActivity()).setDefaultKnobFocus();
	}

	@Override
	public void onRowItemClicked(View view, int pos) {
		// pos is the adapter index. Its menu id picks the fragment, and any id other than 3 or 26
		// falls back to SettingsLanguageFragment.
		SettingsDefaultAppsRowItem selectedItem = adapter.getItem(pos);
		Log.v(TAG, " Inside onRowItemClicked pos: " + pos + "  menu title: "
				+ selectedItem.getTitle());
		Fragment prefFragment;
		switch (selectedItem.getMenuTitleEnum()) {
		case 3:
			prefFragment = new SettingsNaviAppFragment();
			break;
		case 26:
			prefFragment = new SettingsMusicAppsFragment();
			break;

		default:
			prefFragment = new SettingsLanguageFragment();
			break;
		}

		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.subDomainFragmentContaine,
				prefFragment, null);
		// Adding to the back stack is what lets the header back button's popBackStack return to
		// this list.
		fragmentTransaction.addToBackStack(null);
		// The commit goes ahead even after the activity's state is saved. If that state is
		// restored later, this replacement is lost.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public boolean onRowItemLongClicked(View view, int pos) {
		// Returning false leaves long clicks unconsumed.
		return false;
	}

}
