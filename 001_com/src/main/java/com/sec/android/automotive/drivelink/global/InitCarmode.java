/*
 * Coordinates process-wide start-up and shutdown of car mode as a lazily created singleton.
 * startInitialization registers a package-install receiver and then, on a worker thread, checks or
 * installs two bundled APKs. While the voice package installs, the worker waits up to 5 seconds on
 * a ConditionVariable that the receiver opens. It then runs either the small FMC manager list or
 * the full manager list. Progress is kept as an int state (-1, 0, 1, 2, 3) under a lock and
 * mirrored into LiveData for observers. Shutdown goes through stopApplication, which either takes
 * a short path or defers the full teardown, including reverse-order manager stops, to an auto-save
 * callback.
 */
package com.sec.android.automotive.drivelink.global;

import com.sec.android.automotive.drivelink.DLApplication;
import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ConditionVariable;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;

import com.samsung.vsf.sharedlib30.database.CarmodeBgHandlerThread;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.ContactManager;
import com.sec.android.automotive.drivelink.backend.db.CarModeDBHelper;
import com.sec.android.automotive.drivelink.bluetooth.BluetoothCarmodeManager;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.common.LocationMode;
import com.sec.android.automotive.drivelink.common.MultiDisplayUtils;
import com.sec.android.automotive.drivelink.common.ScreenLockManager;
import com.sec.android.automotive.drivelink.common.WakeLockUtils;
import com.sec.android.automotive.drivelink.common.map.adapted.mappy.MappyIntegrationHelper;
import com.sec.android.automotive.drivelink.common.ui.CarmodeUpdateCheck;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.findmycar.backend.AutoSave;
import com.sec.android.automotive.drivelink.findmycar.backend.FindMyCarHelper;
import com.sec.android.automotive.drivelink.findmycar.backend.IAutoSaveCallback;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.FindMyCarManager;
import com.sec.android.automotive.drivelink.findmycar.util.FMCUtils;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsLanguageManager;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.firstaccess.ui.FMC.FMCNewActivity;
import com.sec.android.automotive.drivelink.firstaccess.ui.FMC.FMCSavedActivity;
import com.sec.android.automotive.drivelink.home.ui.StatusBarUtils;
import com.sec.android.automotive.drivelink.location.ui.LocationCommandManager;
import com.sec.android.automotive.drivelink.message.backend.MessageManager;
import com.sec.android.automotive.drivelink.message.smartreply.SmartReplyManager;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.notification.backend.BargeInSallyService;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.notification.list.backend.NotificationListManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManagerHelper;
import com.sec.android.automotive.drivelink.preferences.WarningScreenPref;
import com.sec.android.automotive.drivelink.settings.backend.DriveLinkLocationServiceProvider;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.update.ApplicationInstaller;
import com.sec.android.automotive.drivelink.utils.CarmodeEOSUtil;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;
import com.sec.android.automotive.drivelink.voice.backend.engine.CarModeAudioFocusManager;
import com.sec.android.automotive.drivelink.weather.backend.WeatherManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Initializes Carmode UI layer if not initialized yet.
 */
public class InitCarmode {

    private final static String TAG = InitCarmode.class.getSimpleName();
    /**
     * Shared static LiveData, created lazily by whichever of setLiveState or getLiveState runs
     * first, so observers can subscribe before initialization begins.
     */
    private static MutableLiveData<Integer> liveInitStateData;
    /**
     * Guards FMCInitialize and FMCTerminate, so the FMC managers are started once and stopped only
     * if they were started.
     */
    public boolean mbFMCInitialized = false;
    /**
     * Progress state: -1 uninitialized, 0 started, 1 remote APK checked, 2 voice engine ready, 3
     * complete. It is read and written while holding the lock on this instance.
     */
    private int initState = -1;
    /**
     * Set by pkgStatusReceiver when the voice package arrives. Read by the worker thread after its
     * wait ends to decide whether state 2 is reached.
     */
    boolean isVoiceApkinstalled = false;
    /**
     * Set when the receiver is registered, so the worker thread knows it must unregister it after
     * the install steps.
     */
    boolean isPkgStatusReceiverRegistered = false;

