/*
 * Sets up and tears down the voice core for the app and listens to audio playback. The constructor
 * only keeps the context, the app interface, the server details singleton and a new resource
 * provider. initCore must run before the core is used: it installs client values, starts the core
 * with an IClientInfo built from those fields, writes core settings, and registers adapters,
 * handler classes keyed by action keys, and action classes keyed by DMActionType. It ends by
 * attaching an audio focus listener that only logs. destroyCore hands teardown to CoreManager, and
 * of the playback callbacks only onRequestWillPlay does any work.
 */
package com.ixnotec.sample.coreaccess;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.ixnotec.drivelink.handlers.DLLpActionHandler;
import com.ixnotec.drivelink.handlers.DLProcessCommandHandler;
import com.ixnotec.drivelink.handlers.DLRecognitionFailedHandler;
import com.ixnotec.drivelink.handlers.DLSafeReaderReply;
import com.ixnotec.drivelink.handlers.DLShowMessagesWidgetHandler;
import com.ixnotec.drivelink.handlers.DLShowPlayMusicWidgetHandler;
import com.ixnotec.drivelink.handlers.DLUnsupportedDomainHandler;
import com.ixnotec.drivelink.handlers.actions.DLPlayMusicServiceAction;
import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.coreaccess.identification.Identifiers;
import com.ixnotec.sample.coreaccess.identification.ServerDetails;
import com.ixnotec.sample.handlers.SampleMusicPageHandler;
import com.ixnotec.sample.handlers.SamplePlayMusicByCharacteristicHandler;
import com.ixnotec.sample.handlers.SampleShowComposeMessageHandler;
import com.ixnotec.sample.handlers.SampleShowContactTypeChoicesHandler;
import com.ixnotec.sample.handlers.SampleShowNavWidgetHandler;
import com.ixnotec.sample.handlers.SampleShowServerMessageHandler;
import com.ixnotec.sample.handlers.actions.SampleOpenAppAction;
import com.ixnotec.sample.handlers.actions.SamplePlaySongListAction;
import com.ixnotec.sample.handlers.actions.SampleSendMessageAction;
import com.ixnotec.sample.handlers.clientdm.QuietUnhandledDomainHandler;
import com.ixnotec.sample.handlers.clientdm.SampleDialPageHandler;
import com.ixnotec.sample.handlers.clientdm.SampleDialogCancelHandler;
import com.ixnotec.sample.handlers.clientdm.SampleLocalSearchHandler;
import com.ixnotec.sample.handlers.clientdm.SampleLocationPageHandler;
import com.ixnotec.sample.handlers.clientdm.SampleSMSPageHandler;
import com.ixnotec.sample.handlers.clientdm.SampleShowCallWidgetHandler;
import com.ixnotec.sample.handlers.clientdm.SampleShowContactChoicesHandler;
import com.ixnotec.sample.handlers.clientdm.SampleShowWCISWidgetHandler;
import com.zallalio.audiosource.OemSpecificAudioSourceUtil;
import com.zallalio.msg.OemMSGUtil;
import com.zallalio.util.OemWatchDeviceUtil;
import com.samsung.speech.enhance.NoiseCancellationAdapter;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.facade.IClientInfo;
import com.belviren.sdk.recognition.RecognitionMode;
import com.belviren.core.internal.CoreAdapter;
import com.belviren.core.internal.CoreAdapterRegistrar;
import com.belviren.core.internal.ResourceIdProvider;
import com.belviren.core.internal.audio.AudioFocusChangeListener;
import com.belviren.core.internal.audio.AudioFocusManager;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.actions.LaunchActivityAction;
import com.belviren.core.internal.dialogmanager.actions.VoiceDialAction;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionKey;
import com.belviren.core.internal.dialogmanager.vvs.handlers.ListenHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.MapHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.SetConfigHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.SetTurnParamsHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.ShowSystemTurnHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.ShowUserTurnHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.clientdriven.CancelActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.create.ShowComposeReplyMessageHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.resolve.ResolveMessageHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.resolve.ShowCallMessageWidgetHandler;
import com.belviren.core.internal.notification.NotificationPopUpFactory;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.util.ClientSuppliedValues;
import com.belviren.core.internal.util.CoreServerInfo;
import com.belviren.core.internal.util.BelvirenApplicationInterface;
import com.belviren.midas.dialogmanager.vvs.SamsungVVSActionKey;
import com.belviren.midas.samsungutils.SalesCodeProperties;
import com.belviren.midas.samsungutils.utils.OpenAppNameManager;
import com.belviren.core.internal.util.OpenAppUtil;

