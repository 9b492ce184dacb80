/*
 * Watches in the background for DLServiceManager to report that the car is driving, then shows a
 * dialog saying this menu is not available while driving. doInBackground polls once a second until
 * driving is reported or setContinueFlag(false) ends the loop. onPostExecute then runs on the UI
 * thread and shows the dialog whichever way the loop ended. The dialog's button starts
 * HomeActivity from the current activity with CLEAR_TOP and NO_HISTORY, then finishes that
 * activity.
 */
package com.sec.android.automotive.drivelink.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsDrivingStatus extends AsyncTask<String, Void, String> {

    static String TAG = "SettingsDrivingStatus";

    private Context mContext ;
    /**
     * volatile because setContinueFlag writes it on the caller's thread while doInBackground reads
     * it on the worker thread.
     */
    private volatile boolean FLAG_CONTINUE ;

    private AlertDialog dialog ;

    public SettingsDrivingStatus (Context context) {
        mContext = context ;
        FLAG_CONTINUE = true ;
        // Built once here, so repeated calls to displayRestrictionPopup reuse a single dialog, and
        // the isShowing check keeps it from being shown twice.
        dialog = new AlertDialog.Builder(mContext).setMessage(R.string.this_menu_is_not_available_while_driving).
                setPositiveButton(R.string.button_return_to_carmode_main, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitSettings() ;
                    }
                }).create() ;
    }

    public void setContinueFlag (boolean flag) {
        Log.i(TAG, "setContinueFlag : " + flag);
        FLAG_CONTINUE = flag ;
    }

    @Override
    protected String doInBackground(String... strings) {
        while (FLAG_CONTINUE && !DLServiceManager.getInstance().getDrivingStatus()) {
            try {
                // An interrupt only prints the stack trace; the loop keeps polling until one of
                // its two conditions ends it.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "FLAG_CONTINUE : " + FLAG_CONTINUE + " DrivingStatus : " + DLServiceManager.getInstance().getDrivingStatus());

        return null ;
    }

    @Override
    protected void onPostExecute(String s) {
        FLAG_CONTINUE = false;
        displayRestrictionPopup();
        super.onPostExecute(s);
    }

    private void exitSettings() {
        // Uses whatever activity is current when the button is clicked, not mContext, both to
        // start HomeActivity and to finish the screen.
        Intent i = new Intent(DLApplication.getInstance().getCurrentActivity(), HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DLApplication.getInstance().getCurrentActivity().startActivity(i);
        DLApplication.getInstance().getCurrentActivity().finish();
    }

    public void displayRestrictionPopup(){
        if(!dialog.isShowing()) {
            dialog.show();
        }
    }
}
