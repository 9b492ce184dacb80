/*
 * Holds one row of a runtime-permission list: a package name, subtitle and grant flag from the
 * caller, plus a title looked up at construction. The constructor walks the map returned by
 * VoiceUtils.getPermissionDataList. When a key equals the package name, it picks one of three
 * string resources by that key. The getters return the stored values and log the title and
 * subtitle.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceUtils;

import java.util.ArrayList;
import java.util.Map;

public class RTPermissionRowItem {
    private String title;
    private String subtitle;
    private String mPackageName;
    private Boolean isGranted;

    public RTPermissionRowItem(String packageName, String subTitle, Boolean isGranted) {
        mPackageName = packageName;
        this.subtitle = subTitle;
        this.isGranted = isGranted;
        // Only the map's keys are compared here; the permission lists held in the values are not
        // read. If no key matches, or the matching key is none of the three cases, title stays
        // null and getTitle returns null.
        Map<String, ArrayList<String>> mPermissionsData = VoiceUtils.getPermissionDataList();
        for (Map.Entry<String, ArrayList<String>> permissionData : mPermissionsData.entrySet()) {

            String servicePkg = permissionData.getKey();
            // equals is called on packageName, so the constructor needs a non-null package name.
            if (packageName.equals(servicePkg)) {
                Log.d("[RTPermissionRowItem]", "set title");
                switch (servicePkg) {
                    case "com.samsung.android.svoice":
                        Log.d("[RTPermissionRowItem]", "VOICE_SERVICE_FWK_PACKAGE_NAME");
                        this.title = DLApplication.getInstance().getApplicationContext().getResources().getString(2131691032);
                        break;
                    case "com.samsung.svoice.sync":
                        Log.d("[RTPermissionRowItem]", "VOICE_SERVICE_PACKAGE_NAME");
                        this.title = DLApplication.getInstance().getApplicationContext().getResources().getString(2131691034);
                        break;
                    case "com.samsung.android.voicewakeup":
                        Log.d("[RTPermissionRowItem]", "VOICE_WAKEUP_PACKAGE_NAME");
                        this.title = DLApplication.getInstance().getApplicationContext().getResources().getString(2131691035);
                        break;
                }
            }
        }
    }

    public String getTitle() {
        Log.d("[RTPermissionRowItem]", " Inside getTitle " + title);
        return title;
    }

    public String getSubTitle() {
        Log.d("[RTPermissionRowItem]", " Inside getSubTitle " + subtitle);
        return subtitle;
    }

    public String getmPackageName() {
        return mPackageName;
    }

}
