/*
 * Acts as the remote-service endpoint that a client app binds to. It keeps one registered client,
 * answers through that client's ResultReceiver, and turns command requests into listening
 * sessions. createNewCommandSR is the main path: it checks the system and call state, tries
 * embedded recognition, checks the network, may prepare a server session, starts listening, and
 * then either plays a start tone or begins encoding at once. Every tone outcome is meant to end
 * with encoding enabled. isCancelTriggered is shared with cancelCurrentCommand so that a cancelled
 * tone skips the client's tone-completed callback.
 */
package com.samsung.vsf.core.framework;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.samsung.n66sdk.R;
import com.samsung.voicecontroller.ClientInfo;
import com.samsung.voicecontroller.IRemoteServiceConnection;
import com.samsung.vsf.core.SVClient;
import com.samsung.vsf.core.SVClientInternal;
import com.samsung.vsf.core.VoiceServicePlatformSdk;
import com.samsung.vsf.core.clientsdk.ClientSDKManager;
import com.samsung.vsf.core.clientsdk.SessionThread;
import com.samsung.vsf.core.framework.embedded.EmbeddedFrameworkManager;
import com.samsung.vsf.sharedlib.N66SVAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.logging.SVoiceLogWriter;
import com.samsung.vsf.sharedlib.utils.BluetoothManager;

import java.util.ArrayList;

/**
 * A lazily created singleton whose constructor is private, so getVoiceServiceClientMgrInstance is
 * the only way to obtain it.
 */
public class VoiceServiceClientMgr extends IRemoteServiceConnection.Stub {
    private static final String TAG = "VoiceServiceClientMgr";
    private static VoiceServiceClientMgr mVoiceServiceClientMgr = null;

    /**
     * Holds at most one client, because register clears the list before adding and unregister only
     * ever removes index 0.
     */
    private ArrayList<ClientInfo> mClientInfo = new ArrayList<ClientInfo>();

    /**
     * Replaced on every registerClient call. respondToClient, createCommandClient,
     * stopCommandClient, sampleResponseGallery and unregisterClient all send to whichever receiver
     * arrived last.
     */
    private ResultReceiver mResultReceiver;

    /**
     * Holds a listener only during createNewCommandSR's hand-off to startListening; it is cleared
     * right after that call.
     */
    private RecognitionResultListener mRecognitionResultListener;
    MediaPlayer mediaPlayer;
    /**
     * Guards creating, starting and releasing mediaPlayer, which happen in the main-looper
     * runnable and in releaseMediaPlayer.
     */
    Object lockObj = new Object();
    /**
     * Set by cancelCurrentCommand. The tone path that next sees it skips
     * onInitialTonePlayingCompleted and then clears it, so one cancel suppresses one callback.
     */
    boolean isCancelTriggered = false;
    private TelephonyManager telephonyManager;
    /**
     * Reset to true at the start of each createNewCommandSR, and set to false there when the
     * command will not use a server session.
     */
    private boolean isServerSessionOpened = true;

    public final static String ACTION_VOICE_WAKEUP_RESTART = "com.samsung.android.voicewakeup.action.VOICE_WAKEUP_RESTART";

    private VoiceServiceClientMgr() {

    }

    /**
     * Synchronized so that two first calls made at the same time cannot create two instances.
     */
    public synchronized static VoiceServiceClientMgr getVoiceServiceClientMgrInstance() {

        if (mVoiceServiceClientMgr == null) {
            mVoiceServiceClientMgr = new VoiceServiceClientMgr();
        }
        return mVoiceServiceClientMgr;
    }

