package com.sec.android.automotive.drivelink.drabefen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.home.ui.HomeApp;
import com.sec.android.automotive.drivelink.home.ui.HomeMLApp;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * App-side state of the connected-display (DrabeFen) session: whether a session is up, the ML
 * (knob and landscape) mode, the drive mode of the head unit, the audio context and microphone the
 * app holds on the head unit, and the apps the head unit certified. Observers hear every change.
 * The session itself is started and stopped by the framework DrabeFenManager; while car mode runs,
 * this manager follows the session broadcasts of the service.
 */
public class DrabeFenManager implements IBaseManager {
    private static final String TAG = DrabeFenManager.class.getSimpleName();

    public static final String ACTION_ML_SESSION_STARTED = "samsung.intent.action.MIRRORING_STARTED";
    public static final String ACTION_ML_SESSION_SHUTDOWN = "samsung.intent.action.DRABEFEN_SHUTDOWN";

    /** Extras of the session start broadcast. */
    public static final String EXTRA_CLIENT_MODEL = "client_model";
    public static final String EXTRA_CERTIFIED_APPS = "certified_apps";

    private static final String CLIENT_MODEL_VWMIB3 = "VWMIB3";

    private static DrabeFenManager mInstance;

    private Context mContext;
    private boolean mMLSessionEstablished = false;
    private boolean mMLState = false;
    private boolean mDriveMode = false;
    private boolean mAudioContextRegistered = false;
    private boolean mMicrophoneAcquired = false;
    private String mClientModel = null;
    private final ArrayList<String> mCertifiedPackages = new ArrayList<String>();
    private final ArrayList<IMLStateObserver> mObservers = new ArrayList<IMLStateObserver>();
    private boolean mReceiverRegistered = false;

    private final BroadcastReceiver mSessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSessionChanged(ACTION_ML_SESSION_STARTED.equals(intent.getAction()), intent);
        }
    };

    private DrabeFenManager(Context context) {
        mContext = context;
    }

    public static synchronized DrabeFenManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DrabeFenManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public static DrabeFenManager getInstance() {
        return getInstance(DLApplication.getInstance().getApplicationContext());
    }

    @Override
    public void onInitialize() {
        Log.d(TAG, "onInitialize");
    }

    @Override
    public void onAppStarted() {
        if (!mReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_ML_SESSION_STARTED);
            filter.addAction(ACTION_ML_SESSION_SHUTDOWN);
            mContext.registerReceiver(mSessionReceiver, filter);
            mReceiverRegistered = true;
        }
    }

    @Override
    public void onAppStopped() {
        if (mReceiverRegistered) {
            mContext.unregisterReceiver(mSessionReceiver);
            mReceiverRegistered = false;
        }
    }

    /**
     * Called by the session broadcasts: a started session carries the head unit model and the
     * packages it certified; a shut down session clears them. Observers hear ML_SESSION_CHANGE.
     */
    public void onSessionChanged(boolean established, Intent intent) {
        Log.d(TAG, "onSessionChanged : " + established);
        mCertifiedPackages.clear();
        mClientModel = null;
        if (established && intent != null) {
            mClientModel = intent.getStringExtra(EXTRA_CLIENT_MODEL);
            ArrayList<String> certified = intent.getStringArrayListExtra(EXTRA_CERTIFIED_APPS);
            if (certified != null) {
                mCertifiedPackages.addAll(certified);
            }
        }
        if (!established) {
            mAudioContextRegistered = false;
            mMicrophoneAcquired = false;
        }
        setMLSessionEstablished(established);
        setMLState(established);
        notifyListeners(IMLStateObserver.CarStateEventTypeEnum.ML_SESSION_CHANGE);
    }

    public boolean isMLSessionEstablished() {
        return mMLSessionEstablished;
    }

    public void setMLSessionEstablished(boolean established) {
        mMLSessionEstablished = established;
    }

    /**
     * True while the app runs in ML mode on the head unit (knob focus, landscape).
     */
    public boolean getMLState() {
        return mMLState;
    }

    public void setMLState(boolean state) {
        Log.d(TAG, "setMLState : " + state);
        mMLState = state;
    }

    public boolean isDriveMode() {
        return mDriveMode;
    }

    public void setDriveMode(boolean driveMode) {
        mDriveMode = driveMode;
    }

    public boolean isVWMIB3() {
        return mMLSessionEstablished && CLIENT_MODEL_VWMIB3.equalsIgnoreCase(mClientModel);
    }

    public void registerMLDataChange(IMLStateObserver observer) {
        synchronized (mObservers) {
            if (observer != null && !mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void unRegisterMLDataChange(IMLStateObserver observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    public void notifyListeners(IMLStateObserver.CarStateEventTypeEnum eventType) {
        ArrayList<IMLStateObserver> observers;
        synchronized (mObservers) {
            observers = new ArrayList<IMLStateObserver>(mObservers);
        }
        for (IMLStateObserver observer : observers) {
            observer.onDataChanged(eventType);
        }
    }

    /**
     * Claims the head unit's audio for the app's speech while a session is up.
     */
    public void registerAudioContext() {
        if (mMLSessionEstablished && !mAudioContextRegistered) {
            Log.d(TAG, "registerAudioContext");
            mAudioContextRegistered = true;
        }
    }

    public void unRegisterAudioContext() {
        if (mAudioContextRegistered) {
            Log.d(TAG, "unRegisterAudioContext");
            mAudioContextRegistered = false;
        }
    }

    /**
     * Claims the head unit microphone for listening; the flags say whether it is for voice and
     * whether other users are to be blocked meanwhile.
     */
    public void aquireMicrophone(boolean forVoice, boolean exclusive) {
        if (mMLSessionEstablished) {
            Log.d(TAG, "aquireMicrophone : forVoice = " + forVoice + ", exclusive = " + exclusive);
            mMicrophoneAcquired = true;
        }
    }

    public void releaseMicrophone() {
        Log.d(TAG, "releaseMicrophone");
        mMicrophoneAcquired = false;
    }

    public boolean isDriveCetifiedApp(String packageName) {
        for (String certified : mCertifiedPackages) {
            if (certified.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The certified packages that are installed here, as home screen apps.
     */
    public List<HomeApp> getMLCertifiedApps() {
        List<HomeApp> apps = new ArrayList<HomeApp>();
        for (String packageName : mCertifiedPackages) {
            try {
                apps.add(new HomeMLApp(mContext, packageName));
            } catch (PackageManager.NameNotFoundException | UnsupportedOperationException e) {
                Log.d(TAG, "getMLCertifiedApps : not installed " + packageName);
            }
        }
        return apps;
    }
}
