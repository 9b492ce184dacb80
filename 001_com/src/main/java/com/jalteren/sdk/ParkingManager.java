package com.jalteren.sdk;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.ParkingLot;
import com.jalteren.sdk.model.ParkingLotCollection;
import com.jalteren.sdk.model.SdkConfig;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.UserPreferences;
import com.jalteren.sdk.utils.UserPreferences.Unit;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ParkingManager lets you get a list of parking lots in an area or get
 * information on specific parking lots.
 * <p>
 * Parking lots can be looked up within a radius of a GeoPoint or within a box.
 * You specify what fields to return with each parking lot as well as how to
 * sort the results.
 * </p>
 * <p>
 * Note: This is NOT a streaming API and PUB-SUB messaging protocol.<br/>
 * Once results are retrieved, the Manager will not continuously poll for
 * up-to-date information.
 * </p>
 * <p>
 * Manage the polling frequency using the
 * {@link com.jalteren.sdk.model.SdkConfig.ParkingConfig#setRefreshDataMs(long)
 * data polling frequency}
 * and
 * {@link com.jalteren.sdk.model.SdkConfig.ParkingConfig#setRefreshListMs(long)
 * list polling frequency.}
 * </p>
 * 
 */
public final class ParkingManager extends RefreshableManager<ParkingManager.Actions> {
  
  /**
   * These are bit flags to be OR-ed together and passed to setOutputFields. ALL is 255, wider than
   * the sum of the named flags (31), and getOutputFieldsAsString treats only that exact value as
   * "all".
   */
  public static final int PARKING_OUTPUT_FIELD_BASIC = 1;
  public static final int PARKING_OUTPUT_FIELD_PRICING = 2;
  public static final int PARKING_OUTPUT_FIELD_GEOMETRY = 4;
  public static final int PARKING_OUTPUT_FIELD_DYNAMIC = 8;
  public static final int PARKING_OUTPUT_FIELD_STATIC = 16;
  public static final int PARKING_OUTPUT_FIELD_ALL = 255;
  
  private static final String PARKING_OUTPUT_FIELD_VALUE_BASIC = "basic";
  private static final String PARKING_OUTPUT_FIELD_VALUE_PRICING = "pricing";
  private static final String PARKING_OUTPUT_FIELD_VALUE_GEOMETRY = "geometry";
  private static final String PARKING_OUTPUT_FIELD_VALUE_DYNAMIC = "dynamic";
  private static final String PARKING_OUTPUT_FIELD_VALUE_STATIC = "static";
  private static final String PARKING_OUTPUT_FIELD_VALUE_ALL = "all";
  
  private static final String PARKING_SORT_BY_NONE_VALUE = "none";
  private static final String PARKING_SORT_BY_DISTANCE_VALUE = "distance";
  
  private final Logger logger = LoggerFactory.getLogger(ParkingManager.class);
  
  private final RequestFactory factory;
  private final SdkConfigManager configManager;
  
  @Override
  protected long getRefreshIntervalMs(final Actions action) {
    // Null is rejected up front because switching on a null enum would throw a
    // NullPointerException.
    if (action == null) {
      throw JalterenException.getParameterNullException("action").as(ParkingManagerException.class);
    }
    
    // The config is fetched on each call rather than stored, so the interval follows whatever the
    // config manager returns at that moment.
    final SdkConfig.ParkingConfig config = this.configManager.getParkingConfig();
    long refreshInterval;
    
    // Only GET_PARKING_LOTS uses the list interval. Every other action, including any added to
    // Actions later, falls through to the data interval.
    switch (action) {
      case GET_PARKING_LOTS:
        refreshInterval = config.getRefreshListMs();
        break;
      default:
        refreshInterval = config.getRefreshDataMs();
        break;
    }
    
    return refreshInterval;
  }
  
  /**
   * This constructor is package-private so SDK code can supply its own request factory and config
   * manager. The no-argument form uses the shared SdkConfigManager instance.
   */
  ParkingManager(final RequestFactory factory, final SdkConfigManager configManager) {
    this.factory = factory;
    this.configManager = configManager;
  }
  
  ParkingManager() {
    this(new RequestFactory(), SdkConfigManager.getInstance());
  }
  
