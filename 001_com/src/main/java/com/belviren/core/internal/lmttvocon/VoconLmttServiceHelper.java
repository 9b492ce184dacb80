package com.belviren.core.internal.lmttvocon;

import android.content.Context;
import android.util.Log;

import com.belviren.core.internal.util.ApplicationAdapter;

import java.util.EnumSet;

/**
 * Runs the vocabulary upload of the embedded recognizer: one VoconLmttManager for every upload
 * type, made on first use. Uploads are only made when the recognizer is not cloud-only, which the
 * callers check.
 */
public final class VoconLmttServiceHelper {
    private static final String TAG = VoconLmttServiceHelper.class.getSimpleName();

    private static VoconLmttManager manager;

    private VoconLmttServiceHelper() {
    }

    private static synchronized VoconLmttManager getManager() {
        if (manager == null) {
            Context context = ApplicationAdapter.getInstance().getApplicationContext();
            if (context == null) {
                return null;
            }
            manager = new VoconLmttManager(context, EnumSet.allOf(UploadType.class));
        }
        return manager;
    }

    /**
     * Uploads the changes of every type (or everything, when startFromScratch).
     *
     * @return true when the upload was queued
     */
    public static boolean sendUpdate(boolean startFromScratch) {
        VoconLmttManager lmttManager = getManager();
        if (lmttManager == null) {
            Log.w(TAG, "sendUpdate: no application context");
            return false;
        }
        lmttManager.uploadAll(startFromScratch);
        return true;
    }

    /**
     * The user is active in the application: content changes are uploaded without the delay
     * that spreads the uploads of a background application.
     *
     * @return true when the upload service runs
     */
    public static boolean notifyApplicationActivity() {
        VoconLmttManager lmttManager = getManager();
        if (lmttManager == null) {
            return false;
        }
        lmttManager.resetUploadDelays();
        return true;
    }

    /** Stops the uploads and watching; the next call starts anew. */
    public static synchronized void release() {
        if (manager != null) {
            manager.release();
            manager = null;
        }
    }
}
