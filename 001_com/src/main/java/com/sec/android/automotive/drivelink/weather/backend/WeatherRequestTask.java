/*
 * Performs one weather GET request off the UI thread and hands the body or an error to a listener.
 * doInBackground checks connectivity and picks the HTTPS or plain HTTP helper from the URL, and
 * that helper fills the shared fields status, result, errorCode and errorMessage. onPostExecute
 * then reads those fields on the UI thread, calls one listener method, and drops its references to
 * the request and listener. Status starts as FAIL, and only a fully read response sets it to
 * SUCESS.
 */
package com.sec.android.automotive.drivelink.weather.backend;

import android.os.AsyncTask;

import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.weather.interfaces.IWeatherRequestListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

@SuppressWarnings("synthetic-access")
public class WeatherRequestTask extends AsyncTask<Void, Void, Void> {

    private final String TAG = WeatherRequestTask.class.getSimpleName();

    private WeatherRequest mRequest;
    private IWeatherRequestListener mListener;

    /**
     * Stays FAIL unless a helper reads the whole body, so having no network or hitting any
     * exception leads to an error callback.
     */
    private NETWORK_REQUEST_STATUS status = NETWORK_REQUEST_STATUS.FAIL;
    /**
     * Lines are appended without their line breaks, so a body of the two lines "a" and "b" reaches
     * the listener as "ab".
     */
    private StringBuffer result = new StringBuffer();
    private String errorMessage = "";
    /**
     * Defaults to 0, and with no network no helper runs, so the listener then receives onError(0,
     * "").
     */
    private int errorCode;

    public WeatherRequestTask(WeatherRequest request, IWeatherRequestListener listener) {
        Log.d(TAG, "WeatherRequestTask");
        mRequest = request;
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        Log.d(TAG, "doInBackground");

        // Without connectivity no request is made and every result field keeps its initial value.
        if (FAUtils.isNetworkAvailable(DLApplication.getInstance().getApplicationContext())) {
            if (mRequest.URL.contains("https://")) {
                getHTTPSResponse();
            } else {
                getHTTPResponse();
            }
        }
        return null;
    }

    private void getHTTPSResponse() {
        BufferedReader rd = null;
        HttpsURLConnection con = null;

        try {
            Log.d(TAG, "getHTTPSResponse");
            Log.d(TAG, "url: " + mRequest.URL);
            URL url = new URL(mRequest.URL);
            con = (HttpsURLConnection) url.openConnection();

            SSLContext sc;
            // Passing null key managers, trust managers and random source makes init use the
            // platform default for each.
            sc = SSLContext.getInstance("TLS");
            sc.init(null, null, null);
            con.setSSLSocketFactory(sc.getSocketFactory());

            con.setRequestMethod("GET");
            con.setConnectTimeout(60000); //set timout to 60 seconds
            con.setReadTimeout(60000);    //set timout to 60 seconds
            // getResponseCode sends the request. The code is only logged, not checked, before the
            // body is read.
            int responseCode = con.getResponseCode();

            Log.d(TAG, "Sending 'GET' request using agent  to URL :" + url);
            Log.d(TAG, "Response Code : " + responseCode);

            // For a status of 400 or above, getInputStream throws IOException, which lands in the
            // errorCode 7 branch.
            rd = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = rd.readLine()) != null) {
                Log.d(TAG, line);
                result.append(line);
            }
            status = NETWORK_REQUEST_STATUS.SUCESS;
        } catch (MalformedURLException e) {
            DLApplication.exceptionLogger(TAG, e);
            errorCode = 6;
            errorMessage = e.toString();
        } catch (IOException e) {
            DLApplication.exceptionLogger(TAG, e);
            errorCode = 7;
            errorMessage = e.toString();
        } catch (NoSuchAlgorithmException e) {
            DLApplication.exceptionLogger(TAG, e);
            errorCode = 6;
            errorMessage = e.toString();
        } catch (KeyManagementException e) {
            DLApplication.exceptionLogger(TAG, e);
            errorCode = 8;
            errorMessage = e.toString();
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
            errorCode = 5;
            errorMessage = e.toString();
        } finally {
            if (rd != null) {
                // A close failure sets errorCode 7 but leaves status alone, so after a full read
                // the listener still receives the body and never sees that code.
                try {
                    rd.close();
                    Log.d(TAG, "Closing the connection");
                } catch (IOException ex) {
                    Log.d(TAG, "IOException while closing");
                    DLApplication.exceptionLogger(TAG, ex);
                    errorCode = 7;
                    errorMessage = ex.toString();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Follows the same steps as getHTTPSResponse without the TLS setup, so its catches have no key
     * management code 8 or algorithm case.
     */
    private void getHTTPResponse() {
        BufferedReader rd = null;
        HttpURLConnection con = null;

        try {
            Log.d(TAG, "getHTTPResponse");
            Log.d(TAG, "url: " + mRequest.URL);
            URL url = new URL(mRequest.URL);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setConnectTimeout(60000); //set timout to 60 seconds
            con.setReadTimeout(60000);    //set timout to 60 seconds
            int responseCode = con.getResponseCode();
            Log.d(TAG, "Sending 'GET' request using agent  to URL :" + url);
            Log.d(TAG, "Response Code : " + responseCode);

            // Reads the body as UTF-8 whatever charset the server declares.
            rd = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = rd.readLine()) != null) {
                Log.d(TAG, line);
                result.append(line);
            }

            status = NETWORK_REQUEST_STATUS.SUCESS;

        } catch (MalformedURLException e) {
            DLApplication.exceptionLogger(TAG, e);
            errorCode = 6;
            errorMessage = e.toString();
        } catch (IOException e) {
            DLApplication.exceptionLogger(TAG, e);
            errorCode = 7;
            errorMessage = e.toString();
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
            errorCode = 5;
            errorMessage = e.toString();
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                    Log.d(TAG, "Closing the connection");
                } catch (IOException ex) {
                    Log.d(TAG, "IOException while closing");
                    DLApplication.exceptionLogger(TAG, ex);
                    errorCode = 7;
                    errorMessage = ex.toString();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Log.d(TAG, "onPostExecute");

        // Only one of the two listener methods is called, chosen by status. A null request or
        // listener skips the callback entirely.
        if ((mRequest != null) && (mListener != null)) {
            if (status == NETWORK_REQUEST_STATUS.SUCESS) {
                Log.d(TAG, "WeatherRequestTask SUCCESS");
                mListener.onWeatherRequestCompleted(mRequest.reqType, result.toString());
            } else {
                Log.d(TAG, "WeatherRequestTask FAIL");
                mListener.onError(errorCode, errorMessage);
            }
        }

        // Clearing both references lets the listener and request be collected once the single
        // callback has been delivered.
        mListener = null;
        mRequest = null;
    }
}