    /**
     * The worker thread blocks on this while the voice APK installs. The receiver opens it, and
     * stopApplication closes it again so a later start waits for a fresh broadcast.
     */
    final ConditionVariable mCondition = new ConditionVariable();

    /**
     * Managers get onInitialize and onAppStarted in this list order, and sVoiceEnabledTerminate
     * stops them in reverse order, so the position of an entry here sets both its start and stop
     * order.
     */
    ArrayList<IBaseManager> mManagerlistForInit = new ArrayList<IBaseManager>() {
        {
            add(FindMyCarManager.getInstance());
            add(CarModeAudioFocusManager.getInstance());
            add(GlobalNavigationBarManager.getInstance());
            add(DrabeFenManager.getInstance());
            add(StatusBarUtils.getInstance());
            add(SettingsManager.getInstance());
            add(BluetoothCarmodeManager.getInstance());
            add(CarmodeUpdateCheck.getInstance());
            add(ContactManager.getInstance());
            add(MusicManager.getInstance());
            add(SettingsLanguageManager.getInstance());
            add(MessageManager.getInstance());
            add(CarModeNotificationManager.getInstance());
            add(DriveLinkLocationServiceProvider.getInstance());
            add(DrivingManager.getInstance());
            add(LocationCommandManager.getInstance());
            add(MappyIntegrationHelper.getInstance());
            add(SmartReplyManager.getInstance());
            add(ContactDataManager.getInstance());
        }
    };

    /**
     * Subset used when car mode is launched from an FMC screen. Unlike the full list it includes
     * ScreenLockManager. FMCTerminate stops these in list order, not in reverse.
     */
    ArrayList<IBaseManager> mManagerlistForFMCInit = new ArrayList<IBaseManager>() {
        {
            add(FindMyCarManager.getInstance());
            add(StatusBarUtils.getInstance());
            add(SettingsManager.getInstance());
            add(BluetoothCarmodeManager.getInstance());
            add(ScreenLockManager.getInstance());
            add(DriveLinkLocationServiceProvider.getInstance());
            add(DrivingManager.getInstance());
            add(LocationCommandManager.getInstance());
        }
    };

    /**
     * Started separately by warningScreenManagersInit. Stopped in sVoiceEnabledTerminate only when
     * the warning screen was completed.
     */
    ArrayList<IBaseManager> mManagerlistForWarningScreen = new ArrayList<IBaseManager>() {
        {
            add(PhoneManager.getInstance());
            add(WeatherManager.getInstance());
            add(ScreenLockManager.getInstance());
        }
    };

    /**
     * Publishes the current initState to the shared LiveData from any thread.
     */
    private void setLiveState() {
        if (liveInitStateData == null) {
            liveInitStateData = new MutableLiveData<>();
        }
        // postValue hands the value to the main thread. If the worker sets states 1, 2 and 3
        // before the main thread runs, observers may see only the last one, 3.
        liveInitStateData.postValue(initState);
    }

    public LiveData<Integer> getLiveState() {
        if (liveInitStateData == null) {
            liveInitStateData = new MutableLiveData<>();
        }
        return liveInitStateData;
    }

    /**
     * The field is written under the lock, but the value is posted outside it, so the lock is not
     * held while LiveData is touched.
     */
    private void setInitState(int lInitState) {
        synchronized (this) {
            Log.d(TAG, "setInitState == " + lInitState);
            initState = lInitState;
        }
        setLiveState();
    }

    public int getInitState() {
        synchronized (this) {
            Log.d(TAG, "getInitState() : initState == " + initState);
            return initState;
        }
    }

    /**
     * static instance getter instance.
     *
     * @return instance
     */
    public static InitCarmode getInstance() {
        Log.i(TAG, "getInstance");

        // Holder idiom: SingletonHelper is loaded and its INSTANCE built only on the first call,
        // and JVM class initialization makes that creation happen once even across threads.
        return SingletonHelper.INSTANCE;
    }

    /** Singleton Class */
    private InitCarmode() {
        Log.i(TAG, "InitCarmode() constructor");
    }

