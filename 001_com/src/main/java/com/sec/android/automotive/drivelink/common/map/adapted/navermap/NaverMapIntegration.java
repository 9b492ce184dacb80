/*
 * Builds the view intent that opens Naver Map's navigation to a destination, and handles the other
 * navigation controls for that app. newStartNavigationCommand turns MapNavigationOptions into a
 * navermaps URI. It prefers coordinates and falls back to a text query. Mute and unmute only log,
 * while cancel and exit both stop the app's package through NavigationUtils. isOriginNeeded
 * reports false because the URI carries only the destination.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.navermap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NaverMapIntegration implements IMapIntegration {
    private static final String TAG = NaverMapIntegration.class.getSimpleName();
    private static final String NAVER_MAP_PKG_NAME = Maps.NAVERMAP.getMapPackage();

    @Override
    public Intent newStartNavigationCommand(MapNavigationOptions options) {
        Log.d(TAG, "newStartNavigationCommand");

        // The URI text is built outside the try block, so an intent is still made from whatever
        // was appended before an exception was caught below.
        StringBuilder dataUriString = new StringBuilder();

        try {
            // A null options value is thrown and caught right below, so the method still returns
            // an intent, whose data is then an empty URI.
            if (options == null) {
                throw new IllegalArgumentException("Options can not be null.");
            }


            dataUriString.append("navermaps://?version=11&menu=navigation");
            if (options.isLatLngSet()) {
                Log.d(TAG, "lat lng info available");
                // With coordinates, the destination goes in elat and elng: 37.5 and 127.0 give
                // &elat=37.5&elng=127.0. The address, when present, becomes the UTF-8 encoded
                // title; otherwise etitle is left empty.
                dataUriString.append("&elat=" + options.latitude() + "&elng=" + options.longitude());
                if (options.address() != null) {
                    Log.d(TAG, "address info available");
                    dataUriString.append("&etitle=" + URLEncoder.encode(options.address(), "UTF-8"));
                } else {
                    Log.d(TAG, "address info not available");
                    dataUriString.append("&etitle=");
                }
            } else {
                Log.d(TAG, "lat lng info not available");
                // Without coordinates, the address is sent as a form-encoded search query, so a
                // space becomes '+'.
                dataUriString.append("&query=" + URLEncoder.encode(options.address(), "UTF-8"));
            }


        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException");
        }

        Log.d(TAG, "dataUriString = " + dataUriString.toString());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Setting the package sends the intent only to the Naver Map app, not to any other handler
        // of the navermaps scheme.
        intent.setPackage(NAVER_MAP_PKG_NAME);
        intent.setData(Uri.parse(dataUriString.toString()));
        intent.setFlags(270565376);

        return intent;
    }

    @Override
    public void muteNavigation(Context context)
            throws UnsupportedOperationException {
        Log.d(TAG, "TTScontrol : muteNavigation");
    }

    @Override
    public void unmuteNavigation(Context context)
            throws UnsupportedOperationException {
        Log.d(TAG, "TTScontrol : unmuteNavigation");
    }

    @Override
    public void cancelNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "cancelNavigation");
        NavigationUtils.killNavigation(context, Maps.NAVERMAP.getMapPackage());
    }

    @Override
    public void exitNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "exitNavigation");
        NavigationUtils.killNavigation(context, Maps.NAVERMAP.getMapPackage());

    }

    @Override
    public boolean isOriginNeeded() {
        return false;
    }
}
