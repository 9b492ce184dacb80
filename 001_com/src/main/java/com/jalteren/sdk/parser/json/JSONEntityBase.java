/*
 * Gson-mapped status fields shared by JSON entities; MIN_VALUE stays when a response carries no
 * StatusId.
 */
package com.jalteren.sdk.parser.json;

import com.google.gson.annotations.SerializedName;

/**
 * Base class for jalteren entities
 *
 */
public class JSONEntityBase {
    @SerializedName("StatusId")
    public int statusId = Integer.MIN_VALUE;
    @SerializedName("StatusText")
    public String statusText = "";

}
