package com.sec.android.automotive.drivelink.GlobalNavigationBar;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The global navigation bar: a window over the screens with the three buttons that
 * GlobalNavigationBarManager fills. It lives while car mode runs.
 */
public class GlobalNavigationBar extends Service {

    private static final String TAG = "GlobalNavigationBar";

    /** Set while a third-party app was opened from the car mode home screen through the bar. */
    public static boolean isThirdpartyClickedFromHome = false;

    private WindowManager mWindowManager;
    private LinearLayout mBarLayout;
    private final ImageButton[] mButtons = new ImageButton[3];
    private boolean mOnLeft;

    /** The user moved the bar in the settings (SettingsGlobalBarPosition). */
    private final BroadcastReceiver mPositionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onConfigurationChanged(getResources().getConfiguration());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mBarLayout = new LinearLayout(this);
        mBarLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mButtons.length; i++) {
            final int button = i;
            mButtons[i] = new ImageButton(this);
            mButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalNavigationBarManager.getInstance().onButtonClick(button);
                }
            });
            mBarLayout.addView(mButtons[i], new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1));
        }
        mOnLeft = GlobalNavigationBarManager.getInstance().isGnbOnLeft();
        try {
            mWindowManager.addView(mBarLayout, layoutParams());
        } catch (RuntimeException e) {
            // Without the overlay permission the bar cannot be shown; the screens still work.
            Log.e(TAG, "cannot show the bar: " + e);
            mBarLayout = null;
        }
        GlobalNavigationBarManager.getInstance().setBar(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mPositionReceiver, new IntentFilter("GlobalBarPositionChanged"));
    }

    private WindowManager.LayoutParams layoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = mOnLeft ? Gravity.LEFT : Gravity.RIGHT;
        return lp;
    }

    /** Shows the manager's present icons, state and knob focus. */
    void refresh() {
        if (mBarLayout == null) {
            return;
        }
        GlobalNavigationBarManager manager = GlobalNavigationBarManager.getInstance();
        mBarLayout.setVisibility(manager.isGlobalNaviBarVisible() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mButtons.length; i++) {
            int icon = manager.getIcon(i);
            mButtons[i].setVisibility(icon == 0 ? View.INVISIBLE : View.VISIBLE);
            mButtons[i].setTag(icon);
            mButtons[i].setEnabled(manager.isGNBLayoutEnabled() && (i != 0 || manager.isBackButtonEnabled()));
            mButtons[i].setSelected(manager.getFocusedButton() == i);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean onLeft = GlobalNavigationBarManager.getInstance().isGnbOnLeft();
        if (mBarLayout != null && onLeft != mOnLeft) {
            mOnLeft = onLeft;
            mWindowManager.updateViewLayout(mBarLayout, layoutParams());
        }
        GlobalNavigationBarManager.getInstance().notifyConfigChange();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPositionReceiver);
        GlobalNavigationBarManager.getInstance().setBar(null);
        if (mBarLayout != null) {
            mWindowManager.removeView(mBarLayout);
            mBarLayout = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
