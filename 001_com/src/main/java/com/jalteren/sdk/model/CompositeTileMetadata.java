/*
 * Models a composite tile metadata payload: a list of images, a list of incidents, and a trip
 * whose routes carry a summary, travel time, distance and incident ids. Gson fills the nested
 * classes through their @SerializedName keys. Summary and Trip are package-private, so outside
 * callers reach them only through Route.getSummary and getRoutes. The list getters on this class
 * hand out read-only views, and toString turns the whole tree back into JSON.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class CompositeTileMetadata extends JsonEntityBase {
	
	/**
	 * The int fields keep 0 when the JSON omits Width or Height.
	 */
	public static final class ImageInfo {
		@SerializedName("Width")
		private int width;
		@SerializedName("Height")
		private int height;
		@SerializedName("ImageKey")
		private String imageKey;
		@SerializedName("RouteId")
		private String routeId;
		@SerializedName("Url")
		private String imageUrl;
		
		public final int getWidth() {
			return width;
		}
		
		public final int getHeight() {
			return height;
		}
		
		public final String getImageKey() {
			return imageKey;
		}
		
		public final String getRouteId() {
			return routeId;
		}
		
		public final String getImageUrl() {
			return imageUrl;
		}
	}
	
	/**
	 * This nested Incident is separate from com.jalteren.sdk.model.Incident. Only the DelayImpact
	 * type is shared with it.
	 */
	public static final class Incident {
		@SerializedName("Id")
		private long id;
		@SerializedName("Type")
		private int type;
		@SerializedName("Version")
		private int version;
		@SerializedName("EventCode")
		private int eventCode;
		@SerializedName("Latitude")
		private double latitude;
		@SerializedName("Longitude")
		private double longitude;
		@SerializedName("ShortDesc")
		private String shortDescription;
		@SerializedName("FullDesc")
		private String fullDescription;
		@SerializedName("StartTime")
		private String startTime;
		@SerializedName("EndTime")
		private String endTime;
		@SerializedName("DelayImpact")
		private com.jalteren.sdk.model.Incident.DelayImpact delayImpact;
		
		public final long getId() {
			return id;
		}
		
		public final int getType() {
			return type;
		}
		
		public final int getVersion() {
			return version;
		}
		
		public final int getEventCode() {
			return eventCode;
		}
		
		public final double getLatitude() {
			return latitude;
		}
		
		public final double getLongitude() {
			return longitude;
		}
		
		public final String getShortDescription() {
			return shortDescription;
		}
		
		public final String getFullDescription() {
			return fullDescription;
		}
		
		public final String getStartTime() {
			return startTime;
		}
				
		public final String getEndTime() {
			return endTime;
		}
				
		public final com.jalteren.sdk.model.Incident.DelayImpact getDelayImpact() {
			return delayImpact;
		}
	}

	/**
	 * Package-private wrapper for the route summary text; callers see only the string, through
	 * Route.getSummary.
	 */
	static final class Summary {
		@SerializedName("Text")
		private String text;
		
		public final String getText() {
			return this.text;
		}
	}
	
	public static final class Route {
		@SerializedName("Id")
		private String id;
		@SerializedName("Summary")
		private Summary summary;		
		@SerializedName("TravelTimeMinutes")
		private int travelTime;
		@SerializedName("TotalDistance")
		private double totalDistance;
		@SerializedName("Incidents")
		private List<Long> incidentRefIds;
		
		public final String getId() {
			return this.id;
		}
		
		/**
		 * Returns "" when the Summary object is absent, but null when it is present without a Text
		 * value.
		 */
		public final String getSummary() {
			return (this.summary == null ? "" : this.summary.getText());
		}
		
		public final int getTravelTime() {
			return this.travelTime;
		}
		
		public final double getTotalDistance() {
			return this.totalDistance;
		}
	
		/**
		 * Returns the stored list itself, not a read-only view, unlike the list getters on the
		 * outer class.
		 */
		public final List<Long> getIncidentRefIds() {
			return this.incidentRefIds;
		}
	}
	
	static final class Trip {
		@SerializedName("Id")
		private String id;
		@SerializedName("Routes")
		private List<Route> routes = new Vector<Route>();
		
		public Trip() {
		}
		
		public final String getId() {
			return this.id;
		}

		public final List<Route> getRoutes() {
			return Collections.unmodifiableList(this.routes);
		}
	}
			
	/**
	 * Images and Incidents also start as empty Vectors, so getImages and getIncidents return empty
	 * views when those keys are absent.
	 */
	@SerializedName("Images")
	private List<ImageInfo> images = new Vector<ImageInfo>();
	@SerializedName("Incidents")
	private List<Incident> incidents = new Vector<Incident>();
	@SerializedName("Trip")
	private Trip trip;

	public final List<ImageInfo> getImages() {
		return Collections.unmodifiableList(this.images);
	}
	
	public final List<Incident> getIncidents() {
		return Collections.unmodifiableList(this.incidents);
	}
	
	public final List<Route> getRoutes() {
		// Returns null, not an empty list, when there is no Trip, so callers must check before
		// iterating.
		return this.trip == null ? null : Collections.unmodifiableList(this.trip.getRoutes());
	}
	
	@Override
    public final String toString() {
        String entityStr;
        try {
            // serializeSpecialFloatingPointValues lets NaN or infinite latitude, longitude or
            // distance values print instead of making Gson throw. Any other failure is caught and
            // returned as a message string.
            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
             return gson.toJson(this);
        } catch (Exception e) {
            entityStr = String.format(
                    "Failed to serialize %s to JSON. Reason: %s.",
                    this.getClass().getSimpleName(),
                    e.toString());
        }

        return entityStr;
    }
}
