package com.samsung.svoiceclientdp;

import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Signs outgoing request URLs that carry an app id, adding an HMAC-SHA1 signature as the "key"
 * parameter.
 */
public class CMAWeatherRequestURIGenerator implements RequestURLGenerator {
    private final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    /**
     * In this method, URI will be generated with query parameters set. If the
     * URL carries an appid, it is shortened and an HMAC-SHA1 signature is
     * appended as the "key" parameter.
     * 
     * @param queryURLRelation
     *            it is a relation between request URL and parameter list.this
     *            object will be used for creating URI with request parameters.
     * @param requestUrlIndex
     *            determines which request parameter map to be used from the
     *            query URL relation
     * @return the URI for the request
     * @throws Exception
     */
    @Override
    public URI generateURI(QueryURLRelation queryURLRelation, int requestUrlIndex, Map<String, String> paramMap) throws Exception {
        DataPortalSvoiceLogger.info("Inside WeatherRequestURIGenerator.generateURI()");
        String url = queryURLRelation.getParameterizedURLMap(paramMap, requestUrlIndex);
        // URLs without "appid=" are returned exactly as built, with no signature.
        if (url.contains("appid=")) {
            // The signature covers the URL as built, before the app id text is replaced and before
            // "&key=" is appended, so the signed text never includes its own key parameter.
            String befEncode = hmacSha1(url, PRIVATE_KEY);
            url = url.replace("YOUR_APP_ID","YOUR_APP_ID_PREFIX");
            url = url + "&key=" + befEncode;
        }
        return (new URI(url));
    }

    public static String hmacSha1(String value, String key) throws Exception {
        DataPortalSvoiceLogger.info("Inside WeatherRequestURIGenerator.hmacSha1()");
        // Both the key and the signed value are turned into bytes with the platform default
        // charset.
        byte[] keyBytes = key.getBytes();
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(value.getBytes());
        // Base64 output can contain '+', '/' and '=', so it is URL-encoded to survive as a query
        // parameter value.
        return URLEncoder.encode(new String(Base64.encodeBase64(rawHmac)));
    }
}