/**
 * Besides setting up the core, this object is an audio playback listener; three of its four
 * callbacks are empty and only onRequestWillPlay acts.
 */
public class SampleAppCoreManager implements IAudioPlaybackService.AudioPlaybackListener {

    private VVSActionKey LOCATION = new VVSActionKey("XXX");
    private VVSActionKey LOCATION_SHARING = new VVSActionKey("YYY");
    /**
     * Created lazily in initCore and then kept, so a second initCore on the same manager passes
     * the same listener object to AudioFocusManager instead of a new one.
     */
    private AudioFocusChangeListener mAudioFocusChangeListener = null;
    private static final String TAG = SampleAppCoreManager.class.getSimpleName();
    private BelvirenApplicationInterface mBelvirenApplicationInterface;
    /**
     * Taken from the ServerDetails singleton in the constructor and returned unchanged by
     * getServerDetails in the IClientInfo passed to the core.
     */
    private ServerDetails mServerDetails;
    /**
     * Built once per manager here; getResourceProvider in the IClientInfo returns this same
     * instance each time the core asks.
     */
    private ResourceIdProvider mResIdProvider;
    private Context mContext;
    private TextToSpeech mTts = null;


    /**
     * Only stores references and builds the resource provider; nothing is registered and the core
     * is not started until initCore is called.
     */
    public SampleAppCoreManager(Context context, BelvirenApplicationInterface belvirenApplicationInterface, String appVersion) {
        this.mContext = context;
        this.mBelvirenApplicationInterface = belvirenApplicationInterface;

        this.mServerDetails = ServerDetails.getInstance();
        mResIdProvider = new CoreResourceProviderImpl();

    }

    /**
     * Call this when the app needs to go away
     */
    public void destroyCore() {
        // Teardown is left entirely to CoreManager; no field of this object is cleared, so a later
        // initCore reuses the kept audio focus listener.
        CoreManager.destroyCore();
    }

