/*
 * Static helpers link a numeric map ID (the APP_NAME_* values, stored under the
 * PREF_SETTINGS_MY_NAVIGATION preference) to three things: a navigation package, a localized label
 * and a store intent. The device country and sales code come from system properties. Each is
 * reduced to KR, CN, a known sales code or OTHERS and passed to the DriveLink service, and
 * numberInstalledNavigationApps counts the package list it returns. Other helpers ask
 * PackageManager whether a package exists, can be launched or is enabled. init must run before the
 * LANGUAGE_APP_NAME_* fields are read, because they stay null until then.
 */
package com.sec.android.automotive.drivelink.location.map.navi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemProperties;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.view.dialog.BasicDialog;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class NavigationUtils {

	public static final String PCK_GOOGLE_MAPS = "com.google.android.apps.maps";
	public static final String PCK_UNAVI = "com.selbetix.lgunavi";
	public static final String PCK_TMAP_91 = "com.skt.skaf.l001mtm091";
	public static final String PCK_TMAP_92 = "com.skt.skaf.l001mtm092";
	public static final String PCK_BAIDU_NAVI = "com.baidu.BaiduMap";
	public static final String PCK_OLLEH_NAVI = "kt.navi";
	public static final String PCK_CMCC_NAVI = "com.autonavi.cmccmap";

	public static final String TMAP_DONWLOAD = "http://m.tstore.co.kr/userpoc/mp.jsp?pid=0000163382";
	/**
	 * Map IDs used as switch keys throughout this class and as the stored preference value.
	 * getMapIdChosen walks every integer from APP_NAME_GOOGLE_MAPS to APP_NAME_CMCC_NAVI, so any
	 * value in that range is treated as an ID.
	 */
	public static int APP_NAME_GOOGLE_MAPS = 0;
	public static int APP_NAME_UNAVI = 1;
	public static int APP_NAME_TMAP = 2;
	public static int APP_NAME_BAIDU_NAVI = 3;
	public static int APP_NAME_OLLEH_NAVI = 4;
	public static int APP_NAME_CMCC_NAVI = 5;

	/**
	 * Localized display names, filled from string resources by init and null until init runs.
	 */
	public static String LANGUAGE_APP_NAME_GOOGLE_MAPS = null;
	public static String LANGUAGE_APP_NAME_UNAVI = null;
	public static String LANGUAGE_APP_NAME_TMAP = null;
	public static String LANGUAGE_APP_NAME_BAIDU_NAVI = null;
	public static String LANGUAGE_APP_NAME_OLLEH_NAVI = null;
	public static String LANGUAGE_APP_NAME_CMCC_NAVI = null;

	/**
	 * True only when the package has a launch intent. An installed package with no launcher entry
	 * gives false here, unlike isAppInstalled, which only checks that package info exists.
	 */
	public static boolean isPackageInstalled(Context context, String pckgName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pckgName);
		if (intent == null) {
			return false;
		}
		return true;
	}

	/**
	 * Any ID outside 0 to 5 falls back to PCK_GOOGLE_MAPS. For ID 2 the result depends on the
	 * device: PCK_TMAP_91 if that package is installed, otherwise PCK_TMAP_92, whether or not
	 * PCK_TMAP_92 is installed.
	 */
	public static String getPackageNameChosen(int mapID) {
		String packageName;
		switch (mapID) {
			case 0:
				packageName = PCK_GOOGLE_MAPS;
				break;
			case 1:
				packageName = PCK_UNAVI;
				break;
			case 2:
				if (isAppInstalled(DLApplication.getInstance().getApplicationContext(), PCK_TMAP_91)) {
					packageName = PCK_TMAP_91;
				} else {
					packageName = PCK_TMAP_92;
				}
				break;
			case 3:
				packageName = PCK_BAIDU_NAVI;
				break;
			case 4:
				packageName = PCK_OLLEH_NAVI;
				break;
			case 5:
				packageName = PCK_CMCC_NAVI;
				break;
			default:
				packageName = PCK_GOOGLE_MAPS;
				break;
		}
		return packageName;
	}

	/**
	 * The map ID whose package getPackageNameChosen gives, or -1 for a package no ID has.
	 */
	public static int getMapIdChosen(String packageName) {
		// Reverse lookup that calls getPackageNameChosen for each ID, so it follows the same
		// install check. For example, getMapIdChosen(PCK_BAIDU_NAVI) stops at 3. With PCK_TMAP_91
		// installed, PCK_TMAP_92 matches no ID and gives -1. A null argument also gives -1, since
		// equals(null) is false.
		for (int id = APP_NAME_GOOGLE_MAPS; id <= APP_NAME_CMCC_NAVI; id++) {
			if (getPackageNameChosen(id).equals(packageName)) {
				return id;
			}
		}
		return -1;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an unknown package, which turns into false.
	 */
	public static boolean isAppInstalled(Context ctx, String uri) {
		PackageManager pm = ctx.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Counts entries in the service's list for this country and sales code that are known
	 * navigation packages. Both TMAP packages pass the same test, while PCK_CMCC_NAVI and unknown
	 * packages add nothing, and a null list gives 0. For example, a list of PCK_GOOGLE_MAPS,
	 * PCK_TMAP_92 and an unknown package gives 2; a duplicated entry counts twice.
	 */
	public static int numberInstalledNavigationApps() {
		int counter = 0;
		String mUserCountry = getUserCountryForNavi();
		String mSalesProperty = getSalesCodePropertyForNavi();
		DriveLinkServiceInterface driveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
		List<String> mListNavitationAvailable = driveLinkServiceInterface.requestMapAvailableByCountryAndSaleCode(mUserCountry, mSalesProperty);

		if (mListNavitationAvailable != null) {
			String mPackage;
			for (int i = 0; i < mListNavitationAvailable.size(); i++) {
				mPackage = mListNavitationAvailable.get(i);
				if (PCK_GOOGLE_MAPS.equals(mPackage)) {
					counter = counter + 1;
				}

				if (PCK_UNAVI.equals(mPackage)) {
					counter = counter + 1;
				}

				if (PCK_TMAP_91.equals(mPackage) || PCK_TMAP_92.equals(mPackage)) {
					counter = counter + 1;
				}

				if (PCK_OLLEH_NAVI.equals(mPackage)) {
					counter = counter + 1;
				}

				if (PCK_BAIDU_NAVI.equals(mPackage)) {
					counter = counter + 1;
				}
			}
		}
		return counter;
	}

	/**
	 * The upper-cased ISO code is kept only if it is KR or CN; null or any other value becomes
	 * OTHERS. For example, kr becomes KR and us becomes OTHERS.
	 */
	public static String getUserCountryForNavi() {
		// Get country from SystemProperties
		String country = SystemProperties.get("ro.csc.countryiso_code");
		if (country == null) {
			country = "OTHERS";
		} else {
			country = country.toUpperCase();
			if (!(country.equals("KR") || country.equals("CN"))) {
				country = "OTHERS";
			}
		}
		return country;
	}

	/**
	 * The sales code is upper-cased before the checks because isKoreanPhone and isChinesePhone
	 * compare exactly. So skt becomes SKT, while any code neither accepts becomes OTHERS, as does
	 * null.
	 */
	public static String getSalesCodePropertyForNavi() {

		// Get SalesCode from SystemProperties
		String salesCode = SystemProperties.get("ro.csc.sales_code");
		if (salesCode == null) {
			salesCode = "OTHERS";
		} else {
			salesCode = salesCode.toUpperCase();
			if (!(isKoreanPhone(salesCode) || isChinesePhone(salesCode))) {
				salesCode = "OTHERS";
			}
		}
		return salesCode;
	}

	/**
	 * Exact, case-sensitive match against five sales codes.
	 */
	private static boolean isChinesePhone(String salesCode) {
		if (salesCode.equals("CHN") || salesCode.equals("CHM") || salesCode.equals("CHU") || salesCode.equals("CHC") || salesCode.equals("CTC")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Exact, case-sensitive match against nine sales codes.
	 */
	private static boolean isKoreanPhone(String salesCode) {
		if (salesCode.equals("SKT") || salesCode.equals("SKC") || salesCode.equals("SKO") || salesCode.equals("KTT") || salesCode.equals("KTC")
				|| salesCode.equals("KTO") || salesCode.equals("LGT") || salesCode.equals("LUC") || salesCode.equals("LUO")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads labels in the language of the given context's resources, so calling it again after a
	 * locale change refreshes them.
	 */
	public static void init(Context context) {
		LANGUAGE_APP_NAME_GOOGLE_MAPS = context.getResources().getString(R.string.settings_google_navi);
		LANGUAGE_APP_NAME_UNAVI = context.getResources().getString(R.string.settings_uplus_navi);
		LANGUAGE_APP_NAME_TMAP = context.getResources().getString(R.string.settings_tmap);
		LANGUAGE_APP_NAME_BAIDU_NAVI = context.getResources().getString(R.string.settings_baidu);
		LANGUAGE_APP_NAME_OLLEH_NAVI = context.getResources().getString(R.string.settings_olleh_navi);
		LANGUAGE_APP_NAME_CMCC_NAVI = context.getResources().getString(R.string.settings_cmcc_navi);
	}

	/**
	 * Returns the label resource for the stored map ID, which defaults to 0. ID 0 and any ID
	 * outside 1 to 5 keep the google navi label, the same fallback getPackageNameChosen uses.
	 */
	public static int getResourcesID() {
		int resourcesID = R.string.settings_google_navi;
		int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION",
				0);
		switch (mapID) {
			case 1:
				resourcesID = R.string.settings_uplus_navi;
				break;
			case 2:
				resourcesID = R.string.settings_tmap;
				break;
			case 3:
				resourcesID = R.string.settings_baidu;
				break;
			case 4:
				resourcesID = R.string.settings_olleh_navi;
				break;
			case 5:
				resourcesID = R.string.settings_cmcc_navi;
				break;
			default:
				break;
		}
		return resourcesID;
	}

	/**
	 * Shows a two-button install prompt. Confirming reads the stored map ID, starts that ID's
	 * store intent, then finishes the current activity and terminates the app. Cancelling only
	 * dismisses the dialog.
	 */
	public static void showInstallMapDialog(Context context) {
		final BasicDialog basicDialogInstallMap = new BasicDialog(context, R.string.ok_uc, R.string.cancel);
		basicDialogInstallMap.setTitle(R.string.install_app);
		basicDialogInstallMap.setMessage(R.string.car_location_navigate_map_installation_warning);
		basicDialogInstallMap.setOnClickListener(new BasicDialog.BasicDialogListener() {
			@Override
			public void onDialogPositiveClick() {
				int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION",
						0);

				Intent goToMarket = getInstallNavigationApp(mapID);
				if (goToMarket != null) {
					Context context = DLApplication.getInstance().getApplicationContext();
					// Starting from the application context works because getInstallNavigationApp
					// adds FLAG_ACTIVITY_NEW_TASK; a non-activity context cannot start an activity
					// without that flag.
					context.startActivity(goToMarket);
					DLApplication.getInstance().getCurrentActivity().finish();
					DLApplication.getInstance().terminate();
				} else {
					Log.e("NavigationUtils", "Error on starting Map market Intent.");
				}
			}

			@Override
			public void onDialogNegativeClick() {
				basicDialogInstallMap.getDialog().dismiss();
			}
		});
		basicDialogInstallMap.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
			}
		});
		basicDialogInstallMap.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		if (basicDialogInstallMap != null) {
			basicDialogInstallMap.getDialog().dismiss();
		}
		basicDialogInstallMap.getDialog().show();
	}

	/**
	 * Every branch assigns an intent, so the result is never null. IDs without their own branch,
	 * including 0 and out-of-range values, open the PCK_GOOGLE_MAPS store page. APP_NAME_UNAVI
	 * uses its own action and scheme instead of ACTION_VIEW on a market URI, and TMAP opens
	 * TMAP_DONWLOAD.
	 */
	public static Intent getInstallNavigationApp(int mapID) {
		Intent goToMarket;
		if (APP_NAME_TMAP == mapID) {
			goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(TMAP_DONWLOAD));
		} else if (APP_NAME_BAIDU_NAVI == mapID) {
			goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.baidu.BaiduMap"));
		} else if (APP_NAME_OLLEH_NAVI == mapID) {
			goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=kt.navi"));
		} else if (APP_NAME_UNAVI == mapID) {
			goToMarket = new Intent("ozstore.external.linked").setData(Uri.parse("ozstore://STORE/PID=Q06010475433"));
		} else if (APP_NAME_CMCC_NAVI == mapID) {
			goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.autonavi.cmccmap"));
		} else {
			goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.google.android.apps.maps"));
		}
		// FLAG_ACTIVITY_NEW_TASK is what lets callers launch this from the application context.
		// FLAG_INCLUDE_STOPPED_PACKAGES lets the intent match packages that are in the stopped
		// state.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

		return goToMarket;
	}

	/*
	 * getAppNaviStatus This function is used to check the status
	 * to find if the app is enabled or disabled
	 */
	public static boolean getAppNaviStatus(Context context, String packageName) {
		// Only an explicit COMPONENT_ENABLED_STATE_ENABLED gives true. An installed app still in
		// the default state gives false, as does a disabled app or an unknown package (through
		// NameNotFoundException).
		PackageManager pm = context.getPackageManager();
		boolean appStatus = false;

		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			int stateApp = pm.getApplicationEnabledSetting(packageName);

			if (stateApp == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
				appStatus = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			appStatus = false;
		}

		return appStatus;
	}

}
