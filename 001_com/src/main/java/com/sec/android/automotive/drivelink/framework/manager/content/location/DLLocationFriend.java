/*
 * Models a friend's shared location as a FRIENDS_SHARED item whose title holds the friend's name
 * and whose description holds the shared address, plus a share date. equals and hashCode identify
 * friends by phone number.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;

import java.util.Date;

public class DLLocationFriend extends DLLocationItem {

    private static final long serialVersionUID = 2386844681370215353L;
    /**
     * Defaults to the moment of construction, so an unset share date reads as the time the object
     * was created.
     */
    private Date mSharedDate = null;

    public DLLocationFriend() {
        super(DLLocationType.FRIENDS_SHARED);
        mSharedDate = new Date();
    }

    public String getFriendName() {
        return getLocationTitle();
    }

    public void setFriendName(String name) {
        setLocationTitle(name);
    }

    public String getSharedAddress() {
        return getLocationDescription();
    }

    public void setSharedAddress(String address) {
        setLocationDescription(address);
    }

    public Date getSharedDate() {
        return mSharedDate;
    }

    public void setSharedDate(Date date) {
        mSharedDate = date;
    }

    @Override
    public boolean equals(Object object) {
        boolean ret = false;
        // Equal only when both phone numbers are non-null and match exactly as strings; a null
        // number on either side makes the result false.
        if (object != null && object instanceof DLLocationFriend) {
            DLLocationFriend that = (DLLocationFriend) object;
            if (this.getPhoneNumber() != null && that.getPhoneNumber() != null) {
                ret = this.getPhoneNumber().equals(that.getPhoneNumber());
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        return this.getPhoneNumber().hashCode();
    }

    private String removeCountryCode(String number) {
        String ret = "";
        if (number != null && !number.isEmpty()) {
            // Replaces the first "+" followed by two digits with "0", so "+4412345" becomes
            // "012345"; null or empty input yields "".
            ret = number.replaceFirst("(\\+[0-9][0-9])", "0");
        }
        return ret;
    }
}
