/*
 * Callbacks reporting a media connection's outcome: a controller on success, suspension, failure,
 * an error, or a created browser.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import android.media.browse.MediaBrowser;
import android.media.session.MediaController;

public interface IMediaConnectionCallback
{
	void onConnected(MediaController mediaController);
	void onConnectionSuspended();
	void onConnectionFailed();
	void onConnectedError();
	void onMediaBrowserCreated(MediaBrowser browser);
}
