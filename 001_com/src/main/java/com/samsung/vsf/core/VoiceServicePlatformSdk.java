package com.samsung.vsf.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.core.framework.SessionRuntime;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * {@link VoiceServicePlatformSdk} is a singleton class
 *  which initializes all the dependent components.It also holds the application context
 *
 */
public class VoiceServicePlatformSdk {

    private static final String TAG = "VoiceServicePlatformSdk";

    /**
     * Created lazily on the first getInstance call.
     */
    private static VoiceServicePlatformSdk mVoiceServicePlatformSdk = null;

    /**
     * Must be set through setAppContext before onInit, isSamsungSDK or AssetCopyTask run, because
     * each of them dereferences getAppContext().
     */
    private static Context mApplicationContext;

    /**
     * Changed only through setVsfServiceRunning; nothing in this class sets it otherwise.
     */
    private static boolean isVsfServiceRunning = false;

    /**
     * Stays true until AssetCopyTask reads the "asset_copied" preference.
     */
    private boolean mIsFirstTimeLaunch = true;

    private SharedPreferences sharedPref = null;

    /**
     * Holds the last copy result written by copyAssetFolder or copyAsset. The "asset_copied"
     * preference is written only while this is true.
     */
    private boolean mCopyAssetsSuccessfull = true;

    private VoiceServicePlatformSdk() {

    }

    public static VoiceServicePlatformSdk getInstance() {
        if (mVoiceServicePlatformSdk == null) {
            mVoiceServicePlatformSdk = new VoiceServicePlatformSdk();
        }
        return mVoiceServicePlatformSdk;
    }

    /*
     * Initialize the Voice Service Platform dependencies and its components.
     */
    public void onInit() {
        long timeCos = 0, timeCoe = 0;
        timeCos = System.currentTimeMillis();
        SVoiceLog.info(TAG, "Oncreate()");
        // Runs first and needs the application context already set.
        updateNetworkState();

        SessionRuntime.getInstance().init(getAppContext(), null);

        timeCoe = System.currentTimeMillis();
        System.out.println("SVoiceProfiling : time taken to finish oncreate : " + (timeCoe - timeCos));
    }

    public static void setAppContext(Context appContext) {
        mApplicationContext = appContext;
    }

