/*
 * A user profile held as a plain bean that Gson maps to and from JSON, with each KEY_ constant
 * serving as the JSON name of one field through @SerializedName. When Gson is built to exclude
 * fields without @Expose, every field is read from JSON, and all fields except the user id are
 * written back out. String fields start as empty strings and the id starts at -1, so a fresh
 * profile has no nulls unless a setter stores one. Setters keep exactly what they are given.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DLPlaceONProfile {
	public static final String KEY_USER_ID = "userId";
	public static final String KEY_SSPGUID = "sspGuid";
	public static final String KEY_USERNAME = "userName";
	public static final String KEY_PHONENUMBER = "phoneNumber";
	public static final String KEY_GENDER = "gender";
	public static final String KEY_BIRTHDAY = "birthday";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_COUNTRY_CODE = "countryCode";
	public static final String KEY_EXP_TIME = "expiredTime";
	public static final String KEY_PUSH_ID = "pushId";
	public static final String KEY_MODEL = "model";
	public static final String KEY_DEVICE_ID = "deviceId";

	/**
	 * deserialize=true, serialize=false: under an expose-only Gson, the id is read from incoming
	 * JSON but left out of outgoing JSON, and it stays -1 when the input has no userId.
	 */
	@Expose(deserialize = true, serialize = false)
	@SerializedName(KEY_USER_ID)
	private int mUserId = -1;

	@Expose()
	@SerializedName(KEY_SSPGUID)
	private String mSspGuid = "";

	@Expose()
	@SerializedName(KEY_USERNAME)
	private String mUserName = "";

	@Expose()
	@SerializedName(KEY_PHONENUMBER)
	private String mPhoneNumber = "";

	@Expose()
	@SerializedName(KEY_GENDER)
	private String mGender = "";

	@Expose()
	@SerializedName(KEY_BIRTHDAY)
	private String mBirthday = "";

	@Expose()
	@SerializedName(KEY_EMAIL)
	private String mEmail = "";

	@Expose()
	@SerializedName(KEY_COUNTRY_CODE)
	private String mCountryCode = "";

	@Expose()
	@SerializedName(KEY_EXP_TIME)
	private String mExpiredTime = "";

	@Expose()
	@SerializedName(KEY_PUSH_ID)
	private String mPushId = "";

	@Expose()
	@SerializedName(KEY_MODEL)
	private String mModel = "";

	@Expose()
	@SerializedName(KEY_DEVICE_ID)
	private String mDeviceId = "";


	/**
	 * Each accessor returns the stored value as is, so a setter passed null makes the getter
	 * return null instead of the empty default.
	 */
	public String getDeviceId() {
		return mDeviceId;
	}

	public void setDeviceId(String deviceId) {
		mDeviceId = deviceId;
	}

	public int getUserId() {
		return mUserId;
	}

	public void setUserId(int userId) {
		mUserId = userId;
	}

	public String getSspGuid() {
		return mSspGuid;
	}

	public void setSspGuid(String sspGuid) {
		mSspGuid = sspGuid;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		mUserName = userName;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.mPhoneNumber = phoneNumber;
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

	public void setBirthday(String birthday) {
		mBirthday = birthday;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public String getCountryCode() {
		return mCountryCode;
	}

	public void setCountryCode(String coutryCode) {
		mCountryCode = coutryCode;
	}

	public String getExpiredTime() {
		return mExpiredTime;
	}

	/**
	 * The expiry time is kept as a raw string and is not parsed or checked here.
	 */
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
}
