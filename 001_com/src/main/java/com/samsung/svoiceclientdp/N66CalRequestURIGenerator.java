package com.samsung.svoiceclientdp;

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

public class N66CalRequestURIGenerator implements RequestURLGenerator {

    private static final String TAG = "N66CalRequestURIGenerator";

    /**
     * Generate the created URL string to the formal client URI from the URL
     * map for passed step Number
     */
    @Override
    public URI generateURI(QueryURLRelation relation, int step, Map<String, String> requestParam)
            throws Exception {

        DataPortalSvoiceLogger.info("Inside N66CalRequestURIGenerator.generateURI()");
        QueryURLRelation urlRelations;
        new QueryURLRelationBuilder("Calender", "");
        // The step's template is followed by a location suffix chosen below.
        String plainUrl = relation.getUrlMap().get(step);

        // lat/long take priority. Otherwise userlat/userlong are used through the same
        // calendar_latlong suffix. Only when neither pair is present are country code and time
        // used.
        if (requestParam.containsKey("lat")
                && requestParam.containsKey("long")) {
            DataPortalSvoiceLogger.info("using lat/long");
            // Building the URL to be given to API for Current Time Lookup Case for Calendar
            urlRelations = QueryURLRelationBuilder.queryURLRelationMap.get("calendar_latlong");
            plainUrl = plainUrl + (urlRelations.getUrlMap().get(1));
        } else if(requestParam.containsKey("userlat")
                && requestParam.containsKey("userlong")){
            DataPortalSvoiceLogger.info("using fallback userlat and userlong as lat/long");
            // This writes into the caller's map, so the copied lat/long stay there after the call.
            requestParam.put("lat", requestParam.get("userlat"));
            requestParam.put("long", requestParam.get("userlong"));
            urlRelations = QueryURLRelationBuilder.queryURLRelationMap.get("calendar_latlong");
            plainUrl = plainUrl + (urlRelations.getUrlMap().get(1));
        } else {
            DataPortalSvoiceLogger.info("using country code and current time");

            // Building the URL to be given to API for Local Time Lookup Case for Calendar
            urlRelations = QueryURLRelationBuilder.queryURLRelationMap.get("calendar_timecountry");
            plainUrl = plainUrl + (urlRelations.getUrlMap().get(1));
        }
        plainUrl = getParameterizedURLMap(plainUrl, requestParam, step);
        System.out.println(plainUrl);
        return new URI(plainUrl);
    }

    public String getParameterizedURLMapForDianping(QueryURLRelation relation,
            Map<String, String> requestParams, int step) {
        String urlString = relation.getUrlMap().get(step);
        StringBuilder sha1_key = new StringBuilder();
        Set<String> keySet = requestParams.keySet();
        List<String> sortedKeys = new ArrayList<String>(keySet);
        Collections.sort(sortedKeys);
        if (urlString == null) {
            return sha1_key.toString();
        }
        for (String param : sortedKeys) {
            if (urlString.contains("@" + param + "@")) {
                sha1_key.append(param).append(requestParams.get(param));
            }
        }
        return sha1_key.toString();
    }

    /**
     * Method to build up the URL string.
     *
     * @param relation URL template with @key@ placeholders.
     * @param requestParams Values substituted into the placeholders.
     * @return Complete URL string.
     */
    public String getParameterizedURLMap(String relation, Map<String, String> requestParams, int step) {
        String value;
        String urlString = relation;
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            try {
                // Values are URL-encoded as UTF-8 before substitution, e.g. "New Year" becomes
                // "New+Year".
                value = URLEncoder.encode(entry.getValue(), "UTF-8");
                urlString = urlString.replace("@" + entry.getKey() + "@", value);
            } catch (UnsupportedEncodingException e) {
                SemLog.d(TAG, "UnsupportedEncodingException " + e.toString());
            }
        }
        // Removes any "&name=@key@" left unfilled, e.g. "&lat=@lat@". Placeholders not preceded by
        // & stay in the URL.
        String pattern = "(&\\w+=@\\w+@)";// finds the pattern that searching for
        return urlString.replaceAll(pattern, "");
    }

    /**
     * Returns the SHA-1 digest of the given bytes as a hex string.
     */
    public static String toSHA1(byte[] convertme) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.update(convertme);
        } catch (NoSuchAlgorithmException e) {
            SemLog.d(TAG, "NoSuchAlgorithmException " + e.toString());
        }

        String strSHA1;
        if (md != null) {
            strSHA1 = byteArrayToHexString(md.digest());
        } else {
            // When SHA-1 is unavailable, this yields an empty string instead of throwing.
            byte[] emptyBytes = new byte[0];
            strSHA1 = byteArrayToHexString(emptyBytes);
        }
        return strSHA1;
    }

    /**
     * Converts array of bytes into a lowercase hex string.
     */
    public static String byteArrayToHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        int size = b.length;
        for (int i = 0; i < size; i++) {
            // Adding 256 forces three hex digits, and substring(1) drops the leading 1 to give a
            // zero-padded pair: 0x0a gives 266, which is "10a", which becomes "0a".
            sb.append(Integer.toString((b[i] & 0xff) + 256, 16).substring(1));
        }
        return sb.toString();
    }
}
