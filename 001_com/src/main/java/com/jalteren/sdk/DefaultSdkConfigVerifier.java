/*
 * Decides whether an SdkConfig may be used: the whole-config check fetches thirteen section
 * configs and passes only when every one is non-null and reports itself valid through its own
 * isValid. The per-section test lives in isIndividualConfigValid, which the whole-config check
 * calls for each section and which callers can also use to check a single section alone.
 */
package com.jalteren.sdk;

import com.jalteren.sdk.model.SdkConfig;

/**
 * Default SDK config validating layer.
 * @see com.jalteren.sdk.model.SdkConfig
 */
class DefaultSdkConfigVerifier implements ISdkConfigVerifier
{
    @Override
    public boolean isConfigValid(SdkConfig config) 
    {
        // A null config is rejected at once, before any section getter is called on it.
        if(config != null)
        {
            SdkConfig.CamerasConfig camConfig = config.getCamerasConfig();
            SdkConfig.NetworkingConfig netConfig = config.getNetworkingConfig();
            SdkConfig.PhsConfig phsConfig = config.getPhsConfig();
            SdkConfig.SmartAlertsConfig smartAlertsConfig = config.getSmartAlertsConfig();
            SdkConfig.GasStationsConfig gasStationsConfig = config.getGasStationsConfig();
            SdkConfig.ParkingConfig parkingConfig = config.getParkingConfig();
            SdkConfig.TrafficTilesConfig tilesConfig = config.getTrafficTilesConfig();
            SdkConfig.TrafficQualityConfig qualityConfig = config.getTrafficQualityConfig();
            SdkConfig.RoutesConfig routesConfig = config.getRoutesConfig();
            SdkConfig.IncidentsConfig incidentsConfig = config.getIncidentsConfig();
            SdkConfig.LocationSourceConfig locationsConfig = config.getLocationSourceConfig();
            SdkConfig.LocationsManagerConfig locationsManagerConfig = config.getLocationsManagerConfig();
            SdkConfig.AnalyticsConfig analyticsConfig = config.getAnalyticsConfig();

            // The && chain short-circuits: the first null or invalid section ends evaluation, so
            // isValid is not called on the sections after it. Analytics is checked before the
            // locations manager here, unlike the fetch order above.
            return  isIndividualConfigValid(camConfig) && 
                           isIndividualConfigValid(netConfig) && 
                           isIndividualConfigValid(phsConfig) && 
                           isIndividualConfigValid(smartAlertsConfig) && 
                           isIndividualConfigValid(gasStationsConfig) && 
                           isIndividualConfigValid(parkingConfig) && 
                           isIndividualConfigValid(tilesConfig) && 
                           isIndividualConfigValid(qualityConfig) && 
                           isIndividualConfigValid(routesConfig) && 
                           isIndividualConfigValid(incidentsConfig) && 
                           isIndividualConfigValid(locationsConfig) && 
                           isIndividualConfigValid(analyticsConfig) &&
                           isIndividualConfigValid(locationsManagerConfig);
        }
        
        // Reached only when config itself is null.
        return false;
    }
    
    @Override
    public boolean isIndividualConfigValid(SdkConfig.ISdkConfig sdkConfig) 
    {
        // The null test comes first, so a missing section yields false instead of a
        // NullPointerException from isValid.
        return sdkConfig != null && sdkConfig.isValid();
    }
}
