/*
 * Stand-in for the native embedded dialog manager engine (EDM). The engine is not here: it
 * initializes, takes configuration and handles no input, so every turn goes to the server's
 * dialog manager. It lives beside EDMInputStateData, which its calls take.
 */
package com.ixnotec.embeddeddialogmanager;

import android.content.Context;

import java.util.Map;

public class EDM {
    private static final EDM INSTANCE = new EDM();

    private EDM() {
    }

    public static EDM getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, String appVersion) {
        return true;
    }

    public void destroy() {
    }

    public void updateDynamicFeatureConfig(Context context) {
    }

    public void updateDynamicFeatureConfig(Context context, Map<String, String> settings) {
    }

    /** Null: the input is not handled here. */
    public EDMResults processNLUActionString(Context context, EDMInputStateData inputData) {
        return null;
    }

    /** Null: the events are not handled here. */
    public EDMResults processEvents(Context context, EDMInputStateData inputData) {
        return null;
    }
}
