/*
 * Holds the shared string constants for location and navigation exchanges: lower-camel-case keys
 * such as "poiItems" or "latitude" for fields inside a response, spaced phrases such as "Show
 * Route" for action names, and a few agent, data-type, request and preference keys. No method or
 * state lives here. Each value is a public static final String initialised with a literal, so Java
 * treats it as a constant and copies it into every class that reads it; a changed value takes
 * effect only in classes built again afterwards.
 */
package com.samsung.vsf.sharedlib.database;

public class SamsungPOIConstants {

  /**
   * The status key is capitalised, unlike most field keys below, so an exact-match lookup of
   * "status" would not find it.
   */
  public static final String RESPONSE_STATUS = "Status";
  public static final String RESPONSE_DISTANCE = "distance";
  public static final String RESPONSE_UNITS = "units";


  /**
   * The data-type value "POI Item" and the filtered key "POI Items" differ only by a final s, and
   * neither equals the camel-case key "poiItems" below; an exact string comparison keeps all three
   * apart.
   */
  public static final String RESPONSE_DATATYPE_POI_ITEM = "POI Item";
  public static final String RESPONSE_POI_ITEMS_FILTERED = "POI Items";
  public static final String RESPONSE_SOURCE = "source";

  public static final String RESPONSE_POI_ITEMS = "poiItems";
  public static final String RESPONSE_STATE = "state";
  public static final String RESPONSE_CITY = "city";
  public static final String RESPONSE_COUNTRY = "country";
  public static final String RESPONSE_ZIPCODE = "zipCode";
  public static final String RESPONSE_ADDRESS = "address";
  public static final String RESPONSE_POI_NAME = "poiName";
  public static final String RESPONSE_CATEGORY = "category";
  public static final String RESPONSE_CATEGORY_NAME = "categoryName";
  public static final String RESPONSE_REQUESTED_STATE = "requestedState";
  public static final String RESPONSE_REQUESTED_CITY = "requestedCity";
  public static final String RESPONSE_USER_RATING = "userRating";
  public static final String RESPONSE_REVIEW_TEXT = "reviewText";
  public static final String RESPONSE_REVIEW_COUNT = "reviewCount";
  /**
   * Two spellings of each coordinate key exist, "lat"/"long" and "latitude"/"longitude"; a value
   * stored under one is not found under the other.
   */
  public static final String RESPONSE_LONG = "long";
  public static final String RESPONSE_LAT = "lat";
  public static final String RESPONSE_LATITUDE = "latitude";
  public static final String RESPONSE_LONGITUDE = "longitude";

  public static final String RESPONSE_HOURS = "hours";
  public static final String RESPONSE_PHONE_NUMBER = "phoneNumber";
  public static final String RESPONSE_EMAIL = "email";
  public static final String RESPONSE_BUSINESS_URL = "businessURL";

  public static final String RESPONSE_REQUESTED_BUSINESS_NAME = "requestedBusinessName";
  public static final String RESPONSE_LOCATION = "location";
  public static final String RESPONSE_REQUESTED_LANDMARK_NAME = "requestedLandmarkName";
  /**
   * Despite the ACTION_NAME prefix, the value "moreURL" is camel case like the field keys around
   * it.
   */
  public static final String RESPONSE_ACTION_NAME_MORE_URL = "moreURL";

  public static final String RESPONSE_DESTINATION = "destination";
  public static final String RESPONSE_ROUTE = "route";

  public static final String POI_AGENT = "POI";
  public static final String POI_DATA = "data";


  public static final String APPLICATION_POI_RESPONSE_DATATYPE ="dataType";

  public static final String RESPONSE_ACTION_NAME_ERROR = "Error";

  /**
   * From here on the values are spaced phrases with capitalised words, and several contain " - "
   * as a separator, as in "Install App - Confirmed"; a comparison must match the spaces and hyphen
   * exactly.
   */
  public static final String RESPONSE_PREVIOUS_ROUTE_CHECK = "Previous Route Check Reply";
  public static final String RESPONSE_ACTION_NAME_SELECTED_LIST_ITEM = "Selected List Item";
  public static final String RESPONSE_ACTION_NAME_INSTALL_APP_CONFIRMED = "Install App - Confirmed";
  public static final String RESPONSE_ACTION_NAME_INSTALL_APP_REJECTED = "Install App - Rejected";
  public static final String RESPONSE_ACTION_NAME_NAVIGATION_APP_NOT_INSTALLED = "Navigation App Not Installed";
  public static final String RESPONSE_ACTION_NAME_CAR_MODE_DISAMBIGUATE_SUPPORT = "Car Mode Disambiguate Support";
  public static final String RESPONSE_ACTION_NAME_NUMBER_SELECTION = "Car Mode - Number Selection";

