package com.belviren.core.internal.notification;

/**
 * Handed by the application to the core and to its notification containers; the containers build
 * the pop-ups they show.
 */
public class NotificationPopUpFactory {
}
