/*
 * Base type for a home-screen tile that holds a launch intent, a label, an icon and a package
 * name. The context constructor fills these by calling the protected getLaunchIntent,
 * getLauncherIcon and getAppLabel in that order, and subclasses override those methods to change
 * where the values come from. The other constructor takes the values as given and does no lookup.
 * equals and hashCode compare tiles by package name and label.
 */
package com.sec.android.automotive.drivelink.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;

import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.utils.Log;

public abstract class HomeApp {
    private static final String TAG = HomeApp.class.getSimpleName();

    private Intent mLaunchIntent = null;
    private String mAppLabel = null;
    private Drawable mLauncherIcon = null;
    protected String mPackageName = null;

    public HomeApp(Context context, String packageName) throws NameNotFoundException,
            UnsupportedOperationException {

        // Must be set before the three lookups below, which all read it. Subclass overrides run
        // here, before the subclass constructor body, so subclass fields are still unset while
        // they run.
        mPackageName = packageName;

        // Throws NameNotFoundException when the package is not installed, or
        // UnsupportedOperationException when no launch intent is available, and then no object is
        // made.
        mLaunchIntent = getLaunchIntent(context);
        mLauncherIcon = getLauncherIcon(context);
        mAppLabel = getAppLabel(context);
    }

    public HomeApp(Intent pLaunchIntent, String pAppLabel, Drawable pLauncherIcon, String pPackageName){

        mLaunchIntent = pLaunchIntent;
        mAppLabel = pAppLabel;
        mLauncherIcon = pLauncherIcon;
        mPackageName = pPackageName;
    }

    public Intent getmLaunchIntent() {
        return mLaunchIntent;
    }

    public String getmAppLabel() {
        return mAppLabel;
    }

    public Drawable getmLauncherIcon() {
        return mLauncherIcon;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public boolean isAppItemClickable() {
        return true;
    }

    public boolean isPhone() {
        return false;
    }

    public boolean isMessages() {
        return false;
    }

    public boolean isMusic() {
        return false;
    }

    public boolean isSettings() {
        return false;
    }

    /**
     * Does nothing by default; a subclass that records tile use overrides it.
     */
    public void log(Context context) {
    }

    protected Drawable getLauncherIcon(Context context) throws NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();

        ApplicationInfo appInfo = packageManager.getApplicationInfo(mPackageName,
                PackageManager.GET_META_DATA);
        return packageManager.getApplicationIcon(appInfo);
    }

    protected String getAppLabel(Context context) throws NameNotFoundException {
        String ret = null;

        // For the package of Maps.WEDRIVE, the label comes from the app's own string resource
        // instead of the package manager.
        if(Maps.WEDRIVE.getMapPackage().equals(mPackageName)) {
            Log.d(TAG, "Chinese WeDrive");
            ret = context.getString(Maps.WEDRIVE.getMapName());

        } else {
            PackageManager packageManager = context.getPackageManager();

            ApplicationInfo appInfo = packageManager.getApplicationInfo(mPackageName,
                    PackageManager.GET_META_DATA);
            ret = packageManager.getApplicationLabel(appInfo).toString();
        }
        return ret;
    }

    protected Intent getLaunchIntent(Context context) throws NameNotFoundException {
        Intent intent = null;

        Log.d(TAG , "HomeApp getLaunchIntent: " + mPackageName);
        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException if the package is not installed; its versionName feeds the
        // version check below.
        PackageInfo pi = pm.getPackageInfo(mPackageName, PackageManager.GET_ACTIVITIES);

        Log.d(TAG , "getLaunchIntent : package name = " + mPackageName);
        Log.d(TAG , "getLaunchIntent : versionName = " + pi.versionName);

        if (mPackageName.equalsIgnoreCase(Maps.OLLEH.getMapPackage())) {
            if (pi.versionName.equalsIgnoreCase("03.08.09")) {
                // Olleh navi app version 03.08.09 is not supported
                throw new UnsupportedOperationException(
                		"This is olleh navi app with versionName 03.08.09");
            }
        }
        // Returns null when the package has no launchable activity, and that case becomes an
        // UnsupportedOperationException.
        intent = pm.getLaunchIntentForPackage(mPackageName);

        if (intent == null) {
            throw new UnsupportedOperationException(
                    "Launch Intent is Not Available for the Application Package " + mPackageName);
        } else {
            // Pins the intent to this package so it cannot resolve to another app's activity.
            intent.setPackage(mPackageName);
        }

        return intent;
    }


    @Override
    public int hashCode() {

        // Entries of this app share one package name, so they are told apart by label
        if (mPackageName.equals("com.sec.android.automotive.drivelink"))
            return mAppLabel.hashCode();

        // Tiles of other packages hash by package name alone. equals also needs matching labels,
        // so tiles that share a package just share a bucket.
        return mPackageName.hashCode();
    }

    /**
     * True only when the other object is a HomeApp with the same package name (case ignored) and
     * an identical label. Null or any other type gives false.
     */
    @Override
    public boolean equals(Object o){

        boolean retValue = false;

        if(null != o && o instanceof HomeApp){
            HomeApp otherApp = (HomeApp)o;
            retValue = otherApp.getmPackageName().equalsIgnoreCase(this.getmPackageName()) &&
                    otherApp.getmAppLabel().equals(this.mAppLabel);
        }
        return retValue;
    }

    /**
     * Shown subclasses return 0 for internal, 1 for DrabeFen and 3 for common music tiles.
     */
    public abstract int getHomeAppType();

    /**
     * Of the shown subclasses, only HomeMLApp returns true.
     */
    public abstract boolean isThirdPartyApp();
    public boolean isDriveCertified() {
		return false;
	}
}
