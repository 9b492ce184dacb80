/*
 * Turns integer command codes into implicit broadcasts for a radio player, or into opening the
 * player's store page. Callers take the Handler from getHandler and send it a Message whose what
 * is one of the MILK_* codes. handleMessage then runs on the thread whose Looper the Handler was
 * bound to, which is the constructing thread. Every broadcast and store launch goes through the
 * application context returned by N66_CommonHandler.
 */
package com.samsung.vsf.database;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;

public class MilkServiceHelper implements Handler.Callback {

    /**
     * Codes 101 to 110 are matched in handleMessage. MILK_PLAY and MILK_RESUME produce the same
     * broadcast action.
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

    private Handler mHandler;

    public MilkServiceHelper() {
        // Handler(Callback) binds to the current thread's Looper. The constructor must therefore
        // run on a thread that has a Looper, or the Handler constructor throws RuntimeException.
        mHandler = new Handler(this);
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // One intent is shared by all broadcast cases. Its "source" extra is set before the
        // switch, so every broadcast carries source=SVoice.
        Intent milkIntent = new Intent();
        milkIntent.putExtra("source", "SVoice");
        switch (msg.what) {
            case MILK_PLAY:
            // MILK_RESUME falls through to the play case, so resuming sends COMMAND_PLAY.
            case MILK_RESUME:
                String playSrc = "com.samsung.radio.COMMAND_PLAY";
                Log.d("Milk", "play :" + playSrc);
                milkIntent.setAction(playSrc);
                N66_CommonHandler.getApplicationContext().sendBroadcast(
                        milkIntent);
                break;
            case MILK_PAUSE:
                String pauseSrc = "com.samsung.radio.COMMAND_PAUSE";
                Log.d("Milk", "pause :" + pauseSrc);
                milkIntent.setAction(pauseSrc);
                N66_CommonHandler.getApplicationContext().sendBroadcast(
                        milkIntent);
                break;
            case MILK_NEXT_SONG:
                String nxtMusicSrc = "com.samsung.radio.COMMAND_SKIP";
                Log.d("Milk", "Next :" + nxtMusicSrc);
                milkIntent.setAction(nxtMusicSrc);
                N66_CommonHandler.getApplicationContext().sendBroadcast(
                        milkIntent);
                break;
            case MILK_PREVIOUS_SONG:
                String preMusicSrc = "com.samsung.radio.COMMAND_PREVIOUS";
                Log.d("Milk", "previous :" + preMusicSrc);
                milkIntent.setAction(preMusicSrc);
                N66_CommonHandler.getApplicationContext().sendBroadcast(
                        milkIntent);
                break;
            case MILK_NEXT_STATION:
                String nxtStatSrc = "com.samsung.radio.NEXT_STATION";
                Log.d("Milk", "next stat :" + nxtStatSrc);
                milkIntent.setAction(nxtStatSrc);
                N66_CommonHandler.getApplicationContext().sendBroadcast(
                        milkIntent);
                break;
            case MILK_PREVIOUS_STATION:
                String preStatSrc = "com.samsung.radio.PREVIOUS_STATION";
                Log.d("Milk", "prvious stat :" + preStatSrc);
                milkIntent.setAction(preStatSrc);
                N66_CommonHandler.getApplicationContext().sendBroadcast(
                        milkIntent);
                break;
            case MILK_NEXT_GENRE:
                String NextGenreSrc = "com.samsung.radio.NEXT_GENRE";
                Log.d("Milk", "Next genre :" + NextGenreSrc);
                milkIntent.setAction(NextGenreSrc);
                N66_CommonHandler.getApplicationContext().sendBroadcast(
                        milkIntent);
                break;
            case MILK_PREVIOUS_GENRE:
                String previousGenreSrc = "com.samsung.radio.PREVIOUS_GENRE";
                Log.d("Milk", "previous genre :" + previousGenreSrc);
                milkIntent.setAction(previousGenreSrc);
                N66_CommonHandler.getApplicationContext().sendBroadcast(
                        milkIntent);
                break;
            case MILK_LAUNCH_APP_STORE:
                // The package name comes from MilkData. When it is null, the else branch shows the
                // "not available in your country" toast instead of opening the store.
                String pkg_name = MilkData.getMilkPackageName();
                Log.d("Milk", "launch App - Store :" + pkg_name);
                if (null != pkg_name) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + pkg_name));
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context rather than from an activity. Without it,
                        // Android refuses the start.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        N66_CommonHandler.getApplicationContext().startActivity(
                                intent);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(N66_CommonHandler.getApplicationContext(),
                                "Google play store app is disabled, please enable to proceed ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(N66_CommonHandler.getApplicationContext(),
                            "Milk Music is not available in your country", Toast.LENGTH_LONG).show();
                }
                break;
        }
        // True is returned for every what value, including codes no case matches. Such messages
        // are consumed without any action.
        return true;
    }
}
