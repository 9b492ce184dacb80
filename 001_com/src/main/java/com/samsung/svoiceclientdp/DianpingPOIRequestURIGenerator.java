/*
 * Builds a signed Dianping request URI. The URL template chosen by request code has its @name@
 * placeholders filled with URL-encoded values, and a sign value is appended. The sign is the
 * upper-case hex SHA-1 of the app key, then each used parameter's name and raw value in sorted
 * name order, then the secret.
 */
package com.samsung.svoiceclientdp;

import android.text.TextUtils;

import com.samsung.android.util.SemLog;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DianpingPOIRequestURIGenerator implements RequestURLGenerator {

    private static final String TAG  = "DianpingPOIRequestURIGenerator";

	@Override
	public URI generateURI(QueryURLRelation mQueryURLRelation,
			int mRequestCode, Map<String, String> mRequestParam)
			throws Exception {
		
		final String secret = "YOUR_DIANPING_APP_SECRET";
		final String appkey = "YOUR_DIANPING_APP_KEY";
		
		DataPortalSvoiceLogger.info("Inside POIRequestURIGenerator.generateURI()");
		
		// The string to sign uses raw values, while the URL carries encoded ones. Example: params
		// {city: a, category: b}, both in the template, sign appkey + "categorybcitya" + secret.
		String sha1_key = appkey  + getParameterizedURLMapForDianping(mQueryURLRelation, mRequestParam,mRequestCode) + secret;
		URI uri = null;
		String plainUrl = getParameterizedURLMap(mQueryURLRelation, mRequestParam, mRequestCode);
		
		String before_encode=toSHA1(sha1_key.getBytes()).toUpperCase();
		
		// appkey and sign are added after the template, so the template must already hold a query
		// part for "&" to join correctly.
		plainUrl = plainUrl+"&appkey=" + appkey + "&sign=" + before_encode;
		
		uri = new URI(plainUrl);
		
		return uri;
		}
	
	
	/**
	 *
	 * returns the sorted parameter names and values used in the URL,
	 * in Dianping format, to generate SHA1_KEY
	 *
	 */
	public String getParameterizedURLMapForDianping(QueryURLRelation mQueryURLRelation,
			Map<String, String> mRequestParam, int mRequestCode) {
		String mParameterizedURL = mQueryURLRelation.getUrlMap().get(mRequestCode);
		StringBuilder sha1_key = new StringBuilder();
		Set<String> mDianpingpParameterSet = mRequestParam.keySet();
		List<String> mParameterList = new ArrayList<String>(mDianpingpParameterSet);
		// Sorting by name makes the signed string independent of the map's iteration order.
		Collections.sort(mParameterList);
		
		if (mParameterizedURL == null) {
		return sha1_key.toString();
		} else {
		// Only parameters whose @name@ appears in the template are signed; extra map entries are
		// skipped.
		for (String param : mParameterList)
		   if (mParameterizedURL.contains("@" + param + "@")) {
		   sha1_key.append(param).append(mRequestParam.get(param));
		 }
		  return sha1_key.toString();
		}
		}
	
	/**
	 *
	 *returns a parameterized URL that contains variable name and value
	 *in Dianping format
	 */
	public String getParameterizedURLMap(QueryURLRelation mQueryURLRelation,
			Map<String, String> mRequestParam, int mRequestCode) {
		String mParameterizedURL = mQueryURLRelation.getUrlMap().get(mRequestCode);
		if (!TextUtils.isEmpty(mParameterizedURL)) {
		     for (Map.Entry<String, String> entry : mRequestParam.entrySet()) {
		         try {
		              // Every occurrence of a placeholder is replaced. If encoding fails, the
		              // placeholder stays and is removed below.
		              mParameterizedURL = mParameterizedURL.replace("@" + entry.getKey() + "@",URLEncoder.encode(entry.getValue(), "UTF-8"));
		             } catch (UnsupportedEncodingException e) {
		        SemLog.d(TAG, "UnsupportedEncodingException " + e.toString());
		         }
		      }
		     //Remove unspecified parameters
		     String pattern = "(&\\w+=@\\w+@)";
		     // Drops each unfilled "&name=@name@" piece, so unset parameters vanish from the URL.
		     // Only pieces led by "&" match.
		     String mParameterizedURLAfterGen = mParameterizedURL.replaceAll(
		       pattern, "");
		     
		     
		     return mParameterizedURLAfterGen;

		} else {
		   return null;
		}
		}
	
	 /**
    *
    * SHA1加密算法
    *
    */
	public static String toSHA1(byte[] convertme) {
    MessageDigest md = null;
    try {
        md = MessageDigest.getInstance("SHA-1");
        md.update(convertme);
    } catch (NoSuchAlgorithmException e) {
        SemLog.d(TAG, "NoSuchAlgorithmException " + e.toString());
    }

    // If SHA-1 is unavailable, no digest is made and the hex of an empty array, an empty string,
    // is returned.
    if(md!=null)
        return byteArrayToHexString(md.digest());
    else
        return byteArrayToHexString(new byte[0]);
}

public static String byteArrayToHexString(byte[] b) {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < b.length; i++) {
        //HexString 值0－F
        result.append(Integer.toString((b[i] & 0xFF) + 0x100, 16).substring(1));
    }
    return result.toString();
}
 }
