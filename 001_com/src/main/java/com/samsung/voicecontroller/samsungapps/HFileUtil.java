/*
 * Gives an instance a file under the app's internal files directory, chosen by name. prepare()
 * resolves the file's canonical path and marks the instance ready. Until then, exists() and
 * delete() return false and length() returns 0. release() drops the context and the file, so
 * prepare must not be called after it. When the files directory already exists, a shell chmod runs
 * at most once per process, tracked by a static flag.
 */
package com.samsung.voicecontroller.samsungapps;

import android.content.Context;

import com.samsung.android.util.SemLog;

import java.io.File;
import java.io.IOException;

public class HFileUtil {

    public HFileUtil(Context context, String fileName) {
        mContext = context;
        mFileName = fileName;
    } 

    public File getFile() {
        return mFile;
    }

    public void release() {
        mContext = null;
        mFile = null;
        mPrepared = false;
    }

    public boolean delete() {
        boolean result = false;
        if (mPrepared) result = mFile.delete();
        return result;
    }

    /**
     * The directory is created only when absent. The chmod path runs only when the directory
     * already exists and the shared flag is still false. prepare ignores the returned value.
     */
    private boolean createDir(String path) {
        boolean result = false;

        File dir = new File(path);
        if (dir.exists()) {
            if(!isPermissionGranted)
            {
                checkFotaUpgradePermissionScenario();
            }
            result =  true;
        } else {
            result = dir.mkdirs();
        } 

        return result;
    }

    /**
     * getFileStreamPath places the name inside the files directory. Canonicalizing resolves links,
     * and an IOException leaves the result null, which makes prepare return false.
     */
    private File createInternalStorageFile(String fileName) {
        File file = null;
        File tmpFile = mContext.getFileStreamPath(fileName);
        if (tmpFile != null) {
            try {
                file = new File(tmpFile.getCanonicalPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * A second call returns true without doing the work again.
     */
    public boolean prepare() {
        boolean result = true;

        if (!mPrepared) {
            try {
                createDir(mContext.getFilesDir().getCanonicalPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            mFile = createInternalStorageFile(mFileName);
            if (mFile == null) {
                result = false;
            } else {
                try {
                    // If this fails, the instance is still marked prepared, but getAbsolutePath
                    // returns null.
                    mAbsolutePath = mFile.getCanonicalPath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mPrepared = true;
            }
        }

        return result;
    }

    public String getAbsolutePath() {
        return mAbsolutePath;
    }

    public boolean exists() {
        boolean result = false;
        if (mPrepared) result = mFile.exists();
        return result;
    }

    public long length() {
        long result = 0;
        if (mPrepared) result = mFile.length();
        return result;
    }

    public String getFileName() {
        return mFileName;
    }

    /**
     * Starts "chmod 701", which gives owner read/write/execute and others execute only, without
     * waiting for the process to finish. The flag is set once the process starts, whatever its
     * exit status.
     */
    public void checkFotaUpgradePermissionScenario(){
        String[] strExec = new String[]{ "/system/bin/sh", "-c", "/system/bin/chmod 701 data/data/"+mContext.getPackageName()+"/files" }; 
        try {   
            Runtime.getRuntime().exec(strExec);
            isPermissionGranted = true;
        } catch (IOException e) {
            SemLog.d("HFileUtil", "IOException "+e.toString()); 
        }
    }

    final static private String TAG = "HFileUtil"; 

    private Context mContext;
    private File mFile;
    private String mAbsolutePath;
    private String mFileName;
    private boolean mPrepared = false;
    /**
     * Static, so one successful exec suppresses the chmod for every instance in the process.
     */
    private static boolean isPermissionGranted = false;
}
