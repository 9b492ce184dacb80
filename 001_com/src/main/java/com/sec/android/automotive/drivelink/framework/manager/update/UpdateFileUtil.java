package com.sec.android.automotive.drivelink.framework.manager.update;

import android.content.Context;

import java.io.File;

/**
 * The file in the app's files folder the update package is downloaded to.
 */
public class UpdateFileUtil {
    private final Context mContext;
    private final String mFileName;

    public UpdateFileUtil(Context context, String fileName) {
        mContext = context;
        mFileName = fileName;
    }

    /**
     * Makes sure the folder exists; a partial earlier download stays, to be resumed.
     */
    public void prepare() {
        File folder = getFile().getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
    }

    public boolean delete() {
        File file = getFile();
        return !file.exists() || file.delete();
    }

    public File getFile() {
        return new File(mContext.getFilesDir(), mFileName);
    }

    public String getFileName() {
        return mFileName;
    }

    public String getAbsolutePath() {
        return getFile().getAbsolutePath();
    }
}
