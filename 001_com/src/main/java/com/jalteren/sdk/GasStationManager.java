package com.jalteren.sdk;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.jalteren.sdk.model.GasStation;
import com.jalteren.sdk.model.GasStationCollection;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.SdkConfig;
import com.jalteren.sdk.model.SingleGasStationResult;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.GeoUtils;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The GasStationManager class allows retrieving gas station information. The
 * GasStationManager can return gas stations information as a single gas
 * station data request or as a collection of gas stations in a radius or in a
 * bounding box.
 * 
 */
public class GasStationManager extends AreaLimitedManager<GasStationManager.Actions> 
{

	/**
	 * Each action selects a refresh interval in getRefreshIntervalMs.
	 */
	public enum Actions {
		GET_GAS_STATIONS,
		GET_GAS_STATION_INFORMATION;
	}

	/**
	 * Specifies the spatial limit in square miles for querying gas stations
	 * data: the area of a circle with a radius of 25 miles.
	 */
	static final double GAS_STATION_ALLOWED_AREA_SQUARE_MILES = GeoUtils.getAreaOfCircle(25.0D);

	/**
	 * Specifies the spatial limit in square meters for querying gas stations
	 * data. For internally converting square miles to square kilometers the
	 * conversion constant of 1.609344 kilometers is used.
	 */
	static final double GAS_STATION_ALLOWED_AREA_SQUARE_METERS = 
			(((GAS_STATION_ALLOWED_AREA_SQUARE_MILES * 1.609344D) * 1.609344D) * 1000.0D) * 1000.0D;

	/**
	 * Callback for the <i>Gas Stations</i> in Radius or Box.
	 */
	public static interface IGasStationResponseListener extends
			IDataResponseListener<GasStationCollection> {
	}

	/**
	 * Callback for the single <i>Gas Station</i>.
	 */
	public static interface ISingleGasStationResponseListener extends
			IDataResponseListener<SingleGasStationResult> {
	}

	private final Logger logger = LoggerFactory.getLogger(GasStationManager.class);
	private final RequestFactory factory;
	private final SdkConfigManager configManager;

	/**
	 * @param factory
	 * @param configManager
	 */
	GasStationManager(RequestFactory factory, SdkConfigManager configManager) {
		this.factory = factory;
		this.configManager = configManager;
	}
	
	/**
	 * This path uses a new RequestFactory and the shared config singleton. The two-argument
	 * constructor lets other instances be supplied.
	 */
	GasStationManager() {
		this(new RequestFactory(), SdkConfigManager.getInstance());
	}

	@Override
	protected final long getRefreshIntervalMs(Actions action) {
		// A switch on a null enum would throw NullPointerException. This check reports the same
		// case as a GasStationManagerException instead.
		if (action == null) {
			throw JalterenException.getParameterNullException("action").as(GasStationManagerException.class);
		}

		// The config is fetched on every call rather than cached in this manager.
		final SdkConfig.GasStationsConfig config = configManager.getGasStationsConfig();

		long refreshInterval = 0L;

		// Only GET_GAS_STATIONS uses the list interval. Every other action, including
		// GET_GAS_STATION_INFORMATION, falls through to the data interval.
		switch (action) {
		case GET_GAS_STATIONS:
			refreshInterval = config.getRefreshListMs();
			break;
		default:
			refreshInterval = config.getRefreshDataMs();
		}

		return refreshInterval;
	}

	public final boolean showGasStations(int zoomLevel) {
		final SdkConfig.GasStationsConfig gasStationsConfig = configManager.getGasStationsConfig();

		// Both zoom bounds are inclusive.
		return (zoomLevel >= gasStationsConfig.getDisplayMinZoomLevel()) && 
				(zoomLevel <= gasStationsConfig.getDisplayMaxZoomLevel());
	}
	
	/**
	 * Returns the maximum area allowed for a query. Useful for determining
	 * whether the query is to be allowed or not.
	 * 
	 * @param units
	 *            the {@link UserPreferences.Unit} of the area
	 * 
	 * @return the allowed area in square miles or square meters
	 * @see UserPreferences
	 */
	@Override
	public final double getAllowedArea(UserPreferences.Unit units) {
		if (units == null) {
			throw JalterenException.getParameterNullException("units").as(GasStationManagerException.class);
		}
		
		// Any unit other than MILES yields square meters. The meters figure squares the
		// mile-to-kilometer factor and then multiplies by one million, so 1 square mile becomes
		// about 2,589,988 square meters.
		return (units == UserPreferences.Unit.MILES) ? GasStationManager.GAS_STATION_ALLOWED_AREA_SQUARE_MILES : GasStationManager.GAS_STATION_ALLOWED_AREA_SQUARE_METERS;
	}
	
