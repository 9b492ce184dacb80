/*
 * Base screen that every DriveLink activity extends. It wraps the subclass layout in a shared
 * container and keeps the app's current-activity record and running-state settings in step with
 * the lifecycle. It also turns dialog-manager flow-command broadcasts into overridable
 * onFlowCommand callbacks. The command receiver is registered in onCreate and unregistered in
 * onDestroy, and it filters commands by the mFlowID set through setActivityFlowID before
 * dispatching. Rotation state crosses a configuration change in a HashMap that
 * onRetainCustomNonConfigurationInstance returns and onCreate reads back. The UI locale follows
 * the voice locale: when it changes on restart, the screen is finished and restarted through the
 * flow manager, and the ongoing notification is rebuilt.
 */
package com.sec.android.automotive.drivelink.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.ixnotec.sample.settings.SampleAppSettings;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLLightSensorManager;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.common.receiver.AirplaneModeReceiver;
import com.sec.android.automotive.drivelink.common.receiver.CarModeCheckReceiver;
import com.sec.android.automotive.drivelink.common.receiver.SoundSettingReceiver;
import com.sec.android.automotive.drivelink.common.receiver.TaskManagerReceiver;
import com.sec.android.automotive.drivelink.firstaccess.DisclaimerActivity;
import com.sec.android.automotive.drivelink.firstaccess.OngoingNotiActivity;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.home.HomeOverlayService;
import com.sec.android.automotive.drivelink.location.map.MapFactory;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.bluetooth.BluetoothManager;
import com.belviren.core.internal.bluetooth.BluetoothManagerListener;
import com.belviren.core.internal.dialogmanager.DialogFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Activity 가 Extends 받는 Activty, 모든 Activity는 이 Activity 를 Extends 받아 Activty 표준 을 지킬 수 있으며, DM 을
 * 통한 플로우의 Command 를 처리받을 수 있습니다.
 */
public class BaseActivity extends FragmentActivity implements FlowCommandListener, BluetoothManagerListener {
    public static final String TAG = "BaseActivity";

    /**
     * Flow ID of this screen, set by setActivityFlowID and null until then. While it is null, the
     * command receiver drops every command that carries a non-null flow ID, except DM_RETURN_MAIN.
     */
    protected String mFlowID = null;
    /**
     * Previous flow captured when setActivityFlowID ran. The value "DM_MAIN" is special-cased by
     * finish, restorePrevFlow and the DM_CANCEL branch of the receiver.
     */
    protected String mPrevFlowID = null;

    private BroadcastReceiver mVoiceCommandReceiver;
    private BroadcastReceiver mCarModeOffReceiver;
    /**
     * Null means the ringer-mode receiver is not registered. The set and unregister methods test
     * this, so onRestart can register it again after onStop released it.
     */
    private BroadcastReceiver mBlockingSoundChangeReceiver = null;

    protected SMultiWindowActivity mMultiWindowActivity = null;

    /**
     * Replaced in onCreate by the map the previous instance retained. It is null on a fresh start
     * because getLastCustomNonConfigurationInstance returns null then, so getDLLastConfigInstance
     * can return null.
     */
    private HashMap<String, Object> mBackupMap = new HashMap<String, Object>();
    /**
     * True while this screen is torn down or recreated for a configuration change rather than
     * left. onPause then skips the phrase-spotter call, and the flag is carried into the next
     * instance through the retained map.
     */
    protected boolean mIsRotation = false;
    /**
     * Set by onPrepareFlowChange and cleared on every full onResume. While it is set,
     * onRetainCustomNonConfigurationInstance does not force mIsRotation to true.
     */
    protected boolean mIsFlowChanged = false;
    protected KeyguardManager keyguardManager = null;
    /**
     * Static, so it is shared by every instance. onResume schedules the airplane-mode dialog only
     * while it is zero, and onDestroy resets it to zero after super.onDestroy.
     */
    public static int airplaneModeDoneCount = 0;

    /**
     * Orientation captured in onCreate. onPause compares it with the current configuration to
     * detect a rotation in progress.
     */
    protected int mOrientation;
    protected float mDensity;
    /**
     * Locale string this instance last adopted. It is seeded from the configuration on the first
     * updateLocale call that passes its null checks.
     */
    private String mActivityLocale = null;

    /**
     * Container with id contents inside activity_base; setContentView adds each subclass layout
     * here.
     */
    private RelativeLayout mLayoutContents;
    /**
     * Toggle used by requstAudioFocus. onPause resets it to false, so the request branch is taken
     * on the next resume.
     */
    protected boolean mIsAFRequired = false;

