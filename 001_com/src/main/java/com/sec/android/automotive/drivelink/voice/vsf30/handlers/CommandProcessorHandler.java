/*
 * Receives parsed natural-language results on the main thread and routes each one to the command
 * handler for its domain. handleMessage acts only on code 1. It passes the response to
 * buildApplicationData and logs any exception through the application's exception logger, so a bad
 * response does not escape the looper. buildApplicationData reads the appID from the response
 * bundle, resets the microphone to idle, and switches on that ID. Several branches first store the
 * spoken text on the shared N66VoiceCmdHandler instance before calling a static handler. IDs with
 * no branch report a domain-not-supported error to the voice engine's error listener.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.ClockData;
import com.samsung.vsf.database30.LocalSearchData;
import com.samsung.vsf.database.SystemData;
import com.samsung.vsf.database30.WeatherData;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib30.database.MusicData;
import com.samsung.vsf.sharedlib.database.SettingsData;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.vsf30.N66ClockCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.N66PhoneCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.N66SettingsCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.N66SystemCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.N66VoiceCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.N66WeatherCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler.N66ContactCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;

public class CommandProcessorHandler extends Handler {

    private static final String TAG = "CommandProcessor";

    public CommandProcessorHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int what = msg.what;
        String threadName = Thread.currentThread().getName();
        Log.i(TAG, "thread name is " + threadName);
        Object obj = msg.obj;
        // The cast runs before the switch, so an obj of another type throws ClassCastException
        // here even for codes the switch ignores; a null obj passes the cast.
        SVResponse NLUResponse = (SVResponse) obj;

        switch (what) {

            case 1:
                Log.i(TAG, "NLU response received ");
                try {
                    buildApplicationData(NLUResponse);
                } catch (Exception e) {
                    DLApplication.exceptionLogger(TAG, e);
                }
                break;
        }

    }

    private void buildApplicationData(SVResponse iResponse) throws Exception {
        Bundle bundleData = iResponse.getBundleData();
        // getInt returns 0 when the key is absent, and 0 matches no case. A response without an ID
        // therefore ends in the default branch's unsupported-domain error.
        int appID = bundleData.getInt("appID");

        Log.i(TAG, "buildApplicationData : appId = " + appID);
        // reset mic state
        Log.i(TAG, "buildApplicationData setMicState IDLE");

        // The mic is set back to idle before dispatch, so it is idle even when the domain is
        // unsupported or a handler throws.
        CarmodeVoiceEngine.getInstance().setMicState(VoiceConstants.MicState.IDLE);

        switch (appID) {
            case 236:
                // Phone and message requests share this ID. The action name, compared ignoring
                // case, picks the common-name path: one call label goes to the phone handler and
                // four message labels go to the message handler.
                if (iResponse.getActionName().equalsIgnoreCase("Call - By Name - Common Name Matched")) {
                    N66PhoneCmdHandler.handleCommonNameMatched(iResponse);
                } else if (iResponse.getActionName().equalsIgnoreCase("Send SMS - By Name - Common Name Matched")
                    || iResponse.getActionName().equalsIgnoreCase("SMS - By Name And Type - Common Name Matched")
                    || iResponse.getActionName().equalsIgnoreCase("Send SMS - By Name and Body - Common Name Matched")
                    || iResponse.getActionName()
                    .equalsIgnoreCase("Send SMS - By Name And Type With Body - Common Name Matched")) {
                    N66MessageCmdHandler.handleCommonNameMatched(iResponse);
                } else {
                    ContactData contactData = (ContactData) iResponse.getParsedData();
                    // The phone handler gets the first try. Only when it returns false is the
                    // spoken text saved and the same contact data passed to the message handler.
                    if (!N66PhoneCmdHandler.onContactsCommandReceived(contactData)) {
                        N66VoiceCmdHandler.getInstance().setSpokenText(iResponse.getSpokenText());
                        N66MessageCmdHandler.onContactsCommandReceived(contactData);
                    }
                }
                break;
            case 215:
                N66VoiceCmdHandler.getInstance().setSpokenText(iResponse.getSpokenText());
                WeatherData weatherData = (WeatherData) iResponse.getParsedData();
                N66WeatherCmdHandler.onWeatherCommandReceived(weatherData);
                break;
            case 212:
                N66VoiceCmdHandler.getInstance().setSpokenText(iResponse.getSpokenText());
                ClockData clockData = (ClockData) iResponse.getParsedData();

                // A null ClockData means nothing usable was parsed, so the request is reported as
                // an unsupported domain instead of being handled.
                if (clockData != null) {
                    N66ClockCmdHandler.onClockCommandReceived(clockData);
                } else {
                    Log.i(TAG, "buildApplicationData : onSystemCommandDataReceived : unsupported");
                    CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
                }
                break;
            case 202:
                MusicData mediaData = (MusicData) iResponse.getParsedData();
                N66MusicCmdHandler.onMusicDataReceived(mediaData);
                break;
            case 240:
                SystemData systemData = (SystemData) iResponse.getParsedData();
                N66SystemCmdHandler.onSystemCommandDataReceived(systemData);
                break;
            case 209:
                SettingsData settingsData = (SettingsData) iResponse.getParsedData();
                N66SettingsCmdHandler.onSettingsDataReceived(iResponse);
                break;
            case 201:
                ContactData contactData1 = (ContactData) iResponse.getParsedData();
                // The spoken text is stored on the contact handler before branching, so each of
                // the three calls below can rely on it.
                N66ContactCmdHandler.setResponseTTS(iResponse.getSpokenText());

                // The null check must come first because the next branch calls getAction on the
                // data. When the data is null or has a common-name action, the action and command
                // names are passed along; otherwise the data alone is sent.
                if (contactData1 == null) {
                    N66ContactCmdHandler.onContactCommandReceived(contactData1, iResponse.getActionName(), iResponse.getCommandName());
                }
                // Common Name Matched case
                else if (contactData1.getAction().equalsIgnoreCase("Common Name Matched")) {
                    String actionName = iResponse.getActionName();
                    String commandName = iResponse.getCommandName();

                    Log.i(TAG, "buildApplicationData : null contact data so sending actionname and commandname");

                    N66ContactCmdHandler.onContactCommandReceived(contactData1, actionName, commandName);
                } else {
                    N66ContactCmdHandler.onContactCommandReceived(contactData1);
                }
                break;
            case 232:
                // A command named Call Brand is handled from the names alone and returns at once.
                // Any other command under this ID falls through to the local-search handling of
                // the next case.
                if (iResponse.getCommandName().equalsIgnoreCase("Call Brand")) {
                    N66LocationCmdHandler.onLocationCommandReceived(iResponse.getActionName(), iResponse.getCommandName());
                    return;
                }
                // fall through to the local search handling
            case 245:
                LocalSearchData localSearchData = (LocalSearchData) iResponse.getParsedData();
                // Without parsed search data, only the action name is sent, and the location
                // handler works from that name.
                if (localSearchData != null) {
                    N66LocationCmdHandler.onLocationCommandReceived(localSearchData);
                } else {
                    N66LocationCmdHandler.onLocationCommandReceived(iResponse.getActionName());
                }
                break;
            default:
                Log.i(TAG, "buildApplicationData : default : unsupported");
                CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
        }

    }

}
