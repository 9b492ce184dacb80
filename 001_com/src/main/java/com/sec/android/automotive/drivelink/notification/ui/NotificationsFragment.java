/*
 * Shows the notifications tab: a header card with a do-not-disturb switch and a title, placed
 * above the list that BaseFragmentNotifications supplies. onViewCreated wires the header, swipe
 * gestures, knob focus and the first adapter. A switch change saves the setting, broadcasts,
 * updates the navigation bar icon and rebuilds the adapter, unregistering the list listener around
 * the rebuild. onNotificationListChanged keeps only car-mode items and builds a new
 * NotiCommonListAdapter over them, unless the notificationsSizeOnRemove counter defers the
 * rebuild. Row clicks go back to the base itemClickHandle, and swipes ask NotificationActivity to
 * change tab.
 */
package com.sec.android.automotive.drivelink.notification.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.OnGestureSwipeEvent;
import com.sec.android.automotive.drivelink.common.OnSwipeTouchListener;
import com.sec.android.automotive.drivelink.common.SwipeType;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationList;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationListItem;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.ui.SettingsPrivateModeFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationsFragment extends BaseFragmentNotifications implements INotificationItemClickListener, OnGestureSwipeEvent {
	private TextView tv_do_not_disturb;
	private ViewGroup header;
	private Switch receiveNotificationsSwitch;
	private RelativeLayout receiveNotificationsLayout;
	private String TAG = "NotificationsFragment";

	public NotificationsFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate()");

	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		SALogging.sendSAViewLog(
				"209",
				"Notification_notifications");
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.d(TAG, "onViewCreated()");

		super.onViewCreated(view, savedInstanceState);

		setNotificationItemClickLisener(this);
		LayoutInflater inf = getLayoutInflater(savedInstanceState);
		// Inflated against mListView with attachToRoot false so its layout params fit the list,
		// but it is attached only by addHeaderView; it takes list position 0, which is why the
		// adapter adds one to row positions.
		header = (ViewGroup) inf.inflate(R.layout.receive_notifications_card, mListView, false);

		mListView.addHeaderView(header, null, true);

		mListView.setFocusable(true);
		// Swipes on the list come back through onGestureSwipetDetected.
		mListView.setOnTouchListener(new OnSwipeTouchListener(getActivity(),this));
		
		setAdapter(5);

		receiveNotificationsLayout = (RelativeLayout) header.findViewById(R.id.receive_notifications_card_layout);
		
		tv_do_not_disturb = (TextView) header.findViewById(R.id.title);
		
		receiveNotificationsSwitch = (Switch) header.findViewById(R.id.switch_view);
		
		// setChecked runs before the change listener is attached below, so restoring the saved
		// state does not save, broadcast or rebuild anything.
		receiveNotificationsSwitch.setChecked(SettingsManager.getInstance(getContext()).isDoNotDisturbOn());

		
		if(SettingsManager.getInstance(getContext()).isDoNotDisturbOn()){
			GlobalNavigationBarManager.getInstance().updateIcon(11, 5, 1);
		}else{
			GlobalNavigationBarManager.getInstance().updateIcon(3, 5, 1);
		}
		
		registerListListener();

		receiveNotificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SettingsManager.getInstance(getContext()).setNotificationSettings(isChecked);
					// The car mode notification listeners follow the new setting at once.
					LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("NotificationListUpdated"));
					Log.d(TAG, " receiveNotificationsSwitch isChecked:" + isChecked);
					if(isChecked){
						SALogging.sendSALogWithDetail(
								"209", 
								2026, 
								"Noti_DND Switch", "ON");
						GlobalNavigationBarManager.getInstance().updateIcon(11, 5, 1);
						
					}else{
						SALogging.sendSALogWithDetail(
								"209", 
								2026, 
								"Noti_DND Switch", "OFF");
						GlobalNavigationBarManager.getInstance().updateIcon(3, 5, 1);
					}
					unregisterListListener();
					setAdapter(5);
					registerListListener();
				}
		});
		
		tv_do_not_disturb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SALogging.sendSALog("209", 2025, "Noti_DND Detail");
				// The check comes after logging, so a click while moving is still logged but
				// neither sets the replay flag nor opens settings.
				if(DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT){
					return;
				}
				// While set (until back leaves the settings screen), a recreated list replays this
				// click and reopens the settings screen, unless the car is moving.
				CommonSharedPreferences.getInstance().put("isSettingsFragmentAdded",true);
				((NotificationActivity)getActivity()).replaceFragment(new SettingsPrivateModeFragment());

			}
			
		});

		mListView.setDividerHeight(0);
		// Must stay after the findViewById calls, because initializeKnobFocus sets backgrounds on
		// tv_do_not_disturb and the switch.
		initializeKnobFocus();
		
		// The flag is read on every view creation; when it is true, performClick replays the
		// header click, including its log and movement check.
		if(!CommonSharedPreferences.getInstance().getValue("isSettingsFragmentAdded",false)){
			//fragment not added , do nothing
		}else{
			//fragment already added; replace it
			tv_do_not_disturb.performClick();
		}	 
	}
	
	@Override
	protected void updateKnobViews() {
		// With a header present, ListView.getAdapter returns the header-wrapping adapter, whose
		// count includes the header; one header and no notifications gives 1, so the method
		// returns without showing the scroll bar.
		if(!DrabeFenManager.getInstance(getContext()).isMLSessionEstablished() || mCustomScrollBar == null || !DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished() || mListView.getAdapter() == null 
				|| mListView.getAdapter().getCount() <= 1)
			return ;
		Log.v(TAG, "adapter count has more than 1");
		mCustomScrollBar.setVisibility(View.VISIBLE);
		mCustomScrollBar.setScrollBarDrabeFenMode(mListView);
	}
	
	private void initializeKnobFocus() {
		Log.i(TAG, "initializeKnobFocus");	
		// The list is tagged as the body and the clear-all button as the footer, and the same
		// views are handed to the activity, which must be a NotificationActivity for these casts.
		KnobUtils.setViewTag(mListView,KnobUtils.VIEW_ON_BODY);
		KnobUtils.setViewTag(mClearAllButton,KnobUtils.VIEW_ON_FOOTER);
		
		((NotificationActivity)getActivity()).setGlobalDefaultFocusView(mListView);
		((NotificationActivity)getActivity()).setBodyViews(mListView, mListView, mListView);
		((NotificationActivity)getActivity()).setFooterViews(mClearAllButton, mClearAllButton, mClearAllButton);
		tv_do_not_disturb.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_background_selector));
		receiveNotificationsSwitch.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_background_selector));
	}

	@Override
	public void onNotificationListChanged(INotificationList list) {
		super.onNotificationListChanged(list);
		Log.i(TAG, "onNotificationListChanged count: " + list.size() + " -- notificationsSizeOnRemove: " + notificationsSizeOnRemove);
		// Each callback while the counter is above 1 only decrements it. From 3, two callbacks
		// bring it to 1, and the third resets it to 0 and rebuilds.
		if(notificationsSizeOnRemove > 1){
			Log.i(TAG, "notificationsSizeOnRemove: "+notificationsSizeOnRemove);
			--notificationsSizeOnRemove;
			// don't do anything yet
		}
		else{
			notificationsSizeOnRemove =0;
			mINotificationListItems.clear();
			List<INotificationListItem>  mCarmodeNotiListItems = new ArrayList<INotificationListItem>();
			
			Iterator<INotificationListItem> iterator = list.iterator();
			while(iterator.hasNext()){
				INotificationListItem mINotificationListItem = iterator.next();
				Log.i(TAG, "onNotificationListChanged type: " + mINotificationListItem.getType().toString());
				Log.i(TAG, "onNotificationListChanged id: " + mINotificationListItem.getType().toString());
				
				// Items not from car mode are skipped, so the rebuilt adapter holds only car-mode
				// notifications.
				if(!mINotificationListItem.isFromCarMode()){	// keep only notifications that come from car mode
					continue;
				}
				
				mCarmodeNotiListItems.add(mINotificationListItem);
			}
			
			// mCommonListAdapter is replaced before setAdapter is called.
			addNotiListSection(mCarmodeNotiListItems);

			setAdapter(MSG_SET_ADAPTER);

		}
	}

	private void addNotiListSection(List<INotificationListItem> list) {
		// A new data set and adapter are built on every rebuild, with this fragment as click
		// listener so row clicks reach onNotificationItemClickLisener.
		NotificationsDataSet CarModeAppsDataSet = new NotificationsDataSet(getActivity());
		CarModeAppsDataSet.setItems(list);
		mCommonListAdapter = new NotiCommonListAdapter<INotificationListItem>(CarModeAppsDataSet,getActivity(), this);
	}

	@Override
	public void onNotificationItemClickLisener(int position) {
		// The position already has the header offset added by the adapter.
		super.itemClickHandle(position);
	}

	@Override
	public void onGestureSwipetDetected(SwipeType swipeType) {
		((NotificationActivity)getActivity()).loadSwipedTab(swipeType);
	}
}
