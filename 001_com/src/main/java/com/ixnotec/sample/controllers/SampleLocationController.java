/*
 * Turns recognised voice actions for navigation, location sharing and location requests into
 * navigation launches, confirmation prompts or dialog-flow changes. getActionHandler picks a
 * handler for each action string. Each handler records a destination with setTo and a mode in the
 * static mode field, then hands off to followAfterContactResolution or
 * checkIfAddressAvailableAndRequest. After the user confirms, runFinalAction acts on the same mode
 * and calls cleanup, which resets the mode to Navigation. Most steps branch on the VAC_DRIVELINK
 * feature flag: when it is on, they fill FlowParams for IntegratedFlowManager; when it is off,
 * they open confirmation fields through startActivityIfNeeded.
 */
package com.ixnotec.sample.controllers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.ixnotec.drivelink.handlers.DLUnsupportedDomainHandler;
import com.ixnotec.drivelink.utils.DLListItemUtils;
import com.ixnotec.drivelink.utils.DLLocationVACUtils;
import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.location.LocationActivity;
import com.sec.android.automotive.drivelink.location.NavigationActivity;
import com.sec.android.automotive.drivelink.location.geolocation.Geolocation;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.sec.android.automotive.drivelink.notification.view.NotificationEnableGPSDialog;
import com.sec.android.automotive.drivelink.util.DLToast;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.contacts.ContactType;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.actions.ExecuteIntentAction;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.location.LocationUtils;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

import java.util.List;

/**
 * @brief Controller class for the Location/navigation functions.
 * @desc Extend the sampleContactSearchController class as it handles Share/request/search functions for nav requests
 *
 *
 */

public class SampleLocationController extends SampleContactSearchController{

    /**
     * Reports LocationActivity as the activity class for this controller.
     */
    protected Class<? extends BaseVoiceActivity> getActivityClass() { return LocationActivity.class; }

    /**
     * Action keys compared in getActionHandler. The comparison uses equals, so it is exact and
     * case-sensitive.
     */
    private static final String HOME_ACTION = "home";
    private static final String OFFICE_ACTION = "office";
    private static final String REQUEST_ACTION = "request";
    private static final String NAVIGATE_ACTION = "navigate";
    private static final String NAVIGATE_WAYPOINT_ACTION = "waypoint";
    private static final String NAVIGATE_WAYPOINT_HOME_ACTION = "waypointhome";
    private static final String NAVIGATE_WAYPOINT_OFFICE_ACTION = "waypointoffice";
    private static final String SHARE_ACTION = "share";
    private static final String GROUPSHARE_ACTION = "groupshare";
    private static final String MAP_ACTION = "map" ;
    /**
     * The %s is filled with getTo(). Handlers store addresses with '+' in place of spaces, so "10
     * Main St" becomes "google.navigation:q=10+Main+St".
     */
    private static final String NAV_URL_PATTERN = "google.navigation:q=%s";
    /**
     * Passed as the explicit class name of the navigation intent only when
     * LocationUtils.isGoogleNavAvailable() returns false.
     */
    private static final String CLASS_NAME = "com.google.android.apps.maps,com.google.android.maps.driveabout.app.NavigationActivity";
    private static final String TAG = "SampleLocationController";
    /**
     * Static, so one mode is shared by every instance. Handlers write it through setMode.
     * followAfterContactResolution, runFinalAction, getContactRequestString and noContactsSearched
     * read it. cleanup puts it back to Navigation.
     */
    private static Mode mode = Mode.Navigation;
    /**
     * Keeps the last toast so that showToast can cancel it before showing the next one.
     */
    private Toast mToast;

    /**
     * Handlers in this file set Navigation, AddWaypoint, Share and Request. The other values
     * arrive only through the public setMode, because the field is private.
     */
    public enum Mode {
        Navigation, AddWaypoint, Share, GroupShare, Request, RequestShareConfirmation, GroupJoinConfirmation, DestinationChanged, RequestApproved, GroupLocationExpiration
    }

    /**<
     * @name getActionHandler
     * @brief Maps the action handlers
     * based on the action from the NLU
     * @param action
     * @return
     */
    @Override
    protected ActionHandler getActionHandler(String action) {
        // Each call builds a new handler instance. A null action matches none of the keys and goes
        // to the base class.
        if (HOME_ACTION.equals(action)) {
            return new HomeActionHandler();
        } else if (OFFICE_ACTION.equals(action)) {
            return new OfficeActionHandler();
        } else if (REQUEST_ACTION.equals(action)) {
            return new RequestActionHandler();
        } else if (NAVIGATE_ACTION.equals(action)) {
            return new NavigateActionHandler();
        } else if (NAVIGATE_WAYPOINT_ACTION.equals(action)) {
            return new AddWaypointActionHandler();
        } else if (NAVIGATE_WAYPOINT_HOME_ACTION.equals(action)) {
            return new AddWaypointHomeActionHandler();
        } else if (NAVIGATE_WAYPOINT_OFFICE_ACTION.equals(action)) {
            return new AddWaypointOfficeActionHandler();
        } else if (SHARE_ACTION.equals(action)) {
            return new ShareActionHandler();
        } else if (GROUPSHARE_ACTION.equals(action)) {
            return new GroupShareActionHandler();
        } else if (MAP_ACTION.equals(action)) {
            return new MapActionHandler();
        } else {
            // Any action this controller does not know is resolved by the inherited mapping.
            return super.getActionHandler(action);
        }
    }