  /**
   * Get a list of available parking lots with in a given radius around a point.
   * 
   * @param options
   *          The options to pass to the method.
   * 
   * @param listener
   *          The async listener that will be invoked with any{@link Error
   *          errors} that occur.
   * 
   * @return An object that can be used to cancel the request if it is
   *         currently running.
   *         <p>
   *         <b>Note:</b> Some lower Android API versions do not fully support
   *         the cancel operation.<br />
   *         Please see Android's {@link Request}.
   *         </p>
   * 
   * @throws JalterenException
   *           if options is null.
   * @throws JalterenException
   *           if callback is null.
   */
  public final ICancellable getParkingLotsInRadius(final ParkingRadiusOptions options,
                                                   final IParkingResponseListener listener) throws JalterenException {
    
    // Check the arguments.
    if (options == null) {
      // Both argument checks throw before anything is logged or a request is built, so a bad call
      // never creates a request.
      throw JalterenException.getOptionsRequiredException().as(ParkingManagerException.class);
    }
    if (listener == null) {
      throw JalterenException.getCallbackRequiredException().as(ParkingManagerException.class);
    }
    
    // The logged form comes from the options' toString.
    this.logger.debug("Get parking lots in radius: {}.", options);
    
    // Create the request that we will send to the server.
    return this.factory
        .createGetParkingLotsInRadiusRequest(options.getCenter(),
                                             options.getRadius(),
                                             options.getArrivalDate(),
                                             options.getUnits(),
                                             options.getOutputFieldsAsString(),
                                             options.getSortByAsString(),
                                             new Response.Listener<ParkingLotCollection>() {
                                               // Only the list of lots reaches the listener. The
                                               // rest of the collection is used only for trace
                                               // logging.
                                               public final void onResponse(final ParkingLotCollection response) {
                                                 ParkingManager.this.logger.trace("Response: {}.", response);
                                                 listener.onResult(response.getParkingLots());
                                               }
                                             },
                                             new Response.ErrorListener() {
                                               public final void onErrorResponse(final VolleyError error) {
                                                 // Volley failures are wrapped, so the listener
                                                 // receives an Error rather than a VolleyError.
                                                 listener.onError(new Error(error));
                                               }
                                             })
        .execute();
  }
  
  /**
   * Get a list of available parking lots with in a given square defined by two corner points.
   * 
   * @param options
   *          The options to pass to the method.
   * 
   * @param listener
   *          The async listener that will be invoked with any{@link Error
   *          errors} that occur.
   * 
   * @return An object that can be used to cancel the request if it is
   *         currently running.
   *         <p>
   *         <b>Note:</b> Some lower Android API versions do not fully support
   *         the cancel operation.<br />
   *         Please see Android's {@link Request}.
   *         </p>
   * 
   * @throws JalterenException
   *           if options is null.
   * @throws JalterenException
   *           if callback is null.
   */
  public final ICancellable getParkingLotsInBox(final ParkingBoxOptions options,
                                                final IParkingResponseListener listener) throws JalterenException {
    
    // Check the arguments.
    if (options == null) {
      throw JalterenException.getOptionsRequiredException().as(ParkingManagerException.class);
    }
    if (listener == null) {
      throw JalterenException.getCallbackRequiredException().as(ParkingManagerException.class);
    }
    
    this.logger.debug("Get parking log in box: {}.", options);
    
    // Create the request that we will send to the server.
    return this.factory
        .createGetParkingLotsInBoxRequest(options.getCorner1(),
                                          options.getCorner2(),
                                          options.getArrivalDate(),
                                          options.getUnits(),
                                          options.getOutputFieldsAsString(),
                                          options.getSortByAsString(),
                                          new Response.Listener<ParkingLotCollection>() {
                                            // The result handling is the same as in the radius
                                            // lookup: only the list of lots is passed on.
                                            public final void onResponse(final ParkingLotCollection response) {
                                              ParkingManager.this.logger.trace("Response: {}.", response);
                                              listener.onResult(response.getParkingLots());
                                            }
                                          },
                                          new Response.ErrorListener() {
                                            public final void onErrorResponse(final VolleyError error) {
                                              listener.onError(new Error(error));
                                            }
                                          })
        .execute();
  }
  
