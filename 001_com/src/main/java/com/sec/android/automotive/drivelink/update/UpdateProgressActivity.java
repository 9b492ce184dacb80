/*
 * Starts an application update through the shared drive-link service and shows its download
 * percentage, remaining and total megabytes, and install status. onCreate sends the request only
 * when the static bRequest flag is clear. A screen recreated while the update runs therefore
 * restores its last figures from saved state instead of asking again. Service callbacks arrive
 * through UpdateListener, which updates the views and clears the flag on success or failure.
 * Cancelling by back press or car-app exit also goes through the service.
 */
package com.sec.android.automotive.drivelink.update;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLDownloadData;
import com.sec.android.automotive.drivelink.framework.iface.data.DLUpdateInfo;
import com.sec.android.automotive.drivelink.utils.Log;

public class UpdateProgressActivity extends BaseActivity {

    private String TAG = UpdateProgressActivity.class.getSimpleName();

    private ProgressBar progressBar;
    private TextView txtprogress;
    private TextView txtStatus;
    private Context mContext;

    private DriveLinkServiceInterface DLServiceInterface;
    /**
     * Last shown values, kept so onSaveInstanceState can carry them across recreation.
     */
    private int mRemain = 0;
    private int mTotal = 0;
    private int mProgress = 0;

    public static final int MSG_FINISH = 100;

    /**
     * Static, so it outlives a single activity instance and marks that an update request is
     * already outstanding in this process.
     */
    public static boolean bRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w(TAG, "onCreate");
        setContentView(R.layout.activity_update_progress);
        mContext = this;
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        txtprogress = (TextView) findViewById(R.id.tv_progress);
        txtStatus = (TextView) findViewById(R.id.tv_status);

        DLServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();

        if (bRequest == false) {
            Log.i(TAG, "requestUpdateApplication : " + bRequest);
            DLServiceInterface.requestUpdateApplication(DLApplication.getInstance()
                    .getApplicationContext(), true);
            // Zero the figures so the screen shows 0 until the first progress callback arrives.
            setRemain(0, 0);
            setProgressData(0);
            bRequest = true;
        } else {
            // The saved bundle can be null even when the flag is set; the fields then stay at 0.
            if (savedInstanceState != null) {
                mRemain = savedInstanceState.getInt("mRemain", 0);
                mTotal = savedInstanceState.getInt("mTotal", 0);
                mProgress = savedInstanceState.getInt("mProgress", 0);
            }
            setRemain(mRemain, mTotal);
            setProgressData(mProgress);
        }
        // Registered after the initial display is set, so later callbacks overwrite those values;
        // onDestroy sets the listener back to null.
        DLServiceInterface.setOnDriveLinkUpdateListener(UpdateListener);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mRemain", mRemain);
        outState.putInt("mTotal", mTotal);
        outState.putInt("mProgress", mProgress);
    }

    @Override
    protected void onDestroy() {
        DLServiceInterface.setOnDriveLinkUpdateListener(null);

        // Only a real finish clears the flag; a configuration change leaves it set so the
        // recreated instance resumes instead of requesting again.
        if (isFinishing()) {
            bRequest = false;
            Log.i(TAG, "isFinishing bRequest : " + bRequest);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed... ");

        DLServiceInterface.requestCancelUpdateApplication(this);
        bRequest = false;
        Log.i(TAG, "bRequest : " + bRequest);
    }

    @Override
    protected void CarAppFinishFunc() {
        Log.i(TAG, "CarAppFinishFunc event ");
        // Cancel the running update before the base class handles the car-app finish event.
        DLServiceInterface.requestCancelUpdateApplication(this);
        super.CarAppFinishFunc();
    }

    DriveLinkServiceInterface.OnDriveLinkUpdateListener UpdateListener = new DriveLinkServiceInterface.OnDriveLinkUpdateListener() {

        @Override
        public void onResponseRequestCheckUpdateVersion(boolean isNeedToUpdate) {
        }

        @Override
        public void onResponseRequestUpdateApplicationSuccess() {
            // Forces the bar to full even if the last progress callback reported less.
            progressBar.setProgress(100);
            setProgressData(100);

            bRequest = false;
            Log.i(TAG, "bRequest : " + bRequest);

            Log.i(TAG, "onResponseRequestUpdateApplicationSuccess");
            finish();
        }

        @Override
        public void onResponseRequestUpdateApplicationFail(DLUpdateInfo.UPDATE_ERROR_TYPE errorType) {

            bRequest = false;
            Log.i(TAG, "bRequest : " + bRequest);

            Log.i(TAG, "onResponseRequestUpdateApplicationFail : " + errorType);

            Toast.makeText(mContext, R.string.update_fail, Toast.LENGTH_SHORT).show();
            // Finishing is delayed 1500 ms through mHandler so the failure toast is shown over
            // this screen first.
            mHandler.sendEmptyMessageDelayed(MSG_FINISH, 1500);

        }

        @Override
        public void onResponseDownloadProgress(DLDownloadData downloadData) {
            // The rate is used directly as a percentage for both the bar and the label.
            int download_rate = (int) downloadData.getDownloadRate();
            int download_size = (int) downloadData.getDownloadSize();
            int total_size = (int) downloadData.getTotalSize();
            Log.d(TAG, "Download rate:" + download_rate + ", Remain:" + download_size + ", Total:"
                    + total_size);

            // Integer division truncates bytes to whole megabytes, e.g. 5,000,000 bytes gives 4.
            download_size = download_size / (1024 * 1024); // 1024*1024 = 1M;
            total_size = total_size / (1024 * 1024);
            setRemain(download_size, total_size);
            progressBar.setProgress(download_rate);
            setProgressData(download_rate);
        }

        @Override
        public void onResponseInstallStarted() {
            Log.d(TAG, "onResponseInstallStarted");
            txtStatus.setText(R.string.update_installing);
        }
    };

    /**
     * Fills the remain mask with an int argument and the total mask with a String argument, then
     * stores both values for saving state.
     */
    private void setRemain(int remain, int total) {
        TextView txtremain = (TextView) findViewById(R.id.tv_remain);
        TextView txttotal = (TextView) findViewById(R.id.tv_total);
        String mask = getString(R.string.update_remain);
        txtremain.setText(String.format(mask, remain));
        mask = getString(R.string.update_total);
        txttotal.setText(String.format(mask, String.valueOf(total)));

        mRemain = remain;
        mTotal = total;
    }

    /**
     * For example, 42 shows as "42%".
     */
    private void setProgressData(int progress) {
        String mask = progress + "%";
        txtprogress.setText(mask);
        mProgress = progress;
    }

    /**
     * Created during construction on the main thread, so its messages run there and finish() is
     * called on the UI thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Other message codes are consumed without effect.
            if (msg.what == MSG_FINISH) {
                finish();
            }
            return true;
        }
    });

}
