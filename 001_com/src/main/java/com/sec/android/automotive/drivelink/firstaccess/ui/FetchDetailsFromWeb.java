/*
 * Passes the terms-of-service list produced by its ArrayListAsync base to a caller's Handler as a
 * Message. onPostExecute puts the list in obj when it is non-empty. Otherwise it sends a null obj,
 * leaving what as obtainMessage returned it for a network error and setting what to 7 for any
 * other failure. The receiving handler must therefore read what before it uses obj.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sec.android.automotive.drivelink.phone.backend.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class FetchDetailsFromWeb extends ArrayListAsync {
    private final String TAG = this.getClass().getSimpleName();
    private ArrayList<TOSDetails> result = null;
    private Handler mServerResponseHandler;
    private List<TOSDetails> mMandatoryList = null;
    private List<TOSDetails> mOptionalList = null;
    private String errorType = null;
    private Context mContext;

    public FetchDetailsFromWeb(Context context,Handler mServerResponseHandler) {
        Log.d(TAG, "FetchDetailsFromWeb initialization");
        this.mServerResponseHandler = mServerResponseHandler;
        this.mMandatoryList = new ArrayList<>();
        this.mOptionalList=new ArrayList<>();
        mContext=context;
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    protected void onPostExecute(ArrayList<TOSDetails> tosDetails)
    {
        Log.i(TAG, "onPostExecute");
        // PhoneUtils.isNullOrEmpty sends a null result and an empty list down the same error path.
        if (PhoneUtils.isNullOrEmpty(tosDetails)) {
            final Message message = mServerResponseHandler.obtainMessage();

            // The null check comes first, so a null errorType is handled as a server error rather
            // than throwing.
            if ((errorType != null) && (errorType.equals("network error"))) {
                Log.i(TAG, "NETWORK_ERROR");
                message.obj = null;
                mServerResponseHandler.sendMessage(message);
            }
            else{
                Log.i(TAG, "SERVER_ERROR");
                message.obj = null;
                message.what = 7;
                mServerResponseHandler.sendMessage(message);
            }
        } else {
            final Message message = mServerResponseHandler.obtainMessage();
            message.obj = tosDetails;
            mServerResponseHandler.sendMessage(message);
        }
        super.onPostExecute(tosDetails);
    }
}
