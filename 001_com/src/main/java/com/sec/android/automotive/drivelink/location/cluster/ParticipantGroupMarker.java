/*
 * Groups participants whose map positions lie close together at a given zoom level. Positions are
 * projected onto a Mercator plane, and their straight-line distance is scaled to the zoom level.
 * Anything within a fixed pixel threshold counts as near. clusterByCoordinate collects the
 * participants near one point. cluster pulls groups out of the caller's list, leaving it holding
 * only participants that joined no group.
 */
package com.sec.android.automotive.drivelink.location.cluster;

import com.sec.android.automotive.drivelink.location.map.common.LocationPoint;
import com.sec.android.automotive.drivelink.location.map.common.LocationMarkerItem;
import com.sec.android.automotive.drivelink.location.model.ParticipantModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Group Marker in participants screen
 * 
 */
public final class ParticipantGroupMarker {

	private static int OFFSET = 268435456;
	private static double RADIUS = 8.54456594471E07;
	private static double pi = Math.PI;
	private static final int THRESHOLD_DISTANCE_MARKERS = 40;

	private static double lonToX(double lon) {
		return Math.round(OFFSET + RADIUS * lon * pi / 180);
	}

	private static double latToY(double lat) {
		return Math.round(OFFSET - RADIUS * Math.log((1 + Math.sin(pi * lat / 180)) / (1 - Math.sin(pi * lat / 180))) / 2);
	}

	/**
	 * Distance is measured in world units at zoom 21 and halved for each level below it: a
	 * 4000-unit gap at zoom 19 is shifted right by 2, giving 1000.
	 */
	private static int pixelDistance(double lat1, double lon1, double lat2, double lon2, int zoom) {
		double x1 = lonToX(lon1);
		double y1 = latToY(lat1);

		double x2 = lonToX(lon2);
		double y2 = latToY(lat2);

		return (int) Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2)) >> (21 - zoom);
	}

	/**
	 * Search participants that are close to the location (<=THRESHOLD_DISTANCE_MARKERS)
	 * 
	 * @param locActual
	 * @param markers
	 * @param zoom
	 * @return
	 */
	public static List<ParticipantModel> clusterByCoordinate(LocationMarkerItem locActual, List<ParticipantModel> markers, int zoom) {

		List<ParticipantModel> clusterList = new ArrayList<ParticipantModel>();

		for (ParticipantModel point : markers) {
			// Uses <= here, while cluster uses <, so a gap of exactly 40 counts as near only in
			// this method.
			if (pixelDistance(point.getLocation().getLatitude(), point.getLocation().getLongitude(), locActual.getLatitude(), locActual.getLongitude(), zoom) <= THRESHOLD_DISTANCE_MARKERS) {
				clusterList.add(point);
			}
		}

		return clusterList;

	}

	/**
	 * Calculate groups of participants close to each other
	 * 
	 * @param markers
	 * @param zoom
	 * @return
	 */
	public static ArrayList<Cluster<ParticipantModel>> cluster(List<ParticipantModel> markers, int zoom) {

		ArrayList<Cluster<ParticipantModel>> clusterList = new ArrayList<Cluster<ParticipantModel>>();

		ArrayList<ParticipantModel> originalListCopy = new ArrayList<ParticipantModel>();
		for (ParticipantModel marker : markers) {
			originalListCopy.add(marker);
		}

		int i = 0;

		while (i < originalListCopy.size()) {

			ArrayList<ParticipantModel> markerList = new ArrayList<ParticipantModel>();

			// Each candidate is compared only with participant i, not with members already
			// grouped, so grouping does not chain through neighbours.
			for (int j = i + 1; j < markers.size(); j++) {
				ParticipantModel participantModelI = markers.get(i);
				LocationPoint locationI = participantModelI.getLocation();

				ParticipantModel participantModelJ = markers.get(j);
				LocationPoint locationJ = participantModelJ.getLocation();

				if (pixelDistance(locationI.getLatitude(), locationI.getLongitude(), locationJ.getLatitude(), locationJ.getLongitude(), zoom) < THRESHOLD_DISTANCE_MARKERS) {
					// Store and delete the close participant, then restart finding the remaining members
					markerList.add(markers.get(j));
					// markers and originalListCopy shrink in step so their indices stay aligned;
					// setting j to i makes the loop resume at i + 1 after the removal.
					markers.remove(j);
					originalListCopy.remove(j);
					j = i;

				}
			}

			if (markerList.size() > 0) { // include myself in there

				markerList.add(markers.get(i));

				ParticipantModel participantModelI = originalListCopy.get(i);
				LocationPoint locationParticipantModelI = participantModelI.getLocation();

				Cluster<ParticipantModel> cluster = new Cluster<ParticipantModel>(clusterList.size(), markerList, markerList.size(), locationParticipantModelI.getLatitude(),
				        locationParticipantModelI.getLongitude());

				clusterList.add(cluster);
				originalListCopy.remove(i);
				markers.remove(i);
				// Example: for A, B, C where only A and B are near, the first pass forms [B, A] at
				// A's position, removes A, and leaves markers as [C], which forms no group.
				i = 0;
			} else
				i++;

		}

		return clusterList;
	}

}
