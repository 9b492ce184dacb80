/*
 * Turns numeric command codes, posted to its Handler, into broadcasts that control a radio app, or
 * into a store page for that app. Every broadcast carries a "source" extra set to "SVoice" and is
 * sent through the application context. The store command reads the package name from MilkData,
 * and shows a toast when the name is null or no activity can open the link.
 */
package com.samsung.vsf.database30;

import com.samsung.vsf.database.MilkData;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;

public class MilkServiceHelper implements Handler.Callback {

    /**
     * Built with this object as its callback, on the looper of the thread that creates the helper,
     * so messages are handled on that thread.
     */
    private Handler mHandler = new Handler(this);

    /**
     * Message what codes read by handleMessage; send them through getHandler().
     */
    public static final int MILK_PLAY = 101;
    public static final int MILK_PAUSE = 102;
    public static final int MILK_RESUME = 103;
    public static final int MILK_NEXT_SONG = 104;
    public static final int MILK_PREVIOUS_SONG = 105;
    public static final int MILK_NEXT_STATION = 106;
    public static final int MILK_PREVIOUS_STATION = 107;
    public static final int MILK_NEXT_GENRE = 108;
    public static final int MILK_PREVIOUS_GENRE = 109;
    public static final int MILK_LAUNCH_APP_STORE = 110;

    /**
     * Get the operation handler
     * 
     * @return the operation handler instance
     */
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public boolean handleMessage(Message msg) {

        Intent milk_intent = new Intent();
        String source = "SVoice";

        // Added before the switch, so every broadcast case carries it.
        milk_intent.putExtra("source", source);

        switch (msg.what) {

            // Play and resume send the same command.
            case MILK_PLAY:
            case MILK_RESUME:
                Log.d("Milk", "play :" + "com.samsung.radio.COMMAND_PLAY");
                milk_intent.setAction("com.samsung.radio.COMMAND_PLAY");
                N66_CommonHandler.getApplicationContext().sendBroadcast(milk_intent);
                break;

            case MILK_PAUSE:
                Log.d("Milk", "pause :" + "com.samsung.radio.COMMAND_PAUSE");
                milk_intent.setAction("com.samsung.radio.COMMAND_PAUSE");
                N66_CommonHandler.getApplicationContext().sendBroadcast(milk_intent);
                break;

            case MILK_NEXT_SONG:
                Log.d("Milk", "Next :" + "com.samsung.radio.COMMAND_SKIP");
                milk_intent.setAction("com.samsung.radio.COMMAND_SKIP");
                N66_CommonHandler.getApplicationContext().sendBroadcast(milk_intent);
                break;

            case MILK_PREVIOUS_SONG:
                Log.d("Milk", "previous :" + "com.samsung.radio.COMMAND_PREVIOUS");
                milk_intent.setAction("com.samsung.radio.COMMAND_PREVIOUS");
                N66_CommonHandler.getApplicationContext().sendBroadcast(milk_intent);
                break;

            case MILK_NEXT_STATION:
                Log.d("Milk", "next stat :" + "com.samsung.radio.NEXT_STATION");
                milk_intent.setAction("com.samsung.radio.NEXT_STATION");
                N66_CommonHandler.getApplicationContext().sendBroadcast(milk_intent);
                break;

            case MILK_PREVIOUS_STATION:
                Log.d("Milk", "prvious stat :" + "com.samsung.radio.PREVIOUS_STATION");
                milk_intent.setAction("com.samsung.radio.PREVIOUS_STATION");
                N66_CommonHandler.getApplicationContext().sendBroadcast(milk_intent);
                break;

            case MILK_NEXT_GENRE:
                Log.d("Milk", "Next genre :" + "com.samsung.radio.NEXT_GENRE");
                milk_intent.setAction("com.samsung.radio.NEXT_GENRE");
                N66_CommonHandler.getApplicationContext().sendBroadcast(milk_intent);
                break;

            case MILK_PREVIOUS_GENRE:
                Log.d("Milk", "previous genre :" + "com.samsung.radio.PREVIOUS_GENRE");
                milk_intent.setAction("com.samsung.radio.PREVIOUS_GENRE");
                N66_CommonHandler.getApplicationContext().sendBroadcast(milk_intent);
                break;
            case MILK_LAUNCH_APP_STORE:
                String pkgName = MilkData.getMilkPackageName();
                Log.d("Milk", "launch App - Store :" + pkgName);

                // A null package name means the app is unavailable, and only a toast is shown.
                if (pkgName != null) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                + pkgName));
                        // Needed because the activity is started from the application context, not
                        // from an activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        N66_CommonHandler.getApplicationContext().startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(N66_CommonHandler.getApplicationContext(),
                                "Google play store app is disabled, please enable to proceed ",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(N66_CommonHandler.getApplicationContext(),
                            "Milk Music is not available in your country", Toast.LENGTH_LONG)
                            .show();
                }
                break;
        }
        // Returns true for every code, unknown ones included, so the Handler never falls back to
        // its own handleMessage.
        return true;
    }

}
