/*
 * Reacts to an airplane-mode change broadcast: when the "state" extra reports the mode turned on,
 * it shows a blocking alert over the app's current activity. Pressing OK broadcasts a car-mode
 * finish request to the app's package and increments a shared counter on BaseActivity. If the
 * music service is playing, it then asks the service to stop after a one-second pause.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.music.MUSIC;

public class AirplaneModeReceiver extends BroadcastReceiver {
    private static final String TAG = AirplaneModeReceiver.class.getName();

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no intent or no action are ignored, and the extra defaults to false, so
        // a missing "state" counts as the mode turned off.
        if(intent != null && intent.getAction() != null) {
            Log.v(TAG," OnReceive ::: Intent == "+intent.getAction());
            boolean airplaneModeValue = intent.getBooleanExtra("state", false);
            if(airplaneModeValue) {
                Log.v(TAG," Airplane Mode turned ON by User, display dialog");
                showDialog(context);
            } else {
                Log.v(TAG, "Airplane Mode turned off by user, do nothing");
            }
        }
    }



    /**
     * Static, so it can be called without a receiver instance; the click listener keeps the passed
     * context and uses it later to send the finish broadcast.
     */
    public static void showDialog(final Context context)
    {
        // The dialog needs an activity window, so with no current activity the method returns and
        // no alert is ever shown.
        if(DLApplication.getInstance().getCurrentActivity() != null) {
            Context appContext = DLApplication.getInstance().getApplicationContext();
            AlertDialog.Builder dialog = new AlertDialog.Builder(DLApplication.getInstance().getCurrentActivity(), 4);
            dialog.setTitle(appContext.getResources().getString(R.string.app_name));
            dialog.setMessage(appContext.getResources().getString(R.string.airplane_alert));
            dialog.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent finishintent = new Intent();
                    finishintent.setAction("com.sec.android.automotive.drivelink.carmodeoff.finish");
                    finishintent.setPackage("com.sec.android.automotive.drivelink");
                    context.sendBroadcast(finishintent);
                    // Incremented on every OK press, whether or not music is playing.
                    BaseActivity.airplaneModeDoneCount++;
                    if(MUSIC.getService() != null && MUSIC.getService().isPlaying())
                    {
                        try {
                            // Blocks the thread running the click callback for one second before
                            // the playback request; an interruption skips the request and only
                            // logs.
                            Thread.sleep(1000);
                            MUSIC.getService().onPlaybackRequest(0);// stops music
                        } catch (InterruptedException e) {
                            Log.e(TAG, "Interrupted Exception, while cutting Call", e);
                        }
                    }

                }
            });

            // swallow all key events so the dialog cannot be dismissed
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            // Together with the key listener above, this leaves the OK button as the only way to
            // close the dialog.
            dialog.setCancelable(false);
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        }
	}
}
