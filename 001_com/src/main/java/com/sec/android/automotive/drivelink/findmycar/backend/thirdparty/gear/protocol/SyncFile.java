package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.protocol;

import com.sec.android.automotive.drivelink.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Information about a file synchronized with Gear.
 */
public class SyncFile {

    /**
     * TAG
     */
    private static final String TAG = "FMCGear." + SyncFile.class.getSimpleName();

    /**
     * File Type
     */
    private FileType fileType;

    /**
     * File Size
     */
    private long fileSize;

    /**
     * Get file type
     *
     * @return FileType
     */
    public FileType getFileType() {
        return fileType;
    }

    /**
     * @param fileType FileType
     */
    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    /**
     * Get file size
     *
     * @return fileSize
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * @param fileSize File size
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }


    /**
     * The ids must match the resourceType mapping in fromJson, which is 0 for IMAGE and 1 for
     * VOICEMEMO.
     */
    public enum FileType {
        IMAGE("jpg", 0, "image/jpeg"),
        VOICEMEMO("m4a", 1, "audio/mp4");

        private String fileType;
        private int id;
        private String mimeType;

        FileType(String fileType, int id, String mimeType) {
            this.fileType = fileType;
            this.id = id;
            this.mimeType = mimeType;
        }

        public String getFileExtension() {
            return fileType;
        }

        public int getID() {
            return id;
        }

        public String getMimeType() {
            return mimeType;
        }
    }

    /**
     * Method that generate a syncFile object from a JSON.
     *
     * @param itemJSON JSON in to Parse.
     * @return True if all went ok.
     */
    public boolean fromJson(JSONObject itemJSON) {

        // Check if the JSON Object is valid
        if (itemJSON == null) {
            return false;
        }

        // fileSize is stored before resourceType is read. A missing resourceType returns false
        // with the new size already kept.
        try {
            // Read the received information
            this.fileSize = itemJSON.getLong("fileSize");
            int fileType = itemJSON.getInt("resourceType");
            if (fileType == 0) {
                this.fileType = FileType.IMAGE;
            } else if (fileType == 1) {
                this.fileType = FileType.VOICEMEMO;
            } else {
                // An unknown type is logged, but the method still returns true with a null file
                // type, so callers must check getFileType before using it.
                Log.e(TAG, "fromJson file type error. received type = " + fileType);
                this.fileType = null;
            }
        } catch (JSONException ex) {
            Log.w(TAG, "fromJson error: " + ex.getMessage());
            return false;
        }
        return true;
    }

}