    /**
     * Call this when the app should be usable
     */
    public void initCore() {
        // The core version is read only for the debug log on the next line.
        final String VACVersion = CoreManager.getCoreVersion();
        Log.d(TAG, "SampleAppCoreManager VACVersion '" + VACVersion + "'");
        // Client values are installed ahead of CoreManager.initCore below, with a SampleAppValues
        // built from the stored context.
        ClientSuppliedValues.setInterface(new SampleAppValues(mContext));

        NotificationPopUpFactory notificationPopUpFactory = new NotificationPopUpFactory();

        // Starts the core with the popup factory, an anonymous IClientInfo and the field id map
        // from CCFieldIds. The IClientInfo answers the core's questions about this client: app id,
        // name and version are fixed strings, the resource provider, app interface and server
        // details come from fields set in the constructor, and the sales code is fetched from
        // SalesCodeProperties on every call.
        CoreManager.initCore(mContext, notificationPopUpFactory, new IClientInfo() {

            @Override
            public ResourceIdProvider getResourceProvider() {
                return mResIdProvider;
            }

            @Override
            public BelvirenApplicationInterface getBelvirenApp() {
                return mBelvirenApplicationInterface;
            }

            @Override
            public String getAppId() {
                return "com.samsung.android.cc.kproject";
            }

            @Override
            public String getAppName() {
                return "SamsungCCKProject";
            }

            @Override
            public String getAppVersion() {
                return "99999";
            }

            @Override
            public CoreServerInfo getServerDetails() {
                return mServerDetails;
            }

            @Override
            public String getSalesCode() {
                return SalesCodeProperties.getInstance().getSalesCodeProperty();
            }

            @Override
            public RecognitionMode getRecognitionMode() {
                // With CLOUD here and isUseEmbeddedDialogManager returning false below, the client
                // asks for cloud recognition and no embedded dialog manager.
                return RecognitionMode.CLOUD;
            }

            @Override
            public boolean isUseEmbeddedDialogManager() {
                return false;
            }
        }, CCFieldIds.generateFieldIdsMap());

        // These settings are written only after CoreManager.initCore has returned; FIELD_ID takes
        // the default from Identifiers and auto_dial is set to the string confident.
        Settings.setBoolean("location_enabled", true);
        Settings.setString("custom_tone_encoding", "PCM_22k");
        Settings.setBoolean("use_audiotrack_tone_player", true);
        Settings.setString("FIELD_ID", Identifiers.DEFAULT_FIELD_ID);
        Settings.setBoolean("use_mediasync_tone_approach", true);
        Settings.setBoolean("validate_launch_intent_version", false);
        Settings.setString("auto_dial", "confident");
        Settings.setBoolean("use_network_tts", false);
        // Installs the name manager that OpenAppUtil uses, obtained for the stored context.
        OpenAppUtil.setNameManager(OpenAppNameManager.getInstance(mContext));

        // The cast through Class<?> lets the compiler accept the adapter class where a Class<?
        // extends CoreAdapter> is expected; it is unchecked, so nothing about the class is
        // verified at this point.
        CoreRegistrar.registerAdapter(CoreAdapterRegistrar.AdapterList.NoiseCancel,
                (Class<? extends CoreAdapter>) (Class<?>) NoiseCancellationAdapter.class);

        // Both mapping setups are given DLUnsupportedDomainHandler as the handler class to use.
        BorrowedAppIdUtils.setupStandardMappings(DLUnsupportedDomainHandler.class);
        BorrowedAppIdUtils.setupBorrowedAppMappings(DLUnsupportedDomainHandler.class);


        // The explicit registrations that follow all come after this call that sets up the
        // standard action mappings.
        CoreRegistrar.setUpStandardActionMappings();

        // dialog handlers
        CoreRegistrar.registerHandler(VVSActionKey.LISTEN, ListenHandler.class);
        // Each registerHandler call binds an action key to a handler class; classes are passed
        // rather than instances, so this method creates no handler objects itself.
        CoreRegistrar.registerHandler(VVSActionKey.SET_TURN_PARAMS, SetTurnParamsHandler.class);
        CoreRegistrar.registerHandler(VVSActionKey.SET_CONFIG, SetConfigHandler.class);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_SYSTEM_TURN, ShowSystemTurnHandler.class);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_USER_TURN, ShowUserTurnHandler.class);
        CoreRegistrar.registerHandler(VVSActionKey.CANCEL, CancelActionHandler.class);
        CoreRegistrar.registerHandler(VVSActionKey.DIALOG_CANCEL, SampleDialogCancelHandler.class);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_MESSAGE, SampleShowServerMessageHandler.class);
		CoreRegistrar.registerHandler(SamsungVVSActionKey.PROCESS_COMMAND, DLProcessCommandHandler.class);
		CoreRegistrar.registerHandler(SamsungVVSActionKey.UNSUPPORTED_DOMAIN, DLRecognitionFailedHandler.class);
		// Open-app and generic intent keys both go to DLUnsupportedDomainHandler, the same class
		// handed to the mapping setups above.
		CoreRegistrar.registerHandler(VVSActionKey.SHOW_0PEN_APP, DLUnsupportedDomainHandler.class);
		CoreRegistrar.registerHandler(VVSActionKey.INTENT, DLUnsupportedDomainHandler.class);

		/** phone dialog handler **/
		CoreRegistrar.registerHandler(VVSActionKey.SMS_PAGE, SampleSMSPageHandler.class);
		CoreRegistrar.registerHandler(VVSActionKey.DIAL_PAGE, SampleDialPageHandler.class);
		CoreRegistrar.registerHandler(VVSActionKey.SHOW_CONTACT_CHOICES, SampleShowContactChoicesHandler.class);
		CoreRegistrar.registerHandler(VVSActionKey.SHOW_CONTACT_TYPE_CHOICES, SampleShowContactTypeChoicesHandler.class);
		CoreRegistrar.registerHandler(VVSActionKey.SHOW_CALL, QuietUnhandledDomainHandler.class);

		// registerAction fills a separate table keyed by DMActionType, binding each action type to
		// the class that carries it out, apart from the handlers keyed by VVSActionKey.
		CoreRegistrar.registerAction(DMActionType.OPEN_APP, SampleOpenAppAction.class);
		CoreRegistrar.registerAction(DMActionType.LAUNCH_ACTIVITY, LaunchActivityAction.class);
		CoreRegistrar.registerAction(DMActionType.VOICE_DIAL, VoiceDialAction.class);
		CoreRegistrar.registerAction(DMActionType.SEND_MESSAGE, SampleSendMessageAction.class);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_CALL, SampleShowCallWidgetHandler.class);

        /** map handlers **/
        CoreRegistrar.registerHandler(VVSActionKey.MAP, MapHandler.class);
		// Navigation display and navigate requests go to two different sample handlers.
		CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_NAVIGATION, SampleShowNavWidgetHandler.class);
		CoreRegistrar.registerHandler(VVSActionKey.SAMSUNG_NAVIGATE, SampleLocationPageHandler.class);


        /** audio handlers **/
        CoreRegistrar.registerHandler(SamsungVVSActionKey.MUSIC_PAGE, SampleMusicPageHandler.class);
		CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_PLAY_GENERIC, DLShowPlayMusicWidgetHandler.class);
		CoreRegistrar.registerHandler(SamsungVVSActionKey.PLAY_MUSIC_BY_CHARACTERISTIC, SamplePlayMusicByCharacteristicHandler.class);

        /** Messaging **/
		CoreRegistrar.registerHandler(VVSActionKey.SHOW_COMPOSE_MESSAGE, SampleShowComposeMessageHandler.class);
		CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_UNREAD_MESSAGES, DLShowMessagesWidgetHandler.class);
		CoreRegistrar.registerHandler(VVSActionKey.SHOW_USER_TURN, ShowUserTurnHandler.class);
		CoreRegistrar.registerHandler(VVSActionKey.SHOW_SYSTEM_TURN, DLShowMessagesWidgetHandler.class);
		CoreRegistrar.registerHandler(VVSActionKey.LISTEN, QuietUnhandledDomainHandler.class);
		CoreRegistrar.registerHandler(SamsungVVSActionKey.RESOLVE_MESSAGE, ResolveMessageHandler.class);
		CoreRegistrar.registerHandler(VVSActionKey.SHOW_CALL_MESSAGE, ShowCallMessageWidgetHandler.class);
		CoreRegistrar.registerHandler(VVSActionKey.SHOW_REPLY_MESSAGE, ShowComposeReplyMessageHandler.class);
		CoreRegistrar.registerHandler(VVSActionKey.LP_ACTION, DLLpActionHandler.class);


        /**
         *   SafeReader
         */
		CoreRegistrar.registerAdapter(CoreAdapterRegistrar.AdapterList.MsgUtil, OemMSGUtil.class);
        // The message utility adapter is registered on the line before, next to the handler for
        // safe reader replies.
        CoreRegistrar.registerHandler(VVSActionKey.SAFEREADER_REPLY, DLSafeReaderReply.class);


        /**
         *   Register Audio Adapters
         */
        CoreRegistrar.registerAdapter(CoreAdapterRegistrar.AdapterList.AudioSourceSelector, OemSpecificAudioSourceUtil.class);
		// Song-list playback uses a sample action while PLAY_MUSIC uses DLPlayMusicServiceAction,
		// both registered after the audio source adapter.
		CoreRegistrar.registerAction(DMActionType.PLAY_SONGLIST, SamplePlaySongListAction.class);
		CoreRegistrar.registerAction(DMActionType.PLAY_MUSIC, DLPlayMusicServiceAction.class);

		// The device utility adapter is registered here, followed by the local search and WCIS
		// handlers.
		CoreRegistrar.registerAdapter(CoreAdapterRegistrar.AdapterList.BDeviceUtil, OemWatchDeviceUtil.class);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_LOCAL_SEARCH, SampleLocalSearchHandler.class);
		CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_WCIS, SampleShowWCISWidgetHandler.class);

        // The null check keeps one listener per manager across repeated initCore calls; the
        // listener only logs the focus change code it receives.
        if ( mAudioFocusChangeListener == null ) {
            mAudioFocusChangeListener = new AudioFocusChangeListener() {
                @Override
                public void onAudioFocusChanged(int focusChange) {
                    Log.d(TAG, "onAudioFocusChanged : " + focusChange);
                }
            };
        }
        // Runs on every initCore call and hands AudioFocusManager the kept listener.
        AudioFocusManager.addListener(mAudioFocusChangeListener);
    }

    @Override
    public void onRequestWillPlay(AudioRequest audioRequest) {
        Log.d(TAG, "onRequestWillPlay ");

        // Speak an empty string on the core TTS engine with queue mode 2.
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        TextToSpeech coreTTS = CoreManager.ttsEngine(context).getTTS();

        if (null != coreTTS) {
            Log.d(TAG, "tts speak parameter : 2 ");
            coreTTS.speak("", 2, null);
        }
    }

    /**
     * Left empty, as are the ignored and cancelled callbacks below, so finished, ignored and
     * cancelled requests are accepted and nothing is done with them.
     */
    @Override
    public void onRequestDidPlay(AudioRequest audioRequest) {
    }

    @Override
    public void onRequestIgnored(AudioRequest audioRequest, IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reasonIgnored) {
    }

    @Override
    public void onRequestCancelled(AudioRequest audioRequest, IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reasonCanceled) {
    }

}
