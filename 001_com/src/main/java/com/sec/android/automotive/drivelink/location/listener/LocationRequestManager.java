/*
 * Relays location responses from the DriveLink service to any number of callers. The constructor
 * fetches the service interface and installs one internal listener on it. That internal listener
 * then routes each callback in one of three ways: it fans the callback out to every listener added
 * through addListener, hands it to the shared LocationShareManager, or drops it. Listeners are
 * held in a ConcurrentLinkedQueue, so one can be added or removed while a callback is iterating it
 * without a ConcurrentModificationException.
 */
package com.sec.android.automotive.drivelink.location.listener;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface.OnDriveLinkLocationListener;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLIncidentInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;
import com.sec.android.automotive.drivelink.location.LocationShareManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LocationRequestManager {
    private static final String TAG = "LocationRequestManager";

    /**
     * Duplicates are allowed, so a listener added twice is called twice per callback until it is
     * removed twice.
     */
    private ConcurrentLinkedQueue<OnDriveLinkLocationListener> mListeners = new ConcurrentLinkedQueue<OnDriveLinkLocationListener>();

    private DriveLinkServiceInterface mDLinkService = null;

    /**
     * Cached share manager; one handler below calls LocationShareManager.getInstance() directly
     * instead of using this field.
     */
    LocationShareManager mLocationShareManager = null;

    public LocationRequestManager() {
        // mInternalListener is already set here even though it is declared below, because instance
        // field initializers run before the constructor body.
        registerListener();
        mLocationShareManager = LocationShareManager.getInstance();
    }

    /**
     * Single listener installed on the service; each override either loops over mListeners,
     * delegates to the share manager, or is empty, which means that response never reaches added
     * listeners.
     */
    private OnDriveLinkLocationListener mInternalListener = new OnDriveLinkLocationListener() {
        @Override
        public void onResponseRequestRecommendedLocationList(ArrayList<DLLocationItem> locationList) {
            Iterator<OnDriveLinkLocationListener> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                OnDriveLinkLocationListener listener = iterator.next();
                listener.onResponseRequestRecommendedLocationList(locationList);
            }
        }

        @Override
        public void onResponseRequestShareMyLocation(boolean result) {
            mLocationShareManager.onResponseRequestShareMyLocation(result);
        }

        @Override
        public void onResponseRequestFriendLocationShare(Exception error, boolean result) {
            LocationShareManager.getInstance().onResponseRequestFriendLocationShare(error, result);
        }

        @Override
        public void onResponseRequestAcceptShareMyLocation(boolean result) {
            // The progress dialog is dismissed before the result is handed on, so it closes
            // whether the result is true or false.
            mLocationShareManager.dismissProgressDialog();
            mLocationShareManager.onResponseRequestAcceptShareMyLocation(result);
        }

        @Override
        public void onResponseRequestAcceptLocationShared(DLPlaceONBuddy result) {
            mLocationShareManager.onResponseRequestAcceptLocationShared(result);
        }

        @Override
        public void onResponseRequestCreateGroupShare(boolean groupCreated, DLPlaceONGroup group) {
        }

        @Override
        public void onResponseRequestAddFriendsToGroup(boolean friendAdded, ArrayList<DLPlaceONBuddy> friends,
                                                       DLPlaceONGroup group) {
        }

        @Override
        public void onResponseRequestGroupSharedUpdateInfo(boolean updated, DLPlaceONGroup group) {
            // A failed update is only logged; the same false flag and group are still forwarded to
            // every listener.
            if (!updated) {
                Log.e(TAG, "Fail to get information from group " + group.getGroupId());
            }

            Iterator<OnDriveLinkLocationListener> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                OnDriveLinkLocationListener listener = iterator.next();
                listener.onResponseRequestGroupSharedUpdateInfo(updated, group);
            }
        }

        @Override
        public void onResponseRequestAllParticipantTracking(HashMap<String, ArrayList<DLLocation>> allTracks) {
            Iterator<OnDriveLinkLocationListener> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                OnDriveLinkLocationListener listener = iterator.next();
                listener.onResponseRequestAllParticipantTracking(allTracks);
            }
        }

        @Override
        public void onResponseRequestSetMyLocation(boolean locationSetted) {
            Iterator<OnDriveLinkLocationListener> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                OnDriveLinkLocationListener listener = iterator.next();
                listener.onResponseRequestSetMyLocation(locationSetted);
            }
        }

        @Override
        public void onResponseRemoveGroupShared(boolean result) {

        }

        @Override
        public void onResponseRequestQuitFromGroup(boolean result) {
        }

        @Override
        public void onResponseCreateUserProfile(boolean result) {
            // Order matters: the failure is logged, the dialog is closed and the share manager is
            // told first, and only then are added listeners notified.
            if (!result) {
                Log.e(TAG, "Fail to create user profile.");
            }
            mLocationShareManager.dismissProgressDialog();
            mLocationShareManager.onResponseCreateUserProfile(result);

            Iterator<OnDriveLinkLocationListener> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                OnDriveLinkLocationListener listener = iterator.next();
                listener.onResponseCreateUserProfile(result);
            }
        }

        @Override
        public void onResponseRequestChangeGroupDestination(boolean response, DLPlaceONGroup group) {
        }

        @Override
        public void onResponseRequestRestartGroupShared(boolean response, DLPlaceONGroup group) {
        }

        @Override
        public void onResponseRequestReinviteFriendToGroup(boolean reinvited, DLPlaceONGroup group,
                                                           DLPlaceONBuddy friend) {
        }

        @Override
        public void onNotifySmartAlert(DLIncidentInfo incidentInfo, String msgErro) {
            Iterator<OnDriveLinkLocationListener> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                OnDriveLinkLocationListener listener = iterator.next();
                listener.onNotifySmartAlert(incidentInfo,msgErro);
            }
        }

        @Override
        public void onResponseRequestUpdateParticipantStatus(boolean mResult) {

        }
    };

    /**
     * A null listener is ignored. Every non-null add calls registerListener again, so the internal
     * listener is set on the service once more before the new listener is queued.
     */
    public void addListener(OnDriveLinkLocationListener listener) {
        if (null != listener) {
            registerListener();
            mListeners.add(listener);
        }
    }

    /**
     * Removes one matching occurrence; null and unknown listeners leave the queue unchanged.
     */
    public void removeListener(OnDriveLinkLocationListener listener) {
        if (null != listener) {
            mListeners.remove(listener);
        }
    }

    /**
     * The service interface is fetched from the singleton only on the first call and cached. The
     * internal listener is set on it on every call.
     */
    private void registerListener() {
        if (mDLinkService == null) {
            mDLinkService = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        }
        mDLinkService.setOnDriveLinkLocationListener(mInternalListener);
    }
}
