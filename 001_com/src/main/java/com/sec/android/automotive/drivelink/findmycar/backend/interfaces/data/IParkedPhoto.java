package com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data;

/**
 * Photo of the parking spot: the path of the picture and of its thumbnail.
 */
public interface IParkedPhoto extends IParkedInfo {

    public String getImagePath();

    public void setImagePath(String path);

    public String getThumbnailPath();

    public void setThumbnailPath(String path);
}