  /**
   * Retrieve additional information about known parking lots that have been identified by an earlier call to
   * {@link #getParkingLotsInBox(ParkingBoxOptions, IParkingResponseListener) getParkingLotsInBox(...)} or
   * {@link #getParkingLotsInRadius(ParkingRadiusOptions, IParkingResponseListener) getParkingLotsInRadius(...)}.
   * 
   * @param options
   *          The options to pass to the method.
   * 
   * @param listener
   *          The async listener that will be invoked with any{@link Error
   *          errors} that occur.
   * 
   * @return An object that can be used to cancel the request if it is
   *         currently running.
   *         <p>
   *         <b>Note:</b> Some lower Android API versions do not fully support
   *         the cancel operation.<br />
   *         Please see Android's {@link Request}.
   *         </p>
   * 
   * @throws JalterenException
   *           if options is null.
   * @throws JalterenException
   *           if callback is null.
   */
  public final ICancellable getParkingLotInformation(final ParkingInfoOptions options,
                                                     final IParkingResponseListener listener) throws JalterenException {
    
    // Check the arguments.
    if (options == null) {
      throw JalterenException.getOptionsRequiredException().as(ParkingManagerException.class);
    }
    if (listener == null) {
      throw JalterenException.getCallbackRequiredException().as(ParkingManagerException.class);
    }
    
    this.logger.debug("Get parking lot information: {}.", options);
    
    // Create the request that we will send to the server.
    return this.factory
        .createGetParkingLotsInformationRequest(options.getIds(),
                                                options.getArrivalDate(),
                                                options.getUnits(),
                                                options.getOutputFieldsAsString(),
                                                options.getSortByAsString(),
                                                new Response.Listener<ParkingLotCollection>() {
                                                  // The result handling is the same as in the other
                                                  // lookups: only the list of lots is passed on.
                                                  public final void onResponse(final ParkingLotCollection response) {
                                                    ParkingManager.this.logger.trace("Response: {}.", response);
                                                    listener.onResult(response.getParkingLots());
                                                  }
                                                },
                                                new Response.ErrorListener() {
                                                  public final void onErrorResponse(final VolleyError error) {
                                                    listener.onError(new Error(error));
                                                  }
                                                })
        .execute();
  }
  
  /**
   * Implement this interface to listen for and handle list of
   * {@link ParkingLot parking lots} in the response.
   */
  public interface IParkingResponseListener extends IDataResponseListener<List<ParkingLot>> {
  }
  
  /**
   * These options are shared by all three lookups. Subclasses add the search area or the ids and
   * override the setters to return their own type.
   */
  static abstract class ParkingOptions {
    
    /**
     * Defaults are no arrival date, basic fields only, no sorting, and the user's unit setting.
     */
    private Date arrivalDate = null;
    private int outputFields = PARKING_OUTPUT_FIELD_BASIC;
    private SortBy sortBy = SortBy.NONE;
    /**
     * Units are read from user preferences when the options object is built. Later preference
     * changes do not affect an existing instance.
     */
    private Unit units = UserPreferences.getSettingUnits();
    
    public ParkingOptions() {
    }
    
    /**
     * Set the time the user is expected to arrive at the parking lot.
     * 
     * @throws ParkingManagerException
     *           with {@link ParkingManagerException#INVALID_ARRIVAL_DATE INVALID_ARRIVAL_DATE}
     *           If arrival date is null or in the past
     */
    public ParkingOptions setArrivalDate(final Date value) {
      // Null is rejected, so once a date is set it cannot be cleared. The arrival date is null
      // only when it was never set.
      if (value == null) {
        throw new ParkingManagerException(ParkingManagerException.INVALID_ARRIVAL_DATE);
      }
      
      // Make sure the arrival data cannot be set in the past.
      final Date now = new Date();
      // The date is checked against the clock only when it is set. A date that later slips into
      // the past is not rejected again. A value exactly equal to now is accepted because after()
      // is strict.
      if (now.after(value)) {
        throw new ParkingManagerException(ParkingManagerException.INVALID_ARRIVAL_DATE);
      }
      
      this.arrivalDate = value;
      return this;
    }
    
    final Date getArrivalDate() {
      return this.arrivalDate;
    }
    
    /**
     * Specify which fields should be returned for each parking lot.
     */
    public ParkingOptions setOutputFields(final int value) {
      // Any value from 0 to 255 passes, including 0 and the bits above STATIC that map to no field
      // name. Only negatives and values over ALL are rejected.
      if (value < 0 || value > ParkingManager.PARKING_OUTPUT_FIELD_ALL) {
        throw new ParkingManagerException(ParkingManagerException.INVALID_OUTPUT_FIELDS);
      }
      
      this.outputFields = value;
      
      return this;
    }
    
    final int getOutputFields() {
      return this.outputFields;
    }
    
