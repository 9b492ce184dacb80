package com.jalteren.sdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * A strongly-typed configuration container for the SDK options
 */
public class JalterenConfig extends Settings {
    /** The token used to identify the vendor */
    @PropertyName(name = "vendorToken")
    private String vendorToken;
    /** Vendor ID, ID which is supplied by the service provider */
    @PropertyName(name = "vendorId")
    private String vendorId;
    /** The base URL of JALTEREN APIs.  This should get changed only for special circumstances */
    @PropertyName(name = "baseURL")
    private String baseUrl = "https://mobile-api.example/MobileGateway/mobile.ashx";

    /**
     * Loads properties from default properties file from assets folder.
     *
     * @param context The context
     *
     * @return the loaded options
     */
    public static JalterenConfig loadDefaultOptions(Context context) {
        JalterenConfig options = new JalterenConfig();
        options.loadFromProperties(context);
        return options;
    }

    /**
     * Loads properties from custom properties file from assets folder.
     *
     * @param context    The context
     * @param configName The properties file name
     *
     * @throws JalterenException Context is null or the properties file name is empty
     */
    public static JalterenConfig loadOptions(Context context, String configName) throws JalterenException {
        // Both checks run before any loading, so a null context or an empty file name throws and
        // no partly loaded config is returned.
        if (context == null) {
            throw new JalterenConfigException(12003);
        }
        if (TextUtils.isEmpty(configName)) {
            throw new JalterenConfigException(12002);
        }

        JalterenConfig configOptions = new JalterenConfig();
        configOptions.loadFromProperties(context, configName);
        return configOptions;
    }

    @Override
    public String getDefaultPropertiesFilename() {
        // This file name is used by loadDefaultOptions and by JalterenCore.initialize(Context).
        return "inrixconfig.properties";
    }

    @Override
    public boolean isValid() {
        // All three values must be non-empty. baseUrl starts with a default, so it only fails here
        // if it was set to null or empty. JalterenCore.validate throws when this returns false.
        return !TextUtils.isEmpty(vendorId) &&
               !TextUtils.isEmpty(vendorToken) && !TextUtils.isEmpty(baseUrl);
    }

    /**
     * Gets the vendor token
     *
     * @return vendor token
     */
    public String getVendorToken() {
        return this.vendorToken;
    }

    /**
     * Sets the vendor token
     *
     * @param vendorToken vendor token
     */
    public void setVendorToken(String vendorToken) {
        this.vendorToken = vendorToken;
    }

    /**
     * Get vendor ID, supplied by the service provider
     *
     * @return JalterenId
     */
    public String getVendorId() {
        return vendorId;
    }

    /**
     * Sets the vendor id, supplied by the service provider
     *
     * @param vendorId JalterenId
     */
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * The base URL of JALTEREN APIs. This should get changed only for special
     * circumstances.
     *
     * @return base URL
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The base URL of JALTEREN APIs. This should get changed only for special
     * circumstances.
     *
     * @param baseUrl Jalteren service URL
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
