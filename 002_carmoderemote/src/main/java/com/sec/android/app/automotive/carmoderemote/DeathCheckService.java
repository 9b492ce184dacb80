/*
 * Watches whether car mode is still running and, once it is not, undoes its system state and stops
 * itself. A handler loop started in onCreate runs shouldStopCarMode every 3 seconds. A positive
 * result posts a teardown message that clears a set of secure settings, sets the volume of running
 * navigation apps back to 100, sends car mode broadcasts, re-enables multi-window for the
 * "carmode" tag and calls stopSelf. onStartCommand refreshes mMLState, which picks the check
 * shouldStopCarMode uses, and onDestroy sets mStop so queued messages do nothing. Binding returns
 * a Messenger whose handler only checks the sender UID.
 */
package com.sec.android.app.automotive.carmoderemote;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.SemSystemProperties;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.media.SemSoundAssistantManager;

import java.util.ArrayList;
import java.util.List;

public class DeathCheckService extends Service {
  private static final String TAG = "[DeathCheckService]";

  /**
   * Drives the polling loop on the main thread, where onCreate runs: message 0 means check and
   * message 1 means tear down.
   */
  private Handler mCheckingHandler = null;
  /**
   * Set only in onDestroy; once true, the handler drops every message, which ends the loop even if
   * a delayed check is still queued.
   */
  private boolean mStop = false;
  private SemMultiWindowManager mMultiWindowManager = new SemMultiWindowManager(); 
  /**
   * Cached from a system property by onStartCommand and read only in shouldStopCarMode, where on
   * API 29 and above a true value sends control straight to the task scan.
   */
  private boolean mMLState = false;
  private static final String DB_CAR_MODE_ON = "car_mode_on";
  
