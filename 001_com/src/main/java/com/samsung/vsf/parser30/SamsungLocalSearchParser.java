/*
 * Turns a voice response into a LocalSearchData result, plus two bundle entries, "widgetAction"
 * and "widgetId", that tell the caller how to present it. createInstance branches in this order:
 * on the recognition engine value, then on whether the JSON "type" is "Driver Request", then on
 * the action name. Agent responses that match no named action then become a list of POI items
 * built by createPOIItem. Values read from the JSON are kept in instance fields rather than
 * locals, so createPOIItem copies request-level fields set by createInstance into every item, and
 * values from one call stay visible to later calls on the same instance. createJson works the
 * other way, building a reply object for a "Location Request" upload action.
 */
package com.samsung.vsf.parser30;

import android.os.Bundle;
import android.util.Log;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.LocalSearchData;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib30.utils.AppUtility;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class SamsungLocalSearchParser parses SamsungLocalSearch response.
 * 
 */
public final class SamsungLocalSearchParser extends ParserMethods {

    /** The m poi items list. */
    private ArrayList<LocalSearchData.PoiItems> mPoiItemsList = null;

    /** The m json driver response. */
    private JSONObject                          mJSONDriverResponse = new JSONObject();

    /** The m json data. */
    private JSONObject                          mJSONData = new JSONObject();

    /** The m local search data. */
    private LocalSearchData                     mLocalSearchData = null;
    /**
     * Written into the bundle as "widgetAction". It starts as "DISPLAY", but branches that assign
     * it leave the new value for later calls on the same instance, including the "POI Request" and
     * other driver paths, which only read it.
     */
    private String                              widgetAction = "DISPLAY";
    /**
     * Written into the bundle as "widgetId". It starts at 0, and branches set it to 0, 1 or 3.
     * Paths that do not assign it pass on whatever value an earlier call left.
     */
    private int                                 widgetId;
    private String                              actionName = null;
    private String                              actionType = null;
    private String                              state = null;
    private String                              distance = null;
    private String                              hours = null;
    private String                              country = null;
    /**
     * Request-level location. It is set by several createInstance branches, passed into
     * LocalSearchData, and copied into every PoiItems built by createPOIItem.
     */
    private String                              location = null;
    /**
     * Holds the "requestedCity" value for POI paths, and the "destination" value for "Get
     * Directions Between Locations". It is also copied into each POI item.
     */
    private String                              requestedCity = null;
    private String                              city = null;
    private String                              requestedBusinessName = null;
    private String                              longitude = null;
    private String                              email = null;
    private String                              userRating = null;
    private String                              phoneNumber = null;
    private String                              address = null;
    private String                              lat = null;
    private String                              poiName = null;
    private String                              businessURL = null;
    private String                              reviewCount = null;
    private String                              categoryName = null;
    /**
     * Not cleared with the other item fields in createPOIItem. It only gets "5" once every read
     * before it has succeeded.
     */
    private String                              ratingCount = null;
    private String                              zipCode = null;
    private String                              category = null;
    private String                              units = null;
    private String                              listCount = null;
    private String                              dataType = null;
    private String                              requestedLandmarkName = null;
    private String                              requestedState = null;
    private String                              latitude = null;
    /**
     * Only the "Get Directions Between Locations" branch sets this, from the "source" key. That
     * branch passes it as the last LocalSearchData constructor argument.
     */
    private String                              sourceCity = null;
    private String                              reviewText = null;

    // For the list of poiItems that may be obtained as response
    private int                                 poi_array_length = 0;

