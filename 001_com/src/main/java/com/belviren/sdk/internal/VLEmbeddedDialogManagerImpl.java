/*
 * Switches an embedded dialog manager library on or off through the "USE_EDM" shared preference
 * and runs its initialisation on a worker thread. The preference listener is registered in the
 * constructor and removed in onDestroy; it destroys the library instance when the flag turns
 * false. Turning the flag on only updates it, so backgroundInit must still be called.
 * backgroundInit creates a single static HandlerThread, shared by all instances under LOCK, and
 * posts an init task to it. increasePriority raises that thread's priority.
 */
package com.belviren.sdk.internal;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.ixnotec.embeddeddialogmanager.EDM;
import com.belviren.sdk.VLSdk;
import com.belviren.sdk.edm.VLEmbeddedDialogManager;
import com.belviren.sdk.internal.core.ApplicationAdapter;
import com.belviren.sdk.internal.settings.Settings;

import java.util.Map;

public class VLEmbeddedDialogManagerImpl extends VLComponentImpl implements VLEmbeddedDialogManager {
    private static final Object LOCK = new Object();
    private static Handler workHandler;
    /**
     * Starts false, so backgroundInit and increasePriority do nothing until setEnabled or the
     * preference turns it on.
     */
    private Boolean enabled = Boolean.FALSE;

    /**
     * Held in a field so the same instance can be unregistered in onDestroy, and because
     * SharedPreferences keeps registered listeners only weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener PREFERENCE_CHANGE_LISTENER = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key != null && "USE_EDM".equalsIgnoreCase(key)) {
                // The current value is the default, so a removed key leaves the state unchanged.
                Boolean newEnabledValue = sharedPreferences.getBoolean("USE_EDM", enabled);
                if (!newEnabledValue.equals(enabled)) {
                    enabled = newEnabledValue;
                    if (!enabled) {
                        EDM edm = EDM.getInstance();
                        edm.destroy();
                    }
                }
            }
        }
    };

    public VLEmbeddedDialogManagerImpl(VLComponentManager manager, Handler handler) {
        super(manager, handler);
        Settings.getSharedPreferences().registerOnSharedPreferenceChangeListener(PREFERENCE_CHANGE_LISTENER);
    }

    @Override
    void onDestroy() {
        Settings.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(PREFERENCE_CHANGE_LISTENER);
        EDM edm = EDM.getInstance();
        edm.destroy();
    }

    @Override
    public void updateDynamicFeaturesConfig() {
        EDM.getInstance().updateDynamicFeatureConfig(ApplicationAdapter.getInstance().getApplicationContext());
    }

    @Override
    public void updateDynamicFeaturesConfig(Map<String, String> settingsMap) {
        EDM.getInstance().updateDynamicFeatureConfig(ApplicationAdapter.getInstance().getApplicationContext(), settingsMap);
    }

    @Override
    public void backgroundInit() {
        if (enabled) {
            synchronized (LOCK) {
                // The thread is created once per process and reused; each later call only posts
                // another init task.
                if (workHandler == null) {
                    HandlerThread workingThread = new HandlerThread("EDMInitThread", 1);
                    workingThread.start();
                    workHandler = new Handler(workingThread.getLooper());
                }
                workHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Runs on the worker thread, so backgroundInit's caller never sees
                            // these exceptions. A failed init is logged here and not
                            // rethrown.
                            if (!EDM.getInstance().init(ApplicationAdapter.getInstance().getApplicationContext(),
                                    VLSdk.getInstance().getAppVersion())) {
                                Log.w("VLEmbeddedDialogManager", "EDM Can not be initialized");
                            }
                        } catch (Exception e) {
                            Log.w("VLEmbeddedDialogManager", "EDM Can not be initialized", e);
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean doesDependOnSettings() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    @Override
    public void increasePriority() {
        if (enabled) {
            // Because enabled is true here, backgroundInit creates the worker, so workHandler is
            // set before its thread is raised to NORM_PRIORITY.
            if (workHandler == null) {
                backgroundInit();
            }
            workHandler.getLooper().getThread().setPriority(Thread.NORM_PRIORITY);
        }
    }
}
