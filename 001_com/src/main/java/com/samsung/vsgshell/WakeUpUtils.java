/*
 * Static file helpers for the wake-up code, plus a fixed version string: an existence check,
 * reading a whole file as a UTF-8 string, and creating an empty file. The path helpers report
 * failure as false or null instead of throwing, and they catch and print IO exceptions. The
 * single-argument CreateFile splits its path at the last '/' and delegates to the two-argument
 * form.
 */
package com.samsung.vsgshell;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WakeUpUtils {

    final private static String VERSION = "2.5.06.vsg";
    final private static String TAG = WakeUpUtils.class.getSimpleName();

    public static String GetVersion() {
        return VERSION;
    }
    
    //      file exist check
    public static boolean IsFileExist (String strFilePath) {

        if (strFilePath == null) {

            Log.e(TAG, "IsFileExist: Path is null");
            return false;
        } else {

            File fileHandle = new File (strFilePath);
            if (!fileHandle.exists()) {
                Log.e (TAG, "IsFileExist: There is no [" + strFilePath + "]");
                return false;
            } else {

                return true;
            }
        }
    }

    /**
     * Returns the file decoded as UTF-8, or null when the path is null, the file is missing,
     * reading throws, or the read returns zero or fewer bytes.
     */
    public static String ReadString(String strFilePath) {

        if (strFilePath == null) {

            Log.e(TAG, "ReadString: Path is null");
        } else {

            String strContents = null;
            File mFile = new File(strFilePath);

            if (!mFile.exists()) {

                Log.e(TAG, "ReadString: There is no [" + strFilePath + "]");
            } else {

                FileInputStream mFileInputStream = null;
                try {

                    mFileInputStream = new FileInputStream(mFile);
                    // The buffer size comes from available() and one read call fills it, so an
                    // empty file gives a zero-length buffer, read returns 0 and the method returns
                    // null.
                    byte[] byContentBuf = new byte[mFileInputStream.available()];
                    if (mFileInputStream.read(byContentBuf) > 0) {

                        // Closing here and nulling the variable keeps the finally block from
                        // closing the stream a second time.
                        mFileInputStream.close();
                        mFileInputStream = null;
                        strContents = new String(byContentBuf, "UTF-8");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    
                    if(mFileInputStream != null) {
                        try {
                            mFileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return strContents;
            }
        }

        return null;
    }

    public static boolean CreateFile(String strFile) {

        if (strFile == null) {

            Log.e(TAG, "CreateFile: Path is null");
            return false;
        } else {

            // Scans backward for the last '/', so "/data/a.bin" splits into "/data/" (slash kept)
            // and "a.bin". An index of -1 (no slash) or 0 (as in "/a.bin") is rejected, so a file
            // directly under the root can't be created through this overload.
            int nLen = strFile.length();
            int nIndex = 0;
            for (nIndex = nLen - 1; nIndex >= 0 && strFile.charAt(nIndex) != '/'; nIndex--);

            if (nIndex <= 0) {
                Log.e (TAG, "There is no '/'");
                return false;
            } else {

                return CreateFile (strFile.substring(0, nIndex + 1), strFile.substring(nIndex + 1));
            }
        }
    }

    /**
     * Opens the file in append mode, which creates it when absent and leaves existing bytes
     * intact, then closes it at once. The result is true only when both the open and the close
     * succeed, and a missing parent directory makes the open fail.
     */
    public static boolean CreateFile(String strFilePath, String strFileName) {

        boolean bResult = false;
        File fileInfo = new File(strFilePath, strFileName);
        FileOutputStream fStream = null;

        try {

            fStream = new FileOutputStream(fileInfo, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (fStream != null) {

            try {
                fStream.close();
                bResult = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bResult;
    }
}
