/*
 * Queries the Google Places web service over HTTP and turns its JSON replies into Place objects
 * through PlaceParser. Each public method builds a URL in a fresh StringBuilder (base URL,
 * endpoint, "/json?", then "&"-prefixed options), converts it with makeUrl, downloads it with
 * getContent, checks it with validateStatus, and only then parses it. A failure at any step is
 * logged or printed and ends in a null return. All work is blocking network I/O on the calling
 * thread.
 */
package com.sec.android.automotive.drivelink.location.places.impl;

import com.sec.android.automotive.drivelink.location.map.util.places.Place;
import com.sec.android.automotive.drivelink.location.places.IPlaceService;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlaceService implements IPlaceService {

	//
	// Constants.
	//
	private static final String FIELD_STATUS = "status";
	private static final String PLACES_API_BASE_URL = "https://maps.googleapis.com/maps/api/place";
	
	private static final String REQUEST_NEARBYSEARCH = "/nearbysearch";
	private static final String REQUEST_AUTOCOMPLETE = "/autocomplete";
	private static final String REQUEST_DETAIL = "/details";
	
	/**
	 * Ends in "?" while every option begins with "&", so each query starts "?&", e.g.
	 * "/json?&rankby=distance&language=en".
	 */
	private static final String RESPONSE_OUT_PUT = "/json?";
	
	private static final String OPTION_RANKBY = "&rankby=distance";
	private static final String OPTION_LOCATION = "&location=";
	private static final String OPTION_NAME = "&name=";
	private static final String OPTION_LANGUAGE = "&language=en";
	private static final String OPTION_SENSOR = "&sensor=false";
	private static final String OPTION_INPUT = "&input=";
	private static final String OPTION_REFERENCE = "&reference=";
	
	/**
	 * Added to every request: details appends it directly, and the other two methods add it
	 * through setCommonOption.
	 */
	private static final String OPTION_KEY = "&key=YOUR_API_KEY"; // Google API key
	
	/**
	 * validateStatus turns these three status values into a ConnectException; any other status
	 * string reaches PlaceParser.
	 */
	private static final String STATUS_REQUEST_DENIED = "REQUEST_DENIED";
	private static final String STATUS_INVALID_REQUEST = "INVALID_REQUEST";
	
	private static final String STATUS_OVER_QUERY_LIMIT = "OVER_QUERY_LIMIT";
	
	 @Override
	    public List<Place> nearbySearch(String pName, double pLatitude, double pLongitude) {
	    	// For name "cafe" at 37.5, 127.0 this builds base +
	    	// "/nearbysearch/json?&rankby=distance&language=en&sensor=false&key=...&name=cafe&location=37.5,127.0".
	    	// A null name goes through String.valueOf and is sent as the text "null".
	    	StringBuilder sBiul = createUri();
	        sBiul.append( REQUEST_NEARBYSEARCH ).append( RESPONSE_OUT_PUT );
	        setCommonOption(sBiul);
	        try {
	            sBiul.append( OPTION_NAME ).append( URLEncoder.encode( String.valueOf( pName ), "UTF-8" ) );
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	            return null;
	        }
	        sBiul.append( OPTION_LOCATION ).append( pLatitude ).append( "," ).append( pLongitude );

	        
	        URL uri = makeUrl(sBiul);
	        if ( uri == null ) {
	            Log.e( "[GooglePlaceService]", "url object is null" );
	            return null;
	        }

	        JSONObject json = getContent(uri);
	        if ( json == null ) {
	            Log.e( "[GooglePlaceService]", "json object is null" );
	            return null;
	        }
	        
	        // Stays null when validateStatus or the parser throws, so the caller gets null, not an
	        // empty list.
	        List<Place> results = null;
			
			try {
				validateStatus(json);
				results = new PlaceParser().parse( json );
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        
			
	        return results;
	    }
	    
	    @Override
	    public Place details(String reference) {
	        StringBuilder sBiul = createUri();
	        
	        // Skips setCommonOption, so detail requests carry no rankby or language option.
	        sBiul.append( REQUEST_DETAIL ).append( RESPONSE_OUT_PUT ).append( OPTION_SENSOR ).append( OPTION_KEY );
	        sBiul.append( OPTION_REFERENCE ).append( reference );

	        URL uri = makeUrl( sBiul );
	        if ( uri == null ) {
	            Log.e( "[GooglePlaceService]", "url object is null" );
	            return null;
	        }

	        JSONObject json = getContent(uri);
	        if ( json == null ) {
	            Log.e( "[GooglePlaceService]", "json object is null" );
	            return null;
	        }

	        Place place = null;
	        
	        try {
				validateStatus(json);
				place = new PlaceParser().parseDetail( json );
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        
	        return place;
	    }
	    
	    @Override
	    public List<Place> autocomplete(String input) {
	    	// Uses the same common options as nearbySearch, including rankby=distance, but sends
	    	// no location; the encoded input is the last option.
	    	StringBuilder sBuil = createUri();
	        sBuil.append( REQUEST_AUTOCOMPLETE ).append( RESPONSE_OUT_PUT );
	        setCommonOption(sBuil);
	        sBuil.append( OPTION_INPUT );
	        
	        URL uri = null;
	        List<Place> results = null;
	        try {
	            sBuil.append( URLEncoder.encode( input, "UTF-8" ) );
	            uri = makeUrl( sBuil );
	            if ( uri == null ) {
	                Log.e( "[GooglePlaceService]", "url object is null" );
	                return null;
	            }

	            JSONObject json = getContent(uri);
	            if ( json == null ) {
	                Log.e( "[GooglePlaceService]", "json object is null" );
	                return null;
	            }

				validateStatus(json);
				results = new PlaceParser().parseAutocomplete( json );
	        } catch (ConnectException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	        
	        
	        return results;
	    }
	    
	    private StringBuilder createUri() {
	    	return new StringBuilder( PLACES_API_BASE_URL );
	    }
	    
	    /**
	     * Appends to the caller's builder in place and returns that same builder, which the
	     * callers ignore.
	     */
	    private StringBuilder setCommonOption(StringBuilder pBuiler) {
	        pBuiler.append( OPTION_RANKBY );
	        pBuiler.append(OPTION_LANGUAGE);
	        pBuiler.append( OPTION_SENSOR );
	        pBuiler.append( OPTION_KEY );
	        return pBuiler;
	    }
	    
	    /**
	     * Returns null when the text is not a valid URL; every caller checks for this and returns
	     * null.
	     */
	    private URL makeUrl(StringBuilder pBuilder) {
	        URL uri = null;
	        try {
	            uri = new URL( pBuilder.toString() );
	        } catch ( MalformedURLException e ) {
	            e.printStackTrace();
	        }
	        return uri;
	    }

	    /**
	     * Reads the whole body as UTF-8 and parses it once the stream ends. Returns null on any
	     * IOException (HttpURLConnection raises one from getInputStream for error HTTP statuses)
	     * or when the body is not a JSON object. The finally block disconnects whenever a
	     * connection was opened.
	     */
	    private JSONObject getContent(URL url) {
	        HttpURLConnection con = null;
	        JSONObject json = null;
	        StringBuilder content = new StringBuilder();
	        try {
	            con = (HttpURLConnection) url.openConnection();

	            char[] buff = new char[1024]; // 1 block size (1k)
	            int numOfCharsRead;
	            InputStreamReader inputReader = new InputStreamReader( con.getInputStream(), "UTF-8" );
	            // Only the count actually read is appended, e.g. a 2500-char body may arrive as
	            // 1024, 1024 and 452 chars, then -1.
	            while ( (numOfCharsRead = inputReader.read( buff )) != -1 ) {
	                content.append( buff, 0, numOfCharsRead );
	            }
	            json = new JSONObject( content.toString() );
	        } catch ( IOException e ) {
	            e.printStackTrace();
	        } catch ( JSONException e ) {
	            e.printStackTrace();
	        } finally {
	            if ( con != null ) {
	                con.disconnect();
	            }
	        }

	        return json;
	    }
	    
	    /**
	     * A missing status field makes getString throw JSONException, and a listed refusal status
	     * throws ConnectException with the status as its message. Callers catch both and return
	     * null.
	     */
	    private void validateStatus(JSONObject pJson) throws ConnectException, JSONException{
	    	if(pJson == null){
	    		throw new JSONException("JSONObject is null");
	    	}
	    	
	    	String status = pJson.getString( FIELD_STATUS );
	        
	        if( status.equals(STATUS_REQUEST_DENIED) || status.equals(STATUS_INVALID_REQUEST) || status.equals(STATUS_OVER_QUERY_LIMIT) ){
	        	throw new ConnectException( status );
	        }
	    }
	
}