	/**
	 * Fired so that the Response contains gas stations in <i>radius</i> search.
	 * 
	 * @param options
	 * @param listener
	 * 
	 * @return object that provides ability to cancel currently active request
	 * @throws GasStationManagerException if:
	 * <ul>
	 * <li>options is <code>null</code></li>
	 * <li>listener is <code>null</code></li>
	 * <li>the query area exceeds the current limits</li>
	 * </ul>
	 */
	public final ICancellable getGasStationsInRadius(final GasStationsRadiusOptions options, final IGasStationResponseListener listener) 
	{
		// Checks run in this order: options, listener, then area. All of them run before a request
		// exists, so a failure throws here and nothing is sent.
		if (options == null) {
			throw JalterenException.getOptionsRequiredException().as(GasStationManagerException.class);
		}
		else if (listener == null) {
			throw JalterenException.getCallbackRequiredException().as(GasStationManagerException.class);
		}
		else if (!isQueryAreaWithinLimits(options.getRadius(), options.getUnits())) {
			throw new GasStationManagerException(GasStationManagerException.QUERY_AREA_EXCEEDED);
		}
		
		// With SLF4J placeholders, the options' toString only runs when debug logging is enabled.
		// That toString rebuilds both field strings.
		logger.debug("Get gas station in radius: {}.", options);

		// The request is built and executed in one step, and the caller gets back the ICancellable
		// for it.
		return factory.createGasStationsInRadiusRequest(
				options.getCenter(), options.getRadius(),
				options.getUnits(),
				options.getOutputFieldsString(),
				options.getProductTypesString(),
				new com.android.volley.Response.Listener<GasStationCollection>() 
				{
					@Override
					public final void onResponse(GasStationCollection result) 
					{
						logger.trace("Response: {}.", result);

						listener.onResult(result);
					}
				},
				new com.android.volley.Response.ErrorListener() 
				{
					@Override
					public final void onErrorResponse(VolleyError error) 
					{
						// Transport failures reach the caller only through onError, wrapped in an
						// Error. They are never thrown from this method.
						listener.onError(new Error(error));
					}
				}).execute();
	}

	/**
	 * Fired so that the Response contains gas stations in <i>box</i> search.
	 * 
	 * @param options
	 * @param listener
	 * 
	 * @return object that provides ability to cancel currently active request
	 * @throws GasStationManagerException if:
	 * <ul>
	 * <li>options is <code>null</code></li>
	 * <li>listener is <code>null</code></li>
	 * <li>the query area exceeds the current limits</li>
	 * </ul>
	 */
	public final ICancellable getGasStationsInBox(final GasStationsBoxOptions options, final IGasStationResponseListener listener) 
	{
		if (options == null) {
			throw JalterenException.getOptionsRequiredException().as(GasStationManagerException.class);
		}
		else if (listener == null) {
			throw JalterenException.getCallbackRequiredException().as(GasStationManagerException.class);
		}
		else if (!isQueryAreaWithinLimits(options.getCorner1(), options.getCorner2())) {
			throw new GasStationManagerException(GasStationManagerException.QUERY_AREA_EXCEEDED);
		}

		logger.debug("Get gas stations in box: {}", options);

		return factory.createGasStationsInBoxRequest(
						options.getCorner1(), options.getCorner2(),
								options.getOutputFieldsString(),
								options.getProductTypesString(), 
								new com.android.volley.Response.Listener<GasStationCollection>() 
								{
					@Override
					public void onResponse(GasStationCollection response) 
					{
						logger.trace("Response: {}.", response);

						listener.onResult(response);
					}
				},
				new com.android.volley.Response.ErrorListener() 
				{
					@Override
					public void onErrorResponse(VolleyError error) 
					{
						// As with the radius search, failures come back through onError and are
						// never thrown.
						listener.onError(new Error(error));
					}
				}).execute();
	}

