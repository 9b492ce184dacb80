/*
 * Works out which kind of location a request map describes, and converts between US state and
 * territory abbreviations and full names. getRequestLocationType tests key pairs in a fixed order:
 * lat/long, zipcode/country, city/state, city/country, then userlat/userlong. It returns the code
 * of the first pair whose two values are both set. A set coordinate pair that fails
 * ClientDPUtil.isValidLatLong raises DPException with "104" instead. The two state conversions
 * keep no state: each call builds a new abbreviation table, read by key in one direction and
 * scanned by value in the other.
 */
package com.samsung.svoiceclientdp30;

import com.samsung.svoiceclientdp.ClientDPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <code><pre>
 * CLASS:
 *  LocationUtil
 *
 * DESCRIPTION:
 *  Class for Location specific utilities
 *  
 * EXTENDS: 
 *  None
 *  
 * IMPLEMENTS:
 *  None
 *
 * </pre></code>
 */

public class LocationUtil {
    
    /**
     * Lowest latitude in degrees; with MAX_LATITUDE it spans the full south-to-north range.
     */
    static final double MIN_LATITUDE = -90.0;

    static final double MAX_LATITUDE = 90.0;

    /**
     * Longitude limits in degrees, spanning west to east.
     */
    static final double MIN_LONGITUDE = -180.0;

    static final double MAX_LONGITUDE = 180.0;

    /**
     * Request-map keys read by getRequestLocationType; lat and long form the first pair it tests.
     */
    public static final String VBT_QRY_LAT             = "lat";

    public static final String VBT_QRY_LONG            = "long";

    public static final String VBT_QRY_ZIPCODE         = "zipcode";

    public static final String VBT_QRY_CITY            = "city";

    public static final String VBT_QRY_COUNTRY         = "country";

    public static final String VBT_QRY_STATE           = "state";

    /**
     * Second coordinate pair, tested only after every other pair is found incomplete.
     */
    public static final String VBT_QRY_USERLAT         = "userlat";

    public static final String VBT_QRY_USERLONG        = "userlong";

    /**
     * Codes returned by getRequestLocationType, one per key pair it recognises.
     */
    public static final int    LOCATION_LATLONG        = 1;

    public static final int    LOCATION_ZIPCNTRY       = 2;

    public static final int    LOCATION_CITYSTATE      = 3;

    public static final int    LOCATION_CITYCNTRY      = 4;

    public static final int    LOCATION_USERLATLONG    = 5;
    
