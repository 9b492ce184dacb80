package com.sec.android.automotive.drivelink.framework.manager.content;

import android.content.Context;
import android.graphics.Bitmap;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;
import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLFolder;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusicSearchResult;
import com.sec.android.automotive.drivelink.framework.iface.data.DLObject;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPlaylist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;
import com.sec.android.automotive.drivelink.framework.manager.content.calllog.CalllogDataHandler;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.ContactDataHandler;
import com.sec.android.automotive.drivelink.framework.manager.content.dlcallmessagelog.DLCallMessageLogDataHandler;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.framework.manager.content.location.LocationDataHandler;
import com.sec.android.automotive.drivelink.framework.manager.content.message.DLInboxImpl;
import com.sec.android.automotive.drivelink.framework.manager.content.message.DLMessageImpl;
import com.sec.android.automotive.drivelink.framework.manager.content.message.MessageDataHandler;
import com.sec.android.automotive.drivelink.framework.manager.content.music.MusicDataHandler;
import com.sec.android.automotive.drivelink.framework.manager.content.schedule.ScheduleDataHandler;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.DLMSGInfoImp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The Class ContentManager.
 */

public class ContentManager extends BaseManager {
    private static final String TAG = "ContentManager";

    /* Variables */
    private ContactDataHandler mContactDataHandler = null;
    private CalllogDataHandler mCalllogDataHandler = null;
    private MessageDataHandler mMessageDataHandler = null;
    private MusicDataHandler mMusicDataHandler = null;
    private ScheduleDataHandler mScheduleDataHandler = null;
    private LocationDataHandler mLocationDataHandler = null;
    private DLCallMessageLogDataHandler mDLCallMessageLogDataHandler = null;

    /**
     * Holds every handler in creation order. initialize and terminate walk this list, so a handler
     * missing from it is never set up or torn down.
     */
    private ArrayList<ContentBaseHandler> mContentHandlerList;

    /**
     * The handlers exist from construction, but initialize must still be called with a context
     * before they serve queries.
     */
    public ContentManager() {
        createContentHandlers();
    }

    /**
     * Create content handlers.
     */
    public void createContentHandlers() {
        // Calling this again replaces the list and every handler field with fresh handlers that
        // have not been initialized.
        mContentHandlerList = new ArrayList<ContentBaseHandler>();
        mContentHandlerList.add((mContactDataHandler = new ContactDataHandler()));
        mContentHandlerList.add((mCalllogDataHandler = new CalllogDataHandler()));
        mContentHandlerList.add((mMessageDataHandler = new MessageDataHandler()));
        mContentHandlerList.add((mMusicDataHandler = new MusicDataHandler()));
        mContentHandlerList.add((mScheduleDataHandler = new ScheduleDataHandler()));
        mContentHandlerList.add((mLocationDataHandler = new LocationDataHandler()));
        mContentHandlerList.add((mDLCallMessageLogDataHandler = new DLCallMessageLogDataHandler()));
    }

    @Override
    public boolean initialize(Context context) {
        // The base manager is set up before any handler.
        super.initialize(context);

        // Each handler's result is ignored, and this method returns true whatever the handlers
        // report.
        for (ContentBaseHandler contentBaseHandler : mContentHandlerList) {
            contentBaseHandler.initialize(context);
        }

        return true;
    }

    @Override
    public void terminate(Context context) {
        // Handlers are torn down in creation order, before the base manager, which is the reverse
        // of the order in initialize.
        for (ContentBaseHandler contentBaseHandler : mContentHandlerList) {
            contentBaseHandler.terminate(context);
        }

        super.terminate(context);
    }

    /**
     * Get contact list.
     *
     * @param context        the context
     * @param itemCount      the item count
     * @return the contact list
     */
    public ArrayList<DLContact> getContactList(Context context, int itemCount) {

        return mContactDataHandler.getContactList(context, itemCount);

    }

    public void rescanContactInfo(Context context, long currentContactId) {
        mContactDataHandler.refreshContactInfo(context, currentContactId);
    }

    public void rescanContactList(Context context, ArrayList<DLContact> contactList) {
        mContactDataHandler.rescanContactList(context, contactList);
    }

    public ArrayList<DLContact> getRecommendedContactList(Context context, int itemCount) {
        return null;
    }

