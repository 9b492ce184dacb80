package com.sec.android.automotive.drivelink.common.cpHandler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sec.android.automotive.drivelink.DLApplication;

import java.util.ArrayList;

/**
 * One audio app entry of the audio apps asset, read by FetchCPAudioDataCallable. The keys are
 * those of CPNaviAppData.
 */
public class CPAudioAppData implements IThirdPartyApp {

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
	private ArrayList<String> regionList;

	@Expose
	@SerializedName("apppackage")
	private String packageName;

	@Override
	public String getAppPackage() {
		return packageName;
	}

	public String getAppName() {
		return appName;
	}

	@Override
	public String getAppNameString() {
		return appNameString;
	}

	@Override
	public int getAppIcon() {
		String packageName = DLApplication.getInstance().getPackageName();
		return DLApplication.getInstance().getResources().getIdentifier(drawable, "drawable", packageName);
	}

	@Override
	public String getDownloadOption() {
		return downloadOption;
	}

	public int getAppId() {
		return id;
	}

	public ArrayList<String> getRegionList() {
		return regionList;
	}

	@Override
	public int getAppType() {
		// Audio apps are type 2; navigation apps are type 1.
		return 2;
	}

	@Override
	public String toString() {
		return appName + "(" + packageName + ")";
	}
}
