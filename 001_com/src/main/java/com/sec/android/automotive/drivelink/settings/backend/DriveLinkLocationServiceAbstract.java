/*
 * Defines the location item model and a reader and writer for saved places held in an Android
 * content provider, independent of any one table. DLLocationItem carries a type, title,
 * description and a DLLocation with coordinates, and DLLocationMyPlace builds on it.
 * MyPlaceProvider holds the query, insert, update and delete logic, while subclasses supply only
 * the URI, column names, projection and a coordinate conversion through abstract hooks.
 * getMyPlaces reads rows into DLLocationMyPlace lists, and writes go through addMyPlaces and the
 * two remove methods, which address home and work by fixed row ids 0 and 1.
 */
package com.sec.android.automotive.drivelink.settings.backend;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.location.backend.savedplaces.LocationSavedPlacesHelper;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.DLLocationType;

import java.io.Serializable;
import java.util.ArrayList;

public interface DriveLinkLocationServiceAbstract {

    abstract class DLObject {

    }

    /**
     * Abstract coordinate holder stored inside each DLLocationItem; getMyPlaces fills it with a
     * DLLocationImp.
     */
    abstract class DLLocation extends DLObject implements Serializable {
        public abstract String getLocationName();

        public abstract void setLocationName(String mLocationName);

        public abstract String getLocationAddress();

        public abstract void setLatitude(double latitude);

        public abstract double getLatitude();

        public abstract void setLongitude(double longitude);

        public abstract double getLongitude();
    }

    /**
     * Serializable base for displayable locations; the location it holds is a separate object that
     * callers may replace through setLocation.
     */
    abstract class DLLocationItem extends DLObject implements Serializable {
        private DLLocationType mLocationType = DLLocationType.UNKNOWN;
        private String mLocationTitle = null;
        private String mLocationDescription = null;
        private DLLocation mLocation = null;
        private DLContact mContact = null;
        private String mPhoneNumber = null;

        /**
         * The no-argument form keeps the UNKNOWN type and leaves title and description null but
         * sets the phone number to an empty string, the reverse of the typed constructor below.
         */
        public DLLocationItem() {
            this.mPhoneNumber = "";
            this.mLocation = new DLLocationImp();
        }

        /**
         * Used by DLLocationMyPlace; title and description start empty while the phone number
         * stays null.
         */
        public DLLocationItem(DLLocationType locationType) {
            this.mLocationType = locationType;
            this.mLocationTitle = "";
            this.mLocationDescription = "";
            this.mLocation = new DLLocationImp();
        }

        public String getLocationTitle() {
            return this.mLocationTitle;
        }

        protected void setLocationTitle(String mLocationTitle) {
            this.mLocationTitle = mLocationTitle;
        }

        public String getLocationDescription() {
            return this.mLocationDescription;
        }

        protected void setLocationDescription(String mLocationDescription) {
            this.mLocationDescription = mLocationDescription;
        }

        public DLLocation getLocation() {
            return mLocation;
        }

        public void setLocation(DLLocation mLocation) {
            this.mLocation = mLocation;
        }

        /**
         * Mixes the location, title, type and phone number with the usual 31 multiplier; the
         * description is left out, so items differing only in address can share a hash.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((mLocation == null) ? 0 : mLocation.hashCode());
            result = prime * result + ((mLocationTitle == null) ? 0 : mLocationTitle.hashCode());
            result = prime * result + ((mLocationType == null) ? 0 : mLocationType.hashCode());
            result = prime * result + ((mPhoneNumber != null) ? mPhoneNumber.hashCode() : 0);
            return result;
        }

        /**
         * Two items are equal when they share class, type, title and phone number and their
         * locations have identical latitude and longitude; location names and descriptions are not
         * compared, so two places at the same point with different addresses are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            DLLocationItem other = (DLLocationItem) obj;
            if (mLocation == null) {
                if (other.mLocation != null)
                    return false;
            } else {
                if (other.mLocation != null) {
                    // Coordinates are compared with exact double equality, so 37.5 and 37.50000001
                    // count as different places.
                    if (mLocation.getLatitude() != other.mLocation.getLatitude()
                            || mLocation.getLongitude() != other.mLocation.getLongitude())
                        return false;
                } else {
                    return false;
                }
            }
            if (mLocationTitle == null) {
                if (other.mLocationTitle != null)
                    return false;
            } else if (!mLocationTitle.equals(other.mLocationTitle)) {
                return false;
            }
            if (mLocationType != other.mLocationType) {
                return false;
            }
            // A non-null phone number decides the result directly through equals, since it is the
            // last field checked.
            if (mPhoneNumber == null) {
                if (other.mPhoneNumber != null) {
                    return false;
                }
            } else {
                return mPhoneNumber.equals(other.mPhoneNumber);
            }
            return true;
        }

        @Override
        public String toString() {
            // Renders the item as JSON through a new Gson instance, which walks its fields,
            // including the nested location.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    abstract class ContentBaseHandler {

    }

    /**
     * Shared saved-place logic; each concrete subclass answers the abstract hooks so the same
     * query and write code works on different tables and column names.
     */
    abstract class MyPlaceProvider {
        private static final String TAG = "DriveLinkLocationServiceAbstract$MyPlaceProvider";

