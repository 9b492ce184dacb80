/*
 * Opens a modal dialog whose title and message depend on an integer intent extra. Pressing the
 * dialog's OK button finishes the activity.
 */
package com.sec.android.automotive.drivelink.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Shows a blocking dialog telling the user that the requested feature is not available.
 */
public class TalkBackActivity extends Activity {

    private int currentApiVersion = Build.VERSION.SDK_INT;
    private Context mContext = null;
    /**
     * Stays -1 until onCreate reads the extra; a missing extra yields 0.
     */
    private int mAppRequester = -1;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.v("TalkBackActivity","Inside OnCreate()");
        mContext = getApplicationContext();
        mAppRequester=getIntent().getIntExtra("BLOCK_WITH_TALKBACK_ON",0);
        showTalkbackDialog(getApplicationContext());
    }

    /**
     * A value of 0 selects the first title and message, and 2 selects the wake-up word ones. Any
     * other value leaves a dialog with only its OK button; for example, extra 1 shows an untitled,
     * empty dialog.
     */
    private void showTalkbackDialog(Context context) {
        Log.v("TalkBackActivity","Inside showtalkbackDialog");
        // Built on the activity rather than the passed application context, since a dialog window
        // needs an activity; the passed context is used only to look up strings.
        AlertDialog.Builder dialogPopup = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        if (mAppRequester == 0) {
            dialogPopup.setTitle(context.getResources().getString(R.string.main_left_button_sphere));
            dialogPopup.setMessage(context.getResources().getString(R.string.slink_msg));
        } else if (mAppRequester == 2) {
            dialogPopup.setTitle(context.getResources().getString(R.string.vr_voice_recognition));
            dialogPopup.setMessage(context.getResources().getString(R.string.wake_up_word_not_support_talkback));
        }
        dialogPopup.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Log.v("TalkBackActivity", " Talkback Ok Button");
                dialog.cancel();
                // The activity exists only to host this dialog, so closing the dialog ends it too.
                finish();
            }
        });

        // Consume every key so the dialog can only be closed with its button
        dialogPopup.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                return true;
            }

        });
        // Together with the key listener, this makes the OK button the only way to close the
        // dialog and the activity.
        dialogPopup.setCancelable(false);
        AlertDialog bindSlinkLoginDialog = dialogPopup.create();
        bindSlinkLoginDialog.show();
    }

}
