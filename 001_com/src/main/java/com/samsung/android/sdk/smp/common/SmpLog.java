/*
 * Sends SDK log messages to logcat and, in test mode with a writable directory, to a rotating text
 * file on external storage. Static flags choose the outputs: mLogEnabled gates logcat for e, w, d,
 * i and v, mFileLogEnabled gates the file, and h always reaches logcat. init consults
 * TestModeUtil.checkMode only once a non-empty app id is available, and the result then holds for
 * the rest of the process. File writes go through writeLogToFile, which opens the file lazily and
 * switches between two names once a file passes 5 MiB.
 */
package com.samsung.android.sdk.smp.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SmpLog {
    private static final String TAG = SmpLog.class.getSimpleName();

    /**
     * Set by enableLog or by test mode; off by default.
     */
    private static boolean mLogEnabled = false;

    private static boolean mIsTestMode = false;
    private static boolean mTestModeChecked = false;

    private static boolean mFileLogEnabled = false;
    private static File sLogFile;
    private static FileOutputStream sLogFileOutputStream;
    /**
     * Only its parity is used, to choose between two file names.
     */
    private static int sLogNameCnt;
    /**
     * Also used by TestModeUtil.isWritable, so the writability check and the log file share this
     * directory.
     */
    private static final String sFilesDir = Environment.getExternalStorageDirectory().getPath() + "/ppmt";
    private static String sPkgname = null;

    /**
     * Test mode keeps logging on even if isDebugger is false.
     */
    static void enableLog(boolean isDebugger) {
        mLogEnabled = mIsTestMode || isDebugger;
    }

    public static void init(Context context) {
        if(context == null) {
            return;
        }

        sPkgname = context.getPackageName();
        String key = GlobalData.getInstance().getAppId(context);

        // Double-checked under the class lock so that only one thread queries the provider. With
        // an empty app id the flag stays false, and a later init call retries.
        if (!mTestModeChecked) {
            synchronized (SmpLog.class) {
                if (!TextUtils.isEmpty(key) && !mTestModeChecked) {
                    mTestModeChecked = true;

                    switch(TestModeUtil.checkMode(context, key)) {
                        case 0:
                            mIsTestMode = false;
                            h(TAG, "Test mode: false" + ", v:" + "3.0.1" + ", " + context.getPackageName());
                            break;
                        case 1:
                            mIsTestMode = true;
                            mLogEnabled = true;
                            h(TAG, "Test mode: true, canWrite: false" + ", v:" + "3.0.1" + ", " + context.getPackageName());
                            break;
                        case 2:
                            mIsTestMode = true;
                            mLogEnabled = true;
                            mFileLogEnabled = true;
                            // Called while holding the class lock; opens the file in append mode
                            // before the first file log line.
                            makeLogFile();
                            h(TAG, "Test mode: true, canWrite: true" + ", v:" + "3.0.1" + ", " + context.getPackageName());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    static String getLogFilePath() {
        return sFilesDir;
    }

    /**
     * Each three-argument variant prefixes "[tag] " to the message and delegates to the
     * two-argument form.
     */
    public static void e(String category, String tag, String message) {
        e(category, "[" + tag + "] " + message);
    }

    /**
     * Send an Error log message.
     * @param category
     * @param message The message you would like logged.
     */
    public static void e(String category, String message) {
        if (mLogEnabled) log(Log.ERROR, category, message);
        if (mFileLogEnabled) flog(Log.ERROR, category, message);
    }

    public static void w(String category, String tag, String message) {
        w(category, "[" + tag + "] " + message);
    }

    /**
     * Send a Warning log message.
     * @param category
     * @param message The message you would like logged.
     */
    public static void w(String category, String message) {
        if (mLogEnabled) log(Log.WARN, category, message);
        if (mFileLogEnabled) flog(Log.WARN, category, message);
    }

    public static void d(String category, String tag, String message) {
        d(category, "[" + tag + "] " + message);
    }

    /**
     * Send a Debug log message.
     * @param category
     * @param message The message you would like logged.
     */
    public static void d(String category, String message) {
        if (mLogEnabled) log(Log.DEBUG, category, message);
        if (mFileLogEnabled) flog(Log.DEBUG, category, message);
    }

    public static void i(String category, String tag, String message) {
        i(category, "[" + tag + "] " + message);
    }

    /**
     * Send an Information log message.
     * @param category
     * @param message The message you would like logged.
     */
    public static void i(String category, String message) {
        if (mLogEnabled) log(Log.INFO, category, message);
        if (mFileLogEnabled) flog(Log.INFO, category, message);
    }

    /**
     * Send a Verbose log message.
     * @param category
     * @param message The message you would like logged..
     */
    public static void v(String category, String message) {
        // Verbose output also requires the package name to match one fixed value, and it never
        // goes to the file.
        if (mLogEnabled && isSmpTestApp()) {
            log(Log.VERBOSE, category, message);
        }
    }

    /**
     * Send a High-priority log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message The message you would like logged.
     */
    public static void h(String tag, String message) {
        // Ignores mLogEnabled and logs under this class's tag, not the one passed in. The
        // parameter is used only for file output, where Log.ASSERT marks these lines.
        android.util.Log.d(TAG, message);

        if (mFileLogEnabled) flog(Log.ASSERT, tag, message);
    }

    /**
     * All lines go under a single logcat tag, with the category inside brackets. Priorities not
     * listed, such as Log.ASSERT, are dropped.
     */
    private static void log(int priority, String category, String message) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(category);
        builder.append("] ");
        builder.append(message);

        switch (priority) {
            case Log.ERROR:
                android.util.Log.e(TAG, builder.toString());
                break;

            case Log.WARN:
                android.util.Log.w(TAG, builder.toString());
                break;

            case Log.DEBUG:
                android.util.Log.d(TAG, builder.toString());
                break;

            case Log.INFO:
                android.util.Log.i(TAG, builder.toString());
                break;

            case Log.VERBOSE:
                android.util.Log.v(TAG, builder.toString());
                break;

            default:
                break;
        }
    }

    /**
     * Example line: "03/04/24 10:15:00 D 1234 [Tag] text" followed by a newline; Log.ASSERT maps
     * to 'H'.
     */
    private static void flog(int priority, String category, String message) {
        StringBuilder builder = new StringBuilder();
        CharSequence time = DateFormat.format("MM/dd/yy HH:mm:ss", System.currentTimeMillis());
        builder.append(time);
        builder.append(' ');

        char levelChar;
        switch (priority) {
            case Log.ERROR:
                levelChar = 'E';
                break;

            case Log.WARN:
                levelChar = 'W';
                break;

            case Log.DEBUG:
                levelChar = 'D';
                break;

            case Log.INFO:
                levelChar = 'I';
                break;

            case Log.ASSERT:
                levelChar = 'H';
                break;

            default:
                levelChar = 'V';
                break;
        }
        builder.append((char) levelChar);
        builder.append(' ');
        builder.append(android.os.Process.myPid());
        builder.append(' ');
        builder.append('[');
        builder.append(category);
        builder.append(']');
        builder.append(' ');
        builder.append(message);
        builder.append('\n');

        String logStr = builder.toString();
        writeLogToFile(logStr.getBytes());
    }

    private static boolean isSmpTestApp() {
        return "com.samsung.android.test.smp".equals(sPkgname);
    }

    /**
     * Example: for package a.b with sLogNameCnt 3, the name is "Smplog_a.b_1.txt".
     */
    private static String getLogFileName() {
        String fileName;
        if (!TextUtils.isEmpty(sPkgname)) {
            fileName = "Smplog_" + sPkgname + "_" + (sLogNameCnt % 2) + ".txt";
        } else {
            fileName = "Smplog" + (sLogNameCnt % 2) + ".txt";
        }

        return fileName;
    }

    private static void makeLogFile() {
        try {
            if (sLogFileOutputStream != null){
                sLogFileOutputStream.close();
                sLogFileOutputStream = null;
            }

            File logDir = new File(sFilesDir);
            if (!logDir.exists()) {
                logDir.mkdir();
            }
            sLogFile = new File(sFilesDir + File.separator + getLogFileName());
            sLogFileOutputStream = new FileOutputStream(sLogFile, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that lines from different threads do not interleave and rotation is not
     * raced. The file is reopened if it was deleted or never opened.
     */
    private static synchronized void writeLogToFile(byte[] msg) {
        if (sLogFile == null || !sLogFile.exists())
            makeLogFile();

        try {
            sLogFileOutputStream.write(msg);
            sLogFileOutputStream.flush();
            // The size check happens after each write, so a file can end slightly above the limit.
            if (sLogFile.length() > 5242880L) {
                sLogFileOutputStream.close();
                sLogFileOutputStream = null;

                remakeLogFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (sLogFileOutputStream != null) {
                    sLogFileOutputStream.close();
                }
                // Clearing sLogFile makes the next call reopen the file. A missing stream, such as
                // after a failed open, also throws into this block.
                sLogFile = null;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Reached from writeLogToFile only after the size check passed, so the count advances. The new
     * file is opened without append, which truncates the other name. Example: _0 fills up, _1 is
     * overwritten; when _1 fills up, _0 is overwritten.
     */
    private static void remakeLogFile() {
        boolean doRotate;
        if (sLogFile.length() > 5242880L) {
            doRotate = true;
        } else {
            doRotate = false;
        }

        if (doRotate) {
            sLogNameCnt++;
        }

        File logfile = new File(sFilesDir + File.separator + getLogFileName());
        try {
            sLogFileOutputStream = new FileOutputStream(logfile, !doRotate);
            sLogFile = logfile;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
