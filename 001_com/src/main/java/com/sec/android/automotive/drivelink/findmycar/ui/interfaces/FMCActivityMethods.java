/*
 * Declares the operations fragments can call on their host: opening and going back between
 * fragments, registering and unregistering them, reaching the map, voice-record, no-parking and
 * bottom fragments, map padding, balloon text and the current state value. By extending
 * FMCStateListener it also takes the edit, cancel, delete and save clicks, so one reference serves
 * both navigation and those actions.
 */
package com.sec.android.automotive.drivelink.findmycar.ui.interfaces;

import com.sec.android.automotive.drivelink.findmycar.ui.FMCBottomFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.FMCNoParkingFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.base.FMCBaseFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.map.FMCMapFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.record.FMCVoiceRecordFragment;

public interface FMCActivityMethods extends FMCStateListener {

	void onBackFragment();

	void openFragment(FMCBaseFragment fragment);

	/**
	 * Overload of onBackFragment that lets the caller turn the transition animation on or off.
	 */
	void onBackFragment(boolean isAnimationEnabled);

	void registerFMCBaseFragment(FMCBaseFragment FMCBaseFragmentListener);

	void unregisterFMCBaseFragment(FMCBaseFragment FMCBaseFragmentListener);

	void setMapBottomPadding(int bottomPadding);

	FMCMapFragment getMapFragment();

	boolean isVoiceFragmentOpen();

	FMCVoiceRecordFragment getVoiceFragment();

	void closeVoiceFragment();

	boolean toggleVoiceFragment();

	void stopVoiceRecord();

	void refreshViewState();

	boolean isInternalInitialization();

	FMCNoParkingFragment getNewParkingFragment();

	FMCBottomFragment getBottomFragment();

	void showDistanceAndTime(String distance, String timeHour);

	void showAddress();

	void hideBaloon();

	void showBaloonText(int stringResId);

	void setNeedToFinish(boolean needToFinish);

	int getFMCState();
}