    /**
     * Process embedded response.
     * 
     * @param svResponse the sv response
     * @return the sV response
     */
    private SVResponse processEmbeddedResponse(SVResponse svResponse) {
        // Reads no JSON. The result carries only the action name, with a fixed DISPLAY/0 widget
        // pair.
        Log.d("SecLocalSearchParser", "parseEmbeddedResponse");
        Bundle bundle = svResponse.getBundleData();
        // A new LocalSearchData replaces whatever an earlier call left in the field.
        mLocalSearchData = new LocalSearchData();
        mLocalSearchData.setActionName(svResponse.getActionName());
        // Uses literals rather than the widgetAction and widgetId fields, so this path neither
        // reads nor changes them.
        bundle.putString("widgetAction", "DISPLAY");
        bundle.putInt("widgetId", 0);
        // The edited bundle is set back on the response before the parsed data is attached.
        svResponse.setBundleData(bundle);
        svResponse.setParsedData(mLocalSearchData);
        return svResponse;

    }

    /**
     * Returns the same response object with parsed data and bundle entries filled in on most
     * paths. The "Time/Distance To Destination" path returns a popup response instead. When no
     * branch returns, the result is null. JSONException from a missing required key propagates to
     * the caller.
     */
    @Override
    public SVResponse createInstance(SVResponse svResponse100) throws JSONException, ParseException, Exception
    {
        // A recognition engine value of 202 skips all JSON parsing and takes the fixed
        // processEmbeddedResponse result.
        if (svResponse100.getRecognitionEngine() == 202)
        {
            // The return value is not needed, because processEmbeddedResponse edits and returns
            // this same object.
            processEmbeddedResponse(svResponse100);
            return svResponse100;
        } else
        {
            // These are stored in fields because later branches and createPOIItem read them.
            // dataType selects the single-item case further down.
            actionName = svResponse100.getActionName();
            actionType = svResponse100.getActionType();
            dataType = svResponse100.getDataType();

            // Only checked after every action-name branch has failed to return. "Agent Response"
            // is the sole value handled there.
            String responseType = svResponse100.getResponseType();
            Bundle bundle = svResponse100.getBundleData();
            JSONObject json = svResponse100.getJSONData();

            // optString gives "" for a missing "type", so such responses take the non-driver path
            // rather than throwing.
            if (json.optString("type").equalsIgnoreCase("Driver Request"))
            {
                if (actionName.equalsIgnoreCase("Time To Destination Request")
                        || actionName.equalsIgnoreCase("Distance To Destination Request")) {
                    // The caller gets the popup response built here instead of the input response.
                    return NotSupportedFeaturesPopUp.showPopUp("Time/Distance To Destination");
                } else if (actionName.equalsIgnoreCase("POI Request"))
                {
                    // The raw JSON becomes the parsed data, not a LocalSearchData. The widget pair
                    // comes from the fields: "DISPLAY"/0 on a new instance, or whatever an earlier
                    // call set.
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svResponse100.setBundleData(bundle);
                    svResponse100.setParsedData(svResponse100.getJSONData());
                    return svResponse100;
                } else if (actionName.equalsIgnoreCase("Location Request"))
                {
                    // Only the action name is carried. The coordinates are added later, when
                    // createJson answers this request.
                    mLocalSearchData = new LocalSearchData();
                    mLocalSearchData.setActionName(actionName);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svResponse100.setBundleData(bundle);
                    svResponse100.setParsedData(mLocalSearchData);
                    return svResponse100;
                } else
                {
                    // No new LocalSearchData is built for other driver actions. The parsed data is
                    // whatever an earlier call left in the field, or null on a new instance.
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svResponse100.setBundleData(bundle);
                    svResponse100.setParsedData(mLocalSearchData);
                    return svResponse100;
                }
            } else
            {

                // Korean POI specific check: If action name = List POI Items -
                // Empty, we need to map it to LocalSearchData.

                if (N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR")
                        && actionName.equalsIgnoreCase("List POI Items - Empty"))
                {
                    // Matched before the general list at 371, which gives "List POI Items - Empty"
                    // null parsed data. Here, under locale "ko-KR", the same action still yields a
                    // LocalSearchData.
                    widgetId = 1;
                    widgetAction = "Launch";
                    JSONObject data = svResponse100.getJSONData().getJSONObject("data");

                    // "location" is required: getJSONObject throws JSONException when it is
                    // absent. optString returns "" when "value" is missing, never null.
                    location = data.getJSONObject("location").optString(
                            "value");

                    // The three requested fields are optional here and fall back to "". For
                    // example, data with only "location" gives requestedCity "" and requestedState
                    // "".
                    if (data.has("requestedBusinessName") == true)
                        requestedBusinessName = data.getJSONObject("requestedBusinessName")
                                .optString("value");
                    else
                        requestedBusinessName = "";

                    if (data.has("requestedCity") == true)
                        requestedCity = data.getJSONObject("requestedCity").optString(
                                "value");
                    else
                        requestedCity = "";

                    if (data.has("requestedState") == true)
                        requestedState = data.getJSONObject("requestedState").optString(
                                "value");
                    else
                        requestedState = "";

                    // With an empty location the field is not replaced. The parsed data is then
                    // whatever LocalSearchData an earlier call stored.
                    if (location != null && !location.isEmpty()) {
                        // categoryName and listCount are passed as the fields currently hold them.
                        // This branch does not read them from the JSON.
                        mLocalSearchData = new LocalSearchData(actionName, actionType, null, requestedCity, listCount,
                                location,
                                requestedBusinessName, categoryName, null, requestedState,
                                mPoiItemsList, null, null, null);
                    }

                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svResponse100.setBundleData(bundle);
                    svResponse100.setParsedData(mLocalSearchData);
                    return svResponse100;
                } else if (actionName.equalsIgnoreCase("Navigate to Personal Destination")
                        || actionName.equalsIgnoreCase("Navigate to Location"))
                {
                    // Both navigation actions launch widget 1 and need a "location" key. Only the
                    // personal destination action also reads place and method ids.
                    widgetId = 1;
                    widgetAction = "Launch";

                    JSONObject data = svResponse100.getJSONData().getJSONObject("data");

                    String myPlaceId = null;
                    String myPlaceMethodTypeId = null;
                    String destinationType = null;

                    if (actionName.equalsIgnoreCase("Navigate to Personal Destination"))
                    {

                        // "myplaceId" and "methodTypeId" are required for this action. A missing
                        // one throws JSONException before any result is built.
                        myPlaceId = data.getJSONObject("myplaceId").optString(
                                "value");
                        myPlaceMethodTypeId = data.getJSONObject("methodTypeId")
                                .optString("value");

                        // When location is non-empty, this object is replaced at 224 and the
                        // decoded place id, method id and destination type are copied over.
                        mLocalSearchData = new LocalSearchData();
                        mLocalSearchData.setActionName(actionName);
                        mLocalSearchData.setActionType(actionType);

                        // "destination" is optional, so destinationType stays null when it is
                        // absent.
                        if (data.has("destination")) {
                            destinationType = data
                                    .getJSONObject("destination").optString(
                                            "value");
                            mLocalSearchData.setDestinationType(destinationType);
                        }

                        // optString never returns null, so both ids are non-null whenever this
                        // point is reached, possibly as "".
                        if ((myPlaceId != null) && (myPlaceMethodTypeId != null)) {
                            mLocalSearchData.setMyplace_Id(PLMUtils.decodedId(myPlaceId));
                            mLocalSearchData.setMyplace_method_Id(myPlaceMethodTypeId);
                        }
                    }

                    // Read for both actions, so a missing "location" throws even after the
                    // personal-destination object was prepared.
                    location = data.getJSONObject("location").optString(
                            "value");

                    // For "Navigate to Location" with an empty location, the field is not
                    // reassigned and holds whatever an earlier call stored.
                    if (location != null && !location.isEmpty()) {
                        mLocalSearchData = new LocalSearchData(actionName, actionType, null, requestedCity, listCount,
                                location,
                                requestedBusinessName, categoryName, null, requestedState,
                                mPoiItemsList, null, null, null);
                        // The replacement object needs the personal destination values re-applied.
                        if (myPlaceId != null && !myPlaceId.isEmpty())
                            mLocalSearchData.setMyplace_Id(PLMUtils.decodedId(myPlaceId));
                        // For "Navigate to Location" these locals are still null, so nothing is
                        // copied. For the personal action, the method id is always copied, even
                        // when "".
                        if (myPlaceMethodTypeId != null)
                            mLocalSearchData.setMyplace_method_Id(myPlaceMethodTypeId);
                        // Copied only when the optional "destination" key was present above.
                        if (destinationType != null)
                            mLocalSearchData.setDestinationType(destinationType);
                    }

                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svResponse100.setBundleData(bundle);
                    svResponse100.setParsedData(mLocalSearchData);
                    return svResponse100;

                } else if (actionName.equalsIgnoreCase("Find Landmark"))
                {
                    // Only "requestedLandmarkName" is read, and it is required. The location, city
                    // and state arguments are the fields' current values from earlier calls.
                    widgetId = 1;
                    widgetAction = "Launch";
                    JSONObject data = svResponse100.getJSONData().getJSONObject("data");
                    requestedLandmarkName = data.getJSONObject("requestedLandmarkName").optString(
                            "value");

                    // The landmark name goes in the ninth constructor argument, which every other
                    // branch passes as null.
                    mLocalSearchData = new LocalSearchData(actionName, actionType, null, requestedCity, listCount,
                            location,
                            requestedBusinessName, categoryName, requestedLandmarkName, requestedState,
                            mPoiItemsList, null, null, null);

                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svResponse100.setBundleData(bundle);
                    svResponse100.setParsedData(mLocalSearchData);
                    return svResponse100;

                } else if (actionName.equalsIgnoreCase("Get Directions Between Locations"))
                {

                    // The required "destination" and "source" keys fill requestedCity and
                    // sourceCity. The location argument is null, and sourceCity is the last
                    // constructor argument.
                    widgetId = 1;
                    widgetAction = "Launch";
                    JSONObject data = svResponse100.getJSONData().getJSONObject("data");
                    requestedCity = data.getJSONObject("destination").optString(
                            "value");
                    sourceCity = data.getJSONObject("source").optString(
                            "value");
                    mLocalSearchData = new LocalSearchData(actionName, actionType, null, requestedCity, listCount,
                            null,
                            requestedBusinessName, categoryName, requestedLandmarkName, requestedState,
                            mPoiItemsList, null, null, sourceCity);

                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svResponse100.setBundleData(bundle);
                    svResponse100.setParsedData(mLocalSearchData);
                    return svResponse100;

                } else if (actionName.equalsIgnoreCase("Get Location"))
                {
                    widgetId = 1;
                    widgetAction = "Launch";
                    JSONObject data = svResponse100.getJSONData().getJSONObject("data");
                    // "longitude" is read with getJSONObject, so a missing longitude throws
                    // JSONException.
                    latitude = data.optJSONObject("latitude").optString(
                            "value");
                    longitude = data.getJSONObject("longitude").optString(
                            "value");

                    // Must run after both reads. When AppUtility.checkForChineseModel() is true,
                    // the device coordinates replace the values just parsed from the JSON.
                    setLatLongForChineseDevices();

                    // The coordinates go in the twelfth and thirteenth constructor arguments,
                    // which other branches pass as null.
                    mLocalSearchData = new LocalSearchData(actionName, actionType, null, requestedCity, listCount,
                            null,
                            requestedBusinessName, categoryName, requestedLandmarkName, requestedState,
                            mPoiItemsList, latitude, longitude, null);

                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svResponse100.setBundleData(bundle);
                    svResponse100.setParsedData(mLocalSearchData);
                    return svResponse100;

                } else if (actionName.equalsIgnoreCase("Show on Map"))
                {
                    // The only "Launch" path that uses widget id 0 rather than 1.
                    widgetId = 0;
                    widgetAction = "Launch";
                    JSONObject data = svResponse100.getJSONData().getJSONObject("data");

                    // The address is composed only when all three keys exist. For example, address
                    // "1 Main St", city "Springfield" and state "IL" give location "1 Main St
                    // Springfield IL". Otherwise "location" is required.
                    if (data.has("address")
                            && data.has("state") && data.has("city"))
                    {
                        address = data.getJSONObject("address").optString(
                                "value");
                        city = data.getJSONObject("city").optString(
                                "value");
                        state = data.getJSONObject("state").optString(
                                "value");

                        // A present key with an empty "value" adds an empty part, so the result
                        // can hold doubled spaces.
                        location = address + " " + city + " "
                                + state;
                    } else
                    {
                        location = data.getJSONObject("location").optString(
                                "value");
                    }
                    mLocalSearchData = new LocalSearchData(actionName, actionType, null, requestedCity, listCount,
                            location,
                            requestedBusinessName, categoryName, requestedLandmarkName, requestedState,
                            mPoiItemsList, null, null, null);

                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svResponse100.setBundleData(bundle);
                    svResponse100.setParsedData(mLocalSearchData);
                    return svResponse100;

                } else if (actionName.equalsIgnoreCase("Navigate to Personal Destination No Address"))
                {
                    // When the destination check below fails, this branch does not return. Control
                    // falls through to the responseType check, with this new object already stored
                    // in the field.
                    mLocalSearchData = new LocalSearchData();
                    mLocalSearchData.setActionName(actionName);
                    // Each has() check guards the optJSONObject call after it, so a missing level
                    // ends the chain instead of dereferencing null.
                    if (json.has("data")
                            && json.optJSONObject("data").has("destination")
                            && json.optJSONObject("data")
                                    .optJSONObject("destination")
                                    .has("value"))
                    {

                        String destination = json.optJSONObject("data")
                                .optJSONObject("destination")
                                .optString("value");
                        SVoiceLog.info("Destination", "Destination given value " + destination);
                        mLocalSearchData.setDestinationType(destination);
                        // Uses "DISPLAY"/0 and stores them in the fields, so later calls that read
                        // the fields see these values.
                        widgetId = 0;
                        widgetAction = "DISPLAY";
                        bundle.putString("widgetAction", widgetAction);
                        bundle.putInt("widgetId", widgetId);
                        svResponse100.setBundleData(bundle);
                        svResponse100.setParsedData(mLocalSearchData);
                        return svResponse100;
                    }

                } else if (actionName.equalsIgnoreCase("Unsupported Feature")
                        || actionName.equalsIgnoreCase("Time to Destination Unavailable")
                        || actionName.equalsIgnoreCase("Error")
                        || actionName.equalsIgnoreCase("Distance to Destination Unavailable")
                        || actionName.equalsIgnoreCase("List POI Items - Empty"))
                {
                    // These actions return with null parsed data and the bundle left as received.
                    // No widget entries are written.
                    svResponse100.setParsedData(null);
                    return svResponse100;
                } else if (actionName.equalsIgnoreCase("Navigate Catch")
                        || actionName.equalsIgnoreCase("Turn Off Screen")
                        || actionName.equalsIgnoreCase("Navigate to Gas Station")
                        || actionName.equalsIgnoreCase("Navigate to Parking")
                        || actionName.equalsIgnoreCase("Close Navigation")
                        || actionName.equalsIgnoreCase("Pause Navigation")
                        || actionName.equalsIgnoreCase("Stop Navigation")
                        || actionName.equalsIgnoreCase("Cancel Route - No Route") || actionName.equalsIgnoreCase("Map")
                        || actionName.equalsIgnoreCase("Add My Place") || actionName.equalsIgnoreCase("Route")
                        || actionName.equalsIgnoreCase("Navigation App Not Installed")
                        || actionName.equalsIgnoreCase("Install App - Confirmed")
                        || actionName.equalsIgnoreCase("Install App - Rejected")
                        || actionName.equalsIgnoreCase("Cancel Navigation")
                        || actionName.equalsIgnoreCase("Cancel Music"))
                {
                    // Each of these actions yields a LocalSearchData with only the action name,
                    // plus a fixed DISPLAY/0 pair that does not touch the fields.
                    mLocalSearchData = new LocalSearchData();
                    mLocalSearchData.setActionName(actionName);
                    bundle.putString("widgetAction", "DISPLAY");
                    bundle.putInt("widgetId", 0);
                    svResponse100.setBundleData(bundle);
                    svResponse100.setParsedData(mLocalSearchData);
                    return svResponse100;
                } else if (actionName.equalsIgnoreCase("Car Mode - Number Selection"))
                {
                    mLocalSearchData = new LocalSearchData();
                    mLocalSearchData.setActionName(actionName);
                    // "index" is optional. When absent, the result has only the action name.
                    if (json.optJSONObject("data").has("index"))
                        mLocalSearchData.setIndex(json.optJSONObject("data")
                                .optJSONObject("index")
                                .optString("value"));
                    bundle.putString("widgetAction", "DISPLAY");
                    bundle.putInt("widgetId", 0);
                    svResponse100.setBundleData(bundle);
                    svResponse100.setParsedData(mLocalSearchData);
                    return svResponse100;
                } else if (actionName.equalsIgnoreCase("Car Mode Disambiguate Support")
                        || actionName.equalsIgnoreCase("Selected List Item"))
                {
                    // "location" is required here. A missing "data" or "location" key throws
                    // JSONException.
                    location = json.getJSONObject("data").getJSONObject("location")
                            .optString("value");

                    // An empty location leaves the field as an earlier call left it. The bundle
                    // still gets DISPLAY/0.
                    if (location != null && !location.isEmpty()) {
                        mLocalSearchData = new LocalSearchData();
                        mLocalSearchData.setActionName(actionName);
                        mLocalSearchData.setLocation(location);
                    }
                    bundle.putString("widgetAction", "DISPLAY");
                    bundle.putInt("widgetId", 0);
                    svResponse100.setBundleData(bundle);
                    svResponse100.setParsedData(mLocalSearchData);
                    return svResponse100;
                }

                // Reached by non-driver responses whose action name matched none of the branches
                // above, and by the no-address branch when no destination was found. Other
                // response types fall through to the final return null.
                if (responseType.equalsIgnoreCase("Agent Response"))
                {
                    widgetAction = "DISPLAY";

                    // Without "data", the bundle gets the current widget fields and the parsed
                    // data is whatever the field holds, possibly the no-address object built
                    // above.
                    if (svResponse100.getJSONData().has("data"))
                    {
                        JSONObject data = svResponse100.getJSONData().getJSONObject("data");
                        // A new list is created for each agent response with data, even one where
                        // neither case below adds items.
                        mPoiItemsList = new ArrayList<LocalSearchData.PoiItems>();
                        if (actionName.equalsIgnoreCase("List POI Items"))
                        {
                            // "moreURL", "requestedCity", "categoryName", "location" and
                            // "requestedBusinessName" are required. "requestedState" is optional,
                            // and when absent it keeps its earlier value rather than becoming "".
                            String more_url = data.getJSONObject("moreURL").optString(
                                    "value");

                            requestedCity = data.getJSONObject("requestedCity").optString(
                                    "value");
                            if (data.has("requestedState") == true)
                                requestedState = data.getJSONObject("requestedState").optString(
                                        "value");

                            categoryName = data.getJSONObject("categoryName").optString(
                                    "value");
                            location = data.getJSONObject("location").optString(
                                    "value");
                            requestedBusinessName = data.getJSONObject("requestedBusinessName")
                                    .optString("value");
                            // Accepts either key spelling for the items array, trying "poiItems"
                            // first and then "POI Items".
                            JSONArray poiItems = data.optJSONArray("poiItems");
                            if (poiItems == null) {
                                poiItems = data.optJSONArray("POI Items");
                            }
                            // widgetId becomes 3 only inside the loop. For example, an empty array
                            // leaves it at the value an earlier call left, or 0 on a new instance.
                            poi_array_length = poiItems.length();
                            for (int i = 0; i < poi_array_length; i++) {
                                JSONObject jsonObjectPOI = poiItems.getJSONObject(i);
                                // POI list results use widget id 3.
                                widgetId = 3;

                                // createPOIItem copies requestedCity, requestedBusinessName,
                                // location and requestedState into each item, so those fields must
                                // be set above before the loop runs.
                                mPoiItemsList.add(createPOIItem(jsonObjectPOI));
                            }
                            mLocalSearchData = new LocalSearchData(actionName, actionType, null, requestedCity,
                                    listCount, location,
                                    requestedBusinessName, categoryName, null, requestedState,
                                    mPoiItemsList, null, null, null);
                            // The "moreURL" value is attached after construction, since the
                            // constructor has no parameter for it.
                            mLocalSearchData.setMore_url(more_url);

                        } else if (dataType.equalsIgnoreCase("POI Item"))
                        {
                            // The single-item case treats the "data" object itself as one POI
                            // item, with widget id 1.
                            widgetId = 1;

                            widgetAction = "DISPLAY";
                            // Only the confirmed navigate and call actions launch. Other
                            // single-item actions display.
                            if (actionName.equalsIgnoreCase("Navigate to POI Item - Confirmed")
                                    || actionName.equalsIgnoreCase("Call POI Item - Confirmed"))
                                widgetAction = "Launch";
                            requestedCity = data.getJSONObject("requestedCity").optString(
                                    "value");
                            if (data.has("requestedState") == true)
                                requestedState = data.getJSONObject("requestedState").optString(
                                        "value");
                            categoryName = data.getJSONObject("categoryName").optString(
                                    "value");
                            location = data.getJSONObject("location").optString(
                                    "value");
                            requestedBusinessName = data.getJSONObject("requestedBusinessName")
                                    .optString("value");

                            // The item is built after the request-level fields above, so it
                            // carries this response's values.
                            mPoiItemsList.add(createPOIItem(data));
                            mLocalSearchData = new LocalSearchData(actionName, actionType, null, requestedCity,
                                    listCount, location,
                                    requestedBusinessName, categoryName, requestedLandmarkName, requestedState,
                                    mPoiItemsList, null, null, null);

                        }

                    }
                    // When neither case matched, mLocalSearchData is not rebuilt and the parsed
                    // data is whatever an earlier call stored.
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svResponse100.setBundleData(bundle);
                    svResponse100.setParsedData(mLocalSearchData);
                    return svResponse100;
                }
            }
        }
        // Reached only for non-driver responses that matched no action branch and are not "Agent
        // Response", or by the no-address fall-through when responseType differs.
        return null;

    }

