/*
 * Carries one speech recognition result across process boundaries as a Parcelable: a source
 * identity code, a score, the recognized text, language-understanding parameters and an optional
 * caller bundle. Producers fill it through the setters and the addNluParam overloads, and
 * consumers read it back through the getters. Every language-understanding parameter is kept in
 * one Bundle as a string value under a string key, and each enum is stored by its constant name
 * rather than its ordinal. The typed getters turn those names back into enum constants.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.samsung.android.voicerecognition;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable recognition result: identity, score, ASR text, NLU parameters
 * and user parameters.
 */
@SuppressWarnings("unused")
public class RecoResult implements Parcelable {
    /**
     * Identity codes for setIdentity and getIdentity; the field default of -1 equals
     * IDENTITY_UNKNOWN.
     */
    public static final int IDENTITY_UNKNOWN = -1;
    public static final int IDENTITY_VAC_EMBEDDED = 0;
    public static final int IDENTITY_VAC_SERVER = 1;
    public static final int IDENTITY_N66_EMBEDDED = 2;
    public static final int IDENTITY_N66_SERVER = 3;
    /**
     * Android finds this static CREATOR when unmarshalling, and it rebuilds each instance through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<RecoResult> CREATOR = new Parcelable.Creator<RecoResult>() {
        public RecoResult createFromParcel(Parcel in) {
            return new RecoResult(in);
        }

        public RecoResult[] newArray(int size) {
            return new RecoResult[size];
        }
    };
    private int mIdentity = -1;
    private boolean mFinal = true; //default
    private double mScore = 0;
    private String mASR = "";
    /**
     * Stays null until setUserParam is called and is parceled as given.
     */
    private Bundle mUserParams = null;
    /**
     * Created non-null, so the addNluParam overloads can write to it right away; every value is a
     * String.
     */
    private Bundle mNLUParams = new Bundle();

    /**
     * search related
     */
    public enum eSEARCH_ENGINE_NAME {
        UNKNOWN, NAVER, DAUM, NATE, GOOGLE, YAHOO, BING, AMAZON
    }

    /**
     * settings related
     */
    public enum eSETTING_NAME {
        UNKNOWN, WIFI, BLUETOOTH, LOCATION, SOUND, VIBRATE,
        MUTE, SCREEN_ROTATION, MOBILE_DATA, POWER_SAVING, FLIGHT_MODE, MOBILE_HOTSPOT,
        TORCH, WIRELESS, DATE_AND_TIME, LANGUAGE_AND_INPUT, DISPLAY, ABOUT_PHONE, APPLICATIONS,
        LOCK_AND_SECURITY, BACKUP_AND_RESET, ACCESSIBILITY, POWER_AND_MEMORY_MANAGER, ACCOUNTS,
        DATA_USAGE, SOUND_NOTIFICATION, THEME_AND_WALLPAPER, MOTIONS_AND_GESTURES,
        AIRPLANE_MODE, QUICKPANEL, APPMANAGER
    }

    public enum eMONTH {
        JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER, UNKNOWN
    }

    /**
     * intention
     */
    public enum eINTENTION {
        UNKNOWN, LAUNCH, DIAL, CREATE, READ, SEARCH, ADD, SHOW, START, PLAY, ENABLE, DISABLE, TOGGLE, SELFIE, RECORDVIDEO
    }

    /**
     * domain
     */
    public enum eDOMAIN {
        UNKNOWN, APPL, CALLING, SMS, CALENDAR, TASK, ALARM, CONTACT, NOTES, TIMER, STOPWATCH, MUSIC, SETTINGS, EMAIL, CAMERA, WEB, VOICE_RECORDER, HEALTH, WORLDCLOCK
    }

    /**
     * parameter
     */
    public enum ePARAM {
        /**
         * Constant names of ePARAM are the bundle keys, and the value enums are stored by name
         * too, so renaming a constant changes the keys and values that are written.
         */
        UNKNOWN, DOMAIN, INTENTION, CONTACT_NAME, APP_NAME, PHONE_NUMBER, SEARCH_ENGINE_NAME, SETTING_NAME, RAW_STRING, DAY, DAYNUM, MONTH, YEAR, HOUR, MIN, SEC,
        RELATIVE_DAY, RELATIVE_MONTH, RELATIVE_YEAR, RELATIVE_WEEK, CONFIDENCE, UTT
    }

    public enum eDAY {
        UNKNOWN, SUN, MON, TUE, WED, THU, FRI, SAT, TODAY, TOMORROW
    }

    public RecoResult() {
    }

    /**
     * Reads back identity, score, ASR text, the NLU bundle and then the user bundle, exactly the
     * order writeToParcel uses; changing one side without the other misreads every field after the
     * change.
     */
    public RecoResult(Parcel in) {
        mIdentity = in.readInt();
        mScore = in.readDouble();
        mASR = in.readString();
        mNLUParams = in.readBundle();
        mUserParams = in.readBundle();
    }

