/*
 * Wraps the DriveLink service interface in one process-wide manager that sends requests and caches
 * the answers that arrive later through callbacks. Most update methods reset an "updated" flag and
 * fire a request. The matching listener, registered in the constructor, stores the result, sets
 * the flag, and notifies a single listener held here or one of the shared
 * DLServiceMessageChangeUpdater and DLServiceDrivingChangeUpdater objects. Callers either wait for
 * that notification or poll the is...Updated() getters before reading the cached list. Music
 * responses fan out: a playlist, folder, artist or album list triggers one music request per item,
 * and the answers fill a map keyed by that item. Driving state is derived from car speed status
 * callbacks.
 */
package com.sec.android.automotive.drivelink.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface.OnDriveLinkCallLogListener;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface.OnDriveLinkDrivingStatusListener;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface.OnDriveLinkLocationListener;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface.OnDriveLinkMessageListener;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface.OnDriveLinkMusicListener;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface.OnDriveLinkRecommendedContactListener;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;
import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus.CarSpeedStatus;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLFolder;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusicSearchResult;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPlaylist;
import com.sec.android.automotive.drivelink.framework.manager.musicplayer.MusicPlayerManager;
import com.sec.android.automotive.drivelink.framework.manager.musicremotecontrol.MusicRemotePlayerManager;
import com.sec.android.automotive.drivelink.location.listener.LocationRequestManager;
import com.sec.android.automotive.drivelink.location.listener.OnDrivelinkLocationBaseListener;
import com.sec.android.automotive.drivelink.message.SendSoundThread;
import com.sec.android.automotive.drivelink.notification.NotificationSendigInfo;
import com.sec.android.automotive.drivelink.notification.NotificationSendingListener;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DLServiceManager {
    public static final String TAG = "DLServiceManager";
    /**
     * Gates only the Debug helper at the bottom of the class; the direct Log calls elsewhere
     * ignore it.
     */
    private static boolean isDebug = true;
    
    /**
     * Count limits passed to the matching requests: 12 call suggestions, 15 call-log entries, 12
     * message suggestions, 12 inbox entries, 20 messages per inbox and 100 recommended locations.
     */
    public static final int MAX_PHONE_SUGGESTIONS = 12;
    public static final int MAX_LOGS = 15;
    public static final int MAX_MESSAGE_SUGGESTIONS = 12;
    public static final int MAX_INBOX = 12;
    public static final int MAX_INCOM_MESSAGE = 20;
    public static final int MAX_RECOMMENDATIONS = 100;

    /**
     * Created lazily by getInstance() and dropped by destroy(); there is no locking around either.
     */
    private static DLServiceManager mInstance = null;    

    private Context mContext;
    private DriveLinkServiceInterface mDLServiceInterface;

    private ArrayList<DLContact> mPhoneSuggestionList;
    private ArrayList<Bitmap> mPhoneSuggestionThumbnailList;
    /**
     * Each mIs...Updated flag follows the same rule: the update method sets it false before
     * sending its request, and the callback sets it true after storing the data. It also starts
     * false before any request is made.
     */
    private boolean mIsPhoneSuggestionListUpdated;
    /**
     * Holds the value from the last updateMissedCallCount() call; clearMissdeCallCount() resets it
     * to 0.
     */
    private int mNewMissedCallCount;
    
    private ArrayList<DLCallLog> mLogList;
    private boolean mIsLogListUpdated;
    
    private ArrayList<DLContact> mMessageSuggestionList;
    private boolean mIsMessageSuggestionListUpdated;

    private ArrayList<DLInbox> mInboxList;
    /**
     * Written only through setSearchedInboxList(); no service callback touches it.
     */
    private ArrayList<DLInbox> mSearchedInbox;
    private boolean mIsInboxListUpdated;
    
    private ArrayList<DLMessage> mIncomingMessageList;
    private boolean mIsIncomingMessageListUpdated;
    
    private int mUnreadMessageCount;
    private boolean mIsUnreadMessageCountUpdated;
    
    private int mUnreadMessageCountByInbox;
    private boolean mIsUnreadMessageCountByInboxUpdated;
    
    /**
     * Unlike the other caches, this one has no updated flag. The location callback replaces it and
     * then notifies the location listener.
     */
    private ArrayList<DLLocationItem> mLocationSuggestionList;

    private OnUpdateSuggestionListListener mOnUpdateSuggestionListListener;
    private OnUpdateLogListListener mOnUpdateLogListListener;
    private OnUpdateLocationSuggestionListListener mOnUpdateLocationSuggestionListListener;

    private LocationRequestManager mLocationReqManager;
    private OnDrivelinkLocationBaseListener mLocationSuggestionListener;

    private boolean mIsPlayListUpdated;
    private boolean mIsMusicListByPlayUpdated;
    private boolean mIsMusicListByMusicUpdated;
    private boolean mIsFolderListUpdated;
    private boolean mIsMusicListByFolderUpdated;
    private boolean mIsArtistListUpdated;
    private boolean mIsMusicListByArtistUpdated;
    private boolean mIsAlbumListUpdated;
    private boolean mIsMusicListByAlbumUpdated;
    private boolean mIsMusicListUpdated;

    private ArrayList<DLPlaylist> mPlayList;
    private ArrayList<DLMusic> mMusicList;
    private ArrayList<DLFolder> mFolderList;
    private ArrayList<DLArtist> mArtistList;    
    private ArrayList<DLAlbum> mAlbumList;
    /**
     * Each map is created by the first response for its item list and cleared on later responses.
     * Its entries are added one at a time as the per-item music answers come back.
     */
    private Map<DLPlaylist, ArrayList<DLMusic>> mMusicListByPlay;
    private Map<DLFolder, ArrayList<DLMusic>> mMusicListByFolder;
    private Map<DLArtist, ArrayList<DLMusic>> mMusicListByArtist;
    private Map<DLAlbum, ArrayList<DLMusic>> mMusicListByAlbum;

    /**
     * True while the last known speed status is anything other than CAR_SPEED_STATUS_STOPPED.
     */
    private boolean mIsDriving;    
    /**
     * Last status pushed by onNotifyCarSpeedStatusChange. It is null until the first notification
     * and is stored even when that notification carries null.
     */
    private DLCarSpeedStatus mCarSpeedStatus;  
    
    /**
     * The first call runs the constructor, which registers every service listener. A call after
     * destroy() therefore builds a new manager that registers its own listeners again.
     */
    public static DLServiceManager getInstance() {
        if (mInstance != null) {
            return mInstance;
        } else {            
            mInstance = new DLServiceManager();
            return mInstance;
        }
    }

    public DLServiceManager() {
        // Uses the application context, so the manager does not hold on to any activity.
        mContext =DLApplication.getInstance().getApplicationContext();

        mDLServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();

        // The call-suggestion and message-suggestion listeners share one interface type but are
        // separate objects. The phone one also builds thumbnails and notifies a local listener,
        // while the message one reports through DLServiceMessageChangeUpdater.
        mDLServiceInterface.setOnDriveLinkRecommendedContactForCallListener(getOnDLPhoneSuggestionListener());
        mDLServiceInterface.setOnDriveLinkCallLogListener(getOnDLLogListener());
        // Created here, before any response, so getPhoneSuggestionThumbnail() can check size()
        // even if no suggestion list has arrived yet.
        mPhoneSuggestionThumbnailList = new ArrayList<Bitmap>();

        mDLServiceInterface.setOnDriveLinkRecommendedContactForMessageListener(getOnDLMessageSuggestionListener());
        mDLServiceInterface.setOnDriveLinkMessageListener(getOnDLMessageListener());

        // Location results do not go through a setter on the service interface. They are delivered
        // to listeners added to this LocationRequestManager.
        mLocationReqManager = new LocationRequestManager();
        // Kept in a field so setPlacesSuggestionListUpdateListener() can remove and re-add the
        // very same object.
        mLocationSuggestionListener = getOnDLLocationSuggestionListener();
        addLocationReqListener(mLocationSuggestionListener);
        Log.d(TAG, "getOnDLLocationSuggestionListener..........");
        
        mDLServiceInterface.setOnDriveLinkMusicListener(getOnDriveLinkMusicListener());
        mDLServiceInterface.setOnDriveLinkDrivingStatusListener(getOnDLDrivingListener());
    }

    /**
     * Clears only the static reference. No listener is unregistered from the service interface or
     * the location manager.
     */
    public void destroy() {
        mInstance = null;
    }

    /**
     * Fires six requests back to back and returns without waiting. The answers may arrive in any
     * order through the callbacks. Music, driving, incoming messages and per-inbox counts are not
     * refreshed here.
     */
    public void updateAll() {
        updatePhoneSuggestionList();
        updateLogList();
        updateMessageSuggestionList();
        updateInboxList();
        updateUnreadMessageCount();
        updateLocationList();        
    }
    
    // Phone Suggestion List
    public void updatePhoneSuggestionList() {
        mIsPhoneSuggestionListUpdated = false;
        // Reads the contact-suggestion setting, which defaults to true when it was never stored.
        // The request's last argument receives the opposite value: with the setting on, false is
        // passed, and with it off, true is passed.
        boolean isSuggestContactsSettingOn = BaseSharedPreferences.getInstance(mContext)
                .getValue("PREF_SETTINGS_SUGGEST_CONTACTS", true);
        mDLServiceInterface.requestRecommendedContactListForCall(mContext, MAX_PHONE_SUGGESTIONS,
                !isSuggestContactsSettingOn);
    }
    
    /**
     * Builds a new listener object on each call and installs it, so call-suggestion results flow
     * into this manager's caches again.
     */
    public void setPhoneSuggestionListUpdateListener() {
        mDLServiceInterface.setOnDriveLinkRecommendedContactForCallListener(getOnDLPhoneSuggestionListener());
    }
    
    public void updateLogList() {
        mIsLogListUpdated = false;
        mDLServiceInterface.requestCallLogList(mContext, MAX_LOGS);
    }
    
    public void setOnUpdateLogListListener(OnUpdateLogListListener onUpdateLogList) {
        mOnUpdateLogListListener = onUpdateLogList;
    }

    /**
     * Holds one listener at a time; a later call replaces the earlier one, and null stops the
     * notifications.
     */
    public void setOnUpdateSugessionListListener(OnUpdateSuggestionListListener onUpdateSuggestionList) {
        mOnUpdateSuggestionListListener = onUpdateSuggestionList;
    }
    
    public void setOnUpdateLocationSugessionListListener(OnUpdateLocationSuggestionListListener onUpdateLocationSuggestionList) {
        mOnUpdateLocationSuggestionListListener = onUpdateLocationSuggestionList;
    }

    public OnUpdateLogListListener getOnUpdateLogListListener() {
        return mOnUpdateLogListListener;
    }

    public OnUpdateSuggestionListListener getOnUpdateSugessionListListener() {
        return mOnUpdateSuggestionListListener;
    }

    public OnUpdateLocationSuggestionListListener getOnUpdateLocationSugessionListListener() {
        return mOnUpdateLocationSuggestionListListener;
    }

    /**
     * Queries the service synchronously, caches the value for getMissedCallCount() and returns it.
     * getMissedCallCount() itself never queries.
     */
    public int updateMissedCallCount() {
        mNewMissedCallCount = mDLServiceInterface.getNewMissedCallCount(mContext);
        return mNewMissedCallCount;
    }

    public ArrayList<DLContact> getPhoneSuggestionList() {
        return mPhoneSuggestionList;
    }
    
    public ArrayList<DLCallLog> getLogList() {
        return mLogList;
    }

    /**
     * Returns null for any index at or past the end. With 3 thumbnails, index 2 gives the third
     * image and index 3 gives null. Negative indexes are not checked, so callers must pass index
     * >= 0.
     */
    public Bitmap getPhoneSuggestionThumbnail(int index) {
        if (mPhoneSuggestionThumbnailList.size() > index)
            return mPhoneSuggestionThumbnailList.get(index);
        else
            return null;
    }
    
    public ArrayList<Bitmap> getPhoneSuggestionThumbnailList() {
        return mPhoneSuggestionThumbnailList;
    }

    public int getMissedCallCount() {
        return mNewMissedCallCount;
    }

    /**
     * Asks the service to clear the new missed calls and zeroes the cached count right away,
     * without waiting for any answer.
     */
    public void clearMissdeCallCount() {
        mDLServiceInterface.clearNewMissedCallFromCallLog(mContext);
        mNewMissedCallCount = 0;
    }

    public boolean isPhoneSuggestionListUpdated() {
        return mIsPhoneSuggestionListUpdated;
    }
    
    public boolean isLogListUpdated() {
        return mIsLogListUpdated;
    }

    /**
     * The phone-suggestion callback replaces the contact list, rebuilds the thumbnail list to
     * match it, marks it updated and passes the same list object to the registered listener.
     */
    private OnDriveLinkRecommendedContactListener getOnDLPhoneSuggestionListener() {
        return new OnDriveLinkRecommendedContactListener() {

            @Override
            public void onResponseRequestRecommendedContactList(ArrayList<DLContact> list) {
                mPhoneSuggestionList = list;

                // Old thumbnails must go first, or images from an earlier response would shift the
                // indexes of the new ones.
                if (mPhoneSuggestionThumbnailList.size() > 0) {
                    mPhoneSuggestionThumbnailList.clear();
                }

                // Adds one image per contact in list order, so thumbnail i belongs to contact i.
                // getPhoneSuggestionThumbnail(i) relies on this.
                for (DLContact contact : mPhoneSuggestionList) {
                    mPhoneSuggestionThumbnailList.add(mDLServiceInterface.getContactImage(mContext, contact));
                }

                // Set only after the thumbnails are rebuilt, so a caller that sees true finds both
                // lists in step.
                mIsPhoneSuggestionListUpdated = true;

                if (null != mOnUpdateSuggestionListListener) {
                    mOnUpdateSuggestionListListener.onUpdateSuggestionList(mPhoneSuggestionList);
                }
            }

        };
    }

    private OnDriveLinkCallLogListener getOnDLLogListener() {
        return new OnDriveLinkCallLogListener() {
            @Override
            public void onResponseRequestCallLogList(ArrayList<DLCallLog> list) {
                // The listener below receives this same list object, not a copy.
                mLogList = list;

                mIsLogListUpdated = true;

                if (null != mOnUpdateLogListListener) {
                    mOnUpdateLogListListener.onUpdateLogList(list);
                }
            }
        };
    }

    // Message Suggestion List
    public void updateMessageSuggestionList() {
        mIsMessageSuggestionListUpdated = false;
        // Uses the same preference and inversion as updatePhoneSuggestionList().
        boolean isSuggestContactsSettingOn = BaseSharedPreferences.getInstance(mContext)
                .getValue("PREF_SETTINGS_SUGGEST_CONTACTS", true);
        mDLServiceInterface.requestRecommendedContactListForMessage(mContext, MAX_MESSAGE_SUGGESTIONS,
                !isSuggestContactsSettingOn);
    }
    
    /**
     * Like setPhoneSuggestionListUpdateListener(), this installs a fresh listener so message
     * suggestions update this manager again.
     */
    public void setMessageSuggestionListUpdateListener() {
        mDLServiceInterface.setOnDriveLinkRecommendedContactForMessageListener(getOnDLMessageSuggestionListener());
    }

    public void setMessageMessageUpdateListener() {
        mDLServiceInterface.setOnDriveLinkMessageListener(getOnDLMessageListener());
    }

    public void updateInboxList() {
        mIsInboxListUpdated = false;
        // Asks for at most MAX_INBOX entries. The false and 0 arguments are passed through
        // unchanged.
        mDLServiceInterface.requestInboxList(mContext, MAX_INBOX, false, 0);
    }

    /**
     * There is one cache slot for incoming messages, so a request for another inbox overwrites the
     * previous inbox's list once it answers.
     */
    public void updateIncomingMessageList(DLInbox inbox) {
        mIsIncomingMessageListUpdated = false;
        mDLServiceInterface.requestIncommingMessageList(mContext, inbox, MAX_INCOM_MESSAGE);
    }

    public void updateUnreadMessageCount() {
        mIsUnreadMessageCountUpdated = false;
        mDLServiceInterface.requestUnreadMessageCount(mContext);
    }

    /**
     * Like the incoming list, there is a single cached count, holding the answer for whichever
     * inbox replied last.
     */
    public void updateUnreadMessageCountByInbox(DLInbox inbox) {
        mIsUnreadMessageCountByInboxUpdated = false;
        mDLServiceInterface.requestUnreadMessageCountByInbox(mContext, inbox);
    }

    public ArrayList<DLContact> getMessageSuggestionList() {
        return mMessageSuggestionList;
    }

    public ArrayList<DLInbox> getInboxList() {
        return mInboxList;
    }

    public ArrayList<DLInbox> getSearchedInboxList() {
        return mSearchedInbox;
    }

    /**
     * Caller-managed state: the value is stored as given and returned by getSearchedInboxList().
     */
    public void setSearchedInboxList(ArrayList<DLInbox> searchedInbox) {
        mSearchedInbox = searchedInbox;
    }

    public ArrayList<DLMessage> getIncommingMessageList() {
        return mIncomingMessageList;
    }

    public int getUnreadMessageCount() {
        return mUnreadMessageCount;
    }

    public int getUnreadMessageCountByInbox() {
        return mUnreadMessageCountByInbox;
    }

    public boolean isMessageSuggestionListUpdated() {
        return mIsMessageSuggestionListUpdated;
    }

    public boolean isInboxListUpdated() {
        return mIsInboxListUpdated;
    }

    public boolean isUnreadMessageCountUpdated() {
        return mIsUnreadMessageCountUpdated;
    }

    public boolean isIncomingMessageListUpdated() {
        return mIsIncomingMessageListUpdated;
    }

    public boolean isUnreadMessageCountByInboxUpdated() {
        return mIsUnreadMessageCountByInboxUpdated;
    }
    
    public void setMessageStateToRead(DLMessage message) {
        mDLServiceInterface.requestChangeMessageStatusToRead(mContext, message);
    }
    
    /**
     * This listener has no per-manager callback. Observers learn of new message suggestions only
     * through the STATUS_REQUEST_SUGGESTION_UPDATED broadcast.
     */
    private OnDriveLinkRecommendedContactListener getOnDLMessageSuggestionListener() {
        return new OnDriveLinkRecommendedContactListener() {

            @Override
            public void onResponseRequestRecommendedContactList(ArrayList<DLContact> list) {
                mMessageSuggestionList = list;

                mIsMessageSuggestionListUpdated = true;
                
                DLServiceMessageChangeUpdater.getInstance().onChangeStatus(DLServiceMessageChangeUpdater.MSGSTATUS.STATUS_REQUEST_SUGGESTION_UPDATED);
            }

        };
    }

    private OnDriveLinkMessageListener getOnDLMessageListener() {
        // Each response stores its value and sets its flag before broadcasting, so an observer
        // reacting to a status can read the matching getter at once.
        return new OnDriveLinkMessageListener() {
            @Override
            public void onResponseRequestUnreadMessageCount(int itemCount) {
                mUnreadMessageCount = itemCount;
                mIsUnreadMessageCountUpdated = true;
                DLServiceMessageChangeUpdater.getInstance().onChangeStatus(DLServiceMessageChangeUpdater.MSGSTATUS.STATUS_REQUEST_UNREAD_COUNT);        
            }

            public void onResponseRequestIncommingMessageList(ArrayList<DLMessage> list) {
                mIncomingMessageList = list;
                mIsIncomingMessageListUpdated = true;
                
                DLServiceMessageChangeUpdater.getInstance().onChangeStatus(DLServiceMessageChangeUpdater.MSGSTATUS.STATUS_REQUEST_INCOMMING_MESSAGE_LIST);       
            }

            public void onResponseRequestInboxList(ArrayList<DLInbox> list) {
                mInboxList = list;
                mIsInboxListUpdated = true;        
                DLServiceMessageChangeUpdater.getInstance().onChangeStatus(DLServiceMessageChangeUpdater.MSGSTATUS.STATUS_REQUEST_INBOX_LIST);  
            }

            @Override
            public void onResponseRequestChangeMessageStatusToRead(boolean result) {
                Debug("onResponseRequestChangeMessageStatusToRead"," result = " + result);     
                DLServiceMessageChangeUpdater.getInstance().onChangeStatus(DLServiceMessageChangeUpdater.MSGSTATUS.STATUS_REQUEST_CHANGE_STATUS_TO_READ);  
         
            }

            @Override
            public void onResponseRequestSendMessage(boolean result) {
                // The status is broadcast whatever the result. After that, a failure is reported
                // to the static sending listener if one is set, and a success plays the send
                // sound.
                DLServiceMessageChangeUpdater.getInstance().onChangeStatus(DLServiceMessageChangeUpdater.MSGSTATUS.STATUS_REQUEST_SEND_MESSAGE);  
                Debug("onResponseRequestSendMessage"," result = " + result);  
                if (!result) {
                    if (NotificationSendingListener.getListener() != null) {
                        // Built with a fixed state value and two null arguments, and sent only in
                        // the failure branch.
                        NotificationSendigInfo info = new NotificationSendigInfo(2, null, null);
                        NotificationSendingListener.getListener().OnMessageSendingState(info);
                    }
                } else {
                    SendSoundThread sendThread = new SendSoundThread(mContext);
                    sendThread.playSendSuccessSound();
                }
            }

            @Override
            public void onResponseRequestUnreadMessageCountByInbox(
                    int itemCount) {
                mUnreadMessageCountByInbox = itemCount;
                mIsUnreadMessageCountByInboxUpdated = true;
                Debug("onResponseRequestUnreadMessageCountByInbox"," itemCount = " + itemCount); 
                DLServiceMessageChangeUpdater.getInstance().onChangeStatus(DLServiceMessageChangeUpdater.MSGSTATUS.STATUS_REQUEST_UNREAD_MESSAGE_BY_INBOX);                  
            }
        };
    }

    // Location Suggestion List
    public void addLocationReqListener(OnDriveLinkLocationListener oDLLocationListener) {
        // A null listener is ignored rather than passed to the manager.
        if (null != oDLLocationListener) {
            mLocationReqManager.addListener(oDLLocationListener);
        }
    }
    
    public void removeLocationReqListener(OnDriveLinkLocationListener oDLLocationListener) {
        if (null != oDLLocationListener) {
            mLocationReqManager.removeListener(oDLLocationListener);
        }
    }

    public void updateLocationList() {
        // With no service interface, the method logs an error and sends nothing, so no location
        // callback follows.
        if ( mDLServiceInterface == null ) { 
            Log.e(TAG, "service interface is null");
        } else {
            Log.d( TAG, "requestRecommendedLocationList" );
            mDLServiceInterface.requestRecommendedLocationList(mContext, MAX_RECOMMENDATIONS);
        }
    }

    public void setPlacesSuggestionListUpdateListener() {
        // Registers on the instance getInstance() returns, which may differ from this one after
        // destroy(). The same listener object is reused, so it is registered only once.
        DLServiceManager.getInstance().removeLocationReqListener(mLocationSuggestionListener);
        DLServiceManager.getInstance().addLocationReqListener(mLocationSuggestionListener);
    }
    
    public ArrayList<DLLocationItem> getLocationSuggestionList() {
        return mLocationSuggestionList;
    }

    private OnDrivelinkLocationBaseListener getOnDLLocationSuggestionListener() {
        return new OnDrivelinkLocationBaseListener() {
            // The location list is stored and then handed to the single location listener, if one
            // is set.
            @Override
            public void onResponseRequestRecommendedLocationList(ArrayList<DLLocationItem> list) {            
                // String concatenation calls toString() on the list, so the whole list is written
                // to the log.
                Log.d(TAG, "[LOADINGLIST] Loading list" + list + " LOCATIONS");
                mLocationSuggestionList = list;

                if (null != mOnUpdateLocationSuggestionListListener) {
                    mOnUpdateLocationSuggestionListListener.onUpdateLocationSuggestionList(mLocationSuggestionList);
                }
            }
        };
    }
    
    // Music
    public void updateAllMusic() {
        // Unlike the single update methods, this resets no flags, so earlier true flags stay true
        // until the new answers arrive. Each list answer then fans out into per-item music
        // requests.
        mDLServiceInterface.requestAlbumList(mContext);
        mDLServiceInterface.requestArtistList(mContext);
        mDLServiceInterface.requestMusicFolderList(mContext);
        mDLServiceInterface.requestPlaylistList(mContext);
        mDLServiceInterface.requestMusicList(mContext);
    }
    
    // Playlist/Music list
    public void updatePlayList() {
        mIsPlayListUpdated = false;
        mDLServiceInterface.requestPlaylistList(mContext);
    }
    
    public void updateMusicListByPlay(DLPlaylist playlist) {
        // Called once per playlist by the playlist callback. Any per-item answer sets the flag
        // back to true, so after a fan-out it turns true on the first answer even when others are
        // still pending.
        mIsMusicListByPlayUpdated = false;
        mDLServiceInterface.requestMusicList(mContext, playlist);
    }
    
    public void updateMusicListByMusic(DLMusic music) {
        mIsMusicListByMusicUpdated = false;
        // Its answer reaches onResponseRequestMusicListByMusic, which stores nothing.
        mDLServiceInterface.requestMusicList(mContext, music);
    }
    
    public void updateMusicListByFolder(DLFolder folder) {
        mIsMusicListByFolderUpdated = false;
        mDLServiceInterface.requestMusicList(mContext, folder);
    }

    public void updateMusicListByArtist(DLArtist artist) {
        mIsMusicListByArtistUpdated = false;
        mDLServiceInterface.requestMusicList(mContext, artist);
    }

    public void updateMusicListByAlbum(DLAlbum album) {
        mIsMusicListByAlbumUpdated = false;
        mDLServiceInterface.requestMusicList(mContext, album);
    }

    public void updateMusicList() {
        mIsMusicListUpdated = false;
        mDLServiceInterface.requestMusicList(mContext);
    }

    public void updateFolderList() {
        mIsFolderListUpdated = false;
        mDLServiceInterface.requestMusicFolderList(mContext);
    }

    public void updateArtistList() {
        mIsArtistListUpdated = false;
        mDLServiceInterface.requestArtistList(mContext);
    }

    public void updateAlbumList() {
        mIsAlbumListUpdated = false;
        mDLServiceInterface.requestAlbumList(mContext);    
    }

    public ArrayList<DLPlaylist> getPlayList() {
        return mPlayList;
    }

    public ArrayList<DLMusic> getMusicListByPlay(DLPlaylist playlist) {
        // The map exists only after the first playlist-list response, so call this once
        // isPlayListUpdated() is true. A playlist whose music has not arrived yet returns null.
        // The same holds for the folder, artist and album getters below.
        return mMusicListByPlay.get(playlist);
    }

    public ArrayList<DLMusic> getMusicListByFolder(DLFolder folder) {
        return mMusicListByFolder.get(folder);
    }

    public ArrayList<DLMusic> getMusicListByArtist(DLArtist artist) {
        return mMusicListByArtist.get(artist);
    }

    public ArrayList<DLMusic> getMusicListByAlbum(DLAlbum album) {
        return mMusicListByAlbum.get(album);
    }

    public ArrayList<DLMusic> getMusicList() {
        return mMusicList;
    }

    public ArrayList<DLFolder> getFolderList() {
        return mFolderList;
    }

    public ArrayList<DLArtist> getArtistList() {
        return mArtistList;
    }

    public ArrayList<DLAlbum> getAlbumList() {
        return mAlbumList;
    }

    public Bitmap getMusicAlbumArt(DLArtist artist) {
        // The album-art overloads and getMusicCount() query the service synchronously on each call
        // and cache nothing.
        return mDLServiceInterface.getMusicAlbumArt(mContext, artist);
    }

    public Bitmap getMusicAlbumArt(DLAlbum album) {
        return mDLServiceInterface.getMusicAlbumArt(mContext, album);
    }

    public Bitmap getMusicAlbumArt(DLFolder folder) {
        return mDLServiceInterface.getMusicAlbumArt(mContext, folder);
    }

    public Bitmap getMusicAlbumArt(DLMusic music) {
        return mDLServiceInterface.getMusicAlbumArt(mContext, music);
    }

    public int getMusicCount() {
        return mDLServiceInterface.getMusicCount(mContext);    
    }
    
    /**
     * Returns the player managers owned by the service interface; this class keeps no reference to
     * them.
     */
    public MusicPlayerManager getMusicPlayerManager() {
        return mDLServiceInterface.getMusicPlayerManager();
    }
    
    public MusicRemotePlayerManager getMusicRemotePlayerManager() {
        return mDLServiceInterface.getMusicRemotePlayerManager();
    }
    
    public boolean isPlayListUpdated() {
        return mIsPlayListUpdated;
    }

    public boolean isMusicListByPlayUpdated() {
        return mIsMusicListByPlayUpdated;
    }

    public boolean isMusicListByMusicUpdated() {
        return mIsMusicListByMusicUpdated;
    }

    public boolean isMusicListByFolderUpdated() {
        return mIsMusicListByFolderUpdated;
    }

    public boolean isMusicListByArtistUpdated() {
        return mIsMusicListByArtistUpdated;
    }

    public boolean isMusicListByAlbumUpdated() {
        return mIsMusicListByAlbumUpdated;
    }

    public boolean isMusicListUpdated() {
        return mIsMusicListUpdated;
    }

    public boolean isFolderListUpdated() {
        return mIsFolderListUpdated;
    }

    public boolean isArtistListUpdated() {
        return mIsArtistListUpdated;
    }

    public boolean isAlbumListUpdated() {
        return mIsAlbumListUpdated;
    }

    private OnDriveLinkMusicListener getOnDriveLinkMusicListener() {
        return new OnDriveLinkMusicListener() {

            @Override
            public void onResponseRequestPlaylistList(ArrayList<DLPlaylist> list) {
                // Storing the list and then issuing one request per playlist means 3 playlists
                // produce 3 requests. The map fills to 3 entries as the answers come back.
                mPlayList = list;
                mIsPlayListUpdated = true;
                // A null map is created on the first response; on later responses, old entries are
                // dropped so deleted playlists do not linger.
                if ( mMusicListByPlay == null ) {
                    mMusicListByPlay = new HashMap<DLPlaylist, ArrayList<DLMusic>>();
                } else if ( mMusicListByPlay.size() > 0 ) {
                    mMusicListByPlay.clear();
                }
                for (DLPlaylist playlist : mPlayList) {
                    updateMusicListByPlay(playlist);
                }
            }

            @Override
            public void onResponseRequestMusicListByPlaylist(
                    ArrayList<DLMusic> musicList, DLPlaylist playlist) {
                // The key is the playlist object the service echoes back. HashMap lookups in
                // getMusicListByPlay() therefore depend on DLPlaylist equality, so passing objects
                // taken from getPlayList() matches these keys.
                mMusicListByPlay.put(playlist, musicList);
                mIsMusicListByPlayUpdated = true;
            }

            @Override
            public void onResponseRequestMusicListByMusic(ArrayList<DLMusic> musicList, DLMusic music) {
            }

            @Override
            public void onResponseRequestMusicListByFolder(
                    ArrayList<DLMusic> musicList, DLFolder folder) {
                // Fills the map cleared in onResponseRequestFolderList; the artist and album
                // handlers below do the same for their maps.
                mMusicListByFolder.put(folder, musicList);
                mIsMusicListByFolderUpdated = true;
            }

            @Override
            public void onResponseRequestMusicListByArtist(
                    ArrayList<DLMusic> musicList, DLArtist artist) {
                mMusicListByArtist.put(artist, musicList);
                mIsMusicListByArtistUpdated = true;
            }

            @Override
            public void onResponseRequestMusicListByAlbum(
                    ArrayList<DLMusic> musicList, DLAlbum album) {
                mMusicListByAlbum.put(album, musicList);
                mIsMusicListByAlbumUpdated = true;
            }

            @Override
            public void onResponseRequestMusicList(ArrayList<DLMusic> musicList) {
                // The full music list is replaced outright; it has no per-item map.
                mMusicList = musicList;
                mIsMusicListUpdated = true;
            }

            @Override
            public void onResponseRequestFolderList(ArrayList<DLFolder> folderList) {
                // Follows the playlist pattern: store, reset the map, then request music for each
                // folder.
                mFolderList = folderList;
                mIsFolderListUpdated = true;                
                if ( mMusicListByFolder == null ) {
                    mMusicListByFolder = new HashMap<DLFolder, ArrayList<DLMusic>>();
                } else if ( mMusicListByFolder.size() > 0 ) {
                    mMusicListByFolder.clear();
                }
                for (DLFolder folder : mFolderList) {
                    updateMusicListByFolder(folder);
                }
            }

            @Override
            public void onResponseRequestArtistList(ArrayList<DLArtist> artistlist) {
                // Same pattern for artists: one music request per artist, with results keyed by
                // the artist object.
                mArtistList = artistlist;
                mIsArtistListUpdated = true;
                if ( mMusicListByArtist == null ) {
                    mMusicListByArtist = new HashMap<DLArtist, ArrayList<DLMusic>>();
                } else if ( mMusicListByArtist.size() > 0 ) {
                    mMusicListByArtist.clear();
                }
                for (DLArtist artist : mArtistList) {
                    updateMusicListByArtist(artist);
                }
            }

            @Override
            public void onResponseRequestAlbumList(ArrayList<DLAlbum> alumList) {
                // Same pattern for albums: one music request per album, with results keyed by the
                // album object.
                mAlbumList = alumList;
                mIsAlbumListUpdated = true;
                if ( mMusicListByAlbum == null ) {
                    mMusicListByAlbum = new HashMap<DLAlbum, ArrayList<DLMusic>>();
                } else if ( mMusicListByAlbum.size() > 0 ) {
                    mMusicListByAlbum.clear();
                }
                for (DLAlbum album : mAlbumList) {
                    updateMusicListByAlbum(album);
                }
            }

            @Override
            public void onResponseRequestSearchMusic(
                    DLMusicSearchResult searchedData) {
            }

            @Override
            public void onResponseRequestMusicListFromSearchResult(
                    ArrayList<DLMusic> musicList, DLMusicSearchResult lastSearchedResult, int cursor) {
            }   
            
            @Override
            public void onResponseRequestSearchAllMusic( ArrayList<DLMusic> outArg) {
            }    
            
            @Override
            public void onResponseRequestMusicAlbumArt(
                    DLMusic music) {
            }
        };
    }
    
    // Driving
    private OnDriveLinkDrivingStatusListener getOnDLDrivingListener() {
        // The driving listener keeps mIsDriving and mCarSpeedStatus current and broadcasts each
        // change through DLServiceDrivingChangeUpdater.
        return new OnDriveLinkDrivingStatusListener() {

            @Override
            public void onResponseRequestStartDrivingStatusMonitoring(
                    boolean result) {
                Debug("onResponseRequestStartDrivingStatusMonitoring"," itemCount = " + result); 
                // Defaults to not driving, then asks the service for the current speed status
                // synchronously. A null status leaves it false; a status other than STOPPED makes
                // it true. The result flag is only logged.
                mIsDriving = false;
                DLCarSpeedStatus carSpeedStatus = mDLServiceInterface.getCarSpeedStatus(mContext);
                if ( carSpeedStatus != null ) {
                    mIsDriving = carSpeedStatus.getCarSpeedStatus() != CarSpeedStatus.CAR_SPEED_STATUS_STOPPED;
                }                 
                DLServiceDrivingChangeUpdater.getInstance().onChangeStatus(DLServiceDrivingChangeUpdater.DRVSTATUS.STATUS_REQUEST_START_DRIVING);                  
            }

            @Override
            public void onResponseRequestStopDrivingStatusMonitoring(
                    boolean result) {
                Debug("onResponseRequestStopDrivingStatusMonitoring"," itemCount = " + result);      
                // Only a successful stop clears driving; after a failed stop the previous state
                // stays. The status is broadcast either way.
                if ( result ) {
                    mIsDriving = false;                    
                }
                DLServiceDrivingChangeUpdater.getInstance().onChangeStatus(DLServiceDrivingChangeUpdater.DRVSTATUS.STATUS_REQUEST_STOP_DRIVING);                  
            }

            @Override
            public void onNotifyCarSpeedStatusChange(
                    DLCarSpeedStatus carSpeedstatus) {
                // Cached even when null, so responseCarSpeedStatus() can return null after such a
                // call.
                mCarSpeedStatus = carSpeedstatus;          
                if ( mCarSpeedStatus != null ) {
                    // Any status other than CAR_SPEED_STATUS_STOPPED counts as driving.
                    if ( mCarSpeedStatus.getCarSpeedStatus() == CarSpeedStatus.CAR_SPEED_STATUS_STOPPED ) {
                        mIsDriving = false;              
                    } else {
                        Log.i(TAG,"mIsDriving... set true");
                        mIsDriving = true;              
                    }         
                    DLServiceDrivingChangeUpdater.getInstance().onChangeStatus(DLServiceDrivingChangeUpdater.DRVSTATUS.STATUS_NOTIFY_CAR_SPEED_STATUS_CHANGE);                  
                } else {
                    // For a null status, mIsDriving keeps its old value and no driving change is
                    // broadcast.
                    Log.e(TAG,"onNotifyCarSpeedStatusChange mCarSpeedStatus = null");
                }
            }

        };
    }

    /**
     * The three interfaces below are single-method callbacks, each receiving the same list object
     * that the matching getter returns.
     */
    public interface OnUpdateSuggestionListListener {
        public void onUpdateSuggestionList(ArrayList<DLContact> list);
    }
    
    public interface OnUpdateLogListListener {
        public void onUpdateLogList(ArrayList<DLCallLog> list);
    }

    public interface OnUpdateLocationSuggestionListListener {
        public void onUpdateLocationSuggestionList(ArrayList<DLLocationItem> list);
    }    

    /**
     * Returns the cached flag without querying. getCarSpeedStatus() below asks the service live
     * instead.
     */
    public  boolean getDrivingStatus() {
        return mIsDriving;
    }        
 
    /**
     * Returns the last pushed status, or null before any notification.
     */
    public DLCarSpeedStatus responseCarSpeedStatus() {
        return mCarSpeedStatus;
    }

    public void updateStopDrivingStatus() {
        // The answer arrives in onResponseRequestStopDrivingStatusMonitoring, which clears
        // mIsDriving only on success.
        mDLServiceInterface.requestStopDrivingStatusMonitoring(mContext);    
    }
    
    public DLCarSpeedStatus getCarSpeedStatus() {
        return mDLServiceInterface.getCarSpeedStatus(mContext);
    }
    
    public Location getLocation() {
        return mDLServiceInterface.getLocation(mContext);
    }
    
    public void setCarSpeedThreshold(int speedForStop, int speedForMove, int carSpeedCapture) {
        // All three values are passed to the service unchanged.
        mDLServiceInterface.setCarSpeedThreshold(mContext, speedForStop, speedForMove, carSpeedCapture);    
    }    
    
    public int requestUnreadMessageCountBySync() {
        // Synchronous query; it does not touch mUnreadMessageCount or its flag.
        return mDLServiceInterface.requestUnreadMessageCountBySync(mContext);                
    }    
    
    /**
     * Forwards to CommonUtil.Debug with a fixed level string and TAG, and only while isDebug is
     * true.
     */
    private static void Debug(String sub ,String msg) {
        if(isDebug) {
        CommonUtil.Debug("i", TAG, sub, msg);
        }
    }
}
