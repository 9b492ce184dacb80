/*
 * Empty interface with no methods, so implementers take on no contract.
 */
package com.sec.android.automotive.drivelink.notification;

public interface INotificationController {
}
