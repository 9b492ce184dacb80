/*
 * Callback interface with three no-argument methods, one per navigation button.
 */
package com.sec.android.automotive.drivelink.GlobalNavigationBar;

public interface IGlobalNaviListener {
    public void onNavButton1Click();
    public void onNavButton2Click();
    public void onNavButton3Click();
}
