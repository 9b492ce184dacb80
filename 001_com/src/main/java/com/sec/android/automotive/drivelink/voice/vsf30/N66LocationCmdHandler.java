package com.sec.android.automotive.drivelink.voice.vsf30;

import com.samsung.vsf.database30.LocalSearchData;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationCloseNavigationHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationContactDataMismatchLocalHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationDomainErrorHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationIncomingLocationShareCancelHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationIncomingLocationShareContactCancelHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationIncomingLocationShareContactViewHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationIncomingLocationShareViewHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationMusicCancelHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationNavigateHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationNavigateToGasStationHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationNavigateToLocationHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationNavigateToParkingHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationNavigateToPersonalDestinationHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationNumberSelectionHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationPauseNavigationHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationScreenOffHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationShareLocationByContactHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationShareLocationByContactMultipleHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationShareLocationCatchHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationShareLocationConfirmCancelHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationShareLocationConfirmHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationShareLocationConfirmSendHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationShareLocationContactHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationShareLocationNoMatchHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationShareLocationNumberHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.location.LocationStopNavigationHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Routes local search and navigation responses (appID 232/245) and location share responses to the
 * location handlers by action name; an action no handler knows is error 10. Without location
 * listeners nothing is dispatched.
 */
public class N66LocationCmdHandler {
    public static final String TAG = " VSF3.0 : " + N66LocationCmdHandler.class.getSimpleName();

    private static final Map<String, ResponseHandler> LOCATION_ACTION_MAP = Collections
            .unmodifiableMap(new LinkedHashMap<String, ResponseHandler>() {
                {
                    put("cancel music", LocationMusicCancelHandler.handleMusicCancel);
                    put("navigate catch", LocationNavigateHandler.handleNavigate);
                    put("car mode - number selection", LocationNumberSelectionHandler.handleNumberSelection);
                    put("turn off screen", LocationScreenOffHandler.handleScreenOff);
                    put("navigate to gas station", LocationNavigateToGasStationHandler.handleNavigateToGasStation);
                    put("navigate to parking", LocationNavigateToParkingHandler.handleNavigateToParking);
                    put("list poi items", LocationDomainErrorHandler.handleDomainError);
                    put("close navigation", LocationCloseNavigationHandler.handleCloseNavigation);
                    put("cancel route - no route", LocationCloseNavigationHandler.handleCloseNavigation);
                    put("cancel navigation", LocationCloseNavigationHandler.handleCloseNavigation);
                    put("pause navigation", LocationPauseNavigationHandler.handlePauseNavigation);
                    put("stop navigation", LocationStopNavigationHandler.handleStopNavigation);
                    put("route", LocationDomainErrorHandler.handleDomainError);
                    put("map", LocationDomainErrorHandler.handleDomainError);
                    put("add my place", LocationDomainErrorHandler.handleDomainError);
                    put("navigate to location", LocationNavigateToLocationHandler.handleNavigateToLocation);
                    put("car mode disambiguate support", LocationNavigateToLocationHandler.handleNavigateToLocation);
                    put("navigate to personal destination no address", LocationNavigateToPersonalDestinationHandler.handleNavigateToPersonalDestination);
                    put("navigate to personal destination", LocationNavigateToPersonalDestinationHandler.handleNavigateToPersonalDestination);
                }
            });

    /** Share actions that carry no contact data. */
    private static final Map<String, ResponseHandler> SHARE_ACTION_MAP = Collections
            .unmodifiableMap(new LinkedHashMap<String, ResponseHandler>() {
                {
                    put("share location catch", LocationShareLocationCatchHandler.handleShareLocationCatch);
                    put("share location confirm - send", LocationShareLocationConfirmSendHandler.handleShareLocationConfirmSend);
                    put("share location confirm - cancel", LocationShareLocationConfirmCancelHandler.handleShareLocationConfirmCancel);
                    put("incoming share glympse - cancel", LocationIncomingLocationShareCancelHandler.handleIncomingLocationShareCancel);
                    put("incoming share glympse - view", LocationIncomingLocationShareViewHandler.handleIncomingLocationShareView);
                }
            });