    /**
     * <code><pre>
     * CLASS:
     *  LocationUtil
     *
     * DESCRIPTION:
     *  This method Gets location specifying parameters type from the parameter Map.
     *  illegal value for the lat/long combination will led to exception.
     *  
     * PARAMETERS:
     *  1. Map paramMap
     *  
     * RETURNS:
     *  int type
     *  DPException 
     * </pre></code>
     */
    public static int getRequestLocationType(Map<String, String> paramMap) throws DPException
    {
        // Stays 0, which no LOCATION_ constant uses, when no pair is complete, e.g. a map holding
        // city alone with neither state nor country.
        int type = 0;
        // Tested first, so a map with lat, long, zipcode and country yields LOCATION_LATLONG. An
        // invalid lat/long throws here even though zipcode and country would have matched.
        if ( ClientDPUtil.isSet ( paramMap.get ( VBT_QRY_LAT ) ) && ClientDPUtil.isSet ( paramMap.get ( VBT_QRY_LONG ) ) )
        {
            // check validity of lat and long
            if( ClientDPUtil.isValidLatLong ( paramMap.get ( VBT_QRY_LAT ), paramMap.get ( VBT_QRY_LONG ) ))
                type = LOCATION_LATLONG;
            else
                 throw new DPException( "104" );
        }
        else if ( ClientDPUtil.isSet ( paramMap.get ( LocationUtil.VBT_QRY_ZIPCODE ) ) && ClientDPUtil.isSet ( paramMap.get ( VBT_QRY_COUNTRY ) ) )
        {
            type = LOCATION_ZIPCNTRY;
        }
        else if ( ClientDPUtil.isSet ( paramMap.get ( VBT_QRY_CITY ) ) && ClientDPUtil.isSet ( paramMap.get ( VBT_QRY_STATE ) ) )
        {
            // City plus state is checked before city plus country, so a map carrying city, state
            // and country gives LOCATION_CITYSTATE.
            type = LOCATION_CITYSTATE;
        }
        else if ( ClientDPUtil.isSet ( paramMap.get ( VBT_QRY_CITY ) ) && ClientDPUtil.isSet ( paramMap.get ( VBT_QRY_COUNTRY ) ) )
        {
            // Reached only when neither lat/long, zipcode/country nor city/state is complete.
            type = LOCATION_CITYCNTRY;
        }
        else if ( ClientDPUtil.isSet ( paramMap.get ( VBT_QRY_USERLAT ) ) && ClientDPUtil.isSet ( paramMap.get ( VBT_QRY_USERLONG ) ) )
        {
            // check validity of user lat and long
            if( ClientDPUtil.isValidLatLong ( paramMap.get ( VBT_QRY_USERLAT ), paramMap.get ( VBT_QRY_USERLONG ) ))
                type = LOCATION_USERLATLONG;
            else
                 throw new DPException( "104" );
        }
        // Returns 0 rather than throwing when nothing matched; only an invalid coordinate pair
        // throws.
        return type;
    }
    
    /**
     * <code><pre>
     * CLASS:
     *  LocationUtil
     *
     * DESCRIPTION:
     *  This private method gives a Map of state abbreviations to corresponding full state names
     *  
     * PARAMETERS:
     *  None
     *  
     * RETURNS:
     *  Map
     * </pre></code>
     */
    private static Map<String, String> getStateAbbrToStateMap(){
    	
    	// A new map is filled on every call, so callers never share or alter one table; each
    	// lookup rebuilds all 59 entries.
    	Map<String, String> stateAbbrToStateMap = new HashMap<String, String>();
    	
        // Keys are upper-case two-letter codes. Besides the 50 states, the table covers DC and
        // territories such as Guam, Palau and Puerto Rico.
        stateAbbrToStateMap.put("AL", "Alabama");
        stateAbbrToStateMap.put("AK", "Alaska");
        stateAbbrToStateMap.put("AS", "American Samoa");
        stateAbbrToStateMap.put("AZ", "Arizona");
        stateAbbrToStateMap.put("AR", "Arkansas");
        stateAbbrToStateMap.put("CA", "California");
        stateAbbrToStateMap.put("CO", "Colorado");
        stateAbbrToStateMap.put("CT", "Connecticut");
        stateAbbrToStateMap.put("DE", "Delaware");
        stateAbbrToStateMap.put("DC", "District Of Columbia");
        stateAbbrToStateMap.put("FM", "Federated States Of Micronesia");
        stateAbbrToStateMap.put("FL", "Florida");
        stateAbbrToStateMap.put("GA", "Georgia");
        stateAbbrToStateMap.put("GU", "Guam");
        stateAbbrToStateMap.put("HI", "Hawaii");
        stateAbbrToStateMap.put("ID", "Idaho");
        stateAbbrToStateMap.put("IL", "Illinois");
        stateAbbrToStateMap.put("IN", "Indiana");
        stateAbbrToStateMap.put("IA", "Iowa");
        stateAbbrToStateMap.put("KS", "Kansas");
        stateAbbrToStateMap.put("KY", "Kentucky");
        stateAbbrToStateMap.put("LA", "Louisiana");
        stateAbbrToStateMap.put("ME", "Maine");
        stateAbbrToStateMap.put("MH", "Marshall Islands");
        stateAbbrToStateMap.put("MD", "Maryland");
        stateAbbrToStateMap.put("MA", "Massachusetts");
        stateAbbrToStateMap.put("MI", "Michigan");
        stateAbbrToStateMap.put("MN", "Minnesota");
        stateAbbrToStateMap.put("MS", "Mississippi");
        stateAbbrToStateMap.put("MO", "Missouri");
        stateAbbrToStateMap.put("MT", "Montana");
        stateAbbrToStateMap.put("NE", "Nebraska");
        stateAbbrToStateMap.put("NV", "Nevada");
        stateAbbrToStateMap.put("NH", "New Hampshire");
        stateAbbrToStateMap.put("NJ", "New Jersey");
        stateAbbrToStateMap.put("NM", "New Mexico");
        stateAbbrToStateMap.put("NY", "New York");
        stateAbbrToStateMap.put("NC", "North Carolina");
        stateAbbrToStateMap.put("ND", "North Dakota");
        stateAbbrToStateMap.put("MP", "Northern Mariana Islands");
        stateAbbrToStateMap.put("OH", "Ohio");
        stateAbbrToStateMap.put("OK", "Oklahoma");
        stateAbbrToStateMap.put("OR", "Oregon");
        stateAbbrToStateMap.put("PW", "Palau");
        stateAbbrToStateMap.put("PA", "Pennsylvania");
        stateAbbrToStateMap.put("PR", "Puerto Rico");
        stateAbbrToStateMap.put("RI", "Rhode Island");
        stateAbbrToStateMap.put("SC", "South Carolina");
        stateAbbrToStateMap.put("SD", "South Dakota");
        stateAbbrToStateMap.put("TN", "Tennessee");
        stateAbbrToStateMap.put("TX", "Texas");
        stateAbbrToStateMap.put("UT", "Utah");
        stateAbbrToStateMap.put("VT", "Vermont");
        stateAbbrToStateMap.put("VI", "Virgin Islands");
        stateAbbrToStateMap.put("VA", "Virginia");
        stateAbbrToStateMap.put("WA", "Washington");
        stateAbbrToStateMap.put("WV", "West Virginia");
        stateAbbrToStateMap.put("WI", "Wisconsin");
        stateAbbrToStateMap.put("WY", "Wyoming");
    	
    	return stateAbbrToStateMap;
    }
    

