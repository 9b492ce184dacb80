package com.sec.android.automotive.drivelink.voice.backend.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.voicecontroller.IVoiceService;
import com.samsung.voicecontroller.IVoiceServiceCallBack;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test data: the voice service as the voice client binds it. It keeps the callbacks the client
 * registers and the requests it gets, so a test can answer as the service would.
 */
public class VoiceServiceBinder extends IVoiceService.Stub {
    /** The service the voice client binds (VoiceInterface.PackageInfo.VOICE_SERVICE_CLASS). */
    static final String VOICE_SERVICE_CLASS = "com.samsung.vsf.core.framework.VoiceFrameworkService";

    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public volatile IVoiceServiceCallBack responseCallback;

    /** Answers the voice client's bind of the voice service with this binder. */
    public static VoiceServiceBinder install() {
        Application app = RuntimeEnvironment.getApplication();
        VoiceServiceBinder binder = new VoiceServiceBinder();
        Intent intent = new Intent().setClassName(app, VOICE_SERVICE_CLASS)
                .setAction("com.samsung.voiceserviceplatform.start");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, VOICE_SERVICE_CLASS), binder);
        return binder;
    }

    @Override
    public int cancel() {
        requests.add("cancel");
        return 0;
    }

    @Override
    public void clearNLUContext() {
    }

    @Override
    public int deinitialize(IVoiceServiceCallBack callBack) {
        return 0;
    }

    @Override
    public String[] getSupportedLocaleArr() {
        return new String[] {"en_US"};
    }

    @Override
    public String[] getSupportedLocaleNameArr() {
        return new String[] {"English (US)"};
    }

    @Override
    public void initialize(Bundle bundle, IVoiceServiceCallBack callBack) {
        requests.add("initialize");
    }

    @Override
    public boolean isSoftwareWakeUpActive() {
        return requests.contains("startSoftwareWakeUp");
    }

    @Override
    public int processDataResponse(String str) {
        return 0;
    }

    @Override
    public int processHapticEvent(String str) {
        return 0;
    }

    @Override
    public int processListEvent(String str) {
        return 0;
    }

    @Override
    public int processTTSBufferRequest(String str) {
        return 0;
    }

    @Override
    public int processText(String str) {
        return 0;
    }

    @Override
    public String registerClient(String str) {
        return str;
    }

    @Override
    public void requestNLG(Bundle bundle) {
    }

    @Override
    public int requestServerTTSAudioForProfile(Bundle bundle) {
        return 0;
    }

    @Override
    public int setCommands(String str, String str2, List<String> list) {
        return 0;
    }

    @Override
    public void setErrorResultListener(IVoiceServiceCallBack callBack) {
    }

    @Override
    public int setLanguage(String str) {
        return 0;
    }

    @Override
    public int setRecordedData(byte[] bytes, int i, boolean b) {
        return 0;
    }

    @Override
    public void setResponseResultListener(IVoiceServiceCallBack callBack) {
        responseCallback = callBack;
    }

    @Override
    public void setUserDataChangeListener(IVoiceServiceCallBack callBack) {
    }

    @Override
    public int startRecognition(Bundle config, Bundle preferences, String recoState) {
        requests.add("startRecognition");
        return 0;
    }

    @Override
    public int startSoftwareWakeUp(Bundle bundle) {
        requests.add("startSoftwareWakeUp");
        return 0;
    }

    @Override
    public int stopRecognition() {
        return 0;
    }

    @Override
    public int stopSoftwareWakeUp() {
        requests.add("stopSoftwareWakeUp");
        return 0;
    }

    @Override
    public int unsetCommands(String str, String str2, List<String> list) {
        return 0;
    }

    @Override
    public void unsetErrorResultListener(IVoiceServiceCallBack callBack) {
    }

    @Override
    public void unsetResponseResultListener(IVoiceServiceCallBack callBack) {
    }

    @Override
    public void unsetUserDataChangeListener(IVoiceServiceCallBack callBack) {
    }

    @Override
    public void wipeUserDataOnServer() {
        requests.add("wipeUserDataOnServer");
    }
}