	/**
	 * Fired so that the Response contains a single gas stations.
	 * 
	 * @param options
	 * @param listener
	 * 
	 * @return object that provides ability to cancel currently active request
	 * @throws GasStationManagerException if:
	 * <ul>
	 * <li>options is <code>null</code></li>
	 * <li>listener is <code>null</code></li>
	 * </ul>
	 */
	public final ICancellable getGasStationInformation(final SingleGasStationOptions options,
			final ISingleGasStationResponseListener listener) 
	{
		if (options == null) {
			throw JalterenException.getOptionsRequiredException().as(GasStationManagerException.class);
		}
		else if (listener == null) {
			throw JalterenException.getCallbackRequiredException().as(GasStationManagerException.class);
		}

		logger.debug("Single gas station: {}.", options);

		return factory.createSingleGasStationInformationRequest(
				options.getId(),
				options.getOutputFieldsString(),
				options.getProductTypesString(),
				new com.android.volley.Response.Listener<SingleGasStationResult>() 
				{
					@Override
					public final void onResponse(SingleGasStationResult response) 
					{
						logger.trace("Response: {}.", response);

						listener.onResult(response);
					}
				},
				new com.android.volley.Response.ErrorListener() 
				{
					@Override
					public final void onErrorResponse(VolleyError error) 
					{
						listener.onError(new Error(error));
					}
				}).execute();
	}

	/**
	 * Action output options to determine what fields to return in the
	 * response
	 * 
	 * @see GasStationManager#getGasStationsInRadius(GasStationsRadiusOptions, IGasStationResponseListener)
	 * @see GasStationManager#getGasStationsInBox(GasStationsBoxOptions, IGasStationResponseListener)
	 */
	private static abstract class GasStationsOptions {

		/**
		 * (0x000000FF) Default - All
		 */
		public static final int OUTPUT_FIELDS_ALL = 0x000000FF;
		/**
		 * (0x00000001) Brand
		 */
		public static final int OUTPUT_FIELDS_BRAND = 0x00000001;
		/**
		 * (0x00000002) Location
		 */
		public static final int OUTPUT_FIELDS_LOCATION = 0x00000002;
		/**
		 * (0x00000004) Address
		 */
		public static final int OUTPUT_FIELDS_ADDRESS = 0x00000004;
		/**
		 * (0x00000008) Products
		 */
		public static final int OUTPUT_FIELDS_PRODUCTS = 0x00000008;
		/**
		 * (0x00000010) CurrencyCode
		 */
		public static final int OUTPUT_FIELDS_CURRENCY_CODE = 0x000000010;

		private static final String OUTPUT_FIELD_STRING_ALL = "All";
		private static final String OUTPUT_FIELD_STRING_BRAND = "Brand";
		/**
		 * The location flag is sent as "LatLong", not as "Location".
		 */
		private static final String OUTPUT_FIELD_STRING_LOCATION = "LatLong";
		private static final String OUTPUT_FIELD_STRING_ADDRESS = "Address";
		private static final String OUTPUT_FIELD_STRING_PRODUCTS = "Products";
		private static final String OUTPUT_FIELD_STRING_CURRENCY_CODE = "CurrencyCode";

		/**
		 * (0x0001) Biodiesel
		 */
		public static final int PRODUCT_TYPE_BIODIESEL = 0x0001;
		/**
		 * (0x0002) Diesel
		 */
		public static final int PRODUCT_TYPE_DIESEL = 0x0002;
		/**
		 * (0x0004) Diesel Plus
		 */
		public static final int PRODUCT_TYPE_DIESEL_PLUS = 0x0004;
		/**
		 * (0x0008) Diesel Truck
		 */
		public static final int PRODUCT_TYPE_DIESEL_TRUCK = 0x0008;
		/**
		 * (0x0010) LPG
		 */
		public static final int PRODUCT_TYPE_LPG = 0x0010;
		/**
		 * (0x0020) Methane
		 */
		public static final int PRODUCT_TYPE_METHANE = 0x0020;
		/**
		 * (0x0040) Regular Gasoline
		 */
		public static final int PRODUCT_TYPE_GASOLINE_REGULAR = 0x0040;
		/**
		 * (0x0080) MidGrade Gasoline
		 */
		public static final int PRODUCT_TYPE_GASOLINE_MIDGRADE = 0x0080;
		/**
		 * (0x0100) Premium Gasoline
		 */
		public static final int PRODUCT_TYPE_GASOLINE_PREMIUM = 0x0100;
		/**
		 * (0x0200) E85 Gasoline
		 */
		public static final int PRODUCT_TYPE_GASOLINE_E85 = 0x0200;
		/**
		 * (0x0400) Normal Gasoline
		 */
		public static final int PRODUCT_TYPE_GASOLINE_NORMAL = 0x0400;
		/**
		 * (0x0800) Gasoline SP92
		 */
		public static final int PRODUCT_TYPE_GASOLINE_SP92 = 0x0800;
		/**
		 * (0x1000) Gasoline SP95
		 */
		public static final int PRODUCT_TYPE_GASOLINE_SP95 = 0x1000;
		/**
		 * (0x2000) Gasoline SP95-E10
		 */
		public static final int PRODUCT_TYPE_GASOLINE_SP95_E10 = 0x2000;
		/**
		 * (0x4000) Gasoline SP98
		 */
		public static final int PRODUCT_TYPE_GASOLINE_SP98 = 0x4000;
		/**
		 * (0xFFFF) Default - All
		 */
		public static final int PRODUCT_TYPE_ALL = 0xFFFF;

