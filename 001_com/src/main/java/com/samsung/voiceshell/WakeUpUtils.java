/*
 * IsFileExist reports and logs whether a path exists, and ReadString returns a file's whole
 * contents as a String, or null when the file is absent or reading fails.
 */
package com.samsung.voiceshell;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WakeUpUtils {
    private final static String TAG = "WakeUpUtils";
    private final static String VERSION = "2.0.3";
    
    public WakeUpUtils() {
        
    }
    
    public static String GetVersion() {
        return VERSION;
    }
    
    public static boolean IsFileExist(String strFilePath) {
        File file = new File(strFilePath);
        if (!file.exists()) {
            Log.e( TAG,  "IsFileExist: There is no [" + strFilePath + "]");
            return false;
        }
        return true;
    }
    
    public static String ReadString(String strFilePath) {
        String strData = null;
        File file = new File(strFilePath);
        if (!file.exists()) {
            Log.e( TAG,  "ReadString: There is no [" + strFilePath + "]");
        }
        else {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                // The buffer is sized by available() and filled by one read call, and the bytes
                // are decoded with the platform default charset.
                byte fileContent[] = new byte[fin.available()];
                fin.read(fileContent);
                fin.close();
                // Clearing fin after the explicit close keeps finally from closing it twice; fin
                // is non-null there only when an exception cut the try short.
                fin = null;
                strData = new String(fileContent);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // null covers both a missing file and an I/O error, whereas
        // MultipleWakeUp.readDataFromFile returns "" in those cases.
        return strData;
    }
}