    /**
     * 하위 클래스에서 키가드 매니저가 필요할떄 호출하는 method
     *
     * @return KeyguardManager 인스턴스
     */
    protected KeyguardManager getKeyguardManager() {
        // The service is fetched on first use and cached in the protected field. Subclasses that
        // read keyguardManager directly may see null before the first call.
        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        }
        return keyguardManager;
    }

    /**
     * Always installs activity_base as the real content view and puts the requested layout inside
     * its contents container. Views of the subclass layout remain findable through findViewById
     * because they are part of the window hierarchy. Volume keys are pointed at the music stream
     * on every call.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mLayoutContents = (RelativeLayout) findViewById(R.id.contents);
        // Inflating with a null root ignores the layout attributes of the XML root element, so
        // contentParam below supplies MATCH_PARENT in both directions instead.
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(layoutResID, null);

        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutContents.addView(contentView, contentParam);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tray flag and the locale are applied before anything else reads the window
        // attributes or the resources.
        setMultiWindowTrayHide();
        updateLocale(false);
        Configuration mConfiguration = this.getResources().getConfiguration();
        mOrientation = mConfiguration.orientation;
        Log.d(TAG, "onCreate :" + getClass().getSimpleName() + ", orientation :" + mOrientation);
        mMultiWindowActivity = new SMultiWindowActivity(this);
        // Holds the map the previous instance returned from
        // onRetainCustomNonConfigurationInstance, or null on a fresh creation. The "rotation" key
        // is always present in that map because the retain method always puts it.
        mBackupMap = (HashMap<String, Object>) getLastCustomNonConfigurationInstance();
        if (mBackupMap != null) {
            mIsRotation = (Boolean) mBackupMap.get("rotation");
        }

        // All three receivers are registered here. The flow-command and car-mode receivers stay
        // registered until onDestroy, so they also receive while the screen is paused or stopped.
        setBaseBroadCastReceiver();
        setCarModeChangeToOffReceiver();
        setBlockingSoundChangeReceiver();
        setWindowParams();
        getdensity();

        // In multi-window mode the shared multi-window setting is written as 0. onResume repeats
        // the same check.
        if (mMultiWindowActivity.isMultiWindow()) {
            Log.e(TAG, "SETTING_DRIVLINK_MULTI is set to 0");
            MultiWindowUtils.setMultiWindowState(this, 0);
        }
    }

    @Override
    protected void onPause() {
        Configuration mConfiguration = this.getResources().getConfiguration();
        Log.d(TAG, "onPause :" + getClass().getSimpleName() + " - orientation :" + mConfiguration.orientation
                + ", mOrientation:" + mOrientation + ", mIsRotation:" + mIsRotation);
        // An orientation mismatch marks rotation here even before
        // onRetainCustomNonConfigurationInstance has run. Example: created with orientation 1,
        // paused while the configuration reports 2, so mIsRotation becomes true.
        if (mOrientation != mConfiguration.orientation) {
            mIsRotation = true;
        }
        // The phrase-spotter call runs only when the pause is not part of a rotation.
        if(mIsRotation==false) {
            Log.d("DLPhraseSpotter", "[stop] : " + TAG + " - onPause()");
            SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
        }

        // The live mic state is stored as the last mic state before the screen goes away.
        DLAppUiUpdater.getInstance().setLastMicState(DLAppUiUpdater.getInstance().getMicState());
        // Undoes what onResume set up: the Bluetooth listener, keep-screen-on and the light-sensor
        // listener. These calls run even if onResume returned early under the keyguard.
        BluetoothManager.removeListener(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mIsAFRequired = false;
        DLLightSensorManager.getInstance(getApplicationContext()).setListener(null);
        super.onPause();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {

        super.onResume();

        // While resumed, dark and bright readings are forwarded to the setNightMode and setDayMode
        // hooks, which are empty here.
        DLLightSensorManager.getInstance(getApplicationContext()).setListener(
                new DLLightSensorManager.OnLightSensorListener() {

                    @Override
                    public void setDarkMode() {
                        setNightMode();
                    }

                    @Override
                    public void setBrightMode() {
                        setDayMode();
                    }
                });

        // Registration as the current activity happens before the keyguard check, so this screen
        // is current even while input is restricted.
        IntegratedFlowManager.setCurrentActiviy(BaseActivity.this, getApplicationContext());
        DLApplication.getInstance().setCurrentActivity(BaseActivity.this);
        // Under the keyguard, the rest of resume is skipped: no audio focus request, no
        // running-state settings, no Bluetooth listener, no keep-screen-on, and no reset of the
        // flow-changing flags.
        if (getKeyguardManager().inKeyguardRestrictedInputMode()) {
            Log.d(TAG, "onResume Canceled by keyguard : " + getClass().getSimpleName());
            return;
        }

        Log.d(TAG, "onResume : " + getClass().getSimpleName());

        requstAudioFocus();

        // Marks the app as running with state 1 and drive_link_setting 1. onStop writes 0 and
        // state 2 once the app is no longer in front.
        TaskManagerReceiver.setState(this, 1);
        Log.d(TAG, "setState SETTING_DRIVLINK is set to 1");
        DLSettings.putInt(getApplicationContext(), "drive_link_setting", 1);
        BluetoothManager.addListener(this);

        // Subclasses return false from autoMultiModeSize to keep their multi-window size instead
        // of being stretched to full screen.
        if (autoMultiModeSize()) {
            if (mMultiWindowActivity != null && mMultiWindowActivity.isMultiWindow()) {
                Log.w(TAG, "This activity is in multiwindow mode. change size to full screen.");
                MultiWindowUtils.setMultiModeFullSize(this, mMultiWindowActivity);
            }
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Reaching a full resume means any pending flow change has finished, so both the local
        // flag and the shared flag are cleared.
        mIsFlowChanged = false;
        IntegratedFlowManager.setInDmFlowChanging(false);

        // The dialog is posted 300 ms later on the main looper and is built with the application
        // context, not with this activity.
        if ((CarModeCheckReceiver.isAirplaneModeEnabled(BaseActivity.this)) && (airplaneModeDoneCount == 0)) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AirplaneModeReceiver.showDialog(DLApplication.getInstance().getApplicationContext());
                }
            }, 300);
        }
        if (mMultiWindowActivity!=null && mMultiWindowActivity.isMultiWindow()) {
            Log.e(TAG, "SETTING_DRIVLINK_MULTI is set to 0");
            MultiWindowUtils.setMultiWindowState(this, 0);
        }
    }

    /**
     * Clears the app's current activity only if it still points at this instance. A newer screen
     * that has already registered itself keeps its place when an older one is destroyed.
     */
    private void clearCurrentActivity() {
        Activity currentActivity = DLApplication.getInstance().getCurrentActivity();
        if (currentActivity != null && currentActivity.equals(BaseActivity.this)) {
            DLApplication.getInstance().setCurrentActivity(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent : " + getClass().getSimpleName());
    }

    /**
     * The map returned here reaches the next instance's onCreate. Example: a plain rotation with
     * no flow change gives {rotation=true}, so the new instance starts with mIsRotation true.
     * During a flow change, the map carries whatever mIsRotation already holds.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {

        HashMap<String, Object> backupMap = new HashMap<String, Object>();
        Log.e(TAG, "onRetainCustomNonConfigurationInstance :" + getClass().getSimpleName() + ", rotation is true");
        if (mIsFlowChanged == false) {
            mIsRotation = true;
        }
        backupMap.put("rotation", mIsRotation);
        // Subclasses add their own entries here. Because "rotation" is put first, a subclass could
        // overwrite it.
        onDLRetainConfigInstance(backupMap);
        return backupMap;
    }

    protected void onDLRetainConfigInstance(HashMap<String, Object> backupMap) {

    }

    /**
     * Returns the map restored in onCreate, or null when no configuration change preceded this
     * instance.
     */
    protected HashMap<String, Object> getDLLastConfigInstance() {
        return mBackupMap;
    }

    /**
     * 멀티 윈도우 상태의 Activity 의 left 하단에 tray 가 있으나 앱에서는 안보이게 처리한다.
     */
    private void setMultiWindowTrayHide() {
        WindowManager.LayoutParams lp = getWindow().getAttributes(); // multi-window
        try {
            // The tray flag is the device's own; stock Android has neither the field nor the tray.
            java.lang.reflect.Field multiWindowFlags = lp.getClass().getField("multiWindowFlags");
            // ORs the bit with value 2 into the public multiWindowFlags field when it exists. If
            // the lookup or the access throws, the attributes are left as they were, and
            // setAttributes is applied in either case.
            multiWindowFlags.setInt(lp, multiWindowFlags.getInt(lp) | 2);
        } catch (ReflectiveOperationException e) {
            Log.d(TAG, "no multi-window tray");
        }
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy : " + getClass().getSimpleName());
        // Releases all three receivers before clearing the current-activity record.
        unRegisterBroadCastReceiver();
        clearCurrentActivity();
        super.onDestroy();
        airplaneModeDoneCount = 0;
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop : " + getClass().getSimpleName());
        // The running flags are cleared only when isAppForeground finds neither this app on top
        // nor the multi-window pairing, so switching between the app's own screens leaves them at
        // 1.
        if (!isAppForeground()) {
            Log.d(TAG, "setState SETTING_DRIVLINK is set to 0");
            DLSettings.putInt(getApplicationContext(), "drive_link_setting", 0);
            TaskManagerReceiver.setState(this, 2);
        }
        // Released on every stop; onRestart registers the receiver again.
        unRegisterBlockingSoundChangeReceiver();
        super.onStop();

    }

    /**
     * Returns false on a null or empty task list. It returns true when the base activity of the
     * top task belongs to this app. Otherwise, in multi-window mode with two tasks listed, it
     * returns true when the top two are this app and the navigation app in either order. Example:
     * [navi, app] in multi-window gives true, while [other, app] gives false.
     */
    private boolean isAppForeground() {
        ActivityManager actMngr = (ActivityManager) getApplicationContext().getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);

        // Only the two topmost tasks are requested, which is all the checks below use.
        List<ActivityManager.RunningTaskInfo> taskInfos = actMngr.getRunningTasks(2);
        if (taskInfos == null || taskInfos.isEmpty()) return false;

        ArrayList<String> pkgNames = new ArrayList<String>();
        int stackIdx = 0;
        String appPkgName = getApplicationContext().getApplicationInfo().packageName;
        Log.w(TAG, "App Pkg Name:" + appPkgName);
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
            String pkgname = taskInfo.baseActivity.getPackageName();
            Log.w(TAG, "["+stackIdx+"]PackageName:" + pkgname);
            if (stackIdx == 0 && pkgname.equals(appPkgName))  return true;
            pkgNames.add(pkgname);
            stackIdx++;
        }

        // in multi window, this app and the navigation app sharing the top two stacks also counts as foreground.
        if (isMultiWindow() && pkgNames.size() >= 2) {
            // The navigation package name comes from the map object that MapFactory currently
            // provides.
            NavigationMap naviMap = MapFactory.newNavigationMap();
            String naviPkgName = naviMap.getNaviPackageName();
            Log.w(TAG, "Navi Pkg Name:" + naviPkgName);

            String pkg1stStack = pkgNames.get(0);
            String pkg2ndStack = pkgNames.get(1);

            if ((pkg1stStack.equals(appPkgName) && pkg2ndStack.equals(naviPkgName)) ||
                            (pkg1stStack.equals(naviPkgName) && pkg2ndStack.equals(appPkgName))) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart() : " + getClass().getSimpleName());
        // This is the only call that passes true, so a locale change can recreate the screen only
        // on restart.
        updateLocale(true);
        setBlockingSoundChangeReceiver();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged()");
        // Passing false means a configuration change updates the locale bookkeeping but never
        // recreates the screen.
        updateLocale(false);

        Handler handler = new Handler();
        // The light-state refresh is posted so it runs after the current message, once the new
        // configuration has been applied.
        handler.post(new Runnable() {
            @Override
            public void run() {
                /* update light state on the next loop */
                DLLightSensorManager.getInstance(getApplicationContext()).updateLightState();
            }
        });
    }

    /**
     * override this method if resetLayout is needed. <br />
     * if the methode return is "FALSE", the updateLocale() does not recreate the activity <br />
     * e.g) layout xml exist values-xx-YY directory, the method return "TRUE" <br />
     * e.g) other layout xml exist only values directory, the method return "FALSE" <br />
     *
     * @return whether the activity is recreated on a locale change
     */
    protected boolean reloadLayout() {
        // Default true: a changed locale on restart recreates the screen unless a subclass returns
        // false.
        return true;
    }

    private void setBaseBroadCastReceiver() {
        // Runs on the main thread for each flow-command broadcast. A missing command extra is
        // ignored. A command whose flow ID is non-null and differs from mFlowID is dropped unless
        // it is DM_RETURN_MAIN. A command with a null flow ID always passes the filter.
        mVoiceCommandReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                String command = intent.getStringExtra("EXTRA_FLOW_COMMAND");
                String flowID = intent.getStringExtra("EXTRA_FLOW_COMMAND_FLOWID");
                if (command != null) {

                    Log.d(TAG, "[mVoiceCommandReceiver] - mFlowID:" + mFlowID);
                    // Example: with mFlowID "DM_SMS_INBOX", DM_CANCEL for "DM_MAIN" is dropped,
                    // while DM_RETURN_MAIN for "DM_MAIN" passes.
                    if (flowID != null && !flowID.equals(mFlowID)) {
                        if (!"DM_RETURN_MAIN".equals(command) ) {
                            Log.d(TAG, "[mVoiceCommandReceiver] - Canceled. " + getClass().getSimpleName() + "command : "
                                    + command + " / flowld :" + flowID);
                            return;
                        }
                    }
                    Log.d(TAG, "[mVoiceCommandReceiver] - " + getClass().getSimpleName() + "command : " + command);

                    // If onFlowCommandCustom returns true, the command is consumed and none of the
                    // built-in handlers below run.
                    if (!onFlowCommandCustom(command)) {
                        if ("DM_RETURN_MAIN".equals(command)) {
                            onFlowCommandReturnMain();
                        } else if ("DM_CANCEL".equals(command)) {
                            // When the previous flow is main, the shared canceled-to-main flag is
                            // raised before the cancel handler runs.
                            if ("DM_MAIN".equals(mPrevFlowID)) {
                                IntegratedFlowManager.setIsCanceledtoMain(true);
                            }
                            onFlowCommandCancel(flowID);
                        } else if ("DM_CONFIRM_YES".equals(command)) {
                            onFlowCommandYes(flowID);
                        } else if ("DM_CONFIRM_NO".equals(command)) {
                            onFlowCommandNo(flowID);
                        } else if ("DM_CONFIRM_SEND".equals(command)) {
                            onFlowCommandSend(flowID);
                        } else if ("DM_CONFIRM_EXCUTE".equals(command)) {
                            onFlowCommandExcute(flowID);
                        } else if ("DM_CONFIRM_IGNORE".equals(command)) {
                            onFlowCommandIgnore(flowID);
                        } else if ("DM_CONFIRM_LOOKUP".equals(command)) {
                            onFlowCommandLookup(flowID);
                        } else if ("DM_CONFIRM_RESET".equals(command)) {
                            onFlowCommandReset(flowID);
                        } else if ("DM_CONFIRM_ROUTE".equals(command)) {
                            onFlowCommandRoute(flowID);
                        } else if ("DM_CONFIRM_ROUTE_NOP".equals(command)) {
                            onFlowCommandRouteNop(flowID);
                        } else if ("DM_REPLY".equals(command)) {
                            onFlowCommandReply(flowID);
                        } else if ("DM_CALL".equals(command)) {
                            onFlowCommandCall(flowID);
                        } else if ("DM_READ".equals(command)) {
                            onFlowCommandRead(flowID);
                        } else if ("DM_NEXT".equals(command)) {
                            onFlowCommandNext(flowID);

                        } else if (("DM_STOP_NAVIGATION".equals(command))) {
                            onFlowCommandStopNavigation(flowID);
                        } else if ("DM_LIST_SELECTED".equals(command)) {
                            // The selection index comes from the FlowParams stored for this flow;
                            // when none are stored, nothing is called. The five SMS flow IDs are
                            // routed to the message variant together with the flow's message text.
                            FlowParams params = IntegratedFlowManager.getFlowParams(flowID);
                            if (params != null) {
                                if (flowID.equals("DM_SMS_CONTACT") || flowID.equals("DM_SMS_CONTACT_SEARCH_LIST") ||
                                    flowID.equals("DM_SMS_INBOX") || flowID.equals("DM_SMS_TYPE") ||
                                    flowID.equals("DM_SMS_INBOX_SEARCH_LIST")) {

                                    onFlowListSelectedForMessage(flowID, params.mSuggestionSelected, false, params.mMessageText);
                                }
                            	else {
            	                    onFlowListSelected(flowID, params.mSuggestionSelected, false);
                            	}
                            }
                        } else if ("DM_LIST_ORDINAL".equals(command)) {
                            FlowParams params = IntegratedFlowManager.getFlowParams(flowID);
                            if (params != null) {
                                // An ordinal of -1 means no item matched, which calls
                                // onFlowListSelectedFailed. Otherwise the routing is the same as
                                // DM_LIST_SELECTED, with isOrdinal set to true.
                                if (params.mSuggestionSelected == -1) {
                                    onFlowListSelectedFailed();
                                } 
                                else if (flowID.equals("DM_SMS_CONTACT") || flowID.equals("DM_SMS_CONTACT_SEARCH_LIST") ||
                                    flowID.equals("DM_SMS_INBOX") || flowID.equals("DM_SMS_TYPE") ||
                                    flowID.equals("DM_SMS_INBOX_SEARCH_LIST")) {

                                    onFlowListSelectedForMessage(flowID, params.mSuggestionSelected, true, params.mMessageText);
                                }                                
                            	else {
                                    onFlowListSelected(flowID, params.mSuggestionSelected, true);
                            	}
                            }
                        }
                    }

                }
            }
        };
        registerReceiver(mVoiceCommandReceiver,
                new IntentFilter("com.sec.android.automotive.drivelink.ACTION_DL_DM_FLOW_COMMAND"));
    }

    private void setCarModeChangeToOffReceiver() {
        // Finishing on car-mode off goes through CarAppFinishFunc, so subclasses can change how
        // they close.
        mCarModeOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals("com.sec.android.automotive.drivelink.carmodeoff.finish")) {
                    Log.e(TAG,"setCarModeChangeToOffReceiver 1");
                    CarAppFinishFunc();
                }
            }
        };
        Log.e(TAG,"setCarModeChangeToOffReceiver 2");
        registerReceiver(mCarModeOffReceiver,
                new IntentFilter("com.sec.android.automotive.drivelink.carmodeoff.finish"));
    }

    /**
     * Called only from onDestroy. The two command receivers are unregistered unconditionally,
     * while the sound receiver uses its own null-guarded helper.
     */
    private void unRegisterBroadCastReceiver() {
        unregisterReceiver(mVoiceCommandReceiver);
        unregisterReceiver(mCarModeOffReceiver);
        unRegisterBlockingSoundChangeReceiver();
    }

    private void setBlockingSoundChangeReceiver() {
        // The null guard prevents a second registration: both onCreate and onRestart call this,
        // and onStop clears the field in between.
        if (mBlockingSoundChangeReceiver == null) {
            mBlockingSoundChangeReceiver = new SoundSettingReceiver();
            Log.d(TAG, "register - SoundSettingReceiver");
            {
                registerReceiver(mBlockingSoundChangeReceiver, new IntentFilter(
                        AudioManager.RINGER_MODE_CHANGED_ACTION));
            }
        }
    }

    private void unRegisterBlockingSoundChangeReceiver() {
        if (mBlockingSoundChangeReceiver != null) {
            Log.d(TAG, "Unregister - SoundSettingReceiver");
            unregisterReceiver(mBlockingSoundChangeReceiver);
            mBlockingSoundChangeReceiver = null;
        }
    }

    /**
     * Called on the main thread by mCarModeOffReceiver. The default goes through the overridden
     * finish, so the flow-list cleanup runs as well.
     */
    protected void CarAppFinishFunc() {
        // When car mode changes to off, this activity is finished
        Log.e(TAG, "CarAppFinishFunc()");
        finish();
    }

    /**
     * Returns false before onCreate has created the multi-window helper.
     */
    protected boolean isMultiWindow() {
        boolean isMultiWindow = false;
        if (mMultiWindowActivity != null) {
            isMultiWindow = mMultiWindowActivity.isMultiWindow();
        }
        Log.i(TAG, "isMultiWindowMode:" + isMultiWindow);
        return isMultiWindow;
    }

    /**
     * Moves out only when the screen is in multi-window mode, HomeOverlayService is running, and
     * its state is not already MovedOut.
     */
    protected void moveoutOverlayService() {
        /* move out if overlay service is already running */
        if (isMultiWindow() && HomeOverlayService.isRunning()) {
            HomeOverlayService.OverlayServiceState state = HomeOverlayService.getState();
            if (state != HomeOverlayService.OverlayServiceState.MovedOut) {
                MultiWindowUtils.moveOutOfHomeOverlayService(BaseActivity.this);
            }
        }
    }

    /**
     * 플로우에서 처리하는 Command 가 아닐경우 호출 된다.
     *
     * @param command Command Type
     * @return true 일경우 onFLow~~ 메소드를 핸들러에서 호출되지 않는다. (여기서 처리 하기때문)
     */
    @Override
    public boolean onFlowCommandCustom(String command) {
        return false;
    }

    /**
     * 최상 위 화면의 Return Main 을 처리한다, #{DM_RETURN_MAIN}
     */
    @Override
    public void onFlowCommandReturnMain() {
        // Because the receiver lets DM_RETURN_MAIN past the flow-ID filter, every registered
        // screen that does not consume it in onFlowCommandCustom or override this method finishes.
        Log.w(TAG, "onFlowCommandReturnMain received. This activity will be finished.");
        finish();
    }

    /**
     * 현재 FlowID 를 Cancel 한다. #{DM_CANCEL}<br />
     * {@link #onFlowCommandReturnMain}
     */
    @Override
    public void onFlowCommandCancel(String flowID) {
        Log.w(TAG, "onFlowCommandCancel:" + flowID);
        // Finishes only on an exact match with this screen's flow. Example: with mFlowID
        // "DM_SMS_TYPE", a DM_CANCEL with a null flow ID passes the receiver but does not finish.
        if (flowID != null && flowID.equals(mFlowID)) {
            finish();
        }
    }

    /**
     * Ordinal 선택에서 선택된 아이템이 없을 경우(-1) 호출 된다.
     */
    protected void onFlowListSelectedFailed() {

    }

    /**
     * 플로우에서 요청한 아이템을 요청 받아 실제 처리되는 곳으로, 최상의 Activity에서만 호출 되며 하위 Activity / Fragment 에서는 호출 되지 않는다.
     *
     * @param flowID 요청한 FlowID
     * @param selected 선택된 아이템, Ordinal 일경우 아이템 위치로 변환되어 있다.
     * @param isOrdinal Ordinal 에 대한 처리 유무
     */
    protected void onFlowListSelected(String flowID, int selected, boolean isOrdinal) {

    }

    /**
     * 메시지 플로우에서 요청한 아이템을 요청 받아 실제 처리되는 곳으로, 최상의 Activity에서만 호출 되며 하위 Activity / Fragment 에서는 호출 되지 않는다.
     * 
     * @param flowID 요청한 FlowID
     * @param selected 선택된 아이템, Ordinal 일경우 아이템 위치로 변환되어 있다.
     * @param isOrdinal Ordinal 에 대한 처리 유무
     * @param messageText 플로우의 메시지 텍스트
     */
    protected void onFlowListSelectedForMessage(String flowID, int selected, boolean isOrdinal, String messageText) {

    }    
    
    /**
     * 현재 Activity 의 플로우 이름을 선언하고, 이전 플로우를 저장한다.<br />
     * 닫을 경우 {@link #restorePrevFlow()} 를 같이 사용할 수 있다.
     *
     * @param flowID 현재 Activity 의 FlowID
     */
    protected void setActivityFlowID(String flowID) {
        // mFlowID is assigned first because it is the argument used to look up the previous flow.
        mFlowID = flowID;
        Log.d(TAG, "setActivityFlowID:" + flowID);
        mPrevFlowID = IntegratedFlowManager.getPrevFlowNoDuplicated(mFlowID);
        Log.d(TAG, "setPrevActivityFlowID:" + mPrevFlowID);
    }

    /**
     * 현재 Activity 를 닫는동시에, 이전 플로우가 메인이 아니면 플로우 컨트롤러의 이전 플로우를 복구시킨다.
     * {@link #setActivityFlowID(String)} 에서 저장된 이전 플로우를 사용한다.
     */
    protected void restorePrevFlow() {
        Log.d(TAG, "restorePrevFlow:" + this.getClass().getSimpleName() + "flowID :" + mFlowID + ", prevFlowID :"
                + mPrevFlowID);
        // For a non-main previous flow, this screen's flow is removed and the previous one is set
        // active again with its stored params. For a null or DM_MAIN previous flow, the screen
        // only finishes.
        if (mPrevFlowID != null) {
            if (!mPrevFlowID.equals("DM_MAIN")) {
                IntegratedFlowManager.removeFlowList(mFlowID);
                FlowParams tempParam = IntegratedFlowManager.getFlowParams(mPrevFlowID);
                IntegratedFlowManager.setIntegratedFlow(mPrevFlowID, tempParam);
            }
        }
        finish();
    }

    /**
     * finish() 가 호출 되었을 경우 현재 FlowID의 정보를 Remove 한 후, 이전 플로우가 메인이 아니면 플로우 변경 중으로 표시하고 기존 처리를 한다.
     */
    @Override
    public void finish() {
        // Every finish, including the locale-driven restart, removes this flow ID from the
        // manager's list, even when mFlowID is null. The shared flow-changing flag raised here for
        // a non-main previous flow is cleared by the next screen's full onResume.
        IntegratedFlowManager.removeFlowList(mFlowID);
        if (mPrevFlowID != null && !"DM_MAIN".equals(mPrevFlowID)) {
            IntegratedFlowManager.setInDmFlowChanging(true);
        }
        super.finish();
    }

    /**
     * should called in this Activity <br/>
     * even a activity create/finish is called by IntegratedFlowmanager,
     *
     * @param nextFlowID
     */
    public void onPrepareFlowChange(String nextFlowID) {
        Log.d(TAG, "[onPrepareFlowChange - " + getClass().getSimpleName() + "] NextFlowID : " + nextFlowID);
        // The flag is consulted by onRetainCustomNonConfigurationInstance and cleared on the next
        // full onResume.
        mIsFlowChanged = true;
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    // FlowID 추가시 각각의 엑티비티에 대한 처리는 자식에 작성한다.
    @Override
    public void onFlowCommandYes(String flowID) { }

    @Override
    public void onFlowCommandNo(String flowID) { }

    @Override
    public void onFlowCommandSend(String flowID) { }

    @Override
    public void onFlowCommandExcute(String flowID) { }

    @Override
    public void onFlowCommandIgnore(String flowID) { }

    @Override
    public void onFlowCommandLookup(String flowID) { }

    @Override
    public void onFlowCommandReset(String flowID) { }

    @Override
    public void onFlowCommandRoute(String flowID) { }

    public void onFlowCommandRouteNop(String flowID) { }

    @Override
    public void onFlowCommandReply(String flowID) { }

    @Override
    public void onFlowCommandCall(String flowID) { }

    @Override
    public void onFlowCommandRead(String flowID) { }

    @Override
    public void onFlowCommandNext(String flowID) { }

    public void onFlowCommandStopNavigation(String flowID) { }

    private void setWindowParams() {
        // Set once in onCreate. onResume still checks for restricted keyguard input before doing
        // its main work.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * if this activity wants to do not resize by multi mode when onResume, You should be override this method. <br/>
     * this is used in multi mode change <br/>
     *
     * @return whether the activity is resized to full screen in multi window on resume
     */
    protected boolean autoMultiModeSize() {
        // Default true: in multi-window mode, resume resizes the screen to full size.
        return true;
    };

    /**
     * Hooks called from the light-sensor listener only between onResume and onPause.
     */
    protected void setNightMode() {

    }

    protected void setDayMode() {

    }

    private void getdensity() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Display density read once in onCreate from the default display metrics.
        mDensity = dm.density;
    }

    public String getActivityFlowID() {
        return mFlowID;
    }

    @Override
    public void onScoDisconnected() {
        Log.d(TAG, "onScoDisconnected");
        // Audio Manager set to default
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Context context = CoreManager.applicationAdapter().getApplicationContext();
        if (CoreManager.dialogFlow().isIdle()) {
            Log.d(TAG, "onScoDisconnected VAC : abandon audio focus");
            CoreManager.audioFocusManager(context).abandonAudioFocus();
        }
        if (!BluetoothManager.disconnectScoByIdle()) {
            IntegratedFlowManager.setInDmFlowChanging(false);
            DialogFlow.getInstance().interruptTurn();
            DialogFlow.getInstance().cancelAudio();
            DialogFlow.getInstance().cancelTurn();
        }
    }

    @Override
    public void onScoConnected() {
        Log.d(TAG, "[LatencyCheck] onScoConnected()");

        // Audio Manager will handled BT SCO stream
        setVolumeControlStream(AudioManager.STREAM_BLUETOOTH_SCO);
    }

    @Override
    public void onBluetoothServiceConnected() {
        Log.d(TAG, "[LatencyCheck] onScoDisconnected()");
    }

    @Override
    public void onHeadsetConnected() {
    }

    @Override
    public void onHeadsetDisconnected() {
    }

    /**
     * Updates the DriveLink locale to the voice locale. <br/>
     * Called from onCreate, onRestart and onConfigurationChanged. <br/>
     * When isRecreate is true and the locale changed, the activity is recreated.
     */

    public void updateLocale(boolean isRecreate) {

        Configuration config = getResources().getConfiguration();
        Locale mVoiceLocale = DLAppUiUpdater.getInstance().getVoiceLocale();
        // With no voice locale, nothing is written and mActivityLocale is not seeded.
        if(mVoiceLocale == null) {
            Log.d(TAG, this.getClass().getSimpleName() + " : updateLocale - Canceled, voice sitting disabled");
            return;
        }

        if (config == null) {
            Log.d(TAG, this.getClass().getSimpleName() + " : updateLocale - Canceled");
            return;
        }

        // The voice locale "v_ES" is replaced by Locale("es", "us"), whose toString is "es_US".
        if (mVoiceLocale.toString().equals("v_ES")) {
            mVoiceLocale = new Locale("es", "us");
        }
        // Written on every call that gets past the null checks, even when the locale is unchanged.
        DLSettings.putString(getApplicationContext(), "carmode_language", mVoiceLocale.toString());

        String locale = mVoiceLocale.toString();
        String curAppLoc = config.locale.toString();

        // The first call seeds the activity locale from the current configuration.
        if (mActivityLocale == null) {
            Log.d(TAG, this.getClass().getSimpleName() + " : updateLocale - initActivityCurLocale : " + config.locale);
            mActivityLocale = config.locale.toString();
        }

        // Returns only when both the activity locale and the configuration locale already equal
        // the voice locale. Example: voice "en_US", configuration "ko_KR" and activity "ko_KR" go
        // on. The activity locale becomes "en_US", and the screen is recreated if isRecreate and
        // reloadLayout are both true.
        if (locale.equals(mActivityLocale) && locale.equals(curAppLoc)) {
            return;
        }

        Log.d(TAG, this.getClass().getSimpleName() + " : updateLocale - curLocale : " + mActivityLocale
                + " -> voiceLocale :" + locale);

        mActivityLocale = locale;
        SampleAppSettings.updateVoiceLocale(mVoiceLocale);

        if (isRecreate && reloadLayout()) {
            // SettingsLanguageActivity is excluded by its simple class name, so it is never
            // recreated here.
            if(!this.getClass().getSimpleName().equals("SettingsLanguageActivity")) {
                Log.d(TAG, this.getClass().getSimpleName() + " : updateLocale - reCreateActivity");
                // The same intent is reused: this screen finishes through the overridden finish
                // and is started again through the flow manager, then the ongoing notification is
                // rebuilt from string resources.
                Intent intent = this.getIntent();
                finish();
                IntegratedFlowManager.startInternalActivity(this, intent);

                updateOngoingNotiLocale();
            }
        }
    }

    private void updateOngoingNotiLocale() {
        NotificationManager mNotificationManager;
        // The notification with id 7742 is cancelled through DisclaimerActivity.mNotify when that
        // is set, otherwise through the system service. The new one is then posted under the same
        // id.
        if(DisclaimerActivity.mNotify!=null) {
            DisclaimerActivity.mNotify.cancel(7742);
            Log.e(TAG,"cancel Notify register for locale change");
        }
        else {
            mNotificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(7742);
            Log.e(TAG, "force cancel Notify register for locale change");
        }

        Intent startIntent = new Intent(getApplicationContext(), OngoingNotiActivity.class);
        // Tapping the rebuilt ongoing notification opens OngoingNotiActivity in a new task, with
        // single-top behavior.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, startIntent, 0);
        Notification mNotification = new Notification.Builder(getApplicationContext()).setContentTitle(
                getApplicationContext().getString(R.string.home_ongoing_noti_title))
                .setContentText(getApplicationContext().getString(R.string.home_ongoing_noti_text))
                .setSmallIcon(R.drawable.indicator_car_mode)
                .setStyle(
                        new Notification.BigTextStyle().bigText(getApplicationContext().getString(
                                R.string.home_ongoing_noti_text)))
                .setContentIntent(pIntent).setOngoing(true).build();

        mNotificationManager.notify(7742, mNotification);
    }

    // Requests and immediately abandons a dummy audio focus, on every other call.
    protected void requstAudioFocus() {
        // The flag alternates on each call. After onPause resets it, the next resume requests and
        // then abandons focus. A second call before the next pause only clears the flag. No
        // request is made while music is playing.
        Context context = DLApplication.getInstance();

        if(mIsAFRequired) {
            mIsAFRequired = false;
        } else {
            mIsAFRequired = true;
            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            if(audioManager!=null && !audioManager.isMusicActive()) {
                Log.d(TAG, "request mDummyAudioFocus : ");
                // Focus is requested for stream value 9 with transient gain and abandoned right
                // away through the same listener.
                audioManager.requestAudioFocus(mDummyAudioFocus, 9,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                audioManager.abandonAudioFocus(mDummyAudioFocus);
            }
        }
    }
    /**
     * Only logs focus changes. The same instance is passed to both request and abandon, because
     * abandonAudioFocus matches the request by listener.
     */
    private  AudioManager.OnAudioFocusChangeListener mDummyAudioFocus = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG, "mDummyAudioFocus : " + focusChange);
        }
    };
}
