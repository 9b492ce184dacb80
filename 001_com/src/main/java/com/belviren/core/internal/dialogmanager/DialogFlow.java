package com.belviren.core.internal.dialogmanager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.facade.dialogflow.IDialogFlow;
import com.belviren.core.internal.audio.AudioPlayerProxy;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.audio.MicrophoneStream;
import com.belviren.core.internal.audio.TTSEngine;
import com.belviren.core.internal.dialogmanager.events.DialogEvent;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;
import com.belviren.core.internal.dialogmanager.tasks.PausableTask;
import com.belviren.core.internal.dialogmanager.tasks.PlayAudioTask;
import com.belviren.core.internal.dialogmanager.tasks.PlayTTSTask;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionKey;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.core.internal.logging.EventLog;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.belviren.core.internal.recognition.acceptedtext.AcceptedText;
import com.belviren.core.internal.safereader.SafeReaderAlert;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.util.ClientSuppliedValues;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.sdk.internal.recognizer.Recognizer;
import com.belviren.sdk.internal.recognizer.RecognizerListener;
import com.belviren.sdk.internal.recognizer.SRContext;
import com.belviren.sdk.internal.recognizer.network.SRStatisticsCollection;
import com.belviren.sdk.internal.recognizer.reader.DataReadyListener;
import com.belviren.sdk.internal.recognizer.results.SRRecognitionResponse;
import com.belviren.sdk.recognition.AudioSourceInfo;
import com.belviren.sdk.recognition.NBestData;
import com.belviren.sdk.recognition.VLAction;
import com.belviren.sdk.recognition.VLRecognitionErrors;
import com.belviren.sdk.recognition.VLRecognitionStates;
import com.belviren.sdk.recognition.VLRecognitionWarnings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The dialog with the user, one turn at a time. A turn records the user, has the speech SDK's
 * recognizer recognize it in the current dialog field, and runs the actions of the result through
 * the handlers registered with CoreRegistrar; the handlers speak, show widgets, keep state across
 * turns and ask for the next turn. Speech and other audio run in a queue of tasks, one after
 * another. The flow is BUSY from the start of a turn (or of queued audio) until all of it is done.
 * Everything runs on the main thread; the recognizer's callbacks are posted there.
 */
public final class DialogFlow implements IDialogFlow {
    private static final String TAG = DialogFlow.class.getSimpleName();

    public enum DialogFlowState {
        IDLE,
        BUSY
    }

    private static DialogFlow instance = null;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private DialogFlowListener listener;
    private WidgetFactory widgetFactory;
    private final Map<String, String> userProperties = new HashMap<String, String>();
    private final Map<WidgetUtil.WidgetKey, Map<String, String>> widgetProperties =
            new EnumMap<WidgetUtil.WidgetKey, Map<String, String>>(WidgetUtil.WidgetKey.class);
    private final Map<DialogFlowTaskRegulator.EventType, Set<DialogFlowTaskRegulator>> regulators =
            new EnumMap<DialogFlowTaskRegulator.EventType, Set<DialogFlowTaskRegulator>>(DialogFlowTaskRegulator.EventType.class);

    private DialogFlowState state = DialogFlowState.IDLE;
    private DialogFieldID fieldID = null;
    private WakeUpContext wakeUpContext = null;
    private final Map<DialogDataType, Object> dialogData = new EnumMap<DialogDataType, Object>(DialogDataType.class);
    private Map<DialogDataType, Object> preservedState = null;
    private byte[] dialogState = null;
    private int turn = 0;
    private String lastGUttId = null;

    private Recognizer recognizer = null;
    private RecognitionListener recognition = null;
    private boolean waitingForRegulators = false;
    private boolean pendingStartReco = false;
    private boolean pendingFinishDialog = false;

    private final LinkedList<PausableTask> taskQueue = new LinkedList<PausableTask>();
    private PausableTask currentTask = null;

    private ActionRun actionRun = null;
    private LinkedList<SafeReaderAlert> pendingAlerts = null;
    private DialogFieldID pendingAlertsField = null;

    private DialogFlow() {
    }

