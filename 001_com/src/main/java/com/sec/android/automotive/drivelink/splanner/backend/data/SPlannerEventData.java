package com.sec.android.automotive.drivelink.splanner.backend.data;

/**
 * Declares no data fields.
 */
public class SPlannerEventData {
    public SPlannerEventData() {
    }
}
