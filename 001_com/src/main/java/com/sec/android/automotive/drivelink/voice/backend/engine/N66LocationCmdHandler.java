/*
 * Routes voice-recognition results for the location domain to registered handlers by matching an
 * action name, case-insensitively, against fixed command strings. Each of the three entry points
 * first fetches the listener list from the CarmodeVoiceEngine singleton and returns after only a
 * log line when that list is null or empty, so no command is handled then, not even one that needs
 * no listener. Matched navigation and sharing commands are broadcast to every listener in list
 * order. A few commands are sent elsewhere (music cancel, screen off), some only log, and
 * unmatched or unsupported ones go to the engine's error listener as ERROR_DOMAIN_NOT_SUPPORTED.
 * The handler keeps no state besides the Context given at construction.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.vsf.database30.LocalSearchData;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.MusicData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.common.ScreenOffManager;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;

import java.util.ArrayList;

public class N66LocationCmdHandler {
    /**
     * Simple class name, used as the log tag for most lines; some lines use the literal
     * "N66CarMode" tag instead.
     */
    private static final String TAG = N66LocationCmdHandler.class.getSimpleName();
    
    /**
     * Stored as given with no null check; used to reach CarModeNLUResponseHandler for music cancel
     * and passed to ScreenOffManager.lcdOff.
     */
    private Context mContext;
    
    public N66LocationCmdHandler(Context _context) {
        this.mContext = _context;
    }
    
    /**
     * This function calls back repective register methods  
     * for location route commands.
     * @param mLocalSearchData
     */
    public void onLocationCommandreceived(LocalSearchData mLocalSearchData) {
        
        Log.d(TAG, "onLocationCommandreceived : actionName = " + mLocalSearchData.getActionName());
        Log.d(TAG, "onLocationCommandreceived : actionType = " + mLocalSearchData.getActionType());
        
        // The list belongs to the engine singleton and is fetched on every call rather than
        // cached, so changes to registration made elsewhere apply to the next command.
        ArrayList<ILocationCommandListener> listeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
        // This guard runs before any matching. With no listeners, even Cancel Music and Turn Off
        // Screen, which never touch the list, are dropped, and unknown commands raise no error.
        if (listeners == null) {
            Log.d(TAG, "onLocationCommandreceived : no listeners registered");
            return;
        } else if (listeners.size() == 0) {
            Log.d(TAG, "onLocationCommandreceived : no listeners");
            return;
            
        } else {
            
            
            // Branches are tested top to bottom and the first case-insensitive match wins; for
            // example "cancel music" matches here. The action name is the receiver of every
            // comparison, so it must be non-null. This command becomes a MusicData with action
            // "Cancel" for the music handler, not a location callback.
            if(mLocalSearchData.getActionName().equalsIgnoreCase("Cancel Music")) {
                MusicData mMusicData = new MusicData();
                mMusicData.setAction("Cancel");
                CarModeNLUResponseHandler.getInstance(mContext).getMusicCmdHandler().onMusicDataReceived(mMusicData);
            }
            
            // ----------------- LOCATION --------------------------- //
            // ------LOCATION  NAVIGATE  --------------------------- //
            else if (mLocalSearchData.getActionName().equalsIgnoreCase("Navigate Catch")) {
                Log.d(TAG, "N66CarMode--- execute : NAVIGATE");
                                        
                // Every listener is called in list order; if one throws, the loop stops and those
                // after it are skipped.
                for (ILocationCommandListener service : listeners) {
                    service.onStartNavigation();
                }
            
            // ------LOCATION NUMBER SELECTION  --------------------------- //
            } else if (mLocalSearchData.getActionName().equalsIgnoreCase("Car Mode - Number Selection")) {       
                // The index is only read and logged; no listener is told, so this command has no
                // effect beyond the log.
                String index = mLocalSearchData.getIndex();
                Log.d("N66CarMode", "Car Mode - Number Selection :: Index :: "+index);                              
            
            // ------LOCATION OFF SCREEN --------------------------- //
            } else if (mLocalSearchData.getActionName().equalsIgnoreCase("Turn Off Screen")) {
                Log.d(TAG, "N66CarMode--- execute : TURN OFF SCREEN");
                // Uses the stored Context. Because of the guard above, this is reached only when
                // at least one location listener is registered.
                ScreenOffManager.getIntance().lcdOff(mContext);
            
            // ------LOCATION NAVIGATE TO GAS STATION  --------------------------- //
            } else if (mLocalSearchData.getActionName().equalsIgnoreCase("Navigate to Gas Station")) {
                Log.d(TAG, "N66CarMode--- execute : NAVIGATE TO GAS STATION");

                for (ILocationCommandListener service : listeners) {
                    service.navigateToGasStation();
                }
                
            // ------LOCATION NAVIGATE TO NEAREST PARKING --------------------------- //
            } else if (mLocalSearchData.getActionName().equalsIgnoreCase("Navigate to Parking")) {
                Log.d(TAG, "N66CarMode--- execute : NAVIGATE TO PARKING");

                for (ILocationCommandListener service : listeners) {
                    service.navigateToParking();
                }
                                            
             // ------LOCATION LIST POI ITEMS --------------------------- //
            } else if (mLocalSearchData.getActionName().equalsIgnoreCase("List POI Items")) {
                Log.d(TAG, "N66CarMode--- execute : LIST POI ITEMS");                                
                // List POI Items, Route, Map and Add My Place are recognised but answered the same
                // way as an unknown command: ERROR_DOMAIN_NOT_SUPPORTED with a null second
                // argument.
                CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
                
            } else if (mLocalSearchData.getActionName().equalsIgnoreCase("Close Navigation")
                    || mLocalSearchData.getActionName().equalsIgnoreCase("Cancel Route - No Route")
                    || mLocalSearchData.getActionName().equalsIgnoreCase("Cancel Navigation")) {  
                // ------ EXIT OR CLOASE NAVIGATION ---------------------- //
                // close navi, cancel route, cancel navi // 
                Log.d(TAG, "N66CarMode--- execute : CLOSE OR EXIT NAVIGATION");

                // Three action names (Close Navigation, Cancel Route - No Route, Cancel
                // Navigation) all end in the same onCloseNavigation call.
                for (ILocationCommandListener service : listeners) {
                    service.onCloseNavigation();
                }                               
            // ------------PAUSE NAVIGATION ----------------------- //
            } else if (mLocalSearchData.getActionName().equalsIgnoreCase("Pause Navigation")
                    || mLocalSearchData.getActionName().equalsIgnoreCase("Stop Navigation")) {                       
                    // Pause Navigation and stop navi 
                Log.d(TAG, "N66CarMode--- execute : PAUSE NAVIGATION");

                // Stop Navigation is treated as a pause here, not as a close.
                for (ILocationCommandListener service : listeners) {
                    service.onPauseNavigation();
                }
            // -------------- ROUTE ----------------------------- //
            } else if (mLocalSearchData.getActionName().equalsIgnoreCase("Route")) { 
                Log.d(TAG, "N66CarMode--- execute : ROUTE");
                CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
                
            // -------------- MAP ----------------------------- //
            } else if (mLocalSearchData.getActionName().equalsIgnoreCase("Map")) {   
                Log.d(TAG, "N66CarMode--- execute : MAP");
                CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
                
            } else if (mLocalSearchData.getActionName().equalsIgnoreCase("Add My Place")) {   
                Log.d(TAG, "N66CarMode--- execute : ADD MY PLACE");
                CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
                                
        // -------- NAVIGATION ACTION TYPE -------------- //      
        } else if (mLocalSearchData.getActionName().equalsIgnoreCase("Navigate to Location") 
                || mLocalSearchData.getActionName().equalsIgnoreCase("Car Mode Disambiguate Support")) {
            Log.d(TAG, "N66CarMode--- execute : NAVIGATE TO LOCATION");
            Log.d(TAG, "N66CarMode--- directions to: "+mLocalSearchData.getLocation());
            // The location text is passed on as-is and may be null; in that case listeners receive
            // null, and the length is logged only when it is present.
            String loc =mLocalSearchData.getLocation();
            if (loc != null) {
                Log.d(TAG, "N66CarMode--- directions to: size: "+loc.length() );
            }
            
            // Car Mode Disambiguate Support shares this path, so both action names produce the
            // same onLocationDirectionTo call.
            for (ILocationCommandListener service : listeners) {
                service.onLocationDirectionTo(loc);
            }
            
        } else if (mLocalSearchData.getActionName().equalsIgnoreCase("Navigate to Personal Destination No Address") 
                || mLocalSearchData.getActionName().equalsIgnoreCase("Navigate to Personal Destination")) {
            Log.d(TAG, "N66CarMode--- execute : NAVIGATE PERSONAL DESTINATION");
            String myplace_Id = mLocalSearchData.getMyplace_Id();
            String destination = mLocalSearchData.getDestinationType();
            Log.i("N66CarMode", "Action :: Navigate to Personal Destination No Address, myplace_Id = "+myplace_Id+", or destination = "+destination);
            
            // myplace_Id takes priority over the destination type, and TextUtils.isEmpty treats
            // null and "" alike. Example: id "7" with destination "home" sends "7"; a null id with
            // destination "home" sends "home". Both cases go to the same onLocationHomeOrOffice
            // method.
            if(!TextUtils.isEmpty(myplace_Id)) {
                for (ILocationCommandListener service : listeners) {
                    service.onLocationHomeOrOffice(myplace_Id);
                }
            } else if(!TextUtils.isEmpty(destination)) {                
                for (ILocationCommandListener service : listeners) {
                    service.onLocationHomeOrOffice(destination);
                }
            } else {
                // When both fields are empty, only an error log is written; no listener is called
                // and no error callback fires.
                Log.e("N66CarMode", "Action :: Navigate to Personal Destination No Address, Invalid Info (myplace_id):: "+myplace_Id); 
            }                                                  
        } else {  
            Log.i(TAG, "this domain is not supported, you are saying wrong commands ,check UX ");  
            // Catch-all for any action name not matched above; it reports through the engine's
            // error listener, and it too is reached only when listeners exist.
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
        }           
    }
    
    }
    
    /**
     * This function calls back repective register methods
     * for location share commands.
     * @param _actionName
     */
    public void onLocationShareCommandReceived(String _actionName) {    
        // Takes the action name directly instead of a LocalSearchData. _actionName is the receiver
        // of every comparison below, so it must be non-null.
        Log.d(TAG, "onLocationCommandreceived : onShareLocationThroughGlympse(null)");       
        ArrayList<ILocationCommandListener> listeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
        // Same guard as the other entry points: with no listeners, nothing is matched and no error
        // is raised.
        if(listeners == null) {
            Log.d(TAG, "onLocationCommandreceived : no listeners registered");
            return;
        } else if (listeners.size() == 0) {
            Log.d(TAG, "onLocationCommandreceived : no listeners");
            return;
            
        } else {
            if (_actionName.equalsIgnoreCase("Share Location Catch")) {    
                Log.d(TAG, "SHARE_LOCATION_CATCH");
                for (ILocationCommandListener service : listeners) {
                    service.onLocationShare();
                }
            
            } else if (_actionName.equalsIgnoreCase("Share Location Confirm - Send")) {
                Log.d(TAG, "SHARE_LOCATION_CONFIRM_SEND");
                for (ILocationCommandListener service : listeners) {
                    // Send and cancel confirmations share one callback and differ only in the
                    // boolean: true for "Share Location Confirm - Send", false for "Share Location
                    // Confirm - Cancel".
                    service.onLocationShareConfirm(true);
                }
                
            } else if (_actionName.equalsIgnoreCase("Share Location Confirm - Cancel")) {
                Log.d(TAG, "SHARE_LOCATION_CONFIRM_CANCEL");

                for (ILocationCommandListener service : listeners) {
                    service.onLocationShareConfirm(false);
                }
               
            } else if (_actionName.equalsIgnoreCase("Incoming Share Glympse - Cancel")) {
                // The two incoming-share branches match those in the ContactData overload, so both
                // entry points produce the same onLocationShareCancel and onLocationShareView
                // calls.
                Log.d(TAG, "onLocationCommandreceived : INCOMING_LOCATION_SHARE_CANCEL");
                for (ILocationCommandListener service : listeners) {
                    service.onLocationShareCancel();
                }
                
            } else if (_actionName.equalsIgnoreCase("Incoming Share Glympse - View")) {         
                Log.d(TAG, "onLocationCommandreceived : INCOMING_LOCATION_SHARE_VIEW"); 
                for (ILocationCommandListener service : listeners) {
                    service.onLocationShareView();
                }
                
            } else {
                Log.i(TAG, "this domain is not supported, you are saying wrong commands ,check UX ");
                // Unmatched share action names are reported as ERROR_DOMAIN_NOT_SUPPORTED with a
                // null second argument.
                CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
            }
        }
                          
    }
        
    /**
     * This function calls back repective register methods
     * for location share commands.
     * @param _contactData
     */
    public void onLocationShareCommandReceived(ContactData _contactData, ArrayList<DLContact> mComposedData) {    
        // The empty default means a null _contactData matches no branch. If listeners exist, it
        // falls through to the final error branch, so the branches that dereference _contactData
        // run only when it is non-null.
        String actionName = "";        
        if(_contactData != null) {        
            actionName = _contactData.getAction();
            _contactData.getCommandName();
        }
        
        ArrayList<ILocationCommandListener> listeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
        if(listeners == null) {
            Log.d(TAG, "onLocationCommandreceived : no listeners registered");
            return;
        } else if (listeners.size() == 0) {
            Log.d(TAG, "onLocationCommandreceived : no listeners");
            return;
            
        } else {
            // The mismatch check runs before the dispatch chain. It reports CONTACT_DATA_MISMATCH
            // and returns, so no listener is called for it, and like everything else it needs
            // listeners to be present.
            if (actionName.equalsIgnoreCase("Contact Data Mismatched with Local Data")) {
                Log.d(TAG, "onLocationShareCommandReceived : NLU Server data and Local data mismatched, cleared the context, plz try after some time");
                CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.CONTACT_DATA_MISMATCH, null);
                return;
            }
            
            if (actionName.equalsIgnoreCase("Share Location Catch")) {        
                // ----------------- LOCATION SHARE ---------------------------   
                Log.d(TAG, "onLocationCommandreceived : onShareLocationThroughGlympse(null)"); 
                for (ILocationCommandListener service : listeners) {
                    service.onLocationShare();
                }
                
            // --- LOCATIONSHARE TO ACTIONNAME_SHARE_LOCATION_CONTACT ------//
            } else if (actionName.equalsIgnoreCase("Share Location By Contact")) {  
                Log.d(TAG, "onLocationCommandreceived : SHARE_LOCATION_BY_CONTACT");

                // Only the first composed contact and its first phone number are used, so
                // mComposedData and that contact's number list must each hold at least one
                // element.
                for (ILocationCommandListener service : listeners) {
                    // TODO : why only contact[0] or number[0] ?
                    service.onLocationShareLineTypeSingle(mComposedData.get(0), mComposedData.get(0).getPhoneNumbers().get(0));
                }
            // --- CONTACT MULTIPLE MATCHES ------------------------------  // 
            } else if (actionName.equalsIgnoreCase("Share Location By Contact Multiple")) { 
                Log.d(TAG, "onLocationCommandreceived : SHARE_LOCATION_BY_CONTACT_MULTIPLE");
                // This reads the first number of the first entry in _contactData, not in
                // mComposedData, so that entry list and its number list must also be non-empty.
                Log.d(TAG, "onLocationShareCommandReceived: phone number "+ _contactData.getEntries().get(0).getPhoneNumbers().get(0).getValue());
                
                // TODO: decide where you want to store this data, Most likely, we need it in engine
                CarmodeVoiceEngine.getInstance().setLocationShareDisambiguation(mComposedData, _contactData.getPartialName());
                
                // setLocationShareDisambiguation has already been called with the same list and
                // partial name before any listener gets onLocationShareMultiMatch.
                for (ILocationCommandListener service : listeners) {
                    service.onLocationShareMultiMatch(mComposedData, _contactData.getPartialName());
                }
                
            // -- LOCATIONSHARE CONTACT NOTFOUND ---------------------------//            
            } else if (actionName.equalsIgnoreCase("Common Name Matched") 
                    || actionName.equalsIgnoreCase("No Contacts")) {
                
                Log.d(TAG, "onLocationCommandreceived : onShareLocationThroughGlympsecontactNotFound"); 
                // Common Name Matched and No Contacts both lead to a no-match callback that
                // carries only the spoken partial name.
                for (ILocationCommandListener service : listeners) {
                    service.onLocationShareNoMatch(_contactData.getPartialName());
                }
                
            // ** END ******** LOCATION; CONTACT *************************************** //
            } else if (actionName.equalsIgnoreCase("Share Location To Number")) {
                Log.d(TAG, "onLocationCommandreceived : SHARE_LOCATION_NUMBER");

                for (ILocationCommandListener service : listeners) {
                    // Even for a spoken number, the value comes from the first composed contact's
                    // first phone number, so mComposedData must hold such an entry.
                    service.onLocationSharePhoneNumber(mComposedData.get(0).getPhoneNumbers().get(0));
                    
                    Log.i(TAG, "location share -number");
                }
               
                 
            } else if (actionName.equalsIgnoreCase("Send SMS Confirmed")) {
                // Send SMS Confirmed maps to the same onLocationShareConfirm(true) callback as
                // "Share Location Confirm - Send" in the String overload.
                Log.d(TAG, "onLocationCommandreceived : APPLICATION_HFD_RESPONSE_ACTIONNAME_SEND_SMS_CONFIRMED");

                for (ILocationCommandListener service : listeners) {
                    service.onLocationShareConfirm(true);
                    
                    Log.i(TAG, "location share -number");
                }
               
                
            } else if (actionName.equalsIgnoreCase("Incoming Share Glympse - Cancel")) { 
                Log.d(TAG, "onLocationCommandreceived : INCOMING_LOCATION_SHARE_CANCEL");
                // Incoming share cancel and view do not use _contactData or mComposedData; only
                // the action name decides them.
                for (ILocationCommandListener service : listeners) {
                    service.onLocationShareCancel();
                }
                
            } else if (actionName.equalsIgnoreCase("Incoming Share Glympse - View")) {        
                Log.d(TAG, "onLocationCommandreceived : INCOMING_LOCATION_SHARE_VIEW"); 
                for (ILocationCommandListener service : listeners) {
                    service.onLocationShareView();
                }
                
            } else {
                Log.i(TAG, "this domain is not supported, you are saying wrong commands ,check UX ");
                // Also reached when _contactData was null, because the empty action name matches
                // nothing above.
                CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
            }
        }               
    }
    
}
