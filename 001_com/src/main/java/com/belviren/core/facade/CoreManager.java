package com.belviren.core.facade;

import android.content.Context;

import com.belviren.core.facade.associatedservice.IApplicationQueryManager;
import com.belviren.core.facade.audio.IAudioFocusManager;
import com.belviren.core.facade.dialogflow.IDialogFlow;
import com.belviren.core.facade.endpoints.FieldIdsInterface;
import com.belviren.core.facade.endpoints.IEndpointManager;
import com.belviren.core.facade.lmtt.ILmttClientEventHandler;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.facade.logging.IUserLoggingEngine;
import com.belviren.core.facade.phrasespotter.IPhraseSpotter;
import com.belviren.core.facade.terms.ITermsManager;
import com.belviren.core.facade.tts.ITTSEngine;
import com.belviren.core.internal.CoreVersion;
import com.belviren.core.internal.ResourceIdProvider;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.associatedservice.ApplicationQueryManager;
import com.belviren.core.internal.audio.AudioFocusManager;
import com.belviren.core.internal.audio.TTSEngine;
import com.belviren.core.internal.dialogmanager.DialogFlow;
import com.belviren.core.internal.dialogmanager.EndpointDetectionDuration;
import com.belviren.core.internal.lmtt.event.LmttEventHandler;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.notification.NotificationPopUpFactory;
import com.belviren.core.internal.phrasespotter.PhraseSpotter;
import com.belviren.core.internal.terms.TermsManager;
import com.belviren.core.internal.userlogging.UserLoggingEngine;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.sdk.recognition.RecognitionMode;

import java.util.Map;

/**
 * Use CoreManager to get functional facades of Core SDK: dialog flow, phrase
 * spotter, application adapter, query manager, resource provider, endpoint
 * manager, TTS engine, terms manager, user logging engine, and audio focus
 * manager
 */
public final class CoreManager {
    /**
     * All members are static, and the private constructor keeps anyone from creating an instance.
     */
    private CoreManager(){}

    /**
     * Initializes CoreManager.
     *
     * @param appContext
     *            Android Context
     * @param notificationPopUpFactory
     *            instance of NotificationPopUpFactory
     * @param appBase
     *            base url of content provider for application query results
     * @param clientInfo
     *            client information
     * @param overrides
     *            dialog flow fieldid timeout overrides
     */
    public static void initCore(Context appContext, NotificationPopUpFactory notificationPopUpFactory, String appBase, IClientInfo clientInfo, Map<FieldIdsInterface, EndpointDetectionDuration> overrides) {
        // clientInfo is read several times below, so a null is rejected up front with
        // IllegalArgumentException rather than a later NullPointerException.
        if (clientInfo == null) {
            throw new IllegalArgumentException("IClientInfo cannot be null");
        }

        // This overload passes the recognition mode on exactly as returned, including null. Only
        // the overload without appBase replaces a null mode with CLOUD.
        RecognitionMode recoMode = clientInfo.getRecognitionMode();

        // The app version is always sent in its expanded form, never raw. appBase and overrides
        // are forwarded as given.
        BelvirenAndroidCore.init(appContext, clientInfo.getResourceProvider(),
                clientInfo.getBelvirenApp(), clientInfo.getAppId(),
                clientInfo.getAppName(),
                expandSoftwareVersion(clientInfo.getAppVersion()),
                clientInfo.getSalesCode(), clientInfo.getServerDetails(),
                recoMode, notificationPopUpFactory, appBase, overrides, clientInfo.isUseEmbeddedDialogManager());
    }

    /**
     * Initializes CoreManager
     * @param appContext
     *            Android Context
     * @param notificationPopUpFactory
     *            instance of NotificationPopUpFactory
     *
     * @param clientInfo
     *            client information
     * @param overrides
     *            dialog flow fieldid timeout overrides
     */
    public static void initCore(Context appContext, NotificationPopUpFactory notificationPopUpFactory, IClientInfo clientInfo, Map<FieldIdsInterface, EndpointDetectionDuration> overrides) {
        // Same null check as the other overload, for the same reason.
        if (clientInfo == null) {
            throw new IllegalArgumentException("IClientInfo cannot be null");
        }

        RecognitionMode recoMode = clientInfo.getRecognitionMode();

        // A client that reports no recognition mode gets cloud recognition.
        if (recoMode == null) {
            recoMode = RecognitionMode.CLOUD;
        }

        // This form has no appBase and calls the BelvirenAndroidCore.init variant without it. The
        // overrides are forwarded unchanged.
        BelvirenAndroidCore.init(appContext, clientInfo.getResourceProvider(),
                clientInfo.getBelvirenApp(), clientInfo.getAppId(),
                clientInfo.getAppName(),
                expandSoftwareVersion(clientInfo.getAppVersion()),
                clientInfo.getSalesCode(), clientInfo.getServerDetails(),
                recoMode, notificationPopUpFactory, 
                overrides, clientInfo.isUseEmbeddedDialogManager());
    }

    /**
     * Both constants are fixed parts of every expanded version string. Changing either changes the
     * string sent from both initCore overloads.
     */
    private static final String EXPANDED_SW_VERSION_DISAMBIGUATOR = "13";
    private static final String EXPANDED_SW_VERSION_SEPARATOR = "APP";