    /** Share actions with the contact data and the contacts made from it. */
    private static final Map<String, ResponseContactHandler> SHARE_CONTACT_ACTION_MAP = Collections
            .unmodifiableMap(new LinkedHashMap<String, ResponseContactHandler>() {
                {
                    put("contact data mismatched with local data", LocationContactDataMismatchLocalHandler.handleContactDataMismatchLocal);
                    put("share location catch", LocationShareLocationContactHandler.handleShareLocationContact);
                    put("share location by contact", LocationShareLocationByContactHandler.handleShareLocationByContact);
                    put("share location by contact multiple", LocationShareLocationByContactMultipleHandler.handleShareLocationByContactMultiple);
                    put("common name matched", LocationShareLocationNoMatchHandler.handleShareLocationNoMatch);
                    put("no contacts", LocationShareLocationNoMatchHandler.handleShareLocationNoMatch);
                    put("share location to number", LocationShareLocationNumberHandler.handleShareLocationNumber);
                    put("send sms confirmed", LocationShareLocationConfirmHandler.handleShareLocationConfirm);
                    put("incoming share glympse - cancel", LocationIncomingLocationShareContactCancelHandler.handleIncomingLocationShareContactCancel);
                    put("incoming share glympse - view", LocationIncomingLocationShareContactViewHandler.handleIncomingLocationShareContactView);
                }
            });

    private static boolean hasListeners() {
        ArrayList<ILocationCommandListener> listeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
        if (listeners == null || listeners.size() == 0) {
            Log.d(TAG, "no location listeners registered");
            return false;
        }
        return true;
    }

    private static void reportUnsupported(String action) {
        Log.i(TAG, "unsupported action : " + action);
        CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
    }

    public static void onLocationCommandReceived(LocalSearchData localSearchData) {
        Log.d(TAG, "onLocationCommandReceived : actionName = " + localSearchData.getActionName());
        if (!hasListeners()) {
            return;
        }
        ResponseHandler handler = LOCATION_ACTION_MAP.get(localSearchData.getActionName().toLowerCase(Locale.ROOT));
        if (handler == null) {
            reportUnsupported(localSearchData.getActionName());
            return;
        }
        handler.handleResponse(localSearchData);
    }

    /**
     * A response without parsed search data: only its action name is known.
     */
    public static void onLocationCommandReceived(String actionName) {
        LocalSearchData localSearchData = new LocalSearchData();
        localSearchData.setActionName(actionName);
        onLocationCommandReceived(localSearchData);
    }

    public static void onLocationCommandReceived(String actionName, String commandName) {
        Log.d(TAG, "onLocationCommandReceived : command = " + commandName);
        onLocationCommandReceived(actionName);
    }

    public static void onLocationShareCommandReceived(String actionName) {
        Log.d(TAG, "onLocationShareCommandReceived : action = " + actionName);
        if (!hasListeners()) {
            return;
        }
        ResponseHandler handler = SHARE_ACTION_MAP.get(actionName.toLowerCase(Locale.ROOT));
        if (handler == null) {
            reportUnsupported(actionName);
            return;
        }
        handler.handleResponse(null);
    }

    public static void onLocationShareCommandReceived(ContactData contactData, ArrayList<DLContact> composedData) {
        String actionName = contactData != null ? contactData.getAction() : null;
        Log.d(TAG, "onLocationShareCommandReceived : action = " + actionName);
        if (!hasListeners()) {
            return;
        }
        ResponseContactHandler handler = actionName == null ? null : SHARE_CONTACT_ACTION_MAP.get(actionName.toLowerCase(Locale.ROOT));
        if (handler == null) {
            reportUnsupported(actionName);
            return;
        }
        handler.handleResponse(contactData, composedData);
    }
}
