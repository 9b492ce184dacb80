/*
 * Builds the request URI for a calendar query. It takes the base URL at the given index and
 * appends a suffix from QueryURLRelationBuilder's static map, chosen by which coordinates the
 * parameters carry. It then substitutes @key@ placeholders with URL-encoded values.
 */
package com.samsung.svoiceclientdp30;

import com.samsung.android.util.SemLog;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

public class N66CalRequestURIGenerator {

	/**
	 * @param urlRelation
	 * @param index
	 * @param parameterizedURLMap
	 * @return URI encoded URI
	 * @throws Exception
	 */
	public URI generateURI(QueryURLRelation urlRelation, int index,
			Map<String, String> parameterizedURLMap) throws Exception {
		String uriString = null;
		DataPortalSvoiceLogger.info("Inside N66CalRequestURIGenerator.generateURI()");
		new QueryURLRelationBuilder("Calender","");
		// check if url is having location
		String key = "calendar_latlong";
		String calendarTimecount="calendar_timecountry";
		uriString = urlRelation.getUrlMap().get(index);
		// Uses lat/long if both are given, else userlat/userlong, else the calendar_timecountry
		// suffix that needs no coordinates.
		if (parameterizedURLMap.containsKey("lat")&& parameterizedURLMap.containsKey("long")) {
			DataPortalSvoiceLogger.info("using lat/long");
			uriString += QueryURLRelationBuilder.queryURLRelationMap.get(key).getUrlMap().get(1);
		} else if (parameterizedURLMap.containsKey("userlat")&& parameterizedURLMap.containsKey("userlong")) {
			DataPortalSvoiceLogger.info("using fallback userlat and userlong as lat/long");
			// This writes into the caller's map, so the substitution below and the caller both see
			// lat and long set.
			parameterizedURLMap.put("lat", parameterizedURLMap.get("userlat"));
			parameterizedURLMap.put("long", parameterizedURLMap.get("userlong"));
			uriString += QueryURLRelationBuilder.queryURLRelationMap.get(key).getUrlMap().get(1);
		} else {
			//timecount api
			DataPortalSvoiceLogger.info("using country code and current time");
			uriString += QueryURLRelationBuilder.queryURLRelationMap.get(calendarTimecount).getUrlMap().get(1);
		}
		uriString = getParameterizedURLMap(uriString, parameterizedURLMap,index);
		System.out.println(uriString);
		// new URI throws URISyntaxException if the substituted text is not a valid URI.
		return new URI(uriString);
	}

	public String getParameterizedURLMap(String url,Map<String, String> parameterizedURLMap, int index) {
		 String paramURL = url;
		 for (Map.Entry<String, String> entry : parameterizedURLMap.entrySet()) {
		 String pattern = "@" + entry.getKey() + "@";
		  try {
		 paramURL = paramURL.replace(pattern,
		 URLEncoder.encode(entry.getValue(), "UTF-8"));
		 } catch (UnsupportedEncodingException e) {
		 SemLog.d("N66CalRequestURIGenerator","UnsupportedEncodingException "+e.toString());
		 }
		 }
		// drop query parameters whose placeholder was not filled
		paramURL = paramURL.replaceAll("(&\\w+=@\\w+@)", "");
		return paramURL;
	}

}
