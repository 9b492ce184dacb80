/*
 * Maps a spoken video-control action to a broadcast intent for the video player. It shows the
 * intent action as a long toast and sends the broadcast through the application context. Action
 * names are matched case-insensitively against five commands.
 */
package com.samsung.vsf.parser30;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;

import java.text.ParseException;

import org.json.JSONException;

/**
 * Parser for video control of Video player, Play/Stop/Pause/Next/Previous are sent as broadcast
 */
public class SamsungVideoControlParser{
    private String mActionName;
    private String TAG = " SamsungVideoControlParser";

    /**
     * Always returns null, because the work is done by the broadcast. A null action name skips
     * both the toast and the broadcast.
     */
    public SVResponse createInstance(SVResponse response)  throws JSONException,
          ParseException,
          Exception {
        mActionName = response.getActionName();
        Intent videoPlayerIntent  = new Intent();

        Log.d(TAG, String.valueOf(mActionName));
        if(mActionName != null) {
            if(mActionName.equalsIgnoreCase("Stop Video")) {

                videoPlayerIntent.setAction("com.samsung.android.video.player.stop");
            }
            else if(mActionName.equalsIgnoreCase("Play Video")) {

                videoPlayerIntent.setAction("com.samsung.android.video.player.play");
            }
            else if(mActionName.equalsIgnoreCase("Pause Video")) {

                videoPlayerIntent.setAction("com.samsung.android.video.player.pause");
            }

            else if(mActionName.equalsIgnoreCase("Next Channel")) {

                videoPlayerIntent.setAction("com.samsung.android.video.player.next");
            }

            else if(mActionName.equalsIgnoreCase("Previous Channel")) {

                videoPlayerIntent.setAction("com.samsung.android.video.player.prev");
            }
            // The toast text is the intent action chosen above, and that same intent is then
            // broadcast. Both happen once for each call that has a non-null action name.
            Toast.makeText(N66_CommonHandler.getApplicationContext(),videoPlayerIntent.getAction(),Toast.LENGTH_LONG).show();
            N66_CommonHandler.getApplicationContext().sendBroadcast(videoPlayerIntent);
        }
        return null;
        }
    }