		/**
		 * Product names are sent exactly as spelled here, mixed case included.
		 */
		private static final String PRODUCT_TYPE_STRING_BIODIESEL = "biodiesel";
		private static final String PRODUCT_TYPE_STRING_DIESEL = "Diesel";
		private static final String PRODUCT_TYPE_STRING_DIESEL_PLUS = "Dieselplus";
		private static final String PRODUCT_TYPE_STRING_DIESEL_TRUCK = "truckdiesel";
		private static final String PRODUCT_TYPE_STRING_LPG = "LPG";
		private static final String PRODUCT_TYPE_STRING_METHANE = "methane";
		private static final String PRODUCT_TYPE_STRING_GASOLINE_REGULAR = "Regular";
		private static final String PRODUCT_TYPE_STRING_GASOLINE_MIDGRADE = "MidGrade";
		private static final String PRODUCT_TYPE_STRING_GASOLINE_PREMIUM = "Premium";
		private static final String PRODUCT_TYPE_STRING_GASOLINE_E85 = "E85";
		private static final String PRODUCT_TYPE_STRING_GASOLINE_NORMAL = "normal";
		private static final String PRODUCT_TYPE_STRING_GASOLINE_SP92 = "SP92";
		private static final String PRODUCT_TYPE_STRING_GASOLINE_SP95 = "SP95";
		private static final String PRODUCT_TYPE_STRING_GASOLINE_SP95_E10 = "SP95-E10";
		private static final String PRODUCT_TYPE_STRING_GASOLINE_SP98 = "SP98";

		/**
		 * Default outputFields = {@link GasStationsOptions#OUTPUT_FIELDS_ALL}
		 * and productTypes = {@link GasStationsOptions#PRODUCT_TYPE_ALL}
		 */
		public GasStationsOptions() {
			this(OUTPUT_FIELDS_ALL, PRODUCT_TYPE_ALL);
		}

		/**
		 * Constructor.
		 * 
		 * @param outputFields
		 * @param productTypes
		 */
		public GasStationsOptions(
				final int outputFields, final int productTypes) {
			// Every subclass overrides these setters, so the overrides run here before any
			// subclass field is assigned. They must only delegate to this class and must not touch
			// corners, center, radius, units or id.
			this.setOutputFields(outputFields);
			this.setProductTypes(productTypes);
		}

		public GasStationsOptions setOutputFields(final int outputFields) {
			this.outputFields = outputFields;
			return this;
		}

		final int getOutputFields() {
			return this.outputFields;
		}

		public GasStationsOptions setProductTypes(final int productTypes) {
			this.productTypes = productTypes;
			return this;
		}

		final int getProductTypes() {
			return this.productTypes;
		}

