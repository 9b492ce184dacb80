package com.belviren.core.internal;

/**
 * An implementation the client application supplies for a device-specific part of the core
 * (phrase spotter, noise cancellation, message access, audio source, Bluetooth device types).
 */
public interface CoreAdapter {
}
