package com.ixnotec.sample.notification;

import com.belviren.core.internal.notification.NotificationPopUp;

public class SampleNotification extends NotificationPopUp {
    private boolean flagShown = false;

    /**
     * @param title              : text of title for the pop-up dialog
     * @param dialogText         : text of the pop-up dialog
     * @param positiveButtonText : positive button text
     * @param negativeButtonText : negative button text
     */
    public SampleNotification(String title, String dialogText, String positiveButtonText, String negativeButtonText) {
        // The negative button text is passed to the parent before the positive text.
        super(Type.TOS, 0, title, dialogText, negativeButtonText, positiveButtonText, true, true);
    }

    @Override
    public void accept() {
        // Also sets the shared static flag, so no container returns the TOS notification again,
        // including containers created later.
        this.flagShown = true;
        SampleNotificationPopUpContainer.flagShown = true;
    }

    @Override
    public void decline() {
        // Only this instance's flag is cleared; the shared container flag keeps its value.
        this.flagShown = false;
    }

    @Override
    public boolean isAccepted() {
        return flagShown;
    }

}
