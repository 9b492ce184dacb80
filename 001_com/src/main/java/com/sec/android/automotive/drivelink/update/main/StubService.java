package com.sec.android.automotive.drivelink.update.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.settings.backend.update.IDownloadObserver;
import com.sec.android.automotive.drivelink.settings.backend.update.UpdateManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;

/**
 * Downloads and installs the car mode update from the app store and reports it to
 * CarmodeUpdateActivity through the local "TimeChanged" broadcast: progress, then finish (with
 * error when the install failed) or download_failed.
 */
public class StubService extends Service implements IDownloadObserver {

    private static final String TAG = StubService.class.getSimpleName();

    public static final String ACTION_START_DOWNLOAD = "action_start_download";

    private MyDownloadRequest mRequest = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START_DOWNLOAD.equals(intent.getAction()) && mRequest == null) {
            boolean install = intent.getBooleanExtra("carmode_update_install", false);
            Log.d(TAG, "start download, install " + install);
            mRequest = new MyDownloadRequest(getPackageName());
            UpdateManager.getInstance(this).enqueueDownLoad(getPackageName(), install,
                    new WeakReference<IDownloadObserver>(this));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean bIsActive() {
        return mRequest != null;
    }

    @Override
    public void onStatusUpdate(long key, DownloadResult result, int progress, String appId, long bytesDownloaded, long totalSize) {
        Log.d(TAG, "onStatusUpdate " + result + " " + progress);
        Intent intent = new Intent("TimeChanged");
        intent.putExtra("packageName", appId);
        switch (result) {
            case DOWNLOAD_PROGRESS:
                mRequest.setDownloadPreogress(progress);
                intent.putExtra("progress", progress);
                break;
            case DOWNLOAD_COMPLETE:
                // Downloaded, now installing: the second half of the bar.
                intent.putExtra("progress", 100);
                break;
            case INSTALL_COMPLETE:
                mRequest.setTaskCompletedStatus(MyDownloadRequest.DownLoadStatus.COMPLETED);
                intent.putExtra("finish", true);
                break;
            case INSTALL_FAILURE:
                mRequest.setTaskCompletedStatus(MyDownloadRequest.DownLoadStatus.ERROR);
                intent.putExtra("finish", true);
                intent.putExtra("error", true);
                break;
            default:
                mRequest.setTaskCompletedStatus(MyDownloadRequest.DownLoadStatus.ERROR);
                intent.putExtra("download_failed", true);
                break;
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (mRequest.getTaskCompletedStatus() != MyDownloadRequest.DownLoadStatus.STARTED) {
            mRequest = null;
            stopSelf();
        }
    }
}
