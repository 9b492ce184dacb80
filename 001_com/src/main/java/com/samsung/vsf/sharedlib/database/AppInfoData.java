/*
 * Holds one application entry (label, package, activity, action), or acts as a container whose
 * list holds other entries together with paging values. Which shape you get depends on the
 * constructor. The three-argument form builds a single entry and leaves the list null. The
 * no-argument form starts with an empty list that callers can add to directly. Accessors pass
 * values through unchanged, and two of the setters also write the new value to the debug log.
 */
package com.samsung.vsf.sharedlib.database;

import android.util.Log;

import java.util.ArrayList;

public class AppInfoData {
    private String appName;
    private String packageName;
    private String activityName;
    /**
     * Nested entries when this object is used as a container. It is null unless setList is called
     * or the no-argument constructor created it.
     */
    private ArrayList<AppInfoData> arrayOfData;
    private String action;
    /**
     * The four paging values are held as plain strings and are never parsed or range-checked here,
     * so callers must convert them and agree on how pages are numbered.
     */
    private String mListCount;
    private String mCurrentPageIndex;
    private String mPageStartIndex;
    private String mPageEndIndex;

    /**
     * Single-entry form: activityName, the list and all paging values stay null until set.
     */
    public AppInfoData(String appname, String packageName, String action) {
        this.appName = appname;
        this.packageName = packageName;
        this.action = action;
    }

    /**
     * Container form: the list is created empty so getList().add works without a null check, while
     * every name field stays null.
     */
    public AppInfoData() {
        arrayOfData = new ArrayList<AppInfoData>();
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String aName) {
        appName = aName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String pName) {
        packageName = pName;

        // String.valueOf turns a null argument into the text "null", so the log call still gets a
        // message.
        Log.d("AppInfoData", String.valueOf(pName));

    }
    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String aName) {
        activityName = aName;

        Log.d("AppInfoData", String.valueOf(aName));

    }

    public void setAction(String name) {
        action = name;
    }

    public String getAction() {
        return action;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here, and
     * passing null clears the container.
     */
    public void setList(ArrayList<AppInfoData> data) {
        arrayOfData = data;
    }

    public ArrayList<AppInfoData> getList() {
        return arrayOfData;
    }

    public void setListCount(String count) {
        mListCount = count;
    }
    public void setCurrentPageIndex(String count) {
        mCurrentPageIndex = count;
    }
    public void setPageStartIndex(String count) {
        mPageStartIndex = count;
    }
    public void setPageEndIndex(String count) {
        mPageEndIndex = count;
    }
    public String getListCount() {
        return mListCount;
    }
    public String getPageStartIndex() {
        return mPageStartIndex;
    }
    public String getCurrentPageIndex() {
        return mCurrentPageIndex;
    }
    public String getPageEndIndex() {
        return mPageEndIndex;
    }
}
