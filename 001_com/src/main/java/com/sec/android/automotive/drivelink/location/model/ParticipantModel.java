package com.sec.android.automotive.drivelink.location.model;

import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.location.map.common.LocationPoint;

/**
 * A participant of a shared journey: who it is, where it is, how far it still has to go, and
 * whether it is the host, the user, joined or gone.
 */
public class ParticipantModel {
    private final String name;
    private final String phone;
    private final DLContact dlContact;
    private final LocationPoint location;
    private final double distance;
    private final boolean me;
    private final boolean host;
    private final boolean joined;
    private final boolean left;

    public ParticipantModel(String name, String phone, DLContact dlContact, LocationPoint location,
            double distance, boolean me, boolean host, boolean joined, boolean left) {
        this.name = name;
        this.phone = phone;
        this.dlContact = dlContact;
        this.location = location;
        this.distance = distance;
        this.me = me;
        this.host = host;
        this.joined = joined;
        this.left = left;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public DLContact getDlContact() {
        return dlContact;
    }

    public LocationPoint getLocation() {
        return location;
    }

    /**
     * Remaining distance to the destination.
     */
    public double getDistance() {
        return distance;
    }

    public boolean isMe() {
        return me;
    }

    public boolean isHost() {
        return host;
    }

    public boolean hasJoined() {
        return joined;
    }

    public boolean hasLeft() {
        return left;
    }
}
