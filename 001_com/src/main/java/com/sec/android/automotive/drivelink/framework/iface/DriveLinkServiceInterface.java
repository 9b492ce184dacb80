/*
 * Declares the whole contract a client uses to drive the service: contacts, messages, call logs,
 * schedules, music, shared location, Bluetooth, driving status, updates and account access. Most
 * operations come in two shapes: methods returning a value answer at once, while void request
 * methods return nothing, so any outcome must come back through one of the nested listener types,
 * each registered with its own setter. Those listener callbacks carry result lists, success flags
 * or error values. isInitialized, initialize and terminate bracket the service's lifetime, but the
 * interface itself enforces no call order, so callers must check state before issuing other
 * requests.
 */
package com.sec.android.automotive.drivelink.framework.iface;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.framework.iface.data.DLAlarmInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;
import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLBTParingInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLDownloadData;
import com.sec.android.automotive.drivelink.framework.iface.data.DLFolder;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.sec.android.automotive.drivelink.framework.iface.data.DLIncidentInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMSGInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusicSearchResult;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPlaylist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;
import com.sec.android.automotive.drivelink.framework.iface.data.DLUpdateInfo;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationMyPlace;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddyStatusType;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.framework.manager.musicplayer.MusicPlayerEnvInfo;
import com.sec.android.automotive.drivelink.framework.manager.musicplayer.MusicPlayerManager;
import com.sec.android.automotive.drivelink.framework.manager.musicplaylist.MusicPlaylistManager;
import com.sec.android.automotive.drivelink.framework.manager.musicremotecontrol.MusicRemotePlayerManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The interface which offers methods to communicate with DriveLinkService
 */
public interface DriveLinkServiceInterface {

    /**
     * Registers the lifecycle listener. initialize and terminate also take a listener of the same
     * type, so a caller can hand it over at either point as well as here.
     */
    public void setOnDriveLinkEventListener(OnDriveLinkEventListener object);

    /**
     * Returns a boolean at once and also declares onResponseInitialize on the listener, so an
     * immediate yes or no and a later callback are two separate signals; callers should not treat
     * the return value as the end of setup.
     */
    public boolean initialize(Context context, OnDriveLinkEventListener listener);

    public void terminate(Context context, OnDriveLinkEventListener listener);

    /**
     * Lets a caller test state before making requests; nothing in this interface blocks a request
     * made before initialize.
     */
    public boolean isInitialized();

    /**
     * Empty marker type. Every nested listener here extends it except
     * OnDriveLinkConnectivityListener, so code that holds listeners as this common supertype
     * cannot hold the connectivity listener.
     */
    public interface OnDriveLinkBaseListener {

    }

    public interface OnDriveLinkEventListener extends OnDriveLinkBaseListener {

        public void onResponseInitialize();

        public void onResponseFinalize();
    }

    public void setOnDriveLinkContactListener(OnDriveLinkContactListener object);

    public interface OnDriveLinkContactListener extends OnDriveLinkBaseListener {

        /**
         * Two distinct callbacks, one for a keyword search and one for the full list, so one
         * listener object can serve both request kinds without inspecting the results.
         */
        public void onResponseRequestSearchedContactList(ArrayList<DLContact> results);

        public void onResponseRequestContactList(ArrayList<DLContact> results);
    }

    public void requestSearchedContactList(Context context, String keyword);

    /**
     * Overload that adds an int appVersion; the two-argument form carries no version, and which
     * value it implies is left to the implementation.
     */
    public void requestSearchedContactList(Context context, String keyword, int appVersion);

    /**
     * Synchronous lookup returning DLLocation from a coordinate pair. Note that dbGetLocation
     * below takes the same two doubles and getLocation(Context) returns the platform Location type
     * instead; the three are separate methods.
     */
    public DLLocation getLocation(double latitude, double longitude);

    /**
     * Returns the discovered devices directly as an ArrayList instead of through the connectivity
     * listener, whose search callback carries no device list.
     */
    public ArrayList<BluetoothDevice> getBluetoothDevicesDiscovered(Context context);

    public void setOnDriveLinkFavoriteContactListener(OnDriveLinkFavoriteContactListener object);

    public interface OnDriveLinkFavoriteContactListener extends OnDriveLinkBaseListener {

