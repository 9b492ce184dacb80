/*
 * Runs HTTP or HTTPS GET requests and returns each response body as one string, either for a
 * single URI or for a batch fetched on a fixed pool of threads. The single-URI path picks a helper
 * by URI scheme. On a socket timeout it asks propogate whether to rethrow or return null, based on
 * which query marker the URL contains. The batch path gives each URI and one shared result map to
 * a FetchDataFromWeb worker, then waits for the pool to terminate before returning the map. Both
 * GET helpers send the same user agent and timeouts and join the body's lines without separators.
 */
package com.samsung.svoiceclientdp;

import com.samsung.android.util.SemLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

class NetworkTask {

    /**
     * Pool size for the batch fetch, so at most four requests run at the same time.
     */
    private final static int MYTHREADS = 4;
    private static final String TAG = "NetworkTask";

    /**
     * Returns the body, or null when a timeout is swallowed; any other exception is rethrown
     * unchanged. For example, a timeout on a URL containing "&type=air&" yields null, while a
     * timeout on a "?city=" URL is rethrown.
     */
    public static String fetchDatafromWeb(URI mUri) throws Exception {
        String urlResponse=null;
        DataPortalSvoiceLogger.info("Inside DPManager.doInBackground() method ");
        if(null == urlResponse) {
            try {
                // Only a scheme equal to https, in any letter case, goes to the HTTPS helper;
                // every other scheme, including http, goes to the plain helper.
                if("https".equalsIgnoreCase(mUri.getScheme())) {
                    urlResponse = NetworkTask.HTTPSGetRequest(mUri);
                } else {
                    urlResponse = NetworkTask.HTTPGetRequest(mUri);
                }
            } catch (Exception exception) {
                boolean propogateException = true;

                if(exception instanceof SocketTimeoutException) {
                    DataPortalSvoiceLogger.info("timeout error for url : " + mUri.toString());
                    propogateException = propogate(mUri.toString());
                }
                if(propogateException) {
                    throw exception;
                } else {
                    urlResponse = null;
                }
            }
        }
        DataPortalSvoiceLogger.info("RAW response from Server " + urlResponse);
        return urlResponse;
    }

    /**
     * Finds the first marker in expression that the URL contains and maps its index to the answer.
     * Indexes 3 and 4 (air and temp) give false, so the timeout is swallowed; the other indexes,
     * and a URL with no marker, give true. Example: for "...?areaid=X&type=temp&date=...", indexes
     * 0 to 3 miss and index 4 matches, so false is returned. Order matters, since the first match
     * wins.
     */
    private static boolean propogate(String mUri) {
        String url = mUri;
        String[] expression = {"?city=", "?lon=", "&type=observe&", "&type=air&", "&type=temp&", "&type=forecast&"};

        boolean isQueryValid = false;
        int datatype = 0;
        boolean shouldpropogate = true;

        // When nothing matches, the loop leaves datatype at expression.length, which is why
        // isQueryValid, not the index, decides whether the switch runs.
        for(datatype = 0; datatype < expression.length; datatype++) {
            if(url.contains(expression[datatype]) == true) {
                isQueryValid = true;
                break;
            }
        }

        if(isQueryValid) {
            switch (datatype) {
                case 0:
                case 1:
                case 2:
                case 5:
                    shouldpropogate = true;
                    break;
                case 3:
                case 4:
                    shouldpropogate = false;
                    break;
                default:
                    DataPortalSvoiceLogger.debug("Invalid index :  " + datatype);
            }
        } else {
            DataPortalSvoiceLogger.debug("Query type in URL is invalid");
        }
        return shouldpropogate;
    }



    /**
     * Blocks until every URI has been handed to a worker and the pool has finished, then returns
     * the map the workers were given; an empty array returns an empty map.
     */
    public static Map<String, String> fetchDatafromWeb(URI[] mUris) throws Exception {
        long startTime = System.currentTimeMillis();
        ExecutorService executor= Executors.newFixedThreadPool(MYTHREADS);
        Map<String, String> dataRetreived=new HashMap<String, String>();

        for(int i = 0; i < mUris.length; i++) {
            URI mUri = mUris[i];
            Runnable worker = new FetchDataFromWeb(mUri, dataRetreived);
            executor.execute(worker);
        }
        // shutdown accepts no new tasks but lets queued ones run; the loop then spins on
        // isTerminated, so the map is returned only after every worker has ended.
        executor.shutdown();
        while(!executor.isTerminated()) {}
        long timeTaken = (System.currentTimeMillis() - startTime);
        DataPortalSvoiceLogger.metrics("\nFinished all threads. Total time taken : " + timeTaken);
        return dataRetreived;
    }