    /**
     * SingletonHelper method.
     *
     */
    private static class SingletonHelper {
        private static final InitCarmode INSTANCE = new InitCarmode();
    }

    /**
     * Set after the first full initialization and never cleared in this class. onInitialize
     * therefore runs once per process, while onAppStarted runs on every initializeManagers call.
     */
    static boolean isManagersInitialized;
    /**
     * Listens for package added or replaced broadcasts while the bundled APKs install. Only the
     * voice package releases the waiting worker thread.
     */
    BroadcastReceiver pkgStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.d(TAG, "pkgStatusReceiver onRecieve");

            final String action = intent.getAction();
            Log.d(TAG, "action: " + action);
            // An intent without an action cannot match either case below, so it is ignored.
            if (action == null) {
                // do nothing
                return;
            }

            if (action.equals(Intent.ACTION_PACKAGE_ADDED)
                    || action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                Log.d(TAG, "ACTION_PKG ==" + action);
                Log.i(TAG, "intent.getData().toString() ==" + intent.getData().toString());

                // The flag is also set at registration, so the worker thread unregisters the
                // receiver whether or not a broadcast arrives.
                isPkgStatusReceiverRegistered = true;
                // For a package broadcast the data URI has the form "package:a.b.c", and the
                // scheme-specific part yields just "a.b.c".
                String packageName = intent.getData().getSchemeSpecificPart();

                Log.d(TAG, "Package added, replaced or removed: " + packageName);

                // Other packages, including the remote APK, only set the registration flag and do
                // not release the wait.
                if (packageName.
                        equalsIgnoreCase("com.samsung.svoice.sync")) {
                    Log.i(TAG, "CARMODE_SVOICE_PLM_PACKAGE_NAME installed");
                    isVoiceApkinstalled = true;
                    Log.d(TAG, "mCondition.open()");
                    // The condition stays open once opened, so if this broadcast arrives before
                    // the worker reaches block(), the block returns at once instead of waiting 5
                    // seconds.
                    mCondition.open();

                }
            }
        }
    };


    /**
     * Start carmode initialization.
     *
     * Installs the bundled APKs on a background thread, then initializes
     * either the FMC managers (when launched from an FMC screen) or all managers.
     */
    public void startInitialization() {
        Log.i(TAG, "startInitialization");
        // State 0 marks that initialization has begun, before any APK check.
        setInitState(0);
        // Stopped again by stopApplication.
        CarmodeBgHandlerThread.startBgHandlerThread();

        // Registered on the calling thread before the worker starts, so an install broadcast sent
        // during installation is not missed.
        registerInstallReciever();

        // A fresh pool runs the single task. shutdown() below lets that task finish and then lets
        // the pool's thread end.
        final ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "startInitialization thead started");
                // Gives this worker thread a Looper, which any Handler constructed by code called
                // from it requires.
                Looper.prepare();
                try {
                    // The remote check sets state 1 and the voice check may set state 2, so this
                    // order keeps the state rising.
                    checkAndInstallRemoteAPK();
                    checkAndInstallVoiceServiceAPK();


                    // Unregistered only after the voice wait is over, so the receiver is live for
                    // the whole install window.
                    if (null !=  pkgStatusReceiver && isPkgStatusReceiverRegistered) {
                        Log.i(TAG, "PkgStatusReceiver unregistered");
                        DLApplication.getInstance().getApplicationContext().unregisterReceiver(pkgStatusReceiver);
                        isPkgStatusReceiverRegistered = false;
                    }

                    Activity activity = DLApplication.getInstance().getCurrentActivity();
                    // Records whether the foreground activity is one of the FMC screens.
                    // initializeManagers resets this flag to false on the full path.
                    FMCUtils.setFMCExternalLaunch((activity instanceof FMCNewActivity) || (activity instanceof FMCSavedActivity));
                    if (DLApplication.getInstance().getCurrentActivity() instanceof FMCNewActivity || DLApplication.getInstance().getCurrentActivity() instanceof FMCSavedActivity) {
                        Log.d(TAG, "DLApplication.getInstance().getCurrentActivity() == "+DLApplication.getInstance().getCurrentActivity().toString());
                        FMCInitialize();
                    } else {
                        initializeManagers();
                    }
                } catch (final InterruptedException e) {
                    DLApplication.exceptionLogger(TAG, e);
                    Log.e(TAG, "startInitialization exception" + e.getMessage());
                }
            }
        });
        executor.shutdown();
    }

        private void registerInstallReciever() {
            Log.i(TAG, "registerPackageInstalledReceiver");
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);

            // filter data scheme
            packageFilter.addDataScheme("package");
            DLApplication.getInstance().getApplicationContext().registerReceiver(pkgStatusReceiver, packageFilter);
            isPkgStatusReceiverRegistered = true;
        }
    /*
     * This method initialize carmode and all the individual managers.
     * It will initialize managers only first time and after that will
     * onAppStarted in every DL initializations.
     */
    public void initializeManagers() {
        Log.d(TAG, " initializeManagers() called");

        DLApplication.getInstance().getApplicationContext();

        // The full path is never an external FMC launch, so this clears the flag that
        // startInitialization may have set.
        FMCUtils.setFMCExternalLaunch(false);
        Log.d(TAG, "calling carmode db");
        // The database is set up before any manager callback runs.
        CarModeDBHelper.createDB();

        if (!isManagersInitialized) {
            Log.d(TAG, "Managers not initialised");
            // First call only: each manager's onInitialize runs in list order, and the static flag
            // then prevents it from running again.
            for (IBaseManager instance : mManagerlistForInit) {
                Log.d(TAG, "instance == " + instance.getClass().getSimpleName());

                instance.onInitialize();
            }
            isManagersInitialized = true;
        }

        // Runs on every call, after the one-time initialization above.
        for (IBaseManager instance : mManagerlistForInit) {
            Log.d(TAG, "instance == " + instance.getClass().getSimpleName());

            instance.onAppStarted();
        }

        // The secure setting "drive_link_on" is set to 1 here, and both terminate paths reset it
        // to 0.
        Settings.Secure.putInt(DLApplication.getInstance().getContentResolver(),
                "drive_link_on",
                1);
        Log.i(TAG, "made drivelink as 1");
        setInitState(3);//Initialization Complete.

        Log.d(TAG, " Initialize() ends");
    }

    /**
     * Applies the system-side car mode settings through InitUtil and starts the notification list
     * service.
     */
    public void initializeAfterSetupWizard() {
        Log.i(TAG, "initializeAfterSetupWizard");
        InitUtil.setBlockingSoundChangeReceiver();
        InitUtil.setCarModeOn();
        InitUtil.setRingModeNormal();
        InitUtil.sendPresenceInt(1/*Presence info App*/);
        InitUtil.setCanDrawOverCarMode(false);
        InitUtil.setDimMode(false);
        // The quick panel and system keys are changed only when car mode runs on the default
        // display.
        if (MultiDisplayUtils.getInstance().getDisplayID() == Display.DEFAULT_DISPLAY) {
            InitUtil.setQuickPanelOffAndSetSystemKeyDisable();
        }
        BargeInViewManager.getInstance().clearFAProcessedNotification();
        NotificationListManager.getInstance().startService(DLApplication.getInstance().getApplicationContext());
    }

    /**
     *This method is using for initialize carmode for FMC.
     */
    public void FMCInitialize() {
        Log.e(TAG, " FMCInitialize() called: " + mbFMCInitialized);

        DLApplication.getInstance().getApplicationContext();

        if (!mbFMCInitialized) {
            // A new empty activity stack replaces any previous one. FMCTerminate and the other
            // terminate paths clear it.
            DLApplication.getInstance().mLiveActivityStack = new ArrayList<>();
            Log.d(TAG, "calling carmode db");
            CarModeDBHelper.createDB();

            // Each FMC manager is initialized and started before the next one, unlike the full
            // path, which initializes all managers before starting any.
            for (IBaseManager instance : mManagerlistForFMCInit) {
                Log.d(TAG, "instance == " + instance.getClass().getSimpleName());
                instance.onInitialize();
                instance.onAppStarted();

            }
            mbFMCInitialized = true;
        }
        Log.d(TAG, " FMCInitialize() ends");
    }


    /**
     * This method terminates carmode started for FMC.
     */
    public void FMCTerminate() {
        Context lContext = DLApplication.getInstance().getApplicationContext();

        Log.d(TAG, "FMCTerminate() isAppLaunchedMLMode set to false ");

        // Teardown runs only if FMCInitialize completed. The warning flag at the end is reset in
        // either case.
        if (true == mbFMCInitialized) {
            // Restore GPS to original State
            if (WarningScreenPref.isWarningDone()) {
                LocationMode.restorePreviousGPSState(lContext);
            }

            FindMyCarManager.getInstance().migrateFMCDetailsFromExternalToInternal();
            //Log the location counts..
            LocationCommandManager.logSavedPlacesCount();

            // Stopped in list order, whereas sVoiceEnabledTerminate stops the full list in
            // reverse.
            for (IBaseManager instance : mManagerlistForFMCInit) {
                Log.d(TAG, "instance == " + instance.getClass().getSimpleName());
                instance.onAppStopped();
            }

            try {
                // getInt without a default throws SettingNotFoundException when the key is absent.
                // The exception is logged and the write is skipped.
                if (Settings.Secure.getInt(DLApplication.getInstance().getContentResolver(), "drive_link_on") == 1) {
                    Settings.Secure.putInt(DLApplication.getInstance().getContentResolver(), "drive_link_on", 0);
                    Log.i(TAG, "made drivelink as 0");
                }
            } catch (Settings.SettingNotFoundException snfe) {
                DLApplication.exceptionLogger(TAG, snfe);
            }

            mbFMCInitialized = false;
            // Clearing the flag and the state lets a later FMCInitialize run its setup again.
            setInitState(-1);//Uninitialized
            DLApplication.getInstance().mLiveActivityStack.clear();

            WakeLockUtils.resetAllWakeLocks(DLApplication.getInstance().getApplicationContext());

            FindMyCarHelper.unregisterAllObservers();
            // Observers are unregistered first, then the database instance is closed.
            CarModeDBHelper.closeInstance();

            InitUtil.setCarModeOff();
            InitUtil.unRegisterBlockingSoundChangeReceiver();
            InitUtil.setSystmeKeyEnable();
            Log.d(TAG, "true == mbFMCInitialized check ends");
        }
        WarningScreenPref.setWarningDone(false);
        Log.d(TAG, "FMCTerminate() ends");
    }

    /**
     * This method will stop managers if carmode terminated when SVoice is disabled.
     */
    public void SVoiceDisabledTerminate() {
        // The short exit path: it restores system settings and stops StatusBarUtils and
        // SettingsManager only. It leaves initState and the other managers as they are.
        Log.d(TAG, "SVoiceDisabledTerminate");
        InitUtil.setCarModeOff();
        InitUtil.unRegisterBlockingSoundChangeReceiver();
        InitUtil.setPreviousRingMode();
        InitUtil.setQuickPanelOn();
        InitUtil.setCanDrawOverCarMode(true);
        InitUtil.sendPresenceInt(0/*Presence info None*/);
        DLApplication.getInstance().mLiveActivityStack.clear();
        InitUtil.setSystmeKeyEnable();
        StatusBarUtils.getInstance().onAppStopped();
        SettingsManager.getInstance().onAppStopped();
        WarningScreenPref.setWarningDone(false);
        FAUtils.mLocationDialogAlreadyShown = false;
    }


    /**
     *This method will stop managers if carmode terminated when SVoice is enabled.
     */
    public void sVoiceEnabledTerminate() {
        Log.d(TAG, "sVoiceEnabledTerminate");
        // Runs before the state check, so FMC details are migrated even when initialization never
        // reached state 3.
        FindMyCarManager.getInstance().migrateFMCDetailsFromExternalToInternal();
        if (FMCUtils.getFMCHomeLaunch()) {
            FMCUtils.setFMCHomeLaunch(false);
        }

        DLApplication.getInstance().unregisterAirplaneModeReceiver();
        Context lContext = DLApplication.getInstance().getApplicationContext();
        // Teardown runs only after full initialization (state 3). Otherwise only the download stop
        // and the clearing of the activity context below run.
        if (InitCarmode.getInstance().getInitState() == 3) {

            // Ensure managers are stopped in reverse order compared to
            // their start.
            Collections.reverse(mManagerlistForInit);
            for (IBaseManager instance : mManagerlistForInit) {
                Log.d(TAG, "instance == " + instance.getClass().getSimpleName());
                instance.onAppStopped();
            }
            Collections.reverse(mManagerlistForInit);

            // The warning-screen managers were started only once the warning was shown, so they
            // are stopped only in that case.
            if (WarningScreenPref.isWarningDone()) {
                for (IBaseManager instance : mManagerlistForWarningScreen) {
                    Log.d(TAG, "instance == " + instance.getClass().getSimpleName());
                    instance.onAppStopped();
                }
            }

            PhoneManagerHelper.sendCMExitBroadcast();
            BargeInSallyService.stopBargeInService(lContext, false);
            // The voice engine is destroyed only once initial setup has been completed.
            if (SettingsManager.getInstance().getPersistenceHelper().getInitialSetupCompletedStatus()) {
                CarmodeVoiceEngine.bIsVoiceServiceIncompatible = false;
                CarmodeVoiceEngine.getInstance().destroy();
            }

            try {
                if (Settings.Secure.getInt(lContext.getContentResolver(), "drive_link_on") == 1) {
                    Settings.Secure.putInt(lContext.getContentResolver(), "drive_link_on", 0);
                    Log.i(TAG, "made drivelink as 0");
                }
            } catch (Settings.SettingNotFoundException snfe) {
                DLApplication.exceptionLogger(TAG, snfe);
            }
            setInitState(-1);//Uninitialized
            DLApplication.getInstance().mLiveActivityStack.clear();
            FindMyCarHelper.unregisterAllObservers();
            CarModeDBHelper.closeInstance();

            // Auto brightness, auto rotate and GPS are restored only when the warning screen was
            // completed.
            if (WarningScreenPref.isWarningDone()) {
                // Restore auto brightness, auto rotate and GPS states.
                FAUtils.restoreAutoBrightnessState(lContext);
                FAUtils.restoreAutoBrightnessValue(lContext);
                FAUtils.restoreAutoRotateState(lContext);
                LocationMode.restorePreviousGPSState(lContext);
            }
            InitUtil.unRegisterBlockingSoundChangeReceiver();
            // Only needed once the initial setup has been completed.
            if (SettingsManager.getInstance().getPersistenceHelper().getInitialSetupCompletedStatus()) {
                InitUtil.setCarModeOff();
                InitUtil.setPreviousRingMode();
                InitUtil.setQuickPanelOn();
                InitUtil.setCanDrawOverCarMode(true);
                InitUtil.sendPresenceInt(0/*Presence info None*/);
                InitUtil.setSystmeKeyEnable();
            }
            WakeLockUtils.resetAllWakeLocks(lContext);

            setInitState(-1);//Uninitialized
            WarningScreenPref.setWarningDone(false);
            FAUtils.mLocationDialogAlreadyShown = false;
            Log.d(TAG, "true == mbInitialized check ends");
        }

        Log.d(TAG, " SvoiceEnabledTerminate() ends");
        DLApplication.getInstance().stopDownloadingProgress();
        // The activity context is dropped last, after every step that may use the application
        // instance.
        DLApplication.getInstance().mActivityContext = null;
    }

    /**
     * This method starts the managers needed by the warning screen.
     */
    public void warningScreenManagersInit() {
        Log.d(TAG, "warningScreenManagersInit() ");
        // Starts each warning-screen manager in list order. There is no onInitialize call here.
        for (IBaseManager instance : mManagerlistForWarningScreen) {
            Log.d(TAG, "instance == " + instance.getClass().getSimpleName());
            instance.onAppStarted();
        }
    }

    /**
     * This method will terminate carmode when user select to exit.
     */
    public void stopApplication(boolean saveParkingLocation) {
        Log.d(TAG, "stopApplication() : saveParking == " + saveParkingLocation);
        // Closing the condition means a following startInitialization blocks until a new install
        // broadcast, instead of passing through an earlier open().
        mCondition.close();

        // An admin user with voice disabled takes the short path: no auto-save and no manager stop
        // list.
        if (FAUtils.isAdminUser(DLApplication.getInstance().getApplicationContext()) && !CarmodeVoiceUtil.isSVoiceEnabled()) {
            Log.d(TAG, "SVoice Disabled");
            SVoiceDisabledTerminate();
        } else {
            FAUtils.getInstance().stopSplashHandler();

            if (BargeInViewManager.getInstance() != null) {
                BargeInViewManager.getInstance().clearAllNotifications();
            }

            // A value of 100 restores the volume of the other packages.
            CarmodeVoiceEngine.getInstance().setPackageVolumeControl(100);//Restore Packages Volume.
            DLApplication.getInstance().stopDownloadingProgress();

            Log.d(TAG, "stopApplication()");

            DrabeFenManager.getInstance().setMLState(false);
            // Most of the teardown is deferred to onComplete, which finishes UI and system state
            // and then runs sVoiceEnabledTerminate as its last step.
            AutoSave.getInstance().execute(saveParkingLocation, new IAutoSaveCallback() {
                @Override
                public void onComplete() {
                    Context lContext = DLApplication.getInstance().getApplicationContext();

                    GlobalNavigationBarManager.getInstance().onAppStopped();

                    InitUtil.setCarModeOff();
                    InitUtil.setSystmeKeyEnable();
                    PhoneManagerHelper.sendCMExitBroadcast();

                    if (WarningScreenPref.isWarningDone()) {
                        // Restore auto brightness and auto rotate states.
                        FAUtils.restoreAutoBrightnessState(lContext);
                        FAUtils.restoreAutoBrightnessValue(lContext);
                        FAUtils.restoreAutoRotateState(lContext);
                    }
                    InitUtil.unRegisterBlockingSoundChangeReceiver();
                    //Restore to previous ring mode.
                    InitUtil.setPreviousRingMode();
                    InitUtil.setQuickPanelOn();
                    InitUtil.setCanDrawOverCarMode(true);
                    InitUtil.sendPresenceInt(0/*Presence info None*/);
                    WakeLockUtils.resetAllWakeLocks(lContext);

                    // Each activity in the tracked stack is finished. The stack is cleared later
                    // by sVoiceEnabledTerminate.
                    if (DLApplication.getInstance().mLiveActivityStack != null) {
                        Log.d(TAG, "mLiveActivityStack is not null.");
                        for (Activity activity : DLApplication.getInstance().mLiveActivityStack) {
                            Log.d(TAG, "killApplication() activity finish =" + activity.toString());
                            activity.finish();
                        }
                    }

                    // Phrase spotting is stopped only for the admin user.
                    if (FAUtils.isAdminUser(lContext)) {
                        CarmodeVoiceEngine.getInstance().stopPhraseSpotting();
                    }

                    Log.d(TAG, "CarmodeVoiceEngine.bIsVoiceServiceIncompatible = " + CarmodeVoiceEngine.bIsVoiceServiceIncompatible);
                    // The home screen is started only when the voice service is compatible.
                    if (!CarmodeVoiceEngine.bIsVoiceServiceIncompatible) {
                        CommonUtils.startHome();
                    }
                    sVoiceEnabledTerminate();
                }
            });

            // When the voice service is incompatible, the engine is destroyed right away rather
            // than inside the callback.
            if (CarmodeVoiceEngine.bIsVoiceServiceIncompatible) {
                CarmodeVoiceEngine.getInstance().destroy();
            }
        }

        // To stop multi display service
        MultiDisplayUtils.getInstance().closeMultiDisplayManager();

        // Stops the background handler thread started in startInitialization.
        CarmodeBgHandlerThread.stopBgHandlerThread();

        // Cleared so the next session starts assuming the voice service is compatible.
        CarmodeVoiceEngine.bIsVoiceServiceIncompatible = false;

        // WHEN User terminates carmode while eos dialog shown,
        // we need to be sure that eos dialog should be shown during
        //next exception
        CarmodeEOSUtil.isDialogShown = false;
        Log.i(TAG, "stop app :reset EOS dialog shown");
    }

    /**
     * Carmode Voice Remote Service Installation.
     *
     * @throws InterruptedException
     */
    private void checkAndInstallRemoteAPK() throws InterruptedException {

        // bundled apk installation
        if (!ApplicationInstaller.ifAppInstalled("com.sec.android.app.automotive.carmoderemote")) {
            // If the remote package is missing, installation is requested and the method does not
            // wait for it.
            Log.d(TAG, "CARMODE_REMOTE_PACKAGE_NAME not installed");
            installRemoteApk();
        } else {
            // The death-check service is started here only when the remote package is already
            // installed.
            InitUtil.startDeathCheckService();
        }

        // State 1 is set whether the remote package was present or only requested.
        setInitState(1);
    }

    /**
     * Carmode Service Provider apk Installation.
     *
     * @throws InterruptedException
     */
    private void checkAndInstallVoiceServiceAPK() throws InterruptedException {
        Log.d(TAG, "checkAndInstallVoiceServiceAPK");

        // Lite devices reach state 2 without checking or installing the voice package.
        if (FAUtils.isLiteVersionSupportedDevice()) { // Supporting only lite version Voice engine.
            Log.d(TAG, "checkAndInstallVoiceServiceAPK - isLiteVersionSupported");
            setInitState(2);
        } else if (!ApplicationInstaller.ifAppInstalled("com.samsung.svoice.sync") // full version Voice engine.
                || ApplicationInstaller.getVersionCode("com.samsung.svoice.sync") < 300000027) {
            // Install Voice APK
            Log.d(TAG, "CARMODE_SVOICE_PLM_PACKAGE_NAME not installed");
            // Install when the package is missing or its version code is below 300000027, the same
            // value passed to the installer.
            installVoiceApk();
            Log.d(TAG, "Thread will sleep for 200 ms");
            Thread.sleep(200);
            Log.d(TAG, "Thread will be blocked for 5000 ms OR installation of voice apk");
            // Opened by pkgStatusReceiver once the voice apk is installed.
            mCondition.block(5000);
            Log.d(TAG, "Thread unblocked");
            if (isVoiceApkinstalled) {
                // Voice Service is available and Svoice sync is available
                Log.d(TAG, "checkAndInstallVoiceServiceAPK - CarmodeVoiceEngine.getInstance().initialise");
                // Holds the same lock as setInitState, which is reentrant, so creating the engine
                // and setting state 2 happen together with respect to getInitState.
                synchronized (this) {
                    // VoiceEngine init
                    CarmodeVoiceEngine.getInstance();
                    setInitState(2);//Voice service initilised.
                }
            } // else Voice is not available.
        }
        else {
            Log.d(TAG, "Not a Lite Version device.PLMSync APK installed already");
            synchronized (this) {
                // PLMSync installed, VoiceEngine init
                CarmodeVoiceEngine.getInstance();
                setInitState(2);
            }
        }
    }

    /**
     * Install voice APK (SVoicePLM-release.apk) from asset if not installed previously.
     */
    private void installVoiceApk() {
        // A new installer is made per call, and it is given the asset file, the expected package
        // name and the version code used in the check above.
        ApplicationInstaller installer = new ApplicationInstaller(DLApplication.getInstance().getApplicationContext());
        installer.installAppFromAssets("SVoicePLM-release.apk", "com.samsung.svoice.sync", 300000027);
        Log.i(TAG, "CARMODE_SVOICE_PLM_PACKAGE_NAME installing.......");
    }

    /**
     * Install remote APK (CarModeRemote.apk) from asset.
     */
    private void installRemoteApk() {
        ApplicationInstaller installer = new ApplicationInstaller(DLApplication.getInstance().getApplicationContext());
        // Same pattern as installVoiceApk, for the remote package and the version code passed
        // here.
        installer.installAppFromAssets("CarModeRemote.apk", "com.sec.android.app.automotive.carmoderemote", 21);
        Log.i(TAG, "CARMODE_REMOTE_PACKAGE_NAME installing.......");
    }
}
