package com.sec.android.automotive.drivelink.location.cluster;

import com.sec.android.automotive.drivelink.location.map.common.LocationMarkerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The Marker grouping method
 * 
 */
public final class GroupMarker {

	private static int OFFSET = 268435456;
	private static double RADIUS = 8.54456594471E07;
	private static double pi = Math.PI;
	/**
	 * Pixel distance for grouping. cluster needs strictly less, while clusterByCoordinate also
	 * accepts equal.
	 */
	private static final int THRESHOLD_DISTANCE_MARKERS = 40;

	/**
	 * Longitude 0 maps to OFFSET, and x grows linearly eastward. The result is rounded to a whole
	 * number.
	 */
	private static double lonToX(double lon) {
		return Math.round(OFFSET + RADIUS * lon * pi / 180);
	}

	/**
	 * Latitude 0 gives OFFSET and northward gives smaller y. Values grow without bound toward the
	 * poles.
	 */
	private static double latToY(double lat) {
		return Math.round(OFFSET - RADIUS * Math.log((1 + Math.sin(pi * lat / 180)) / (1 - Math.sin(pi * lat / 180))) / 2);
	}

	/**
	 * Calculate distance between two map points
	 * 
	 * @param lat1
	 * @param lon1
	 * @param lat2
	 * @param lon2
	 * @param zoom
	 * @return pixel distance at the given zoom level
	 */
	private static int pixelDistance(double lat1, double lon1, double lat2, double lon2, int zoom) {
		double x1 = lonToX(lon1);
		double y1 = latToY(lat1);

		double x2 = lonToX(lon2);
		double y2 = latToY(lat2);

		// The int cast happens before the shift. Each zoom level below 21 halves the distance, so
		// zoom 19 divides it by 4.
		return (int) Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2)) >> (21 - zoom);
	}

	/**
	 * Calculate groups of markers close to each other
	 * 
	 * @param markers
	 * @param zoom
	 * @return
	 */
	public static ArrayList<Cluster<LocationMarkerItem>> cluster(List<LocationMarkerItem> markers, float zoom) {
		// Type ArrayList object Cluster , will hold markers with near distance .
		ArrayList<Cluster<LocationMarkerItem>> clusterList = new ArrayList<Cluster<LocationMarkerItem>>();

		// Initializes a temporary copy according to the list of markers
		ArrayList<LocationMarkerItem> originalListCopy = new ArrayList<LocationMarkerItem>();
		// The caller's list is changed: grouped markers are removed from it. This copy is kept
		// index-aligned with it.
		for (LocationMarkerItem marker : markers) {
			originalListCopy.add(marker);
		}

		int i = 0;
		while (i < originalListCopy.size()) {
			// List the individual markers in the group.
			ArrayList<LocationMarkerItem> markerList = new ArrayList<LocationMarkerItem>();

			for (int j = i + 1; j < markers.size(); j++) {
				// Check the distance between the two markers for distance < THRESHOLD_DISTANCE_MARKERS
				if (pixelDistance(markers.get(i).getLatitude(), markers.get(i).getLongitude(), markers.get(j).getLatitude(), markers.get(j).getLongitude(),
				        (int) zoom) < THRESHOLD_DISTANCE_MARKERS) {
					// Store and delete selected markers, then restart finding the remaining members
					markerList.add(markers.get(j));
					markers.remove(j);
					originalListCopy.remove(j);
					// Removal shifts later indices, so after j++ the scan restarts just past i.
					j = i;
				}
			}

			// Distance less than THRESHOLD_DISTANCE_MARKERS
			if (markerList.size() > 0) {
				markerList.add(markers.get(i)); // Add yourself to the group

				// Create a new cluster
				Cluster<LocationMarkerItem> cluster = new Cluster<LocationMarkerItem>(clusterList.size(), markerList, markerList.size(),
				        originalListCopy.get(i).getLatitude(), originalListCopy.get(i).getLongitude());

				// The cluster is placed at marker i's location, the anchor of the group.
				clusterList.add(cluster);
				originalListCopy.remove(i);
				markers.remove(i);
				i = 0; // Start again from position 0
			} else {
				i++; // Move to the next position
			}

		}

		// Returns all the groups of markers with a distance below THRESHOLD_DISTANCE_MARKERS
		return clusterList;
	}

	/**
	 * Search list of points that are close to the location (<=THRESHOLD_DISTANCE_MARKERS)
	 * 
	 * @param locActual
	 *            : Center position
	 * @param markers
	 *            : Markers Array
	 * @param zoom
	 *            : zoom level
	 * @return
	 */
	public static List<LocationMarkerItem> clusterByCoordinate(LocationMarkerItem locActual, List<LocationMarkerItem> markers, float zoom) {
		// Empty input gives an empty result, and the input list is left unchanged.
		List<LocationMarkerItem> clusterList = new ArrayList<LocationMarkerItem>();

		for (LocationMarkerItem point : markers) {
			if (pixelDistance(point.getLatitude(), point.getLongitude(), locActual.getLatitude(), locActual.getLongitude(), (int) zoom) <= THRESHOLD_DISTANCE_MARKERS) {
				clusterList.add(point);
			}
		}

		return clusterList;

	}
}
