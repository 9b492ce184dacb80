/*
 * Static helpers that answer questions about device state for a voice service: system toggles,
 * installed packages, the service locale, carrier codes, storage, time zone and volume. Most
 * methods get the service context through getServiceContext, read a settings provider, system
 * service, package manager or system property, and turn the result into a string such as
 * "On"/"Off", "True"/"False" or "Not Available". Many of them return a fallback value when that
 * context is null. Several toggles are first gated by isSettingSupported, which searches the
 * quick-settings tile list. Static state is shared across calls: a cached device identifier, a
 * memo-enabled flag that the memo-package checks clear, a three-state cache for the messaging-app
 * lookup, a cached CSC code, and a phone/tablet flag fixed when the class loads.
 */
package com.samsung.vsf.utils;

import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SemSystemProperties;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.core.utils.VSFServiceUtils;
import com.samsung.vsf.shared.logging.VSFLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class DeviceInfoUtils {
	/**
	 * Computed once when the class loads, from the build characteristics property. isTablet only
	 * negates it, so it never changes while the process runs.
	 */
	private static boolean isPhone = isPhoneInternal();
    /**
     * Filled lazily by getUniqueDeviceIdentifier and cleared by reset_mDeviceID. Both are
     * synchronized on the class, so a reset cannot interleave with a fetch.
     */
    private static String mDeviceID = null;
	/**
	 * Public flag shared by the memo checks. isMemoEnabled(Context) sets it to true, and
	 * isS5MemoInstalled, isNote4MemoInstalled and isNote6MemoInstalled set it to false when they
	 * find their package disabled. Readers see whatever the last check left.
	 */
	public static boolean isMemoEnabled=true;
	/**
	 * Three-state cache for isSamsungSMSAppInstalled(): 0 means not yet looked up, 1 means the
	 * package was found, 2 means it was not.
	 */
	public static int isSamsungSMSAppInstalled = 0;
	/**
	 * Cache for getCSC. A null or empty value makes the next getCSC call read the sales-code file
	 * again.
	 */
	public static String mCSCVersion = "";
	/**
	 * Matches every double-quote character, so getWifiConnectedAPName can strip the quotes that
	 * wrap an SSID.
	 */
	private static final Pattern PATTERN = Pattern.compile("\"");

    /**
     * Asks PLMUtils only while the cache is null. If PLMUtils returns null, nothing is cached and
     * the next call asks again.
     */
    public static synchronized String getUniqueDeviceIdentifier() {
        if(mDeviceID == null) {
            mDeviceID = PLMUtils.getDeviceId(getServiceContext());
        }
        return mDeviceID;
    }

    /**
     * Makes the next getUniqueDeviceIdentifier call fetch a fresh identifier.
     */
    public static synchronized void reset_mDeviceID() {
        mDeviceID = null;
    }

    /**
     * Reads the airplane-mode key as an int with default 0, so a missing entry gives "False" and
     * any nonzero value gives "True".
     */
    public static String isAirplaneModeOn(){
	   Context context = getServiceContext();
       if(context != null){
	   return Settings.System.getInt(context.getContentResolver(),
                  Settings.Global.AIRPLANE_MODE_ON, 0) != 0 ? "True" : "False";
	   }
	       return "False";
    }

    /**
     * A missing "mobile_keyboard" entry reads as 0, giving "False". getAutoRotateOnOff checks this
     * first and reports auto-rotate as unavailable when it is "True".
     */
    public static String isMobileKeyboardOnOff() {
		Context context = getServiceContext();
		if (context != null) {
			return Settings.System.getInt(context.getContentResolver(),
					"mobile_keyboard", 0) != 0 ? "True" : "False";
		}
		return "False";
	}
    
	/**
	 * Raw ro.product.device property. isGalaxyView searches it for a substring.
	 */
	public static String getDeviceDetail() {
		return SemSystemProperties.get("ro.product.device");

	}
	
    /**
     * The checks run in a fixed order. First, a missing "MobileData" tile gives "Not Available".
     * Next, a keyguard that is both locked and secure gives "Not Allowed". Finally, the global
     * mobile-data flag is read only when a SIM is present. Every path returns a String even though
     * the declared type is Object.
     */
    public static Object getMobileDataOnOff() {
	
    if (!isSettingSupported("MobileData")) {
    return "Not Available";
    }

    Context context = getServiceContext();
    boolean retval = false;
    if (context != null) {
      KeyguardManager keyguard = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
      if (keyguard.isKeyguardLocked()&&keyguard.isKeyguardSecure()) {
         return "Not Allowed";
      } else {
        int simState = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        // With an unknown or absent SIM the setting is never read, so retval stays false and the
        // result is "Off" whatever the stored flag says.
        if (simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT) {
           retval = Settings.Global.getInt(context.getContentResolver(),
             Settings.Global.MOBILE_DATA, 0) != 0;
        }
      }
    }
    return retval ? "On" : "Off";
    }
    
    /**
     * Uses the caller's context instead of the service context, so no null check happens here. A
     * missing "low_power" key reads as 0, giving "Off".
     */
    public static String getPowerSavingModeOnOffState(Context cntxt) {
		boolean retval = Settings.Global.getInt(cntxt.getContentResolver(),
				"low_power", 0) != 0;
		return retval ? "On" : "Off";
	}
    
	/**
	 * Gated on the "AllShareCast" tile. It then reads the global Wi-Fi display flag, where any
	 * nonzero value counts as "On".
	 */
	public static String getScreenMirrorOnOffState() {
		if (!isSettingSupported("AllShareCast")) {
			return "Not Available";
		}
		Context context = getServiceContext();
		boolean retval = false;

		if (context != null) {
			retval = Settings.Global.getInt(context.getContentResolver(),
					Settings.Global.WIFI_DISPLAY_ON, 0) != 0;
		}
		return retval ? "On" : "Off";
	}
	
	/**
	 * Any nonzero "zen_mode" value counts as "On", whatever mode it selects. A null context also
	 * gives "Off".
	 */
	public static String getBlockModeOnOffState() {
		Context context = getServiceContext();
		if (context != null) {
			boolean retval = Settings.Global.getInt(context.getContentResolver(),
					"zen_mode", 0) != 0;
			return retval ? "On" : "Off";
		}
		return "Off";
	}

	/**
	 * Reports only whether Wi-Fi is enabled, not whether it is connected to a network.
	 * getWifiConnectedAPName covers the connected case.
	 */
	public static String getWifiOnOffState() {
		Context context = getServiceContext();
		if (context != null) {
			WifiManager wfm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wfm.isWifiEnabled()) {
				return "On";
			}
		}
		return "Off";
	}
	
	/**
	 * Gated on the "UltraPowerSaving" tile. It then reads the "ultra_powersaving_mode" system key
	 * with default 0.
	 */
	public static String getUltraPowerOnOffState() {
		if (!isSettingSupported("UltraPowerSaving")) {
			return "Not Available";
		}
		Context context = getServiceContext();
		boolean retval = false;
		if (context != null) {
			retval = Settings.System.getInt(context.getContentResolver(),
					"ultra_powersaving_mode", 0) != 0;
		}

		return retval ? "On" : "Off";
	}
   
    /**
     * The master auto-sync switch is static on ContentResolver and needs no context. Only the tile
     * check reads the service context.
     */
    public static Object getSyncOnOff() {
    if (!isSettingSupported("Sync")) {
    return "Not Available";
    }
       boolean masterSyncAutomatically = ContentResolver.getMasterSyncAutomatically();
       return masterSyncAutomatically ? "On" : "Off";
    }
   /**
    * Only silent ringer mode gives "On". getVibrateOnOff and getSoundOnOffState test the vibrate
    * and normal modes, so for one ringer mode at most one of the three reports "On".
    */
   public static String getMuteOnOffState() {
       Context context = getServiceContext();
       if (context != null) {
           AudioManager audioManger = (AudioManager) context
                   .getSystemService(Context.AUDIO_SERVICE);
           if (audioManger.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
               return "On";
           }
       }
       return "Off";
   }

   /**
    * A device without a Bluetooth adapter logs an error and reports "Off" instead of failing.
    */
   public static String getBluetoothOnOffState() {
       BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
       if (btAdapter == null) {
    	   VSFLog.error("DeviceInfoUtils", "Bluetooth adapter is null!");
           return "Off";
       }
       boolean isEnabled = btAdapter.isEnabled();
       if(!isEnabled)
           return "Off";
       return "On";
   }
   
   /**
    * When the "Nfc" tile exists this returns "Off" without reading any NFC state. Otherwise it
    * returns "Not Available".
    */
   public static Object getNFCOnOff() {
       if (!isSettingSupported("Nfc")) {
           return "Not Available";
       }
   	return  "Off";
   }
   
   /**
    * Checks only the GPS provider and ignores network location. A null context or a null
    * LocationManager gives "Off".
    */
   public static Object getGPSOnOff() {
       Context context = getServiceContext();
       boolean isgpsOn = false;
       if (context != null) {
       LocationManager loctionmanger = (LocationManager) context
               .getSystemService(Context.LOCATION_SERVICE);
           if (loctionmanger != null) {
               isgpsOn = loctionmanger.isProviderEnabled(LocationManager.GPS_PROVIDER);
           }
       }
       return isgpsOn ? "On" : "Off";
   }
   
   /**
    * Returns the device reported by SystemListenerUtils only while the headset profile is
    * connected or connecting, as decided by isBTHeadsetConnected, and null otherwise. The getter
    * is called twice: once for the log line and once for the return value.
    */
   public static Object getBlueToothDevice() {
		VSFLog.debug("DeviceInfoUtils",
				"SystemListenerUtils.getBlueToothDevice()");
		if (isBTHeadsetConnected()) {
			VSFLog.debug("DeviceInfoUtils",
					"SystemListenerUtils.getBlueToothDevice() = : "
							+ SystemListenerUtils.getBlueToothDevice());
			return SystemListenerUtils.getBlueToothDevice();
		}
		return null;
	}

   /**
    * Gives "imperial" only when the CSC country code is US, compared in any case, and the service
    * locale is neither ko-KR nor zh-CN. For example, country US with locale es-US gives
    * "imperial", country US with ko-KR gives "metric", and any other country gives "metric". Both
    * branches overwrite the initial value.
    */
   public static String getWeatherSetting(){
    	String uniScale = "imperial"; 
    	String weatherISO = DeviceInfoUtils.getSystemsCountryISOCode();
    	if("US".equalsIgnoreCase(weatherISO)&&(!(DeviceInfoUtils.getLocale()).equals("ko-KR")&&!(DeviceInfoUtils.getLocale()).equals("zh-CN"))){
    		uniScale = "imperial"; 
    	}else{
    		uniScale = "metric"; 
    	}
    	return uniScale;
    }

    public static String getCurrentTime() {
   	// Uses the 24-hour pattern in the default time zone. A new formatter is built on each call, so
   	// no SimpleDateFormat instance, which is not thread-safe, is shared between threads.
   	SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
   	 Date now = new Date();
   	 String strDate = sdfDate.format(now);

   	 return strDate;
    }
    
	public static String isVoiceCallSupported() {
		return SystemListenerUtils.isVoiceCallSupported();
	}

	public static String isVideoCallSupported() {
		return SystemListenerUtils.isVideoCallSupported();
	}
    
    /**
     * Starts as true and turns false only when the package manager throws NameNotFoundException. A
     * disabled package therefore still counts as installed.
     */
    public static boolean isGalaxyCareAppInstalled(Context context) {
    	boolean isGalaxyCareAppInstalled = true;
		try{
			context.getPackageManager().getApplicationInfo("com.samsung.android.voc", PackageManager.GET_ACTIVITIES);
		}catch( PackageManager.NameNotFoundException e )
		{
			isGalaxyCareAppInstalled = false;
		}
    	return isGalaxyCareAppInstalled;	
    }
    
    public static String getCurrentVerbosity() {		
		return SystemListenerUtils.getCurrentVerbosity();
	}

	/**
	 * Returns a name only when Wi-Fi is enabled, connection info exists and its network ID is not
	 * -1; otherwise it returns "". Quotes are removed, so a reported "\"HomeNet\"" becomes
	 * HomeNet. Connection info is fetched separately for each test.
	 */
	public static String getWifiConnectedAPName() {
		Context context = getServiceContext();
		if(context != null) {
		WifiManager wfm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		     if (wfm.isWifiEnabled()) {
		    	 if (wfm.getConnectionInfo() != null) {
		        if (wfm.getConnectionInfo().getNetworkId() != -1) {
		           		String ssid = wfm.getConnectionInfo().getSSID();
						// Removes every double quote, not just the outer pair, so a quote inside
						// the SSID is lost as well.
						ssid = PATTERN.matcher(ssid).replaceAll("");
		               return ssid;
		          }
		         }
		       }
		}
		return "";
	}
	
	  /**
	   * "On" only when the stored mode equals the automatic constant. A missing setting reads as 0
	   * and gives "Off", as does a null context.
	   */
	  public static String getAutoBrightnessOnOffState() {
	       Context context = getServiceContext();
	       boolean retval = false;
	       if (context != null) {
	           retval = Settings.System.getInt(context
	                   .getContentResolver(),
	                   Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	       }
	       return retval ? "On" : "Off";
	   }
	   
	/**
	 * Plain substring search over the comma-joined QS_TILES value, so any tile name that contains
	 * the argument also matches. A null context or a null list means unsupported, and the callers
	 * then return "Not Available". The list is printed to standard output on every call.
	 */
	private static boolean isSettingSupported(String quickSettingTile) {
		Context context=getServiceContext();
		if (context != null) {
			String list = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.QS_TILES);
			System.out.println("list is: " + list);
			if (list != null) {
				if (list.contains(quickSettingTile)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Gated on the "SmartStay" tile, then reads "intelligent_sleep_mode" with default 0.
	 */
	public static String getSmartStayOnOffState() {
		if (!isSettingSupported("SmartStay")) {
			return "Not Available";
		}
		Context context = getServiceContext();
		boolean retval = false;
		if (context != null) {
			retval = Settings.System.getInt(context.getContentResolver(),
					"intelligent_sleep_mode", 0) != 0;
		}
		return retval ? "On" : "Off";
	}
	
   /**
    * Maps the service locale onto one of fifteen hyphenated tags, accepting a hyphen or an
    * underscore in any letter case. For example, "EN_gb" gives "en-GB". Any unlisted locale, a
    * null locale and a null context all give "en-US".
    */
   public static String getLocale(){
	   String voiceDbLocale = null;
	   Context context = getServiceContext();
	   if(context != null) {
		   String currentlocale = VSFServiceUtils.getcurrentServiceLocale(context);
		   Log.d("DeviceInfoUtils", "getLocale =  " + currentlocale);
		   if (currentlocale == null)
				return "en-US";
	    if (currentlocale.equalsIgnoreCase("en-US") || currentlocale.equalsIgnoreCase("en_US")){
		    voiceDbLocale = "en-US";
	    }
	    else if (currentlocale.equalsIgnoreCase("en-GB") || currentlocale.equalsIgnoreCase("en_GB")){
		    voiceDbLocale = "en-GB";
	    }
	    else if (currentlocale.equalsIgnoreCase("es-ES") || currentlocale.equalsIgnoreCase("es_ES")){
	        voiceDbLocale = "es-ES";
	    }
	    else if (currentlocale.equalsIgnoreCase("ru-RU") || currentlocale.equalsIgnoreCase("ru_RU")){
	        voiceDbLocale = "ru-RU";
	    }
	    else if (currentlocale.equalsIgnoreCase("pt-BR") || currentlocale.equalsIgnoreCase("pt_BR")){
	        voiceDbLocale = "pt-BR";
	    }
	    else if (currentlocale.equalsIgnoreCase("ko-KR") || currentlocale.equalsIgnoreCase("ko_KR")){
	        voiceDbLocale = "ko-KR";
	    }
	    else if (currentlocale.equalsIgnoreCase("zh-CN") || currentlocale.equalsIgnoreCase("zh_CN")){
	        voiceDbLocale = "zh-CN";
	    } 
	    else if (currentlocale.equalsIgnoreCase("es-US") || currentlocale.equalsIgnoreCase("es_US")){
	        voiceDbLocale = "es-US";
	    }
	    else if (currentlocale.equalsIgnoreCase("ja-JP") || currentlocale.equalsIgnoreCase("ja_JP")){
	        voiceDbLocale = "ja-JP"; 
	    }
	    else if (currentlocale.equalsIgnoreCase("fr-FR") || currentlocale.equalsIgnoreCase("fr_FR")){
	        voiceDbLocale = "fr-FR";
	    } 
	    else if (currentlocale.equalsIgnoreCase("it-IT") || currentlocale.equalsIgnoreCase("it_IT")){
	        voiceDbLocale = "it-IT";
	    }
	    else if (currentlocale.equalsIgnoreCase("zh-TW") || currentlocale.equalsIgnoreCase("zh_TW")){
	        voiceDbLocale = "zh-TW"; 
	    }
	    else if (currentlocale.equalsIgnoreCase("zh-HK") || currentlocale.equalsIgnoreCase("zh_HK")){
	        voiceDbLocale = "zh-HK";
	    }
	    else if (currentlocale.equalsIgnoreCase("zh-SG") || currentlocale.equalsIgnoreCase("zh_SG")){
	        voiceDbLocale = "zh-SG";
	    }
	    else if (currentlocale.equalsIgnoreCase("de-DE") || currentlocale.equalsIgnoreCase("de_DE")){
	        voiceDbLocale = "de-DE";
	    } else {
	    	voiceDbLocale = "en-US";
	    }
   }
	   // voiceDbLocale can still be null here only when the context was null, because every branch
	   // inside the block assigns it.
	   if(voiceDbLocale == null){
		   voiceDbLocale="en-US";
	   }
	   return voiceDbLocale;
    }
   
   /**
    * The two checks on the snote package require the voice recorder package as well. Either of the
    * other two memo packages is enough on its own. isNote4MemoInstalled and isS5MemoInstalled may
    * clear isMemoEnabled as a side effect.
    */
   public static boolean isVoiceMemoSupported()
   {
	   Context context=getServiceContext();
	   if(context != null) {
		   // for Samsung's Note 3 || Note 4 
		   if(	isNote3MemoInstalled(context)||isNote4MemoInstalled(context)){
			   return isVoiceRecorderInstalled();
		   }else if(isS4MemoInstalled(context))
			   return true;
		   else if(isS5MemoInstalled(context))
			   return true;
	   } 
	   return false;
   }   
   //isLowStorage() to check StorageSpace, if less than 500K return true
	public static boolean isLowStorage()
    {
		// The threshold is 500*1024 = 512,000 bytes. For example, 100 free blocks of 4096 bytes
		// gives 409,600, so the result is true. Casting the block size to long makes the product
		// long, so large volumes do not overflow int.
		String sdCard  = Environment.getExternalStorageDirectory().toString();
		long availSize = 0;
		try{
			StatFs stat = new StatFs(sdCard);
			availSize = stat.getAvailableBlocks() * (long)stat.getBlockSize();
		}catch( RuntimeException ex   )
		{
			// If StatFs cannot read the path, the volume is treated as low on storage.
			return true;
		}
	
		if(availSize < 500*1024)
		{
		   return true;
		}

         return false;
    }
    
    /**
     * The flag is set back to true on each call, then the checks run. Any enabled package yields
     * "True". Otherwise a disabled package clears the flag on the way, so that case yields
     * "False". "Not Installed" is returned only when no package is found and the flag is still
     * true.
     */
    public static String isMemoEnabled(Context context){
		isMemoEnabled = true;
		// The checks short-circuit left to right, so a package found enabled stops the chain. A
		// disabled package earlier in the chain has already cleared the flag by then, but the
		// result is still "True".
		if(isS5MemoInstalled(context)||isNote4MemoInstalled(context)||isNote6MemoInstalled(context))
			return "True";
		else if(isMemoEnabled)
			return "Not Installed";
		else 
			return"False";
		   
	}
    
    /**
     * True for the five listed CJK service locales. getLocale may run up to five times per call,
     * once for each comparison.
     */
    public static boolean isMemoSearchTitleDisabled(){
    	if(getLocale().equals("zh-CN")||getLocale().equals("ja-JP")||getLocale().equals("zh-SG")||getLocale().equals("zh-TW")||getLocale().equals("zh-HK"))
    		return true;
    	else
    		return false; 
    }
    
    /**
     * An enabled package gives true. A disabled one clears isMemoEnabled and gives false. A
     * missing package gives false and leaves the flag alone.
     */
    public static boolean isNote6MemoInstalled(Context context){
  		try{
  			ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.samsung.android.app.notes", PackageManager.GET_META_DATA);
  			if(info.enabled)
  				return true;
  			else
  				isMemoEnabled=false;
  		}catch( PackageManager.NameNotFoundException e )
  		{
  			return false;
  		}
  		   
  		return false;
  	}
   
   /**
    * Existence check only; the enabled state is ignored. A null context gives false.
    */
   public static boolean isVoiceRecorderInstalled(){
	    Context context=getServiceContext();
		if(context != null) {
			try{
				context.getPackageManager().getApplicationInfo("com.sec.android.app.voicenote",PackageManager.GET_ACTIVITIES);
				return true;
			}catch (PackageManager.NameNotFoundException e) {
			}
		}
		return false;
   }
   
   /**
    * Only vibrate ringer mode gives "On". A null context gives "Off".
    */
   public static Object getVibrateOnOff() {
       Context context = getServiceContext();
       if (context != null) {
           AudioManager audioManger = (AudioManager) context
                   .getSystemService(Context.AUDIO_SERVICE);
           if (AudioManager.RINGER_MODE_VIBRATE == audioManger.getRingerMode()) {
               return "On";
           }
       }
       return "Off";
   }
   
   /**
    * Starts as "On" and changes to "Off" only when the setting exists and is not 1. A missing
    * setting and a null context both report "On". The mobile-keyboard check runs first and turns
    * the answer into "Not Available".
    */
   public static Object getAutoRotateOnOff() {

   if(isMobileKeyboardOnOff().equalsIgnoreCase("True")){
      return "Not Available";
   }

   Context context = getServiceContext();
   boolean autoCheck = true;
   if (context != null) {
     try { 
      int autoRotate = Settings.System.getInt(context.getContentResolver(), 
        Settings.System.ACCELEROMETER_ROTATION);
        if(autoRotate != 1){
	    autoCheck = false;
      }
   } catch (Settings.SettingNotFoundException e) {
     VSFLog.debug("DeviceInfo", "Auto rotate settings is not found");
    }
   }
   return autoCheck ? "On" : "Off";
   }
   
   /**
    * Gated on the "WifiHotspot" tile. Only the single access-point state value tested below counts
    * as enabled, and a null WifiManager gives "Off".
    */
   public static Object getWifiHotspotOnOff() {
		if (!isSettingSupported("WifiHotspot")) {
		   return "Not Available";
		}
		boolean isWifiHotspot = false;
		Context context = getServiceContext();
		if (context != null) {
			WifiManager wfm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wfm != null) {
				int status = wfm.getWifiApState();
				if (status == 13) // ENABLED
				{
					isWifiHotspot = true;
				}
			}
		}
		return isWifiHotspot ? "On" : "Off";
	}
   /**
    * Reads the Bluetooth SCO stream while a headset is connected or connecting, and the music
    * stream otherwise. getMaxVolumeForCurrentStream applies the same test, so both normally pick
    * the same stream. A null context gives 0.
    */
   public static int getVolumeLevel() {
       int volumeLevel = 0;
       Context context = getServiceContext();
       if (context != null) {
    	   if(isBTHeadsetConnected()){
           AudioManager audioManger = (AudioManager) context
                   .getSystemService(Context.AUDIO_SERVICE);
           volumeLevel =   audioManger.getStreamVolume(AudioManager.STREAM_BLUETOOTH_SCO);
    	   }else{
    		   AudioManager audioManger = (AudioManager) context
                       .getSystemService(Context.AUDIO_SERVICE);
               volumeLevel =   audioManger.getStreamVolume(AudioManager.STREAM_MUSIC); 
    	   }

       }
       return volumeLevel;
   }
   
   public static boolean isDeviceHas2MicNSEnabled() {
       // Substring match on Build.MODEL against the fixed fragments, so longer model strings that
       // contain a fragment also match. A null model gives false.
       String model = android.os.Build.MODEL;
       if(model==null){
           return false;
       }
       return (
			model.contains("GT-I9505") ||
			model.contains("GT-I9500") ||
			model.contains("SGH-I337") ||
			model.contains("SCH-I545") || 
			model.contains("SPH-L720") ||
			model.contains("SGH-M919") ||
			model.contains("SCH-R970") ||
			model.contains("SHV-E300") ||
			model.contains("SHV-E330") ||
			model.contains("SGH-N045") ||
			model.contains("GT-I9502") ||
			model.contains("SCH-I959") ||
			model.contains("SC-04E") ||
			model.contains("SM-N900") ||
			model.contains("ASH") ||
			model.contains("Madrid") ||
			model.contains("JS01") ||
			model.contains("GT-I9506") ||
			model.contains("SM-G9105") ||
			model.contains("SC-01F") ||
			model.contains("SCL22") ||
			model.contains("SC-02F") ||
			model.contains("SM-G910")||
			model.contains("SHV-E300S")  );
   }
   
   /**
    * True if either of the two package names resolves.
    */
   public static boolean isFlipboardInstalled(){
	   if(isFlipboardNewInstalled() || isFlipboardOldInstalled()){
	   return true;
	   }
	   else return false;
   }
   
   /**
    * Looks up the first package name with getPackageInfo. Any NameNotFoundException, or a null
    * context, gives false.
    */
   public static boolean isFlipboardNewInstalled(){
	    Context context=getServiceContext();
		if(context != null) {
			try{
				context.getPackageManager().getPackageInfo("flipboard.app",PackageManager.GET_ACTIVITIES);
				return true;
			}catch (PackageManager.NameNotFoundException e) {
			}
		}
		return false;
   }
   
   /**
    * Existence check on the voice wakeup package. A null context gives false.
    */
   public static boolean isOldVoiceWakeupInstalled(){
	Context context=getServiceContext();
	if(context != null) {
		try{
			context.getPackageManager().getPackageInfo("com.samsung.android.voicewakeup",PackageManager.GET_ACTIVITIES);
			return true;
		}catch (PackageManager.NameNotFoundException e) {
		}
	}
	return false;
   }
   
   /**
    * Same check as isFlipboardNewInstalled, for the second package name.
    */
   public static boolean isFlipboardOldInstalled(){
	    Context context=getServiceContext();
		if(context != null) {
			try{
				context.getPackageManager().getPackageInfo("flipboard.cn",PackageManager.GET_ACTIVITIES);
				return true;
			}catch (PackageManager.NameNotFoundException e) {
			}
		}
		return false;
   }
   
   /**
    * Only normal ringer mode gives "On"; silent and vibrate give "Off".
    */
   public static String getSoundOnOffState() {
       Context context = getServiceContext();
       if (context != null) {
           AudioManager audioManger = (AudioManager) context
                   .getSystemService(Context.AUDIO_SERVICE);
           if (audioManger.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
               return "On";
           }
       }
       return "Off";
   }
   
   /**
    * The network provider is tried when GPS is disabled or has no last fix.
    */
   public static Location getLatLong() {
   Context context=getServiceContext();
   if(context != null) {
		     LocationManager lm =(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		     if (lm != null) {
		         // The GPS last fix is tried first. When GPS is disabled or has no fix, the
		         // network provider is tried. The result is null when neither yields a location or
		         // when the context or LocationManager is null. Last-known fixes may be old,
		         // because no update is requested.
		         if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			
		             Log.d("Location", "GPS Provider enabled");
		             Location loc = lm
		                 .getLastKnownLocation(LocationManager.GPS_PROVIDER);
		             if (loc != null) {
		                 return loc;
		             }
		         }
		         if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
		             Log.d("Location", "Network Provider enabled");
		             Location loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		             if (loc != null) {
		                 return loc;
		             }
		         }
		     }
   }
	     return null;
  }

    /**
     * Both package names must resolve for true. The first missing one throws and gives false.
     */
    public static boolean isS4MemoInstalled(Context context){
		try{
				context.getPackageManager().getApplicationInfo("com.sec.android.widgetapp.diotek.smemo",PackageManager.GET_ACTIVITIES);
				context.getPackageManager().getApplicationInfo("com.sec.android.provider.snote",PackageManager.GET_UNINSTALLED_PACKAGES);
				return true;
			}
			catch (PackageManager.NameNotFoundException e) {
				return false;
			}
	   }
	
    /**
     * True only when the package resolves and its version code is at most 2. For example, code 2
     * gives true and code 3 gives false. getPackageVersionCode returns -1 on failure, which also
     * counts as at most 2.
     */
    public static boolean isNote3MemoInstalled(Context context){
		try{
				context.getPackageManager().getApplicationInfo("com.samsung.android.snote",PackageManager.GET_UNINSTALLED_PACKAGES);
				if(DeviceInfoUtils.getPackageVersionCode(context, "com.samsung.android.snote")<=2)
					return true;
				else {
					 return false;
				} 
			}
			catch (PackageManager.NameNotFoundException e) {
				return false;
			}
	}
    
    /**
     * Enabled package gives true. A disabled one clears isMemoEnabled and gives false. A missing
     * package gives false and leaves the flag alone.
     */
    public static boolean isS5MemoInstalled(Context context){
		try{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.samsung.android.app.memo",PackageManager.GET_UNINSTALLED_PACKAGES);
			if(info.enabled)
				return true;
			else {
				 isMemoEnabled=false;
				 return false;
			}
		}catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
    /**
     * Same package as isNote3MemoInstalled, but it tests the enabled flag instead of the version
     * code, and it clears isMemoEnabled when the package is disabled.
     */
    public static boolean isNote4MemoInstalled(Context context){
		try{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.samsung.android.snote",PackageManager.GET_UNINSTALLED_PACKAGES);
			if(info.enabled)
				return true;
			else {
				 isMemoEnabled=false;
				 return false;
			}
		}catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	   
   public static boolean checkForChineseModel(){
   	// Takes the second slash-separated field of the build fingerprint and checks it for three
   	// suffixes. For example, "brand/modelctc/device:..." gives true. The fingerprint must contain
   	// at least one slash, or indexing field 1 throws.
   	String build_fingerprint_value = android.os.Build.FINGERPRINT;
   	return (build_fingerprint_value.split("/")[1].endsWith("ctc") || build_fingerprint_value.split("/")[1].endsWith("zm"))
   			|| build_fingerprint_value.split("/")[1].endsWith("zc");
    }
   
   /**
    * Returns the version code for packagename, or -1 when it is not installed.
    * isNote3MemoInstalled relies on that -1.
    */
   public static int getPackageVersionCode(Context context, String packagename) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;
			packageInfo = packageManager.getPackageInfo(packagename, 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			VSFLog.debug("DeviceInfo:","Exception in  getPackageVersionCode" + e.getMessage());
		}
		return -1;
	}
	//Check area is korea or not
	public static boolean isKoreanDevice() {
		// Case-insensitive comparison of the CSC country ISO property.
		return "KR".equalsIgnoreCase(getSystemsCountryISOCode());
	}
	//default music player
	public static String getDefaultMusicPlayer() {
		// The floating-feature value "GPM", in any case, maps to the first label. Every other
		// value, including an absent one, maps to the second.
		String dftPlayer = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_MUSICPLAYER_CONFIG_DEFAULT_PLAYER");
		VSFLog.debug("DeviceInfo:", "DefaultPlayer should be: " + dftPlayer);
		return "GPM".equalsIgnoreCase(dftPlayer) ? "Google" : "Samsung";
	}
	//to check if it is a china device
	public static boolean isChineseDevice() {
		// Case-insensitive comparison of the CSC country ISO property with "CN".
		// isAirPollutionSupported depends on it.
		return "CN".equalsIgnoreCase(getSystemsCountryISOCode());
	}
	public static String getSystemsCountryISOCode(){
    	return SemSystemProperties.get("ro.csc.countryiso_code");
    } 
    /**
     * Only a stored value of exactly 1 gives true. A missing setting is logged and gives false.
     */
    public static boolean isDrivingModeOn(Context context) {
        boolean driveModeOn = false;
        try {
            driveModeOn = Settings.System.getInt(context.getContentResolver(),"driving_mode_on") == 1;
        } catch (Settings.SettingNotFoundException e) {
            VSFLog.debug("DeviceInfo", "drive_mode_on setting not found");
        }
        return driveModeOn;
    }
	    
    public static boolean isGalaxyView() {
        // Case-insensitive "gv" substring search in the product device. A null or empty value
        // gives false. isHomeAddressSupported is its negation.
        String device = getDeviceDetail();
        return (device == null || device.isEmpty()) ? false
                                                    : device.toLowerCase()
                                                            .contains("gv")
                                                      ? true : false;
    }
 
    public static boolean isHomeAddressSupported() {
        boolean isHomeAddressSupported = isGalaxyView() ? false : true;

        return isHomeAddressSupported;
    }
    
    public static String isEdgeDevice() {
		// Reads one boolean CSC feature under that key and maps it to "On"/"Off".
		boolean isEdgeDevice = SemCscFeature.getInstance().getBoolean("people,task,circle,panel");
		VSFLog.info("DeviceInfoUtils", "isEdgeDevice = "+ isEdgeDevice);
		return isEdgeDevice ? "On" : "Off";
    }
    
    public static String isSpenAvailable() {
        Context context = getServiceContext();
        if (null != context) {
        	PackageManager packageManager = context.getPackageManager();
        	// hasSystemFeature with a version is true only when the feature exists at version 2 or
        	// higher, so spen_Level is either 0 or 2. 2 gives "On" and 0 gives "Not Available".
        	int spen_Level = packageManager.hasSystemFeature("com.sec.feature.spen_usp", 2) ? 2 : 0;
        	if(spen_Level >= 2) {
        		return "On";
        	} else {
            	return "Not Available";
        	}
        }
        return "Not Available";
    }
    
    public static boolean isBTHeadsetConnected() {
    	BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    	if (btAdapter == null) {
    		VSFLog.error("DeviceInfoUtils", "Bluetooth adapter is null!");
    		return false;
    	}
    	int connectionState = btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        // A headset that is still connecting counts as connected. getVolumeLevel and
        // getMaxVolumeForCurrentStream therefore switch to the SCO stream before the link is fully
        // up.
        boolean isHeadsetConnect = (BluetoothProfile.STATE_CONNECTED == connectionState) || (BluetoothProfile.STATE_CONNECTING == connectionState);
        VSFLog.info("DeviceInfoUtils", "isHeadsetConnected(): " + isHeadsetConnect);
        return isHeadsetConnect;
    }
    
    public static boolean isBluetoothAudioOn() {
    	 Context context = getServiceContext();
         if(context != null) {
             AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
             // Reflects whether audio is routed over SCO, not just whether a headset is paired. A
             // null context gives false.
             boolean isBTAudioOn = audioManager.isBluetoothScoOn();
             VSFLog.info("DeviceInfoUtils", "libc isBluetoothAudioOn() value: " + isBTAudioOn);
             return isBTAudioOn;
         } else {
        	 return false;
         }
    }
    
	private static Context getServiceContext(){
		// Every context-dependent helper goes through this accessor. The value may be null, and
		// most callers check for that.
		return VoiceFrameworkService.getSerivceContext();
	}
	
	public static boolean isSystemApp(){
		Context context = getServiceContext();
		if(context != null) {
			ApplicationInfo applicaiton = context.getApplicationInfo();
			// True for preinstalled apps and for system apps updated afterwards. A null context
			// gives false.
			return (applicaiton.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
		}
		return false;
	}
	
	public static int getVolumePercent() {
	    // Integer division truncates. For example, level 7 of a maximum 15 gives 700/15 = 46.
	    return (getVolumeLevel() * 100 /  getMaxVolumeForCurrentStream());
	}
	
	private static int getMaxVolumeForCurrentStream(){
		// 15 is used when the context or the AudioManager is null.
		int max = 15;
		Context c = getServiceContext();
		if(c != null) {
		AudioManager am = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
		if (am != null) 
			max =isBTHeadsetConnected() ?am.getStreamMaxVolume(AudioManager.STREAM_BLUETOOTH_SCO):am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}
		return max;
	}
	
	public static String isSMSAvailable(){
		 Context context=getServiceContext();
		 if(context != null) {
			 TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			 int simState = telMgr.getSimState();
			 // Only the ready SIM state gives "True". Any other state, or a null context, gives
			 // "False".
			 if (simState == 5) { // TelephonyManager.SIM_STATE_READY
				
				 return "True";
			 }
		 }
		 return "False";
	 }
	 
	 public static String getMessagePackageName() {
		 // The floating feature names the messaging package. "com.android.mms" is the fallback
		 // when it is not set.
		 return SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_MESSAGE_CONFIG_PACKAGE_NAME", "com.android.mms");
	 }
	 
	 /**
	  * The package is looked up once, and the result is kept in isSamsungSMSAppInstalled, so later
	  * calls answer from the cache. A null context returns "False" without touching the cache, so
	  * a later call with a context still performs the lookup.
	  */
	 public static String isSamsungSMSAppInstalled() {
		 VSFLog.debug("DeviceInfoUtils", "isSamsungSMSAppInstalled"+isSamsungSMSAppInstalled);
		    Context context=getServiceContext();
			if(context != null) {
				if (isSamsungSMSAppInstalled == 0) {
					try {
						String message_package_name = getMessagePackageName();
						context.getPackageManager().getApplicationInfo(message_package_name, PackageManager.GET_META_DATA);
						isSamsungSMSAppInstalled = 1;
						return "True";
					} catch (PackageManager.NameNotFoundException e) {
						isSamsungSMSAppInstalled = 2;
						return "False";
					}
				} else if (isSamsungSMSAppInstalled == 1) {
					return "True";
				} else{
					return "False";
				}
			}
			return "False";
		}
    
    // Function to identify devie characterstics supported on Phone of Tablet
	private static boolean isPhoneInternal(){
	   // A missing property, or one without "tablet", counts as a phone.
	   String devCharacteristics=SemSystemProperties.get("ro.build.characteristics");
	    if(devCharacteristics==null||!devCharacteristics.contains("tablet"))
	   		return true;
	   return false;
	  }
	public static boolean isTablet(){
		return !isPhone;
	}
	
	public static String getFlashLightOnOffState(){
		return SystemListenerUtils.getFlashLightOnOffState();
	}
	
	public static String getCurrentBatteryStatus(){
		return SystemListenerUtils.getCurrentBatteryStatus();
	}
	
	public static boolean is16KBTDevice(){
		// Reads a public static field of SystemListenerUtils directly instead of calling a method.
		return SystemListenerUtils.is16KBTDevice;
	}
	
	public static String getModelAndVersion(){		
		return SystemListenerUtils.getModelAndVersion();
	}
	
	public static boolean isChangeSystemSettingsAllowed(){
		// Starts as allowed. Only an errored or ignored app-op mode blocks it, so the default and
		// allowed modes both give true. A null context or a missing AppOpsManager also gives true.
		boolean allowed = true;
		Context context = getServiceContext();
		if(context != null) {
			AppOpsManager appOps = ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE));
			if(null != appOps){
				int blocked = appOps.checkOpNoThrow("android:write_settings", context.getApplicationInfo().uid, context.getPackageName());
				if(AppOpsManager.MODE_ERRORED == blocked || AppOpsManager.MODE_IGNORED == blocked){
					allowed = false;
				}			
			}
			VSFLog.info("DeviceInfoUtils", "isChangeSystemSettingsAllowed() : " + allowed);
		}
       
		return allowed;
	}
	
	public static String getAlwaysOnDisplayOnOffState() {
		Context context = getServiceContext();
        if(context != null){
			// A missing "aod_mode" entry reads as 0, giving "Off".
			boolean bAlwaysOnDisplayMode = (Settings.System.getInt(context.getContentResolver(), "aod_mode", 0) != 0);
	       	return bAlwaysOnDisplayMode ? "On" : "Off";
		}
   		return "Off";
	}
	
	public static String getBlueLightFilterOnOffState() {
		Context context = getServiceContext();
        if(context != null){
			// A missing "blue_light_filter" entry reads as 0, giving "Off".
			boolean bBlueLightFilterMode = (Settings.System.getInt(context.getContentResolver(), "blue_light_filter", 0) != 0);
	       	return bBlueLightFilterMode ? "On" : "Off";
		}
   		return "Off";
	}
	public static boolean isAirPollutionSupported() {
		if (isChineseDevice()) {
			return true;
		}
		return false;
	}
	public static boolean isAlarmEnabled() {
		// Alarm support is judged only by whether the clock package can be launched.
		return isClockAppInstalled();
	}

	private static boolean isClockAppInstalled() {
		Context context = getServiceContext();
		if (context != null) {
			String clockpkg = getClockPackageName();
			// Uses the launch intent, so an installed clock package without a launcher activity
			// counts as absent.
			Intent LaunchIntent = context.getPackageManager()
					.getLaunchIntentForPackage(clockpkg);
			if (LaunchIntent != null) {
				return true;
			}
		}
		return false;
	}
	public static String getClockPackageName() {
		// The floating feature names the clock package, with a fixed fallback when it is not set.
		return SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CLOCK_CONFIG_PACKAGE_NAME", "com.sec.android.app.clockpackage");
	}
    public static boolean isPhoneTypeDisambiguationAllowed() {
        return true;
    }

    public static String isVoiceMailAvailable() {
        return "";
    }
    
    /**
     * Delegates to SystemListenerUtils. Compare getLatLong, which reads the last-known fixes
     * directly.
     */
    public static Location getCurrentLocation() {
    	return SystemListenerUtils.getCurrentLocation();
    }
    //Return the version code of packagename
    public static int getVersionCode(String packagename) {
		Context context=getServiceContext();
		int versionCode=0;
		if(context != null)
			try {
			        PackageManager pm = context.getPackageManager();
			        PackageInfo packageInfo = pm.getPackageInfo(packagename, 0);
					 if (packageInfo != null) {
					     versionCode = packageInfo.versionCode;
					     Log.d("DeviceInfoUtils", "versionName " + packageInfo.versionName);
					     Log.d("DeviceInfoUtils", "versionCode " + packageInfo.versionCode);
					 }
					} catch (Exception e) {
					   Log.d("DeviceInfoUtils", "Exception " + e.toString());
					}
			 return versionCode;
		}
    
	 public static String trimCDATA(String data){
	 	// Removes every CDATA opening and closing marker anywhere in the string, then trims. For
	 	// example, "  <![CDATA[abc]]> " gives "abc". A null argument throws.
	 	data= data.replace("<![CDATA[", "");
	    data= data.replace("]]>", "");
	    return data.trim();
	 }
	 public static String getMilkInstalledStatus() {
			PackageManager packageManager = VoiceFrameworkService.getSerivceContext().getPackageManager();
			String installed = "False";
			// When MusicHelper gives a null package name, no lookup is made and the result stays
			// "False".
			String pkgName = MusicHelper.getMilkPackageName();
	        if(pkgName!=null) {
	            try {
	                packageManager.getPackageInfo(pkgName,
	                        PackageManager.GET_ACTIVITIES);
	                installed = "True";
	            } catch (PackageManager.NameNotFoundException e) {
	            	Log.d("Installed","Exception == > "+e.getMessage());
	            	installed = "False";
	            }
	        }
	        return installed;
		}
	 //timezone format (-/+)1200: Hyphen must be shown for timezones before gmt, + must be shown for timezone after gmt
		public static String getTimeZone(){
			TimeZone tz = TimeZone.getDefault();
	
			// getOffset includes daylight saving at the current instant. Worked example:
			// -18,000,000 ms becomes -18,000 s and then -300 min, so the sign is "-"; 300 min is 5
			// h 0 min, giving "-0500". An offset of +330 min gives "+0530", and zero gives
			// "+0000".
			int mGMTOffset = tz.getOffset(System.currentTimeMillis());
			mGMTOffset=mGMTOffset/1000;
	        mGMTOffset = mGMTOffset/60;
	        String returnVal = (mGMTOffset >= 0) ? "+" : "-";
	        mGMTOffset = Math.abs(mGMTOffset);
	        int hours = mGMTOffset / 60;
	        int minutes = mGMTOffset % 60;
	        returnVal += ((hours < 10) ? "0" + hours : String.valueOf(hours))
	                + ((minutes < 10) ? "0" + minutes : String.valueOf(minutes));
	        return returnVal;
				
		}
		//return current ciruit provider MCC codes
		public static String getMCC(){
			String MCC="";
			Context context = getServiceContext();
			if(context != null)
				{ 
				  TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				  if(tel != null)  
					  {
					 	 String networkOperator = tel.getSimOperator();
					  	 if (networkOperator !=null)
					  	 {
					 	   if (networkOperator.length()>=3)
					 	    MCC=networkOperator.substring(0,3);
					  	 }
					  }
				 }
			
	    	return  MCC;
		 }
		
		//return current ciruit provider MNC codes
		public static String getMNC(){
			String MCC="00";
			Context context = getServiceContext();
			if(context != null)
				{ 
				  TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				  if(tel != null)  
					  {
					 	 String networkOperator = tel.getSimOperator();
					  	 if (networkOperator !=null)
					  	 {
					 	   if (networkOperator.length()>3)
					 	    MCC=networkOperator.substring(3);
					  	 }
					  }
				 }
			
	    	return  MCC;
		 }
		 
		/**
		 * A missing sales-code file caches "WIFI". A null or "FAIL" read logs an error and leaves
		 * the cache empty, so the next call retries. A successful read caches the first three
		 * characters.
		 */
		public static String getCSC(){
			if((mCSCVersion == null || mCSCVersion.isEmpty())) {
	    		if (isCSCExistFile() == false) {
	    			mCSCVersion = new String("WIFI");
	    		} else 
	    		{
	    			String cscVersion = getCSCVersion();
	    			if (cscVersion == null) {
	    				Log.e("DeviceInfoUtils", "getCSC::getCSCVersion::value is null");
	    			} else {
	    				if (cscVersion.equalsIgnoreCase("FAIL"))
	    					Log.e("DeviceInfoUtils", "getCSC::getCSCVersion::Fail to read CSC Version");
	    				else
	    					mCSCVersion = cscVersion.substring(0,3);
	    			}
	    		}
	    	}
			// Logged at error level on every call, even on success.
			Log.e("DeviceInfoUtils", "getCSC:: " + mCSCVersion);
	    	return mCSCVersion;			
		}
	
	    private static String getCSCVersion() {
			File file = new File("/system/csc/sales_code.dat");
			if (file.isFile()) {
				// The file is read in a single read of at most 20 bytes. The string is built from
				// the whole buffer with the default charset, so unread positions remain NUL
				// characters.
				byte buf[] = new byte[20];
				String salesCode = null;

				// try-with-resources closes the stream on every path. If an exception is caught,
				// salesCode stays null and the caller logs it and leaves the cache empty.
				try (FileInputStream fis = new FileInputStream(file);) {
					// An empty file makes read return -1, which yields "FAIL".
					if (fis.read(buf) > 0)
						salesCode = new String(buf);
					else
						salesCode = new String("FAIL");

				} catch (FileNotFoundException e) {
					Log.d("DeviceInfoUtils", "FileNotFoundException "
							+ e.getMessage());
				} catch (IOException e) {
					Log.d("DeviceInfoUtils", "IOException " + e.getMessage());
				}
				return salesCode;
			}
		// Null is also returned when the path is not a regular file. getCSC treats that like a
		// read failure.
		return null;
		}
	    
	    
	    private static boolean isCSCExistFile() {
		File file = new File("/system/csc/sales_code.dat");
		boolean exist = false;
		try {
			// An exception from exists() is logged, and the file is treated as absent, which makes
			// getCSC cache "WIFI".
			exist = file.exists();

			if (exist == false)
				Log.e("DeviceInfoUtils", "CSC is not exist");
		} catch (Exception e) {
			Log.d("DeviceInfoUtils", "Exception " + e.toString());
		}
		return exist;
		}
	    
	    //UserApps for S assistant
        public static boolean isSAssistantAppInstalled(){
            // True when the package lookup succeeds and false on NameNotFoundException. Other
            // exceptions are not caught here.
            String packageName="com.samsung.android.app.sreminder";
            try{
                Context context =getServiceContext();
                context.getPackageManager().getApplicationInfo(packageName,PackageManager.GET_META_DATA);
                return true;
            }
            catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
		
		public static String getIMEI() {
			String imet = "";
			Context context = getServiceContext();
		     if(context != null) {
		    	 TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			     // The TelephonyManager is used only to decide whether the fixed byte array is
			     // converted. Without one, an empty string is Base64-encoded.
			     StringBuffer encry = new StringBuffer();
				 if (tel != null) {
			         byte[] resultData = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1, 2};
				     for (int i = 0; i < resultData.length; i++) {
					     // Appends the high nibble and then the low nibble in base 16, so each
					     // byte gives exactly two hex digits; for example, 0x1f gives "1f".
					     encry.append(Integer.toString((resultData[i] & 0xf0) >> 4, 16)); 
					     encry.append(Integer.toString(resultData[i] & 0x0f, 16));		     
				      }
			     }
			     // Flag 0 selects Base64.DEFAULT, which ends the output with a line terminator.
			     // The trim below removes it.
			     imet = Base64.encodeToString(encry.toString().getBytes(), 0);
		     }
			return imet.trim();
		}
		public static String getPD() {
			// "1" only when that marker file exists on the sdcard path; otherwise "0".
			if (new File("/sdcard/go_to_andromeda.test").exists()) {
				return "1";
			} else {
				return "0";
			}
		}
		
		/**
		 * Fixed answers follow from here down; none of them reads any device state.
		 */
		public static String getDownloadBoosterOnOffState() {
			return "Not Available";
		 }
		
		public static String getZeroSettingsEnabled() {
			return "On";
		}
		
		public static String getDrivingModeOnOffState() {
			return "Not Available";
		}
		
		
		public static boolean getNotificationOnOffState() {
			return false;
		}
		
		public static String getPrivateModeOnOffState() {
			return "Not Available";			 
		}
		
		public static boolean getIsCarmodeDefaultNaviSet() {
			return false;
		}
		
		public static String getListPageSize(){
			// Page size is returned as a string, not a number.
			return "5";
		}
		
}