		final String getOutputFieldsString() {
			final List<String> result = new ArrayList<String>();

			String outputFieldsString = null;

			// Either every bit of 0xFF or a zero mask sends "All". The named fields only cover
			// 0x1F, so passing all five flags still lists them one by one. Bits above 0xFF never
			// match a name. Example: 0x05 gives "Brand,Address".
			if (((this.outputFields & OUTPUT_FIELDS_ALL) == OUTPUT_FIELDS_ALL)
					|| 0 == this.outputFields) {
				outputFieldsString = OUTPUT_FIELD_STRING_ALL;
			} else {
				if ((this.outputFields & OUTPUT_FIELDS_BRAND) == OUTPUT_FIELDS_BRAND) {
					result.add(OUTPUT_FIELD_STRING_BRAND);
				}
				if ((this.outputFields & OUTPUT_FIELDS_LOCATION) == OUTPUT_FIELDS_LOCATION) {
					result.add(OUTPUT_FIELD_STRING_LOCATION);
				}
				if ((this.outputFields & OUTPUT_FIELDS_ADDRESS) == OUTPUT_FIELDS_ADDRESS) {
					result.add(OUTPUT_FIELD_STRING_ADDRESS);
				}
				if ((this.outputFields & OUTPUT_FIELDS_PRODUCTS) == OUTPUT_FIELDS_PRODUCTS) {
					result.add(OUTPUT_FIELD_STRING_PRODUCTS);
				}
				if ((this.outputFields & OUTPUT_FIELDS_CURRENCY_CODE) == OUTPUT_FIELDS_CURRENCY_CODE) {
					result.add(OUTPUT_FIELD_STRING_CURRENCY_CODE);
				}

				// Names are joined in flag order, from the lowest bit up, whatever order the
				// caller combined them in. A mask with only unnamed bits, such as 0x20, matches no
				// name and joins an empty list.
				outputFieldsString = TextUtils.join(",", result);
			}

			return outputFieldsString;
		}

		final String getProductTypesString() {
			final List<String> result = new ArrayList<String>();

			String productTypesString = null;

			// A mask with every bit of 0xFFFF set, or a zero mask, gives null rather than a list,
			// so no product filter is passed on. The named types only reach 0x4000. A mask with
			// every named type (0x7FFF) is therefore not treated as all, and all fifteen names are
			// listed instead. Example: 0x0042 gives "Diesel,Regular".
			if (((this.productTypes & PRODUCT_TYPE_ALL) == PRODUCT_TYPE_ALL)
					|| 0 == this.productTypes) {
				productTypesString = null;
			} else {
				if ((this.productTypes & PRODUCT_TYPE_BIODIESEL) == PRODUCT_TYPE_BIODIESEL) {
					result.add(PRODUCT_TYPE_STRING_BIODIESEL);
				}
				if ((this.productTypes & PRODUCT_TYPE_DIESEL) == PRODUCT_TYPE_DIESEL) {
					result.add(PRODUCT_TYPE_STRING_DIESEL);
				}
				if ((this.productTypes & PRODUCT_TYPE_DIESEL_PLUS) == PRODUCT_TYPE_DIESEL_PLUS) {
					result.add(PRODUCT_TYPE_STRING_DIESEL_PLUS);
				}
				if ((this.productTypes & PRODUCT_TYPE_DIESEL_TRUCK) == PRODUCT_TYPE_DIESEL_TRUCK) {
					result.add(PRODUCT_TYPE_STRING_DIESEL_TRUCK);
				}
				if ((this.productTypes & PRODUCT_TYPE_LPG) == PRODUCT_TYPE_LPG) {
					result.add(PRODUCT_TYPE_STRING_LPG);
				}
				if ((this.productTypes & PRODUCT_TYPE_METHANE) == PRODUCT_TYPE_METHANE) {
					result.add(PRODUCT_TYPE_STRING_METHANE);
				}
				if ((this.productTypes & PRODUCT_TYPE_GASOLINE_REGULAR) == PRODUCT_TYPE_GASOLINE_REGULAR) {
					result.add(PRODUCT_TYPE_STRING_GASOLINE_REGULAR);
				}
				if ((this.productTypes & PRODUCT_TYPE_GASOLINE_MIDGRADE) == PRODUCT_TYPE_GASOLINE_MIDGRADE) {
					result.add(PRODUCT_TYPE_STRING_GASOLINE_MIDGRADE);
				}
				if ((this.productTypes & PRODUCT_TYPE_GASOLINE_PREMIUM) == PRODUCT_TYPE_GASOLINE_PREMIUM) {
					result.add(PRODUCT_TYPE_STRING_GASOLINE_PREMIUM);
				}
				if ((this.productTypes & PRODUCT_TYPE_GASOLINE_E85) == PRODUCT_TYPE_GASOLINE_E85) {
					result.add(PRODUCT_TYPE_STRING_GASOLINE_E85);
				}
				if ((this.productTypes & PRODUCT_TYPE_GASOLINE_NORMAL) == PRODUCT_TYPE_GASOLINE_NORMAL) {
					result.add(PRODUCT_TYPE_STRING_GASOLINE_NORMAL);
				}
				if ((this.productTypes & PRODUCT_TYPE_GASOLINE_SP92) == PRODUCT_TYPE_GASOLINE_SP92) {
					result.add(PRODUCT_TYPE_STRING_GASOLINE_SP92);
				}
				if ((this.productTypes & PRODUCT_TYPE_GASOLINE_SP95) == PRODUCT_TYPE_GASOLINE_SP95) {
					result.add(PRODUCT_TYPE_STRING_GASOLINE_SP95);
				}
				if ((this.productTypes & PRODUCT_TYPE_GASOLINE_SP95_E10) == PRODUCT_TYPE_GASOLINE_SP95_E10) {
					result.add(PRODUCT_TYPE_STRING_GASOLINE_SP95_E10);
				}
				if ((this.productTypes & PRODUCT_TYPE_GASOLINE_SP98) == PRODUCT_TYPE_GASOLINE_SP98) {
					result.add(PRODUCT_TYPE_STRING_GASOLINE_SP98);
				}

				// Same ordering rule as the output fields. A nonzero mask whose set bits are all
				// outside the named types, such as 0x8000, matches no name and joins an empty
				// list.
				productTypesString = TextUtils.join(",", result);
			}

			return productTypesString;
		}

