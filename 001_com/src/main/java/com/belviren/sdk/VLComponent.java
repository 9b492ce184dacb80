package com.belviren.sdk;

/**
 * A component of the SDK (embedded dialog manager, spotter, download service). A destroyed
 * component refuses further calls.
 */
public interface VLComponent {
    void destroy();

    boolean isValid();
}
