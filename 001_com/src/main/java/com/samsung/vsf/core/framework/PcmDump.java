package com.samsung.vsf.core.framework;

import android.os.Environment;

import com.samsung.android.util.SemLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Debug dump of recorded audio (debug menu "dumpPCM") into N66_SVoice/PCM on external storage.
 * The file names of the current session are shared by the engines; each instance writes one file.
 */
public class PcmDump {
    private static final String TAG = "PcmDump";

    private static String mFileName;
    private static String mFileNameNS;
    private static String mFileNameWithoutNS;
    private static String mSpeexWriterFileName;
    private static String mWAVPath;

    private FileOutputStream fStream;

    public static void setFileName(String fileName) {
        mFileName = fileName;
    }

    public static String getFileNameNS() {
        return mFileNameNS;
    }

    public static void setFileNameNS(String fileName) {
        mFileNameNS = fileName;
    }

    public static String getFileNameWithoutNS() {
        return mFileNameWithoutNS;
    }

    public static void setFileNameWithoutNS(String fileName) {
        mFileNameWithoutNS = fileName;
    }

    public static void setSpeexWriterFileName(String fileName) {
        mSpeexWriterFileName = fileName;
    }

    public static String getWAVPath() {
        return mWAVPath;
    }

    public static void setWAVPath(String path) {
        mWAVPath = path;
    }

    /**
     * Truncates an existing file of that name. When the open fails, writes are dropped.
     */
    public void openFile(String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "N66_SVoice/PCM");
        dir.mkdirs();
        try {
            fStream = new FileOutputStream(new File(dir, fileName), false);
        } catch (IOException e) {
            SemLog.d(TAG, "IOException " + e.toString());
        }
    }

    /**
     * Opens the file in the application's files directory, where the wake-up speaker check reads it.
     */
    public void openFileFromAppPath(String fileName) {
        try {
            fStream = new FileOutputStream(new File(VoiceFrameworkService.getSerivceContext().getFilesDir(), fileName), false);
        } catch (IOException e) {
            SemLog.d(TAG, "IOException " + e.toString());
        }
    }

    /**
     * Closes this dump and deletes the file of that name from the application's files directory.
     */
    public void deleteFileIFExist(String fileName) {
        closeFile();
        File file = new File(VoiceFrameworkService.getSerivceContext().getFilesDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public void writeData(byte[] bytes) {
        if (fStream != null) {
            try {
                fStream.write(bytes);
            } catch (IOException e) {
                SemLog.d(TAG, "IOException " + e.toString());
            }
        }
    }

    public void closeFile() {
        if (fStream != null) {
            try {
                fStream.flush();
                fStream.close();
            } catch (IOException e) {
                SemLog.d(TAG, "IOException " + e.toString());
            }
        }
        fStream = null;
    }
}