    public void setIdentity(int identity) {
        mIdentity = identity;
    }

    public void setFinal(boolean bFinal) {
        mFinal = bFinal;
    }

    public void setScore(double score) {
        mScore = score;
    }

    public void setASR(String ASR) {
        mASR = ASR;
    }

    public void setUserParam(Bundle userParam) {
        mUserParams = userParam;
    }

    /**
     * Takes any key string; a key that matches no ePARAM name is still stored, but getNluParams
     * reports it as UNKNOWN.
     */
    public void addNluParam(String key, String value) {
        mNLUParams.putString(key, value);
    }

    public void addNluParam(ePARAM key, String value) {
        mNLUParams.putString(key.name(), value);
    }

    /**
     * For example, addNluParam(ePARAM.DOMAIN, eDOMAIN.ALARM) stores key "DOMAIN" with value
     * "ALARM", and getNluDomain then returns ALARM.
     */
    public void addNluParam(ePARAM key, eDOMAIN value) {
        mNLUParams.putString(key.name(), value.name());
    }

    public void addNluParam(ePARAM key, eINTENTION value) {
        mNLUParams.putString(key.name(), value.name());
    }

    public void addNluParam(ePARAM key, eSETTING_NAME value) {
        mNLUParams.putString(key.name(), value.name());
    }

    public void addNluParam(ePARAM key, eSEARCH_ENGINE_NAME value) {
        mNLUParams.putString(key.name(), value.name());
    }

    public void addNluParam(ePARAM key, eMONTH value) {
        mNLUParams.putString(key.name(), value.name());
    }

    public void addNluParam(ePARAM key, eDAY value) {
        mNLUParams.putString(key.name(), value.name());
    }

    /**
     * get 'identity' flag
     * return the 'mIdentity' value
     */
    public int getIdentity() {
        return mIdentity;
    }

    public boolean isFinal() {
        return mFinal;
    }

    public double getScore() {
        return mScore;
    }

    public String getASR() {
        return mASR;
    }

    public Bundle getUserParam() {
        return mUserParams;
    }

    public eDOMAIN getNluDomain() {
        String value = mNLUParams.getString(ePARAM.DOMAIN.name());

        // A missing key gives UNKNOWN, while a stored string that names no eDOMAIN constant makes
        // valueOf throw IllegalArgumentException; the other typed getters below follow the same
        // rule for their own enums.
        return (value == null) ? eDOMAIN.UNKNOWN : eDOMAIN.valueOf(value);
    }

    public eINTENTION getNluIntention() {
        String value = mNLUParams.getString(ePARAM.INTENTION.name());

        return (value == null) ? eINTENTION.UNKNOWN : eINTENTION.valueOf(value);
    }

    public eSETTING_NAME getNluSettingName() {
        String value = mNLUParams.getString(ePARAM.SETTING_NAME.name());

        return (value == null) ? eSETTING_NAME.UNKNOWN : eSETTING_NAME.valueOf(value);
    }

    public eSEARCH_ENGINE_NAME getNluSearchEngineName() {
        String value = mNLUParams.getString(ePARAM.SEARCH_ENGINE_NAME.name());

        return (value == null) ? eSEARCH_ENGINE_NAME.UNKNOWN : eSEARCH_ENGINE_NAME.valueOf(value);
    }

    public eMONTH getNluMonth() {
        String value = mNLUParams.getString(ePARAM.MONTH.name());

        return (value == null) ? eMONTH.UNKNOWN : eMONTH.valueOf(value);
    }

    public eDAY getNluDay() {
        String value = mNLUParams.getString(ePARAM.DAY.name());

        return (value == null) ? eDAY.UNKNOWN : eDAY.valueOf(value);
    }

    /**
     * Returns the stored string as is, or null when that key was never added.
     */
    public String getNluRawValue(ePARAM type) {
        return mNLUParams.getString(type.name());
    }

    /**
     * Builds one list entry per bundle key by mapping each key name to its ePARAM constant.
     */
    public ArrayList<ePARAM> getNluParams() {
        ArrayList<ePARAM> params = new ArrayList<>();

        for (String key : mNLUParams.keySet()) {
            ePARAM eParam;
            try {
                eParam = ePARAM.valueOf(key);
            } catch (IllegalArgumentException e) {
                // keys added by name may not match any ePARAM
                eParam = null;
            }
            // Keys such as "foo" map to UNKNOWN, so two unmatched keys add UNKNOWN twice and the
            // list can repeat entries.
            if(eParam!=null){
                params.add(ePARAM.valueOf(key));
            } else {
                params.add(ePARAM.UNKNOWN);
            }
        }

        return params;
    }


    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     */
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Identification
        dest.writeInt(mIdentity);
        // This write order must match the read order in the Parcel constructor.
        dest.writeDouble(mScore);
        dest.writeString(mASR);
        dest.writeBundle(mNLUParams);
        dest.writeBundle(mUserParams);
    }
}