    /**
     * Creates the poi item.
     * 
     * @param jsonData the json data
     * @return the poi items
     */
    private LocalSearchData.PoiItems createPOIItem(JSONObject jsonData)
    {
        // The item fields are cleared first and overwritten one by one, so a missing required key
        // throws at that point and is only logged. The item is then built from the keys read so
        // far, and the fields not read are null.
        poiName = businessURL = distance = address = city = state = zipCode = country = null;
        phoneNumber = longitude = lat = email = hours = reviewCount = reviewText = null;
        units = userRating = category = null;
        try {

            // Keys are read in this fixed order and a missing one stops the rest. For example, if
            // "email" is absent, poiName through lat hold values while email, hours, reviewCount,
            // reviewText, units, userRating and category stay null.
            poiName = jsonData.getJSONObject("poiName").optString("value");
            businessURL = jsonData.getJSONObject("businessURL").optString(
                    "value");
            distance = jsonData.getJSONObject("distance")
                    .optString("value");

            address = jsonData.getJSONObject("address").optString("value");
            city = jsonData.getJSONObject("city").optString("value");
            state = jsonData.getJSONObject("state").optString("value");

            zipCode = jsonData.getJSONObject("zipCode").optString("value");
            country = jsonData.getJSONObject("country").optString("value");
            phoneNumber = jsonData.getJSONObject("phoneNumber").optString(
                    "value");
            // The JSON key is "long", and its value is stored in the longitude field.
            longitude = jsonData.getJSONObject("long").optString(
                    "value");
            lat = jsonData.getJSONObject("lat").optString("value");
            email = jsonData.getJSONObject("email").optString("value");
            hours = jsonData.getJSONObject("hours").optString("value");
            reviewCount = jsonData.getJSONObject("reviewCount").optString(
                    "value");

            // reviewText, units and category stay null when absent.
            if (jsonData.has("reviewText")) {
                reviewText = jsonData.getJSONObject("reviewText").optString(
                        "value");
            }

            if (jsonData.has("units") == true)
                units = jsonData.getJSONObject("units").optString("value");
            else
                units = null;

            // Set only when every read before it succeeded. After an earlier failure, ratingCount
            // keeps its value from a previous item, or null if none has been set.
            ratingCount = "5";
            userRating = jsonData.getJSONObject("userRating").optString(
                    "value");
            // "category" is optional, so it stays null when absent, because of the reset at the
            // top.
            if (jsonData.has("category"))
            {
                category = jsonData.getJSONObject("category").optString(
                        "value");
            }
        } catch (JSONException e) {
            // The exception is logged and not rethrown, so a partly read item is still returned
            // and added to the list.
            Log.d("SecLocalSearchParser", "JSONException " + e.toString());
        }

        // The last seven arguments are request-level fields set in createInstance, and units and
        // reviewText, so each item in a list shares the same requested city, business name,
        // location and state.
        return new LocalSearchData.PoiItems(poiName, businessURL, distance, address,
                city, state, zipCode,
                country, phoneNumber, longitude, lat, email, hours, reviewCount,
                ratingCount, userRating, requestedCity, requestedBusinessName,
                category, location, requestedState, units, reviewText);
    }

