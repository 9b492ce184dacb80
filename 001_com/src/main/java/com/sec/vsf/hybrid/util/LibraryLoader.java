package com.sec.vsf.hybrid.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;

/**
 * Utility class to load native libraries shipped as assets.
 */
public class LibraryLoader {
    private static final String LIBS_DIR = "libs";
    private static final String TAG = "LibraryLoader";
    private static final HashSet<String> sLoadedAssets = new HashSet<String>();

    /**
     * @param context Context
     * @param assetName LibraryFile
     * @return True if loading libraries is success
     */
    public static synchronized boolean loadAssetLibrary(Context context, String assetName) {
        boolean loaded = false;
        // The name is recorded before copying and removed again if this attempt fails to copy
        // or load.
        if (checkAlreadyLoaded(assetName)) {
            loaded = true;
            SVoiceLog.info(TAG, "Already loaded " + assetName);
        } else {
            long startTime = SystemClock.uptimeMillis();
            AssetManager mgr = context.getAssets();

            // Copy the library out of the assets so it can be loaded from a file path.

            String assetPath = LIBS_DIR + File.separator + assetName;
            // The copy goes to libs/<assetName> under the app data directory, next to the files
            // directory.
            String libDir = context.getFilesDir().getParent() + File.separator + LIBS_DIR;
            File libFile = new File(libDir, assetName);

            if (libFile.getParentFile() != null) {
                libFile.getParentFile().mkdirs();
            }
            // The copy runs on every first load in a process and overwrites any earlier copy.
            if (copyAsset(mgr, assetPath, libFile.getPath())) {
                try {
                    SVoiceLog.info(TAG, "Load " + assetName + "...");
                    // System.load needs a file path, which is why the asset is copied out first.
                    System.load(libFile.getPath());
                    loaded = true;
                    long took = SystemClock.uptimeMillis() - startTime;
                    SVoiceLog.info(TAG, "Loaded " + assetName + " in " + took + "ms");
                } catch (UnsatisfiedLinkError e) {
                    // Only link errors are caught here, and they make the method return false.
                    SVoiceLog.error(TAG, "Failed to load " + assetName);
                }
            }
            if (!loaded) {
                sLoadedAssets.remove(assetName);
            }
        }
        return loaded;
    }

    // Thread-Safe
    // return false if it's not loaded yet (and marks it as loaded)
    // return true if it is already loaded.
    private static synchronized boolean checkAlreadyLoaded(String assetName) {
        // Set.add returns false if the set already contains the specified element.
        return !sLoadedAssets.add(assetName);
    }

    /**
     * Returns false on any IOException, including a missing asset.
     */
    private static boolean copyAsset(AssetManager assetManager, String srcName, String dstName) {
        boolean copied = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(srcName);
            File newFile = new File(dstName);
            newFile.createNewFile();
            out = new FileOutputStream(dstName);
            copyFile(in, out);
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.flush();
                out.close();
            }
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
            SVoiceLog.error(TAG, "Failed to copy " + srcName);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return copied;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    private static void copyFile(InputStream inS, OutputStream os) throws IOException {
        // Only the bytes actually read are written, since the last chunk may be short. For
        // example, 5000 bytes arrive as 2048, 2048 and 904.
        byte[] buffer = new byte[2048];
        int read;
        while ((read = inS.read(buffer)) != -1) {
            os.write(buffer, 0, read);
        }
    }
}
