/*
 * Assembles the client preference JSON from thirteen per-domain builders. The constructor fills
 * the top-level object with an id, a hashed device user id and system parameters, and creates the
 * builders. buildAllPreferences must run before any domain data exists; after that,
 * buildDynamicPreferences refreshes only the device-dependent values. Both end in
 * buildDomainDataPref, which gathers each builder's object into mDomainDataPref and stores it
 * under "data" in the object that getClientDataPreferences returns.
 */
package com.samsung.vsf.core.helper;

import android.os.Bundle;
import android.util.Log;

import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.DeviceInfoUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultPreferenceBuilder {
    private PreferenceBuilder alarmPreference;
    private PreferenceBuilder clockPreference;
    /**
     * Top-level object handed to callers. It holds "id", "userId" and "SystemParameters", gains
     * "data" once the domain data is built, and gains "cachedContextId" once that is set.
     */
    private JSONObject mClientPrefJSONObject = new JSONObject();
    private PreferenceBuilder contactsPreference;
    /**
     * Map from domain name to settings. It is public, so outside code can change what
     * getClientDataPreferences exposes under "data".
     */
    public JSONObject mDomainDataPref = new JSONObject();
    private PreferenceBuilder hfdPreference;
    private PreferenceBuilder launchAppPreference;
    private PreferenceBuilder memoPreference;
    private PreferenceBuilder musicPreference;
    private PreferenceBuilder navigationPreference;
    private PreferenceBuilder newsPreference;
    private PreferenceBuilder poiPreference;
    private PreferenceBuilder settingsPreference;
    private PreferenceBuilder systemPreference;
    private PreferenceBuilder timerPreference;

    /**
     * All thirteen builders must finish before buildDomainDataPref reads them. A JSONException
     * from any builder stops the sequence, which leaves the later builders and the "data" key
     * unbuilt.
     */
    public void buildAllPreferences() throws JSONException {
        com.samsung.vsf.shared.logging.VSFLog.info("DefaultPrefBuilder", ": gonna buildAllPreferences");
        this.alarmPreference.buildPreferences();
        this.clockPreference.buildPreferences();
        this.contactsPreference.buildPreferences();
        this.hfdPreference.buildPreferences();
        this.launchAppPreference.buildPreferences();
        this.memoPreference.buildPreferences();
        this.musicPreference.buildPreferences();
        this.navigationPreference.buildPreferences();
        this.newsPreference.buildPreferences();
        this.poiPreference.buildPreferences();
        this.settingsPreference.buildPreferences();
        this.systemPreference.buildPreferences();
        this.timerPreference.buildPreferences();
        buildDomainDataPref();
    }

    /**
     * Assumes buildAllPreferences has already run, since only the changing keys are rewritten
     * here. Before that, builders such as the contacts one would hold no static keys.
     */
    public void buildDynamicPreferences() throws JSONException {
        com.samsung.vsf.shared.logging.VSFLog.info("DefaultPrefBuilder", ": gonna buildDynamicPreferences");
        this.alarmPreference.buildDynamicPreferences();
        this.clockPreference.buildDynamicPreferences();
        this.contactsPreference.buildDynamicPreferences();
        this.hfdPreference.buildDynamicPreferences();
        this.launchAppPreference.buildDynamicPreferences();
        this.memoPreference.buildDynamicPreferences();
        this.musicPreference.buildDynamicPreferences();
        this.navigationPreference.buildDynamicPreferences();
        this.newsPreference.buildDynamicPreferences();
        this.poiPreference.buildDynamicPreferences();
        this.settingsPreference.buildDynamicPreferences();
        this.systemPreference.buildDynamicPreferences();
        this.timerPreference.buildDynamicPreferences();
        buildDomainDataPref();
    }

    public JSONObject getClientDataPreferences() {
        return this.mClientPrefJSONObject;
    }

    /**
     * Puts each builder's object under a fixed domain name and replaces any earlier entry of that
     * name. An entry added by overrideUserPreferences under any other name is kept.
     */
    public void buildDomainDataPref() throws JSONException {
        com.samsung.vsf.shared.logging.VSFLog.info("DefaultPrefBuilder", ": gonna buildDomainDataPref");
        this.mDomainDataPref.put("System", this.systemPreference.getPreferences());
        this.mDomainDataPref.put("Settings", this.settingsPreference.getPreferences());
        this.mDomainDataPref.put("Timer", this.timerPreference.getPreferences());
        this.mDomainDataPref.put("Memo", this.memoPreference.getPreferences());
        this.mDomainDataPref.put("Music", this.musicPreference.getPreferences());
        this.mDomainDataPref.put("Alarm", this.alarmPreference.getPreferences());
        this.mDomainDataPref.put("HFD", this.hfdPreference.getPreferences());
        this.mDomainDataPref.put("News", this.newsPreference.getPreferences());
        this.mDomainDataPref.put("Clock", this.clockPreference.getPreferences());
        this.mDomainDataPref.put("Navigation", this.navigationPreference.getPreferences());
        this.mDomainDataPref.put("POI", this.poiPreference.getPreferences());
        this.mDomainDataPref.put("Contacts", this.contactsPreference.getPreferences());
        this.mDomainDataPref.put("Launch Apps", this.launchAppPreference.getPreferences());
        this.mClientPrefJSONObject.put("data", this.mDomainDataPref);
    }

    public void overrideUserPreferences(Bundle preferences) throws JSONException {
        com.samsung.vsf.shared.logging.VSFLog.info("DefaultPrefBuilder", " Inside overrideUserPreferences");
        // Expects a bundle under "PackageKey" whose keys are domain names and whose values are
        // bundles of settings. If there is no such bundle, nothing changes and nothing is logged.
        Bundle packageKey = preferences.getBundle("PackageKey");
        if (packageKey != null) {
            for (String pkg : packageKey.keySet()) {
                Bundle prefBundle = packageKey.getBundle(pkg);
                // Merges into the existing domain object when there is one, so only the given keys
                // change. For example, a "Music" bundle holding musicEnabled="False" replaces that
                // one key and leaves the other music keys as they are. A name not yet present gets
                // a new object.
                JSONObject domainJSON = this.mDomainDataPref.optJSONObject(pkg);
                if (domainJSON == null) {
                    domainJSON = new JSONObject();
                }
                for (String key : prefBundle.keySet()) {
                    // Values are read with getString, so every override is stored as a string,
                    // whatever type that key had before.
                    domainJSON.put(key, prefBundle.getString(key));
                }
                this.mDomainDataPref.put(pkg, domainJSON);
            }
            // Re-put so that "data" points at the updated map even if buildDomainDataPref has not
            // run yet.
            this.mClientPrefJSONObject.put("data", this.mDomainDataPref);
            StringBuilder sb = new StringBuilder();
            sb.append(" user pref overriding  done 2: ");
            sb.append(this.mClientPrefJSONObject.toString());
            VSFLog.info("DefaultPrefBuilder", sb.toString());
        }
    }

    // Returns the input unchanged if SHA-256 is unavailable.
    public static String getHashedId(String uuid) {
        String uniqueID = "HASH_SALT_PLACEHOLDER";
        String hashtext = uuid;
        StringBuffer hexIdBuff = new StringBuffer();
        hexIdBuff.append(uniqueID);
        hexIdBuff.append(uuid);
        try {
            // Hashes twice. SHA-256 runs over the prefixed id's bytes in the platform default
            // charset, then DigestUtils.shaHex returns the SHA-1 hex of that digest as a
            // 40-character lowercase string.
            hashtext = DigestUtils.shaHex(MessageDigest.getInstance("SHA-256").digest(hexIdBuff.toString().getBytes()));
        } catch (NoSuchAlgorithmException e) {
            Log.d("ServerRequestJSONComp", "NoSuchAlgorithmException " + e.getMessage());
        }
        return hashtext;
    }

    /**
     * Produces {"SystemParam": {"Verbosity": ...}}. If a put fails, the error is logged and the
     * object is returned with whatever was added before the failure.
     */
    private JSONObject getSystemParamsJSONObjectForRequest() {
        JSONObject mSytemParamJSONObject = new JSONObject();
        JSONObject systemParam = new JSONObject();
        try {
            systemParam.put("Verbosity", DeviceInfoUtils.getCurrentVerbosity());
            mSytemParamJSONObject.put("SystemParam", systemParam);
        } catch (JSONException e) {
            Log.d("DefaultPrefBuilder", "JSONException " + e.getMessage());
        }
        return mSytemParamJSONObject;
    }

    /**
     * The "id" value is a fixed string. "userId" holds the hashed device identifier unless SHA-256
     * is unavailable, in which case getHashedId returns the raw value. None of the builders
     * created here has built anything yet.
     */
    public DefaultPreferenceBuilder() throws JSONException {
        String userID = DeviceInfoUtils.getUniqueDeviceIdentifier();
        this.mClientPrefJSONObject.put("id", "VBTServerAPTest");
        this.mClientPrefJSONObject.put("userId", getHashedId(userID));
        this.mClientPrefJSONObject.put("SystemParameters", getSystemParamsJSONObjectForRequest());
        this.alarmPreference = new AlarmPreferenceBuilder();
        this.clockPreference = new ClockPreferenceBuilder();
        this.contactsPreference = new ContactsPreferenceBuilder();
        this.hfdPreference = new HFDPreferenceBuilder();
        this.launchAppPreference = new LaunchAppPreferenceBuilder();
        this.memoPreference = new MemoPreferenceBuilder();
        this.musicPreference = new MusicPreferenceBuilder();
        this.navigationPreference = new NavigationPreferenceBuilder();
        this.newsPreference = new NewsPreferenceBuilder();
        this.poiPreference = new POIPreferenceBuilder();
        this.settingsPreference = new SettingsPreferenceBuilder();
        this.systemPreference = new SystemPreferenceBuilder();
        this.timerPreference = new TimerPreferenceBuilder();
    }

    /**
     * Adds or replaces "cachedContextId" on the top-level object and writes the value to the debug
     * log.
     */
    public void setCachedContextId(String cachedContextId) throws JSONException {
        String tag = "DefaultPrefBuilder";
        Log.d(tag, ": PreferenceManager: setCachedContextId cachedContextId " + cachedContextId);
        if (this.mClientPrefJSONObject != null) {
            this.mClientPrefJSONObject.put("cachedContextId", cachedContextId);
        }
    }
}