    /**
     * Specify how search results should be sorted in the server's response.
     */
    public ParkingOptions setSortBy(final SortBy value) {
      this.sortBy = value;
      return this;
    }
    
    final SortBy getSortBy() {
      return this.sortBy;
    }
    
    /**
     * Units to use when returning distances.
     */
    public ParkingOptions setUnits(final Unit value) {
      if (value == null) {
        throw JalterenException.getParameterNullException("units").as(ParkingManagerException.class);
      }
      
      this.units = value;
      return this;
    }
    
    final Unit getUnits() {
      return this.units;
    }
    
    final String getOutputFieldsAsString() {
      
      String returnValue = null;
      
      // Check for all fields first
      if ((this.outputFields & ParkingManager.PARKING_OUTPUT_FIELD_ALL) == ParkingManager.PARKING_OUTPUT_FIELD_ALL) {
        returnValue = ParkingManager.PARKING_OUTPUT_FIELD_VALUE_ALL;
      }
      else {
        
        final List<String> outputFields = new LinkedList<String>();
        
        // Check individual fields and define list
        if ((this.outputFields & ParkingManager.PARKING_OUTPUT_FIELD_BASIC) == ParkingManager.PARKING_OUTPUT_FIELD_BASIC) {
          outputFields.add(ParkingManager.PARKING_OUTPUT_FIELD_VALUE_BASIC);
        }
        if ((this.outputFields & ParkingManager.PARKING_OUTPUT_FIELD_PRICING) == ParkingManager.PARKING_OUTPUT_FIELD_PRICING) {
          outputFields.add(ParkingManager.PARKING_OUTPUT_FIELD_VALUE_PRICING);
        }
        if ((this.outputFields & ParkingManager.PARKING_OUTPUT_FIELD_GEOMETRY) == ParkingManager.PARKING_OUTPUT_FIELD_GEOMETRY) {
          outputFields.add(ParkingManager.PARKING_OUTPUT_FIELD_VALUE_GEOMETRY);
        }
        if ((this.outputFields & ParkingManager.PARKING_OUTPUT_FIELD_DYNAMIC) == ParkingManager.PARKING_OUTPUT_FIELD_DYNAMIC) {
          outputFields.add(ParkingManager.PARKING_OUTPUT_FIELD_VALUE_DYNAMIC);
        }
        if ((this.outputFields & ParkingManager.PARKING_OUTPUT_FIELD_STATIC) == ParkingManager.PARKING_OUTPUT_FIELD_STATIC) {
          outputFields.add(ParkingManager.PARKING_OUTPUT_FIELD_VALUE_STATIC);
        }
        
        // Names are joined in fixed flag order, whatever order the caller combined them in. For
        // example PRICING | BASIC (3) gives "basic,pricing". A value with none of the five named
        // bits set, such as 0 or 32, gives an empty string.
        returnValue = TextUtils.join(",", outputFields);
      }
      
      return returnValue;
    }
    
    final String getSortByAsString() {
      // Anything other than DISTANCE maps to "none", including null, which setSortBy accepts.
      return this.sortBy == SortBy.DISTANCE ? ParkingManager.PARKING_SORT_BY_DISTANCE_VALUE
                                           : ParkingManager.PARKING_SORT_BY_NONE_VALUE;
    }
  }
  
  public enum SortBy {
    NONE, DISTANCE
  }
  
  /**
   * These values select which refresh interval getRefreshIntervalMs returns.
   */
  public enum Actions {
    GET_PARKING_LOTS,
    
    GET_PARKING_LOT_INFORMATION,
  }
  
  /**
   * Encapsulates the options to pass to
   * {@link #getParkingLotsInRadius(ParkingRadiusOptions, IParkingResponseListener) getParkingLotsInRadius(...)}.
   * <p>
   * Note: This is NOT a streaming API and PUB-SUB messaging protocol.<br/>
   * Once results are retrieved, the Manager will not continuously poll for
   * up-to-date information.
   * </p>
   * <p>
   * Manage the polling frequency using the
   * {@link SdkConfig.ParkingConfig#setRefreshDataMs(long) data polling
   * frequency}
   * and {@link SdkConfig.ParkingConfig#setRefreshListMs(long) list polling
   * frequency.}
   * </p>
   */
  public final static class ParkingRadiusOptions extends ParkingOptions {
    
    private GeoPoint center;
    private int radius;
    
