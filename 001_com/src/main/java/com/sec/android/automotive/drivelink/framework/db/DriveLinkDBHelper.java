/*
 * Keeps one shared SQLite helper for the "db_drivelink" database and sends each feature-specific
 * read or write to the table handler that owns those tables. The constructor registers four
 * handlers in a list, and the schema callbacks walk that list so each handler creates or drops its
 * own tables. createDB must run before getInstance returns anything but null. delInstance closes
 * the database and clears the shared instance, so a later createDB builds a fresh one. Each data
 * method takes the database held by the shared instance and delegates to the matching handler, and
 * most return the handler's result unchanged.
 */
package com.sec.android.automotive.drivelink.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.db.location.ParticipantTrackingTableHandler;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationMyPlace;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.db.PlaceOnTableHandler;
import com.sec.android.automotive.drivelink.framework.manager.musicplayer.MusicPlayerEnvInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A class for DriveLink DataBase.
 *
 *
 */
public class DriveLinkDBHelper extends SQLiteOpenHelper {
    /**
     * Database file name, also used as the log tag when saving group participants fails.
     */
    private static final String DB_DRIVELINK = "db_drivelink";

    /**
     * Handlers whose createTables and dropTables run, in insertion order, whenever the schema is
     * built or torn down.
     */
    private ArrayList<DriveLinkBaseTableHandler> mTableHandlerList = null;

    /**
     * Shared instance set by createDB and cleared by delInstance; it is null before the first
     * createDB and after delInstance.
     */
    public static DriveLinkDBHelper mDriveLinkDBHelper = null;

    private DriveLinkMusicTableHandler mDriveLinkMusicTableHandler = null;

    private DriveLinkLocationTableHandler mDriveLinkLocationTableHandler = null;

    private DriveLinkDLCallMessageLogTableHandler mDriveLinkDLCallMessageLogTableHandler = null;

    private PlaceOnTableHandler mPlaceOnTableHandler = null;

    /**
     * Writable handle opened once in the constructor and passed to the handlers by every data
     * method.
     */
    private SQLiteDatabase mDatabase = null;

    private DriveLinkDBHelper(Context context) {
        // Schema version 5: when the file on disk has another version, onUpgrade or onDowngrade
        // drops and recreates the tables of every registered handler.
        super(context, DB_DRIVELINK, null, 5);
        // The list must be filled before getWritableDatabase below, because opening a new or
        // outdated file calls onCreate or onUpgrade, which iterate this list; opening it earlier
        // would find the list still null and build no tables.
        mTableHandlerList = new ArrayList<DriveLinkBaseTableHandler>();

        mDriveLinkMusicTableHandler = new DriveLinkMusicTableHandler();
        mTableHandlerList.add(mDriveLinkMusicTableHandler);
        mDriveLinkLocationTableHandler = new DriveLinkLocationTableHandler();
        mTableHandlerList.add(mDriveLinkLocationTableHandler);
        mDriveLinkDLCallMessageLogTableHandler = new DriveLinkDLCallMessageLogTableHandler();
        mTableHandlerList.add(mDriveLinkDLCallMessageLogTableHandler);

        // PlaceOn tables come last, so they are created and dropped after the call-log tables,
        // since both loops follow list order.
        mPlaceOnTableHandler = new PlaceOnTableHandler();
        mTableHandlerList.add(mPlaceOnTableHandler);

        // Opens or creates the file now, so any schema callback runs during construction and later
        // calls reuse this handle.
        mDatabase = super.getWritableDatabase();
    }

