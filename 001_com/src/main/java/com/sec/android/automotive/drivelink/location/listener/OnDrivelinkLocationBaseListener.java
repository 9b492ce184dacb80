/*
 * An empty default for every location listener callback, so a subclass overrides only the
 * responses it handles. The class is declared abstract but has no abstract methods, so using it
 * means subclassing it, often as an anonymous class. An instance can be passed to
 * LocationRequestManager.addListener. That manager forwards only the recommended list, group
 * update info, participant tracking, set-my-location, user profile and smart alert callbacks, so
 * overriding any other callback here has no effect through that manager.
 */
package com.sec.android.automotive.drivelink.location.listener;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLIncidentInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class OnDrivelinkLocationBaseListener implements DriveLinkServiceInterface.OnDriveLinkLocationListener {

    public void onResponseRequestRecommendedLocationList(ArrayList<DLLocationItem> locationList) {
    }

    public void onResponseRequestShareMyLocation(boolean result) {
    }

    public void onResponseRequestFriendLocationShare(Exception error, boolean result) {
    }

    public void onResponseRequestAcceptShareMyLocation(boolean result) {
    }

    public void onResponseRequestAcceptLocationShared(DLPlaceONBuddy result) {
    }

    /**
     * LocationRequestManager does not pass on this callback or the add-friends callback below.
     */
    public void onResponseRequestCreateGroupShare(boolean groupCreated, DLPlaceONGroup group) {
    }

    public void onResponseRequestAddFriendsToGroup(boolean friendAdded, ArrayList<DLPlaceONBuddy> friends,
                                                   DLPlaceONGroup group) {
    }

    /**
     * It can arrive with updated set to false, in which case group still identifies which group
     * failed.
     */
    public void onResponseRequestGroupSharedUpdateInfo(boolean updated, DLPlaceONGroup group) {
    }

    public void onResponseRequestAllParticipantTracking(HashMap<String, ArrayList<DLLocation>> allTracks) {
    }
    /**
     * Response of request set my location
     *
     * @param locationSetted (if the location set correctly or not)
     */
    public void onResponseRequestSetMyLocation(boolean locationSetted) {
    }

    /**
     * LocationRequestManager's quit-from-group handler below is empty too, so neither removal nor
     * quit reaches a subclass through that manager.
     */
    public void onResponseRemoveGroupShared(boolean result) {

    }

    public void onResponseRequestQuitFromGroup(boolean result) {
    }

    /**
     * Through LocationRequestManager this fires only after the share manager has already handled
     * the same result.
     */
    public void onResponseCreateUserProfile(boolean result) {
    }

    public void onResponseRequestChangeGroupDestination(boolean response, DLPlaceONGroup group) {
    }

    public void onResponseRequestRestartGroupShared(boolean response, DLPlaceONGroup group) {
    }

    public void onResponseRequestReinviteFriendToGroup(boolean reinvited, DLPlaceONGroup group, DLPlaceONBuddy friend) {
    }

    public void onResponseRequestUpdateParticipantStatus(boolean mResult) {

    }

    public void onNotifySmartAlert(DLIncidentInfo incidentInfo, String msgErro) {

    }


}