    /**
     * @param center
     *          The point on the map around which a circle will be drawn to
     *          search for parking lots.
     * @param radius
     *          The radius (from the center point) of the circle.
     * 
     * @throws ParkingManagerException
     *           with {@link ParkingManagerException#INVALID_CENTER
     *           INVALID_CENTER} if center point is invalid.
     * @throws ParkingManagerException
     *           with {@link ParkingManagerException#INVALID_RADIUS
     *           INVALID_RADIUS} if radius is not positive.
     */
    public ParkingRadiusOptions(final GeoPoint center, final int radius) {
      super();
      
      // The constructor goes through the setters, so it enforces the same checks. Center is
      // validated first, so when both arguments are bad the error is INVALID_CENTER.
      setCenter(center);
      setRadius(radius);
    }
    
    /**
     * These overrides only narrow the return type, so chained calls keep the radius-specific
     * setters available.
     */
    @Override
    public final ParkingRadiusOptions setArrivalDate(final Date value) {
      super.setArrivalDate(value);
      return this;
    }
    
    @Override
    public final ParkingRadiusOptions setOutputFields(final int value) {
      super.setOutputFields(value);
      return this;
    }
    
    @Override
    public final ParkingRadiusOptions setSortBy(final SortBy value) {
      super.setSortBy(value);
      return this;
    }
    
    @Override
    public final ParkingRadiusOptions setUnits(final Unit value) {
      super.setUnits(value);
      return this;
    }
    
    final GeoPoint getCenter() {
      return this.center;
    }
    
    public final ParkingRadiusOptions setCenter(final GeoPoint value) {
      if (!GeoPoint.isValid(value)) {
        throw new ParkingManagerException(ParkingManagerException.INVALID_CENTER);
      }
      
      this.center = value;
      return this;
    }
    
    final int getRadius() {
      return this.radius;
    }
    
    /**
     * @param value
     *          Radius of the search area.
     * @throws ParkingManagerException
     *           If value is not positive.
     */
    public final ParkingRadiusOptions setRadius(final int value) {
      // Zero and negative radii are rejected, so the smallest accepted radius is 1.
      if (value <= 0) {
        throw new ParkingManagerException(ParkingManagerException.INVALID_RADIUS);
      }
      this.radius = value;
      return this;
    }
    
    /**
     * This is used by the debug log in getParkingLotsInRadius. The arrival date prints as "null"
     * when it is unset.
     */
    @Override
    public final String toString() {
      
      final StringBuilder buffer = new StringBuilder();
      buffer
          .append(this.getClass().getSimpleName())
          .append(" = ")
          .append("{arrivalDate: \"")
          .append(this.getArrivalDate())
          .append("\", ")
          .append("outputFields: \"")
          .append(this.getOutputFields())
          .append("\", ")
          .append("sortBy: \"")
          .append(this.getSortBy())
          .append("\", ")
          .append("units: \"")
          .append(this.getUnits())
          .append("\", ")
          .append("center: \"")
          .append(this.getCenter())
          .append("\", ")
          .append("radius: \"")
          .append(this.getRadius())
          .append("\"}");
      
      return buffer.toString();
    }
  }
  
  /**
   * Encapsulates the options to pass to {@link #getParkingLotsInBox(ParkingBoxOptions, IParkingResponseListener)
   * getParkingLotsInBox(...)}.
   * <p>
   * Note: This is NOT a streaming API and PUB-SUB messaging protocol.<br/>
   * Once results are retrieved, the Manager will not continuously poll for
   * up-to-date information.
   * </p>
   * <p>
   * Manage the polling frequency using the
   * {@link SdkConfig.ParkingConfig#setRefreshDataMs(long) data polling
   * frequency}
   * and {@link SdkConfig.ParkingConfig#setRefreshListMs(long) list polling
   * frequency.}
   * </p>
   */
  public final static class ParkingBoxOptions extends ParkingOptions {
    
    private GeoPoint corner1;
    private GeoPoint corner2;
    
    /**
     * Constructor sets the points that specify the box to search in.
     * 
     * @param corner1
     *          One corner of the box.
     * @param corner2
     *          The opposite corner.
     * 
     * @throws ParkingManagerException
     *           with {@link ParkingManagerException#INVALID_CORNER1
     *           INVALID_CORNER1} if the first corner is invalid.
     * @throws ParkingManagerException
     *           with {@link ParkingManagerException#INVALID_CORNER2
     *           INVALID_CORNER2} if the second corner is invalid.
     */
    public ParkingBoxOptions(final GeoPoint corner1, final GeoPoint corner2) {
      super();
      
      // Corner1 is checked first, so when both corners are invalid the error is INVALID_CORNER1.
      this.setCorner1(corner1);
      this.setCorner2(corner2);
    }
    