        /**
         * Walks every row for debug logging, skipping blob columns, and leaves the cursor past its
         * last row, which is why getMyPlaces moves back to the first row before reading.
         */
        private static void printPlaces(Cursor cursor) {
            if (cursor == null) {
                return;
            }

            if (!cursor.moveToFirst()) {
                return;
            }

            Log.d(TAG, "=============");
            do {
                int columnCount = cursor.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    int type = cursor.getType(i);
                    if (type == Cursor.FIELD_TYPE_BLOB) {
                        continue;
                    }

                    cursor.getColumnName(i);
                    cursor.getString(i);
                }
                Log.d(TAG, "=============");
            } while (cursor.moveToNext());
        }

        /**
         * May return null, which the query treats as all columns.
         */
        protected abstract String[] getProjection();

        protected abstract String getProviderUri();

        protected abstract String getNameFieldMyPlaceId();

        protected abstract String getNameFieldMyPlaceType();

        protected abstract String getNameFieldMyPlaceAddress();

        protected abstract String getNameFieldMyPlaceLatitude();

        protected abstract String getNameFieldMyPlaceLongitude();

        protected abstract String getNameFieldMyPlaceProfile();

        /**
         * Converts a raw stored coordinate to degrees; it is applied to latitude and longitude as
         * each row is read, and never on writes.
         */
        protected abstract double getLatLngDegree(double dValue);

