/*
 * Holds a device registration reply parsed from XML with the Simple framework, exposes only its
 * DeviceId, and prints itself as JSON.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false lets unknown XML elements pass, and required=false leaves deviceId null when
 * DeviceId is missing.
 */
@Root(strict=false)
public class DeviceRegister extends XmlEntityBase {

	@Element(name="DeviceId", required=false)
	public String deviceId;
	
	public String getDeviceId()
	{
		return this.deviceId;
	}
	@Override
    public final String toString() {
        String entityStr;
        try {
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
