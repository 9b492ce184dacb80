/*
 * Shows a dialog of the installed, enabled music apps and stores the tapped one as MusicManager's
 * selected app. A tap sets selectionResult and dismisses, while cancel dismisses and reports false
 * at once. onDestroy then passes selectionResult to the listener and restores the navigation bar
 * and barge-in notifications. Whether a DrabeFen session is established decides focus, system UI
 * and scroll-bar handling each time the views are built.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.common.ui.SelectAppBaseDialog;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.settings.ui.SettingsCustomScrollBar;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

public class MusicPlayerSelectorFragment extends SelectAppBaseDialog
{

	private final String TAG = MusicPlayerSelectorFragment.class
			.getSimpleName();
	private ListView musicListView;
	/**
	 * Fetched once at construction. The adapter and the item clicks both index this same list, so
	 * positions line up.
	 */
	private ArrayList<String> installedEnabledMusicAppsList;
	private MusicPlayerSelectorListener listener;
	/**
	 * Stays false unless a list item was tapped; onDestroy hands it to the listener.
	 */
	private boolean selectionResult;
	private SettingsCustomScrollBar mCustomScrollBar;
	
	public MusicPlayerSelectorFragment(MusicPlayerSelectorListener listener)
	{
		this.listener = listener;
		installedEnabledMusicAppsList = ConfigModule.getInstalledEnabledMusicAppList();
	}

	/**
	 * With no listener, a tap still updates MusicManager, but no one is told the outcome.
	 */
	public MusicPlayerSelectorFragment()
	{
		installedEnabledMusicAppsList = ConfigModule.getInstalledEnabledMusicAppList();
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		Log.d(TAG, "onCreateView");
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Outside a DrabeFen session the dialog takes no focus and copies the activity's system
		// UI visibility flags.
		if (!DrabeFenManager.getInstance().isMLSessionEstablished())
		{
			getDialog().getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

			getDialog()
					.getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							getActivity().getWindow().getDecorView()
									.getSystemUiVisibility());
		}
		getDialog().setCanceledOnTouchOutside(false);

		return inflater.inflate(R.layout.fragment_music_selector, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		Log.d(TAG, "onViewCreated");
		Window window = getDialog().getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// 0.90 darkens the activity behind the dialog almost completely.
		window.setDimAmount(0.90f);
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(R.drawable.transllucent_background);
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			getDialog().dismiss();
			if (listener != null)
				listener.onPlayerSelected(false);
		}
	};

	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			// position indexes installedEnabledMusicAppsList directly, which is correct because
			// the adapter was built from this same list.
			MusicManager.getInstance().setSelectedMusicApp(
					installedEnabledMusicAppsList.get(position));
			// Set before dismissing so that onDestroy reports true.
			selectionResult = true;
			getDialog().dismiss();
		}
	};

	/**
	 * Binds the cancel button and the music app list to their listeners
	 * 
	 * @param view
	 */
	private void bindViews(View view)
	{
		Log.d(TAG, "bindViews");
		((Button) view.findViewById(R.id.btnCancel))
				.setOnClickListener(mOnClickListener);
		musicListView = (ListView) view.findViewById(R.id.music_list);

		musicListView.setAdapter(new MusicSelectorAdapter(
				installedEnabledMusicAppsList));
		musicListView.setOnItemClickListener(mOnItemClickListener);
		// The custom scroll bar is looked up only during a DrabeFen session. Otherwise
		// mCustomScrollBar stays null and handleScrollBarKNOB does nothing.
		if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
			mCustomScrollBar = (SettingsCustomScrollBar) view.findViewById(R.id.musicScrollBar);
			mCustomScrollBar.setVisibility(View.VISIBLE);
		}
		getDialog().setCanceledOnTouchOutside(false);
		// Runs after the scroll-bar lookup, so it sees mCustomScrollBar set during a DrabeFen
		// session.
		handleScrollBarKNOB();
	}

	@Override
	public void onResume()
	{
		Log.d(TAG, "onResume");
		super.onResume();

	}

	/**
	 * With exactly one row, the bar is hidden and the method returns. Otherwise the bar is
	 * attached to musicListView in DrabeFen mode and shown. The session is checked again here, so
	 * if it has ended since the lookup, the bar is left unchanged.
	 */
	private void handleScrollBarKNOB() {
		
		if (mCustomScrollBar != null && DrabeFenManager.getInstance().isMLSessionEstablished()) {
			if(musicListView != null && musicListView.getCount() == 1){
				mCustomScrollBar.setVisibility(View.GONE);
				return;
			}
			mCustomScrollBar.setScrollBarDrabeFenMode(musicListView);
			mCustomScrollBar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDestroy()
	{
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		// Runs on every destroy, so the listener gets the final result even when the dialog closes
		// some other way than a tap.
		if (listener != null)
			listener.onPlayerSelected(selectionResult);
		GlobalNavigationBarManager.getInstance().enableGNBLayout();
		BargeInViewManager.getInstance().setHideBargeInNoti(false);
	}

	@Override
	public void onDestroyView()
	{
		Log.d(TAG, "onDestroyView");
		// For a retained instance, clearing the dismiss message keeps the dialog from being
		// dismissed when only its view is destroyed, such as on rotation.
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);
		super.onDestroyView();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged");
		// Builds the content from a fresh inflate and rebinds it, so the list, listeners and
		// scroll bar are set up again for the new configuration.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_music_selector, null);
		getDialog().setContentView(v);
		bindViews(v);
	}
}
