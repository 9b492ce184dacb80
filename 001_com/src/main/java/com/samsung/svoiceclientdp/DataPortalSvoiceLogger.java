/*
 * Writes log lines to the Android log with a tag built from a fixed prefix and the calling
 * thread's name, so lines from different threads can be told apart. Debug, warn, error and info
 * are gated by one private flag; the flag starts true and no shown code changes it. Metrics skips
 * the flag and adds a timestamp. Info splits long messages into pieces that each carry their own
 * timestamp.
 */
package com.samsung.svoiceclientdp;

import android.util.Log;

public class DataPortalSvoiceLogger {

    private static final String TAG = "SVoiceDroidDP";
    private static boolean enableLoggingForSVoiceDroidDP = true;

    public static void debug(String msg) {

        if (enableLoggingForSVoiceDroidDP) {
            String threadName = "SVoiceDroidDP:" + DataPortalSvoiceLogger.getThread();
            Log.d(threadName, " : DroidDP::" + msg);
        }

    }

    public static void warn(String msg) {
        if (enableLoggingForSVoiceDroidDP) {
            String thread = "SVoiceDroidDP:" + getThread();
            Log.w(thread, " : DroidDP::" + msg);

        }
    }

    public static void error(String msg) {
        if (enableLoggingForSVoiceDroidDP) {

            String threadName = "SVoiceDroidDP:" + DataPortalSvoiceLogger.getThread();
            Log.e(threadName, " : DroidDP::" + msg);

        }
    }

    public static void info(String msg) {

        if (enableLoggingForSVoiceDroidDP) {

            // Messages over 3000 characters are cut into 4000-character slices. For example, a
            // 9000-character message gives chunkCount 2 and slices 0–4000, 4000–8000 and 8000–end.
            // A 3500-character message gives chunkCount 0 and is logged whole in a single slice.
            if (msg.length() > 3000) {

                // This length line uses the bare prefix as its tag, without the thread name.
                Log.i("SVoiceDroidDP", "sb.length = " + msg.length());
                int chunkCount = msg.length() / 4000; // integer division
                for (int i = 0; i <= chunkCount; i++) {
                    int max = 4000 * (i + 1);
                    // The last slice runs to the end of the string, so it can be shorter than
                    // 4000.
                    if (max >= msg.length()) {

                        String threadName = "SVoiceDroidDP:" + DataPortalSvoiceLogger.getThread();
                        Log.i(threadName, " DroidDP:: " + msg.substring(4000 * i) + " : Time: "
                                + System.currentTimeMillis());
                    } else {

                        String threadName = "SVoiceDroidDP:" + DataPortalSvoiceLogger.getThread();
                        Log.i(threadName, " DroidDP:: " + msg.substring(4000 * i, max) + " : Time: "
                                + System.currentTimeMillis());
                    }
                }

            } else {
                String threadName = "SVoiceDroidDP:" + DataPortalSvoiceLogger.getThread();
                Log.i(threadName, " : DroidDP::" + msg);

            }
        }

    }

    /**
     * Always logs, whatever the enable flag says, and appends the current time in milliseconds so
     * that entries can be timed.
     */
    public static void metrics(String msg) {
            String threadName = "SVoiceDroidDP:" + DataPortalSvoiceLogger.getThread();
            Log.i(threadName, " DroidDP:: " + msg + " : Time: " + System.currentTimeMillis());
    }
    private static String getThread() {

        return Thread.currentThread().getName();
    }

}