		/**
		 * Bit mask of the fields to return in the response.
		 */
		private int	outputFields;
		/**
		 * Bit mask of the product (fuel) types for which pricing and
		 * payment features will be retrieved. {@link GasStationsOptions}
		 */
		private int productTypes;
	}

	/**
	 * The options of {@link GasStationsBoxOptions}.
	 * 
	 * @see GasStationManager#getGasStationsInBox(GasStationsBoxOptions,
	 *      IGasStationResponseListener)
	 * 
	 */
	public static final class GasStationsBoxOptions extends GasStationsOptions {

		/**
		 * The corner1
		 */
		private  GeoPoint corner1;
		/**
		 * The corner2
		 */
		private GeoPoint corner2;

		/**
		 * Constructs an object with outputFields
		 * {@link GasStationsOptions#OUTPUT_FIELDS_ALL} and productTypes
		 * {@link GasStationsOptions#PRODUCT_TYPE_ALL}.
		 * 
		 * @param point1
		 * @param point2
		 */
		public GasStationsBoxOptions(final GeoPoint point1, final GeoPoint point2) {
			this(point1, point2, OUTPUT_FIELDS_ALL, PRODUCT_TYPE_ALL);
		}

		/**
		 * Constructor.
		 * 
		 * @param point1
		 * @param point2
		 * @param outputFields
		 * @param productTypes
		 */
		public GasStationsBoxOptions(final GeoPoint point1, final GeoPoint point2, 
				final int outputFields, final int productTypes) {
			super(outputFields, productTypes);

			this.setCorner1(point1);
			this.setCorner2(point2);
		}

		/**
		 * The return type is narrowed so that chained calls keep the box options type.
		 */
		@Override
		public final GasStationsBoxOptions setOutputFields(final int outputFields) {
			super.setOutputFields(outputFields);
			return this;
		}

		@Override
		public final GasStationsBoxOptions setProductTypes(final int productTypes) {
			super.setProductTypes(productTypes);
			return this;
		}

		/**
		 * First corner of the box.
		 * 
		 * @param value
		 */
		public final GasStationsBoxOptions setCorner1(final GeoPoint value) {
			// Corners are validated on every set, including from the constructor. A box options
			// object therefore never holds a corner that failed GeoPoint.isValid.
			if (!GeoPoint.isValid(value)) {
				throw new GasStationManagerException(GasStationManagerException.INVALID_CORNER1);
			}

			this.corner1 = value;

			return this;
		}

		final GeoPoint getCorner1() {
			return this.corner1;
		}

		/**
		 * Second corner of the box.
		 * 
		 * @param value
		 */
		public final GasStationsBoxOptions setCorner2(final GeoPoint value) {
			if (!GeoPoint.isValid(value)) {
				throw new GasStationManagerException(GasStationManagerException.INVALID_CORNER2);
			}

			this.corner2 = value;

			return this;
		}

		final GeoPoint getCorner2() {
			return this.corner2;
		}

