package com.belviren.core.internal.notification;

/**
 * A pop-up the user answers before using the application (terms of service, alerts from the
 * server): its texts, its buttons, and what declining means.
 */
public abstract class NotificationPopUp {

    public enum Type {
        TOS,
        ALERT
    }

    private final Type type;
    private final int version;
    private final String title;
    private final String notificationText;
    private final String negativeButton;
    private final String positiveButton;
    private final boolean actionRequired;
    private final boolean exitOnDecline;

    public NotificationPopUp(Type type, int version, String title, String notificationText,
                             String negativeButton, String positiveButton,
                             boolean actionRequired, boolean exitOnDecline) {
        this.type = type;
        this.version = version;
        this.title = title;
        this.notificationText = notificationText;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.actionRequired = actionRequired;
        this.exitOnDecline = exitOnDecline;
    }

    public abstract void accept();

    public abstract void decline();

    public abstract boolean isAccepted();

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public boolean actionRequired() {
        return actionRequired;
    }

    public boolean exitOnDecline() {
        return exitOnDecline;
    }

    @Override
    public String toString() {
        return type + " v" + version + " \"" + title + "\"";
    }
}
