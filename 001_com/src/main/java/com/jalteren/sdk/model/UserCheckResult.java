/*
 * Maps an XML response with Simple XML, where strict=false lets unknown elements pass, and
 * isUserExists reports the EmailInUse element.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class UserCheckResult extends XmlEntityBase {
    /**
     * Optional element: when it is absent, the field keeps its default of false.
     */
    @Element(name = "EmailInUse", required = false)
    private boolean isEmailInUse;

    public boolean isUserExists() {
        return this.isEmailInUse;
    }

    @Override
    public final String toString() {
        String s;
        try {
            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
            s = gson.toJson(this);
        } catch (Exception ex) {
            s = String.format("Failed to serialize %s to JSON. Reason: %s.", getClass().getSimpleName(), ex.toString());
        }
        return s;
    }
}
