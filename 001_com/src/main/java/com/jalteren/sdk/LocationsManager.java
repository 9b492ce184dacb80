package com.jalteren.sdk;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.JsonEntityBase;
import com.jalteren.sdk.model.LastLocationsUpdate;
import com.jalteren.sdk.model.Location;
import com.jalteren.sdk.model.LocationsCollection;
import com.jalteren.sdk.model.SdkConfig;
import com.jalteren.sdk.model.SingleLocationCollection;
import com.jalteren.sdk.transport.RequestFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The LocationsManager is responsible for saving locations and
 * retrieving/updating/deleting a users saved locations.
 */
public final class LocationsManager extends RefreshableManager<LocationsManager.Actions>
{
    /**
     * Fallback refresh interval: 3 * 60 * 1000 = 180000 ms, that is three minutes.
     */
    private static final long GET_SAVED_PLACES_INTERVAL_MS = 3 * 60 * 1000;
    private final Logger logger = LoggerFactory.getLogger(LocationsManager.class);
    private final RequestFactory factory;
    private final SdkConfigManager configManager;


    LocationsManager(RequestFactory factory, SdkConfigManager configManager)
    {
        this.factory = factory;
        this.configManager = configManager;
    }

    /**
     * The default constructor wires a new RequestFactory and the shared SdkConfigManager instance.
     * The other constructor lets both be supplied.
     */
    LocationsManager()
    {
        this(new RequestFactory(), SdkConfigManager.getInstance());
    }

    /**
     * GET_SAVED_LOCATIONS takes its interval from the SDK config on every call, so config changes
     * apply without rebuilding the manager. Any other action falls back to the fixed constant.
     * Since GET_SAVED_LOCATIONS is the only action, the fallback is reached only if more actions
     * are added.
     */
    @Override
    protected final long getRefreshIntervalMs(final Actions action)
    {
        // A null action is rejected before the config is read, so the switch never sees null.
        if (action == null)
        {
            throw JalterenException.getParameterNullException("action").as(LocationsManagerException.class);
        }

        final SdkConfig.LocationsManagerConfig config = configManager.getLocationsManagerConfig();

        switch (action)
        {
            case GET_SAVED_LOCATIONS:
                return config.getUpdateIntervalMs();

            default:
                return GET_SAVED_PLACES_INTERVAL_MS;
        }
    }

