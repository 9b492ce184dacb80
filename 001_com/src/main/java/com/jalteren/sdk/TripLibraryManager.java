package com.jalteren.sdk;

import android.location.Location;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jalteren.sdk.model.JsonEntityBase;
import com.jalteren.sdk.model.TripLibrary;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.ConfigurationAdapter;
import com.jalteren.sdk.utils.RouteCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <h1>Provides access to Trip Library management services.</h1>
 */

@SuppressWarnings("WeakerAccess")
public class TripLibraryManager {

    /**
     * Logger.
     */
    private static final Logger logger = LoggerFactory.getLogger(TripLibraryManager.class);

    private final RequestFactory factory;

    /**
     * Constructs manager with default request factory.
     */
    public TripLibraryManager() {
        // Default wiring; the package-private constructor accepts another factory.
        this(new RequestFactory());
    }

    /**
     * Constructs manager with alternative request factory. Method is used for the purpose of unit testing.
     *
     * @param factory Alternative factory.
     */
    TripLibraryManager(RequestFactory factory) {
        this.factory = factory;
    }

    /**
     * Trip Library manager exception.
     */
    public static final class TripLibraryManagerException extends JalterenException {

        /**
         * Base error code.
         */
        private static final int BASE_ERROR_CODE = 16000;

        /**
         * Trip data is null or empty.
         */
        public static final int PARAMETER_TRIP_DATA_NULL = BASE_ERROR_CODE;

        /**
         * Sensor id is null.
         */
        public static final int PARAMETER_SENSOR_ID_NULL = BASE_ERROR_CODE + 1;

        /**
         * Serial version UID.
         */
        private static final long serialVersionUID = 1L;

        static {
            // Codes in use are 16000 and 16001. A new code would continue at BASE_ERROR_CODE + 2.
            errorMap.put(PARAMETER_TRIP_DATA_NULL, "Trip data is null or empty.");

            errorMap.put(PARAMETER_SENSOR_ID_NULL, "JALTEREN SDK has not beed initialized yet. Register for ready callback or wait for JalterenCore.isReady().");
        }

        /**
         * Constructs error with specified error code.
         *
         * @param errorCode Error code.
         */
        public TripLibraryManagerException(int errorCode) {
            super(errorCode);
        }

        /**
         * Constructs exception with specified detail message and error code.
         *
         * @param message   Detail message (used for pattern replaces).
         * @param errorCode Error code.
         */
        public TripLibraryManagerException(String message, int errorCode) {
            super(message, errorCode);
        }
    }


    //
    //Download Trip Library
    //

    /**
     * Trip Library download options
     */
    public static final class TripLibraryDownloadOptions {
        private String currentVersion;

        /**
         * Constructs options with default configuration.
         */
        public TripLibraryDownloadOptions() {
            // The no-argument form sends an empty version string. A null passed to the other
            // constructor is stored as null; it is not mapped to "" as in
            // TripLibraryDeleteOptions.
            this("");
        }

        /**
         * Constructs options with specified configuration.
         */
        public TripLibraryDownloadOptions(String currentTripLibraryVersion) {
            currentVersion = currentTripLibraryVersion;
        }

        /**
         * Gets the current version of the Trip Library.
         *
         * @return The requested version identifier or empty string if unspecified.
         */
        final String getCurrentVersion() {
            return currentVersion;
        }

        @Override
        public final String toString() {
            return getClass().getSimpleName() + " = {" +
                    "currentVersion: \"" + getCurrentVersion() + "\"" +
                    "}";
        }
    }

    /**
     * Download trip library response listener.
     */
    public interface ITripLibraryDownloadListener extends IDataResponseListener<TripLibrary> {
    }

