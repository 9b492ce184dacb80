/*
 * Helpers for files and directories: free space on external storage, deletion, existence checks,
 * copying and directory creation. String overloads reject null paths, and also empty ones for
 * delete and directory creation, then pass a File to the File overload that does the work.
 * Failures are logged and reported through a false return or not at all.
 */
package com.sec.android.automotive.drivelink.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Free space is block size times available blocks, e.g. 4096-byte blocks with 1000 free give
     * 4,096,000 bytes; size is an int, so requests above Integer.MAX_VALUE cannot be expressed.
     */
    public static boolean hasFreeMemory(int size) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long block = statFs.getBlockSizeLong();
        long availble = statFs.getAvailableBlocksLong();
        long availableBytes = block * availble;
        Log.d(TAG, "Available bytes : " + availableBytes);
        return (size <= availableBytes);
    }

    public static void deleteFile(File file) {
        if (file == null) {
            Log.d(TAG, "file is null. Nothing to delete.");
            return;
        }
        // Failure is only logged, and no result reaches the caller.
        if (file.delete() == false) {
            Log.e(TAG, "Error when delete file: " + file.getAbsolutePath());
        }
    }

    public static void deleteFile(String filename) {
        if (filename == null || "".equals(filename)) {
            Log.w(TAG, "Invalid parameter: filename = " + filename);
            return;
        }
        deleteFile(new File(filename));
    }

    public static boolean fileExists(String pathName) {
        if (pathName == null) {
            return false;
        }

        return fileExists(new File(pathName));
    }

    public static boolean fileExists(File file) {
        if (file == null) {
            return false;
        }
        return file.exists();
    }

    public static boolean copyFile(String fromPath, String toPath) {
        if (fromPath == null || toPath == null) {
            Log.e(TAG, "copyfile: The input path is null");
            return false;
        }

        return copyFile(new File(fromPath), new File(toPath));
    }

    public static boolean copyFile(File src, File dest) {
        boolean result = false;
        if (src == null || dest == null) {
            Log.e(TAG, "copyfile: Invalid parameter");
            return false;
        }
        if (!src.exists()) {
            Log.e(TAG, "Source file not found");
            return false;
        }
        // File.equals compares path names, so two different paths to the same file pass this
        // check.
        if (src.equals(dest)) {
            Log.w(TAG, "Source and destination file is equal.");
            return false;
        }

        Log.d(TAG, "CopyFile: " + src + " to " + dest);

        FileInputStream inputFromPath = null;
        FileOutputStream outputToPath = null;

        try {
            inputFromPath = new FileInputStream(src);
            // Opening the output stream truncates any existing destination before copying starts.
            outputToPath = new FileOutputStream(dest);

            FileChannel inputChannel = inputFromPath.getChannel();
            FileChannel outputChannel = outputToPath.getChannel();
            // Copies from position 0 up to the source size measured at this moment, in a single
            // transferFrom call.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            result = true;
        } catch (IOException ex) {
            Log.e(TAG, "IOException", ex);
        } finally {
            // Both streams are closed in finally, so they are released on success and after an
            // IOException.
            try {
                if (inputFromPath != null) {
                    inputFromPath.close();
                }
                if (outputToPath != null) {
                    outputToPath.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "IOException", e);
            }
        }
        return result;
    }

    public static void createDirIfNotExist(String dirpath) {
        if (dirpath == null || dirpath.isEmpty()) {
            Log.w(TAG, "Invalid dir.");
            return;
        }

        createDirIfNotExist(new File(dirpath));
    }

    /**
     * mkdirs also creates missing parent directories; an existing path counts as present even when
     * it is a regular file, and then nothing is created.
     */
    public static void createDirIfNotExist(File dir) {
        if (dir == null) {
            Log.w(TAG, "File dir is null.");
        } else if (dir.exists()) {
            Log.w(TAG, "Dir exist, don't create.");
        } else if (!dir.mkdirs()) {
            Log.w(TAG, "Cannot create directory: " + dir.getAbsolutePath());
        }
    }
}
