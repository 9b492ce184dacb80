/*
 * Runs a voice-driven music search screen. On its first resume it speaks a prompt and starts
 * recognition, hands each recognized music command to MusicCommandManager, and reacts to command
 * results and recognizer errors by speaking a message. When that message ends, speakAndListen
 * either listens again or finishes, depending on errorType, which onError and the result listener
 * set before the prompt is played. While a barge-in notification is shown (notificationBarBusy),
 * the command and error listeners are taken off the voice engine. micStopRequested, set by
 * navigation buttons and onDestroy, keeps pending prompt callbacks from reopening the mic. Voice
 * listeners are added in onResume and removed in onPause, while the result and driving listeners
 * stay until onStop.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviListener;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.ui.CustomListView;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.NotificationBarNotification;
import com.sec.android.automotive.drivelink.notification.backend.receiver.NotificationBarStatusReceiver;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IPhraseSpotterListener;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.voice.ui.VoiceBarLayout;

import java.lang.ref.WeakReference;

public class MusicSearchActivity extends BaseVoiceActivity
        implements View.OnClickListener, IErrorListener, IMusicCommandListener, IPhraseSpotterListener {

    /**
     * Log tag for every message written by this activity.
     */
    final String tag = MusicSearchActivity.class.getSimpleName();
    private VoiceBarLayout voiceBar = null;

    CustomListView searchList;
    TextView noSearchFoundText;
    Button sipButton;
    Context appContext;

    /**
     * Static, so one count is shared by all instances. It counts consecutive no-utterance errors,
     * every music command handler resets it to zero, and onCreate does not reset it.
     */
    private static int errorTrialCount;
    /**
     * Holds the code that the prompt-end callback of speakAndListen acts on: a recognizer code
     * from onError, 1000 or 1001 from command results, ERROR_RETRY_LIMIT, or ERROR_NONE. It is
     * read when the prompt ends, not when the prompt starts.
     */
    int errorType = ERROR_NONE;
    /**
     * Passed to every startRecognition call. It is set to 11 in onResume before the first prompt
     * is played.
     */
    int listenMode;
    /**
     * Read from speakTts callbacks that are not posted to the UI thread, so it is reached only
     * through the synchronized getter and setter.
     */
    private boolean micStopRequested;

    /**
     * Sentinel meaning no error is pending. It is the default when the intent carries no errorType
     * extra.
     */
    private static final int ERROR_NONE = -1;
    /**
     * Set by onError on the third no-utterance error in a row. It makes the prompt-end callback
     * resume paused music and finish without a result.
     */
    private static final int ERROR_RETRY_LIMIT = 1002;

    private DrivingManager drivingManager = null;

    /**
     * Keeps the opening prompt from replaying on later resumes, for example after returning from
     * the SIP screen. It is saved in the instance state so a recreated activity does not replay it
     * either.
     */
    private boolean firstTtsPlayed = false;
    /**
     * True while a barge-in notification is on top. While it is true, the music command and error
     * listeners are not registered.
     */
    boolean notificationBarBusy = false;
    final private String firstTtsPlayedKey = "firstTTSAlreadyPlayed";
    /**
     * Read from the IS_VOICE_PARENT intent extra. When true, the close-mic button sets result 1
     * before finishing.
     */
    private boolean voiceParent = false;

    /**
     * Empty body, so this screen creates no status bar fragment.
     */
    @Override
    protected void instanceStatusBarFragment() {}


    /**
     * Registered in onResume and unregistered in onPause. When a notification takes the bar, it
     * cuts the prompt and drops the voice listeners so commands are not handled underneath. When
     * the bar is free, it puts the listeners back.
     */
    private NotificationBarStatusReceiver notificationReceiver = new NotificationBarStatusReceiver() {

        @Override
        public void onNotificationBargeInBarFree(NotificationBarNotification notificationBarNotification) {

            // Re-adds the listeners only if this screen had marked the bar busy, so listeners
            // already added in onResume are not added a second time.
            if (notificationBarBusy) {
                notificationBarBusy = false;
                CarmodeVoiceEngine.getInstance().addMusicCommandListener(MusicSearchActivity.this);
                CarmodeVoiceEngine.getInstance().addErrorListener(MusicSearchActivity.this);
            }
        }

        @Override
        public void onNotificationBargeInBarBusy(NotificationBarNotification notificationBarNotification) {
            // Set before the listeners are removed, so the voice bar click and the free callback
            // know the listeners must be restored.
            notificationBarBusy = true;
            stopTTS();
            CarmodeVoiceEngine.getInstance().removeErrorListener(MusicSearchActivity.this);
            CarmodeVoiceEngine.getInstance().removeMusicCommandListener(MusicSearchActivity.this);
        }
    };

    /** Cuts the prompt being spoken. */
    private void stopTTS() {
        CarmodeVoiceEngine.getInstance().cancelTTS();
    }

    /**
     * Used by the result listener to pick how the following prompt ends, with 1000 for result
     * codes 5 and 7 and 1001 for code 6.
     */
    private void setErrorType(int errortype){
        this.errorType = errortype;
    }

    /**
     * A tap first dismisses any barge-in notification. Then, unless the mic is blocked, it
     * restores the listeners if a notification was dismissed, cuts a playing prompt if one is
     * playing, or otherwise toggles the mic. Only one of these three happens per tap.
     */
    private View.OnClickListener voiceBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d(tag, "onClick Activity" + tag);

            boolean stopNoti = false;
            if (notificationBarBusy) {
                Log.i(tag, "onClick : notification on top, dismiss it");
                notificationBarBusy = false;
                stopNoti = true;
                BargeInViewManager.getInstance().dismissBargeInView();
            }

            if (!CarmodeVoiceEngine.getInstance().isMicBlocked()) {
                if (stopNoti) {
                    Log.i(tag, "onClick : voice_bar click, noti was on top");
                    stopTTS();
                    // Puts back the listeners that the busy callback removed. This tap does not
                    // open the mic.
                    CarmodeVoiceEngine.getInstance().addMusicCommandListener(MusicSearchActivity.this);
                    CarmodeVoiceEngine.getInstance().addErrorListener(MusicSearchActivity.this);
                } else if (CarmodeVoiceEngine.getInstance().isTTSPlaying()) {
                    stopTTS();
                } else {
                    Log.d(tag, "onClick Activity" + tag);
                    toggleVoiceInput();
                }
            }
        }
    };

    /**
     * Binds the views and wires the click handlers. It also sets the SIP button look and
     * visibility and reads IS_VOICE_PARENT. The prompt is played later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Clears any stop request so prompt callbacks may start recognition on this screen.
        setMicStopRequested(false);
        appContext = this.getApplicationContext();
        drivingManager = DrivingManager.getInstance();
        setContentView(R.layout.base_search);

        noSearchFoundText = findViewById(R.id.no_search_found_text);
        searchList = findViewById(R.id.search_list);
        sipButton = findViewById(R.id.sip_button);
        ImageView closeMic = findViewById(R.id.close_mic_btn);

        closeMic.setOnClickListener(this);
        sipButton.setOnClickListener(this);

        sipButton.setTypeface(DLFonts.getFont(appContext));

        /* retrieve handle of voice bar layout*/
        voiceBar = findViewById(R.id.voice_bar);
        voiceBar.setOnClickListener(voiceBarClickListener);

        noSearchFoundText.setTypeface(DLFonts.getFont(appContext));

        updateSipButtonBackground();
        updateSipButtonVisibility();

        Intent intent = getIntent();
        voiceParent = intent.getBooleanExtra("IS_VOICE_PARENT", false);
    }

    /**
     * Hides the SIP button when isGpmDefault is true or search is not supported, and shows it
     * otherwise. speakAndListen calls it again after the no-result text has hidden the button.
     */
    final void updateSipButtonVisibility() {
        if (MusicManager.getInstance().isGpmDefault() || !MusicManager.getInstance().isSearchSupported()) {
            sipButton.setVisibility(View.GONE);
        } else {
            sipButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateSipButtonBackground() {

        // DrabeFen sessions get the plain button drawable and other sessions the ripple one.
        // onDataChanged calls this again when the car state changes.
        if (DrabeFenManager.getInstance(appContext).isMLSessionEstablished()) {
            sipButton.setBackground(getDrawable(R.drawable.common_button));
        } else {
            sipButton.setBackground(getDrawable(R.drawable.ripple_common_button));
        }
    }

    /**
     * The order matters. Listeners are registered first, then the driving state sets the SIP
     * button, then errorType is read from the intent, and last the first prompt is played with
     * listening enabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DLApplication.getInstance().voiceActivityVisible = true;

    /*Navigation Bar Manager*/
        GlobalNavigationBarManager.getInstance().setGlobalNaviBarListener(globalNaviListener);

        /* register voice bar */
        CarmodeVoiceEngine.getInstance().registerVoiceBar(voiceBar);
        // A notification is already showing, so the listeners stay off and notificationBarBusy
        // stays true until the receiver reports the bar free.
        if (BargeInViewManager.getInstance().getCurrentBargeInView() == null) {
            notificationBarBusy = false;
            CarmodeVoiceEngine.getInstance().addMusicCommandListener(MusicSearchActivity.this);
            CarmodeVoiceEngine.getInstance().addErrorListener(MusicSearchActivity.this);
        } else {
            notificationBarBusy = true;
        }
        // The manager gets only a weak reference. The field commandResultListener keeps the
        // listener alive as long as this activity lives, and onStop clears it.
        MusicCommandManager.getInstance().setResultListener(getCommandResultRef());

        // Set before speakAndListen below, whose prompt-end callback passes it to
        // startRecognition.
        listenMode = 11;
        CarModeNotificationManager.getInstance().registerNotificationBarStatusReceiver(notificationReceiver);

        registerDrivingListener();
        // Sets the SIP button for the current movement state. drivingChangeListener updates it for
        // later changes.
        if (drivingManager.getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            Log.e(tag, " Driving Mode - Disable SIP Button");
            disableSipButton();

        } else {
            Log.e(tag, " Standalone Mode - Enable SIP Button");
            enableSipButton();
        }


        // An intent without extras, or with extras but no errorType, yields ERROR_NONE.
        if (getIntent().getExtras() != null) {
            errorType = getIntent().getExtras().getInt("errorType", ERROR_NONE);
        } else {
            errorType = ERROR_NONE;
        }
        Log.i(tag, "errorType is " + errorType);

        // Runs only on the first resume of this instance. With errorType 1000 and a "tts" extra of
        // "X", the spoken text is "X " followed by the play prompt.
        if (!firstTtsPlayed) {
            String musicSearchTTS = getString(R.string.tts_srib_play);

            if (errorType == 1000) {
                musicSearchTTS = getIntent().getExtras().getString("tts") + " " + getString(R.string.tts_srib_play);
                Log.v(tag, "musicTTS is " + musicSearchTTS);
            }

            speakAndListen(musicSearchTTS, true);
            // Removed so later resumes read ERROR_NONE instead of acting again on the launch
            // error.
            getIntent().removeExtra("errorType");
            firstTtsPlayed = true;
        }
    }

    /**
     * The prompt is stopped only when the activity is finishing. Voice listeners, the notification
     * receiver and the voice bar are removed on every pause and come back in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DLApplication.getInstance().voiceActivityVisible = false;
        Log.e(tag, " OnPause - isFinishing() " + isFinishing());
        if (isFinishing()) {
            stopTTS();
        }

        CarmodeVoiceEngine.getInstance().removeErrorListener(MusicSearchActivity.this);
        CarmodeVoiceEngine.getInstance().removeMusicCommandListener(MusicSearchActivity.this);
        CarModeNotificationManager.getInstance().unregisterNotificationBarStatusReceiver(notificationReceiver);

        /* unregister voice bar */
        CarmodeVoiceEngine.getInstance().unregisterVoiceBar(voiceBar);


    }

    @Override
    protected void onDestroy() {
        // Makes any prompt still pending in speakTts cancel recognition instead of starting it
        // after the screen is gone.
        setMicStopRequested(true);
        DLApplication.getInstance().voiceActivityVisible = false;
        super.onDestroy();
    }

    /**
     * The result and driving listeners are cleared here rather than in onPause, so results that
     * arrive between pause and stop still reach this activity.
     */
    @Override
    protected void onStop() {
        MusicCommandManager.getInstance().clearResultListener();
        unregisterDrivingListener();

        super.onStop();
    }

    /**
     * IDLE starts recognition, LISTENING stops listening, and THINKING cancels recognition. Any
     * other mic state does nothing.
     */
    final void toggleVoiceInput() {
        VoiceConstants.MicState currentMicState = CarmodeVoiceEngine.getInstance().getMicState();

        if (currentMicState.equals(VoiceConstants.MicState.IDLE)) {
            // The user opens the mic again, so a stop asked by a navigation button ends here.
            setMicStopRequested(false);
            CarmodeVoiceEngine.getInstance().startRecognition(listenMode);
        } else if (currentMicState.equals(VoiceConstants.MicState.LISTENING)) {
            CarmodeVoiceEngine.getInstance().stopListening();
        } else if (currentMicState.equals(VoiceConstants.MicState.THINKING)) {
            CarmodeVoiceEngine.getInstance().cancelRecognition();
        }
    }

    public synchronized void setMicStopRequested(boolean requested) {
        micStopRequested = requested;
    }

    public synchronized boolean isMicStopRequested() {
        return micStopRequested;
    }

    /**
     * Plays a prompt and, when it stops, starts recognition unless a stop was requested. It is
     * used only to re-prompt after a 1000 result while the retry count is 2 or below.
     */
    final void speakTts(final String ttsText) {
        Log.i(tag, "new tts text = " + ttsText);

        // This listener is not posted to the UI thread, so it must not touch views. Recognition
        // starts once the prompt stops, unless the mic stop was requested.
        CarmodeVoiceEngine.getInstance().playTTS(ttsText, new CarmodeTTSListener() {
                    @Override
                    public void onTTSStop() {

                        // A navigation button or onDestroy asked for silence, so the mic stays
                        // closed after the prompt.
                        if (isMicStopRequested()) {
                            CarmodeVoiceEngine.getInstance().cancelRecognition();
                            return;
                        }
                        Log.i(tag, "onTtsStop : recostate = " + listenMode);

                        CarmodeVoiceEngine.getInstance().startRecognition(listenMode);
                    }

                    @Override
                    public void onTTSStart() {
                        // The prompt still plays, but any recognition already running is
                        // cancelled.
                        if (isMicStopRequested()) {
                            CarmodeVoiceEngine.getInstance().cancelRecognition();
                        }
                        Log.i(tag, "onTtsStart");
                    }

                    @Override
                    public void onTTSCanceled() {
                        Log.i(tag, "onTtsCanceled");
                    }
                }
        );
    }

    /**
     * The prompt-end callback runs on the UI thread because it touches views and may finish the
     * activity. With startListening true it hides the no-result text and listens. Otherwise the
     * outcome depends on errorType at the time the prompt ends.
     */
    void speakAndListen(final String ttsText, final boolean startListening) {
        Log.i(tag, "new tts text = " + ttsText + ", startListening = " + startListening);
        CarmodeVoiceEngine.getInstance().playTTS(ttsText, new CarmodeTTSListener() {
                   @Override
                   public void onTTSStop() {
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               Log.i(tag, "onTtsStop : recostate = " + listenMode);

                               if (startListening) {
                                   noSearchFoundText.setVisibility(View.GONE);
                                   CarmodeVoiceEngine.getInstance().startRecognition(listenMode);
                               } else {
                                   // With any other errorType, such as 1 from a network error, no
                                   // branch runs, so the screen stays open without listening.
                                   if (errorType == ERROR_RETRY_LIMIT) {
                                       Log.i(tag, "playTTSAndFinish tts_voice_cmd_error_three_trials_last ");
                                       MusicManager.getInstance().resumeMusicPausedByVoice();
                                       stopTTS();
                                       finish();

                                   } else if (errorType == 11) {
                                       Log.i(tag, "Cancelled the flow, finish activity");

                                       MusicManager.getInstance().resumeMusicPausedByVoice();
                                       finishWithResult();

                                   } else if (errorType == 1000) {
                                       noSearchFoundText.setVisibility(View.GONE);
                                       searchList.setVisibility(View.VISIBLE);
                                       updateSipButtonVisibility();

                                       // With a retry count of 3, the count is reset to 0 and the
                                       // screen finishes with result 1. With 2 or less, the play
                                       // prompt is spoken again.
                                       if (MusicCommandManager.getInstance().getRetryCount() > 2) {
                                           MusicCommandManager.getInstance().setRetryCount(0);
                                           MusicManager.getInstance().resumeMusicPausedByVoice();
                                           finishWithResult();
                                       } else {
                                           speakTts(getResources().getString(R.string.tts_srib_play));
                                           // Cleared so a later prompt end is not handled again as
                                           // a 1000 result.
                                           errorType = ERROR_NONE;
                                       }

                                   } else if (errorType == 1001) {
                                       noSearchFoundText.setVisibility(View.GONE);
                                       searchList.setVisibility(View.VISIBLE);
                                       updateSipButtonVisibility();

                                       MusicManager.getInstance().resumeMusicPausedByVoice();
                                       finishWithResult();
                                   }
                               }
                           }
                       });

                   }

                   @Override
                   public void onTTSStart() {


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i(tag, "N66CarMode - onTtsStart");

                                        // While the message is spoken, it shows the no-result text
                                        // and hides the list and SIP button. The condition matches
                                        // the cases that finish at prompt end: any 1001 result,
                                        // and a 1000 result once the retry count is above 2.
                                        if (
                                                errorType == 1001
                                                || (errorType == 1000
                                                        && MusicCommandManager.getInstance().getRetryCount() > 2)
                                                ){

                                            noSearchFoundText.setText(appContext.getResources().getString(R.string.no_search_list));
                                            searchList.setVisibility(View.GONE);
                                            noSearchFoundText.setVisibility(View.VISIBLE);
                                            sipButton.setVisibility(View.GONE);
                                        }
                                    }
                        });
                   }

                   @Override
                   public void onTTSCanceled() {

                   }
               }
        );
    }

    /**
     * Enabled, clickable and focusable are switched together so the button can be neither tapped
     * nor focused while moving.
     */
    final void disableSipButton() {
        sipButton.setEnabled(false);
        sipButton.setClickable(false);
        sipButton.setFocusable(false);
    }

    final void enableSipButton() {
        sipButton.setEnabled(true);
        sipButton.setClickable(true);
        sipButton.setFocusable(true);
    }

    /**
     * Added in onResume and removed in onStop.
     */
    public void registerDrivingListener() {
        drivingManager.addOnDrivingChangeListener(drivingChangeListener);
    }

    private void unregisterDrivingListener() {
        drivingManager.removeOnDrivingChangeListener(drivingChangeListener);
    }

    /**
     * Every navigation button sets the mic stop request and cancels recognition and the prompt.
     * Only button 3 leaves the screen: it goes to HomeActivity with clear-top and single-top, so
     * an existing home instance in the task is reused, and then this activity finishes.
     */
    private IGlobalNaviListener globalNaviListener = new IGlobalNaviListener() {
        public void onNavButton1Click() { onNavButtonClick(1); }
        public void onNavButton2Click() { onNavButtonClick(2); }
        public void onNavButton3Click() { onNavButtonClick(3); }

        public void onNavButtonClick(int navItem) {
            setMicStopRequested(true);
            CarmodeVoiceEngine.getInstance().cancelRecognition();
            stopTTS();
            switch (navItem) {
                case 3: {
                    Log.i(tag, "NavItem back to Home");
                    Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                    homeIntent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(homeIntent);
                    finish();
                    break;
                }
            }
        }
    };

    /**
     * Posted to the UI thread because it changes the button. Statuses other than in-movement and
     * stopped leave the button as it is.
     */
    private IDrivingStatusChange.OnDrivingChangeListener drivingChangeListener = new IDrivingStatusChange.OnDrivingChangeListener() {

        @Override
        public void onDriveStatusChanged(final IDrivingStatusChange.MovementStatus status) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(tag, "onDriveStatusChanged : status = " + String.valueOf(status));

                    if (status == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
                        Log.i(tag, "onDriveStatusChanged : in driving mode");
                        disableSipButton();

                    } else if (status == IDrivingStatusChange.MovementStatus.STATUS_STOPPED) {
                        Log.i(tag, "onDriveStatusChanged : in parking mode");
                        enableSipButton();
                    }
                }
            });
        }
    };


    /**
     * The SIP button opens MusicSearchActivitySIP without finishing this activity, so this screen
     * resumes afterwards without replaying its first prompt. The close-mic button cancels
     * recognition and finishes, with result 1 only when voiceParent is set.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_button: {
                Log.e(tag, " OnClick on Goto Btn");
                CarmodeVoiceEngine.getInstance().cancelRecognition();
                stopTTS();
                Intent intentMainScreenIntent = new Intent(this, MusicDetailActivity.class);
                intentMainScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentMainScreenIntent);
                finish();
                break;
            }
            case R.id.sip_button: {
                Log.e(tag, " Onclick on SIP Button");
                CarmodeVoiceEngine.getInstance().cancelRecognition();
                stopTTS();
                Intent mMusicSearchActivityIntent = new Intent(this, MusicSearchActivitySIP.class);
                startActivity(mMusicSearchActivityIntent);
                break;
            }
            case R.id.close_mic_btn: {
                CarmodeVoiceEngine.getInstance().cancelRecognition();
                if (voiceParent)
                    setResult(1);
                finish();
                break;
            }
        }

    }

    /**
     * Maps navigation slot 1 to 9, slot 2 to 10 and slot 3 to 1. Any other slot gives 0.
     */
    @Override
    public int getGlobalNaviButtonDetails(int result) {
        int ret;
        switch (result) {
            case 1:
                ret = 9;
                break;
            case 2:
                ret = 10;
                break;
            case 3:
                ret = 1;
                break;
            default:
                ret = 0;
        }
        return ret;
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }


    /**
     * Cancels recognition and the prompt before setting result 1 and finishing, so no callback
     * starts listening after the activity has gone.
     */
    final void finishWithResult() {

        CarmodeVoiceEngine.getInstance().cancelRecognition();
        stopTTS();
        setResult(1);
        finish();
    }

    @Override
    public void onBackPressed() {
        // finishWithResult stops voice and sets result 1 before super handles the back press.
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * errorType is set before the switch so the prompt-end callback sees this code. Codes 1 and
     * 11, and any code without a case, are spoken without listening afterwards. Codes 0, 2 to 5, 7
     * to 10 and 19 are spoken and then listening resumes. Codes 6 and 16 follow the three-trials
     * count, and 14 is ignored.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.d(tag, "onError " + errorCode);

        String errorTTS = null;
        errorType = errorCode;
        switch (errorCode) {
            case 1:
                errorTTS = getString(R.string.tts_voice_cmd_error_network);
                speakAndListen(errorTTS, false);
                return;
            case 0:
                errorTTS = getString(R.string.tts_voice_cmd_error_network_timedout);
                break;
            case 2:
                errorTTS = getString(R.string.tts_voice_cmd_error_audio);
                break;
            case 3:
                errorTTS = getString(R.string.tts_voice_cmd_error_server);
                break;
            case 4:
            case 19:
                errorTTS = getString(R.string.tts_voice_cmd_error_client);
                break;
            case 5:
                errorTTS = getString(R.string.tts_voice_cmd_error_speech_timedout);
                break;
            case 6:
            case 16:
                // implements 3 trails pattern.
                Log.e(tag, " Error Type ERROR_NO_UTTERANCE");
                // Example: from a count of 0, the first and second errors give 1 and 2, so the
                // retry prompt is spoken and listening resumes. The third gives 3, so the
                // last-trial message is spoken and the activity finishes after it.
                errorTrialCount++;
                if (errorTrialCount > 2) {
                    errorType = ERROR_RETRY_LIMIT;
                    errorTTS = getString(R.string.tts_voice_cmd_error_three_trials_last);
                    speakAndListen(errorTTS, false);
                    return;
                } else {
                    errorTTS = getString(R.string.tts_voice_cmd_error_three_trials);
                    speakAndListen(errorTTS, true);
                    return;
                }
            case 7:
                errorTTS = getString(R.string.tts_voice_cmd_error_recognizer_busy);
                break;
            case 8:
                errorTTS = getString(R.string.tts_voice_cmd_error_insufficent_permission);
                break;
            case 9:
                errorTTS = getString(R.string.tts_voice_cmd_error_vedio_call);
                break;
            case 10:
                errorTTS = getString(R.string.tts_voice_cmd_error_domain_not_supported);
                break;
            case 11:
                errorTTS = getString(R.string.tts_voice_cmd_error_cancelled);
                speakAndListen(errorTTS, false);
                return;
            // Nothing is spoken and no listening is started, but errorType stays 14.
            case 14:
                return;
            default:
                errorTTS = getString(R.string.tts_voice_cmd_error_default);
                speakAndListen(errorTTS, false);
                return;
        }

        speakAndListen(errorTTS, true);
    }

    /**
     * A new weak wrapper is made on each resume around the same listener field.
     */
    private WeakReference<MusicCommandManager.IMusicCommandResult> getCommandResultRef() {
        return new WeakReference<MusicCommandManager.IMusicCommandResult>(commandResultListener);
    }

    /**
     * Result codes 5 and 7 map to 1000 and code 6 maps to 1001, and the message is spoken without
     * listening so the prompt end decides between retry and finish. Any other code finishes at
     * once with result 1. If tts is null, errorType is set but nothing is spoken, so no follow-up
     * happens.
     */
    private MusicCommandManager.IMusicCommandResult commandResultListener = new MusicCommandManager.IMusicCommandResult() {
        @Override
        public void onResultRetrieved(int result, String tts) {
            Log.e(tag, " onResultRetrieved = " + result + " TTS = " + tts);

            switch (result) {
                case 5:
                case 7: {
                    setErrorType(1000);
                    if (tts != null)
                        speakAndListen(tts, false);
                    break;
                }
                case 6: {
                    setErrorType(1001);
                    if (tts != null)
                        speakAndListen(tts, false);
                    break;
                }
                default: {
                    setResult(1);
                    finish();
                    break;
                }
            }
        }
    };

    @Override
    public void onHandlePlay() {
        // Any recognized command ends the run of no-utterance errors. Every handler below does the
        // same and then forwards to MusicCommandManager.
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onHandlePlay();
    }

    @Override
    public void onHandleResume() {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onHandleResume();

    }

    @Override
    public void onHandlePlayAll() {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onHandlePlayAll();

    }

    @Override
    public void onHandleNext() {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onHandleNext();
    }

    @Override
    public void onHandlePrevious() {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onHandlePrevious();

    }

    @Override
    public void onHandlePause() {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onHandlePause();

    }

    @Override
    public void onHandleStop() {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onHandleStop();

    }

    @Override
    public void onHandleNoSongs() {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onHandleNoSongs();

    }

    @Override
    public void onKeywordNoMatch(String s) {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onKeywordNoMatch(s);

    }

    @Override
    public void onPlaySearchedKeyword(String s) {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onPlaySearchedKeyword(s);

    }

    @Override
    public void onPlaySearchedArtistKeyword(String s) {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onPlaySearchedArtistKeyword(s);

    }

    @Override
    public void onPlaySearchedAlbumKeyword(String s) {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onPlaySearchedAlbumKeyword(s);
    }

    @Override
    public void onPlaySearchedPlaylistKeyword(String s) {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onPlaySearchedPlaylistKeyword(s);
    }

    @Override
    public void onPlaySearchedGenre(String s) {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onPlaySearchedGenre(s);
    }

    @Override
    public void onPlaySearchedMood(String s) {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onPlaySearchedMood(s);
    }

    @Override
    public void onHandlePlaylistEmpty() {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onHandlePlaylistEmpty();

    }

    @Override
    public void onHandleNoMusicPlaying() {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onHandleNoMusicPlaying();
    }

    /**
     * Posted to the UI thread. It starts recognition whether or not a mic stop was requested.
     */
    @Override
    public void onPhraseSpotted() {
        Log.d(tag, "onPhraseSpotted ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CarmodeVoiceEngine.getInstance().startRecognition(listenMode);
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity does not replay the first prompt.
        outState.putBoolean(firstTtsPlayedKey, firstTtsPlayed);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs before onResume, so the restored flag is already in place
        // when onResume checks it. The voice bar is then refreshed from the engine's current mic
        // state.
        firstTtsPlayed = savedInstanceState.getBoolean(firstTtsPlayedKey);
        voiceBar.updateMicState(CarmodeVoiceEngine.getInstance().getMicState());
    }


    /**
     * A car state change can change whether a session is established, so the SIP button background
     * is chosen again.
     */
    @Override
    public void onDataChanged(IMLStateObserver.CarStateEventTypeEnum eventType) {
        super.onDataChanged(eventType);
        updateSipButtonBackground();
    }

    public void onHandleCancel() {
        errorTrialCount = 0;
        MusicCommandManager.getInstance().onHandleCancel();
    }
}