    /**
     * Create DriveLink DB
     *
     * @param context
     * @return true if sucesses, fase otherwise.
     */
    public static synchronized boolean createDB(Context context) {
        // The method is synchronized on the class, so the nested checks see the same state, and
        // the result is true only when this call built the instance; a repeat call returns false
        // and keeps the existing one.
        boolean ret = false;
        if (mDriveLinkDBHelper == null) {
            synchronized (DriveLinkDBHelper.class) {
                if (mDriveLinkDBHelper == null) {
                    mDriveLinkDBHelper = new DriveLinkDBHelper(context);
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Get DriveLinkDB Object.
     *
     * @return DriveLinkDBHelper object
     */
    public static DriveLinkDBHelper getInstance() {
        return mDriveLinkDBHelper;
    }

    /**
     * Delete DriveLink DB Object.
     */
    public static synchronized void delInstance() {
        if (mDriveLinkDBHelper != null) {
            try {
                // Closes the writable handle before dropping the reference; a failure to close is
                // printed, and the instance is cleared anyway.
                mDriveLinkDBHelper.getWritableDatabase().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDriveLinkDBHelper = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change runs every handler's dropTables, then onCreate rebuilds the schema
        // through their createTables.
        dropTables(db);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades are handled like upgrades, instead of raising the error that
        // SQLiteOpenHelper's default onDowngrade throws.
        dropTables(db);
        onCreate(db);
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    private void createTables(SQLiteDatabase db) {
        if (mTableHandlerList != null) {
            // Each of the four registered handlers gets the same db, in the order they were added
            // in the constructor.
            for (DriveLinkBaseTableHandler tableHandler : mTableHandlerList) {
                tableHandler.createTables(db);
            }
        }
    }

    private void dropTables(SQLiteDatabase db) {
        if (mTableHandlerList != null) {
            for (DriveLinkBaseTableHandler tableHandler : mTableHandlerList) {
                tableHandler.dropTables(db);
            }
        }
    }

    /**
     * Returns the handle opened in the constructor rather than calling getWritableDatabase again.
     */
    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    /**
     * Save Music Play List at time
     *
     * @param lastMusicList
     */
    public void saveLastMusicIdList(ArrayList<DLMusic> lastMusicList) {
        // Like the other data methods, this reads the database through the shared instance rather
        // than this object, then hands it to the music handler.
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        mDriveLinkMusicTableHandler.saveLastMusicIdList(db, lastMusicList);
    }

    /**
     * Restore Music Play List at time
     *
     * @return ArrayList<DLMusic> music list
     */
    public ArrayList<DLMusic> restoreLastMusicIdList() {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        return mDriveLinkMusicTableHandler.restoreLastMusicIdList(db);
    }

    /**
     * Save last played music id
     *
     * @param music
     */
    public void saveLastPlayedMusicId(DLMusic music) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        mDriveLinkMusicTableHandler.saveLastPlayedMusicId(db, music);
    }

    /**
     * Restore last played music id
     *
     * @return music id found
     */
    public int restoreLastPlayedMusicId() {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        return mDriveLinkMusicTableHandler.restoreLastPlayedMusicId(db);
    }

    /**
     * Pairs with saveMusicPlayerEnvInfo below; both go through the music handler on the shared
     * database.
     */
    public MusicPlayerEnvInfo restoreMusicPlayerEnvInfo() {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        return mDriveLinkMusicTableHandler
                .restoreMusicPlayerEnvInfo(db);
    }

    public void saveMusicPlayerEnvInfo(MusicPlayerEnvInfo musicPlayerEnvInfo) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        mDriveLinkMusicTableHandler.saveMusicPlayerEnvInfo(db, musicPlayerEnvInfo);
    }

    /**
     * maxCount and fromTimestamp are passed through untouched, and the location handler decides
     * how they limit the rows.
     */
    public ArrayList<DLLocationItem> loadLocationFriendSharedList(int maxCount, long fromTimestamp) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        return mDriveLinkLocationTableHandler
                .loadLocationFriendSharedList(db, maxCount, fromTimestamp);
    }

    public ArrayList<DLLocationItem> loadLocationFriendPendingList(int maxCount, long fromTimestamp) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        return mDriveLinkLocationTableHandler
                .loadLocationFriendPendingList(db, maxCount, fromTimestamp);
    }

    public ArrayList<DLLocationItem> loadLocationMyPlaceList() {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        return mDriveLinkLocationTableHandler
                .loadLocationMyPlaceList(db);
    }

    /**
     * Returns the location handler's success flag directly.
     */
    public boolean saveMyPlace(DLLocationMyPlace mDLLocationMyPlace) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        return mDriveLinkLocationTableHandler.saveMyPlace(db, mDLLocationMyPlace);
    }

    /**
     * Any exception during the insert is printed and swallowed, so the caller gets no signal that
     * the log row was not written.
     */
    public void addDLCallMessageLog(DLCallLog mCallLog) {
        try {
            SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
            mDriveLinkDLCallMessageLogTableHandler.addDLCallMessageLog(db, mCallLog);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ArrayList<DLCallLog> getDLCallMessageLogList(Date fromDate, int type) {
        // Stays null if the query throws, so callers get null on failure but a list, possibly
        // empty, on success.
        ArrayList<DLCallLog> resultList = null;
        try {
            SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
            resultList = mDriveLinkDLCallMessageLogTableHandler.getDLCallMessageLogList(db,
                    fromDate, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultList;
    }

    /**
     * Only the argument's phone number is used for the lookup. The result is whatever the PlaceOn
     * handler finds for that number.
     */
    public DLLocationBuddy placeOnProfileExists(DLLocationBuddy profile) {
        DLLocationBuddy dlLocationBuddy = null;

        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        dlLocationBuddy = mPlaceOnTableHandler.profile(db, profile.getPhoneNumber());

        return dlLocationBuddy;
    }

    public void saveProfile(DLLocationBuddy mDLLocationBuddy) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        mPlaceOnTableHandler.saveProfile(db, mDLLocationBuddy);
    }

    public DLLocationBuddy getProfileByPhoneNumber(String phoneNumber) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();

        DLLocationBuddy locationBuddy = mPlaceOnTableHandler.getProfileByPhoneNumber(db,
                phoneNumber);

        return locationBuddy;
    }

    /**
     * User profiles are saved through the location handler, while buddy profiles above go through
     * the PlaceOn handler.
     */
    public boolean saveUserProfile(DLPlaceONProfile profile) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        boolean saveUser = mDriveLinkLocationTableHandler.saveUserProfile(db, profile);

        return saveUser;
    }

    public DLPlaceONProfile getUserProfileByPhoneNumber(String phoneNumber) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        DLPlaceONProfile result = mDriveLinkLocationTableHandler.getUserProfileByPhoneNumber(db,
                phoneNumber);

        return result;
    }

    public boolean saveLocation(DLLocation location) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        boolean saveLocation = mDriveLinkLocationTableHandler.saveLocation(db, location);

        return saveLocation;
    }

    public boolean saveLocationFriendShared(DLPlaceONBuddy friend) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        boolean saveLocationFriendShared = mDriveLinkLocationTableHandler
                .saveLocationFriendShared(db, friend);

        return saveLocationFriendShared;
    }

