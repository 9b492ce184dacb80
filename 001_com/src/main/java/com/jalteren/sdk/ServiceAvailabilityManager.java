package com.jalteren.sdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.ServiceAvailability;
import com.jalteren.sdk.transport.RequestFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The JALTEREN service availability manager for determining if services are available at a given location.
 *
 */
public class ServiceAvailabilityManager {

    /** The logger. */
    private final Logger logger = LoggerFactory.getLogger(ServiceAvailabilityManager.class);

    /** Request factory used for creating requests. */
    private final RequestFactory requestFactory;

    //region Constructor

    /**
     * Constructor which accepts a request factory.
     *
     * @param requestFactory Request factory used for creating requests
     */
    ServiceAvailabilityManager(RequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    /**
     * Constructor which uses a default request factory.
     */
    ServiceAvailabilityManager() {
        this(new RequestFactory());
    }

    //endregion Constructor

    //region Implementation

    /**
     * Gets whether services are available at the specified location.
     * This API return the availability of services at a given latitude and longitude.
     *
     * @param options The {@link ServiceAvailabilityOptions} that specifies which location for availability information.
     * @param listener The {@link IServiceAvailabilityResponseListener} callback reference that will be invoked when the location information is retrieved.
     * @return This method returns an {@link ICancellable} object. Call {@link ICancellable#cancel} method
     *         to cancel this operation.
     */
    public final ICancellable getServiceAvailability(ServiceAvailabilityOptions options,
            final IServiceAvailabilityResponseListener listener) {
        // Missing options or listener throw at once instead of being reported through the
        // listener, and no request is sent.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(ServiceAvailabilityManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(ServiceAvailabilityManagerException.class);
        }

        // This relies on ServiceAvailabilityOptions.toString for the log text.
        logger.debug("Get service availability: {}.", options);

        // The request handle is returned so the caller can cancel it. The listener is only called
        // from the request callbacks.
        return requestFactory
                .createServiceAvailabilityRequest(options.getLocation(),
                        new Response.Listener<ServiceAvailability>() {
                            @Override
                            public void onResponse(ServiceAvailability result) {
                                logger.trace("Response: {}.", result);
                                listener.onResult(result);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The VolleyError is wrapped so listeners only get the SDK's own
                                // Error type.
                                listener.onError(new Error(error));
                            }

                        })
                .execute();
    }

    //endregion Implementation

    //region Nested Types

    public interface IServiceAvailabilityResponseListener extends IDataResponseListener<ServiceAvailability> {
    }

    /**
     * The options for getting service availability requests.
     */
    public static final class ServiceAvailabilityOptions {

        private GeoPoint location;

        /**
         * Initializes a new instance of the ServiceAvailabilityOptions class.
         *
         * @param location The location for which service availability will be retrieved.
         */
        public ServiceAvailabilityOptions(GeoPoint location) {
            // The constructor goes through the setter, so an invalid location throws here too.
            // Through these paths an options object never holds an invalid location.
            setLocation(location);
        }

        //region Properties

        /**
         * Sets the location for which service availability will be retrieved.
         *
         * @param value The location for which service availability will be retrieved.
         * @return The current options instance.
         */
        public final ServiceAvailabilityOptions setLocation(GeoPoint value) {
            if (!GeoPoint.isValid(value)) {
                throw new ServiceAvailabilityManagerException(ServiceAvailabilityManagerException.INVALID_GEOPOINT);
            }

            this.location = value;
            // Returns this so setters can be chained.
            return this;
        }

        /**
         * Gets the location for which service availability will be retrieved.
         *
         * @return The location for which service availability will be retrieved.
         */
        final GeoPoint getLocation() {
            return this.location;
        }

        //endregion Properties

        //region Object

        @Override
        public final String toString() {
            return getClass().getSimpleName() + " = {" + "location : \"" + getLocation() + "\"}";
        }

        //endregion Object
    }

    //endregion Nested Types

    //region Error

    /**
     * Signals that an error occurred during a service availability operation.
     */
    public static final class ServiceAvailabilityManagerException extends JalterenException {

        private static final int BASE_ERROR_CODE = 17000;

        /**
         * Codes for this exception start at 17000, so INVALID_GEOPOINT is 17000. A new code needs
         * a matching message in the static block below.
         */
        public static final int INVALID_GEOPOINT = BASE_ERROR_CODE + 0;

        private static final long serialVersionUID = 1L;

        static {
            // The message is added to the shared errorMap when this class is first initialised.
            // That happens before any of these exceptions is built.
            errorMap.append(INVALID_GEOPOINT, "Invalid geopoint value.");
        }

        /**
         * Initializes a new instance of the {@link ServiceAvailabilityManagerException} class.
         *
         * @param errorCode The error code associated with this exception.
         */
        ServiceAvailabilityManagerException(int errorCode) {
            super(errorCode);
        }

        /**
         * Initializes a new instance of the {@link ServiceAvailabilityManagerException} class.
         *
         * @param message The message that describes the error.
         * @param errorCode The error code associated with this exception.
         */
        ServiceAvailabilityManagerException(String message, int errorCode) {
            super(message, errorCode);
        }
    }

    //endregion Error
}
