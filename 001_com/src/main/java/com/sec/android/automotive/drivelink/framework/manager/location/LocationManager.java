package com.sec.android.automotive.drivelink.framework.manager.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.db.DriveLinkDBHelper;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.iface.data.DLRouteInfo;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationMyPlace;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationType;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddyStatusType;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroupType;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.framework.manager.content.location.LocationDataHandler;
import com.sec.android.automotive.drivelink.framework.manager.location.service.LocationServicesHelper;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.DLMSGInfoImp;
import com.sec.android.automotive.drivelink.framework.manager.pushmessage.GcmClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Location services manager implementation. Use this class to communicate with
 * Location Services Provider and to manage Location related data.
 * 
 * Location related data is managed using the D.B. singleton helper.
 */
public class LocationManager extends BaseManager {
    private static final String TAG = "LocationManager";
    
    private static final String MYPLACE_NAME = "location_myplace";
    
    /**
     * Set in initialize and read by notifyLocationMSGThread. Location messages must therefore not
     * be handled before initialize.
     */
    private Context mContext = null;

    // / Location Services helper. Managed by this class.
    private LocationServicesHelper mlocationHelper = null;

    // User ID on PlaceOn. (Value -1 means not set.)
    private int mUserId = -1;

    // / Intent SMS broadcast message that will be send by this framework.
    private final static String SENT = "LOCATION_SMS_SENT";

    @Override
    public boolean initialize(Context context) {
        // Instantiate location services helper.
        mlocationHelper = new LocationServicesHelper(context, this);

        mContext = context;
        // smsReceiver must be registered before any SMS is sent through sendLocationSMS. terminate
        // unregisters it, so the two calls must be paired and made on the same context.
        context.registerReceiver(smsReceiver, new IntentFilter(SENT));
        
        LocationDataHandler.isKDevice(context);
        
        return super.initialize(context);
    }

    @Override
    public void terminate(Context context) {
        // After this, any method that reaches mlocationHelper fails with a NullPointerException
        // until initialize runs again.
        mlocationHelper = null;
        // Unregistering a receiver that was never registered on this context throws
        // IllegalArgumentException. For that reason terminate must only follow a successful
        // initialize.
        context.unregisterReceiver(smsReceiver);
        
        super.terminate(context);
    }

    /**
     * Load location with scheduled events, with location ID, title, banner ....
     * 
     * @param context the context of the application to execute this method.
     * @param fromDate Initial date range to search for events.
     * @param toDate End date range to search for events.
     */
    public ArrayList<DLLocationItem> loadLocationSchedules(Context context, Date fromDate, Date toDate) {
        // NOTE:
        // The list is not updated at the "Request" time. The information is
        // retrieved from the Content Manager.

        return getDriveLinkServiceProvider().getContentManager().getScheduleEventsWithLocation(context, fromDate,
                toDate);
    }

    /**
     * Load location list details, with location ID Title Latitude Longitude
     * Banner. ....
     * 
     * @param maxCount Maximum count of location items to get.
     * @param fromTimestamp Start time to get location items.
     */
    public ArrayList<DLLocationItem> loadLocationFriendSharedList(Context context, int maxCount, long fromTimestamp) {

        // NOTE:
        // The list is not updated at the "Request" time. The information is
        // retrieved from the local D.B.

        // Step1. Load all friends that I'm tracking.
        ArrayList<DLLocationItem> locationList = DriveLinkDBHelper.getInstance().loadLocationFriendSharedList(maxCount,
                fromTimestamp);

        // Step2. Verify if some friend contact has changed name.
        checkLocationsContacts(context, locationList);

        return locationList;
    }

    /**
     * Load location list pending, which could be retrieved with location ID Title Latitude Longitude
     * Banner. ....
     * 
     * @param maxCount the maximum count of location items to get.
     */
    public ArrayList<DLLocationItem> loadLocationFriendPendingList(Context context, int maxCount, long fromTimestamp) {


        // Step1. Load all friends that I'm waiting for them to share
        // location.
        ArrayList<DLLocationItem> locationList = DriveLinkDBHelper.getInstance().loadLocationFriendPendingList(
                maxCount, fromTimestamp);

        // Step2. Verify if some friend contact has changed name.
        checkLocationsContacts(context, locationList);

        return locationList;
    }

    /**
     * Load location item(s) choosen as Destination location.
     * 
     * @return Return an empty list.
     */
    public ArrayList<DLLocationItem> loadLocationDestinationList(int maxCount, long fromTimestamp) {
        // This list is always empty, whatever maxCount and fromTimestamp are.
        ArrayList<DLLocationItem> locationList = new ArrayList<DLLocationItem>();

        return locationList;
    }

    /**
     * Load location my places, registered in AA.
     * 
     * @param context The context of the application to execute this method.
     * @param maxCount the maximum count of location items to get.
     */
    public ArrayList<DLLocationItem> loadLocationMyPlaceList(Context context, int maxCount) {

        // Step1. Load all stored location items.
        ArrayList<DLLocationItem> locationList = DriveLinkDBHelper.getInstance().loadLocationMyPlaceList();
        // A null result from the D.B. is replaced by an empty list so the My Place entries can
        // still be appended.
        if (locationList == null)
        {
            locationList = new ArrayList<DLLocationItem>();
        }
        
        // Step2. Add all location items stored into AA.
        List<DLLocationMyPlace> myplaces = LocationDataHandler.getMyPlaceList(context);

        // In this overload the MYPLACE_NAME entry is added before the places, so it comes after
        // the D.B. items and ahead of the places. The unbounded overload adds it last.
        DLLocationMyPlace my_place = new DLLocationMyPlace();

        my_place.setPlaceName(MYPLACE_NAME);
        locationList.add(my_place);
        
        for (DLLocationMyPlace place : myplaces)
        {
            if (place == null)
                continue;
            
            // The size is checked before each add, so no place is added once the list holds
            // maxCount items. With an empty D.B. and maxCount 2: the marker makes size 1, one place
            // makes it 2, then the loop breaks.
            if (locationList.size() >= maxCount)
                break;
            
            place.setPlaceName(place.getPlaceName());
            
           locationList.add(place);
        }

        return locationList;
    }
    
    /**
     * Load location my places, registered in AA.
     * 
     * @param context The context of the application to execute this method.
     */
    public ArrayList<DLLocationItem> loadLocationMyPlaceList(Context context) {

        // Step1. Load all stored location items.
        ArrayList<DLLocationItem> locationList = DriveLinkDBHelper.getInstance().loadLocationMyPlaceList();
        if (locationList == null)
        {
            locationList = new ArrayList<DLLocationItem>();
        }
        
        // Step2. Add all location items stored into AA.
        List<DLLocationMyPlace> myplaces = LocationDataHandler.getMyPlaceList(context);
        
        for (DLLocationMyPlace place : myplaces)
        {
            if (place == null)
                continue;
            
            place.setPlaceName(place.getPlaceName());
            
            locationList.add(place);
        }
        
        // Here the MYPLACE_NAME entry is always the last item, after all D.B. items and stored
        // places.
        DLLocationMyPlace my_place = new DLLocationMyPlace();
        
        my_place.setPlaceName(MYPLACE_NAME);
        locationList.add(my_place);

        return locationList;
    }

    /**
     * Load location group list, with title, GPS Latitude/Longitude, etc. ....
     * 
     * @param maxCount the maximum count of location items to get.
     */
    public ArrayList<DLLocationItem> loadLocationGroupList(int maxCount, long fromExpiretime) {
        // Step1. Load all stored location items.
        ArrayList<DLLocationItem> locationList = DriveLinkDBHelper.getInstance().loadLocationGroupList(maxCount,
                fromExpiretime);

        return locationList;
    }

    /**
     * Save MyPlace on Local D.B.
     * 
     * @param place new My Place to store on D.B.
     * @return true when success, false otherwise.
     */
    public boolean saveMyPlace(DLLocationMyPlace place) {
        boolean result = false;

        // A null place is logged and reported as false, without touching the D.B.
        if (place == null) {
            Log.d(TAG, "Object MyPlace is null ... ");
        } else {
            // Store the my place on D.B.
            result = DriveLinkDBHelper.getInstance().saveMyPlace(place);
        }

        return result;
    }