		@Override
		public final String toString() {
			// This rebuilds both field strings on every call, and the product string prints as
			// null when all or no types are set.
			return this.getClass().getSimpleName()
					+ " = {"
					+ "outputFields: \"" + this.getOutputFields() + "\""
					+ ", outputFieldsString: \"" + this.getOutputFieldsString() + "\""
					+ ", productTypes: \"" + this.getProductTypes() + "\""
					+ ", productTypesString: \"" + this.getProductTypesString() + "\""
					+ ", corner1: \"" + this.getCorner1().toString() + "\""
					+ ", corner2: \"" + this.getCorner2().toString() + "\""
					+ "}";
		}
	}

	/**
	 * The options of {@link GasStationsRadiusOptions}.
	 * 
	 * @see GasStationManager#getGasStationsInRadius(GasStationsRadiusOptions,
	 *      IGasStationResponseListener)
	 * 
	 */
	public static final class GasStationsRadiusOptions extends GasStationsOptions {

		/**
		 * Center of search.
		 */
		private GeoPoint center;
		/**
		 * Radius of search, in {@link #units}.
		 */
		private double radius;
		/** 
		 * The unit format.
		 */
		private UserPreferences.Unit units;

		/**
		 * Constructor using the units from the user settings.
		 * 
		 * @param center
		 * @param radius
		 */
		public GasStationsRadiusOptions(
				final GeoPoint center, final double radius) {
			// The unit setting is read once, at construction. Later changes to the user setting do
			// not alter this object.
			this(center, radius, UserPreferences.getSettingUnits());
		}

		/**
		 * This goes through the default superclass constructor, so output fields and product types
		 * start as ALL.
		 */
		public GasStationsRadiusOptions(
				final GeoPoint center, final double radius, final UserPreferences.Unit units) {
			this.setCenter(center);
			this.setRadius(radius);
			this.setUnits(units);
		}

		/**
		 * Full Constructor.
		 * @param center
		 * @param radius
		 * @param units
		 * @param outputFields
		 * @param productTypes
		 */
		public GasStationsRadiusOptions(
				final GeoPoint center, final double radius, final UserPreferences.Unit units,
				final int outputFields, final int productTypes) {
			
			super(outputFields, productTypes);
			this.setCenter(center);
			this.setRadius(radius);
			this.setUnits(units);
		}

		/**
		 * The return type is narrowed so that chained calls keep the radius options type.
		 */
		@Override
		public final GasStationsRadiusOptions setOutputFields(final int outputFields) {
			super.setOutputFields(outputFields);
			return this;
		}

		@Override
		public final GasStationsRadiusOptions setProductTypes(final int productTypes) {
			super.setProductTypes(productTypes);
			return this;
		}

		/**
		 * The center point of the search.
		 * 
		 * @param value
		 */
		public final GasStationsRadiusOptions setCenter(final GeoPoint value) {
			if (!GeoPoint.isValid(value)) {
				throw new GasStationManagerException(
						GasStationManagerException.INVALID_CENTER);
			}

			this.center = value;

			return this;
		}

		final GeoPoint getCenter() {
			return this.center;
		}

		/**
		 * Radius of the search.
		 * @param value
		 */
		public final GasStationsRadiusOptions setRadius(double value) {
			// Zero and negative radii are rejected here, before the area check in the manager.
			if (value <= 0.0) {
				throw new GasStationManagerException(
						GasStationManagerException.INVALID_RADIUS);
			}

			this.radius = value;

			return this;
		}

		final double getRadius() {
			return this.radius;
		}

		/**
		 * The unit format.
		 * @param units the unit.
		 */
		public final GasStationsRadiusOptions setUnits(final UserPreferences.Unit units) {
			if (units == null) {
				throw JalterenException.getParameterNullException("units")
						.as(GasStationManagerException.class);
			}

			this.units = units;

			return this;
		}

		final UserPreferences.Unit getUnits() {
			return this.units;
		}

		@Override
		public final String toString() {
			return this.getClass().getSimpleName()
					+ " = {"
					+ "outputFields: \"" + this.getOutputFields() + "\""
					+ ", outputFieldsString: \"" + this.getOutputFieldsString() + "\""
					+ ", productTypes: \"" + this.getProductTypes() + "\""
					+ ", productTypesString: \"" + this.getProductTypesString() + "\""
					+ ", center: \"" + this.getCenter() + "\""
					+ ", radius: \"" + this.getRadius() + "\""
					+ ", units: \"" + this.getUnits() + "\""
					+ "}";
		}
	}