    /**
     * Gets the contact list.
     *
     * @param context        the context
     * @param searchKeyword   the keyword
     * @param itemCount      the item count
     * @return the contact list
     */
    public ArrayList<DLContact> getSearchedContactList(Context context, String searchKeyword, int itemCount) {
        return mContactDataHandler.getSearchedContactList(context, searchKeyword, itemCount);
    }

    /**
     * Rescan contact db.
     *
     * @param context the context
     */
    public void rescanContactDB(Context context) {
        mContactDataHandler.rescanContactDB(context);
    }

    /**
     * Get CallLog list.
     *
     * @param context        the context
     * @param itemCount      the item count
     * @return the CallLog list
     */
    public ArrayList<DLCallLog> getCallLogList(Context context, int itemCount) {

        ArrayList<DLCallLog> resultlist = new ArrayList<DLCallLog>();
        // Reads from start hour 0 with no row limit: itemCount counts distinct numbers below, and
        // repeated numbers would use up a row limit.
        ArrayList<DLCallLog> _list = mCalllogDataHandler.getAllCalllogList(context, 0, 0);
        HashMap<String, DLCallLog> hashMap = new HashMap<String, DLCallLog>();

        // keep only the first call log of each phone number
        for (int i=0; i<_list.size(); i++){
            DLCallLog callLog = _list.get(i);

            // A HashMap accepts a null key, so all logs with a null phone number collapse into one
            // entry.
            DLCallLog target = hashMap.get(callLog.getPhoneNumber());
            if(target == null){
                hashMap.put(callLog.getPhoneNumber(), callLog);
                // Stops as soon as itemCount distinct numbers are held. With itemCount of 0 or
                // less, the loop ends after the first log.
                if(hashMap.size() >= itemCount) break;
            }
        }

        Iterator<Map.Entry<String, DLCallLog>> it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DLCallLog> pairs = it.next();
            resultlist.add(pairs.getValue());
        }

        // The HashMap does not keep insertion order, so the result is sorted again. Example: logs
        // A(10), B(9), A(8), C(7) with itemCount 2 give [A(10), B(9)], and C is never read.
        Collections.sort(resultlist, new DateComparator());

