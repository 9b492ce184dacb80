package com.belviren.core.internal.dialogmanager.vvs.handlers;

import android.content.Intent;
import android.net.Uri;

import com.belviren.core.internal.ResourceIdProvider;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.actions.ExecuteIntentAction;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.location.LocationUtils;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

/**
 * Shows a place on the map (Query), the user's own position (CurrentLocation), or navigates to a
 * place (Navtype NAVIGATE), through the maps application's intents.
 */
public class MapHandler extends VVSActionHandler {
    private static final String NAVIGATION_TYPE = "NAVIGATE";
    private static final String NAVIGATE_URI = "google.navigation:q=%s";
    private static final String SHOW_MAP_URI = "geo:0,0?q=%s";
    private static final String CURRENT_LOCATION_URI = "geo:%s,%s";

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        String navType = VLActionUtil.getParamString(action, "Navtype", false);
        String query = VLActionUtil.getParamString(action, "Query", false);
        boolean currentLocation = VLActionUtil.getParamBool(action, "CurrentLocation", false, false);

        String prompt;
        String uri;
        if (NAVIGATION_TYPE.equalsIgnoreCase(navType) && !StringUtils.isNullOrWhiteSpace(query)) {
            prompt = getString(ResourceIdProvider.string.core_car_tts_NAVIGATE_TO, query);
            uri = String.format(NAVIGATE_URI, Uri.encode(query));
        } else if (currentLocation) {
            prompt = getString(ResourceIdProvider.string.core_current_location);
            uri = String.format(CURRENT_LOCATION_URI, LocationUtils.getUserLat(), LocationUtils.getUserLong());
        } else if (!StringUtils.isNullOrWhiteSpace(query)) {
            prompt = getString(ResourceIdProvider.string.core_car_tts_MAP_OF, query);
            uri = String.format(SHOW_MAP_URI, Uri.encode(query));
        } else {
            return false;
        }

        if (!StringUtils.isNullOrWhiteSpace(prompt)) {
            listener.showBelvirenTextAndTTS(prompt, prompt);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getAction(DMActionType.EXECUTE_INTENT, ExecuteIntentAction.class).intent(intent).queue();
        return false;
    }
}
