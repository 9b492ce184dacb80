/*
 * Represents a user-saved place as a MY_PLACE location item, storing the place name in the item's
 * location title and its address in the location description.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;

public class DLLocationMyPlace extends DLLocationItem {

    public DLLocationMyPlace() {
        super(DLLocationType.MY_PLACE);
    }

    public String getPlaceName() {
        return getLocationTitle();
    }

    public void setPlaceName(String name) {
        setLocationTitle(name);
    }

    public String getPlaceAddress() {
        return getLocationDescription();
    }

    public void setPlaceAddress(String address) {
        setLocationDescription(address);
    }
}
