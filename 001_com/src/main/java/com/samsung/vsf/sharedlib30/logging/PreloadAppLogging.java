package com.samsung.vsf.sharedlib30.logging;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.feature.SemFloatingFeature;

/**
 * Preload apps can send logging events via broadcast to the context provider.
 * They can send the events by using insertLog method
 *
 * Broadcast supported: com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY
 *
 */
public class PreloadAppLogging {

    /**
     * Caches only a positive result: once survey mode is seen as enabled it stays on for the
     * process, while a negative result makes each call read the feature again.
     */
    private static boolean isSurvetMode = false;
    /**
     * Sends a survey log broadcast when survey mode is enabled on the device.
     * APP_ID is the feature/screen id.
     * FEATURE is function/menu that user have used.
     * extra : extra info could go here ( no value for nonsense field)
     *
     * @param context activity context
     * @param audApp_id app id
     * @param feature feature name
     * @param extra extra info could go here ( no value for nonsense field)
     */
    public static void insertLog(Context context, String audApp_id, String feature, String extra) {
        if(isSurvetMode == false) {
            // Only the exact, case-sensitive value "TRUE" turns survey mode on; an unset feature
            // leaves it off.
            isSurvetMode = "TRUE".equals(SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE"));
        }
        if (isSurvetMode) {
            ContentValues cv = new ContentValues();
            cv.put("app_id", audApp_id);
            cv.put("feature", feature);
            // A null extra leaves the "extra" key out entirely rather than storing a null value.
            if (extra != null) {
                cv.put("extra", extra);
            }

            Intent intent = new Intent();
            intent.setAction("com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY");
            intent.putExtra("data", cv);
            // Limiting the broadcast to this one package means only the context provider receives
            // it.
            intent.setPackage("com.samsung.android.providers.context");
            context.sendBroadcast(intent);
        }
    }

    /**
     * @see #insertLog(Context, String, String, String)
     *
     * @param context activity context
     * @param audApp_id app id
     * @param feature feature name
     */
    public static void insertLog(Context context, String audApp_id, String feature) {
        // Same as the four-argument form with no extra info.
        insertLog(context, audApp_id, feature, null);
    }
}
