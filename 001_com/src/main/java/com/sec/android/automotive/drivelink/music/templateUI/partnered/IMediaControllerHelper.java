/*
 * Gives access to an activity's media browser, controller and package name, and to the text of a
 * now-playing screen message.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import android.media.browse.MediaBrowser;
import android.media.session.MediaController;

public interface IMediaControllerHelper
{
	MediaBrowser getActivityMediaBrowser();
	MediaController getActivityMediaController();
	String getActivityPackageName();
	String getNowPlayingScreenMessageTitle();
	String getNowPlayingScreenMessageSubText();
}
