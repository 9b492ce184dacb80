/*
 * Holds the profile of a location-sharing user on top of a DLLocationItem: identity, account and
 * device strings set by callers, plus two accessors that read the linked contact. The display name
 * and phone number accessors fall back on the contact returned by getContact, so a buddy can still
 * be shown when only a contact was attached. Nothing here validates or links the fields; they are
 * plain values filled by whoever builds the buddy.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;

public class DLLocationBuddy extends DLLocationItem {

    private static final long serialVersionUID = 8734954625081637348L;

    /**
     * Fields the constructor sets to "" can be compared without a null check, while mAccessToken,
     * mExpiredTime, mPushId, mModel, mSspGuid and mUserImgUrl stay null until their setters run.
     */
    private String mUpdateUrl = null;
    private String mUserName = null;
    /**
     * Starts at -1, both here and in the constructor, until setUserId is called.
     */
    private int mUserId = -1;
    private String mCountryCode = null;
    private String mGender = null;
    private String mBirthday = null;
    private String mEmail = null;
    private String mUserImgUrl = null;
    private String mAccessToken = null;
    private String mExpiredTime = null;
    private String mPushId = null;
    private String mModel = null;
    private String mSspGuid = null;

    public DLLocationBuddy() {
        mUpdateUrl = "";
        mUserName = "";
        mUserId = -1;
        mCountryCode = "";
        mGender = "";
        mBirthday = "";
        mEmail = "";
    }

    /**
     * Returns the contact's display name only when a contact exists and has at least one phone
     * number; a missing contact or one without numbers yields "" rather than its name.
     */
    public String getContactDiplayName() {
        String contact = "";
        DLContact dlContact = getContact();
        if (dlContact != null && dlContact.getPhoneNumberList() != null && dlContact
                .getPhoneNumberList().size() >= 1) {
            contact = dlContact.getDisplayName();
        }
        return contact;
    }

    @Override
    public String getPhoneNumber() {
        // The item's own number wins, and only a null or empty one triggers the fallback; when the
        // contact has no numbers either, the result stays "" instead of null.
        String phoneNumber = super.getPhoneNumber();

        // Fall back to the first number of the linked contact
        if (phoneNumber == null || phoneNumber.equals("")) {
            phoneNumber = "";
            DLContact dlContact = getContact();
            if (dlContact != null && dlContact.getPhoneNumberList() != null && dlContact
                    .getPhoneNumberList().size() >= 1) {
                DLPhoneNumber primaryNumber = dlContact.getPhoneNumberList().get(0);
                phoneNumber = primaryNumber.getPhoneNumber();
            }
        }

        return phoneNumber;
    }

    public String getUpdateUrl() {
        return mUpdateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        mUpdateUrl = updateUrl;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int UserId) {
        mUserId = UserId;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String Birthday) {
        mBirthday = Birthday;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getExpiredTime() {
        return mExpiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        mExpiredTime = expiredTime;
    }

    public String getPushId() {
        return mPushId;
    }

    public void setPushId(String pushId) {
        mPushId = pushId;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public String getSspGuid() {
        return mSspGuid;
    }

    public void setSspGuid(String sspGuid) {
        mSspGuid = sspGuid;
    }

    public String getUserImgUrl() {
        return mUserImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        mUserImgUrl = userImgUrl;
    }
}
