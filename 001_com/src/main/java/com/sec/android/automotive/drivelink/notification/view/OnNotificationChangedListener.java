/*
 * Callbacks a notification view receives as it appears, disappears or rotates, plus an AppearState
 * enum naming those stages.
 */
package com.sec.android.automotive.drivelink.notification.view;

public interface OnNotificationChangedListener {
    public enum AppearState {WILL_APPEAR, APPEARED, WILL_DISAPPEAR, DISAPPEARED, ROTATING}

    void onNotificationWillAppear();

    void onNotificationAppeared();

    void onNotificationWillDisappear();

    void onNotificationDisappeared();

    void onNotificationRotating();
}