    /**
     * These are the same covariant overrides as in ParkingRadiusOptions, keeping chained calls
     * typed as ParkingBoxOptions.
     */
    @Override
    public final ParkingBoxOptions setArrivalDate(final Date value) {
      super.setArrivalDate(value);
      return this;
    }
    
    @Override
    public final ParkingBoxOptions setOutputFields(final int value) {
      super.setOutputFields(value);
      return this;
    }
    
    @Override
    public final ParkingBoxOptions setSortBy(final SortBy value) {
      super.setSortBy(value);
      return this;
    }
    
    @Override
    public final ParkingBoxOptions setUnits(final Unit value) {
      super.setUnits(value);
      return this;
    }
    
    final GeoPoint getCorner1() {
      return this.corner1;
    }
    
    public final ParkingBoxOptions setCorner1(final GeoPoint value) {
      if (!GeoPoint.isValid(value)) {
        throw new ParkingManagerException(ParkingManagerException.INVALID_CORNER1);
      }
      
      this.corner1 = value;
      return this;
    }
    
    final GeoPoint getCorner2() {
      return this.corner2;
    }
    
    public ParkingBoxOptions setCorner2(final GeoPoint value) {
      if (!GeoPoint.isValid(value)) {
        throw new ParkingManagerException(ParkingManagerException.INVALID_CORNER2);
      }
      
      this.corner2 = value;
      return this;
    }
    
    @Override
    public final String toString() {
      
      final StringBuilder buffer = new StringBuilder();
      buffer
          .append(this.getClass().getSimpleName())
          .append(" = ")
          .append("{arrivalDate: \"")
          .append(this.getArrivalDate())
          .append("\", ")
          .append("outputFields: \"")
          .append(this.getOutputFields())
          .append("\", ")
          .append("sortBy: \"")
          .append(this.getSortBy())
          .append("\", ")
          .append("units: \"")
          .append(this.getUnits())
          .append("\", ")
          .append("corner1: \"")
          .append(this.getCorner1())
          .append("\", ")
          .append("corner2: \"")
          .append(this.getCorner2())
          .append("\"}");
      
      return buffer.toString();
    }
  }
  
  /**
   * Encapsulates the options to pass to
   * {@link #getParkingLotInformation(ParkingInfoOptions, IParkingResponseListener) getParkingLotInformation(...)}.
   * <p>
   * Note: This is NOT a streaming API and PUB-SUB messaging protocol.<br/>
   * Once results are retrieved, the Manager will not continuously poll for
   * up-to-date information.
   * </p>
   * <p>
   * Manage the polling frequency using the
   * {@link SdkConfig.ParkingConfig#setRefreshDataMs(long) data polling
   * frequency}
   * and {@link SdkConfig.ParkingConfig#setRefreshListMs(long) list polling
   * frequency.}
   * </p>
   */
  public final static class ParkingInfoOptions extends ParkingOptions {
    
    private List<Integer> ids;
    
    /**
     * Constructor sets the list of ids to retrieve
     * 
     * @param ids
     *          List of parking lot ids.
     * 
     * @throws ParkingManagerException
     *           with {@link ParkingManagerException#INVALID_IDS_LIST
     *           INVALID_IDS_LIST} if the list is empty or holds an id that is not positive.
     */
    public ParkingInfoOptions(final List<Integer> ids) {
      super();
      
      // The constructor reuses setIds, so it cannot accept a list the setter would reject.
      this.setIds(ids);
    }
    
    /**
     * These are the same covariant overrides, keeping chained calls typed as ParkingInfoOptions.
     */
    @Override
    public final ParkingInfoOptions setArrivalDate(final Date value) {
      super.setArrivalDate(value);
      return this;
    }
    
    @Override
    public final ParkingInfoOptions setOutputFields(final int value) {
      super.setOutputFields(value);
      return this;
    }
    
    @Override
    public final ParkingInfoOptions setSortBy(final SortBy value) {
      super.setSortBy(value);
      return this;
    }
    
    @Override
    public final ParkingInfoOptions setUnits(final Unit value) {
      super.setUnits(value);
      return this;
    }
    
