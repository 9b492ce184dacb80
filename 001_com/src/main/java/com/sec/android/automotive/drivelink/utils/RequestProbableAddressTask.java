package com.sec.android.automotive.drivelink.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the most probable address of a latitude and longitude with the Geocoder, off the main
 * thread, and hands it (or null) to the listener.
 */
public class RequestProbableAddressTask extends AsyncTask<Double, Void, Address> {
    private static final String TAG = "RequestProbableAddressTask";

    private final Context mContext;
    private final OnResponseRequestProbableAddress mListener;

    public RequestProbableAddressTask(Context context, OnResponseRequestProbableAddress listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    protected Address doInBackground(Double... params) {
        if (params == null || params.length < 2) {
            return null;
        }
        return getGeocoderAddress(mContext, params[0], params[1]);
    }

    @Override
    protected void onPostExecute(Address address) {
        if (mListener != null) {
            mListener.onResponseMostProbableAddress(address);
        }
    }

    /** The first address the Geocoder gives for the point, or null. */
    public static Address getGeocoderAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "getGeocoderAddress: " + e.getMessage());
        }
        return null;
    }

    /** The address lines joined with ", "; an empty string for no address. */
    public static String formatFullAddress(Address address) {
        if (address == null) {
            return "";
        }
        StringBuilder fullAddress = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            String line = address.getAddressLine(i);
            if (line == null || line.isEmpty()) {
                continue;
            }
            if (fullAddress.length() > 0) {
                fullAddress.append(", ");
            }
            fullAddress.append(line);
        }
        return fullAddress.toString();
    }
}
