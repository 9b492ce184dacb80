/*
 * Holds one voice-help row: a module name, an icon resource id, an expanded flag that starts false
 * and a list of command strings. The command array is copied on the way in and out, and null
 * becomes an empty array, so getmCmdList never returns null and callers cannot change the stored
 * array.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import java.util.Arrays;

public class SettingsHelpVoiceRowItem {

    private String mModuleName;
    private int mIconResID;
    private boolean isExpanded = false;

    private String[] mCmdList;

    public SettingsHelpVoiceRowItem(String moduleName, int iconResId, String[] cmdList) {

        mModuleName = moduleName;
        mIconResID = iconResId;

        if (cmdList == null) {
            mCmdList = new String[0];
        } else {
            mCmdList = Arrays.copyOf(cmdList, cmdList.length);
        }
    }

    public String getmModuleName() {
        return mModuleName;
    }

    public void setmModuleName(String mModuleName) {
        this.mModuleName = mModuleName;
    }

    public int getmIconResID() {
        return mIconResID;
    }

    public void setmIconResID(int mIconResID) {
        this.mIconResID = mIconResID;
    }

    /**
     * Returns a fresh copy on each call, so edits to the result leave this item unchanged.
     */
    public String[] getmCmdList() {

        return mCmdList.clone();
    }

    public void setmCmdList(String[] mCmdList) {
        if (mCmdList == null) {
            this.mCmdList = new String[0];
        } else {
            this.mCmdList = Arrays.copyOf(mCmdList, mCmdList.length);
        }

    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }
}
