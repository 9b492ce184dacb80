/*
 * Stand-in for the device's android.app.SemStatusBarManager (service "sem_statusbar"): disables
 * status bar features through Android's own StatusBarManager.
 */
package android.app;

import android.content.Context;

public class SemStatusBarManager {
    public static final int DISABLE_NOTIFICATION_ICONS = StatusBarManager.DISABLE_NOTIFICATION_ICONS;

    private final Context mContext;

    public SemStatusBarManager(Context context) {
        mContext = context;
    }

    public void disable(int what) {
        StatusBarManager manager = (StatusBarManager) mContext.getSystemService(Context.STATUS_BAR_SERVICE);
        if (manager != null) {
            manager.disable(what);
        }
    }
}
