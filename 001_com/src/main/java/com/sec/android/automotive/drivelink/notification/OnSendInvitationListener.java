/*
 * Callback for sending an invitation: state updates plus a final finished signal.
 */
package com.sec.android.automotive.drivelink.notification;

public interface OnSendInvitationListener {
    void onSendInvitationFinished();
    void onSendInvitation(int state);
}
