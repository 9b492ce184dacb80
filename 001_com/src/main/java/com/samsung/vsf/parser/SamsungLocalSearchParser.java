/*
 * Turns a recognized voice result (SVResult) carrying a JSON payload into LocalSearchData for
 * display, search lists or navigation, and writes a widgetAction string and widgetId int into the
 * result's bundle. createInstance picks a path first by recognition engine, then by the payload's
 * "type", then by action name, using processEmbeddedResponse for one engine and createPOIItem to
 * build each list entry. createJson runs the other way and builds the JSON reply to a "Location
 * Request" driver request. Parsed values live in instance fields that are not reset between calls,
 * so a branch that reads a field it did not set gets whatever an earlier call left there.
 */
package com.samsung.vsf.parser;

import android.os.Bundle;
import android.util.Log;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database30.LocalSearchData;
import com.samsung.vsf.database30.LocalSearchData.PoiItems;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.AppUtility;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SamsungLocalSearchParser extends ParserMethods {
	private static final String TAG = "SecLocalSearchParser";

	/**
	 * Replaced by a new list only in the agent-response path; every other branch that passes it on
	 * hands over the list left by an earlier call, or null before any agent response.
	 */
	private ArrayList<PoiItems> mPoiItemsList = null;
	/**
	 * Both objects are created once in the constructor and reused by every createJson call, so
	 * keys put in one call are still present in later ones.
	 */
	private JSONObject mJSONDriverResponse, mJSONData;
	private LocalSearchData mLocalSearchData = null;
	/**
	 * Starts as "DISPLAY" and widgetId starts at 0; branches overwrite both and the values carry
	 * over, so a branch that does not set them, such as the driver-request path, writes whatever
	 * the last call left.
	 */
	private String widgetAction ;
	private int widgetId;

	private String actionName = null;
	private String actionType = null;
	private String state = null;
	private String distance = null;
	private String hours = null;
	private String country = null;
	private String location = null;
	private String requestedCity = null;
	private String city = null;
	private String requestedBusinessName = null;
	private String longitude = null;
	private String email = null;
	private String userRating = null;
	private String phoneNumber = null;
	private String address = null;
	private String lat = null;
	private String poiName = null;
	private String businessURL = null;
	private String reviewCount = null;
	private String categoryName = null;
	private String ratingCount = null;
	private String zipCode = null;
	private String category = null;
	private String units = null;
	private String listCount = null;
	private String dataType = null;
	private String requestedLandmarkName =null;
	private String requestedState =null;
	private String latitude =null;
	private String sourceCity = null;
	private String reviewText =null;
	
	/**
	 * Holds the size of the most recently parsed POI array; it is only read inside the loop that
	 * sets it.
	 */
	private int poi_array_length = 0;

	/**
	 * The driver-response objects are built here so createJson can put into them without null
	 * checks.
	 */
	public SamsungLocalSearchParser() {
		widgetAction = "DISPLAY";

		mJSONDriverResponse = new JSONObject();
		mJSONData = new JSONObject();
	}

	/**
	 * Parses a local search result into LocalSearchData and sets the widget
	 * action and id in the result bundle.
	 *
	 * @param svAction
	 * @return
	 * @throws JSONException
	 * @throws ParseException
	 * @throws Exception
	 */
	public SVResult createInstance(SVResult svAction) throws JSONException,
			ParseException, Exception {
		JSONObject mDataJSONObj;
		// Results from engine 202 skip JSON parsing and get a bare LocalSearchData with only the
		// action name, written by processEmbeddedResponse.
		if (svAction.getRecognitionEngine() == 202) {
			processEmbeddedResponse(svAction);
			return svAction;

		} 
			actionName = svAction.getActionName();
			actionType = svAction.getActionType();
			dataType = svAction.getDataType();
			String responseType = svAction.getResponseType();
			Bundle bundle = svAction.getBundleData();
			// Parsed once here for the "type" check and the fallback branches; most named branches
			// parse getJSONData again themselves. Invalid JSON throws JSONException out of this
			// method.
			JSONObject mJSONObject = new JSONObject(svAction.getJSONData());
			// optString gives "" when "type" is absent, so a payload without it falls through to
			// the action-name checks.
			if (mJSONObject.optString("type").equalsIgnoreCase(
					"Driver Request")) {
				if (actionName
						.equalsIgnoreCase("Time To Destination Request")
						|| actionName
								.equalsIgnoreCase("Distance To Destination Request")) {
					// Time and distance to destination driver requests are
					// not supported.
					svAction = NotSupportedFeaturesPopUp
							.showPopUp("Time/Distance To Destination");
				} else if (actionName
						.equalsIgnoreCase("POI Request")) {
					// POI driver request uses the JSON data as query data.
					bundle.putString("widgetAction", widgetAction);
					// For a POI request the parsed data is the raw JSON string, not a
					// LocalSearchData, so consumers must check the type.
					bundle.putInt("widgetId", widgetId);
					svAction.setBundleData(bundle);
					svAction.setParsedData(svAction.getJSONData());
				} else if (actionName
						.equalsIgnoreCase("Location Request")) {
					// Only the action name is set; createJson later reads it back to decide
					// whether to answer with coordinates.
					mLocalSearchData = new LocalSearchData();
					mLocalSearchData.setActionName(actionName);
					bundle.putString("widgetAction", widgetAction);
					bundle.putInt("widgetId", widgetId);
					svAction.setBundleData(bundle);
					svAction.setParsedData(mLocalSearchData);

				} else {
					// Any other driver request reuses mLocalSearchData from a previous call, which
					// may be null.
					bundle.putString("widgetAction", widgetAction);
					bundle.putInt("widgetId", widgetId);
					svAction.setBundleData(bundle);
					svAction.setParsedData(mLocalSearchData);
				}
			} else if (N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR") && 
					actionName.equalsIgnoreCase("List POI Items - Empty") ) {
					 // Reached only for the ko-KR locale; in other locales this action name
					 // reaches the list further down that sets parsed data to null.
					 widgetId = 1;
					 widgetAction = "Launch";
					 // getJSONObject throws JSONException when "data" or "location" is missing,
					 // and that propagates to the caller.
					 mDataJSONObj = new JSONObject(svAction.getJSONData()).getJSONObject("data");
					 location = mDataJSONObj.getJSONObject("location").optString("value");
					 // When a key is absent, requestedBusinessName, city and state are cleared to "".
					 if (mDataJSONObj.has("requestedBusinessName")) {
						 requestedBusinessName = mDataJSONObj.getJSONObject("requestedBusinessName").optString("value");
					 } else {
						 requestedBusinessName = "";
					 }
					 if (mDataJSONObj.has("requestedCity")) {
						 requestedCity = mDataJSONObj.getJSONObject("requestedCity").optString("value");
					 } else {
						 requestedCity = "";
					 }
					 if (mDataJSONObj.has("requestedState")) {
						 requestedState = mDataJSONObj.getJSONObject("requestedState").optString("value");
					 } else {
						 requestedState = "";
					 }
					//Passing through the constructor
						 if (location != null && !location.isEmpty()) {
							 mLocalSearchData = new LocalSearchData(
										actionName, actionType, null,
										requestedCity, listCount, location,
										requestedBusinessName, categoryName,
										null, requestedState, mPoiItemsList, 
										null /* lat */, null /* long */, null);
						 }
					bundle.putString("widgetAction", widgetAction);
					bundle.putInt("widgetId", widgetId);
					svAction.setBundleData(bundle);
					svAction.setParsedData(mLocalSearchData);
				
			} else if ((actionName
							.equalsIgnoreCase("Navigate to Personal Destination"))
					|| (actionName
							.equalsIgnoreCase("Navigate to Location"))) {
				// Both actions launch a widget with id 1 and take the destination from the
				// "location" value.
				widgetId = 1;
				widgetAction = "Launch";
				mDataJSONObj = new JSONObject(svAction.getJSONData()).getJSONObject("data");

				String myplace_Id = null;
				String myplace_method_Id = null;

				if (actionName
						.equalsIgnoreCase("Navigate to Personal Destination")) {
					// These keys are required for a personal destination; a missing one throws
					// JSONException before anything is built.
					myplace_Id = mDataJSONObj.getJSONObject("myplaceId")
							.optString("value");
					myplace_method_Id = mDataJSONObj.getJSONObject(
							"methodTypeId").optString("value");

					// This bare object is the result only when location turns out empty; otherwise
					// it is replaced at the constructor below and the id, method id and
					// destination type are set again on the new object.
					mLocalSearchData = new LocalSearchData();
					mLocalSearchData.setActionName(actionName);
					mLocalSearchData.setActionType(actionType);
					if (mDataJSONObj.has("destination"))
						mLocalSearchData.setDestinationType(mDataJSONObj
								.getJSONObject("destination")
								.optString("value"));
					if (myplace_Id != null && myplace_method_Id != null) {
						mLocalSearchData.setMyplace_Id(PLMUtils
								.decodedId(myplace_Id));
						mLocalSearchData.setMyplace_method_Id(myplace_method_Id);
					}
				}

				// Read for both actions, so "location" must be present even for a personal
				// destination.
				location = mDataJSONObj.getJSONObject("location").optString(
						"value");

				if (location != null && !location.isEmpty()) {
					// Passing through the constructor
					mLocalSearchData = new LocalSearchData(actionName,
							actionType, null, requestedCity, listCount,
							location, requestedBusinessName, categoryName,
							null, requestedState, mPoiItemsList, null /* lat */,
							null /* long */, null);

					if (myplace_Id != null && !myplace_Id.isEmpty()) {
						mLocalSearchData.setMyplace_Id(PLMUtils
								.decodedId(myplace_Id));
					}
					if (actionName
							.equalsIgnoreCase("Navigate to Personal Destination")) {
						if (mDataJSONObj.has("destination"))
							mLocalSearchData.setDestinationType(mDataJSONObj
									.getJSONObject("destination")
									.optString("value"));
						if (myplace_method_Id != null)
							mLocalSearchData.setMyplace_method_Id(myplace_method_Id);
					}
				}

				bundle.putString("widgetAction", widgetAction);
				bundle.putInt("widgetId", widgetId);
				svAction.setBundleData(bundle);
				svAction.setParsedData(mLocalSearchData);

			} else if (actionName.equalsIgnoreCase("Find Landmark")) {
				// Only the landmark name is read; city, location, business name and category are
				// whatever earlier calls left in the fields.
				widgetId = 1;
				widgetAction = "Launch";
				mDataJSONObj = new JSONObject(svAction.getJSONData()).getJSONObject("data");
				requestedLandmarkName = mDataJSONObj.getJSONObject("requestedLandmarkName").optString("value");

				mLocalSearchData = new LocalSearchData(actionName, actionType,
						null, requestedCity, listCount, location,
						requestedBusinessName, categoryName,
						requestedLandmarkName, requestedState, mPoiItemsList,
						null, null, null);

				bundle.putString("widgetAction", widgetAction);
				bundle.putInt("widgetId", widgetId);
				svAction.setBundleData(bundle);
				svAction.setParsedData(mLocalSearchData);

			} else if (actionName
					.equalsIgnoreCase("Get Directions Between Locations")) {
				widgetId = 1;
				widgetAction = "Launch";
				mDataJSONObj = new JSONObject(svAction.getJSONData()).getJSONObject("data");
				// requestedCity is reused to hold the destination, and the source goes in the last
				// constructor argument while location is passed as null.
				requestedCity = mDataJSONObj.getJSONObject("destination").optString("value");
				sourceCity = mDataJSONObj.getJSONObject("source").optString("value");

				mLocalSearchData = new LocalSearchData(actionName, actionType,
						null, requestedCity, listCount, null,
						requestedBusinessName, categoryName, 
						requestedLandmarkName, requestedState, 
						mPoiItemsList, null, null, sourceCity);

				bundle.putString("widgetAction", widgetAction);
				bundle.putInt("widgetId", widgetId);
				svAction.setBundleData(bundle);
				svAction.setParsedData(mLocalSearchData);

			} else if (actionName.equalsIgnoreCase("Get Location")) {
				widgetId = 1;
				widgetAction = "Launch";
				mDataJSONObj = new JSONObject(svAction.getJSONData()).getJSONObject("data");
				// Coordinates are kept as the raw strings from the payload.
				latitude = mDataJSONObj.optJSONObject("latitude").optString("value");
				longitude = mDataJSONObj.getJSONObject("longitude").optString("value");
				// When AppUtility.checkForChineseModel() is true, the device's own coordinates
				// replace the parsed ones.
				setLatLongForChineseDevices();
				
				mLocalSearchData = new LocalSearchData(actionName, actionType,
						null,
						requestedCity, listCount, null,
						requestedBusinessName, categoryName,
						requestedLandmarkName, requestedState,
						mPoiItemsList, latitude, longitude, null);

				bundle.putString("widgetAction", widgetAction);
				bundle.putInt("widgetId", widgetId);
				svAction.setBundleData(bundle);
				svAction.setParsedData(mLocalSearchData);

			} else if (actionName
						.equalsIgnoreCase("Show on Map")) {
				// Unlike the other launching branches this one uses widget id 0.
				widgetId = 0; 
				widgetAction = "Launch";
				mDataJSONObj = new JSONObject(svAction.getJSONData()).getJSONObject("data");

				// All three keys must exist to build the location from parts; for example address
				// "12 Main St", city "Springfield" and state "IL" give "12 Main St Springfield
				// IL". Otherwise the single "location" value is used.
				if (mDataJSONObj.has("address") && 
						mDataJSONObj.has("state") && mDataJSONObj.has("city")) {
					address = mDataJSONObj.getJSONObject("address").optString("value");
					city = mDataJSONObj.getJSONObject("city").optString("value");
					state = mDataJSONObj.getJSONObject("state").optString("value");
					location = address + " " + city + " " +state;					
				} else {
					location = mDataJSONObj.getJSONObject("location").optString("value");
				}

				mLocalSearchData = new LocalSearchData(actionName, actionType,
						null, 
						requestedCity, listCount, location,
						requestedBusinessName, categoryName,
						requestedLandmarkName, requestedState, mPoiItemsList,
						null, null, null);

				bundle.putString("widgetAction", widgetAction);
				bundle.putInt("widgetId", widgetId);
				svAction.setBundleData(bundle);
				svAction.setParsedData(mLocalSearchData);

			} else {
				// This branch returns only when a destination value is present; without it control
				// falls through to the response-type check with the bare object still in
				// mLocalSearchData.
				if (actionName
						.equalsIgnoreCase("Navigate to Personal Destination No Address")) {

					mLocalSearchData = new LocalSearchData();
					mLocalSearchData.setActionName(actionName);
					if (mJSONObject.has("data")
							&& mJSONObject.optJSONObject("data").has("destination")
							&& mJSONObject.optJSONObject("data")
									.optJSONObject("destination").has("value")) {
						String destination = mJSONObject.optJSONObject("data")
								.optJSONObject("destination").optString("value");
						SVoiceLog.info("Destination", "Destination given value "
								+ destination);
						mLocalSearchData.setDestinationType(destination);
						widgetId = 0;
						widgetAction = "DISPLAY";
						bundle.putString("widgetAction", widgetAction);
						bundle.putInt("widgetId", widgetId);
						svAction.setBundleData(bundle);
						svAction.setParsedData(mLocalSearchData);
						return svAction;
					}

				} else if (actionName.equalsIgnoreCase("Unsupported Feature")
								|| actionName.equalsIgnoreCase("Time to Destination Unavailable")
								|| actionName.equalsIgnoreCase("Error")
								|| actionName.equalsIgnoreCase("Distance to Destination Unavailable")
								|| actionName.equalsIgnoreCase("List POI Items - Empty") ) {

					// These outcomes return with null parsed data and leave the bundle as it came
					// in.
					svAction.setParsedData(null);
					return svAction;

				} else if (actionName.equalsIgnoreCase("Navigate Catch")
						|| actionName.equalsIgnoreCase("Turn Off Screen")
						|| actionName.equalsIgnoreCase("Navigate to Gas Station")
						|| actionName
								.equalsIgnoreCase("Navigate to Parking")
						|| actionName.equalsIgnoreCase("Close Navigation")
						|| actionName.equalsIgnoreCase("Pause Navigation")
						|| actionName.equalsIgnoreCase("Stop Navigation")
						|| actionName.equalsIgnoreCase("Cancel Route - No Route")
						|| actionName.equalsIgnoreCase("Map")
						|| actionName.equalsIgnoreCase("Add My Place")
						|| actionName
								.equalsIgnoreCase("Route")
						|| actionName
								.equalsIgnoreCase("Navigation App Not Installed")
						|| actionName
								.equalsIgnoreCase("Install App - Confirmed")
						|| actionName
								.equalsIgnoreCase("Install App - Rejected")
						|| actionName.equalsIgnoreCase("Cancel Navigation")
						|| actionName.equalsIgnoreCase("Cancel Music")) {

					// Navigation-control actions need only the action name and always use DISPLAY
					// with widget id 0, without touching the widget fields.
					mLocalSearchData = new LocalSearchData();
					mLocalSearchData.setActionName(actionName);
					bundle.putString("widgetAction", "DISPLAY");
					bundle.putInt("widgetId", 0);
					svAction.setBundleData(bundle);
					svAction.setParsedData(mLocalSearchData);
					return svAction;
				} else if (actionName
						.equalsIgnoreCase("Car Mode - Number Selection")) {
					mLocalSearchData = new LocalSearchData();
					mLocalSearchData.setActionName(actionName);
					// The index is stored as the string found under data.index.value.
					if ((mJSONObject.optJSONObject("data")).has("index")) {
						mLocalSearchData
								.setIndex((mJSONObject.optJSONObject("data"))
										.optJSONObject("index")
										.optString("value"));
					}
					bundle.putString("widgetAction", "DISPLAY");
					bundle.putInt("widgetId", 0);
					svAction.setBundleData(bundle);
					svAction.setParsedData(mLocalSearchData);
					return svAction;
				} else if (actionName.equalsIgnoreCase("Car Mode Disambiguate Support") ||
						   actionName.equalsIgnoreCase("Selected List Item")) {
					// location is required here; the result is rebuilt only when it is non-empty,
					// otherwise the previous LocalSearchData is passed on.
					location = mJSONObject.getJSONObject("data").getJSONObject("location").optString("value");

					if (location != null && !location.isEmpty()) {
						mLocalSearchData = new LocalSearchData();
						mLocalSearchData.setActionName(actionName);
						mLocalSearchData.setLocation(location);
					}
					bundle.putString("widgetAction", "DISPLAY");
					bundle.putInt("widgetId", 0);
					svAction.setBundleData(bundle);
					svAction.setParsedData(mLocalSearchData);
					return svAction;
				}

				// Reached by action names not matched above, and by a personal destination without
				// an address that has no destination value; any response type other than "Agent
				// Response" makes the method return null.
				if (responseType
						.equalsIgnoreCase("Agent Response")) {
					widgetAction = "DISPLAY";
					if (new JSONObject(svAction.getJSONData()).has("data")) {
						mDataJSONObj = new JSONObject(svAction.getJSONData()).getJSONObject(
								"data");
						// A new list is made per agent response and the same list object is then
						// held by the LocalSearchData built below.
						mPoiItemsList = new ArrayList<PoiItems>();

						if (actionName
								.equalsIgnoreCase("List POI Items")) {

							// moreURL, requestedCity, categoryName, location and
							// requestedBusinessName are required; only requestedState is optional
							// and keeps its old value when absent.
							String moreUrl = mDataJSONObj.getJSONObject("moreURL").optString("value");
							requestedCity = mDataJSONObj.getJSONObject("requestedCity").optString("value");
							if (mDataJSONObj.has("requestedState")) {
								requestedState = mDataJSONObj.getJSONObject("requestedState").optString("value");
							}
							categoryName = mDataJSONObj.getJSONObject("categoryName").optString("value");
							location = mDataJSONObj.getJSONObject("location").optString("value");
							requestedBusinessName = mDataJSONObj.getJSONObject("requestedBusinessName").optString("value");

							// The items may come under either "poiItems" or "POI Items".
							JSONArray poiItemsJsonArray = mDataJSONObj.optJSONArray("poiItems");
							
							if (poiItemsJsonArray == null)	{
								poiItemsJsonArray = mDataJSONObj.optJSONArray("POI Items");
							}
				
							poi_array_length = poiItemsJsonArray.length();
							for (int i = 0; i < poi_array_length; i++) {
								JSONObject poiItemJsonObject = poiItemsJsonArray.getJSONObject(i);
								// widgetId becomes 3 only when at least one item exists; an empty
								// array leaves the value from a previous call.
								widgetId = 3;
								// The request fields above must be parsed first, because
								// createPOIItem copies them into every item.
								mPoiItemsList.add(createPOIItem(poiItemJsonObject));
							}
							
							mLocalSearchData = new LocalSearchData(actionName,
									actionType, null, requestedCity, listCount,
									location, requestedBusinessName, categoryName,
									null, requestedState,
									mPoiItemsList, null, null, null);
							
							mLocalSearchData.setMore_url(moreUrl);

						} else if (dataType
								.equalsIgnoreCase("POI Item")) {
							
							widgetId = 1;
							widgetAction = "DISPLAY";
							if (actionName
									.equalsIgnoreCase("Navigate to POI Item - Confirmed")
									|| (actionName
											.equalsIgnoreCase("Call POI Item - Confirmed"))) {
								// Confirmed navigate and call actions launch the widget; other
								// single-item actions only display it.
								widgetAction = "Launch";
							}

							requestedCity = mDataJSONObj.getJSONObject("requestedCity").optString("value");
							if (mDataJSONObj.has("requestedState")) {
								requestedState = mDataJSONObj.getJSONObject("requestedState").optString("value");
							}
							categoryName = mDataJSONObj.getJSONObject("categoryName").optString("value");
							location = mDataJSONObj.getJSONObject("location").optString("value");
							requestedBusinessName = mDataJSONObj.getJSONObject("requestedBusinessName").optString("value");

							mPoiItemsList.add(createPOIItem(mDataJSONObj));

							mLocalSearchData = new LocalSearchData(actionName,
									actionType, null, requestedCity, listCount,
									location, requestedBusinessName, categoryName,
									requestedLandmarkName, requestedState,
									mPoiItemsList, null, null, null);

						}
					}
					// If there is no "data" key or neither branch matched, the LocalSearchData
					// from an earlier call is what gets set.
					bundle.putString("widgetAction", widgetAction);
					bundle.putInt("widgetId", widgetId);
					svAction.setBundleData(bundle);
					svAction.setParsedData(mLocalSearchData);
				} else {
					svAction = null;
				}
			}

		return svAction;
	}

	// Setting the parsed values to the Class PoiItems which stored in a mPoiItemsList 
	private PoiItems createPOIItem(JSONObject mJsonObject) {
		JSONObject mDataJSONObj = null;
		// Every per-item field is cleared first, so values from the previous item never leak into
		// this one.
		poiName = businessURL = distance = address = city = state = zipCode = country = null;
		phoneNumber = longitude = lat = email = hours = reviewCount = reviewText = null;
		units = userRating = category = null;
		try {
			mDataJSONObj = mJsonObject;

			// These keys are read in order with getJSONObject, so the first missing one aborts
			// reading and the keys after it stay null.
			poiName = mDataJSONObj.getJSONObject("poiName").optString("value");
			businessURL = mDataJSONObj.getJSONObject("businessURL").optString("value");
			distance = mDataJSONObj.getJSONObject("distance").optString("value");

			address = mDataJSONObj.getJSONObject("address").optString("value");
			city = mDataJSONObj.getJSONObject("city").optString("value");
			state = mDataJSONObj.getJSONObject("state").optString("value");
			zipCode = mDataJSONObj.getJSONObject("zipCode").optString("value");
			country = mDataJSONObj.getJSONObject("country").optString("value");

			phoneNumber = mDataJSONObj.getJSONObject("phoneNumber").optString("value");
			longitude = mDataJSONObj.getJSONObject("long").optString("value");
			lat = mDataJSONObj.getJSONObject("lat").optString("value");

			email = mDataJSONObj.getJSONObject("email").optString("value");
			hours = mDataJSONObj.getJSONObject("hours").optString("value");
			reviewCount = mDataJSONObj.getJSONObject("reviewCount").optString("value");

			// reviewText, units and category are optional and are only read when present.
			if(mDataJSONObj.has("reviewText"))
				reviewText = mDataJSONObj.getJSONObject("reviewText").optString("value");
			
			if(mDataJSONObj.has("units"))
				units = mDataJSONObj.getJSONObject("units").optString("value");
			else
				units = null;
			
			// The rating scale is fixed at "5" and does not come from the payload.
			ratingCount = "5";
			userRating = mDataJSONObj.getJSONObject("userRating").optString("value");

			if(mDataJSONObj.has("category"))
				category = mDataJSONObj.getJSONObject("category").optString("value");

		} catch (JSONException e) {
			// The exception is only logged, so a partly filled item is still returned and added to
			// the list.
			Log.d("SecLocalSearchParser", "JSONException " + e.toString());
		}
		
		// The item fields are cleared first, so a key missing from this item, or skipped by
		// the exception above, gives null. Location,
		// requestedCity, requestedBusinessName and requestedState come from the parser, not the
		// item, so callers must parse them before calling.
		return new PoiItems(poiName, businessURL, distance, address, city, state, zipCode,
				country, phoneNumber, longitude, lat, email, hours, reviewCount, ratingCount,
				userRating, requestedCity, requestedBusinessName, category, location, requestedState, 
				units, reviewText);
	}

	/**
	 * Builds a LocalSearchData with just the action name and always uses DISPLAY with widget id 0,
	 * since this engine's results carry no parsed JSON here.
	 */
	private SVResult processEmbeddedResponse(SVResult svAction) {
		Log.d(TAG,"parseEmbeddedResponse");
		Bundle bundle = svAction.getBundleData();

		mLocalSearchData = new LocalSearchData();
		mLocalSearchData.setActionName(svAction.getActionName());
		bundle.putString("widgetAction", "DISPLAY");
		bundle.putInt("widgetId", 0);
		svAction.setBundleData(bundle);
		svAction.setParsedData(mLocalSearchData);

		return svAction;
	}

	@Override
	public JSONObject createJson(SVUploadAction svUploadAction)
			throws JSONException {
		// The query data must be a LocalSearchData, normally the one set in createInstance; any
		// other type throws ClassCastException.
		LocalSearchData serachData = (LocalSearchData) svUploadAction
				.getQueryData();
		// Overwrites the shared actionName field, which createInstance also uses.
		actionName = serachData.getActionName();

		// "agent" is put before the action is checked, so it stays in the shared object even when
		// null is returned.
		mJSONDriverResponse.put("agent", "POI");

		if (actionName.equalsIgnoreCase("Location Request")) {
			mJSONDriverResponse.put("action", "Location Reply");

			
			// When AppUtility.checkForChineseModel() is true the reply sends "0" for both
			// coordinates instead of the device position.
			if (AppUtility.checkForChineseModel()) {
				mJSONData.put("latitude", "0");
				mJSONData.put("longitude", "0");	
			} else {
				if (actionName
						.equalsIgnoreCase("Location Request")) {
					mJSONData.put("latitude",AppUtility.getLatitude(N66_CommonHandler.getApplicationContext()));
					mJSONData.put("longitude",AppUtility.getLongitude(N66_CommonHandler.getApplicationContext()));
				}
			}
			// The same mJSONData object is attached on every call, so its latitude and longitude
			// are simply overwritten each time.
			mJSONDriverResponse.put("data", mJSONData);
			return mJSONDriverResponse;
		}

		// Only "Location Request" has a reply; every other action name gives null.
		return null;
	}
	
	/**
	 * Changes the coordinate fields only when AppUtility.checkForChineseModel() is true; otherwise
	 * the parsed values are left as they are.
	 */
	private void setLatLongForChineseDevices() {
		if (AppUtility.checkForChineseModel()) {
			latitude = AppUtility.getLatitude(N66_CommonHandler.getApplicationContext());
			longitude = AppUtility.getLongitude(N66_CommonHandler.getApplicationContext());
			Log.d("SLSP", "No conversion :"+latitude+","+ longitude);
		}
	}

	@Override
	public JSONObject createJsonForSendCommand(SVUploadAction uploadActionVo)
			throws JSONException {
		// No send-command JSON is built for local search; this override always returns null.
		return null;
	}


}
