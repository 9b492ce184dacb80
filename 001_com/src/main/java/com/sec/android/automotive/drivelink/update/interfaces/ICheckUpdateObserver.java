/*
 * Declares only a nested enum naming the possible outcomes of an update check.
 */
package com.sec.android.automotive.drivelink.update.interfaces;

public interface ICheckUpdateObserver {
    enum UpdateObservationResult {
        NO_UPDATE,
        UPDATE_FOUND,
        UPDATE_ALREADY_DOWNLOADED,
        ERROR_IN_UPDATE_CHECK,
        CHECK_UPDATE_CANCELLED
    }
}
