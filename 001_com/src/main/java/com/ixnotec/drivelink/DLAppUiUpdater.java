/*
 * Acts as the process-wide bridge between the voice core and the app's screens, created lazily by
 * getInstance and cleared again by destroy. The expected order is init, which starts the core and
 * settings, then start, then resume and pause as voice screens come and go. The core reports mic
 * state, turns, audio playback and phrase-spotter events here, and these are fanned out to
 * registered DLUiUpdater objects. A second, notification list of updaters takes over mic, level,
 * clickable and mic-display events while it is non-empty, and pauses the dialog on its first entry
 * and resumes it on its last removal. Shared flags such as the TTS-playing state and mic-display
 * state drive what the screens may do.
 */
package com.ixnotec.drivelink;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixnotec.sample.MicState;
import com.ixnotec.sample.MicStateMaster;
import com.ixnotec.sample.UiUpdater;
import com.ixnotec.sample.coreaccess.DialogFlowManager;
import com.ixnotec.sample.coreaccess.SampleAppCoreManager;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.ixnotec.sample.coreaccess.WidgetFactoryImpl;
import com.ixnotec.sample.coreaccess.identification.ServerDetails;
import com.ixnotec.sample.phraseSpotter.PhraseSpotterUtil;
import com.ixnotec.sample.phraseSpotter.SamsungPhraseSpotter;
import com.ixnotec.sample.services.SampleServicesUtil;
import com.ixnotec.sample.settings.SampleAppSettings;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.DLWakeupManager;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.common.receiver.AutoLaunchReceiver;
import com.sec.android.automotive.drivelink.common.receiver.HeadsetPlugReceiver;
import com.sec.android.automotive.drivelink.common.receiver.TaskManagerReceiver;
import com.sec.android.automotive.drivelink.voice.ui.WakeUpActivity;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.music.MusicListener;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.lmtt.MdsoUtils;
import com.belviren.core.internal.CoreAdapterRegistrar;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.audio.AudioPlayerProxy;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.audio.MicrophoneStream;
import com.belviren.core.internal.audio.TTSCache;
import com.belviren.core.internal.bluetooth.BluetoothManager;
import com.belviren.core.internal.dialogmanager.DialogFlow;
import com.belviren.core.internal.dialogmanager.DialogFlowTaskRegulator;
import com.belviren.core.internal.dialogmanager.ResumeControl;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;
import com.belviren.core.internal.phrasespotter.PhraseSpotterListener;
import com.belviren.core.internal.phrasespotter.PhraseSpotterParameters;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.ActivityUtil;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.util.SayHello;
import com.belviren.core.internal.util.BelvirenApplicationInterface;
import com.belviren.core.internal.vlservice.BelvirenApplicationService;
import com.belviren.midas.samsungutils.BelvirenConfigProviderConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DLAppUiUpdater implements  BelvirenApplicationInterface, UiUpdater, MicStateMaster, IAudioPlaybackService.AudioPlaybackListener, PhraseSpotterListener, DialogFlowTaskRegulator, MusicListener, HeadsetPlugReceiver.HeadsetPlugListener {

    private static final String TAG = DLAppUiUpdater.class.getSimpleName();
    /**
     * Joined onto the fixed prefix in mAppVersion, which is passed to the core manager in init.
     */
    private static final String c_SVN = "11111";
    private String mAppVersion = "11.0." + c_SVN;
    /**
     * Singleton slot, filled on the first getInstance call and set back to null by destroy so the
     * next call builds a fresh instance.
     */
    private static DLAppUiUpdater mInstance = null;

    /**
     * Created on the first resume and reused afterwards. A later resume stops the running flow
     * before initFlow is called again.
     */
    private DialogFlowManager mDialogFlowManager = null;

    /**
     * Init states returned by getInitState. Only init sets SUCCESS, and only destroy sets the
     * state back to DESTORYED.
     */
    public static final int VAC_STATE_INIT_SUCCESS = 0;
    public static final int VAC_STATE_INIT_FAILED_TOS_NOT_ACCEPTED = 1;
    public static final int VAC_STATE_INIT_FAILED_PROVIDER_INVALID = 2;
    public static final int VAC_STATE_INIT_DESTORYED = -1;

    private SampleAppCoreManager mSampleAppCoreManager;
    /**
     * Holds the activity passed to the latest resume. Null means the home screen, and
     * getGrammarContext then builds the home grammar.
     */
    private BaseVoiceActivity mCurrentVoiceActivty = null;
    /**
     * Starts as DESTORYED. resume and destroy do nothing useful until init has moved it to
     * SUCCESS.
     */
    private int mInitState = VAC_STATE_INIT_DESTORYED;

    private static final String SHARED_PREFS_NAME = "lmttutility";
    /**
     * Package names tried in this order by createServerInitParameters. The first package whose
     * preferences hold any server key supplies all the values.
     */
    private static final String[] HOST_SETTINGS_UTILS = {"com.ixnotec.nuancedebugutil", "com.belviren.midas.lmttutility"};
    /**
     * Preference keys that describe server hosts. A change to any of them makes the preference
     * listener push new server details into the core.
     */
    private List<String> SAMPLE_APP_SERVER_KEYS = Arrays.asList("SERVER_NAME",
            "SERVICES_HOST_NAME",
            "EVENTLOG_HOST_NAME",
            "HELLO_HOST_NAME",
            "LMTT_HOST_NAME");

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    private boolean misForeground = false;

    /**
     * True from the moment TTS is about to play until playback finishes, is ignored or is
     * cancelled. updateMicState reads it to decide whether updaters are clickable.
     */
    private boolean mIsTTSPlaying = false;

    private boolean mIsMicDisplayed = false;

    /**
     * Only stored and returned through setLastMicState and getLastMicState. It is separate from
     * mCurrentMicState, which updateMicState maintains.
     */
    private MicState mLastMicState = MicState.IDLE;

    private Locale mVoiceLocale;

    /**
     * Cleared by the phrase-spotter handler after every start or stop message, so a touch-cancel
     * mark lasts until the next spotter state change.
     */
    private boolean mIsCancelByTouch = false;

    private KeyguardManager mKeyguardManager = null;

    /**
     * Fetches the system keyguard service once and caches it. Later calls ignore the context
     * argument.
     */
    protected KeyguardManager getKeyguardManager(Context pContext) {
        if (mKeyguardManager == null) {
            mKeyguardManager = (KeyguardManager) pContext.getSystemService(Context.KEYGUARD_SERVICE);
        }
        return mKeyguardManager;
    }

    /**
     * Lazy creation without locking. After destroy has cleared mInstance, the next call constructs
     * a new instance, which runs the constructor's listener registration again.
     */
    public static DLAppUiUpdater getInstance() {
        if (mInstance == null) {
            mInstance = new DLAppUiUpdater();
        }
        return mInstance;
    }

    /**
     * The only constructor is private, so each instance registers itself for headset plug events
     * exactly once, through getInstance.
     */
    private DLAppUiUpdater() {
        HeadsetPlugReceiver.getInstance().registerHeadsetPlugListener(this);
    }

    @Override
    public void startMainActivity() {
        // The flag is fixed to true here, so the main activity is always started.
        boolean iux = true;
        Context context = ApplicationAdapter.getInstance().getApplicationContext();

        if (iux){
            // NEW_TASK is needed because the intent is started from the application context rather
            // than an activity. CLEAR_TOP brings an existing HomeActivity to the front and drops
            // the activities above it.
            Intent i = new Intent(ApplicationAdapter.getInstance().getApplicationContext(), this.getMainActivityClass());
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            IntegratedFlowManager.startInternalActivity(context, i);
        }
    }

    @Override
    public void startMainService(boolean finish) {
        // Starts the core application service. With finish set, the service receives the
        // close-application action instead of a plain start.
        Intent intent = new Intent(ApplicationAdapter.getInstance().getApplicationContext(),
                BelvirenApplicationService.class);

        if (finish) {
            intent.setAction("com.belviren.client.app.action.CLOSE_APPLICATION");
        }

        ApplicationAdapter.getInstance().getApplicationContext().startService(intent);
    }

    /**
     * Initialises the core and the settings and reports success. It returns false and leaves
     * mInitState unchanged when the settings batch editor is null, so resume keeps refusing until
     * a later init succeeds.
     */
    public boolean init()	{
        Context context = DLApplication.getInstance();

        CoreManager.applicationAdapter().init(context);
        mSampleAppCoreManager = new SampleAppCoreManager(context, this, mAppVersion);
        mSampleAppCoreManager.initCore();

        // For any non-null changed key, the listener notifies observers of the config provider URI
        // with "/SETTINGS/" and the key appended. For a server key such as "SERVER_NAME", it first
        // pushes the current server details into the core, so observers see the updated server.
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
                if (key != null){
                    if (SAMPLE_APP_SERVER_KEYS.contains(key)) {
                        BelvirenAndroidCore.updateServerInfo(ServerDetails.getInstance());
                    }
                    Context context = DLApplication.getInstance();
                    context.getContentResolver().notifyChange(
                            Uri.parse(BelvirenConfigProviderConstants.SVOICE_CONTENT_PROVIDER_URI + "/SETTINGS/" + key), null);
                }
            }
        };

        Settings.getSharedPreferences().registerOnSharedPreferenceChangeListener(this.preferenceListener);


        // If the terms are accepted, the hello request is sent only while it has not yet
        // completed. If they are not accepted, the voice language is aligned with the system
        // locale, but only when this device is not a slave.
        if (Settings.getBoolean("tos_accepted", false)) {
            if (!Settings.getBoolean("hello_request_complete", false)) {
                SayHello.sendHello();
            }
        }
        else {

            if (!MdsoUtils.isSlave()) {
                String currVoiceLanguage = Settings.getLanguageApplication();
                String currVoiceLanguageOriginal = currVoiceLanguage;
                Locale currLocale = Settings.getLocaleForIsoLanguage();

                Locale systemLocale = Locale.getDefault();
                boolean isEsUS = false;

                Log.d(TAG, "test local  " + systemLocale.toString());

                if (!isEsUS && systemLocale.toString().equals("es_US"))
                    isEsUS = true;

                // The language is replaced only when the system locale differs from the voice
                // locale. Each supported entry that starts with the system language code and ends
                // with its country code is taken, so the last match wins. An es_US system locale
                // overrides any match with "v-es-LA".
                if (!systemLocale.toString().equals(currLocale.toString())) {

                    for (CharSequence lang : Settings.getSupportedLanguages()) {
                        if (lang.toString().startsWith(systemLocale.getLanguage()) && lang.toString().endsWith(systemLocale.getCountry())) {
                            currVoiceLanguage = lang.toString();
                        }
                    }

                    if (isEsUS) {
                        currVoiceLanguage = "v-es-LA";
                        Log.d(TAG, "test current 1" + currVoiceLanguage.toString());
                    }

                    // The new language is written back only if it actually changed, which avoids a
                    // settings write when the loop found nothing better.
                    if (!currVoiceLanguageOriginal.equals(currVoiceLanguage)) {
                        Log.d(TAG, "test current 2" + currVoiceLanguage.toString());
                        Settings.setLanguageApplication(currVoiceLanguage, context);
                    }
                }
            }
        }

        // Stores -1 for both stored volume levels at every init.
        Settings.setInt("stream_volume", -1);
        Settings.setInt("system_volume", -1);

        boolean bResult = false;
        // The minimum voice level is written in one batch commit. Reaching this block is also the
        // only way init marks the state as SUCCESS.
        SharedPreferences.Editor editor = Settings.startBatchEdit();
        if (editor != null) {
            editor.putFloat("endpoint.speechdetect_min_voice_level", (float) 45.0);
            Settings.commitBatchEdit(editor);

            mInitState = VAC_STATE_INIT_SUCCESS;
            bResult = true;
        }

        return bResult;
    }

    /**
     * Marks the terms as accepted and the intro as complete before telling the event handler and
     * starting local services, so those see the accepted state.
     */
    public void setTosAccept() {
        Settings.setTOSAccepted(true);
        Settings.setBoolean("iux_complete", true);
        CoreManager.getLmttClientEventHandler().onTosAccepted();
        SampleServicesUtil.getInstance().startLocalServices();
    }

    private boolean hasUserAcceptedTermsInSvoice() {
        return Settings.getBoolean("tos_accepted", false);
    }

    /**
     * Builds a map from server key to host, read from another package's "lmttutility" preferences.
     * Keys missing from those preferences are left out, so the map can be empty when neither
     * package is installed or neither holds any key.
     */
    private Map<String, String> createServerInitParameters() {
        Context context = DLApplication.getInstance();
        Map<String, String> serverParameters = new HashMap<String, String>();

        Context hostSettingsUtilsContext = null;
        for (String packageName : HOST_SETTINGS_UTILS) {
            try {
                hostSettingsUtilsContext = context.createPackageContext(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(TAG, "Couldn't create " + packageName + "package context for host settings utility");
            }

            if (hostSettingsUtilsContext != null) {
                for (String serverKey : SAMPLE_APP_SERVER_KEYS) {
                    SharedPreferences hostSettingsPreferences = hostSettingsUtilsContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
                    String sharedHost = hostSettingsPreferences.getString(serverKey, null);
                    if (sharedHost != null) {
                        serverParameters.put(serverKey, sharedHost);
                    }
                }
                // Stops at the first package that yielded at least one key, so values are never
                // mixed across packages.
                if (serverParameters.size() > 0) {
                    break;
                }
            }
        }
        return serverParameters;
    }

    public void start()	{
        Log.d(TAG, "start");

        Context context = DLApplication.getInstance();

        mIsMicDisplayed = false;

        // Clears the TTS cache before anything else is started.
        TTSCache.purgeCache(context, true);


        // Registers for recognition-start events. onTaskWaitingToStart resumes every such task at
        // once, so registration does not delay recognition. destroy removes the registration for
        // the home screen.
        CoreManager.dialogFlow().registerTaskRegulator(DialogFlowTaskRegulator.EventType.RECOGNITION_START, this);

        BaseSharedPreferences prefs = BaseSharedPreferences.getInstance(context);

        // Readout speed index, default 2, which setTtsSpeed maps to a rate of 1.2.
        int prefValue = prefs.getValue("PREF_SETTINGS_READOUT_SPEED", 2);

        setTtsSpeed(prefValue);

        CoreManager.getLmttClientEventHandler().onUiShown();

        setInForeground(true);

        SampleAppSettings.languageUpdateConfiguration();

        // The locale is read only after languageUpdateConfiguration has run, so it reflects the
        // updated configuration.
        setVoiceLocale(SampleAppSettings.getSVoiceLocale());

        SampleAppSettings.initVolumeSetting();

        SampleAppSettings.initSeamlessSetting();

        SampleAppSettings.initCustomWaekupSetting();

        // Runs last, after the wake-up settings above are initialised, because
        // getPhraseSpotterParams reads those settings to choose the spotter.
        initPhraseSpotter();
    }

    public int getInitState() {
        Log.d(TAG, "[getInitState] : " + mInitState);

        // Only logs when the state is not SUCCESS and returns it as it is. No init is run here.
        if(mInitState != VAC_STATE_INIT_SUCCESS) {
            Log.d(TAG, "[getInitState] retry init.");
        }
        return mInitState;
    }

    // A null activity stands for the home screen.
    private boolean isHome(BaseActivity pActivity) {
        return pActivity == null;
    }

    /**
     * Cancels any scheduled spotter start, detaches from audio callbacks and stops playback, then
     * stops the dialog flow and restores normal volume. For the home screen it also clears the
     * canceled-to-main flag.
     */
    public void pause(BaseVoiceActivity pActivity)	{

        boolean bHome = isHome(pActivity);

        Log.d(TAG, "[pause]"+ pActivity+" / Home :"+bHome);

        Log.d("DLPhraseSpotter", "[stop] : DLAppUiUpdater - pasue().");
        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();

        // The listener is removed before stop is called, so TTS completion callbacks from this
        // stop do not reach this object.
        AudioPlayerProxy.removeListener(this);
        AudioPlayerProxy.stop();

        if(bHome){
            IntegratedFlowManager.setIsCanceledtoMain(false);
        }


        if (mDialogFlowManager != null) {
            mDialogFlowManager.stopFlow();
        }

        SampleAppSettings.resetVolumeNormal(DLApplication.getInstance());
    }

    public boolean resume(BaseVoiceActivity pActivity)	{

        boolean bHome = isHome(pActivity);

        Log.d(TAG, "[resume] Activity : "+(pActivity == null ? pActivity : pActivity.getClass().getSimpleName())+" / Home :"+bHome);

        // Nothing is set up before init has succeeded. The caller sees false and no activity is
        // recorded.
        if (getInitState() != VAC_STATE_INIT_SUCCESS) {
            Log.d(TAG, "[resume] not initialize. what happend?");
            return false;
        }

        Context context = DLApplication.getInstance();

        mCurrentVoiceActivty = pActivity;
        if(bHome){
            Log.d("DLPhraseSpotter", "[start] : " + getClass().getSimpleName() + " - resume()");
            // Only the home screen restarts the phrase spotter, scheduled with a delay of 600, and
            // resets the TTS flag.
            SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600);

            mIsTTSPlaying = false;
            IntegratedFlowManager.setIsCanceledtoMain(false);
        }


        // A DialogFlowManager is created once. On later resumes the previous flow is stopped so
        // that initFlow starts from a clean state.
        if(mDialogFlowManager == null)
            mDialogFlowManager = new DialogFlowManager(new WidgetFactoryImpl(context, this), null, this, context);
        else
            mDialogFlowManager.stopFlow();

        mDialogFlowManager.initFlow();

        // Paired with removeListener in pause, so playback callbacks arrive only between resume
        // and pause.
        AudioPlayerProxy.addListener(this);



        return true;
    }


    /**
     * Does nothing unless init succeeded, and always runs pause first. Only the home screen tears
     * down Bluetooth, the core, the task regulator and the dialog flow. Any call that gets past
     * the check clears the singleton and the init state, even for a non-home screen.
     */
    public void destroy(BaseVoiceActivity pActivity) {

        if(mInitState != VAC_STATE_INIT_SUCCESS)
            return;

        boolean bHome = isHome(pActivity);

        pause(pActivity);

        Log.d(TAG, "[destroy]"+ pActivity+" / Home :"+bHome);
        if(bHome){
            BluetoothManager.bluetoothManagerDestroy();

            mSampleAppCoreManager.destroyCore();
            CoreManager.dialogFlow().unregisterTaskFlowRegulator(DialogFlowTaskRegulator.EventType.RECOGNITION_START, this);

            if (mDialogFlowManager != null)
                mDialogFlowManager.destroyFlow();
        }

        mInstance = null;
        mInitState = VAC_STATE_INIT_DESTORYED;
    }

    /**
     * Main list of screens that receive UI events while notification mode is off. Iteration is
     * locked on the list because callers on other threads may add or remove entries.
     */
    private List<DLUiUpdater> mVoiceUiUpdater = Collections.synchronizedList(new ArrayList<DLUiUpdater>());
    private MicState mCurrentMicState = MicState.IDLE;

    /**
     * Outside notification mode, the new updater first receives the current mic state so it starts
     * in step. In notification mode it gets no initial state, because main updaters are held at
     * IDLE then.
     */
    public void addVoiceUiUpdater(DLUiUpdater pUIV){

        if(!mNotiMode){
            pUIV.updateMicState(mCurrentMicState);
        }
        synchronized (mVoiceUiUpdater) {
            mVoiceUiUpdater.add(pUIV);
        }
        Log.d("UiUpdater", "addVoiceUiUpdater("+mVoiceUiUpdater.size()+") - "+pUIV.getClass().getSimpleName());
    }

    public void removeVoiceUiUpdater(DLUiUpdater pUIV){
        Log.d("UiUpdater", "removeVoiceUiUpdater("+mVoiceUiUpdater.size()+") - "+pUIV.getClass().getSimpleName());
        synchronized (mVoiceUiUpdater) {
            mVoiceUiUpdater.remove(pUIV);
        }
    }

    public void removeAllVoiceUiUpdater() {
        synchronized (mVoiceUiUpdater) {
            mVoiceUiUpdater.clear();
        }
        Log.d("UiUpdater", "removeAllVoiceUiUpdater");
    }

    /**
     * Returns false for a null updater instead of searching the list.
     */
    public boolean isAddedVoiceUiUpdater(DLUiUpdater viv) {
        boolean retValue = false;
        if(mVoiceUiUpdater != null && viv != null) {
            synchronized (mVoiceUiUpdater) {
                retValue = mVoiceUiUpdater.contains(viv);
            }
        }
        return retValue;
    }

    /**
     * True while at least one notification updater is registered. It sends mic, level, clickable
     * and mic-display events to the notification list and mutes error, system-turn and
     * spotter-state events to the main list.
     */
    private boolean mNotiMode = false;
    /**
     * Mic state saved when notification mode began. resumeDialogMode uses it to decide whether
     * listening has to be restarted.
     */
    private MicState mPausedMicState = MicState.IDLE;
    private List<DLUiUpdater> mNotiVoiceUiUpdater = Collections.synchronizedList(new ArrayList<DLUiUpdater>());

    /**
     * The new updater always receives the current mic state. The dialog pauses when the list is
     * empty before this add, so only the first notification updater triggers it.
     */
    public void addNotiVoiceUiUpdater(DLUiUpdater pUIV){

        pUIV.updateMicState(mCurrentMicState);

        if(mNotiVoiceUiUpdater.size() == 0) {
            pauseDialogMode();
        }
        synchronized (mNotiVoiceUiUpdater) {
            mNotiVoiceUiUpdater.add(pUIV);
        }
        Log.d("UiUpdater", "addNotiVoiceUiUpdater("+mNotiVoiceUiUpdater.size()+") - "+pUIV.getClass().getSimpleName());
    }
    /**
     * Removing the last notification updater leaves notification mode and may restart listening.
     * Removing an updater that is not in the list also triggers this when the list is already
     * empty.
     */
    public void removeNotiVoiceUiUpdater(DLUiUpdater pUIV){
        synchronized (mNotiVoiceUiUpdater) {
            mNotiVoiceUiUpdater.remove(pUIV);
        }
        if(mNotiVoiceUiUpdater.size() == 0) {
            resumeDialogMode();
        }
        Log.d("UiUpdater", "removeNotiVoiceUiUpdater("+mNotiVoiceUiUpdater.size()+") - "+pUIV.getClass().getSimpleName());
    }
    public boolean hasNotiVoiceUiUpdater(DLUiUpdater pUIV) {
        synchronized (mNotiVoiceUiUpdater) {
            return mNotiVoiceUiUpdater.contains(pUIV);
        }
    }
    /**
     * Clears the list without calling resumeDialogMode, so notification mode stays on until a
     * later removal finds the list empty.
     */
    public void removeNotiAllVoiceUiUpdater() {
        synchronized (mNotiVoiceUiUpdater) {
            mNotiVoiceUiUpdater.clear();
        }
        Log.d("UiUpdater", "removeNotiAllVoiceUiUpdater");
    }

    /**
     * Shows IDLE on every main updater, then sets the mode, saves the current mic state and ends
     * recognition. The state is saved before the endpoint call, so the saved value is the state
     * from before that call's own mic updates.
     */
    private void pauseDialogMode() {

        synchronized (mVoiceUiUpdater) {
            for(DLUiUpdater viu : mVoiceUiUpdater){
                if(viu != null){
                    viu.updateMicState(MicState.IDLE);
                }
            }
        }

        mNotiMode = true;
        mPausedMicState = mCurrentMicState;
        DialogFlow.getInstance().endpointReco();
    }

    /**
     * Only a saved LISTENING state restarts the user flow. Every other state is simply cleared
     * back to IDLE.
     */
    private void resumeDialogMode() {

        switch (mPausedMicState) {
            case LISTENING:
                DialogFlow.getInstance().startUserFlow(null);
                break;
        }
        mPausedMicState = MicState.IDLE;
        mNotiMode = false;
    }

    @Override
    public void displayError(CharSequence pCS) {
        Log.d(TAG, "> displayError : "+pCS.toString());

        Context context = DLApplication.getInstance().getApplicationContext();
        // The text is converted for TTS display before it is passed on. Nothing is shown while
        // notification mode is on.
        pCS = TTSUtil.convertTTSText(context, (String) pCS);
        if(!mNotiMode){
            synchronized (mVoiceUiUpdater) {
                for(DLUiUpdater viu : mVoiceUiUpdater){
                    if(viu != null){
                        viu.displayError(pCS);
                    }
                }
            }
        }
    }

    @Override
    public void displayUserTurn(CharSequence pCS) {

        Log.d(TAG, "> displayUserTurn : "+pCS.toString());

        // Shows a toast of the user's turn only when that hidden feature is enabled. Otherwise it
        // only logs.
        if(DLFeatures.isTrue("HIDDEN_FEATURE_DISP_USERTURN")) {
            Context context = DLApplication.getInstance().getApplicationContext();
            CharSequence cs = "UserTurn : " + pCS.toString();
            Toast.makeText(context, cs, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void displaySystemTurn(CharSequence pCS) {

        Log.d(TAG, "> displaySystemTurn : "+pCS.toString());

        if(!mNotiMode){


            synchronized (mVoiceUiUpdater) {

                for(DLUiUpdater viu : mVoiceUiUpdater){


                    if(viu != null){
                        viu.displaySystemTurn(pCS);
                    }

                }
            }
        }
    }

    @Override
    public void displayWidgetContent(CharSequence pCS) {
        Log.d(TAG, "> displayWidgetContent : "+pCS.toString());
    }

    /**
     * Clickable state is pushed to updaters before the new mic state is stored, and follows
     * mIsTTSPlaying. The state goes only to the notification list while notification mode is on,
     * otherwise only to the main list.
     */
    @Override
    public void updateMicState(MicState pMicState) {


        Log.d(TAG, "> updateMicState : "+pMicState);

        if(mIsTTSPlaying)
            setClickable(false);
        else
            setClickable(true);

        mCurrentMicState = pMicState;

        if(mNotiMode){
            synchronized (mNotiVoiceUiUpdater) {
                for(DLUiUpdater viu : mNotiVoiceUiUpdater){
                    if(viu != null){
                        viu.updateMicState(pMicState);
                    }
                }
            }
        }
        else{
            synchronized (mVoiceUiUpdater) {
                for(DLUiUpdater viu : mVoiceUiUpdater){
                    if(viu != null){
                        viu.updateMicState(pMicState);
                    }
                }
            }
        }
    }

    @Override
    public void updateMicRMSChange(int pValue) {
        if(mNotiMode){
            synchronized (mNotiVoiceUiUpdater) {
                for(DLUiUpdater viu : mNotiVoiceUiUpdater){
                    if(viu != null){
                        viu.updateMicRMSChange(pValue);
                    }
                }
            }
        }
        else{
            synchronized (mVoiceUiUpdater) {
                for(DLUiUpdater viu : mVoiceUiUpdater){
                    if(viu != null){
                        viu.updateMicRMSChange(pValue);
                    }
                }
            }
        }
    }

    /**
     * Returns the latest state seen by updateMicState. This is also the state that new updaters
     * are primed with.
     */
    @Override
    public MicState getMicState() {
        return mCurrentMicState;
    }

    public void initPhraseSpotter() {

        CoreManager.phraseSpotter().init(this.getPhraseSpotterParams(), this);

    }

    /**
     * Maps the readout speed index to a speech rate. For example, index 0 gives 1.8, 2 gives 1.2
     * and 4 gives 0.2. An index outside 0 to 4 keeps the default of 1.2.
     */
    public void setTtsSpeed(int pTtsSpeed) {

        Context context = DLApplication.getInstance().getApplicationContext();
        float nTtsSpeed = 1.2f;
        switch (pTtsSpeed) {
            case 0:
                nTtsSpeed = 1.8f;
                break;
            case 1:
                nTtsSpeed = 1.4f;
                break;
            case 2:
                nTtsSpeed = 1.2f;
                break;
            case 3:
                nTtsSpeed = 0.6f;
                break;
            case 4:
                nTtsSpeed = 0.2f;
                break;
        }
        CoreManager.ttsEngine(context).setTtsSpeechRate(nTtsSpeed);
    }

    /**
     * The first wake-up engine flag takes priority over the multi-engine flag. Either flag
     * registers the alternate spotter adapter before parameters are taken, and with neither flag
     * set no adapter is registered. The multi-engine and default branches both build parameters
     * from resources.
     */
    public PhraseSpotterParameters getPhraseSpotterParams() {

        PhraseSpotterParameters clientParams = null;

        if (SampleAppSettings.getBoolean("samsung_wakeup_engine_enable", false)) {
            Log.d(TAG, "initPhraseSpotter Samsung Seamless and Samsung Multiple Wake-up");
            CoreAdapterRegistrar.register(CoreAdapterRegistrar.AdapterList.PhraseSpotter, SamsungPhraseSpotter.class);
            clientParams = SamsungPhraseSpotter.getPhraseSpotterParameters();
        } else if (SampleAppSettings.getBoolean("samsung_multi_engine_enable", false)) {
            Log.d(TAG, "initPhraseSpotter Sensory Seamless and Samsung Multiple Wake-up");
            CoreAdapterRegistrar.register(CoreAdapterRegistrar.AdapterList.PhraseSpotter, SamsungPhraseSpotter.class);
            clientParams = PhraseSpotterUtil.getPhraseSpotterParameters(DLApplication.getInstance().getApplicationContext().getResources());
        } else {
            Log.d(TAG, "initPhraseSpotter Sensory Seamless Only");
            clientParams = PhraseSpotterUtil.getPhraseSpotterParameters(DLApplication.getInstance().getApplicationContext().getResources());
        }

        return clientParams;
    }

    /**
     * Sends the clickable flag to whichever list is active, in the same way as updateMicState.
     */
    private void setClickable(boolean retVal) {

        Log.d(TAG, "setClickable:" + retVal + ", NotiMode?" + mNotiMode);

        if (mNotiMode == true) {
            synchronized (mNotiVoiceUiUpdater) {
                for (DLUiUpdater v : mNotiVoiceUiUpdater) {
                    if (v != null) {
                        v.onClickable(retVal);
                    }
                }
            }
        } else {
            synchronized (mVoiceUiUpdater) {
                for (DLUiUpdater v : mVoiceUiUpdater) {
                    if (v != null) {
                        v.onClickable(retVal);
                    }
                }
            }
        }

    }

    @Override
    public void onRequestWillPlay(AudioRequest request) {
        Log.d(TAG, "tts will be played");
        mIsTTSPlaying = true;
        setClickable(false);

    }

    /**
     * Completed, ignored and cancelled playback all end the same way: the TTS flag is cleared,
     * screens become clickable again and the canceled-to-main flag is reset.
     */
    @Override
    public void onRequestDidPlay(AudioRequest request) {
        Log.d(TAG, "completed to play tts");
        mIsTTSPlaying = false;
        setClickable(true);

        IntegratedFlowManager.setIsCanceledtoMain(false);
    }

    @Override
    public void onRequestIgnored(AudioRequest request, IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reason) {
        Log.d(TAG, "ignored to play tts");
        mIsTTSPlaying = false;
        setClickable(true);
        IntegratedFlowManager.setIsCanceledtoMain(false);
    }

    @Override
    public void onRequestCancelled(AudioRequest request, IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reason) {
        Log.d(TAG, "cancelled to play tts");
        mIsTTSPlaying = false;
        setClickable(true);
        IntegratedFlowManager.setIsCanceledtoMain(false);
    }

    @Override
    public void onPhraseDetected(String phrase) {

        Log.d(TAG, "phraseDetected: " + phrase);

        Log.d("DLPhraseSpotter", "[onPhraseDetected]");

    }

    /**
     * Cancels any scheduled spotter start first. In car mode state 2, a wake-up activity is
     * launched only if the caller is the foreground user and the wakeup state is the background AP
     * wakeup. Otherwise recognition starts directly unless the keyguard restricts input.
     */
    @Override
    public void onPhraseSpotted(String phrase) {
        Context context = DLApplication.getInstance();
        Log.d(TAG, "phraseSpotted: " + phrase);

        Log.d("DLPhraseSpotter", "[stop] : DLAppUiUpdater - onPhraseSpotted()");
        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();

        if (TaskManagerReceiver.getCarModeState() == 2){

            if(!TaskManagerReceiver.checkIfCallerIsForegroundUser()){
                Log.d(TAG, "phraseSpotted: Canceled - Invalid User");
            }
            else if (DLWakeupManager.getIntance().getWakeupState() != "BG_WAKEUP_AP"){
                Log.d(TAG, "phraseSpotted: Canceled - not resume state");
            }
            else{
                IntegratedFlowManager.setIsWakeup(context, true);
                // SINGLE_TOP reuses a WakeUpActivity that is already on top, and NEW_TASK is
                // required when starting from the application context.
                Intent mIntent = new Intent(context, WakeUpActivity.class);
                mIntent.setAction(Intent.ACTION_VOICE_COMMAND);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }
        }
        else{
            if (this.getKeyguardManager(DLApplication.getInstance()).inKeyguardRestrictedInputMode()) {
                Log.d(TAG, "phraseSpotted Canceled by keyguard : " + this.getClass().getSimpleName());
            } else {
                DialogFlow.getInstance().startUserFlow(null);
            }
        }
    }

    @Override
    public void onSeamlessPhraseSpotted(String phrase, MicrophoneStream micStream) {
    }

    /**
     * The stopped state is handed to the handler as message 0. In car mode state 2 the wakeup
     * manager is told that the spotter stopped. Otherwise a pending start-recognition request is
     * consumed.
     */
    @Override
    public void onPhraseSpotterStopped() {
        Log.d(TAG, "phraseSpotter stopped");

        Log.d("DLPhraseSpotter", "[onPhraseSpotterStopped]");

        mPhraseSpotterHandler.sendEmptyMessage(0);

        if (TaskManagerReceiver.getCarModeState() == 2){
            DLWakeupManager.getIntance().onApWakeupStopped(DLApplication.getInstance());

        } else {


            if(SampleAppPhraseSpotterManager.getIntance().isStartRecoOnSpotterStop()) {

                // The request flag is cleared before recognition is scheduled, so one spotter stop
                // starts recognition at most once.
                SampleAppPhraseSpotterManager.getIntance().setStartRecoOnSpotterStop(false);

                ActivityUtil.scheduleOnMainThread(new Runnable(){
                    public void run(){

                        boolean ret = CoreManager.dialogFlow().startUserFlow(null);
                        if(!ret){
                            Log.e(TAG, "onClick() mMicState IDLE, startUserFlow error, returned " + ret);
                        }
                    }});

            }

        }

    }

    /**
     * Tells main updaters whether the spotter is running. It is silent in notification mode.
     */
    private void ChangedPhraseSpotterState(boolean retVal) {

        Log.d(TAG, "ChangedPhraseSpotterState : " + retVal);
        if (!mNotiMode) {
            synchronized (mVoiceUiUpdater) {
                for (DLUiUpdater viu : mVoiceUiUpdater) {
                    if (viu != null)
                        viu.onPhraseSpotterStateChanged(retVal);
                }
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
     * built this instance. Spotter callbacks post here so that updater notifications run on that
     * thread. Message 0 means stopped, 1 means started and also makes updaters clickable, and any
     * message clears the cancel-by-touch flag.
     */
    private Handler mPhraseSpotterHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "mPhraseSpotterHandler : " + msg.what);
            switch(msg.what) {
                case 0:{
                    ChangedPhraseSpotterState(false);
                }break;
                case 1: {
                    ChangedPhraseSpotterState(true);
                    setClickable(true);
                }break;
            }

            setCancelByTouch(false);
        }
    };

    @Override
    public void onPhraseSpotterStarted() {
        Log.d(TAG, "phraseSpotter started");

        Log.d("DLPhraseSpotter", "[onPhraseSpotterStarted]");

        // Posts message 1 before the other started-event work runs.
        mPhraseSpotterHandler.sendEmptyMessage(1);

        if(DLFeatures.isTrue("HIDDEN_FEATURE_DISP_WAKEUP_NOTI")) {
            Context context = DLApplication.getInstance();
            CharSequence cs = "PhraseSpotter Started";
            Toast.makeText(context, cs, Toast.LENGTH_SHORT).show();
        }

        // The log entry is written for each spotter start except the first one after a Bluetooth
        // launch. That start only clears the Bluetooth launch flag.
        if (!AutoLaunchReceiver.isLaunchByBluetooth()) {
            Logging.getInstance(DLApplication.getInstance().getApplicationContext());
            Logging.insertLog("CM22");
        } else {
            AutoLaunchReceiver.setBluetoothLaunch(false);
        }
    }

    public void setInForeground(boolean foreground) {
        misForeground = foreground;
    }

    /**
     * Reflects only what setInForeground last stored, which start sets to true.
     */
    @Override
    public boolean isAppInForeground() {
        boolean isAppInForeground =  misForeground;
        Log.d(TAG, "isAppInForeground : " + isAppInForeground);
        return isAppInForeground;
    }

    public Class<?> getMainActivityClass() {
        return HomeActivity.class;
    }

    public boolean isTTSPlaying() {
        return mIsTTSPlaying;
    }

    /**
     * Lets callers set the TTS flag directly. The playback callbacks overwrite it on their next
     * event.
     */
    public void setTTSWillPlay(boolean retVal) {

        Log.d(TAG, "setTTSWillPlay : " + retVal);

        mIsTTSPlaying = retVal;
    }

    public void setLastMicState(MicState state) {

        Log.d(TAG, "setLastMicState : " + state.toString());

        mLastMicState = state;
    }

    public MicState getLastMicState() {

        Log.d(TAG, "getLastMicState : " + mLastMicState.toString());

        return mLastMicState;
    }

    public void setVoiceLocale(Locale pLocale) {

        Log.d(TAG, "setVoiceLocale : " + pLocale);

        mVoiceLocale = pLocale;
    }

    public Locale getVoiceLocale() {

        Log.d(TAG, "getVoiceLocale : " + mVoiceLocale);

        return mVoiceLocale;
    }

    public void setCancelByTouch(boolean cancelByTouch) {
        Log.d(TAG, "setCancelByTouch : " + cancelByTouch);

        mIsCancelByTouch = cancelByTouch;
    }
    public boolean getCancelByTouch() {
        Log.d(TAG, "getCancelByTouch : " + mIsCancelByTouch);

        return mIsCancelByTouch;
    }


    /**
     * Does not touch the dialog directly. It hands a cancel command to the integrated flow
     * manager.
     */
    @Override
    public void handleUserCancel() {

        Log.d(TAG, "handleUserCancel");

        IntegratedFlowManager.setFlowCommand("DM_CANCEL");


    }

    /**
     * Uses the resumed activity's grammar when one is recorded, and the home grammar when resume
     * was given null.
     */
    @Override
    public GrammarContext getGrammarContext() {

        GrammarContext tempGrammarContext = null;
        if (mCurrentVoiceActivty != null) {
            tempGrammarContext = mCurrentVoiceActivty.getDLGrammarContext();
        } else {
            tempGrammarContext =  getHomeGrammerContext();
        }

        Log.d(TAG, "[getGrammarContext]"+mCurrentVoiceActivty+" : " + tempGrammarContext);

        return tempGrammarContext;
    }

    /**
     * Home grammar whose general speakables are the labels of the phone, message, location and
     * music buttons, read from string resources in the current locale.
     */
    private GrammarContext getHomeGrammerContext() {
        Context context = DLApplication.getInstance().getApplicationContext();


        GrammarContext.Builder builder = new GrammarContext.Builder();

        List<String> generalSpeakables = new ArrayList<String>();
        generalSpeakables.add(context.getString(R.string.home_phone_button));
        generalSpeakables.add(context.getString(R.string.home_msg_button));
        generalSpeakables.add(context.getString(R.string.home_location_button));
        generalSpeakables.add(context.getString(R.string.home_music_button));
        builder.generalSpeakables(generalSpeakables);

        GrammarContext toReturn = builder.build();

        return toReturn;
    }

    /**
     * Resumes every waiting recognition-start task at once, so the regulator registered in start
     * never holds recognition back.
     */
    @Override
    public void onTaskWaitingToStart(DialogFlowTaskRegulator.EventType taskType, ResumeControl resumeControl) {
        resumeControl.resume();
    }


    public boolean isMicDisplayed() {
        return mIsMicDisplayed;
    }

    /**
     * Music state changes re-evaluate the mic icon, using the wired-headset state read from the
     * audio manager.
     */
    @Override
    public void onMusicChanged(boolean isPlaying) {
        this.changeMicDisplayed(isPlaying);

    }

    @Override
    public void OnFinished() {

    }

    @Override
    public void OnError(int error) {

    }

    @Override
    public void OnSeekComplete() {

    }

    @Override
    public void OnBTBtnCallingState() {

    }

    @Override
    public void OnBTBtnPlay() {

    }

    @Override
    public void OnBTBtnClicked() {

    }

    @Override
    public void OnBTBtnSeek() {

    }

    @Override
    public void OnShuffle(boolean bShuffle) {

    }

    @Override
    public void OnSetVolumeControl(boolean isBT) {

    }

    @Override
    public void OnVolumeControlCommand(int control) {

    }

    /**
     * Uses the plug state passed with the event instead of asking the audio manager, and treats
     * music as not playing when the music service is absent.
     */
    @Override
    public void onHeadsetPlugChange(boolean isPlugged) {

        boolean isPlaying = false;
        if (MUSIC.getService() != null) {
            isPlaying = MUSIC.getService().isPlaying();
        }
        this.changeMicDisplayed(isPlaying, isPlugged);
    }

    private void changeMicDisplayed(boolean isPlaying) {
        boolean bPlugged = false;
        AudioManager aManager = (AudioManager) DLApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        bPlugged = aManager.isWiredHeadsetOn();
        changeMicDisplayed(isPlaying, bPlugged);
    }

    /**
     * The mic is displayed only when music is playing and neither a Bluetooth headset nor a wired
     * headset is connected. When it would be hidden while the dialog flow is busy, the flag is
     * cleared but updaters are not told, so they keep their current display until a later call.
     */
    private void changeMicDisplayed(boolean isPlaying, boolean isPlugged) {

        if (isPlaying && (!BluetoothManager.isHeadsetConnected()) && (!isPlugged)) {
            mIsMicDisplayed = true;
        } else {
            mIsMicDisplayed = false;
            if (!CoreManager.dialogFlow().isIdle()) {
                return;
            }
        }

        // Sends the result to the notification list in notification mode and to the main list
        // otherwise.
        if (mNotiMode == true) {
            synchronized (mNotiVoiceUiUpdater) {
                for (DLUiUpdater v : mNotiVoiceUiUpdater) {
                    if (v != null)
                        v.onDisplayMic(mIsMicDisplayed);
                }
            }
        } else {
            synchronized (mVoiceUiUpdater) {
                for (DLUiUpdater v : mVoiceUiUpdater) {
                    if (v != null)
                        v.onDisplayMic(mIsMicDisplayed);
                }
            }
        }

    }
}
