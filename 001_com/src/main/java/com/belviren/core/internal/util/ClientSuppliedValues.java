package com.belviren.core.internal.util;

import com.belviren.core.internal.dialogmanager.util.IntegratedAppInfoInterface;
import com.belviren.core.internal.safereader.ISafeReaderAlertHandler;

import java.util.ArrayList;

/**
 * The core's access to the values the client application supplies through its
 * ClientSuppliedValuesInterface, which the application sets before the core starts.
 */
public final class ClientSuppliedValues {
    private static ClientSuppliedValuesInterface clientInterface;

    private ClientSuppliedValues() {
    }

    public static void setInterface(ClientSuppliedValuesInterface values) {
        clientInterface = values;
    }

    /** @throws IllegalStateException before the application set its values */
    public static ClientSuppliedValuesInterface getInterface() {
        if (clientInterface == null) {
            throw new IllegalStateException("ClientSuppliedValues interface is not set");
        }
        return clientInterface;
    }

    public static boolean isIUXComplete() {
        return getInterface().isIUXComplete();
    }

    public static IntegratedAppInfoInterface getMemoApplicationInfo() {
        return getInterface().getMemoApplicationInfo();
    }

    public static String getHomeAddress() {
        return getInterface().getHomeAddress();
    }

    public static boolean isAppCarModeEnabled() {
        return getInterface().isAppCarModeEnabled();
    }

    public static boolean shouldIncomingMessagesReadout() {
        return getInterface().shouldIncomingMessagesReadout();
    }

    public static boolean isPhoneDrivingModeEnabled() {
        return getInterface().isPhoneDrivingModeEnabled();
    }

    public static boolean isReadMessageBodyEnabled() {
        return getInterface().isReadMessageBodyEnabled();
    }

    public static void getForegroundFocus(ISafeReaderAlertHandler foregroundListener) {
        getInterface().getForegroundFocus(foregroundListener);
    }

    public static void releaseForegroundFocus(ISafeReaderAlertHandler foregroundListener) {
        getInterface().releaseForegroundFocus(foregroundListener);
    }

    public static int getMaxDisplayNumber() {
        return getInterface().getMaxDisplayNumber();
    }

    public static int getDrivingModeWidgetMax() {
        return getInterface().getDrivingModeWidgetMax();
    }

    public static boolean isTalkbackOn() {
        return getInterface().isTalkbackOn();
    }

    public static boolean isViewCoverOpened() {
        return getInterface().isViewCoverOpened();
    }

    public static boolean shouldFragmentTts(String text) {
        return getInterface().shouldFragmentTts(text);
    }

    public static ArrayList<String> fragmentTts(String text) {
        return getInterface().fragmentTts(text);
    }
}
