package com.sec.android.automotive.drivelink.findmycar.backend;

import android.os.Environment;

import com.sec.android.automotive.drivelink.DLApplication;

import java.io.File;

/**
 * Where find my car keeps the parking photo and voice record. The plain paths are on the external
 * storage; the _DATA paths are in the app's own data folder, where the files are moved while the
 * app runs.
 */
public class FindMyCarConstants {

    public static final String BASE_DIR_FULL_PATH = Environment.getExternalStorageDirectory() + File.separator + "FindMyCar";
    public static final String BASE_DIR_FULL_PATH_DATA = DLApplication.getInstance().getApplicationContext().getFilesDir() + File.separator + "FindMyCar";

    public static final String EXTERNAL_PHOTO_DIR = BASE_DIR_FULL_PATH + File.separator + "photo";
    public static final String DATA_PHOTO_DIR = BASE_DIR_FULL_PATH_DATA + File.separator + "photo";

    public static final String PHOTO_FULLPATH = BASE_DIR_FULL_PATH + File.separator + "parkedphoto.jpg";
    public static final String TEMP_PHOTO_FULLPATH = EXTERNAL_PHOTO_DIR + File.separator + "parkedphoto_temp.jpg";
    public static final String THUMBNAIL_PHOTO_FULLPATH = BASE_DIR_FULL_PATH + File.separator + "parkedphoto_thumbnail.jpg";
    public static final String TEMP_THUMBNAIL_PHOTO_FULLPATH = EXTERNAL_PHOTO_DIR + File.separator + "parkedphoto_thumbnail_temp.jpg";

    public static final String RECORD_FULLPATH = BASE_DIR_FULL_PATH + File.separator + "parkedrecord.m4a";
    public static final String RECORD_FULLPATH_DATA = BASE_DIR_FULL_PATH_DATA + File.separator + "parkedrecord.m4a";
    public static final String TEMP_RECORD_FULLPATH = BASE_DIR_FULL_PATH + File.separator + "parkedrecord_temp.m4a";
    public static final String TEMP_RECORD_FULLPATH_DATA = BASE_DIR_FULL_PATH_DATA + File.separator + "parkedrecord_temp.m4a";

    /**
     * Width and height in pixels of the photo thumbnail.
     */
    public static final int THUMBNAIL_WIDTH = 200;
}