        /**
         * Returns null only when context is null; otherwise it returns a list, which is empty when
         * the query yields no cursor or no rows. Rows whose type is not 1, and rows whose latitude
         * is null or exactly 0, are left out, so home and work rows cleared by
         * removeMyPlaceHomeWork drop out here.
         */
        public ArrayList<DLLocationMyPlace> getMyPlaces(Context context) {
            if (context == null) {
                return null;
            }

            final String uriStr = getProviderUri();
            final String[] projection = getProjection();

            Log.d(TAG, "Provider uri: " + uriStr);
            Cursor cursor = context.getContentResolver().query(Uri.parse(uriStr), projection, null, null,
                    null);

            ArrayList<DLLocationMyPlace> locationMyPlaceList = new ArrayList<DLLocationMyPlace>();

            Log.d(TAG, "+++Begin print all data in content provider+++");
            printPlaces(cursor);
            Log.d(TAG, "---End print all data in content provider---");

            // With no cursor there is nothing to read or close, so an empty list is returned.
            if (cursor == null) {
                if (cursor != null) {
                    cursor.close();
                }
                return locationMyPlaceList;
            }

            try {
                if (cursor.moveToFirst()) {
                    do {
                        Log.d(TAG, "==============");

                        // Only rows whose type column is 1 are mapped; a continue inside this
                        // do-while still advances through the moveToNext condition.
                        if (cursor.getInt(cursor.getColumnIndex(getNameFieldMyPlaceType())) != 1) {
                            Log.d(TAG, "type != 1, not a map");
                            continue;
                        }

                        String nameMyPlaceId = getNameFieldMyPlaceId();
                        String nameMyPlaceAddress = getNameFieldMyPlaceAddress();
                        String nameMyPlaceLatitude = getNameFieldMyPlaceLatitude();
                        String nameMyPlaceLongitude = getNameFieldMyPlaceLongitude();
                        String nameMyPlaceProfile = getNameFieldMyPlaceProfile();

                        // skip places without a latitude
                        if (cursor.isNull(cursor.getColumnIndex(nameMyPlaceLatitude))
                                || 0 == cursor.getDouble(cursor.getColumnIndex(nameMyPlaceLatitude))) {
                            continue;
                        }

                        // These defaults stay in place when a column is null: id -1, address and
                        // name null, coordinates 9999.
                        int placeId = -1;
                        String placeAddress = null;
                        double destLat = 9999, destLng = 9999;
                        String locationName = null;

                        DLLocationImp dlLocationItem = new DLLocationImp();
                        DLLocationMyPlace locationMyPlace = new DLLocationMyPlace();

                        if (!cursor.isNull(cursor.getColumnIndex(nameMyPlaceId))) {
                            placeId = cursor.getInt(cursor.getColumnIndex(nameMyPlaceId));
                        }

                        if (!cursor.isNull(cursor.getColumnIndex(nameMyPlaceAddress))) {
                            placeAddress = cursor.getString(cursor.getColumnIndex(nameMyPlaceAddress));
                        }

                        // The place name stays empty when the profile column is null. Otherwise an
                        // id equal to HOME or WORK takes the matching alternate name, and any id
                        // above 1 takes the stored profile name; this last check runs after the
                        // other two, so it wins for an id that passes both.
                        if (!cursor.isNull(cursor.getColumnIndex(nameMyPlaceProfile))) {
                            locationName = cursor.getString(cursor.getColumnIndex(nameMyPlaceProfile));

                            if (placeId == LocationSavedPlacesHelper.HOME) {
                                locationMyPlace.setPlaceName(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME);
                            }

                            if (placeId == LocationSavedPlacesHelper.WORK) {
                                locationMyPlace.setPlaceName(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME);
                            }

                            if (placeId > 1) {
                                locationMyPlace.setPlaceName(locationName);
                            }

                            dlLocationItem.setLocationName(locationName);
                        }

                        // Latitude is known to be non-null after the skip above, so only the
                        // longitude can keep its 9999 default.
                        if (!cursor.isNull(cursor.getColumnIndex(nameMyPlaceLatitude))) {
                            destLat = getLatLngDegree(cursor.getDouble(cursor
                                    .getColumnIndex(nameMyPlaceLatitude)));
                        }

                        if (!cursor.isNull(cursor.getColumnIndex(nameMyPlaceLongitude))) {
                            destLng = getLatLngDegree(cursor.getDouble(cursor
                                    .getColumnIndex(nameMyPlaceLongitude)));
                        }

                        dlLocationItem.setLocationAddress(placeAddress);
                        dlLocationItem.setLatitude(destLat);
                        dlLocationItem.setLongitude(destLng);
                        dlLocationItem.setLocationType(DLLocationType.MY_PLACE);

                        // The address is kept both on the place item and on its nested location.
                        locationMyPlace.setPlaceAddress(placeAddress);

                        locationMyPlace.setLocation(dlLocationItem);

                        locationMyPlaceList.add(locationMyPlace);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // Any failure inside the loop ends the walk; places added before it remain in the
                // returned list once the cursor is closed.
                Log.e(TAG, "error: " + e, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return locationMyPlaceList;
        }

        /**
         * Place names matching the home or work names, ignoring case, update row id 0 or 1 and
         * return true whatever the update affects. Any other name is inserted as a new row only
         * when isMyPlaceSaved finds no row with that name, and a duplicate returns false. The
         * stored name comes from the nested location's name, while the home, work and duplicate
         * checks use the item's place name.
         */
        public boolean addMyPlaces(DLLocationMyPlace aLocationMyPlace, Context context) {
            boolean bResult = true;

            String nameMyPlaceType = getNameFieldMyPlaceType();
            String nameMyPlaceAddress = getNameFieldMyPlaceAddress();
            String nameMyPlaceLatitude = getNameFieldMyPlaceLatitude();
            String nameMyPlaceLongitude = getNameFieldMyPlaceLongitude();
            String nameMyPlaceProfile = getNameFieldMyPlaceProfile();

            ContentValues contValues = new ContentValues();

            contValues.put(nameMyPlaceAddress, aLocationMyPlace.getPlaceAddress());
            contValues.put(nameMyPlaceLatitude, aLocationMyPlace.getLocation().getLatitude());
            contValues.put(nameMyPlaceLongitude, aLocationMyPlace.getLocation().getLongitude());
            contValues.put(nameMyPlaceProfile, aLocationMyPlace.getLocation().getLocationName());
            // Type 1 is the value getMyPlaces requires, so rows written here are read back; the
            // other three columns are set by literal name whatever the subclass calls its columns.
            contValues.put(nameMyPlaceType, 1);
            contValues.put("category", 1);
            contValues.put("location_type", 1);
            contValues.put("monitoring_status", 1);

            // If the location is Home
            if (aLocationMyPlace.getPlaceName().equalsIgnoreCase(LocationSavedPlacesHelper.HOME_NAME)
                    || aLocationMyPlace.getPlaceName().equalsIgnoreCase(
                            LocationSavedPlacesHelper.HOME_ALTERNATE_NAME)) {
                context.getContentResolver().update(
                        ContentUris.withAppendedId(Uri.parse(getProviderUri()), 0), contValues, null,
                        null);
            }
            // If the location is Work
            else if (aLocationMyPlace.getPlaceName().equalsIgnoreCase(LocationSavedPlacesHelper.WORK_NAME)
                    || aLocationMyPlace.getPlaceName().equalsIgnoreCase(
                            LocationSavedPlacesHelper.WORK_ALTERNATE_NAME)) {

                context.getContentResolver().update(
                        ContentUris.withAppendedId(Uri.parse(getProviderUri()), 1), contValues, null,
                        null);
            } else {
                bResult = !isMyPlaceSaved(aLocationMyPlace, context);
                if (bResult) {
                    context.getContentResolver().insert(Uri.parse(getProviderUri()), contValues);
                }
            }

            return bResult;
        }

        /**
         * Builds a literal SQL selection on the profile column, doubling each single quote so a
         * name like Mom's house becomes 'Mom''s house'. Returns true when at least one row
         * matches, and false when none does or the query yields no cursor.
         */
        public boolean isMyPlaceSaved(DLLocationMyPlace aLocationMyPlace, Context context) {
            Uri uri = Uri.parse(getProviderUri());
            String[] projection = {
                getNameFieldMyPlaceProfile()
            };

            String name = aLocationMyPlace.getPlaceName();
            String newName = name.replace("'", "''");
            String selection = getNameFieldMyPlaceProfile() + " = " + "'" + newName + "'";

            Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, null);

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    return true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return false;
        }

        /**
         * Clears the address and zeroes the coordinates of row 0 for home or row 1 for work, and
         * also changes the passed item. Names match HOME_NAME, WORK_NAME or their alternate names
         * exactly and case-sensitively, unlike addMyPlaces. Any other name writes nothing.
         */
        public void removeMyPlaceHomeWork(DLLocationMyPlace aLocationMyPlace, Context context) {
            String nameMyPlaceAddress = getNameFieldMyPlaceAddress();
            String nameMyPlaceLatitude = getNameFieldMyPlaceLatitude();
            String nameMyPlaceLongitude = getNameFieldMyPlaceLongitude();

            // To remove My Place values for Home or Work, clear the address and reset latitude and longitude
            aLocationMyPlace.setPlaceAddress("");
            aLocationMyPlace.getLocation().setLatitude(.0);
            aLocationMyPlace.getLocation().setLongitude(.0);

            // Only the address and coordinate columns are written, so the row keeps its name and
            // type; with latitude 0 it is then skipped by getMyPlaces.
            ContentValues contValues = new ContentValues();
            contValues.put(nameMyPlaceAddress, aLocationMyPlace.getPlaceAddress());
            contValues.put(nameMyPlaceLatitude, aLocationMyPlace.getLocation().getLatitude());
            contValues.put(nameMyPlaceLongitude, aLocationMyPlace.getLocation().getLongitude());

            if (aLocationMyPlace.getPlaceName().equals(LocationSavedPlacesHelper.HOME_NAME)
                    || aLocationMyPlace.getPlaceName().equals(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME)) {
                context.getContentResolver().update(
                        ContentUris.withAppendedId(Uri.parse(getProviderUri()), 0), contValues, null,
                        null);
            } else if (aLocationMyPlace.getPlaceName().equals(LocationSavedPlacesHelper.WORK_NAME)
                    || aLocationMyPlace.getPlaceName().equals(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME)) {
                context.getContentResolver().update(
                        ContentUris.withAppendedId(Uri.parse(getProviderUri()), 1), contValues, null,
                        null);
            }
        }

        /**
         * Deletes every row whose profile column equals the place name; the name is bound as a
         * selection argument, so quotes need no escaping here, unlike in isMyPlaceSaved.
         */
        public void removeMyCustomPlace(DLLocationMyPlace aLocationMyPlace, Context context) {
            String where = getNameFieldMyPlaceProfile() + " = ?";
            String[] whereArgs = {
                aLocationMyPlace.getPlaceName()
            };

            context.getContentResolver().delete(Uri.parse(getProviderUri()), where, whereArgs);
        }
    }
}