    /**
     * Expands the software version.
     *
     * @param appVersion
     *            application version
     *
     * @return the application version plus the core version plus a string for
     *         disambiguation
     */
    public static String expandSoftwareVersion(String appVersion) {
        // Format is disambiguator.coreVersion.APP.appVersion. For example, appVersion "1.0" with
        // core version "2.6.9.18467" gives "13.2.6.9.18467.APP.1.0". A null appVersion is appended
        // as the text "null", so no exception is thrown.
        return new StringBuilder(EXPANDED_SW_VERSION_DISAMBIGUATOR).append(".").append(getCoreVersion()).append(".").append(EXPANDED_SW_VERSION_SEPARATOR).append(".").append(appVersion).toString();
    }

    /**
     * Destroys CoreManager.
     */
    public static void destroyCore() {
        // CoreManager itself holds no fields besides constants, so there is nothing here to clear.
        // Teardown is delegated.
        BelvirenAndroidCore.destroy();
    }

    /**
     * Gets IDialogFlow.
     *
     * @return IDialogFlow instance
     */
    public static IDialogFlow dialogFlow() {
        return DialogFlow.getInstance();
    }

    /**
     * Gets IPhraseSpotter.
     *
     * @return IPhraseSpotter instance
     */
    public static IPhraseSpotter phraseSpotter() {
        return PhraseSpotter.getInstance();
    }

    /**
     * Gets IApplicationAdapter.
     *
     * @return IApplicationAdapter instance
     */
    public static IApplicationAdapter applicationAdapter() {
        return ApplicationAdapter.getInstance();
    }

    /**
     * Gets IApplicationQueryManager.
     *
     * @param appContext
     *            the application Context
     * @param binariesBase
     *            base url for results content provider
     *
     * @return IApplicationQueryManager instance
     */
    public static IApplicationQueryManager  queryManager(Context appContext, String binariesBase) {
        // appContext and binariesBase are handed straight through, and this facade does no checks
        // on them.
        return ApplicationQueryManager.getInstance(appContext, binariesBase);
    }

    /**
     * Gets ResourceProvider.
     *
     * @return ResourceIdProvider instance
     */
    public static ResourceIdProvider resourceProvider() {
        return BelvirenAndroidCore.getResourceProvider();
    }

    /**
     * Gets IEndpointManager.
     *
     * @return IEndpointManager instance
     */
    public static IEndpointManager endpointManager() {
        return BelvirenAndroidCore.getEndpointManager();
    }

    /**
     * Gets ITTSEngine.
     *
     * @param appContext
     *            the application Context
     *
     * @return ITTSEngine instance
     */
    public static ITTSEngine ttsEngine(Context appContext) {
        return TTSEngine.getInstance(appContext);
    }

    /**
     * Gets ITermsManager.
     *
     * @return ITermsManager instance
     */
    public static ITermsManager termsManager() {
        return TermsManager.getInstance();
    }

    /**
     * Gets the CoreVersion.
     *
     * @return the version in the format of <major>.<minor>.<patch>.<svn>
     */
    public static String getCoreVersion() {
        // Follows the documented <major>.<minor>.<patch>.<svn> form, currently "2.6.9.18467".
        return CoreVersion.FULL_VERSION;
    }

    /**
     * Gets LoggingEngine.
     *
     * @return LoggingEngine instance
     */
    public static IUserLoggingEngine userLoggingEngine() {
        return UserLoggingEngine.getInstance();
    }

    /**
     * Gets AudioFocusManager.
     *
     * @param appContext
     *            the application Context
     * @return IAudioFocusManager instance
     */
    public static IAudioFocusManager audioFocusManager(Context appContext) {
        return AudioFocusManager.getInstance(appContext);
    }

    /**
     * Gets LmttClientEventHandler.
     *
     * @return LmttClientEventHandler instance
     */
    public static ILmttClientEventHandler getLmttClientEventHandler() {
        return LmttEventHandler.getInstance();
    }

    /**
     * Gets an ILogger for use by some other class in the host application
     *
     * @param forClass
     *            the __class__ in the host application that will do the logging
     * @return the ILogger
     */
    public static com.belviren.core.facade.logging.ILogger logger(Class<?> forClass) {
        // All four logger overloads forward their arguments unchanged to the matching
        // Logger.getLogger overload.
        return Logger.getLogger(forClass);
    }

    /**
     * Gets an ILogger for use by some other class in the host application
     *
     * @param forClass
     *            the __class__ in the host application that will do the logging
     * @param rawLogging
     *            true if to use raw (as opposed to serialized) logging
     * @return the ILogger
     */
    public static com.belviren.core.facade.logging.ILogger logger(Class<?> forClass, boolean rawLogging) {
        return Logger.getLogger(forClass, rawLogging);
    }

    /**
     * Gets an ILogger for use by some other class in the host application
     *
     * @param forClass
     *            the __class__ in the host application that will do the logging
     * @param headPrefix
     *            string that gets prefixed onto all the log text from this ILogger
     * @return the ILogger
     */
    public static com.belviren.core.facade.logging.ILogger logger(Class<?> forClass, String headPrefix) {
        return Logger.getLogger(forClass, headPrefix);
    }

    /**
     * Gets an ILogger for use by some other class in the host application
     *
     * @param forClass
     *            the __class__ in the host application that will do the logging
     * @param headPrefix
     *            string that gets prefixed onto all the log text from this ILogger
     * @param rawLogging
     *            true if to use raw (as opposed to serialized) logging
     * @return the ILogger
     */
    public static com.belviren.core.facade.logging.ILogger logger(Class<?> forClass, String headPrefix, boolean rawLogging) {
        return Logger.getLogger(forClass, headPrefix, rawLogging);
    }
};
