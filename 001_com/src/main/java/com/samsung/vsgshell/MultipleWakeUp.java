/*
 * Turns a numeric wake-up command into an Android Intent for the caller to launch, first checking
 * through PackageManager that the target app is installed. Commands 9 to 13 take their target (a
 * number, URL, search text or package and class) from text files read by readDataFromFile. Those
 * file paths live in static fields that SetDataPath can point at another base directory. Because
 * the paths are static and shared, SetDataPath must run before getMultipleWakeUpIntent for the new
 * location to be used. Command 8 differs from the rest: it flips a system setting and sends a
 * broadcast itself, and it returns no Intent.
 */
package com.samsung.vsgshell;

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
    private static final String TAG = MultipleWakeUp.class.getSimpleName();

    // [Multiple Wake-up]
    private static String DirectDial_filePath = "/data/data/com.belviren.midas/files/wakeupdata_DirectDial.txt";
    /**
     * This field and the four path fields around it name the files read by commands 9 to 13. They
     * are not final because SetDataPath replaces all five together.
     */
    private static String DirectMessage_filePath = "/data/data/com.belviren.midas/files/wakeupdata_DirectMessage.txt";
    private static String BookmarkShortcut_filePath = "/data/data/com.belviren.midas/files/wakeupdata_BookmarkShortcut.txt";
    private static String NavigationShortcut_filePath = "/data/data/com.belviren.midas/files/wakeupdata_NavigationShortcut.txt";
    private static String OpenApplication_filePath = "/data/data/com.belviren.midas/files/wakeupdata_OpenApplication.txt";
    /**
     * These component names serve commands 2 and 5 twice: once to probe that the app is installed
     * and once to build an explicit Intent.
     */
    private static final String CAMERA_PACKAGE = "com.sec.android.app.camera";
    private static final String CAMERA_CLASS_NAME = "com.sec.android.app.camera.Camera";
    private static final String FM_PACKAGE = "com.sec.android.app.fm";
    private static final String FM_CLASS_NAME = "com.sec.android.app.fm.MainActivity";
    /**
     * Maps a wake-up command index to the Intent to launch. It returns null when context is null,
     * the index is unknown or 7, a required package is missing, or the saved application data for
     * 13 lacks a package and class. It also returns null for 8,
     * which acts at once and launches nothing.
     */
    public static Intent getMultipleWakeUpIntent (int intentType, Context context)
    {
        // Stays null unless a case assigns it. The failure paths leave it null or reset it to
        // null, except command 4's fallback, and the caller reads null as nothing to launch.
        Intent returnIntent = null;

        if (context == null)
        {
            Log.e(TAG,"WARNING: getMultipleWakeUpIntent, context is null");
        }
        else
        {
            Log.d(TAG,"secMM: getMultipleWakeUpIntent, intentType : " +intentType + ", context : " + context.toString() );

            PackageManager localPackageManager = context.getPackageManager();

            switch(intentType)
            {
                case 0: // Call history
                    try {
                        // getApplicationInfo is used only as an existence check. Its result is
                        // discarded, and NameNotFoundException sends control to the catch, which
                        // returns null.
                        localPackageManager.getApplicationInfo("com.android.phone", 0);
                        returnIntent = new Intent("com.android.phone.action.RECENT_CALLS");
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(TAG, e.toString());
                        returnIntent = null;
                    }
                    break;

                case 1: // messages.
                    // Messages have no installation check. The Intent names no component and
                    // carries only a type, so the system picks the handler when it is launched.
                    returnIntent = new Intent(Intent.ACTION_MAIN);
                    returnIntent.setType("vnd.android-dir/mms-sms");
                    break;

                case 2: // Camera application.
                    try {
                        localPackageManager.getApplicationInfo(CAMERA_PACKAGE, 0);
                        returnIntent = new Intent(Intent.ACTION_MAIN);
                        returnIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        ComponentName localComponentName = new ComponentName(CAMERA_PACKAGE,CAMERA_CLASS_NAME);
                        returnIntent.setComponent(localComponentName);
                        returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(TAG, e.toString());
                        returnIntent = null;
                    }
                    break;

                case 3: //check the schedule
                    try {
                        localPackageManager.getApplicationInfo("com.android.calendar", 0);
                        returnIntent = new Intent(Intent.ACTION_MAIN);
                        returnIntent.setClassName("com.android.calendar", "com.android.calendar.AllInOneActivity");
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(TAG, e.toString());
                        returnIntent = null;
                    }
                    break;

                case 4: //play music
                    try {
                        localPackageManager.getApplicationInfo("com.sec.android.app.music", 0);
                        returnIntent = new Intent("com.sec.android.music.intent.action.PLAY");
					    //set Extra = true

						returnIntent.putExtra("launchMusicPlayer", true);
						returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(TAG, e.toString());
                        // Command 4 does not return null when the music app is missing. It falls
                        // back to a playback-viewer action with its own extra, so both branches
                        // yield an Intent.
                        returnIntent = new Intent("sec.musicplayer.PLAYBACK_VIEWER");
						returnIntent.putExtra("playMusic", true);
                    }
                    break;
                case 5: //open radio
                    try {
                        localPackageManager.getApplicationInfo(FM_PACKAGE, 0);
                        returnIntent = new Intent(Intent.ACTION_MAIN);
                        returnIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        ComponentName localComponentName = new ComponentName(FM_PACKAGE,FM_CLASS_NAME);
                        returnIntent.setComponent(localComponentName);
						returnIntent.putExtra("playback", true);
						// setFlags replaces any earlier flags, so it must come before the two
						// addFlags calls. If the order were reversed, NEW_TASK and
						// REORDER_TO_FRONT would be wiped.
						returnIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						returnIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(TAG, e.toString());
                        returnIntent = null;
                    }
                    break;
                case 6: //start record
					// The Intent is built before the lookups so that each recorder branch only has
					// to set its component. If neither app exists, it is dropped to null.
					returnIntent = new Intent(Intent.ACTION_MAIN);
					returnIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

					try {
						String voiceRecorderPckg = "com.sec.android.app.voicerecorder",
							   voiceRecorderClsSt = "com.sec.android.app.voicerecorder.VoiceRecorderMainActivity";

						localPackageManager.getApplicationInfo(voiceRecorderPckg, 0);
						returnIntent.setComponent(new ComponentName(voiceRecorderPckg, voiceRecorderClsSt));

					} catch (PackageManager.NameNotFoundException e1) {
						Log.e(TAG, "secMM: There is no Voicerecorder. Set intent to VoiceNote");
						try {
							// This second choice is tried only after the voice recorder lookup has
							// failed.
							localPackageManager.getApplicationInfo("com.sec.android.app.voicenote", 0);
							String voiceNotePckg = "com.sec.android.app.voicenote",
								   voiceNoteClsSt = "com.sec.android.app.voicenote.main.VNMainActivity";

							returnIntent.setComponent(new ComponentName(voiceNotePckg, voiceNoteClsSt));

						} catch (PackageManager.NameNotFoundException e2) {
							Log.e(TAG, e2.toString());
							returnIntent = null;
						}
					}
                    break;
                // Command 7 is recognised but maps to no Intent, so it is logged as a null intent
                // rather than as an unknown type.
                case 7:
                    returnIntent = null;
                    break;
                case 8: //car mode on/off
                    // The setting is toggled. A stored 0, or a missing setting through the default
                    // 0, becomes 1, and any non-zero value becomes 0: for example 1 gives 0 and 2
                    // gives 0.
                    int drivingMode = Settings.System.getInt(context.getContentResolver(), "driving_mode_on", 0);

                    if (drivingMode == 0)
                    {
                        drivingMode = 1;
                    }
                    else
                    {
                        drivingMode = 0;
                    }

                    Settings.System.putInt(context.getContentResolver(), "driving_mode_on", drivingMode);

                    returnIntent = new Intent("android.settings.DRIVING_MODE_CHANGED");

                    returnIntent.putExtra("DrivingMode", drivingMode);

                    // The Intent is used only as a broadcast carrying the new value. It is then
                    // cleared, so the caller launches nothing.
                    context.sendBroadcast(returnIntent);

                    returnIntent = null;

                    break;

                case 9: // [Multiple Wake-up][Direct Dial]
                    // The whole file content, with its lines joined, becomes the scheme-specific
                    // part: a file holding 0123 gives a tel Uri for 0123. fromParts encodes this
                    // part, so a character such as # is not read as a fragment.
                    String phoneNumber = readDataFromFile(DirectDial_filePath);
                    Uri mUri_tel = Uri.fromParts("tel", phoneNumber, null);
                    returnIntent = new Intent(Intent.ACTION_CALL, mUri_tel);
                    break;
                case 10: // [Multiple Wake-up][Direct Message]
                    String receiveNumber = readDataFromFile(DirectMessage_filePath);
                    Uri mUri_sms = Uri.fromParts("sms", receiveNumber, null);
                    returnIntent = new Intent(Intent.ACTION_SENDTO, mUri_sms);
                    break;
                case 11: // [Multiple Wake-up][Bookmark Shortcut]
                    String url = readDataFromFile(BookmarkShortcut_filePath);
                    Uri marketUri = Uri.parse(url);
                    returnIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    break;
                case 12: // [Multiple Wake-up][Navigation Shortcut]
                    String search = readDataFromFile(NavigationShortcut_filePath);
                    // The file text is appended as it stands after the q= prefix and then parsed.
                    Uri query = Uri.parse("google.navigation:q=" + search);
                    returnIntent = new Intent(Intent.ACTION_VIEW, query);
                    break;
                case 13: // [Multiple Wake-up][Open Application]
                    String packageInfo = readDataFromFile(OpenApplication_filePath);
                    // split takes a regex, so the pipe is escaped to match it literally.
                    // 'a.b|a.b.Main' gives package a.b and class a.b.Main. Any fields past the
                    // second are ignored, and text without a pipe gives one element, which fails
                    // the check below.
                    String[] packageData = packageInfo.split("\\|");
                    if (packageData.length < 2) {
                        Log.e(TAG, "secMM: getMultipleWakeUpIntent, application data is incomplete");
                        // Breaking here skips the assignment, so returnIntent stays null.
                        break;
                    }
                    returnIntent = new Intent(Intent.ACTION_MAIN);
                    returnIntent.setComponent(new ComponentName(packageData[0], packageData[1]));
                    break;

                default:
                    Log.e(TAG,"secMM: getMultipleWakeUpIntent, intentType is none : " +intentType);
                    break;
            }


            if (returnIntent != null)
            {
                Log.d(TAG,"secMM: getMultipleWakeUpIntent, intent : " + returnIntent.toString());
            }
            else
            {
                Log.e(TAG,"secMM: getMultipleWakeUpIntent, intent is null");
            }
        }

        return returnIntent;
    }

    // [Multiple Wake-up]
    public static void SetDataPath (String path) {
        // path is used as a raw prefix with no separator added, so it needs a trailing slash:
        // '/data/app/' gives '/data/app/files/wakeupdata_DirectDial.txt'. The change is static and
        // affects every later call from any caller.
        Log.d(TAG,"secMM: SetDataPath, policy");
        DirectDial_filePath = path + "files/wakeupdata_DirectDial.txt";
        DirectMessage_filePath = path + "files/wakeupdata_DirectMessage.txt";
        BookmarkShortcut_filePath = path + "files/wakeupdata_BookmarkShortcut.txt";
        NavigationShortcut_filePath = path + "files/wakeupdata_NavigationShortcut.txt";
        OpenApplication_filePath = path + "files/wakeupdata_OpenApplication.txt";
    }
    public static String readDataFromFile(String filepath)
    {
        BufferedReader bufferedReader = null;
        String finalString = "";

        try
        {
            bufferedReader = new BufferedReader(new FileReader(filepath));
            String strLine;

            while ((strLine = bufferedReader.readLine()) != null) {
                finalString = finalString + strLine;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            // Runs on every path, including after a read error. A failed open leaves the reader
            // null, hence the check.
            try {
                if(bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return finalString;
    }
}
