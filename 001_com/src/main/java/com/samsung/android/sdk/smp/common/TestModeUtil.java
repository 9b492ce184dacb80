/*
 * Detects test mode by reading the first row of a fixed content provider and comparing its app id
 * with this app's. On a match it keeps the row's device nickname, which isTestMode and
 * getDeviceNickname then report.
 */
package com.samsung.android.sdk.smp.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class TestModeUtil {
    private static String mNickname = "";

    public static String getDeviceNickname() {
        return mNickname;
    }

    public static boolean isTestMode() {
        return !TextUtils.isEmpty(mNickname);
    }

    /**
     * Returns 0 when the provider is absent, returns no row, has a different app id or throws. On
     * a match it returns 1 if the log directory is not writable and 2 if it is.
     */
    static int checkMode(Context context, String appid) {
        Uri uri = Uri.parse("content://com.samsung.android.smp.testreg.provider/testinfo");

        Cursor cc = null;
        try {

            cc = context.getContentResolver().query(uri, null, null, null, null);

            if (cc == null || cc.moveToFirst() == false) {
                return 0;
            }

            String tid = cc.getString(cc.getColumnIndex("aid"));
            String nick = cc.getString(cc.getColumnIndex("devicename"));

            cc.close();

            if (appid.equals(tid)) {
                mNickname = nick;
                return !isWritable() ? 1 : 2;
            }
        } catch (Exception e) {
        } finally {
            if (cc != null) {
                cc.close();
            }
        }

        return 0;
    }

    /**
     * Creates the log directory if it is missing; any exception counts as not writable.
     */
    private static boolean isWritable() {
        try{
            File fileDir = new File(SmpLog.getLogFilePath());
            if(!fileDir.exists()) {
                return fileDir.mkdir() && fileDir.canWrite();
            } else {
                return fileDir.canWrite();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