  public static final String RESPONSE_ACTION_NAME_HELP = "Help";
  public static final String RESPONSE_ACTION_NAME_TRAFFIC_DESTINATION = "Get Traffic To Destination";
  public static final String RESPONSE_ACTION_NAME_TRAFFIC_LOCATIONS = "Get Traffic Between Locations";
  public static final String RESPONSE_ACTION_NAME_GET_DIRECTIONS_BETWEEN_LOCATIONS = "Get Directions Between Locations";
  /**
   * The plain, no-address and type personal-destination values all begin with "Navigate to
   * Personal Destination", so a prefix test such as startsWith would match all three; only an
   * exact comparison tells them apart.
   */
  public static final String RESPONSE_ACTION_NAME_NAVIGATE_PERSONAL_DESTINATION = "Navigate to Personal Destination";
  public static final String RESPONSE_ACTION_NAME_NAVIGATE_PERSONAL_DESTINATION_NO_ADDRESS = "Navigate to Personal Destination No Address";
  public static final String RESPONSE_ACTION_NAME_NAVIGATE_PERSONAL_DESTINATION_TYPE = "Navigate to Personal Destination Type";
  public static final String RESPONSE_ACTION_NAME_SHOW_ROUTE = "Show Route";
  public static final String RESPONSE_ACTION_NAME_NAVIGATE_TO_LOCATION = "Navigate to Location";
  public static final String RESPONSE_ACTION_NAME_STOP_NAVIGATION = "Stop Navigation";
  public static final String RESPONSE_ACTION_NAME_CANCEL_NAVIGATION = "Cancel Navigation";
  public static final String RESPONSE_ACTION_NAME_PAUSE_NAVIGATION = "Pause Navigation";
  public static final String RESPONSE_ACTION_NAME_CLOSE_NAVIGATION = "Close Navigation";
  /**
   * Same prefix overlap: "Cancel Route" is the start of "Cancel Route - No Route".
   */
  public static final String RESPONSE_ACTION_NAME_CANCEL_ROUTE = "Cancel Route";
  public static final String RESPONSE_ACTION_NAME_CANCEL_ROUTE_NO_ROUTE = "Cancel Route - No Route";
  /**
   * "Route" differs from RESPONSE_ROUTE ("route") only in case, so equals tells them apart but
   * equalsIgnoreCase does not.
   */
  public static final String RESPONSE_ACTION_NAME_ROUTE = "Route";
  public static final String RESPONSE_ACTION_NAME_REVERSE_ROUTE = "Reverse Route";
  public static final String RESPONSE_ACTION_NAME_DISTANCE_TO_DESTINATION_UNAVAILABLE = "Distance to Destination Unavailable";
  public static final String RESPONSE_ACTION_NAME_TIME_TO_DESTINATION_UNAVAILABLE = "Time to Destination Unavailable";
  public static final String RESPONSE_ACTION_NAME_UNSUPPORTED_FEATURE = "Unsupported Feature";
  public static final String RESPONSE_ACTION_NAME_SHOW_ON_MAP = "Show on Map";
  /**
   * The empty-list value extends the plain list value with " - Empty", giving the same prefix
   * overlap as the route and destination names.
   */
  public static final String RESPONSE_ACTION_NAME_LIST_POI_ITEMS = "List POI Items";
  public static final String RESPONSE_ACTION_NAME_LIST_POI_ITEMS_EMPTY = "List POI Items - Empty";
  public static final String RESPONSE_ACTION_NAME_ADD_POI_ITEM_AS_FAVORITE = "Add POI Item to Favorites";
  public static final String RESPONSE_ACTION_NAME_ADD_MY_PLACE = "Add My Place";
  public static final String RESPONSE_ACTION_NAME_NAVIGATE_TO_POI_ITEM_CONFIRMED = "Navigate to POI Item - Confirmed";
  public static final String RESPONSE_ACTION_NAME_CALL_POI_ITEM_CONFIRMED = "Call POI Item - Confirmed";
  public static final String RESPONSE_ACTION_NAME_FIND_LANDMARK = "Find Landmark";
  public static final String RESPONSE_ACTION_NAME_MAP = "Map";

  public static final String RESPONSE_ACTION_NAME_TURN_OFF_SCREEN = "Turn Off Screen";
  public static final String RESPONSE_ACTION_NAME_NAVIGATE_TO_PARKING = "Navigate to Parking";
  public static final String RESPONSE_ACTION_NAME_NAVIGATE_TO_GAS_STATION = "Navigate to Gas Station";
  /**
   * These constant names do not match their values word for word: NAVIGATION_LOCATION_TYPE holds
   * "Navigate by Type" and NAVIGATION_CITY_TYPE holds "Navigate in City by Type"; a string
   * comparison sees only the value.
   */
  public static final String RESPONSE_ACTION_NAME_NAVIGATION_LOCATION_TYPE = "Navigate by Type";
  public static final String RESPONSE_ACTION_NAME_NAVIGATION_CITY_TYPE = "Navigate in City by Type";
  public static final String RESPONSE_ACTION_NAME_NAVIGATE_CATCH = "Navigate Catch";


  /**
   * The location request and reply strings carry no RESPONSE_ prefix but use the same
   * spaced-phrase form as the action names.
   */
  public static final String LOC_REQUEST = "Location Request";
  public static final String LOC_REPLY = "Location Reply";
  public static final String RESPONSE_ACTION_NAME_GET_LOCATION = "Get Location";

  /**
   * The two preference keys return to camel case; the strings here are the keys themselves, not
   * stored settings.
   */
  public static final String USER_PREFERENCES_POI_USE_WEB_SEARCH = "poiUseWebSearch";
  public static final String USER_PREFERENCES_GEO_LOCATION_CLIENT = "getGeoLocationFromClient";

}
