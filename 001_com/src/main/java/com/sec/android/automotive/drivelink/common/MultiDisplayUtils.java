/*
 * Lazily creates one instance bound to the application context, which listens for display changes
 * on the main thread and re-runs reloadDisplayData on every add, remove or change. Each reload
 * picks the display id and refreshes the state derived from it: launch options, the Display object
 * and a Context for that display. Callers read these through the getters and use getBundle to
 * start activities on that display. closeMultiDisplayManager unregisters and drops the instance,
 * so the next getInstance builds a fresh one.
 */
package com.sec.android.automotive.drivelink.common;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Tracks which display the app uses. That is the display named "DrabeFenDisplay" on API 29 and
 * above, otherwise the default display.
 */
public class MultiDisplayUtils implements DisplayManager.DisplayListener {

    public static final String TAG = "MultiDisplayUtils";

    private static MultiDisplayUtils sMultiDisplayUtils = null;

    private Context mAppCtx;
    private DisplayManager mDisplayManager;
    private Handler mMainHandler;
    private boolean mDisplayListenerRegistered = false;
    /**
     * Shared options object whose launch display id is updated on every reload, so getBundle
     * follows the current display.
     */
    private final ActivityOptions mActivityOptions = ActivityOptions.makeBasic();
    private int mDrabeFenDisplayID = Display.DEFAULT_DISPLAY;
    private Display mDisplay;
    private Context mDisplayCtx;

    private MultiDisplayUtils(Context ctx) {
        mAppCtx = ctx;
        mDisplayManager = (DisplayManager) mAppCtx.getSystemService(Context.DISPLAY_SERVICE);
        // Display callbacks are posted to this main-looper handler.
        mMainHandler = new Handler(Looper.getMainLooper());
        registerDisplayListener();
        reloadDisplayData();
        Log.i(TAG, "MultiDisplayUtils ctor");
    }

    public static MultiDisplayUtils getInstance() {
        Context ctx;
        // Returns null when the application context is unavailable, so callers get no instance in
        // that case. The inner check stops two threads that both saw null from building two
        // instances.
        if (sMultiDisplayUtils == null) {
            ctx = DLApplication.getInstance().getApplicationContext();
            if (ctx != null) {
                synchronized (MultiDisplayUtils.class) {
                    if (sMultiDisplayUtils == null) {
                        sMultiDisplayUtils = new MultiDisplayUtils(ctx);
                    }
                }
            } else {
                Log.e(TAG, "App ctx is null!");
                return null;
            }
        }
        return sMultiDisplayUtils;
    }

    private void reloadDisplayData() {
        DisplayManager mgr = (DisplayManager) mAppCtx.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = mgr.getDisplays();
        // Starts at 0, the default display id, and stays there below API 29 or when no display
        // name matches. The first case-insensitive match wins; for example, displays 0 and 2, with
        // 2 carrying the matching name, give 2.
        int id = 0;
        Log.d(TAG, "display size: " + displays.length);
        if (Build.VERSION.SDK_INT >= 29) {
            for (Display display : displays) {
                Log.d(TAG, "Display id: " + display.getDisplayId() + ", Name: " + display.getName());
                if (display.getName().equalsIgnoreCase("DrabeFenDisplay")) {
                    id = display.getDisplayId();
                    break;
                }
            }
        } else {
            Log.i(TAG, "Force use default display!");
        }

        mDrabeFenDisplayID = id;
        Log.i(TAG, "MLD~isplay ID (reloaded): " + mDrabeFenDisplayID);
        mActivityOptions.setLaunchDisplayId(mDrabeFenDisplayID);

        mDisplay = mgr.getDisplay(mDrabeFenDisplayID);
        mDisplayCtx = mAppCtx.createDisplayContext(mDisplay);
        // Both blocks run only for a non-default display; the default display context keeps its
        // own orientation.
        if (id != 0) {
            // forcibly sets res orientation to be landscape for mirrored display
            Log.i(TAG, "display orientation before: " + mDisplayCtx.getResources().getConfiguration().orientation);
            mDisplayCtx.getResources().getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
            Log.i(TAG, "display orientation after: " + mDisplayCtx.getResources().getConfiguration().orientation);
        }
        if (id != 0) {
            Log.i(TAG, "display [" + mDisplay.getName() + "] state: " + mDisplay.getState());
            DisplayMetrics metrics = new DisplayMetrics();
            mDisplay.getMetrics(metrics);
            Log.i(TAG, "display metrics: " + metrics);
        }
    }

    /**
     * The getters return values from the latest reload and log on each call.
     */
    public int getDisplayID() {
        Log.i(TAG, "app display id: " + mDrabeFenDisplayID);
        return mDrabeFenDisplayID;
    }

    public Display getDisplay() {
        Log.i(TAG, "app display with id: " + mDrabeFenDisplayID);
        return mDisplay;
    }

    public Context getDisplayContext() {
        Log.i(TAG, "app display ctx with id: " + mDrabeFenDisplayID);
        return mDisplayCtx;
    }

    public Bundle getBundle() {
        // Each call builds a new Bundle from the shared options.
        return mActivityOptions.toBundle();
    }

    public void registerDisplayListener() {
        // The flag keeps the listener from being registered twice.
        if (!mDisplayListenerRegistered) {
            mDisplayManager.registerDisplayListener(this, mMainHandler);
            Log.i(TAG, "registered display listener");
            mDisplayListenerRegistered = true;
        }
    }

    public void closeMultiDisplayManager() {
        // Acts on the static instance, not necessarily this object. References held elsewhere keep
        // their last data but receive no more display updates.
        if (sMultiDisplayUtils != null) {
            synchronized (MultiDisplayUtils.class) {
                if (sMultiDisplayUtils != null) {
                    sMultiDisplayUtils.unregisterDisplayListener();
                    sMultiDisplayUtils = null;
                }
            }
        }
    }

    public void unregisterDisplayListener() {
        if (mDisplayListenerRegistered) {
            mDisplayManager.unregisterDisplayListener(this);
            Log.i(TAG, "unregistered display listener");
            mDisplayListenerRegistered = false;
        }
    }

    public boolean isAppUsingCarDisplay() {
        // True only when reloadDisplayData picked a non-default display.
        return mDrabeFenDisplayID != Display.DEFAULT_DISPLAY;
    }

    @Override
    public void onDisplayAdded(int i) {
        Log.i(TAG, "Display added: " + i + " ,app on display: " + mDrabeFenDisplayID);
        // The id passed in is only logged; any display event triggers a full re-scan.
        reloadDisplayData();
    }

    @Override
    public void onDisplayRemoved(int i) {
        Log.i(TAG, "Display removed: " + i + " ,app on display: " + mDrabeFenDisplayID);
        reloadDisplayData();
    }

    @Override
    public void onDisplayChanged(int i) {
        Log.i(TAG, "Display Changed: " + i + " ,app on display: " + mDrabeFenDisplayID);
        reloadDisplayData();
    }

}