    /**
     * Notify Location manager for a new location message.
     * The message is handled on a separate thread.
     * 
     * @param msgInfo DLMessage info with sender phone number.
     */
    public void notifyLocationMSG(DLMSGInfoImp msgInfo) {
        notifyLocationMSGThread noti = new notifyLocationMSGThread(msgInfo);
        // The handler is itself a Thread but is started by wrapping it in a new Thread. Its run()
        // executes once, off the caller's thread.
        Thread thread = new Thread(noti);
        thread.start();
    }

    /**
     * Handles and notifies all details about a new location message.
     */
    public class notifyLocationMSGThread extends Thread {

        private DLMSGInfoImp msgInfo = null;

        public notifyLocationMSGThread(DLMSGInfoImp mMsgInfo) {
            msgInfo = mMsgInfo;
        }

        @Override
        public void run() {
            // Scan Message and extract Url.
            String url = LocationDataHandler.getUrlFromLocationMessage(msgInfo.getMessage());
            if (url != null) {

                // Get the contact name.
                DLContact contact = getContactFromPhoneNumber(mContext, msgInfo.getPhoneNumber());
                // getContactFromPhoneNumber never returns null. When no contact matches, it builds
                // one named after the number, so getDisplayName is available here.
                msgInfo.setName(contact.getDisplayName());

                // Notify a Location request or location share.
                if (getMediator().getContentManager().isLocationRequestNotification(msgInfo.getMessage())) {
                    getMediator().getNotificationManager().NotifyLocationRequest(msgInfo, url);

                } else if (getMediator().getContentManager().isLocationSharedNotification(msgInfo.getMessage())) {
                    getMediator().getNotificationManager().NotifyLocationShare(msgInfo, url);
                }

            } else {
                Log.e(TAG, "Missing url on location message!");
            }
        }
    };

    private static boolean isValidContext(Context context) {
        boolean result = true;

        if (context == null) {
            Log.e(TAG, "Invalid context with null value.");
            result = false;
        }

        return result;
    }

    /**
     * After creating a group to share user's location, send a message with url to the friends informed,
     * to start location monitoring. ....
     * 
     * @param context
     * @param sharedGroup
     */
    private void sendCreatedGroupSMS(Context context, DLPlaceONGroup sharedGroup) {
        if (sharedGroup != null) {

            // Get a list should be informed about url.
            ArrayList<DLPlaceONBuddy> destPiants = sharedGroup.getParticipants();
            DLPlaceONBuddy mine = sharedGroup.getMyBuddy(context);

            // The host added in createGroupShare is excluded by the "mine != guy" test. That test
            // compares references, not phone numbers. Participants with a null or empty phone
            // number are skipped silently.
            for (DLPlaceONBuddy guy : destPiants) {

                // Is not me AND has a valid number to send a message.
                if (mine != guy && guy != null && guy.getPhoneNumber() != null && !guy.getPhoneNumber().isEmpty()) {
                    // Use the participant url when available, the group url otherwise.
                    String urlFull = sharedGroup.getGroupUrl();
                    if (guy.getUrl() != null && !guy.getUrl().isEmpty())
                        urlFull = guy.getUrl();

                    // Set message content as "Share My Location" 
                    if (sharedGroup.getGroupType() == DLPlaceONGroupType.SHARE_MYLOCATION)
                    {
                        String message = LocationDataHandler.createLocationShareMessage(urlFull);
                        sendLocationSMS(context, guy.getPhoneNumber(), message);
                        getMediator().getNotificationManager().NotifyLocationShareSent(
                                guy.getFriendName());
                        // For SHARE_MYLOCATION the method returns after the first eligible
                        // participant. At most one SMS goes out, and the group-sharing
                        // notification below is never raised for this type. The groups built by
                        // shareMyLocation hold one friend plus the host, so one message covers
                        // them.
                        return; // Only one item to update this notification.
                    }
                    else if (sharedGroup.getGroupType() == DLPlaceONGroupType.REQUEST_LOCATION)
                    {
                        // Set message content as "Request Others Location" 
                        String message = LocationDataHandler.createRequestLocationMessage(urlFull);
                        sendLocationSMS(context, guy.getPhoneNumber(), message);
                        getMediator().getNotificationManager().NotifyLocationRequestSent(guy.getContact());
                        // As with SHARE_MYLOCATION, a REQUEST_LOCATION group stops after the first
                        // eligible participant. NotifyLocationGroupSharingRequestSent is then
                        // skipped.
                        return; // Only one item to update this notification.
                    }

                    // Set message content as "Share group Location" 
                    String message = LocationDataHandler.createGroupShareMessage(urlFull);
                    sendLocationSMS(context, guy.getPhoneNumber(), message);
                }
            }

            // This is reached only for group types other than SHARE_MYLOCATION and
            // REQUEST_LOCATION, or when no participant qualified for a message.
            getMediator().getNotificationManager().NotifyLocationGroupSharingRequestSent();
        } else {
            // Should not happens ....
            Log.e(TAG, "Invalid group to send message notification.");
        }
    }

    /**
     * Send SMS with a parsed url location message.
     * 
     * @param mContext Application context.
     * @param mPhoneNumber Phone number about to send a SMS.
     * @param mLocationText Parsed url message based on location message template.
     */
    private void sendLocationSMS(Context mContext, String mPhoneNumber, String mLocationText) {
        // Sanity check message content.
        if (mLocationText == null || mLocationText.equals("")) {
            // A null or empty text is dropped with a log entry. The phone number itself is not
            // checked here.
            Log.e(TAG, "Message content is empty.");
            return;
        }

        SmsManager smsManager = SmsManager.getDefault();
        // Request code 0 and an Intent with only the SENT action resolve to the same PendingIntent
        // for every message. Every send result therefore reaches smsReceiver, with no way to tell
        // which message it belongs to.
        PendingIntent SentIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(SENT), 0);

