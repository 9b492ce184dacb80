/*
 * Holds one participant's phone number, update URL, user id and name as plain fields with getters
 * and setters.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.db;

public class Participants {

    private String mPhoneNumber = "";
    private String mUpdateUrl = "";
    private int mUserId = -1;
    private String mUserName = "";
    
    /**
     * Leaves the fields at their defaults, empty strings and a user id of -1, for the setters to
     * fill in one by one.
     */
    public Participants() {
        // Default Constructor
    }
    
    /**
     * Arguments are stored as given, so a null here replaces the empty-string default with null.
     */
    public Participants(String phoneNumber, String updateUrl, int userId, String userName) {
        this.mPhoneNumber = phoneNumber;
        this.mUpdateUrl = updateUrl;
        this.mUserId = userId;
        this.mUserName = userName;
    }
    
    public String getmPhoneNumber() {
        return mPhoneNumber;
    }
    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }
    public String getmUpdateUrl() {
        return mUpdateUrl;
    }
    public void setmUpdateUrl(String mUpdateUrl) {
        this.mUpdateUrl = mUpdateUrl;
    }
    public int getmUserId() {
        return mUserId;
    }
    public void setmUserId(int mUserId) {
        this.mUserId = mUserId;
    }
    public String getmUserName() {
        return mUserName;
    }
    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }
}
