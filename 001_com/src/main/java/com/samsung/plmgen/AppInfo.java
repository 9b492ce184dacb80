package com.samsung.plmgen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * This class querry PackageManager for all app titles and class names in mPackageMap.
 * 
 *
 */
public class AppInfo {
	/**
	 * mPackageMap keeps one activity per title, and the last one written wins. mMap keeps every
	 * activity for a title in insertion order. mPrevMapKeySet holds the titles from the last sync
	 * that reported a change.
	 */
	Context mContext;
	private HashMap<String, String> mPackageMap;
	private HashMap<String, LinkedList<String>> mMap;
	private Set<String> mPrevMapKeySet;
	public AppInfo(Context context){
		mContext = context;
		mPackageMap = new HashMap<String, String>();
		mMap = new HashMap<String, LinkedList<String>>();
		mPrevMapKeySet = new HashSet<String>();
	}
	
	/**
	 * This Synchronised methode synchronize mPackageMap for each HashMaps’ entries
	 * 
	 * @param map
	 */
	public synchronized void syncAppHash(HashMap<String, String> map) { 
		// Replaces mPackageMap. mMap keeps a title's activity list only while the title is in map
		// and the list holds its activity; otherwise the list is rebuilt from map.
		mPackageMap.clear();
		mPackageMap.putAll(map);
		mMap.keySet().retainAll(map.keySet());
		for (String key : map.keySet()) {
			LinkedList<String> list = mMap.get(key);
			if (list == null || !list.contains(map.get(key))) {
				mMap.remove(key);
				update(key, map.get(key));
			}
		}
	}

	/**
	 * This Synchronised methode get app list and fill a HashMap for each app title as KEY and each activity name as VALUE. 
	 * PackageManager is used to query for all  applications and private class name in mPackageMap.
	 * @param mLangRootDir
	 * @param version
	 * @param mLocale
	 * @return boolean – Return true when the app titles differ from the previous entries
	 */
	public synchronized boolean sync(String mLangRootDir, int version, Locale mLocale) {
		// Clearing the previous titles makes this sync report a change, unless no titles are
		// found, since two empty sets are equal.
		if (version == 15){
			clearPrevMap();
		}
		mPackageMap.clear();
		mMap.clear();
		String fileName = mLangRootDir + File.separator + "lm" + File.separator + "AliasApplication.txt";
		LinkedHashMap<String, LinkedList<String>> aliasAppMap = getAliasAppList(fileName);

		Intent intent = new Intent(Intent.ACTION_MAIN,null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		PackageManager packageManager = mContext.getPackageManager();

		List<ResolveInfo> appInfoList = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo info: appInfoList) {			
			ActivityInfo aInfo = info.activityInfo;
			String appTitle = getLocalizedAppTitle(info, packageManager, mLocale);
			// The unbraced if governs only the reject check below it, so a null title skips the
			// check and is then dropped by the next condition.
			if(appTitle!= null)
			if (isInRejectList(appTitle)) continue;

			if (aInfo != null && appTitle != null){
				// Example: class "MainActivity" in package "com.example" gives
				// "MainActivity_com.example".
				String activityName = aInfo.name + "_" + aInfo.packageName;
				// Aliases are looked up by the title before its spaces become underscores, so
				// alias file keys must match the displayed title exactly, including case.
				LinkedList<String> aliasTitles = aliasAppMap.get(appTitle);
				if (aliasTitles != null){
					for (String alias : aliasTitles){
						String name = alias.trim().replace(" ", "_");
						update(name, activityName);
						Log.i("PLM","App alias title : " + name + " & activity name : " + activityName);
					}
				}
				appTitle = appTitle.trim().replace(" ", "_");
				update(appTitle, activityName);
				Log.i("PLM","App title : " + appTitle + " & activity name : " + activityName);
			}
		}

		// Only titles are compared, so an activity that changes under the same title does not
		// count as a change.
		boolean change = (null == mPrevMapKeySet || !mPrevMapKeySet.equals(mPackageMap.keySet()))? true : false;

		if (!change) Log.d("AppInfo","Matched with previous entries!");

		if (change){
			// The keys are copied rather than held as a keySet view, because mPackageMap is
			// cleared on the next sync.
			clearPrevMap();
			for (String title : mPackageMap.keySet())
				mPrevMapKeySet.add(title);
		}

		return change;
	}
	
	private void update(String name, String aname){
		if(mMap.containsKey(name)) {
			mMap.get(name).add(aname);
		} else {
			LinkedList<String> list = new LinkedList<String>();
			list.add(aname);
			mMap.put(name, list);
		}
		mPackageMap.put(name, aname);
	}

	/**
	 * This method checks if the app title is the list of rejected title or not.
	 * @param appTitle
	 * @return true, if app-title is there in the list. 
	 */
	private boolean isInRejectList(String appTitle){
		return  (appTitle.equalsIgnoreCase("S Voice") 	|| 
				appTitle.equalsIgnoreCase("SVoice") ||
				appTitle.equalsIgnoreCase("Music"));
	}