        public void onResponseRequestFavoriteContactList(ArrayList<DLContact> result);

    }

    /**
     * Both recommended-contact setters accept the same listener type, whose single callback
     * carries only the list. One object registered with both cannot tell from the callback whether
     * a call or a message recommendation arrived.
     */
    public void setOnDriveLinkRecommendedContactForMessageListener(
            OnDriveLinkRecommendedContactListener object);

    public void setOnDriveLinkRecommendedContactForCallListener(
            OnDriveLinkRecommendedContactListener object);

    public interface OnDriveLinkRecommendedContactListener extends OnDriveLinkBaseListener {

        /**
         * Result for both the call and the message recommendation requests; only which listener
         * was registered distinguishes them.
         */
        public void onResponseRequestRecommendedContactList(ArrayList<DLContact> result);

    }

    public void setOnDriveLinkCallLogListener(OnDriveLinkCallLogListener object);

    public interface OnDriveLinkCallLogListener extends OnDriveLinkBaseListener {

        public void onResponseRequestCallLogList(ArrayList<DLCallLog> result);

    }

    public void setOnDriveLinkDLCallMessageLogListener(OnDriveLinkDLCallMessageLogListener object);

    /**
     * Carries two kinds of result: the list for requestDLCallMessageLogList and a boolean for
     * addDLCallMessageLogData, which is void and so reports success only here.
     */
    public interface OnDriveLinkDLCallMessageLogListener extends OnDriveLinkBaseListener {

        public void onResponseRequestDLCallMessageLogList(ArrayList<DLCallLog> result);

        public void onResponseAddDLCallMessageLogData(boolean result);

    }

    public void setOnDriveLinkMessageListener(OnDriveLinkMessageListener object);

    public interface OnDriveLinkMessageListener extends OnDriveLinkBaseListener {

        /**
         * Boolean outcome for requestSendMessage, which itself returns nothing.
         */
        public void onResponseRequestSendMessage(boolean result);

        public void onResponseRequestInboxList(ArrayList<DLInbox> inboxes);

        public void onResponseRequestIncommingMessageList(ArrayList<DLMessage> messages);

        /**
         * Unread counts arrive as a plain int. requestUnreadMessageCountBySync returns the same
         * kind of count directly, so callers can pick the blocking or the callback form.
         */
        public void onResponseRequestUnreadMessageCount(int countSec);

        public void onResponseRequestUnreadMessageCountByInbox(int countSec);

        /**
         * Boolean outcome for requestChangeMessageStatusToRead, again the only result that void
         * request yields.
         */
        public void onResponseRequestChangeMessageStatusToRead(boolean result);
    }

    public void setOnDriveLinkScheduleListener(OnDriveLinkScheduleListener object);

    public interface OnDriveLinkScheduleListener extends OnDriveLinkBaseListener {

        /**
         * Result for requestScheduleList, which takes a start and end Date.
         */
        public void onResponseRequestSchduleList(ArrayList<DLSchedule> results);
    }

    /**
     * Music browsing results. The ByArtist, ByAlbum, ByPlaylist, ByFolder and ByMusic callbacks
     * pass an object beside the list, letting a listener tell apart responses to several
     * overlapping requestMusicList calls.
     */
    public interface OnDriveLinkMusicListener extends OnDriveLinkBaseListener {
        public void onResponseRequestArtistList(ArrayList<DLArtist> artists);

        public void onResponseRequestAlbumList(ArrayList<DLAlbum> albums);

        public void onResponseRequestPlaylistList(ArrayList<DLPlaylist> playlists);

        public void onResponseRequestFolderList(ArrayList<DLFolder> folders);

        public void onResponseRequestMusicList(ArrayList<DLMusic> musics);

        public void onResponseRequestMusicListByArtist(ArrayList<DLMusic> musics, DLArtist artist);

        public void onResponseRequestMusicListByAlbum(ArrayList<DLMusic> musics, DLAlbum album);

        public void onResponseRequestMusicListByPlaylist(ArrayList<DLMusic> musics,
                DLPlaylist playlist);

        public void onResponseRequestMusicListByFolder(ArrayList<DLMusic> musics, DLFolder folder);

