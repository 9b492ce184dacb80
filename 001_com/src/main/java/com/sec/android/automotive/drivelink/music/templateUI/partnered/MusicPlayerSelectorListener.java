/*
 * Receives whether the user picked a music app (true) or not (false).
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered;

public interface MusicPlayerSelectorListener
{
	public void onPlayerSelected(boolean result);
}