	/**
	 * This method looks up AppName and returns its corresponding Activity Name.
	 * @param AppName
	 * @return activity name
	 */
	public synchronized String lookupActivityName(String AppName) {
		// Normalised the same way as sync, but runs of spaces are not collapsed here. "My  App"
		// becomes "My__App" and misses the "My_App" key.
		AppName = AppName.trim().replaceAll(" ", "_");
		String retval = null;
		retval = mPackageMap.get(AppName);
		return retval;
	}
	public synchronized LinkedList<String> lookupMultiActivityName(String AppName){
		AppName = AppName.trim().replaceAll(" ", "_");
		return mMap.get(AppName);
	}
	
	/**
	 * Returns the live key set without locking, so it changes on the next sync.
	 */
	public Set<String> getAppNames() {
		return mPackageMap.keySet();
	}

	private void clearPrevMap(){
		mPrevMapKeySet.clear();
	}

	private String getLocalizedAppTitle(ResolveInfo info, PackageManager packageManager, Locale mLocale){
		// The configuration object is changed in place. The label is first loaded under English,
		// then mLocale is applied before the label resource is read. Fallback order is activity
		// label, application label, then activity class name.
		Configuration config = mContext.getResources().getConfiguration();

		if (Build.VERSION.SDK_INT <=18)
			config.locale = Locale.ENGLISH;
		else{
			config.locale = new Locale("en");
		}

		int resId = info.activityInfo.labelRes;
		String nonResLabel = (String) info.activityInfo.nonLocalizedLabel;
		if(resId == 0 && nonResLabel == null) {
			resId = info.activityInfo.applicationInfo.labelRes;
			nonResLabel = (String) info.activityInfo.applicationInfo.nonLocalizedLabel;
			if(resId == 0 && nonResLabel == null) {
				nonResLabel = info.activityInfo.name;
			}
		}
		
		try {
			Resources res = packageManager.getResourcesForApplication(info.activityInfo.applicationInfo.packageName);
			res.updateConfiguration(config, null);
			
			CharSequence label = (CharSequence)info.loadLabel(packageManager);
			String unresolvedLabel = null;
			if (label != null){
				unresolvedLabel = label.toString();
			}

			config = mContext.getResources().getConfiguration();
			config.locale = mLocale;
			res.updateConfiguration(config, null);
			// The label resolved under mLocale is preferred over the English one loaded above.
			String resLabel = (resId != 0)? res.getString(resId) : nonResLabel;
			if(resLabel != null) {
				return removeExtraSpaces(resLabel);
			} else if(unresolvedLabel != null) {
				return removeExtraSpaces(unresolvedLabel);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("etickcount:AppInfo", e.getMessage());
		} catch (Resources.NotFoundException e) {
			Log.e("etickcount:AppInfo", e.getMessage());
		} catch (Exception e) {
			Log.e("etickcount:AppInfo", e.getMessage());
		}
		// Reached after an exception, or when both labels are null. It returns null when a
		// resource id was set but lookup failed.
		return (nonResLabel != null)? removeExtraSpaces(nonResLabel) : nonResLabel;
	}

	private String removeExtraSpaces(String label){
		// Example: "My \t App" becomes "My App".
		label = label.replaceAll("\\s+"," ");
		return label;

	}

	private LinkedHashMap<String, LinkedList<String>> getAliasAppList(String aliasFileName){
		LinkedHashMap<String, LinkedList<String>> aliasMap = new LinkedHashMap<String, LinkedList<String>>();
		File aliasFile = new File(aliasFileName);
		if (aliasFile != null && aliasFile.exists()){
			try(BufferedReader aliasReader = new BufferedReader(new FileReader(aliasFile))){
				String strLine;
				while (null != (strLine = aliasReader.readLine())){
					// Each line is a title followed by its aliases. "Clock,Alarm,Timer" maps Clock
					// to [Alarm, Timer], and a line without a comma adds nothing.
					String[] frags = strLine.split(",");
					for (int idx = 1; idx < frags.length; idx++){
						updateAlias(aliasMap, frags[0], frags[idx]);
					}
				}
				// Built-in aliases are added only after the file is read fully without error.
				// Their keys are lowercase, so they match only titles spelled exactly that way.
				updateAlias(aliasMap,"clock", "timer");
				updateAlias(aliasMap,"clock", "stop_watch");
				updateAlias(aliasMap,"clock", "world_clock");
				updateAlias(aliasMap,"phone", "call");
			}catch (IOException e) {
				Log.e("AppInfo", "IOException : \n" + e.getLocalizedMessage());
			}
		}else
			Log.e("AppInfo", "No file found for Alias app names");
		return aliasMap;
	}

	private void updateAlias(LinkedHashMap<String, LinkedList<String>> map, String key, String value){
		if(map.containsKey(key)) {
			map.get(key).add(value);
		} else {
			LinkedList<String> list = new LinkedList<String>();
			list.add(value);
			map.put(key, list);
		}
	}

}