	/**
	 * The options of {@link SingleGasStationOptions}.
	 * 
	 * @see GasStationManager#getGasStationInformation(SingleGasStationOptions,
	 *      ISingleGasStationResponseListener)
	 * 
	 */
	public static final class SingleGasStationOptions extends GasStationsOptions {

		/**
		 * Identify the gas station to get information on.
		 */
		private String id;

		/**
		 * Constructs an object with outputFields
		 * {@link GasStationsOptions#OUTPUT_FIELDS_ALL} and productTypes
		 * {@link GasStationsOptions#PRODUCT_TYPE_ALL}.
		 * 
		 * @param station
		 */
		public SingleGasStationOptions(final GasStation station) {
			this(station, OUTPUT_FIELDS_ALL, PRODUCT_TYPE_ALL);
		}

		/**
		 * Constructor.
		 * 
		 * @param station
		 * @param outputFields
		 * @param productTypes
		 */
		public SingleGasStationOptions(final GasStation station, 
				final int outputFields, final int productTypes) {
			
			super(outputFields, productTypes);

			this.setGasStation(station);
		}

		/**
		 * The return type is narrowed so that chained calls keep the single-station options type.
		 */
		@Override
		public SingleGasStationOptions setOutputFields(final int outputFields) {			
			super.setOutputFields(outputFields);
			return this;
		}
		
		@Override
		public SingleGasStationOptions setProductTypes(int productTypes) {
			super.setProductTypes(productTypes);
			return this;
		}

		/**
		 * The gas station to get information on. 
		 * 
		 * @param station
		 */
		public final SingleGasStationOptions setGasStation(final GasStation station) {
			// Only the ID string is kept, not the station. A null station or an empty ID is
			// rejected.
			if (station == null || TextUtils.isEmpty(station.getID())) {
				throw new GasStationManagerException(GasStationManagerException.INVALID_GAS_STATION_ID);
			}
			
			this.id = station.getID();
			return this;
		}

		final String getId() {
			return this.id;
		}

		@Override
		public final String toString() {
			return this.getClass().getSimpleName()
					+ " = {"
					+ "outputFields: \"" + this.getOutputFields() + "\""
					+ ", outputFieldsString: \"" + this.getOutputFieldsString() + "\""
					+ ", productTypes: \"" + this.getProductTypes() + "\""
					+ ", productTypesString: \"" + this.getProductTypesString() + "\""
					+ ", id: \"" + this.getId() + "\""
					+ "}";
		}
	}
	
	/**
	 * This exception is thrown both by the manager's request methods and by the options setters.
	 * Its codes sit on a 9000 base.
	 */
	public static final class GasStationManagerException extends JalterenException {

		private static final long serialVersionUID = 1L;

		/**
		 * Codes run from 9000 to 9005 and are used as keys into errorMap. A new code should take
		 * the next free offset so existing messages are not replaced.
		 */
		private static final int BASE_ERROR_CODE = 9000;
		
		public static final int INVALID_CORNER1 = BASE_ERROR_CODE + 2;
		public static final int INVALID_CORNER2 = BASE_ERROR_CODE + 3;
		public static final int INVALID_RADIUS = BASE_ERROR_CODE + 4;
		public static final int INVALID_GAS_STATION_ID = BASE_ERROR_CODE + 0;
		public static final int QUERY_AREA_EXCEEDED = BASE_ERROR_CODE + 1;
		public static final int INVALID_CENTER = BASE_ERROR_CODE + 5;
		
		static {
			// These messages are registered when this class is initialized, which happens before
			// its first constructor runs.
			errorMap.put(INVALID_CORNER1, "Invalid corner1 parameter value.");
			errorMap.put(INVALID_CORNER2, "Invalid corner2 parameter value.");
			errorMap.put(INVALID_RADIUS, "Invalid radius parameter value.");
			errorMap.put(INVALID_GAS_STATION_ID, "Gas station ID is invalid.");
			errorMap.put(QUERY_AREA_EXCEEDED, "The geographical area of query exceeds current limits.");
			errorMap.put(INVALID_CENTER, "Invalid center parameter value.");
		}
		
		/**
		 * @param message
		 * @param code
		 */
		GasStationManagerException(String message, int code) {
			super(message, code);
		}
		
		GasStationManagerException(int code) {
			super(code);
		}
	}
}
