/*
 * Simple XML base entity with optional statusId and statusText root attributes; a missing statusId
 * stays MIN_VALUE, which the parsers treat as unparseable.
 */
package com.jalteren.sdk.parser.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Base class for all XML entities
 *
 */
@Root(strict = false)
public class XMLEntityBase {
    @Attribute(required = false)
    private int statusId = Integer.MIN_VALUE;
    @Attribute(required = false)
    private String statusText = "Default Status";

    public int getStatusId() {
        return statusId;
    }

    public String getStatusText() {
        return statusText;
    }
}