        public void onResponseRequestMusicListByMusic(ArrayList<DLMusic> musics, DLMusic targetMusic);

        /**
         * Takes an int requestType, while the matching request passes an int named position; the
         * code does not relate the two, so do not assume they hold the same value.
         */
        public void onResponseRequestMusicListFromSearchResult(ArrayList<DLMusic> musics,
                DLMusicSearchResult result, int requestType);

        /**
         * Hands back a DLMusic instead of a Bitmap; the synchronous getMusicAlbumArt overloads are
         * the way to obtain an image directly.
         */
        public void onResponseRequestMusicAlbumArt(DLMusic music);

        public void onResponseRequestSearchMusic(DLMusicSearchResult result);

        public void onResponseRequestSearchAllMusic(ArrayList<DLMusic> musics);

    }

    public void setOnDriveLinkMusicListener(OnDriveLinkMusicListener object);

    public void setOnDriveLinkLocationListener(OnDriveLinkLocationListener object);

    /**
     * Synchronous save reporting success as a boolean, unlike most location operations, which
     * answer through the location listener.
     */
    public boolean saveLocation(DLLocation location);

    public interface OnDriveLinkLocationListener extends OnDriveLinkBaseListener {

        /**
         * Notification rather than a response: it has no matching request method in this
         * interface.
         */
        public void onNotifySmartAlert(DLIncidentInfo info, String hostname);

        public void onResponseRequestShareMyLocation(boolean result);

        public void onResponseRequestUpdateParticipantStatus(boolean result);

        /**
         * Reports failure as an Exception argument plus a boolean flag instead of throwing, so the
         * listener must check both; a null exception cannot be assumed to mean success without the
         * implementation's contract.
         */
        public void onResponseRequestFriendLocationShare(Exception e,
                boolean no_samsunglocation_account);

        public void onResponseRequestRecommendedLocationList(ArrayList<DLLocationItem> result);

        /**
         * Group callbacks of this shape return the resulting DLPlaceONGroup with the boolean, so a
         * listener can update its copy of the group without another lookup.
         */
        public void onResponseRequestCreateGroupShare(boolean result, DLPlaceONGroup group);

        public void onResponseRequestRestartGroupShared(boolean result, DLPlaceONGroup group);

        public void onResponseRemoveGroupShared(boolean result);

        public void onResponseRequestGroupSharedUpdateInfo(boolean result, DLPlaceONGroup group);

        public void onResponseRequestAcceptLocationShared(DLPlaceONBuddy participant);

        public void onResponseRequestAcceptShareMyLocation(boolean result);

        public void onResponseRequestChangeGroupDestination(boolean result, DLPlaceONGroup group);

        /**
         * Map keyed by String with a list of DLLocation per key, one entry per tracked
         * participant; the request that triggers it takes only the group.
         */
        public void onResponseRequestAllParticipantTracking(
                HashMap<String, ArrayList<DLLocation>> tracking_info);

        /**
         * Returns both the group and the re-invited buddy, so a listener handling several
         * re-invites can match each result.
         */
        public void onResponseRequestReinviteFriendToGroup(boolean result, DLPlaceONGroup group,
                DLPlaceONBuddy friend);

        public void onResponseCreateUserProfile(boolean result);

        public void onResponseRequestQuitFromGroup(boolean result);

        /**
         * Echoes the buddy list and group with the result, mirroring requestAddFriendsToGroup's
         * parameters.
         */
        public void onResponseRequestAddFriendsToGroup(boolean result,
                ArrayList<DLPlaceONBuddy> friendlist, DLPlaceONGroup group);

        /**
         * Callback for requestSetMyLocation, which also returns a boolean directly, so a caller
         * receives two signals for one request.
         */
        public void onResponseRequestSetMyLocation(boolean result);
    }

    /**
     * Notification-only callbacks with no per-call request; registerNotification and
     * unregisterNotification are the context-level switches declared alongside.
     */
    public interface OnDriveLinkNotificationListener extends OnDriveLinkBaseListener {

        public void onNotifyReceivedMSG(DLMSGInfo info);

        public void onNotifySchedule(DLSchedule dl_sche);

        public void onNotifyAlarm(DLAlarmInfo dl_alarm);

