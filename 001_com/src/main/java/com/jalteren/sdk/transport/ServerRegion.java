package com.jalteren.sdk.transport;

/**
 * Regions the traffic service runs in; the auth response gives server paths per region.
 */
public enum ServerRegion {
    INVALID_REGION,
    EU,
    NA,
    KR,
    CN
}
