/*
 * Handles a debug broadcast that changes runtime flags: the global debug switch, the driving and
 * ML session state held by DrabeFenManager, and the navigation debug flag. Each intent passes, in
 * order, a check for extras, a check that KEY_ACCESS holds the expected value, and an optional
 * update of DLApplication.CARMODE_DEBUG. The state extras are applied only while that switch is
 * on. The switch is static, so after one broadcast turns it on, later ones may omit
 * INTENT_EXTRA_DEBUG.
 */
package com.sec.android.automotive.drivelink.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.settings.backend.navigationdata.NavigationDataManager;

public class ValidationBroadcastReceiver extends BroadcastReceiver {

    /**
     * Only intents with this action are handled; any other action is ignored without logging.
     */
    private final String ACTION_DEBUG = "com.example.voicehelper.intent.action.DEBUG";

    private final String INTENT_EXTRA_DEBUG = "INTENT_EXTRA_DEBUG";

    private final String INTENT_EXTRA_DRIVE_MODE = "INTENT_EXTRA_DRIVE_MODE";

    private final String INTENT_EXTRA_ML_MODE = "INTENT_EXTRA_ML_MODE";

    private final String KEY_ACCESS = "KEY_ACCESS";

    private final String KEY_ACCESS_PW = "ACCESS_PASSWORD_PLACEHOLDER";

    private final String INTENT_EXTRA_DEBUG_MAP = "INTENT_EXTRA_DEBUG_MAP";

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals(ACTION_DEBUG)) {

            if(intent.getExtras()==null) {
                com.sec.android.automotive.drivelink.utils.Log.e(ValidationBroadcastReceiver.class.getSimpleName(), "intent.getExtras() == null");
                return;
            }

            if(!intent.getExtras().containsKey(KEY_ACCESS)) {
                com.sec.android.automotive.drivelink.utils.Log.w(ValidationBroadcastReceiver.class.getSimpleName(),"Missed permission !");
                return;
            }

            // A KEY_ACCESS value that is not a string reads as null and fails this comparison too.
            if(!KEY_ACCESS_PW.equals(intent.getExtras().getString(KEY_ACCESS))) {
                com.sec.android.automotive.drivelink.utils.Log.w(ValidationBroadcastReceiver.class.getSimpleName(), "Wrong PW :(");
                return;
            }

            if (intent.getExtras().containsKey(INTENT_EXTRA_DEBUG)) {
                com.sec.android.automotive.drivelink.utils.Log.i(ValidationBroadcastReceiver.class.getSimpleName(), "INTENT_EXTRA_DEBUG: " +
                        intent.getExtras().getBoolean(INTENT_EXTRA_DEBUG, false));
                // getBoolean falls back to false when the value is not a boolean, so a malformed
                // extra turns debugging off.
                DLApplication.CARMODE_DEBUG = intent.getExtras().getBoolean(INTENT_EXTRA_DEBUG, false);
            }

            // An intent carrying INTENT_EXTRA_DEBUG=false switches debugging off and then stops
            // here, so its other extras are ignored.
            if (!DLApplication.CARMODE_DEBUG) {
                com.sec.android.automotive.drivelink.utils.Log.w(ValidationBroadcastReceiver.class.getSimpleName(), "CARMODE_DEBUG = false");
                return;//Cancel other commands !
            }

            if (intent.getExtras().containsKey(INTENT_EXTRA_ML_MODE)) {
                com.sec.android.automotive.drivelink.utils.Log.i(ValidationBroadcastReceiver.class.getSimpleName(), "INTENT_EXTRA_ML_MODE: " +
                        intent.getExtras().getBoolean(INTENT_EXTRA_ML_MODE, false));
                // ML mode forces drive mode off first, then sets session and state to the extra's
                // value before observers hear ML_SESSION_CHANGE.
                DrabeFenManager.getInstance().setDriveMode(false);
                DrabeFenManager.getInstance().setMLSessionEstablished(intent.getExtras().getBoolean(INTENT_EXTRA_ML_MODE, false));
                DrabeFenManager.getInstance().setMLState(intent.getExtras().getBoolean(INTENT_EXTRA_ML_MODE, false));
                DrabeFenManager.getInstance().notifyListeners(IMLStateObserver.CarStateEventTypeEnum.ML_SESSION_CHANGE);
            }

            // Handled after ML mode, so when both extras arrive the drive-mode value wins for
            // session and state: ML true with drive false leaves all three false and sends both
            // events.
            if (intent.getExtras().containsKey(INTENT_EXTRA_DRIVE_MODE)) {
                com.sec.android.automotive.drivelink.utils.Log.i(ValidationBroadcastReceiver.class.getSimpleName(), "INTENT_EXTRA_DRIVE_MODE: " +
                        intent.getExtras().getBoolean(INTENT_EXTRA_DRIVE_MODE, false));
                DrabeFenManager.getInstance().setDriveMode( intent.getExtras().getBoolean(INTENT_EXTRA_DRIVE_MODE, false));
                DrabeFenManager.getInstance().setMLSessionEstablished( intent.getExtras().getBoolean(INTENT_EXTRA_DRIVE_MODE, false));
                DrabeFenManager.getInstance().setMLState( intent.getExtras().getBoolean(INTENT_EXTRA_DRIVE_MODE, false));
                DrabeFenManager.getInstance().notifyListeners(IMLStateObserver.CarStateEventTypeEnum.DRIVING_STATE_CHANGE);
            }

            if(intent.getExtras().containsKey(INTENT_EXTRA_DEBUG_MAP)) {
                com.sec.android.automotive.drivelink.utils.Log.i(ValidationBroadcastReceiver.class.getSimpleName(),"INTENT_EXTRA_DEBUG_MAP: "+
                        intent.getExtras().getBoolean(INTENT_EXTRA_DEBUG_MAP, false));
                NavigationDataManager.DEBUG = intent.getExtras().getBoolean(INTENT_EXTRA_DEBUG_MAP, false);
            }
        }
    }
}