    /**
     * Sends a GET with the shared 5000 ms connect and 15000 ms read timeouts and reads the body as
     * UTF-8. Lines are appended with no separator, so a body of "a", newline, "b" comes back as
     * "ab".
     */
    public static String HTTPGetRequest(URI mURI) throws Exception {
        long startTime = System.currentTimeMillis();
        DataPortalSvoiceLogger.metrics("Get request to URI " + mURI);
        BufferedReader in = null;
        HttpURLConnection con = null;
        StringBuffer response = new StringBuffer();
        try {
            URL url = mURI.toURL();
            // The cast throws ClassCastException if the URI's scheme opens a connection that is
            // not HTTP.
            con = (HttpURLConnection) url.openConnection();

            // optional default is GET
            con.setRequestMethod("GET");

            // add request header
            con.setRequestProperty(SvoiceClientDPConstants.HTTP_USER_AGENT_KEY, SvoiceClientDPConstants.HTTP_USER_AGENT_VALUE);

            con.setConnectTimeout(SvoiceClientDPConstants.HTTP_GET_CONNECTION_TIMEOUT);
            con.setReadTimeout(SvoiceClientDPConstants.HTTP_GET_READ_TIMEOUT);
            // getResponseCode is what actually sends the request, so the timeouts above must be
            // set before it; the log line after it is written once the reply has arrived.
            int responseCode = con.getResponseCode();
            DataPortalSvoiceLogger.info("\nSending 'GET' request using agent " + con.getRequestProperty("User-Agent") + " to URL :" + mURI);
            DataPortalSvoiceLogger.info("Response Code : " + responseCode);

            in = new BufferedReader(new InputStreamReader(con.getInputStream(),"UTF-8"));

            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
        } finally {
            // The connection is disconnected only when the reader was never created, such as when
            // opening the stream failed; otherwise closing the reader releases the stream.
            if(null == in && null != con)
                con.disconnect();
            if(null != in) {
                try {
                    in.close();
                    DataPortalSvoiceLogger.info("Closing the connection");
                }catch (IOException ioException) {
                    DataPortalSvoiceLogger.error("IOException while closing");
                    SemLog.d(TAG, "IOException " + ioException.toString());
                }
            }
        }
        DataPortalSvoiceLogger.info("Time taken for the get request is " + (System.currentTimeMillis() - startTime) + " milliseconds");
        return response.toString();
    }


    /**
     * Same steps as HTTPGetRequest but casts to HttpsURLConnection, so an http URI passed here
     * fails with ClassCastException.
     */
    public static String HTTPSGetRequest(URI mURI) throws Exception {
        long startTime = System.currentTimeMillis();
        DataPortalSvoiceLogger.metrics("Get request to URI " + mURI);
        BufferedReader in = null;
        HttpsURLConnection con = null;
        StringBuffer response = new StringBuffer();
        try {
            URL url = mURI.toURL();
            con = (HttpsURLConnection) url.openConnection();

            // optional default is GET
            con.setRequestMethod("GET");

            // add request header
            con.setRequestProperty(SvoiceClientDPConstants.HTTP_USER_AGENT_KEY, SvoiceClientDPConstants.HTTP_USER_AGENT_VALUE);
            con.setConnectTimeout(SvoiceClientDPConstants.HTTP_GET_CONNECTION_TIMEOUT);
            con.setReadTimeout(SvoiceClientDPConstants.HTTP_GET_READ_TIMEOUT);
            int responseCode = con.getResponseCode();
            DataPortalSvoiceLogger.info("\nSending 'GET' request using agent " + con.getRequestProperty("User-Agent") + " to URL :" + mURI);
            DataPortalSvoiceLogger.info("Response Code : " + responseCode);

            in = new BufferedReader(new InputStreamReader(con.getInputStream(),"UTF-8"));

            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
        } finally {
            if(null == in && null != con)
                con.disconnect();
            if(null != in) {
                try {
                    in.close();
                    DataPortalSvoiceLogger.info("Closing the connection");
                }catch (IOException ioException) {
                    DataPortalSvoiceLogger.error("IOException while closing");
                    SemLog.d(TAG, "IOException " + ioException.toString());
                }
            }
        }
        DataPortalSvoiceLogger.info("Time taken for the get request is " + (System.currentTimeMillis() - startTime) + " milliseconds");
        return response.toString();
    }
}