        /**
         * Battery level passed as an int percent.
         */
        public void onNotifyLowBattery(int percent);

        /**
         * Setup and shut-down notifications for the DrabeFen feature, paired with
         * requestStartDrabeFen, requestStopDrabeFen and isDrabeFenRunning.
         */
        public void onNotifyDrabeFenSetup();

        public void onNotifyDrabeFenShutDown();

        public void onNotifyCallState(DLCallInfo dl_call);

        /**
         * Outcome passed as a bare int; its values are not defined in this interface.
         */
        public void onNotifyLocationFailedRequestSent(int res);

        public void onNotifyLocationGroupDestinatiON_CHANGEdSent();

        public void onNotifyLocationGroupDestinationChanged(DLMSGInfo msginfo, DLLocation destination);

        public void onNotifyLocationGroupRequestIgnored();

        public void onNotifyLocationGroupShareRequest(DLMSGInfo msginfo, DLLocation destination);

        public void onNotifyLocationGroupShareRequestIgnored();

        public void onNotifyLocationGroupSharingExpired();

        public void onNotifyLocationGroupSharingRequestSent();

        public void onNotifyLocationGroupSharingStopped(String name);

        public void onNotifyLocationHasNoSamsungAccount(DLMSGInfo msginfo);

        public void onNotifyLocationRequest(DLMSGInfo msginfo, String msg);

        public void onNotifyLocationRequestIgnored();

        /**
         * Passes the DLContact involved, while the other location notifications pass a DLMSGInfo
         * and message or destination.
         */
        public void onNotifyLocationRequestSent(DLContact dl_oContact);

        public void onNotifyLocationRequestWaiting(DLContact dl_oContact);

        public void onNotifyLocationShare(DLMSGInfo msginfo, String msg);

        public void onNotifyLocationShareEnded();

        public void onNotifyLocationShareSent(String stringId);

        public void onNotifyLocationSharedIgnored();

        public void onNotifyOutgoingCall();

        public void onNotifyBTPairingRequest(DLBTParingInfo info);
    }

    /**
     * Remote-control events. Rewind and fast-forward take a boolean, so press and release can be
     * reported through one method as two calls.
     */
    public interface OnDriveLinkMusicRemotePlayerListener extends OnDriveLinkBaseListener {
        public void onMusicRemotePlayerPlay();

        public void onMusicRemotePlayerPause();

        public void onMusicRemotePlayerStop();

        public void onMusicRemotePlayerNext();

        public void onMusicRemotePlayerPrevious();

        public void onMusicRemotePlayerShuffle(boolean toggle);

        public void onMusicRemotePlayerErrorStop();

        public void onMusicRemotePlayerRewind(boolean pressed);

        public void onMusicRemotePlayerFForward(boolean pressed);

        public void onMusicRemotePlayerPlayPause();

        /**
         * Play position as an int, with no unit fixed by this interface.
         */
        public void onMusicRemotePositionUpdate(int playPos);
    }

    /**
     * Mixes two views of playback: start, stop, resume and pause pass DLMusic, while seek,
     * completion and error pass the platform MediaPlayer, so a listener may need both to identify
     * the track.
     */
    public interface OnDriveLinkMusicPlayerListener extends OnDriveLinkBaseListener {
        public void onMusicPlayStarted(DLMusic music, boolean ismusicservice);

        public void onMusicPlayStopped(DLMusic music);

        public void onMusicPlayResumed(DLMusic music);

        public void onMusicPlayPaused(DLMusic music, int playPos);

        public void onMusicPlaySeekComplete(MediaPlayer mp);

        public void onMusicPlayCompleted(MediaPlayer mp);

        public void onMusicPlayerEnvInfoChanged(MusicPlayerEnvInfo envInfo);

        /**
         * Same what and extra ints as the platform MediaPlayer error callback, plus the track as a
         * plain Object that the listener must cast.
         */
        public void onMusicPlayError(MediaPlayer mp, int what, int extra, Object music);
    }

    /**
     * Update lifecycle: a version check result, an install start, a success or a typed failure,
     * and progress reports through DLDownloadData.
     */
    public interface OnDriveLinkUpdateListener extends OnDriveLinkBaseListener {
        public void onResponseInstallStarted();