    /**
     * Builds the reply for a "Location Request" query and returns null for any other action. The
     * query data must be a LocalSearchData, or the cast throws ClassCastException.
     */
    public JSONObject createJson(SVUploadAction svUploadAction100) throws JSONException
    {

        // Overwrites the shared actionName field, which createInstance also uses.
        LocalSearchData queryData = (LocalSearchData) svUploadAction100.getQueryData();
        actionName = queryData.getActionName();
        // The reply objects are instance fields, so repeated calls reuse and overwrite the same
        // JSONObjects and return the same instance.
        mJSONDriverResponse.put("agent", "POI");
        if (actionName.equalsIgnoreCase("Location Request"))
        {
            mJSONDriverResponse.put("action", "Location Reply");

            // Chinese models reply with a zero location.
            if (AppUtility.checkForChineseModel())
            {
                // Coordinates are stored as strings. In this case they are the literal "0", not
                // values from the device.
                mJSONData.put("latitude", "0");
                mJSONData.put("longitude", "0");
            } else if (actionName.equalsIgnoreCase("Location Request"))
            {
                // This branch always runs when checkForChineseModel() is false, because the outer
                // condition already matched "Location Request".
                mJSONData.put("latitude",
                        AppUtility.getLatitude(N66_CommonHandler.getApplicationContext()));
                mJSONData.put("longitude",
                        AppUtility.getLongitude(N66_CommonHandler.getApplicationContext()));
            }
            // mJSONData is nested inside the reply object, so later changes to mJSONData show in
            // any reply already returned.
            mJSONDriverResponse.put("data", mJSONData);
            return mJSONDriverResponse;
        } else
        {
            // "agent" has already been put on the shared reply object before this null return.
            return null;
        }
    }

    /**
     * Uses the device location on Chinese models (action name: Get Location).
     */
    private void setLatLongForChineseDevices()
    {
        // When the check is false, the coordinates parsed from the JSON are left unchanged.
        if (AppUtility.checkForChineseModel())
        {
            // Replaces the values read from the JSON with the AppUtility location for the
            // application context.
            latitude = AppUtility.getLatitude(N66_CommonHandler.getApplicationContext());
            longitude = AppUtility.getLongitude(N66_CommonHandler.getApplicationContext());
            Log.d("SLSP", "No conversion :" + latitude + "," + longitude);
        }
    }
}