    public static synchronized DialogFlow getInstance() {
        if (instance == null) {
            instance = new DialogFlow();
        }
        return instance;
    }

    /** Ends what runs and forgets the flow; getInstance makes a new one. */
    public static synchronized void destroyInstance() {
        if (instance != null) {
            instance.cancelDialog();
            if (instance.recognizer != null) {
                instance.recognizer.destroy();
                instance.recognizer = null;
            }
            instance = null;
        }
    }

    // ---------------------------------------------------------------- set up

    @Override
    public void initFlow(Context c, DialogFlowListener l, Map<String, String> userProperties, WidgetFactory factory) {
        this.context = c;
        this.listener = l;
        this.widgetFactory = factory;
        setUserProperties(userProperties);
        AudioPlayerProxy.init(c, false);
    }

    @Override
    public void stealFlow(Context c, DialogFlowListener l, Map<String, String> userProperties, WidgetFactory factory) {
        this.context = c;
        this.listener = l;
        this.widgetFactory = factory;
        setUserProperties(userProperties);
        AudioPlayerProxy.init(c, false);
    }

    @Override
    public void releaseFlow(DialogFlowListener l) {
        if (l != null && l == listener) {
            cancelTurn();
            listener = null;
        }
    }

    @Override
    public void setWakeUpContext(WakeUpContext wakeUpContext) {
        this.wakeUpContext = wakeUpContext;
    }

    private Context getContext() {
        return context != null ? context : ApplicationAdapter.getInstance().getApplicationContext();
    }

    // ---------------------------------------------------------------- properties

    @Override
    public void addUserProperties(String key, String value) {
        userProperties.put(key, value);
    }

    @Override
    public void setUserProperties(Map<String, String> properties) {
        userProperties.clear();
        if (properties != null) {
            userProperties.putAll(properties);
        }
    }

    @Override
    public void removeUserProperties(String key) {
        userProperties.remove(key);
    }

    @Override
    public void addWidgetSpecificProperty(WidgetUtil.WidgetKey widgetKey, String key, String value) {
        Map<String, String> properties = widgetProperties.get(widgetKey);
        if (properties == null) {
            properties = new HashMap<String, String>();
            widgetProperties.put(widgetKey, properties);
        }
        properties.put(key, value);
    }

    @Override
    public void removeWidgetSpecificProperty(WidgetUtil.WidgetKey widgetKey) {
        widgetProperties.remove(widgetKey);
    }

    @Override
    public Map<String, String> getWidgetSpecificProperties(WidgetUtil.WidgetKey widgetKey) {
        return widgetProperties.get(widgetKey);
    }

    // ---------------------------------------------------------------- fields and state

    @Override
    public DialogFieldID getFieldID() {
        if (fieldID == null) {
            fieldID = DialogFieldID.buildFromString(Settings.getString("FIELD_ID", FieldIds.DEFAULT.getValue()));
        }
        return fieldID;
    }

    private void setFieldID(DialogFieldID newFieldID) {
        if (newFieldID != null && !newFieldID.equals(fieldID)) {
            if (fieldID != null) {
                dialogData.put(DialogDataType.PREVIOUS_FIELD_ID, fieldID);
            }
            fieldID = newFieldID;
        }
    }

    @Override
    public void manageClientFlow(DialogFieldID dialogField) {
        setFieldID(dialogField);
    }

    @Override
    public Object getPreservedState() {
        return preservedState != null ? preservedState : new EnumMap<DialogDataType, Object>(dialogData);
    }

    @Override
    public boolean isIdle() {
        return state == DialogFlowState.IDLE;
    }