    /**
     * Gets Trip Library from JALTEREN cloud.
     *
     * @param options  Trip Library download options.
     * @param listener Download listener.
     * @return Object handle to the corresponding async operation.
     */
    public ICancellable getTripLibrary(final TripLibraryDownloadOptions options,
                                       final ITripLibraryDownloadListener listener) {

        // Both arguments are checked synchronously, so a null throws before any request is created
        // and never reaches a listener.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException()
                    .as(TripLibraryManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException()
                    .as(TripLibraryManagerException.class);
        }

        logger.debug("getTripLibrary with options: {}", options.toString());

        final ICancellable requestTask = factory
                .createDownloadTripLibraryRequest(
                        options.getCurrentVersion(),
                        new Response.Listener<TripLibrary>() {
                            @Override
                            public final void onResponse(TripLibrary response) {
                                logger.trace("Response: {}.", response);

                                listener.onResult(response);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public final void onErrorResponse(VolleyError error) {
                                // Failures reach the caller only as an Error wrapping the
                                // VolleyError.
                                listener.onError(new Error(error));
                            }
                        })
                .execute();

        return requestTask;
    }

    //
    //Upload Trip Library
    //

    /**
     * Upload listener.
     */
    public interface ITripLibraryUploadListener extends IDataResponseListener<JsonEntityBase> {
    }

    /**
     * Trip Library upload options.
     **/
    public static final class TripLibraryUploadOptions {

        static final String TRIP_VERSION_KEY = "version";
        static final String TRIP_TYPE_KEY = "type";
        static final String TRIP_SENSORID_KEY = "sensorId";
        static final String TRIP_DATA_KEY = "data";
        static final String TRIP_VERSION_VALUE = "1.0.0";
        static final String TRIP_TYPE_VALUE = "compressed_trip";

        private List<String> trips;
        private String tripSensorId;


        /**
         * Constructor needs Trip data represented as a list of Location objects.
         */
        public TripLibraryUploadOptions(List<Location> trip) {
            this(new ConfigurationAdapter(), trip);
        }

        /**
         * Constructs Trip Library upload options.
         *
         * @param configurationAdapter Configuration adapter.
         * @param tripPointList        List of Locations.
         */
        TripLibraryUploadOptions(final ConfigurationAdapter configurationAdapter,
                                 List<Location> tripPointList) {

            // The device id is read once at construction and becomes the sensorId for every upload
            // from this object. A null id throws PARAMETER_SENSOR_ID_NULL before any trip is
            // encoded.
            tripSensorId = configurationAdapter.getDeviceId();

            if (tripSensorId == null) {
                throw new TripLibraryManagerException(
                        TripLibraryManagerException.PARAMETER_SENSOR_ID_NULL);
            }

            trips = new ArrayList<>();

            // The first trip goes through addTrip, so null or empty data fails here too. A
            // constructed object therefore always holds at least one trip.
            addTrip(tripPointList);
        }

        /**
         * Add additional trip data to be compressed and uploaded to the cloud service.
         *
         * @param trip List of Locations.
         */
        public final void addTrip(List<Location> trip) {

            if (trip == null || trip.size() == 0) {
                throw new TripLibraryManagerException(TripLibraryManagerException.PARAMETER_TRIP_DATA_NULL);
            }

            // Each trip is encoded at once and only the string is kept. Later changes to the
            // caller's Location list do not affect the upload.
            String encodedTrip = new RouteCodec().encode(trip);
            trips.add(encodedTrip);
        }

        /**
         * Get list of Trips added to be uploaded.
         *
         * @return The trip data, or empty list
         */
        final List<String> getTrips() {
            // Returns the internal list itself, and getPayload() puts this same list into its map.
            // Trips added later therefore show up in any payload map already built.
            return trips;
        }

        /**
         * Get the specified data as an object.
         *
         * @return the specified as an object.
         */
        final Map<String, Object> getPayload() {
            // Example: one trip gives {data: [encoded trip], sensorId: device id, type:
            // "compressed_trip", version: "1.0.0"}. HashMap order is unspecified, so key order in
            // serialized output may vary.
            Map<String, Object> requestPayload = new HashMap<>();
            requestPayload.put(TRIP_DATA_KEY, getTrips());
            requestPayload.put(TRIP_SENSORID_KEY, tripSensorId);
            requestPayload.put(TRIP_TYPE_KEY, TRIP_TYPE_VALUE);
            requestPayload.put(TRIP_VERSION_KEY, TRIP_VERSION_VALUE);

            return requestPayload;
        }

        @Override
        public final String toString() {
            // Serializes the whole payload, including every encoded trip and the sensor id. Its
            // length grows with the amount of trip data.
            return "TripLibraryUploadOptions{" + new Gson().toJson(getPayload()) + "}";
        }
    }

    /**
     * Uploads Trip Library to JALTEREN cloud.
     *
     * @param request Trip Library upload request.
     * @return CancellableTask object for this request.
     */
    public ICancellable uploadTrips(final TripLibraryUploadOptions request,
                                    final ITripLibraryUploadListener listener) {

        if (request == null) {
            throw JalterenException.getOptionsRequiredException()
                    .as(TripLibraryManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException()
                    .as(TripLibraryManagerException.class);
        }

        // toString() is evaluated as an argument, so the payload is built and serialized even when
        // debug logging is off.
        logger.debug("uploadTrips with options: {}", request.toString());

        final ICancellable requestTask = factory
                .createUploadTripLibraryRequest(
                        request.getPayload(),
                        new Response.Listener<JsonEntityBase>() {
                            @Override
                            public final void onResponse(JsonEntityBase response) {
                                logger.trace("Response: {}.", response);

                                listener.onResult(response);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public final void onErrorResponse(VolleyError error) {
                                listener.onError(new Error(error));
                            }
                        })
                .execute();

        return requestTask;
    }

    /**
     * Delete TripLibrary Request
     */
    public static final class TripLibraryDeleteOptions {
        private final String secretKey;

        public TripLibraryDeleteOptions() {
            this("");
        }

        public TripLibraryDeleteOptions(final String key) {
            // Null is mapped to "", so getSecretKey() never returns null and toString() can call
            // isEmpty() without a null check.
            secretKey = key == null ? "" : key;
        }

        /**
         * Get secret key
         *
         * @return the secret key
         */
        final String getSecretKey() {
            return secretKey;
        }

        @Override
        public final String toString() {
            // The secret key is masked so it never ends up in logs.
            return getClass().getSimpleName()
                    + " = {key: \"" + (getSecretKey().isEmpty() ? "" : "***") + "\"}";
        }
    }

    /*
     * Delete Trip Library Listener
     */
    public interface IDeleteTripLibraryListener extends IDataResponseListener<JsonEntityBase> {
    }

    /**
     * Deletes TripLibrary
     *
     * @param options  request
     * @param listener Delete Listener
     * @return Object handle to the corresponding async operation.
     */
    public ICancellable deleteTripLibrary(final TripLibraryDeleteOptions options,
                                          final IDeleteTripLibraryListener listener) {

        // Same checks as the other operations: a null options or listener throws before the
        // request is built.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException()
                    .as(TripLibraryManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException()
                    .as(TripLibraryManagerException.class);
        }

        logger.debug("deleteTripLibrary with options: {}", options.toString());

        final ICancellable requestTask = factory
                .createDeleteTripLibraryRequest(
                        options.getSecretKey(),
                        new Response.Listener<JsonEntityBase>() {
                            @Override
                            public final void onResponse(JsonEntityBase response) {
                                logger.trace("Response: {}.", response);

                                listener.onResult(response);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public final void onErrorResponse(VolleyError error) {
                                listener.onError(new Error(error));
                            }
                        })
                .execute();

        return requestTask;
    }
}
