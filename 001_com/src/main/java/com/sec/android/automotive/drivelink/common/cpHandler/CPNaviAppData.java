package com.sec.android.automotive.drivelink.common.cpHandler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

import org.jacoco.agent.rt.internal_773e439.Offline;

public class CPNaviAppData implements IThirdPartyApp{

	private static transient boolean[] $jacocoData = null;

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

	public CPNaviAppData() {
		boolean[] probes = $jacocoInit();
		probes[0] = true;
	}

	@Override
	public String getAppPackage() {
		boolean[] probes = $jacocoInit();
		String packageName = this.packageName;
		probes[1] = true;
		return packageName;
	}

	public String getAppName() {
		boolean[] probes = $jacocoInit();
		String appName = this.appName;
		probes[2] = true;
		return appName;
	}

	@Override
	public int getAppIcon() {
		boolean[] probes = $jacocoInit();
		String packageName = DLApplication.getInstance().getPackageName();
		// Resolves the drawable name from the JSON against this app's package at runtime; Android
		// returns 0 when no drawable of that name exists.
		int res =  DLApplication.getInstance().getResources().getIdentifier(this.drawable,"drawable",packageName);
		probes[3] = true;
		return res ;
	}

	@Override
	public String getDownloadOption() {
		boolean[] probes = $jacocoInit();
		String downloadOption = this.downloadOption;
		probes[4] = true;
		return downloadOption;
	}

	public int getAppId() {
		boolean[] probes = $jacocoInit();
		int id = this.id;
		probes[5] = true;
		return id;
	}

	public ArrayList<String> getRegionList() {
		boolean[] probes = $jacocoInit();
		// Requires the "regions" key to have been present. The caller receives this object's own
		// list, not a copy.
		Log.i("country code listsize-", String.valueOf(this.regionList.size()));
		ArrayList<String> regionList = this.regionList;
		probes[6] = true;
		return regionList;
	}

	public Boolean getMLSupported() {
        boolean[] probes = $jacocoInit();
        // Boxed from a primitive, so this is never null; it is false when the JSON omits the key.
        Boolean isml = Boolean.valueOf(this.isMLSupported);
        probes[7] = true;
        return isml;
    }

    @Override
    public String getAppNameString() {
        boolean[] probes = $jacocoInit();
        String appNameStr = this.appNameString;
        probes[8] = true;
        return appNameStr;
    }

    public String getNaviLoggingFeature() {
        boolean[] probes = $jacocoInit();
        String naviLogg = this.loggingFeature;
        probes[9] = true;
        return naviLogg;
    }

    @Override
	public int getAppType() {
		// Always 1, whatever data was parsed.
		$jacocoInit()[10] = true;
		return 1;
	}

	private static boolean[] $jacocoInit() {
		boolean[] probes = $jacocoData;
		if (probes == null) {
			probes = Offline.getProbes(-3423265978666203002L, "com/sec/android/automotive/drivelink/common/cpHandler/CPNaviAppData", 11);
			$jacocoData = probes;
		}
		return probes;
	}
}
