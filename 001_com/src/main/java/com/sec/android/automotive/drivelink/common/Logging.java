/*
 * Records feature-usage events as rows in a system context provider's survey log. The static
 * insertLog methods read a Context that must first be stored through getInstance. Each insert
 * first checks that the provider package is installed at version 2 or higher, and otherwise does
 * nothing. Every row carries APP_ID and a feature code from the CM_* constants; the three-argument
 * form also writes an int value and an optional extra text.
 */
package com.sec.android.automotive.drivelink.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

public class Logging
{
	private static final String TAG = "Logging";
	public static final String APP_ID = "com.sec.android.automotive.drivelink";
	public static final String CM_HOME_VOICE_CALL = "CM01";
	public static final String CM_HOME_VOICE_MESSAGE = "CM02";
	public static final String CM_HOME_VOICE_NAVI = "CM03";
	public static final String CM_HOME_VOICE_MUSIC = "CM04";
	public static final String CM_HOME_TOUCH_PHONE = "CM05";
	public static final String CM_PHONE_SIP_SEARCH = "CM06";
	public static final String CM_PHONE_SUGGESTION_CALL = "CM07";
	public static final String CM_HOME_TOUCH_MESSAGE = "CM08";
	public static final String CM_MESSAGE_SIP_TYPE_MESSAGE = "CM09";
	public static final String CM_MESSAGE_READ_MESSAGE_REPLY = "CM10";
	public static final String CM_MESSAGE_READ_MESSAGE_CALL = "CM11";
	public static final String CM_HOME_TOUCH_NAVI = "CM12";
	public static final String CM_NAVI_TOUCH_NAVI = "CM13";
	public static final String CM_NAVI_TOUCH_GAS_SEARCH = "CM14";
	public static final String CM_NAVI_TOUCH_GAS_SEARCH_DESTINATION = "CM15";
	public static final String CM_NAVI_TOUCH_PARKING_SEARCH = "CM16";
	public static final String CM_NAVI_TOUCH_PARKING_SEARCH_DESTINATION = "CM17";
	public static final String CM_NAVI_TOUCH_MYPLACE = "CM18";
	public static final String CM_NAVI_TOUCH_MYPLACE_DESTINATION = "CM19";
	public static final String CM_NAVI_TOUCH_SCHEDULE = "CM20";
	public static final String CM_NAVI_TOUCH_SCHEDULE_DESTINATION = "CM21";
	public static final String CM_VOICE_WAKEUP = "CM22";
	public static final String CM_PHONE_BARGEIN_CANCEL = "CM23";
	public static final String CM_MYCAR_BT_LAUNCH = "CM24";
	public static final String CM_OBD_DRIVING = "CM25";
	public static final String CM_SETTINGS_SMART_ALERT_ON = "CM26";
	public static final String CM_DRAWER_DRIVING_BEHAVIOR = "CM27";
	public static final String CM_DRAWER_DIAGNOSTIC = "CM28";
	public static final String CM_DRAWER_CONSUMABLES = "CM29";

	/**
	 * Shared by all static methods; set by any getInstance call with a non-null context and kept
	 * until another one replaces it.
	 */
	private static Context mContext;

	private static volatile Logging mInstance = null;

	/**
	 * Creates the instance on first use; a null context keeps the previously stored one, so a
	 * later call cannot clear it.
	 */
	public static Logging getInstance( Context context )
	{
		if( mInstance == null )
		{
			mInstance = new Logging();
		}
		if( context != null )
		{
			mContext = context;
		}
		return mInstance;
	}

	/** The instance, logging through the application's context. */
	public static Logging getInstance()
	{
		return getInstance( DLApplication.getInstance().getApplicationContext() );
	}

	public static void insertLog( String id )
	{
		// A missing provider package yields -1, so the insert is skipped rather than failing.
		if( getVersionOfContextProviders() >= 2 )
		{
			Uri useapplync = Uri.parse( "content://com.samsung.android.providers.context.log.use_app_feature_survey" );
			// Failures inside this block are logged and not rethrown, so a failed insert does not
			// reach the caller.
			try
			{
				ContentResolver cr = mContext.getContentResolver();
				ContentValues initValues = new ContentValues();
				initValues.put( "app_id", APP_ID );
				initValues.put( "feature", id );
				cr.insert( useapplync, initValues );
				Log.d( TAG, "ContextProvider insertion operation is performed." );
			}
			catch( Exception ex )
			{
				Log.e( TAG, "Error while using the ContextProvider" );
				Log.e( TAG, ex.toString() );
			}
		}
	}

	public static void insertLog( String id, int value )
	{
		// Delegates with no extra, so the row holds app_id, feature and value only.
		insertLog( id, null, value );
	}

	/**
	 * Same as insertLog(id), with the feature's extra detail and value.
	 */
	public static void insertLog( String id, String extra, int value )
	{
		if( getVersionOfContextProviders() >= 2 )
		{
			Uri useapplync = Uri.parse( "content://com.samsung.android.providers.context.log.use_app_feature_survey" );
			try
			{
				ContentResolver cr = mContext.getContentResolver();
				ContentValues initValues = new ContentValues();
				initValues.put( "app_id", APP_ID );
				initValues.put( "feature", id );
				// The extra column is written only when given, while value is always written, 0
				// included.
				if( extra != null )
				{
					initValues.put( "extra", extra );
				}
				initValues.put( "value", value );
				cr.insert( useapplync, initValues );
				Log.d( TAG, "ContextProvider insertion operation is performed." );
			}
			catch( Exception ex )
			{
				Log.e( TAG, "Error while using the ContextProvider" );
				Log.e( TAG, ex.toString() );
			}
		}
	}

	/** Short name of getInstance(context). */
	public static Logging a( Context context )
	{
		return getInstance( context );
	}

	/** Short name of insertLog(id, extra, value). */
	public static void a( String id, String extra, int value )
	{
		insertLog( id, extra, value );
	}

	private static int getVersionOfContextProviders()
	{
		// Returns the provider package's versionCode, or -1 when it is not installed. mContext
		// must already be set, because only the not-found exception is caught.
		int versionCode = -1;
		PackageInfo pInfo = null;
		try
		{
			pInfo = mContext.getPackageManager().getPackageInfo( "com.samsung.android.providers.context",
			        PackageManager.GET_META_DATA );
			versionCode = pInfo.versionCode;

			return versionCode;
		}
		catch( PackageManager.NameNotFoundException e )
		{
			Log.d( TAG, "[SW] Could not find ContextProvider" );
		}
		return versionCode;

	}
}
