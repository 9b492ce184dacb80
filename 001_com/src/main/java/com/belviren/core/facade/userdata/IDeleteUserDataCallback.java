package com.belviren.core.facade.userdata;

import com.belviren.core.internal.userdata.UserDataManager;

/**
 * Told how the deletion of the user's personal data on the server ended.
 */
public interface IDeleteUserDataCallback {
    /**
     * The server deleted the data; calling the listener's onSuccess then clears the data kept on
     * the device when that was asked for.
     */
    void onSuccess(UserDataManager.ServerDataDeletionListener callback);

    /** The deletion failed; the message is the server's, or empty. */
    void onFailure(String errorMessage);
}
