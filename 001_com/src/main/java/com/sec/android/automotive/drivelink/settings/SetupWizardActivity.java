/*
 * Entry point of the first-access flow. It reopens the exit dialog if one was open when state was
 * saved, marks the basic setup as run, and seeds default settings. It then starts
 * SetupWizardMyCarActivity with EXTRA_NAME_FIRST_ACCESS set and finishes itself inside onCreate.
 * The exit dialog's open state lives in mIsExitdialog and is saved under this activity's own
 * bundle key.
 */
package com.sec.android.automotive.drivelink.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.firstaccess.HomeFirstFlowManager;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.music.MUSIC;

public class SetupWizardActivity extends BaseActivity {

    /**
     * Intent extra that SettingsUtils.isFirstAccess checks to recognise screens reached through
     * first access.
     */
    public static final String EXTRA_NAME_FIRST_ACCESS = "EXTRA_NAME_FIRST_ACCESS";
    private static final String IS_EXIT_DIALLOG = "isExitDiallog";

    /**
     * Set when DialogExit shows the dialog and cleared by its Cancel button; it is saved in
     * onSaveInstanceState and read back in onCreate.
     */
    public boolean mIsExitdialog = false;

    /** First access */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(IS_EXIT_DIALLOG)) {
            if (savedInstanceState.getBoolean(IS_EXIT_DIALLOG) == true) {
                DialogExit();
            }
        }
        // The flow manager is given this activity as its context before it records that the basic
        // settings have run once.
        HomeFirstFlowManager.setContext(this);
        HomeFirstFlowManager.setUserRunBasicSettingOnce();

        initDefaultRejectMessage();
        /* first access of application */
        BaseSharedPreferences.getInstance(this).setDefaultValue("PREF_SETTINGS_SUGGEST_CONTACTS", true);

        /* Go to my car */
        Intent intent = new Intent(getApplicationContext(), SetupWizardMyCarActivity.class);
        intent.putExtra(EXTRA_NAME_FIRST_ACCESS, true);
        startActivity(intent);
        // Calling finish right after startActivity removes this screen from the back stack, so
        // pressing back on the My Car screen does not return here.
        finish();
    }

    /**
     * Stores the default reject message only when the stored body is null or blank. For example, a
     * body of three spaces trims to an empty string and is replaced, while any real text is kept.
     */
    private void initDefaultRejectMessage() {
        if (DLSettings.getString(getApplicationContext(), "drivelink_rejectmessage_body") == null ||
                DLSettings.getString(getApplicationContext(), "drivelink_rejectmessage_body").trim().equals("")) {
            DLSettings.putString(getApplicationContext(), "drivelink_rejectmessage_body",
                    getApplicationContext().getResources().getString(R.string.settings_reject_message_default));
        }
    }

    /**
     * Same dialog as SettingsUtils.showSetupWizardDialogExit, but tracked in this activity's
     * field. OK terminates the application before the music service, the reverse of that helper's
     * order.
     */
    private void DialogExit() {
        mIsExitdialog = true;
        AlertDialog.Builder exitdlg = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        exitdlg.setMessage(getString(R.string.home_dialog_exit))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.home_dialog_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                                DLApplication.getInstance().terminate();
                                MUSIC.getService().terminate(getApplicationContext());
                                MUSIC.setWhenOnDestoryed();
                            }
                        })
                .setNegativeButton(getString(R.string.home_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                mIsExitdialog = false;
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = exitdlg.create();
        alert.setTitle(getString(R.string.home_exit_title));


        alert.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this key to decide whether to reopen the exit dialog after recreation.
        outState.putBoolean(IS_EXIT_DIALLOG, mIsExitdialog);
    }
}
