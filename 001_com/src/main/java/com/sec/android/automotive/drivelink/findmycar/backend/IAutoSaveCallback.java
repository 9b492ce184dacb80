/*
 * Completion hook that AutoSave calls once the run it was queued for finishes.
 */
package com.sec.android.automotive.drivelink.findmycar.backend;

public interface IAutoSaveCallback {
    void onComplete();
}