        public void onResponseRequestCheckUpdateVersion(boolean result);

        public void onResponseRequestUpdateApplicationSuccess();

        /**
         * Failure reason is the nested enum DLUpdateInfo.UPDATE_ERROR_TYPE, so listeners can
         * branch on it instead of parsing text.
         */
        public void onResponseRequestUpdateApplicationFail(DLUpdateInfo.UPDATE_ERROR_TYPE errType);

        public void onResponseDownloadProgress(DLDownloadData data);
    }

    public void setOnDriveLinkMusicRemotePlayerListener(
            OnDriveLinkMusicRemotePlayerListener object);

    public void setOnDriveLinkMusicPlayerListener(OnDriveLinkMusicPlayerListener object);

    public void setOnDriveLinkNotificationListener(OnDriveLinkNotificationListener object);

    public void setOnDriveLinkUpdateListener(OnDriveLinkUpdateListener object);

    public void setOnDriveLinkConnectivityListener(OnDriveLinkConnectivityListener object);

    /**
     * Unlike every other listener here it does not extend OnDriveLinkBaseListener.
     */
    public interface OnDriveLinkConnectivityListener {
        public void onResponseRequestBluetoothStartAdapter(boolean result);

        public void onResponseRequestBluetoothStopAdapter();

        public void onResponseRequestBluetoothMakeDeviceDiscoverable();

        public void onResponseRequestBluetoothSearchDiscoverableDevices();

        public void onResponseRequestBluetoothSearchPairedDevices();

        /**
         * Pairing reports an int error_code while the other connectivity responses use booleans or
         * nothing.
         */
        public void onResponseRequestBluetoothPairDevice(int error_code);

        public void onResponseRequestBluetoothPairingSSPAnswer(boolean result);

        public void onResponseRequestBluetoothPairingNSSPAnswer(boolean result);

        public void onResponseRequestBluetoothConnectDevice(boolean result);

        public void onResponseRequestBluetoothDisconnectDevice(boolean result);

        public void onResponseRequestBluetoothUnpairDevice(boolean result);

        public void onResponseRequestBluetoothConnectionState(boolean result);

        /**
         * Connect, disconnect, pair and unpair notifications carry no device, so a listener must
         * query state with the getBluetooth methods to learn which device changed.
         */
        public void onNotifyBluetoothDeviceDisconnected();

        public void onNotifyBluetoothDeviceConnected();

        public void onNotifyBluetoothDeviceUnpaired();

        public void onNotifyBluetoothDevicePaired();
    }

    public void setOnDriveLinkDrivingStatusListener(OnDriveLinkDrivingStatusListener object);

    public interface OnDriveLinkDrivingStatusListener extends OnDriveLinkBaseListener {

        /**
         * Pushed speed status; getCarSpeedStatus offers the same type on demand.
         */
        public void onNotifyCarSpeedStatusChange(DLCarSpeedStatus status);

        public void onResponseRequestStartDrivingStatusMonitoring(boolean result);

        public void onResponseRequestStopDrivingStatusMonitoring(boolean result);

    }

    public void requestStartDrivingStatusMonitoring(Context context);

    public void requestStopDrivingStatusMonitoring(Context context);

    /**
     * Synchronous state check for the DrabeFen feature, complementing the setup and shut-down
     * notifications.
     */
    public boolean isDrabeFenRunning();

    public DLCarSpeedStatus getCarSpeedStatus(Context context);

    public boolean getBluetoothCommunicatingState(Context context);

    /**
     * Returns the nested enum DLBTParingInfo.BT_PAIRING_TYPE, which decides whether the SSP or the
     * NSSP answer method applies.
     */
    public DLBTParingInfo.BT_PAIRING_TYPE getBTPairingType(Context context);

    /**
     * Takes a buddy id, a status, a destination and a long arrivalTime whose unit is not fixed
     * here; the outcome comes back through onResponseRequestAcceptShareMyLocation.
     */
    public void requestAcceptShareMyLocation(Context context, String buddyId,
            DLPlaceONBuddyStatusType status, DLLocation destination, long arrivalTime);

    public void requestGroupSharedUpdateInfo(Context context, DLPlaceONGroup group,
            DLLocation destination);

    public void requestFriendLocationShare(Context context, String buddyId);

