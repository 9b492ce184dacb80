package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.builder;

import com.sec.android.automotive.drivelink.findmycar.backend.data.ParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.IFindMyCar;

import java.util.Date;

public class ParkedLocationBuilder implements IFindMyCar.IParkedLocationBuilder {

    /* Internal object to keep the location under construction. */
    private IParkedLocation location = new ParkedLocation();

    @Override
    public IFindMyCar.IParkedLocationBuilder setLatidude(double latitude) {
        location.setLatitude(latitude);
        return this;
    }

    @Override
    public IFindMyCar.IParkedLocationBuilder setLongitude(double longitude) {
        location.setLongitude(longitude);
        return this;
    }

    @Override
    public IFindMyCar.IParkedLocationBuilder setAddress(String address) {
        location.setAddress(address);
        return this;
    }

    @Override
    public IFindMyCar.IParkedLocationBuilder setLocationType(int locationType) {
        location.setLocationType(locationType);
        return this;
    }

    @Override
    public IFindMyCar.IParkedLocationBuilder setTimestamp(long timestamp) {
        location.setDateSaved(new Date(timestamp));
        return this;
    }

    /**
     * @return the location, or null when its coordinates are no valid place.
     */
    @Override
    public IParkedLocation create() {
        if (location.getDateSaved() == null) {
            location.setDateSaved(new Date());
        }
        return location.isValidSavedLocation() ? location : null;
    }
}
