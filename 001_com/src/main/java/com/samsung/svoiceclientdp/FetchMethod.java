/*
 * Declares POST and GET calls that each take a URI and return the response as a string.
 */
package com.samsung.svoiceclientdp;

import java.net.URI;

public interface FetchMethod {
	
	public String HTTPPostRequest(URI url);
	public String HTTPGetRequest(URI url);

}
