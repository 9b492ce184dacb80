/*
 * Turns media-button broadcasts into messages on a Handler, with MusicButtonType codes as the
 * message what and arg1 as 0 for a press or 1 for a release. The handler and click timestamps are
 * static, so setHandler on any instance serves every instance, and events are dropped while no
 * handler is set. Each key-down maps to one message, with two exceptions. A headset-hook press
 * within 300 ms of the previous one sends next and then play. Rewind and fast-forward presses are
 * limited to one per 300 ms across both keys. On key-up only these two seek keys send a message.
 */
package com.sec.android.automotive.drivelink.framework.manager.musicremotecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.sec.android.automotive.drivelink.utils.Log;

public class MusicButtonReceiver extends BroadcastReceiver {

    private static final String ACTION_SAP_MEDIA_BUTTON = "com.samsung.android.intent.action.MEDIA_BUTTON";
    /**
     * Static, so a handler set through one receiver instance is used by all of them.
     */
    private static Handler mHandler = null;

    // Dual click time check by keyEvent time
    private static long sLastHookClickTime = 0;
    /**
     * Shared by rewind and fast-forward, so a press of either one throttles the other.
     */
    private static long sLastsRewFFTimeClickTime = 0;

    // Time bounce prevention
    private static final long REW_FF_TIME_INTERVAL = 300;

    public MusicButtonReceiver() {
        Log.d("MY_TAG", "[DOE] MusicButtonReceiver construct MusicButtonReceiver() ");
    }
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (mHandler == null ) {
            return;
        }

        String intentAction = intent.getAction();

        // Only the standard media-button action is handled; any other action is ignored.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {

            Log.d("MY_TAG", "[DOE] MusicButtonReceiver() :: " + intent.getAction() + "handler : "+ mHandler);
            KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            int keycode = event.getKeyCode();

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keycode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                    Log.d("TestApp", "[DOE] Next Pressed");
                    sendMessage(MusicButtonType.MEDIA_NEXT, 0, null);

                } else if (keycode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                    Log.d("TestApp", "[DOE] Previous pressed");
                    sendMessage(MusicButtonType.MEDIA_PREVIOUS, 0, null);

                } else if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
                    Log.d("TestApp", "[DOE] Head Set Hook pressed *********************************");

                    long hookClickTime = 0;
                    long time = event.getEventTime();

                    // E.g. a press at 1000 ms with a stored 0 gives 1000, so play/pause is sent
                    // and 1000 is stored; a press at 1200 gives 200, so next and play are sent. A
                    // double click therefore yields play/pause, next, play.
                    hookClickTime = time - sLastHookClickTime;
                    if (hookClickTime < 300 ) {
                        sendMessage(MusicButtonType.MEDIA_NEXT, 0, null);

                        sendMessage(MusicButtonType.MEDIA_PLAY, 0, null);

                        // Resetting to 0 makes the following press count as a single click.
                        sLastHookClickTime = 0;
                    } else {
                        sendMessage(MusicButtonType.MEDIA_PLAY_PAUSE, 0, null);

                        sLastHookClickTime = time;
                    }

                } else if (keycode == KeyEvent.KEYCODE_MEDIA_STOP) {
                    Log.d("TestApp", "[DOE] KEYCODE_MEDIA_STOP");
                    sendMessage(MusicButtonType.MEDIA_STOP, 0, null);

                } else if (keycode == KeyEvent.KEYCODE_MEDIA_PLAY) { // 126
                    Log.d("TestApp", "[DOE] KEYCODE_MEDIA_PLAY");
                    sendMessage(MusicButtonType.MEDIA_PLAY, 0, null);

                } else if (keycode == KeyEvent.KEYCODE_MEDIA_PAUSE) { // 127
                    Log.d("TestApp", "[DOE] KEYCODE_MEDIA_PAUSE");
                    sendMessage(MusicButtonType.MEDIA_PAUSE, 0, null);

                } else if (keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) { // 85
                    Log.d("TestApp", "[DOE] KEYCODE_MEDIA_PLAY_PAUSE *********************************");
                    sendMessage(MusicButtonType.MEDIA_PLAY_PAUSE, 0, null);

                } else if (keycode == KeyEvent.KEYCODE_MEDIA_REWIND) { // 89
                    Log.d("TestApp", "[DOE] KEYCODE_MEDIA_REWIND");

                    long time = event.getEventTime();
                    // The timestamp advances only when a message is sent; e.g. with a stored 800
                    // ms, a press at 1000 (gap 200) is dropped and a press at 1150 (gap 350) is
                    // sent.
                    if (time - sLastsRewFFTimeClickTime > REW_FF_TIME_INTERVAL) {
                        sendMessage(MusicButtonType.MEDIA_REWIND, 0, null);
                        sLastsRewFFTimeClickTime = time;
                    }

                } else if (keycode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) { // 90
                    Log.d("TestApp", "[DOE] KEYCODE_MEDIA_FAST_FORWARD");
                    long time = event.getEventTime();
                    if (time - sLastsRewFFTimeClickTime > REW_FF_TIME_INTERVAL) {
                        sendMessage(MusicButtonType.MEDIA_FAST_FORWARD, 0, null);
                        sLastsRewFFTimeClickTime = time;
                    }

                }
            }
            else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keycode == KeyEvent.KEYCODE_MEDIA_REWIND) { // 89
                    Log.d("TestApp", "[DOE] KEYCODE_MEDIA_REWIND");
                    sendMessage(MusicButtonType.MEDIA_REWIND, 1, null);

                } else if (keycode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) { // 90
                    Log.d("TestApp", "[DOE] KEYCODE_MEDIA_FAST_FORWARD");
                    sendMessage(MusicButtonType.MEDIA_FAST_FORWARD, 1, null);

                }
            }
        }
    }


    private void sendMessage(int notiType, int arg1, Object data) {
        // Builds the message from the handler's pool; in every call here data is null.
        Message msg = mHandler.obtainMessage();
        msg.what = notiType;
        msg.arg1 = arg1;
        msg.obj = data;
        mHandler.sendMessage(msg);
    }
}
