package com.sec.android.automotive.drivelink.location.backend;

import android.database.sqlite.SQLiteDatabase;

import com.sec.android.automotive.drivelink.backend.db.CarmodePlacesTableHandler;
import com.sec.android.automotive.drivelink.common.CommonTableHandler;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;
import com.sec.android.automotive.drivelink.location.backend.recentplaces.AutoTableHandler;
import com.sec.android.automotive.drivelink.location.backend.recentplaces.BaiduTableHandler;
import com.sec.android.automotive.drivelink.location.backend.recentplaces.PlacesCursor;
import com.sec.android.automotive.drivelink.location.backend.recentplaces.PlacesTableHandler;
import com.sec.android.automotive.drivelink.location.backend.recentplaces.SygicTableHandler;
import com.sec.android.automotive.drivelink.location.backend.recentplaces.WedriveTableHandler;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

/**
 * Single CommonTableHandler for the location package. It forwards schema changes and queries to
 * the per-table handlers built in its constructor, so each call reaches only the handler that owns
 * that table.
 */
public class LocationTableHandler implements CommonTableHandler {

    private PlacesTableHandler mPlacesTableHandler = null;
    private SygicTableHandler mSygicTableHandler = null;
    private AutoTableHandler mAutoTableHandler = null;
    private WedriveTableHandler mWedriveTableHandler = null;
    private BaiduTableHandler mBaiduTableHandler = null;
    private STCTableHandler mSTCTableHandler = null;
    private CarmodePlacesTableHandler mCarmodePlacesTableHandler = null;

    public LocationTableHandler() {
        mPlacesTableHandler = new PlacesTableHandler();
        mSygicTableHandler = new SygicTableHandler();
        mAutoTableHandler = new AutoTableHandler();
        mWedriveTableHandler = new WedriveTableHandler();
        mBaiduTableHandler = new BaiduTableHandler();
        mSTCTableHandler = new STCTableHandler();
        mCarmodePlacesTableHandler = new CarmodePlacesTableHandler();
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        this.createLocationTables(db);
    }

    @Override
    public void dropTables(SQLiteDatabase db) {
        this.dropLocationTables(db);
    }

    @Override
    public void alterTables(SQLiteDatabase db) {
        this.alterLocationTables(db);
    }

    /**
     * Each handler creates only its own table. The carmode places table is created here only when
     * the intelligence SDK is not supported. Callers that need it anyway can use
     * createCarmodePlacesTable.
     */
    private void createLocationTables(SQLiteDatabase db) {
        // this method calls all functions that creates tables located into this
        // package
        mPlacesTableHandler.createPlacesTable(db);
        mSTCTableHandler.createPlacesTable(db);
        if (!SettingsManager.getInstance().isIntelligenceSDKsupported()) {
            mCarmodePlacesTableHandler.createPlacesTable(db);
        }
    }

    /**
     * Only the Places table is altered here. STC_location and the carmode table keep the schema
     * they were created with.
     */
    private void alterLocationTables(SQLiteDatabase db) {
        // this method calls all functions that alters tables located into this
        // package
        mPlacesTableHandler.alterPlacesTable(db);
    }

    /**
     * All three tables are dropped. This includes the carmode table, whose creation depends on the
     * SDK setting.
     */
    private void dropLocationTables(SQLiteDatabase db) {
        // this method calls all functions that drops tables located into this
        // package
        mPlacesTableHandler.dropRecentPlacesTable(db);
        mSTCTableHandler.dropRecentPlacesTable(db);
        mCarmodePlacesTableHandler.dropCarmodePlacesTable(db);
    }

    /**
     * Creates Carmode places table
     * 
     * @param db
     *            the database
     */
    public void createCarmodePlacesTable(SQLiteDatabase db) {
        // This ignores the SDK setting checked in createLocationTables, so the carmode table can
        // be created on demand.
        mCarmodePlacesTableHandler.createPlacesTable(db);
    }

    /**
     * Inserts a place into the Places table
     * 
     * @param location
     *            the location to be inserted
     * @param db
     *            the database
     */
    public long insertPlace(Location location, SQLiteDatabase db) {
        return mPlacesTableHandler.insertPlace(location, db);
    }

    /**
     * Updates frequency of the location in the Places table
     * 
     * @param location
     *            the location to be updated
     * @param db
     *            the database
     */
    public long updateFrequencyForLocation(Location location, SQLiteDatabase db) {
        return mPlacesTableHandler.updateFrequencyForLocation(location, db);
    }

    /**
     * STC_location is created first with IF NOT EXISTS, so a save still works when the table was
     * not made together with the others. The result is the new row id, or -1 when the insert
     * fails.
     */
    public long saveSTClocation(Location location, SQLiteDatabase db) {
        mSTCTableHandler.createPlacesTable(db);
        return mSTCTableHandler.saveSTClocation(location, db);
    }

    /**
     * Gets last visited places
     * 
     * @param db
     *            Database
     * @return Places cursor
     */
    public PlacesCursor getAllRecentPlaces(SQLiteDatabase db) {
        return mPlacesTableHandler.getAllRecentPlaces(db);
    }

    /**
     * Removes all recent places
     * 
     * @param db
     *            Database
     * @return number of affected rows
     */
    public int removeAllRecentPlaces(SQLiteDatabase db) {
        return mPlacesTableHandler.removeAllRecentPlaces(db);
    }

    /**
     * Gets the list of locations from other apps.
     * 
     * @param db
     *            Database
     * @return Other apps cursor
     */
    public STCLocationCursor getLocationsFromOtherApps(SQLiteDatabase db) {
        // Returns every stored row, newest navigation_date first. The cursor can be null, and the
        // caller must close it.
        return mSTCTableHandler.getLocationsFromOtherApps(db);
    }

    /**
     * Gets the full saved/starred list
     * 
     * @param db
     *            Database
     * @return Places cursor
     */
    public PlacesCursor getAllSavedPlaces(SQLiteDatabase db) {
        return mPlacesTableHandler.getAllSavedPlaces(db);
    }

    /**
     * Removes place by Id from the list
     * 
     * @param id
     *            Place Id
     * @param db
     *            Database
     * @return number of affected lines
     */
    public int removePlaceById(long id, SQLiteDatabase db) {
        return mPlacesTableHandler.removePlaceById(id, db);
    }

    /**
     * Gets location by foreign id
     * 
     * @param id
     *            Foreign id
     * @param type
     *            Location type
     * @param db
     *            Database
     * @return Places cursor
     */
    public PlacesCursor getLocationByForeignId(long id, LocationType type, SQLiteDatabase db) {
        // Lookup goes to the Places table only; STC_location is not searched.
        return mPlacesTableHandler.getLocationByForeignId(id, type, db);
    }

    /**
     * Gets a favorite place by name
     * 
     * @param name
     *            name
     * @param db
     *            Database
     * @return Places cursor
     */
    public PlacesCursor getFavoritePlaceByName(String name, SQLiteDatabase db) {
        return mPlacesTableHandler.getFavoritePlaceByName(name, db);
    }

    /**
     * Removes a starred location from the favorite list.
     * 
     * @param location
     *            Location
     * @param db
     *            Database
     */
    public void removeStarredPlace(Location location, SQLiteDatabase db) {
        mPlacesTableHandler.removeStarredPlace(location, db);
    }

}
