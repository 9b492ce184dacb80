package com.belviren.core.internal;

import android.content.Context;
import android.util.Log;

import com.belviren.core.facade.endpoints.FieldIdsInterface;
import com.belviren.core.facade.endpoints.IEndpointManager;
import com.belviren.core.facade.userdata.IDeleteUserDataCallback;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.DialogFlow;
import com.belviren.core.internal.dialogmanager.EndpointDetectionDuration;
import com.belviren.core.internal.notification.NotificationPopUpFactory;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.userdata.UserDataManager;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.util.BelvirenApplicationInterface;
import com.belviren.core.internal.util.CoreServerInfo;
import com.belviren.sdk.VLSdk;
import com.belviren.sdk.recognition.RecognitionMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The core's state from initCore to destroyCore: who the client is, its resources and servers,
 * the recognition mode, and the endpointing of each dialog field. init creates the speech SDK.
 */
public final class BelvirenAndroidCore {
    private static final String TAG = BelvirenAndroidCore.class.getSimpleName();

    private static ResourceIdProvider resourceProvider;
    private static BelvirenApplicationInterface belvirenApp;
    private static String appId;
    private static String appName;
    private static String appVersion;
    private static String salesCode;
    private static CoreServerInfo serverInfo;
    private static RecognitionMode sdkRecoMode;
    private static NotificationPopUpFactory notificationPopUpFactory;
    private static String appBase;
    private static boolean useEmbeddedDialogManager;
    private static final EndpointManager endpointManager = new EndpointManager();

    private BelvirenAndroidCore() {
    }

    /** Initializes the core as an associated service, whose query results are under appBase. */
    public static void init(Context context, ResourceIdProvider resourceProvider, BelvirenApplicationInterface belvirenApp,
            String appId, String appName, String appVersion, String salesCode, CoreServerInfo serverInfo,
            RecognitionMode recoMode, NotificationPopUpFactory notificationPopUpFactory, String appBase,
            Map<FieldIdsInterface, EndpointDetectionDuration> overrides, boolean useEmbeddedDialogManager) {
        BelvirenAndroidCore.appBase = appBase;
        init(context, resourceProvider, belvirenApp, appId, appName, appVersion, salesCode, serverInfo, recoMode,
                notificationPopUpFactory, overrides, useEmbeddedDialogManager);
    }

    public static void init(Context context, ResourceIdProvider resourceProvider, BelvirenApplicationInterface belvirenApp,
            String appId, String appName, String appVersion, String salesCode, CoreServerInfo serverInfo,
            RecognitionMode recoMode, NotificationPopUpFactory notificationPopUpFactory,
            Map<FieldIdsInterface, EndpointDetectionDuration> overrides, boolean useEmbeddedDialogManager) {
        Log.d(TAG, "init " + appId + " " + appVersion + " mode=" + recoMode);
        if (ApplicationAdapter.getInstance().getApplicationContext() == null) {
            ApplicationAdapter.getInstance().init(context);
        }
        BelvirenAndroidCore.resourceProvider = resourceProvider;
        BelvirenAndroidCore.belvirenApp = belvirenApp;
        BelvirenAndroidCore.appId = appId;
        BelvirenAndroidCore.appName = appName;
        BelvirenAndroidCore.appVersion = appVersion;
        BelvirenAndroidCore.salesCode = salesCode;
        BelvirenAndroidCore.serverInfo = serverInfo;
        BelvirenAndroidCore.sdkRecoMode = recoMode;
        BelvirenAndroidCore.notificationPopUpFactory = notificationPopUpFactory;
        BelvirenAndroidCore.useEmbeddedDialogManager = useEmbeddedDialogManager;
        endpointManager.setOverrides(overrides);
        VLSdk.create(context, appVersion, recoMode, useEmbeddedDialogManager, Settings.getLanguageApplication());
    }

    /** Ends the dialog and releases the speech SDK. */
    public static void destroy() {
        DialogFlow.destroyInstance();
        VLSdk.destroy();
        appBase = null;
    }

    public static ResourceIdProvider getResourceProvider() {
        return resourceProvider;
    }

    public static BelvirenApplicationInterface getBelvirenApp() {
        return belvirenApp;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getSalesCode() {
        return salesCode;
    }

    public static NotificationPopUpFactory getNotificationPopUpFactory() {
        return notificationPopUpFactory;
    }

    public static boolean isUseEmbeddedDialogManager() {
        return useEmbeddedDialogManager;
    }

    public static IEndpointManager getEndpointManager() {
        return endpointManager;
    }

    public static RecognitionMode getSDKRecoMode() {
        return sdkRecoMode;
    }

    public static CoreServerInfo getServerInfo() {
        return serverInfo;
    }

    /** Takes new server hosts, e.g. after the client's server settings changed. */
    public static void updateServerInfo(CoreServerInfo info) {
        serverInfo = info;
    }

    /** True when the core runs as a service of another application, whose results are under appBase. */
    public static boolean isAssociatedService() {
        return appBase != null;
    }

    /** The dialog field id of a field the client names. */
    public static DialogFieldID getFieldId(FieldIdsInterface fieldId) {
        return DialogFieldID.buildFromString(fieldId.getValue());
    }

    /** Asks the server to delete the user's data; with deleteLocalData, local data goes too once it did. */
    public static void deleteAllPersonalData(boolean deleteLocalData, IDeleteUserDataCallback callback) {
        UserDataManager.deleteUserDataOnServer(deleteLocalData, callback);
    }

    public static void deleteLocalApplicationData() {
        UserDataManager.clearLocalData();
    }

    /** How long a silence ends the user's speech in each dialog field. */
    private static final class EndpointManager implements IEndpointManager {
        private final Map<String, EndpointDetectionDuration> durations = new HashMap<String, EndpointDetectionDuration>();

        synchronized void setOverrides(Map<FieldIdsInterface, EndpointDetectionDuration> overrides) {
            durations.clear();
            if (overrides != null) {
                for (Map.Entry<FieldIdsInterface, EndpointDetectionDuration> entry : overrides.entrySet()) {
                    durations.put(entry.getKey().getValue(), entry.getValue());
                }
            }
        }

        @Override
        public synchronized EndpointDetectionDuration getEndpointDetectionDuration(DialogFieldID fieldId) {
            EndpointDetectionDuration duration = fieldId == null ? null : durations.get(fieldId.getFieldId());
            return duration == null ? EndpointDetectionDuration.MEDIUM : duration;
        }

        @Override
        public synchronized void setEndpointDetectionDuration(FieldIdsInterface fieldId, EndpointDetectionDuration duration) {
            durations.put(fieldId.getValue(), duration);
        }
    }
}
