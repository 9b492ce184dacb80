/*
 * Extends the list-returning async task so that it reports a terms-of-service result to a Handler
 * when the task finishes. If a handler was given, onPostExecute sends a message carrying the list.
 * On a null or empty list it sends an error message, and the kind of error depends on whether a
 * network connection is active. Without a handler it only defers to the base class. The Context
 * serves the connectivity check and is exposed through a getter.
 */
package com.sec.android.automotive.drivelink.settings.backend;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sec.android.automotive.drivelink.firstaccess.ui.ArrayListAsync;
import com.sec.android.automotive.drivelink.firstaccess.ui.TOSDetails;

import java.util.ArrayList;

public class TermsOfServiceDownloader extends ArrayListAsync {
    private final String TAG = getClass().getSimpleName();

    private Handler mServerResponseHandler;
    private Context mContext;

    public static final int TOS_NO_NETWORK = 0x6;
    public static final int SERVER_EXCEPTION = 0x7;

    private String errorType = null;
    private static final String NETWORK_ERROR = "network error";

    public TermsOfServiceDownloader(Context mContext, Handler response) {
        super();
        mServerResponseHandler = response;
        this.mContext = mContext;
    }
    public TermsOfServiceDownloader(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    protected void onPostExecute(ArrayList<TOSDetails> result) {
        Log.i(TAG, "onPostExecute");
        // A task built with the one-argument constructor has no handler, so it notifies no one.
        if (mServerResponseHandler == null) {
            super.onPostExecute(result);
            return;
        }
        if (result == null || result.isEmpty()) {
            if (!isNetworkAvailable()) {
                errorType = NETWORK_ERROR;
            }
            Message msg = mServerResponseHandler.obtainMessage();
            // A network error leaves the message's what field unset, while a server error tags it
            // SERVER_EXCEPTION. In both cases obj is null.
            if (errorType != null && errorType.equals(NETWORK_ERROR)) {
                Log.i(TAG, "NETWORK_ERROR");
                msg.obj = null;
                mServerResponseHandler.sendMessage(msg);
            } else {
                Log.i(TAG, "SERVER_ERROR");
                msg.obj = null;
                msg.what = SERVER_EXCEPTION;
                mServerResponseHandler.sendMessage(msg);
            }
        }

        // An empty but non-null list also passes this check, so after the error message the
        // handler gets a second message carrying that empty list.
        if (result != null) {
            Message msg = mServerResponseHandler.obtainMessage();
            msg.obj = result;
            mServerResponseHandler.sendMessage(msg);
        }

        super.onPostExecute(result);
    }

    /**
     * Returns whether an active network connection is available.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
