/*
 * Builds view intents for a map app and, from a recognized voice action, picks one to queue after
 * showing and speaking a prompt. executeAction reads the Navtype, Query and CurrentLocation
 * parameters and chooses among three cases: navigating to the query, marking the user's current
 * position, or searching for the query. It then calls the matching static builder. Each builder
 * fills one of the three URI templates, taking the origin or marker position from LocationUtils
 * where needed, and passes the string to getIntent, which picks the target package from what is
 * installed.
 */
package com.belviren.midas.dialogmanager.vvs.handlers.clientdriven;

import android.content.Intent;
import android.net.Uri;

import com.belviren.core.internal.ResourceIdProvider;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.actions.ExecuteIntentAction;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.location.LocationUtils;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.userlogging.UserLoggingEngine;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.internal.util.PackageUtil;
import com.belviren.sdk.recognition.VLAction;

public class ChinaBaiduMapHandler extends VVSActionHandler {

    public static final String PACKAGE = "com.baidu.BaiduMap";
    public static final String PACKAGE_H_DEVICES = "com.baidu.BaiduMap.samsung";
    public static final String PACKAGE_TABLETS = "com.baidu.BaiduMap.pad";
    private static final Logger log = Logger.getLogger(ChinaBaiduMapHandler.class);

    private static final String NAVIGATION_TYPE = "NAVIGATE";

    private static final String PARAM_NAVTYPE = "Navtype";
    private static final String PARAM_QUERY = "Query";

    private static final String SHOWMAP_URI = "bdapp://map/place/search?query=%s";
    private static final String SHOW_MARKER_URI = "bdapp://map/marker?location=%s,%s&title=%s&content=%s";
    private static final String NAVIGATE_URI = "bdapp://map/direction?origin=%s,%s&destination=%s&mode=driving";

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        final String navType = VLActionUtil.getParamString(action, PARAM_NAVTYPE, false);
        String query = VLActionUtil.getParamString(action, PARAM_QUERY, false);
        String promptString = "";
        boolean currentLocationRequest = VLActionUtil.getParamBool(action, "CurrentLocation", false, false);
        Intent intent = null;
        // The cases are tried in order, so a navigate request with a non-blank query wins, and
        // CurrentLocation beats a plain query: Navtype SHOWMAP with CurrentLocation true and Query
        // "park" shows the current-position marker, not a search for park.
        if (navType.equalsIgnoreCase(NAVIGATION_TYPE) && !StringUtils.isNullOrWhiteSpace(query)) {
            promptString = getString(ResourceIdProvider.string.core_car_tts_NAVIGATE_TO, query);
            intent = getNaviagateIntent(query);
        } else if (currentLocationRequest) {
            promptString = getString(ResourceIdProvider.string.core_current_location);
            // The current-location prompt doubles as the marker title, and the marker content is
            // left empty.
            intent = getCurrentMapIntent(promptString, "");
        } else if (!StringUtils.isNullOrWhiteSpace(query)) {
            promptString = getString(ResourceIdProvider.string.core_car_tts_MAP_OF, query);
            intent = getMapIntent(query);
        }
        UserLoggingEngine.getInstance().landingPageViewed("navigate");
        // When no case matched, promptString stays empty, nothing is shown or spoken, and the
        // intent queued below is still null.
        if (!StringUtils.isNullOrWhiteSpace(promptString)) {
            listener.showBelvirenTextAndTTS(promptString, promptString);
        }

        this.getAction(DMActionType.EXECUTE_INTENT, ExecuteIntentAction.class).intent(intent).queue();

        return false;
    }

    /**
     * The comma joining the two values is kept by the encoding in the single-argument builder, so
     * "39.9" and "116.4" yield destination=39.9,116.4.
     */
    public static Intent getNaviagateIntent(String latitude, String longitude) {
        return getNaviagateIntent(latitude + "," + longitude);
    }

    public static Intent getNaviagateIntent(String dest) {
        // The origin is always the user's current position. The destination is URI-encoded with
        // commas kept, so a place name and a coordinate pair both fit.
        String uriString = String.format(NAVIGATE_URI, LocationUtils.getUserLat(), LocationUtils.getUserLong(), Uri.encode(dest, ","));
        return getIntent(uriString);
    }

    public static Intent getMapIntent(String name) {
        // Every reserved character is encoded here, commas included, so "Main St, 5" becomes
        // Main%20St%2C%205 in the query.
        String uriString = String.format(SHOWMAP_URI, Uri.encode(name));
        return getIntent(uriString);
    }

    public static Intent getCurrentMapIntent(String title, String info) {
        // Title and info are inserted as given, without encoding, unlike the place text in the
        // other builders.
        String uriString = String.format(SHOW_MARKER_URI, LocationUtils.getUserLat(), LocationUtils.getUserLong(), title, info);
        return getIntent(uriString);
    }

    public static Intent getMarkerMapIntent(String latitude, String longitude, String title, String info) {
        String uriString = String.format(SHOW_MARKER_URI, latitude, longitude, title, info);
        return getIntent(uriString);
    }

    private static Intent getIntent(String uriString) {
        final Intent baiduMapIntent = new Intent(android.content.Intent.ACTION_VIEW);
        // The two variant packages are checked in this order and the first installed one wins; if
        // neither is installed, the intent targets PACKAGE without checking that it is installed.
        if (PackageUtil.isAppInstalled(PACKAGE_H_DEVICES, 0)) {
            baiduMapIntent.setPackage(PACKAGE_H_DEVICES);
        } else if (PackageUtil.isAppInstalled(PACKAGE_TABLETS, 0)) {
            baiduMapIntent.setPackage(PACKAGE_TABLETS);
        } else {
            baiduMapIntent.setPackage(PACKAGE);
        }
        baiduMapIntent.setData(Uri.parse(uriString));
        log.debug("BaiduMaps Intent : " + baiduMapIntent.toString());

        return baiduMapIntent;
    }
}
