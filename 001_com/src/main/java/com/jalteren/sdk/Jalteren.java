/*
 * Static entry point that configures the SDK, starts the shared request executor and later tears
 * tracking down. Every public initialize overload ends in the private three-argument one, which
 * holds a lock on the singleton instance while it shuts down any earlier session, loads
 * preferences, validates the config and sets the log level. A background thread then takes the
 * same lock and, only while still initialized, installs a location source and may start tracking.
 * shutdown takes that lock too, so it cannot interleave with either step.
 */
package com.jalteren.sdk;

import android.content.Context;

import com.jalteren.sdk.activityrecognition.ActivityRecognitionController;
import com.jalteren.sdk.exception.JalterenException;
import com.jalteren.sdk.geolocation.GeolocationController;
import com.jalteren.sdk.geolocation.IGeolocationSource;
import com.jalteren.sdk.geolocation.PlayServicesLocationSource;
import com.jalteren.sdk.network.request.RequestExecutor;
import com.jalteren.sdk.phs.PhsController;
import com.jalteren.sdk.utils.UserPreferences;

/**
 * Core static class responsible for initialization / stopping
 */
public final class Jalteren
{
	private static Jalteren instance = new Jalteren();
	private static ActivityRecognitionController activityRecognition = null;
	
	public static final int NO_VALUE = Integer.MIN_VALUE; 
	
	private static boolean isInitialized;
	
	private static JalterenConfig config;

	public static void initialize(final Context context)
	{
		// Repeated calls do nothing here, while the config-taking overloads restart a running SDK.
		if(!isInitialized)
		{
			Jalteren.initialize(context, JalterenConfig.loadDefaultOptions(context), false);
		}
	}

	private static void initialize(final Context context, final boolean enableGeolocation)
	{
		Jalteren.initialize(context, JalterenConfig.loadDefaultOptions(context), enableGeolocation);
	}
	
	/**
	 * Initializes JALTEREN SDK
	 * <i>Call these only once, preferably from Applicaiton object OnCreate</i>
	 * @param context Application context
	 * @param configuration SDK configuration
	 */
	public static void initialize(final Context context, final JalterenConfig configuration)
	{
		Jalteren.initialize(context, configuration, false);
	}

	private static void initialize(final Context context, final JalterenConfig configuration, final boolean autoEnableActivityRecognition)
	{
		synchronized (Jalteren.instance)
		{
			if (isInitialized)
			{
				// Re-initializing tears down the old session first, so a second call replaces the
				// config instead of adding a second executor.
				shutdown();
			}
			
			UserPreferences.load(context.getApplicationContext());
			
			Jalteren.config = configuration;
			
			// Throws JalterenException when the config is null or invalid, leaving isInitialized
			// false even though preferences were already loaded.
			validate();

			// Placed after validate because it dereferences the config.
			JalterenDebug.setLogLevel(Jalteren.config.getLogLevel());

			JalterenDebug.LogV("Jalteren version: " + getVersion());
			JalterenDebug.LogV("Jalteren revision: 3935b77aae6f9c014f5d78d63292ffeb38c84e5d");

			RequestExecutor.getInstance().init(context.getApplicationContext(), UserPreferences.getHttpStack());
			isInitialized = true;
		}
		
		// Get or start Geolocation source in separate thread
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
		    {
				synchronized (Jalteren.instance)
				{
					// Checked again because shutdown may run between this thread starting and it
					// getting the lock.
					if (isInitialized)
					{
						// A source set earlier through setLocationSource is kept rather than
						// replaced.
						if (GeolocationController.getInstance().getLocationSource() == null)
						{
							GeolocationController.getInstance().setLocationSource(new PlayServicesLocationSource(context.getApplicationContext()));
						}
						// Only the private overloads can pass true; every public initialize path
						// passes false.
						if (autoEnableActivityRecognition)
						{
							GeolocationController.getInstance().startLocationTracking();
							Jalteren.startActivityRecognition(context.getApplicationContext());
						}
					}
				}
		    }
		}).start();
	}

	/**
	 * Goes through the public two-argument overload, so activity recognition is not started
	 * automatically.
	 */
	public static void initialize(final Context context, String strConfigFileName) throws JalterenException {
		Jalteren.initialize(context, JalterenConfig.loadOptions(context, strConfigFileName));
	}

	public static String getVersion()
	{
		return "1.0.02042014.0300.3935b77aae6f9c014f5d78d63292ffeb38c84e5d";
	}

	/**
	 * Should be called for Jalteren SDK shutdown purposes.
	 */
	public static void shutdown()
	{
		synchronized (Jalteren.instance)
		{
			isInitialized = false;

			RequestExecutor.getInstance().shutdown();
			UserPreferences.clear();
			
			// The field is cleared, so the next startActivityRecognition builds a fresh
			// controller.
			if (null != activityRecognition)
			{
				activityRecognition.stopActivityRecognition();
				activityRecognition = null;
			}

			PhsController.getInstance().stopTracking();
			
			GeolocationController.getInstance().stopLocationTracking();
			isInitialized = false;
		}
	}
	
	 /**
     * Get singleton instance of this class.
     * 
     * @return Application SDK object
     */
	public static Jalteren getInstance()
	{
		return instance;
	}
	
	/**
	 * Package level access so it can be only set by SDK code 
	 */
	void setLocationSource(IGeolocationSource locationSource)
	{
		GeolocationController.getInstance().setLocationSource(locationSource);
	}
	
	public static void setDriving(boolean isDriving)
	{
		GeolocationController.getInstance().setDriving(isDriving);
	}
	
	public static void startActivityRecognition(Context context)
	{
		// Reuses the controller built on the first call until shutdown clears it.
		if (null == activityRecognition)
		{
			activityRecognition = new ActivityRecognitionController(context);
		}
		activityRecognition.startActivityRecognition();
	}
	
	public static void stopActivityRecognition()
	{
		// Stops without clearing the field, so a later start reuses the same controller.
		if (null != activityRecognition)
		{
			activityRecognition.stopActivityRecognition();
		}
	}

	 /**
	  * Returns the last assigned config even after shutdown, which does not clear it.
	  */
	 public JalterenConfig getConfiguration()
	 {
		 return Jalteren.config;
	 }

	private  static void validate()
	{
		// Code 1045 signals a missing config, and 1046 a config whose isValid returns false.
		if (Jalteren.config == null)
		{
			throw new JalterenException(1045);
		}

		if (!Jalteren.config.isValid())
		{
			throw new JalterenException(1046);
		}
	}

}
