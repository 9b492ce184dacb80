package com.sec.vsf.hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.plmgen.BuildCmd;
import com.samsung.plmgen.BuildCmd.ModelType;
import com.sec.vsf.hybrid.audio.AudioBufferFormat;
import com.sec.vsf.hybrid.recognition.IRecognitionManager;
import com.sec.vsf.hybrid.recognition.RecognitionManager;
import com.sec.vsf.hybrid.recognition.RecognitionPath;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class SHL {
    private static SHL sSHL;

    RecognitionManager mRecognitionManager;
    private BroadcastReceiver mSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            SVoiceLog.info("SHL", "SHL broadcast received " + action);

            if (action != null) {
                if (action.equals("trigger.plm.sync")) {
                    String locale = intent.getStringExtra("locale");
                    if (locale != null) {
                        SVoiceLog.info("SHL", "Configure engines for " + locale);
                        SHL.configure(locale, 0x01);
                    } else {
                        SVoiceLog.error("SHL", "Locale is null");
                    }
                } else if (action.equals("com.sec.action.MYVOICE_PLM_REQUEST")) {
                    String configurationFile = intent.getStringExtra("result");
                    SHL.updateWakeUpPhrase(configurationFile);
                }
            }
        }
    };
    private Context mContext;

    private SHL(Context context, Config shlConfig) {
        mRecognitionManager = new RecognitionManager(context, shlConfig);
        mContext = context;
    }

    public static void init(Context context, Config shlConfig) {
        init(context, shlConfig, null);
    }

    public static void init(Context context, Config shlConfig, List<String> commands) {
        if (sSHL == null) {
            sSHL = new SHL(context, shlConfig);
        }

        sSHL.initialize(commands);
    }

    private void initialize(List<String> commands) {
        SVoiceLog.info("SHL", "SHL Initialize");

        mRecognitionManager.initialize(commands);

        IntentFilter filter = new IntentFilter();
        filter.addAction("trigger.plm.sync");
        filter.addAction("com.sec.action.MYVOICE_PLM_REQUEST");
        mContext.registerReceiver(mSyncReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void cleanup() {
        mContext.unregisterReceiver(mSyncReceiver);
    }

    public static void shutdown() {
        if (sSHL != null) {
            SVoiceLog.info("SHL", "SHL shutdown");

            sSHL.mRecognitionManager.shutdown();

            sSHL.cleanup();
            sSHL = null;
        }
    }

    public static IRecognitionManager getRecognitionManager() {
        if (sSHL != null) {
            return sSHL.mRecognitionManager;
        } else {
            return null;
        }
    }

    public static boolean changeLocale(Locale newLocale) {
        if (sSHL != null) {
            SVoiceLog.info("SHL", "SHL changeLocale");
            return sSHL.mRecognitionManager.configure(newLocale.toString(), 0x0F);
        } else {
            return false;
        }
    }

    public static void updateWakeUpPhrase(String wakeUpPhrase) {
        if (sSHL != null) {
            sSHL.mRecognitionManager.updateWakeUpPhrase(wakeUpPhrase);
        }
    }

    /**
     * Configures the engines, only if the given locale matches the current one.
     */
    public static void configure(String locale, int selectedEngine) {
        if (sSHL != null && locale.equals(sSHL.mRecognitionManager.getLocale())) {
            sSHL.mRecognitionManager.configure(locale, selectedEngine);
        }
    }

    public static void configure(String locale, int selectedEngine, Collection<String> commands) {
        if (sSHL != null) {
            sSHL.mRecognitionManager.getConfig().setModelType(BuildCmd.ModelType.LIST_COMMAND);
            sSHL.mRecognitionManager.configure(locale, selectedEngine, commands);
        }
    }

    public enum Mode {SVOICE, OWC;}

    /**
     * Class describing Spotter Hub Configuration
     * <p>
     * Implements setters, getters and toString method.
     * <p/>
     *
     * @see com.sec.vsf.hybrid.SHL
     */
    public static class Config {
        //Properties
        private Locale mLocale = Locale.US;
        private String mServerIP = null;
        private int mServerPort = 0;
        private RecognitionPath mRecognitionPath = RecognitionPath.HYBRID_PARALLEL;
        private boolean mUseInternalRecorder = false;
        private boolean mUseInternalSpeechDetector = false;
        private boolean mEnableDRC = false;
        private AudioBufferFormat mInputFormat = AudioBufferFormat.PCM_RAW;
        private boolean mComputeRMS = false;
        private boolean mConfigureDuringInit = true;
        private boolean mEnableOWCEngine = false;
        private boolean mEnableMultipleEmbeddedEnginesMode = false;
        private Mode mCurrentMode = Mode.SVOICE;
        private ModelType mModelType = ModelType.SVOICE;
        private boolean mEnableOWCModelsGenerationAlongWithSVoice;

        public Config() {
            mEnableOWCModelsGenerationAlongWithSVoice = mModelType == ModelType.SVOICE;
        }

        public Config copy() {
            Config config = new Config();

            config.mLocale = mLocale;
            config.mServerIP = mServerIP;
            config.mServerPort = mServerPort;
            config.mRecognitionPath = mRecognitionPath;
            config.mUseInternalRecorder = mUseInternalRecorder;
            config.mUseInternalSpeechDetector = mUseInternalSpeechDetector;
            config.mEnableDRC = mEnableDRC;
            config.mInputFormat = mInputFormat;
            config.mComputeRMS = mComputeRMS;
            config.mConfigureDuringInit = mConfigureDuringInit;
            config.mEnableOWCEngine = mEnableOWCEngine;
            config.mEnableMultipleEmbeddedEnginesMode = mEnableMultipleEmbeddedEnginesMode;
            config.mCurrentMode = mCurrentMode;
            config.mModelType = mModelType;
            config.mEnableOWCModelsGenerationAlongWithSVoice = mEnableOWCModelsGenerationAlongWithSVoice;

            return config;
        }

        /**
         * Sets run-time local variable representing Locale currently enabled on SHL.
         *
         * @param locale Locale
         * @return Updated Configuration
         */
        public Config setLocale(Locale locale) {
            mLocale = locale;
            return this;
        }

        /**
         * Sets recognition path.
         *
         * @param path set recognition path to be used for recognition
         * @return Updated Configuration
         */
        public Config setRecognitionPath(RecognitionPath path) {
            mRecognitionPath = path;
            return this;
        }

        /**
         * Sets model type.
         *
         * @param modelType type of model set to be base for dynamically generated commands
         * @return Updated Configuration
         */
        public Config setModelType(ModelType modelType) {
            mModelType = modelType;
            mEnableOWCModelsGenerationAlongWithSVoice = mModelType == ModelType.SVOICE;
            return this;
        }

        /**
         * Enables internal SpeechDetector.
         *
         * @param enable If true internal SpeechDetector will be enabled. Otherwise it's disabled.
         * @return Updated Configuration
         */
        public Config useInternalSpeechDetector(boolean enable) {
            mUseInternalSpeechDetector = enable;
            return this;
        }

        /**
         * Enables internal or external audio recorder.
         *
         * @param enable If true internal audio recorder will be used to fill the buffer.
         *               Otherwise recorded is expected to be fed externally.
         * @return Updated Configuration
         */
        public Config useInternalRecorder(boolean enable) {
            mUseInternalRecorder = enable;
            return this;
        }

        /**
         * Enables computation of RMS data during audio-recording.
         *
         * @param enable If true RMS data is computed on recorded audio data.
         * @return Updated Configuration
         */
        public Config enableRMSComputation(boolean enable) {
            mComputeRMS = enable;
            return this;
        }

        /**
         * Sets expected input audio buffer packet format.
         *
         * @param format expected by audio buffer
         * @return Updated Configuration
         */
        public Config setAudioBufferFormat(AudioBufferFormat format) {
            mInputFormat = format;
            return this;
        }

        /**
         * Returns Locale from run-time configuration settings.
         *
         * @return Locale
         */
        public Locale getLocale() {
            return mLocale;
        }

        /**
         * Returns RecognitionPath from run-time configuration settings.
         *
         * @return RecognitionPath
         */
        public RecognitionPath getRecognitionPath() {
            return mRecognitionPath;
        }

        /**
         * Returns Mode from run-time configuration settings.
         *
         * @return Mode
         */
        public Mode getMode() {
            return mCurrentMode;
        }

        /**
         * Returns ModelType from run-time configuration settings.
         *
         * @return ModelType
         */
        public ModelType getModelType() {
            return mModelType;
        }


        public boolean isOWCModelsGenerationAlongWithSVoiceEnabled() {
            return mEnableOWCModelsGenerationAlongWithSVoice;
        }

        public boolean isMultipleEmbeddedEnginesEnabled() {
            return mEnableMultipleEmbeddedEnginesMode;
        }

        public String getServerIP() {
            return mServerIP;
        }

        public int getServerPort() {
            return mServerPort;
        }

        /**
         * Returns true if internal SpeechDetector usage is enabled.
         *
         * @return boolean
         */
        public boolean shouldUseInternalSpeechDetector() {
            return mUseInternalSpeechDetector;
        }

        /**
         * Returns true if internal audio recorder will be used to fill audio buffer.
         *
         * @return boolean
         */
        public boolean shouldUseInternalRecorder() {
            return mUseInternalRecorder;
        }

        /**
         * Returns true if RMS data should be computed on the audio buffer.
         *
         * @return boolean
         */
        public boolean shouldComputeRMS() {
            return mComputeRMS;
        }

        /**
         * Returns audio buffer format.
         *
         * @return audio buffer format
         */
        public AudioBufferFormat getAudioBufferFormat() {
            return mInputFormat;
        }

        public boolean shouldConfigureDuringInit() {
            return mConfigureDuringInit;
        }

        @Override
        public String toString() {
            String configuration = "";

            configuration += "SHL Config:\n";
            configuration += "Locale: " + getLocale() + "\n";
            configuration += "Recognition Path: " + getRecognitionPath() + "\n";
            configuration += "Audio buffer format: " + getAudioBufferFormat() + "\n";
            configuration += "Use internal recorder: " + shouldUseInternalRecorder() + "\n";
            configuration += "Use internal EPD: " + shouldUseInternalSpeechDetector() + "\n";
            return configuration;
        }

    }
}
