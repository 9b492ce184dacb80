/*
 * A background task that downloads JSON from a URL built from the given Context and parses it into
 * a list of TOSDetails. It first checks the network, then opens an HttpURLConnection and hands the
 * whole response body as a String to ParserJson, which fills the list in place. The list is
 * returned in every case, possibly empty. A missing network or an I/O failure is recorded only as
 * the errorType string.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.settings.backend.ParserJson;
import com.sec.android.automotive.drivelink.utils.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;

public class ArrayListAsync extends AsyncTask<Context, Void, ArrayList<TOSDetails>> {
    private final String TAG = getClass().getSimpleName();
    private String urlString;
    private ArrayList<TOSDetails> result = null;
    /**
     * Stays null on success and on URL or JSON errors. Set to "network error" when there is no
     * network or an IOException occurs.
     */
    private String errorType = null;

    @Override
    protected ArrayList<TOSDetails> doInBackground(Context... params) {
        // Only the first Context is used, both to build the URL and to check connectivity.
        urlString = CommonUtils.getURLString(params[0]);
        // Created before anything can fail, so every return path hands back a non-null list.
        result = new ArrayList<TOSDetails>();
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        try {
            Log.i(TAG, "doInBackground try connection start ");
            URL url = new URL(urlString);
            // With no network, no connection is attempted; the method returns the empty list
            // early, and the finally block has nothing to close.
            if (FAUtils.isNetworkAvailable(params[0])) {
                urlConnection = (HttpURLConnection) url.openConnection();
                in = urlConnection.getInputStream();
                if (in != null) {
                    ParserJson parserJson = new ParserJson();
                    // The parser adds into result directly. If it throws JSONException partway
                    // through, the list keeps whatever was added before the failure.
                    parserJson.parseJSON(CommonUtils.covertinputStreamToString(in), result);
                }
            } else {
                Log.i(TAG, "isNetworkAvailable == false");
                errorType = "network error";
                return result;
            }
            Log.i(TAG, "try connection start end ");
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException ==> " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException ==> " + e.getMessage());
            errorType = "network error";
        } catch (JSONException e) {
            Log.e(TAG, "JSONException ==> " + e.getMessage());
        } finally {
            // The stream is closed before the connection is disconnected. A failure to close is
            // only logged.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, "IOException ==> " + e.getMessage());
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }
}