    /**Checks that a Google account exists when Google Maps is the selected navigation app.*/
    public boolean checkGoogleAccountAndTtsToast() {
        // Reads the chosen navigation app from preferences. When the preference was never set, the
        // value is 0.
        int ret = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
        // Blocks only the case of Google Maps selected with no Google account on the device. Every
        // other case returns true right away.
        if (ret == NavigationUtils.APP_NAME_GOOGLE_MAPS && !hasGoogleAccount(getContext())) {
            // Ends the current dialog turn, speaks and toasts the account alert, then schedules
            // the phrase spotter to start again with a delay of 600L.
            CoreManager.dialogFlow().cancelTurn();
            TTSUtil.promptTTS(getContext().getResources().getString(R.string.car_moving_alert_google_account));
            showToast(R.string.car_moving_alert_google_account);
            SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
        }else{
            return true;
        }

        // False tells callers to stop before they start navigation.
        return false;
    }

    /**
     * @name resolveConfirmation
     * @brief Handles the response to the
     * navigation confirmation action
     * @param action
     * @return
     */
    @Override
    public boolean resolveConfirmation(VLAction action) {
        // Only the location-request confirmation field is handled here. Other fields, and commands
        // not listed below, fall through to the base class.
        if (getFlow().getFieldID().getFieldId().equals(CCFieldIds.CC_LOCATION_REQUEST_CONFIRM.getValue())) {
            String command = VLActionUtil.getParamString(action, "Command", false);
            // "ignore" cancels the scheduled spotter and ends the dialog instead of confirming.
            if ("ignore".equals(command)) {
                // Stop the phrase spotter because the user chose to ignore.
                Log.d("DLPhraseSpotter","[stop] : SampleLocationController - resolveConfirmation()");
                SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
                getFlow().finishDialog();
                return false;
            } else if ("lookup".equals(command)) {
                // "lookup" sets a fixed place name as the destination, speaks it, and reopens the
                // request confirmation field with the home prompt.
                setTo("Cambridge");
                showAndSay(getTo());
                startActivityIfNeeded(CCFieldIds.CC_LOCATION_REQUEST_CONFIRM, getContext().getString(R.string.core_nav_home_prompt_shown));
                return false;
            } else if ("execute".equals(command)) {
                // "execute" announces that the request was sent, naming the current destination
                // text.
                showAndSay(getContext().getString(R.string.location_sharing_request_sent, getTo()));
                return false;
            }
        }
        return super.resolveConfirmation(action);
    }

