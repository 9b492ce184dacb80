/*
 * Holds a device authentication result: a token, its UTC expiry string, and a list of server
 * paths, each tagged with an endpoint type and a region. After parsing, parseEndPointsFromServer
 * keeps the paths for the user's region and copies each URL into the matching named field through
 * a type-to-field-name map and reflection. storeEndPointsInUserPreferences then saves those
 * fields. tryParseStoredAuthToken rebuilds an instance from saved preferences, and isExpired
 * parses the expiry date on first use and caches it.
 */
package com.jalteren.sdk.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.auth.AuthHelper;
import com.jalteren.sdk.transport.ServerRegion;
import com.jalteren.sdk.transport.ServerType;
import com.jalteren.sdk.utils.JalterenDateUtils;
import com.jalteren.sdk.utils.UserPreferences;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceAuth extends JsonEntityBase {
    private static final Logger logger = LoggerFactory.getLogger(DeviceAuth.class);
    
    /**
     * Non-static inner class; Gson fills url, endPointType and region from the href, type and
     * region keys of each ServerPaths entry.
     */
    public class ServerUrlEntity {
    	@SerializedName("href")
    	public String url;
    	@SerializedName("type")
    	public String endPointType;
    	@SerializedName("region")
    	public String region;
    }
    
    /**
     * The fifteen server fields start as empty strings, so getUrl returns "" rather than null for
     * any type the server did not send.
     */
    public static class DeviceAuthEntity {
	    @SerializedName("Token")
	    public String token;
	    @SerializedName("TokenExpireDtUtc")
	    public String tokenExpireDateUTC;
	    
	    @SerializedName("ServerPaths")
	    public List<ServerUrlEntity> serverUrls;
	    
	    /**
	     * Each field name here must equal a value placed in varNameMap by buildVarNameMap, or
	     * storeServerEndPoint can never fill it.
	     */
	    public String mobileServer = "";
	    public String ttsServer = "";
	    public String analyticsServer = "";
	    public String camerasServer = "";
	    public String compositeTilesServer = "";
	    public String dustServer = "";
	    public String fuelServer = "";
	    public String incidentsServer = "";
	    public String parkingServer = "";
	    public String settingsServer = "";
	    public String trafficStateServer = "";
	    public String travelDataServer = "";
	    public String routingServer = "";
	    public String tripLibraryServer = "";
	    public String servicesServer = "";
	    
	    // Maps server type strings to the names of the fields above.
	    public HashMap<String, String> varNameMap = null;

	    /**
	     * Building the map in the constructor means entities created by Gson through this
	     * constructor, and those made in tryParseStoredAuthToken, have it ready before
	     * storeServerEndPoint runs.
	     */
	    public DeviceAuthEntity() {
	        buildVarNameMap();
	    }
	    public String getTokenExpirationUtcString() {
            return this.tokenExpireDateUTC;
        }
	    public String getToken() {
	        return token;
	    }
	    /**
	     * Uses the region saved in UserPreferences, falling back to the NA constant's name ("NA")
	     * when none is set. Regions compare case-insensitively, so "na" matches "NA".
	     */
	    public boolean parseEndPointsFromServer() {
	    	boolean bReturn = false;
	    	String region = UserPreferences.getRegion();
	    	if (TextUtils.isEmpty(region)) {
	    		region = ServerRegion.NA.name();
	    	}
	        // Returns true when at least one entry matches the region, even if its type maps to no
	        // field. When several matching entries share a type, the last one in list order wins
	        // because each overwrites the field.
	        if (this.serverUrls != null && !this.serverUrls.isEmpty()) {
	            for (ServerUrlEntity urlEnt : this.serverUrls) {
	                if (urlEnt.region.equalsIgnoreCase(region)) {
	                    bReturn = true;
	                    storeServerEndPoint(urlEnt);
	                }
	            }
	        }
	        return bReturn;
	    }
	    
	    /**
	     * Writes only the fifteen server fields, empty ones included; the token and expiry are not
	     * saved here. Call it after parseEndPointsFromServer so the fields hold the region's URLs.
	     */
	    public void storeEndPointsInUserPreferences() {
	    	UserPreferences.setMobileServer(mobileServer);
	    	UserPreferences.setTTSServer(ttsServer);
	    	UserPreferences.setAnalyticsServer(analyticsServer);
	    	UserPreferences.setCamerasServer(camerasServer);
	    	UserPreferences.setCompositeTilesServer(compositeTilesServer);
	    	UserPreferences.setDustServer(dustServer);
	    	UserPreferences.setFuelServer(fuelServer);
	    	UserPreferences.setIncidentsServer(incidentsServer);
	    	UserPreferences.setParkingServer(parkingServer);
	    	UserPreferences.setSettingsServer(settingsServer);
	    	UserPreferences.setTrafficStateServer(trafficStateServer);
	    	UserPreferences.setTravelDataServer(travelDataServer);
	    	UserPreferences.setRoutingServer(routingServer);
	    	UserPreferences.setTripLibraryServer(tripLibraryServer);
	    	UserPreferences.setServicesServer(servicesServer);
	    }
	    private void storeServerEndPoint(ServerUrlEntity urlEnt) {
	        if (urlEnt != null) {
	            // Types missing from varNameMap yield null and are skipped, so unknown endpoint
	            // types are ignored.
	            String field = this.varNameMap.get(urlEnt.endPointType);
	            if (field != null) {
	                try {
	                    // getField finds only public fields, and only by exact name, so every
	                    // field named in buildVarNameMap must stay public and keep that spelling.
	                    // A renamed field throws here, the exception is swallowed, and that URL
	                    // stays empty with nothing logged.
	                    this.getClass().getField(field).set(this, urlEnt.url);
	                } catch (Exception e) {
	                    // ignored
	                }
	            }
	        }
	    }
	    /**
	     * Returns null only for a null type; otherwise it returns the stored field, which is "" if
	     * that server was never set.
	     */
	    public String getUrl(ServerType endPointType) {
	        String returnURL = null;
	        if (endPointType != null) {
	            switch(endPointType) {
	                case MOBILE:
	                    returnURL = this.mobileServer;
	                    break;
	                case TTS:
	                    returnURL = this.ttsServer;
	                    break;
	                case ANALYTICS:
	                    returnURL = this.analyticsServer;
	                    break;
	                case CAMERAS:
	                    returnURL = this.camerasServer;
	                    break;
	                case COMPOSITE_TILES:
	                    returnURL = this.compositeTilesServer;
	                    break;
	                case DUST:
	                    returnURL = this.dustServer;
	                    break;
	                case FUEL:
	                    returnURL = this.fuelServer;
	                    break;
	                case INCIDENTS:
	                    returnURL = this.incidentsServer;
	                    break;
	                case PARKING:
	                    returnURL = this.parkingServer;
	                    break;
	                case SETTINGS:
	                    returnURL = this.settingsServer;
	                    break;
	                case TRAFFIC_STATE:
	                    returnURL = this.trafficStateServer;
	                    break;
	                case TRAVEL_DATA:
	                    returnURL = this.travelDataServer;
	                    break;
	                case ROUTING:
	                	returnURL = this.routingServer;
	                	break;
	                case TRIP_LIBRARY:
	                	returnURL = this.tripLibraryServer;
	                	break;
	                case SERVICES:
	                	returnURL = this.servicesServer;
	                	break;
	                // Any ServerType constant not listed above falls back to the mobile server
	                // URL.
	                default:
	                    returnURL = this.mobileServer;
	                    break;
	            }
	        }
	        return returnURL;
	    }
	    /**
	     * The keys are whatever AuthHelper.resolveServerStringFromType returns for each type, so
	     * they must equal the type strings sent in ServerPaths. If two types resolved to the same
	     * string, the later put would replace the earlier one.
	     */
	    private void buildVarNameMap() {
	    	this.varNameMap = new HashMap<String, String>();
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.MOBILE), "mobileServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.TTS), "ttsServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.ANALYTICS), "analyticsServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.CAMERAS), "camerasServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.COMPOSITE_TILES), "compositeTilesServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.DUST), "dustServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.FUEL), "fuelServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.INCIDENTS), "incidentsServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.PARKING), "parkingServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.SETTINGS), "settingsServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.TRAFFIC_STATE), "trafficStateServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.TRAVEL_DATA), "travelDataServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.ROUTING), "routingServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.TRIP_LIBRARY), "tripLibraryServer");
	    	this.varNameMap.put(AuthHelper.resolveServerStringFromType(ServerType.SERVICES), "servicesServer");
	    }
	}
    
    /**
     * Filled from the JSON key "result"; null until parsing or tryParseStoredAuthToken sets it.
     */
    @SerializedName("result")
    private DeviceAuthEntity entity;
    
    /**
     * Holds the parsed expiry; it stays null until getExpirationDate succeeds or setExpirationDate
     * is called.
     */
    private Date expirationDate = null;
    
    public DeviceAuthEntity getEntity()
    {
    	return this.entity;
    }
    
    /**
     * Returns null unless all 17 saved values are non-empty: the token, the expiry and the fifteen
     * server URLs. A single empty URL for any server type therefore prevents restoring from
     * preferences.
     */
    public static DeviceAuth tryParseStoredAuthToken() {
        logger.debug("tryParseStoredAuthToken");
        String tokenString = UserPreferences.getAuthToken();
        String expireDateString = UserPreferences.getAuthTokenExpireTime();
        String mobileServer = UserPreferences.getMobileServer();
        String ttsServer = UserPreferences.getTTSServer();
        String analyticsServer = UserPreferences.getAnalyticsServer();
        String camerasServer = UserPreferences.getCamerasServer();
        String compositeTilesServer = UserPreferences.getCompositeTilesServer();
        String dustServer = UserPreferences.getDustServer();
        String fuelServer = UserPreferences.getFuelServer();
        String incidentsServer = UserPreferences.getIncidentsServer();
        String parkingServer = UserPreferences.getParkingServer();
        String settingsServer = UserPreferences.getSettingsServer();
        String trafficStateServer = UserPreferences.getTrafficStateServer();
        String travelDataServer = UserPreferences.getTravelDataServer();
        String routingServer = UserPreferences.getRoutingServer();
        String triplibraryServer = UserPreferences.getTripLibraryServer();
        String servicesServer = UserPreferences.getServicesServer();
        DeviceAuth deviceAuth = null;
        if (!TextUtils.isEmpty(tokenString) &&
            !TextUtils.isEmpty(expireDateString) &&
            !TextUtils.isEmpty(mobileServer) &&
            !TextUtils.isEmpty(ttsServer) &&
            !TextUtils.isEmpty(analyticsServer) &&
            !TextUtils.isEmpty(camerasServer) &&
            !TextUtils.isEmpty(compositeTilesServer) &&
            !TextUtils.isEmpty(dustServer) &&
            !TextUtils.isEmpty(fuelServer) &&
            !TextUtils.isEmpty(incidentsServer) &&
            !TextUtils.isEmpty(parkingServer) &&
            !TextUtils.isEmpty(settingsServer) &&
            !TextUtils.isEmpty(trafficStateServer) &&
            !TextUtils.isEmpty(travelDataServer) &&
            !TextUtils.isEmpty(routingServer) &&
            !TextUtils.isEmpty(triplibraryServer) &&
            !TextUtils.isEmpty(servicesServer)) {
            deviceAuth = new DeviceAuth();
            // The rebuilt entity has no serverUrls, so parseEndPointsFromServer on it returns
            // false; its URLs come straight from preferences instead.
            deviceAuth.entity = new DeviceAuthEntity();
            deviceAuth.entity.token = tokenString;
            deviceAuth.entity.tokenExpireDateUTC = expireDateString;

            deviceAuth.entity.mobileServer = mobileServer;
            deviceAuth.entity.ttsServer = ttsServer;
            deviceAuth.entity.analyticsServer = analyticsServer;
            deviceAuth.entity.camerasServer = camerasServer;
            deviceAuth.entity.compositeTilesServer = compositeTilesServer;
            deviceAuth.entity.dustServer = dustServer;
            deviceAuth.entity.fuelServer = fuelServer;
            deviceAuth.entity.incidentsServer = incidentsServer;
            deviceAuth.entity.parkingServer = parkingServer;
            deviceAuth.entity.settingsServer = settingsServer;
            deviceAuth.entity.trafficStateServer = trafficStateServer;
            deviceAuth.entity.travelDataServer = travelDataServer;
            deviceAuth.entity.routingServer = routingServer;
            deviceAuth.entity.tripLibraryServer = triplibraryServer;
            deviceAuth.entity.servicesServer = servicesServer;

            logger.debug("found token in prefs, expires: " + deviceAuth.entity.tokenExpireDateUTC);
        } else {
            logger.debug("no token stored in prefs");
        }
        return deviceAuth;
    }

    /**
     * Determines whether the token has expired.
     * @return true if the time expired already or the expiration date cannot be retrieved.
     */
    public boolean isExpired() {
        boolean result = true; // expired by default
        Date expDate = this.getExpirationDate();
        if (expDate != null) {
            Date now = new Date();
            // before is strict, so an expiry equal to the current millisecond counts as not
            // expired.
            result = expDate.before(now);
        }
        return result;
    }
    /**
     * Gets the expiration date of this object.
     * @return the date the object expires, or null if the date cannot be retrieved.
     */
    @SuppressLint("SimpleDateFormat")
    public Date getExpirationDate() {
        // A failed parse leaves the field null, so each later call tries the string again and
        // isExpired keeps answering true.
        if (this.expirationDate == null) {
            try {
                // The accepted format is whatever JalterenDateUtils.getDateFromString parses.
                // ParseException is the only failure caught here; other exceptions propagate to
                // the caller.
                this.expirationDate = JalterenDateUtils.getDateFromString(this.entity.tokenExpireDateUTC);
            } catch (ParseException e) {
                e.printStackTrace();
                logger.debug(String.format("cannot parse token expiration date: %s", this.entity.tokenExpireDateUTC));
            }
        }
        return this.expirationDate;
    }
    /**
     * Sets the expiration date of this object.
     * @param value the new expiration date.
     */
    public void setExpirationDate(Date value) {
        // Replaces the stored date; passing null makes the next getExpirationDate parse
        // tokenExpireDateUTC again.
        this.expirationDate = value;
    }
    
    @Override
    public final String toString() {
        String entityStr;
        try {
            // Gson includes non-transient fields such as varNameMap and expirationDate in the
            // output, and a failure returns a message string instead of throwing.
            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
             return gson.toJson(this);
        } catch (Exception e) {
            entityStr = String.format(
                    "Failed to serialize %s to JSON. Reason: %s.",
                    this.getClass().getSimpleName(),
                    e.toString());
        }

        return entityStr;        
    }
}
