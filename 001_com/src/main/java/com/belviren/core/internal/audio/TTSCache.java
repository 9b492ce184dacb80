package com.belviren.core.internal.audio;

import android.content.Context;

import java.io.File;

/**
 * Synthesized speech on disk, in the "tts" folder of the app's cache. Prompts are kept under a
 * name made from their text, so a prompt spoken again is not synthesized again; the speech of a
 * result is a temporary file.
 */
public final class TTSCache {
    private static final String DIR_NAME = "tts";
    private static final String PROMPT_PREFIX = "prompt_";
    private static final String TEMP_PREFIX = "temp_";
    private static final String SUFFIX = ".wav";

    private TTSCache() {
    }

    private static File getDir(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The file that holds the speech of a text, as a prompt or as a temporary result. */
    public static File getCacheFile(Context context, String text, boolean isPrompt) {
        String name = (isPrompt ? PROMPT_PREFIX : TEMP_PREFIX) + Integer.toHexString(text.hashCode()) + "_" + text.length() + SUFFIX;
        return new File(getDir(context), name);
    }

    /**
     * Deletes the cached prompts, and also the temporary files when includeTempFiles is true.
     *
     * @return the number of files deleted
     */
    public static int purgeCache(Context context, boolean includeTempFiles) {
        int deleted = 0;
        File[] files = getDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                boolean purge = file.getName().startsWith(PROMPT_PREFIX)
                        || (includeTempFiles && file.getName().startsWith(TEMP_PREFIX));
                if (purge && file.delete()) {
                    deleted++;
                }
            }
        }
        return deleted;
    }

    /**
     * Deletes the temporary speech files.
     *
     * @return true when at least one was deleted
     */
    public static boolean deleteTempFile(Context context) {
        boolean deleted = false;
        File[] files = getDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(TEMP_PREFIX) && file.delete()) {
                    deleted = true;
                }
            }
        }
        return deleted;
    }
}