    public void requestAcceptLocationShared(Context context, String buddyId, String groupId);

    public void requestChangeGroupDestination(Context context, DLPlaceONGroup group,
            DLLocation destination);

    /**
     * The only group request here without a Context parameter; its result arrives as the tracking
     * map.
     */
    public void requestAllParticipantTracking(DLPlaceONGroup group);

    public void requestReinviteFriendToGroup(Context context, DLPlaceONGroup group,
            DLPlaceONBuddy buddyInfo);

    public DLPlaceONProfile getUserProfile();

    public void requestCreateUserProfile(Context context, DLPlaceONProfile pProfile);

    /**
     * Identifies the group by int id, whereas most group requests take a DLPlaceONGroup.
     */
    public void requestQuitFromGroup(int groupid);

    public void requestAddFriendsToGroup(Context context, ArrayList<DLPlaceONBuddy> selectedUser,
            DLPlaceONGroup group);

    public void saveMyPlace(DLLocationMyPlace place);

    public DLPlaceONGroup dbGetGroupInfo();

    /**
     * Returns a boolean and also fires onResponseRequestSetMyLocation, so treat the return and the
     * callback as separate results.
     */
    public boolean requestSetMyLocation(Context context, DLLocation location);

    public boolean insertNavigation(String first, String second, String third);

    public void requestBluetoothStartAdapter(Context context);

    public void requestBluetoothStopAdapter(Context context);

    public void requestBluetoothMakeDeviceDiscoverable(Context context);

    public void requestBluetoothSearchDiscoverableDevices(Context context);

    public void requestBluetoothSearchPairedDevices(Context context);

    public void requestBluetoothPairDevice(Context context, BluetoothDevice device);

    /**
     * Answers a pairing prompt for the device given by address string, with accept or reject; the
     * result returns through onResponseRequestBluetoothPairingSSPAnswer.
     */
    public void requestBluetoothPairingSSPAnswer(Context context, String address, boolean accept);

    /**
     * Answers a pairing prompt with the password as raw bytes rather than text; the result returns
     * through onResponseRequestBluetoothPairingNSSPAnswer.
     */
    public void requestBluetoothPairingNSSPAnswer(Context context, String address, byte[] password);

    public void requestBluetoothConnectDevice(Context context, BluetoothDevice device);

    public void requestBluetoothDisconnectDevice(Context context, BluetoothDevice device);

    public void requestBluetoothUnpairDevice(Context context, BluetoothDevice device);

    public boolean getBluetoothConnectionState(Context context);

    public int getPassKey(Context context);

    /**
     * No matching callback exists in the connectivity listener, so stopping discovery yields no
     * confirmation through it.
     */
    public void requestBluetoothStopDiscoveringDevices(Context context);

    public boolean getBluetoothDevicePairedState(Context context, BluetoothDevice device);

    public boolean getBluetoothProfileConnectionState(Context context, BluetoothDevice device);

    /**
     * Overloaded with a String address form below, for callers that hold only the address and not
     * a BluetoothDevice.
     */
    public boolean getBluetoothConnectedState(Context context, BluetoothDevice device);

    public boolean getBluetoothConnectedState(Context context, String pAddress);

    public String getDeviceName(Context context);

    public BluetoothDevice getDevice(Context context);

    /**
     * Returns the platform Location, not DLLocation, unlike the coordinate lookups above.
     */
    public Location getLocation(Context context);

    /**
     * The boolean selects a background update; completion is reported through
     * OnDriveLinkUpdateListener.
     */
    public void requestUpdateApplication(Context context, boolean isBackground);

    public void requestCancelUpdateApplication(Context context);

    /**
     * Takes a group by int id, a status, a destination and a long arrivalTime; the result arrives
     * as onResponseRequestUpdateParticipantStatus.
     */
    public void requestUpdateParticipantStatus(Context context, int groupId,
            DLPlaceONBuddyStatusType status, DLLocation destination, long arrivalTime);

    public void requestCheckUpdateVersion(Context context);

    public void requestCancelUpdateVersionCheck(Context context);

    public void requestShareMyLocation(Context context, String name, DLLocation location);

    public void requestCreateGroupShare(Context context, DLPlaceONGroup group,
            DLLocation destination, long time);

