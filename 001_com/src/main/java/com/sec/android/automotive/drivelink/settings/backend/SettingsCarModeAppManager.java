package com.sec.android.automotive.drivelink.settings.backend;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.home.ui.HomeApp;
import com.sec.android.automotive.drivelink.home.ui.HomeMLApp;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The car mode apps (third party apps made for car mode) shown on home. Their packages are kept
 * in the settings as one comma separated list; "No Applications" when there is none.
 */
public class SettingsCarModeAppManager {

    private static final String TAG = "[SettingsCarModeAppManager]";

    private static final String NO_APPLICATIONS = "No Applications";

    private static SettingsCarModeAppManager sInstance = null;

    private final Context mContext;

    private List<HomeApp> mHomeShowCarAppList = null;

    private SettingsCarModeAppManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized SettingsCarModeAppManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SettingsCarModeAppManager(context);
        }
        return sInstance;
    }

    /**
     * The installed car mode apps; reload reads the stored list again instead of the last one
     * read.
     */
    public synchronized List<HomeApp> getHomeShowCarAppList(boolean reload) {
        if (mHomeShowCarAppList == null || reload) {
            mHomeShowCarAppList = new ArrayList<HomeApp>();
            String appList = SettingsManager.getInstance().getPersistenceHelper().getCarModeAppList();
            if (!NO_APPLICATIONS.equals(appList) && !TextUtils.isEmpty(appList)) {
                for (String packageName : appList.split(",")) {
                    try {
                        mHomeShowCarAppList.add(new HomeMLApp(mContext, packageName.trim()));
                    } catch (PackageManager.NameNotFoundException | UnsupportedOperationException e) {
                        Log.d(TAG, "car mode app not available: " + packageName);
                    }
                }
            }
        }
        return mHomeShowCarAppList;
    }
}
