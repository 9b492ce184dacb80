/*
 * Describes a location-sharing session: its group type, ID, share type, URL, expiry, destination
 * and participants, built on DLLocationGroup. The destination is stored as the item's own
 * location, and getParticipantsArrived compares each participant's location with it. A separate
 * per-status counter map is filled by countStatus and cleared by resetStatusCount; it does not
 * follow the participant list. getParticipantsJoined, by contrast, recounts accepted participants
 * from the list on each call.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.location.LocationPhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DLPlaceONGroup extends DLLocationGroup {

    private static final long serialVersionUID = 2185043179194217102L;

    /**
     * Values for mShareType; a new group starts as real-time.
     */
    public static final int SHARE_TYPE_ONETIME = 1;
    public static final int SHARE_TYPE_REALTIME = 2;

    private DLPlaceONGroupType mGroupType = DLPlaceONGroupType.SHARE_GROUPLOCATION;
    /**
     * Holds -1 until setGroupId is called.
     */
    private int mGroupId;
    private int mShareType = SHARE_TYPE_REALTIME;
    private String mGroupUrl = null;
    /**
     * Caches the device owner's buddy separately from the parent's cache, because the getMyBuddy
     * override below never reads the parent's field.
     */
    private DLPlaceONBuddy mMyBuddy = null;

    private HashMap<DLPlaceONBuddyStatusType, Integer> mStatusInfo = null;

    /**
     * Zero by default, so a new group reads as expired and getDuration returns 0 until
     * setExpireTime runs.
     */
    private long mExpireTime = 0;

    public DLPlaceONGroup() {
        mGroupType = DLPlaceONGroupType.SHARE_GROUPLOCATION;
        mGroupId = -1;
        mShareType = SHARE_TYPE_REALTIME;
        mGroupUrl = "";

        mStatusInfo = new HashMap<DLPlaceONBuddyStatusType, Integer>();
    }

    public DLPlaceONGroupType getGroupType() {
        return mGroupType;
    }

    public void setGroupType(DLPlaceONGroupType groupType) {
        mGroupType = groupType;
    }

    public void setGroupId(int groupID) {
        mGroupId = groupID;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public long getDuration() {

        // Milliseconds left before expiry, held at 0 once the expiry has passed.
        return getIsExpired() ? 0 : mExpireTime - System.currentTimeMillis();
    }

    public int getShareType() {
        return mShareType;
    }

    public void setShareType(int shareType) {
        mShareType = shareType;
    }

    public String getGroupUrl() {
        return mGroupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        mGroupUrl = groupUrl;
    }

    public boolean getIsExpired() {

        return System.currentTimeMillis() > mExpireTime;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public void setExpireTime(long expireTime) {
        mExpireTime = expireTime;
    }

    public void setDestination(DLLocation destination) {
        super.setLocation(destination);
    }

    public DLLocation getDestination() {
        return super.getLocation();
    }

    public void addGroupParticipant(DLPlaceONBuddy participant) {
        super.addParticipant(participant);
    }

    public void setGroupParticipants(ArrayList<DLPlaceONBuddy> participants) {
        super.setParticipants(participants);
    }

    public void resetStatusCount() {
        mStatusInfo.clear();
    }

    @Override
    public DLPlaceONBuddy getMyBuddy(Context context) {
        if (mMyBuddy == null) {
            String phoneNumber = LocationPhoneUtils.getMyPhoneNumber(context);
            mMyBuddy = getParticipantFromPhoneNumber(phoneNumber);
        }
        return mMyBuddy;
    }

    public void countStatus(DLPlaceONBuddyStatusType placeONStatus) {
        // Increments the counter for the given status, creating it at 1 on first use; calling this
        // twice with ACCEPTED makes getStatusCount(ACCEPTED) return 2.
        if (mStatusInfo.containsKey(placeONStatus)) {
            mStatusInfo.put(placeONStatus,
                    mStatusInfo.get(placeONStatus).intValue() + 1);
        } else {
            mStatusInfo.put(placeONStatus, 1);
        }
    }

    public int getStatusCount(DLPlaceONBuddyStatusType type) {
        int ret = 0;
        // A status never counted, or last counted before a reset, reads as 0.
        if (mStatusInfo.containsKey(type)) {
            ret = mStatusInfo.get(type).intValue();
        }
        return ret;
    }

    public int getParticipantsJoined() {
        int joined = 0;

        if (mParticipants == null) {
            return 0;
        }

        // Counts by identity comparison against ACCEPTED; the status counter map plays no part
        // here.
        for (DLPlaceONBuddy participant : mParticipants) {
            if (participant.getStatus() == DLPlaceONBuddyStatusType.ACCEPTED) {
                ++joined;
            }
        }
        return joined;
    }

    public ArrayList<DLPlaceONBuddy> getParticipantsArrived() {
        ArrayList<DLPlaceONBuddy> buddieArrived = new ArrayList<DLPlaceONBuddy>();

        DLLocation destination = getDestination();
        // A participant counts as arrived when the destination's isSamePosition accepts its
        // location. With a DLLocationImp destination, that means within 0.001 degrees on both
        // axes.
        for (DLPlaceONBuddy buddy : mParticipants) {
            DLLocation location = buddy.getLocation();
            if (destination.isSamePosition(location)) {
                buddieArrived.add(buddy);
            }
        }

        return buddieArrived;
    }
}
