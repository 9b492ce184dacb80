/*
 * Callbacks for general voice commands: sync results with a VoiceConstants.SyncState and a
 * message, changes to notification mode, and opening an app described by AppInfo.
 */
package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

import com.sec.android.automotive.drivelink.voice.backend.common.Data.AppInfo;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;

public interface IGeneralCommandListener {
    void onSync(VoiceConstants.SyncState syncState, String message);

    void onChangeNotificationsMode(boolean notification);

    void onOpenApp(AppInfo appInfo);
}
