package com.sec.android.automotive.drivelink.firstaccess.ui;

/**
 * One permission of the permission screen: its icon, title and what it is used for.
 */
public class PermissionDetails {

    private final int imageID;
    private final String permissionTitle;
    private final String permissionSubTitle;

    public PermissionDetails(int imageID, String permissionTitle, String permissionSubTitle) {
        this.imageID = imageID;
        this.permissionTitle = permissionTitle;
        this.permissionSubTitle = permissionSubTitle;
    }

    public int getImageID() {
        return imageID;
    }

    public String getPermissionTitle() {
        return permissionTitle;
    }

    public String getPermissionSubTitle() {
        return permissionSubTitle;
    }
}
