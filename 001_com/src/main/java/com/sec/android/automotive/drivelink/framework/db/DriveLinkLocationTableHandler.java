/*
 * Groups the location-related SQLite table handlers behind one object. The constructor builds one
 * handler per table, and createTables and dropTables call their create and drop steps in a fixed
 * order. The other public methods pass the caller's database and arguments unchanged to the
 * handler that owns the matching table, and return its result. No database is held here: every
 * call works on the db it is given. The group, my-places, participants and friend-shared handlers
 * are given this object when they are built.
 */
package com.sec.android.automotive.drivelink.framework.db;

import android.database.sqlite.SQLiteDatabase;

import com.sec.android.automotive.drivelink.framework.db.location.GroupTableHandler;
import com.sec.android.automotive.drivelink.framework.db.location.LocationFriendSharedTableHandler;
import com.sec.android.automotive.drivelink.framework.db.location.LocationsTableHandler;
import com.sec.android.automotive.drivelink.framework.db.location.MyPlacesTableHandler;
import com.sec.android.automotive.drivelink.framework.db.location.NavigationAvailableTableHandler;
import com.sec.android.automotive.drivelink.framework.db.location.ParticipantTrackingTableHandler;
import com.sec.android.automotive.drivelink.framework.db.location.ParticipantsTableHandler;
import com.sec.android.automotive.drivelink.framework.db.location.ProfileTableHandler;
import com.sec.android.automotive.drivelink.framework.db.location.RecentlyLocationSearchedTableHandler;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationMyPlace;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DriveLinkLocationTableHandler implements DriveLinkBaseTableHandler {

    public static final String HOME_ID = "MYPLACE.HOME";
    public static final String OFFICE_ID = "MYPLACE.OFFICE";

    /**
     * Each handler field is assigned once in the constructor and never reassigned in this class,
     * so every getter returns a non-null handler once construction has finished.
     */
    private ProfileTableHandler mPlaceOnProfileTableHandler = null;
    private LocationsTableHandler mLocationsTableHandler = null;
    private MyPlacesTableHandler mMyPlacesTableHandler = null;
    private GroupTableHandler mPlaceOnGroupTableHandler = null;
    private ParticipantsTableHandler mPlaceOnParticipantsTableHandler = null;
    private ParticipantTrackingTableHandler mParticipantTrackingTableHandler = null;
    private RecentlyLocationSearchedTableHandler mRecentlySearchedTableHandler = null;
    private LocationFriendSharedTableHandler mLocationFriendSharedTableHandler = null;
    private NavigationAvailableTableHandler mNavigationAvailableTableHandler = null;

    /**
     * Four handlers receive this object while the constructor is still running. At that moment the
     * fields assigned below them are still null, so a handler that read a sibling through a getter
     * inside its own constructor would see null for any handler created after it. Keep this in
     * mind before reordering these lines.
     */
    public DriveLinkLocationTableHandler() {
        mPlaceOnProfileTableHandler = new ProfileTableHandler();
        mPlaceOnGroupTableHandler = new GroupTableHandler(this);
        mLocationsTableHandler = new LocationsTableHandler();
        mMyPlacesTableHandler = new MyPlacesTableHandler(this);
        mPlaceOnParticipantsTableHandler = new ParticipantsTableHandler(this);
        mParticipantTrackingTableHandler = new ParticipantTrackingTableHandler();
        mRecentlySearchedTableHandler = new RecentlyLocationSearchedTableHandler();
        mLocationFriendSharedTableHandler = new LocationFriendSharedTableHandler(this);
        mNavigationAvailableTableHandler = new NavigationAvailableTableHandler();
    }

    public LocationsTableHandler getLocationsTableHandler() {
        return mLocationsTableHandler;
    }

    public GroupTableHandler getPlaceOnGroupTableHandler() {
        return mPlaceOnGroupTableHandler;
    }

    public ParticipantsTableHandler getPlaceOnParticipantsTableHandler() {
        return mPlaceOnParticipantsTableHandler;
    }

    public ProfileTableHandler getPlaceOnProfileTableHandler() {
        return mPlaceOnProfileTableHandler;
    }

    public MyPlacesTableHandler getMyPlacesTableHandler() {
        return mMyPlacesTableHandler;
    }

    /**
     * Returns the same object as getParticipantTrackingTableHandler below; the two getters share
     * one handler.
     */
    public ParticipantTrackingTableHandler getLocationTrackingTableHandler() {
        return mParticipantTrackingTableHandler;
    }

    public RecentlyLocationSearchedTableHandler getRecentlySearchedTableHandler() {
        return mRecentlySearchedTableHandler;
    }

    public LocationFriendSharedTableHandler getLocationFriendSharedTableHandler() {
        return mLocationFriendSharedTableHandler;
    }

    /**
     * Same instance as getLocationTrackingTableHandler, so changes made through either getter
     * affect one handler.
     */
    public ParticipantTrackingTableHandler getParticipantTrackingTableHandler() {
        return mParticipantTrackingTableHandler;
    }

    public NavigationAvailableTableHandler getNavigationAvailableTableHandler() {
        return mNavigationAvailableTableHandler;
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        createLocationTables(db);
    }

    @Override
    public void dropTables(SQLiteDatabase db) {
        dropLocationTables(db);
    }

    /**
     * Creation order is locations, friend-shared, profile, group, participants, participant
     * tracking, my places, then navigation availability. Each step goes through the handler's own
     * create method on the same db.
     */
    private void createLocationTables(SQLiteDatabase db) {
        mLocationsTableHandler.createLocationsTable(db);
        mLocationFriendSharedTableHandler.createLocationsTable(db);
        mPlaceOnProfileTableHandler.createPlaceOnProfileTable(db);
        mPlaceOnGroupTableHandler.createPlaceOnGroupTable(db);
        mPlaceOnParticipantsTableHandler.createPlaceOnParticipantsTable(db);
        mParticipantTrackingTableHandler.createParticipantTrackingTable(db);
        mMyPlacesTableHandler.createMyPlacesTable(db);
        mNavigationAvailableTableHandler.createNavigationAvailableTable(db);
    }

    /**
     * The friend-shared table is dropped before the locations table, the reverse of their creation
     * order; the other tables follow the same order as creation.
     */
    private void dropLocationTables(SQLiteDatabase db) {
        mLocationFriendSharedTableHandler.dropLocationsTable(db);
        mLocationsTableHandler.dropLocationsTable(db);
        mPlaceOnGroupTableHandler.dropPlaceOnGroupTable(db);
        mPlaceOnParticipantsTableHandler.dropPlaceOnParticipantsTable(db);
        mParticipantTrackingTableHandler.dropParticipantTrackingTable(db);
        mMyPlacesTableHandler.dropMyPlacesTable(db);
        mNavigationAvailableTableHandler.dropNavigationAvailableTable(db);
    }

    /**
     * maxCount and fromTimestamp are forwarded untouched; how the limit and the time bound apply
     * is decided by the friend-shared handler.
     */
    public ArrayList<DLLocationItem> loadLocationFriendSharedList(SQLiteDatabase db, int maxCount, long fromTimestamp) {

        return mLocationFriendSharedTableHandler.loadLocationFriendSharedList(db, maxCount, fromTimestamp);
    }

    /**
     * Same handler and arguments as the shared list above, but it reads the pending entries
     * instead.
     */
    public ArrayList<DLLocationItem> loadLocationFriendPendingList(SQLiteDatabase db, int maxCount, long fromTimestamp) {

        return mLocationFriendSharedTableHandler.loadLocationFriendPendingList(db, maxCount, fromTimestamp);
    }

    public ArrayList<DLLocationItem> loadLocationMyPlaceList(SQLiteDatabase db) { return mMyPlacesTableHandler.loadLocationMyPlaceList(db); }

    /**
     * The boolean result comes straight from the my-places handler; this method adds no checks of
     * its own.
     */
    public boolean saveMyPlace(SQLiteDatabase db, DLLocationMyPlace myPlace) {

        return mMyPlacesTableHandler.saveMyPlace(db, myPlace);
    }

    public boolean saveUserProfile(SQLiteDatabase db, DLPlaceONProfile UserProfile) {
        return  mPlaceOnProfileTableHandler.saveUserProfile(db, UserProfile);
    }

    /**
     * Looks up a stored profile by the given number through the profile handler and returns
     * whatever that handler returns, including its result when nothing matches.
     */
    public DLPlaceONProfile getUserProfileByPhoneNumber(SQLiteDatabase db, String phonNumber) {
        return  mPlaceOnProfileTableHandler.getPlaceOnProfileByPhoneNumber(db, phonNumber);
    }

    public boolean saveLocation(SQLiteDatabase db, DLLocation location) {
        return  mLocationsTableHandler.saveLocation(db, location);
    }

    public boolean saveLocationFriendShared(SQLiteDatabase db, DLPlaceONBuddy placeOnBuddy) {
        return  mLocationFriendSharedTableHandler.saveLocationFriendShared(db, placeOnBuddy);
    }

    public boolean saveLocationGroupShared(SQLiteDatabase db, DLPlaceONGroup group) {
        return mPlaceOnGroupTableHandler.saveGroup(db, group);
    }

    /**
     * The third argument is named as an expiry time, unlike the timestamp bounds of the other list
     * loaders, and is passed on to the group handler as is.
     */
    public ArrayList<DLLocationItem> loadLocationGroupList(SQLiteDatabase db, int maxCount, long fromExpiretime) {
        return  mPlaceOnGroupTableHandler.loadLocationGroupList(db, maxCount, fromExpiretime);
    }

    public DLPlaceONGroup getLocationGroup(SQLiteDatabase db) {
        return  mPlaceOnGroupTableHandler.getLocationGroup(db);
    }

    public ArrayList<DLLocationItem> loadLocationSearchedList(SQLiteDatabase db, int maxCount, long fromTimeStamp) {
        return  mRecentlySearchedTableHandler.loadLocationSearchedList(db, maxCount, fromTimeStamp);
    }

    /**
     * Only the group's id is used, so group must be non-null: a null group throws
     * NullPointerException from getGroupId before anything is saved.
     */
    public boolean addFriendsToGroupShared(SQLiteDatabase db, ArrayList<DLPlaceONBuddy> groupParticipants, DLPlaceONGroup group) {
        return  mPlaceOnParticipantsTableHandler.saveParticipants(db, group.getGroupId(), groupParticipants);
    }

    /**
     * Works by numeric group id rather than a group object; the new destination is stored by the
     * group handler.
     */
    public boolean changeGroupDestination(SQLiteDatabase db, int groupId, DLLocation destination) {

        return  mPlaceOnGroupTableHandler.changeGroupDestination(db, groupId, destination);
    }

    public DLPlaceONGroup getGroubById(SQLiteDatabase db, int groupId) {
        return  mPlaceOnGroupTableHandler.getGroupById(db, groupId);
    }

    public HashMap<String, ArrayList<DLLocation>> getAllParticipantTracking(SQLiteDatabase db, DLPlaceONGroup groupShared) {
        return  mParticipantTrackingTableHandler.getAllParticipantTracking(db, groupShared);
    }

    /**
     * Saves one participant under groupId, while addFriendsToGroupShared saves a whole list in one
     * call.
     */
    public boolean saveGroupParticipant(SQLiteDatabase db, int groupId, DLPlaceONBuddy buddy) {
        return  mPlaceOnParticipantsTableHandler.saveParticipant(db, groupId, buddy);
    }

    public boolean deleteAllGroupShared(SQLiteDatabase db) {
        return  mPlaceOnGroupTableHandler.deleteAllGroups(db);
    }

    /**
     * Looks up a stored location by exact coordinate pair through the locations handler.
     */
    public DLLocation getLocation(SQLiteDatabase db, double lat, double lng) {
        return  mLocationsTableHandler.getLocation(db, lat, lng);
    }

    /**
     * The three strings are passed in this order to the navigation-availability handler, which
     * also builds the list read by loadNavigationPackage.
     */
    public boolean insertNavigationPackage(SQLiteDatabase db, String mCountry, String mSaleCode, String mNavigation)
    {
        return mNavigationAvailableTableHandler.insertNavigationPackage(db, mCountry, mSaleCode, mNavigation);
    }

    public List<String> loadNavigationPackage(SQLiteDatabase db, String mCountry, String mSaleCode)
    {
        return mNavigationAvailableTableHandler.loadNavigationPackage(db, mCountry, mSaleCode);
    }

}
