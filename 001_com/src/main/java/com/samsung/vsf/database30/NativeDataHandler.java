package com.samsung.vsf.database30;

import android.content.Intent;

/**
 * This Interface is used for implementing different data handler for each module.
 */
public interface NativeDataHandler {
    /**
     * Responsible for controlling the actions for the different classes.
     * 
     * @param mObj list of data objects; the returned object depends on which class implements this interface.
     */
    public Object dataActionExecutor(Object mObj);

    /**
     * Responsible for retrieving the data.
     */
    public Object retrieveData();

    /**
     * Responsible to launch the application and starting an activity.
     */
    public void launchApp();

    /**
     * Responsible to save the data in the application.
     */
    public void saveData();

    /**
     * Responsible to update the data in the application.
     */
    public void updateData();

    /**
     * Responsible to delete data in the application.
     */
    public void deleteData();

    /**
     * Responsible to get the result from an activity for notification mechanism.
     * 
     * @param mIntent contains the data transferred by the activity to the corresponding action class.
     */
    public Object retrieveDataForNotification(Intent mIntent);

}
