package com.belviren.core.facade.dialogflow;

import android.content.Context;

import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.audio.MicrophoneStream;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.DialogFlowListener;
import com.belviren.core.internal.dialogmanager.DialogFlowTaskRegulator;
import com.belviren.core.internal.dialogmanager.WakeUpContext;
import com.belviren.core.internal.dialogmanager.WidgetFactory;
import com.belviren.core.internal.dialogmanager.tasks.PausableTask;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.belviren.core.internal.safereader.ISafeReaderAlertHandler;
import com.belviren.sdk.recognition.AudioSourceInfo;

import java.util.Map;
import java.util.Set;

/**
 * Use IDialogFlow to start user flow, play media, cancel turn, manage user properties, and manage widget properties
 */
public interface IDialogFlow extends ISafeReaderAlertHandler {

    /**
     * Starts a tts audio turn
     * @param string to tts
     */
    void tts(String string);

    /**
     * Starts a tts audio turn and then if completed, calls onComplete.
     *
     * @param string to tts
     * @param onComplete callback to call AFTER the tts completes.
     */
    void tts(String string, IAudioPlaybackService.AudioPlaybackListener onComplete);

    /**
     * Starts a standard user dialog flow.
     *
     * @pre Recognition context must be set by the time this function is called.
     */
    boolean startUserFlow(String fieldName, Object commandGists);

    /**
     * Starts a user flow that will share the microphone stream with
     * someone-who-is-not-a-DialogFlowListener
     *
     * @pre Recognition context must be set by the time this function is called.
     */
    boolean startUserFlow(MicrophoneStream out);

    /**
     * Starts a user flow that will pull audio from a provided AudioInputStream.
     * Ordinarily this will just be a FileInputStream.
     *
     * @pre Recognition context must be set by the time this function is called.
     */
    boolean startUserFlow(AudioSourceInfo.SourceFormat sourceFormat, String fieldName);

    /**
     * finishDialog and cancelDialog take no arguments and return nothing. The caller gets no
     * signal of whether a dialog was active.
     */
    void finishDialog();

    void cancelDialog();

    void cancelTurn();
    
    /**
     * Overload of cancelTurn() that passes the removeMid choice explicitly. The no-argument form
     * leaves that choice to the implementation.
     */
    void cancelTurn(boolean removeMid);
    
    /**
     * Stops current microphone recording session
     */
    public void endpointReco();

    /**
     * Cancels any currently playing tts.
     */
    public void cancelAudio();

    /**
     * Gets the current dialog field Id.
     *
     * @return the current dialog field Id.
     */
    DialogFieldID getFieldID();

    /**
     * Adds user property key value pair for core.
     *
     * @param key : key for an extra key value element.
     * @param value : value for an extra key/value element.
     */
    void addUserProperties(String key, String value);

    /**
     * Sets the user properties to send to core.
     *
     * @param properties : a map which holds key/value parameters of type String.
     *            Setting up properties in a map allows to place more than one
     *            keyword/term in the lmtt request. method overrides any prior call to
     *            addUserProperties.
     */
    void setUserProperties(Map<String, String> properties);

    /**
     * Removes user properties for key.
     *
     * @param key : key for an extra key value element.
     */
    void removeUserProperties(String key);

    /**
     * Adds extra properties that will be sent to client during specific fields. If
     * there are existing properties with the give key, the old key/value pairs
     * will be replaced.
     *
     * @param widgetKey : hint about specific property
     * @param key : key from the mobile to send to the client.
     * @param value : value from the mobile to send to the client for the
     *            corresponding key.
     */
    void addWidgetSpecificProperty(WidgetUtil.WidgetKey widgetKey, String key, String value);

    /**
     * Removes extra properties that will be sent to client during specific fields.
     * Properties with the give key will be removed.
     *
     * @param widgetKey : hint about specific property.
     */
    void removeWidgetSpecificProperty(WidgetUtil.WidgetKey widgetKey);

    /**
     * Gets widget specific properties.
     *
     * @param widgetKey : hint about specific property
     * @return : Map of extra properties that will correspond to the requested
     *         fieldKey. .
     */
    Map<String, String> getWidgetSpecificProperties(WidgetUtil.WidgetKey widgetKey);

    /**
     * Starts a media player and/or TTS turn for a given field
     *
     * @param fieldKey the key string for the field index for which to play media
     */
    void playMedia(int fieldKey);

    /**
     * Both of these take the field to enter and the alert involved. The no-argument
     * startSafeReaderFlow leaves both to the implementation.
     */
    void startReplyFlow(DialogFieldID fieldID, SMSMMSAlert alert);

    void startSafeReaderFlow(DialogFieldID fieldID, SMSMMSAlert alert);

    void startSafeReaderFlow();

    /**
     * Takes the Context, the DialogFlowListener, the initial user properties map and the
     * WidgetFactory. releaseFlow later takes the same listener back.
     */
    void initFlow(Context c, DialogFlowListener l, Map<String, String> userProperties,
            WidgetFactory factory);

    /**
     * Supply context for the first turn. If it isn't called, a default will be used.
     * Use only when first launched via a wake-up engine. And only in that context.
     * 
     * This must be called BEFORE the first doReco.
     * 
     * @param wakeUpContext
     */
    void setWakeUpContext(WakeUpContext wakeUpContext);

    /**
     * Immediately end the current activity if it is audio-related. If the activity is not audio-related,
     * then this method has no side effects.
     *
     * Audio-related activities include: Microphone recording, Playing music, Tones, TTS, etc.
     */
    void releaseFlow(DialogFlowListener l);

    /**
     * Takes exactly the same four arguments as initFlow. The two differ only in the
     * implementation, not in the signature.
     */
    void stealFlow(Context c, DialogFlowListener l, Map<String, String> userProperties,
            WidgetFactory factory);

    void sendPendingEvents();

    void clearPendingSafeReaderTurn();

    /**
     * Only PausableTask instances can be queued through this interface.
     */
    void queuePauseableTask(PausableTask pausableTask);

    boolean isQueuedAudioTask();

    boolean isAboutToStartUserFlowWithMic();

    boolean isIdle();

    /**
     * Returned as Object, so callers must know the concrete type to make use of it.
     */
    Object getPreservedState();

    /**
     * The parameter name reads as one event type, but any DialogFlowTaskRegulator.EventType is
     * accepted. The result is a Set, so it carries no order.
     */
    Set<DialogFlowTaskRegulator> getTaskRegulators(DialogFlowTaskRegulator.EventType startuserflow);

    /**
     * Any EventType is accepted here despite the parameter name. The same regulator may be given
     * under different types.
     */
    void registerTaskRegulator(DialogFlowTaskRegulator.EventType beforestartuserflow, DialogFlowTaskRegulator regulator);

    /**
     * Takes the same pair of arguments as registerTaskRegulator. Note the different method name
     * when searching for callers.
     */
    void unregisterTaskFlowRegulator(DialogFlowTaskRegulator.EventType beforestartuserflow, DialogFlowTaskRegulator regulator);

    void manageClientFlow(DialogFieldID dialogField);
}
