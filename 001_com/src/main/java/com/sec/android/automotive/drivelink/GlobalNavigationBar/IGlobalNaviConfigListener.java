/*
 * Callback interface whose implementers receive onGNBConfigChange, which takes no arguments.
 */
package com.sec.android.automotive.drivelink.GlobalNavigationBar;

public interface IGlobalNaviConfigListener {
    public void onGNBConfigChange();
}
