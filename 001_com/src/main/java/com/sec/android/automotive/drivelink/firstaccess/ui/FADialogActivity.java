package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.FADialogActivityBR;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Shows one first access gate dialog over whatever runs, picked by the "dialog_mode" extra: the
 * dedicated sheets (airplane mode, TalkBack, location consent, incoming call, app update, end of
 * service, TTS download, marketing information, desktop mode, two number mode) or the plain dialog
 * of FADialogContent for the other modes. The screen closes with its dialog.
 */
public class FADialogActivity extends BaseActivity {

    private static final String TAG = FADialogActivity.class.getSimpleName();

    public static final String EXTRA_DIALOG_MODE = "dialog_mode";
    public static final String EXTRA_PACKAGE_NAME = "packagename";

    public static final String ACTION_CLOSE_FA_DIALOG = "com.sec.android.automotive.drivelink.CLOSE_FA_DIALOG";

    public static final int MODE_AIRPLANE = 1;
    public static final int MODE_TALKBACK = 3;
    public static final int MODE_KOREAN_USER = 9;
    public static final int MODE_KNOX_DESKTOP = 14;
    public static final int MODE_LOCATION_CONSENT = 18;
    public static final int MODE_INCOMING_CALL = 19;
    public static final int MODE_APP_UPDATE = 20;
    /** The voice service is disabled in the device settings: its package comes with the intent. */
    public static final int MODE_SVOICE_DISABLED_APP = 21;
    public static final int MODE_SVOICE_DISABLED = 25;
    public static final int MODE_FORCE_APP_UPDATE = 29;
    public static final int MODE_TTS_DOWNLOAD = 30;
    public static final int MODE_MARKETING_INFO = 31;
    public static final int MODE_EOS = 33;

    private static final String DIALOG_TAG = "FA_DIALOG_ACTIVITY";

    private int mMode = -1;
    private String mPackageName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_dialog_activity);
        mMode = getIntent().getIntExtra(EXTRA_DIALOG_MODE, -1);
        mPackageName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
        Log.d(TAG, "onCreate mode " + mMode);
        FADialogActivityBR.getInstance().registerBroadCastListener(this);
        registerReceiver(FADialogActivityBR.getInstance(), new IntentFilter(ACTION_CLOSE_FA_DIALOG), Context.RECEIVER_NOT_EXPORTED);
        if (savedInstanceState == null) {
            showGateDialog(mMode);
        }
    }

    private void showGateDialog(int mode) {
        DialogFragment dialog;
        switch (mode) {
            case MODE_AIRPLANE:
                dialog = new FAAirplaneModeDialogFragment();
                break;
            case MODE_TALKBACK:
                dialog = new FATalkBackDialogFragment();
                break;
            case MODE_KOREAN_USER:
                dialog = new FAKoreanUserDialogFragment();
                break;
            case MODE_KNOX_DESKTOP:
                dialog = new FAKnoxDesktopDialogFragment();
                break;
            case MODE_LOCATION_CONSENT:
                dialog = new FALocationConsentDialogFragment();
                break;
            case MODE_INCOMING_CALL:
                dialog = new FAIncomingCallDialogFragment();
                break;
            case MODE_APP_UPDATE:
                dialog = new FAAppUpdateDialogFragment();
                break;
            case MODE_FORCE_APP_UPDATE:
                dialog = new ForceAppUpdateDialogFragment();
                break;
            case MODE_TTS_DOWNLOAD:
                dialog = new FATTSDownloadDialogFragment();
                break;
            case MODE_MARKETING_INFO:
                dialog = new FAMarketingInfoDialogFragment();
                break;
            case MODE_EOS:
                dialog = new FACarmodeEOSDialogFragment();
                break;
            default:
                CommonDialog commonDialog = CommonDialog.newInstance(new FADialogContent(mode));
                commonDialog.setCancelable(false);
                dialog = commonDialog;
                break;
        }
        dialog.show(getSupportFragmentManager(), DIALOG_TAG);
    }

    /**
     * A close request (the gate no longer holds) ends the screen.
     */
    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        Log.d(TAG, "onBroadcastReceived " + intent.getAction());
        finish();
    }

    @Override
    public void onDialogLeftClick(String tag) {
        finish();
    }

    @Override
    public void onDialogMiddleClick(String tag) {
        // The voice service has to be enabled again in its settings.
        if (mMode == MODE_SVOICE_DISABLED_APP || mMode == MODE_SVOICE_DISABLED) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + (mPackageName != null ? mPackageName : "com.samsung.svoice.sync")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onDialogRightClick(String tag) {
        finish();
    }

    @Override
    protected void onDestroy() {
        FADialogActivityBR.getInstance().unregisterBroadCastListener();
        unregisterReceiver(FADialogActivityBR.getInstance());
        super.onDestroy();
    }

    @Override
    public boolean isGNBneeded() {
        return false;
    }

    @Override
    public int getGlobalNaviButtonDetails(int globalNaviButtonIndex) {
        return 0;
    }
}