  @Override
  public void onCreate() {
    super.onCreate();
    Log.d(TAG, "Service is created");
    mCheckingHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        if(!mStop) {
          if(msg.what == 0) {
            // A positive check does not tear down here; it posts message 1, so teardown runs as
            // its own handler step.
            if(shouldStopCarMode()) {
              mCheckingHandler.sendEmptyMessage(1);
            } else if(!mStop) {
              // Schedules the next poll in 3000 ms, so the loop continues only while each check
              // returns false.
              mCheckingHandler.sendEmptyMessageDelayed(0, 3000);
            }
          } else if (msg.what == 1) {
            Log.d(TAG, "DeathCheckService will be close ");
            // Each flag is written back to 0 only when it reads exactly 1, so an unset flag or any
            // other value is left unchanged.
            if(Settings.Secure.getInt(DeathCheckService.this.getContentResolver(), "car_mode_blocking_system_key", 0) == 1){
              android.provider.Settings.Secure.putInt(DeathCheckService.this.getContentResolver(), "car_mode_blocking_system_key", 0);
            }
            if(Settings.Secure.getInt(DeathCheckService.this.getContentResolver(), DB_CAR_MODE_ON, 0) == 1){
              android.provider.Settings.Secure.putInt(DeathCheckService.this.getContentResolver(), DB_CAR_MODE_ON, 0);
            }
            if(Settings.Secure.getInt(DeathCheckService.this.getContentResolver(), "car_mode_not_support_bixby", 0) == 1){
              android.provider.Settings.Secure.putInt(DeathCheckService.this.getContentResolver(), "car_mode_not_support_bixby", 0);
            }
            if(Settings.Secure.getInt(DeathCheckService.this.getContentResolver(), "drive_link_on", 0) == 1){
              android.provider.Settings.Secure.putInt(DeathCheckService.this.getContentResolver(), "drive_link_on", 0);
            }
            if(Settings.Secure.getInt(DeathCheckService.this.getContentResolver(), "drive_link_setting", 0) == 1){
              android.provider.Settings.Secure.putInt(DeathCheckService.this.getContentResolver(), "drive_link_setting", 0);
            }
            if(Settings.Secure.getInt(DeathCheckService.this.getContentResolver(), "drive_link_multi_setting", 0) == 1){
              android.provider.Settings.Secure.putInt(DeathCheckService.this.getContentResolver(), "drive_link_multi_setting", 0);
            }
            if(Settings.Secure.getInt(DeathCheckService.this.getContentResolver(), "carmode_home", 0) == 1){
              android.provider.Settings.Secure.putInt(DeathCheckService.this.getContentResolver(), "carmode_home", 0);
            }
            if (Settings.Secure.getInt(DeathCheckService.this.getContentResolver(), "drivelink_receive_call", 0) == 1){
            }
            Settings.Secure.putInt(DeathCheckService.this.getContentResolver(), "drivelink_receive_call", 0);
            // Passes 100 as the volume for every running navigation app that getRunningNaviAppList
            // finds.
            setPackageVolumeControl(100);
            Intent mintent = new Intent();
            mintent.setAction("com.sec.android.automotive.drivelink.CAR_MODE_CHANGED");
            sendBroadcast(mintent);
            Log.d(TAG, "send broadcast as CAR_MODE_CHANGED");
            mMultiWindowManager.setMultiWindowEnabled("carmode", true);
            Intent intent = new Intent();
            intent.setAction("com.sec.android.automotive.drivelink.DEATH_EXIT");
            // The target package receives this even while stopped.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.setPackage("com.sec.android.automotive.drivelink");
            sendBroadcast(intent);
            Log.d(TAG, "success Broadcast sent to CarMode to further send ACTION_EXIT_CAR_MODE broadcast");
            // stopSelf leads to onDestroy, which sets mStop so any message still queued is
            // ignored.
            stopSelf();
          }
          super.handleMessage(msg);
        }
      }
    };
    // If this message is still pending when onStartCommand runs, the hasMessages test there finds
    // it and starts no second loop.
    mCheckingHandler.sendEmptyMessage(0);
  }
  
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.d(TAG, "Service-started");
    mMLState = getMLState();
    // Starts a check only when neither a check nor a teardown is queued, so repeated start
    // commands do not start parallel loops.
    if (!mCheckingHandler.hasMessages(0) && !mCheckingHandler.hasMessages(1)) {
      mCheckingHandler.sendEmptyMessage(0);
    }
    
    
    // START_STICKY has the system recreate the service after it is killed, and onCreate then
    // restarts polling.
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    mStop = true;
    mMLState = false;
    Log.d(TAG, "Service-destroy");
    super.onDestroy();
  }

  /**
   * Returns true when car mode should stop, looking at up to 20 running tasks. Example: on API 29
   * or above with mMLState true, the task scan always runs, and the result is false only if some
   * task's base activity belongs to the drivelink package.
   */
  public boolean shouldStopCarMode() {
    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> taskInfo = manager.getRunningTasks(20);
    Log.d(TAG, "shouldStopCarMode(), MLState:" + mMLState);
    // The first clause reduces to API 29 or above with mMLState true. Any true clause sends
    // control to the task scan. The launcher branch runs only when every clause fails: tasks are
    // present, the feature is on, and the top task's base package is the launcher.
    if (Build.VERSION.SDK_INT >= 29 && (Build.VERSION.SDK_INT < 29 || mMLState)
        || taskInfo.size() <= 0
        || !RemoteFeatures.isFeatureEnabled("FEATURE_LAUNCHER_FOREGROUND_CHECK")
        || !isLauncherPackageName(taskInfo.get(0).baseActivity.getPackageName())) {
      // An empty task list skips the loop and returns true.
      for(int i = 0; i < taskInfo.size(); i++) {
        if(taskInfo.get(i).baseActivity.getPackageName().equals("com.sec.android.automotive.drivelink")) {
          return false;
        }
      }
      Log.e(TAG, "Carmode is not running! (not within 20 running tasks), carmode should be stop!!!");
      return true;
    } else {
      Log.e(TAG, "Launcher is foreground, carmode should be stop!!!");
      return true;
    } 
  }

  /**
   * Reads the property as a string with default "0". Only the exact value "1" counts as true, so a
   * missing property gives false.
   */
  public boolean getMLState() {
    boolean mlState = false;
    String isMLConnected = SemSystemProperties.get("net.drabefen.on", "0");
    Log.i(TAG, "getMLState - SemSystemProperties.get(net.drabefen.on)" + isMLConnected);

    mlState = isMLConnected.equals("1");
    Log.i(TAG, "getMLState - mMLState" + mlState);
    return mlState;
  }

  /**
   * Looks up the UID of each running navigation app and sets its application volume to vol. A UID
   * of 0 from getUIDFromPackageName ends the method at once, so apps later in the list keep their
   * volume.
   */
  public void setPackageVolumeControl(int vol) {
    Log.d(TAG, "setPackageVolumeControl");

    SemSoundAssistantManager mSemSoundAssistantManager = new SemSoundAssistantManager(getApplicationContext());
    ArrayList<String> runningNaviApps = getRunningNaviAppList();
    int UID = 0;

    if(runningNaviApps != null) {
      for (String navi : runningNaviApps) {
        Log.d(TAG, "running navi package : " + navi + ", vol : " + vol);
        UID = getUIDFromPackageName(navi);
        if(UID == 0) {
          Log.e(TAG, "navi app not installed");
          return;
        }
        mSemSoundAssistantManager.setApplicationVolume(UID, vol);
      }
    }
  }

  /**
   * Lists each entry of the NaviAppsList resource array whose name equals a running process name,
   * in array order. An entry is added once per matching process, so it can appear more than once.
   * A null process list gives an empty list.
   */
  public ArrayList getRunningNaviAppList() {
    Log.i(TAG, "getRunningNaviApps");

    ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
    // get the list of all processes
    List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
    String supportedNaviApps[] = getResources().getStringArray(R.array.NaviAppsList);
    ArrayList runningNaviAppsList = new ArrayList();

    if(processInfos != null) {
      for(String supportedNaviApp : supportedNaviApps) {
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
          if(processInfo.processName.equals(supportedNaviApp)) {
            Log.d(TAG, "Running navi app: " + supportedNaviApp);
            runningNaviAppsList.add(supportedNaviApp);
          }
        }
      }
    }
    return runningNaviAppsList;
  }

  /**
   * Scans the installed applications in order and returns the first match's uid. It returns 0 when
   * no package has that name, which setPackageVolumeControl treats as not installed.
   */
  private int getUIDFromPackageName(String packageName) {
    int UID = 0;
    
    final List<ApplicationInfo> packages =
            getApplicationContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

    for (ApplicationInfo packageInfo : packages) {
      if(packageInfo.packageName.equals(packageName)) {
        UID = packageInfo.uid;
        Log.d(TAG, "UID of packageName" + packageInfo.packageName + " = " +  UID);
        break;
      }
    }
    return UID;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Each call makes a new Messenger and stores it in mMessenger, replacing any earlier one.
    mMessenger = new Messenger(new IncomingHandler(this));
    return mMessenger.getBinder();
  }

  Messenger mMessenger;

  /**
   * Built in onBind with no looper argument, so it runs on the main thread's looper; the
   * constructor ignores its context argument.
   */
  class IncomingHandler extends Handler {
    IncomingHandler(Context context) {}

    @Override
    public void handleMessage(Message msg) {
      int UID = msg.sendingUid;
      Log.d(TAG, "handle message - UID of Binder is " + UID);

      // Any sender other than UID 1001 is logged and rejected; messages from 1001 are otherwise ignored.
      if (UID != 1001) {
        Log.e(TAG, "Only Carmode app is allowed to connect to DeathCheckService");
        return;
      }
    }
  }

  /**
   * Resolves the activity for a MAIN intent with the HOME category and compares its package with
   * pkgName. It returns false when nothing resolves.
   */
  private boolean isLauncherPackageName(String pkgName) {
    boolean res = false;

    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);
    ResolveInfo res_Info = getPackageManager().resolveActivity(intent, 0);

    if (res_Info != null) {
      if (res_Info.activityInfo.packageName.equals(pkgName)) {
        Log.w(TAG, "Launcher pkg name:" + res_Info.activityInfo.packageName);
        res = true;
      }
    }

    return res;
  }
}