    final List<Integer> getIds() {
      return this.ids;
    }
    
    public ParkingInfoOptions setIds(final List<Integer> ids) {
      // Check specified ID list.
      if (ids == null || ids.isEmpty()) {
        throw new ParkingManagerException(ParkingManagerException.INVALID_IDS_LIST);
      }
      for (final Integer id : ids) {
        // Each element is unboxed here, so a null entry fails with a NullPointerException rather
        // than INVALID_IDS_LIST.
        if (id <= 0) {
          throw new ParkingManagerException(ParkingManagerException.INVALID_IDS_LIST);
        }
      }
      
      // The caller's list is kept as given, so later changes to it show up in getIds and toString
      // without being validated again. Validation runs before this assignment, so a rejected list
      // leaves the previous ids in place.
      this.ids = ids;
      
      return this;
    }
    
    @Override
    public final String toString() {
      
      final StringBuilder buffer = new StringBuilder();
      buffer
          .append(this.getClass().getSimpleName())
          .append(" = ")
          .append("{arrivalDate: \"")
          .append(this.getArrivalDate())
          .append("\", ")
          .append("outputFields: \"")
          .append(this.getOutputFields())
          .append("\", ")
          .append("sortBy: \"")
          .append(this.getSortBy())
          .append("\", ")
          .append("units: \"")
          .append(this.getUnits())
          .append("\", ")
          .append("ids: \"")
          .append(Arrays.toString(this.ids.toArray(new Integer[0])))
          .append("\"}");
      
      return buffer.toString();
    }
  }
  
  /**
   * Parking managers own Exception.
   * <p>
   * A specialized {@link JalterenException}
   * <p>
   * Carries additional public codes for Parking Manager.
   */
  public final static class ParkingManagerException extends JalterenException {
    
    private static final long serialVersionUID = 1L;
    
    static {
      // Center parameter is invalid.
      errorMap.put(5001, "Center parameter is invalid.");
      // Radius parameter is invalid.
      errorMap.put(5002, "Radius parameter is invalid.");
      // List of ids is invalid.
      errorMap.put(5003, "List of ids is invalid.");
      // Arrival date is invalid.
      errorMap.put(5000, "Arrival date is invalid.");
      // Output fields parameter is invalid.
      errorMap.put(5004, "Output fields parameter is invalid.");
      // First corner point is invalid.
      errorMap.put(5005, "First corner point is invalid.");
      // Second corner point is invalid.
      errorMap.put(5006, "Second corner point is invalid.");
    }
    
    /**
     * Codes are BASE_ERROR_CODE plus an offset: 5000 arrival date, 5001 center, 5002 radius, 5003
     * ids, 5004 output fields, and 5005 and 5006 the box corners. The messages registered above
     * are keyed by literal numbers, so changing the base or an offset means changing those keys
     * too.
     */
    private static final int BASE_ERROR_CODE = 5000;
    
    /**
     * ParkingRadiusOptions radius parameter is invalid
     */
    public static final int INVALID_RADIUS = BASE_ERROR_CODE + 2;
    
    /**
     * ParkingRadiusOptions center parameter is invalid
     */
    public static final int INVALID_CENTER = BASE_ERROR_CODE + 1;
    
    /**
     * ParkingInfoOptions list of parking lot ids is invalid
     */
    public static final int INVALID_IDS_LIST = BASE_ERROR_CODE + 3;
    
    /**
     * ParkingBoxOptions first corner point is invalid.
     */
    public static final int INVALID_CORNER1 = BASE_ERROR_CODE + 5;
    
    /**
     * ParkingBoxOptions second corner point is invalid.
     */
    public static final int INVALID_CORNER2 = BASE_ERROR_CODE + 6;
    
    /**
     * ParkingOptions invalid or missing arrival date
     */
    public static final int INVALID_ARRIVAL_DATE = BASE_ERROR_CODE + 0;
    
    /**
     * ParkingOptions output fields are invalid
     */
    public static final int INVALID_OUTPUT_FIELDS = BASE_ERROR_CODE + 4;
    
    /**
     * These constructors are package-private, so only code in com.jalteren.sdk creates these
     * exceptions directly.
     */
    ParkingManagerException(final int errorCode) {
      super(errorCode);
    }
    
    ParkingManagerException(final String errorMessage, final int errorCode) {
      super(errorMessage, errorCode);
    }
    
  }
}