    /**
     * <code><pre>
     * CLASS:
     *  LocationUtil
     *
     * DESCRIPTION:
     *  This method converts a state abbreviation to the corresponding state name.
     *  
     * PARAMETERS:
     *  String stateAbbr
     *  
     * RETURNS:
     *  String
     * </pre></code>
     */
    public String getStateNameFromStateAbbr( String stateAbbr ) {
    	// The argument is upper-cased first, so "ca" and "Ca" both return "California". A code
    	// missing from the table returns null, and a null argument throws NullPointerException.
    	return getStateAbbrToStateMap().get(stateAbbr.toUpperCase());
    }
    
    /**
     * <code><pre>
     * CLASS:
     *  LocationUtil
     *
     * DESCRIPTION:
     *  This method converts an state name to corresponding abbreviation.
     *  
     * PARAMETERS:
     *  String stateName
     *  
     * RETURNS:
     *  String
     * </pre></code>
     */
    public static String getStateAbbrFromStateName( String stateName ){
    	  
    	// Linear scan by value; full names are unique in the table, so entry order does not change
    	// the result.
    	for(Map.Entry<String, String> entry : getStateAbbrToStateMap().entrySet()){
    		// Case is ignored, so "new york" returns "NY" and "District of Columbia" matches
    		// "District Of Columbia". A null stateName throws NullPointerException here.
    		if(stateName.equalsIgnoreCase(entry.getValue())){
    			return entry.getKey();
    		}
    	}
    	
    	// Returned when no name matches apart from case, e.g. "Washington DC" or a value with
    	// extra spaces.
    	return null;
    }			
}
