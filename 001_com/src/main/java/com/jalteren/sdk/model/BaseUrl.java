/*
 * Holds a parsed server answer whose "Result" object carries a region and a list of typed
 * endpoints, and picks the registration and authentication URLs out of that list on demand. Each
 * URL getter scans the list, keeps the first match in its own field and returns that field on
 * later calls. toString renders the whole object as JSON, including the two URL fields.
 */
package com.jalteren.sdk.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;

public class BaseUrl extends JsonEntityBase {
	
	public static class ServerEndPoint {
		@SerializedName("type")
		public String endPointType;
		@SerializedName("href")
		public String endPointUrl;
	}
	
	public static class BaseUrlEntity {
		@SerializedName("Region")
		public String serverRegion;
		@SerializedName("Endpoints")
		public List<ServerEndPoint> serverEndPoints;
	}

    /**
     * Both labels are compared with equalsIgnoreCase, so a type of "registration" or "auth" also
     * matches.
     */
    public static final String REGISTRATION_LABEL = "Registration";
    public static final String AUTHENTICATION_LABEL = "Auth";

    @SerializedName("Result")
    private BaseUrlEntity urlEntity = null;
    private String registrationUrl = null;
    private String authenticationUrl = null;
	
	public BaseUrlEntity getUrlInfo() {
		return urlEntity;
	}
	
	/**
	 * URLs already found by the getters are not cleared here, so they keep coming from the
	 * previous entity.
	 */
	public void setUrlInfo(BaseUrlEntity UrlInfo) {
		this.urlEntity = UrlInfo;
	}
    public String getRegistrationUrl() {
        // The stored value counts only when non-empty: if nothing matches, or the match has an
        // empty href, the list is scanned again on every call and null or "" is returned.
        if (TextUtils.isEmpty(registrationUrl)) {
            if (urlEntity != null &&  urlEntity.serverEndPoints != null && urlEntity.serverEndPoints.size() > 0) {
                // First match wins, so with two Registration entries the first one's href is kept.
                for (ServerEndPoint sep : urlEntity.serverEndPoints) {
                    if (sep.endPointType.equalsIgnoreCase(REGISTRATION_LABEL)) {
                        registrationUrl = sep.endPointUrl;
                        break;
                    }
                }
            }
        }
        return registrationUrl;
    }

    public String getAuthenticationUrl() {
        // Same lookup and storing as getRegistrationUrl, keyed on the Auth label.
        if (TextUtils.isEmpty(authenticationUrl)) {
            if (urlEntity != null && urlEntity.serverEndPoints != null && urlEntity.serverEndPoints.size() > 0) {
                for (ServerEndPoint sep : urlEntity.serverEndPoints) {
                    if (sep.endPointType.equalsIgnoreCase(AUTHENTICATION_LABEL)) {
                        authenticationUrl = sep.endPointUrl;
                        break;
                    }
                }
            }
        }
        return authenticationUrl;
    }

	public String getRegion() {
		return (urlEntity != null) ? urlEntity.serverRegion : null;
	}
	
	@Override
    public final String toString() {
        String entityStr;
        try {
            // Any serialization failure is caught and returned as a message string instead of an
            // exception.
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