        // Requires android.permission.SEND_SMS
        smsManager.sendTextMessage(mPhoneNumber, null, mLocationText, SentIntent, null);
    }

    /**
     * Test if the contact information is valid and complete.
     * 
     * @param contact Contact info stored on the local database.
     * @return Boolean value, true if valid, false otherwise.
     */
    private static boolean isValidContact(DLContact contact) {
        boolean result = false;

        if (contact == null) {
            Log.e(TAG, "Invalid contact with null value.");
        } else if (contact.getPhoneNumberList() == null || contact.getPhoneNumberList().isEmpty()) {
            Log.e(TAG, "Phone number not found to contact " + contact.getDisplayName());
        } else {
            // OK. This contact is valid to send SMS.
            result = true;
        }

        return result;
    }

    /**
     * Get contact information based on the phone number.
     * <pre>
     * Step1. Search Contact List from the Content Manager.
     * Step2. Return the found Contact info, or a new one named after the phone number.
     * </pre>
     * 
     * @param phoneNumber input phone number to search for contact.
     * @return return found contact info, or a contact created from the phone number if not found.
     */
    public DLContact getContactFromPhoneNumber(Context context, String phoneNumber) {
        // Step1. Search Contact List from the Content Manager.
        ArrayList<DLContact> contactList = getMediator().getContentManager().getContactList(context, 0);
        // All contacts and all their numbers are scanned in order. The first number that areEquals
        // matches wins.
        for (DLContact contact : contactList) {
            ArrayList<DLPhoneNumber> phoneNumbers = contact.getPhoneNumberList();
            for (DLPhoneNumber phone : phoneNumbers) {
                // Match phone number.
                if (LocationPhoneUtils.areEquals(phone.getPhoneNumber(), phoneNumber)) {

                    // Step2. Return the found Contact info.
                    return contact;
                }
            }
        }

        // Step3. System won't crash if using null id or display name.
        DLContactImp nowhere = new DLContactImp(phoneNumber);
        // The fallback contact uses the phone number as its id, display name and first name.
        // Callers can therefore read these fields without null checks.
        nowhere.setDisplayName(phoneNumber);
        nowhere.setFirstName(phoneNumber);

        // Step4. Return the created Contact info.
        return nowhere;
    }

    /**
     * Search into contact list for a PlaceOn registered phone number.
     * 
     * @param contact Contact info stored on DriverLink database.
     * @return First phone number found within this contact.
     */
    private String getPlaceOnRegisteredPhoneNumber(DLContact contact) {
        String phoneNumber = null;

        if (isValidContact(contact)) {
            // Take the first number of the contact.
            ArrayList<DLPhoneNumber> phoneNumberList = contact.getPhoneNumberList();
            // Only the first number of the contact is used; the loop breaks after one item.
            // isValidContact has already ensured the list is non-empty.
            for (DLPhoneNumber phoneNumberItem : phoneNumberList) {
                phoneNumber = phoneNumberItem.getPhoneNumber();
                break;
            }
        }

        return phoneNumber;
    }

    /**
     * Restricted method to update the user profile to the server.
     * 
     * @param context the context of the application, to execute this method.
     * @param newProfile the Data Structure with all new information to be
     *            updated.
     * @return true when successful updated, false otherwise.
     */
    public boolean updateUserProfile(Context context, DLPlaceONProfile newProfile) {
        boolean result = false;

        if (!isValidContext(context)) {
            Log.e(TAG, "Invalid context to 'Update Profile' function");
        } else if (newProfile == null) {
            Log.e(TAG, "Passing null profile to 'Update Profile' function");
        } else {
            String myPhoneNumber = LocationPhoneUtils.getMyPhoneNumber(context);

            if (myPhoneNumber == null || myPhoneNumber.isEmpty()) {
                Log.e(TAG, "Fail to 'Update Profile'. My own phone number not found!");
            } else if (LocationPhoneUtils.areEquals(newProfile.getPhoneNumber(), myPhoneNumber)) {
                // Only my own profile is updated, using my phone number.
                newProfile.setPhoneNumber(myPhoneNumber);

                // Post profile update to the server.
                if (!mlocationHelper.updateProfile(newProfile)) {
                    Log.e(TAG, "Fail to 'Update Profile'. Failed on Server, see JSON result.");
                } else {
                    // Store it on the Content Manager for later use.
                    getMediator().getContentManager().setUserProfile(newProfile);
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Get current Profile id number kept in memory.
     * 
     * @param context App context. Not used right now.
     * @return Current profile id value. Returns -1 when not set.
     */
    private int getUserId(Context context)
    {
        return mUserId;
    }

    /**
     * Keep new profile id in memory.
     * 
     * @param context App context. Not used right now.
     */
    private void saveUserId(Context context, int newProfileId)
    {
        mUserId = newProfileId;
    }

    /**
     * Sends my location to the place-sharing server under my own profile.
     *
     * @return false when there is no profile, the location has no valid coordinates, or the
     *         server refuses it.
     */
    public boolean setMyLocation(Context context, DLLocation myLocation) {
        if (myLocation == null || !myLocation.isValidCoords()) {
            Log.e(TAG, "Failed to 'Set My Location'. Invalid location.");
            return false;
        }
        DLPlaceONProfile me = getUserProfile(context);
        if (me == null) {
            Log.e(TAG, "Failed to 'Set My Location'. My own profile not found!");
            return false;
        }
        return mlocationHelper.setMyLocation(me.getUserId(), myLocation);
    }

    /**
     * Get the user profile from the Content Manager.
     * If not found, the profile is fetched from PlaceOn with the stored profile id,
     * a pushId is registered on GCM and the profile is updated on PlaceOn.
     * <pre>
     * Step1. Verify if valid user profile, from Content Manager.
     * Step2. Verify if valid profile id.
     * Step3. Get user profile from PlaceOn.
     * Step4. Register new Push ID on GCM service.
     * Step5. Store and update user profile on PlaceOn.
     * Step6. Save new profile id.
     * Step7. Return new user profile.
     * </pre>
     * 
     * @param context App context.
     * @return User profile info, with all the details from the web service.
     *         Return null when fails.
     */
    public DLPlaceONProfile getUserProfile(Context context) {
        DLPlaceONProfile result = null;

        if (!isValidContext(context)) {
            // Step0. Sanity check for context to work.
            Log.e(TAG, "Invalid context to 'Get Profile'");
            return result;
        }

        // Step1. Verify if valid user profile, from Content Manager.
        result = getMediator().getContentManager().getUserProfile();
        // A profile already cached in the Content Manager is returned without any server call or
        // push registration.
        if (result != null) {
            // Step7. Return new user profile.
            return result;
        }

        // Step2. Verify if valid profile id.
        final int profileId = getUserId(context);

        // A negative id means no profile id has been stored yet. The field starts at -1, and only
        // createUserProfile or a successful run of this method sets it. The value is held only in
        // memory.
        if (profileId < 0) {
            Log.e(TAG, "Failed to 'Get Profile'. My own profile not found!");
            return result;
        }

        // Step3. Get user profile from PlaceOn.
        result = mlocationHelper.getMyProfile(profileId);
        if (result == null) {
            Log.e(TAG, "Failed to 'Get Profile'. Profile for profileId  " + profileId + " not found on PlaceOn!");
            return result;
        }

        // Step4. Register new Push ID on GCM service.
        String pushId = GcmClient.getInstance().register(context);
        if (pushId == null || pushId.isEmpty()) {
            Log.e(TAG, "Failed to 'Get Profile'. Failed to register new pushId on GCM.");
            return null;
        }

        // Step5. Store and update user profile on PlaceOn.
        result.setPushId(pushId);

        // updateUserProfile succeeds only when the profile's phone number matches this device's
        // number. A fetched profile with another number therefore ends as null here. On success
        // the profile is also cached in the Content Manager, so later calls return at Step1.
        if (!updateUserProfile(context, result)) {
            Log.e(TAG, "Failed to 'Get Profile'. Failed to update profile pushId on PlaceOn.");
            result = null;
        } else {
            // Step6. Save new profile id.
            saveUserId(context, result.getUserId());
        }

        // Step7. Post result.
        return result;
    }

    /**
     * One way usage! Share my location with only one person.
     * 
     * @param context the context of the application, to execute this method.
     * @param contact Friend info to send SMS.
     * @param locationShared my location to be shared.
     * @return Return true when operation is a success, false otherwise.
     */
    public boolean shareMyLocation(Context context, DLContact contact, DLLocation locationShared) {
        // Step1. Get the phone number to send SMS.
        String friendPhone = getPlaceOnRegisteredPhoneNumber(contact);

        // Step2. Share my location with a friend.
        return shareMyLocation(context, friendPhone, locationShared);
    }

    /**
     * One way usage! Share my location with only one person.
     * This calls internally a group create with Group Type = DLPlaceONGroupType.SHARE_MYLOCATION.
     * 
     * @param context the context of the application to execute this method.
     * @param phoneNumber Friend phone number to send SMS.
     * @param locationShared my location to be shared.
     * @return Return true when operation is a success, false otherwise.
     */
    public boolean shareMyLocation(Context context, String phoneNumber, DLLocation locationShared) {
        boolean result = false;

        if (phoneNumber == null || phoneNumber.isEmpty()) {
            Log.e(TAG, "Invalid contact phone number on 'Share My Location' function.");
            return result;
        }

        DLPlaceONBuddy buddy = new DLPlaceONBuddy();
        // The buddy stores the number without its country code. The contact lookup in
        // requestFriendLocation still uses the number as given.
        buddy.setPhoneNumber(LocationPhoneUtils.removeCountryCode(phoneNumber));
        buddy.setShared(false);

        ArrayList<DLPlaceONBuddy> friends = new ArrayList<DLPlaceONBuddy>();
        friends.add(buddy);

        // The duration is 5 minutes, passed on in milliseconds: 60 × 5 = 300 s, and 300 × 1000 =
        // 300,000 ms. The int product stays far below overflow before it widens to long.
        int timeRangeInSec = 60 * 5; // 5 mins length,

       result = createGroupShare(context, friends,
                DLPlaceONGroupType.SHARE_MYLOCATION, locationShared, timeRangeInSec * 1000);

        return result;
    }

    /**
     * Step1. Get the phone number for this friend to send a SMS.
     * Step2. Request the location of this friend.
     * 
     * @param context the context of the application, to execute this method.
     * @param contact the friend to request location.
     * @return Return true when operation is a success.
     */
    public boolean requestFriendLocation(Context context, DLContact contact) {
        // Step1. Get the phone number to send SMS.
        String friendPhone = getPlaceOnRegisteredPhoneNumber(contact);

        // Step2. Request the location of this friend.
        return requestFriendLocation(context, friendPhone);
    }

    /**
     * Create a request location group with one person and store the friend on local D.B.
     * 
     * @param context the context of the application, to execute this method.
     * @param phoneNumber the friend to request location.
     * @return Return true when operation is a success.
     */
    public boolean requestFriendLocation(Context context, String phoneNumber) {
        boolean result = false;

        if (phoneNumber == null || phoneNumber.isEmpty()) {
            Log.e(TAG, "Invalid contact phone number on 'Share My Location' function.");
        } else {
            DLPlaceONBuddy buddy = new DLPlaceONBuddy();
            buddy.setPhoneNumber(LocationPhoneUtils.removeCountryCode(phoneNumber));
            buddy.setShared(false);
            buddy.setStatus(DLPlaceONBuddyStatusType.NOT_RESPONSED);

            //set contact information for this buddy.
            DLContact contact = getContactFromPhoneNumber(context, phoneNumber);
            if (contact != null)
            {
                buddy.setContact(contact);
                buddy.setFriendName(contact.getDisplayName());
            }

            ArrayList<DLPlaceONBuddy> buddies = new ArrayList<DLPlaceONBuddy>();
            buddies.add(buddy);

            // This uses the same 300,000 ms host duration as shareMyLocation. The group itself
            // still expires after 12 hours.
            int timeRangeInSec = 60 * 5; // 5 mins length
            
            result = createGroupShare(context, buddies,
                    DLPlaceONGroupType.REQUEST_LOCATION, null, timeRangeInSec * 1000);

            // The buddy is saved to the D.B. only after the group is created. A failed save turns
            // the overall result false even though the request SMS was already sent.
            if (result == true)
            {
                // Save buddy on local D.B.
                result = DriveLinkDBHelper.getInstance().saveLocationFriendShared(buddy);
            }
            }

        return result;
    }

    /**
     * Build a group with the given participants and create it.
     * 
     * @param context the context of the application, to execute this method.
     * @param buddies Buddy list to add participant to group.
     * @param grType group type.
     * @param locationShared my location to be shared in the group.
     * @param duration time to expire the group share.
     * @return Return true when operation is a success.
     */
    public boolean createGroupShare(Context context, ArrayList<DLPlaceONBuddy> buddies,
                                    DLPlaceONGroupType grType, DLLocation locationShared, long duration) {
        DLPlaceONGroup group  = new DLPlaceONGroup();
        // Group expires in 12 hours.
        group.setExpireTime(System.currentTimeMillis() + 43200000L);
        group.setLocation(locationShared);
        group.setGroupParticipants(buddies);
        group.setGroupType(grType);
        
        return createGroupShare(context, group, locationShared, duration);
    }

    /**
     * Create one group to share location.
     * Steps for Location Share ...
     * <pre>
     * Step1. Get user's profile.
     * Step2. Ask PlaceOn server for a shared group creation.
     * Step3. Update my share status and location on the server.
     * Step4. Send SMS to all buddies (participants) about new group share.
     * </pre> 
     * 
     * @param context the context of the application, to execute this method.
     * @param sharedGroup Group with all the properties and participants.
     * @param locationShared Location to be shared as my own.
     * @param duration time to expire the group share.
     * @return Return true when operation is a success, false otherwise.
     */
    public boolean createGroupShare(Context context, DLPlaceONGroup sharedGroup,
            DLLocation locationShared, long duration) {
        boolean result = false;

        if (!isValidContext(context)) {
            Log.e(TAG, "Invalid context on 'Create Group Share' function.");
            return result;
        } else if (sharedGroup == null) {
            Log.e(TAG, "Invalid group on 'Create Group Share' function.");
            return result;
        } else if (sharedGroup.getGroupType() != DLPlaceONGroupType.REQUEST_LOCATION &&
                (locationShared == null || !locationShared.isValidCoords())) {
            // A location is only optional for a request.
            Log.e(TAG, "Failed to 'Create Group Share'. Invalid location shared.");
            return result;
        }

        // The labelled block gives each failure path a single exit: "break overlapping" jumps
        // straight to the return with result still false. Only the last statement inside the block
        // sets result to true. Later methods reuse the same label name in the same way.
        overlapping:
            {
                // Step3. Get my own profile.
                DLPlaceONProfile me = getUserProfile(context);
                if (me == null) {
                    Log.e(TAG, "Failed to 'Create Group Share'. My own profile not found!");
                    break overlapping;
                }

                // Step4. Add participant to manage with PlaceOn server.
                DLPlaceONBuddy host = new DLPlaceONBuddy();
                host.setPhoneNumber(me.getPhoneNumber());
                host.setShared(false);
                host.setExpireTime(System.currentTimeMillis() + (duration));
                if (locationShared != null)
                    host.setLocation(locationShared);

                // The host is appended after the caller's buddies, so the participant list ends
                // with me. The host's status is set below, after it is already in the group. It
                // must stay before createShareGroup so the server receives it.
                sharedGroup.addGroupParticipant(host);

                // Step5. Adjust share type and my status based on Group Type. 
                if (sharedGroup.getGroupType() == DLPlaceONGroupType.SHARE_MYLOCATION)
                {
                    // Location Group Share Info.
                    sharedGroup.setShareType(1);
                    host.setStatus(DLPlaceONBuddyStatusType.ACCEPTED);
                    Log.d(TAG, "Share My Location");
                }
                else if (sharedGroup.getGroupType() == DLPlaceONGroupType.REQUEST_LOCATION)
                {
                    // Request location group info.
                    sharedGroup.setShareType(1);
                    // When requesting, my own status starts as NOT_RESPONSED. Because of this, no
                    // status or location update is sent to the server for requests.
                    host.setStatus(DLPlaceONBuddyStatusType.NOT_RESPONSED);
                    Log.d(TAG, "Request Others Location");
                }
                else
                {
                    // Location Group Share Info.
                    sharedGroup.setShareType(2);
                    host.setStatus(DLPlaceONBuddyStatusType.ACCEPTED);
                    Log.d(TAG, "Group Share");
                }

                // Step7. Get a shared group from PlaceOn server.
                if(!mlocationHelper.createShareGroup(me, sharedGroup)) {
                    Log.e(TAG, "Failed to 'Create Group Share' on PlaceON.");
                    break overlapping;
                }

                // Step8. Set my start up share settings into PlaceOn.
                if (sharedGroup.getGroupType() == DLPlaceONGroupType.REQUEST_LOCATION)
                {
                    result = true;
                }
                else
                {
                    // This is reached for every group type except REQUEST_LOCATION. On failure the
                    // group already exists on the server, but no SMS is sent and false is
                    // returned.
                    if (!updateMyStatus(context, sharedGroup.getGroupId(), host.getStatus(),
                                locationShared, duration)) {
                        Log.e(TAG, "Failed to 'Create Group Share'. Failed to update my status on PlaceON.");
                        result = false;
                        break overlapping;
                    }
                }
                
                // Step9. Inform the participants about the new group. 
                sendCreatedGroupSMS(context, sharedGroup);

                // Successful group creation!
                result = true;
            }

        return result;
    }

    /**
     * Accept to share my location on a group given by its id or url.
     * 
     * @param context the context of the application, to execute this method.
     * @param groupIdUrl the group id, or the group url.
     * @param status my new status on the group.
     * @param locationShared Actual user position to be shared.
     * @param duration Set expire duration from current time in milliseconds.
     * @return Return true when operation is a success, false otherwise.
     */
    public boolean acceptShareMyLocation(Context context, String groupIdUrl, DLPlaceONBuddyStatusType status,
            DLLocation locationShared, long duration) {
        boolean result = false;

        if (!isValidContext(context)) {
            Log.e(TAG, "Invalid context on 'Accept Share My Location' function.");
            return result;
        } else if (groupIdUrl == null || groupIdUrl.isEmpty()) {
            Log.e(TAG, "Invalid group Id or Url to 'Accept Share My Location' function.");
            return result;
        }

        overlapping:
            {
                // Step1. Get my own profile.
                DLPlaceONProfile me = getUserProfile(context);
                if (me == null) {
                    Log.e(TAG, "Failed to 'Accept Share My Location'. My own profile not found!");
                    break overlapping;
                }

                // Step2. Get the shared group from PlaceOn server, by url or by id.
                DLPlaceONGroup sharedGroup = null;
                // Any string containing "http" is treated as a url. Anything else must parse as an
                // int. A non-numeric value is swallowed by the empty catch, leaves sharedGroup
                // null, and is reported by the null check below.
                if (groupIdUrl.contains("http")) {
                    sharedGroup = mlocationHelper.getGroupByUrl(me.getUserId(), groupIdUrl);
                } else {
                    try {
                        int gId = Integer.parseInt(groupIdUrl);
                        sharedGroup = mlocationHelper.getGroupById(me.getUserId(), gId);
                    } catch (NumberFormatException e) {
                    }
                }

                if (sharedGroup == null) {
                    Log.e(TAG, "Failed to 'Accept Share My Location'. Invalid groupId " + groupIdUrl);
                    break overlapping;
                }

                // Step3. Update my status on the group.
                result = updateMyStatus(context, sharedGroup.getGroupId(), status, locationShared, duration);
            }

        return result;
    }

    /**
     * Update my status (and location, when accepted) on a group.
     * 
     * @param context the context of the application, to execute this method.
     * @param groupId the group to update.
     * @param newMyStatus my new status on the group. When ACCEPTED, my location is also sent.
     * @param locationShared Actual user position to be shared.
     * @param duration Set expire duration from current time in milliseconds.
     * @return True = Success operation, False. Errors has happened!
     */
    public boolean updateMyStatus(Context context, int groupId, DLPlaceONBuddyStatusType newMyStatus, DLLocation locationShared, long duration) {
        boolean result = false;
        
        if (!isValidContext(context)) {
            Log.e(TAG, "Invalid context on 'Update Participant Status' function.");
            return result;
        } else if (groupId < 0) {
            Log.e(TAG, "Failed to 'Update Participant Status'. Invalid group Id.");
            return result;
        } else if ( newMyStatus == DLPlaceONBuddyStatusType.ACCEPTED && 
                (locationShared == null || !locationShared.isValidCoords())) { 
            // Location is only required when accepting.
            Log.e(TAG, "Failed to 'Update Participant Status'. Invalid location shared.");
            return result;
        }

        overlapping:
        {
            // Step1. Get user's profile.
            DLPlaceONProfile me = getUserProfile(context);
            if (me == null) {
                Log.e(TAG, "Failed to 'Update Participant Status'. My own profile not found!");
                break overlapping;
            }
            
            // Step2. Update my actual location on server.
            if (newMyStatus == DLPlaceONBuddyStatusType.ACCEPTED)
            {
                if (!mlocationHelper.setMyLocation(me.getUserId(), locationShared)) {
                    Log.e(TAG, "Failed to 'Set My Location'. Failed to send my location to PlaceON.");
                    break overlapping;
                }
            }

            // Step3. Send a network request in order to update my status
            // on the specified group.
            if (!mlocationHelper.updateParticipantStatus(
                        me.getUserId(), groupId, newMyStatus, duration)) {
                Log.e(TAG, "Failed to 'Update Participant Status'. Filed to send updates to PlaceON.");
                break overlapping;
            }

            result = true;
        }

        // Step4. Post result.
        return result;
    }

    /**
     * When a friend accepts to share location, this method will locally save it ...
     * 
     * @param context the context of the 'application' to 'execute' this method.
     * @param phoneNumber the friend phone number.
     * @param groupIdUrl includes the "Group ID" or the group url.
     * @return Return the accepted friend, null otherwise.
     */
    public DLPlaceONBuddy acceptSharedLocation(Context context, String phoneNumber, String groupIdUrl) {
        DLPlaceONBuddy result = null;

        if (!isValidContext(context)) {
            Log.e(TAG, "Invalid context on 'Accepted Shared Location' function.");
            return result;
        } else if (phoneNumber == null || phoneNumber.isEmpty()) {
            Log.e(TAG, "Invalid contact phone number on 'Accepted Shared Location' function.");
            return result;
        } else if (groupIdUrl == null || groupIdUrl.isEmpty()) {
            Log.e(TAG, "Invalid group Id or Url to 'Accepted Shared Location' function.");
            return result;
        }

        overlapping:
            {
                // Step1. Get my own profile.
                DLPlaceONProfile me = getUserProfile(context);
                if (me == null) {
                    Log.e(TAG, "Failed to 'Accepted Shared Location'. My own profile not found!");
                    break overlapping;
                }

                // Step2. Get the shared group from PlaceOn server, by url or by id.
                DLPlaceONGroup sharedGroup = null;
                // This uses the same url-or-id rule as acceptShareMyLocation. A value that fails
                // to parse ends at the null check that follows.
                if (groupIdUrl.contains("http")) {
                    sharedGroup = mlocationHelper.getGroupByUrl(me.getUserId(), groupIdUrl );
                } else {
                    try {
                        int gId = Integer.parseInt(groupIdUrl);
                        sharedGroup = mlocationHelper.getGroupById(me.getUserId(), gId);
                    } catch (NumberFormatException e) {
                    }
                }

                if (sharedGroup == null) {
                    Log.e(TAG, "Failed to 'Accepted Shared Location'. Invalid groupId " + groupIdUrl);
                    break overlapping;
                }

                // Step3. Accept the participant (friend) of the shared group.
                result = acceptSharedLocation(context, me, phoneNumber, sharedGroup);
            }

        // Step4. Post result.
        return result;
    }

    /**
     * Set the friend's state to accepted and store the friend on local D.B.
     * 
     * @param context the context of the application, to execute this method.
     * @param me information about my profile.
     * @param phoneNumberFrd, friend's phone number to accept location.
     * @param sharedGroup to accept the location.
     */
    private DLPlaceONBuddy acceptSharedLocation(Context context, DLPlaceONProfile me,
                                                String phoneNumberFrd , DLPlaceONGroup sharedGroup) {
        DLPlaceONBuddy theGuy = null;

        // Step1. Find participant on group.
        if ((theGuy = sharedGroup.getParticipantFromPhoneNumber(phoneNumberFrd)) == null) {
            return theGuy;
        }

        // Step2. Set contact fields.
        DLContact contact = getContactFromPhoneNumber(context, theGuy.getPhoneNumber());
        theGuy.setContact(contact);
        // An empty display name keeps any friend name already on the participant. Only when that
        // is also missing does the friend name become phoneNumberFrd.
        if (contact.getDisplayName().isEmpty())
        {
            if (theGuy.getFriendName() == null || theGuy.getFriendName().isEmpty())
                theGuy.setFriendName(phoneNumberFrd);
        }
        else
        {
            theGuy.setFriendName(contact.getDisplayName());
        }

        // Step3. Set share status.
        theGuy.setStatus(DLPlaceONBuddyStatusType.ACCEPTED);

        // Step4. Store on Local D.B.
        if (!DriveLinkDBHelper.getInstance().saveLocationFriendShared(theGuy))
        {
            // A failed D.B. save turns the whole accept into null. This happens even though the
            // participant object was already marked ACCEPTED.
            theGuy = null;
        }


        return theGuy;
    }

    /**
     * Create a new User Profile on the PlaceON server.
     * 
     * @param context Application context.
     * @param results information for profile creation.
     * @return True if successful created, false otherwise.
     */
    public boolean createUserProfile(Context context, DLPlaceONProfile results) {
        boolean result = false;

        if (!isValidContext(context)) {
            Log.e(TAG, "Invalid context on 'Create User Profile' function.");
            return result;
        } else if (results == null) {
            Log.e(TAG, "Failed to 'Create User Profile'. Invalid new profile object.");
            return result;
        }

        overlapping:
            {
                String myPhoneNumber = LocationPhoneUtils.getMyPhoneNumber(context);
                String myCountryCode = LocationPhoneUtils.getMyCountryCode(context);

                if (myPhoneNumber == null || myPhoneNumber.isEmpty()) {
                    Log.e(TAG, "Failed to 'Create User Profile'. My own phone number not found!");
                    break overlapping;
                }
                else if (myCountryCode == null || myCountryCode.isEmpty()) {
                    Log.e(TAG, "Failed to 'Create User Profile'. My own Country Code not found!");
                    break overlapping;
                }

                // Set user phone number and country code.
                results.setPhoneNumber(myPhoneNumber);
                results.setCountryCode(myCountryCode);

                // Create bogus UserName based on Phone Number if not set by the caller.
                if (results.getUserName() == null || results.getUserName().isEmpty()) {
                    results.setUserName(myPhoneNumber);
                }

                // Create bogus email based on Phone Number if not set by the caller.
                if (results.getEmail() == null || results.getEmail().isEmpty()) {
                    // When the caller leaves it unset, the email is built from the phone number
                    // plus a fixed domain.
                    results.setEmail(myPhoneNumber + "@mail.example");
                }

                // Create the profile on the server.
                if (!mlocationHelper.updateProfile(results)) {
                    Log.e(TAG, "Fail to 'Create User Profile' on PlaceON server!");
                    break overlapping;
                }

                // Store My User Profile ID on Local Memory.
                saveUserId(context, results.getUserId());

                result = true;
            }

        return result;
    }

    /**
     * Check and verify if "Location Shared" has changed.
     * 
     * @param context Application context.
     * @param locationList AA list result with cached phone list on D.B.
     */
    private void checkLocationsContacts(Context context, ArrayList<DLLocationItem> locationList) {
        // Verify if some friend contact has changed name.
        for (DLLocationItem loc : locationList) {
            if (setContactToLocationItem(context, loc)) {
                Log.d(TAG, "Updating friend name on shared location.");

                //  Update modified friend name ...
                DLPlaceONBuddy item = (DLPlaceONBuddy)loc;
                if (DriveLinkDBHelper.getInstance().saveLocationFriendShared(item))
                    continue;
            }
        }
    }

    /**
     * Check and verify if "Location Group" has participant changes on D.B.
     * 
     * @param context Application context.
     * @param locationGroup group with participants to check.
     */
    private void checkGroupFriendsContacts(Context context, DLPlaceONGroup locationGroup) {
        // Verify if some friend contact has changed name.
        if (locationGroup != null && locationGroup.getParticipants() != null) {
            for (DLPlaceONBuddy friend : locationGroup.getParticipants()) {
                    
                if (setContactToLocationItem(context, friend)) { 
                    // Store participant information on D.B.
                    if (DriveLinkDBHelper.getInstance().saveGroupParticipant(
                            locationGroup.getGroupId(), friend)) 
                        continue;
                }
            }
        }
    }

    /**
     * Set the contact of a location item, and update the friend name when it changed.
     * 
     * @param context Application context.
     * @param locationItem location item to check.
     * @return true when the friend name was updated.
     */
    private boolean setContactToLocationItem(Context context, DLLocationItem locationItem) {
        boolean result = false;

        if (locationItem.getPhoneNumber() != null && !locationItem.getPhoneNumber().isEmpty())
        {
            // Get contact from the Contact Manager. .....
            DLContact contact = getDriveLinkServiceProvider().getContactFromPhoneNumber(context, locationItem.getPhoneNumber());
            // This lookup is the service provider's, and unlike this class's
            // getContactFromPhoneNumber it can return null. In that case the item is treated as a
            // buddy and checked against my own profile.
            if (contact == null) {
                
                // Contact does not exist. Check if the buddy is me.
                result = checkUserIsMe((DLPlaceONBuddy) locationItem);
            }
            else
            {
                // Set this contact to location item.
                locationItem.setContact(contact);
                // Is some update/share location?
                if (locationItem.getLocationType() == DLLocationType.FRIENDS_SHARED ||
                    locationItem.getLocationType() == DLLocationType.GROUP_SHARING)
                {
                    // Display name check ...
                    if (contact.getDisplayName() != null && !contact.getDisplayName().isEmpty() && 
                        !contact.getDisplayName().equals(locationItem.getLocationTitle()))
                    {
                        DLPlaceONBuddy item = (DLPlaceONBuddy)locationItem;
                        item.setFriendName(contact.getDisplayName());
                        result = true;
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * Check if buddy information is the same as user profile (me).
     * @param me, buddy information.
     * @return true, if is my own user and the name was updated. False, otherwise.
     */
    boolean checkUserIsMe(DLPlaceONBuddy me) {
        boolean result = false;
        
        // Get User Profile from the Content Manager.
        DLPlaceONProfile guy = getDriveLinkServiceProvider().getContentManager().getUserProfile();
        // The numbers are matched with areEquals. A cached profile with no phone number never
        // matches.
        if (guy != null && guy.getPhoneNumber() != null && LocationPhoneUtils.areEquals(guy.getPhoneNumber(), me.getPhoneNumber())) 
        {
            // Same Phone Number? Possible the buddy is me .... (self track location). 
            if (!"Me".equals(me.getFriendName()))
            {
                // Update only on change. ...
                me.setFriendName("Me");
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Save User Profile.
     * 
     * @param profile User Profile.
     */
    public boolean saveUserProfile(DLPlaceONProfile profile) {
        // Store on Local D.B. (always).
        return DriveLinkDBHelper.getInstance().saveUserProfile(profile);
    }

    /**
     * To implement and listen for changes on the route.
     * 
     * @param route
     */
    public void NotifyDailyCommuteEvent(DLRouteInfo route) {

    }

    /**
     * Send a invite SMS to add friends to group, and store the newly added friends on D.B.
     * 
     * @param context current application context.
     * @param grParticipants, list of friends to be added.
     * @param sharedGroup, group to add the friends to.
     * @return Boolean value, True if implemented successfully. False, otherwise.
     */
    public boolean requestAddFriendsToGroup(Context context,  ArrayList<DLPlaceONBuddy> grParticipants,
            DLPlaceONGroup sharedGroup) {
        boolean result = false;

        // At least one participant is required. An empty or null list is rejected before any
        // server call.
        if (context == null || sharedGroup == null || grParticipants == null || grParticipants.size() < 1) {
            Log.e(TAG, "Invalid data to add participant to group.");
            return result;
        }

        // Step1. Get User Profile from the Content Manager.
        DLPlaceONProfile guy = getDriveLinkServiceProvider().getContentManager().getUserProfile();
        if (guy == null) {
            Log.e(TAG, "User profile not found!");
        } else if (guy.getUserId() < 0) {
            Log.e(TAG, "Invalid profile user id.");
        }

        // Step2. Register new participant to the server.
        else if (!mlocationHelper.addFriendsToGroup(guy.getUserId(), grParticipants, sharedGroup)) {
            // Do nothing for now.
        }
        
        // Step3. Send a SMS invitation to add friends to Location Group. 
        else 
        {
            // SMS invitations go out before the D.B. save. A failed save still returns false after
            // the friends have been messaged.
            InvitationAddSend (context, grParticipants, guy);

            // Step4. Store all new participants on Local D.B.
            result = DriveLinkDBHelper.getInstance().addFriendsToGroupShared(grParticipants, sharedGroup);
        }

        return result;
    }

    /**
     * Steps to request for a group synchronization.
     * 
     * @param context, current application context.
     * @param updateGroup, group to be updated.
     * @param myLocation, my current location.
     * @return true when the group was updated on local D.B.
     */
    public boolean requestGroupSharedUpdateInfo(Context context, DLPlaceONGroup updateGroup, DLLocation myLocation) {
        boolean result = false;

        // A negative group id is rejected along with null arguments.
        if (context == null || updateGroup == null || updateGroup.getGroupId() < 0 ||
            myLocation == null) 
        {
            Log.e(TAG, "Invalid data to get group info.");
            return result;
        }

        // Step1. Get User Profile from the Content Manager.
        DLPlaceONProfile guy = getDriveLinkServiceProvider().getContentManager().getUserProfile();
        if (guy == null) {
            Log.e(TAG, "User profile not found!");
        } else if (guy.getUserId() < 0) {
            Log.e(TAG, "Invalid profile user id.");
        }

        // Step2. Set my location for the group.
        else if (!mlocationHelper.setMyLocation(guy.getUserId(), myLocation)) {
            Log.e(TAG, "Setting my Location failure .... ");
        }

        // Step3. Update information.
        else if (!mlocationHelper.getGroupShared(guy.getUserId(), updateGroup)) {
            // Do nothing for now.
        } else {
            // Also, check if a friend has changed contact name.
            checkGroupFriendsContacts(context, updateGroup);

            Log.d(TAG, "Updating group share on local database .... ");
            // Step4. Store group on Local D.B. 
            result = DriveLinkDBHelper.getInstance().saveLocationGroupShared(updateGroup);
        }

        return result;
    }
    
    /**
     * Steps to change group destination. 
     * <pre> 
     * Step1. Get information about user (me). 
     * Step2. Invoke method to change group destination. 
     * Step3. Send SMS only if status is (ACCEPTED). 
     * Step4. Update information from group to local D.B. 
     * </pre> 
     * 
     * @param mContext current application context. 
     * @param mGroupShared with new destination values.
     * @param mUserLocation, to restart group.
     * @return true when the destination was changed.
     */
    public boolean changeGroupDestination(Context mContext, DLPlaceONGroup mGroupShared, DLLocation mUserLocation) {
        boolean result = false;

        if (mContext == null || mGroupShared == null || mUserLocation == null) {
            Log.e(TAG, "Invalid changeGroupDestination parameters ... ");
            return result;
        }
        
        // Step1. Get information about user (me).
        DLPlaceONProfile guy = getDriveLinkServiceProvider().getContentManager().getUserProfile();
        if (guy == null) {
            Log.e(TAG, "Fail to get the profile to change group destination");
        } else {
            // Step2. Invoke method to change group destination.
            String keySSP="xxxxxxxxxx";
                // The user id is passed to the helper as a decimal string.
                if(!mlocationHelper.changeGroupDestination(guy.getSspGuid(), keySSP, guy.getUserId()+"", mGroupShared)) {
                    Log.e(TAG, "Fail when try to change group destination...");
                } else {
                    // Step3. Send SMS only if status is (ACCEPTED).
                    // The group url is taken from D.B., or from the given group when none is stored.
                    DLPlaceONGroup dbGroup = DriveLinkDBHelper.getInstance().getLocationGroup();
                    String url = (dbGroup != null) ? dbGroup.getGroupUrl() : mGroupShared.getGroupUrl();
                    for(DLPlaceONBuddy buddy : mGroupShared.getParticipants()){
                        // My own entry is skipped by exact string comparison with the profile
                        // number. Buddies with no number are skipped as well.
                        if(buddy.getPhoneNumber()==null||buddy.getPhoneNumber().equals(guy.getPhoneNumber())){
                            continue;
                        }
                        if (buddy.getUrl() == null) {
                            Log.e(TAG, "Invalid buddy url from create share group.");
                        } else {
                            // The D.B. group url replaces a buddy's url only when the buddy
                            // already had one. A buddy with a null url keeps it null but can still
                            // receive the SMS below.
                            buddy.setUrl(url);
                        }
                        // Only buddies whose status is ACCEPTED are messaged about the new
                        // destination.
                        if(buddy.getStatus()==DLPlaceONBuddyStatusType.ACCEPTED){
                            String smsContent = LocationDataHandler.createGroupDestinationChangedMessage(url);
                            sendLocationSMS(mContext,buddy.getPhoneNumber(),smsContent);
                        }
                    }
                    // Step4. Restart. Database is updated on "requestGroupSharedUpdateInfo" method.
                    if(!requestGroupSharedUpdateInfo(mContext, mGroupShared, mUserLocation)) {
                        Log.e(TAG, "Could not restart share group, fail when try get group info");
                    } else {
                        result = true;                        
                    }
                }
        }
        
        return result;
    }

    /**
     * Restart group share within existing users again.
     * 
     * <pre>
     * Step1. Get information about user (me).
     * Step2. Invoke method to restart group share.
     * Step3. Send SMS to the participants.
     * Step4. Restart.
     * </pre>
     * 
     * @param updateGroup to be updated with new changes.
     * @param mUserLocation to be used to restart.
     * @return Boolean value, if true, group share was successfully initiated. False, otherwise. 
     */
    public boolean restartGroupShared(Context context, DLPlaceONGroup updateGroup, DLLocation mUserLocation) {
        boolean result = false;

        if (updateGroup == null || mUserLocation == null || context == null) {
            Log.e(TAG, "Invalid parameters ... ");
            return result;
        }
        
        // Step1. Get information about user (me).
        DLPlaceONProfile guy = getDriveLinkServiceProvider().getContentManager().getUserProfile();
        // Both a missing profile and a negative user id stop the restart before any server call.
        if (guy == null || guy.getUserId() < 0) {
            Log.e(TAG, "Could not restart group. Invalid data.");
            return result;
        } else {
            String keySSP = "xxxxxxxxxx";
            // Step2. Invoke method to restart group share.
            updateGroup.setGroupType(DLPlaceONGroupType.SHARE_GROUPLOCATION);
            if(!mlocationHelper.restartGroupShared(guy.getSspGuid(), keySSP, guy.getUserId() + "", updateGroup)) {
                Log.e(TAG, "Could not restart group shared on PlaceON server ... ");
                return result;
            } else {
                // Step3. Send SMS to the participants.
                Log.e(TAG, "Sending sms for all participants .... ");
                for(DLPlaceONBuddy buddy : updateGroup.getParticipants()){
                    if(buddy.getPhoneNumber() == null || buddy.getPhoneNumber().equals(guy.getPhoneNumber())) {
                        continue;
                    }
                    if (buddy.getUrl() == null) {
                        Log.e(TAG, "Invalid buddy url from create share group.");
                        // The loop stops at the first buddy without a url, returning false. By
                        // then the server restart has already succeeded and earlier buddies have
                        // already been messaged.
                        return result;
                    } else {
                        String smsContent = LocationDataHandler.createGroupRestartMessage(buddy.getUrl());
                        sendLocationSMS(context,buddy.getPhoneNumber(),smsContent);
                    }
                }
                // Step4. Restart.
                if (!mlocationHelper.setMyLocation(guy.getUserId(), mUserLocation)) {
                    Log.e(TAG, "Setting my Location failure .... ");
                } else if (!requestGroupSharedUpdateInfo(context, updateGroup, mUserLocation)) {
                    Log.e(TAG, "Could not restart share group, fail when try get group info");
                } else if(!DriveLinkDBHelper.getInstance().saveLocationGroupShared(updateGroup)) {
                    Log.e(TAG, "Could not restart share group, fail when try to save group in local database");
                } else {
                    result = true;
                }
            }
        }
        
        return result;
    }
    
    /**
     * Remove group for "ALL" existing user 'participants'.<br>
     * <br><b>Steps:</b><br>
     * 
     * <pre>
     * Step1. Get information about user (me).
     * Step2. Send SMS to all participants.
     * Step3. Invoke method to remove group share.
     * Step4. Remove all groups from local D.B.
     * </pre>
     * 
     * @param context of the application, calling this method.
     * @param updateGroup group with all participants and shared location settings. 
     * @return Boolean value, if true, group was successfully deleted. False, otherwise. 
     */
    public boolean removeGroupShared(Context context, DLPlaceONGroup updateGroup) {
        boolean result = false;
                
        // Step1. Get information about user (me).
        DLPlaceONProfile guy = getDriveLinkServiceProvider().getContentManager().getUserProfile();
        if (guy == null || guy.getUserId() < 0 || updateGroup == null) {
            Log.e(TAG, "Could not remove group. Invalid data.");
            return result;
        } else {
            // Step2. Send SMS to all participants.
            Log.e(TAG, "Sending sms for all participants .... ");
            // Participants are messaged before the server removal. If Step3 fails, they have
            // already received the deletion SMS.
            for(DLPlaceONBuddy buddy : updateGroup.getParticipants()){
                if(buddy.getPhoneNumber() == null || buddy.getPhoneNumber().equals(guy.getPhoneNumber())) {
                    continue;
                }
                if (buddy.getUrl() == null) {
                    Log.e(TAG, "Invalid buddy url from create share group.");
                    // The first buddy without a url ends the method with false before the server
                    // is contacted. Buddies earlier in the list have already been messaged.
                    return result;
                } else {
                    String smsContent = LocationDataHandler.createGroupDeletedMessage(buddy.getUrl());
                    sendLocationSMS(context, buddy.getPhoneNumber(), smsContent);
                }
            }
            // Step3. Invoke method to remove group share.
            if (!mlocationHelper.removeGroupShared(guy, updateGroup)) {
                Log.e(TAG, "Could not remove group on PlaceON server .... ");
                return result;
            } else {
                // Step4. Remove all groups from local D.B.
                result = DriveLinkDBHelper.getInstance().deleteAllGroupShared();
            }
        }
        
        return result;
    }

    /**
     * Quit from group immediately.
     * 
     * <pre>
     * Step1. Get information about user (me).
     * Step2. Invoke method to quit from group.
     * </pre>
     * 
     * @param groupid group to quit.
     * @return Boolean value, if true, exit from group succeed.
     */
    public boolean quitFromGroup(int groupid) {
        boolean result = false;
        
        // Sanity Checks
        if (groupid < 0)
        {
            Log.e(TAG, "Invalid group id to quit.");
            return result;
        }
        
        // Step1. Get information about user (me).
        DLPlaceONProfile guy = getDriveLinkServiceProvider().getContentManager().getUserProfile();
        // A missing profile or negative user id stops the quit before any server call.
        if (guy == null || guy.getUserId() < 0) {
            Log.e(TAG, "Invalid user profile.");
            return result;
        }
        
        // Step2. Invoke method to quit from group.
        if (!mlocationHelper.quitFromGroup(guy, groupid))
        {
            Log.e(TAG, "Fail to quit from group " + groupid);
            return result;
        }
        else
        {
            result = true;
        }
        
        return result;
    }    
    
    /**
     * Load the navigation packages available for a country and sale code.
     * 
     * @param mCountryCode the Country code
     * @param mSaleCode the Sale Code 
     */
    public List<String> requestMapAvailableByCountryAndSaleCode(String mCountryCode,String mSaleCode) {
        // Null country or sale code yields an empty list rather than null, so callers can iterate
        // the result directly.
        if((mCountryCode!=null)&&(mSaleCode!=null)){
            if(DriveLinkDBHelper.getInstance()!=null){
                return DriveLinkDBHelper.getInstance().loadNavigationPackage(mCountryCode,mSaleCode);
            } else {
                return new ArrayList<String>();
            }
        } else {
            return new ArrayList<String>();
        }
    }
    
    /**
     * Insert a navigation package for a country and sale code on local D.B.
     * 
     * @param mCountry the country code.
     * @param mSaleCode the sale code.
     * @param mNavigation the navigation package.
     */
    public boolean insertNavigation(String mCountry,String mSaleCode,String mNavigation) {
        return DriveLinkDBHelper.getInstance().insertNavigation(mCountry,mSaleCode,mNavigation);
    }

    /**
     * Sends an Invitation (by SMS) to "grParticipants" to Share Group Location from grOrganizer
     * @param context, current application context.
     * @param grParticipants, list of friends to be added.
     * @param grOrganizer, information about user.
     */
    private void InvitationAddSend(Context context, ArrayList<DLPlaceONBuddy> grParticipants,
                            DLPlaceONProfile grOrganizer) {
        // Send a SMS invitation to add friends to this group.
        for (DLPlaceONBuddy buddy : grParticipants) {
            // The organizer is skipped by exact string comparison of phone numbers. Buddies with
            // no number are skipped as well.
            if (buddy.getPhoneNumber() == null || buddy.getPhoneNumber().equals(grOrganizer.getPhoneNumber())) {
                continue;
            } else if (buddy.getUrl() == null || buddy.getUrl().isEmpty()) {
                // A buddy without a url is given the stored group's url. When the D.B. holds no
                // group, the whole loop ends and the remaining buddies get no SMS.
                DLPlaceONGroup dbGroup = DriveLinkDBHelper.getInstance().getLocationGroup();
                if (dbGroup == null)
                {
                    Log.e(TAG, "Invalid buddy url from create share group.");
                    return;
                }
                
                buddy.setUrl(dbGroup.getGroupUrl());  // Asign same group to participant.
            }

            String smsContent = LocationDataHandler.createGroupShareMessage(buddy.getUrl());
            sendLocationSMS(context, buddy.getPhoneNumber(), smsContent);
        }
    }

    /**
     * Send a invite SMS to add friends to group, from AA view.
     * @param mContext, current application context.
     * @param mFriend, to add to group.
     * @param mGroup, group to add new participants.
     * @return boolean value, if true, invite send already. False, otherwise.
     */    
    public boolean requestReiniviteFriendToGroup(Context mContext, DLPlaceONBuddy mFriend, DLPlaceONGroup mGroup) {
        boolean result = false;

        if (mContext == null || mFriend == null || mGroup == null) {
            Log.e(TAG, "Invalid data to reinvite frend to group.");
            return result;
        }

        // Step1. Get User Profile from the Content Manager.
        DLPlaceONProfile guy = getDriveLinkServiceProvider().getContentManager().getUserProfile();
        if (guy == null) {
            Log.e(TAG, "User profile not found!");
        } else if (guy.getUserId() < 0) {
            Log.e(TAG, "Invalid profile user id.");
        }

        // Step2. Send invitation to current buddy.
        else {
            ArrayList<DLPlaceONBuddy> buddyArray = new ArrayList<DLPlaceONBuddy>();
            buddyArray.add(mFriend);
            InvitationAddSend(mContext, buddyArray, guy);
            
            // This returns true once the invitation loop has run. It does so even if the loop
            // stopped early for lack of a stored group.
            result = true;
        }

        return result;
    }

    // Broadcast receiver to verify if message was sent (or not!).
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Send results are only logged. Result codes not listed here are ignored.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Log.i(TAG, "smsReceiver RESULT_OK");
                    break;
                case android.telephony.SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    Log.i(TAG, "smsReceiver RESULT_ERROR_GENERIC_FAILURE");
                    break;
                case android.telephony.SmsManager.RESULT_ERROR_RADIO_OFF:
                    Log.i(TAG, "smsReceiver RESULT_ERROR_RADIO_OFF");
                    break;
                case android.telephony.SmsManager.RESULT_ERROR_NULL_PDU:
                    Log.i(TAG, "smsReceiver RESULT_ERROR_NULL_PDU");
                    break;
                case android.telephony.SmsManager.RESULT_ERROR_NO_SERVICE:
                    Log.i(TAG, "smsReceiver RESULT_ERROR_NO_SERVICE");
                    break;
            }
        }
    };
    
    /**
     * Save a location on local D.B.
     * 
     * @param location to be saved.
     * @return boolean (true) when success operation. False, otherwise.
     */
    public boolean saveLocation(DLLocation location){
        return DriveLinkDBHelper.getInstance().saveLocation(location);
    }
    
    /**
     * Get a location from local D.B.
     * 
     * @param lat latitude of the location.
     * @param lng longitude of the location.
     * @return the stored location.
     */
    public DLLocation getLocation(double lat,double lng){
        return DriveLinkDBHelper.getInstance().getLocation(lat,lng);
    }
    
    public HashMap<String, ArrayList<DLLocation>> getAllParticipantTracking(DLPlaceONGroup mSharedGroup){
        return DriveLinkDBHelper.getInstance().getAllParticipantTracking(mSharedGroup);
    }

}
