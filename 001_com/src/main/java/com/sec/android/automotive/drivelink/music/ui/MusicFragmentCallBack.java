/*
 * Actions a music fragment asks of its host: switching or popping fragments, going back, and
 * toggling car mode, now-playing and queue controls.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.os.Bundle;

public interface MusicFragmentCallBack {

	void showFragment(Bundle args, int MUSIC_FRAGMENT_ID);

	void popFragment();
	
	void setCarModeEnabled(boolean carModeOn);
	
	void goToFirstTab();

	void onBackPressed();

	void setNowPlayingActive(boolean active);

	void setQueueButtonEnabled(boolean enabled);

	void onTrackSelected();

	void onPlayableItemSelected();
}
