package com.belviren.core.internal.debug;

import java.util.HashMap;

/**
 * The update actions of a debug screen's preferences, by setting key; the screen runs the action
 * of a key when that setting changes.
 */
public class PreferencesUpdater extends HashMap<String, PreferenceUpdateAction> {
    private static final long serialVersionUID = 1L;
}
