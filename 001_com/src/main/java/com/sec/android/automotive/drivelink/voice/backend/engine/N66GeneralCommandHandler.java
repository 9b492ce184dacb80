/*
 * Opens an app named by a voice result. onHandleAppInfoData rejects data without a package name by
 * reporting an unsupported domain to the engine's error listener. Otherwise it wraps the app name
 * and package in an AppInfo and asks each general-command listener registered with
 * CarmodeVoiceEngine to open it.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import com.samsung.vsf.sharedlib.database.AppInfoData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.Data.AppInfo;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IGeneralCommandListener;

import java.util.ArrayList;

public class N66GeneralCommandHandler {
    private static final String TAG = "N66GeneralCommandHandler";


    public void onHandleAppInfoData(AppInfoData mInfo) {
        if (mInfo == null ||
                mInfo.getPackageName() == null) {
            Log.d(TAG, "onHandleAppInfoData : appinfo or package name are null");
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
            // Returning here means no listener sees the request.
            return;

        }

        Log.d(TAG, "onHandleAppInfoData : action = " + mInfo.getAction()
                + ", app name = " + mInfo.getAppName()
                + ", package = " + mInfo.getPackageName());
        // The two integer arguments are passed as 0, and this single AppInfo instance is handed to
        // every listener.
        AppInfo mAppInfo = new AppInfo(mInfo.getAppName(), 0, mInfo.getPackageName(), 0);
        ArrayList<IGeneralCommandListener> mListener
                = CarmodeVoiceEngine.getInstance().getGeneralCommandListenerList();

        for (IGeneralCommandListener mIGeneralCommandListener : mListener) {
            mIGeneralCommandListener.onOpenApp(mAppInfo);
        }

    }

}
