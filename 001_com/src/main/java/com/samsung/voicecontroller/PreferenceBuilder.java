/*
 * Builds a nested Bundle of string preferences grouped by agent: appendPreference fills one inner
 * Bundle per agent name, and finalizePreferences wraps all of them under the key "PackageKey".
 * getmAllPreferences returns null until finalizePreferences has been called at least once, so
 * finalizePreferences must come after the last append and before reading the result.
 */
package com.samsung.voicecontroller;

import android.os.Bundle;

import com.samsung.voicecontroller.logging.VILog;

import java.util.HashMap;

public class PreferenceBuilder {
    private final String TAG = "PreferenceBuilder";
    
    private Bundle mPreferenceBundle;
    private Bundle mAllPreferences;
    private HashMap<String, Bundle> mAgentBundleTracker;
    private Bundle mAgentsBundle;

    public PreferenceBuilder(){
        mAllPreferences = null;
        mAgentBundleTracker = new HashMap<String, Bundle>();
        mAgentsBundle = new Bundle();
    }

    public void appendPreference(String agent, String preferenceKey, String value) throws IllegalArgumentException {
        if(  (preferenceKey == null) || (agent == null)) {
            throw new IllegalArgumentException("agent or preferenceKey value is null");
        }
        // The first value for an agent creates its inner Bundle and later calls reuse it, so a
        // repeated preferenceKey for the same agent overwrites the earlier value.
        if (!mAgentBundleTracker.containsKey(agent)) {
            Bundle tempBundle = new Bundle();
            mAgentBundleTracker.put(agent,tempBundle );
        }
        mPreferenceBundle = mAgentBundleTracker.get(agent);
        mPreferenceBundle.putString(preferenceKey, value);
        mAgentBundleTracker.put(agent, mPreferenceBundle);
        mAgentsBundle.putBundle(agent, mPreferenceBundle);
    }
    
    public void finalizePreferences() {
        VILog.info(TAG, "finalizePreferences() ");
        // Each call builds a new outer Bundle, replacing the one an earlier call produced.
        mAllPreferences = new Bundle();
        mAllPreferences.putBundle("PackageKey", mAgentsBundle);
    }
    
    public Bundle getmAllPreferences() {
        VILog.info(TAG, "getmAllPreferences() ");
        return mAllPreferences;
    }
}
