/*
 * Supplies device-describing values for recognition requests: a device identifier, the last known
 * location and a verbosity string. The constructor registers a phone-state listener that rewrites
 * the static SMS and voice-call flags from SIM state and phone type on each service-state change,
 * and it caches the location manager. getUniqueDeviceIdentifier either delegates to PLMUtils or
 * uses an identifier cached in default shared preferences. On first use that identifier is
 * generated, stored and pushed to a settings content-provider row.
 */
package com.sec.vsf.hybrid.recognition.n66;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;

public class DeviceInfo
{
	public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.voiceserviceplatform.database.SettingsValueDB/SettingsvalueTb");
	public static boolean isCloudTest = false;
	/**
	 * Static, so shared by every instance; holds "True" or "False" once the listener has run, and
	 * null before the first service-state callback.
	 */
	private static String isSMSAvailable;
	private static String isVoiceCallSupported;
	String locale = "en-US";
	private String Model = Build.MODEL;
	private String Maker = Build.MANUFACTURER;
	private String Firmware_ver = Build.VERSION.RELEASE;
	private LocationManager locationManager;
	private TelephonyManager telephonyManager;
	private Context mContext;
	private int OS_Ver = Build.VERSION.SDK_INT;
	private String OS_Language = Locale.getDefault().getDisplayLanguage();
	private String Country = Locale.getDefault().getDisplayCountry();
	

	public DeviceInfo(Context mCtx)
	{
		this.mContext = mCtx;
		this.telephonyManager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// Only LISTEN_SERVICE_STATE is requested, so onServiceStateChanged is the callback that
		// does the work here.
		this.telephonyManager.listen(new PhoneStateListener() {
			public void onDataConnectionStateChanged(int state)
			{
			}

			public void onServiceStateChanged(ServiceState state)
			{
				if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
					DeviceInfo.isSMSAvailable = "True";
				}
				else {
					DeviceInfo.isSMSAvailable = "False";
				}

				// Phone type 0 means no telephony radio, so voice calls count as supported only
				// with a radio and a ready SIM.
				if (telephonyManager.getPhoneType() == 0 || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
					DeviceInfo.isVoiceCallSupported = "False";
				}
				else {
					DeviceInfo.isVoiceCallSupported = "True";
				}
			}
		}, PhoneStateListener.LISTEN_SERVICE_STATE);
		this.locationManager = ((LocationManager) this.mContext.getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * The "choose_SHA256_device_id" preference, true by default, picks both the preference key and
	 * the generator. A stored id is reused, and the content provider is written only when an id is
	 * generated. A null SHA-1 result passed to putString removes the key, so generation runs again
	 * on the next call.
	 */
	private String checkDeviceUniqueId()
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.mContext);
		String id = "";

		if (sharedPreferences.getBoolean("choose_SHA256_device_id", true)) {
			id = sharedPreferences.getString("SHA256_device_id", null);

			if (id == null) {
				id = getDeviceIdSHA256();
				sharedPreferences.edit().putString("SHA256_device_id", id).apply();
				writeDeviceIdToCP(id);
			}

		}
		else {
			id = sharedPreferences.getString("device_id", null);

			if (id == null) {
				id = getDeviceIdSHA1();
				sharedPreferences.edit().putString("device_id", id).apply();
				writeDeviceIdToCP(id);
			}
		}

