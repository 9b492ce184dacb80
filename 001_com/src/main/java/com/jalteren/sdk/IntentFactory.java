package com.jalteren.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jalteren.sdk.model.Incident;

/**
 * Factory class that can be used to generate related to Jalteren intents 
 */
public final class IntentFactory
{
	/**
	 * Starts an explicit component in the jalteren.android.ui package; startActivity throws
	 * ActivityNotFoundException when that app is absent.
	 */
	public static final void openIncidentDetails(Context context, Incident incidentItem) throws Exception
	{
		Intent jalterenIntent = new Intent();
		ComponentName component = new ComponentName("jalteren.android.ui",
			"com.jalteren.traffic.TrafficSplashActivity");
		jalterenIntent.setComponent(component);
		context.startActivity(jalterenIntent);
	}
}
