/*
 * Wraps a location item fixed to the MY_PLACE type, exposing its title as the place name and its
 * description as the address; the constructor leaves both as empty strings.
 */
package com.sec.android.automotive.drivelink.settings.backend;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.DLLocationType;

public class DLLocationMyPlace extends DriveLinkLocationServiceAbstract.DLLocationItem {

    public DLLocationMyPlace() {
        super(DLLocationType.MY_PLACE);
    }

    public String getPlaceName() {
        return getLocationTitle();
    }

    public void setPlaceName(String mPlaceName) {
        setLocationTitle(mPlaceName);
    }

    public String getPlaceAddress() {
        return getLocationDescription();
    }

    public void setPlaceAddress(String mPlaceAddress) {
        setLocationDescription(mPlaceAddress);
    }
}
