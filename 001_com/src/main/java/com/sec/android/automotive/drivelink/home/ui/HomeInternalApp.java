/*
 * Home tile for one of the app's own features. It is built from ready values with no
 * package-manager lookup, so its constructor declares no exceptions. module and subModule are the
 * two keys that log writes each time it is called, and the tile's type is 0.
 */
package com.sec.android.automotive.drivelink.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.sec.android.automotive.drivelink.common.Logging;

public class HomeInternalApp extends com.sec.android.automotive.drivelink.home.ui.HomeApp {

    public String module;
    public String subModule;

    public HomeInternalApp(Intent pLaunchIntent, String pAppLabel, Drawable pLauncherIcon, String pPackageName, String pModule, String pSubModule){

        super(pLaunchIntent, pAppLabel, pLauncherIcon, pPackageName);

        module = pModule;
        subModule = pSubModule;
    }

    @Override
    public void log(Context context) {
        Logging.getInstance();
        Logging.insertLog(module, subModule, 0);
    }

    @Override
    public int getHomeAppType() {
        return 0;
    }

    @Override
    public boolean isThirdPartyApp(){
        return false;
    }
}
