/*
 * Represents a search result as a SEARCHED location item whose searched address is stored in the
 * item's location description.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;

public class DLLocationSearched extends DLLocationItem {

    public DLLocationSearched() {
        super(DLLocationType.SEARCHED);
    }

    public String getSearchedAddress() {
        return getLocationDescription();
    }

    public void setSearchedAddress(String address) {
        setLocationDescription(address);
    }
}