    @Override
    public boolean isQueuedAudioTask() {
        if (currentTask instanceof PlayAudioTask) {
            return true;
        }
        for (PausableTask task : taskQueue) {
            if (task instanceof PlayAudioTask) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAboutToStartUserFlowWithMic() {
        return pendingStartReco || waitingForRegulators;
    }

    private void setState(DialogFlowState newState) {
        if (state != newState) {
            state = newState;
            Log.d(TAG, "state " + newState);
            if (listener != null) {
                listener.showDialogFlowStateChange(newState);
            }
        }
    }

    // ---------------------------------------------------------------- regulators

    @Override
    public Set<DialogFlowTaskRegulator> getTaskRegulators(DialogFlowTaskRegulator.EventType type) {
        Set<DialogFlowTaskRegulator> set = regulators.get(type);
        return set == null ? new HashSet<DialogFlowTaskRegulator>() : new HashSet<DialogFlowTaskRegulator>(set);
    }

    @Override
    public void registerTaskRegulator(DialogFlowTaskRegulator.EventType type, DialogFlowTaskRegulator regulator) {
        Set<DialogFlowTaskRegulator> set = regulators.get(type);
        if (set == null) {
            set = new HashSet<DialogFlowTaskRegulator>();
            regulators.put(type, set);
        }
        set.add(regulator);
    }

    @Override
    public void unregisterTaskFlowRegulator(DialogFlowTaskRegulator.EventType type, DialogFlowTaskRegulator regulator) {
        Set<DialogFlowTaskRegulator> set = regulators.get(type);
        if (set != null) {
            set.remove(regulator);
        }
    }

    // ---------------------------------------------------------------- user turns

    @Override
    public boolean startUserFlow(String fieldName, Object commandGists) {
        if (fieldName != null) {
            setFieldID(DialogFieldID.buildFromString(fieldName));
        }
        return startRecognition(AudioSourceInfo.getAudioSourceInfo(AudioSourceInfo.SourceFormat.PCM_16KHZ_16BIT));
    }

    /**
     * The recognizer records the microphone itself; a stream the caller still holds (e.g. the
     * spotter's after a seamless wake-up) is released so the recognizer can open the microphone.
     */
    @Override
    public boolean startUserFlow(MicrophoneStream out) {
        if (out != null) {
            out.close();
        }
        return startRecognition(AudioSourceInfo.getAudioSourceInfo(AudioSourceInfo.SourceFormat.PCM_16KHZ_16BIT));
    }

    @Override
    public boolean startUserFlow(AudioSourceInfo.SourceFormat sourceFormat, String fieldName) {
        if (fieldName != null) {
            setFieldID(DialogFieldID.buildFromString(fieldName));
        }
        return startRecognition(AudioSourceInfo.getAudioSourceInfo(sourceFormat));
    }

    /**
     * Starts listening: at once when idle or when only audio plays (that audio is cancelled), and
     * after the RECOGNITION_START regulators have all let it go on.
     *
     * @return false when a turn already listens or the listener intercepted the start
     */
    private boolean startRecognition(final AudioSourceInfo audioSourceInfo) {
        if (recognition != null || waitingForRegulators) {
            Log.w(TAG, "startUserFlow: recognition already running");
            return false;
        }
        if (listener != null && listener.onInterceptStartReco()) {
            return false;
        }
        pendingStartReco = false;
        cancelTasks();
        setState(DialogFlowState.BUSY);
        final Set<DialogFlowTaskRegulator> waiting = getTaskRegulators(DialogFlowTaskRegulator.EventType.RECOGNITION_START);
        if (waiting.isEmpty()) {
            recognize(audioSourceInfo);
            return true;
        }
        waitingForRegulators = true;
        final Set<DialogFlowTaskRegulator> remaining = new HashSet<DialogFlowTaskRegulator>(waiting);
        for (final DialogFlowTaskRegulator regulator : waiting) {
            regulator.onTaskWaitingToStart(DialogFlowTaskRegulator.EventType.RECOGNITION_START, new ResumeControl() {
                @Override
                public void resume() {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (remaining.remove(regulator) && remaining.isEmpty() && waitingForRegulators) {
                                waitingForRegulators = false;
                                recognize(audioSourceInfo);
                            }
                        }
                    });
                }
            });
        }
        return true;
    }

    private Recognizer getRecognizer() {
        if (recognizer == null) {
            recognizer = new Recognizer();
        }
        return recognizer;
    }

    private SRContext buildContext(AudioSourceInfo audioSourceInfo, String event) {
        Map<String, Object> headers = new HashMap<String, Object>(userProperties);
        headers.put("FieldID", getFieldID().getFieldId());
        headers.put("DialogTurn", Integer.valueOf(turn));
        if (event != null) {
            headers.put("Event", event);
        }
        if (wakeUpContext != null) {
            headers.put("WakeUpPhrase", wakeUpContext.getSpottedPhrase());
        }
        GrammarContext grammarContext = listener == null ? null : listener.getGrammarContext();
        if (grammarContext != null) {
            headers.put("GeneralSpeakables", grammarContext.getGeneralSpeakables());
            headers.put("ListItems", grammarContext.getListItems());
        }
        return new SRContext(getFieldID().getFieldId(), Settings.getLanguageApplication(), dialogState, headers,
                audioSourceInfo);
    }

    private void recognize(AudioSourceInfo audioSourceInfo) {
        if (wakeUpContext != null && wakeUpContext.getFieldID() != null) {
            setFieldID(wakeUpContext.getFieldID());
        }
        SRContext srContext = buildContext(audioSourceInfo, null);
        wakeUpContext = null;
        turn++;
        recognition = new RecognitionListener();
        try {
            getRecognizer().startRecognition(srContext, recognition, recognition, BelvirenAndroidCore.getSDKRecoMode());
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot start recognition: " + e);
            recognition = null;
            if (listener != null) {
                listener.showError(VLRecognitionErrors.ERROR_CLIENT, e.getMessage());
            }
            checkIdle();
        }
    }

    /** Sends a dialog event to the server in place of speech; its result runs like a turn's. */
    private void sendDialogEvent(DialogEvent event) {
        if (recognition != null) {
            Log.w(TAG, "sendEvent while recognizing: " + event);
            return;
        }
        setState(DialogFlowState.BUSY);
        SRContext srContext = buildContext(AudioSourceInfo.getStringSourceInfo(event.getName()), event.getName());
        recognition = new RecognitionListener();
        try {
            getRecognizer().startSendEvent(srContext, recognition);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot send event: " + e);
            recognition = null;
            checkIdle();
        }
    }

    /** Tells the server which of the recognized choices the user took in the last turn. */
    public void sendAcceptedText(AcceptedText acceptedText) {
        SRStatisticsCollection statistics = new SRStatisticsCollection();
        statistics.setAcceptedText(acceptedText.getText());
        getRecognizer().sendAcceptedText(lastGUttId, statistics);
    }

    @Override
    public void endpointReco() {
        if (recognition != null) {
            getRecognizer().stop();
        }
    }

    @Override
    public void finishDialog() {
        pendingStartReco = false;
        pendingFinishDialog = true;
        checkIdle();
    }

    @Override
    public void cancelDialog() {
        cancelTurn(true);
        clearDialog();
        fieldID = null;
    }

    @Override
    public void cancelTurn() {
        cancelTurn(false);
    }

    /**
     * Stops listening, the handlers' work and the audio of this turn.
     *
     * @param removeMid true to also drop what the turn had put aside (the pending safe reader turn)
     */
    @Override
    public void cancelTurn(boolean removeMid) {
        boolean wasRecognizing = recognition != null || waitingForRegulators;
        waitingForRegulators = false;
        pendingStartReco = false;
        actionRun = null;
        if (recognition != null) {
            recognition = null;
            getRecognizer().cancel();
        }
        if (removeMid) {
            clearPendingSafeReaderTurn();
        }
        cancelTasks();
        if (wasRecognizing && listener != null) {
            listener.onASRRecorderClosed();
            listener.onRecoCancelled();
        }
        checkIdle();
    }

    /** Ends the turn at once (mic and audio) but keeps the dialog for the next one. */
    public void interruptTurn() {
        cancelTurn(false);
    }

    @Override
    public void cancelAudio() {
        cancelTasks();
        checkIdle();
    }

    private void clearDialog() {
        preservedState = new EnumMap<DialogDataType, Object>(dialogData);
        dialogData.clear();
        dialogState = null;
        turn = 0;
        pendingFinishDialog = false;
    }

    /** Becomes IDLE once nothing is recognized, handled or played; a pending next turn starts then. */
    private void checkIdle() {
        if (recognition != null || waitingForRegulators || actionRun != null || currentTask != null || !taskQueue.isEmpty()) {
            return;
        }
        if (pendingStartReco) {
            pendingStartReco = false;
            if (startRecognition(AudioSourceInfo.getAudioSourceInfo(AudioSourceInfo.SourceFormat.PCM_16KHZ_16BIT))) {
                return;
            }
        }
        if (pendingFinishDialog) {
            clearDialog();
        }
        setState(DialogFlowState.IDLE);
        sendPendingEvents();
    }

    // ---------------------------------------------------------------- recognition results

    private final class RecognitionListener implements RecognizerListener, DataReadyListener {

        @Override
        public void onRecognizerStateChanged(final RecognizerState recognizerState, final Object data) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (recognition != RecognitionListener.this || listener == null) {
                        return;
                    }
                    switch (recognizerState) {
                        case CONNECTING:
                            listener.showRecoStateChange(VLRecognitionStates.CONNECTING);
                            break;
                        case LISTENING:
                            listener.onASRRecorderOpened();
                            listener.showRecoStateChange(VLRecognitionStates.LISTENING);
                            break;
                        case THINKING:
                            listener.onASRRecorderClosed();
                            listener.showRecoStateChange(VLRecognitionStates.THINKING);
                            break;
                        case RMS_CHANGED:
                            if (data instanceof Integer) {
                                listener.showRMSChange(((Integer) data).intValue());
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onRMSDataAvailable(final int rms) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (recognition == RecognitionListener.this && listener != null) {
                        listener.showRMSChange(rms);
                    }
                }
            });
        }

        @Override
        public void onRecognizerError(final RecognizerError recognizerError, final String errorString) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (recognition != RecognitionListener.this) {
                        return;
                    }
                    recognition = null;
                    runNextTask();
                    if (listener != null) {
                        listener.onASRRecorderClosed();
                        if (recognizerError == RecognizerError.TOO_SHORT) {
                            listener.showWarning(VLRecognitionWarnings.WARNING_TOO_SHORT, errorString);
                        } else {
                            listener.showError(toRecognitionError(recognizerError), errorString);
                        }
                        listener.showRecoStateChange(VLRecognitionStates.IDLE);
                    }
                    checkIdle();
                }
            });
        }

        @Override
        public void onRecognitionResponse(final SRRecognitionResponse response) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (recognition != RecognitionListener.this) {
                        return;
                    }
                    recognition = null;
                    runNextTask();
                    handleResponse(response);
                }
            });
        }
    }

    private static VLRecognitionErrors toRecognitionError(RecognizerListener.RecognizerError error) {
        switch (error) {
            case FAIL_CONNECT:
                return VLRecognitionErrors.ERROR_NETWORK;
            case TIMEOUT:
                return VLRecognitionErrors.ERROR_NETWORK_TIMEOUT;
            case NO_SPEECH:
                return VLRecognitionErrors.ERROR_SPEECH_TIMEOUT;
            case READER_ERROR:
                return VLRecognitionErrors.ERROR_AUDIO;
            case NO_RESULTS:
            default:
                return VLRecognitionErrors.ERROR_NO_MATCH;
        }
    }

    private void handleResponse(SRRecognitionResponse response) {
        lastGUttId = response.getGUttId();
        if (response.hasDialogState()) {
            dialogState = response.getDialogState();
        }
        List<String> actionNames = new ArrayList<String>();
        for (VLAction action : response.getActions()) {
            actionNames.add(action.getName());
        }
        String userText = response.hasResults() ? response.getResults().get(0) : null;
        if (listener != null) {
            listener.showRecoStateChange(VLRecognitionStates.IDLE);
            listener.showReceivedResults(new EventLog(response.getGUttId(), getFieldID().getFieldId(), userText, actionNames));
            if (userText != null) {
                listener.showUserText(userText, new NBestData(response.getResults()));
            }
        }
        runActions(new LinkedList<VLAction>(response.getActions()));
    }

    /** The actions of one result, run one after another; an asynchronous handler holds the rest. */
    private final class ActionRun {
        final LinkedList<VLAction> actions;
        boolean anyHandled = false;

        ActionRun(LinkedList<VLAction> actions) {
            this.actions = actions;
        }
    }

    private void runActions(LinkedList<VLAction> actions) {
        actionRun = new ActionRun(actions);
        continueActions(actionRun);
    }

    private void continueActions(ActionRun run) {
        while (run == actionRun && !run.actions.isEmpty()) {
            VLAction action = run.actions.poll();
            VVSActionHandler handler = CoreRegistrar.getHandler(new VVSActionKey(action.getName()));
            if (handler == null) {
                Log.w(TAG, "no handler for action " + action.getName());
                continue;
            }
            run.anyHandled = true;
            if (handler.executeAction(action, new TurnListener(run))) {
                // the handler calls asyncHandlerDone when it is done
                return;
            }
        }
        if (run == actionRun) {
            actionRun = null;
            if (!run.anyHandled && listener != null) {
                listener.onResultsNoAction();
            }
            checkIdle();
        }
    }

    // ---------------------------------------------------------------- safe reader

    @Override
    public void handleAlert(LinkedList<SafeReaderAlert> alerts) {
        handleAlert(alerts, null);
    }

    /**
     * Reads incoming messages out in a turn of their own. While a turn runs, they wait for the
     * flow to become idle.
     */
    @Override
    public void handleAlert(LinkedList<SafeReaderAlert> alerts, DialogFieldID fieldID) {
        if (alerts == null || alerts.isEmpty()) {
            return;
        }
        if (!isIdle()) {
            pendingAlerts = alerts;
            pendingAlertsField = fieldID;
            return;
        }
        setFieldID(fieldID);
        VVSActionHandler handler = ClientSuppliedValues.getInterface().getSafeReaderHandler(alerts.size() == 1, alerts);
        if (handler == null) {
            return;
        }
        setState(DialogFlowState.BUSY);
        ActionRun run = new ActionRun(new LinkedList<VLAction>());
        run.anyHandled = true;
        actionRun = run;
        if (!handler.executeAction(null, new TurnListener(run))) {
            continueActions(run);
        }
    }

    @Override
    public void startReplyFlow(DialogFieldID fieldID, SMSMMSAlert alert) {
        LinkedList<SafeReaderAlert> alerts = new LinkedList<SafeReaderAlert>();
        alerts.add(alert);
        handleAlert(alerts, fieldID);
    }

    @Override
    public void startSafeReaderFlow(DialogFieldID fieldID, SMSMMSAlert alert) {
        LinkedList<SafeReaderAlert> alerts = new LinkedList<SafeReaderAlert>();
        alerts.add(alert);
        handleAlert(alerts, fieldID);
    }

    /** Reads out the messages that came in while a turn ran. */
    @Override
    public void startSafeReaderFlow() {
        sendPendingEvents();
    }

    @Override
    public void sendPendingEvents() {
        if (pendingAlerts != null && isIdle()) {
            LinkedList<SafeReaderAlert> alerts = pendingAlerts;
            DialogFieldID alertsField = pendingAlertsField;
            clearPendingSafeReaderTurn();
            handleAlert(alerts, alertsField);
        }
    }

    @Override
    public void clearPendingSafeReaderTurn() {
        pendingAlerts = null;
        pendingAlertsField = null;
    }

    // ---------------------------------------------------------------- audio tasks

    @Override
    public void tts(String string) {
        tts(string, null);
    }

    @Override
    public void tts(String string, IAudioPlaybackService.AudioPlaybackListener onComplete) {
        queuePauseableTask(new PlayTTSTask(onComplete, string));
    }

    /** Speaks even while the phone is in a call. */
    public void ttsAnyway(String string, IAudioPlaybackService.AudioPlaybackListener onComplete) {
        PlayTTSTask task = new PlayTTSTask(onComplete, string);
        task.setTTSAnyway(true);
        queuePauseableTask(task);
    }

    /** Plays the raw resource fieldKey names. */
    @Override
    public void playMedia(final int fieldKey) {
        queuePauseableTask(new PlayAudioTask() {
            @Override
            public void run() {
                AudioPlayerProxy.play(new AudioRequest() {
                    @Override
                    public boolean prepareForPlayback(Context context, TTSEngine engine) {
                        return true;
                    }

                    @Override
                    protected void setDataSource(Context context, MediaPlayer player) throws IOException {
                        AssetFileDescriptor descriptor = context.getResources().openRawResourceFd(fieldKey);
                        try {
                            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                        } finally {
                            descriptor.close();
                        }
                    }
                }, this);
            }
        });
    }

    @Override
    public void queuePauseableTask(PausableTask pausableTask) {
        Context c = getContext();
        if (c != null) {
            AudioPlayerProxy.init(c, false);
        }
        pausableTask.setTaskListener(taskListener);
        taskQueue.add(pausableTask);
        setState(DialogFlowState.BUSY);
        runNextTask();
    }

    private void runNextTask() {
        if (currentTask != null || recognition != null) {
            return;
        }
        currentTask = taskQueue.poll();
        if (currentTask != null) {
            currentTask.run();
        }
    }

    private void cancelTasks() {
        List<PausableTask> dropped = new ArrayList<PausableTask>(taskQueue);
        taskQueue.clear();
        PausableTask running = currentTask;
        currentTask = null;
        for (PausableTask task : dropped) {
            task.setTaskListener(null);
            task.onCancelled();
        }
        if (running != null) {
            running.setTaskListener(null);
            running.onCancelled();
        }
    }

    private final PausableTask.TaskListener taskListener = new PausableTask.TaskListener() {
        @Override
        public void onTaskStarted(PausableTask task) {
        }

        @Override
        public void onTaskFinished(final PausableTask task) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (task == currentTask) {
                        currentTask = null;
                        runNextTask();
                        checkIdle();
                    } else {
                        taskQueue.remove(task);
                    }
                }
            });
        }
    };

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    // ---------------------------------------------------------------- what the handlers get

    /** The flow as a handler of one result sees it. */
    private final class TurnListener implements VVSActionHandlerListener {
        private final ActionRun run;

        TurnListener(ActionRun run) {
            this.run = run;
        }

        @Override
        public Context getActivityContext() {
            return getContext();
        }

        @Override
        public void showBelvirenText(String text) {
            if (listener != null) {
                listener.showBelvirenText(text);
            }
        }

        @Override
        public void showBelvirenTextAndTTS(String displayText, String ttsText) {
            showBelvirenText(displayText);
            tts(ttsText);
        }

        @Override
        public void showUserText(String text) {
            if (listener != null) {
                listener.showUserText(text, null);
            }
        }

        @Override
        public void tts(String text) {
            DialogFlow.this.tts(text);
        }

        @Override
        public void ttsAnyway(String text) {
            DialogFlow.this.ttsAnyway(text, null);
        }

        @Override
        public <T> void showWidget(WidgetUtil.WidgetKey key, WidgetDecorator decor, T object, WidgetActionListener widgetListener) {
            if (widgetFactory != null) {
                widgetFactory.showWidget(key, decor, object, widgetListener);
            }
        }

        @Override
        public void storeState(DialogDataType type, Object value) {
            if (value == null) {
                dialogData.remove(type);
            } else {
                dialogData.put(type, value);
            }
        }

        @Override
        public Object getState(DialogDataType type) {
            return dialogData.get(type);
        }

        @Override
        public void sendEvent(final DialogEvent event, int turnNumber) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    sendDialogEvent(event);
                }
            });
        }

        @Override
        public DialogFieldID getFieldId() {
            return getFieldID();
        }

        @Override
        public void setFieldId(DialogFieldID fieldId) {
            setFieldID(fieldId);
        }

        @Override
        public void startReco() {
            pendingStartReco = true;
            pendingFinishDialog = false;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    checkIdle();
                }
            });
        }

        @Override
        public void interruptTurn() {
            DialogFlow.this.interruptTurn();
        }

        @Override
        public void finishTurn() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    checkIdle();
                }
            });
        }

        @Override
        public void finishDialog() {
            DialogFlow.this.finishDialog();
        }

        @Override
        public void userCancel() {
            if (listener != null) {
                listener.userCancel();
            }
            cancelDialog();
        }

        @Override
        public void asyncHandlerDone() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    continueActions(run);
                }
            });
        }
    }
}
