/*
 * Identifies which part of the find-my-car feature started a parking change, so each listener can
 * compare it with its own value.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.notification;

public enum ChangeOperationSource {
    FINDMYCAR_UI,          /* 0 */
    FINDMYCAR_GEAR,      /* 1 */
    SMART_ASSISTANT, /* 2 */
    SYSTEM_NOTIFICATION, /* 3 */
    AUTO_SAVE,   /* 4 */
}
