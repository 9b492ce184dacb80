/*
 * Routes a settings-domain voice response either to the car-mode voice engine's listeners or to
 * its error listener. The public entry point takes the SVResponse and, when it carries no parsed
 * settings data, acts only on the "PLM Sync" action. Otherwise it hands the parsed SettingsData to
 * the private overload, which dispatches by action name. Notification on/off actions reach each
 * registered general-command listener, "No Reco" is reported as a no-match error, and volume or
 * unrecognized actions are reported as an unsupported domain.
 */
package com.sec.android.automotive.drivelink.voice.vsf30;

import android.util.Log;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib.database.SettingsData;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IGeneralCommandListener;

import java.util.ArrayList;
import java.util.Iterator;

public class N66SettingsCmdHandler {
    private static final String TAG = (" VSF3.0 : " + N66SettingsCmdHandler.class.getSimpleName());

    /**
     * Compares the action name against fixed phrases in order, ignoring case, and the first match
     * wins. Both volume actions are reported as unsupported rather than carried out.
     */
    private static void onSettingsDataReceived(SettingsData settingsData) {
        if (settingsData.getActionName().equalsIgnoreCase("Volume Up - Up")) {
            Log.d(TAG, "N66CarMode--- execute :  Volume Up");
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
        } else if (settingsData.getActionName().equalsIgnoreCase("Volume Down - Down")) {
            Log.d(TAG, "N66CarMode--- execute :  Volume Up");
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
        } else if (settingsData.getActionName().equalsIgnoreCase("Notifications On") || settingsData.getActionName().equalsIgnoreCase("Notifications Already On")) {
            Log.i(TAG, "turn on notifications mode ");
            ArrayList generalCommandListenerList = CarmodeVoiceEngine.getInstance().getGeneralCommandListenerList();
            // A null or empty listener list skips notification without reporting any error.
            if (generalCommandListenerList != null && generalCommandListenerList.size() > 0) {
                Iterator it = generalCommandListenerList.iterator();
                while (it.hasNext()) {
                    ((IGeneralCommandListener) it.next()).onChangeNotificationsMode(true);
                }
            }
        } else if (settingsData.getActionName().equalsIgnoreCase("Notifications Off") || settingsData.getActionName().equalsIgnoreCase("Notifications Already Off")) {
            Log.i(TAG, "turn off notifications mode off ");
            ArrayList generalCommandListenerList = CarmodeVoiceEngine.getInstance().getGeneralCommandListenerList();
            if (generalCommandListenerList != null && generalCommandListenerList.size() > 0) {
                Iterator it = generalCommandListenerList.iterator();
                while (it.hasNext()) {
                    ((IGeneralCommandListener) it.next()).onChangeNotificationsMode(false);
                }
            }
        } else if (settingsData.getActionName().equalsIgnoreCase("No Reco")) {
            com.sec.android.automotive.drivelink.utils.Log.i(TAG, "No Reco please repeat");
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
        } else {
            Log.i(TAG, "action name is " + settingsData.getActionName());
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
        }
    }

    public static void onSettingsDataReceived(SVResponse response) {
        String spokenText = response.getSpokenText();
        String actionName = response.getActionName();
        // The cast assumes the parsed payload of a settings response is SettingsData or null.
        SettingsData settingsData = (SettingsData) response.getParsedData();
        // Without parsed data, only "PLM Sync" has an effect: it passes the spoken text to each
        // general-command listener's onSync, with null as the first argument. Any other action
        // without data returns without reporting an error.
        if (settingsData == null) {
            if (actionName.equalsIgnoreCase("PLM Sync")) {
                Log.i(TAG, "PLM_SYNC ");
                ArrayList generalCommandListenerList = CarmodeVoiceEngine.getInstance().getGeneralCommandListenerList();
                if (generalCommandListenerList != null && generalCommandListenerList.size() > 0) {
                    Iterator it = generalCommandListenerList.iterator();
                    while (it.hasNext()) {
                        ((IGeneralCommandListener) it.next()).onSync(null, spokenText);
                    }
                    return;
                }
                return;
            }
            return;
        }
        // With parsed data, the action name inside SettingsData decides the dispatch, not the
        // response's own action name.
        onSettingsDataReceived(settingsData);
    }
}