    public void requestPlaylistList(Context context);

    public void requestMusicFolderList(Context context);

    /**
     * Overloads chosen at compile time by the argument's declared type; a literal null second
     * argument needs a cast to choose one unless the parameter types are related by inheritance.
     */
    public void requestMusicList(Context context, DLFolder folder);

    public void requestMusicList(Context context, DLPlaylist playlist);

    public void requestMusicList(Context context, DLArtist artist);

    public void requestMusicList(Context context, DLAlbum album);

    public void requestMusicList(Context context);

    public void requestMusicList(Context context, DLMusic music);

    /**
     * Synchronous Bitmap overloads for a track, album, artist or folder, resolved by the
     * argument's static type like requestMusicList.
     */
    public Bitmap getMusicAlbumArt(Context context, DLMusic music);

    public Bitmap getMusicAlbumArt(Context context, DLAlbum album);

    public Bitmap getMusicAlbumArt(Context context, DLArtist artist);

    public Bitmap getMusicAlbumArt(Context context, DLFolder folder);

    /**
     * The int position selects within the search result; the matching callback passes an int named
     * requestType.
     */
    public void requestMusicListFromSearchResult(Context context, DLMusicSearchResult result,
            int position);

    public void requestArtistList(Context context);

    /**
     * Synchronous full list, while getMusicCount returns just the size as an int.
     */
    public ArrayList<DLMusic> getAllMusicList(Context context);

    public void requestAlbumList(Context context);

    public boolean addFavoriteContact(Context context, DLContact contact);

    /**
     * forceUpdate asks for fresh data; the inboxes return through onResponseRequestInboxList.
     */
    public void requestInboxList(Context context, int messageType, boolean forceUpdate,
            int appVersion);

    public void requestIncommingMessageList(Context context, DLInbox inbox, int appVersion);

    public void requestContactList(Context context, int appVersion);

    public int getMusicCount(Context context);

    public void requestRestartGroupShared(Context context, DLPlaceONGroup group,
            DLLocation destination);

    public void requestFavoriteContactList(Context context);

    /**
     * Overload with isRefresh; the one-argument form leaves the refresh choice to the
     * implementation.
     */
    public void requestFavoriteContactList(Context context, boolean isRefresh);

    public void requestRecommendedContactListForCall(Context context, int appVersion);

    public void requestRecommendedContactListForCall(Context context, int appVersion,
            boolean isRefresh);

    public void requestRecommendedContactListForMessage(Context context, int appVersion);

    public void requestRecommendedContactListForMessage(Context context, int appVersion,
            boolean isRefresh);

    public void requestRecommendedLocationList(Context context, int appVersion);

    public void requestCallLogList(Context context, int appVersion);

    public void requestSendMessage(Context context, DLMessage msg);

    /**
     * Get Location based on latitude and longitude.
     */
    public DLLocation dbGetLocation(double latitude, double longitude);

    public Bitmap getCallLogImage(Context context, DLCallLog callLog);

    public Bitmap getContactImage(Context context, DLContact contact);

    public void requestScheduleList(Context context, Date start, Date end);

    public void removeFavoriteContact(Context context, DLContact contact);

    public ArrayList<DLPhoneNumber> getPhoneNumberList(Context context, DLContact contact);

    /**
     * Blocking form returning the count directly, in contrast to the two void unread-count
     * requests whose counts arrive as int callbacks.
     */
    public int requestUnreadMessageCountBySync(Context context);

    public void requestUnreadMessageCountByInbox(Context context, DLInbox inbox);

    public void requestUnreadMessageCount(Context context);

    public void requestSearchMusic(Context context, String hostname);

    public void requestSearchAllMusic(Context context, String searchKeyword);

    public void requestChangeMessageStatusToRead(Context context, DLMessage msg);

    public DLContact getContactFromPhoneNumber(Context context, String phoneNumber);

    public Bitmap getContactImageFromPhoneNumber(Context context, String number);

    /**
     * Synchronous counterpart of requestSearchAllMusic with the same parameters; one returns the
     * list, the other delivers it to onResponseRequestSearchAllMusic.
     */
    public ArrayList<DLMusic> getAllMusicSearchList(Context context, String searchKeyword);

