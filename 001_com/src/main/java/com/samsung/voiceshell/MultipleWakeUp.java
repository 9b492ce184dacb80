/*
 * Builds Android Intents for numbered wake-up actions. A caller passes an integer type and a
 * Context to getMultipleWakeUpIntent. Most types first check through PackageManager that the
 * target app is installed, then return a configured Intent or null. Type 8 instead toggles a
 * system setting and broadcasts the change itself. Types 9 to 13 take their target from small text
 * files whose paths are held in shared static fields; SetDataPath rewrites all five paths from a
 * root path, and readDataFromFile joins a file's lines into the single string used as a number,
 * URI or component.
 */
package com.samsung.voiceshell;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MultipleWakeUp {
    
    private final static String TAG = "MultipleWakeUp";
    
    /**
     * These five paths are mutable static state shared by every caller, and each is read only when
     * its matching type from 9 to 13 is requested.
     */
    private static String DirectDial_filePath = "/data/data/com.belviren.midas/files/wakeupdata_DirectDial.txt";
    private static String DirectMessage_filePath = "/data/data/com.belviren.midas/files/wakeupdata_DirectMessage.txt";
    private static String BookmarkShortcut_filePath = "/data/data/com.belviren.midas/files/wakeupdata_BookmarkShortcut.txt";
    private static String NavigationShortcut_filePath = "/data/data/com.belviren.midas/files/wakeupdata_NavigationShortcut.txt";
    private static String OpenApplication_filePath = "/data/data/com.belviren.midas/files/wakeupdata_OpenApplication.txt";
    
    private final static String CAMERA_PACKAGE = "com.sec.android.app.camera";
    private final static String CAMERA_CLASS_NAME = "com.sec.android.app.camera.Camera";
    private final static String FM_PACKAGE = "com.sec.android.app.fm";
    private final static String FM_CLASS_NAME = "com.sec.android.app.fm.MainActivity";
    
    
    /* ================================================================================================================
     * Public Methods
     * ================================================================================================================
     */
    public static void SetDataPath(String strRootPath) {
        Log.d(TAG, "secMM: SetDataPath, policy");
        // strRootPath is concatenated as is, so it must end with a separator: "/data/x/" gives
        // "/data/x/files/wakeupdata_DirectDial.txt", while "/data/x" gives "/data/xfiles/...".
        DirectDial_filePath        = strRootPath + "files/wakeupdata_DirectDial.txt";
        DirectMessage_filePath     = strRootPath + "files/wakeupdata_DirectMessage.txt";
        BookmarkShortcut_filePath  = strRootPath + "files/wakeupdata_BookmarkShortcut.txt";
        NavigationShortcut_filePath= strRootPath + "files/wakeupdata_NavigationShortcut.txt";
        OpenApplication_filePath   = strRootPath + "files/wakeupdata_OpenApplication.txt";
    }
    
    /**
     * Multiple WakeUp에서 사용하는 Intent 정보
     *  
     * @param intentType Intent의 타입
     * @param mContext (Context) context
     */
    public static Intent getMultipleWakeUpIntent( int intentType, Context mContext) {
        // intent stays null for any type that assigns nothing, so such types return null to the
        // caller.
        String result ="";
        Uri mUri = null;
        Intent intent = null;
        String className = "";
        String packageName = "";
        
        // A null context must end the call early because both the PackageManager and the content
        // resolver come from it.
        if(mContext == null) {
            Log.e(TAG, "WARNING: getMultipleWakeUpIntent, context is null");
            return null ;
        }
        
        Log.d(TAG, "secMM: getMultipleWakeUpIntent, intentType : " + intentType + ", context : " + mContext.toString());
        
        PackageManager pm = mContext.getPackageManager();
        
        // Only types 0 to 13 are handled; any other value falls to default and returns null.
        switch ( intentType )        {
        
        case 0:                // recent calls
            try {
                // getApplicationInfo serves only as an installed check: it throws
                // NameNotFoundException when the package is absent, and the catch turns that into
                // a null result.
                pm.getApplicationInfo("com.android.phone", 0);
                intent = new Intent("com.android.phone.action.RECENT_CALLS");
            }
            catch(PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
                intent = null;
            }
            break;
        
        case 1:                // messaging
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setType("vnd.android-dir/mms-sms");
            break;
        
        case 2:                // CAMERA
            try {
                pm.getApplicationInfo(CAMERA_PACKAGE, 0);
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(CAMERA_PACKAGE, CAMERA_CLASS_NAME));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            }
            catch(PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
                intent = null;
            }
            break;
        
        case 3:                // OPEN_CALENDAR_TODAY
            try {
                pm.getApplicationInfo("com.android.calendar", 0);
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.android.calendar", "com.android.calendar.AllInOneActivity");//Calendar
            }
            catch(PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
                intent = null;
            }
            break;
              
        case 4:                // PLAY_MUSIC
            //=================================music================================
            try {
                pm.getApplicationInfo("com.sec.android.app.music", 0);
                intent = new Intent("com.sec.android.music.intent.action.PLAY");
                intent.putExtra("launchMusicPlayer", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            catch(PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
                // Unlike the other cases, a missing music package still returns an Intent, using a
                // different action with a "playMusic" extra.
                intent = new Intent("sec.musicplayer.PLAYBACK_VIEWER");
                intent.putExtra("playMusic", true);
            }
            //==================================================================================
            break;
                
        case 5:                // PLAY_FMRADIO
            try {
                pm.getApplicationInfo("com.sec.android.app.fm", 0);
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(FM_PACKAGE, FM_CLASS_NAME));
                intent.putExtra("playback", true);
                // setFlags replaces all flags, so it must run before the two addFlags calls, which
                // OR in NEW_TASK and REORDER_TO_FRONT.
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            catch(PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
                intent = null;
            }
            break;
        
        case 6:                // PLAY_RECORD
            // The Intent is built before the package checks so both recorder candidates share
            // action, category and flags and differ only in component; if neither package is
            // installed the result is null.
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                packageName = "com.sec.android.app.voicerecorder";
                className = "com.sec.android.app.voicerecorder.VoiceRecorderMainActivity";
                pm.getApplicationInfo(packageName, 0);
                intent.setComponent(new ComponentName(packageName, className));
            }
            catch(PackageManager.NameNotFoundException e1) {
                Log.e(TAG, "secMM: There is no Voicerecorder. Set intent to VoiceNote");
                try {
                    packageName = "com.sec.android.app.voicenote";
                    className = "com.sec.android.app.voicenote.main.VNMainActivity";
                    pm.getApplicationInfo(packageName, 0);
                    intent.setComponent(new ComponentName(packageName, className));
                }
                catch(PackageManager.NameNotFoundException e2) {
                    Log.e(TAG, e2.toString());
                    intent = null;
                }
            }
            break;
        
        case 7:                // no intent
            break;
            
        case 8:                // driving mode
            // The stored value is toggled, with a missing setting read as 0: 0 becomes 1, and any
            // nonzero value, such as 2, becomes 0.
            int drivingMode = Settings.System.getInt(mContext.getContentResolver(), "driving_mode_on", 0);
            
            drivingMode = (drivingMode == 0)? 1:0;
            
            Settings.System.putInt(mContext.getContentResolver(), "driving_mode_on", drivingMode);
            
            // The new value travels as the "DrivingMode" extra; the caller still receives null for
            // this type.
            intent = new Intent("android.settings.DRIVING_MODE_CHANGED");
            intent.putExtra("DrivingMode", drivingMode);
            mContext.sendBroadcast( intent);
            
            // only the broadcast is sent; no intent is returned
            intent = null;

            break;
        
        
        case 9:                // direct dial
            // readDataFromFile returns "" on a missing file, so this still yields a call Intent,
            // with an empty tel number rather than null.
            result = readDataFromFile(DirectDial_filePath);// 파일 읽어오기
            mUri=Uri.fromParts("tel", result, null);
            intent = new Intent(Intent.ACTION_CALL, mUri);
            break;

        case 10:               // direct message
            result = readDataFromFile(DirectMessage_filePath);// 파일 읽어오기
            mUri=Uri.fromParts("sms", result, null);
            intent = new Intent(Intent.ACTION_SENDTO, mUri);
            break;

        case 11:// bookmark shotcut
            result = readDataFromFile(BookmarkShortcut_filePath);// 파일 읽어오기
            // The whole file text is parsed as one URI; line terminators are already gone because
            // readLine drops them.
            mUri=Uri.parse(result);
            intent = new Intent(Intent.ACTION_VIEW, mUri);
            break;

        case 12:// navigation shotcut    
            result = readDataFromFile(NavigationShortcut_filePath);// 파일 읽어오기
            // The file text is appended after "q=" without encoding, so "City Hall" gives a URI
            // ending in "q=City Hall".
            mUri=Uri.parse("google.navigation:q="+result);
            intent = new Intent(Intent.ACTION_VIEW, mUri);
            break;
              
        case 13:               // open application ("package|class")
            result = readDataFromFile(OpenApplication_filePath);// 파일 읽어오기
            // The file must hold "package|class". The pipe is escaped because split takes a regex.
            // Without a '|' the array has one element and no intent is returned.
            String[] strName = result.split("\\|");
            // An empty file splits to [""], which has length 1 and gives null; "a|b|c" passes the
            // check, and only "a" and "b" are used.
            if (strName.length < 2) {
                intent = null;
                break;
            }
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(strName[0],strName[1]));
            break;

        default:
            Log.e(TAG, "secMM: getMultipleWakeUpIntent, intentType is none : " +intentType);
            break;
            
        }// switch_end
        // The final log separates a built Intent from the null cases: unknown type, missing
        // package, type 7 or type 8.
        if( intent != null) {
            Log.d(TAG, "secMM: getMultipleWakeUpIntent, intent : " + intent.toString());
        } else {
            Log.e(TAG, "secMM: getMultipleWakeUpIntent, intent is null");
        }
        
        return intent;
    }

    /**
     * 사전에 저장된 데이터를 읽어오는 함수
     * 
     * @param filepath 사전파일 경로
     * @return (String) 읽어 온 결과값
     */
    public static String readDataFromFile(String filepath) {
        // Stays "" when the file is missing or unreadable; because result is assigned only after
        // the loop, an error partway through the read also returns "".
        String result = "";

        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(filepath));

            String line;
            String context = "";
            // Lines are joined without separators, so a file holding "12" and "34" on two lines
            // yields "1234".
            while ((line = in.readLine()) != null)
                context += line;
            
            //wakeupIntent작서용 데이터 읽어오기
            result = context;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();            
        } finally {
            // in is still null when the FileReader constructor threw, so close is attempted only
            // on an opened reader.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();            
                }
            }
        }
        
        return result;
    }
}