    /**
     * Updates the SharedPreferences after the first Time Launch.
     * This method will store the SharedPreference one time , after that the SharedPreference's boolean value for
     * asset copied key should be updated.
     *
     * @param ctx
     *            : {@link Context}
     */
    private void initSVFSettings(Context ctx) {

        // Stores "asset_copied" as false only after a first-launch copy that ended successfully.
        // The key is inverted: false means the assets are already copied, and a failed copy is
        // attempted again on the next launch.
        if (mIsFirstTimeLaunch && sharedPref != null && mCopyAssetsSuccessfull) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("asset_copied", false);
            editor.apply();
        }
    }

    /**
     * Reports 2 when there is no active network or it is not connected, otherwise 1.
     */
    private void updateNetworkState() {
        ConnectivityManager conMgr = (ConnectivityManager) getAppContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        SVoiceLog.info(TAG, "updateNetworkStates networkState");
        /** check connectivity */
        if ((conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isConnected())) {
            SessionRuntime.getInstance().updateNetworkStates(2);
        } else {
            SessionRuntime.getInstance().updateNetworkStates(1);
        }
    }

    public static Context getAppContext() {
        return mApplicationContext;
    }

    /**
     * Reads the preference, copies the assets on first launch, then records success. All of this
     * runs in the background.
     */
    class AssetCopyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            sharedPref = PreferenceManager.getDefaultSharedPreferences(mApplicationContext);

            if (sharedPref != null) {
                // A missing key reads as true, which means a copy is needed.
                mIsFirstTimeLaunch = sharedPref.getBoolean("asset_copied", true);
                /*
                 * set the key to false once assets are copied successfully
                 * This boolean value will be used to disable copying the models on next launch
                 */
            }
            if (mIsFirstTimeLaunch) {
                // The empty asset path lists the asset root. Files go to the app's files directory
                // under /data/data.
                copyAssetFolder(getAppContext().getAssets(), "",
                        "/data/data/" + getAppContext().getPackageName() + "/files");
                SVoiceLog.info(TAG, "Copying the Data for 1st Time Launch.");
            }

            // Called even when nothing was copied. It writes only when mIsFirstTimeLaunch is still
            // true.
            initSVFSettings(getAppContext());

            return null;
        }
    }

    public static boolean isSamsungSDK() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        // Returns true only for the exact value "samsung_sdk". An unset preference gives null and
        // returns false.
        String sdkVariant = preferences.getString("menu", null);
        if (sdkVariant != null && sdkVariant.equals("samsung_sdk"))
            return true;
        return false;
    }

    /**
     * This function copies the files of an asset folder into the target directory
     *
     * @param assetManager
     * @param fromAssetPath
     * @param targetPath
     * @return boolean
     */
    private boolean copyAssetFolder(AssetManager assetManager, String fromAssetPath, String targetPath) {
        boolean res = true;
        boolean tempResult = true;
        try {
            // Only the top level is listed. Names without a dot are skipped, so subfolders are
            // never copied.
            String[] files = assetManager.list(fromAssetPath);
            new File(targetPath).mkdirs();
            for (String file : files) {
                if (file.contains(".")) {
                    // These files are also copied into the target directory below, so they end up
                    // in two places.
                    if (file.startsWith("N66WebDataPortal")) {
                        new File("/data/data/" + getAppContext().getPackageName() + "/databases").mkdirs();
                        res = copyAsset(assetManager, fromAssetPath + file, "/data/data/"
                                + getAppContext().getPackageName() + "/databases/" + file) && res;
                        mCopyAssetsSuccessfull = res;
                    } else if (file.equalsIgnoreCase("saconfig.ini")) {
                        // Copied to the external storage root only if not already there, in
                        // addition to the copy into the target directory.
                        File filename = new File(Environment.getExternalStorageDirectory(), file);
                        if (!filename.exists()) {
                            res = copyAsset(assetManager, fromAssetPath + file,
                                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + file) && res;
                            mCopyAssetsSuccessfull = res;
                        }
                    }
                    File newFile = new File(targetPath + "/" + file);
                    // An existing file is never overwritten, so a changed asset will not replace
                    // an earlier copy.
                    if (!newFile.exists()) {
                        tempResult = copyAsset(assetManager, fromAssetPath + file, targetPath + "/" + file);
                        // Once any copy fails, res stays false for the rest of the loop.
                        res = res && tempResult;
                        mCopyAssetsSuccessfull = res;
                    }
                }
            }
        } catch (IOException e) {
            // A failed listing aborts the whole folder copy.
            SemLog.d(TAG, "IOException " + e.toString());
            mCopyAssetsSuccessfull = false;
            res = false;
        }
        return res;
    }

    /**
     * This function copies a single asset to the target path
     *
     * @param assetManager
     * @param fromAssetPath
     * @param targetPath
     * @return boolean
     */
    private boolean copyAsset(AssetManager assetManager, String fromAssetPath, String targetPath) {
        boolean res = true;
        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open(fromAssetPath);
            // FileOutputStream truncates anyway; the file is created first so the path exists
            // before opening.
            new File(targetPath).createNewFile();
            out = new FileOutputStream(targetPath);
            copyFile(in, out);
        } catch (IOException e) {
            mCopyAssetsSuccessfull = false;
            res = false;
            SemLog.d(TAG, "IOException " + e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    res = false;
                    mCopyAssetsSuccessfull = false;
                    SemLog.d(TAG, "IOException " + e.toString());
                }
            }
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e) {
                    res = false;
                    mCopyAssetsSuccessfull = false;
                    SemLog.d(TAG, "IOException " + e.toString());
                }
                try {
                    out.close();
                } catch (IOException e) {
                    res = false;
                    mCopyAssetsSuccessfull = false;
                    SemLog.d(TAG, "IOException " + e.toString());
                }
            }
        }

        return res;
    }

    /**
     * This function copies the stream contents by chunks
     *
     * @param in
     * @param out
     * @throws IOException
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1 KB chunks. For example, a 2500-byte asset takes reads of 1024, 1024 and 452
        // bytes.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * get whether vsf service is running or not
     *
     * @return true is vsf service is running else return false
     */
    public static boolean isVsfServiceRunning() {
        return isVsfServiceRunning;
    }

    /**
     *  set VSF Service running
     *
     *  true if service is running else false
     */
    public static void setVsfServiceRunning(boolean isVsfServiceRunning) {
        VoiceServicePlatformSdk.isVsfServiceRunning = isVsfServiceRunning;
    }

}
