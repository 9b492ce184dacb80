/*
 * Base for Simple XML responses carrying optional statusId and statusText attributes. When they
 * are absent they keep Integer.MIN_VALUE and "Default Status", and postParse does nothing unless
 * overridden.
 */
package com.jalteren.sdk.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class XmlEntityBase implements IEntity {
    public int getStatusId() {
        return statusId;
    }

    @Attribute(required = false)
    private int statusId = Integer.MIN_VALUE;

    public String getStatusText() {
        return statusText;
    }

    @Attribute(required = false)
    private String statusText = "Default Status";

    @Override
    public void postParse() {

    }
}