    public boolean saveLocationGroupShared(DLPlaceONGroup group) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        boolean saveLocation = mDriveLinkLocationTableHandler.saveLocationGroupShared(db, group);

        return saveLocation;
    }

    public ArrayList<DLLocationItem> loadLocationGroupList(int maxCount, long fromExpiretime) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        ArrayList<DLLocationItem> locationGroupList = mDriveLinkLocationTableHandler
                .loadLocationGroupList(db, maxCount, fromExpiretime);

        return locationGroupList;
    }

    /**
     * Takes no key and returns whatever group the location handler yields.
     */
    public DLPlaceONGroup getLocationGroup() {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();

        return mDriveLinkLocationTableHandler.getLocationGroup(db);
    }

    /**
     * Loads the SearchedLocationList.
     *
     * @param maxCount the maxCount
     * @param fromTimestamp the fromTimestamp
     * @return the LocationSearchedList
     */
    public ArrayList<DLLocationItem> loadLocationSearchedList(int maxCount, long fromTimestamp) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        ArrayList<DLLocationItem> result = mDriveLinkLocationTableHandler
                .loadLocationSearchedList(db, maxCount, fromTimestamp);

        return result;
    }

    /**
     * Two-step save: participants are stored first, then tracking rows for the whole group through
     * the tracking handler that the location handler exposes.
     */
    public boolean addFriendsToGroupShared(ArrayList<DLPlaceONBuddy> friends, DLPlaceONGroup group) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        boolean result = mDriveLinkLocationTableHandler.addFriendsToGroupShared(db, friends, group);
        // If the participant save fails, the tracking step is skipped, and false is returned after
        // logging the group id.
        if (!result) {
            Log.e(DB_DRIVELINK, "Fail to save participants of group " + group.getGroupId());
            return false;
        } else {
            // Add tracking info of participants
            ParticipantTrackingTableHandler locationTrackingTableHandler = mDriveLinkLocationTableHandler
                    .getLocationTrackingTableHandler();
            // The tracking save's result becomes the method's result.
            return locationTrackingTableHandler.saveParticipantTracking(db, group);
        }
    }

    public boolean changeGroupDestination(int groupId, DLLocation destination) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();

        return mDriveLinkLocationTableHandler.changeGroupDestination(
                db, groupId, destination);
    }

    public DLPlaceONGroup getGroupById(int groupId) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();

        DLPlaceONGroup locationGroup = mDriveLinkLocationTableHandler.getGroubById(db, groupId);

        return locationGroup;
    }

    public HashMap<String, ArrayList<DLLocation>> getAllParticipantTracking(DLPlaceONGroup group) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();

        return mDriveLinkLocationTableHandler
                .getAllParticipantTracking(db, group);
    }

    /**
     * Adds one participant to the group identified by groupId through the location handler.
     */
    public boolean saveGroupParticipant(int groupId, DLPlaceONBuddy participant) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        boolean saveGroup = mDriveLinkLocationTableHandler.saveGroupParticipant(db, groupId,
                participant);

        return saveGroup;
    }

    public boolean deleteAllGroupShared() {
        boolean isAllGroupSharedDeleted = false;
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        isAllGroupSharedDeleted = mDriveLinkLocationTableHandler.deleteAllGroupShared(db);

        return isAllGroupSharedDeleted;
    }

    public DLLocation getLocation(double lat, double lng) {
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();
        DLLocation location = mDriveLinkLocationTableHandler.getLocation(db, lat, lng);

        return location;
    }

    /**
     * Inserts the Navigation Settings and Package.
     *
     * @param mCountry the mCountry
     * @param mSaleCode the mSaleCode
     * @param packageSettings the packageSettings
     * @return ture if success to the DB insert
     */
    public boolean insertNavigation(String mCountry, String mSaleCode, String packageSettings) {
        // Navigation package settings are keyed by country and sale code and stored by the
        // location handler.
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();

        return mDriveLinkLocationTableHandler.insertNavigationPackage(db, mCountry, mSaleCode,
                packageSettings);
    }

    /**
     * Loads the Navigation Settings and Package.
     *
     * @param mCountry the mCountry
     * @param mSaleCode the mSaleCode
     * @return PackageList from the DB
     */
    public List<String> loadNavigationPackage(String mCountry, String mSaleCode) {
        // Reads back the package list stored for the same country and sale code pair used by
        // insertNavigation.
        SQLiteDatabase db = mDriveLinkDBHelper.getDatabase();

        return mDriveLinkLocationTableHandler.loadNavigationPackage(db, mCountry, mSaleCode);
    }
}
