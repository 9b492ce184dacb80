/*
 * Converts traffic-SDK model objects into the app's own records. Incidents become DLIncidentInfo
 * objects whose distance is measured from a given point. Gas stations and parking lots become
 * Location entries of type GAS or PARKING. Each entry copies its starred flag from any record
 * LocationDataManager already holds under the same foreign id and type. Every method returns a new
 * ArrayList with one output per input, in input order.
 */
package com.sec.android.automotive.drivelink.location.backend;

import com.jalteren.sdk.IncidentUtils;
import com.jalteren.sdk.model.GasStation;
import com.jalteren.sdk.model.GasStationCollection;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.ParkingLot;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;
import com.sec.android.automotive.drivelink.location.backend.data.DLIncidentInfo;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;

import java.util.ArrayList;
import java.util.List;

public class JalterenDriveLinkParser {

    /**
     * Each incident's distance is computed against the same reference point, so the results can be
     * compared to find the nearest one.
     */
    public static List<DLIncidentInfo> getLocationListFromIncidents(List<Incident> jalterenIncidents,
            Point location) {

        List<DLIncidentInfo> incidentsReturned = new ArrayList<DLIncidentInfo>();

        for (Incident incident : jalterenIncidents) {
            DLIncidentInfo incidentInfo = getDlIncidentFromIncident(incident, location);
            incidentsReturned.add(incidentInfo);
        }

        return incidentsReturned;
    }

    public static DLIncidentInfo getDlIncidentFromIncident(Incident jalterenIncident, Point location) {
        DLIncidentInfo incidentInfo = new DLIncidentInfo();

        // Any type the SDK classes as a road closure collapses to ROAD_CLOSURE. Every other SDK
        // type code is copied unchanged.
        if (IncidentUtils.isRoadClosure(jalterenIncident.getType())) {
            incidentInfo.setIncidentType(DLIncidentInfo.ROAD_CLOSURE);
        } else {
            incidentInfo.setIncidentType(jalterenIncident.getType());
        }

        GeoPoint geoPointFrom = new GeoPoint(location.getLatitude(), location.getLongitude());

        // The distance comes from the SDK's own getDistance, measured from the caller's point.
        incidentInfo.setDistanceToIncident(jalterenIncident.getDistance(geoPointFrom));
        // Without a short description, the description stays at its default of null.
        if (jalterenIncident.getShortDescription() != null) {
            incidentInfo.setDescription(jalterenIncident.getShortDescription());
        }

        incidentInfo.setLocationOfIncident(new Point(jalterenIncident.getLatitude(), jalterenIncident
                .getLongitude()));

        // Backup distance and delay are set only when the SDK supplies a delay impact. Otherwise
        // both keep their default of 0.
        if (jalterenIncident.getDelayImpact() != null) {
            incidentInfo.setBackupMilesIncident(jalterenIncident.getDelayImpact().getDistance());
            incidentInfo.setDelayDueToIncident(jalterenIncident.getDelayImpact().getTypicalMinutes());
        }
        return incidentInfo;
    }

    /**
     * The station id is parsed as a long twice, once for the foreign id and once for the lookup.
     * An id that is not numeric throws NumberFormatException and aborts the whole list.
     */
    public static List<Location> getLocationListFromGasStation(GasStationCollection data) {
        List<Location> points = new ArrayList<Location>();

        for (GasStation gasStation : data.getGasStations()) {
            Location location = new Location();
            location.setLatitude(gasStation.getLatitude());
            location.setLongitude(gasStation.getLongitude());
            location.setLocationType(LocationType.GAS);
            location.setForeignId(Long.parseLong(gasStation.getID()));

            if (gasStation.getBrand() != null) {
                location.setLocationName(gasStation.getBrand());
            }

            if (gasStation.getAddress() != null) {
                location.setLocationAddress(gasStation.getAddress().getStreet());
            }

            // Looking up an existing record keeps the user's starred flag, so fresh search results
            // do not reset it.
            Location recent = LocationDataManager.getInstance().getLocationByForeignId(
                    Long.parseLong(gasStation.getID()), LocationType.GAS);

            if (recent != null) {
                location.setStarred(recent.getStarred());
            }

            points.add(location);
        }

        return points;
    }

    public static List<Location> getLocationListFromParkingLot(List<ParkingLot> data) {
        List<Location> points = new ArrayList<Location>();

        // Parking lots use the numeric id directly, so no parsing happens here.
        for (ParkingLot parkingLot : data) {
            Location location = new Location();
            location.setLatitude(parkingLot.getLatitude());
            location.setLongitude(parkingLot.getLongitude());
            location.setLocationName(parkingLot.getName());
            location.setLocationType(LocationType.PARKING);
            location.setForeignId(parkingLot.getId());
            // The entry is added before its address is filled in. It is the same object, so the
            // later changes still appear in the returned list.
            points.add(location);

            // The starred lookup happens only inside this address check, so a lot with no address
            // never has its starred flag copied.
            if (parkingLot.getStaticContent() != null
                    && parkingLot.getStaticContent().getInformation() != null
                    && parkingLot.getStaticContent().getInformation().getAddress() != null) {
                location.setLocationAddress(parkingLot.getStaticContent().getInformation()
                        .getAddress().getStreet());

                Location recent = LocationDataManager.getInstance().getLocationByForeignId(
                        parkingLot.getId(), LocationType.PARKING);

                if (recent != null) {
                    location.setStarred(recent.getStarred());
                }
            }
        }

        return points;
    }

}