		return id;
	}

	private void writeDeviceIdToCP(String id)
	{
		ContentValues values = new ContentValues();
		values.put("value", id);
		// LIKE with no wildcards matches field_name equal to device_id, so both generators write
		// the same row.
		this.mContext.getContentResolver().update(CONTENT_URI, values, "field_name LIKE 'device_id'", null);
	}

	/**
	 * The input mixes two random numbers, so every call yields a different id, which is why
	 * callers cache it. The telephony id is split around the model hash; for a five-character id
	 * "ABCDE", len / 2 is 2, giving "AB", then the hash, then "CDE".
	 */
	private String getDeviceIdSHA256()
	{
		Random r = new Random();
		long r1 = r.nextInt(80783209) + 18198902L;
		long r2 = r.nextInt(0x7fffffff);
		long some_big_prime = 0L;

		try {
			// A hex serial is parsed as a number; any other serial falls back to its String hash.
			// The later product r1 * some_big_prime wraps silently on long overflow.
			some_big_prime = Long.parseLong(Build.SERIAL, 16);
		}
		catch (NumberFormatException nfe) {
			some_big_prime = Build.SERIAL.hashCode();
		}

		String androidId = Settings.Secure.getString(this.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

		long another_big_prime = 0L;
		try {
			another_big_prime = Long.parseLong(androidId, 16);
		}
		catch (NumberFormatException nfe) {
			another_big_prime = androidId.hashCode();
		}

		StringBuilder sbId = new StringBuilder();

		sbId.append(r1 * some_big_prime);
		sbId.append(r2 ^ another_big_prime);

		// Without a telephony id, the wlan0 MAC with colons removed is used, or the current time
		// if no MAC is found.
		String telephonyDeviceId = this.telephonyManager.getDeviceId();
		if (telephonyDeviceId == null) {
			String mac = getMACAddress("wlan0");
			if (mac != null && mac.length() > 0) {
				telephonyDeviceId = mac.replace(":", "");
			}
			else {
				telephonyDeviceId = String.valueOf(System.currentTimeMillis());
			}
		}

		int len = telephonyDeviceId.length();

		sbId.append(telephonyDeviceId.substring(0, len / 2));
		sbId.append(this.Model.hashCode());
		sbId.append(telephonyDeviceId.substring(len / 2, len));

		String input = sbId.toString();
		// Falls back to the unhashed input if hashing fails
		String id = input;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] sha256Bytes = md.digest(input.getBytes("UTF-8"));
			// DigestUtils.shaHex applies SHA-1 to the SHA-256 bytes, so the stored id is a
			// 40-character hex string.
			id = DigestUtils.shaHex(sha256Bytes);
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return id;
	}

	/**
	 * Returns the first interface whose name matches case-insensitively, or the first interface of
	 * all if the name is null. An address such as {0x0A, 0xFF} becomes "0A:FF". A missing
	 * interface, a null hardware address or any exception yields "".
	 */
	private String getMACAddress(String interfaceName)
	{
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if ((interfaceName != null) && (!intf.getName().equalsIgnoreCase(interfaceName))) continue;
				byte[] mac = intf.getHardwareAddress();
				if (mac == null) return "";
				StringBuilder buf = new StringBuilder();
				for (int idx = 0; idx < mac.length; idx++)
					buf.append(String.format("%02X:", new Object[] { Byte.valueOf(mac[idx]) }));
				// Removes the colon left after the last byte.
				if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
				return buf.toString();
			}
		}
		catch (Exception ex) {}
		return "";
	}

	private String getDeviceIdSHA1()
	{
		String m_szDevIDShort = this.telephonyManager.getDeviceId();
		String serial = Build.SERIAL;

		if (m_szDevIDShort == null) {
			m_szDevIDShort = Settings.Secure.getString(this.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		if (m_szDevIDShort == null) return null;

		// The serial hash forms the high 64 bits. The int model hash is sign-extended before the
		// OR, so a negative model hash sets all upper 32 bits and hides the shifted id hash.
		UUID deviceUuid = new UUID(serial.hashCode(), ((long) m_szDevIDShort.hashCode() << 32) | Model.hashCode());

		return deviceUuid.toString();
	}

	/**
	 * Reads only cached last-known fixes; it never requests new location updates.
	 */
	public Location getLatLong()
	{
		Location location = null;
		// The network provider is consulted when GPS is disabled or has no last fix.
		// Otherwise the result may be null.
		if ((this.locationManager != null) && (this.locationManager.isProviderEnabled("gps"))) {
			Log.d("Location", "GPS Provider enabled");
			location = this.locationManager.getLastKnownLocation("gps");
		}
		if ((location == null) && (this.locationManager != null) && (this.locationManager.isProviderEnabled("network"))) {
			Log.d("Location", "Network Provider enabled");
			location = this.locationManager.getLastKnownLocation("network");
		}
		return location;
	}

	public String getUniqueDeviceIdentifier()
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.mContext);
		String id = "";

		// The flag defaults to true and is written back as true, so the default becomes stored.
		// The fallback path prefixes "t" to the locally generated id and leaves a null id null.
		if (sharedPreferences.getBoolean("use_plm_service", true)) {
			sharedPreferences.edit().putBoolean("use_plm_service", true).apply();
			id = PLMUtils.getDeviceId(this.mContext);
		}
		else {
			id = checkDeviceUniqueId();
			if (id != null) {
				id = "t" + id;
			}
		}
		return id;
	}

	public String getCurrentVerbosity()
	{
		return "0";
	}
}
