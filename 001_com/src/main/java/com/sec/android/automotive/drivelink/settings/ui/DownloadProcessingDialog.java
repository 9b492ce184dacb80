package com.sec.android.automotive.drivelink.settings.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ProgressBar;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.cpHandler.IThirdPartyApp;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.update.IDownloadObserver;
import com.sec.android.automotive.drivelink.settings.backend.update.UpdateManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;

/**
 * Downloads and installs one package (a TTS language or an app) while it shows the progress;
 * closes when the install is over or failed, or when the user cancels.
 */
public class DownloadProcessingDialog extends DialogFragment implements IDownloadObserver {

    private static final String TAG = "[DownloadProcessingDialog]";

    private static final String ARG_PACKAGE = "package";

    private ProgressBar mProgressBar;
    private boolean mActive = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * app, when given, becomes the last downloaded app of SettingsManager.
     */
    public static DownloadProcessingDialog newInstance(IThirdPartyApp app, String packageName) {
        if (app != null) {
            SettingsManager.getInstance().setLastActionDownloadApp(app);
        }
        DownloadProcessingDialog dialog = new DownloadProcessingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PACKAGE, packageName);
        dialog.setArguments(args);
        return dialog;
    }

    private String getPackageName() {
        return getArguments().getString(ARG_PACKAGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActive = true;
        if (savedInstanceState == null) {
            Log.d(TAG, "download " + getPackageName());
            SettingsManager.getInstance().setLastActionDownloadPackage(getPackageName());
            UpdateManager.getInstance(getContext()).enqueueDownLoad(getPackageName(), true,
                    new WeakReference<IDownloadObserver>(this));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.download_processing_title)
                .setView(mProgressBar)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingsManager.getInstance().cancelAppDownload(getPackageName());
                    }
                })
                .create();
    }

    @Override
    public void onDestroy() {
        mActive = false;
        super.onDestroy();
    }

    @Override
    public boolean bIsActive() {
        return mActive;
    }

    @Override
    public void onStatusUpdate(long key, final DownloadResult result, final int progress, String appId, long bytesDownloaded, long totalSize) {
        Log.d(TAG, "onStatusUpdate " + result + " " + progress);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == DownloadResult.DOWNLOAD_PROGRESS) {
                    if (mProgressBar != null) {
                        mProgressBar.setProgress(progress);
                    }
                } else if (result != DownloadResult.DOWNLOAD_COMPLETE && isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        });
    }
}
