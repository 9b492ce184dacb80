/*
 * Groups DLPlaceONBuddy participants under a GROUP_SHARING location item, reusing the item's title
 * as the group name and its description as the group status. Participants are found by phone
 * number through LocationPhoneUtils, and the device owner's own entry is looked up that way and
 * then cached.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.manager.location.LocationPhoneUtils;

import java.util.ArrayList;

public class DLLocationGroup extends DLLocationItem {

    /**
     * Package-private so subclasses in this package, such as DLPlaceONGroup, can iterate it
     * directly.
     */
    ArrayList<DLPlaceONBuddy> mParticipants = null;
    private DLPlaceONBuddy myBuddy = null;

    public DLLocationGroup() {
        super(DLLocationType.GROUP_SHARING);
        mParticipants = new ArrayList<DLPlaceONBuddy>();
    }

    public String getGroupName() {
        return getLocationTitle();
    }

    public void setGroupName(String name) {
        setLocationTitle(name);
    }

    public String getGroupStatus() {
        return getLocationDescription();
    }

    public void setGroupStatus(String status) {
        setLocationDescription(status);
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up in the group.
     */
    public void setParticipants(ArrayList<DLPlaceONBuddy> participants) {
        mParticipants = participants;
    }

    public ArrayList<DLPlaceONBuddy> getParticipants() {
        return mParticipants;
    }

    public DLPlaceONBuddy getParticipantFromPhoneNumber(String phoneNumber) {
        DLPlaceONBuddy ret = null;
        // A null or empty number returns null without searching; otherwise the first participant
        // whose number LocationPhoneUtils treats as equal is returned.
        if (phoneNumber != null && !phoneNumber.equals("")) {
            for (DLPlaceONBuddy buddy : mParticipants) {
                String buddyNumber = buddy.getPhoneNumber();
                if (LocationPhoneUtils.areEquals(phoneNumber, buddyNumber)) {
                    ret = buddy;
                    break;
                }

            }
        }

        return ret;
    }

    protected void addParticipant(DLPlaceONBuddy friend) {
        mParticipants.add(friend);
    }

    public DLPlaceONBuddy getMyBuddy(Context context) {
        // Only a found buddy is cached; a null result lets the next call search again.
        if (myBuddy == null) {
            String phoneNumber = LocationPhoneUtils.getMyPhoneNumber(context);
            myBuddy = getParticipantFromPhoneNumber(phoneNumber);
        }
        return myBuddy;
    }
}
