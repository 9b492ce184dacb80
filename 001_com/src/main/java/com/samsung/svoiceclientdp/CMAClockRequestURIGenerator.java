/*
 * Builds the request URI for one step of a clock query. It takes that step's URL template from the
 * QueryURLRelation and replaces each "@key@" placeholder with the UTF-8 URL-encoded value of that
 * key in requestParam. Query parameters whose placeholders stay unfilled are then removed before
 * the string is parsed into a URI.
 */
package com.samsung.svoiceclientdp;

import android.text.TextUtils;

import com.samsung.android.util.SemLog;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

public class CMAClockRequestURIGenerator implements RequestURLGenerator{
	private final static String TAG = "CMAClockRequestURIGenerator";

	@Override
	public URI generateURI(QueryURLRelation queryURLRelation,
			int step, Map<String, String> requestParam)
			throws Exception {

		DataPortalSvoiceLogger.info("Inside DPClockRequestURIGenerator.generateURI()");
		String clockURL;
		URI uri;
		clockURL = getParameterizedURLMap(queryURLRelation,requestParam,step);
		DataPortalSvoiceLogger.info(clockURL);
		uri = new URI(clockURL);

		return uri;
	}
	public String getParameterizedURLMap(QueryURLRelation queryURLRelation, Map<String, String> requestParam, int step) {

		// A null or empty template for the step gives null instead of a URL.
		String queryURL = queryURLRelation.getUrlMap().get(step);
		if(!TextUtils.isEmpty(queryURL)){
			for(Map.Entry<String, String> entry: requestParam.entrySet()){
				try {
					// URLEncoder turns spaces into "+", so "New York" is inserted as "New+York".
					queryURL = queryURL.replace("@"+entry.getKey()+"@",  URLEncoder.encode(entry.getValue(),"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					SemLog.d(TAG, "UnsupportedEncodingException "+ e.toString());
				}

			}

			// drop query parameters whose placeholders were not filled
			queryURL = queryURL.replaceAll("(&\\w+=@\\w+@)", "");
			// For example, "?a=@a@&b=2&c=@c@" loses "&c=@c@" in the first pass and "a=@a@&" in
			// this one, leaving "?b=2".
			queryURL = queryURL.replaceAll("\\?\\w+=@\\w+@&?", "?");

			return queryURL;
		}
		return null;
	}
}
