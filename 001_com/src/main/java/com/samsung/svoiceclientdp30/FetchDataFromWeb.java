/*
 * Runnable that downloads one URI through NetworkTask and records the body in a caller-supplied
 * map, keyed by the URI's string form.
 */
package com.samsung.svoiceclientdp30;

import java.net.URI;
import java.util.Map;

class FetchDataFromWeb implements Runnable {
	private URI url;
	private Map<String, String> responses;

	public FetchDataFromWeb(URI mUrl, Map<String, String> responses) {
		this.url = mUrl;
		this.responses = responses;
	}

	@Override
	public void run() {
		String response = null;
		try {
			response = NetworkTask.fetchDatafromWeb(url);
			responses.put(url.toString(), response);
		} catch (Exception e) {
			// When the fetch itself throws, response is still null, so the key is recorded with a
			// null body.
			responses.put(url.toString(), response);
			DataPortalSvoiceLogger
					.debug("Exception occured while fetching the URL : "
							+ url.toString() + ". Exception Details : "
							+ e.getMessage());
		}
	}
}