    public void setCarSpeedThreshold(Context context, int nighttime, int peak,
            int lowspeedstandardtime);

    public void unregisterNotification(Context context);

    public void requestStartDrabeFen(Context context);

    public void requestStopDrabeFen(Context context);

    /**
     * Five positional booleans select which sources to watch; they share one type, so swapping two
     * still compiles and silently changes behaviour.
     */
    public void registerNotification(Context context, boolean bCallLogLister,
            boolean bMessageLister, boolean bScheduleLister, boolean bAlarmLister,
            boolean bBLEnotificationLis);

    /**
     * Account requests pass their options in a Bundle and receive a success flag plus a result
     * Bundle in the matching onReceive callback.
     */
    public void requestSamsungAccountAuthCode(Context context, Bundle extra);

    public void requestSamsungAccountAccessToken(Context context, Bundle extra);

    public void requestSamsungAccountUserName(Context context, Bundle extra);

    public void requestSamsungAccountDisclaimerAgreement(Context context, Bundle extra);

    public void requestSamsungAccountChecklistValidation(Context context, Bundle extra);

    public void requestSamsungAccountSCloudAccessToken(Context context, Bundle extra);

    public void requestSamsungAccountConnectService(Context context);

    public void requestSamsungAccountDisconnectService(Context context);

    /**
     * Three positional Strings; swapping client id, phone number and callback URL still compiles.
     */
    public void requestSamsungAccountRegisterCallback(Context context, String clientid,
            String phoneNumber, String callbackUrl);

    public void requestSamsungAccountUnregisterCallback(Context context);

    public void setOnDriveLinkSamsungAccountListener(OnDriveLinkSamsungAccountListener object);

    public interface OnDriveLinkSamsungAccountListener extends OnDriveLinkBaseListener {

        /**
         * Each of the first six callbacks pairs a success flag with a Bundle; the bundle contents
         * are not typed here, so readers must know the keys.
         */
        public void onReceiveSamsungAccountAuthCode(boolean isSucceed, Bundle bundle);

        public void onReceiveSamsungAccountAccessToken(boolean isSucceed, Bundle bundle);

        public void onReceiveSamsungAccountUserName(boolean isSucceed, Bundle bundle);

        public void onReceiveSamsungAccountDisclaimerAgreement(boolean isSucceed, Bundle bundle);

        public void onReceiveSamsungAccountChecklistValidation(boolean isSucceed, Bundle bundle);

        public void onReceiveSamsungAccountSCloudAccessToken(boolean isSucceed, Bundle bundle);

        public void onResponseSamsungAccountConnectService(boolean isSucceed);

        public void onResponseSamsungAccountDisconnectService();

        public void onResponseSamsungAccountRegisterCallback(boolean isSucceed);

        public void onResponseSamsungAccountUnregisterCallback();
    }

    public void requestRemoveGroupShared(Context context, DLPlaceONGroup group);

    /**
     * Void; its success flag comes back only through onResponseAddDLCallMessageLogData.
     */
    public void addDLCallMessageLogData(Context context, DLCallLog callLog);

    public void requestDLCallMessageLogList(Context context, Date date, int appVersion);

    public void clearNewMissedCallFromCallLog(Context context);

    /**
     * Returns the count directly; clearNewMissedCallFromCallLog resets what it reports.
     */
    public int getNewMissedCallCount(Context context);

    /**
     * Paired with unregisterMusicRemoteControl; remote events reach the listener set by
     * setOnDriveLinkMusicRemotePlayerListener.
     */
    public void registerMusicRemoteControl(Context context);

    public void unregisterMusicRemoteControl(Context context);

    public boolean updatePlayedMusicMetaData(Context context, DLMusic music);

    /**
     * Exposes the managers directly, so callers can bypass the request and listener pattern used
     * elsewhere.
     */
    public MusicPlayerManager getMusicPlayerManager();

    public MusicPlaylistManager getMusicPlaylistManager();

    public MusicRemotePlayerManager getMusicRemotePlayerManager();

    /**
     * Returns a List of String without a Context, unlike most methods here, which return ArrayList
     * and take one.
     */
    public List<String> requestMapAvailableByCountryAndSaleCode(String countryCode, String salesCode);
    
}
