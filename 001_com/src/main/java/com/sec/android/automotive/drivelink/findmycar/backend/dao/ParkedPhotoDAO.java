package com.sec.android.automotive.drivelink.findmycar.backend.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.findmycar.backend.data.ParkedPhoto;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.dao.IParkedPhotoDAO;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedPhoto;
import com.sec.android.automotive.drivelink.utils.FileUtils;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Parking mode photo stored as JSON in shared preferences.
 */
public class ParkedPhotoDAO implements IParkedPhotoDAO {
    private static final String TAG = ParkedPhotoDAO.class.getSimpleName();
    private Context mContext;

    public ParkedPhotoDAO(Context context) {
        mContext = context;
    }

    /**
     * Get a parked mode photo from database.
     * @return parkedphoto found from database
     */
    @Override
	public IParkedPhoto get() {
        Log.d(TAG, "get");
        // One key holds the only stored photo. An empty string means no photo is stored.
        String photo = CommonSharedPreferences.getInstance().getValue("PARKING_MODE_PHOTO_CAR_PARKED", "");
        IParkedPhoto resultPhoto = null;
        if (photo != null && !photo.isEmpty()) {
            // JSON that fails to parse gives null, so get returns null just as if nothing were
            // stored.
            resultPhoto =  jsonToPhoto(photo);

            if (resultPhoto != null) {
                Log.v(TAG, "photo = " + photo);
            }
        }
        return resultPhoto;
    }

    /**
     * Save a parked mode photo to database.
     * @param photo photo to be saved in database
     * @return true if photo is saved
     */
    @Override
	public boolean save(IParkedPhoto photo) {
        Log.d(TAG, "save");
        if (photo == null) {
            Log.d(TAG, "photo is null");
            return false;
        }

        // This overwrites any photo already stored under the key.
        String photoJson = photo.toJson();

        CommonSharedPreferences.getInstance().put("PARKING_MODE_PHOTO_CAR_PARKED", photoJson);
        Log.v(TAG, "saved photo = " + photoJson);
        return true;
    }

    /**
     * Delete a parked mode photo from database.
     * @param photo photo to be deleted from database
     * @return true if photo is deleted
     */
    @Override
	public boolean delete(IParkedPhoto photo) {
        Log.d(TAG, "delete");
        // photo must not be null. The files are deleted first and then the key is cleared. The
        // result is true whatever the file deletions did.
        FileUtils.deleteFile(photo.getImagePath());
        FileUtils.deleteFile(photo.getThumbnailPath());

        CommonSharedPreferences.getInstance().put("PARKING_MODE_PHOTO_CAR_PARKED", "");

        return true;
    }

    /**
     * Convert JSON to ParkedPhoto
     * @param string string to be converted to ParkedPhoto
     * @return ParkedPhoto or null
     */
    private IParkedPhoto jsonToPhoto(String string) {
        if (string == null) {
            return null;
        }

        IParkedPhoto photo = null;

        // Any exception during parsing is logged and turned into null.
        try {
            Gson gson = new Gson();

            photo = gson.fromJson(string, ParkedPhoto.class);

        } catch (Exception ex) {
            Log.e(TAG, "Invalid JSON string: " + string);
        }

        return photo;
    }
}
