/*
 * Performs blocking GET requests and returns each response body as one string. fetchDatafromWeb
 * picks HTTPS or plain HTTP from the URI scheme. Exceptions reach the caller, except socket
 * timeouts on URLs whose query matches certain fragments, which give null instead. Both request
 * methods use a 5 s connect timeout, a 15 s read timeout and a fixed User-Agent.
 */
package com.samsung.svoiceclientdp30;

import com.samsung.android.util.SemLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class NetworkTask {

	/**
	 * @param uri
	 * @return
	 * @throws Exception
	 */
	public static String fetchDatafromWeb(URI uri) throws Exception {
		DataPortalSvoiceLogger.info("Inside DPManager.doInBackground() method ");
		String outputString = null;
		try {
			// The choice is made on the URI scheme.
			if ("https".equalsIgnoreCase(uri.getScheme()))
				outputString = HTTPSGetRequest(uri);
			else
				outputString = HTTPGetRequest(uri);
		} catch (Exception e) {
			// Any exception other than a socket timeout is always rethrown.
			boolean throwException = true;

			if (e instanceof SocketTimeoutException) {
				DataPortalSvoiceLogger.info("timeout error for url : " + uri.toString());
				// timeouts of some query types are swallowed and yield null
				throwException = propogate(uri.toString());
			}
	// When propogate returns false the timeout is dropped and the method returns null.
	if(throwException){
				throw e;
			}
		}

		return outputString;
	}

	/**
	 * WeatherNews decision to propagate exception or not
	 * Exceptions in sub-queries should not be propagated
	 *
	 * @param uri
	 * @return
	 */
	private static boolean propogate(String uri) {
		// The first fragment in array order that the URI contains decides the result: a URI
		// containing both "?city=" and "&type=air&" matches index 0 and returns true. Only the air
		// and temp fragments (indices 3 and 4) return false; a URI with no match returns true.
		String[] queries = { "?city=", "?lon=", "&type=observe&", "&type=air&", "&type=temp&",
				"&type=forecast&" };

		int i = 0;
		boolean valid = false;
		for ( i = 0; i < queries.length; i++) {
			if (uri.contains(queries[i])) {
				valid = true;
				break;
			}
		}
		if (valid) {
			switch (i) {
			case 0 :
			case 1 :
			case 2 :
			case 5 :
			    return true;
			case 3 :
			case 4 :
				return false;
			default : DataPortalSvoiceLogger.debug("Invalid index :  " + i );
			     break;

			} 

		} else { // invalid query in URI
			DataPortalSvoiceLogger.debug("Query type in URL is invalid");
		}
		return true;
	}

	/**
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public static String HTTPGetRequest(URI url) throws Exception {
		// readLine drops line terminators, so body lines are joined with no separator.
		Long startTime = System.currentTimeMillis();
		BufferedReader in = null;
		DataPortalSvoiceLogger.metrics("Get request to URI " + url);
		URL requestUrl = null;
		HttpURLConnection connection = null;
		StringBuffer responseString = null;
		String temp;
		int responseCode;
		requestUrl = url.toURL();
		connection = (HttpURLConnection) requestUrl.openConnection();
		connection.setRequestMethod("GET");
		connection.setRequestProperty("User-Agent", USER_AGENT);
		// Times are in milliseconds; a read that exceeds 15 s raises SocketTimeoutException, which
		// fetchDatafromWeb handles.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(15000);
		// For error statuses, getInputStream below throws an IOException that propagates out of
		// this method.
		responseCode = connection.getResponseCode();
		DataPortalSvoiceLogger.info("\nSending 'GET' request using agent "
				+ connection.getRequestProperty("User-Agent") + " to URL :"
				+ url);
		DataPortalSvoiceLogger.info("Response Code : " + responseCode);
		try {
			in = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			responseString = new StringBuffer();
			while ((temp = in.readLine()) != null) {
				responseString.append(temp);
			}
		} finally {
			// The connection is disconnected here only when the reader was never created;
			// otherwise closing the reader closes the stream.
			if (in == null)
				connection.disconnect();
			if (in != null) {
				try {
					in.close();
					DataPortalSvoiceLogger.info("Closing the connection");
				} catch (IOException e) {
					DataPortalSvoiceLogger.error("IOException while closing");
					SemLog.d("NetworkTask","IOException " +e.toString());
				}
			}
		}
		DataPortalSvoiceLogger.info("Time taken for the get request is "
				+ (System.currentTimeMillis() - startTime) + " milliseconds");
		return responseString.toString();
	}

	/**
	 * Sent on both HTTP and HTTPS requests.
	 */
	private static final String USER_AGENT = "Mozilla/5.0";

	/**
	 * Same flow as HTTPGetRequest, but over an HTTPS connection and with a host-dependent charset.
	 */
	public static String HTTPSGetRequest(URI url) throws Exception {
		Long startTime = System.currentTimeMillis();
		BufferedReader in = null;
		DataPortalSvoiceLogger.metrics("Get request to URI " + url);
		URL requestUrl = null;
		HttpsURLConnection connection = null;
		StringBuffer responseString = null;
		String temp;
		int responseCode;
		requestUrl = url.toURL();
		connection = (HttpsURLConnection) requestUrl.openConnection();
		connection.setRequestMethod("GET");
		connection.setRequestProperty("User-Agent", USER_AGENT);
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(15000);
		responseCode = connection.getResponseCode();
		DataPortalSvoiceLogger.info("\nSending 'GET' request using agent "
				+ connection.getRequestProperty("User-Agent") + " to URL :"
				+ url);
		DataPortalSvoiceLogger.info("Response Code : " + responseCode);
		try {
			// Responses from this one host are decoded as GB2312; all other hosts are decoded as
			// UTF-8.
			if (url.getHost().equalsIgnoreCase("mss.rsscc.com"))
				in = new BufferedReader(new InputStreamReader(
						connection.getInputStream(), "gb2312"));
			else
				in = new BufferedReader(new InputStreamReader(
						connection.getInputStream(), "UTF-8"));
			responseString = new StringBuffer();
			while ((temp = in.readLine()) != null) {
				responseString.append(temp);
			}
		} finally {
			if (in == null)
				connection.disconnect();
			if (in != null) {
				try {
					in.close();
					DataPortalSvoiceLogger.info("Closing the connection");
				} catch (IOException e) {
					DataPortalSvoiceLogger.error("IOException while closing");
					SemLog.d("NetworkTask","IOException " +e.toString());
				}
			}
		}
		DataPortalSvoiceLogger.info("Time taken for the get request is "
				+ (System.currentTimeMillis() - startTime) + " milliseconds");
		return responseString.toString();
	}
}
