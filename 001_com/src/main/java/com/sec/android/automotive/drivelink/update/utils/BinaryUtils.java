/*
 * Finds the device's sales code (CSC). On devices with the OMC configuration file it comes from
 * the system property. Otherwise it is read from the first bytes of sales_code.dat. getCSCForNOS
 * always uses the system property and never returns an empty string.
 */
package com.sec.android.automotive.drivelink.update.utils;

import android.os.SemSystemProperties;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class BinaryUtils {
    private static final String TAG = BinaryUtils.class.getSimpleName();

    /**
     * Returns null if the file is missing or the read throws. Returns "FAIL" when read reports no
     * bytes. Otherwise it returns up to 20 bytes decoded as UTF-8.
     */
    public static String getCSCVersion() {
        final File CSC = new File("/system/csc/sales_code.dat");

        String value = null;
        InputStream is = null;
        // Without the file no stream is opened, so null is returned, and getCSC treats null as
        // unreadable.
        if (CSC.isFile()) {
            byte[] buffer = new byte[20];
            try {
                is = new FileInputStream(CSC);
                int r = is.read(buffer);
                // Any positive count is taken as success, so the string always spans the whole
                // 20-byte buffer.
                if (r > 0) {
                    value = new String(buffer, StandardCharsets.UTF_8);
                } else {
                    value = "FAIL";

                }
            } catch (IOException exception) {

            }
            // The close runs outside the read's try, so the stream is released even when the read
            // threw; a failed close is only logged.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException exception) {
                DLApplication.exceptionLogger(TAG, exception);
            }
        }

        return value;
    }

    /**
     * Only the presence of the OMC configuration file decides the mode; its contents are never
     * read.
     */
    private static boolean isOMCDevice() {
        File file = new File("/system/omc/SW_Configuration.xml");
        if (file.exists()) {
            Log.d(TAG, "device is OMC device");
            return true;
        } else {
            Log.d(TAG, "device is NOT - OMC device");
            return false;
        }
    }

    /**
     * Stays empty when the file is absent, when reading it fails or when the read reports no
     * bytes; the non-OMC path keeps only part of the file's contents.
     */
    public static String getCSC() {
        String csc = "";
        if (isOMCDevice()) {
            csc = SemSystemProperties.getSalesCode();
        } else {
            if (isCSCExistFile()) {
                String cscVersion = BinaryUtils.getCSCVersion();
                if (cscVersion == null) {
                    Log.e(TAG, "getCSC::getCSCVersion::value is null");
                } else if (cscVersion.equalsIgnoreCase("FAIL")) {
                    Log.e(TAG, "getCSC::getCSCVersion::Fail to read CSC Version");
                } else {
                    // Only the leading three characters are kept, and the rest of the decoded
                    // buffer is dropped.
                    csc = cscVersion.substring(0, 3);
                }
            }
        }
        return csc;
    }

    /**
     * Unlike getCSC, this never checks for the OMC file, and it replaces a null or empty property
     * with NONE.
     */
    public static String getCSCForNOS() {
        String cscVersion = SemSystemProperties.getSalesCode();
        if (cscVersion == null || cscVersion.isEmpty()) {
            cscVersion = "NONE";
        }
        Log.d(TAG, "getCSCForNOS -> cscVersion = " + cscVersion);
        return cscVersion;
    }

    /**
     * Checks whether the sales_code.dat file exists.
     * true does not necessarily mean the CSC is proper.
     */
    public static boolean isCSCExistFile() {
        boolean result = false;
        File salesCodeFile = new File("/system/csc/sales_code.dat");
        try {
            result = salesCodeFile.exists();
            if (!result) {
                Log.e(TAG, "/system/csc/sales_code.dat CSC is not exist");
            }
        } catch (Exception e) {
        }
        return result;
    }
}
