/*
 * Handles a recognized navigation action by building an explicit intent for the navigation app in
 * PACKAGE_NAME and queuing it through the dialog manager. executeAction picks a case from Navtype:
 * navigate home using the client-supplied home address, show a map for the query, or navigate to
 * the query for any other type. Each case builds its intent through getBaseNavIntent, which fixes
 * the target activity and flags. Static helpers also build intents from coordinates, turn the
 * app's result string into a navigation intent, and decide whether the app should be used from a
 * settings override or from installation plus the phone's sales code.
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
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.userlogging.UserLoggingEngine;
import com.belviren.core.internal.util.ClientSuppliedValues;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.midas.samsungutils.SalesCodeProperties;
import com.belviren.sdk.internal.util.PackageUtil;
import com.belviren.sdk.recognition.VLAction;

public class ENaviNavHandler extends VVSActionHandler {

    private static final Logger log = Logger.getLogger(ENaviNavHandler.class);

    public static final int ENAVI_REQUEST_CODE = 118;

    public static final String API_ACT_NAME = "com.pdager.enavi.Act.APIMain";
    public static final String PACKAGE_NAME = "com.pdager";

    public static final String EXTRA_QUERY_VALUE = "key_enavi_poi_name";
    public static final String KEY_BUNDLE_NAV_QUERY = "key_bundle_enavi_address";
    public static final String BROADCAST_ENAVI_ACTION_RESOLVE_LOC = "com.belviren.midas.ACTION_ENAVI_RESOLVE_LOCATION";


    private static final String CTC_SALES_CODE_VALUE = "CTC";

     private static final String NAVIGATION_TYPE = "NAVIGATE";
     private static final String SHOW_MAP_TYPE = "SHOWMAP";
     private static final String NAVIGATE_HOME_TYPE = "NAVIGATE_HOME";

     private static final String PARAM_NAVTYPE = "Navtype";
     private static final String PARAM_QUERY = "Query";

     @Override
     public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
         super.executeAction(action, listener);
        ExecuteIntentAction intentAction = null;
        String navType = VLActionUtil.getParamString(action, PARAM_NAVTYPE, false);
        String query = VLActionUtil.getParamString(action, PARAM_QUERY, false);

        String promptString = "";
        // NAVIGATE_HOME ignores the Query parameter and navigates to the home address the client
        // supplied.
        if (navType.equalsIgnoreCase(NAVIGATE_HOME_TYPE)) {
            String homeAddress = ClientSuppliedValues.getHomeAddress();

            // Without a home address the user gets the two home prompts instead, and no intent is
            // queued.
            if (StringUtils.isNullOrWhiteSpace(homeAddress)) {
                String textShown = getString(ResourceIdProvider.string.core_nav_home_prompt_shown);
                String textSpoken = getString(ResourceIdProvider.string.core_nav_home_prompt_spoken);

                getListener().showBelvirenTextAndTTS(textShown, textSpoken);
                return false;
            } else {
                query = homeAddress;
                Intent intent = getNavigateIntent(query);
                intentAction = getIntentAction(intent, false);
                promptString = getString(ResourceIdProvider.string.core_navigate_home);
            }
        } else if (navType.equalsIgnoreCase(SHOW_MAP_TYPE)) {
            // The map case sets no prompt, so an empty string is what gets shown and spoken below.
            intentAction = getIntentAction(getShowMapIntentWithQuery(query), false);
         } else {
             Intent intent = getNavigateIntent(query);
             intentAction = getIntentAction(intent, false);
             promptString = getString(ResourceIdProvider.string.core_car_tts_NAVIGATE_TO, query);
        }

        UserLoggingEngine.getInstance().landingPageViewed("navigate");
        // intentAction is never null here, because the only path that builds none returns early.
        if (intentAction != null) {
            getListener().showBelvirenTextAndTTS(promptString, promptString);
             intentAction.queue();
         }
        return false;
     }

    /**
     * The query travels as the name extra on a data-less intent, and code is always 2.
     */
    public static Intent getNavigateIntent(String query) {
        final Intent intent = getBaseNavIntent(null);
        intent.putExtra("name", query);
        intent.putExtra("code", 2);
        return intent;
    }

    private Intent getBroadcast(String query) {
        final Intent broadcast = new Intent(BROADCAST_ENAVI_ACTION_RESOLVE_LOC);
        broadcast.putExtra(EXTRA_QUERY_VALUE, query);
        return broadcast;
    }

    public static boolean isENaviEnabled() {
        boolean enaviEnabled = false;
        // When FAKE_CHINESE_NAVIGATION_APP is on, the CHINESE_NAVIGATION_ENAVI setting alone
        // decides, and neither installation nor sales code is checked.
        boolean isFakeApp = Settings.getBoolean("FAKE_CHINESE_NAVIGATION_APP", false);
        if (isFakeApp) {
            enaviEnabled = Settings.getBoolean("CHINESE_NAVIGATION_ENAVI", false);
        } else {
            boolean enaviInstalled = PackageUtil.isAppInstalled(PACKAGE_NAME, 0);
            // Otherwise the app must be installed and the phone's sales code must equal CTC,
            // ignoring case.
            enaviEnabled = enaviInstalled && SalesCodeProperties.getPhoneSalesCode().equalsIgnoreCase(CTC_SALES_CODE_VALUE);
        }
        return enaviEnabled;
    }

    public static Intent getBaseNavIntent(Uri data) {
         Intent navigateIntent;
         // With no data the intent's action is the package name; with data it is a view intent
         // carrying that URI. setClassName makes both explicit for API_ACT_NAME, and setFlags
         // leaves CLEAR_TOP as the only flag.
         if (data == null) {
             navigateIntent = new Intent(PACKAGE_NAME);
         } else {
             navigateIntent = new Intent(Intent.ACTION_VIEW, data);
         }
         navigateIntent.addCategory(Intent.CATEGORY_DEFAULT);
         navigateIntent.setClassName(PACKAGE_NAME, API_ACT_NAME);
         navigateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         return navigateIntent;
     }

    public static Intent getShowMapIntent(String latitude, String longitude) {
        // Coordinates are joined unencoded after q=+, so "30.5" and "114.3" give q=+30.5,114.3,
        // while the query variant below encodes its text.
        return getBaseNavIntent(Uri.parse("http://maps.google.com/maps?q=+" + latitude + "," + longitude));
     }

    private static Intent getShowMapIntentWithQuery(String query) {
        return getBaseNavIntent(Uri.parse("http://maps.google.com/maps?q=" + Uri.encode(query)));
     }

    public static Intent getNaviagateIntent(double latitude, double longitude, String name, String address) {
        getBaseNavIntent(null);
        Intent intent = getNavigateIntentWithUri(latitude, longitude);
        log.debug("eNavi: Intent : " + intent.toString() + "; Lat=" + latitude + "; Long=" + longitude);
        return intent;
    }

    /**
     * The doubles become text by concatenation, so 40.0 and 116.0 give navi=+40.0,116.0.
     */
    public static Intent getNavigateIntentWithUri(double latitude, double longitude) {
        return getBaseNavIntent(Uri.parse("http://maps.google.com/maps?navi=+" + latitude + "," + longitude));
    }

    public static Intent processResult(String _receivedRes) {
        Intent intent = null;
        if (!StringUtils.isNullOrWhiteSpace(_receivedRes)) {
            log.debug("eNavi: result : " + _receivedRes);
            // POIs are separated by "%%", the fields of a POI by "^^"
            String[] resultValue = _receivedRes.split("%%");

            // Only the first POI is used. Example: "Park^^417600000^^144000000^^addressMain St"
            // splits into four fields. Field 2 gives 144000000 / 3600000 = 40.0 as latitude, field
            // 1 gives 417600000 / 3600000 = 116.0 as longitude, field 0 is the name, and field 3
            // loses its first seven characters, leaving "Main St".
            String[] singlePOIValue = resultValue[0].split("\\^\\^");
            // A blank input or fewer than four fields yields null; a non-numeric coordinate field
            // or a field 3 shorter than seven characters throws.
            if (singlePOIValue.length >= 4) {
                intent = getNaviagateIntent(Float.parseFloat(singlePOIValue[2]) / 3600000d,
                        Float.parseFloat(singlePOIValue[1]) / 3600000d, singlePOIValue[0],
                        singlePOIValue[3].substring("address".length()));
            }
        }

        return intent;
    }

    /**
     * Every call in this class passes false for broadcast.
     */
    private ExecuteIntentAction getIntentAction(Intent intent, boolean broadcast) {
        return getAction(DMActionType.EXECUTE_INTENT, ExecuteIntentAction.class).intent(intent).broadcast(broadcast);
    }
}
