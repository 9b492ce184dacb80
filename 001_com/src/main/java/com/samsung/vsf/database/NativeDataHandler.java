package com.samsung.vsf.database;

import android.content.Intent;

/**
 * Applications need to implement this interface to handle data provided by
 * core modules.
 */

public interface NativeDataHandler {

    /**
     * @param obj
     * @return Object
     *         By implementing this method, the app is expected to give out the
     *         data needed for the AppClient to perform actions in app.
     */
    Object dataActionExecutor(Object obj);

    /**
     * Implementation of this method should provide the concerned information
     * through the object.
     * 
     * @return Object
     *         Object containing required information.
     */
    Object retrieveData();

    /**
     * Implementation of this method should store the app data.
     */
    void saveData();

    /**
     * Implementation of method deletes the app data.
     */
    void deleteData();

    /**
     * Implementation of method updates the app data.
     */
    void updateData();

    /**
     * Implementation of method should have the logic for native launch of the
     * app.
     */
    void launchApp();

    /**
     * 
     * @param intent
     * @return Should have the given procedure for retrieving app specific data
     */
    Object retrieveDataForNotification(Intent intent);

}
