/*
 * Abstract data object exposing a response code and a response message as strings; subclasses
 * supply both values.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.iface;

import com.sec.android.automotive.drivelink.framework.iface.data.DLObject;

public abstract class DLPlaceOnResponse extends DLObject {

    public abstract String responseCode();

    public abstract String responseMessage();

}