    /**
     * Stores the receiver before the switch, so even an action other than 201 or 204 replaces it.
     * Registration replies 202 with a bundle, or 203 with a null bundle. Unregistration replies
     * 205 or 206 in the same way. The method returns the client's name, or an empty string for a
     * null client.
     */
    @Override
    public String registerClient(int action, final ResultReceiver resultReceiver,
            ClientInfo client) {
        SVoiceLog.info(TAG, " registerClient");
        mResultReceiver = resultReceiver;
        Bundle result = new Bundle();
        switch (action) {
            case 201:
                if (register(client)) {
                    registrationSuccess = true;
                    SessionRuntime.getInstance();
                    result.putInt("received_action", 202);
                    mResultReceiver.send(202, result);
                } else {
                    mResultReceiver.send(203, null);
                }
                SVoiceLog.info(TAG, " GetMessgae:: CLIENT_REGISTRATION_REQUEST Received, Client : "
                        + client);
                break;

            case 204:
                if (unregister(client)) {
                    registrationSuccess = false;
                    result.putInt("received_action", 205);
                    mResultReceiver.send(205, result);
                } else {
                    mResultReceiver.send(206, null);
                }
                SVoiceLog.info(TAG,
                        " GetMessgae:: CLIENT_UNREGISTRATION_REQUEST Received, Client : "
                                + client);
                break;

            default:
                break;
        }

        return (client != null) ? client.getClientName() : "";
    }

    /**
     * Replaces any earlier client with this one. A null client returns false and leaves the list
     * unchanged.
     */
    public boolean register(ClientInfo client) {
        boolean registered = false;

        if (client != null) {
            SVoiceLog.info(TAG, " register, Client : " + client.toString());

            mClientInfo.clear();
            mClientInfo.add(client);

            registered = true;
        }

        return registered;
    }

    /**
     * A static field, set to true after a successful register and to false after a successful
     * unregister in registerClient.
     */
    public static boolean registrationSuccess = false;
    public boolean isServerSessionOpened() {
        return isServerSessionOpened;
    }

    public boolean isValidClientExist() {
        return mClientInfo.size() > 0 ? true : false;
    }

    /**
     * Removes the stored client only when the names match by equals. For example, with "A" stored,
     * unregistering "B" returns false and "A" stays registered. An empty list also returns false.
     */
    public boolean unregister(ClientInfo client) {
        boolean unregistered = false;

        if (client != null) {
            SVoiceLog.info(TAG, " unregister, Client : " + client.toString());

            if (!mClientInfo.isEmpty()
                    && mClientInfo.get(0).getClientName().equals(client.getClientName())) {
                mClientInfo.remove(0);

                unregistered = true;
            }
        }

        return unregistered;
    }

    /**
     * Replies with result code 0 and an empty bundle.
     */
    public void respondToClient(N66SVAction action) {
        Bundle result = new Bundle();
        mResultReceiver.send(0, result);
    }

    /**
     * Tells the client received_action 1 before it starts listening, and passes no result
     * listener.
     */
    @Override
    public void createCommandClient() {
        SVoiceLog.info(TAG, " createCommandClient ");
        Bundle result = new Bundle();
        result.putInt("received_action", 1);
        mResultReceiver.send(0, result);

        SessionRuntime.getInstance().startListening(null, false , true);
    }

    /**
     * Sends received_action 2 first. stopRecording then stops listening and disables encoding
     * before the final stopListening call.
     */
    @Override
    public void stopCommandClient() {
        Bundle result = new Bundle();
        result.putInt("received_action", 2);
        mResultReceiver.send(0, result);
        stopRecording();
        SessionRuntime.getInstance().stopListening(false);
    }

    @Override
    public void stopWakeUp() {

    }

    @Override
    public void startWakeUp(int mode) {

    }

