/*
 * Defines the in-app broadcast contract for smart traffic-incident alerts: sentLBForIncident
 * flattens a DLIncidentInfo into a Bundle under fixed string keys and sends it through
 * LocalBroadcastManager, getIntentFilterForRegisteringLBSmartAlert gives receivers a filter for
 * that action, and getIncidentFromIntent rebuilds the fields into a SmartIncident holding a
 * GeoLocation. Sender and reader share the key constants. A receiver must register with this
 * filter before anything is sent, because a local broadcast with no matching receiver reaches no
 * one.
 */
package com.sec.android.automotive.drivelink.notification.backend.smartalert;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.location.backend.data.DLIncidentInfo;

public class SmartAlertHelper {

	/**
	 * Each key's value equals its own name. The sender and SmartIncident must use the same
	 * constants and matching put/get types, because a Bundle lookup under another key or type
	 * yields the default 0 or 0.0.
	 */
	private static String SMART_INCIDENT_BROADCAST_ACTION 	= "SMART_INCIDENT_BROADCAST_ACTION";
	private static String SMART_INCIDENT_TYPE               = "SMART_INCIDENT_TYPE";
	private static String DISTANCE_TO_INCIDENT              = "DISTANCE_TO_INCIDENT";
	private static String DELAY_DUE_TO_INCIDENT_MINS        = "DELAY_DUE_TO_INCIDENT_MINS";
	private static String BACKUP_IN_MILES_INCIDENT          = "BACKUP_IN_MILES_INCIDENT";
	private static String LATITUE_OF_INCIDENT               = "LATITUE_OF_INCIDENT";
	private static String LONGTIUDE_OF_INCIDENT             = "LONGTIUDE_OF_INCIDENT";
	
	public enum ENUM_SMART_INCIDENT_TYPE {
		SMART_INCIDENT_CONSTRUCTION,
		SMART_INCIDENT_EVENT,
		SMART_INCIDENT_ACCIDENT,
		SMART_INCIDENT_ROAD_CLOSURE,
		SMART_INCIDENT_TRAFFIC_FLOW,
        NONE
	}
	
	public static IntentFilter getIntentFilterForRegisteringLBSmartAlert() {
		return new IntentFilter(SMART_INCIDENT_BROADCAST_ACTION);
	}
	
	/**
	 * Returns LocalBroadcastManager's result, which is true only when at least one registered
	 * receiver matched the action, so false means nobody was listening.
	 */
	public static boolean sentLBForIncident(Context context, DLIncidentInfo incident) {
		Intent intent = new Intent(SMART_INCIDENT_BROADCAST_ACTION);
		
		Bundle bundletExtras = new Bundle();
		// Only the type is stored as an int; every measurement goes in as a double, which the
		// SmartIncident constructor narrows again.
		bundletExtras.putInt(SMART_INCIDENT_TYPE, incident.getIncidentType());
		bundletExtras.putDouble(DISTANCE_TO_INCIDENT, incident.getDistanceToIncident());
		bundletExtras.putDouble(DELAY_DUE_TO_INCIDENT_MINS, incident.getDelayDueToIncident());
		bundletExtras.putDouble(BACKUP_IN_MILES_INCIDENT, incident.getBackupMilesOfIncident());
		bundletExtras.putDouble(LATITUE_OF_INCIDENT, incident.getLocationOfIncident().getLatitude());
		bundletExtras.putDouble(LONGTIUDE_OF_INCIDENT, incident.getLocationOfIncident().getLongitude());
		
		intent.putExtras(bundletExtras);
		
		return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * Intents with any other action give null, so callers must null-check the result before use.
	 */
	public static SmartIncident getIncidentFromIntent(Intent intent) {
	    return (intent.getAction().equals(SMART_INCIDENT_BROADCAST_ACTION)) ? new SmartIncident(intent.getExtras()) : null;
	}

	public static class SmartIncident {
		private int incident_type;
		private float distance_to_incident;
		private int delay_due_to_incident;
		private float backup_miles_incident;
		private GeoLocation location_of_incident;
		
		protected SmartIncident(Bundle bundle) {
			this.incident_type          = bundle.getInt(SMART_INCIDENT_TYPE);
			this.distance_to_incident   = (float) bundle.getDouble(DISTANCE_TO_INCIDENT);
			// The double delay is truncated toward zero, so 4.9 minutes reads back as 4; distances
			// and coordinates lose precision when narrowed to float.
			this.delay_due_to_incident  = (int) bundle.getDouble(DELAY_DUE_TO_INCIDENT_MINS);
			this.backup_miles_incident  = (float) bundle.getDouble(BACKUP_IN_MILES_INCIDENT);
			this.location_of_incident   = new GeoLocation(
													      (float) bundle.getDouble(LATITUE_OF_INCIDENT),
														  (float) bundle.getDouble(LONGTIUDE_OF_INCIDENT));
		}
		
		public int getIncidentType() {
			return incident_type;
		}

		public float getDistanceToIncident() {
			return distance_to_incident;
		}

		public int delayDueToIncident() {
			return delay_due_to_incident;
		}

		public float getBackupMilesOfIncident() {
			return backup_miles_incident;
		}

		public float getLatitudeOfIncident() {
			return location_of_incident.getLatitude();
		}
		
		public float getLongitudeOfLocation() {
			return location_of_incident.getLongitue();
		}
		
		public GeoLocation getLocationOfIncident() {
			return location_of_incident;
		}
	}
	
	public static class GeoLocation {
		private float latitude;
		private float longitue;

		public GeoLocation(float latitude, float longitude) {
			this.latitude	= latitude;
			this.longitue	= longitude;
		}
		
		public float getLatitude() {
			return latitude;
		}
		
		public float getLongitue() {
			return longitue;
		}
	}
}
