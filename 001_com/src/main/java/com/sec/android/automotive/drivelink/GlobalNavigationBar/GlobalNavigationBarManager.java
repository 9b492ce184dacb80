package com.sec.android.automotive.drivelink.GlobalNavigationBar;

import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

/**
 * Runs the global navigation bar (GNB) of car mode: the three-button bar beside every car mode
 * screen. The screen on top sets the icons of the three buttons (updateIcon) and the listener that
 * gets their clicks; the bar itself is the GlobalNavigationBar service, started with car mode.
 */
public class GlobalNavigationBarManager implements IBaseManager {

    private static final String TAG = "GlobalNavigationBarManager";

    private static GlobalNavigationBarManager sInstance = null;

    private IGlobalNaviListener mGlobalNaviListener = null;
    private final ArrayList<IGlobalNaviConfigListener> mConfigListeners = new ArrayList<>();
    /** The icons of buttons 1 to 3, as the screens number them. */
    private final int[] mIcons = new int[3];
    private boolean mLayoutEnabled = true;
    private boolean mVisible = true;
    private boolean mBackEnabled = true;
    private boolean mCarModeActivityOnTop = false;
    private boolean mServiceRunning = false;
    /** The button the knob is on (0 to 2), or -1 when the bar does not have the knob focus. */
    private int mFocusedButton = -1;
    private GlobalNavigationBar mBar = null;

    private GlobalNavigationBarManager() {
    }

    public static synchronized GlobalNavigationBarManager getInstance() {
        if (sInstance == null) {
            sInstance = new GlobalNavigationBarManager();
        }
        return sInstance;
    }

    @Override
    public void onInitialize() {
        Log.d(TAG, "onInitialize");
    }

    @Override
    public void onAppStarted() {
        Log.d(TAG, "onAppStarted");
        startService();
    }

    @Override
    public void onAppStopped() {
        Log.d(TAG, "onAppStopped");
        mGlobalNaviListener = null;
        mCarModeActivityOnTop = false;
        stopService();
    }

    public void startService() {
        Context context = DLApplication.getInstance().getApplicationContext();
        context.startService(new Intent(context, GlobalNavigationBar.class));
    }

    public void stopService() {
        Context context = DLApplication.getInstance().getApplicationContext();
        context.stopService(new Intent(context, GlobalNavigationBar.class));
    }

    public boolean isGNBServiceRunning() {
        return mServiceRunning;
    }

    /** The bar service reports itself here when it starts (bar) and stops (null). */
    void setBar(GlobalNavigationBar bar) {
        mBar = bar;
        mServiceRunning = bar != null;
        refreshBar();
    }

    public void setGlobalNaviBarListener(IGlobalNaviListener listener) {
        mGlobalNaviListener = listener;
    }

    public void deRegisterGlobalNaviBarListener(IGlobalNaviListener listener) {
        if (mGlobalNaviListener == listener) {
            mGlobalNaviListener = null;
        }
    }

    public void RegisterGlobalNaviConfigListener(IGlobalNaviConfigListener listener) {
        if (listener != null && !mConfigListeners.contains(listener)) {
            mConfigListeners.add(listener);
        }
    }

    public void deRegisterGlobalNaviConfigListener(IGlobalNaviConfigListener listener) {
        mConfigListeners.remove(listener);
    }

    /** Tells the screens that the bar's place or look changed. */
    void notifyConfigChange() {
        for (IGlobalNaviConfigListener listener : new ArrayList<>(mConfigListeners)) {
            listener.onGNBConfigChange();
        }
    }

    public void updateIcon(int icon1, int icon2, int icon3) {
        Log.d(TAG, "updateIcon " + icon1 + " " + icon2 + " " + icon3);
        mIcons[0] = icon1;
        mIcons[1] = icon2;
        mIcons[2] = icon3;
        mBackEnabled = true;
        refreshBar();
    }

    public int getIcon(int button) {
        return mIcons[button];
    }

    public void enableGNBLayout() {
        mLayoutEnabled = true;
        refreshBar();
    }

    public void disableGNBLayout() {
        mLayoutEnabled = false;
        refreshBar();
    }

    public boolean isGNBLayoutEnabled() {
        return mLayoutEnabled;
    }

    /** While a mirrored (ML) session runs, the bar's first (back) button is off. */
    public void disableGNBBackBtnInML() {
        mBackEnabled = false;
        refreshBar();
    }

    public boolean isBackButtonEnabled() {
        return mBackEnabled;
    }

    public void showGlobalNaviBar() {
        mVisible = true;
        refreshBar();
    }

    public void hideGlobalNaviBar() {
        mVisible = false;
        refreshBar();
    }

    public boolean isGlobalNaviBarVisible() {
        return mVisible;
    }

    /** A car mode screen came on top: the bar serves it again. */
    public void setCarModeActivityOnTop() {
        mCarModeActivityOnTop = true;
    }

    public boolean isCarModeActivityOnTop() {
        return mCarModeActivityOnTop;
    }

    /** The bar is on the left when the user's bar position setting is 0. */
    public boolean isGnbOnLeft() {
        return SettingsManager.getInstance().getGlobalBarPosition() == 0;
    }

    /**
     * The knob inside the bar: a turn moves the focus over the three buttons (it enters from the
     * side the screen lies on), a push clicks the focused button.
     */
    public void handleKnobKeyEvent(KnobEvent knobEvent) {
        Log.d(TAG, "handleKnobKeyEvent " + knobEvent + " focus " + mFocusedButton);
        boolean towardsScreen = isGnbOnLeft() ? knobEvent == KnobEvent.KNOB_ROTATE_RIGHT
                : knobEvent == KnobEvent.KNOB_ROTATE_LEFT;
        switch (knobEvent) {
            case KNOB_ROTATE_LEFT:
            case KNOB_ROTATE_RIGHT:
            case KNOB_UP:
            case KNOB_DOWN:
                boolean forward = knobEvent == KnobEvent.KNOB_ROTATE_RIGHT || knobEvent == KnobEvent.KNOB_DOWN;
                if (mFocusedButton < 0) {
                    mFocusedButton = forward ? 0 : 2;
                } else if (forward && mFocusedButton < 2) {
                    mFocusedButton++;
                } else if (!forward && mFocusedButton > 0) {
                    mFocusedButton--;
                } else if (towardsScreen) {
                    mFocusedButton = -1;
                }
                refreshBar();
                break;
            case KNOB_PUSH:
                if (mFocusedButton >= 0) {
                    onButtonClick(mFocusedButton);
                }
                break;
            default:
                break;
        }
    }

    public int getFocusedButton() {
        return mFocusedButton;
    }

    /** A click on button 0, 1 or 2 of the bar goes to the listening screen. */
    void onButtonClick(int button) {
        Log.d(TAG, "onButtonClick " + button);
        if (!mLayoutEnabled || mGlobalNaviListener == null || (button == 0 && !mBackEnabled)) {
            return;
        }
        switch (button) {
            case 0:
                mGlobalNaviListener.onNavButton1Click();
                break;
            case 1:
                mGlobalNaviListener.onNavButton2Click();
                break;
            case 2:
                mGlobalNaviListener.onNavButton3Click();
                break;
            default:
                break;
        }
    }

    private void refreshBar() {
        if (mBar != null) {
            mBar.refresh();
        }
    }
}
