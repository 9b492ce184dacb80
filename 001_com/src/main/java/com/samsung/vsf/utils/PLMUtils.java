package com.samsung.vsf.utils;

import android.content.Context;
import android.content.Intent;

import com.samsung.vsf.constants.ServiceConstants;
import com.samsung.vsf.core.utils.VSFServiceUtils;
import com.samsung.vsf.shared.logging.VSFLog;

/**
 * Requests to the personal language model upload service of the voice service framework. The
 * provider queries (status, terms, wake-up word sync) are those of the shared library; the service
 * requests carry the service's locale and the server it uses.
 */
public class PLMUtils extends com.samsung.vsf.sharedlib.utils.PLMUtils {

    private final static String SYNC_PACKAGE = "com.samsung.svoice.sync";
    private final static String SYNC_SERVICE = SYNC_PACKAGE + ".PlmUploadService";
    private static final String LOCALE = "locale";
    private static final String IP = "ip";
    private static final String PORT = "port";
    private static final String FORCE = "force";

    /**
     * Starts an upload of the user's data to the current server; force uploads even unchanged data.
     */
    public static void requestSync(boolean force, Context context) {
        Intent intent = newServiceIntent(INTENT_PLM_SERVICE_START, context);
        intent.putExtra(IP, ServiceConstants.SERVER_HOST_IP);
        intent.putExtra(PORT, ServiceConstants.PORT);
        intent.putExtra(FORCE, force);
        startService(context, intent);
    }

    public static void onLaunchageChange(String locale, Context context) {
        Intent intent = newServiceIntent(INTENT_PLM_LANGUAGE_CHANGE, context);
        intent.putExtra(LOCALE, locale);
        startService(context, intent);
    }

    /**
     * The wake-up word belongs to the uploaded data, so a change of it is a forced upload.
     */
    public static void wakeupWordPLMSyncRequest(Context context) {
        requestSync(true, context);
    }

    public static void requestPLMWipe(Context context) {
        startService(context, newServiceIntent(INTENT_PLM_SERVICE_WIPE, context));
    }

    private static Intent newServiceIntent(String action, Context context) {
        Intent intent = new Intent(action);
        intent.setClassName(SYNC_PACKAGE, SYNC_SERVICE);
        intent.putExtra(LOCALE, VSFServiceUtils.getcurrentServiceLocale(context));
        return intent;
    }

    private static void startService(Context context, Intent intent) {
        if (context.startService(intent) == null) {
            VSFLog.info(TAG, "upload service not installed : " + intent.getAction());
        }
    }
}
