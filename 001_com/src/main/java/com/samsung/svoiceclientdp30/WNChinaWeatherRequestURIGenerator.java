/*
 * Builds a java.net.URI for URL number i of a query by having the query fill its parameterized URL
 * from the request map; malformed URL strings raise URISyntaxException.
 */
package com.samsung.svoiceclientdp30;

import java.net.URI;
import java.util.Map;

public class WNChinaWeatherRequestURIGenerator
{
    public URI generateURI(QueryURLRelation query, int i, Map<String, String> requestParam) throws Exception {

        DataPortalSvoiceLogger.info("Inside WNChinaWeatherRequestURIGenerator.generateURI()");
        String plainUrl = query.getParameterizedURLMap(requestParam, i);
        DataPortalSvoiceLogger.info("Inside WNChinaWeatherRequestURIGenerator.generateURI()" + " plainUrl = " + plainUrl);

        return new URI(plainUrl);
    }
}
