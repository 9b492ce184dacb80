/*
 * Extends a shared-location friend with a share URL, sharing and ownership flags, and an expiry
 * time in milliseconds that is compared against the system clock. Equality and hashing stay those
 * of DLLocationFriend, so buddies match by phone number.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

public class DLPlaceONBuddy extends DLLocationFriend {

    private static final long serialVersionUID = 5661208371332759147L;

    private String mUrl = null;
    private boolean mShared = false;
    private boolean mIsOwner = false;

    /**
     * Zero by default, which is earlier than any current clock reading, so a new buddy reads as
     * expired until setExpireTime runs.
     */
    private long mExpireTime = 0;

    public DLPlaceONBuddy(){
        mUrl = "";
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean getShared() {
        return mShared;
    }

    public void setShared(boolean shared) {
        mShared = shared;
    }

    public boolean getIsOwner() {
        return mIsOwner;
    }

    public void setIsOwner(boolean isOwner) {
        mIsOwner = isOwner;
    }

    public long getDuration() {

        // Returns the milliseconds left: an expiry 60000 ms ahead yields about 60000, and once the
        // expiry has passed the result is 0 instead of a negative value.
        return getIsExpired() ? 0 : mExpireTime - System.currentTimeMillis();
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

    @Override
    public String toString() {
        return "Buddy name: " + this.getFriendName() + ", Phone: " + this.getPhoneNumber()
                + ", IsOwner: " + (this.getIsOwner() ? "treu" : "false") + ", Status: "
                + this.getStatus().getValue();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {

        return super.hashCode();
    }
}