    /**
     * @name followAfterContactResolution
     * @brief Checks the mode and takes action based on the action handlers
     * @param match
     */
    @Override
    protected void followAfterContactResolution(ContactMatch match) {
        // Works from the inherited destination (getTo) and contact match. Handlers in this file
        // call it with null.
        final Context context = getContext();
        String to = getTo();
        switch (mode) {
            case Navigation:
               
                // With VAC_DRIVELINK on, navigation is handed to DLLocationVACUtils using the
                // stored text as it stands, with '+' signs still in place.
                if (DLFeatures.isTrue("VAC_DRIVELINK")) {
                    DLLocationVACUtils.startNavigation(getContext(), null, getTo());
                } else {
                    // Turns '+' back into spaces for the spoken prompt, so "1+Main+St" is read as
                    // "1 Main St".
                    to = to.replace("+"," ");
                    String x =  context.getString(R.string.car_location_received_prompt, to);
                    Log.d("DEBUG", "Say message: " + x);
                    // Opens the route confirmation step. Once the user confirms, runFinalAction
                    // launches navigation.
                    startActivityIfNeeded(CCFieldIds.CC_LOCATION_ROUTE_CONFIRM, context.getString(R.string.car_location_received_prompt, to));
                }
                break;
            // AddWaypoint opens the same route confirmation, but only when VAC_DRIVELINK is off.
            // With the flag on, this case does nothing.
            case AddWaypoint:
                to = to.replace("+"," ");
                if (!DLFeatures.isTrue("VAC_DRIVELINK")) {
                    startActivityIfNeeded(CCFieldIds.CC_LOCATION_ROUTE_CONFIRM, context.getString(R.string.car_location_received_prompt, to));
                }
                break;
            // With VAC_DRIVELINK on, the contact, prompt and share flag are written into the
            // current flow's FlowParams. If that flow has no params, nothing is stored.
            case Share:
                if (DLFeatures.isTrue("VAC_DRIVELINK")) {
                    String currentFlow = IntegratedFlowManager.getCurrentFlow();
                    FlowParams param = IntegratedFlowManager.getFlowParams(currentFlow);
                    if (param != null) {
                        param.mContactMatch = getContactMatch();
                        if(param.mContactMatch != null)
                            param.mPromptString = getContext().getString(R.string.prompt_nav_share_confirm,getContactMatch().primaryDisplayName);
                        param.mIsShareMyLocation = true;
                    }
                } else {
                    // Without a contact match, the share prompt is built with an empty name.
                    String currentUserDisplayName = "";
                    if (getContactMatch() != null) {
                        currentUserDisplayName = getContactMatch().primaryDisplayName;
                    }
                    startActivityIfNeeded(CCFieldIds.CC_LOCATION_SHARE_CONFIRM, context.getString(R.string.prompt_nav_share_confirm, currentUserDisplayName));
                }
                break;
            // With VAC_DRIVELINK on, the request prompt and the phone number are taken from the
            // contact match. The number is the normalized address of the first data entry.
            case Request:
                if (DLFeatures.isTrue("VAC_DRIVELINK")) {
                    String currentFlow = IntegratedFlowManager.getCurrentFlow();
                    FlowParams param = IntegratedFlowManager.getFlowParams(currentFlow);
                    if (param != null) {
                        param.mContactMatch = getContactMatch();
                        if(param.mContactMatch != null)
                            param.mPromptString = getContext().getString(R.string.prompt_nav_request_confirm,getContactMatch().primaryDisplayName);
                        param.mPhoneNum = getContactMatch().getAllData().get(0).getNormalizedAddress();
                    }
                } else {
                    String requestedUserDisplayName = "";
                    if (getContactMatch() != null) {
                        requestedUserDisplayName = getContactMatch().primaryDisplayName;
                    }
                }
                // Modes without a case here, such as GroupShare, take no action in this method.
                break;
        }
    }
    /**
     * Returns the location item whose title matches the given name, or null if there is none.
     * @param locationList
     * @param sLocTitle
     * @return
     */
    private DLLocationItem isContains( List<DLLocationItem> locationList, String sLocTitle ){
        // A null list yields null. The first item whose title matches wins.
        if( locationList != null ) {
            for (DLLocationItem tempItem : locationList) {
                // Only the stored title is normalized: runs of whitespace collapse to one space
                // and the ends are trimmed before a case-insensitive compare. For example, "
                // Central   Park " matches "central park", but the search text itself is not
                // trimmed.
                if ( tempItem.getLocationTitle().replaceAll("\\s+"," ").trim().equalsIgnoreCase(sLocTitle)) {
                    return tempItem;
                }
            }
        }
        return  null;
    }
    /**
     * @brief Checks for the address among the suggested locations and starts navigation or the search confirmation
     * @name checkIfAddressAvailableAndRequest
     * @return
     */
    private boolean checkIfAddressAvailableAndRequest() {
        boolean isValidLocation = false;

        // Looks the destination up among the service's location suggestions before anything else.
        List<DLLocationItem> mLocationList = DLServiceManager.getInstance().getLocationSuggestionList();
        DLLocationItem mDLLocationItem = isContains(mLocationList,getTo());
        // With VAC_DRIVELINK on, this branch always returns false. A suggestion match starts
        // navigation to that item's location directly.
        if (DLFeatures.isTrue("VAC_DRIVELINK")) {
            if ( mDLLocationItem != null ) {
                NavigationActivity.getInstance().startNavigation(DLApplication.getInstance().getCurrentActivity(), mDLLocationItem.getLocation());
            } else {
                int compareValue = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
                // Repeats the Google account check from checkGoogleAccountAndTtsToast, then
                // returns early so no search flow starts.
                if (compareValue == NavigationUtils.APP_NAME_GOOGLE_MAPS && !hasGoogleAccount(getContext())) {
                    CoreManager.dialogFlow().cancelTurn();
                    TTSUtil.promptTTS(getContext().getResources().getString(R.string.car_moving_alert_google_account));
                    showToast(R.string.car_moving_alert_google_account);
                    SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
                    return false;
                }
                // No suggestion matched, so the place name and a prompt are passed to the location
                // search confirmation flow.
                FlowParams param = new FlowParams();
                param.mLocationName = getTo();
                param.mPromptString = getContext().getString(R.string.car_location_received_prompt, param.mLocationName);
                IntegratedFlowManager.setIntegratedFlow("DM_LOCATION_NAV_SEARCH_CONFIRM", param);
            }
        } else {
            Log.d("onFlowListSelected", " Else " + getTo());
            // Without a destination, the thread waits 200 ms and then asks where to go. If the
            // wait is interrupted, the interrupt flag is restored rather than lost.
            if (null == getTo()) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                startActivityIfNeeded(CCFieldIds.CC_LOCATION_HOME, getContext().getString(R.string.car_location_where_togo));
            } else {
                // With a destination, control goes through the mode switch. This is the only path
                // that reports true.
                followAfterContactResolution(null);
                isValidLocation = true;
            }
        }
        return isValidLocation;
    }

    /**
     * Static accessors. A change made through setMode is seen by every instance of the controller.
     */
    public static Mode getMode() {
        return mode;
    }

    public static void setMode(Mode value) {
        mode = value;
    }

    /**
     * @brief Runs the final action after the user has confirmed
     * @name runFinalAction
     * @return
     */
    @Override
    protected boolean runFinalAction() {
        // The return value tells the caller whether to finish now. It is true only for Navigation
        // and RequestApproved with VAC_DRIVELINK off, and for AddWaypoint.
        boolean shouldFinishNow = false;
        switch (mode) {
            // Navigation and RequestApproved share one branch. With VAC_DRIVELINK on, they do
            // nothing here and return false.
            case Navigation:
            case RequestApproved:
                if (!DLFeatures.isTrue("VAC_DRIVELINK")) {
                    CoreManager.userLoggingEngine().landingPageViewed("navigate");
                    // Queues a VIEW intent with the navigation URI. A null class name leaves the
                    // target to the system; otherwise CLASS_NAME is set as the explicit target.
                    getAction(DMActionType.EXECUTE_INTENT, ExecuteIntentAction.class)
                            .name("android.intent.action.VIEW")
                            .argument(String.format(NAV_URL_PATTERN, getTo()))
                            .className(LocationUtils.isGoogleNavAvailable() ? null : CLASS_NAME)
                            .broadcast(false)
                            .queue();
                    shouldFinishNow = true;
                }
                break;
            case AddWaypoint:
                // AddWaypoint ignores the feature flag and queues the same navigation intent as
                // plain navigation.
                Toast.makeText(getContext(), "Adding waypoint", Toast.LENGTH_LONG).show();
                CoreManager.userLoggingEngine().landingPageViewed("navigate");
                getAction(DMActionType.EXECUTE_INTENT, ExecuteIntentAction.class)
                        .name("android.intent.action.VIEW")
                        .argument(String.format(NAV_URL_PATTERN, getTo()))
                        .className(LocationUtils.isGoogleNavAvailable() ? null : CLASS_NAME)
                        .broadcast(false)
                        .queue();
                shouldFinishNow = true;
                break;
            // With VAC_DRIVELINK on, the confirmation goes to the integrated flow as
            // DM_CONFIRM_YES. Otherwise the app speaks the result and toasts the contact's name
            // and address.
            case Share:
                if (DLFeatures.isTrue("VAC_DRIVELINK")) {
                    IntegratedFlowManager.setFlowCommand("DM_CONFIRM_YES");
                } else {
                    showAndSay(getContext().getString(R.string.location_sharing_confirmed));
                    Toast.makeText(getContext(), "Sharing: " + getContactMatch().primaryDisplayName + " Phone: " + getContactData().address, Toast.LENGTH_LONG).show();
                }
                break;
            case Request:
                if (DLFeatures.isTrue("VAC_DRIVELINK")) {
                    IntegratedFlowManager.setFlowCommand("DM_CONFIRM_YES");
                } else {
                    // The second string runs the contact name through formatPhoneNumberForTTS,
                    // while the first uses it unchanged.
                    showAndSay(getContext().getString(R.string.location_sharing_request_sent, getContactMatch().primaryDisplayName),
                            getContext().getString(R.string.location_sharing_request_sent, StringUtils.formatPhoneNumberForTTS(getContactMatch().primaryDisplayName)));
                    Toast.makeText(getContext(), "Requesting: " + getContactMatch().primaryDisplayName + " Phone: " + getContactData().address, Toast.LENGTH_LONG).show();
                }
                break;
            // The remaining modes only announce their own confirmation message.
            case GroupShare:
                showAndSay(getContext().getString(R.string.location_sharing_confirmed));
                Toast.makeText(getContext(), "Sharing group location", Toast.LENGTH_LONG).show();
                break;
            case RequestShareConfirmation:
                showAndSay(getContext().getString(R.string.location_sharing_request_confirmed));
                break;
            case GroupJoinConfirmation:
                showAndSay(getContext().getString(R.string.location_group_request_confirmed));
                break;
            case DestinationChanged:
                showAndSay(getContext().getString(R.string.location_destination_changed_confirmed));
                break;
            case GroupLocationExpiration:
                showAndSay(getContext().getString(R.string.location_group_expiration_extend_confirmed));
                break;
        }
        // Runs for every mode, so the next request starts in Navigation unless a handler sets
        // another mode.
        cleanup();
        return shouldFinishNow;
    }
    /**
     * @name getActionConfirmationKeys
     * @brief Gets the key of the action confirmation
     * @return
     */
    @Override
    protected List<String> getActionConfirmationKeys() {
        // Adds this domain's confirmation keys to the base list. This relies on the base class
        // returning a list that can be changed.
        List<String> actionKeys = super.getActionConfirmationKeys();
        actionKeys.add("route");
        actionKeys.add("execute");
        actionKeys.add("extend");
        return actionKeys;
    }

    /**
     * @name cleanup
     * @brief cleans up/ resets the mode to Navigation
      */
    @Override
    protected void cleanup() {
        // The base cleanup runs first, then the shared mode is reset.
        super.cleanup();
        mode = Mode.Navigation;
    }


    /**
     * Contact search for share and request looks for SMS-type contact data.
     */
    @Override
    protected ContactType getSearchContactType() {
        return ContactType.SMS;
    }

    /**
     * Field ids used for the contact and contact-type steps of the search.
     */
    @Override
    protected CCFieldIds getContactFieldID() {
        return CCFieldIds.CC_LOCATION_CONTACT;
    }

    @Override
    protected CCFieldIds getContactTypeFieldId() {
        return CCFieldIds.CC_LOCATION_TYPE;
    }

    /**
     * Share mode asks who to share with. Every other mode, Request included, uses the request
     * wording.
     */
    @Override
    protected int getContactRequestString() {
        return (mode == Mode.Share) ? R.string.location_share_text_who : R.string.location_request_text_who;
    }

    /**
     * String resources used when a contact has several numbers or no contact matches.
     */
    @Override
    protected int getMultiplePhoneTypeString() {
        return R.string.location_multiple_phone_numbers;
    }

    @Override
    protected int getContactNotFoundString() {
        return R.string.location_no_match_contact;
    }

    /**
     * The prompt joins the not-found message (built with the destination text) and a retry hint
     * with ". ". Only Share and Request modes start a flow; other modes do nothing.
     */
    @Override
    protected void noContactsSearched(String... strings) {

        String promptMessage = getContext().getString(R.string.prompt_location_no_contacts_found, (Object[]) new String[]{getTo()});
        String
                helpMessage = getContext().getString(R.string.say_the_name_again);
        FlowParams param = new FlowParams();
        param.mPromptString = promptMessage + ". " + helpMessage;
        if (getMode() == Mode.Share) {
            IntegratedFlowManager.startDmFlow("DM_LOCATION_CONTACT_SHARE", param);
        }  else if (getMode() == Mode.Request) {
            IntegratedFlowManager.startDmFlow("DM_LOCATION_CONTACT_REQUEST", param);
        }
    }

    /**
     * The prompt pattern of the contact search list is filled with the match count and the spoken
     * name, for example 3 and "Alex".
     */
    @Override
    protected void multiContactsSearched(List<ContactMatch> contactMatchList) {
        final FlowParams param = new FlowParams();
        param.mContactChoices = contactMatchList;
        param.mPromptString = String.format(IntegratedFlowManager.getPromptString("DM_DIAL_CONTACT_SEARCH_LIST"), contactMatchList.size(), getTo());
        final String currentFlow = IntegratedFlowManager.getCurrentFlow();
        // The list flow is chosen from the current flow, request or share. Under any other flow
        // the params are built but not used.
        if ("DM_LOCATION_CONTACT_REQUEST".equals(currentFlow)) {
            IntegratedFlowManager.setIntegratedFlow("DM_LOCATION_CONTACT_REQUEST_SEARCH_LIST", param);
        } else if ("DM_LOCATION_CONTACT_SHARE".equals(currentFlow)) {
            IntegratedFlowManager.setIntegratedFlow("DM_LOCATION_CONTACT_SHARE_SEARCH_LIST", param);
        }
    }

    /**
     * Shows the enable-GPS dialog on the current activity's support fragment manager, so a current
     * activity must exist.
     */
    private void notifyEnableGPS() {

        NotificationEnableGPSDialog enableGPSDialog = new NotificationEnableGPSDialog();

        enableGPSDialog.show(DLApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "dialog 2");
    }

    /**
     * Opens the map with no destination. It acts only while the current flow is DM_LOCATION.
     */
    private class MapActionHandler implements SampleContactSearchController.ActionHandler {


        @Override
        public boolean executeAction(VLAction action) {
            Log.v(TAG, "Open Map by voice command");

            String currentFlow = IntegratedFlowManager.getCurrentFlow();
            boolean bFlow = "DM_LOCATION".equals(currentFlow);
            if ( bFlow ) {
                // Stops if the Google account check fails. That check has already spoken and
                // toasted the alert.
                if(!checkGoogleAccountAndTtsToast()) return false;
                boolean gpsEnabled = Geolocation.getInstance().isProviderEnabled(getContext());
                // When location is off, the GPS dialog is shown instead of the map.
                if (!gpsEnabled) {
                    notifyEnableGPS();
                } else {
                    NavigationActivity.getInstance().startNavigation(DLApplication.getInstance().getCurrentActivity(), null);
                }
            }
            // Always returns false, whatever happened above.
            return false;
        }
    }

    private class ShareActionHandler implements SampleContactSearchController.ActionHandler {
        @Override
        public boolean executeAction(VLAction action) {
            // With VAC_DRIVELINK on, location sharing is refused with the unsupported-domain
            // prompt. Otherwise the handler only switches the shared mode to Share.
            if(DLFeatures.isTrue("VAC_DRIVELINK")) {
                DLUnsupportedDomainHandler.showErrorTTS();
            } else {
                setMode(Mode.Share);
                final String name = getTo();
                if (StringUtils.isBlank(name)) {
                }
            }
            return false;
        }
    }

    private class RequestActionHandler implements SampleContactSearchController.ActionHandler {
        @Override
        public boolean executeAction(VLAction action) {
            // Same as the share handler, but it sets Request mode.
            if(DLFeatures.isTrue("VAC_DRIVELINK")) {
                DLUnsupportedDomainHandler.showErrorTTS();
            } else {
                setMode(Mode.Request);
                final String name = getTo();
                if (StringUtils.isBlank(name)) {
                }
            }
            return false;
        }
    }


    private class NavigateActionHandler implements SampleContactSearchController.ActionHandler {
        @Override
        public boolean executeAction(VLAction action) {
            // Stays false unless checkIfAddressAvailableAndRequest reports success.
            boolean navigationComplete = false;
            Log.v(TAG, "Navigate to, by voice command");
            // The destination is taken from the To slot first, then Query, then Which. Which is
            // also stored on its own through setWhich.
            setTo(VLActionUtil.getParamString(action, "To", false));
            setWhich(VLActionUtil.getParamString(action, "Which", false));
            if (getTo() == null) {
                setTo(VLActionUtil.getParamString(action, "Query", false));
                if (getTo() == null) {
                    setTo(VLActionUtil.getParamString(action, "Which", false));
                    if (getTo() == null) {
                        // With no destination at all from the main flow, the dialog moves into the
                        // location flow and stops.
                        String currentFlowID = IntegratedFlowManager.getCurrentFlow();
                        if ("DM_MAIN".equals(currentFlowID)) {
                            String msg = "Navigate from Home to Navigation module";
                            Log.d(TAG, msg);
                            IntegratedFlowManager.setIntegratedFlow("DM_LOCATION", null);
                            return navigationComplete;
                        }
                    } else {
                        // When the destination came only from Which and DLListItemUtils treats it
                        // as an ordinal, the flow gets a list-ordinal command instead of a search.
                        if (DLListItemUtils.getOrdinalIndex(getTo())) {
                            String msg = "Navigate to " + getTo() + " by voice/Ordinal command";
                            Log.d(TAG, msg);
                            IntegratedFlowManager.setFlowCommand("DM_LIST_ORDINAL");
                            return navigationComplete;
                        }
                    }
                }
            }

            // No destination, and not from the main flow: opens navigation with a null location.
            if (getTo() == null) {
                String msg = "Navigation without desti, opening the Map.";
                Log.d(TAG, msg);
                NavigationActivity.getInstance().startNavigation(DLApplication.getInstance().getCurrentActivity(), null);
            } else {
                String msg = "Navigate to " + getTo() + " by voice command";
                Log.d(TAG, msg);
                String MyPlace = getContext().getString(R.string.location_myplace);
                // Case-insensitive match against the localized my-place string and several fixed
                // spellings of it.
                if (getTo().equalsIgnoreCase(MyPlace) || getTo().equalsIgnoreCase("マイプレイス")
                        || getTo().equalsIgnoreCase("myplace") ||getTo().equalsIgnoreCase("my place") ||getTo().equalsIgnoreCase("myプレイス") ||getTo().equalsIgnoreCase("my プレイス")) {
                    // While driving, the handler does not open settings. It ends the turn, cancels
                    // the spotter and gives a spoken and toast alert.
                    boolean drivingMode = DLServiceManager.getInstance().getDrivingStatus();
                    if (drivingMode) {
                        CoreManager.dialogFlow().cancelTurn();
                        // Speak guide message and cancel the scheduled phrase spotter
                        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
                        TTSUtil.promptTTS(getContext().getResources().getString(R.string.car_moving_alert_add_my_place));
                        showToast(R.string.car_moving_alert_add_my_place);
                    } else {
                        Intent intent = new Intent();
                        try {
                            // Below API level 22 the platform my-place settings action is used;
                            // from 22 up, the vendor action is used. Any exception retries with
                            // the vendor action. 56789 is the request code for both.
                            if (Build.VERSION.SDK_INT < 22) {
                                intent.setAction("android.settings.MY_PLACE_SETTINGS");
                            } else {
                                intent.setAction("com.samsung.MY_PLACE_SETTINGS");
                            }
                            DLApplication.getInstance().getCurrentActivity().startActivityForResult(intent, 56789);
                        } catch (Exception e) {
                            intent = new Intent();
                            intent.setAction("com.samsung.MY_PLACE_SETTINGS");
                            DLApplication.getInstance().getCurrentActivity().startActivityForResult(intent, 56789);
                        }
                    }
                } else {
                    // Any other destination goes to the suggestion lookup, whose result becomes
                    // this handler's return value.
                    navigationComplete = checkIfAddressAvailableAndRequest();
                }
            }
            return navigationComplete;
        }
    }

    /**
     * With VAC_DRIVELINK on, the home place is fetched asynchronously. The handler returns false
     * before the callback runs.
     */
    private class HomeActionHandler implements SampleContactSearchController.ActionHandler {
        @Override
        public boolean executeAction(VLAction action) {
            Log.v(TAG, "Navigate to Home by voice command");
            if(DLFeatures.isTrue("VAC_DRIVELINK")) {
                DLLocationVACUtils.getMyPlace(getContext(), "key_settings_home", new DLLocationVACUtils.Callback() {
                    @Override
                    public void onResponse(DLLocation location) {
                        // Found home: the account check, then the GPS check, must both pass before
                        // navigation starts. Not found: the user is told while driving, and
                        // settings open when not driving.
                        if ( location != null ) {
                            if(!checkGoogleAccountAndTtsToast()) return;
                            boolean gpsEnabled = Geolocation.getInstance().isProviderEnabled(getContext());
                            if (!gpsEnabled) {
                                notifyEnableGPS();
                            } else {
                                NavigationActivity.getInstance().startNavigation(DLApplication.getInstance().getCurrentActivity(), location);
                            }
                        } else {
                            boolean drivingMode = DLServiceManager.getInstance().getDrivingStatus();
                            if (drivingMode) {
                                CoreManager.dialogFlow().cancelTurn();
                                // Speak guide message and cancel the scheduled phrase spotter
                                SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
                                TTSUtil.promptTTS(getContext().getResources().getString(R.string.car_location_navigate_my_place_no_registered_in_motion));
                            } else {
                                Intent intent = new Intent();
                                try {
                                    if (Build.VERSION.SDK_INT < 22) {
                                        intent.setAction("android.settings.MY_PLACE_SETTINGS");
                                    } else {
                                        intent.setAction("com.samsung.MY_PLACE_SETTINGS");
                                    }
                                    DLApplication.getInstance().getCurrentActivity().startActivityForResult(intent, 56789);
                                } catch (Exception e) {
                                    intent = new Intent();
                                    intent.setAction("com.samsung.MY_PLACE_SETTINGS");
                                    DLApplication.getInstance().getCurrentActivity().startActivityForResult(intent, 56789);
                                }
                            }
                        }
                    }
                });
            } else {
               // Without VAC_DRIVELINK, the saved home address is used. A blank or missing value
               // prompts for it.
               String home = Settings.getString("car_nav_home_address", null);
               if (StringUtils.isNullOrWhiteSpace(home)) {
                    showAndSay(R.string.core_nav_home_prompt_shown);
                } else {
                    // Spaces become '+' for the navigation URI. For example, "1 Main St" becomes
                    // "1+Main+St", and followAfterContactResolution turns it back for the spoken
                    // prompt.
                    setTo(home.replace(" ", "+"));
                    setMode(Mode.Navigation);
                    followAfterContactResolution(null);
               }
            }
            return false;
        }
    }

    /**
     * Mirrors the home handler with the office key. Without VAC_DRIVELINK, it navigates to a fixed
     * office string.
     */
    private class OfficeActionHandler implements SampleContactSearchController.ActionHandler {
        @Override
        public boolean executeAction(VLAction action) {
            Log.v(TAG, "Navigate to Work by voice command");
            if(DLFeatures.isTrue("VAC_DRIVELINK")) {
                DLLocationVACUtils.getMyPlace(getContext(), "key_settings_office", new DLLocationVACUtils.Callback() {
                    @Override
                    public void onResponse(DLLocation location) {
                        if ( location != null ) {
                            if(!checkGoogleAccountAndTtsToast()) return;
                            boolean gpsEnabled = Geolocation.getInstance().isProviderEnabled(getContext());
                            if (!gpsEnabled) {
                                notifyEnableGPS();
                            } else {
                                NavigationActivity.getInstance().startNavigation(DLApplication.getInstance().getCurrentActivity(), location);
                            }
                        } else {
                            boolean drivingMode = DLServiceManager.getInstance().getDrivingStatus();
                            if (drivingMode) {
                                CoreManager.dialogFlow().cancelTurn();
                                // Speak guide message and cancel the scheduled phrase spotter
                                SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
                                TTSUtil.promptTTS(getContext().getResources().getString(R.string.car_location_navigate_my_place_no_registered_in_motion));
                            } else {
                                Intent intent = new Intent();
                                try {
                                    if (Build.VERSION.SDK_INT < 22) {
                                        intent.setAction("android.settings.MY_PLACE_SETTINGS");
                                    } else {
                                        intent.setAction("com.samsung.MY_PLACE_SETTINGS");
                                    }
                                    DLApplication.getInstance().getCurrentActivity().startActivityForResult(intent, 56789);
                                } catch (Exception e) {
                                    intent = new Intent();
                                    intent.setAction("com.samsung.MY_PLACE_SETTINGS");
                                    DLApplication.getInstance().getCurrentActivity().startActivityForResult(intent, 56789);
                                }
                            }
                        }
                    }
                });
            } else {
                String office = "Cambridge, MA";
                if (StringUtils.isNullOrWhiteSpace(office)) {
                    showAndSay(R.string.prompt_nav_office);
                } else {
                    // "Cambridge, MA" is stored as "Cambridge,+MA".
                    setTo(office.replace(" ", "+"));
                    setMode(Mode.Navigation);
                    followAfterContactResolution(null);
                }
            }
            return false;
        }
    }

    /**
     * Like the home fallback but in AddWaypoint mode, with no feature-flag branch. With
     * VAC_DRIVELINK on, followAfterContactResolution then does nothing for this mode.
     */
    private class AddWaypointHomeActionHandler implements SampleContactSearchController.ActionHandler {
        @Override
        public boolean executeAction(VLAction action) {
            String home = Settings.getString("car_nav_home_address", null);
            if (StringUtils.isNullOrWhiteSpace(home)) {
                showAndSay(R.string.core_nav_home_prompt_shown);
            } else {
                setTo(home.replace(" ", "+"));
                setMode(Mode.AddWaypoint);
                followAfterContactResolution(null);
            }
            return false;
        }
    }

    /**
     * The office version of the waypoint shortcut, using the same fixed office string.
     */
    private class AddWaypointOfficeActionHandler implements SampleContactSearchController.ActionHandler {
        @Override
        public boolean executeAction(VLAction action) {
            String office = "Cambridge, MA";
            if (StringUtils.isNullOrWhiteSpace(office)) {
                showAndSay(R.string.prompt_nav_office);
            } else {
                setTo(office.replace(" ", "+"));
                setMode(Mode.AddWaypoint);
                followAfterContactResolution(null);
            }
            return false;
        }
    }

    /**
     * Sets AddWaypoint before reusing the navigate logic, so the mode switch later sees a waypoint
     * request.
     */
    private class AddWaypointActionHandler extends NavigateActionHandler {
        @Override
        public boolean executeAction(VLAction action) {
            setMode(Mode.AddWaypoint);
            return super.executeAction(action);
        }
    }

    /**
     * Group sharing is refused with the unsupported-domain prompt whatever the feature flag says.
     */
    private class GroupShareActionHandler implements SampleContactSearchController.ActionHandler {
        @Override
        public boolean executeAction(VLAction action) {
               DLUnsupportedDomainHandler.showErrorTTS();
            return false;
        }
    }

    /**
     * True when AccountManager reports at least one account of type "com.google".
     */
    private boolean hasGoogleAccount(Context context) {
        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccountsByType("com.google");
        return accounts.length >= 1;
    }

    /**
     * This method displays the toast.
     * @param toastString to be displayed
     */
    public void showToast(int toastString) {
        // Cancels the earlier toast first, so repeated alerts replace each other instead of
        // queuing. A null toast from DLToast is never shown.
        if(mToast != null) {
            mToast.cancel();
        }
        mToast = DLToast.makeText(DLApplication.getInstance().getCurrentActivity(), toastString, Toast.LENGTH_LONG);
        if(mToast != null) {
            mToast.show();
        }
    }
}