    /**
     * Must run before createNewCommandSR, which reads the call state from the TelephonyManager set
     * here.
     */
    public void initSDK(Context context) {
        ClientSDKManager.getInstance().init(context);

        // Needed to check the call state
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void initLogWriter(Context context) {
        SVoiceLogWriter sVoiceLogWriter = SVoiceLogWriter.getInstance(context);
        // The isAlive check keeps a second call from starting the writer thread while it is still
        // running.
        if (sVoiceLogWriter != null && !sVoiceLogWriter.isAlive()) {
            sVoiceLogWriter.start();
        }
    }

    /**
     * Starts a new voice command. If the system state is 1 and the phone is idle, it runs the
     * recognition path. If the phone is in a call, it cancels the command and shows a toast. If
     * the phone is idle but the state is not 1, it does nothing at all.
     */
    public void createNewCommandSR(int sessionType, RecognitionResultListener recognitionResultListener,
                                   boolean startRecording, boolean skipEmbedded, int client_sound_type, boolean needToOpenServerSession, boolean isPlayRequired) {
        // Clears flags left by an earlier command, so a stale cancel cannot suppress this
        // command's tone callback.
        isCancelTriggered = false;
        isServerSessionOpened = true;
        if (startRecording) {
            //Reset the cp used in last command flow
            SessionThread.setIsCommandProcessPlaced(false);
        }
        SVoiceLog.resetQATCSTTAndSystemRespData();
        if (StateManager.getInstance().getSystemState() == 1 &&
                telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            Log.d("SystemState" , "Updated by VoiceServiceClientMgr : createNewCommandSR ");
            SessionRuntime.getInstance().checkandUpdateNetworkState();
            SessionThread.isServerResponseReceived = false;
            boolean isCommandMatchedEmbedded = false;

            // When embedded recognition is skipped, the match flag stays false, and the network
            // state alone decides the path below.
            if(skipEmbedded == false) {
                isCommandMatchedEmbedded = EmbeddedFrameworkManager.getInstance().startRecognition(startRecording);
            }

            // This is the offline case: embedded did not start and the network state is 2. It
            // plays an error prompt instead of listening, and restarts wakeup only while the
            // seamless state is set.
            if(isCommandMatchedEmbedded == false && SessionRuntime.getInstance().getNetworkState() == 2) {
                SVoiceLog.info(TAG , "embedded not started  and N/w disconnect");
                if(SessionRuntime.getSeamlessState()) {
                    restartVoiceWakeupService();
                    SessionRuntime.setSeamlessState(false);
                }
                SessionRuntime.getInstance().playTTSNetworkErrorMessage();
            } else {

                Log.d("Milk", "Thread Id is " + Thread.currentThread().getId());
                StateManager.getInstance().updateSystemStates(4);
                // Server work is used when the network state is 1, unless embedded matched outside
                // PARALLEL mode. For example, a match in PARALLEL mode with network 1 goes to the
                // server branch, while a match in any other mode sets isServerSessionOpened to
                // false.
                if (!(isCommandMatchedEmbedded == true && EmbeddedFrameworkManager.getInstance().getCurrentMode() != EmbeddedFrameworkManager.Mode.PARALLEL) && SessionRuntime.getInstance().getNetworkState() == 1) {

                    // Inside the server branch, the session is prepared here only when not
                    // recording or when in car mode. Otherwise isServerSessionOpened stays true
                    // without a prepare call.
                    if (!startRecording || SVClient.getSVoiceMode() == SVClient.SVoiceMode.CAR_MODE) {
                        ClientSDKManager.getInstance().prepareServerSession(client_sound_type, needToOpenServerSession);
                    }
                } else {
                    isServerSessionOpened = false;
                }
                mRecognitionResultListener = recognitionResultListener;
                // Empties queued GUI actions before listening begins, so actions from an earlier
                // command are not replayed.
                SessionRuntime.getInstance().clearGUIActionQueue();
                SessionRuntime.getInstance().startListening(mRecognitionResultListener, startRecording,startRecording);
                // A tone is played only when isPlayRequired is set and startRecording is false.
                // When both flags are true, this method neither plays a tone nor starts encoding.
                if (isPlayRequired) {
                    if (!startRecording == true) {
                        {
                            // Without Bluetooth audio, the tone plays through MediaPlayer on the
                            // main looper. With Bluetooth audio, it plays through TonePlayer after
                            // a 10 ms delay.
                            if (!BluetoothManager.isBluetoothAudioOn()) {
                                new Handler(Looper.getMainLooper())
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    synchronized (lockObj) {
                                                        // A cancel that arrives before the runnable runs
                                                        // drops the tone entirely and clears the flag.
                                                        if (isCancelTriggered) {
                                                            isCancelTriggered = false;
                                                            return;
                                                        }
                                                        initializeMediaPlayer();
                                                        // A null player means MediaPlayer.create failed, so
                                                        // the code falls back to starting encoding without a
                                                        // tone.
                                                        if (mediaPlayer != null) {
                                                            SVoiceLog
                                                                    .info(TAG,
                                                                            "Mediaplayer initialized start playing");
                                                            // initializeMediaPlayer keeps an existing instance,
                                                            // so the seek makes a reused player start from the
                                                            // beginning.
                                                            mediaPlayer.seekTo(0);
                                                            mediaPlayer.start();
                                                        } else {
                                                            releaseMediaPlayer();
                                                            startEncoding();
                                                        }

                                                    }
                                                } catch (Exception ex) {
                                                    SVoiceLog
                                                            .info(TAG,
                                                                    "Mediaplayer start playing Exception do nothing");
                                                    // On an exception, the client still gets its
                                                    // tone-completed callback unless a cancel was
                                                    // pending.
                                                    if (!isCancelTriggered) {
                                                        SVClientInternal
                                                                .onInitialTonePlayingCompleted();
                                                    }
                                                    isCancelTriggered = false;
                                                }
                                            }
                                        });
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SVoiceLog.info(TAG, "Play via BT");
                                        try {
                                            // Encoding starts from the listener's onStopped, after
                                            // the Bluetooth tone ends.
                                            PlayTone();
                                        } catch (Exception ex) {
                                            SVoiceLog.info(TAG, "Play via BT Exception ");
                                            // Resets the player and starts encoding, so a failed
                                            // Bluetooth tone does not hold up capture.
                                            TonePlayer.getInstance().reset();
                                            startEncoding();
                                        }
                                    }
                                }, 10);
                            }
                        }
                    }
                } else {
                    //Call back to client app, as sdk has got mic.
                    if (!isCancelTriggered) {
                        SVClientInternal.onInitialTonePlayingCompleted();
                    }
                    // Cleared here as well, so a pending cancel affects only this command.
                    isCancelTriggered = false;
                    SVoiceLog.info(TAG, "Dont play start tone");
                    startEncoding();
                }
                // startListening has already received the listener, so the field is cleared here.
                mRecognitionResultListener = null;
            }
        } else if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            SVoiceLog.info(TAG, "In Call");
            if(SessionRuntime.getSeamlessState()) {
                restartVoiceWakeupService();
                SessionRuntime.setSeamlessState(false);
            }
            VoiceServiceClientMgr.getVoiceServiceClientMgrInstance().cancelCurrentCommand();
            Toast.makeText(VoiceServicePlatformSdk.getAppContext(),VoiceServicePlatformSdk.getAppContext().getString(R.string.phone_in_use), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops listening gracefully. stopRecorder instead cancels recognition. Both disable encoding.
     */
    public void stopRecording() {
        SessionRuntime.getInstance().stopListening(false);
        SessionRuntime.getInstance().setStartEncoding(false);
    }

    public void stopRecorder() {
        SessionRuntime.getInstance().cancelReco();
        SessionRuntime.getInstance().setStartEncoding(false);
    }

    /**
     * Sets the cancel flag first, so any tone callback that runs afterwards skips the client
     * notification. It then tears down the tone, local recognition and the SDK command, and
     * finally disables encoding.
     */
    public void cancelCurrentCommand() {
        SVoiceLog.info(TAG , "Cancel Current Command, Releasing media player");
        isCancelTriggered = true;
        if(mediaPlayer != null) {
            releaseMediaPlayer();
        }
        SVoiceLog.info(TAG , "Cancel Current Command, Releasing media player completed");
        SessionRuntime.getInstance().cancelReco();
        ClientSDKManager.getInstance().cancelCurrentCommand();
        SessionRuntime.getInstance().setStartEncoding(false);
    }

    /**
     * Replies with result code 0 and an empty bundle.
     */
    public void sampleResponseGallery(String command) {
        Bundle result = new Bundle();
        mResultReceiver.send(0, result);
    }

    /**
     * Sends reply 205 without changing mClientInfo or registrationSuccess, and always returns
     * null.
     */
    @Override
    public String unregisterClient() {
        SVoiceLog.info(TAG, " unregisterClient");
        Bundle result = new Bundle();
        result.putInt("received_action", 205);
        mResultReceiver.send(205, result);
        return null;
    }

    /**
     * With network state 1, it moves the system to state 2, stops listening and recording, and
     * sends the given text as a command. Any other network state moves the system to state 1 and
     * plays the network error prompt.
     */
    public void createCommandFromUserInput(int clientSoundType, String stringToSend) {
        if(SessionRuntime.getInstance().getNetworkState() == 1) {
            StateManager.getInstance().updateSystemStates(2, true);
            SessionRuntime.getInstance().stopListening(true);
            ClientSDKManager.getInstance().stopRecordingForCommand();
            ClientSDKManager.getInstance().createNewCommandFromUserInput(clientSoundType,stringToSend);
        } else {
            StateManager.getInstance().updateSystemStates(1);
            SessionRuntime.getInstance().playTTSNetworkErrorMessage();
        }
    }

    public void openServerSession() {
        ClientSDKManager.getInstance().openServerSession();
    }

    public void closeServerSession(int caller) {
        ClientSDKManager.getInstance().closeServerSession(caller);
    }

    public void closeSessionToChangeServer() {
        ClientSDKManager.getInstance().closeSessionToChangeServer();
    }

    public void clearContext() {
        ClientSDKManager.getInstance().clearContext();
    }

    /**
     * Listeners are removed before release so that no callback can reach the shared listeners for
     * a released player. Setting the field to null lets initializeMediaPlayer create a fresh
     * player next time.
     */
    public void releaseMediaPlayer() {
        synchronized (lockObj) {
            if (mediaPlayer != null) {
                // reset() stops playback and, unlike stop(), is also valid in the error state.
                mediaPlayer.reset();
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.release();
                mediaPlayer = null;
                SVoiceLog.info(TAG, "Mediaplayer released: " + mediaPlayer);
            }
        }
    }

    /**
     * When the tone finishes, it notifies the client unless the command was cancelled, frees the
     * player, and then enables encoding.
     */
    private MediaPlayer.OnCompletionListener mediaPlayerCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            SVoiceLog.info(TAG, "Mediaplayer completed playing sound");
            if (!isCancelTriggered) {
                SVClientInternal.onInitialTonePlayingCompleted();
            }
            isCancelTriggered = false;
            releaseMediaPlayer();
            SessionRuntime.getInstance().setStartEncoding(true);
            Log.d("Test", "Mediaplayer completed playing sound");
        }
    };

    /**
     * The common final step of the tone paths: it lets the session start encoding captured audio.
     */
    final void startEncoding() {
        SVoiceLog.info(TAG, "Mediaplayer completed playing sound");
        SessionRuntime.getInstance().setStartEncoding(true);
    }

    /**
     * Plays the Bluetooth start tone through TonePlayer. Only the stop event matters, since it
     * triggers encoding.
     */
    final void PlayTone() {
        TonePlayer.getInstance().play(new TonePlayer.Listener() {
            @Override
            public void onStarted(int loop) {
            }

            @Override
            public void onStopped() {
                startEncoding();
            }
        }, R.raw.new_voice_start_bt);

    }

    /**
     * Returning true tells MediaPlayer the error was handled, so OnCompletionListener is not also
     * called. Encoding therefore starts once, from here.
     */
    private MediaPlayer.OnErrorListener mediaPlayerErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            SVoiceLog.info(TAG, "ERROR IN MEDIA PLAYER !! code = " + what + " , " + extra);

            if (!isCancelTriggered) {
                SVClientInternal.onInitialTonePlayingCompleted();
            }
            isCancelTriggered = false;
            releaseMediaPlayer();
            startEncoding();
            return true;
        }
    };

    /**
     * Only logs, because MediaPlayer.create returns a player that is already prepared.
     */
    private MediaPlayer.OnPreparedListener mediaPlayerPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            SVoiceLog.info(TAG, "Mediaplayer prepared successfully");
            Log.d("Test", "Mediaplayer prepared successfully");
        }
    };

    /**
     * Creates a player only when none exists. MediaPlayer.create returns null on failure, and
     * callers must check for that before starting playback.
     */
    public void initializeMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(VoiceServicePlatformSdk.getAppContext(), R.raw.voice_start);
            SVoiceLog.info(TAG, "Mediaplayer initialized: " + mediaPlayer);
            if(mediaPlayer != null) {
                mediaPlayer.setOnErrorListener(mediaPlayerErrorListener);
                mediaPlayer.setOnCompletionListener(mediaPlayerCompletionListener);
                mediaPlayer.setOnPreparedListener(mediaPlayerPreparedListener);
            } else {
                SVoiceLog.warn(TAG, "Mediaplayer initialization failed!!! instance is null");
            }

        }
    }

    /**
     * Written through updateSVoiceGUIForgoundState and read through isSVoiceGUIInForgound. Nothing
     * else in this class reads it.
     */
    private boolean isSVoiceForground = false;

    public boolean isSVoiceGUIInForgound() {
        return isSVoiceForground;
    }

    public void  updateSVoiceGUIForgoundState(boolean isSVoiceForground) {
        this.isSVoiceForground = isSVoiceForground;
    }

    public void releaseRecorder() {
        SessionRuntime.getInstance().releaseRecorder();
    }

    public void unregisterBroadcastReceiver(Context context) {
        SessionRuntime.getInstance().unregisterBroadcastReceivers(context);
    }

    public void registerBroadcastReceiver() {
        SessionRuntime.getInstance().registerBroadcastReceivers();
    }

    /**
     * Broadcasts the wakeup restart action. It is called from the offline and in-call branches,
     * and only while the seamless state is set.
     */
    private void restartVoiceWakeupService() {
        Intent intent = new Intent();
        intent.setAction(ACTION_VOICE_WAKEUP_RESTART);
        VoiceServicePlatformSdk.getAppContext().sendBroadcast(intent);
    }

    /**
     * Writes the static host and port in shared constants, so the change affects every later
     * reader. Language tags are compared case-insensitively.
     */
    public static void updateServerBasedonLang(String language) {
        if(language.equalsIgnoreCase("ko-KR") ||
                language.equalsIgnoreCase("zh-CN") ||
                language.equalsIgnoreCase("ja-JP")) {
            SamsungDataConstants.SERVER_HOST_IP = "sandbox.voice.example";
            SamsungDataConstants.PORT = 443;
        } else {
            SamsungDataConstants.SERVER_HOST_IP = "sandbox.voice.example";
            SamsungDataConstants.PORT = 443;
        }
    }

    /**
     * Maps the current host to its log query page using exact, case-sensitive matches. Any host
     * not listed gives an empty string.
     */
    public static String getCurrentServerLogURL() {
        return SamsungDataConstants.SERVER_HOST_IP.equals("sandbox.voice.example") ? "https://log-sandbox.voice.example/log_query.html" :
                SamsungDataConstants.SERVER_HOST_IP.equals("kr-qa.voice.example") ? "https://log-kr-qa.voice.example/log_query.html" :
                        SamsungDataConstants.SERVER_HOST_IP.equals("kr-rel.voice.example") ? "https://log-kr-rel.voice.example/log_query.html" :
                                SamsungDataConstants.SERVER_HOST_IP.equals("us-rel.voice.example") ? "https://log-us-rel.voice.example/log_query.html" :
                                        SamsungDataConstants.SERVER_HOST_IP.equals("qa.voice.example") ? "https://log-qa.voice.example/log_query.html" :
                                                SamsungDataConstants.SERVER_HOST_IP.equals("kr.voice.example") ? "https://log-kr.voice.example/log_query.html" :
                                                        SamsungDataConstants.SERVER_HOST_IP.equals("us.voice.example") ? "https://log-us.voice.example/log_query.html" : "" ;
    }
}
