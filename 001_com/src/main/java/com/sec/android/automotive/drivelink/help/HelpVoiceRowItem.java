/*
 * Holds one voice-help row: a module name, an icon resource id, a list of commands and an expanded
 * flag. The flag starts false and changes only through its setter.
 */
package com.sec.android.automotive.drivelink.help;

import java.util.Arrays;

public class HelpVoiceRowItem {

    private String mModuleName;
    private int mIconResID;
    private String[] mCmdList;
    private boolean isExpanded;

    public HelpVoiceRowItem(String name, int iConId, String[] cmdList) {
        isExpanded = false;

        mModuleName = name;
        mIconResID = iConId;

        // A null list becomes an empty array so callers can loop over it without a null check. A
        // non-null list is copied, so later changes the caller makes do not show here.
        if (null == cmdList) {
            mCmdList = new String[0];
        } else {
            mCmdList = Arrays.copyOf(cmdList, cmdList.length);
        }
    }

    public String getmModuleName() {
        return mModuleName;
    }

    public int getmIconResID() {
        return mIconResID;
    }

    /**
     * Returns a clone, so callers cannot change the stored array.
     */
    public String[] getmCmdList() {
        return mCmdList.clone();
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean bExpanded) {
        isExpanded = bExpanded;
    }
}
