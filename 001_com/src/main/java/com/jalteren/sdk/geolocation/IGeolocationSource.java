package com.jalteren.sdk.geolocation;

/**
 * A source of positions: once activated it reports each fix to the listener until deactivated.
 */
public interface IGeolocationSource {
    void activate(IOnGeolocationChangeListener onLocationChange);

    void deactivate();
}
