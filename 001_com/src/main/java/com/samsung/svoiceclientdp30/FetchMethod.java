/*
 * Declares HTTP GET and POST calls that each take a URI and return a String.
 */
package com.samsung.svoiceclientdp30;

import java.net.URI;

public interface FetchMethod {
	String HTTPGetRequest(URI uri);
	String HTTPPostRequest(URI uri);
}
