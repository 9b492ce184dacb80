package com.belviren.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belviren.sdk.edm.VLEmbeddedDialogManager;
import com.belviren.sdk.filedownload.VLDownloadService;
import com.belviren.sdk.internal.VLComponentManager;
import com.belviren.sdk.internal.VLDownloadServiceImpl;
import com.belviren.sdk.internal.VLEmbeddedDialogManagerImpl;
import com.belviren.sdk.internal.VLSensorySpotterImpl;
import com.belviren.sdk.internal.VLTrainerImpl;
import com.belviren.sdk.internal.recognizer.embedded.vocon.VoconController;
import com.belviren.sdk.internal.settings.Settings;
import com.belviren.sdk.recognition.RecognitionMode;
import com.belviren.sdk.recognition.spotter.VLSpotter;
import com.belviren.sdk.training.VLTrainer;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainer;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerCallback;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerControl;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerSlotsUpdate;

/**
 * Entry point of the speech SDK: created once by the core with the application's version, the
 * recognition mode it supports and whether the embedded dialog manager is used; hands out the
 * SDK's components.
 */
public final class VLSdk {
    private static VLSdk instance;

    private final Context context;
    private final String appVersion;
    private final RecognitionMode recognitionMode;
    private final boolean useEDM;
    private final VLComponentManager componentManager = new VLComponentManager();
    private final Handler handler;

    private VoconController voconController;
    private VLDownloadServiceImpl downloadService;
    private VLEmbeddedDialogManagerImpl embeddedDialogManager;

    private VLSdk(Context context, String appVersion, RecognitionMode recognitionMode, boolean useEDM) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appVersion = appVersion;
        this.recognitionMode = recognitionMode == null ? RecognitionMode.CLOUD : recognitionMode;
        this.useEDM = useEDM;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** Creates the SDK, or returns the one already created. */
    public static synchronized VLSdk create(Context context, String appVersion, RecognitionMode recognitionMode,
            boolean useEDM, String language) {
        if (instance == null) {
            instance = new VLSdk(context, appVersion, recognitionMode, useEDM);
        }
        setLanguage(language);
        return instance;
    }

    /** @throws IllegalStateException before create */
    public static synchronized VLSdk getInstance() {
        if (instance == null) {
            throw new IllegalStateException("VLSdk is not created");
        }
        return instance;
    }

    public static synchronized boolean isCreated() {
        return instance != null;
    }

    /** True when the SDK was created for embedded or hybrid recognition. */
    public static synchronized boolean doesEmbeddedRecognizerSupported() {
        return instance != null && instance.recognitionMode != RecognitionMode.CLOUD;
    }

    /** Sets the language recognition runs in; the components that depend on it are rebuilt. */
    public static void setLanguage(String language) {
        if (language != null && !language.equals(Settings.LANGUAGE)) {
            Settings.LANGUAGE = language;
            VLSdk sdk;
            synchronized (VLSdk.class) {
                sdk = instance;
            }
            if (sdk != null) {
                sdk.componentManager.onSettingsChanged();
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public RecognitionMode getRecognitionMode() {
        return recognitionMode;
    }

    public boolean doesUseEDM() {
        return useEDM;
    }

    /** The service that downloads files (e.g. language data) through the system's DownloadManager. */
    public synchronized VLDownloadService getDownloadService() {
        if (downloadService == null || !downloadService.isValid()) {
            downloadService = new VLDownloadServiceImpl(componentManager, handler);
        }
        return downloadService;
    }

    /** The embedded dialog manager, enabled when the SDK was created to use it. */
    public synchronized VLEmbeddedDialogManager getEmbeddedDialogManager() {
        if (embeddedDialogManager == null || !embeddedDialogManager.isValid()) {
            embeddedDialogManager = new VLEmbeddedDialogManagerImpl(componentManager, handler);
            embeddedDialogManager.setEnabled(useEDM);
        }
        return embeddedDialogManager;
    }

    /** A new wake-up spotter over the SDK's Sensory engine. */
    public VLSpotter getSpotter() {
        return new VLSensorySpotterImpl(componentManager, handler);
    }

    /** Sends the user's vocabulary to the server's recognizer. */
    public VLTrainer getTrainer() {
        return new VLTrainerImpl();
    }

    /** Updates the slots of the embedded recognizer's grammar through the Vocon controller. */
    public VLEmbeddedTrainer getEmbeddedTrainer() {
        return new VLEmbeddedTrainer() {
            @Override
            public VLEmbeddedTrainerControl updateSlots(VLEmbeddedTrainerCallback callback,
                    VLEmbeddedTrainerSlotsUpdate slotsUpdate) {
                return getVoconController().updateSlots(callback, slotsUpdate);
            }
        };
    }

    private synchronized VoconController getVoconController() {
        if (voconController == null) {
            voconController = VoconController.bindToInstance();
        }
        return voconController;
    }

    /** Destroys the components and releases the embedded engine; create makes a new SDK. */
    public static void destroy() {
        VLSdk sdk;
        synchronized (VLSdk.class) {
            sdk = instance;
            instance = null;
        }
        if (sdk != null) {
            sdk.componentManager.destroyAll();
            synchronized (sdk) {
                if (sdk.voconController != null) {
                    VoconController.unbindFromInstance(sdk.voconController);
                    sdk.voconController = null;
                }
            }
        }
    }
}
