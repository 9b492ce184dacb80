/*
 * Maps a video-control action name to a broadcast intent action, shows that action string in a
 * toast and broadcasts the intent through the application context; it does not extend
 * ParserMethods and always returns null.
 */
package com.samsung.vsf.parser;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;

import java.text.ParseException;

import org.json.JSONException;

public class SamsungVideoControlParser {

	private String TAG = " SamsungVideoControlParser";
	private String mActionName;

	public SVResult createInstance(SVResult svAction) throws JSONException,
			ParseException, Exception {
		// Overwritten on every call.
		mActionName = svAction.getActionName();
		Intent intent = new Intent();
		Log.d(TAG, String.valueOf(mActionName));
		// A null action name sends nothing.
		if (mActionName != null) {
			if (mActionName.equalsIgnoreCase("Stop Video")) {
				intent.setAction("com.samsung.android.video.player.stop");

			} else if (mActionName.equalsIgnoreCase("Play Video")) {
				intent.setAction("com.samsung.android.video.player.play");

			} else if (mActionName.equalsIgnoreCase("Pause Video")) {
				intent.setAction("com.samsung.android.video.player.pause");

			} else if (mActionName.equalsIgnoreCase("Next Channel")) {
				intent.setAction("com.samsung.android.video.player.next");

			} else if (mActionName.equalsIgnoreCase("Previous Channel")) {
				intent.setAction("com.samsung.android.video.player.prev");

			}
			// An unmatched name leaves the intent without an action, yet it is still toasted and
			// broadcast.
			Context mContext = N66_CommonHandler.getApplicationContext();
			Toast.makeText(mContext, intent.getAction(), Toast.LENGTH_LONG)
					.show();
			mContext.sendBroadcast(intent);
		}
		// Callers always get null, whether or not a broadcast was sent.
		return null;
	}

}
