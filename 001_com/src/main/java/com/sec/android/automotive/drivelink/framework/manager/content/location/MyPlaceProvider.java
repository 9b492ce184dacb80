/*
 * A template for reading saved places from a content provider. Subclasses supply the URI,
 * projection, column names and coordinate conversion, and getMyPlaces runs the query and the row
 * loop. The rows are first logged through printPlaces, and then each row with type 1 and a
 * non-null, non-zero latitude becomes a DLLocationMyPlace whose location has type MY_PLACE. A null
 * or empty cursor gives an empty list, and an exception during the loop returns the places
 * gathered so far.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class MyPlaceProvider {
    private static final String TAG = MyPlaceProvider.class.getSimpleName();

    // my place Data provider's uri
    protected abstract String getProviderUri();

    protected abstract String[] getProjection();

    // the name of the field
    protected abstract String getNameFieldMyPlaceId();

    protected abstract String getNameFieldMyPlaceType();

    protected abstract String getNameFieldMyPlaceAddress();

    protected abstract String getNameFieldMyPlaceLatitude();

    protected abstract String getNameFieldMyPlaceLongitude();

    protected abstract String getNameFieldMyPlaceProfile();

    /**
     * Receives the raw column value read as a double and must return degrees, which are then
     * stored on the location.
     */
    protected abstract double getLatLngDegree(double LatLng);

    public List<DLLocationMyPlace> getMyPlaces(Context context) {
        String providerUri = getProviderUri();
        String[] projection = getProjection();
        // With null selection, arguments and sort order, every row is returned in the provider's
        // order. This call sits outside the try, so an exception thrown here reaches the caller.
        Cursor cur = context.getContentResolver().query(
                Uri.parse(providerUri), projection, null, null, null);

        List<DLLocationMyPlace> list = new ArrayList<DLLocationMyPlace>();
        // print all for tuning.
        Log.d(TAG, "+++Begin print all data in content provider+++");
        // printPlaces leaves the cursor after the last row, which is why the loop below begins
        // with moveToFirst.
        printPlaces(cur);
        Log.d(TAG, "---End print all data in content provider---");

        // A null cursor gives the empty list.
        if (cur == null) {
            if (cur != null) {
                cur.close();
            }
            return list;
        }

        try {
            if (!cur.moveToFirst()) {// no data,
                cur.close();
                return list;
            }

            do {
                Log.d(TAG, "==============");
                String nameFieldType = getNameFieldMyPlaceType();

                // continue in a do-while jumps to the moveToNext condition, so skipped rows still
                // advance the cursor and do not loop forever.
                int type = cur.getInt(cur
                        .getColumnIndex(nameFieldType));
                if (type != 1) {
                    Log.d(TAG, "type != 1, not a map");
                    continue;
                }
                String nameFieldId = getNameFieldMyPlaceId();
                String nameFieldAddress = getNameFieldMyPlaceAddress();
                String nameFieldLatitude = getNameFieldMyPlaceLatitude();
                String nameFieldLongitude = getNameFieldMyPlaceLongitude();
                String nameFieldProfileName = getNameFieldMyPlaceProfile();

                // The raw latitude is checked before conversion, and a null or zero value drops
                // the row.
                if (!cur.isNull(cur
                        .getColumnIndex(nameFieldLatitude))) {
                    double latitude = cur.getDouble(cur
                            .getColumnIndex(nameFieldLatitude));
                    if (latitude == 0) {
                        Log.d(TAG, "latitude is not valid");
                        continue;
                    }
                    // The id stays -1 when its column is null.
                    int id = -1;// 0 is home, 1 is office.
                    String address = null;
                    // 9999 marks a missing coordinate. Latitude is known to be non-null here, so
                    // only the longitude can keep this value.
                    double dLatitude = 9999l;
                    double dLongitude = 9999l;
                    DLLocationImp location = new DLLocationImp();
                    DLLocationMyPlace myPlace = new DLLocationMyPlace();

                    if (!cur.isNull(cur
                            .getColumnIndex(nameFieldId))) {
                        id = cur.getInt(cur
                                .getColumnIndex(nameFieldId));
                    }

                    if (!cur.isNull(cur
                            .getColumnIndex(nameFieldAddress))) {
                        address = cur.getString(cur
                                .getColumnIndex(nameFieldAddress));
                    }

                    if (!cur.isNull(cur
                            .getColumnIndex(nameFieldProfileName))) {
                        String placeName = cur.getString(cur
                                .getColumnIndex(nameFieldProfileName));

                        // A stored name maps as follows: id 0 gives the label "location_home", id
                        // 1 gives "location_office" and a higher id gives the stored name itself.
                        // An id of -1 or below leaves the place name unset, though the location
                        // name is still set.
                        if (id == 0) {
                            myPlace.setPlaceName("location_home");
                        }

                        if (id == 1) {
                            myPlace.setPlaceName("location_office");
                        }

                        if (id > 1) {
                            myPlace.setPlaceName(placeName);
                        }
                        location.setLocationName(placeName);
                    }

                    if (!cur.isNull(cur
                      .getColumnIndex(nameFieldLatitude))) {
                        // The latitude is read again and converted by the subclass: unchanged for
                        // KDeviceMyPlaceProvider, or divided by one million for
                        // GeneralDeviceMyPlaceProvider.
                        dLatitude = cur.getDouble(cur.getColumnIndex(nameFieldLatitude));
                        dLatitude  = getLatLngDegree(dLatitude);
                    }

                    if (!cur.isNull(cur
                      .getColumnIndex(nameFieldLongitude))) {
                        dLongitude = cur.getDouble(cur.getColumnIndex(nameFieldLongitude));
                        dLongitude  = getLatLngDegree(dLongitude);
                    }

                    // The address may be null when its column is null.
                    location.setLocationAddress(address);
                    location.setLatitude(dLatitude);
                    location.setLongitude(dLongitude);

                    location.setLocationType(DLLocationType.MY_PLACE);
                    myPlace.setPlaceAddress(address);
                    myPlace.setLocation(location);
                    list.add(myPlace);
                } else {
                    Log.d(TAG, "latitude is not valid");
                }
            } while (cur.moveToNext());

            // Returning here still runs the finally block, which closes the cursor.
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return list;
    }

    /**
     * Walks every row and every non-BLOB column, logging a separator line per row. It returns at
     * once for a null or empty cursor and otherwise leaves the cursor after the last row.
     */
    private static void printPlaces(Cursor cur) {
        if (cur == null || !cur.moveToFirst()) {
            return;
        }
        Log.d(TAG, "=============");
        do {
            for (int i = 0; i < cur.getColumnCount(); i++) {
                if (cur.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                    // BLOB values are skipped.
                    continue;
                }
                cur.getColumnName(i);
                cur.getString(i);
            }
            Log.d(TAG, "=============");
        } while (cur.moveToNext());
    }
}
