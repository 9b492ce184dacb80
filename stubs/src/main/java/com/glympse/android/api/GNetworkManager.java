/*
 * Stand-in for the location-sharing SDK's GNetworkManager: tells its listeners of network events
 * (none here, as no sharing server is reached).
 */
package com.glympse.android.api;

public class GNetworkManager extends GEventSink {
}
