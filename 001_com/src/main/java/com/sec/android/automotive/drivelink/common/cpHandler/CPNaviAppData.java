/*
 * Holds one navigation app entry that Gson fills from JSON through the serialized name on each
 * field, and exposes it through the IThirdPartyApp getters. Most getters return the stored field
 * unchanged. getAppIcon resolves the stored drawable name into a resource id on every call, and
 * getAppType always reports 1.
 */
package com.sec.android.automotive.drivelink.common.cpHandler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

public class CPNaviAppData implements IThirdPartyApp{

	@Expose
	@SerializedName("appname")
	private String appName;

	@Expose
    @SerializedName("appNameString")
    private String appNameString;
	
	@Expose
	@SerializedName("drawable")
	private String drawable;

	@Expose
	@SerializedName("isInAppDownld")
	private String downloadOption;

	@Expose
	@SerializedName("appid")
	private int id;

	@Expose
	@SerializedName("regions")
	private ArrayList<String> regionList ;

	@Expose
    @SerializedName("ismlsupported")
    private boolean isMLSupported;
	
	@Expose
    @SerializedName("logging_feature")
    private String loggingFeature;
	
	@Expose
	@SerializedName("apppackage")
	String packageName;

	/**
	 * No-argument constructor, so Gson can create the object before it sets the fields from JSON.
	 */
	public CPNaviAppData() {
	}

	@Override
	public String getAppPackage() {
		String packageName = this.packageName;
		return packageName;
	}

	public String getAppName() {
		String appName = this.appName;
		return appName;
	}

	@Override
	public int getAppIcon() {
		String packageName = DLApplication.getInstance().getPackageName();
		// getIdentifier searches this app's own package for a drawable with the stored name and
		// returns 0 when none exists, so callers get 0 for an unknown or missing name.
		int res =  DLApplication.getInstance().getResources().getIdentifier(this.drawable,"drawable",packageName);
		return res ;
	}

	@Override
	public String getDownloadOption() {
		String downloadOption = this.downloadOption;
		return downloadOption;
	}

	public int getAppId() {
		int id = this.id;
		return id;
	}

	public ArrayList<String> getRegionList() {
		// regionList must be non-null here because its size is logged before it is returned; the
		// caller receives the stored list itself, not a copy.
		Log.i("country code listsize-", String.valueOf(this.regionList.size()));
		ArrayList<String> regionList = this.regionList;
		return regionList;
	}

	public Boolean getMLSupported() {
        // Boxes the primitive flag; a JSON entry without the key leaves it at the default false.
        Boolean isml = Boolean.valueOf(this.isMLSupported);
        return isml;
    }

    @Override
    public String getAppNameString() {
        String appNameStr = this.appNameString;
        return appNameStr;
    }

    public String getNaviLoggingFeature() {
        String naviLogg = this.loggingFeature;
        return naviLogg;
    }

    @Override
	public int getAppType() {
		// Fixed type code returned for every entry of this class.
		return 1;
	}
}
