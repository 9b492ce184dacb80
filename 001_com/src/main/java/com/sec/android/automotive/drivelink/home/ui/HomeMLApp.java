package com.sec.android.automotive.drivelink.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;

/**
 * Tile for a third-party app reached through DrabeFen. Its clickability and launch intent depend
 * on whether a DrabeFen session is active.
 */
public class HomeMLApp extends com.sec.android.automotive.drivelink.home.ui.HomeApp {

    private final String TAG = "HomeMLApp";

    /**
     * Even during a session, the stub package keeps its own launcher intent.
     */
    private static String CARMODE_STUB_PACKAGE = "com.samsung.android.drivelink.stub";

    private boolean isDriveCertified = false;
    private Context mContext = null;


    /**
     * mContext is assigned only after super() returns. The lookups that the super constructor
     * triggers must therefore use their context argument, not this field.
     */
    public HomeMLApp(Context context, String packageName)
            throws NameNotFoundException,UnsupportedOperationException {

        super(context, packageName);
        mContext = context;
    }

    /**
     * The tile is blocked only when all three hold: a DrabeFen session is up, the vehicle is
     * moving, and the app is not drive certified.
     */
    @Override
    public boolean isAppItemClickable() {

        return !DrabeFenManager.getInstance().isMLSessionEstablished() ||
        		DrivingManager.getInstance().getMovementStatus() != IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT ||
        		isDriveCertified();
    }

    @Override
    public boolean isDriveCertified() {
    	return DrabeFenManager.getInstance().isDriveCetifiedApp(getmPackageName());
    }

    @Override
    protected Intent getLaunchIntent(Context context) throws NameNotFoundException {

        Intent ret = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mPackageName, PackageManager.GET_ACTIVITIES);

        Log.i(TAG, "package name = " + mPackageName );
        Log.i(TAG, "versionName = " + pi.versionName );

        if (mPackageName.equalsIgnoreCase(Maps.OLLEH.getMapPackage())) {
            if (pi.versionName.equalsIgnoreCase("03.08.09")) {
            	// Olleh navi app version 03.08.09 is not supported
            	throw new UnsupportedOperationException(
                		"This is olleh navi app with versionName 03.08.09");
            }
        }
        // During a session, this result is replaced for every package except the stub, whether it
        // was null or not.
        ret = pm.getLaunchIntentForPackage(mPackageName);

    	// During a DrabeFen session apps other than the stub are started through the DrabeFen launch action
    	if (DrabeFenManager.getInstance().isMLSessionEstablished() && !mPackageName.equalsIgnoreCase(CARMODE_STUB_PACKAGE)) {
    		Log.d(TAG , "getLaunchIntentForPackage returned null, create using ML Launch APP");
            // The setPackage call below directs this generic DrabeFen launch action to this
            // app's own package.
            ret = new Intent("com.drabefen.android.app.LAUNCH");
            ret.addCategory(Intent.CATEGORY_DEFAULT);
            ret.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    	}

        // Null can only remain outside a session, or for the stub, when the package has no
        // launcher activity.
        if (ret == null) {
            throw new UnsupportedOperationException(
                    "Launch Intent is Not Available for the Application Package " + mPackageName);
        } else {
            ret.setPackage(mPackageName);
        }

        return ret;
    }

    @Override
    public int getHomeAppType() {
        return 1;
    }

    @Override
    public boolean isThirdPartyApp(){
        return true;
    }



}
