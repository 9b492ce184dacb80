/*
 * Holds a parsed routes response. Its "result" object carries a trip with its routes and a
 * separate flat list of incidents, and the code links the two so each route gets incident objects
 * instead of only ids. After JSON parsing, postParse decodes each route's compressed points,
 * indexes the incidents by id and then attaches them to the routes. The inner response's Parcel
 * constructor repeats the indexing and matching, because the id map is not written to the parcel.
 * Each Parcelable here writes and reads its fields in one fixed order that both sides must keep in
 * step.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoutesCollection extends JsonEntityBase implements Parcelable {
    @SerializedName("result")
    private RoutesResponse response;

    /**
     * Skips all work when the response is missing. A null or empty route list skips only point
     * decoding: incident indexing still runs, and matching then does nothing.
     */
    @Override
    public void postParse() {
        if (response != null) {
            List<Route> routes = response.getRoutes();

            if (routes != null && routes.size() != 0) {
                for (Route r : routes) {
                    r.decodeCompressedPoints();
                }
            }

            // The map must exist before matching, which looks up every route's ids in it.
            response.initIncidentsMap();
            response.matchIncidents();
        }
    }

    public List<Route> getRoutes() {
        return response.getRoutes();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the response, then the inherited status id and text; the private Parcel constructor
     * reads them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
        dest.writeInt(statusId);
        dest.writeString(statusText);
    }

    public RoutesCollection() {
    }

    private RoutesCollection(Parcel in) {
        this.response = in.readParcelable(RoutesResponse.class.getClassLoader());
        this.statusId = in.readInt();
        this.statusText = in.readString();
    }

    public static final Parcelable.Creator<RoutesCollection> CREATOR = new Parcelable.Creator<RoutesCollection>() {
        public RoutesCollection createFromParcel(Parcel source) {return new RoutesCollection(source);}

        public RoutesCollection[] newArray(int size) {return new RoutesCollection[size];}
    };

    public static class RoutesResponse implements Parcelable {
        @SerializedName("Trip")
        private Trip trip;
        @SerializedName("Incidents")
        private List<Incident> incidents = new ArrayList<>();

        /**
         * Built from incidents by initIncidentsMap and never parcelled, so it is rebuilt after
         * each parse and each unparcel.
         */
        private Map<Long, Incident> incidentBodiesMap;

        public RoutesResponse() {
        }

        public List<Route> getRoutes() {
            if (trip == null) {
                return null;
            }

            return trip.getRoutes();
        }

        /**
         * Replaces the map with a new one even for null or empty input; when two incidents share
         * an id, the later one in the list wins.
         */
        private void initIncidentsMap() {
            incidentBodiesMap = new HashMap<>();

            if (incidents == null || incidents.isEmpty()) {
                return;
            }

            for (Incident i : incidents) {
                incidentBodiesMap.put(i.getId(), i);
            }
        }

        /**
         * For each route with incident ids, replaces its incidents with those found in the map, in
         * the route's id order. Unknown ids are dropped and repeated ids repeat the incident: ids
         * [7, 9, 7] with incidents 7 and 8 give the route incident 7 twice. Routes without ids
         * keep their current incidents.
         */
        private void matchIncidents() {
            if (getRoutes() == null) {
                return;
            }

            for (Route r : getRoutes()) {
                if (r.getIncidentIds() == null || r.getIncidentIds().isEmpty()) {
                    continue;
                }

                ArrayList<Incident> newIncidents = new ArrayList<>();

                for (Long incId : r.getIncidentIds()) {
                    if (incidentBodiesMap.containsKey(incId)) {
                        newIncidents.add(incidentBodiesMap.get(incId));
                    }
                }

                r.setIncidents(newIncidents);
            }
        }

        @Override
        public final String toString() {
            String s;
            try {
                // serializeSpecialFloatingPointValues lets NaN and infinite doubles be written
                // instead of making Gson throw; any other failure becomes a message string.
                Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
                s = gson.toJson(this);
            } catch (Exception ex) {
                s = String.format("Failed to serialize %s to JSON. Reason: %s.", getClass().getSimpleName(), ex.toString());
            }
            return s;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.trip, flags);
            dest.writeTypedList(incidents);
        }

        private RoutesResponse(Parcel in) {
            this.trip = in.readParcelable(Trip.class.getClassLoader());
            // Fills the list made by the field initializer; the map is then rebuilt and matched
            // because it is not in the parcel.
            in.readTypedList(this.incidents, Incident.CREATOR);

            initIncidentsMap();
            matchIncidents();
        }

        public static final Parcelable.Creator<RoutesResponse> CREATOR = new Parcelable.Creator<RoutesResponse>() {
            public RoutesResponse createFromParcel(Parcel source) {return new RoutesResponse(source);}

            public RoutesResponse[] newArray(int size) {return new RoutesResponse[size];}
        };

        static class Trip implements Parcelable {
            @SerializedName("Routes")
            private List<Route> routes;

            public List<Route> getRoutes() {
                return routes;
            }

            public Trip() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(routes);
            }

            private Trip(Parcel in) {
                this.routes = in.createTypedArrayList(Route.CREATOR);
            }

            public static final Parcelable.Creator<Trip> CREATOR = new Parcelable.Creator<Trip>() {
                public Trip createFromParcel(Parcel source) {return new Trip(source);}

                public Trip[] newArray(int size) {return new Trip[size];}
            };
        }
    }
}