    /**
     * Gets a user's saved locations.
     *
     * @param listener ILocationsGetResponseListener instance that handles the Location get result.
     *
     * @return ICancellable instance that can be used to cancel request processing.
     */
    public final ICancellable requestSavedLocations(final ILocationsGetResponseListener listener)
    {
        // The callback is checked before any request is built, so a missing listener fails at once
        // with an exception and never reaches onError.
        if (listener == null)
        {
            throw JalterenException.getCallbackRequiredException().as(LocationsManagerException.class);
        }

        logger.debug("Get saved locations.");

        return factory
            .createGetLocationsRequest(
                new Response.Listener<LocationsCollection>()
                {
                    @Override
                    public final void onResponse(LocationsCollection response)
                    {
                        logger.trace("Response: {}.", response);
                        // Only the list of locations is passed on. The rest of the collection
                        // response is logged at trace level and then dropped.
                        listener.onResult(response.getLocations());
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public final void onErrorResponse(VolleyError error)
                    {
                        // Transport failures reach the caller as an Error wrapping the
                        // VolleyError, never as an exception from this method.
                        listener.onError(new Error(error));
                    }
                })
            .execute();
    }

    /**
     * Creates a new user saved location on Jalteren server.
     *
     * @param options  Required. CreateLocationOptions instance with a new location information to create one on Jalteren
     *                 server.
     * @param listener Required. ILocationSaveResponseListener instance that handles the Location save result.
     *
     * @return ICancellable instance that can be used to cancel request processing.
     */
    public final ICancellable createLocation(final CreateLocationOptions options,
                                             final ILocationSaveResponseListener listener)
    {
        // Options are checked before the listener, so when both are null the options error is
        // thrown.
        if (options == null)
        {
            throw JalterenException.getOptionsRequiredException().as(LocationsManagerException.class);
        }

        if (listener == null)
        {
            throw JalterenException.getCallbackRequiredException().as(LocationsManagerException.class);
        }

        logger.debug("Create location: {}.", options);

        return factory
            .createLocationCreateRequest(
                options.getName(),
                options.getPosition(),
                options.getAddress(),
                options.getCustomData(),
                options.getLocationType().getValue(),
                new Response.Listener<SingleLocationCollection>()
                {
                    @Override
                    public final void onResponse(SingleLocationCollection response)
                    {
                        logger.trace("Response: {}.", response);
                        listener.onResult(response.getLocation());
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public final void onErrorResponse(VolleyError error)
                    {
                        listener.onError(new Error(error));
                    }
                })
            .execute();
    }

    /**
     * Update an existing user saved location with new information.
     *
     * @param options  Required. UpdateLocationOptions instance with location information to update.
     * @param listener Required. ILocationSaveResponseListener instance that handles the Location save result.
     *
     * @return ICancellable instance that can be used to cancel request processing.
     */
    public final ICancellable updateLocation(final UpdateLocationOptions options,
                                             final ILocationSaveResponseListener listener)
    {
        // Options are checked before the listener, so when both are null the options error is
        // thrown.
        if (options == null)
        {
            throw JalterenException.getOptionsRequiredException().as(LocationsManagerException.class);
        }

        if (listener == null)
        {
            throw JalterenException.getCallbackRequiredException().as(LocationsManagerException.class);
        }

        logger.debug("Update location: {}.", options);

        return factory
            .createLocationUpdateRequest(
                options.getLocationId(),
                options.getName(),
                options.getAddress(),
                options.getCustomData(),
                new Response.Listener<SingleLocationCollection>()
                {
                    @Override
                    public void onResponse(SingleLocationCollection response)
                    {
                        logger.trace("Response: {}.", response);
                        listener.onResult(response.getLocation());
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        listener.onError(new Error(error));
                    }
                })
            .execute();
    }

    /**
     * Delete an existing user saved location on the Jalteren server.
     *
     * @param options  DeleteLocationOptions instance with location id to delete.
     * @param listener ILocationDeleteResponseListener instance that handles the Location delete result.
     *
     * @return ICancellable instance that can be used to cancel request processing.
     */
    public ICancellable deleteLocation(final DeleteLocationOptions options,
                                       final ILocationDeleteResponseListener listener)
    {
        // Options are checked before the listener, so when both are null the options error is
        // thrown.
        if (options == null)
        {
            throw JalterenException.getOptionsRequiredException().as(LocationsManagerException.class);
        }

        if (listener == null)
        {
            throw JalterenException.getCallbackRequiredException().as(LocationsManagerException.class);
        }

        logger.debug("Delete location: {}.", options);

        return factory
            .createLocationDeleteRequest(
                options.getLocationId(),
                new Response.Listener<SingleLocationCollection>()
                {
                    @Override
                    public final void onResponse(SingleLocationCollection response)
                    {
                        logger.trace("Response: {}.", response);

                        // The caller receives only the id of the location echoed back by the
                        // server, not the whole Location.
                        listener.onResult(response.getLocation().getLocationId());
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public final void onErrorResponse(VolleyError error)
                    {
                        listener.onError(new Error(error));
                    }
                })
            .execute();
    }

    /**
     * Fetches the server's last-update information for saved locations and passes the response
     * object through unchanged. The listener is required.
     */
    public final ICancellable getLastLocationsUpdate(final ILastLocationsUpdateResponseListener listener)
    {
        if (listener == null)
        {
            throw JalterenException.getCallbackRequiredException().as(LocationsManagerException.class);
        }

        logger.debug("Get last locations update information.");

        return factory
            .createLocationLastUpdateTimeRequest(
                new Response.Listener<LastLocationsUpdate>()
                {
                    @Override
                    public final void onResponse(final LastLocationsUpdate response)
                    {
                        logger.trace("Response: {}.", response);
                        listener.onResult(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public final void onErrorResponse(VolleyError error)
                    {
                        listener.onError(new Error(error));
                    }
                })
            .execute();
    }

    /**
     * Update order of saved locations for current user. Once order is updated, subsequent requests to get user saved
     * locations will return places in the specified order.
     *
     * @param options  UpdateLocationsOrderOptions instance with locations IDs to update.
     * @param listener IUpdateLocationsOrderListener instance that handles the result.
     *
     * @return ICancellable instance that can be used to cancel request processing.
     */
    public final ICancellable updateOrder(final UpdateLocationsOrderOptions options,
                                          final IUpdateLocationsOrderListener listener)
    {
        // Options are checked before the listener, so when both are null the options error is
        // thrown.
        if (options == null)
        {
            throw JalterenException.getOptionsRequiredException().as(LocationsManagerException.class);
        }

        if (listener == null)
        {
            throw JalterenException.getCallbackRequiredException().as(LocationsManagerException.class);
        }

        logger.debug("Update locations order: {}.", options);

        return factory
            .createLocationUpdateOrderRequest(options.getIds(), new Response.Listener<JsonEntityBase>()
            {
                @Override
                public final void onResponse(final JsonEntityBase response)
                {
                    logger.trace("Response: {}", response);

                    // Only a status id of 0 reports true. Any other status still arrives through
                    // onResult as false, not through onError, so callers must check the boolean.
                    listener.onResult(response.getStatusId() == 0);
                }
            }, new Response.ErrorListener()
            {
                @Override
                public final void onErrorResponse(final VolleyError error)
                {
                    listener.onError(new Error(error));
                }
            })
            .execute();
    }

    /**
     * Actions that have their own refresh interval in getRefreshIntervalMs.
     */
    public enum Actions
    {
        GET_SAVED_LOCATIONS
    }

    /**
     * Defines all location types that can be saved in Jalteren.
     */
    public enum LocationType
    {
        /**
         * Identifies location as home location.
         */
        HOME(1),
        /**
         * Identifies location as work location.
         */
        WORK(2),
        /**
         * Identifies location as other location.
         */
        OTHER(0);

        private final int value;

        private LocationType(int id)
        {
            this.value = id;
        }

        final public int getValue()
        {
            return value;
        }

        /**
         * Creates the {@link LocationType} instance by its id value.
         *
         * @param id Location type id.
         *
         * @return Found LocationType, or {@link LocationType#OTHER} otherwise.
         */
        public static LocationType parseByValue(final int id)
        {
            for (LocationType locationType : values())
            {
                if (locationType.getValue() == id)
                {
                    return locationType;
                }
            }
            // Ids with no matching constant fall back to OTHER rather than failing. For example 5
            // or -1 both give OTHER, the same as 0.
            return OTHER;
        }
    }

    /**
     * This class is providing options for a user saved location creation API call.
     */
    public final static class CreateLocationOptions extends ModifyLocationOptionsBase
    {
        private GeoPoint position;
        private LocationType locationType;

        /**
         * Constructs the request options with required parameter(s).
         *
         * @param position     GeoPoint with position for a saved location to be created.
         * @param locationName A non-empty string with a name for a new location which will be used later to distinguish
         *                     location from other locations and show in search results.
         * @param locationType One of just three types of location types - {@link LocationType#HOME},
         *                     {@link LocationType#WORK}, and {@link LocationType#OTHER}.
         */
        public CreateLocationOptions(final GeoPoint position, final String locationName,
                                     final LocationType locationType)
        {
            // The constructor goes through the public setters so the same validation applies. An
            // invalid position or an empty name throws here, and no half-built options object is
            // returned. Position is checked first, so its error wins when both are bad.
            this.setPosition(position);
            this.setName(locationName);
            this.setLocationType(locationType);
        }

        /**
         * Each override narrows the return type so that chained calls keep the
         * CreateLocationOptions type.
         */
        @Override
        public final CreateLocationOptions setName(final String name)
        {
            super.setName(name);
            return this;
        }

        @Override
        public final CreateLocationOptions setAddress(final String address)
        {
            super.setAddress(address);
            return this;
        }

        final GeoPoint getPosition()
        {
            return position;
        }

        /**
         * Sets location position to create in Jalteren system.
         *
         * @param position GeoPoint with position
         *
         * @return Current CreateLocationOptions instance to support method chaining.
         */
        public CreateLocationOptions setPosition(final GeoPoint position)
        {
            // The check runs before assignment, so a rejected position leaves the earlier value in
            // place.
            if (!GeoPoint.isValid(position))
            {
                // Error code for an invalid position.
                throw new LocationsManagerException(1003);
            }
            this.position = position;
            return this;
        }

        @Override
        public final CreateLocationOptions setCustomData(final String customData)
        {
            super.setCustomData(customData);
            return this;
        }

        final LocationType getLocationType()
        {
            return locationType;
        }

        /**
         * Specifies location type (home/work/other)
         *
         * @param locationType LocationType enum value
         *
         * @return Current CreateLocationOptions instance to support method chaining.
         */
        public CreateLocationOptions setLocationType(final LocationType locationType)
        {
            this.locationType = locationType;
            return this;
        }

        @Override
        public final String toString()
        {
            return getClass().getSimpleName() + " = " +
                "{" +
                "name: \"" + getName() + "\", " +
                "address: \"" + getAddress() + "\", " +
                "customData: \"" + getCustomData() + "\", " +
                "position: \"" + getPosition() + "\", " +
                "locationType: \"" + getLocationType() + "\"" +
                "}";
        }
    }

    /**
     * This class is providing options for a user saved location update API call.
     */
    public final static class UpdateLocationOptions extends ModifyLocationOptionsBase
    {
        /**
         * Only the id is fixed at construction. Name, address and custom data stay null unless
         * their setters are called before updateLocation.
         */
        private final long locationId;

        /**
         * Constructs the request options with required parameter(s).
         *
         * @param locationId Location identifier previously created on Jalteren server.
         */
        public UpdateLocationOptions(final long locationId)
        {
            // Only positive ids are accepted. 0 and negative values throw INVALID_LOCATION_ID.
            if (locationId <= 0)
            {
                throw new LocationsManagerException(
                    LocationsManagerException.INVALID_LOCATION_ID);
            }
            this.locationId = locationId;
        }

        final long getLocationId()
        {
            return locationId;
        }

        /**
         * Narrowed return type keeps chained calls on UpdateLocationOptions.
         */
        @Override
        public UpdateLocationOptions setName(final String name)
        {
            super.setName(name);
            return this;
        }

        @Override
        public final UpdateLocationOptions setAddress(final String address)
        {
            super.setAddress(address);
            return this;
        }

        @Override
        public final UpdateLocationOptions setCustomData(final String customData)
        {
            super.setCustomData(customData);
            return this;
        }

        @Override
        public final String toString()
        {
            return getClass().getSimpleName() + " = " +
                "{" +
                "name: \"" + getName() + "\", " +
                "address: \"" + getAddress() + "\", " +
                "customData: \"" + getCustomData() + "\", " +
                "locationId: \"" + getLocationId() + "\"" +
                "}";
        }
    }

    /**
     * Shared fields for create and update options. Only the name is validated; address and custom
     * data are stored as given.
     */
    abstract static class ModifyLocationOptionsBase
    {
        private String name;
        private String address;
        private String customData;

        final String getName()
        {
            return name;
        }

        public ModifyLocationOptionsBase setName(final String name)
        {
            // TextUtils.isEmpty is true for both null and "", so both are rejected. Either case is
            // reported as a parameter-null error on "name", and the previous name is kept.
            if (TextUtils.isEmpty(name))
            {
                throw JalterenException.getParameterNullException("name").as(LocationsManagerException.class);
            }

            this.name = name;
            return this;
        }

        final String getAddress()
        {
            return address;
        }

        /**
         * Address may be null or empty. No check is made here.
         */
        public ModifyLocationOptionsBase setAddress(final String address)
        {
            this.address = address;
            return this;
        }

        final String getCustomData()
        {
            return customData;
        }

        /**
         * Custom data may be null or empty. No check is made here.
         */
        public ModifyLocationOptionsBase setCustomData(final String data)
        {
            this.customData = data;
            return this;
        }
    }

    /**
     * This class is providing options for a user saved location delete API call.
     */
    public final static class DeleteLocationOptions
    {
        private final long locationId;

        /**
         * Constructs the request options with required parameter(s).
         *
         * @param locationId Location identifier previously created on Jalteren server.
         */
        public DeleteLocationOptions(final long locationId)
        {
            // Only positive ids are accepted. 0 and negative values throw INVALID_LOCATION_ID.
            if (locationId <= 0)
            {
                throw new LocationsManagerException(
                    LocationsManagerException.INVALID_LOCATION_ID);
            }
            this.locationId = locationId;
        }

        final long getLocationId()
        {
            return locationId;
        }

        @Override
        public final String toString()
        {
            return getClass().getSimpleName() + " = " +
                "{" +
                "locationId: \"" + getLocationId() + "\"" +
                "}";
        }
    }


    /**
     * This class is providing options for a user saved locations order update API call.
     */
    public static final class UpdateLocationsOrderOptions
    {
        private List<Long> locationIds;

        /**
         * Constructs the options with specified locations IDs to update.
         *
         * @param locationIds Non-empty collection of unique location IDs in the desired order.
         */
        public UpdateLocationsOrderOptions(final Collection<? extends Long> locationIds)
        {
            // Null and empty are both rejected with LOCATION_IDS_EMPTY before any id is examined.
            if (locationIds == null || locationIds.size() == 0)
            {
                throw new LocationsManagerException(LocationsManagerException.LOCATION_IDS_EMPTY);
            }

            final Set<Long> uniqueAllIds = new HashSet<Long>();

            for (final Long id : locationIds)
            {
                // Set.add returns false for a value already present, so the second copy of an id
                // stops construction. For example [3, 1, 3] fails with LOCATION_IDS_DUPLICATE.
                // Each id is unboxed here, so the collection must not hold null elements.
                if (!uniqueAllIds.add(id.longValue()))
                {
                    throw new LocationsManagerException(LocationsManagerException.LOCATION_IDS_DUPLICATE);
                }
            }

            // The ids are copied in iteration order, so the order the caller gives is the order
            // sent to the server. Later changes to the caller's collection do not affect these
            // options.
            this.locationIds = new LinkedList<Long>(locationIds);
        }

        /**
         * This returns the internal list itself, not a copy.
         */
        final List<Long> getIds()
        {
            return locationIds;
        }

        @Override
        public final String toString()
        {
            return getClass().getSimpleName() + " = " +
                "{" +
                "ids: \"" + Arrays.toString(getIds().toArray(new Long[getIds().size()])) + "\"" +
                "}";
        }
    }

    /**
     * An interface for locations get request response listener
     */
    public static interface ILocationsGetResponseListener extends IDataResponseListener<List<Location>>
    {
    }

    /**
     * An interface for the location save request response listener.
     */
    public static interface ILocationSaveResponseListener extends IDataResponseListener<Location>
    {
    }

    /**
     * An interface for the location delete request response listener.
     */
    public static interface ILocationDeleteResponseListener extends IDataResponseListener<Long>
    {
    }

    /**
     * An interface for locations order update request response listener.
     */
    public static interface IUpdateLocationsOrderListener extends IDataResponseListener<Boolean>
    {
    }

    /**
     * An interface for last locations update request response listener.
     */
    public static interface ILastLocationsUpdateResponseListener extends IDataResponseListener<LastLocationsUpdate>
    {
    }

    /**
     * Defines exception with location manager specific information i.e. error codes, etc.
     */
    public static final class LocationsManagerException extends JalterenException
    {
        /**
         * Codes in this class start at 6000: INVALID_LOCATION_ID is 6000, LOCATION_IDS_EMPTY is
         * 6001 and LOCATION_IDS_DUPLICATE is 6002. New codes should continue from 6003 so that
         * they stay distinct.
         */
        private static final int BASE_ERROR_CODE = 6000;

        /**
         * Indicates that specified location identifier is invalid
         */
        public final static int INVALID_LOCATION_ID = BASE_ERROR_CODE;

        /**
         * Indicates that location IDs array can not be null or empty.
         */
        public final static int LOCATION_IDS_EMPTY = BASE_ERROR_CODE + 1;

        /**
         * Indicates that duplicate values were found in location IDs array.
         */
        public final static int LOCATION_IDS_DUPLICATE = BASE_ERROR_CODE + 2;

        /**
         * These messages are put into errorMap when this class is first initialized, so they are
         * present before any instance can be constructed.
         */
        static
        {
            errorMap.put(INVALID_LOCATION_ID, "Location ID is invalid.");
            errorMap.put(LOCATION_IDS_EMPTY, "Locations IDs can not be null or empty. Number of IDs should correspond "
                + "to number of saved locations.");
            errorMap.put(LOCATION_IDS_DUPLICATE, "Duplicate values present in Location IDs.");
        }

        private static final long serialVersionUID = 1L;

        LocationsManagerException(final int errorCode)
        {
            super(errorCode);
        }

        LocationsManagerException(final String message, final int errorCode)
        {
            super(message, errorCode);
        }
    }
}
