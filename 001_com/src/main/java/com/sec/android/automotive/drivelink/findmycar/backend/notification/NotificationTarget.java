/*
 * Six constants, with ALL and NONE alongside four specific notification targets.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.notification;

public enum NotificationTarget {
    ALL,
    NONE,
    FINDMYCAR_VIEW,
    FINDMYCAR_GEAR,
    SMART_ASSISTANT,
    SYSTEM_NOTIFICATION
}
