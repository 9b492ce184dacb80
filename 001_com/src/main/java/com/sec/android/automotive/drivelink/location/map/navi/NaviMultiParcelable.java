/*
 * Carries a navigation request between components as a Parcelable: either a destination with text
 * to speak, or a package and class to open as a map. The constructor used sets isStartMap, and
 * NavigationMap.startMultiWindowWithIndicator reads it to choose between the start-map and
 * start-navigation actions. writeToParcel and the private Parcel constructor must handle the
 * fields in the same order. The static origin set by setOrigin is not written to the parcel.
 */
package com.sec.android.automotive.drivelink.location.map.navi;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.secutil.Log;

public class NaviMultiParcelable implements Parcelable{

    public double mLat = 0.0;
    public double mLng = 0.0;
    public String mTts = "";
    public String packageName = "";
    public String className = "";
    /**
     * Holds one of the two MULTI_NAVI_MODE values, stored as a plain int so writeInt can carry it.
     */
    public int isStartMap;
    
    public final static int MULTI_NAVI_MODE_START_MAP = 0;
    public final static int MULTI_NAVI_MODE_START_NAVIGATION = 1;
    
    /**
     * Static, so setOrigin on any instance changes the origin seen by every instance.
     */
    public static double mOriginLat = 0.0;
    public static double mOriginLng = 0.0;
    
    public static final Parcelable.Creator<NaviMultiParcelable> CREATOR = new Parcelable.Creator<NaviMultiParcelable>() {
               @Override
               public NaviMultiParcelable createFromParcel(Parcel in) {
                   return new NaviMultiParcelable(in);
            }
 
            @Override
            public NaviMultiParcelable[] newArray(int size) {
                   return new NaviMultiParcelable[size];
          }
    };
    
    /**
     * Navigation mode: the target coordinates and the text to speak are set, and package and class
     * stay empty.
     */
    public NaviMultiParcelable(Context ct, double lat, double lng, String tts) {
        mLat = lat;
        mLng = lng;
        mTts = tts;
        packageName = "";
        className = "";
        isStartMap = MULTI_NAVI_MODE_START_NAVIGATION;
    }
    
    /**
     * Map mode: coordinates are zeroed and the text is empty; only the app's package and class are
     * kept.
     */
    public NaviMultiParcelable(Context ct, String packageName, String className) {
        mLat = 0.0;
        mLng = 0.0;
        mTts = "";
        this.packageName = packageName;
        this.className = className;
        isStartMap = MULTI_NAVI_MODE_START_MAP;
    }
    
    /**
     * Reads in exactly the order writeToParcel writes: two doubles, three strings, one int. A
     * change to either side must be made to the other, or the fields are read into the wrong
     * slots.
     */
    private NaviMultiParcelable ( Parcel in ) {
        mLat = in.readDouble();
        mLng = in.readDouble();
        mTts = in.readString();
        packageName = in.readString();
        className = in.readString();
        isStartMap = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLat);
        dest.writeDouble(mLng);
        dest.writeString(mTts);
        dest.writeString(packageName);
        dest.writeString(className);
        dest.writeInt(isStartMap);
    }
    
    public void setOrigin(double lat, double lng) {
        Log.d("DEBUG", "lat: " + lat + ", lng: " + lng);
        mOriginLat = lat;
        mOriginLng = lng;        
    }
}
