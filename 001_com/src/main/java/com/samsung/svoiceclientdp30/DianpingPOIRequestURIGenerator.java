package com.samsung.svoiceclientdp30;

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

/**
 * POIRequestURIGenerator is for generating the different Dianping Service URIs  
 *  
 * 
 */
public class DianpingPOIRequestURIGenerator {

	/**
	 * Method for generating the respective URI  
	 *  
	 * @param qeuryURLRelation
	 * @param requestType
	 * @param requestParmMap 
	 * @return URI
	 * @throws Exception
	 */


	public URI generateURI(QueryURLRelation qeuryURLRelation, int requestType,
			Map<String, String> requestParmMap) throws Exception {
	    
	    DataPortalSvoiceLogger.info("Inside POIRequestURIGenerator.generateURI()");
	    //To generate SHA1
	    String sboxEndPoint = "YOUR_APP_KEY" + getParameterizedURLMapForDianping(
	            qeuryURLRelation, requestParmMap,requestType) + "YOUR_APP_SECRET";
		// The sign is the uppercase SHA-1 hex of the key, then the sorted name+value pairs, then
		// the secret. For example, parameters b=2 and a=1 contribute "a1b2". getBytes uses the
		// platform default charset.
		String paramterizedUrl = getParameterizedURLMap(qeuryURLRelation,
				requestParmMap, requestType) 
				+ "&appkey=" 
				+ "YOUR_APP_KEY" + "&sign="
				+ toSHA1(sboxEndPoint.getBytes()).toUpperCase();
		return new URI(paramterizedUrl);
	}

	/**
	 * Method for getting parameterized URL for dianping generating sha1
	 * 
	 * @param qeuryURLRelation
	 * @param requestParmMap 
	 * @param requestType
	 * @return parameterizedURL
	 */
	public String getParameterizedURLMapForDianping(QueryURLRelation qeuryURLRelation,
			Map<String, String> requestParmMap, int requestType) {
		// Only parameters whose @key@ placeholder occurs in the template are signed. They are
		// taken in ascending key order with raw, unencoded values.
		String url = qeuryURLRelation.getUrlMap().get(requestType);
        StringBuilder finalParam = new StringBuilder();
        Set<String> parameterKeys = requestParmMap.keySet();

        List<String> sortedParamKeys = new ArrayList<String>(parameterKeys);
        Collections.sort(sortedParamKeys);
        for (String key : sortedParamKeys) {
            if (url.contains("@" + key + "@")) {
                finalParam.append(key);
                finalParam.append(requestParmMap.get(key));
            }

        }
        return finalParam.toString();
    }

	/**
	 * Method for getting parameterized URL
	 * 
	 * @param qeuryURLRelation
	 * @param requestParmMap 
	 * @param requestType
	 * @return parameterizedURL
	 */
	public String getParameterizedURLMap(QueryURLRelation qeuryURLRelation,
			Map<String, String> requestParmMap, int requestType) {
		String url = qeuryURLRelation.getUrlMap().get(requestType);
		String fetchedValue;
		// Values are URL-encoded as UTF-8 before substitution. If encoding fails, the placeholder
		// is left in place.
		for (Map.Entry<String, String> entry : requestParmMap.entrySet()) {
			if (url != null) {
                try {
                    //Parameters should be encoded before uri's are generated
                    url = url.replace("@" + entry.getKey() + "@",
                            URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // To handle EncodingException
                    SemLog.d("DianpingPOIRequestURIGenerator", "UnsupportedEncodingException "
                            + e.toString());
                }
			}
		}
		// Placeholders left unfilled are removed together with their "&name=" prefix, for example
		// "&city=@city@". A placeholder that is not preceded by "&" stays.
		fetchedValue = url.replaceAll("(&\\w+=@\\w+@)", "");
		return fetchedValue;
	}


	public static String toSHA1(byte[] convertme) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            // To convert the appkey and secret key into sha1
            if (null != md) {
                md.update(convertme);
            }
        } catch (NoSuchAlgorithmException e) {
            // To handle no algorithm exception
            SemLog.d("DianpingPOIRequestURIGenerator", "NoSuchAlgorithmException " + e.toString());
        }
        if (null != md) {
            return byteArrayToHexString(md.digest());
        }
        // If SHA-1 is unavailable, the sign becomes the empty string.
        return byteArrayToHexString(new byte[0]);
    }

    public static String byteArrayToHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // Adding 0x100 forces three hex digits, and dropping the first leaves a zero-padded
            // pair. For example, 0x0A gives "10a", which becomes "0a".
            sb.append(Integer.toString((b[i] & 0xFF) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }
}
