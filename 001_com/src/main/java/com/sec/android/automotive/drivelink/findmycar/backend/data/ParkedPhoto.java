/*
 * Holds a parking photo's capture time and the paths of its image and thumbnail, turned into JSON
 * with Gson for ParkedPhotoDAO to store. When the entry is removed, the DAO deletes both files by
 * these paths.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.data;

import com.google.gson.Gson;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedPhoto;

import java.util.Date;

/**
 * Parking mode photo table.
 */
public class ParkedPhoto implements IParkedPhoto {

    private Date mDateSaved;                /*!< Captured time of a photo */
    private String mImagePath;              /*!< Photo file path */
    private String mThumbnailPath;          /*!< Photo thumbnail file path */

    public Date getDateSaved() {
        return mDateSaved;
    }

    public void setDateSaved(Date time) {
        this.mDateSaved = time;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String path) {
        this.mImagePath = path;
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    public void setThumbnailPath(String path) {
        this.mThumbnailPath = path;
    }

    @Override
    public String toJson() {
        Gson gson = new Gson();

        // Gson writes the private fields under their own names, so renaming a field keeps stored
        // JSON from filling it.
        return gson.toJson(this);
    }

}
