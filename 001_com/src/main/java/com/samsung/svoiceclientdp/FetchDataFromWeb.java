/*
 * Runnable that fetches one URI through NetworkTask.fetchDatafromWeb and stores the body in a
 * caller-owned map, keyed by the URI string.
 */
package com.samsung.svoiceclientdp;

import java.net.URI;
import java.util.Map;

class FetchDataFromWeb implements Runnable {

	private Map<String, String> responses = null;

	private URI url = null;

	public FetchDataFromWeb(URI mUri, Map<String, String> responses) {
		super();
		this.url = mUri;
		this.responses = responses;
	}

	@Override
	public void run() {

		String resp = null;
		try {
			resp = NetworkTask.fetchDatafromWeb(url);
			responses.put(url.toString(), resp);
		} catch (Exception e) {
			responses.put(url.toString(), resp);
			DataPortalSvoiceLogger.debug("Exception occured while fetching the URL : "+url.toString()+". Exception Details : "+e.getMessage());
		}

	}

}