        return resultlist;
    }

    /**
     * The raw Comparator casts both arguments, so it must only be used on lists of DLCallLog.
     */
    private static class DateComparator implements Comparator, Serializable {
        public int compare(Object obj1, Object obj2) {
            DLCallLog d1 = (DLCallLog)obj1;
            DLCallLog d2 = (DLCallLog)obj2;
            // A later date sorts first, so the list runs newest to oldest.
            return d2.getDate() > d1.getDate() ? 1 : (d2.getDate() < d1.getDate() ? -1 : 0);
        }
    }

    /**
     * get display name for a phone number
     *
     * @param context        the context
     * @param phone the phone number
     * @return the display name, or the phone number if none is found
     */
    public String getDisplayName(Context context, String phone) {
        // A null name means no contact matched, and the caller gets the number itself back.
        String name = mContactDataHandler.getContactDisplayName(context, phone);
        if (name != null) {
            return name;
        } else {
            return phone;
        }
    }

    /**
     * Gets the music list.
     *
     * @param context        the context
     * @param object         if object is DLMusic, music player contains the music only.Album or artist or playlist
     *                       @return the music list
     */
    public ArrayList<DLMusic> getMusicList(Context context, DLObject object) {
        return mMusicDataHandler.getMusicList(context, object);
    }

    public ArrayList<DLMusic> getMusicListWithIdOnly(Context context) {
        return mMusicDataHandler.getMusicListWithIdOnly(context);
    }

    public ArrayList<DLAlbum> getAlbumList(Context context) {
        return mMusicDataHandler.getAlbumList(context);
    }

    public ArrayList<DLArtist> getArtistList(Context context) {
        return mMusicDataHandler.getArtistList(context);
    }

    public ArrayList<DLPlaylist> getPlaylistList(Context context) {
        return mMusicDataHandler.getPlaylistList(context);
    }

    public ArrayList<DLFolder> getMusicFolderList(Context context) {
        return mMusicDataHandler.getMusicFolderList(context);
    }

    public DLMusicSearchResult getMusicSearchResult(Context context, String searchKeyword) {
        return mMusicDataHandler.getMusicSearchResult(context, searchKeyword);
    }

    public ArrayList<DLMusic> getMusicListFromSearchList(Context context, DLMusicSearchResult musicSearchResult, int index) {
        return mMusicDataHandler.getMusicListFromSearchList(context, musicSearchResult, index);
    }

    public ArrayList<DLMusic> getAllMusicSearchList(Context context, String searchKeyword) {
        return mMusicDataHandler.getAllMusicSearchList(context, searchKeyword);
    }

    public void fillMusicListByMusicId(Context context, ArrayList<DLMusic> list) {
        mMusicDataHandler.fillMusicListByMusicId(context, list);
    }

    /**
     * The get thumbnail image.
     *
     * @param context        the context
     * @param contact        the contact
     * @return the Bitmap(thumbnail)
     */
    public Bitmap getContactImage(Context context, DLContact contact) {
        return mContactDataHandler.getContactImage(context, contact);
    }

    /**
     * The get thumbnail image.
     *
     * @param context        the context
     * @param calllog        the calllog
     * @return the Bitmap(thumbnail)
     */
    public Bitmap getCallLogImage(Context context, DLCallLog calllog) {
        return mContactDataHandler.getCallLogImage(context, calllog);
    }

    /**
     * The Get music count.
     *
     * @param context        the context
     * @return the int
     */
    public int getMusicCount(Context context) {
        return mMusicDataHandler.getMusicCount(context);
    }

    /**
     * The Update played music meta data.
     *
     * @param context the context
     * @param object  the music
     * @return true, if successful
     */
    public boolean updatePlayedMusicMetaData(Context context, DLMusic object) {
        return mMusicDataHandler.updatePlayedMusicMetaData(context, object);
    }

    /**
     * Gets the music album art.
     *
     * @param context        the context
     * @param object         the object
     * @return the music album art
     */
    public Bitmap getMusicAlbumArt(Context context, DLObject object) {
        return mMusicDataHandler.getMusicAlbumArt(context, object);
    }

    /**
     * Gets the inbox list.
     *
     * @param context            the context
     * @param itemCount          the item count
     * @param isGetAllMessage    the is get all message
     * @param msgLimitCount      the msg limit count
     * @return the inbox list
     */
    public ArrayList<DLInbox> getInboxList(Context context, int itemCount, boolean isGetAllMessage, int msgLimitCount) {
        long startTime = System.currentTimeMillis();
        // Messages are loaded first. The contact step below fills in contact data on that same
        // list.
        ArrayList<DLInbox> inboxList = mMessageDataHandler.getInboxList(context, itemCount, isGetAllMessage, msgLimitCount);
        // Logs the elapsed milliseconds of each step separately, so a slow query can be traced to
        // the message store or the contact lookup.
        Log.i(TAG, "" + this.getClass().getName() + " end getInboxList() : " + (System.currentTimeMillis() - startTime));

        startTime = System.currentTimeMillis();
        // The list returned here replaces the one from the message handler.
        inboxList = mContactDataHandler.getInboxListWithContactData(context, inboxList);
        Log.i(TAG, "" + this.getClass().getName() + " end getInboxListWithContactData() : " + (System.currentTimeMillis() - startTime));

        return inboxList;
    }

    /**
     * Gets the incomming message list.
     *
     * @param context        the context
     * @param inbox          the inbox
     * @param itemCount      the item count
     * @return the incomming message list
     */
    public ArrayList<DLMessage> getIncommingMessageList(Context context, DLInbox inbox, int itemCount) {
        // The inbox must be a DLInboxImpl. Any other DLInbox implementation throws
        // ClassCastException.
        return mMessageDataHandler.getIncommingMessageList(context, (DLInboxImpl) inbox, itemCount);
    }

    /**
     * Gets the unread message count.
     *
     * @param context        the context
     * @return the unread message count
     */
    public int getUnreadMessageCount(Context context) {
        return mMessageDataHandler.getUnreadMessageCount(context);
    }

    public int getMegetUnreadMessageCountByInbox(Context context, DLInbox inbox) {
        // Same precondition as above: the inbox must be a DLInboxImpl.
        return mMessageDataHandler.getUnreadMessageCountByInbox(context, (DLInboxImpl) inbox);
    }

    /**
     * Change message status to read .
     *
     * @param context        the context
     * @param message        the message
     * @return true, if successful
     */
    public boolean changeMessageStatusToRead(Context context, DLMessage message) {
        // The message must be a DLMessageImpl, or the cast throws ClassCastException.
        return mMessageDataHandler.changeMessageStatusToRead(context, (DLMessageImpl) message);
    }

    /**
     * Gets the schedule list.
     *
     * @param context the context
     * @param fromDate       the fromDate
     * @param toDate         the toDate
     * @return the schedule list
     */
    public ArrayList<DLSchedule> getScheduleList(Context context, Date fromDate, Date toDate) {
        return mScheduleDataHandler.getScheduleList(context, fromDate, toDate);
    }

    public DLSchedule getSchedule(Context context, int id) {
        DLSchedule resultSchedule = mScheduleDataHandler.getSchedule(context, id);

        return resultSchedule;
    }

    public ArrayList<DLLocationItem> getScheduleEventsWithLocation(Context context, Date date, Date date2) {
        return mLocationDataHandler.getScheduleEventsWithLocation(context, date, date2);
    }

    /**
     * Get DLContact from Phone Number.
     *
     * @param context         the context
     * @param phoneNumber     the phone number
     * @return  the contact
     */

    public DLContact getContactFromPhoneNumber(Context context, String phoneNumber) {
        return mContactDataHandler.getContactFromPhoneNumber(context, phoneNumber);
    }

    public ArrayList<DLPhoneNumber> getPhoneNumberList(Context context, long id) {
        // The id is narrowed to int, so only ids within int range map correctly. For example,
        // 2147483648L becomes -2147483648.
        return mContactDataHandler.getPhoneNumberList(context, (int)id);
    }


    public ArrayList<DLPhoneNumber> getPhoneNumberList(Context context, String name) {

        return mContactDataHandler.getPhoneNumberList(context, name);
    }

    public boolean isLocationSharedNotification(String message) {

        return mLocationDataHandler.isLocationSharedNotification(message);
    }

    public boolean isLocationRequestNotification(String message) {

        return mLocationDataHandler.isLocationRequestNotification(message);
    }

    public boolean isLocationGroupSharedNotification(String message) {

        return mLocationDataHandler.isLocationGroupSharedNotification(message);
    }

    public boolean isLocationGroupShareChangedDestination(String message) {

        return mLocationDataHandler.isLocationGroupShareChangedDestination(message);
    }

    public ArrayList<DLCallLog> getDLCallMessageLogList(Context context, Date date, int data) {
        // The date and count are passed through unchanged. How they are interpreted is left to the
        // handler.
        return mDLCallMessageLogDataHandler.getDLCallMessageLogList(context,date,data);
    }

    public void addDLCallMessageLogData(Context context, DLCallLog DLLog) {
        mDLCallMessageLogDataHandler.addDLCallMessageLogData(context,DLLog);
    }

    public int getNewMissedCallCount(Context context) {
        return mCalllogDataHandler.getNewMissedCallCount(context);
    }

    public void clearNewMissedCallFromCallLog(Context context) {
        mCalllogDataHandler.clearNewMissedCallFromCallLog(context);
    }

    public Bitmap getContactImageFromPhoneNumber(Context context, String phoneNumber) {
        return mContactDataHandler.getContactImageFromPhoneNumber(context, phoneNumber);
    }


    public DLPlaceONProfile getUserProfile() {
        return mLocationDataHandler.getUserProfile();
    }

    public void setUserProfile(DLPlaceONProfile placeonProfile) {
        mLocationDataHandler.setUserProfile(placeonProfile);
    }

    /**
     * Unlike getCallLogList, this returns the handler's list as is, with no per-number filtering
     * and no re-sort.
     */
    public ArrayList<DLCallLog> getCalllogList(Context context, int startHour, int itemCount) {
        return mCalllogDataHandler.getAllCalllogList(context, startHour, itemCount);
    }

    public boolean isLocationStopGroupSharing(DLMSGInfoImp messageInfo) {
        // messageInfo must not be null. Only its message text is checked.
        return mLocationDataHandler.isLocationStopGroupSharing(messageInfo.getMessage());
    }

    public ArrayList<DLContact> getFavoriteContactList(Context context) {
        // The context is passed on here, but the add and remove methods below do not pass it.
        return mContactDataHandler.getFavoriteContactList(context, 0);
    }

    public boolean addFavoriteContact(Context context, DLContact contact) {
        // The context argument is not used.
        return mContactDataHandler.addFavoriteContact(0, contact);
    }

    public void removeFavoriteContact(Context context, DLContact contact) {
        mContactDataHandler.deleteFavoriteContact(0, contact);
    }

    public int getUnreadMessageCountBySync(Context context) {
        // The handler's method name is spelled differently from this one.
        return mMessageDataHandler.getUreadMessageCountBySync(context);
    }

}
